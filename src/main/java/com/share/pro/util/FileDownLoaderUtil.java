package com.share.pro.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.share.pro.app.ShareApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (the update APK) into the app's external files folder on a worker thread,
 * telling the handler: what=1 with "size" = bytes so far, what=2 when done, what=-1 on failure.
 */
public class FileDownLoaderUtil {
	private final Handler mHandler;
	private final String mUrl;
	private int mFileSize = -1;
	private File mFile;

	public FileDownLoaderUtil(Handler handler, String url) {
		mHandler = handler;
		mUrl = url;
	}

	public String getFileName() {
		String name = mUrl.substring(mUrl.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return query >= 0 ? name.substring(0, query) : name;
	}

	/**
	 * The file's length from the server (0 if unknown). It is asked on another thread, as the
	 * main thread may not use the network, and this waits for the answer.
	 */
	public int getFileSize() {
		if (mFileSize < 0) {
			Thread t = new Thread() {
				public void run() {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
						mFileSize = Math.max(conn.getContentLength(), 0);
						conn.disconnect();
					} catch (Exception e) {
						mFileSize = 0;
					}
				}
			};
			t.start();
			try {
				t.join(10000);
			} catch (InterruptedException e) {
			}
		}
		return Math.max(mFileSize, 0);
	}

	public void fileDownLoad() {
		new Thread() {
			public void run() {
				try {
					File dir = ShareApplication.applicationContext.getExternalFilesDir(null);
					if (dir == null) {
						dir = ShareApplication.applicationContext.getFilesDir();
					}
					mFile = new File(dir, getFileName());
					HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
					InputStream in = null;
					FileOutputStream out = null;
					try {
						in = conn.getInputStream();
						out = new FileOutputStream(mFile);
						byte[] buf = new byte[8192];
						int total = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							total += n;
							Message msg = mHandler.obtainMessage(1);
							Bundle data = new Bundle();
							data.putInt("size", total);
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					} finally {
						try {
							if (out != null) {
								out.close();
							}
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (Exception e) {
								}
							}
							conn.disconnect();
						}
					}
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	public void installUpdateApk(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
