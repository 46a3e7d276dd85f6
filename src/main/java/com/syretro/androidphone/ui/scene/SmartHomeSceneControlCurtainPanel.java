/*
 * Sets a curtain's opening for a scene in steps of 10 percent, or shows the opening from a stored
 * scene command. onCreate reads the isWhere, sceneBean and numModelGuid extras before the
 * no-argument findViewById override binds the views and listeners. Each window focus change calls
 * initView, which in "edit" mode hides the controls and draws the stored value. Save writes a
 * setValue JSON from the seekbar into the shared ob field and sends it through a
 * CommonLoadingSendDialog; on message 1, mHandler writes that same JSON to the local database and
 * then finishes.
 */
package com.syretro.androidphone.ui.scene;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.ElectricBean;
import com.syretro.net.model.EncodeRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeSceneControlCurtainPanel extends BaseActivity implements View.OnClickListener {

	private Button left;// 返回键
	private Button right;// 保存键
	private TextView title;// 标题
	private SeekBar curtain_seekBar;
	private LinearLayout ranging_layout;
	private int progress;
	private RelativeLayout seekbar_layout;
	private String isWhere;
	private ElectricBean sceneBean;//装电器数据的实体类
	private String numModelGuid;
	private CommonLoadingSendDialog sendLoading;
	/**
	 * Holds the command sent on save. The handler reuses it for the database write, so it must not
	 * change between sending and message 1.
	 */
	private JSONObject ob;
	private ImageView curtaincontrol_imageview;
	/**
	 * Eleven images from 0% to 100%, indexed both by seekbar progress 0..10 and by the stored
	 * setValue divided by 10.
	 */
	private int[] curtainId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_curtain_mode_panel);
		isWhere = getIntent().getStringExtra("isWhere");
		sceneBean = (ElectricBean)getIntent().getSerializableExtra("sceneBean");
		numModelGuid = getIntent().getStringExtra("numModelGuid");
		ob=new JSONObject();
		// Calls this class's no-argument override, not the Activity's id lookup, to bind the views
		// and listeners.
		findViewById();
	}

	@Override
	protected void findViewById() {
		left = (Button) findViewById(R.id.left_Button);
		right = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		curtain_seekBar = (SeekBar) findViewById(R.id.curtain_seekBar);
		seekbar_layout = (RelativeLayout) findViewById(R.id.seekbar_layout);
		curtaincontrol_imageview = (ImageView) findViewById(R.id.curtaincontrol_imageview);
		curtainId = new int[]{R.drawable.curtain_0,R.drawable.curtain_10,R.drawable.curtain_20,
				R.drawable.curtain_30,R.drawable.curtain_40,R.drawable.curtain_50,R.drawable.curtain_60,
				R.drawable.curtain_70,R.drawable.curtain_80,R.drawable.curtain_90,R.drawable.curtain_100};
		
		title.setText("控制面板");
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		curtain_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress indexes curtainId directly, so the bar's range must stay within 0..10.
				curtaincontrol_imageview.setBackgroundResource(curtainId[progress]);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		initView();
	}

	@Override
	protected void initView() {
		// isWhere must not be null, because equals is called on it. Any value other than "edit"
		// leaves the seekbar and save button visible.
		if(isWhere.equals("edit")){
			right.setVisibility(View.GONE);
			left.setText("返回");
			seekbar_layout.setVisibility(View.GONE);
			String cmd = DBUtil.getInstance(this).queryModeToModeCmd(numModelGuid, sceneBean.num_user2ctrl2dev_guid);
			try {
				String val = new JSONObject(cmd).getString("setValue");
				if (!TextUtils.isEmpty(val)) {
					// Integer division picks the image: a stored "70" gives index 7 and
					// curtain_70, and "75" also gives 7.
					int index = Integer.valueOf(val)/10;
					curtaincontrol_imageview.setBackgroundResource(curtainId[index]);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("numModel2devGuid",sceneBean.num_model2dev_guid );//设备组与情景组关系
			params.put("numModelGuid",numModelGuid );//情景组编码
			params.put("vc2DevCode", sceneBean.vc2_dev_code);//设备编码
			
			params.put("vc2OpenFlag", "01");//开关标志
			params.put("vc2Nodeid", sceneBean.vc2_nodeid);//节点ID
			try {
				// Progress 4 is stored as the string "40", which initView later reads back as
				// image index 4.
				ob.put("setValue", curtain_seekBar.getProgress()*10+"");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.put("modelCmd", ob.toString());//情景指令
			
			int[] to = new int[]{
					1
			};
			if(sendLoading ==null ||!sendLoading.isShowing()){
				sendLoading = new CommonLoadingSendDialog(this, mHandler, params, 66100,to);
				sendLoading.show();
			}
			break;
		}
	}
	
	/**
	 * The field is created with the activity, before onCreate, so it already exists when onClick
	 * passes it to the dialog. Message 0 only dismisses a showing dialog.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (sendLoading != null && sendLoading.isShowing()) {
					sendLoading.dismiss();
				}
				break;
			case 1:
				// Saves the same JSON that was sent, keyed by scene guid and device guid, and only
				// when message 1 arrives.
				DBUtil.getInstance(SmartHomeSceneControlCurtainPanel.this).updateModeDuyaDevFlag(ob.toString(), numModelGuid, sceneBean.num_user2ctrl2dev_guid);
				finish();
				break;
			default:
				break;
			}
		}
	};

}
