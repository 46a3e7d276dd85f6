/*
 * Robolectric tests of password reset by SMS code, run without logging in because the class
 * extends ScreenTestBase directly. One test requests a code for the account's phone and resets the
 * password with it. The other sends a too-short phone number and then a wrong code, and checks
 * that the stored password stays as it was.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.ScreenTestBase;
import com.syretro.net.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindPassWordTest extends ScreenTestBase {

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void smsCodeThenReset() throws Exception {
		FindPassWord screen = Robolectric.buildActivity(FindPassWord.class).setup().get();
		set(screen, R.id.findPd_phone, account.phone);
		screen.findViewById(R.id.findPd_verification_button).performClick();
		// The code button is disabled as soon as it is clicked, before the send confirmation toast
		// appears.
		assertFalse(screen.findViewById(R.id.findPd_verification_button).isEnabled());
		awaitToast("验证码已发送，有效期为15分钟");
		set(screen, R.id.findPd_verification, server.state.smsCodes.get(account.phone));
		set(screen, R.id.findPd_password, "secret9");
		set(screen, R.id.findPd_repassword, "secret9");
		screen.findViewById(R.id.findPd_button).performClick();
		awaitToast("重置密码成功");
		// After the progress dialog closes, the main looper is idled so that any message posted at
		// the request's end is shown before the check that no toast with the text null appeared.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("the request's end is no message", ShadowToast.showedToast("null"));
		assertTrue(screen.isFinishing());
		// The server stores the new password as its MD5.
		assertEquals(Utils.md5("secret9"), account.pwdMd5);
	}

	@Test
	public void wrongPhoneOrCodeIsRefused() throws Exception {
		FindPassWord screen = Robolectric.buildActivity(FindPassWord.class).setup().get();
		set(screen, R.id.findPd_phone, "1380000");
		screen.findViewById(R.id.findPd_verification_button).performClick();
		awaitToast("请填写正确的手机号码");
		set(screen, R.id.findPd_phone, account.phone);
		set(screen, R.id.findPd_verification, "000000");
		set(screen, R.id.findPd_password, "secret9");
		set(screen, R.id.findPd_repassword, "secret9");
		screen.findViewById(R.id.findPd_button).performClick();
		awaitToast("验证码不正确");
		assertFalse(screen.isFinishing());
		// The account's password is still secret1, the value it started with.
		assertEquals(Utils.md5("secret1"), account.pwdMd5);
	}
}
