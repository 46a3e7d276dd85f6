/*
 * Before each test, clears the app's user and database singletons and starts a new local
 * CloudServer. It points the service lookup at that server and creates one known account. After
 * each test, it closes activities, the socket, the server and the database. Subclasses use login
 * and storeCurrentUser for the two ways a user can be present. They use await or awaitToast to
 * keep the main looper running while network answers arrive on other threads.
 */
package com.syretro.androidphone.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.util.CommonActivityManager;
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

/** Screens against a fresh stand-in cloud on loopback ports, with one known account. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	/**
	 * A new server is created for every test in startCloud. Tests register handlers on it and read
	 * its state.
	 */
	protected CloudServer server;
	/**
	 * The known account. Its password is the one that login sends and that the tests store for the
	 * current user.
	 */
	protected CloudState.Account account;

	@Before
	public void startCloud() throws Exception {
		// The app's singletons outlive a test: each test starts with no user and its own database.
		UserInfoBean.userInfoBean = null;
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).close();
		server = CloudServer.start();
		// The property is set before any activity starts. Clearing the success flag on the shared
		// ServiceAddressBean makes the app resolve its service address again, this time against
		// this test's server.
		System.setProperty("syretro.selectService", server.selectServiceUrl());
		ServiceAddressBean.getInstance().setSuccess(false);
		account = server.state.addAccount("tester01", "secret1", "13800000001");
	}

	@After
	public void stopCloud() {
		// Activities and the socket are closed before the server stops. The database is closed
		// last, so the next test opens its own.
		CommonActivityManager.getActivityManager().exitApp();
		SocketUtils.closeConnected();
		server.stop();
		System.clearProperty("syretro.selectService");
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).close();
	}

	/** Logs in as the login screen does (user info 0x10222), until the app holds the account. */
	protected void login() throws Exception {
		// A one-element array, because the anonymous DAO can only write through an effectively
		// final local. It ends up holding either the answer or the exception.
		final Object[] answer = new Object[1];
		ShortConnectionResponseDAO dao = new ShortConnectionResponseDAO() {
			public void onSuccess(Object o) { answer[0] = o; }
			public void onFail(Exception e) { answer[0] = e; }
			public void onStart() { }
			public void onFinish() { }
		};
		// The interface type and the account parameter are set on the DAO before userLoginNew uses
		// it.
		dao.interfaceType = 0x10222;
		dao.setParams(new EncodeRequestParams());
		dao.getParams().put("vc2UserAccount", account.username);
		HttpUtils.getInstance().userLoginNew(RuntimeEnvironment.getApplication(), account.username, "secret1", "1", dao);
		// An answer alone is not enough: the app's UserInfoBean must also hold this account. An
		// exception answer keeps the wait going until await fails.
		await(() -> answer[0] != null && !(answer[0] instanceof Exception)
				&& account.username.equals(UserInfoBean.getInstance().getVc2_user_account()));
	}

	/** Stores an account as the current user, as a first login leaves it. */
	protected void storeCurrentUser(String name, String password) {
		ContentValues user = new ContentValues();
		user.put("name", name);
		user.put("password", password);
		user.put("current", "true");
		// The stored user is tied to the account's guid. The password is stored exactly as passed,
		// so a different one makes the app's login fail.
		user.put("num_user_guid", account.guid);
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertDataNoSynCode(user, 2);
	}

	/** Idles the main looper while the stand-in answers, until done (at most 10 s). */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Runs at most 500 rounds of an idle plus a 20 ms sleep, about 10 s in all. The condition
		// is checked once more afterwards, so the failure message reports the final state together
		// with the last toast.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no answer in time; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
	}

	/** Waits for a toast with this text. */
	protected static void awaitToast(String text) throws InterruptedException {
		// showedToast matches any toast shown so far in the test, not only the latest one.
		await(() -> ShadowToast.showedToast(text));
	}
}
