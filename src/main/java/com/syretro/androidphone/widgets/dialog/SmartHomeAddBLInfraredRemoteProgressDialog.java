/*
 * Shows a single layout in the CustomProgressDialog style. Its point_button only dismisses the
 * dialog, and no callback reports anything back to the caller.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syretro.androidphone.R;

/**
 * Shown when a remote is to be added but no infrared transponder is stored yet: add one first.
 */
public class SmartHomeAddBLInfraredRemoteProgressDialog extends Dialog {

	public SmartHomeAddBLInfraredRemoteProgressDialog(Context context) {
		// The style is fixed here, so callers cannot choose another theme.
		super(context, R.style.CustomProgressDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome_addblinfraredremote_progressdialog);
		findViewById(R.id.point_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
