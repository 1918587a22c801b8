/*
 * Groups integer device connection-state codes with the string keys named for status and channel.
 */
package com.jalviria.vacronviewer.util;

public class DRDeviceInfo {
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
