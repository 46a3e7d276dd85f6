/*
 * Prepares the box and efficiency screen tests: before each test the box server address is set to
 * the server's HTTP address and the account logs in, and after it the address is removed. It also
 * offers a reader for a TextView's text and a simulated tap.
 */
package com.syretro.androidphone.ui;


import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;

/** Box and efficiency screens: the box interfaces pointed at the stand-in, logged in as the account. */
public abstract class EnergyTestBase extends ScreenTestBase {
	/**
	 * Formatted with Locale.US so the digits and separators stay ASCII under any default locale.
	 */
	protected static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

	@Before
	public void pointBoxesAndLogIn() throws Exception {
		System.setProperty("syretro.ebServer", server.httpIpPort());
		login();
	}

	@After
	public void clearEbServer() {
		System.clearProperty("syretro.ebServer");
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger put down and lifted at one point of the view. */
	protected static void tap(View view, float x, float y) {
		// Down at time 0 and up 10 ms later at the same point, with no movement in between, so the
		// view sees a tap rather than a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}
}
