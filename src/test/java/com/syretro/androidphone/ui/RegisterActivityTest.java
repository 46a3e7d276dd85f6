package com.syretro.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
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
import com.syretro.androidphone.widgets.dialog.CityWheelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void scannerReadsGatewayCodeFromCameraFrame() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.saosao_button).performClick();
		Intent scan = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
		CaptureActivity capture = controller.get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix qr = new QRCodeWriter().encode("A1B2C3D4E5F60718", BarcodeFormat.QR_CODE, size.width, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
		shadowOf(camera).invokePreviewCallback(frame);
		for (int i = 0; i < 100 && !capture.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		shadowOf(register).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("A1B2C3D4E5F60718", ((EditText) register.findViewById(R.id.register_gateway)).getText().toString());
	}

	@Test
	public void cityPickerFillsTheCity() {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.select_city_layout).performClick();
		CityWheelDialog dialog = (CityWheelDialog) ShadowDialog.getLatestDialog();
		WheelView province = (WheelView) dialog.findViewById(R.id.province_view);
		province.measure(0, 0);
		province.layout(0, 0, 400, province.getMeasuredHeight());
		drag(province, 2 * province.getMeasuredHeight() / 5);
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals("河北省-石家庄市", ((TextView) register.findViewById(R.id.select_city_text)).getText().toString());
	}

	private static void drag(WheelView wheel, int dy) {
		long t = SystemClock.uptimeMillis();
		int y = wheel.getHeight() / 2;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - dy / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y - dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y - dy, 0));
	}

	@Test
	public void agreementEnablesRegisterAndOpensTerms() {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Button button = (Button) register.findViewById(R.id.register_button);
		assertFalse(button.isClickable());
		((CheckBox) register.findViewById(R.id.agree)).setChecked(true);
		assertTrue(button.isClickable());
		register.findViewById(R.id.register_agreement).performClick();
		assertEquals(SmartHomeAgreementActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}
}
