package com.syretro.androidphone.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syretro.androidphone.R;

/**
 * A dial: an arc of sweepAngle degrees from startAngle (0 = top, clockwise), with the part up to
 * the progress drawn in progressColor. Touching the arc sets the progress from the touch angle;
 * with touchInside false, touches well inside the arc are ignored.
 */
public class SeekArc extends View {

	public interface OnSeekArcChangeListener {
		void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekArc seekArc);

		void onStopTrackingTouch(SeekArc seekArc);
	}

	private int max = 100;
	private int progress = 0;
	private int rotation = 0;
	private int startAngle = 0;
	private int sweepAngle = 360;
	private boolean touchInside = true;
	private boolean clockwise = true;
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private OnSeekArcChangeListener listener;

	public SeekArc(Context context) {
		this(context, null);
	}

	public SeekArc(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.seekArcStyle);
	}

	public SeekArc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		int arcColor = 0xFFCCCCCC, progressColor = 0xFF1E88E5;
		float arcWidth = 4 * density, progressWidth = 6 * density;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, defStyle, 0);
			max = a.getInteger(R.styleable.SeekArc_max, max);
			progress = a.getInteger(R.styleable.SeekArc_progress, progress);
			arcWidth = a.getDimension(R.styleable.SeekArc_arcWidth, arcWidth);
			progressWidth = a.getDimension(R.styleable.SeekArc_progressWidth, progressWidth);
			rotation = a.getInt(R.styleable.SeekArc_rotation, rotation);
			startAngle = a.getInt(R.styleable.SeekArc_startAngle, startAngle);
			sweepAngle = a.getInt(R.styleable.SeekArc_sweepAngle, sweepAngle);
			arcColor = a.getColor(R.styleable.SeekArc_arcColor, arcColor);
			progressColor = a.getColor(R.styleable.SeekArc_progressColor, progressColor);
			touchInside = a.getBoolean(R.styleable.SeekArc_touchInside, touchInside);
			clockwise = a.getBoolean(R.styleable.SeekArc_clockwise, clockwise);
			boolean round = a.getBoolean(R.styleable.SeekArc_roundEdges, false);
			a.recycle();
			if (round) {
				arcPaint.setStrokeCap(Paint.Cap.ROUND);
				progressPaint.setStrokeCap(Paint.Cap.ROUND);
			}
		}
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(arcColor);
		arcPaint.setStrokeWidth(arcWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeWidth(progressWidth);
	}

	public void setOnSeekArcChangeListener(OnSeekArcChangeListener l) {
		listener = l;
	}

	public void setTouchInSide(boolean isEnabled) {
		touchInside = isEnabled;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		updateProgress(progress, false);
	}

	private void updateProgress(int p, boolean fromUser) {
		progress = Math.max(0, Math.min(max, p));
		if (listener != null) {
			listener.onProgressChanged(this, progress, fromUser);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float pad = progressPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight()) - 2 * pad;
		float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		arcRect.set(left, top, left + size, top + size);
		float start = startAngle + rotation - 90;
		float sweep = (float) sweepAngle * progress / max;
		canvas.drawArc(arcRect, start, clockwise ? sweepAngle : -sweepAngle, false, arcPaint);
		canvas.drawArc(arcRect, start, clockwise ? sweep : -sweep, false, progressPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!touchInside && Math.hypot(dx, dy) < radius / 2) {
				return false;
			}
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			updateFromAngle(dx, dy);
			break;
		case MotionEvent.ACTION_MOVE:
			updateFromAngle(dx, dy);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			updateFromAngle(dx, dy);
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		}
		return true;
	}

	private void updateFromAngle(float dx, float dy) {
		// Angle clockwise from the top of the view, then from the arc's start.
		double angle = Math.toDegrees(Math.atan2(dx, -dy)) - startAngle - rotation;
		if (!clockwise) {
			angle = -angle;
		}
		angle = (angle % 360 + 360) % 360;
		if (angle > sweepAngle) {
			return;
		}
		updateProgress((int) Math.round(angle * max / sweepAngle), true);
	}
}
