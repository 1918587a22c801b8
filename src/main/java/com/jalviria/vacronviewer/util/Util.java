package com.jalviria.vacronviewer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalviria.vacronviewer.Alarm_Popup;
import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.SettingsInfo;
import com.jalviria.vacronviewer.VacronViewerActivity;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static helpers shared by the screens and the device threads: byte and date conversion, the XM
 * (DX DVR) packets, the TUTK session table, the alarm table of DBService, small files, the phone's
 * device ID and the HTTP calls to the cameras and to the cloud server.
 */
public class Util {

	/**
	 * Host (name or address) to connect to for a host that the code names. The system property
	 * "vacronviewer.server" replaces every such host, e.g. 127.0.0.1 for a local stand-in.
	 */
	public static String serverHost(String codeValue) {
		return System.getProperty("vacronviewer.server", codeValue);
	}

	// =============================================================== app-wide flags

	/** Live or playback screens with TUTK connections are running. */
	public static boolean bLiveIsRunningForTUTK = false;

	/** Extra logging, flipped by 10 taps on playBackQuery.btnLog. */
	public static boolean isShowLog = false;

	/** Keyguard lock of the alarm popup, re-enabled when the popup or the main screen leaves. */
	public static KeyguardManager.KeyguardLock keyguardLock = null;

	/** Field separator of the VCP text protocol ("VCP\nL:<len>\nM:p2p1\n..."). */
	public static final byte[] VCP_SPLIT_CHAR = { 0x0A };

	/** Cloud API of the vendor (version check, device list, push registration). */
	private static final String CLOUD_API_HOST = "cloudapi.viewer.example";
	private static final String CLOUD_API_PATH = "/cloudWeb/cloudAPIsAction.do";

	public static String getCloudApiURL() {
		return "https://" + serverHost(CLOUD_API_HOST) + CLOUD_API_PATH;
	}

	// =============================================================== bytes

	/** First 4 bytes, little-endian: {0x01,0,0,0} gives 1. */
	public static int toInt2(byte[] b) {
		int value = 0;
		for (int i = 3; i >= 0; i--) {
			value <<= 8;
			value |= b[i] & 0xFF;
		}
		return value;
	}

	/** int to 4 bytes, little-endian. */
	public static byte[] toByteArray2(int iSource) {
		byte[] bLocalArr = new byte[4];
		for (int i = 0; i < 4; i++) {
			bLocalArr[i] = (byte) (iSource >>> (i * 8));
		}
		return bLocalArr;
	}

	public static int byteArrayToInt_little_endian(byte[] b) {
		return toInt2(b);
	}

	public static int byteArrayToInt_big_endian(byte[] b) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value <<= 8;
			value |= b[i] & 0xFF;
		}
		return value;
	}

	public static byte[] intToFourByteLittleEndian(int value) {
		return toByteArray2(value);
	}

	/** Low 32 bits of value as 4 bytes, little-endian (an unsigned int field). */
	public static byte[] fromUnsignedInt(long value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			bytes[i] = (byte) (value >>> (i * 8));
		}
		return bytes;
	}

	/** long to 8 bytes, little-endian. */
	public static byte[] longToBytes(long value) {
		byte[] bytes = new byte[8];
		for (int i = 0; i < 8; i++) {
			bytes[i] = (byte) (value >>> (i * 8));
		}
		return bytes;
	}

	/** First 4 bytes as an unsigned little-endian value. */
	public static long byte4ToLong(byte[] b) {
		long value = 0;
		for (int i = 3; i >= 0; i--) {
			value <<= 8;
			value |= b[i] & 0xFF;
		}
		return value;
	}

	public static int unsignedToBytes(byte b) {
		return b & 0xFF;
	}

	/** Lowercase hex, two digits a byte; null for a null or empty array. */
	public static String bytesToHexString(byte src) {
		return bytesToHexString(new byte[] { src });
	}

	public static String bytesToHexString(byte[] src) {
		if (src == null || src.length <= 0)
			return null;
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < src.length; i++) {
			String hv = Integer.toHexString(src[i] & 0xFF);
			if (hv.length() < 2)
				sb.append(0);
			sb.append(hv);
		}
		return sb.toString();
	}

	/** Uppercase hex, two digits a byte. */
	public static String byteArrayToHexString(byte[] bytes) {
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/** Lowercase hex, two digits a byte (e.g. a SHA-256 digest). */
	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			String temp = Integer.toHexString(b[i] & 0xFF);
			if (temp.length() == 1)
				sb.append("0");
			sb.append(temp);
		}
		return sb.toString();
	}

	/** One byte as two hex digits. */
	public static String toHex(byte b) {
		String temp = Integer.toHexString(b & 0xFF);
		return temp.length() == 1 ? "0" + temp : temp;
	}

	/** Hex text to bytes stored in reverse order: "0102" gives {0x02,0x01}. */
	public static byte[] hexToBytes2(String hexString) {
		char[] hex = hexString.toCharArray();
		int length = hex.length / 2;
		byte[] rawData = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			int value = (Character.digit(hex[pos], 16) << 4 | Character.digit(hex[pos + 1], 16));
			rawData[length - 1 - i] = (byte) value;
		}
		return rawData;
	}

	/** Removes spaces, tabs and line breaks (before a JSON body is parsed). */
	public static String replaceBlank(String str) {
		if (str == null)
			return "";
		return str.replaceAll("\\s*|\t|\r|\n", "");
	}

	// =============================================================== dates and times
	//
	// The device threads write date-times as "yyyy-MM-dd+HH:mm:ss" (DK P2P, URLs), the screens as
	// "yyyy-MM-dd HH:mm:ss", the IP cameras as "yyyy-MM-ddTHH:mm:ssZ". All helpers accept the
	// three forms.

	private static final String DK_PATTERN = "yyyy-MM-dd+HH:mm:ss";
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static String normalizeDate(String s) {
		if (s == null)
			return "";
		return s.trim().replace('+', ' ').replace('T', ' ').replace("Z", "");
	}

	private static SimpleDateFormat dateFormat(String pattern, boolean utc) {
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
		df.setLenient(false);
		if (utc)
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
		return df;
	}

	private static Date parseDate(String s, boolean utc) throws Exception {
		return dateFormat(DATE_PATTERN, utc).parse(normalizeDate(s));
	}

	/** Local date-time to milliseconds since 1970. */
	public static long dateToLon(String date) {
		try {
			return parseDate(date, false).getTime();
		} catch (Exception e) {
			Log.e("TAG", "dateToLon:" + date);
			return 0;
		}
	}

	/**
	 * Seconds since 1970 to {"yyyy-MM-dd+HH:mm:ss", "dd"} in local time.
	 */
	public static String[] longToDate(long seconds) {
		Date d = new Date(seconds * 1000L);
		return new String[] { dateFormat(DK_PATTERN, false).format(d), dateFormat("dd", false).format(d) };
	}

	/** Seconds since 1970 to "yyyy-MM-dd+HH:mm:ss" in local time. */
	public static String longToDate2(long seconds) {
		return dateFormat(DK_PATTERN, false).format(new Date(seconds * 1000L));
	}

	/**
	 * A time field of the P2P record list (decimal seconds since 1970) to
	 * {"yyyy-MM-dd+HH:mm:ss", "dd"} (the day of month of the record).
	 */
	public static String[] byteAryToDate(String seconds) {
		long lSec = 0;
		try {
			lSec = Long.parseLong(seconds.trim());
		} catch (Exception e) {
			Log.e("TAG", "byteAryToDate:" + seconds);
		}
		return longToDate(lSec);
	}

	/** "yyyy-MM-dd+HH:mm:ss" to "yyyy-MM-dd HH:mm:ss". */
	public static String DateToDateDK(String date) {
		if (date == null)
			return null;
		return date.replace("+", " ");
	}

	/** "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd+HH:mm:ss". */
	public static String DateToDateDK2(String date) {
		if (date == null)
			return null;
		return date.replace(" ", "+");
	}

	/**
	 * UTC date-time plus the time zone offset in minutes, as "yyyy-MM-dd+HH:mm:ss":
	 * ("2024-01-01T10:00:00Z", "480") gives "2024-01-01+18:00:00".
	 */
	public static String dateAddDate(String date, String timezoneMinutes) {
		return shiftDate(date, Integer.parseInt(timezoneMinutes.trim()));
	}

	/**
	 * Local date-time minus the time zone offset in minutes (the UTC time), as
	 * "yyyy-MM-dd+HH:mm:ss": ("2024-01-01+18:00:00", "480") gives "2024-01-01+10:00:00".
	 */
	public static String dateMinUTCDate(String date, String timezoneMinutes) {
		return shiftDate(date, -Integer.parseInt(timezoneMinutes.trim()));
	}

	private static String shiftDate(String date, int minutes) {
		try {
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(parseDate(date, true));
			cal.add(Calendar.MINUTE, minutes);
			return dateFormat(DK_PATTERN, true).format(cal.getTime());
		} catch (Exception e) {
			Log.e("TAG", "shiftDate:" + date);
			return date;
		}
	}

	/**
	 * Start of the P2P record search: the date-time moved back by the given seconds, as
	 * "yyyy-MM-dd+HH:mm:ss" (records that began shortly before it are found too).
	 */
	public static String getSrarchDate(String date, int seconds) {
		try {
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(parseDate(date, true));
			cal.add(Calendar.SECOND, -seconds);
			return dateFormat(DK_PATTERN, true).format(cal.getTime());
		} catch (Exception e) {
			Log.e("TAG", "getSrarchDate:" + date);
			return date;
		}
	}

	/** True when date-time a is later than b ("+", " " and "T" forms alike). */
	public static boolean compare(String a, String b) {
		return normalizeDate(a).compareTo(normalizeDate(b)) > 0;
	}

	/** True when "yyyy-MM-dd HH:mm:ss" a is later than b. */
	public static boolean compareDate(String a, String b) {
		return normalizeDate(a).compareTo(normalizeDate(b)) > 0;
	}

	/** True when "HH:mm:ss" a is later than b. */
	public static boolean compareTime(String a, String b) {
		return a.trim().compareTo(b.trim()) > 0;
	}

	/** Seconds before the end that count as the end when the stream broke off. */
	private static final int PLAY_END_MARGIN_SEC = 10;

	/**
	 * True when the played time has reached the end time. When the stream broke off
	 * (isBreak), a time within PLAY_END_MARGIN_SEC of the end counts as the end too.
	 */
	public static boolean isPlayEnd(String currTime, String endTime, boolean isBreak) {
		if (!isBreak)
			return normalizeDate(currTime).compareTo(normalizeDate(endTime)) >= 0;
		return isPlayEnd2(currTime, endTime, PLAY_END_MARGIN_SEC * 1000);
	}

	/** True when the played time plus marginMs has reached the end time. */
	public static boolean isPlayEnd2(String currTime, String endTime, int marginMs) {
		try {
			return parseDate(currTime, false).getTime() + marginMs >= parseDate(endTime, false).getTime();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * "N" when the app version is older than the server's version, else "Y". Versions are compared
	 * number by number: "1.2.10" is newer than "1.2.9".
	 */
	public static String versionCompare(String appVersion, String serverVersion) {
		String[] a = appVersion.trim().split("\\.");
		String[] s = serverVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, s.length); i++) {
			int va = i < a.length ? versionPart(a[i]) : 0;
			int vs = i < s.length ? versionPart(s[i]) : 0;
			if (va < vs)
				return "N";
			if (va > vs)
				return "Y";
		}
		return "Y";
	}

	private static int versionPart(String s) {
		String digits = s.replaceAll("[^0-9]", "");
		try {
			return digits.equals("") ? 0 : Integer.parseInt(digits);
		} catch (Exception e) {
			return 0;
		}
	}

	// =============================================================== XM (DX DVR) packets
	//
	// Every XM message is a 20-byte header and a JSON body ending in "\n\0":
	//   [0] 0xFF, [1] version 0x01, [2..3] 0, [4..7] session id (LE), [8..11] sequence (LE),
	//   [12] 0, [13] 0, [14..15] message id (LE), [16..19] body length (LE).
	// The session id is the "0x..." SessionID of the login reply.

	private static final int XM_LOGIN_REQ = 1000;
	private static final int XM_KEEPALIVE_REQ = 1006;
	private static final int XM_PTZ_REQ = 1400;
	private static final int XM_PLAY_REQ = 1420;
	private static final int XM_PLAY_CLAIM = 1424;
	private static final int XM_FILESEARCH_REQ = 1440;

	private static int xmSequence = 0;

	public static synchronized byte[] InitRequestXM(String sessionID, int messageID, String json) {
		byte[] body;
		try {
			body = (json + "\n\0").getBytes("UTF-8");
		} catch (Exception e) {
			body = (json + "\n\0").getBytes();
		}
		int session = 0;
		try {
			if (sessionID != null && sessionID.startsWith("0x"))
				session = (int) Long.parseLong(sessionID.substring(2), 16);
		} catch (Exception e) {
			Log.e("TAG", "XM SessionID:" + sessionID);
		}
		byte[] buff = new byte[20 + body.length];
		buff[0] = (byte) 0xFF;
		buff[1] = (byte) 0x01;
		System.arraycopy(toByteArray2(session), 0, buff, 4, 4);
		System.arraycopy(toByteArray2(xmSequence++), 0, buff, 8, 4);
		buff[14] = (byte) (messageID & 0xFF);
		buff[15] = (byte) ((messageID >> 8) & 0xFF);
		System.arraycopy(toByteArray2(body.length), 0, buff, 16, 4);
		System.arraycopy(body, 0, buff, 20, body.length);
		return buff;
	}

	/**
	 * XM login: UserName and the XM MD5 digest of the password (EncryptType "MD5"). The reply
	 * carries "Ret" 100 and the "SessionID".
	 */
	public static byte[] InitRequestXM_Login(String acc, String pwd) {
		try {
			JSONObject json = new JSONObject();
			json.put("EncryptType", "MD5");
			json.put("LoginType", "DVRIP-Web");
			json.put("PassWord", XMPasswordHash(pwd == null ? "" : pwd));
			json.put("UserName", acc == null ? "" : acc);
			return InitRequestXM("0x00000000", XM_LOGIN_REQ, json.toString());
		} catch (Exception e) {
			Log.e("TAG", "InitRequestXM_Login:" + e.getMessage());
			return new byte[0];
		}
	}

	/** The XM password digest: MD5, then 8 characters, each from the sum of two digest bytes. */
	private static String XMPasswordHash(String pwd) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			int n = ((md5[2 * i] & 0xFF) + (md5[2 * i + 1] & 0xFF)) % 62;
			if (n < 10)
				sb.append((char) ('0' + n));
			else if (n < 36)
				sb.append((char) ('A' + n - 10));
			else
				sb.append((char) ('a' + n - 36));
		}
		return sb.toString();
	}

	public static byte[] InitRequestXM_KeepAlive(String sessionID) {
		try {
			JSONObject json = new JSONObject();
			json.put("Name", "KeepAlive");
			json.put("SessionID", sessionID);
			return InitRequestXM(sessionID, XM_KEEPALIVE_REQ, json.toString());
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/**
	 * File query (OPFileQuery) of one channel between two "yyyy-MM-dd HH:mm:ss" times. The record
	 * type is one letter (A alarm, M motion, R regular, H manual); several letters mean all ("*").
	 */
	public static byte[] InitRequestXM_GetPlayBackDoc(String sessionID, String startTime, String endTime, String channel, String recordType) {
		try {
			String event = (recordType == null || recordType.length() != 1) ? "*" : recordType;
			JSONObject query = new JSONObject();
			query.put("BeginTime", startTime);
			query.put("Channel", Integer.parseInt(channel.trim()));
			query.put("DriverTypeMask", "0x0000FFFF");
			query.put("EndTime", endTime);
			query.put("Event", event);
			query.put("StreamType", "0x00000000");
			query.put("Type", "h264");
			JSONObject json = new JSONObject();
			json.put("Name", "OPFileQuery");
			json.put("OPFileQuery", query);
			json.put("SessionID", sessionID);
			return InitRequestXM(sessionID, XM_FILESEARCH_REQ, json.toString());
		} catch (Exception e) {
			Log.e("TAG", "InitRequestXM_GetPlayBackDoc:" + e.getMessage());
			return new byte[0];
		}
	}

	private static JSONObject XMPlayBack(String sessionID, String action, String fileName, String startTime, String endTime) throws Exception {
		JSONObject parameter = new JSONObject();
		parameter.put("FileName", fileName);
		parameter.put("PlayMode", "ByName");
		parameter.put("TransMode", "TCP");
		parameter.put("Value", 0);
		JSONObject playBack = new JSONObject();
		playBack.put("Action", action);
		playBack.put("StartTime", startTime);
		playBack.put("EndTime", endTime);
		playBack.put("Parameter", parameter);
		JSONObject json = new JSONObject();
		json.put("Name", "OPPlayBack");
		json.put("OPPlayBack", playBack);
		json.put("SessionID", sessionID);
		return json;
	}

	/** Sent on the second (stream) socket: claims the playback stream of the file. */
	public static byte[] InitRequestXM_PlayBackClaim(String sessionID, String fileName, String startTime, String endTime) {
		try {
			return InitRequestXM(sessionID, XM_PLAY_CLAIM, XMPlayBack(sessionID, "Claim", fileName, startTime, endTime).toString());
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/** Sent on the command socket: playback action ("Start", "Stop", "Pause" ...). */
	public static byte[] InitRequestXM_PlayBackStart(String sessionID, String fileName, String startTime, String endTime, String action) {
		try {
			return InitRequestXM(sessionID, XM_PLAY_REQ, XMPlayBack(sessionID, action, fileName, startTime, endTime).toString());
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/**
	 * PTZ command (OPPTZControl): "DirectionUp", "ZoomTile", "GotoPreset", "StartTour" ... with the
	 * channel, AUX number, preset (-1 = stop), step and tour.
	 */
	public static byte[] InitRequestXM_PTZ(String sessionID, String command, int channel, long number, long preset, long step, long tour) {
		try {
			JSONObject aux = new JSONObject();
			aux.put("Number", number);
			aux.put("Status", "On");
			JSONObject point = new JSONObject();
			point.put("bottom", 0);
			point.put("left", 0);
			point.put("right", 0);
			point.put("top", 0);
			JSONObject parameter = new JSONObject();
			parameter.put("AUX", aux);
			parameter.put("Channel", channel);
			parameter.put("MenuOpts", "Enter");
			parameter.put("POINT", point);
			parameter.put("Pattern", "SetBegin");
			parameter.put("Preset", preset);
			parameter.put("Step", step);
			parameter.put("Tour", tour);
			JSONObject control = new JSONObject();
			control.put("Command", command);
			control.put("Parameter", parameter);
			JSONObject json = new JSONObject();
			json.put("Name", "OPPTZControl");
			json.put("OPPTZControl", control);
			json.put("SessionID", sessionID);
			return InitRequestXM(sessionID, XM_PTZ_REQ, json.toString());
		} catch (Exception e) {
			return new byte[0];
		}
	}

	// =============================================================== NVR talk
	//
	// Talk to an NVR channel: /vb.cgi?talk=1 opens the talk mode, then a POST to /talk.cgi on the
	// display port; the first reply line must hold "200 OK". The audio follows in parts like those
	// of /playback.m4v: "Content-Type: audio/x-wav", "Content-Length: n", an empty line, then n
	// bytes of 8 kHz 16-bit mono PCM. /vb.cgi?talk=0 closes the talk mode.

	public static byte[] TalkRequest_NVRTI(int ch, String ip, String basicAuth) {
		String sendStr = "POST /talk.cgi?channel=" + ch + " HTTP/1.1\r\n"
				+ "User-Agent: VacronViewer for Android\r\n"
				+ "Authorization: Basic " + basicAuth + "\r\n"
				+ "Host: " + ip + "\r\n"
				+ "Content-Type: audio/x-wav\r\n"
				+ "Connection: Keep-Alive\r\n\r\n";
		return sendStr.getBytes();
	}

	public static byte[] ToTalkRequest_NVRTI(byte[] pcm) {
		byte[] head = ("Content-Type: audio/x-wav\r\nContent-Length: " + pcm.length + "\r\n\r\n").getBytes();
		byte[] buff = new byte[head.length + pcm.length];
		System.arraycopy(head, 0, buff, 0, head.length);
		System.arraycopy(pcm, 0, buff, head.length, pcm.length);
		return buff;
	}

	/** Opens (1) or closes (0) the NVR talk mode; true when the NVR answered. */
	public static boolean setIsOpenNKTalk(int on, String ip, String port, String acc, String pwd) {
		String sAuth = new String(android.util.Base64.encode(((acc == null ? "" : acc) + ":" + (pwd == null ? "" : pwd)).getBytes(), android.util.Base64.NO_WRAP));
		String sResp = vacronCamHttpActionGET("http://" + ip + ":" + port + "/vb.cgi", sAuth, "talk=" + on);
		return sResp != null && !sResp.equals("");
	}

	// =============================================================== TUTK sessions
	//
	// alTUTK_Connect_Data: UID -> session id. TUTK_SID_NONE = no session, TUTK_SID_CONNECTING =
	// another thread is connecting it. TUTK_Run_Channel: per thread (channel) the AV client index
	// that is running on it.

	private static final int TUTK_SID_NONE = 99900;
	private static final int TUTK_SID_CONNECTING = 99901;
	private static final int TUTK_MAX_CHANNEL = 256;

	private static boolean bTUTK_Initialize = false;
	private static final HashMap<String, int[]> alTUTK_Connect_Data = new HashMap<String, int[]>();
	private static final String[] TUTK_Run_Channel = new String[TUTK_MAX_CHANNEL];
	private static final int[] TUTK_Run_ChannelAvIndex = new int[TUTK_MAX_CHANNEL];
	private static final HashMap<String, String[]> p2pDynamic = new HashMap<String, String[]>();

	static {
		for (int i = 0; i < TUTK_MAX_CHANNEL; i++) {
			TUTK_Run_Channel[i] = "N";
			TUTK_Run_ChannelAvIndex[i] = -1;
		}
	}

	public static synchronized void TUTK_Initialize() {
		if (bTUTK_Initialize)
			return;
		int ret = IOTCAPIs.IOTC_Initialize2(0);
		Log.i("TAG", "IOTC_Initialize2:" + ret);
		if (ret >= 0) {
			AVAPIs.avInitialize(TUTK_MAX_CHANNEL);
			bTUTK_Initialize = true;
		}
	}

	public static synchronized void TUTK_DeInitialize() {
		if (!bTUTK_Initialize)
			return;
		AVAPIs.avDeInitialize();
		IOTCAPIs.IOTC_DeInitialize();
		bTUTK_Initialize = false;
	}

	public static boolean getTUTK_Initialize() {
		return bTUTK_Initialize;
	}

	public static void Add_alTUTK_Connect_Data(String uid, int sid) {
		synchronized (alTUTK_Connect_Data) {
			alTUTK_Connect_Data.put(uid, new int[] { sid, 0 });
		}
	}

	/** Marks the session of the UID as used (true) or free (false) by a thread. */
	public static void update_alTUTK_Connect_Data(String uid, int sid, boolean isUsing) {
		synchronized (alTUTK_Connect_Data) {
			alTUTK_Connect_Data.put(uid, new int[] { sid, isUsing ? 1 : 0 });
		}
	}

	public static void clear_alTUTK_Connect_Data(String uid) {
		synchronized (alTUTK_Connect_Data) {
			alTUTK_Connect_Data.remove(uid);
		}
	}

	/** Closes every open session and forgets them. */
	public static void clearALL_alTUTK_Connect_Data() {
		synchronized (alTUTK_Connect_Data) {
			for (int[] data : alTUTK_Connect_Data.values()) {
				if (bTUTK_Initialize && data[0] >= 0 && data[0] < TUTK_SID_NONE)
					IOTCAPIs.IOTC_Session_Close(data[0]);
			}
			alTUTK_Connect_Data.clear();
		}
	}

	/** Session id of the UID, TUTK_SID_CONNECTING while connecting, TUTK_SID_NONE when none. */
	public static int get_alTUTK_Connect_Data_SID(String uid) {
		synchronized (alTUTK_Connect_Data) {
			int[] data = alTUTK_Connect_Data.get(uid);
			return data == null ? TUTK_SID_NONE : data[0];
		}
	}

	/** Stops every running AV client and frees all channels. */
	public static void initTUTK_Run_Channel() {
		synchronized (TUTK_Run_Channel) {
			for (int i = 0; i < TUTK_MAX_CHANNEL; i++) {
				if (bTUTK_Initialize && TUTK_Run_ChannelAvIndex[i] >= 0)
					AVAPIs.avClientStop(TUTK_Run_ChannelAvIndex[i]);
				TUTK_Run_Channel[i] = "N";
				TUTK_Run_ChannelAvIndex[i] = -1;
			}
		}
	}

	public static void lockTUTK_Run_Channel(int ch, int avIndex) {
		synchronized (TUTK_Run_Channel) {
			TUTK_Run_Channel[ch] = "Y";
			TUTK_Run_ChannelAvIndex[ch] = avIndex;
		}
	}

	public static void releaseTUTK_Run_Channel(int ch) {
		synchronized (TUTK_Run_Channel) {
			TUTK_Run_Channel[ch] = "N";
			TUTK_Run_ChannelAvIndex[ch] = -1;
		}
	}

	public static void clearTUTK_Run_Channel(int ch) {
		releaseTUTK_Run_Channel(ch);
	}

	/** "Y" while an AV client runs on the channel, else "N". */
	public static String getTUTK_Run_Channel(int ch) {
		synchronized (TUTK_Run_Channel) {
			return TUTK_Run_Channel[ch];
		}
	}

	public static int getTUTK_Run_ChannelAvIndex(int ch) {
		synchronized (TUTK_Run_Channel) {
			return TUTK_Run_ChannelAvIndex[ch];
		}
	}

	/** Dynamic UID of a device ID: {deviceID, UID ("" while asked), thread ID, firmware version}. */
	public static void Add_p2pDynamic(String deviceID, String uid, String threadID, String fwVersion) {
		synchronized (p2pDynamic) {
			p2pDynamic.put(deviceID, new String[] { deviceID, uid, threadID, fwVersion });
		}
	}

	public static String[] get_p2pDynamic_UID(String deviceID) {
		synchronized (p2pDynamic) {
			return p2pDynamic.get(deviceID);
		}
	}

	public static void clear_p2pDynamic_UID() {
		synchronized (p2pDynamic) {
			p2pDynamic.clear();
		}
	}

	/** The UID that the P2P server returns Base64-encoded, as text; "" when it does not decode. */
	public static String UIDDecpty(String uid) {
		try {
			return new String(Base64Util.decode(uid.trim().getBytes()), "UTF-8").trim();
		} catch (Exception e) {
			return "";
		}
	}

	// =============================================================== sockets and HTTP

	/**
	 * Reads until buffer is full or timeoutMs has passed; returns the bytes read, 0 when none came.
	 * It polls available(), which a closed stream answers with 0 too, so a peer that closed reads
	 * as no data until the timeout.
	 */
	public static int readInputDataWithTimeout(InputStream is, byte[] buffer, int timeoutMs) throws Exception {
		int len = 0;
		long end = System.currentTimeMillis() + timeoutMs;
		while (len < buffer.length && System.currentTimeMillis() < end) {
			int available = is.available();
			if (available > 0) {
				int r = is.read(buffer, len, Math.min(available, buffer.length - len));
				if (r < 0)
					return len > 0 ? len : -1;
				len += r;
			} else {
				Thread.sleep(5);
			}
		}
		return len;
	}

	public static int readInputDataWithTimeoutPlayBack(InputStream is, byte[] buffer, int timeoutMs) throws Exception {
		return readInputDataWithTimeout(is, buffer, timeoutMs);
	}

	/** Reads exactly len bytes into b at off; returns len, or -1 when the stream ends first. */
	public static int readFully(InputStream is, byte[] b, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			int n = is.read(b, off + total, len - total);
			if (n < 0) return -1;
			total += n;
		}
		return total;
	}

	/** First IPv4 address of the phone that is not loopback; "" when there is none. */
	public static String getMyIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
						return addr.getHostAddress();
				}
			}
		} catch (Exception e) {
			Log.e("TAG", "getMyIp:" + e.getMessage());
		}
		return "";
	}

	/** Wi-Fi address of the phone, else getMyIp(). */
	public static String getMyIp_P2P(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ip = wm.getConnectionInfo().getIpAddress();
			if (ip != 0)
				return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
		} catch (Exception e) {
			Log.e("TAG", "getMyIp_P2P:" + e.getMessage());
		}
		return getMyIp();
	}

	/**
	 * GET url?parameter with Basic authentication (vb.htm / vb.cgi of the cameras and NVRs); the
	 * body on HTTP 200, else "".
	 */
	public static String vacronCamHttpActionGET(String url, String base64Auth, String parameter) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url + "?" + parameter).openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setRequestProperty("User-Agent", "VacronViewer for Android");
			conn.setRequestProperty("Authorization", "Basic " + base64Auth);
			if (conn.getResponseCode() != 200)
				return "";
			return readAll(conn.getInputStream());
		} catch (Exception e) {
			Log.e("TAG", "vacronCamHttpActionGET:" + e.getMessage());
			return "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static String readAll(InputStream is) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) > 0)
			out.write(buf, 0, n);
		is.close();
		return out.toString("UTF-8");
	}

	/**
	 * Form POST to the cloud API; "" on a non-200 status or an error, else the URL-decoded body.
	 */
	public static String postToCloudServer(List<NameValuePair> nvps) {
		String sRet = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(getCloudApiURL());
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse resp = httpclient.execute(httppost);
			HttpEntity ent = resp.getEntity();
			if (resp.getStatusLine().getStatusCode() == 200) {
				sRet = EntityUtils.toString(ent);
				if (!sRet.equals(""))
					sRet = URLDecoder.decode(sRet, "UTF-8");
			}
		} catch (Exception e) {
			Log.e("TAG", "postToCloudServer:" + e.toString());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return sRet;
	}

	/**
	 * Asks the cloud API (method=versionCheck) for the current app version and the banner ads, then
	 * posts what=1 to the handler with obj = Object[7] {check flag, server version, required flag,
	 * banner switch, banner version, banner JSONArray, clear flag}, or obj = null without a reply.
	 * The server version and the banner switch are kept in the files "ServerVersionNum" and
	 * "Advertising_Flag".
	 */
	public static void versionCheckToServer(final Activity activity, final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				Object[] data = null;
				try {
					String sAppVersion = "";
					try {
						sAppVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
					} catch (Exception e) { }
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("method", "versionCheck"));
					nvps.add(new BasicNameValuePair("os", "android"));
					nvps.add(new BasicNameValuePair("appversion", sAppVersion == null ? "" : sAppVersion));
					nvps.add(new BasicNameValuePair("language", getLanguages()));
					nvps.add(new BasicNameValuePair("phonedeviceid", getDeviceID_New(activity)));
					String sResp = postToCloudServer(nvps);
					if (!sResp.equals("")) {
						JSONObject json = new JSONObject(sResp);
						data = new Object[7];
						data[0] = json.optString("CHECK", "Y");
						data[1] = json.optString("VERSION", "");
						data[2] = json.optString("REQUIRED", "N");
						data[3] = json.optString("AD", "N");
						data[4] = json.optString("AD_VERSION", "0");
						data[5] = json.optJSONArray("AD_DATA");
						data[6] = json.optString("AD_CLEAR", "N");
						if (!((String) data[1]).equals(""))
							WriteStringToFile("ServerVersionNum", (String) data[1]);
						WriteStringToFile("Advertising_Flag", (String) data[3]);
					}
				} catch (Exception e) {
					Log.e("TAG", "versionCheckToServer:" + e.getMessage());
					data = null;
				}
				Message msg = new Message();
				msg.what = 1;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Sends the phone's device list to the cloud API (method=uploadDeviceData) so that the push
	 * server knows which devices this phone follows: a JSON array of {NAME, TYPE, IP, PORT, UID,
	 * MAC, GCM}.
	 */
	public static void sendDeviceDataToServer(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String sDeviceID = getDeviceID_New(context);
					if (sDeviceID == null || sDeviceID.equals(""))
						return;
					JSONArray devices = new JSONArray();
					File[] files = context.getFilesDir().listFiles();
					if (files != null) {
						for (File f : files) {
							String fileName = f.getName();
							if (f.isFile() && fileName.contains("Dev_") && fileName.contains("_IP")) {
								SettingsInfo info = new SettingsInfo(fileName.substring(4, fileName.indexOf("_IP")));
								JSONObject dev = new JSONObject();
								dev.put("NAME", info.getName());
								dev.put("TYPE", nullToEmpty(info.getType()));
								dev.put("IP", nullToEmpty(info.getIP()));
								dev.put("PORT", nullToEmpty(info.getPort()));
								dev.put("UID", nullToEmpty(info.getUID()));
								dev.put("MAC", nullToEmpty(info.getNVRMACAddress()));
								dev.put("GCM", "5".equals(info.getType()) ? nullToEmpty(info.getDXGcm()) : nullToEmpty(info.getGcm()));
								devices.put(dev);
							}
						}
					}
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("method", "uploadDeviceData"));
					nvps.add(new BasicNameValuePair("phonedeviceid", sDeviceID));
					nvps.add(new BasicNameValuePair("devicedata", devices.toString()));
					postToCloudServer(nvps);
				} catch (Exception e) {
					Log.e("TAG", "sendDeviceDataToServer:" + e.getMessage());
				}
			}
		}).start();
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	// =============================================================== alarms (alarm_data)

	private static final String ALARM_POPUP_ACTION = "com.jalviria.vacronviewer.Alarm_Popup";

	/** Days an alarm row is kept; deleteAlarmData removes older rows. */
	private static final int ALARM_KEEP_DAYS = 30;

	private static final String ALARM_COLUMNS = " ip_address, event_time, device_type, channel, event_num, reason, "
			+ " stream_port, account, password, is_read, device_id, location ";

	private static ArrayList<HashMap<String, String>> queryAlarms(Context context, String where, String[] params, int limit) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		DBService dbService = null;
		Cursor cursor = null;
		try {
			dbService = new DBService(context);
			cursor = dbService.executeQuery(" select " + ALARM_COLUMNS + " from alarm_data " + where
					+ " order by event_time desc " + (limit > 0 ? " limit " + limit : ""), params);
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				String ipAddress = cursor.getString(cursor.getColumnIndex("ip_address"));
				String streamPort = cursor.getString(cursor.getColumnIndex("stream_port"));
				map.put("ADDRESS", ipAddress);
				map.put("TIME", cursor.getString(cursor.getColumnIndex("event_time")));
				map.put("DEVICE_TYPE", cursor.getString(cursor.getColumnIndex("device_type")));
				map.put("CHANNEL", cursor.getString(cursor.getColumnIndex("channel")));
				map.put("EVENTNUM", cursor.getString(cursor.getColumnIndex("event_num")));
				map.put("REASON", cursor.getString(cursor.getColumnIndex("reason")));
				map.put("STREAMPORT", streamPort);
				map.put("ACCOUNT", cursor.getString(cursor.getColumnIndex("account")));
				map.put("PASSWORD", cursor.getString(cursor.getColumnIndex("password")));
				map.put("IS_READ", cursor.getString(cursor.getColumnIndex("is_read")));
				map.put("DEVICE_ID", cursor.getString(cursor.getColumnIndex("device_id")));
				map.put("LOCATION", cursor.getString(cursor.getColumnIndex("location")));
				map.put("NAME", searchDeviceName(context, ipAddress, streamPort));
				list.add(map);
			}
		} catch (Exception e) {
			Log.e("TAG", "queryAlarms:" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbService != null)
				dbService.close();
		}
		return list;
	}

	/** Fills the list with the alarms not yet shown in the alarm ticker, newest first. */
	public static void initAlarmListData(Context context, ArrayList<HashMap<String, String>> alarmDatas) {
		ArrayList<HashMap<String, String>> list = queryAlarms(context, " where is_display = ? ", new String[] { "N" }, 0);
		alarmDatas.clear();
		alarmDatas.addAll(list);
	}

	/** The newest alarms (at most count) not yet shown in the popup. */
	public static ArrayList<HashMap<String, String>> popupAlarmListData(Context context, int count) {
		return popupAlarmListData(context, count, "N");
	}

	/** The newest alarms (at most count) whose is_display flag is isDisplay ("N" or "Y"). */
	public static ArrayList<HashMap<String, String>> popupAlarmListData(Context context, int count, String isDisplay) {
		return queryAlarms(context, " where is_display = ? ", new String[] { isDisplay }, count);
	}

	private static void updateAlarmField(Context context, String field, String address, String time, String channel, String port, String deviceId) {
		DBService dbService = null;
		try {
			dbService = new DBService(context);
			dbService.executeUpdate(" update alarm_data set " + field + " = 'Y' "
					+ " where ip_address = ? and event_time = ? and channel = ? and stream_port = ? and ifnull(device_id, '') = ? ",
					new Object[] { address, time, channel, port, deviceId == null ? "" : deviceId });
		} catch (Exception e) {
			Log.e("TAG", "updateAlarmField:" + e.getMessage());
		} finally {
			if (dbService != null)
				dbService.close();
		}
	}

	/** Marks the alarm as shown (ticker or popup). */
	public static void updateIsDisplayField(Context context, String address, String time, String channel, String port, String deviceId) {
		updateAlarmField(context, "is_display", address, time, channel, port, deviceId);
	}

	public static void updateIsDisplayFieldAll(Context context, ArrayList<HashMap<String, String>> alarmDatas) {
		for (HashMap<String, String> map : alarmDatas) {
			updateIsDisplayField(context, map.get("ADDRESS"), map.get("TIME"), map.get("CHANNEL"), map.get("STREAMPORT"), map.get("DEVICE_ID"));
		}
	}

	/** Marks the alarm as read (opened) and shown. */
	public static void updateIsReadField(Context context, String address, String time, String channel, String port, String deviceId) {
		updateAlarmField(context, "is_read", address, time, channel, port, deviceId);
		updateAlarmField(context, "is_display", address, time, channel, port, deviceId);
	}

	/** Deletes the alarms older than ALARM_KEEP_DAYS days. */
	public static void deleteAlarmData(Context context) {
		DBService dbService = null;
		try {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -ALARM_KEEP_DAYS);
			String sLimit = dateFormat(DATE_PATTERN, false).format(cal.getTime());
			dbService = new DBService(context);
			dbService.executeUpdate(" delete from alarm_data where event_time < ? ", new Object[] { sLimit });
		} catch (Exception e) {
			Log.e("TAG", "deleteAlarmData:" + e.getMessage());
		} finally {
			if (dbService != null)
				dbService.close();
		}
	}

	/**
	 * True when the pushed alarm can open a recording: the device types with playback from a
	 * push (3 IP camera, 4 NVR, 5 DX DVR, 13 DK DVR, 16 GK vehicle) and an event number.
	 */
	public static boolean checkPushVideoPlayBack(String deviceType, String eventNum) {
		if (deviceType == null || eventNum == null || eventNum.equals(""))
			return false;
		return deviceType.equals("3") || deviceType.equals("4") || deviceType.equals("5")
				|| deviceType.equals("13") || deviceType.equals("16");
	}

	/**
	 * Name of the configured device with this address (IP, or UID when the port is "-1") and
	 * port; "" when there is none.
	 */
	public static String searchDeviceName(Context context, String address, String port) {
		try {
			File[] files = context.getApplicationContext().getFilesDir().listFiles();
			if (files == null || address == null)
				return "";
			for (File f : files) {
				String fileName = f.getName();
				if (f.isFile() && fileName.contains("Dev_") && fileName.contains("_IP")) {
					String name = fileName.substring(4, fileName.indexOf("_IP"));
					SettingsInfo info = new SettingsInfo(name);
					if ("-1".equals(port)) {
						if (address.equalsIgnoreCase(info.getUID()))
							return name;
					} else if (address.equals(info.getIP()) && (port == null || port.equals(info.getPort()))) {
						return name;
					}
				}
			}
		} catch (Exception e) {
			Log.e("TAG", "searchDeviceName:" + e.getMessage());
		}
		return "";
	}

	public static String searchDeviceNameFromGCM(Context context, String address, String port) {
		return searchDeviceName(context, address, port);
	}

	/**
	 * Notification id of an alarm: the sum of the device name's bytes plus the channel read as
	 * hex, or the event number when the device is unknown (Alarm_Popup cancels it the same way).
	 */
	private static int notificationId(String name, String channel, String event) {
		int total = 0;
		try {
			if (!name.equals("")) {
				byte[] b_array = name.getBytes();
				for (int i = 0; i < b_array.length; i++)
					total += Integer.parseInt(toHex(b_array[i]), 16);
				total += Integer.parseInt(channel, 16);
			}
		} catch (Exception e) { }
		if (total == 0) {
			try {
				total = Integer.valueOf(event);
			} catch (Exception e) {
				total = 1;
			}
		}
		return total;
	}

	/**
	 * Stores a pushed alarm in alarm_data (once) and shows it as a notification that opens the app
	 * on its records tab. With isPopup, a locked or dark screen gets the full-screen Alarm_Popup;
	 * an open popup is told to reload.
	 */
	public static void generateNotification(Context context, String event, String reason, String channel, String time,
			String address, String deviceType, String port, String account, String password, String deviceId,
			String alarmAccount, String location, String message, boolean isPopup) {
		DBService dbService = null;
		Cursor cursor = null;
		boolean isNew = true;
		try {
			dbService = new DBService(context);
			cursor = dbService.executeQuery(" select count(*) from alarm_data "
					+ " where ip_address = ? and event_time = ? and channel = ? and stream_port = ? and ifnull(device_id, '') = ? and event_num = ? ",
					new String[] { address, time, channel, port, deviceId == null ? "" : deviceId, event });
			if (cursor.moveToFirst() && cursor.getInt(0) > 0)
				isNew = false;
			cursor.close();
			cursor = null;
			if (isNew) {
				dbService.executeUpdate(" insert into alarm_data (ip_address, event_time, device_type, channel, device_id, location, "
						+ " stream_port, account, password, event_num, reason) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ",
						new Object[] { address, time, deviceType, channel, deviceId == null ? "" : deviceId,
								location == null ? "" : location, port, account, password, event, reason });
			}
		} catch (Exception e) {
			Log.e("TAG", "generateNotification db:" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbService != null)
				dbService.close();
		}
		if (!isNew)
			return;

		try {
			String name = searchDeviceNameFromGCM(context, address, port);
			int id = notificationId(name, channel, event);
			String sChannel = channel;
			try {
				sChannel = String.valueOf(Integer.valueOf(channel) + 1);
			} catch (Exception e) { }
			String sText = (name.equals("") ? address : name) + " CH " + sChannel + " " + time + "\n" + message
					+ ("16".equals(deviceType) && deviceId != null && !deviceId.equals("") ? " (" + deviceId + ")" : "");

			Intent intent = new Intent(context, VacronViewerActivity.class);
			intent.putExtra("ISPUSH", "Y");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pi = PendingIntent.getActivity(context, id, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert);
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				String channelId = context.getString(R.string.default_notification_channel_id);
				NotificationChannel nc = new NotificationChannel(channelId,
						context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
				nc.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
				nm.createNotificationChannel(nc);
				builder = new Notification.Builder(context, channelId);
			} else {
				builder = new Notification.Builder(context);
				builder.setSound(sound);
			}
			builder.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(context.getString(R.string.Notification_Title))
					.setContentText(sText)
					.setStyle(new Notification.BigTextStyle().bigText(sText))
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentIntent(pi);
			nm.notify(id, builder.build());
		} catch (Exception e) {
			Log.e("TAG", "generateNotification:" + e.getMessage());
		}

		try {
			Intent refresh = new Intent(ALARM_POPUP_ACTION);
			refresh.setPackage(context.getPackageName());
			context.sendBroadcast(refresh);
			if (isPopup) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
				if (!pm.isInteractive() || km.isKeyguardLocked()) {
					Intent popup = new Intent(context, Alarm_Popup.class);
					popup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(popup);
				}
			}
		} catch (Exception e) {
			Log.e("TAG", "generateNotification popup:" + e.getMessage());
		}
	}

	// =============================================================== device, system

	/**
	 * Works out the phone's device ID (IMEI where the system gives it, else ANDROID_ID, else a
	 * random UUID) and keeps it in imei_data.
	 */
	public static void getDeviceID(Activity activity) {
		String sID = "";
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			sID = tm.getDeviceId();
		} catch (Exception e) {
			// API 29+ refuses the IMEI to ordinary apps
			Log.i("TAG", "getDeviceID IMEI:" + e.getMessage());
		}
		if (sID == null || sID.equals("")) {
			try {
				sID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) { }
		}
		if (sID == null || sID.equals(""))
			sID = UUID.randomUUID().toString().replace("-", "");

		DBService dbService = null;
		try {
			dbService = new DBService(activity);
			dbService.executeUpdate(" delete from imei_data ", new Object[] {});
			dbService.executeUpdate(" insert into imei_data (imei) values (?) ", new Object[] { sID });
		} catch (Exception e) {
			Log.e("TAG", "getDeviceID:" + e.getMessage());
		} finally {
			if (dbService != null)
				dbService.close();
		}
	}

	/** The device ID kept by getDeviceID; "" before it ran. */
	public static String getDeviceID_New(Context context) {
		String sID = "";
		DBService dbService = null;
		Cursor cursor = null;
		try {
			dbService = new DBService(context);
			cursor = dbService.executeQuery(" select imei from imei_data ", new String[] {});
			if (cursor.moveToFirst())
				sID = cursor.getString(0);
		} catch (Exception e) {
			Log.e("TAG", "getDeviceID_New:" + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbService != null)
				dbService.close();
		}
		return sID == null ? "" : sID;
	}

	/** Language folder of the phone, e.g. "zh_TW" or "en_US" ("en" without a country). */
	public static String getLanguages() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		return locale.getLanguage() + (country == null || country.equals("") ? "" : "_" + country);
	}

	/** True when the app may show notifications. */
	public static boolean isOpenPush(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return nm.areNotificationsEnabled();
	}

	/** True when an activity packageName.className is in one of the app's tasks. */
	public static boolean CheckActivityExist(Context context, String packageName, String className) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			String sName = packageName + "." + className;
			for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(100)) {
				if ((info.topActivity != null && info.topActivity.getClassName().equals(sName))
						|| (info.baseActivity != null && info.baseActivity.getClassName().equals(sName)))
					return true;
			}
		} catch (Exception e) {
			Log.e("TAG", "CheckActivityExist:" + e.getMessage());
		}
		return false;
	}

	/** True when the service className runs; serviceName is the system service ("activity"). */
	public static boolean CheckServiceExit(Context context, String serviceName, String className) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(serviceName);
			for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
				if (info.service.getClassName().equals(className))
					return true;
			}
		} catch (Exception e) {
			Log.e("TAG", "CheckServiceExit:" + e.getMessage());
		}
		return false;
	}

	private static final int MIN_CLICK_DELAY_TIME = 500;
	private static long lastClickTime = 0;

	/** True for a click that comes at least MIN_CLICK_DELAY_TIME ms after the last accepted one. */
	public static synchronized boolean isFastClick() {
		long curClickTime = System.currentTimeMillis();
		if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = curClickTime;
			return true;
		}
		return false;
	}

	// =============================================================== files

	/** Text of a file in the app's files folder; null when it does not exist. */
	public static String ReadStringFromFile(String fileName) {
		return SettingsInfo.ReadStringFromFile(fileName, null);
	}

	public static void WriteStringToFile(String fileName, String value) {
		SettingsInfo.WriteStringToFile(fileName, value, null);
	}

	/** Banner switch of the last version check: "Y", "N", or null before any check. */
	public static String ReadAdvertising_Flag_FromFile() {
		return ReadStringFromFile("Advertising_Flag");
	}

	/** The banner images of this language were fetched from their URLs: switches the flag on. */
	public static void getURLFlag_AD(String sLanguages) {
		Log.i("Advertising", "getURLFlag_AD " + sLanguages);
		WriteStringToFile("Advertising_Flag", "Y");
	}

	private static final String AD_DATA_FILE = "AD_Data.txt";

	/** Appends one banner row "file,link,playTime,playCount" to AD_Data.txt of the folder. */
	public static void WriteToFile_AD(String sDir, String sRow) {
		FileOutputStream fos = null;
		try {
			File dir = new File(sDir);
			if (!dir.exists())
				dir.mkdirs();
			fos = new FileOutputStream(new File(dir, AD_DATA_FILE), true);
			fos.write((sRow + "\n").getBytes("UTF-8"));
		} catch (Exception e) {
			Log.e("TAG", "WriteToFile_AD:" + e.getMessage());
		} finally {
			try { if (fos != null) fos.close(); } catch (Exception e) { }
		}
	}

	/** The banner rows of AD_Data.txt: {image path, link, play time, play count}. */
	public static ArrayList<String[]> ReadToFile_AD(String sDir) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		BufferedReader br = null;
		try {
			File f = new File(sDir, AD_DATA_FILE);
			if (!f.exists())
				return list;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				String[] row = line.split(",", -1);
				if (row.length < 4)
					continue;
				String[] ad = new String[4];
				ad[0] = sDir + "/" + row[0];
				ad[1] = row[1];
				ad[2] = row[2];
				ad[3] = row[3];
				list.add(ad);
			}
		} catch (Exception e) {
			Log.e("TAG", "ReadToFile_AD:" + e.getMessage());
		} finally {
			try { if (br != null) br.close(); } catch (Exception e) { }
		}
		return list;
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files)
					deleteFile(f);
			}
		}
		file.delete();
	}

	/** Suffix of the file a recording download writes before it is complete. */
	public static final String DOWNLOAD_TMP_SUFFIX = ".tmp";

	/** Deletes the unfinished download files in the videos folder. */
	public static void deleteDownloadTmpFile() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
		if (Build.VERSION.SDK_INT > 29)
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
		File[] files = new File(path).listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isFile() && f.getName().endsWith(DOWNLOAD_TMP_SUFFIX))
				f.delete();
		}
	}
}
