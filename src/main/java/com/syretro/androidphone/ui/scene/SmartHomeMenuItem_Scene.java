/*
 * Shows the user's scene modes from the local database and lets rows be deleted in an edit mode.
 * On create it compares a locally stored sync code with the one held in the user object, and only
 * when they differ does it request the mode list through a loading dialog, as pull-to-refresh also
 * does. The dialog reports back through handler, which replaces this user's rows in the modes
 * table, rebuilds the list and writes the sync code into the userinfo row. The adapter calls back
 * into getmode to delete a mode, after which the list is re-read from the database and rebound.
 */
package com.syretro.androidphone.ui.scene;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.SceneControlAdapter;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.RefreshListView;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ModeBean;
import com.syretro.net.model.ModeListBean;
import com.syretro.net.model.QueryUserModelDevPortRes;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeMenuItem_Scene extends BaseActivity implements
		View.OnClickListener, SceneControlAdapter.Mode {
	private Button left_Button;
	private Button right_Button;
	private TextView common_title_TextView;
	private RefreshListView mainListView = null;

	private Context mContext = null;

	/**
	 * Modes read from the database; the field is replaced rather than merged on every reload, and
	 * the adapter is rebound after each replacement.
	 */
	private List<ModeBean> mList;
	/**
	 * Passed to the adapter on every rebind; toggled by the right button and forced back to false
	 * by setTextViewCount when no modes remain.
	 */
	private boolean isCanEdit = false;
	private SceneControlAdapter sceneControlAdapter;
	/**
	 * Kept so that a new request is not started while a dialog is still showing.
	 */
	private CommonLoadingSendDialog sendLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthomemenuitem_scene);
		mContext = this;
		// Views must be looked up before initView binds the list, and upData runs last because its
		// reply calls initView again.
		findViewById();
		initView();
		upData();
	}

	// 判断是否上传同步
	private void upData() {
		UserInfoBean user = UserInfoBean.getInstance();
		// Element 2 of the returned array is taken as the local sync code for this screen.
		int usercode = DBUtil.getInstance(this).querySynCode(user.getVc2_user_account())[2];
		LogUtil.e("syreTro", "同步码 === " + usercode+"....user syn = "+user.getNum_tmnlmodelsyncode());
		// With an empty user code no request is sent; when both codes are equal the screen just
		// shows what the database already holds.
		if (!TextUtils.isEmpty(user.getNum_tmnlmodelsyncode())) {
			if (usercode != Integer.valueOf(user.getNum_tmnlmodelsyncode())) {
				queryModeListData();
			}
		}
	}

	private void queryModeListData() {
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2UserAccount", UserInfoBean.getInstance()
				.getVc2_user_account());
		int[] f = { 1 };
		// A pull-to-refresh during a running request reuses the showing dialog instead of sending
		// a duplicate.
		if (sendLoading == null || !sendLoading.isShowing()) {
			sendLoading = new CommonLoadingSendDialog(this, handler, params,
					66096, f);
			sendLoading.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.right_Button:
			if (!isCanEdit) {
				isCanEdit = true;
				right_Button.setText(R.string.finish);
				// Both branches rebind the same list with the new flag so every row is redrawn in
				// the other mode, and the button label switches between the finish and editors
				// strings.
				sceneControlAdapter.setSourceData(mList, isCanEdit, this);
				mainListView.setAdapter(sceneControlAdapter);
			} else {
				isCanEdit = false;
				right_Button.setText(R.string.editors);
				sceneControlAdapter.setSourceData(mList, isCanEdit, this);
				mainListView.setAdapter(sceneControlAdapter);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		mainListView = (RefreshListView) findViewById(R.id.sceneControl_ListView);
		left_Button.setText(R.string.Return);
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// Also rerun after a sync, so it builds a fresh adapter and listener each time; the title
		// gets the count in parentheses, e.g. three modes give the scene_mode text followed by
		// (3).
		mList = DBUtil.getInstance(this).queryModes();
		sceneControlAdapter = new SceneControlAdapter(this);
		sceneControlAdapter.setSourceData(mList, isCanEdit, this);
		mainListView.setAdapter(sceneControlAdapter);
		// Only pull-down refresh is active, and it requests from the server whether or not the
		// sync codes differ.
		mainListView.setPullLoadEnable(false);
		if (mList.size() != 0) {
			common_title_TextView.setText(getString(R.string.scene_mode)
					+ "(" + mList.size() + ")");
			common_title_TextView.setText(getResources().getString(
					R.string.scene_mode)
					+ "(" + mList.size() + ")");
		} else {
			common_title_TextView.setText(getString(R.string.scene_mode));
			common_title_TextView.setText(getResources().getString(
					R.string.scene_mode));
		}
		mainListView
				.setXListViewListener(new RefreshListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						queryModeListData();
					}

					@Override
					public void onLoadMore() {

					}
				});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (null != sceneControlAdapter) {
			mList = new ArrayList<ModeBean>();
			mList.clear();
			mList = DBUtil.getInstance(this).queryModes();
			sceneControlAdapter.setSourceData(mList, isCanEdit, this);
			mainListView.setAdapter(sceneControlAdapter);
		}
		if (null != common_title_TextView && mList != null
				&& 0 != mList.size()) {
			common_title_TextView.setText("场景模式" + "(" + mList.size() + ")");
		}
	}

	/**
	 * Sets the task flag on every loaded mode whose guid matches; nothing is written to the
	 * database or rebound here.
	 */
	public void addTimeTaskChange(String modeGuid, String setTask_flag) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).num_model_guid.equals(modeGuid)) {
				mList.get(i).num_setTask_flag = setTask_flag;
			}
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed for every result before the result type is examined.
			if (sendLoading != null && sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
			switch (msg.what) {
			// A result of 0 is ignored without stopping the refresh indicator.
			case 0:
				break;
			case 1:
				ModeListBean modeBean = (ModeListBean) msg.obj;
				// This local list shadows the field and holds the rows from the server reply.
				List<QueryUserModelDevPortRes> mList = modeBean.modeList;
				String userid = UserInfoBean.getInstance().getNum_user_guid();
				// All of this user's rows are cleared first, so the table mirrors the server list
				// instead of gaining duplicates on each sync.
				DBUtil.getInstance(SmartHomeMenuItem_Scene.this)
						.deleteDataAll("modes",
								"num_user_guid = ?",
								new String[] { userid });
				for (int i = 0; i < mList.size(); i++) {
					ContentValues values = new ContentValues();
					values.clear();
					values.put("num_user2ctrl2dev_guid",
							mList.get(i).num_user2ctrl2dev_guid);
					values.put("vc2_dev_name", mList.get(i).vc2_dev_name);
					values.put("vc2_equtype_code",
							mList.get(i).vc2_equtype_code);
					values.put("vc2_dev_flag", mList.get(i).vc2_dev_flag);
					values.put("num_model_guid", mList.get(i).num_model_guid);
					values.put("num_model2dev_guid",
							mList.get(i).num_model2dev_guid);
					values.put("vc2_img_type", mList.get(i).vc2_img_type);
					values.put("vc2_model_name",
							mList.get(i).vc2_model_name);
					values.put("vc2_smartequ_modecmd",
							mList.get(i).vc2_smartequ_modecmd);
					values.put("num_user_guid", UserInfoBean.getInstance()
							.getNum_user_guid());
					DBUtil.getInstance(SmartHomeMenuItem_Scene.this)
							.insertDataNoSynCode(values, 3);
				}
				// The list is rebuilt from the rows just written.
				initView();
				// 同步码写入用户表
				ContentValues values = new ContentValues();
				values.put("modecode", UserInfoBean.getInstance()
						.getNum_tmnlmodelsyncode());
				DBUtil.getInstance(SmartHomeMenuItem_Scene.this).updateData(
						"userinfo", values,
						"name = ?",
						new String[] { UserInfoBean.getInstance()
								.getVc2_user_account() });
				mainListView.stopRefresh();
				break;
			default:
				// Any other result shows msg.obj as text in a toast.
				Toast.makeText(mContext, msg.obj + "", Toast.LENGTH_SHORT).show();
				mainListView.stopRefresh();
				break;
			}
		};
	};

	private void setTextViewCount(List<ModeBean> modeBeans) {
		// When the list is empty the screen leaves edit mode and resets the button label.
		if (modeBeans.size() != 0) {
			common_title_TextView.setText("场景模式" + "(" + modeBeans.size() + ")");
		} else {
			common_title_TextView.setText("场景模式");
			isCanEdit = false;
			right_Button.setText(R.string.editors);
		}
	}

	@Override
	public void getmode(int position) {
		boolean b = DBUtil.getInstance(this).deleteMode(
				mList.get(position).num_model_guid);
		LogUtil.d("", b + "");
		if (mList != null || mList.size() != 0) {
			mList.clear();
		}
		mList = DBUtil.getInstance(this).queryModes();
		setTextViewCount(mList);
		sceneControlAdapter.setSourceData(mList, isCanEdit, this);
		mainListView.setAdapter(sceneControlAdapter);
	}
}
