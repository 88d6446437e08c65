/*
 * Checks WebActivity against a local VacancyServer. setUp opens the Belgium page by tapping the
 * first flag in MainActivity, and tests poll until background work fills vacancies or
 * shareResponse. The server lives in a static field across tests; the test that changes its
 * handler stops it and clears the field, so the next setUp starts a fresh one.
 */
package com.example.euvacancies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import euvacancies.euvacancies.R;
import vacancies.VacancyServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	static HttpServer server;
	WebActivity activity;

	@Before
	public void setUp() throws Exception {
		// Binding port 80 twice fails, so one server is kept instead of one per test.
		if (server == null) {
			server = VacancyServer.start();
		}
		ImageAdapter.pageOpening = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.gridView.getAdapter().getView(0, null, main.gridView).findViewById(R.id.country_image).performClick();
		activity = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	// Waits up to ten seconds for the background task
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 polls of 50 ms make the ten seconds; on timeout it just returns, and the assertion
		// after it fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void countryPageLoadsThatCountrysVacancies() throws Exception {
		// setUp already began loading, so the URL and the progress dialog are checked before the
		// fetch is awaited.
		assertEquals("http://www.vacancies.example/epso_vacancy.asp?Country=Belgium", shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		await(() -> activity.vacancies != null);
		assertTrue(activity.vacancies.startsWith("<p>") && activity.vacancies.contains("Brussels"));
		assertFalse(activity.vacancies.contains("Warsaw"));
	}

	@Test
	public void pageWithoutClosingBodyKeepsItsVacancies() throws Exception {
		// Stopped and cleared below, before the assertion, so later tests get the normal handler
		// even if this one fails.
		server.removeContext("/epso_vacancy.asp");
		server.createContext("/epso_vacancy.asp", e -> VacancyServer.answer(e, 200, "<html><body><p>Brussels"));
		activity = Robolectric.buildActivity(WebActivity.class, activity.getIntent()).setup().get();
		await(() -> activity.vacancies != null);
		server.stop(0);
		server = null;
		assertEquals("<p>Brussels", activity.vacancies);
	}

	@Test
	public void finishedPageGoesToHtmlOut() throws Exception {
		await(() -> activity.vacancies != null);
		// Calling this by hand makes the activity inject a script that hands the page to the
		// HTMLOUT bridge.
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, null);
		assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
		WebActivity.HtmlOut out = (WebActivity.HtmlOut) shadowOf(activity.webView).getJavascriptInterface("HTMLOUT");
		// From this page the title and heading are dropped, and only the paragraph is kept.
		out.processHTML("<head><title>Poland</title></head><body><h1>Poland</h1><p>Warsaw</p></body>");
		assertEquals("<p>Warsaw</p>", activity.vacancies);
	}

	Dialog share(String sender, String recipient, String email) {
		activity.btnShare.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etSender)).setText(sender);
		((EditText) dialog.findViewById(R.id.etRecipant)).setText(recipient);
		((EditText) dialog.findViewById(R.id.etEmailAddress)).setText(email);
		dialog.findViewById(R.id.btnOk).performClick();
		return dialog;
	}

	@Test
	public void shareNeedsNamesAndCancelCloses() {
		// Empty names are refused with a toast and the dialog stays open; Cancel then closes it
		// and nothing is sent.
		Dialog dialog = share("", "", "ben@mail.example");
		assertEquals("please enter names", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(activity.shareResponse);
	}

	@Test
	public void shareSendsTheMail() throws Exception {
		assertFalse(share("Anna", "Ben", "ben@mail.example").isShowing());
		await(() -> activity.shareResponse != null);
		assertEquals("Sent to Ben <ben@mail.example>", activity.shareResponse);
	}
}
