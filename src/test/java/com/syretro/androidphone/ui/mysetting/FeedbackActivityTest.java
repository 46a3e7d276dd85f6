/*
 * Robolectric test that the feedback screen refuses 201 characters and sends exactly 200 to the
 * server.
 */
package com.syretro.androidphone.ui.mysetting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.syretro.androidphone.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends CloudScreenTest {

	@Test
	public void feedbackOfAtMost200CharactersReachesTheCloud() throws Exception {
		Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText text = (EditText) screen.findViewById(R.id.feedback_EditText);
		// 201 characters is one over the limit. The refusal toast is read at once, while the
		// accepted 200 are awaited and must reach the server prefixed with the user name tester01.
		char[] words = new char[201];
		Arrays.fill(words, '电');
		text.setText(new String(words));
		screen.findViewById(R.id.submit_Button).performClick();
		assertEquals("字数不得多于200个汉字", ShadowToast.getTextOfLatestToast());
		text.setText(new String(words, 0, 200));
		screen.findViewById(R.id.submit_Button).performClick();
		awaitToast("成功反馈信息。");
		assertEquals(Arrays.asList("tester01: " + new String(words, 0, 200)), server.mySettings.feedback);
	}
}
