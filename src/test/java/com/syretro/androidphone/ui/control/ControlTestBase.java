package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.ui.ScreenTestBase;
import com.syretro.androidphone.db.DBUtil;



import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudState;

/** A fresh stand-in cloud on loopback ports, an account with a gateway, logged in as the app does. */
public abstract class ControlTestBase extends ScreenTestBase {
    @Before
    public void addGateway() {
        account.gateway = new CloudState.Gateway("501", "GW0001");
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

    /** The control screen built again from first's intent, then re-created as a rotation does. */
    protected SmartHomeEquControlActivity rebuilt(SmartHomeEquControlActivity first) throws Exception {
        ActivityController<SmartHomeEquControlActivity> c = Robolectric.buildActivity(SmartHomeEquControlActivity.class, first.getIntent()).setup();
        await(ControlTestBase::quiet);
        c.recreate();
        return c.get();
    }

    /** No loading dialog is showing, so the screen takes the next tap. */
    protected static boolean quiet() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }
}
