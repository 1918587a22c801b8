package com.jalviria.vacronviewer.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Uploads the alarm rows not yet sent (alarm_data.is_send_to_server = 'N') to the cloud API, one
 * form POST per row, and marks each row 'Y' once the server answers STATUS "000". The first
 * failure stops the run; the remaining rows go on the next start.
 *
 * Request (application/x-www-form-urlencoded, UTF-8):
 *   method=uploadAlarmData, phonedeviceid, ipaddress, eventtime, devicetype, channel, deviceid,
 *   location, streamport, eventnum, reason
 * Reply: JSON {"STATUS":"000"} when stored (body may be URL-encoded, as for DxPushCheckThread).
 * The host of the given URL is read through Util.serverHost(...).
 */
public class uploadAlarmDataThread extends Thread
{
	String URL;
	String PhoneDeviceID;
	Context cont;

	public uploadAlarmDataThread(String _PhoneDeviceID, String _URL, Context _cont)
	{
		PhoneDeviceID = _PhoneDeviceID;
		cont = _cont;
		URL = _URL;
		try
		{
			URL u = new URL(_URL);
			URL = u.getProtocol() + "://" + Util.serverHost(u.getHost())
					+ (u.getPort() != -1 ? ":" + u.getPort() : "") + u.getFile();
		}
		catch (Exception e)
		{
			Log.e("TAG", "uploadAlarmDataThread URL:" + e.getMessage());
		}
	}

	public void run()
	{
		DBService dbService = null;
		try
		{
			dbService = new DBService(cont);

			// read the unsent rows first, then upload them one by one
			ArrayList<String[]> rows = new ArrayList<String[]>();
			Cursor cursor = dbService.executeQuery(
					" select rowid, ip_address, event_time, device_type, channel, device_id, location, stream_port, event_num, reason "
					+ " from alarm_data where is_send_to_server = ? ", new String[] { "N" });
			while (cursor.moveToNext())
			{
				String[] row = new String[10];
				for (int i = 0; i < 10; i++)
				{
					row[i] = cursor.getString(i) == null ? "" : cursor.getString(i);
				}
				rows.add(row);
			}
			cursor.close();

			for (int i = 0; i < rows.size(); i++)
			{
				String[] row = rows.get(i);
				String Servercrypt = sendAlarmDatatoServer(URL, row);
				if (Servercrypt == null || Servercrypt.equals(""))
				{
					Log.d("TAG", "Server response null!");
					break;
				}
				JSONObject values = new JSONObject(Servercrypt);
				if (!values.getString("STATUS").equals("000"))
				{
					break;
				}
				dbService.executeUpdate(" update alarm_data set is_send_to_server = ? where rowid = ? ",
						new Object[] { "Y", row[0] });
			}
		}
		catch (Exception e)
		{
			Log.e("TAG", "uploadAlarmDataThread:" + e.getMessage());
		}
		if (dbService != null)
			dbService.close();
	}

	/**
	 * Returns "" on a non-200 status, an empty body or any exception; a non-empty body is
	 * URL-decoded as UTF-8.
	 */
	private String sendAlarmDatatoServer(String url, String[] row)
	{
		String sRet = "";

		HttpPost httppost = new HttpPost(url);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add( new BasicNameValuePair("method", "uploadAlarmData") );
		nvps.add( new BasicNameValuePair("phonedeviceid", PhoneDeviceID) );
		nvps.add( new BasicNameValuePair("ipaddress", row[1]) );
		nvps.add( new BasicNameValuePair("eventtime", row[2]) );
		nvps.add( new BasicNameValuePair("devicetype", row[3]) );
		nvps.add( new BasicNameValuePair("channel", row[4]) );
		nvps.add( new BasicNameValuePair("deviceid", row[5]) );
		nvps.add( new BasicNameValuePair("location", row[6]) );
		nvps.add( new BasicNameValuePair("streamport", row[7]) );
		nvps.add( new BasicNameValuePair("eventnum", row[8]) );
		nvps.add( new BasicNameValuePair("reason", row[9]) );

		HttpClient httpclient = new DefaultHttpClient();
		try
		{
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse resp = httpclient.execute(httppost);
			HttpEntity ent = resp.getEntity();
			if (resp.getStatusLine().getStatusCode() == 200)
			{
				sRet = EntityUtils.toString(ent);
				if (!sRet.equals(""))
					sRet = URLDecoder.decode(sRet, "UTF-8");
			}
		}
		catch (Exception e)
		{
			Log.e("TAG", e.toString());
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		return sRet;
	}
}
