/*
 * Edits or deletes one stored timed task for a home appliance. onCreate reads the task from the
 * intent and the appliance from the local DB, then findView wires the widgets and initData fills
 * the day boxes, the on/off choice and the line picker from the task. Saving goes through
 * setParam. It either sends the edit straight to the server through CommonLoadingSendDialog or,
 * for brand "06" appliances, first rewrites the whole task list on the device through
 * BroadlinkControlUtil and only then posts to the server. Deleting goes through DeleteItem in the
 * same two ways, and every reply comes back as a message to mHandler, which updates or deletes the
 * local timetask row, sets result 10001 and finishes. The fields taskCycle, checked, vc2TaskActive
 * and devs carry the user's choices between these steps.
 */
package com.syretro.androidphone.ui.control;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.inerface.ConfirmItem;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.Utils;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.TimeView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ConditionsStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.model.TimingTask;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, and onClick dispatches on the view id for the title
 * buttons, the delete button, the radio presets, the seven day boxes and the line or air panel.
 */
public class SmartHomeTimeTaskEditActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The task being edited, taken from the intent extra "task". onCreate reads it at once, so the
	 * screen cannot start without that extra.
	 */
	private TimingTask task;
	private TextView title;
	/**
	 * The seven day boxes in Monday-to-Sunday order, built in findView. Index i lines up with
	 * taskCycle and with character i of the stored cycle string.
	 */
	private ArrayList<CheckBox> checkboxs;
	/**
	 * Seven day flags, index 0 Monday to 6 Sunday. setParam turns them into the cycle string, so
	 * Monday to Friday gives "1111100".
	 */
	private ArrayList<Boolean> taskCycle;
	
	private RadioGroup radiogroup, opengroup;
	private RadioButton single, everyday, workdays, open, close;
	private CheckBox monday, tuesday, wednesday, thursday, friday, saturday,
			sunday, numissms;

	private CommonLoadingSendDialog sendLoading;

	private ScrollView setcontent_layout;
	private LinearLayout selectEleNameLayout;
	private ListView eleList, modeList;
	private Button leftButton, rightButton, continuebutton;
	private RelativeLayout selectele_layout;

	/**
	 * vc2TaskActive is the on/off code sent with the task: "01" for on and "00" for off. The
	 * opengroup listener keeps it in step, and panel results in onActivityResult overwrite it.
	 */
	private String vc2TaskType = "T", vc2TaskActive = "01";
	private String nodeId = "";
	private String numOnce = "1";
	private TextView select_control_panel, ele_switch_textview;
	private TimeView timewheel;
	/**
	 * Line labels for the multi-line picker, set in initData only for brand "06" devices of type
	 * 10012 or 10019.
	 */
	private String[] item;
	/**
	 * Request code chosen by the delete thread. It is a field rather than a local because the
	 * UI-thread runnable that opens the send dialog reads it.
	 */
	int param = 0;
	
	/**
	 * Extra command payload sent as "devs". setParam refuses to send intelligent appliances while
	 * it is null or empty, which is the state initData leaves for air appliances until a panel
	 * result fills it.
	 */
	private String devs;
	/**
	 * Device descriptor for brand "06": the stored add-device JSON plus the device code under
	 * "mac". Its "type" value picks the line set and the task format.
	 */
	private JSONObject jsonDev;
	
	private LinearLayout smartequ_panel;
	/**
	 * All stored tasks for this appliance, loaded once in initData. They are used for clash checks
	 * and to rebuild the device's full task list.
	 */
	private List<TimingTask> tasks;
	/**
	 * One flag per entry in item, where true means the task drives that line. temp holds a copy
	 * while the picker dialog is open, so cancelling can restore it.
	 */
	private boolean[] checked;
	private boolean[] temp;//备用的临时数组
	/**
	 * Plain loading dialog shown while a device call runs. mHandler dismisses it after any
	 * message.
	 */
	private CommonLoadingDialog dialog;

	/**
	 * The appliance the task belongs to, found by the task's device-or-model guid. Most branches
	 * below read its brand and type codes.
	 */
	private ElectricBean selectEle = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_timetask_add);
		CommonActivityManager.getActivityManager().pushActivity(this);
		task = (TimingTask) getIntent().getSerializableExtra("task");
		// Looked up before findView and initData because the line picker, the SMS box and the
		// panels all depend on its codes.
		selectEle = DBUtil.getInstance(this).queryEleBeanByGuie(task.getNum_devormodel_guid());
		findView();
		
		// 加载页面所有数据
		initData();
		
		// The SMS box is hidden for brand "06" appliances and shown for all others.
		if("06".equals(selectEle.vc2_real_equbrand)){
			numissms.setVisibility(View.GONE);
		}else{
			numissms.setVisibility(View.VISIBLE);
		}
	}


	private void initData() {
		// Tasks are keyed on the appliance's own guid, which is also what queryAir sends as
		// numDevormodelGuid.
		tasks = DBUtil.getInstance(this).queryTasksByEqu(selectEle.num_user2ctrl2dev_guid);
		if("06".equals(selectEle.vc2_real_equbrand)){
			// For brand "06" the descriptor is parsed once here and reused by the picker, setParam
			// and the delete path. If the stored JSON does not parse, jsonDev is left unset.
			try {
				jsonDev = new JSONObject(selectEle.vc2AddequCmd);
				jsonDev.put("mac", selectEle.vc2_dev_code);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
		title.setText(getResources().getString(R.string.editors));
		continuebutton.setText(getResources().getString(R.string.delete));
		// A null SMS flag leaves the box as the layout defines it; otherwise only "1" ticks it.
		if(task.getNum_issms() !=null){
			numissms.setChecked("1".equals(task.getNum_issms())?true:false);
		}
		
		eleNameList = new ArrayList<String>();
		// Starts with all seven days off; the loop further down then copies the stored cycle
		// string over them.
		taskCycle = new ArrayList<Boolean>();
		taskCycle.add(false);
		taskCycle.add(false);
		taskCycle.add(false);
		taskCycle.add(false);
		taskCycle.add(false);
		taskCycle.add(false);
		taskCycle.add(false);
		
		String active  = task.getVc2_task_active();
		// dev_active is the on/off part of the stored code. For most devices it is the whole code,
		// but multi-line devices store line flags first, so only their last digit counts.
		String dev_active = active;
		if ("0".equals(selectEle.num_isintelligent)) {
			smartequ_panel.setVisibility(View.GONE);
			opengroup.setVisibility(View.VISIBLE);
			ele_switch_textview.setVisibility(View.VISIBLE);
			if("06".equals(selectEle.vc2_real_equbrand)){
				numissms.setVisibility(View.GONE);
				try {
					// Type 10012 stores two line flags and then the on/off digit, as in "101". The
					// flags run from the last line back to K1, so they are read back to front: K1
					// is off, K2 is on, and the task turns on.
					if(10012 == jsonDev.getInt("type")){
						item = new String[]{"K1","K2"};
						dev_active = "0"+active.substring(active.length()-1);
						checked = new boolean[] { active.substring(1, 2).equals("1"), active.substring(0, 1).equals("1")};
					}else if(10019 == jsonDev.getInt("type")){
						// Type 10019 stores four line flags plus the on/off digit, five characters
						// in all. checked[0] (K1) comes from character 3, and USB comes from
						// character 0.
						item = new String[]{"K1","K2","K3","USB"};
						dev_active = "0"+active.substring(active.length()-1);
						checked = new boolean[] { active.substring(3, 4).equals("1"), active.substring(2, 3).equals("1"), active.substring(1, 2).equals("1"), active.substring(0, 1).equals("1")};
					} 
					if(10012 == jsonDev.getInt("type") || 10019 == jsonDev.getInt("type")) {
						smartequ_panel.setVisibility(View.VISIBLE);
						// isAllunCheck ends true when at least one line is checked, and only then
						// is the summary label filled.
						boolean isAllunCheck = false;
						for (int i = 0; i < checked.length; i++) {
							if (checked[i] == true) {
								isAllunCheck = true;
								break;
							}
						}

						if (isAllunCheck) {
							try {
								StringBuffer selectS = new StringBuffer();
								int t = 0;
								for (int i = 0; i < item.length; i++) {
									if (checked[i]) {
										t++;
										selectS.append(item[i] + ",");
									}
								}
								// When every line is chosen, the label shows the all-lines text.
								// Otherwise it shows the chosen labels joined by commas with the
								// trailing comma cut, so {true,false,true,false} shows K1,K3.
								if(t == item.length ){
									select_control_panel.setText("全部");
								}else{
									String sub = selectS.toString().trim();
									select_control_panel.setText(sub.subSequence(0,sub.length() - 1));
								}
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				numissms.setVisibility(View.VISIBLE);
			}
		} else if("05".equals(selectEle.vc2_real_equtype_code) || "0d".equals(selectEle.vc2_real_equtype_code)){
			smartequ_panel.setVisibility(View.VISIBLE);
			opengroup.setVisibility(View.GONE);
			ele_switch_textview.setVisibility(View.GONE);
			devs = "";
		}else {
			smartequ_panel.setVisibility(View.GONE);
			opengroup.setVisibility(View.VISIBLE);
			ele_switch_textview.setVisibility(View.VISIBLE);
		}

		// Copies the stored cycle string one character per day, starting with Monday, so "1111100"
		// marks Monday to Friday.
		for (int c = 0; c < task.getVc2_task_cycle().length(); c++) {
			if ("1".equals(task.getVc2_task_cycle().substring(c, c + 1))) {
				taskCycle.set(c, true);
			} else {
				taskCycle.set(c, false);
			}
		}
		// Picks the matching radio button. All seven days is every day, Monday to Friday only is
		// work days, and no day is a single run. Any other mix clears the group and ticks the
		// boxes one by one.
		if (taskCycle.get(0)
				&& taskCycle.get(1)
				&& taskCycle.get(2)
				&& taskCycle.get(3)
				&& taskCycle.get(4)
				&& taskCycle.get(5)
				&& taskCycle.get(6)) {
			everyday.setChecked(true);
			for (int i = 0; i < 7; i++) {
				checkboxs.get(i).setChecked(true);
			}
		} else if (taskCycle.get(0) && taskCycle.get(1) && taskCycle.get(2)
				&& taskCycle.get(3) && taskCycle.get(4) && !taskCycle.get(5)
				&& !taskCycle.get(6)) {
			workdays.setChecked(true);
			for (int i = 0; i < 5; i++) {
				checkboxs.get(i).setChecked(true);
			}
		} else if (!taskCycle.get(0) && !taskCycle.get(1) && !taskCycle.get(2)
				&& !taskCycle.get(3) && !taskCycle.get(4) && !taskCycle.get(5)
				&& !taskCycle.get(6)) {
			single.setChecked(true);
			for (int i = 0; i < 7; i++) {
				checkboxs.get(i).setChecked(false);
			}
		} else {
			radiogroup.clearCheck();
			for (int i = 0; i < 7; i++) {
				checkboxs.get(i).setChecked(taskCycle.get(i));
			}
		}
		// Setting these buttons fires the opengroup listener registered in findView, so
		// vc2TaskActive takes on the stored state. This is why findView must run before initData.
		if ("01".equals(dev_active)) {
			open.setChecked(true);
			close.setChecked(false);
		}else{
			open.setChecked(false);
			close.setChecked(true);
		}
	}

	/**
	 * Binds the layout's widgets, registers this activity for clicks and builds checkboxs. It must
	 * run before initData, which reads and sets these views.
	 */
	private void findView() {
		title = (TextView) findViewById(R.id.common_title_TextView);
		radiogroup = (RadioGroup) findViewById(R.id.timetask_add_radiogroup);
		opengroup = (RadioGroup) findViewById(R.id.curtain_RadioGroup);
		numissms = (CheckBox) findViewById(R.id.numissms);
		
		single = (RadioButton) findViewById(R.id.timetask_add_single_radiobutton);
		everyday = (RadioButton) findViewById(R.id.timetask_add_everyday_radiobutton);
		workdays = (RadioButton) findViewById(R.id.timetask_add_workdays_radiobutton);
		monday = (CheckBox) findViewById(R.id.timetask_add_cycleselect_monday);
		tuesday = (CheckBox) findViewById(R.id.timetask_add_cycleselect_tuesday);
		wednesday = (CheckBox) findViewById(R.id.timetask_add_cycleselect_wednesday);
		thursday = (CheckBox) findViewById(R.id.timetask_add_cycleselect_thursday);
		friday = (CheckBox) findViewById(R.id.timetask_add_cycleselect_friday);
		saturday = (CheckBox) findViewById(R.id.timetask_add_cycleselect_saturday);
		sunday = (CheckBox) findViewById(R.id.timetask_add_cycleselect_sunday);
		eleList = (ListView) findViewById(R.id.timetask_add_elelist);
		modeList = (ListView) findViewById(R.id.timetask_add_modelist);

		continuebutton = (Button) findViewById(R.id.saveContinueadd_button);

		selectEleNameLayout = (LinearLayout) findViewById(R.id.timetask_add_selectEleNameLayout);
		setcontent_layout = (ScrollView) findViewById(R.id.timetask_add_setcontent_layout);
		select_control_panel = (TextView) findViewById(R.id.select_control_panel);

		timewheel = (TimeView) findViewById(R.id.timetask_add_timewheel);
		leftButton = (Button) findViewById(R.id.left_Button);
		rightButton = (Button) findViewById(R.id.right_Button);
		smartequ_panel = (LinearLayout) findViewById(R.id.timetask_smartequ_panel);
		ele_switch_textview = (TextView) findViewById(R.id.ele_switch_textview);
		open = (RadioButton) findViewById(R.id.curtain_open_RadioButton);
		close = (RadioButton) findViewById(R.id.curtain_close_RadioButton);
		
		smartequ_panel.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		single.setOnClickListener(this);
		everyday.setOnClickListener(this);
		workdays.setOnClickListener(this);

		monday.setOnClickListener(this);
		tuesday.setOnClickListener(this);
		wednesday.setOnClickListener(this);
		thursday.setOnClickListener(this);
		friday.setOnClickListener(this);
		saturday.setOnClickListener(this);
		sunday.setOnClickListener(this);

		continuebutton.setOnClickListener(this);

		// The order added here defines the day index used everywhere: 0 is Monday and 6 is Sunday.
		checkboxs = new ArrayList<CheckBox>();
		checkboxs.add(monday);
		checkboxs.add(tuesday);
		checkboxs.add(wednesday);
		checkboxs.add(thursday);
		checkboxs.add(friday);
		checkboxs.add(saturday);
		checkboxs.add(sunday);
		// Keeps vc2TaskActive in step with the on/off buttons: open gives "01" and close gives
		// "00".
		opengroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.curtain_open_RadioButton:
					vc2TaskActive = "01";
					break;
				case R.id.curtain_close_RadioButton:
					vc2TaskActive = "00";
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// right_Button saves through setParam. saveContinueadd_button, relabelled as delete in
		// initData, asks for confirmation and hands the choice to DeleteItem.
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			setParam();
			break;
		case R.id.saveContinueadd_button:
			String str[] = { "删除", "取消" };
			Utils.confirmDialg(this, "是否删除该定时任务？", str, new DeleteItem());
			break;
		// The three preset radio buttons rewrite both the boxes and taskCycle directly; single
		// clears every day.
		case R.id.timetask_add_single_radiobutton:
			
			for (int i = 0; i < 7; i++) {
				checkboxs.get(i).setChecked(false);
				taskCycle.set(i, false);
			}
			break;
		case R.id.timetask_add_everyday_radiobutton:
			for (int i = 0; i < 7; i++) {
				checkboxs.get(i).setChecked(true);
				taskCycle.set(i, true);
			}
			break;
		// Work days turn indices 0 to 4 (Monday to Friday) on and 5 to 6 off.
		case R.id.timetask_add_workdays_radiobutton:
			for (int i = 0; i < 7; i++) {
				if (i < 5) {
					checkboxs.get(i).setChecked(true);
					taskCycle.set(i, true);
				} else {
					checkboxs.get(i).setChecked(false);
					taskCycle.set(i, false);
				}
			}
			break;
		// A click on a day box lets the box toggle itself first, then cycleSelect rereads all
		// seven boxes and fixes the radio group.
		case R.id.timetask_add_cycleselect_monday:
			cycleSelect();
			break;
		case R.id.timetask_add_cycleselect_tuesday:
			cycleSelect();
			break;
		case R.id.timetask_add_cycleselect_wednesday:
			cycleSelect();
			break;
		case R.id.timetask_add_cycleselect_thursday:
			cycleSelect();
			break;
		case R.id.timetask_add_cycleselect_friday:
			cycleSelect();
			break;
		case R.id.timetask_add_cycleselect_saturday:
			cycleSelect();
			break;
		case R.id.timetask_add_cycleselect_sunday:
			cycleSelect();
			break;
		case R.id.timetask_smartequ_panel:
			// Air appliances open their settings panel through queryAir, and multi-line brand "06"
			// devices open the line picker. Other appliances do nothing here.
			if("05".equals(selectEle.vc2_real_equtype_code) || "0d".equals(selectEle.vc2_real_equtype_code)){
				queryAir();
			}else{ 
				if("06".equals(selectEle.vc2_real_equbrand)){
					// Snapshot of the current selection, so the cancel button can put it back
					// after the dialog has changed checked in place.
					temp = new boolean[checked.length];
					for(int i=0 ; i< checked.length ; i++){
						temp[i] = checked[i];
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(SmartHomeTimeTaskEditActivity.this)
					.setTitle("选择控制线路")
					.setMultiChoiceItems(item, checked,new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which,boolean isChecked) {
							// Each tick writes straight into checked, the same array the dialog
							// was built with.
							checked[which] = isChecked;
						}
					})
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The cancel-labelled button, built with setPositiveButton, restores
							// the snapshot. It then sets the private Dialog flag mShowing back to
							// true so the dialog closes as usual.
							checked=temp;
							try {
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// The confirm-labelled button. If at least one line is checked, it
							// refreshes the summary label the same way initData does and lets the
							// dialog close.
							boolean isAllunCheck = false;
							for (int i = 0; i < checked.length; i++) {
								if (checked[i] == true) {
									isAllunCheck = true;
									break;
								}
							}
							if (isAllunCheck) {
								try {
									StringBuffer selectS = new StringBuffer();
									int t = 0;
									for (int i = 0; i < item.length; i++) {
										if (checked[i]) {
											t++;
											selectS.append(item[i] + ",");
										}
									}
									if(t == item.length ){
										select_control_panel.setText("全部");
									}else{
										String sub = selectS.toString().trim();
										select_control_panel.setText(sub.subSequence(0,sub.length() - 1));
									}
									Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, true);

								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {		
								// With no line checked, a toast asks for at least one and mShowing
								// is set to false. Where Dialog's dismiss checks that flag, the
								// dialog then stays open so the user can pick.
								Toast.makeText(SmartHomeTimeTaskEditActivity.this, "您至少选择一路", 2).show();
								try {
									Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
									field.setAccessible(true);
									// 将mShowing变量设为false，表示对话框已关闭
									field.set(dialog, false);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
					// Not cancelable, so the dialog ends only through its two buttons.
					builder.setCancelable(false);
					builder.show();
				}
			}
			break;
		}
	}

	/**
	 * Receives replies on the main thread. what 1 is a saved edit, 2 a delete reply, 3 the air
	 * state for the panel, 0 only closes the dialogs and -2 shows a network error. Anything else
	 * is shown as text, as with SendVal's -3 failures, and both loading dialogs are dismissed
	 * after every message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				if(dialog != null){
					dialog.dismiss();
				}
				break;
			case -2:
				Toast.makeText(SmartHomeTimeTaskEditActivity.this,getResources().getString(R.string.abnormal_net), 0).show();
				break;
			case 1:
				// The server's copy of the edited task replaces the local row, and result 10001
				// tells the caller that the list changed.
				TimingTask editTask = (TimingTask) msg.obj;
				updateTaskDb(editTask);
				setResult(10001);
				finish();
				break;
			case 3:
				ConditionsStatus airStatus = (ConditionsStatus) msg.obj;
				// Opens the air settings panel with the current state. Its result comes back to
				// onActivityResult under SMARTTASK_AIR (11).
				Intent detail_air = new Intent(SmartHomeTimeTaskEditActivity.this, SmartHomeTimeTaskElectricAirconditionSettingPanelActivity.class);
				detail_air.putExtra("detail_air", airStatus);
				detail_air.putExtra("isWhere", "seach");
				startActivityForResult(detail_air, SMARTTASK_AIR);
				break;
			case 2:
				Entity deleteTask = (Entity) msg.obj;
				// Only a literal "true" result removes the local row and closes the screen;
				// otherwise the screen stays and the task stays stored.
				boolean result = "true".equals(deleteTask.result);
				if (result) {
					DBUtil.getInstance(SmartHomeTimeTaskEditActivity.this).deleteData("timetask", "num_task_guid=?", new String[] { task.getNum_task_guid()});
					setResult(10001);
					finish();
				}
				break;
			default:
				Toast.makeText(SmartHomeTimeTaskEditActivity.this,String.valueOf(msg.obj), 0).show();
				break;
			}
			if (sendLoading != null && sendLoading.isShowing()){
				sendLoading.dismiss();
			}
			if(dialog != null){
				dialog.dismiss();
			}
		}
	};

	private ArrayList<String> eleNameList, modeNameList;

	/**
	 * Handles the delete confirmation. Choice 0 is the first button of the two-item dialog and
	 * runs the delete; choice 1 does nothing.
	 */
	private class DeleteItem implements ConfirmItem {
		public DeleteItem() {
		}

		@Override
		public void selectItem(int item) {
			switch (item) {
			case 0:
				// The work runs on a background thread because the brand "06" branch calls the
				// device synchronously. UI work is posted back with runOnUiThread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						EncodeRequestParams params = new EncodeRequestParams();
						// Picks the server request: model tasks ("M") use 4180, brand "06"
						// appliances use 65938, and all others use 4179.
						if("M".equals(task.getVc2_task_type())){
							param = 4180;
						}else{
							if("06".equals(selectEle.vc2_real_equbrand)){
								// A task with status "1" is active on the device, so the device's
								// list is rewritten without it before the server is told. Inactive
								// tasks go straight to the server.
								if("1".equals(task.getNum_status())){
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											 dialog = new CommonLoadingDialog(SmartHomeTimeTaskEditActivity.this, 20, false,getResources().getString(R.string.unknown_error_info));
									            dialog.show();
										}
									});
									
									JSONObject jsonDev = new JSONObject();
									try {
										jsonDev = new JSONObject(selectEle.vc2AddequCmd);
										jsonDev.put("mac", selectEle.vc2_dev_code);
										JsonObject in = new JsonObject();
										JsonObject out = new JsonObject();
										
										in.addProperty("api_id", 73);
										in.addProperty("command", "sp2_task");
										in.addProperty("mac", task.getVc2_dev_code());
										in.addProperty("name", task.getModel_name());
										in.addProperty("lock", 0);
										JsonArray array = new JsonArray();
										
										// Rebuilds every other active task for the device. The
										// task being deleted is skipped by its guid, so the device
										// ends up without it.
										for(int i=0;i<tasks.size();i++){
											if("1".equals(tasks.get(i).getNum_status()) && !task.getNum_task_guid().equals(tasks.get(i).getNum_task_guid())){
												JsonObject property = new JsonObject();
												String active = tasks.get(i).getVc2_task_active();
												String dev_active;
												if(jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019){
													// Stored line flags plus the on/off digit, decoded
													// as setParam does: "101" gives enable 2, "01".
													dev_active = "0"+active.substring(active.length()-1);
													property.addProperty("enable", Integer.valueOf(active.substring(0, active.length()-1),2));
												}else{
													dev_active = active;
													property.addProperty("enable", 1);
												}
												property.addProperty("start", 0);
												property.addProperty("done", 0);
												// Types outside this set get an extra reserve field
												// and second-level on/off times.
												if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
													property.addProperty("reserve", 1);
												}
												// An on task fills the on time and puts 61 in the
												// off fields; an off task does the reverse.
												if("01".equals(dev_active)){
													String[] t = tasks.get(i).getVc2_task_time().split(":");
													property.addProperty("on_hour", Integer.valueOf(t[0])); 
													property.addProperty("on_min", Integer.valueOf(t[1])); 
													property.addProperty("off_hour", 61); 
													property.addProperty("off_min", 61); 
													if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
														property.addProperty("on_sec", 0); 
														property.addProperty("off_sec", 61); 
													}
												}else{
													String[] t = tasks.get(i).getVc2_task_time().split(":");
													property.addProperty("on_hour", 61); 
													property.addProperty("on_min", 61); 
													property.addProperty("off_hour", Integer.valueOf(t[0])); 
													property.addProperty("off_min", Integer.valueOf(t[1])); 
													if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
														property.addProperty("on_sec", 61); 
														property.addProperty("off_sec", 0); 
													}
												}

												
												// Repeating tasks get a week bitmask. The stored
												// cycle runs Monday to Sunday, and the loop reads
												// Saturday down to Monday before appending Sunday,
												// so Sunday is bit 0. For example, "1111100" gives
												// "0111110", which is week 62, while one-time tasks
												// send week "0".
												if("0".equals(tasks.get(i).getNum_once())){
													String taskCy = tasks.get(i).getVc2_task_cycle();
													StringBuffer taskCycle = new StringBuffer();
													for (int c = taskCy.length() - 2; c >= 0; c--) {
														if ("1".equals(taskCy.substring(c, c + 1))) {
															taskCycle.append(1);
														} else {
															taskCycle.append(0);
														}
													}
													if ("1".equals(taskCy.substring(6, 7))) {
														taskCycle.append(1);
													} else {
														taskCycle.append(0);
													}
													property.addProperty("week", Integer.valueOf(taskCycle.toString(), 2));
												}else{
													property.addProperty("week", "0");
												}

												JsonObject addt = new JsonObject();
												// The entry key depends on the device type; unlisted
												// types fall back to sp_period_t.
												String typeDev;
												if(10001 == jsonDev.getInt("type")){
													typeDev = "sp2_period_t";
												}else if(10016 == jsonDev.getInt("type")){
													typeDev = "sp_period_t";
												}else if(10024 == jsonDev.getInt("type")){
													typeDev = "spmini_period_t";
												}else if(10019 == jsonDev.getInt("type")){
													typeDev = "socket_period_t";
												}else if(10011 == jsonDev.getInt("type") || 10012 == jsonDev.getInt("type")){
													typeDev = "switch_period_t";
												}else{
													typeDev = "sp_period_t";
												}
												addt.add(typeDev , property);
												array.add(addt);
											}
										}
										
										in.add("periodic_task", array);

										Log.e("broadlink", "syretro broadlink timeTaskDelete.  " + array.toString());
										
										JsonArray timerarray = new JsonArray();
										
										in.add("timer_task", timerarray);
									
										String incommand = in.toString();
										BroadlinkControlUtil BcUtil = new BroadlinkControlUtil();
										String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
										// The remaining list becomes one device command sent with
										// dnaControl. The reply JSON's code is then checked, with
										// 0 meaning success.
										String dnacontrolstring = BcUtil.setTimeTask(jsonDev, array);
										String outString = SyreTroApplication.mBlNetwork.dnaControl(deviceinfojsonstring,dnacontrolstring);
										JsonParser jsonParser = new JsonParser();
										JsonObject outobj = jsonParser.parse(outString).getAsJsonObject();
										
										int code = outobj.get("code").getAsInt();
										String msg = outobj.get("msg").getAsString();
										
										LogUtil.e("syretro", "syretro broadlink timeTaskDelete...  "+code+",mag="+msg);
										
										//删除成功
										if(code == 0){
											// The server request is prepared only after the device
											// has accepted the new list. On failure the loading
											// dialog closes, a toast shows and the thread ends
											// without contacting the server.
											param = 65938;
										}else{
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													dialog.dismiss();
													Toast.makeText(SmartHomeTimeTaskEditActivity.this, "删除任务失败", Toast.LENGTH_LONG).show();
												}
											});
											return;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}else{
									param = 65938;
								}
								
							}else{
								param = 4179;
							}
						}
	
						// numStatus -1 is sent for the deleted task. f = {2} pairs with the
						// mHandler case that reads the delete reply.
						params.put("numTaskGuid", task.getNum_task_guid());
						params.put("numStatus", "-1");
						params.put("vc2AgreeVersion", selectEle.vc2_agree_version);
						final int[] f = { 2 };
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A send dialog that is already showing is not replaced, so a
								// second tap starts no second request.
								if (sendLoading == null || !sendLoading.isShowing()) {
									sendLoading = new CommonLoadingSendDialog(SmartHomeTimeTaskEditActivity.this, mHandler, params, param, f);
									sendLoading.show();
								}
							}
						});
					}

				}).start();
			case 1:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Asks the server (request 4214) for the air state stored with this task. The reply arrives at
	 * mHandler case 3, which opens the air panel.
	 */
	private void queryAir() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("numDevormodelGuid", selectEle.num_user2ctrl2dev_guid);
		params.put("numTaskGuid", task.getNum_task_guid());
		int[] f = { 3 };
		int param = 4214;
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(this, mHandler, params,
					param, f);
			sendLoading.show();
		}
	}

	/**
	 * Collects the edited schedule and sends it. The cycle string, the once flag and the HH:mm
	 * time are common to all appliances. The request code and devs depend on the task type and
	 * appliance codes, and brand "06" appliances take a device-first path that returns early.
	 */
	private void setParam() {
		
		try {
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2TaskType", task.getVc2_task_type());
			params.put("numDevormodelGuid", task.getNum_devormodel_guid());
			params.put("vc2Nodeid", selectEle.vc2_nodeid);
			params.put("numTaskGuid", task.getNum_task_guid());
			params.put("vc2TaskActive", vc2TaskActive);
			StringBuffer vc2TaskCycle = new StringBuffer();
			// Shadows the field of the same name. It becomes "0" as soon as any day is selected,
			// so an empty cycle "0000000" is a one-time task.
			String numOnce = "1";
			for (int t = 0; t < taskCycle.size(); t++) {
				if (taskCycle.get(t)) {
					vc2TaskCycle.append("1");
					numOnce = "0";
				} else {
					vc2TaskCycle.append("0");
				}
			}
			params.put("vc2TaskCycle", vc2TaskCycle.toString());
			params.put("numOnce", numOnce);
			// TimeView.getTime gives four digits such as "0830", which are turned into "08:30".
			String vc2TaskTime = timewheel.getTime().substring(0, 2) + ":" + timewheel.getTime().substring(2, 4);
			params.put("vc2TaskTime", vc2TaskTime);
			params.put("numIssms",numissms.isChecked()?"1":"0");

			int param = 0;
			if ("M".equals(task.getVc2_task_type())) {
				param = 4178;
			} else {
				params.put("vc2BrandCode", selectEle.vc2_real_equbrand);
				params.put("vc2DevtypeCode", selectEle.vc2_equtype_code);
				params.put("vc2AgreeVersion", selectEle.vc2_agree_version);
				if ("0".equals(selectEle.num_isintelligent)) {
					// Type code "06" is tested before brand code "06" and uses request 65848.
					if ("06".equals(selectEle.vc2_equtype_code)) {
						params.put("vc2TaskActive", vc2TaskActive);
						param = 65848;
					}else if("06".equals(selectEle.vc2_real_equbrand)){
						//无重复任务时设置生效日期
						if("0".equals(numOnce)){
							for (int c = 0; c < vc2TaskCycle.length(); c++) {
								if ("1".equals(String.valueOf(vc2TaskCycle.charAt(c)))){
									if (isRepeat((c+1)+""+vc2TaskTime, task.getNum_devormodel_guid(), task.getNum_task_guid())) {
										Toast.makeText(this, "此时刻已经有任务啦！", Toast.LENGTH_LONG).show();
										return;
									}
								}
							}
						} else {
							// A one-time task runs today if its time has not yet passed, otherwise
							// tomorrow. DAY_OF_WEEK (1 Sunday to 7 Saturday) is remapped to 1
							// Monday to 7 Sunday to match the cycle string.
							Calendar c2 = Calendar.getInstance();
							c2.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//东八时区
							String mWay = String.valueOf(c2.get(Calendar.DAY_OF_WEEK));
							if ("1".equals(mWay)) {
								mWay = "7";
							} else if ("2".equals(mWay)) {
								mWay = "1";
							} else if ("3".equals(mWay)) {
								mWay = "2";
							} else if ("4".equals(mWay)) {
								mWay = "3";
							} else if ("5".equals(mWay)) {
								mWay = "4";
							} else if ("6".equals(mWay)) {
								mWay = "5";
							} else if ("7".equals(mWay)) {
								mWay = "6";
							}
							DateFormat ctime = new SimpleDateFormat("HH:mm");
							String ctime_date = ctime.format(new Date());// 当前时间
							
							DateFormat df = new SimpleDateFormat("HH:mm");
							Date d1 = null;
							Date d2 = null;
							
							try {
								d1 = df.parse(ctime_date);
								d2 = df.parse(vc2TaskTime);
							} catch (ParseException e) {
							    e.printStackTrace();
							}
							// Both values are parsed from HH:mm only, so the comparison is on the
							// time of day, and equal times count as today.
							if(d2.getTime() >= d1.getTime())//时间设置的比现在的时间晚
							{

								if (isRepeat(mWay+""+vc2TaskTime, task.getNum_devormodel_guid(), task.getNum_task_guid())) {
									Toast.makeText(this, "此时刻已经有任务啦！", Toast.LENGTH_LONG).show();
									return;
								}
							}else{//时间设置的比现在的时间早
								// Tomorrow's day number, wrapping Sunday (7) to Monday (1).
								String s = mWay;
								if(s.equals("7")){
									s="1";
								}else{
									s = (Integer.valueOf(s)+1)+"";
								}
								
								if (isRepeat(s+""+vc2TaskTime, task.getNum_devormodel_guid(), task.getNum_task_guid())) {
									Toast.makeText(this, "此时刻已经有任务啦！", Toast.LENGTH_LONG).show();
									return;
								}
							}
						}
						
						JsonObject in = new JsonObject();
						
						JsonArray array = new JsonArray();
						// The device takes its whole task list at once. Every other active task is
						// re-encoded as in the delete path, and the edited one is appended further
						// down.
						for(int i=0;i<tasks.size();i++){
							if("1".equals(tasks.get(i).getNum_status()) && !task.getNum_task_guid().equals(tasks.get(i).getNum_task_guid())){
								JsonObject property = new JsonObject();
								String active = tasks.get(i).getVc2_task_active();
								String dev_active;
								if(jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019){
									dev_active = "0"+active.substring(active.length()-1);
									StringBuffer en = new StringBuffer();
									en.append(active.substring(0, active.length()-1));
									int enable = Integer.valueOf(en.toString(),2);
									LogUtil.d("syreTro", "enable = "+enable);
									property.addProperty("enable", enable);
								}else{
									dev_active = active;
									property.addProperty("enable", 1);
								}
								property.addProperty("start", 0);
								property.addProperty("done", 0);
								if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
									property.addProperty("reserve", 1);
								}
								if("01".equals(dev_active)){
									String[] t = tasks.get(i).getVc2_task_time().split(":");
									property.addProperty("on_hour", Integer.valueOf(t[0])); 
									property.addProperty("on_min", Integer.valueOf(t[1])); 
									property.addProperty("off_hour", 61); 
									property.addProperty("off_min", 61); 
									if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
										property.addProperty("on_sec", 0); 
										property.addProperty("off_sec", 61); 
									}
								}else{
									String[] t = tasks.get(i).getVc2_task_time().split(":");
									property.addProperty("on_hour", 61); 
									property.addProperty("on_min", 61); 
									property.addProperty("off_hour", Integer.valueOf(t[0])); 
									property.addProperty("off_min", Integer.valueOf(t[1])); 
									if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
										property.addProperty("on_sec", 61); 
										property.addProperty("off_sec", 0); 
									}
								}

								
								if("0".equals(tasks.get(i).getNum_once())){
									String taskCy = tasks.get(i).getVc2_task_cycle();
									StringBuffer taskCycle = new StringBuffer();
									for (int c = taskCy.length() - 2; c >= 0; c--) {
										if ("1".equals(taskCy.substring(c, c + 1))) {
											taskCycle.append(1);
										} else {
											taskCycle.append(0);
										}
									}
									if ("1".equals(taskCy.substring(6, 7))) {
										taskCycle.append(1);
									} else {
										taskCycle.append(0);
									}
									property.addProperty("week", Integer.valueOf(taskCycle.toString(), 2));
								}else{
									property.addProperty("week", "0");
								}

								JsonObject addt = new JsonObject();
								String typeDev;
								if(10001 == jsonDev.getInt("type")){
									typeDev = "sp2_period_t";
								}else if(10016 == jsonDev.getInt("type")){
									typeDev = "sp_period_t";
								}else if(10024 == jsonDev.getInt("type")){
									typeDev = "spmini_period_t";
								}else if(10019 == jsonDev.getInt("type")){
									typeDev = "socket_period_t";
								}else if(10011 == jsonDev.getInt("type") || 10012 == jsonDev.getInt("type")){
									typeDev = "switch_period_t";
								}else{
									typeDev = "sp_period_t";
								}
								addt.add(typeDev , property);
								array.add(addt);
							}
						}
						// With exactly eight other active tasks in the list, the edit is refused
						// before the device is called.
						if(array.size() == 8){
							Toast.makeText(this, "此电器添加任务过多！", Toast.LENGTH_LONG).show();
							return;
						}
						JsonObject propertyEdit = new JsonObject();
						if(jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019){
							StringBuffer en = new StringBuffer();
							for(int c = 0; c < checked.length ;c++){
								 if(checked[c]){
									 en.append("1");
								 }else{
									 en.append("0");
								 }
							}
							// Reversed so K1 becomes the lowest bit, matching how the stored flags
							// are decoded. Example: checked {false, true} gives "01", reversed
							// "10", so enable is 2. The task is saved with these flags followed by
							// the on/off digit, e.g. "101", as initData reads it back.
							int enable = Integer.valueOf(en.reverse().toString(),2);
							LogUtil.d("syreTro", "enable = "+enable);
							propertyEdit.addProperty("enable", enable);
							// vc2TaskActive.substring(1) is its second character, so "01"
							// contributes "1".
							params.put("vc2TaskActive", en.toString()+vc2TaskActive.substring(1));
						}else{
							propertyEdit.addProperty("enable", 1);
						}
						propertyEdit.addProperty("start", 0);
						propertyEdit.addProperty("done", 0);
						if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
							propertyEdit.addProperty("reserve", 1);
						}
						// The edited entry uses the wheel's time and the current on/off choice,
						// with 61 filling the unused side as for the other entries.
						if("01".equals(vc2TaskActive)){
							String[] t = vc2TaskTime.split(":");
							propertyEdit.addProperty("on_hour", Integer.valueOf(t[0])); 
							propertyEdit.addProperty("on_min", Integer.valueOf(t[1])); 
							propertyEdit.addProperty("off_hour", 61); 
							propertyEdit.addProperty("off_min", 61); 
							if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
								propertyEdit.addProperty("on_sec", 0); 
								propertyEdit.addProperty("off_sec", 61); 
							}
						}else{
							String[] t = vc2TaskTime.split(":");
							propertyEdit.addProperty("on_hour", 61); 
							propertyEdit.addProperty("on_min", 61); 
							propertyEdit.addProperty("off_hour", Integer.valueOf(t[0])); 
							propertyEdit.addProperty("off_min", Integer.valueOf(t[1])); 
							if(jsonDev.getInt("type") != 10001 && jsonDev.getInt("type") != 10016 && jsonDev.getInt("type") != 10009 && jsonDev.getInt("type") != 10010 && jsonDev.getInt("type") != 10012 && jsonDev.getInt("type") != 10019){
								propertyEdit.addProperty("on_sec", 61); 
								propertyEdit.addProperty("off_sec", 0); 
							}
						}

						
						// Same week encoding as above, taken from the new cycle string. A one-time
						// edit sends week 0.
						StringBuffer taskCycle = new StringBuffer();
						if("0".equals(numOnce)){
							String cycle = vc2TaskCycle.toString();
							for (int c = cycle.length() - 2; c >= 0; c--) {
								if ("1".equals(cycle.substring(c, c + 1))) {
									taskCycle.append(1);
								} else {
									taskCycle.append(0);
								}
							}
							if ("1".equals(cycle.substring(6, 7))) {
								taskCycle.append(1);
							} else {
								taskCycle.append(0);
							}
							propertyEdit.addProperty("week", Integer.valueOf(taskCycle.toString(), 2));
						}else{
							propertyEdit.addProperty("week", 0);
						}

						JsonObject addt = new JsonObject();
						String typeDev;
						if(10001 == jsonDev.getInt("type")){
							typeDev = "sp2_period_t";
						}else if(10016 == jsonDev.getInt("type")){
							typeDev = "sp_period_t";
						}else if(10024 == jsonDev.getInt("type")){
							typeDev = "spmini_period_t";
						}else if(10019 == jsonDev.getInt("type")){
							typeDev = "socket_period_t";
						}else if(10011 == jsonDev.getInt("type") || 10012 == jsonDev.getInt("type")){
							typeDev = "switch_period_t";
						}else{
							typeDev = "sp_period_t";
						}
						addt.add(typeDev , propertyEdit);
						array.add(addt);
						BroadlinkControlUtil BcUtil = new BroadlinkControlUtil();
						String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
						String dnacontrolstring = BcUtil.setTimeTask(jsonDev, array);
						// A "nofile" reply from setTimeTask aborts the edit with a failure toast
						// before any device call.
						if("nofile".equals(dnacontrolstring)){
							Toast.makeText(this, "任务修改失败", Toast.LENGTH_LONG).show();
							return;
						}
						// The device call blocks, so it runs on a thread of its own behind a loading
						// dialog, as the delete does. Its result comes back through mHandler, and
						// only a success sends the edit to the server, from there.
						dialog = new CommonLoadingDialog(this, 20, false, getResources().getString(R.string.unknown_error_info));
						dialog.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs off the main thread. The reply is parsed as JSON with an
								// integer code and a string msg.
								String outString = SyreTroApplication.mBlNetwork.dnaControl(deviceinfojsonstring,dnacontrolstring);
								LogUtil.e("", dnacontrolstring);
								JsonParser jsonParser = new JsonParser();
								JsonObject outobj = jsonParser.parse(outString).getAsJsonObject();
								
								int code = outobj.get("code").getAsInt();
								String msg = outobj.get("msg").getAsString();
								
								Log.e("broadlink", "syretro broadlink timeTask...  "+code+",mag="+msg);

								//设置成功
								if(code == 0){
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											// devs and the device code are added only here, once
											// the device has accepted. Request 65929 with f {1}
											// leads to mHandler case 1.
											params.put("vc2DevCode", selectEle.vc2_dev_code);
											params.put("devs", devs);
											sendLoading = new CommonLoadingSendDialog(SmartHomeTimeTaskEditActivity.this, mHandler, params, 65929, new int[] { 1 });
											sendLoading.show();
										}
									});
								}else{
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											dialog.dismiss();
											Toast.makeText(SmartHomeTimeTaskEditActivity.this, "任务修改失败", Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}).start();
						return;
					} else {
						// Other non-intelligent appliances send their on/off state in devs as the
						// JSON {"openFlag": ...}, with request 4177.
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("openFlag", vc2TaskActive);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						devs = jsonObject.toString();
						param = 4177;
					}
				} else {
					// Intelligent appliances pick the request by type or brand code. "03", "11"
					// and brand "09" set devs to "-", while air ("05", "0d") keeps whatever the
					// panel returned.
					if ("03".equals(selectEle.vc2_equtype_code)) {
						param = 65825;
						devs = "-";
					}
					if("05".equals(selectEle.vc2_equtype_code) || "0d".equals(selectEle.vc2_equtype_code)) {
						param = 4167;
					}else if ("11".equals(selectEle.vc2_equtype_code)) {
						param = 65878;
						devs = "-";
					}else if ("09".equals(selectEle.vc2_real_equbrand)) {
						params.put("vc2OpenFlag", vc2TaskActive);
						param = 65925;
						devs = "-";
					}
					// If nothing above filled devs, because the air panel was never saved or the
					// code is unlisted, a toast points to the appliance panel and nothing is sent.
					if(devs ==null || "".equals(devs)) {
						Toast.makeText(SmartHomeTimeTaskEditActivity.this,"请进入智能电器面板设置任务。",2).show();
						return;
					} 
				}
			}
			params.put("devs", devs);
			int[] f = { 1 };
			// An open send dialog means a request is in flight, so a second tap sends nothing.
			if (sendLoading != null && sendLoading.isShowing()) {
				return;
			}
			sendLoading = new CommonLoadingSendDialog(this, mHandler, params, param, f);
			sendLoading.show();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Rebuilds taskCycle from the seven boxes and checks the radio button that names the pattern,
	 * clearing the group for any other mix.
	 */
	private void cycleSelect() {
		taskCycle.clear();
		for (int i = 0; i < 7; i++) {
			taskCycle.add(checkboxs.get(i).isChecked());
		}
		if (taskCycle.get(0) && taskCycle.get(1) && taskCycle.get(2)
				&& taskCycle.get(3) && taskCycle.get(4) && taskCycle.get(5)
				&& taskCycle.get(6)) {
			everyday.setChecked(true);
		} else if (taskCycle.get(0) && taskCycle.get(1) && taskCycle.get(2)
				&& taskCycle.get(3) && taskCycle.get(4) && !taskCycle.get(5)
				&& !taskCycle.get(6)) {
			workdays.setChecked(true);
		} else if (!taskCycle.get(0) && !taskCycle.get(1) && !taskCycle.get(2)
				&& !taskCycle.get(3) && !taskCycle.get(4) && !taskCycle.get(5)
				&& !taskCycle.get(6)) {
			single.setChecked(true);
		} else {
			radiogroup.clearCheck();
		}
	}

	/**
	 * Tells whether another active task of this appliance already fires at the key time: a day
	 * number 1 to 7 (Monday first) followed by HH:mm, as in "308:30". Each other active task is
	 * expanded into keys, with one per selected day for repeating tasks and today or tomorrow for
	 * one-time tasks, by the same rule setParam uses. The task with taskId is skipped.
	 */
	public Boolean isRepeat(String time,String devId,String taskId) {
		boolean value = false;
		ArrayList<String> taskTime = new ArrayList<String>();
		
		for (int i = 0; i < tasks.size(); i++) {
			String eleTime = "";
			
			eleTime = tasks.get(i).getVc2_task_time();
			if ("1".equals(tasks.get(i).getNum_status()) && !tasks.get(i).getNum_task_guid().equals(taskId)) {
				if ("0".equals(tasks.get(i).getNum_once())) {
					String cycleTime = tasks.get(i).getVc2_task_cycle();
					for (int t = 0; t < cycleTime.length(); t++) {
						if ("1".equals(String.valueOf(cycleTime.charAt(t)))){
							// Day index t becomes t+1, so Monday is 1 and Sunday is 7.
							taskTime.add((t + 1) + eleTime);
						}
					}
				}else{
					Calendar c = Calendar.getInstance();
					c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//东八时区
					String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
					if ("1".equals(mWay)) {
						mWay = "7";
					} else if ("2".equals(mWay)) {
						mWay = "1";
					} else if ("3".equals(mWay)) {
						mWay = "2";
					} else if ("4".equals(mWay)) {
						mWay = "3";
					} else if ("5".equals(mWay)) {
						mWay = "4";
					} else if ("6".equals(mWay)) {
						mWay = "5";
					} else if ("7".equals(mWay)) {
						mWay = "6";
					}
					DateFormat ctime = new SimpleDateFormat("HH:mm");
					String ctime_date = ctime.format(new Date());// 当前时间

					DateFormat df = new SimpleDateFormat("HH:mm");
					Date d1 = null;
					Date d2 = null;
					
					try {
						d1 = df.parse(ctime_date);
						d2 = df.parse(eleTime);
					} catch (ParseException e) {
					    e.printStackTrace();
					}
					if(d2.getTime() >= d1.getTime())//时间设置的比现在的时间晚
					{
						taskTime.add(mWay+eleTime);
					}else{//时间设置的比现在的时间早
						
						String s = mWay;
						if(s.equals("7")){
							s="1";
						}else{
							s = (Integer.valueOf(s)+1)+"";
						}
						taskTime.add(s+eleTime);
					}
				}
			}
		}	
		
		// Exact string match, so the key must use the same HH:mm form as the stored task times.
		value = taskTime.contains(time);
		return value;
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The wheel is set to the stored time, with "08:30" becoming "0830", the first time the
		// window gains focus. isfrist stops later focus changes from overwriting what the user
		// picked.
		if (hasFocus && isfrist) {
			timewheel.setChangingListener(task.getVc2_task_time().replace(":",""));
			isfrist = false;
		}
	}

	private Boolean isfrist = true;

	/**
	 * Response callback that shows a timeout loading dialog on start. It forwards success as
	 * message 2 and failure as -3 with the exception text, which mHandler's default case shows.
	 */
	private class SendVal extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {
			dialog = new CommonLoadingDialog(
					SmartHomeTimeTaskEditActivity.this, 20, false,
					getString(R.string.net_timeout_message));
			dialog.show();
		}

		@Override
		public void onSuccess(Object object) {
			Message msg = mHandler.obtainMessage();
			msg.obj = object;
			msg.what = 2;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFail(Exception e) {
			Message msg = mHandler.obtainMessage();
			msg.what = -3;
			msg.obj = e.getMessage();
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Overwrites the local timetask row with the same guid using every field of the returned task.
	 * The local name task shadows the field.
	 */
	private void updateTaskDb(TimingTask addTask) {
		ContentValues task = new ContentValues();
		task.put("num_task_guid", addTask.getNum_task_guid());
		task.put("vc2_task_type", addTask.getVc2_task_type());
		task.put("num_devormodel_guid", addTask.getNum_devormodel_guid());
		task.put("num_once", addTask.getNum_once());
		task.put("vc2_task_cycle", addTask.getVc2_task_cycle());
		task.put("vc2_task_time", addTask.getVc2_task_time());
		task.put("num_status", addTask.getNum_status());
		task.put("vc2_rmk", addTask.getVc2_rmk());
		task.put("vc2_datestamp", addTask.getVc2_datestamp());
		task.put("vc2_smartequ_taskcmd", addTask.getVc2_smartequ_taskcmd());
		task.put("num_issms", addTask.getNum_issms());
		task.put("num_user_guid", addTask.getNum_user_guid());
		task.put("vc2_nodeid", addTask.getVc2_nodeid());
		task.put("vc2_task_active", addTask.getVc2_task_active());
		DBUtil.getInstance(SmartHomeTimeTaskEditActivity.this).updateData(
				"timetask", task, "num_task_guid=?",
				new String[] { addTask.getNum_task_guid() });
	}

	/**
	 * SMARTTASK_AIR (11) is the request code for the air panel started from mHandler; 12 is also
	 * read back in onActivityResult.
	 */
	private int SMARTTASK_AIR = 11,
			SMARTTASK_HEAT = 12;

	/**
	 * A panel result of -1 (RESULT_OK) copies the returned devs and on/off flag into the fields
	 * setParam sends. Any other result leaves them unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 11:
			if (resultCode == -1) {
				devs = data.getStringExtra("air_devs");
				vc2TaskActive = data.getStringExtra("openflag");
			}
			break;
		case 12:
			if (resultCode == -1) {
				devs = data.getStringExtra("heater_devs");
				vc2TaskActive = data.getStringExtra("openflag");
			}
			break;
		default:
			break;
		}
	}
}
