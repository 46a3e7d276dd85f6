package com.syretro.androidphone.widgets;

import android.view.View;

/**
 * 数据适配接口
 */
public interface TabAdapter {
	/**
	 * 获得每个项目view
	 * 
	 * @param position
	 *            index position
	 * @return rootView
	 */
	public View getView(int position);
}
