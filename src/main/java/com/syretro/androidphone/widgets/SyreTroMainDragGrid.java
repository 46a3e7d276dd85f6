package com.syretro.androidphone.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页菜单网格：放在ScrollView中，按全部行的高度测量
 */
public class SyreTroMainDragGrid extends GridView {

	public SyreTroMainDragGrid(Context context) {
		super(context);
	}

	public SyreTroMainDragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
