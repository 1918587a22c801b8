package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ZoomControls;
import androidx.viewpager.widget.ViewPager;
import com.jalviria.vacronviewer.dkP2P.DK_P2PConnectionData;
import com.jalviria.vacronviewer.util.SaveSetData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.bytedeco.javacv.FFmpegFrameRecorder;

/**
 * Activity holding state for sixteen numbered view slots. Each slot has its own surface, timer,
 * two fetch threads, record label and two status labels. It also carries the requested-orientation
 * callback it implements.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation{

	/**
	 * Starts at -1, while currChannel starts at 0. Code comparing the two sees them differ until
	 * one is assigned.
	 */
	private int chennelId = -1 ;
	boolean channelSpinner = false;
	int reSingleVireID = 0;

	public boolean m_bIsOpenAudio = false;
	private GetVideoThread currAudioThread = null;
	private Timer mAudioTimer = null;

	String m_strChannelType = "901";
	/**
	 * The default of 128 matches the count of the numbered settingsInfo fields below, which run
	 * from 1 to 128.
	 */
	int m_channelAmt = 128;
	/**
	 * Parsed from the same text as m_strChannelType, so both start in agreement: "901" becomes
	 * 901. Changing one default without the other leaves them out of step.
	 */
	int prevMultiChannelType = Integer.valueOf("901");
	String m_strName = "";
	String m_strDeviceId = "";
	int currChannel = 0;
	int currPtzPoint = 0;
	/**
	 * The speed defaults here and in currPtzSpees_DX are both 5. They are separate fields, so
	 * changing one does not change the other.
	 */
	int currPtzSpeed = 5;
	int currPtzSpees_DX = 5;
	int currPtzMultiple_DX = 1;
	/**
	 * Both start at 0, matching currPtzPoint.
	 */
	int currPtzPreset_DX = 0;
	int currPtzTour_DX = 0;
	private GetVideoThread currVideoThread = null;
	private TextView currRecTextView = null;
	boolean isAutoPanOpened = false;

	/**
	 * These finals have no initializer, so Java requires every constructor to assign each exactly
	 * once. A new constructor must assign all of them too, or the class will not compile.
	 */
	private final int CONTROL_MODE_PLAY;
	private final int CONTROL_MODE_PTZ;
	private final int CONTROL_MODE_CONTROL;
	private final int PTZCONTROL_UP;
	private final int PTZCONTROL_DOWN;
	private final int PTZCONTROL_LEFT;
	private final int PTZCONTROL_RIGHT;
	private final int PTZCONTROL_IRIS_OPEN;
	private final int PTZCONTROL_IRIS_CLOSE;
	private final int PTZCONTROL_ZOOM_IN;
	private final int PTZCONTROL_ZOOM_OUT;
	private final int PTZCONTROL_FOCUS_NEAR;
	private final int PTZCONTROL_FOCUS_FAR;
	private final int PTZCONTROL_STOP;
	private final int PTZCONTROL_PRESET;
	private final int PTZCONTROL_CLEARPRESET;
	private final int PTZCONTROL_CLEARALLPRESET;
	private final int PTZACTION_CRUISE_START;
	private final int PTZACTION_CRUISE_STOP;
	private final int PTZACTION_GOTO_PRESET;

	/**
	 * These blank finals follow the same rule: every constructor must assign each of them once.
	 */
	public final String PTZCONTROL_UP_DX;
	public final String PTZCONTROL_DOWN_DX;
	public final String PTZCONTROL_LEFT_DX;
	public final String PTZCONTROL_RIGHT_DX;
	public final String PTZCONTROL_LEFTUP_DX;
	public final String PTZCONTROL_IRIS_LEFTDOWN_DX;
	public final String PTZCONTROL_RIGHTUP_DX;
	public final String PTZCONTROL_RIGHTDOWN_DX;
	public final String PTZCONTROL_ZOOM_WIDE_DX;
	public final String PTZCONTROL_ZOOM_TILE_DX;
	public final String PTZCONTROL_FOCUS_NEAR_DX;
	public final String PTZCONTROL_FOCUS_FAR_DX;
	public final String PTZCONTROL_IRIS_LARGE_DX;
	public final String PTZCONTROL_IRIS_SMALL_DX;
	public final String PTZACTION_CRUISE_GOTO_PRESET_DX;
	public final String PTZACTION_CRUISE_SET_PRESET_DX;
	public final String PTZACTION_CRUISE_CLEAR_PRESET_DX;
	public final String PTZACTION_CRUISE_START_DX;
	public final String PTZACTION_CRUISE_STOP_DX;
	public final String PTZACTION_CRUISE_CLEAR_DX;
	public final String PTZCONTROL_ADD_TOUR_DX;
	public final String PTZCONTROL_DELETE_TOUR_DX;
	public final String PTZCONTROL_AUTOPAN_ON_DX;
	public final String PTZCONTROL_AUTOPAN_ON_DX_OFF_DX;
	public final String PTZCONTROL_SET_LIMITLEFT_DX;
	public final String PTZCONTROL_SET_LIMITRIGHT_DX;
	public final String PTZCONTROL_AUTOSCAN_ON_DX;
	public final String PTZCONTROL_AUTOSCAN_OFF_DX;
	public final String PTZCONTROL_POSITION_DX;
	public final String PTZCONTROL_MENU_DX;
	public final String PTZCONTROL_DEFAULT_DX;

	/**
	 * Every constructor must assign each of these blank finals once, as with the groups above.
	 */
	public final int NVR_PTZCONTROL_STOP;
	public final int NVR_PTZCONTROL_UP;
	public final int NVR_PTZCONTROL_DOWN;
	public final int NVR_PTZCONTROL_LEFT;
	public final int NVR_PTZCONTROL_RIGHT;
	public final int NVR_PTZCONTROL_IRIS_OPEN;
	public final int NVR_PTZCONTROL_IRIS_CLOSE;
	public final int NVR_PTZCONTROL_ZOOM_IN;
	public final int NVR_PTZCONTROL_ZOOM_OUT;
	public final int NVR_PTZCONTROL_FOCUS_NEAR;
	public final int NVR_PTZCONTROL_FOCUS_FAR;
	public final int NVR_PTZCONTROL_LEFT_UP;
	public final int NVR_PTZCONTROL_LEFT_DOWN;
	public final int NVR_PTZCONTROL_RIGHT_UP;
	public final int NVR_PTZCONTROL_RIGHT_DOWN;
	public final int NVR_PTZCONTROL_AUTO_FOCUS;
	public final int NVR_PTZCONTROL_LOCATE_PRESET;

	/**
	 * One timer per slot, numbered 1 to 16 like the thread, surface and label fields. Code that
	 * handles one slot has to touch the same number in each group.
	 */
	private Timer m_videoTimer1,m_videoTimer2,m_videoTimer3,m_videoTimer4,m_videoTimer5,m_videoTimer6,m_videoTimer7,m_videoTimer8,m_videoTimer9,m_videoTimer10,m_videoTimer11,m_videoTimer12,m_videoTimer13,m_videoTimer14,m_videoTimer15,m_videoTimer16;
	private Timer m_AudioTimerDK;

	private GetVideoThread m_videoThread1,m_videoThread2,m_videoThread3,m_videoThread4,m_videoThread5,m_videoThread6,m_videoThread7,m_videoThread8,m_videoThread9,m_videoThread10,m_videoThread11,m_videoThread12,m_videoThread13,m_videoThread14,m_videoThread15,m_videoThread16;
	/**
	 * A second set of sixteen threads of a different type, numbered like m_videoThread1 to
	 * m_videoThread16.
	 */
	private GetVideoThread_DKP2P m_videoThread1_DK,m_videoThread2_DK,m_videoThread3_DK,m_videoThread4_DK,m_videoThread5_DK,m_videoThread6_DK,m_videoThread7_DK,m_videoThread8_DK,m_videoThread9_DK,m_videoThread10_DK,m_videoThread11_DK,m_videoThread12_DK,m_videoThread13_DK,m_videoThread14_DK,m_videoThread15_DK,m_videoThread16_DK;
	private GetVideoThread m_GetGPSThread;
	private Timer m_GetGPSTimer;

	boolean isOnCreate;
	/**
	 * Unlike HP_aryDROpenAudioStream and HP_aryDRIsOpenStream, this map is not created at
	 * declaration. It stays null until something assigns it.
	 */
	HashMap<String, DK_P2PConnectionData> aryDKP2Pconnect;
	boolean isDisconnectedP2P;
	boolean isFullScreen;

	private TimerTask mAutoReconnectTask;
	private Timer mAutoReconnectTimer;
	private TimerTask mGetGPSReconnectTask;
	private Timer mGetGPSReconnectTimer;
	private TimerTask mShowRecTextTask;
	private Timer mShowRecTextTimer;
	private TimerTask mPtzTask;
	private Timer mPtzTimer;

	/**
	 * These list references are blank finals and fixed once a constructor sets them. The lists'
	 * contents can still change.
	 */
	private final List<String> mChannelList;
	private final List<String> mPtzGotoList;
	private final List<String> mPtzGotoNVRList;
	private final List<String> mPtzGotoIPCAMList;

	boolean isLandscapeMode;
	OrientationEventListener mOrientationEventListener;
	private boolean isPort;
	boolean firstResume;
	private int currStatus;
	Handler mhandler01;
	ArrayList<HashMap<String, String>> alarmDatas;

    TextView tvIris = null;
	TextView tvFocus = null;

	ZoomControls zcIris,zcFocus,zcZoom;
	Spinner spinnerChannel,spinnerPtzGoto;
	ToggleButton tbPtzAutoPan;

	TextView tvRec1, tvRec2 , tvRec3 , tvRec4 , tvRec5 , tvRec6 , tvRec7 , tvRec8 , tvRec9;
	TextView tvRec10, tvRec11, tvRec12, tvRec13, tvRec14, tvRec15, tvRec16;
	ImageButton tbRec;

	/**
	 * Two status labels per slot, suffixed _1 and _2, so the four lines hold 32 fields for slots 1
	 * to 16.
	 */
	private TextView textStatus1_1, textStatus1_2, textStatus2_1, textStatus2_2, textStatus3_1, textStatus3_2, textStatus4_1, textStatus4_2;
	private TextView textStatus5_1, textStatus5_2, textStatus6_1, textStatus6_2, textStatus7_1, textStatus7_2, textStatus8_1, textStatus8_2;
	private TextView textStatus9_1, textStatus9_2, textStatus10_1, textStatus10_2, textStatus11_1, textStatus11_2, textStatus12_1, textStatus12_2;
	private TextView textStatus13_1, textStatus13_2, textStatus14_1, textStatus14_2, textStatus15_1, textStatus15_2, textStatus16_1, textStatus16_2;
	private TextView tip;
	private int time;

	/**
	 * Java starts unassigned int fields at 0, so all sixteen slots hold the same value until each
	 * is set.
	 */
	int mChOfView1,mChOfView2,mChOfView3,mChOfView4,mChOfView5,mChOfView6,mChOfView7,mChOfView8,mChOfView9,mChOfView10,mChOfView11,mChOfView12,mChOfView13,mChOfView14,mChOfView15,mChOfView16;
	long pressedImageViewTime;
	/**
	 * These layouts are numbered 2 to 16, fifteen fields, while the scroll views below run 1 to
	 * 16.
	 */
	RelativeLayout rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8,rl_mMonitor9,rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15, rl_mMonitor16;
	android.widget.ScrollView scrollView1,scrollView2,scrollView3,scrollView4,scrollView5,scrollView6,scrollView7,scrollView8,scrollView9,scrollView10,scrollView11,scrollView12,scrollView13,scrollView14,scrollView15, scrollView16;

	/**
	 * The raw HashMap value type lets any map be stored, so a reader must cast entries when taking
	 * them out.
	 */
	HashMap<String, HashMap> HP_aryDROpenAudioStream = new HashMap<String, HashMap>();
	boolean isSetCurrImageViewTag = false;
	DRAudioThread drAudioThread = null;
	HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<String, String>();
	boolean isReconnectForDR = true;
	boolean isdisconnectDRDevice = false;
	private TimerTask mDRRcodeTask = null;
	private Timer mDRRcodeTimer = null;
	/**
	 * Null until a recorder is created. It is a single instance, not one per slot.
	 */
	FFmpegFrameRecorder recorder_DR = null;
	boolean isExitDRThread = false;
	int TalkChannel = 0;

	ToTalk_GMS toTalk_GMS;
	private ToTalk_NK toTalk_NK;
	private Timer talkTimer;

	/**
	 * Null until assigned. Any use before allocation would have to check for null.
	 */
	private byte[] buffer = null;
	boolean isRecording = false;
	private boolean isCreadAD = false;
	boolean isSetImageDrawableBlackicon = false;

	int viewLayoutHeight = 0;
	int viewLayoutWidth = 0;

	boolean m_bFrameMode = false;

	SaveSetData saveSetData;

	SettingsInfo settingsInfo;
	SettingsInfo settingsInfo1;
	SettingsInfo settingsInfo2;
	SettingsInfo settingsInfo3;
	SettingsInfo settingsInfo4;
	SettingsInfo settingsInfo5;
	SettingsInfo settingsInfo6;
	SettingsInfo settingsInfo7;

	SettingsInfo settingsInfo8;
	SettingsInfo settingsInfo9;
	SettingsInfo settingsInfo10;
	SettingsInfo settingsInfo11;
	SettingsInfo settingsInfo12;
	SettingsInfo settingsInfo13;
	SettingsInfo settingsInfo14;
	SettingsInfo settingsInfo15;
	SettingsInfo settingsInfo16;
	SettingsInfo settingsInfo17;
	SettingsInfo settingsInfo18;
	SettingsInfo settingsInfo19;
	SettingsInfo settingsInfo20;
	SettingsInfo settingsInfo21;
	SettingsInfo settingsInfo22;
	SettingsInfo settingsInfo23;
	SettingsInfo settingsInfo24;
	SettingsInfo settingsInfo25;
	SettingsInfo settingsInfo26;
	SettingsInfo settingsInfo27;
	SettingsInfo settingsInfo28;
	SettingsInfo settingsInfo29;
	SettingsInfo settingsInfo30;
	SettingsInfo settingsInfo31;
	SettingsInfo settingsInfo32;
	SettingsInfo settingsInfo33;
	SettingsInfo settingsInfo34;
	SettingsInfo settingsInfo35;
	SettingsInfo settingsInfo36;
	SettingsInfo settingsInfo37;
	SettingsInfo settingsInfo38;
	SettingsInfo settingsInfo39;

	SettingsInfo settingsInfo40;
	SettingsInfo settingsInfo41;
	SettingsInfo settingsInfo42;
	SettingsInfo settingsInfo43;
	SettingsInfo settingsInfo44;
	SettingsInfo settingsInfo45;
	SettingsInfo settingsInfo46;
	SettingsInfo settingsInfo47;
	SettingsInfo settingsInfo48;
	SettingsInfo settingsInfo49;
	SettingsInfo settingsInfo50;
	SettingsInfo settingsInfo51;
	SettingsInfo settingsInfo52;
	SettingsInfo settingsInfo53;
	SettingsInfo settingsInfo54;
	SettingsInfo settingsInfo55;

	SettingsInfo settingsInfo56;
	SettingsInfo settingsInfo57;
	SettingsInfo settingsInfo58;
	SettingsInfo settingsInfo59;
	SettingsInfo settingsInfo60;
	SettingsInfo settingsInfo61;
	SettingsInfo settingsInfo62;
	SettingsInfo settingsInfo63;
	SettingsInfo settingsInfo64;
	SettingsInfo settingsInfo65;
	SettingsInfo settingsInfo66;
	SettingsInfo settingsInfo67;
	SettingsInfo settingsInfo68;
	SettingsInfo settingsInfo69;
	SettingsInfo settingsInfo70;
	SettingsInfo settingsInfo71;

	/**
	 * settingsInfoSpinner, settingsInfo_NKTalk and settingsInfoGPS sit among the numbered fields
	 * but are separate from the 1 to 128 numbering.
	 */
	SettingsInfo settingsInfoSpinner;
	SettingsInfo settingsInfo72;
	SettingsInfo settingsInfo73;
	SettingsInfo settingsInfo74;
	SettingsInfo settingsInfo75;
	SettingsInfo settingsInfo76;
	SettingsInfo settingsInfo77;
	SettingsInfo settingsInfo78;
	SettingsInfo settingsInfo79;
	SettingsInfo settingsInfo80;
	SettingsInfo settingsInfo81;
	SettingsInfo settingsInfo82;
	SettingsInfo settingsInfo83;
	SettingsInfo settingsInfo84;
	SettingsInfo settingsInfo85;
	SettingsInfo settingsInfo86;
	SettingsInfo settingsInfo87;

	SettingsInfo settingsInfo88;
	SettingsInfo settingsInfo89;
	SettingsInfo settingsInfo90;
	SettingsInfo settingsInfo91;
	SettingsInfo settingsInfo92;
	SettingsInfo settingsInfo93;
	SettingsInfo settingsInfo94;
	SettingsInfo settingsInfo95;
	SettingsInfo settingsInfo96;
	SettingsInfo settingsInfo97;
	SettingsInfo settingsInfo98;
	SettingsInfo settingsInfo99;
	SettingsInfo settingsInfo100;
	SettingsInfo settingsInfo101;
	SettingsInfo settingsInfo102;
	SettingsInfo settingsInfo103;

	SettingsInfo settingsInfo104;
	SettingsInfo settingsInfo105;
	SettingsInfo settingsInfo106;
	SettingsInfo settingsInfo107;
	SettingsInfo settingsInfo108;
	SettingsInfo settingsInfo109;
	SettingsInfo settingsInfo110;
	SettingsInfo settingsInfo111;
	SettingsInfo settingsInfo112;
	SettingsInfo settingsInfo113;
	SettingsInfo settingsInfo114;
	SettingsInfo settingsInfo115;
	SettingsInfo settingsInfo116;
	SettingsInfo settingsInfo117;
	SettingsInfo settingsInfo118;
	SettingsInfo settingsInfo119;

	SettingsInfo settingsInfo120;
	SettingsInfo settingsInfo_NKTalk;

	SettingsInfo settingsInfoGPS;
	SettingsInfo settingsInfo121;
	SettingsInfo settingsInfo122;
	SettingsInfo settingsInfo123;
	SettingsInfo settingsInfo124;
	SettingsInfo settingsInfo125;
	SettingsInfo settingsInfo126;
	SettingsInfo settingsInfo127;
	SettingsInfo settingsInfo128;

	int PTZDeviceType = 0;
	String PTZisDKP2P = "N";
	String DeviceID_win = "";
	String DeviceID_VDVR = "";
	

	private ViewPager viewPager;

	private Handler mHandler;

	/**
	 * Every slot starts with isShowVideoView true, so all sixteen start in the shown state.
	 */
	boolean bIsClickPlayBtn = false;
	boolean isShowVideoView1 = true;
	boolean isShowVideoView2 = true;
	boolean isShowVideoView3 = true;
	boolean isShowVideoView4 = true;
	boolean isShowVideoView5 = true;
	boolean isShowVideoView6 = true;
	boolean isShowVideoView7 = true;
	boolean isShowVideoView8 = true;
	boolean isShowVideoView9 = true;
	boolean isShowVideoView10 = true;
	boolean isShowVideoView11 = true;
	boolean isShowVideoView12 = true;
	boolean isShowVideoView13 = true;
	boolean isShowVideoView14 = true;
	boolean isShowVideoView15 = true;
	boolean isShowVideoView16 = true;
	RelativeLayout rlayoutControl;

	boolean isSetBitmap = true;
	TextView textViewHost;
	TextView textViewStatus;

	TextView tv_authMsg;
	TextView tv_authMsgFull;

	String isVehicleGPS = "0";
	boolean bGoToGPS = false;

	boolean bDestroy = false;

	int currDisplayPos;
	boolean pushMsgIsRunning;
	boolean iReconnectForThread;

	private SurfaceView mSurfaceView1,mSurfaceView2,mSurfaceView3,mSurfaceView4,mSurfaceView5,mSurfaceView6,mSurfaceView7,mSurfaceView8,mSurfaceView9,mSurfaceView10,mSurfaceView11,mSurfaceView12,mSurfaceView13,mSurfaceView14,mSurfaceView15,mSurfaceView16;
    private SurfaceView currmSurfaceView;

	private boolean HWDecoder;
	private boolean isDVR_NVR_Device;
	private int currFilpScreenNum;
	String language;

	boolean iReconnectForThreadGKP2P;

	TextView currStatusTextView;
	int currSelectImageViewNo;

	boolean isLlide;

	private GetVideoThread m_videoThread_subsidy;
	private Timer m_videoTimer_subsidy;

	private Handler doTalkHandler;
	private BroadcastReceiver receiver;
	private Handler DOFindAttributehandler;
	private BroadcastReceiver receiverHome;
	private Handler Msg01Handler;
	private Runnable connServGetMenuCategroyData;

}
