/*
 * Checks both buttons of the network alert activity. The ok button finishes it with RESULT_OK,
 * while the other button starts the system settings screen and also finishes.
 */
package com.syretro.androidphone.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.syretro.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetAlertDialogTest {

	@Test
	public void okReturnsAndTheOtherButtonOpensTheSettings() {
		Activity ok = Robolectric.buildActivity(NetAlertDialog.class).setup().get();
		ok.findViewById(R.id.ok_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
		assertTrue(ok.isFinishing());

		// A second instance is built so that each button is tried on a fresh activity that has not
		// finished.
		Activity settings = Robolectric.buildActivity(NetAlertDialog.class).setup().get();
		settings.findViewById(R.id.clean_button).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
		assertTrue(settings.isFinishing());
	}
}
