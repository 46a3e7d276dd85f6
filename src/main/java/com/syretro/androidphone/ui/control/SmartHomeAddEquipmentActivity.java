/*
 * Guides the user through joining a BroadLink-network device to the phone's Wi-Fi, then finding it
 * on the local network so it can be named. onCreate loads saved equipment from the local database
 * and the device-kind code from the Intent, and init picks the guide picture and text for that
 * kind. onResume fills the SSID field from the current connection. The action button first runs
 * easyConfig on a worker thread. On success it relabels itself "下一步", so the next tap runs
 * probeList instead, which scans, keeps devices of the chosen kind and opens
 * SmartHomeAddEquipmentNameActivity. Results reach the screen through runOnUiThread and the
 * set_detail text.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.WifiCameraUtils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.BroadLinkEquEntityList;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeAddEquipmentActivity extends BaseActivity {
	private NetworkAPI mBlNetwork;// 博联局域网接口对象
	private List<ElectricBean> eleBeanList;// 本地数据库返回的数据库中的设备list

	private Button right_Button;
	private Button left_Button;
	private TextView common_title_TextView;

	private EditText equipment_wifi;
	private EditText eq_pas;
	private Button equ_wifi_up;
	private ImageView config_point;
	private TextView config_broadlink5;
	private TextView set_detail;

	/**
	 * Replaced in onCreate by the "broadlink_type" Intent extra, which is null when the extra is
	 * absent; null matches no kind, so init shows the generic guide and probeList keeps no
	 * devices.
	 */
	private String broadlink_type = "ff";// 小博联类型
	private WifiCameraUtils cameraUtils;
	private String ssid = "";// 路由器ssid
	/**
	 * Written only after a successful configuration, to "下一步", the label the click listener checks
	 * to switch from configuring to probing.
	 */
	private String equ_wifi_up_Name = "配置插座";
	private CommonLoadingSendDialog sendDialog;
	private CommonLoadingDialog mCommonLoadingDialog;
	// json串标识符：状态码
	// json串标识符：消息体
	private String CODE = "code";
	private String MSG = "msg";

	/**
	 * Holds every device in the last probe reply, before kind filtering; whehtheralreadypiared
	 * searches this list, so it is only usable after probeList has run.
	 */
	private ArrayList<BroadLinkEquEntity> deviceArrayList;// json解析后对应设备类
	/**
	 * Set either from a handler message or by probeList, and passed to the naming screen as the
	 * serializable extra "equEntityList".
	 */
	private BroadLinkEquEntityList equEntityList;// json解析后对应设备列表类

	/**
	 * Created during construction on the main thread, so its messages are handled there and may
	 * touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 0:// 关闭发送对话框
				if (sendDialog != null && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			// msg.obj must be a BroadLinkEquEntityList here, or the cast fails.
			case 1:
				Intent i = new Intent(SmartHomeAddEquipmentActivity.this,
						SmartHomeAddEquipmentNameActivity.class);
				Bundle bundle = new Bundle();
				equEntityList = (BroadLinkEquEntityList) msg.obj;
				bundle.putSerializable("equEntityList", equEntityList);
				i.putExtras(bundle);
				startActivity(i);
				break;
			// Any other message code shows msg.obj as a toast, via String.valueOf, so a null obj
			// shows "null".
			default:
				Toast.makeText(SmartHomeAddEquipmentActivity.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addequipment);
		// 获取本地数据库的设备list
		eleBeanList = DBUtil.getInstance(this).queryEqus();
		// 博联局域网接口对象
		mBlNetwork = SyreTroApplication.mBlNetwork;
		// 小博联类型
		broadlink_type = getIntent().getStringExtra("broadlink_type");
		// Must follow reading broadlink_type, because init chooses the guide picture and text from
		// it.
		init();
	}

	/**
	 * 初始化view
	 */
	private void init() {
		set_detail = (TextView) findViewById(R.id.setbroadlink_detail);
		left_Button = (Button) findViewById(R.id.left_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		common_title_TextView.setText(R.string.allocation);
		right_Button = (Button) findViewById(R.id.right_Button);
		right_Button.setVisibility(View.GONE);

		equipment_wifi = (EditText) findViewById(R.id.equipment_wifi);
		eq_pas = (EditText) findViewById(R.id.eq_pas);
		equ_wifi_up = (Button) findViewById(R.id.equ_wifi_up);
		config_point = (ImageView) findViewById(R.id.config_point);
		config_broadlink5 = (TextView) findViewById(R.id.config_broadlink5);
		equ_wifi_up.setText(R.string.allocation);
		equ_wifi_up.setOnClickListener(new equ_wifi_upOnClick());
		left_Button.setOnClickListener(new left_ButtonOnClick());

		// Each known kind code selects its own picture and instructions; any other value,
		// including the default "ff" and null, falls to the generic guide.
		if ("35".equals(broadlink_type)) {
			config_point.setBackgroundResource(R.drawable.setbroadlink_qiangcha);
			config_broadlink5.setText(getResources().getString(
					R.string.config_broadlinkqiangcha));
		} else if ("33".equals(broadlink_type)) {
			config_point.setBackgroundResource(R.drawable.setbroadlink_light);
			config_broadlink5.setText(getResources().getString(
					R.string.config_broadlinklight));
		} else if ("34".equals(broadlink_type)) {
			config_point.setBackgroundResource(R.drawable.setbroadlink_socket);
			config_broadlink5.setText(getResources().getString(
					R.string.config_broadlinksocket));
		} else if ("36".equals(broadlink_type)) {
			config_point.setBackgroundResource(R.drawable.setbroadlink_cl);
			config_broadlink5.setText(getResources().getString(
					R.string.config_broadlinkcurtain));
		} else if ("38".equals(broadlink_type)) {
			config_point.setBackgroundResource(R.drawable.setbroadlink_rsq);
			config_broadlink5.setText(getResources().getString(
					R.string.config_broadlinkheater));
		} else if ("37".equals(broadlink_type)) {
			config_point.setBackgroundResource(R.drawable.setbroadlink_kt);
			config_broadlink5.setText(getResources().getString(
					R.string.config_broadlinkair));
		} else {
			config_point.setBackgroundResource(R.drawable.setbroadlink_guide);
			config_broadlink5.setText(getResources().getString(
					R.string.config_broadlink2));
		}
	}

	/**
	 * 获取博联列表
	 */
	private void getBroadLinkList() {
		EncodeRequestParams params = new EncodeRequestParams();
		int[] flag = { 1 };
		// Only one send dialog at a time: a call while one is showing does nothing.
		if (sendDialog == null || !sendDialog.isShowing()) {
			// mHandler is passed in, and its case 0 is what closes this dialog.
			sendDialog = new CommonLoadingSendDialog(this,
					mHandler, params, 65888, flag);
			sendDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the connected SSID on every return to the screen, so switching networks in
		// system settings is picked up.
		initView();
	}

	@Override
	protected void initView() {
		// getConnectedInfo is called before getConnectedSSID so the SSID comes from a fresh query.
		cameraUtils = new WifiCameraUtils(this);
		if (cameraUtils.isEnabled()) {
			// 获取当前连接的WIFI信息
			cameraUtils.getConnectedInfo();

			ssid = cameraUtils.getConnectedSSID();
			equipment_wifi.setText(ssid);

		} else {
			// WIFI未开启，提示用户
			Toast.makeText(SmartHomeAddEquipmentActivity.this,
					"手机未连接WiFi，请查看手机网络", 2).show();
		}
	}

	/**
	 * Left empty; views are looked up in init instead.
	 */
	@Override
	protected void findViewById() {

	}

	/**
	 * Chooses the step by the button's current label, which easyConfig changes on success.
	 */
	private class equ_wifi_upOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 获取按钮name
			String equ_wifi_up_text = equ_wifi_up.getText().toString();
			// The loading dialog is shown before branching; each path below is responsible for
			// dismissing it.
			mCommonLoadingDialog = new CommonLoadingDialog(SmartHomeAddEquipmentActivity.this, 60, false, "");
			mCommonLoadingDialog.show();
			if (equ_wifi_up_text.equals("配置")) {
				final String ssid_wifi = equipment_wifi.getText().toString();
				final String password = eq_pas.getText().toString();
				// An empty SSID stops here, before any network call, and closes the dialog at
				// once.
				if (TextUtils.isEmpty(ssid_wifi)) {
					Toast.makeText(SmartHomeAddEquipmentActivity.this,
							"输入wifi名不能为空", 2).show();
					mCommonLoadingDialog.dismiss();
				} else {
					// easyConfig blocks on the network call, so it runs off the UI thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							easyConfig(ssid_wifi, password, 1, mCommonLoadingDialog);
						}
					}).start();
				}
			} else if (equ_wifi_up_text.equals("下一步")) {

				new Thread(new Runnable() {

					@Override
					public void run() {
						probeList();
					}
				}).start();
			}
		}

	}

	/**
	 * Blocks on a LAN scan, so it is only called from a worker thread; it builds the request,
	 * parses the reply and then navigates or reports on the UI thread.
	 */
	public void probeList() {
		JSONObject in = new JSONObject();
		JsonObject out = new JsonObject();
		JsonArray ja = new JsonArray();
		JSONArray js = new JSONArray();
		try {
			// The scan time and interval go into the request JSON as 3000 and 1000.
			in.put("scantime", 3000);
			in.put("interval", 1000);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 已添加的博联设备加入黑名单
		if (eleBeanList != null && eleBeanList.size() > 0) {
			for (int i = 0; i < eleBeanList.size(); i++) {
				if (eleBeanList.get(i).vc2_real_equbrand.equals("06") && !eleBeanList.get(i).vc2_real_equtype_code.equals("2h"))
					js.put(eleBeanList.get(i).vc2_dev_code);
			}
		}
		try {
			// When the blacklist is empty, getString(0) throws JSONException, which is caught, so
			// "black" is left out; with no saved devices the request is just
			// {"scantime":3000,"interval":1000}.
			if (!TextUtils.isEmpty(js.getString(0))) {
				in.put("black", js);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		String probeJsonstring = in.toString();
		String probeOut = mBlNetwork.deviceProbe(probeJsonstring);
		out = new JsonParser().parse(probeOut).getAsJsonObject();
		int code = out.get(CODE).getAsInt();
		if (code == 0) {
			String msg = out.get(MSG).getAsString();
			JsonArray listJsonArray = out.get("list").getAsJsonArray();
			Gson gson = new Gson();
			// A TypeToken is needed so Gson builds a list of BroadLinkEquEntity rather than of
			// generic maps.
			Type listType = new TypeToken<ArrayList<BroadLinkEquEntity>>() {
			}.getType();
			deviceArrayList = new ArrayList<BroadLinkEquEntity>();
			ArrayList<BroadLinkEquEntity> deviceList = new ArrayList<BroadLinkEquEntity>();
			deviceArrayList = gson.fromJson(listJsonArray, listType);
			// Keeps only device types listed for the chosen kind: for "33", types 10011 and 10012
			// pass and a type 10019 device is dropped; "ff" and "2f" share one set.
			for (int i = 0; i < deviceArrayList.size(); i++) {
				if ("ff".equals(broadlink_type) || "2f".equals(broadlink_type)) {
					if (deviceArrayList.get(i).getType() == 10001 || deviceArrayList.get(i).getType() == 10016
							|| deviceArrayList.get(i).getType() == 10024 || deviceArrayList.get(i).getType() == 10038) {
						deviceList.add(deviceArrayList.get(i));
					}
				} else if ("35".equals(broadlink_type)) {
					if (deviceArrayList.get(i).getType() == 10009 || deviceArrayList.get(i).getType() == 10010
							|| deviceArrayList.get(i).getType() == 10102 || deviceArrayList.get(i).getType() == 10103) {
						deviceList.add(deviceArrayList.get(i));
					}
				} else if ("33".equals(broadlink_type)) {
					if (deviceArrayList.get(i).getType() == 10011 || deviceArrayList.get(i).getType() == 10012) {
						deviceList.add(deviceArrayList.get(i));
					}
				} else if ("34".equals(broadlink_type)) {
					if (deviceArrayList.get(i).getType() == 10019) {
						deviceList.add(deviceArrayList.get(i));
					}
				} else if ("36".equals(broadlink_type)) {
					if (deviceArrayList.get(i).getType() == 20045) {
						deviceList.add(deviceArrayList.get(i));
					}
				} else if ("38".equals(broadlink_type)) {
					if (deviceArrayList.get(i).getType() == 20071) {
						deviceList.add(deviceArrayList.get(i));
					}
				} else if ("37".equals(broadlink_type)) {
					if (deviceArrayList.get(i).getType() == 20014 || deviceArrayList.get(i).getType() == 20044) {
						deviceList.add(deviceArrayList.get(i));
					}
				}
			}
			// The dialog is closed before navigating or reporting, in both outcomes of a
			// successful reply.
			if (mCommonLoadingDialog != null)
				mCommonLoadingDialog.dismiss();
			// Wraps matches in the same list type and extra key that handler case 1 uses for the
			// naming screen.
			if (deviceList.size() > 0) {
				equEntityList = new BroadLinkEquEntityList();
				equEntityList.equlist = deviceList;
				Intent i = new Intent(SmartHomeAddEquipmentActivity.this, SmartHomeAddEquipmentNameActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("equEntityList", equEntityList);
				i.putExtras(bundle);
				startActivity(i);
			} else {
				// No match leaves the label at "下一步", so another tap scans again.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						set_detail.setVisibility(View.VISIBLE);
						set_detail.setTextColor(getResources().getColor(R.color.color_red));
						set_detail.setText("未搜索到新设备，请重试。");
					}
				});
			}
		} else {
			// For a failed reply, the dialog is dismissed inside the UI runnable together with the
			// error text.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					set_detail.setVisibility(View.VISIBLE);
					set_detail.setTextColor(getResources().getColor(R.color.color_red));
					set_detail.setText("交互失败，请再点击一次");
					mCommonLoadingDialog.dismiss();
				}
			});
		}

	}

	/**
	 * Returns the position in deviceArrayList of the first entry with the same MAC and a non-null
	 * key, or -1 when none matches.
	 */
	public int whehtheralreadypiared(BroadLinkEquEntity device) {
		int indexOf = -1;
		for (BroadLinkEquEntity temp : deviceArrayList) {
			if (temp.getMac().equals(device.getMac())) {
				if (temp.getKey() != null) {
					indexOf = deviceArrayList.indexOf(temp);
					break;
				}
			}
		}
		return indexOf;
	}

	/**
	 * 快连
	 * 
	 * @param ssid
	 * @param password
	 * @param easyConfigVersion
	 * @param dialog
	 */
	private void easyConfig(String ssid, String password, int easyConfigVersion, final CommonLoadingDialog dialog) {
		// Sends SSID, password, timeout and gateway address to deviceEasyConfig, then reports the
		// result on the UI thread and closes the given dialog.
		JsonObject out = new JsonObject();
		JsonObject in = new JsonObject();
		in.addProperty("ssid", ssid);
		// A blank or all-space password is left out; otherwise it is sent as typed, untrimmed.
		if (!TextUtils.isEmpty(password.trim())) {
			in.addProperty("password", password);
		}

		// Timeout is 75 and the gateway IP comes from a fresh WifiCameraUtils.
		in.addProperty("timeout", 75);
		in.addProperty("gatewayaddr", new WifiCameraUtils(this).getewayIp());

		String easyconfigstring = in.toString();
		String outString = mBlNetwork.deviceEasyConfig(easyconfigstring);
		out = new JsonParser().parse(outString).getAsJsonObject();
		int code = out.get(CODE).getAsInt();
		String msg = out.get(MSG).getAsString();
		// Only code 0 advances the button to "下一步"; any other code keeps the configure label so
		// the user can retry.
		switch (code) {
		case 0:
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					set_detail.setVisibility(View.VISIBLE);
					set_detail.setTextColor(getResources().getColor(R.color.green));
					set_detail.setText("配置成功");
					equ_wifi_up_Name = "下一步";
					equ_wifi_up.setText(equ_wifi_up_Name);
					dialog.dismiss();
				}
			});
			break;
		default:
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					set_detail.setVisibility(View.VISIBLE);
					set_detail.setTextColor(getResources().getColor(R.color.color_red));
					set_detail.setText("配置失败，请重新配置");
					dialog.dismiss();
				}
			});
			break;
		}
	}

	/**
	 * The title bar's left button closes this screen.
	 */
	private class left_ButtonOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
