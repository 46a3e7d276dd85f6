package com.syretro.androidphone.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 gesture pad. A finger drawn across the points selects them in order; lifting it hands
 * the pattern (the point numbers 0-8 as digits, row by row) to the OnCompleteListener and leaves it
 * drawn until clearPassword(). One saved pattern serves the whole app (settings "locus_password").
 */
public class LocusPassWordView extends View {

	public interface OnCompleteListener {
		void onComplete(String password);
	}

	private static final String KEY = "locus_password";

	private final List<Integer> mSelected = new ArrayList<Integer>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnCompleteListener mListener;
	private float mCell, mLeft, mTop;

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(6);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		mListener = listener;
	}

	public boolean isPasswordEmpty() {
		return getStored().length() == 0;
	}

	public boolean verifyPassword(String password) {
		return !isPasswordEmpty() && getStored().equals(password);
	}

	public void resetPassWord(String password) {
		getContext().getSharedPreferences("syretro", Context.MODE_PRIVATE).edit().putString(KEY, password).commit();
	}

	public void clearPassword() {
		mSelected.clear();
		invalidate();
	}

	private String getStored() {
		return getContext().getSharedPreferences("syretro", Context.MODE_PRIVATE).getString(KEY, "");
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mCell = Math.min(w, h) / 3f;
		mLeft = (w - mCell * 3) / 2;
		mTop = (h - mCell * 3) / 2;
	}

	private float x(int point) {
		return mLeft + mCell * (point % 3 + 0.5f);
	}

	private float y(int point) {
		return mTop + mCell * (point / 3 + 0.5f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mSelected.clear();
		}
		for (int p = 0; p < 9; p++) {
			if (!mSelected.contains(p) && Math.hypot(event.getX() - x(p), event.getY() - y(p)) < mCell / 3) {
				mSelected.add(p);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP && !mSelected.isEmpty() && mListener != null) {
			StringBuilder password = new StringBuilder();
			for (int p : mSelected) {
				password.append(p);
			}
			mListener.onComplete(password.toString());
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
		for (int i = 1; i < mSelected.size(); i++) {
			canvas.drawLine(x(mSelected.get(i - 1)), y(mSelected.get(i - 1)), x(mSelected.get(i)), y(mSelected.get(i)), mPaint);
		}
		for (int p = 0; p < 9; p++) {
			mPaint.setColor(mSelected.contains(p) ? Color.rgb(0x33, 0x99, 0xff) : Color.LTGRAY);
			canvas.drawCircle(x(p), y(p), mCell / 6, mPaint);
		}
	}
}
