/*
 * Starts MainActivity from the package's launch intent and checks its country grid, the feedback
 * and credit buttons and flag taps, reading started intents, toasts and views through Robolectric
 * shadows. Each test gets a new activity, but static state is not rebuilt with it, so setUp clears
 * it by hand.
 */
package com.example.euvacancies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import euvacancies.euvacancies.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;

	@Before
	public void setUp() {
		// pageOpening is static and outlives the activity, so a value left by an earlier test
		// could change what a flag tap does here.
		ImageAdapter.pageOpening = false;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("euvacancies.euvacancies");
		// Also proves that the manifest makes MainActivity the launcher entry.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	View cell(int position) {
		// Builds a new view with nothing to recycle, so no layout pass is needed.
		return activity.gridView.getAdapter().getView(position, null, activity.gridView);
	}

	void assertCell(int position, String name, int flag) {
		View cell = cell(position);
		assertEquals(name, ((TextView) cell.findViewById(R.id.country_name)).getText().toString());
		// Drawables don't compare by content, so the resource id the flag was created from is
		// compared instead.
		assertEquals(flag, shadowOf(((ImageView) cell.findViewById(R.id.country_image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void gridShowsTheCountries() {
		assertEquals(18, activity.gridView.getAdapter().getCount());
		assertCell(0, "Belgium", R.drawable.belgium_round_icon_256);
		assertCell(17, "United Kingdom", R.drawable.united_kingdom_round_icon_256);
	}

	@Test
	public void feedbackOpensMailChooserAndFinishes() {
		activity.findViewById(R.id.btnFeedback).performClick();
		// The mail intent is wrapped in a chooser and read back from its EXTRA_INTENT extra.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"info@vacancies.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Proposed Features For App - 'EPSO Vacancies'", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("-Please write your ideas for this app here."));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedbackWithoutMailAppShowsToast() {
		// With this on, startActivity throws when no activity resolves the intent, as on a device
		// with no mail app; the activity must then stay open.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.btnFeedback).performClick();
		assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void creditShowsTheCredits() {
		activity.findViewById(R.id.buttonCredit).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Credit.class.getName(), started.getComponent().getClassName());
		Credit credit = Robolectric.buildActivity(Credit.class, started).setup().get();
		// The credit texts are found by position: the layout root under the content frame, then
		// its first and second children.
		ViewGroup screen = (ViewGroup) ((ViewGroup) credit.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("EPSO Vacancies", ((TextView) screen.getChildAt(0)).getText().toString());
		String credits = ((TextView) screen.getChildAt(1)).getText().toString();
		assertTrue(credits.contains("www.vacancies.example") && credits.contains("info@vacancies.example"));
	}

	@Test
	public void flagTapOpensOneCountryPage() {
		// Position 3 is Finland. Two taps must start only one page: the second read of started
		// activities finds nothing.
		View flag = cell(3).findViewById(R.id.country_image);
		flag.performClick();
		flag.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Finland", started.getStringExtra("country"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void flagTapOfflineShowsToast() {
		// A null active network means offline, so the tap must show a toast and start nothing.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		cell(3).findViewById(R.id.country_image).performClick();
		assertEquals("Check Your Internet", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
