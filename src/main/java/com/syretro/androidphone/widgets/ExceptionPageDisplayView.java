package com.syretro.androidphone.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretro.androidphone.R;

/**
 * A page shown in place of content that could not be loaded, with the given text.
 */
public class ExceptionPageDisplayView extends LinearLayout {

	public ExceptionPageDisplayView(Context context, String text) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.exceptionpagedisplayview, this, true);
		((TextView) findViewById(R.id.exception_text)).setText(text);
	}
}
