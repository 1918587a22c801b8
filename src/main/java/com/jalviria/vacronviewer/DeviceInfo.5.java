package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.util.DxPushCheckThread;
import com.jalviria.vacronviewer.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class DeviceInfo extends Activity {

	boolean isDRDrvice = false;
	
	EditText editTextName;
	EditText editTextIP;
	EditText editTextDisplayPort;
	EditText editTextCmdPort;
	EditText editTextAcc;
	EditText editTextPwd;
	EditText editTextAllChannel;
	RadioGroup rgTypes;
	SettingsInfo settingsInfo;
	EditText editTextDeviceId;
	EditText editTextUID;
	String testＣonnectionUID = "";
	ToggleButton tbMainStream = null;
	RadioButton rbUID = null;
	ToggleButton gcmbtn;
	EditText etHttpPort = null;
	EditText etPBPort = null;
	RadioButton rbVehicleChoice = null;
	RadioButton rbBaiduMap;
	RadioGroup rgMapTypes;
	boolean isDKP2P = false;
	
	private ProgressBar pbar;
	
	/**
	 * The bar is added hidden and centred over the activity's content root, so it can be shown
	 * over any layout.
	 */
	private void createProgressBar(Activity activity) {
		FrameLayout group = (FrameLayout)findViewById(android.R.id.content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		pbar = new ProgressBar(activity);
		pbar.setLayoutParams(params);
		pbar.setVisibility(View.INVISIBLE);
		group.addView(pbar);
	}
	
	/**
	 * Maps the checked device-type button to the numeric type code and copies every form field
	 * into settingsInfo. Returns true when all steps finish and false if any step throws. For type
	 * 1 without UID or DR, the RTSP and device-type flags are set later by a background thread,
	 * after this method has returned.
	 */
	private boolean saveData() {
		try {
			// device type code stored in the settings
			int iType;
			if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonVehicle) {
				iType = 2;
				if(sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				if (toggleButtonOpenDeviceId.isChecked()) {
					settingsInfo.setVehicleID(editTextDeviceId.getText().toString());
				}
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI) {
				iType = 3;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButton4G) {
				iType = 14;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNVRTI) {
				iType = 4;
				if(sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				// In UID mode, main stream is switched off and audio is forced to "stop", whatever
				// was chosen.
				if(rbUID.isChecked()) {
					tbMainStream.setChecked(false);
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr) {// dk
				iType = 13;
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonCloud) {
				iType = 7;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonDVR48) {
				iType = 1;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonPC200TI) {
				iType = 6;
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonLEXCard) {
				iType = 8;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNK100) {
				iType = 9;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonccHDtv) {
				iType = 10;
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				if(rbUID.isChecked()) {
					tbMainStream.setChecked(false);
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonWinNVR) {
				iType = 11;
			}else if(rgTypes.getCheckedRadioButtonId() == R.id.radioButton1648) {
				iType = 12;
			}
			else {
				if (sIsOnClinkOpenAudio == null) {
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				Log.i("TAG", sIsOnClinkOpenAudio);
				Log.i("TAG", settingsInfo.getIsClickAudio());
				iType = 5;
			}
			settingsInfo.setType(String.valueOf(iType));
			
			
			// a name containing "IP" is saved with every "P" in lower case
			if (editTextName.getText().toString().indexOf("IP") >= 0) {
				String strName = editTextName.getText().toString();

				strName = strName.replace("P", "p");
				settingsInfo.setName(strName.trim());
			}else{
				settingsInfo.setName(editTextName.getText().toString().trim());
			}
			
			if(rbUID.isChecked()) {
				// In UID mode, these types connect by UID, so the saved IP is cleared.
				if((rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNVRTI) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonccHDtv) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButton4G) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonDVR48) ||
						(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI)) {
					settingsInfo.setIP("");
				}else {
					settingsInfo.setIP(editTextIP.getText().toString().trim());
				}
			}else {
				settingsInfo.setIP(editTextIP.getText().toString().trim());
			}
			
			settingsInfo.setPort(editTextDisplayPort.getText().toString().trim());

			settingsInfo.setCmdPort(editTextCmdPort.getText().toString());
			
			// The DK P2P flag is "Y" only for type 13. Any other type resets it to "N".
			if (iType == 13 && isDKP2P) {
				settingsInfo.setIsDK_P2P("Y");
			}else {
				settingsInfo.setIsDK_P2P("N");
			}
			
			// An empty name also clears the saved account and password.
			if(editTextName.getText().toString().equals("")) {
				settingsInfo.setUserAccount("");
				settingsInfo.setUserPassword("");
			}else {
				settingsInfo.setUserAccount(editTextAcc.getText().toString().trim());
				settingsInfo.setUserPassword(editTextPwd.getText().toString());
			}
			
			// Fills in the default channel string first, so the value saved on the next line is
			// never empty or "0".
			nullAllChannel();
			settingsInfo.setSelectChannel(editTextAllChannel.getText().toString().trim());

			// A hidden push toggle counts as "Y" for type 5 but as "N" for all other types.
			if(iType == 5) {
				if(gcmbtn.isChecked()) {
					settingsInfo.setDXGcm("Y");
				}else {
					if(gcmbtn.getVisibility() == View.VISIBLE) {
						settingsInfo.setDXGcm("N");
					}else {
						settingsInfo.setDXGcm("Y");
					}
					
				}
			}else {
				if(gcmbtn.isChecked()) {
					if(gcmbtn.getVisibility() == View.VISIBLE) {
						settingsInfo.setGcm("Y");
					}else {
						settingsInfo.setGcm("N");
					}
					
				}else {
					settingsInfo.setGcm("N");
				}
			}
			
			// Joins the non-empty MAC entries with "@@". For example, {"a", "", "b"} gives "a@@b".
			// If every entry is empty, the previously saved MAC address is kept.
			if(sMACAddress != null) {
				String sMAC = "";
				for (int i = 0; i < sMACAddress.length; i++) {
					if(sMAC.equals("")) {
						if(!sMACAddress[i].equals("")) {
							sMAC = sMACAddress[i];
						}
					}else {
						if(!sMACAddress[i].equals("")) {
							sMAC += "@@"+ sMACAddress[i];
						}
					}
				}
				
				if(!sMAC.equals("")) {
					settingsInfo.setNVRMACAddress(sMAC);
					Log.i("TAG", "Pause sMACAddress:" + sMAC);
				}
			}
			
			if(tbMainStream.isChecked()) {
				settingsInfo.setMainStream("Y");
			}else {
				settingsInfo.setMainStream("N");
			}

			if(rgMapTypes.getCheckedRadioButtonId() == R.id.rbBaiduMap) {
				settingsInfo.setUseBaiduMap("Y");
			}else {
				settingsInfo.setUseBaiduMap("N");
			}
			
			// UIDs are saved in lower case, except for type 1, which keeps the entered case.
			if(rbUID.isChecked()) {
				settingsInfo.setNVRUIDSelect("0");
				
				if(iType == 1) {
					settingsInfo.setUID(editTextUID.getText().toString().trim());
					settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				}else {
					settingsInfo.setUID(editTextUID.getText().toString().trim().toLowerCase());
				}
			}else {
				settingsInfo.setNVRUIDSelect("1");
				
				if(iType == 1 && isDRDrvice) {//on click load DR engine
					testＣonnectionUID = "p6s---" + editTextIP.getText().toString() + ":" + editTextDisplayPort.getText().toString();
					settingsInfo.setUID(testＣonnectionUID);//save format is " p6s---<ip>:<port> "
					tbMainStream.setChecked(false);
					settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				}else {
					settingsInfo.setUID("");
				}
			}
			
			// Type 1 in UID or DR mode saves channel "0", overriding the value saved from the
			// channel field above.
			if(iType == 1) {
				if(rbUID.isChecked() || isDRDrvice) {//uid and DR engine
					settingsInfo.setSelectChannel("0");
					settingsInfo.setIsDR_DVR("Y");
					settingsInfo.setIsRtsp("N");
					settingsInfo.setIsClickDeviceType("Y");
				}else {
					settingsInfo.setIsDR_DVR("N");
					// The probe does network I/O, so it runs off the UI thread. IsRtsp,
					// IsClickDeviceType and MainStream change only when it finishes, so callers
					// must not expect them to be set on return.
					new Thread(new Runnable() {
						@Override
						public void run() {
							if(isDVR48()) {
								Log.i("TAG", " DVR ~~~~");
								settingsInfo.setIsRtsp("N");
								settingsInfo.setIsClickDeviceType("Y");
								settingsInfo.setMainStream("N");
							}else {
								String URL = "http://"+settingsInfo.getIP()+":"+settingsInfo.getPort()+"/cgi-bin/nobody/Capability.cgi";

								if(ServerUtilities.AVTECHHttpAction(URL, settingsInfo.getUserAccount(), settingsInfo.getUserAccount(), "action=get")) {
									Log.i("TAG", " AVTECH ~~~~");
									settingsInfo.setIsRtsp("Y");
									settingsInfo.setIsClickDeviceType("Y");
									settingsInfo.setMainStream("N");
								}else {
									Log.i("TAG", " No DVR and AVTECH ~~~~");
									settingsInfo.setIsRtsp("");
									settingsInfo.setIsClickDeviceType("N");
								}
							}
						}
					}).start();
				}
				
			}else {
				settingsInfo.setIsRtsp("N");
			}
			
			// The V/G selection is saved for every type. Type 11 additionally saves both port
			// fields whatever the selection is.
			if(rbVehicleChoice.isChecked()) {
				settingsInfo.setVehicleGKSelect("V");
			}else {
				settingsInfo.setVehicleGKSelect("G");
				settingsInfo.setVehicleGKHttpPort(etHttpPort.getText().toString().trim());
				settingsInfo.setVehicleGKPBPort(etPBPort.getText().toString().trim());
			}
			
			if(iType == 11) {
				settingsInfo.setVehicleGKHttpPort(etHttpPort.getText().toString().trim());
				settingsInfo.setVehicleGKPBPort(etPBPort.getText().toString().trim());
			}
			
			return true;//success
		}catch(Exception ex) {
			ex.getStackTrace();
		}
		return false;//fail
	}
	
	/**
	 * Connects with a 1 s timeout, sends the init request and returns true only if at least one
	 * byte comes back. A failed connect or write returns false.
	 */
	private boolean isDVR48() {
		boolean blnConnSuccess = true;
		byte[] bufRead = new byte[1];
		Socket sktDFDataRemote = new Socket();
		try {
		    sktDFDataRemote.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 1000);
		    
		    final InputStream isDFDataRemote = sktDFDataRemote.getInputStream();
			final OutputStream osDFDataRemote = sktDFDataRemote.getOutputStream();
			int iUser = 0;
			osDFDataRemote.write(GetVideoThread.InitRequest(iUser, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));
			
			// available() does not block, so the device gets one second to reply before the check.
			// Without the wait, a slow reply would be taken as "no reply".
			try { Thread.sleep(1000); }catch (InterruptedException e) { e.printStackTrace(); }
			if ((0 < isDFDataRemote.available()) && (1 == isDFDataRemote.read(bufRead,0,1)) ) {
				settingsInfo.setIsRtsp("N");
			}else {//AVTECH
				blnConnSuccess = false;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			try{
		        if (!sktDFDataRemote.isClosed()) {
		        	sktDFDataRemote.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return false;
		}
		try{
	        if(!sktDFDataRemote.isOutputShutdown()  && !sktDFDataRemote.isInputShutdown()) {
	        	sktDFDataRemote.shutdownInput();
			}
	        if (!sktDFDataRemote.isClosed()) {
	        	sktDFDataRemote.close();
			}
		}catch(IOException e){
			e.printStackTrace();
			try{
		        if (!sktDFDataRemote.isClosed()) {
		        	sktDFDataRemote.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return blnConnSuccess;
	}
	
	private void regFileter() {
		final IntentFilter filter = new IntentFilter();
        filter.addAction("com.echosoft.gcd10000.GET_DEVICES_STATE");
        filter.addAction("com.echosoft.gcd10000.RET_AUTH");
        
        // Since API 34, apps targeting API 34 or higher must pass an export flag when registering
        // a receiver at runtime. Older targets keep the two-argument call.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            if (getApplicationInfo().targetSdkVersion >= 34) {
            	registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            }else {
            	registerReceiver(receiver, filter);
            }
        } else {
        	registerReceiver(receiver, filter);
        }
	}

	/**
	 * Unregisters the receiver registered by regFileter() and stops the TUTK MAC collection flags
	 * before the activity pauses.
	 */
	@Override
	public void onPause() {
		bIsGetTUTKMACData = false;
		Util.bLiveIsRunningForTUTK = false;
		unregisterReceiver(receiver);
		super.onPause();
	}
	
	/**
	 * Must run after setType(), because it reads the saved type code. An empty field or "0" is
	 * replaced by that type's default channel string. Types 4 and 13 share the NVR default, and
	 * any unlisted type gets "1".
	 */
	void nullAllChannel() {
		String allChannel = editTextAllChannel.getText().toString();
		if(allChannel.equals("") || allChannel.equals("0")) {
			switch(Integer.valueOf(settingsInfo.getType())) {
				case 1: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chldvr));
					break;
				}
				case 2: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlvehicle));
					break;
				}
				case 3: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlipcame));
					break;
				}
				case 4: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
					break;	
				}
				case 13: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
					break;	
				}
				case 5: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chldxdvr));
					break;	
				}
				case 6: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlpc200));
					break;	
				}
				case 8: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chllexcard));
					break;	
				}
				case 9: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnk100));
					break;	
				}
				case 10: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlcchdtv));
					break;	
				}
				case 11: {
					editTextAllChannel.setText(getResources().getString(R.string.default_chlwinnvr));
					break;	
				}
				default: {
					editTextAllChannel.setText("1");
					break;
				}
			}
		}
	}

	ToggleButton toggleButtonOpenDeviceId;

	private void checkNVRPushFunc() {
		String sURL = "http://"+editTextIP.getText().toString().trim()+"/"+"mac.cgi";
		// no MAC lookup when a UID has been entered
		if(rbUID != null && rbUID.isChecked()) {
			if(editTextUID != null && !editTextUID.getText().toString().equals("")) {
				return;
			}
		}
		new checkNVRPushFuncThread(sURL, editTextDisplayPort.getText().toString()).start();
	}

	private void checkDXPushFunc(String sDeviceID, String sPassword) {

		// Starts the cloud check only when both the ID and the password are non-null and
		// non-empty.
		if(sDeviceID != null && sPassword != null) {
			if(!sDeviceID.equals("") && !sPassword.equals("")) {
				new DxPushCheckThread("https://cloud.viewer.example/cloudWeb/cloudAPIsAction.do", MsgHandler, sDeviceID, sPassword).start();
			}
		}
	}
	
	private void checkIPCAMPushFunc() {
		String sURL = "http://"+editTextIP.getText().toString().trim()+"/"+"mac.cgi";
		new checkIPCAMPushFuncThread(sURL, editTextDisplayPort.getText().toString()).start();
	}
	
	private void checkWINNVRMPushFunc() {
		// WinNVR uses the HTTP port field both in the URL and as the socket port.
		String sURL = "http://"+editTextIP.getText().toString().trim()+":"+etHttpPort.getText().toString()+"/"+"mac.cgi";
		new checkWinNVRPushFuncThread(sURL, etHttpPort.getText().toString()).start();
	}
	
	/**
	 * Sends a raw HTTP/1.0 POST with an empty body to sPort, which can differ from any port in
	 * sURL. Only one read of at most 512 bytes is made, with a 3 s timeout. Returns "" on any
	 * failure or when no '[' is found.
	 */
	private String getNVRMACData(String sURL, String sPort){
		StringBuffer sRet = new StringBuffer();
		try {
	        URL url = new URL(sURL);

			Socket client = new Socket(url.getHost(), Integer.parseInt(sPort));
			
			client.setSoTimeout(3000);

	        InputStream in = client.getInputStream();
			OutputStream os = client.getOutputStream();


			// HTTP/1.0 lets the device close the connection after its single response.
			String requestHeader = "POST " + url.getPath() + " HTTP/1.0\r\n" +
					"Content-Type: application/x-www-form-urlencoded\r\n" +
					"Host: " + url.getHost() + "\r\n" + "Content-Length: " + 0 + "\r\n\r\n";

			os.write(requestHeader.getBytes("big5"));
			os.flush();

			byte[] responseByte= new byte[512];
			int iRet = in.read(responseByte);
			if(iRet > 0) {
				// keep the response from the first '[' on
				byte[] buf = new byte[512];
				int iIsBegin = 0;
				int iLen = 0;
				for(int i=0; i < iRet; i++) {
					if(responseByte[i] == '[') {
						iIsBegin = 1;
					}
					if(iIsBegin == 1) {
						buf[iLen] = responseByte[i];
						iLen++;
					}
				}
		        byte[] str=new byte[iLen];
		        for(int i=0; i < iLen; i++) {
		        	str[i] = buf[i];
		        }
		        
		        sRet.append(new String(str, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG","Abc:"+e.getMessage());
		}
		
		return sRet.toString();
	}
	
	private void devVerify(String sUser, String sPassword, String sDevID) {
		DevicesManage.getInstance().verification(sUser, sPassword, sDevID);
	}
	
	String sIsOnClinkOpenAudio;
	private Handler MsgHandler;
	private String[] sMACAddress;
	private boolean bIsGetTUTKMACData;
	private BroadcastReceiver receiver;
}
