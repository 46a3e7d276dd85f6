/*
 * Base for the BroadLink tests: before each test it points the app at the test server's /broadlink
 * path and at a writable files folder, and after each test it clears the property. Its builders
 * put Wi-Fi devices, RM2 transponders and their remotes straight into the server account, shaped
 * like the rows the add screens save and carrying the pairing data the SDK would leave. openList
 * also waits for the transponder sync, and open taps a list cell and builds the screen it starts.
 */
package com.syretro.androidphone.ui.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.SyreTroApplication;
import com.syretro.androidphone.db.DBUtil;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in cloud also serving BroadLink's parse libraries and AC code sets; BroadLink rows as the add screens leave them. */
public abstract class BroadLinkTestBase extends ControlTestBase {

    /** The app keeps the SDK's files under <data>/data/syretro/... when no SD card is mounted (as here): the test's own files folder instead. */
    @Before
    public void pointAtBroadLinkServer() throws Exception {
        // Set before anything fetches a library and cleared after each test, so an override such
        // as a /gone path does not leak into the next test.
        System.setProperty("syretro.broadlinkServer", broadLinkUrl());
        // The folder is set only after the app has set filepath itself, so this is the last write.
        await(() -> SyreTroApplication.filepath != null);
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "syretro/broadlink/filepath");
        // mkdirs creates the nested folder in which parseLibrary() looks for files.
        folder.mkdirs();
        SyreTroApplication.filepath = folder.getPath();
    }

    /** Closes the screens' loading dialogs left open by a refusal, so their timeouts fire in no later test. */
    @After
    public void clearBroadLinkServer() {
        System.clearProperty("syretro.broadlinkServer");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    protected String broadLinkUrl() {
        // Built on each call, so a test can append a sub-path such as /gone or /cloudac/cool1.gz.
        return "http://" + server.httpIpPort() + "/broadlink";
    }

    /** What the SDK's pairing leaves in vc2_addequ_cmd. */
    protected static String addCmd(int type) throws Exception {
        // The type names the parse library, e.g. addCmd(10038) leads to 10038.bl and 10038.pat in
        // the panel test.
        return new JSONObject().put("type", type).put("lock", 0).put("password", 1234).put("key", "0fabf4db4fc9e28984e52b5d08b5f9df")
                .put("terminal_id", 1).put("sub_device", 0).put("lanaddr", "192.168.1.20").toString();
    }

    /** A BroadLink Wi-Fi device of the account. */
    protected JSONObject wifiDevice(String mac, int type, String equtype, String realType, String name) throws Exception {
        // The device is added through the server helper, then marked WIFI and given pairing data
        // for type.
        return server.devices.addDevice(account, mac, "06", equtype, realType, "0", name)
                .put("vc2_agree_version", "WIFI").put("vc2_addequ_cmd", addCmd(type));
    }

    /** An RM2 transponder of the account. */
    protected JSONObject rm2(String mac, String name) throws Exception {
        // The guid comes from server.state.newGuid() so that remotes can refer to it;
        // infraredcontrols starts empty and remote() appends to it, and the pairing data uses type
        // 10002.
        JSONObject t = new JSONObject().put("num_infrared_trans_guid", server.state.newGuid()).put("num_user_guid", account.guid)
                .put("vc2_user_account", account.username).put("vc2_dev_code", mac).put("vc2_dev_name", name)
                .put("num_status", "1").put("vc2_real_equtype_code", "2d").put("vc2_real_equbrand", "06")
                .put("vc2_addequ_cmd", addCmd(10002)).put("infraredcontrols", new org.json.JSONArray());
        account.transponders.add(t);
        account.devSyncCode++;
        return t;
    }

    /** The list after its sync, the transponders too. */
    @Override
    protected SmartHomeEquControlListAcitvity openList() throws Exception {
        SmartHomeEquControlListAcitvity list = super.openList();
        // Also waits until the local transponder table holds as many rows as the account, e.g. 1
        // after one rm2() call, so a test can flip to transponders at once.
        await(() -> DBUtil.getInstance(list).queryInfraredTrans().size() == account.transponders.size());
        return list;
    }

    /** An infrared remote of an RM2, as the remote screens save it. */
    protected JSONObject remote(JSONObject rm2, String equtype, String name, String cmd) throws Exception {
        // An IR row with an empty device code and real type "2h", tied to the RM2 by its guid.
        JSONObject row = server.devices.addDevice(account, "", "06", equtype, "2h", "0", name).put("vc2_agree_version", "IR")
                .put("vc2_addequ_cmd", cmd).put("num_infrared_trans_guid", rm2.getString("num_infrared_trans_guid"));
        // The RM2's infraredcontrols entry repeats the name and types and points back at the
        // device row's guid, so both sides list the remote.
        rm2.getJSONArray("infraredcontrols").put(new JSONObject().put("num_infrared_control_guid", row.getString("num_user2ctrl2dev_guid"))
                .put("vc2_dev_name", name).put("vc2_real_equtype_code", "2h").put("vc2_real_equbrand", "06").put("vc2_equtype_code", equtype));
        return row;
    }

    /** Taps a BroadLink appliance in the list; its screen opens once its parse library is downloaded. */
    protected <T extends Activity> T open(SmartHomeEquControlListAcitvity list, String name, Class<T> screen) throws Exception {
        GridView grid = list.findViewById(R.id.eleImgGridView);
        // Each cell whose label matches is clicked; with no match, no click is made.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.gridView_name)).getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // The screen starts only after the library download, so the intent is first peeked at and
        // then taken.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static File parseLibrary(String file) {
        // Resolved against the filepath set in pointAtBroadLinkServer, so it is valid only after
        // that @Before has run.
        return new File(SyreTroApplication.filepath, file);
    }
}
