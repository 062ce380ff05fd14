/*
 * Counts launches and keeps the first launch time in the app's shared preferences. Once five
 * launches and three days have both passed, every launch shows a rating dialog, until the user
 * taps Rate or No, thanks.
 */
package com.syrazo.family;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

public class AppRater {

	private static final int LAUNCHES_UNTIL_PROMPT = 5;
	private static final long MILLIS_UNTIL_PROMPT = 3 * DateUtils.DAY_IN_MILLIS;

	static final String KEY_LAUNCH_COUNT = "launch_count";
	static final String KEY_FIRST_LAUNCH = "first_launch";
	private static final String KEY_DONT_ASK = "dont_ask_rating";

	public static void appLaunched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(
				Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_DONT_ASK, false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		// The first launch time defaults to now only while nothing is stored, so it is written
		// once and then stays fixed as the count grows.
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, now);
		prefs.edit().putLong(KEY_LAUNCH_COUNT, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch)
				.commit();
		// Example: the fifth launch four days after the first passes both checks and shows the
		// dialog, while the fifth launch after two days returns.
		if (launches < LAUNCHES_UNTIL_PROMPT || now - firstLaunch < MILLIS_UNTIL_PROMPT) {
			return;
		}
		// Rate and No, thanks both set the flag that makes later launches return at once. Later
		// has no listener, so the next launch asks again.
		DialogInterface.OnClickListener neverAgain = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + context.getPackageName())));
				}
				prefs.edit().putBoolean(KEY_DONT_ASK, true).commit();
			}
		};
		new AlertDialog.Builder(context).setMessage("Enjoying Emoji Family? Please rate it!")
				.setPositiveButton("Rate", neverAgain).setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", neverAgain).show();
	}

}
