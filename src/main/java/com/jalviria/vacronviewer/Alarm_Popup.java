/*
 * Shows pending alarm events as swipeable pages in a full-screen popup that wakes the device and
 * lifts the keyguard. On resume, and whenever the action broadcast arrives, refreshDatas disables
 * the shared static keyguard lock, acquires the wake lock, reloads the event list through Util and
 * rebuilds one TextView page per event. A Handler releases the wake lock 30 seconds later. The
 * Display button opens either live view or playback for the event on the current page, cancels its
 * notification and closes. onPause releases the wake lock and re-enables the keyguard unless
 * Display cleared isReEnableKeyguard, and onDestroy unregisters the receiver and passes a
 * non-empty list to Util.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalviria.vacronviewer.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Alarm_Popup extends Activity {
	
	//Activity creation
	
	WindowManager.LayoutParams params; 
	KeyguardManager keyguardManager; // keyguard manager 
	PowerManager mPowerManager; //power manager
	/**
	 * Full wake lock that also turns the screen on; it is acquired in refreshDatas and released by
	 * onPause or WakeLockCheck.
	 */
	PowerManager.WakeLock mWakeLock; //power lock manager
	
	ProgressDialog progdialog = null;
	
	// shows the bar messages contents
	alarmMsgBroadcaseReceive alarmReceive;

	/**
	 * Display clears this before leaving, so onPause keeps the keyguard disabled for the activity
	 * it started; nothing sets it back to true in this instance.
	 */
	boolean isReEnableKeyguard = true;
	
	LinearLayout llAlarm_popup; // popup layout
	
	/**
	 * Position i holds the event shown on page i of the scroll view, so the page index from
	 * getCurScreenNum selects the map to open; refreshDatas replaces this list object on each
	 * load.
	 */
	ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String, String>>(); // event datas
	ScrollView mLotDetaiListScrollView; //scroll view
	
	Button btnClose, btnDisplay; //button
	
	TextView tvTitle; // title
	
	ImageView ivLeft, ivRight; // left, right popup
	
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		
		// The keyguard lock is held in a static on Util, so every popup instance disables and
		// re-enables the same lock; it is created only once.
		if (Util.keyguardLock == null)
		{
			Util.keyguardLock = keyguardManager.newKeyguardLock("SCREENLOCK");
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP makes acquiring turn the screen on, and ON_AFTER_RELEASE keeps it
		// lit briefly after release.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "MyWakeLock");

		// Must come before setContentView, because the window rejects feature requests after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.alarm_popup); 
		
		mLotDetaiListScrollView = (ScrollView)findViewById(R.id.svOrderList);
		tvTitle = (TextView) findViewById(R.id.tvPopupTitle);
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivRight = (ImageView) findViewById(R.id.ivRight);
		
		llAlarm_popup = (LinearLayout)findViewById(R.id.llAlarm_Popup);
		btnClose = (Button) findViewById(R.id.btnPopupClose);
		btnDisplay = (Button) findViewById(R.id.btnPopupDisplay);
		
		LayoutSetting();
		
		componentSetting();		
		
		// The receiver listens for this action so that new pushes reload the list while the popup
		// is open.
		IntentFilter filter = new IntentFilter("com.jalviria.vacronviewer.Alarm_Popup");
		alarmReceive = new alarmMsgBroadcaseReceive();
		// Apps targeting API 34 that run on API 34 or later must pass an export flag when
		// registering a receiver at runtime, hence the three-argument call there.
		if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {

            registerReceiver(alarmReceive, filter, 4);

		} else {

            registerReceiver(alarmReceive, filter);

		}
	}
	
	//Set unlock screens
	private void setUnlocked(){
		
		Window w = this.getWindow(); 
		WindowManager.LayoutParams params = w.getAttributes(); 
		params.flags |= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
		params.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
		params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		w.setAttributes(params);
	}

	//when activity pause, destroy items
	protected void onPause() {
		
		try
		{
			if (mWakeLock.isHeld())
			{
				mWakeLock.release();
			}
		} catch (Exception ex) {}

		// Skipped after Display was pressed, so the keyguard stays disabled for the activity
		// Display started.
		if (isReEnableKeyguard)
			Util.keyguardLock.reenableKeyguard();
		
		// Cancels the pending 30-second release and clears the handler, so the next onResume
		// schedules a fresh one.
		if (mhandler01 != null)
		{
			mhandler01.removeCallbacks(WakeLockCheck);
			mhandler01 = null;
		}

		super.onPause();
	}
	
	//when activity resume, set items
	protected void onResume() {

        super.onResume();

		// refreshDatas also disables the keyguard and takes the wake lock, so both are redone on
		// every resume.
		refreshDatas();
		
		if (mhandler01 == null)
		{
			mhandler01 = new Handler();
			mhandler01.postDelayed(WakeLockCheck, 30000);
		}
		
		// onResume already runs on the UI thread, so this executes at once, after refreshDatas has
		// loaded the list.
		runOnUiThread(new Runnable() {
			public void run() {
				Util.deleteAlarmData(Alarm_Popup.this);
			}
		});
	
	}
	// handler
	Handler mhandler01=null;
	
	// loop check timer
	private Runnable WakeLockCheck = new Runnable() {

		@Override
		public void run() {
			
			try
			{
				if (mWakeLock.isHeld())
				{
					mWakeLock.release();
				}
				
				// Clearing the handler lets the next broadcast or resume schedule another release.
				mhandler01 = null;
			}
			catch (Exception ex) {}
			
		}
	};
	
	//when activit destroy, destory items
	protected void onDestroy() {
		
		unregisterReceiver(alarmReceive);
		
		if (alarmDatas.size() > 0)
		{
			Util.updateIsDisplayFieldAll(this, alarmDatas);
		}
		
		progdialog = null;
		
		mhandler01 = null;
		
		super.onDestroy();
		
	}
	
	// compute the window screen size of dpi
	private void LayoutSetting() {
		
		DisplayMetrics dm = new DisplayMetrics();
		LinearLayout.LayoutParams map_layoutParams;
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The popup takes five sixths of the screen width; the integer division truncates before
		// Math.round sees it, so 1080 px gives 900 and 1081 px also gives 900.
		int w = Math.round(width*5/6);
		map_layoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
		
		tvTitle.setTextSize(18f);

		llAlarm_popup.setLayoutParams(map_layoutParams);
		
	}
	
	// component setting
	private void componentSetting() {
		
		// close popup
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				finish();
			
			}
		});
		
		// display
		btnDisplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (alarmDatas.size() > 0)
				{
					// The custom ScrollView reports the current page index, which is also the
					// index into alarmDatas because refreshDatas adds one page per entry in order.
					int iscreen = mLotDetaiListScrollView.getCurScreenNum();
					
					HashMap<String,String> item = alarmDatas.get(iscreen);
					
					Intent intent = null;
				    
					String address = item.get("ADDRESS");
					String channel = item.get("CHANNEL");
					String time = item.get("TIME");
					String port = item.get("STREAMPORT");
					String security_code = item.get("ACCOUNT");
					String flag = item.get("PASSWORD");
					String ntpServerName = item.get("NAME");
					String eventNum = item.get("EVENTNUM");
					String deviceType = item.get("DEVICE_TYPE");
					String deviceID = item.get("DEVICE_ID");
					
					// if need move playback
					if (Util.checkPushVideoPlayBack(deviceType, eventNum))
					{
						SimpleDateFormat sdfd = new SimpleDateFormat();
						sdfd.applyPattern("yyyy-MM-dd HH:mm:ss");
						String startDateTime = "";
						String endDateTime = "";
						boolean startParsed = true;
						
						try
						{
							// Type 4 also zeroes the seconds after stepping back 5 s, so an event
							// at 10:00:03 starts at 09:59:00 here and at 09:59:58 for other types.
							if (deviceType.equals("4"))
							{
								Date EventTime = sdfd.parse(time);
								Calendar c = Calendar.getInstance();
								c.setTime(EventTime);
								c.add(Calendar.SECOND, -5);
								c.set(Calendar.SECOND, 0);
								Date result = c.getTime();
								startDateTime = new String(sdfd.format(result));
							}
							else
							{
								Date EventTime = sdfd.parse(time);
								Calendar c = Calendar.getInstance();
								c.setTime(EventTime);
								c.add(Calendar.SECOND, -5);
								Date result = c.getTime();
								startDateTime = new String(sdfd.format(result));
							}
						}
						catch (Exception ex1) { 
							startDateTime = ""; 
							endDateTime = "";
							startParsed = false;
							Log.e("TAG", "01 Alarm_Popup01:" + ex1.getMessage());
						}
						
						// end time is only computed when the start time was parsed
						if (startParsed)
						{
							try
							{
								Date EventTime = sdfd.parse(time);
								Calendar c = Calendar.getInstance();
								c.setTime(EventTime);
								// The window ends 25 s after the event, so an event at 10:00:03
								// ends at 10:00:28.
								c.add(Calendar.SECOND, 25);
								Date result = c.getTime();
								endDateTime = new String(sdfd.format(result));
							}
							catch (Exception ex1) {
								endDateTime = "";
								Log.e("TAG", "01 Alarm_Popup01:" + ex1.getMessage());
							}
						}
						
						// A running main activity is finished, and a fresh one is started with
						// ISPUSH beneath the playback screen; the 300 ms pause separates the two
						// starts.
						if (Util.CheckActivityExist(Alarm_Popup.this, "com.jalviria.vacronviewer", "VacronViewerActivity"))
						{
							try
							{
								VacronViewerActivity.mainActivity.finish();
							}
							catch (Exception ex) {}
						}
						
						Intent mainIntent = new Intent(Alarm_Popup.this, VacronViewerActivity.class);
						mainIntent.putExtra("ISPUSH", "Y");
						startActivity(mainIntent);
						
						try
						{
							Thread.sleep(300);
						}
						catch (Exception ex) {}
						
						intent = new Intent(Alarm_Popup.this, VacronViewerPlayBack.class);
			
						intent.putExtra("TIME", time);
						intent.putExtra("StartDatTime", startDateTime);
						intent.putExtra("EndDatTime", endDateTime);
						intent.putExtra("IPAddress", address);
						intent.putExtra("Account", security_code);
						intent.putExtra("Password", flag);
						intent.putExtra("Channel", channel);
						intent.putExtra("deviceName", "");
						
						// Type 3 is flagged as an IP camera push, and from here on it is sent and
						// checked as type 9.
						if (deviceType.equals("3"))
						{
							intent.putExtra("IPCAMPUSH", "Y");
							deviceType = "9";
						}
						
						intent.putExtra("deviceType", deviceType);
						intent.putExtra("VehicleID", deviceID);

						// A stream port of -1 marks a P2P device, whose address is passed as the
						// UID.
						if (port.equals("-1"))
						{
							intent.putExtra("UID", address);
							intent.putExtra("ISP2P", "Y");
						}
						else
						{						
							intent.putExtra("UID", "");
							intent.putExtra("ISP2P", "N");
						}
						
						// search stream port for client ip
						if (deviceType.equals("16"))
						{
							//search port value listfiles
							String streamPort = "34680";
							
							File[] files = Alarm_Popup.this.getApplicationContext().getFilesDir().listFiles();
							for (File file : files) 
							{
								if (file.isFile()) 
								{
									String strfilename = file.getName();
									
									if (strfilename.contains("Dev_") && strfilename.contains("_IP"))
									{
										String sDeviceNameFromFilename = strfilename.substring(4, strfilename.indexOf("_IP"));
										
										if (ntpServerName.equals(sDeviceNameFromFilename))
										{
											SettingsInfo si = new SettingsInfo("" + sDeviceNameFromFilename);
											streamPort = si.getPort();
											break;
										}
									}
								}
							}
							
							intent.putExtra("Stream_Port", streamPort);
						}
						else
						{
							intent.putExtra("Stream_Port", port);
						}
					
					}
					else
					{
						intent = new Intent(Alarm_Popup.this, VacronViewerActivity.class);
						intent.putExtra("ISPUSH", "Y");
					}
					
					startActivity(intent);
					
					// Keeps onPause from re-enabling the keyguard now that another activity is
					// being started.
					Alarm_Popup.this.isReEnableKeyguard = false;
					
					try
					{
						// The notification id is rebuilt from the device name that
						// Util.searchDeviceNameFromGCM returns. Each name byte goes through
						// Util.toHex, is parsed back as hex and summed, and then CHANNEL parsed as
						// hex is added ("a" adds 10, "10" adds 16). An empty name or a zero total
						// falls back to EVENTNUM as the id.
						String strName = Util.searchDeviceNameFromGCM(Alarm_Popup.this, address, port);
						int total = 0;
						
						if (!strName.equals(""))
						{
							byte[] b_array = strName.getBytes();
							
							//each value plus
							for (int i=0;i<b_array.length;i++)
							{
								String hex = Util.toHex(b_array[i]);
								total += Integer.parseInt(hex, 16);
							}
							
							//channel hex value
							String H_sChannel = channel;
							total += Integer.parseInt(H_sChannel, 16);
						}
						
						NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						manager.cancel(total == 0 ? Integer.valueOf(eventNum) : total);
						
						Thread.sleep(500);
						
						finish();
						
					}
					catch (Exception ex) {
						// Any failure above, such as a channel that is not hex or a non-numeric
						// EVENTNUM, is logged and the popup still closes.
						Log.e("TAG", "01 Alarm_Popup02:" + ex.getMessage());
						finish();
					}
				}
				else
				Toast.makeText(Alarm_Popup.this, "No Datas!", Toast.LENGTH_LONG).show();
			
			}
		});
		
		// screen change method
		mLotDetaiListScrollView.setOnScreenChangeListener(new ScrollView.OnScreenChangeListener() {
			
			@Override
			public void onScreenChange(int currentIndex) {
				
				// Arrows are dimmed at the ends. The first page dims the left arrow, and also the
				// right one when there is a single event; the last page dims the right arrow.
				if (currentIndex <= 0)
					{
						ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left1none));
						
						if (alarmDatas.size() == 1)
						ivRight.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right1none));
						else
						ivRight.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right1));
					}
				else if (currentIndex >= (alarmDatas.size() - 1))
					{
						ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left1));
						ivRight.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right1none));
					}
				else
					{
						ivLeft.setImageDrawable(getResources().getDrawable(R.drawable.arrow_left1));
						ivRight.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right1));
					}
				
				//event title set
				int showView = currentIndex + 1;
				// Clamped to the list size, so index 5 with 3 events shows 3/3 and an empty list
				// shows 0/0.
				showView = showView > alarmDatas.size() ? alarmDatas.size() : showView;
				
				String title = Alarm_Popup.this.getResources().getString(R.string.Alarm_popup_Title);
				tvTitle.setText(title + " (" + showView + "/" + alarmDatas.size() + ")");
				tvTitle.postInvalidate();
			
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	
		super.onConfigurationChanged(newConfig);
		
		LayoutSetting();
		
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
		}
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
		}
	} 
	
	//disable back button
	public void onBackPressed ()
	{
		// Back is ignored, so the popup closes only through Close, Display or the system.
		;
	}
	
	//get event data
	public void refreshDatas()
	{
		// The keyguard is disabled and the wake lock taken first, so the screen is on and unlocked
		// while the list loads.
		Util.keyguardLock.disableKeyguard();
		try
		{
			Thread.sleep(100);
			
			if (!mWakeLock.isHeld())
			{
				mWakeLock.acquire();
			}
		}
		catch (Exception ex) {}
		
		// Swiping is disabled while the pages are rebuilt and re-enabled once they are added.
		mLotDetaiListScrollView.setEnabled(false);
		
		// try read database 
		int iTryCount = 0;
		
		//get event data
		while( iTryCount < 5 )
		{
			alarmDatas.clear();
			
			alarmDatas = Util.popupAlarmListData(this, 50);
			
			if (alarmDatas.size() > 0)
			{
				break;
			}
				
			try
			{
				Thread.sleep(500);
			}
			catch (Exception ex) {}
			
			iTryCount++;
		}
		
		if (alarmDatas.size() == 0)
		{
			alarmDatas = Util.popupAlarmListData(this, 50, "Y");
		}
			
		// One layout-params object, with 3 px vertical and 5 px horizontal margins, is shared by
		// every page.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
			android.view.ViewGroup.LayoutParams.MATCH_PARENT,
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		lparams.bottomMargin = 3;
		lparams.leftMargin = 5;
		lparams.rightMargin = 5;
		lparams.topMargin = 3;
	
		mLotDetaiListScrollView.removeAllViews();
		
		//set display data
		for (int i = 0; i< alarmDatas.size(); i++)
		{
			HashMap<String,String> item = alarmDatas.get(i);
			
			String address = item.get("ADDRESS");
			String reason = item.get("REASON");
			String channel = item.get("CHANNEL");
			String time = item.get("TIME");
			String name = item.get("NAME");
			String vehicleid = item.get("DEVICE_ID");
			String location = item.get("LOCATION");
			String deviceType = item.get("DEVICE_TYPE");
			String eventNum = item.get("EVENTNUM");
			
			TextView tv = new TextView(this);
			tv.setTextSize(16f);
			tv.setTextColor(getResources().getColor(R.color.black));
			// Each page carries its event map as its tag.
			tv.setTag(item);
			
			//is vacronviewer
			if (deviceType.equals("16"))
			{
				if (eventNum.equals("191") || eventNum.equals("192"))
				reason = reason + " " + location;
				
				tv.setText(getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + time + "\n"
						+ getResources().getString(R.string.host) +  ": " 
						+ (name.equals("") ? address : name) + "\n"
						+ getResources().getString(R.string.text_vehicle01) +  ": " 
						+ (vehicleid.equals("") ? "" : vehicleid) 
						+ " " + "\n" 
						+ getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + reason);
			}
			else
			{
				tv.setText(getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + time + "\n"
						+ getResources().getString(R.string.host) +  ": " 
						+ (name.equals("") ? address : name) + "\n" + "CH: "
						+ (Integer.valueOf(channel.equals("") ? "0" : channel) + 1) 
						+ " " + "\n" 
						+ getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + reason);
			}
			
			// Fixed at six lines so that every page has the same height.
			tv.setLines(6);
			tv.setLayoutParams(lparams);
			mLotDetaiListScrollView.addView(tv);
			
		}
		
		mLotDetaiListScrollView.postInvalidate();
		mLotDetaiListScrollView.setEnabled(true);
		// The view returns to the first page and the title restarts at 1/N; here only the right
		// arrow is set, dimmed when there is a single event.
		mLotDetaiListScrollView.setToScreen(0);
		
		//set first arrow icon
		if (alarmDatas.size() == 1)
		ivRight.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right1none));
		else
		ivRight.setImageDrawable(getResources().getDrawable(R.drawable.arrow_right1));
		
		String title = Alarm_Popup.this.getResources().getString(R.string.Alarm_popup_Title);
		tvTitle.setText(title + " (1/" + alarmDatas.size() + ")");
		
	}
	
	//when get new push message, to refresh events
	public class alarmMsgBroadcaseReceive extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// A push broadcast repeats the full reload, and a new 30-second release is scheduled
			// only if none is pending.
			refreshDatas();
			
			if (mhandler01 == null)
			{
				mhandler01 = new Handler();
				mhandler01.postDelayed(WakeLockCheck, 30000);
			}
		}
		
	}

}
