package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;
import standin.CloudState;

/** A fresh stand-in cloud on loopback ports, an account with a gateway, logged in as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ControlTestBase {
    protected CloudServer server;
    protected CloudState.Account account;

    @Before
    public void startCloud() throws Exception {
        server = CloudServer.start();
        System.setProperty("syretro.selectService", server.selectServiceUrl());
        ServiceAddressBean.getInstance().setSuccess(false);
        account = server.state.addAccount("tester01", "secret1", "13800000001");
        account.gateway = new CloudState.Gateway("501", "GW0001");
    }

    /** Logs in as the login screen does (its sync codes are the cloud's at this moment). */
    protected void login() throws Exception {
        final boolean[] done = {false};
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
        await(() -> done[0] && UserInfoBean.getInstance().getNum_user_guid() != null);
    }

    /** The appliance list as the home menu's "control" tile opens it, after its sync. */
    protected SmartHomeEquControlListAcitvity openList() throws Exception {
        login();
        return showList();
    }

    /** The appliance list opened again, after its sync if the sync codes differ (its dialog lets no tap through). */
    protected SmartHomeEquControlListAcitvity showList() throws Exception {
        SmartHomeEquControlListAcitvity list = Robolectric.buildActivity(SmartHomeEquControlListAcitvity.class).setup().get();
        await(() -> DBUtil.getInstance(list).queryEqus().size() == account.devices.size() && quiet());
        return list;
    }

    /** Taps the appliance called name in the list; returns the screen that opens, set up. */
    protected <T extends Activity> T tap(SmartHomeEquControlListAcitvity list, String name, Class<T> screen) {
        GridView grid = list.findViewById(R.id.eleImgGridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.gridView_name)).getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @After
    public void stopCloud() {
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).close();
        SocketUtils.closeConnected();
        server.stop();
        System.clearProperty("syretro.selectService");
    }

    /** No loading dialog is showing, so the screen takes the next tap. */
    protected static boolean quiet() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    /** Idles the main looper while the stand-in answers, until done (at most 10 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
