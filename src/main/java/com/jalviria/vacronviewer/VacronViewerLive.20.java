package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ZoomControls;
import com.jalviria.vacronviewer.util.SaveSetData;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements
                        Orientation.IRequestedOrientation  {
	//对讲
	int TalkChannel= 0;
	
	/*****通道设置*****/
	SettingsInfo settingsInfo_NKTalk;
	String DeviceID_win = "";
	int PTZDeviceType = 0;
	String PTZAccount;
	String PTZPassword;
	String PTZIP;
	String PTZPort;
	String PTZisDKP2P = "N";
	int PTZChannel;
	

	/*****云台参数******/
	int currPtzPoint = 0;
	/**
	 * The default speed of 5 is sent with every generic command, including the stop command 11.
	 */
	int currPtzSpeed = 5;
	
	/*****大信云台控制参数****/
	int currPtzSpees_DX = 5;
	int currPtzMultiple_DX = 1;
	int currPtzPreset_DX = 0;
	int currPtzTour_DX = 0;
	
	
	/**
	 * Static, so every instance of this activity shares it, and it outlives a single instance
	 * within the process.
	 */
	static int currImageViewIdx = 1; 
	
	/****云台无阻塞控制*****/
	private Timer mPtzTimer;
	/**
	 * Holds only the most recently scheduled task. Each command method replaces it without
	 * cancelling the previous one.
	 */
	private TimerTask mPtzTask;
	
	
	/***云台静态界面填充list*****/
	private ArrayAdapter<String> mAdapterPtzGoto;
	private final List<String> mPtzGotoList;
	private final List<String> mPtzGotoNVRList;
	private final List<String> mPtzGotoIPCAMList;
	ToggleButton tbPtzAutoPan;
	RelativeLayout layoutPTZControlTop;
	Spinner spinnerPtzGoto;
	ZoomControls zcIris;
	ZoomControls zcFocus;
	
	TextView tvIris = null;
	TextView tvFocus = null;
	boolean isAutoPanOpened = false;
	
	//调用存储数据类
	SaveSetData saveSetData;
	
	//对讲
	void setTalkData(SettingsInfo _inInfo, int cIdx) {
		settingsInfo_NKTalk = _inInfo;
		// As in setPTZData, TalkChannel keeps its previous value when getFileName returns false.
		saveSetData.getFile(cIdx);
		if(saveSetData.getFileName())
			TalkChannel = saveSetData.getShowChannel();
	}
	
	
	void setPTZData(SettingsInfo _info, int cIdx) {
		// Connection data is copied into fields here. Every later command reads these fields, so
		// they reflect the last SettingsInfo passed in.
		DeviceID_win = _info.getVehicleID();
		PTZAccount = _info.getUserAccount();
		PTZPassword = _info.getUserPassword();
		// Integer.valueOf throws NumberFormatException if the type string is not a plain integer.
		// The ID, account and password fields above are already overwritten by then.
		PTZDeviceType = Integer.valueOf(_info.getType());
		PTZisDKP2P = _info.getIsDK_P2P();
		PTZIP =_info.getIP();
		PTZPort = _info.getPort();
		// PTZChannel changes only when getFileName returns true. Otherwise it keeps the value from
		// the previous call, which is 0 on the first call. saveSetData must be set before this
		// runs.
		saveSetData.getFile(cIdx);
		if(saveSetData.getFileName()) {
				PTZChannel = saveSetData.getShowChannel();
		}
	}
	
	//ptz Goto Button
	void gotoControl() {
		// Control mode 2 always loads the IPCAM goto list, whatever PTZDeviceType is.
		setControlMode(2);
		setPTSsettingsInfo(currImageViewIdx);
		updateAdapter(mAdapterPtzGoto, mPtzGotoIPCAMList);	 
	}
	
	void gotoPTZ() {
		setControlMode(1);
		setPTSsettingsInfo(currImageViewIdx);
		// Resetting both the toggle and the flag makes the next ptzAutoPan or ptzAutoPanForDX send
		// the start command (15 or "StartTour").
		tbPtzAutoPan.setChecked(false);
		isAutoPanOpened = false;
		spinnerPtzGoto.setVisibility(View.VISIBLE);
		
		// Types 4 and 13 use the NVR goto list and hide auto pan and iris. Focus stays visible
		// only for type 13 when PTZisDKP2P is "N". PTZisDKP2P must not be null here, since equals
		// is called on it.
		if (PTZDeviceType == 4 || PTZDeviceType == 13) {
			tbPtzAutoPan.setVisibility(View.GONE);
			if (PTZisDKP2P.equals("N")&&PTZDeviceType==13) {
				zcFocus.setVisibility(View.VISIBLE);
				tvFocus.setVisibility(View.VISIBLE);
			}
			else {
				zcFocus.setVisibility(View.GONE);
				tvFocus.setVisibility(View.GONE);
			}
			zcIris.setVisibility(View.GONE);
			tvIris.setVisibility(View.GONE);
			layoutPTZControlTop.setVisibility(View.INVISIBLE);
			updateAdapter(mAdapterPtzGoto, mPtzGotoNVRList);
		}
		else if (PTZDeviceType == 3) {
			tbPtzAutoPan.setVisibility(View.VISIBLE);
			zcFocus.setVisibility(View.VISIBLE);
			zcIris.setVisibility(View.VISIBLE);
			tvIris.setVisibility(View.VISIBLE);
			tvFocus.setVisibility(View.VISIBLE);
			layoutPTZControlTop.setVisibility(View.GONE);
			updateAdapter(mAdapterPtzGoto, mPtzGotoIPCAMList);
		}
		else if (PTZDeviceType == 2) {
			tbPtzAutoPan.setVisibility(View.GONE);
			zcFocus.setVisibility(View.VISIBLE);
			zcIris.setVisibility(View.VISIBLE);
			tvIris.setVisibility(View.VISIBLE);
			tvFocus.setVisibility(View.VISIBLE);
			layoutPTZControlTop.setVisibility(View.GONE);
			updateAdapter(mAdapterPtzGoto, mPtzGotoList);
			spinnerPtzGoto.setVisibility(View.GONE);
		}
		else {
			tbPtzAutoPan.setVisibility(View.VISIBLE);
			zcFocus.setVisibility(View.VISIBLE);
			zcIris.setVisibility(View.VISIBLE);
			tvIris.setVisibility(View.VISIBLE);
			tvFocus.setVisibility(View.VISIBLE);
			layoutPTZControlTop.setVisibility(View.GONE);
			updateAdapter(mAdapterPtzGoto, mPtzGotoList);
		}
	}
	
	/**
	 * Leaving PTZ and leaving control both return to mode 0. Nothing else is reset here, so the
	 * auto-pan flag and channel stay as they were.
	 */
	void exitPTZ() {
		setControlMode(0);
	}
	
	void exitControl() {
		setControlMode(0);
	}
	
	// each move command is followed by a stop command (11) after 200 ms
	void ptzUp() {
		// The move task runs at once and the stop task 200 ms later, each on its own new Timer.
		// The two fields end up holding only the stop task and its timer, so anything that cancels
		// through them cannot reach the move task.
		mPtzTask = new PTZControlThread(this, PTZChannel,
				1, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
		
		mPtzTask = new PTZControlThread(this, PTZChannel,
				11, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		// The stop runs on a separate Timer thread from the move, so the 200 ms delay is the only
		// thing that orders it after the move. At a delay of 0 the two tasks would race.
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 200);
	}
	
	void ptzDown() {
		mPtzTask = new PTZControlThread(this, PTZChannel,
				2, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
		
		mPtzTask = new PTZControlThread(this, PTZChannel,
				11, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 200);
	}
	
	void ptzLeft() {
		mPtzTask = new PTZControlThread(this, PTZChannel,
				3, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
		
		mPtzTask = new PTZControlThread(this, PTZChannel,
				11, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 200);
	}
	
	void ptzRight() {
		mPtzTask = new PTZControlThread(this, PTZChannel,
				4, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
		
		mPtzTask = new PTZControlThread(this, PTZChannel,
				11, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 200);
	}
	
	void ptzAutoPan() {
		// The flag is only read here, never changed. The caller must flip it after sending, or the
		// same start or stop command goes out again.
		if (isAutoPanOpened) {
			mPtzTask = new PTZControlThread(this, PTZChannel,
					16, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel,
					15, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
	}
	
	void ptzGoto() {
		mPtzTask = new PTZControlThread(this, PTZChannel,
				17, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
	}
	
	void ptzZoom(boolean in) {	
		if (in){
			mPtzTask = new PTZControlThread(this, PTZChannel,
					7, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel,
					8, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
		
		mPtzTask = new PTZControlThread(this, PTZChannel,
				11, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 200);
	}
	
	void ptzFocus(boolean larger) {
		if (larger){
			mPtzTask = new PTZControlThread(this, PTZChannel,
					9, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel,
					10, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
		
		mPtzTask = new PTZControlThread(this, PTZChannel,
				11, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 200);
	}
	
	void ptzIris(boolean larger) {
		if (larger){
			mPtzTask = new PTZControlThread(this, PTZChannel,
					5, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel,
					6, currPtzPoint, currPtzSpeed,
					PTZIP, PTZPort);
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 0);
		
		mPtzTask = new PTZControlThread(this, PTZChannel,
				11, currPtzPoint, currPtzSpeed,
				PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThread)mPtzTask, 200);
	}
	
	/**
	 * Preset and tour commands pass false in this position. Direction, zoom, focus and iris
	 * commands pass true.
	 */
	void ptzGotoForDX() {
		mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
						PTZAccount, PTZPassword,
						PTZChannel, "GotoPreset",
						false, currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	void ptzUpForDX() {
		mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
				PTZAccount, PTZPassword,
				PTZChannel, "DirectionUp",
				true, currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	void ptzDownForDX() {
		mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
				PTZAccount, PTZPassword,
				PTZChannel, "DirectionDown",
				true, currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	void ptzLeftForDX() {
		mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
				PTZAccount, PTZPassword,
				PTZChannel, "DirectionLeft",
				true, currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	void ptzRightForDX() {
		mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
				PTZAccount, PTZPassword,
				PTZChannel, "DirectionRight",
				true, currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	/**
	 * Zoom sends currPtzMultiple_DX (default 1) in the slot where direction commands send
	 * currPtzSpees_DX.
	 */
	void ptzZoomForDX(boolean larger) {
		if (larger) {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "ZoomTile",
					true, currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}
		else {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "ZoomWide",
					true, currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	/**
	 * Focus sends 0L in the slot that carries speed or multiple for other commands.
	 */
	void ptzFocusForDX(boolean larger) {
		if (larger) {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "FocusNear",
					true, currPtzPreset_DX,0L,currPtzTour_DX);
			mPtzTimer = new Timer("PtzTimer");
			mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
		}
		else {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "FocusFar",
					true, currPtzPreset_DX,0L,currPtzTour_DX);
			mPtzTimer = new Timer("PtzTimer");
			mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
		}
	}
	
	/**
	 * Iris, like zoom, sends currPtzMultiple_DX rather than the speed.
	 */
	void ptzIrisForDX(boolean larger) {
		if (larger) {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "IRISLarge",
					true, currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}
		else {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "IRISSmall",
					true, currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	/**
	 * The tour number goes out one higher than currPtzTour_DX, so a stored index of 0 is sent as
	 * tour 1.
	 */
	void ptzAutoPanForDX() {
		if (isAutoPanOpened) {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "StopTour",
					false, currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX+1);
		}
		else {
			mPtzTask = new PTZControlThreadForDX(this, PTZIP,PTZPort, 
					PTZAccount, PTZPassword,
					PTZChannel, "StartTour",
					false, currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX+1);
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule((PTZControlThreadForDX)mPtzTask, 0);
	}
	
	/**
	 * The NVR and DK command numbers differ from those sent through PTZControlThread. Here 1/2 are
	 * left/right, 3/4 are up/down, zoom in is 8 and far focus is 10. In the generic methods 1/2
	 * are up/down, 3/4 are left/right and zoom in is 7. Keep each family's numbers separate when
	 * adding commands.
	 */
	private void ptzZoomInForNVR(){
		// The thread is started directly and no stop command is scheduled from here, unlike the
		// generic up/down/left/right methods.
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomIn = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 8, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomIn.start();
	}
	
	private void ptzZoomOutForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 7, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}
	
	private void ptzIRISOpenForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomIn = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 5, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomIn.start();
	}
	
	private void ptzIRISCloseForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 6, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}
	
	private void ptzFocusFarForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomIn = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 10, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomIn.start();
	}
	
	private void ptzFocusNearForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 9, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}
	
	private void ptzUpForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomIn = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 3, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomIn.start();
	}
	
	private void ptzDownForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 4, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}
	
	private void ptzLeftForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomIn = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 1, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomIn.start();
	}
	
	private void ptzRightForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 2, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}
	
	private void ptzLeftUpForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomIn = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 21, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomIn.start();
	}
	
	private void ptzLeftDownForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 22, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}

	private void ptzRightUpForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 23, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}
	
	private void ptzRightDownForNVR(){
		PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				PTZChannel, 24, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForNVR_ZoomOut.start();
	}
	
	/**
	 * PresetIndex takes the slot that every other NVR command fills with 0.
	 */
	public void ptzLocateToPresetForNVR(int PresetIndex){
	    PTZControlThreadForNVR PTZControlThreadForNVR_ZoomOut = new PTZControlThreadForNVR(VacronViewerLive.this,
				    PTZChannel, 17, PTZIP, PTZPort, PresetIndex,PTZAccount,PTZPassword);
	    PTZControlThreadForNVR_ZoomOut.start();
	}
	
			
	private void ptzZoomInForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomIn = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 8, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomIn.start();
	}
	
	private void ptzZoomOutForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 7, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	private void ptzIRISOpenForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomIn = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 5, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomIn.start();
	}
	
	private void ptzIRISCloseForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 6, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	private void ptzFocusFarForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomIn = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 10, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomIn.start();
	}
	
	private void ptzFocusNearForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 9, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	private void ptzUpForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomIn = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 3, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomIn.start();
	}
	
	private void ptzDownForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 4, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	private void ptzLeftForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomIn = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 1, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomIn.start();
	}
	
	private void ptzRightForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 2, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	private void ptzLeftUpForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomIn = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 21, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomIn.start();
	}
	
	private void ptzLeftDownForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 22, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}

	private void ptzRightUpForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 23, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	private void ptzRightDownForDK(){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 24, PTZIP, PTZPort,0,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	/**
	 * As with the NVR version, PresetIndex replaces the 0 that the other DK commands pass.
	 */
	public void ptzLocateToPresetForDK(int PresetIndex){
		PTZControlThreadForDK PTZControlThreadForDK_ZoomOut = new PTZControlThreadForDK(VacronViewerLive.this,
				PTZChannel, 17, PTZIP, PTZPort, PresetIndex,PTZAccount,PTZPassword);
		PTZControlThreadForDK_ZoomOut.start();
	}
	
	/*
	 * Function: IPCAM control start from here
	 */
	private void ptzZoomInForIPCAM(){
		// IPCAM commands take no channel argument. They pass -1 where NVR and DK pass 0, plus a
		// trailing 1. The command numbers match the NVR ones: zoom in 8, iris open 5, focus far
		// 10.
		PTZControlThreadForIPCAM PTZControlThreadForIPCAM_ZoomIn = new PTZControlThreadForIPCAM(VacronViewerLive.this,
				8, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,1);
		PTZControlThreadForIPCAM_ZoomIn.start();
	}
	
	private void ptzZoomOutForIPCAM(){
		PTZControlThreadForIPCAM PTZControlThreadForIPCAM_ZoomOut = new PTZControlThreadForIPCAM(VacronViewerLive.this,
				7, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,1);
		PTZControlThreadForIPCAM_ZoomOut.start();
	}
	
	private void ptzIRISOpenForIPCAM(){
		PTZControlThreadForIPCAM PTZControlThreadForIPCAM_ZoomIn = new PTZControlThreadForIPCAM(VacronViewerLive.this,
				5, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,1);
		PTZControlThreadForIPCAM_ZoomIn.start();
	}
	
	private void ptzIRISCloseForIPCAM(){
		PTZControlThreadForIPCAM PTZControlThreadForIPCAM_ZoomOut = new PTZControlThreadForIPCAM(VacronViewerLive.this,
				6, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,1);
		PTZControlThreadForIPCAM_ZoomOut.start();
	}
	
	private void ptzFocusFarForIPCAM(){
		PTZControlThreadForIPCAM PTZControlThreadForIPCAM_ZoomIn = new PTZControlThreadForIPCAM(VacronViewerLive.this,
				10, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,1);
		PTZControlThreadForIPCAM_ZoomIn.start();
	}
	
	private void ptzFocusNearForIPCAM(){
		PTZControlThreadForIPCAM PTZControlThreadForIPCAM_ZoomOut = new PTZControlThreadForIPCAM(VacronViewerLive.this,
				9, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,1);
		PTZControlThreadForIPCAM_ZoomOut.start();
	}
}
