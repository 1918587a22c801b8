/*
 * Plays back recorded video of one device, named by the UID extra, in a grid of 1, 4, 9 or 16
 * panes, with a timeline of the day's recordings, a month calendar, snapshots and MP4 recording of
 * the selected pane. The layout code in m_strChannelType drives the flow: resetChannels turns it
 * into per-pane channel indexes, resizes the grid on the UI thread, fills HP_aryDRDevicePlay and
 * starts DRContactsStateThread. That thread's day query fills TimeScaleView and, when records
 * exist, posts the message that makes playVideo open a stream for each map entry. Replies come
 * back through the broadcast receiver, the day-query callback and the updateMoreDataAVInfoDate
 * listener, while Msg01Handler runs spinner dismissal, playback start and progress display on the
 * main thread. Code that changes the layout code calls stopVideo before it, which closes every
 * mapped stream and empties the map; onPause also stops playback and unregisters the receiver, and
 * onResume registers it again and rebuilds the grid.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.echosoft.gcd10000.core.P2PInterface.IAVListener;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.entity.RecordListVO;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.calendar.SimpleCalendarView;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.videobar.TimeScaleView;
import com.jalviria.vacronviewer.videobar.TimeScaleView.TimePart;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView.ScaleType;
import com.jalviria.vacronviewer.calendar.MyCalendarBean;
import com.jalviria.vacronviewer.util.ButtonDownUpUtil;
import java.util.HashMap;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;
import com.jalviria.vacronviewer.util.ViewZoomDR;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.Frame;
import com.jalviria.vacronviewer.util.Util;
import android.widget.ScrollView;
import android.content.res.Configuration;
import java.util.Iterator;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.echosoft.gcd10000.core.DevRetCallback;
import java.lang.reflect.Field;
import java.util.TimeZone;

/**
 * The activity fills two listener roles: TimeScaleView.OnScrollListener, whose onScroll is empty
 * and whose onScrollFinish only logs, and IAVListener, of which only updateMoreDataAVInfoDate does
 * work. The selection fields currMonitor, currrl_mMonitor, currImageView and currImageViewIdx, and
 * oriChanged, are static. They are shared by every instance of the class and keep their values
 * when the activity is recreated within the same process.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {
	/**
	 * Year and month from the calendar's month change; they are the last two arguments of the
	 * month record query sent in onDateChang.
	 */
	private String searchYYYY, searchmm, searchdd;
	private SimpleCalendarView calendarView;
	private TimePicker timePicker;
	TimeScaleView timeScaleView;
	ImageButton ibtnWind1, ibtnWind4, ibtnWind9, ibtnWind16;
	private Button btnSearch;
	private Bundle bundle;
	/**
	 * Parts of selectDateTV split on "-", so indexes 0, 1 and 2 are year, month and day. It is
	 * re-split only in onCreate and by the Search button, so picking a day in the calendar does
	 * not change the date the day query in DRContactsStateThread uses until Search is pressed.
	 */
	String[] aryDate;
	Display display;
	
	ImageButton ibtnRecorde, ibtnL_HQ, ibtnPlay;
    ImageButton ibtnSnapshot = null;
	/**
	 * Panes per grid side, 1, 2, 3 or 4, written by whichever layout method ran last.
	 */
	private int currFilpScreenNum = 1;
	/**
	 * isPort records the orientation the layout was last set up for, and isLandscapeMode holds its
	 * opposite. setConfigurationChanged compares isPort with the new orientation, so it re-lays
	 * the grid only when the orientation really changed.
	 */
	private boolean isPort = true;
	boolean isLandscapeMode = false; // 回放为直立或水平
	/**
	 * Size of one pane as set by the 1x1, 2x2 and 3x3 layouts; the 4x4 layout leaves these at
	 * their previous values. They are read back through getViewLayoutHeight and
	 * getViewLayoutWidth.
	 */
	int viewLayoutHeight = 0;
	int viewLayoutWidth = 0;
	/**
	 * Copied from the argument of resetChannels. The 2x2 and 3x3 layouts paint the blackicon
	 * drawable into their visible panes while it is true and then clear it, so only the first
	 * layout after a channel reset shows the placeholders.
	 */
	boolean isSetImageDrawableBlackicon = false;
	int mScreenWidth, mScreenHeight;
	/**
	 * True until the first onResume finishes. It lets setConfigurationChanged run its portrait
	 * setup once even though isPort already starts true.
	 */
	boolean isInitUI = true;
	/**
	 * Second condition, beside the resetChannels argument, under which resetChannels reapplies the
	 * current pane selection.
	 */
	boolean isReseumetShowBtn;
	/**
	 * Recording label of the selected pane, set by setCurrImageView; the blink timer toggles it
	 * and stopRecord hides it.
	 */
	private TextView currRecTextView = null;
	/**
	 * Copy of currImageViewIdx, written at the end of setCurrImageView.
	 */
	int reSingleVireID = 0; //單屏時的VIDEO
	
	// =======  控制项 =====================================
	RelativeLayout rlControl;
	TextView textViewHost, tvNewDate;
	private ImageButton ibBack;
	
	// =======  影像 =====================================
	RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8,rl_mMonitor9;
	RelativeLayout rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;		
	ImageView rl_iv1,rl_iv2,rl_iv3,rl_iv4,rl_iv5,rl_iv6,rl_iv7,rl_iv8,rl_iv9,rl_iv10,rl_iv11,rl_iv12,rl_iv13,rl_iv14,rl_iv15,rl_iv16;	
	/**
	 * Zero-based device channel index shown in each pane, or -1 for an empty pane. resetChannels
	 * sets all of them to -1 and then fills the panes the layout code uses; initShowView,
	 * setDeviceDataWind1 and setDeviceDataWind4 read them to build device entries.
	 */
	int mChOfView1 = -1, mChOfView2 = -1, mChOfView3 = -1, mChOfView4 = -1,mChOfView5 = -1, mChOfView6 = -1, mChOfView7 = -1, mChOfView8 = -1, mChOfView9 = -1, mChOfView10 = -1, mChOfView11 = -1, mChOfView12 = -1, mChOfView13 = -1, mChOfView14 = -1, mChOfView15 = -1, mChOfView16 = -1 ;
	/**
	 * Video surfaces of the 16 panes. A monitor is bound to a channel through setMonitor and
	 * regMonitor and detached with unRegMonitor and clearMonitor.
	 */
	private Monitor mMonitor1, mMonitor2, mMonitor3, mMonitor4, mMonitor5, mMonitor6, mMonitor7, mMonitor8, mMonitor9, mMonitor10, mMonitor11, mMonitor12, mMonitor13, mMonitor14, mMonitor15, mMonitor16; // 播放器对象
	
	// =======  影像-layout =====================================
	RelativeLayout layoutRowViews1, layoutRowViews2, layoutRowViews3, layoutRowViews4;
	RelativeLayout layoutImageView1,layoutImageView2,layoutImageView3,layoutImageView4,layoutImageView5,layoutImageView6,layoutImageView7,layoutImageView8,layoutImageView9;
	RelativeLayout layoutImageView10,layoutImageView11,layoutImageView12,layoutImageView13,layoutImageView14,layoutImageView15,layoutImageView16;
	
	// 畫面左右滑動
	HorizontalScrollView hScrollView1,hScrollView2,hScrollView3,hScrollView4,hScrollView5,hScrollView6,hScrollView7,hScrollView8,hScrollView9;
	HorizontalScrollView hScrollView10,hScrollView11,hScrollView12,hScrollView13,hScrollView14,hScrollView15,hScrollView16;
	ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9,imageView10,imageView11,imageView12,imageView13,imageView14,imageView15,imageView16;
	android.widget.ScrollView scrollView1,scrollView2,scrollView3,scrollView4,scrollView5,scrollView6,scrollView7,scrollView8,scrollView9,scrollView10,scrollView11,scrollView12,scrollView13,scrollView14,scrollView15,scrollView16;
	TextView tvRec1,tvRec2,tvRec3,tvRec4,tvRec5,tvRec6,tvRec7,tvRec8,tvRec9,tvRec10,tvRec11,tvRec12,tvRec13,tvRec14,tvRec15,tvRec16;
	
	// =======  图片 =====================================
	static final String SMAXCHANNEL = "16", SMINCHANNEL = "1";
	static final int IMAXCHANNEL = 16, IMINCHANNEL = 1;
	
	static final int IMAGEVIEW21 = 21, IMAGEVIEW22 = 22, IMAGEVIEW23 = 23, IMAGEVIEW24 = 24, IMAGEVIEW25 = 25, IMAGEVIEW26 = 26, IMAGEVIEW27 = 27, IMAGEVIEW28 = 28, IMAGEVIEW29 = 29, IMAGEVIEW30 = 30;
	static final int IMAGEVIEW31 = 31, IMAGEVIEW32 = 32, IMAGEVIEW33 = 33, IMAGEVIEW34 = 34, IMAGEVIEW35 = 35, IMAGEVIEW36 = 36, IMAGEVIEW37 = 37, IMAGEVIEW38 = 38, IMAGEVIEW39 = 39, IMAGEVIEW40 = 40;
	static final int IMAGEVIEW41 = 41, IMAGEVIEW42 = 42, IMAGEVIEW43 = 43, IMAGEVIEW44 = 44, IMAGEVIEW45 = 45, IMAGEVIEW46 = 46, IMAGEVIEW47 = 47, IMAGEVIEW48 = 48, IMAGEVIEW49 = 49, IMAGEVIEW50 = 50;
	static final int IMAGEVIEW51 = 51, IMAGEVIEW52 = 52, IMAGEVIEW53 = 53, IMAGEVIEW54 = 54, IMAGEVIEW55 = 55, IMAGEVIEW56 = 56, IMAGEVIEW57 = 57, IMAGEVIEW58 = 58, IMAGEVIEW59 = 59, IMAGEVIEW60 = 60;
	static final int IMAGEVIEW61 = 61, IMAGEVIEW62 = 62, IMAGEVIEW63 = 63, IMAGEVIEW64 = 64;
	
	static final int IIMAGE99 = 99, IIMAGE98 = 98, IIMAGE97 = 97, IIMAGE96 = 96, IIMAGE95 = 95, IIMAGE94 = 94, IIMAGE93 = 93, IIMAGE92 = 92, IIMAGE91 = 91;
	static final int IIMAGE16 = 160, IIMAGE416 = 416, IIMAGE415 = 415, IIMAGE414 = 414, IIMAGE413 = 413, IIMAGE412 = 412, IIMAGE411 = 411, IIMAGE410 = 410, IIMAGE409 = 409, IIMAGE408 = 408, IIMAGE407 = 407, IIMAGE406 = 406, IIMAGE405 = 405, IIMAGE404 = 404, IIMAGE403 = 403, IIMAGE402 = 402, IIMAGE401 = 401;
	static final String SIMAGE99 = "99", SIMAGE98 = "98", SIMAGE97 = "97", SIMAGE96 = "96", SIMAGE95 = "95", SIMAGE94 = "94", SIMAGE93 = "93", SIMAGE92 = "92", SIMAGE91 = "91";
	static final String SIMAGE16 = "160", SIMAGE416 = "416", SIMAGE415 = "415", SIMAGE414 = "414", SIMAGE413 = "413", SIMAGE412 = "412", SIMAGE411 = "411", SIMAGE410 = "410", SIMAGE409 = "409", SIMAGE408 = "408", SIMAGE407 = "407", SIMAGE406 = "406", SIMAGE405 = "405", SIMAGE404 = "404", SIMAGE403 = "403", SIMAGE402 = "402", SIMAGE401 = "401";
	
	/**
	 * Layout code read by resetChannels: "160" is the 16-pane grid, "99" and "92" to "98" are
	 * pages of the 9-pane grid, "401" to "416" are pages of the 4-pane grid, and any other number
	 * is a single 1-based channel. Several methods parse it with Integer.valueOf, so it must stay
	 * numeric.
	 */
	String m_strChannelType = SMINCHANNEL;
	/**
	 * Grid code to return to from single view: imageIntoSingle saves the grid here, and
	 * initChannelType and imageOutSingle read it. The window buttons set it to 1, which
	 * imageOutSingle turns into 401.
	 */
	int prevMultiChannelType = Integer.valueOf(SMINCHANNEL); //記錄單屏時按下的 channel
	/**
	 * The last tapped pane view and the time of that tap, stored by the pane click listener.
	 */
	long pressedImageViewTime = 0;
	ImageView pressedImageView;	
	/**
	 * Static selection: the monitor, its container and the image view of the pane last chosen in
	 * setCurrImageView. Recording and snapshots read frames from currMonitor.
	 */
	static Monitor currMonitor; //last touch
	static RelativeLayout currrl_mMonitor; //last touch
	static ImageView currImageView;  //表示当前是否为竖屏。
	
	private static boolean oriChanged = false;
	/**
	 * Pane number 1 to 16 mapped to its image view, filled in onCreate.
	 */
	private Map<Integer, ImageView> mapImageView;
	/**
	 * Selected pane number, 1 to 16, starting at pane 1; it decides which pane the 1x1 layout
	 * sizes and which views setCurrImageView highlights.
	 */
	static int currImageViewIdx = PlayBackDRActivity.IMAGEVIEW1;
	
	// =======  DR =====================================
	String DName = "DR", DAcc = "", DPwd = "", Ddid = "";
	/**
	 * Channel count of the device: the length of every mask from getDateByCH, the upper bound for
	 * channels in initShowView, and the wrap point of the slide methods.
	 */
	int DChannel = 0;
	/**
	 * selectDateTV is the day in "yyyy-MM-dd" form. DAudio is compared with "Y" to decide whether
	 * audio is closed on playback start, on stop and on a quality change.
	 */
	String selectDateTV = "", DAudio = "N";
	ProgressDialog pDGetDayDate;
	/**
	 * True while DRContactsStateThread waits for the day's records; the day callback, the day
	 * broadcast and the back key on the showPD spinner clear it.
	 */
	boolean isRunDayTask = false;
	/**
	 * Spinner shared by the month query, the tvNewDate click and showPD; handler message 1
	 * dismisses it and sets it to null so a new one can be shown.
	 */
	ProgressDialog progdialog = null;
	/**
	 * The running day-query thread, replaced by each startSearchDay after closeThread is called on
	 * the old one.
	 */
	DRContactsStateThread dr_ContactsStateThrea = null;
	int searchCH = 1;
	/**
	 * Records of the selected day, replaced by the day callback or the day broadcast and checked
	 * by DRContactsStateThread after its wait to decide whether to play.
	 */
	List<RecordListVO> recordList = null;
	/**
	 * selectTime is "HH:mm:ss", selectDate "yyyyMMdd", and playDateTime the two joined by a space,
	 * the form playbackStart and playbackSeek are given.
	 */
	String selectTime = "", playDateTime = "", selectDate = "";
	/**
	 * Current pause state; setIsPause receives it and stores its negation, so each call toggles
	 * it.
	 */
	boolean isPause = false;
	/**
	 * Device entries keyed by pane number. The TreeMap keeps keys ascending, so playVideo opens
	 * panes in order 1, 2, 3 and so on. initShowView, setDeviceDataWind1 and setDeviceDataWind4
	 * fill it; stopVideo closes each entry's stream and clears it.
	 */
	TreeMap<Integer, DRP2PDevice> HP_aryDRDevicePlay = new TreeMap<Integer, DRP2PDevice>();
	/**
	 * Set by resetChannels and cleared by stopVideo; playVideo starts streams only while it is
	 * true.
	 */
	boolean isRunDRVideo = false;
	/**
	 * True while the user drags the timeline, for half a second after release, and after
	 * onDestroy; while it is true, handler message 3 changes neither the date text nor the bar.
	 */
	boolean isMoveTimeScaleView = false;
	/**
	 * Timer that grabs a frame of the selected monitor every 150 ms during recording; created by
	 * startRecord when none exists and cancelled in stopRecord.
	 */
	private TimerTask mDRRcodeTask = null;
	private Timer mDRRcodeTimer = null;
	/**
	 * Recorder of the file being written, and the flag the frame timer checks before each record
	 * call; startRecordingToFile sets both, stopRecordingToFile clears the flag first.
	 */
	FFmpegFrameRecorder recorder_DR = null;
	boolean isRecording = false;
	/**
	 * Timer that toggles the selected pane's recording label once a second while recording.
	 */
	private TimerTask mShowRecTextTask = null;
	private Timer mShowRecTextTimer = null;
	/**
	 * Stream quality for playbackStart: isHQ true pairs with "main", false with "sub". setL_HQ
	 * toggles both, and playVideo reuses cirrResolution for every later stream.
	 */
	boolean isHQ = false;
	String cirrResolution = "sub";
	/**
	 * Zero-based channel of the stream started last. playVideo sets it, stopVideo resets it to -1,
	 * and setL_HQ and the playback-start broadcast use it.
	 */
	int currPlayCH = -1;
	/**
	 * Query panel holding the calendar and time picker, shown from tvNewDate and hidden by Search
	 * and Back.
	 */
	RelativeLayout rlQuery3 = null; //查询中
	/**
	 * True only while a month query sent from onDateChang is pending; the receiver updates the
	 * calendar only then. The back key on the spinner and the Back button clear it.
	 */
	boolean isExitDRThread_MONTH = false;
	/**
	 * Pane numbers 1 to 16; IMAGEVIEW1 is the starting value of currImageViewIdx.
	 */
	static final int IMAGEVIEW1 = 1, IMAGEVIEW2 = 2, IMAGEVIEW3 = 3, IMAGEVIEW4 = 4, IMAGEVIEW5 = 5, IMAGEVIEW6 = 6, IMAGEVIEW7 = 7, IMAGEVIEW8 = 8, IMAGEVIEW9 = 9, IMAGEVIEW10 = 10, IMAGEVIEW11 = 11, IMAGEVIEW12 = 12, IMAGEVIEW13 = 13, IMAGEVIEW14 = 14, IMAGEVIEW15 = 15, IMAGEVIEW16 = 16;
	
//******************************************訊息處理*************************
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent1) {
			// Action and result come from the broadcast; DID names the device the reply belongs
			// to.
			String retAction = intent1.getAction();
			String result = intent1.getStringExtra("result");
			String DID = intent1.getStringExtra("DID");
			// A broadcast with a non-empty DID other than this device's is ignored; one without a
			// DID is handled.
			if (DID != null && DID.length() > 0) {
				// 非本機的訊息不處理
				if (!DID.equals(Ddid)) {
					return;
				}
			}

			switch (retAction) {
			// 获取某个月那些有视频
			case "com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH":
				// Month reply: queryResult is taken when result is "ok" and passed to
				// calendarView.reUpdateDate, but only while isExitDRThread_MONTH is still set. The
				// flag is then cleared, so a second reply does not repaint the calendar, and
				// handler message 1 dismisses the spinner.
				try {
				 String strByte = "00000000000000000000000000000000";
				if (result.equals("ok")) {
					strByte = intent1.getStringExtra("queryResult");
				}
				if (result == null && result.length() <= 0) {
					break;
				}
				if(isExitDRThread_MONTH) {
					calendarView.reUpdateDate(strByte); //refresh 顯示有資料的日子
				}
				isExitDRThread_MONTH = false;
				Message message = new Message();  
				message.what = 1;  
				Msg01Handler.sendMessage(message); // 關閉進度對話框
				} catch(Exception ex) {
					isExitDRThread_MONTH = false;
				}
				break;

			// 获取某一天有哪些时间有视频
			case "com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_DAY":
				// Day reply by broadcast, parallel to the onSuccess callback in
				// DRContactsStateThread: it resets the timeline to selectTime, replaces recordList
				// and turns each record's start and end into a timeline part.
				Log.d("TAG", "GetRecordInfoByDayListener RET_GET_RECORDINFO_BY_MONTH");
				moveToTime(selectTime.split(":"));
				intent1.getStringExtra("count");
				
				if (recordList != null) {
					recordList.clear();
					recordList = null;
				}

				try
					{
					recordList = (List<RecordListVO>) intent1
							.getSerializableExtra("recordList");
					List<TimePart> aryTimePart = new ArrayList<TimePart>();

					timeScaleView.clearData();
					for (int i = 0; i < recordList.size(); i++) {
						String sST = "", sET = "", startTime[] = {}, endTime[] = {};
						try
							{
							// Start and end are "date time" strings: the part after the space is
							// split on colons, so a start of "... 08:30:15" gives 8, 30 and 15. A
							// record that does not parse this way is dropped by the inner catch.
							sST = recordList.get(i).getStart_time().split(" ")[1];
							sET = recordList.get(i).getEnd_time().split(" ")[1];
							startTime = sST.split(":");
							endTime = sET.split(":");

							int nsHour = Integer.valueOf(startTime[0]);
							int nsMinute = Integer.valueOf(startTime[1]);
							int nsSecond = Integer.valueOf(startTime[2]);
							int neHour = Integer.valueOf(endTime[0]);
							int neMinute = Integer.valueOf(endTime[1]);
							int neSecond = Integer.valueOf(endTime[2]);
							TimePart part = new TimePart(nsHour, nsMinute,
									nsSecond, neHour, neMinute, neSecond);
							aryTimePart.add(part);
							timeScaleView.addTimePart(aryTimePart);
							} catch (Exception errex) {
							}
					}
				} catch (Exception ex) {
					Log.d("TAG", "取得一天回放資料 err   ");
				}
				// Clearing the flag ends the wait loop in DRContactsStateThread at its next
				// once-a-second check.
				isRunDayTask = false;
				Log.d("TAG", "取得一天回放資料");
				break;
			case "com.echosoft.gcd10000.RET_PLAYBACK_SEEK":
				Log.d("TAG", "RET_PLAYBACK_SEEK");
				break;
			case "com.echosoft.gcd10000.RET_PLAYBACK_START":
				Log.d("TAG", "RET_PLAYBACK_START 开流成功~~~~~~~");
				// 關聲音
				if(DAudio.equals("Y")){
					DevicesManage.getInstance().playAudioClose(Ddid, String.valueOf(currPlayCH),
						false); 
				}
				break;
			case "com.echosoft.gcd10000.RET_PLAYBACK_CLOSE":
				Log.d("TAG", "RET_PLAYBACK_CLOSE \u5173\u6d41\u6210\u529f");
				break;
			case "com.echosoft.gcd10000.RET_AUDIOSTOP":
				Log.d("TAG", "AUDIO STOP");
				break;
			case "com.echosoft.gcd10000.RET_AUDIOSTART":
				Log.d("TAG", "AUDIO START");
				break;
			default:
				break;
			}
		}
	};  
	
	// 1: 關閉進度對話框, 2: 播放, 3: 更新時間與時間軸
	private Handler Msg01Handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// The Handler is created while the activity is constructed on the main thread, so
			// these cases run there even when the message comes from DRContactsStateThread, the
			// broadcast receiver or the AV listener callback.
			switch (message.what) {
			case 1:
				if (progdialog != null) {
					progdialog.dismiss();
					progdialog = null;
				}
				break;
			case 2:
				playVideo();
				break;
			case 3:
				try {
					// obj carries seconds as a String from updateMoreDataAVInfoDate; the label
					// shows it as a UTC date-time and the bar moves to its time of day. While the
					// timeline is being dragged, or after onDestroy, both updates are skipped, and
					// a value that does not parse is dropped by the catch.
					if (!isMoveTimeScaleView) {
						tvNewDate.setText(secToDate(Integer.valueOf((String) message.obj).intValue()));
						moveBar(Integer.valueOf((String) message.obj));
					}
				} catch (Exception e) {
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Reads the playback target from the intent, binds all views and listeners, and sets the
		// shown time and the timeline start. Streams are opened later, from onResume through
		// resetChannels.
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView; Android throws when a feature is
		// requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plyback_dr);

		// No extra is checked for null. SELECT_DATE and SELECT_TIME are split right away and
		// ISAUDIO is later compared with equals, so a caller must supply them, and the intent must
		// carry extras at all.
		bundle = getIntent().getExtras();
		DName = bundle.getString("DEVICE_NAME");
		DAcc	= bundle.getString("ACC");
		DPwd	= bundle.getString("PWD");
		Ddid 	= bundle.getString("UID");
		DChannel = bundle.getInt("CHANNEL");
		selectDateTV = bundle.getString("SELECT_DATE");//yyyy-MM-dd
		selectTime = bundle.getString("SELECT_TIME");//HH:mm:ss
		DAudio = bundle.getString("ISAUDIO");
		// aryDate and selectDate come from the same string: a SELECT_DATE in "yyyy-MM-dd" form
		// gives three parts and an eight-digit "yyyyMMdd".
		aryDate = selectDateTV.split("-");

		selectDate = selectDateTV.replace("-", "");//yyyyMMdd
		playDateTime = selectDate + " " + selectTime;//yyyyMMdd HH:mm:ss


		tvNewDate = (TextView)findViewById(R.id.tvNewDate);
		ibtnSnapshot = (ImageButton) findViewById(R.id.ibtnSnapshot);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);
		ibtnRecorde = (ImageButton) findViewById(R.id.ibtnReacorder);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnRecorde);
		ibtnPlay = (ImageButton)findViewById(R.id.ibtnPlay);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnPlay);
		ibtnL_HQ = (ImageButton)findViewById(R.id.ibtnChangeLQHQ);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnL_HQ);
		// The quality button is shown on this screen; its handler toggles between the "main" and
		// "sub" streams through setL_HQ.
		ibtnL_HQ.setVisibility(View.VISIBLE);

		textViewHost = (TextView)findViewById(R.id.textViewHost);
		rlControl = (RelativeLayout)findViewById(R.id.rlControl);
		timeScaleView = (TimeScaleView) findViewById(R.id.timeScaleView);
		layoutRowViews1 = (RelativeLayout)findViewById(R.id.layoutRowViews1);
		layoutRowViews2 = (RelativeLayout)findViewById(R.id.layoutRowViews2);
		layoutRowViews3 = (RelativeLayout)findViewById(R.id.layoutRowViews3);
		layoutRowViews4 = (RelativeLayout)findViewById(R.id.layoutRowViews4);
		layoutImageView1 = (RelativeLayout)findViewById(R.id.layoutImageView1);
		layoutImageView2 = (RelativeLayout)findViewById(R.id.layoutImageView2);
		layoutImageView3 = (RelativeLayout)findViewById(R.id.layoutImageView3);
		layoutImageView4 = (RelativeLayout)findViewById(R.id.layoutImageView4);
		layoutImageView5 = (RelativeLayout)findViewById(R.id.layoutImageView5);
		layoutImageView6 = (RelativeLayout)findViewById(R.id.layoutImageView6);
		layoutImageView7 = (RelativeLayout)findViewById(R.id.layoutImageView7);
		layoutImageView8 = (RelativeLayout)findViewById(R.id.layoutImageView8);
		layoutImageView9 = (RelativeLayout)findViewById(R.id.layoutImageView9);
		layoutImageView10 = (RelativeLayout)findViewById(R.id.layoutImageView10);
		layoutImageView11 = (RelativeLayout)findViewById(R.id.layoutImageView11);
		layoutImageView12 = (RelativeLayout)findViewById(R.id.layoutImageView12);
		layoutImageView13 = (RelativeLayout)findViewById(R.id.layoutImageView13);
		layoutImageView14 = (RelativeLayout)findViewById(R.id.layoutImageView14);
		layoutImageView15 = (RelativeLayout)findViewById(R.id.layoutImageView15);
		layoutImageView16 = (RelativeLayout)findViewById(R.id.layoutImageView16);
		scrollView1 = (android.widget.ScrollView)findViewById(R.id.scrollView1);
		scrollView2 = (android.widget.ScrollView)findViewById(R.id.scrollView2);
		scrollView3 = (android.widget.ScrollView)findViewById(R.id.scrollView3);
		scrollView4 = (android.widget.ScrollView)findViewById(R.id.scrollView4);
		scrollView5 = (android.widget.ScrollView)findViewById(R.id.scrollView5);
		scrollView6 = (android.widget.ScrollView)findViewById(R.id.scrollView6);
		scrollView7 = (android.widget.ScrollView)findViewById(R.id.scrollView7);
		scrollView8 = (android.widget.ScrollView)findViewById(R.id.scrollView8);
		scrollView9 = (android.widget.ScrollView)findViewById(R.id.scrollView9);
		scrollView10 = (android.widget.ScrollView)findViewById(R.id.scrollView10);
		scrollView11 = (android.widget.ScrollView)findViewById(R.id.scrollView11);
		scrollView12 = (android.widget.ScrollView)findViewById(R.id.scrollView12);
		scrollView13 = (android.widget.ScrollView)findViewById(R.id.scrollView13);
		scrollView14 = (android.widget.ScrollView)findViewById(R.id.scrollView14);
		scrollView15 = (android.widget.ScrollView)findViewById(R.id.scrollView15);
		scrollView16 = (android.widget.ScrollView)findViewById(R.id.scrollView16);

		hScrollView1 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
		hScrollView2 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView2);
		hScrollView3 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView3);
		hScrollView4 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView4);
		hScrollView5 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView5);
		hScrollView6 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView6);
		hScrollView7 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView7);
		hScrollView8 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView8);
		hScrollView9 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView9);
		hScrollView10 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView10);
		hScrollView11 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView11);
		hScrollView12 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView12);
		hScrollView13 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView13);
		hScrollView14 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView14);
		hScrollView15 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView15);
		hScrollView16 = (HorizontalScrollView)findViewById(R.id.horizontalScrollView16);

		mMonitor1=(Monitor)this.findViewById(R.id.live_monitor1);
		mMonitor2=(Monitor)this.findViewById(R.id.live_monitor2);
		mMonitor3=(Monitor)this.findViewById(R.id.live_monitor3);
		mMonitor4=(Monitor)this.findViewById(R.id.live_monitor4);
		mMonitor5=(Monitor)this.findViewById(R.id.live_monitor5);
		mMonitor6=(Monitor)this.findViewById(R.id.live_monitor6);
		mMonitor7=(Monitor)this.findViewById(R.id.live_monitor7);
		mMonitor8=(Monitor)this.findViewById(R.id.live_monitor8);
		mMonitor9=(Monitor)this.findViewById(R.id.live_monitor9);
		mMonitor10=(Monitor)this.findViewById(R.id.live_monitor10);
		mMonitor11=(Monitor)this.findViewById(R.id.live_monitor11);
		mMonitor12=(Monitor)this.findViewById(R.id.live_monitor12);
		mMonitor13=(Monitor)this.findViewById(R.id.live_monitor13);
		mMonitor14=(Monitor)this.findViewById(R.id.live_monitor14);
		mMonitor15=(Monitor)this.findViewById(R.id.live_monitor15);
		mMonitor16=(Monitor)this.findViewById(R.id.live_monitor16);

		rl_mMonitor1=(RelativeLayout)this.findViewById(R.id.rl_monitor1);
		rl_mMonitor2=(RelativeLayout)this.findViewById(R.id.rl_monitor2);
		rl_mMonitor3=(RelativeLayout)this.findViewById(R.id.rl_monitor3);
		rl_mMonitor4=(RelativeLayout)this.findViewById(R.id.rl_monitor4);
		rl_mMonitor5=(RelativeLayout)this.findViewById(R.id.rl_monitor5);
		rl_mMonitor6=(RelativeLayout)this.findViewById(R.id.rl_monitor6);
		rl_mMonitor7=(RelativeLayout)this.findViewById(R.id.rl_monitor7);
		rl_mMonitor8=(RelativeLayout)this.findViewById(R.id.rl_monitor8);
		rl_mMonitor9=(RelativeLayout)this.findViewById(R.id.rl_monitor9);
		rl_mMonitor10=(RelativeLayout)this.findViewById(R.id.rl_monitor10);
		rl_mMonitor11=(RelativeLayout)this.findViewById(R.id.rl_monitor11);
		rl_mMonitor12=(RelativeLayout)this.findViewById(R.id.rl_monitor12);
		rl_mMonitor13=(RelativeLayout)this.findViewById(R.id.rl_monitor13);
		rl_mMonitor14=(RelativeLayout)this.findViewById(R.id.rl_monitor14);
		rl_mMonitor15=(RelativeLayout)this.findViewById(R.id.rl_monitor15);
		rl_mMonitor16=(RelativeLayout)this.findViewById(R.id.rl_monitor16);

		// Every monitor container is made visible here; the layout methods hide unused panes by
		// zeroing their sizes and hiding their parent layouts.
		rl_mMonitor1.setVisibility(View.VISIBLE);
		rl_mMonitor2.setVisibility(View.VISIBLE);
		rl_mMonitor3.setVisibility(View.VISIBLE);
		rl_mMonitor4.setVisibility(View.VISIBLE);
		rl_mMonitor5.setVisibility(View.VISIBLE);
		rl_mMonitor6.setVisibility(View.VISIBLE);
		rl_mMonitor7.setVisibility(View.VISIBLE);
		rl_mMonitor8.setVisibility(View.VISIBLE);
		rl_mMonitor9.setVisibility(View.VISIBLE);
		rl_mMonitor10.setVisibility(View.VISIBLE);
		rl_mMonitor11.setVisibility(View.VISIBLE);
		rl_mMonitor12.setVisibility(View.VISIBLE);
		rl_mMonitor13.setVisibility(View.VISIBLE);
		rl_mMonitor14.setVisibility(View.VISIBLE);
		rl_mMonitor15.setVisibility(View.VISIBLE);
		rl_mMonitor16.setVisibility(View.VISIBLE);
		rl_iv1=(ImageView)this.findViewById(R.id.rl_iv1);
		rl_iv2=(ImageView)this.findViewById(R.id.rl_iv2);
		rl_iv3=(ImageView)this.findViewById(R.id.rl_iv3);
		rl_iv4=(ImageView)this.findViewById(R.id.rl_iv4);
		rl_iv5=(ImageView)this.findViewById(R.id.rl_iv5);
		rl_iv6=(ImageView)this.findViewById(R.id.rl_iv6);
		rl_iv7=(ImageView)this.findViewById(R.id.rl_iv7);
		rl_iv8=(ImageView)this.findViewById(R.id.rl_iv8);
		rl_iv9=(ImageView)this.findViewById(R.id.rl_iv9);
		rl_iv10=(ImageView)this.findViewById(R.id.rl_iv10);
		rl_iv11=(ImageView)this.findViewById(R.id.rl_iv11);
		rl_iv12=(ImageView)this.findViewById(R.id.rl_iv12);
		rl_iv13=(ImageView)this.findViewById(R.id.rl_iv13);
		rl_iv14=(ImageView)this.findViewById(R.id.rl_iv14);
		rl_iv15=(ImageView)this.findViewById(R.id.rl_iv15);
		rl_iv16=(ImageView)this.findViewById(R.id.rl_iv16);
		// The pane numbers passed here must match the cases in setCurrImageView, which receives
		// them on each tap.
		setIVWindClickClickListener(rl_iv1, 1);
		setIVWindClickClickListener(rl_iv2, 2);
		setIVWindClickClickListener(rl_iv3, 3);
		setIVWindClickClickListener(rl_iv4, 4);
		setIVWindClickClickListener(rl_iv5, 5);
		setIVWindClickClickListener(rl_iv6, 6);
		setIVWindClickClickListener(rl_iv7, 7);
		setIVWindClickClickListener(rl_iv8, 8);
		setIVWindClickClickListener(rl_iv9, 9);
		setIVWindClickClickListener(rl_iv10, 10);
		setIVWindClickClickListener(rl_iv11, 11);
		setIVWindClickClickListener(rl_iv12, 12);
		setIVWindClickClickListener(rl_iv13, 13);
		setIVWindClickClickListener(rl_iv14, 14);
		setIVWindClickClickListener(rl_iv15, 15);
		setIVWindClickClickListener(rl_iv16, 16);
		// Touch handling is attached after the click listeners, on the same rl_iv views.
		this.setIVWindTouchClickListener();
		tvRec1 = (TextView)this.findViewById(R.id.textRec1);
		tvRec2 = (TextView)this.findViewById(R.id.textRec2);
		tvRec3 = (TextView)this.findViewById(R.id.textRec3);
		tvRec4 = (TextView)this.findViewById(R.id.textRec4);
		tvRec5 = (TextView)this.findViewById(R.id.textRec5);
		tvRec6 = (TextView)this.findViewById(R.id.textRec6);
		tvRec7 = (TextView)this.findViewById(R.id.textRec7);
		tvRec8 = (TextView)this.findViewById(R.id.textRec8);
		tvRec9 = (TextView)this.findViewById(R.id.textRec9);
		tvRec10 = (TextView)this.findViewById(R.id.textRec10);
		tvRec11 = (TextView)this.findViewById(R.id.textRec11);
		tvRec12 = (TextView)this.findViewById(R.id.textRec12);
		tvRec13 = (TextView)this.findViewById(R.id.textRec13);
		tvRec14 = (TextView)this.findViewById(R.id.textRec14);
		tvRec15 = (TextView)this.findViewById(R.id.textRec15);
		tvRec16 = (TextView)this.findViewById(R.id.textRec16);
		rlQuery3 = (RelativeLayout) findViewById(R.id.rlPlayBackQuery3);
		calendarView = (SimpleCalendarView) findViewById(R.id.calendarView);
		// A day pick only rewrites selectDateTV with month and day zero-padded, so month 3 and day
		// 7 end in "-03-07"; aryDate, selectDate and playDateTime change only when Search is
		// pressed.
		calendarView.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
			@Override
			public void onDatePick(MyCalendarBean bean) {
				searchdd = String.valueOf(bean.getDay());
				selectDateTV = String.format("%d-%02d-%02d", bean.getYear(), bean.getMonth(),  bean.getDay());
			}
		});
		// Receives a two-part string, month first and year second as the comment below says, and
		// sends the month record query for all channels. The flag is cleared, a spinner is shown
		// if none exists, and the flag is set again right before the query so its reply may update
		// the calendar.
		calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
			@Override
			public void onDateChang(String YYMM) {
				try{
					isExitDRThread_MONTH = false;
					// month first, then year, separated by a comma
					String[] ar = YYMM.split(",");
					searchYYYY = ar[1];
					searchmm = ar[0];

					if (progdialog == null) {
						progdialog = new ProgressDialog(PlayBackDRActivity.this);
						progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
						progdialog.setCanceledOnTouchOutside(false);
						// Back clears the month flag, so a late reply leaves the calendar alone;
						// returning false lets the dialog's own back handling still run.
						progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									isExitDRThread_MONTH = false;
								}
								return false;
							}
						});
						progdialog.show();
					}

					isExitDRThread_MONTH = true;
					DevicesManage.getInstance().getRecordinfoByMonth(Ddid, "all","all", searchYYYY, searchmm);

				}catch (Exception e){}
			}
		});
		// The picker shows 24-hour time; the two helpers below restyle it by reflection and only
		// log a failure.
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		this.setTimePickerDividerColor(timePicker);
		this.getNumberPicker(timePicker);
		btnSearch = (Button)findViewById(R.id.btnSearch);

		ibBack = (ImageButton)findViewById(R.id.ibtnBack);
		// Back closes the query panel without changing date or time and rebuilds the grid with the
		// current layout code; clearing the month flag makes a pending month reply leave the
		// calendar alone.
		ibBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isExitDRThread_MONTH = false;
				rlQuery3.setVisibility(View.GONE);
				resetChannels(true);
			}
		});
		btnSearch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				try{
					// The picker's hour and minute become "HH:mm:00", so 9 and 5 give "09:05:00";
					// seconds are always zero.
					selectTime = String.format("%02d:%02d:00",
							timePicker.getCurrentHour(), timePicker.getCurrentMinute());
					aryDate = selectDateTV.split("-");
					selectDate = selectDateTV.replace("-", "");//yyyyMMdd
					playDateTime = selectDate + " " + selectTime;//yyyyMMdd HH:mm:ss
					// playVideo reads its start time back from this label text, not from
					// playDateTime.
					tvNewDate.setText(selectDateTV + " " + selectTime);

					rlQuery3.setVisibility(View.GONE);
					// resetChannels rebuilds the grid and starts the day query for the new date;
					// when the panel was opened from tvNewDate, playback was already stopped
					// there.
					resetChannels(true);
					isMoveTimeScaleView = false;
				}catch (Exception e){}
			}
		});

		ibtnRecorde = (ImageButton)findViewById(R.id.ibtnReacorder);
		ibtnWind1 = (ImageButton)findViewById(R.id.ibtnWind1);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind1);
		ibtnWind4 = (ImageButton)findViewById(R.id.ibtnWind4);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind4);
		ibtnWind9 = (ImageButton)findViewById(R.id.ibtnWind9);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind9);
		ibtnWind16 = (ImageButton)findViewById(R.id.ibtnWind16);
		ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind16);
		setBtnWindClickListener();
		// getWidth ignores its argument and reads the default display width; display itself is
		// still null here and is set only in setConfigurationChanged.
		this.mScreenWidth = getWidth(this.display);
		// Pane 1 to 16 mapped to its image view; panes 1 to 4 use differently named layout ids
		// from the rest.
		mapImageView = new HashMap<Integer, ImageView>();

		imageView1 = (ImageView)findViewById(R.id.ivRight);
		imageView1.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(1, imageView1);

		imageView2 = (ImageView)findViewById(R.id.iv02);
		imageView2.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(2, imageView2);

		imageView3 = (ImageView)findViewById(R.id.iv03);
		imageView3.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(3, imageView3);

		imageView4 = (ImageView)findViewById(R.id.iv04);
		imageView4.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(4, imageView4);

		imageView5 = (ImageView)findViewById(R.id.imageView5);
		imageView5.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(5, imageView5);

		imageView6 = (ImageView)findViewById(R.id.imageView6);
		imageView6.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(6, imageView6);

		imageView7 = (ImageView)findViewById(R.id.imageView7);
		imageView7.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(7, imageView7);

		imageView8 = (ImageView)findViewById(R.id.imageView8);
		imageView8.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(8, imageView8);

		imageView9 = (ImageView)findViewById(R.id.imageView9);
		imageView9.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(9, imageView9);

		imageView10 = (ImageView)findViewById(R.id.imageView10);
		imageView10.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(10, imageView10);

		imageView11 = (ImageView)findViewById(R.id.imageView11);
		imageView11.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(11, imageView11);

		imageView12 = (ImageView)findViewById(R.id.imageView12);
		imageView12.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(12, imageView12);

		imageView13 = (ImageView)findViewById(R.id.imageView13);
		imageView13.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(13, imageView13);

		imageView14 = (ImageView)findViewById(R.id.imageView14);
		imageView14.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(14, imageView14);

		imageView15 = (ImageView)findViewById(R.id.imageView15);
		imageView15.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(15, imageView15);

		imageView16 = (ImageView)findViewById(R.id.imageView16);
		imageView16.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(16, imageView16);

		// Opens the query panel: playback stops first, a spinner is shown unless one exists, and
		// the calendar moves to the year and month in aryDate. Handler message 1, which the month
		// branch of the receiver posts, dismisses the spinner.
		tvNewDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					rlQuery3.setVisibility(View.VISIBLE);
					PlayBackDRActivity.this.stopVideo();
					if(progdialog==null){
						progdialog = new ProgressDialog(PlayBackDRActivity.this);
						progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
						progdialog.setCanceledOnTouchOutside(false);
						progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									isExitDRThread_MONTH = false;
								}
								return false;
							}
						});
						progdialog.show();
					}

					calendarView.reYYYY_MM(aryDate[0], aryDate[1]);
				}catch (Exception e){}
			}
		});

		// Passes the current state; setIsPause stores its negation, so each tap toggles pause.
		ibtnPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayBackDRActivity.this.setIsPause(Ddid, isPause);
			}
		});
		// Same toggle pattern for stream quality through setL_HQ.
		ibtnL_HQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayBackDRActivity.this.setL_HQ(Ddid, isHQ);
			}
		});

		timeScaleView.setScrollListener(this);
		// While dragging, progress updates are blocked and the label shows the dashed date with
		// the time under the cursor.
		timeScaleView.setOnChangDateListener(new TimeScaleView.OnChangDateListener() {
			@Override
			public void setDateChang(String newDate) {
				if(isMoveTimeScaleView==false){
					isMoveTimeScaleView = true;
				}
				String newR = selectDateTV +" " +newDate;
				tvNewDate.setText(newR);
			}
		});

		timeScaleView.setOnChangUPDateListener(new TimeScaleView.OnChangDateUPListener(){
			@Override
			public void setDateChangUP(String newDate) {
				String newR = selectDate +" " +newDate;
				// On release the device seeks to selectDate plus the released time, "yyyyMMdd
				// HH:mm:ss", while the label keeps the dashed form.
				DevicesManage.getInstance().playbackSeek(Ddid, newR);
				tvNewDate.setText(selectDateTV +" "+newDate);
				// A separate thread waits 500 ms before clearing isMoveTimeScaleView, so progress
				// messages are still ignored for that long after the seek is sent, and the UI
				// thread never sleeps here.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							Thread.sleep(500);
							isMoveTimeScaleView = false;
						}catch (Exception e){}
					}
				}).start();
			}
		});

		ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);
		ibtnSnapshot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayBackDRActivity.this.snapshot();
			}
		});

		// The button's selected state stands for the recording state: unselected starts a
		// recording and selects it, selected stops it and clears the selection.
		ibtnRecorde.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					PlayBackDRActivity.this.startRecord();
					ibtnRecorde.setSelected(true);
				} else {
					PlayBackDRActivity.this.stopRecord();
					ibtnRecorde.setSelected(false);
				}
			}
		});
		// The first label and timeline position come from the extras; a SELECT_TIME of "13:05:20"
		// places the timeline at 13*3600 + 5*60 + 20 = 47120 seconds.
		tvNewDate.setText(selectDateTV + " " + selectTime);
		this.moveInitToTime(selectTime.split(":"));
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before resetChannels, whose day query may answer through the
        // RET_GET_RECORDINFO_BY_DAY broadcast; isInitUI is cleared last, after the first grid is
        // built.
        setWindIcon(m_strChannelType);
        regFileter();
        resetChannels(true);
        isInitUI = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Streams are closed and the receiver unregistered here, the reverse of onResume;
        // stopVideo holds the UI thread for one second.
        stopVideo();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the drag flag makes any later progress message skip its view updates.
        isMoveTimeScaleView = true;
    }

    /**
     * Starts recording the selected pane: opens the MP4 file through startRecordingToFile, then
     * starts a frame timer and a label blink timer. Each timer is created only if it does not
     * exist yet, and stopRecord cancels and nulls them.
     */
    void startRecord() {
        // Environment.MEDIA_MOUNTED is the string "mounted"; without it a toast is shown and no
        // file or timer is started.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(PlayBackDRActivity.this, getResources().getString(R.string.insert_sd), Toast.LENGTH_LONG).show();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ibtnRecorde != null) {
                        ibtnRecorde.setSelected(true);
                    }
                }
            });

            return;
        }
        // With no pane selected yet, no file is opened; the timers still start, and the frame task
        // does nothing while isRecording stays false.
        if (currMonitor != null) {
            startRecordingToFile();
        }


        if (mDRRcodeTimer == null) {
            mDRRcodeTask = new TimerTask() {
                @Override
                public void run() {
                    if (isRecording) {
                        try {
                            // current YUV frame of the selected channel as a bitmap
                            Bitmap bitmap = currMonitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);

                            // Frames larger than 640x480 in either dimension are stretched to
                            // exactly 640x480, the size startRecordingToFile gave the recorder; a
                            // 1280x720 frame is scaled by 0.5 across and about 0.667 down.
                            if (bitmap.getWidth() > 640 || bitmap.getHeight() > 480) {
                                int outWidth = 640;
                                int outHeight = 480;
                                bitmap = zoomImg(bitmap, outWidth, outHeight);
                            }

                            // copy into an ARGB_8888 bitmap
                            Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(b);
                            c.drawBitmap(bitmap, 0, 0, null);

                            // Bitmap to Frame
                            AndroidFrameConverter converter = new AndroidFrameConverter();
                            // A new converter is made on every tick; any exception in a tick is
                            // swallowed and the next tick tries again.
                            Frame frame = converter.convert(b);

                            // record only while "isRecording" is true
                            if (recorder_DR != null && isRecording) {
                                recorder_DR.record(frame);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            };
            mDRRcodeTimer = new Timer("DRRecodeTimer");
            // First run at once, then every 150 ms, about 6.7 ticks a second, on the timer's own
            // thread.
            mDRRcodeTimer.schedule(mDRRcodeTask, 0L, 150);
        }
        if (mShowRecTextTimer == null) {
            mShowRecTextTask = new TimerTask() {
                @Override
                public void run() {
                    if (currRecTextView != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread each second: a shown label is hidden and a
                                // hidden one shown.
                                if (currRecTextView.isShown()) {
                                    currRecTextView.setVisibility(View.INVISIBLE);
                                } else {
                                    currRecTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            };
            mShowRecTextTimer = new Timer("ShowRecTextTimer");
            mShowRecTextTimer.schedule(mShowRecTextTask, 0, 1000);
        }
    }

    /**
     * Stretches bm to newWidth x newHeight with separate x and y factors, so the aspect ratio is
     * not kept: 800x400 to 640x480 uses 0.8 and 1.2. The matrix is applied with bitmap filtering
     * on.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Ends recording and may be called when none is running, since every step checks for null.
     * stopVideo and setCurrImageView call it, so stopping playback or choosing another pane ends a
     * recording.
     */
    void stopRecord() {
        if (currrl_mMonitor != null) {
            if (currMonitor != null) {
                stopRecordingToFile();

            }
        }
        // The timers are cancelled and nulled so the next startRecord creates fresh ones.
        if (mDRRcodeTimer != null) {
            mDRRcodeTimer.cancel();
            mDRRcodeTimer = null;
        }
        if (mShowRecTextTask != null) {
            mShowRecTextTask.cancel();
            mShowRecTextTask = null;
        }
        if (mShowRecTextTimer != null) {
            mShowRecTextTimer.cancel();
            mShowRecTextTimer = null;
        }
        if (currRecTextView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currRecTextView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Opens an MP4 file for the selected pane and starts the recorder, returning true only after
     * start succeeds. currMonitor must be set and hold a frame, because that frame fixes the
     * recorder size.
     */
    public boolean startRecordingToFile() {
        boolean result = false;

        try {
            File sampleDir = null;
            File tmpSampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos");

            // On API levels above 29 files go under the public DCIM directory, on older ones under
            // the root of external storage; both end in "/VacronViewer/videos".
            if (Build.VERSION.SDK_INT > 29) {
                sampleDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos");
            } else {
                sampleDir = tmpSampleDir;
            }

            if (!sampleDir.exists()) {
                sampleDir.mkdirs();
            }
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String strDate = simpleDateFormat.format(calendar.getTime());
            // Names look like "PB_<device>_<yyyy-MM-dd_HH-mm-ss>_ch<n>.mp4" with n the 1-based
            // channel, so monitor channel 1 gives "ch2".
            String fileName = String.format("PB_%s_%s_ch%d.mp4", DName, strDate, currMonitor.mchannel + 1);
            File file = new File(sampleDir, fileName);

            Bitmap bitmap = currMonitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Same 640x480 cap as the frame timer; the two checks must stay equal or the recorded
            // frames will not match the recorder size.
            if (width > 640 || height > 480) {
                width = 640;
                height = 480;
            }

            //Start Recorder
            recorder_DR = new FFmpegFrameRecorder(file, width, height);
            recorder_DR.setVideoCodec(org.bytedeco.ffmpeg.global.avcodec.AV_CODEC_ID_MPEG4);
            recorder_DR.setFormat("mp4");
            recorder_DR.setPixelFormat(0);

            // Six frames a second; the frame timer supplies a frame every 150 ms.
            recorder_DR.setFrameRate(6);
            recorder_DR.start();

            isRecording = true;

            result = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            recorder_DR = null;
        }

        return result;
    }

    /**
     * Clearing isRecording stops the frame task from calling record; the recorder is then stopped
     * and released on a new thread after one second, so the caller, usually the UI thread, does
     * not wait for it.
     */
    public void stopRecordingToFile() {
        isRecording = false;
        // The thread stops the recorder of this recording, not one that a new start has put in
        // recorder_DR during the wait.
        final FFmpegFrameRecorder recorder = recorder_DR;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    recorder_DR = null;
                }
            }
        }).start();
    }

    /**
     * Saves the selected pane's current frame as a PNG named like the recordings. With no pane
     * selected, currMonitor is null and the exception raised while building the name shows the
     * failure toast.
     */
    void snapshot() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(PlayBackDRActivity.this, "Please insert the SD card!", Toast.LENGTH_LONG).show();
            return;
        }

        FileOutputStream b = null;
        try {
            File sampleDir = null;
            File tmpSampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots");

            if (Build.VERSION.SDK_INT > 29) {
                sampleDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/snapshots");
            } else {
                sampleDir = tmpSampleDir;
            }

            if (!sampleDir.exists()) {
                sampleDir.mkdirs();
            }

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String strDate = simpleDateFormat.format(calendar.getTime());
            String fileName = String.format("PB_%s_%s_ch%d.png", DName, strDate, currMonitor.mchannel + 1);
            File file = new File(sampleDir, fileName);

            b = new FileOutputStream(file);

            Bitmap bitmap = currMonitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
            b.close();
            Toast.makeText(PlayBackDRActivity.this, getResources().getString(R.string.snapshot_saved_succeed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PlayBackDRActivity.this, getResources().getString(R.string.snapshot_saved_failed), Toast.LENGTH_LONG).show();
        } finally {
            if (b != null) {
                try {
                    b.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Cancels any running day thread, clears the timeline, shows the spinner and starts a new
     * DRContactsStateThread; the argument becomes the 1-based channel marked in the query mask.
     */
    void startSearchDay(int int_Date) {
        // closeThread only asks the old thread to stop waiting; it still runs its code after the
        // wait loop, within about a second.
        if (dr_ContactsStateThrea != null) {
            dr_ContactsStateThrea.closeThread();
            dr_ContactsStateThrea = null;
        }
        timeScaleView.clearData();
        showPD(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
        dr_ContactsStateThrea = new DRContactsStateThread(int_Date);
        dr_ContactsStateThrea.start();
    }

    /**
     * Toggles pause: the first parameter is not read and the device is Ddid. With isPause false
     * the call stores true, pauses the device and shows the play icon; the next call reverses
     * this.
     */
    private void setIsPause(String cirrChannel, boolean isPlayBackCreat) {
        try {
            isPause = !isPlayBackCreat;
            DevicesManage.getInstance().myPlaybackPause(Ddid, isPause);
            if (isPause) {
                ibtnPlay.setBackgroundResource(R.drawable.play_pb);
            } else {
                ibtnPlay.setBackgroundResource(R.drawable.pause_pb);
            }
        } catch (Exception e) {
            Log.d("TAG", "setIsPause err");
        }
    }

    /**
     * Toggles stream quality by closing the current stream and starting it again at the shown time
     * with "main" or "sub". Only currPlayCH is restarted, so in a grid only the channel playVideo
     * started last changes. The first parameter is not read.
     */
    private void setL_HQ(String resolution, boolean isPlayBackCreat) {
        try {
            isHQ = !isPlayBackCreat;
            if (DAudio.equals("Y")) {
                DevicesManage.getInstance().playAudioClose(Ddid, String.valueOf(currPlayCH), true);
            }
            DevicesManage.getInstance().playbackClose(Ddid, currPlayCH);
            // The label's "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMdd HH:mm:ss"; it holds the last
            // progress or drag time, so the new stream starts near where playback was.
            playDateTime = tvNewDate.getText().toString().replace("-", "");
            // Mask for the 1-based channel: with DChannel 4 and currPlayCH 2 it is "0010". After
            // stopVideo currPlayCH is -1, and the mask then marks no channel.
            String channelName = getDateByCH(DChannel, currPlayCH + 1);
            if (isHQ) {
                cirrResolution = "main";
                DevicesManage.getInstance().playbackStart(Ddid, channelName, "all", playDateTime, selectDate + " 23:59:59", currPlayCH, "main");
                ibtnL_HQ.setBackgroundResource(R.drawable.hq_pb);
            } else {
                cirrResolution = "sub";
                DevicesManage.getInstance().playbackStart(Ddid, channelName, "all", playDateTime, selectDate + " 23:59:59", currPlayCH, "sub");
                ibtnL_HQ.setBackgroundResource(R.drawable.lq_pb);
            }
        } catch (Exception e) {
            Log.d("TAG", "setIsPause err");
        }
    }

    /**
     * Converts hour, minute and second parts into seconds since midnight and moves the timeline
     * there: "08:30:15" gives 8*3600 + 30*60 + 15 = 30615. Fewer than three parts or a non-number
     * throws to the caller.
     */
    private void moveToTime(String movetime[]) {
        int moveDate = Integer.valueOf(movetime[0]) * 3600 + Integer.valueOf(movetime[1]) * 60 + Integer.valueOf(movetime[2]);
        timeScaleView.reSetMoveDate(moveDate);
    }

    /**
     * Same seconds computation, passed to setInitMoveDate; onCreate uses it for the first timeline
     * position.
     */
    private void moveInitToTime(String movetime[]) {
        int moveDate = Integer.valueOf(movetime[0]) * 3600 + Integer.valueOf(movetime[1]) * 60 + Integer.valueOf(movetime[2]);
        timeScaleView.setInitMoveDate(moveDate);
    }

    /**
     * A tap selects the pane through setCurrImageView, which also ends any recording, then stores
     * the tapped view and the tap time.
     */
    private void setIVWindClickClickListener(final ImageView imageView, final int idx) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currClickTime = System.currentTimeMillis();
                setCurrImageView(idx);
                pressedImageView = (ImageView) v;
                pressedImageViewTime = currClickTime;
            }
        });
    }

    /**
     * Each pane's view gets a ViewZoomDR touch listener built from that pane's own scroll views,
     * container and monitor; the activity is passed too and offers the pane size and screen width
     * through public getters.
     */
    private void setIVWindTouchClickListener() {
        rl_iv1.setOnTouchListener(new ViewZoomDR(this, rl_iv1, scrollView1, hScrollView1, rl_mMonitor1, mMonitor1));
        rl_iv2.setOnTouchListener(new ViewZoomDR(this, rl_iv2, scrollView2, hScrollView2, rl_mMonitor2, mMonitor2));
        rl_iv3.setOnTouchListener(new ViewZoomDR(this, rl_iv3, scrollView3, hScrollView3, rl_mMonitor3, mMonitor3));
        rl_iv4.setOnTouchListener(new ViewZoomDR(this, rl_iv4, scrollView4, hScrollView4, rl_mMonitor4, mMonitor4));

        rl_iv5.setOnTouchListener(new ViewZoomDR(this, rl_iv5, scrollView5, hScrollView5, rl_mMonitor5, mMonitor5));
        rl_iv6.setOnTouchListener(new ViewZoomDR(this, rl_iv6, scrollView6, hScrollView6, rl_mMonitor6, mMonitor6));
        rl_iv7.setOnTouchListener(new ViewZoomDR(this, rl_iv7, scrollView7, hScrollView7, rl_mMonitor7, mMonitor7));
        rl_iv8.setOnTouchListener(new ViewZoomDR(this, rl_iv8, scrollView8, hScrollView8, rl_mMonitor8, mMonitor8));
        rl_iv9.setOnTouchListener(new ViewZoomDR(this, rl_iv9, scrollView9, hScrollView9, rl_mMonitor9, mMonitor9));

        rl_iv10.setOnTouchListener(new ViewZoomDR(this, rl_iv10, scrollView10, hScrollView10, rl_mMonitor10, mMonitor10));
        rl_iv11.setOnTouchListener(new ViewZoomDR(this, rl_iv11, scrollView11, hScrollView11, rl_mMonitor11, mMonitor11));
        rl_iv12.setOnTouchListener(new ViewZoomDR(this, rl_iv12, scrollView12, hScrollView12, rl_mMonitor12, mMonitor12));
        rl_iv13.setOnTouchListener(new ViewZoomDR(this, rl_iv13, scrollView13, hScrollView13, rl_mMonitor13, mMonitor13));
        rl_iv14.setOnTouchListener(new ViewZoomDR(this, rl_iv14, scrollView14, hScrollView14, rl_mMonitor14, mMonitor14));
        rl_iv15.setOnTouchListener(new ViewZoomDR(this, rl_iv15, scrollView15, hScrollView15, rl_mMonitor15, mMonitor15));
        rl_iv16.setOnTouchListener(new ViewZoomDR(this, rl_iv16, scrollView16, hScrollView16, rl_mMonitor16, mMonitor16));
    }


	/**
	 * Wires the four grid buttons. Each stops playback, sets the layout code (1 for channel 1
	 * alone, 401 for the first 2x2 page, 99 for the first 3x3 page, 160 for 16 panes), sets
	 * prevMultiChannelType to 1, updates the icons and rebuilds the grid.
	 */
	private void setBtnWindClickListener() {
		ibtnWind1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					// If paused, setIsPause is passed true, stores false and resumes the device,
					// so the new grid does not start paused. The 1, 4 and 9 buttons have this step
					// and the isFastClick gate.
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = String.valueOf(1);
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});
		ibtnWind4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = String.valueOf(401);
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});
		ibtnWind9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Util.isFastClick()) {
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = String.valueOf(99);
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});
		ibtnWind16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 16-pane handler has neither the isFastClick gate nor the resume step of the
				// other three buttons.
				stopVideo();
				m_strChannelType = String.valueOf(160);
				prevMultiChannelType = 1;
				setWindIcon(m_strChannelType);
				resetChannels(true);
			}
		});
	}

	/**
	 * Leaves single view for the grid page saved in prevMultiChannelType. The listed codes 92 to
	 * 99 and 401 to 416 map to themselves; any other value, such as 1, 91 or 160, gives 401.
	 */
	private void imageOutSingle() {
		stopVideo();
		switch (prevMultiChannelType) {
		// 091-099 3x3
		case 92:
			m_strChannelType = String.valueOf(92);
			break;
		case 93:
			m_strChannelType = String.valueOf(93);
			break;
		case 94:
			m_strChannelType = String.valueOf(94);
			break;
		case 95:
			m_strChannelType = String.valueOf(95);
			break;
		case 96:
			m_strChannelType = String.valueOf(96);
			break;
		case 97:
			m_strChannelType = String.valueOf(97);
			break;
		case 98:
			m_strChannelType = String.valueOf(98);
			break;
		case 99:
			m_strChannelType = String.valueOf(99);
			break;
		// 401-416 2x2
		case 401:
			m_strChannelType = String.valueOf(401);
			break;
		case 402:
			m_strChannelType = String.valueOf(402);
			break;
		case 403:
			m_strChannelType = String.valueOf(403);
			break;
		case 404:
			m_strChannelType = String.valueOf(404);
			break;
		case 405:
			m_strChannelType = String.valueOf(405);
			break;
		case 406:
			m_strChannelType = String.valueOf(406);
			break;
		case 407:
			m_strChannelType = String.valueOf(407);
			break;
		case 408:
			m_strChannelType = String.valueOf(408);
			break;
		case 409:
			m_strChannelType = String.valueOf(409);
			break;
		case 410:
			m_strChannelType = String.valueOf(410);
			break;
		case 411:
			m_strChannelType = String.valueOf(411);
			break;
		case 412:
			m_strChannelType = String.valueOf(412);
			break;
		case 413:
			m_strChannelType = String.valueOf(413);
			break;
		case 414:
			m_strChannelType = String.valueOf(414);
			break;
		case 415:
			m_strChannelType = String.valueOf(415);
			break;
		case 416:
			m_strChannelType = String.valueOf(416);
			break;
		default:
			m_strChannelType = String.valueOf(401);
			break;
		}
		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	/**
	 * Enters single view for the selected pane. The grid code is saved in prevMultiChannelType
	 * before m_strChannelType is overwritten with the pane number, because initChannelType needs
	 * both to find the channel.
	 */
	private void imageIntoSingle() {
		stopVideo();
		prevMultiChannelType = Integer.valueOf(m_strChannelType);
		m_strChannelType = String.valueOf(currImageViewIdx);
		initChannelType();
		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	/**
	 * 1 2 3 4 1 2 3 5 6 7 8 5 6 7 9 10 11 12 9 10 11 13 14 15 16 13 14 15
	 */
	void initChannelType() {
		// Turns a pane number into the 1-based channel it shows on the page saved in
		// prevMultiChannelType. On page "92", pane 5 gives 5 + 2 + 6 = 13, matching the zero-based
		// index 12 resetChannels put in that pane. Values outside 1 to 16 become 0.
		int theChannelType = Integer.valueOf(m_strChannelType);
		int _theChannelType;
		if (theChannelType >= 1 && theChannelType <= 16) {
			_theChannelType = theChannelType;
		} else {
			// channel numbers outside 1..16 are treated as 0
			_theChannelType = 0;
			theChannelType = 0;
		}

		// Each page adds a row-dependent offset: the 3x3 panes sit at 1-3, 5-7 and 9-11 of a
		// four-wide grid, so each later row subtracts one more skipped slot. Panes a case does not
		// list keep their number, and pages with no case, such as 160, add nothing.
		switch (prevMultiChannelType) {
		// 091-099 3x3
		case 92:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 1 + 8;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 2 + 6;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 3 + 4;
			}
			break;
		case 93:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 2 + 16;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 3 + 14;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 4 + 12;
			}
			break;
		case 94:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 3 + 24;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 4 + 22;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 5 + 20;
			}
			break;
		case 95:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 4 + 32;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 5 + 30;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 6 + 28;
			}
			break;
		case 96:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 5 + 40;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 6 + 38;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 7 + 36;
			}
			break;
		case 97:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 6 + 48;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 7 + 46;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 8 + 44;
			}
			break;
		case 98:
			if (theChannelType == 1 || theChannelType == 2
					|| theChannelType == 3) {
				theChannelType = _theChannelType + 7 + 56;
			} else if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType + 8 + 54;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType + 9 + 52;
			}
			break;
		case 99:
			// The first 3x3 page only closes the gaps: panes 5 to 7 give 4 to 6, and panes 9 to 11
			// give 7 to 9.
			if (theChannelType == 5 || theChannelType == 6
					|| theChannelType == 7) {
				theChannelType = _theChannelType - 1;
			} else if (theChannelType == 9 || theChannelType == 10
					|| theChannelType == 11) {
				theChannelType = _theChannelType - 2;
			}
			break;
		// 2x2
		case 401:
			// 2x2 pages use panes 1, 2, 5 and 6; on page 401 panes 5 and 6 give 3 and 4. Each
			// later page adds 4, so page 402 gives 5, 6, 7 and 8.
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType - 2;
			}
			break;
		case 402:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 2;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 4;
			}
			break;
		case 403:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 6;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 8;
			}
			break;
		case 404:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 10;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 12;
			}
			break;
		case 405:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 14;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 16;
			}
			break;
		case 406:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 18;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 20;
			}
			break;
		case 407:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 22;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 24;
			}
			break;
		case 408:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 26;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 28;
			}
			break;
		case 409:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 30;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 32;
			}
			break;
		case 410:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 34;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 36;
			}
			break;
		case 411:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 38;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 40;
			}
			break;
		case 412:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 42;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 44;
			}
			break;
		case 413:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 46;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 48;
			}
			break;
		case 414:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 50;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 52;
			}
			break;
		case 415:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 54;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 56;
			}
			break;
		case 416:
			if (theChannelType == 5 || theChannelType == 6) {
				theChannelType = _theChannelType + 58;
			} else if (theChannelType == 1 || theChannelType == 2) {
				theChannelType = _theChannelType + 60;
			}
			break;
		default:
			break;
		}
		m_strChannelType = String.valueOf(theChannelType);
	}

	/**
	 * Shows the pressed icon on the button matching the layout code: 1 to 16 the single button, 91
	 * to 99 the 9-pane, 401 to 416 the 4-pane, 160 the 16-pane. Other positive codes, such as a
	 * single channel above 16, leave the icons as they were.
	 */
	private void setWindIcon(String channelType) {
		int currChannelType = Integer.valueOf(channelType);
		// 091-099 3x3
		// 401-416 2x2
		if (currChannelType <= 16 && currChannelType >= 1) {
			ibtnWind1.setBackgroundResource(R.drawable.down_pb_1win);
			ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
			ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
			ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
		} else if (currChannelType > 0) {
			switch (currChannelType) {
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.down_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
				break;
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
			case 409:
			case 410:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.down_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
				break;
			case 160:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.down_pb_16win);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The argument is not read; the width comes from the window manager's default display.
	 */
	private int getWidth(Display display) {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Pane height for a pane width. In portrait it keeps a 352:288 ratio, so a 270-pixel pane gets
	 * 270*288/352 = 220 after integer division. In landscape it divides the height of display by
	 * the rows of the current layout; display is set only in setConfigurationChanged.
	 */
	private int getHeigth(int picWidth) {
		int heigth;
		if (isPort) {
			heigth = picWidth * 288 / 352;
		} else {
			int currChannelType = Integer.valueOf(m_strChannelType);
			// 091-099 3x3
			// 401-416 2x2
			switch (currChannelType) {
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				heigth = display.getHeight() / 3;
				break;
			case 401:
			case 402:
			case 403:
			case 404:
			case 405:
			case 406:
			case 407:
			case 408:
			case 409:
			case 410:
			case 411:
			case 412:
			case 413:
			case 414:
			case 415:
			case 416:
				heigth = display.getHeight() / 2;
				break;
			case 160:
				heigth = display.getHeight() / 4;
				break;
			default:
				heigth = display.getHeight();
				break;
			}
		}
		return heigth;
	}
	/**
	 * 重置界面布局 4x4
	 */
	void resetLiveViewLayout_4x4()
	{
		// Runs on the UI thread: each of the 16 image views gets a quarter of the screen width and
		// the matching height, the recording labels are set to size 10 and hidden, and all four
		// rows are shown.
		runOnUiThread(new Runnable() {
            public void run()
            {
            	ibtnSnapshot.setVisibility(View.VISIBLE);
            	currFilpScreenNum = 4;
            	// On a 1080-pixel-wide portrait screen this is 270, and getHeigth makes it 220
            	// high.
            	int width = getWidth(display) / 4;
            	int heigth = getHeigth(width);
            	imageView1.getLayoutParams().width = width;
            	imageView1.getLayoutParams().height = heigth;
            	imageView2.getLayoutParams().width = width;
            	imageView2.getLayoutParams().height = heigth;
            	imageView3.getLayoutParams().width = width;
            	imageView3.getLayoutParams().height = heigth;
            	imageView4.getLayoutParams().width = width;
            	imageView4.getLayoutParams().height = heigth;
            	imageView5.getLayoutParams().width = width;
            	imageView5.getLayoutParams().height = heigth;
            	imageView6.getLayoutParams().width = width;
            	imageView6.getLayoutParams().height = heigth;
            	imageView7.getLayoutParams().width = width;
            	imageView7.getLayoutParams().height = heigth;
            	imageView8.getLayoutParams().width = width;
            	imageView8.getLayoutParams().height = heigth;
            	imageView9.getLayoutParams().width = width;
            	imageView9.getLayoutParams().height = heigth;
            	imageView10.getLayoutParams().width = width;
            	imageView10.getLayoutParams().height = heigth;
            	imageView11.getLayoutParams().width = width;
            	imageView11.getLayoutParams().height = heigth;
            	imageView12.getLayoutParams().width = width;
            	imageView12.getLayoutParams().height = heigth;
            	imageView13.getLayoutParams().width = width;
            	imageView13.getLayoutParams().height = heigth;
            	imageView14.getLayoutParams().width = width;
            	imageView14.getLayoutParams().height = heigth;
            	imageView15.getLayoutParams().width = width;
            	imageView15.getLayoutParams().height = heigth;
            	imageView16.getLayoutParams().width = width;
            	imageView16.getLayoutParams().height = heigth;
            	
            	tvRec1.setTextSize(10);
            	tvRec2.setTextSize(10);
            	tvRec3.setTextSize(10);
            	tvRec4.setTextSize(10);
            	tvRec5.setTextSize(10);
            	tvRec6.setTextSize(10);
            	tvRec7.setTextSize(10);
            	tvRec8.setTextSize(10);
            	tvRec9.setTextSize(10);
            	tvRec10.setTextSize(10);
            	tvRec11.setTextSize(10);
            	tvRec12.setTextSize(10);
            	tvRec13.setTextSize(10);
            	tvRec14.setTextSize(10);
            	tvRec15.setTextSize(10);
            	tvRec16.setTextSize(10);
            	tvRec1.setVisibility(View.GONE);
            	tvRec2.setVisibility(View.GONE);
            	tvRec3.setVisibility(View.GONE);
            	tvRec4.setVisibility(View.GONE);
            	tvRec5.setVisibility(View.GONE);
            	tvRec6.setVisibility(View.GONE);
            	tvRec7.setVisibility(View.GONE);
            	tvRec8.setVisibility(View.GONE);
            	tvRec9.setVisibility(View.GONE);
            	tvRec10.setVisibility(View.GONE);
            	tvRec11.setVisibility(View.GONE);
            	tvRec12.setVisibility(View.GONE);
            	tvRec13.setVisibility(View.GONE);
            	tvRec14.setVisibility(View.GONE);
            	tvRec15.setVisibility(View.GONE);
            	tvRec16.setVisibility(View.GONE);
            	layoutRowViews1.requestLayout();
            	layoutRowViews1.invalidate();
            	layoutRowViews2.requestLayout();
            	layoutRowViews2.invalidate();
            	layoutRowViews3.requestLayout();
            	layoutRowViews3.invalidate();
            	layoutRowViews4.requestLayout();
            	layoutRowViews4.invalidate();
            	layoutRowViews1.setVisibility(View.VISIBLE);
            	layoutRowViews2.setVisibility(View.VISIBLE);
            	layoutRowViews3.setVisibility(View.VISIBLE);
            	layoutRowViews4.setVisibility(View.VISIBLE);
            }
        });		
	}
	
	
	
	

	/**
	 * reset live view layout to the 3x3 configuration
	 */
	void resetLiveViewLayout_3x3() {
		// Runs on the UI thread: panes 1-3, 5-7 and 9-11 get a third of the screen width, the
		// others are hidden and sized to zero, and row 4 is hidden. Each pane's image view, scroll
		// view and monitor container are sized alike.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				ibtnSnapshot.setVisibility(View.VISIBLE);
				currFilpScreenNum = 3;
				// These locals shadow the mScreenWidth and mScreenHeight fields; on a
				// 1080-pixel-wide portrait screen they are 360 and 360*288/352 = 294, and only
				// viewLayoutWidth and viewLayoutHeight keep them.
				int mScreenWidth = getWidth(display) / 3;
				int mScreenHeight = getHeigth(mScreenWidth);
				viewLayoutHeight=mScreenHeight;
				viewLayoutWidth=mScreenWidth;
				
				layoutImageView1.setVisibility(View.VISIBLE);
				layoutImageView2.setVisibility(View.VISIBLE);
				layoutImageView3.setVisibility(View.VISIBLE);
				layoutImageView4.setVisibility(View.GONE);
				layoutImageView5.setVisibility(View.VISIBLE);
				layoutImageView6.setVisibility(View.VISIBLE);
				layoutImageView7.setVisibility(View.VISIBLE);
				layoutImageView8.setVisibility(View.GONE);
				layoutImageView9.setVisibility(View.VISIBLE);
				layoutImageView10.setVisibility(View.VISIBLE);
				layoutImageView11.setVisibility(View.VISIBLE);
				layoutImageView12.setVisibility(View.GONE);
				layoutImageView13.setVisibility(View.GONE);
				layoutImageView14.setVisibility(View.GONE);
				layoutImageView15.setVisibility(View.GONE);
				layoutImageView16.setVisibility(View.GONE);
				
				
				
				imageView1.getLayoutParams().width = mScreenWidth;
				imageView1.getLayoutParams().height = mScreenHeight;
				imageView2.getLayoutParams().width = mScreenWidth;
				imageView2.getLayoutParams().height = mScreenHeight;
				imageView3.getLayoutParams().width = mScreenWidth;
				imageView3.getLayoutParams().height = mScreenHeight;
				imageView4.getLayoutParams().width = 0;
				imageView4.getLayoutParams().height = 0;
				
				imageView5.getLayoutParams().width = mScreenWidth;
				imageView5.getLayoutParams().height = mScreenHeight;
				imageView6.getLayoutParams().width = mScreenWidth;
				imageView6.getLayoutParams().height = mScreenHeight;
				imageView7.getLayoutParams().width = mScreenWidth;
				imageView7.getLayoutParams().height = mScreenHeight;
				imageView8.getLayoutParams().width = 0;
				imageView8.getLayoutParams().height = 0;
				
				imageView9.getLayoutParams().width = mScreenWidth;
				imageView9.getLayoutParams().height = mScreenHeight;
				imageView10.getLayoutParams().width = mScreenWidth;
				imageView10.getLayoutParams().height = mScreenHeight;
				imageView11.getLayoutParams().width = mScreenWidth;
				imageView11.getLayoutParams().height = mScreenHeight;
				imageView12.getLayoutParams().width = 0;
				imageView12.getLayoutParams().height = 0;				
				
				imageView13.getLayoutParams().width = 0;
				imageView13.getLayoutParams().height = 0;
				imageView14.getLayoutParams().width = 0;
				imageView14.getLayoutParams().height = 0;
				imageView15.getLayoutParams().width = 0;
				imageView15.getLayoutParams().height = 0;
				imageView16.getLayoutParams().width = 0;
				imageView16.getLayoutParams().height = 0;
								
				
				scrollView1.getLayoutParams().width = mScreenWidth;
				scrollView1.getLayoutParams().height = mScreenHeight;
				scrollView2.getLayoutParams().width = mScreenWidth;
				scrollView2.getLayoutParams().height = mScreenHeight;
				scrollView3.getLayoutParams().width = mScreenWidth;
				scrollView3.getLayoutParams().height = mScreenHeight;
				scrollView4.getLayoutParams().width = 0;
				scrollView4.getLayoutParams().height = 0;
				
				scrollView5.getLayoutParams().width = mScreenWidth;
				scrollView5.getLayoutParams().height = mScreenHeight;
				scrollView6.getLayoutParams().width = mScreenWidth;
				scrollView6.getLayoutParams().height = mScreenHeight;
				scrollView7.getLayoutParams().width = mScreenWidth;
				scrollView7.getLayoutParams().height = mScreenHeight;
				scrollView8.getLayoutParams().width = 0;
				scrollView8.getLayoutParams().height = 0;
				
				scrollView9.getLayoutParams().width = mScreenWidth;
				scrollView9.getLayoutParams().height = mScreenHeight;
				scrollView10.getLayoutParams().width = mScreenWidth;
				scrollView10.getLayoutParams().height = mScreenHeight;
				scrollView11.getLayoutParams().width = mScreenWidth;
				scrollView11.getLayoutParams().height = mScreenHeight;
				scrollView12.getLayoutParams().width = 0;
				scrollView12.getLayoutParams().height = 0;				
				
				scrollView13.getLayoutParams().width = 0;
				scrollView13.getLayoutParams().height = 0;
				scrollView14.getLayoutParams().width = 0;
				scrollView14.getLayoutParams().height = 0;
				scrollView15.getLayoutParams().width = 0;
				scrollView15.getLayoutParams().height = 0;
				scrollView16.getLayoutParams().width = 0;
				scrollView16.getLayoutParams().height = 0;
								
				
				
				rl_mMonitor1.getLayoutParams().width = mScreenWidth;
				rl_mMonitor1.getLayoutParams().height = mScreenHeight;
				rl_mMonitor2.getLayoutParams().width = mScreenWidth;
				rl_mMonitor2.getLayoutParams().height = mScreenHeight;
				rl_mMonitor3.getLayoutParams().width = mScreenWidth;
				rl_mMonitor3.getLayoutParams().height = mScreenHeight;
				rl_mMonitor4.getLayoutParams().width = 0;
				rl_mMonitor4.getLayoutParams().height = 0;
				
				rl_mMonitor5.getLayoutParams().width = mScreenWidth;
				rl_mMonitor5.getLayoutParams().height = mScreenHeight;
				rl_mMonitor6.getLayoutParams().width = mScreenWidth;
				rl_mMonitor6.getLayoutParams().height = mScreenHeight;
				rl_mMonitor7.getLayoutParams().width = mScreenWidth;
				rl_mMonitor7.getLayoutParams().height = mScreenHeight;
				rl_mMonitor8.getLayoutParams().width = 0;
				rl_mMonitor8.getLayoutParams().height = 0;
				
				rl_mMonitor9.getLayoutParams().width = mScreenWidth;
				rl_mMonitor9.getLayoutParams().height = mScreenHeight;
				rl_mMonitor10.getLayoutParams().width = mScreenWidth;
				rl_mMonitor10.getLayoutParams().height = mScreenHeight;
				rl_mMonitor11.getLayoutParams().width = mScreenWidth;
				rl_mMonitor11.getLayoutParams().height = mScreenHeight;
				rl_mMonitor12.getLayoutParams().width = 0;
				rl_mMonitor12.getLayoutParams().height = 0;				
				
				rl_mMonitor13.getLayoutParams().width = 0;
				rl_mMonitor13.getLayoutParams().height = 0;
				rl_mMonitor14.getLayoutParams().width = 0;
				rl_mMonitor14.getLayoutParams().height = 0;
				rl_mMonitor15.getLayoutParams().width = 0;
				rl_mMonitor15.getLayoutParams().height = 0;
				rl_mMonitor16.getLayoutParams().width = 0;
				rl_mMonitor16.getLayoutParams().height = 0;
								
				
				
				
				
				// Placeholders appear only on the first layout after resetChannels(true), because
				// the flag is cleared right after.
				if(isSetImageDrawableBlackicon){
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView3.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView7.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView9.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView10.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView11.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					
				}				
				isSetImageDrawableBlackicon=false;
				
				
				tvRec1.setTextSize(10);
				tvRec2.setTextSize(10);
				tvRec3.setTextSize(10);
				// Hidden panes get a 0.01 text size so their labels take almost no space.
				tvRec4.setTextSize(0.01f);
				tvRec5.setTextSize(10);
				tvRec6.setTextSize(10);
				tvRec7.setTextSize(10);
				tvRec8.setTextSize(0.01f);
				tvRec9.setTextSize(10);
				tvRec10.setTextSize(10.01f);
				tvRec11.setTextSize(10.01f);
				tvRec12.setTextSize(0.01f);
				tvRec13.setTextSize(0.01f);
				tvRec14.setTextSize(0.01f);
				tvRec15.setTextSize(0.01f);
				tvRec16.setTextSize(0.01f);
				
				tvRec1.setVisibility(View.GONE);		
				tvRec2.setVisibility(View.GONE);	
				tvRec3.setVisibility(View.GONE);		
				tvRec4.setVisibility(View.GONE);	
				tvRec5.setVisibility(View.GONE);		
				tvRec6.setVisibility(View.GONE);	
				tvRec7.setVisibility(View.GONE);		
				tvRec8.setVisibility(View.GONE);
				tvRec9.setVisibility(View.GONE);		
				tvRec10.setVisibility(View.GONE);	
				tvRec11.setVisibility(View.GONE);		
				tvRec12.setVisibility(View.GONE);	
				tvRec13.setVisibility(View.GONE);		
				tvRec14.setVisibility(View.GONE);
				tvRec15.setVisibility(View.GONE);
				tvRec16.setVisibility(View.GONE);							

				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				
				layoutRowViews1.setVisibility(View.VISIBLE);	
				layoutRowViews2.setVisibility(View.VISIBLE);	
				layoutRowViews3.setVisibility(View.VISIBLE);	
				layoutRowViews4.setVisibility(View.GONE);
				
			}
		});
		
		
	}

    /**
     * Runs on the UI thread: panes 1, 2, 5 and 6 get half the screen width and the matching
     * height, while the other panes and rows 3 and 4 are hidden and sized to zero. Labels of the
     * visible panes use size 14, the others 0.01.
     */
    void resetLiveViewLayout_2x2() {
        runOnUiThread(new Runnable() {
            public void run() {
                ibtnSnapshot.setVisibility(View.VISIBLE);
                currFilpScreenNum = 2;
                // On a 1080-pixel-wide portrait screen this is 540, and getHeigth makes it
                // 540*288/352 = 441 high.
                int wd = getWidth(display) / 2;
                int hg = getHeigth(wd);
                viewLayoutHeight = hg;
                viewLayoutWidth = wd;
                layoutImageView1.setVisibility(View.VISIBLE);
                layoutImageView2.setVisibility(View.VISIBLE);
                layoutImageView3.setVisibility(View.GONE);
                layoutImageView4.setVisibility(View.GONE);
                layoutImageView5.setVisibility(View.VISIBLE);
                layoutImageView6.setVisibility(View.VISIBLE);
                layoutImageView7.setVisibility(View.GONE);
                layoutImageView8.setVisibility(View.GONE);
                layoutImageView9.setVisibility(View.GONE);
                layoutImageView10.setVisibility(View.GONE);
                layoutImageView11.setVisibility(View.GONE);
                layoutImageView12.setVisibility(View.GONE);
                layoutImageView13.setVisibility(View.GONE);
                layoutImageView14.setVisibility(View.GONE);
                layoutImageView15.setVisibility(View.GONE);
                layoutImageView16.setVisibility(View.GONE);

                imageView1.getLayoutParams().width = wd;
                imageView1.getLayoutParams().height = hg;
                imageView2.getLayoutParams().width = wd;
                imageView2.getLayoutParams().height = hg;
                imageView3.getLayoutParams().width = 0;
                imageView3.getLayoutParams().height = 0;
                imageView4.getLayoutParams().width = 0;
                imageView4.getLayoutParams().height = 0;
                imageView5.getLayoutParams().width = wd;
                imageView5.getLayoutParams().height = hg;
                imageView6.getLayoutParams().width = wd;
                imageView6.getLayoutParams().height = hg;
                imageView7.getLayoutParams().width = 0;
                imageView7.getLayoutParams().height = 0;
                imageView8.getLayoutParams().width = 0;
                imageView8.getLayoutParams().height = 0;
                imageView9.getLayoutParams().width = 0;
                imageView9.getLayoutParams().height = 0;
                imageView10.getLayoutParams().width = 0;
                imageView10.getLayoutParams().height = 0;
                imageView11.getLayoutParams().width = 0;
                imageView11.getLayoutParams().height = 0;
                imageView12.getLayoutParams().width = 0;
                imageView12.getLayoutParams().height = 0;
                imageView13.getLayoutParams().width = 0;
                imageView13.getLayoutParams().height = 0;
                imageView14.getLayoutParams().width = 0;
                imageView14.getLayoutParams().height = 0;
                imageView15.getLayoutParams().width = 0;
                imageView15.getLayoutParams().height = 0;
                imageView16.getLayoutParams().width = 0;
                imageView16.getLayoutParams().height = 0;

                rl_mMonitor1.getLayoutParams().width = wd;
                rl_mMonitor1.getLayoutParams().height = hg;
                rl_mMonitor2.getLayoutParams().width = wd;
                rl_mMonitor2.getLayoutParams().height = hg;
                rl_mMonitor3.getLayoutParams().width = 0;
                rl_mMonitor3.getLayoutParams().height = 0;
                rl_mMonitor4.getLayoutParams().width = 0;
                rl_mMonitor4.getLayoutParams().height = 0;
                rl_mMonitor5.getLayoutParams().width = wd;
                rl_mMonitor5.getLayoutParams().height = hg;
                rl_mMonitor6.getLayoutParams().width = wd;
                rl_mMonitor6.getLayoutParams().height = hg;
                rl_mMonitor7.getLayoutParams().width = 0;
                rl_mMonitor7.getLayoutParams().height = 0;
                rl_mMonitor8.getLayoutParams().width = 0;
                rl_mMonitor8.getLayoutParams().height = 0;
                rl_mMonitor9.getLayoutParams().width = 0;
                rl_mMonitor9.getLayoutParams().height = 0;
                rl_mMonitor10.getLayoutParams().width = 0;
                rl_mMonitor10.getLayoutParams().height = 0;
                rl_mMonitor11.getLayoutParams().width = 0;
                rl_mMonitor11.getLayoutParams().height = 0;
                rl_mMonitor12.getLayoutParams().width = 0;
                rl_mMonitor12.getLayoutParams().height = 0;
                rl_mMonitor13.getLayoutParams().width = 0;
                rl_mMonitor13.getLayoutParams().height = 0;
                rl_mMonitor14.getLayoutParams().width = 0;
                rl_mMonitor14.getLayoutParams().height = 0;
                rl_mMonitor15.getLayoutParams().width = 0;
                rl_mMonitor15.getLayoutParams().height = 0;
                rl_mMonitor16.getLayoutParams().width = 0;
                rl_mMonitor16.getLayoutParams().height = 0;

                scrollView1.getLayoutParams().width = wd;
                scrollView1.getLayoutParams().height = hg;
                scrollView2.getLayoutParams().width = wd;
                scrollView2.getLayoutParams().height = hg;
                scrollView3.getLayoutParams().width = 0;
                scrollView3.getLayoutParams().height = 0;
                scrollView4.getLayoutParams().width = 0;
                scrollView4.getLayoutParams().height = 0;
                scrollView5.getLayoutParams().width = wd;
                scrollView5.getLayoutParams().height = hg;
                scrollView6.getLayoutParams().width = wd;
                scrollView6.getLayoutParams().height = hg;
                scrollView7.getLayoutParams().width = 0;
                scrollView7.getLayoutParams().height = 0;
                scrollView8.getLayoutParams().width = 0;
                scrollView8.getLayoutParams().height = 0;
                scrollView9.getLayoutParams().width = 0;
                scrollView9.getLayoutParams().height = 0;
                scrollView10.getLayoutParams().width = 0;
                scrollView10.getLayoutParams().height = 0;
                scrollView11.getLayoutParams().width = 0;
                scrollView11.getLayoutParams().height = 0;
                scrollView12.getLayoutParams().width = 0;
                scrollView12.getLayoutParams().height = 0;
                scrollView13.getLayoutParams().width = 0;
                scrollView13.getLayoutParams().height = 0;
                scrollView14.getLayoutParams().width = 0;
                scrollView14.getLayoutParams().height = 0;
                scrollView15.getLayoutParams().width = 0;
                scrollView15.getLayoutParams().height = 0;
                scrollView16.getLayoutParams().width = 0;
                scrollView16.getLayoutParams().height = 0;

                if (isSetImageDrawableBlackicon) {
                    Log.i("resetLiveViewLayout_2x2", "isSetImageDrawableBlackicon = true");
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                }

                isSetImageDrawableBlackicon = false;

                tvRec1.setTextSize(14f);
                tvRec2.setTextSize(14f);
                tvRec3.setTextSize(0.01f);
                tvRec4.setTextSize(0.01f);
                tvRec5.setTextSize(14f);
                tvRec6.setTextSize(14f);
                tvRec7.setTextSize(0.01f);
                tvRec8.setTextSize(0.01f);
                tvRec9.setTextSize(0.01f);
                tvRec10.setTextSize(0.01f);
                tvRec11.setTextSize(0.01f);
                tvRec12.setTextSize(0.01f);
                tvRec13.setTextSize(0.01f);
                tvRec14.setTextSize(0.01f);
                tvRec15.setTextSize(0.01f);
                tvRec16.setTextSize(0.01f);

                tvRec1.setVisibility(View.GONE);
                tvRec2.setVisibility(View.GONE);
                tvRec3.setVisibility(View.GONE);
                tvRec4.setVisibility(View.GONE);
                tvRec5.setVisibility(View.GONE);
                tvRec6.setVisibility(View.GONE);
                tvRec7.setVisibility(View.GONE);
                tvRec8.setVisibility(View.GONE);
                tvRec9.setVisibility(View.GONE);
                tvRec10.setVisibility(View.GONE);
                tvRec11.setVisibility(View.GONE);
                tvRec12.setVisibility(View.GONE);
                tvRec13.setVisibility(View.GONE);
                tvRec14.setVisibility(View.GONE);
                tvRec15.setVisibility(View.GONE);
                tvRec16.setVisibility(View.GONE);

                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();
                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();
                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();
                layoutRowViews4.requestLayout();
                layoutRowViews4.invalidate();

                layoutRowViews1.setVisibility(View.VISIBLE);
                layoutRowViews2.setVisibility(View.VISIBLE);
                layoutRowViews3.setVisibility(View.GONE);
                layoutRowViews4.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs on the UI thread: resetLiveViewLayout hides everything, then only pane currImageViewIdx
     * is sized to the full mScreenWidth and its row shown. An index outside 1 to 16 leaves every
     * pane hidden.
     */
    void resetLiveViewLayout_1x1(final boolean restore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currFilpScreenNum = 1;
                resetLiveViewLayout(); //显示，隐藏相关的view

                // the selected channel fills the full screen width
                int width = mScreenWidth;
                // A 1080-pixel portrait width gives 1080*288/352 = 883.
                int height = getHeigth(width);
                viewLayoutHeight = height;
                viewLayoutWidth  = width;
                ibtnSnapshot.setVisibility(View.VISIBLE);

                switch(currImageViewIdx) {
                    case 1:
                        imageView1.getLayoutParams().width = width;
                        imageView1.getLayoutParams().height = height;
                        // The container receives the image view's own LayoutParams object, so from
                        // here on both share one params instance.
                        rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
                        tvRec1.setTextSize(18);
                        scrollView1.getLayoutParams().width = width;
                        scrollView1.getLayoutParams().height = height;
                        layoutImageView1.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        imageView2.getLayoutParams().width = width;
                        imageView2.getLayoutParams().height = height;
                        rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
                        tvRec2.setTextSize(18);
                        scrollView2.getLayoutParams().width = width;
                        scrollView2.getLayoutParams().height = height;
                        layoutImageView2.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        imageView3.getLayoutParams().width = width;
                        imageView3.getLayoutParams().height = height;
                        rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());
                        scrollView3.getLayoutParams().width = width;
                        scrollView3.getLayoutParams().height = height;
                        tvRec3.setTextSize(18);
                        layoutImageView3.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        imageView4.getLayoutParams().width = width;
                        imageView4.getLayoutParams().height = height;
                        rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());
                        scrollView4.getLayoutParams().width = width;
                        scrollView4.getLayoutParams().height = height;
                        tvRec4.setTextSize(18);
                        layoutImageView4.setVisibility(View.VISIBLE);
                        layoutRowViews1.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        imageView5.getLayoutParams().width = width;
                        imageView5.getLayoutParams().height = height;
                        rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
                        scrollView5.getLayoutParams().width = width;
                        scrollView5.getLayoutParams().height = height;
                        tvRec5.setTextSize(18);
                        layoutImageView5.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        imageView6.getLayoutParams().width = width;
                        imageView6.getLayoutParams().height = height;
                        rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());
                        scrollView6.getLayoutParams().width = width;
                        scrollView6.getLayoutParams().height = height;
                        tvRec6.setTextSize(18);
                        layoutImageView6.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        imageView7.getLayoutParams().width = width;
                        imageView7.getLayoutParams().height = height;
                        rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());
                        scrollView7.getLayoutParams().width = width;
                        scrollView7.getLayoutParams().height = height;
                        tvRec7.setTextSize(18);
                        layoutImageView7.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        imageView8.getLayoutParams().width = width;
                        imageView8.getLayoutParams().height = height;
                        rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());
                        scrollView8.getLayoutParams().width = width;
                        scrollView8.getLayoutParams().height = height;
                        tvRec8.setTextSize(18);
                        layoutImageView8.setVisibility(View.VISIBLE);
                        layoutRowViews2.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        imageView9.getLayoutParams().width = width;
                        imageView9.getLayoutParams().height = height;
                        rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());
                        scrollView9.getLayoutParams().width = width;
                        scrollView9.getLayoutParams().height = height;
                        tvRec9.setTextSize(18);
                        layoutImageView9.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        imageView10.getLayoutParams().width = width;
                        imageView10.getLayoutParams().height = height;
                        rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());
                        scrollView10.getLayoutParams().width = width;
                        scrollView10.getLayoutParams().height = height;
                        tvRec10.setTextSize(18);
                        layoutImageView10.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        imageView11.getLayoutParams().width = width;
                        imageView11.getLayoutParams().height = height;
                        rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());
                        scrollView11.getLayoutParams().width = width;
                        scrollView11.getLayoutParams().height = height;
                        tvRec11.setTextSize(18);
                        layoutImageView11.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        imageView12.getLayoutParams().width = width;
                        imageView12.getLayoutParams().height = height;
                        rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());
                        scrollView12.getLayoutParams().width = width;
                        scrollView12.getLayoutParams().height = height;
                        tvRec12.setTextSize(18);
                        layoutImageView12.setVisibility(View.VISIBLE);
                        layoutRowViews3.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        imageView13.getLayoutParams().width = width;
                        imageView13.getLayoutParams().height = height;
                        rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());
                        scrollView13.getLayoutParams().width = width;
                        scrollView13.getLayoutParams().height = height;
                        tvRec13.setTextSize(18);
                        layoutImageView13.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                    case 14:
                        imageView14.getLayoutParams().width = width;
                        imageView14.getLayoutParams().height = height;
                        rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
                        scrollView14.getLayoutParams().width = width;
                        scrollView14.getLayoutParams().height = height;
                        tvRec14.setTextSize(18);
                        layoutImageView14.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                    case 15:
                        imageView15.getLayoutParams().width = width;
                        imageView15.getLayoutParams().height = height;
                        rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());
                        scrollView15.getLayoutParams().width = width;
                        scrollView15.getLayoutParams().height = height;
                        tvRec15.setTextSize(18);
                        layoutImageView15.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        imageView16.getLayoutParams().width = width;
                        imageView16.getLayoutParams().height = height;
                        rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());
                        scrollView16.getLayoutParams().width = width;
                        scrollView16.getLayoutParams().height = height;
                        tvRec16.setTextSize(18);
                        layoutImageView16.setVisibility(View.VISIBLE);
                        layoutRowViews4.setVisibility(View.VISIBLE);
                        break;
                }

                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();

                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();

                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();

                layoutRowViews4.requestLayout();
                layoutRowViews4.invalidate();

            }
        });
    }
	
	
	
	/**
	 * Hides every pane and sizes all image views, scroll views and containers to zero; it changes
	 * views directly, so it must run on the UI thread, as it does inside the 1x1 runnable.
	 */
	void resetLiveViewLayout(){
		
		layoutImageView1.setVisibility(View.GONE);
		layoutImageView2.setVisibility(View.GONE);
		layoutImageView3.setVisibility(View.GONE);
		layoutImageView4.setVisibility(View.GONE);
		layoutImageView5.setVisibility(View.GONE);
		layoutImageView6.setVisibility(View.GONE);
		layoutImageView7.setVisibility(View.GONE);
		layoutImageView8.setVisibility(View.GONE);
		layoutImageView9.setVisibility(View.GONE);
		layoutImageView10.setVisibility(View.GONE);
		layoutImageView11.setVisibility(View.GONE);
		layoutImageView12.setVisibility(View.GONE);
		layoutImageView13.setVisibility(View.GONE);
		layoutImageView14.setVisibility(View.GONE);
		layoutImageView15.setVisibility(View.GONE);
		layoutImageView16.setVisibility(View.GONE);
		
		
		scrollView1.getLayoutParams().width = 0;
		scrollView1.getLayoutParams().height = 0;
		scrollView2.getLayoutParams().width = 0;
		scrollView2.getLayoutParams().height = 0;
		scrollView3.getLayoutParams().width = 0;
		scrollView3.getLayoutParams().height = 0;
		scrollView4.getLayoutParams().width = 0;
		scrollView4.getLayoutParams().height = 0;
		scrollView5.getLayoutParams().width = 0;
		scrollView5.getLayoutParams().height = 0;
		scrollView6.getLayoutParams().width = 0;
		scrollView6.getLayoutParams().height = 0;
		scrollView7.getLayoutParams().width = 0;
		scrollView7.getLayoutParams().height = 0;
		scrollView8.getLayoutParams().width = 0;
		scrollView8.getLayoutParams().height = 0;
		scrollView9.getLayoutParams().width = 0;
		scrollView9.getLayoutParams().height = 0;
		scrollView10.getLayoutParams().width = 0;
		scrollView10.getLayoutParams().height = 0;
		scrollView11.getLayoutParams().width = 0;
		scrollView11.getLayoutParams().height = 0;
		scrollView12.getLayoutParams().width = 0;
		scrollView12.getLayoutParams().height = 0;
		scrollView13.getLayoutParams().width = 0;
		scrollView13.getLayoutParams().height = 0;
		scrollView14.getLayoutParams().width = 0;
		scrollView14.getLayoutParams().height = 0;
		scrollView15.getLayoutParams().width = 0;
		scrollView15.getLayoutParams().height = 0;
		scrollView16.getLayoutParams().width = 0;
		scrollView16.getLayoutParams().height = 0;

		
		imageView1.getLayoutParams().width = 0;
		imageView1.getLayoutParams().height = 0;
		imageView2.getLayoutParams().width = 0;
		imageView2.getLayoutParams().height = 0;
		imageView3.getLayoutParams().width = 0;
		imageView3.getLayoutParams().height = 0;
		imageView4.getLayoutParams().width = 0;
		imageView4.getLayoutParams().height = 0;
		imageView5.getLayoutParams().width = 0;
		imageView5.getLayoutParams().height = 0;
		imageView6.getLayoutParams().width = 0;
		imageView6.getLayoutParams().height = 0;
		imageView7.getLayoutParams().width = 0;
		imageView7.getLayoutParams().height = 0;
		imageView8.getLayoutParams().width = 0;
		imageView8.getLayoutParams().height = 0;
		imageView9.getLayoutParams().width = 0;
		imageView9.getLayoutParams().height = 0;
		imageView10.getLayoutParams().width = 0;
		imageView10.getLayoutParams().height = 0;
		imageView11.getLayoutParams().width = 0;
		imageView11.getLayoutParams().height = 0;
		imageView12.getLayoutParams().width = 0;
		imageView12.getLayoutParams().height = 0;
		imageView13.getLayoutParams().width = 0;
		imageView13.getLayoutParams().height = 0;
		imageView14.getLayoutParams().width = 0;
		imageView14.getLayoutParams().height = 0;
		imageView15.getLayoutParams().width = 0;
		imageView15.getLayoutParams().height = 0;
		imageView16.getLayoutParams().width = 0;
		imageView16.getLayoutParams().height = 0;
		
		
		rl_mMonitor1.getLayoutParams().width = 0;
		rl_mMonitor1.getLayoutParams().height = 0;
		rl_mMonitor2.getLayoutParams().width = 0;
		rl_mMonitor2.getLayoutParams().height = 0;
		rl_mMonitor3.getLayoutParams().width = 0;
		rl_mMonitor3.getLayoutParams().height = 0;
		rl_mMonitor4.getLayoutParams().width = 0;
		rl_mMonitor4.getLayoutParams().height = 0;
		rl_mMonitor5.getLayoutParams().width = 0;
		rl_mMonitor5.getLayoutParams().height = 0;
		rl_mMonitor6.getLayoutParams().width = 0;
		rl_mMonitor6.getLayoutParams().height = 0;
		rl_mMonitor7.getLayoutParams().width = 0;
		rl_mMonitor7.getLayoutParams().height = 0;
		rl_mMonitor8.getLayoutParams().width = 0;
		rl_mMonitor8.getLayoutParams().height = 0;
		rl_mMonitor9.getLayoutParams().width = 0;
		rl_mMonitor9.getLayoutParams().height = 0;
		rl_mMonitor10.getLayoutParams().width = 0;
		rl_mMonitor10.getLayoutParams().height = 0;
		rl_mMonitor11.getLayoutParams().width = 0;
		rl_mMonitor11.getLayoutParams().height = 0;
		rl_mMonitor12.getLayoutParams().width = 0;
		rl_mMonitor12.getLayoutParams().height = 0;
		rl_mMonitor13.getLayoutParams().width = 0;
		rl_mMonitor13.getLayoutParams().height = 0;
		rl_mMonitor14.getLayoutParams().width = 0;
		rl_mMonitor14.getLayoutParams().height = 0;
		rl_mMonitor15.getLayoutParams().width = 0;
		rl_mMonitor15.getLayoutParams().height = 0;
		rl_mMonitor16.getLayoutParams().width = 0;
		rl_mMonitor16.getLayoutParams().height = 0;
		
		

		tvRec1.setTextSize(0.01f);
		tvRec2.setTextSize(0.01f);
		tvRec3.setTextSize(0.01f);
		tvRec4.setTextSize(0.01f);
		tvRec5.setTextSize(0.01f);
		tvRec6.setTextSize(0.01f);
		tvRec7.setTextSize(0.01f);
		tvRec8.setTextSize(0.01f);
		tvRec9.setTextSize(0.01f);
		tvRec10.setTextSize(0.01f);
		tvRec11.setTextSize(0.01f);
		tvRec12.setTextSize(0.01f);
		tvRec13.setTextSize(0.01f);
		tvRec14.setTextSize(0.01f);
		tvRec15.setTextSize(0.01f);
		tvRec16.setTextSize(0.01f);
		
		layoutRowViews1.setVisibility(View.GONE);
		layoutRowViews2.setVisibility(View.GONE);
		layoutRowViews3.setVisibility(View.GONE);
		layoutRowViews4.setVisibility(View.GONE);
		
		
		
	}

	/**
	 * Android calls this only for configuration changes the activity declares it handles; the
	 * activity then stays alive and the layout is redone here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setConfigurationChanged();
	}
	/**
	 * Re-reads the display and, on a real orientation change, recomputes mScreenWidth and re-lays
	 * the grid through resetWH.
	 */
	public void setConfigurationChanged() {
		
		
		this.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			// Portrait setup runs after a landscape period, or while isInitUI is still true even
			// though isPort starts true.
			if(!isPort||isInitUI)
			{
				// 如果竖屏
				isPort = true;
				oriChanged = true;
				this.isLandscapeMode = false;

				mScreenWidth = getWidth(display);
				resetWH();
				
				textViewHost.setVisibility(View.VISIBLE);
				rlControl.setVisibility(View.VISIBLE);
				// Portrait shows the host label, the control bar and the tab bar of
				// VacronViewerActivity; landscape below hides all three.
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			}
			
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isPort) {
			
			// 如果横屏
			isPort = false;
			oriChanged = true;
			this.isLandscapeMode = true;

			mScreenWidth = getWidth(display);
			resetWH();
			
			textViewHost.setVisibility(View.GONE);
			rlControl.setVisibility(View.GONE);
			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);
			
		}
		Log.i("!!", "??更改屏幕方向");
	}

	/**
	 * Picks the grid by exact string match. For example "95" gives 3x3, "410" gives 2x2, "160" gives
	 * 4x4, and "91", "417" or "095" give 1x1. A null channel type throws a NullPointerException.
	 */
	void resetWH(){
		if(m_strChannelType.equals("99")||m_strChannelType.equals("92")||m_strChannelType.equals("93")||m_strChannelType.equals("94")||m_strChannelType.equals("95")||m_strChannelType.equals("96")||m_strChannelType.equals("97")||m_strChannelType.equals("98"))
			resetLiveViewLayout_3x3();
		else if(m_strChannelType.equals("401")||m_strChannelType.equals("402")||m_strChannelType.equals("403")||m_strChannelType.equals("404")||m_strChannelType.equals("405")||m_strChannelType.equals("406")||m_strChannelType.equals("407")
				||m_strChannelType.equals("408")||m_strChannelType.equals("409")||m_strChannelType.equals("410")||m_strChannelType.equals("411")||m_strChannelType.equals("412")||m_strChannelType.equals("413")||m_strChannelType.equals("414")
				||m_strChannelType.equals("415")||m_strChannelType.equals("416"))
			resetLiveViewLayout_2x2();
		else if(m_strChannelType.equals("160"))
			resetLiveViewLayout_4x4();
		else
			resetLiveViewLayout_1x1(false);
	}
	
	
	
	/**
	 * Shows or hides the record button and always returns true.
	 */
	private boolean showRecodeBtn(boolean b) {
		if(b)
		{
			ibtnRecorde.setVisibility(View.VISIBLE);
		}
		else
		{
			ibtnRecorde.setVisibility(View.GONE);
		}
		return true;
	}
	/**
	 * Selects pane id: ends any recording, resets every pane to the normal background, points the
	 * static current-pane fields at that pane's views and monitor, highlights it and updates the
	 * title. An id outside 1 to 16 keeps the previous pane's views, and before any pane has been
	 * chosen those are null and the highlight call throws.
	 */
	void setCurrImageView(int id){
		
		showRecodeBtn(true);
		// Recording stops before currMonitor changes, so the frame task never continues a file
		// with another pane's frames.
		this.stopRecord();
		
		if(ibtnRecorde!=null)
		{
			ibtnRecorde.setSelected(false);
		}
		
		Util.clear_p2pDynamic_UID();
		
		
		imageView1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView4.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView5.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView6.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView7.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView8.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView9.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView10.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView11.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView12.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView13.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView14.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView15.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView16.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		
		
		rl_mMonitor1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor4.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor5.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor6.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor7.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor8.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor9.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor10.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor11.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor12.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor13.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor14.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor15.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor16.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		
		switch (id) {
		case 1:{
			currImageView = imageView1;
			currRecTextView = tvRec1;
			currMonitor = mMonitor1;
			currrl_mMonitor = rl_mMonitor1;
			break;
		}
		case 2:{
			currImageView = imageView2;
			currRecTextView = tvRec2;
			currMonitor = mMonitor2;
			currrl_mMonitor = rl_mMonitor2;
			break;
		}
		case 3:{
			currImageView = imageView3;
			currRecTextView = tvRec3;
			currMonitor = mMonitor3;
			currrl_mMonitor = rl_mMonitor3;
			break;
		}
		case 4:{
			currImageView = imageView4;
			currRecTextView = tvRec4;
			currMonitor = mMonitor4;
			currrl_mMonitor = rl_mMonitor4;
			break;
		}
		case 5:{
			currImageView = imageView5;
			currRecTextView = tvRec5;
			currMonitor = mMonitor5;
			currrl_mMonitor = rl_mMonitor5;
			break;
		}
		case 6:{
			currImageView = imageView6;
			currRecTextView = tvRec6;
			currMonitor = mMonitor6;
			currrl_mMonitor = rl_mMonitor6;
			break;
		}
		case 7:{
			currImageView = imageView7;
			currRecTextView = tvRec7;
			currMonitor = mMonitor7;
			currrl_mMonitor = rl_mMonitor7;
			break;
		}
		case 8:{
			currImageView = imageView8;
			currRecTextView = tvRec8;
			currMonitor = mMonitor8;
			currrl_mMonitor = rl_mMonitor8;
			break;
		}
		case 9:{
			currImageView = imageView9;
			currRecTextView = tvRec9;
			currMonitor = mMonitor9;
			currrl_mMonitor = rl_mMonitor9;
			break;
		}
		case 10:{
			currImageView = imageView10;
			currRecTextView = tvRec10;
			currMonitor = mMonitor10;
			currrl_mMonitor = rl_mMonitor10;
			break;
		}
		case 11:{
			currImageView = imageView11;
			currRecTextView = tvRec11;
			currMonitor = mMonitor11;
			currrl_mMonitor = rl_mMonitor11;
			break;
		}
		case 12:{
			currImageView = imageView12;
			currRecTextView = tvRec12;
			currMonitor = mMonitor12;
			currrl_mMonitor = rl_mMonitor12;
			break;
		}
		case 13:{
			currImageView = imageView13;
			currRecTextView = tvRec13;
			currMonitor = mMonitor13;
			currrl_mMonitor = rl_mMonitor13;
			break;
		}
		case 14:{
			currImageView = imageView14;
			currRecTextView = tvRec14;
			currMonitor = mMonitor14;
			currrl_mMonitor = rl_mMonitor14;
			break;
		}
		case 15:{
			currImageView = imageView15;
			currRecTextView = tvRec15;
			currMonitor = mMonitor15;
			currrl_mMonitor = rl_mMonitor15;
			break;
		}
		case 16:{
			currImageView = imageView16;
			currRecTextView = tvRec16;
			currMonitor = mMonitor16;
			currrl_mMonitor = rl_mMonitor16;
			break;
		}
		default:
			break;
		}
		
		// Result unused; still throws NumberFormatException for a non-numeric channel type
		Integer.valueOf(m_strChannelType);
		
		
		// Both the container and the image view get the highlight, so the selection shows
		// whichever of the two is on top.
		currrl_mMonitor.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background_highlight));
		currImageView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background_highlight));
		
		currImageViewIdx = id;
		reSingleVireID = currImageViewIdx;
		
		this.setTitle();
	}

    /*
     *  重置Channel
     */
    void resetChannels(boolean isSetImageDrawableBlackicon) {
        // Re-allows playVideo, which stopVideo blocked. Every pane's channel is set to -1 before
        // the branch for the current layout code fills the panes it uses.
        isRunDRVideo = true;
        this.isSetImageDrawableBlackicon = isSetImageDrawableBlackicon;
        Log.i("resetChannels()", "重置");
        Log.i("resetChannels()", "停止");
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
        // Sixteen panes show channel indexes 0 to 15 in order; the day query then uses channel 1.
        if (m_strChannelType.equals("160")) { // 16個畫面
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView3 = 2;
            mChOfView4 = 3;
            mChOfView5 = 4;
            mChOfView6 = 5;
            mChOfView7 = 6;
            mChOfView8 = 7;
            mChOfView9 = 8;
            mChOfView10 = 9;
            mChOfView11 = 10;
            mChOfView12 = 11;
            mChOfView13 = 12;
            mChOfView14 = 13;
            mChOfView15 = 14;
            mChOfView16 = 15;
            initShowView(1, 16);
            resetLiveViewLayout_4x4();

        } else if (m_strChannelType.equals("99")) { // 9畫面
            // Nine-pane pages fill panes 1-3, 5-7 and 9-11. Page "99" holds indexes 0 to 8, and
            // the initShowView range 1 to 9 names the same channels 1-based.
            resetLiveViewLayout_3x3();
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView3 = 2;
            mChOfView5 = 3;
            mChOfView6 = 4;
            mChOfView7 = 5;
            mChOfView9 = 6;
            mChOfView10 = 7;
            mChOfView11 = 8;
            initShowView(1, 9);
        } else if (m_strChannelType.equals("92")) {
            // Page "92" holds indexes 9 to 17, and pages "93" to "97" each move nine further,
            // ending at 54 to 62.
            resetLiveViewLayout_3x3();
            mChOfView1 = 9;
            mChOfView2 = 10;
            mChOfView3 = 11;
            mChOfView5 = 12;
            mChOfView6 = 13;
            mChOfView7 = 14;
            mChOfView9 = 15;
            mChOfView10 = 16;
            mChOfView11 = 17;
            initShowView(10, 18);
        } else if (m_strChannelType.equals("93")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 18;
            mChOfView2 = 19;
            mChOfView3 = 20;
            mChOfView5 = 21;
            mChOfView6 = 22;
            mChOfView7 = 23;
            mChOfView9 = 24;
            mChOfView10 = 25;
            mChOfView11 = 26;
            initShowView(19, 27);
        } else if (m_strChannelType.equals("94")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 27;
            mChOfView2 = 28;
            mChOfView3 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            mChOfView7 = 32;
            mChOfView9 = 33;
            mChOfView10 = 34;
            mChOfView11 = 35;
            initShowView(28, 36);
        } else if (m_strChannelType.equals("401")) { // 四個畫面
            // Four-pane pages fill panes 1, 2, 5 and 6. Page "401" holds indexes 0 to 3 and each
            // later page adds 4, up to "416" with 60 to 63; the setDeviceDataWind4 range names the
            // same channels 1-based.
            resetLiveViewLayout_2x2();
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView5 = 2;
            mChOfView6 = 3;
            setDeviceDataWind4(1, 4);
        } else if (m_strChannelType.equals("402")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 4;
            mChOfView2 = 5;
            mChOfView5 = 6;
            mChOfView6 = 7;
            setDeviceDataWind4(5, 8);
        } else if (m_strChannelType.equals("403")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 8;
            mChOfView2 = 9;
            mChOfView5 = 10;
            mChOfView6 = 11;
            setDeviceDataWind4(9, 12);
        } else if (m_strChannelType.equals("404")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 12;
            mChOfView2 = 13;
            mChOfView5 = 14;
            mChOfView6 = 15;
            setDeviceDataWind4(13, 16);
        } else if (m_strChannelType.equals("405")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 16;
            mChOfView2 = 17;
            mChOfView5 = 18;
            mChOfView6 = 19;
            setDeviceDataWind4(17, 20);
        } else if (m_strChannelType.equals("406")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 20;
            mChOfView2 = 21;
            mChOfView5 = 22;
            mChOfView6 = 23;
            setDeviceDataWind4(21, 24);
        } else if (m_strChannelType.equals("407")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 24;
            mChOfView2 = 25;
            mChOfView5 = 26;
            mChOfView6 = 27;
            setDeviceDataWind4(25, 28);
        } else if (m_strChannelType.equals("408")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 28;
            mChOfView2 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            setDeviceDataWind4(29, 32);
        } else if (m_strChannelType.equals("409")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 32;
            mChOfView2 = 33;
            mChOfView5 = 34;
            mChOfView6 = 35;
            setDeviceDataWind4(33, 36);
        } else if (m_strChannelType.equals("410")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView5 = 38;
            mChOfView6 = 39;
            setDeviceDataWind4(37, 40);
        } else if (m_strChannelType.equals("411")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 40;
            mChOfView2 = 41;
            mChOfView5 = 42;
            mChOfView6 = 43;
            setDeviceDataWind4(41, 44);
        } else if (m_strChannelType.equals("412")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 44;
            mChOfView2 = 45;
            mChOfView5 = 46;
            mChOfView6 = 47;
            setDeviceDataWind4(45, 48);
        } else if (m_strChannelType.equals("413")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 48;
            mChOfView2 = 49;
            mChOfView5 = 50;
            mChOfView6 = 51;
            setDeviceDataWind4(49, 52);
        } else if (m_strChannelType.equals("414")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 52;
            mChOfView2 = 53;
            mChOfView5 = 54;
            mChOfView6 = 55;
            setDeviceDataWind4(53, 56);
        } else if (m_strChannelType.equals("415")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 56;
            mChOfView2 = 57;
            mChOfView5 = 58;
            mChOfView6 = 59;
            setDeviceDataWind4(57, 60);
        } else if (m_strChannelType.equals("416")) { // 四個畫面
            resetLiveViewLayout_2x2();
            mChOfView1 = 60;
            mChOfView2 = 61;
            mChOfView5 = 62;
            mChOfView6 = 63;
            setDeviceDataWind4(61, 64);
        } else if (m_strChannelType.equals("95")) { // 9畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView3 = 38;
            mChOfView5 = 39;
            mChOfView6 = 40;
            mChOfView7 = 41;
            mChOfView9 = 42;
            mChOfView10 = 43;
            mChOfView11 = 44;
            initShowView(37, 45);
        } else if (m_strChannelType.equals("96")) { // 9畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 45;
            mChOfView2 = 46;
            mChOfView3 = 47;
            mChOfView5 = 48;
            mChOfView6 = 49;
            mChOfView7 = 50;
            mChOfView9 = 51;
            mChOfView10 = 52;
            mChOfView11 = 53;
            initShowView(46, 54);
        } else if (m_strChannelType.equals("97")) { // 9畫面
            resetLiveViewLayout_3x3();
            mChOfView1 = 54;
            mChOfView2 = 55;
            mChOfView3 = 56;
            mChOfView5 = 57;
            mChOfView6 = 58;
            mChOfView7 = 59;
            mChOfView9 = 60;
            mChOfView10 = 61;
            mChOfView11 = 62;
            initShowView(55, 63);
        } else if (m_strChannelType.equals("98")) { // 1畫面
            // Page "98" puts only index 64 in pane 1 and sets the other panes to -1.
            resetLiveViewLayout_3x3();
            mChOfView1 = 64;
            mChOfView2 = -1;
            mChOfView3 = -1;
            mChOfView5 = -1;
            mChOfView6 = -1;
            mChOfView7 = -1;
            mChOfView9 = -1;
            mChOfView10 = -1;
            mChOfView11 = -1;
            initShowView(64, 64);
        } else { //1畫面
            // Any other code is a single 1-based channel, so "5" gives index 4; setDeviceDataWind1
            // puts it on pane 1's monitor.
            mChOfView1 = Integer.valueOf(m_strChannelType) - 1;  //主要是呼叫player串
            resetLiveViewLayout_1x1(false);
            setDeviceDataWind1(Integer.valueOf(m_strChannelType), Integer.valueOf(m_strChannelType));

        }
        // Every call in this class passes true, so the selection of currImageViewIdx is reapplied,
        // which ends any recording and refreshes the highlight and the title.
        if (isSetImageDrawableBlackicon || isReseumetShowBtn) {
            setCurrImageView(currImageViewIdx);
        }
    }

    // window 9  3*3 / window 16  4*4 播放
    void initShowView(int iStart, int iEnd) {
        // Like setDeviceDataWind4: the k-th index of the page goes to the k-th pane of the layout
        // (3x3 panes sit on the four-wide grid: 1-3, 5-7, 9-11), with the channel resetChannels
        // gave that pane. Channels the recorder does not have get no pane. Monitors are opened in
        // playVideo once the day's records are in.
        try {
            // A null Ddid adds no entries, but the day query below still starts.
            if (Ddid != null) {
                int[] panes = m_strChannelType.equals("160")
                        ? new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}
                        : new int[]{1, 2, 3, 5, 6, 7, 9, 10, 11};
                int[] chOfView = {mChOfView1, mChOfView2, mChOfView3, mChOfView4, mChOfView5, mChOfView6, mChOfView7, mChOfView8,
                        mChOfView9, mChOfView10, mChOfView11, mChOfView12, mChOfView13, mChOfView14, mChOfView15, mChOfView16};
                Monitor[] monitors = {mMonitor1, mMonitor2, mMonitor3, mMonitor4, mMonitor5, mMonitor6, mMonitor7, mMonitor8,
                        mMonitor9, mMonitor10, mMonitor11, mMonitor12, mMonitor13, mMonitor14, mMonitor15, mMonitor16};
                RelativeLayout[] rlMonitors = {rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4, rl_mMonitor5, rl_mMonitor6,
                        rl_mMonitor7, rl_mMonitor8, rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12, rl_mMonitor13,
                        rl_mMonitor14, rl_mMonitor15, rl_mMonitor16};
                // For "92", iStart 10 and iEnd 18 give nine passes over panes 1, 2, 3, 5, 6, 7, 9,
                // 10 and 11, holding indexes 9 to 17; on a 16-channel device panes 10 and 11 hold
                // 16 and 17 and are skipped.
                for (int iChannelIdx = iStart; iChannelIdx <= iEnd && iChannelIdx - iStart < panes.length; iChannelIdx++) {
                    int pane = panes[iChannelIdx - iStart];
                    int channel = chOfView[pane - 1];
                    if (channel < 0 || channel >= DChannel) {
                        continue;
                    }
                    DRP2PDevice deviceData = new DRP2PDevice();
                    deviceData.did = Ddid;
                    deviceData.username = DAcc;
                    deviceData.password = DPwd;
                    deviceData.channel = channel;
                    deviceData.deviceName = DName;
                    deviceData.status = 0;
                    deviceData.mRLMonitor = rlMonitors[pane - 1];
                    deviceData.mMonitor = monitors[pane - 1];
                    HP_aryDRDevicePlay.put(pane, deviceData);
                }
            }
            // The day query covers pane 1's channel only; for "92" its mask marks channel 10.
            startSearchDay(mChOfView1 + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a stream for each map entry, in ascending pane order: it binds the pane's monitor to
     * the channel, registers the listeners and starts playback from the label time to the end of
     * the selected day at the current resolution.
     */
    void playVideo() {
        // The label text "yyyy-MM-dd HH:mm:ss" loses its dashes to give the "yyyyMMdd HH:mm:ss"
        // start time playbackStart is given.
        playDateTime = tvNewDate.getText().toString().replace("-", "");

        Iterator it = HP_aryDRDevicePlay.keySet().iterator();
        // isRunDRVideo, which stopVideo clears, keeps a play message that comes after a stop from
        // starting streams.
        while (it.hasNext() && isRunDRVideo) {
            // The raw Iterator yields Object; appending "" and parsing gives back the int pane
            // key.
            int key = Integer.valueOf(it.next() + "");
            DRP2PDevice deviceData = HP_aryDRDevicePlay.get(key);
            // Entries for another device are skipped; every builder in this class stores Ddid.
            if (Ddid.equals(deviceData.did)) {
                // 開流
                Monitor mMonitor = deviceData.mMonitor;
                RelativeLayout mRLMonitor = deviceData.mRLMonitor;
                setMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);
                regMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);

                String did = deviceData.did;
                int channel = deviceData.channel;
                // One character per channel, with the entry's 1-based channel marked.
                String iSelMins = getDateByCH(DChannel, deviceData.channel + 1);

                String sstarttime = playDateTime;
                String sendtime = selectDate + " 23:59:59";
                // After the loop this points at the last entry started, the one setL_HQ restarts
                // and the playback-start broadcast closes audio for.
                currPlayCH = deviceData.channel;
                DevicesManage.getInstance().playbackStart(Ddid, iSelMins, "all", sstarttime, sendtime, deviceData.channel, cirrResolution);
            }
        }
    }

    /**
     * Closes every stream in HP_aryDRDevicePlay and empties the map, ending any recording first.
     * For each entry with both a monitor and a container it closes audio when enabled, unregisters
     * the monitor, clears the device pause, closes playback and detaches and clears the monitor.
     */
    void stopVideo() {
        try {
            // Cleared before anything else: no channel plays while these are being closed.
            currPlayCH = -1;
            // 停止錄影
            stopRecord();
            isRunDRVideo = false;
            Iterator it = HP_aryDRDevicePlay.keySet().iterator();
            while (it.hasNext()) {
                int key = Integer.valueOf(it.next() + "");
                DRP2PDevice deviceData = HP_aryDRDevicePlay.get(key);
                if (Ddid.equals(deviceData.did)) {
                    // 關流
                    final Monitor mMonitor = deviceData.mMonitor;
                    RelativeLayout mRLMonitor = deviceData.mRLMonitor;
                    // An entry missing a monitor or container is not closed but is still removed
                    // by the clear below.
                    if (mMonitor != null && mRLMonitor != null) {
                        int channel = deviceData.channel;
                        if (DAudio.equals("Y")) {
                            DevicesManage.getInstance().playAudioClose(deviceData.did, String.valueOf(channel), true);
                        }
                        unRegMonitor(deviceData.did, deviceData.channel, mMonitor);
                        // The device pause is cleared, but the isPause field and the play button
                        // icon are left as they were.
                        DevicesManage.getInstance().myPlaybackPause(deviceData.did, false);
                        DevicesManage.getInstance().playbackClose(deviceData.did, deviceData.channel);
                        clearMonitor(mMonitor);
                        mMonitor.clearDraw(true);
                        Log.d("TAG", "关流:    " + deviceData.channel + "  DID= " + deviceData.did);
                    }
                }
            }
            // One pause after all the closes, not one per entry: this runs on the UI thread, and a
            // second per entry froze a 16-window grid for about 16 seconds.
            Thread.sleep(1000);
            // Reached only when no exception occurs. An exception, including an interrupted sleep,
            // is only logged and leaves the entries in the map.
            HP_aryDRDevicePlay.clear();
        } catch (Exception e) {
            Log.d("TAG", "stopVideo err");
        }
    }

    /**
     * Closes one channel's stream on the given monitor without touching the map, audio or pause
     * state.
     */
    void closeStream(int iChannel, Monitor mMonitor) {
        unRegMonitor(Ddid, iChannel, mMonitor);
        DevicesManage.getInstance().playbackClose(Ddid, iChannel);
        clearMonitor(mMonitor);
        mMonitor.clearDraw(true);
    }

    //window 1  1*1 播放
    void setDeviceDataWind1(int iStart, int iEnd) {
        // Builds the single-view entry for pane 1 from mChOfView1, binds and registers mMonitor1
        // at once, stores it under key 1 and starts the day query for that channel. iStart and
        // iEnd are not read.
        try {
            if (Ddid != null) {
                DRP2PDevice deviceData = new DRP2PDevice();
                deviceData.did = Ddid;
                deviceData.username = DAcc;
                deviceData.password = DPwd;
                deviceData.channel = mChOfView1;
                deviceData.deviceName = DName;
                deviceData.status = 0;
                deviceData.mRLMonitor = rl_mMonitor1;
                deviceData.mMonitor = mMonitor1;
                // 開流
                setMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);
                regMonitor(deviceData.did, deviceData.channel, deviceData.mMonitor);
                HP_aryDRDevicePlay.put(1, deviceData);
            }
            // The mask marks mChOfView1 + 1, the same 1-based channel the layout code named.
            startSearchDay(mChOfView1 + 1);
        } catch (Exception e) {
            Log.d("TAG", "playVideo1 err");
        }
    }

    //window 4  2*2 播放
    void setDeviceDataWind4(int iStart, int iEnd) {
        // Maps each 1-based index to a slot by its place in its group of four: remainder 1 goes to
        // slot 1, 2 to slot 2, 3 to slot 5, and 0 to slot 6. The stored channel comes from the
        // mChOfView fields, so those must be set first. Monitors are not opened here but in
        // playVideo, after the day search started at the end. Indexes above 64 fall to default
        // and add nothing.
        try {
            if (Ddid != null) {
                // For "403" the range 9 to 12 gives slots 1, 2, 5 and 6 holding indexes 8 to 11.
                // Channels are not compared with DChannel here, so every slot of the page gets an
                // entry.
                for (int iChannelIdx = iStart; iChannelIdx <= iEnd; iChannelIdx++) {
                    DRP2PDevice deviceData = new DRP2PDevice();
                    switch (iChannelIdx) {
                        case 1:
                        case 5:
                        case 9:
                        case 13:
                        case 17:
                        case 21:
                        case 25:
                        case 29:
                        case 33:
                        case 37:
                        case 41:
                        case 45:
                        case 49:
                        case 53:
                        case 57:
                        case 61: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView1;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor1;
                            deviceData.mMonitor = mMonitor1;
                            HP_aryDRDevicePlay.put(1, deviceData);
                        }
                        break;
                        case 2:
                        case 6:
                        case 10:
                        case 14:
                        case 18:
                        case 22:
                        case 26:
                        case 30:
                        case 34:
                        case 38:
                        case 42:
                        case 46:
                        case 50:
                        case 54:
                        case 58:
                        case 62: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView2;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor2;
                            deviceData.mMonitor = mMonitor2;
                            HP_aryDRDevicePlay.put(2, deviceData);
                        }
                        break;
                        case 3:
                        case 7:
                        case 11:
                        case 15:
                        case 19:
                        case 23:
                        case 27:
                        case 31:
                        case 35:
                        case 39:
                        case 43:
                        case 47:
                        case 51:
                        case 55:
                        case 59:
                        case 63: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView5;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor5;
                            deviceData.mMonitor = mMonitor5;
                            HP_aryDRDevicePlay.put(5, deviceData);
                        }
                        break;
                        case 4:
                        case 8:
                        case 12:
                        case 16:
                        case 20:
                        case 24:
                        case 28:
                        case 32:
                        case 36:
                        case 40:
                        case 44:
                        case 48:
                        case 52:
                        case 56:
                        case 60:
                        case 64: {
                            deviceData.did = Ddid;
                            deviceData.username = DAcc;
                            deviceData.password = DPwd;
                            deviceData.channel = mChOfView6;
                            deviceData.deviceName = DName;
                            deviceData.status = 0;
                            deviceData.mRLMonitor = rl_mMonitor6;
                            deviceData.mMonitor = mMonitor6;
                            HP_aryDRDevicePlay.put(6, deviceData);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
            startSearchDay(mChOfView1 + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 往右
    public void slideToRight() {
        // 阿捏播放暫停
        stopVideo();
        // 切換類型
        int iChannel = Integer.valueOf(m_strChannelType);
        // Steps back one page or channel: 2x2 pages 401 to 404 count down with 401 wrapping to
        // 404, and single channel 1 wraps to DChannel, so with DChannel 8 "5" becomes "4". Any
        // other code, such as 405, 99 or 160, is kept, and the grid is still stopped and rebuilt.
        switch (iChannel) {
            case 401:
                m_strChannelType = "404";
                break;
            case 402:
                m_strChannelType = "401";
                break;
            case 403:
                m_strChannelType = "402";
                break;
            case 404:
                m_strChannelType = "403";
                break;
            default:
                if (iChannel == 1) {
                    m_strChannelType = String.valueOf(DChannel);
                } else if (iChannel >= 1 && iChannel <= DChannel) {
                    m_strChannelType = String.valueOf(iChannel - 1);
                }
                break;
        }
        // 重設 viewLayout
        resetChannels(true);
    }

    // 往左
    public void slideToLeft() {
        // 阿捏播放暫停
        stopVideo();
        // 切換類型
        int iChannel = Integer.valueOf(m_strChannelType);
        // Steps forward: 401 to 402, 402 to 403, 403 to 404 and 404 back to 401. Single channel
        // DChannel wraps to "1" and lower ones add one, so with DChannel 8 "8" becomes "1" and "3"
        // becomes "4"; other codes are kept.
        switch (iChannel) {
            case 401:
                m_strChannelType = "402";
                break;
            case 402:
                m_strChannelType = "403";
                break;
            case 403:
                m_strChannelType = "404";
                break;
            case 404:
                m_strChannelType = "401";
                break;
            default:
                if (iChannel == DChannel) {
                    m_strChannelType = "1";
                } else if (iChannel >= 1 && iChannel <= DChannel) {
                    m_strChannelType = String.valueOf(iChannel + 1);
                }

                break;
        }
        // 重設 viewLayout
        resetChannels(true);
    }

    /**
     * Pane size from the last 1x1, 2x2 or 3x3 layout.
     */
    public int getViewLayoutHeight() {
        return viewLayoutHeight;
    }

    public int getViewLayoutWidth() {
        return viewLayoutWidth;
    }

    /**
     * Screen width as last computed in onCreate or setConfigurationChanged.
     */
    public int getScreenWidth() {
        return mScreenWidth;
    }

    /**
     * Layout code as a number; a non-numeric code throws NumberFormatException.
     */
    public int getiChannelType() {
        return Integer.valueOf(m_strChannelType);
    }


    /**
     * Writes "<device> : <mode> CH<n>" into textViewHost. Pages 401 to 404 turn the selected pane
     * into a 1-based channel, and single codes 1 to 16 override this with "1 - n". Other codes
     * give "4 - 1" and a bare " CH"; any exception is swallowed.
     */
    public void setTitle() {

        int mCH = 0;
        try {
            switch (m_strChannelType) {
                case "401":
                    mCH = 0;
                    break;
                case "402":
                    mCH = 1;
                    break;
                case "403":
                    mCH = 2;
                    break;
                case "404":
                    mCH = 3;
                    break;
                default:
                    mCH = -1;
                    break;
            }
            String strMode = "";
            String strCH = "";

            switch (mCH) {
                case 0: {
                    strMode = "4 - 1";
                    // On page 402 pane 5 shows CH7 and pane 1 shows CH5, the same mapping
                    // initChannelType uses.
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx - 2) : " CH" + currImageViewIdx;
                }
                break;
                case 1: {
                    strMode = "4 - 2";
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx + 2) : " CH" + (currImageViewIdx + 4);
                }
                break;
                case 2: {
                    strMode = "4 - 3";
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx + 6) : " CH" + (currImageViewIdx + 8);
                }
                break;
                case 3: {
                    strMode = "4 - 4";
                    strCH = (currImageViewIdx == 5 || currImageViewIdx == 6) ? " CH" + (currImageViewIdx + 10) : " CH" + (currImageViewIdx + 12);
                }
                break;
                default: {
                    strMode = "4 - 1";
                    strCH = " CH";
                }
                break;
            }

            // A single code of 17 or more, which initChannelType can produce, does not match here
            // and keeps the default text.
            if (Integer.valueOf(m_strChannelType) >= 1 && Integer.valueOf(m_strChannelType) <= 16) {
                strMode = "1 - " + m_strChannelType;
                strCH = " CH" + m_strChannelType;
            }
            textViewHost.setText(DName + " : " + strMode + (strCH));
        } catch (Exception w) {
        }


    }

    // Builds a channel mask: one character per channel, "1" only at the selected one.
    private String getDateByCH(int device, int sel) {
        // One character per channel up to device, so getDateByCH(4, 2) gives "0100". A sel outside
        // 1 to device puts no "1" in the mask.
        String strRet = "";
        for (int ii = 1; ii <= device; ii++) {
            if (ii == sel) {
                strRet += "1";
            } else {
                strRet += "0";
            }
        }
        return strRet;
    }

    /**
     * Drag and release are handled by the date listeners set in onCreate; this callback does
     * nothing.
     */
    @Override
    public void onScroll(int hour, int min, int sec) {


    }

    /**
     * Only logs the time at which scrolling stopped.
     */
    @Override
    public void onScrollFinish(int hour, int min, int sec) {
        Log.d("--onScrollFinish--", "hour " + hour + " min " + min + " sec " + sec);
    }

    /**
     * Stream info updates are ignored.
     */
    @Override
    public void updateAVInfo(String did, int channel, int width, int height, String stream_type) {

    }

    /**
     * Progress callback: currentDate is seconds, sent as a String in handler message 3, which
     * updates the label and the timeline on the main thread. The activity receives it because
     * regMonitor registers it under 10000.
     */
    @Override
    public void updateMoreDataAVInfoDate(String did, int channel, int currentDate, byte end) {
        try {

            Message message = new Message();
            message.what = 3;
            message.obj = String.valueOf(currentDate);
            Msg01Handler.sendMessage(message);
        } catch (Exception ww) {
        }


    }

    /**
     * The audio data, YUV frame and bitmap callbacks have no body in this activity.
     */
    @Override
    public void updateMoreDataAVInfo(String did, int channel, byte[] buffer, int samplerate, int datakbps, int datawidth, int chn, int type, int time) {

    }

    @Override
    public void updateMoreYUVFrame(String did, int channel, byte[] buffer, int framelen, int width, int height, String stream_type) {

    }

    @Override
    public void updateMoreVFrame(String did, int channel, Bitmap bitmap) {


    }

    /**
     * Registers the receiver for the playback, audio, seek and record-info replies; onResume calls
     * it and onPause unregisters the receiver.
     */
    private void regFileter() {
        IntentFilter itFilter = new IntentFilter();

        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_START");
        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_CLOSE");
        itFilter.addAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_DAY");

        // RET_PLAYBACK_SPEED is received but has no case in onReceive, so it falls to the default.
        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_SPEED");

        itFilter.addAction("com.echosoft.gcd10000.RET_AUDIOSTART");
        itFilter.addAction("com.echosoft.gcd10000.RET_AUDIOSTOP");
        itFilter.addAction("com.echosoft.gcd10000.RET_PLAYBACK_SEEK");

        itFilter.addAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH");

        // Apps targeting Android 14 must pass an export flag when registering a receiver like this
        // one or the call throws; older targets use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(receiver, itFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, itFilter);
        }
    }

    /**
     * Binds the monitor to a device and a zero-based channel; clearMonitor undoes it.
     */
    private void setMonitor(String did, int idx, Monitor monitor) {
        monitor.setDID(did);
        Log.e("dev_", "" + idx);
        monitor.setMchannel(idx);
    }

    /**
     * Registers the monitor for its channel and the activity under 10000. playVideo and
     * setDeviceDataWind1 call it for each entry, and unRegMonitor removes only the per-channel
     * registration.
     */
    private void regMonitor(String did, int idx, Monitor monitor) {
        DevicesManage.getInstance().regAVListener(did, idx, monitor);
        DevicesManage.getInstance().regAVListener(did, 10000, this);
    }

    /**
     * Replaces any showing spinner with a new one. Its back key clears isRunDayTask so
     * DRContactsStateThread stops waiting, and returning false lets the dialog handle back as
     * usual.
     */
    private void showPD(String strMsg) {
        if (progdialog != null) {
            progdialog.dismiss();
            progdialog = null;
        }
        progdialog = new ProgressDialog(PlayBackDRActivity.this);
        progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progdialog.setMessage(strMsg);
        progdialog.setCanceledOnTouchOutside(false);
        progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isRunDayTask = false;
                }
                return false;
            }
        });

        progdialog.show();
    }

    private void unRegMonitor(String did, int idx, Monitor monitor) {
        DevicesManage.getInstance().unregAVListener(did, idx, monitor);
    }

    /**
     * Detaches a monitor from its device and sets its channel to -1, the reverse of setMonitor.
     */
    private void clearMonitor(Monitor monitor) {
        monitor.setDID("");
        monitor.setMchannel(-1);
    }

    /**
     * Overload with an empty body; the no-argument stopVideo does the closing.
     */
    public void stopVideo(boolean isView) {
    }

    /**
     * Recolors the selection divider of each NumberPicker in the time picker by setting
     * NumberPicker's private mSelectionDivider field. It expects the picker's first child to hold
     * the spinners as its second child; a different view tree throws and is only logged.
     */
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        try {
            LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
            LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);
            for (int i = 0; i < mSpinners.getChildCount(); i++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                    if (pickerFields != null && pickerFields.length > 0) {
                        for (Field pf : pickerFields) {
                            if (pf.getName().equals("mSelectionDivider")) {
                                pf.setAccessible(true);
                                try {
                                    pf.set(mSpinners.getChildAt(i), new ColorDrawable(Color.parseColor("#00ffff")));
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the platform's internal id "divider" by reflection and sets that view's text color
     * to R.color.white. If the id or the view is missing, the exception is only logged.
     */
    public void getNumberPicker(TimePicker timePicker) {
        try {
            Class<?> idClass = Class.forName("com.android.internal.R$id");
            Field divider = idClass.getField("divider");
            divider.setAccessible(true);
            int dividerId = divider.getInt(null);
            TextView view = timePicker.findViewById(dividerId);
            view.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats seconds since the epoch as "yyyy-MM-dd HH:mm:ss" in UTC. The multiply is done in
     * long: 3,000,000 seconds is 3,000,000,000 ms, past the int maximum of 2,147,483,647.
     */
    private String secToDate(int second) {
        SimpleDateFormat sdf1 = new SimpleDateFormat();
        sdf1.applyPattern("yyyy-MM-dd HH:mm:ss");
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(second * 1000L);
        return sdf1.format(cal1.getTime());
    }

    /**
     * Keeps only the UTC time of day and moves the timeline there: 90061 seconds formats as
     * "01:01:01", which moveToTime turns into 3661.
     */
    private void moveBar(int second) {

        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(second * 1000L);
        String str = sdf.format(cal.getTime());
        moveToTime(str.split(":"));
    }

    /**
     * Background day query for one channel: it sends getRecordInfoByDay, waits up to 15 seconds
     * for the reply, then posts play if records exist and always posts spinner dismissal. It
     * shares isRunDayTask and recordList with the receiver's day branch.
     */
    private class DRContactsStateThread extends Thread {
        /**
         * isRunThread is cleared by closeThread; mCH is the 1-based channel marked in the query
         * mask.
         */
        boolean isRunThread;
        int mCH;

        public DRContactsStateThread(int ch) {
            isRunThread = true;
            mCH = ch;
        }

        public void run() {
            super.run();
            // Set before the request; the day callback, the day broadcast or the back key on the
            // spinner clears it.
            isRunDayTask = true;
            try {
                if (recordList != null) {
                    recordList.clear();
                    recordList = null;
                }
                String strDate = getDateByCH(DChannel, mCH);
                // Year, month and day come from aryDate, the date of the SELECT_DATE extra or the
                // last one confirmed with Search.
                DevicesManage.getInstance().getRecordInfoByDay(Ddid, strDate, "all", aryDate[0], aryDate[1], aryDate[2], new DevRetCallback.GetRecordInfoByDayListener() {
                    @Override
                    public void onSuccess(List<RecordListVO> list) {
                        Log.d("TAG", "GetRecordInfoByDayListener onSuccess");
                        // The callback resets the timeline to selectTime and rebuilds it from the
                        // list; a record that does not parse is skipped.
                        moveToTime(selectTime.split(":"));

                        if (recordList != null) {
                            recordList.clear();
                            recordList = null;
                        }
                        try {
                            recordList = list;
                            List<TimeScaleView.TimePart> timePart = new ArrayList<>();
                            timeScaleView.clearData();
                            for (int ii = 0; ii < recordList.size(); ii++) {
                                try {
                                    String strSTM = recordList.get(ii).getStart_time().split(" ")[1];
                                    String strETM = recordList.get(ii).getEnd_time().split(" ")[1];
                                    int hour = Integer.valueOf(strSTM.split(":")[0]);
                                    int min = Integer.valueOf(strSTM.split(":")[1]);
                                    int sec = Integer.valueOf(strSTM.split(":")[2]);
                                    int hour_end = Integer.valueOf(strETM.split(":")[0]);
                                    int min_end = Integer.valueOf(strETM.split(":")[1]);
                                    int sec_end = Integer.valueOf(strETM.split(":")[2]);
                                    timePart.add(new TimeScaleView.TimePart(hour, min, sec, hour_end, min_end, sec_end));
                                } catch (Exception qq) {
                                }
                            }
                            timeScaleView.addTimePart(timePart);
                        } catch (Exception qq) {
                            Log.d("TAG", "取得一天回放資料 err   onSuccess");
                        }
                        isRunDayTask = false;
                        Log.d("TAG", "取得一天回放資料 onSuccess");
                    }

                    @Override
                    public void onFail() {
                        isRunDayTask = false;
                        Log.d("TAG", "取得一天回放資料 onFail");
                    }
                });
                // Wait up to 15 seconds for the day's record list to arrive.
                int count = 0;
                // The loop checks once a second, so it also ends within about a second of
                // closeThread clearing isRunThread or a reply clearing isRunDayTask.
                while (isRunDayTask && count < 15 && isRunThread) {
                    Thread.sleep(1000);
                    count++;
                }
                Log.d("TAG", "playVideo");
                // With no records, an empty list or no reply in time, nothing is played.
                if (recordList != null && recordList.size() > 0) {
                    // Code 2 plays on the UI thread, where stopVideo closes and clears the same map.
                    Message play = new Message();
                    play.what = 2;
                    Msg01Handler.sendMessage(play);
                }
                // Posted on every path that reaches here, so the spinner closes even when nothing
                // plays.
                Message message = new Message();
                message.what = 1;
                Msg01Handler.sendMessage(message);
            } catch (Exception rrr) {
            }
        }

        /**
         * Only ends the wait loop; the thread still runs the code after it, including its messages
         * to the handler.
         */
        public void closeThread() {
            isRunThread = false;
        }
    }

}
