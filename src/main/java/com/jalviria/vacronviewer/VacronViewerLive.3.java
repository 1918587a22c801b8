package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.SaveSetData;
import com.jalviria.vacronviewer.util.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class VacronViewerLive extends Activity implements
        Orientation.IRequestedOrientation {

    /**
     * Static, so the selected view and its index are shared by all instances of this screen and
     * outlive any one of them.
     */
    static ImageView        currImageView;
    /**
     * Used as the key into HP_aryDRDeviceWin when an audio start fails and a fallback channel is
     * needed.
     */
    static int          currImageViewIdx = 1;

    private final int CONTROL_MODE_PLAY     = 0;
    private final int CONTROL_MODE_PTZ         = 1;
    private final int CONTROL_MODE_CONTROL  = 2;

    /**
     * These local PTZ codes and the NVR codes below number the same moves differently (up is 1
     * here but 3 in the NVR set), so a value from one set must be mapped before use with the
     * other.
     */
    private final int PTZCONTROL_UP                = 1;
    private final int PTZCONTROL_DOWN            = 2;
    private final int PTZCONTROL_LEFT            = 3;
    private final int PTZCONTROL_RIGHT            = 4;
    private final int PTZCONTROL_IRIS_OPEN        = 5;
    private final int PTZCONTROL_IRIS_CLOSE        = 6;
    private final int PTZCONTROL_ZOOM_IN        = 7;
    private final int PTZCONTROL_ZOOM_OUT        = 8;
    private final int PTZCONTROL_FOCUS_NEAR        = 9;
    private final int PTZCONTROL_FOCUS_FAR        = 10;
    private final int PTZCONTROL_STOP            = 11;
    private final int PTZCONTROL_PRESET            = 12;
    private final int PTZCONTROL_CLEARPRESET    = 13;
    private final int PTZCONTROL_CLEARALLPRESET = 14;
    private final int PTZACTION_CRUISE_START    = 15;
    private final int PTZACTION_CRUISE_STOP        = 16;
    private final int PTZACTION_GOTO_PRESET        = 17;



    public final String PTZCONTROL_UP_DX                    = "DirectionUp";
    public final String PTZCONTROL_DOWN_DX                    = "DirectionDown";
    public final String PTZCONTROL_LEFT_DX                    = "DirectionLeft";
    public final String PTZCONTROL_RIGHT_DX                 = "DirectionRight";
    public final String PTZCONTROL_LEFTUP_DX                = "DirectionLeftUp";
    public final String PTZCONTROL_IRIS_LEFTDOWN_DX         = "DirectionLeftDown";
    public final String PTZCONTROL_RIGHTUP_DX               = "DirectionRightUp";
    public final String PTZCONTROL_RIGHTDOWN_DX             = "DirectionRightDown";

    public final String PTZCONTROL_ZOOM_WIDE_DX            = "ZoomWide";
    public final String PTZCONTROL_ZOOM_TILE_DX             = "ZoomTile";
    public final String PTZCONTROL_FOCUS_NEAR_DX              = "FocusNear";
    public final String PTZCONTROL_FOCUS_FAR_DX                = "FocusFar";
    public final String PTZCONTROL_IRIS_LARGE_DX            = "IRISLarge";
    public final String PTZCONTROL_IRIS_SMALL_DX            = "IRISSmall";
    public final String  PTZACTION_CRUISE_GOTO_PRESET_DX    =  "GotoPreset";
    public final String  PTZACTION_CRUISE_SET_PRESET_DX        =  "SetPreset";
    public final String  PTZACTION_CRUISE_CLEAR_PRESET_DX    =  "ClearPreset";
    public final String  PTZACTION_CRUISE_START_DX            =  "StartTour";
    public final String  PTZACTION_CRUISE_STOP_DX            =  "StopTour";

    public final String  PTZACTION_CRUISE_CLEAR_DX            =  "ClearTour";
    public final String  PTZCONTROL_ADD_TOUR_DX                    =  "AddTour";
    public final String  PTZCONTROL_DELETE_TOUR_DX                    =  "DeleteTour";

    public final String  PTZCONTROL_AUTOPAN_ON_DX            =  "AutoPanOn";
    public final String  PTZCONTROL_AUTOPAN_ON_DX_OFF_DX    =  "AutoPanOff";

    public final String  PTZCONTROL_SET_LIMITLEFT_DX        =  "SetLimitLeft";
    public final String  PTZCONTROL_SET_LIMITRIGHT_DX        =  "SetLimitRight";

    public final String  PTZCONTROL_AUTOSCAN_ON_DX            =  "AutoScanOn";
    public final String  PTZCONTROL_AUTOSCAN_OFF_DX            =  "AutoScanOff";

    public final String  PTZCONTROL_POSITION_DX                =  "Position";

    public final String  PTZCONTROL_MENU_DX                =  "Menu";
    public final String  PTZCONTROL_DEFAULT_DX                =  "Default";

    public final int NVR_PTZCONTROL_STOP                    = 0;
    public final int NVR_PTZCONTROL_UP                      = 3;
    public final int NVR_PTZCONTROL_DOWN                    = 4;
    public final int NVR_PTZCONTROL_LEFT                    = 1;
    public final int NVR_PTZCONTROL_RIGHT                   = 2;
    public final int NVR_PTZCONTROL_IRIS_OPEN               = 5;
    public final int NVR_PTZCONTROL_IRIS_CLOSE              = 6;
    public final int NVR_PTZCONTROL_ZOOM_IN                 = 7;


    ImageButton channelBtn1       = null;
    ImageButton channelBtn2       = null;
    ImageButton channelBtn3       = null;
    ImageButton channelBtn4       = null;
    ImageButton channelBtn5       = null;
    ImageButton channelBtn6       = null;
    ImageButton channelBtn7       = null;
    ImageButton channelBtn8       = null;
    ImageButton channelBtn9       = null;
    ImageButton channelBtn10       = null;
    ImageButton channelBtn11       = null;
    ImageButton channelBtn12       = null;
    ImageButton channelBtn13       = null;
    ImageButton channelBtn14      = null;
    ImageButton channelBtn15       = null;
    ImageButton channelBtn16       = null;

    GetVideoThread_DKP2P   currAudioThreadRelayDK;
    SettingsInfo           currSettingsInfo;
    SaveSetData            saveSetData;
    TextView               tv_authMsg;
    TextView               tv_authMsgFull;

    /**
     * Keyed by DID plus channel; each value map holds "ISOPEN" as "Y" or "N".
     */
    HashMap< String, HashMap> HP_aryDROpenAudioStream = new HashMap<>();
    /**
     * Keyed by DID plus channel; "Y" after a successful open, "N" after a successful close.
     */
    HashMap< String, String> HP_aryDRIsOpenStream = new HashMap<>();


    boolean         isdisconnectDRDevice = false;
    boolean         isExitDRThread = false;


    String              m_strChannelType = "901";
    boolean             channelSpinner = false;

    private GetVideoThread      currVideoThread = null;

    private ImageButton         ib_Talk = null;

    private TextView            tip;

    private int time;


    ImageButton ib_GMSTalk;

    /**
     * Handlers built here with no Looper argument attach to the thread that runs the constructor,
     * which for an Activity is the main thread, so their handleMessage code may touch views.
     */
    public VacronViewerLive() {
        NVR_PTZCONTROL_ZOOM_OUT = 8;
        NVR_PTZCONTROL_FOCUS_NEAR = 9;
        NVR_PTZCONTROL_FOCUS_FAR = 10;
        NVR_PTZCONTROL_LEFT_UP = 21;
        NVR_PTZCONTROL_LEFT_DOWN = 22;
        NVR_PTZCONTROL_RIGHT_UP = 23;
        NVR_PTZCONTROL_RIGHT_DOWN = 24;
        NVR_PTZCONTROL_AUTO_FOCUS = 46;
        NVR_PTZCONTROL_LOCATE_PRESET = 17;
        mChOfView1 = -1;
        mChOfView2 = -1;
        mChOfView3 = -1;
        mChOfView4 = -1;
        mChOfView5 = -1;
        mChOfView6 = -1;
        mChOfView7 = -1;
        mChOfView8 = -1;
        mChOfView9 = -1;
        mChOfView10 = -1;
        mChOfView11 = -1;
        mChOfView12 = -1;
        mChOfView13 = -1;
        mChOfView14 = -1;
        mChOfView15 = -1;
        mChOfView16 = -1;
        pressedImageViewTime = 0L;
        m_videoThread1 = null;
        m_videoThread2 = null;
        m_videoThread3 = null;
        m_videoThread4 = null;
        m_videoThread5 = null;
        m_videoThread6 = null;
        m_videoThread7 = null;
        m_videoThread8 = null;
        m_videoThread9 = null;
        m_videoThread10 = null;
        m_videoThread11 = null;
        m_videoThread12 = null;
        m_videoThread13 = null;
        m_videoThread14 = null;
        m_videoThread15 = null;
        m_videoThread16 = null;
        m_videoThread1_DK = null;
        m_videoThread2_DK = null;
        m_videoThread3_DK = null;
        m_videoThread4_DK = null;
        m_videoThread5_DK = null;
        m_videoThread6_DK = null;
        m_videoThread7_DK = null;
        m_videoThread8_DK = null;
        m_videoThread9_DK = null;
        m_videoThread10_DK = null;
        m_videoThread11_DK = null;
        m_videoThread12_DK = null;
        m_videoThread13_DK = null;
        m_videoThread14_DK = null;
        m_videoThread15_DK = null;
        m_videoThread16_DK = null;
        m_GetGPSThread = null;
        m_GetGPSTimer = null;
        isOnCreate = false;
        aryDKP2Pconnect = new HashMap<>();
        isDisconnectedP2P = true;
        isFullScreen = false;
        m_videoTimer1 = null;
        m_videoTimer2 = null;
        m_videoTimer3 = null;
        m_videoTimer4 = null;
        m_videoTimer5 = null;
        m_videoTimer6 = null;
        m_videoTimer7 = null;
        m_videoTimer8 = null;
        m_videoTimer9 = null;
        m_videoTimer10 = null;
        m_videoTimer11 = null;
        m_videoTimer12 = null;
        m_videoTimer13 = null;
        m_videoTimer14 = null;
        m_videoTimer15 = null;
        m_videoTimer16 = null;
        mAutoReconnectTask = null;
        mAutoReconnectTimer = null;
        mGetGPSReconnectTask = null;
        mGetGPSReconnectTimer = null;
        mShowRecTextTask = null;
        mShowRecTextTimer = null;
        mPtzTask = null;
        mPtzTimer = null;
        mChannelList = new ArrayList<>();
        mPtzGotoList = new ArrayList<>();
        mPtzGotoNVRList = new ArrayList<>();
        mPtzGotoIPCAMList = new ArrayList<>();
        isLandscapeMode = false;
        mOrientationEventListener = null;
        isPort = true;
        firstResume = true;
        currStatus = 0;
        mhandler01 = new Handler();
        alarmDatas = new ArrayList<>();
        // -1 means no alarm shown yet, so the first tick shows entry 0.
        currDisplayPos = -1;
        pushMsgIsRunning = false;
        iReconnectForThread = false;
        mSurfaceView1 = null;
        mSurfaceView2 = null;
        mSurfaceView3 = null;
        mSurfaceView4 = null;
        mSurfaceView5 = null;
        mSurfaceView6 = null;
        mSurfaceView7 = null;
        mSurfaceView8 = null;
        mSurfaceView9 = null;
        mSurfaceView10 = null;
        mSurfaceView11 = null;
        mSurfaceView12 = null;
        mSurfaceView13 = null;
        mSurfaceView14 = null;
        mSurfaceView15 = null;
        mSurfaceView16 = null;
        currmSurfaceView = null;
        HWDecoder = false;
        isDVR_NVR_Device = false;
        currFilpScreenNum = 1;
        language = "";
        iReconnectForThreadGKP2P = false;
        currStatusTextView = null;
        m_AudioTimerDK = null;
        // -1 means no view is selected; relay audio only starts once this is 0 or more.
        currSelectImageViewNo = -1;
        isLlide = false;
        m_videoThread_subsidy = null;
        m_videoTimer_subsidy = null;

        // what 1 ends the talk tied to ib_Talk and what 11 the one tied to ib_GMSTalk; each
        // deselects its button before stopping, and other values are ignored.
        doTalkHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:

                        ib_Talk.setSelected(false);
                        stopTalk_NK();

                        break;
                    case 11:

                        ib_GMSTalk.setSelected(false);
                        stopTalk_GMS();

                        break;
                }
            }
        };



        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent){
                String action = intent.getAction();
                String result = intent.getStringExtra("result");
                String mdid = intent.getStringExtra("DID");

                // Events without a DID are ignored, since every case below keys its state by DID.
                if(mdid == null || mdid.length() <= 0){
                    return;
                }else {
                    switch (action){
                        case "com.echosoft.gcd10000.GET_DEVICES_STATE":

                            try {
                                Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE");
                                // A missing "status" extra defaults to 2, so only an explicit 1
                                // counts as linked; any other value takes the retry path.
                                int status = intent.getIntExtra("status", 2);
                                // A DID with no entry in HP_aryDRDeviceIsLink throws here; the
                                // catch below only logs it, so the event is dropped.
                                DRP2PDevice  _currIsLinkDR = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(mdid).get("DRDATA");
                                if (1 == status) {
                                    VacronViewerActivity.HP_aryDRDeviceIsLink.get(mdid).put("ISLINK","Y");
                                    // Linking, authenticating and the delayed retry all go on only
                                    // while isExitDRThread is true, so clearing it stops the whole
                                    // connect chain despite the flag's name.
                                    if (isExitDRThread) {
                                        DevicesManage.getInstance().verification(_currIsLinkDR.did, _currIsLinkDR.username, _currIsLinkDR.password);
                                    }
                                }else{
                                    Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE \u767b\u5165\u5931\u6557");
                                    // retry the connection after a short delay
                                    new  Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1000);
                                                // The flag is checked again after the sleep, so
                                                // clearing it during the one-second wait still
                                                // cancels the retry.
                                                if(!isExitDRThread)return;
                                                devConn(String.valueOf(mdid));
                                            }catch (Exception exception){

                                            }
                                        }
                                    }).start();
                                }
                            } catch (Exception exception) {
                                Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE err");
                            }


                            break;
                        case "com.echosoft.gcd10000.RET_AUTH":

                            DRP2PDevice _currDRP2PDevice ;
                            try {
                                _currDRP2PDevice = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(mdid).get("DRDATA");

                                // Only the exact string "ok" counts as success; any other result,
                                // including null, shows the error status for this DID.
                                if ("ok".equals(result)) {
                                    _currDRP2PDevice.status = 1;
                                    if (isExitDRThread) {
                                        openStreamDR(mdid);
                                    }
                                } else {
                                    showErrStatusDR(mdid);
                                }
                            } catch (Exception e1) {
                                Log.d("TAG", "ConstantsCore.Action.RET_AUTH err");
                            }

                            break;
                        case "com.echosoft.gcd10000.RET_OPENSTREAM":
                            if (result.equals("ok")) {

                                String _channel = intent.getStringExtra("channel");

                                // Stream state is keyed by DID plus channel, for example "dev01"
                                // and channel "3" give "dev01_3"; RET_CLOSESTREAM and the audio
                                // cases build the same key, so the format must stay the same in
                                // all of them.
                                String _hp_mdid = mdid + "_" + _channel;

                                if (HP_aryDRIsOpenStream != null) {
                                    HP_aryDRIsOpenStream.put(_hp_mdid, "Y");

                                    // With the default m_strChannelType of "901" this test fails
                                    // and no quality change is sent; the type must stay a numeric
                                    // string or Integer.valueOf throws.
                                    if (Integer.valueOf(m_strChannelType) <= 128 && mdid.startsWith("p6s---")) {
                                        for (Object i : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {

                                            DRP2PDevice device = VacronViewerActivity.HP_aryDRDeviceWin.get(i);
                                            if (device.isMainSteam) {
                                                // The call uses this event's DID and channel, not
                                                // the window's device, so it is sent once for every
                                                // main-stream window in HP_aryDRDeviceWin.
                                                DevicesManage.getInstance().setDeviceImageQuality(mdid, Integer.valueOf(_channel), "6");
                                            }

                                        }
                                    }
                                }
                            }

                            break;
                        case "com.echosoft.gcd10000.RET_CLOSESTREAM":
                            if (result.equals("ok")) {

                                String _channel = intent.getStringExtra("channel");

                                String _hp_mdid = mdid + "_" + _channel;

                                // This only marks the key "N"; the entry stays in the map.
                                HP_aryDRIsOpenStream.put(_hp_mdid, "N");

                            }

                            break;
                        case "com.echosoft.gcd10000.RET_AUDIOSTART":
                            Log.d("TAG", "AUDIO START" + "  " + HP_aryDROpenAudioStream.size() + result);

                            try {

                                String _channel = intent.getStringExtra("channel");
                                String _hp_mdid = mdid + "_" + _channel;

                                if (result.equals("ok")) {

                                    // A success for a key with no entry is ignored, so neither
                                    // "ISOPEN" nor audio decoding is touched for channels this
                                    // screen never asked for.
                                    if (HP_aryDROpenAudioStream.get(_hp_mdid) != null) {
                                        HP_aryDROpenAudioStream.get(_hp_mdid).put("ISOPEN", "Y");
                                        DevicesManage.getInstance().openAudioDecode(mdid);
                                        Log.d("TAG", "AUDIO START" + " openAudioDecode");
                                    }


                                } else {

                                    // When the failed channel already has an audio entry, the same
                                    // channel is requested again at once and the rest of the case
                                    // is skipped.
                                    if (HP_aryDROpenAudioStream.get(_hp_mdid) != null) {
                                        Log.d("TAG", " RE AUDIO START" + "  ");
                                        DevicesManage.getInstance().openAudioStream(mdid, _channel);
                                        return;
                                    }

                                    // Otherwise it falls back to the channel of the window at
                                    // currImageViewIdx and requests audio only if that key is
                                    // marked "N"; a missing window or key throws into the empty
                                    // catch.
                                    DRP2PDevice _currentDrp2PDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(currImageViewIdx);

                                    String _hp_mdid1 = mdid + "_" + _currentDrp2PDevice.channel;

                                    if (HP_aryDROpenAudioStream.get(_hp_mdid1).get("ISOPEN").equals("N")) {
                                        DevicesManage.getInstance().openAudioStream(mdid, (String.valueOf(_currentDrp2PDevice.channel)));
                                        Log.d("TAG", " HP_aryDRIsOpenStream siz" + "  " + HP_aryDRIsOpenStream.size());

                                    }

                                }

                            } catch (Exception e1) {

                            }
                            break;
                        case "com.echosoft.gcd10000.RET_AUDIOSTOP":
                            Log.d("TAG", "AUDIO STOP");

                            if (result.equals("ok")) {

                                try {

                                    intent.getStringExtra("channel");
                                } catch (Exception e) {

                                }


                            }
                            break;
                    }
                }
            }
        };



        DOFindAttributehandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                final ImageButton tmp_channelBtn;

                // msg.obj must hold an Integer; the cast unboxes it, so a null or non-Integer obj
                // throws here before any button is chosen.
                switch ((int)msg.obj){
                    case 1:
                        tmp_channelBtn = channelBtn1;
                        break;
                    case 2:
                        tmp_channelBtn = channelBtn2;
                        break;
                    case 3:
                        tmp_channelBtn = channelBtn3;
                        break;
                    case 4:
                        tmp_channelBtn = channelBtn4;
                        break;
                    case 5:
                        tmp_channelBtn = channelBtn5;
                        break;
                    case 6:
                        tmp_channelBtn = channelBtn6;
                        break;
                    case 7:
                        tmp_channelBtn = channelBtn7;
                        break;
                    case 8:
                        tmp_channelBtn = channelBtn8;
                        break;
                    case 9:
                        tmp_channelBtn = channelBtn9;
                        break;
                    case 10:
                        tmp_channelBtn = channelBtn10;
                        break;
                    case 11:
                        tmp_channelBtn = channelBtn11;
                        break;
                    case 12:
                        tmp_channelBtn = channelBtn12;
                        break;
                    case 13:
                        tmp_channelBtn = channelBtn13;
                        break;
                    case 14:
                        tmp_channelBtn = channelBtn14;
                        break;
                    case 15:
                        tmp_channelBtn = channelBtn15;
                        break;
                    case 16:
                        tmp_channelBtn = channelBtn16;
                        break;
                    // Values outside 1 to 16 pick no button, and the message then does nothing.
                    default:tmp_channelBtn = null;

                }

                if(tmp_channelBtn != null){


                    try {
                        Thread.sleep(3000);
                        tmp_channelBtn.setVisibility(View.GONE);
                        tmp_channelBtn.setFocusable(true);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        receiverHome = new BroadcastReceiver() {

            final String SYSTEM_DIALOG_REASON_KEY = "reason";
            final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
            final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only a close-system-dialogs broadcast whose reason is "homekey" sets the flag;
                // other reasons are ignored.
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    if (reason != null) {
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {

                            // home key pressed: DR devices are to be disconnected
                            isdisconnectDRDevice = true;


                        }
                    }
                }
            }
        };


        Msg01Handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what){
                    case 1:
                        // Case 1 changes only the background and only when hardware decoding is
                        // on.
                        if (HWDecoder) {
                            currmSurfaceView.setBackgroundDrawable(getResources().getDrawable((R.drawable.imageview_background_highlight_surface_black)));
                        }
                        break;

                    case 3:

                        if (HWDecoder) {
                            Log.d("TAG20221205", "case 3:");
                            currImageView.bringToFront();


                            currmSurfaceView.setVisibility(View.VISIBLE);

                            // The surface view copies the image view's current pixel size; an
                            // image view that has not been laid out yet reports 0.
                            currmSurfaceView.getLayoutParams().width = currImageView.getWidth();
                            currmSurfaceView.getLayoutParams().height = currImageView.getHeight();
                            currmSurfaceView.setBackgroundDrawable(getResources().getDrawable((R.drawable.imageview_background_highlight_surface)));


                            // The subsidy stream is stopped before m_videoThread1, when present,
                            // becomes the current video thread.
                            stopSubsidyVideo();

                            if(m_videoThread1 != null){
                                currVideoThread = m_videoThread1;
                            }

                        }

                        break;

                    case 211:

                        try {
                            String name = ((String) msg.obj);

                            if(Util.isShowLog)
                                Toast.makeText(VacronViewerLive.this, name+" Stop P2P ", Toast.LENGTH_SHORT).show();

                            // Both the video thread and its timer of the named connection are
                            // cancelled before relay or audio work starts; a name with no entry
                            // throws into the empty catch.
                            if(aryDKP2Pconnect.get(name).getVideoThread() != null){
                                aryDKP2Pconnect.get(name).cancelVideoThread();
                            }
                            if(aryDKP2Pconnect.get(name).getM_videoTimer() != null){
                                aryDKP2Pconnect.get(name).cancelM_videoTimer();
                            }

                            if((currSelectImageViewNo >= 0) && currSettingsInfo != null){
                                // A type that is not a numeric string throws here, and the empty
                                // catch ends the case after the P2P thread and timer are already
                                // cancelled.
                                if(currSettingsInfo.getType()!= null && Integer.valueOf(currSettingsInfo.getType()) == 13){
                                    if(currSelectImageViewNo >= 0 && currSettingsInfo != null && currSettingsInfo.getIsClickAudio()!= null && currSettingsInfo.getIsClickAudio().equalsIgnoreCase("play")
                                            && currSettingsInfo.getIsDK_P2P() != null && currSettingsInfo.getIsDK_P2P().equals("Y")){
                                        saveSetData.getFile(currSelectImageViewNo);
                                        Log.i("TAG","run relay audio~~~~~~~~~~~~~~");
                                        if(currAudioThreadRelayDK == null){
                                            if(saveSetData.getShowChannel() >= 0){
                                                currAudioThreadRelayDK = new GetVideoThread_DKP2P(VacronViewerLive.this, saveSetData.getShowChannel(), currSettingsInfo);
                                            }
                                        }
                                        // Relay audio starts 100 ms after scheduling on a fresh
                                        // timer; an existing currAudioThreadRelayDK is reused
                                        // rather than rebuilt.
                                        m_AudioTimerDK = new Timer("AudioTimerDK");
                                        m_AudioTimerDK.schedule(currAudioThreadRelayDK,100);

                                    }
                                }
                            }

                        } catch (Exception e) {

                        }

                        break;

                    case 210:

                        try {
                            String name = ((String) msg.obj);

                            // The surface view is raised and sized only for a single-screen layout
                            // showing the main stream; in other layouts the image views stay on
                            // top.
                            if(currFilpScreenNum == 1 && aryDKP2Pconnect.get(name).getSettingsInfo().getMainStream().equals("Y")){

                                currImageView.bringToFront();
                                currmSurfaceView.setVisibility(View.VISIBLE);
                                currmSurfaceView.getLayoutParams().width = currImageView.getWidth();
                                currmSurfaceView.getLayoutParams().height = currImageView.getHeight();

                                currmSurfaceView.setBackgroundDrawable(getResources().getDrawable((R.drawable.imageview_background_highlight_surface)));
                            }

                            if(Util.isShowLog)
                                Toast.makeText(VacronViewerLive.this, name+" Stop Relay ", Toast.LENGTH_SHORT).show();

                            Log.d("TAG1.32.1", "p2p OK name ="+name);



                            // Relay audio is stopped before the relay video for this device.
                            stopAudioDKRelay();

                            stopRelayDK(name);



                        } catch (Exception e) {

                        }
                        break;

                    case 200:
                        try {

                            String name = ((String) msg.obj);

                            if(Util.isShowLog)
                                Toast.makeText(VacronViewerLive.this, name+" Run Relay", Toast.LENGTH_SHORT).show();
                            if(aryDKP2Pconnect.get(name).getVideoThread() != null){
                                aryDKP2Pconnect.get(name).cancelVideoThread();
                            }
                            if(aryDKP2Pconnect.get(name).getM_videoTimer() != null){
                                aryDKP2Pconnect.get(name).cancelM_videoTimer();
                            }

                            ArrayList<HashMap<String, String>> aryPlayCH = new ArrayList<>();

                            aryPlayCH = aryDKP2Pconnect.get(name).getAryPlayCH();
                            // channelSpinner is true only while the views are rebuilt in
                            // single-screen mode and is reset right after the loop.
                            if(currFilpScreenNum == 1){
                                channelSpinner = true;
                            }

                            // Each aryPlayCH entry needs "INAGE_INDEX", "CHANNEL" and "SHOWVIEW"
                            // as integer strings; a missing or non-numeric value throws and stops
                            // the remaining views from being set up.
                            for(int i= 0;i<aryPlayCH.size();i++){
                                int _inage_index = Integer.valueOf(aryPlayCH.get(i).get("INAGE_INDEX"));
                                int _channel = Integer.valueOf(aryPlayCH.get(i).get("CHANNEL"));
                                int _show_view = Integer.valueOf(aryPlayCH.get(i).get("SHOWVIEW"));
                                initShowView(_show_view, _show_view, false);
                            }


                            // Relay audio is restarted only in multi-screen layouts and only once
                            // a view is selected with audio set to "play".
                            if(currFilpScreenNum == 1){
                                channelSpinner = false;
                            }else if(currSelectImageViewNo >= 0 && currSettingsInfo != null && currSettingsInfo.getIsClickAudio()!= null && currSettingsInfo.getIsClickAudio().equalsIgnoreCase("play")){
                                saveSetData.getFile(currSelectImageViewNo);
                                Log.i("TAG","run relay audio~~~~~~~~~~~~~~");
                                if(currAudioThreadRelayDK == null){
                                    if(saveSetData.getShowChannel() >= 0){
                                        currAudioThreadRelayDK = new GetVideoThread_DKP2P(VacronViewerLive.this, saveSetData.getShowChannel(), currSettingsInfo);
                                    }
                                }
                                m_AudioTimerDK = new Timer("AudioTimerDK");
                                m_AudioTimerDK.schedule(currAudioThreadRelayDK,100);
                            }


                        }catch (Exception e){

                        }
                        break;
                    case 2:
                        if (HWDecoder) {
                            currmSurfaceView.bringToFront();
                            resetLiveViewLayout_1x1(true);
                            currmSurfaceView.setBackgroundDrawable(getResources().getDrawable((R.drawable.imageview_background_highlight_surface)));
                        }
                        break;
                    case 4:
                        Log.d("TAG20221205", "case 4:");
                        // Unlike case 2, this only acts in single-screen mode and leaves the
                        // background as it is.
                        if (HWDecoder && currFilpScreenNum == 1) {

                            currmSurfaceView.bringToFront();

                            resetLiveViewLayout_1x1(true);

                        }
                        break;
                    case 300:
                        // The same message goes to both views: animated in tv_authMsg and as plain
                        // text in tv_authMsgFull.
                        setAlphaAnimation(tv_authMsg, getResources().getString(R.string.MSG_NonVacronProduct));

                        tv_authMsgFull.setText(getResources().getString(R.string.MSG_NonVacronProduct));

                        Log.d("TAG", "start AlphaAnimation");
                        break;

                    case 10:
                        try {
                            showRecodeBtn(false);
                        }catch (Exception e){

                        }

                        break;

                }
            }
        };


        // polls the alarm list every 2 seconds and shows the next entry in the tip bar
        connServGetMenuCategroyData = new Runnable() {
            @Override
            public void run() {
                // pushMsgIsRunning stays true once an alarm is shown, so later ticks skip loading
                // and advancing until it is cleared.
                if (!pushMsgIsRunning) {
                    Util.initAlarmListData(VacronViewerLive.this, alarmDatas);


                    if (alarmDatas.size() > 0) {

                        pushMsgIsRunning = true;
                        if( currDisplayPos == -1){
                            currDisplayPos = 0;
                        }else{
                            // Wraps back to the first alarm after the last; with 3 alarms the
                            // positions go 0, 1, 2, 0, and a list that shrank below the old
                            // position also restarts at 0.
                            if(currDisplayPos >= alarmDatas.size() - 1){
                                currDisplayPos = 0;
                            }else{
                                currDisplayPos += 1;
                            }
                        }


                        HashMap<String, String> tmp = alarmDatas.get(currDisplayPos);
                        // Only DEVICE_TYPE "16" adds the vehicle ID line; EVENTNUM "191" or "192"
                        // also appends LOCATION to the reason.
                        if(((String)tmp.get("DEVICE_TYPE")).equals("16"))
                        {
                            String tmpStrReason = tmp.get("REASON");
                            if(((String)tmp.get("EVENTNUM")).equals("191") || ((String)tmp.get("EVENTNUM")).equals("192"))
                            {
                                tmpStrReason = tmpStrReason+ " " + (String) tmp.get("LOCATION");
                            }
                            // CHANNEL is stored from 0 and shown from 1: "2" is shown as "CH 3",
                            // and an empty value is shown as "CH 1".
                            tip.setText(getResources().getString(R.string.host)+": " + (String)tmp.get("NAME") + ", "
                                    + getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + (String)tmp.get("TIME") + ",CH "
                                    + (Integer.valueOf(((String)tmp.get("CHANNEL")).equals("")?"0":(String)tmp.get("CHANNEL"))  + 1) +" \n"
                                    + getResources().getString(R.string.text_vehicle01) +  "" + (String)tmp.get("DEVICE_ID") + ","
                                    + getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + tmpStrReason);
                        }else{
                            tip.setText(getResources().getString(R.string.host)+": " + (String)tmp.get("NAME") + ", "
                                    + getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + (String)tmp.get("TIME") + ",CH "
                                    + (Integer.valueOf(((String)tmp.get("CHANNEL")).equals("")?"0":(String)tmp.get("CHANNEL"))  + 1) +" \n"
                                    + getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + (String)tmp.get("REASON"));
                        }


                        currStatus = 0;
                        time = 1000;
                        moveTip(0, 72, 0, 0);

                    }
                }

                // The runnable posts itself again every 2000 ms whether or not an alarm was shown,
                // and asks for a garbage collection on each tick.
                mhandler01.postDelayed(this, 2000);
                System.gc();
            }
        };


        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The cast runs before the switch, so every message sent to this handler must
                // carry an Object[] or null whatever its what; case 0 expects an ImageView at
                // index 0 and a Bitmap at index 1.
                Object[] obj = (Object[]) msg.obj;
                switch (msg.what) {
                    case 0:
                        ((ImageView) obj[0]).setImageBitmap((Bitmap) obj[1]);
                        break;
                }
            }
        };
    }

}
