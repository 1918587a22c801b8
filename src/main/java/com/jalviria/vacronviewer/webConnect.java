package com.jalviria.vacronviewer;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP POST of a form body with Basic authentication (the vb.cgi PTZ commands of the NVRs).
 */
public class webConnect {

	private static final int CONNECT_TIMEOUT = 3000;

	public webConnect() {
	}

	/**
	 * POSTs params ("channel=1&ipncptz=3") to url and returns the reply text; "" when the reply is
	 * not HTTP 200 or the request fails. headers are extra request headers and cookie a Cookie
	 * header value; both may be null.
	 */
	public String doPostPTZ(String url, String params, Map<String, String> headers, String cookie, String charset, String user, String pwd) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(CONNECT_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("User-Agent", "VacronViewer for Android");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			String auth = (user == null ? "" : user) + ":" + (pwd == null ? "" : pwd);
			conn.setRequestProperty("Authorization", "Basic " + new String(Base64.encode(auth.getBytes(), Base64.NO_WRAP)));
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet())
					conn.setRequestProperty(e.getKey(), e.getValue());
			}
			if (cookie != null)
				conn.setRequestProperty("Cookie", cookie);

			byte[] body = params.getBytes(charset);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.flush();
			os.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.i("TAG", "doPostPTZ HTTP " + conn.getResponseCode());
				return "";
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = is.read(buf)) > 0)
				out.write(buf, 0, n);
			is.close();
			return out.toString(charset);
		} catch (Exception e) {
			Log.e("TAG", "doPostPTZ:" + e.getMessage());
			return "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
