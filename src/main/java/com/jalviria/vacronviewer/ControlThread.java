/*
 * Sends one PTZ command to a camera over a raw socket as an HTTP GET on /vb.htm, carrying the
 * ipncptz value and, for value 17 only, the preset number. Credentials go in a Basic Authorization
 * header, the first response chunk is only logged, and the streams and socket are closed when run
 * ends.
 */
package com.jalviria.vacronviewer;

import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ControlThread extends Thread {

	int iIPncptz;
	String strIPAddress;
	String strPort;
	int iPTZpreset;
	String strAccount;
	String strPassword;
	VacronViewerLive  m_MainActivity;
	
	public ControlThread(VacronViewerLive mMainActivity, int piIPncptz, String pstrIPAddress, String pstrPort, int piPTZpreset, String pstrAccount, String pstrPassword)
	{
		this.m_MainActivity = mMainActivity;
		strIPAddress = pstrIPAddress;
		strPort = pstrPort;
		strAccount = pstrAccount;
		strPassword = pstrPassword;
		iIPncptz = piIPncptz;
		iPTZpreset = piPTZpreset;
	}
	
	@Override
	public void run() {
		
		String strRequest, strRsp, strEncoder;
		// Only command 17 carries ptzpreset, so 17 with preset 3 requests ipncptz=17&ptzpreset=3.
		String strUrl = iIPncptz == 17 ? "GET /vb.htm?ipncptz=" + iIPncptz + "&ptzpreset=" + iPTZpreset + " HTTP/1.1\r\n" : "GET /vb.htm?ipncptz=" + iIPncptz + " HTTP/1.1\r\n";
		
		strEncoder = strAccount + ":" + strPassword;
		// NO_WRAP keeps the Base64 credentials on one header line.
		strEncoder = new String(Base64.encode(strEncoder.getBytes(), Base64.NO_WRAP));

		strRequest = strUrl 
				+ "User-Agent: VacronViewer for Android\r\n"
				+ "Accept: */*\r\n"
				+ "Authorization: Basic " + strEncoder + "\r\n"
				+ "Range: bytes=" + "0" + "-" + "" + "\r\n"
				+ "Host: " + strIPAddress + "\r\n"
				+ "Connection: close\r\n\r\n";

		byte bRsp[] = new byte[128];
		InputStream input  = null;
		OutputStream output = null;		
		Socket as = null;
		
		try
		{
			as = new Socket();
			// A non-numeric port, or a host that cannot be reached within 3000 ms, throws and is
			// only printed.
			as.connect(new InetSocketAddress(strIPAddress, Integer.valueOf(strPort)), 3000);
			input  = as.getInputStream();
			output = as.getOutputStream();			
			output.write(strRequest.getBytes());
			output.flush();
			
			// Only one read of up to 128 bytes is made and logged; the rest of any reply is not
			// read.
			if (input.read(bRsp) > 0)
			{
				strRsp = new String(bRsp);
				Log.i("TAG", "01:" + strRsp);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (input != null)
					input.close();
				
				if (output != null)
					output.close();
				
				if (as!= null)
					as.close();
			}
			catch (Exception e2) {}
		}
	}
}
