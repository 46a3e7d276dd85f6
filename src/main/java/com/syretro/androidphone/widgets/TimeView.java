package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syretro.androidphone.R;
import com.syretro.androidphone.adapter.TimeWheelAdapter;

import java.util.Calendar;

/**
 * Two wheels, hour (00-23) and minute (00-59). getTime() gives "HHmm".
 */
public class TimeView extends LinearLayout {

	private WheelView hour;
	private WheelView minute;

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_timeview, this, true);
		hour = (WheelView) findViewById(R.id.hour);
		minute = (WheelView) findViewById(R.id.minute);
		hour.setViewAdapter(new TimeWheelAdapter(context, numbers(24)));
		minute.setViewAdapter(new TimeWheelAdapter(context, numbers(60)));
		hour.setCyclic(true);
		minute.setCyclic(true);
	}

	private static String[] numbers(int n) {
		String[] s = new String[n];
		for (int i = 0; i < n; i++) {
			s[i] = String.format("%02d", i);
		}
		return s;
	}

	/** Shows the given time, "HHmm". */
	public void setChangingListener(String time) {
		hour.setCurrentItem(Integer.parseInt(time.substring(0, 2)));
		minute.setCurrentItem(Integer.parseInt(time.substring(2, 4)));
	}

	/** Shows the current time. */
	public void setChangingListener() {
		Calendar c = Calendar.getInstance();
		hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
		minute.setCurrentItem(c.get(Calendar.MINUTE));
	}

	public String getTime() {
		return String.format("%02d%02d", hour.getCurrentItem(), minute.getCurrentItem());
	}
}
