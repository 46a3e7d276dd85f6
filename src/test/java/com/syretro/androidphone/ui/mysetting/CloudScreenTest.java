package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.network.HttpUtils;
import com.syretro.net.network.SocketUtils;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;
import standin.CloudState;

/** A fresh stand-in cloud on loopback ports and its user tester01 logged in as the login screen does. */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudScreenTest {
	protected CloudServer server;
	protected CloudState.Account account;

	@Before
	public void startCloud() throws Exception {
		server = CloudServer.start();
		System.setProperty("syretro.selectService", server.selectServiceUrl());
		ServiceAddressBean.getInstance().setSuccess(false);
		account = server.state.addAccount("tester01", "secret1", "13800000001");
		setUpAccount();
		final boolean[] done = { false };
		ShortConnectionResponseDAO dao = new ShortConnectionResponseDAO() {
			public void onSuccess(Object o) { done[0] = true; }
			public void onFail(Exception e) { done[0] = true; }
			public void onStart() { }
			public void onFinish() { }
		};
		dao.interfaceType = 0x10222;
		dao.setParams(new EncodeRequestParams());
		dao.getParams().put("vc2UserAccount", account.username);
		HttpUtils.getInstance().userLoginNew(RuntimeEnvironment.getApplication(), account.username, "secret1", "1", dao);
		await(() -> done[0] && account.username.equals(UserInfoBean.getInstance().getVc2_user_account()));
	}

	/** What the account holds before it logs in. */
	protected void setUpAccount() throws Exception {
	}

	@After
	public void stopCloud() {
		SocketUtils.closeConnected();
		server.stop();
		System.clearProperty("syretro.selectService");
	}

	/** Idles the main looper while the stand-in answers, until done (at most 10 s). */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no answer in time", done.getAsBoolean());
	}

	protected static void awaitToast(String text) throws InterruptedException {
		for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
