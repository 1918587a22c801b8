/*
 * Pairs a Monitor with a device ID and channel, which default to empty and 0, and repeats
 * DRDeviceInfo's state codes and keys with identical values.
 */
package com.jalviria.vacronviewer.util;

import com.echosoft.gcd10000.core.device.custom.Monitor;

public class DRMonitorInfo {
	public Monitor monitor; 
	public String did = "";
	public int channel = 0;
	
	public static class DeviceStatus {
		public static final int DEVICE_CONN = 0;
		public static final int DEVICE_ONLINE = 1;
		public static final int DEVICE_OFFLINE = 2;
		public static final int DEVICE_WRONGPWD = 5;
		
	}
	
	public static class DeviceReturn {
		public static final String DEVICE_STATUS = "status";
		public static final String DEVICE_CHANNEL = "channel";
		
	}
}
