/*
 * Tests the web page activity under Robolectric. A page opened with the bill title shows a share
 * button, and its dialog reports success or cancellation by toast; other titles hide the button.
 * The left button first steps back through the WebView history and then finishes. On finishing, it
 * starts WelcomeLifePage unless the main screen was started first.
 */
package com.syretro.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.syretro.androidphone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The web page: sharing a bill or meter page, and the back button through its history. */
public class WebViewActivityTest extends AppTestBase {

    @Test
    public void sharingTellsItsOutcomeAndBackReturnsToTheApp() {
        WebViewActivity page = open("账单", "http://bills.example/b");
        View share = page.findViewById(R.id.right_Button);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Idling the main looper lets the share outcome reach the toast before it is read, and the
        // same idle follows the cancel below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 分享成功 ", ShadowToast.getTextOfLatestToast());
        share.performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 取消分享 ", ShadowToast.getTextOfLatestToast());

        // No main screen was started in this test, so leaving the page is expected to start
        // WelcomeLifePage.
        page.findViewById(R.id.left_Button).performClick();
        assertTrue(page.isFinishing());
        assertEquals(WelcomeLifePage.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backStepsThroughTheHistoryFirstAndOtherPagesHaveNoShare() {
        startMain("0");
        WebViewActivity page = open("天猫商城", "http://shop-a.example/");
        assertEquals(View.GONE, page.findViewById(R.id.right_Button).getVisibility());
        WebView web = (WebView) page.findViewById(R.id.bill_web_view);
        shadowOf(web).pushEntryToHistory("http://shop-a.example/"); // the page, then a link followed in it
        shadowOf(web).pushEntryToHistory("http://shop-a.example/item");

        // With two history entries, the first press steps back to the earlier URL instead of
        // finishing. The second press has nothing left to go back to, so it finishes.
        page.findViewById(R.id.left_Button).performClick();
        assertFalse(page.isFinishing());
        assertEquals("http://shop-a.example/", web.copyBackForwardList().getCurrentItem().getUrl());
        page.findViewById(R.id.left_Button).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity()); // the main screen is still open
    }

    /**
     * Passes the title and url as intent extras and runs the activity through setup, so its views
     * exist and can be clicked.
     */
    private WebViewActivity open(String title, String url) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("title", title).putExtra("url", url)).setup().get();
    }
}
