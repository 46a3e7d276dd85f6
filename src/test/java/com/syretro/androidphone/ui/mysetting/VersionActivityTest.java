/*
 * Exercises the version screen's update flow against the test server. The server is given a newer
 * version number, changelog text and APK bytes. The screen, reached from the other-settings list,
 * must show the update button, and confirming the dialog must download the file and start an
 * install intent whose file matches byte for byte, twice in one run. The second test points the
 * download path at a missing URL and expects a failure toast with the dialog closed.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.net.utils.HostoryConfigData;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VersionActivityTest extends CloudScreenTest {

	@Test
	public void newVersionIsOfferedAndItsApkDownloaded() throws Exception {
		// Creating the parent directory first lets the download write to the external-storage path
		// the app reads from HostoryConfigData.
		new File(HostoryConfigData.getInstance().apkdownloadfile).getParentFile().mkdirs(); // the SD card
		server.state.versionNumber = "2";
		server.state.versionContent = "修复了若干问题";
		// The array has an odd size and varied content, so a truncated, padded or shifted download
		// fails the byte comparison. Each value is i * 31 cast to a byte; for example, i = 9 gives
		// 279, which is stored as 23.
		server.state.apk = new byte[5003];
		for (int i = 0; i < server.state.apk.length; i++) {
			server.state.apk[i] = (byte) (i * 31);
		}
		Activity other = Robolectric.buildActivity(MySettingOtherActivity.class).setup().get();
		ListView list = (ListView) other.findViewById(R.id.other_list);
		// Position 1 of the other-settings list starts the version screen, and the intent it
		// started is used to build that activity.
		list.performItemClick(null, 1, 1);
		Activity version = Robolectric.buildActivity(VersionActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
		View update = version.findViewById(R.id.update_version_Button);
		// The update button becomes visible only after the version check answers, so the test
		// waits before reading the version text.
		await(() -> update.getVisibility() == View.VISIBLE);
		assertEquals("2", ((TextView) version.findViewById(R.id.gateway_version_TextView)).getText().toString());

		for (int download = 1; download <= 2; download++) { // a second download in the same run finishes too
			// Each pass clicks update and confirm again. getNextStartedActivity consumes the
			// install intent, so the second pass's peek waits for a new one.
			update.performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(server.state.versionContent, ((TextView) dialog.findViewById(R.id.prompt_TextView)).getText().toString());
			dialog.findViewById(R.id.confirm_Button).performClick();
			await(() -> shadowOf(version).peekNextStartedActivity() != null);
			Intent install = shadowOf(version).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(server.state.apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		}
	}

	@Test
	public void aDownloadPathThatIsNotFoundFailsAndClosesTheDialog() throws Exception {
		// Replaces the server's answer to the version-check request so that vc2_download_path
		// points at a path the HTTP side answers with 404, while the other fields look like a
		// normal newer-version reply.
		server.on("S005M001F001", false, call -> new JSONObject().put("vc2_isupdate", "NF").put("vc2_version", "2.0")
				.put("vc2_version_number", "2").put("vc2_version_type", "1").put("vc2_version_content", "修复了若干问题")
				.put("vc2_download_path", "http://" + server.httpIpPort() + "/gone/syretro.apk")); // answered 404
		Activity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
		View update = version.findViewById(R.id.update_version_Button);
		await(() -> update.getVisibility() == View.VISIBLE);
		update.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm_Button).performClick();
		await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failure path must dismiss the dialog itself, not only show the toast.
		assertFalse(dialog.isShowing());
	}
}
