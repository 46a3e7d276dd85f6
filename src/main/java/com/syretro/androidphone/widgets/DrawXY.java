package com.syretro.androidphone.widgets;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Draws the X axis with a label under each column; works out the column width (textXInterval) and
 * the pixels per data unit (unit) on the same scale as DrawX's Y labels.
 */
public class DrawXY extends DrawBase {
	protected String[] textXs;
	protected float textXInterval;
	protected float unit;
	private String unitX;

	public DrawXY(Context context) {
		super(context);
	}

	public void setData(String[] xTexts, float[] yLabels, String unitX, String unitY) {
		this.textXs = xTexts;
		this.unitX = unitX;
		textXInterval = (float) (mWidth - paddingLeft - paddingRight) / Math.max(1, xTexts.length);
		float max = yLabels.length == 0 ? 0 : yLabels[yLabels.length - 1];
		// DrawX spaces its labels by height / count, so the top label sits at (count - 1) steps.
		unit = max > 0 ? (originY - paddingTop) / yLabels.length * (yLabels.length - 1) / max : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (textXs == null) {
			return;
		}
		canvas.drawLine(originX, originY, mWidth, originY, textPaint);
		for (int i = 0; i < textXs.length; i++) {
			canvas.drawText(textXs[i], paddingLeft + (i + 1) * textXInterval, originY + 25, textPaint);
		}
		canvas.drawText(unitX, mWidth - paddingRight, originY + 50, textPaint);
	}
}
