/*
 * Runs a QR scan loop. onResume opens the back camera once the preview surface exists. A one-shot
 * callback takes each frame and posts it to the decode thread for zxing. A frame without a code
 * sends decode_failed to the main thread, which asks for the next frame, so only one frame is in
 * work at a time. The camera is held from onResume to onPause, and the decode thread from initView
 * to onDestroy.
 */
package com.syretro.androidphone.scanning;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;

/**
 * 扫描二维码: shows the camera preview and hands its frames, one at a time, to zxing on a decode
 * thread until one holds a code; the code goes back to the caller as the extra "result".
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private SurfaceView previewView;
	private Button cancel;
	private Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the callback.
	 */
	private boolean hasSurface;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.decode_succeeded:
				setResult(RESULT_OK, new Intent().putExtra("result", (String) msg.obj));
				finish();
				break;
			case R.id.decode_failed:
				requestFrame();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		cancel = (Button) findViewById(R.id.btn_cancel_scan);
	}

	@Override
	protected void initView() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a pause the surface can still exist and surfaceCreated will not fire again, so the
		// camera is opened here.
		if (hasSurface) {
			openCamera(previewView.getHolder());
		} else {
			previewView.getHolder().addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release so no frame reaches a released camera; null
			// makes a queued decode_failed's requestFrame do nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decodeThread.quit();
		super.onDestroy();
	}

	/**
	 * Any failure (no camera, camera in use, bad surface) shows a toast and finishes without a
	 * result.
	 */
	private void openCamera(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			// Turns only the on-screen preview; the bytes given to onPreviewFrame keep the
			// sensor's orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			requestFrame();
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Each call yields exactly one frame, so a new frame is asked for only after the last one is
	 * decoded.
	 */
	private void requestFrame() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	/** Runs on the decode thread: the frame's luminance (the Y plane of NV21) goes to zxing. */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// The source spans the whole frame from (0, 0), not mirrored; a 640x480 frame uses its
			// first 307200 bytes.
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Runs on success and on failure so no state carries into the next frame.
			reader.reset();
		}
		if (result != null) {
			handler.obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
		} else {
			handler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second open: onResume adds this callback again each time it runs
		// without a surface.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
