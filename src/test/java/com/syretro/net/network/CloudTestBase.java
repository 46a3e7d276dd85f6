/*
 * Gives every network test a new CloudServer and one seeded account, and tears both down
 * afterwards. startCloud starts the server, points the "syretro.selectService" property at it and
 * resets the ServiceAddressBean singleton. It then seeds account tester01 with password secret1,
 * gateway GW0001, one consumer number 0101 and sync code 7. Tests make their calls through
 * HttpUtils with a Dao, then use await to idle the main looper until the Dao holds an answer.
 * stopCloud closes the library's socket before stopping the server and removes the property again.
 */
package com.syretro.net.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.EncodeRequestParams;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.CloudServer;
import standin.CloudState;

/** Each test runs the network library against a fresh stand-in cloud on loopback ports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SyreTroNetDataApplication.class)
public abstract class CloudTestBase {
    protected CloudServer server;
    protected Application app;
    protected CloudState.Account account;

    @Before
    public void startCloud() throws Exception {
        server = CloudServer.start();
        // The property holds this test's server URL and is removed in stopCloud, so it does not
        // carry over into later tests.
        System.setProperty("syretro.selectService", server.selectServiceUrl());
        // The singleton lasts for the whole process, so without this reset a test would start with
        // the success flag an earlier test left behind.
        ServiceAddressBean.getInstance().setSuccess(false);
        app = RuntimeEnvironment.getApplication();
        // The tests' expected values depend on what is seeded here: user info, gateway code,
        // consumer number and sync code all come from this account.
        account = server.state.addAccount("tester01", "secret1", "13800000001");
        account.gateway = new CloudState.Gateway("501", "GW0001");
        account.consNos.add(new JSONObject().put("cons_no", "0101").put("cons_name", "张三")
                .put("num_isselected", "1").put("ts_flag", "0").put("elec_addr", "一号楼"));
        account.devSyncCode = 7;
    }

    @After
    public void stopCloud() {
        // closeConnected is a static call, so the library's connection outlives the test unless it
        // is closed here, before the server it points at goes away.
        SocketUtils.closeConnected();
        server.stop();
        System.clearProperty("syretro.selectService");
    }

    /** Idles the main looper while the stand-in answers, until done (at most 10 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so if it already holds the method returns at
        // once. Otherwise 500 rounds × 20 ms of sleep give the 10 s limit, and each round first
        // runs whatever is posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The check runs once more after the loop, so a condition met during the last sleep still
        // passes.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Logs in as the login screen does, user info 0x10222 following. */
    protected Dao login(String password) throws InterruptedException {
        Dao dao = new Dao(0x10222);
        dao.getParams().put("vc2UserAccount", account.username);
        HttpUtils.getInstance().userLoginNew(app, account.username, password, "1", dao);
        await(dao::answered);
        return dao;
    }

    /** Records the one answer of a call. */
    protected static class Dao extends ShortConnectionResponseDAO {
        /**
         * The fields are volatile because the callbacks may set them on a library thread while the
         * test thread reads them in await.
         */
        volatile Object success;
        volatile Exception failure;
        volatile boolean finished;

        Dao(int interfaceType) {
            // interfaceType is the parent's field, set directly. The params start empty, and the
            // tests fill them before the call.
            this.interfaceType = interfaceType;
            setParams(new EncodeRequestParams());
        }

        /**
         * onFinish alone does not count as an answer, so a call that only finishes makes await
         * fail after its time limit.
         */
        boolean answered() {
            return success != null || failure != null;
        }

        @Override
        public void onSuccess(Object o) {
            success = o;
        }

        @Override
        public void onFail(Exception e) {
            failure = e;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }
}
