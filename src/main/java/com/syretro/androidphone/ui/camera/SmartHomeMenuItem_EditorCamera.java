/*
 * Screen for editing one camera entry: it builds a DeviceInfo from intent extras, swaps in the
 * matching entries of SmartHomeMenuItem_Camera's static DeviceList and CameraList, and registers
 * itself as that camera's IOTC listener, connecting when no session is up. The user can edit the
 * view account in the nickname field, toggle push mapping (saved per UID in user_Settings), or
 * open the advanced settings screen when the status equals a fixed literal. Submitting checks the
 * fields and hands a request to a CommonLoadingSendDialog that is given mHandler, whose success
 * case updates the shared DeviceInfo and the local camera table and sets the activity result.
 * Camera callbacks are posted to mYCameraHandler, which updates the status text and, on failure
 * states, disconnects and starts a delayed reconnect in checkWiFi. The listener is removed by the
 * back button and in onDestroy.
 */
package com.syretro.androidphone.ui.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.tutkUtil.TutkBaiduPushUtil;
import com.syretro.androidphone.widgets.DeviceInfo;
import com.syretro.androidphone.widgets.MyCamera;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.CameraBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

/**
 * 编辑摄像机
 */
public class SmartHomeMenuItem_EditorCamera extends BaseActivity implements
		IRegisterIOTCListener {

	/**
	 * Set in onCreate to the instance most recently created, so other code can reach it through
	 * the class.
	 */
	public static SmartHomeMenuItem_EditorCamera ED;

	private Button btn_wifi_u, left_Button;
	private TextView edtUID, text_dongtai, name_camera_error;
	private EditText edtNickName;
	private RadioGroup common_RadioGroup;
	private RadioButton common_close_RadioButton;
	private RadioButton common_open_RadioButton;
	private TextView common_title_TextView;
	private Button right_Button, btn_canshu_string;
	private CameraBean bean;
	private CommonLoadingSendDialog sendDialog;

	private final int REQUEST_CODE_GETUID_BY_SCAN_BARCODE = 0;
	/**
	 * Request code given to startActivityForResult when opening the advanced settings screen.
	 */
	private int REQUEST_CODE_ADVANCED = 10;
	/**
	 * Copy of the view password taken in onCreate.
	 */
	private String edt = "";
	/**
	 * Refilled from the trimmed UID field on each submit click.
	 */
	private String dev_uid = "";
	/**
	 * Shared MyCamera picked in init by UUID and UID; it stays null when CameraList has no match,
	 * which is why the unregister calls check for null.
	 */
	private MyCamera mCamera = null;
	/**
	 * Starts as a DeviceInfo built from extras, but init replaces it with the matching DeviceList
	 * entry when there is one, so later writes to its fields also change the shared list.
	 */
	private DeviceInfo dev;
	/**
	 * Filled from the need_reconnect flag that the advanced settings result carries.
	 */
	private boolean mIsModifyAdvancedSettingAndNeedReconnect = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthomemenuitem_editorcamera);
		ED = this;
		dev = new DeviceInfo();
		// getExtras must return a bundle, and init calls equalsIgnoreCase on dev.UUID and dev.UID,
		// so the dev_uuid and dev_uid extras must both be present.
		Bundle devBundle = this.getIntent().getExtras();
		dev.UID = devBundle.getString("dev_uid");
		dev.UUID = devBundle.getString("dev_uuid");
		dev.NickName = devBundle.getString("dev_nickname");
		dev.Status = devBundle.getString("conn_status");
		// Event notification is fixed at 3, the same value EditorHttpCamera sends as text.
		dev.EventNotification = 3;
		dev.ChannelIndex = 0;
		dev.View_Account = devBundle.getString("view_acc");
		dev.View_Password = devBundle.getString("view_pwd");
		// Replaces the 0 set above; Bundle.getInt yields 0 when camera_channel is absent, so the
		// result is the same in that case.
		dev.ChannelIndex = devBundle.getInt("camera_channel");
		dev.num_camera_guid = devBundle.getString("num_camera_guid");
		dev.Dev_Account = devBundle.getString("vc2_dev_name");
		dev.Dev_Password = devBundle.getString("vc2_dev_pwd");
		// Must run before the setText calls below, because init is where edtUID and edtNickName
		// are bound; these fields read dev after init may have swapped it for the shared entry.
		init();

		// Keeps the soft keyboard closed when the screen opens, even though the nickname field can
		// take focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		edtUID.setText(dev.UID);
		// The UID is shown but cannot be edited; the submit check still reads it back from this
		// view.
		edtUID.setFocusable(false);
		edt = dev.View_Password;
		// The nickname field is filled from View_Account, not NickName, and submit sends its text
		// as vc2ViewAcc.
		edtNickName.setText(dev.View_Account);
	}

	private void init() {
		// First entry whose UUID and UID both match, ignoring case, wins; with no match dev stays
		// the one built from extras.
		for (DeviceInfo d : SmartHomeMenuItem_Camera.DeviceList) {
			if (dev.UUID.equalsIgnoreCase(d.UUID)
					&& dev.UID.equalsIgnoreCase(d.UID)) {
				dev = d;
				break;
			}
		}

		for (MyCamera c : SmartHomeMenuItem_Camera.CameraList) {
			if (dev.UUID.equalsIgnoreCase(c.getUUID())
					&& dev.UID.equalsIgnoreCase(c.getUID())) {
				mCamera = c;
				// From here the camera's receive callbacks reach this activity until the listener
				// is removed.
				mCamera.registerIOTCListener(this);

				// sync device status
				if (!mCamera.isSessionConnected()) {
					mCamera.connect(dev.UID);
					mCamera.start(MyCamera.DEFAULT_AV_CHANNEL, dev.Dev_Account,
							dev.Dev_Password);
					mCamera.sendIOCtrl(
							MyCamera.DEFAULT_AV_CHANNEL,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq
									.parseContent());
					mCamera.sendIOCtrl(
							MyCamera.DEFAULT_AV_CHANNEL,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq
									.parseContent());
					mCamera.sendIOCtrl(
							MyCamera.DEFAULT_AV_CHANNEL,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ,
							AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq
									.parseContent());
					// time zone request
					mCamera.sendIOCtrl(
							MyCamera.DEFAULT_AV_CHANNEL,
							928,
							AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
				}
				// Stops after the first matching camera, so only one camera is registered.
				break;
			}
		}

		edtUID = (TextView) findViewById(R.id.edtUID);
		name_camera_error = (TextView) findViewById(R.id.name_camera_error);
		edtNickName = (EditText) findViewById(R.id.edtNickName);
		left_Button = (Button) findViewById(R.id.left_Button);
		left_Button.setText(R.string.Return);
		right_Button = (Button) findViewById(R.id.right_Button);
		right_Button.setVisibility(View.GONE);
		btn_wifi_u = (Button) findViewById(R.id.btn_wifi_u);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		common_title_TextView.setText(R.string.editors);
		common_RadioGroup = (RadioGroup) findViewById(R.id.common_RadioGroup);
		common_close_RadioButton = (RadioButton) findViewById(R.id.common_close_RadioButton);
		common_open_RadioButton = (RadioButton) findViewById(R.id.common_open_RadioButton);
		text_dongtai = (TextView) findViewById(R.id.text_dongtai);
		btn_canshu_string = (Button) findViewById(R.id.btn_canshu_string);
		// The status text is white when the status equals this literal and black otherwise; the
		// same literal gates the advanced settings button.
		if ("在线".equals(dev.Status)) {
			text_dongtai.setTextColor(getResources().getColor(R.color.white));
		} else {
			text_dongtai.setTextColor(getResources().getColor(R.color.black));
		}
		text_dongtai.setText(dev.Status);
		text_dongtai.setBackgroundResource(R.color.transparent);

		left_Button.setOnClickListener(btnCancelOnClickListener);
		btn_wifi_u.setOnClickListener(btnOKOnClickListener);
		btn_canshu_string.setOnClickListener(btn_stringOnClick);
		edtNickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String mEdtName = edtNickName.getText().toString();
				if (mEdtName.length() >= 10) {
					name_camera_error.setVisibility(View.VISIBLE);
					InputFilter lengthfilter = new InputFilter.LengthFilter(10);
					InputFilter[] infilters = { lengthfilter };
					edtNickName.setFilters(infilters);
				} else {
					name_camera_error.setVisibility(View.GONE);
				}
			}
		});
		// The push preference key is the UID with "UID" appended, default false; mapping or
		// unmapping on each open brings push registration in line with the saved choice.
		if (SyreTroApplication.user_Settings.getBoolean(dev.UID + "UID",
				false)) {
			// These setChecked calls run before the change listener is attached below, so they do
			// not write the preference back or map push a second time.
			common_close_RadioButton.setChecked(false);
			common_open_RadioButton.setChecked(true);
			TutkBaiduPushUtil.mappingBaiduPush(this, dev.UID);
		} else {
			common_close_RadioButton.setChecked(true);
			common_open_RadioButton.setChecked(false);
			TutkBaiduPushUtil.unmappingBaiduPush(this, dev.UID);
		}
		common_RadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each change is saved with commit, which writes synchronously, and then
						// maps or unmaps push for this UID.
						switch (checkedId) {
						case R.id.common_close_RadioButton:
							SyreTroApplication.user_Settings.edit()
									.putBoolean(dev.UID + "UID", false).commit();
							TutkBaiduPushUtil.unmappingBaiduPush(
									SmartHomeMenuItem_EditorCamera.this,
									dev.UID);
							break;
						case R.id.common_open_RadioButton:
							SyreTroApplication.user_Settings.edit()
									.putBoolean(dev.UID + "UID", true).commit();
							TutkBaiduPushUtil.mappingBaiduPush(
									SmartHomeMenuItem_EditorCamera.this,
									dev.UID);
							break;
						}
					}
				});
	}

	// 返回按钮
	private View.OnClickListener btnCancelOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Removing the listener first stops the shared camera from calling back into an
			// activity that is finishing.
			if (mCamera != null)
				mCamera.unregisterIOTCListener(SmartHomeMenuItem_EditorCamera.this);
			// Returns dev flattened into extras; ChannelIndex is put twice with the same value,
			// and this setResult replaces any earlier one from mHandler's success case, which used
			// a single dev extra.
			Intent intent = new Intent(SmartHomeMenuItem_EditorCamera.this,
					SmartHomeMenuItem_Camera.class);
			intent.putExtra("UID", dev.UID);
			intent.putExtra("UUID", dev.UUID);
			intent.putExtra("NickName", dev.NickName);
			intent.putExtra("Status", dev.Status);
			intent.putExtra("ChannelIndex", dev.ChannelIndex);
			intent.putExtra("EventNotification", dev.EventNotification);
			intent.putExtra("View_Account", dev.View_Account);
			intent.putExtra("View_Password", dev.View_Password);
			intent.putExtra("ChannelIndex", dev.ChannelIndex);
			intent.putExtra("num_camera_guid", dev.num_camera_guid);
			intent.putExtra("Dev_Account", dev.Dev_Account);
			intent.putExtra("Dev_Password", dev.Dev_Password);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	private View.OnClickListener btnOKOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Checks run in order: empty nickname, empty UID, then UID length; for example a
			// 19-character UID shows UID_err and sends nothing.
			String dev_nickname = edtNickName.getText().toString();
			dev_uid = edtUID.getText().toString().trim();

			if (dev_nickname.length() == 0) {
				Toast.makeText(
						SmartHomeMenuItem_EditorCamera.this,
						SmartHomeMenuItem_EditorCamera.this
								.getString(R.string.Uesr_on_empty),
						2).show();
			} else if (dev_uid.length() == 0) {
				Toast.makeText(SmartHomeMenuItem_EditorCamera.this,
						R.string.UID_on_empty, 2).show();
			} else if (dev_uid.length() != 20) {
				Toast.makeText(SmartHomeMenuItem_EditorCamera.this,
						R.string.UID_err, 2).show();
			}

			else {
				// The view password sent is the current one, as advanced settings may have changed it.
				EditorHttpCamera(dev_nickname, dev_uid, dev.View_Password);
			}

		}
	};
	private View.OnClickListener btn_stringOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Advanced settings open only when the status equals the literal; otherwise a toast
			// wraps the current status between two strings.
			if ("在线".equals(dev.Status)) {
				Bundle bundle = new Bundle();
				bundle.putString("dev_uuid", dev.UUID);
				bundle.putString("dev_uid", dev.UID);
				bundle.putString("view_acc", dev.View_Account);
				bundle.putString("view_pwd", dev.View_Password);
				bundle.putString("num_camera_guid", dev.num_camera_guid);
				// These keys differ from the vc2_dev_name and vc2_dev_pwd keys this screen reads
				// in onCreate.
				bundle.putString("Dev_Account", dev.Dev_Account);
				bundle.putString("Dev_Password", dev.Dev_Password);
				bundle.putInt("camera_channel", dev.ChannelIndex);
				Intent intent = new Intent();
				intent.setClass(SmartHomeMenuItem_EditorCamera.this,
						SmartHomeMenuItem_CameraAdvancedSetting.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_ADVANCED);
			} else {
				Toast.makeText(
						SmartHomeMenuItem_EditorCamera.this,
						SmartHomeMenuItem_EditorCamera.this
								.getString(R.string.devices_of)
								+ dev.Status
								+ SmartHomeMenuItem_EditorCamera.this
										.getString(R.string.The_current_state_of_striing),
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * Reads need_reconnect, change_password and new_password from the intent's extras; the view
	 * password is replaced only when change_password is true, so a missing new_password is ignored
	 * otherwise.
	 */
	public void aDvancedSetting(Intent data) {
		Bundle bundle = data.getExtras();
		mIsModifyAdvancedSettingAndNeedReconnect = bundle
				.getBoolean("need_reconnect");
		boolean isChangePassword = bundle.getBoolean("change_password");
		String newPassword = bundle.getString("new_password");
		if (isChangePassword) {
			dev.View_Password = newPassword;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the barcode scan result.
		if (requestCode == REQUEST_CODE_GETUID_BY_SCAN_BARCODE) {
			if (resultCode == RESULT_OK) {
				String contents = data.getStringExtra("SCAN_RESULT");
				// Longer scans keep only uppercase letters and digits, one character at a time:
				// "ABCDE-FGHIJ-KLMNO-PQRST" (23 characters) becomes "ABCDEFGHIJKLMNOPQRST" (20);
				// 20 or fewer characters are kept as they are.
				if (contents.length() > 20) {
					String temp = "";
					for (int t = 0; t < contents.length(); t++) {
						if (contents.substring(t, t + 1).matches("[A-Z0-9]{1}"))
							temp = temp + contents.substring(t, t + 1);
					}
					contents = temp;
				}
				edtUID.setText(contents);
			} else if (resultCode != RESULT_CANCELED
					&& requestCode == REQUEST_CODE_ADVANCED) {
				Bundle bundle = data.getExtras();
				switch (resultCode) {
				case RESULT_OK:
					mIsModifyAdvancedSettingAndNeedReconnect = bundle
							.getBoolean("need_reconnect");
					boolean isChangePassword = bundle.getBoolean("change_password");
					String newPassword = bundle.getString("new_password");
					if (isChangePassword) {
						dev.View_Password = newPassword;
					}
					break;
				}
			}
		}
	}

	// 编辑摄像机
	private void EditorHttpCamera(final String name, final String dev_uid,
			String view_pwd) {
		// The request sends the edited view account, the given password and the device credentials
		// from dev, with event notification "3" and channel "1" fixed.
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numCameraGuid", dev.num_camera_guid);
		params.put("vc2ViewAcc", name);
		params.put("vc2ViewPwd", view_pwd);
		params.put("vc2DevName", dev.Dev_Account);
		params.put("vc2DevPwd", dev.Dev_Password);
		params.put("vc2EventNotification", "3");
		params.put("vc2Channel", "1");
		int[] flag = { 1 };
		// A new dialog is made only when none is showing, so a second tap during a request does
		// not send it twice.
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(
					SmartHomeMenuItem_EditorCamera.this, mHandler, params,
					65874, flag);
			sendDialog.show();
		}
	}

	/**
	 * Left empty; views are bound in init instead.
	 */
	@Override
	protected void findViewById() {

	}

	/**
	 * Left empty; setup happens in init.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void onDestroy() {
		// Unregisters before the activity goes away so callbacks from the shared camera stop
		// arriving here.
		if (mCamera != null)
			mCamera.unregisterIOTCListener(this);
		super.onDestroy();
	}

	/**
	 * Created on the main thread, so messages from the send dialog are handled there: 1 is success
	 * with a CameraBean in obj, 0 dismisses the dialog, 2 is ignored, and -1 or any other code
	 * shows obj as a toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// edit request succeeded
				bean = (CameraBean) msg.obj;
				// Integer.valueOf throws NumberFormatException if the returned channel or event
				// value is not a number.
				dev.ChannelIndex = Integer.valueOf(bean.vc2_channel);
				dev.EventNotification = Integer
						.valueOf(bean.vc2_event_notification);
				// The UID is replaced before the database update, so the where clause uses the UID
				// from the response.
				dev.UID = bean.vc2_dev_uid;
				dev.View_Account = bean.vc2_view_acc;
				dev.View_Password = bean.vc2_view_pwd;
				dev.num_camera_guid = bean.num_camera_guid;

				// Only View_Account is written to the local row, taken from the text field rather
				// than from the response.
				ContentValues values = new ContentValues();
				values.put("View_Account",
						edtNickName.getText().toString());
				DBUtil.getInstance(SmartHomeMenuItem_EditorCamera.this)
						.updateData(
								"camera",
								values,
								" num_user_guid = ? AND UID = ? ",
								new String[] { UserInfoBean.getInstance()
										.getNum_user_guid(), dev.UID });

				Intent intent = new Intent(SmartHomeMenuItem_EditorCamera.this,
						SmartHomeMenuItem_Camera.class);
				// Sends the whole DeviceInfo as one extra; the activity stays open after this
				// success case.
				intent.putExtra("dev", dev);
				setResult(RESULT_OK, intent);
				Toast.makeText(SmartHomeMenuItem_EditorCamera.this, "编辑成功",
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(SmartHomeMenuItem_EditorCamera.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				break;
			case 0:
				// Dismissal is guarded so a late 0 message after the dialog is closed does
				// nothing.
				if (sendDialog != null && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			default:
				Toast.makeText(SmartHomeMenuItem_EditorCamera.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Video frames are not used on this screen.
	 */
	@Override
	public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

	}

	/**
	 * Frame statistics are not used on this screen.
	 */
	@Override
	public void receiveFrameInfo(Camera camera, int sessionChannel,
			long bitRate, int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {

	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		// Posts the session state to mYCameraHandler with the camera UUID, so the lookup and UI
		// work run on the main thread.
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
		Message msg = mYCameraHandler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bundle);
		mYCameraHandler.sendMessage(msg);
	}

	@Override
	public void receiveChannelInfo(Camera camera, int sessionChannel,
			int resultCode) {
		// Channel states use the same message code space as session states, so both go through one
		// switch.
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
		bundle.putInt("sessionChannel", sessionChannel);
		Message msg = mYCameraHandler.obtainMessage();
		msg.what = resultCode;
		msg.setData(bundle);
		mYCameraHandler.sendMessage(msg);
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int sessionChannel,
			int avIOCtrlMsgType, byte[] data) {
		// IO control replies are posted with their message type as the code, into the same switch
		// as connection states.
		Bundle bundle = new Bundle();
		bundle.putString("requestDevice", ((MyCamera) camera).getUUID());
		bundle.putInt("sessionChannel", sessionChannel);
		bundle.putByteArray("data", data);
		Message msg = mYCameraHandler.obtainMessage();
		msg.what = avIOCtrlMsgType;
		msg.setData(bundle);
		mYCameraHandler.sendMessage(msg);
	}

	/**
	 * Each message looks up the shared device and camera by UUID, taking the first match ignoring
	 * case, then updates status from the connection state.
	 */
	private Handler mYCameraHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String requestDevice = bundle.getString("requestDevice");
			bundle.getByteArray("data");
			DeviceInfo device = null;
			MyCamera camera = null;

			for (int i = 0; i < SmartHomeMenuItem_Camera.DeviceList.size(); i++) {
				if (SmartHomeMenuItem_Camera.DeviceList.get(i).UUID
						.equalsIgnoreCase(requestDevice)) {
					device = SmartHomeMenuItem_Camera.DeviceList.get(i);
					break;
				}
			}
			for (int i = 0; i < SmartHomeMenuItem_Camera.CameraList.size(); i++) {
				if (SmartHomeMenuItem_Camera.CameraList.get(i).getUUID()
						.equalsIgnoreCase(requestDevice)) {
					camera = SmartHomeMenuItem_Camera.CameraList.get(i);
					break;
				}
			}
			switch (msg.what) {
			case Camera.CONNECTION_STATE_CONNECTING:
				if (camera != null) {
					// Shows "connecting" only when session and channel 0 are not both up, so a
					// late connecting event does not overwrite a connected status.
					if (camera.isSessionConnected()
							&& camera.isChannelConnected(0)) {
						;
					} else {
						if (device != null) {
							device.Status = getText(R.string.connstus_connecting)
									.toString();
							device.Online = false;
						}
					}
					text_dongtai.setText(device.Status);
				}
				break;
			case Camera.CONNECTION_STATE_CONNECTED:
				if (camera != null) {
					// Marks the device online only when session and channel 0 are both connected.
					if (camera.isSessionConnected()
							&& camera.isChannelConnected(0)) {
						if (device != null) {
							device.Status = getText(R.string.connstus_connected)
									.toString();
							device.Online = true;
						}
					} else {
						;
					}
					text_dongtai.setText(device.Status);
				}
				break;
			case Camera.CONNECTION_STATE_DISCONNECTED:
				if (device != null) {
					device.Status = getText(R.string.connstus_disconnect)
							.toString();
					device.Online = false;
					// checkWiFi sleeps ten seconds first, so the disconnect below runs before its
					// reconnect attempt.
					checkWiFi(camera, device);

					text_dongtai.setText(device.Status);
				}
				if (camera != null) {
					camera.disconnect();
				}
				break;
			case Camera.CONNECTION_STATE_UNKNOWN_DEVICE:
				if (device != null) {
					device.Status = getText(R.string.connstus_unknown_device)
							.toString();
					device.Online = false;
					checkWiFi(camera, device);

					text_dongtai.setText(device.Status);
				}
				if (camera != null) {
					camera.disconnect();
				}
				break;
			case Camera.CONNECTION_STATE_TIMEOUT:
				if (device != null) {
					// A timeout shows the same disconnect text as a plain disconnection.
					device.Status = getText(R.string.connstus_disconnect)
							.toString();
					device.Online = false;
					checkWiFi(camera, device);

					text_dongtai.setText(device.Status);
				}
				if (camera != null) {
					camera.disconnect();
				}
				break;
			case Camera.CONNECTION_STATE_UNSUPPORTED:
				// Unsupported sessions leave the status unchanged.
				break;
			case Camera.CONNECTION_STATE_CONNECT_FAILED:
				if (device != null) {
					device.Status = getText(R.string.connstus_connection_failed)
							.toString();
					device.Online = false;
					checkWiFi(camera, device);

					text_dongtai.setText(device.Status);
				}
				if (camera != null) {
					camera.disconnect();
				}
				break;
			case Camera.CONNECTION_STATE_WRONG_PASSWORD:
				if (device != null) {
					device.Status = getText(R.string.connstus_wrong_password)
							.toString();
					device.Online = false;
					checkWiFi(camera, device);

					text_dongtai.setText(device.Status);
				}
				if (camera != null) {
					camera.disconnect();
				}
				break;
			}
			if (device != null) {
				// After any message the device records the camera's current session mode.
				device.Mode = camera.getSessionMode();
			}

			super.handleMessage(msg);
		}
	};

	// waits ten seconds, then re-registers and reconnects the camera
	private void checkWiFi(final MyCamera camera, final DeviceInfo dev) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Ten one-second sleeps; an interrupted sleep skips the increment, so an interrupt
				// does not end the wait early.
				int nCount = 0;
				while (true) {
					try {
						Thread.sleep(1000);
						nCount++;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (nCount == 10) {
						break;
					}
				}

				// Drops this activity as listener before adding it again below.
				if (camera != null)
					camera.unregisterIOTCListener(SmartHomeMenuItem_EditorCamera.this);
				// The dev parameter shadows the field, so this match uses the device passed in
				// from mYCameraHandler.
				if (dev.UUID.equalsIgnoreCase(camera.getUUID())
						&& dev.UID.equalsIgnoreCase(camera.getUID())) {
					camera.registerIOTCListener(SmartHomeMenuItem_EditorCamera.this);

					// sync device status
					if (!mCamera.isSessionConnected()) {
						// Reconnecting here starts the channel with Dev_Account and
						// Dev_Password, as init does.
						camera.connect(dev.UID);
						// Starts the default channel with the device account and password from the
						// passed device, then repeats the status and settings requests made in
						// init.
						camera.start(MyCamera.DEFAULT_AV_CHANNEL,
								dev.Dev_Account, dev.Dev_Password);
						camera.sendIOCtrl(
								MyCamera.DEFAULT_AV_CHANNEL,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ,
								AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq
										.parseContent());
						camera.sendIOCtrl(
								MyCamera.DEFAULT_AV_CHANNEL,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
								AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq
										.parseContent());
						camera.sendIOCtrl(
								MyCamera.DEFAULT_AV_CHANNEL,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ,
								AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq
										.parseContent());
						// time zone request
						camera.sendIOCtrl(
								MyCamera.DEFAULT_AV_CHANNEL,
								928,
								AVIOCTRLDEFs.SMsgAVIoctrlTimeZone
										.parseContent());
					}
				}
			}
		}).start();
	}

}
