package com.share.pro.phototask.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Shows a picture of the phone's storage in an ImageView, scaled down to a thumbnail.
 */
public class ImageDisplayer {
	private static ImageDisplayer instance;

	public static ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}

	/** Shows thumbPath if given, else sourcePath. */
	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
