/*
 * Shows emoji sets in a swipeable pager and, when one is tapped, either shares it or returns it to
 * the app that launched this screen to pick an image. Display settings (dark background and emoji
 * size) live in one SharedPreferences file, which is read when the screen is created and whenever
 * an emoji is chosen, and is written from the options menu. Analytics sessions open in onStart and
 * close in onStop, and temporary emoji files are cleaned up on start. The share, more and help
 * methods take a View so they can serve as click handlers.
 */
package com.syrazo.family;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrazo.family.Emoji2Share.Size;
import com.flurry.android.FlurryAgent;

import java.io.IOException;

/**
 * Receives taps from the pager's fragments through OnEmojiSelectedListener.
 */
public class MainActivity extends ActionBarActivity
		implements EmojiSetFragment.OnEmojiSelectedListener {

	private static final String APP_TITLE = "Emoji Family";
	private static final String APP_PACKAGE = "com.syrazo.family";

	private static final String APP_EMAIL_SUBJECT = " - Emojis For Everyone!";
	private static final String APP_EMAIL_BODY = "Hey! Check out this new app I found.  It has the best hd emojis! ";
    private static final String MARKET_URL="https://market.android.com/details?id=";
    private static final String TWITTER="https://twitter.com/example";
    private static final String EMAIL="feedback@contact.example";


	/**
	 * True when the launching intent asked for an image, which makes onEmojiSelected return the
	 * file instead of sharing it.
	 */
	private boolean mPickImage = false;

	private SharedPreferences mSharedPrefs;

	private EmojiSetsAdapter mAdapter;
	private ViewPager mPager;

	private int darkColor;
	private int lightColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//set theme Dark or Light
		mSharedPrefs = getSharedPreferences(Preferences.PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// The theme has to be chosen before super.onCreate and setContentView, because views
		// inflated after that take their styling from it.
		boolean bSetDark = mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG,
				false);
		setTheme(bSetDark ? R.style.Theme_Base_AppCompat
				: R.style.Theme_Base_AppCompat_Light);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		darkColor = getResources().getColor(R.color.dark_color);
		lightColor = getResources().getColor(R.color.light_color);

		//setup action bar for banner
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);

		//create banner image view
		ImageView banner = new ImageView(this);
		banner.setScaleType(ScaleType.CENTER_CROP);
		banner.setImageDrawable(getResources().getDrawable(R.drawable.emojibar));

		//add view to actionbar
		actionbar.setCustomView(banner);

		Intent invokingIntent = getIntent();
		String action = invokingIntent.getAction();
		String type = invokingIntent.getType();

		if ((Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK
				.equals(action)) && type != null && type.startsWith("image/")) {
			mPickImage = true;
		}

		mPager = (ViewPager) findViewById(R.id.emojiset_pager);
		// The adapter gets the background flag now and hears later style changes through
		// notifyStyleChanged.
		mAdapter = new EmojiSetsAdapter(this, getSupportFragmentManager(),
				Config.EMOJI_ASSET_FOLDERS, getIsBlackBackground());
		mPager.setAdapter(mAdapter);

		// update the color for the actionbar
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getIsBlackBackground() ? darkColor : lightColor));
		
		//display rate popup if need be
		AppRater.appLaunched(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// delete any old files
			EmojiTmpFolderHousekeeper emojiTmpFolderHousekeeper = new EmojiTmpFolderHousekeeper(
					this);
			// The housekeeper decides when old files are due, so most starts only make that check;
			// a failure is reported in a toast and the session still starts.
			if (emojiTmpFolderHousekeeper.isTimeToDeleteOldFiles()) {
				emojiTmpFolderHousekeeper.execute();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.error_has_occurred)
					+ e.getMessage(), Toast.LENGTH_SHORT).show();
		}
        FlurryAgent.onStartSession(this,  "YOUR_FLURRY_API_KEY");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		SharedPreferences.Editor e = mSharedPrefs.edit();
        // Writes back the stored size index, or 2 when none is stored, so the key exists before
        // getEmojiSize reads it with a default of 0; a stored index outside the enum's range
        // throws here.
        Size currentSize = Size.values()[mSharedPrefs.getInt(Preferences.KEY_SIZE, 2)];
        e.putInt(Preferences.KEY_SIZE, currentSize.ordinal());
        e.commit();
        currentSize = getEmojiSize();
        boolean bSetDark = getIsBlackBackground();
        savePrefs(currentSize,bSetDark);
        // Ticks the menu item that matches the saved size, so the radio group shows the current
        // setting.
        switch (currentSize) {
	        case Small:
	            menu.findItem(R.id.itemSmall).setChecked(true);
	            break;
	        case Medium:
	        	menu.findItem(R.id.itemMedium).setChecked(true);;
	            break;
	        case Large:
	        	menu.findItem(R.id.itemLarge).setChecked(true);;
	            break;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		SharedPreferences.Editor e = mSharedPrefs.edit();
		// Only items in the size group change the stored size; each choice also logs an analytics
		// event.
		if (item.getGroupId()==R.id.emoji_size) {
			item.setChecked(true);
			if (item.getItemId()==R.id.itemLarge)
			{
				e.putInt(Preferences.KEY_SIZE,Size.Large.ordinal());
				FlurryAgent.onEvent("LargeEmojis", null);
			}
			if (item.getItemId()==R.id.itemMedium)
			{
				e.putInt(Preferences.KEY_SIZE,Size.Medium.ordinal());
				FlurryAgent.onEvent("MediumEmojis", null);
			}
			if (item.getItemId()==R.id.itemSmall)
			{
				e.putInt(Preferences.KEY_SIZE,Size.Small.ordinal());
				FlurryAgent.onEvent("SmallEmojis", null);
			}
		}
		// Opens a mail app addressed to the feedback address, with the subject already filled in.
		if (item.getItemId()==R.id.requestEmoji)
		{
			FlurryAgent.onEvent("RequestEmoji", null);
	        Intent intent=new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse("mailto:" + EMAIL + "?subject=Request Emoji&body="));
	        startActivity(intent);
		}
		// The size edit is committed first, so getEmojiSize reads the new value before it and the
		// background flag are written again and the adapter is told to restyle.
		e.commit();
		Size size = getEmojiSize();
		boolean bBlackBackground = getIsBlackBackground();
		savePrefs(size,bBlackBackground);
		mAdapter.notifyStyleChanged(bBlackBackground);
		return true;
	}

	public boolean getIsBlackBackground()
	{
	       return mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false);
	}
	public Size getEmojiSize(){
        // Stores the enum ordinal, so reordering Size changes what saved values mean; an index
        // past the end throws IllegalStateException, and a negative one fails on the array index.
        int sizeIndex = mSharedPrefs.getInt(Preferences.KEY_SIZE, 0);
        if (sizeIndex >= Size.values().length) {
            throw new IllegalStateException("Emoji size is unknown!");
        }
        return Size.values()[sizeIndex];
   }
	/**
	 * Writes both settings in one commit, so the file always holds explicit values for both keys.
	 */
	private void savePrefs (Size currentSize, boolean bSetDark)
	{
        SharedPreferences.Editor e = mSharedPrefs.edit();
        e.putBoolean(Preferences.KEY_BLACK_BG, bSetDark);
        e.putInt(Preferences.KEY_SIZE, currentSize.ordinal());
        e.commit();
	}
	
	@Override
	public void onEmojiSelected(Emoji emoji) {
		// Reads the current size and background at tap time, so menu changes apply to the very
		// next emoji.
		Emoji2Share emojiShare = new Emoji2Share(this,
				emoji.getAssetSubFolder(), emoji.getFileName(),
				getEmojiSize(), getIsBlackBackground());
		if (mPickImage) {
			emojiShare.returnImage(this);
		} else {
			emojiShare.share();
		}
	}
	
	/**
	 * Plain-text share of the app, with the store link built as MARKET_URL followed by the package
	 * name.
	 */
	public void share(View v) {
        FlurryAgent.onEvent("ShareApp", null);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, APP_TITLE + APP_EMAIL_SUBJECT);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, APP_EMAIL_BODY + "\n\n" + MARKET_URL + APP_PACKAGE);
        sharingIntent.putExtra(Intent.EXTRA_TITLE, APP_TITLE + APP_EMAIL_SUBJECT);
        startActivity(Intent.createChooser(sharingIntent, "Share This App:"));
    }
	public void more(View v) {
    	FlurryAgent.onEvent("MoreApps", null);
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Opens a store search for the publisher's other apps.
        i.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
            startActivity(i);
    }
    /**
     * Builds the how-to dialog in code as a vertical title and body, with no layout resource.
     */
    public void help(View v) {
		TitlelessDialog d = new TitlelessDialog(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(10, 5, 10, 5);

		// Title
		TextView title = new TextView(this);
		title.setText("Emoji Family How To");
		title.setPadding(0, 0, 0, 15);
		title.setTextSize(22);
		layout.addView(title);

		TextView text = new TextView(this);
		text.setTextSize(16);
		String aboutText="\nMethod 1:\nTo share a emoji, simply tap it, then select the chat app you want to share it with!\n\n";
		aboutText += "Method 2:\nUsing your favorite chat app, go to attach an image. Choose Emoji Family then pick one to share!\n";
    	text.setText(aboutText);
		layout.addView(text);

		d.setContentView(layout);
		d.show();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Ends the analytics session opened in onStart.
		FlurryAgent.onEndSession(this);
	}

}
