/*
 * Drives an infrared air conditioner through an RM2 hub using the Broadlink and CloudCondition
 * libraries. A code library file (.gz) is loaded with CloudCondition into index arrays for power
 * state, mode, wind speed and temperature. Temperature, power and option presses turn the current
 * indices into a control code, which is sent to the hub on a worker thread. With fromWhere "add",
 * the library is read at once and the right button saves the device to the server and the local
 * database. Otherwise the device comes from an ElectricBean, the library is downloaded first, and
 * the right button refreshes the temperature the hub reports. Worker threads report back through
 * runOnUiThread or mHandler.
 */
package com.syretro.androidphone.ui.control;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.cloudcondition.CloudCondition;
import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.CommonSHABLADialogAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.CommonPointDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserAddEle;
import com.syretro.net.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能电器-空调.
 */
public class SmartHomeAddBLInfraredECloudAirConActivity extends BaseActivity
		implements View.OnClickListener {

	/**
	 * Set only on the device control path; it supplies the device GUID, dev code, display name and
	 * the vc2AddequCmd JSON saved when the device was added.
	 */
	private ElectricBean equBean;
	private NetworkAPI mBlNetwork;
	private BroadlinkControlUtil BcUtil;
	private CommonLoadingSendDialog sendDialog;
	/**
	 * jsonDev describes the hub for BroadlinkControlUtil and gets mDev_code under "mac" in both
	 * branches of onCreate. jsonCmd holds the name and download_url JSON that addBroadLinkEquToRm2
	 * stores as vc2AddequCmd.
	 */
	private JSONObject jsonDev, jsonCmd;
	private String numUser2ctrl2devGuid;
	private String numInfraredTransGuid;
	private String mDev_code = "";
	private File resultFile;
	private int data;
	/**
	 * Filled by getPath from the library's status, windspeed, temperature and mode strings. The
	 * button handlers index these arrays directly, so they must be loaded before any control
	 * button is pressed.
	 */
	private int[] mStatusArray;
	private int[] mWindspeedArray;
	private int[] mTemperatureArray;
	private int[] mModeArray;
	/**
	 * mTemperatureInt is the current index into mTemperatureArray; mTemperatureIntMax is that
	 * array's length.
	 */
	private int mTemperatureInt;
	private int mTemperatureIntMax;
	private int mProgress = 0;
	private String download = "";
	private FileUtils fileUtils = new FileUtils();
	private String name = "";
	private String path = "";
	private String fileName = "";
	private CloudCondition condition = new CloudCondition();

	/**
	 * Key names used for the Gson request object in RM2Send2 and for reading "code" from hub
	 * results.
	 */
	private String api_id = "api_id";
	private String command = "command";
	private String CODE = "code";
	private String MSG = "msg";
	private Button mLeft_Button;
	private Button mRight_Button;
	private TextView mCommon_title_TextView;
	/* 设置温度 */
	private TextView mTemperature_Text;
	/* 开关 */
	private Button mTemperature_Button;
	private Button mHeating_Up;
	private Button mLeft_Wind;
	private Button mRight_Humidifier;
	private Button mCooling_Down;
	private TextView mTemperature_Num;
	private RelativeLayout mCustom_Control;
	private String msg = "";
	private String vc2DevName;
	private int mSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addblinfraredestudyactivity);
		// init must run before the branches below, because they set text on mRight_Button and the
		// title view that init looks up.
		init();
		BcUtil = new BroadlinkControlUtil();
		mBlNetwork = SyreTroApplication.mBlNetwork;
		fromWhere = getIntent().getStringExtra("fromWhere");
		if ("add".equals(fromWhere)) {// 选择品牌跳转过来的
			vc2DevName = getIntent().getStringExtra("vc2DevName");
			mSelect = getIntent().getIntExtra("name_mSelect", 0);
			numInfraredTransGuid = getIntent().getStringExtra(
					"numInfraredTransGuid");
			download = getIntent().getStringExtra("download");
			name = getIntent().getStringExtra("name");
			// getPath runs before jsonDev is set, so here it only loads the library. If it calls
			// finish, the rest of onCreate still runs.
			getPath(name);
			// The hub's dev code comes from the local infrared transponder record and is later
			// sent as the "mac" for every control call.
			mDev_code = DBUtil.getInstance(this)
					.queryInfraredTransByInfraredGuid(numInfraredTransGuid).vc2_dev_code;
			mRight_Button.setBackgroundResource(R.color.Transparent);
			mRight_Button.setText("保存");
			try {
				jsonDev = new JSONObject(getIntent().getStringExtra("jsonDev"));
				jsonDev.put("mac", mDev_code);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {// 设备单一控制跳转过来的
			// For an already saved device, the hub description comes from the local infrared
			// record, and the library name and URL come from the JSON written at add time. The
			// library is then downloaded on a worker thread, which loads it and refreshes the
			// temperature when it finishes.
			equBean = (ElectricBean) getIntent().getSerializableExtra(
					"equBean");
			numUser2ctrl2devGuid = equBean.num_user2ctrl2dev_guid;
			mDev_code = equBean.vc2_dev_code;
			vc2DevName = equBean.vc2_dev_name;
			try {
				jsonDev = new JSONObject(DBUtil
						.getInstance(this)
						.queryInfraredTransByInfraredGuid(
								equBean.num_infrared_trans_guid).vc2_addequ_cmd);
				jsonDev.put("mac", mDev_code);
				jsonCmd = new JSONObject(equBean.vc2AddequCmd);
				name = jsonCmd.getString("name");
				download = jsonCmd.getString("download_url");
				new Thread(downloadRun).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mLeft_Button.setText("返回");
			mRight_Button.setText("刷新");
		}
		mCommon_title_TextView.setText(vc2DevName);
		// getmCondd may have replaced name with the library's info name, so path and fileName here
		// follow that value.
		if (name != null) {
			path = fileUtils.isNumeric(name);
			fileName = fileUtils.isNumeric_(name);
		}

	}

	/**
	 * Derives path and fileName from name, parses <sd>/path/fileName.gz with CloudCondition, and
	 * converts the four option strings into int arrays. A nonzero result code shows a toast and
	 * finishes the activity.
	 */
	private void getPath(String name) {
		if (name != null) {
			path = fileUtils.isNumeric(name);
			fileName = fileUtils.isNumeric_(name);
		}

		String SD = fileUtils.getSDPath() + "/" + path + "/" + fileName + ".gz";
		// The library is parsed only when isFileExist reports false for this path.
		if (!fileUtils.isFileExist(SD)) {
			mCondd = condition.getACInfoWithFilePath(SD);
			Log.i("", "----获取码的mCondd--添加BUTTON-----------------" + mCondd + "SD=====" + SD);
			int code_get = getmCondd(mCondd);
			if (code_get == 0) {
				mStatusArray = fileUtils.getString(status);
				mWindspeedArray = fileUtils.getString(windspeed);
				mTemperatureArray = fileUtils.getString(temperature);
				mModeArray = fileUtils.getString(mode);

				// The starting index is the middle entry: a 15-entry array gives index 7 and a max
				// of 15.
				mTemperatureInt = mTemperatureArray.length / 2;
				mTemperatureIntMax = mTemperatureArray.length;
				LogUtil.d("", "mT=========" + mTemperatureInt + "======"
						+ mTemperatureIntMax);
			} else {
				LogUtil.d("", "mT====code_get=====" + code_get);
				Toast.makeText(this, "没有配置成功，请重新点击", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}
	}

	/**
	 * Reads "msg" and "code" from the CloudCondition JSON; only when code is 0 does it copy the
	 * info fields into name, mode, windspeed, status and temperature. If parsing throws before
	 * "code" is read, 0 is returned, and getPath treats that as success.
	 */
	private int getmCondd(String json) {
		int code = 0;
		try {
			JSONObject object = new JSONObject(json);
			msg = object.getString("msg");
			code = object.getInt("code");
			if (code == 0) {
				JSONObject object2 = object.getJSONObject("info");
				name = object2.getString("name");
				mode = object2.getString("mode");
				windspeed = object2.getString("windspeed");
				status = object2.getString("status");
				temperature = object2.getString("temperature");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return code;
	}

	/**
	 * Looks up the title bar and control views, routes every click to onClick, hides the custom
	 * control area and sets the initial power state.
	 */
	private void init() {
		mLeft_Button = (Button) findViewById(R.id.left_Button);
		mRight_Button = (Button) findViewById(R.id.right_Button);
		mCommon_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		mLeft_Button.setOnClickListener(this);
		mRight_Button.setOnClickListener(this);

		mTemperature_Text = (TextView) findViewById(R.id.temperature_text);
		mTemperature_Button = (Button) findViewById(R.id.button1);
		mHeating_Up = (Button) findViewById(R.id.button2);
		mLeft_Wind = (Button) findViewById(R.id.button3);
		mRight_Humidifier = (Button) findViewById(R.id.button4);
		mCooling_Down = (Button) findViewById(R.id.button5);

		mTemperature_Num = (TextView) findViewById(R.id.temperature_num);
		mTemperature_Num.setVisibility(View.VISIBLE);
		mCustom_Control = (RelativeLayout) findViewById(R.id.custom_control);
		mCustom_Control.setVisibility(View.GONE);

		mTemperature_Button.setOnClickListener(this);
		mHeating_Up.setOnClickListener(this);
		mLeft_Wind.setOnClickListener(this);
		mRight_Humidifier.setOnClickListener(this);
		mCooling_Down.setOnClickListener(this);
		mCustom_Control.setOnClickListener(this);
		// While b_Open is true, the next power press sends mStatusArray[1] and shows the open
		// image. While it is false, the press sends mStatusArray[0].
		b_Open = true;
		mTemperature_Text.setText("26");
		mTemperature_Button
				.setBackgroundResource(R.drawable.smartele_aircondition_switch_close);
		if (!b_Open) {
			mHeating_Up.setClickable(false);
			mLeft_Wind.setClickable(false);
			mRight_Humidifier.setClickable(false);
			mCooling_Down.setClickable(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void findViewById() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			// The right button saves on the add path and refreshes the hub temperature on the
			// control path; the label set in onCreate matches this.
			if ("add".equals(fromWhere)) {// 选择品牌跳转过来
				addBroadLinkEquToRm2();
			} else {// 设备单一控制跳转过来
				RM2refresh();
			}
			break;
		case R.id.button1:
			if (b_Open) {

				// Both power codes use mode index 0, speed index 0, key 0 and the current
				// temperature entry, and differ only in the status entry.
				String controlCode = mGetControlCode(mStatusArray[1],
						mModeArray[0], mWindspeedArray[0], 0,
						mTemperatureArray[mTemperatureInt]);
				Rm2Send(mDev_code, controlCode);
				mTemperature_Text.setText(mTemperatureArray[mTemperatureInt]
						+ "");
				mTemperature_Button
						.setBackgroundResource(R.drawable.smartele_aircondition_switch_open);
				b_Open = false;

			} else if (!b_Open) {
				String controlCode = mGetControlCode(mStatusArray[0],
						mModeArray[0], mWindspeedArray[0], 0,
						mTemperatureArray[mTemperatureInt]);
				Rm2Send(mDev_code, controlCode);
				mTemperature_Text.setText(mTemperatureArray[mTemperatureInt]
						+ "");
				mTemperature_Button
						.setBackgroundResource(R.drawable.smartele_aircondition_switch_close);
				b_Open = true;
			}

			break;
		case R.id.button2:
			// Raising the temperature re-enables the lower button. The index moves only while a
			// next entry exists: with length 15 and index 14, the test 15 > 15 fails, so
			// mTemperatureArray[14] is shown as the maximum and this button is disabled.
			mCooling_Down.setClickable(true);
			if (mTemperatureArray.length > mTemperatureInt + 1) {
				mTemperatureInt++;
				String controlCode1 = mGetControlCode(mStatusArray[1],
						mModeArray[0], mWindspeedArray[0], 0,
						mTemperatureArray[mTemperatureInt]);

				mTemperature_Text.setText(mTemperatureArray[mTemperatureInt]
						+ "");
				Rm2Send(mDev_code, controlCode1);
				LogUtil.d("", "====" + controlCode1 + "===mTemperatureInt=="
						+ mTemperatureInt);
			} else {
				Toast.makeText(
						this,
						"最高温度为"
								+ mTemperatureArray[mTemperatureIntMax - 1],
						Toast.LENGTH_SHORT).show();
				mHeating_Up.setClickable(false);
			}

			break;
		case R.id.button3:
			// The wind speed options are positional: 自动, 低速, 中速 and 高速 map to mWindspeedArray
			// indices 0 to 3 in getAlertDialog. The shared list is rebuilt on every press.
			list.clear();
			if (list.size() == 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", "自动");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "低速");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "中速");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "高速");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "取消");
				list.add(map);

				getAlertDialog(list);
			}
			break;
		case R.id.button4:
			// The mode options 自动, 制冷, 除湿, 通风 and 加热 map to mModeArray indices 0 to 4 in
			// getAlertDialog.
			list.clear();
			if (list.size() == 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", "自动");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "制冷");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "除湿");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "通风");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "加热");
				list.add(map);

				map = new HashMap<String, String>();
				map.put("name", "取消");
				list.add(map);

				getAlertDialog(list);
			}
			break;
		case R.id.button5:
			// Lowering the temperature re-enables the raise button. At index 0, the first entry is
			// shown as the minimum and this button is disabled.
			mHeating_Up.setClickable(true);
			if (mTemperatureInt > 0) {
				mTemperatureInt--;
				String controlCode = mGetControlCode(mStatusArray[1],
						mModeArray[0], mWindspeedArray[0], 0,
						mTemperatureArray[mTemperatureInt]);

				mTemperature_Text.setText(mTemperatureArray[mTemperatureInt]
						+ "");
				Rm2Send(mDev_code, controlCode);
				LogUtil.d("", "====" + controlCode + "===mTemperatureInt===" + mTemperatureInt);
			} else {
				Toast.makeText(this, "最低温度为" + mTemperatureArray[0],
						Toast.LENGTH_SHORT).show();
				mCooling_Down.setClickable(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handed to each CommonLoadingSendDialog. Message 0 closes the sending dialog; message 1 reads
	 * a UserAddEle from msg.obj as the result of the add request.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (sendDialog != null) {
					if (sendDialog.isShowing()) {
						sendDialog.dismiss();
					}
				}
				break;
			case 1:
				UserAddEle addele = (UserAddEle) msg.obj;
				// A num_flag of "1" stores the returned device locally and leaves the add flow;
				// any other value only shows a failure toast.
				if ("1".equals(addele.num_flag)) {
					Toast.makeText(
							SmartHomeAddBLInfraredECloudAirConActivity.this,
							"添加成功", 2).show();

					// 把设备数据保存到数据库表中
					ContentValues values = new ContentValues();
					values.put("num_user2ctrl2dev_guid",
							addele.electricBean.num_user2ctrl2dev_guid);
					values.put("num_user_guid",
							addele.electricBean.num_user_guid);
					values.put("vc2_user_account",
							addele.electricBean.vc2_user_account);
					values.put("vc2_dev_code", addele.electricBean.vc2_dev_code);
					values.put("vc2_nodeid", addele.electricBean.vc2_nodeid);
					values.put("vc2_dev_name", addele.electricBean.vc2_dev_name);
					values.put("vc2_dev_flag", addele.electricBean.vc2_dev_flag);
					values.put("num_status", addele.electricBean.num_status);
					values.put("num_isintelligent",
							addele.electricBean.num_isintelligent);
					values.put("vc2_equtype_code",
							addele.electricBean.vc2_equtype_code);
					values.put("vc2_smartequ_statuscmd",
							addele.electricBean.vc2_smartequ_statuscmd);
					values.put("vc2_agree_version",
							addele.electricBean.vc2_agree_version);
					values.put("vc2_real_equtype_code",
							addele.electricBean.vc2_real_equtype_code);
					values.put("vc2_real_equbrand",
							addele.electricBean.vc2_real_equbrand);
					values.put("vc2_addequ_cmd",
							addele.electricBean.vc2AddequCmd);
					values.put("num_infrared_trans_guid",
							numInfraredTransGuid);
					// This second vc2_dev_code put replaces the server's value with the local hub
					// code, because ContentValues keeps one value per key.
					values.put("vc2_dev_code", mDev_code);
					DBUtil.getInstance(
							SmartHomeAddBLInfraredECloudAirConActivity.this)
							.insertData(values, 1);

					// Removes the remote selection screen from the activity manager and then
					// closes this one, so both leave the back stack.
					CommonActivityManager.getActivityManager().popActivityOne(
							SmartHomeAddBLInfraredRemoteActivity.class);

					SmartHomeAddBLInfraredECloudAirConActivity.this.finish();
				} else {
					Toast.makeText(
							SmartHomeAddBLInfraredECloudAirConActivity.this,
							"添加失败", 2).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Option rows for getAlertDialog; each row has a single "name" key that the adapter and the
	 * click handler both read.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	private String R_L_name = "";

	private void getAlertDialog(final List<Map<String, String>> list) {
		mAlertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, so the custom list layout is
		// what appears.
		mAlertDialog.show();
		mAlertDialog.getWindow().setContentView(R.layout.common_listview_layout);
		ListView listView = (ListView) mAlertDialog
				.findViewById(R.id.common_sub_ListView);
		listView.setBackgroundResource(R.drawable.common_loading_dialogbackground);
		CommonSHABLADialogAdapter listItemAdapter = new CommonSHABLADialogAdapter(
				this, list);
		listView.setAdapter(listItemAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choices are matched by label, so these strings must equal the ones built in
				// onClick. Each choice keeps mStatusArray[1] and the current temperature and puts
				// the other setting at index 0. The chosen speed or mode is not stored, so later
				// presses resend index 0. Only 自动 and 取消 close the dialog.
				R_L_name = list.get(position).get("name").toString();
				if (R_L_name.equals("自动")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[0], mWindspeedArray[0], 0,
							mTemperatureArray[mTemperatureInt]);
					Rm2Send(mDev_code, controlCode);
					mAlertDialog.dismiss();
				} else if (R_L_name.equals("低速")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[0], mWindspeedArray[1], 0,
							mTemperatureArray[mTemperatureInt]);
					LogUtil.d("", "====" + controlCode);
					Rm2Send(mDev_code, controlCode);
				} else if (R_L_name.equals("中速")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[0], mWindspeedArray[2], 0,
							mTemperatureArray[mTemperatureInt]);
					LogUtil.d("", "====" + controlCode);
					Rm2Send(mDev_code, controlCode);
				} else if (R_L_name.equals("高速")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[0], mWindspeedArray[3], 0,
							mTemperatureArray[mTemperatureInt]);
					LogUtil.d("", "====" + controlCode);
					Rm2Send(mDev_code, controlCode);
				} else if (R_L_name.equals("制冷")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[1], mWindspeedArray[0], 0,
							mTemperatureArray[mTemperatureInt]);
					LogUtil.d("", "====" + controlCode);
					Rm2Send(mDev_code, controlCode);
				} else if (R_L_name.equals("除湿")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[2], mWindspeedArray[0], 0,
							mTemperatureArray[mTemperatureInt]);
					LogUtil.d("", "====" + controlCode);
					Rm2Send(mDev_code, controlCode);
				} else if (R_L_name.equals("通风")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[3], mWindspeedArray[0], 0,
							mTemperatureArray[mTemperatureInt]);
					LogUtil.d("", "====" + controlCode);
					Rm2Send(mDev_code, controlCode);
				} else if (R_L_name.equals("加热")) {
					String controlCode = mGetControlCode(mStatusArray[1],
							mModeArray[4], mWindspeedArray[0], 0,
							mTemperatureArray[mTemperatureInt]);
					LogUtil.d("", "====" + controlCode);
					Rm2Send(mDev_code, controlCode);
				} else if (R_L_name.equals("取消")) {
					mAlertDialog.dismiss();
				}
			}
		});
		mAlertDialog.setCanceledOnTouchOutside(true);

	}

	/**
	 * Sends the device GUID through a CommonLoadingSendDialog; no new request starts while the
	 * previous dialog is still showing.
	 */
	private void queryInfraredControl() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", numUser2ctrl2devGuid);
		int[] flag = { 4 };
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(this, mHandler, params,
					66050, flag);
			sendDialog.show();
		}
	}

	/**
	 * Registers the infrared device with the server. The name and download_url JSON sent as
	 * vc2AddequCmd is what onCreate's control branch reads back later to download the library
	 * again.
	 */
	private void addBroadLinkEquToRm2() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("name", name);
			object.put("download_url", download);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 请求添加红外设备到数据库表中
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numInfraredTransGuid", numInfraredTransGuid);
		params.put("vc2DevCode", "");
		params.put("vc2EqutypeCode", "30");
		params.put("vc2AgreeVersion", "IR");
		params.put("vc2Rmk", "");
		params.put("vc2DevName", vc2DevName);
		params.put("vc2RealEqutypeCode", "2h");
		params.put("vc2BrandCode", "06");
		params.put("vc2AddequCmd", object.toString());
		int[] flag = { 1 };
		// This guard keeps repeated save taps from starting a second request while one is showing.
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(this, mHandler, params,
					65943, flag);
			sendDialog.show();
		}
	}

	/**
	 * 下载码库文件并加载
	 */
	Runnable downloadRun = new Runnable() {

		@Override
		public void run() {
			// Runs on a worker thread. It streams the URL to path/fileName.gz, and both branches
			// write the same file. Any exception, including a failed download, is only printed,
			// and the library is left unloaded.
			String downloadUrl = download;
			try {
				if (downloadUrl != null) {
					InputStream input = fileUtils
							.getInputStreamFromUrl(download);
					if (fileUtils.isFileExist(path + "/" + fileName)) {
						resultFile = fileUtils.write2SDFromInput(path, fileName
								+ ".gz", input);
						Log.i("", "SD1卡，走到这里了");
					} else {
						resultFile = fileUtils.write2SDFromInput(path, fileName
								+ ".gz", input);

						if (resultFile == null) {
							Log.i("", "SD2卡，文件为空");
						}
					}
					// getPath reads the file just written and fills the arrays; RM2refresh then
					// uses jsonDev, which onCreate set before starting this thread.
					runOnUiThread(new Runnable() {
						public void run() {
							getPath(name);// 设置码库
							RM2refresh();// 设置完码库以后就可以直接给到消息用以改变数字
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/******************************** 设备方法 *********************************/

	// 底层获取通用码方法.
	private String mGetControlCode(int state, int mode, int speed, int key, int temp) {
		// Asks CloudCondition for the code matching state, mode, speed, key and temperature. When
		// isFileExist reports true, the library is not consulted, success stays empty, getJSON
		// fails to parse it, and an empty code is returned.
		String SD = fileUtils.getSDPath() + "/" + path + "/" + fileName
				+ ".gz";
		String success = "";
		if (!fileUtils.isFileExist(SD)) {
			success = condition.getControlCode(SD, state, mode, speed, key, temp);
		}
		String cmd = getJSON(success);
		return cmd;
	}

	/**
	 * Returns the "data" field when code is 0. Code -7 also shows the reconnect prompt on the UI
	 * thread. Other codes and parse failures return an empty string.
	 */
	private String getJSON(String json) {
		int code;
		String data = "";
		try {
			JSONObject object = new JSONObject(json);
			code = object.getInt("code");
			LogUtil.d("", "====code===" + code);
			if (code == 0) {
				object.getString("msg");
				data = object.getString("data");
			} else if (code == -7) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommonPointDialog point = new CommonPointDialog(
								SmartHomeAddBLInfraredECloudAirConActivity.this,
								"获取设备信息失败，请重新连接到添加时候的Wi-Fi点击刷新按钮重新加载新的信息，才可以远程控制。");
						point.show();
					}
				});

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Raw option strings from the library, filled by getmCondd and turned into int arrays by
	 * FileUtils.getString in getPath.
	 */
	private String status = "";
	private String windspeed = "";
	private String temperature = "";
	private String mode = "";
	/**
	 * Power toggle flag read by the power button.
	 */
	private boolean b_Open = false;
	private AlertDialog mAlertDialog;
	private boolean running;
	private Timer mTimer = new Timer();
	/**
	 * Holds the entry path: "add" selects saving, any other value selects device control.
	 */
	private String fromWhere;// 获取TAG用于对界面的简单判断处理
	/**
	 * Raw JSON returned by getACInfoWithFilePath, kept for logging and parsed by getmCondd.
	 */
	private String mCondd = "";

	/**
	 * Shows a loading dialog, then runs RM2Send2 on a new thread so the blocking hub call stays
	 * off the UI thread.
	 */
	private void Rm2Send(final String mac, final String send) {
		final CommonLoadingDialog SP2dialog = new CommonLoadingDialog(this, 20,
				false, "控制失败");
		SP2dialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				RM2Send2(mac, send, SP2dialog);
			}
		}).start();

	}

	private void RM2Send2(final String mac, String send,
			final CommonLoadingDialog SP2dialog) {
		JsonObject in = new JsonObject();
		JsonObject out = new JsonObject();
		in.addProperty(api_id, 134);
		in.addProperty(command, "rm2_send");
		in.addProperty("mac", mac);
		in.addProperty("data", send);

		String inString = in.toString();
		String outString = "";
		// The hub result string from RM2Send is parsed with Gson, and its "code" picks the
		// feedback: 0 gives the success toast, -7 the reconnect prompt, anything else a failure
		// toast.
		outString = RM2Send(send);
		JsonParser parser = new JsonParser();
		out = parser.parse(outString).getAsJsonObject();

		final int code;
		code = out.get(CODE).getAsInt();
		LogUtil.d("", "====code===" + code);
		if (code == 0) {
			// On success the loading dialog is dismissed here from the worker thread; the other
			// branches leave it to the dialog itself.
			if (SP2dialog != null) {
				if (SP2dialog.isShowing()) {
					SP2dialog.dismiss();
				}
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeAddBLInfraredECloudAirConActivity.this,
							" 控制成功", 2).show();
				}
			});

		} else if (code == -7) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CommonPointDialog point = new CommonPointDialog(
							SmartHomeAddBLInfraredECloudAirConActivity.this,
							"获取设备信息失败，请重新连接到添加时候的Wi-Fi点击刷新按钮重新加载新的信息，才可以远程控制。");
					point.show();
				}
			});

		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartHomeAddBLInfraredECloudAirConActivity.this,
							"控制失败", Toast.LENGTH_SHORT).show();
				}
			});

		}

	}

	/**
	 * Sends the given command GUIDs through a CommonLoadingSendDialog under the same
	 * one-dialog-at-a-time guard as the other requests.
	 */
	public void updateBroadlinkCmd(String guidAddEquCmds) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("guidAddEquCmds", guidAddEquCmds);
		int[] flag = { 5 };
		if (sendDialog == null || !sendDialog.isShowing()) {
			sendDialog = new CommonLoadingSendDialog(this, mHandler, params,
					66053, flag);
			sendDialog.show();
		}
	}

	/**
	 * Builds the device string and the send-code string from jsonDev with BroadlinkControlUtil,
	 * then calls dnaControl synchronously, so callers must be on a worker thread. The raw JSON
	 * result is returned for the caller to parse.
	 */
	private String RM2Send(String sendCode) {
		String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
		String dnacontrolstring = BcUtil.sendRmCodejsonstring(0, jsonDev,
				sendCode);
		String controlresult = mBlNetwork.dnaControl(deviceinfojsonstring,
				dnacontrolstring);
		LogUtil.d("", "rm2---->" + controlresult);
		return controlresult;

	}

	/**
	 * Reads the hub's status with a control string built from jsonDev and shows the rounded
	 * temperature in mTemperature_Num. The hub call runs on a worker thread, and the UI updates
	 * through runOnUiThread.
	 */
	private void RM2refresh() {
		final CommonLoadingDialog refreshDialog = new CommonLoadingDialog(this,
				20, true, "");
		refreshDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonObject out;
				out = new JsonObject();
				String deviceinfojsonstring = BcUtil
						.devicejsonstring(jsonDev);
				String dnacontrolstring = BcUtil.creatcontroljsonstring(0, 0,
						jsonDev);
				String controlresult = mBlNetwork.dnaControl(
						deviceinfojsonstring, dnacontrolstring);
				JsonParser parser = new JsonParser();
				out = parser.parse(controlresult).getAsJsonObject();
				final int code;
				code = out.get(CODE).getAsInt();
				LogUtil.d("broadlink", "code= " + code);
				if (code == 0) {
					JsonObject response, rm_refresh_res_t, status, rm_status_t;
					// The temperature sits at response.rm_refresh_res_t.status.rm_status_t, split
					// into an integer part and a decimal part.
					response = out.getAsJsonObject("response");
					rm_refresh_res_t = response
							.getAsJsonObject("rm_refresh_res_t");
					status = rm_refresh_res_t.getAsJsonObject("status");
					rm_status_t = status.getAsJsonObject("rm_status_t");
					String temp_integer = rm_status_t.get("temp_integer")
							.getAsString();
					String temp_decimal = rm_status_t.get("temp_decimal")
							.getAsString();
					// For example, temp_integer 25 and temp_decimal 6 give 25.6, which rounds half
					// up at scale 0 to 26.
					double gettem = Double.valueOf(temp_integer + "."
							+ temp_decimal);
					BigDecimal b = new BigDecimal(gettem);
					final String tem = "" + b.setScale(0, BigDecimal.ROUND_HALF_UP);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshDialog.dismiss();
							mTemperature_Num.setText(tem);
						}
					});

				} else {
					// Any nonzero code closes the dialog and asks the user to tap refresh again;
					// the displayed temperature is left unchanged.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshDialog.dismiss();
							Toast.makeText(SmartHomeAddBLInfraredECloudAirConActivity.this,
									"未获取到电器状态，请点击刷新重试。", 2).show();
						}
					});

				}
			}
		}).start();

	}
}
