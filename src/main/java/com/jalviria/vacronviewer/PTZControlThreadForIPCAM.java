/*
 * Sends a PTZ command to an IP camera as a hand-written HTTP/1.1 GET on /vb.htm over a raw socket,
 * run as a Thread. run builds the command request and a stop request carrying ipncptz=0, both with
 * Basic authorization and "Connection: close". Each request opens its own socket, sends once and
 * reads one reply of up to 128 bytes only for logging. In CONTROL_MODE_1 the stop request follows
 * 400 ms later for every command except 17, the preset jump.
 */
package com.jalviria.vacronviewer;

import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PTZControlThreadForIPCAM extends Thread 
{	
	/**
	 * Command codes that iIPncptz can take; 17, the preset jump handled in run, has no constant
	 * here.
	 */
	final int PTZ_STOP          =    0; // 정지
	final int PTZ_LEFT	        =    1; // 좌측
	final int PTZ_RIGHT         =    2; // 우측
	final int PTZ_UP            =    3; // 상승
	final int PTZ_DOWN          =    4; // 하강
	final int PTZ_IRISDEC       =    5; // Image Dark
	final int PTZ_IRISINC       =    6; // Image Bright
	final int PTZ_ZOOMDEC       =    7; // Zoom-
	final int PTZ_ZOOMINC		=    8; // Zoom+
	final int PTZ_FOCUSDEC      =    9; // Near
	final int PTZ_FOCUSINC      =    10; // Far
	final int PTZ_LEFT_UP       =    21; //좌측 상승
	final int PTZ_LEFT_DOWN     =    22; //좌측 하강
	final int PTZ_RIGHT_UP      =    23; //우측 상승
	final int PTZ_RIGHT_DOWNP   =    24; //우측 하강
	
	String strIPAddress, strPort;
	int iIPncptz, iPTZpreset;
	String strAccount, strPassword;
	String request = "";
	String requestStop;
	Socket clientSocket=null;
	InputStream is=null;
	VacronViewerLive m_MainActivity;
	public static final int CONTROL_MODE_1 = 1;
	public static final int CONTROL_MODE_2 = 2;
	int controlMode;
	
	public PTZControlThreadForIPCAM(VacronViewerLive mainActivity, int ptz_command, String vacronIP, String vacronPort, int ptz_preset, String account, String password, int controlMode) 
	{
		m_MainActivity = mainActivity;
		strIPAddress = vacronIP;
		strPort = vacronPort;
		strAccount = account;
		strPassword = password;
		iIPncptz = ptz_command;
		iPTZpreset = ptz_preset;
		this.controlMode = controlMode;
	}
	public void run()
	{
		String requestStop;
		// basic auth
		String strBase = strAccount+":"+strPassword;
		// NO_WRAP keeps the token free of the line break that Base64.DEFAULT would append, which
		// would otherwise end the Authorization header early.
		String basicAuth = new String(Base64.encode(strBase.getBytes(), Base64.NO_WRAP));
		
		byte[] responseData = new byte[128];
		
		String prefix = "GET /vb.htm?";
		String postfix;
		
		if(iIPncptz == 17) //preset jumping command
		{
			// Only the preset jump sends a preset number; for example preset 3 gives
			// "ptzpreset=3&ipncptz=17".
			postfix = "ptzpreset=" + iPTZpreset + "&ipncptz=" + iIPncptz;
		}
		else 
		{
			postfix = "ipncptz=" + iIPncptz;
		}			
		request = prefix + postfix + " HTTP/1.1\r\n";
		request += "User-Agent: VacronViewer for Android\r\n";
		request += "Accept: */*\r\n";		
		request += "Authorization: Basic "+basicAuth+"\r\n";
		request += "Range: bytes=0-\r\n";
		request += "Host: " + strIPAddress + "\r\n";
		// The blank line after this header ends the request, and "close" asks the camera to drop
		// the connection after replying, which is why the stop request needs a new socket.
		prefix = "Connection: close\r\n\r\n";
		request += prefix;
		
		requestStop = "GET /vb.htm?ipncptz=0 HTTP/1.1\r\n";
		requestStop += "User-Agent: VacronViewer for Android\r\n";
		requestStop += "Accept: */*\r\n";		
		requestStop += "Authorization: Basic "+basicAuth+"\r\n";
		requestStop += "Range: bytes=0-\r\n";
		requestStop += "Host: " + strIPAddress + "\r\n";
		prefix = "Connection: close\r\n\r\n";
		requestStop += prefix;
		
		OutputStream os = null;
		int len = 0;
		
		try 
		{
			clientSocket = new Socket();
			// The port string must parse as an int, and the connect waits up to 3000 ms.
			clientSocket.connect(new InetSocketAddress(strIPAddress, Integer.valueOf(strPort).intValue()), 3000);
			is = clientSocket.getInputStream();
	        os = clientSocket.getOutputStream();//send VB.HTM			
        	os.write(request.getBytes());
        	os.flush();

        	if((len = is.read(responseData)) > 0)
        	{
        		String tt = new String(responseData);
        		Log.i("TAG", "01:" + tt);
        		
        	}
        	is.close();
        	os.close();
        	clientSocket.close();
        	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// A failed command request returns before the stop request is tried, and the finally
			// block below still closes whatever was opened.
			return;
		}
		finally
		{
			try
			{
				// Any stream or socket already closed in the try block is closed again here, which
				// has no effect in Java.
				if(is!=null)is.close();
				if(os!=null)os.close();
				if(clientSocket!=null)clientSocket.close();
			}
			catch(Exception e)
			{}
		}
		
		try 
		{
			// In CONTROL_MODE_2, or for a preset jump, no stop request is sent.
			if (controlMode == CONTROL_MODE_1 && iIPncptz != 17)
			{
				Thread.sleep(400);
				// 0.4 delay
				try 
				{
					clientSocket = new Socket();
					clientSocket.connect(new InetSocketAddress(
							strIPAddress, Integer.valueOf(strPort)
									.intValue()), 3000);
					is = clientSocket.getInputStream();

					os = clientSocket.getOutputStream();
					// send VB.HTM
					os.write(requestStop.getBytes());
					os.flush();
					if ((len = is.read(responseData)) > 0) {
						String tt = new String(responseData);
						Log.i("TAG", "02:" + tt);

					}

					is.close();
					os.close();
					clientSocket.close();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null)
							is.close();
						if (os != null)
							os.close();
						if (clientSocket != null)
							clientSocket.close();
					} catch (Exception e) {
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
