/*
 * Drives the launcher and the main screen under Robolectric against a local CloudServer. Each test
 * first sets values on the shared account or stores a current user. It then starts the activity
 * and waits on the main looper until the asynchronous answers reach views or toasts. The static
 * helpers pull, title, text and click are reused by the other tab tests, so their behaviour is
 * relied on outside this class: click idles the looper, and pull is a drag of fixed length.
 */
package com.syretro.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syretro.androidphone.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;

/** The launcher, the main screen's start-up login and balance, its tabs and the network hint. */
public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherStartsTheAppWhichLogsInAndShowsElectricityAndDays() throws Exception {
        // The account's values are set before start-up, because the login and the balance fetch
        // run while the main screen opens.
        account.remainElec = "123.5";
        account.availableDays = "30";
        // A matching stored password lets the start-up login go through. The wrong-password test
        // below stores a different one to make it fail.
        storeCurrentUser(account.username, "secret1");

        WelcomeLifePage welcome = Robolectric.buildActivity(WelcomeLifePage.class).setup().get();
        // The welcome page hands over only through an intent, so MainActivity is built from that
        // same intent and keeps whatever extras the launcher set.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(main.getString(R.string.app_name), title(main));
        // The electricity arrives asynchronously and is waited for. The days value is then
        // asserted without waiting, so both are expected to come from the same answer.
        await(() -> "123.5".equals(text(main, R.id.syretro_dump_energy)));
        assertEquals("30", text(main, R.id.smartlisf_days_num));
    }

    @Test
    public void pullingTheHomeTabRefreshesElectricityAndDays() throws Exception {
        MainActivity main = startLoggedIn();
        // These are changed after the start-up fetch, so the new values can only appear through
        // the refresh that the pull triggers.
        account.remainElec = "88";
        account.availableDays = "12";

        pull(main.findViewById(R.id.main_scrollView));
        await(() -> "88".equals(text(main, R.id.syretro_dump_energy)));
        assertEquals("12", text(main, R.id.smartlisf_days_num));
    }

    @Test
    public void tabsSwitchPageAndTitle() {
        MainActivity main = startMain("0");

        // click idles the main looper, so the page and the title have already been swapped when
        // the assertions run.
        click(main, R.id.tab_rb_2);
        assertEquals(main.getString(R.string.common_tab_seach_text), title(main));
        assertNotNull(main.findViewById(R.id.tianmao_shop));
        click(main, R.id.tab_rb_3);
        assertEquals(main.getString(R.string.common_tab_message_text), title(main));
        assertNotNull(main.findViewById(R.id.message_list_view));
        click(main, R.id.tab_rb_4);
        assertEquals(main.getString(R.string.common_tab_my_text), title(main));
        assertEquals("其他", text(main, R.id.smarthome_main_title_rightbutton));
        click(main, R.id.tab_rb_1);
        assertEquals(main.getString(R.string.app_name), title(main));
        assertNotNull(main.findViewById(R.id.click_detection));
    }

    @Test
    public void networkHintOpensTheNetworkSettings() {
        MainActivity main = startMain("0");
        // No idle is needed here because the shadow records the settings intent as soon as
        // startActivity runs.
        main.findViewById(R.id.smarthome_main_networking).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aWrongStoredPasswordIsToldAndNoBalanceIsShown() throws Exception {
        storeCurrentUser(account.username, "old-password");
        MainActivity main = startMain("0");

        // The failed login shows up only as a toast. Once the toast appears, the balance field
        // still holds its placeholder "--".
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("--", text(main, R.id.syretro_dump_energy));
    }

    @Test
    public void aRefusedBalanceQueryIsToldOnceAndNotResent() throws Exception {
        AtomicInteger queries = new AtomicInteger();
        // The handler counts every request on this code and refuses each one, so any resend would
        // show as a count above one.
        server.on("S003M001F218", true, call -> {
            queries.incrementAndGet();
            throw new CloudServer.Refusal("余额查询失败");
        });
        storeCurrentUser(account.username, "secret1");
        startMain("0");

        await(() -> "余额查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, the looper keeps being idled for about one second (50 rounds of 20 ms).
        // Any retry the screen scheduled would have time to reach the server and raise the count.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, queries.get());
    }

    /** Drags a view down from its top and lets go. */
    static void pull(View view) {
        // Every event shares one time value, so the whole gesture takes no time.
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, in that
        // order.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 10, 0));
        // Twelve moves go from y 30 to y 250 in 20-pixel steps, a pull of 240 pixels from the down
        // point at y 10.
        for (int y = 30; y <= 250; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 250, 0));
    }

    static String title(MainActivity main) {
        return text(main, R.id.smarthome_main_title_textview);
    }

    /**
     * The view must be a TextView. A missing id gives a NullPointerException, and another view
     * type gives a ClassCastException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, so callers see the result
        // without waiting themselves.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
