package com.syretro.androidphone.ui;

import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Box and efficiency screens: the box interfaces pointed at the stand-in, logged in as the account. */
public abstract class EnergyTestBase extends ScreenTestBase {
	protected static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

	@Before
	public void login() throws Exception {
		System.setProperty("syretro.ebServer", server.httpIpPort());
		final Object[] answer = new Object[1];
		ShortConnectionResponseDAO dao = new ShortConnectionResponseDAO() {
			public void onSuccess(Object o) {
				answer[0] = o;
			}

			public void onFail(Exception e) {
				answer[0] = e;
			}

			public void onStart() {
			}

			public void onFinish() {
			}
		};
		dao.interfaceType = 0x10222;
		dao.setParams(new EncodeRequestParams());
		dao.getParams().put("vc2UserAccount", account.username);
		HttpUtils.getInstance().userLoginNew(RuntimeEnvironment.getApplication(), account.username, "secret1", "1", dao);
		await(() -> answer[0] != null);
		assertFalse(String.valueOf(answer[0]), answer[0] instanceof Exception);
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
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}
}
