/*
 * Screen for setting an air conditioner's target state inside a scene, or, when opened with
 * isWhere "reachScene", for showing a received ConditionsStatus read-only. onCreate builds the
 * mode and wind label and image tables and binds views in findView. It then either posts message 2
 * so setData fills the controls from the intent's status, or loads the scene bean and its ModeEle
 * rows from DBUtil. Choices are kept in clickPos (mode), wind, the seek bar (temperature minus 17)
 * and the open checkbox, and the save button packs them into EncodeRequestParams for
 * CommonLoadingSendDialog. Power state is read from and written to the AirConditionBean singleton,
 * which gates mode and wind changes.
 */
package com.syretro.androidphone.ui.scene;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmarthomeSmartelectricAirconditionComfortcurveAdapter;
import com.syretro.androidphone.base.AirConditionBean;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.SmarthomeSmartelectricAirconditionSwitchOpenairView;
import com.syretro.androidphone.widgets.SmarthomeSmartelectricAirconditionSwitchOpenairView.SetSelectWind;
import com.syretro.androidphone.widgets.Switcher;
import com.syretro.androidphone.widgets.VerticalSeekBar;
import com.syretro.androidphone.widgets.VerticalSeekBar.OnSeekBarChangeListener;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ConditionsStatus;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ModeEle;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeMenuItem_SceneControlAirconditionPanel extends
		BaseActivity implements OnClickListener,SetSelectWind{
	private ListView listview,comfortcurve_listView;
	private Switcher switcher;
	private Button back, savetask, settemp_lower, settemp_add;
	private TextView title,tempText,air_speed,intemp,outtemp;
	private ImageView left, right,aircondition_speed_imag,selectswitch_imag;
	private AirconditionSwitchAdapter airSwitchAdapter;
	private LinearLayout setcontent,setcontent1,smartele_aircondition_left;
	private RelativeLayout  curveswitch;
	private VerticalSeekBar seekbar;
	private LayoutInflater li;
	/**
	 * Image tables indexed the same way as their labels: the two background arrays by mode
	 * position 0 to 4, speedSmallImg by wind index 0 to 3.
	 */
	private int[] smartelectric_seitcher_selbackground, smartelectric_seitcher_unselbackground,speedSmallImg;
	/**
	 * Wind labels indexed by zero-based wind index; the value sent to the device is that index
	 * plus one.
	 */
	private String[] textcontrol;
	private View setView;
	private ArrayList<String> wsitchName;
	/**
	 * Zero-based index of the highlighted mode row; the mode sent on save is clickPos + 1, so the
	 * second row is sent as "2".
	 */
	private int clickPos = 0;
	private CheckBox open;
	/**
	 * One-based wind speed as sent on save; the default "1" matches the switcher's first entry.
	 */
	private String wind="1";
	/**
	 * Replaced in onCreate by the intent extra, which may be null; every check uses
	 * "reachScene".equals(isWhere), so null means edit mode.
	 */
	private String  isWhere = "1";
	private ConditionsStatus air;
	private ElectricBean modeBean;
	private CommonLoadingSendDialog sendLoading;
	private String air_devs,numModelGuid;
	
	 /**
	  * Device rows of the current scene model, searched on save to find the model and model-device
	  * guids for modeBean.
	  */
	 private List<ModeEle> modeEles=new ArrayList<ModeEle>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_smartelectric_airconditionsetting_demo_activity);
		CommonActivityManager.getActivityManager().pushActivity(this);
		wsitchName = new ArrayList<String>();
		wsitchName.add("自动");
		wsitchName.add("制冷");
		wsitchName.add("制热");
		wsitchName.add("除湿");
		wsitchName.add("送风");
		textcontrol = new String[] { "自动风", "低风", "中风", "高风" };
		speedSmallImg = new int[] {R.drawable.smartele_aircondition_speed_naturalwind,
				R.drawable.smartele_aircondition_speed_smallwind,
				R.drawable.smartele_aircondition_speed_middwind,
				R.drawable.smartele_aircondition_speed_galewind};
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
		findView();
		// View.GONE hides the wind controls and, through the type==0 test in setautoView, shows
		// the mode image instead.
		setautoView(View.GONE);
		isWhere = getIntent().getStringExtra("isWhere");
		if ("reachScene".equals(isWhere)) {
		air= (ConditionsStatus) getIntent().getSerializableExtra("reachScene");
			// Posting instead of calling setData directly defers it until the main thread handles
			// the message, after setOnClick below has run.
			mHandler.sendEmptyMessage(2);
			air_speed.setVisibility(View.VISIBLE);
			switcher.setVisibility(View.GONE);
		} else {
			modeBean=(ElectricBean) getIntent().getSerializableExtra(
					"sceneBean");
			numModelGuid=getIntent().getStringExtra("numModelGuid");
			// Edit mode: load the model's device rows so the save handler can match modeBean
			// against them.
			modeEles=DBUtil.getInstance(this).queryModesToEqus(numModelGuid);
		}
		setOnClick();

	}

	/**
	 * Message codes: 1 closes the screen, 2 fills the controls from air, 0 does nothing, and any
	 * other code shows msg.obj as a short toast.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 0:
				break;
			case 1:
				finish();
				break;
			case 2:
				setData(air);
				break;
			default:
				Toast.makeText(SmartHomeMenuItem_SceneControlAirconditionPanel.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Read-only fill from a received status; saving is hidden because nothing here is meant to be
	 * sent back.
	 */
	private void setData(ConditionsStatus air) {
		savetask.setVisibility(View.GONE);
		// air.mode is one-based text, so "3" gives clickPos 2; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		clickPos=Integer.valueOf(air.mode)-1;
		// Only "00" counts as off; any other flag takes the powered branch below.
		if ("00".equals(air.openFlag)) {
			smartele_aircondition_left
			.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
			open.setChecked(false);
			seekbar.setEnabled(false);
		}else {
			smartele_aircondition_left
			.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
			open.setChecked(true);
			seekbar.setEnabled(true);
			// Modes outside 1 to 5 match no case and leave the mode-specific views as they were.
			switch (clickPos+1) {
			case 1:
				setautoView(View.GONE);
				selectswitch_imag.setImageResource(R.drawable.aircondition_switch_selectswitch_autoimag);
				break;
			case 2:
				setautoView(View.VISIBLE);
				// wind "3" selects switcher index 2, shows textcontrol[2] and speedSmallImg[2];
				// the switcher itself is then hidden so only the text label shows the speed.
				switcher.setSelection(Integer.valueOf(air.wind)-1, true);
				air_speed.setText(textcontrol[Integer.valueOf(air.wind)-1]);
				aircondition_speed_imag.setImageResource(speedSmallImg[switcher
						.getSelection()]);
				switcher.setVisibility(View.INVISIBLE);
				break;
			case 3:
				setautoView(View.VISIBLE);
				switcher.setSelection(Integer.valueOf(air.wind)-1, true);
				air_speed.setText(textcontrol[Integer.valueOf(air.wind)-1]);
				aircondition_speed_imag.setImageResource(speedSmallImg[switcher
						.getSelection()]);
				switcher.setVisibility(View.INVISIBLE);
				break;
			case 4:
				setautoView(View.GONE);
				selectswitch_imag.setImageResource(R.drawable.aircondition_switch_selectswitch_exwet);
				break;
			case 5:
				setcontent.setVisibility(View.GONE);
				setcontent1.setVisibility(View.VISIBLE);
				setcontent1.removeAllViews();
				// Mode 5 replaces the open-air view with a fresh one preset to the received wind
				// index.
				SmarthomeSmartelectricAirconditionSwitchOpenairView sov = new SmarthomeSmartelectricAirconditionSwitchOpenairView(
						SmartHomeMenuItem_SceneControlAirconditionPanel.this, SmartHomeMenuItem_SceneControlAirconditionPanel.this,
						Integer.valueOf(air.wind)-1, "Serch");
				setcontent1.addView(sov);	
				break;
			}
			airSwitchAdapter.notifyDataSetChanged();
			// Rechecks the box: only "01" leaves it checked, so any other flag besides "00" ends
			// unchecked here.
			open.setChecked("01".equals(air.openFlag) ?true :false);
			// The seek bar stores temperature minus 17, so "26" becomes progress 9, and the
			// listener writes 17 + 9 back to tempText.
			seekbar.setProgress(Integer.valueOf(air.set_temp)-17);
			tempText.setText(air.set_temp);
		}
		
	}
	private void findView() {
		li = LayoutInflater.from(this);
		listview = (ListView) findViewById(R.id.smartele_aircondition_switch_listview);
		comfortcurve_listView = (ListView) findViewById(R.id.smarthome_smartelectric_aircondition_comfortcurve_listView);
		setcontent = (LinearLayout) findViewById(R.id.smartele_aircondition_switch_setcontent);
		setcontent1 = (LinearLayout) findViewById(R.id.smartele_aircondition_switch_setcontent1);// 开窗布局
		switcher = (Switcher) findViewById(R.id.aircondition_switch_setcontent_switcher);
		back = (Button) findViewById(R.id.left_Button);
		savetask = (Button) findViewById(R.id.right_Button);

		title = (TextView) findViewById(R.id.common_title_TextView);
		left = (ImageView) findViewById(R.id.aircondition_switch_imageView_left);
		right = (ImageView) findViewById(R.id.aircondition_switch_imageView_right);
		seekbar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);
		tempText = (TextView) findViewById(R.id.aircondition_settemp);
		settemp_lower = (Button) findViewById(R.id.aircondition_settemp_lower);
		settemp_add = (Button) findViewById(R.id.aircondition_settemp_add);
		aircondition_speed_imag = (ImageView) findViewById(R.id.aircondition_speed_imag);
		air_speed = (TextView) findViewById(R.id.aircondition_switch_setcontent_text);
		curveswitch = (RelativeLayout) findViewById(R.id.aircondition_switch_curveswitch);
		selectswitch_imag = (ImageView) findViewById(R.id.aircondition_switch_selectswitch_imag);
		open = (CheckBox) findViewById(R.id.smartele_aircondition_switch_open);
		smartele_aircondition_left = (LinearLayout) findViewById(R.id.smartele_aircondition_switch);
		intemp = (TextView) findViewById(R.id.smartele_aircondition_intemp);
		outtemp = (TextView) findViewById(R.id.smartele_aircondition_outtemp);
		intemp.setVisibility(View.GONE);
		outtemp.setVisibility(View.GONE);
		savetask.setVisibility(View.VISIBLE);
		// The initial power look comes from the singleton, not from the intent; setData may
		// override it later in read-only mode.
		if (AirConditionBean.getInstance().getOpenflag() == 0) {
			smartele_aircondition_left
			.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
			open.setChecked(false);
			seekbar.setEnabled(false);
		}else {
			smartele_aircondition_left
			.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
			open.setChecked(true);
			seekbar.setEnabled(true);
		}
		ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(
				SmartHomeMenuItem_SceneControlAirconditionPanel.this,
				R.layout.switcher_view, textcontrol);
		switcher.setAdapter(adapter0);
		airSwitchAdapter = new AirconditionSwitchAdapter();
		listview.setAdapter(airSwitchAdapter);
		comfortcurve_listView
				.setAdapter(new SmarthomeSmartelectricAirconditionComfortcurveAdapter(
						this));
		// Default open-air view at wind index 0; it stays hidden in setcontent1 until mode 5 is
		// chosen.
		SmarthomeSmartelectricAirconditionSwitchOpenairView sov = new SmarthomeSmartelectricAirconditionSwitchOpenairView(
				SmartHomeMenuItem_SceneControlAirconditionPanel.this, this, 0, "");
		setcontent1.addView(sov);
	}

	private void setOnClick() {
		// Read-only mode attaches no listeners to the temperature buttons, the power box or the
		// wind arrows, and hides save.
		if ("reachScene".equals(isWhere)) {
			open.setClickable(false);
			seekbar.setEnabled(false);
			savetask.setVisibility(View.GONE);
		}else{
			settemp_lower.setOnClickListener(this);
			settemp_add.setOnClickListener(this);
			open.setOnClickListener(this);
			left.setOnClickListener(this);
			right.setOnClickListener(this);
		}
		savetask.setOnClickListener(this);
		back.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(
					VerticalSeekBar VerticalSeekBar) {
			}

			@Override
			public void onStartTrackingTouch(
					VerticalSeekBar VerticalSeekBar) {
			}

			@Override
			public void onProgressChanged(
					VerticalSeekBar VerticalSeekBar, int progress,
					boolean fromUser) {
				// Progress is an offset from 17, so progress 0 shows 17 and progress 13 shows 30.
				tempText.setText(17 + progress + "");
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// clickPos is updated in both modes, but views and the list refresh only in edit
				// mode with power on.
				clickPos = position;
				if (!"reachScene".equals(isWhere)&&AirConditionBean.getInstance().getOpenflag() != 0) {
					switch (position+1) {
					case 1:
						setautoView(View.GONE);
						selectswitch_imag.setImageResource(R.drawable.aircondition_switch_selectswitch_autoimag);
						break;
					case 2:
						setautoView(View.VISIBLE);
						break;
					case 3:
						setautoView(View.VISIBLE);
						break;
					case 4:
						setautoView(View.GONE);
						selectswitch_imag.setImageResource(R.drawable.aircondition_switch_selectswitch_exwet);
						break;
					case 5:
						// Mode 5 shows the open-air wind picker in place of the normal wind
						// switcher.
						setcontent.setVisibility(View.GONE);
						setcontent1.setVisibility(View.VISIBLE);
						break;
					}
					airSwitchAdapter.notifyDataSetChanged();
				}

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			EncodeRequestParams params=new EncodeRequestParams();
			// If several rows match, the last match's guids are the ones kept; if none match, the
			// two guid keys are never added.
			for (int i = 0; i < modeEles.size(); i++) {
				if (modeBean.num_user2ctrl2dev_guid.equals(modeEles.get(i).num_user2ctrl2dev_guid)) {
					params.put("numModel2devGuid",modeEles.get(i).num_model2dev_guid);
					params.put("numModelGuid",modeEles.get(i).num_model_guid);
				}
			}
			params.put("vc2Nodeid",modeBean.vc2_nodeid);
			params.put("wind",wind);
			params.put("mode",String.valueOf(clickPos+1));
			params.put("setTemp",tempText.getText().toString());
			// Power is sent as "01" or "00", the same encoding setData reads.
			params.put("openFlag",open.isChecked()?"01":"00");
			params.put("sleepType","00");
			params.put("softSleep","");
			int[] sendFlags={1};
			// While a send dialog is still showing, a second tap is ignored so only one request is
			// in flight.
			if (sendLoading != null && sendLoading.isShowing()) {
				break;
		    }else{
		    	sendLoading = new CommonLoadingSendDialog(SmartHomeMenuItem_SceneControlAirconditionPanel.this, mHandler, params, 4242, sendFlags);
			    sendLoading.show();
		    }
			break;
		case R.id.aircondition_settemp_lower:
			// Acts only while powered; each step moves the seek bar by one, which changes the
			// shown temperature by one degree.
			if(open.isChecked()&&Integer.valueOf(tempText.getText().toString())>=17)
				seekbar.setProgress(seekbar.getProgress()-1);
			break;
		case R.id.aircondition_settemp_add:
			// Raising stops once the shown temperature reaches 30.
			if(open.isChecked()&&Integer.valueOf(tempText.getText().toString())<30)
				seekbar.setProgress(seekbar.getProgress()+1);
			break;
		case R.id.aircondition_switch_imageView_right:
			// The right arrow steps to the previous switcher entry; with four entries the lower
			// bound 0 keeps selection in 0 to 3, and selection 2 gives wind "3".
			if(AirConditionBean.getInstance().getOpenflag() != 0)
			if(switcher.getSelection()>0){
			switcher.setPreviousView(); 
			aircondition_speed_imag.setImageResource(speedSmallImg[switcher.getSelection()]);
			wind=String.valueOf(switcher.getSelection()+1);
			}
			break;
		case R.id.aircondition_switch_imageView_left:
			// The left arrow steps to the next entry, allowed only while selection is below 3, the
			// last wind index.
			if(AirConditionBean.getInstance().getOpenflag() != 0)
			if(3>switcher.getSelection()){
			switcher.setNextView(); 
			aircondition_speed_imag.setImageResource(speedSmallImg[switcher.getSelection()]);
			wind=String.valueOf(switcher.getSelection()+1);
			}
			break;
		case R.id.smartele_aircondition_switch_open://开关open
			// The toggle is decided by the singleton flag rather than by the checkbox, and the new
			// state is written back to the singleton so later mode and wind taps see it.
			if (1==AirConditionBean.getInstance().getOpenflag()) {
				 open.setChecked(false);
				 seekbar.setEnabled(false);
				 AirConditionBean.getInstance().setOpenflag(0);
				smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
			}else{
				 open.setChecked(true);
				 seekbar.setEnabled(true);
				 AirConditionBean.getInstance().setOpenflag(1);
				smartele_aircondition_left.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
			}
			break;
		}
	}
	/**
	 * type is a View visibility constant: VISIBLE shows the wind controls and hides the mode
	 * image, GONE does the reverse; the main panel is always shown and the open-air panel and
	 * comfort curve hidden.
	 */
	public void setautoView(int type) {
		setcontent1.setVisibility(View.GONE);
		setcontent.setVisibility(View.VISIBLE);
		aircondition_speed_imag.setVisibility(type);
		switcher.setVisibility(type);
		right.setVisibility(type);
		left.setVisibility(type);
		curveswitch.setVisibility(View.GONE);
		comfortcurve_listView.setVisibility(View.GONE);
		selectswitch_imag.setVisibility(type==0?View.GONE:View.VISIBLE);
	}

	/**
	 * Five mode rows from wsitchName, with the row at clickPos drawn larger, with its selected
	 * icon and marker; it must be notified after clickPos changes.
	 */
	public class AirconditionSwitchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return wsitchName.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; rows are identified by position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call, ignoring convertView, so each row always starts
			// from the layout's defaults.
			View view = li
					.inflate(
							R.layout.smarthome_smartelectric_aircondition_fragment_switch_item,
							null);
			ImageView icon = (ImageView) view
					.findViewById(R.id.aircondition_switch_icon);
			ImageView selectP = (ImageView) view.findViewById(R.id.selectimag);
			icon.setBackgroundResource(smartelectric_seitcher_unselbackground[position]);
			TextView name = (TextView) view
					.findViewById(R.id.aircondition_switch_name);
			name.setText(wsitchName.get(position));
			if (clickPos == position) {
				name.setTextSize(22);
				icon.setBackgroundResource(smartelectric_seitcher_selbackground[position]);
				selectP.setVisibility(View.VISIBLE);

			} else {
				selectP.setVisibility(View.GONE);
			}
			return view;
		}
	}

	@Override
	public void setwind(int index) {
		wind=String.valueOf(index+1);
	}
	/**
	 * Left empty; view lookup for this screen is done in findView instead.
	 */
	@Override
	protected void findViewById() {
		
	}

	/**
	 * Left empty; view setup is done in onCreate, findView and setOnClick instead.
	 */
	@Override
	protected void initView() {
		
	}
}
