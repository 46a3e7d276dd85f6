/*
 * Builds a device-picking screen from seven grids of fixed entries and also lets the user scan a
 * device code. Tapping a grid cell routes on the entry's eletype to one of several add-device
 * screens. Scanning opens CaptureActivity for request 1009, and the returned string is sent
 * through CommonLoadingSendDialog with request code 66098. The handler given to that dialog reads
 * what 1 as a VertifyDevCodeAndTypeCodePortRes and picks the next screen from its brand and type
 * codes; what 0 closes the dialog. Several routes first require a non-empty vc2_ctrl_code from
 * UserInfoBean, and otherwise call showDialog, which offers BindGatewayUpgradeActivity instead.
 */
package com.syretro.androidphone.ui.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.scanning.CaptureActivity;
import com.syretro.androidphone.ui.mysetting.BindGatewayUpgradeActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.TextUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.SmartHomeAddBLInfraredRemoteProgressDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.model.VertifyDevCodeAndTypeCodePortRes;

import java.util.ArrayList;
import java.util.List;

/** 智能设备方式选择 */
public class SmartHomeAddEleActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Latest scan verification result, stored in the handler so the fallback brand branch can
	 * forward it as an extra.
	 */
	private VertifyDevCodeAndTypeCodePortRes andTypeCodePortRes;
	private BaseFragment showFragment;
	private TextView textView_jh;
	private Button backButton;
	private Button rihght;

	private LinearLayout adding;
	private RelativeLayout button_broadlink;
	private RelativeLayout button_433;
	private RelativeLayout relative_other;
	/**
	 * Text returned by the scanner; set in onActivityResult before getAdding sends it, and later
	 * forwarded to the control screen.
	 */
	private String scanResult;
	/**
	 * Loading dialog for the pending scan request; the handler's case 0 closes it only if it
	 * exists and is still showing.
	 */
	private CommonLoadingSendDialog  sendLoading;
	
	private GridView adapterGrid,Rm2Grid,lightGrid,airGrid,hotwaterGrid,purifierGrid,curtainGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addele_activity1);
		// Registers this screen with the app-wide activity manager right after the layout is set.
		CommonActivityManager.getActivityManager().pushActivity(this);
		
		backButton = (Button)findViewById(R.id.left_Button);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView)findViewById(R.id.common_title_TextView);
		titleText.setText("添加设备");
		rihght = (Button) findViewById(R.id.right_Button);
		rihght.setText("商城");
		rihght.setOnClickListener(this);
		
		// Tapping this layout starts the code scanner handled in onClick.
		adding = (LinearLayout) findViewById(R.id.adding);
		adding.setOnClickListener(this);
		
		// All grid setup runs here, after setContentView, because the findViewById calls need the
		// inflated layout; the findViewById and initView overrides below do nothing.
		initViews();
	}

	/**
	 * Both overrides are empty, so none of this screen's setup depends on the base class calling
	 * them.
	 */
	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}
	/** 选择设备 初始化View*/
	private void initViews() {
		adapterGrid = (GridView) findViewById(R.id.addele_adapter_gridview);
		Rm2Grid = (GridView) findViewById(R.id.addele_RM2_gridview);
		lightGrid = (GridView) findViewById(R.id.addele_light_gridview);
		airGrid = (GridView) findViewById(R.id.addele_air_gridview);
		hotwaterGrid = (GridView) findViewById(R.id.addele_hotwater_gridview);
		purifierGrid = (GridView) findViewById(R.id.addele_purifier_gridview);
		curtainGrid = (GridView) findViewById(R.id.addele_curtain_gridview);

		// The first grid holds five entries; broadlink_type already defaults to "ff" in EleEnty,
		// so the explicit "ff" matches the default, and the entry with eletype "433" keeps that
		// default unused.
		List<EleEnty> adapterList = new ArrayList<SmartHomeAddEleActivity.EleEnty>();
		EleEnty ele_broadlink_xiao = new EleEnty();
		ele_broadlink_xiao.eletype = "broadlink";
		ele_broadlink_xiao.ItemImage = R.drawable.addele_broadlink_xiao;
		ele_broadlink_xiao.broadlink_type = "ff";
		adapterList.add(ele_broadlink_xiao);

		EleEnty ele_broadlink_da = new EleEnty();
		ele_broadlink_da.eletype = "broadlink";
		ele_broadlink_da.ItemImage = R.drawable.addele_broadlink_da;
		ele_broadlink_da.broadlink_type = "ff";
		adapterList.add(ele_broadlink_da);
		
		EleEnty ele_broadlink_gdt = new EleEnty();
		ele_broadlink_gdt.eletype = "433";
		ele_broadlink_gdt.ItemImage = R.drawable.addele_duodiantong;
		adapterList.add(ele_broadlink_gdt);
		
		EleEnty hyqiangcha = new EleEnty();
		hyqiangcha.eletype = "broadlink";
		hyqiangcha.ItemImage = R.drawable.addele_broadlink_qingcha;
		hyqiangcha.broadlink_type = "35";
		adapterList.add(hyqiangcha);

		EleEnty hySocket = new EleEnty();
		hySocket.eletype = "broadlink";
		hySocket.ItemImage = R.drawable.devicon_xiao_34_01;
		hySocket.broadlink_type = "34";
		adapterList.add(hySocket);

		EleAdapter adapter = new EleAdapter(adapterList);
		adapterGrid.setAdapter(adapter);
		// Only this grid gets a fixed height, 240dp converted to pixels by TextUtil.dip2px; the
		// other grids keep their layout heights.
		ViewGroup.LayoutParams params = adapterGrid.getLayoutParams();
		params.height = TextUtil.dip2px(240.0F, this);
		adapterGrid.setLayoutParams(params);

		// These two entries differ only by eletype, which sends a tap either to the infrared setup
		// screen or to the remote flow that first checks the database.
		List<EleEnty> Rm2List = new ArrayList<SmartHomeAddEleActivity.EleEnty>();
		EleEnty rm2 = new EleEnty();
		rm2.eletype = "broadlink_RM2";
		rm2.ItemImage = R.drawable.devicon_xiao_30_infrared_equipment;
		rm2.name = "转发器";
		Rm2List.add(rm2);

		EleEnty rm2ToEle = new EleEnty();
		rm2ToEle.eletype = "broadlink_RM2ToEle";
		rm2ToEle.ItemImage = R.drawable.devicon_xiao_30_remote_control;
		rm2ToEle.name = "遥控器";
		Rm2List.add(rm2ToEle);
		EleAdapter rm2adapter = new EleAdapter(Rm2List);
		Rm2Grid.setAdapter(rm2adapter);
		
		// Each category list mixes eletypes, so cells in one grid can open different flows;
		// entries without a name leave the label untouched.
		List<EleEnty> lightList = new ArrayList<SmartHomeAddEleActivity.EleEnty>();
		EleEnty hylightcontrol = new EleEnty();
		hylightcontrol.eletype = "broadlink";
		hylightcontrol.ItemImage = R.drawable.devicon_xiao_33_01;
		hylightcontrol.broadlink_type = "33";
		hylightcontrol.name = "鸿雁";
		lightList.add(hylightcontrol);
		EleEnty haomaiLight = new EleEnty();
		haomaiLight.eletype = "433";
		haomaiLight.ItemImage = R.drawable.addele_haomailight;
		haomaiLight.name = "豪迈";
		lightList.add(haomaiLight);
		EleEnty jhLight = new EleEnty();
		jhLight.eletype = "jhlight";
		jhLight.ItemImage = R.drawable.addele_jhlight;
		jhLight.name = "聚辉";
		lightList.add(jhLight);
		EleAdapter light = new EleAdapter(lightList);
		lightGrid.setAdapter(light);
		
		// The first two entries share broadlink_type "37", so both open the same screen with the
		// same extra and differ only in image label.
		List<EleEnty> airList = new ArrayList<SmartHomeAddEleActivity.EleEnty>();
		EleEnty gelanshi = new EleEnty();
		gelanshi.eletype = "broadlink";
		gelanshi.ItemImage = R.drawable.addele_meidikongtiao;
		gelanshi.name = "格兰仕";
		gelanshi.broadlink_type = "37";
		airList.add(gelanshi);
		EleEnty haixin = new EleEnty();
		haixin.eletype = "broadlink";
		haixin.ItemImage = R.drawable.addele_meidikongtiao;
		haixin.name = "海信";
		haixin.broadlink_type = "37";
		airList.add(haixin);
		EleEnty midea = new EleEnty();
		midea.eletype = "433";
		midea.ItemImage = R.drawable.addele_meidikongtiao;
		midea.name = "美的";
		airList.add(midea);
		EleAdapter mideaAdatper = new EleAdapter(airList);
		airGrid.setAdapter(mideaAdatper);
		
		List<EleEnty> hotList = new ArrayList<SmartHomeAddEleActivity.EleEnty>();
		EleEnty kangbao = new EleEnty();
		kangbao.eletype = "broadlink";
		kangbao.ItemImage = R.drawable.addele_meidireshuiqi;
		kangbao.broadlink_type = "38";
		kangbao.name = "康宝";
		hotList.add(kangbao);
		EleEnty hotwater = new EleEnty();
		hotwater.eletype = "433";
		hotwater.ItemImage = R.drawable.addele_meidireshuiqi;
		hotwater.name = "美的";
		hotList.add(hotwater);
		EleAdapter hotwaterAdatper = new EleAdapter(hotList);
		hotwaterGrid.setAdapter(hotwaterAdatper);
		
		List<EleEnty> purifierList = new ArrayList<SmartHomeAddEleActivity.EleEnty>();
		EleEnty purifier = new EleEnty();
		purifier.eletype = "433";
		purifier.ItemImage = R.drawable.devicon_xiao_0f_01;
		purifier.name = "万利达";
		purifierList.add(purifier);
		EleAdapter purifierAdatper = new EleAdapter(purifierList);
		purifierGrid.setAdapter(purifierAdatper);
		
		List<EleEnty> curtainList = new ArrayList<SmartHomeAddEleActivity.EleEnty>();
		EleEnty duya = new EleEnty();
		duya.eletype = "broadlink";
		duya.ItemImage = R.drawable.addele_curtain;
		duya.name = "杜亚";
		duya.broadlink_type = "36";
		curtainList.add(duya);
		EleEnty curtain = new EleEnty();
		curtain.eletype = "433";
		curtain.ItemImage = R.drawable.addele_curtain;
		curtain.name = "普罗维尔";
		curtainList.add(curtain);
		EleAdapter curtainAdatper = new EleAdapter(curtainList);
		curtainGrid.setAdapter(curtainAdatper);
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.left_Button: //返回
			finish();
			break;
		case R.id.right_Button: //商城
			// Opens the shop page with ACTION_VIEW, leaving the choice of app to the system.
			Uri uri = Uri.parse("http://mall.example/smartHome/showSmartHome/index.htm");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.adding: //扫描设备码
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			// Request code 1009 must match the check in onActivityResult, or the scan result is
			// dropped.
			startActivityForResult(openCameraIntent, 1009);
			break;
			
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
		super.onActivityResult(requestCode, resultCode, data);     
		// Only a successful result for request 1009 continues; a cancelled scan does nothing.
		if (resultCode == RESULT_OK&&requestCode == 1009) {  
			scanResult= data.getExtras().getString("result");
			getAdding();
		}
	}
	
	/** 发送请求 扫描编号*/
	private void getAdding() {
		// The scanned text is sent under key vc2Code; the answer arrives later through the
		// handler, not as a return value.
		EncodeRequestParams requestParams = new EncodeRequestParams();
		requestParams.put("vc2Code", scanResult);
		// The state is passed as a one-element array so the dialog can change the value in place.
		int[] sendState = new int[1];
		sendState[0] = 1;
		sendLoading = new CommonLoadingSendDialog(this, handler, requestParams, 66098,sendState);
		sendLoading.show();
	}
	
	
	/**
	 * Created with the no-argument Handler constructor while the activity is built, so messages
	 * run on that thread's Looper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				andTypeCodePortRes = ((VertifyDevCodeAndTypeCodePortRes) msg.obj);
				String num_type = andTypeCodePortRes.num_type;
				String vc2_devbrand_code = andTypeCodePortRes.vc2_devbrand_code; //设备品牌编码
				String vc2_devtype_code = andTypeCodePortRes.vc2_devtype_code;  //设备类型编码
				String vc2_agree_version = andTypeCodePortRes.vc2_agree_version; //协议版本
				String num_canused = andTypeCodePortRes.num_canused; //设备使用状态
				String num_dev_status = andTypeCodePortRes.num_dev_status;// 设备连接状态
				String num_isintelligent = andTypeCodePortRes.num_isintelligent;// 是否是智能设备
				
				// Five brand codes share one path; "06" and "08" have their own branches, and any
				// other brand shows a toast.
				if(vc2_devbrand_code.equals("01")||vc2_devbrand_code.equals("04")||vc2_devbrand_code.equals("02")||vc2_devbrand_code.equals("09")||vc2_devbrand_code.equals("05")){
					// Types 05, 0d, 11 and 0f all open the control screen with no extras once a
					// control code exists.
					if(vc2_devtype_code.equals("05")||vc2_devtype_code.equals("0d")){
						if(UserInfoBean.getInstance().getVc2_ctrl_code() == null || "".equals(UserInfoBean.getInstance().getVc2_ctrl_code())){
							showDialog();
						}else{
							Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddEleControlActivity.class);
							startActivity(intent);
						}
					}else if(vc2_devtype_code.equals("11")){
						if(UserInfoBean.getInstance().getVc2_ctrl_code() == null || "".equals(UserInfoBean.getInstance().getVc2_ctrl_code())){
							showDialog();
						}else{
							Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddEleControlActivity.class);
							startActivity(intent);
						}
					}else if(vc2_devtype_code.equals("0f")){
						if(UserInfoBean.getInstance().getVc2_ctrl_code() == null || "".equals(UserInfoBean.getInstance().getVc2_ctrl_code())){
							showDialog();
						}else{
							Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddEleControlActivity.class);
							startActivity(intent);
						}
					}else{
						if(UserInfoBean.getInstance().getVc2_ctrl_code() == null || "".equals(UserInfoBean.getInstance().getVc2_ctrl_code())){
							showDialog();
						}else{
							Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddEleControlActivity.class);
							intent.putExtra("barcode", true);
							intent.putExtra("andTypeCodePortRes", andTypeCodePortRes);
							intent.putExtra("scanResult", scanResult);
							startActivity(intent);
						}
					}
				}else if(vc2_devbrand_code.equals("06")){//博联
					// Type "2h" opens the infrared setup screen; every other type is passed on as
					// broadlink_type, the same extra grid taps send.
					if(vc2_devtype_code.equals("2h")){
						Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddBLinfraredEActivity.class);
						startActivity(intent);
					}else{
						
						Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddEquipmentActivity.class);
						intent.putExtra("broadlink_type", vc2_devtype_code);
						startActivity(intent);
					}
					
				}else if(vc2_devbrand_code.equals("08")){//聚辉
					// This brand also needs a bound control code before its light setup screen
					// opens.
					if(UserInfoBean.getInstance().getVc2_ctrl_code() == null || "".equals(UserInfoBean.getInstance().getVc2_ctrl_code())){
						showDialog();
					}else{
						Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddJHLightActivity.class);
						startActivity(intent);
					}
				}else{
					// Shown when the brand code matches none of the branches above.
					Toast.makeText(SmartHomeAddEleActivity.this, "无法识别该设备码", Toast.LENGTH_SHORT).show();
				}
				
				break;
			// The loading dialog is closed only here; case 1 leaves it as it is.
			case 0:
				if (sendLoading!=null&&sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;

			default:
				break;
			}

		};
	};
	/** 提示绑定网关 */
	private void showDialog() {
		// Shown whenever a route needs a control code that UserInfoBean lacks; the positive button
		// just closes, the negative one opens the binding screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您还没有绑定网关，请点击“绑定”按钮绑定网关。");
		builder.setTitle("提示");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("绑定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(SmartHomeAddEleActivity.this, BindGatewayUpgradeActivity.class);
				startActivity(intent);
			}
		});
		builder.show();
	}
	
	//设备类型
	public class EleEnty{
		/**
		 * Drawable id set as the cell background.
		 */
		public int ItemImage;
		/**
		 * Sent as the broadlink_type extra only for entries routed to
		 * SmartHomeAddEquipmentActivity.
		 */
		public String broadlink_type = "ff";
		/**
		 * Decides which screen a tap opens in EleAdapter's click listener.
		 */
		public String eletype; //类型
		public String name;//显示名称
	}
	//设备列表
	public class EleAdapter extends BaseAdapter{
		/**
		 * Overwritten by every getView call and read back through getViewHigh.
		 */
		int viewHeight = 0;
		
		private List<EleEnty> list;
		/**
		 * Keeps the caller's list; the count and items are read from it on each call.
		 */
		public EleAdapter(List<EleEnty> list){
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id because entries have no id of their own.
			return position;
		}
		public int getViewHigh() {
			return viewHeight;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is not used; with a null parent
			// the view is not attached to the grid here.
			View view = LayoutInflater.from(SmartHomeAddEleActivity.this).inflate(R.layout.addele_gridview_tiem, null);
			ImageView img = (ImageView) view.findViewById(R.id.addele_gridview_item_img);
			img.setBackgroundResource(list.get(position).ItemImage);
			TextView elename = (TextView) view.findViewById(R.id.gridView_name);
			// An empty or null name keeps whatever text the cell layout already has.
			if(!TextUtils.isEmpty(list.get(position).name)){
				elename.setText(list.get(position).name);
			}
			// The listener keeps the final position and reads the entry again when tapped.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The eletype checks run in order; an eletype matching none of them makes the
					// tap do nothing.
					if("broadlink".equals(list.get(position).eletype)){ //博联的  
						Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddEquipmentActivity.class);
						intent.putExtra("broadlink_type", list.get(position).broadlink_type);
						startActivity(intent);
					}else if("433".equals(list.get(position).eletype)){ //433
						// Entries of this type, like the matching scan branches, require a
						// non-empty control code first.
						if(UserInfoBean.getInstance().getVc2_ctrl_code() == null || "".equals(UserInfoBean.getInstance().getVc2_ctrl_code())){
							showDialog();
						}else{
							Intent intent = new Intent(SmartHomeAddEleActivity.this,SmartHomeAddEleControlActivity.class);
							startActivity(intent);
						}
					}else if("jhlight".equals(list.get(position).eletype)){ //聚辉灯
						if(UserInfoBean.getInstance().getVc2_ctrl_code() == null || "".equals(UserInfoBean.getInstance().getVc2_ctrl_code())){
							showDialog();
						}else{
							Intent i = new Intent(SmartHomeAddEleActivity.this, SmartHomeAddJHLightActivity.class);
							startActivity(i);
						}
					}else if("broadlink_RM2".equals(list.get(position).eletype)){ //博联 RM2
						Intent i = new Intent(SmartHomeAddEleActivity.this, SmartHomeAddBLinfraredEActivity.class);
						startActivity(i);
					}else if("broadlink_RM2ToEle".equals(list.get(position).eletype)){ //博联 RM2 遥控器
						// With at least one stored infrared transmitter the remote screen opens;
						// with none, a progress dialog appears instead.
						if (DBUtil.getInstance(SmartHomeAddEleActivity.this).queryInfraredTrans().size() > 0) {
							Intent i = new Intent(SmartHomeAddEleActivity.this, SmartHomeAddBLInfraredRemoteActivity.class);
							startActivity(i);

						} else {
							SmartHomeAddBLInfraredRemoteProgressDialog infraredRemoteProgressDialog = new SmartHomeAddBLInfraredRemoteProgressDialog(
									SmartHomeAddEleActivity.this);
							infraredRemoteProgressDialog.show();
						}
					}
				}
			});
			// Reads the measured height right after inflation, before the grid has laid out the
			// cell.
			viewHeight = view.getMeasuredHeight();
			return view;
		}
		
	}
}
