package com.share.pro.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET of a page over HttpURLConnection, which honours the JVM proxy settings. The page text
 * is returned as UTF-8; a failure throws to the caller.
 */
public class HttpUrlUtils {
    private static HttpUrlUtils mInstance;

    public static synchronized HttpUrlUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUrlUtils();
        }
        return mInstance;
    }

    public String sendGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
