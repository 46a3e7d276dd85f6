/*
 * Lists the ModeEle rows of one scene. onCreate reads the scene guid and name from the intent
 * extras keyed by SCENE_GUID and SCENE_NAME, then initUI looks up the scene's rows in the local
 * database. It shows them through SmarthoneSceneModeDetailAdapter, with the scene name as the
 * title.
 */
package com.syretro.androidphone.ui.scene;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SmarthoneSceneModeDetailAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.net.model.ModeEle;

import java.util.List;

/**
 * 
 * 情景详情列表
 * 
 */
public class SmartHomeMenuItem_SceneModeDetail extends BaseActivity implements
		View.OnClickListener {

	private ListView mainListView;// 主体列表
	private Button backButton;// 返回键
	private TextView titleTextView;// 标题

	private String numModelGuid;
	private String sceneName;
	/**
	 * These are the intent extra keys for the scene guid and name. onCreate reads them before
	 * initUI runs the query, so the caller must supply both.
	 */
	public final String SCENE_GUID = "SCENE_GUID";
	public final String SCENE_NAME = "SCENE_NAME";
	private CommonLoadingDialog progress;
	private SmarthoneSceneModeDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_mode_detail_layout);
		CommonActivityManager.getActivityManager().pushActivity(this);
		numModelGuid = getIntent().getStringExtra(SCENE_GUID);
		sceneName = getIntent().getStringExtra(SCENE_NAME);
		initUI();
	}

	private void initUI() {
		backButton = (Button) findViewById(R.id.left_Button);
		backButton.setText(getResources().getString(R.string.Return));
		backButton.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.common_title_TextView);
		((Button)findViewById(R.id.right_Button)).setVisibility(View.GONE);
		mainListView = (ListView) findViewById(R.id.common_sub_ListView);
		
		// The query runs on the main thread while the screen is created, and the adapter receives
		// the guid along with the rows.
		List<ModeEle> mBean = DBUtil.getInstance(this).queryModesToEqus(numModelGuid);
		adapter = new SmarthoneSceneModeDetailAdapter(this);
		adapter.setSourceData(mBean,numModelGuid);
		mainListView.setAdapter(adapter);
		titleTextView.setText(sceneName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			// Back simply closes the screen and returns no result.
			finish();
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
