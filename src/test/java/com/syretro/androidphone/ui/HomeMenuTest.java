/*
 * Robolectric tests that tap the entries of MainActivity's home menu grid and shops tab, then
 * check which activity each tap starts by reading the intents queued on the activity's shadow.
 * Each test first fills the shared account fixture from AppTestBase, such as cons numbers and
 * service addresses, and only then starts the activity, because the grid and the URLs it hands out
 * come from that account. After every click the test pops the next started intent; a null intent
 * means the tap opened a dialog or nothing. Each getNextStartedActivity call removes the intent it
 * returns, so every intent is read exactly once, in the order the taps happened.
 */
package com.syretro.androidphone.ui;

import static com.syretro.androidphone.ui.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syretro.androidphone.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home menu grid and the shops tab: where each entry leads. */
public class HomeMenuTest extends AppTestBase {
    /**
     * Package prefix joined to the relative class names below, so they can be compared with the
     * full class name of a started component.
     */
    private static final String UI = "com.syretro.androidphone.ui.";

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        // One cons number marked selected ("num_isselected" "1"); its cons_no "0101" reappears
        // later as the consNo parameter of the meter URL.
        account.consNos.add(new JSONObject().put("cons_no", "0101").put("cons_name", "张三")
                .put("num_isselected", "1").put("ts_flag", "0").put("elec_addr", "一号楼"));
        // Address type "2" becomes the bill tile's url extra unchanged; type "3" is the base the
        // meter tile extends with query parameters.
        account.addresses.add(new JSONObject().put("address_type", "2").put("address", "http://bills.example/b"));
        account.addresses.add(new JSONObject().put("address_type", "3").put("address", "http://meters.example/m"));
        MainActivity main = startLoggedIn();
        click(main, R.id.tab_rb_2);
        click(main, R.id.tab_rb_1); // the grid is rebuilt with the account's menus

        // Rows are in grid order: the title the tile must show, and the class its tap must start
        // relative to UI; null (the pay tile) means no activity may start. The row count, eight,
        // must also match the grid's count.
        String[][] tiles = { { "能效", "efficiency.SmartHomeMenuItem_Eleficiency" },
                { "控制", "control.SmartHomeEquControlListAcitvity" }, { "场景", "scene.SmartHomeMenuItem_Scene" },
                { "监控", "camera.SmartHomeMenuItem_Camera" }, { "账单", "WebViewActivity" },
                { "电表", "WebViewActivity" }, { "缴费", null },
                { "配电箱", "box.SmartHome_PowerDstributionBox_MainFragment" } };
        GridView grid = (GridView) main.findViewById(R.id.eleImgGridView);
        assertEquals(tiles.length, grid.getCount());
        // Intents are kept by tile index so their extras can be checked after the loop.
        Intent[] started = new Intent[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            // A null convertView makes the adapter inflate a fresh tile, whose title is then read.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(tiles[i][0], ((TextView) tile.findViewById(R.id.eletric_title_TextView)).getText());
            grid.performItemClick(tile, i, i);
            started[i] = shadowOf(main).getNextStartedActivity();
            // Both sides map to null when nothing is expected or nothing started, so the pay tile
            // passes only if its tap started no activity.
            assertEquals(tiles[i][1] == null ? null : UI + tiles[i][1],
                    started[i] == null ? null : started[i].getComponent().getClassName());
        }
        // The camera tile opens its list with an empty UID, the same extra the camera tests use
        // for an open from the home menu.
        assertEquals("", started[3].getStringExtra("UID"));
        assertEquals("http://bills.example/b", started[4].getStringExtra("url"));
        // The meter URL is the type-3 address plus the account guid and the selected cons number,
        // e.g. base + "?numUserGuid=" + guid + "&consNo=0101".
        assertEquals("http://meters.example/m?numUserGuid=" + account.guid + "&consNo=0101",
                started[5].getStringExtra("url"));
    }

    @Test
    public void withoutLoginTheHomeTabAsksToLogIn() {
        // Started with no logged-in user.
        MainActivity main = startMain("0");
        GridView grid = (GridView) main.findViewById(R.id.eleImgGridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(UI + "LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The physical check ring also leads to login when no one is logged in.
        main.findViewById(R.id.click_detection).performClick();
        assertEquals(UI + "LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billsWithoutAMeterOfferToBindOne() throws Exception {
        // Logged in but with no cons number added, so no meter is bound.
        MainActivity main = startLoggedIn();
        GridView grid = (GridView) main.findViewById(R.id.eleImgGridView);
        // Tile 4 is the bill tile in the table above; instead of starting anything it asks whether
        // to bind a meter.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        assertNull(shadowOf(main).getNextStartedActivity());

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该功能需要绑定电表,是否绑定?", shadowOf(prompt).getMessage());
        // The "yes" answer is on the negative button of this prompt.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UI + "mysetting.BindAccountNumberActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGridIsRebuiltWithTheScreen() throws Exception {
        // The user is stored so that the activity built directly below starts logged in.
        storeCurrentUser(account.username, "secret1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("defaultPage", "0")).setup();
        // Waits until the remaining-electricity text equals the account's value, so the logged-in
        // data is on screen before the activity is recreated.
        await(() -> account.remainElec.contentEquals(MainActivityTest.text(c.get(), R.id.syretro_dump_energy)));
        c.recreate(); // e.g. a rotation: the grid comes back through its no-argument constructor
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) c.get().findViewById(R.id.eleImgGridView);
        // The rebuilt grid still has all eight tiles, even though no cons number was added in this
        // test.
        assertEquals(8, grid.getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(UI + "efficiency.SmartHomeMenuItem_Eleficiency",
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopsOpenInTheAppOrTheBrowser() {
        MainActivity main = startMain("1");
        // This shop opens inside the app in WebViewActivity, with its title and url passed as
        // extras.
        click(main, R.id.tianmao_shop);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(UI + "WebViewActivity", shop.getComponent().getClassName());
        assertEquals("天猫商城", shop.getStringExtra("title"));
        assertEquals("http://shop-a.example/", shop.getStringExtra("url"));
        // This shop leaves the app: an ACTION_VIEW intent carries the shop's URL as data for a
        // browser.
        click(main, R.id.sgcc_shop);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop-b.example/index.htm", browser.getDataString());
    }
}
