package com.share.pro.phototask.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows pictures kept on the phone in image views: each file is decoded scaled down to a grid
 * cell (a third of the screen width) off the main thread, and kept in a small memory cache.
 */
public class ImageDisplayer {
	private static ImageDisplayer instance;
	private final int mCellSize;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageDisplayer");
			t.setDaemon(true);
			return t;
		}
	});
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private ImageDisplayer(Context context) {
		mCellSize = Math.max(context.getResources().getDisplayMetrics().widthPixels / 3, 100);
	}

	public static synchronized ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDisplayer(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Shows the thumbnail at thumbPath, or the picture at sourcePath when there is none. A view
	 * reused for another picture before the decode ends keeps the newer one.
	 */
	public void displayBmp(final ImageView imageView, String thumbPath, String sourcePath) {
		final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		imageView.setTag(path);
		Bitmap cached = path == null ? null : mCache.get(path);
		imageView.setImageBitmap(cached);
		if (cached != null || path == null) {
			return;
		}
		mExecutor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = decode(path);
				if (bitmap == null) {
					return;
				}
				mCache.put(path, bitmap);
				mHandler.post(new Runnable() {
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= mCellSize && options.outHeight / (sample * 2) >= mCellSize) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
