/*
 * Lets the user finish adding a discovered device: choose its MAC from a drop-down, give it a name
 * and, for some device types, an icon, then pair and register it. onCreate reads the serialized
 * device list, fills the MAC drop-down and sets up the icon rules per device type through
 * setEleName. The save button runs devicePair on a worker thread; on a zero result code it calls
 * addBroadlinkDev, which builds the request and, on the UI thread, hands it with mHandler to a
 * CommonLoadingSendDialog. Results come back through mHandler, which on success stores the device
 * locally, pops two earlier add-device screens and finishes.
 */
package com.syretro.androidphone.ui.control;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.AbstractSpinerAdapter;
import com.syretro.androidphone.adapter.CustemSpinerAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.widgets.SpinerPopWindow;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.BroadLinkEquEntityList;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserAddEle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeAddEquipmentNameActivity extends BaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Request code for the icon picker; onActivityResult acts only on this code.
	 */
	private static final int SELECT_ELEICON = 1000;
	private static final int TWO_DIMENSIONALCODEREQCODE = 1009;// 扫码
	private ImageView sel_ele_icon_ImageView, ele_icon_ImageView;
	private Button left_Button, right_Button;
	private TextView common_title_TextView;
	private EditText equ_name;
	private TextView equipment_name;
	private RelativeLayout equipment_name_pull_down;
	private RelativeLayout ele_icon_background_layout;
	/**
	 * Deserialized from the "equEntityList" extra; its equlist drives both the drop-down and the
	 * MAC lookup in addBroadlinkDev.
	 */
	private BroadLinkEquEntityList equEntityList;// 设备列表
	/**
	 * Currently selected device: starts as the first list entry and is replaced in setEleName;
	 * devicePair writes the id and key it gets back into this object.
	 */
	private BroadLinkEquEntity entityEquEntity;// 设备
	private CommonLoadingDialog commonDialog;
	private NetworkAPI mBlNetwork;
	private CommonLoadingSendDialog sendDialog;
	private AbstractSpinerAdapter spinnerAdapter;
	private SpinerPopWindow mSpinerPopWindow;
	CommonLoadingDialog probeListDialog;
	/**
	 * MAC strings in the same order as equlist, so a drop-down position indexes both.
	 */
	private List<String> linkEquEntities = new ArrayList<String>();
	/**
	 * Sent as vc2EqutypeCode unless the device type forces a code or the icon picker returns
	 * another one.
	 */
	private String eleIconCode = "ff";
	private ArrayList<BroadLinkEquEntity> deviceArrayList;

	/**
	 * Runs on the main thread; devicePair posts here from the worker thread, and the send dialog
	 * is handed this handler.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj must be a UserAddEle; num_flag "1" means the add succeeded.
			case 1:
				UserAddEle addele = (UserAddEle) msg.obj;
				if ("1".equals(addele.num_flag)) {
					Toast.makeText(SmartHomeAddEquipmentNameActivity.this, "添加成功", 2).show();
					// Copies every field of the returned electricBean into a row keyed by its
					// column name.
					ContentValues values = new ContentValues();
					values.put(
							"num_user2ctrl2dev_guid",
							addele.electricBean.num_user2ctrl2dev_guid);
					values.put("num_user_guid",
							addele.electricBean.num_user_guid);
					values.put("vc2_user_account",
							addele.electricBean.vc2_user_account);
					values.put("vc2_dev_code",
							addele.electricBean.vc2_dev_code);
					values.put("vc2_nodeid",
							addele.electricBean.vc2_nodeid);
					values.put("vc2_dev_name",
							addele.electricBean.vc2_dev_name);
					values.put("vc2_dev_flag",
							addele.electricBean.vc2_dev_flag);
					values.put("num_status",
							addele.electricBean.num_status);
					values.put("num_isintelligent",
							addele.electricBean.num_isintelligent);
					values.put("vc2_equtype_code",
							addele.electricBean.vc2_equtype_code);
					values.put("vc2_smartequ_statuscmd",
							addele.electricBean.vc2_smartequ_statuscmd);
					values.put("vc2_real_equtype_code",
							addele.electricBean.vc2_real_equtype_code);
					values.put("vc2_real_equbrand",
							addele.electricBean.vc2_real_equbrand);
					values.put("vc2_addequ_cmd",
							addele.electricBean.vc2AddequCmd);
					values.put("vc2_agree_version",
							addele.electricBean.vc2_agree_version);

					// The second argument 1 is passed through to DBUtil unchanged.
					DBUtil.getInstance(SmartHomeAddEquipmentNameActivity.this).insertData(
							values, 1);
						// Removes the two earlier screens of the add flow, so finishing this one
						// does not return to them.
						CommonActivityManager.getActivityManager().popActivityOne(SmartHomeAddEleActivity.class);
						CommonActivityManager.getActivityManager().popActivityOne(SmartHomeAddEquipmentActivity.class);
					SmartHomeAddEquipmentNameActivity.this.finish();
				} else {
					Toast.makeText(SmartHomeAddEquipmentNameActivity.this, "添加失败", 2).show();
				}
				break;
			// Closes both loading dialogs without showing any message.
			case 0:
				if (commonDialog != null) {
					commonDialog.dismiss();
				}
				if (null != sendDialog && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			case 2:
				break;

			// Reached by devicePair's failure message (what = -2): msg.obj is shown as text and
			// both loading dialogs are closed.
			default:
				Toast.makeText(SmartHomeAddEquipmentNameActivity.this,
						String.valueOf(msg.obj), 2).show();
				if (commonDialog != null) {
					commonDialog.dismiss();
				}
				if (null != sendDialog && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			}
		}
	};
	public String api_id = "api_id";
	public String command = "command";
	public String CODE = "code";
	private String MSG = "msg";

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addequipmentname);
		mBlNetwork = SyreTroApplication.mBlNetwork;
		equEntityList = (BroadLinkEquEntityList) getIntent().getExtras()
				.getSerializable("equEntityList");
		entityEquEntity = equEntityList.equlist.get(0);
		ArrayList<BroadLinkEquEntity> linkEquEntitys = new ArrayList<BroadLinkEquEntity>();
		// One MAC per device, in list order, for the drop-down adapter.
		for (int i = 0; i < equEntityList.equlist.size(); i++) {
			linkEquEntities.add(equEntityList.equlist.get(i).getMac());
		}
		init();
		// Shows the first MAC straight away; setEleName(0) in init has already done the same and
		// chosen the matching device.
		if (equEntityList != null && equEntityList.equlist.size() > 0)
			equipment_name.setText(equEntityList.equlist.get(0).getMac());
	}

	private void init() {
		sel_ele_icon_ImageView = (ImageView) findViewById(R.id.sel_ele_icon_ImageView);
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		common_title_TextView.setText("添加设备");
		equipment_name = (TextView) findViewById(R.id.equipment_name);
		equipment_name_pull_down = (RelativeLayout) findViewById(R.id.equipment_name_pull_down);
		ele_icon_background_layout = (RelativeLayout) findViewById(R.id.ele_icon_background_layout);
		equ_name = (EditText) findViewById(R.id.equ_name);
		ele_icon_ImageView = (ImageView) findViewById(R.id.ele_icon_ImageView);
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
		equipment_name_pull_down.setOnClickListener(this);
		// These type codes get a fixed icon and no icon picker; any other type makes the icon area
		// and the select button clickable and visible.
		if (entityEquEntity.getType() == 10009 || entityEquEntity.getType() == 10010
				|| entityEquEntity.getType() == 10102 || entityEquEntity.getType() == 10103) {
			ele_icon_ImageView
					.setBackgroundResource(R.drawable.devicon_xiao_35_01);
		}else if (entityEquEntity.getType() == 10011 || entityEquEntity.getType() == 10012) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_33_01);
		}else if (entityEquEntity.getType() == 10019) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_34_01);
		}else if (entityEquEntity.getType() == 20045) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_06_02);
		}else if (entityEquEntity.getType() == 20071) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_38_01);
		} else if (entityEquEntity.getType() == 20044||entityEquEntity.getType() == 20014) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_37_01);
		}else {
			ele_icon_background_layout.setOnClickListener(this);
			sel_ele_icon_ImageView.setOnClickListener(this);
			sel_ele_icon_ImageView.setVisibility(View.VISIBLE);
		}
		// The name field is limited through EditVerifyTools with a value of 12.
		EditVerifyTools.inputNumchar(this, equ_name, 12);
		spinnerAdapter = new CustemSpinerAdapter(this);
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow.setItemListener(this);
		// Position 0 is passed with the list, matching the first entry shown by default.
		spinnerAdapter.refreshData(linkEquEntities, 0);
		mSpinerPopWindow.setAdatper(spinnerAdapter);
		// Runs last so that the drop-down's first MAC, not only get(0), decides the selected
		// device and icon state.
		setEleName(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			// Both the MAC and the name must be non-blank; otherwise a toast is shown and nothing
			// is sent.
			if (equipment_name.getText().toString().trim().equals("")) {
				Toast.makeText(this, "设备标示不能为空", 0).show();
				return;
			} else if (equ_name.getText().toString().trim().equals("")) {
				Toast.makeText(this, "设备名称不能为空", 0).show();
				return;
			}
			// This loading dialog is closed later by mHandler on message 0 or on an error message.
			commonDialog = new CommonLoadingDialog(this);
			commonDialog.show();
			// devicePair waits for the string result of mBlNetwork.devicePair, so it runs off the
			// main thread; addBroadlinkDev is then called from that same worker thread.
			new Thread(new Runnable() {

				@Override
				public void run() {

					devicePair();
				}
			}).start();
			break;
		case R.id.ele_icon_background_layout:
			// The icon area and the select button open the same picker; they only receive clicks
			// for types without a fixed icon.
			Intent selectIcon = new Intent(this,
					SmartHomeElectricControlAddEleIconList.class);
			startActivityForResult(selectIcon, SELECT_ELEICON);
			break;
		case R.id.sel_ele_icon_ImageView:
			selectIcon = new Intent(this,
					SmartHomeElectricControlAddEleIconList.class);
			startActivityForResult(selectIcon, SELECT_ELEICON);
			break;
		case R.id.equipment_name_pull_down:
			showSpinWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * Pairs the selected device and, on success, goes on to register it; any other result code
	 * posts an error message to mHandler instead.
	 */
	private void devicePair() {
		// Input for devicePair, built from the selected device's mac, type, subdevice, password
		// and lanaddr.
		JsonObject devicepairin = new JsonObject();
		devicepairin.addProperty("mac", entityEquEntity.getMac());
		devicepairin.addProperty("type",
				Integer.valueOf(entityEquEntity.getType()));
		devicepairin.addProperty("subdevice",
				Integer.valueOf(entityEquEntity.getSubdevice()));
		devicepairin.addProperty("password",
				Integer.valueOf(entityEquEntity.getPassword()));
		devicepairin.addProperty("lanaddr", entityEquEntity.getLanaddr());
		JsonObject devicepairout = new JsonObject();
		String devicepairJsonstring = devicepairin.toString();
		// Called with flag 1; the result is a JSON string whose "code" field is 0 on success.
		String pairOut = mBlNetwork
				.devicePair(devicepairJsonstring, 1);
		devicepairout = new JsonParser().parse(pairOut).getAsJsonObject();
		if (devicepairout.get(CODE).getAsInt() == 0) {
			// Keeps the returned id and key on the entity, because addBroadlinkDev writes them
			// into vc2AddequCmd as terminal_id and key.
			entityEquEntity.setId(devicepairout.get("id").getAsInt());
			entityEquEntity.setKey(devicepairout.get("key").getAsString());
			addBroadlinkDev();
		} else {
			// what = -2 matches no explicit case in mHandler, so its default branch shows this
			// string and closes the dialogs.
			Message ms = new Message();
			ms.what = -2;
			ms.obj = getResources().getString(R.string.unknown_error_info);
			mHandler.sendMessage(ms);
		}
	}

	/**
	 * Builds the registration request for the list entry whose MAC equals the displayed
	 * identifier, then shows the send dialog that carries it.
	 */
	private void addBroadlinkDev() {
		EncodeRequestParams params = new EncodeRequestParams();
		// This comparison is exact, while setEleName compares MACs ignoring case. If no entry
		// matches, params stays empty and the dialog is still created.
		for (int i = 0; i < equEntityList.equlist.size(); i++) {
			if (equEntityList.equlist.get(i).getMac()
					.equals(equipment_name.getText().toString())) {
				// These values come from entityEquEntity, while the type checks below read the
				// matched list entry; setEleName keeps the two the same device.
				params.put("vc2AgreeVersion",
						entityEquEntity.vc2_agree_version);
				params.put("vc2DevCode", entityEquEntity.getMac());
				params.put("vc2DevName", equ_name.getText().toString().trim());
				params.put("numIsintelligent",
						entityEquEntity.num_isintelligent);
				// The icon code is used as the type code unless a type branch below sets both
				// codes.
				params.put("vc2EqutypeCode", eleIconCode);
				params.put("vc2RealEqutypeCode",
						entityEquEntity.vc2_devtype_code);
				params.put("vc2BrandCode", entityEquEntity.vc2_devbrand_code);
				// Picks the codes from the device type. For example, type 10011 sets both
				// vc2RealEqutypeCode and vc2EqutypeCode to "33", and 10001 sets only the real code
				// to "ff", keeping eleIconCode. Types not listed get "2f".
				if (equEntityList.equlist.get(i).getType() == 10001) {
					params.put("vc2RealEqutypeCode", "ff");
				} else if (equEntityList.equlist.get(i).getType() == 10002) {
					params.put("vc2RealEqutypeCode", "2d");
				} else if (equEntityList.equlist.get(i).getType() == 10009 || equEntityList.equlist.get(i).getType() == 10010 || equEntityList.equlist.get(i).getType() == 10102 || equEntityList.equlist.get(i).getType() == 10103) {
					params.put("vc2RealEqutypeCode", "35");
					params.put("vc2EqutypeCode", "35");
				}else if (equEntityList.equlist.get(i).getType() == 10011 || equEntityList.equlist.get(i).getType() == 10012) {
					params.put("vc2RealEqutypeCode", "33");
					params.put("vc2EqutypeCode", "33");
				}else if (equEntityList.equlist.get(i).getType() == 10019) {
					params.put("vc2RealEqutypeCode", "34");
					params.put("vc2EqutypeCode", "34");
				}else if (equEntityList.equlist.get(i).getType() == 20045) {
					params.put("vc2RealEqutypeCode", "36");
					params.put("vc2EqutypeCode", "36");
				}else if (equEntityList.equlist.get(i).getType() == 20071) {
					params.put("vc2RealEqutypeCode", "38");
					params.put("vc2EqutypeCode", "38");
				}  else if (equEntityList.equlist.get(i).getType() == 20014||equEntityList.equlist.get(i).getType() == 20044) {
                    params.put("vc2RealEqutypeCode", "37");
                    params.put("vc2EqutypeCode", "37");
                } else {
					params.put("vc2RealEqutypeCode", "2f");// 其他
				}
				// These three keys were already put from the entity above and are put again here
				// with fixed values.
				params.put("vc2AgreeVersion", "WIFI");
				params.put("numIsintelligent", "0");
				params.put("vc2BrandCode", "06");
				// Pairing data kept with the device record; it includes the key and id returned by
				// devicePair.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("type", entityEquEntity.getType());
					jsonObject.put("lock", entityEquEntity.getLock());
					jsonObject.put("password", entityEquEntity.getPassword());
					jsonObject.put("key", entityEquEntity.getKey());
					jsonObject.put("terminal_id", entityEquEntity.getId());
					jsonObject.put("sub_device", entityEquEntity.getSubdevice());
					jsonObject.put("lanaddr", entityEquEntity.getLanaddr());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String devs = jsonObject.toString();
				params.put("vc2AddequCmd", devs);
			}
		}
		// Passed to the send dialog together with the request and code 65894.
		int[] flag = { 1 };
		// Builds no second dialog while one is already showing.
		if (null == sendDialog || !sendDialog.isShowing()) {
			// The method runs on the worker thread, so the dialog is created and shown on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					sendDialog = new CommonLoadingSendDialog(
							SmartHomeAddEquipmentNameActivity.this, mHandler,
							params, 65894, flag);
					sendDialog.show();
				}
			});
		}

	}

	/*****************************************************
	 * 显示设备标识菜单
	 *****************************************************
	 */
	private void showSpinWindow() {
		mSpinerPopWindow.setWidth(equipment_name_pull_down.getWidth());
		mSpinerPopWindow.showAsDropDown(equipment_name_pull_down);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for both request codes pass this check, but only SELECT_ELEICON with RESULT_OK
		// changes anything.
		if(requestCode == TWO_DIMENSIONALCODEREQCODE||requestCode == SELECT_ELEICON){
			if(resultCode == RESULT_OK){
				switch (requestCode) {
				case SELECT_ELEICON:
					// The picked code replaces eleIconCode, and the picked name replaces whatever
					// the user typed.
					eleIconCode = data.getStringExtra("selectIcon");
					String eleName = data.getStringExtra("selectEleName");
					equ_name.setText(eleName);
					// EleIconUtil maps the icon code to the drawable that is shown.
					int resid = EleIconUtil.getInstance().getEleSelect(eleIconCode);
					ele_icon_ImageView.setBackgroundResource(resid);
					ele_icon_background_layout.setBackgroundResource(R.drawable.un_smart_ele_background);
					break;
				default:
					break;
				}
			}
		}
	}
	
	@Override
	public void onItemClick(int pos) {
		setEleName(pos);
	}

	/**
	 * Shows the MAC at pos, makes the matching device current and resets the icon area to fit that
	 * device's type.
	 */
	private void setEleName(int pos) {
		if (pos >= 0 && pos <= linkEquEntities.size()) {
			String value = linkEquEntities.get(pos);
			equipment_name.setText(value);
			// Compares ignoring case; if several entries match, the last one wins.
			for (int i = 0; i < equEntityList.equlist.size(); i++) {
				if (value.equalsIgnoreCase(equEntityList.equlist.get(i)
						.getMac())) {
					entityEquEntity = equEntityList.equlist.get(i);
				}
			}
		}
		// Hides and disables the icon picker first, so that only the final else branch turns it
		// back on.
		sel_ele_icon_ImageView.setVisibility(View.GONE);
		ele_icon_background_layout.setOnClickListener(null);
		if (entityEquEntity.getType() == 10009 || entityEquEntity.getType() == 10010
				|| entityEquEntity.getType() == 10102 || entityEquEntity.getType() == 10103) {
			ele_icon_ImageView
					.setBackgroundResource(R.drawable.devicon_xiao_35_01);
		}else if (entityEquEntity.getType() == 10011 || entityEquEntity.getType() == 10012) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_33_01);
		}else if (entityEquEntity.getType() == 10019) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_34_01);
		}else if (entityEquEntity.getType() == 20045) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_06_02);
		}else if (entityEquEntity.getType() == 20071) {
			ele_icon_ImageView.setBackgroundResource(R.drawable.devicon_xiao_38_01);
		} else if (entityEquEntity.getType() == 20044||entityEquEntity.getType() == 20014) {
			ele_icon_ImageView
					.setBackgroundResource(R.drawable.devicon_xiao_37_01);
		}else {

			// Types with no fixed icon show this default icon until the user picks one.
			ele_icon_ImageView
					.setBackgroundResource(R.drawable.devicon_xiao_25_01);
			ele_icon_background_layout.setOnClickListener(this);
			sel_ele_icon_ImageView.setOnClickListener(this);
			sel_ele_icon_ImageView.setVisibility(View.VISIBLE);
		}
	}
}
