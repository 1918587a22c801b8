package com.jalviria.vacronviewer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ZoomControls;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.ButtonDownUpUtil;
import com.jalviria.vacronviewer.util.SaveSetData;
import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.util.ViewZoom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live view screen with up to sixteen video panes, numbered 1 to 16. Each pane's ImageView,
 * SurfaceView, rl_iv image, Monitor, scroll views, status texts and record label share that
 * number. Talk, PTZ, recording, snapshot and layout switching all act on the focused pane,
 * currImageViewIdx.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	/**
	 * These two are static, so they outlive this Activity instance and are shared with any later
	 * one. currImageViewIdx starts at pane 1 and is overwritten from SettingsInfo in onCreate.
	 */
	static ImageView currIVTalk;
	static int currImageViewIdx=1;

	ImageButton GPSBtn1;
	ImageButton btnMAP;
	ImageButton btnView1, btnView16, btnView4, btnView9, btnViewFullScreen;
	Button buttonExitPTZ;
	ImageButton buttonGotoPTZ;
	Button buttonPtzDown, buttonPtzLeft, buttonPtzRight, buttonPtzUp;
	ImageButton buttonReconnect, buttonSnapshot, buttonchangchannel, buttonplaystop;
	ImageButton channelBtn1, channelBtn2, channelBtn3,
			channelBtn4, channelBtn5, channelBtn6, channelBtn7, channelBtn8,
			channelBtn9, channelBtn10, channelBtn11, channelBtn12, channelBtn13,
			channelBtn14, channelBtn15, channelBtn16;
	GetVideoThread_DKP2P currAudioThreadRelayDK;//打洞P2P的音频录制线程
	SettingsInfo currSettingsInfo;
	Display display;
	HorizontalScrollView hScrollView1, hScrollView2, hScrollView3,hScrollView4,hScrollView5,
						 hScrollView6, hScrollView7, hScrollView8,hScrollView9,hScrollView10,
						 hScrollView11, hScrollView12, hScrollView13,hScrollView14,hScrollView15,hScrollView16;
	private ImageButton ib_Control,ib_Control_back,ib_Control_down,ib_Control_stop,ib_Control_up;
	ImageButton ib_GMSTalk;
	private ImageButton ib_Talk;
	ImageView imageView1, imageView2, imageView3, imageView4, imageView5,
			imageView6, imageView7, imageView8, imageView9, imageView10,
			imageView11, imageView12, imageView13, imageView14, imageView15,
			imageView16;
	ImageView ivTalk1,ivTalk2,ivTalk3,ivTalk4,ivTalk5,ivTalk6,ivTalk7,ivTalk8,
			ivTalk9,ivTalk10,ivTalk11,ivTalk12,ivTalk13,ivTalk14,ivTalk15,ivTalk16;
	RelativeLayout layoutADRow;
	RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3,
			layoutImageView4, layoutImageView5, layoutImageView6,
			layoutImageView7, layoutImageView8, layoutImageView9,
			layoutImageView10, layoutImageView11, layoutImageView12,
			layoutImageView13, layoutImageView14, layoutImageView15,
			layoutImageView16;
	RelativeLayout layoutPTZControl, layoutPTZControlTop;
	LinearLayout layoutPlayControl;
	RelativeLayout layoutPlayControlRow6;
	RelativeLayout layoutRowViews1, layoutRowViews2, layoutRowViews3, layoutRowViews4;
	private LinearLayout llayoutControl;
	private ArrayAdapter<String> mAdapterChannel;
	private ArrayAdapter<String> mAdapterPtzGoto;
	private AudioRecord mAudioRecord;
	private Monitor mMonitor1, mMonitor10, mMonitor11, mMonitor12, mMonitor13,
			mMonitor14, mMonitor15, mMonitor16, mMonitor2, mMonitor3;
	String language;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are optional. Without them isLandscapeMode keeps its current value; with them, a
		// missing key reads as false.
		Bundle bundle = this.getIntent().getExtras();
		//强制竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		isOnCreate = true;
		if(bundle != null){
			isLandscapeMode = bundle.getBoolean("isLandscapeMode", false);
			Log.i("!!bundle", "bundle != null");
		}
		Log.i("!!", "VacronViewerLive onCreate");
		saveSetData = new SaveSetData(this.getApplicationContext());
		// The one-time device-data setup is marked done only when initDvrToDXDvrDeviceData returns
		// normally. If it throws, the marker stays null and the setup is tried again on the next
		// onCreate.
		if (SettingsInfo.getIsInitChangData() == null) {
			try {
				initDvrToDXDvrDeviceData();
				SettingsInfo.IsInitData("OK");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The stored channel type goes through two one-time rewrites, each guarded by its own
		// persisted flag. The first widens the old two-digit codes 41..49 to 401..409, so a stored
		// "43" becomes "403". Any other value is written back unchanged, and the flag is still set
		// to "Y", so this block never runs again.
		try {
			String strChannel = SettingsInfo.getUserChannel();
			if(strChannel != null){
				m_strChannelType = strChannel;
				if(SettingsInfo.getIsUpdate() == null){
					// Integer.valueOf throws NumberFormatException on a non-numeric stored code.
					// The outer catch then also skips restoring the view focus and the device name
					// below.
					int nChannelType = Integer.valueOf(m_strChannelType);
					switch(nChannelType)
					{
						case 41:m_strChannelType = "401";break;
						case 42:m_strChannelType = "402";break;
						case 43:m_strChannelType = "403";break;
						case 44:m_strChannelType = "404";break;
						case 45:m_strChannelType = "405";break;
						case 46:m_strChannelType = "406";break;
						case 47:m_strChannelType = "407";break;
						case 48:m_strChannelType = "408";break;
						case 49:m_strChannelType = "409";break;
					}
					SettingsInfo.setChannel(m_strChannelType);
					SettingsInfo.setIsUpdate("Y");
				}

				// The second rewrite runs while IsUpdate128 is null or "N". It maps 92..98 to
				// 902..908, but maps 99 to 901, not 909. It reads m_strChannelType after the first
				// rewrite, so both can apply in a single launch.
				String IsUpdate128 = SettingsInfo.getIsUpdate128();
				if(IsUpdate128 == null || IsUpdate128.equals("N")){
					int nChannelType = Integer.valueOf(m_strChannelType);
					switch(nChannelType)
					{
						case 92:m_strChannelType = "902";break;
						case 93:m_strChannelType = "903";break;
						case 94:m_strChannelType = "904";break;
						case 95:m_strChannelType = "905";break;
						case 96:m_strChannelType = "906";break;
						case 97:m_strChannelType = "907";break;
						case 98:m_strChannelType = "908";break;
						case 99:m_strChannelType = "901";break;
					}
					SettingsInfo.setChannel(m_strChannelType);
					SettingsInfo.setIsUpdate128("Y");
				}
			}

			// currImageViewIdx is 1-based (1..16, matching the mapImageView keys). A non-numeric
			// stored value throws into the catch below and keeps the previous static value.
			String strViewFocus = SettingsInfo.getViewFocus();
			if (strViewFocus != null)
				currImageViewIdx = Integer.parseInt(strViewFocus);

			String strName = SettingsInfo.getCurrDeviceName();
			if (strName != null)
				m_strName = strName;

		} catch (Exception exception) {
			exception.getStackTrace();
		}
		// setIsPort runs before the layout is inflated, because isPort is read further down to
		// decide whether textViewHost stays visible.
		setIsPort();

		// Every findViewById below depends on this layout already being set. Called earlier, they
		// would all return null.
		setContentView(R.layout.main);

		rlayoutControl = (RelativeLayout) findViewById(R.id.relativeLayout);
		tv_authMsg = (TextView) findViewById(R.id.tv_authMsg);
		tv_authMsgFull = (TextView) findViewById(R.id.tv_authMsgFull);
		mMonitor1 = (Monitor) findViewById(R.id.live_monitor1);
		mMonitor2 = (Monitor) findViewById(R.id.live_monitor2);
		mMonitor3 = (Monitor) findViewById(R.id.live_monitor3);
		mMonitor4 = (Monitor) findViewById(R.id.live_monitor4);
		mMonitor5 = (Monitor) findViewById(R.id.live_monitor5);
		mMonitor6 = (Monitor) findViewById(R.id.live_monitor6);
		mMonitor7 = (Monitor) findViewById(R.id.live_monitor7);
		mMonitor8 = (Monitor) findViewById(R.id.live_monitor8);
		mMonitor9 = (Monitor) findViewById(R.id.live_monitor9);
		mMonitor10 = (Monitor) findViewById(R.id.live_monitor10);
		mMonitor11 = (Monitor) findViewById(R.id.live_monitor11);
		mMonitor12 = (Monitor) findViewById(R.id.live_monitor12);
		mMonitor13 = (Monitor) findViewById(R.id.live_monitor13);
		mMonitor14 = (Monitor) findViewById(R.id.live_monitor14);
		mMonitor15 = (Monitor) findViewById(R.id.live_monitor15);
		mMonitor16 = (Monitor) findViewById(R.id.live_monitor16);

		rl_mMonitor1 = (RelativeLayout) findViewById(R.id.rl_monitor1);
		rl_mMonitor2 = (RelativeLayout) findViewById(R.id.rl_monitor2);
		rl_mMonitor3 = (RelativeLayout) findViewById(R.id.rl_monitor3);
		rl_mMonitor4 = (RelativeLayout) findViewById(R.id.rl_monitor4);
		rl_mMonitor5 = (RelativeLayout) findViewById(R.id.rl_monitor5);
		rl_mMonitor6 = (RelativeLayout) findViewById(R.id.rl_monitor6);
		rl_mMonitor7 = (RelativeLayout) findViewById(R.id.rl_monitor7);
		rl_mMonitor8 = (RelativeLayout) findViewById(R.id.rl_monitor8);
		rl_mMonitor9 = (RelativeLayout) findViewById(R.id.rl_monitor9);
		rl_mMonitor10 = (RelativeLayout) findViewById(R.id.rl_monitor10);
		rl_mMonitor11 = (RelativeLayout) findViewById(R.id.rl_monitor11);
		rl_mMonitor12 = (RelativeLayout) findViewById(R.id.rl_monitor12);
		rl_mMonitor13 = (RelativeLayout) findViewById(R.id.rl_monitor13);
		rl_mMonitor14 = (RelativeLayout) findViewById(R.id.rl_monitor14);
		rl_mMonitor15 = (RelativeLayout) findViewById(R.id.rl_monitor15);
		rl_mMonitor16 = (RelativeLayout) findViewById(R.id.rl_monitor16);
		layoutPlayControlRow6 = (RelativeLayout) findViewById(R.id.layoutPlayControlRow6);

		rl_iv1 = (ImageView) findViewById(R.id.rl_iv1);
		rl_iv2 = (ImageView) findViewById(R.id.rl_iv2);
		rl_iv3 = (ImageView) findViewById(R.id.rl_iv3);
		rl_iv4 = (ImageView) findViewById(R.id.rl_iv4);
		rl_iv5 = (ImageView) findViewById(R.id.rl_iv5);
		rl_iv6 = (ImageView) findViewById(R.id.rl_iv6);
		rl_iv7 = (ImageView) findViewById(R.id.rl_iv7);
		rl_iv8 = (ImageView) findViewById(R.id.rl_iv8);
		rl_iv9 = (ImageView) findViewById(R.id.rl_iv9);
		rl_iv10 = (ImageView) findViewById(R.id.rl_iv10);
		rl_iv11 = (ImageView) findViewById(R.id.rl_iv11);
		rl_iv12 = (ImageView) findViewById(R.id.rl_iv12);
		rl_iv13 = (ImageView) findViewById(R.id.rl_iv13);
		rl_iv14 = (ImageView) findViewById(R.id.rl_iv14);
		rl_iv15 = (ImageView) findViewById(R.id.rl_iv15);
		rl_iv16 = (ImageView) findViewById(R.id.rl_iv16);

		ivTalk1 = (ImageView) findViewById(R.id.ivtalk1);
		ivTalk2 = (ImageView) findViewById(R.id.ivtalk2);
		ivTalk3 = (ImageView) findViewById(R.id.ivtalk3);
		ivTalk4 = (ImageView) findViewById(R.id.ivtalk4);
		ivTalk5 = (ImageView) findViewById(R.id.ivtalk5);
		ivTalk6 = (ImageView) findViewById(R.id.ivtalk6);
		ivTalk7 = (ImageView) findViewById(R.id.ivtalk7);
		ivTalk8 = (ImageView) findViewById(R.id.ivtalk8);

		ivTalk9 = (ImageView) findViewById(R.id.ivtalk9);
		ivTalk10 = (ImageView) findViewById(R.id.ivtalk10);
		ivTalk11 = (ImageView) findViewById(R.id.ivtalk11);
		ivTalk12 = (ImageView) findViewById(R.id.ivtalk12);
		ivTalk13 = (ImageView) findViewById(R.id.ivtalk13);
		ivTalk14 = (ImageView) findViewById(R.id.ivtalk14);
		ivTalk15 = (ImageView) findViewById(R.id.ivtalk15);
		ivTalk16 = (ImageView) findViewById(R.id.ivtalk16);

		ib_GMSTalk = (ImageButton) findViewById(R.id.buttonGMSTalk);
		ib_GMSTalk.setSelected(false);
		ib_GMSTalk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					// Runtime permission requests exist only from API 23. Below that, RECORD_AUDIO
					// is granted at install, so the else branch starts talking directly. The
					// request goes through VacronViewerActivity.mainActivity with request code 3,
					// so its result goes to that activity. This handler only starts talking on a
					// later tap, once the permission is held.
					if(Build.VERSION.SDK_INT>=23) {
						//判断是否有某项权限
						if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
								!= PackageManager.PERMISSION_GRANTED) {
							//申请某项权限
							ActivityCompat.requestPermissions(VacronViewerActivity.mainActivity,
									new String[]{Manifest.permission.RECORD_AUDIO}, 3);
						}else {
							// Any running GMS talk session is stopped first, on every tap. A
							// second tap then turns talking off, and a new start never overlaps an
							// old session.
							stopTalk_GMS();
							// This has to run before settingsInfo_NKTalk and currIVTalk are used
							// below, because it is given the focused pane.
							setTalksettingsInfo(currImageViewIdx);
							// The button's selected state is the only on/off flag for GMS talk.
							// Selected means talking, so this tap just clears it, since the stop
							// already happened above.
							if (ib_GMSTalk.isSelected()) {
								ib_GMSTalk.setSelected(false);
							} else {
								ib_GMSTalk.setSelected(true);
								ib_GMSTalk.setImageResource(R.drawable.talk_on);
								currIVTalk.setVisibility(View.VISIBLE);
								// Integer.valueOf throws on a non-numeric port. The exception is
								// caught at the end of this handler, so no talk thread is started.
								toTalk_GMS = new ToTalk_GMS(settingsInfo_NKTalk.getVehicleID(), settingsInfo_NKTalk.getIP(), Integer.valueOf(settingsInfo_NKTalk.getPort()),
										settingsInfo_NKTalk.getUserAccount(), settingsInfo_NKTalk.getUserPassword());
								toTalk_GMS.start();
								// Talk is capped at one minute: 60000 ms = 60 s. The task runs
								// once, with no repeat period, on the Timer's own thread. It
								// therefore posts to doTalkHandler instead of touching views.
								// Message code 11 is used for GMS talk and 1 for the other talk
								// path. The message is only sent if isRecording is still true at
								// that moment.
								talkTimer = new Timer();
								talkTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										if (isRecording) {
											Message message = new Message();
											message.what = 11;
											doTalkHandler.sendMessage(message);
										}
									}
								}, 60000);
							}
						}
					}else{
						stopTalk_GMS();
						setTalksettingsInfo(currImageViewIdx);
						if (ib_GMSTalk.isSelected()) {
							ib_GMSTalk.setSelected(false);
						} else {
							ib_GMSTalk.setSelected(true);
							ib_GMSTalk.setImageResource(R.drawable.talk_on);
							currIVTalk.setVisibility(View.VISIBLE);
							toTalk_GMS = new ToTalk_GMS(settingsInfo_NKTalk.getVehicleID(), settingsInfo_NKTalk.getIP(), Integer.valueOf(settingsInfo_NKTalk.getPort()),
									settingsInfo_NKTalk.getUserAccount(), settingsInfo_NKTalk.getUserPassword());
							toTalk_GMS.start();
							talkTimer = new Timer();
							talkTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									if (isRecording) {
										Message message = new Message();
										message.what = 11;
										doTalkHandler.sendMessage(message);
									}
								}
							}, 60000);
						}
					}

				}catch(Exception e){
					Log.d("TAG",e.getMessage());
				}
			}
		});
		// 监听手指按下的动作
		ib_GMSTalk.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						ib_GMSTalk.setAlpha(0.8f);
						break;
					case MotionEvent.ACTION_UP:
						ib_GMSTalk.setAlpha(1f);
						break;
					default:
						break;
				}
				return false;
			}
		});

		ib_Talk = (ImageButton) findViewById(R.id.buttonTalk);
		ib_Talk.setSelected(false);
		ib_Talk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					if(Build.VERSION.SDK_INT>=23) {
						if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
								!= PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(VacronViewerActivity.mainActivity,
									new String[]{Manifest.permission.RECORD_AUDIO}, 3);
						}else {
							// Same toggle pattern as the GMS button: stop first, then the selected
							// state decides whether this tap starts talking or only turns it off.
							stopTalk_NK();
							setTalksettingsInfo(currImageViewIdx);
							if (ib_Talk.isSelected()) {
								ib_Talk.setSelected(false);
							} else {
								ib_Talk.setSelected(true);

								// Capture format is 8000 Hz, mono, 16-bit PCM, i.e. 8000 × 2 =
								// 16000 bytes per second. The 640-byte buffer below holds 320
								// samples, which is 40 ms of audio.
								int iFreq = 8000;
								int iChannel = AudioFormat.CHANNEL_IN_MONO;
								int iSampBit = AudioFormat.ENCODING_PCM_16BIT;
								// ERROR_BAD_VALUE means the device rejects this rate, channel and
								// encoding combination. In that case the message is only logged.
								int miniBufferSize = AudioRecord.getMinBufferSize(iFreq,iChannel,iSampBit);
								if (miniBufferSize == AudioRecord.ERROR_BAD_VALUE){
									Log.d("TAG", "獲取音訊幀大小失敗!");
								}
								//建立音訊錄入物件,需要獲取錄入的許可權
								if(mAudioRecord != null){
									mAudioRecord.stop();
									mAudioRecord.release();
									mAudioRecord = null;
								}
								mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, iFreq, iChannel, iSampBit,miniBufferSize);

								buffer = new byte[640];
								ib_Talk.setImageResource(R.drawable.talk_on);
								currIVTalk.setVisibility(View.VISIBLE);
								// toTalk_NK is given the pane settings chosen by
								// setTalksettingsInfo and the TalkChannel value, and it is created
								// only after mAudioRecord and buffer exist.
								toTalk_NK = new ToTalk_NK(settingsInfo_NKTalk, TalkChannel);
								toTalk_NK.start();
								talkTimer = new Timer();
								talkTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										if (isRecording) {
											Message message = new Message();
											message.what = 1;
											doTalkHandler.sendMessage(message);
										}
									}
								}, 60000);

							}
						}
					}else {
						stopTalk_NK();
						setTalksettingsInfo(currImageViewIdx);
						if (ib_Talk.isSelected()) {
							ib_Talk.setSelected(false);
						} else {
							ib_Talk.setSelected(true);

							int iFreq = 8000;
							int iChannel = AudioFormat.CHANNEL_IN_MONO;
							int iSampBit = AudioFormat.ENCODING_PCM_16BIT;
							int miniBufferSize = AudioRecord.getMinBufferSize(iFreq,iChannel,iSampBit);
							if (miniBufferSize == AudioRecord.ERROR_BAD_VALUE){
								Log.d("TAG", "獲取音訊幀大小失敗!");
							}
							//建立音訊錄入物件,需要獲取錄入的許可權
							if(mAudioRecord != null){
								mAudioRecord.stop();
								mAudioRecord.release();
								mAudioRecord = null;
							}
							mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, iFreq, iChannel, iSampBit,miniBufferSize);

							buffer = new byte[640];
							ib_Talk.setImageResource(R.drawable.talk_on);
							currIVTalk.setVisibility(View.VISIBLE);
							toTalk_NK = new ToTalk_NK(settingsInfo_NKTalk, TalkChannel);
							toTalk_NK.start();
							talkTimer = new Timer();
							talkTimer.schedule(new TimerTask() {
								@Override
								public void run() {
									if (isRecording) {
										Message message = new Message();
										message.what = 1;
										doTalkHandler.sendMessage(message);
									}
								}
							}, 60000);

						}
					}
				}catch(Exception e){
					Log.d("TAG",e.getMessage());
				}

			}
		});
		// 监听手指按下的动作
		ib_Talk.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						ib_Talk.setAlpha(0.8f);
						break;
					case MotionEvent.ACTION_UP:
						ib_Talk.setAlpha(1f);
						break;
					default:
						break;
				}
				return false;
			}
		});

		// Pane i is given scrollView i and hScrollView i, and ViewZoom further down pairs them
		// with the same pane number. Keep the indices aligned when adding or moving panes.
		scrollView1 = (android.widget.ScrollView) findViewById(R.id.scrollView1);
		scrollView2 = (android.widget.ScrollView) findViewById(R.id.scrollView2);
		scrollView3 = (android.widget.ScrollView) findViewById(R.id.scrollView3);
		scrollView4 = (android.widget.ScrollView) findViewById(R.id.scrollView4);
		scrollView5 = (android.widget.ScrollView) findViewById(R.id.scrollView5);
		scrollView6 = (android.widget.ScrollView) findViewById(R.id.scrollView6);
		scrollView7 = (android.widget.ScrollView) findViewById(R.id.scrollView7);
		scrollView8 = (android.widget.ScrollView) findViewById(R.id.scrollView8);
		scrollView9 = (android.widget.ScrollView) findViewById(R.id.scrollView9);
		scrollView10 = (android.widget.ScrollView) findViewById(R.id.scrollView10);
		scrollView11 = (android.widget.ScrollView) findViewById(R.id.scrollView11);
		scrollView12 = (android.widget.ScrollView) findViewById(R.id.scrollView12);
		scrollView13 = (android.widget.ScrollView) findViewById(R.id.scrollView13);
		scrollView14 = (android.widget.ScrollView) findViewById(R.id.scrollView14);
		scrollView15 = (android.widget.ScrollView) findViewById(R.id.scrollView15);
		scrollView16 = (android.widget.ScrollView) findViewById(R.id.scrollView16);

		hScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		hScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		hScrollView3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);
		hScrollView4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4);
		hScrollView5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView5);
		hScrollView6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView6);
		hScrollView7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView7);
		hScrollView8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView8);
		hScrollView9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9);
		hScrollView10 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView10);
		hScrollView11 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView11);
		hScrollView12 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView12);
		hScrollView13 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView13);
		hScrollView14 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView14);
		hScrollView15 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView15);
		hScrollView16 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView16);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		// Hardware decoding is switched on only when both screen sides exceed 485 px. For example,
		// 480×800 leaves HWDecoder unchanged, while 720×1280 sets it true. Nothing here sets it
		// back to false.
		if (dis.getWidth() > 485 && dis.getHeight() > 485) {
			HWDecoder = true;
		}

		llayoutControl = (LinearLayout) findViewById(R.id.llayoutControl);
		layoutADRow = (RelativeLayout) findViewById(R.id.layoutADRow);
		// 实例化ViewPager
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 设定ViewPager的切换时间
		setViewPagerFixedDuration(viewPager, 500);

		// mSurfaceView7 and mSurfaceView11 use the ids surfaceView22 and surfaceView21, not
		// surfaceView7 and surfaceView11.
		mSurfaceView1 = (SurfaceView) findViewById(R.id.surfaceView1);
		mSurfaceView2 = (SurfaceView) findViewById(R.id.surfaceView2);
		mSurfaceView3 = (SurfaceView) findViewById(R.id.surfaceView3);
		mSurfaceView4 = (SurfaceView) findViewById(R.id.surfaceView4);
		mSurfaceView5 = (SurfaceView) findViewById(R.id.surfaceView5);
		mSurfaceView6 = (SurfaceView) findViewById(R.id.surfaceView6);
		mSurfaceView7 = (SurfaceView) findViewById(R.id.surfaceView22);
		mSurfaceView8 = (SurfaceView) findViewById(R.id.surfaceView8);
		mSurfaceView9 = (SurfaceView) findViewById(R.id.surfaceView9);
		mSurfaceView10 = (SurfaceView) findViewById(R.id.surfaceView10);
		mSurfaceView11 = (SurfaceView) findViewById(R.id.surfaceView21);
		mSurfaceView12 = (SurfaceView) findViewById(R.id.surfaceView12);
		mSurfaceView13 = (SurfaceView) findViewById(R.id.surfaceView13);
		mSurfaceView14 = (SurfaceView) findViewById(R.id.surfaceView14);
		mSurfaceView15 = (SurfaceView) findViewById(R.id.surfaceView15);
		mSurfaceView16 = (SurfaceView) findViewById(R.id.surfaceView16);

		relativeLayoutStatus1 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus1);
		textStatus1_1 = (TextView) findViewById(R.id.textStatus1_1);
		textStatus1_2 = (TextView) findViewById(R.id.textStatus1_2);
		relativeLayoutStatus2 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus2);
		textStatus2_1 = (TextView) findViewById(R.id.textStatus2_1);
		textStatus2_2 = (TextView) findViewById(R.id.textStatus2_2);
		relativeLayoutStatus3 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus3);
		textStatus3_1 = (TextView) findViewById(R.id.textStatus3_1);
		textStatus3_2 = (TextView) findViewById(R.id.textStatus3_2);
		relativeLayoutStatus4 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus4);
		textStatus4_1 = (TextView) findViewById(R.id.textStatus4_1);
		textStatus4_2 = (TextView) findViewById(R.id.textStatus4_2);
		relativeLayoutStatus5 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus5);
		textStatus5_1 = (TextView) findViewById(R.id.textStatus5_1);
		textStatus5_2 = (TextView) findViewById(R.id.textStatus5_2);
		relativeLayoutStatus6 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus6);
		textStatus6_1 = (TextView) findViewById(R.id.textStatus6_1);
		textStatus6_2 = (TextView) findViewById(R.id.textStatus6_2);
		relativeLayoutStatus7 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus7);
		textStatus7_1 = (TextView) findViewById(R.id.textStatus7_1);
		textStatus7_2 = (TextView) findViewById(R.id.textStatus7_2);
		relativeLayoutStatus8 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus8);
		textStatus8_1 = (TextView) findViewById(R.id.textStatus8_1);
		textStatus8_2 = (TextView) findViewById(R.id.textStatus8_2);
		relativeLayoutStatus9 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus9);
		textStatus9_1 = (TextView) findViewById(R.id.textStatus9_1);
		textStatus9_2 = (TextView) findViewById(R.id.textStatus9_2);
		relativeLayoutStatus10 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus10);
		textStatus10_1 = (TextView) findViewById(R.id.textStatus10_1);
		textStatus10_2 = (TextView) findViewById(R.id.textStatus10_2);
		relativeLayoutStatus11 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus11);
		textStatus11_1 = (TextView) findViewById(R.id.textStatus11_1);
		textStatus11_2 = (TextView) findViewById(R.id.textStatus11_2);
		relativeLayoutStatus12 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus12);
		textStatus12_1 = (TextView) findViewById(R.id.textStatus12_1);
		textStatus12_2 = (TextView) findViewById(R.id.textStatus12_2);
		relativeLayoutStatus13 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus13);
		textStatus13_1 = (TextView) findViewById(R.id.textStatus13_1);
		textStatus13_2 = (TextView) findViewById(R.id.textStatus13_2);
		relativeLayoutStatus14 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus14);
		textStatus14_1 = (TextView) findViewById(R.id.textStatus14_1);
		textStatus14_2 = (TextView) findViewById(R.id.textStatus14_2);
		relativeLayoutStatus15 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus15);
		textStatus15_1 = (TextView) findViewById(R.id.textStatus15_1);
		textStatus15_2 = (TextView) findViewById(R.id.textStatus15_2);
		relativeLayoutStatus16 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus16);
		textStatus16_1 = (TextView) findViewById(R.id.textStatus16_1);
		textStatus16_2 = (TextView) findViewById(R.id.textStatus16_2);

		mScreenWidth = getWidth(display);

		// mapImageView is keyed by pane number 1..16. It is filled below as each imageView is
		// looked up.
		mapImageView = new HashMap<>();
		textViewHost = (TextView) findViewById(R.id.textViewHost);
		if (!isPort){
			textViewHost.setVisibility(View.GONE);
		}
		textViewStatus = (TextView) findViewById(R.id.textViewStatus);
		layoutRowViews1 = (RelativeLayout) findViewById(R.id.layoutRowViews1);
		layoutRowViews2 = (RelativeLayout) findViewById(R.id.layoutRowViews2);
		layoutRowViews3 = (RelativeLayout) findViewById(R.id.layoutRowViews3);
		layoutRowViews4 = (RelativeLayout) findViewById(R.id.layoutRowViews4);
		layoutPlayControl = (LinearLayout) findViewById(R.id.layoutPlayControl);
		layoutPTZControl = (RelativeLayout) findViewById(R.id.layoutPTZControl);

		buttonchangchannel = (ImageButton) findViewById(R.id.buttonchangchannel);
		// The channel-switch button gets its handler before setControlMode(0) runs.
		buttonchangchannel.setOnClickListener(new ChangChannelBtnOnClick());

		setControlMode(0);

		// Channel
		channelBtn1 = (ImageButton) findViewById(R.id.channelBtn1);
		// Each channel button gets its own MyChannelOnClick, built with this Activity.
		channelBtn1.setOnClickListener(new MyChannelOnClick(this));
		channelBtn2 = (ImageButton) findViewById(R.id.channelBtn2);
		channelBtn2.setOnClickListener(new MyChannelOnClick(this));
		channelBtn3 = (ImageButton) findViewById(R.id.channelBtn3);
		channelBtn3.setOnClickListener(new MyChannelOnClick(this));
		channelBtn4 = (ImageButton) findViewById(R.id.channelBtn4);
		channelBtn4.setOnClickListener(new MyChannelOnClick(this));
		channelBtn5 = (ImageButton) findViewById(R.id.channelBtn5);
		channelBtn5.setOnClickListener(new MyChannelOnClick(this));
		channelBtn6 = (ImageButton) findViewById(R.id.channelBtn6);
		channelBtn6.setOnClickListener(new MyChannelOnClick(this));
		channelBtn7 = (ImageButton) findViewById(R.id.channelBtn7);
		channelBtn7.setOnClickListener(new MyChannelOnClick(this));
		channelBtn8 = (ImageButton) findViewById(R.id.channelBtn8);
		channelBtn8.setOnClickListener(new MyChannelOnClick(this));
		channelBtn9 = (ImageButton) findViewById(R.id.channelBtn9);
		channelBtn9.setOnClickListener(new MyChannelOnClick(this));
		channelBtn10 = (ImageButton) findViewById(R.id.channelBtn10);
		channelBtn10.setOnClickListener(new MyChannelOnClick(this));
		channelBtn11 = (ImageButton) findViewById(R.id.channelBtn11);
		channelBtn11.setOnClickListener(new MyChannelOnClick(this));
		channelBtn12 = (ImageButton) findViewById(R.id.channelBtn12);
		channelBtn12.setOnClickListener(new MyChannelOnClick(this));
		channelBtn13 = (ImageButton) findViewById(R.id.channelBtn13);
		channelBtn13.setOnClickListener(new MyChannelOnClick(this));
		channelBtn14 = (ImageButton) findViewById(R.id.channelBtn14);
		channelBtn14.setOnClickListener(new MyChannelOnClick(this));
		channelBtn15 = (ImageButton) findViewById(R.id.channelBtn15);
		channelBtn15.setOnClickListener(new MyChannelOnClick(this));
		channelBtn16 = (ImageButton) findViewById(R.id.channelBtn16);
		channelBtn16.setOnClickListener(new MyChannelOnClick(this));

		btnMAP = (ImageButton) findViewById(R.id.buttonMAP);
		ButtonDownUpUtil.setButtonStateChangeListener(btnMAP);
		btnMAP.setOnClickListener(new GetGPSPosOnClick());
		
		ib_Control = (ImageButton) findViewById(R.id.buttonControl);
		ib_Control.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoControl();
			}
		});
		// 监听手指按下的动作
		ib_Control.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						ib_Control.setImageResource(R.drawable.control_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control.setImageResource(R.drawable.control_up);
						break;
					default:
						break;
				}
				return false;
			}
		});
		
		ib_Control_back = (ImageButton) findViewById(R.id.ib_control_back);
		ib_Control_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitControl();
			}
		});
		// 监听手指按下的动作
		ib_Control_back.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_back.setImageResource(R.drawable.control_back_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_back.setImageResource(R.drawable.control_back_up);
						break;
					default:
						break;
				}
				return false;
			}
		});
		
		ib_Control_up = (ImageButton) findViewById(R.id.ib_control_up);
		ib_Control_up.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upForControl();
			}
		});
		// 监听手指按下的动作
		ib_Control_up.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_up.setImageResource(R.drawable.control_u_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_up.setImageResource(R.drawable.control_u_ip);
						break;
					default:
						break;
				}
				return false;
			}
		});
		
		ib_Control_stop = (ImageButton) findViewById(R.id.ib_control_stop);
		ib_Control_stop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopForControl();
			}
		});
		// 监听手指按下的动作
		ib_Control_stop.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_stop.setImageResource(R.drawable.control_s_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_stop.setImageResource(R.drawable.control_s_up);
						break;
					default:
						break;
				}
				return false;
			}
		});
		
		ib_Control_down = (ImageButton) findViewById(R.id.ib_control_down);
		ib_Control_down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				downForControl();
			}
		});
		// 监听手指按下的动作
		ib_Control_down.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_down.setImageResource(R.drawable.control_d_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_down.setImageResource(R.drawable.control_d_up);
						break;
					default:
						break;
				}
				return false;
			}
		});

		btnViewFullScreen = (ImageButton) findViewById(R.id.btnViewFullScreen);
		ButtonDownUpUtil.setButtonStateChangeListener(btnViewFullScreen);
		btnViewFullScreen.setOnClickListener(new FullScreenOnClick());
		GPSBtn1 = (ImageButton) findViewById(R.id.gpsBtn1);
		GPSBtn1.setOnClickListener(new GetGPSPosOnClick());
		// 监听手指按下的动作
		GPSBtn1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						GPSBtn1.setImageResource(R.drawable.addlbsdow);
						break;
					case MotionEvent.ACTION_UP:
						GPSBtn1.setImageResource(R.drawable.addlbs);
						break;
					default:
						break;
				}
				return false;
			}
		});
		restoreScreenBtn1 = (ImageButton) findViewById(R.id.restoreScreenBtn1);
		restoreScreenBtn1.setOnClickListener(new RestoreScreenOnClick());
		restoreScreenBtn2 = (ImageButton) findViewById(R.id.restoreScreenBtn2);
		restoreScreenBtn2.setOnClickListener(new RestoreScreenOnClick());
		restoreScreenBtn3 = (ImageButton) findViewById(R.id.restoreScreenBtn3);
		restoreScreenBtn3.setOnClickListener(new RestoreScreenOnClick());
		restoreScreenBtn4 = (ImageButton) findViewById(R.id.restoreScreenBtn4);
		restoreScreenBtn4.setOnClickListener(new RestoreScreenOnClick());

		btnView1 = (ImageButton) findViewById(R.id.btnView1);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView1);
		// Layout buttons ignore rapid repeats through Util.isFastClick. isDisconnectedP2P is false
		// while the layout is switched and set true only after the new layout and focus are in
		// place. The single-view button keeps the current focus pane; the 4-, 9- and 16-view
		// buttons reset focus to pane 1.
		btnView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					isDisconnectedP2P = false;
					// Channel type "1" is the single-pane code. prevMultiChannelType is set to 1
					// only on this path.
					m_strChannelType = String.valueOf(1);
					setAllPlay();
					prevMultiChannelType = 1;
					initSpinnerSelection1();
					setCurrImageView(currImageViewIdx);
					channelSpinner = false;
					isDisconnectedP2P = true;
					try {
						// Relay audio is restarted only when all of these hold: the selected pane
						// index is 0 or more, the pane's type parses to 13, its audio state is
						// "play" (any letter case), and its DK P2P flag is "Y". A non-numeric type
						// throws, and the empty catch ends the attempt.
						if(currSelectImageViewNo >= 0 && currSettingsInfo != null && currSettingsInfo.getType() != null){
							if(Integer.valueOf(currSettingsInfo.getType()) == 13 && currSettingsInfo.getIsClickAudio() != null
									&& currSettingsInfo.getIsClickAudio().equalsIgnoreCase("play")&&currSettingsInfo.getIsDK_P2P()!=null&&
									currSettingsInfo.getIsDK_P2P().equals("Y")){
								// The saved pane data is loaded before getShowChannel is read. A
								// negative show channel means no new relay thread is created.
								saveSetData.getFile(currSelectImageViewNo);
								Log.i("TAG", "run relay audio~~~~~~~~~~~~~~");
								if(currAudioThreadRelayDK == null && saveSetData.getShowChannel() >= 0)
									currAudioThreadRelayDK = new GetVideoThread_DKP2P(VacronViewerLive.this, saveSetData.getShowChannel(),currSettingsInfo);
								// The relay task starts 100 ms after scheduling, on a new named
								// Timer thread.
								m_AudioTimerDK = new Timer("AudioTimerDK");
								m_AudioTimerDK.schedule(currAudioThreadRelayDK, 100);
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});
		// 监听手指按下的动作
		btnView1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						btnView1.setImageResource(R.drawable.image1dow);
						break;
					case MotionEvent.ACTION_UP:
						btnView1.setImageResource(R.drawable.image1);
						break;
					default:
						break;
				}
				return false;
			}
		});
		btnView4 = (ImageButton) findViewById(R.id.btnView4);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView4);
		btnView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					isDisconnectedP2P = false;
					// "401", "901" and "1601" are the first codes of the 4-, 9- and 16-pane
					// layouts. They are above 128, which the pane double-tap handlers use to
					// choose imageIntoSingle.
					m_strChannelType = "401";
					setAllPlay();
					initSpinnerSelection4();
					setCurrImageView(1);
					channelSpinner = false;
					isDisconnectedP2P = true;
					try {
						if(currSelectImageViewNo >= 0 && currSettingsInfo != null && currSettingsInfo.getType() != null){
							if(Integer.valueOf(currSettingsInfo.getType()) == 13 && currSettingsInfo.getIsClickAudio() != null
									&& currSettingsInfo.getIsClickAudio().equalsIgnoreCase("play")&&currSettingsInfo.getIsDK_P2P()!=null&&
									currSettingsInfo.getIsDK_P2P().equals("Y")){
								saveSetData.getFile(currSelectImageViewNo);
								Log.i("TAG", "run relay audio~~~~~~~~~~~~~~");
								if(currAudioThreadRelayDK == null && saveSetData.getShowChannel() >= 0)
									currAudioThreadRelayDK = new GetVideoThread_DKP2P(VacronViewerLive.this, saveSetData.getShowChannel(),currSettingsInfo);
								m_AudioTimerDK = new Timer("AudioTimerDK");
								m_AudioTimerDK.schedule(currAudioThreadRelayDK, 100);
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});
		// 监听手指按下的动作
		btnView4.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						btnView4.setImageResource(R.drawable.image4dow);
						break;
					case MotionEvent.ACTION_UP:
						btnView4.setImageResource(R.drawable.image4);
						break;
					default:
						break;
				}
				return false;
			}
		});
		btnView9 = (ImageButton) findViewById(R.id.btnView9);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView9);
		btnView9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					isDisconnectedP2P = false;
					m_strChannelType = "901";
					setAllPlay();
					initSpinnerSelection9();
					setCurrImageView(1);
					channelSpinner = false;
					isDisconnectedP2P = true;
					try {
						if(currSelectImageViewNo >= 0 && currSettingsInfo != null && currSettingsInfo.getType() != null){
							if(Integer.valueOf(currSettingsInfo.getType()) == 13 && currSettingsInfo.getIsClickAudio() != null
									&& currSettingsInfo.getIsClickAudio().equalsIgnoreCase("play")&&currSettingsInfo.getIsDK_P2P()!=null&&
									currSettingsInfo.getIsDK_P2P().equals("Y")){
								saveSetData.getFile(currSelectImageViewNo);
								Log.i("TAG", "run relay audio~~~~~~~~~~~~~~");
								if(currAudioThreadRelayDK == null && saveSetData.getShowChannel() >= 0)
									currAudioThreadRelayDK = new GetVideoThread_DKP2P(VacronViewerLive.this, saveSetData.getShowChannel(),currSettingsInfo);
								m_AudioTimerDK = new Timer("AudioTimerDK");
								m_AudioTimerDK.schedule(currAudioThreadRelayDK, 100);
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});
		// 监听手指按下的动作
		btnView9.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						btnView9.setImageResource(R.drawable.image9dow);
						break;
					case MotionEvent.ACTION_UP:
						btnView9.setImageResource(R.drawable.image9);
						break;
					default:
						break;
				}
				return false;
			}
		});
		btnView16 = (ImageButton) findViewById(R.id.btnView16);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView16);
		btnView16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					isDisconnectedP2P = false;
					m_strChannelType = "1601";
					setAllPlay();
					initSpinnerSelection16();
					setCurrImageView(1);
					channelSpinner = false;
					isDisconnectedP2P = true;
					try {
						if(currSelectImageViewNo >= 0 && currSettingsInfo != null && currSettingsInfo.getType() != null){
							if(Integer.valueOf(currSettingsInfo.getType()) == 13 && currSettingsInfo.getIsClickAudio() != null
									&& currSettingsInfo.getIsClickAudio().equalsIgnoreCase("play")&&currSettingsInfo.getIsDK_P2P()!=null&&
									currSettingsInfo.getIsDK_P2P().equals("Y")){
								saveSetData.getFile(currSelectImageViewNo);
								Log.i("TAG", "run relay audio~~~~~~~~~~~~~~");
								if(currAudioThreadRelayDK == null && saveSetData.getShowChannel() >= 0)
									currAudioThreadRelayDK = new GetVideoThread_DKP2P(VacronViewerLive.this, saveSetData.getShowChannel(),currSettingsInfo);
								m_AudioTimerDK = new Timer("AudioTimerDK");
								m_AudioTimerDK.schedule(currAudioThreadRelayDK, 100);
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});

		buttonGotoPTZ = (ImageButton) findViewById(R.id.buttonPTZ);
		buttonGotoPTZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoPTZ();
			}
		});
		// 监听手指按下的动作
		buttonGotoPTZ.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						buttonGotoPTZ.setImageResource(R.drawable.btnptzdow);
						break;
					case MotionEvent.ACTION_UP:
						buttonGotoPTZ.setImageResource(R.drawable.btnptz);
						break;
					default:
						break;
				}
				return false;
			}
		});
		buttonplaystop = (ImageButton) findViewById(R.id.buttonplaystop);
		buttonplaystop.setOnClickListener(new PlayStopOnclick());

		imageView1 = (ImageView) findViewById(R.id.ivRight);
		imageView1.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(1, imageView1);
		imageView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Double-tap rule: a second tap on the same view within 500 ms switches the layout
				// instead of moving focus. For example, a first tap at 1000 ms and a second at
				// 1400 ms gives 1000 >= 900, so it counts as a double tap; a second tap at 1600 ms
				// does not. Channel type codes of 128 or less, such as the "1" set by btnView1,
				// call imageOutSingle. Split codes such as "401", "901" and "1601" are above 128
				// and call imageIntoSingle.
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500
						&& pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128){
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(1);
				}
				// pressedImageView and pressedImageViewTime are shared by every pane and its rl_iv
				// twin. A double tap therefore needs both taps on the very same view object, not
				// just on the same pane number.
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				long time = System.currentTimeMillis();
				// Unlike the imageView handlers, the rl_iv handlers have no isLlide check, so a
				// tap here always either toggles the layout or moves focus.
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(1);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView2 = (ImageView) findViewById(R.id.iv02);
		imageView2.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(2, imageView2);
		imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(2);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(2);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView3 = (ImageView) findViewById(R.id.iv03);
		imageView3.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(3, imageView3);
		imageView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the channel type is "915", taps on panes 3 to 16 and their rl_iv twins are
				// ignored entirely. Panes 1 and 2 still respond.
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(3);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(3);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView4 = (ImageView) findViewById(R.id.iv04);
		imageView4.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(4, imageView4);

		imageView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(4);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(4);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView5.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(5, imageView5);
		imageView5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(5);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(5);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView6 = (ImageView) findViewById(R.id.imageView6);
		imageView6.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(6, imageView6);
		imageView6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(6);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(6);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView7 = (ImageView) findViewById(R.id.imageView7);
		imageView7.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(7, imageView7);
		imageView7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(7);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(7);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView8 = (ImageView) findViewById(R.id.imageView8);
		imageView8.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(8, imageView8);
		imageView8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(8);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(8);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView9 = (ImageView) findViewById(R.id.imageView9);
		imageView9.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(9, imageView9);
		imageView9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(9);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(9);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView10 = (ImageView) findViewById(R.id.imageView10);
		imageView10.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(10, imageView10);
		imageView10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(10);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(10);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView11 = (ImageView) findViewById(R.id.imageView11);
		imageView11.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(11, imageView11);
		imageView11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(11);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(11);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView12 = (ImageView) findViewById(R.id.imageView12);
		imageView12.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(12, imageView12);
		imageView12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(12);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(12);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView13 = (ImageView) findViewById(R.id.imageView13);
		imageView13.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(13, imageView13);
		imageView13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(13);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(13);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView14 = (ImageView) findViewById(R.id.imageView14);
		imageView14.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(14, imageView14);
		imageView14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(14);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(14);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView15 = (ImageView) findViewById(R.id.imageView15);
		imageView15.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(15, imageView15);
		imageView15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(15);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(15);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		imageView16 = (ImageView) findViewById(R.id.imageView16);
		imageView16.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(16, imageView16);
		imageView16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else if (isLlide && currFilpScreenNum == 1) {
				} else {
					setCurrImageView(16);
				}
				isLlide = false;
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});
		rl_iv16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_strChannelType.equals("915"))
					return;
				long time = System.currentTimeMillis();
				if (pressedImageViewTime >= time - 500 && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 128)
						imageOutSingle();
					else
						imageIntoSingle();
				} else {
					setCurrImageView(16);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = time;
			}
		});

		// Pinch-zoom and pan are attached to all three surfaces of each pane: the ImageView, the
		// SurfaceView and the rl_iv image. All three use that pane's scroll views. The rl_iv
		// variant also gets the pane's monitor container and Monitor.
		imageView1.setOnTouchListener(new ViewZoom(this, imageView1, scrollView1, hScrollView1));
		imageView2.setOnTouchListener(new ViewZoom(this, imageView2, scrollView2, hScrollView2));
		imageView3.setOnTouchListener(new ViewZoom(this, imageView3, scrollView3, hScrollView3));
		imageView4.setOnTouchListener(new ViewZoom(this, imageView4, scrollView4, hScrollView4));
		imageView5.setOnTouchListener(new ViewZoom(this, imageView5, scrollView5, hScrollView5));
		imageView6.setOnTouchListener(new ViewZoom(this, imageView6, scrollView6, hScrollView6));
		imageView7.setOnTouchListener(new ViewZoom(this, imageView7, scrollView7, hScrollView7));
		imageView8.setOnTouchListener(new ViewZoom(this, imageView8, scrollView8, hScrollView8));
		imageView9.setOnTouchListener(new ViewZoom(this, imageView9, scrollView9, hScrollView9));
		imageView10.setOnTouchListener(new ViewZoom(this, imageView10, scrollView10, hScrollView10));
		imageView11.setOnTouchListener(new ViewZoom(this, imageView11, scrollView11, hScrollView11));
		imageView12.setOnTouchListener(new ViewZoom(this, imageView12, scrollView12, hScrollView12));
		imageView13.setOnTouchListener(new ViewZoom(this, imageView13, scrollView13, hScrollView13));
		imageView14.setOnTouchListener(new ViewZoom(this, imageView14, scrollView14, hScrollView14));
		imageView15.setOnTouchListener(new ViewZoom(this, imageView15, scrollView15, hScrollView15));
		imageView16.setOnTouchListener(new ViewZoom(this, imageView16, scrollView16, hScrollView16));

		mSurfaceView1.setOnTouchListener(new ViewZoom(this, mSurfaceView1, scrollView1, hScrollView1));
		mSurfaceView2.setOnTouchListener(new ViewZoom(this, mSurfaceView2, scrollView2, hScrollView2));
		mSurfaceView3.setOnTouchListener(new ViewZoom(this, mSurfaceView3, scrollView3, hScrollView3));
		mSurfaceView4.setOnTouchListener(new ViewZoom(this, mSurfaceView4, scrollView4, hScrollView4));
		mSurfaceView5.setOnTouchListener(new ViewZoom(this, mSurfaceView5, scrollView5, hScrollView5));
		mSurfaceView6.setOnTouchListener(new ViewZoom(this, mSurfaceView6, scrollView6, hScrollView6));
		mSurfaceView7.setOnTouchListener(new ViewZoom(this, mSurfaceView7, scrollView7, hScrollView7));
		mSurfaceView8.setOnTouchListener(new ViewZoom(this, mSurfaceView8, scrollView8, hScrollView8));
		mSurfaceView9.setOnTouchListener(new ViewZoom(this, mSurfaceView9, scrollView9, hScrollView9));
		mSurfaceView10.setOnTouchListener(new ViewZoom(this, mSurfaceView10, scrollView10, hScrollView10));
		mSurfaceView11.setOnTouchListener(new ViewZoom(this, mSurfaceView11, scrollView11, hScrollView11));
		mSurfaceView12.setOnTouchListener(new ViewZoom(this, mSurfaceView12, scrollView12, hScrollView12));
		mSurfaceView13.setOnTouchListener(new ViewZoom(this, mSurfaceView13, scrollView13, hScrollView13));
		mSurfaceView14.setOnTouchListener(new ViewZoom(this, mSurfaceView14, scrollView14, hScrollView14));
		mSurfaceView15.setOnTouchListener(new ViewZoom(this, mSurfaceView15, scrollView15, hScrollView15));
		mSurfaceView16.setOnTouchListener(new ViewZoom(this, mSurfaceView16, scrollView16, hScrollView16));

		rl_iv1.setOnTouchListener(new ViewZoom(this, rl_iv1, scrollView1, hScrollView1, rl_mMonitor1, mMonitor1));
		rl_iv2.setOnTouchListener(new ViewZoom(this, rl_iv2, scrollView2, hScrollView2, rl_mMonitor2, mMonitor2));
		rl_iv3.setOnTouchListener(new ViewZoom(this, rl_iv3, scrollView3, hScrollView3, rl_mMonitor3, mMonitor3));
		rl_iv4.setOnTouchListener(new ViewZoom(this, rl_iv4, scrollView4, hScrollView4, rl_mMonitor4, mMonitor4));
		rl_iv5.setOnTouchListener(new ViewZoom(this, rl_iv5, scrollView5, hScrollView5, rl_mMonitor5, mMonitor5));
		rl_iv6.setOnTouchListener(new ViewZoom(this, rl_iv6, scrollView6, hScrollView6, rl_mMonitor6, mMonitor6));
		rl_iv7.setOnTouchListener(new ViewZoom(this, rl_iv7, scrollView7, hScrollView7, rl_mMonitor7, mMonitor7));
		rl_iv8.setOnTouchListener(new ViewZoom(this, rl_iv8, scrollView8, hScrollView8, rl_mMonitor8, mMonitor8));
		rl_iv9.setOnTouchListener(new ViewZoom(this, rl_iv9, scrollView9, hScrollView9, rl_mMonitor9, mMonitor9));
		rl_iv10.setOnTouchListener(new ViewZoom(this, rl_iv10, scrollView10, hScrollView10, rl_mMonitor10, mMonitor10));
		rl_iv11.setOnTouchListener(new ViewZoom(this, rl_iv11, scrollView11, hScrollView11, rl_mMonitor11, mMonitor11));
		rl_iv12.setOnTouchListener(new ViewZoom(this, rl_iv12, scrollView12, hScrollView12, rl_mMonitor12, mMonitor12));
		rl_iv13.setOnTouchListener(new ViewZoom(this, rl_iv13, scrollView13, hScrollView13, rl_mMonitor13, mMonitor13));
		rl_iv14.setOnTouchListener(new ViewZoom(this, rl_iv14, scrollView14, hScrollView14, rl_mMonitor14, mMonitor14));
		rl_iv15.setOnTouchListener(new ViewZoom(this, rl_iv15, scrollView15, hScrollView15, rl_mMonitor15, mMonitor15));
		rl_iv16.setOnTouchListener(new ViewZoom(this, rl_iv16, scrollView16, hScrollView16, rl_mMonitor16, mMonitor16));

		tvRec1 = (TextView) findViewById(R.id.textRec1);
		tvRec2 = (TextView) findViewById(R.id.textRec2);
		tvRec3 = (TextView) findViewById(R.id.textRec3);
		tvRec4 = (TextView) findViewById(R.id.textRec4);
		tvRec5 = (TextView) findViewById(R.id.textRec5);
		tvRec6 = (TextView) findViewById(R.id.textRec6);
		tvRec7 = (TextView) findViewById(R.id.textRec7);
		tvRec8 = (TextView) findViewById(R.id.textRec8);
		tvRec9 = (TextView) findViewById(R.id.textRec9);
		tvRec10 = (TextView) findViewById(R.id.textRec10);
		tvRec11 = (TextView) findViewById(R.id.textRec11);
		tvRec12 = (TextView) findViewById(R.id.textRec12);
		tvRec13 = (TextView) findViewById(R.id.textRec13);
		tvRec14 = (TextView) findViewById(R.id.textRec14);
		tvRec15 = (TextView) findViewById(R.id.textRec15);
		tvRec16 = (TextView) findViewById(R.id.textRec16);

		layoutImageView1 = (RelativeLayout) findViewById(R.id.layoutImageView1);
		layoutImageView2 = (RelativeLayout) findViewById(R.id.layoutImageView2);
		layoutImageView3 = (RelativeLayout) findViewById(R.id.layoutImageView3);
		layoutImageView4 = (RelativeLayout) findViewById(R.id.layoutImageView4);
		layoutImageView5 = (RelativeLayout) findViewById(R.id.layoutImageView5);
		layoutImageView6 = (RelativeLayout) findViewById(R.id.layoutImageView6);
		layoutImageView7 = (RelativeLayout) findViewById(R.id.layoutImageView7);
		layoutImageView8 = (RelativeLayout) findViewById(R.id.layoutImageView8);
		layoutImageView9 = (RelativeLayout) findViewById(R.id.layoutImageView9);
		layoutImageView10 = (RelativeLayout) findViewById(R.id.layoutImageView10);
		layoutImageView11 = (RelativeLayout) findViewById(R.id.layoutImageView11);
		layoutImageView12 = (RelativeLayout) findViewById(R.id.layoutImageView12);
		layoutImageView13 = (RelativeLayout) findViewById(R.id.layoutImageView13);
		layoutImageView14 = (RelativeLayout) findViewById(R.id.layoutImageView14);
		layoutImageView15 = (RelativeLayout) findViewById(R.id.layoutImageView15);
		layoutImageView16 = (RelativeLayout) findViewById(R.id.layoutImageView16);

		// 取得當前系統語言
		language = getResources().getConfiguration().locale.getLanguage();

		// Spinner
		spinnerChannel = (Spinner) findViewById(R.id.spinnerChannel);

		// 日文時使用自訂的 Spinner 樣式
		if ("ja".equals(language)) {
			// Only Japanese uses the custom myspinner item layout. The drop-down layout below is
			// the same for every language.
			mAdapterChannel = new ArrayAdapter<String>(this,R.layout.myspinner);
		}else {
			mAdapterChannel = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		}

		mAdapterChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerChannel.setAdapter(mAdapterChannel);

		spinnerChannel.setOnTouchListener(new Spinner.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.gc();
				return true;
			}

		});
		spinnerChannel.setOnItemSelectedListener(new MyChannelOnItemSelectedListener(this));
		// 觸控後一秒內暫停設定 bitmap
		spinnerChannel.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isSetBitmap = false;
				new Thread(){
					@Override
					public void run() {
						try {
							sleep(1000);
							isSetBitmap = true;
						}catch (InterruptedException e){
							e.printStackTrace();
							isSetBitmap = true;
						}
					}
				}.start();
				return false;
			}
		});
		// 录像
		tbRec = (ImageButton) findViewById(R.id.buttonRecord);
		// The record button's selected state is the recording flag. It is flipped only after
		// startRecord or stopRecord has returned.
		tbRec.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					startRecord();
					tbRec.setSelected(true);
				} else {
					stopRecord();
					tbRec.setSelected(false);
				}
			}
		});

		// 重新连接/停止
		buttonReconnect = (ImageButton) findViewById(R.id.buttonReconnect);
		buttonReconnect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Here a selected button means reconnect: every pane is set to play, then
				// reconnect runs, and focus goes back to currImageViewIdx. Otherwise audio and
				// video are stopped, in that order, after setAllStop. The play/stop and
				// channel-switch buttons are also deselected.
				if (v.isSelected()) {
					setAllPlay();
					reconnect(true);
					setCurrImageView(currImageViewIdx);
				} else {
					setAllStop();
					stopAudio();
					stopVideo(true);
					buttonplaystop.setSelected(false);
					buttonchangchannel.setSelected(false);
				}
			}
		});

		// 拍照
		buttonSnapshot = (ImageButton) findViewById(R.id.buttonSnapshot);
		ButtonDownUpUtil.setButtonStateChangeListener(buttonSnapshot);
		buttonSnapshot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				snapshot();
			}
		});
		// 监听手指按下的动作
		buttonSnapshot.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						buttonSnapshot.setImageResource(R.drawable.snapshotdow);
						break;
					case MotionEvent.ACTION_UP:
						buttonSnapshot.setImageResource(R.drawable.snapshot);
						break;
					default:
						break;
				}
				return false;
			}
		});

		tvIris = (TextView) findViewById(R.id.textViewIris);
		tvFocus = (TextView) findViewById(R.id.textViewFocus);

		// PTZ
		layoutPTZControlTop = (RelativeLayout) findViewById(R.id.layoutPTZControlZFIRow0);
		buttonExitPTZ = (Button) findViewById(R.id.buttonPtzBack);
		buttonExitPTZ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitPTZ();
			}
		});

		buttonPtzUp = (Button) findViewById(R.id.buttonPtzUp);
		buttonPtzUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// PTZ commands are chosen by PTZDeviceType. Types 11, 1, 5, 4, 2 and 13 send a
				// command on click, and any other value does nothing on click. Type 3 moves only
				// while held, through the touch listener below.
				switch (PTZDeviceType) {
					case 11:
						ptzUpForwinnvr();
						break;
					case 1:
						ptzUp();
						break;
					case 5:
						ptzUpForDX();
						break;
					case 4:
						ptzUpForNVR();
						break;
					case 2:
						ptzUpForVDVR();
						break;
					case 13:
						ptzUpForDK();
						break;
				}
			}
		});

		buttonPtzUp.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Press-and-hold control: for type 3, ACTION_DOWN starts the move and
						// ACTION_UP stops it. For type 2, ptzForGMSVDVR is sent a direction code
						// on down and 0 on up. The codes are 1 up, 2 down, 3 left, 4 right. Type 2
						// therefore gets both this hold command and the click command above.
						if (PTZDeviceType == 3){
							ptzUpForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(1);
						}

						break;
					case MotionEvent.ACTION_UP:
						if (PTZDeviceType == 3){
							ptzStopForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(0);
						}

						break;
					default:
						break;
				}
				return false;
			}
		});

		buttonPtzDown = (Button) findViewById(R.id.buttonPtzDown);
		buttonPtzDown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzDowForwinnvr();
						break;
					case 1:
						ptzDown();
						break;
					case 5:
						ptzDownForDX();
						break;
					case 4:
						ptzDownForNVR();
						break;
					case 2:
						ptzDowForVDVR();
						break;
					case 13:
						ptzDownForDK();
						break;
				}
			}
		});
		buttonPtzDown.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						if (PTZDeviceType == 3){
							ptzDownForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(2);
						}

						break;
					case MotionEvent.ACTION_UP:
						if (PTZDeviceType == 3){
							ptzStopForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(0);
						}

						break;
					default:
						break;
				}
				return false;
			}
		});

		buttonPtzLeft = (Button) findViewById(R.id.buttonPtzLeft);
		buttonPtzLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzLeftForwinnvr();
						break;
					case 1:
						ptzLeft();
						break;
					case 5:
						ptzLeftForDX();
						break;
					case 4:
						ptzLeftForNVR();
						break;
					case 2:
						ptzLeftForVDVR();
						break;
					case 13:
						ptzLeftForDK();
						break;
				}
			}
		});
		buttonPtzLeft.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						if (PTZDeviceType == 3){
							ptzLeftForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(3);
						}

						break;
					case MotionEvent.ACTION_UP:
						if (PTZDeviceType == 3){
							ptzStopForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(0);
						}

						break;
					default:
						break;
				}
				return false;
			}
		});

		buttonPtzRight = (Button) findViewById(R.id.buttonPtzRight);
		buttonPtzRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzRightForwinnvr();
						break;
					case 1:
						ptzRight();
						break;
					case 5:
						ptzRightForDX();
						break;
					case 4:
						ptzRightForNVR();
						break;
					case 2:
						ptzRightForVDVR();
						break;
					case 13:
						ptzRightForDK();
						break;
				}
			}
		});
		buttonPtzRight.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						if (PTZDeviceType == 3){
							ptzRightForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(4);
						}

						break;
					case MotionEvent.ACTION_UP:
						if (PTZDeviceType == 3){
							ptzStopForIPCAM();
						}else if (PTZDeviceType == 2){
							ptzForGMSVDVR(0);
						}

						break;
					default:
						break;
				}
				return false;
			}
		});

		tbPtzAutoPan = (ToggleButton) findViewById(R.id.toggleButtonPtzAutoPan);
		tbPtzAutoPan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzAutoPanForwinnvr();
						break;
					case 1:
						ptzAutoPan();
						break;
					case 5:
						ptzAutoPanForDX();
						break;
					case 3:
						ptzAutoPanForIPCAM();
						break;
				}
				// isAutoPanOpened follows the toggle's checked state after every click, even for
				// device types whose dispatch above does nothing. Auto-pan commands exist only for
				// types 11, 1, 5 and 3.
				isAutoPanOpened = tbPtzAutoPan.isChecked();
			}
		});
		spinnerPtzGoto = (Spinner) findViewById(R.id.spinnerPtzGotoPreset);
		mAdapterPtzGoto = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		mAdapterPtzGoto
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPtzGoto.setAdapter(mAdapterPtzGoto);
		spinnerPtzGoto
				.setOnItemSelectedListener(new MyPtzGotoOnItemSelectedListener(this));
		// Runs after the adapter and the listener are attached, so selecting a preset here already
		// goes through MyPtzGotoOnItemSelectedListener.
		initSpinnerPtzGotoSelection();

		zcZoom = (ZoomControls) findViewById(R.id.zoomControlsZoom);
		zcZoom.setOnZoomInClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzZoomInForwinnvr();
						break;
					case 1:
						ptzZoom(true);
						break;
					case 5:
						ptzZoomForDX(true);
						break;
					case 4:
						ptzZoomInForNVR();
						break;
					case 3:
						ptzZoomInForIPCAM();
						break;
					// Type 2 zoom sends two commands: the VDVR zoom and ptzForGMSVDVR code 9 for
					// zoom in or 10 for zoom out.
					case 2:
						ptzZoomInForVDVR();
						ptzForGMSVDVR(9);
						break;
					case 13:
						ptzZoomInForDK();
						break;
				}
			}
		});
		zcZoom.setOnZoomOutClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzZoomOutForwinnvr();
						break;
					case 1:
						ptzZoom(false);
						break;
					case 5:
						ptzZoomForDX(false);
						break;
					case 4:
						ptzZoomOutForNVR();
						break;
					case 3:
						ptzZoomOutForIPCAM();
						break;
					case 2:
						ptzZoomOutForVDVR();
						ptzForGMSVDVR(10);
						break;
					case 13:
						ptzZoomOutForDK();
						break;
				}
			}
		});

		zcFocus = (ZoomControls) findViewById(R.id.zoomControlsFocus);
		zcFocus.setOnZoomInClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzFocusNearForwinnvr();
						break;
					case 1:
						ptzFocus(true);
						break;
					case 5:
						ptzFocusForDX(true);
						break;
					case 4:
						ptzFocusNearForNVR();
						break;
					case 3:
						ptzFocusNearForIPCAM();
						break;
					case 2:
						ptzFocusNearForVDVR();
						break;
					case 13:
						ptzFocusNearForDK();
						break;
				}
			}
		});
		zcFocus.setOnZoomOutClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzFocusFarForwinnvr();
						break;
					case 1:
						ptzFocus(false);
						break;
					case 5:
						ptzFocusForDX(false);
						break;
					case 4:
						ptzFocusFarForNVR();
						break;
					case 3:
						ptzFocusFarForIPCAM();
						break;
					case 2:
						ptzFocusFarForVDVR();
						break;
					case 13:
						ptzFocusFarForDK();
						break;
				}
			}
		});

		zcIris = (ZoomControls) findViewById(R.id.zoomControlsIris);
		zcIris.setOnZoomInClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzIRISOpenForwinnvr();
						break;
					case 1:
						ptzIris(true);
						break;
					case 5:
						ptzIrisForDX(true);
						break;
					case 4:
						ptzIRISOpenForNVR();
						break;
					case 3:
						ptzIRISOpenForIPCAM();
						break;
					case 2:
						ptzIRISOpenForVDVR();
						break;
					case 13:
						ptzIRISOpenForDK();
						break;
				}
			}
		});
		zcIris.setOnZoomOutClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (PTZDeviceType) {
					case 11:
						ptzIRISCloseForwinnvr();
						break;
					case 1:
						ptzIris(false);
						break;
					case 5:
						ptzIrisForDX(false);
						break;
					case 4:
						ptzIRISCloseForNVR();
						break;
					case 3:
						ptzIRISCloseForIPCAM();
						break;
					case 2:
						ptzIRISCloseForVDVR();
						break;
					case 13:
						ptzIRISCloseForDK();
						break;
				}
			}
		});

		// Runs last, after the channel spinner, its adapter and its listener are in place.
		reSetSelectInitSpinnerChannel();

		tip = (TextView) findViewById(R.id.tvLiveAlarmMsg);
		tip.setTextColor(Color.WHITE);
		tip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The alarm tip does nothing while alarmDatas is empty. Otherwise currDisplayPos
				// picks the entry currently shown. The entry is marked read before any playback
				// starts.
				if (alarmDatas.size() > 0) {
					HashMap<String, String> tipdata = alarmDatas.get(currDisplayPos);

					String address = tipdata.get("ADDRESS");
					String time = tipdata.get("TIME");
					String channel = tipdata.get("CHANNEL");
					String port = tipdata.get("STREAMPORT");
					String deviceId = tipdata.get("DEVICE_ID");

					Util.updateIsReadField(VacronViewerLive.this, address, time, channel, port, deviceId);

					// Only alarms that Util.checkPushVideoPlayBack accepts for their device type
					// and event number open playback. Any other alarm just repeats the tip text as
					// a long toast.
					if (Util.checkPushVideoPlayBack(tipdata.get("DEVICE_TYPE"), tipdata.get("EVENTNUM"))) {
						// The playback window runs from 8 seconds before the alarm time to 25
						// seconds after it. For example, an alarm at 12:00:00 plays from 11:59:52
						// to 12:00:25. Both ends are parsed and formatted with the same pattern,
						// time zone and locale, so the offsets stay consistent. If TIME does not
						// match "yyyy-MM-dd HH:mm:ss", parsing throws, the error is logged, and no
						// playback starts.
						SimpleDateFormat dateFormat = new SimpleDateFormat();
						dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
						try{
							Date formatDate = dateFormat.parse(tipdata.get("TIME"));
							Calendar cal = Calendar.getInstance();
							cal.setTime(formatDate);
							cal.add(Calendar.SECOND, -8);
							String formatStartDate = dateFormat.format(cal.getTime());
							String startDate = new String(formatStartDate);
							// TIME is parsed again into a new Calendar because the first one was
							// already moved back 8 seconds.
							formatDate = dateFormat.parse(tipdata.get("TIME"));
							cal = Calendar.getInstance();
							cal.setTime(formatDate);
							cal.add(Calendar.SECOND, 25);
							String formatEndDate = dateFormat.format(cal.getTime());
							String endDate = new String(formatEndDate);
							Intent intent = new Intent(VacronViewerLive.this, VacronViewerPlayBack.class);
							// These extra keys are looked up by name in VacronViewerPlayBack, so
							// their spelling has to stay as it is.
							intent.putExtra("StartDatTime", startDate);
							intent.putExtra("EndDatTime", endDate);
							intent.putExtra("IPAddress", tipdata.get("ADDRESS"));
							intent.putExtra("Stream_Port", tipdata.get("STREAMPORT"));
							intent.putExtra("Account", tipdata.get("ACCOUNT"));
							intent.putExtra("Password", tipdata.get("PASSWORD"));
							intent.putExtra("Channel", tipdata.get("CHANNEL"));
							intent.putExtra("deviceName", tipdata.get("NAME"));
							intent.putExtra("deviceType", tipdata.get("DEVICE_TYPE"));
							startActivity(intent);
						}catch (Exception ex){
							Log.e("TAG", "playBackVideo:" + ex.getMessage());
						}
					}else{
						// The toast shows the tip's current text, not a message built from the
						// alarm entry.
						Toast.makeText(VacronViewerLive.this, tip.getText(), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

}
