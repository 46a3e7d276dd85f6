/*
 * Drives the password-change screen against the server account that CloudScreenTest sets up. A
 * correct change must update the MD5 the server stores for the account. The new password must then
 * work twice: once for a reconnect after the socket closes, and once for the automatic login when
 * the main screen starts again. The second test shows that a wrong current password, or two new
 * passwords that differ, are refused with a toast and leave the server's hash as it was.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.MainActivity;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.SocketUtils;
import com.syretro.net.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PassWordModifyActivityTest extends CloudScreenTest {

	/**
	 * Fills the three password fields in on-screen order and presses confirm, so each call makes
	 * exactly one submission attempt.
	 */
	private static void type(Activity a, String current, String next, String again) {
		((EditText) a.findViewById(R.id.current_password_EditText)).setText(current);
		((EditText) a.findViewById(R.id.new_password_EditText)).setText(next);
		((EditText) a.findViewById(R.id.conf_new_password_EditText)).setText(again);
		a.findViewById(R.id.confirm_Button).performClick();
	}

	@Test
	public void passwordIsChangedOnTheCloud() throws Exception {
		storeCurrentUser(account.username, "secret1");
		Activity screen = Robolectric.buildActivity(PassWordModifyActivity.class).setup().get();
		type(screen, "secret1", "newpass1", "newpass1");
		awaitToast("密码修改成功。");
		// The server keeps only the MD5 of the password, so the check compares against Utils.md5
		// of the plain text.
		assertEquals(Utils.md5("newpass1"), account.pwdMd5);

		// 连接断开后以新密码重新登录
		SocketUtils.closeConnected();
		// Feedback is sent over the connection, so its success toast after closeConnected shows
		// that the socket was opened again with the new password.
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_EditText)).setText("好用");
		feedback.findViewById(R.id.submit_Button).performClick();
		awaitToast("成功反馈信息。");

		// 再次启动时以保存的新密码自动登录
		UserInfoBean.userInfoBean = null;
		SocketUtils.closeConnected();
		// The account is given a remaining-electricity value and one menu row, so the main screen
		// showing 42 marks that the automatic login and its data fetch both finished.
		account.remainElec = "42";
		account.menus.add(new JSONObject().put("num_order", "0").put("vc2_menu_code", "M6").put("vc2_menu_name", "M6"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("defaultPage", "0")).setup().get();
		TextView energy = (TextView) main.findViewById(R.id.syretro_dump_energy);
		await(() -> "42".contentEquals(energy.getText()));
	}

	@Test
	public void wrongOrMismatchedPasswordsSendNothing() throws Exception {
		// No storeCurrentUser call is made here; the final assertion shows that the account starts
		// with secret1 as its password.
		Activity screen = Robolectric.buildActivity(PassWordModifyActivity.class).setup().get();
		type(screen, "secret2", "newpass1", "newpass1");
		// Both refusals are read from the latest toast without waiting, so they are decided on the
		// screen itself; the unchanged hash at the end confirms that nothing reached the server.
		assertEquals("当前密码输入错误。", ShadowToast.getTextOfLatestToast());
		type(screen, "secret1", "newpass1", "newpass2");
		assertEquals("新密码和确认新密码不一样。", ShadowToast.getTextOfLatestToast());
		assertEquals(Utils.md5("secret1"), account.pwdMd5);
	}
}
