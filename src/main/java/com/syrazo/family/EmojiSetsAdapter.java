/*
 * Supplies one EmojiSetFragment per asset folder to a pager, and rebuilds all pages when the
 * background style changes.
 */
package com.syrazo.family;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class EmojiSetsAdapter extends FragmentStatePagerAdapter {

	private final String[] mFolders;
	private boolean mBlackBackground;

	public EmojiSetsAdapter(Context context, FragmentManager fm, String[] folders,
			boolean blackBackground) {
		super(fm);
		mFolders = folders;
		mBlackBackground = blackBackground;
	}

	@Override
	public Fragment getItem(int position) {
		return EmojiSetFragment.newInstance(mFolders[position], mBlackBackground);
	}

	@Override
	public int getCount() {
		return mFolders.length;
	}

	/** Every page is made anew on a change, and takes the new style. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * The flag has to be set before notifying, since getItem reads it when rebuilding the pages.
	 */
	public void notifyStyleChanged(boolean blackBackground) {
		mBlackBackground = blackBackground;
		notifyDataSetChanged();
	}

}
