/*
 * Binds to the shared MyCamera named by the extras, connecting and starting it when no session is
 * up, then starts showing channel mIndex. Frames and frame figures arrive on the camera's thread
 * through the listener methods. They are filtered to mIndex and posted to mHandler, which updates
 * the monitor and status texts on the main thread. onDestroy stops the show and unregisters.
 */
package com.syretro.androidphone.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.widgets.MyCamera;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Live view of one camera, the list's MyCamera with the same UUID and UID. Its frames show in
 * camera_Control_Monitor; the photo button saves the current frame in the camera's snapshot folder
 * and hands it to the camera list (broadcast ...ui.camera.Snapshot) for its row; the album button
 * opens that folder's gallery, which comes back here.
 */
public class SmartHomeMenuItem_CameraLiveView extends BaseActivity implements View.OnClickListener, IRegisterIOTCListener {

	private Button left_Button, right_Button, button6, button7;
	private TextView common_title_TextView, txtResolution, txtFrameRate, txtBitRate;
	private ImageView camera_Control_Monitor;

	private Bundle extras;
	private String UID, UUID;
	/**
	 * mIndex picks the channel that is shown, snapshotted and filtered on; mChannel is only passed
	 * along in the snapshot broadcast.
	 */
	private int mIndex, mChannel;
	private MyCamera mCamera = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthomemenuitem_cameralistview);
		extras = getIntent().getExtras();
		UID = extras.getString("dev_uid");
		UUID = extras.getString("dev_uuid");
		mIndex = extras.getInt("mIndex");
		mChannel = extras.getInt("mChannel");
		findViewById();
		initView();

		for (MyCamera c : SmartHomeMenuItem_Camera.CameraList) {
			if (c.getUUID().equalsIgnoreCase(UUID) && c.getUID().equalsIgnoreCase(UID)) {
				mCamera = c;
				mCamera.registerIOTCListener(this);
				// Connect and start run only without a live session, using the device name and
				// password from the extras; a live session is reused as it is.
				if (!mCamera.isSessionConnected()) {
					mCamera.connect(UID);
					mCamera.start(mIndex, extras.getString("vc2_dev_name"), extras.getString("vc2_dev_pwd"));
				}
				// Runs for every match, and onDestroy's stopShow balances it.
				mCamera.startShow(mIndex);
				break;
			}
		}
	}

	@Override
	protected void findViewById() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		camera_Control_Monitor = (ImageView) findViewById(R.id.camera_Control_Monitor);
		txtResolution = (TextView) findViewById(R.id.txtResolution);
		txtFrameRate = (TextView) findViewById(R.id.txtFrameRate);
		txtBitRate = (TextView) findViewById(R.id.txtBitRate);
		button6 = (Button) findViewById(R.id.button6);
		button7 = (Button) findViewById(R.id.button7);
	}

	@Override
	protected void initView() {
		left_Button.setText(R.string.Return);
		right_Button.setVisibility(View.GONE);
		common_title_TextView.setText(R.string.dialog_LiveView);
		left_Button.setOnClickListener(this);
		button6.setOnClickListener(this);
		button7.setOnClickListener(this);
	}

	/** The camera's snapshot folder. */
	private String imagesPath() {
		// One folder per UID on external storage; the album button hands the same path to the
		// gallery, so saved shots are where the gallery looks.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/" + UID;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.button6: // 拍照
		{
			// No camera or no current frame ends the branch with a failure toast before storage is
			// checked.
			Bitmap frame = mCamera == null ? null : mCamera.Snapshot(mIndex);
			if (frame == null) {
				Toast.makeText(this, R.string.tips_snapshot_failed, Toast.LENGTH_SHORT).show();
				break;
			}
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Toast.makeText(this, R.string.tips_no_sdcard, Toast.LENGTH_SHORT).show();
				break;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The JPEG is built in memory once; the same bytes go to the file and into the
			// broadcast.
			frame.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
			try {
				File dir = new File(imagesPath());
				dir.mkdirs();
				// The name is the current time down to the millisecond, so two shots in the same
				// second still get separate files.
				FileOutputStream out = new FileOutputStream(new File(dir, new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg"));
				out.write(bytes.toByteArray());
				out.close();
			} catch (Exception e) {
				// A write failure stops before the broadcast, so the list only hears of snapshots
				// that were saved.
				Toast.makeText(this, R.string.tips_snapshot_failed, Toast.LENGTH_SHORT).show();
				break;
			}
			Intent snapshot = new Intent("com.syretro.androidphone.ui.camera.Snapshot");
			snapshot.putExtra("UID", UID);
			snapshot.putExtra("mChannelIndex", mIndex);
			snapshot.putExtra("mChannel", mChannel);
			snapshot.putExtra("snapshot", bytes.toByteArray());
			sendBroadcast(snapshot);
			Toast.makeText(this, R.string.tips_snapshot_ok, Toast.LENGTH_SHORT).show();
		}
			break;
		case R.id.button7: // 相册
		{
			// The gallery gets a copy of this view's extras plus the folder, UID and channel
			// index; this view finishes rather than staying under it.
			Bundle bundle = new Bundle(extras);
			bundle.putString("images_path", imagesPath());
			bundle.putString("snap", UID);
			bundle.putInt("mChannelIndex", mIndex);
			Intent intent = new Intent(this, SmartHomeMenuItem_GridViewGallery.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mCamera != null) {
			mCamera.stopShow(mIndex);
			mCamera.unregisterIOTCListener(this);
		}
		super.onDestroy();
	}

	/** Frames (what 1) and frame figures (what 2) from the camera's thread. */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the frame, whose size is shown as the resolution; anything else
			// carries frame rate in arg1 and bit rate in arg2.
			if (msg.what == 1) {
				Bitmap bmp = (Bitmap) msg.obj;
				camera_Control_Monitor.setImageBitmap(bmp);
				txtResolution.setText(bmp.getWidth() + "x" + bmp.getHeight());
			} else {
				txtFrameRate.setText(msg.arg1 + " " + getString(R.string.txtFPS));
				txtBitRate.setText(msg.arg2 + " " + getString(R.string.txtBPS));
			}
		}
	};

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		if (avChannel == mIndex) {
			// Only frames of the shown channel reach the view; others from the same camera are
			// dropped.
			mHandler.obtainMessage(1, bmp).sendToTarget();
		}
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
		if (avChannel == mIndex) {
			// bitRate is a long narrowed to int to fit arg2.
			mHandler.obtainMessage(2, frameRate, (int) bitRate).sendToTarget();
		}
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
	}
}
