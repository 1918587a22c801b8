/*
 * Registers the device for GCM push on a background thread and, when isUpdateServer is set, sends
 * the registration id with the device id to the server. checkDevice and checkManifest throw when
 * the device or manifest is unsupported. A throw skips everything after it, including the what-99
 * message that carries "Y" to the handler.
 */
package com.jalviria.vacronviewer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviria.vacronviewer.ServerUtilities;
import com.google.android.gcm.GCMRegistrar;

public class GCMTask extends Thread
{
	Context Cont;
	String supportGCM;
	Handler handler;
	boolean isUpdateServer;
	public GCMTask(Context _Cont,String _supportGCM,Handler _handler,boolean _isUpdateServer )
	{
		Cont = _Cont;
		supportGCM = _supportGCM;
		handler    = _handler;
		isUpdateServer = _isUpdateServer;
	}
	public void run()
	{
		try 
		{
				GCMRegistrar.checkDevice(Cont);
				GCMRegistrar.checkManifest(Cont);
				supportGCM = "Y";
				if (handler!=null)
				{
					Message mesg = new Message();
					mesg.what =99;
					mesg.obj = supportGCM;
					handler.sendMessage(mesg);
				}
				GCMRegistrar.register(Cont, "YOUR_GCM_SENDER_ID");
				
				String regId = GCMRegistrar.getRegistrationId(Cont);
				// Send the device ID and registration ID to server.
				
				if (isUpdateServer)
				{
					// When the registration id is empty, for example because registration has not
					// finished yet, nothing is sent.
					if (!regId.equals(""))
				    {
						 String current_Device_ID = Util.getDeviceID_New(Cont);
						 if (current_Device_ID!=null && !current_Device_ID.equals(""))
						 {
						     ServerUtilities.register(Cont, regId, current_Device_ID);
						 }
				    }
				}
		} catch (Exception e) 
		{
			supportGCM = "N";
			e.printStackTrace();
			
			Log.e("TAG",String.valueOf(e.getMessage()));
		}
	}
}
