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

/**
 * Playback screen for one DR device. It lists recorded days and times through broadcast replies
 * and drives a time scale plus up to 16 monitor views.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {
	private String searchYYYY, searchmm, searchdd;
	private SimpleCalendarView calendarView;
	private TimePicker timePicker;
	TimeScaleView timeScaleView;
	ImageButton ibtnWind1, ibtnWind4, ibtnWind9, ibtnWind16;
	private Button btnSearch;
	private Bundle bundle;
	String[] aryDate;
	Display display;
	
	ImageButton ibtnRecorde, ibtnSnapshot, ibtnL_HQ, ibtnPlay;
	private int currFilpScreenNum = 1;
	private boolean isPort = true;
	boolean isLandscapeMode = false; // 回放为直立或水平
	int viewLayoutHeight = 0;
	int viewLayoutWidth = 0;
	boolean isSetImageDrawableBlackicon = false;
	int mScreenWidth, mScreenHeight;
	boolean isInitUI = true;
	boolean isReseumetShowBtn;
	private TextView currRecTextView = null;
	int reSingleVireID = 0; //單屏時的VIDEO
	
	// =======  控制项 =====================================
	RelativeLayout rlControl;
	TextView textViewHost, tvNewDate;
	private ImageButton ibBack;
	
	// =======  影像 =====================================
	RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8,rl_mMonitor9;
	RelativeLayout rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;		
	ImageView rl_iv1,rl_iv2,rl_iv3,rl_iv4,rl_iv5,rl_iv6,rl_iv7,rl_iv8,rl_iv9,rl_iv10,rl_iv11,rl_iv12,rl_iv13,rl_iv14,rl_iv15,rl_iv16;	
	int mChOfView1 = -1, mChOfView2 = -1, mChOfView3 = -1, mChOfView4 = -1,mChOfView5 = -1, mChOfView6 = -1, mChOfView7 = -1, mChOfView8 = -1, mChOfView9 = -1, mChOfView10 = -1, mChOfView11 = -1, mChOfView12 = -1, mChOfView13 = -1, mChOfView14 = -1, mChOfView15 = -1, mChOfView16 = -1 ;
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
	
	String m_strChannelType = SMINCHANNEL;
	/**
	 * Integer.valueOf(SMINCHANNEL) gives 1, the single-screen channel default.
	 */
	int prevMultiChannelType = Integer.valueOf(SMINCHANNEL); //記錄單屏時按下的 channel
	long pressedImageViewTime = 0;
	ImageView pressedImageView;	
	/**
	 * These are static, so the last touched monitor, layout and view are shared across all
	 * instances of this activity.
	 */
	static Monitor currMonitor; //last touch
	static RelativeLayout currrl_mMonitor; //last touch
	static ImageView currImageView; //last touch
	private static boolean oriChanged;
	private Map<Integer, ImageView> mapImageView;
	/**
	 * The qualified name is required because IMAGEVIEW1 is declared further down; a bare name here
	 * would be an illegal forward reference.
	 */
	static int currImageViewIdx = PlayBackDRActivity.IMAGEVIEW1;
	
	// =======  DR =====================================
	String DName = "DR", DAcc = "", DPwd = "", Ddid = "";
	int DChannel = 0;
	String selectDateTV = "", DAudio = "N";
	ProgressDialog pDGetDayDate;
	boolean isRunDayTask = false;
	ProgressDialog progdialog = null;
	DRContactsStateThread dr_ContactsStateThrea = null;
	int searchCH = 1;
	List<RecordListVO> recordList = null;
	String selectTime = "", playDateTime = "", selectDate = "";
	boolean isPause = false;
	TreeMap<Integer, DRP2PDevice> HP_aryDRDevicePlay = new TreeMap<Integer, DRP2PDevice>();
	boolean isRunDRVideo = false;
	boolean isMoveTimeScaleView = false;
	private TimerTask mDRRcodeTask = null;
	private Timer mDRRcodeTimer = null;
	FFmpegFrameRecorder recorder_DR = null;
	boolean isRecording = false;
	private TimerTask mShowRecTextTask = null;
	private Timer mShowRecTextTimer = null;
	boolean isHQ = false;
	String cirrResolution = "sub";
	int currPlayCH = -1;
	RelativeLayout rlQuery3 = null; //查询中
	boolean isExitDRThread_MONTH = false;
	static final int IMAGEVIEW1 = 1, IMAGEVIEW2 = 2, IMAGEVIEW3 = 3, IMAGEVIEW4 = 4, IMAGEVIEW5 = 5, IMAGEVIEW6 = 6, IMAGEVIEW7 = 7, IMAGEVIEW8 = 8, IMAGEVIEW9 = 9, IMAGEVIEW10 = 10, IMAGEVIEW11 = 11, IMAGEVIEW12 = 12, IMAGEVIEW13 = 13, IMAGEVIEW14 = 14, IMAGEVIEW15 = 15, IMAGEVIEW16 = 16;
	
//******************************************訊息處理*************************
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent1) {
			String retAction = intent1.getAction();
			String result = intent1.getStringExtra("result");
			String DID = intent1.getStringExtra("DID");
			// Messages that carry no DID are handled for any device; only a non-empty DID that
			// differs from Ddid is dropped.
			if (DID != null && DID.length() > 0) {
				// 非本機的訊息不處理
				if (!DID.equals(Ddid)) {
					return;
				}
			}

			switch (retAction) {
			// 获取某个月那些有视频
			case "com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH":
				try {
				 String strByte = "00000000000000000000000000000000";
				// When result is not "ok", the fixed default string is kept instead of
				// queryResult. A null result throws here and lands in the catch, which only clears
				// the flag.
				if (result.equals("ok")) {
					strByte = intent1.getStringExtra("queryResult");
				}
				if (result == null && result.length() <= 0) {
					break;
				}
				// The calendar is refreshed only while isExitDRThread_MONTH is set. The flag is
				// cleared right after, so later month replies are ignored until it is set again.
				if(isExitDRThread_MONTH) {
					calendarView.reUpdateDate(strByte); //refresh 顯示有資料的日子
				}
				isExitDRThread_MONTH = false;
				// Code 1 closes progdialog through Msg01Handler; this step is skipped if anything
				// above throws.
				Message message = new Message();  
				message.what = 1;  
				Msg01Handler.sendMessage(message); // 關閉進度對話框
				} catch(Exception ex) {
					isExitDRThread_MONTH = false;
				}
				break;

			// 获取某一天有哪些时间有视频
			case "com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_DAY":
				Log.d("TAG", "GetRecordInfoByDayListener RET_GET_RECORDINFO_BY_MONTH");
				// selectTime is split on ":" before the record list is read, so the scale moves to
				// the chosen time even if the list turns out empty.
				moveToTime(selectTime.split(":"));
				intent1.getStringExtra("count");
				
				// The previous list is dropped first. If the new extra is missing, recordList
				// stays null, size() throws, and the outer catch only logs, leaving the time scale
				// cleared.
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
						// Each time must look like "date HH:mm:ss". A record whose start or end
						// fails to split or parse is skipped silently, and the others are still
						// drawn.
						try
							{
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
							// The whole list built so far is passed on every iteration, not just
							// the new part.
							timeScaleView.addTimePart(aryTimePart);
							} catch (Exception errex) {
							}
					}
				} catch (Exception ex) {
					Log.d("TAG", "取得一天回放資料 err   ");
				}
				// Cleared whether or not parsing succeeded, so a failed reply still ends the day
				// query.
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
			switch (message.what) {
			case 1:
				// The null check makes repeated code 1 messages harmless once the dialog is gone.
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
					// While isMoveTimeScaleView is true, position updates are ignored, so the bar
					// does not jump under the user's drag.
					if (!isMoveTimeScaleView) {
						// message.obj must be a String of seconds. Any other type or a non-numeric
						// value throws, and the update is dropped silently.
						tvNewDate.setText(secToDate(Integer.valueOf((String) message.obj).intValue()));
						moveBar(Integer.valueOf((String) message.obj));
					}
				} catch (Exception e) {
				}
				break;
			}
		}
	};

}
