/*
 * Adds a timed task for the one appliance passed in the launching Intent; the user sets a time on
 * a wheel, a one-shot or weekly cycle of days, and an on/off state, a panel result or a set of
 * output lines. Tapping save starts a worker thread that runs setParam, which builds the request
 * parameters. For brand "06" devices setParam first rebuilds the device's whole timer list, pushes
 * it through BroadlinkControlUtil and SyreTroApplication.mBlNetwork, and only then opens a
 * CommonLoadingSendDialog on the UI thread. Outcomes arrive as Message codes on mHandler, which
 * stores the task in the local database and either closes the screen or stays open for another
 * entry. The click handlers, dialogs and setParam all share the fields taskCycle, checked,
 * vc2TaskActive, devs, taskList and param.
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
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.broadlinkcontrol.BroadlinkControlUtil;
import com.syretro.androidphone.widgets.TimeView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ModeBean;
import com.syretro.net.model.TimingTask;
import com.syretro.net.utils.LogUtil;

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
 * 电器添加定时
 * 
 */
public class SmartHomeTimeTaskAddActivity extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private RadioGroup radiogroup;
	private CheckBox numissms;//短信通知标识
	private RadioButton single;
	private RadioButton everyday;
	private RadioButton workdays;
	private ScrollView setcontent_layout;
	private CheckBox monday;
	private CheckBox tuesday;
	private CheckBox wednesday;
	private CheckBox thursday;
	private CheckBox friday;
	private CheckBox saturday;
	private CheckBox sunday;
	private ListView eleList;
	private ListView modeList;
	private Button continuebutton;
	/**
	 * Set to "T" or "S" by initViewEqu. setParam only tests whether it equals "M"; the request's
	 * own vc2TaskType is taken from num_isintelligent instead.
	 */
	private String vc2TaskType = "T";														//定时类型 S表示电器定时 、M代表模式定时、T表示遥控定时
	private String numDevormodelGuid;
	private String nodeId = "";																// 节点ID
	private ModeBean mode;																	// 模式
	private String taskTime;																// 定时任务时间
	/**
	 * Holds "01" or "00". The on/off radio group writes it, and so does the result of either panel
	 * activity. For multi-line devices setParam builds a longer request value from it but never
	 * changes the field itself.
	 */
	private String vc2TaskActive = "01";													// 开关状态
	private String numOnce = "1";															// 定时次数
	private CommonLoadingDialog commonDialog;												// 加载框
	private ElectricBean selectEle = null;													// 电器
	private ArrayList<CheckBox> checkboxs;													// 循环的checkbox
	private LinearLayout selectEleNameLayout;												// 选择电器线路
	private TextView selecteleName_textview;
	private TextView select_control_panel;													// 选择控制面板序号
	private Button leftButton;																// 返回
	private Button rightButton;																// 保存
	private LinearLayout smartequ_panel;													// 智能电器选择布局
	private TextView ele_switch_textview;													// 智能电器开关文字												
	private RadioGroup opengroup;															// 开关
	private TimeView timewheel;																// 时间轮
	/**
	 * Seven flags, where index 0 is Monday and index 6 is Sunday, in the same order as checkboxs.
	 * The period radio buttons and cycleSelect keep these flags in step with the check boxes.
	 */
	private ArrayList<Boolean> taskCycle;													// 定时周期
	private int SMARTTASK_AIR = 11;															//空调面板
	private int SMARTTASK_HEAT = 12;														//地暖面板
	/**
	 * Line names and their selections are only filled in for device types 10012 and 10019.
	 * Otherwise they stay null, and the line-selection panel stays hidden.
	 */
	private String[] item;																	//多路控制线路名称	
	private boolean[] checked;																//多路控制
	/**
	 * A copy of checked, taken each time the line dialog opens, so that cancelling can put the
	 * earlier selection back.
	 */
	private boolean[] temp;
	private JSONObject jsonDev;
	private List<TimingTask> taskList;
	/**
	 * Makes sure the time wheel is set up only on the first focus gain; later gains, such as
	 * returning from a panel activity, skip it.
	 */
	private Boolean isfrist = true;															//首次获得焦点
	/**
	 * Holds the panel result string, "-" for some intelligent types, or "" while a panel task is
	 * still required. setParam refuses to send when it is null or "".
	 */
	private String devs;																	//智能电器面板返回的任务参数
	private CommonLoadingSendDialog sendLoading;
	private Handler sendHandler;
	/**
	 * Request code chosen by setParam for the device kind. It is handed to CommonLoadingSendDialog
	 * together with params.
	 */
	int param = 0;
	
	
	@Override
	public void finish() {
		// Both dialogs are dismissed here, so that neither one stays attached to the window that
		// is closing.
		if (sendLoading != null) {
			sendLoading.dismiss();
		}
		if(commonDialog!=null)commonDialog.dismiss();
		super.finish();
	}
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.smarthome_timetask_add);
			CommonActivityManager.getActivityManager().pushActivity(this);
			selectEle = (ElectricBean) this.getIntent().getSerializableExtra("equDev");
			this.taskTime = this.getIntent().getStringExtra("taskTime");
			this.numDevormodelGuid = selectEle.num_user2ctrl2dev_guid;
			findView();
			initData();
			initViewEqu();
		}
		
		@Override
		protected void findViewById() {
			
		}
		
		@Override
		protected void initView() {
			
		}
		
		private void initData(){
			title.setText("添加定时任务");
			// Starts with all seven days off, which matches a one-shot task with no days selected.
			taskCycle = new ArrayList<Boolean>();
			taskCycle.add(false);
			taskCycle.add(false);
			taskCycle.add(false);
			taskCycle.add(false);
			taskCycle.add(false);
			taskCycle.add(false);
			taskCycle.add(false);
			//从数据库读取该电器的定时任务
			taskList = DBUtil.getInstance(this).queryTasksByEqu(selectEle.num_user2ctrl2dev_guid);
			
			// For brand "06" the device command JSON is parsed and the device code is added as
			// "mac". setParam and initViewEqu both read "type" from this object later on.
			if("06".equals(selectEle.vc2_real_equbrand)){
				try {
					jsonDev = new JSONObject(selectEle.vc2AddequCmd);
					jsonDev.put("mac", selectEle.vc2_dev_code);
				
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
		
		private void insertTaskDb(TimingTask addTask){

			// Copies every TimingTask field into a column keyed by name. The resulting row is
			// handed to DBUtil.insertData together with the fixed argument 4. Handler cases 1 and
			// 2 call this once the send has succeeded.
			ContentValues task = new ContentValues();
			task.put("num_task_guid", addTask.getNum_task_guid());										//定时任务主键
			task.put("vc2_task_type", addTask.getVc2_task_type());										//定时类型 S表示电器定时 、M代表模式定时、T表示遥控定时
			task.put("num_devormodel_guid", addTask.getNum_devormodel_guid());							//电器或模式主键
			task.put("num_once", addTask.getNum_once());												//定时次数(1表示单次、0表示循环)
			task.put("vc2_task_cycle", addTask.getVc2_task_cycle());									//循环周期
			task.put("vc2_task_time", addTask.getVc2_task_time());										//定时时间
			task.put("num_status", addTask.getNum_status());											//任务状态
			task.put("vc2_rmk", addTask.getVc2_rmk());													//备注
			task.put("vc2_datestamp", addTask.getVc2_datestamp());										//时间戳
			task.put("vc2_smartequ_taskcmd", addTask.getVc2_smartequ_taskcmd());						//智能电器任务指令
			task.put("num_issms", addTask.getNum_issms());												//短信通知标识
			task.put("num_user_guid", addTask.getNum_user_guid());										//智能用户登录账户guid
			task.put("vc2_nodeid", addTask.getVc2_nodeid());
			task.put("vc2_task_active", addTask.getVc2_task_active());									//开关状态 "01"表示开 "00"表示关
			DBUtil.getInstance(this).insertData(task, 4);				
		}
		
		/**
		 * 按钮声明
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
			select_control_panel = (TextView) findViewById(R.id.select_control_panel);
			selectEleNameLayout = (LinearLayout) findViewById(R.id.timetask_add_selectEleNameLayout);
			setcontent_layout = (ScrollView) findViewById(R.id.timetask_add_setcontent_layout);
			timewheel = (TimeView) findViewById(R.id.timetask_add_timewheel);
			leftButton = (Button) findViewById(R.id.left_Button);
			rightButton = (Button) findViewById(R.id.right_Button);
			smartequ_panel = (LinearLayout) findViewById(R.id.timetask_smartequ_panel);
			ele_switch_textview = (TextView) findViewById(R.id.ele_switch_textview);

			// The continue-adding button is hidden, so in the normal case only the save button
			// reaches setParam.
			continuebutton.setVisibility(View.GONE);
			

			// Every clickable view here, including each weekday box, is routed to onClick below.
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
			
			// This list's order (Monday to Sunday) is what gives taskCycle its index meaning, and
			// it is also why "workdays" selects indexes 0 to 4.
			checkboxs = new ArrayList<CheckBox>();
			checkboxs.add(monday);
			checkboxs.add(tuesday);
			checkboxs.add(wednesday);
			checkboxs.add(thursday);
			checkboxs.add(friday);
			checkboxs.add(saturday);
			checkboxs.add(sunday);
			// Only the on/off radio pair is handled by a change listener; any other id leaves
			// vc2TaskActive as it was.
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
			// One dispatcher serves the navigation buttons, the period radios, the weekday boxes
			// and the line-selection panel.
			switch (v.getId()) {

			case R.id.left_Button:
				finish();
				break;
			// 右边按钮
			case R.id.right_Button:
				// Only brand "06" gets this loading dialog, because only that path makes a device
				// call inside setParam before any other dialog appears. Handler codes 0, 3 and the
				// default case dismiss it, as does the duplicate-time path in setParam.
				if("06".equals(selectEle.vc2_real_equbrand)){
					commonDialog = new CommonLoadingDialog(SmartHomeTimeTaskAddActivity.this);
					commonDialog.show();
				}
				// setParam runs on a new thread because, for brand "06", it blocks on the device
				// control call and on parsing its reply. The argument 1 marks a single add, and
				// handler case 1 then finishes the screen.
				new Thread(new Runnable(){
					@Override
					public void run() {
						setParam(1);
					}
				}).start();
				break;

				
		 case R.id.timetask_add_single_radiobutton:
			 // A one-shot task clears every day, so setParam will produce "0000000" as the cycle.
			 for(int i=0; i < 7;i++) {
				 checkboxs.get(i).setChecked(false);;
				 taskCycle.set(i, false);
			 }
				break;
				
		 case R.id.timetask_add_everyday_radiobutton:
			 // Every day sets all seven flags, which gives the cycle "1111111".
			 for(int i=0; i < 7;i++) {
				 checkboxs.get(i).setChecked(true);;
				 taskCycle.set(i, true);
			 }
				break;
				
		case R.id.timetask_add_workdays_radiobutton:
			 // Workdays turns on indexes 0 to 4 (Monday to Friday) and clears Saturday and Sunday,
			 // which gives "1111100".
			 for(int i=0; i < 7;i++) {
				 if(i<5){
					 checkboxs.get(i).setChecked(true);;
					 taskCycle.set(i, true);
				 }else{
					 checkboxs.get(i).setChecked(false);
					 taskCycle.set(i, false);
				 }
			 }
			
				break;
				
		// Every weekday box goes through cycleSelect, which reads all seven boxes again rather
		// than toggling one flag.
		case R.id.timetask_add_cycleselect_thursday:
			cycleSelect();
			break;

		case R.id.timetask_add_cycleselect_wednesday:
			cycleSelect();
			break;

		case R.id.timetask_add_cycleselect_tuesday:
			cycleSelect();
			break;

		case R.id.timetask_add_cycleselect_monday:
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
			//地暖选择多设备选择
		case R.id.timetask_smartequ_panel:
			// Types "05" and "0d" open the air-conditioner panel with request code 11, and its
			// result comes back in onActivityResult. Brand "06" devices instead get a multi-choice
			// dialog over item and checked.
			if(selectEle !=null) {
				if("05".equals(selectEle.vc2_equtype_code) ||"0d".equals(selectEle.vc2_equtype_code)){
					Intent airPanel = new Intent(this,SmartHomeTimeTaskElectricAirconditionSettingPanelActivity.class);
					airPanel.putExtra("isWhere", "2");
					startActivityForResult(airPanel, SMARTTASK_AIR);
					
				}else if("06".equals(selectEle.vc2_real_equbrand)){
					// The snapshot is taken before the dialog can change checked, because the
					// multi-choice listener writes straight into that array.
					temp = new boolean[checked.length];
					for (int i = 0; i < checked.length; i++){    
					    temp[i] = checked[i];    
					} 
					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							// 设置对话框标题
							.setTitle("选择控制线路")
							// 设置显示的选项
							.setMultiChoiceItems(item,checked,
						new DialogInterface.OnMultiChoiceClickListener(){
							// Each tick updates checked in place, and the confirm handler reads
							// that array.
							public void onClick(DialogInterface dialog, int which,boolean isChecked) {
									checked[which] = isChecked;								
								}
						})
						.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						// Despite its label, this is the cancel path: the selection goes back to
						// the snapshot. The mShowing field is set to true so that the dialog
						// closes normally, even if an earlier empty confirm had set it to false.
						public void onClick(DialogInterface dialog,int which) {
									checked = temp;
									try {
										Field field=dialog.getClass().getSuperclass().getDeclaredField("mShowing");  
										field.setAccessible(true);
										field.set(dialog, true); 
									} catch (Exception e) {
										e.printStackTrace();
									}
									}
									})
						
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
									// The flag becomes true as soon as any line is selected, so a
									// true value here means there is something to confirm.
									boolean isAllunCheck = false;
									//确认是否至少选中一路
									for (int i = 0; i < checked.length; i++) {
										if (checked[i]) {
											isAllunCheck = true;			
											break;
										}
									}
									if (isAllunCheck) {
										try {
											// t counts the selected lines and selectS collects
											// their names, each one followed by a comma.
											StringBuffer selectS = new StringBuffer();
											int t = 0;
											for (int i = 0; i < item.length; i++) {						
											   if (checked[i]) { 
												  ++t;
											      selectS.append(item[i] + ",");
											   }	
											}
											// When every line is selected the label reads "全控".
											// Otherwise the trailing comma is cut off; for
											// example, K1 and USB selected on a four-line device
											// gives "K1,USB".
											if (t == item.length) {
												select_control_panel.setText("全控");
											} else {
												String sub = selectS.toString().trim();
												select_control_panel.setText(sub.subSequence(0, sub.length()-1));
											}
											// Setting mShowing to true lets the dialog close once
											// the choice has been accepted.
											Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
											field.setAccessible(true);
											field.set(dialog, true);
									     } catch (Exception e) {
									         e.printStackTrace();
									     }
									} else {
										//toast 至少选择一路
										Toast.makeText(SmartHomeTimeTaskAddActivity.this, "您至少选择一路", 2).show();    
										 // With no line selected, mShowing is set to false, so the
										 // dialog stays open for another choice.
										 try {
												Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
												field.setAccessible(true);
												//将mShowing变量设为false，使对话框不被关闭
												field.set(dialog, false);
										  } catch (Exception e) {
												e.printStackTrace();
										  }
									}
								}
							});
							// The dialog can't be cancelled, so it can only be left through the
							// two buttons. Each of those buttons either keeps a confirmed
							// selection or restores the snapshot.
							builder.setCancelable(false);
							// 显示对话框
							builder.show();	
							
					}
				}	
				break;
			case R.id.saveContinueadd_button:
				// This does the same as save, but with mode 2. Handler case 2 keeps the screen
				// open and reloads taskList, so that the next entry is checked against this one.
				if("06".equals(selectEle.vc2_real_equbrand)){
					commonDialog = new CommonLoadingDialog(SmartHomeTimeTaskAddActivity.this);
					commonDialog.show();
				}
				new Thread(new Runnable(){
					@Override
					public void run() {
						setParam(2);
					}
				}).start();
				
				break;
		    default:
				break;
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Both panel results are only taken when the result is RESULT_OK, and each one
			// overwrites vc2TaskActive with the panel's "openflag". After a cancelled panel devs
			// keeps its old value, so a first visit that is cancelled still leaves "" and blocks
			// the send.
			switch (requestCode) {
			case 11:
				if(resultCode == RESULT_OK){
					devs = data.getStringExtra("air_devs");
					vc2TaskActive = data.getStringExtra("openflag");
				}
				break;
			case 12:
				if(resultCode == RESULT_OK){
					devs = data.getStringExtra("heater_devs");
					vc2TaskActive = data.getStringExtra("openflag");
				}
				break;

			default:
				break;
			}
		}

		/**
		 * This handler is created with the activity, so it handles messages on the UI thread, and
		 * setParam's worker thread posts its errors here. It is also passed to
		 * CommonLoadingSendDialog together with params, param and the add mode.
		 */
		Handler	mHandler = new Handler(){
			public void handleMessage(Message msg){
			super.handleMessage(msg);
			int what = msg.what;
				switch(what){
				// 添加不成功
				case -2:	
					//网络错误
					Toast.makeText(SmartHomeTimeTaskAddActivity.this, getResources().getString(R.string.abnormal_net), Toast.LENGTH_SHORT).show();
					break;
				// Code 0 only closes whichever loading dialogs are showing.
				case 0:
					//加载框消失
					if (sendLoading != null && sendLoading.isShowing()) {
							sendLoading.dismiss();
					}
					if(commonDialog!=null)commonDialog.dismiss();
					break;
					// 单次添加
				case 1:
					// Case 1 expects msg.obj to be the TimingTask that was saved. It stores that
					// task locally, reports 10001 to the caller so it can refresh its list,
					// broadcasts, and then finishes; finish also dismisses the dialogs.
					TimingTask addT = (TimingTask) msg.obj;
					Toast.makeText(SmartHomeTimeTaskAddActivity.this, getResources().getString(R.string.success_add), Toast.LENGTH_SHORT).show();
					insertTaskDb(addT);										        				//数据库插入
					setResult(10001);												//更新定时页面数据
					Intent intent = new Intent();  
					intent.setAction("com.syretro.androidphone.widgets.dialog.SyreTroPopupWindow"); 
					intent.putExtra("boolean",true);
					sendBroadcast(intent);
	                finish();
					break;
					//连续添加
				case 2:
					// Case 2 stores the task but keeps the screen open.
					TimingTask addconT = (TimingTask) msg.obj;
					Toast.makeText(SmartHomeTimeTaskAddActivity.this, getResources().getString(R.string.success_add), Toast.LENGTH_SHORT).show();
					insertTaskDb(addconT);
					// taskList is reloaded so that the duplicate-time check and the eight-entry
					// count for the next add include the task just saved.
					taskList = DBUtil.getInstance(SmartHomeTimeTaskAddActivity.this).queryTasksByEqu(selectEle.num_user2ctrl2dev_guid);
					setResult(10001);				
					break;
				case 3:
					// Every code-3 message is sent by setParam before it creates sendLoading, so
					// only commonDialog has to be closed here.
					if(commonDialog != null)commonDialog.dismiss();
					Toast.makeText(SmartHomeTimeTaskAddActivity.this,
							String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
					break;
				// 添加不成功default
				default:	
					// Any other code shows msg.obj as text and closes both loading dialogs.
					Toast.makeText(SmartHomeTimeTaskAddActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
					//加载框消失
					if (sendLoading != null && sendLoading.isShowing()) {
						sendLoading.dismiss();
					}
					if(commonDialog!=null)commonDialog.dismiss();
				}
			}
		};
		

		/**
		 * 
		 * @param add 单次添加还是连续添加
		 */
		private void setParam(int add){
			// This runs on a worker thread, so it only touches views through reads, the handler,
			// or runOnUiThread. The argument add (1 for single, 2 for continuous) is passed
			// through to the send dialog.
			try {
				EncodeRequestParams params = new EncodeRequestParams();
				params.put("vc2TaskType",selectEle.num_isintelligent.equals("1")?"S":"T");
				params.put("numDevormodelGuid", selectEle.num_user2ctrl2dev_guid);
				params.put("vc2Nodeid", selectEle.vc2_nodeid);
				//回控开关
				params.put("vc2TaskActive", vc2TaskActive);
				//生成循环周期，博联定时使用
				StringBuffer vc2TaskCycle = new StringBuffer();
				StringBuffer broadlinkCycle = new StringBuffer();
				for(int t = 0; t < taskCycle.size(); t++){
					if(taskCycle.get(t)){
						vc2TaskCycle.append("1");
						broadlinkCycle.append(t+1);
					}else{
						vc2TaskCycle.append("0");
					}
				}
				params.put("vc2TaskCycle", vc2TaskCycle.toString());
				
				String numOnce;
				// Only the "single" radio makes a one-shot task ("1"). A custom set of days leaves
				// every radio unchecked, and that is sent as recurring ("0").
				if(single.isChecked()){
					numOnce =  "1";
					broadlinkCycle.replace(0, broadlinkCycle.length()==0?0:broadlinkCycle.length()-1, "0");
				}else{
					numOnce = "0";
				}
				
				params.put("numOnce", numOnce);
				//时间格式化
				
				String vc2TaskTime = timewheel.getTime().substring(0,2) + ":" + timewheel.getTime().substring(2,4);
				params.put("vc2TaskTime", vc2TaskTime);
				String numissmsstate;
				if (numissms.isChecked()) 
					numissmsstate = "1";
				else
					numissmsstate = "0";
				params.put("numIssms", numissmsstate);
				// For anything other than a mode task, the brand, the device type and the protocol
				// version are always sent.
				if(!"M".equals(vc2TaskType)){
					params.put("vc2BrandCode", selectEle.vc2_real_equbrand);
					//博联判断包括电器类型
					params.put("vc2DevtypeCode", selectEle.vc2_equtype_code);
					params.put("vc2AgreeVersion", selectEle.vc2_agree_version);
					if("0".equals(selectEle.num_isintelligent)){
						if("06".equals(selectEle.vc2_equtype_code)){
							params.put("vc2TaskActive", vc2TaskActive);
							param = 65847;
						}else if("06".equals(selectEle.vc2_real_equbrand)){
							if(jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019){
								//多路开关和排插
								StringBuffer en = new StringBuffer();
								for(int c = 0; c < checked.length; c++){
									if(checked[c]){
										en.append("1");
									}else{
										en.append("0");
									}
								}
								params.put("vc2TaskActive", en.reverse().toString()+vc2TaskActive.substring(1));
							}else{
								params.put("vc2TaskActive", vc2TaskActive);
							}
								//判断单次循环
								if("0".equals(numOnce)){
									//循环任务逐日判断时刻是否重复
									for(int i = 0; i < vc2TaskCycle.length(); i++){
										if("1".equals(String.valueOf(vc2TaskCycle.charAt(i)))){
											if(isRepeat(taskList,String.valueOf(i+1)+vc2TaskTime)){
												//toast时刻已经有任务
												Message ms = new Message();
												ms.what = 3;
												ms.obj = "此时刻已经有任务啦！";
												mHandler.sendMessage(ms);
												return;
											}
										}
									}
								}else{
									// For a one-shot task the key uses today's weekday, numbered
									// Monday=1 to Sunday=7. Calendar numbers Sunday as 1, so
									// Wednesday's 4 becomes "3". The weekday is computed in GMT+8,
									// and the current HH:mm is formatted with the default zone.
									Calendar c = Calendar.getInstance();
									c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
									String mWay =String.valueOf(c.get(Calendar.DAY_OF_WEEK));
									if("1".equals(mWay)){
										mWay ="7";
									}else if("2".equals(mWay)){
										mWay ="1";
									}else if("3".equals(mWay)){
										mWay ="2";
									}else if("4".equals(mWay)){
										mWay ="3";
									}else if("5".equals(mWay)){
										mWay ="4";
									}else if("6".equals(mWay)){
										mWay ="5";
									}else if("7".equals(mWay)){
										mWay ="6";
									}
									DateFormat ctime = new SimpleDateFormat("HH:mm");
									String ctime_date = ctime.format(new Date());
									DateFormat df = new SimpleDateFormat("HH:mm");
									Date d1 = null;
									Date d2 = null;
									try {
										d1 = df.parse(ctime_date);
										d2 = df.parse(vc2TaskTime);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									// A time that has not yet passed today keys to today.
									// Otherwise it keys to the next day, wrapping 7 to 1; for
									// example, at 22:00 on Wednesday a 07:30 task gives "407:30".
									// isRepeat applies the same rule, so the two sets of keys can
									// be compared.
									if(d2.getTime() >= d1.getTime()){
										if(isRepeat(taskList,String.valueOf(mWay)+vc2TaskTime)){
											// This path dismisses the loading dialog itself,
											// rather than sending code 3 to the handler.
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if(commonDialog != null)commonDialog.dismiss();
													Toast.makeText(SmartHomeTimeTaskAddActivity.this, "此时刻已经有任务了！", Toast.LENGTH_LONG).show();
												}
											});
											
											return;
										}
									}else{
										String s = mWay.equals("7")?"1":(Integer.valueOf(mWay)+1)+"";
										if(isRepeat(taskList,String.valueOf(s)+vc2TaskTime)){
											Message ms = new Message();
											ms.what = 3;
											ms.obj = "此时刻已经有任务了！";
											mHandler.sendMessage(ms);
											return;
										}
									}
								}
								
								//判断是否有多余8条任务，博联定时任务最多8条
								JsonObject property = null;
								JsonObject propertyAdd = null;
								JsonArray array = new JsonArray();

								// The device takes its whole timer list at once, so one entry is
								// rebuilt here for every stored task whose status is "1". Tasks
								// with any other status are left out.
								for(int i = 0; i < taskList.size(); i++){
									//判断是否可用
									if("1".equals(taskList.get(i).getNum_status())){
										property = new JsonObject();
										String active = taskList.get(i).getVc2_task_active();
										String dev_active = null;
										//多路控制
										if(jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019){
											dev_active = "0"+active.substring(active.length()-1);
											StringBuffer en = new StringBuffer();
											en.append(active.substring(0,active.length()-1));
											int enable = Integer.valueOf(en.toString(), 2);
											LogUtil.d("syreTro", "enable = " +enable);
											property.addProperty("enable", enable);
										}else{
											dev_active = active;
											property.addProperty("enable", 1);
										}
										property.addProperty("start", 0);
										property.addProperty("done", 0);

										// The reserve and seconds fields are only added for types
										// outside the list 10001, 10016, 10009, 10010, 10011,
										// 10012 and 10019.
										if(jsonDev.getInt("type")!=10001 && jsonDev.getInt("type")!=10016 && jsonDev.getInt("type")!=10009 && jsonDev.getInt("type")!=10010 && jsonDev.getInt("type")!=10011 && jsonDev.getInt("type")!=10012 && jsonDev.getInt("type")!=10019){
											property.addProperty("reserve", 1);
										}
										// An "on" task puts its hour and minute in the on fields
										// and 61 in the off fields; an "off" task does the
										// reverse.
										if("01".equals(dev_active)){
											String[] t = taskList.get(i).getVc2_task_time().split(":");
											property.addProperty("on_hour", Integer.valueOf(t[0]));
											property.addProperty("on_min", Integer.valueOf(t[1]));
											property.addProperty("off_hour", 61);
											property.addProperty("off_min", 61);
											if(jsonDev.getInt("type")!=10001 && jsonDev.getInt("type")!=10016 && jsonDev.getInt("type")!=10009 && jsonDev.getInt("type")!=10010 && jsonDev.getInt("type")!=10011 && jsonDev.getInt("type")!=10012 && jsonDev.getInt("type")!=10019){
												property.addProperty("on_sec", 0);
												property.addProperty("off_sec", 61);
											}
										}else{
											String[] t = taskList.get(i).getVc2_task_time().split(":");
											property.addProperty("on_hour", 61);
											property.addProperty("on_min", 61);
											property.addProperty("off_hour", Integer.valueOf(t[0]));
											property.addProperty("off_min", Integer.valueOf(t[1]));
											if(jsonDev.getInt("type")!=10001 && jsonDev.getInt("type")!=10016 && jsonDev.getInt("type")!=10009 && jsonDev.getInt("type")!=10010 && jsonDev.getInt("type")!=10011 && jsonDev.getInt("type")!=10012 && jsonDev.getInt("type")!=10019){
												property.addProperty("on_sec", 61);
												property.addProperty("off_sec", 0);
											}
										}
										// A recurring cycle is turned into a bit mask. Saturday
										// down to Monday come first (indexes 5 to 0), and Sunday
										// is appended last, as the lowest bit. For example,
										// "1111100" becomes "0111110", which is 62. This assumes a
										// cycle seven characters long.
										if("0".equals(taskList.get(i).getNum_once())){
											String taskCy = taskList.get(i).getVc2_task_cycle();
											StringBuffer taskCycle = new StringBuffer();
											for(int c = taskCy.length()-2; c >=0; c--){
												if("1".equals(taskCy.substring(c,c+1))){
													taskCycle.append(1);
												}else{
													taskCycle.append(0);
												}
											}
											if("1".equals(taskCy.substring(6, 7))){
												taskCycle.append(1);
											}else{
												taskCycle.append(0);
											}
											property.addProperty("week", Integer.valueOf(taskCycle.toString(),2));
										}else{
											property.addProperty("week","0");
										}
										JsonObject addt = new JsonObject();
										String typeDev;
										// The key of each entry depends on the device type, and
										// "sp_period_t" is the fallback.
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
										addt.add(typeDev, property);
										array.add(addt);
									}	
								}
								// If the stored enabled tasks already make up eight entries, the
								// new task is refused before anything is sent.
								if(array.size() == 8){
									//toast 已经超过最大数量了
									Message ms = new Message();
									ms.what = 3;
									ms.obj = "此电器添加任务过多！";
									mHandler.sendMessage(ms);
									return;
								}

								propertyAdd = new JsonObject();
								//多路控制
								if(jsonDev.getInt("type") == 10012 || jsonDev.getInt("type") == 10019){
									//多路开关和排插
									StringBuffer en = new StringBuffer();
									for(int c = 0; c < checked.length; c++){
										if(checked[c]){
											en.append("1");
										}else{
											en.append("0");
										}
									}
									int enable = Integer.valueOf(en.reverse().toString(), 2);
									LogUtil.d("syreTro", "enable = " +enable);
									propertyAdd.addProperty("enable", enable);
								}else{
									propertyAdd.addProperty("enable", 1);
								}
								
								propertyAdd.addProperty("start", 0);
								propertyAdd.addProperty("done", 0);
								if(jsonDev.getInt("type")!=10001 && jsonDev.getInt("type")!=10016 && jsonDev.getInt("type")!=10009 && jsonDev.getInt("type")!=10010 && jsonDev.getInt("type")!=10011 && jsonDev.getInt("type")!=10012 && jsonDev.getInt("type")!=10019){
									propertyAdd.addProperty("reserve", 1);
								}
								// This tests the field, which still holds "01" or "00", rather
								// than the combined value put into params.
								if("01".equals(vc2TaskActive)){
									String[] t = vc2TaskTime.split(":");
									propertyAdd.addProperty("on_hour", Integer.valueOf(t[0]));
									propertyAdd.addProperty("on_min", Integer.valueOf(t[1]));
									propertyAdd.addProperty("off_hour", 61);
									propertyAdd.addProperty("off_min", 61);
									if(jsonDev.getInt("type")!=10001 && jsonDev.getInt("type")!=10016 && jsonDev.getInt("type")!=10009 && jsonDev.getInt("type")!=10010 && jsonDev.getInt("type")!=10011 && jsonDev.getInt("type")!=10012 && jsonDev.getInt("type")!=10019){
										propertyAdd.addProperty("on_sec", 0);
										propertyAdd.addProperty("off_sec", 61);
									}
								}else{
									String[] t = vc2TaskTime.split(":");
									propertyAdd.addProperty("on_hour", 61);
									propertyAdd.addProperty("on_min", 61);
									propertyAdd.addProperty("off_hour", Integer.valueOf(t[0]));
									propertyAdd.addProperty("off_min", Integer.valueOf(t[1]));
									if(jsonDev.getInt("type")!=10001 && jsonDev.getInt("type")!=10016 && jsonDev.getInt("type")!=10009 && jsonDev.getInt("type")!=10010 && jsonDev.getInt("type")!=10011 && jsonDev.getInt("type")!=10012 && jsonDev.getInt("type")!=10019){
										propertyAdd.addProperty("on_sec", 61);
										propertyAdd.addProperty("off_sec", 0);
									}
								}
								// This builds the same Saturday-to-Monday-then-Sunday mask as the
								// stored tasks, so that old and new entries agree.
								StringBuffer taskCycle = new StringBuffer();
								if("0".equals(numOnce)){
									String cycle = vc2TaskCycle.toString();
									for(int c = cycle.length()-2; c >=0; c--){
										if("1".equals(cycle.substring(c,c+1))){
											taskCycle.append(1);
										}else{
											taskCycle.append(0);
										}
									}
									if("1".equals(cycle.substring(6, 7))){
										taskCycle.append(1);
									}else{
										taskCycle.append(0);
									}
									propertyAdd.addProperty("week", Integer.valueOf(taskCycle.toString(),2));
								}else{
									propertyAdd.addProperty("week", 0);
								}

								JsonObject addt = new JsonObject();
								String typeDev;
								if(10001 == jsonDev.getInt("type")){
									typeDev = "sp2_period_t";
								}else if(10016 == jsonDev.getInt("type")){
									typeDev = "sp_period_t";
								}else if(10024 == jsonDev.getInt("type")){
									typeDev = "spmini_period_t";
								}else if(jsonDev.getInt("type") == 10011 || jsonDev.getInt("type") == 10012){
									typeDev = "switch_period_t";
								}else if(jsonDev.getInt("type") == 10019){
									typeDev = "socket_period_t";
								}else{
									typeDev = "sp_period_t";
								}
								addt.add(typeDev, propertyAdd);
								array.add(addt);
								// The full list, with the new entry last, is serialized and sent
								// through a blocking control call. The reply is parsed as JSON
								// with "code" and "msg" fields.
								BroadlinkControlUtil BcUtil =  new BroadlinkControlUtil();
								//最终的json串推送博联
								String deviceinfojsonstring = BcUtil.devicejsonstring(jsonDev);
								String dnacontrolstring = BcUtil.setTimeTask(jsonDev, array);
								String outString = SyreTroApplication.mBlNetwork.dnaControl(deviceinfojsonstring, dnacontrolstring);

								LogUtil.e("", dnacontrolstring);
								JsonObject out = new JsonParser().parse(outString).getAsJsonObject();
								int code = out.get("code").getAsInt();
								String msg = out.get("msg").getAsString();
								Log.e("broadlink", "syretro broadlink timeTask...  " + code + ",mag="+msg);
								// A non-zero code stops the add before any server request is made.
								// The server send only starts after the device has accepted the
								// list.
								if(code != 0){
									//定时任务返回报错
									Message ms = new Message();
									ms.what = 3;
									ms.obj = "您的网络可能不稳定，请重试！";
									mHandler.sendMessage(ms);
									return;
								}
								params.put("vc2DevCode", selectEle.vc2_dev_code);
								param = 65936;
						}else{
							// For other non-intelligent devices, the panel string is simply
							// {"openFlag": vc2TaskActive}.
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("openFlag", vc2TaskActive);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							devs = jsonObject.toString();
							param = 4165;
						}
						}else{
							
							// Among intelligent devices, types "03" and "11" and brand "09" get
							// devs "-". For "05" and "0d", devs must come from the panel result
							// instead.
							if("03".equals(selectEle.vc2_equtype_code)){	
								param = 65824;
								devs = "-";
							}
							if("05".equals(selectEle.vc2_equtype_code) || "0d".equals(selectEle.vc2_equtype_code)){
								param = 4161;	
							}else if("11".equals(selectEle.vc2_equtype_code)){
								param = 65877;
								devs = "-";
							}else if("09".equals(selectEle.vc2_real_equbrand)){ 
								params.put("vc2OpenFlag", vc2TaskActive);
								param = 65924;
								devs = "-";
							}
							// Null or "" here means the required panel was never completed,
							// because initViewEqu clears devs for panel types.
							if(devs == null || "".equals(devs)){
		    					//提示进入面板设置任务
		    					Message ms = new Message();
		    					ms.what = 3;
		    					ms.obj = "请进入智能电器面板设置任务。";
		    					mHandler.sendMessage(ms);
		    					return;
		    				}
						}
						params.put("devs", devs);
					}else{
						param = 4166;
					}
					// The add mode is wrapped in a one-element array and passed to the send
					// dialog.
					final int[] f = {add};
					// If a send dialog is already showing, this call returns without opening
					// another one.
					if (sendLoading != null && sendLoading.isShowing()) {
						return;
					}
					// The dialog is created and shown on the UI thread, because setParam runs on a
					// worker thread.
					runOnUiThread(new Runnable() {					
						@Override
						public void run() {
						sendLoading  = new CommonLoadingSendDialog(SmartHomeTimeTaskAddActivity.this,mHandler,params,param,f);
				        sendLoading.show();					
						}
					});
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//判断是否重复时刻
		public Boolean isRepeat(List<TimingTask> tasks, String time){
			Boolean  frist  = false;//默认没有相同的任务
			ArrayList<String> taskTime = new ArrayList<String>();
			for(int i = 0; i < tasks.size(); i++){
				String eleTime = tasks.get(i).getVc2_task_time();
				if("1".equals(tasks.get(i).getNum_status())){
					if("0".equals(tasks.get(i).getNum_once())){
						//循环任务按星期生成 星期序号 + 时间
						String cycleTime = tasks.get(i).getVc2_task_cycle();
						// A recurring cycle gives one key per set day. For example, "1000001" at
						// "08:00" gives "108:00" and "708:00".
						for(int t = 0; t < cycleTime.length(); t++){
							if("1".equals(String.valueOf(cycleTime.charAt(t)))){
								taskTime.add(String.valueOf(t+1)+eleTime);
							}
						}
					}else{

						// A one-shot task is keyed to today or to the next day, using the same
						// rule as setParam, so that both sides compute keys the same way.
						Calendar c = Calendar.getInstance();
						c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
						String mWay =String.valueOf(c.get(Calendar.DAY_OF_WEEK));
						if("1".equals(mWay)){
							mWay ="7";
						}else if("2".equals(mWay)){
							mWay ="1";
						}else if("3".equals(mWay)){
							mWay ="2";
						}else if("4".equals(mWay)){
							mWay ="3";
						}else if("5".equals(mWay)){
							mWay ="4";
						}else if("6".equals(mWay)){
							mWay ="5";
						}else if("7".equals(mWay)){
							mWay ="6";
						}
						DateFormat ctime = new SimpleDateFormat("HH:mm");
						String ctime_date = ctime.format(new Date());
						DateFormat df = new SimpleDateFormat("HH:mm");
						Date d1 = null;
						Date d2 = null;
						try {
							d1 = df.parse(ctime_date);
							d2 = df.parse(eleTime);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if(d2.getTime() >= d1.getTime()){
							taskTime.add(String.valueOf(mWay)+eleTime);
						}else{
							String s = mWay.equals("7")?"1":(Integer.valueOf(mWay)+1)+"";
							taskTime.add(String.valueOf(s)+eleTime);
						}
					}	
				}	
			}
			frist = taskTime.contains(time);
			return frist;
		}
		

		/**
		 * 设备或模式
		 */
		private void initViewEqu() {
			// A non-intelligent device always shows the on/off choice and hides the line panel,
			// unless it is a brand "06" device of type 10012 or 10019.
			if("0".equals(selectEle.num_isintelligent)){
				vc2TaskType = "T";		
				smartequ_panel.setVisibility(View.GONE);
				opengroup.setVisibility(View.VISIBLE);
				ele_switch_textview.setVisibility(View.VISIBLE);
				//博联平台判断是否是多电器
				if("06".equals(selectEle.vc2_real_equbrand)){
					//隐藏短信通知
					numissms.setVisibility(View.GONE);
					try {
						// Both multi-line types start with every line selected, which is why the
						// label starts as "全控".
						if(10012 == jsonDev.getInt("type")){
							item = new String[]{"K1","K2"};
							checked = new boolean[]{true,true};
						}else if(10019 == jsonDev.getInt("type")){
							item = new String[]{"K1","K2","K3","USB"};
							checked = new boolean[]{true,true,true,true};
						}
						if(10012 == jsonDev.getInt("type") || 10019 == jsonDev.getInt("type")){
							smartequ_panel.setVisibility(View.VISIBLE);
							select_control_panel.setText("全控");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					numissms.setVisibility(View.VISIBLE);
				}
				
			}else{
				// Intelligent type "03" is handled like a remote task, with the on/off choice
				// shown.
				if("03".equals(selectEle.vc2_equtype_code)){
					vc2TaskType = "T";		
					smartequ_panel.setVisibility(View.GONE);
					opengroup.setVisibility(View.VISIBLE);
					ele_switch_textview.setVisibility(View.VISIBLE);
				}else{
						// Type "11" and brand "09" switch back to "T" with the on/off choice.
						// Every other intelligent device hides that choice and clears devs, so
						// that a panel visit is required before saving.
						vc2TaskType = "S";	
						if ("11".equals(selectEle.vc2_equtype_code) || "09".equals(selectEle.vc2_real_equbrand)) {  //选择遥控任务
						smartequ_panel.setVisibility(View.GONE);
						opengroup.setVisibility(View.VISIBLE);
						ele_switch_textview.setVisibility(View.VISIBLE);
						vc2TaskType = "T";
					} else {														//选择智能任务
						smartequ_panel.setVisibility(View.VISIBLE);
						opengroup.setVisibility(View.GONE);
						devs = "";
						ele_switch_textview.setVisibility(View.GONE);
					}
				}
			}
		}

		private void cycleSelect(){
			// taskCycle is rebuilt from all seven boxes, so it always matches what is shown on
			// screen.
			taskCycle.clear();
			for(int i=0;i<7;i++){
				taskCycle.add(checkboxs.get(i).isChecked());			
			}
			// The period radio is chosen to match the days. All seven days selects everyday,
			// Monday to Friday alone selects workdays, and none selects single. Any other mix,
			// such as Monday and Wednesday, clears the group, which setParam then treats as
			// recurring.
			if(taskCycle.get(0)&&taskCycle.get(1)&&taskCycle.get(2)&&taskCycle.get(3)&&taskCycle.get(4)&&taskCycle.get(5)&&taskCycle.get(6)){
				everyday.setChecked(true);
			}else if(taskCycle.get(0)&&taskCycle.get(1)&&taskCycle.get(2)&&taskCycle.get(3)&&taskCycle.get(4)&&(taskCycle.get(5)==false)&&(taskCycle.get(6)==false)){
				workdays.setChecked(true);
			}else if((taskCycle.get(0)==false)&&(taskCycle.get(1)==false)&&(taskCycle.get(2)==false)&&(taskCycle.get(3)==false)&&(taskCycle.get(4)==false)&&(taskCycle.get(5)==false)&&(taskCycle.get(6)==false)){
				single.setChecked(true);
			}else{
				radiogroup.clearCheck();
			}
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {

			super.onWindowFocusChanged(hasFocus);
			// The wheel is started on the first focus gain only. A "07:30" from the Intent is
			// passed as "0730"; without that extra, the wheel starts with its default setup.
			if(hasFocus&&isfrist){
				if(taskTime!=null){
					timewheel.setChangingListener(taskTime.replace(":", ""));
				}else{
					timewheel.setChangingListener();
				}
				isfrist = false;
			}

		}
}
