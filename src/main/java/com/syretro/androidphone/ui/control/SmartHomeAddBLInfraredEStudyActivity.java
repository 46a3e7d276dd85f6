/*
 * Lets the user learn up to five infrared codes onto five on-screen buttons through an infrared
 * transponder. It then either registers a new device with the server (add mode, when the
 * "fromWhere" extra is "add") or saves the changed codes of an existing device. The learned codes
 * live in jsonCmd under the keys "button1" to "button5", and each button's tag marks it as
 * unlearned (1) or learned (2). Device calls go through mBlNetwork.dnaControl on worker threads,
 * with jsonDev describing the target. Server requests go through CommonLoadingSendDialog with
 * mHandler, each passing a one-element flag array whose value matches an mHandler case.
 */
package com.syretro.androidphone.ui.control;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.CommonPointDialog;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.EditUserEle;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeAddBLInfraredEStudyActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
	private Button mLeft_Button;// 左边按钮
	private Button mRight_Button;// 右边按钮
	private TextView mCommon_title_TextView;// 标题
	private RelativeLayout mCustom_Control;
	private CommonLoadingSendDialog sendDialog;// 网络请求加载对话框
	private String numUser2ctrl2devGuid;
	private String vc2DevName = ""; // 数据库String列设备名
	/**
	 * Maps each "buttonN" key to its learned code string, or to "" while that button is unlearned;
	 * init seeds all five keys, so getString never fails for them in add mode.
	 */
	private JSONObject jsonCmd; // 存储命令
	/**
	 * Device descriptor with a "mac" entry added; BcUtil turns it into the device-info and control
	 * strings for every dnaControl call.
	 */
	private JSONObject jsonDev;
	/**
	 * Holds button1 to button5 in order, so index i pairs with the jsonCmd key "button" + (i + 1).
	 */
	private Button[] buttonList;
	private String mRM2SendData; // rm2解码的发送数据
	private Button button1, button2, button3, button4, button5;
	private String numInfraredTransGuid;
	private String fromWhere; // 该类从哪里改造过来
	private NetworkAPI mBlNetwork;
	/**
	 * MAC of the transponder, copied into jsonDev and, in add mode, stored as vc2_dev_code of the
	 * new database row.
	 */
	private String mac;
	private BroadlinkControlUtil BcUtil;

	private int mProgress = 0;
	private TextView mTemperature_Text;// 温度值
	private ImageView img;
	private Thread thread;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * its cases may touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (sendDialog != null && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			case 1:
				UserAddEle addele = (UserAddEle) msg.obj;
				// Only the server flag "1" counts as success; any other value leaves the screen
				// open so the user can press save again.
				if ("1".equals(addele.num_flag)) {
					Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, "添加成功", 2).show();
					ContentValues values = new ContentValues();
					values.put("num_user2ctrl2dev_guid", addele.electricBean.num_user2ctrl2dev_guid);
					values.put("num_user_guid", addele.electricBean.num_user_guid);
					values.put("vc2_user_account", addele.electricBean.vc2_user_account);
					values.put("vc2_dev_code", addele.electricBean.vc2_dev_code);
					values.put("vc2_nodeid", addele.electricBean.vc2_nodeid);
					values.put("vc2_dev_name", addele.electricBean.vc2_dev_name);
					values.put("vc2_dev_flag", addele.electricBean.vc2_dev_flag);
					values.put("num_status", addele.electricBean.num_status);
					values.put("num_isintelligent", addele.electricBean.num_isintelligent);
					values.put("vc2_equtype_code", addele.electricBean.vc2_equtype_code);
					values.put("vc2_smartequ_statuscmd", addele.electricBean.vc2_smartequ_statuscmd);
					values.put("vc2_agree_version", addele.electricBean.vc2_agree_version);
					values.put("vc2_real_equtype_code", addele.electricBean.vc2_real_equtype_code);
					values.put("vc2_real_equbrand", addele.electricBean.vc2_real_equbrand);
					// This row copies the full learned-code JSON from the server's reply, rather
					// than the local jsonCmd.
					values.put("vc2_addequ_cmd", addele.electricBean.vc2AddequCmd);
					// 新增两列
					values.put("num_infrared_trans_guid", numInfraredTransGuid);
					// ContentValues keeps the last value put for a key, so the transponder MAC
					// replaces the vc2_dev_code copied from the server a few lines above.
					values.put("vc2_dev_code", mac); // 作为MAC用

					DBUtil.getInstance(SmartHomeAddBLInfraredEStudyActivity.this).insertData(values, 1);
					// 清除上一级acticity
					CommonActivityManager.getActivityManager().popActivityOne(SmartHomeAddBLInfraredRemoteActivity.class);
					finish();
				} else {
					Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, "添加失败", 2).show();
				}
				break;
			case 2:
				String text = null;
				electricBean = (ElectricBean) msg.obj;
				mCommon_title_TextView.setText(electricBean.vc2_dev_name);
				try {
					// Replaces the local codes with the server's copy; each button whose stored
					// code is non-empty is then tagged 2, so a click sends that code instead of
					// learning.
					jsonCmd = new JSONObject(electricBean.vc2AddequCmd);
					for (int i = 0; i < buttonList.length; i++) {
						text = "button" + (i + 1);
						// getString throws if a key is absent; the catch then skips the remaining
						// buttons, the mac assignment and the refresh.
						if (!TextUtils.isEmpty(jsonCmd.getString(text))) {
							buttonList[i].setTag(2);
						}
					}
					mac = electricBean.vc2_dev_code; // 用作返回键发送命令使用
					RM2refresh();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// 保存修改后的命令
				EditUserEle edit = (EditUserEle) msg.obj;
				// The reply is compared to the string "true"; only then is the local row updated,
				// so the database never holds codes the server rejected.
				if ("true".equals(edit.result)) {
					ContentValues values = new ContentValues();
					values.put("vc2_addequ_cmd", jsonCmd.toString());
					// The whole jsonCmd string overwrites vc2_addequ_cmd of the row that matches
					// both the logged-in user and this device.
					DBUtil.getInstance(SmartHomeAddBLInfraredEStudyActivity.this).updateData("devices", values, " num_user_guid = ? AND num_user2ctrl2dev_guid = ? ", new String[] { UserInfoBean.getInstance().getNum_user_guid(), electricBean.num_user2ctrl2dev_guid });
					Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, "保存成功", Toast.LENGTH_LONG).show();
					// In edit mode the save is triggered by the back button, so a successful save
					// also closes the screen; in add mode the screen stays open.
					if (!"add".equals(fromWhere)) {
						finish();
					}
				} else {
					Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, "保存失败，请重新点击确定", Toast.LENGTH_LONG).show();
				}
				break;
			case 4:
				break;
			default:
				// Any other msg.what is treated as an error and shows msg.obj as text, with null
				// shown as "null".
				Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, String.valueOf(msg.obj), 2).show();
				break;
			}
		}
	};
	private ArrayList<BroadLinkEquEntity> deviceArrayList; // 设备表数据
	private String CODE = "code";
	private String MSG = "msg";
	private String api_id = "api_id";
	private String command = "command";
	private AlertDialog mAlertDialog;
	/**
	 * Poll counter shared by the learning timer in RM2Study and by RM2Code, which resets it to 0
	 * once a code arrives.
	 */
	private boolean running; // 学习按钮旋转开关
	/**
	 * Counts learning polls, one per second; it is reset to 0 whenever learning ends, by success,
	 * timeout, cancel or failure.
	 */
	private int timers;
	private ElectricBean electricBean;
	private int name_mSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addblinfraredestudyactivity);
		BcUtil = new BroadlinkControlUtil();
		jsonCmd = new JSONObject();
		mBlNetwork = SyreTroApplication.mBlNetwork;
		fromWhere = getIntent().getStringExtra("fromWhere");
		// init must run first, because both branches below write to buttons and to the jsonCmd it
		// creates.
		init();
		if ("add".equals(fromWhere)) {
			// 初始化名称列表
			name_mSelect = getIntent().getIntExtra("name_mSelect", 0);
			numInfraredTransGuid = getIntent().getStringExtra("numInfraredTransGuid");
			vc2DevName = getIntent().getStringExtra("vc2DevName");
			mCommon_title_TextView.setText(vc2DevName);
			// In add mode the MAC comes from the transponder row that is looked up by the guid
			// passed in the intent.
			mac = DBUtil.getInstance(this).queryInfraredTransByInfraredGuid(numInfraredTransGuid).vc2_dev_code;

			try {
				jsonDev = new JSONObject(getIntent().getStringExtra("jsonDev"));
				jsonDev.put("mac", mac);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Edit mode takes the saved device from the intent; its vc2AddequCmd holds the button
			// codes learned earlier.
			electricBean = (ElectricBean) getIntent().getSerializableExtra("equBean");
			try {
				// 用作返回键发送查询命令使用
				mac = electricBean.vc2_dev_code;
				jsonDev = new JSONObject(electricBean.vc2AddequCmd);
				jsonDev.put("mac", mac);
				mCommon_title_TextView.setText(electricBean.vc2_dev_name);
				jsonCmd = new JSONObject(electricBean.vc2AddequCmd);
				// Replaces the jsonDev built two lines above with the command JSON of the linked
				// transponder row, so device calls address the transponder; "mac" is put again
				// because this is a new object.
				jsonDev = new JSONObject(DBUtil.getInstance(this).queryInfraredTransByInfraredGuid(electricBean.num_infrared_trans_guid).vc2_addequ_cmd);
				jsonDev.put("mac", mac);
				String text = "";
				// Marks already-learned buttons with tag 2; a missing key throws, and the catch
				// then skips RM2refresh as well.
				for (int i = 0; i < buttonList.length; i++) {
					text = "button" + (i + 1);
					if (!TextUtils.isEmpty(jsonCmd.getString(text))) {
						buttonList[i].setTag(2);
					}
				}
				RM2refresh();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void findViewById() {

	}

	/**
	 * Binds the title bar and the five buttons, and labels the title buttons by mode: cancel and
	 * save when adding, return and refresh when editing.
	 */
	private void init() {
		mLeft_Button = (Button) findViewById(R.id.left_Button);
		mRight_Button = (Button) findViewById(R.id.right_Button);
		mCommon_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		mLeft_Button.setOnClickListener(this);
		mRight_Button.setOnClickListener(this);
		mCustom_Control = (RelativeLayout) findViewById(R.id.custom_control);
		mTemperature_Text = (TextView) findViewById(R.id.temperature_text);
		if ("add".equals(fromWhere)) {
			mRight_Button.setText(R.string.keep);
			mLeft_Button.setText(R.string.cancel);
		} else {
			mLeft_Button.setText(R.string.Return);
			mRight_Button.setText(R.string.refresh);
		}
		buttonList = new Button[5];
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		buttonList[0] = button1;
		buttonList[1] = button2;
		buttonList[2] = button3;
		buttonList[3] = button4;
		buttonList[4] = button5;
		// 设置点击和长按事件，同时初始化存放命令的标签
		for (int i = 0; i < buttonList.length; i++) {
			buttonList[i].setOnClickListener(this);
			buttonList[i].setOnLongClickListener(this);
			// Tag 1 means unlearned; it becomes 2 when a code is loaded or learned, and onClick
			// reads it to choose between learning and sending.
			buttonList[i].setTag(1);
			try {
				jsonCmd.put("button" + (i + 1), "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		button1.setBackgroundResource(R.drawable.common_switch_selector);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			if ("add".equals(fromWhere)) {
				// isCmdChange becomes true only after a successful learning poll, so leaving
				// without learning anything needs no confirmation.
				if (isCmdChange == true) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setTitle("\n如果取消您新学习的按键将不被保存，您确定要取消吗？\n");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.create().show();
				} else {
					finish();
				}
			} else {
				if (isCmdChange == true) {
					// In edit mode, leaving with changed codes saves them on the server first;
					// handler case 3 then finishes the screen on success.
					updateBroadLinkEquToRm2();
				} else {
					finish();
				}
			}
			break;
		case R.id.right_Button:
			if ("add".equals(fromWhere)) {
				addBroadLinkEquToRm2();
			} else {
				RM2refresh();
			}
			break;

		case R.id.button1:
			// The tag is stored as an Integer, so it is read back through its string form and
			// compared with 1.
			if (Integer.valueOf(button1.getTag().toString()) == 1) {
				String text = "button1";
				studyAlertDialog(button1, text);
			} else {
				try {
					rM2send(jsonCmd.getString("button1"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.button2:
			if (Integer.valueOf(button2.getTag().toString()) == 1) {
				studyAlertDialog(button2, "button2");
			} else {
				try {
					rM2send(jsonCmd.getString("button2"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.button3:
			if (Integer.valueOf(button3.getTag().toString()) == 1) {
				studyAlertDialog(button3, "button3");
			} else {
				try {
					rM2send(jsonCmd.getString("button3"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		case R.id.button4:
			if (Integer.valueOf(button4.getTag().toString()) == 1) {
				studyAlertDialog(button4, "button4");
			} else {
				try {
					rM2send(jsonCmd.getString("button4"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.button5:
			if (Integer.valueOf(button5.getTag().toString()) == 1) {
				studyAlertDialog(button5, "button5");
			} else {
				try {
					rM2send(jsonCmd.getString("button5"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	private void studyAlertDialog(Button bu, String bt) {
		RM2Study(bu, bt);
	}

	/**
	 * Shows a loading dialog, then runs the device call on a new thread, because dnaControl
	 * returns its result directly and would block the UI thread.
	 */
	private void rM2send(final String sendCode) {
		final CommonLoadingDialog SP2dialog = new CommonLoadingDialog(SmartHomeAddBLInfraredEStudyActivity.this, 20, false, "控制失败");
		SP2dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				RM2Send(sendCode, SP2dialog);
			}
		}).start();

	}

	// RM发射码
	private String RM2Send(final String sendCode, final CommonLoadingDialog SP2dialog) {
		// Builds the device-info and send-code strings from jsonDev; sendCode is the learned
		// string stored in jsonCmd for the pressed button.
		String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
		String dnacontrolstring = BcUtil.sendRmCodejsonstring(0, jsonDev, sendCode);
		String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
		JsonObject out = new JsonParser().parse(controlresult).getAsJsonObject();
		int code = out.get(CODE).getAsInt();

		LogUtil.d("broadlink", "RM2Send..code= " + code);
		// A result code of 0 means success, and -7 prompts the user to delete and re-add the
		// device; any other code shows a generic control-failure toast.
		if (code == 0) { // 0-- Success 成功
			if (SP2dialog != null && SP2dialog.isShowing()) {
				SP2dialog.dismiss();
			}
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, " 控制成功", 2).show();
				}
			});
		} else if (code == -7) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (SP2dialog != null && SP2dialog.isShowing()) {
						SP2dialog.dismiss();
					}
					CommonPointDialog point = new CommonPointDialog(SmartHomeAddBLInfraredEStudyActivity.this, "设备认证失败，请删除设备，重新添加。");
					point.show();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					if (SP2dialog != null && SP2dialog.isShowing()) {
						SP2dialog.dismiss();
					}
					Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, "控制失败", 2).show();
				}
			});
		}
		// Returns the raw result JSON; the callers shown here ignore it and rely on the toasts and
		// dialogs above.
		return controlresult;
	}

	// 红外学习
	private String studyBroadRm() {
		// Called once at the start of learning, on the worker thread started by RM2Study;
		// codeBroadRm then fetches the captured code.
		String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
		String dnacontrolstring = BcUtil.creatcontroljsonstring(3, 0, jsonDev);
		String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
		return controlresult;
	}

	// RM获取学习状态
	private String codeBroadRm() {
		// Polled once per second by the timer in RM2Study, through RM2Code, until a code arrives,
		// the user cancels, or 30 polls pass.
		String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
		String dnacontrolstring = BcUtil.creatcontroljsonstring(4, 0, jsonDev);
		String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
		return controlresult;
	}

	/**
	 * 查询设备红外命令状态
	 */
	private void queryInfraredControl() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", numUser2ctrl2devGuid);
		int[] flag = { 2 };
		// Creates a new request only when no request dialog is showing, so a second tap while one
		// is pending is ignored.
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(SmartHomeAddBLInfraredEStudyActivity.this, mHandler, params, 66050, flag);
			sendDialog.show();
		}
	}

	/**
	 * 新增用户设备【WEB】
	 */
	private void addBroadLinkEquToRm2() {
		// In add mode this sends all learned codes as vc2AddequCmd along with the transponder guid
		// and device name; handler case 1 stores the reply.
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numInfraredTransGuid", numInfraredTransGuid);
		params.put("vc2DevCode", "");
		params.put("vc2EqutypeCode", "31");
		params.put("vc2AgreeVersion", "IR");
		params.put("vc2Rmk", "");
		params.put("vc2DevName", vc2DevName);
		params.put("vc2RealEqutypeCode", "2h");
		params.put("vc2BrandCode", "06");
		params.put("vc2AddequCmd", jsonCmd.toString());

		int[] flag = { 1 };
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(SmartHomeAddBLInfraredEStudyActivity.this, mHandler, params, 65943, flag);
			sendDialog.show();
		}
	}

	/**
	 * 修改add_equ_cmd命令【WEB】
	 */
	private void updateBroadLinkEquToRm2() {
		// Identifies the device by its server guid and resends the full jsonCmd, so unchanged
		// buttons are sent again with the new ones.
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", electricBean.num_user2ctrl2dev_guid);
		params.put("vc2AddequCmd", jsonCmd.toString());
		params.put("vc2DevName", electricBean.vc2_dev_name);
		params.put("vc2EqutypeCode", electricBean.vc2_equtype_code);
		int[] flag = { 3 };
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(SmartHomeAddBLInfraredEStudyActivity.this, mHandler, params, 65944, flag);
			sendDialog.show();
		}
	}

	// 学习码Dialog
	private void RM2Study(final Button bu, final String bt) {
		// The study request runs on a worker thread, and its result is handled on the UI thread,
		// because success opens a dialog.
		new Thread(new Runnable() {
			public void run() {
		final String outString = studyBroadRm();
		runOnUiThread(new Runnable() {
			public void run() {
		JsonObject out = new JsonObject();

		out = new JsonParser().parse(outString).getAsJsonObject();
		// The result string must be JSON with an integer "code" field, or parsing throws.
		int code = out.get(CODE).getAsInt();
		LogUtil.d("broadlink", " 指令学习 code =  " + code);

		if (code == 0) {
			mAlertDialog = new AlertDialog.Builder(SmartHomeAddBLInfraredEStudyActivity.this).create();
			mAlertDialog.show();
			mAlertDialog.getWindow().setContentView(R.layout.alertdialog_progress);
			img = (ImageView) mAlertDialog.findViewById(R.id.rotate);
			Button clean_button = (Button) mAlertDialog.findViewById(R.id.clean_button);
			Animation mRotateAnim = AnimationUtils.loadAnimation(SmartHomeAddBLInfraredEStudyActivity.this, R.anim.img_rotate);
			mRotateAnim.setInterpolator(new LinearInterpolator());
			img.clearAnimation();
			img.startAnimation(mRotateAnim);
			// Created on the UI thread inside runOnUiThread, so each poll tick runs on the main
			// thread.
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				public void run() {
					// With timers starting at 0, ticks 1 to 30 each poll once; tick 31 finds
					// timers at 30, resets it and closes the dialog, about 31 seconds after start.
					if (timers < 30) {
						timers++;
						// The next tick is posted before RM2Code runs, so a successful poll must
						// remove that pending tick, which RM2Code does with removeCallbacks.
						handler.postDelayed(this, 1000);
						RM2Code(bu, bt, handler, this);
					} else {
						timers = 0;
						img.clearAnimation();
						handler.removeCallbacks(this);
						mAlertDialog.dismiss();
					}
				}
			};
			handler.postDelayed(runnable, 1000);
			clean_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					img.clearAnimation();
					// Cancelling removes the pending tick and resets timers, so the next learning
					// session again gets 30 polls.
					handler.removeCallbacks(runnable);
					timers = 0;
					mAlertDialog.dismiss();
				}
			});
		} else if (code == -7) {
			CommonPointDialog point = new CommonPointDialog(SmartHomeAddBLInfraredEStudyActivity.this, "获取设备信息失败，请重新连接到添加时候的Wi-Fi点击刷新按钮重新加载新的信息，才可以远程控制。");
			point.show();
		} else {
			Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, getString(com.syretro.androidphone.R.string.unknown_error_info), 2).show();
			// A failed start still resets timers, so a later attempt begins counting from 0.
			timers = 0;
		}
			}
		});
			}
		}).start();
	}

	/**
	 * Runs one learning poll on its own thread; handler and runnable are the timer from RM2Study,
	 * passed in so a result can stop further polling.
	 */
	private void RM2Code(final Button bu, final String bt, final Handler handler, final Runnable runnable) {
		// Cleared before each poll, so a stale code from an earlier poll is never stored under the
		// new button.
		mRM2SendData = "";
		new Thread(new Runnable() {
			public void run() {
				JsonObject out = new JsonObject();
				JsonObject out1 = new JsonObject();
				String outString = codeBroadRm();
				out = new JsonParser().parse(outString).getAsJsonObject();
				int code = out.get(CODE).getAsInt();
				if (code == 0) {
					// Set for any successful poll, even one whose data is empty, so the back
					// button then asks for confirmation or saves.
					isCmdChange = true;
					out1 = out.get("response").getAsJsonObject();
					JsonObject rm_code_res_t = out1.get("rm_code_res_t").getAsJsonObject();
					// The learned code is read from response.rm_code_res_t.data; a missing field
					// throws on this worker thread.
					mRM2SendData = rm_code_res_t.get("data").getAsString();
					if (mRM2SendData != null && !mRM2SendData.equals("")) {
						try {
							// Tag 2 makes the next short click send this code instead of learning
							// again.
							bu.setTag(2);
							timers = 0;
							// Stores the code under the button's key, such as "button3"; it is
							// sent to the server only when the user saves.
							jsonCmd.put(bt, mRM2SendData);
							runOnUiThread(new Runnable() {
								public void run() {
									img.clearAnimation();
									mAlertDialog.dismiss();
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
						handler.removeCallbacks(runnable);
					}
					LogUtil.d("", mRM2SendData);
				}
			}
		}).start();
	}

	// 刷新
	private void RM2refresh() {
		// The dialog is created on the calling thread, so this method must be called from the UI
		// thread, as onCreate, handler case 2 and the refresh button all do.
		final CommonLoadingDialog refreshDialog = new CommonLoadingDialog(SmartHomeAddBLInfraredEStudyActivity.this, 20, true, "");
		refreshDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonObject out = new JsonObject();
				JsonObject out1 = new JsonObject();
				out.addProperty(api_id, 131);
				out.addProperty(command, "rm2_refresh");
				out.addProperty("mac", mac);
				String jsonIn = out.toString();
				LogUtil.d("broadlink", " 指令发送 ");
				String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
				// Builds the refresh request from jsonDev; only the parsed dnaControl result is
				// used below.
				String dnacontrolstring = BcUtil.creatcontroljsonstring(0, 0, jsonDev);
				String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);
				out = new JsonParser().parse(controlresult).getAsJsonObject();
				int code = out.get(CODE).getAsInt();
				LogUtil.d("broadlink", "code= " + code);

				// 获取温度值
				if (code == 0) { // 0-- Success 成功;
					out1 = out.getAsJsonObject("response");
					JsonObject rm_refresh_res_t = out1.getAsJsonObject("rm_refresh_res_t");
					JsonObject status = rm_refresh_res_t.getAsJsonObject("status");
					JsonObject rm_status_t = status.getAsJsonObject("rm_status_t");
					String temp_integer = rm_status_t.get("temp_integer").getAsString();
					String temp_decimal = rm_status_t.get("temp_decimal").getAsString();
					// The integer and decimal parts are joined as text and parsed, then rounded
					// half-up to a whole degree: "24" and "5" give 24.5, shown as 25.
					double gettem = Double.valueOf(temp_integer + "." + temp_decimal);
					BigDecimal b = new BigDecimal(gettem);
					final String tem1 = b.setScale(0, BigDecimal.ROUND_HALF_UP) + "";
					runOnUiThread(new Runnable() {
						public void run() {
							refreshDialog.dismiss();
							mTemperature_Text.setText(tem1);
						}
					});
				} else if (code == -7) {
					runOnUiThread(new Runnable() {
						public void run() {
							refreshDialog.dismiss();
							CommonPointDialog point = new CommonPointDialog(SmartHomeAddBLInfraredEStudyActivity.this, "设备认证失败，请删除设备，重新添加。");
							point.show();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							refreshDialog.dismiss();
							Toast.makeText(SmartHomeAddBLInfraredEStudyActivity.this, "未获取到电器状态，请点击刷新重试。", 2).show();
						}
					});
				}
			}
		}).start();
	}

	// 长按按键重新学习
	@Override
	public boolean onLongClick(View v) {
		// A long press always starts learning, even on a button tagged 2, so a new code replaces
		// the one stored in jsonCmd.
		switch (v.getId()) {
		case R.id.button1:
			String text1 = "button1";
			studyAlertDialog(button1, text1);
			break;
		case R.id.button2:
			String text2 = "button2";
			studyAlertDialog(button2, text2);
			break;
		case R.id.button3:
			String text3 = "button3";
			studyAlertDialog(button3, text3);
			break;
		case R.id.button4:
			String text4 = "button4";
			studyAlertDialog(button4, text4);
			break;
		case R.id.button5:
			String text5 = "button5";
			studyAlertDialog(button5, text5);
			break;
		}
		// Returning true consumes the press, so no click follows when the finger lifts.
		return true;
	}
	
	/**
	 * Becomes true after any successful learning poll and is never set back to false here; the
	 * left button reads it to decide whether to confirm or save.
	 */
	private boolean isCmdChange = false;
	
	String infrareadCmd = "";
	/**
	 * 修改广播红外转发器命令
	 */
	public void updateBroadlinkCmd(String guidAddEquCmds) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("guidAddEquCmds", guidAddEquCmds);
		int[] flag = { 4 };
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(SmartHomeAddBLInfraredEStudyActivity.this, mHandler, params, 66053, flag);
			sendDialog.show();
		}
	}

}
