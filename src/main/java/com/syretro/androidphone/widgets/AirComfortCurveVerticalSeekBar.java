package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One upright bar of a comfort curve (one time slot); its listener is told which bar moved.
 */
public class AirComfortCurveVerticalSeekBar extends VerticalSeekBar {

	public interface OnSeekBarChangeListener {
		void onProgressChanged(AirComfortCurveVerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(AirComfortCurveVerticalSeekBar seekBar);

		void onStopTrackingTouch(AirComfortCurveVerticalSeekBar seekBar);
	}

	public AirComfortCurveVerticalSeekBar(Context context) {
		super(context);
	}

	public AirComfortCurveVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AirComfortCurveVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l) {
		super.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(VerticalSeekBar s, int progress, boolean fromUser) {
				l.onProgressChanged(AirComfortCurveVerticalSeekBar.this, progress, fromUser);
			}

			public void onStartTrackingTouch(VerticalSeekBar s) {
				l.onStartTrackingTouch(AirComfortCurveVerticalSeekBar.this);
			}

			public void onStopTrackingTouch(VerticalSeekBar s) {
				l.onStopTrackingTouch(AirComfortCurveVerticalSeekBar.this);
			}
		});
	}
}
