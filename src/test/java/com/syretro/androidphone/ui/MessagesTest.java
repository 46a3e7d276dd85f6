/*
 * Exercises the messages tab with messages from two sources. Some sit in the account's list on the
 * cloud server and are fetched when the tab opens or on a pull. Others are written straight into
 * the app database in the stored row shape. The helpers read rows through the list's adapter and
 * subtract header and footer views, so row 0 is the first message; taps use the same adjusted
 * position. The ordering assertions show newest messages first.
 */
package com.syretro.androidphone.ui;

import static com.syretro.androidphone.ui.MainActivityTest.click;
import static com.syretro.androidphone.ui.MainActivityTest.pull;
import static com.syretro.androidphone.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.db.DBUtil;
import com.syretro.androidphone.widgets.RefreshListView;

import java.text.SimpleDateFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The messages tab: fetched and stored reminders, pull to refresh, load more and delete. */
public class MessagesTest extends AppTestBase {
    /**
     * The pattern matches the date strings that message builds, for example 2024-04-05 08:00:00.
     * parse reads them in the JVM's default time zone.
     */
    private final SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    public void fetchedMessagesShowAndOpenTheirPage() throws Exception {
        // The message is added to the account before start-up, so the tab's fetch returns it.
        account.messages.add(message("10", "五一活动", "2024-05-01 10:00:00"));
        MainActivity main = startLoggedIn();
        RefreshListView list = openMessages(main);

        assertEquals(1, rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        // With messages present, both the list and the title bar's right button, which toggles
        // delete mode, are visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.smarthome_main_title_rightbutton).getVisibility());
        assertEquals("五一活动", rowText(list, 0));
        tap(list, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        // The started page carries a title chosen for the row's type, and the row's vc2_rmk link
        // as its url.
        assertEquals("活动提醒", page.getStringExtra("title"));
        assertEquals("http://act.example/10", page.getStringExtra("url"));
    }

    @Test
    public void loadMoreShowsTheNextStoredPageAndPullingFetchesNewOnes() throws Exception {
        MainActivity main = startLoggedIn();
        // Twelve stored messages, dated on April days 1 to 12, are more than one page. The tab
        // shows 10 of them at first.
        for (int day = 1; day <= 12; day++) {
            store(message("1", "待机提醒" + day, String.format("2024-04-%02d 08:00:00", day)));
        }
        RefreshListView list = openMessages(main);
        assertEquals(10, rows(list));

        // The first footer click loads the remaining 2 stored messages, giving 12 rows. The second
        // click finds none and only shows a toast.
        main.findViewById(R.id.xlistview_footer_content).performClick();
        assertEquals(12, rows(list));
        main.findViewById(R.id.xlistview_footer_content).performClick();
        assertEquals("没有更多消息", ShadowToast.getTextOfLatestToast());

        // This message lives only on the server, so only the pull's fetch can bring it. Dated
        // April 30, it sorts to the top and makes 13 rows.
        account.messages.add(message("12", "四月账单", "2024-04-30 09:00:00"));
        pull(list);
        await(() -> rows(list) == 13);
        assertEquals("四月账单", rowText(list, 0));
    }

    @Test
    public void deleteRemovesTheCheckedMessages() throws Exception {
        MainActivity main = startLoggedIn();
        store(message("7", "漏电提醒", "2024-04-01 08:00:00"));
        store(message("8", "定时已执行", "2024-04-02 08:00:00"));
        RefreshListView list = openMessages(main);
        assertEquals(2, rows(list));

        // The title button switches the list into delete mode and relabels itself. The tap on row
        // 0 then checks that row instead of opening it.
        click(main, R.id.smarthome_main_title_rightbutton);
        assertEquals("取消", text(main, R.id.smarthome_main_title_rightbutton));
        tap(list, 0);
        click(main, R.id.message_delete_button);
        // Choosing the dialog's first item confirms the delete. The idle lets the list and the
        // database update before the checks run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rows(list));
        // Row 0 was the newer April 2 message, so the April 1 one remains, both in the list and as
        // the only database row. The button's label also returns once delete mode ends.
        assertEquals("漏电提醒", rowText(list, 0));
        assertEquals(1, DBUtil.getInstance(app).getMessageCount());
        assertEquals("删除", text(main, R.id.smarthome_main_title_rightbutton));
    }

    /**
     * Builds a message with the server's field names. The type doubles as the link suffix, so type
     * "10" gives a link ending in /10. The begin and end times are equal.
     */
    private JSONObject message(String type, String content, String begin) throws Exception {
        return new JSONObject().put("num_remindtype_guid", type).put("vc2_remind_content", content)
                .put("dat_begin", begin).put("dat_end", begin).put("vc2_rmk", "http://act.example/" + type);
    }

    /**
     * Writes the message as a database row for the test account, turning both dates into epoch
     * milliseconds.
     */
    private void store(JSONObject message) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("num_user_guid", account.guid);
        cv.put("num_remindtype_guid", message.getString("num_remindtype_guid"));
        cv.put("vc2_remind_content", message.getString("vc2_remind_content"));
        cv.put("vc2_rmk", message.getString("vc2_rmk"));
        cv.put("dat_begin", date.parse(message.getString("dat_begin")).getTime());
        cv.put("dat_end", date.parse(message.getString("dat_end")).getTime());
        DBUtil.getInstance(app).insertData(cv, 6);
    }

    /** Opens the tab and waits while its loading dialog fetches the new messages. */
    private static RefreshListView openMessages(MainActivity main) throws InterruptedException {
        click(main, R.id.tab_rb_3);
        // The tab shows a loading dialog while it fetches, and the wait ends once the latest
        // dialog is no longer showing. If no dialog had been shown at all, getLatestDialog would
        // give null and the lambda would throw.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return (RefreshListView) main.findViewById(R.id.message_list_view);
    }

    private static int rows(RefreshListView list) {
        // The adapter's count includes header and footer views. For example, with one header and
        // one footer, a count of 14 means 12 message rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String rowText(RefreshListView list, int row) {
        // The header count is added so that row 0 is the first message. A fresh view is rendered
        // (no convertView) to read its content text.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(R.id.messge_content)).getText().toString();
    }

    private static void tap(RefreshListView list, int row) {
        ListAdapter adapter = list.getAdapter();
        int position = row + list.getHeaderViewsCount();
        // The click reports the header-adjusted position and the adapter's item id, just as a real
        // tap would.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
    }
}
