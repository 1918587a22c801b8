/*
 * Asks a push server over HTTP whether a device, identified by IP address and stream port, has
 * push status, and reports to a Handler as message what 2 whose obj is "Y" or "N". run calls
 * sendDeviceDatatoServer up to three times and parses the JSON reply. The helper turns HTTP
 * failures into an empty string, which run treats as a reason to retry.
 */
package com.jalviria.vacronviewer.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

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

public class DxPushCheckThread extends Thread
{
	String URL;
	String IP_Address;
	String Stream_Port;
	Handler Hand;
	
	public DxPushCheckThread(String _URL,Handler _Hand,String _IP_Address,String _Stream_Port)
	{
		URL = _URL;
		Hand = _Hand;
		IP_Address = _IP_Address;
		Stream_Port = _Stream_Port;
	}
	public void run()
	{
		// Stays "N" unless a reply's STATUS is exactly "000"; a parsed reply with another status,
		// a missing STATUS or bad JSON all end with "N".
		String bOK = "N";
		
		// Retry only on an empty reply; any parsed reply or error ends the loop
		for (int i=0;i<3;i++)
		{
			try {
				String Servercrypt = sendDeviceDatatoServer(URL,IP_Address,Stream_Port);
				if (Servercrypt!=null && !Servercrypt.equals(""))
				{
					JSONObject values = new JSONObject(Servercrypt);
					String Status = values.getString("STATUS");
					if (Status.equals("000"))
						bOK = "Y";
					break;
				}
				else
				{
					Log.d("TAG", "Server response null!");
					// Each empty reply sleeps 300 ms, the third one too, before the loop ends with
					// "N".
					Thread.sleep(300);
				}
			} catch (Exception e) 
			{
					Log.e("TAG", String.valueOf(e.getMessage()));
					break;
			}
		}
		Message mesg = new Message();
		mesg.what = 2;
		mesg.obj = bOK;
		Hand.sendMessage(mesg);
	}
	private String sendDeviceDatatoServer(String url,String IP_Address,String Stream_Port)
	{
		String sRet="";
		
        // Posts a UTF-8 form with method getDXPushStatus plus the address and port; a non-200
        // status or any exception leaves the result empty, and a non-empty body is URL-decoded
        // before it is returned.
        HttpPost httppost = new HttpPost(url);
        
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add( new BasicNameValuePair("method","getDXPushStatus") );
        nvps.add( new BasicNameValuePair("ipaddress",IP_Address) );
        nvps.add( new BasicNameValuePair("streamport",Stream_Port) );
        
        HttpClient httpclient = new DefaultHttpClient();
        try 
        {
           httppost.setEntity(new UrlEncodedFormEntity(nvps,"UTF-8"));
           HttpResponse resp = httpclient.execute(httppost);
           HttpEntity ent = resp.getEntity();
           if (resp.getStatusLine().getStatusCode()==200)
           {
              sRet =  EntityUtils.toString(ent);
              if (!sRet.equals(""))
                 sRet = URLDecoder.decode(sRet,"UTF-8");
           }
        }
        catch (Exception e)
        {
        	Log.e("TAG",e.toString());
        }
        finally
        {
        	// A new client is built on each call, so its connection manager is shut down on every
        	// path.
        	httpclient.getConnectionManager().shutdown();
        }
        return sRet;
    }
}
