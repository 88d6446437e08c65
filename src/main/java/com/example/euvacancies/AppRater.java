/*
 * Shows a rating prompt once enough launches and days have passed, keeping a launch count, the
 * first launch time and an opt-out flag in a private preferences file that the dialog's buttons
 * also write.
 */
package com.example.euvacancies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {

	private static final String APP_TITLE = "EPSO Vacancies";
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	// Counts the launches and asks for a rating once enough launches and days have passed
	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Returning before the write also freezes the count once the user has rated or declined.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		// The count is saved before the check, so the launch that prompts is counted too.
		prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).commit();

		// E.g. with the first launch at t, launches 1 to 4 never prompt, and the fifth or a later
		// one prompts only from t + 259,200,000 ms.
		if (launchCount < LAUNCHES_UNTIL_PROMPT
				|| System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			return;
		}
		// Remind me later only dismisses, so every later call past both limits prompts again.
		new AlertDialog.Builder(context)
				.setTitle("Rate " + APP_TITLE)
				.setMessage("If you enjoy " + APP_TITLE + ", please rate it.")
				.setPositiveButton("Rate " + APP_TITLE, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				})
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}
