/*
 * Displays the user agreement screen opened from registration. It sets the shared title bar's
 * text, hides its right button and closes when the left button is tapped.
 */
package com.syretro.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;

public class SmartHomeAgreementActivity extends BaseActivity {

	/**
	 * Empty hooks required by BaseActivity; all setup happens in onCreate.
	 */
	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_activity);
		Button left = (Button) findViewById(R.id.left_Button);
		Button right = (Button) findViewById(R.id.right_Button);
		TextView title = (TextView) findViewById(R.id.common_title_TextView);
		right.setVisibility(View.GONE);
		title.setText("智生活用户协议");
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
