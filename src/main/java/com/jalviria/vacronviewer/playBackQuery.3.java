package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.jalviria.vacronviewer.calendar.MyCalendarBean;
import com.jalviria.vacronviewer.calendar.SimpleCalendarView;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user pick a device, channel, date and time, then starts PlayBackDRActivity with the
 * stored account data.
 */
public class playBackQuery extends Activity {
	private String selectDate,selectTime;
	private SimpleCalendarView calendarView;
	private TextView tv_ver = null;
	private String searchYYYY,searchmm,searchdd;
	private Button btnSearch = null;
	private TextView tip = null;
	private TimePicker timePicker;
	private ImageButton ibBack = null;
	private DRContactsStateThread dr_ContactsStateThrea = null;//等待 initSDK 完成後再連接裝置,故要 Thread 執行
	private boolean iscloseCalendar = true;
	int DRchannel = 0;
	boolean isExitDRThread = false;//是否要離開
	private DRP2PDevice mDRdev = null;
	LinearLayout ll_Date = null, ll_time = null, ll_RecordType = null;
	Button btnDate = null, btnTimeStart = null, btnTimeEnd = null;
	Spinner spnDeviceName = null;
	Spinner spnDeviceChannel = null;
	Spinner spnRecordType = null;
	Spinner spnVehicleName = null;
	Spinner spnWindowsChoice = null;
	Button btnPlay = null;
	ArrayAdapter<String> araDeviceName = null;
	ArrayAdapter<String> araDeviceChannel = null;
	ArrayAdapter<String> araRecordType = null;
	List<String> listDeviceName = null;
	ArrayList<HashMap<String, String>> DeviceNameDatas = null;
	List<String> listDeviceChannel = null;
	List<String> listRecordType = null;
	int DeviceNameChoice = -1;
	ProgressDialog progdialog = null;//播放前loading
	LinearLayout llQuery1 = null,llQuery2 = null;
	LinearLayout llVehicle = null,llVehicleType = null,llWindowsChoice = null,llChannel = null;
	int logCount;
	String deviceName;
	RelativeLayout rlQuery3 = null;
	ListView listView = null;
	private ArrayList<HashMap<String, Object>> playBackDataList = new ArrayList<HashMap<String, Object>>();
	ViewAdapter vadapter = null;
	private Button btnLog = null;
	boolean isListPic = false;
	Handler mhandler01 = new Handler();
	private Runnable connServGetMenuCategroyData;
	QueryNVRVideoDocThread loadNVRDocThread = null;
	QueryDXDVRVideoDocThread loadDVRDocThread = null;
	String UID = "";
	boolean isWinNVR_Query ;
	private BroadcastReceiver receiver;

	/**
	 * Polls every 500 ms for the DR SDK, then either connects the device or reports failure with
	 * message 20.
	 */
	private class DRContactsStateThread extends Thread{

		public DRContactsStateThread(){

		}

		@Override
		public void run() {
			super.run();
			// This flag is shared with the activity. closeCalendar, onPause, onBackPressed and the
			// dialog's back key clear it, which ends the wait below and sends message 20 instead
			// of connecting.
			isExitDRThread = true;
			try{
				int index = 0;
				//等待 DRSDK 初始化,約 6 秒後放棄
				while(isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK ) {
					Thread.sleep(500);
					if(index > 10){
						isExitDRThread = false;
					}
					index++;
				}
				if(isExitDRThread){
					devConn(String.valueOf(UID));
				}else{
					Message msg01 = new Message();
					msg01.what = 20;
					Msg01Handler.sendMessage(msg01);
				}
			}catch (Exception err){
				Log.d("TAG", "DRContactsStateThread err"+err.getLocalizedMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceStat) {
		super.onCreate(savedInstanceStat);
		setContentView(R.layout.playbackquery);
		btnDate = (Button) findViewById(R.id.btnDate);
		btnTimeStart = (Button) findViewById(R.id.btnTimeStart);
		btnTimeEnd = (Button) findViewById(R.id.btnTimeEnd);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		spnDeviceName = (Spinner) findViewById(R.id.spinDeviceName);
		spnDeviceChannel = (Spinner) findViewById(R.id.spinChannel);
		spnRecordType = (Spinner) findViewById(R.id.spinRecordType);
		spnVehicleName = (Spinner) findViewById(R.id.spinVehicleID);
		spnWindowsChoice = (Spinner) findViewById(R.id.spinWindowsChoice);
		llQuery1 = (LinearLayout) findViewById(R.id.llPlayBackQuery1);
		llQuery2 = (LinearLayout) findViewById(R.id.llPlayBackQuery2);
		llVehicle = (LinearLayout) findViewById(R.id.llVehicleID);
		llVehicleType = (LinearLayout) findViewById(R.id.llVehicleType);
		llWindowsChoice = (LinearLayout) findViewById(R.id.llWindowsChoice);
		llChannel = (LinearLayout) findViewById(R.id.llChannel);
		listView = (ListView) findViewById(R.id.lvPlayBack);
		rlQuery3 = (RelativeLayout) findViewById(R.id.rlPlayBackQuery3);
		calendarView = (SimpleCalendarView)findViewById(R.id.calendarView);
		tv_ver = (TextView) findViewById(R.id.tv_ver);
		ll_Date = (LinearLayout) findViewById(R.id.ll_Date);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_RecordType = (LinearLayout) findViewById(R.id.ll_RecordType);
		btnLog = (Button) findViewById(R.id.btnLog);
		setVAR();

		//日期改變 Listener
		calendarView.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
			@Override
			public void onDatePick(MyCalendarBean myCalendarBean) {
				searchdd = String.valueOf(myCalendarBean.getDay());
				// Month and day are zero-padded to two digits, e.g. month 3 becomes "03".
				selectDate = String.format("%d-%02d-%02d",myCalendarBean.getYear(),myCalendarBean.getMonth(),myCalendarBean.getDay());
			}
		});

		//月份改變時 Listener
		calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
			@Override
			public void onDateChang(String info) {
				try {
					isExitDRThread = false;
					// info arrives as "month,year". With fewer than two parts this throws, the
					// catch swallows it, and no dialog or thread is started.
					String[] strB = info.split(",");
					searchYYYY = strB[1];
					searchmm = strB[0];
					// Only the first month change creates and shows the dialog; later changes
					// reuse the existing field.
					if(progdialog == null) {

						progdialog = new ProgressDialog(playBackQuery.this);
						progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
						progdialog.setCanceledOnTouchOutside(false);
						progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								// 4 is KeyEvent.KEYCODE_BACK. Returning false leaves the dialog's
								// default back handling in place.
								if(keyCode == 4/*back*/){
									isExitDRThread = false;
								}
								return false;
							}
						});
						progdialog.show();
					}
					dr_ContactsStateThrea = new DRContactsStateThread();
					dr_ContactsStateThrea.start();//如果 initSDK 還未完成,需等完成才進行 搜尋
				}catch (Exception err){
				}
			}
		});

		//設定時間軸
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		setTimePickerDividerColor(timePicker);
		getNumberPicker(timePicker);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		ibBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeCalendar();
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent it = new Intent();
					it.setClass(playBackQuery.this, PlayBackDRActivity.class);

					// With no device the activity is still started, but without any extras.
					if (mDRdev != null) {

						// Hour and minute are zero-padded and seconds fixed at 00, e.g. 9 and 5
						// give "09:05:00".
						selectTime = String.format("%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						String devName = mDRdev.deviceName;
						SettingsInfo info = new SettingsInfo(devName);

						mDRdev.username = info.getUserAccount();
						mDRdev.password = info.getUserPassword();
						String nvr_UID = info.getUID()==null?"":info.getUID();
						mDRdev.did = nvr_UID;
						String tmp = "N";
						if(info.getIsClickAudio()!=null){
							if(info.getIsClickAudio().equalsIgnoreCase("play")){
								tmp = "Y";
							}else{
								tmp = "N";
							}
						}else{
							tmp = "N";
						}
						// A null or non-numeric stored channel throws NumberFormatException, the
						// catch below logs it, and playback is not started. A stored channel above
						// 0 wins; otherwise DRchannel is used and saved back.
						int mLen = Integer.valueOf(info.getSelectChannel());
						if(mLen>0){
							mDRdev.channel = mLen;
						}else{
							if (DRchannel > 0) {
								mDRdev.channel = DRchannel;
								info.setSelectChannel(String.valueOf(mDRdev.channel));
							}
						}

						it.putExtra("ACC", mDRdev.username);
						it.putExtra("PWD", mDRdev.password);
						it.putExtra("UID", mDRdev.did);
						it.putExtra("DEVICE_NAME", mDRdev.deviceName);
						it.putExtra("SELECT_DATE", selectDate);
						it.putExtra("CHANNEL",mDRdev.channel);
						it.putExtra("SELECT_TIME", selectTime);
						it.putExtra("ISAUDIO",tmp);

						Log.d("TAG", "UID = " + UID + "   CHANNEL = " + mDRdev.channel);
					}

					// Launching playback pauses this activity, and this keeps onPause from
					// collapsing the calendar panel.
					iscloseCalendar = false;
					startActivityForResult(it, 0x2711);
				} catch (Exception err) {
					Log.d("TAG", "btnSearch.setOnClickListener err");
				}
			}
		});

		vadapter = new ViewAdapter(this);
		vadapter.setTextList(playBackDataList);
		listView.setAdapter(vadapter);
		//初始化 日期 和 時間
		SimpleDateFormat sdFormat = new SimpleDateFormat();
		sdFormat.applyPattern("yyyy-MM-dd");
		btnDate.setText(sdFormat.format(new Date()));
		selectDate = sdFormat.format(new Date());

		sdFormat = new SimpleDateFormat();
		sdFormat.applyPattern("HH:mm");
		btnTimeEnd.setText(sdFormat.format(new Date()));

		// The pattern is HH:mm, so the first two characters are the hour.
		int nihour = Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2));

		// The start time is three hours back, rounded down to the hour, e.g. 14:37 gives "11:00".
		// At hour 3 or earlier it is 00:00, so the range never reaches into the previous day.
		if (nihour > 3) {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			c.add(Calendar.HOUR, -3);
			Date dCalendar = c.getTime();

			String tmp = sdFormat.format(dCalendar);
			String mStrTime = tmp.substring(0, 2) + ":00";
			btnTimeStart.setText(mStrTime);

		} else {
			btnTimeStart.setText("00:00");
		}

		tip = (TextView) findViewById(R.id.tvDeviceListAlarmMsg);
		tip.setTextColor(Color.WHITE);
		buttonSetting();
		btnLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps 5 to 9 show how many are left (tap 7 shows 3). Tap 10 toggles
				// Util.isShowLog and resets the count.
				logCount++;
				if(logCount >= 10){
					Util.isShowLog = !Util.isShowLog;
					if(Util.isShowLog){
						Toast.makeText(playBackQuery.this,"OPEN",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(playBackQuery.this,"CLOSE",Toast.LENGTH_SHORT).show();
					}
					logCount = 0;
				}else if(logCount >=5){
					Toast.makeText(playBackQuery.this,"在"+(10-logCount)+"下",Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * This also abandons any pending DR SDK wait before the panel is hidden.
	 */
	public void closeCalendar(){
		isExitDRThread = false;
		LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		llQuery1.setLayoutParams(_param1);
		rlQuery3.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		// The calendar is collapsed only when leaving for another reason than starting playback.
		if (iscloseCalendar && rlQuery3.getVisibility() == View.VISIBLE) {
			closeCalendar();
		} else {
			isExitDRThread = false;
		}
		if (loadNVRDocThread != null) {
			try {
				loadNVRDocThread.setIsRunning(false);
				loadNVRDocThread = null;
			} catch (Exception e) {
			}
		}
		mhandler01.removeCallbacks(connServGetMenuCategroyData);
		ThreadClose();
		Util.bLiveIsRunningForTUTK = false;
		Util.initTUTK_Run_Channel();
		Util.clearALL_alTUTK_Connect_Data();
		Util.clear_p2pDynamic_UID();
		// This must stay paired with regFileter in onResume. Unregistering a receiver that is not
		// registered throws.
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		regFileter();
		Log.i("TAG", "~~102~~");
		// isWinNVR_Query skips the spinner rebuild for one resume only and is cleared right after.
		if (!isWinNVR_Query) {
			spinnerSetting();
		}
		isWinNVR_Query = false;
		Util.bLiveIsRunningForTUTK = true;
		Util.initTUTK_Run_Channel();
		Util.clear_p2pDynamic_UID();
		if (Util.getMyIp().equals("")) {
			Toast.makeText(this, getResources().getString(R.string.tab_playback_NetworkError), Toast.LENGTH_LONG).show();
		}
		// This is removed again in onPause, so it cannot run after the activity has paused.
		mhandler01.postDelayed(connServGetMenuCategroyData, 50L);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		if (isListPic) {
			isListPic = false;
			LinearLayout.LayoutParams _param = new LinearLayout.LayoutParams(0, 0);
			LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			_param1.weight = 1f;
			llQuery1.setLayoutParams(_param1);
			llQuery2.setLayoutParams(_param);
		} else if (rlQuery3.getVisibility() == View.VISIBLE) {
			LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			llQuery1.setLayoutParams(_param1);
			rlQuery3.setVisibility(View.GONE);
		} else {
			ThreadClose();
			finish();
		}
		isExitDRThread = false;
	}

	/**
	 * Each thread gets closeConnect before interrupt, and its field is nulled so a second call
	 * does nothing. Exceptions are ignored.
	 */
	private void ThreadClose() {
		try {
			if (loadNVRDocThread != null) {
				loadNVRDocThread.closeConnect();
				loadNVRDocThread.interrupt();
				loadNVRDocThread = null;
			}
			if (loadDVRDocThread != null) {
				loadDVRDocThread.closeConnect();
				loadDVRDocThread.interrupt();
				loadDVRDocThread = null;
			}
		} catch (Exception e) {
		}
	}

	private void spinnerSetting() {
		// Both loaders append to the same two lists in step, so position i in listDeviceName
		// always belongs to the map at position i in DeviceNameDatas. Spinner positions index
		// DeviceNameDatas directly.
		DeviceNameChoice = -1;
		listDeviceName = new ArrayList<String>();
		DeviceNameDatas = new ArrayList<HashMap<String, String>>();
		loadDVRList(listDeviceName, DeviceNameDatas);
		load_GK_Vehicle_List(listDeviceName,DeviceNameDatas);

		araDeviceName = new ArrayAdapter<String>(this, R.layout.small_spin_text_size, listDeviceName);
		araDeviceName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDeviceName.setAdapter(araDeviceName);
		if (listDeviceName.size() > 0) {
			spnDeviceName.setSelection(0);
		}

		//取得所選的裝置之 通道數目
		listDeviceChannel = new ArrayList<String>();
		if (listDeviceName.size() > 0) {
			HashMap<String, String> map = DeviceNameDatas.get(0);
			// The channel list follows the first device's CHANNEL. A null or non-numeric value
			// throws here.
			loadChannelList(listDeviceChannel, Integer.valueOf(map.get("CHANNEL")));
		}

		araDeviceChannel = new ArrayAdapter<String>(this, R.layout.small_spin_text_size, listDeviceChannel);
		araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDeviceChannel.setAdapter(araDeviceChannel);
		if (listDeviceChannel.size() > 0) {
			spnDeviceChannel.setSelection(0);
		}

		listRecordType = new ArrayList<String>();

		listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
		listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
		listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType02));
		listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType03));
		listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType04));
		if (DeviceNameDatas.size() > 0) {
			HashMap<String, String> map = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
			// Device types 4, 10 and 13 get one extra record type.
			if (Integer.valueOf(map.get("TYPE")) == 4
					||  Integer.valueOf(map.get("TYPE")) == 10
					||  Integer.valueOf(map.get("TYPE")) == 13  ) {
				listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType05));
			}
		}
		araRecordType = new ArrayAdapter<String>(this, R.layout.small_spin_text_size, listRecordType);
		araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnRecordType.setAdapter(araRecordType);
		spnRecordType.setSelection(0);
	}

	//for 讀取 channel ID
	private void loadChannelList(List<String> deviceChannel, int count) {
		int i = 0;
		while (i < count) {
			deviceChannel.add("CH " + (i + 1));
			i++;
		}
	}

	//從目前檔案讀取 裝置清單
	private void loadDVRList(List<String> deviceName, ArrayList<HashMap<String, String>> DeviceNameDatas){
		try {
			//讀取 data/data/.../files下檔案名稱
			File[] files = this.getApplicationContext().getFilesDir().listFiles();
			for (File file : files) {
				try {
					if (!file.isFile()) {
						continue;
					}

					String fileName = file.getName();
					if (!fileName.contains("Dev_") || !fileName.contains("_IP")) {
						continue;
					}
					// File names are expected to start with "Dev_", so the device name is the text
					// between index 4 and "_IP" ("Dev_Front_IP" gives "Front"). A name whose "_IP"
					// starts before index 4 throws here and only that file is skipped.
					String devicename = fileName.substring(4, fileName.indexOf("_IP"));
					SettingsInfo settingsinfo = new SettingsInfo(devicename);

					if (settingsinfo.getType() != null && !settingsinfo.getType().equals("")) {
						// A non-numeric type throws and that file is skipped. Type 1 is accepted
						// only when IsDR_DVR is "Y".
						if (Integer.valueOf(settingsinfo.getType()) == 5
								|| Integer.valueOf(settingsinfo.getType()) == 9
								|| Integer.valueOf(settingsinfo.getType()) == 4
								|| Integer.valueOf(settingsinfo.getType()) == 10
								|| Integer.valueOf(settingsinfo.getType()) == 6
								|| Integer.valueOf(settingsinfo.getType()) == 11
								|| Integer.valueOf(settingsinfo.getType()) == 3
								|| Integer.valueOf(settingsinfo.getType()) == 13
								|| (Integer.valueOf(settingsinfo.getType()) == 1
								&& settingsinfo.getIsDR_DVR()!=null
								&& settingsinfo.getIsDR_DVR().equals("Y"))
								) {

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("IPADDRESS", settingsinfo.getIP());
							map.put("STREAMPORT",settingsinfo.getPort());
							map.put("CHANNEL",settingsinfo.getSelectChannel());
							map.put("ACCOUNT", settingsinfo.getUserAccount());
							map.put("PASSWORD",settingsinfo.getUserPassword());
							map.put("TYPE", settingsinfo.getType());
							String nvr_uid = settingsinfo.getUID()==null?"":settingsinfo.getUID();
							map.put("UID",nvr_uid);
							String isChkAudio = "N";
							if(settingsinfo.getIsClickAudio()!=null){
								if(settingsinfo.getIsClickAudio().equalsIgnoreCase("play")){
									isChkAudio = "Y";
								}else{
									isChkAudio = "N";
								}
							}else{
								isChkAudio = "N";
							}

							map.put("ISAUDIO",isChkAudio);
							String _tt = "N";
							// ISP2P is "Y" only when NVRUIDSelect is exactly "0".
							if (settingsinfo.getNVRUIDSelect() != null && settingsinfo.getNVRUIDSelect().equals("0")) {
								_tt = "Y";
							} else {

								_tt = "N";
							}
							map.put("ISP2P", _tt);
							// Name and map are added together to keep the two lists parallel.
							deviceName.add(devicename);
							DeviceNameDatas.add(map);

						}
					}
				} catch (Exception err) {
					Log.e("TAG", err.getMessage());
					err.getStackTrace();
				}
			}

		} catch (Exception err) {
			Log.e("TAG", err.getMessage());
			err.getStackTrace();
		}

	}

}
