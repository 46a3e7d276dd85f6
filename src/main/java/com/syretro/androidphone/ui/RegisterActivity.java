/*
 * Registers a new account from a form with a user name, the password entered twice, a phone
 * number, an SMS code, a city and a gateway code, which is not checked locally and can be filled
 * by scanning a QR code through CaptureActivity. The code button sends a request through HttpUtils
 * and starts a Timer. The timer's ticks and the SendVal callbacks reach the UI only as messages to
 * the shared handler. The register button works only while the agreement box is checked. After
 * local checks it hands the parameters to CommonLoadingSendDialog, and a reply with flag "1"
 * returns the name and password to the caller through setResult.
 */
package com.syretro.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.scanning.CaptureActivity;
import com.syretro.androidphone.util.EditVerifyTools;
import com.syretro.androidphone.widgets.dialog.CityWheelDialog;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CityWheelDialog.OnClickButton {

	private Button saoButton;
	private EditText name, passwd, repasswd, gateway;
	private EditText phone_num, verify;
	private Button left, verify_button;
	private Button right;
	private TextView title;
	/**
	 * Seconds left before the code button re-enables, where 60 means idle. MyTimeTask decrements
	 * it on the timer thread and resets it to 60 once it reaches 1.
	 */
	private int countdown = 60;

	private String name_text, pd, repd, gateway_text;
	private String phoneNum, verifCode;
	/**
	 * Request code for the scanner activity; onActivityResult acts only on results that carry it.
	 */
	private final int TWO_DIMENSIONALCODEREQCODE = 1010;
	private CommonLoadingSendDialog sendLoading;
	private Timer timer;
	private RelativeLayout select_city_layout;
	private TextView select_city_text;
	private CheckBox agree;
	private Button register_button;
	private TextView agreement;
	/**
	 * cityGuid is set only by onClickButton, together with the visible city text.
	 */
	private String city, cityGuid;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);

		// Views are wired here, not in the empty BaseActivity hooks below.
		findView();
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	private void findView() {
		agree = (CheckBox) findViewById(R.id.agree);
		agreement = (TextView) findViewById(R.id.register_agreement);
		agreement.setOnClickListener(this);
		left = (Button) findViewById(R.id.left_Button);
		left.setOnClickListener(this);
		right = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		right.setVisibility(View.GONE);
		title.setText("新用户注册");
		
		select_city_layout = (RelativeLayout) findViewById(R.id.select_city_layout);
		select_city_text = (TextView) findViewById(R.id.select_city_text);
		
		name = (EditText) findViewById(R.id.register_username);
		passwd = (EditText) findViewById(R.id.register_password);
		repasswd = (EditText) findViewById(R.id.register_repassword);
		gateway = (EditText) findViewById(R.id.register_gateway);

		phone_num = (EditText) findViewById(R.id.register_phone);
		verify = (EditText) findViewById(R.id.register_verification);
		verify_button = (Button) findViewById(R.id.register_verification_button);
		register_button = (Button) findViewById(R.id.register_button);
		register_button.setOnClickListener(this);
		// This must come after setOnClickListener, which makes a view clickable again. It keeps
		// the button inert until the agreement box is checked.
		register_button.setClickable(false);
		verify_button.setOnClickListener(this);
		select_city_layout.setOnClickListener(this);
		
		register_button.setTextColor(getResources().getColor(R.color.common_grayColor));
		// Input limits: 11 characters for the phone, 20 for the name, 30 for each password and 16
		// for the gateway code.
		EditVerifyTools.inputUserPhoneNumConfine(this, phone_num, 11);
		EditVerifyTools.inputUserNameConfine(this, name, 20);
		EditVerifyTools.inputPasswordConfine(this, passwd, 30);
		EditVerifyTools.inputPasswordConfine(this, repasswd, 30);
		
		EditVerifyTools.inputNumEnchar(this, gateway, 16);

		saoButton = (Button) findViewById(R.id.saosao_button);
		saoButton.setOnClickListener(this);
		
		agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Clickability and colour change together, so the button looks disabled whenever
				// it is.
				if (isChecked) {
					register_button.setClickable(true);
					register_button.setTextColor(getResources().getColor(R.color.common_top_background));
				} else {
					register_button.setClickable(false);
					register_button.setTextColor(getResources().getColor(R.color.common_grayColor));
				}
			}
		});
	}

	/**
	 * Runs on the thread that created the activity, so the timer thread and the network callbacks
	 * post here instead of touching views. The what codes are -1 for failure text, 1 for the
	 * registration reply, 2 for a countdown tick and 3 for code sent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				//界面提示失败
				Toast.makeText(RegisterActivity.this, String.valueOf(msg.obj),
						2).show();
				break;
			case 1: {
				Entity _user = (Entity) msg.obj;
				// Flag "1" means success, and the caller receives the entered name and the plain
				// password in a Bundle under "register". Any other flag shows the server's
				// message.
				if ("1".equals(_user.flag)) {
					//界面提示成功
					Toast.makeText(RegisterActivity.this, "注册成功",
							2).show();
					Bundle bundle = new Bundle();
					bundle.putString("name", name_text);
					bundle.putString("pd", pd);
					setResult(RESULT_OK, new Intent().putExtra("register",
							bundle));
					finish();
				} else {
					Toast.makeText(RegisterActivity.this, _user.message,
							2).show();
				}
				break;

			}
			case 2: {
				// The last tick is sent when countdown is 1, but MyTimeTask may reset it to 60
				// before this runs, so both values restore the button. The ticks show 59, 58 and
				// so on down to 2, and then the original text returns.
				if (1 == countdown || countdown == 60) {
					verify_button.setTextColor(getResources().getColor(
							R.color.common_top_background));
					verify_button.setText("发送验证码");
					verify_button.setEnabled(true);
				} else {
					verify_button.setText(new StringBuilder(String
							.valueOf(countdown)).append("秒后重新发送").toString());
				}
			}
				break;
			case 3:
				Toast.makeText(RegisterActivity.this, "验证码已发送，有效期为15分钟",
						2).show();
				break;
			}
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.register_verification_button: {
			// Zero from network_Identification means no connection, and nothing is sent.
			if ((Utils.network_Identification(RegisterActivity.this) == 0)) {//判断是否有网络
				Toast.makeText(RegisterActivity.this,
						this.getString(R.string.abnormal_net),
						2).show();
				break;
			}
			// Accepts exactly 11 digits starting with 1; the same pattern guards registration.
			Pattern p = Pattern.compile("^1[0-9]{10}$");
			Matcher m = p.matcher(phone_num.getText().toString().trim());
			if (!m.matches()) {
				Toast.makeText(RegisterActivity.this, "请填写正确的手机号码",
						2).show();
				break;
			}
			SendVal sendVeriCode = new SendVal();
			sendVeriCode.interfaceType = 65812;
			EncodeRequestParams verifyParams = new EncodeRequestParams();
			verifyParams.put("vc2TelephoneNumber", phone_num.getText()
					.toString().trim());
			verifyParams.put("vc2Type", "register");
			verifyParams.put("vc2TerminalType", "aphone");
			sendVeriCode.setParams(verifyParams);
			HttpUtils.getInstance().sendVerificationCode(this, sendVeriCode);
			// The button is disabled before the first tick, so repeated taps cannot send a second
			// request or start a second timer.
			verify_button.setEnabled(false);
			verify_button.setTextColor(getResources().getColor(
					R.color.common_grayColor));
			verify_button.setText("60秒后重新发送");
			timer = new Timer();
			// The first tick comes after 500 ms and then one every second. Starting from 60, the
			// button re-enables after 59 ticks, about 58.5 s.
			timer.schedule(new MyTimeTask(), 500, 1000);
		}
			break;
			
		case R.id.select_city_layout:
			// Shows a full-width, content-height dialog with no decor padding; the chosen city
			// comes back through onClickButton.
			CityWheelDialog cwd = new CityWheelDialog(this);
			cwd.setOnButtonOnclick(this);
			Window win = cwd.getWindow();
	        win.getDecorView().setPadding(0, 0, 0, 0);
	        WindowManager.LayoutParams lp = win.getAttributes();
	        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        win.setAttributes(lp);
			cwd.show();
			break;
		case R.id.saosao_button:
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			startActivityForResult(openCameraIntent, TWO_DIMENSIONALCODEREQCODE);
			break;
		case R.id.register_button: {
			if ((Utils.network_Identification(RegisterActivity.this) == 0)) {
				Toast.makeText(RegisterActivity.this,
						this.getString(R.string.abnormal_net),
						2).show();
				break;
			}
			//验证用户名
			name_text = name.getText().toString();
			phoneNum = phone_num.getText().toString().trim();
			pd = passwd.getText().toString();
			repd = repasswd.getText().toString();
			gateway_text = gateway.getText().toString();
			verifCode = verify.getText().toString().trim();
			city = select_city_text.getText().toString().trim();
			// The checks run in this order and stop at the first failure with a toast: name of at
			// least 6 characters, valid phone, 6-character code, city chosen, password of at least
			// 6, then confirmation of at least 6 and equal to the password.
			if (name_text.length() < 6) {
				Toast.makeText(RegisterActivity.this, "用户名不能少于6位",
						2).show();
				break;
			}
			Pattern ph = Pattern.compile("^1[0-9]{10}$");// 手机
			if (!ph.matcher(phoneNum).matches()) {
				Toast.makeText(RegisterActivity.this, "请输入完整手机号码",
						2).show();
				break;
			}
			if (verifCode.length() != 6) {
				Toast.makeText(RegisterActivity.this, "验证码不正确",
						2).show();
				break;
			}
			if (TextUtils.isEmpty(city)) {
				Toast.makeText(RegisterActivity.this, "请选择您所在的地区",
						2).show();
				break;
			}
			if (pd.length() < 6) {
				Toast.makeText(RegisterActivity.this, "密码不能少于6位",
						2).show();
				break;
			}
			if (repd.length() < 6) {
				Toast.makeText(RegisterActivity.this, "两次输入密码不一致",
						2).show();
				break;
			}
			if (!(pd.equals(repd))) {
				Toast.makeText(RegisterActivity.this, "两次输入密码不一致",
						2).show();
				break;
			}
			EncodeRequestParams params = new EncodeRequestParams();
			params.put("vc2UserAccount", name_text);
			// Only the MD5 of the password is sent; the plain value stays in pd for the result
			// bundle.
			params.put("vc2Pwd", Utils.md5(pd));
			params.put("vc2CtrlCode", gateway_text);
			params.put("vc2TelephoneNumber", phoneNum);
			params.put("vc2Code", verifCode);
			params.put("vc2AreaPath", cityGuid);
			params.put("vc2Address", city);
			int[] flags = { 1 };
			// A dialog that is still showing means a request is in flight, so a second tap does
			// nothing.
			if (sendLoading == null || !sendLoading.isShowing()) {
				sendLoading = new CommonLoadingSendDialog(
						RegisterActivity.this, handler, params,
						65792, flags);
				sendLoading.show();
			}

		}
			break;
		case R.id.register_agreement:
			Intent agreement = new Intent(RegisterActivity.this, SmartHomeAgreementActivity.class);
			startActivity(agreement);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled scans and other request codes are ignored, and the scanned text replaces the
		// gateway field.
		if (requestCode == TWO_DIMENSIONALCODEREQCODE
				&& resultCode == RESULT_OK) {
			switch (requestCode) {
			case TWO_DIMENSIONALCODEREQCODE: {
				String result = data.getExtras().getString("result");
				gateway.setText(result);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Runs on the Timer's background thread. It only changes countdown and posts what 2, leaving
	 * view updates to the handler.
	 */
	public class MyTimeTask extends TimerTask {

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 2;
			countdown--;
			handler.sendMessage(msg);
			// Cancels after the tick that reaches 1 and resets to 60, so the next send starts a
			// fresh 60-second count.
			if (1 == countdown) {
				timer.cancel();
				countdown = 60;
			}
		}

	}

	/**
	 * Callback for the verification-code request; success and failure go to the handler as what 3
	 * and -1.
	 */
	private class SendVal extends ShortConnectionResponseDAO {

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object object) {
			Message msg = handler.obtainMessage();
			msg.obj = object;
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
			// The exception message becomes the toast text, and a null message shows as "null"
			// through String.valueOf.
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClickButton(String city, String cityGuid) {
		select_city_text.setText(city);
		this.cityGuid = cityGuid;
	}
}
