/*
 * Tests the registration screen end to end against the local cloud server. It covers the SMS code
 * request and its countdown, the city wheel dialog, the agreement check that gates the register
 * button, and refusals that keep the screen open. It also covers scanning a gateway code: a QR
 * code is drawn into a fake camera preview frame and fed to the capture activity. The capture
 * result is then handed back to the register screen as the system would deliver it.
 */
package com.syretro.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syretro.androidphone.R;
import com.syretro.androidphone.scanning.CaptureActivity;
import com.syretro.androidphone.widgets.WheelView;
import com.syretro.net.utils.Utils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Extends ScreenTestBase directly, so each test gets a fresh server and the known account but no
 * login.
 */
public class RegisterActivityTest extends ScreenTestBase {

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registersWithSmsCodeCityAndAgreement() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		set(register, R.id.register_phone, "13900000002");
		Button verify = (Button) register.findViewById(R.id.register_verification_button);
		// The button disables itself once a code is requested, and after the sent toast its label
		// counts down, first reading 59 seconds.
		verify.performClick();
		assertFalse(verify.isEnabled());
		awaitToast("验证码已发送，有效期为15分钟");
		await(() -> "59秒后重新发送".equals(verify.getText().toString()));

		register.findViewById(R.id.select_city_layout).performClick();
		WheelView province = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.province_view);
		// The wheel sits in a dialog that is never laid out here, so it is measured and given a
		// 400-pixel-wide layout by hand before it can take touches.
		province.measure(0, 0);
		province.layout(0, 0, 400, province.getMeasuredHeight());
		// Two fifths of the height equals two rows if five rows fill the wheel. For example, a
		// height of 500 gives a 200-pixel drag, two rows of 100.
		drag(province, 2 * province.getMeasuredHeight() / 5); // two rows on: 河北省
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Confirming writes the province and its first city, joined by a hyphen.
		assertEquals("河北省-石家庄市", ((TextView) register.findViewById(R.id.select_city_text)).getText().toString());

		set(register, R.id.register_username, "newuser1");
		set(register, R.id.register_password, "secret2");
		set(register, R.id.register_repassword, "secret2");
		set(register, R.id.register_verification, server.state.smsCodes.get("13900000002"));
		Button button = (Button) register.findViewById(R.id.register_button);
		// The register button stays unclickable until the agreement box is checked.
		assertFalse(button.isClickable());
		((CheckBox) register.findViewById(R.id.agree)).setChecked(true);
		assertTrue(button.isClickable());
		register.findViewById(R.id.register_agreement).performClick();
		// The agreement screen is built from the intent the register screen started, to check that
		// it shows the user agreement.
		Activity terms = Robolectric.buildActivity(SmartHomeAgreementActivity.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		assertEquals("智生活用户协议", ((TextView) terms.findViewById(R.id.common_title_TextView)).getText().toString());

		button.performClick();
		awaitToast("注册成功");
		// On success, the screen returns RESULT_OK with a "register" bundle holding the name and
		// the plain password. The server keeps only the MD5 of the password, plus an area path for
		// the chosen city.
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		Bundle result = shadowOf(register).getResultIntent().getBundleExtra("register");
		assertEquals("newuser1", result.getString("name"));
		assertEquals("secret2", result.getString("pd"));
		assertEquals(Utils.md5("secret2"), server.state.account("newuser1").pwdMd5);
		assertEquals("130100", server.state.account("newuser1").areaPath);
	}

	@Test
	public void refusedRegistrationsStayOnTheScreen() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		set(register, R.id.register_username, "tester");
		set(register, R.id.register_phone, "13900000003");
		set(register, R.id.register_verification, "123456");
		((TextView) register.findViewById(R.id.select_city_text)).setText("北京市-北京市");
		set(register, R.id.register_password, "secret2");
		set(register, R.id.register_repassword, "secret3");
		((CheckBox) register.findViewById(R.id.agree)).setChecked(true);
		Button button = (Button) register.findViewById(R.id.register_button);
		// Mismatched passwords are refused first. After those are fixed, the username already held
		// by the known account is refused next.
		button.performClick();
		awaitToast("两次输入密码不一致");
		set(register, R.id.register_repassword, "secret2");
		set(register, R.id.register_username, account.username);
		button.performClick();
		awaitToast("用户名已存在");
		// Neither refusal finishes the screen.
		assertFalse(register.isFinishing());
	}

	@Test
	public void scannerReadsGatewayCodeFromCameraFrame() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.saosao_button).performClick();
		// The scan is started for a result, so its request intent is paired later with the capture
		// result in receiveResult.
		Intent scan = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// Robolectric's fake holder only records its callbacks, so surfaceCreated is called by
		// hand to let the capture screen start its preview.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The private field camera is read by reflection to reach the shadowed camera and its
		// preview size.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The QR matrix is the same size as the preview, so each matrix cell maps to one frame
		// pixel at the same x and y.
		BitMatrix qr = new QRCodeWriter().encode("A1B2C3D4E5F60718", BarcodeFormat.QR_CODE, size.width, size.height);
		// The frame is width × height × 3 / 2 bytes: a full-size luma plane plus chroma at a
		// quarter of the samples for each of its two planes. For example, 640 × 480 gives 460800
		// bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: the Y plane, then chroma
		// 128 is neutral chroma, so the frame is greyscale. The loop below overwrites only the
		// first width × height luma bytes.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
		// The frame goes to the preview callback, and the test waits until the capture screen
		// finishes with its result.
		shadowOf(camera).invokePreviewCallback(frame);
		await(capture::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// The capture's result intent is handed to the register screen as an activity result,
		// which should fill the gateway field with the decoded text.
		shadowOf(register).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("A1B2C3D4E5F60718", ((EditText) register.findViewById(R.id.register_gateway)).getText().toString());
	}

	/** Drags the wheel up by dy pixels, as a finger would. */
	private static void drag(WheelView wheel, int dy) {
		long t = SystemClock.uptimeMillis();
		// The drag starts in the middle of the wheel and moves dy in two equal steps, 10 ms apart.
		// The finger lifts at the last point.
		int y = wheel.getHeight() / 2;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - dy / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y - dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y - dy, 0));
	}
}
