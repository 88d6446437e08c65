/*
 * Checks AppRater's prompt rules through repeated MainActivity launches, moving the stored
 * first-launch time back instead of waiting days, and pressing dialog buttons. Stored preferences
 * carry over between launches within a test, so each call builds on the last.
 */
package com.example.euvacancies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	// Launches MainActivity and returns the rate prompt it shows, or null
	AlertDialog launch() {
		// Reset so that a dialog from an earlier launch is never returned as this one's.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// Moves the first launch three days back
	void threeDaysPass() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - 3 * 24 * 60 * 60 * 1000L).commit();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Dialog buttons act through a posted message, so the looper must run before their effects
		// can be checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void asksAfterLaunchesAndRateOpensStore() {
		launch();
		threeDaysPass();
		// Days have passed, but launches 2 to 4 stay under five; launch five prompts.
		for (int i = 2; i <= 4; i++) {
			assertNull(launch());
		}
		click(launch(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=euvacancies.euvacancies", store.getDataString());
		assertNull(launch());
	}

	@Test
	public void asksAfterDaysRemindsAndNoThanksEnds() {
		// Five launches before three days have passed never prompt; the sixth, after the shift,
		// does.
		for (int i = 1; i <= 5; i++) {
			assertNull(launch());
		}
		threeDaysPass();
		AlertDialog dialog = launch();
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		click(launch(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(launch());
	}
}
