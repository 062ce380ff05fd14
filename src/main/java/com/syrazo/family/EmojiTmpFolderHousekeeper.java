/*
 * Keeps the time of the last clean-up in the shared preferences. Callers ask
 * isTimeToDeleteOldFiles and then call execute.
 */
package com.syrazo.family;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.io.File;
import java.io.IOException;

/** Deletes the shared images older than a day, once a day. */
public class EmojiTmpFolderHousekeeper {

	private final SharedPreferences mSharedPrefs;
	private final File mFolder;

	public EmojiTmpFolderHousekeeper(Context context) {
		mSharedPrefs = context.getSharedPreferences(Preferences.PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		mFolder = new File(context.getCacheDir(), Config.EMOJI_TMP_FOLDER);
	}

	public boolean isTimeToDeleteOldFiles() {
		// With no stored time the default of 0 makes the first check true.
		return System.currentTimeMillis()
				- mSharedPrefs.getLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0) > DateUtils.DAY_IN_MILLIS;
	}

	public void execute() throws IOException {
		long now = System.currentTimeMillis();
		File[] files = mFolder.listFiles();
		// A missing folder makes listFiles give null, which the loop treats as empty; the time is
		// still recorded.
		for (int i = 0; files != null && i < files.length; i++) {
			// A failed delete throws before the time is stored, so the next check still finds the
			// clean-up due.
			if (now - files[i].lastModified() > DateUtils.DAY_IN_MILLIS && !files[i].delete()) {
				throw new IOException("Cannot delete " + files[i]);
			}
		}
		mSharedPrefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, now).commit();
	}

}
