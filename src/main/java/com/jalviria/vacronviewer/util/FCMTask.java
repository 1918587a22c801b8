/*
 * Sends the stored FCM token and this device's id to the server on a background thread, unless
 * both send flags in SettingsInfo already read "Y". A missing or empty token or device id skips
 * the send, and any exception is swallowed, so the thread ends quietly.
 */
package com.jalviria.vacronviewer.util;

import android.content.Context;
import android.util.Log;

import com.jalviria.vacronviewer.ServerUtilities;
import com.jalviria.vacronviewer.SettingsInfo;

public class FCMTask extends Thread
{
	Context Cont;
	public FCMTask(Context _Cont)
	{
		Cont = _Cont;
	}
	public void run()
	{
		String current_Device_ID = "";
		
		SettingsInfo sif = new SettingsInfo("");
		String SendFlag = sif.getFCMTokenIDSendFlag();
		String SendFlagNew = sif.getFCMTokenIDSendFlagNew();
		Log.d("FCM","FCMTask FCM TokenID: "+sif.getFCMTokenID()+","+SendFlag+","+SendFlagNew);
		// A null flag counts as not yet sent, so either flag being null or anything other than "Y"
		// triggers another send.
		if (SendFlag==null || !SendFlag.equals("Y") || SendFlagNew==null || !SendFlagNew.equals("Y"))
		{
			Log.d("FCM","001");
			//Send to server
			try 
			{
				current_Device_ID = Util.getDeviceID_New(Cont);
				Log.d("FCM","002");
				String TokenID = sif.getFCMTokenID();
				Log.d("FCM","FCMTask : "+current_Device_ID+","+TokenID);
				if (current_Device_ID!=null && !current_Device_ID.equals("") &&
					TokenID!=null && !TokenID.equals(""))
				{
					ServerUtilities.FCM_TokenID_To_Server(Cont, TokenID, current_Device_ID);
					Log.d("FCM","FCMTask Send to Server~~");
				}
				else
					Log.d("FCM","FCMTask Not Send to Server~~");
			} catch (Exception e) 
			{
				
			}
		}
		else
			Log.d("FCM","FCMTask FCM 01 ff~~");
	}
}
