package com.jalviria.vacronviewer.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.jalviria.vacronviewer.util.DBService;
import com.jalviria.vacronviewer.util.Util;

import org.json.JSONObject;

/**
 * Background alarm check, started by VacronViewerActivity once the permissions are granted.
 * - An alarm handed to it in the "message" extra (the JSON of GCMIntentService: EVENT, REASON,
 *   CHANNEL, TIME, ADDRESS, DEVICE_TYPE, STREAMPORT, ACCOUNT, PASSWORD, DEVICE_ID, ALARM_ACCOUNT,
 *   LOCATION) is stored and notified through Util.generateNotification, with the same
 *   ALARM_ACCOUNT filter for type "16", and an open Alarm_Popup is told to refresh.
 * - Every CHECK_INTERVAL ms it counts the alarms not yet shown (alarm_data.is_display = 'N');
 *   when that count rises, it broadcasts "com.jalviria.vacronviewer.Alarm_Popup" so an open
 *   popup reloads its list.
 */
public class alarmCheckService extends Service {

	static final String ALARM_POPUP_ACTION = "com.jalviria.vacronviewer.Alarm_Popup";
	static final String EXTRA_MESSAGE = "message";
	static final int CHECK_INTERVAL = 5000;

	HandlerThread mThread = null;
	Handler mHandler = null;
	int lastAlarmCount = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mThread = new HandlerThread("alarmCheckService", android.os.Process.THREAD_PRIORITY_BACKGROUND);
		mThread.start();
		mHandler = new Handler(mThread.getLooper());
		mHandler.post(alarmCheck);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra(EXTRA_MESSAGE) != null) {
			final String message = intent.getStringExtra(EXTRA_MESSAGE);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					receiveAlarm(message);
				}
			});
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacks(alarmCheck);
			mHandler = null;
		}
		if (mThread != null) {
			mThread.quit();
			mThread = null;
		}
		super.onDestroy();
	}

	// loop check of the alarms not yet shown
	private Runnable alarmCheck = new Runnable() {
		@Override
		public void run() {
			int count = getUndisplayedAlarmCount();
			if (lastAlarmCount >= 0 && count > lastAlarmCount) {
				sendBroadcast(new Intent(ALARM_POPUP_ACTION));
			}
			lastAlarmCount = count;
			if (mHandler != null)
				mHandler.postDelayed(alarmCheck, CHECK_INTERVAL);
		}
	};

	private void receiveAlarm(String message) {
		try {
			JSONObject receive = new JSONObject(message);
			String EVENT = receive.getString("EVENT");
			String REASON = receive.getString("REASON");
			String CHANNEL = receive.getString("CHANNEL");
			String TIME = receive.getString("TIME");
			String ADDRESS = receive.getString("ADDRESS");
			String DEVICE_TYPE = receive.getString("DEVICE_TYPE");
			String STREAMPORT = receive.getString("STREAMPORT");
			String ACCOUNT = receive.getString("ACCOUNT");
			String PASSWORD = receive.getString("PASSWORD");
			String DEVICE_ID = receive.getString("DEVICE_ID");
			String ALARM_ACCOUNT = receive.getString("ALARM_ACCOUNT");
			String LOCATION = receive.getString("LOCATION");

			// For type "16", notify only if the alarm account contains the account (case-insensitive)
			if (DEVICE_TYPE.equals("16")) {
				String upperAlarmAccount = ALARM_ACCOUNT.toUpperCase();
				String upperAccount = ACCOUNT.toUpperCase();
				if (!upperAlarmAccount.equals("") && !upperAccount.equals("") && upperAlarmAccount.indexOf(upperAccount) < 0) {
					return;
				}
			}

			Util.generateNotification(this, EVENT, REASON, CHANNEL, TIME, ADDRESS, DEVICE_TYPE, STREAMPORT,
					ACCOUNT, PASSWORD, DEVICE_ID, ALARM_ACCOUNT, LOCATION, REASON, true);

			lastAlarmCount = getUndisplayedAlarmCount();
			sendBroadcast(new Intent(ALARM_POPUP_ACTION));
		} catch (Exception e) {
			Log.e("TAG", "alarmCheckService receiveAlarm:" + e.getMessage());
		}
	}

	private int getUndisplayedAlarmCount() {
		int count = 0;
		DBService dbService = null;
		try {
			dbService = new DBService(this);
			Cursor cursor = dbService.executeQuery(" select count(*) from alarm_data where is_display = ? ", new String[] { "N" });
			if (cursor.moveToFirst())
				count = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			Log.e("TAG", "alarmCheckService count:" + e.getMessage());
		}
		if (dbService != null)
			dbService.close();
		return count;
	}
}
