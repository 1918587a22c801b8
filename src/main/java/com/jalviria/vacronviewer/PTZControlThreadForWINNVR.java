package com.jalviria.vacronviewer;

import java.net.URLEncoder;

/**
 * One PTZ command for a WinNVR channel. Same request as PTZControlThreadForNVR (form POST to
 * /vb.cgi with Basic auth, ipncptz codes), with the WinNVR device ID added:
 * deviceid=<id>&channel=<ch>&ipncptz=<cmd>[&ptzpreset=<n>], then ipncptz=0 150 ms later unless
 * the command is a preset jump (17).
 */
public class PTZControlThreadForWINNVR extends Thread
{	

	VacronViewerLive m_MainActivity = null;
		
	int iCmd = 0;
	String strURL = "";
	String strParameter = "";
	String strParameterStop = ""; // stop ptz
	String acc = "", pwd="";
	String deviceID = "";
	public PTZControlThreadForWINNVR(VacronViewerLive mainActivity, int ch, int cmd, String vacronIP, String vacronPort, int presetNumber, String acc, String pwd, String deviceID) 
	{
		m_MainActivity = mainActivity;
		iCmd = cmd;
		this.deviceID = deviceID == null ? "" : deviceID;
		String strDeviceID = this.deviceID;
		try
		{
			strDeviceID = URLEncoder.encode(this.deviceID, "UTF-8");
		}
		catch(Exception e)
		{
		}
		strURL = "http://" + vacronIP + ":" + vacronPort + "/vb.cgi";
		strParameter = "deviceid=" + strDeviceID + "&channel=" + ch + "&ipncptz=" + cmd;
		strParameterStop = "deviceid=" + strDeviceID + "&channel=" + ch + "&ipncptz=0";
		this.acc= acc;
		this.pwd= pwd; 
		if (cmd == 17)
			strParameter += "&ptzpreset=" + presetNumber;

	}
	
	public void run()
	{
		try
		{
			webConnect webConnect = new webConnect();
			webConnect.doPostPTZ(strURL, strParameter, null, null, "UTF-8", acc, pwd);
			if(iCmd != 17) { //preset jump: no ptz stop command
				Thread.sleep(150);
				webConnect.doPostPTZ(strURL, strParameterStop, null, null, "UTF-8", acc, pwd);
			}
		}
		catch(Exception e)
		{			
			e.printStackTrace();
		}
	}
}
