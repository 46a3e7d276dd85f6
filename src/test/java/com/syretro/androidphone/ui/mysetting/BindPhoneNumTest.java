/*
 * Robolectric test of changing the account's phone number, going from the account screen through
 * the change screen to the binding screen. There an SMS code is requested for the new number, a
 * wrong code is refused and the server's code is accepted. The account screen is stopped while the
 * others run and then restarted, and it must show the new number in the same TextView that showed
 * the old one.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syretro.androidphone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BindPhoneNumTest extends CloudScreenTest {

	@Test
	public void phoneNumberIsChangedWithAnSmsCode() throws Exception {
		ActivityController<MyAccountActivity> accountScreen = Robolectric.buildActivity(MyAccountActivity.class).setup();
		MyAccountActivity screen = accountScreen.get();
		TextView shown = (TextView) screen.findViewById(R.id.my_amended_phone_textview);
		assertEquals("13800000001", shown.getText().toString());
		screen.findViewById(R.id.my_amended_phone).performClick();
		Intent change = shadowOf(screen).getNextStartedActivity();
		accountScreen.pause().stop();

		Activity changeScreen = Robolectric.buildActivity(ChangePhoneNum.class, change).setup().get();
		changeScreen.findViewById(R.id.changephone_button).performClick();
		Activity bind = Robolectric.buildActivity(BindPhoneNum.class, shadowOf(changeScreen).getNextStartedActivity()).setup().get();
		((TextView) bind.findViewById(R.id.bindph_phnum)).setText("13900000002");
		bind.findViewById(R.id.bindph_verify_button).performClick();
		awaitToast("验证码已发送，有效期为15分钟");
		((TextView) bind.findViewById(R.id.bindph_verifiy_phnum)).setText("000000".equals(server.state.smsCodes.get("13900000002")) ? "111111" : "000000");
		bind.findViewById(R.id.bindph_button).performClick();
		awaitToast("验证码不正确");
		((TextView) bind.findViewById(R.id.bindph_verifiy_phnum)).setText(server.state.smsCodes.get("13900000002"));
		bind.findViewById(R.id.bindph_button).performClick();
		awaitToast("更改手机号码成功。");
		assertTrue(bind.isFinishing());
		// The server-side account now holds the new number, before the account screen is restarted
		// to show it.
		assertEquals("13900000002", account.phone);

		accountScreen.restart().resume();
		assertEquals("13900000002", shown.getText().toString());
	}
}
