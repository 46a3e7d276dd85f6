/*
 * A Dialog whose layout is built in code: onCreate stacks the DateView over an OK button. The OK
 * click passes DateView.getDate() to the GetDate callback given at construction, then dismisses.
 */
package com.syretro.androidphone.ui.box;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.DateView;

/**
 * Date picker dialog of the box pages: a DateView and a confirm button that hands the picked
 * date ("yyyy", "yyyyMM" or "yyyyMMdd") to GetDate and closes.
 */
public class Box_View_DateView extends Dialog implements View.OnClickListener {
	private GetDate getDate;
	private DateView dateView;

	/**
	 * getDate is called on every OK click, so it must not be null.
	 */
	public Box_View_DateView(Context context, GetDate getDate) {
		super(context);
		this.getDate = getDate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.time);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		dateView = new DateView(getContext());
		layout.addView(dateView);
		Button ok = new Button(getContext());
		ok.setText(R.string.ok);
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
		dateView.setListener();
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, so it sees the dialog still open.
		getDate.getDate(dateView.getDate());
		dismiss();
	}

	public interface GetDate {
		void getDate(String date);
	}
}
