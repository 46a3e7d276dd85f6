/*
 * Shows an air purifier's state and sends control commands for it, as a fragment. onCreateView
 * binds the widgets, builds the shared control request and wires listeners, then asks for the
 * device state through a CommonLoadingSendDialog with code 65913. Replies come back through
 * PurifierHandler by message code: codes 1 and 2 carry a MalataPurifierEntity that initView draws,
 * code 3 carries power figures for a popup, and other codes show msg.obj as a toast. Each click
 * edits the shared params field and sends it with code 65912, while the power query sends code
 * 65920. Each of these senders skips its request while sendLoading is showing.
 */
package com.syretro.androidphone.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.util.TextUtil;
import com.syretro.androidphone.util.TransformTimeUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.MalataPurifierEntity;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;

/**
 * 空气净化器ui
 */
public class SmartHomeMalataPurifierActivity extends BaseFragment implements View.OnClickListener{
	private LinearLayout mQuery_power_linear;
	/**
	 * The power popup: built by initPopuptWindow, dismissed by getPopupWindow on a repeat reply,
	 * and set to null by its own touch listener.
	 */
	private PopupWindow popupWindow;
	/**
	 * Screen width cached when the popup is built and used to place it horizontally.
	 */
	private int width = 0;
	int p;
	private View view;
	private Context context;
	/**
	 * Device identifiers copied into every request this fragment sends.
	 */
	private ElectricBean eleBean;
	/**
	 * Sends each request and waits for it; while it is showing, new requests are not started, so
	 * it also acts as a busy flag.
	 */
	private CommonLoadingSendDialog sendLoading;
	private RelativeLayout left_Layout;//开关背景
	private CheckBox waterheater_switch_open;// 电器打开关闭
	private ImageView smartele_waterheater_airlevel;// 空气质量等级显示
	private TextView mDay_Power;
	private TextView mMonth_Power;
	private TextView mDay_J_Power; 
	/**
	 * Most recent power reply, stored by the code-3 handler branch.
	 */
	private QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity andMonthElectricity;
	private CheckBox mSmartele_Waterheater_Query;  
	private RadioGroup automatic_cleaning; //自动清洗
	private RadioButton automatic_cleaning_close; //关闭
	private RadioButton automatic_cleaning_open; //打开
	private ImageView purification_rate,purification_rate_right,purification_rate_left; //净化速度
	private RadioGroup light_pollution; //除光污染
	private RadioButton light_pollution_close;//关闭
	private RadioButton light_pollution_open;//打开
	private RadioGroup the_net_ion; //负氧离子
	private RadioButton the_net_ion_close;//关闭
	private RadioButton the_net_ion_open;//打开
	private TextView detecting_the_level_of; //检测污染等级
	private ImageView detecting_the_level_of_left,detecting_the_level_of_right; //左右调节图片
	
	private RadioGroup smartelectric_sleep; //睡眠识别
	private RadioButton sleep_close;//关闭
	private RadioButton sleep_open;//打开
	
	/**
	 * Starts true and becomes false once a code-2 reply arrives.
	 */
	private Boolean isStart=true;
	/**
	 * Last state the device reported; null until the first state reply, and onClick sends nothing
	 * while it is null.
	 */
	private  MalataPurifierEntity malata;
	/**
	 * Built once by putParams and reused by every click. Each click overwrites only its own
	 * setting and vc2ControlType, so values from earlier clicks stay in the set. For example,
	 * after sleep-on, vc2Sleep stays "01" in later requests.
	 */
	private EncodeRequestParams params;
	/**
	 * Leaves context and eleBean unset; onCreateView fills both from the host activity and the
	 * arguments.
	 */
	public SmartHomeMalataPurifierActivity(){}
	/**
	 * onCreateView reads eleBean back from the arguments set here, so a fragment the system
	 * re-creates can build its view too.
	 */
	public SmartHomeMalataPurifierActivity(Context c,ElectricBean equBean) {
		this.context=c;
		this.eleBean=equBean;
		Bundle args=new Bundle();
		args.putSerializable("equBean", equBean);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.smarthome_smartelectic_purfieractivity, container,
				false);
		// The host activity replaces any context passed to the constructor, because the dialogs
		// and the popup need a live activity.
		context=getActivity();
		// Needs arguments that hold "equBean"; the two-argument constructor stores them.
		eleBean=(ElectricBean) getArguments().getSerializable("equBean");
		// Order matters: widgets must be bound before listeners are set and before a reply can
		// reach initView, and params must exist before any click edits it.
		findView();
		putParams();
		setOnclick();
		getMalataEquState();
		return view;
	}
	
	/**
	 * Requests the current device state. The dialog gets its own parameter set, message code 65913
	 * and flag 2, and the reply returns to PurifierHandler. Unlike putParams, vc2RealEqutypeCode
	 * here comes from vc2_real_equtype_code.
	 */
	private void getMalataEquState(){
		EncodeRequestParams getparams=new EncodeRequestParams();
		getparams.put("numUser2ctrl2devGuid", eleBean.num_user2ctrl2dev_guid);
		getparams.put("vc2RealEqutypeCode", eleBean.vc2_real_equtype_code);
		getparams.put("vc2AgreeVersion", eleBean.vc2_agree_version);
		getparams.put("vc2BrandCode", eleBean.vc2_real_equbrand);
		getparams.put("vc2Nodeid", eleBean.vc2_nodeid);
		// Skips the request if a dialog is already showing, so refresh and onCreateView cannot
		// overlap one that is still in flight.
		if (null == sendLoading || !sendLoading.isShowing()) {
			int[]flag={2};
			sendLoading = new CommonLoadingSendDialog(context,PurifierHandler, getparams,65913, flag);
			sendLoading.show();
		}
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this fragment, so
	 * handleMessage runs on that thread and can touch the views.
	 */
	Handler PurifierHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closing the dialog first clears the busy flag that every sender checks, so the next
			// request can start.
			if(null != sendLoading && sendLoading.isShowing()){
				sendLoading.dismiss();
			}
			Integer type=msg.what;
			switch (type) {
			case 1://初始化
				malata = (MalataPurifierEntity) msg.obj;
				if (null != malata) {
					initView(malata);
				}
				break;
			// Reply to a control command: it carries the device state after the command, which is
			// redrawn the same way as the first load.
			case 2:
				isStart=false;
				//设置控制指令
				malata = (MalataPurifierEntity) msg.obj;
				if (null != malata) {
					initView(malata);
				}
				break;
			case 0:
				if(null != sendLoading && sendLoading.isShowing()){
					sendLoading.dismiss();
				}
				break;
			case 3://获取用电量显示
				// The three count fields are passed as strings and shown with unit suffixes in the
				// popup.
				andMonthElectricity = (QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity) msg.obj;
				String mNum_Day_Count = andMonthElectricity.num_day_count; // 本日度
				String mNum_Month_Count = andMonthElectricity.num_month_count; // 本月度
				String mElec_Power = andMonthElectricity.elec_power; // 瓦数
				getPopupWindow(mNum_Day_Count, mNum_Month_Count, mElec_Power);
				break;
			// A failure or other message: its object is shown as text, then the last known state
			// is redrawn. This puts back radio buttons and the switch that the user's click had
			// already flipped on screen.
			default:
				Toast.makeText(context,String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
				if(null != malata){
					initView(malata);
				}
				if(isStart){
					
				}else{
				}
				
				break;
			}
		}
	};
	
	/**
	 * Draws one device state onto the widgets. For each on/off setting, "01" means on and anything
	 * else, including null, means off.
	 */
	private void initView(MalataPurifierEntity malata){
		// The PM2.5 level picks an image: null hides it, "1" and "2" get their own images, and any
		// other value, such as "3" or "", gets the third image.
		if(null==malata.vc2_pm25_level){
			smartele_waterheater_airlevel.setVisibility(View.GONE);
		} else if("1".equals(malata.vc2_pm25_level)){
			smartele_waterheater_airlevel.setVisibility(View.VISIBLE);
			smartele_waterheater_airlevel.setBackgroundResource(R.drawable.smartele_waterheater_airlevel_you);
		} else if("2".equals(malata.vc2_pm25_level)){
			smartele_waterheater_airlevel.setVisibility(View.VISIBLE);
			smartele_waterheater_airlevel.setBackgroundResource(R.drawable.smartele_waterheater_airlevel_zhong);
		}else{
			smartele_waterheater_airlevel.setVisibility(View.VISIBLE);
			smartele_waterheater_airlevel.setBackgroundResource(R.drawable.smartele_waterheater_airlevel_cha);
		}
		// The switch background is chosen together with the checkbox, so both always show the same
		// state.
		if("01".equals(malata.vc2_openFlag)){
			waterheater_switch_open.setChecked(true);
			left_Layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
		}else{
			waterheater_switch_open.setChecked(false);
			left_Layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
		}
	
		// Checking one RadioButton of a group unchecks its sibling, so setting only one button is
		// enough.
		if("01".equals(malata.vc2_auto)){
			automatic_cleaning_open.setChecked(true);
		}else{
			automatic_cleaning_close.setChecked(true);
		}
		if("01".equals(malata.vc2_clean)){
			light_pollution_open.setChecked(true);
		}else{
			light_pollution_close.setChecked(true);
		}
		if("01".equals(malata.vc2_hydro)){
			the_net_ion_open.setChecked(true);
		}else{
			the_net_ion_close.setChecked(true);
		}
		
		if("01".equals(malata.vc2_sleep)){
			sleep_open.setChecked(true);
		}else{
			sleep_close.setChecked(true);
		}
		
		
		/** 净化速度设置图片*/
		int[] idList = { R.drawable.smartele_aircondition_speed_naturalwind,
				R.drawable.smartele_aircondition_speed_smallwind,
				R.drawable.smartele_aircondition_speed_middwind,
				R.drawable.smartele_aircondition_speed_galewind };
		// vc2_speed indexes idList directly, so it must be a number from "0" to "3". For example,
		// "2" picks the third image.
		if(malata.vc2_speed!=null&&!"".equals(malata.vc2_speed)){
		purification_rate.setImageResource(idList[Integer.valueOf(malata.vc2_speed)]);}
		
		/** 如果净化速度为0*/
		if(!TextUtils.isEmpty(malata.vc2_speed)&&"0".equals(malata.vc2_speed)){
			purification_rate_left.setImageResource(R.drawable.switcher_img_left_unable);
			purification_rate_right.setImageResource(R.drawable.switcher_img_right_selector);
			purification_rate_left.setClickable(false);
			purification_rate_right.setClickable(true);
			/** 如果净化速度为3*/
		}else if(!TextUtils.isEmpty(malata.vc2_speed)&&"3".equals(malata.vc2_speed)){
			purification_rate_right.setImageResource(R.drawable.switcher_img_right_unable);
			purification_rate_left.setImageResource(R.drawable.switcher_img_left_selector);
			purification_rate_right.setClickable(false);
			purification_rate_left.setClickable(true);
		}else{
			purification_rate_right.setClickable(true);
			purification_rate_left.setClickable(true);
			purification_rate_right.setImageResource(R.drawable.switcher_img_right_selector);
			purification_rate_left.setImageResource(R.drawable.switcher_img_left_selector);
		}
		/**如果检测污染等级最小*/
		if(!TextUtils.isEmpty(malata.vc2_det_level)&&"1".equals(malata.vc2_det_level)){
			detecting_the_level_of_left.setImageResource(R.drawable.switcher_img_left_unable);
			detecting_the_level_of_right.setImageResource(R.drawable.switcher_img_right_selector);
			detecting_the_level_of_left.setClickable(false);
			detecting_the_level_of_right.setClickable(true);
			/** 如果检测污染等级最大*/
		}else if(!TextUtils.isEmpty(malata.vc2_det_level)&&"3".equals(malata.vc2_det_level)){
			detecting_the_level_of_right.setImageResource(R.drawable.switcher_img_right_unable);
			detecting_the_level_of_left.setImageResource(R.drawable.switcher_img_left_selector);
			detecting_the_level_of_right.setClickable(false);
			detecting_the_level_of_left.setClickable(true);
		}else{
			detecting_the_level_of_left.setClickable(true);
			detecting_the_level_of_right.setClickable(true);
			detecting_the_level_of_right.setImageResource(R.drawable.switcher_img_right_selector);
			detecting_the_level_of_left.setImageResource(R.drawable.switcher_img_left_selector);
		}
		// Shows the raw level string, with no mapping.
		detecting_the_level_of.setText(malata.vc2_det_level);
	
	
	}
	/**
	 * Puts every key in the control request once, with identifiers from eleBean and empty
	 * settings. onClick later fills in the setting being changed and its control type.
	 */
	private void putParams(){
		params=new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid",eleBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode", eleBean.vc2_equtype_code);
		params.put("vc2BrandCode", eleBean.vc2_real_equbrand);
		params.put("vc2AgreeVersion",eleBean.vc2_agree_version);
		params.put("vc2Nodeid", eleBean.vc2_nodeid);
		
		params.put("vc2OpenFlag", "");  //开关机
		params.put("vc2ControlType", "");//控制类型
		params.put("vc2DevCode",eleBean.vc2_dev_code);
		params.put("vc2Sleep", "");  //睡眠
		params.put("vc2Hydro", "");  //负氧离子
		params.put("vc2Clean", "");  //除光污染
		params.put("vc2Speed", "");  //净化速度
		params.put("vc2Auto", "");  //自动清洗
		params.put("vc2DetLevel", "");  //检测等级
	}
	
	/**
	 * Every control widget goes to this fragment's onClick. The power query checkbox has its own
	 * listener, so it skips the state checks in onClick.
	 */
	private void setOnclick(){
		waterheater_switch_open.setOnClickListener(this);
		automatic_cleaning_close.setOnClickListener(this);
		automatic_cleaning_open.setOnClickListener(this);
		purification_rate_left.setOnClickListener(this);
		purification_rate_right.setOnClickListener(this);
		light_pollution_close.setOnClickListener(this);
		light_pollution_open.setOnClickListener(this);
		the_net_ion_close.setOnClickListener(this);
		the_net_ion_open.setOnClickListener(this);
		detecting_the_level_of_left.setOnClickListener(this);
		detecting_the_level_of_right.setOnClickListener(this);
		sleep_close.setOnClickListener(this);
		sleep_open.setOnClickListener(this);
		/**查询用电量*/
		mSmartele_Waterheater_Query.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getPopUpWindowHttp();
					}
				});
	}
	
	/**
	 * Needs view to be inflated first; every widget comes from that one layout.
	 */
	private void findView(){
		left_Layout = (RelativeLayout) view
				.findViewById(R.id.smartele_aircondition_switch);
		waterheater_switch_open = (CheckBox) view
				.findViewById(R.id.smartele_waterheater_switch_open);
		smartele_waterheater_airlevel = (ImageView) view
				.findViewById(R.id.smartele_waterheater_airlevel);
		mSmartele_Waterheater_Query = (CheckBox) view
				.findViewById(R.id.smartele_waterheater_query);
		automatic_cleaning=(RadioGroup)view.findViewById(R.id.smartelectric_automatic_cleaning_RadioGroup);
		automatic_cleaning_close=(RadioButton)view.findViewById(R.id.smartelectric_automatic_cleaning_close_RadioButton);
		automatic_cleaning_open=(RadioButton)view.findViewById(R.id.smartelectric_automatic_cleaning_open_RadioButton);
		purification_rate=(ImageView)view.findViewById(R.id.smartelectric_purification_rate_imageview);
		purification_rate_right=(ImageView)view.findViewById(R.id.smartelectric_purification_rate_right);
		purification_rate_left=(ImageView)view.findViewById(R.id.smartelectric_purification_rate_left);
		light_pollution=(RadioGroup)view.findViewById(R.id.smartelectric_light_pollution_RadioGroup);
		light_pollution_close=(RadioButton)view.findViewById(R.id.smartelectric_light_pollution_close_RadioButton);
		light_pollution_open=(RadioButton)view.findViewById(R.id.smartelectric_light_pollution_open_RadioButton);
		the_net_ion=(RadioGroup)view.findViewById(R.id.smartelectric_the_net_ion_RadioGroup);
		the_net_ion_close=(RadioButton)view.findViewById(R.id.smartelectric_the_net_ion_close_RadioButton);
		the_net_ion_open=(RadioButton)view.findViewById(R.id.smartelectric_the_net_ion_open_RadioButton);
		detecting_the_level_of=(TextView)view.findViewById(R.id.smartelectric_detecting_the_level_of_text);
		detecting_the_level_of_right =(ImageView)view.findViewById(R.id.smartelectric_detecting_the_level_of_right);
		detecting_the_level_of_left=(ImageView)view.findViewById(R.id.smartelectric_detecting_the_level_of_left);
		smartelectric_sleep=(RadioGroup)view.findViewById(R.id.smartelectric_sleep_RadioGroup);
		sleep_close=(RadioButton)view.findViewById(R.id.smartelectric_sleep_close_RadioButton);
		sleep_open=(RadioButton)view.findViewById(R.id.smartelectric_sleep_open_RadioButton);
	
	}
	@Override
	public void onClick(View v) {
		// Nothing is sent before a state reply has set malata. After that, while the device
		// reports vc2_openFlag "00", only the main switch can send.
		if(v.getId() !=R.id.right_Button && null==malata){
			Toast.makeText(getActivity(), "请点击刷新按钮，获取电器信息", 2).show();
		}else if(v.getId() != R.id.smartele_waterheater_switch_open && "00".equals(malata.vc2_openFlag)){
			Toast.makeText(getActivity(), "请先打开电器开关", 2).show();
		}else{
			
		
		// Each case sets one setting plus vc2ControlType: 1 switch, 2 sleep, 3 negative ions, 4
		// light-pollution removal, 5 speed, 6 auto cleaning, 7 detection level.
		switch (v.getId()) {
		case R.id.smartele_waterheater_switch_open://电器总开关
			// By the time onClick runs, the click has already toggled the checkbox, so isChecked
			// is the state being asked for.
			if (waterheater_switch_open.isChecked()) {
				params.put("vc2OpenFlag", "01");
			} else {
				params.put("vc2OpenFlag", "00");
			}
			params.put("vc2ControlType", "1");
			break;
		case R.id.smartelectric_automatic_cleaning_close_RadioButton://自动清洗
			params.put("vc2Auto", "00");
			params.put("vc2ControlType", "6");
			break;
		case R.id.smartelectric_automatic_cleaning_open_RadioButton://自动清洗
			params.put("vc2Auto", "01");
			params.put("vc2ControlType", "6");
			break;
		case R.id.smartelectric_purification_rate_left:
			//净化速度
			int i=TextUtils.isEmpty(malata.vc2_speed)?0:Integer.valueOf(malata.vc2_speed);
			params.put("vc2Speed", String.valueOf(i-1));
			params.put("vc2ControlType", "5");
			break;
		case R.id.smartelectric_purification_rate_right:
			//净化速度
			int ii=TextUtils.isEmpty(malata.vc2_speed)?0:Integer.valueOf(malata.vc2_speed);
			params.put("vc2Speed", String.valueOf(ii + 1));
			params.put("vc2ControlType", "5");
			break;
		case R.id.smartelectric_light_pollution_close_RadioButton:
			//除光污染
			params.put("vc2Clean", "00");
			params.put("vc2ControlType", "4");
			break;
		case R.id.smartelectric_light_pollution_open_RadioButton:
			//除光污染
			params.put("vc2Clean", "01");
			params.put("vc2ControlType", "4");
			break;
		case R.id.smartelectric_the_net_ion_close_RadioButton:
			//负氧离子
			params.put("vc2Hydro", "00");
			params.put("vc2ControlType", "3");
			break;
		case R.id.smartelectric_the_net_ion_open_RadioButton:
			//负氧离子
			params.put("vc2Hydro", "01");
			params.put("vc2ControlType", "3");
			break;
		case R.id.smartelectric_detecting_the_level_of_left:
			// Works like the speed arrows: an empty level is read as 0, so the left arrow would
			// send "-1" and the right arrow "1".
			int deteLeft=0;
			if(malata.vc2_det_level!=null &&!"".equals(malata.vc2_det_level)){
				deteLeft=Integer.valueOf(malata.vc2_det_level);
			}
			params.put("vc2DetLevel", String.valueOf(deteLeft - 1));
			params.put("vc2ControlType", "7");
			break;
		case R.id.smartelectric_detecting_the_level_of_right:
			int deteRight=0;
			if(malata.vc2_det_level!=null&&!"".equals(malata.vc2_det_level)){
				deteRight=Integer.valueOf(malata.vc2_det_level);
			}
		
			params.put("vc2DetLevel", String.valueOf(deteRight + 1));
			params.put("vc2ControlType", "7");
			break;
		case R.id.smartelectric_sleep_close_RadioButton:
			//睡眠
			params.put("vc2Sleep", "00");
			params.put("vc2ControlType", "2");
			break;
		case R.id.smartelectric_sleep_open_RadioButton:
			//睡眠
			params.put("vc2Sleep", "01");
			params.put("vc2ControlType", "2");
			break;
		}
		// Sends with code 65912 and flag 1. If a dialog is still showing, nothing is sent now, but
		// the edited values stay in params and go out with the next control send.
		if (null == sendLoading || !sendLoading.isShowing()) {
			int[]flag={1};
			sendLoading = new CommonLoadingSendDialog(context,PurifierHandler, params,65912,flag);
			sendLoading.show();
		}
		
		}
		
	
	}
	private void getPopUpWindowHttp() {
		// A local set hides the field, so the power query never changes the shared control
		// request. The reply comes back as message code 3.
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid", eleBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode", eleBean.vc2_equtype_code);
		params.put("vc2BrandCode", eleBean.vc2_real_equbrand);
		params.put("vc2AgreeVersion", eleBean.vc2_agree_version);
		params.put("vc2Nodeid", eleBean.vc2_nodeid);
		params.put("vc2DevCode", eleBean.vc2_dev_code);
		// Stamps the query with the value from TransformTimeUtil.GetDay_2().
		params.put("datStamp", TransformTimeUtil.GetDay_2());
		int[] flag = { 3 };
		if (null == sendLoading || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(context,
					PurifierHandler, params,
					65920,
					flag);
			sendLoading.show();
		}
	}
	/** 用电量查询弹出框 */
	private void getPopupWindow(String mNum_Day_Count, String mNum_Month_Count,
			String mElec_Power) {
		// The field is cleared only by the touch listener. While the window is showing, a power
		// reply just closes it instead of opening a new one.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow(mNum_Day_Count, mNum_Month_Count, mElec_Power);
		}

	}

	/** 用电量查询弹出框 */
	protected void initPopuptWindow(String mNum_Day_Count,
			String mNum_Month_Count, String mElec_Power) {
		// Inflated without a parent, because the PopupWindow hosts the view.
		View popupWindow_view = LayoutInflater.from(context).inflate(
				R.layout.smarthome_seaspopwin, null);
		// The last argument makes the popup focusable.
		popupWindow = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mQuery_power_linear = (LinearLayout) popupWindow_view
				.findViewById(R.id.query_power);
		// Color.argb shifts alpha into the top byte, so only the low eight bits of 1000 remain:
		// alpha 232 over the RGB 157, 208, 133.
		mQuery_power_linear.setBackgroundColor(Color.argb(1000, 157, 208, 133));

		mQuery_power_linear.setVisibility(View.VISIBLE);
		((Button) popupWindow_view.findViewById(R.id.popwin))
				.setVisibility(View.GONE);
		width = TextUtil.screenWidth(context);
		// The left edge sits at two sevenths of the screen width. For example, a 1080-pixel screen
		// gives x = 308.
		int getwidth = (width * 2) / 7;

		// The popup's top lines up with the query checkbox's top on screen.
		int[] location = getLocation(mSmartele_Waterheater_Query);

		popupWindow.showAtLocation(popupWindow_view, Gravity.TOP | Gravity.LEFT, getwidth,
				location[1]);
		mDay_Power = (TextView) popupWindow_view.findViewById(R.id.day_power);
		mMonth_Power = (TextView) popupWindow_view
				.findViewById(R.id.month_power);
		mDay_J_Power = (TextView) popupWindow_view
				.findViewById(R.id.day_j_power);
		mDay_Power.setText(mNum_Day_Count + "度");
		mMonth_Power.setText(mNum_Month_Count + "度");
		mDay_J_Power.setText(mElec_Power + "W");
		// Any touch on the popup closes it and clears the field, so the next power reply opens a
		// fresh popup. Returning false lets the touch go on to other handlers.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});

	}

	/** 获取x，y坐位置 */
	private int[] getLocation(View view) {
		// getLocationOnScreen fills the array with x, then y, in screen pixels, and the array is
		// returned unchanged after logging.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int vx = location[0];// 获得该View的横坐标位置
		int vy = location[1];// 获得该View的纵坐标位置

		Log.e(">>>>>>>>>vx>>>>>>", "vx= " + vx + ";vy= " + vy);

		return location;
	}
	
	
	@Override
	public void refresh() {
		getMalataEquState();
	}

	@Override
	public void dbRefresh() {
		
	}
}
