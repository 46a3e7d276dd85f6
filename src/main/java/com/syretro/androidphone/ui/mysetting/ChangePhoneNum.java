/*
 * Shows the phone number held in UserInfoBean and offers a button that opens BindPhoneNum in place
 * of this screen. Because this screen finishes when BindPhoneNum starts, leaving BindPhoneNum does
 * not return here. The next visit re-reads UserInfoBean, where BindPhoneNum writes the new number
 * on success.
 */
package com.syretro.androidphone.ui.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.net.model.UserInfoBean;

public class ChangePhoneNum extends BaseActivity implements OnClickListener {
	private TextView title,  phView;
	private Button left_Button, right_Button, changePh;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changephonenum);
		initView();
	}

	@Override
	protected void initView() {
		changePh = (Button) findViewById(R.id.changephone_button);
		phView = (TextView) findViewById(R.id.changephone_num);
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		title = (TextView) findViewById(R.id.common_title_TextView);
		right_Button.setVisibility(View.GONE);
		title.setText("我的手机号");
		// The number is read once at creation, so the label does not refresh while this screen
		// stays open.
		phView.setText(UserInfoBean.getInstance().getTelephoneNumber());

		left_Button.setOnClickListener(this);
		changePh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Button:
			finish();
			break;
		case R.id.changephone_button:
			Intent bind = new Intent(this, BindPhoneNum.class);
			startActivity(bind);
			// Finishing removes this screen from the back stack, so it never goes on showing the
			// old number after a change.
			finish();
			break;
		}

	}

	@Override
	protected void findViewById() {
		
	}

}
