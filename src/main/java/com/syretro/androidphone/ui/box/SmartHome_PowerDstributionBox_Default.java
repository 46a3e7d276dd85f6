/*
 * Shows a placeholder distribution-box screen whose only action is a back button that closes it.
 */
package com.syretro.androidphone.ui.box;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;

public class SmartHome_PowerDstributionBox_Default extends BaseActivity{
	private Button left,right;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_powerdstributionbox_default);
		// This no-argument findViewById is the BaseActivity hook, not the framework lookup. It
		// must run after setContentView so that the title bar views exist.
		findViewById();
	}


	@Override
	protected void findViewById() {
		left=(Button) this.findViewById(R.id.left_Button);
		right=(Button) this.findViewById(R.id.right_Button);
		title=(TextView) this.findViewById(R.id.common_title_TextView);
		left.setText("返回");
		title.setText("配电箱");
		right.setVisibility(View.GONE);
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SmartHome_PowerDstributionBox_Default.this.finish();
			}
		});
	}

	@Override
	protected void initView() {
		
	}

}
