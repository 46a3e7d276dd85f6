/*
 * Robolectric tests of the physical check that starts when the home tab's click_detection ring is
 * tapped. startCheck taps the ring, idles the main looper and takes the latest dialog as the
 * SyreTroPopupDialog. The tests then wait for the ring text, read through ringText, to become the
 * increase or talent string, and look at the popup's lists. Each test puts its devices in the
 * account fixture with an openFlag before logging in and names them locally with storeDevice. A
 * device with openFlag "01" shows up in the standby list; one with "00" does not.
 */
package com.syretro.androidphone.ui;

import static com.syretro.androidphone.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.widgets.dialog.SyreTroPopupDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The physical check on the home tab: its popup, the verdict it sends and the rebuilt home. */
public class PhysicalCheckTest extends AppTestBase {

    @Test
    public void checkGivesItsVerdictAndSigningInCompletesIt() throws Exception {
        account.consNos.add(new JSONObject().put("cons_no", "0101").put("cons_name", "张三")
                .put("num_isselected", "1").put("ts_flag", "0").put("elec_addr", "一号楼"));
        // With openFlag "00" no device is on standby, so the standby list is later expected to
        // have height zero.
        account.devices.add(new JSONObject().put("num_user2ctrl2dev_guid", "d1").put("openFlag", "00"));
        MainActivity main = startLoggedIn();
        storeDevice("d1", "插座");

        SyreTroPopupDialog dialog = startCheck(main);
        String increase = main.getString(R.string.smarthome_increase);
        String talent = main.getString(R.string.smarthome_talent);
        // The ring first shows the increase verdict, because the check has found something to
        // improve.
        await(() -> increase.equals(ringText(main)));
        assertEquals(0, dialog.findViewById(R.id.standby_listview).getLayoutParams().height);
        ListView checkins = (ListView) dialog.findViewById(R.id.checkins_listview);
        // Signing in through the first check-in row's button is what turns the verdict into
        // talent.
        checkins.getAdapter().getView(0, null, checkins).findViewById(R.id.pop_listview_button).performClick();
        await(() -> talent.equals(ringText(main)));

        // Cancelling closes the popup; the home tab that comes back keeps the talent verdict in
        // its ring.
        dialog.findViewById(R.id.syretro_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(talent, ringText(main));
    }

    @Test
    public void aDeviceOnStandbyIsListedWithARecommendedTimer() throws Exception {
        account.devices.add(new JSONObject().put("num_user2ctrl2dev_guid", "d1").put("openFlag", "01"));
        MainActivity main = startLoggedIn();
        storeDevice("d1", "热水壶");

        SyreTroPopupDialog dialog = startCheck(main);
        // The single standby device counts once as a timer recommendation and once as a standby
        // appliance; the number is shown in brackets.
        await(() -> "定时推荐(1)".equals(text(dialog, R.id.recommendtime_text)));
        assertEquals("电器待机(1)", text(dialog, R.id.standby_text));
        // With a device still on standby, the verdict stays at increase.
        assertEquals(main.getString(R.string.smarthome_increase), ringText(main));
    }

    @Test
    public void switchingOffAStandbyRowTurnsOffThatDevice() throws Exception {
        // Each device carries its own vc2_nodeid, so switching one off must reach only that
        // device.
        JSONObject busy = new JSONObject().put("num_user2ctrl2dev_guid", "d1").put("openFlag", "00").put("vc2_nodeid", "n1");
        JSONObject idle = new JSONObject().put("num_user2ctrl2dev_guid", "d2").put("openFlag", "01").put("vc2_nodeid", "n2");
        account.devices.add(busy);
        account.devices.add(idle);
        MainActivity main = startLoggedIn();
        storeDevice("d1", "电视");
        storeDevice("d2", "热水壶");

        SyreTroPopupDialog dialog = startCheck(main);
        await(() -> "定时推荐(1)".equals(text(dialog, R.id.recommendtime_text)));
        assertEquals("电器待机(1)", text(dialog, R.id.standby_text));
        ListView standby = (ListView) dialog.findViewById(R.id.standby_listview);
        // Row 0 of the standby list is d2, the only device with openFlag "01".
        standby.getAdapter().getView(0, null, standby).findViewById(R.id.pop_listview_button).performClick();
        // The test holds the same JSON objects the server updates, so the switch-off shows up as
        // vc2_dev_flag "00" on d2's object.
        await(() -> "00".equals(idle.optString("vc2_dev_flag")));
        // optString returns "" for a missing key, so d1's object must have received no flag at
        // all.
        assertEquals("", busy.optString("vc2_dev_flag"));
    }

    private static SyreTroPopupDialog startCheck(MainActivity main) {
        main.findViewById(R.id.click_detection).performClick();
        // Idling lets the click's posted work show the popup before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (SyreTroPopupDialog) ShadowDialog.getLatestDialog();
    }

    /** The text in the ring of whichever fragment holds the physical slot now. */
    private static String ringText(MainActivity main) {
        Fragment slot = main.getSupportFragmentManager().findFragmentById(R.id.syretro_physical_fragment_content);
        return ((TextView) slot.getView().findViewById(R.id.click_detection)).getText().toString();
    }

    /**
     * Overload for dialogs next to the statically imported MainActivityTest.text, which is used
     * for activities and views.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
