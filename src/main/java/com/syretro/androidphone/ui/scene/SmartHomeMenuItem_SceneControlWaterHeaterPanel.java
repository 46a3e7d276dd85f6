/*
 * Shows a water heater's on/off switch and set temperature inside a scene, either read-only from a
 * HotWaterStatus or editable and saved back as a scene command. onCreate binds the views, then
 * setOnClick attaches listeners according to the isWhere extra, and the seekbar listener keeps the
 * temperature label in step with the bar's progress. The save button packs the switch state, the
 * label text and ids from the EditModeEleBean into request parameters and hands them, with
 * mHandler, to a CommonLoadingSendDialog. mHandler closes the panel on message 1 and toasts any
 * other message except 0.
 */
package com.syretro.androidphone.ui.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.VerticalSeekBar;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EditModeEleBean;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.HotWaterStatus;

/**
 * 情景模式热水器控制面板
 *
 */
public class SmartHomeMenuItem_SceneControlWaterHeaterPanel extends BaseActivity implements View.OnClickListener
{
	private VerticalSeekBar seekbar;// 划杆
	private Button back;// 返回键
	private ImageView openorclose;// 开关状态
	private CheckBox switch_open, switch_refresh;
	private Button settemp_add, settemp_lower;
	private TextView settemp;
	private Button savetask;// 保存任务
	private TextView title;// 标题
	private String heater_devs;
	private TextView currenttemp, waterlevel, lavetime;
	private ImageView heaterimag, insulationimag;
	private TextView heatertext, insulationtext;
	private ProgressBar progress;
	private CommonLoadingSendDialog sendLoading;
	private int getcurrenttemp = 55, settempNum = 70;
	private int currentTime;
	private String isWhere;
	private LinearLayout layout;
	private EditModeEleBean modeBean;
	private HotWaterStatus hotStatus;
	
	/**
	 * Passed to the send dialog on save. A what of 0 is ignored, 1 finishes the activity, and any
	 * other value shows msg.obj as a toast through String.valueOf, so a null obj appears as the
	 * text "null".
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{

			case 0:
				break;
			case 1://成功
				finish();
				break;
			default:
				Toast.makeText(SmartHomeMenuItem_SceneControlWaterHeaterPanel.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_timetask_waterheatersetting);
		CommonActivityManager.getActivityManager().pushActivity(this);
		findView();
		// "reachScene" fills the panel from a HotWaterStatus. Any other value reads an
		// EditModeEleBean that the save button needs. findView must run first because setDate
		// writes to the views, and setOnClick before setDate so that the seekbar listener turns
		// the set temperature into the label.
		isWhere = getIntent().getStringExtra("isWhere");
		setOnClick();
		if("reachScene".equals(isWhere)){
			hotStatus =  (HotWaterStatus) getIntent().getSerializableExtra("reachScene");
			setDate(hotStatus);
		}else {
			modeBean = (EditModeEleBean) getIntent().getSerializableExtra("sceneBean");
		}

	}
	
	/**
	 * Fills the switch, background, icon and seekbar from a saved status and hides the save
	 * button, because this path has no EditModeEleBean to save with. It reads the hotStatus field,
	 * which onCreate sets to the same object just before the call. The progress inverts the label
	 * formula: a set_temp of "70" gives (70-30)/5 = 8, and the listener turns 8 back into 70.
	 * set_temp must parse as an integer, or Integer.valueOf throws.
	 */
	private void setDate(HotWaterStatus hot) {
		savetask.setVisibility(View.GONE);
		if("00".equals(hot.openFlag)){
			switch_open.setChecked(false);
			layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
			openorclose.setImageResource(R.drawable.smartelectric_waterheater_close);
		}else {
			switch_open.setChecked(true);
			layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
			openorclose.setImageResource(R.drawable.smartelectric_waterheater_open);
		}
		   seekbar.setProgress((Integer.valueOf(hotStatus.set_temp)-30)/5);
	}

	private void findView()
	{
		seekbar = (VerticalSeekBar) findViewById(R.id.task_waterheater_verticalSeekBar);
		back = (Button) findViewById(R.id.left_Button);
		openorclose = (ImageView) findViewById(R.id.smartelectric_waterheater_openorclose);
		switch_open = (CheckBox) findViewById(R.id.smartele_waterheater_switch_open);
		settemp_add = (Button) findViewById(R.id.aircondition_settemp_add);
		settemp_lower = (Button) findViewById(R.id.aircondition_settemp_lower);
		settemp = (TextView) findViewById(R.id.smartelectric_waterheater_settemp);
		layout = (LinearLayout) findViewById(R.id.smartele_aircondition_switch);
		savetask = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		// Save is shown by default here, and setOnClick and setDate may hide it afterwards, so
		// this call has to run before them.
		savetask.setVisibility(View.VISIBLE);
	}
	
    private void setOnClick() {
    	// In "seach" mode the panel is view-only: the switch and seekbar can't be changed, and the
    	// switch and plus/minus listeners are never attached.
    	if("seach".equals(isWhere)){
    		switch_open.setClickable(false);
    		seekbar.setEnabled(false);
    		savetask.setVisibility(View.GONE);
    	}else {
    		switch_open.setOnClickListener(this);
    		settemp_add.setOnClickListener(this);
    		settemp_lower.setOnClickListener(this);
    	}
        back.setOnClickListener(this);
        savetask.setOnClickListener(this);
    	seekbar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
				// The save button sends this label text as setTemp, not the progress value.
				settemp.setText(progress*5+30+""); // 进度换算为温度，每格5度，起始30度
			}
		});
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_Button:
			Intent intent = new Intent();
			// Back returns RESULT_OK to the caller with an empty heater_devs extra.
			intent.putExtra("heater_devs",""); 
            setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.right_Button:
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("numModel2devGuid", modeBean.num_model2dev_guid);//设备组与情景组关系
			params.put("numModelGuid", modeBean.num_model_guid);//情景组编码
			params.put("vc2Nodeid", modeBean.vc2_nodeid);//节点ID
							
			// The checkbox maps to "01" for on and "00" for off, the same codes setDate reads from
			// openFlag.
			params.put("openFlag", switch_open.isChecked()?"01":"00");//开关标志
			params.put("setTemp", settemp.getText().toString());//设置温度
			
			int[] to = new int[]
			{1};
			
			// A new dialog is built only when none is showing, so repeated taps during a send
			// don't start a second one.
			if(sendLoading ==null ||!sendLoading.isShowing()){
				sendLoading = new CommonLoadingSendDialog(this, mHandler, params, 4248,to);
				sendLoading.show();
			}
			
			break;
		case R.id.smartele_waterheater_switch_open:
			// CheckBox has already toggled its checked state before onClick runs, so isChecked
			// here is the new state.
			if (!switch_open.isChecked())
			{
				settemp.setEnabled(false);
				layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setleftclose_background);
				openorclose.setImageResource(R.drawable.smartelectric_waterheater_close);
			} else
			{
				settemp.setEnabled(true);
				layout.setBackgroundResource(R.drawable.smartele_aircondition_switch_setrightopen_background);
				openorclose.setImageResource(R.drawable.smartelectric_waterheater_open);
			}
			break;
		case R.id.aircondition_settemp_lower:
			// Plus and minus move the bar one 5-degree step, and only while the switch is on.
			// Progress is held to 0..9, which is 30 to 75 degrees by the label formula.
			if (switch_open.isChecked() && seekbar.getProgress() > 0)
			{
				seekbar.setProgress(seekbar.getProgress() - 1);
			}
			break;
		case R.id.aircondition_settemp_add:
			if (switch_open.isChecked() && seekbar.getProgress() < 9)
			{
				seekbar.setProgress(seekbar.getProgress() + 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}
}
