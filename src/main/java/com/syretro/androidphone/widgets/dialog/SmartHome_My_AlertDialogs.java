/*
 * Shows a themed dialog whose title is the name given at construction, with the left button
 * hidden. onCreate inflates the layout, then looks up the views, then sets the title and
 * listeners. That order matters because init and ClickListener use the fields that findViewById
 * fills. The right-button click does nothing, so this class itself never dismisses the dialog.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syretro.androidphone.R;

/**
 * <p>
 * Description: 自定义窗口
 * </p>
 */
public class SmartHome_My_AlertDialogs extends Dialog implements
		View.OnClickListener {

	private Button left_Button;
	private Button right_Button;
	private TextView common_title_TextView;
	private Context context;
	private String name = "";

	public SmartHome_My_AlertDialogs(Context context, int theme, String name) {
		super(context, theme);
		this.context = context;
		this.name = name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_my_alertdalogs);
		findViewById();
		init();
		ClickListener();
	}

	/**
	 * This no-argument overload is separate from Dialog's findViewById(int), which the calls
	 * inside it resolve to.
	 */
	private void findViewById() {
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
	}

	private void init() {
		left_Button.setVisibility(View.GONE);
		common_title_TextView.setText(name);
	}

	private void ClickListener() {
		left_Button.setOnClickListener(this);
		right_Button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_Button:
			break;
		}
	}
}
