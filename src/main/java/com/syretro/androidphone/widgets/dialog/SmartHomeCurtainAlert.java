/*
 * Shows the curtain layout in the theme the caller chooses. Its point_button only dismisses the
 * dialog and reports nothing back.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syretro.androidphone.R;

/**
 * Tells the user to measure the curtain's rail (the ranging button) before moving the curtain.
 */
public class SmartHomeCurtainAlert extends Dialog {

	/**
	 * theme is a style resource id passed straight to Dialog.
	 */
	public SmartHomeCurtainAlert(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_curtaindialog);
		findViewById(R.id.point_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
