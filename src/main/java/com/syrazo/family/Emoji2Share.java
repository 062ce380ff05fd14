/*
 * Draws one asset emoji over a square background and saves it as a PNG in the shared cache folder.
 * It then exposes that file through a FileProvider content URI, to be sent to a chooser or
 * returned as the activity result. All the work happens in the constructor. If it fails, a toast
 * is shown, the URI stays null, and both later calls do nothing.
 */
package com.syrazo.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Emoji2Share {

	/** Images take 64 pixels times two to the ordinal. */
	public enum Size {
		Small, Medium, Large
	}

	private final Context mContext;
	private Uri mUri;

	public Emoji2Share(Context context, String assetSubFolder, String fileName, Size size,
			boolean blackBackground) {
		mContext = context;
		int pixels = 64 << size.ordinal();
		try {
			Bitmap image = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			// The background is painted first because the emoji is drawn over it, scaled to fill
			// the square, so any transparent parts show that colour.
			canvas.drawColor(blackBackground ? Color.BLACK : Color.WHITE);
			canvas.drawBitmap(loadBitmap(context, assetSubFolder, fileName), null,
					new Rect(0, 0, pixels, pixels), null);
			File folder = new File(context.getCacheDir(), Config.EMOJI_TMP_FOLDER);
			folder.mkdirs();
			// The file keeps the asset's name, so sharing the same emoji again overwrites the
			// earlier image.
			File file = new File(folder, fileName);
			FileOutputStream out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The authority is the package name plus .fileprovider and has to match the provider
			// declared for the app.
			mUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
					file);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, context.getString(R.string.error_has_occurred)
					+ e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the asset at folder/fileName and decodes it; a missing asset throws IOException.
	 */
	static Bitmap loadBitmap(Context context, String folder, String fileName) throws IOException {
		InputStream in = context.getAssets().open(folder + "/" + fileName);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return bitmap;
	}

	public void share() {
		if (mUri != null) {
			// The read grant lets the receiving app open the content URI.
			mContext.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
					.setType("image/png").putExtra(Intent.EXTRA_STREAM, mUri)
					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share Emoji:"));
		}
	}

	public void returnImage(Activity activity) {
		if (mUri != null) {
			activity.setResult(Activity.RESULT_OK, new Intent().setData(mUri)
					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
			activity.finish();
		}
	}

}
