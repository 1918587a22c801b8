/*
 * Hosts the app's main tabbed screen and drives its start-up and shutdown. onCreate starts the
 * device SDK on a background thread and reads optional push-alarm extras from the launch intent.
 * It then builds the live, device list, records and playback tabs, opening records when a push
 * arrived. onStart gets runtime permissions, then starts the alarm upload, the FCM task, the
 * version check and the token refresh. The version check's reply reaches Msg01Handler, which loads
 * advertising banners into the live tab or shows a closing dialog. onResume watches the
 * orientation sensor, and onDestroy tears down device links and both SDKs in the reverse of their
 * start order.
 */
package com.jalviria.vacronviewer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import androidx.core.app.ActivityCompat;

import com.echosoft.gcd10000.core.ReceiveSettingListener;
import com.echosoft.gcd10000.core.SettingListenerByProcotol;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.echosoft.gcd10000.core.global.DevicesOperate;
import com.jalviria.vacronviewer.service.alarmCheckService;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.FCMTask;
import com.jalviria.vacronviewer.util.FileOperator;
import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.util.uploadAlarmDataThread;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.p2p.protocol.Protocol_APIs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class VacronViewerActivity extends TabActivity  implements Orientation.IRequestedOrientation{
	/**
	 * Tag strings given to newTabSpec; LIVE is also the key used with getLocalActivityManager to
	 * reach the embedded live activity.
	 */
	public final static class strTabId{
		public final static String LIVE = "live";
		public final static String DEVICE_LIST = "device_list";
		public final static String RECORDS = "records";
		public final static String PLAYBACK = "playback";
		public final static String SETTINGS = "settings";
	}

	/**
	 * Positions that match the order in which onCreate adds tabs in portrait, so LIVE is 0 and
	 * RECORDS is 2; compared against getCurrentTab and passed to switchTab.
	 */
	public final static class TabIdx{
		public final static int LIVE = 0;
		public final static int DEVICE_LIST = 1;
		public final static int RECORDS = 2;
		public final static int PLAYBACK = 3;
	}

	/**
	 * Static per-device map whose inner map holds "ISLINK" ("Y" while connected) and "DRDATA" (the
	 * DRP2PDevice); disconnectDRDevice walks it on destroy.
	 */
	static HashMap<String, HashMap<String, Object>> HP_aryDRDeviceIsLink = new HashMap<String, HashMap<String, Object>>();
	static TreeMap<Integer, DRP2PDevice> HP_aryDRDeviceWin = new TreeMap<Integer, DRP2PDevice>();
	static HashMap<Integer, String> HP_aryDRDeviceCH = new HashMap<Integer, String>();
	static HashMap<String, DRP2PDevice> HP_aryDRDevice = new HashMap<String, DRP2PDevice>();
	/**
	 * Set true by the background thread once initializePPCS returns, and false again during
	 * onDestroy teardown.
	 */
	static boolean ISINIT_DRSDK = false;
	Dialog dialog_About,dialog_Exit;
	private static boolean oriChanged = false;
	/**
	 * Sent to the standalone live activity when onResume finds a landscape display; the
	 * orientation listener keeps it in step with isPort.
	 */
	private boolean isLandscapeMode = true;
	/**
	 * Starts true, so onCreate always takes the four-tab branch; setIsPort and the orientation
	 * listener update it later.
	 */
	private boolean isPort = true;
	static TabHost mTabHost;
	Display display;
	OrientationEventListener mOrientationEventListener;
	Bundle bundle;
	String supportGCM;
	/**
	 * Becomes "Y" when the launch came from a push alarm with enough data; it then selects the
	 * records tab and makes onStop re-enable the keyguard.
	 */
	String isPush = "";

	private Intent serviceIntent = null;

	public static Activity mainActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locked to portrait at first; the orientation listener releases it to USER only while the
		// live tab is showing.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		VacronViewerActivity.mainActivity=VacronViewerActivity.this;

		// SDK start-up runs off the UI thread so onCreate is not held up by native initialisation.
		new Thread(new Runnable() {
			public void run() {
				initializePPCS();
				ISINIT_DRSDK = true;
				Log.d("TAG","initializePPCS OK");
			}
		}).start();

		bundle = this.getIntent().getExtras();
		try
		{
			// With no extras, bundle is null and this call throws; the empty catch leaves isPush
			// at "", which every later test treats like "N".
			if( (isPush = (String) bundle.getSerializable("ISPUSH") )==null) isPush = "N";
		}
		catch(Exception e){  }


		try
		{
			// Each missing extra becomes "", so the string comparisons below never meet null; a
			// non-String value fails the cast and skips the whole block.
			String sEvent = (String) (bundle.getSerializable("EVENT") == null ? ""	: bundle.getSerializable("EVENT"));

			String sReason = (String) (bundle.getSerializable("REASON")== null ? ""	: bundle.getSerializable("REASON"));

			String sChannel= (String) (bundle.getSerializable("CHANNEL")== null ? ""	: bundle.getSerializable("CHANNEL"));

			String sTime = (String) (bundle.getSerializable("TIME")== null ? "": bundle.getSerializable("TIME"));

			String sAddress = (String) (bundle.getSerializable("ADDRESS")== null ? "": bundle.getSerializable("ADDRESS"));

			String sDeviceType = (String) (bundle.getSerializable("DEVICE_TYPE")== null ? "": bundle.getSerializable("DEVICE_TYPE"));

			String sPort = (String) (bundle.getSerializable("STREAMPORT")== null ? "": bundle.getSerializable("STREAMPORT"));

			String sAccount= (String) (bundle.getSerializable("ACCOUNT")== null ? "": bundle.getSerializable("ACCOUNT"));

			String sPassword= (String) (bundle.getSerializable("PASSWORD")== null ? "": bundle.getSerializable("PASSWORD"));

			String sDeviceID= (String) (bundle.getSerializable("DEVICE_ID")== null ? "": bundle.getSerializable("DEVICE_ID"));

			String sAlarmAccount= (String) (bundle.getSerializable("ALARM_ACCOUNT")== null ? "":  bundle.getSerializable("ALARM_ACCOUNT"));

			String sLocation= (String) (bundle.getSerializable("LOCATION")== null ? "":  bundle.getSerializable("LOCATION"));

			// For device type "16", the alarm is kept only if the upper-cased alarm account
			// contains the upper-cased account, e.g. "ABC01,XYZ02" against "abc01" passes. If
			// either one is empty, the alarm is kept.
			boolean ok = true;
			if(sDeviceType.equals("16"))
			{
				String sAlarmAccount01 = sAlarmAccount.toUpperCase();
				String sAccount01 = sAccount.toUpperCase();
				if( !sAlarmAccount01.equals("") && !sAccount01.equals("") )
				{
					if(sAlarmAccount01.indexOf(sAccount01)<0)
					{
						ok = false;
					}
				}
			}

			if(ok)
			{
				// Event, time and address must all be present before the launch counts as a push
				// and a notification is posted.
				if(!sEvent.equals(""))
				{
					if(!sTime.equals(""))
					{
						if(!sAddress.equals(""))
						{
							isPush = "Y";
							Log.i("FCM", "VacronViewerActivity Message data payload: "+"DEVICE_TYPE:"+sDeviceType+",EVENT:"+sEvent+",REASON:"+sReason+",CHANNEL:"+sChannel+",TIME:"+sTime+",ADDRESS:"+sAddress+",STREAMPORT:"+sPort+",ACCOUNT:"+sAccount+",PASSWORD:****"+",Device_ID:"+sDeviceID);
							Util.generateNotification(this,sEvent,sReason,sChannel,sTime,sAddress,sDeviceType,sPort,sAccount,sPassword,sDeviceID,sAlarmAccount,sLocation,sReason,true);
						}
					}
				}
			}
		}
		catch(Exception e){  }

		// Tabs are added in TabIdx order; the records tab gets a "PUSH" extra only for push
		// launches.
		mTabHost = getTabHost();
		if (isPort) {
			mTabHost.addTab(mTabHost
					.newTabSpec(strTabId.LIVE)
					.setIndicator(getResources().getString(R.string.tab_live),
							getResources().getDrawable(R.drawable.tab_live))
					.setContent(new Intent(this, VacronViewerLive.class)));
			mTabHost.addTab(mTabHost
					.newTabSpec(strTabId.DEVICE_LIST)
					.setIndicator(
							getResources().getString(R.string.tab_device_list),
							getResources().getDrawable(R.drawable.tab_devicelist))
					.setContent(new Intent(this, DeviceList.class)));

			if(isPush.equals("Y"))
			{
				Intent i01 = new Intent(this, VacronViewerRecords.class);
				i01.putExtra("PUSH", isPush);
				mTabHost.addTab(mTabHost
						.newTabSpec(strTabId.RECORDS)
						.setIndicator(getResources().getString(R.string.tab_records),	getResources().getDrawable(R.drawable.tab_records))
						.setContent(i01));
			}
			else
			{
				mTabHost.addTab(mTabHost
						.newTabSpec(strTabId.RECORDS)
						.setIndicator(getResources().getString(R.string.tab_records),	getResources().getDrawable(R.drawable.tab_records))
						.setContent(new Intent(this, VacronViewerRecords.class)));
			}

			mTabHost.addTab(mTabHost
					.newTabSpec(strTabId.PLAYBACK)
					.setIndicator(
							getResources().getString(R.string.tab_playback_list01),
							getResources().getDrawable(R.drawable.playback))
					 .setContent(new Intent(this, playBackQuery.class)));
		} else {
			mTabHost.addTab(mTabHost
					.newTabSpec(strTabId.LIVE)
					.setIndicator(getResources().getString(R.string.tab_live),
							getResources().getDrawable(R.drawable.tab_live))
					.setContent(new Intent(this, VacronViewerLive.class)));
		}
		supportGCM = new String("N");
		if(isPush.equals("Y"))
		{
			// Index 2 is TabIdx.RECORDS, so a push launch opens straight onto the records list.
			mTabHost.setCurrentTab(2);
		}
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// API 33 and up asks for the media permissions with request code 4. API 23 to 32 asks for
		// the storage permissions with code 1. Both requests are answered in
		// onRequestPermissionsResult.
		if(Build.VERSION.SDK_INT > 32)
		{
			if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
					checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
					checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
			)
			{
				initData();
			}
			else
			{
				ActivityCompat.requestPermissions(VacronViewerActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES }, 4);
			}
		}
		else if(android.os.Build.VERSION.SDK_INT >= 23)
		{
			if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
					checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
					checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
			)
			{
				initData();
			}
			else
			{
				Log.d("Jerry", "ActivityCompat.requestPermissions~~~");
				ActivityCompat.requestPermissions(VacronViewerActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
			}
		}
		else
		{
			// Below API 23, permissions are granted at install, so initData's steps run inline,
			// except the file move.
			String DeviceID_New = Util.getDeviceID_New(VacronViewerActivity.this);

			if(DeviceID_New != null && !DeviceID_New.equals(""))
			{
				String sMyIp = Util.getMyIp();
				if( !sMyIp.equals("") && !sMyIp.equals("127.0.0.1") )
				{
					// The alarm upload starts only when a device ID is stored and a non-loopback
					// IP is found; without an ID, Util.getDeviceID is called instead.
					uploadAlarmDataThread tmp = new uploadAlarmDataThread(DeviceID_New, "https://cloudapi.viewer.example/cloudWeb/cloudAPIsAction.do", VacronViewerActivity.this);
					tmp.start();
				}
			}
			else
			{
				Util.getDeviceID(VacronViewerActivity.this);
			}

			FCMTask ft = new FCMTask(VacronViewerActivity.this);
			ft.start();
			Util.versionCheckToServer(this,Msg01Handler);
			getCurrTokenId();
		}
	}

	/**
	 * Start-up work once all permissions are held. The version check answers through Msg01Handler,
	 * and getCurrTokenId completes asynchronously.
	 */
	private void initData()
	{
		String DeviceID_New = Util.getDeviceID_New(VacronViewerActivity.this);

		if(DeviceID_New != null && !DeviceID_New.equals(""))
		{
			String sMyIp = Util.getMyIp();
			if( !sMyIp.equals("") && !sMyIp.equals("127.0.0.1") )
			{
				uploadAlarmDataThread tmp = new uploadAlarmDataThread(DeviceID_New, "https://cloudapi.viewer.example/cloudWeb/cloudAPIsAction.do", VacronViewerActivity.this);
				tmp.start();
			}
		}
		else
		{
			Util.getDeviceID(VacronViewerActivity.this);
		}

		FCMTask ft = new FCMTask(VacronViewerActivity.this);
		ft.start();
		Util.versionCheckToServer(this,Msg01Handler);
		moveFileForAndroid11UP();
		getCurrTokenId();
	}

	/**
	 * Both request codes ask for three permissions, so grantResults is read at indexes 0 to 2. Any
	 * denial finishes the activity. Code 4 then asks for POST_NOTIFICATIONS with code 5, which
	 * this method ignores.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == 1 || requestCode == 4) {
			try {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED
						&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
					Util.getDeviceID(VacronViewerActivity.this);

					// Starts alarmCheckService only if Util.CheckServiceExit reports it is not
					// already running. Unlike initData, this path does not start the alarm upload
					// or fetch the token.
					if (!Util.CheckServiceExit(this, "activity", "com.jalviria.vacronviewer.service.alarmCheckService")) {
						serviceIntent = new Intent(this, alarmCheckService.class);
						this.startService(serviceIntent);
					}

					FCMTask ft = new FCMTask(VacronViewerActivity.this);
					ft.start();
					Util.versionCheckToServer(this, Msg01Handler);
					moveFileForAndroid11UP();
					if (requestCode == 4) {
						ActivityCompat.requestPermissions(VacronViewerActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 5);
					}
				} else {
					finish();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * On API 30 and up, moves the app folder from the storage root into DCIM. It runs once,
	 * because an existing destination folder skips it, and the move runs on its own thread.
	 */
	private void moveFileForAndroid11UP()
	{
		final String comePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer";
		final String goPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer";
		File fVac = new File(goPath);
		if(fVac.exists()==false && Build.VERSION.SDK_INT>29)
		{
			Thread mThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Log.d("TAGV1.32.1","moveFileForAndroid11UP");
					FileOperator.moveFile(comePath,goPath);//執行搬動
				}
			});
			mThread.start();
		}
	}

	/**
	 * Recomputes the display orientation on each resume. If the display is landscape, it
	 * relaunches the live screen as a standalone activity with isLandscapeMode and finishes this
	 * one.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setIsPort();
		initOrientationListener();

		mTabHost.getTabWidget().setVisibility(View.VISIBLE);

		if (!isPort) {
			Intent intent = new Intent();
			intent.setClass(this, VacronViewerLive.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isLandscapeMode", isLandscapeMode);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}

		// Called from the UI thread, so runOnUiThread runs each block at once, in order, before
		// onResume returns.
		runOnUiThread(new Runnable() {
			public void run() {
				Util.deleteAlarmData(VacronViewerActivity.this);
			}
		});

		runOnUiThread(new Runnable() {
			public void run() {
				if(!Util.getTUTK_Initialize())
				{
					Util.TUTK_Initialize();
				}
			}
		});

	}

	@Override
	public void onStop()
	{
		// Keyguard re-enabling is tied to push launches, and Util.keyguardLock may be null when no
		// lock was taken.
		if(isPush.equals("Y"))
		{
		    if(Util.keyguardLock != null)
				Util.keyguardLock.reenableKeyguard();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// onDestroy already runs on the UI thread, so this block runs inline before the listener
		// is disabled. Devices are disconnected before the SDK is de-initialised, the video client
		// is stopped, and a 100 ms pause comes before the TUTK teardown. Any exception stops the
		// remaining steps.
		runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					disconnectDRDevice();
					DevicesManage.getInstance().deinitAll();
					ISINIT_DRSDK = false;

					Protocol_APIs.videoNetClientStop();

					Thread.sleep(100);

					if(Util.getTUTK_Initialize() == true)
					{
						Util.clearALL_alTUTK_Connect_Data();
						Util.TUTK_DeInitialize();
					}
				}catch(Exception e){}
			}
		});

		if (mOrientationEventListener != null) mOrientationEventListener.disable();
		super.onDestroy();
	}

	/**
	 * Memory limits are set before initAll, then callbacks are registered around starting the
	 * video net client; onDestroy undoes these in reverse. A failure is only logged.
	 */
	private void initializePPCS() {
		try{
			DevicesManage.getInstance().initMaxMemory(getApplication());
			DevicesManage.getInstance().initAll();
			DevicesOperate.getInstance().setCallBack(ReceiveSettingListener.getInstance(this));

			Protocol_APIs.videoNetClientStart();

			DevicesManage.getInstance().setCallBackByProtocol(SettingListenerByProcotol.getInstance(getApplication()));
			
		}catch(Exception e){Log.d("TAG","initializePPCS() err");}
		
	}

	// Disconnects every linked device
	private void disconnectDRDevice() {
		try {
			// Entries whose "ISLINK" is not "Y" are skipped; a missing inner map or a failed
			// disconnect throws and ends the loop for all remaining devices.
			for (Object key : HP_aryDRDeviceIsLink.keySet()) {
				if(HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y"))
				{
					DRP2PDevice mDRP2PDevice = (DRP2PDevice)HP_aryDRDeviceIsLink.get(key).get("DRDATA");
					DevicesManage.getInstance().disconnectDevice(mDRP2PDevice.did);
				}
			}
		} catch (Exception ex) {
			Log.d("TAG","disconnectDRDevice err");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item IDs 1 and 2 are the values onOptionsItemSelected switches on.
		menu.add(0, 1, 1, getResources().getString(R.string.about));
		menu.add(0, 2, 2, getResources().getString(R.string.exit));

		menu.findItem(1).setIcon(android.R.drawable.ic_menu_info_details);
		menu.findItem(2).setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case 1:
			showAboutDialog();
			break;
		case 2:
			showExitDialog();
			break;
		}
		return true;
	}

	/**
	 * The tab argument is a position as in TabIdx.
	 */
	public void switchTab(int tab) {
		mTabHost.setCurrentTab(tab);
	}

	private void showAboutDialog() {
		try {
			String version = "";
			int versionCode = 0;

			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

			// Joins three string resources with the installed versionName and versionCode into one
			// message.
			String sMsg = getResources().getString(R.string.version01)+ " " + version + " "+ getResources().getString(R.string.version02)+ " " + versionCode + " "+ getResources().getString(R.string.version03);

			dialog_Exit = new AlertDialog.Builder(this).setTitle(
					getResources().getString(R.string.about))
					.setMessage(sMsg + "\n")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
						}
					}).show();

		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void showExitDialog() {
		try {
			dialog_Exit = new AlertDialog.Builder(this).setTitle(
					getResources().getString(R.string.confirm))
					.setMessage(
							getResources().getString(R.string.exit) + " "
									+ getResources().getString(R.string.app_name) + "?\n")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							VacronViewerActivity.this.finish();
						}
					})
					.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,	int which) {
								}
							}).show();

		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void setIsPort() {

		display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();

		// A square display matches neither test, so isPort keeps its previous value.
		if (display.getWidth() > display.getHeight()) {
			isPort = false;
		}else if (display.getWidth() < display.getHeight()) {
			isPort = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		try {
			// Only the live tab receives configuration changes; a failed cast or missing activity
			// is caught and logged.
			if (mTabHost.getCurrentTab() == TabIdx.LIVE) {
				((VacronViewerLive) getLocalActivityManager().getActivity(strTabId.LIVE)).configurationChanged(newConfig);
			}
		} catch (Exception e) {
			Log.d("TAG","轉向失敗");
		}
	}

	private void initOrientationListener() {

		// Disables any earlier listener so repeated onResume calls do not stack sensor listeners.
		if (mOrientationEventListener != null) mOrientationEventListener.disable();
		 mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
	            @Override
	            public void onOrientationChanged(int orientation) {
	                // Degrees run 0 to 359, or -1 when unknown. At 270 or 90 a portrait screen
	                // switches to landscape. Near upright, e.g. 10 or 350, lies outside 40 to 335,
	                // so a landscape screen returns to locked portrait. At 180 or -1 the outer
	                // test passes but the inner one fails, so nothing changes.
	                if(((orientation >= 40 && orientation <= 335) || (orientation==-1)))
	                {
	                	if(((orientation > 245 && orientation < 295) || (orientation > 60 && orientation < 120))
	                			&& orientation!=-1 && isPort==true)
	                	{
		                    isLandscapeMode = true;
		                    isPort = false;

		                    oriChanged = true;
							// Only the live tab is allowed to rotate; other tabs only get their
							// flags updated.
							if(mTabHost.getCurrentTab() == 0)
							{
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
								Log.d("MobileView", "PORT -> LAND");
							}


							Log.i("MobileView", "PORT -> LAND"+orientation);
	                	}
	                }
	                else if(isPort==false)
	                {
	                    isLandscapeMode = false;
	                    isPort = true;
	                    oriChanged = true;
					    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						Log.d("MobileView", "LAND -> PORT");
						Log.i("MobileView", "LAND -> PORT"+orientation);
	                }
	            }
	    };

		// Without an orientation sensor, the activity finishes.
		if (mOrientationEventListener.canDetectOrientation()) {
			mOrientationEventListener.enable();
		} else {
			finish();
			Log.i("finish", "finish~~~~~~~~~~~~~");
		}
	}

	private void setLocked() {
		Window window = this.getWindow();
		final int FLAG_ALLOW_LOCK_WHILE_SCREEN_ON = 0x00000001;
		final int FLAG_SHOW_WHEN_LOCKED = 0x00080000;
		final int FLAG_TURN_SCREEN_ON = 0x00200000;
		final int FLAG_DISMISS_KEYGUARD = 0x00400000;
		WindowManager.LayoutParams winParams = window.getAttributes();
		// Clears the four flags named above from the window's attributes and applies them again.
		winParams.flags &= ~(FLAG_SHOW_WHEN_LOCKED | FLAG_DISMISS_KEYGUARD | FLAG_TURN_SCREEN_ON | FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		window.setAttributes(winParams);
	}

	@Override
	public void setRequestedOrientation() {
	}

	/**
	 * Handles the version-check reply: msg.what 1 with a seven-element Object array. Index 0 is
	 * the check flag, 2 the required flag, 3 the advertising switch, 4 the server advertising
	 * version, 5 a JSONArray of banners and 6 a second advertising flag. ok becomes true when
	 * index 0 is "N", or when index 2 is "N" and Util.versionCompare with the stored server
	 * version returns "N". A true ok shows a non-cancelable dialog that finishes the activity;
	 * otherwise advertising is handled.
	 */
	private Handler Msg01Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				boolean ok = false;

				String sLanguagesFileName = Util.getLanguages();
				String sAppVersion = "";
				try 
				{
					sAppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} 
				catch (Exception e1) {	 e1.printStackTrace();	}

				Object[] data  = (Object[])msg.obj;
				if((data != null) && (data.length==7))
				{
					String sCheck = (String)data[0];
					if(sCheck.equals("N"))
					{
						ok = true;
					}
					else
					{
						String isRequired = (String)data[2];
						if(isRequired.equals("N"))
						{
							if( sAppVersion!=null && !sAppVersion.equals(""))
							{
								String sServerCurrentVersionNo = Util.ReadStringFromFile("ServerVersionNum");
								if( sServerCurrentVersionNo!=null && !sServerCurrentVersionNo.equals("") )
								{
									if( Util.versionCompare(sAppVersion, sServerCurrentVersionNo).equals("N") )
									{
										ok = true;
									}
								}
							}
						}
					}

					if(ok == false)
					{
						int iServer_Advertising_Version = 0;
						String iReadFile_Advertising_Version = Util.ReadStringFromFile("Advertising_Version");
						String sServer_Advertising_Version = (String)data[4];
						// A non-numeric server version leaves the server version at 0.
						try { iServer_Advertising_Version = Integer.valueOf(sServer_Advertising_Version); } catch (Exception e) { }

						Util.ReadAdvertising_Flag_FromFile();
						int iReadFile_Advertising = 0;
						// On first run no version is stored, so -1 is written. Any server version
						// of 0 or more then counts as newer, e.g. -1 below 3 takes the download
						// path.
						if(iReadFile_Advertising_Version == null)
						{
							iReadFile_Advertising = -1;
							Util.WriteStringToFile("Advertising_Version", Integer.toString(iReadFile_Advertising));
						}
						else
						{
							iReadFile_Advertising = Integer.valueOf(iReadFile_Advertising_Version);
						}

						// Banner folders are per language and follow the same API 30 location
						// change as moveFileForAndroid11UP.
						String sDir = "";
						if (Build.VERSION.SDK_INT > 29) sDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/advertising/" + sLanguagesFileName;
						else 							   sDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising/" + sLanguagesFileName;

						File fAD_Dir = new File(sDir);
						File fAD_Data = new File(sDir + "/AD_Data.txt");
						if( ((String)data[3]).equals("Y") )
						{
							VacronViewerLive activity = ((VacronViewerLive) getLocalActivityManager().getActivity("live"));
							// Banners are rebuilt from the JSON when it is present and the stored
							// version is older, or when the cached folder or AD_Data.txt is
							// missing. Otherwise the cached file is read.
							if( (data[5] != null) && ( (iReadFile_Advertising < iServer_Advertising_Version) || (fAD_Dir.exists()==false) || (fAD_Data.exists()==false) ) )
							{
								try
								{
									ArrayList<String[]> banner_ary = new ArrayList<String[]>();
									JSONArray newJsonArray = (JSONArray) data[5];
									if(newJsonArray.length()>0)
									{
										for (int i = 0; i < newJsonArray.length(); i++)
										{
											JSONObject obj = (JSONObject)newJsonArray.get(i);						
									
											String [] aStr = new String[4];
									
											aStr[0] = obj.getString("BANNER_URL");
											aStr[1] = obj.getString("PAGE_LINK");
									
											String aStringData = obj.toString();
											// The serialized object starts with "{", so a found
											// key is always past index 0. Objects without
											// PLAY_TIME get "10" and "99".
											if(aStringData.indexOf("PLAY_TIME")> 0)
											{
												aStr[2] = obj.getString("PLAY_TIME");
												aStr[3] = obj.getString("PLAY_COUNT");
											}
											else
											{
												aStr[2] = "10";
												aStr[3] = "99";
											}
											banner_ary.add(aStr);
										}

										// A newer server version deletes the whole advertising
										// folder, all languages included, before creatAD gets the
										// new list, true and the server version.
										if(iReadFile_Advertising < iServer_Advertising_Version)
										{
											if (Build.VERSION.SDK_INT > 29)
											{
												File fD = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/advertising");
												Util.deleteFile(fD);
											}
											else
											{
												File fD = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising");
												Util.deleteFile(fD);
											}
										}

										try
										{
											if(banner_ary.size()>0)
											{
												// The live tab is looked up again if it was not yet
												// created; if it is still null, the exception is
												// swallowed and no banners appear.
												if(activity==null)
													activity = ((VacronViewerLive) getLocalActivityManager().getActivity("live"));

												activity.creatAD(banner_ary,true,iServer_Advertising_Version);
											}
										}
										catch (Exception e)
										{
										}
									}
								}
								catch(JSONException e)
								{
								    e.printStackTrace();
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								ArrayList<String[]> banner_ary = new ArrayList<String[]>();
								try
								{
									banner_ary.clear();
									banner_ary = Util.ReadToFile_AD(sDir);
								}
								catch (Exception e1) {
									e1.getStackTrace();
								}

								try
								{
									if(banner_ary != null)
									{
										if(banner_ary.size()>0)
										{
											if(activity==null)
												activity = ((VacronViewerLive) getLocalActivityManager().getActivity("live"));

											activity.creatAD(banner_ary,false,0);
										}
									}
								}
								catch (Exception e)
								{
								}
							}
						}
						else
						{
							Log.i("Advertising", "no run or no net");
							// With advertising off and flag 6 "Y", a newer server version clears
							// the cache and records that version without showing banners;
							// otherwise cached banners are shown.
							if(((String)data[6]).equals("Y"))
							{
								if(iReadFile_Advertising < iServer_Advertising_Version)
								{
									if (Build.VERSION.SDK_INT > 29)
									{
										File fD = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/advertising");
										Util.deleteFile(fD);
									}
									else
									{
										File fD = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising");
										Util.deleteFile(fD);
									}
									Util.WriteStringToFile("Advertising_Version",String.valueOf(iServer_Advertising_Version));
								}
							}
							else
							{
								setADforFile(sLanguagesFileName);
							}
						}
					}
				}
				else
				{
					// When the reply is missing or malformed, only the stored server version
					// decides ok; when ok stays false, cached banners are shown.
					String sServerCurrentVersionNo = Util.ReadStringFromFile("ServerVersionNum");
					if( sServerCurrentVersionNo!=null && !sServerCurrentVersionNo.equals("") )
					{
						if(sAppVersion!=null && !sAppVersion.equals(""))
						{
							if( Util.versionCompare(sAppVersion, sServerCurrentVersionNo).equals("N") )
							{
								ok = true;
							}
						}
					}

					if(ok == false)
					{
						Log.i("Advertising", "no net2");
						setADforFile(sLanguagesFileName);
					}
				}

				if(ok==true)
				{
					AlertDialog ad = new AlertDialog.Builder(VacronViewerActivity.this).setCancelable(false)
					.setTitle(getResources().getString(R.string.Alert_Title_Msg)).setMessage(getResources().getString(R.string.VersionCheckMsg))
					.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							VacronViewerActivity.this.finish();
						}
					}).show();
				}
			}
		}

	};


	/**
	 * Shows cached banners only when the stored advertising flag is exactly "Y"; a null, empty or
	 * other flag does nothing.
	 */
	public void setADforFile(String sLanguagesFileName){
		Log.i("Advertising", "sLanguagesFileName = " + sLanguagesFileName);
		String sDir = "";

		VacronViewerLive activity = ((VacronViewerLive) getLocalActivityManager().getActivity("live"));

		if (Build.VERSION.SDK_INT > 29) sDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/advertising/" + sLanguagesFileName;
		else 							sDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising/" + sLanguagesFileName;

		File fAD_Dir = new File(sDir);
		String sADFlag = Util.ReadAdvertising_Flag_FromFile();
		if(sADFlag != null)
		{
			if(!sADFlag.equals(""))
			{
				if(sADFlag.equals("Y"))
				{
					LinkedHashMap<String, Object> banner_map = new LinkedHashMap<String, Object>();
					ArrayList<String[]> banner_ary = new ArrayList<String[]>();
					try
					{
						banner_ary.clear();
						banner_ary = Util.ReadToFile_AD(sDir);
					}catch (Exception e1) {
						e1.getStackTrace();
					}

					try
					{
						if(banner_ary != null)
						{
							if(banner_ary.size()>0)
							{
								if(activity==null)
									activity = ((VacronViewerLive) getLocalActivityManager().getActivity("live"));

								activity.creatAD(banner_ary,false,0);
							}
						}
					}
					catch (Exception e)
					{
					}
				}
			}
		}
	}

	/**
	 * Fetches the FCM instance token asynchronously. A new or changed token is saved in
	 * SettingsInfo with its send flag reset to "N", and an unchanged one is left alone. A failed
	 * task is only logged.
	 */
	private void getCurrTokenId() {

		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				if (!task.isSuccessful()) {
					Log.w("FCM", "getInstanceId failed", task.getException());
					return;
				}

				// Get new Instance ID token
				String token = task.getResult().getToken();

				Log.d("FCM",   "FirebaseInstanceId tokenid:" +token);
				if(token!=null)
				{
					if(token.equals("")==false)//有token id才存token id
					{
						SettingsInfo settinginfo = new SettingsInfo("");
						String OldTokenID = settinginfo.getFCMTokenID();
						if(OldTokenID==null || OldTokenID.equals("") || OldTokenID.equals(token)==false)
						{
							settinginfo.setFCMTokenID(token);
							settinginfo.setFCMTokenIDSendFlag("N");
							Log.d("FCM",   "FirebaseInstanceId tokenid not same01:" +token);
							Log.d("FCM",   "FirebaseInstanceId tokenid not same02:" +OldTokenID);
						}
						else
						{
							if(OldTokenID.equals(token)) {
								Log.d("FCM", "FirebaseInstanceId tokenid same~~" );
							}
						}
					}
				}
			}
		});
	}
}
