/*
 * Drives an air conditioner screen through BLAirconditionControlUtil. onCreate reads an
 * ElectricBean from the intent, and initView turns its command JSON, plus a "mac" key, into
 * devJson, which every control call reuses. A status query (action 5) fills the power, mode,
 * temperature and mark fields, and the power and temperature views are redrawn from them. The
 * power and temperature buttons send action 1 or 2 straight away, while the fan and mode buttons
 * open a list whose picks send action 4 or 3. All calls to controlUtil run on new worker threads
 * that write the shared fields and post view changes back with runOnUiThread.
 */
package com.syretro.androidphone.ui.control;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.CommonSHABLADialogAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.broadlinkcontrol.BLAirconditionControlUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用空调控制
 */
public class SmartHomeBLInfrarareECloudairConActivity extends BaseActivity implements View.OnClickListener {
	
	private Button left_Button;
	private Button right_Button;
	private TextView common_title_TextView;
	private TextView temperature_text;
	private CommonLoadingDialog dialog;
	
	/**
	 * Filled in onCreate from the bean before initView runs; vc2DevName becomes the title and
	 * cmdJson is the raw command JSON parsed into devJson.
	 */
	private String cmdJson,numUser2ctrl2devGuid,mDev_code,vc2DevName;
	
	private ElectricBean bean;
	private BLAirconditionControlUtil controlUtil;
	/**
	 * Parsed from cmdJson with "mac" set to the device code and passed to every controlBLAir call;
	 * it stays null if cmdJson does not parse.
	 */
	private JSONObject devJson;
	/**
	 * Key of the integer result code in each controlBLAir reply: 0 means success, -3 means
	 * offline, and anything else is a generic failure.
	 */
	private String CODE = "code";
	/**
	 * Power value from the reply's "pwr" entry: 1 shows the close drawable on button1 and 2 the
	 * open one. It holds 0 until the first reply, and while it is 0 button1 neither redraws nor
	 * sends anything.
	 */
	private int eleStatus = 0;
	
	private Button button1,button2,button3,button4,button5;
	
	/**
	 * Rows for the choice dialog, each a map with a single "name" key; the fan and mode buttons
	 * rebuild it on each press.
	 */
	private List<Map<String,String>> listmode = new ArrayList<Map<String,String>>();
	private AlertDialog mAlertDialog;
	private String R_L_name = "";
	/**
	 * Last values read from the device; tempup and templow come from the "up" and "low" keys of
	 * the first "temp" entry and bound the temperature buttons.
	 */
	private int modeval = 0,tempval = 0,markval = 0,tempup = 0,templow = 0;
	
	/**
	 * Caches the views; onCreate calls it before ClickListener and initView, which both use these
	 * fields.
	 */
	@Override
	protected void findViewById() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		temperature_text = (TextView) findViewById(R.id.temperature_text);
		button1 = (Button) findViewById(R.id.button1); //开关
		button2 = (Button) findViewById(R.id.button2); //升温调温
		button3 = (Button) findViewById(R.id.button3); //风速调节
		button4 = (Button) findViewById(R.id.button4); //模式
		button5 = (Button) findViewById(R.id.button5); //降温调温
	}

	@Override
	protected void initView() {
		common_title_TextView.setText(vc2DevName);
		left_Button.setText(R.string.Return);
		right_Button.setText(R.string.refresh);
		
		cmdJson = bean.vc2AddequCmd;
		try {
			devJson = new JSONObject(cmdJson);
			// The device code from the bean is added as "mac" to the parsed command, so every
			// later call addresses this device.
			devJson.put("mac", bean.vc2_dev_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
		dialog.show();
		// getStatus runs off the UI thread and posts its view changes and the dialog dismissal
		// back through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getStatus();
			}
		}).start();
		// This runs right after the thread starts, so it sees eleStatus as it is then (0 on first
		// open, leaving the drawable unchanged); getStatus redraws once the reply arrives.
		if (eleStatus == 1) {
			button1.setBackgroundResource(R.drawable.smartele_aircondition_switch_close);
		} else if (eleStatus == 2) {
			button1.setBackgroundResource(R.drawable.smartele_aircondition_switch_open);
		}
		
		temperature_text.setText("" + tempval);
		left_Button.setText(R.string.Return);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button: // 返回
			finish();
			break;
		case R.id.right_Button: // 刷新
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					getStatus();
				}
			}).start();
			break;
			
		case R.id.button1: // 电源开关
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Flips 1 and 2 and redraws button1 before the request is sent. Example:
					// status 1 becomes 2, shows the open drawable and sends action 1 with value 2;
					// the reply's pwr value then overwrites eleStatus.
					if (eleStatus == 1) {
						eleStatus = 2;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								button1.setBackgroundResource(R.drawable.smartele_aircondition_switch_open);
							}
						});
						getStatuseleStatus(1, eleStatus);
					} else if (eleStatus == 2) {
						eleStatus = 1;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								button1.setBackgroundResource(R.drawable.smartele_aircondition_switch_close);
							}
						});
						getStatuseleStatus(1, eleStatus);
					}
				}
			}).start();
			break;
		case R.id.button5: // 降温调温
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Steps down only while above templow. Example: templow 16, tempval 17 sends
					// action 2 with 16; a second press shows the lowest-point toast.
					if(tempval > templow){
						tempval = tempval - 1;
						getStatuseleStatus(2, tempval);
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(SmartHomeBLInfrarareECloudairConActivity.this, "调制温度最低点" + templow , Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();
			break;
			
		case R.id.button3: // 风速调节
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The fan rows are built in this exact order because onItemClick checks the
					// second row's label to decide what 自动 means.
					listmode.clear();
					if (listmode.size() == 0) {
						Map<String,String> map1 = new HashMap<String,String>();
						map1.put("name", "自动");
						listmode.add(map1);
						Map<String,String> map2 = new HashMap<String,String>();
						map2.put("name", "低速");
						listmode.add(map2);
						Map<String,String> map3 = new HashMap<String,String>();
						map3.put("name", "中速");
						listmode.add(map3);
						Map<String,String> map4 = new HashMap<String,String>();
						map4.put("name", "高速");
						listmode.add(map4);
						Map<String,String> map5 = new HashMap<String,String>();
						map5.put("name", "取消");
						listmode.add(map5);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getAlertDialog(listmode);
							}
						});
					}
				}
			}).start();
			break;
		case R.id.button2: // 升温调温
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Steps up only while below tempup, mirroring button5; at the limit a toast
					// shows tempup instead of sending.
					if(tempval < tempup){
						tempval = tempval + 1;
						getStatuseleStatus(2, tempval);
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(SmartHomeBLInfrarareECloudairConActivity.this, "调制温度最高点" + tempup , Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();
			break;
		case R.id.button4: // 模式
			dialog = new CommonLoadingDialog(this, 20, false, "未获取到电器状态，请重试");
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Six mode rows ending with 取消; their labels must match the strings compared
					// in getAlertDialog's item handler.
					listmode.clear();
					if (listmode.size() == 0) {
						Map<String,String> map1 = new HashMap<String,String>();
						map1.put("name", "自动");
						listmode.add(map1);
						Map<String,String> map2 = new HashMap<String,String>();
						map2.put("name", "制冷");
						listmode.add(map2);
						Map<String,String> map3 = new HashMap<String,String>();
						map3.put("name", "除湿");
						listmode.add(map3);
						Map<String,String> map4 = new HashMap<String,String>();
						map4.put("name", "通风");
						listmode.add(map4);
						Map<String,String> map5 = new HashMap<String,String>();
						map5.put("name", "加热");
						listmode.add(map5);
						Map<String,String> map6 = new HashMap<String,String>();
						map6.put("name", "取消");
						listmode.add(map6);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getAlertDialog(listmode);
							}
						});
					}
				}
			}).start();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_blifrarareecloudaircon_activity);
		findViewById();
		ClickListener();
		controlUtil = new BLAirconditionControlUtil();
		bean = (ElectricBean) getIntent().getSerializableExtra("equBean");
		numUser2ctrl2devGuid = bean.num_user2ctrl2dev_guid;
		mDev_code = bean.vc2_dev_code;
		vc2DevName = bean.vc2_dev_name;
		initView();
	}

	private void ClickListener() {
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
	}

	private void getStatus() {
		// Action 5 with value 0 is the full status query; the reply is parsed with Gson and is
		// expected to hold a "code" integer.
		String out = controlUtil.controlBLAir(devJson, 5, 0);
		LogUtil.d("syretro", out);
		JsonObject controlout = new JsonParser().parse(out).getAsJsonObject();
		int code = controlout.get(CODE).getAsInt();
		// On success the first element of each of the pwr, mode, temp and mark arrays is read, so
		// all four must be present and non-empty.
		if (code == 0) {  ///若hub回应成功
			JsonObject response = controlout.getAsJsonObject("response");
			JsonArray pwr = response.getAsJsonArray("pwr");
			eleStatus = pwr.get(0).getAsJsonObject().get("val").getAsInt();
			JsonArray mode = response.getAsJsonArray("mode");
			modeval = mode.get(0).getAsJsonObject().get("val").getAsInt();
			JsonArray temp = response.getAsJsonArray("temp");
			tempval = temp.get(0).getAsJsonObject().get("val").getAsInt();
			tempup = temp.get(0).getAsJsonObject().get("up").getAsInt();
			templow = temp.get(0).getAsJsonObject().get("low").getAsInt();
			JsonArray mark = response.getAsJsonArray("mark");
			markval = mark.get(0).getAsJsonObject().get("val").getAsInt();
			
			// Views may only be changed on the UI thread, so the redraw and the dialog dismissal
			// are posted there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (eleStatus == 1) {
						button1.setBackgroundResource(R.drawable.smartele_aircondition_switch_close);
					} else if (eleStatus == 2) {
						button1.setBackgroundResource(R.drawable.smartele_aircondition_switch_open);
					}
					temperature_text.setText("" + tempval);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} else if (code == -3) {  ///若hub离线
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(SmartHomeBLInfrarareECloudairConActivity.this, getString(R.string.dev_offline), 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(SmartHomeBLInfrarareECloudairConActivity.this, "未获取到电器状态，请重试", 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Sends one control action and reads back only the field it changed. Action 1 reads pwr into
	 * eleStatus, 2 reads temp, 3 reads mode and 4 reads mark. Any other action reads nothing but
	 * still dismisses the dialog. The parameter shadows the field, so field writes need this.
	 */
	private void getStatuseleStatus(int ele,int eleStatus) {
		// The parameter eleStatus is the value being sent, not the stored power state.
		String out = controlUtil.controlBLAir(devJson, ele, eleStatus);
		LogUtil.d("syretro", out);
		JsonObject controlout = new JsonParser().parse(out).getAsJsonObject();
		int code = controlout.get(CODE).getAsInt();
		if (code == 0) {  ///若hub回应成功
			JsonObject response = controlout.getAsJsonObject("response");
			switch (ele) {
			case 1:
				JsonArray pwr = response.getAsJsonArray("pwr");
				this.eleStatus = pwr.get(0).getAsJsonObject().get("val").getAsInt();
				break;
			case 2:
				JsonArray temp = response.getAsJsonArray("temp");
				this.tempval = temp.get(0).getAsJsonObject().get("val").getAsInt();
				break;
				
			case 3:
				JsonArray mode = response.getAsJsonArray("mode");
				this.modeval = mode.get(0).getAsJsonObject().get("val").getAsInt();
				break;
			
			case 4:
				JsonArray mark = response.getAsJsonArray("mark");
				this.markval = mark.get(0).getAsJsonObject().get("val").getAsInt();
				break;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} else if (code == -3) {  ///若hub离线
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(SmartHomeBLInfrarareECloudairConActivity.this, getString(R.string.dev_offline), 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(SmartHomeBLInfrarareECloudairConActivity.this, "未获取到电器状态，请重试", 2).show();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}
	

	/**
	 * Builds a list dialog over the given rows and turns each pick into a fan-speed (action 4) or
	 * mode (action 3) request.
	 */
	private void getAlertDialog(final List<Map<String, String>> list) {
		mAlertDialog = new AlertDialog.Builder(this).create();
		mAlertDialog.show();
		// The content view is set after show(), because AlertDialog installs its own layout while
		// it is shown and would replace one set earlier; the ListView lookup needs this layout in
		// place.
		mAlertDialog.getWindow().setContentView(R.layout.common_listview_layout);
		ListView listView = (ListView) mAlertDialog.findViewById(R.id.common_sub_ListView);
		listView.setBackgroundResource(R.drawable.common_loading_dialogbackground);
		CommonSHABLADialogAdapter listItemAdapter = new CommonSHABLADialogAdapter(this, list);
		listView.setAdapter(listItemAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choices are matched by their exact label, so these strings must stay identical
				// to the ones built in onClick. Both lists contain 自动 and 取消: 自动 is told
				// apart by the row after it, the fan list's 低速 (fan speed 0, before 低速 1) or
				// the mode list's 制冷 (mode 1).
				R_L_name = list.get(position).get("name").toString();
				
				if (R_L_name.equals("自动")) {
					if (list.get(1).get("name").equals("低速")) {
						sendAction(4, 0);
					} else {
						sendAction(3, 1);
					}
				}else if (R_L_name.equals("低速")) {
					sendAction(4, 1);
				}else if (R_L_name.equals("中速")) {
					sendAction(4, 2);
				}else if (R_L_name.equals("高速")) {
					sendAction(4, 3);
				}
				
				//******调制模式**********
				else if (R_L_name.equals("制冷")) {
					sendAction(3, 2);
				}else if (R_L_name.equals("除湿")) {
					sendAction(3, 3);
				}else if (R_L_name.equals("通风")) {
					sendAction(3, 5);
				}else if (R_L_name.equals("加热")) {
					sendAction(3, 4);
				}
				
				else if (R_L_name.equals("取消")) {
					mAlertDialog.dismiss();
				}
			}
		});
		// Tapping outside closes the choice list the same way 取消 does.
		mAlertDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Item clicks arrive on the UI thread, so the request is moved to a worker thread; ele and val
	 * are final so the Runnable can capture them.
	 */
	private void sendAction(final int ele, final int val) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getStatuseleStatus(ele, val);
			}
		}).start();
	}
	
}
