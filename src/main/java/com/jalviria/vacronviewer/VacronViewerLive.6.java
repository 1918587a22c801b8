package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalviria.vacronviewer.util.SaveSetData;

/**
 * Live view activity. The methods here decide which control buttons are shown or hidden
 * for the selected camera slot.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
	private ImageButton ib_Talk;//麥克風
	private ImageButton ib_Control;//控制
	
	ImageButton buttonplaystop;//播放停止
	ImageButton btnMAP;
	
	/**
	 * Record button visibility only; the caller's result is always true.
	 */
	private boolean showRecodeBtn(final boolean iShow)
	{
		if(iShow)
			tbRec.setVisibility(View.VISIBLE);
		else
		{
			tbRec.setVisibility(View.GONE);
		}
		
		return true;
	}
	
	//顯示地圖按鈕
	private boolean showMAPbtn(SettingsInfo currSettingsInfo)
	{
		// Returns false on null settings, leaving the map button unchanged.
		if (currSettingsInfo != null)
		{
			//*確認欄位是不空的*/
			if (currSettingsInfo.getName() != null && !currSettingsInfo.getName().equals(""))
				btnMAP.setVisibility(View.VISIBLE);
			else
				btnMAP.setVisibility(View.INVISIBLE);
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//顯示PTZ按鈕
	private boolean showPTZBtn(SettingsInfo currSettingsInfo)
	{
		// *確認欄位是不空的*/
		if (currSettingsInfo.getName() != null && !currSettingsInfo.getName().equals("")) 
			buttonGotoPTZ.setVisibility(View.VISIBLE);
		else
		{
			//* 關閉ptz 視窗 */
			exitPTZ(); 
			buttonGotoPTZ.setVisibility(View.INVISIBLE);
		}
		
		return true;
	}
	
	//顯示talkback按鈕
	private boolean showTalkBtn(SettingsInfo currSettingsInfo)
	{
		// 確認欄位是不空的
		if (currSettingsInfo.getName() != null && !currSettingsInfo.getName().equals(""))
			ib_Talk.setVisibility(View.VISIBLE);
		else
			ib_Talk.setVisibility(View.INVISIBLE);
		
		return true;
	}
	
	//顯示control按鈕 
	private boolean showControlBtn(SettingsInfo currSettingsInfo)
	{
		//確認欄位是不空的
		if (currSettingsInfo.getName() != null && !currSettingsInfo.getName().equals(""))
			ib_Control.setVisibility(View.VISIBLE);
		else
		{
			// An open control view is closed before its button is hidden.
			exitControl();
			ib_Control.setVisibility(View.INVISIBLE);
		}
		return true;
	}




	//顯示GMTalk按鈕
	private boolean showGMSTalkbtn(SettingsInfo currSettingsInfo) {
		if (currSettingsInfo != null) {
			//*確認欄位是不空的*/
			if (currSettingsInfo.getName() != null && !currSettingsInfo.getName().equals(""))
				layoutPlayControlRow6.setVisibility(View.VISIBLE);
			else
				layoutPlayControlRow6.setVisibility(View.GONE);

			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Re-shows only the controls that suit the selected slot's device type. It returns false while
	 * a reconnect is running, or when any step throws.
	 */
	private boolean showSettingBtn(SettingsInfo currSettingsInfo,int iSelectNo) 
	{
		// These are stored before the reconnect check, so the selection is kept even when the
		// method returns false.
		currSelectImageViewNo = iSelectNo;
		this.currSettingsInfo = currSettingsInfo;
		if(iReconnectForThread)
		{
			return false;
		}
		else
		{ 
			// Reset first: the settings buttons are closed and PTZ is exited, so each case below
			// only has to show its own buttons.
			showRecodeBtn(true);
			closeSettingBtn(); 
			exitPTZ(); 
			Log.i("關閉按鈕","關閉按鈕"); 
			String strName = currSettingsInfo.getName(); 
			if (strName != null)
				 m_strName = strName;
			
			try 
			{ 
				saveSetData.getFile(iSelectNo);
				boolean getFileName = saveSetData.getFileName();
				// If no saved data exists for the slot, the reset state stays and the method still
				// returns true.
				if (getFileName) 
				{
					// 顯示hostName
					textViewHost.setText(currSettingsInfo.getName() + "-"
							+ "CH" + (saveSetData.getShowChannel() + 1));
					// The saved channel is zero-based, so a stored 0 shows as "CH1".
					currChannel = saveSetData.getShowChannel() + 1;
							
					// A type that is not numeric throws here and ends in the catch, which returns
					// false.
					int iType = Integer
							.valueOf(currSettingsInfo.getType());
					switch (iType) 
					{
							case 1:
							{
								// RTSP and DR DVR devices leave the PTZ button hidden from the
								// reset above.
								String isRtsp = currSettingsInfo.getIsRtsp();
								
								// RTSP 與 DR DVR 不顯示PTZ按鈕
								if (isRtsp.equals("Y"))
								{
								}
								else
								{
									if (currSettingsInfo.getIsDR_DVR().equals("Y"))
									{
									}
									else
										showPTZBtn(currSettingsInfo);
								} 
								break;
							} 
							case 2://GMS
							{
								saveSetData.getFile(iSelectNo);
								getFileName = saveSetData.getFileName();
								if (getFileName) 
								{
									if (saveSetData.getDevice() != "")
									{
										m_strName = strName + "_"
												+ saveSetData.getDevice();
										currChannel = saveSetData
												.getShowChannel() + 1;
										textViewHost.setText(currSettingsInfo
												.getName()
												+ "-"
												+ saveSetData.getDevice()
												+ "-"
												+ "CH"
												+ (saveSetData
														.getShowChannel() + 1));
									}
									// The channel is stored zero-based, unlike currChannel; a
									// saved 0 gives "0" here and currChannel 1.
									SettingsInfo.setChannel(
											String.valueOf(saveSetData.getShowChannel()));
									currSettingsInfo.setVehicleID(String
											.valueOf(saveSetData.getVehicle()));
									currSettingsInfo.setDeviceID(String
											.valueOf(saveSetData.getDevice()));
									currSettingsInfo.getDeviceID();
									currSettingsInfo.getVehicleID();
									//顯示地圖按鈕
									showMAPbtn(currSettingsInfo);
									//顯示PTZ按鈕
									showPTZBtn(currSettingsInfo);
									//顯示GMSTalkbtn對講機
									showGMSTalkbtn(currSettingsInfo);
								}
								break;
							}
							case 3:
							{
								if(Integer.valueOf(currSettingsInfo.getType()) == 3 &&
										currSettingsInfo.getNVRUIDSelect() != null &&
										currSettingsInfo.getNVRUIDSelect().equals("0"))
								{
									closeSettingBtn();
								}
								else
								{
									
									showPTZBtn(currSettingsInfo);
									showControlBtn(currSettingsInfo);
								}
								
								break;
							}
							case 4:
							{
								// PTZ and talk are shown only when "1" is selected; other values
								// keep the reset state.
								if(currSettingsInfo.getNVRUIDSelect().equals("1"))
								{
									showPTZBtn(currSettingsInfo);
									showTalkBtn(currSettingsInfo);
								}
								
								break;
							}
							case 5:
							{
								showPTZBtn(currSettingsInfo);
		
								break;
							}
							case 11:
							{
								saveSetData.getFile(iSelectNo);
								getFileName = saveSetData.getFileName();
								if (getFileName) 
								{
									if (saveSetData.getDevice() != "")
									{
										m_strName = strName + "_"
												+ saveSetData.getDevice();
										currChannel = saveSetData
												.getShowChannel() + 1;
										textViewHost.setText(currSettingsInfo
												.getName()
												+ "-"
												+ saveSetData.getDevice());
									}
								}
								//顯示PTZ按鈕
								showPTZBtn(currSettingsInfo);
								break;
							}
							case 13:
							{
								if(currSettingsInfo.getIsDK_P2P() != null && currSettingsInfo.getIsDK_P2P().equals("N"))
									showPTZBtn(currSettingsInfo);
								else
								{
									closeSettingBtn();
								}
								break;
							}
								default:
							{
								closeSettingBtn();
								Log.i("default","關閉按鈕"); 
							}
					}

					// && binds before ||, so this means either type 13 with DK_P2P "Y", or type 3
					// with NVRUIDSelect "0". A null DK_P2P on type 13 still shows both buttons.
					if(Integer.valueOf(currSettingsInfo.getType()) == 13 &&
							currSettingsInfo.getIsDK_P2P() != null && currSettingsInfo.getIsDK_P2P().equals("Y") || 
							Integer.valueOf(currSettingsInfo.getType()) == 3 &&
							currSettingsInfo.getNVRUIDSelect() != null &&
							currSettingsInfo.getNVRUIDSelect().equals("0"))
					{
						tbRec.setVisibility(View.GONE);
						buttonplaystop.setVisibility(View.GONE);  // 隱藏錄影、播放停止鈕
					}
					else
					{
						tbRec.setVisibility(View.VISIBLE);
						buttonplaystop.setVisibility(View.VISIBLE);
					}
				}
				return true;
			} 
			catch (Exception e) 
			{ 
				e.getStackTrace(); 
				Log.i("Error", "顯示附加按鍵錯誤" + e.getMessage());
				Log.i("Error", "顯示附加按鍵錯誤showSettingBtn()");
				return false; 
			} 
		}
	}
	
	RelativeLayout layoutPlayControlRow6;// gmstalk layout
	
	SaveSetData saveSetData;

	boolean iReconnectForThread = false;
	
	String m_strName = "";
    int currChannel = 0;

	int currSelectImageViewNo; // 現在選取的影像
	SettingsInfo currSettingsInfo = null; // 現在選取的設定dvr資訊

	ImageButton tbRec;
	TextView textViewHost; //顯示host name
	ImageButton buttonGotoPTZ;
}
