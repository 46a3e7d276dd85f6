/*
 * Drives a control panel for one air conditioner: on creation it asks for the unit's status
 * through a CommonLoadingSendDialog, and each reply reaches the shared handler as a Message whose
 * what value picks how the panel is updated. A status reply sets the power checkbox and its
 * background, the indoor and outdoor temperature labels, the highlighted row of the five-entry
 * mode list and the child fragment shown for the current mode. Taps on a mode row, the power
 * checkbox and the usage checkbox each build an EncodeRequestParams from the device bean and the
 * last status and send it the same way. Each request carries a flag array holding the handler case
 * meant for its reply. The last status sits in the static airStatus, which the click handlers read
 * and status replies replace.
 */
package com.syretro.androidphone.ui.control;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseAirFragment;
import com.syretro.androidphone.base.BaseFragment;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.TextUtil;
import com.syretro.androidphone.util.TransformTimeUtil;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ConditionsSleepTypeStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity;

import java.util.ArrayList;

/***
 * 美的空调控制面板
 */
@SuppressLint("ValidFragment")
public class SmartHomeMideaAirPanelFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Index of the highlighted mode row, 0 to 4. A status reply sets it to mode minus one, so mode
	 * "3" gives row 2; a mode-change reply sets it from arg1.
	 */
	private int clickPos = 0;
	private Context context;
	/**
	 * Child fragment for the active mode, placed in the smartele_aircondition_switch_fargment
	 * container and handed the status, the device and this handler through setData.
	 */
	private BaseAirFragment showFragment = null;
	/**
	 * Static, so all instances share it; onCreateView clears it and handler replies fill it. While
	 * it is null, mode-row taps are ignored and the power checkbox undoes its own toggle.
	 */
	public static ConditionsSleepTypeStatus airStatus;
	public String isAirOpen = "00";
	public String airTemp = "20";
	private View view;
	private LayoutInflater layoutInflater;
	private CheckBox open;
	private CheckBox mQuery;// 查询电量按钮
	private LinearLayout leftbackground;// 空调开关时的背景
	private FragmentTransaction fragmentTransaction;
	private TextView intemp;// 室内温度
	private TextView outtemp;// 室外温度
	private ArrayList<String> wsitchName;
	/**
	 * Icon ids per mode row, in the same order as wsitchName; the adapter takes the sel entry for
	 * the highlighted row and the unsel entry for the others.
	 */
	private int[] smartelectric_seitcher_selbackground;
	private int[] smartelectric_seitcher_unselbackground;
	private ElectricBean air;
	private ListView listview;
	private AirconditionSwitchAdapter airswitchAdapter;
	private LinearLayout mQuery_power_linear;// 查询电量
	private PopupWindow popupWindow;// 弹出popupwindow
	private TextView mDay_Power;// 今日用电量
	private TextView mMonth_Power;// 当月用电量
	private TextView mDay_J_Power;// 功率
	/**
	 * onClick acts only while this is true, and the handler sets it back to true after every
	 * message it processes.
	 */
	private boolean isCanContinueClick=true;
	private QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity andMonthElectricity;
	// loading
	private CommonLoadingSendDialog sendLoading = null;
	private int width = 0;
	/**
	 * Receives every reply posted for this panel. Applying it runs inside a try, so an
	 * IllegalStateException, such as a transaction committed after state was saved, only closes
	 * the loading dialog instead of crashing. The dialog is then closed in any case and clicks are
	 * enabled again.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			try {
				fragmentTran(msg);
			} catch (IllegalStateException e) {
				if (sendLoading!=null) {
					sendLoading.dismiss();
				}
			}
			if (sendLoading != null && sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
			isCanContinueClick=true;
		};
	};

	/**
	 * The system re-creates fragments through this no-argument constructor; the device then comes
	 * only from the arguments bundle.
	 */
	public SmartHomeMideaAirPanelFragment() {
	}

	/**
	 * The device is kept in the fragment's arguments too, where onCreateView reads it back, so a
	 * panel the system re-creates has it as well.
	 */
	public SmartHomeMideaAirPanelFragment(Context context, ElectricBean air) {
		this.context = context;
		this.air = air;
		Bundle args = new Bundle();
		args.putSerializable("equBean", air);
		setArguments(args);
	}

	/**
	 * Applies one reply by msg.what. 1 and 2 carry a full status; 3 to 7 carry a status after a
	 * mode change with the new row in arg1; 8 carries the usage figures; 9 stores a status without
	 * touching the views; -2 and any other value are failures. Nothing happens once the fragment
	 * has no activity, since the transaction needs its fragment manager.
	 */
	private void fragmentTran(final Message msg) {
		if (sendLoading != null && sendLoading.isShowing()) {
			sendLoading.dismiss();
		}
		if (getActivity() != null) {
			fragmentTransaction = null;
			// A new transaction is opened for each message because a committed transaction can't
			// be committed again.
			fragmentTransaction = getActivity().getFragmentManager()
					.beginTransaction();

			switch (msg.what) {
			case 1:// 开启面板时调用
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				// Copies the reported power flag into the device bean; "01" is shown as on and any
				// other value as off.
				air.vc2_dev_flag = airStatus.openFlag;
				if ("01".equals(airStatus.openFlag)) {
					open.setChecked(true);
					leftbackground
							.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
				} else {
					open.setChecked(false);
					leftbackground
							.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
				}
				setTemp(airStatus);

				// The unit's mode is a one-based string while list rows are zero-based, so mode
				// "1" (auto) highlights row 0. Setting the adapter again redraws every row with
				// the new clickPos.
				clickPos = Integer.valueOf(airStatus.mode) - 1;
				listview.setAdapter(airswitchAdapter);
				// Cooling and heating, modes 2 and 3, use the same child fragment type.
				switch (Integer.valueOf(airStatus.mode)) {
				case 1:
					showFragment = new SmartHomeMideaAirAutoFregment();
					break;
				case 2:
					showFragment = new SmartHomeMideaSetHeatOrClodFregment();
					break;
				case 3:
					showFragment = new SmartHomeMideaSetHeatOrClodFregment();
					break;
				case 4:
					showFragment = new SmartHomeMideaDehumidificationFregment();
					break;
				case 5:
					showFragment = new SmartHomeMideaOpenAirFregment();
					break;
				default:
					break;
				}
				showFragment.setData(airStatus, air, handler);// 将空调开关状态传给界面
				fragmentTransaction.replace(
						R.id.smartele_aircondition_switch_fargment,
						showFragment);
				fragmentTransaction.commit();
				break;
			case 0:
				break;
			// Case 2 only refreshes the child fragment already created, so it relies on case 1 or
			// a mode change having set showFragment first.
			case 2: // 返回后更新界面
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				air.vc2_dev_flag = airStatus.openFlag;
				// 空调改变后将面板上的显示部分重设
				if ("01".equals(airStatus.openFlag)) {
					open.setChecked(true);
					leftbackground
							.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
				} else {
					open.setChecked(false);
					leftbackground
							.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
				}
				setTemp(airStatus);
				showFragment.setData(airStatus, air, handler);// 将空调开关状态传给界面
				fragmentTransaction.replace(
						R.id.smartele_aircondition_switch_fargment,
						showFragment);
				fragmentTransaction.commit();
				break;

			// modeControl sends flag values 3 to 7 and has already created the matching child
			// fragment; here the highlight moves to the row in arg1, the child gets the new status
			// and is swapped in, then the temperatures update.
			case 3:// 自动
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				clickPos = msg.arg1;
				airswitchAdapter.notifyDataSetChanged();
				showFragment.setData(airStatus, air, handler);// 将空调开关状态传给界面
				fragmentTransaction.replace(
						R.id.smartele_aircondition_switch_fargment,
						showFragment);
				fragmentTransaction.commit();
				setTemp(airStatus);
				break;
			case 4://制冷
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				clickPos = msg.arg1;
				airswitchAdapter.notifyDataSetChanged();
				showFragment.setData(airStatus, air, handler);// 将空调开关状态传给界面
				fragmentTransaction.replace(
						R.id.smartele_aircondition_switch_fargment,
						showFragment);
				fragmentTransaction.commit();
				setTemp(airStatus);
				break;
			case 5: //制热
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				clickPos = msg.arg1;
				airswitchAdapter.notifyDataSetChanged();
				showFragment.setData(airStatus, air, handler);// 将空调开关状态传给界面
				fragmentTransaction.replace(
						R.id.smartele_aircondition_switch_fargment,
						showFragment);
				fragmentTransaction.commit();
				setTemp(airStatus);
				break;
			case 6: //除湿
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				clickPos = msg.arg1;
				airswitchAdapter.notifyDataSetChanged();
				showFragment.setData(airStatus, air, handler);// 将空调开关状态传给界面
				fragmentTransaction.replace(
						R.id.smartele_aircondition_switch_fargment,
						showFragment);
				fragmentTransaction.commit();
				setTemp(airStatus);
				break;
			case 7: //送风
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				clickPos = msg.arg1;
				airswitchAdapter.notifyDataSetChanged();
				showFragment.setData(airStatus, air, handler);// 将空调开关状态传给界面
				fragmentTransaction.replace(
						R.id.smartele_aircondition_switch_fargment,
						showFragment);
				fragmentTransaction.commit();
				setTemp(airStatus);
				break;
			case 8://查询电量
				// The usage reply holds today's and this month's consumption and the current power
				// as strings, passed unchanged to the popup.
				andMonthElectricity = (QueryOneEleRealTimePowerTodayElectricityAndMonthElectricity) msg.obj;
				String mNum_Day_Count;
				String mNum_Month_Count;
				String mElec_Power;
					mNum_Day_Count = andMonthElectricity.num_day_count;
					mNum_Month_Count = andMonthElectricity.num_month_count;
					mElec_Power = andMonthElectricity.elec_power;
				getPopupWindow(mNum_Day_Count, mNum_Month_Count, mElec_Power);
				break;
			case 9: // 更新空调状态
				airStatus = (ConditionsSleepTypeStatus) msg.obj;
				break;
			case -2:
				// When arg1 is 2 the failed request was the power toggle, which sent flag 2, so
				// the checkbox returns to the last known power state.
				if (2 == msg.arg1) {// 开关机
					open.setChecked(airStatus.openFlag.equals("01") ? true
							: false);
				}
				Toast.makeText(context, "网络异常，请查看网络是否正常！",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				// Any other what value shows msg.obj as the message, with the same checkbox
				// rollback for a failed power toggle.
				Toast.makeText(context,  String.valueOf(msg.obj), 2 ).show();
				if (2 == msg.arg1) {// 开关机
					open.setChecked(airStatus.openFlag.equals("01") ? true
							: false);
				}
				break;
			}
		}
	}

	/**
	 * Both temperature strings must parse as numbers, since Float.valueOf throws on anything else.
	 * A reading above 50 or below -45 shows as dashes: in_temp "26" shows 26℃, while "127" shows
	 * --. The label shows the received string itself, not the parsed value.
	 */
	public void setTemp(ConditionsSleepTypeStatus air) {
		Float in_temp = Float.valueOf(air.in_temp);
		Float out_temp = Float.valueOf(air.out_temp);
		// 超出 -45~50 度范围的温度值不显示
		if (in_temp > 50 || in_temp < -45) {
			intemp.setText("室内温度：--");
		} else {
			intemp.setText("室内温度：" + air.in_temp + "℃");
		}
		if (out_temp > 50 || out_temp < -45) {
			outtemp.setText("室外温度：--");
		} else {
			String out_T = "室外温度：" + air.out_temp+"℃";
			outtemp.setText(out_T);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.smarthome_smartelectric_airconditionsetting_activity,
				container, false);
		context = getActivity();
		air = (ElectricBean) getArguments().getSerializable("equBean");
		findView();
		// setData runs before the status query because the reply handling uses the adapter, names
		// and icon arrays it builds.
		setData();
		fragmentTransaction = getFragmentManager().beginTransaction();
		// Clear any status left by an earlier panel until this unit's reply arrives.
		airStatus = null;
		// Sends the status request with flag 1, the handler case that builds the whole panel.
		queryStartAirInfo();
		return view;
	}

	/**
	 * Builds the five mode names and their two icon arrays. All three must keep the same length
	 * and order, since the adapter indexes them by row and modeControl maps rows 0 to 4 onto modes
	 * 1 to 5.
	 */
	private void setData() {
		layoutInflater = LayoutInflater.from(getActivity());
		airswitchAdapter = new AirconditionSwitchAdapter();
		wsitchName = new ArrayList<String>();
		wsitchName.add("自动");
		wsitchName.add("制冷");
		wsitchName.add("制热");
		wsitchName.add("除湿");
		wsitchName.add("送风");

		smartelectric_seitcher_selbackground = new int[] {
				R.drawable.smartele_aircondition_switch_selauto,
				R.drawable.smartele_aircondition_switch_selcryogen,
				R.drawable.smartele_aircondition_switch_selheating,
				R.drawable.smartele_aircondition_switch_selexwet,
				R.drawable.smartele_aircondition_switch_selopenair };
		smartelectric_seitcher_unselbackground = new int[] {
				R.drawable.smartele_aircondition_switch_unselauto,
				R.drawable.smartele_aircondition_switch_unselcryogen,
				R.drawable.smartele_aircondition_switch_unselheating,
				R.drawable.smartele_aircondition_switch_unselexwet,
				R.drawable.smartele_aircondition_switch_unselopenair };
	}

	private void findView() {
		listview = (ListView) view
				.findViewById(R.id.smartele_aircondition_switch_listview);
		open = (CheckBox) view
				.findViewById(R.id.smartele_aircondition_switch_open);
		mQuery = (CheckBox) view.findViewById(R.id.smartele_query);
		leftbackground = (LinearLayout) view
				.findViewById(R.id.smartele_aircondition_switch);
		intemp = (TextView) view.findViewById(R.id.smartele_aircondition_intemp);
		outtemp = (TextView) view
				.findViewById(R.id.smartele_aircondition_outtemp);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A row tap sends a mode change only when a status is known, the unit is not off
				// ("00") and the tapped row differs from the highlighted one.
				if (airStatus != null && !"00".equals(airStatus.openFlag) && clickPos !=arg2) {
					// While a sleep curve runs (vc2_sleeptype not "00"), the user must first
					// confirm cancelling it; Excute then calls modeControl only for the first
					// button.
					if (!"00".equals(airStatus.vc2_sleeptype)) {
						String [] arrayOfString={"确定","取消"};
						Utils.confirmDialg(context, "熟睡曲线正在执行，是否要取消？",
								arrayOfString,new Excute(arg2));
					} else {
						modeControl(arg2);
					}

				}
			}
		});
		open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});
		open.setOnClickListener(this);
		mQuery.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (isCanContinueClick) {
			switch (v.getId()) {
			case R.id.smartele_query:
				getPopUpWindowHttp();
				break;
			case R.id.smartele_aircondition_switch_open:
				// Without a status there is nothing to resend, so the checkbox's own toggle is
				// undone.
				if (airStatus == null) {
					open.setChecked(!open.isChecked());
					break;
				}
				String openflag;
				// The checkbox has already toggled by the time onClick runs, so its new checked
				// state is the requested power state.
				if (open.isChecked()) {
					openflag = "01";
				} else {
					openflag = "00";
				}
				// Set temperature, wind, sleep id and mode are resent from the last status, so
				// only the power flag changes.
				EncodeRequestParams pp2 = new EncodeRequestParams();
				pp2.put("numUser2ctrl2devGuid", air.num_user2ctrl2dev_guid);
				pp2.put("vc2RealEqutypeCode", air.vc2_equtype_code);
				pp2.put("vc2AgreeVersion", air.vc2_agree_version);
				pp2.put("vc2Nodeid", air.vc2_nodeid);
				pp2.put("openFlag", openflag);
				pp2.put("setTemp", airStatus.set_temp);
				pp2.put("wind", airStatus.wind);
				pp2.put("numAirsleepGuid", airStatus.num_airsleep_guid);
				pp2.put("mode",airStatus.mode);
				// Flag 2 marks the power toggle; the failure branches check it through arg1 to
				// roll the checkbox back.
				int[] flag2 = { 2 };
				try {
					sendLoading = new CommonLoadingSendDialog(context, handler,
							pp2, 65817, flag2);
					if (!sendLoading.isShowing()) {
						sendLoading.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Asks for the unit's full status with flag 1; called on creation and from refresh.
	 */
	private void queryStartAirInfo() {
		EncodeRequestParams pp = new EncodeRequestParams();
		pp.put("numUser2ctrl2devGuid", air.num_user2ctrl2dev_guid);
		pp.put("vc2RealEqutypeCode", air.vc2_real_equtype_code);
		pp.put("vc2Nodeid", air.vc2_nodeid);
		pp.put("vc2AgreeVersion", air.vc2_agree_version);
		int[] flag = { 1 };
		try {
			sendLoading = new CommonLoadingSendDialog(context, handler, pp,
					65814, flag);
			if (!sendLoading.isShowing()) {
				sendLoading.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 选择其它面板上的模式
	public void modeControl(final int selectP) {
		// Maps list row 0 to 4 onto mode "1" to "5" and handler case 3 to 7; row 2 (heat), for
		// example, sends mode "3" with flag {5, 2}. The child fragment for the new mode is created
		// now but swapped in only when the reply reaches cases 3 to 7. Power state, set
		// temperature, wind and sleep id are resent from the last status.
		fragmentTransaction = null;
		fragmentTransaction = getFragmentManager().beginTransaction();

		String mode = "1";
		// flag[0] is the handler case for the reply and flag[1] the row to highlight.
		int []flag=new int [2];
		EncodeRequestParams pp = new EncodeRequestParams();
		pp.put("numUser2ctrl2devGuid", air.num_user2ctrl2dev_guid);
		pp.put("vc2RealEqutypeCode", air.vc2_equtype_code);
		pp.put("vc2AgreeVersion", air.vc2_agree_version);
		pp.put("vc2Nodeid", air.vc2_nodeid);
		pp.put("openFlag", airStatus.openFlag);
		pp.put("setTemp", airStatus.set_temp);
		pp.put("wind", airStatus.wind);
		pp.put("numAirsleepGuid", airStatus.num_airsleep_guid);
		switch (selectP) {
		case 0:
			showFragment = new SmartHomeMideaAirAutoFregment();
			flag[0]=3;
			mode="1";
			break;
		case 1:
			//制冷
			showFragment = new SmartHomeMideaSetHeatOrClodFregment();
			mode="2";
			flag[0]=4;
			break;
		case 2:
			showFragment = new SmartHomeMideaSetHeatOrClodFregment();
			mode="3";
			flag[0]=5;
			break;
		case 3:
			showFragment = new SmartHomeMideaDehumidificationFregment();
			mode="4";
			flag[0]=6;
			break;
		case 4:
			showFragment = new SmartHomeMideaOpenAirFregment();
			mode="5";
			flag[0]=7;
			break;

		default:
			break;
		}
		flag[1]=selectP;
		pp.put("mode", mode);
		sendLoading = new CommonLoadingSendDialog(context, handler, pp,
				65817, flag);
		if (!sendLoading.isShowing()) {
			sendLoading.show();
		}
	}

	// 初始化PopuptWindow
	@SuppressWarnings("deprecation")
	protected void initPopuptWindow(String mNum_Day_Count,
			String mNum_Month_Count, String mElec_Power) {

		// 加载popupWindow的布局文件
		View popupWindow_view = getActivity().getLayoutInflater().inflate(
				R.layout.smarthome_seaspopwin, null, false);
		// Focusable popup sized to its content; its dismiss listener clears the field so
		// getPopupWindow can tell when a new one may open.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow = null;
			}
		});
		mQuery_power_linear = (LinearLayout) popupWindow_view
				.findViewById(R.id.query_power);
		mQuery_power_linear.setBackgroundColor(Color.argb(1000, 157, 208, 133));
		mQuery_power_linear.setVisibility(View.VISIBLE);
		Button mSea = (Button) popupWindow_view.findViewById(R.id.popwin);
		mSea.setVisibility(View.GONE);
		width = TextUtil.screenWidth(context);
		// The left edge sits three eighths across the screen, dividing first: a 1080 px width
		// gives 1080 / 8 * 3 = 405. The top matches the usage checkbox's top on screen.
		int getwidth = width / 8 * 3;
		int[] location = getLocation(mQuery);
		popupWindow.showAtLocation(popupWindow_view, Gravity.TOP | Gravity.LEFT,
				getwidth, location[1]);
		mDay_Power = (TextView) popupWindow_view.findViewById(R.id.day_power);
		mMonth_Power = (TextView) popupWindow_view
				.findViewById(R.id.month_power);
		mDay_J_Power = (TextView) popupWindow_view
				.findViewById(R.id.day_j_power);
		mDay_Power.setText(mNum_Day_Count + "度");
		mMonth_Power.setText(mNum_Month_Count + "度");
		mDay_J_Power.setText(mElec_Power + "W");

		// Any touch on the popup content closes it; returning false lets the touch still reach the
		// views below.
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

	// 获取控件在屏幕上的位置
	private int[] getLocation(View view) {
		// Filled with the view's top-left screen coordinates, x first, then y.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		@SuppressWarnings("unused")
		int x = location[0];
		@SuppressWarnings("unused")
		int y = location[1];
		return location;
	}

	private void getPopupWindow(String mNum_Day_Count, String mNum_Month_Count,
			String mElec_Power) {
		// While a window reference is held, a new reply only dismisses the window and shows no new
		// one. The reference is cleared whenever the window is dismissed.
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow(mNum_Day_Count, mNum_Month_Count, mElec_Power);
		}
	}

	/**
	 * Asks for today's and this month's usage plus current power, stamped with the day from
	 * TransformTimeUtil.GetDay_2; the reply goes to handler case 8. No request is sent while a
	 * loading dialog is still showing.
	 */
	private void getPopUpWindowHttp() {
		// 查询功率、电量
		EncodeRequestParams pp = new EncodeRequestParams();
		pp.put("vc2DevCode", air.vc2_dev_code);
		pp.put("vc2BrandCode", air.vc2_real_equbrand);
		pp.put("vc2EqutypeCode", air.vc2_equtype_code);
		pp.put("vc2AgreeVersion", air.vc2_agree_version);
		pp.put("vc2Nodeid", air.vc2_nodeid);
		pp.put("datStamp", TransformTimeUtil.GetDay_2());
		pp.put("numUser2ctrl2devGuid", air.num_user2ctrl2dev_guid);
		int[] flag = { 8 };
		if ((sendLoading == null) || (!sendLoading.isShowing())) {
			sendLoading = new CommonLoadingSendDialog(context, handler, pp,
					4197, flag);
			sendLoading.show();
		}
	}

	/**
	 * Rows come from wsitchName; getItem returns null, so only positions identify rows.
	 */
	public class AirconditionSwitchAdapter extends BaseAdapter {

		public AirconditionSwitchAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return wsitchName.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row without reusing convertView. The highlighted row gets
			// larger text, the selected icon and the visible check image.
			View view = layoutInflater.inflate(
					R.layout.smarthome_smartelectric_aircondition_fragment_switch_item,
					null);
			ImageView bu = (ImageView) view
					.findViewById(R.id.aircondition_switch_icon);
			ImageView selectP = (ImageView) view
					.findViewById(R.id.selectimag);
			bu.setBackgroundResource(smartelectric_seitcher_unselbackground[position]);
			TextView name = (TextView) view
					.findViewById(R.id.aircondition_switch_name);
			name.setText(wsitchName.get(position));
			if (clickPos == position) {
				name.setTextSize(22);
				bu.setBackgroundResource(smartelectric_seitcher_selbackground[position]);
				selectP.setVisibility(View.VISIBLE);
			} else {
				selectP.setVisibility(View.GONE);
			}
			return view;
		}

	}
	/**
	 * Confirm-dialog callback that keeps the tapped row: item 0, the first button, sends the mode
	 * change, and any other item does nothing.
	 */
	public class Excute implements ConfirmItem{
		int selectP=0;
		public Excute(int selectPos){
			selectP=selectPos;
		}
		@Override
		public void selectItem(int item) {
			switch (item) {
			case 0:
				modeControl(selectP);
				break;
			default:
				break;
			}

		}

	}


	@Override
	public void refresh() {
		// Re-queries the full status, which repaints the panel through handler case 1.
		queryStartAirInfo();
	}


	@Override
	public void dbRefresh() {

	}

}
