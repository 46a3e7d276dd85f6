package com.syretro.androidphone.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Base of the hand-drawn chart views: a fixed frame (size and paddings, in pixels) with the origin
 * at the left padding and above the bottom padding, and the paint for axes and text.
 */
public class DrawBase extends View {
	protected int mWidth, mHeight;
	protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
	protected float originX, originY;
	protected Paint textPaint;

	public DrawBase(Context context) {
		super(context);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(20);
	}

	public void setFrame(int width, int height, int left, int top, int right, int bottom) {
		mWidth = width;
		mHeight = height;
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		originX = left;
		originY = height - bottom;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}
}
