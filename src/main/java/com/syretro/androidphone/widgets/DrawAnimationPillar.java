/*
 * Draws a bar chart whose bars grow upward from the axis over successive frames. setData scans the
 * values for their peak, builds eleven evenly spaced axis labels from zero to that peak, passes
 * them to the inherited setData, and then creates one rectangle per value. Each onDraw calls
 * drawPillar with a growing progress limit that caps every bar's top, and it keeps requesting
 * redraws until the limit passes the peak. setData must run before the view draws bars, because
 * onDraw draws only once data is set.
 */
package com.syretro.androidphone.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.syretro.androidphone.util.CommondTools;

import java.util.ArrayList;

public class DrawAnimationPillar extends DrawXY {
	private ArrayList<Float> data;
	private float[] textY;
	protected float maxData;
	protected String[] textX;
	protected int textXSize;
	protected int textYSize = 5;// 默认五个显示数字
	private int dateType = 2;
	private ArrayList<RectF> rectF = new ArrayList<RectF>();
	private Paint paint0=null;// 实例化画笔
	float progress=0;

	public DrawAnimationPillar(Context context) {
		super(context);
	}

	public void setData(ArrayList<Float> data, ArrayList<String> Xtexts,
			String unit_x, String unit_y) {
		this.data = data;
		textXSize = data.size();
		textX = new String[textXSize];
		for (int i = 0; i < textXSize; i++) {
			textX[i] = Xtexts.get(i);
		}
		int datasize = data.size();
		for (int i = 0; i < datasize; i++) {
			if(maxData<data.get(i))
			maxData = data.get(i);
		}
		// Rounds the peak up to one decimal, e.g. 7.34 → ceil(73.4)=74 → 7.4, so the labels below
		// step by 0.74 from 0 to 7.4.
		maxData = (float) Math.ceil(maxData*10.0F)/10.0F;
		float[] text_Y = new float[11];
		for (int i = 0; i < text_Y.length; i++) {
			text_Y[i] = Float.valueOf(CommondTools.round((maxData / (text_Y.length-1)) * i,
					2));
		}
		super.setData(textX, text_Y, unit_x, unit_y);
		rectF.clear();
		for (int i = 0; i < datasize; i++) {
			// Bar i starts one interval right of its predecessor and spans three fifths of an
			// interval, so bars leave a gap between them.
			rectF.add(new RectF(paddingLeft + (i + 1) * textXInterval, originY-data.get(i)*unit,
					paddingLeft + (i + 1) * textXInterval
							+ textXInterval / 5 * 3, originY));
		}
	}
/**
 * 绘制立柱图
 */
	public  void drawPillar(float limit,Canvas canvas) {
		setBarPaint();
		int rectfsize=rectF.size();
		for (int i = 0; i < rectfsize; i++) {
			textPaint.setTextSize(20);
			// A bar taller than the current limit is held at the limit's height, so each bar stops
			// growing once progress reaches its own value.
			if(data.get(i)>limit){
				rectF.get(i).top=originY-unit*limit;
			}else{
				rectF.get(i).top=originY-data.get(i)*unit;
			}
			// Values whose string form is "0.0" get neither a rectangle nor a value label.
			if(!data.get(i).toString().equals("0.0")){
				canvas.drawRect(rectF.get(i), paint0);
				canvas.drawText(data.get(i)+"", originX+(i+1)*textXInterval, rectF.get(i).top-10, textPaint);
			
			}
		}
	}
	/**
	 * 设置绘制
	 */
	public  void setBarPaint() {
		// A new fill paint is built on every drawPillar call, and so on every animation frame.
		paint0 = new Paint();
		paint0.setAntiAlias(true);
		paint0.setStyle(Paint.Style.FILL);
		paint0.setColor(0xFF0F98E7);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data != null && data.size() > 0) {
			drawPillar(progress,canvas);
			// Adds a hundredth of maxData per frame, so the tallest bar is full after about 100
			// frames; redraws stop after the frame that drew it full.
			progress=progress+(maxData/100);
			Log.e("sgcc", progress+"date");
		if (progress < maxData + maxData / 100) invalidate();//刷新view
		}
	}

}
