/*
 * Keeps one saved view entry in memory and moves it to and from up to 128 SharedPreferences files
 * named "showImageData" plus a slot number from 1 to 128. The entry holds a name, an image slot, a
 * channel, vehicle text, a device and a channel count. Callers fill the fields with the setters
 * and call saveFile, which picks the slot from the image value. getFile loads a slot back into the
 * fields, and getFileName then reports whether the last save or load resolved a slot. The two
 * removeFile overloads clear slots either by matching name or from a starting slot upward. The
 * resolved file name sits in a static field, so every instance shares it.
 */
package com.jalviria.vacronviewer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SaveSetData {
	/**
	 * Used for every SharedPreferences lookup, so it must be non-null before saveFile, getFile or
	 * removeFile is called.
	 */
	private Context context;
	private String name = "";
	/**
	 * Starts at -1, but getFile falls back to 0 when the key is missing, so a fresh object and a
	 * loaded slot without this key report different values.
	 */
	private int showChannel = -1;
	/**
	 * Also serves as the slot number: saveFile writes to the file for this value, so it must be 1
	 * to 128 for anything to be stored.
	 */
	private int image = 0;
	private String vehicle = "";
	private String device = "";       //存取設備位置

	/**
	 * Static, so it is shared by all instances: a save or load through one object changes what
	 * getFileName returns on every other. It holds the last resolved file name, or "" when none
	 * was resolved.
	 */
	private static String fileName;        //儲存使用ShowImageData
	
	/**
	 * Not among the keys getFile checks for presence, so a slot that holds only this key is
	 * treated as empty.
	 */
	private static String DEVICE_WINNVR_CH_COUNT_MSG = "devicecount_winnvr_Msg";  //存取設備連接最大支援頻道數
	
	private static final String DEVICE_MSG = "device_Msg";                       //存取設備位置
	
	/**
	 * Starts at -1, while getFile loads 0 when the key is absent.
	 */
	private int chCountWinNVR = -1;        

	//儲存索引
	private static final String VEHICLE_MSG = "Vehicle_Msg";
	/**
	 * The key strings are what the stored files are read by; changing any one of them, this
	 * spelling included, makes values saved under the old key unreadable.
	 */
	private static final String IMAGE_MSG = "Nmage_Msg";
	private static final String NAME_MSG = "Name_Msg";
	private static final String SHOWCHANNEL_MSG = "ShowChannel_Msg";
	/**
	 * Base of each slot file name; slot 7, for example, uses the file "showImageData7".
	 */
	private static final String PREF_FILENAME = "showImageData";
	/**
	 * Each slot constant equals its own number; IMAGESHOW1 and IMAGESHOW128 bound the loops in
	 * removeFile and the accepted range in getSaveFileName.
	 */
	private static final int IMAGESHOW1 = 1;
	private static final int IMAGESHOW2 = 2;
	private static final int IMAGESHOW3 = 3;
	private static final int IMAGESHOW4 = 4;
	private static final int IMAGESHOW5 = 5;
	private static final int IMAGESHOW6 = 6;
	private static final int IMAGESHOW7 = 7;
	private static final int IMAGESHOW8 = 8;
	private static final int IMAGESHOW9 = 9;
	private static final int IMAGESHOW10 = 10;
	private static final int IMAGESHOW11 = 11;
	private static final int IMAGESHOW12 = 12;
	private static final int IMAGESHOW13 = 13;
	private static final int IMAGESHOW14 = 14;
	private static final int IMAGESHOW15 = 15;
	private static final int IMAGESHOW16 = 16;
	private static final int IMAGESHOW17 = 17;
	private static final int IMAGESHOW18 = 18;
	private static final int IMAGESHOW19 = 19;
	private static final int IMAGESHOW20 = 20;
	private static final int IMAGESHOW21 = 21;
	private static final int IMAGESHOW22 = 22;
	private static final int IMAGESHOW23 = 23;
	private static final int IMAGESHOW24 = 24;
	private static final int IMAGESHOW25 = 25;
	private static final int IMAGESHOW26 = 26;
	private static final int IMAGESHOW27 = 27;
	private static final int IMAGESHOW28 = 28;
	private static final int IMAGESHOW29 = 29;
	private static final int IMAGESHOW30 = 30;
	private static final int IMAGESHOW31 = 31;
	private static final int IMAGESHOW32 = 32;
	private static final int IMAGESHOW33 = 33;
	private static final int IMAGESHOW34 = 34;
	private static final int IMAGESHOW35 = 35;
	private static final int IMAGESHOW36 = 36;
	private static final int IMAGESHOW37 = 37;
	private static final int IMAGESHOW38 = 38;
	private static final int IMAGESHOW39 = 39;
	private static final int IMAGESHOW40 = 40;
	private static final int IMAGESHOW41 = 41;
	private static final int IMAGESHOW42 = 42;
	private static final int IMAGESHOW43 = 43;
	private static final int IMAGESHOW44 = 44;
	private static final int IMAGESHOW45 = 45;
	private static final int IMAGESHOW46 = 46;
	private static final int IMAGESHOW47 = 47;
	private static final int IMAGESHOW48 = 48;
	private static final int IMAGESHOW49 = 49;
	private static final int IMAGESHOW50 = 50;

	private static final int IMAGESHOW51 = 51;
	private static final int IMAGESHOW52 = 52;
	private static final int IMAGESHOW53 = 53;
	private static final int IMAGESHOW54 = 54;
	private static final int IMAGESHOW55 = 55;

	private static final int IMAGESHOW56 = 56;
	private static final int IMAGESHOW57 = 57;
	private static final int IMAGESHOW58 = 58;
	private static final int IMAGESHOW59 = 59;
	private static final int IMAGESHOW60 = 60;
	private static final int IMAGESHOW61 = 61;
	private static final int IMAGESHOW62 = 62;
	private static final int IMAGESHOW63 = 63;
	private static final int IMAGESHOW64 = 64;

	private static final int IMAGESHOW65 = 65;
	private static final int IMAGESHOW66 = 66;
	private static final int IMAGESHOW67 = 67;
	private static final int IMAGESHOW68 = 68;
	private static final int IMAGESHOW69 = 69;
	private static final int IMAGESHOW70 = 70;
	private static final int IMAGESHOW71 = 71;
	private static final int IMAGESHOW72 = 72;
	private static final int IMAGESHOW73 = 73;
	private static final int IMAGESHOW74 = 74;
	private static final int IMAGESHOW75 = 75;
	private static final int IMAGESHOW76 = 76;
	private static final int IMAGESHOW77 = 77;
	private static final int IMAGESHOW78 = 78;
	private static final int IMAGESHOW79 = 79;
	private static final int IMAGESHOW80 = 80;

	private static final int IMAGESHOW81 = 81;
	private static final int IMAGESHOW82 = 82;
	private static final int IMAGESHOW83 = 83;
	private static final int IMAGESHOW84 = 84;
	private static final int IMAGESHOW85 = 85;
	private static final int IMAGESHOW86 = 86;
	private static final int IMAGESHOW87 = 87;
	private static final int IMAGESHOW88 = 88;
	private static final int IMAGESHOW89 = 89;
	private static final int IMAGESHOW90 = 90;
	private static final int IMAGESHOW91 = 91;
	private static final int IMAGESHOW92 = 92;
	private static final int IMAGESHOW93 = 93;
	private static final int IMAGESHOW94 = 94;
	private static final int IMAGESHOW95 = 95;
	private static final int IMAGESHOW96 = 96;

	private static final int IMAGESHOW97 = 97;
	private static final int IMAGESHOW98 = 98;
	private static final int IMAGESHOW99 = 99;
	private static final int IMAGESHOW100 = 100;
	private static final int IMAGESHOW101 = 101;
	private static final int IMAGESHOW102 = 102;
	private static final int IMAGESHOW103 = 103;
	private static final int IMAGESHOW104 = 104;
	private static final int IMAGESHOW105 = 105;
	private static final int IMAGESHOW106 = 106;
	private static final int IMAGESHOW107 = 107;
	private static final int IMAGESHOW108 = 108;
	private static final int IMAGESHOW109 = 109;
	private static final int IMAGESHOW110 = 110;
	private static final int IMAGESHOW111 = 111;
	private static final int IMAGESHOW112 = 112;

	private static final int IMAGESHOW113 = 113;
	private static final int IMAGESHOW114 = 114;
	private static final int IMAGESHOW115 = 115;
	private static final int IMAGESHOW116 = 116;
	private static final int IMAGESHOW117 = 117;
	private static final int IMAGESHOW118 = 118;
	private static final int IMAGESHOW119 = 119;
	private static final int IMAGESHOW120 = 120;
	private static final int IMAGESHOW121 = 121;
	private static final int IMAGESHOW122 = 122;
	private static final int IMAGESHOW123 = 123;
	private static final int IMAGESHOW124 = 124;
	private static final int IMAGESHOW125 = 125;
	private static final int IMAGESHOW126 = 126;
	private static final int IMAGESHOW127 = 127;
	private static final int IMAGESHOW128 = 128;

	/**
	 * Only stores the context; no file is touched until saveFile, getFile or removeFile is called.
	 */
	public SaveSetData(Context context) {
		this.context = context;
	}

	/**
	 * Writes all six fields into the slot named by the current image value. With image outside 1
	 * to 128 nothing is written, and getFileName afterwards returns false.
	 */
	public void saveFile() {
		fileName = "";
		fileName = getSaveFileName(image);

		// The reference comparison works here because the only empty value getSaveFileName returns
		// is the literal "" constant, while every slot name is a newly concatenated string.
		if (fileName != "") {
			// Mode 0 is Context.MODE_PRIVATE; the slot file is created on first use.
			SharedPreferences pref = context.getSharedPreferences(fileName , 0);
			SharedPreferences.Editor editor = pref.edit();

			editor.putString(NAME_MSG, name);             //存取名稱
			// The slot number is stored inside the file too, so getFile restores an image value
			// equal to the slot it read.
			editor.putInt(IMAGE_MSG, image);              //存取图形
			editor.putInt(SHOWCHANNEL_MSG, showChannel);  //存取顯示通道
			editor.putString(VEHICLE_MSG, vehicle);       //存取车牌
			editor.putString(DEVICE_MSG, device);         //存取設備位置
			editor.putInt(DEVICE_WINNVR_CH_COUNT_MSG, chCountWinNVR);         //存取最大支援頻道數
			// commit writes before returning, so the slot can be read back straight after this
			// call.
			editor.commit();	
		}
	}

	/**
	 * Loads slot index into the fields. When none of the five checked keys is present, the fields
	 * keep their previous values and the slot name is cleared, so callers check getFileName after
	 * calling this.
	 */
	public void getFile(int index) {
		fileName = "";
		fileName = getSaveFileName(index);

		// Opened even when index is outside 1 to 128, in which case fileName is "" at this point.
		SharedPreferences pref = context.getSharedPreferences(fileName,0);

		// Any one key being present is enough. Missing keys then fall back to the defaults below;
		// for example, a slot saved without a channel count loads chCountWinNVR as 0.
		if (pref.contains(NAME_MSG) || pref.contains(IMAGE_MSG)
				|| pref.contains(SHOWCHANNEL_MSG) || pref.contains(VEHICLE_MSG)
				|| pref.contains(DEVICE_MSG)) {
			name = pref.getString(NAME_MSG, "");
			image = pref.getInt(IMAGE_MSG, 0);
			// The default here is 0, not the -1 the field starts with.
			showChannel = pref.getInt(SHOWCHANNEL_MSG, 0);
			vehicle = pref.getString(VEHICLE_MSG, "");
			device = pref.getString(DEVICE_MSG, "");     
			chCountWinNVR = pref.getInt(DEVICE_WINNVR_CH_COUNT_MSG, 0);	

		} else {
			// Marks the load as failed for getFileName; the other fields are left untouched.
			fileName = "";
		}
	}

	/**
	 * Clears every slot whose stored name equals tname, so duplicate names are all removed. The
	 * other slots keep their numbers, which leaves gaps. Returns true even when no slot matched,
	 * and false only if an exception leaves the loop, for example a null tname meeting a slot that
	 * has a name.
	 */
	public boolean removeFile(String tname) {
		try {
			for (int i = IMAGESHOW1; i <= IMAGESHOW128; i++) {
				SharedPreferences pref = context.getSharedPreferences(getSaveFileName(i), 0);

				// Checking contains first stops an empty tname from matching slots that have no
				// stored name through the "" default.
				if (pref.contains(NAME_MSG) 
						&& tname.equals(pref.getString(NAME_MSG, ""))) {
					// clear removes every key in the slot, not only the name.
					pref.edit().clear().commit();
				}
			}
			return true;
		} catch (Exception e) {
			Log.i("SaveSetData", "removeFile Error");
			return false;
		}
	}

	/**
	 * Clears slots tsource through 128 inclusive; for example, tsource 120 clears the nine slots
	 * 120 to 128. With tsource above 128 the loop does not run, and the call still returns true.
	 */
	public boolean removeFile(int tsource) {
		try {
			for (int i = tsource; i <= IMAGESHOW128; i++) {
				// For i below 1, getSaveFileName returns "", so that empty name is what gets
				// opened and cleared.
				SharedPreferences pref = context.getSharedPreferences(getSaveFileName(i), 0);
				pref.edit().clear().commit();
			}
			return true;
		} catch (Exception e) {
			Log.i("SaveSetData", "removeFile Error");
			return false;
		}
	}

	/**
	 * Reports whether the last saveFile or getFile, through any instance, resolved a slot name. It
	 * returns only a flag, not the name.
	 */
	public boolean getFileName() {
		if (fileName != "")
			return true;
		else
			return false;
	}

	//設定名稱
	public void setNameMsg(String nameMsg) {
		this.name = nameMsg;
	}

	/**
	 * Sets the slot used by the next saveFile as well as the stored image value.
	 */
	public void setImageMsg(int ltype) {
		this.image = ltype;
	}

	public void setVehicle(String vhivleMsg) {
		this.vehicle = vhivleMsg;
	}

	public void setShowChannel(int showSource) {
		this.showChannel = showSource;
	}

	public void setDevice(String deviceName) {   
		this.device = deviceName;
	}
	
	public void setChCountWinNVR(int count) {   
		this.chCountWinNVR = count;
	}
	
	public String getNameMsg() {
		return this.name;
	}

	/**
	 * For slots written by saveFile, this equals the slot index after a successful getFile.
	 */
	public int getImageMsg() {
		return this.image;
	}

	public String getVehicle() {
		return this.vehicle;
	}

	public int getShowChannel() {
		return this.showChannel;
	}

	public String getDevice() {               
		return this.device;
	}
	
	public int getChCountWinNVR() {               
		return this.chCountWinNVR;
	}

	/**
	 * Maps a slot number to its file name. Values 1 to 128 give PREF_FILENAME followed by the
	 * number, so 42 gives "showImageData42"; any other value, including 0 and negatives, gives "".
	 */
	private String getSaveFileName(int type) {
		String saveFileName;

		// Each case only appends its own number, so the switch acts as a range check on 1 to 128.
		switch (type) {
		case IMAGESHOW1:
			saveFileName = PREF_FILENAME + IMAGESHOW1;
			break;
		case IMAGESHOW2:
			saveFileName = PREF_FILENAME + IMAGESHOW2;
			break;
		case IMAGESHOW3:
			saveFileName = PREF_FILENAME + IMAGESHOW3;
			break;
		case IMAGESHOW4:
			saveFileName = PREF_FILENAME + IMAGESHOW4;
			break;
		case IMAGESHOW5:
			saveFileName = PREF_FILENAME + IMAGESHOW5;
			break;
		case IMAGESHOW6:
			saveFileName = PREF_FILENAME + IMAGESHOW6;
			break;
		case IMAGESHOW7:
			saveFileName = PREF_FILENAME + IMAGESHOW7;
			break;
		case IMAGESHOW8:
			saveFileName = PREF_FILENAME + IMAGESHOW8;
			break;
		case IMAGESHOW9:
			saveFileName = PREF_FILENAME + IMAGESHOW9;
			break;
		case IMAGESHOW10:
			saveFileName = PREF_FILENAME + IMAGESHOW10;
			break;
		case IMAGESHOW11:
			saveFileName = PREF_FILENAME + IMAGESHOW11;
			break;
		case IMAGESHOW12:
			saveFileName = PREF_FILENAME + IMAGESHOW12;
			break;
		case IMAGESHOW13:
			saveFileName = PREF_FILENAME + IMAGESHOW13;
			break;
		case IMAGESHOW14:
			saveFileName = PREF_FILENAME + IMAGESHOW14;
			break;
		case IMAGESHOW15:
			saveFileName = PREF_FILENAME + IMAGESHOW15;
			break;
		case IMAGESHOW16:
			saveFileName = PREF_FILENAME + IMAGESHOW16;
			break;
		case IMAGESHOW17:
			saveFileName = PREF_FILENAME + IMAGESHOW17;
			break;
		case IMAGESHOW18:
			saveFileName = PREF_FILENAME + IMAGESHOW18;
			break;
		case IMAGESHOW19:
			saveFileName = PREF_FILENAME + IMAGESHOW19;
			break;
		case IMAGESHOW20:
			saveFileName = PREF_FILENAME + IMAGESHOW20;
			break;
		case IMAGESHOW21:
			saveFileName = PREF_FILENAME + IMAGESHOW21;
			break;
		case IMAGESHOW22:
			saveFileName = PREF_FILENAME + IMAGESHOW22;
			break;
		case IMAGESHOW23:
			saveFileName = PREF_FILENAME + IMAGESHOW23;
			break;
		case IMAGESHOW24:
			saveFileName = PREF_FILENAME + IMAGESHOW24;
			break;
		case IMAGESHOW25:
			saveFileName = PREF_FILENAME + IMAGESHOW25;
			break;
		case IMAGESHOW26:
			saveFileName = PREF_FILENAME + IMAGESHOW26;
			break;
		case IMAGESHOW27:
			saveFileName = PREF_FILENAME + IMAGESHOW27;
			break;
		case IMAGESHOW28:
			saveFileName = PREF_FILENAME + IMAGESHOW28;
			break;
		case IMAGESHOW29:
			saveFileName = PREF_FILENAME + IMAGESHOW29;
			break;
		case IMAGESHOW30:
			saveFileName = PREF_FILENAME + IMAGESHOW30;
			break;
		case IMAGESHOW31:
			saveFileName = PREF_FILENAME + IMAGESHOW31;
			break;
		case IMAGESHOW32:
			saveFileName = PREF_FILENAME + IMAGESHOW32;
			break;
		case IMAGESHOW33:
			saveFileName = PREF_FILENAME + IMAGESHOW33;
			break;
		case IMAGESHOW34:
			saveFileName = PREF_FILENAME + IMAGESHOW34;
			break;
		case IMAGESHOW35:
			saveFileName = PREF_FILENAME + IMAGESHOW35;
			break;
		case IMAGESHOW36:
			saveFileName = PREF_FILENAME + IMAGESHOW36;
			break;
		case IMAGESHOW37:
			saveFileName = PREF_FILENAME + IMAGESHOW37;
			break;
		case IMAGESHOW38:
			saveFileName = PREF_FILENAME + IMAGESHOW38;
			break;
		case IMAGESHOW39:
			saveFileName = PREF_FILENAME + IMAGESHOW39;
			break;
		case IMAGESHOW40:
			saveFileName = PREF_FILENAME + IMAGESHOW40;
			break;
		case IMAGESHOW41:
			saveFileName = PREF_FILENAME + IMAGESHOW41;
			break;
		case IMAGESHOW42:
			saveFileName = PREF_FILENAME + IMAGESHOW42;
			break;
		case IMAGESHOW43:
			saveFileName = PREF_FILENAME + IMAGESHOW43;
			break;
		case IMAGESHOW44:
			saveFileName = PREF_FILENAME + IMAGESHOW44;
			break;
		case IMAGESHOW45:
			saveFileName = PREF_FILENAME + IMAGESHOW45;
			break;
		case IMAGESHOW46:
			saveFileName = PREF_FILENAME + IMAGESHOW46;
			break;
		case IMAGESHOW47:
			saveFileName = PREF_FILENAME + IMAGESHOW47;
			break;
		case IMAGESHOW48:
			saveFileName = PREF_FILENAME + IMAGESHOW48;
			break;
		case IMAGESHOW49:
			saveFileName = PREF_FILENAME + IMAGESHOW49;
			break;
		case IMAGESHOW50:
			saveFileName = PREF_FILENAME + IMAGESHOW50;
			break;
		case IMAGESHOW51:
			saveFileName = PREF_FILENAME + IMAGESHOW51;
			break;
		case IMAGESHOW52:
			saveFileName = PREF_FILENAME + IMAGESHOW52;
			break;
		case IMAGESHOW53:
			saveFileName = PREF_FILENAME + IMAGESHOW53;
			break;
		case IMAGESHOW54:
			saveFileName = PREF_FILENAME + IMAGESHOW54;
			break;
		case IMAGESHOW55:
			saveFileName = PREF_FILENAME + IMAGESHOW55;
			break;
		case IMAGESHOW56:
			saveFileName = PREF_FILENAME + IMAGESHOW56;
			break;
		case IMAGESHOW57:
			saveFileName = PREF_FILENAME + IMAGESHOW57;
			break;
		case IMAGESHOW58:
			saveFileName = PREF_FILENAME + IMAGESHOW58;
			break;
		case IMAGESHOW59:
			saveFileName = PREF_FILENAME + IMAGESHOW59;
			break;
		case IMAGESHOW60:
			saveFileName = PREF_FILENAME + IMAGESHOW60;
			break;
		case IMAGESHOW61:
			saveFileName = PREF_FILENAME + IMAGESHOW61;
			break;
		case IMAGESHOW62:
			saveFileName = PREF_FILENAME + IMAGESHOW62;
			break;
		case IMAGESHOW63:
			saveFileName = PREF_FILENAME + IMAGESHOW63;
			break;
		case IMAGESHOW64:
			saveFileName = PREF_FILENAME + IMAGESHOW64;
			break;
		case IMAGESHOW65:
			saveFileName = PREF_FILENAME + IMAGESHOW65;
			break;
		case IMAGESHOW66:
			saveFileName = PREF_FILENAME + IMAGESHOW66;
			break;
		case IMAGESHOW67:
			saveFileName = PREF_FILENAME + IMAGESHOW67;
			break;
		case IMAGESHOW68:
			saveFileName = PREF_FILENAME + IMAGESHOW68;
			break;
		case IMAGESHOW69:
			saveFileName = PREF_FILENAME + IMAGESHOW69;
			break;
		case IMAGESHOW70:
			saveFileName = PREF_FILENAME + IMAGESHOW70;
			break;
		case IMAGESHOW71:
			saveFileName = PREF_FILENAME + IMAGESHOW71;
			break;
		case IMAGESHOW72:
			saveFileName = PREF_FILENAME + IMAGESHOW72;
			break;
		case IMAGESHOW73:
			saveFileName = PREF_FILENAME + IMAGESHOW73;
			break;
		case IMAGESHOW74:
			saveFileName = PREF_FILENAME + IMAGESHOW74;
			break;
		case IMAGESHOW75:
			saveFileName = PREF_FILENAME + IMAGESHOW75;
			break;
		case IMAGESHOW76:
			saveFileName = PREF_FILENAME + IMAGESHOW76;
			break;
		case IMAGESHOW77:
			saveFileName = PREF_FILENAME + IMAGESHOW77;
			break;
		case IMAGESHOW78:
			saveFileName = PREF_FILENAME + IMAGESHOW78;
			break;
		case IMAGESHOW79:
			saveFileName = PREF_FILENAME + IMAGESHOW79;
			break;
		case IMAGESHOW80:
			saveFileName = PREF_FILENAME + IMAGESHOW80;
			break;
		case IMAGESHOW81:
			saveFileName = PREF_FILENAME + IMAGESHOW81;
			break;
		case IMAGESHOW82:
			saveFileName = PREF_FILENAME + IMAGESHOW82;
			break;
		case IMAGESHOW83:
			saveFileName = PREF_FILENAME + IMAGESHOW83;
			break;
		case IMAGESHOW84:
			saveFileName = PREF_FILENAME + IMAGESHOW84;
			break;
		case IMAGESHOW85:
			saveFileName = PREF_FILENAME + IMAGESHOW85;
			break;
		case IMAGESHOW86:
			saveFileName = PREF_FILENAME + IMAGESHOW86;
			break;
		case IMAGESHOW87:
			saveFileName = PREF_FILENAME + IMAGESHOW87;
			break;
		case IMAGESHOW88:
			saveFileName = PREF_FILENAME + IMAGESHOW88;
			break;
		case IMAGESHOW89:
			saveFileName = PREF_FILENAME + IMAGESHOW89;
			break;
		case IMAGESHOW90:
			saveFileName = PREF_FILENAME + IMAGESHOW90;
			break;
		case IMAGESHOW91:
			saveFileName = PREF_FILENAME + IMAGESHOW91;
			break;
		case IMAGESHOW92:
			saveFileName = PREF_FILENAME + IMAGESHOW92;
			break;
		case IMAGESHOW93:
			saveFileName = PREF_FILENAME + IMAGESHOW93;
			break;
		case IMAGESHOW94:
			saveFileName = PREF_FILENAME + IMAGESHOW94;
			break;
		case IMAGESHOW95:
			saveFileName = PREF_FILENAME + IMAGESHOW95;
			break;
		case IMAGESHOW96:
			saveFileName = PREF_FILENAME + IMAGESHOW96;
			break;
		case IMAGESHOW97:
			saveFileName = PREF_FILENAME + IMAGESHOW97;
			break;
		case IMAGESHOW98:
			saveFileName = PREF_FILENAME + IMAGESHOW98;
			break;
		case IMAGESHOW99:
			saveFileName = PREF_FILENAME + IMAGESHOW99;
			break;
		case IMAGESHOW100:
			saveFileName = PREF_FILENAME + IMAGESHOW100;
			break;
		case IMAGESHOW101:
			saveFileName = PREF_FILENAME + IMAGESHOW101;
			break;
		case IMAGESHOW102:
			saveFileName = PREF_FILENAME + IMAGESHOW102;
			break;
		case IMAGESHOW103:
			saveFileName = PREF_FILENAME + IMAGESHOW103;
			break;
		case IMAGESHOW104:
			saveFileName = PREF_FILENAME + IMAGESHOW104;
			break;
		case IMAGESHOW105:
			saveFileName = PREF_FILENAME + IMAGESHOW105;
			break;
		case IMAGESHOW106:
			saveFileName = PREF_FILENAME + IMAGESHOW106;
			break;
		case IMAGESHOW107:
			saveFileName = PREF_FILENAME + IMAGESHOW107;
			break;
		case IMAGESHOW108:
			saveFileName = PREF_FILENAME + IMAGESHOW108;
			break;
		case IMAGESHOW109:
			saveFileName = PREF_FILENAME + IMAGESHOW109;
			break;
		case IMAGESHOW110:
			saveFileName = PREF_FILENAME + IMAGESHOW110;
			break;
		case IMAGESHOW111:
			saveFileName = PREF_FILENAME + IMAGESHOW111;
			break;
		case IMAGESHOW112:
			saveFileName = PREF_FILENAME + IMAGESHOW112;
			break;
		case IMAGESHOW113:
			saveFileName = PREF_FILENAME + IMAGESHOW113;
			break;
		case IMAGESHOW114:
			saveFileName = PREF_FILENAME + IMAGESHOW114;
			break;
		case IMAGESHOW115:
			saveFileName = PREF_FILENAME + IMAGESHOW115;
			break;
		case IMAGESHOW116:
			saveFileName = PREF_FILENAME + IMAGESHOW116;
			break;
		case IMAGESHOW117:
			saveFileName = PREF_FILENAME + IMAGESHOW117;
			break;
		case IMAGESHOW118:
			saveFileName = PREF_FILENAME + IMAGESHOW118;
			break;
		case IMAGESHOW119:
			saveFileName = PREF_FILENAME + IMAGESHOW119;
			break;
		case IMAGESHOW120:
			saveFileName = PREF_FILENAME + IMAGESHOW120;
			break;
		case IMAGESHOW121:
			saveFileName = PREF_FILENAME + IMAGESHOW121;
			break;
		case IMAGESHOW122:
			saveFileName = PREF_FILENAME + IMAGESHOW122;
			break;
		case IMAGESHOW123:
			saveFileName = PREF_FILENAME + IMAGESHOW123;
			break;
		case IMAGESHOW124:
			saveFileName = PREF_FILENAME + IMAGESHOW124;
			break;
		case IMAGESHOW125:
			saveFileName = PREF_FILENAME + IMAGESHOW125;
			break;
		case IMAGESHOW126:
			saveFileName = PREF_FILENAME + IMAGESHOW126;
			break;
		case IMAGESHOW127:
			saveFileName = PREF_FILENAME + IMAGESHOW127;
			break;
		case IMAGESHOW128:
			saveFileName = PREF_FILENAME + IMAGESHOW128;
			break;
		// An out-of-range slot yields "", which saveFile and getFileName read as no slot.
		default:
			saveFileName = "";
			break;
		}
		return saveFileName;
	}
}
