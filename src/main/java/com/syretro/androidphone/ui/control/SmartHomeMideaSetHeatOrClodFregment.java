/*
 * Runs an air conditioner control panel for set temperature, fan speed and the sleep-curve switch.
 * The seek bar shows the temperature as an offset from 17, and the four fan levels, "1" to "4",
 * index the label and icon arrays. User changes go out as EncodeRequestParams through a
 * CommonLoadingSendDialog that is given mHandler, and mHandler stores any returned status and
 * passes it on to panelHandler. Sleep curves are edited in activities started for a result, and
 * onActivityResult merges what they return into airStatus.mList. Button clicks and seek-bar
 * releases only send when airStatus.openFlag is "01".
 */
package com.syretro.androidphone.ui.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmarthomeSmartelectricAirconditionComfortcurveAdapter;
import com.syretro.androidphone.base.BaseAirFragment;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.VerticalSeekBar;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.SleepLineSettingBean;
import com.syretro.net.model.SleepTypeAndGuidMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Air conditioner panel for set temperature, fan speed and sleep curve. setData must run before
 * onCreateView, since view setup reads airStatus and every request reads airBean; onCreateView
 * reads both back from the arguments setData keeps them in, so a fragment the system re-creates
 * has them too.
 */
public class SmartHomeMideaSetHeatOrClodFregment extends BaseAirFragment implements View.OnClickListener {
	private View mView;
	private Button add, lower;
	private TextView textSwitcher,settemp,comfort_name;
	private ListView comfortcurve_listView;
	private VerticalSeekBar seekbar;
	private ImageView seep_right, seep_left,speed_imag;
	/**
	 * Fan labels, indexed by wind minus one, so wind "1" gives index 0 and "4" gives index 3.
	 */
	private String[] textcontrol;
	/**
	 * Fan icons, in the same order as textcontrol.
	 */
	private int[] speedSmallImg;
	private ConditionsSleepTypeStatus airStatus;
	private Context c;
	/**
	 * Decides whether taps on the curve list open an editor; setComfortCurve and the open and
	 * close radios set it.
	 */
	private Boolean click_comfortcurve;
	/**
	 * Replaced on every request, so it always refers to the most recent send dialog.
	 */
	private CommonLoadingSendDialog sendLoading;
	private ElectricBean airBean;
	private RadioButton comfortcurve_open,comfortcurve_close;
	private TextView comfortcurve_name;
	private String[] comfortcurve_names;
	private final int AIRSTATUS=10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(
				R.layout.smarthome_smartelectric_setheatorclod_fregment, null);
		c=getActivity();
		airStatus = (ConditionsSleepTypeStatus) getArguments().getSerializable("airstatus");
		airBean = (ElectricBean) getArguments().getSerializable("equBean");
		comfortcurve_names=new String[]{"舒睡曲线1","舒睡曲线2","舒睡曲线3"};
		textcontrol = new String[] { "自动风", "低风", "中风", "高风"};
		speedSmallImg = new int[]{
				R.drawable.smartele_aircondition_speed_naturalwind,
				R.drawable.smartele_aircondition_speed_smallwind,
				R.drawable.smartele_aircondition_speed_middwind,
				R.drawable.smartele_aircondition_speed_galewind,
		};
		// findView assigns every widget and already reads textcontrol and speedSmallImg, so the
		// arrays must be built first and the widgets must exist before the lines that follow.
		findView();
		settemp.setText(airStatus.set_temp);
		setWindImg(airStatus.wind);
		setComfortCurve();
		return mView;
	}
	/**
	 * Maps vc2_sleeptype to the radios: null or "00" means off and "01" to "03" means on with that
	 * curve's name. Any other value leaves the radios and click_comfortcurve as they were. mode
	 * "2" picks the first heading and every other mode the second. It also rolls the UI back after
	 * a failed reply or a declined cancel.
	 */
	private void setComfortCurve() {
		if(airStatus.vc2_sleeptype==null){
			comfortcurve_name.setText("");
			comfortcurve_close.setChecked(true);
			comfortcurve_open.setChecked(false);
			click_comfortcurve=false;
		}else if("00".equals(airStatus.vc2_sleeptype)){
			comfortcurve_name.setText("");
			comfortcurve_close.setChecked(true);
			comfortcurve_open.setChecked(false);
			click_comfortcurve=false;
		}
		else if("01".equals(airStatus.vc2_sleeptype)){
			comfortcurve_name.setText("舒睡曲线1");
			comfortcurve_close.setChecked(false);
			comfortcurve_open.setChecked(true);
			click_comfortcurve=true;
		}else if("02".equals(airStatus.vc2_sleeptype)){
			comfortcurve_name.setText("舒睡曲线2");
			comfortcurve_close.setChecked(false);
			comfortcurve_open.setChecked(true);
			click_comfortcurve=true;
		}else if("03".equals(airStatus.vc2_sleeptype)){
			comfortcurve_name.setText("舒睡曲线3");
			comfortcurve_close.setChecked(false);
			comfortcurve_open.setChecked(true);
			click_comfortcurve=true;
		}
		if("2".equals(airStatus.mode)){
			comfort_name.setText("制冷舒睡");
		}else {
			comfort_name.setText("制热舒睡");
		}
	}
	/*
	 * 初始化控件和数据
	 */
	private void findView() {
		add = (Button) mView.findViewById(R.id.aircondition_settemp_add);
		lower = (Button) mView.findViewById(R.id.aircondition_settemp_lower);
		textSwitcher = (TextView) mView
				.findViewById(R.id.aircondition_switch_setcontent_switcher);
		comfortcurve_listView = (ListView) mView
				.findViewById(R.id.smarthome_smartelectric_aircondition_comfortcurve_listView);
		seekbar = (VerticalSeekBar) mView.findViewById(R.id.verticalSeekBar);
		settemp = (TextView) mView.findViewById(R.id.aircondition_settemp);
		comfort_name=(TextView)mView.findViewById(R.id.aircondition_switch_makecoldhot_text);
		speed_imag=(ImageView) mView.findViewById(R.id.aircondition_speed_imag);
		seep_right = (ImageView) mView
				.findViewById(R.id.aircondition_switch_imageView_right);
		seep_left = (ImageView) mView
				.findViewById(R.id.aircondition_switch_imageView_left);
		comfortcurve_name=(TextView) mView.findViewById(R.id.aircondition_comfortcurve_name);
		comfortcurve_open=(RadioButton) mView.findViewById(R.id.aircondition_switch_makecoldhot_open);
		comfortcurve_close=(RadioButton) mView.findViewById(R.id.aircondition_switch_makecoldhot_close);
		
		seep_left.setOnClickListener(this);
		seep_right.setOnClickListener(this);
		comfortcurve_open.setOnClickListener(this);
		comfortcurve_close.setOnClickListener(this);
		add.setOnClickListener(this);
		lower.setOnClickListener(this);
		// wind is a numeric string; "3", for example, selects textcontrol[2].
		textSwitcher
				.setText(textcontrol[Integer.valueOf(airStatus.wind) - 1]);
		speed_imag.setImageResource(speedSmallImg[Integer.valueOf(airStatus.wind) - 1]);
		comfortcurve_listView.setAdapter(new SmarthomeSmartelectricAirconditionComfortcurveAdapter(
				c));
		comfortcurve_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Taps only act while the switch is on. Row 0 has its own editor activity, and
				// every other row shares a second one. Both get the same "airbundle" with the row
				// as "selectP" and use request code 1, which onActivityResult does not check.
				if (click_comfortcurve) {
					if(position==0){
						Bundle b=new Bundle();
						b.putInt("selectP", position);
						b.putSerializable("airstatus", airStatus);
						b.putSerializable("airBean", airBean);
						Intent cfc=new Intent(getActivity(),SmartHomeMideaAirComfortCurve_1Activity.class);
						cfc.putExtra("airbundle", b);
						SmartHomeMideaSetHeatOrClodFregment.this.startActivityForResult(cfc, 1);
					}else{
						Bundle b=new Bundle();
						b.putInt("selectP", position);
						b.putSerializable("airstatus", airStatus);
						b.putSerializable("airBean", airBean);
						Intent cfc=new Intent(getActivity(),SmartHomeMideaAirComfortCurveActivity.class);
						cfc.putExtra("airbundle", b);
						SmartHomeMideaSetHeatOrClodFregment.this.startActivityForResult(cfc, 1);
					}
				} else {
					Toast.makeText(c, "请开启舒睡开关",
							2).show();
				}
			}
		});
		// Progress is the temperature minus 17: set_temp "26" gives progress 9, and 17 gives 0.
		final int temp = Integer.valueOf(airStatus.set_temp) - 17;
			seekbar.setProgress((temp));
		seekbar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				// The request goes out on release, not while dragging. Progress 9 sends setTemp
				// "26".
				if("01".equals(airStatus.openFlag)){
				String cSetTemp = String.valueOf(seekBar.getProgress()+ 17);
				EncodeRequestParams params = new EncodeRequestParams();
				params.put("numUser2ctrl2devGuid",airBean.num_user2ctrl2dev_guid);
				params.put("vc2RealEqutypeCode",airBean.vc2_equtype_code);
				params.put("vc2AgreeVersion", airBean.vc2_agree_version);
				params.put("vc2Nodeid",airBean.vc2_nodeid);
				params.put("openFlag",airBean.vc2_dev_flag);
				params.put("setTemp", cSetTemp);
				params.put("wind", airStatus.wind);
				params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
				params.put("mode", airStatus.mode);
				// setTemp uses the same flag value {1}, and case 1 in mHandler is the branch that
				// stores a returned status.
				int flag[] = {1};
				sendLoading = new CommonLoadingSendDialog(c, mHandler, params,65817,flag);
				if (!sendLoading.isShowing()) {
					sendLoading.show();
				}
				}
			}
			@Override
			public void onStartTrackingTouch(VerticalSeekBar  seekBar) {
			}
			@Override
			public void onProgressChanged(VerticalSeekBar  seekBar, int progress,
					boolean fromUser) {
				// When the unit is not open, the bar snaps back to the stored set_temp, so
				// dragging changes nothing. Otherwise only the label follows the thumb, with
				// progress 9 shown as "26".
				if(!"01".equals(airStatus.openFlag)){
					int position = Integer.valueOf(airStatus.set_temp) - 17;
					seekbar.setProgress(position);
					settemp.setText(airStatus.set_temp);
				}else{
					settemp.setText(new StringBuilder().append(progress+17).toString());
				}
			}
		});
		
	}
	/**
	 * 空调状态接收处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(sendLoading !=null && sendLoading.isShowing()){
				sendLoading.dismiss();
			}
			switch (msg.what) {
			case 1:
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				Message msg1=new Message();
				msg1.what=9;
				msg1.obj=airStatus;
				panelHandler.sendMessage(msg1);
				break;
			case 4:
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				speed_imag.setImageResource(speedSmallImg[Integer.valueOf(airStatus.wind) - 1]);
				textSwitcher
				.setText(textcontrol[Integer.valueOf(airStatus.wind) - 1]);
				setWindImg(airStatus.wind);
				Message msg2=new Message();
				msg2.what=9;
				msg2.obj=airStatus;
				panelHandler.sendMessage(msg2);
				break;
			case 0:
				break;
			case -2:
				// onClick changes the label and the bar before sending, so after a network error
				// they are reset to the stored set_temp.
				settemp.setText(airStatus.set_temp);
				seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
				setComfortCurve();
				Toast.makeText(c, "网络异常，请查看网络是否正常！", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				SleepLineSettingBean mSleepLineSettingBean=(SleepLineSettingBean) msg.obj;
				// Setting vc2_sleeptype to "00" means a later tap on the close radio will not ask
				// to cancel again.
				if("true".equals(mSleepLineSettingBean.cmdFlag)){
				Toast.makeText(c, "舒睡曲线取消成功", Toast.LENGTH_SHORT).show();
				comfortcurve_name.setText("");
				airStatus.vc2_sleeptype="00";
				}else{
					Toast.makeText(c, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				setComfortCurve();
				settemp.setText(airStatus.set_temp);
				seekbar.setProgress(Integer.valueOf(airStatus.set_temp) - 17);
				Toast.makeText(c, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
	};
	@Override
	public void onClick(View v) {
		// Every button here, including both sleep radios, is ignored unless openFlag is "01".
		if("01".equals(airStatus.openFlag)){
		switch (v.getId()) {
		case R.id.aircondition_settemp_lower:
			// 17 is the lowest value. The new progress is lowertemp minus 18, the new temperature
			// minus 17: 26 gives progress 8 and label "25". The label is updated before setTemp
			// because setTemp sends the label text.
			int lowertemp = Integer.valueOf(settemp.getText().toString());
			if (lowertemp > 17) {
				seekbar.setProgress(lowertemp - 18);
				settemp.setText(new StringBuilder().append(lowertemp - 1).toString());
				setTemp();
			}
			break;
		case R.id.aircondition_settemp_add:
			// 30 is the highest value. The new progress is addt minus 16: 29 gives progress 13 and
			// label "30".
			int addt = Integer.valueOf(settemp.getText().toString());
			if (addt < 30) {
				seekbar.setProgress(addt - 16);
				settemp.setText(new StringBuilder().append(addt + 1).toString());
				setTemp();
			}
			break;
		case R.id.aircondition_switch_imageView_right:
			// Fan level steps up within 1 to 4 with flag 4. The fan widgets change only when
			// mHandler's case 4 receives the reply.
			int right = Integer.valueOf(airStatus.wind);
			if (right < 4) {
				setWind(right + 1, 4);
			}
			break;
		case R.id.aircondition_switch_imageView_left:
			int left = Integer.valueOf(airStatus.wind);
			if (left > 1) {
				setWind(left - 1, 4);
			}
			break;
		case R.id.aircondition_switch_makecoldhot_open:
			// Opening the switch sends nothing. It only allows a curve to be picked from the list.
			click_comfortcurve=true;
			break;
		case R.id.aircondition_switch_makecoldhot_close:
			click_comfortcurve=false;
			// Any value other than "00", null included, asks for confirmation, and CancelSleepLine
			// acts on the answer. Declining restores the radios through setComfortCurve.
			if(!"00".equals(airStatus.vc2_sleeptype)){
				String[] options={"确定","取消"};
				Utils.confirmDialg(c, "舒睡曲线正在执行，是否要取消？",options, new CancelSleepLine());
			}
			break;
		default:
			break;
		}
		}
	}
	//取消舒睡曲线
	public void cancelSleepLine(){
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid",airBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode",airBean.vc2_equtype_code);
		params.put("vc2AgreeVersion", airBean.vc2_agree_version);
		params.put("vc2Nodeid",airBean.vc2_nodeid);
		params.put("numAirsleepGuid", airStatus.num_airsleep_guid);
		int flag[] = {5};
		sendLoading = new CommonLoadingSendDialog(c, mHandler, params,65816,flag);
		if (!sendLoading.isShowing()) {
			sendLoading.show();
		}
	}
	/**
	 * Sends the label text, not the seek bar value, so callers must update settemp first. Wind,
	 * mode and sleep type are copied unchanged from airStatus.
	 */
	public void setTemp() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid",airBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode",airBean.vc2_equtype_code);
		params.put("vc2AgreeVersion", airBean.vc2_agree_version);
		params.put("vc2Nodeid",airBean.vc2_nodeid);
		params.put("openFlag",airStatus.openFlag);
		params.put("setTemp", settemp.getText().toString());
		params.put("wind", airStatus.wind);
		params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
		params.put("mode", airStatus.mode);
		int flag[] = {1};
		sendLoading = new CommonLoadingSendDialog(c, mHandler, params,65817,flag);
		if (!sendLoading.isShowing()) {
			sendLoading.show();
		}
	}
	/**
	 * 设置风速
	 */
	public void setWind(int wind,int falg) {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numUser2ctrl2devGuid",airBean.num_user2ctrl2dev_guid);
		params.put("vc2RealEqutypeCode",airBean.vc2_equtype_code);
		params.put("vc2AgreeVersion", airBean.vc2_agree_version);
		params.put("vc2Nodeid",airBean.vc2_nodeid);
		params.put("openFlag",airStatus.openFlag);
		params.put("setTemp", settemp.getText().toString());
		params.put("wind", String.valueOf(wind));
		params.put("numAirsleepGuid", airStatus.vc2_sleeptype);
		params.put("mode", airStatus.mode);
		int flag[] = {falg};
		sendLoading = new CommonLoadingSendDialog(c, mHandler, params,65817,flag);
		if (!sendLoading.isShowing()) {
			sendLoading.show();
		}
	}
	/**
	 * Item 0 confirms and cancels the curve on the device. Item 1 re-reads vc2_sleeptype so the
	 * radios and click_comfortcurve match the unit again.
	 */
	public class CancelSleepLine implements ConfirmItem {
		@Override
		public void selectItem(int item) {
			switch (item) {
			case 0:
				cancelSleepLine();
				break;
			case 1:
				setComfortCurve();
				break;
			default:
				break;
			}
		}
	}
	/** 设置Wind风速img */
	private void setWindImg(String speed) {
		int windSpeed = Integer.valueOf(speed);
		if (windSpeed == 1) {
			seep_left.setImageResource(R.drawable.switcher_img_left_unable);
			seep_left.setEnabled(false);
			seep_right
					.setImageResource(R.drawable.switcher_img_right_selector);
			seep_right.setEnabled(true);
		} else if (windSpeed == 4) {
			seep_left.setImageResource(R.drawable.switcher_img_left_selector);
			seep_left.setEnabled(true);
			seep_right
					.setImageResource(R.drawable.switcher_img_right_unable);
			seep_right.setEnabled(false);
		}else {
			seep_left.setImageResource(R.drawable.switcher_img_left_selector);
			seep_left.setEnabled(true);
			seep_right
					.setImageResource(R.drawable.switcher_img_right_selector);
			seep_right.setEnabled(true);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1){
			int selectP = data.getExtras().getInt("selectP");//位置
			if(selectP==0){
				SleepLineSettingBean sleep =(SleepLineSettingBean) data.getExtras().getSerializable("sleepSet");
				String vc2_softsleep = data.getExtras().getString("vc2Softsleep");
				String num_timeset = data.getExtras().getString("numTimeset");
				setComfortCurveSwitch(selectP,sleep,vc2_softsleep,num_timeset);
			}else if(selectP==1){
				SleepLineSettingBean sleep =(SleepLineSettingBean) data.getExtras().getSerializable("sleepSet");
				String vc2_softsleep = data.getExtras().getString("vc2Softsleep");
				String num_timeset = data.getExtras().getString("numTimeset");
				setComfortCurveSwitch(selectP,sleep,vc2_softsleep,num_timeset);
			}else if(selectP==2){
				SleepLineSettingBean sleep =(SleepLineSettingBean) data.getExtras().getSerializable("sleepSet");
				String vc2_softsleep = data.getExtras().getString("vc2Softsleep");
				String num_timeset = data.getExtras().getString("numTimeset");
				setComfortCurveSwitch(selectP,sleep,vc2_softsleep,num_timeset);
			}
		}
	}
	/**
	 * Turns the switch on and names the curve by position, so 0 gives the first name. The returned
	 * type and guid are copied into airStatus. An mList entry whose vc2_sleeptype equals "0" plus
	 * position plus one ("02" for position 1) gets the new guid, mode and vc2_softsleep. If there
	 * is no such entry, a new one is appended that also carries num_timeset.
	 */
	public void setComfortCurveSwitch(int position,SleepLineSettingBean sleep,String vc2_softsleep,String num_timeset) {
		comfortcurve_close.setChecked(false);
		comfortcurve_open.setChecked(true);
		comfortcurve_name.setText(comfortcurve_names[position]);
			airStatus.vc2_sleeptype=sleep.vc2_sleeptype;
			airStatus.num_airsleep_guid=sleep.num_airsleep_guid;
			List<String> sleeptypeList=new ArrayList<String>();
			
			// When mList is null, a new empty list is created. sleeptypeList then stays empty, so
			// the new entry is always appended.
			if(airStatus.mList!=null){
				for(int i=0;i<airStatus.mList.size();i++){
					String  sleeptype=airStatus.mList.get(i).vc2_sleeptype;
					sleeptypeList.add(sleeptype);
					if(sleeptype.equals("0"+(position+1))){
						airStatus.mList.get(i).num_airsleep_guid=sleep.num_airsleep_guid;
						airStatus.mList.get(i).mode=sleep.mode;
						airStatus.mList.get(i).vc2_softsleep=vc2_softsleep;
					}
				}
			}else{
				List<SleepTypeAndGuidMapper> mList=new ArrayList<SleepTypeAndGuidMapper>();
				airStatus.mList=mList;
			}
			if(!sleeptypeList.contains("0"+(position+1))){
				SleepTypeAndGuidMapper sleepType=new SleepTypeAndGuidMapper();
				sleepType.mode=sleep.mode;
				sleepType.num_airsleep_guid=sleep.num_airsleep_guid;
				sleepType.vc2_softsleep=vc2_softsleep;
				sleepType.num_timeset=num_timeset;
				sleepType.vc2_sleeptype=sleep.vc2_sleeptype;
				airStatus.mList.add(sleepType);
			}
	}
	/**
	 * Receives what 9 messages with the updated status from mHandler.
	 */
	private Handler panelHandler;
	@Override
	public void setData(ConditionsSleepTypeStatus airStatus, ElectricBean airBean,Handler panelHandler) {
		this.airStatus=airStatus;
		this.airBean=airBean;
		this.panelHandler=panelHandler;
		Bundle args = new Bundle();
		args.putSerializable("airstatus", airStatus);
		args.putSerializable("equBean", airBean);
		setArguments(args);
	}
}
