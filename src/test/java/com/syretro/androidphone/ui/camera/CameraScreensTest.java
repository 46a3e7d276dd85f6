/*
 * Robolectric tests of the camera screens: the list, the gate (gesture pattern or typed password),
 * the live view, the gallery and photo viewer, the editor, the advanced settings and the add
 * screen. They run against the test cameras named by the UID constants and a CloudServer started
 * for each test. setUp points system properties at that server and creates a fresh account.
 * tearDown disconnects every camera in the list screen's static lists, clears those lists, stops
 * the server and closes the database. Cameras reach a test in one of two ways: openFromPush stores
 * two cameras locally and opens the list with a UID extra, while serverCamera, login and
 * openFromHomeMenu put cameras on the server and open the list with an empty UID. waitFor polls
 * while running the main looper, so work posted from network and camera threads is delivered.
 */
package com.syretro.androidphone.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.LocusPassWordView;
import com.syretro.androidphone.widgets.MyCamera;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.network.SocketUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.CloudServer;
import standin.CloudState;

/** The camera screens against the simulated TUTK cameras (com.tutk.IOTC stand-in) and the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

	static final String CAM1 = "TKSIM000000000000001"; // password "admin"
	static final String CAM2 = "TKSIM000000000000002"; // SD card not formatted
	static final String CAM3 = "TKSIM000000000000003"; // its own password

	Application app;
	CloudServer server;
	CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Mounted external storage lets snapshots be written under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// "u1" is the user guid that storeCamera writes, so cameras stored without a login belong
		// to the current user.
		UserInfoBean.getInstance().setNum_user_guid("u1");
		server = CloudServer.start();
		// The app's service selection is pointed at this test's server.
		System.setProperty("syretro.selectService", server.selectServiceUrl());
		ServiceAddressBean.getInstance().setSuccess(false); // the address of this test's server is fetched
		System.setProperty("syretro.pushServer", server.httpIpPort());
		// The password given here is the one login uses.
		account = server.state.addAccount("tester01", "secret1", "13800000001");
	}

	@After
	public void tearDown() {
		for (MyCamera camera : SmartHomeMenuItem_Camera.CameraList) {
			camera.disconnect(); // no frames into the next test
		}
		SmartHomeMenuItem_Camera.CameraList.clear(); // the lists are static
		SmartHomeMenuItem_Camera.DeviceList.clear();
		SocketUtils.closeConnected();
		server.stop();
		DBUtil.getInstance(app).close(); // the next test's application opens its own database
	}

	/** Logs in as the login screen does. */
	void login() throws InterruptedException {
		// Either callback ends the wait; the guid check after it decides whether the login worked.
		final boolean[] answered = { false };
		ShortConnectionResponseDAO dao = new ShortConnectionResponseDAO() {
			@Override
			public void onSuccess(Object o) {
				answered[0] = true;
			}

			@Override
			public void onFail(Exception e) {
				answered[0] = true;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}
		};
		dao.interfaceType = 0x1111111; // a first login fills in the user
		// The parameters carry the account name, as the login screen sends it.
		dao.setParams(new EncodeRequestParams());
		dao.getParams().put("vc2UserAccount", account.username);
		HttpUtils.getInstance().userLoginNew(app, account.username, "secret1", "1", dao);
		waitFor(() -> answered[0]);
		// The login counts as done only if the user info now holds the server account's guid.
		assertEquals(account.guid, UserInfoBean.getInstance().getNum_user_guid());
	}

	JSONObject serverCamera(String uid, String name) throws Exception {
		// A camera record in the server's field names: the view account is the row's name, the
		// view password is "1234", and the device login is admin/admin.
		JSONObject camera = new JSONObject().put("num_user_guid", account.guid).put("num_camera_guid", server.state.newGuid())
				.put("vc2_dev_uid", uid).put("vc2_dev_name", "admin").put("vc2_dev_pwd", "admin").put("vc2_view_acc", name)
				.put("vc2_view_pwd", "1234").put("vc2_event_notification", "3").put("vc2_channel", "1").put("dat_stamp", "")
				.put("dat_lastupdate", "").put("num_status", "1");
		// The same object is kept in the account and returned, so a test can later read the
		// server's edits from it.
		account.cameras.add(camera);
		return camera;
	}

	/** The home menu's "monitor" tile: the list comes from the server and its cameras connect. */
	SmartHomeMenuItem_Camera openFromHomeMenu(int cameras) throws InterruptedException {
		SmartHomeMenuItem_Camera list = Robolectric.buildActivity(SmartHomeMenuItem_Camera.class,
				new Intent(app, SmartHomeMenuItem_Camera.class).putExtra("UID", "")).setup().get();
		// When cameras is 0, the status check is skipped, which avoids reading get(0) from an
		// empty list.
		waitFor(() -> SmartHomeMenuItem_Camera.DeviceList.size() == cameras && (cameras == 0 || SmartHomeMenuItem_Camera.DeviceList.get(0).Status != null)
				&& !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog would drop the next request
		return list;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s in all; if the condition still fails, the
		// assertion message shows the last toast.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// A final idle runs the main-thread effects of a condition that was met on another thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
	}

	void storeCamera(String uid, String name, String viewPassword) {
		ContentValues values = new ContentValues();
		values.put("UID", uid);
		values.put("View_Account", name);
		values.put("View_Password", viewPassword);
		values.put("num_camera_guid", "g-" + uid);
		values.put("Dev_Account", "admin");
		values.put("Dev_Password", "admin");
		values.put("vc2_event_notification", 3);
		values.put("vc2_channel", 1);
		// The same user guid set in setUp.
		values.put("num_user_guid", "u1");
		DBUtil.getInstance(app).insertDataNoSynCode(values, 7);
	}

	/** A camera-alarm push opens the list with the camera's UID: the stored cameras connect. */
	SmartHomeMenuItem_Camera openFromPush() throws InterruptedException {
		// CAM3 has its own device password, so with the admin/admin login its row ends up as 密码错误,
		// while CAM1 comes up 在线.
		storeCamera(CAM1, "客厅", "1234");
		storeCamera(CAM3, "门口", "5678");
		Intent push = new Intent(app, SmartHomeMenuItem_Camera.class).putExtra("UID", CAM1);
		SmartHomeMenuItem_Camera list = Robolectric.buildActivity(SmartHomeMenuItem_Camera.class, push).setup().get();
		// Rows keep the order in which the cameras were stored.
		waitFor(() -> SmartHomeMenuItem_Camera.DeviceList.size() == 2 && "在线".equals(SmartHomeMenuItem_Camera.DeviceList.get(0).Status)
				&& "密码错误".equals(SmartHomeMenuItem_Camera.DeviceList.get(1).Status));
		return list;
	}

	@Test
	public void pushOpensListOfConnectedCamerasAndWrongPasswordShows() throws Exception {
		SmartHomeMenuItem_Camera list = openFromPush();
		ListView rows = list.findViewById(R.id.security_camera_list);
		// Measuring and laying out make the ListView create its child rows; without this,
		// getChildAt would return null.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		assertEquals("客厅", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
		// The info text of a row shows the camera's UID.
		assertEquals(CAM3, ((TextView) rows.getChildAt(1).findViewById(R.id.info)).getText().toString());
		// CAM1's channel 0 is connected, while CAM3 never gets a session.
		assertTrue(SmartHomeMenuItem_Camera.CameraList.get(0).isChannelConnected(0));
		assertTrue(!SmartHomeMenuItem_Camera.CameraList.get(1).isSessionConnected());
	}

	/** Taps the list's row and passes the gate with the view password typed as text. */
	SmartHomeMenuItem_CameraLiveView openLiveView(SmartHomeMenuItem_Camera list, int row, String viewPassword) {
		ListView rows = list.findViewById(R.id.security_camera_list);
		rows.performItemClick(null, row, row);
		SmartHomeMenuItem_CameraGesture gate = Robolectric.buildActivity(SmartHomeMenuItem_CameraGesture.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		gate.findViewById(R.id.right_Button).performClick(); // 切换密码
		((EditText) gate.findViewById(R.id.security_camera_pw)).setText(viewPassword);
		gate.findViewById(R.id.security_camera_button1).performClick();
		return Robolectric.buildActivity(SmartHomeMenuItem_CameraLiveView.class, shadowOf(gate).getNextStartedActivity()).setup().get();
	}

	@Test
	public void liveViewShowsFramesAndSavesSnapshotForTheListRow() throws Exception {
		SmartHomeMenuItem_Camera list = openFromPush();
		SmartHomeMenuItem_CameraLiveView live = openLiveView(list, 0, "1234");
		ImageView monitor = live.findViewById(R.id.camera_Control_Monitor);
		// Waits for the first frame to be drawn; the resolution then reads as width x height.
		waitFor(() -> monitor.getDrawable() != null);
		assertTrue(((TextView) live.findViewById(R.id.txtResolution)).getText().toString().matches("\\d+x\\d+"));

		live.findViewById(R.id.button6).performClick(); // 拍照
		assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());
		// Each snapshot is saved under Snapshot/ followed by the camera's UID.
		File[] shots = new File(Environment.getExternalStorageDirectory(), "Snapshot/" + CAM1).listFiles();
		assertEquals(1, shots.length);
		// The list row's snapshot and the copy under syretro/ followed by the UID appear
		// asynchronously; the second row gets none.
		waitFor(() -> SmartHomeMenuItem_Camera.DeviceList.get(0).Snapshot != null && new File(Environment.getExternalStorageDirectory(), "syretro/" + CAM1).exists());
		assertEquals(null, SmartHomeMenuItem_Camera.DeviceList.get(1).Snapshot);
	}

	@Test
	public void wrongViewPasswordKeepsTheGateShut() throws Exception {
		SmartHomeMenuItem_Camera list = openFromPush();
		ListView rows = list.findViewById(R.id.security_camera_list);
		rows.performItemClick(null, 0, 0);
		SmartHomeMenuItem_CameraGesture gate = Robolectric.buildActivity(SmartHomeMenuItem_CameraGesture.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		gate.findViewById(R.id.right_Button).performClick();
		((EditText) gate.findViewById(R.id.security_camera_pw)).setText("9999");
		gate.findViewById(R.id.security_camera_button1).performClick();
		// A wrong password shows the error and starts nothing.
		assertEquals(View.VISIBLE, gate.findViewById(R.id.security_camera_error).getVisibility());
		assertEquals(null, shadowOf(gate).getNextStartedActivity());
	}

	/** Draws a pattern over the pad's 3 x 3 points (numbered row by row). */
	static void draw(LocusPassWordView pad, int... points) {
		// The cell side is a third of the shorter side, with the grid centred. For a 480 x 600
		// pad: cell 160, left 0, top 60. Point p is at column p % 3 and row p / 3 and is touched
		// at the cell's centre, so point 5 is at (400, 300).
		float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// The first point is DOWN, the last UP, and the ones between MOVE, all with the same
			// time t; a one-point pattern sends only DOWN.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, left + cell * (points[i] % 3 + 0.5f), top + cell * (points[i] / 3 + 0.5f), 0));
		}
	}

	@Test
	public void gesturePatternIsSetThenOpensLiveViewOnlyWhenDrawnAgain() throws Exception {
		SmartHomeMenuItem_Camera list = openFromPush();
		ListView rows = list.findViewById(R.id.security_camera_list);
		rows.performItemClick(null, 0, 0);
		Intent toGate = shadowOf(list).getNextStartedActivity();
		SmartHomeMenuItem_CameraGesture gate = Robolectric.buildActivity(SmartHomeMenuItem_CameraGesture.class, toGate).setup().get();
		LocusPassWordView pad = gate.findViewById(R.id.mLocusPassWordView);
		// The first pattern is drawn twice, once to enter it and once to confirm it, and then
		// saved.
		draw(pad, 0, 1, 2, 5);
		draw(pad, 0, 1, 2, 5);
		gate.findViewById(R.id.tvSave).performClick();
		assertEquals(SmartHomeMenuItem_CameraLiveView.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

		// A new gate from the same intent finds the pattern already set and asks for it.
		gate = Robolectric.buildActivity(SmartHomeMenuItem_CameraGesture.class, toGate).setup().get();
		pad = gate.findViewById(R.id.mLocusPassWordView);
		// 0, 3, 6 is the left column, which does not match the saved pattern.
		draw(pad, 0, 3, 6);
		assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(gate).getNextStartedActivity());
		// The right pattern on the same gate then opens the live view.
		draw(pad, 0, 1, 2, 5);
		assertEquals(SmartHomeMenuItem_CameraLiveView.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetDuringAPatternChangeStillAsksForTheCurrentPattern() throws Exception {
		SmartHomeMenuItem_Camera list = openFromPush();
		((ListView) list.findViewById(R.id.security_camera_list)).performItemClick(null, 0, 0);
		Intent toGate = shadowOf(list).getNextStartedActivity();
		SmartHomeMenuItem_CameraGesture gate = Robolectric.buildActivity(SmartHomeMenuItem_CameraGesture.class, toGate).setup().get();
		LocusPassWordView pad = gate.findViewById(R.id.mLocusPassWordView);
		draw(pad, 0, 1, 2, 5);
		draw(pad, 0, 1, 2, 5);
		gate.findViewById(R.id.tvSave).performClick();
		shadowOf(gate).getNextStartedActivity();

		gate = Robolectric.buildActivity(SmartHomeMenuItem_CameraGesture.class, toGate).setup().get();
		pad = gate.findViewById(R.id.mLocusPassWordView);
		gate.findViewById(R.id.left_Button).performClick(); // 修改
		gate.findViewById(R.id.tvReset).performClick(); // 重设
		// After the reset, the gate asks for a pattern to be entered.
		assertEquals(gate.getString(R.string.Please_input_gesture_password), ((TextView) gate.findViewById(R.id.camera_text)).getText().toString());
		draw(pad, 3, 4, 5);
		draw(pad, 3, 4, 5);
		gate.findViewById(R.id.tvSave).performClick();
		// Saving the new pattern starts nothing, and the stored pattern stays in place.
		assertEquals(null, shadowOf(gate).getNextStartedActivity());

		gate = Robolectric.buildActivity(SmartHomeMenuItem_CameraGesture.class, toGate).setup().get();
		draw(gate.findViewById(R.id.mLocusPassWordView), 0, 1, 2, 5); // the stored pattern still opens the live view
		assertEquals(SmartHomeMenuItem_CameraLiveView.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editingTheFirstCameraKeepsEachRowWithItsCamera() throws Exception {
		serverCamera(CAM1, "客厅");
		serverCamera(CAM3, "门口");
		login();
		SmartHomeMenuItem_Camera list = openFromHomeMenu(2);
		list.findViewById(R.id.right_Button).performClick(); // 编辑
		((ListView) list.findViewById(R.id.security_camera_list)).performItemClick(null, 0, 0);
		// The editor is started for a result, and its intent is kept so the result can be
		// delivered back to the list.
		Intent toEditor = shadowOf(list).getNextStartedActivityForResult().intent;
		SmartHomeMenuItem_EditorCamera editor = Robolectric.buildActivity(SmartHomeMenuItem_EditorCamera.class, toEditor).setup().get();
		editor.findViewById(R.id.left_Button).performClick();
		// The list gets back exactly what the editor set as its result when it was left.
		shadowOf(list).receiveResult(toEditor, SmartHomeMenuItem_EditorCamera.RESULT_OK, shadowOf(editor).getResultIntent());
		// After the edit, CameraList and DeviceList still pair each camera with its row by index.
		for (int i = 0; i < 2; i++) {
			assertEquals(SmartHomeMenuItem_Camera.CameraList.get(i).getUID(), SmartHomeMenuItem_Camera.DeviceList.get(i).UID);
		}
	}

	@Test
	public void galleryShowsSnapshotsAndOpensTheTappedOne() throws Exception {
		SmartHomeMenuItem_Camera list = openFromPush();
		SmartHomeMenuItem_CameraLiveView live = openLiveView(list, 0, "1234");
		waitFor(() -> ((ImageView) live.findViewById(R.id.camera_Control_Monitor)).getDrawable() != null);
		live.findViewById(R.id.button6).performClick();
		// A short pause between the two shots; the gallery must then show two photos.
		Thread.sleep(5);
		live.findViewById(R.id.button6).performClick();
		live.findViewById(R.id.button7).performClick(); // 相册
		SmartHomeMenuItem_GridViewGallery gallery = Robolectric.buildActivity(SmartHomeMenuItem_GridViewGallery.class,
				shadowOf(live).getNextStartedActivity()).setup().get();
		GridView grid = gallery.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping photo 1 opens the viewer with both photos, positioned on that photo.
		grid.performItemClick(null, 1, 1);
		SmartHomeMenuitem_PhotoViewer viewer = Robolectric.buildActivity(SmartHomeMenuitem_PhotoViewer.class,
				shadowOf(gallery).getNextStartedActivity()).setup().get();
		PhotoViewerViewPager pager = viewer.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void listOffersToFormatAnUnformattedSdCard() throws Exception {
		// CAM2's SD card is not formatted, so opening the list with its UID leads to a format
		// offer in an alert dialog.
		storeCamera(CAM2, "车库", "1234");
		Robolectric.buildActivity(SmartHomeMenuItem_Camera.class, new Intent(app, SmartHomeMenuItem_Camera.class).putExtra("UID", CAM2)).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog format = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) format.findViewById(R.id.chbShowTipsFormatSDCard)).setChecked(false);
		format.findViewById(R.id.btnFormatSDCard).performClick();
		waitFor(() -> "SD卡格式化成功".equals(ShadowToast.getTextOfLatestToast()));
		// The dialog closes once formatting has succeeded.
		assertTrue(!format.isShowing());
	}

	@Test
	public void editorOpensAdvancedSettingsWhoseVideoQualityTheLiveViewShows() throws Exception {
		SmartHomeMenuItem_Camera list = openFromPush();
		list.findViewById(R.id.right_Button).performClick(); // 编辑
		((ListView) list.findViewById(R.id.security_camera_list)).performItemClick(null, 0, 0);
		SmartHomeMenuItem_EditorCamera editor = Robolectric.buildActivity(SmartHomeMenuItem_EditorCamera.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// The editor shows the camera's current state, which is 在线 here.
		assertEquals("在线", ((TextView) editor.findViewById(R.id.text_dongtai)).getText().toString());
		editor.findViewById(R.id.btn_canshu_string).performClick();
		SmartHomeMenuItem_CameraAdvancedSetting settings = Robolectric.buildActivity(SmartHomeMenuItem_CameraAdvancedSetting.class,
				shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
		Spinner quality = settings.findViewById(R.id.spinVideoQuality);
		TextView model = settings.findViewById(R.id.txtDeviceModel);
		// Waits until the settings have been read from the camera: the quality spinner at position
		// 2 and a model text present.
		waitFor(() -> quality.getSelectedItemPosition() == 2 && model.getText().length() > 0);
		quality.setSelection(0); // 最高
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.left_Button).performClick();

		// The new quality shows in the live view opened afterwards as its resolution.
		SmartHomeMenuItem_CameraLiveView live = openLiveView(list, 0, "1234");
		TextView resolution = live.findViewById(R.id.txtResolution);
		waitFor(() -> "480x360".equals(resolution.getText().toString()));
	}

	@Test
	public void homeMenuListsTheServersCamerasAndKeepsThemLocally() throws Exception {
		serverCamera(CAM1, "客厅");
		login();
		openFromHomeMenu(1);
		waitFor(() -> "在线".equals(SmartHomeMenuItem_Camera.DeviceList.get(0).Status));
		// The server's camera is stored locally under the account's guid with its view name.
		assertEquals("客厅", DBUtil.getInstance(app).queryCamera_num_user_guid(account.guid).get(0).View_Account);
	}

	@Test
	public void cameraFoundByLanSearchIsVerifiedAndAdded() throws Exception {
		login();
		SmartHomeMenuItem_Camera list = openFromHomeMenu(0);
		// This view opens the add screen for a result.
		list.findViewById(R.id.imagerlayout).performClick();
		Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
		SmarrtHomeMenuItem_AddCamera add = Robolectric.buildActivity(SmarrtHomeMenuItem_AddCamera.class, toAdd).setup().get();
		add.findViewById(R.id.btnSearch).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lstSearchResult) != null); // after the 3 s search
		ListView found = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lstSearchResult);
		// The LAN search finds three cameras.
		assertEquals(3, found.getAdapter().getCount());
		// Waits until no thread of the search's inner thread class is still alive before
		// refreshing.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().endsWith("$Thread_handlre")));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnRefresh).performClick();
		waitFor(() -> found.getAdapter().getCount() == 3);
		// Picking row 0 takes its UID and starts verification; the wait ends when the verification
		// mark is shown and the dialog is closed.
		found.performItemClick(null, 0, 0);
		waitFor(() -> ((ImageView) add.findViewById(R.id.ele_mark_verification_ImageView)).getVisibility() == View.VISIBLE
				&& !ShadowDialog.getLatestDialog().isShowing());
		((EditText) add.findViewById(R.id.edtNickName)).setText("客厅");
		((EditText) add.findViewById(R.id.edtSecurityCode)).setText("1234");
		((EditText) add.findViewById(R.id.edtSecurityCode_true)).setText("1234");
		add.findViewById(R.id.right_Button).performClick();
		waitFor(() -> add.isFinishing());
		// The server now has CAM1, and the local database has one camera for the account.
		assertEquals(CAM1, account.cameras.get(0).getString("vc2_dev_uid"));
		assertEquals(1, DBUtil.getInstance(app).queryCamera_num_user_guid(account.guid).size());

		// Handing the result back makes the list show the new camera, which then connects.
		shadowOf(list).receiveResult(toAdd, SmarrtHomeMenuItem_AddCamera.RESULT_OK, shadowOf(add).getResultIntent());
		waitFor(() -> SmartHomeMenuItem_Camera.DeviceList.size() == 1 && "在线".equals(SmartHomeMenuItem_Camera.DeviceList.get(0).Status));
	}

	@Test
	public void aUidAlreadyAddedIsRefused() throws Exception {
		serverCamera(CAM1, "客厅");
		login();
		SmarrtHomeMenuItem_AddCamera add = Robolectric.buildActivity(SmarrtHomeMenuItem_AddCamera.class).setup().get();
		// Verifying a UID that is already on the account ends in a refusal toast.
		add.verifyCode(CAM1);
		waitFor(() -> "该设备已被添加".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) add.findViewById(R.id.edtUID)).setText(CAM1);
		((EditText) add.findViewById(R.id.edtNickName)).setText("客厅");
		add.findViewById(R.id.right_Button).performClick();
		assertEquals(" 请验证UID正确后再添加", ShadowToast.getTextOfLatestToast());
		// The save is refused, and the server still has only the one camera.
		assertEquals(1, account.cameras.size());
	}

	@Test
	public void deletingACameraLeavesTheOthersConnected() throws Exception {
		serverCamera(CAM1, "客厅");
		serverCamera(CAM3, "门口");
		login();
		SmartHomeMenuItem_Camera list = openFromHomeMenu(2);
		list.findViewById(R.id.right_Button).performClick(); // 编辑
		ListView rows = list.findViewById(R.id.security_camera_list);
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		// The top-right image of row 0 in edit mode deletes that camera after confirmation.
		rows.getChildAt(0).findViewById(R.id.right_top_ImageView).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 确定
		// Once one row is left, the server, DeviceList and CameraList must all hold CAM3, and
		// nothing else, at index 0.
		waitFor(() -> SmartHomeMenuItem_Camera.DeviceList.size() == 1);
		assertEquals(CAM3, account.cameras.get(0).getString("vc2_dev_uid"));
		assertEquals(1, account.cameras.size());
		assertEquals(CAM3, SmartHomeMenuItem_Camera.DeviceList.get(0).UID);
		assertEquals(CAM3, SmartHomeMenuItem_Camera.CameraList.get(0).getUID());
	}

	@Test
	public void editedSecurityCodeAndNameAreKeptOnTheServerAndOpenTheGate() throws Exception {
		// The server's object is kept so the edits can be read from it afterwards.
		JSONObject stored = serverCamera(CAM1, "客厅");
		login();
		SmartHomeMenuItem_Camera list = openFromHomeMenu(1);
		waitFor(() -> "在线".equals(SmartHomeMenuItem_Camera.DeviceList.get(0).Status));
		list.findViewById(R.id.right_Button).performClick(); // 编辑
		ListView rows = list.findViewById(R.id.security_camera_list);
		rows.performItemClick(null, 0, 0);
		Intent toEditor = shadowOf(list).getNextStartedActivityForResult().intent;
		SmartHomeMenuItem_EditorCamera editor = Robolectric.buildActivity(SmartHomeMenuItem_EditorCamera.class, toEditor).setup().get();

		editor.findViewById(R.id.btn_canshu_string).performClick();
		SmartHomeMenuItem_CameraAdvancedSetting settings = Robolectric.buildActivity(SmartHomeMenuItem_CameraAdvancedSetting.class,
				shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
		// The security code is changed on the camera from 1234 to 5678 through a dialog.
		settings.findViewById(R.id.btnModifySecurityCode).performClick();
		AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) code.findViewById(R.id.edtOldPassword)).setText("1234");
		((EditText) code.findViewById(R.id.edtNewPassword)).setText("5678");
		((EditText) code.findViewById(R.id.edtConfirmPassword)).setText("5678");
		code.findViewById(R.id.btnOK1).performClick();
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		settings.findViewById(R.id.left_Button).performClick();

		((EditText) editor.findViewById(R.id.edtNickName)).setText("卧室");
		// This button saves the new name to the server, and the new code goes along with it.
		editor.findViewById(R.id.btn_wifi_u).performClick();
		waitFor(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("卧室", stored.getString("vc2_view_acc"));
		assertEquals("5678", stored.getString("vc2_view_pwd"));
		assertEquals("卧室", DBUtil.getInstance(app).queryCamera_num_user_guid(account.guid).get(0).View_Account);
		editor.findViewById(R.id.left_Button).performClick();
		shadowOf(list).receiveResult(toEditor, SmartHomeMenuItem_EditorCamera.RESULT_OK, shadowOf(editor).getResultIntent());
		list.findViewById(R.id.right_Button).performClick(); // 完成
		// Laid out again so the rows reflect the saved name; the gate must then open with the new
		// code 5678.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		assertEquals("卧室", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertTrue(openLiveView(list, 0, "5678") != null);
	}
}
