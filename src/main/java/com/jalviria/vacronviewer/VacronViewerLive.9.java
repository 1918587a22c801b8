package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageButton;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.SaveSetData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Live-view screen. It keeps one SettingsInfo per grid slot (settingsInfo1 and up), and
 * initShowView fills them from the saved slot data.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	
	SaveSetData saveSetData = null;
	ImageButton buttonplaystop;
	
	/**
	 * This is static, so every instance of this screen shares the same current view index. It
	 * starts at 1, not 0.
	 */
	static int currImageViewIdx = 1;
	/**
	 * When true, initShowView clears the view of every slot in its range that has no saved entry.
	 */
	boolean isReseumetShowBtn = false;
	
	/**
	 * settingsInfo holds the slot currently being processed. The numbered fields keep the value
	 * for the slot whose imageMsg matches the number, so each one holds the last SettingsInfo
	 * built for that slot.
	 */
	SettingsInfo settingsInfo,
							settingsInfo1,
							settingsInfo2,
							settingsInfo3,
							settingsInfo4,
							settingsInfo5,
							settingsInfo6,
							settingsInfo7,
							settingsInfo8,
							settingsInfo10,
							settingsInfo11,
							settingsInfo12,
							settingsInfo13,
							settingsInfo14,
							settingsInfo15,
							settingsInfo16,
							settingsInfo17,
							settingsInfo18,
							settingsInfo19,
							settingsInfo20,
							settingsInfo21,
							settingsInfo22,
							settingsInfo23,
							settingsInfo24,
							settingsInfo25,
							settingsInfo26,
							settingsInfo27,
							settingsInfo28,
							settingsInfo29,
							settingsInfo30,
							settingsInfo31,
							settingsInfo32,
							settingsInfo33,
							settingsInfo34,
							settingsInfo35,
							settingsInfo36,
							settingsInfo37,
							settingsInfo38,
							settingsInfo39,
							settingsInfo40,
							settingsInfo41,
							settingsInfo42,
							settingsInfo43,
							settingsInfo44,
							settingsInfo45,
							settingsInfo46,
							settingsInfo47,
							settingsInfo48,
							settingsInfo49,
							settingsInfo50,
							settingsInfo51,
							settingsInfo52,
							settingsInfo53,
							settingsInfo54,
							settingsInfo55,
							settingsInfo56,
							settingsInfo57,
							settingsInfo58,
							settingsInfo59,
							settingsInfo60,
							settingsInfo61,
							settingsInfo62,
							settingsInfo63,
							settingsInfo64,
							settingsInfo65,
							settingsInfo66,
							settingsInfo67,
							settingsInfo68,
							settingsInfo69,
							settingsInfo70,
							settingsInfo71,
							settingsInfo72,
							settingsInfo73,
							settingsInfo74,
							settingsInfo75,
							settingsInfo76,
							settingsInfo77,
							settingsInfo78,
							settingsInfo79,
							settingsInfo80,
							settingsInfo81,
							settingsInfo82,
							settingsInfo83,
							settingsInfo100,
							settingsInfo101,
							settingsInfo102,
							settingsInfo103,
							settingsInfo104,
							settingsInfo105,
							settingsInfo106,
							settingsInfo107,
							settingsInfo108,
							settingsInfo109,
							settingsInfo110,
							settingsInfo111,
							settingsInfo112,
							settingsInfo113,
							settingsInfo114,
							settingsInfo115,
							settingsInfo116,
							settingsInfo117,
							settingsInfo118,
							settingsInfo119,
							settingsInfo120,
							settingsInfo121,
							settingsInfo122,
							settingsInfo123,
							settingsInfo124,
							settingsInfo125,
							settingsInfo126,
							settingsInfo127,
							settingsInfo128 ;
	/**
	 * At most one status thread is kept here. initShowView closes the previous thread before it
	 * starts a new one.
	 */
	DRContactsStateThread dr_ContactsStateThrea = null;
	
	// Shows the live views of the image slots start..stop and starts playback for each saved slot.
	void initShowView(int start ,int stop ,boolean isCreateNewConnect){
		String nameMsg = "";
		// With a new connection, the connectors for the range are created first. Each saved slot
		// matched to a connector channel is then shown through a nested call that passes false.
		// After that the main loop below still runs for the whole range with isCreateNewConnect
		// true, and slots handled by the nested calls are skipped there.
		if(isCreateNewConnect){
			int startRow = start;
			int stopRow = stop;
			// This has to run before the loop below, because the loop walks the keys of
			// aryDKP2Pconnect.
			this.createConnectorDKP2P(start, stop);
			// channelSpinner is only ever set true here, never reset in this method. Once the flip
			// screen number is 1, the single-view path below is taken for the rest of this call
			// and any later ones.
			if(currFilpScreenNum == 1)
				channelSpinner = true;
			nameMsg = "";
			ArrayList<HashMap<String,String>> aryPlayCH;
			Iterator<String> iter_online; 
			// For every connector name, every slot from start to stop (inclusive) is checked, so
			// the work is connectors × slots.
			iter_online = aryDKP2Pconnect.keySet().iterator(); 
			while (iter_online.hasNext()) { 
				nameMsg = iter_online.next(); 
				for(int i=startRow;i<=stopRow;i++){
					// getFile(i) reloads saveSetData for slot i. A slot counts as saved only when
					// getFileName() then returns true.
					saveSetData.getFile(i);
					if(saveSetData.getFileName()){
						// The connector key is compared with the device name saved for this slot.
						// Only an exact, case-sensitive match continues.
						if(saveSetData.getNameMsg().equals(nameMsg)){//check is same name
							int channel,showView;
							// The key comes from the map's own key set, so this returns that
							// connector's play list.
							aryPlayCH = aryDKP2Pconnect.get(nameMsg).getAryPlayCH();
							for(int j=0;j<aryPlayCH.size();j++){
								// The stored strings are parsed with Integer.valueOf. A missing or
								// non-numeric INAGE_INDEX, CHANNEL or SHOWVIEW throws
								// NumberFormatException, and nothing in this method catches it.
								// Integer == int unboxes, so this compares values.
								if (Integer.valueOf(aryPlayCH.get(j).get("INAGE_INDEX")) == i) {
									channel = Integer.valueOf(aryPlayCH.get(j).get("CHANNEL"));
									showView = Integer.valueOf(aryPlayCH.get(j).get("SHOWVIEW"));
									// The nested call covers just the one slot (start == stop ==
									// showView) and creates no connectors, so recursion goes only
									// one level deep. It reloads saveSetData with
									// getFile(showView), and it also runs the status-thread
									// section at the end of this method, so that thread can be
									// restarted once per match.
									initShowView(showView , showView, false);
								}
							}
						}	
					}
				}	
			} 
		}
		// This is filled from m_strChannelType for every saved slot outside the single-view path,
		// and again for every empty slot.
		int channelType = 0;
		// The range is inclusive at both ends. For example, start 5 and stop 8 visit slots 5, 6, 7
		// and 8.
		for(int i=start ;i<=stop ;i ++){
			saveSetData.getFile(i);
			if(saveSetData.getFileName()){
				// The current device name is set before the new SettingsInfo is built below, so
				// anything read through it during that build sees this slot's device.
				SettingsInfo.setCurrDeviceName(saveSetData.getNameMsg());
				// chennelId is overwritten for each saved slot, so after the loop it holds the
				// channel of the last saved slot in the range.
				chennelId = saveSetData.getShowChannel();
				// If the constructor throws, settingsInfo keeps the previous slot's object, and
				// that object is then used and stored for this slot. A null or non-numeric type
				// makes Integer.valueOf throw at the type-11 check, which skips the vehicle ID
				// below.
				try{
					settingsInfo = new SettingsInfo();
					settingsInfo.setShowChannel(String.valueOf(saveSetData.getShowChannel()));
					// The NVR channel count is copied only for type 11.
					if(Integer.valueOf(settingsInfo.getType())==11) {
						settingsInfo.setSelectDeviceChCountWinNVR(String.valueOf(saveSetData.getChCountWinNVR()));
					}

					settingsInfo.setVehicleID(saveSetData.getVehicle());
					// The device id changes only when a vehicle ID is present. Otherwise
					// m_strDeviceId keeps whatever earlier slot or call set it.
					if(settingsInfo.getVehicleID()!=null) {
						m_strDeviceId = settingsInfo.getVehicleID();
					}
				}catch(Exception e){
					// getStackTrace() only returns the trace array, so any exception above is
					// dropped without a log line.
					e.getStackTrace();
				}
				// The play-button flag is used once. Audio opens only if the play button is
				// selected, and the flag is cleared on the first saved slot whatever the result.
				// Later slots in the same range never see it.
				if(bIsClickPlayBtn)
				{
					if(buttonplaystop.isSelected()){
						// This passes currImageViewIdx, not the loop slot i.
						isOpenAudio(settingsInfo, currImageViewIdx);
					}

				}
				bIsClickPlayBtn = false;
				// Single-view path: one layout reset and one playback on the current view. The
				// else branch instead plays each saved slot into its grid cell by imageMsg.
				if(channelSpinner)
				{
					// settingsInfoGPS refers to the same object as settingsInfo, not a copy.
					settingsInfoGPS = settingsInfo;
					// Choose the 1x1 layout mode from the device type and its main stream setting
					if(settingsInfo!=null && settingsInfo.getType()!=null)
					{
						// resetLiveViewLayout_1x1(true) is reached only for types 2, 5, 9, 10, 11
						// or 14 with a main stream of "Y" in any case. For example, type 10 with
						// "y" gives true, while type 4 with "Y", type 7 with "Y", or type 10 with
						// a null main stream give false. A non-numeric type throws here, and this
						// code is not inside the try above.
						if((Integer.valueOf(settingsInfo.getType())!=4 && Integer.valueOf(settingsInfo.getType())!=10
								&& Integer.valueOf(settingsInfo.getType())!=13 && Integer.valueOf(settingsInfo.getType())!=9
								&& Integer.valueOf(settingsInfo.getType())!=3 && Integer.valueOf(settingsInfo.getType())!=5
								&& Integer.valueOf(settingsInfo.getType())!=11 && Integer.valueOf(settingsInfo.getType())!=14
								&& Integer.valueOf(settingsInfo.getType())!=2)
								|| settingsInfo.getMainStream()==null
								|| !settingsInfo.getMainStream().equalsIgnoreCase("Y"))
						{
							resetLiveViewLayout_1x1(false);
						}
						else if(Integer.valueOf(settingsInfo.getType())==13
								&& settingsInfo.getIsDK_P2P()!=null
								&& settingsInfo.getIsDK_P2P().equals("Y"))
						{
							// Type 13 with the DK P2P flag "Y" always uses false, even when its
							// main stream is "Y".
							resetLiveViewLayout_1x1(false);
						}
						else
						{
							// Types reaching here already passed the first check, so this split
							// only separates 3, 4 and 13 (false) from the others (true).
							int type = Integer.valueOf(settingsInfo.getType());
							if(type!=3 && type!=4 && type!=6 && type!=13)
								resetLiveViewLayout_1x1(true);
							else
								resetLiveViewLayout_1x1(false);
						}
					}
					else
					{
						// A null settingsInfo or a null type falls back to the false layout.
						resetLiveViewLayout_1x1(false);
					}
					// The tag flag is true only while the next three calls run. Keep the set and
					// the reset around them, or those calls see it in the wrong state.
					isSetCurrImageViewTag = true;
					// Playback uses currImageViewIdx, while the setting button and audio below use
					// start. In a single-slot call, start is the slot being shown.
					playVideoSpinner(settingsInfo, currImageViewIdx, isCreateNewConnect);
					showSettingBtn(settingsInfo, start);
					isOpenAudio(settingsInfo, start);
					isSetCurrImageViewTag = false;
				}
				else
				{
					// The channel type string is parsed again for each saved slot. A non-numeric
					// value throws NumberFormatException here, and it is not caught.
					channelType = Integer.valueOf(m_strChannelType);
					// imageMsg picks both the numbered field and the case below. A value outside
					// 1..128 reaches default, so nothing is stored or played for that slot.
					int imageMsg = saveSetData.getImageMsg();
					// When a new connection is created, slots of DK P2P devices are skipped here
					switch (imageMsg) {
					// The field is assigned before the skip check, so it holds this slot's
					// SettingsInfo even when playback is skipped.
					case 1:
						settingsInfo1 = settingsInfo;
						// Skipped only when a new connection is being made and either the type is
						// 13 with the DK P2P flag "Y", or the type is 3 with that flag "Y" or
						// NVRUIDSelect "0". For example, type 3 with NVRUIDSelect "0" is skipped,
						// and type 13 with NVRUIDSelect "0" but no "Y" flag still plays. Skipped
						// slots were already played by the nested call near the top. break here
						// only leaves this imageMsg case.
						if(isCreateNewConnect && settingsInfo1!=null && settingsInfo1.getType()!=null
								&& (Integer.valueOf(settingsInfo1.getType())==13 || Integer.valueOf(settingsInfo1.getType())==3)
								&& ((settingsInfo1.getIsDK_P2P()!=null && settingsInfo1.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo1.getType())==3 && settingsInfo1.getNVRUIDSelect()!=null && settingsInfo1.getNVRUIDSelect().equals("0"))))
							break;
						// A slot plays only when channelType equals one of its three values. Any
						// other value leaves the cell untouched. The 4-view value 400+k reaches
						// slots 4k-3 to 4k, the 9-view value 900+k reaches slots 9k-8 to 9k, and
						// the 16-view value 1600+k reaches slots 16k-15 to 16k. For example, 401
						// reaches slots 1 to 4, 901 reaches 1 to 9, and 1601 reaches 1 to 16.
						switch (channelType) {
						case 401:
							playVideo4(settingsInfo1, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo1, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo1, imageMsg);
							break;
						}
						break;
					// Every case from slot 2 to slot 128 repeats slot 1's steps with its own
					// numbered field. Only the three channelType values that trigger playback
					// differ.
					case 2:
						settingsInfo2 = settingsInfo;
						if(isCreateNewConnect && settingsInfo2!=null && settingsInfo2.getType()!=null
								&& (Integer.valueOf(settingsInfo2.getType())==13 || Integer.valueOf(settingsInfo2.getType())==3)
								&& ((settingsInfo2.getIsDK_P2P()!=null && settingsInfo2.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo2.getType())==3 && settingsInfo2.getNVRUIDSelect()!=null && settingsInfo2.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 401:
							playVideo4(settingsInfo2, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo2, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo2, imageMsg);
							break;
						}
						break;
					case 3:
						settingsInfo3 = settingsInfo;
						if(isCreateNewConnect && settingsInfo3!=null && settingsInfo3.getType()!=null
								&& (Integer.valueOf(settingsInfo3.getType())==13 || Integer.valueOf(settingsInfo3.getType())==3)
								&& ((settingsInfo3.getIsDK_P2P()!=null && settingsInfo3.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo3.getType())==3 && settingsInfo3.getNVRUIDSelect()!=null && settingsInfo3.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 401:
							playVideo4(settingsInfo3, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo3, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo3, imageMsg);
							break;
						}
						break;
					case 4:
						settingsInfo4 = settingsInfo;
						if(isCreateNewConnect && settingsInfo4!=null && settingsInfo4.getType()!=null
								&& (Integer.valueOf(settingsInfo4.getType())==13 || Integer.valueOf(settingsInfo4.getType())==3)
								&& ((settingsInfo4.getIsDK_P2P()!=null && settingsInfo4.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo4.getType())==3 && settingsInfo4.getNVRUIDSelect()!=null && settingsInfo4.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 401:
							playVideo4(settingsInfo4, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo4, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo4, imageMsg);
							break;
						}
						break;
					case 5:
						settingsInfo5 = settingsInfo;
						if(isCreateNewConnect && settingsInfo5!=null && settingsInfo5.getType()!=null
								&& (Integer.valueOf(settingsInfo5.getType())==13 || Integer.valueOf(settingsInfo5.getType())==3)
								&& ((settingsInfo5.getIsDK_P2P()!=null && settingsInfo5.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo5.getType())==3 && settingsInfo5.getNVRUIDSelect()!=null && settingsInfo5.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						// With channelType 402, slots 5, 6, 7 and 8 each reach playVideo4 in one
						// pass over 5..8, while 401 no longer plays them.
						case 402:
							playVideo4(settingsInfo5, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo5, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo5, imageMsg);
							break;
						}
						break;
					case 6:
						settingsInfo6 = settingsInfo;
						if(isCreateNewConnect && settingsInfo6!=null && settingsInfo6.getType()!=null
								&& (Integer.valueOf(settingsInfo6.getType())==13 || Integer.valueOf(settingsInfo6.getType())==3)
								&& ((settingsInfo6.getIsDK_P2P()!=null && settingsInfo6.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo6.getType())==3 && settingsInfo6.getNVRUIDSelect()!=null && settingsInfo6.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 402:
							playVideo4(settingsInfo6, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo6, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo6, imageMsg);
							break;
						}
						break;
					case 7:
						settingsInfo7 = settingsInfo;
						if(isCreateNewConnect && settingsInfo7!=null && settingsInfo7.getType()!=null
								&& (Integer.valueOf(settingsInfo7.getType())==13 || Integer.valueOf(settingsInfo7.getType())==3)
								&& ((settingsInfo7.getIsDK_P2P()!=null && settingsInfo7.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo7.getType())==3 && settingsInfo7.getNVRUIDSelect()!=null && settingsInfo7.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 402:
							playVideo4(settingsInfo7, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo7, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo7, imageMsg);
							break;
						}
						break;
					case 8:
						settingsInfo8 = settingsInfo;
						if(isCreateNewConnect && settingsInfo8!=null && settingsInfo8.getType()!=null
								&& (Integer.valueOf(settingsInfo8.getType())==13 || Integer.valueOf(settingsInfo8.getType())==3)
								&& ((settingsInfo8.getIsDK_P2P()!=null && settingsInfo8.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo8.getType())==3 && settingsInfo8.getNVRUIDSelect()!=null && settingsInfo8.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 402:
							playVideo4(settingsInfo8, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo8, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo8, imageMsg);
							break;
						}
						break;
					case 9:
						settingsInfo9 = settingsInfo;
						if(isCreateNewConnect && settingsInfo9!=null && settingsInfo9.getType()!=null
								&& (Integer.valueOf(settingsInfo9.getType())==13 || Integer.valueOf(settingsInfo9.getType())==3)
								&& ((settingsInfo9.getIsDK_P2P()!=null && settingsInfo9.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo9.getType())==3 && settingsInfo9.getNVRUIDSelect()!=null && settingsInfo9.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						// Slot 9 is the last slot for 901 and the first for 403. 403 also reaches
						// slots 10 to 12 through the if-chains below.
						case 403:
							playVideo4(settingsInfo9, imageMsg);
							break;
						case 901:
							playVideo9(settingsInfo9, imageMsg);
							break;
						case 1601:
							playVideo16(settingsInfo9, imageMsg);
							break;
						}
						break;
					case 10:
						settingsInfo10 = settingsInfo;
						if(isCreateNewConnect && settingsInfo10!=null && settingsInfo10.getType()!=null
								&& (Integer.valueOf(settingsInfo10.getType())==13 || Integer.valueOf(settingsInfo10.getType())==3)
								&& ((settingsInfo10.getIsDK_P2P()!=null && settingsInfo10.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo10.getType())==3 && settingsInfo10.getNVRUIDSelect()!=null && settingsInfo10.getNVRUIDSelect().equals("0"))))
							break;
						// Slots 10 to 16 test the re-parsed string instead of channelType. The
						// value is the same, because channelType was parsed from that string for
						// this slot. 1601 is tested first, but only one of the three can match
						// anyway.
						if(Integer.valueOf(m_strChannelType)==1601)
							playVideo16(settingsInfo10, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==902)
							playVideo9(settingsInfo10, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==403)
							playVideo4(settingsInfo10, imageMsg);
						break;
					case 11:
						settingsInfo11 = settingsInfo;
						if(isCreateNewConnect && settingsInfo11!=null && settingsInfo11.getType()!=null
								&& (Integer.valueOf(settingsInfo11.getType())==13 || Integer.valueOf(settingsInfo11.getType())==3)
								&& ((settingsInfo11.getIsDK_P2P()!=null && settingsInfo11.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo11.getType())==3 && settingsInfo11.getNVRUIDSelect()!=null && settingsInfo11.getNVRUIDSelect().equals("0"))))
							break;
						if(Integer.valueOf(m_strChannelType)==1601)
							playVideo16(settingsInfo11, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==902)
							playVideo9(settingsInfo11, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==403)
							playVideo4(settingsInfo11, imageMsg);
						break;
					case 12:
						settingsInfo12 = settingsInfo;
						if(isCreateNewConnect && settingsInfo12!=null && settingsInfo12.getType()!=null
								&& (Integer.valueOf(settingsInfo12.getType())==13 || Integer.valueOf(settingsInfo12.getType())==3)
								&& ((settingsInfo12.getIsDK_P2P()!=null && settingsInfo12.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo12.getType())==3 && settingsInfo12.getNVRUIDSelect()!=null && settingsInfo12.getNVRUIDSelect().equals("0"))))
							break;
						if(Integer.valueOf(m_strChannelType)==1601)
							playVideo16(settingsInfo12, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==902)
							playVideo9(settingsInfo12, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==403)
							playVideo4(settingsInfo12, imageMsg);
						break;
					case 13:
						settingsInfo13 = settingsInfo;
						if(isCreateNewConnect && settingsInfo13!=null && settingsInfo13.getType()!=null
								&& (Integer.valueOf(settingsInfo13.getType())==13 || Integer.valueOf(settingsInfo13.getType())==3)
								&& ((settingsInfo13.getIsDK_P2P()!=null && settingsInfo13.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo13.getType())==3 && settingsInfo13.getNVRUIDSelect()!=null && settingsInfo13.getNVRUIDSelect().equals("0"))))
							break;
						if(Integer.valueOf(m_strChannelType)==1601)
							playVideo16(settingsInfo13, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==902)
							playVideo9(settingsInfo13, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==404)
							playVideo4(settingsInfo13, imageMsg);
						break;
					case 14:
						settingsInfo14 = settingsInfo;
						if(isCreateNewConnect && settingsInfo14!=null && settingsInfo14.getType()!=null
								&& (Integer.valueOf(settingsInfo14.getType())==13 || Integer.valueOf(settingsInfo14.getType())==3)
								&& ((settingsInfo14.getIsDK_P2P()!=null && settingsInfo14.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo14.getType())==3 && settingsInfo14.getNVRUIDSelect()!=null && settingsInfo14.getNVRUIDSelect().equals("0"))))
							break;
						if(Integer.valueOf(m_strChannelType)==1601)
							playVideo16(settingsInfo14, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==902)
							playVideo9(settingsInfo14, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==404)
							playVideo4(settingsInfo14, imageMsg);
						break;
					case 15:
						settingsInfo15 = settingsInfo;
						if(isCreateNewConnect && settingsInfo15!=null && settingsInfo15.getType()!=null
								&& (Integer.valueOf(settingsInfo15.getType())==13 || Integer.valueOf(settingsInfo15.getType())==3)
								&& ((settingsInfo15.getIsDK_P2P()!=null && settingsInfo15.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo15.getType())==3 && settingsInfo15.getNVRUIDSelect()!=null && settingsInfo15.getNVRUIDSelect().equals("0"))))
							break;
						if(Integer.valueOf(m_strChannelType)==1601)
							playVideo16(settingsInfo15, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==902)
							playVideo9(settingsInfo15, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==404)
							playVideo4(settingsInfo15, imageMsg);
						break;
					case 16:
						settingsInfo16 = settingsInfo;
						if(isCreateNewConnect && settingsInfo16!=null && settingsInfo16.getType()!=null
								&& (Integer.valueOf(settingsInfo16.getType())==13 || Integer.valueOf(settingsInfo16.getType())==3)
								&& ((settingsInfo16.getIsDK_P2P()!=null && settingsInfo16.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo16.getType())==3 && settingsInfo16.getNVRUIDSelect()!=null && settingsInfo16.getNVRUIDSelect().equals("0"))))
							break;
						if(Integer.valueOf(m_strChannelType)==1601)
							playVideo16(settingsInfo16, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==902)
							playVideo9(settingsInfo16, imageMsg);
						else if(Integer.valueOf(m_strChannelType)==404)
							playVideo4(settingsInfo16, imageMsg);
						break;
					case 17:
						settingsInfo17 = settingsInfo;
						if(isCreateNewConnect && settingsInfo17!=null && settingsInfo17.getType()!=null
								&& (Integer.valueOf(settingsInfo17.getType())==13 || Integer.valueOf(settingsInfo17.getType())==3)
								&& ((settingsInfo17.getIsDK_P2P()!=null && settingsInfo17.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo17.getType())==3 && settingsInfo17.getNVRUIDSelect()!=null && settingsInfo17.getNVRUIDSelect().equals("0"))))
							break;
						// From slot 17 the switch form returns, and the 16-view value moves to
						// 1602, which covers slots 17 to 32.
						switch (channelType) {
						case 405:
							playVideo4(settingsInfo17, imageMsg);
							break;
						case 902:
							playVideo9(settingsInfo17, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo17, imageMsg);
							break;
						}
						break;
					case 18:
						settingsInfo18 = settingsInfo;
						if(isCreateNewConnect && settingsInfo18!=null && settingsInfo18.getType()!=null
								&& (Integer.valueOf(settingsInfo18.getType())==13 || Integer.valueOf(settingsInfo18.getType())==3)
								&& ((settingsInfo18.getIsDK_P2P()!=null && settingsInfo18.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo18.getType())==3 && settingsInfo18.getNVRUIDSelect()!=null && settingsInfo18.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 405:
							playVideo4(settingsInfo18, imageMsg);
							break;
						case 902:
							playVideo9(settingsInfo18, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo18, imageMsg);
							break;
						}
						break;
					case 19:
						settingsInfo19 = settingsInfo;
						if(isCreateNewConnect && settingsInfo19!=null && settingsInfo19.getType()!=null
								&& (Integer.valueOf(settingsInfo19.getType())==13 || Integer.valueOf(settingsInfo19.getType())==3)
								&& ((settingsInfo19.getIsDK_P2P()!=null && settingsInfo19.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo19.getType())==3 && settingsInfo19.getNVRUIDSelect()!=null && settingsInfo19.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 405:
							playVideo4(settingsInfo19, imageMsg);
							break;
						// 903 starts at slot 19 and covers slots 19 to 27.
						case 903:
							playVideo9(settingsInfo19, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo19, imageMsg);
							break;
						}
						break;
					case 20:
						settingsInfo20 = settingsInfo;
						if(isCreateNewConnect && settingsInfo20!=null && settingsInfo20.getType()!=null
								&& (Integer.valueOf(settingsInfo20.getType())==13 || Integer.valueOf(settingsInfo20.getType())==3)
								&& ((settingsInfo20.getIsDK_P2P()!=null && settingsInfo20.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo20.getType())==3 && settingsInfo20.getNVRUIDSelect()!=null && settingsInfo20.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 405:
							playVideo4(settingsInfo20, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo20, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo20, imageMsg);
							break;
						}
						break;
					case 21:
						settingsInfo21 = settingsInfo;
						if(isCreateNewConnect && settingsInfo21!=null && settingsInfo21.getType()!=null
								&& (Integer.valueOf(settingsInfo21.getType())==13 || Integer.valueOf(settingsInfo21.getType())==3)
								&& ((settingsInfo21.getIsDK_P2P()!=null && settingsInfo21.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo21.getType())==3 && settingsInfo21.getNVRUIDSelect()!=null && settingsInfo21.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 406:
							playVideo4(settingsInfo21, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo21, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo21, imageMsg);
							break;
						}
						break;
					case 22:
						settingsInfo22 = settingsInfo;
						if(isCreateNewConnect && settingsInfo22!=null && settingsInfo22.getType()!=null
								&& (Integer.valueOf(settingsInfo22.getType())==13 || Integer.valueOf(settingsInfo22.getType())==3)
								&& ((settingsInfo22.getIsDK_P2P()!=null && settingsInfo22.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo22.getType())==3 && settingsInfo22.getNVRUIDSelect()!=null && settingsInfo22.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 406:
							playVideo4(settingsInfo22, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo22, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo22, imageMsg);
							break;
						}
						break;
					case 23:
						settingsInfo23 = settingsInfo;
						if(isCreateNewConnect && settingsInfo23!=null && settingsInfo23.getType()!=null
								&& (Integer.valueOf(settingsInfo23.getType())==13 || Integer.valueOf(settingsInfo23.getType())==3)
								&& ((settingsInfo23.getIsDK_P2P()!=null && settingsInfo23.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo23.getType())==3 && settingsInfo23.getNVRUIDSelect()!=null && settingsInfo23.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 406:
							playVideo4(settingsInfo23, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo23, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo23, imageMsg);
							break;
						}
						break;
					case 24:
						settingsInfo24 = settingsInfo;
						if(isCreateNewConnect && settingsInfo24!=null && settingsInfo24.getType()!=null
								&& (Integer.valueOf(settingsInfo24.getType())==13 || Integer.valueOf(settingsInfo24.getType())==3)
								&& ((settingsInfo24.getIsDK_P2P()!=null && settingsInfo24.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo24.getType())==3 && settingsInfo24.getNVRUIDSelect()!=null && settingsInfo24.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 406:
							playVideo4(settingsInfo24, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo24, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo24, imageMsg);
							break;
						}
						break;
					case 25:
						settingsInfo25 = settingsInfo;
						if(isCreateNewConnect && settingsInfo25!=null && settingsInfo25.getType()!=null
								&& (Integer.valueOf(settingsInfo25.getType())==13 || Integer.valueOf(settingsInfo25.getType())==3)
								&& ((settingsInfo25.getIsDK_P2P()!=null && settingsInfo25.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo25.getType())==3 && settingsInfo25.getNVRUIDSelect()!=null && settingsInfo25.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 407:
							playVideo4(settingsInfo25, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo25, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo25, imageMsg);
							break;
						}
						break;
					case 26:
						settingsInfo26 = settingsInfo;
						if(isCreateNewConnect && settingsInfo26!=null && settingsInfo26.getType()!=null
								&& (Integer.valueOf(settingsInfo26.getType())==13 || Integer.valueOf(settingsInfo26.getType())==3)
								&& ((settingsInfo26.getIsDK_P2P()!=null && settingsInfo26.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo26.getType())==3 && settingsInfo26.getNVRUIDSelect()!=null && settingsInfo26.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 407:
							playVideo4(settingsInfo26, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo26, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo26, imageMsg);
							break;
						}
						break;
					case 27:
						settingsInfo27 = settingsInfo;
						if(isCreateNewConnect && settingsInfo27!=null && settingsInfo27.getType()!=null
								&& (Integer.valueOf(settingsInfo27.getType())==13 || Integer.valueOf(settingsInfo27.getType())==3)
								&& ((settingsInfo27.getIsDK_P2P()!=null && settingsInfo27.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo27.getType())==3 && settingsInfo27.getNVRUIDSelect()!=null && settingsInfo27.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 407:
							playVideo4(settingsInfo27, imageMsg);
							break;
						case 903:
							playVideo9(settingsInfo27, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo27, imageMsg);
							break;
						}
						break;
					case 28:
						settingsInfo28 = settingsInfo;
						if(isCreateNewConnect && settingsInfo28!=null && settingsInfo28.getType()!=null
								&& (Integer.valueOf(settingsInfo28.getType())==13 || Integer.valueOf(settingsInfo28.getType())==3)
								&& ((settingsInfo28.getIsDK_P2P()!=null && settingsInfo28.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo28.getType())==3 && settingsInfo28.getNVRUIDSelect()!=null && settingsInfo28.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 407:
							playVideo4(settingsInfo28, imageMsg);
							break;
						// 904 starts at slot 28 and covers slots 28 to 36.
						case 904:
							playVideo9(settingsInfo28, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo28, imageMsg);
							break;
						}
						break;
					case 29:
						settingsInfo29 = settingsInfo;
						if(isCreateNewConnect && settingsInfo29!=null && settingsInfo29.getType()!=null
								&& (Integer.valueOf(settingsInfo29.getType())==13 || Integer.valueOf(settingsInfo29.getType())==3)
								&& ((settingsInfo29.getIsDK_P2P()!=null && settingsInfo29.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo29.getType())==3 && settingsInfo29.getNVRUIDSelect()!=null && settingsInfo29.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 408:
							playVideo4(settingsInfo29, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo29, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo29, imageMsg);
							break;
						}
						break;
					case 30:
						settingsInfo30 = settingsInfo;
						if(isCreateNewConnect && settingsInfo30!=null && settingsInfo30.getType()!=null
								&& (Integer.valueOf(settingsInfo30.getType())==13 || Integer.valueOf(settingsInfo30.getType())==3)
								&& ((settingsInfo30.getIsDK_P2P()!=null && settingsInfo30.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo30.getType())==3 && settingsInfo30.getNVRUIDSelect()!=null && settingsInfo30.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 408:
							playVideo4(settingsInfo30, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo30, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo30, imageMsg);
							break;
						}
						break;
					case 31:
						settingsInfo31 = settingsInfo;
						if(isCreateNewConnect && settingsInfo31!=null && settingsInfo31.getType()!=null
								&& (Integer.valueOf(settingsInfo31.getType())==13 || Integer.valueOf(settingsInfo31.getType())==3)
								&& ((settingsInfo31.getIsDK_P2P()!=null && settingsInfo31.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo31.getType())==3 && settingsInfo31.getNVRUIDSelect()!=null && settingsInfo31.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 408:
							playVideo4(settingsInfo31, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo31, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo31, imageMsg);
							break;
						}
						break;
					case 32:
						settingsInfo32 = settingsInfo;
						if(isCreateNewConnect && settingsInfo32!=null && settingsInfo32.getType()!=null
								&& (Integer.valueOf(settingsInfo32.getType())==13 || Integer.valueOf(settingsInfo32.getType())==3)
								&& ((settingsInfo32.getIsDK_P2P()!=null && settingsInfo32.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo32.getType())==3 && settingsInfo32.getNVRUIDSelect()!=null && settingsInfo32.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 408:
							playVideo4(settingsInfo32, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo32, imageMsg);
							break;
						case 1602:
							playVideo16(settingsInfo32, imageMsg);
							break;
						}
						break;
					case 33:
						settingsInfo33 = settingsInfo;
						if(isCreateNewConnect && settingsInfo33!=null && settingsInfo33.getType()!=null
								&& (Integer.valueOf(settingsInfo33.getType())==13 || Integer.valueOf(settingsInfo33.getType())==3)
								&& ((settingsInfo33.getIsDK_P2P()!=null && settingsInfo33.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo33.getType())==3 && settingsInfo33.getNVRUIDSelect()!=null && settingsInfo33.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 409:
							playVideo4(settingsInfo33, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo33, imageMsg);
							break;
						// 1603 covers slots 33 to 48.
						case 1603:
							playVideo16(settingsInfo33, imageMsg);
							break;
						}
						break;
					case 34:
						settingsInfo34 = settingsInfo;
						if(isCreateNewConnect && settingsInfo34!=null && settingsInfo34.getType()!=null
								&& (Integer.valueOf(settingsInfo34.getType())==13 || Integer.valueOf(settingsInfo34.getType())==3)
								&& ((settingsInfo34.getIsDK_P2P()!=null && settingsInfo34.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo34.getType())==3 && settingsInfo34.getNVRUIDSelect()!=null && settingsInfo34.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 409:
							playVideo4(settingsInfo34, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo34, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo34, imageMsg);
							break;
						}
						break;
					case 35:
						settingsInfo35 = settingsInfo;
						if(isCreateNewConnect && settingsInfo35!=null && settingsInfo35.getType()!=null
								&& (Integer.valueOf(settingsInfo35.getType())==13 || Integer.valueOf(settingsInfo35.getType())==3)
								&& ((settingsInfo35.getIsDK_P2P()!=null && settingsInfo35.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo35.getType())==3 && settingsInfo35.getNVRUIDSelect()!=null && settingsInfo35.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 409:
							playVideo4(settingsInfo35, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo35, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo35, imageMsg);
							break;
						}
						break;
					case 36:
						settingsInfo36 = settingsInfo;
						if(isCreateNewConnect && settingsInfo36!=null && settingsInfo36.getType()!=null
								&& (Integer.valueOf(settingsInfo36.getType())==13 || Integer.valueOf(settingsInfo36.getType())==3)
								&& ((settingsInfo36.getIsDK_P2P()!=null && settingsInfo36.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo36.getType())==3 && settingsInfo36.getNVRUIDSelect()!=null && settingsInfo36.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 409:
							playVideo4(settingsInfo36, imageMsg);
							break;
						case 904:
							playVideo9(settingsInfo36, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo36, imageMsg);
							break;
						}
						break;
					case 37:
						settingsInfo37 = settingsInfo;
						if(isCreateNewConnect && settingsInfo37!=null && settingsInfo37.getType()!=null
								&& (Integer.valueOf(settingsInfo37.getType())==13 || Integer.valueOf(settingsInfo37.getType())==3)
								&& ((settingsInfo37.getIsDK_P2P()!=null && settingsInfo37.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo37.getType())==3 && settingsInfo37.getNVRUIDSelect()!=null && settingsInfo37.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 410:
							playVideo4(settingsInfo37, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo37, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo37, imageMsg);
							break;
						}
						break;
					case 38:
						settingsInfo38 = settingsInfo;
						if(isCreateNewConnect && settingsInfo38!=null && settingsInfo38.getType()!=null
								&& (Integer.valueOf(settingsInfo38.getType())==13 || Integer.valueOf(settingsInfo38.getType())==3)
								&& ((settingsInfo38.getIsDK_P2P()!=null && settingsInfo38.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo38.getType())==3 && settingsInfo38.getNVRUIDSelect()!=null && settingsInfo38.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 410:
							playVideo4(settingsInfo38, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo38, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo38, imageMsg);
							break;
						}
						break;
					case 39:
						settingsInfo39 = settingsInfo;
						if(isCreateNewConnect && settingsInfo39!=null && settingsInfo39.getType()!=null
								&& (Integer.valueOf(settingsInfo39.getType())==13 || Integer.valueOf(settingsInfo39.getType())==3)
								&& ((settingsInfo39.getIsDK_P2P()!=null && settingsInfo39.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo39.getType())==3 && settingsInfo39.getNVRUIDSelect()!=null && settingsInfo39.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 410:
							playVideo4(settingsInfo39, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo39, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo39, imageMsg);
							break;
						}
						break;
					case 40:
						settingsInfo40 = settingsInfo;
						if(isCreateNewConnect && settingsInfo40!=null && settingsInfo40.getType()!=null
								&& (Integer.valueOf(settingsInfo40.getType())==13 || Integer.valueOf(settingsInfo40.getType())==3)
								&& ((settingsInfo40.getIsDK_P2P()!=null && settingsInfo40.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo40.getType())==3 && settingsInfo40.getNVRUIDSelect()!=null && settingsInfo40.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 410:
							playVideo4(settingsInfo40, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo40, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo40, imageMsg);
							break;
						}
						break;
					case 41:
						settingsInfo41 = settingsInfo;
						if(isCreateNewConnect && settingsInfo41!=null && settingsInfo41.getType()!=null
								&& (Integer.valueOf(settingsInfo41.getType())==13 || Integer.valueOf(settingsInfo41.getType())==3)
								&& ((settingsInfo41.getIsDK_P2P()!=null && settingsInfo41.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo41.getType())==3 && settingsInfo41.getNVRUIDSelect()!=null && settingsInfo41.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 411:
							playVideo4(settingsInfo41, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo41, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo41, imageMsg);
							break;
						}
						break;
					case 42:
						settingsInfo42 = settingsInfo;
						if(isCreateNewConnect && settingsInfo42!=null && settingsInfo42.getType()!=null
								&& (Integer.valueOf(settingsInfo42.getType())==13 || Integer.valueOf(settingsInfo42.getType())==3)
								&& ((settingsInfo42.getIsDK_P2P()!=null && settingsInfo42.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo42.getType())==3 && settingsInfo42.getNVRUIDSelect()!=null && settingsInfo42.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 411:
							playVideo4(settingsInfo42, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo42, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo42, imageMsg);
							break;
						}
						break;
					case 43:
						settingsInfo43 = settingsInfo;
						if(isCreateNewConnect && settingsInfo43!=null && settingsInfo43.getType()!=null
								&& (Integer.valueOf(settingsInfo43.getType())==13 || Integer.valueOf(settingsInfo43.getType())==3)
								&& ((settingsInfo43.getIsDK_P2P()!=null && settingsInfo43.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo43.getType())==3 && settingsInfo43.getNVRUIDSelect()!=null && settingsInfo43.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 411:
							playVideo4(settingsInfo43, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo43, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo43, imageMsg);
							break;
						}
						break;
					case 44:
						settingsInfo44 = settingsInfo;
						if(isCreateNewConnect && settingsInfo44!=null && settingsInfo44.getType()!=null
								&& (Integer.valueOf(settingsInfo44.getType())==13 || Integer.valueOf(settingsInfo44.getType())==3)
								&& ((settingsInfo44.getIsDK_P2P()!=null && settingsInfo44.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo44.getType())==3 && settingsInfo44.getNVRUIDSelect()!=null && settingsInfo44.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 411:
							playVideo4(settingsInfo44, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo44, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo44, imageMsg);
							break;
						}
						break;
					case 45:
						settingsInfo45 = settingsInfo;
						if(isCreateNewConnect && settingsInfo45!=null && settingsInfo45.getType()!=null
								&& (Integer.valueOf(settingsInfo45.getType())==13 || Integer.valueOf(settingsInfo45.getType())==3)
								&& ((settingsInfo45.getIsDK_P2P()!=null && settingsInfo45.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo45.getType())==3 && settingsInfo45.getNVRUIDSelect()!=null && settingsInfo45.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 412:
							playVideo4(settingsInfo45, imageMsg);
							break;
						case 905:
							playVideo9(settingsInfo45, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo45, imageMsg);
							break;
						}
						break;
					case 46:
						settingsInfo46 = settingsInfo;
						if(isCreateNewConnect && settingsInfo46!=null && settingsInfo46.getType()!=null
								&& (Integer.valueOf(settingsInfo46.getType())==13 || Integer.valueOf(settingsInfo46.getType())==3)
								&& ((settingsInfo46.getIsDK_P2P()!=null && settingsInfo46.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo46.getType())==3 && settingsInfo46.getNVRUIDSelect()!=null && settingsInfo46.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 412:
							playVideo4(settingsInfo46, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo46, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo46, imageMsg);
							break;
						}
						break;
					case 47:
						settingsInfo47 = settingsInfo;
						if(isCreateNewConnect && settingsInfo47!=null && settingsInfo47.getType()!=null
								&& (Integer.valueOf(settingsInfo47.getType())==13 || Integer.valueOf(settingsInfo47.getType())==3)
								&& ((settingsInfo47.getIsDK_P2P()!=null && settingsInfo47.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo47.getType())==3 && settingsInfo47.getNVRUIDSelect()!=null && settingsInfo47.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 412:
							playVideo4(settingsInfo47, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo47, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo47, imageMsg);
							break;
						}
						break;
					case 48:
						settingsInfo48 = settingsInfo;
						if(isCreateNewConnect && settingsInfo48!=null && settingsInfo48.getType()!=null
								&& (Integer.valueOf(settingsInfo48.getType())==13 || Integer.valueOf(settingsInfo48.getType())==3)
								&& ((settingsInfo48.getIsDK_P2P()!=null && settingsInfo48.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo48.getType())==3 && settingsInfo48.getNVRUIDSelect()!=null && settingsInfo48.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 412:
							playVideo4(settingsInfo48, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo48, imageMsg);
							break;
						case 1603:
							playVideo16(settingsInfo48, imageMsg);
							break;
						}
						break;
					case 49:
						settingsInfo49 = settingsInfo;
						if(isCreateNewConnect && settingsInfo49!=null && settingsInfo49.getType()!=null
								&& (Integer.valueOf(settingsInfo49.getType())==13 || Integer.valueOf(settingsInfo49.getType())==3)
								&& ((settingsInfo49.getIsDK_P2P()!=null && settingsInfo49.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo49.getType())==3 && settingsInfo49.getNVRUIDSelect()!=null && settingsInfo49.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 413:
							playVideo4(settingsInfo49, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo49, imageMsg);
							break;
						// 1604 covers slots 49 to 64.
						case 1604:
							playVideo16(settingsInfo49, imageMsg);
							break;
						}
						break;
					case 50:
						settingsInfo50 = settingsInfo;
						if(isCreateNewConnect && settingsInfo50!=null && settingsInfo50.getType()!=null
								&& (Integer.valueOf(settingsInfo50.getType())==13 || Integer.valueOf(settingsInfo50.getType())==3)
								&& ((settingsInfo50.getIsDK_P2P()!=null && settingsInfo50.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo50.getType())==3 && settingsInfo50.getNVRUIDSelect()!=null && settingsInfo50.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 413:
							playVideo4(settingsInfo50, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo50, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo50, imageMsg);
							break;
						}
						break;
					case 51:
						settingsInfo51 = settingsInfo;
						if(isCreateNewConnect && settingsInfo51!=null && settingsInfo51.getType()!=null
								&& (Integer.valueOf(settingsInfo51.getType())==13 || Integer.valueOf(settingsInfo51.getType())==3)
								&& ((settingsInfo51.getIsDK_P2P()!=null && settingsInfo51.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo51.getType())==3 && settingsInfo51.getNVRUIDSelect()!=null && settingsInfo51.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 413:
							playVideo4(settingsInfo51, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo51, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo51, imageMsg);
							break;
						}
						break;
					case 52:
						settingsInfo52 = settingsInfo;
						if(isCreateNewConnect && settingsInfo52!=null && settingsInfo52.getType()!=null
								&& (Integer.valueOf(settingsInfo52.getType())==13 || Integer.valueOf(settingsInfo52.getType())==3)
								&& ((settingsInfo52.getIsDK_P2P()!=null && settingsInfo52.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo52.getType())==3 && settingsInfo52.getNVRUIDSelect()!=null && settingsInfo52.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 413:
							playVideo4(settingsInfo52, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo52, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo52, imageMsg);
							break;
						}
						break;
					case 53:
						settingsInfo53 = settingsInfo;
						if(isCreateNewConnect && settingsInfo53!=null && settingsInfo53.getType()!=null
								&& (Integer.valueOf(settingsInfo53.getType())==13 || Integer.valueOf(settingsInfo53.getType())==3)
								&& ((settingsInfo53.getIsDK_P2P()!=null && settingsInfo53.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo53.getType())==3 && settingsInfo53.getNVRUIDSelect()!=null && settingsInfo53.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 414:
							playVideo4(settingsInfo53, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo53, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo53, imageMsg);
							break;
						}
						break;
					case 54:
						settingsInfo54 = settingsInfo;
						if(isCreateNewConnect && settingsInfo54!=null && settingsInfo54.getType()!=null
								&& (Integer.valueOf(settingsInfo54.getType())==13 || Integer.valueOf(settingsInfo54.getType())==3)
								&& ((settingsInfo54.getIsDK_P2P()!=null && settingsInfo54.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo54.getType())==3 && settingsInfo54.getNVRUIDSelect()!=null && settingsInfo54.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 414:
							playVideo4(settingsInfo54, imageMsg);
							break;
						case 906:
							playVideo9(settingsInfo54, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo54, imageMsg);
							break;
						}
						break;
					case 55:
						settingsInfo55 = settingsInfo;
						if(isCreateNewConnect && settingsInfo55!=null && settingsInfo55.getType()!=null
								&& (Integer.valueOf(settingsInfo55.getType())==13 || Integer.valueOf(settingsInfo55.getType())==3)
								&& ((settingsInfo55.getIsDK_P2P()!=null && settingsInfo55.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo55.getType())==3 && settingsInfo55.getNVRUIDSelect()!=null && settingsInfo55.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 414:
							playVideo4(settingsInfo55, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo55, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo55, imageMsg);
							break;
						}
						break;
					case 56:
						settingsInfo56 = settingsInfo;
						if(isCreateNewConnect && settingsInfo56!=null && settingsInfo56.getType()!=null
								&& (Integer.valueOf(settingsInfo56.getType())==13 || Integer.valueOf(settingsInfo56.getType())==3)
								&& ((settingsInfo56.getIsDK_P2P()!=null && settingsInfo56.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo56.getType())==3 && settingsInfo56.getNVRUIDSelect()!=null && settingsInfo56.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 414:
							playVideo4(settingsInfo56, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo56, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo56, imageMsg);
							break;
						}
						break;
					case 57:
						settingsInfo57 = settingsInfo;
						if(isCreateNewConnect && settingsInfo57!=null && settingsInfo57.getType()!=null
								&& (Integer.valueOf(settingsInfo57.getType())==13 || Integer.valueOf(settingsInfo57.getType())==3)
								&& ((settingsInfo57.getIsDK_P2P()!=null && settingsInfo57.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo57.getType())==3 && settingsInfo57.getNVRUIDSelect()!=null && settingsInfo57.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 415:
							playVideo4(settingsInfo57, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo57, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo57, imageMsg);
							break;
						}
						break;
					case 58:
						settingsInfo58 = settingsInfo;
						if(isCreateNewConnect && settingsInfo58!=null && settingsInfo58.getType()!=null
								&& (Integer.valueOf(settingsInfo58.getType())==13 || Integer.valueOf(settingsInfo58.getType())==3)
								&& ((settingsInfo58.getIsDK_P2P()!=null && settingsInfo58.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo58.getType())==3 && settingsInfo58.getNVRUIDSelect()!=null && settingsInfo58.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 415:
							playVideo4(settingsInfo58, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo58, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo58, imageMsg);
							break;
						}
						break;
					case 59:
						settingsInfo59 = settingsInfo;
						if(isCreateNewConnect && settingsInfo59!=null && settingsInfo59.getType()!=null
								&& (Integer.valueOf(settingsInfo59.getType())==13 || Integer.valueOf(settingsInfo59.getType())==3)
								&& ((settingsInfo59.getIsDK_P2P()!=null && settingsInfo59.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo59.getType())==3 && settingsInfo59.getNVRUIDSelect()!=null && settingsInfo59.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 415:
							playVideo4(settingsInfo59, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo59, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo59, imageMsg);
							break;
						}
						break;
					case 60:
						settingsInfo60 = settingsInfo;
						if(isCreateNewConnect && settingsInfo60!=null && settingsInfo60.getType()!=null
								&& (Integer.valueOf(settingsInfo60.getType())==13 || Integer.valueOf(settingsInfo60.getType())==3)
								&& ((settingsInfo60.getIsDK_P2P()!=null && settingsInfo60.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo60.getType())==3 && settingsInfo60.getNVRUIDSelect()!=null && settingsInfo60.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 415:
							playVideo4(settingsInfo60, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo60, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo60, imageMsg);
							break;
						}
						break;
					case 61:
						settingsInfo61 = settingsInfo;
						if(isCreateNewConnect && settingsInfo61!=null && settingsInfo61.getType()!=null
								&& (Integer.valueOf(settingsInfo61.getType())==13 || Integer.valueOf(settingsInfo61.getType())==3)
								&& ((settingsInfo61.getIsDK_P2P()!=null && settingsInfo61.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo61.getType())==3 && settingsInfo61.getNVRUIDSelect()!=null && settingsInfo61.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 416:
							playVideo4(settingsInfo61, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo61, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo61, imageMsg);
							break;
						}
						break;
					case 62:
						settingsInfo62 = settingsInfo;
						if(isCreateNewConnect && settingsInfo62!=null && settingsInfo62.getType()!=null
								&& (Integer.valueOf(settingsInfo62.getType())==13 || Integer.valueOf(settingsInfo62.getType())==3)
								&& ((settingsInfo62.getIsDK_P2P()!=null && settingsInfo62.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo62.getType())==3 && settingsInfo62.getNVRUIDSelect()!=null && settingsInfo62.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 416:
							playVideo4(settingsInfo62, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo62, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo62, imageMsg);
							break;
						}
						break;
					case 63:
						settingsInfo63 = settingsInfo;
						if(isCreateNewConnect && settingsInfo63!=null && settingsInfo63.getType()!=null
								&& (Integer.valueOf(settingsInfo63.getType())==13 || Integer.valueOf(settingsInfo63.getType())==3)
								&& ((settingsInfo63.getIsDK_P2P()!=null && settingsInfo63.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo63.getType())==3 && settingsInfo63.getNVRUIDSelect()!=null && settingsInfo63.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 416:
							playVideo4(settingsInfo63, imageMsg);
							break;
						case 907:
							playVideo9(settingsInfo63, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo63, imageMsg);
							break;
						}
						break;
					case 64:
						settingsInfo64 = settingsInfo;
						if(isCreateNewConnect && settingsInfo64!=null && settingsInfo64.getType()!=null
								&& (Integer.valueOf(settingsInfo64.getType())==13 || Integer.valueOf(settingsInfo64.getType())==3)
								&& ((settingsInfo64.getIsDK_P2P()!=null && settingsInfo64.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo64.getType())==3 && settingsInfo64.getNVRUIDSelect()!=null && settingsInfo64.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 416:
							playVideo4(settingsInfo64, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo64, imageMsg);
							break;
						case 1604:
							playVideo16(settingsInfo64, imageMsg);
							break;
						}
						break;
					case 65:
						settingsInfo65 = settingsInfo;
						if(isCreateNewConnect && settingsInfo65!=null && settingsInfo65.getType()!=null
								&& (Integer.valueOf(settingsInfo65.getType())==13 || Integer.valueOf(settingsInfo65.getType())==3)
								&& ((settingsInfo65.getIsDK_P2P()!=null && settingsInfo65.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo65.getType())==3 && settingsInfo65.getNVRUIDSelect()!=null && settingsInfo65.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 417:
							playVideo4(settingsInfo65, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo65, imageMsg);
							break;
						// 1605 covers slots 65 to 80.
						case 1605:
							playVideo16(settingsInfo65, imageMsg);
							break;
						}
						break;
					case 66:
						settingsInfo66 = settingsInfo;
						if(isCreateNewConnect && settingsInfo66!=null && settingsInfo66.getType()!=null
								&& (Integer.valueOf(settingsInfo66.getType())==13 || Integer.valueOf(settingsInfo66.getType())==3)
								&& ((settingsInfo66.getIsDK_P2P()!=null && settingsInfo66.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo66.getType())==3 && settingsInfo66.getNVRUIDSelect()!=null && settingsInfo66.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 417:
							playVideo4(settingsInfo66, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo66, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo66, imageMsg);
							break;
						}
						break;
					case 67:
						settingsInfo67 = settingsInfo;
						if(isCreateNewConnect && settingsInfo67!=null && settingsInfo67.getType()!=null
								&& (Integer.valueOf(settingsInfo67.getType())==13 || Integer.valueOf(settingsInfo67.getType())==3)
								&& ((settingsInfo67.getIsDK_P2P()!=null && settingsInfo67.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo67.getType())==3 && settingsInfo67.getNVRUIDSelect()!=null && settingsInfo67.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 417:
							playVideo4(settingsInfo67, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo67, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo67, imageMsg);
							break;
						}
						break;
					case 68:
						settingsInfo68 = settingsInfo;
						if(isCreateNewConnect && settingsInfo68!=null && settingsInfo68.getType()!=null
								&& (Integer.valueOf(settingsInfo68.getType())==13 || Integer.valueOf(settingsInfo68.getType())==3)
								&& ((settingsInfo68.getIsDK_P2P()!=null && settingsInfo68.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo68.getType())==3 && settingsInfo68.getNVRUIDSelect()!=null && settingsInfo68.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 417:
							playVideo4(settingsInfo68, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo68, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo68, imageMsg);
							break;
						}
						break;
					case 69:
						settingsInfo69 = settingsInfo;
						if(isCreateNewConnect && settingsInfo69!=null && settingsInfo69.getType()!=null
								&& (Integer.valueOf(settingsInfo69.getType())==13 || Integer.valueOf(settingsInfo69.getType())==3)
								&& ((settingsInfo69.getIsDK_P2P()!=null && settingsInfo69.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo69.getType())==3 && settingsInfo69.getNVRUIDSelect()!=null && settingsInfo69.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 418:
							playVideo4(settingsInfo69, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo69, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo69, imageMsg);
							break;
						}
						break;
					case 70:
						settingsInfo70 = settingsInfo;
						if(isCreateNewConnect && settingsInfo70!=null && settingsInfo70.getType()!=null
								&& (Integer.valueOf(settingsInfo70.getType())==13 || Integer.valueOf(settingsInfo70.getType())==3)
								&& ((settingsInfo70.getIsDK_P2P()!=null && settingsInfo70.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo70.getType())==3 && settingsInfo70.getNVRUIDSelect()!=null && settingsInfo70.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 418:
							playVideo4(settingsInfo70, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo70, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo70, imageMsg);
							break;
						}
						break;
					case 71:
						settingsInfo71 = settingsInfo;
						if(isCreateNewConnect && settingsInfo71!=null && settingsInfo71.getType()!=null
								&& (Integer.valueOf(settingsInfo71.getType())==13 || Integer.valueOf(settingsInfo71.getType())==3)
								&& ((settingsInfo71.getIsDK_P2P()!=null && settingsInfo71.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo71.getType())==3 && settingsInfo71.getNVRUIDSelect()!=null && settingsInfo71.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 418:
							playVideo4(settingsInfo71, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo71, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo71, imageMsg);
							break;
						}
						break;
					case 72:
						settingsInfo72 = settingsInfo;
						if(isCreateNewConnect && settingsInfo72!=null && settingsInfo72.getType()!=null
								&& (Integer.valueOf(settingsInfo72.getType())==13 || Integer.valueOf(settingsInfo72.getType())==3)
								&& ((settingsInfo72.getIsDK_P2P()!=null && settingsInfo72.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo72.getType())==3 && settingsInfo72.getNVRUIDSelect()!=null && settingsInfo72.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 418:
							playVideo4(settingsInfo72, imageMsg);
							break;
						case 908:
							playVideo9(settingsInfo72, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo72, imageMsg);
							break;
						}
						break;
					case 73:
						settingsInfo73 = settingsInfo;
						if(isCreateNewConnect && settingsInfo73!=null && settingsInfo73.getType()!=null
								&& (Integer.valueOf(settingsInfo73.getType())==13 || Integer.valueOf(settingsInfo73.getType())==3)
								&& ((settingsInfo73.getIsDK_P2P()!=null && settingsInfo73.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo73.getType())==3 && settingsInfo73.getNVRUIDSelect()!=null && settingsInfo73.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 419:
							playVideo4(settingsInfo73, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo73, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo73, imageMsg);
							break;
						}
						break;
					case 74:
						settingsInfo74 = settingsInfo;
						if(isCreateNewConnect && settingsInfo74!=null && settingsInfo74.getType()!=null
								&& (Integer.valueOf(settingsInfo74.getType())==13 || Integer.valueOf(settingsInfo74.getType())==3)
								&& ((settingsInfo74.getIsDK_P2P()!=null && settingsInfo74.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo74.getType())==3 && settingsInfo74.getNVRUIDSelect()!=null && settingsInfo74.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 419:
							playVideo4(settingsInfo74, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo74, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo74, imageMsg);
							break;
						}
						break;
					case 75:
						settingsInfo75 = settingsInfo;
						if(isCreateNewConnect && settingsInfo75!=null && settingsInfo75.getType()!=null
								&& (Integer.valueOf(settingsInfo75.getType())==13 || Integer.valueOf(settingsInfo75.getType())==3)
								&& ((settingsInfo75.getIsDK_P2P()!=null && settingsInfo75.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo75.getType())==3 && settingsInfo75.getNVRUIDSelect()!=null && settingsInfo75.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 419:
							playVideo4(settingsInfo75, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo75, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo75, imageMsg);
							break;
						}
						break;
					case 76:
						settingsInfo76 = settingsInfo;
						if(isCreateNewConnect && settingsInfo76!=null && settingsInfo76.getType()!=null
								&& (Integer.valueOf(settingsInfo76.getType())==13 || Integer.valueOf(settingsInfo76.getType())==3)
								&& ((settingsInfo76.getIsDK_P2P()!=null && settingsInfo76.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo76.getType())==3 && settingsInfo76.getNVRUIDSelect()!=null && settingsInfo76.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 419:
							playVideo4(settingsInfo76, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo76, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo76, imageMsg);
							break;
						}
						break;
					case 77:
						settingsInfo77 = settingsInfo;
						if(isCreateNewConnect && settingsInfo77!=null && settingsInfo77.getType()!=null
								&& (Integer.valueOf(settingsInfo77.getType())==13 || Integer.valueOf(settingsInfo77.getType())==3)
								&& ((settingsInfo77.getIsDK_P2P()!=null && settingsInfo77.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo77.getType())==3 && settingsInfo77.getNVRUIDSelect()!=null && settingsInfo77.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 420:
							playVideo4(settingsInfo77, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo77, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo77, imageMsg);
							break;
						}
						break;
					case 78:
						settingsInfo78 = settingsInfo;
						if(isCreateNewConnect && settingsInfo78!=null && settingsInfo78.getType()!=null
								&& (Integer.valueOf(settingsInfo78.getType())==13 || Integer.valueOf(settingsInfo78.getType())==3)
								&& ((settingsInfo78.getIsDK_P2P()!=null && settingsInfo78.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo78.getType())==3 && settingsInfo78.getNVRUIDSelect()!=null && settingsInfo78.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 420:
							playVideo4(settingsInfo78, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo78, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo78, imageMsg);
							break;
						}
						break;
					case 79:
						settingsInfo79 = settingsInfo;
						if(isCreateNewConnect && settingsInfo79!=null && settingsInfo79.getType()!=null
								&& (Integer.valueOf(settingsInfo79.getType())==13 || Integer.valueOf(settingsInfo79.getType())==3)
								&& ((settingsInfo79.getIsDK_P2P()!=null && settingsInfo79.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo79.getType())==3 && settingsInfo79.getNVRUIDSelect()!=null && settingsInfo79.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 420:
							playVideo4(settingsInfo79, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo79, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo79, imageMsg);
							break;
						}
						break;
					case 80:
						settingsInfo80 = settingsInfo;
						if(isCreateNewConnect && settingsInfo80!=null && settingsInfo80.getType()!=null
								&& (Integer.valueOf(settingsInfo80.getType())==13 || Integer.valueOf(settingsInfo80.getType())==3)
								&& ((settingsInfo80.getIsDK_P2P()!=null && settingsInfo80.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo80.getType())==3 && settingsInfo80.getNVRUIDSelect()!=null && settingsInfo80.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 420:
							playVideo4(settingsInfo80, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo80, imageMsg);
							break;
						case 1605:
							playVideo16(settingsInfo80, imageMsg);
							break;
						}
						break;
					case 81:
						settingsInfo81 = settingsInfo;
						if(isCreateNewConnect && settingsInfo81!=null && settingsInfo81.getType()!=null
								&& (Integer.valueOf(settingsInfo81.getType())==13 || Integer.valueOf(settingsInfo81.getType())==3)
								&& ((settingsInfo81.getIsDK_P2P()!=null && settingsInfo81.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo81.getType())==3 && settingsInfo81.getNVRUIDSelect()!=null && settingsInfo81.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 421:
							playVideo4(settingsInfo81, imageMsg);
							break;
						case 909:
							playVideo9(settingsInfo81, imageMsg);
							break;
						// 1606 covers slots 81 to 96.
						case 1606:
							playVideo16(settingsInfo81, imageMsg);
							break;
						}
						break;
					case 82:
						settingsInfo82 = settingsInfo;
						if(isCreateNewConnect && settingsInfo82!=null && settingsInfo82.getType()!=null
								&& (Integer.valueOf(settingsInfo82.getType())==13 || Integer.valueOf(settingsInfo82.getType())==3)
								&& ((settingsInfo82.getIsDK_P2P()!=null && settingsInfo82.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo82.getType())==3 && settingsInfo82.getNVRUIDSelect()!=null && settingsInfo82.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 421:
							playVideo4(settingsInfo82, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo82, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo82, imageMsg);
							break;
						}
						break;
					case 83:
						settingsInfo83 = settingsInfo;
						if(isCreateNewConnect && settingsInfo83!=null && settingsInfo83.getType()!=null
								&& (Integer.valueOf(settingsInfo83.getType())==13 || Integer.valueOf(settingsInfo83.getType())==3)
								&& ((settingsInfo83.getIsDK_P2P()!=null && settingsInfo83.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo83.getType())==3 && settingsInfo83.getNVRUIDSelect()!=null && settingsInfo83.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 421:
							playVideo4(settingsInfo83, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo83, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo83, imageMsg);
							break;
						}
						break;
					case 84:
						settingsInfo84 = settingsInfo;
						if(isCreateNewConnect && settingsInfo84!=null && settingsInfo84.getType()!=null
								&& (Integer.valueOf(settingsInfo84.getType())==13 || Integer.valueOf(settingsInfo84.getType())==3)
								&& ((settingsInfo84.getIsDK_P2P()!=null && settingsInfo84.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo84.getType())==3 && settingsInfo84.getNVRUIDSelect()!=null && settingsInfo84.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 421:
							playVideo4(settingsInfo84, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo84, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo84, imageMsg);
							break;
						}
						break;
					case 85:
						settingsInfo85 = settingsInfo;
						if(isCreateNewConnect && settingsInfo85!=null && settingsInfo85.getType()!=null
								&& (Integer.valueOf(settingsInfo85.getType())==13 || Integer.valueOf(settingsInfo85.getType())==3)
								&& ((settingsInfo85.getIsDK_P2P()!=null && settingsInfo85.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo85.getType())==3 && settingsInfo85.getNVRUIDSelect()!=null && settingsInfo85.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 422:
							playVideo4(settingsInfo85, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo85, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo85, imageMsg);
							break;
						}
						break;
					case 86:
						settingsInfo86 = settingsInfo;
						if(isCreateNewConnect && settingsInfo86!=null && settingsInfo86.getType()!=null
								&& (Integer.valueOf(settingsInfo86.getType())==13 || Integer.valueOf(settingsInfo86.getType())==3)
								&& ((settingsInfo86.getIsDK_P2P()!=null && settingsInfo86.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo86.getType())==3 && settingsInfo86.getNVRUIDSelect()!=null && settingsInfo86.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 422:
							playVideo4(settingsInfo86, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo86, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo86, imageMsg);
							break;
						}
						break;
					case 87:
						settingsInfo87 = settingsInfo;
						if(isCreateNewConnect && settingsInfo87!=null && settingsInfo87.getType()!=null
								&& (Integer.valueOf(settingsInfo87.getType())==13 || Integer.valueOf(settingsInfo87.getType())==3)
								&& ((settingsInfo87.getIsDK_P2P()!=null && settingsInfo87.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo87.getType())==3 && settingsInfo87.getNVRUIDSelect()!=null && settingsInfo87.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 422:
							playVideo4(settingsInfo87, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo87, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo87, imageMsg);
							break;
						}
						break;
					case 88:
						settingsInfo88 = settingsInfo;
						if(isCreateNewConnect && settingsInfo88!=null && settingsInfo88.getType()!=null
								&& (Integer.valueOf(settingsInfo88.getType())==13 || Integer.valueOf(settingsInfo88.getType())==3)
								&& ((settingsInfo88.getIsDK_P2P()!=null && settingsInfo88.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo88.getType())==3 && settingsInfo88.getNVRUIDSelect()!=null && settingsInfo88.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 422:
							playVideo4(settingsInfo88, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo88, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo88, imageMsg);
							break;
						}
						break;
					case 89:
						settingsInfo89 = settingsInfo;
						if(isCreateNewConnect && settingsInfo89!=null && settingsInfo89.getType()!=null
								&& (Integer.valueOf(settingsInfo89.getType())==13 || Integer.valueOf(settingsInfo89.getType())==3)
								&& ((settingsInfo89.getIsDK_P2P()!=null && settingsInfo89.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo89.getType())==3 && settingsInfo89.getNVRUIDSelect()!=null && settingsInfo89.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 423:
							playVideo4(settingsInfo89, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo89, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo89, imageMsg);
							break;
						}
						break;
					case 90:
						settingsInfo90 = settingsInfo;
						if(isCreateNewConnect && settingsInfo90!=null && settingsInfo90.getType()!=null
								&& (Integer.valueOf(settingsInfo90.getType())==13 || Integer.valueOf(settingsInfo90.getType())==3)
								&& ((settingsInfo90.getIsDK_P2P()!=null && settingsInfo90.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo90.getType())==3 && settingsInfo90.getNVRUIDSelect()!=null && settingsInfo90.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 423:
							playVideo4(settingsInfo90, imageMsg);
							break;
						case 910:
							playVideo9(settingsInfo90, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo90, imageMsg);
							break;
						}
						break;
					case 91:
						settingsInfo91 = settingsInfo;
						if(isCreateNewConnect && settingsInfo91!=null && settingsInfo91.getType()!=null
								&& (Integer.valueOf(settingsInfo91.getType())==13 || Integer.valueOf(settingsInfo91.getType())==3)
								&& ((settingsInfo91.getIsDK_P2P()!=null && settingsInfo91.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo91.getType())==3 && settingsInfo91.getNVRUIDSelect()!=null && settingsInfo91.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 423:
							playVideo4(settingsInfo91, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo91, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo91, imageMsg);
							break;
						}
						break;
					case 92:
						settingsInfo92 = settingsInfo;
						if(isCreateNewConnect && settingsInfo92!=null && settingsInfo92.getType()!=null
								&& (Integer.valueOf(settingsInfo92.getType())==13 || Integer.valueOf(settingsInfo92.getType())==3)
								&& ((settingsInfo92.getIsDK_P2P()!=null && settingsInfo92.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo92.getType())==3 && settingsInfo92.getNVRUIDSelect()!=null && settingsInfo92.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 423:
							playVideo4(settingsInfo92, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo92, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo92, imageMsg);
							break;
						}
						break;
					case 93:
						settingsInfo93 = settingsInfo;
						if(isCreateNewConnect && settingsInfo93!=null && settingsInfo93.getType()!=null
								&& (Integer.valueOf(settingsInfo93.getType())==13 || Integer.valueOf(settingsInfo93.getType())==3)
								&& ((settingsInfo93.getIsDK_P2P()!=null && settingsInfo93.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo93.getType())==3 && settingsInfo93.getNVRUIDSelect()!=null && settingsInfo93.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 424:
							playVideo4(settingsInfo93, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo93, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo93, imageMsg);
							break;
						}
						break;
					case 94:
						settingsInfo94 = settingsInfo;
						if(isCreateNewConnect && settingsInfo94!=null && settingsInfo94.getType()!=null
								&& (Integer.valueOf(settingsInfo94.getType())==13 || Integer.valueOf(settingsInfo94.getType())==3)
								&& ((settingsInfo94.getIsDK_P2P()!=null && settingsInfo94.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo94.getType())==3 && settingsInfo94.getNVRUIDSelect()!=null && settingsInfo94.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 424:
							playVideo4(settingsInfo94, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo94, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo94, imageMsg);
							break;
						}
						break;
					case 95:
						settingsInfo95 = settingsInfo;
						if(isCreateNewConnect && settingsInfo95!=null && settingsInfo95.getType()!=null
								&& (Integer.valueOf(settingsInfo95.getType())==13 || Integer.valueOf(settingsInfo95.getType())==3)
								&& ((settingsInfo95.getIsDK_P2P()!=null && settingsInfo95.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo95.getType())==3 && settingsInfo95.getNVRUIDSelect()!=null && settingsInfo95.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 424:
							playVideo4(settingsInfo95, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo95, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo95, imageMsg);
							break;
						}
						break;
					case 96:
						settingsInfo96 = settingsInfo;
						if(isCreateNewConnect && settingsInfo96!=null && settingsInfo96.getType()!=null
								&& (Integer.valueOf(settingsInfo96.getType())==13 || Integer.valueOf(settingsInfo96.getType())==3)
								&& ((settingsInfo96.getIsDK_P2P()!=null && settingsInfo96.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo96.getType())==3 && settingsInfo96.getNVRUIDSelect()!=null && settingsInfo96.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 424:
							playVideo4(settingsInfo96, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo96, imageMsg);
							break;
						case 1606:
							playVideo16(settingsInfo96, imageMsg);
							break;
						}
						break;
					case 97:
						settingsInfo97 = settingsInfo;
						if(isCreateNewConnect && settingsInfo97!=null && settingsInfo97.getType()!=null
								&& (Integer.valueOf(settingsInfo97.getType())==13 || Integer.valueOf(settingsInfo97.getType())==3)
								&& ((settingsInfo97.getIsDK_P2P()!=null && settingsInfo97.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo97.getType())==3 && settingsInfo97.getNVRUIDSelect()!=null && settingsInfo97.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 425:
							playVideo4(settingsInfo97, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo97, imageMsg);
							break;
						// 1607 covers slots 97 to 112.
						case 1607:
							playVideo16(settingsInfo97, imageMsg);
							break;
						}
						break;
					case 98:
						settingsInfo98 = settingsInfo;
						if(isCreateNewConnect && settingsInfo98!=null && settingsInfo98.getType()!=null
								&& (Integer.valueOf(settingsInfo98.getType())==13 || Integer.valueOf(settingsInfo98.getType())==3)
								&& ((settingsInfo98.getIsDK_P2P()!=null && settingsInfo98.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo98.getType())==3 && settingsInfo98.getNVRUIDSelect()!=null && settingsInfo98.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 425:
							playVideo4(settingsInfo98, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo98, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo98, imageMsg);
							break;
						}
						break;
					case 99:
						settingsInfo99 = settingsInfo;
						if(isCreateNewConnect && settingsInfo99!=null && settingsInfo99.getType()!=null
								&& (Integer.valueOf(settingsInfo99.getType())==13 || Integer.valueOf(settingsInfo99.getType())==3)
								&& ((settingsInfo99.getIsDK_P2P()!=null && settingsInfo99.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo99.getType())==3 && settingsInfo99.getNVRUIDSelect()!=null && settingsInfo99.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 425:
							playVideo4(settingsInfo99, imageMsg);
							break;
						case 911:
							playVideo9(settingsInfo99, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo99, imageMsg);
							break;
						}
						break;
					case 100:
						settingsInfo100 = settingsInfo;
						if(isCreateNewConnect && settingsInfo100!=null && settingsInfo100.getType()!=null
								&& (Integer.valueOf(settingsInfo100.getType())==13 || Integer.valueOf(settingsInfo100.getType())==3)
								&& ((settingsInfo100.getIsDK_P2P()!=null && settingsInfo100.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo100.getType())==3 && settingsInfo100.getNVRUIDSelect()!=null && settingsInfo100.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 425:
							playVideo4(settingsInfo100, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo100, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo100, imageMsg);
							break;
						}
						break;
					case 101:
						settingsInfo101 = settingsInfo;
						if(isCreateNewConnect && settingsInfo101!=null && settingsInfo101.getType()!=null
								&& (Integer.valueOf(settingsInfo101.getType())==13 || Integer.valueOf(settingsInfo101.getType())==3)
								&& ((settingsInfo101.getIsDK_P2P()!=null && settingsInfo101.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo101.getType())==3 && settingsInfo101.getNVRUIDSelect()!=null && settingsInfo101.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 426:
							playVideo4(settingsInfo101, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo101, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo101, imageMsg);
							break;
						}
						break;
					case 102:
						settingsInfo102 = settingsInfo;
						if(isCreateNewConnect && settingsInfo102!=null && settingsInfo102.getType()!=null
								&& (Integer.valueOf(settingsInfo102.getType())==13 || Integer.valueOf(settingsInfo102.getType())==3)
								&& ((settingsInfo102.getIsDK_P2P()!=null && settingsInfo102.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo102.getType())==3 && settingsInfo102.getNVRUIDSelect()!=null && settingsInfo102.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 426:
							playVideo4(settingsInfo102, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo102, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo102, imageMsg);
							break;
						}
						break;
					case 103:
						settingsInfo103 = settingsInfo;
						if(isCreateNewConnect && settingsInfo103!=null && settingsInfo103.getType()!=null
								&& (Integer.valueOf(settingsInfo103.getType())==13 || Integer.valueOf(settingsInfo103.getType())==3)
								&& ((settingsInfo103.getIsDK_P2P()!=null && settingsInfo103.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo103.getType())==3 && settingsInfo103.getNVRUIDSelect()!=null && settingsInfo103.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 426:
							playVideo4(settingsInfo103, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo103, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo103, imageMsg);
							break;
						}
						break;
					case 104:
						settingsInfo104 = settingsInfo;
						if(isCreateNewConnect && settingsInfo104!=null && settingsInfo104.getType()!=null
								&& (Integer.valueOf(settingsInfo104.getType())==13 || Integer.valueOf(settingsInfo104.getType())==3)
								&& ((settingsInfo104.getIsDK_P2P()!=null && settingsInfo104.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo104.getType())==3 && settingsInfo104.getNVRUIDSelect()!=null && settingsInfo104.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 426:
							playVideo4(settingsInfo104, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo104, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo104, imageMsg);
							break;
						}
						break;
					case 105:
						settingsInfo105 = settingsInfo;
						if(isCreateNewConnect && settingsInfo105!=null && settingsInfo105.getType()!=null
								&& (Integer.valueOf(settingsInfo105.getType())==13 || Integer.valueOf(settingsInfo105.getType())==3)
								&& ((settingsInfo105.getIsDK_P2P()!=null && settingsInfo105.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo105.getType())==3 && settingsInfo105.getNVRUIDSelect()!=null && settingsInfo105.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 427:
							playVideo4(settingsInfo105, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo105, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo105, imageMsg);
							break;
						}
						break;
					case 106:
						settingsInfo106 = settingsInfo;
						if(isCreateNewConnect && settingsInfo106!=null && settingsInfo106.getType()!=null
								&& (Integer.valueOf(settingsInfo106.getType())==13 || Integer.valueOf(settingsInfo106.getType())==3)
								&& ((settingsInfo106.getIsDK_P2P()!=null && settingsInfo106.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo106.getType())==3 && settingsInfo106.getNVRUIDSelect()!=null && settingsInfo106.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 427:
							playVideo4(settingsInfo106, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo106, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo106, imageMsg);
							break;
						}
						break;
					case 107:
						settingsInfo107 = settingsInfo;
						if(isCreateNewConnect && settingsInfo107!=null && settingsInfo107.getType()!=null
								&& (Integer.valueOf(settingsInfo107.getType())==13 || Integer.valueOf(settingsInfo107.getType())==3)
								&& ((settingsInfo107.getIsDK_P2P()!=null && settingsInfo107.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo107.getType())==3 && settingsInfo107.getNVRUIDSelect()!=null && settingsInfo107.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 427:
							playVideo4(settingsInfo107, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo107, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo107, imageMsg);
							break;
						}
						break;
					case 108:
						settingsInfo108 = settingsInfo;
						if(isCreateNewConnect && settingsInfo108!=null && settingsInfo108.getType()!=null
								&& (Integer.valueOf(settingsInfo108.getType())==13 || Integer.valueOf(settingsInfo108.getType())==3)
								&& ((settingsInfo108.getIsDK_P2P()!=null && settingsInfo108.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo108.getType())==3 && settingsInfo108.getNVRUIDSelect()!=null && settingsInfo108.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 427:
							playVideo4(settingsInfo108, imageMsg);
							break;
						case 912:
							playVideo9(settingsInfo108, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo108, imageMsg);
							break;
						}
						break;
					case 109:
						settingsInfo109 = settingsInfo;
						if(isCreateNewConnect && settingsInfo109!=null && settingsInfo109.getType()!=null
								&& (Integer.valueOf(settingsInfo109.getType())==13 || Integer.valueOf(settingsInfo109.getType())==3)
								&& ((settingsInfo109.getIsDK_P2P()!=null && settingsInfo109.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo109.getType())==3 && settingsInfo109.getNVRUIDSelect()!=null && settingsInfo109.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 428:
							playVideo4(settingsInfo109, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo109, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo109, imageMsg);
							break;
						}
						break;
					case 110:
						settingsInfo110 = settingsInfo;
						if(isCreateNewConnect && settingsInfo110!=null && settingsInfo110.getType()!=null
								&& (Integer.valueOf(settingsInfo110.getType())==13 || Integer.valueOf(settingsInfo110.getType())==3)
								&& ((settingsInfo110.getIsDK_P2P()!=null && settingsInfo110.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo110.getType())==3 && settingsInfo110.getNVRUIDSelect()!=null && settingsInfo110.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 428:
							playVideo4(settingsInfo110, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo110, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo110, imageMsg);
							break;
						}
						break;
					case 111:
						settingsInfo111 = settingsInfo;
						if(isCreateNewConnect && settingsInfo111!=null && settingsInfo111.getType()!=null
								&& (Integer.valueOf(settingsInfo111.getType())==13 || Integer.valueOf(settingsInfo111.getType())==3)
								&& ((settingsInfo111.getIsDK_P2P()!=null && settingsInfo111.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo111.getType())==3 && settingsInfo111.getNVRUIDSelect()!=null && settingsInfo111.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 428:
							playVideo4(settingsInfo111, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo111, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo111, imageMsg);
							break;
						}
						break;
					case 112:
						settingsInfo112 = settingsInfo;
						if(isCreateNewConnect && settingsInfo112!=null && settingsInfo112.getType()!=null
								&& (Integer.valueOf(settingsInfo112.getType())==13 || Integer.valueOf(settingsInfo112.getType())==3)
								&& ((settingsInfo112.getIsDK_P2P()!=null && settingsInfo112.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo112.getType())==3 && settingsInfo112.getNVRUIDSelect()!=null && settingsInfo112.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 428:
							playVideo4(settingsInfo112, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo112, imageMsg);
							break;
						case 1607:
							playVideo16(settingsInfo112, imageMsg);
							break;
						}
						break;
					case 113:
						settingsInfo113 = settingsInfo;
						if(isCreateNewConnect && settingsInfo113!=null && settingsInfo113.getType()!=null
								&& (Integer.valueOf(settingsInfo113.getType())==13 || Integer.valueOf(settingsInfo113.getType())==3)
								&& ((settingsInfo113.getIsDK_P2P()!=null && settingsInfo113.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo113.getType())==3 && settingsInfo113.getNVRUIDSelect()!=null && settingsInfo113.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 429:
							playVideo4(settingsInfo113, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo113, imageMsg);
							break;
						// 1608 covers slots 113 to 128, the last 16-view value.
						case 1608:
							playVideo16(settingsInfo113, imageMsg);
							break;
						}
						break;
					case 114:
						settingsInfo114 = settingsInfo;
						if(isCreateNewConnect && settingsInfo114!=null && settingsInfo114.getType()!=null
								&& (Integer.valueOf(settingsInfo114.getType())==13 || Integer.valueOf(settingsInfo114.getType())==3)
								&& ((settingsInfo114.getIsDK_P2P()!=null && settingsInfo114.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo114.getType())==3 && settingsInfo114.getNVRUIDSelect()!=null && settingsInfo114.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 429:
							playVideo4(settingsInfo114, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo114, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo114, imageMsg);
							break;
						}
						break;
					case 115:
						settingsInfo115 = settingsInfo;
						if(isCreateNewConnect && settingsInfo115!=null && settingsInfo115.getType()!=null
								&& (Integer.valueOf(settingsInfo115.getType())==13 || Integer.valueOf(settingsInfo115.getType())==3)
								&& ((settingsInfo115.getIsDK_P2P()!=null && settingsInfo115.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo115.getType())==3 && settingsInfo115.getNVRUIDSelect()!=null && settingsInfo115.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 429:
							playVideo4(settingsInfo115, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo115, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo115, imageMsg);
							break;
						}
						break;
					case 116:
						settingsInfo116 = settingsInfo;
						if(isCreateNewConnect && settingsInfo116!=null && settingsInfo116.getType()!=null
								&& (Integer.valueOf(settingsInfo116.getType())==13 || Integer.valueOf(settingsInfo116.getType())==3)
								&& ((settingsInfo116.getIsDK_P2P()!=null && settingsInfo116.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo116.getType())==3 && settingsInfo116.getNVRUIDSelect()!=null && settingsInfo116.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 429:
							playVideo4(settingsInfo116, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo116, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo116, imageMsg);
							break;
						}
						break;
					case 117:
						settingsInfo117 = settingsInfo;
						if(isCreateNewConnect && settingsInfo117!=null && settingsInfo117.getType()!=null
								&& (Integer.valueOf(settingsInfo117.getType())==13 || Integer.valueOf(settingsInfo117.getType())==3)
								&& ((settingsInfo117.getIsDK_P2P()!=null && settingsInfo117.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo117.getType())==3 && settingsInfo117.getNVRUIDSelect()!=null && settingsInfo117.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 430:
							playVideo4(settingsInfo117, imageMsg);
							break;
						case 913:
							playVideo9(settingsInfo117, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo117, imageMsg);
							break;
						}
						break;
					case 118:
						settingsInfo118 = settingsInfo;
						if(isCreateNewConnect && settingsInfo118!=null && settingsInfo118.getType()!=null
								&& (Integer.valueOf(settingsInfo118.getType())==13 || Integer.valueOf(settingsInfo118.getType())==3)
								&& ((settingsInfo118.getIsDK_P2P()!=null && settingsInfo118.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo118.getType())==3 && settingsInfo118.getNVRUIDSelect()!=null && settingsInfo118.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 430:
							playVideo4(settingsInfo118, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo118, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo118, imageMsg);
							break;
						}
						break;
					case 119:
						settingsInfo119 = settingsInfo;
						if(isCreateNewConnect && settingsInfo119!=null && settingsInfo119.getType()!=null
								&& (Integer.valueOf(settingsInfo119.getType())==13 || Integer.valueOf(settingsInfo119.getType())==3)
								&& ((settingsInfo119.getIsDK_P2P()!=null && settingsInfo119.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo119.getType())==3 && settingsInfo119.getNVRUIDSelect()!=null && settingsInfo119.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 430:
							playVideo4(settingsInfo119, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo119, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo119, imageMsg);
							break;
						}
						break;
					case 120:
						settingsInfo120 = settingsInfo;
						if(isCreateNewConnect && settingsInfo120!=null && settingsInfo120.getType()!=null
								&& (Integer.valueOf(settingsInfo120.getType())==13 || Integer.valueOf(settingsInfo120.getType())==3)
								&& ((settingsInfo120.getIsDK_P2P()!=null && settingsInfo120.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo120.getType())==3 && settingsInfo120.getNVRUIDSelect()!=null && settingsInfo120.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 430:
							playVideo4(settingsInfo120, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo120, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo120, imageMsg);
							break;
						}
						break;
					case 121:
						settingsInfo121 = settingsInfo;
						if(isCreateNewConnect && settingsInfo121!=null && settingsInfo121.getType()!=null
								&& (Integer.valueOf(settingsInfo121.getType())==13 || Integer.valueOf(settingsInfo121.getType())==3)
								&& ((settingsInfo121.getIsDK_P2P()!=null && settingsInfo121.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo121.getType())==3 && settingsInfo121.getNVRUIDSelect()!=null && settingsInfo121.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 431:
							playVideo4(settingsInfo121, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo121, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo121, imageMsg);
							break;
						}
						break;
					case 122:
						settingsInfo122 = settingsInfo;
						if(isCreateNewConnect && settingsInfo122!=null && settingsInfo122.getType()!=null
								&& (Integer.valueOf(settingsInfo122.getType())==13 || Integer.valueOf(settingsInfo122.getType())==3)
								&& ((settingsInfo122.getIsDK_P2P()!=null && settingsInfo122.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo122.getType())==3 && settingsInfo122.getNVRUIDSelect()!=null && settingsInfo122.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 431:
							playVideo4(settingsInfo122, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo122, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo122, imageMsg);
							break;
						}
						break;
					case 123:
						settingsInfo123 = settingsInfo;
						if(isCreateNewConnect && settingsInfo123!=null && settingsInfo123.getType()!=null
								&& (Integer.valueOf(settingsInfo123.getType())==13 || Integer.valueOf(settingsInfo123.getType())==3)
								&& ((settingsInfo123.getIsDK_P2P()!=null && settingsInfo123.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo123.getType())==3 && settingsInfo123.getNVRUIDSelect()!=null && settingsInfo123.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 431:
							playVideo4(settingsInfo123, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo123, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo123, imageMsg);
							break;
						}
						break;
					case 124:
						settingsInfo124 = settingsInfo;
						if(isCreateNewConnect && settingsInfo124!=null && settingsInfo124.getType()!=null
								&& (Integer.valueOf(settingsInfo124.getType())==13 || Integer.valueOf(settingsInfo124.getType())==3)
								&& ((settingsInfo124.getIsDK_P2P()!=null && settingsInfo124.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo124.getType())==3 && settingsInfo124.getNVRUIDSelect()!=null && settingsInfo124.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 431:
							playVideo4(settingsInfo124, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo124, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo124, imageMsg);
							break;
						}
						break;
					case 125:
						settingsInfo125 = settingsInfo;
						if(isCreateNewConnect && settingsInfo125!=null && settingsInfo125.getType()!=null
								&& (Integer.valueOf(settingsInfo125.getType())==13 || Integer.valueOf(settingsInfo125.getType())==3)
								&& ((settingsInfo125.getIsDK_P2P()!=null && settingsInfo125.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo125.getType())==3 && settingsInfo125.getNVRUIDSelect()!=null && settingsInfo125.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						// 432 covers slots 125 to 128, the last 4-view value.
						case 432:
							playVideo4(settingsInfo125, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo125, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo125, imageMsg);
							break;
						}
						break;
					case 126:
						settingsInfo126 = settingsInfo;
						if(isCreateNewConnect && settingsInfo126!=null && settingsInfo126.getType()!=null
								&& (Integer.valueOf(settingsInfo126.getType())==13 || Integer.valueOf(settingsInfo126.getType())==3)
								&& ((settingsInfo126.getIsDK_P2P()!=null && settingsInfo126.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo126.getType())==3 && settingsInfo126.getNVRUIDSelect()!=null && settingsInfo126.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 432:
							playVideo4(settingsInfo126, imageMsg);
							break;
						case 914:
							playVideo9(settingsInfo126, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo126, imageMsg);
							break;
						}
						break;
					case 127:
						settingsInfo127 = settingsInfo;
						if(isCreateNewConnect && settingsInfo127!=null && settingsInfo127.getType()!=null
								&& (Integer.valueOf(settingsInfo127.getType())==13 || Integer.valueOf(settingsInfo127.getType())==3)
								&& ((settingsInfo127.getIsDK_P2P()!=null && settingsInfo127.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo127.getType())==3 && settingsInfo127.getNVRUIDSelect()!=null && settingsInfo127.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 432:
							playVideo4(settingsInfo127, imageMsg);
							break;
						// 915 covers only slots 127 and 128, because the range stops at 128.
						case 915:
							playVideo9(settingsInfo127, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo127, imageMsg);
							break;
						}
						break;
					case 128:
						settingsInfo128 = settingsInfo;
						if(isCreateNewConnect && settingsInfo128!=null && settingsInfo128.getType()!=null
								&& (Integer.valueOf(settingsInfo128.getType())==13 || Integer.valueOf(settingsInfo128.getType())==3)
								&& ((settingsInfo128.getIsDK_P2P()!=null && settingsInfo128.getIsDK_P2P().equals("Y"))
										|| (Integer.valueOf(settingsInfo128.getType())==3 && settingsInfo128.getNVRUIDSelect()!=null && settingsInfo128.getNVRUIDSelect().equals("0"))))
							break;
						switch (channelType) {
						case 432:
							playVideo4(settingsInfo128, imageMsg);
							break;
						case 915:
							playVideo9(settingsInfo128, imageMsg);
							break;
						case 1608:
							playVideo16(settingsInfo128, imageMsg);
							break;
						}
						break;
					// imageMsg values outside 1..128 store nothing, and settingsInfo is left as
					// the only reference to this slot's object.
					default:
						break;
					}
				}
	
			}else{
				// A slot with no saved entry is cleared only when the flag is set. The log tag
				// names the slot index.
				if(isReseumetShowBtn){
					Log.i("clearView","clearView("+i+")");
					clearView(i);	
				}
				// This parses the same string as above and throws on a non-numeric value.
				channelType = Integer.valueOf(m_strChannelType);
				// Every channelType value that triggers playback above is 401 or more, so this
				// reset never runs while one of those grid values is selected. With a value of 128
				// or less, every empty slot clears the host text, closes the setting button,
				// leaves PTZ and drops settingsInfoSpinner.
				if(channelType <= 128){
					textViewHost.setText("");
                    this.closeSettingBtn();
                    this.exitPTZ();
    				settingsInfoSpinner = null;
				}
			}
		}
		// The status section runs at the end of every call, including the nested single-slot
		// calls. It is skipped when there are no entries or while iReconnectForThread is true.
		if(VacronViewerActivity.HP_aryDRDeviceWin.size()>0&&(!iReconnectForThread)) {
			Iterator<String> iter_DR; 
			iter_DR = VacronViewerActivity.HP_aryDRDeviceWin.keySet().iterator(); 
			HashMap<String, Object> map;
			DRP2PDevice dRdevice;
			while (iter_DR.hasNext()) { 
				nameMsg = iter_DR.next(); 
				dRdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(nameMsg);
				// The channel-to-id map is overwritten entry by entry, so when two devices share a
				// channel the one iterated last wins.
				VacronViewerActivity.HP_aryDRDeviceCH.put(dRdevice.channel,dRdevice.did);
				// A device id seen for the first time gets a new record marked "N". A known id
				// keeps its current ISLINK value, and only its device data is replaced.
				if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(dRdevice.did)==null){
					map = new HashMap<>();
					map.put("DRDATA", dRdevice);
					map.put("ISLINK", "N");
					VacronViewerActivity.HP_aryDRDeviceIsLink.put(dRdevice.did, map);
				}else{
					VacronViewerActivity.HP_aryDRDeviceIsLink.get(dRdevice.did).put("DRDATA", dRdevice);
				}
			} 
			// The old thread is closed and dropped before the new one starts, so only the thread
			// started here stays referenced.
			if(dr_ContactsStateThrea!=null){
				dr_ContactsStateThrea.closeThread();
				dr_ContactsStateThrea = null;
			}
			// A new thread is started on every pass through this section, even when the device
			// list has not changed.
			dr_ContactsStateThrea = new DRContactsStateThread();
			dr_ContactsStateThrea.start();
		}
	}
}
