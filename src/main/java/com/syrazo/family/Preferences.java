package com.syrazo.family;

/**
 * Constants for SharedPreferences that store app settings.
 */
public class Preferences {

    /**
     * All settings share this file name; renaming it loses stored values.
     */
    static final String PREFERENCES_NAME = "emoji_defaults";

    static final String KEY_BLACK_BG = "black_bg";

    static final String KEY_SIZE = "size";

    static final String KEY_OLD_FILES_DELETE_TIME = "old_files_delete_time";

}
