/*
 * Shows the version the update server reports and, when an update is offered, lets the user open a
 * dialog about it. onCreate starts the query before the views are found; this works because the
 * reply reaches handleMessage through the main-thread queue, only after onCreate has returned.
 * CheckOutUpdateTask shows a loading dialog on start, posts the TerminalProductCheckout as what 1
 * on success, 0 on finish and -1 on failure. The handler shows the version, reveals the update
 * button unless vc2_isupdate is "N", and dismisses the progress dialog on every message. The bean
 * field it stores is what the update button later passes to CustomDialog.
 */
package com.syretro.androidphone.ui.mysetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.widgets.dialog.CommonLoadingDialog;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.androidphone.widgets.dialog.CustomDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.TerminalProductCheckout;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

public class VersionActivity extends BaseActivity implements View.OnClickListener {

   private Button backButton;//返回上级按钮
   private Button update_Button;//检查更新按钮
   private TextView newVersion;//当前版本
   private String titleText = "";
   private CommonLoadingDialog progress;
   private CommonLoadingSendDialog sendLoading;
  
   @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_layout);
        CommonActivityManager.getActivityManager().pushActivity(VersionActivity.this);
        queryUpdate();
        initViews();
   }
   
   private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Stored in the field, not in onSuccess's local, because onClick later hands it to
				// CustomDialog; the button is made visible only after this assignment.
				bean = (TerminalProductCheckout) msg.obj;
				newVersion.setText(bean.vc2_version_number);
				//vc2_isupdate 为 "N" 时表示没有更新
				if(!"N".equals(bean.vc2_isupdate)){
					update_Button.setVisibility(View.VISIBLE);
				}

				break;
			case 0:
				break;
			case 2:

				break;
			default:// 网络请求失败
				Toast.makeText(VersionActivity.this, String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs after every message kind, including 0 and the failure case, so the progress
			// dialog closes whichever way the request ends.
			if (progress != null) {
				progress.dismiss();
			}
		}
	};
	
	TerminalProductCheckout bean;

	/**
	 * 检查版本更新
	 */
	private void queryUpdate() {
		CheckOutUpdateTask mCheckOutUpdateTask = new CheckOutUpdateTask();
		EncodeRequestParams params = new EncodeRequestParams();
		params.put("vc2Version", this.getString(R.string.version_code));
		mCheckOutUpdateTask.setParams(params);
		HttpUtils.getInstance().getDisableServiceAddress1(mCheckOutUpdateTask);
	}
	
	private class CheckOutUpdateTask extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {
			progress = new CommonLoadingDialog(
					VersionActivity.this);
			progress.show();
		}

		@Override
		public void onSuccess(Object object) {
			// Every answer, "N" (没有需要更新的版本) too, shows its version; the handler hides the
			// update button for "N".
			TerminalProductCheckout bean = (TerminalProductCheckout) object;
			Message msgA = handler.obtainMessage();
			msgA.obj = bean;
			msgA.what = 1;
			handler.sendMessage(msgA);
		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onFail(Exception exect) {
			handler.sendEmptyMessage(-1);
		}
	}

   /**
    * Called after queryUpdate; the fields it sets are read only by the handler and onClick, and
    * both run later from the main queue.
    */
   private void initViews() {
	   backButton = (Button)findViewById(R.id.left_Button);
	   backButton.setText(R.string.Return);
	   backButton.setOnClickListener(this);
	   update_Button = (Button)findViewById(R.id.update_version_Button);
	   update_Button.setOnClickListener(this);
	   newVersion = (TextView)findViewById(R.id.gateway_version_TextView);
	   //设置标题
	   TextView title = (TextView)findViewById(R.id.common_title_TextView);
	   title.setText("版本信息");
	   Button right = (Button)findViewById(R.id.right_Button);
	   right.setVisibility(View.GONE);
   }
   
	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:// 返回按钮
			finish();
			break;
		case R.id.update_version_Button:// 检查更新按钮
			CustomDialog dialog = new CustomDialog(this,bean);
			dialog.show();
			break;
		}
	}
}
