package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Playback screen holding one thread field per device type, plus the views for the single, four,
 * nine and sixteen window layouts.
 */
public class VacronViewerPlayBack extends Activity{

	
	ScrollView scrollView, scrollView1, scrollView2, scrollView3, scrollView4, scrollView5, scrollView6, scrollView7, scrollView8,
	scrollView9, scrollView10, scrollView11, scrollView12, scrollView13, scrollView14, scrollView15, scrollView16, scrollViewSV, scrollView4_1, scrollView4_2, scrollView4_3, scrollView4_4,
	scrollView9_1, scrollView9_2, scrollView9_3, scrollView9_4, scrollView9_5, scrollView9_6, scrollView9_7, scrollView9_8, scrollView9_9;
	HorizontalScrollView hScrollView, hScrollView1, hScrollView2, hScrollView3, hScrollView4, hScrollView5, hScrollView6, hScrollView7, hScrollView8, 
	hScrollView9, hScrollView10, hScrollView11, hScrollView12, hScrollView13, hScrollView14, hScrollView15, hScrollView16, hScrollViewSV, 
	hScrollView4_1, hScrollView4_2, hScrollView4_3, hScrollView4_4, hScrollView9_1, hScrollView9_2, hScrollView9_3, hScrollView9_4, 
	hScrollView9_5, hScrollView9_6, hScrollView9_7, hScrollView9_8, hScrollView9_9;
	
	
	////invoke DKVideoThread////
	private GetDKPlayBackThread m_DKvideoThread=null;	
	/**
	 * Each array length matches its layout: 4, 9 or 16 panes, so valid indexes are 0-3, 0-8 and
	 * 0-15. Every slot is null until a thread is stored in it.
	 */
	private GetDKPlayBackThread m_DKvideoThreadFourWindow[] = new GetDKPlayBackThread[4];
	private GetDKPlayBackThread m_DKvideoThreadNineWindow[] = new GetDKPlayBackThread[9];
	private GetDKPlayBackThread m_DKvideoThreadSixteenWindow[] = new GetDKPlayBackThread[16];
	
	//invode DXvideoDXDVRThread
	private GetDXDVRPlayBackThread m_videoThread=null;
	
	private GetNVRPlayBackThread m_NVRvideoThread=null;
	
	private GetGKPlayBackThread m_GKvideoThread=null;
	
	private GetIPCamPlayBackThread m_IPCamvideoThread=null;
	
	/**
	 * The NVR arrays follow the same sizes and index ranges as the arrays above, with slots null
	 * until filled.
	 */
	private GetNVRPlayBackThread m_NVRvideoThreadFourWindow[] = new GetNVRPlayBackThread[4];
	private GetNVRPlayBackThread m_NVRvideoThreadNineWindow[] = new GetNVRPlayBackThread[9];
	private GetNVRPlayBackThread m_NVRvideoThreadSixteenWindow[] = new GetNVRPlayBackThread[16];
	
	private Get3GPlayBackThread m_3GvideoThread=null;
	
	private GetWINNVRPlayBackThread mWINNVRvideoThread=null;
	
	//invode DKP2PVideoThread ////
	GetVideoThread_DKP2P videoThread_DKP2P;
	
	private GetDKDownloadThread downloadDKThread;
	
	private SurfaceView mSurfaceView=null;
	private SurfaceView mSurfaceView2=null;
	private SurfaceView mSurfaceView3=null;
	private SurfaceView mSurfaceView4=null;
	private SurfaceView mSurfaceView5=null;
	
	private SurfaceView mSurfaceView21=null;
	private SurfaceView mSurfaceView22=null;
	private SurfaceView mSurfaceView23=null;
	private SurfaceView mSurfaceView24=null;
	private SurfaceView mSurfaceView25=null;
	private SurfaceView mSurfaceView26=null;
	private SurfaceView mSurfaceView27=null;
	private SurfaceView mSurfaceView28=null;
	private SurfaceView mSurfaceView29=null;
	
	private LinearLayout ll01=null;
	private LinearLayout ll02=null;
	private LinearLayout ll03=null;
	private LinearLayout llFourWindow=null;
	private LinearLayout llNineWindow=null;
	private LinearLayout ll91=null;
	private LinearLayout ll81=null;
	private LinearLayout llWFour01=null;
	private LinearLayout llWFour02=null;
	private LinearLayout llW01=null;
	private LinearLayout llW02=null;
	private LinearLayout llW03=null;
	private LinearLayout llW04=null;
	private LinearLayout llW91=null;
	private LinearLayout llW92=null;
	private LinearLayout llW93=null;
	private LinearLayout llW94=null;
	private LinearLayout llW81=null;
	private LinearLayout llW82=null;
	private LinearLayout llWNine91=null;
	private LinearLayout llWNine92=null;
	private LinearLayout llWNine93=null;
	private LinearLayout llWNine81=null;
	private LinearLayout llWNine82=null;

	private ImageView imageView1=null;
	
	private ImageView iv01=null;
	private ImageView iv02=null;
	private ImageView iv03=null;
	private ImageView iv04=null;
	private ImageView iv21=null;
	private ImageView iv22=null;
	private ImageView iv23=null;
	private ImageView iv24=null;
	private ImageView iv25=null;
	private ImageView iv26=null;
	private ImageView iv27=null;
	private ImageView iv28=null;
	private ImageView iv29=null;
	
	private ImageButton ibtnAction=null;
	private SeekBar seekbar=null;
	private ProgressBar probar=null;
	private LinearLayout llplayAction=null;
	private LinearLayout llplayBack03=null;
	private TextView tvProcessStatus;
	private TextView  RecordListAlarmMsg=null;
	private TextView tvTotalTime;
	
	private String playBack_StartTime="";
	private String playBack_EndTime="";
	private String playBack_Channel="";
	private String playBack_IPAddress="";
	private String Stream_Port="";
	/**
	 * Starts as null rather than "" like Stream_Port.
	 */
	private String Stream_Port2;
	private String Account="";
	private String Password="";
	private String deviceName="";
	private String recordType="";
	private String isPush="";
	private String isIPCAMPush="";
	private String deviceType="";
	private String playType="Start"; //Start,End
	private String selectVehicleID="";
	private String btnStatus="P"; //P =Play, S=Stop
	private String currPlayTime="";
	private boolean canHWDecode = false;
	private MediaDecoder mDecoder = null;
	private MediaDecoder mDecoder1 = null;
	private MediaDecoder mDecoder2 = null;
	private MediaDecoder mDecoder3 = null;
	private MediaDecoder mDecoder4 = null;
	private MediaDecoder mDecoder5 = null;
	private MediaDecoder mDecoder6 = null;
	private MediaDecoder mDecoder7 = null;
	private MediaDecoder mDecoder8 = null;
	private MediaDecoder mDecoder9 = null;
	private String remotePlayBack="N";
	private String sUID="";
	private boolean bIsP2P=false;
	private boolean is3GPlayBack=false;
	private String VehicleType="";
	/**
	 * Both lists start empty, not null, so they can be added to straight away.
	 */
	private ArrayList <byte[]> OrgplayBackDataList3GNVR=new ArrayList<byte[]>();
	private ArrayList <byte[]> playBackDataList3GNVR=new ArrayList<byte[]>();
	private byte[]  start3GNVRData=null;
	private byte[]  end3GNVRData=null;
	private boolean isTouchSeekBar=false;
	
	/**
	 * Layout flags are "Y"/"N" strings, not booleans, so any test must compare the string
	 * contents.
	 */
	private String IsFourWindow="N";
	private String IsNineWindow="N";
	/**
	 * Unlike IsFourWindow and IsNineWindow, this flag starts as null, not "N", so calling a method
	 * on it before it is assigned throws NullPointerException.
	 */
	private String IsSixteenWindow;
	private String FourWindowStart="";
	private String FourWindowEnd="";
	private String FourWindowBaseChannel="";
	private String NineWindowStart="";
	private String NineWindowEnd="";
	private String NineWindowBaseChannel="";
	/**
	 * These sixteen-window fields also start as null, not as empty strings like the four- and
	 * nine-window ones above.
	 */
	private String SixteenWindowStart;
	private String SixteenWindowEnd;
	private String SixteenWindowBaseChannel;
	private String isAudio="N";
	
	
	private Bundle bundle;
	
	private String UTC_Start="";
	private String UTC_End="";
	private String TZ="";
	private String ID="";
	SettingsInfo settingsInfo;
	private ImageView currImageView=null;
	private long pressedImageViewTime=0;
	private int currImageViewIdx=0;
	private boolean isSingle =false;
	private String singleIV="";
	private byte[] bStartTime=null;
	private byte[] bEndTime=null;
	/**
	 * java.util.Timer runs its tasks on a background thread, not the UI thread, so view changes
	 * from its tasks must be passed through a Handler.
	 */
	Timer m_videoTimer1=null;
	
	LinearLayout llscrollView, llscrollView16_1, llscrollView16_2, llscrollView16_3, llscrollView16_4, llscrollView16_5,
	llscrollView16_6, llscrollView16_7, llscrollView16_8, llscrollView16_9, llscrollView16_10, llscrollView16_11, llscrollView16_12,
	llscrollView16_13, llscrollView16_14, llscrollView16_15, llscrollView16_16, llscrollViewSV, 
	llscrollView4_1, llscrollView4_2, llscrollView4_3, llscrollView4_4, llscrollView9_1, llscrollView9_2, llscrollView9_3,
	llscrollView9_4, llscrollView9_5, llscrollView9_6, llscrollView9_7, llscrollView9_8, llscrollView9_9, llSixteenWindow,
	llWSixteen161, llWSixteen162, llWSixteen163, llWSixteen164, llWSixteenBom, llWSixteenTop;
	private ImageView iv16_1=null, iv16_2=null, iv16_3=null, iv16_4=null, iv16_5=null, iv16_6=null, iv16_7=null, iv16_8=null, iv16_9=null, iv16_10=null, iv16_11=null, iv16_12=null,
	iv16_13=null, iv16_14=null, iv16_15=null, iv16_16=null;
	private LinearLayout ll11, ll12, ll13;
	
	/**
	 * A held WakeLock keeps the device awake until release() is called, so every path that
	 * acquires it needs a matching release.
	 */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager mPowerManager;

	boolean isRelay=false;
	
	int viewLayoutWidth;
	int viewLayoutHeight;
	
	/**
	 * Times use "HH:mm:ss" and the date uses "yyyy-MM-dd", so any value written here must keep the
	 * same layout.
	 */
	String downloadsTime="00:00:00";
	String downloadeTime="00:00:00";
	String downloadeDate="1970-01-01";
	
	private String downloade_StartTime="";
	private String downloade_EndTime="";
	ProgressDialog progressDialog = null;
	/**
	 * Blank final: it must be assigned exactly once in every constructor or instance initializer,
	 * or the class will not compile, and it can never be reassigned afterwards.
	 */
	final int iProgressMax;
	
	private ProgressDialog progdialog;
	ImageButton iBtndownload;

	private Handler Msg01Handler;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd;
	private Handler Msg01HandlerDownload;
}
