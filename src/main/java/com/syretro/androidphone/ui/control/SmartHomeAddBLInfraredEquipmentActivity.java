/*
 * Lets the user pick one discovered infrared transponder by MAC, give it a name, pair it through
 * the local network library and register it with the backend. onCreate fills a drop-down of MACs
 * from the list passed in the intent and selects the first entry. The right button checks both
 * text fields, then a background thread pairs the device, stores the returned id and key, and
 * downloads the parse library on a further thread. Results come back as handler messages: 3 builds
 * the backend request and shows the send dialog, 4 reports a download error, 0 closes dialogs, and
 * 1 saves the device locally and opens the remote screen. entityEquEntity is the shared selection
 * that pairing, the request and the drop-down all read or replace.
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
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.util.broadlinkcontrol.Params;
import com.syretro.androidphone.widgets.SpinerPopWindow;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.BroadLinkEquEntity;
import com.syretro.net.model.BroadLinkEquEntityList;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.InfraredTransponderEqu;
import com.syretro.net.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles its own button clicks and drop-down selections by implementing both
 * listener interfaces.
 */
public class SmartHomeAddBLInfraredEquipmentActivity extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener{
	
	private final static int TWO_DIMENSIONALCODEREQCODE = 1009;
	
	/**
	 * MACs of the passed-in entries in list order, so a drop-down position is also an index into
	 * equEntityList.equlist.
	 */
	private List<String> linkEquEntities = new ArrayList<String>();
	
	private SpinerPopWindow mSpinerPopWindow;
	
	/**
	 * Starts as "2d" and is replaced by the code the icon picker returns.
	 */
	private String eleIconCode = "2d";
	
	/**
	 * Request code for the icon picker, matched again in onActivityResult.
	 */
	private static final int	SELECT_ELEICON	= 1000;
	
	private Button left_Button;
	
	private Button right_Button;
	
	private TextView common_title_TextView;
	
	private RelativeLayout equipment_name_pull_down;
	
	private RelativeLayout ele_icon_background_layout;
	
	private TextView equipment_name;
	
	private EditText equ_name;
	
	private ImageView ele_icon_ImageView;
	
	private ImageView sel_ele_icon_ImageView;
	
	private AbstractSpinerAdapter spinnerAdapter;
	
	private BroadLinkEquEntityList equEntityList;
	
	/**
	 * Currently selected device: starts as the first list entry, is replaced by setEleName, and
	 * gets id and key written into it by pairing.
	 */
	private BroadLinkEquEntity entityEquEntity;
	
	/**
	 * Built only while no send dialog is showing, and given mHandler so its outcome arrives as
	 * messages.
	 */
	private CommonLoadingSendDialog	sendDialog;
	
	/* 本地网络库API */
	private NetworkAPI mBlNetwork;
	
	private ArrayList<BroadLinkEquEntity> deviceArrayList;
	
	CommonLoadingDialog probeListDialog;
	
	private CommonLoadingDialog common_dialog;
	
	/**
	 * Created without a Looper argument while the activity is built on the main thread, so worker
	 * threads can post here and handleMessage runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case    1:
					ContentValues values=new ContentValues();
					// Message 1 must carry an InfraredTransponderEqu in obj; its fields are copied
					// column by column into one row inserted with table argument 5.
					InfraredTransponderEqu addele=(InfraredTransponderEqu) msg.obj;
					Toast.makeText(SmartHomeAddBLInfraredEquipmentActivity.this, "添加成功", 2).show();
					values.put("num_infrared_trans_guid", addele.num_infrared_trans_guid);
					values.put("num_user_guid",addele.num_user_guid);
					values.put("vc2_dev_code",addele.vc2_dev_code);
					values.put("vc2_dev_name",addele.vc2_dev_name);
					values.put("num_status",addele.num_status);
					values.put("vc2_real_equtype_code",addele.vc2_real_equtype_code);
					values.put("vc2_real_equbrand",addele.vc2_real_equbrand);
					values.put("vc2_addequ_cmd",addele.vc2_addequ_cmd);
					DBUtil.getInstance(SmartHomeAddBLInfraredEquipmentActivity.this).insertData(values, 5);
					// The two earlier setup screens are popped through the activity manager before
					// the remote screen starts and this one finishes.
					CommonActivityManager.getActivityManager().
					popActivityOne(SmartHomeAddEleActivity.class);
					CommonActivityManager.getActivityManager().
					popActivityOne(SmartHomeAddBLinfraredEActivity.class);
					Intent add=new Intent(SmartHomeAddBLInfraredEquipmentActivity.this, SmartHomeAddBLInfraredRemoteActivity.class);
					startActivity(add);
					SmartHomeAddBLInfraredEquipmentActivity.this.finish();
					break;
				case  0:
					// Closes whichever loading dialogs are still showing and leaves this screen
					// open for another try.
					if(sendDialog!=null&&sendDialog.isShowing()){
						sendDialog.dismiss();
					}
					if (common_dialog != null&&common_dialog.isShowing()) {
						common_dialog.dismiss();
					}
					break;
					/*红外宝、WiFi宝绑定结束，交给SmartLife后台数据入库*/
					
				case    3:
					// Reached only after a successful library download, so entityEquEntity already
					// holds the paired id and key.
					addBroadlinkDev();
					break;
					
				case	4:
					// Sent when the parse library download fails; pairing has already succeeded at
					// this point.
					Toast.makeText(SmartHomeAddBLInfraredEquipmentActivity.this, getString(R.string.unknown_error_info), 2).show();
					if (common_dialog != null
					&& common_dialog.isShowing()) {
						common_dialog.dismiss();
					}
					break;
					
				default:
					// String.valueOf turns a null obj into the text "null" instead of throwing.
					Toast.makeText(SmartHomeAddBLInfraredEquipmentActivity.this, String.valueOf(msg.obj), 2).show();
					break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addequipmentname);
		this.mBlNetwork = SyreTroApplication.mBlNetwork;
		Bundle    bundle=this.getIntent().getExtras();
		equEntityList = (BroadLinkEquEntityList) bundle.getSerializable("equEntityList");
		// The first entry becomes the default selection before any drop-down choice is made.
		entityEquEntity=equEntityList.equlist.get(0);
		for (int i = 0; i < equEntityList.equlist.size(); i++) {
			linkEquEntities.add(equEntityList.equlist.get(i).getMac());
		}
		// init runs before the texts below because it writes a fixed label into equipment_name,
		// which the first MAC then replaces.
		init();
		if(equEntityList!=null&&equEntityList.equlist.size()>0){
			equipment_name.setText(equEntityList.equlist.get(0).getMac());
			equ_name.setText(equEntityList.equlist.get(0).getName());
		}
	}
	
	private void init(){
		sel_ele_icon_ImageView= (ImageView) findViewById(R.id.sel_ele_icon_ImageView);
		left_Button= (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		common_title_TextView.setText("添加设备");
		equipment_name = (TextView) findViewById(R.id.equipment_name);
		equipment_name_pull_down=(RelativeLayout) findViewById(R.id.equipment_name_pull_down);
		ele_icon_background_layout=(RelativeLayout) findViewById(R.id.ele_icon_background_layout);
		equ_name=(EditText) findViewById(R.id.equ_name);
		ele_icon_ImageView=(ImageView) findViewById(R.id.ele_icon_ImageView);
		sel_ele_icon_ImageView= (ImageView) findViewById(R.id.sel_ele_icon_ImageView);
		sel_ele_icon_ImageView.setVisibility(View.GONE);
		equipment_name.setText("红外转发器");
		ele_icon_ImageView.setImageResource(R.drawable.devicon_xiao_30_infrared_equipment);
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
		equipment_name_pull_down.setOnClickListener(this);
		spinnerAdapter = new CustemSpinerAdapter(this);
		mSpinerPopWindow = new SpinerPopWindow(this);
		this.mSpinerPopWindow.setItemListener(this);
		// The adapter is filled with the MAC list with position 0 marked, then attached to the pop
		// window.
		spinnerAdapter.refreshData(linkEquEntities,0);
		this.mSpinerPopWindow.setAdatper(spinnerAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case    R.id.left_Button:
				finish();
				break;
				
			case    R.id.right_Button:
				// Both fields are trimmed, so a name of only spaces fails the check just like an
				// empty one.
				if (equipment_name.getText().toString().trim().equals("")) {
					Toast.makeText(this, "设备标示不能为空", Toast.LENGTH_SHORT)
					.show();
				} else if (equ_name.getText().toString().trim().equals("")) {
					Toast.makeText(this, "设备名称不能为空", Toast.LENGTH_SHORT)
					.show();
				} else {
					// The dialog is shown on the UI thread first because devicePair blocks on the
					// network library and must run off it.
					common_dialog = new CommonLoadingDialog(this);
					common_dialog.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							devicePair();
						}
					}).start();
				}
				break;
				
			case	R.id.ele_icon_background_layout:
				Intent selectIcon = new Intent(this,
				SmartHomeElectricControlAddEleIconList.class);
				startActivityForResult(selectIcon, SELECT_ELEICON);
				break;
				
			case	R.id.sel_ele_icon_ImageView	:
				Intent selectIcon_ = new Intent(this,
				SmartHomeElectricControlAddEleIconList.class);
				startActivityForResult(selectIcon_, SELECT_ELEICON);
				break;
				
			case	R.id.equipment_name_pull_down:
				showSpinWindow();
				break;
			default:
				
				break;
		}
	}
	
	private Params httpparams = new Params();
	
	/* broadlink设备配对结果出参 */
	public String api_id = "api_id";
	
	public String command = "command";
	
	public String CODE = "code";
	
	private String MSG = "msg";
	
	/**
	 * Runs on a worker thread: sends the selected device's mac, type, subdevice, password and
	 * lanaddr as JSON to the library and reads the reply's code field.
	 */
	private void devicePair() {
		JsonObject   devicepairin = new JsonObject();
		devicepairin.addProperty("mac", entityEquEntity.getMac());
		devicepairin.addProperty("type", entityEquEntity.getType());
		devicepairin.addProperty("subdevice",
		Integer.valueOf(entityEquEntity.getSubdevice()));
		devicepairin.addProperty("password",
		Integer.valueOf(entityEquEntity.getPassword()));
		devicepairin.addProperty("lanaddr", entityEquEntity.getLanaddr());
		JsonObject devicepairout = new JsonObject();
		String devicepairJsonstring = devicepairin.toString();
		// Blocking call; the reply is a JSON string parsed into an object right after.
		String pairOut = mBlNetwork.devicePair(devicepairJsonstring, 1);
		JsonParser parser = new JsonParser();
		devicepairout = parser.parse(pairOut).getAsJsonObject();
		int code = devicepairout.get(CODE).getAsInt();
		// Code 0 means paired: id and key are kept on the entity for the backend request, then the
		// library download starts; any other code dismisses the dialog and shows an error through
		// runOnUiThread, since views can't be touched from this thread.
		if (code == 0) {
			entityEquEntity.setId(devicepairout.get("id").getAsInt());
			entityEquEntity.setKey(devicepairout.get("key").getAsString());
			downloadBroadlinkFile(entityEquEntity.getType());
		} else {
			this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (common_dialog != null) {
						common_dialog.dismiss();
					}
					Toast.makeText(SmartHomeAddBLInfraredEquipmentActivity.this,
					getString(R.string.unknown_error_info), 2)
					.show();
				}
			});
			
		}
		
	}
	
	private void downloadBroadlinkFile(final int type) {
		httpparams.setId(type);
		
		new Thread(
		
		new Runnable() {
			
			@Override
			public void run() {
				// The download outcome is turned into message 3 on success or 4 on failure so all
				// follow-up work happens on the UI thread.
				BroadlinkControlUtil  BLku=new BroadlinkControlUtil();
				if(BLku.downloadBroadlinkFile(type, SmartHomeAddBLInfraredEquipmentActivity.this)){
					LogUtil.d("", " 下载成功");
					mHandler.sendEmptyMessage(3);
				}else{
					LogUtil.d("", " 下载或更新网络库失败,请检查解析库所在服务器是否正常后再试");
					mHandler.sendEmptyMessage(4);
				}
				
			}
		}).start();
	}
	
	/**
	 * 解析库文件(.bl 与 .pat)是否已下载
	 * @param devicetype
	 * @return
	 */
	private Boolean IsDownloadTheParseLibrary(int devicetype) {
		
		File f1 = new File(SyreTroApplication.filepath + "/" + devicetype
		+ ".bl");
		File f2 = new File(SyreTroApplication.filepath + "/" + devicetype
		+ ".pat");
		LogUtil.d("", "f1.path===  " + f1.getPath());
		if (f1.exists() && f2.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Called from message 3 on the UI thread; builds the registration request and hands it to the
	 * send dialog.
	 */
	private void addBroadlinkDev() {
		EncodeRequestParams  params=new EncodeRequestParams();
		for(int i=0;i<equEntityList.equlist.size();i++){
			// Fields are put only when some entry's MAC equals the drop-down label exactly, and
			// the values always come from entityEquEntity, not the matching loop entry.
			if(equEntityList.equlist.get(i).getMac().equals(equipment_name.getText().toString())){
				params.put("vc2DevCode",entityEquEntity.getMac());
				params.put("vc2DevName",equ_name.getText().toString().trim());
				params.put("vc2RealEqutypeCode","2d");
				params.put("vc2BrandCode","06");
				
				// vc2AddequCmd carries the pairing data as JSON, including the key and terminal_id
				// set by devicePair.
				JSONObject    jsonObject = new JSONObject();
				try {
					jsonObject.put("type",entityEquEntity.getType());
					jsonObject.put("lock",entityEquEntity.getLock());
					jsonObject.put("password",entityEquEntity.getPassword());
					jsonObject.put("key",entityEquEntity.getKey());
					jsonObject.put("terminal_id",entityEquEntity.getId());
					jsonObject.put("sub_device",entityEquEntity.getSubdevice());
					jsonObject.put("lanaddr",entityEquEntity.getLanaddr());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String devs=jsonObject.toString();
				params.put("vc2AddequCmd", devs);
			}
			
		}
		int[] flag={1};
		// Prevents a second send dialog, and a second request, while one is still showing.
		if(sendDialog==null||!sendDialog.isShowing()){
			sendDialog=new CommonLoadingSendDialog(SmartHomeAddBLInfraredEquipmentActivity.this,mHandler,
			params,65939, flag);
			sendDialog.show();
		}
	}
	
	/**
	 * 设备列表下拉框
	 */
	private void showSpinWindow(){
		
		// The pop window takes the row's width so the list lines up under it.
		mSpinerPopWindow.setWidth(equipment_name_pull_down.getWidth());
		
		mSpinerPopWindow.showAsDropDown(equipment_name_pull_down);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes or a non-OK result return early; a cancelled icon picker, for
		// example, leaves the name and icon unchanged.
		if (!((requestCode == TWO_DIMENSIONALCODEREQCODE) || (requestCode == SELECT_ELEICON))
		|| resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case    SELECT_ELEICON:
				// The returned icon code is mapped to a drawable by EleIconUtil, and the returned
				// name overwrites the typed one.
				eleIconCode = data.getStringExtra("selectIcon");
				String eleName = data.getStringExtra("selectEleName");
				equ_name.setText(eleName);
				int resid = EleIconUtil.getInstance().getEleSelect(eleIconCode);
				ele_icon_ImageView.setImageResource(resid);
				ele_icon_background_layout
				.setBackgroundResource(R.drawable.un_smart_ele_background);
				break;
		}
	}
	
	/**
	 * Left empty; view lookups happen in init.
	 */
	@Override
	protected void findViewById() {
		
	}
	
	@Override
	protected void initView() {
		
	}
	
	@Override
	public void onItemClick(int pos) {
		setEleName(pos);
	}
	
	/**
	 * Negative positions are ignored; the chosen MAC is matched case-insensitively, and if several
	 * entries share it the last one becomes the selection and supplies the name.
	 */
	private void setEleName(int pos) {
		if (pos < 0 || pos > linkEquEntities.size()) {
			return;
		}
		String value = linkEquEntities.get(pos);
		equipment_name.setText(value.toString());
		for(int i=0;i<equEntityList.equlist.size();i++){
			if(value.equalsIgnoreCase(equEntityList.equlist.get(i).getMac())){
				entityEquEntity=equEntityList.equlist.get(i);
				equ_name.setText(entityEquEntity.getName());
			}
		}
	}
	
}
