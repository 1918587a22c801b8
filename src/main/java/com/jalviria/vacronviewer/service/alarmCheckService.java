package com.jalviria.vacronviewer.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.jalviria.vacronviewer.util.DBService;

/**
 * Background alarm check, started by VacronViewerActivity once the permissions are granted.
 * Every CHECK_INTERVAL ms it counts the alarms not yet shown (alarm_data.is_display = 'N');
 * when that count rises, it broadcasts "com.jalviria.vacronviewer.Alarm_Popup" so an open
 * popup reloads its list.
 */
public class alarmCheckService extends Service {

	static final String ALARM_POPUP_ACTION = "com.jalviria.vacronviewer.Alarm_Popup";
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
