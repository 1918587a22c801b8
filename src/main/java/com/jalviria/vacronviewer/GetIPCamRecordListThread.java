/*
 * Queries a camera's recording index over a raw HTTP/1.1 socket and hands the parsed entries to a
 * UI Handler. run() fixes the local UTC offset, then getRecordList() builds a recordlist.cgi
 * request with InitRequest, skips two response lines via SocketRecvLine, reads the body until it
 * parses as JSON and appends one map per record to aryPlayBackDataList. In four-window mode
 * further channels are tried one by one until a channel returns records. However the queries end,
 * the accumulated list is posted to the handler once as message 9.
 */
package com.jalviria.vacronviewer;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIPCamRecordListThread extends Thread {
	private Socket clientSocketQuery = null;
	private String playBack_StartTime;
	private String playBack_EndTime = "";
	private String playBack_IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	private Handler handler = null;
	/**
	 * Shared result list: every getRecordList call appends to it, so in four-window mode it holds
	 * the records of the first channel that returned any, and it is the object passed to the
	 * handler.
	 */
	private ArrayList<HashMap<String, String>> aryPlayBackDataList = new ArrayList<HashMap<String, String>>();
	/**
	 * Minutes east of UTC as a string; run() replaces this default with the device's current
	 * offset before any query.
	 */
	private String timezone = "480"; // 8小时

	private String channel = "0";
	/**
	 * Set only by the second constructor; it selects the request that carries a channel and turns
	 * on day clamping of record times.
	 */
	private boolean isDK = false;

	boolean isFourWindws = false;
	int FourWindwsStart = 1;
	int FourWindwsEnd = 4;
	/**
	 * Day of month, compared numerically with characters 8 and 9 of each converted record time.
	 */
	String searchDay = "0";

	/**
	 * Single-query constructor: no channel parameter is sent and no four-window retry happens.
	 */
	public GetIPCamRecordListThread(String IPAddress, String port,
			String account, String password, String startTime,
			String endTime, Handler handler) {
		this.playBack_StartTime = startTime;
		this.playBack_EndTime = endTime;
		Log.i("TAG", "playBack_StartTime :" + playBack_StartTime);
		Log.i("TAG", "playBack_EndTime :" + playBack_EndTime);
		this.playBack_IPAddress = IPAddress;
		this.Stream_Port = port;
		this.Account = account;
		this.Password = password;
		this.handler = handler;

	}

	public GetIPCamRecordListThread(String IPAddress, String port,
			String account, String password, String startTime,
			String endTime, Handler handler, boolean isFourWindws,
			int startNum, int endNum, String searchDay) {
		this.playBack_StartTime = startTime;
		this.playBack_EndTime = endTime;
		Log.i("TAG", "playBack_StartTime :" + playBack_StartTime);
		Log.i("TAG", "playBack_EndTime :" + playBack_EndTime);
		this.playBack_IPAddress = IPAddress;
		this.Stream_Port = port;
		this.Account = account;
		this.Password = password;
		this.handler = handler;
		isDK = true;
		this.searchDay = searchDay;
		this.isFourWindws = isFourWindws;
		this.FourWindwsStart = startNum;
		this.FourWindwsEnd = endNum;
		// Channels are zero-based, so window 1 queries channel "0". In single-window mode startNum
		// is the selected channel plus one.
		channel = String.valueOf(startNum - 1);
	}

	@Override
	public void run() {

		// 取得時區
		timezone = String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
		getRecordList();
		// 判斷是否為四畫面
		if (isFourWindws && aryPlayBackDataList.size() == 0) {

			// With startNum 1 and endNum 4, the first query above used channel 0, and this loop
			// tries channels 1, 2 and 3 in turn, stopping at the first that yields records.
			int temp = FourWindwsStart;
			for (int i = 0; i < FourWindwsEnd - FourWindwsStart; i++) {

				channel = String.valueOf(temp);
				getRecordList();

				if (aryPlayBackDataList.size() > 0) {
					break;
				}

				temp++;

			}

		}

		// 更新UI
		Message m = new Message();
		// Sent even when every query failed, so the receiver gets an empty list rather than no
		// message.
		m.what = 9;
		m.obj = aryPlayBackDataList;
		handler.sendMessage(m);

	}

	/**
	 * Performs one connect, request and parse cycle for the current channel; any exception is
	 * logged and ends the cycle, keeping whatever records were already appended.
	 */
	private void getRecordList() {
		byte[] sockBuf = new byte[8192];
		InputStream inputQuery = null;
		OutputStream outputQuery = null;

		try {
			clientSocketQuery = new Socket();
			// Connect times out after 3000 ms; the port string must parse as an integer or
			// NumberFormatException ends this attempt.
			clientSocketQuery.connect(new InetSocketAddress(
					this.playBack_IPAddress,
					Integer.valueOf(this.Stream_Port).intValue()), 3000);

			inputQuery = clientSocketQuery.getInputStream();
			outputQuery = clientSocketQuery.getOutputStream();
			String account_passwd = this.Account + ":" + this.Password;
			// Credentials go out as HTTP Basic authorization, and NO_WRAP keeps the Base64 text on
			// one header line.
			String base64String = new String(Base64.encode(
					account_passwd.getBytes(), Base64.NO_WRAP));
			byte[] t;
			if (!isDK) {
				t = InitRequest(
						this.playBack_IPAddress,
						base64String,
						Util.dateMinUTCDate(this.playBack_StartTime, timezone),
						Util.dateMinUTCDate(this.playBack_EndTime, timezone),
						"9999");
			} else {
				t = InitRequest(
						this.playBack_IPAddress,
						base64String,
						Util.dateMinUTCDate(this.playBack_StartTime, timezone),
						Util.dateMinUTCDate(this.playBack_EndTime, timezone),
						"9999", channel);
			}
			// The whole 500-byte buffer is written, so zero bytes follow the request's blank line.
			outputQuery.write(t);

			// 第一次、第二次：各讀一行回應
			if (SocketRecvLine(inputQuery, sockBuf, 8192) > 0
					&& SocketRecvLine(inputQuery, sockBuf, 8192) > 0) {

				// The pause gives the body time to arrive; it is then read until it forms a
				// complete JSON object.
				Thread.sleep(500);

				// 第三次：讀取內容
				int len8192 = inputQuery.read(sockBuf, 0, 8192);
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				JSONObject object = null;
				// From here each read blocks at most 3 s; a SocketTimeoutException leaves through
				// the outer catch, so a body that never completes a JSON object ends the query.
				clientSocketQuery.setSoTimeout(3000);
				while (len8192 > 0) {
					body.write(sockBuf, 0, len8192);
					try {
						// Parsing is retried on the growing body after each read, so the loop ends
						// at the first prefix that forms valid JSON or when read returns -1.
						object = new JSONObject(Util.replaceBlank(new String(body.toByteArray())));
						break;
					} catch (JSONException je) {
						len8192 = inputQuery.read(sockBuf, 0, 8192);
					}
				}
				if (object != null) {

					JSONArray jsonArray = object.getJSONArray("recordlist");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject ob = jsonArray.getJSONObject(i);
						HashMap<String, String> Data = new HashMap<String, String>();

						String start = (String) ob.get("start");
						String end = (String) ob.get("end");

						// Record times arrive in UTC and are shifted by the local offset for
						// display, while the raw UTC strings are kept separately below.
						String start_add = Util.dateAddDate(start, timezone);
						String end_add = Util.dateAddDate(end, timezone);

						// DK：不在查詢當天的起訖時間以查詢的起訖時間取代
						if (isDK) {
							// Characters 8 and 9 of the converted time are taken as the day of
							// month; a record that starts before or ends after the searched day
							// gets the requested start or end time instead.
							String s = start_add.substring(8, 10);

							if (Integer.valueOf(searchDay)!=Integer.valueOf(Integer.valueOf(s))) {
								start_add = playBack_StartTime;
							}

							String e = end_add.substring(8, 10);
							if (Integer.valueOf(searchDay)!=Integer.valueOf(Integer.valueOf(e))) {
								end_add = playBack_EndTime;
							}
						}

						// Each 'T' becomes '+' and each 'Z' is dropped, giving the UTC form kept
						// alongside the local one.
						Data.put("START_UTC", start.replaceAll("T", "+")
								.replaceAll("Z", ""));
						Data.put("END_UTC", end.replaceAll("T", "+").replaceAll(
									"Z", ""));
						Data.put("START", start_add);
						Data.put("END", end_add);
						Data.put("ID", (String) ob.get("id"));

						// Type codes map to display tags: 1 to M, 2 and 4 to A, and 0 or any other
						// value to 0.
						if (((String) ob.get("type")).equals("0"))
							Data.put("TYPE", "0");
						else if (((String) ob.get("type")).equals("1"))
							Data.put("TYPE", "M");
						else if (((String) ob.get("type")).equals("2"))
							Data.put("TYPE", "A");
						else if (((String) ob.get("type")).equals("4"))
							Data.put("TYPE", "A");
						else
							Data.put("TYPE", "0");
						// Stored per record so consumers can convert between the local and UTC
						// forms with the same offset.
						Data.put("TIMEZONE", timezone);
						aryPlayBackDataList.add(Data);
					}
				}
			}
			inputQuery.close();
			inputQuery = null;
			outputQuery.close();
			clientSocketQuery.close();
			clientSocketQuery = null;

		} catch (Exception e) {
			Log.d("TAG", String.valueOf(e.getMessage()));

		} finally {
			// Covers the exception path; after a normal exit the socket and input stream are null,
			// and closing the already-closed output stream again has no effect.
			try {
				if (inputQuery != null) {
					inputQuery.close();
				}
				if (outputQuery != null) {
					outputQuery.close();
				}
				if (clientSocketQuery != null) {
					clientSocketQuery.close();
				}
			} catch (Exception e) {
				// 關閉失敗時略過
			}
		}

	}

	// 向裝置查詢時區（目前未使用）
	private String getTimeZone() {
		byte[] sockBuf = new byte[8192];
		InputStream inputQuery = null;
		OutputStream outputQuery = null;
		// Returned unchanged when no body is read or any step fails.
		String text = "0";

		try {
			clientSocketQuery = new Socket();
			clientSocketQuery.connect(new InetSocketAddress(
					this.playBack_IPAddress,
					Integer.valueOf(this.Stream_Port).intValue()), 3000);

			inputQuery = clientSocketQuery.getInputStream();
			outputQuery = clientSocketQuery.getOutputStream();
			String account_passwd = this.Account + ":" + this.Password;
			String base64String = new String(Base64.encode(
					account_passwd.getBytes(), Base64.NO_WRAP));

			byte[] t = InitTimeZoneRequest(this.playBack_IPAddress,
					base64String);
			outputQuery.write(t);

			// 第一次、第二次：各讀一行回應
			if (SocketRecvLine(inputQuery, sockBuf, 8192) > 0
					&& SocketRecvLine(inputQuery, sockBuf, 8192) > 0) {

				Thread.sleep(500);

				// 第三次：讀取內容
				int len8192 = inputQuery.read(sockBuf, 0, 8192);
				byte[] readBuf = new byte[len8192];
				System.arraycopy(sockBuf, 0, readBuf, 0, len8192);
				if (len8192 > 0) {
					String data = Util.replaceBlank(new String(readBuf));

					Log.i("TAG", "data23:" + data);

					text = data;
				}
			}

			inputQuery.close();
			outputQuery.close();
			clientSocketQuery.close();
			clientSocketQuery = null;

		} catch (Exception e) {
			Log.d("TAG", String.valueOf(e.getMessage()));

		} finally {
			try {
				if (inputQuery != null) {
					inputQuery.close();
				}
				if (outputQuery != null) {
					outputQuery.close();
				}
				if (clientSocketQuery != null) {
					clientSocketQuery.close();
				}
			} catch (Exception e) {
				// 關閉失敗時略過
			}
		}

		return text;

	}

	/**
	 * Reads one byte at a time so nothing past the line end is consumed; returns the line length
	 * without '\r' and '\n' (the '\n' is replaced by 0), -1 on end of stream or error, or buflen
	 * if no newline appears. For "HTTP/1.1 200 OK\r\n" the '\r' at index 15 is overwritten by the
	 * '\n', and 15 is returned.
	 */
	private int SocketRecvLine(InputStream input, byte[] socket_recv_buf,
			int buflen) {
		for (int i = 0; i < buflen; i++)
			socket_recv_buf[i] = 0x0;
		int len = 0;
		try {
			int new_len = -1;

			while (len < buflen) {
				new_len = input.read(socket_recv_buf, len, 1);
				if (new_len > 0) {
					if (socket_recv_buf[len] == '\n') {
						socket_recv_buf[len] = 0;
						return len;
					} else if (socket_recv_buf[len] != '\r') {
						// '\r' 不計入長度
						len++;
					}
				} else {
					len = -1;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			len = -1;
		}
		return len;
	}

	/**
	 * Builds the request without a channel; the text is copied into a zero-filled 500-byte buffer,
	 * so a request longer than 500 bytes makes arraycopy throw, and the caller's catch ends that
	 * query.
	 */
	private byte[] InitRequest(String ip, String base64String, String startT,
			String endT, String maxcount) {
		byte[] buf = new byte[500];
		for (int i = 0; i < 500; i++)
			buf[i] = 0;

		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append("GET /");
		strbuilder.append("recordlist.cgi");
		strbuilder.append("?");

		strbuilder.append("starttime=");
		strbuilder.append(startT);
		strbuilder.append("&");
		strbuilder.append("endtime=");
		strbuilder.append(endT);
		strbuilder.append("&");
		strbuilder.append("maxcount=");
		strbuilder.append(maxcount);

		strbuilder.append(" HTTP/1.1\r\n");
		strbuilder
				.append("Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n");

		strbuilder.append("User-Agent: VacronViewer for Android\r\n");

		strbuilder.append("Authorization: Basic ");
		strbuilder.append(base64String);
		strbuilder.append("\r\n");

		strbuilder.append("Host: ");
		strbuilder.append(ip);
		strbuilder.append("\r\n");

		strbuilder.append("Connection: Keep-Alive\r\n");
		strbuilder.append("\r\n");

		System.arraycopy(strbuilder.toString().getBytes(), 0, buf, 0, strbuilder
				.toString().getBytes().length);

		return buf;
	}

	/**
	 * Same request with a channel parameter placed before maxcount; used only when isDK is set.
	 */
	private byte[] InitRequest(String ip, String base64String, String startT,
			String endT, String maxcount, String channel) {
		byte[] buf = new byte[500];
		for (int i = 0; i < 500; i++)
			buf[i] = 0;

		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append("GET /");
		strbuilder.append("recordlist.cgi");
		strbuilder.append("?");

		strbuilder.append("starttime=");
		strbuilder.append(startT);
		strbuilder.append("&");
		strbuilder.append("endtime=");
		strbuilder.append(endT);
		strbuilder.append("&");
		strbuilder.append("channel=");
		strbuilder.append(channel);
		strbuilder.append("&");
		strbuilder.append("maxcount=");
		strbuilder.append(maxcount);

		strbuilder.append(" HTTP/1.1\r\n");
		strbuilder
				.append("Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n");

		strbuilder.append("User-Agent: VacronViewer for Android\r\n");

		strbuilder.append("Authorization: Basic ");
		strbuilder.append(base64String);
		strbuilder.append("\r\n");

		strbuilder.append("Host: ");
		strbuilder.append(ip);
		strbuilder.append("\r\n");

		strbuilder.append("Connection: Keep-Alive\r\n");
		strbuilder.append("\r\n");

		System.arraycopy(strbuilder.toString().getBytes(), 0, buf, 0, strbuilder
				.toString().getBytes().length);

		return buf;
	}

	/**
	 * Builds the vb.htm timezone query with the same headers and 500-byte buffer as InitRequest.
	 */
	private byte[] InitTimeZoneRequest(String ip, String base64String) {
		byte[] buf = new byte[500];
		for (int i = 0; i < 500; i++)
			buf[i] = 0;

		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append("GET /");
		strbuilder.append("vb.htm");
		strbuilder.append("?");
		strbuilder.append("timezone");
		strbuilder.append(" HTTP/1.1\r\n");
		strbuilder
				.append("Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n");

		strbuilder.append("User-Agent: VacronViewer for Android\r\n");

		strbuilder.append("Authorization: Basic ");
		strbuilder.append(base64String);
		strbuilder.append("\r\n");

		strbuilder.append("Host: ");
		strbuilder.append(ip);
		strbuilder.append("\r\n");

		strbuilder.append("Connection: Keep-Alive\r\n");
		strbuilder.append("\r\n");

		System.arraycopy(strbuilder.toString().getBytes(), 0, buf, 0, strbuilder
				.toString().getBytes().length);

		return buf;
	}

}
