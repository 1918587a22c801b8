package com.jalviria.vacronviewer;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Push registration with the vendor's cloud API (its host through Util.serverHost) and the
 * AVTECH capability check.
 *
 * Registration: form POST to Util.getCloudApiURL() with method=registerFCM (FCM token) or
 * method=registerGCM (GCM registration ID), phonedeviceid, tokenid, os=android; reply JSON
 * {"STATUS":"000"} when stored.
 */
public final class ServerUtilities {

	private static final int MAX_ATTEMPTS = 3;
	private static final int BACKOFF_MILLI_SECONDS = 2000;

	private ServerUtilities() {
	}

	/**
	 * Sends the FCM token of this phone; on success both send flags of the global settings
	 * (SettingsInfo("")) become "Y".
	 */
	public static void FCM_TokenID_To_Server(Context context, String tokenID, String deviceID) {
		if (sendToken(context, "registerFCM", tokenID, deviceID)) {
			SettingsInfo sif = new SettingsInfo("");
			sif.setFCMTokenIDSendFlag("Y");
			sif.setFCMTokenIDSendFlagNew("Y");
		}
	}

	/** Sends the GCM registration ID of this phone. */
	public static void register(Context context, String regId, String deviceID) {
		sendToken(context, "registerGCM", regId, deviceID);
	}

	private static boolean sendToken(Context context, String method, String token, String deviceID) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("method", method));
		nvps.add(new BasicNameValuePair("phonedeviceid", deviceID));
		nvps.add(new BasicNameValuePair("tokenid", token));
		nvps.add(new BasicNameValuePair("os", "android"));
		long backoff = BACKOFF_MILLI_SECONDS;
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			try {
				String sResp = Util.postToCloudServer(nvps);
				if (!sResp.equals("")) {
					JSONObject json = new JSONObject(sResp);
					boolean ok = json.getString("STATUS").equals("000");
					Log.d("FCM", method + " STATUS:" + json.getString("STATUS"));
					return ok;
				}
			} catch (Exception e) {
				Log.e("FCM", method + ":" + e.getMessage());
				return false;
			}
			if (i == MAX_ATTEMPTS)
				break;
			try {
				Thread.sleep(backoff);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
			backoff *= 2;
		}
		return false;
	}

	/**
	 * POSTs body ("action=get") to an AVTECH CGI (cgi-bin/nobody/Capability.cgi) with Basic
	 * authentication; true when the device answers HTTP 200.
	 */
	public static boolean AVTECHHttpAction(String url, String user, String pwd, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String auth = (user == null ? "" : user) + ":" + (pwd == null ? "" : pwd);
			conn.setRequestProperty("Authorization", "Basic " + new String(Base64.encode(auth.getBytes(), Base64.NO_WRAP)));
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes());
			os.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Log.e("TAG", "AVTECHHttpAction:" + e.getMessage());
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
