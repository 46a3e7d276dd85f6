/*
 * Lets the user add an infrared-controlled appliance to one of the stored infrared transponders.
 * Creation loads the transponders and the existing appliances from the local database. It then
 * fills two drop-down pop-ups, one for the transponder name and one for the three control modes,
 * and each mode choice resets the icon and the name field. On submit, the name must be non-empty
 * and unique among the stored appliances. The chosen mode index then decides whether a setup
 * dialog or a follow-up activity receives the selected transponder's guid, the name and the add
 * command.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.cloudcondition.CloudCondition;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.AbstractSpinerAdapter;
import com.syretro.androidphone.adapter.CustemSpinerAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.util.EleIconUtil;
import com.syretro.androidphone.util.FileUtils;
import com.syretro.androidphone.widgets.SpinerPopWindow;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.CommonSHABLADialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.InfraredTransponderEqu;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeAddBLInfraredRemoteActivity extends BaseActivity implements View.OnClickListener {
	private Button mLeft_Button;
	private Button mRight_Button;
	private TextView mCommon_title_TextView;
	private RelativeLayout mSelectele;
	private TextView mEleName;
	private RelativeLayout mEquipment_selectele;
	private TextView mode_selectele;
	private RelativeLayout mEle_icon_background_layout;
	private ImageView mEle_icon_ImageView;
	private ImageView mSel_ele_icon_ImageView;
	private Button mBtn_equipment_up;
	private EditText mEquipment_Name;
	private TextView mEquipment_text;
	private String mEquipment_Name_Text;
	private String mDev_code;
	private FileUtils fileUtils;
	private CloudCondition condition;
	private CommonSHABLADialog mAlertDialog;
	/**
	 * Loaded once in onCreate; its order defines the indices used by mNameList and name_mSelect.
	 */
	private List<InfraredTransponderEqu> infraredList;
	/**
	 * Existing appliances, used only for the duplicate-name check on submit.
	 */
	private List<ElectricBean> eleBeanList;
	private AbstractSpinerAdapter name_mSpinnerAdapter;
	private SpinerPopWindow name_mSpinerPopWindow;
	/**
	 * Kept parallel to infraredList, so a pop-up position is also an index into infraredList.
	 */
	private List<String> mNameList  = new ArrayList<String>();

	private AbstractSpinerAdapter mode_mSpinnerAdapter;
	private SpinerPopWindow mode_mSpinerPopWindow;
	/**
	 * Positions 0, 1 and 2 are cloud air conditioner, custom air conditioner and custom panel;
	 * onClick branches on these indices.
	 */
	private List<String> modeList  = new ArrayList<String>();
	private CommonLoadingSendDialog sendDialog;
	private String jsonDev;


	private static final int SELECT_ELEICON = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addblinfraredremoteactivity);
        // Both lists must be loaded before initDate, which reads them, and initView must run first
        // because initDate writes into the views.
        infraredList = DBUtil.getInstance(this).queryInfraredTrans();
		eleBeanList = DBUtil.getInstance(this).queryEqus();
		
     
		initView();
		initDate();
		// Only used when the mode-0 dialog is opened on submit, so creating these after the UI
		// setup is enough.
		condition = new CloudCondition();
		fileUtils = new FileUtils();
	}
	/**
	 * Requires at least one transponder: with an empty infraredList, mNameList.get(0) throws.
	 * Trace of the end state: the first block shows icon "00" with the selector arrow visible.
	 * Then setEleName_equi(0) matches the cloud air conditioner text and switches to icon "0d". It
	 * also hides the arrow, makes the icon unclickable and puts that mode name into the name
	 * field.
	 */
	private void initDate() {
		// Clearing first keeps the lists from growing if this runs again.
		mNameList.clear();
		modeList.clear();
		for (int i = 0; i < infraredList.size(); i++) {
			mNameList.add(infraredList.get(i).vc2_dev_name);
		}
		name_mSpinnerAdapter = new CustemSpinerAdapter(this);
		name_mSpinnerAdapter.refreshData(mNameList, 0);
		name_mSpinerPopWindow = new SpinerPopWindow(this);
		name_mSpinerPopWindow.setAdatper(name_mSpinnerAdapter);
		mEleName.setText(mNameList.get(0));

		modeList.add("云空调");
		modeList.add("自定义空调");
		modeList.add("自定义面板");
		mode_mSpinnerAdapter = new CustemSpinerAdapter(this);
		mode_mSpinnerAdapter.refreshData(modeList, 0);
		mode_mSpinerPopWindow = new SpinerPopWindow(this);
		mode_mSpinerPopWindow.setAdatper(mode_mSpinnerAdapter);
		mode_selectele.setText(modeList.get(0));
		if(mode_selectele.getText().equals(modeList.get(0))){
			int resid = EleIconUtil.getInstance().getEleSelect("00");
			mEle_icon_ImageView.setImageResource(resid);
			mEle_icon_background_layout.setBackgroundResource(R.drawable.un_smart_ele_background);
			mSel_ele_icon_ImageView.setVisibility(View.VISIBLE);
			mEquipment_Name.setText(modeList.get(0));
		}
		setEleName_equi(0);
	}

	@Override
	protected void findViewById() {
	}
	@Override
	protected void initView() {
		mLeft_Button = (Button) findViewById(R.id.left_Button);
		mLeft_Button.setOnClickListener(this);
		mRight_Button = (Button) findViewById(R.id.right_Button);
		mRight_Button.setVisibility(View.GONE);
		mCommon_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		mCommon_title_TextView.setText("添加红外控制器");
		mSelectele = (RelativeLayout) findViewById(R.id.useelectric_analysis_selectele);
		mEleName = (TextView) findViewById(R.id.useelectric_analysis_selectele_name);
		mSelectele.setOnClickListener(this);
		mEquipment_selectele = (RelativeLayout) findViewById(R.id.equipment_analysis_selectele);
		mode_selectele = (TextView) findViewById(R.id.equipment_analysis_selectele_name);
		mEquipment_selectele.setOnClickListener(this);
		mEle_icon_background_layout = (RelativeLayout) findViewById(R.id.ele_icon_background_layout);
		mEle_icon_ImageView = (ImageView) findViewById(R.id.ele_icon_ImageView);
		mSel_ele_icon_ImageView = (ImageView) findViewById(R.id.sel_ele_icon_ImageView);
		mEle_icon_background_layout.setOnClickListener(this);
		mEquipment_Name = (EditText) findViewById(R.id.equipment_Name);
		mEquipment_text = (TextView)findViewById(R.id.equipment_text);
		mBtn_equipment_up = (Button) findViewById(R.id.btn_equipment_up);
		mBtn_equipment_up.setOnClickListener(this);
		// Applies the helper's input rule to the name field with a limit of 12.
		EditVerifyTools.inputNumchar(this, mEquipment_Name, 12);

	}
	private void showSpinWindow() {
		// Matches the pop-up width to its anchor row; the listener is replaced on each opening.
		name_mSpinerPopWindow.setWidth(mSelectele.getWidth());
		name_mSpinerPopWindow.showAsDropDown(mSelectele);
		name_mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				setEleName(pos);
			}
		});
	}
	private void showSpinWindow_equi() {
		mode_mSpinerPopWindow.setWidth(mEquipment_selectele.getWidth());
		mode_mSpinerPopWindow.showAsDropDown(mEquipment_selectele);
		mode_mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				setEleName_equi(pos);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Button:
			finish();
			break;
			case R.id.ele_icon_background_layout:
			{
				Intent i  = new Intent(this, SmartHomeElectricControlAddEleIconList.class);
				startActivityForResult(i, SELECT_ELEICON);
				break;
			}
			case R.id.useelectric_analysis_selectele:
			showSpinWindow();
			break;
			case R.id.equipment_analysis_selectele:
			showSpinWindow_equi();
			break;
			case R.id.btn_equipment_up:
			//上传红外转发器数据
			if (TextUtils.isEmpty(mEquipment_Name.getText().toString())) {
				Toast.makeText(SmartHomeAddBLInfraredRemoteActivity.this, "名称不能为空", 2).show();
				return;
			}
			// Exact, case-sensitive comparison against every stored appliance name; the first
			// match stops the submit.
			for(int i = 0; i< eleBeanList.size(); i++){
				if(eleBeanList.get(i).vc2_dev_name.equals(mEquipment_Name.getText().toString())){
					Toast.makeText(SmartHomeAddBLInfraredRemoteActivity.this, "名称重复", 2).show();
					return;
				}
			}
			// Mode 2 (custom panel) is the only mode whose icon can be picked, so only this branch
			// passes vc2EqutypeCode.
			if(mode_mSelect == 2){
				Intent intent = new Intent(this, SmartHomeAddBLInfrarareIntelligentCustomActivity.class);
				intent.putExtra("fromWhere", "add");
				intent.putExtra("numInfraredTransGuid", infraredList.get(name_mSelect).num_infrared_trans_guid);
				intent.putExtra("vc2DevName", mEquipment_Name.getText().toString());
				intent.putExtra("name_mSelect", name_mSelect);
				intent.putExtra("vc2EqutypeCode",vc2EqutypeCode );
				intent.putExtra("jsonDev", infraredList.get(name_mSelect).vc2_addequ_cmd);
				startActivity(intent);
			}else if(mode_mSelect == 0) {
				// Mode 0 (cloud air conditioner) stays on this screen and hands the device code,
				// the shared network object and the selected transponder's data to a dialog.
				mDev_code = infraredList.get(name_mSelect).vc2_dev_code;
				mAlertDialog = new CommonSHABLADialog(this, mDev_code, SyreTroApplication.mBlNetwork, condition
						, fileUtils, infraredList.get(name_mSelect).num_infrared_trans_guid, mEquipment_Name.getText().toString()
						, name_mSelect, infraredList.get(name_mSelect).vc2_addequ_cmd);
				mAlertDialog.show();
			}else{

				// Reached for mode 1 (custom air conditioner); same extras as the custom-panel
				// path but without the icon code.
				Intent i  = new Intent(this, SmartHomeAddBLInfraredEStudyActivity.class);
				i.putExtra("fromWhere", "add");
				i.putExtra("numInfraredTransGuid", infraredList.get(name_mSelect).num_infrared_trans_guid);
				i.putExtra("vc2DevName", mEquipment_Name.getText().toString());
				i.putExtra("name_mSelect", name_mSelect);
				i.putExtra("jsonDev", infraredList.get(name_mSelect).vc2_addequ_cmd);
				startActivity(i);
			}

			break;
			default:
			break;
		}
	}
	/**
	 * Icon code sent for custom panels; stays "00" until the icon picker returns a result.
	 */
	private String vc2EqutypeCode = "00";
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores cancelled picks and other request codes, so the icon code and name keep their
		// current values.
		if(requestCode == SELECT_ELEICON && resultCode == this.RESULT_OK)
			switch (requestCode) {
				case SELECT_ELEICON:
				vc2EqutypeCode  = data.getStringExtra("selectIcon");
				String eleName = data.getStringExtra("selectEleName");
				// The picked appliance name overwrites whatever the user typed.
				mEquipment_Name.setText(eleName);
				int resid = EleIconUtil.getInstance().getEleSelect(vc2EqutypeCode);
				mEle_icon_ImageView.setImageResource(resid);
				mEle_icon_background_layout.setBackgroundResource(R.drawable.un_smart_ele_background);
				break;
				default:
				break;
			}
		}

		/**
		 * Records the transponder position in name_mSelect, which onClick uses to index
		 * infraredList.
		 */
		private void setEleName(int pos){
			if(pos >= 0 && pos <= mNameList.size())
			{
				String value = mNameList.get(pos);
				mEleName.setText(value);
				name_mSelect = pos;
			}
		}
		/**
		 * Both selections start at 0, matching the first entries shown by initDate.
		 */
		private int name_mSelect = 0;
		private int mode_mSelect = 0;
		/**
		 * Chooses the layout from the displayed text, not from pos. If the guard rejects pos,
		 * value stays empty: the previous mode remains selected but its branch clears the name
		 * field.
		 */
		private void setEleName_equi(int pos){
			String value ="";
			if(pos >= 0 && pos <= modeList.size())
			{
				value = modeList.get(pos);
				mode_selectele.setText(value);
				mode_mSelect = pos;
			}
			// Both air-conditioner modes use icon "0d" and lock the icon, which keeps
			// vc2EqutypeCode from being changed for them.
			if(mode_selectele.getText().equals("云空调") ){
				int resid = EleIconUtil.getInstance().getEleSelect("0d");
				mEle_icon_ImageView.setImageResource(resid);
				mEle_icon_background_layout.setBackgroundResource(R.drawable.un_smart_ele_background);
				mEquipment_Name.setText(value);
				mSel_ele_icon_ImageView.setVisibility(View.GONE);
				mEle_icon_background_layout.setClickable(false);
			}else if(mode_selectele.getText().equals("自定义空调")){
				int resid = EleIconUtil.getInstance().getEleSelect("0d");
				mEle_icon_ImageView.setImageResource(resid);
				mEle_icon_background_layout.setBackgroundResource(R.drawable.un_smart_ele_background);
				mEquipment_Name.setText(value);
				mSel_ele_icon_ImageView.setVisibility(View.GONE);
				mEle_icon_background_layout.setClickable(false);
			}else{
				// Custom panel: icon "00", arrow shown and the icon row made clickable so onClick
				// can open the icon picker.
				int resid = EleIconUtil.getInstance().getEleSelect("00");
				mEle_icon_ImageView.setImageResource(resid);
				mEle_icon_background_layout.setBackgroundResource(R.drawable.un_smart_ele_background);
				mSel_ele_icon_ImageView.setVisibility(View.VISIBLE);
				mEquipment_Name.setText(value);
				mEle_icon_background_layout.setClickable(true);
			}
		}


		/**
		 * Created without a Looper argument, so it runs on the thread that built the activity.
		 * Code 0 closes the sending dialog if it is open, codes 1 to 3 do nothing, and any other
		 * code shows msg.obj as a toast.
		 */
		private Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				int what = msg.what;
				switch(what){
					case 0:
					{
						if(sendDialog != null && sendDialog.isShowing()){
							sendDialog.dismiss();
						}


					}
					break;
					case 3:
					break;
					case 1:
					break;
					case 2:
					break;
					default:
					Toast.makeText(SmartHomeAddBLInfraredRemoteActivity.this, String.valueOf(msg.obj), 2).show();
					break;
				}
			}


		};


	}
