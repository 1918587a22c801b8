/*
 * Sends a PTZ command for one NVR channel as a POST to /vb.cgi through webConnect.doPostPTZ with
 * the given account and password, run as a Thread. For any command other than 17 it waits 150 ms
 * and then posts ipncptz=0 for the same channel. Replies are received but do not change what is
 * sent.
 */
package com.jalviria.vacronviewer;

public class PTZControlThreadForNVR extends Thread
{	

	VacronViewerLive m_MainActivity = null;
		
	int iCmd = 0;
	String strURL = "";
	String strParameter = "";
	String strParameterStop = ""; // stop ptz
	String acc = "", pwd="";
	public PTZControlThreadForNVR(VacronViewerLive mainActivity, int ch, int cmd, String vacronIP, String vacronPort, int presetNumber, String acc, String pwd) 
	{
		m_MainActivity = mainActivity;
		iCmd = cmd;
		strURL = "http://" + vacronIP + ":" + vacronPort + "/vb.cgi";
		strParameter = "channel=" + ch + "&ipncptz=" + cmd;
		strParameterStop = "channel=" + ch + "&ipncptz=0";
		this.acc= acc;
		this.pwd= pwd; 
		// Only the preset jump carries a preset number, for example
		// "channel=1&ipncptz=17&ptzpreset=4".
		if (cmd == 17)
			strParameter += "&ptzpreset=" + presetNumber;

	}
	
	public void run()
	{
		try
		{
			webConnect webConnect = new webConnect();
			String strResult = webConnect.doPostPTZ(strURL, strParameter, null, null, "UTF-8", acc, pwd);
			if(strResult!=null && strResult.equals(""))
			{					
			}
			if(iCmd != 17) { //preset jump: no ptz stop command
				Thread.sleep(150);
				strResult = webConnect.doPostPTZ(strURL, strParameterStop, null, null, "UTF-8", acc, pwd);
				if(strResult!=null && strResult.equals(""))
				{					 	
					
				}
			}
		}
		catch(Exception e)
		{			
			e.printStackTrace();
		}
	}
}
