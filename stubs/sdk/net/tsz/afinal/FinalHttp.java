// Stand-in for afinal's FinalHttp, doing the real work: each request goes over HttpURLConnection
// (so the JVM's http.proxyHost/http.proxyPort apply) on a background thread, and the callback runs on
// the main thread with the body as a UTF-8 String, or onFailure(exception, HTTP status or 0, message).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.share.pro.http.RequestCallBack;
import com.share.pro.http.RequestParams;

import net.tsz.afinal.http.HttpHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {
    private static final String FORM = "application/x-www-form-urlencoded";
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });

    /** A request answered with a status outside 2xx. */
    static class StatusException extends IOException {
        final int status;

        StatusException(int status, String message) {
            super(status + " " + message);
            this.status = status;
        }
    }

    public <T> HttpHandler<T> post(String url, RequestCallBack<T> callBack) {
        return post(url, null, (RequestParams) null, null, callBack);
    }

    public <T> HttpHandler<T> post(String url, RequestParams params, RequestCallBack<T> callBack) {
        return post(url, null, params, null, callBack);
    }

    public <T> HttpHandler<T> post(String url, HttpEntity entity, String contentType, RequestCallBack<T> callBack) {
        return post(url, null, entity, contentType, callBack);
    }

    public <T> HttpHandler<T> post(final String url, final Header[] headers, final RequestParams params,
            final String contentType, RequestCallBack<T> callBack) {
        return async(() -> request("POST", url, headers, contentType != null ? contentType : FORM, null,
                encode(params).getBytes("UTF-8")), callBack);
    }

    public <T> HttpHandler<T> post(final String url, final Header[] headers, final HttpEntity entity,
            final String contentType, RequestCallBack<T> callBack) {
        return async(() -> request("POST", url, headers, contentType, entity, null), callBack);
    }

    public Object postSync(String url, RequestParams params) {
        try {
            return request("POST", url, null, FORM, null, encode(params).getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public <T> HttpHandler<T> get(String url, RequestCallBack<T> callBack) {
        return get(url, null, null, callBack);
    }

    public <T> HttpHandler<T> get(String url, RequestParams params, RequestCallBack<T> callBack) {
        return get(url, null, params, callBack);
    }

    public <T> HttpHandler<T> get(final String url, final Header[] headers, final RequestParams params,
            RequestCallBack<T> callBack) {
        return async(() -> request("GET", withQuery(url, params), headers, null, null, null), callBack);
    }

    public Object getSync(String url, RequestParams params) {
        try {
            return request("GET", withQuery(url, params), null, null, null, null);
        } catch (Exception e) {
            return null;
        }
    }

    interface Call {
        String run() throws Exception;
    }

    @SuppressWarnings("unchecked")
    private <T> HttpHandler<T> async(final Call call, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                final String body = call.run();
                main.post(() -> callBack.onSuccess((T) body));
            } catch (final Exception e) {
                final int status = e instanceof StatusException ? ((StatusException) e).status : 0;
                main.post(() -> callBack.onFailure(e, status, e.getMessage()));
            }
        });
        // The handler returned here has no fields or methods, so a running request cannot be
        // stopped through it; afinal's HttpHandler has a stop() method for that.
        return new HttpHandler<T>();
    }

    private static String withQuery(String url, RequestParams params) throws IOException {
        String query = encode(params);
        return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String request(String method, String url, Header[] headers, String contentType,
            HttpEntity entity, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (headers != null) {
                for (Header h : headers) {
                    conn.setRequestProperty(h.getName(), h.getValue());
                }
            }
            if (contentType == null && entity != null && entity.getContentType() != null) {
                contentType = entity.getContentType().getValue();
            }
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            if (entity != null || body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                if (entity != null) {
                    entity.writeTo(out);
                } else {
                    out.write(body);
                }
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new StatusException(status, conn.getResponseMessage());
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
