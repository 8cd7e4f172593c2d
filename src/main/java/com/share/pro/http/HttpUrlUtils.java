package com.share.pro.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET of a page's text over HttpURLConnection (the WangWang id checks read pages with it).
 */
public class HttpUrlUtils {
	private static HttpUrlUtils instance;

	public static HttpUrlUtils getInstance() {
		if (instance == null) {
			instance = new HttpUrlUtils();
		}
		return instance;
	}

	/** The body of the page at url, as UTF-8 text. */
	public static String sendGet(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		InputStream in = null;
		try {
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}
}
