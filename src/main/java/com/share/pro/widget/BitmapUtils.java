package com.share.pro.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

	/**
	 * Returns the bitmap scaled to newWidth x newHeight pixels (null stays null).
	 */
	public static Bitmap zoomImage(Bitmap bgimage, int newWidth, int newHeight) {
		if (bgimage == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / bgimage.getWidth(), (float) newHeight / bgimage.getHeight());
		return Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(), bgimage.getHeight(), matrix, true);
	}
}
