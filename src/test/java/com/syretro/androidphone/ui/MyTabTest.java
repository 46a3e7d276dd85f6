/*
 * Checks the my tab in both states. Logged in, it shows the username, and its entries start
 * settings screens, checked by the class name of the next started intent. Logged out, a login
 * prompt is visible and opens LoginActivity.
 */
package com.syretro.androidphone.ui;

import static com.syretro.androidphone.ui.MainActivityTest.click;
import static com.syretro.androidphone.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.syretro.androidphone.R;

import org.junit.Test;

/** The "my" tab: the account panel or the way to log in, and the settings list. */
public class MyTabTest extends AppTestBase {
    /**
     * This package prefix is joined with a simple class name to compare against the started
     * component's class.
     */
    private static final String SETTING = "com.syretro.androidphone.ui.mysetting.";

    @Test
    public void loggedInItShowsTheAccountAndOpensItsScreens() throws Exception {
        MainActivity main = startLoggedIn();
        click(main, R.id.tab_rb_4);

        assertEquals(account.username, text(main, R.id.my_loging_name));
        click(main, R.id.my_loging_relative);
        assertEquals(SETTING + "MyAccountActivity", nextStarted(main));
        ListView list = (ListView) main.findViewById(R.id.my_listview);
        // The item at position 1, with id 1, is expected to open the account-number screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(SETTING + "AccountNumberActivity", nextStarted(main));
        click(main, R.id.smarthome_main_title_rightbutton);
        assertEquals(SETTING + "MySettingOtherActivity", nextStarted(main));
    }

    @Test
    public void loggedOutItLeadsToLogin() {
        MainActivity main = startMain("3");
        assertEquals(View.VISIBLE, main.findViewById(R.id.nologin_relative).getVisibility());
        click(main, R.id.nologin_relative);
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    private static String nextStarted(MainActivity main) {
        // Each call takes one intent off the shadow's queue of started activities, so every check
        // must follow its own click, in order.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
