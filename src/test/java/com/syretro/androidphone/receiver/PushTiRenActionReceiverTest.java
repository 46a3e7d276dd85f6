/*
 * Sends the server's push codes to the logged-in user and follows the screens they open. The first
 * code must clear the stored account and show a notice whose cancel button leads to the login
 * screen; the second must show an upgrade warning with the pushed text. An update-check broadcast
 * must show the app's custom dialog, and losing the network must send the user to login with a
 * toast.
 */
package com.syretro.androidphone.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.LoginActivity;
import com.syretro.androidphone.ui.PushTiRenAction.CommonRestartDialogActivity;
import com.syretro.androidphone.ui.PushTiRenAction.CommonUpgradeWarnDialogActivity;
import com.syretro.androidphone.ui.PushTiRenAction.RestartLoginActivity;
import com.syretro.androidphone.ui.mysetting.CloudScreenTest;
import com.syretro.androidphone.widgets.dialog.CustomDialog;
import com.syretro.net.model.TerminalProductCheckout;
import com.syretro.net.model.UserInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PushTiRenActionReceiverTest extends CloudScreenTest {

	/**
	 * Waits until the application has started some activity, takes it off the queue and checks its
	 * class; the intent is returned so the screen can be built with it.
	 */
	private Intent awaitStarted(Class<?> screen) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void loginElsewhereForcesANewLogin() throws Exception {
		// The push must be accepted for this user before anything is awaited.
		assertTrue(server.push("tester01", "S001M000F001", "{}"));
		Intent restart = awaitStarted(CommonRestartDialogActivity.class);
		// The account name is blanked when the notice opens, before the user has done anything.
		assertEquals("", UserInfoBean.getInstance().getVc2_user_account());
		// The notice is built from the intent the receiver started, so it sees the same extras.
		Activity notice = Robolectric.buildActivity(CommonRestartDialogActivity.class, restart).setup().get();
		notice.findViewById(R.id.cancel_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
		assertTrue(notice.isFinishing());

		// Started without an intent, this screen's cancel button also leads to login.
		Activity lost = Robolectric.buildActivity(RestartLoginActivity.class).setup().get();
		lost.findViewById(R.id.cancel_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(lost).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upgradeWarningUpdateOfferAndLostNetwork() throws Exception {
		assertTrue(server.push("tester01", "S001M000F002", "30分钟"));
		Activity warn = Robolectric.buildActivity(CommonUpgradeWarnDialogActivity.class,
				awaitStarted(CommonUpgradeWarnDialogActivity.class)).setup().get();
		// The pushed payload "30分钟" is placed inside the fixed warning sentence.
		assertEquals("服务器将在30分钟后升级，届时将无法登录，请提前做好准备",
				((TextView) warn.findViewById(R.id.message_exit)).getText().toString());
		warn.findViewById(R.id.ok_button).performClick();
		assertTrue(warn.isFinishing());

		Application app = RuntimeEnvironment.getApplication();
		// The update check travels as a serializable bean inside a bundle inside the broadcast's
		// extras.
		TerminalProductCheckout offer = new TerminalProductCheckout();
		offer.vc2_isupdate = "F";
		Bundle check = new Bundle();
		check.putSerializable("UPDATE_BEAN", offer);
		app.sendBroadcast(new Intent("com.syretro.update").putExtra("UPDATE_CHECK", check));
		// Waits for the dialog rather than an activity, since the offer is shown as a dialog.
		await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// A null active network is what the receiver reads as no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		awaitStarted(LoginActivity.class);
		assertEquals("当前无网络，请检查网络再试", ShadowToast.getTextOfLatestToast());
	}
}
