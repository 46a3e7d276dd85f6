/*
 * Screen with one button that sends an empty request under code 65904 through a
 * CommonLoadingSendDialog, which is handed mHandler. A what = 1 reply carries a JHLightEquInfo:
 * when num_canused is "1" it opens SmartHomeAddJHLightDisplayActivity with that info, otherwise it
 * shows a toast. Message 0 closes the dialog, and any other code shows msg.obj as text.
 */
package com.syretro.androidphone.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.widgets.dialog.CommonLoadingSendDialog;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.JHLightEquInfo;

public class SmartHomeAddJHLightActivity extends BaseActivity implements
		View.OnClickListener {
	private Button left_Button, right_Button;
	private TextView common_title_TextView;
	private CommonLoadingSendDialog sendDialog;
	private JHLightEquInfo equInfo;// 灯光配置信息
	private Button btn_jh;

	/**
	 * Runs on the main thread; the send dialog is handed this handler.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				equInfo = (JHLightEquInfo) msg.obj;
				// Only "1" goes on to the display screen; any other value shows the "already
				// added" toast.
				if ("1".equals(equInfo.num_canused)) {
					Intent i = new Intent(SmartHomeAddJHLightActivity.this,
							SmartHomeAddJHLightDisplayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("JHLightEquInfo", equInfo);
					i.putExtras(bundle);
					startActivity(i);

				} else {
					Toast.makeText(SmartHomeAddJHLightActivity.this, "设备已添加",
							Toast.LENGTH_LONG).show();
				}
				break;

			// Closes the send dialog; no other branch here closes it.
			case 0:
				if (null != sendDialog && sendDialog.isShowing()) {
					sendDialog.dismiss();
				}
				break;
			case -1:
				Toast.makeText(SmartHomeAddJHLightActivity.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(SmartHomeAddJHLightActivity.this,
						String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();

				break;
			}

		};
	};

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addjhlightactivity);
		init();
	}

	private void init() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		// Hidden, so only the back button and btn_jh respond to clicks.
		right_Button.setVisibility(View.GONE);
		btn_jh = (Button) findViewById(R.id.btn_jh);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		common_title_TextView.setText("配置灯光");
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
		btn_jh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.btn_jh:
			verifyCode();
			break;

		default:
			break;
		}

	}

	/**
	 * 验证是否可以添加
	 */
	public void verifyCode() {
		// Sent with no parameters, together with flag {1} and code 65904.
		EncodeRequestParams params = new EncodeRequestParams();
		int[] flag = { 1 };
		// No second dialog is built while one is already showing.
		if (null == sendDialog || !sendDialog.isShowing()) {

			sendDialog = new CommonLoadingSendDialog(SmartHomeAddJHLightActivity.this, mHandler,
					params, 65904, flag);
			sendDialog.show();
		}

	}
}
