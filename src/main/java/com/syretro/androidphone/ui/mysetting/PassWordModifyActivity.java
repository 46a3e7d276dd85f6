/*
 * Lets the logged-in user change their password: the current password typed in must match the one
 * held in UserInfoBean, and the new one must be at least six characters after trimming and typed
 * identically twice. Only then is a request with the account and MD5 hashes of the new and old
 * passwords handed to a CommonLoadingSendDialog, which also receives the handler. A what of 1 on
 * that handler stores the new password in UserInfoBean, the application's static field and the
 * local user database. Every message, success or not, ends by dismissing the dialog.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.Utils;

public class PassWordModifyActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;// 返回按钮
	private TextView username;// 用户账号
	private EditText cP;// 当前密码
	private EditText nP;// 新密码
	private EditText oP;// 确认新密码
	private Button confirm_Button;//提交按钮
	private String titleText = "";
	private CommonLoadingSendDialog sendLoading;

	/**
	 * Created on the main thread while the activity is constructed, so its messages run on the UI
	 * thread and may touch views and show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 发送成功并将数据在本地更新
				UserInfoBean.getInstance().setVc2_user_password(
						nP.getText().toString().trim());
				// The new password is read from the field again when the reply arrives, so all
				// three stores receive whatever nP holds at that moment, trimmed the same way as
				// when it was sent.
				SyreTroNetDataApplication.password = nP.getText().toString().trim();
				ContentValues userinfo = new ContentValues();
				// The values carry the account name next to the new password for updataUserInfo.
				userinfo.put("name", UserInfoBean.getInstance().getVc2_user_account());
				userinfo.put("password", nP.getText().toString().trim());
				DBUtil.getInstance(PassWordModifyActivity.this).updataUserInfo(userinfo);
				Toast.makeText(PassWordModifyActivity.this, "密码修改成功。",2).show();
				break;
			case 0:
				break;
			// Any what other than 0 and 1 counts as a failure, and msg.obj is shown as the message
			// text.
			default:// 网络请求失败
				Toast.makeText(PassWordModifyActivity.this, String.valueOf(msg.obj)
						, Toast.LENGTH_SHORT).show();
				break;
			}
			if (sendLoading.isShowing()) {
				sendLoading.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_modify_layout);
		CommonActivityManager.getActivityManager().pushActivity(
				PassWordModifyActivity.this);
		initViews();
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {
	}

	/**
	 * Does the work of the empty findViewById and initView overrides; onCreate calls it right
	 * after setContentView, which the lookups need.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.left_Button);
		username = (TextView) findViewById(R.id.username_TextView);
		cP = (EditText) findViewById(R.id.current_password_EditText);
		nP = (EditText) findViewById(R.id.new_password_EditText);
		oP = (EditText) findViewById(R.id.conf_new_password_EditText);
		EditVerifyTools.inputPasswordConfine(PassWordModifyActivity.this, cP, 30);
		EditVerifyTools.inputPasswordConfine(PassWordModifyActivity.this, nP, 30);
		EditVerifyTools.inputPasswordConfine(PassWordModifyActivity.this, oP, 30);
		backButton.setOnClickListener(this);
		// 修改按钮设置
		confirm_Button = (Button) findViewById(R.id.confirm_Button);
		confirm_Button.setOnClickListener(this);
		// 设置标题
		TextView title = (TextView) findViewById(R.id.common_title_TextView);
		title.setText("修改密码");
		Button right = (Button) findViewById(R.id.right_Button);
		right.setVisibility(View.GONE);
		// The account is shown read-only from the same singleton that the request and the success
		// branch use.
		username.setText(UserInfoBean.getInstance().getVc2_user_account());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:// 返回按钮
			finish();
			break;
		// The checks run in order, and each failure shows a toast and stops: wrong or empty
		// current password, new password under 6, confirmation under 6, mismatch. For example,
		// with a correct current password, a new password "abc12" (5 chars) stops at the first
		// length check.
		case R.id.confirm_Button:
			//首先判断当前输入密码是否正确
			if(!TextUtils.isEmpty(cP.getText().toString().trim())&&cP.getText().toString().trim().equals(UserInfoBean.getInstance().getVc2_user_password())){
				//新密码至少6位
				if (nP.getText().toString().trim().length() < 6) {
					Toast.makeText(this, "新密码至少6位以上，仅有数字和字母。", 2).show();
					return;
				}
				if (oP.getText().toString().trim().length() < 6) {
					Toast.makeText(this, "确认新密码至少6位以上，仅有数字和字母。", 2).show();
					return;
				}//新密码和确认新密码不一样
				if (!oP.getText().toString().trim().equals(nP.getText().toString().trim())) {
					Toast.makeText(this, "新密码和确认新密码不一样。", 2).show();
					return;
				}
				//修改密码跟服务器交互
				EncodeRequestParams params = new EncodeRequestParams();
				params.put("vc2UserAccount",UserInfoBean.getInstance().getVc2_user_account());
				params.put("vc2Pwd",Utils.md5(nP.getText().toString().trim()));
				// Hashes the stored password rather than the field; the two are equal here because
				// this branch runs only on a match.
				params.put("vc2OldPwd",Utils.md5(UserInfoBean.getInstance().getVc2_user_password()));
				int friendGuid[] = { 1 };
				// A second tap while a request is showing its dialog returns here, so only one
				// dialog and request exist at a time; the checks above still run again.
				if (sendLoading != null && sendLoading.isShowing()) {
					return;
				}
				sendLoading = new CommonLoadingSendDialog(this, handler,
						params,65798, friendGuid);// 请求数据序列号
				sendLoading.show(); 
			}else{
				Toast.makeText(this, "当前密码输入错误。", 2).show();
			}
			break;
		}
	}

}
