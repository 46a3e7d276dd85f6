/*
 * Base fragment that makes subclasses implement both refresh and dbRefresh.
 */
package com.syretro.androidphone.base;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment{

	public abstract void refresh();

	public abstract void dbRefresh();
}
