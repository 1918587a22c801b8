/*
 * Plays back recorded video in one picture or in a four, nine or sixteen cell grid, and downloads
 * a chosen minute of it. onCreate reads the launch extras and picks the visible layout, and for a
 * single picture checkOSCanHWDecode decides whether a SurfaceView with a MediaDecoder is used;
 * onResume then calls playBack, which starts the worker class matching deviceType, one per cell in
 * a grid. Workers report through Msg01Handler, whose integer codes update the label, bars and
 * decoders on the UI thread, and refreshImage puts Bitmaps into cells. stopVideo is the shared
 * teardown before each restart and in onPause and onDestroy; showSelectTime, onTimeSet, setDown
 * and Msg01HandlerDownload run downloads.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.widget.TimePicker;
import android.widget.Toast;
import com.jalviria.vacronviewer.util.Util;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import com.jalviria.vacronviewer.util.ViewZoomPB;
import java.util.Date;
import android.graphics.Bitmap;
import android.content.res.Configuration;
import android.Manifest;
import android.os.Build;
import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.view.Display;

/**
 * State lives in plain fields shared by the UI callbacks, the two handlers and the public methods
 * near the end: refreshImage, getIsSingle, getIsCanHWDecode, getSurfaceView, getIsSixteenWindow
 * and the play-back flag pair. Worker constructors receive this activity instance, so those public
 * methods are the surface the workers can reach. Most fields are strings holding "Y"/"N" flags,
 * device codes or time strings in a fixed character layout, and several methods cut them at fixed
 * positions.
 */
public class VacronViewerPlayBack extends Activity{

	
	/**
	 * Each ScrollView is paired with the HorizontalScrollView of the same suffix, and the pair
	 * goes to a ViewZoomPB touch listener in onCreate. Suffixes 1 to 16 serve the sixteen grid,
	 * 4_n and 9_n the four and nine grids, SV the hardware surface, and the unsuffixed pair serves
	 * imageView1 when playBack switches to the relay layout.
	 */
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
	 * DK per-cell threads, each array sized to the cell count of its grid. playBack fills slot i
	 * with the thread for channel start+i, and stopVideo stops and clears every non-null slot; a
	 * grid whose start-to-end span were wider than its array would not fit.
	 */
	private GetDKPlayBackThread m_DKvideoThreadFourWindow[] = new GetDKPlayBackThread[4];
	private GetDKPlayBackThread m_DKvideoThreadNineWindow[] = new GetDKPlayBackThread[9];
	private GetDKPlayBackThread m_DKvideoThreadSixteenWindow[] = new GetDKPlayBackThread[16];
	
	//invode DXvideoDXDVRThread
	private GetDXDVRPlayBackThread m_videoThread=null;
	
	/**
	 * Single-picture worker for deviceType "4". The error dialogs of Msg01Handler test it together
	 * with m_videoThread to decide whether stopVideo has to run, and the play button pauses and
	 * replays it instead of stopping it.
	 */
	private GetNVRPlayBackThread m_NVRvideoThread=null;
	
	/**
	 * Worker for deviceType "16"; it receives the vehicle id read from the extras in onCreate.
	 */
	private GetGKPlayBackThread m_GKvideoThread=null;
	
	/**
	 * Worker for deviceType "9"; it receives the device ID and the TZ minute offset parsed to an
	 * int.
	 */
	private GetIPCamPlayBackThread m_IPCamvideoThread=null;
	
	/**
	 * NVR per-cell threads for deviceType "4", laid out like the DK arrays. The double-tap
	 * handlers also walk these arrays and call setPass on running threads according to their
	 * getDispNum.
	 */
	private GetNVRPlayBackThread m_NVRvideoThreadFourWindow[] = new GetNVRPlayBackThread[4];
	private GetNVRPlayBackThread m_NVRvideoThreadNineWindow[] = new GetNVRPlayBackThread[9];
	private GetNVRPlayBackThread m_NVRvideoThreadSixteenWindow[] = new GetNVRPlayBackThread[16];
	
	/**
	 * Worker for deviceType "6" when VehicleType is "0". Stopping it in stopVideo also clears
	 * is3GPlayBack.
	 */
	private Get3GPlayBackThread m_3GvideoThread=null;
	
	/**
	 * Worker for deviceType "6" with any VehicleType other than "0". Unlike the others it supports
	 * setPause, setReplay and resetTime, so the play button and the seek bar keep it alive instead
	 * of calling stopVideo; playBack creates a new one on every call without checking the field.
	 */
	private GetWINNVRPlayBackThread mWINNVRvideoThread=null;
	
	//invode DKP2PVideoThread ////
	GetVideoThread_DKP2P videoThread_DKP2P;

	/**
	 * Worker for non-P2P downloads, created in setDown. stopVideo, download handler cases 5 and 7
	 * and the dialog's cancel button all stop it with setRunning(false), a sleep and interrupt,
	 * then drop the reference.
	 */
	private GetDKDownloadThread downloadDKThread = null;
	
	/**
	 * Assigned only in checkOSCanHWDecode, so it stays null whenever canHWDecode is false; every
	 * dereference in this class sits behind that flag.
	 */
	private SurfaceView mSurfaceView=null;
	/**
	 * Four-grid surfaces; cell index 0 to 3 maps to mSurfaceView2 to mSurfaceView5 and to
	 * mDecoder2 to mDecoder5.
	 */
	private SurfaceView mSurfaceView2=null;
	private SurfaceView mSurfaceView3=null;
	private SurfaceView mSurfaceView4=null;
	private SurfaceView mSurfaceView5=null;
	
	/**
	 * Nine-grid surfaces; cell index 0 to 8 maps to mSurfaceView21 to mSurfaceView29 and to
	 * mDecoder1 to mDecoder9.
	 */
	private SurfaceView mSurfaceView21=null;
	private SurfaceView mSurfaceView22=null;
	private SurfaceView mSurfaceView23=null;
	private SurfaceView mSurfaceView24=null;
	private SurfaceView mSurfaceView25=null;
	private SurfaceView mSurfaceView26=null;
	private SurfaceView mSurfaceView27=null;
	private SurfaceView mSurfaceView28=null;
	private SurfaceView mSurfaceView29=null;
	
	/**
	 * ll01 and ll11 are the two holders of the single picture: checkOSCanHWDecode gives ll01 the
	 * weight and collapses ll11, and the relay branch of playBack does the reverse. ll02, ll03,
	 * ll12 and ll13 are resized with orientation by setConfigurationChanged when hardware decoding
	 * is on.
	 */
	private LinearLayout ll01=null;
	private LinearLayout ll02=null;
	private LinearLayout ll03=null;
	/**
	 * Grid containers. onCreate gives a MATCH_PARENT layout with weight 1.2 to the one matching
	 * the grid flags and a 0 by 0 layout with weight 0 to the others, which is how a grid is shown
	 * or hidden within the parent LinearLayout.
	 */
	private LinearLayout llFourWindow=null;
	private LinearLayout llNineWindow=null;
	private LinearLayout ll91=null;
	private LinearLayout ll81=null;
	/**
	 * The four-grid click handlers keep llWFour01 visible when cell 1 or 3 is enlarged and
	 * llWFour02 for cell 2 or 4, and they resize llW01 to llW04 along with them.
	 */
	private LinearLayout llWFour01=null;
	private LinearLayout llWFour02=null;
	private LinearLayout llW01=null;
	private LinearLayout llW02=null;
	private LinearLayout llW03=null;
	private LinearLayout llW04=null;
	/**
	 * llW91 to llW94 and llW81/llW82 are resized by setConfigurationChanged only when canHWDecode
	 * is set. llWNine91, 92 and 93 are the rows the nine-grid handlers collapse (cells 1 to 3, 4
	 * to 6 and 7 to 9 keep 91, 92 and 93 respectively), and llWNine81/82 are the outer holders
	 * they weight in portrait.
	 */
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

	/**
	 * Target of refreshImage when none of the grid flags is "Y".
	 */
	private ImageView imageView1=null;
	
	/**
	 * Four-grid cells; refreshImage uses indexes 0 to 3 for them and setCurrImageView ids 1 to 4.
	 */
	private ImageView iv01=null;
	private ImageView iv02=null;
	private ImageView iv03=null;
	private ImageView iv04=null;
	/**
	 * Nine-grid cells iv21 to iv29; refreshImage uses indexes 0 to 8 and setCurrImageView ids 21
	 * to 29.
	 */
	private ImageView iv21=null;
	private ImageView iv22=null;
	private ImageView iv23=null;
	private ImageView iv24=null;
	private ImageView iv25=null;
	private ImageView iv26=null;
	private ImageView iv27=null;
	private ImageView iv28=null;
	private ImageView iv29=null;
	
	/**
	 * Play/stop toggle. It shows playback_stop while video runs and playback_play when stopped, in
	 * step with btnStatus.
	 */
	private ImageButton ibtnAction=null;
	/**
	 * Only one of seekbar and probar is visible, chosen by remotePlayBack, but most updates write
	 * the same 0 to 100 progress into both so either can be shown after rotation.
	 */
	private SeekBar seekbar=null;
	private ProgressBar probar=null;
	private LinearLayout llplayAction=null;
	private LinearLayout llplayBack03=null;

    /**
     * Text set by setProcessStatus from the status codes the workers send.
     */
    private TextView tvProcessStatus = null;
	private TextView  RecordListAlarmMsg=null;
	/**
	 * Holds "HH:mm:ss/HH:mm:ss" written by setTotalTime; handler cases 2 and 8 read it back and
	 * treat its first eight characters as the position currently shown.
	 */
	private TextView tvTotalTime = null;
	
	/**
	 * Range strings in which characters 0 to 9 are the date and 11 to 18 the time. Many callers
	 * cut them at these positions, so that layout must stay fixed, even where the separator at
	 * index 10 is not a space.
	 */
	private String playBack_StartTime="";
	private String playBack_EndTime="";
	private String playBack_Channel="";
	private String playBack_IPAddress="";
	/**
	 * Stream_Port goes to every worker; Stream_Port2 defaults to "0" and is passed only to the
	 * WINNVR thread.
	 */
	private String Stream_Port="";
	private String Stream_Port2 = "0";
	private String Account="";
	private String Password="";
	private String deviceName="";
	/**
	 * Falls back to "AMRH" when the extra is missing or empty, and is passed unchanged to the
	 * playback workers and to the download thread as its playback mode.
	 */
	private String recordType="";
	/**
	 * "Y" when the screen was opened from a push; onDestroy then finishes any running main
	 * activity and starts it again with ISPUSH set.
	 */
	private String isPush="";
	/**
	 * For deviceType "9", "Y" routes start-up through a record list query (case 9 of Msg01Handler)
	 * instead of the UTC extras.
	 */
	private String isIPCAMPush="";
	/**
	 * Device code compared with equals against "4", "5", "6", "9", "13" and "16"; it selects the
	 * worker class in playBack and decides whether times are shifted by TZ.
	 */
	private String deviceType="";
	/**
	 * A missing or empty extra becomes "Start"; this class only passes the value on to the
	 * workers.
	 */
	private String playType="Start"; //Start,End
	private String selectVehicleID="";
	/**
	 * "P" means video is running, so a press on ibtnAction pauses or stops; "S" means the next
	 * press restarts. onCreate starts at "P" because onResume plays at once.
	 */
	private String btnStatus="P"; //P =Play, S=Stop
	/**
	 * Last position a worker reported or the seek bar chose; empty means playBack starts from
	 * playBack_StartTime. Cases 5 and 11 reset it to the range start so the next press replays
	 * from the beginning.
	 */
	private String currPlayTime="";
	/**
	 * Set only by checkOSCanHWDecode, which grid layouts skip. It gates decoder creation in
	 * playBack, decoder setup in handler case 6, decoder release in stopVideo and some layout
	 * code.
	 */
	private boolean canHWDecode = false;
	/**
	 * mDecoder feeds the single picture; mDecoder1 to mDecoder9 feed grid cells, with the four
	 * grid using mDecoder2 to 5 and the nine and sixteen grids using mDecoder1 to 9.
	 */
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
	/**
	 * Normalized in onCreate to exactly "Y" or "N": "Y" shows the seek bar, time label and record
	 * message, "N" shows the plain progress bar only.
	 */
	private String remotePlayBack="N";
	private String sUID="";
	/**
	 * True only when the ISP2P extra is "Y" in any case. It selects P2P playback and download for
	 * deviceType "13" and is passed to the other workers as is.
	 */
	private boolean bIsP2P=false;
	private boolean is3GPlayBack=false;
	private String VehicleType="";
	/**
	 * DATALIST extra for deviceType "6" with VehicleType "1". playBackDataList3GNVR is a shallow
	 * clone of it and is the list handed to the WINNVR thread.
	 */
	private ArrayList <byte[]> OrgplayBackDataList3GNVR=new ArrayList<byte[]>();
	private ArrayList <byte[]> playBackDataList3GNVR=new ArrayList<byte[]>();
	/**
	 * First and last entries of the cloned list, set only when the list is not empty.
	 */
	private byte[]  start3GNVRData=null;
	private byte[]  end3GNVRData=null;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch, so onProgressChanged converts
	 * progress to a time only while the user drags and ignores the setProgress calls made by the
	 * handlers.
	 */
	private boolean isTouchSeekBar=false;
	
	/**
	 * Grid flags holding "Y" or "N". playBack and the play button test them with else-if in the
	 * order four, nine, sixteen, so the first "Y" wins if several are set.
	 */
	private String IsFourWindow="N";
	private String IsNineWindow="N";
	
	private String IsSixteenWindow = "N";
	/**
	 * Channel numbers kept as strings. Start and end bound the cells inclusively, so cell i plays
	 * channel start+i, and the base channel decides which cell's thread receives a true flag in
	 * its constructor.
	 */
	private String FourWindowStart="";
	private String FourWindowEnd="";
	private String FourWindowBaseChannel="";
	private String NineWindowStart="";
	private String NineWindowEnd="";
	private String NineWindowBaseChannel="";
	private String SixteenWindowStart = "";
	private String SixteenWindowEnd = "";


	private String SixteenWindowBaseChannel = "";
	/**
	 * Audio extra defaulting to "N"; it reaches the single-picture workers and the DK P2P tasks as
	 * a boolean, while grid threads are always built with false.
	 */
	private String isAudio="N";
	
	
	private Bundle bundle;
	
	/**
	 * START_UTC and END_UTC extras for deviceType "9" without push; onCreate copies them into the
	 * range strings.
	 */
	private String UTC_Start="";
	private String UTC_End="";
	/**
	 * Minute offset as a signed decimal string, added with Calendar.add(MINUTE) to UTC times
	 * before they are shown, e.g. "480" adds eight hours. Integer.valueOf throws on an empty
	 * value, which the surrounding try blocks swallow.
	 */
	private String TZ="";
	/**
	 * Device id for deviceType "9", from the extras or from the first record list entry in case 9.
	 */
	private String ID="";
	SettingsInfo settingsInfo;
	/**
	 * Selected grid cell. It is highlighted by setCurrImageView, compared with the tapped view to
	 * detect a double tap, and measured once by the layout listener in onCreate.
	 */
	private ImageView currImageView=null;
	/**
	 * Time in milliseconds of the last tap on any grid cell; a second tap within 500 ms on the
	 * view that is already currImageView counts as a double tap.
	 */
	private long pressedImageViewTime=0;
	/**
	 * Id last given to setCurrImageView: 1 to 4, 21 to 29 or 161 to 176. setDown turns it into a
	 * channel, and the DK P2P task receives it unchanged.
	 */
	private int currImageViewIdx=0;
	/**
	 * True while one grid cell is enlarged; singleIV then holds that cell's 1-based number as a
	 * string such as "7", which playBack and setConfigurationChanged read back.
	 */
	private boolean isSingle =false;
	private String singleIV="";
	private byte[] bStartTime=null;
	private byte[] bEndTime=null;
	/**
	 * Runs videoThread_DKP2P once, 100 ms after scheduling; stopVideo and setDown cancel it before
	 * another task replaces the current one.
	 */
	Timer m_videoTimer1=null;
	
	/**
	 * Cell containers whose layout params setScrollView replaces; the suffix names grid and cell,
	 * e.g. llscrollView9_4 is nine-grid cell 4 and llscrollViewSV holds the surface.
	 */
	LinearLayout llscrollView, llscrollViewSV, llscrollView4_1, llscrollView4_2, llscrollView4_3, llscrollView4_4, llscrollView9_1, llscrollView9_2, llscrollView9_3, llscrollView9_4, llscrollView9_5, llscrollView9_6, llscrollView9_7, llscrollView9_8, llscrollView9_9, llSixteenWindow;
	
	LinearLayout llscrollView16_1 = null;
	LinearLayout llscrollView16_2 = null;
	LinearLayout llscrollView16_3 = null;
	LinearLayout llscrollView16_4 = null;
	LinearLayout llscrollView16_5 = null;
	LinearLayout llscrollView16_6 = null;
	LinearLayout llscrollView16_7 = null;
	LinearLayout llscrollView16_8 = null;
	LinearLayout llscrollView16_9 = null;
	LinearLayout llscrollView16_10 = null;
	LinearLayout llscrollView16_11 = null;
	LinearLayout llscrollView16_12 = null;
	LinearLayout llscrollView16_13 = null;
	LinearLayout llscrollView16_14 = null;
	LinearLayout llscrollView16_15 = null;
	LinearLayout llscrollView16_16 = null;							//하나화면으로 선택된 특정 ImageView 의 번호를 저장
	
	/**
	 * Sixteen-grid rows 161 to 164 of four cells each, plus the Top and Bom holders that the
	 * portrait branches weight 2 around an enlarged cell and 1.1 around the full grid.
	 */
	LinearLayout llWSixteen161 = null;
	LinearLayout llWSixteen162 = null;
	LinearLayout llWSixteen163 = null;
	LinearLayout llWSixteen164 = null;
	LinearLayout llWSixteenBom = null;
	LinearLayout llWSixteenTop = null;
	private ImageView iv16_1=null, iv16_2=null, iv16_3=null, iv16_4=null, iv16_5=null, iv16_6=null, iv16_7=null, iv16_8=null, iv16_9=null, iv16_10=null, iv16_11=null, iv16_12=null,
	iv16_13=null, iv16_14=null, iv16_15=null, iv16_16=null;

	private LinearLayout ll11 = null;
	private LinearLayout ll12 = null;
	private LinearLayout ll13 = null;
	
	/**
	 * Screen-bright wake lock, acquired in onResume and when a download starts, released in
	 * onPause and by download handler cases 5 and 7; each call first checks isHeld so acquire and
	 * release stay paired.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	private PowerManager mPowerManager;

	/**
	 * Relay flag passed to the DK P2P tasks. stopVideo clears it, so both 200 cases set it again
	 * right after their stopVideo call, and in playBack it switches the single picture to the
	 * ImageView holder.
	 */
	boolean isRelay=false;
	/**
	 * Estimated size of the whole grid area in pixels, 0 until the layout listener in onCreate
	 * runs; setScrollView falls back to the container's own params while either value is 0.
	 */
	int viewLayoutWidth = 0;
	int viewLayoutHeight = 0;
	
	/**
	 * "HH:mm:ss" start and end of the download window and its "yyyy-MM-dd" date, filled by
	 * onTimeSet; an end that matches none of its rules keeps the value it had before.
	 */
	String downloadsTime="00:00:00";
	String downloadeTime="00:00:00";
	String downloadeDate="1970-01-01";
	
	/**
	 * Date and time joined by a space in onTimeSet and passed to the download workers as the
	 * requested window.
	 */
	private String downloade_StartTime="";
	private String downloade_EndTime="";
	/**
	 * progressDialog is the horizontal download bar with maximum 100; progdialog is the spinner
	 * that download handler case 4 swaps in.
	 */
	ProgressDialog progressDialog = null;
	final int iProgressMax = 100;
	private ProgressDialog progdialog = null;
	ImageButton iBtndownload;

	/**
	 * handler for sub thread messages
	 */
	private Handler Msg01Handler = new Handler()
	{
		// The no-argument Handler constructor in a field initializer binds to the main looper, so
		// every case below runs on the UI thread. msg.obj depends on msg.what: a String for 1, a
		// String[] for 2, 8 and 10, an int[] for 6 and a list of maps for 9; the other codes carry
		// nothing.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			
			
			switch (msg.what)
			{
				case 1:
				{
					// Case 1 carries a status code for setProcessStatus; code "4" also resets the
					// button to play, marks the state stopped and runs stopVideo.
					String stateNow = (String) msg.obj;
					setProcessStatus(stateNow);
					
					
					if (stateNow.equals("4"))
					{
						ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
						btnStatus = "S";
						stopVideo("");
					}
					break;
				}
				case 2:
				{

					// data[0] is the current position and data[1] a second timestamp, both in the
					// fixed range layout with the time at characters 11 to 18.
					String[] data = (String[]) msg.obj;

					String local_start = (String) tvTotalTime.getText();

					String local_start_time = "0";

					String success_time = "0";

					if (local_start == null || local_start.equals(""))
					{

						local_start_time = "0";
						success_time = "0";

					}
					else
					{

						
						
						
						// Compares time of day as plain numbers: a label "10:15:30/11:00:00" gives
						// 101530, and a data[0] time part of 10:15:31 gives 101531.
						local_start_time = local_start.substring(0, 8).replace(":", "");
						success_time = data[0].substring(11, 19).replace(":", "");

					}
					
					
					
					
					// Only a later position moves the display, so repeated or older reports leave
					// it alone; 101531 beats 101530. With an empty label both values are "0" and
					// the update is skipped.
					if (Integer.valueOf(success_time) > Integer.valueOf(local_start_time))
					{

						setTotalTime(data[0], data[1]);
						// The stored range strings are used as they are, so they have to parse as
						// yyyy-MM-dd HH:mm:ss here, otherwise timeToProgress returns 0 and the
						// bars jump to the start.
						seekbar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, data[0]));
						probar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, data[0]));

						setcurrPlayTime(data[0]);
						setProcessStatus("3");

					}

					break;
				}

				case 3:
				{
					try
					{
						// Case 3 shows the non-cancelable PlayBackError01 dialog. OK resets the
						// button and status and runs stopVideo only when m_videoThread or
						// m_NVRvideoThread is set; btnStatus is not changed here.
						new AlertDialog.Builder(VacronViewerPlayBack.this).setCancelable(false).setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleError)).setMessage(getResources().getString(R.string.PlayBackError01)).setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
								setProcessStatus("4");
								
								if (m_videoThread != null || m_NVRvideoThread != null)
								{
									stopVideo("");
								}
							}
						}).show();
					}
					catch (Exception ex)
					{
					}
					break;
				}
				case 4:
				{
					try
					{
						// Case 4 shows PlayBackError02 with a retry choice: OK stops and restarts,
						// Cancel only stops, and both act on the workers only when m_videoThread
						// or m_NVRvideoThread exists.
						new AlertDialog.Builder(VacronViewerPlayBack.this).setCancelable(false).setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleError)).setMessage(getResources().getString(R.string.PlayBackError02)).setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
								setProcessStatus("4");
								if (m_videoThread != null || m_NVRvideoThread != null)
								{
									stopVideo("");
									try
									{
										
										
										// Holds a one second gap, on the UI thread, between
										// stopVideo and the new playBack call.
										Thread.sleep(1000);
									}
									catch (Exception ex)
									{

									}
									playBack();
								}
							}

						}).setNegativeButton(getResources().getString(R.string.cancel), new AlertDialog.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
								setProcessStatus("4");
								if (m_videoThread != null || m_NVRvideoThread != null)
								{
									stopVideo("");
								}
							}
						}).show();
					}
					catch (Exception ex)
					{
					}
					break;
				}

				case 5:
				{
					// Case 5 marks the end of the range: both bars go to 100, the label shows the
					// end time on both sides and the workers are stopped.
					seekbar.setProgress(100);
					probar.setProgress(100);
					setProcessStatus("4");

					
					
					// deviceType "9" keeps its range in UTC, so the end is shifted by TZ minutes
					// for display; an end time of 02:30:00 with TZ "480" shows 10:30:00/10:30:00.
					if (deviceType.equals("9"))
					{
						SimpleDateFormat sdf = new SimpleDateFormat();
						sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
						
						
						// Parsing and formatting both in UTC keeps the phone's own time zone out
						// of the result, so only the TZ offset changes the value.
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							Calendar calendar3 = Calendar.getInstance();
							
							
							
							// Rebuilding from substrings puts a space at index 10 whatever
							// separator the stored string has.
							calendar3.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							
							
							
							calendar3.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String endTime = sdf.format(calendar3.getTime());
							setTotalTime(endTime, endTime);
						}
						catch (Exception ex)
						{
						}
					}
					else
					{
						setTotalTime(playBack_EndTime, playBack_EndTime);
					}

					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					stopVideo("");
					
					// Reset so the next play press starts from the range start instead of resuming
					// at the end.
					currPlayTime = playBack_StartTime;
					break;
				}
				case 6:
					
					
					// Case 6 sets up hardware decoding once a worker reports the stream
					// parameters; it does nothing unless canHWDecode is set.
					if (canHWDecode == true)
					{
					
						// Single picture: mDecoder is created on first use, sized from the surface
						// at that moment.
						if (IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N")&& IsSixteenWindow.equalsIgnoreCase("N"))
						{
						
							
							
							if (mDecoder == null)
								mDecoder = new MediaDecoder(mSurfaceView.getHolder(),VacronViewerPlayBack.this, mSurfaceView.getWidth(), mSurfaceView.getHeight());
						    
						    
						    // The first two ints go to createDecoder; in grid messages the third
						    // int names the cell.
						    int[] data = (int[]) msg.obj;
							if (data != null)
							{
								
								try
								{						
									// deviceType "5" asks m_videoThread whether the stream is
									// H.265 and then uses createDecoderH265; any exception in this
									// block falls back to createDecoder with the same two values.
									if (deviceType.equals(String.valueOf(5)))
									{
										if (m_videoThread != null)
										{
											
											
											
											
											if (m_videoThread.isH265())
											{
												mDecoder.createDecoderH265(data[0], data[1]);
												
											}
											else
											{
												mDecoder.createDecoder(data[0], data[1]);
											}
										}
										else
										{
											mDecoder.createDecoder(data[0], data[1]);
										}
									}
									else
										mDecoder.createDecoder(data[0], data[1]);
								}							
								catch (Exception e)
								{
									mDecoder.createDecoder(data[0], data[1]);
								}	
							
							
								
								// The configured decoder is handed to the worker that feeds it:
								// the NVR thread for "4", and for "6" the WINNVR thread when
								// VehicleType is "1", otherwise the 3G thread.
								if (deviceType.equals("4"))
									m_NVRvideoThread.setMediaDecoder(mDecoder);
								if (deviceType.equals("6"))
								{
									
									
									if (VehicleType.equals("1"))
									{
										
										mWINNVRvideoThread.setMediaDecoder(mDecoder);
										
										
									}
									else
									
										m_3GvideoThread.setMediaDecoder(mDecoder);
									
								}
								
							}
							
						}
						else
						{
							
							
							
							// Grid decoding is handled for deviceType "4" only, with data[2]
							// naming the cell.
							if (deviceType.equals("4"))
							{
								if(IsFourWindow.equalsIgnoreCase("Y"))
								{
									int[] data = (int[]) msg.obj;
									
									
									
									
									// Four grid: cell 0 uses mDecoder2 on mSurfaceView2 up to cell
									// 3 with mDecoder5 on mSurfaceView5, and the same index picks
									// the thread slot that receives the decoder.
									if (data[2] == 0)
									{
										if (mDecoder2 == null)
											mDecoder2 = new MediaDecoder(mSurfaceView2.getHolder(), VacronViewerPlayBack.this, mSurfaceView2.getWidth(),
													mSurfaceView2.getHeight());

										mDecoder2.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[0].setMediaDecoder(mDecoder2);

									}
									if (data[2] == 1)
									{
										if (mDecoder3 == null)
											mDecoder3 = new MediaDecoder(mSurfaceView3.getHolder(), VacronViewerPlayBack.this, mSurfaceView3.getWidth(),
													mSurfaceView3.getHeight());

										mDecoder3.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[1].setMediaDecoder(mDecoder3);

									}
									if (data[2] == 2)
									{
										if (mDecoder4 == null)
											mDecoder4 = new MediaDecoder(mSurfaceView4.getHolder(), VacronViewerPlayBack.this, mSurfaceView4.getWidth(),
													mSurfaceView4.getHeight());

										mDecoder4.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[2].setMediaDecoder(mDecoder4);

									}
									if (data[2] == 3)
									{
										if (mDecoder5 == null)
											mDecoder5 = new MediaDecoder(mSurfaceView5.getHolder(), VacronViewerPlayBack.this, mSurfaceView5.getWidth(),
													mSurfaceView5.getHeight());

										mDecoder5.createDecoder(data[0], data[1]);

										m_NVRvideoThreadFourWindow[3].setMediaDecoder(mDecoder5);

									}
								}
								// Nine grid: cell 0 uses mDecoder1 on mSurfaceView21 up to cell 8
								// with mDecoder9 on mSurfaceView29, each handed to the thread in
								// the same slot.
								if(IsNineWindow.equalsIgnoreCase("Y"))
								{
									int[] data = (int[]) msg.obj;
									if (data[2] == 0)
									{
										if (mDecoder1 == null)
											mDecoder1 = new MediaDecoder(mSurfaceView21.getHolder(), VacronViewerPlayBack.this, mSurfaceView21.getWidth(),
													mSurfaceView21.getHeight());

										mDecoder1.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[0].setMediaDecoder(mDecoder1);

									}
									if (data[2] == 1)
									{
										if (mDecoder2 == null)
											mDecoder2 = new MediaDecoder(mSurfaceView22.getHolder(), VacronViewerPlayBack.this, mSurfaceView22.getWidth(),
													mSurfaceView22.getHeight());

										mDecoder2.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[1].setMediaDecoder(mDecoder2);

									}
									if (data[2] == 2)
									{
										if (mDecoder3 == null)
											mDecoder3 = new MediaDecoder(mSurfaceView23.getHolder(), VacronViewerPlayBack.this, mSurfaceView23.getWidth(),
													mSurfaceView23.getHeight());

										mDecoder3.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[2].setMediaDecoder(mDecoder3);

									}
									if (data[2] == 3)
									{
										if (mDecoder4 == null)
											mDecoder4 = new MediaDecoder(mSurfaceView24.getHolder(), VacronViewerPlayBack.this, mSurfaceView24.getWidth(),
													mSurfaceView24.getHeight());

										mDecoder4.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[3].setMediaDecoder(mDecoder4);

									}
									if (data[2] == 4)
									{
										if (mDecoder5 == null)
											mDecoder5 = new MediaDecoder(mSurfaceView25.getHolder(), VacronViewerPlayBack.this, mSurfaceView25.getWidth(),
													mSurfaceView25.getHeight());

										mDecoder5.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[4].setMediaDecoder(mDecoder5);

									}
									if (data[2] == 5)
									{
										if (mDecoder6 == null)
											mDecoder6 = new MediaDecoder(mSurfaceView26.getHolder(), VacronViewerPlayBack.this, mSurfaceView26.getWidth(),
													mSurfaceView26.getHeight());

										mDecoder6.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[5].setMediaDecoder(mDecoder6);

									}
									if (data[2] == 6)
									{
										if (mDecoder7 == null)
											mDecoder7 = new MediaDecoder(mSurfaceView27.getHolder(), VacronViewerPlayBack.this, mSurfaceView27.getWidth(),
													mSurfaceView27.getHeight());

										mDecoder7.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[6].setMediaDecoder(mDecoder7);

									}
									if (data[2] == 7)
									{
										if (mDecoder8 == null)
											mDecoder8 = new MediaDecoder(mSurfaceView28.getHolder(), VacronViewerPlayBack.this, mSurfaceView28.getWidth(),
													mSurfaceView28.getHeight());

										mDecoder8.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[7].setMediaDecoder(mDecoder8);

									}
									if (data[2] == 8)
									{
										if (mDecoder9 == null)
											mDecoder9 = new MediaDecoder(mSurfaceView29.getHolder(), VacronViewerPlayBack.this, mSurfaceView29.getWidth(),
													mSurfaceView29.getHeight());

										mDecoder9.createDecoder(data[0], data[1]);

										m_NVRvideoThreadNineWindow[8].setMediaDecoder(mDecoder9);

									}
								
									
								}
								
							}
						}
					
					}
					break;
				// Case 7 only switches the status text to code "1".
				case 7:
					setProcessStatus("1"); 

					break;
				case 8:
				{
					// Case 8 carries UTC start and end times; both are shifted by TZ minutes for
					// the label, while the unshifted start moves the bars and becomes
					// currPlayTime.
					String[] data = (String[]) msg.obj;
					String local_start = (String) tvTotalTime.getText();
					String startTime = "";
					SimpleDateFormat sdf = new SimpleDateFormat();
					sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					
					
					// The start is shifted only when the label already has text. Otherwise
					// startTime stays empty, setTotalTime fails on it and only logs, so the label
					// keeps its old text while the bars still move.
					if (local_start != null && !local_start.equals(""))
					{
						try
						{
							Calendar calendar1 = Calendar.getInstance();
							calendar1.setTimeInMillis(sdf.parse(data[0].substring(0, 10) + " " + data[0].substring(11, 19)).getTime());
							calendar1.add(Calendar.MINUTE, Integer.valueOf(TZ));
							startTime = sdf.format(calendar1.getTime());
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							startTime = "";
						}
						local_start.substring(0, 8).replace(":", "");
						if (startTime.length() >= 19)
							startTime.substring(11, 19).replace(":", "");
					}
					try
					{
						Calendar calendar2 = Calendar.getInstance();
						// A data[1] time part of 01:00:00 with TZ "540" becomes 10:00:00 here.
						calendar2.setTimeInMillis(sdf.parse(data[1].substring(0, 10) + " " + data[1].substring(11, 19)).getTime());
						calendar2.add(Calendar.MINUTE, Integer.valueOf(TZ));
						String endTime = sdf.format(calendar2.getTime());
						setTotalTime(startTime, endTime);

						
						
						// The range strings get a space at index 10 before timeToProgress parses
						// them.
						seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10)
								+ " " + playBack_EndTime.substring(11, 19), data[0]));
						probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10)
								+ " " + playBack_EndTime.substring(11, 19), data[0]));
						setcurrPlayTime(data[0]);
						setProcessStatus("3");
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					break;
				}
				case 9: 
				{
					// Case 9 is the record list from the GetIPCamRecordListThread started in
					// onCreate's push path; only the first entry's TIMEZONE and ID are used.
					ArrayList<HashMap<String,String>> ipCamList = (ArrayList<HashMap<String,String>>) msg.obj;
					Log.i("TAG", "ipcamlist size:" + ipCamList.size());
					if (ipCamList != null && ipCamList.size() > 0)
					{


						
						
						
						
						HashMap<String, String> ipcamMap = ipCamList.get(0);
						TZ = ipcamMap.get("TIMEZONE");
						ID = ipcamMap.get("ID");
						// The range is rewritten through Util.dateMinUTCDate with the new TZ and
						// then shifted forward by TZ again for the label.
						playBack_StartTime = Util.dateMinUTCDate(playBack_StartTime, TZ);
						playBack_EndTime = Util.dateMinUTCDate(playBack_EndTime, TZ);
						Log.i("TAG","playBack_StartTime:" + playBack_StartTime + ",playBack_EndTime:" + playBack_EndTime + ",TZ:" + TZ + ",ID:" + ID);
						SimpleDateFormat sdf = new SimpleDateFormat();
						sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							Calendar calendar3 = Calendar.getInstance();
							calendar3.setTimeInMillis(sdf.parse(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)).getTime());
							calendar3.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String startTime = sdf.format(calendar3.getTime());
							Calendar calendar4 = Calendar.getInstance();
							calendar4.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							calendar4.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String endTime = sdf.format(calendar4.getTime());
							setTotalTime(startTime, endTime);
						}
						catch (Exception ex)
						{

						}
						
						
						// Playback for the deviceType "9" push path starts here, because onResume
						// skips playBack for it.
						playBack();
					}

					break;
				}
				// Case 10 is a position update shown without any TZ shift; only the seek bar gets
				// the new progress, probar keeps its value.
				case 10:
				{
					try
					{
						String[] data = (String[]) msg.obj;
						String[] times = new String[3];
						times[0] = data[0];
						times[1] = data[1];
						times[2] = data[2];

						setTotalTime(times[0], times[1]);
						seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19),
								playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), (times[0].substring(0, 10) + " " + times[0].substring(11, 19))));
						setcurrPlayTime(times[0]);
						setProcessStatus("3");
					}
					catch (Exception ex)
					{

					}
					break;
				}
				// Case 11 ends playback like case 5, with the end time shown as stored and no TZ
				// handling.
				case 11: 
				{
					try
					{

						seekbar.setProgress(100);
						probar.setProgress(100);
						setTotalTime(playBack_EndTime, playBack_EndTime);
						btnStatus = "S";
						ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
						stopVideo("");
						currPlayTime = playBack_StartTime;
						setProcessStatus("4");
					}
					catch (Exception ex)
					{

					}
					break;
				}
				// Case 200 restarts playback in relay mode; isRelay is set after stopVideo because
				// stopVideo clears it, and before playBack reads it.
				case 200: 
				{
					
					
					stopVideo("");
					isRelay = true;
					playBack();
				}
			}
		}
	};

	// Operation Time Listener Set
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd = new TimePickerDialog.OnTimeSetListener()
	{
		
		
		// Turns the picked hour and minute into a download window of at most one minute inside the
		// playback range and then calls setDown. Any exception, for example from range strings
		// that are too short, ends it silently without a message.
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{

			// isNowDate: the minute lies on the start date of a range crossing midnight;
			// isRightTime: the minute was accepted and a download may start.
			boolean isNowDate = false;
			boolean isRightTime = false;

			String startDate = "";
			String endDate = "";
			String startTime = "";
			String endTime = "";

			String hour = String.valueOf(hourOfDay);
			String min = String.valueOf(minute);

			
			
			try
			{
				// Date and time parts are cut at fixed positions from the range strings, which
				// onCreate prepared in the yyyy-MM-dd?HH:mm:ss layout.
				startDate = playBack_StartTime.substring(0, 10);
				endDate = playBack_EndTime.substring(0, 10);
				startTime = playBack_StartTime.substring(11, 19);
				endTime = playBack_EndTime.substring(11, 19);

				
				
				// The download date defaults to the start date; only the end-date branch below
				// moves it to the end date.
				downloadeDate = playBack_StartTime.substring(0, 10);

				
				
				// Zero-pads single digits, so hour 9 and minute 5 become "09" and "05" and compare
				// correctly as text.
				if (hour.length() == 1)
					hour = "0" + hour;
				if (min.length() == 1)
					min = "0" + min;

				
				// The window ends at second 59, so picking 10:05 asks for 10:05:00 to 10:05:59.
				int sec = 59;

				
				String nowTime_end = hour + ":" + min + ":00";
				String nowTime_end_final = hour + ":" + min + ":" + String.valueOf(sec);

				String nowDateTime_start = startDate + " " + nowTime_end;
				String nowDateTime_end = startDate + " " + nowTime_end_final;

				String newNowDateTime_start = endDate + " " + nowTime_end;

				
				
				// A range crossing midnight is tried first on the start date, up to 23:59:59, then
				// on the end date from 00:00:00 to the range end; the last fallback accepts the
				// start's own minute.
				if (!startDate.equals(endDate))
				{
					String str1 = playBack_StartTime.substring(0, 19);
					String str2 = startDate + " " + "23:59:59";
					String str3 = endDate + " " + "00:00:00";
					String str4 = playBack_EndTime.substring(0, 19);

					
					if (Util.compareDate(nowDateTime_start, str1) && Util.compareDate(str2, nowDateTime_end))
					{
						downloadsTime = nowTime_end;
						isNowDate = true;
						isRightTime = true;

						
					}
					else
					{
						
						if (Util.compareDate(newNowDateTime_start, str3) && Util.compareDate(str4, newNowDateTime_start))
						{
							downloadsTime = nowTime_end;
							downloadeDate = endDate;
							isNowDate = false;
							isRightTime = true;
							
						}
						else
						{
							
							
							
							
							// Picking the start's own minute starts the download at the exact
							// start second; a range start of 23:58:40 and a pick of 23:58 give
							// 23:58:40.
							if (playBack_StartTime.substring(11, 16).equals(hour + ":" + min) && Util.compareDate(str2, nowDateTime_end))
							{
								downloadsTime = startTime;
								isNowDate = true;
								isRightTime = true;
							}
							else
								Log.d("TAG", "");
						}
					}
				}
				else
				{
					// Same-day range: the minute is accepted when both compareTime checks against
					// start and end pass, or when it equals the start's hour and minute; otherwise
					// the outTime toast is shown and nothing starts.
					if (Util.compareTime(nowTime_end, startTime))
					{
						if (Util.compareTime(endTime, nowTime_end))
						{
							downloadsTime = nowTime_end;
							isRightTime = true;
						}
						else
						{
							if (playBack_StartTime.substring(11, 16).equals(hour + ":" + min))
							{
								downloadsTime = startTime;
								isRightTime = true;
							}
							else
							{
								Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.outTime), Toast.LENGTH_LONG).show();
							}

						}
					}
					else
					{
						if (playBack_StartTime.substring(11, 16).equals(hour + ":" + min))
						{
							downloadsTime = startTime;
							isRightTime = true;
						}
						else
						{
							Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.outTime), Toast.LENGTH_LONG).show();
						}
					}

				}

				
				
				// Chooses the end: normally second 59 of the picked minute, but the range end
				// itself when the picked minute is the end's minute and the first check fails;
				// when neither applies downloadeTime keeps its earlier value.
				if (isRightTime)
				{
					
					if (!startDate.equals(endDate))
					{
						if (isNowDate)
						{
							
							// On the start date of a range crossing midnight the end is checked
							// against 23:59:59 rather than against the range end.
							if (Util.compareTime("23:59:59", nowTime_end_final))
							{
								downloadeTime = nowTime_end_final;

							}
							else
							{
								
								if (playBack_EndTime.substring(11, 16).equals(hour + ":" + min))
									downloadeTime = endTime;
							}
						}
						else
						{
							
							if (Util.compareTime(endTime, nowTime_end_final) || Util.compareTime(endTime, nowTime_end_final))
							{
								downloadeTime = nowTime_end_final;
							}
							else
							{
								
								if (playBack_EndTime.substring(11, 16).equals(hour + ":" + min))
									downloadeTime = endTime;
							}
						}
					}
					else
					{
						
						if (Util.compareTime(endTime, nowTime_end_final))
						{
							downloadeTime = nowTime_end_final;

							
						}
						else
						{
							
							if (playBack_EndTime.substring(11, 16).equals(hour + ":" + min))
								downloadeTime = endTime;
						}
					}

					// Joined as date plus time, e.g. the date followed by " 10:05:00" and "
					// 10:05:59", and read by setDown.
					downloade_StartTime = downloadeDate + " " + downloadsTime;
					downloade_EndTime = downloadeDate + " " + downloadeTime;

					if (downloade_StartTime != null && downloade_EndTime != null)
					{
						
						
						// A window picked by the user is a fresh download, not a relay; only case
						// 200 of the download handler retries with isRelay set.
						isRelay = false;
						setDown();
					}
				}
			}
			catch (Exception ex)
			{

			}

		}
	};

	/**
	 * Given in setDown to GetDKDownloadThread or to GetVideoThread_DKP2P in download mode, and
	 * bound to the main looper like Msg01Handler. Codes: 3 advances the bar, 4 swaps it for a
	 * spinner, 5 and 7 end the download, 6 resets the bar and 200 retries in relay mode.
	 */
	private Handler Msg01HandlerDownload = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{

				case 3:
				{
					if (progressDialog != null)
					{
						String str = (String) msg.obj; 
						
						
						int n = Integer.parseInt(str); 
						// msg.obj is a count of steps as a decimal string; "5" calls
						// incrementProgressBy(1) five times, and a non-numeric string makes
						// parseInt throw.
						for (int i = 0; i < n; i++)
						{
							progressDialog.incrementProgressBy(1);
						}
					}
					break;
				}
				case 4:
				{
					if (progressDialog != null)
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					if (progdialog != null)
					{
						progdialog.dismiss();
						progdialog = null;
					}
					
					
					// The horizontal bar is replaced by a non-cancelable spinner showing the
					// Download02 text; among the later codes only case 7 dismisses it.
					progdialog = new ProgressDialog(VacronViewerPlayBack.this);
					progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progdialog.setCancelable(false);
					progdialog.setMessage(getResources().getText(R.string.Download02).toString());
					progdialog.show();
					break;
				}
				case 5:
				{
					if (downloadDKThread != null)
					{
						
						
						// Stops the download worker: setRunning(false), 300 ms on the UI thread,
						// then interrupt; the field is cleared even when that throws.
						downloadDKThread.setRunning(false);
						try
						{
							Thread.sleep(300);
							downloadDKThread.interrupt();
							downloadDKThread = null;
						}
						catch (Exception ex)
						{
							downloadDKThread = null;
						}
					}
					if (videoThread_DKP2P != null)
					{
						
						
						// The P2P task is told to stop, given 50 ms, then cancelled and dropped;
						// the timer that ran it is left as it is.
						videoThread_DKP2P.SetRunning(false);
						try
						{
							Thread.sleep(50);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						videoThread_DKP2P.cancel();
						videoThread_DKP2P = null;
					}
					if (progressDialog != null)
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					// Shows PlayBackPlayProgressMsg02 and releases the wake lock taken when the
					// download started.
					Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					
					if (mWakeLock.isHeld())
					{
						mWakeLock.release();
					}
					break;
				}
				case 6: 
				{
					if (progressDialog != null)
					{
						// Case 6 puts the bar back to 0 without closing the dialog.
						progressDialog.setProgress(0);
					}
					break;
				}
				case 7:
				{
					// Case 7 carries the text to show: both dialogs close, both download workers
					// stop, the text appears in an alert whose OK clears isRelay, and the wake
					// lock is released.
					String str1 = (String) msg.obj; 
					if (progressDialog != null)
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					if (progdialog != null)
					{
						progdialog.dismiss();
						progdialog = null;
					}
					if (downloadDKThread != null)
					{
						downloadDKThread.setRunning(false);
						try
						{
							Thread.sleep(300);
							downloadDKThread.interrupt();
							downloadDKThread = null;
						}
						catch (Exception ex)
						{
							downloadDKThread = null;
						}
					}
					if (videoThread_DKP2P != null)
					{
						videoThread_DKP2P.SetRunning(false);
						try
						{
							Thread.sleep(50);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						videoThread_DKP2P.cancel();
						videoThread_DKP2P = null;
					}
					new AlertDialog.Builder(VacronViewerPlayBack.this).setCancelable(false).setTitle(getResources().getString(R.string.Alert_Title_Msg)).setMessage(str1).setPositiveButton(getResources().getString(R.string.ok), new AlertDialog.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
							isRelay = false;

						}
					}).show();
					if (mWakeLock.isHeld())
					{
						mWakeLock.release();
					}
					break;
				}
				case 200: 
				{
					
					// Case 200 retries the download in relay mode; isRelay is set after stopVideo,
					// which clears it, and before setDown reads it.
					stopVideo("");
					isRelay = true;
					setDown();
					break;
				}
			}
		}
	};

    /**
     * Builds the screen state from the launch extras: view lookups, range and device fields, grid
     * choice and weights, initial label, control wiring, wake lock and zoom listeners. Playback
     * itself is left to onResume, except that the deviceType "9" push path starts its record list
     * query here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen without a title bar; requestWindowFeature has to run before setContentView
        // or the platform throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playback);

        tvProcessStatus = (TextView) findViewById(R.id.tvProcessStatus);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);

        imageView1 = (ImageView) findViewById(R.id.imageView001);
        ibtnAction = (ImageButton) findViewById(R.id.ibtnAction);
        seekbar = (SeekBar) findViewById(R.id.seekBar1);
        probar = (ProgressBar) findViewById(R.id.progressBar1);
        llplayAction = (LinearLayout) findViewById(R.id.llPlayAction);
        llplayBack03 = (LinearLayout) findViewById(R.id.llPlayBack03);
        RecordListAlarmMsg = (TextView) findViewById(R.id.tvRecordListAlarmMsg);
        ll01 = (LinearLayout) findViewById(R.id.ll01);
        ll02 = (LinearLayout) findViewById(R.id.ll02);
        ll03 = (LinearLayout) findViewById(R.id.ll03);

        ll91 = (LinearLayout) findViewById(R.id.ll91);
        ll81 = (LinearLayout) findViewById(R.id.ll81);

        llW01 = (LinearLayout) findViewById(R.id.llW01);
        llW02 = (LinearLayout) findViewById(R.id.llW02);
        llW03 = (LinearLayout) findViewById(R.id.llW03);
        llW04 = (LinearLayout) findViewById(R.id.llW04);

        llW91 = (LinearLayout) findViewById(R.id.llW91);
        llW92 = (LinearLayout) findViewById(R.id.llW92);
        llW93 = (LinearLayout) findViewById(R.id.llW93);
        llW94 = (LinearLayout) findViewById(R.id.llW94);
        llW81 = (LinearLayout) findViewById(R.id.llW81);
        llW82 = (LinearLayout) findViewById(R.id.llW82);
        llWNine91 = (LinearLayout) findViewById(R.id.llWNine91);
        llWNine92 = (LinearLayout) findViewById(R.id.llWNine92);
        llWNine93 = (LinearLayout) findViewById(R.id.llWNine93);
        llWNine81 = (LinearLayout) findViewById(R.id.llWNine81);
        llWNine82 = (LinearLayout) findViewById(R.id.llWNine82);

        llFourWindow = (LinearLayout) findViewById(R.id.llFourWindow);
        llNineWindow = (LinearLayout) findViewById(R.id.llNineWindow);
        llSixteenWindow = (LinearLayout) findViewById(R.id.llSixteenWindow);

        llWFour01 = (LinearLayout) findViewById(R.id.llWFour01);
        llWFour02 = (LinearLayout) findViewById(R.id.llWFour02);

        iv01 = (ImageView) findViewById(R.id.iv01);
        iv02 = (ImageView) findViewById(R.id.iv02);
        iv03 = (ImageView) findViewById(R.id.iv03);
        iv04 = (ImageView) findViewById(R.id.iv04);

        iv21 = (ImageView) findViewById(R.id.iv21);
        iv22 = (ImageView) findViewById(R.id.iv22);
        iv23 = (ImageView) findViewById(R.id.iv23);
        iv24 = (ImageView) findViewById(R.id.iv24);

        iv25 = (ImageView) findViewById(R.id.iv25);
        iv26 = (ImageView) findViewById(R.id.iv26);
        iv27 = (ImageView) findViewById(R.id.iv27);
        iv28 = (ImageView) findViewById(R.id.iv28);
        iv29 = (ImageView) findViewById(R.id.iv29);

        // Each cell has a container, a ScrollView and a HorizontalScrollView found by the same
        // suffix; setScrollView resizes the container and ViewZoomPB receives the two scroll
        // views.
        llscrollView4_1 = (LinearLayout) findViewById(R.id.llscrollView4_1);
        scrollView4_1 = (android.widget.ScrollView) findViewById(R.id.scrollView4_1);
        hScrollView4_1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_1);
        llscrollView4_2 = (LinearLayout) findViewById(R.id.llscrollView4_2);
        scrollView4_2 = (android.widget.ScrollView) findViewById(R.id.scrollView4_2);
        hScrollView4_2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_2);
        llscrollView4_3 = (LinearLayout) findViewById(R.id.llscrollView4_3);
        scrollView4_3 = (android.widget.ScrollView) findViewById(R.id.scrollView4_3);
        hScrollView4_3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_3);
        llscrollView4_4 = (LinearLayout) findViewById(R.id.llscrollView4_4);
        scrollView4_4 = (android.widget.ScrollView) findViewById(R.id.scrollView4_4);
        hScrollView4_4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4_4);

        llscrollView9_1 = (LinearLayout) findViewById(R.id.llscrollView9_1);
        scrollView9_1 = (android.widget.ScrollView) findViewById(R.id.scrollView9_1);
        hScrollView9_1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_1);
        llscrollView9_2 = (LinearLayout) findViewById(R.id.llscrollView9_2);
        scrollView9_2 = (android.widget.ScrollView) findViewById(R.id.scrollView9_2);
        hScrollView9_2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_2);
        llscrollView9_3 = (LinearLayout) findViewById(R.id.llscrollView9_3);
        scrollView9_3 = (android.widget.ScrollView) findViewById(R.id.scrollView9_3);
        hScrollView9_3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_3);
        llscrollView9_4 = (LinearLayout) findViewById(R.id.llscrollView9_4);
        scrollView9_4 = (android.widget.ScrollView) findViewById(R.id.scrollView9_4);
        hScrollView9_4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_4);
        llscrollView9_5 = (LinearLayout) findViewById(R.id.llscrollView9_5);
        scrollView9_5 = (android.widget.ScrollView) findViewById(R.id.scrollView9_5);
        hScrollView9_5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_5);
        llscrollView9_6 = (LinearLayout) findViewById(R.id.llscrollView9_6);
        scrollView9_6 = (android.widget.ScrollView) findViewById(R.id.scrollView9_6);
        hScrollView9_6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_6);
        llscrollView9_7 = (LinearLayout) findViewById(R.id.llscrollView9_7);
        scrollView9_7 = (android.widget.ScrollView) findViewById(R.id.scrollView9_7);
        hScrollView9_7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_7);
        llscrollView9_8 = (LinearLayout) findViewById(R.id.llscrollView9_8);
        scrollView9_8 = (android.widget.ScrollView) findViewById(R.id.scrollView9_8);
        hScrollView9_8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_8);
        llscrollView9_9 = (LinearLayout) findViewById(R.id.llscrollView9_9);
        scrollView9_9 = (android.widget.ScrollView) findViewById(R.id.scrollView9_9);
        hScrollView9_9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9_9);

        llscrollViewSV = (LinearLayout) findViewById(R.id.llscrollViewSV);
        scrollViewSV = (android.widget.ScrollView) findViewById(R.id.scrollViewSV);
        hScrollViewSV = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewSV);

        llWSixteenTop = (LinearLayout) findViewById(R.id.llWSixteenTop);
        llWSixteenBom = (LinearLayout) findViewById(R.id.llWSixteenBom);
        llWSixteen161 = (LinearLayout) findViewById(R.id.llWSixteen161);
        llWSixteen162 = (LinearLayout) findViewById(R.id.llWSixteen162);
        llWSixteen163 = (LinearLayout) findViewById(R.id.llWSixteen163);
        llWSixteen164 = (LinearLayout) findViewById(R.id.llWSixteen164);

        iv16_1 = (ImageView) findViewById(R.id.iv16_1);
        iv16_2 = (ImageView) findViewById(R.id.iv16_2);
        iv16_3 = (ImageView) findViewById(R.id.iv16_3);
        iv16_4 = (ImageView) findViewById(R.id.iv16_4);

        iv16_5 = (ImageView) findViewById(R.id.iv16_5);
        iv16_6 = (ImageView) findViewById(R.id.iv16_6);
        iv16_7 = (ImageView) findViewById(R.id.iv16_7);
        iv16_8 = (ImageView) findViewById(R.id.iv16_8);

        iv16_9 = (ImageView) findViewById(R.id.iv16_9);
        iv16_10 = (ImageView) findViewById(R.id.iv16_10);
        iv16_11 = (ImageView) findViewById(R.id.iv16_11);
        iv16_12 = (ImageView) findViewById(R.id.iv16_12);

        iv16_13 = (ImageView) findViewById(R.id.iv16_13);
        iv16_14 = (ImageView) findViewById(R.id.iv16_14);
        iv16_15 = (ImageView) findViewById(R.id.iv16_15);
        iv16_16 = (ImageView) findViewById(R.id.iv16_16);

        llscrollView16_1 = (LinearLayout) findViewById(R.id.llscrollView16_1);
        scrollView1 = (android.widget.ScrollView) findViewById(R.id.scrollView1);
        hScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        llscrollView16_2 = (LinearLayout) findViewById(R.id.llscrollView16_2);
        scrollView2 = (android.widget.ScrollView) findViewById(R.id.scrollView2);
        hScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        llscrollView16_3 = (LinearLayout) findViewById(R.id.llscrollView16_3);
        scrollView3 = (android.widget.ScrollView) findViewById(R.id.scrollView3);
        hScrollView3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);
        llscrollView16_4 = (LinearLayout) findViewById(R.id.llscrollView16_4);
        scrollView4 = (android.widget.ScrollView) findViewById(R.id.scrollView4);
        hScrollView4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4);
        llscrollView16_5 = (LinearLayout) findViewById(R.id.llscrollView16_5);
        scrollView5 = (android.widget.ScrollView) findViewById(R.id.scrollView5);
        hScrollView5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView5);
        llscrollView16_6 = (LinearLayout) findViewById(R.id.llscrollView16_6);
        scrollView6 = (android.widget.ScrollView) findViewById(R.id.scrollView6);
        hScrollView6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView6);
        llscrollView16_7 = (LinearLayout) findViewById(R.id.llscrollView16_7);
        scrollView7 = (android.widget.ScrollView) findViewById(R.id.scrollView7);
        hScrollView7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView7);
        llscrollView16_8 = (LinearLayout) findViewById(R.id.llscrollView16_8);
        scrollView8 = (android.widget.ScrollView) findViewById(R.id.scrollView8);
        hScrollView8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView8);
        llscrollView16_9 = (LinearLayout) findViewById(R.id.llscrollView16_9);
        scrollView9 = (android.widget.ScrollView) findViewById(R.id.scrollView9);
        hScrollView9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9);
        llscrollView16_10 = (LinearLayout) findViewById(R.id.llscrollView16_10);
        scrollView10 = (android.widget.ScrollView) findViewById(R.id.scrollView10);
        hScrollView10 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView10);
        llscrollView16_11 = (LinearLayout) findViewById(R.id.llscrollView16_11);
        scrollView11 = (android.widget.ScrollView) findViewById(R.id.scrollView11);
        hScrollView11 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView11);
        llscrollView16_12 = (LinearLayout) findViewById(R.id.llscrollView16_12);
        scrollView12 = (android.widget.ScrollView) findViewById(R.id.scrollView12);
        hScrollView12 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView12);
        llscrollView16_13 = (LinearLayout) findViewById(R.id.llscrollView16_13);
        scrollView13 = (android.widget.ScrollView) findViewById(R.id.scrollView13);
        hScrollView13 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView13);
        llscrollView16_14 = (LinearLayout) findViewById(R.id.llscrollView16_14);
        scrollView14 = (android.widget.ScrollView) findViewById(R.id.scrollView14);
        hScrollView14 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView14);
        llscrollView16_15 = (LinearLayout) findViewById(R.id.llscrollView16_15);
        scrollView15 = (android.widget.ScrollView) findViewById(R.id.scrollView15);
        hScrollView15 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView15);
        llscrollView16_16 = (LinearLayout) findViewById(R.id.llscrollView16_16);
        scrollView16 = (android.widget.ScrollView) findViewById(R.id.scrollView16);
        hScrollView16 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView16);

        iBtndownload = (ImageButton) findViewById(R.id.ibtnDown);

        ll11 = (LinearLayout) findViewById(R.id.ll11);
        ll12 = (LinearLayout) findViewById(R.id.ll12);
        ll13 = (LinearLayout) findViewById(R.id.ll13);

        llscrollView = (LinearLayout) findViewById(R.id.llscrollView);
        scrollView = (android.widget.ScrollView) findViewById(R.id.scrollView);
        hScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        // Extras are read with getSerializable and cast to String; optional keys are wrapped in
        // try blocks with defaults, required keys such as Channel and deviceType are not.
        bundle = this.getIntent().getExtras();
        try {
            isPush = (String) bundle.getSerializable("ISPUSH");
        } catch (Exception e) {
        }

        try {
            // Anything other than "Y" in any case, including a missing key, becomes "N".
            remotePlayBack = (String) bundle.getSerializable("remotePlayBack");
            if (remotePlayBack == null
                    || !remotePlayBack.equalsIgnoreCase("Y")) {
                remotePlayBack = "N";
            }
        } catch (Exception e) {
            remotePlayBack = "N";
        }

        playBack_Channel = (String) bundle.getSerializable("Channel");
        playBack_StartTime = (String) bundle.getSerializable("StartDatTime");
        playBack_EndTime = (String) bundle.getSerializable("EndDatTime");
        playBack_IPAddress = (String) bundle.getSerializable("IPAddress");
        Stream_Port = (String) bundle.getSerializable("Stream_Port");
        Account = (String) bundle.getSerializable("Account");
        Password = (String) bundle.getSerializable("Password");
        deviceName = (String) bundle.getSerializable("deviceName");
        deviceType = (String) bundle.getSerializable("deviceType");
        try {
            Stream_Port2 = (String) bundle.getSerializable("Stream_Port2");
        } catch (Exception e) {
            Stream_Port2 = "0";
        }
        sUID = (String) bundle.getSerializable("UID");
        String sIsP2P = (String) bundle.getSerializable("ISP2P");
        try {
            // A missing key yields null, equalsIgnoreCase on it throws, and the catch turns the
            // flag into "N".
            IsFourWindow = (String) bundle.getSerializable("IsFourWindow");

            if (IsFourWindow.equalsIgnoreCase("Y")) {
                FourWindowStart = (String) bundle
                        .getSerializable("FourWindowStart");
                FourWindowEnd = (String) bundle
                        .getSerializable("FourWindowEnd");
                FourWindowBaseChannel = (String) bundle
                        .getSerializable("FourWindowBaseChannel");
            }

        } catch (Exception e) {
            IsFourWindow = "N";
            IsSixteenWindow = "N";
        }

        try {
            IsNineWindow = (String) bundle.getSerializable("IsNineWindow");
            if (IsNineWindow.equalsIgnoreCase("Y")) {
                NineWindowStart = (String) bundle
                        .getSerializable("NineWindowStart");
                NineWindowEnd = (String) bundle
                        .getSerializable("NineWindowEnd");
                NineWindowBaseChannel = (String) bundle
                        .getSerializable("NineWindowBaseChannel");
            }

        } catch (Exception e) {
            IsNineWindow = "N";
            IsSixteenWindow = "N";
        }

        try {
            IsSixteenWindow = (String) bundle
                    .getSerializable("IsSixteenWindow");
            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                SixteenWindowStart = (String) bundle
                        .getSerializable("SixteenWindowStart");
                SixteenWindowEnd = (String) bundle
                        .getSerializable("SixteenWindowEnd");
                SixteenWindowBaseChannel = (String) bundle
                        .getSerializable("SixteenWindowBaseChannel");
            }

        } catch (Exception e) {
            // A failure here clears all three flags, overriding four and nine values read above.
            IsSixteenWindow = "N";
            IsNineWindow = "N";
            IsFourWindow = "N";

        }

        try {
            isAudio = (String) bundle.getSerializable("ISAUDIO");
            if (isAudio == null)
                isAudio = "N";
        } catch (Exception e) {
            isAudio = "N";
        }

        // "13" ranges are converted with Util.DateToDateDK and the download button is made
        // visible; this is the only place here that changes its visibility.
        if (deviceType.equals("13")) {
            playBack_StartTime = Util.DateToDateDK(playBack_StartTime);
            playBack_EndTime = Util.DateToDateDK(playBack_EndTime);
            iBtndownload.setVisibility(View.VISIBLE);
        }

        if (deviceType.equals("6")) {
            selectVehicleID = (String) bundle.getSerializable("VehicleID");
            VehicleType = (String) bundle.getSerializable("VEHICLETYPE");
            if (VehicleType.equals("1")) {
                // ArrayList.clone copies the list but not the byte arrays, so both lists share the
                // same entries.
                OrgplayBackDataList3GNVR = (ArrayList) bundle
                        .getSerializable("DATALIST");
                playBackDataList3GNVR = (ArrayList) OrgplayBackDataList3GNVR
                        .clone();
                if (playBackDataList3GNVR.size() > 0) {
                    start3GNVRData = playBackDataList3GNVR.get(0);
                    end3GNVRData = playBackDataList3GNVR
                            .get(playBackDataList3GNVR.size() - 1);
                }
            }
        }
        if (deviceType.equals("16")) {
            selectVehicleID = (String) bundle.getSerializable("VehicleID");
            Log.i("TAG", "A001 selectVehicleID:" + selectVehicleID);
        }

        if (deviceType.equals("9")) {
            try {
                isIPCAMPush = (String) bundle.getSerializable("IPCAMPUSH");
                if (isIPCAMPush == null)
                    isIPCAMPush = "";
            } catch (Exception e) {
                isIPCAMPush = "";
            }

            Log.i("TAG", "deviceType:" + deviceType + ",isIPCAMPush:" + isIPCAMPush);
            // Push path for deviceType "9": the status shows action 1 while a record list is
            // fetched for the range.
            if (isIPCAMPush.equals("Y")) {
                tvProcessStatus.setText(getResources().getString(
                        R.string.PlayBackAction1));
                playBack_StartTime = (String) bundle.getSerializable("StartDatTime");
                playBack_EndTime = (String) bundle.getSerializable("EndDatTime");

                // The range is rebuilt with "+" at index 10 before going to
                // GetIPCamRecordListThread; its reply arrives as Msg01Handler case 9, which then
                // starts playback.
                playBack_StartTime = playBack_StartTime.substring(0, 10)  + "+" + playBack_StartTime.substring(11, 19);
                playBack_EndTime = playBack_EndTime.substring(0, 10) + "+" + playBack_EndTime.substring(11, 19);
                new GetIPCamRecordListThread(playBack_IPAddress, Stream_Port,
                        Account, Password, playBack_StartTime, playBack_EndTime,
                        Msg01Handler).start();
            } else {
                // Non-push path: the UTC range, TZ offset and ID come straight from the extras.
                UTC_Start = (String) bundle.getSerializable("START_UTC");
                UTC_End = (String) bundle.getSerializable("END_UTC");
                TZ = (String) bundle.getSerializable("TIMEZONE");
                ID = (String) bundle.getSerializable("ID");
                playBack_StartTime = UTC_Start;
                playBack_EndTime = UTC_End;
            }
        }

        // Only "Y" in any case turns P2P on; null or anything else leaves it off.
        if (sIsP2P != null && sIsP2P.equalsIgnoreCase("Y")) {
            bIsP2P = true;
        } else {
            bIsP2P = false;
        }

        if (sUID == null)
            sUID = "";

        try {
            recordType = (String) bundle.getSerializable("recordType");
            if (recordType == null || recordType.equals(""))
                recordType = "AMRH";
        } catch (Exception e) {
            if (recordType == null || recordType.equals(""))
                recordType = "AMRH";
        }

        try {
            playType = (String) bundle.getSerializable("PlayType");
            if (playType == null || playType.equals(""))
                playType = "Start";
        } catch (Exception e) {
            if (playType == null || playType.equals(""))
                playType = "Start";
        }

        // A single picture checks whether hardware decoding can be used; any grid uses ImageViews
        // and weights its own container.
        if (IsFourWindow.equalsIgnoreCase("N")
                && IsNineWindow.equalsIgnoreCase("N")
                && IsSixteenWindow.equalsIgnoreCase("N")) {
            checkOSCanHWDecode(); // Check that OS supports hardware decode
        } else {
            canHWDecode = false;

            // p1 fills its parent with weight 1.2 and p0 collapses to 0 by 0 with weight 0; giving
            // one container p1 and the others p0 shows exactly that container.
            android.widget.LinearLayout.LayoutParams p1 = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            android.widget.LinearLayout.LayoutParams p0 = new android.widget.LinearLayout.LayoutParams(
                    0, 0);

            p1.weight = (float) 1.2;
            p0.weight = (float) 0;

            if (canHWDecode) {
                if (IsFourWindow.equalsIgnoreCase("Y")) {
                    // SurfaceView holder
                    mSurfaceView2 = (SurfaceView) findViewById(R.id.surfaceView2);
                    mSurfaceView2.getHolder().addCallback(
                            new SurfaceHolder.Callback() {

                                public void surfaceChanged(SurfaceHolder holder,
                                                           int format, int width, int height) {
                                }

                                public void surfaceCreated(SurfaceHolder holder) {
                                }

                                public void surfaceDestroyed(SurfaceHolder holder) {
                                }
                            });
                    mSurfaceView3 = (SurfaceView) findViewById(R.id.surfaceView3);
                    mSurfaceView4 = (SurfaceView) findViewById(R.id.surfaceView4);
                    mSurfaceView5 = (SurfaceView) findViewById(R.id.surfaceView5);
                    llSixteenWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p0);
                    llFourWindow.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                    ll91.setLayoutParams(p1);
                }
                if (IsNineWindow.equalsIgnoreCase("Y")) {
                    // SurfaceView holder
                    mSurfaceView21 = (SurfaceView) findViewById(R.id.surfaceView21);
                    mSurfaceView21.getHolder().addCallback(
                            new SurfaceHolder.Callback() {

                                public void surfaceChanged(SurfaceHolder holder,
                                                           int format, int width, int height) {
                                }

                                public void surfaceCreated(SurfaceHolder holder) {
                                }

                                public void surfaceDestroyed(SurfaceHolder holder) {
                                }
                            });
                    mSurfaceView22 = (SurfaceView) findViewById(R.id.surfaceView22);
                    mSurfaceView23 = (SurfaceView) findViewById(R.id.surfaceView23);
                    mSurfaceView25 = (SurfaceView) findViewById(R.id.surfaceView25);
                    mSurfaceView26 = (SurfaceView) findViewById(R.id.surfaceView26);
                    mSurfaceView27 = (SurfaceView) findViewById(R.id.surfaceView27);
                    mSurfaceView28 = (SurfaceView) findViewById(R.id.surfaceView28);
                    mSurfaceView29 = (SurfaceView) findViewById(R.id.surfaceView29);
                    llSixteenWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p0);
                    llFourWindow.setLayoutParams(p0);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p1);
                }

            } else {
                // ImageView grids: only the container of the chosen grid keeps weight, and the
                // ll91/ll81 holders collapse.
                if (IsFourWindow.equalsIgnoreCase("Y")) {
                    llFourWindow.setLayoutParams(p1);
                    llNineWindow.setLayoutParams(p0);
                    llSixteenWindow.setLayoutParams(p0);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                }

                if (IsNineWindow.equalsIgnoreCase("Y")) {
                    llFourWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p1);
                    llSixteenWindow.setLayoutParams(p0);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                }

                if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                    llFourWindow.setLayoutParams(p0);
                    llNineWindow.setLayoutParams(p0);
                    llSixteenWindow.setLayoutParams(p1);
                    ll91.setLayoutParams(p0);
                    ll81.setLayoutParams(p0);
                }
            }

            // The first cell of the chosen grid starts selected, using ids 1, 21 and 161 as
            // setCurrImageView expects.
            if (IsFourWindow.equalsIgnoreCase("Y")) {
                currImageView = iv01;
                setCurrImageView(1);
            }

            if (IsNineWindow.equalsIgnoreCase("Y")) {
                currImageView = iv21;
                setCurrImageView(21);
            }

            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                currImageView = iv16_1;
                setCurrImageView(161);
            }

            // Click handlers are attached to the cells of all three grids, whatever grid is shown.
            setFourImageViewOnClick();
            setNineImageViewOnClick();
            setSixteenImageViewOnClick();
        }

        // Passes TIME with a device key to Util.updateIsReadField: the UID and "-1" for P2P, else
        // address and port; any exception, such as a missing TIME, is ignored.
        try {
            String sTime = (String) bundle.getSerializable("TIME");
            if (bIsP2P) {
                Util.updateIsReadField(this, sUID, sTime, playBack_Channel,
                        "-1", selectVehicleID);
            } else {
                Util.updateIsReadField(this, playBack_IPAddress, sTime,
                        playBack_Channel, Stream_Port, selectVehicleID);
            }
        } catch (Exception e) {
        }

        // Initial label: deviceType "9" without push shows the UTC range shifted by TZ, the push
        // path waits for case 9, and other types show the range as stored.
        if (deviceType.equals("9")) {
            if (!isIPCAMPush.equals("Y")) {
                SimpleDateFormat sdf = new SimpleDateFormat();
                sdf.applyPattern("yyyy-MM-dd HH:mm:ss");

                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                try {
                    // Shift the UTC start and end times by the device's time zone offset in minutes
                    Calendar c1 = Calendar.getInstance();
                    Date d1 = sdf.parse(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19));
                    c1.setTimeInMillis(d1.getTime());
                    c1.add(Calendar.MINUTE, Integer.valueOf(TZ));
                    String sStartTime = sdf.format(c1.getTime());
                    Calendar c2 = Calendar.getInstance();
                    Date d2 = sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19));
                    c2.setTimeInMillis(d2.getTime());
                    c2.add(Calendar.MINUTE, Integer.valueOf(TZ));
                    setTotalTime(sStartTime,
                            sdf.format(c2.getTime()));
                } catch (Exception e) {

                }
            }
        } else {
            setTotalTime(playBack_StartTime, playBack_EndTime);
        }

        // The screen opens in the running state because onResume starts playback straight away.
        btnStatus = "P";
        ibtnAction.setImageDrawable(getResources().getDrawable(
                R.drawable.playback_stop));

        buttonSetting();

        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");
        // remotePlayBack picks the seek bar or the progress bar; without it the time label and
        // record message are hidden as well.
        if (remotePlayBack.equals("Y")) {
            seekbar.setVisibility(View.VISIBLE);
            probar.setVisibility(View.GONE);
        } else {
            seekbar.setVisibility(View.GONE);
            probar.setVisibility(View.VISIBLE);
            tvTotalTime.setVisibility(View.GONE);
            RecordListAlarmMsg.setVisibility(View.GONE);
        }

        // Every cell gets a ViewZoomPB touch listener bound to its own scroll views, whichever
        // grid is shown.
        iv01.setOnTouchListener(new ViewZoomPB(this, iv01, scrollView4_1,
                hScrollView4_1));
        iv02.setOnTouchListener(new ViewZoomPB(this, iv02, scrollView4_2,
                hScrollView4_2));
        iv03.setOnTouchListener(new ViewZoomPB(this, iv03, scrollView4_3,
                hScrollView4_3));
        iv04.setOnTouchListener(new ViewZoomPB(this, iv04, scrollView4_4,
                hScrollView4_4));

        iv21.setOnTouchListener(new ViewZoomPB(this, iv21, scrollView9_1,
                hScrollView9_1));
        iv22.setOnTouchListener(new ViewZoomPB(this, iv22, scrollView9_2,
                hScrollView9_2));
        iv23.setOnTouchListener(new ViewZoomPB(this, iv23, scrollView9_3,
                hScrollView9_3));
        iv24.setOnTouchListener(new ViewZoomPB(this, iv24, scrollView9_4,
                hScrollView9_4));
        iv25.setOnTouchListener(new ViewZoomPB(this, iv25, scrollView9_5,
                hScrollView9_5));
        iv26.setOnTouchListener(new ViewZoomPB(this, iv26, scrollView9_6,
                hScrollView9_6));
        iv27.setOnTouchListener(new ViewZoomPB(this, iv27, scrollView9_7,
                hScrollView9_7));
        iv28.setOnTouchListener(new ViewZoomPB(this, iv28, scrollView9_8,
                hScrollView9_8));
        iv29.setOnTouchListener(new ViewZoomPB(this, iv29, scrollView9_9,
                hScrollView9_9));

        iv16_1.setOnTouchListener(new ViewZoomPB(this, iv16_1, scrollView1,
                hScrollView1));
        iv16_2.setOnTouchListener(new ViewZoomPB(this, iv16_2, scrollView2,
                hScrollView2));
        iv16_3.setOnTouchListener(new ViewZoomPB(this, iv16_3, scrollView3,
                hScrollView3));
        iv16_4.setOnTouchListener(new ViewZoomPB(this, iv16_4, scrollView4,
                hScrollView4));

        iv16_5.setOnTouchListener(new ViewZoomPB(this, iv16_5, scrollView5,
                hScrollView5));
        iv16_6.setOnTouchListener(new ViewZoomPB(this, iv16_6, scrollView6,
                hScrollView6));
        iv16_7.setOnTouchListener(new ViewZoomPB(this, iv16_7, scrollView7,
                hScrollView7));
        iv16_8.setOnTouchListener(new ViewZoomPB(this, iv16_8, scrollView8,
                hScrollView8));

        iv16_9.setOnTouchListener(new ViewZoomPB(this, iv16_9, scrollView9,
                hScrollView9));
        iv16_10.setOnTouchListener(new ViewZoomPB(this, iv16_10, scrollView10,
                hScrollView10));
        iv16_11.setOnTouchListener(new ViewZoomPB(this, iv16_11, scrollView11,
                hScrollView11));
        iv16_12.setOnTouchListener(new ViewZoomPB(this, iv16_12, scrollView12,
                hScrollView12));

        iv16_13.setOnTouchListener(new ViewZoomPB(this, iv16_13, scrollView13,
                hScrollView13));
        iv16_14.setOnTouchListener(new ViewZoomPB(this, iv16_14, scrollView14,
                hScrollView14));
        iv16_15.setOnTouchListener(new ViewZoomPB(this, iv16_15, scrollView15,
                hScrollView15));
        iv16_16.setOnTouchListener(new ViewZoomPB(this, iv16_16, scrollView16,
                hScrollView16));

        if (currImageView != null) {
            ViewTreeObserver vtToSWNormal = currImageView
                    .getViewTreeObserver();
            // Runs after layout, when cell sizes are known: the selected cell's size times the
            // grid side gives the full area, so a 360 by 240 cell in the four grid gives 720 by
            // 480. The grid's normal layout is reapplied with those numbers and the listener
            // removes itself so it runs once.
            vtToSWNormal.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                public void onGlobalLayout() {
                    viewLayoutHeight = currImageView.getHeight();
                    viewLayoutWidth = currImageView.getWidth();

                    if (IsFourWindow.equalsIgnoreCase("Y")) {
                        viewLayoutHeight = viewLayoutHeight * 2;
                        viewLayoutWidth = viewLayoutWidth * 2;
                        singleTofourWindowNormal();
                    }

                    if (IsNineWindow.equalsIgnoreCase("Y")) {
                        viewLayoutHeight = viewLayoutHeight * 3;
                        viewLayoutWidth = viewLayoutWidth * 3;
                        singleTonineWindowNormal();
                    }

                    if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                        viewLayoutHeight = viewLayoutHeight * 4;
                        viewLayoutWidth = viewLayoutWidth * 4;
                        singleToSixteeneWindowNormal();
                    }

                    Log.d("TAG20230912", "onGlobalLayout");
                    currImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    
	/**
	 * Sets the Util live state, takes the wake lock, reapplies the orientation layout and starts
	 * playback, which onPause stopped.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Sets the Util run flag and clears its channel and UID state; onPause clears the flag and
		// that state again.
		Util.bLiveIsRunningForTUTK = true;
		Util.initTUTK_Run_Channel();
		Util.clear_p2pDynamic_UID();
		if(!mWakeLock.isHeld()){
			mWakeLock.acquire();
		}
		setConfigurationChanged();
		// Without an address or start time nothing can play, so workers are stopped and the button
		// shows play; btnStatus keeps its value.
		if(playBack_IPAddress == null || playBack_IPAddress.equals("") 
				|| playBack_StartTime == null || playBack_StartTime.equals("")){
			stopVideo("");
			ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
		}else{
			// Plays unless this is the deviceType "9" push path, whose playback waits for the
			// record list in case 9.
			if(!deviceType.equals("9") || 
					!isIPCAMPush.equals("Y")){
				playBack();
			}
			ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
		}
		
	}
		
    /**
     * Maps "1" to "4" to PlayBackAction1 to 4 and "5" to Status_authorityInadequate; null and
     * other codes leave the text unchanged.
     */
    public void setProcessStatus(String txtStatus){
    	if(txtStatus != null){
    		if(txtStatus.equals("1")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction1));
    		}else if(txtStatus.equals("2")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction2));
    		}else if(txtStatus.equals("3")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction3));
    		}else if(txtStatus.equals("4")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction4));
    		}else if(txtStatus.equals("5")){
    			tvProcessStatus.setText(getResources().getString(R.string.Status_authorityInadequate));
    		}
    	}
    }
    
    /**
     * Stores the position a worker last reported; the play button and seek bar resume from it.
     */
    public void setcurrPlayTime(String seekbarProgress){
    	currPlayTime = seekbarProgress;
    }
    
    /**
     * Drops the first 11 characters of each value, so date plus 10:00:00 and date plus 11:00:00
     * give "10:00:00/11:00:00"; a value shorter than 11 characters only logs and leaves the label
     * as it was.
     */
    public void setTotalTime(String startTime, String EndTime){
    	try{
    		String totalTime = startTime.substring(11,startTime.length()) + "/"
    							+ EndTime.substring(11,EndTime.length());
    		tvTotalTime.setText(totalTime);
    	}catch(Exception e){
    		Log.e("TAG", "VacronViewerPlayBack B01:" + e.getMessage());
    	}
    }

	/**
	 * Stops all workers and decoders, shows the play icon, clears the Util live state and releases
	 * the wake lock before the superclass call.
	 */
	@Override
	protected void onPause() {

    		stopVideo("");
 
		ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
		btnStatus = "S";

        Util.bLiveIsRunningForTUTK = false;
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Util.clear_p2pDynamic_UID();
        if(mWakeLock.isHeld()){
	    	mWakeLock.release();
        }
    	super.onPause();
	}
	
	/**
	 * Stops every worker that exists and, with hardware decoding, releases every decoder, leaving
	 * each field null so the next playBack builds fresh ones. All steps share one try, so an
	 * exception part way skips the remaining steps. IPAddress is only forwarded to
	 * m_videoThread.setRunning; the seek bar passes "Y", the other callers an empty string.
	 */
	private void stopVideo(String IPAddress){
                 try {

                      
                // The download worker gets 500 ms after setRunning(false) before it is
                // interrupted.
                if (downloadDKThread != null) {
                    downloadDKThread.setRunning(false);
                    try {
                        Thread.sleep(500);
                        downloadDKThread.interrupt();
                        downloadDKThread = null;
                    } catch (Exception e) {
                    }
                }
                
                
                // Single workers each get setRunning(false), a 20 ms pause, interrupt, and then
                // lose their reference.
                if (m_DKvideoThread != null) {

                m_DKvideoThread.setRunning(false);
                
                Thread.sleep(20);
		m_DKvideoThread.interrupt();
		m_DKvideoThread = null;
		
		}
		
		if(m_videoThread != null){
			m_videoThread.setRunning(false,IPAddress);
			
        	Thread.sleep(20);
    		m_videoThread.interrupt();
    		m_videoThread = null;
		}
		
		if(m_NVRvideoThread != null){
			m_NVRvideoThread.setRunning(false);
			
        	Thread.sleep(20);
    		m_NVRvideoThread.interrupt();
    		m_NVRvideoThread = null;
		}
		
		// Stopping either vehicle worker also clears is3GPlayBack, which getPlayBackFlag reports.
		if(m_3GvideoThread != null){
			m_3GvideoThread.setRunning(false);
			is3GPlayBack = false;
        	Thread.sleep(20);
    		m_3GvideoThread.interrupt();
    		m_3GvideoThread = null;
		}
		
		if(mWINNVRvideoThread !=null){
			mWINNVRvideoThread.setRunning(false);
			is3GPlayBack = false;
        	Thread.sleep(20);
    		mWINNVRvideoThread.interrupt();
    		mWINNVRvideoThread = null;
		}
		if(m_GKvideoThread !=null){
                    m_GKvideoThread.setRunning(false);
                    Thread.sleep(20);
                    m_GKvideoThread.interrupt();
                    m_GKvideoThread = null;
		}
		if(m_IPCamvideoThread !=null){
                    m_IPCamvideoThread.setRunning(false);
                    Thread.sleep(20);
                    m_IPCamvideoThread.interrupt();
                    m_IPCamvideoThread = null;
		}
		
		// Grid threads are only told to stop and dropped, with no pause or interrupt.
		for(int i=0; i< 4;i++){
			if(m_NVRvideoThreadFourWindow[i] != null){
				try{
					m_NVRvideoThreadFourWindow[i].setRunning(false);
					m_NVRvideoThreadFourWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
		
		for(int i=0; i< 9;i++){
			if(m_NVRvideoThreadNineWindow[i] != null){
				try{
					m_NVRvideoThreadNineWindow[i].setRunning(false);
					m_NVRvideoThreadNineWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
		
                for(int i=0; i< 16;i++){
			if(m_NVRvideoThreadSixteenWindow[i] != null){
				try{
					m_NVRvideoThreadSixteenWindow[i].setRunning(false);
					m_NVRvideoThreadSixteenWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
            
		for(int i=0; i< 4;i++){
			if(m_DKvideoThreadFourWindow[i] != null){
				try{
					m_DKvideoThreadFourWindow[i].setRunning(false);
					m_DKvideoThreadFourWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
            for(int i=0; i< 9;i++){
			if(m_DKvideoThreadNineWindow[i] != null){
				try{
					m_DKvideoThreadNineWindow[i].setRunning(false);
					m_DKvideoThreadNineWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
		
                for(int i=0; i< 16;i++){
			if(m_DKvideoThreadSixteenWindow[i] != null){
				try{
					m_DKvideoThreadSixteenWindow[i].setRunning(false);
					m_DKvideoThreadSixteenWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
            

                // Relay mode ends with every stop; callers that want relay set it again
                // afterwards.
                isRelay = false;
                if (videoThread_DKP2P != null) {
                    videoThread_DKP2P.SetRunning(false);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    videoThread_DKP2P.cancel();
                    videoThread_DKP2P = null;
                }

                // The timer is cancelled only when no P2P task remains, which holds once the block
                // above has run.
                if (m_videoTimer1 != null && videoThread_DKP2P == null) {

                    m_videoTimer1.cancel();
                    m_videoTimer1 = null;
                }
                // Decoders are released only with hardware decoding on; each is set to null so
                // playBack and case 6 create it again.
                if(canHWDecode){
                    if(mDecoder != null){
                        mDecoder.release();
                        mDecoder = null;
                    }
                    
                    if(mDecoder1 != null){
                        mDecoder1.release();
                        mDecoder1 = null;
                    }
                    
                    if(mDecoder2 != null){
                        mDecoder2.release();
                        mDecoder2 = null;
                    }
                    
                    if(mDecoder3 != null){
                        mDecoder3.release();
                        mDecoder3 = null;
                    }
                    
                    if(mDecoder4 != null){
                        mDecoder4.release();
                        mDecoder4 = null;
                    }
                    
                    if(mDecoder5 != null){
                        mDecoder5.release();
                        mDecoder5 = null;
                    }
                    
                     if(mDecoder6 != null){
                        mDecoder6.release();
                        mDecoder6 = null;
                    }
                    
                     if(mDecoder7 != null){
                        mDecoder7.release();
                        mDecoder7 = null;
                    }
                    
                     if(mDecoder8 != null){
                        mDecoder8.release();
                        mDecoder8 = null;
                    }
                    
                      if(mDecoder9 != null){
                        mDecoder9.release();
                        mDecoder9 = null;
                    }
                    
                }
                } catch (Exception e) {

                    }
	}
	
	
	/**
	 * Puts a decoded frame into the view for cell Num, counted from 0, of the active grid, or into
	 * imageView1 without a grid. The update is posted with runOnUiThread, so worker threads may
	 * call this; a Num outside the grid's range is ignored.
	 */
	public void refreshImage(final Bitmap bitmap,boolean isIPCAM,final int Num){
                    if(IsFourWindow.equals("Y")){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
                                    try {
                                        if (Num == 0) {
                                            iv01.setImageBitmap(bitmap);
                                        } else if (Num == 1) {
                                            iv02.setImageBitmap(bitmap);
                                        } else if (Num == 2) {
                                            iv03.setImageBitmap(bitmap);
                                        } else if (Num == 3) {
                                            iv04.setImageBitmap(bitmap);
                                        }
                                    } catch (Exception e) {
                                        String DEBUG_TAG = "TAG";
                                        Log.d(DEBUG_TAG, "");
                                    }
				}
			});
                    } else if(IsNineWindow.equals("Y")){
                        // Nine grid: Num 0 to 8 map to iv21 to iv29.
                        runOnUiThread(new Runnable() {
				@Override
				public void run() {
                                    if (Num == 0) {
                                        iv21.setImageBitmap(bitmap);
                                    } else if (Num == 1) {
                                        iv22.setImageBitmap(bitmap);
                                    } else if (Num == 2) {
                                        iv23.setImageBitmap(bitmap);
                                    } else if (Num == 3) {
                                        iv24.setImageBitmap(bitmap);
                                    }else if (Num == 4) {
                                        iv25.setImageBitmap(bitmap);
                                    }else if (Num == 5) {
                                        iv26.setImageBitmap(bitmap);
                                    }else if (Num == 6) {
                                        iv27.setImageBitmap(bitmap);
                                    }else if (Num == 7) {
                                        iv28.setImageBitmap(bitmap);
                                    }else if (Num == 8) {
                                        iv29.setImageBitmap(bitmap);
                                    }
				}
			});
                    }else if(IsSixteenWindow.equals("Y")){
                        // Sixteen grid: Num 0 to 15 map to iv16_1 to iv16_16.
                        runOnUiThread(new Runnable() {
				@Override
				public void run() {
                                    if (Num == 0) {
                                        iv16_1.setImageBitmap(bitmap);
                                    } else if (Num == 1) {
                                        iv16_2.setImageBitmap(bitmap);
                                    } else if (Num == 2) {
                                        iv16_3.setImageBitmap(bitmap);
                                    } else if (Num == 3) {
                                        iv16_4.setImageBitmap(bitmap);
                                    }else if (Num == 4) {
                                        iv16_5.setImageBitmap(bitmap);
                                    }else if (Num == 5) {
                                        iv16_6.setImageBitmap(bitmap);
                                    }else if (Num == 6) {
                                        iv16_7.setImageBitmap(bitmap);
                                    }else if (Num == 7) {
                                        iv16_8.setImageBitmap(bitmap);
                                    }else if (Num == 8) {
                                        iv16_9.setImageBitmap(bitmap);
                                    } else if (Num == 9) {
                                        iv16_10.setImageBitmap(bitmap);
                                    } else if (Num == 10) {
                                        iv16_11.setImageBitmap(bitmap);
                                    } else if (Num == 11) {
                                        iv16_12.setImageBitmap(bitmap);
                                    } else if (Num == 12) {
                                        iv16_13.setImageBitmap(bitmap);
                                    }else if (Num == 13) {
                                        iv16_14.setImageBitmap(bitmap);
                                    }else if (Num == 14) {
                                        iv16_15.setImageBitmap(bitmap);
                                    }else if (Num == 15) {
                                        iv16_16.setImageBitmap(bitmap);
                                    }
                                    
                                    
				}
			});
                    } else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					imageView1.setImageBitmap(bitmap);
				}
			});
                    }
	}
	
	/**
	 * Starts the worker for deviceType, first creating missing hardware decoders when canHWDecode
	 * is set. Single-picture workers are created only when their field is null; grid slots, the
	 * WINNVR thread and the DK P2P task are built anew on every call. Playback resumes from
	 * currPlayTime when set, else from playBack_StartTime; an empty Account becomes "admin" and a
	 * null Password an empty string.
	 */
	private void playBack(){
		try{
			// A 200 ms pause on the calling thread before anything is created; several callers
			// have just run stopVideo.
			Thread.sleep(200);
		}catch (InterruptedException e){
		}
		// Decoders take the surface size at this moment; SurfaceView.getWidth and getHeight return
		// 0 before the first layout pass.
		if(canHWDecode){
			if(IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N") && IsSixteenWindow.equalsIgnoreCase("N")){
				if(mDecoder == null ){
					SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
					int surfaceWidth = mSurfaceView.getWidth();
					int surfaceHeight = mSurfaceView.getHeight();				
					mDecoder = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
				}
			}else{
				if(IsFourWindow.equalsIgnoreCase("Y")){
					if(mDecoder2 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView2.getHolder();
						int surfaceWidth = mSurfaceView2.getWidth();
						int surfaceHeight = mSurfaceView2.getHeight();				
						mDecoder2 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					// Each missing four-grid decoder is created for its own surface, mSurfaceView3
					// for mDecoder3 and so on.
					if(mDecoder3 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView3.getHolder();
						int surfaceWidth = mSurfaceView3.getWidth();
						int surfaceHeight = mSurfaceView3.getHeight();				
						mDecoder3 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder4 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView4.getHolder();
						int surfaceWidth = mSurfaceView4.getWidth();
						int surfaceHeight = mSurfaceView4.getHeight();				
						mDecoder4 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder5 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView5.getHolder();
						int surfaceWidth = mSurfaceView5.getWidth();
						int surfaceHeight = mSurfaceView5.getHeight();				
						mDecoder5 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
				}
				// Nine-grid decoders are matched to mSurfaceView21 to mSurfaceView29 in order.
				if(IsNineWindow.equalsIgnoreCase("Y")){
					if(mDecoder1 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView21.getHolder();
						int surfaceWidth = mSurfaceView21.getWidth();
						int surfaceHeight = mSurfaceView21.getHeight();				
						mDecoder1 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder2 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView22.getHolder();
						int surfaceWidth = mSurfaceView22.getWidth();
						int surfaceHeight = mSurfaceView22.getHeight();				
						mDecoder2 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder3 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView23.getHolder();
						int surfaceWidth = mSurfaceView23.getWidth();
						int surfaceHeight = mSurfaceView23.getHeight();				
						mDecoder3 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder4 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView24.getHolder();
						int surfaceWidth = mSurfaceView24.getWidth();
						int surfaceHeight = mSurfaceView24.getHeight();				
						mDecoder4 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder5 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView25.getHolder();
						int surfaceWidth = mSurfaceView25.getWidth();
						int surfaceHeight = mSurfaceView25.getHeight();				
						mDecoder5 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder6 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView26.getHolder();
						int surfaceWidth = mSurfaceView26.getWidth();
						int surfaceHeight = mSurfaceView26.getHeight();				
						mDecoder6 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder7 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView27.getHolder();
						int surfaceWidth = mSurfaceView27.getWidth();
						int surfaceHeight = mSurfaceView27.getHeight();				
						mDecoder7 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder8 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView28.getHolder();
						int surfaceWidth = mSurfaceView28.getWidth();
						int surfaceHeight = mSurfaceView28.getHeight();				
						mDecoder8 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder9 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView29.getHolder();
						int surfaceWidth = mSurfaceView29.getWidth();
						int surfaceHeight = mSurfaceView29.getHeight();				
						mDecoder9 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
				}
			}
		}
	    //回放播放
		if(deviceType.equals("5")){			
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				// deviceType "5": one GetDXDVRPlayBackThread, started only when none exists and
				// the channel parses to 0 or more.
				if(m_videoThread == null){
					if(Integer.valueOf(playBack_Channel)>=0){
						m_videoThread = new GetDXDVRPlayBackThread(this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, (isAudio!=null && isAudio.equals("Y")?true:false));
						m_videoThread.start();
					}
				}
			}
		}
		
		// deviceType "4" runs GetNVRPlayBackThread, one per cell in a grid or one for the single
		// picture.
		if(deviceType.equals("4")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				//一支手机看四支影像
				if(IsFourWindow.equalsIgnoreCase("Y")){
					// Start "4", end "7" and base "5" give cells 0 to 3 on channels 4 to 7, and
					// the constructor flag is true for cell 5+1-4 = 2.
					int s = Integer.valueOf(FourWindowStart);
					int e = Integer.valueOf(FourWindowEnd);
					for(int i=0; i<=e-s; i++){
						if(m_NVRvideoThreadFourWindow[i] != null){
				        	m_NVRvideoThreadFourWindow[i].setRunning(false);
				        	m_NVRvideoThreadFourWindow[i] = null;
						}
						if(canHWDecode){
							// With hardware decoding each cell gets its own decoder, cell 0
							// mDecoder2 up to cell 3 mDecoder5; without it every cell receives
							// mDecoder, which is null on that path.
							m_NVRvideoThreadFourWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder2:(i==1?mDecoder3:(i==2?mDecoder4:mDecoder5))), bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}else{
							m_NVRvideoThreadFourWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}
						m_NVRvideoThreadFourWindow[i].setPriority(1);
				        m_NVRvideoThreadFourWindow[i].start();
				        // With a cell enlarged, only the thread for cell singleIV-1 gets
				        // setPass(false) and the rest setPass(true), matching the double-tap
				        // handlers; singleIV "3" leaves cell 2 at false.
				        if(isSingle){
				        	if(Integer.valueOf(singleIV)-1 == i){
				        		m_NVRvideoThreadFourWindow[i].setPass(false);
				        	}else{
				        		m_NVRvideoThreadFourWindow[i].setPass(true);
				        	}
				        }
					}
				}else if(IsNineWindow.equalsIgnoreCase("Y")){
					int s = Integer.valueOf(NineWindowStart);
					int e = Integer.valueOf(NineWindowEnd);
					// Nine grid: same pattern with NineWindowStart/End/Base and mDecoder1 to 9.
					for(int i=0; i<=e-s; i++){
						if(m_NVRvideoThreadNineWindow[i] != null){
				        	m_NVRvideoThreadNineWindow[i].setRunning(false);
				        	m_NVRvideoThreadNineWindow[i] = null;
						}
						if(canHWDecode){
							m_NVRvideoThreadNineWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}else{
							m_NVRvideoThreadNineWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}
						m_NVRvideoThreadNineWindow[i].setPriority(1);
				        m_NVRvideoThreadNineWindow[i].start();
				        if(isSingle){
				        	if(Integer.valueOf(singleIV)-1 == i){
				        		m_NVRvideoThreadNineWindow[i].setPass(false);
				        	}else{
				        		m_NVRvideoThreadNineWindow[i].setPass(true);
				        	}
				        }
					}
				}else if(IsSixteenWindow.equalsIgnoreCase("Y")){
					// Sixteen grid: every thread gets setPass(true) before start without looking
					// at the enlarged cell, and with hardware decoding cells 8 to 15 all receive
					// mDecoder9.
					int s = Integer.valueOf(SixteenWindowStart);
					int e = Integer.valueOf(SixteenWindowEnd);
					for(int i=0; i<=e-s; i++){						
						if(m_NVRvideoThreadSixteenWindow[i] != null){
				        	m_NVRvideoThreadSixteenWindow[i].setRunning(false);
				        	m_NVRvideoThreadSixteenWindow[i] = null;
						}
						if(canHWDecode){
							m_NVRvideoThreadSixteenWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}else{
							m_NVRvideoThreadSixteenWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}
						m_NVRvideoThreadSixteenWindow[i].setPriority(1);
				        m_NVRvideoThreadSixteenWindow[i].setPass(true);
				        m_NVRvideoThreadSixteenWindow[i].start();
					}				
				}else{
					// Single picture: the thread is flagged as not a grid cell, and isAudio is
					// honoured only here among the NVR threads.
					Log.i("TAG", "playBack_Channel:" + playBack_Channel);
					if(m_NVRvideoThread == null){
						if(Integer.valueOf(playBack_Channel)>=0){
							m_NVRvideoThread = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, false, true, 0, (isAudio.equals("Y")?true:false));
					        m_NVRvideoThread.start();
						}
					}
				}
			}
		}
		
		if(deviceType.equals("13")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				// DK P2P: one GetVideoThread_DKP2P task covers every cell of a grid, chosen by a
				// channel mask, and m_videoTimer1 runs it 100 ms later.
				if(bIsP2P){ //DK if P2P device
					int m_iSelected_Channel = 0;
					int c = 1;
					this.settingsInfo = new SettingsInfo(deviceName);
					settingsInfo.getSelectChannel();
					int s = 0;
					int e = 0;
					if(IsFourWindow.equalsIgnoreCase("Y")){//一支手机看四支影像
						s = Integer.valueOf(FourWindowStart);
						e = Integer.valueOf(FourWindowEnd);
						c = 4;
						// Each supported start channel of the four grid maps to a fixed mask, and
						// any other start falls back to 1.
						if(s == 0)
							m_iSelected_Channel = 15;
						else if(s == 4)
							m_iSelected_Channel = 240;
						else if(s == 8)
							m_iSelected_Channel = 3840;
						else if(s == 12)
							m_iSelected_Channel = 61440;		   
						else
							m_iSelected_Channel = 1;
					}else if(IsNineWindow.equalsIgnoreCase("Y")){//一支手机看九支影像
						// Nine grid: two start channels have fixed masks, others fall back to 1.
						s = Integer.valueOf(NineWindowStart);
						e = Integer.valueOf(NineWindowEnd);
						c = 9;
						if(s == 0)
							m_iSelected_Channel = 511;
						else if(s == 9)
							m_iSelected_Channel =65024;
						else
							m_iSelected_Channel = 1;
					}else if(IsSixteenWindow.equalsIgnoreCase("Y")){//一支手机看十六支影像
						s = Integer.valueOf(SixteenWindowStart);
						e = Integer.valueOf(SixteenWindowEnd);
						c = 9;
						if(s == 0)
							m_iSelected_Channel = 65535;
						else
							m_iSelected_Channel = 1;
					}else{
						// Single channel mask: a "1" is inserted into sixteen zeros at length
						// minus channel, so the value is 1 shifted left by the channel; channel 2
						// inserts at 14 and parses as 4, channel 0 appends and parses as 1.
						s = Integer.valueOf(playBack_Channel);
						e = 0;
						StringBuilder sb=new StringBuilder("0000000000000000");
						sb.insert(sb.length()-Integer.valueOf(playBack_Channel), "1");
						
						m_iSelected_Channel = Integer.parseInt(sb.toString(), 2);
						// In relay mode the single picture moves to the ImageView holder ll11 with
						// a zoom listener on imageView1, and ll01 collapses.
						if(isRelay){
							LinearLayout.LayoutParams LP01 =new LinearLayout.LayoutParams(0, 0);
							LinearLayout.LayoutParams LP11 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
							LP11.weight=1.2f;
							LP01.weight=0f;
							ll01.setLayoutParams(LP01);
							ll11.setLayoutParams(LP11);
							imageView1.setOnTouchListener(new ViewZoomPB(VacronViewerPlayBack.this,this.imageView1,scrollView,hScrollView));
						}
					}
					// The task receives the mask, the selected cell id, the handler, the resume
					// time, the relay flag and the s..e channel bounds.
					this.videoThread_DKP2P = new GetVideoThread_DKP2P(VacronViewerPlayBack.this,currImageViewIdx,m_iSelected_Channel,settingsInfo,Msg01Handler,c,(currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, isRelay, (isAudio.equals("Y")?true:false), s, e, canHWDecode, mDecoder);
					if(canHWDecode){
						videoThread_DKP2P.setIsHWDecoderVideo(true);
					}
					if(videoThread_DKP2P != null){				                   	
						m_videoTimer1 = new Timer("VideoTimer1");
						m_videoTimer1.schedule(videoThread_DKP2P, 100);
					}
				}else{ //DK if IP device
					// DK over IP: same structure as the deviceType "4" branch, with
					// GetDKPlayBackThread in place of the NVR thread.
					if(IsFourWindow.equalsIgnoreCase("Y")){
						int s = Integer.valueOf(FourWindowStart);
						int e = Integer.valueOf(FourWindowEnd);
						for(int i=0; i<=e-s; i++){
							if(m_DKvideoThreadFourWindow[i] != null){
					        	m_DKvideoThreadFourWindow[i].setRunning(false);
					        	m_DKvideoThreadFourWindow[i] = null;
							}
							if(canHWDecode){
								m_DKvideoThreadFourWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder2:(i==1?mDecoder3:(i==2?mDecoder4:mDecoder5))), bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}else{
								m_DKvideoThreadFourWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}
							m_DKvideoThreadFourWindow[i].setPriority(1);
					        m_DKvideoThreadFourWindow[i].start();
					        if(isSingle){
					        	if(Integer.valueOf(singleIV)-1 == i){
					        		m_DKvideoThreadFourWindow[i].setPass(false);
					        	}else{
					        		m_DKvideoThreadFourWindow[i].setPass(true);
					        	}
					        }
						}
					}else if(IsNineWindow.equalsIgnoreCase("Y")){
						int s = Integer.valueOf(NineWindowStart);
						int e = Integer.valueOf(NineWindowEnd);
						for(int i=0; i<=e-s; i++){
							if(m_DKvideoThreadNineWindow[i] != null){
					        	m_DKvideoThreadNineWindow[i].setRunning(false);
					        	m_DKvideoThreadNineWindow[i] = null;
							}
							if(canHWDecode){
								m_DKvideoThreadNineWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}else{
								m_DKvideoThreadNineWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}
							m_DKvideoThreadNineWindow[i].setPriority(1);
							m_DKvideoThreadNineWindow[i].start();
					        if(isSingle){
					        	if(Integer.valueOf(singleIV)-1 == i){
					        		m_DKvideoThreadNineWindow[i].setPass(false);
					        	}else{
					        		m_DKvideoThreadNineWindow[i].setPass(true);
					        	}
					        }
						}
					}else if(IsSixteenWindow.equalsIgnoreCase("Y")){
						// Unlike the NVR sixteen grid, DK sixteen-grid threads honour the enlarged
						// cell through setPass.
						int s = Integer.valueOf(SixteenWindowStart);
						int e = Integer.valueOf(SixteenWindowEnd);
						for(int i=0; i<=e-s; i++){
							if(m_DKvideoThreadSixteenWindow[i] != null){
								m_DKvideoThreadSixteenWindow[i].setRunning(false);
								m_DKvideoThreadSixteenWindow[i] = null;
							}
							if(canHWDecode){
								m_DKvideoThreadSixteenWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}else{
								m_DKvideoThreadSixteenWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}
							m_DKvideoThreadSixteenWindow[i].setPriority(1);
							m_DKvideoThreadSixteenWindow[i].start();
					        if(isSingle){
					        	if(Integer.valueOf(singleIV)-1 == i){
					        		m_DKvideoThreadSixteenWindow[i].setPass(false);
					        	}else{
					        		m_DKvideoThreadSixteenWindow[i].setPass(true);
					        	}
					        }
						}
					}else{
						Log.i("TAG", "playBack_Channel:" + playBack_Channel);
						// Single DK picture, created only when none exists and the channel parses
						// to 0 or more.
						if(m_DKvideoThread == null){
							if(Integer.valueOf(playBack_Channel)>=0){
								m_DKvideoThread = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, false, true, 0, (isAudio.equals("Y")?true:false));
						        m_DKvideoThread.start();
							}
						}
					}
				}
			}
		}
		
		// deviceType "6": VehicleType "0" uses Get3GPlayBackThread with the vehicle id and an int
		// channel; any other value builds a GetWINNVRPlayBackThread over the cloned DATALIST.
		if(deviceType.equals("6")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				if(VehicleType.equals("0")){
					if(m_3GvideoThread == null){
						if(Integer.valueOf(playBack_Channel)>=0){
							m_3GvideoThread =new Get3GPlayBackThread(VacronViewerPlayBack.this, playBack_IPAddress, Stream_Port,(Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), selectVehicleID, Integer.valueOf(playBack_Channel), playBack_StartTime, playBack_EndTime, canHWDecode, mDecoder, Msg01Handler, (currPlayTime.equals("")?playBack_StartTime:currPlayTime));
							m_3GvideoThread.start();
						}
					}
				}else{
					mWINNVRvideoThread = new GetWINNVRPlayBackThread(VacronViewerPlayBack.this, playBack_IPAddress, Stream_Port, canHWDecode, mDecoder, Msg01Handler, playBackDataList3GNVR, playBack_StartTime, playBack_EndTime, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), Stream_Port2);
					mWINNVRvideoThread.start();
				}
			}
		}
		
		// deviceType "16": GetGKPlayBackThread with the vehicle id, started when none exists.
		if(deviceType.equals("16")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{			
				if(m_GKvideoThread == null){
					if(Integer.valueOf(playBack_Channel)>=0){
						m_GKvideoThread = new GetGKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, canHWDecode, mDecoder, selectVehicleID, (isAudio.equals("Y")?true:false));
				        m_GKvideoThread.start();
					}
				}
			}
		}
		
		// deviceType "9": TZ must hold a number by now, since it is parsed for the worker; the
		// push path sets it in case 9 before calling playBack.
		if(deviceType.equals("9")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				Log.i("TAG", "Q001 " + currPlayTime +","+ playBack_StartTime +","+ playBack_EndTime);
				if(m_IPCamvideoThread == null){
					if(Integer.valueOf(playBack_Channel)>=0){
						m_IPCamvideoThread = new GetIPCamPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, 0, (isAudio.equals("Y")?true:false), ID, Integer.valueOf(TZ));
						m_IPCamvideoThread.start();
					}
				}
			}
		}
	}

    /**
     * Runs when the activity handles a configuration change itself, and redoes the layout for the
     * new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setConfigurationChanged();

    }

    /**
     * Lays out the screen for the current orientation: landscape hides the controls so video fills
     * the screen, portrait brings them back with its own weights. In both, an enlarged cell is
     * redrawn through setScrollView, setNineWindow or setSixteenWindow and a full grid through its
     * Normal method.
     */
    private void setConfigurationChanged() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llplayAction.setVisibility(View.GONE);
            seekbar.setVisibility(View.GONE);
            probar.setVisibility(View.GONE);
            llplayBack03.setVisibility(View.GONE);
            RecordListAlarmMsg.setVisibility(View.GONE);

            // Single picture with hardware decoding: the side holders collapse and the surface and
            // imageView1 copy llscrollViewSV's width and height params.
            if (canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y") && !IsSixteenWindow.equalsIgnoreCase("Y")) {
                LinearLayout.LayoutParams ll02Param = new LinearLayout.LayoutParams(0, 0);
                ll02.setLayoutParams(ll02Param);
                ll03.setLayoutParams(ll02Param);
                mSurfaceView.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                mSurfaceView.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;
                ll12.setLayoutParams(ll02Param);
                ll13.setLayoutParams(ll02Param);
                imageView1.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                imageView1.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;
            }
            // Four grid in landscape: an enlarged cell keeps only its half, llWFour01 for cells 1
            // and 3 and llWFour02 for 2 and 4, with weight 1.
            if (IsFourWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 1;

                    llW01.setLayoutParams(llZeroParam);
                    llW02.setLayoutParams(llZeroParam);
                    llW03.setLayoutParams(llZeroParam);
                    llW04.setLayoutParams(llZeroParam);
                    llWFour01.setLayoutParams(llZeroParam);
                    llWFour02.setLayoutParams(llWParam);
                    if (singleIV.equals("1") || singleIV.equals("3")) {
                        llWFour01.setLayoutParams(llWParam);
                        llWFour02.setLayoutParams(llZeroParam);
                        if (singleIV.equals("1"))
                            setScrollView(llWParam, true, llscrollView4_1, iv01, 2);
                        else
                            setScrollView(llWParam, true, llscrollView4_3, iv03, 2);
                    } else {
                        llWFour01.setLayoutParams(llZeroParam);
                        llWFour02.setLayoutParams(llWParam);
                        if (singleIV.equals("2"))
                            setScrollView(llWParam, true, llscrollView4_2, iv02, 2);
                        else
                            setScrollView(llWParam, true, llscrollView4_4, iv04, 2);
                    }
                } else {
                    // Four grid without an enlarged cell: row holders collapse, llW91 to 94 with
                    // hardware decoding and llW01 to 04 without, then cells return to equal
                    // shares.
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);

                    if (canHWDecode) {
                        llW91.setLayoutParams(llZeroParam);
                        llW92.setLayoutParams(llZeroParam);
                        llW93.setLayoutParams(llZeroParam);
                        llW94.setLayoutParams(llZeroParam);
                    } else {
                        llW01.setLayoutParams(llZeroParam);
                        llW02.setLayoutParams(llZeroParam);
                        llW03.setLayoutParams(llZeroParam);
                        llW04.setLayoutParams(llZeroParam);
                    }
                    singleTofourWindowNormal();
                }
            }
            // Nine grid in landscape: llWNine81/82 collapse in either state; an enlarged cell is
            // redrawn through setNineWindow.
            if (IsNineWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    llZeroParam.weight = 0;
                    llWNine81.setLayoutParams(llZeroParam);
                    llWNine82.setLayoutParams(llZeroParam);
                    setNineWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    if (canHWDecode) {
                        llW81.setLayoutParams(llZeroParam);
                        llW82.setLayoutParams(llZeroParam);
                    } else {
                        llWNine81.setLayoutParams(llZeroParam);
                        llWNine82.setLayoutParams(llZeroParam);
                    }
                    singleTonineWindowNormal();
                }
            }
            // Sixteen grid in landscape: Top and Bom collapse when a cell is enlarged, or, with no
            // cell enlarged, when hardware decoding is off.
            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    llZeroParam.weight = 0;
                    llWSixteenTop.setLayoutParams(llZeroParam);
                    llWSixteenBom.setLayoutParams(llZeroParam);
                    setSixteenWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llZeroParam = new LinearLayout.LayoutParams(0, 0);
                    if (!canHWDecode) {
                        llWSixteenTop.setLayoutParams(llZeroParam);
                        llWSixteenBom.setLayoutParams(llZeroParam);
                    }
                    singleToSixteeneWindowNormal();
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: controls return, and the bar choice repeats onCreate's rule, with the
            // record message shown beside the seek bar.
            llplayAction.setVisibility(View.VISIBLE);
            if (remotePlayBack.equals("Y")) {
                seekbar.setVisibility(View.VISIBLE);
                probar.setVisibility(View.GONE);
                RecordListAlarmMsg.setVisibility(View.VISIBLE);
            } else {
                seekbar.setVisibility(View.GONE);
                probar.setVisibility(View.VISIBLE);
                tvTotalTime.setVisibility(View.GONE);
                RecordListAlarmMsg.setVisibility(View.GONE);
            }

            llplayBack03.setVisibility(View.VISIBLE);

            if (canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y") && !IsSixteenWindow.equalsIgnoreCase("Y")) {
                LinearLayout.LayoutParams ll02Param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // Weight 1.5 for the side holders in portrait, against 0 by 0 in landscape.
                ll02Param.weight = 1.5f;
                ll02.setLayoutParams(ll02Param);
                ll03.setLayoutParams(ll02Param);
                mSurfaceView.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                mSurfaceView.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;

                ll12.setLayoutParams(ll02Param);
                ll13.setLayoutParams(ll02Param);
                imageView1.getLayoutParams().width = llscrollViewSV.getLayoutParams().width;
                imageView1.getLayoutParams().height = llscrollViewSV.getLayoutParams().height;
            }

            // Four grid in portrait: an enlarged cell's holders get weight 2 and its container
            // weight 1; without one, the row holders take weight 1.4.
            if (IsFourWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 2;
                    LinearLayout.LayoutParams llWParamSV = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParamSV.weight = 1;
                    if (singleIV.equals("1") || singleIV.equals("3")) {
                        llW01.setLayoutParams(llWParam);
                        llW02.setLayoutParams(llWParam);
                        if (singleIV.equals("1"))
                            setScrollView(llWParamSV, true, llscrollView4_1, iv01, 2);
                        else
                            setScrollView(llWParamSV, true, llscrollView4_3, iv03, 2);
                    } else {
                        llW03.setLayoutParams(llWParam);
                        llW04.setLayoutParams(llWParam);
                        if (singleIV.equals("2"))
                            setScrollView(llWParamSV, true, llscrollView4_2, iv02, 2);
                        else
                            setScrollView(llWParamSV, true, llscrollView4_4, iv04, 2);
                    }
                } else {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 1.4f;

                    if (canHWDecode) {
                        llW91.setLayoutParams(llWParam);
                        llW92.setLayoutParams(llWParam);
                        llW93.setLayoutParams(llWParam);
                        llW94.setLayoutParams(llWParam);
                    } else {
                        llW01.setLayoutParams(llWParam);
                        llW02.setLayoutParams(llWParam);
                        llW03.setLayoutParams(llWParam);
                        llW04.setLayoutParams(llWParam);
                    }
                    singleTofourWindowNormal();
                }
            }

            // Nine grid in portrait: weight 2 around an enlarged cell, 1.2 around the full grid.
            if (IsNineWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 2;
                    llWNine81.setLayoutParams(llWParam);
                    llWNine82.setLayoutParams(llWParam);
                    setNineWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 1.2f;

                    if (canHWDecode) {
                        llW81.setLayoutParams(llWParam);
                        llW82.setLayoutParams(llWParam);
                    } else {
                        llWNine81.setLayoutParams(llWParam);
                        llWNine82.setLayoutParams(llWParam);
                    }
                    singleTonineWindowNormal();
                }
            }
            // Sixteen grid in portrait: weight 2 around an enlarged cell, 1.1 around the full grid
            // when hardware decoding is off.
            if (IsSixteenWindow.equalsIgnoreCase("Y")) {
                if (isSingle) {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 2;
                    llWSixteenTop.setLayoutParams(llWParam);
                    llWSixteenBom.setLayoutParams(llWParam);
                    setSixteenWindow(singleIV);
                } else {
                    LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    llWParam.weight = 1.1f;
                    if (!canHWDecode) {
                        llWSixteenTop.setLayoutParams(llWParam);
                        llWSixteenBom.setLayoutParams(llWParam);
                    }
                    singleToSixteeneWindowNormal();
                }
            }
        }
    }

    /**
     * Resizes the enlarged nine-grid cell given by its 1-based number as a string; it is called
     * only while isSingle is true, after a click handler set singleIV. Numbers outside 1 to 9 do
     * nothing, and a non-number throws NumberFormatException.
     */
    private void setNineWindow(String window) {
        LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llWParam.weight = 1.0f;

        switch (Integer.valueOf(window)) {
            case 1:
                setScrollView(llWParam, true, llscrollView9_1, iv21, 3);
                break;
            case 2:
                setScrollView(llWParam, true, llscrollView9_2, iv22, 3);
                break;
            case 3:
                setScrollView(llWParam, true, llscrollView9_3, iv23, 3);
                break;
            case 4:
                setScrollView(llWParam, true, llscrollView9_4, iv24, 3);
                break;
            case 5:
                setScrollView(llWParam, true, llscrollView9_5, iv25, 3);
                break;
            case 6:
                setScrollView(llWParam, true, llscrollView9_6, iv26, 3);
                break;
            case 7:
                setScrollView(llWParam, true, llscrollView9_7, iv27, 3);
                break;
            case 8:
                setScrollView(llWParam, true, llscrollView9_8, iv28, 3);
                break;
            case 9:
                setScrollView(llWParam, true, llscrollView9_9, iv29, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Same as setNineWindow for the sixteen grid, cells 1 to 16 with a grid side of 4.
     */
    private void setSixteenWindow(String window) {
        LinearLayout.LayoutParams llWParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llWParam.weight = 1.0f;

        switch (Integer.valueOf(window)) {
            case 1:
                setScrollView(llWParam, true, llscrollView16_1, iv16_1, 4);
                break;
            case 2:
                setScrollView(llWParam, true, llscrollView16_2, iv16_2, 4);
                break;
            case 3:
                setScrollView(llWParam, true, llscrollView16_3, iv16_3, 4);
                break;
            case 4:
                setScrollView(llWParam, true, llscrollView16_4, iv16_4, 4);
                break;
            case 5:
                setScrollView(llWParam, true, llscrollView16_5, iv16_5, 4);
                break;
            case 6:
                setScrollView(llWParam, true, llscrollView16_6, iv16_6, 4);
                break;
            case 7:
                setScrollView(llWParam, true, llscrollView16_7, iv16_7, 4);
                break;
            case 8:
                setScrollView(llWParam, true, llscrollView16_8, iv16_8, 4);
                break;
            case 9:
                setScrollView(llWParam, true, llscrollView16_9, iv16_9, 4);
                break;
            case 10:
                setScrollView(llWParam, true, llscrollView16_10, iv16_10, 4);
                break;
            case 11:
                setScrollView(llWParam, true, llscrollView16_11, iv16_11, 4);
                break;
            case 12:
                setScrollView(llWParam, true, llscrollView16_12, iv16_12, 4);
                break;
            case 13:
                setScrollView(llWParam, true, llscrollView16_13, iv16_13, 4);
                break;
            case 14:
                setScrollView(llWParam, true, llscrollView16_14, iv16_14, 4);
                break;
            case 15:
                setScrollView(llWParam, true, llscrollView16_15, iv16_15, 4);
                break;
            case 16:
                setScrollView(llWParam, true, llscrollView16_16, iv16_16, 4);
                break;
            default:
                break;
        }
    }


    /**
     * Wires the download button, the play/stop button and the seek bar.
     */
    private void buttonSetting()
	{

		iBtndownload.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View strartBtn)
			{
				// A running playback is stopped before the picker opens.
				if(btnStatus.equals("P")) {
					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					setProcessStatus("4");
					stopVideo("");
				}
				boolean bSaveSucc = false;
				// API 33 and later need READ_MEDIA_VIDEO, API 23 to 32 WRITE_EXTERNAL_STORAGE,
				// older versions nothing; 0 is PackageManager.PERMISSION_GRANTED, and a missing
				// permission means nothing further happens.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
					if (ContextCompat.checkSelfPermission(VacronViewerPlayBack.this, Manifest.permission.READ_MEDIA_VIDEO) == 0){
						bSaveSucc = true;
					}
				}
				else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(VacronViewerPlayBack.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0){
					bSaveSucc = true;
				}

				if(bSaveSucc)
				{
					showSelectTime();
				}

			}
		});

		// Only swaps the pressed and released images; returning false lets the click listener
		// still fire.
		iBtndownload.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						iBtndownload.setImageDrawable(getResources().getDrawable(R.drawable.download_push));
						break;
					case MotionEvent.ACTION_UP:
						iBtndownload.setImageDrawable(getResources().getDrawable(R.drawable.download_push_up));
						break;
				}
				return false;
			}
		});

		// Toggles playback. Pausing keeps the NVR threads for deviceType "4" and the WINNVR thread
		// alive through setPause, while every other case stops its workers. Resuming first redraws
		// label and bars from currPlayTime, then restarts or replays.
		ibtnAction.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View startBtn)
			{
				if(btnStatus.equals("P"))
				{
					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					setProcessStatus("4");
					if(deviceType.equals("4"))
					{
						if(IsFourWindow.equalsIgnoreCase("Y")){
							// Grid threads are paused one by one, skipping empty slots.
							for(int i=0; i<4; i++) {
								if(m_NVRvideoThreadFourWindow[i] != null)
									m_NVRvideoThreadFourWindow[i].setPause();
							}
						}
						else if(IsNineWindow.equalsIgnoreCase("Y")){
							for(int i=0; i<9; i++) {
								if(m_NVRvideoThreadNineWindow[i] != null)
									m_NVRvideoThreadNineWindow[i].setPause();
							}
						}
						else if(IsSixteenWindow.equalsIgnoreCase("Y")){
							for(int i=0; i<16; i++) {
								if(m_NVRvideoThreadSixteenWindow[i] != null)
									m_NVRvideoThreadSixteenWindow[i].setPause();
							}
						}
						else
							m_NVRvideoThread.setPause();
					}else if(deviceType.equals("6") && VehicleType.equals("1")){
							mWINNVRvideoThread.setPause();
					}
					else
					{
						stopVideo("");
					}
				}
				else
				{
					// Resume path: the button returns to "P" before any restart.
					btnStatus = "P";

					String currentTim = "";
					// deviceType "9" shows the position and end shifted by TZ minutes, while
					// progress uses the unshifted range.
					if(deviceType.equals("9"))
					{
						SimpleDateFormat dformat = new SimpleDateFormat();
						dformat.applyPattern("yyyy-MM-dd HH:mm:ss");
						dformat.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							// shown times are shifted by the time zone offset in minutes
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(dformat.parse(currPlayTime.substring(0, 10) + " " + currPlayTime.substring(11, 19)).getTime());
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							currentTim = dformat.format(cal.getTime());

							Calendar cal1 = Calendar.getInstance();
							cal1.setTimeInMillis(dformat.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							cal1.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String EndtTime = dformat.format(cal1.getTime());
							setTotalTime(currentTim	, EndtTime);
							seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
							probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
						}
						catch (Exception e) { }
					}
					else if(deviceType.equals("13")){
						// "13" converts currPlayTime with Util.DateToDateDK for progress, matching
						// the range converted in onCreate.
						currentTim = (currPlayTime.equals("")) ? playBack_StartTime : currPlayTime;
						setTotalTime(currentTim	, playBack_EndTime);
						seekbar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, Util.DateToDateDK(currPlayTime) ));
						probar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, Util.DateToDateDK(currPlayTime) ));
					}
					else {
						currentTim = (currPlayTime.equals("")) ? playBack_StartTime : currPlayTime;
						setTotalTime(currentTim	, playBack_EndTime);
						seekbar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, currPlayTime));
						probar.setProgress(timeToProgress(playBack_StartTime	, playBack_EndTime, currPlayTime));
					}



					// Resume for "4": grids always start fresh through playBack, the single
					// picture replays its existing thread or starts one.
					if(deviceType.equals("4"))
					{
						if(IsFourWindow.equalsIgnoreCase("Y"))
						{
							playBack();
						}
						else if(IsNineWindow.equalsIgnoreCase("Y"))
						{
							playBack();
						}
						else if(IsSixteenWindow.equalsIgnoreCase("Y"))
						{
							playBack();
						}else {
							if (m_NVRvideoThread == null)
								playBack();
							else
								m_NVRvideoThread.setReplay();
						}
					}
					else if(deviceType.equals("6"))
					{
						// WINNVR resumes in place when it exists; the 3G path always goes through
						// playBack.
						if (VehicleType.equals("1"))
						{
							if(mWINNVRvideoThread != null)
								mWINNVRvideoThread.setReplay();
							else
								playBack();
						}else
							playBack();

					}else{
						// Other types: an existing m_videoThread is stopped and rebuilt after 100
						// ms, otherwise playBack starts directly.
						if(m_videoThread == null)
							playBack();
						else
						{
							stopVideo("");
							try
							{
								Thread.sleep(100);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							playBack();
						}
					}
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
				}
			}
		});

		// Seeking: starting a drag stops playback (or pauses WINNVR), dragging converts progress
		// into currPlayTime, and releasing restarts from it when btnStatus is "P".
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onProgressChanged(SeekBar seekBarQuit, int progress,
					boolean fromUser)
			{
				if(isTouchSeekBar)
				{
					// For "9" the label is written from currPlayTime shifted by TZ before
					// currPlayTime is recomputed from the new progress on a range with a space at
					// index 10.
					if(deviceType.equals("9")) {
						SimpleDateFormat dformat = new SimpleDateFormat();
						dformat.applyPattern("yyyy-MM-dd HH:mm:ss");
						dformat.setTimeZone(TimeZone.getTimeZone("UTC"));
						try
						{
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(dformat.parse(currPlayTime.substring(0, 10) + " " + currPlayTime.substring(11, 19)).getTime());
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String currentTime = dformat.format(cal.getTime());

							Calendar cal1 = Calendar.getInstance();
							cal1.setTimeInMillis(dformat.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							cal1.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String EndtTime = dformat.format(cal1.getTime());
							setTotalTime(currentTime	, EndtTime);
							currPlayTime = progressToTime(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19), playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), progress);
						}
						catch (Exception e) { }

					}
					else
					{
						// Other types: progress becomes a time at once, so 50 over 10:00:00 to
						// 11:00:00 gives 10:30:00, which the label shows.
						currPlayTime = progressToTime(playBack_StartTime, playBack_EndTime, progress);
						setTotalTime(currPlayTime, playBack_EndTime);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBarQuit)
			{
				// Set first so onProgressChanged starts converting; stopVideo("Y") passes "Y" on
				// to m_videoThread.
				isTouchSeekBar = true;
				try
				{
					if(deviceType.equals("6") && VehicleType.equals("1"))
					{
						if(mWINNVRvideoThread != null )mWINNVRvideoThread.setPause();
					}else{
						stopVideo("Y");
					}
				}
				catch (Exception e){}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBarQuit)
			{
				isTouchSeekBar = false;
				// WINNVR is moved to the new position even when stopped; the replay itself happens
				// only while btnStatus is "P".
				if(deviceType.equals("6") && VehicleType.equals("1"))
				{
					if (mWINNVRvideoThread != null)
						mWINNVRvideoThread.resetTime(currPlayTime);
				}

				if(btnStatus.equals("P"))
				{
					try
					{
						if(deviceType.equals("6") && VehicleType.equals("1"))
						{
							mWINNVRvideoThread.setReplay();
						}else
						{
							// 300 ms before playBack, which then starts from currPlayTime.
							Thread.sleep(300);
							playBack();
						}
					}
					catch (Exception e) {}
				}
			}
		});
	}


	/**
	 * Opens a 24-hour TimePickerDialog preset to the start's hour and minute, titled with the
	 * range as "HH:mm ~ HH:mm"; onTimeSet handles the choice, and range strings that are too short
	 * make it fail silently.
	 */
	private void showSelectTime()
	{
		try
		{
			TimePickerDialog dialog = new TimePickerDialog( VacronViewerPlayBack.this, mTimeSetListenerEnd, Integer.valueOf(playBack_StartTime.substring(11, 13)), Integer.valueOf(playBack_StartTime.substring(14, 16)), true);
			dialog.setTitle ( playBack_StartTime.substring(11, 16) + " ~ " + playBack_EndTime.substring(11, 16));
			dialog.setMessage(null);


			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setCancelable(false);
			dialog.show();
		}
		catch ( Exception e)
		{
		}
	}

	  
	  
		/**
		 * Starts a download of downloade_StartTime to downloade_EndTime for the selected cell's
		 * channel: a GetVideoThread_DKP2P task for P2P, else a GetDKDownloadThread, both reporting
		 * to Msg01HandlerDownload. It then shows a cancel-only horizontal progress dialog and
		 * takes the wake lock. Any exception returns quietly.
		 */
		private void setDown(){
			// Any earlier temporary download file is removed first.
			Util.deleteDownloadTmpFile();
			try{
				String channel = "";
				String playbackMode = "";
				String ip = "";
				String port = "";
				String account = "";
				String pwd ="";
				String start_Time  ="";
				String end_Time = "";
				
				channel = this.playBack_Channel ;

				// In a grid the channel is the selected cell's offset plus the grid's start;
				// nine-grid id 24 gives 3, plus start "9", channel 12. An id matching no case
				// offsets playBack_Channel instead.
				if(this.IsFourWindow.equalsIgnoreCase("Y")){
					switch (Integer.valueOf(this.currImageViewIdx)) {
			        case 1:
			        	channel = "0";
			        	break;
			        case 2:
			        	channel = "1";
			        	break;
			        case 3:
			        	channel = "2";
			        	break;
			        case 4:
			        	channel = "3";
			        	break;        	
					}
					channel = String.valueOf(Integer.valueOf(channel).intValue() + Integer.valueOf(this.FourWindowStart).intValue());
				}else if(this.IsNineWindow.equalsIgnoreCase("Y")){
					switch (Integer.valueOf(this.currImageViewIdx)) {
			        case 21:
			        	channel = "0";
			        	break;
			        case 22:
			        	channel = "1";
			        	break;
			        case 23:
			        	channel = "2";
			        	break;
			        case 24:
			        	channel = "3";
			        	break;    
			        case 25:
			        	channel = "4";
			        	break;
			        case 26:
			        	channel = "5";
			        	break;
			        case 27:
			        	channel = "6";
			        	break;
			        case 28:
			        	channel = "7";
			        	break;
			        case 29:
			        	channel = "8";
			        	break;      	
					}
					channel = String.valueOf(Integer.valueOf(channel).intValue() + Integer.valueOf(this.NineWindowStart).intValue());
				}else if(this.IsSixteenWindow.equalsIgnoreCase("Y")){
					switch (Integer.valueOf(this.currImageViewIdx)) {
			        case 161:
			        	channel = "0";
			        	break;
			        case 162:
			        	channel = "1";
			        	break;
			        case 163:
			        	channel = "2";
			        	break;
			        case 164:
			        	channel = "3";
			        	break;    
			        case 165:
			        	channel = "4";
			        	break;
			        case 166:
			        	channel = "5";
			        	break;
			        case 167:
			        	channel = "6";
			        	break;
			        case 168:
			        	channel = "7";
			        	break;
			        case 169:
			        	channel = "8";
			        	break;      	
			        case 170:
			        	channel = "9";
			        	break;
			        case 171:
			        	channel = "10";
			        	break;
			        case 172:
			        	channel = "11";
			        	break;
			        case 173:
			        	channel = "12";
			        	break;
			        case 174:
			        	channel = "13";
			        	break;
			        case 175:
			        	channel = "14";
			        	break;
			        case 176:
			        	channel = "15";
			        	break;      			        		        	
					}
					channel = String.valueOf(Integer.valueOf(channel).intValue() + Integer.valueOf(this.SixteenWindowStart).intValue());
				}
				
                // P2P download
				if (bIsP2P) {

					// Clean thread. free some resource
					if (videoThread_DKP2P != null) {
						// A running P2P task is stopped and its timer cancelled before a new one
						// takes its place.
						videoThread_DKP2P.SetRunning(false);					
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						videoThread_DKP2P.cancel();
						videoThread_DKP2P = null;
					}
					
					if (m_videoTimer1 != null) {
						if (videoThread_DKP2P == null) {
							m_videoTimer1.cancel();
							m_videoTimer1 = null;
						}
					}
					
					// Channel bit mask: a single "1" inserted at the channel's position
					String channel_buff = "0000000000000000";
		            // Mask built as in playBack: channel 3 inserts "1" at index 13 of sixteen
		            // zeros, which parses as 8.
		            StringBuilder sb = new StringBuilder(channel_buff);
		           
		            int tmp_channel = 0 ;
		            
		            tmp_channel = sb.length()- Integer.valueOf(channel);
		                      
		            sb.insert(tmp_channel, "1");
		           
		            int ChannelInt=Integer.parseInt(sb.toString(), 2);
					
					// settingsInfo exists only if P2P playback ran before; otherwise it is built
					// from deviceName.
					if(settingsInfo==null){
												
						settingsInfo = new SettingsInfo(deviceName);
						
						}

					videoThread_DKP2P = new GetVideoThread_DKP2P(VacronViewerPlayBack.this,currImageViewIdx, ChannelInt, 
							settingsInfo, Msg01HandlerDownload,
							downloade_StartTime,
							downloade_EndTime,isRelay,isAudio.equals("Y"),Integer.valueOf(channel),canHWDecode);
							
							// The task is also given deviceName through setDevuceName before it is
							// scheduled.
							videoThread_DKP2P.setDevuceName(deviceName);
							
							if (videoThread_DKP2P != null) {
				                m_videoTimer1 = new Timer("VideoTimer1");
				                m_videoTimer1.schedule(videoThread_DKP2P,100);
				               }
				} else {
			
				// Thread.sleep is static, so downloadDKThread.sleep(500) pauses the calling UI
				// thread, not the worker.
				if(downloadDKThread != null){
					downloadDKThread.setRunning(false);
					try{
						downloadDKThread.sleep(500);
						downloadDKThread.interrupt();
						downloadDKThread = null;
					}
					catch(Exception e){}
				}
				
				
				// A negative playBack_Channel skips the IP download.
				if(downloadDKThread == null && Integer.valueOf(this.playBack_Channel).intValue()>=0){
					ip = this.playBack_IPAddress ;
					port = this.Stream_Port ;
					
					account = "admin";

					// account falls back to "admin" for a null or empty Account, and pwd to an
					// empty string for a null Password.
					if(Account != null && !Account.equals("")){
						account = Account ;
					}else{
						account = "admin";																
					}
									
					pwd = "";
					if(Password != null){
						pwd = Password ;
					}
					start_Time = this.downloade_StartTime ;
					end_Time = this.downloade_EndTime ;
					playbackMode = this.recordType ;
					playType = this.playType ;
					
					// The last argument joins deviceName, "_" and the start string.
					downloadDKThread = new GetDKDownloadThread(this, ip,port,account,pwd,channel,start_Time,end_Time,Msg01HandlerDownload,start_Time,playbackMode,playType,sUID,false,0,true,deviceName+"_"+downloade_StartTime);
					downloadDKThread.start();							
				}	
				}
				
				try{
					if(progressDialog != null){
						progressDialog.dismiss() ;
						progressDialog = null ;
					}
				  
					
					// A fresh non-cancelable horizontal dialog with maximum 100; download handler
					// case 3 advances it.
					progressDialog = new ProgressDialog(this);  
					progressDialog.setMax(100);  
					progressDialog.setCancelable(false); 
					progressDialog.setIcon(null);
					progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setTitle(this.getResources().getString(R.string.Download03));  

					// Cancel stops whichever worker exists, deletes the temporary file only for
					// the IP worker, and clears isRelay.
					progressDialog.setButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {//Download Cancel
	 					public void onClick(DialogInterface dialog, int which) {

	 							if(downloadDKThread != null){
	 								
		 							downloadDKThread.setRunning(false);
		 							
		 							try{
		 								downloadDKThread.sleep(500);
		 								downloadDKThread.interrupt();
		 								downloadDKThread = null;
		 							}
		 							catch(Exception e){}
		 							
	 								Util.deleteDownloadTmpFile();
	 								
	 							}
	 							
        						if (videoThread_DKP2P != null) {
        						
        							videoThread_DKP2P.SetRunning(false);					
        							try {
        								Thread.sleep(50);
        							} catch (InterruptedException e) {
        								e.printStackTrace();
        							}
        							
        							videoThread_DKP2P.cancel();
        							videoThread_DKP2P = null;
        						
        						}
        						
        						isRelay = false;

	 					}
	 				  });
					
				     progressDialog.show();
				    progressDialog.setProgress(0);
				    
				     if(!mWakeLock.isHeld()) mWakeLock.acquire();// acquire only if not already held
				}catch(Exception ex){
					
				}	
				
			}catch(Exception ex){
				return ;
			}
		}
		
		  
		  
		  /**
		   * Maps progress 0 to 100 to a time in the range, both ends yyyy-MM-dd HH:mm:ss read in
		   * the default time zone. The span in ms times progress over 100, cut to whole seconds,
		   * is added to the start: 33 over 10:00:00 to 11:00:00 gives 1188 s and 10:19:48.
		   * Unparsable input returns an empty string.
		   */
		  private String progressToTime(String startTime, String endTime, int progress){
			  String curTime = "" ;
			  SimpleDateFormat df = new SimpleDateFormat();  
		      df.applyPattern("yyyy-MM-dd HH:mm:ss");  		      
		        try {		        	
		        	Date scanNextDate = df.parse(endTime);	    		    		
		    		Date scanPreviousDate=  df.parse(startTime);	    		    		
		    		Calendar cal = Calendar.getInstance();
		    		cal.setTime(scanNextDate);       
		    		scanNextDate = cal.getTime(); //for convert time to long value
		    		
		    		Calendar cal_pre = Calendar.getInstance();
		    		cal_pre.setTime(scanPreviousDate);
		    		scanPreviousDate = cal_pre.getTime();		    		
		    		// Multiplying before dividing keeps precision, and long arithmetic holds spans
		    		// of many days times 100.
		    		long lDiff = (scanNextDate.getTime() - scanPreviousDate.getTime()) * progress / 100 ;
		    		int seek_time = Math.round(lDiff/1000);
		    		cal_pre.setTime(scanPreviousDate);
		    		cal_pre.add(Calendar.SECOND, seek_time);
		    		scanPreviousDate = cal_pre.getTime();
		    		df.applyPattern("yyyy-MM-dd HH:mm:ss");	    		
		    		curTime = new String(df.format(scanPreviousDate));	    		
		        } catch (Exception e) {;}

			  return curTime ;
		  }
		  
		  /**
		   * Inverse of progressToTime: the position's share of the range in percent, rounded;
		   * 10:15:00 in 10:00:00 to 11:00:00 gives 25. Positions outside the range give values
		   * below 0 or above 100, and a parse failure gives 0.
		   */
		  private int timeToProgress(String startTime, String endTime, String curTime){
			  SimpleDateFormat df = new SimpleDateFormat();  
		      df.applyPattern("yyyy-MM-dd HH:mm:ss");  
		      int progress = 0 ;
		      try {	        	
		        	Date scanNextDate = df.parse(endTime);	    		    		
		    		Date scanPreviousDate=  df.parse(startTime);	   
		    		Date curDate=  df.parse(curTime);
		    		Calendar cal = Calendar.getInstance();
		    		cal.setTime(scanNextDate);       
		    		scanNextDate = cal.getTime(); //for convert time to long value
		    		
		    		Calendar cal_pre = Calendar.getInstance();
		    		cal_pre.setTime(scanPreviousDate);
		    		scanPreviousDate = cal_pre.getTime();		 
		    		
		    		Calendar cal_cur = Calendar.getInstance();
		    		cal_cur.setTime(curDate);
		    		curDate = cal_cur.getTime();
		    		
		    		// For a zero-length range the float division gives NaN for a position at the
		    		// start, which Math.round turns into 0, and Infinity for a later one, which
		    		// becomes Integer.MAX_VALUE.
		    		long lDiff = scanNextDate.getTime() - scanPreviousDate.getTime();
		    		float f = (float) (curDate.getTime() - scanPreviousDate.getTime());
		    		f = f / lDiff * 100;
		    		
		    		progress = Math.round(f);
		        } catch (Exception e) {;}
		      return progress ;
		  }

		/**
		 * Stops workers; for a push launch it finishes a running VacronViewerActivity and starts a
		 * new one with ISPUSH "Y"; it then releases the single-picture decoder.
		 */
		@Override
		 protected void onDestroy(){
		   stopVideo("");
		   
		   if (isPush != null && isPush.equals("Y")) {
				// check for mainactivity exist.
				if (Util.CheckActivityExist(this, "com.jalviria.vacronviewer", "VacronViewerActivity")) {
					// mainActivity is a static reference; a failure to finish it is ignored, and a
					// 250 ms pause follows before the new start.
					try {
						VacronViewerActivity.mainActivity.finish();
					} catch (Exception ex) {
					}
					try {
						Thread.sleep(250);
					} catch (Exception ex) {
					}
				}

				Intent it = new Intent(this, VacronViewerActivity.class);
				it.putExtra("ISPUSH", "Y");
				startActivity(it);
			}
		   
		   
		   // Release decoder resource.
		  	if (mDecoder != null) {
		  		// Only mDecoder is released here; grid decoders were released by stopVideo when
		  		// hardware decoding was on.
		  		mDecoder.release();
		  		mDecoder = null;
		  	}
		  		   
		   super.onDestroy();
		   
		 }

		/**
		 * Enables hardware decoding when both display sides exceed 485 pixels, then wires
		 * surfaceView1, gives ll01 the weight, collapses ll11 and adds a ViewZoomPB listener to
		 * the surface. Otherwise canHWDecode stays false and the ImageView path is used.
		 */
		private void checkOSCanHWDecode(){
			
		  	WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		  	Display display = wm.getDefaultDisplay();
		  	int nWidth = display.getWidth();
		  	int nHeight= display.getHeight();
		  	Log.i("TAG", "Screen width:"+ display.getWidth());
	        Log.i("TAG", "Screen height:"+ display.getHeight());
	        Log.i("TAG", "SDK:"+ Build.VERSION.SDK_INT);	  	
		  		
		  	if ( nWidth >485 && nHeight >485) {
		  		canHWDecode = true;
	
				mSurfaceView = (SurfaceView)findViewById(R.id.surfaceView1);
	
				mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback(){
					public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
						}
					public void surfaceCreated(SurfaceHolder holder) {
						}
					public void surfaceDestroyed(SurfaceHolder holder) {
						}
				});
				
				LinearLayout.LayoutParams vp1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 		
				LinearLayout.LayoutParams vp2 = new LinearLayout.LayoutParams( 0, 0);
	
				vp1.weight = (float) 1.2; 	
				vp2.weight = (float) 0.0; 
				ll01.setLayoutParams(vp1); 	
				ll11.setLayoutParams(vp2);
	
			  	mSurfaceView.setOnTouchListener(new ViewZoomPB(this,mSurfaceView,scrollViewSV,hScrollViewSV));
			}else{
		  		canHWDecode = false;
		 	}
		}
		
		/**
		 * is3GPlayBack is read and written from outside through this pair; stopVideo clears it.
		 */
		public void setPlayBackFlag(boolean value){
			is3GPlayBack = value;
		}

		public  boolean getPlayBackFlag(){
			return is3GPlayBack;
		}

    // Resets the background of every view in the current grid, then highlights the current one
    private void setCurrImageView(int id) {

        // id below 10 is the four grid, below 160 the nine grid, anything else the sixteen grid;
        // currImageView must already point at the tapped view, because that is the one
        // highlighted.
        if (id < 10) {
            iv01.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv02.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv03.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv04.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

        } else if (id < 160) {
            iv21.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv22.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv23.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv24.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv25.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv26.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv27.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv28.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv29.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        } else {
            iv16_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv16_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_7.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_8.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv16_9.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_10.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_11.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_12.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));

            iv16_13.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_14.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_15.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
            iv16_16.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        }
        currImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight));
        currImageViewIdx = id;
    }

    /**
     * Public getters for the enlarged-cell state and the hardware decoding flag.
     */
    public boolean getIsSingle() {
        return isSingle;
    }
    public boolean getIsCanHWDecode() {
        return canHWDecode;
    }

    // Applies the layout params to a cell and sizes its image view to a 1/grid share of the view area
    private void setScrollView(LinearLayout.LayoutParams param, boolean isHidden, LinearLayout scrollView, ImageView iv, int grid) {
        // Sizes a cell: the container takes param, and the ImageView either copies the container's
        // width and height (when hidden or while sizes are unknown) or gets the measured area
        // divided by grid. In landscape the divided values swap: 720 by 480 with grid 2 gives 240
        // wide and 360 high, portrait 360 wide and 240 high.
        scrollView.setLayoutParams(param);
        // Copying container params copies MATCH_PARENT or 0 as given, so a collapsed container
        // collapses its view too.
        if (viewLayoutHeight <= 0 || viewLayoutWidth <= 0 || isHidden) {
            iv.getLayoutParams().width = scrollView.getLayoutParams().width;
            iv.getLayoutParams().height = scrollView.getLayoutParams().height;
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                int height = viewLayoutWidth / grid;
                int width = viewLayoutHeight / grid;
                iv.getLayoutParams().height = height;
                iv.getLayoutParams().width = width;
            } else {
                int height = viewLayoutHeight / grid;
                int width = viewLayoutWidth / grid;
                iv.getLayoutParams().height = height;
                iv.getLayoutParams().width = width;
            }
        }
        Log.i("TAG20230912", "setScrollView4_1");
    }

    /**
     * Gives all four cells weight 1 and sizes each view to a half share of the measured area per
     * side.
     */
    private void singleTofourWindowNormal() {

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        setScrollView(param, false, llscrollView4_1, iv01, 2);
        setScrollView(param, false, llscrollView4_2, iv02, 2);
        setScrollView(param, false, llscrollView4_3, iv03, 2);
        setScrollView(param, false, llscrollView4_4, iv04, 2);
    }

    /**
     * Collapses all four cells to 0 by 0; the click handlers then enlarge one.
     */
    private void singleTofourWindowHidden() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        param.weight = 0;
        setScrollView(param, true, llscrollView4_1, iv01, 2);
        setScrollView(param, true, llscrollView4_2, iv02, 2);
        setScrollView(param, true, llscrollView4_3, iv03, 2);
        setScrollView(param, true, llscrollView4_4, iv04, 2);
    }

    /**
     * Nine cells at weight 1, each view a third of the measured area per side.
     */
    private void singleTonineWindowNormal() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        setScrollView(param, false, llscrollView9_1, iv21, 3);
        setScrollView(param, false, llscrollView9_2, iv22, 3);
        setScrollView(param, false, llscrollView9_3, iv23, 3);
        setScrollView(param, false, llscrollView9_4, iv24, 3);
        setScrollView(param, false, llscrollView9_5, iv25, 3);
        setScrollView(param, false, llscrollView9_6, iv26, 3);
        setScrollView(param, false, llscrollView9_7, iv27, 3);
        setScrollView(param, false, llscrollView9_8, iv28, 3);
        setScrollView(param, false, llscrollView9_9, iv29, 3);
    }

    /**
     * Collapses all nine cells before one is enlarged.
     */
    private void singleTonineWindowHidden() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        param.weight = 0;

        setScrollView(param, true, llscrollView9_1, iv21, 3);
        setScrollView(param, true, llscrollView9_2, iv22, 3);
        setScrollView(param, true, llscrollView9_3, iv23, 3);
        setScrollView(param, true, llscrollView9_4, iv24, 3);
        setScrollView(param, true, llscrollView9_5, iv25, 3);
        setScrollView(param, true, llscrollView9_6, iv26, 3);
        setScrollView(param, true, llscrollView9_7, iv27, 3);
        setScrollView(param, true, llscrollView9_8, iv28, 3);
        setScrollView(param, true, llscrollView9_9, iv29, 3);
    }

    /**
     * Sixteen cells at weight 1, each view a quarter of the measured area per side.
     */
    private void singleToSixteeneWindowNormal() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.weight = 1;

        setScrollView(param, false, llscrollView16_1, iv16_1, 4);
        setScrollView(param, false, llscrollView16_2, iv16_2, 4);
        setScrollView(param, false, llscrollView16_3, iv16_3, 4);
        setScrollView(param, false, llscrollView16_4, iv16_4, 4);

        setScrollView(param, false, llscrollView16_5, iv16_5, 4);
        setScrollView(param, false, llscrollView16_6, iv16_6, 4);
        setScrollView(param, false, llscrollView16_7, iv16_7, 4);
        setScrollView(param, false, llscrollView16_8, iv16_8, 4);

        setScrollView(param, false, llscrollView16_9, iv16_9, 4);
        setScrollView(param, false, llscrollView16_10, iv16_10, 4);
        setScrollView(param, false, llscrollView16_11, iv16_11, 4);
        setScrollView(param, false, llscrollView16_12, iv16_12, 4);

        setScrollView(param, false, llscrollView16_13, iv16_13, 4);
        setScrollView(param, false, llscrollView16_14, iv16_14, 4);
        setScrollView(param, false, llscrollView16_15, iv16_15, 4);
        setScrollView(param, false, llscrollView16_16, iv16_16, 4);
    }

    /**
     * Collapses all sixteen cells before one is enlarged.
     */
    private void singleToSixteenWindowHidden() {

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
        param.weight = 0;
        setScrollView(param, true, llscrollView16_1, iv16_1, 4);
        setScrollView(param, true, llscrollView16_2, iv16_2, 4);
        setScrollView(param, true, llscrollView16_3, iv16_3, 4);
        setScrollView(param, true, llscrollView16_4, iv16_4, 4);

        setScrollView(param, true, llscrollView16_5, iv16_5, 4);
        setScrollView(param, true, llscrollView16_6, iv16_6, 4);
        setScrollView(param, true, llscrollView16_7, iv16_7, 4);
        setScrollView(param, true, llscrollView16_8, iv16_8, 4);

        setScrollView(param, true, llscrollView16_9, iv16_9, 4);
        setScrollView(param, true, llscrollView16_10, iv16_10, 4);
        setScrollView(param, true, llscrollView16_11, iv16_11, 4);
        setScrollView(param, true, llscrollView16_12, iv16_12, 4);

        setScrollView(param, true, llscrollView16_13, iv16_13, 4);
        setScrollView(param, true, llscrollView16_14, iv16_14, 4);
        setScrollView(param, true, llscrollView16_15, iv16_15, 4);
        setScrollView(param, true, llscrollView16_16, iv16_16, 4);
    }
	
	/*
	 * Sets up the click handling for the four image views of the four-window layout:
	 * a double tap on the selected view toggles between the full grid and a single
	 * enlarged view, any other tap selects the view.
	 */
	private void setFourImageViewOnClick( ) {
		// Cell 1 (iv01): the first tap selects it; a second within 500 ms while it is selected
		// toggles between the four grid and cell 1 enlarged.
		iv01.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						// Back to the grid in landscape: the row holders collapse and both halves
						// get weight 1.
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							// Every running thread gets setPass(false) again; null slots are
							// skipped.
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							// Enlarge cell 1: all cells collapse, llWFour01 keeps weight, and the
							// enlarged view copies its container's params.
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );
								
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_1, iv01, 2  );
							
							isSingle = true;
							singleIV = "1";
							
							// Only the running thread whose getDispNum is 0 gets setPass(false),
							// the others setPass(true).
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 0 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================


					}else { // 세로 모드

						
						// Portrait restore: halves at weight 1 and row holders at 1.4.
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							// Portrait enlarge: llW01 and llW02 get weight 2 around the cell.
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
								
							llW01.setLayoutParams( ll2Pm );
							llW02.setLayoutParams( ll2Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_1, iv01, 2  );
							isSingle = true;
							singleIV = "1";
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 0 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					// Not a double tap: select this cell with id 1, which setDown maps to the
					// grid's first channel.
					currImageView = (ImageView)v;
					setCurrImageView( 1 );
				}// end of if =========================


				// Updated on every tap, so a third tap inside 500 ms of the second toggles back.
				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});// end of setOnClick ======================
		
		// Cell 2 follows cell 1's pattern with llWFour02 kept, singleIV "2" and display number 1.
		iv02.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );
								
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_2, iv02, 2  );
							singleIV = "2";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 1 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================


					}else { // 세로 모드

						
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
								
							llW01.setLayoutParams( ll2Pm );
							llW02.setLayoutParams( ll2Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_2, iv02, 2  );
							
							singleIV = "2";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 1 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					currImageView = (ImageView)v;
					// Selects cell 2 with id 2.
					setCurrImageView( 2 );
				}// end of if =========================


				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});// end of setOnClick ======================
		
		// Cell 3 keeps llWFour01 like cell 1 but collapses llW03/llW04 in landscape and weights
		// them 2 in portrait; singleIV "3", display number 2.
		iv03.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
								
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_3, iv03, 2  );
							
							singleIV = "3";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 2 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================

					}else { // 세로 모드

						
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll0Pm );
								
							llW03.setLayoutParams( ll2Pm );
							llW04.setLayoutParams( ll2Pm );

							setScrollView( ll1001Pm, true, llscrollView4_3, iv03, 2  );
							
							singleIV = "3";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 2 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					currImageView = (ImageView)v;
					setCurrImageView( 3 );
				}// end of if =========================


				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});
		
		// Cell 4 keeps llWFour02 and uses llW03/llW04 like cell 3; singleIV "4", display number 3.
		iv04.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				long pressedTimeTemp = System.currentTimeMillis( );
				// 0.5 초 안에 같은 녀석을 다시 클릭했다면 이는 더블클릭에 걸리는 확률이 높다.
				if(  pressedImageViewTime >= pressedTimeTemp-500 && currImageView == (ImageView)v ) {

					// 가로 모드 
					if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW01.setLayoutParams( ll0Pm );
							llW02.setLayoutParams( ll0Pm );								
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							singleTofourWindowNormal( );
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							ll1001Pm.weight = 1.0f;
							
							llW03.setLayoutParams( ll0Pm );
							llW04.setLayoutParams( ll0Pm );
								
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							setScrollView( ll1001Pm, true, llscrollView4_4, iv04, 2  );
							singleIV = "4";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 3 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================


					}else { // 세로 모드

						
						if( isSingle == true ) { // true 일 경우에는 새로운 네개의 디스플레이로 전환하기 위해서
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll14Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f; // 반반갈라진다.
							ll14Pm.weight = 1.4f; // 4 : 6 의 비율로
							
							llWFour01.setLayoutParams( ll1001Pm );
							llWFour02.setLayoutParams( ll1001Pm );
							
							llW01.setLayoutParams( ll14Pm );
							llW02.setLayoutParams( ll14Pm );								
							llW03.setLayoutParams( ll14Pm );
							llW04.setLayoutParams( ll14Pm );
							
							singleTofourWindowNormal( );
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {
								if( m_NVRvideoThreadFourWindow[nLoo] != null ) { // thread 가 null 이면 생성될때까지 pass
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true )
										m_NVRvideoThreadFourWindow[nLoo].setPass( false );
								}
							}
							isSingle = false;
							
						} else { // 네개의 디스플레이일 경우에는 단일 디스플레이로 바꾸기 위해서
							singleTofourWindowHidden( );
							
							LinearLayout.LayoutParams ll1001Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							LinearLayout.LayoutParams ll0Pm = new LinearLayout.LayoutParams( 0, 0 );
							LinearLayout.LayoutParams ll2Pm = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
							
							ll1001Pm.weight = 1.0f;
							ll0Pm.weight = 0.0f;
							ll2Pm.weight = 2.0f;
							
							llWFour01.setLayoutParams( ll0Pm );
							llWFour02.setLayoutParams( ll1001Pm );
								
							llW03.setLayoutParams( ll2Pm );
							llW04.setLayoutParams( ll2Pm );

							setScrollView( ll1001Pm, true, llscrollView4_4, iv04, 2  );
							singleIV = "4";
							isSingle = true;
							
							for( int nLoo = 0 ; nLoo < 4 ; nLoo++ ) {

								if( m_NVRvideoThreadFourWindow[nLoo] != null ) {
									if( m_NVRvideoThreadFourWindow[nLoo].getRunning( ) == true ) {

										if( m_NVRvideoThreadFourWindow[nLoo].getDispNum( ) == 3 ) {
											m_NVRvideoThreadFourWindow[nLoo].setPass( false );

										} else {
											m_NVRvideoThreadFourWindow[nLoo].setPass( true );

										}
									}
								}
							} // end of for ===============

						} // end of if( isSingle == true ) { =================
					} // end of if ================

				}else {  // 더블클릭이 아닌 경우에는 지금 클릭된 녀석을 선택한다.
					currImageView = (ImageView)v;
					setCurrImageView( 4 );
				}// end of if =========================


				pressedImageViewTime = pressedTimeTemp;

			} // end of onClick ======================
		});
	}
	
	/**
	 * Double-tap toggling for the sixteen grid, like the four grid but without setPass calls: the
	 * tapped cell's row stays and the other three rows collapse. In portrait Top and Bom take
	 * weight 2 when a cell is enlarged and 1.1 when the grid returns.
	 */
	private void setSixteenImageViewOnClick() {
		iv16_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				// Second tap on the selected cell within 500 ms.
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						// Restore in landscape: all cells back to equal shares and the three other
						// rows to weight 1.
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							// Enlarge cell 1: every cell collapses, cell 1's container gets weight
							// 1, rows 162 to 164 collapse.
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_1, iv16_1, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "1";
						}
					} else {//Portrait mode
						// Portrait restore also gives Top and Bom weight 1.1.
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_1, iv16_1, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "1";
						}
					}
				} else {
					// Select with id 161; ids run 161 to 176 for cells 1 to 16.
					currImageView = (ImageView)view;
					setCurrImageView(161);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 2 (id 162, singleIV "2"): row 161 stays, the other rows collapse.
		iv16_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_2, iv16_2, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "2";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_2, iv16_2, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "2";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(162);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 3 (id 163, singleIV "3"): same first-row rules.
		iv16_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_3, iv16_3, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "3";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_3, iv16_3, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "3";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(163);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 4 (id 164, singleIV "4") ends the first row; rows 162 to 164 collapse.
		iv16_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_4, iv16_4, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "4";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_4, iv16_4, 4);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "4";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(164);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 5 starts the second row: rows 161, 163 and 164 collapse, row 162 stays.
		iv16_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_5, iv16_5, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "5";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_5, iv16_5, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "5";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(165);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 6 (id 166, singleIV "6"): second-row rules as for cell 5.
		iv16_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_6, iv16_6, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "6";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_6, iv16_6, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "6";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(166);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 7 (id 167, singleIV "7"): second-row rules.
		iv16_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_7, iv16_7, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "7";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_7, iv16_7, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "7";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(167);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 8 (id 168, singleIV "8") ends the second row.
		iv16_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_8, iv16_8, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "8";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_8, iv16_8, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "8";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(168);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 9 starts the third row: rows 161, 162 and 164 collapse.
		iv16_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_9, iv16_9, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "9";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_9, iv16_9, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "9";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(169);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 10 (id 170, singleIV "10"): third-row rules.
		iv16_10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_10, iv16_10, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "10";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_10, iv16_10, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "10";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(170);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 11 (id 171, singleIV "11"): third-row rules.
		iv16_11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_11, iv16_11, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "11";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_11, iv16_11, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "11";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(171);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 12 (id 172, singleIV "12") ends the third row.
		iv16_12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_12, iv16_12, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "12";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen164.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_12, iv16_12, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen164.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "12";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(172);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 13 starts the fourth row: rows 161 to 163 collapse.
		iv16_13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_13, iv16_13, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "13";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_13, iv16_13, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "13";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(173);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 14 (id 174, singleIV "14"): fourth-row rules.
		iv16_14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_14, iv16_14, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "14";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_14, iv16_14, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "14";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(174);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 15 (id 175, singleIV "15"): fourth-row rules.
		iv16_15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_15, iv16_15, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "15";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_15, iv16_15, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "15";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(175);
				}
				
				pressedImageViewTime = currTime;
			}
		});
		
		// Cell 16 (id 176, singleIV "16") ends the fourth row.
		iv16_16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//두 번 누르면 화면 바뀌게(Landscape 에서는 일단 단일화면만)
				long currTime = System.currentTimeMillis();
				if(pressedImageViewTime >= currTime - 500 && currImageView == (ImageView)view) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isSingle) {
							singleToSixteeneWindowNormal();
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							setScrollView(lp1, true, llscrollView16_16, iv16_16, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							
							isSingle = true;
							singleIV = "16";
						}
					} else {//Portrait mode
						if(isSingle) {
							singleToSixteeneWindowNormal();
							
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp2.weight = 1.1f;
							
							llWSixteen161.setLayoutParams(lp);
							llWSixteen162.setLayoutParams(lp);
							llWSixteen163.setLayoutParams(lp);
							llWSixteenTop.setLayoutParams(lp2);
							llWSixteenBom.setLayoutParams(lp2);
							
							isSingle = false;
						} else {
							singleToSixteenWindowHidden();
							
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp1.weight = 1;
							
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, 0);
							lp2.weight = 0;
							
							LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp3.weight = 2;
							
							setScrollView(lp1, true, llscrollView16_16, iv16_16, 4);
							llWSixteen161.setLayoutParams(lp2);
							llWSixteen162.setLayoutParams(lp2);
							llWSixteen163.setLayoutParams(lp2);
							llWSixteenTop.setLayoutParams(lp3);
							llWSixteenBom.setLayoutParams(lp3);
							
							isSingle = true;
							singleIV = "16";
						}
					}
				} else {
					currImageView = (ImageView)view;
					setCurrImageView(176);
				}
				
				pressedImageViewTime = currTime;
			}
		});
	}
	
	// A second tap on the same view within 500 ms toggles between the nine-window grid and a single enlarged window.
	private void setNineImageViewOnClick() {
		//imageview-1
		iv21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 1 of the nine grid, id 21.
				long now = System.currentTimeMillis();
				// Same double-tap test as the other grids: 500 ms and the same selected view.
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						// Restore in landscape: rows llWNine92 and 93 return to weight 1 and every
						// running thread gets setPass(false).
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine92.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							// Enlarge in landscape: all cells collapse, this cell's container
							// takes weight 1, and the two other rows collapse.
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_1, iv21, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "1";

							// Only the thread whose getDispNum is 0 gets setPass(false).
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}else {
						// Portrait restore: rows at weight 1, llWNine81/82 at 1.2.
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine92.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							// Portrait enlarge: llWNine81/82 weighted 2 around the cell.
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_1, iv21, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "1";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}

						}
					}
					// After a toggle the cell is highlighted again under id 21.
					setCurrImageView(21);
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(21);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-2
		iv22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 2, id 22: same as cell 1 with display number 1 and singleIV "2".
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine92.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_2, iv22, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "2";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine92.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_2, iv22, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "2";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(22);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-3
		iv23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 3, id 23: first-row rules with display number 2.
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine92.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_3, iv23, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "3";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine92.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							isSingle = false;
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_3, iv23, 3);
							llWNine92.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "3";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(23);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-4
		iv24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 4 starts the second row, so rows llWNine91 and 93 collapse; display number
				// 3.
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_4, iv24, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "4";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							isSingle = false;
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_4, iv24, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "4";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}


						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(24);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-5
		iv25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 5, id 25: second-row rules with display number 4.
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_5, iv25, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "5";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_5, iv25, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "5";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(25);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-6
		iv26.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 6, id 26: second-row rules with display number 5.
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine93.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_6, iv26, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "6";

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine93.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_6, iv26, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine93.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "6";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(26);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-7
		iv27.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 7 starts the third row: llWNine91 and 92 collapse; display number 6.
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine92.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_7, iv27, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "7";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine92.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_7, iv27, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "7";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(27);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-8
		iv28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 8, id 28: third-row rules with display number 7.
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine92.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_8, iv28, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "8";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine92.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_8, iv28, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "8";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(28);
				}
				pressedImageViewTime = now;
			}
		});
		//imageview-9
		iv29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cell 9, id 29: third-row rules with display number 8.
				long now = System.currentTimeMillis();
				if (pressedImageViewTime >= (now - 500)
					&& currImageView == (ImageView)v) {
					int test = getResources().getConfiguration().orientation;
					if (test == Configuration.ORIENTATION_LANDSCAPE) {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_5 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_5.weight = (float)1;
							llWNine91.setLayoutParams(p320_5);
							llWNine92.setLayoutParams(p320_5);
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_6 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_6.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							setScrollView(p320_6, true, llscrollView9_9, iv29, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							isSingle = true;
							singleIV = "9";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}

					}else {
						if (isSingle) {
							singleTonineWindowNormal();
							LinearLayout.LayoutParams p320_3 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_3.weight = (float)1;
							LinearLayout.LayoutParams p320_4 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_4.weight = (float)1.2;
							llWNine91.setLayoutParams(p320_3);
							llWNine92.setLayoutParams(p320_3);
							llWNine81.setLayoutParams(p320_4);
							llWNine82.setLayoutParams(p320_4);

							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										m_NVRvideoThreadNineWindow[i].setPass(false);
									}
							}
							isSingle = false;
						}else {
							singleTonineWindowHidden();
							LinearLayout.LayoutParams p320_1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_1.weight = (float)1;
							LinearLayout.LayoutParams p0_0 = new LinearLayout.LayoutParams(0, 0);
							p0_0.weight = 0;
							LinearLayout.LayoutParams p320_2 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							p320_2.weight = (float)2;
							setScrollView(p320_1, true, llscrollView9_9, iv29, 3);
							llWNine91.setLayoutParams(p0_0);
							llWNine92.setLayoutParams(p0_0);
							llWNine81.setLayoutParams(p320_2);
							llWNine82.setLayoutParams(p320_2);
							isSingle = true;
							singleIV = "9";
							for(int i=0;i<9;i++){
								if( m_NVRvideoThreadNineWindow[i] != null)
									if(m_NVRvideoThreadNineWindow[i].getRunning()){
										if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8){
											m_NVRvideoThreadNineWindow[i].setPass(false);
										}else {
											m_NVRvideoThreadNineWindow[i].setPass(true);
										}
									}
							}
						}
					}
				}else {
					currImageView = (ImageView)v;
					setCurrImageView(29);
				}
				pressedImageViewTime = now;
			}
		});
	}

	/**
	 * Exposes the hardware surface, null unless checkOSCanHWDecode enabled it.
	 */
	public SurfaceView getSurfaceView(){
		return mSurfaceView;
	}

	/**
	 * True when IsSixteenWindow is "Y" in any case.
	 */
	public boolean getIsSixteenWindow(){
	   if(IsSixteenWindow.equalsIgnoreCase("Y")){
		    return true;
	   }else{
			return false;
	   }
	}
}
