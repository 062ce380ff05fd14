/*
 * Names the emoji asset folders, one per page, and the shared-image cache folder.
 */
package com.syrazo.family;

public class Config {

	static final String[] EMOJI_ASSET_FOLDERS = { "family", "faces" };

	/** The cache subfolder of shared images, as in res/xml/emoji_paths.xml. */
	static final String EMOJI_TMP_FOLDER = "emoji_tmp";

}
