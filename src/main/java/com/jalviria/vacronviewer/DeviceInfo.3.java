package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.jalviria.vacronviewer.scan.CaptureActivity;
import com.jalviria.vacronviewer.util.Util;

public class DeviceInfo extends Activity {
	EditText editTextName;
	EditText editTextIP;
	EditText editTextDisplayPort;
	EditText editTextCmdPort;
	EditText editTextAcc;
	EditText editTextPwd;
	EditText editTextAllChannel;
	EditText editTextUID;
	EditText editTextDeviceId;
	TextView gcm;
	ToggleButton gcmbtn;
	ToggleButton toggleButtonOpenDeviceId;
	String sIsOnClinkOpenDeviceId="0";
	ToggleButton toggleButtonOpenAudio;
	String sIsOnClinkOpenAudio;
	RadioGroup rgTypes;
	RadioButton rbTypeWinNVR;
	RadioButton rbTypeNVR;
	RadioButton rbTypeDVR48;
	RadioButton rbType1648;
	RadioButton rbTypePC200;
	RadioButton rbTypeCloud;
	RadioButton rbTypeLEXCard;
	RadioButton rbTypeNK100;
	RadioButton rbTypeDXDVR;
	RadioButton rbTypeVehicle;
	RadioButton rbTypeDKDVR;
	RadioButton rbTypeccHDtv;
	RadioButton rbTypeVacron4G;
	RadioButton rbTypeIPCam;
	String name="";
	boolean bAdd=true;
	SettingsInfo settingsInfo;
	boolean NVRPushFunc=false;
	boolean DXPushFunc=false;
	boolean IPCAMPushFunc=false;
	boolean WINNVRPushFunc=false;
	
	ToggleButton tbMainStream=null;
	boolean isIPSearchData=false;
	RadioButton rbUID=null;
	RadioButton rbServerIP=null;
	EditText etHttpPort=null;
	Button btnScan=null;
	String QRCodeValue;
	
	boolean bIsScanRtn=false;
	private String[] sMACAddress;
	boolean isFristLoad;
	RadioGroup rgMapTypes;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
        // Request code 2 belongs to the camera permission; an empty result or a denial does
        // nothing.
        case 2:// camera permission requested for QR code scanning
        		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        		{  
        			// Disabling the button prevents a second scanner launch before the activity
        			// resumes.
        			btnScan.setEnabled(false);
					Intent openCameraIntent = new Intent(this, CaptureActivity.class);
					startActivityForResult(openCameraIntent, 1);
					// This flag stops onResume from reloading the form when the scanner returns.
					bIsScanRtn=true;
                }
                break;
        	
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		regFileter();
		
		// This runs on every resume, including the return from the scanner, so any state it resets
		// is reset then as well.
		Util.bLiveIsRunningForTUTK=true;
		Util.clearALL_alTUTK_Connect_Data();
		
		// The scan button is disabled while the scanner is open and enabled again here when the
		// activity comes back.
		btnScan.setEnabled(true);
		
		// When returning from a scan the form is not reloaded. Android delivers onActivityResult
		// before onResume, so the scanned UID written there would otherwise be overwritten by the
		// defaults or stored values below.
		if(!bIsScanRtn)
		{
			// Unless the data came from an IP search, the form starts as a DK DVR with the default
			// channel list. Each button is also set directly so that only DK DVR ends up checked.
			if(!isIPSearchData)
			{
				editTextAllChannel.setText(this.getResources().getString(R.string.default_chlnvr));
				
				rgTypes.clearCheck();
				rgTypes.check(R.id.radioButtondkdvr);
				rbTypeDXDVR.setChecked(false);
				rbTypeDVR48 .setChecked(false);
				rbTypeVehicle .setChecked(false);
				rbTypeIPCam .setChecked(false);
				rbTypeNVR .setChecked(false);
				rbTypePC200 .setChecked(false);
				rbTypeCloud .setChecked(false);
				rbTypeLEXCard .setChecked(false);
				rbTypeNK100 .setChecked(false);
				rbTypeWinNVR .setChecked(false);
				rbType1648 .setChecked(false);
				rbTypeDKDVR .setChecked(true);
				rbTypeccHDtv .setChecked(false);
				rbTypeVacron4G .setChecked(false);
			}
			// When editing an existing device, the stored settings replace the defaults set above.
			if (!bAdd) {
				
				try {
					String type = settingsInfo.getType();
					// push setting of a DX DVR, checked again below
					String dxGcm = "";
					if (type != null) {
						// A type that is not numeric throws here. The outer catch then logs it,
						// and name, IP, ports, account and channels are left unloaded.
						int i=Integer.valueOf(type);
							switch(i) {
								case 1: {
									// DVR
									rgTypes.check(R.id.radioButtonDVR48);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									 
									 
									break;
								}
								case 2: {
									// Car System Ver
									rgTypes.check(R.id.radioButtonVehicle);
									
									//载入地图种类值(百度地图 or Google地图)
									String sUseBaiduMap = settingsInfo.getUseBaiduMap();
									// Only "Y", in any case, selects the Baidu map; null or any
									// other value selects the Google map.
									if(sUseBaiduMap!=null && sUseBaiduMap.equalsIgnoreCase("Y")){
										rgMapTypes.check(R.id.rbBaiduMap);
									}else{
										rgMapTypes.check(R.id.rbGoogleMap);
									}
									
									if(type!=null)
									{
										int stype=Integer.valueOf(type);
										switch(stype){
											case 0:
												sIsOnClinkOpenDeviceId="0";
												toggleButtonOpenDeviceId.setChecked(false);
												editTextDeviceId.setEnabled(false);
												break;
											case 1:
												sIsOnClinkOpenDeviceId="1";
												toggleButtonOpenDeviceId.setChecked(true);
												editTextDeviceId.setEnabled(true);
												if(settingsInfo.getVehicleID()!=null){
													editTextDeviceId.setText(settingsInfo.getVehicleID());
												}
												break;
										}
									}
									
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
								
									String gcm=settingsInfo.getGcm();
									Log.i("TAG", "gcm:"+gcm);
									if(gcm!=null){
										if(gcm.equals("Y")){
											gcmbtn.setChecked(true);
										}else{
											gcmbtn.setChecked(false);
										}
									}else{
										gcmbtn.setChecked(false);
									}
									
									break;
								}
								case 3: {
									// IPCam TI
									rgTypes.check(R.id.radioButtonIPCamTI);
									break;
								}
								case 4: {
									// NVR TI
									rgTypes.check(R.id.radioButtonNVRTI);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									 
									break;
								}
								case 5: {
									// DX DVR
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									
									// For a DX DVR a missing DX push value turns the push toggle
									// on, while the other types default it to off. The type button
									// is checked in every branch.
									dxGcm=settingsInfo.getDXGcm();
									Log.i("TAG", "gcm:"+dxGcm);
									if(dxGcm!=null){
										if(dxGcm.equals("Y")){
											gcmbtn.setChecked(true);
											rgTypes.check(R.id.radioButtonDX_DVR);
										}else{
											gcmbtn.setChecked(false);
											rgTypes.check(R.id.radioButtonDX_DVR);
										}
									}else{
										gcmbtn.setChecked(true);
										rgTypes.check(R.id.radioButtonDX_DVR);
									}
									break;
								}
								case 6: {
									// PC200TI
									rgTypes.check(R.id.radioButtonPC200TI);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									break;
								}
								case 7: {
									rgTypes.check(R.id.radioButtonCloud);
									break;
								}
								case 8: {
									rgTypes.check(R.id.radioButtonLEXCard);
									break;
								}
								case 9: {
									rgTypes.check(R.id.radioButtonNK100);
									break;
								}
								case 10: {
									rgTypes.check(R.id.radioButtonccHDtv);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									break;
								}
								case 11: {
									rgTypes.check(R.id.radioButtonWinNVR);
									break;
								}
								case 12: {
									rgTypes.check(R.id.radioButton1648);
									break;
								}
								case 13: {
									// DK DVR
									rgTypes.check(R.id.radioButtondkdvr);
									String IsClickAudio = settingsInfo.getIsClickAudio();
									if (IsClickAudio != null) {
										if (IsClickAudio.equals("play")) {
											toggleButtonOpenAudio.setChecked(true);
											sIsOnClinkOpenAudio = "play";
										} else {
											toggleButtonOpenAudio.setChecked(false);
											sIsOnClinkOpenAudio = "stop";
										}
									} else {
										toggleButtonOpenAudio.setChecked(false);
										sIsOnClinkOpenAudio = "stop";
									}
									break;
								}
								case 14: {
									// getType = 14 
									rgTypes.check(R.id.radioButton4G);
									break;
								}
								// An unknown type number falls back to DX DVR, as does a null
								// type.
								default:
									rgTypes.check(R.id.radioButtonDX_DVR);
									break;
							}
					}else{
						rgTypes.check(R.id.radioButtonDX_DVR);
					}

					String name = settingsInfo.getName();
					if(name!=null)
						editTextName.setText(name);

					String IP=settingsInfo.getIP();
					Log.i("IP", IP);
					if(IP!=null)
						editTextIP.setText(IP);

					String port=settingsInfo.getPort();
					Log.i("Port", port);
					if(port!=null)
						editTextDisplayPort.setText(port);
					String cmdport=settingsInfo.getCmdPort();
					Log.i("CmdPort", cmdport);
					if(cmdport!=null)
						editTextCmdPort.setText(cmdport);

					String acc=settingsInfo.getUserAccount();
					Log.i("UserAccount", acc);
					if(acc!=null)
						editTextAcc.setText(acc);

					String pwd=settingsInfo.getUserPassword();
					if(pwd!=null)
						editTextPwd.setText(pwd);

					String allchannel=settingsInfo.getSelectChannel();
					Log.i("SelectChannel", allchannel);
					if(allchannel!=null)
						editTextAllChannel.setText(allchannel);
					else{
						nullAllChannel();
					}

					// If the type is null, Integer.valueOf throws here, so the name and connection
					// fields are loaded but push and main stream settings are not.
					type=settingsInfo.getType();
					// Types 4, 10 and 13 share the NVR push handling, which is driven by the
					// generic Gcm value.
					if(Integer.valueOf(type)==4 || Integer.valueOf(type)==10 || Integer.valueOf(type)==13){
						String isGCM=settingsInfo.getGcm();
						if(isGCM!=null){
							if(isGCM.equals("Y")){
								gcmbtn.setChecked(true);
								NVRPushFunc=true;
								if(settingsInfo.getNVRMACAddress()!=null){
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is not null!!");
									// Stored MAC addresses are one string joined with "@@"; for
									// example "A@@B" splits into two entries.
									sMACAddress=settingsInfo.getNVRMACAddress().split("@@");
									for(int k=0;k<sMACAddress.length;k++){
										Log.i("TAG", "Resume sMACAddress["+k+"]:"+sMACAddress[k]);
									}
								}else{
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is null!!");
								}							
							}else{
								gcmbtn.setChecked(false);
								NVRPushFunc=false;
								// The push capability is only checked when both IP and display
								// port are filled and the NVR or DK DVR button is checked.
								if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
									if(rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()){
										checkNVRPushFunc();
									}
								}
								// A UID selection of "0" means UID mode, and the push check runs
								// again once the stored UID is in the field.
								if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
									rbUID.setChecked(true);
									rbServerIP.setChecked(false);
									if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
										editTextUID.setText(settingsInfo.getUID());
										checkNVRPushFunc();
									}
									
								}
								
							}
						}else{
							gcmbtn.setChecked(false);
							NVRPushFunc=false;
							if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
								if(rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()){
									checkNVRPushFunc();
								}
							}
							if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
								rbUID.setChecked(true);
								rbServerIP.setChecked(false);
								if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
									editTextUID.setText(settingsInfo.getUID());
									checkNVRPushFunc();
								}
								
							}
						}
					}else if(Integer.valueOf(type)==3){
						// For IPCam TI the stored UID is restored before the push value is read.
						// Here the push check uses IP and display port, not the UID.
						if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
							rbUID.setChecked(true);
							rbServerIP.setChecked(false);
							if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
								editTextUID.setText(settingsInfo.getUID());
							}
							
						}
						String isGCM=settingsInfo.getGcm();
						if(isGCM!=null){
							if(isGCM.equals("Y")){
								gcmbtn.setChecked(true);
								IPCAMPushFunc=true;
							}else{
								gcmbtn.setChecked(false);
								IPCAMPushFunc=false;
								if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
									checkIPCAMPushFunc();
								}
							}
						}else{
							gcmbtn.setChecked(false);
							IPCAMPushFunc=false;
							if(!editTextIP.getText().toString().equals("") && !editTextDisplayPort.getText().toString().equals("")){
								checkIPCAMPushFunc();
							}
						}
					}else if(Integer.valueOf(type)==14){ //getType = 14
						if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
							editTextUID.setText(settingsInfo.getUID());
						}
					}
					else if(Integer.valueOf(type)==5){
						// For type 5 the DX push check runs unless the stored DX value is "N".
						if(dxGcm!=null){
							if(dxGcm.equals("N")){
								DXPushFunc=true;
							}else{
								checkDXPushFunc(editTextIP.getText().toString().trim(),editTextDisplayPort.getText().toString().trim());
							}
						}else{
							checkDXPushFunc(editTextIP.getText().toString().trim(),editTextDisplayPort.getText().toString().trim());
						}
					}else if(Integer.valueOf(type)==11){
						String isGCM=settingsInfo.getGcm();
						if(isGCM!=null){
							if(isGCM.equals("Y")){
								gcmbtn.setChecked(true);
								WINNVRPushFunc=true;
								if(settingsInfo.getNVRMACAddress()!=null){
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is not null!!");
									sMACAddress=settingsInfo.getNVRMACAddress().split("@@");
									for(int k=0;k<sMACAddress.length;k++){
										Log.i("TAG", "Resume sMACAddress["+k+"]:"+sMACAddress[k]);
									}
								}else{
									Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is null!!");
								}
							}else{
								gcmbtn.setChecked(false);
								WINNVRPushFunc=false;
								// WinNVR checks against the HTTP port field, not the display port.
								if(!editTextIP.getText().toString().equals("") && !etHttpPort.getText().toString().equals("")){
									checkWINNVRMPushFunc();
								}
							}
						}else{
							gcmbtn.setChecked(false);
							WINNVRPushFunc=false;
							if(!editTextIP.getText().toString().equals("") && !etHttpPort.getText().toString().equals("")){
								checkWINNVRMPushFunc();
							}
						}
						
					}

					// main stream setting is loaded only for these device types
					if(Integer.valueOf(type)==4 || Integer.valueOf(type)==5 || Integer.valueOf(type)==9 || Integer.valueOf(type)==3 || Integer.valueOf(type)==10 || Integer.valueOf(type)==11 || Integer.valueOf(type)==13 || Integer.valueOf(type)==2 || Integer.valueOf(type)==14 || (Integer.valueOf(type)==1 && settingsInfo.getIsDR_DVR()!=null) || Integer.valueOf(type)==6){
						// Errors while reading the main stream are swallowed here so they do not
						// reach the outer log.
						try{
						if (!(Integer.valueOf(type)==1 && settingsInfo.getIsDR_DVR()!=null && settingsInfo.getIsDR_DVR().equals("Y")==false)) {
							String sTbMainStream = settingsInfo.getMainStream();
							if(sTbMainStream!=null){
								if(sTbMainStream.equals("Y")){
									tbMainStream.setChecked(true);
								}else{
									tbMainStream.setChecked(false);
								}
							}else{
								tbMainStream.setChecked(false);
							}
							
						}
						}catch(Exception e){
							
						}
					}
				} catch (Exception e) {
					e.getStackTrace();
					Log.i("Error", "DeviceInfo 設定初始值有誤:"+e.getMessage());
				}

			}else{
				// A new device starts with the push toggle on.
				gcmbtn.setChecked(true);
				
				// On the first load of a new device, a UID selection of "0" is cleared once. Later
				// resumes leave whatever the user picked.
				if(isFristLoad==true){
					 if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0")){
						 settingsInfo.setNVRUIDSelect("");
					 }
					 isFristLoad=false;
				 }
				 
			}
		}
		// This runs after every branch, including a scan return, so the visible fields follow
		// whichever type is checked now.
		switchType();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {
			// Only a successful result is used. A null or empty "QRCODE" extra leaves the UID
			// field unchanged.
			Bundle bundle = data.getExtras();
	         QRCodeValue = bundle.getString("QRCODE");
			 if(QRCodeValue!=null && !QRCodeValue.equals("")){
				 editTextUID.setText(QRCodeValue);
				// The push check is repeated here because the UID has changed.
				checkNVRPushFunc();
			 }
		}
	}
	

}
