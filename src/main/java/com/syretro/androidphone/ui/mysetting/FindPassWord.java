/*
 * Resets a forgotten password using a phone number, an SMS code and a new password typed twice.
 * The verify button follows BindPhoneNum's flow with type "reset": SendVal posts what 3 or -1, and
 * MyTimeTask drives the same 60-second countdown through what 2. The submit button validates every
 * field, hashes the password with Utils.md5 and opens a CommonLoadingSendDialog with flag 1. The
 * handler's case 1 reads the result as an Entity and finishes only when its flag is "1". Both
 * buttons stop with a toast when Utils.network_Identification returns 0.
 */
package com.syretro.androidphone.ui.mysetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.Entity;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPassWord extends BaseActivity implements OnClickListener {
	private TextView title;
	private Button left, right, findPd_button, verify_button;
	/**
	 * Countdown seconds, decremented by MyTimeTask on the timer thread and read by the handler; 60
	 * means no countdown is running.
	 */
	private int t = 60;
	private Timer timer;
	private EditText phone_num, passwd, repasswd, verify;
    private CommonLoadingSendDialog sendLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword_activity);
		findView();
	}

	private void findView() {
		left = (Button) findViewById(R.id.left_Button);
		left.setOnClickListener(this);
		right = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		right.setVisibility(View.GONE);
		title.setText("找回密码");
		verify_button = (Button) findViewById(R.id.findPd_verification_button);
		verify_button.setOnClickListener(this);
		findPd_button = (Button) findViewById(R.id.findPd_button);
		findPd_button.setOnClickListener(this);
		phone_num = (EditText) findViewById(R.id.findPd_phone);
		passwd = (EditText) findViewById(R.id.findPd_password);
		repasswd = (EditText) findViewById(R.id.findPd_repassword);
		verify = (EditText) findViewById(R.id.findPd_verification);
		// Passes input caps to EditVerifyTools: 11 for the phone field and 30 for each password
		// field.
		EditVerifyTools.inputUserPhoneNumConfine(this, phone_num, 11);
		EditVerifyTools.inputPasswordConfine(this, passwd, 30);
		EditVerifyTools.inputPasswordConfine(this, repasswd, 30);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void findViewById() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;

		case R.id.findPd_verification_button:
			if (Utils.network_Identification(this) == 0) {
				Toast.makeText(this, getString(R.string.abnormal_net),
						2).show();
			} else {
				Pattern p = Pattern.compile("^1[0-9]{10}$");// 匹配是否 是手机号
				Matcher m = p.matcher(phone_num.getText().toString().trim());
				// The number must be eleven digits starting with 1 after trimming; anything else
				// gets a toast and no request.
				if (!m.matches()) {
					Toast.makeText(this, "请填写正确的手机号码", 2).show();
				} else {
					SendVal sendVeriCode = new SendVal();
					sendVeriCode.interfaceType = 65812;
					EncodeRequestParams params = new EncodeRequestParams();
					params.put("vc2TelephoneNumber", phone_num.getText()
							.toString().trim());
					params.put("vc2Type", "reset");
					params.put("vc2TerminalType", "aphone");
					sendVeriCode.setParams(params);
					HttpUtils.getInstance().sendVerificationCode(this,
							sendVeriCode);
					// Disabling the button before the first tick keeps a second tap from starting
					// another Timer.
					verify_button.setEnabled(false);
					verify_button.setTextColor(getResources().getColor(
							R.color.common_grayColor));
					verify_button.setText("60秒后重新发送");
					timer = new Timer();
					// The first tick comes after 500 ms, then one every second. Going from 60 down
					// to 1 takes 59 ticks, after which the task cancels the timer and resets t.
					timer.schedule(new MyTimeTask(), 500, 1000);
      }
			}
			break;

		case R.id.findPd_button:
			if (Utils.network_Identification(this) == 0) {
				Toast.makeText(this, getString(R.string.abnormal_net),
						2).show();
			} else {
				String phone_text = phone_num.getText().toString().trim();
				String passwd_text = passwd.getText().toString().trim();
				String repasswd_text = repasswd.getText().toString().trim();
				String verify_text = verify.getText().toString().trim();
				
				// 判断手机号码
                 String regex = "^1[0-9]{10}$"; 
                 Pattern ph = Pattern.compile(regex);
                 Matcher mh = ph.matcher(phone_text);
              // Returns early when the number fails the format test, so none of the later checks
              // run.
              if(!mh.matches()){ 
           	   Toast.makeText(FindPassWord.this, "请输入完整手机号码", 2).show();
            	   return;
              } 

				// Checks run in order: a six-character code, a password of at least 6, a
				// confirmation of at least 6, then equality. For example, "abcdef" confirmed as
				// "abc" fails at the length step and shows the mismatch text.
				if (verify_text.length() != 6) {
					Toast.makeText(this, "验证码不正确", 2).show();
				}

				else if (passwd_text.length() < 6) {
					Toast.makeText(this, "密码不能少于6位", 2).show();
				}

				else if (repasswd_text.length() < 6) {
					Toast.makeText(this, "两次输入密码不一致", 2).show();
				}

				else if (!passwd_text.equals(repasswd_text)) {
					Toast.makeText(this, "两次输入密码不一致", 2).show();
				}

				else {
					EncodeRequestParams params = new EncodeRequestParams();
					params.put("vc2TelephoneNumber", phone_text.trim());
					// Only the Utils.md5 result of the trimmed password is sent, never the typed
					// text.
					params.put("vc2Pwd", Utils.md5(passwd_text));
					params.put("vc2Code", verify_text);
					int[] flag = {1};
					// Returns while an earlier dialog is still showing, so repeated taps send one
					// reset request.
					if (sendLoading != null && sendLoading.isShowing()) {
						return;
					}
					sendLoading = new CommonLoadingSendDialog(this, handler, params,
							65813, flag);
					sendLoading.show();
				}
			}
			break;
		}

	}

	private class SendVal extends ShortConnectionResponseDAO {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object object) {
			Message msg = handler.obtainMessage();
			msg.obj = object;
			// Posts what 3, which keeps it apart from case 1, where msg.obj is cast to Entity for
			// the reset result.
			msg.what = 3;
			handler.sendMessage(msg);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFail(Exception e) {
			Message msg = handler.obtainMessage();
			msg.what = -1;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		}
	}

	public class MyTimeTask extends TimerTask {

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 2;
			t = t - 1;
			handler.sendMessage(msg);
			// The message is sent before t is reset, so the handler may read either 1 or 60 for
			// the last tick; it accepts both.
			if (1 == t) {
				timer.cancel();
				t = 60;
			}

		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Entity user = (Entity) msg.obj;
				// Only flag "1" counts as success and closes the screen. Otherwise the Entity's
				// message is shown and the form stays open for another try.
				if ("1".equals(user.flag)) {
					Toast.makeText(FindPassWord.this, "重置密码成功", 2).show();
					finish();
				} else {
					Toast.makeText(FindPassWord.this, user.message, 2).show();
				}
				break;
			case -1:
				Toast.makeText(FindPassWord.this, String.valueOf(msg.obj),
						2).show();
				break;
			case 2:
				// Either end value restores the button's colour, text and clickability. Any other
				// value shows the remaining seconds.
				if (1 == t || 60 == t) {
					verify_button.setTextColor(getResources().getColor(
							R.color.common_top_background));
					verify_button.setText("发送验证码");
					verify_button.setEnabled(true);

				} else {
					verify_button.setText(String.valueOf(t) + "秒后重新发送");
				}
				break;
			case 3:
				Toast.makeText(FindPassWord.this, "验证码已发送，有效期为15分钟",
						2).show();
				break;
			// What 0 is ignored. Any code not handled above shows msg.obj as text.
			case 0:
				break;
			default:
				Toast.makeText(FindPassWord.this, String.valueOf(msg.obj),
						2).show();
				break;
			}

		}

	};

}
