/*
 * Forwards straight to MainActivity without showing anything, so findViewById and initView stay
 * empty.
 */
package com.syretro.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;

import com.syretro.androidphone.base.BaseActivity;

/**
 * 启动页：打开首页（defaultPage "0"）后关闭
 */
public class WelcomeLifePage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("defaultPage", "0");
		startActivity(intent);
		// Finishing removes this page, so back from MainActivity does not land here.
		finish();
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
	}
}
