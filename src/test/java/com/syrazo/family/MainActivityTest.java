/*
 * Drives MainActivity under Robolectric with native graphics. It covers the size and style menu
 * items, sharing and returning images, the buttons below the pager, the start-up clean-up and the
 * rating prompt. Preferences are written directly where a state is needed.
 */
package com.syrazo.family;

import static com.syrazo.family.StartApp.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences(
			Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);

	/** Creates the options menu, as the action bar does, and selects the item. */
	private Menu choose(MainActivity activity, int itemId) {
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		// Idling the main looper runs the work posted by the selection before the caller checks
		// the activity.
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	private Intent next(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private GridView shownGrid(MainActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			// Only the pager's current page has its user-visible hint set.
			if (fragment != null && fragment.getUserVisibleHint()) {
				return (GridView) fragment.getView();
			}
		}
		return null;
	}

	/** Taps the second emoji of the shown page and returns the width of the shared image. */
	private int share(MainActivity activity, int background) throws Exception {
		GridView grid = shownGrid(activity);
		assertEquals(background, ((ColorDrawable) grid.getBackground()).getColor());
		grid.performItemClick(null, 1, 1);
		// The started intent is the chooser; its EXTRA_INTENT holds the send intent with the
		// content URI.
		Uri uri = next(activity).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(grid.getItemAtPosition(1), uri.getLastPathSegment());
		Bitmap image = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
		assertEquals(background, image.getPixel(0, 0));
		return image.getWidth();
	}

	@Test
	public void pagesMenuAndButtonsDoTheirJobs() throws Exception {
		MainActivity activity = start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.emojiset_pager);
		assertEquals(Config.EMOJI_ASSET_FOLDERS.length, pager.getAdapter().getCount());
		assertEquals(context.getAssets().list(Config.EMOJI_ASSET_FOLDERS[0]).length,
				shownGrid(activity).getCount());

		// Small is checked in a fresh menu, Request opens a mailto intent, and a Small share is 64
		// pixels wide.
		choose(activity, R.id.itemSmall);
		assertTrue(choose(activity, R.id.requestEmoji).findItem(R.id.itemSmall).isChecked());
		assertEquals("mailto", next(activity).getScheme());
		assertEquals(64, share(activity, Color.WHITE));

		// Black is stored directly; the test expects choosing Large to rebuild the pages black and
		// share 256-pixel images.
		prefs.edit().putBoolean(Preferences.KEY_BLACK_BG, true).commit();
		choose(activity, R.id.itemLarge);
		assertEquals(256, share(activity, Color.BLACK));

		// The buttons are the pager's siblings: index 1 shares the store link, 2 searches the
		// market and 3 opens a TitlelessDialog.
		ViewGroup buttons = (ViewGroup) pager.getParent();
		buttons.getChildAt(1).performClick();
		Intent send = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.syrazo.family"));
		buttons.getChildAt(2).performClick();
		assertTrue(next(activity).getDataString().startsWith("market://search"));
		buttons.getChildAt(3).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TitlelessDialog);

		// Under GET_CONTENT a tap returns the image as a content URI result and finishes the
		// activity.
		activity = start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
		shownGrid(activity).performItemClick(null, 0, 0);
		assertTrue(activity.isFinishing() && shadowOf(activity).getResultCode() == Activity.RESULT_OK);
		assertEquals("content", shadowOf(activity).getResultIntent().getData().getScheme());

		// Size 3 has no Size constant, so getEmojiSize must throw.
		prefs.edit().putInt(Preferences.KEY_SIZE, 3).commit();
		assertThrows(IllegalStateException.class, activity::getEmojiSize);
	}

	@Test
	public void startDeletesOldSharedImagesWhenDueAndPromptsForARating() throws Exception {
		File folder = new File(context.getCacheDir(), Config.EMOJI_TMP_FOLDER);
		File old = new File(folder, "old.png");
		File fresh = new File(folder, "fresh.png");
		folder.mkdirs();
		fresh.createNewFile();
		old.createNewFile();
		// A modification time of 1 makes the file over a day old.
		old.setLastModified(1);
		start();
		assertFalse(old.exists());
		assertTrue(fresh.exists());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		old.createNewFile();
		old.setLastModified(1);
		// The first start stored the clean-up time, so deletion is skipped now; ten launches since
		// time 1 make the rating due.
		prefs.edit().putLong(AppRater.KEY_LAUNCH_COUNT, 10).putLong(AppRater.KEY_FIRST_LAUNCH, 1).commit();
		MainActivity activity = start();
		assertTrue(old.exists());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Rate opens the store page and sets the don't-ask flag, so the next start shows no new
		// dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.syrazo.family", next(activity).getDataString());
		start();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

}
