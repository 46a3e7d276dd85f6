/*
 * Fragment wrapper that shows the alarm-box view; the view starts loading its own records when it
 * is built, so initData has nothing to do.
 */
package com.syretro.androidphone.ui.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SmartHome_Alarm_Box_Fragment extends BaseSubFragment {
	private SmartHome_Alarm_Box_Fragment_View alarm_Box_Fragment_View;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new view, and with it a new record request, is created each time the fragment's view
		// is created.
		alarm_Box_Fragment_View = new SmartHome_Alarm_Box_Fragment_View(getActivity());
		return alarm_Box_Fragment_View;
	}

	@Override
	public void initData(String data) {

	}
}
