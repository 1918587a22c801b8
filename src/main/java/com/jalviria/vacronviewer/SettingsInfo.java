package com.jalviria.vacronviewer;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Settings of one device. Every attribute is a String kept in its own file
 * "Dev_<name>_<attribute>.dat" in the app's files folder; a setter writes its file at once and a
 * getter reads it, so an attribute that was never written reads as null. Only the IP attribute's
 * file name holds "_IP": the device lists find a device by its "Dev_<name>_IP.dat" file.
 * new SettingsInfo("") holds the app-wide values (FCM token and its send flags).
 *
 * The static members are the app-wide settings (current device, channel layout, focused view,
 * one-time update flags), each kept in its own "Sys_<name>.dat" file.
 */
public class SettingsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Application context captured from the Context handed to ReadStringFromFile /
	 * WriteStringToFile; the static getters have no Context of their own, so the running
	 * application is asked first.
	 */
	private static Context mContext = null;
	private static java.lang.reflect.Method currentApplication = null;

	private static final String DEV_PREFIX = "Dev_";
	private static final String SYS_PREFIX = "Sys_";
	private static final String FILE_EXT = ".dat";

	public String Name;

	/**
	 * Values set through this object. DeviceInfo sets some values of a new device before it calls
	 * setName, so setName writes them again under the new name.
	 */
	private HashMap<String, String> mValues = new HashMap<String, String>();

	public SettingsInfo() {
		this(getCurrDeviceName());
	}

	/** A null name (DeviceInfo opened from the LAN search, whose extras hold no "Name") is a new device, as "". */
	public SettingsInfo(String name) {
		Name = name == null ? "" : name;
	}

	// ---------------------------------------------------------------- file access

	private static File getFilesDir(Context ctx) {
		if (ctx != null) {
			mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
			return mContext.getFilesDir();
		}
		Context app = null;
		try {
			if (currentApplication == null)
				currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
			app = (Context) currentApplication.invoke(null);
		} catch (Exception e) {
			Log.e("SettingsInfo", "no application: " + e.getMessage());
		}
		if (app == null)
			app = mContext;
		return app == null ? null : app.getFilesDir();
	}

	/**
	 * Text of the file in the files folder, or null when it does not exist.
	 */
	public static String ReadStringFromFile(String fileName, Context context) {
		File dir = getFilesDir(context);
		if (dir == null)
			return null;
		File f = new File(dir, fileName);
		if (!f.exists())
			return null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int len = 0;
			while (len < data.length) {
				int r = fis.read(data, len, data.length - len);
				if (r < 0)
					break;
				len += r;
			}
			return new String(data, 0, len, "UTF-8");
		} catch (Exception e) {
			Log.e("SettingsInfo", "read " + fileName + ": " + e.getMessage());
			return null;
		} finally {
			try { if (fis != null) fis.close(); } catch (Exception e) { }
		}
	}

	public static void WriteStringToFile(String fileName, String value, Context context) {
		File dir = getFilesDir(context);
		if (dir == null)
			return;
		File f = new File(dir, fileName);
		if (value == null) {
			f.delete();
			return;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f, false);
			fos.write(value.getBytes("UTF-8"));
		} catch (Exception e) {
			Log.e("SettingsInfo", "write " + fileName + ": " + e.getMessage());
		} finally {
			try { if (fos != null) fos.close(); } catch (Exception e) { }
		}
	}

	private static String devFileName(String name, String attr) {
		return DEV_PREFIX + name + "_" + attr + FILE_EXT;
	}

	private String get(String attr) {
		return ReadStringFromFile(devFileName(Name, attr), null);
	}

	private void set(String attr, String value) {
		mValues.put(attr, value);
		WriteStringToFile(devFileName(Name, attr), value, null);
	}

	private static String getSys(String attr) {
		return ReadStringFromFile(SYS_PREFIX + attr + FILE_EXT, null);
	}

	private static void setSys(String attr, String value) {
		WriteStringToFile(SYS_PREFIX + attr + FILE_EXT, value, null);
	}

	// ---------------------------------------------------------------- app-wide values

	public static String getCurrDeviceName() {
		return getSys("CurrDeviceName");
	}

	public static void setCurrDeviceName(String name) {
		setSys("CurrDeviceName", name);
	}

	public static String getUserChannel() {
		return getSys("Channel");
	}

	public static void setChannel(String channel) {
		setSys("Channel", channel);
	}

	public static void setChannelAmt(String channelAmt) {
		setSys("ChannelAmt", channelAmt);
	}

	public static String getViewFocus() {
		return getSys("ViewFocus");
	}

	public static void setViewFocus(String viewFocus) {
		setSys("ViewFocus", viewFocus);
	}

	public static String getIsInitChangData() {
		return getSys("IsInitData");
	}

	public static void IsInitData(String value) {
		setSys("IsInitData", value);
	}

	public static String getIsUpdate() {
		return getSys("IsUpdate");
	}

	public static void setIsUpdate(String value) {
		setSys("IsUpdate", value);
	}

	public static String getIsUpdate128() {
		return getSys("IsUpdate128");
	}

	public static void setIsUpdate128(String value) {
		setSys("IsUpdate128", value);
	}

	/**
	 * "Y" in the AutoDetectDisplay file lets the screens follow the sensor; absent = portrait.
	 */
	public static boolean getIsAutoDetectDisplay() {
		String value = getSys("AutoDetectDisplay");
		return value != null && value.equals("Y");
	}

	// ---------------------------------------------------------------- per-device values

	public String getName() {
		return Name;
	}

	/**
	 * Renames this object's device. A stored device (edited in DeviceInfo) takes all its files to
	 * the new name, so the list shows it once, under that name. A new device still named "" (whose
	 * files would be the app-wide ones) takes only the values set through this object so far
	 * (DeviceInfo sets the type before the name when it adds a device).
	 */
	public void setName(String name) {
		String oldName = Name;
		Name = name;
		if (oldName != null && !oldName.equals("") && !oldName.equals(name)) {
			File dir = getFilesDir(null);
			File[] files = dir == null ? null : dir.listFiles();
			String oldPrefix = DEV_PREFIX + oldName + "_";
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isFile() && files[i].getName().startsWith(oldPrefix)
						&& !ownedByLongerName(dir, oldName, files[i].getName().substring(oldPrefix.length()))) {
					files[i].renameTo(new File(dir, DEV_PREFIX + name + "_" + files[i].getName().substring(oldPrefix.length())));
				}
			}
		} else if (oldName == null || !oldName.equals(name)) {
			for (String attr : mValues.keySet()) {
				WriteStringToFile(devFileName(Name, attr), mValues.get(attr), null);
			}
		}
		set("Name", name);
	}

	/** True when the file rest after "Dev_<oldName>_" belongs to a stored device named "<oldName>_..." (found by its IP file). */
	static boolean ownedByLongerName(File dir, String oldName, String rest) {
		for (int k = rest.indexOf('_'); k >= 0; k = rest.indexOf('_', k + 1)) {
			if (new File(dir, devFileName(oldName + "_" + rest.substring(0, k), "IP")).exists())
				return true;
		}
		return false;
	}

	public String getType() { return get("Type"); }
	public void setType(String value) { set("Type", value); }

	public String getIP() { return get("IP"); }
	public void setIP(String value) { set("IP", value); }

	public String getPort() { return get("Port"); }
	public void setPort(String value) { set("Port", value); }

	public String getCmdPort() { return get("CmdPort"); }
	public void setCmdPort(String value) { set("CmdPort", value); }

	public String getUserAccount() { return get("UserAccount"); }
	public void setUserAccount(String value) { set("UserAccount", value); }

	public String getUserPassword() { return get("UserPassword"); }
	public void setUserPassword(String value) { set("UserPassword", value); }

	public String getSelectChannel() { return get("SelectChannel"); }
	public void setSelectChannel(String value) { set("SelectChannel", value); }

	public String getShowChannel() { return get("ShowChannel"); }
	public void setShowChannel(String value) { set("ShowChannel", value); }

	public String getShowChannelWinNVR() { return get("ShowChannelWinNVR"); }
	public void setShowChannelWinNVR(String value) { set("ShowChannelWinNVR", value); }

	public String getSelectDeviceChCountWinNVR() { return get("SelectDeviceChCountWinNVR"); }
	public void setSelectDeviceChCountWinNVR(String value) { set("SelectDeviceChCountWinNVR", value); }

	public String getDeviceID() { return get("DeviceID"); }
	public void setDeviceID(String value) { set("DeviceID", value); }

	public String getVehicleID() { return get("VehicleID"); }
	public void setVehicleID(String value) { set("VehicleID", value); }

	public String getUID() { return get("UID"); }
	public void setUID(String value) { set("UID", value); }

	public String getNVRUIDSelect() { return get("NVRUIDSelect"); }
	public void setNVRUIDSelect(String value) { set("NVRUIDSelect", value); }

	public String getNVRMACAddress() { return get("NVRMACAddress"); }
	public void setNVRMACAddress(String value) { set("NVRMACAddress", value); }

	public String getMainStream() { return get("MainStream"); }
	public void setMainStream(String value) { set("MainStream", value); }

	public String getGcm() { return get("Gcm"); }
	public void setGcm(String value) { set("Gcm", value); }

	public String getDXGcm() { return get("DXGcm"); }
	public void setDXGcm(String value) { set("DXGcm", value); }

	public String getIsClickAudio() { return get("IsClickAudio"); }
	public void setIsClickAudio(String value) { set("IsClickAudio", value); }

	public String getIsClickDeviceType() { return get("IsClickDeviceType"); }
	public void setIsClickDeviceType(String value) { set("IsClickDeviceType", value); }

	public String getIsClickVehicleID() { return get("IsClickVehicleID"); }
	public void setIsClickVehicleID(String value) { set("IsClickVehicleID", value); }

	public String getIsDK_P2P() { return get("IsDK_P2P"); }
	public void setIsDK_P2P(String value) { set("IsDK_P2P", value); }

	public String getIsDR_DVR() { return get("IsDR_DVR"); }
	public void setIsDR_DVR(String value) { set("IsDR_DVR", value); }

	public String getIsRtsp() { return get("IsRtsp"); }
	public void setIsRtsp(String value) { set("IsRtsp", value); }

	public String getUseBaiduMap() { return get("UseBaiduMap"); }
	public void setUseBaiduMap(String value) { set("UseBaiduMap", value); }

	public String getVehicleGKSelect() { return get("VehicleGKSelect"); }
	public void setVehicleGKSelect(String value) { set("VehicleGKSelect", value); }

	public String getVehicleGKHttpPort() { return get("VehicleGKHttpPort"); }
	public void setVehicleGKHttpPort(String value) { set("VehicleGKHttpPort", value); }

	public String getVehicleGKPBPort() { return get("VehicleGKPBPort"); }
	public void setVehicleGKPBPort(String value) { set("VehicleGKPBPort", value); }

	public String getFCMTokenID() { return get("FCMTokenID"); }
	public void setFCMTokenID(String value) { set("FCMTokenID", value); }

	public String getFCMTokenIDSendFlag() { return get("FCMTokenIDSendFlag"); }
	public void setFCMTokenIDSendFlag(String value) { set("FCMTokenIDSendFlag", value); }

	public String getFCMTokenIDSendFlagNew() { return get("FCMTokenIDSendFlagNew"); }
	public void setFCMTokenIDSendFlagNew(String value) { set("FCMTokenIDSendFlagNew", value); }
}
