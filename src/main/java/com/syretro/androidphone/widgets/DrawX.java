/*
 * Draws a vertical axis with tick marks and numeric labels on top of DrawBase. The list form of
 * setData finds the peak value, rounds it up to a tenth, and makes eleven evenly spaced label
 * values. It then calls the array form, which formats each label to two decimals and splits the
 * padded height into equal label spacing. onDraw draws the axis line and ticks and then the
 * labels, so setData must come first.
 */
package com.syretro.androidphone.widgets;

import android.content.Context;
import android.graphics.Canvas;

import com.syretro.androidphone.util.CommondTools;
import com.syretro.androidphone.util.TextUtil;

import java.util.ArrayList;

public class DrawX extends DrawBase {
	private String unit_y;
	protected String[] textY;
	protected float maxData;
	protected int textYSize;
	protected float textYInterval;

	public DrawX(Context context) {
		super(context);
	}

	public void setData(ArrayList<Float> data, ArrayList<String> Xtexts,
			String unit_x, String unit_y) {
		int datasize = data.size();
		for (int i = 0; i < datasize; i++) {
			if(maxData<data.get(i))
			maxData = data.get(i);
		}
		maxData = (float) Math.ceil(maxData*10.0F)/10.0F;
		float[] text_Y = new float[11];
		for (int i = 0; i < text_Y.length; i++) {
			text_Y[i] = Float.valueOf(CommondTools.round((maxData / (text_Y.length-1)) * i,
					2));

		}
		setData(text_Y, unit_x, unit_y);
	}

	public void setData(float[] data_y, String unit_x, String unit_y) {
		this.unit_y = unit_y;
		textY = new String[data_y.length];
		float maxData = 0;
		for (int i = 0; i < data_y.length; i++) {
			textY[i] = CommondTools.round(data_y[i], 2);
			if (maxData < data_y[i]) {
				maxData = data_y[i];
			}
		}
		textYSize = data_y.length;
		// Spacing is the height inside top and bottom padding divided by the label count, e.g. 550
		// px over 11 labels gives 50 px.
		textYInterval = (mHeight - paddingTop - paddingBottom) / (textYSize);

	}

	public void darwAxis(Canvas canvas) {
		canvas.drawLine(originX, originY, originX, paddingTop, textPaint);
		// Ticks begin one interval above the origin, so 11 labels yield 10 ticks and none at the
		// origin.
		for (int i = 0; i < textYSize - 1; i++) {
			canvas.drawLine(originX, originY - textYInterval * (i + 1), originX
					+ 3, originY - textYInterval * (i + 1), textPaint);
		}
	}

	public void drawDataXY(Canvas canvas) {
		int ysize=textY.length;
		// Label i sits i intervals above the origin, 30 dp left of the axis and 5 px lower so it
		// lines up with its tick.
		for (int i = 0; i < ysize; i++) {
			canvas.drawText(String.valueOf(textY[i]), originX
					- TextUtil.dip2px(30, getContext()), originY - textYInterval * i
					+ 5, textPaint);
		}
		canvas.drawText(unit_y,originX-30,paddingTop-10,textPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		darwAxis(canvas);
		drawDataXY(canvas);
	}

}
