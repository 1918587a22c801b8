/*
 * Mutable per-device record that links a device ID, login and stream choice to its Monitor, status
 * TextView and layout. isGetChannelOK starts false, and once setGetChannelOK runs, nothing here
 * resets it.
 */
package com.jalviria.vacronviewer.util;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.echosoft.gcd10000.core.device.custom.Monitor;

public class DRP2PDevice {
	public TextView textStatus;
	public Monitor mMonitor;
	public RelativeLayout mRLMonitor;

	private boolean isGetChannelOK = false;
	
	public String did = "";
	public String username = "";
	public String password = "";
	public int status = 0;
	public int channel = 0;
	public boolean isMainSteam = false;	
	public String deviceName = "";
	
	public void setGetChannelOK(){
		isGetChannelOK = true;
	}
	
	public boolean getIsGetChannelOK(){
		return isGetChannelOK;
	}
}
