package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the Flurry analytics SDK, which can't be had here: it logs, and sends nothing. */
public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "start");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "end");
	}

	/**
	 * Ignores parameters; logs only the event id.
	 */
	public static void onEvent(String eventId, Map<String, String> parameters) {
		Log.i("FlurryAgent", eventId);
	}

}
