/*
 * Immutable pair of asset folder and file name, which a tapped grid cell hands to the activity.
 */
package com.syrazo.family;

/**
 * One emoji image: the asset subfolder it lies in and its file name.
 */
public class Emoji {

	private final String mAssetSubFolder;
	private final String mFileName;

	public Emoji(String assetSubFolder, String fileName) {
		mAssetSubFolder = assetSubFolder;
		mFileName = fileName;
	}

	public String getAssetSubFolder() {
		return mAssetSubFolder;
	}

	public String getFileName() {
		return mFileName;
	}

}
