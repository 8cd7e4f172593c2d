/*
 * Sends HTTP requests to the server and returns each response body as one string. postServerString
 * serializes the client info into headerParam on first use and the caller's body with Gson, then
 * posts both with the command string t as a UTF-8 form to AppConfig.REST_URL through postString,
 * which passes the request to execute. executeHttpGet is a separate GET path built on
 * HttpURLConnection. Both postString overloads are static synchronized, so POSTs made through them
 * run one at a time across the process, each on a fresh client.
 */
package com.share.pro.asynctask;

import com.google.gson.Gson;
import com.share.pro.app.AppConfig;
import com.share.pro.app.AppRuntime;
import com.share.pro.app.ClientInfo;
import com.share.pro.app.ShareApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;

public class IoManager {
	/**
	 * Lazily created singleton; headerParam lives on the instance, so the cached header is shared
	 * by every caller of getInstance.
	 */
	static IoManager instance = null;

	/**
	 * Synchronized so that two threads calling this at the same time cannot each create an
	 * instance.
	 */
	public synchronized static IoManager getInstance() {

		if (instance == null)
			instance = new IoManager();
		return instance;
	}

	/**
	 * Reads the stream to its end as UTF-8 and joins the lines with their line breaks removed, so
	 * a body of "a\nb" comes back as "ab".
	 */
	public static String formatIsToString(InputStream is) throws Exception {
		StringBuilder result = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(is,
				"utf-8"));
		String line = "";
		while ((line = br.readLine()) != null) {
			result.append(line);
		}
		return result.toString();
	}

	public static synchronized String postString(String uri,
			List<NameValuePair> params) throws Exception {
		HttpPost request = new HttpPost(uri);

		// Form-encodes the pairs in UTF-8, for example t=x&bodyParam=..., as the request body.
		request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(request);
	}

	/**
	 * body may be any object Gson can serialize; the result is the raw response text, not a parsed
	 * object.
	 */
	public String postServerString(String t, Object body) throws Exception {
		Gson gson = new Gson();

		String bodyParam = null;

		// The client info header is serialized once and reused
		if (headerParam == null) {
			ClientInfo clientInfo = AppRuntime.mClientInfo;
			// If the runtime has not built the client info yet, it is built from the application
			// context before being serialized.
			if (clientInfo == null) {
				AppRuntime
						.initClientInfo(ShareApplication.applicationContext);
				clientInfo = AppRuntime.mClientInfo;
			}
			headerParam = gson.toJson(clientInfo);

		}

		String result = null;

		if (headerParam != null) {
			bodyParam = gson.toJson(body);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("t", t));
			params.add(new BasicNameValuePair("bodyParam", bodyParam));
			params.add(new BasicNameValuePair("headerParam", headerParam));
			result = postString(AppConfig.REST_URL, params);
		}

		return result;
	}

	/**
	 * Sends a POST with no entity, for endpoints whose parameters are carried in the URI itself.
	 */
	public static synchronized String postString(String uri) throws Exception {
		HttpPost request = new HttpPost(uri);

		return execute(request);
	}

	/** Sends the request on a new client and shuts the client down once the answer is read. */
	private static String execute(HttpPost request) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		// Routed by the JVM's proxy settings, as the app's other clients are.
		((DefaultHttpClient) httpClient).setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		try {
			HttpResponse response = httpClient.execute(request);

			// The body is read whatever the status code is, so a non-2xx answer comes back as text
			// like any other.
			String result = formatIsToString(response.getEntity().getContent());
			return result;
		} finally {
			// Runs in finally so the connection is released even when sending or reading throws;
			// the exception still reaches the caller.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Client info JSON, filled on the first postServerString call and reused afterwards; setting
	 * it back to null makes the next call rebuild it.
	 */
	public String headerParam = null;

	/**
	 * Performs a GET and returns the body with line breaks dropped, or null when any exception
	 * occurs; the exception is only printed.
	 */
	public String executeHttpGet(String url) {
		HttpURLConnection connection = null;
		InputStreamReader streamReader = null;
		String result = null;
		try {
			URL Url = new URL(url);
			connection = (HttpURLConnection) Url.openConnection();
			// Decoded with the platform default charset, unlike the UTF-8 POST path.
			streamReader = new InputStreamReader(connection.getInputStream());
			BufferedReader reader = new BufferedReader(streamReader);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}
			result = strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
