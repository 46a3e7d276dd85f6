/*
 * Shows the locally stored appliance list for one scene mode and passes the mode's guid, icon type
 * and name from the intent to SmarthoneEditSceneModeAdapter. The FROMWAY extra sets the title and
 * the last adapter argument: 0 from the add flow passes false, and 1 from the edit flow passes
 * true. onCreate only posts message 1 or 2, and mHandler loads the list from DBUtil when that
 * message runs.
 */
package com.syretro.androidphone.ui.scene;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmarthoneEditSceneModeAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.ElectricBean;

import java.util.List;

/**
 * 1. add电器（data from database）
 */
public class SmartHomeMenuItem_EditModeEle extends BaseActivity implements View.OnClickListener {
	private int from_way_type = 0; // 0 from 新增 1 from edit
	/** key */
	private String SCENE_GUID = "SCENE_GUID";
	private String SCENE_TYPE = "SCENE_TYPE";
	private String SCENE_NAME = "SCENE_NAME";
	/** view */
	private Button backButton;
	private ListView mainListView;
	private TextView titleTextView;
	// 等待条
	private CommonLoadingDialog progress;
	/** data */
	private List<ElectricBean> mList;
	private SmarthoneEditSceneModeAdapter adapter;
	private String numModelGuid;
	private String vc2_img_type;
	private String vc2_model_name;

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 0, which is the add flow.
		from_way_type = getIntent().getIntExtra("FROMWAY", 0);
		setContentView(R.layout.edit_mode_ele_layout);
		CommonActivityManager.getActivityManager().pushActivity(this);
		// 获取从来源页面传递的参数值
		numModelGuid = getIntent().getStringExtra(SCENE_GUID);
		vc2_img_type = getIntent().getStringExtra(SCENE_TYPE);
		vc2_model_name = getIntent().getStringExtra(SCENE_NAME);
		backButton = (Button) findViewById(R.id.left_Button);
		backButton.setOnClickListener(this);
		backButton.setText(R.string.last);
		titleTextView = (TextView) findViewById(R.id.common_title_TextView);
		Button saveButton = (Button) findViewById(R.id.right_Button);
		// This screen has no save action of its own, so the right title button is hidden.
		saveButton.setVisibility(View.GONE);
		mainListView = (ListView) findViewById(R.id.common_sub_ListView);
		adapter = new SmarthoneEditSceneModeAdapter(this);
		mainListView.setAdapter(adapter);
		if (from_way_type == 0) {
			titleTextView.setText(R.string.add_scene_mode);
			// Posting instead of querying directly delays the database read until onCreate has
			// returned and the adapter is attached.
			mHandler.sendEmptyMessage(1);
		} else {
			titleTextView.setText(R.string.editors_scene_appliances);
			mHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Cases 1 and 2 differ only in the boolean passed to setSourceData. A null or empty list
	 * leaves the adapter untouched and shows a toast instead.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			switch (msg.what) {
			case 0:
				break;
			case 1:
				mList = DBUtil.getInstance(SmartHomeMenuItem_EditModeEle.this).queryEqus();
				if (null != mList && mList.size() > 0) {
					adapter.setSourceData(mList, numModelGuid, vc2_img_type, vc2_model_name, false);
				} else {
					Toast.makeText(SmartHomeMenuItem_EditModeEle.this, "请求电器列表失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				mList = DBUtil.getInstance(SmartHomeMenuItem_EditModeEle.this).queryEqus();
				if (null != mList && mList.size() > 0) {
					adapter.setSourceData(mList, numModelGuid, vc2_img_type, vc2_model_name, true);
				} else {
					Toast.makeText(SmartHomeMenuItem_EditModeEle.this, "请求电器列表失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				Toast.makeText(SmartHomeMenuItem_EditModeEle.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}

		}

	};
}
