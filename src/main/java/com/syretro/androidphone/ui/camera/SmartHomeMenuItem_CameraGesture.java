/*
 * Guards entry to a camera's live view behind either a drawn gesture pattern or the camera's view
 * password, lets the user switch between the two, and lets them set or change the pattern. Device
 * details arrive as intent extras and are forwarded to the live view when unlocking succeeds. A
 * stored flag under the key switch_true picks the mode, but only when the stored UID matches this
 * device. The gesture view's completion callback decides what a drawn pattern means by comparing
 * the current prompt text, so the prompt string marks the step of a set, confirm and save flow,
 * while switch_tf marks plain verification.
 */
package com.syretro.androidphone.ui.camera;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.util.LocusPassWordView;
import com.syretro.androidphone.widgets.DeviceInfo;

public class SmartHomeMenuItem_CameraGesture extends BaseActivity implements View.OnClickListener,TextWatcher{
	private Button left_Button,right_Button,tvReset,tvSave,security_camera_button1,security_camera_button2;
	private TextView common_title_TextView,camera_text,security_camera_error,security_camera_error_zifu;
	private LinearLayout camera_linear;
	private RelativeLayout camera_relative;
	private LocusPassWordView mLocusPassWordView;
	private EditText security_camera_pw;
	private String password,passwordold;
	/**
	 * switch_false holds the stored mode read from key switch_true (true means gesture mode).
	 * switch_true is the mode written when the user toggles. switch_tf makes a completed pattern
	 * be verified instead of recorded.
	 */
	private boolean switch_false,switch_true=false,switch_tf=false;
	
	private DeviceInfo deviceInfo = new DeviceInfo();
	private String UID="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthomemeuitem_cameragesture);
		Bundle devBundle = getIntent().getExtras();
		deviceInfo.UID = devBundle.getString("dev_uid");//设备ID
		deviceInfo.UUID = devBundle.getString("dev_uuid");//设备UUID
		deviceInfo.NickName = devBundle.getString("dev_nickname");//设备昵称
		deviceInfo.View_Password = devBundle.getString("view_pwd");//设备访问密码
		deviceInfo.EventNotification = 3;//设备事件通知开关状态
		deviceInfo.ChannelIndex = 0;//设备通道
		deviceInfo.View_Password = devBundle.getString("view_pwd");
		deviceInfo.View_Account = devBundle.getString("view_acc");
		deviceInfo.Dev_Account = devBundle.getString("vc2_dev_name");
		deviceInfo.Dev_Password = devBundle.getString("vc2_dev_pwd");
		deviceInfo.Status = devBundle.getString("conn_status");
		init();
		UID = SyreTroApplication.user_Settings.getString("UID", null);
		// Defaults to true, so a device with no stored choice starts in gesture mode.
		switch_false = SyreTroApplication.user_Settings.getBoolean("switch_true",true);
		// When no UID is stored, or it names another device, none of these visibility changes run
		// and the layout's own defaults stay.
		if (UID != null && UID.equals(deviceInfo.UID)) {
			if (switch_false) {
				camera_linear.setVisibility(View.GONE);
				// With no saved pattern, the gesture panel shows the new-pattern prompt so the
				// user draws one first; otherwise the panel only verifies, with reset and save
				// hidden.
				if (mLocusPassWordView.isPasswordEmpty()) {
					camera_relative.setVisibility(View.VISIBLE);
					camera_text.setText(R.string.Please_enter_new_password_gesture);
					camera_linear.setVisibility(View.GONE);
				}else {
					camera_relative.setVisibility(View.VISIBLE);
					tvReset.setVisibility(View.GONE);
					tvSave.setVisibility(View.GONE);
					camera_text.setText(R.string.Please_enter_password_gesture);
					switch_tf = true;
				}
			}else {
				left_Button.setVisibility(View.GONE);
				camera_linear.setVisibility(View.VISIBLE);
			}
		}
	}

	private void init() {
		left_Button=(Button) findViewById(R.id.left_Button);
		right_Button=(Button) findViewById(R.id.right_Button);
		common_title_TextView=(TextView) findViewById(R.id.common_title_TextView);
		camera_relative=(RelativeLayout) findViewById(R.id.camera_relative);
		camera_text=(TextView) findViewById(R.id.camera_text);
		mLocusPassWordView=(LocusPassWordView) findViewById(R.id.mLocusPassWordView);
		tvReset=(Button) findViewById(R.id.tvReset);
		tvSave=(Button) findViewById(R.id.tvSave);
		camera_linear=(LinearLayout) findViewById(R.id.camera_linear);
		security_camera_pw=(EditText) findViewById(R.id.security_camera_pw);
		security_camera_error=(TextView) findViewById(R.id.security_camera_error);
		security_camera_error_zifu=(TextView) findViewById(R.id.security_camera_error_zifu);
		security_camera_button1=(Button) findViewById(R.id.security_camera_button1);
		security_camera_button2=(Button) findViewById(R.id.security_camera_button2);
		OnClink();
		right_Button.setVisibility(View.VISIBLE);
		left_Button.setText(R.string.successful);
		right_Button.setText(R.string.switch_password);
		common_title_TextView.setText(R.string.Gestures_and_enter_the_password_switch);
	}

	private void OnClink() {
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
		tvReset.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		security_camera_button1.setOnClickListener(this);
		security_camera_button2.setOnClickListener(this);
		security_camera_pw.addTextChangedListener(this);
		mLocusPassWordView.setOnCompleteListener(new OnComplete());
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts a pattern change: the prompt text becomes the step marker that makes the next
		// drawn pattern be checked against the saved one.
		case R.id.left_Button:
			camera_relative.setVisibility(View.VISIBLE);
			tvReset.setVisibility(View.VISIBLE);
			tvSave.setVisibility(View.VISIBLE);
			camera_text.setText(R.string.Please_input_gesture_password);
			switch_tf = false;
			break;
		case R.id.right_Button:
			// Visibility of the gesture panel decides which way the switch goes, and the new mode
			// is committed to preferences right away so the next opening uses it.
			if (camera_relative.getVisibility() == View.GONE) {
				camera_linear.setVisibility(View.GONE);
				camera_relative.setVisibility(View.VISIBLE);
				switch_true = true;
				left_Button.setVisibility(View.VISIBLE);
			}else {
				camera_relative.setVisibility(View.GONE);
				camera_linear.setVisibility(View.VISIBLE);
				switch_true = false;
				left_Button.setVisibility(View.GONE);
			}
			
			SharedPreferences.Editor editor = SyreTroApplication.user_Settings.edit();
			editor.putBoolean("switch_true", switch_true);
			editor.commit();
			if (switch_true) {//判断开关方式
				if (mLocusPassWordView.isPasswordEmpty()) {//是否设置密码表示，有密码的时候需要先输入密码
					camera_text.setText(R.string.Please_enter_new_password_gesture);
				}else {
					camera_relative.setVisibility(View.VISIBLE);
					tvReset.setVisibility(View.GONE);
					tvSave.setVisibility(View.GONE);
					camera_text.setText(R.string.Please_enter_password_gesture);
					switch_tf = true;
				}
			}
			break;
		case R.id.tvReset://重设
			mLocusPassWordView.clearPassword();
			// During the old-pattern check the prompt is left alone, so a reset doesn't skip
			// verification.
			if (!camera_text.getText().toString().equals(getString(R.string.Please_input_gesture_password))) {
				camera_text.setText(R.string.Please_enter_new_password_gesture);
			}
			break;
		case R.id.tvSave:
			// Save needs both the first drawing (passwordold) and the confirmation (password). For
			// example, drawing the same pattern twice stores it and opens the live view, while two
			// different patterns clear the view and restart at the new-pattern prompt.
			if (password != null && passwordold != null) {
				if (password.equals(passwordold)) {
					mLocusPassWordView.resetPassWord(password);
					Activity_void();
				}else {
					mLocusPassWordView.clearPassword();
					camera_text.setText(R.string.Please_enter_new_password_gesture);
					Toast.makeText(this, R.string.New_password_No_password,Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, getString(R.string.No_password),Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.security_camera_button1:
			// Typed text must equal the view password from the extras exactly. A mismatch only
			// shows the error label, which the text watcher hides again on the next edit that
			// leaves fewer than 20 characters.
			if (security_camera_pw.getText().toString().equals(deviceInfo.View_Password)) {
				Activity_void();
			}else {
				security_camera_error.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.security_camera_button2:
			// Leaves without opening the live view.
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
	
	//图案锁屏实现
	private class OnComplete implements LocusPassWordView.OnCompleteListener {
		@Override
		public void onComplete(String password) {
			// With switch_tf set this is a plain unlock: a match opens the live view, and a miss
			// clears the pattern for another try.
			if (switch_tf) {
				boolean verifyPassword = mLocusPassWordView.verifyPassword(password);
				if (!verifyPassword) {
					Toast.makeText(SmartHomeMenuItem_CameraGesture.this, R.string.password_err, Toast.LENGTH_SHORT).show();
					mLocusPassWordView.clearPassword();
				}else {
					Activity_void();
				}
			}else {
				// Prompt text selects the step. The new-pattern prompt records the first drawing
				// and asks for confirmation. The old-pattern check moves to the new-pattern prompt
				// on success. The confirmation prompt stores the second drawing and waits for
				// save. Any other prompt just records the drawing as passwordold.
				if(camera_text.getText().equals(getString((R.string.Please_enter_new_password_gesture)))){
					mLocusPassWordView.clearPassword();
					camera_text.setText(R.string.Please_input_gesture_password_confirmation);
					passwordold = password;
				}else if(camera_text.getText().equals(getString(R.string.Please_input_gesture_password))) {
					boolean verifyPassword = mLocusPassWordView.verifyPassword(password);
					if (verifyPassword) {
						camera_text.setText(R.string.Please_enter_new_password_gesture);
						mLocusPassWordView.clearPassword();
					}else {
						camera_text.setText(R.string.Please_input_gesture_password);
						mLocusPassWordView.clearPassword();
						Toast.makeText(SmartHomeMenuItem_CameraGesture.this, R.string.gesture_password_err, Toast.LENGTH_SHORT).show();
					}
				}else if (camera_text.getText().equals(getString(R.string.Please_input_gesture_password_confirmation))) {
					camera_text.setText(R.string.Please_hit_save);
					SmartHomeMenuItem_CameraGesture.this.password = password;
				}else {
					passwordold = password;
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String mEdtName = security_camera_pw.getText().toString();
		// At 20 or more characters the warning shows and a 20-character LengthFilter is installed,
		// so a 21st character is rejected. The filter stays after the text shrinks, while shorter
		// text hides both error labels.
		if(mEdtName.length() >= 20){ 
			security_camera_error_zifu.setVisibility(View.VISIBLE);
			InputFilter[] filters = { new InputFilter.LengthFilter(20) };  
	        security_camera_pw.setFilters(filters);
	    }else{
	    	security_camera_error_zifu.setVisibility(View.GONE);
	    	security_camera_error.setVisibility(View.GONE);
	    }
	}
	
	/**
	 * Forwards the device details to the live view activity and finishes this one, so going back
	 * doesn't return to the lock screen.
	 */
	private void Activity_void() {
		security_camera_error_zifu.setVisibility(View.GONE);
		Bundle extras = new Bundle();
		extras.putString("dev_uid", deviceInfo.UID);
		extras.putString("dev_uuid", deviceInfo.UUID);
		extras.putString("dev_nickname", deviceInfo.NickName);
		extras.putString("conn_status", deviceInfo.Status);
		extras.putString("view_acc", "admin");
		extras.putString("view_pwd", deviceInfo.View_Password);
		// ChannelIndex, set to 0 in onCreate, is sent under both camera_channel and mIndex.
		extras.putInt("camera_channel", deviceInfo.ChannelIndex);
		extras.putString("vc2_dev_name", deviceInfo.Dev_Account);
		extras.putString("vc2_dev_pwd", deviceInfo.Dev_Password);
		extras.putInt("mIndex", deviceInfo.ChannelIndex);
		extras.putInt("mChannel", deviceInfo.mChannel);
		Intent intent=new Intent();
		intent.putExtras(extras);
		intent.setClass(SmartHomeMenuItem_CameraGesture.this, SmartHomeMenuItem_CameraLiveView.class);
		startActivity(intent);
		finish();
	}
}
