/*
 * Checks the push receiver end to end: a bind broadcast must register the phone with the push
 * server, and pass-through messages must become a notification whose tap opens the screen the
 * message names. Each message is sent as a broadcast, the main looper is drained so the receiver
 * runs, and the notification's pending intent is read back to find the screen and extras it will
 * open.
 */
package com.syretro.androidphone.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.ui.MainActivity;
import com.syretro.androidphone.ui.ScreenTestBase;
import com.syretro.androidphone.ui.WebViewActivity;
import com.syretro.androidphone.ui.camera.SmartHomeMenuItem_Camera;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BaiduPushMessageReceiverTest extends ScreenTestBase {

	@Test
	public void bindRegistersThePhoneWithThePushServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Points the receiver at the server for this test only; the finally block clears it so
		// later tests do not reach a server that is gone.
		System.setProperty("syretro.pushServer", server.httpIpPort());
		try {
			// An error code of 0 marks the bind as successful.
			app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra("method", "bind")
					.putExtra("error_code", 0).putExtra("appid", "app1").putExtra("user_id", "user1")
					.putExtra("channel_id", "chan1"));
			// The server keeps the client as user_id@channel_id, here "user1@chan1"; the wait
			// covers the registration finishing off the test thread.
			await(() -> server.mySettings.pushClients.containsValue("user1@chan1"));
		} finally {
			System.clearProperty("syretro.pushServer");
		}
		assertEquals("chan1", SyreTroApplication.channelId);
		// The bind is also remembered in the "syretro" preferences.
		assertTrue(app.getSharedPreferences("syretro", Context.MODE_PRIVATE).getBoolean("bind_flag", false));
	}

	/** The intent the notification opens, after a pass-through message. */
	private static Intent notified(String message, String customContent) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message_string", message)
				.putExtra("custom_content", customContent));
		// Lets the broadcast be delivered and the notification posted before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads notification id 1 after each message, so each message is expected to be posted
		// under that id, replacing the previous one.
		return shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
	}

	@Test
	public void messagesBecomeNotificationsThatOpenTheirScreens() {
		// msgType 12 opens the web screen on the message's urlAddr with the title 账单提醒.
		Intent bill = notified("{\"description\":\"本月账单已出\",\"custom_content\":{\"msgType\":\"12\",\"urlAddr\":\"http://bill/1\"}}", null);
		assertEquals(WebViewActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals("账单提醒 http://bill/1", bill.getStringExtra("title") + " " + bill.getStringExtra("url"));

		// msgType 1 with an empty urlAddr opens the main screen on page 2 instead.
		Intent other = notified("{\"description\":\"新消息\",\"custom_content\":{\"msgType\":\"1\",\"urlAddr\":\"\"}}", null);
		assertEquals(MainActivity.class.getName() + " 2", other.getComponent().getClassName() + " " + other.getStringExtra("defaultPage"));

		// A message with this text is a camera alarm; the UID comes from the separate custom
		// content.
		Intent camera = notified("视频监控：移动侦测报警", "{\"uid\":\"CAM0000000000001\"}");
		assertEquals(SmartHomeMenuItem_Camera.class.getName(), camera.getComponent().getClassName());
		assertEquals("CAM0000000000001", camera.getStringExtra("UID"));

		Intent noUid = notified("视频监控：移动侦测报警", null); // an alarm without custom content still notifies
		// The expected string ends in a space, so UID must be the empty string rather than null,
		// which would print "null".
		assertEquals(SmartHomeMenuItem_Camera.class.getName() + " ", noUid.getComponent().getClassName() + " " + noUid.getStringExtra("UID"));
	}
}
