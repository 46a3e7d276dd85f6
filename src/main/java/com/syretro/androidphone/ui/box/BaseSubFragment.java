/*
 * Base type for fragments shown as pager pages; the pager host calls initData on the page it
 * selects.
 */
package com.syretro.androidphone.ui.box;

import android.support.v4.app.Fragment;

public abstract class BaseSubFragment extends Fragment {
	public abstract void initData(String data);
}
