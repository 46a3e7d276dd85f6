/*
 * Gives each app test the same eight home menus on the account, then offers helpers to store a
 * device, open the main screen on a given page, and open it as the logged-in user. startLoggedIn
 * waits for the remaining electricity to appear, which is taken as the sign that login has
 * finished loading the account.
 */
package com.syretro.androidphone.ui;


import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;


import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Each test runs the app's screens against a fresh stand-in cloud, with one account there. */
public abstract class AppTestBase extends ScreenTestBase {
    protected Application app;

    @Before
    public void seedMenus() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Eight menu codes, ordered 0 to 7 by num_order; each menu's name is its code.
        String[] menus = { "M6", "M7", "M8", "M9", "M10", "M11", "M12", "M13" };
        for (int i = 0; i < menus.length; i++) {
            account.menus.add(new JSONObject().put("num_order", String.valueOf(i))
                    .put("vc2_menu_code", menus[i]).put("vc2_menu_name", menus[i]));
        }
    }

    /** Stores a gateway device of the current user, as the login screen does. */
    protected void storeDevice(String guid, String name) {
        ContentValues device = new ContentValues();
        device.put("num_user2ctrl2dev_guid", guid);
        device.put("num_user_guid", account.guid);
        device.put("vc2_dev_name", name);
        device.put("vc2_real_equbrand", "01");
        // Table type 1 is the devices table.
        DBUtil.getInstance(app).insertDataNoSynCode(device, 1);
    }

    protected MainActivity startMain(String defaultPage) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("defaultPage", defaultPage)).setup().get();
    }

    /** Starts the app with the stored account and waits until it shows the remaining electricity. */
    protected MainActivity startLoggedIn() throws InterruptedException {
        storeCurrentUser(account.username, "secret1");
        MainActivity main = startMain("0");
        TextView energy = (TextView) main.findViewById(R.id.syretro_dump_energy);
        // contentEquals compares the TextView's CharSequence with the string without converting
        // either.
        await(() -> account.remainElec.contentEquals(energy.getText()));
        return main;
    }
}
