package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that dims its own background while pressed, so it needs no pressed-state art.
 */
public class AutoBgButton extends Button {

	public AutoBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		setAlpha(isPressed() ? 0.6f : 1f);
	}
}
