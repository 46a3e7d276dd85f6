/*
 * Base for the app's screens. onCreate registers the activity with CommonActivityManager, and
 * onDestroy removes it before the framework teardown. Subclasses supply findViewById and initView
 * and must call them themselves.
 */
package com.syretro.androidphone.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syretro.androidphone.util.CommonActivityManager;

/**
 * Base of the app's screens. Each screen calls its own findViewById() and initView() after
 * setContentView; this class only keeps the screen in CommonActivityManager while it is open.
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate so the framework has created the activity first.
		CommonActivityManager.getActivityManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		CommonActivityManager.getActivityManager().removeActivity(this);
		super.onDestroy();
	}

	protected abstract void findViewById();

	protected abstract void initView();
}
