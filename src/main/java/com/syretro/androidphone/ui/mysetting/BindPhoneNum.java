/*
 * Lets the user replace the bound phone number by requesting a verification code and then
 * submitting the number with that code, with both requests reporting back to one main-thread
 * Handler. The verify button checks connectivity and the number's format, then sends a "bind" code
 * request. Its SendVal callbacks post what 1 or -1. The button then disables itself and starts a
 * Timer whose MyTimeTask posts what 2 each second to drive a countdown label. The bind button
 * checks the number and a six-character code, then opens a CommonLoadingSendDialog with the
 * handler and flag 3. The handler's case 3 stores the number in UserInfoBean and closes the
 * screen.
 */
package com.syretro.androidphone.ui.mysetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneNum extends BaseActivity implements OnClickListener {
	private TextView title, phView;
	private Button left_Button, right_Button, bindPh, verify_button;
	private TextView verify_phnum;
	/**
	 * Countdown seconds. MyTimeTask decrements it on the timer thread, and the handler reads it
	 * for the label; 60 means no countdown is running.
	 */
	private int t = 60;
	private Timer timer;
	private CommonLoadingSendDialog sendLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphonenum);
		initView();
	}

	@Override
	protected void initView() {
		bindPh = (Button) findViewById(R.id.bindph_button);
		phView = (TextView) findViewById(R.id.bindph_phnum);
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		verify_button = (Button) findViewById(R.id.bindph_verify_button);
		verify_phnum = (TextView) findViewById(R.id.bindph_verifiy_phnum);
		
		
		right_Button.setVisibility(View.GONE);
		title.setText("更换手机号");

		verify_button.setOnClickListener(this);
		left_Button.setOnClickListener(this);
		bindPh.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.bindph_verify_button:
			if (Utils.network_Identification(this) == 0) {
				Toast.makeText(this, getString(R.string.abnormal_net),
						2).show();
			} else {
				// Accepts exactly eleven digits starting with 1 after trimming: "1" followed by
				// ten digits passes, while ten digits or a "+86" prefix fails.
				Pattern p = Pattern.compile("^1[0-9]{10}$");// 匹配是否 是手机号
				Matcher m = p.matcher(phView.getText().toString().trim());
				if (!m.matches()) {
					Toast.makeText(this, "请填写正确的手机号码", 2).show();
				} else {
					SendVal sendVeriCode = new SendVal();
					sendVeriCode.interfaceType = 65812;
					EncodeRequestParams params = new EncodeRequestParams();
					params.put("vc2TelephoneNumber", phView.getText()
							.toString().trim());
					params.put("vc2Type", "bind");
					params.put("vc2TerminalType", "aphone");
					sendVeriCode.setParams(params);
					HttpUtils.getInstance().sendVerificationCode(this,
							sendVeriCode);
					// The button is disabled before the first tick, so a second tap cannot start
					// another Timer while this one runs.
					verify_button.setEnabled(false);
					verify_button.setTextColor(getResources().getColor(
							R.color.common_grayColor));
					verify_button.setText("60秒后重新发送");
					timer = new Timer();
					// The first tick comes after 500 ms, then one every second. On that tick t
					// goes from 60 to 59 and the label reads "59秒后重新发送". After 59 ticks t reaches
					// 1, the timer is cancelled and t is reset to 60.
					timer.schedule(new MyTimeTask(), 500, 1000);
      }
			}
			break;
		case R.id.bindph_button:
			Pattern ph = Pattern.compile("^1[0-9]{10}$");// 匹配是否 是手机号
			Matcher mh = ph.matcher(phView.getText().toString().trim());

			// Checks stop at the first failure: the number format, then a code of exactly six
			// characters after trimming. Only the code's length is tested here.
			if (!mh.matches()) {
				Toast.makeText(this, "请输入完整手机号码", 2).show();
			}

			else if (verify_phnum.getText().toString().trim().length() != 6) {
				Toast.makeText(this, "验证码不正确", 2).show();
			}

			else {

				EncodeRequestParams params = new EncodeRequestParams();
				String phnum = phView.getText().toString().trim();
				String phverify = verify_phnum.getText().toString().trim();
				params.put("vc2TelephoneNumber", phnum);
				params.put("vc2Code", phverify);
				int[] flag = {3};
				// Returns while an earlier dialog is still showing, so repeated taps do not send
				// the bind request twice.
				if (sendLoading != null && sendLoading.isShowing()) {
					return;
				}
				// Flag 3 equals the handler case that records the new number and finishes.
				sendLoading = new CommonLoadingSendDialog(this, handler, params,
						65861, flag);
				sendLoading.show();
			}
			break;
		}
	}

	@Override
	protected void findViewById() {

	}

	/**
	 * Callbacks for the code request. They only forward to the handler, as what 1 on success or as
	 * what -1 carrying the exception message, so the toasts appear on the main thread.
	 */
	private class SendVal extends ShortConnectionResponseDAO {
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object object) {
			Message msg = handler.obtainMessage();
			msg.obj = object;
			msg.what = 1;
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
			// The message is sent before t is reset, so when the handler reads t it may already
			// see 60 instead of 1. The handler treats both values as the end of the countdown.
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
				Toast.makeText(BindPhoneNum.this, "验证码已发送，有效期为15分钟",
						2).show();
				break;
			case -1:
				Toast.makeText(BindPhoneNum.this, String.valueOf(msg.obj),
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
				// Stores the text currently in the number field, which is the validated, sent
				// number unless it was edited while the dialog was up.
				UserInfoBean.getInstance().setTelephoneNumber(phView.getText().toString().trim());
				Toast.makeText(BindPhoneNum.this, "更改手机号码成功。", 2).show();
				finish();
				break;
			}

		}

	};
}
