package com.jalviria.vacronviewer.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The WinNVR selection that DeviceList hands to the live view: the list entries of the WinNVR
 * server (entry 0 and 1 are the "one by all" and "all" items, then one vehicle ID per device),
 * the device list (vehicle ID -> {?, vehicle ID, channel count, show channel}) and whether all
 * devices were chosen.
 */
public class WinNVR_Data {

	private static Object[] VehicleIDArray = new Object[0];
	private static List<Map<String, String[]>> ID_List = new ArrayList<Map<String, String[]>>();
	private static boolean isAddAllDevice = false;

	public static void initData() {
		VehicleIDArray = new Object[0];
		ID_List = new ArrayList<Map<String, String[]>>();
		isAddAllDevice = false;
	}

	public static void setVehicleIDArray(String[] vehicleIDArray) {
		VehicleIDArray = vehicleIDArray == null ? new Object[0] : vehicleIDArray.clone();
	}

	public static Object[] GetVehicleIDArray() {
		return VehicleIDArray;
	}

	public static void setID_List(List<Map<String, String[]>> idList) {
		ID_List = idList == null ? new ArrayList<Map<String, String[]>>() : new ArrayList<Map<String, String[]>>(idList);
	}

	public static List<Map<String, String[]>> getID_List() {
		return ID_List;
	}

	public static void addALLDevice_winnvr(boolean isAll) {
		isAddAllDevice = isAll;
	}

	public static boolean isaddALLDevice_winnvr() {
		return isAddAllDevice;
	}
}
