/*
 * Finds the shared MyCamera by UUID and UID, registers as its listener, and asks for stream
 * quality, motion detection and device info. The replies reach mHandler on the main thread, which
 * fills the spinners and texts. A spinner pick sends a set request only once the camera's own
 * value is known. The security-code dialog checks the old code locally, then submits the new one
 * through CommonLoadingSendDialog. Reply 1 marks the change and stores the code in the camera
 * table.
 */
package com.syretro.androidphone.ui.camera;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.MyCamera;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

/**
 * A connected camera's advanced settings: the security code (the view password, kept on the server
 * through 65874 and in the camera table), video quality and motion detection (sent to the camera as
 * they are picked), SD-card format and the camera's own details. Leaving hands the editor
 * need_reconnect, change_password and new_password, through SmartHomeMenuItem_EditorCamera.ED and as
 * the result.
 */
public class SmartHomeMenuItem_CameraAdvancedSetting extends BaseActivity implements View.OnClickListener, IRegisterIOTCListener {

	/** Motion detection sensitivity of each entry of R.array.motion_detection. */
	private static final int[] SENSITIVITY = { 0, 25, 50, 75, 100 };

	private Button left_Button, right_Button, btnModifySecurityCode, btnFormatSDCard;
	private TextView common_title_TextView, txtDeviceModel, txtDeviceVersion, txtVenderName, txtStorageTotalSize, txtStorageFreeSize;
	private Spinner spinVideoQuality, spinMotionDetection;
	private CommonLoadingSendDialog sendDialog;
	private AlertDialog passwordDialog;

	private Bundle extras;
	/**
	 * Stays null when no listed camera matches the extras; every user action checks it, and the
	 * spinners then never send because their positions stay -1.
	 */
	private MyCamera mCamera = null;
	/** The camera's own channel, named in the requests; they travel on the default AV channel. */
	private int mChannel;
	/** The values the camera reported, so that only a user's pick is sent back. */
	private int mQualityPosition = -1, mMotionPosition = -1;
	/**
	 * Set only by reply 1; decides what onBackPressed reports and which code the dialog treats as
	 * current.
	 */
	private boolean mChangePassword = false;
	/**
	 * The code last submitted, set before the server answers; stays null if nothing was submitted.
	 */
	private String mNewPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advanced_settings);
		extras = getIntent().getExtras();
		mChannel = extras.getInt("camera_channel");
		findViewById();
		initView();

		// The listener is registered before the requests go out, so replies arriving early are
		// still received.
		for (MyCamera c : SmartHomeMenuItem_Camera.CameraList) {
			if (c.getUUID().equalsIgnoreCase(extras.getString("dev_uuid")) && c.getUID().equalsIgnoreCase(extras.getString("dev_uid"))) {
				mCamera = c;
				mCamera.registerIOTCListener(this);
				// The three replies come back through receiveIOCtrlData and mHandler, in whatever
				// order the camera answers.
				mCamera.sendIOCtrl(MyCamera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(mChannel));
				mCamera.sendIOCtrl(MyCamera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(mChannel));
				mCamera.sendIOCtrl(MyCamera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
				break;
			}
		}
	}

	@Override
	protected void findViewById() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		btnModifySecurityCode = (Button) findViewById(R.id.btnModifySecurityCode);
		btnFormatSDCard = (Button) findViewById(R.id.btnFormatSDCard);
		spinVideoQuality = (Spinner) findViewById(R.id.spinVideoQuality);
		spinMotionDetection = (Spinner) findViewById(R.id.spinMotionDetection);
		txtDeviceModel = (TextView) findViewById(R.id.txtDeviceModel);
		txtDeviceVersion = (TextView) findViewById(R.id.txtDeviceVersion);
		txtVenderName = (TextView) findViewById(R.id.txtVenderName);
		txtStorageTotalSize = (TextView) findViewById(R.id.txtStorageTotalSize);
		txtStorageFreeSize = (TextView) findViewById(R.id.txtStorageFreeSize);
	}

	@Override
	protected void initView() {
		left_Button.setText(R.string.Return);
		right_Button.setVisibility(View.GONE);
		common_title_TextView.setText(R.string.dialog_AdvancedSetting);
		left_Button.setOnClickListener(this);
		btnModifySecurityCode.setOnClickListener(this);
		btnFormatSDCard.setOnClickListener(this);
		// Attaching an adapter fires onItemSelected at position 0 before the camera replies; the
		// -1 positions keep that from being sent.
		spinVideoQuality.setAdapter(ArrayAdapter.createFromResource(this, R.array.video_quality, android.R.layout.simple_spinner_item));
		spinMotionDetection.setAdapter(ArrayAdapter.createFromResource(this, R.array.motion_detection, android.R.layout.simple_spinner_item));
		spinVideoQuality.setOnItemSelectedListener(onSettingSelected);
		spinMotionDetection.setOnItemSelectedListener(onSettingSelected);
	}

	private AdapterView.OnItemSelectedListener onSettingSelected = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (mCamera == null) {
				return;
			}
			// Sends only a user's change: the reported value must be known and differ. A
			// setSelection from mHandler lands on the stored position and is skipped. Position p
			// goes out as p + 1, the inverse of the read in mHandler; position 2 sends 3.
			if (parent == spinVideoQuality && mQualityPosition >= 0 && position != mQualityPosition) {
				mQualityPosition = position;
				mCamera.sendIOCtrl(MyCamera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(mChannel, (byte) (position + 1)));
			} else if (parent == spinMotionDetection && mMotionPosition >= 0 && position != mMotionPosition) {
				mMotionPosition = position;
				// Position indexes SENSITIVITY, so position 3 sends 75.
				mCamera.sendIOCtrl(MyCamera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(mChannel, SENSITIVITY[position]));
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			onBackPressed();
			break;
		case R.id.btnFormatSDCard:
			new AlertDialog.Builder(this).setTitle(R.string.dialog_FormatSDCard).setMessage(R.string.tips_format_sdcard_confirm)
					.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mCamera != null) {
								mCamera.sendIOCtrl(MyCamera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_REQ, AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
							}
						}
					}).show();
			break;
		case R.id.btnModifySecurityCode:
			showModifySecurityCode();
			break;
		// Reads the fields from passwordDialog, so this runs only while a dialog from
		// showModifySecurityCode exists.
		case R.id.btnOK1: {
			String oldPassword = ((EditText) passwordDialog.findViewById(R.id.edtOldPassword)).getText().toString();
			String newPassword = ((EditText) passwordDialog.findViewById(R.id.edtNewPassword)).getText().toString();
			String confirmPassword = ((EditText) passwordDialog.findViewById(R.id.edtConfirmPassword)).getText().toString();
			// After a saved change the new code is current, so a second change in the same visit
			// must start from it.
			String currentPassword = mChangePassword ? mNewPassword : extras.getString("view_pwd");
			// Checks in order: no empty field, then a matching old code, then a matching
			// confirmation; the first failure shows a toast and leaves the dialog open.
			if (oldPassword.length() == 0 || newPassword.length() == 0 || confirmPassword.length() == 0) {
				Toast.makeText(this, R.string.tips_all_field_can_not_empty, Toast.LENGTH_SHORT).show();
			} else if (!oldPassword.equals(currentPassword)) {
				Toast.makeText(this, R.string.tips_old_password_is_wrong, Toast.LENGTH_SHORT).show();
			} else if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(this, R.string.tips_new_passwords_do_not_match, Toast.LENGTH_SHORT).show();
			} else {
				mNewPassword = newPassword;
				EncodeRequestParams params = new EncodeRequestParams();
				params.put("numCameraGuid", extras.getString("num_camera_guid"));
				params.put("vc2ViewAcc", extras.getString("view_acc"));
				params.put("vc2ViewPwd", newPassword);
				params.put("vc2DevName", extras.getString("Dev_Account"));
				params.put("vc2DevPwd", extras.getString("Dev_Password"));
				params.put("vc2EventNotification", "3");
				params.put("vc2Channel", "1");
				// No second CommonLoadingSendDialog is made while one is showing, though the
				// password dialog still closes.
				if (sendDialog == null || !sendDialog.isShowing()) {
					sendDialog = new CommonLoadingSendDialog(this, mHandler, params, 65874, new int[] { 1 });
					sendDialog.show();
				}
				passwordDialog.dismiss();
			}
		}
			break;
		case R.id.btnCancel1:
			passwordDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * A new dialog is built on each tap; passwordDialog always points at the latest one, which
	 * btnOK1 and btnCancel1 read.
	 */
	private void showModifySecurityCode() {
		passwordDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_ModifySecurityCode).create();
		View view = passwordDialog.getLayoutInflater().inflate(R.layout.modify_security_code, null);
		passwordDialog.setView(view);
		view.findViewById(R.id.btnOK1).setOnClickListener(this);
		view.findViewById(R.id.btnCancel1).setOnClickListener(this);
		passwordDialog.show();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// need_reconnect and change_password carry the same flag; new_password is null if no code
		// was ever submitted.
		intent.putExtra("need_reconnect", mChangePassword);
		intent.putExtra("change_password", mChangePassword);
		intent.putExtra("new_password", mNewPassword);
		// The editor gets the same intent directly when its static instance exists, and also as
		// the activity result.
		if (SmartHomeMenuItem_EditorCamera.ED != null) {
			SmartHomeMenuItem_EditorCamera.ED.aDvancedSetting(intent);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the shared MyCamera, which stays in CameraList, from calling into this finished
		// activity.
		if (mCamera != null) {
			mCamera.unregisterIOTCListener(this);
		}
		super.onDestroy();
	}

	/**
	 * Replies of 65874 (1: saved, 0: close the loading dialog, -1: failure text) and the camera's
	 * answers (what = the IO-control type, obj = its data).
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (sendDialog != null && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			case 1: {
				// Reply 1 sets the flag and writes the new View_Password into the camera row of
				// this user and UID.
				mChangePassword = true;
				ContentValues values = new ContentValues();
				values.put("View_Password", mNewPassword);
				DBUtil.getInstance(SmartHomeMenuItem_CameraAdvancedSetting.this).updateData("camera", values, " num_user_guid = ? AND UID = ? ",
						new String[] { UserInfoBean.getInstance().getNum_user_guid(), extras.getString("dev_uid") });
				Toast.makeText(SmartHomeMenuItem_CameraAdvancedSetting.this, R.string.tips_modify_security_code_ok, Toast.LENGTH_SHORT).show();
			}
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP: {
				byte[] data = (byte[]) msg.obj;
				// Byte 4 holds the quality counted from 1; 3 selects position 2. Storing it before
				// setSelection makes the resulting onItemSelected see no change.
				mQualityPosition = data[4] - 1;
				spinVideoQuality.setSelection(mQualityPosition);
			}
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP: {
				// The little-endian int at offset 4 maps to the first SENSITIVITY entry not below
				// it, capped at the last: 30 gives position 2 (50), 0 gives 0, and 120 gives 4
				// (100).
				int sensitivity = Packet.byteArrayToInt_Little((byte[]) msg.obj, 4);
				mMotionPosition = 0;
				while (mMotionPosition < SENSITIVITY.length - 1 && SENSITIVITY[mMotionPosition] < sensitivity) {
					mMotionPosition++;
				}
				spinMotionDetection.setSelection(mMotionPosition);
			}
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_RESP: {
				byte[] data = (byte[]) msg.obj;
				// Reply layout: model in bytes 0-15, vendor in 16-31, a version int at 32, and
				// total and free MB at 40 and 44; trim drops the zero padding.
				txtDeviceModel.setText(new String(data, 0, 16).trim());
				txtVenderName.setText(new String(data, 16, 16).trim());
				int version = Packet.byteArrayToInt_Little(data, 32);
				txtDeviceVersion.setText((version >>> 24) + "." + (version >> 16 & 0xff) + "." + (version >> 8 & 0xff) + "." + (version & 0xff));
				txtStorageTotalSize.setText(Packet.byteArrayToInt_Little(data, 40) + " MB");
				txtStorageFreeSize.setText(Packet.byteArrayToInt_Little(data, 44) + " MB");
			}
				break;
			case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP: // the camera list tells the outcome; the storage is read again
				mCamera.sendIOCtrl(MyCamera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
				break;
			default:
				// Any other what, such as a failure reply of the send dialog, shows msg.obj as
				// text; a null obj shows as "null".
				Toast.makeText(SmartHomeMenuItem_CameraAdvancedSetting.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		// Runs on the camera's thread. Only these four reply types pass, and they go through
		// mHandler so views are touched on the main thread. Their values share the switch with the
		// dialog's 0 and 1, so they must stay distinct.
		if (avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP || avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP
				|| avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_RESP || avIOCtrlMsgType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_FORMATEXTSTORAGE_RESP) {
			mHandler.obtainMessage(avIOCtrlMsgType, data).sendToTarget();
		}
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}
}
