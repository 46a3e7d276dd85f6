package com.syretro.androidphone.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syretro.androidphone.db.DBUtil;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.network.SocketUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;
import standin.CloudState;

/** Screens against a fresh stand-in cloud on loopback ports, with one known account. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected CloudServer server;
	protected CloudState.Account account;

	@Before
	public void startCloud() throws Exception {
		server = CloudServer.start();
		System.setProperty("syretro.selectService", server.selectServiceUrl());
		ServiceAddressBean.getInstance().setSuccess(false);
		account = server.state.addAccount("tester01", "secret1", "13800000001");
	}

	@After
	public void stopCloud() {
		SocketUtils.closeConnected();
		server.stop();
		System.clearProperty("syretro.selectService");
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).close(); // the next test's app has its own database
	}

	/** Idles the main looper while the stand-in answers, until done (at most 10 s). */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no answer in time", done.getAsBoolean());
	}

	/** Waits for a toast with this text. */
	protected static void awaitToast(String text) throws InterruptedException {
		await(() -> ShadowToast.showedToast(text));
	}
}
