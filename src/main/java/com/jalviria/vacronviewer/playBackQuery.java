package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import com.jalviria.vacronviewer.calendar.SimpleCalendarView;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.util.Util;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import com.jalviria.vacronviewer.calendar.MyCalendarBean;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.app.AlertDialog;
import android.widget.AdapterView;
import java.util.Arrays;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.NumberPicker;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import java.security.MessageDigest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Almost all state lives in fields, because the spinner listeners, button handlers, Msg01Handler
 * and the inner worker threads all read and write the same values. The workers are inner classes,
 * so they fill the activity's result lists directly and use the handler only to signal completion.
 * DeviceNameDatas and listDeviceName, and VehicleDatas and its labels, are index-aligned with
 * their spinners, so a spinner position is used directly as a list index throughout.
 */
public class playBackQuery extends Activity {
	/**
	 * Holds the latest thread that waits for the DR SDK. A new one is created on every type 1 play
	 * press and every calendar month change. The older one is not joined; it ends only when
	 * isExitDRThread turns false or its wait runs out.
	 */
	private DRContactsStateThread dr_ContactsStateThrea = null;
	/**
	 * Alarm ticker bar. connServGetMenuCategroyData sets its text, moveTip slides it in and out,
	 * and tapping it opens playback around the alarm it shows.
	 */
	private TextView tip = null;
	private Button btnLog = null;
	private ImageButton ibBack = null;
	private Button btnSearch = null;
	/**
	 * Month calendar used only for type 1 devices. reUpdateDate receives the month record string
	 * from the RET_GET_RECORDINFO_BY_MONTH broadcast, and the pick and month-change listeners feed
	 * selectDate, searchYYYY and searchmm.
	 */
	private SimpleCalendarView calendarView;
	/**
	 * Day chosen in the calendar, with zero-padded month and day. onCreate sets it to today, and
	 * btnSearch passes it to PlayBackDRActivity as SELECT_DATE.
	 */
	private String selectDate;
	private TimePicker timePicker;
	private TextView tv_ver = null;
	/**
	 * Set only when btnSearch is pressed, from the time picker as HH:mm:00; hour 9 and minute 5
	 * give 09:05:00.
	 */
	private String selectTime;
	/**
	 * Duration in milliseconds of the next tip animation. moveTip reads it when it builds the
	 * animation, so it must be set before each call: 1000 for the two slides, 3000 for the hold.
	 */
	private int time;
	/**
	 * Year and month sent with getRecordinfoByMonth. They come either from Calendar (month is
	 * MONTH+1 and not zero-padded) or from the month-change info string of the calendar. searchdd
	 * is also overwritten with the two-digit day before type 13 queries.
	 */
	private String searchYYYY,searchmm,searchdd;


	/**
	 * While true, onPause closes a visible calendar panel. btnSearch clears it before opening the
	 * DR player so the calendar is still shown on return, and the 10001 activity result sets it
	 * back to true.
	 */
	private boolean iscloseCalendar = true;
	/**
	 * Channel count from the RET_DEVICEINFO broadcast. It is reset to 0 on each type 1 play press
	 * and stays 0 until a report arrives. btnSearch uses it only when the saved channel count is
	 * not positive.
	 */
	int DRchannel = 0;
	/**
	 * True while a DR SDK lookup is active. DRContactsStateThread sets it; the back key,
	 * closeCalendar, onPause, a month change and the end of the month query clear it. The receiver
	 * acts on auth and month results only while it is true, so clearing it is how a lookup is
	 * cancelled.
	 */
	boolean isExitDRThread = false;

	// 鼎然联网
	private DRP2PDevice mDRdev = null;
	
	// 查询选择使用
	LinearLayout ll_Date = null;
	/**
	 * Time-range row. When it is hidden, as for type 1 devices, the play button skips its
	 * start-before-end check.
	 */
	LinearLayout ll_time = null;
	LinearLayout ll_RecordType = null;
	Button btnDate = null;
	Button btnTimeStart = null;
	Button btnTimeEnd = null;
	Spinner spnDeviceName = null;
	Spinner spnDeviceChannel = null;
	Spinner spnRecordType = null;
	Spinner spnVehicleName = null;
	Spinner spnWindowsChoice = null;
	Button btnPlay = null;
	ArrayAdapter<String> araDeviceName = null;
	ArrayAdapter<String> araDeviceChannel = null;
	ArrayAdapter<String> araRecordType = null;
	ArrayAdapter<String> araVehicleName = null;
	ArrayAdapter<String> araWindowsChoice = null;
	
	/**
	 * Device names shown in spnDeviceName. Entry i belongs to DeviceNameDatas entry i, because
	 * loadDVRList and load_GK_Vehicle_List always append to both lists together.
	 */
	List<String> listDeviceName = null;
	/**
	 * One map per device, keyed IPADDRESS, STREAMPORT, CHANNEL, ACCOUNT, PASSWORD, TYPE, UID,
	 * ISAUDIO and ISP2P, with HTTPPORT and PBPORT added for GK entries. Handler cases read the
	 * entry selected when the result arrives, which is not necessarily the one selected when the
	 * query started.
	 */
	ArrayList<HashMap<String, String>> DeviceNameDatas = null;
	/**
	 * Vehicle entries for device types 11 and 2, replaced by handler cases 3 and 7. Each case adds
	 * one spinner label per entry in the same loop, so position i here matches spnVehicleName
	 * position i.
	 */
	ArrayList<Map<String, String>> VehicleDatas = null;

	/**
	 * Labels for spnDeviceChannel: "CH n" per channel in single-window mode, or "CHa ~ CHb" ranges
	 * in the window modes. The play button and the list click parse the range labels back by
	 * splitting on " ~ " and dropping two characters, so that exact format must be kept.
	 */
	List<String> listDeviceChannel = null;
	List<String> listRecordType = null;
	List<String> listVehicleName = null;
	List<String> listWindowsChoice = null;
	
	/**
	 * Position last handled by the device spinner listener; selecting the same position again is
	 * ignored. spinnerSetting resets it to -1 so the listener rebuilds the per-device layout after
	 * the device list is rebuilt.
	 */
	int DeviceNameChoice = -1;
	/**
	 * The one shared spinner dialog. Every starter creates it only when it is null, and every
	 * handler case dismisses it and sets it back to null, so two overlapping lookups share one
	 * dialog.
	 */
	ProgressDialog progdialog = null;
	
	/**
	 * The panels are switched by layout size and visibility. llQuery1 holds the query form,
	 * llQuery2 the result list and rlQuery3 the type 1 calendar; a zero-size LayoutParams hides a
	 * panel and a full-size one shows it.
	 */
	LinearLayout llQuery1 = null;
	LinearLayout llQuery2 = null;
	LinearLayout llVehicle = null;
	LinearLayout llVehicleType = null;
	LinearLayout llWindowsChoice = null;
	LinearLayout llChannel = null;
	
	RelativeLayout rlQuery3 = null;


	// 列表数据
	ListView listView = null;
	
	// 查询GK回放后的数据列表
	private ArrayList<HashMap<String, Object>> playBackDataList = new ArrayList<HashMap<String, Object>>();
	
	// 查询3G NVR回放后的数据列表 //กำหนดให้ตัวแปรเป็นตัวแปรรายการ ไบต์
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	
	/**
	 * Bound to playBackDataList, which is declared just above. The handler cases clear and refill
	 * that same list object, then call setTextList and notifyDataSetChanged; the adapter keeps the
	 * reference rather than a copy.
	 */
	ViewAdapter vadapter = null;
	/**
	 * True while the result list panel is shown. onBackPressed uses it to go from the list back to
	 * the query form before anything else.
	 */
	boolean isListPic = false;
	/**
	 * Step of the tip animation cycle: 0 before the slide-in, then 1 hold, 2 slide-out and 3
	 * finished, advanced by updateCurrStatus at each animation end.
	 */
	private int currStatus = 0;

	/**
	 * Main-thread handler that schedules the alarm ticker runnable.
	 */
	Handler mhandler01 = new Handler();

	// 存放所有查询到的NVR设备录像数据链表
	ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String,String>>();
	
	/**
	 * Index into alarmDatas of the alarm on display, or -1 before the first one. It wraps to 0
	 * after the last entry.
	 */
	int currDisplayPos = -1;
	
	// 消息服务是否启动
	boolean pushMsgIsRunning = false;
	
	
	// 所有查询到的 多通道列表
	ArrayList<HashMap<String, Object>> aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
	
	// 所有查询到的 3G-NVR列表
	ArrayList<HashMap<String, Object>> ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();

	// 所有存储在GK的录像列表
	ArrayList<HashMap<String, Object>> aryGKPlayBackDataList = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * 读取回放多通道NVR录像索引文件线程
	 */
	QueryNVRVideoDocThread loadNVRDocThread = null;
	/**
	 * 读取回放多通道DVR录像索引文件线程
	 */
	QueryDXDVRVideoDocThread loadDVRDocThread = null;
	/**
	 * 读取回放GK录像索引文件线程
	 */
	GetIPCamRecordListThread loadIPCamDocThread = null;

	private String sCanUsePort = "";

	/**
	 * Device id used for P2P queries and for filtering SDK broadcasts. A type 1 play press sets it
	 * to the saved UID or to "p6s---ip:port"; P2P devices of types 13 and 4 set it from the saved
	 * UID. Other device types leave the last value in place, and the list click always sends it as
	 * the UID extra.
	 */
	String UID = "";
	
	/**
	 * ISP2P of the device selected at the last play press. The list click passes it on even if the
	 * spinner has changed since.
	 */
	boolean bIsP2P = false;
	
	// 当前选择的车辆ID
	String selectVehicleID = "";
	/**
	 * Record type filter for handler case 4: "-1" keeps every rectype, any other value keeps only
	 * equal ones. The type 11 query sets it to "-1".
	 */
	String selectVehicleRecType = "";
	
	/**
	 * Window mode of the last query: -1 for single window, or window spinner position 1, 2 or 3
	 * for 4, 9 or 16 windows. It picks the window extras in the list click and the channel column
	 * text in getView.
	 */
	private int WindowsChoice = -1;
    /**
     * Channel range label of the last window-mode query, such as "CH5 ~ CH8"; empty in
     * single-window mode.
     */
    private String WindowsChoiceStartEnd = "";
	
	/**
	 * Zero-based channel that QueryNVRVideoDocThread ended on, written from that worker thread and
	 * passed to the player as the window base channel.
	 */
	private int fourWindowBaseChannel = 0;
	
	/**
	 * Fixed port for the 3G NVR rows of handler case 6, and the starting value of
	 * WinNVR_PlayBack_Port until VehicleList reports a playback port.
	 */
	final String P_19810 = "19810";
	/**
	 * Replaced by PLAYBACK_PORT in handler case 3. The type 11 query uses it as its port, and the
	 * list click sends it as Stream_Port for raw-index 3G rows.
	 */
	private String WinNVR_PlayBack_Port = P_19810;
	/**
	 * When true, the next onResume skips spinnerSetting so the selected device and the result list
	 * survive a return from playback. onResume then clears it again.
	 */
	boolean isWinNVR_Query = false;
	/**
	 * Lets handler case 7 preselect the first vehicle only once per activity instance.
	 */
	boolean isFristLoad = true;
	/**
	 * Counts taps on btnLog. At ten, Util.isShowLog is toggled and the count restarts; from five
	 * to nine a toast shows how many taps are left.
	 */
	int logCount = 0;
	GetDKP2PList loadDKP2PDocThread = null;
	/**
	 * Device name captured at play time and sent with rows whose DEVICETYPE is "13".
	 */
	String deviceName = "";
	
	private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis = new DatePickerDialog.OnDateSetListener() {

        // DatePicker months are zero-based, so month+1 is shown. Both parts are left-padded to two
        // digits because later code cuts btnDate text at fixed positions 0-4, 5-7 and 8-10.
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        	String strYear = String.valueOf(year);
        	
        	String strmonth = String.valueOf(month+1);
        	String strdayOfMonth = String.valueOf(dayOfMonth);
        	if(strmonth.length() == 1){
        		strmonth = "0"+strmonth;
        	}
        	if(strdayOfMonth.length() == 1){
        		strdayOfMonth = "0"+strdayOfMonth;
        	}
    		btnDate.setText(strYear + "-" + strmonth + "-" + strdayOfMonth);
        	
        }
    };
    
    private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart =
              new TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                	  // Writes HH:mm with both parts padded; hour 7 and minute 3 give 07:03. The
                	  // play button and the time dialogs read the hour at positions 0-2 and the
                	  // minute at 3-5, so the padding is required.
                	  String strHour = String.valueOf(hourOfDay);
                	  String strMin = String.valueOf(minute);
                	  if(strHour.length() == 1){
                		  strHour = "0"+strHour;
                  	  }
                	  if(strMin.length() == 1){
                		  strMin = "0"+strMin;
                  	  }
                	  btnTimeStart.setText(strHour + ":" + strMin);
                  }
              };
              
    private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd =
              new TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                	  // Same two-digit HH:mm format for the end time. The play button compares
                	  // start and end as HHMM integers built from these two texts.
                	  String strHour = String.valueOf(hourOfDay);
                	  String strMin = String.valueOf(minute);
                	  if(strHour.length() == 1){
                		  strHour = "0"+strHour;
                  	  }
                	  if(strMin.length() == 1){
                		  strMin = "0"+strMin;
                  	  }
                	  btnTimeEnd.setText(strHour + ":" + strMin);
                  }
              };
    /**
     * Alarm ticker. onResume posts it after 50 ms; it then reposts itself every 2000 ms until
     * onPause removes it, and it starts one display cycle at a time.
     */
    private Runnable connServGetMenuCategroyData = new Runnable() {			
		public void run() {
 			
 			
 			// A new alarm is taken only while no display cycle runs; moveTip's last step clears
 			// pushMsgIsRunning when the slide-out ends.
 			if(!pushMsgIsRunning){
				// The alarm list is reloaded on every idle tick, so alarms stored elsewhere show
				// up without restarting the activity.
				Util.initAlarmListData(playBackQuery.this, alarmDatas);
				if(alarmDatas.size()>0){
					pushMsgIsRunning = true;
					// Rotation rule: the first alarm shown is index 0, then each cycle moves one
					// forward and wraps after the last. With three alarms the order is 0, 1, 2, 0,
					// 1, and so on.
					if(currDisplayPos==-1){
						currDisplayPos = 0;
					}else{
						
						
						if(currDisplayPos >= alarmDatas.size()-1){
							currDisplayPos = 0;
						}else{
							currDisplayPos = currDisplayPos + 1;
						}
					}
					HashMap<String, String> tmpdata = alarmDatas.get(currDisplayPos);
					// DEVICE_TYPE "16" alarms get a second line with the vehicle id. For event
					// numbers 191 and 192 the LOCATION value is appended to the reason.
					if(tmpdata.get("DEVICE_TYPE").equals("16")){
						String reason = tmpdata.get("REASON");
						if(tmpdata.get("EVENTNUM").equals("191") || tmpdata.get("EVENTNUM").equals("192")){
							reason = reason+" " +tmpdata.get("LOCATION");
						}
						// The channel is shown one-based, and an empty CHANNEL counts as 0, so
						// both "" and "0" display as CH 1.
						tip.setText(getResources().getString(R.string.host)+": "+tmpdata.get("NAME")+
								", "+getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+
								" "+tmpdata.get("TIME")+ 
								",CH "+(1+(Integer.valueOf(tmpdata.get("CHANNEL").equals("")?"0":tmpdata.get("CHANNEL")).intValue()))+" \n"+
								getResources().getString(R.string.text_vehicle01) +tmpdata.get("DEVICE_ID")+","
								+getResources().getString(R.string.PlayBackAlarmReasonTitle)+
								" "+reason );
					}else{
						tip.setText(getResources().getString(R.string.host)+": "+tmpdata.get("NAME")+
								", "+getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+
								" "+tmpdata.get("TIME")+ 
								",CH "+(1+(Integer.valueOf(tmpdata.get("CHANNEL").equals("")?"0":tmpdata.get("CHANNEL")).intValue()))+" \n"+
								getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+tmpdata.get("REASON") );
					}
				
					// Starts a cycle: step 0, a 1000 ms duration, and a slide from 68 px below
					// into place. The remaining steps run from moveTip's animation-end callback.
					currStatus = 0;
			    	time = 1000;
			    	moveTip(0,68,0,0);
					
				}
			}
 			// Reposts unconditionally, so the ticker keeps polling even while an alarm is on
 			// screen.
 			mhandler01.postDelayed(connServGetMenuCategroyData,2000);	
 			System.gc();
		}	
	};
	
	/**
	 * Created on the main thread as a field of the activity, so handleMessage runs on the UI
	 * thread even though every worker thread sends to it. Codes: 1 DVR file list, 2 NVR index
	 * rows, 3 3G vehicle list, 4 3G vehicle JSON rows, 6 3G NVR index rows, 7 GK device list, 8 GK
	 * day map, 9 and 10 row lists in msg.obj, and 20 to end a lookup without results.
	 */
	private Handler Msg01Handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
			
			// Result of QueryDXDVRVideoDocThread: a map whose LOGINFLAG is "Y" if the login worked
			// and whose DATA is the time-sorted list of .h264 file maps.
			case 1 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					HashMap<String,Object> tmpdata = (HashMap<String,Object>)msg.obj;
					String LOGINFLAG = (String)tmpdata.get("LOGINFLAG");
					if(LOGINFLAG.equals("Y")){	
						ArrayList<HashMap<String,Object>> aryDXDVRPlayBackDataList = (ArrayList<HashMap<String,Object>>)tmpdata.get("DATA");
						
						// A successful login with an empty list shows the no-data toast; a failed
						// login shows a different toast in the else branch below.
						if(aryDXDVRPlayBackDataList.size()>0){
							playBackDataList.clear();
							
							
							
							// Connection details are copied into every row because the list click
							// reads the address, port, account and password from the row, not from
							// the device list.
							HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
							String IPADDRESS = tmpdata1.get("IPADDRESS");
							String STREAMPORT = tmpdata1.get("STREAMPORT");
							String ACCOUNT = tmpdata1.get("ACCOUNT");
							String PASSWORD = tmpdata1.get("PASSWORD");
							String ISAUDIO = tmpdata1.get("ISAUDIO");
							for(int i = 0; i< aryDXDVRPlayBackDataList.size();i++){						
								HashMap<String,Object> tmpdata2 = aryDXDVRPlayBackDataList.get(i);
								HashMap<String,Object> _tmpdata2 = new HashMap<String,Object>();
								String FileName = (String)tmpdata2.get("FileName");
								
								
								// The record type comes from a tag in the file name, checked in
								// the order [R], [A], [M], [H]; the first tag found wins, and a
								// name with none gets an empty TYPE.
								if(FileName.contains("[R]")){
									_tmpdata2.put("TYPE", "R");
								}else if(FileName.contains("[A]")){
									_tmpdata2.put("TYPE", "A");
								}else if(FileName.contains("[M]")){
									_tmpdata2.put("TYPE", "M");
								}else if(FileName.contains("[H]")){
									_tmpdata2.put("TYPE", "H");
								}else{
									_tmpdata2.put("TYPE", "");
								}
								// DEVICETYPE "5" marks rows from this file-list path for the
								// player.
								_tmpdata2.put("DEVICETYPE", "5");
								_tmpdata2.put("STARTTIME", tmpdata2.get("BeginTime"));
								_tmpdata2.put("ENDTIME", tmpdata2.get("EndTime"));	
								
								
								// CHANNEL is the zero-based position of the channel spinner;
								// getView and the player add 1 where a channel is shown.
								_tmpdata2.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
								_tmpdata2.put("BeginTime", tmpdata2.get("BeginTime"));
								_tmpdata2.put("EndTime", tmpdata2.get("EndTime"));
								_tmpdata2.put("FileLength", tmpdata2.get("FileLength"));
								_tmpdata2.put("FileName", tmpdata2.get("FileName"));
								_tmpdata2.put("IPADDRESS", IPADDRESS);
								_tmpdata2.put("STREAMPORT", STREAMPORT);
								_tmpdata2.put("ACCOUNT", ACCOUNT);
								_tmpdata2.put("PASSWORD", PASSWORD);						
								_tmpdata2.put("ISAUDIO", ISAUDIO);	
								playBackDataList.add(_tmpdata2);
							}
							
							vadapter.setTextList(playBackDataList);				
							listView.setAdapter(vadapter);
							vadapter.notifyDataSetChanged();
							
							
							
							// Switches the screen to the list: the query form shrinks to zero
							// size, the list takes the full area and the calendar panel is hidden.
							// Every case that has rows repeats this pattern.
							LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
							LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							llQuery1.setLayoutParams(p1);
							llQuery2.setLayoutParams(p2);			
							rlQuery3.setVisibility(View.GONE);
							isListPic = true;
							
							
							
							// A result of exactly 64 files shows an extra notice toast after the
							// list appears.
							if(playBackDataList.size() == 64){
								Toast.makeText(playBackQuery.this,getResources().getString(R.string.tab_playback_RecordMsg), Toast.LENGTH_LONG).show();
							}	
							
						}else{
							Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
						}
						
					}else{
						Log.i("TAG", "playBackQuery 902");
						Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg01), Toast.LENGTH_LONG).show();
					}
					
					// The DVR thread has finished by now, so the field is cleared and ThreadClose
					// will not touch it.
					loadDVRDocThread = null;
				}
				break;
			
			// Result of a STOR socket or P2P query. The rows were gathered into
			// aryNVRPlayBackDataList by QueryNVRVideoDocThread, and message 2 is sent only after
			// that thread's run has finished collecting.
			case 2 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}	
					// An empty list shows the no-data toast and leaves the query form in place.
					if(aryNVRPlayBackDataList.size()>0){
						playBackDataList.clear();						
						HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String IPADDRESS = tmpdata1.get("IPADDRESS");
						String STREAMPORT = tmpdata1.get("STREAMPORT");
						String ACCOUNT = tmpdata1.get("ACCOUNT");
						String PASSWORD = tmpdata1.get("PASSWORD");
						String ISAUDIO = tmpdata1.get("ISAUDIO");
						for(int i = 0; i<aryNVRPlayBackDataList.size();i++){
							HashMap<String, Object> tmpdata2 = aryNVRPlayBackDataList.get(i);
							HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
							_tmpdata2.put("DEVICETYPE", "4");
							_tmpdata2.put("TYPE", (String)tmpdata2.get("TYPE"));
							String BeginTime = (String)tmpdata2.get("START");
							
							
							
							// Index START and END strings look like date+HH:mm:ss. Keeping
							// characters 0-9 and 11-18 swaps the '+' at index 10 for a space, so
							// "<date>+13:05:00" becomes "<date> 13:05:00", the form getView cuts
							// at index 11.
							String BeginTime1 = BeginTime.substring(0, 10) + " "+ BeginTime.substring(11, 19);
							String EndTime = (String)tmpdata2.get("END");
							String EndTime1 = EndTime.substring(0, 10) + " "+ EndTime.substring(11, 19);
							_tmpdata2.put("STARTTIME", BeginTime1);
							_tmpdata2.put("ENDTIME", EndTime1);	
							
							_tmpdata2.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
							_tmpdata2.put("BeginTime", BeginTime1);
							_tmpdata2.put("EndTime", EndTime1);
							_tmpdata2.put("IPADDRESS", IPADDRESS);
							_tmpdata2.put("STREAMPORT", STREAMPORT);
							_tmpdata2.put("ACCOUNT", ACCOUNT);
							_tmpdata2.put("PASSWORD", PASSWORD);						
							_tmpdata2.put("ISAUDIO", ISAUDIO);	
								
							
							
							
							// A row that carries a BSTART byte array is marked DEVICETYPE "11".
							// The catch keeps a failed cast from dropping the row, because the add
							// comes after the try block.
							try{								
								_tmpdata2.put("BSTARTTIME", (byte[])tmpdata2.get("BSTART"));
								_tmpdata2.put("BENDTIME", (byte[])tmpdata2.get("BEND"));
								if(tmpdata2.get("BSTART")!=null){
									_tmpdata2.put("DEVICETYPE", "11");
								}
							}catch(Exception e){	
								
							}
							
							playBackDataList.add(_tmpdata2);
						}
						
						vadapter.setTextList(playBackDataList);				
						listView.setAdapter(vadapter);
						vadapter.notifyDataSetChanged();
						
						LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
						LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llQuery1.setLayoutParams(p1);
						llQuery2.setLayoutParams(p2);			
						rlQuery3.setVisibility(View.GONE);
						isListPic = true;
						
					}else{
						Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}
					
					loadNVRDocThread = null;
				}
				break;
			// Result of VehicleList: the playback port string and the list of 3G vehicles. The
			// port string replaces WinNVR_PlayBack_Port before the vehicle spinner is rebuilt.
			case 3 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					HashMap<String, Object> map = (HashMap<String,Object>)msg.obj;
					WinNVR_PlayBack_Port = (String)map.get("PLAYBACK_PORT");
					VehicleDatas = (ArrayList<Map<String, String>>)map.get("LIST");
					listVehicleName = new ArrayList<String>();	
					
					if(VehicleDatas!=null){
						for(int i = 0;i<VehicleDatas.size();i++){
							HashMap<String, String> datas = (HashMap)VehicleDatas.get(i);
							
							String str01 = "", str02 = "";
							
							
							
							// Labels are a three-digit one-based position, then the device name
							// and a two-digit channel number. The first entry, with name X and
							// CH_NUMBER "2", becomes "001:[X-02]".
							if(i<10){
								str01 = "00"+String.valueOf(i+1);
							}else if(i<100 && i>=10){
								str01 = "0"+String.valueOf(i+1);
							}
							str02 = datas.get("CH_NUMBER");
							if(str02.trim().length()==1){
								str02 = "0"+str02.trim();
							}else{
								str02 = str02.trim();
							}
							listVehicleName.add(str01 +":[" +datas.get("DEVICENAME")+"-" +str02+"]");
							
						}					
	
						araVehicleName = new ArrayAdapter<String>(playBackQuery.this,R.layout.small_spin_text_size,listVehicleName);
						araVehicleName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
								    	         
						spnVehicleName.setAdapter(araVehicleName);
						
						
						// The first vehicle is selected and its DEVICEID stored right away, so a
						// type 11 query can run without the user opening the vehicle spinner.
						if(listVehicleName.size()>0){
							spnVehicleName.setSelection(0);
							HashMap<String, String> tmpdata = (HashMap)VehicleDatas.get(0);
							selectVehicleID = tmpdata.get("DEVICEID");
							Log.i("TAG", "001 selectVehicleID:"+selectVehicleID+",REC_INDEX:"+tmpdata.get("REC_INDEX"));
						}
					}
				}
				break;
			// Result of the 3G vehicle item query: a JSON string whose "items" array holds
			// begintime, endtime and rectype per recording, plus a "count" value that is only
			// logged.
			case 4 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					String QueryNVRVideoDocThreadData = (String)msg.obj;
										
					
					
					// A null or empty reply goes straight to the no-data toast, and a JSON error
					// is only printed, so in that case the list keeps its old panel state.
					if(QueryNVRVideoDocThreadData!=null && !QueryNVRVideoDocThreadData.equals("")){
						playBackDataList.clear();						
            			try{
            				JSONObject jsob = new JSONObject(QueryNVRVideoDocThreadData);
            				JSONArray jsonarray = jsob.getJSONArray("items");
            				Log.i("TAG", "count:"+jsob.getString("count"));
            				if(jsonarray.length()>0){
            					HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
            					String IPADDRESS = tmpdata1.get("IPADDRESS");
            					String STREAMPORT = tmpdata1.get("STREAMPORT");
            					String ACCOUNT = tmpdata1.get("ACCOUNT");
            					String PASSWORD = tmpdata1.get("PASSWORD");
            					String ISAUDIO = tmpdata1.get("ISAUDIO");
	            				for(int i = 0; i< jsonarray.length();i++){
	            					JSONObject item = (JSONObject)jsonarray.get(i);
	            					String begintime = item.getString("begintime");	
	            					String endtime = item.getString("endtime");	
	            					String rectype = item.getString("rectype");	 
	            					
	            					
	            					// Only items whose rectype equals selectVehicleRecType are
	            					// kept, unless that value is "-1", which keeps all of them.
	            					if(selectVehicleRecType.equalsIgnoreCase("-1") || selectVehicleRecType.equals(rectype)){
		            					HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
		            					_tmpdata2.put("DEVICETYPE", "6");
		            					_tmpdata2.put("TYPE", rectype);
		            					
		            					
		            					// VEHICLETYPE "0" marks rows from this JSON path. The list
		            					// click copies raw index records only for VEHICLETYPE "1".
		            					_tmpdata2.put("VEHICLETYPE", "0");
		            					_tmpdata2.put("STARTTIME", begintime);
										_tmpdata2.put("ENDTIME", endtime);	
										_tmpdata2.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
										_tmpdata2.put("BeginTime", begintime);
										_tmpdata2.put("EndTime", endtime);
										_tmpdata2.put("IPADDRESS", IPADDRESS);
										_tmpdata2.put("STREAMPORT", STREAMPORT);
										_tmpdata2.put("ACCOUNT", ACCOUNT);
										_tmpdata2.put("PASSWORD", PASSWORD);		
										_tmpdata2.put("ISAUDIO", ISAUDIO);	
		            					playBackDataList.add(_tmpdata2);
	            					}
            					}
	            				if(playBackDataList.size()>0){            		
	            					vadapter.setTextList(playBackDataList);				
	            					listView.setAdapter(vadapter);
	            					vadapter.notifyDataSetChanged();
	            					
	            					LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
	        						LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	        						llQuery1.setLayoutParams(p1);
	        						llQuery2.setLayoutParams(p2);			
	        						rlQuery3.setVisibility(View.GONE);
	        						isListPic = true;
	            				}else{
	            					Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
	            				}
            					
            				}else{
            					Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
            				}
            			}catch(Exception e){
            				e.printStackTrace();
            			}
					}else{
						Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}
				}
				break;
			// Result of a 3G NVR index query, held in ary3GNVRPlayBackDataList; each entry covers
			// one run of index records.
			case 6 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					
					if(ary3GNVRPlayBackDataList.size()>0){
						playBackDataList.clear();						
						HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String IPADDRESS = tmpdata1.get("IPADDRESS");
						// These rows always use port 19810 rather than the device's stored port;
						// the list click later replaces Stream_Port with WinNVR_PlayBack_Port.
						String STREAMPORT = P_19810;
						String ACCOUNT = tmpdata1.get("ACCOUNT");
						String PASSWORD = tmpdata1.get("PASSWORD");
						String ISAUDIO = tmpdata1.get("ISAUDIO");
						
						for(int i = 0; i<ary3GNVRPlayBackDataList.size();i++){

							HashMap<String, Object> tmpdata = ary3GNVRPlayBackDataList.get(i);
							HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
							_tmpdata2.put("DEVICETYPE", "6");
							_tmpdata2.put("TYPE", (String)tmpdata.get("TYPE"));
							// VEHICLETYPE "1" tells the list click to send the raw index records
							// between the two markers below.
							_tmpdata2.put("VEHICLETYPE", "1");
							_tmpdata2.put("STARTTIME", (String)tmpdata.get("STIME"));
							_tmpdata2.put("ENDTIME", (String)tmpdata.get("ETIME"));	
							
							
							// CHANNEL is fixed to "0" here, so the list shows CH 1 for every 3G
							// NVR row in single-window mode.
							_tmpdata2.put("CHANNEL","0");
							_tmpdata2.put("BeginTime", (String)tmpdata.get("STIME"));
							_tmpdata2.put("EndTime", (String)tmpdata.get("ETIME"));
							
							// The first and last raw index records of the run. The list click
							// finds them by content in playBackDataList3GNVR to cut out the
							// records to play.
							_tmpdata2.put("S_MAIN_INDEX_T", (byte[])tmpdata.get("S_MAIN_INDEX_T"));
							_tmpdata2.put("E_MAIN_INDEX_T", (byte[])tmpdata.get("E_MAIN_INDEX_T"));
							_tmpdata2.put("IPADDRESS", IPADDRESS);
							_tmpdata2.put("STREAMPORT", STREAMPORT);
							_tmpdata2.put("ACCOUNT", ACCOUNT);
							_tmpdata2.put("PASSWORD", PASSWORD);	
							_tmpdata2.put("ISAUDIO", ISAUDIO);	
							playBackDataList.add(_tmpdata2);
						}
						
						Log.i("TAG", "playBackDataList.size():"+playBackDataList.size());		
						vadapter.setTextList(playBackDataList);				
						listView.setAdapter(vadapter);
						vadapter.notifyDataSetChanged();
						
						LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
						LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llQuery1.setLayoutParams(p1);
						llQuery2.setLayoutParams(p2);			
						rlQuery3.setVisibility(View.GONE);
						isListPic = true;
						
					}else{
						Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}
				}
				break;			
			// Result of the GK device list request: a JSON array of devices, each with deviceId
			// and, when present, vehicleId.
			case 7 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					String vdoDevices = (String)msg.obj;
					try {
						// Both lists are recreated before parsing. If parsing fails part way, the
						// spinner shows the entries read so far.
						JSONArray jsons = new JSONArray(vdoDevices);
						VehicleDatas = new ArrayList<Map<String, String>>();	
						listVehicleName = new ArrayList<String>();			
        				Log.i("TAG", "SSS223:"+jsons.length());
            			for (int i = 0; i < jsons.length(); i++) 
            			{
	            			JSONObject j = (JSONObject)jsons.get(i);		            				
	            			HashMap<String, String> dt =  new HashMap<String, String>();		            			
	        				dt.put("DEVICEID", j.getString("deviceId"));
	        				String deviceName;
              			    
              			    
              			    // A device without a vehicleId key falls back to its deviceId as the
              			    // shown name.
              			    try {
              			    	deviceName = j.getString("vehicleId");
	                        }catch (Exception exd) {
	                        	deviceName = j.getString("deviceId");
	                        }
	        				dt.put("VEHICLEID", deviceName);
	        				VehicleDatas.add(dt);	        				
	        				
	        				
	        				
	        				// An empty vehicleId string also falls back to deviceId for the label,
	        				// while VEHICLEID keeps the empty value.
	        				if(!deviceName.equals("")){
	        					listVehicleName.add(deviceName);
	        				}else{
	        					listVehicleName.add(j.getString("deviceId"));
	        				}	        				
            			}
					} catch (Exception e) {e.printStackTrace();}
					
					if(VehicleDatas!=null && VehicleDatas.size()>0){
						Log.i("TAG", "002 VehicleDatas:"+VehicleDatas.size());						
						araVehicleName = new ArrayAdapter<String>(playBackQuery.this,R.layout.small_spin_text_size,listVehicleName);
						araVehicleName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
								    	         
						spnVehicleName.setAdapter(araVehicleName);
						
						// The first vehicle is selected only on the first list load, so later
						// reloads keep the user's choice position.
						if(isFristLoad){
							if(listVehicleName.size()>0){
								spnVehicleName.setSelection(0);
								Log.i("TAG", "001 selectVehicleID:"+listVehicleName.get(0));
								isFristLoad = false;
							}	
						}
					}
				}
				break;
			
			// Result of the GK record request for one vehicle and day. The JSON has deviceId,
			// hasData and a data array with one entry per hour, each holding hourIndex and a raw
			// array of per-minute values. Runs of equal nonzero values inside the chosen time
			// window become list rows.
			case 8 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					String QueryNVRVideoDocThreadData = (String)msg.obj;
					try{
						JSONObject jobj = new JSONObject(QueryNVRVideoDocThreadData);
						
						
						// A reply for a different vehicle than the one now selected, or one
						// without data, is treated as empty.
						String _deviceId = jobj.getString("deviceId");
						boolean hasData = jobj.getBoolean("hasData");
						playBackDataList.clear();
						
						if(!selectVehicleID.equalsIgnoreCase(_deviceId) || !hasData){
							Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
						}else{
	            			
            				HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
        					String IPADDRESS = tmpdata1.get("IPADDRESS");
        					
        					
        					// GK rows carry PBPORT as their stream port instead of STREAMPORT.
        					String STREAMPORT = tmpdata1.get("PBPORT");
        					String ACCOUNT = tmpdata1.get("ACCOUNT");
        					String PASSWORD = tmpdata1.get("PASSWORD");
            				
            				String CHANNEL = String.valueOf(spnDeviceChannel.getSelectedItemPosition());
            				// The date is rebuilt from fixed positions of btnDate, so btnDate must
            				// hold yyyy-MM-dd.
            				String date = btnDate.getText().toString();
            				date = date.substring(0, 4) + "-" +
                            		date.substring(5, 7) + "-" +
                            		date.substring(8, 10);
            				JSONArray jarr = jobj.getJSONArray("data");
            				// Hours and minutes are cut from the HH:mm button texts at fixed
            				// positions.
            				int _startH = Integer.parseInt(btnTimeStart.getText().toString().substring(0, 2));
            				int _startM = Integer.parseInt(btnTimeStart.getText().toString().substring(3, 5));         				
            				int _endH = Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2));
            				int _endM = Integer.parseInt(btnTimeEnd.getText().toString().substring(3, 5));
            				
            				
            				
            				
            				// Times are compared as HHMM integers: 13:05 becomes 1305, and minute
            				// j of hour 14 becomes 1400+j. This works because minutes stay below
            				// 100.
            				int compTIME_START = _startH*100+_startM;
            				int compTIME_END = _endH*100+_endM;
            				
            				if(jarr.length()>0){
            					String _BeginTime = "";
            					
            					// isFirstWrite is true while no run is open, tmpdataStartH holds
            					// the value of the open run, and _tmpEndH/_tmpEndM track the last
            					// minute checked inside the window, which closes the final run.
            					boolean isFirstWrite = true;
            					int _tmpEndH = 0;
            					int _tmpEndM = 0;
            					
            					int tmpdataStartH = 0;
            					for(int i = 0; i<jarr.length(); i++){
            						JSONObject jobj1 = (JSONObject)jarr.get(i);
            						
            						
            						
            						// hourIndex selects the hour; the hourLabel read on the next
            						// line is not used.
            						int hourIndex = jobj1.getInt("hourIndex");            						
            						jobj1.getInt("hourLabel");
            						JSONArray data = jobj1.getJSONArray("raw");
            						
            						
            						
            						// The hour filter runs first, then the per-minute HHMM check
            						// trims the first and last hour to the exact start and end
            						// minutes.
            						if(hourIndex>=_startH && hourIndex<=_endH){
            							
            							
            							_tmpEndH = jobj1.getInt("hourIndex");
	            						for(int j = 0; j<data.length(); j++){
	            							int str = (Integer)data.get(j);
	            							int compTIME_CUR = hourIndex*100+j;
	            							
	            							if(compTIME_CUR>=compTIME_START && compTIME_CUR<=compTIME_END){
		            							_tmpEndM = j;
		            							
		            							// When the minute value changes while a run is open,
		            							// the run is closed at the previous minute, second
		            							// 59. With values 1,1,1,0 for minutes 0 to 3 of hour
		            							// 9, the change at minute 3 ends an R row at
		            							// 09:02:59.
		            							if(!isFirstWrite && str!=tmpdataStartH){
		            								int segEndH;
		            								int segEndM;
		            								
		            								
		            								// At minute 0 the previous minute belongs to the
		            								// previous hour, so the end becomes hour-1 at minute
		            								// 59.
		            								if(j==0){	
		            									segEndH = hourIndex - 1;
		            									segEndM = 59;
		            								}else{
		            									segEndM = j - 1;
		            									segEndH = hourIndex;
		            								}
		            								
		            								
		            								
		            								String _EndTime = date + " "+
		            								(segEndH<10 ? "0" + String.valueOf(segEndH): String.valueOf(segEndH))+":"+
		            								(segEndM<10 ? "0" + String.valueOf(segEndM): String.valueOf(segEndM))+":"+"59";
		            								HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
		            								_tmpdata2.put("DEVICETYPE", "16");
		            								
		            								
		            								// Value 1 gives type R and every other nonzero value
		            								// gives A, as getView labels them.
		            								_tmpdata2.put("TYPE", tmpdataStartH==1 ? "R" : "A");
		            								_tmpdata2.put("STARTTIME", _BeginTime);
		            								_tmpdata2.put("ENDTIME", _EndTime);	
		            								_tmpdata2.put("CHANNEL",CHANNEL);
		            								_tmpdata2.put("IPADDRESS", IPADDRESS);
		            								_tmpdata2.put("STREAMPORT", STREAMPORT);
		            								_tmpdata2.put("ACCOUNT", ACCOUNT);
		            								_tmpdata2.put("PASSWORD", PASSWORD);
		            								playBackDataList.add(_tmpdata2);
		            								
		            								
		            								
		            								// A change to another nonzero value opens the next
		            								// run at this minute. A change to 0 closes without
		            								// opening and re-arms isFirstWrite, so the next
		            								// nonzero minute starts a run.
		            								if(str!=0){
				            							_BeginTime = date + " "+
					    			            		(hourIndex<10 ? "0"+String.valueOf(hourIndex):String.valueOf(hourIndex))+":"+
					    			            		(j<10 ? "0"+String.valueOf(j):String.valueOf(j));
					            						_BeginTime = _BeginTime + ":"+"00";
            										}else{
            											_BeginTime = "";
                										isFirstWrite = true;
            										}
		            								tmpdataStartH = str;	
		            							}
		            							
		            							// Opens a run at the first nonzero minute while none
		            							// is open. After the change branch above has opened
		            							// one, isFirstWrite is already false, so this block
		            							// is skipped.
		            							if(str!=0 && isFirstWrite){
		            								_BeginTime = date + " "+
		            								(hourIndex<10 ? "0"+String.valueOf(hourIndex):String.valueOf(hourIndex))+":"+
		            								(j<10 ? "0"+String.valueOf(j):String.valueOf(j));
		            								_BeginTime = _BeginTime + ":"+"00";
		            								tmpdataStartH = str;
		            								isFirstWrite = false;
		            							}
		            						}
	            						}
	            					}
            					}
		            				
            					
            					
            					// A run still open after the last window minute is closed at that
            					// minute, second 59. In hour 9 with values 1,1,1,0,0,2 and an end
            					// time of 09:05, the rows are R 09:00:00-09:02:59 and A
            					// 09:05:00-09:05:59.
            					if(!_BeginTime.equals("")){
            				
                					String _EndTime = date + " "+
                					(_tmpEndH<10 ? "0" + String.valueOf(_tmpEndH): String.valueOf(_tmpEndH))+":"+
                					(_tmpEndM<10 ? "0" + String.valueOf(_tmpEndM): String.valueOf(_tmpEndM))+":"+"59";
                				
                					HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
        							_tmpdata2.put("DEVICETYPE", "16");
        							_tmpdata2.put("TYPE", tmpdataStartH==1 ? "R" : "A");
        							_tmpdata2.put("STARTTIME", _BeginTime);
        							_tmpdata2.put("ENDTIME", _EndTime);	
        							_tmpdata2.put("CHANNEL",CHANNEL);
        							_tmpdata2.put("IPADDRESS", IPADDRESS);
        							_tmpdata2.put("STREAMPORT", STREAMPORT);
        							_tmpdata2.put("ACCOUNT", ACCOUNT);
        							_tmpdata2.put("PASSWORD", PASSWORD);
        							playBackDataList.add(_tmpdata2);
            					}
            					Log.i("TAG", "GK playBackDataList.size():"+playBackDataList.size());
            					
            					
            					vadapter.setTextList(playBackDataList);				
        						listView.setAdapter(vadapter);
        						vadapter.notifyDataSetChanged();
        					
        						LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
    							LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
    							llQuery1.setLayoutParams(p1);
    							llQuery2.setLayoutParams(p2);			
    							rlQuery3.setVisibility(View.GONE);
    							isListPic = true;
            				}else{
            					Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
            				}
	            		}	
            		}catch(Exception e){
            			e.printStackTrace();
            		}
				}
				break;
			// A list of recording maps with START, END, START_UTC, END_UTC, ID, TIMEZONE and TYPE.
			// The catch below only prints errors, so an exception leaves the old panel state.
			case 9 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					ArrayList<HashMap<String, Object>> tmpdata = (ArrayList<HashMap<String, Object>>)msg.obj;
					if(tmpdata!=null && tmpdata.size()>0){	
						try{
						playBackDataList.clear();							
						if(tmpdata.size()>0){
							HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
							String IPADDRESS = tmpdata1.get("IPADDRESS");
							String STREAMPORT = tmpdata1.get("STREAMPORT");
							String ACCOUNT = tmpdata1.get("ACCOUNT");
							String PASSWORD = tmpdata1.get("PASSWORD");
							String ISAUDIO = tmpdata1.get("ISAUDIO");
							for(int i = 0; i< tmpdata.size();i++){
								HashMap<String, Object> datas = tmpdata.get(i);	
								HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
								// An IP camera's (type 3) recordings play as type "9", with the UTC
								// times, time zone and id that the list click passes for "9".
								_tmpdata2.put("DEVICETYPE", "3".equals(tmpdata1.get("TYPE")) ? "9" : "13");
								_tmpdata2.put("TYPE", datas.get("TYPE"));
								_tmpdata2.put("STARTTIME", datas.get("START"));
								_tmpdata2.put("ENDTIME", datas.get("END"));
								_tmpdata2.put("START_UTC", datas.get("START_UTC"));
								_tmpdata2.put("END_UTC", datas.get("END_UTC"));
								_tmpdata2.put("ID", datas.get("ID"));
								_tmpdata2.put("TIMEZONE", datas.get("TIMEZONE"));
								_tmpdata2.put("IPADDRESS", IPADDRESS);
								_tmpdata2.put("STREAMPORT", STREAMPORT);
								_tmpdata2.put("ACCOUNT", ACCOUNT);
								_tmpdata2.put("PASSWORD", PASSWORD);	
								_tmpdata2.put("ISAUDIO", ISAUDIO);
								_tmpdata2.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
								
								
								// Record type spinner position 0 keeps every entry; position 1
								// keeps only entries whose TYPE is "1". Other positions keep none.
								if(spnRecordType.getSelectedItemPosition()==0 || (spnRecordType.getSelectedItemPosition()==1 && ((String)_tmpdata2.get("TYPE")).equals("1"))){
									playBackDataList.add(_tmpdata2);	
								}
							}
							if(playBackDataList.size()>0){
								vadapter.setTextList(playBackDataList);				
								listView.setAdapter(vadapter);
								vadapter.notifyDataSetChanged();
								
								LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
								LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
								llQuery1.setLayoutParams(p1);
								llQuery2.setLayoutParams(p2);			
								rlQuery3.setVisibility(View.GONE);
								isListPic = true;
								
							}else{
								Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
							}
						}else{
							Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
						}
						}catch(Exception e){
							e.printStackTrace();				
						}
					}else{
						Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}	
				}
				break;
			// A list of recording maps with START, END, RESERVER used as the type, and
			// BYTE_START/BYTE_END.
			case 10 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					ArrayList<HashMap<String, Object>> tmpdata = (ArrayList<HashMap<String, Object>>)msg.obj;
					if(tmpdata!=null && tmpdata.size()>0){	
						playBackDataList.clear();						
						HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String IPADDRESS = tmpdata1.get("IPADDRESS");
						String STREAMPORT = tmpdata1.get("STREAMPORT");
						String ACCOUNT = tmpdata1.get("ACCOUNT");
						String PASSWORD = tmpdata1.get("PASSWORD");
						String ISAUDIO = tmpdata1.get("ISAUDIO");
						
						
						// The local UID and isP2P come from the device now selected. For P2P
						// devices the row's IPADDRESS carries that UID, which the player receives
						// as IPAddress.
						String UID = tmpdata1.get("UID");
						boolean isP2P = tmpdata1.get("ISP2P").equals("Y")?true:false;
						
						for(int i = 0; i< tmpdata.size();i++){
							HashMap<String, Object> datas = tmpdata.get(i);	
							HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
							_tmpdata2.put("DEVICETYPE", "13");
							_tmpdata2.put("TYPE", datas.get("RESERVER"));
							_tmpdata2.put("STARTTIME", datas.get("START"));
							_tmpdata2.put("ENDTIME", datas.get("END"));
							_tmpdata2.put("BYTE_END", datas.get("BYTE_END"));
							_tmpdata2.put("BYTE_START", datas.get("BYTE_START"));
							
							
							if(isP2P){
								_tmpdata2.put("IPADDRESS", UID);
							}else{
								_tmpdata2.put("IPADDRESS", IPADDRESS);
							}
							
							_tmpdata2.put("STREAMPORT", STREAMPORT);
							_tmpdata2.put("ACCOUNT", ACCOUNT);
							_tmpdata2.put("PASSWORD", PASSWORD);	
							_tmpdata2.put("ISAUDIO", ISAUDIO);	
							_tmpdata2.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
							playBackDataList.add(_tmpdata2);		
						}
						if(playBackDataList.size()>0){
							
							vadapter.setTextList(playBackDataList);				
							listView.setAdapter(vadapter);
							vadapter.notifyDataSetChanged();
							
							LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
							LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							llQuery1.setLayoutParams(p1);
							llQuery2.setLayoutParams(p2);			
							rlQuery3.setVisibility(View.GONE);
							isListPic = true;
							
						}else{
							Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}	
				}
				break;
			
			
			// Sent when a lookup ends without producing a list, for example on empty GK ports or
			// the end of a DR month lookup; it only closes the dialog.
			case 20 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
				}
				break;
			}
		}
    };
    
    /**
     * Receives the device SDK broadcasts registered in regFileter. It drives the type 1 flow:
     * state check, then verification, then auth, then the month record query that fills the
     * calendar.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			String action = intent.getAction();
			String result = intent.getStringExtra("result");
			String did = intent.getStringExtra("DID");
			
			// Broadcasts carrying a DID for another device are ignored; broadcasts without a DID
			// are handled.
			if(did!=null && did.length()>0 && !did.equals(UID)){
				return;
			}
			switch(action){
			case "com.echosoft.gcd10000.GET_DEVICES_STATE":
			{
				try{
				Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE");
				
				// A missing status counts as 2. Only status 1 leads to verification with the
				// stored DR credentials; any other status schedules a new status check.
				int status = intent.getIntExtra("status",2);
				if(mDRdev!=null){
					if(1 == status){	    		
		    			DevicesManage.getInstance().verification(mDRdev.did, mDRdev.username, mDRdev.password);
		    		}else{
		    			Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE 登入失敗" );
		    			
		    			
		    			
		    			// Another status check runs on a new thread one second later, and only
		    			// while the lookup is still active. Failures therefore repeat until the
		    			// device reports status 1 or the lookup is cancelled.
		    			final String mdid = mDRdev.did;
						new Thread(new Runnable(){
							public void run() {
								try{	
									Thread.sleep(1000);
									
									
									if(!isExitDRThread)return;
									devConn(String.valueOf(mdid));
								}catch (Exception e) {}
							}
						}).start();
		    		}
				}
				}catch(Exception e){
					Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE err" );
				}
			}
			break;
			// The channel count arrives as a string; a parse error is only logged and DRchannel
			// keeps its value.
			case "com.echosoft.gcd10000.RET_DEVICEINFO":
			{
				try{
					String channel = intent.getStringExtra("channel");
	 	            
	 	            DRchannel = Integer.parseInt(channel);           
				}catch(Exception e){
					Log.d("TAG", "ConstantsCore.Action.RET_DEVICEINFO err" );
				}
	    	}
	    	break;
			case "com.echosoft.gcd10000.RET_AUTH":
			{
				try{
		    		
		    		// An auth reply counts only when it is "ok" and the lookup is still active.
		    		// Otherwise the device status is set to 5.
		    		if("ok".equals(result) && isExitDRThread){
		    			
		    			// Channel info is requested only when the device has no positive channel
		    			// count yet; the answer arrives as RET_DEVICEINFO.
		    			if(mDRdev.channel<=0){
		    				DevicesManage.getInstance().getDeviceInfo(mDRdev.did);    	    		
		    			}
		    			mDRdev.status = 1;
		    			// Requests the record map of the month in searchYYYY and searchmm for all
		    			// channels and types; the reply comes as RET_GET_RECORDINFO_BY_MONTH.
		    			DevicesManage.getInstance().getRecordinfoByMonth(mDRdev.did,"all","all",searchYYYY,searchmm);
		    		}else{
		    			mDRdev.status = 5;
		    		}
				}catch(Exception e){
					Log.d("TAG", "ConstantsCore.Action.RET_AUTH err" );
				}
			}
			break;
			case "com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH":
			{
				try{
					
					
					// Default 32-character string given to the calendar when the reply is not
					// "ok".
					String queryResult = "00000000000000000000000000000000";
					
					
					if(result.equals("ok")){
						queryResult  = intent.getStringExtra("queryResult");
					}	
					if(result != null || result.length() > 0){
						// The calendar is updated only if the lookup was not cancelled while the
						// query ran.
						if(isExitDRThread){
							calendarView.reUpdateDate(queryResult);
						}
						
						
						// Ends the lookup and sends message 20 so the handler closes the progress
						// dialog.
						isExitDRThread = false;		
						Message msg = new Message();
				        msg.what = 20;
				        Msg01Handler.sendMessage(msg);
						
					}
				}catch(Exception e){
					isExitDRThread = false;
				}
	        }
	        break;
			default:
				break;
			}
		}
    };

	// 等待DR SDK初始化（最多约11次，每次500ms），成功则连接设备，否则通知Handler
	private class DRContactsStateThread extends Thread
	{
	    public DRContactsStateThread()
	    {
	
	    }
	
	    /**
	     * Sets isExitDRThread at its start, so a month change can clear the flag to stop an older
	     * lookup and then start this thread to begin a new one. When the wait ends with the flag
	     * still set, devConn asks the SDK for the device state; otherwise message 20 closes the
	     * dialog.
	     */
	    public void run()
	    {
	        super.run();
	        isExitDRThread = true;
	        int ncontactsStateCount = 0;
	        try
	        {
	            while (isExitDRThread)
	            {
	                // Proceeds as soon as VacronViewerActivity.ISINIT_DRSDK is true; otherwise it
	                // sleeps 500 ms per pass.
	                if (VacronViewerActivity.ISINIT_DRSDK)
	                {
	                    break;
	                }
	                else
	                {
	                    Thread.sleep(500);
	                }
	                // The counter is checked after each sleep and the flag is cleared once the
	                // counter has passed 10. That is the twelfth pass, about six seconds of
	                // waiting in all.
	                if (ncontactsStateCount > 10)
	                {
	                    isExitDRThread = false;
	                }
	                ncontactsStateCount++;
	            }
	
	            if (isExitDRThread)
	            {
	            	devConn(String.valueOf(UID));
	            }
	            else
	            {
	                Message lMsg = new Message();
	                lMsg.what = 20;
	                Msg01Handler.sendMessage(lMsg);
	            }
	        }
	        catch (Exception err)
	        {
	        	Log.d("TAG", "DRContactsStateThread err" + err.getLocalizedMessage());
	        }
	    }
	
	}

	/**
	 * Binds the views, sets up the calendar listeners, the time picker, the DR search button and
	 * the list adapter, fills in default date and time texts, and calls buttonSetting for the
	 * remaining listeners. The device spinners themselves are filled in onResume.
	 */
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
		// Shows the app version name and code in tv_ver.
		setVAR();

		//日期改變 Listener
		calendarView.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
			@Override
			public void onDatePick(MyCalendarBean myCalendarBean) {
				// searchdd keeps the unpadded day, while selectDate pads month and day to two
				// digits using the month value as the calendar bean returns it.
				searchdd = String.valueOf(myCalendarBean.getDay());
				selectDate = String.format("%d-%02d-%02d",myCalendarBean.getYear(),myCalendarBean.getMonth(),myCalendarBean.getDay());
			}
		});

		//月份改變時 Listener
		calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
			// The info string arrives as "month,year". Each month change cancels the running
			// lookup, shows the dialog if none is open and starts a new SDK wait thread that
			// queries the new month.
			@Override
			public void onDateChang(String info) {
				try {
					isExitDRThread = false;
					String[] strB = info.split(",");
					searchYYYY = strB[1];
					searchmm = strB[0];
					if(progdialog == null) {

						progdialog = new ProgressDialog(playBackQuery.this);
						progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
						progdialog.setCanceledOnTouchOutside(false);
						progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								// Key code 4 is the back key. It cancels the lookup; returning
								// false leaves the dialog's own back handling in place.
								if(keyCode == 4/*back*/){
									isExitDRThread = false;
								}
								return false;
							}
						});
						progdialog.show();
					}
					// If the SDK has not finished initialising, the new thread waits for it before
					// the search starts.
					dr_ContactsStateThrea = new DRContactsStateThread();
					dr_ContactsStateThrea.start();//如果 initSDK 還未完成,需等完成才進行 搜尋
				}catch (Exception err){
				}
			}
		});

		//設定時間軸
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		// Uses the 24-hour layout, then recolors the spinner dividers and the colon separator
		// through reflection.
		timePicker.setIs24HourView(true);
		setTimePickerDividerColor(timePicker);
		getNumberPicker(timePicker);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		ibBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The back arrow on the calendar panel closes the calendar and cancels its lookup.
				closeCalendar();
			}
		});

		// Opens the DR playback screen for the day picked in the calendar and the time in the
		// picker. When no type 1 device was prepared, mDRdev is null and the screen starts without
		// extras.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent it = new Intent();
					it.setClass(playBackQuery.this, PlayBackDRActivity.class);

					if (mDRdev != null) {

						selectTime = String.format("%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						String devName = mDRdev.deviceName;
						// Credentials and UID are read again from the stored settings of the
						// device name, so edits made since the play press are used.
						SettingsInfo info = new SettingsInfo(devName);

						mDRdev.username = info.getUserAccount();
						mDRdev.password = info.getUserPassword();
						mDRdev.did = info.getUID()==null?"":info.getUID();
						String tmp = "N";
						// Audio is "Y" only when the stored audio choice is "play", ignoring case;
						// null or any other value gives "N".
						if(info.getIsClickAudio()!=null){
							if(info.getIsClickAudio().equalsIgnoreCase("play")){
								tmp = "Y";
							}else{
								tmp = "N";
							}
						}else{
							tmp = "N";
						}
						// A positive stored channel count wins. Otherwise a count reported by the
						// device replaces it and is saved back to the settings.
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

					// Keeps the calendar open through onPause. Request code 0x2711 is 10001, which
					// onActivityResult matches.
					iscloseCalendar = false;
					startActivityForResult(it, 0x2711);
				} catch (Exception err) {
					Log.d("TAG", "btnSearch.setOnClickListener err");
				}
			}
		});

		// The adapter starts with the empty shared result list; handler cases fill it later.
		vadapter = new ViewAdapter(this);
		vadapter.setTextList(playBackDataList);
		listView.setAdapter(vadapter);
		//初始化 日期 和 時間
		SimpleDateFormat sdFormat = new SimpleDateFormat();
		// btnDate and selectDate default to today in yyyy-MM-dd.
		sdFormat.applyPattern("yyyy-MM-dd");
		btnDate.setText(sdFormat.format(new Date()));
		selectDate = sdFormat.format(new Date());

		sdFormat = new SimpleDateFormat();
		sdFormat.applyPattern("HH:mm");
		btnTimeEnd.setText(sdFormat.format(new Date()));

		// The end time is now. The start time is three hours earlier, rounded down to the full
		// hour, once the current hour is above 3: at 14:37 the range is 11:00-14:37, and at 03:20
		// it is 00:00-03:20.
		int nihour = Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2));

		if (nihour > 3) {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			c.add(Calendar.HOUR, -3);
			Date dCalendar = c.getTime();

			String tmp = sdFormat.format(dCalendar);
			// Keeps only the hour of the shifted time and appends ":00".
			String mStrTime = tmp.substring(0, 2) + ":00";
			btnTimeStart.setText(mStrTime);

		} else {
			btnTimeStart.setText("00:00");
		}

		tip = (TextView) findViewById(R.id.tvDeviceListAlarmMsg);
		tip.setTextColor(Color.WHITE);
		buttonSetting();
		// Hidden switch: ten taps toggle Util.isShowLog and show OPEN or CLOSE.
		btnLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
	 * Cancels the DR lookup, gives the query form the full area and hides the calendar. llQuery2
	 * keeps its size.
	 */
	public void closeCalendar(){
		isExitDRThread = false;
		LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		llQuery1.setLayoutParams(_param1);
		rlQuery3.setVisibility(View.GONE);
	}

	/**
	 * Closes the calendar only when allowed and visible; otherwise only the DR lookup is
	 * cancelled. It then stops the NVR query, the alarm ticker and the socket threads, and resets
	 * the P2P state kept in Util.
	 */
	@Override
	protected void onPause() {
		if (iscloseCalendar && rlQuery3.getVisibility() == View.VISIBLE) {
			closeCalendar();
		} else {
			isExitDRThread = false;
		}
		// Only the running flag is cleared here; ThreadClose below closes the socket itself.
		if (loadNVRDocThread != null) {
			try {
				loadNVRDocThread.setIsRunning(false);
				loadNVRDocThread = null;
			} catch (Exception e) {
			}
		}
		mhandler01.removeCallbacks(connServGetMenuCategroyData);
		// Closes the NVR and DVR sockets so their blocking reads end.
		ThreadClose();
		Util.bLiveIsRunningForTUTK = false;
		Util.initTUTK_Run_Channel();
		Util.clearALL_alTUTK_Connect_Data();
		Util.clear_p2pDynamic_UID();
		// Must pair with regFileter in onResume: unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(receiver);
		super.onPause();
	}

	/**
	 * Registers the SDK receiver, rebuilds the device spinners unless returning from a playback
	 * flow, marks live P2P running in Util and starts the alarm ticker after 50 ms.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		regFileter();
		Log.i("TAG", "~~102~~");
		// Skipping the rebuild keeps the chosen device, channel, vehicle and result list after
		// returning from the player.
		if (!isWinNVR_Query) {
			spinnerSetting();
		}
		// The skip applies to one resume only; the next resume rebuilds again unless something
		// sets the flag once more.
		isWinNVR_Query = false;
		Util.bLiveIsRunningForTUTK = true;
		Util.initTUTK_Run_Channel();
		Util.clear_p2pDynamic_UID();
		// An empty local IP from Util shows a network toast; the play button checks the same thing
		// before querying.
		if (Util.getMyIp().equals("")) {
			Toast.makeText(this, getResources().getString(R.string.tab_playback_NetworkError), Toast.LENGTH_LONG).show();
		}
		mhandler01.postDelayed(connServGetMenuCategroyData, 50L);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Back goes one level at a time: from the result list to the form, from the calendar to the
	 * form, and only then closes the threads and finishes. Every path cancels a running DR lookup.
	 */
	@Override
	public void onBackPressed() {
		if (isListPic) {
			isListPic = false;
			LinearLayout.LayoutParams _param = new LinearLayout.LayoutParams(0, 0);
			LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			// Weight 1 lets the query form take the space that the list gave up.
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
	 * Closes the sockets of the NVR and DVR query threads, then interrupts them; their next sleep
	 * then throws, which ends their loops. Other query threads are not stopped here.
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

	/**
	 * Rebuilds the device, channel and record type spinners from the stored device files.
	 * Resetting DeviceNameChoice lets the device listener apply the per-type layout when the
	 * spinner reports position 0.
	 */
	private void spinnerSetting() {
		DeviceNameChoice = -1;
		listDeviceName = new ArrayList<String>();
		DeviceNameDatas = new ArrayList<HashMap<String, String>>();
		// DVR entries come first and GK entries are appended after them, keeping both lists
		// index-aligned.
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
		// The channel list comes from the first device's CHANNEL, since the spinner has just been
		// set to position 0.
		if (listDeviceName.size() > 0) {
			HashMap<String, String> map = DeviceNameDatas.get(0);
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
		// Devices of types 4, 10 and 13 get one more record type choice; the play button maps it
		// to record type B.
		if (DeviceNameDatas.size() > 0) {
			HashMap<String, String> map = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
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
		// Adds labels "CH 1" to "CH count". A count of 0 or less gives an empty list, which the
		// play button rejects through an empty channel value.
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
			// Each stored device has its own file; a failure on one file is logged and the scan
			// moves on.
			for (File file : files) {
				try {
					if (!file.isFile()) {
						continue;
					}

					String fileName = file.getName();
					// Only names containing both "Dev_" and "_IP" count.
					if (!fileName.contains("Dev_") || !fileName.contains("_IP")) {
						continue;
					}
					// The device name runs from index 4 to "_IP", so "Dev_Front_IP" yields
					// "Front"; the name is assumed to start with "Dev_".
					String devicename = fileName.substring(4, fileName.indexOf("_IP"));
					SettingsInfo settingsinfo = new SettingsInfo(devicename);

					if (settingsinfo.getType() != null && !settingsinfo.getType().equals("")) {
						// Playback-capable types are 3, 4, 5, 6, 9, 10, 11 and 13, plus type 1
						// only when IsDR_DVR is "Y"; GK type 2 entries are added by
						// load_GK_Vehicle_List instead.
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
							// ISP2P is "Y" only when the stored NVR UID selection is "0".
							if (settingsinfo.getNVRUIDSelect() != null && settingsinfo.getNVRUIDSelect().equals("0")) {
								_tt = "Y";
							} else {

								_tt = "N";
							}
							map.put("ISP2P", _tt);
							deviceName.add(devicename);
							DeviceNameDatas.add(map);

						}
					}
				} catch (Exception err) {
					Log.e("TAG", String.valueOf(err.getMessage()));
					err.getStackTrace();
				}
			}

		} catch (Exception err) {
			Log.e("TAG", String.valueOf(err.getMessage()));
			err.getStackTrace();
		}

	}
	
	/**
	 * Scans the same settings files and adds type 2 devices whose GK selection is "G". These
	 * entries also carry HTTPPORT and PBPORT, where PBPORT repeats the stored port, and are never
	 * P2P.
	 */
	private void load_GK_Vehicle_List(List<String> listVehicleItems, ArrayList<HashMap<String, String>> VehicleDataList) {
		try {
			for(File f : getApplicationContext().getFilesDir().listFiles()){//接收列出的檔案(檢索Dev_裝置名稱資料)
				if(f.isFile()){
					String deviceData = f.getName();
					if(deviceData.contains("Dev_") && deviceData.contains("_IP")){
						String devName = deviceData.substring(4, deviceData.indexOf("_IP"));
						SettingsInfo settings = new SettingsInfo(devName);
						if(settings.getType() != null && !settings.getType().equals("")){
							int type_int = Integer.valueOf(settings.getType().toString());
							if (type_int == 2 && settings.getVehicleGKSelect() != null && settings.getVehicleGKSelect().equals("G")) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("IPADDRESS", settings.getIP());
								map.put("STREAMPORT", settings.getPort());
								map.put("CHANNEL", settings.getSelectChannel());
								map.put("ACCOUNT", settings.getUserAccount());
								map.put("PASSWORD", settings.getUserPassword());
								map.put("TYPE", settings.getType());
								map.put("UID", settings.getUID() == null? "" : settings.getUID());
								map.put("ISAUDIO", settings.getIsClickAudio() == null? "N" : settings.getIsClickAudio().equalsIgnoreCase("play")? "Y" : "N");
								map.put("ISP2P", "N");
								map.put("HTTPPORT", settings.getVehicleGKHttpPort());
								// PBPORT is the port for GK playback and the fallback for case 8;
								// HTTPPORT serves the device list and record requests.
								map.put("PBPORT", settings.getPort());
								listVehicleItems.add(devName);
								VehicleDataList.add(map);
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			Log.e("TAG", String.valueOf(e.getMessage()));
			e.getStackTrace();
		}
	}
	
	/** 螢幕按鈕 */
	private void buttonSetting() {
		// 透空視窗選擇清單
		listWindowsChoice = new ArrayList<String>();
	    // Positions 0 to 3 are single, 4, 9 and 16 windows; the play button stores the position in
	    // WindowsChoice.
	    listWindowsChoice.add(this.getResources().getString(R.string.pb_single_windows));//單視窗
	    listWindowsChoice.add(this.getResources().getString(R.string.pb_four_windows));    
	    listWindowsChoice.add(this.getResources().getString(R.string.pb_nine_windows));
	    listWindowsChoice.add(this.getResources().getString(R.string.pb_sixteen_windows));
	    araWindowsChoice = new ArrayAdapter<String>(this, R.layout.small_spin_text_size, listWindowsChoice);
	    araWindowsChoice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spnWindowsChoice.setAdapter(araWindowsChoice);
	    spnWindowsChoice.setSelection(0);
		// 裝置名稱選擇時觸發狀況
		spnDeviceName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			// Rebuilds channels and record types for the chosen device and shows the rows its type
			// needs. GK and 3G vehicle devices also start a vehicle list request.
			@Override
			public void onItemSelected(AdapterView<?> argParent, View argView,
					int argPosition, long argId){
				// The spinner reports its current position again after setAdapter, so an unchanged
				// position is skipped.
				if(DeviceNameChoice != argPosition){//避免重複執行
					// Returning to single window also triggers the window listener, which rebuilds
					// the channel list once more.
					spnWindowsChoice.setSelection(0);
					DeviceNameChoice = argPosition;
					// 取得ID所對應的資料
					HashMap<String, String> map = DeviceNameDatas.get(argPosition);
					// 更新冗框內的路數選項值                                
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					loadChannelList(listDeviceChannel, Integer.valueOf(map.get("CHANNEL")));
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if(listDeviceChannel.size() >0)
						spnDeviceChannel.setSelection(0);
	                // 更新冗框內的錄放影類型選項值
					// 0:所有錄影檔
					// 1:檢視時所產生的錄影檔
					// 2:定時錄影所產生的錄影檔
					// 3:動態偵測時所產生的錄影檔
					// 4:警報錄影所產生的錄影檔
					listRecordType = new ArrayList<String>();
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType02));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType03));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType04));
	                if(DeviceNameDatas.size() >0){
	                    HashMap<String, String> map1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
	                    // Type 1 uses the calendar, so every query row is hidden and the method
	                    // returns before the record type spinner or vehicle rows are touched.
	                    if(Integer.valueOf(map1.get("TYPE")).intValue() == 1){
	                    	ll_Date.setVisibility(View.GONE);
	                    	ll_time.setVisibility(View.GONE);
	                    	ll_RecordType.setVisibility(View.GONE);
	                    	llChannel.setVisibility(View.GONE);
	                    	llVehicle.setVisibility(View.GONE);
	                        llWindowsChoice.setVisibility(View.GONE);
	                        return;
	                    }else{
	                    	ll_Date.setVisibility(View.VISIBLE);
	                    	ll_time.setVisibility(View.VISIBLE);
	                    	ll_RecordType.setVisibility(View.VISIBLE);
	                        // Types 4 and 10 add choice B. Types 2, 11, 3 and 13 replace the whole
	                        // list with their own shorter choices, and other types keep the five
	                        // base choices.
	                        if((Integer.valueOf(map1.get("TYPE")).intValue() == 4) || (Integer.valueOf(map1.get("TYPE")).intValue() == 10)){
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType05));
	                        }else if(Integer.valueOf(map1.get("TYPE")).intValue() == 2){
	                            listRecordType = new ArrayList<String>();
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType06));
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType07));
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
	                        }else if(Integer.valueOf(map1.get("TYPE")).intValue() == 11){
	                            listRecordType = new ArrayList<String>();
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
	                        }else if(Integer.valueOf(map1.get("TYPE")).intValue() == 3){
	                            listRecordType = new ArrayList<String>();
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType09));
	                        }else if(Integer.valueOf(map1.get("TYPE")).intValue() == 13){
	                            listRecordType = new ArrayList<String>();
	                            listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
	                        }
	                    }
	                }
	                
					// 更新冗框內的錄放影類型選項值
					araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
					araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnRecordType.setAdapter(araRecordType);
					spnRecordType.setSelection(0);
					// 取得ID所對應的資料
					HashMap<String, String> map1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					// GK devices show the vehicle and channel rows and load the vehicle list over
					// HTTP; the list arrives as message 7.
					if(Integer.valueOf(map1.get("TYPE")).intValue() == 2){
						//取得GK的清單
						llVehicle.setVisibility(View.VISIBLE);
						llWindowsChoice.setVisibility(View.GONE);
						llChannel.setVisibility(View.VISIBLE);
						if (null == progdialog) {
							progdialog = new ProgressDialog(playBackQuery.this);
							progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
							progdialog.setCanceledOnTouchOutside(false);
							progdialog.show();
						}
						String httpPort = map1.get("HTTPPORT");
						String pbPort = map1.get("PBPORT");
						// Without both ports no request is made, and message 20 closes the dialog.
						if(httpPort.equals("") || pbPort.equals("")){//空值，無法抓到
							Log.i("TAG", "http port or pb port is empty");
							Msg01Handler.sendEmptyMessage(20);
						} else {
							new VehicleGKList(map1.get("IPADDRESS"), httpPort, 
									map1.get("ACCOUNT"), map1.get("PASSWORD"), "", "", 1, Msg01Handler).start();
						}	
						spnVehicleName.setVisibility(View.VISIBLE);
					}else if(Integer.valueOf(map1.get("TYPE")).intValue() == 11){
						//取得3G車機清單
						llVehicle.setVisibility(View.VISIBLE);
						llWindowsChoice.setVisibility(View.GONE);
						llChannel.setVisibility(View.GONE);
						if (null == progdialog) {
							progdialog = new ProgressDialog(playBackQuery.this);
							progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
							progdialog.setCanceledOnTouchOutside(false);
							progdialog.show();
						}
						// 3G vehicle devices hide the channel row and load the vehicle list
						// through VehicleList; the list arrives as message 3.
						new VehicleList(map1.get("IPADDRESS"), map1.get("STREAMPORT"), 
								map1.get("ACCOUNT"), map1.get("PASSWORD"), Msg01Handler, 1).start();
						spnVehicleName.setVisibility(View.VISIBLE);
					}else if(Integer.valueOf(map1.get("TYPE")).intValue() == 10 || Integer.valueOf(map1.get("TYPE")).intValue() == 4){
						llVehicle.setVisibility(View.GONE);
						llChannel.setVisibility(View.VISIBLE);
						spnWindowsChoice.setSelection(0);
						// Window layouts are offered for types 4 and 10 only when the device is
						// not P2P, and always for type 13.
						if(map1.get("ISP2P").equals("N")){
							llWindowsChoice.setVisibility(View.VISIBLE);
						}else{
							llWindowsChoice.setVisibility(View.GONE);
						}
					}else if(Integer.valueOf(map1.get("TYPE")).intValue() == 13){
						llVehicle.setVisibility(View.GONE);
						llChannel.setVisibility(View.VISIBLE);
						spnWindowsChoice.setSelection(0);
						llWindowsChoice.setVisibility(View.VISIBLE);
					}else{
						llVehicle.setVisibility(View.GONE);
						llWindowsChoice.setVisibility(View.GONE);
						llChannel.setVisibility(View.VISIBLE);
					}
				}
			}
 
			@Override
			public void onNothingSelected(AdapterView<?> argParent) {
			}
      
		});
		
		// Position 0 restores the per-channel list and the full record types. Positions 1 to 3
		// group channels into ranges of 4, 9 or 16 and limit the record types to one choice.
		spnWindowsChoice.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> argParent, View argView,
					int argPosition, long argId) {
				if(argPosition == 0){
					// 取得ID所對應的資料
					HashMap<String, String> map = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					// 更新冗框內的路數選項值                            
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					loadChannelList(listDeviceChannel, Integer.valueOf(map.get("CHANNEL")));
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if(listDeviceChannel.size() >0)
						spnDeviceChannel.setSelection(0);
					listRecordType = new ArrayList<String>();
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					// Type 13 devices get only the "all" choice here.
					if(Integer.valueOf(map.get("TYPE")).intValue() != 13){
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType02));
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType03));
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType04));
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType05));
					}
					// 更新冗框內的錄放影類型選項值
					araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
					araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnRecordType.setAdapter(araRecordType);
					spnRecordType.setSelection(0);
				}else if(argPosition == 1){
					// 取得ID所對應的資料
					HashMap<String, String> map = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					// 更新冗框內的路數選項值                            
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// Full groups come from the integer quotient, and a shorter last group from
					// the remainder: 10 channels give "CH1 ~ CH4", "CH5 ~ CH8" and "CH9 ~ CH10".
					int CH_1 = (int) Math.floor(Integer.valueOf(map.get("CHANNEL")) / 4);
					int CH_2 = Integer.valueOf(map.get("CHANNEL")) % 4;
					if(CH_1 >= 1){
						for(int i =0; i < CH_1; i++){						
							listDeviceChannel.add("CH" + (((4*i)+1)) + " ~ CH" + (4*(i+1)));
						}
					}
			
					// The range label has no space after CH, which the parsers rely on when they
					// drop the first two characters.
					if(CH_2 >0){
						listDeviceChannel.add("CH" + ((4*CH_1)+1) + " ~ CH" + ((4*CH_1)+CH_2));
					}
					
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if(listDeviceChannel.size() >0)
						spnDeviceChannel.setSelection(0);
					listRecordType = new ArrayList<String>();
					if(Integer.valueOf(map.get("TYPE")).intValue() != 13){
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType08));
					}else{
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					}
					// 更新冗框內的錄放影類型選項值
					araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
					araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnRecordType.setAdapter(araRecordType);
					spnRecordType.setSelection(0);
				}else if(argPosition == 2){
					 // 取得ID所對應的資料
					HashMap<String, String> map = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					// 更新冗框內的路數選項值                            
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// Nine-channel groups: 20 channels give "CH1 ~ CH9", "CH10 ~ CH18" and "CH19 ~
					// CH20".
					int CH_1 = (int) Math.floor(Integer.valueOf(map.get("CHANNEL")) / 9);
					int CH_2 = Integer.valueOf(map.get("CHANNEL")) % 9;
					if(CH_1 >= 1){
						for(int i =0; i < CH_1; i++){						
							listDeviceChannel.add("CH" + (((9*i)+1)) + " ~ CH" + (9*(i+1)));
						}
					}
			
					if(CH_2 >0){
						listDeviceChannel.add("CH" + ((9*CH_1)+1) + " ~ CH" + ((9*CH_1)+CH_2));
					}
					
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if(listDeviceChannel.size() >0)
						spnDeviceChannel.setSelection(0);
					listRecordType = new ArrayList<String>();
					if(Integer.valueOf(map.get("TYPE")).intValue() != 13){
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType08));
					}else{
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					}
					// 更新冗框內的錄放影類型選項值
					araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
					araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnRecordType.setAdapter(araRecordType);
					spnRecordType.setSelection(0);
				}else if(argPosition == 3){
					// 取得ID所對應的資料
					HashMap<String, String> map = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					// 更新冗框內的路數選項值                            
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// Sixteen-channel groups: 20 channels give "CH1 ~ CH16" and "CH17 ~ CH20".
					int CH_1 = (int) Math.floor(Integer.valueOf(map.get("CHANNEL")) / 16);
					int CH_2 = Integer.valueOf(map.get("CHANNEL")) % 16;
					if(CH_1 >= 1){
						for(int i =0; i < CH_1; i++){						
							listDeviceChannel.add("CH" + (((16*i)+1)) + " ~ CH" + (16*(i+1)));
						}
					}
			
					if(CH_2 >0){
						listDeviceChannel.add("CH" + ((16*CH_1)+1) + " ~ CH" + ((16*CH_1)+CH_2));
					}
					
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if(listDeviceChannel.size() >0)
						spnDeviceChannel.setSelection(0);
					listRecordType = new ArrayList<String>();
					if(Integer.valueOf(map.get("TYPE")).intValue() != 13){
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType08));
					}else{
						listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					}
					// 更新冗框內的錄放影類型選項值
					araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
					araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnRecordType.setAdapter(araRecordType);
					spnRecordType.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// 車機選擇動作事件
		spnVehicleName.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// VehicleDatas and the spinner labels are built together, so the position indexes
				// the matching vehicle.
				HashMap<String, String> map = (HashMap<String, String>) VehicleDatas.get(position);
				selectVehicleID = map.get("DEVICEID");
				Log.i("TAG", "002 selectVehicleID:" + selectVehicleID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// 按下日期按鈕時觸發狀況
		btnDate.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View argView) {
				// 顯示冗框
				// 取得目前設定的日期
				SimpleDateFormat dft = new SimpleDateFormat();
				dft.applyPattern("yyyy-MM-dd");
				Date dDefaultDate = null;
				try {
					// The dialog opens at the date now in btnDate. Calendar.MONTH is zero-based,
					// which is what DatePickerDialog expects.
					dDefaultDate = dft.parse(btnDate.getText().toString());
				}
				catch(Exception e){}
				Calendar cDefaultDate = Calendar.getInstance();
				cDefaultDate.setTime(dDefaultDate);
				// 日期選擇冗框
				DatePickerDialog datePD = new DatePickerDialog(playBackQuery.this, datePicDlgonDateSelis, cDefaultDate.get(Calendar.YEAR), cDefaultDate.get(Calendar.MONTH), cDefaultDate.get(Calendar.DAY_OF_MONTH));
				datePD.setTitle(getResources().getString(R.string.PlayBackPlayDatePickerTitle));
				datePD.setMessage(null);
				datePD.setIcon(android.R.drawable.ic_dialog_info);
				datePD.setCancelable(false);
				datePD.show();
			}
		});
    
		// 按下啟始時間按鈕時觸發狀況
		btnTimeStart.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View argView) {
				// 顯示冗框
				String targeTime = btnTimeStart.getText().toString();
				// The hour and minute are read from the fixed positions of the HH:mm text.
				TimePickerDialog timePD = new TimePickerDialog(playBackQuery.this, mTimeSetListenerStart, Integer.valueOf(targeTime.substring(0,2)).intValue(), 
						Integer.valueOf(targeTime.substring(3,5)).intValue(), true);
				timePD.setTitle(getResources().getString(R.string.PlayBackPlayTimePickerStartTitle));
				timePD.setMessage(null);
				timePD.setIcon(android.R.drawable.ic_dialog_info);
				timePD.setCancelable(false);
				timePD.show();
			}
		});
    
		// 按下結束時間按鈕時觸發狀況
		btnTimeEnd.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View argView) {
				// 顯示冗框
				String targeTime = btnTimeEnd.getText().toString();
				TimePickerDialog timePD = new TimePickerDialog(playBackQuery.this, mTimeSetListenerEnd, Integer.valueOf(targeTime.substring(0,2)).intValue(), 
						Integer.valueOf(targeTime.substring(3,5)).intValue(), true);
				timePD.setTitle(getResources().getString(R.string.PlayBackPlayTimePickerEndTitle));
				timePD.setMessage(null);
				timePD.setIcon(android.R.drawable.ic_dialog_info);
				timePD.setCancelable(false);
				timePD.show();
			}
		});
		// 按下下載按鈕時觸發狀況
		btnPlay.setOnClickListener(new Button.OnClickListener() {
            // Validates the inputs, then starts the query that matches the selected device type.
            // Each query thread answers through Msg01Handler, which fills and shows the list.
            public void onClick(View argView) {
            	//錄放影開始
            	try{
            		// deviceName keeps its old value if the list lookup fails.
            		deviceName = String.valueOf(listDeviceName.get(spnDeviceName.getSelectedItemPosition()));
            	}catch(Exception e){
            		
            	}
        		// Start and end become HHMM integers, e.g. "09:30" gives 930 and "11:00" gives
        		// 1100, so an end not after the start is rejected while the time row is visible.
        		int st = Integer.parseInt(btnTimeStart.getText().toString().substring(0, 2) + btnTimeStart.getText().toString().substring(3, 5));
        		int et = Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2) + btnTimeEnd.getText().toString().substring(3, 5));
        		// Window mode is reset before each query and set again only by the window-capable
        		// branches.
        		WindowsChoice = -1;
        		WindowsChoiceStartEnd = "";
            	if(Util.getMyIp().equals("")){
                    new AlertDialog.Builder(playBackQuery.this)
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleMsg))
                    .setMessage(getResources().getString(R.string.tab_playback_NetworkError))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();            		
            	}else if(st >= et && ll_time.getVisibility() != View.GONE){
                    Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg03), Toast.LENGTH_LONG).show();
                }else if(DeviceNameDatas.size() >0){
                    // 先取得下拉式選單的資料
                    String Date = btnDate.getText().toString();
                    String TimeStart = btnTimeStart.getText().toString();
                    String TimeEnd = btnTimeEnd.getText().toString();
                    // 取得ID所對應的資料
                    HashMap<String, String> map = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
                    String ip = map.get("IPADDRESS");
                    String stream_Port = map.get("STREAMPORT");
                    String ch = String.valueOf(spnDeviceChannel.getSelectedItemPosition());
                    String account = map.get("ACCOUNT");
                    String password = map.get("PASSWORD");
                    String type = map.get("TYPE");
                    // ISP2P must be present in the device map; both device loaders always add it.
                    bIsP2P = map.get("ISP2P").equals("Y") ? true : false;
                    // 裝置類型=1時產生日曆
                    if(Integer.parseInt(type) == 1){
                    	// Non-P2P type 1 devices are addressed by a UID built as "p6s---" plus
                    	// ip:port.
                    	if(bIsP2P)
                    		UID = map.get("UID");
                    	else
                    		UID = "p6s---" + ip + ":" + stream_Port;
                    	// 日期選擇冗框
                    	Calendar cNowDate = Calendar.getInstance();
        				// The calendar opens on the current year and month, and the picker on the
        				// time five minutes ago.
        				searchYYYY = String.valueOf(cNowDate.get(Calendar.YEAR));
        				searchmm = String.valueOf((cNowDate.get(Calendar.MONTH)+1));
        				searchdd = String.valueOf((cNowDate.get(Calendar.HOUR_OF_DAY)));
        				calendarView.reYYYY_MM(searchYYYY, searchmm);
        				initTimePicker();
                        // Both query panels shrink to zero size so only the calendar panel shows.
                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,0);
                        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,0);
                        llQuery1.setLayoutParams(param1);
                        llQuery2.setLayoutParams(param2);
                        rlQuery3.setVisibility(View.VISIBLE);
                        if (null == progdialog) {
                            progdialog = new ProgressDialog(playBackQuery.this);
                            progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
                            progdialog.setCanceledOnTouchOutside(false);
                            progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if(keyCode==KeyEvent.KEYCODE_BACK){
                                    	isExitDRThread = false;//結束Thread的方法
                                    }
                                    return false;
                                }
                            });
                            progdialog.show();
                        }
                        // mDRdev holds the credentials, channel count and name for the broadcast
                        // flow and for btnSearch. Status 0 marks it as not yet authorised.
                        mDRdev = new DRP2PDevice();
                    	mDRdev.did = UID;
                    	mDRdev.username = account;
                    	mDRdev.password = password;
                    	mDRdev.channel = Integer.valueOf(map.get("CHANNEL")).intValue();
                    	mDRdev.deviceName = String.valueOf(listDeviceName.get(spnDeviceName.getSelectedItemPosition()));
                    	mDRdev.status = 0;//初始值
                    	DRchannel = 0;
                        // Waits for the SDK and then asks for the device state; the receiver
                        // continues the flow from there.
                        dr_ContactsStateThrea = new DRContactsStateThread();
                        dr_ContactsStateThrea.start();        			
                    }else{
                    	// P2P裝置
                		if((Integer.parseInt(type) == 13) && bIsP2P) {
                			// P2P devices of types 13 and 4 query by their stored UID; other types
                			// leave UID as it was.
                			UID = map.get("UID");
                		} else if((Integer.parseInt(type) == 4) && bIsP2P) {
                			UID = map.get("UID");
                		}
                		
                		// Only GK entries carry HTTPPORT, so pbPort is null for every other device
                		// type.
                		String pbPort = "";
                		try{
                			pbPort = map.get("HTTPPORT");
                		}catch(Exception e){
                			
                		}
                		String rt;
                		// Spinner positions map to record type letters in the order of the base
                		// list: all, H, R, M, A and B. Any other position means all.
                		switch (spnRecordType.getSelectedItemPosition()) {
                			case 0:
                				// 所有錄影檔
                				rt = "AMRH";
                				break;
                			case 1:
                				// 微電腦主機錄影
                				rt = "H";
                				break;
                			case 2:
                				// 定時錄影
                				rt = "R";
                				break;
                			case 3:
                				// 動態偵測
                				rt = "M";
                				break;
                			case 4:
                				// 警報
                				rt = "A";
                				break;
                			case 5:
                				//行車記錄器
                				rt = "B";
                				break;
                			default:
                				// 所有錄影檔
                				rt = "AMRH";
                		}
                		Log.i("TAG", "playBackQuery 900:" + UID + "," + ip + "," + bIsP2P);
                		// A query needs either a UID or both an address and a port, and always a
                		// channel.
                		if((UID.equals("") && (ip.equals("") || stream_Port.equals(""))) || ch.equals("")){
                			Log.i("TAG", "playBackQuery 901");
                			Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg01), Toast.LENGTH_LONG).show();
                		}else{
                			if (null == progdialog) {
                    			progdialog = new ProgressDialog(playBackQuery.this);
                    			progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    			progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
                    			progdialog.setCanceledOnTouchOutside(false);
                    			progdialog.show();
                			}
                        	//啟用 DVR 執行緒並傳遞變數進去
                        	if(Integer.parseInt(type) == 5 || Integer.parseInt(type) == 9){
                            	// DVR types 5 and 9 send full date-times with :00 and :59 seconds.
                            	// A missing account becomes "admin" and a null password an empty
                            	// one.
                            	loadDVRDocThread = new QueryDXDVRVideoDocThread(Date + " " + TimeStart + ":00", Date + " " + TimeEnd + ":59", ip, stream_Port, ch, rt, 
                            			(account == null || account.equals("")? "admin" : account), (password == null? "" : password), Msg01Handler);
                                loadDVRDocThread.start();
                                isWinNVR_Query = false;
                        	}
                    		//啟用執行緒並傳遞變數進去
                    		if(Integer.parseInt(type) == 4 || Integer.parseInt(type) == 10 || Integer.parseInt(type) == 6){        				
                				// A previous NVR thread is told to stop, and the UI thread pauses
                				// one second before the new query starts.
                				if(loadNVRDocThread != null){
                					try {
                						loadNVRDocThread.setIsRunning(false);
                						Thread.sleep(1000);
                						loadNVRDocThread = null;
                					} catch (Exception e) {
                					}
                				}            		
                		        // The date is rebuilt from the fixed positions of btnDate.
                		        String date_temp = Date.substring(0, 4) + "-" + Date.substring(5, 7) + "-" + Date.substring(8, 10);
                				boolean isFourWindow = false;
                				// 透空視窗
                	        	int start = 1;
                	        	int end = 4;
                		        // In window modes the chosen range label is kept for the list and
                		        // its numbers are parsed: "CH5 ~ CH8" splits into "CH5" and "CH8",
                		        // and dropping two characters gives 5 and 8.
                		        if(spnWindowsChoice.getSelectedItemPosition() == 1 ||spnWindowsChoice.getSelectedItemPosition() == 2 || spnWindowsChoice.getSelectedItemPosition() == 3){
                    		        WindowsChoice = spnWindowsChoice.getSelectedItemPosition();
                    		        WindowsChoiceStartEnd = listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition());//這邊有分為4、9、16
                    		        String[] channel_int = listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition()).split(" ~ ");
                    		        start = Integer.valueOf(channel_int[0].trim().substring(2, channel_int[0].trim().length()));
                    		        end = Integer.valueOf(channel_int[1].trim().substring(2, channel_int[1].trim().length()));
                    		        isFourWindow = true;
                		        }
                		        // Types 4, 10 and 6 use the STOR socket protocol, or P2P when
                		        // bIsP2P; the rows return as message 2.
                		        loadNVRDocThread = new QueryNVRVideoDocThread(date_temp, TimeStart, TimeEnd, ip, stream_Port, ch, rt, 
                            			(account == null || account.equals("")? "admin" : account), (password == null? "" : password), Msg01Handler, bIsP2P, UID, isFourWindow, start, end, false);
            				    loadNVRDocThread.start();
                                isWinNVR_Query = false;
                    		}
                    		if(Integer.parseInt(type) == 11){//車機回放查詢
                		        // The selected vehicle's REC_INDEX is passed in the channel
                		        // position of the NVR thread; an unmatched vehicle leaves it
                		        // empty.
                		        String rec_index = "";
                		        selectVehicleRecType = "-1";//全部查詢
                		        for(int i=0; i < VehicleDatas.size(); i++){
                    					HashMap<String, String> DataMobile = (HashMap<String, String>) VehicleDatas.get(i);
                    					if(DataMobile.get("DEVICEID").equals(selectVehicleID)){//當設備等於指定的設備時，開始取資料
                    						rec_index = DataMobile.get("REC_INDEX");
                    						Log.i("TAG", "rec_index:" + rec_index);
                    						break;
                    					}
                		        }
                				if(loadNVRDocThread != null){
                					try {
                						loadNVRDocThread.setIsRunning(false);
                						Thread.sleep(1000);
                						loadNVRDocThread = null;
                					} catch (Exception e) {
                					}
                				}            		
                		        String date_temp = Date.substring(0, 4) + "-" + Date.substring(5, 7) + "-" + Date.substring(8, 10);
                		        // isWinNVR true sends the query through WinNVR_socketConnect on
                		        // WinNVR_PlayBack_Port, and the rows return as message 6.
                		        loadNVRDocThread = new QueryNVRVideoDocThread(date_temp, TimeStart, TimeEnd, ip, WinNVR_PlayBack_Port, rec_index, rt, 
                            			(account == null || account.equals("")? "admin" : account), (password == null? "" : password), Msg01Handler, false, "", false, 1, 1, true);
            				    loadNVRDocThread.start();
                                // Keeps the spinners and vehicle list from being rebuilt by the
                                // next onResume.
                                isWinNVR_Query = true;
                    		}
                    		//遠端回放查詢
                    		if(Integer.parseInt(type) == 2){
                    			// GK playback requires the HTTP port; without it message 20 only
                    			// closes the dialog.
                    			if(pbPort == null || pbPort.equals("")){
                    				Log.i("TAG", "http port or pb port is empty");
                    				Msg01Handler.sendEmptyMessage(20);
                    			} else {
    	                    		String date_temp = Date.substring(0, 4) + "-" + Date.substring(5, 7) + "-" + Date.substring(8, 10);
    	                    		// Requests the record map of the selected vehicle for the
    	                    		// chosen day; the reply is handled as message 8.
    	                    		new VehicleGKList(ip, pbPort, (account == null || account.equals("")? "admin" : account), (password == null? "" : password), selectVehicleID, date_temp, 2, Msg01Handler).start();
                    			}
                                isWinNVR_Query = false;
                    		}
                    		//1080p IPCam 向伺服器取錄放影清單
                    		if(Integer.parseInt(type) == 3){
                    			Log.i("TAG", Date + "T" + TimeStart + ":00," + Date + "T" + TimeEnd + ":59");
                    			// Type 3 cameras get the range as date+HH:mm:00 to date+HH:mm:59.
                    			loadIPCamDocThread = new GetIPCamRecordListThread(ip, stream_Port, (account == null || account.equals("")? "admin" : account), ( password == null ? "" : password), Date + "+" + TimeStart + ":00", Date + "+" + TimeEnd + ":59", Msg01Handler);
                    			loadIPCamDocThread.start();
                                isWinNVR_Query = false;
                    		}
                    		//裝置類型13的錄放影檔案清單
                    		if(Integer.parseInt(type) == 13){
                				boolean isFourWindow = false;
                				// 透空視窗
                	        	int start = spnDeviceChannel.getSelectedItemPosition() + 1;
                	        	// In single-window mode start is the one-based channel. In window
                	        	// mode start and end come from the range label.
                	        	int end = 4;
                		        String date_temp = Date.substring(0, 4) + "-" + Date.substring(5, 7) + "-" + Date.substring(8, 10);
                		        if(spnWindowsChoice.getSelectedItemPosition() == 1 ||spnWindowsChoice.getSelectedItemPosition() == 2 || spnWindowsChoice.getSelectedItemPosition() == 3){
                    		        WindowsChoice = spnWindowsChoice.getSelectedItemPosition();
                    		        WindowsChoiceStartEnd = listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition());//這邊有分為4、9、16
                    		        String[] channel_int = listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition()).split(" ~ ");
                    		        start = Integer.valueOf(channel_int[0].trim().substring(2, channel_int[0].trim().length()));
                    		        end = Integer.valueOf(channel_int[1].trim().substring(2, channel_int[1].trim().length()));
                    		        isFourWindow = true;
            		        	}
                		        // searchdd becomes the two-digit day of the chosen date for the
                		        // type 13 threads.
                		        searchdd = date_temp.substring(8,10);
            		        	// P2P type 13 devices query by UID with the zero-based channel;
            		        	// others query by address through the camera list thread.
            		        	if(bIsP2P){
            		        		loadDKP2PDocThread = new GetDKP2PList(UID, Integer.valueOf(spnDeviceChannel.getSelectedItemPosition()), 
            		        				(account == null || account.equals("")? "admin" : account), (password == null? "" : password),
                    						Msg01Handler, Date + "+" + TimeStart + ":00", Date + "+" + TimeEnd + ":59", searchdd, 
                    						isFourWindow, start, end);
            		        		loadDKP2PDocThread.start();     		        		
            		        	}else{
            		        		loadIPCamDocThread = new GetIPCamRecordListThread(ip, stream_Port, (account == null || account.equals("")? "admin" : account), 
            		        				( password == null ? "" : password), Date + "+" + TimeStart + ":00", Date + "+" + TimeEnd + ":59", 
            		        				Msg01Handler, isFourWindow, start, end, searchdd);
            		        		loadIPCamDocThread.start();
            		        	}
                                isWinNVR_Query = false;
                    		}
                		}
                	}
        		}else{
				// 提示:未選擇裝置名稱資料
				Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
				}
			}
		});
        
		// ListView內的項目被選取時的觸發狀況
 		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			// Copies the chosen row and the current device into extras for VacronViewerPlayBack.
			// Most values come from the row, so later spinner changes do not alter them.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// 取得所選取的項目                                                                                                                                
				HashMap<String, Object> map1 = playBackDataList.get(position);
				// 取得所選取的裝置資料                                                                                                                                
				HashMap<String, String> map2 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
				// 將使用者所選取的檔案傳至VacronViewerPlayBack執行播放
                Intent intent = new Intent();
                intent.setClass(playBackQuery.this, VacronViewerPlayBack.class);
                // 啟始日期時間
                intent.putExtra("StartDatTime", (String) map1.get("STARTTIME"));
                // 結束日期時間
                intent.putExtra("EndDatTime", (String) map1.get("ENDTIME"));
                // IP位址
                intent.putExtra("IPAddress", (String) map1.get("IPADDRESS"));
                // STREAM PORT埠號
                intent.putExtra("Stream_Port", (String) map1.get("STREAMPORT"));
                // 登入帳號
                intent.putExtra("Account", (String) map1.get("ACCOUNT"));
                // 登入密碼
                intent.putExtra("Password", (String) map1.get("PASSWORD"));
				// 路數
				intent.putExtra("Channel", (String) map1.get("CHANNEL"));
				// 錄放影類型
				intent.putExtra("recordType", (String) map1.get("TYPE"));
				// 錄放影
				intent.putExtra("PlayType", "DownloadStart");
				// 裝置類型
				intent.putExtra("deviceType", (String) map1.get("DEVICETYPE"));
				//遠端
				intent.putExtra("remotePlayBack","Y");
				// The UID and ISP2P of the last query go along with every row.
				intent.putExtra("UID", UID);
				intent.putExtra("ISP2P", bIsP2P ? "Y" : "N");
				try{
					// Stream_Port2 is "0" unless the device now selected is type 11, which sends
					// its stored port.
					intent.putExtra("Stream_Port2", "0");	
					if(map2.get("TYPE").equals("11"))	
						intent.putExtra("Stream_Port2", map2.get("STREAMPORT"));
				}catch(Exception e){
					
				}
				
				if(((String) map1.get("DEVICETYPE")).equals("9")){
					
					intent.putExtra("START_UTC", (String) map1.get("START_UTC"));   // 帶開始utc time
					intent.putExtra("END_UTC", (String) map1.get("END_UTC"));   // 帶結束utc time
					intent.putExtra("TIMEZONE", (String) map1.get("TIMEZONE"));   // 帶時區
					intent.putExtra("ID", (String) map1.get("ID"));   // 帶回放ID
				}
				// Rows of DEVICETYPE "13" also carry the device name captured at play time.
				if(((String) map1.get("DEVICETYPE")).equals("13")){
					intent.putExtra("deviceName", deviceName);
				}
				String audio;
				// Rows without ISAUDIO, such as GK and 3G JSON rows, put null here, since a plain
				// map lookup does not throw.
				try{
					audio = (String) map1.get("ISAUDIO");
				}catch(Exception e){
					audio = "N";
				}
				intent.putExtra("ISAUDIO", audio);
				Log.i("TAG", "ISAUDIO:" + audio);
            	// Window modes send a zero-based range: "CH5 ~ CH8" becomes start 4 and end 7,
            	// plus the base channel found by the NVR thread.
            	if(WindowsChoice == 1){
            		intent.putExtra("IsFourWindow","Y");
            		intent.putExtra("IsNineWindow","N");
            		intent.putExtra("IsSixteenWindow","N");
                    String[] channel_int = WindowsChoiceStartEnd.split(" ~ ");
                    int start = Integer.valueOf(channel_int[0].trim().substring(2, channel_int[0].trim().length())).intValue() - 1;
                    int end = Integer.valueOf(channel_int[1].trim().substring(2, channel_int[1].trim().length())).intValue() - 1;
                    intent.putExtra("FourWindowStart",String.valueOf(start));
                    intent.putExtra("FourWindowEnd",String.valueOf(end));
                    intent.putExtra("FourWindowBaseChannel", String.valueOf(fourWindowBaseChannel));
            	}else if(WindowsChoice == 2){
            		intent.putExtra("IsFourWindow","N");
            		intent.putExtra("IsNineWindow","Y");
            		intent.putExtra("IsSixteenWindow","N");
                    String[] channel_int = WindowsChoiceStartEnd.split(" ~ ");
                    int start = Integer.valueOf(channel_int[0].trim().substring(2, channel_int[0].trim().length())).intValue() - 1;
                    int end = Integer.valueOf(channel_int[1].trim().substring(2, channel_int[1].trim().length())).intValue() - 1;
                    intent.putExtra("NineWindowStart",String.valueOf(start));
                    intent.putExtra("NineWindowEnd",String.valueOf(end));
                    intent.putExtra("NineWindowBaseChannel", String.valueOf(fourWindowBaseChannel));
            	}else if(WindowsChoice == 3){
            		intent.putExtra("IsFourWindow","N");
            		intent.putExtra("IsNineWindow","N");
            		intent.putExtra("IsSixteenWindow","Y");
                    String[] channel_int = WindowsChoiceStartEnd.split(" ~ ");
                    int start = Integer.valueOf(channel_int[0].trim().substring(2, channel_int[0].trim().length())).intValue() - 1;
                    int end = Integer.valueOf(channel_int[1].trim().substring(2, channel_int[1].trim().length())).intValue() - 1;
                    intent.putExtra("SixteenWindowStart",String.valueOf(start));
                    intent.putExtra("SixteenWindowEnd",String.valueOf(end));
                    intent.putExtra("SixteenWindowBaseChannel", String.valueOf(fourWindowBaseChannel));
            	}else{
            		intent.putExtra("IsFourWindow","N");
            		intent.putExtra("IsNineWindow","N");
            		intent.putExtra("IsSixteenWindow","N");
            	}
            	String dt = (String) map1.get("DEVICETYPE");
            	Log.i("TAG", "dt:" + dt);
            	// 3G rows add the vehicle id and VEHICLETYPE. Only VEHICLETYPE "1" rows also get
            	// the raw index records.
            	if(dt.equals("6")){  //3G
    				intent.putExtra("VehicleID", selectVehicleID);
    				intent.putExtra("VEHICLETYPE", (String) map1.get("VEHICLETYPE"));
    				String vehicle_type = (String) map1.get("VEHICLETYPE");
    				Log.i("TAG", "DEVICETYPE:" + dt + "," + selectVehicleID + "," + vehicle_type);
    				if(vehicle_type.equals("1")){
    					ArrayList<byte[]> playBackDataListDVR = new ArrayList<byte[]>();
    					boolean isGetData = false;
    					// Copies the raw records from the one equal to S_MAIN_INDEX_T through the
    					// one equal to E_MAIN_INDEX_T, both included, comparing contents. If the
    					// start record is never found, the list stays empty.
    					for(int i=0; i< playBackDataList3GNVR.size(); i++){
    						if(Arrays.equals((byte[]) map1.get("S_MAIN_INDEX_T"), playBackDataList3GNVR.get(i))){
    							Log.i("TAG", "isGetData = true");
    							isGetData = true;
    						}
    						if(isGetData)
    							playBackDataListDVR.add(playBackDataList3GNVR.get(i));
        					if(Arrays.equals((byte[]) map1.get("E_MAIN_INDEX_T"), playBackDataList3GNVR.get(i))){
        						Log.i("TAG", "isGetData = true, break");
        						break;
        					}
    					}
    					intent.putExtra("DATALIST", playBackDataListDVR);
    					// These rows play through the playback port reported by VehicleList,
    					// replacing the row's port.
    					intent.putExtra("Stream_Port", WinNVR_PlayBack_Port);
    				}
            	}
            	if(dt.equals("16")){
            		Log.i("TAG", "GK DEVICETYPE:" + dt + "," + selectVehicleID);
            		intent.putExtra("VehicleID", selectVehicleID);
            		// GK rows set isWinNVR_Query so the list is still there after returning from
            		// the player.
            		isWinNVR_Query = true;
            	}
            	 
				// 無IP位址時以UID代替
				if(map1.get("IPADDRESS") == null || map1.get("IPADDRESS").equals("")){
					// Rows without an address, such as P2P ones, use UID in its place.
					intent.putExtra("IPAddress", UID);
				}
				// 啟動錄放影
				startActivityForResult(intent, 101);
 			}
 		});
		
		//點選按鈕開啟活動回放畫面
		tip.setOnClickListener(new View.OnClickListener() {
			// Marks the shown alarm as read. When Util.checkPushVideoPlayBack accepts its device
			// type and event, playback opens around the alarm time; otherwise the tip text is
			// shown as a toast.
			@Override
			public void onClick(View v) {
				if(alarmDatas.size()>0){
					HashMap<String, String> map = alarmDatas.get(currDisplayPos);
	                // Uses currDisplayPos, the alarm whose text the tip shows.
	                Util.updateIsReadField(playBackQuery.this, map.get("ADDRESS"), map.get("TIME"), map.get("CHANNEL"), map.get("STREAMPORT"), map.get("DEVICE_ID"));
	                // 裝置不支援影片回放時 出現提示文字
	                if(Util.checkPushVideoPlayBack(map.get("DEVICE_TYPE"), map.get("EVENTNUM"))){//推播通知檢查裝置是否支援影片回放
	                	//開始進入影片回放功能 前8秒到後25秒
                		SimpleDateFormat dft = new SimpleDateFormat();
                		dft.applyPattern("yyyy-MM-dd HH:mm:ss");
                		String Start_time = null;
                		String End_time = null;
                		Intent intent = new Intent();
        				try {
                    		Date start = dft.parse(map.get("TIME"));
    						Calendar cStart = Calendar.getInstance();
    						cStart.setTime(start);
    						// For an alarm at 10:00:05 the window is 09:59:57 to 10:00:30.
    						cStart.add(Calendar.SECOND, (0-8));//前面8秒
    						Start_time = dft.format(cStart.getTime());
    						Start_time = new String(Start_time);
    
    						Date end = dft.parse(map.get("TIME"));
    						Calendar cEnd = Calendar.getInstance();
    						cEnd.setTime(end);
    						cEnd.add(Calendar.SECOND, 25);//後面25秒
    						End_time = dft.format(cEnd.getTime());
    						End_time = new String(End_time);    					
        					intent.setClass(playBackQuery.this, VacronViewerPlayBack.class);
                            // 啟始日期時間
                            intent.putExtra("StartDatTime", Start_time);
        					// 結束日期時間
                            intent.putExtra("EndDatTime", End_time);
                            // IP位址
        					intent.putExtra("IPAddress", map.get("ADDRESS"));
        					// STREAM PORT埠號
                            intent.putExtra("Stream_Port", map.get("STREAMPORT"));
        					// 登入帳號
                            intent.putExtra("Account", map.get("ACCOUNT"));
        					// 登入密碼
                            intent.putExtra("Password", map.get("PASSWORD"));
        					// 路數
        					intent.putExtra("Channel", map.get("CHANNEL"));
        					// DeviceName
        					intent.putExtra("deviceName", map.get("NAME"));
        					// deviceType
        					intent.putExtra("deviceType", map.get("DEVICE_TYPE"));
        					// Started without a result code, so the return does not set
        					// isWinNVR_Query and the spinners are rebuilt on resume.
        					startActivity(intent);
    					} catch (Exception e) {
    	                    Log.e("TAG", "playBackQuery00:" + e.getMessage());
    					}
                    }else{
                    	Toast.makeText(playBackQuery.this, tip.getText(), Toast.LENGTH_LONG).show();
                    }
				}
			}
		});
		 

	}

    /**
     * Advances the animation step: 0 to 1, 1 to 2, 2 to 3, and 3 back to 1.
     */
    private void updateCurrStatus() {
        if (currStatus < 3) {
            currStatus++;
        } else {
            currStatus = 1;
        }
    }

    /**
     * Slides the tip and, at each animation end, starts the next step of the cycle. Arguments are
     * x1,y1,x2,y2 but are handed to TranslateAnimation as fromX,toX,fromY,toY, so
     * moveTip(0,68,0,0) moves vertically from 68 px to 0.
     */
    private void moveTip(final int x1, final int y1, int x2, int y2) {
        Animation animation = new TranslateAnimation(x1, x2, y1, y2);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tip.setBackgroundColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Step 1 holds in place for 3 s, step 2 slides out downwards for 1 s and marks the
                // alarm as displayed, and step 3 clears the bar so the ticker may take the next
                // alarm.
                updateCurrStatus();
                switch (currStatus) {
                    case 1:
                        time = 3000;
                        moveTip(0, 0, 0, 0);
                        break;
                    case 2:
                        time = 1000;
                        moveTip(0, 0, 0, 68);
                        if (alarmDatas.size() > 0) {
                            HashMap<String, String> push = alarmDatas.get(currDisplayPos);
                            Util.updateIsDisplayField(playBackQuery.this, push.get("ADDRESS"), push.get("TIME"),
                                    push.get("CHANNEL"), push.get("STREAMPORT"),  push.get("DEVICE_ID"));
                        }
                        break;
                    case 3:
                        tip.setText("");
                        tip.setBackgroundColor(Color.TRANSPARENT);
                        pushMsgIsRunning = false;
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The duration is read from the field, so it must be set before each call.
        animation.setDuration(time);
        tip.startAnimation(animation);
    }
    /**
     * Both playback return codes set isWinNVR_Query so the next onResume keeps the current
     * selections. 10001 also lets onPause close the calendar again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
            {
                Log.i("TAG","~~101~~");
                isWinNVR_Query = true;
            }

            break;
            case 10001:
            {
                iscloseCalendar = true;
                isWinNVR_Query = true;
            }
            break;
            default:
                break;
        }
    }

    // Recolors the selection divider of each spinner through reflection.
    private void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i= 0; i < mSpinners.getChildCount(); i ++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#00ffff")));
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

    /**
     * For TimePicker the NumberPickers sit in child 1 of the first child; non-picker children such
     * as the separator are skipped. Any error is printed and the default look stays.
     */
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        try {
            LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
            LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);
            for (int i= 0; i < mSpinners.getChildCount(); i ++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the internal view id "divider" by reflection and colors that separator text white;
     * if the id or view is missing, the error is only printed.
     */
    public void getNumberPicker(TimePicker tp) {
        try {
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            Field field = classForid.getField("divider");
            field.setAccessible(true);
            TextView mDivider = (TextView) tp.findViewById(field.getInt(null));
            mDivider.setTextColor(
                    getResources().getColor(R.color.white)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the receiver for the four SDK actions. On Android 14 and up, with a matching
     * target, registration needs an exported or not-exported flag, and an app broadcast from
     * another package needs RECEIVER_EXPORTED to arrive.
     */
    private void regFileter(){
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.echosoft.gcd10000.GET_DEVICES_STATE");
            filter.addAction("com.echosoft.gcd10000.RET_AUTH");
            filter.addAction("com.echosoft.gcd10000.RET_GET_RECORDINFO_BY_MONTH");
            filter.addAction("com.echosoft.gcd10000.RET_DEVICEINFO");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(receiver, filter, RECEIVER_EXPORTED);
            }else{
                registerReceiver(receiver, filter);
            }

        } catch (Exception e) {
            Log.d("TAG", "regFileter err");
        }
    }
    /**
     * On the UI thread, sets the account-or-password error text on every DR device window in
     * VacronViewerActivity.HP_aryDRDeviceWin whose did matches.
     */
    private void showErrStatusDR(final String mDid) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Object key : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                        DRP2PDevice win = VacronViewerActivity.HP_aryDRDeviceWin.get(key);
                        if (mDid.equals(win.did)) {
                            win.textStatus.setText(getResources().getString(R.string.Status_acc_pwd_error));
                        }

                    }
                }
            });
        } catch (Exception e) {
            Log.d("TAG", "showErrStatusDR err");
        }
    }
    /**
     * Asks the SDK for the state of the device; the GET_DEVICES_STATE branch of the receiver
     * repeats this after a failed status.
     */
    private void devConn(String mDid) {
        DevicesManage.getInstance().checkStatus(mDid);
    }
    /**
     * Sets the picker to five minutes ago: at 10:03 it shows 09:58, and at 00:02 it shows 23:57.
     */
    private void initTimePicker() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
            long mCurrentMillis = new Date().getTime();
            long last5Min = mCurrentMillis - 5 * 60 * 1000;
            Date date = new Date(last5Min);
            // The formatted text is not kept. format leaves the formatter's calendar on that time,
            // and the next two lines read the hour and minute from it.
            sdf.format(date);
            timePicker.setCurrentHour(sdf.getCalendar().getTime().getHours());
            timePicker.setCurrentMinute(sdf.getCalendar().getTime().getMinutes());
        } catch (Exception ignored) {
        }
    }
    /**
     * Shows "Ver name Buildcode"; if the package lookup fails, it shows Ver 0.0.0 Build0.
     */
    private void setVAR() {
        try {
            String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            int versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            tv_ver.setText(("Ver "+versionName+" Build"+versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            tv_ver.setText(("Ver "+"0.0.0"+" Build"+"0"));
        }
    }

    /**
     * Draws one row per result map with type, time range and channel. It holds the caller's list
     * by reference, so callers must call notifyDataSetChanged after changing it.
     */
    private class ViewAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, Object>> textList = new ArrayList<>();
        private Context context;

        public ViewAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * Stores the list reference itself; later changes to that list show after the next notify.
         */
        public void setTextList(ArrayList<HashMap<String, Object>> list) {
            this.textList = list;
        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int position) {
            return textList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when there is no view to reuse and keeps its three TextViews in a
         * ViewHolder set as the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.playbackquery_list_detail, null);

                viewHolder = new ViewHolder();
                viewHolder.Type = (TextView) convertView.findViewById(R.id.tvPlayBackQueryListType);
                viewHolder.Time = (TextView) convertView.findViewById(R.id.tvPlayBackQueryListTime);
                viewHolder.Channel = (TextView) convertView.findViewById(R.id.tvPlayBackQueryListChannel);

            } else
                viewHolder = (ViewHolder) convertView.getTag();


            HashMap<String, Object> map = textList.get(position);

            // Letter types are tested first. Then come DEVICETYPE "6" numeric types, then a
            // generic "0", and "1" or "2" for DEVICETYPE "9"; anything else shows "[]".
            if (null != map.get("TYPE") && ((String) map.get("TYPE")).equals("A")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType04)+"]");
            } else if (null != map.get("TYPE") && ((String) map.get("TYPE")).equals("R")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType02)+"]");
            } else if(null != map.get("TYPE") && ((String) map.get("TYPE")).equals("M")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType03)+"]");
            } else if(null != map.get("TYPE") && ((String) map.get("TYPE")).equals("H")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType01)+"]");
            } else if(null != map.get("TYPE") && ((String) map.get("TYPE")).equals("B")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType05)+"]");
            } else if(map.get("DEVICETYPE").equals("6") && null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("0")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType06)+"]");
            } else if(map.get("DEVICETYPE").equals("6") && null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("1")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType07)+"]");
            } else if(map.get("DEVICETYPE").equals("6") && null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("2")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType01)+"]");
            } else if(null!= map.get("TYPE") && ((String) map.get("TYPE")).equals("0")) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType06)+"]");
            } else if(map.get("DEVICETYPE").equals("9") && null != map.get("TYPE") && (((String) map.get("TYPE")).equals("1") || ((String) map.get("TYPE")).equals("2"))) {
                viewHolder.Type.setText("["+getResources().getString(R.string.PlayBackPlayRecordType09)+"]");
            } else {
                viewHolder.Type.setText("[]");
            }
            // Drops the first 11 characters, date and separator, of both times, so "<date>
            // 09:05:00" shows as 09:05:00.
            viewHolder.Time.setText(((String) map.get("STARTTIME")).substring(11, ((String) map.get("STARTTIME")).length()) + " ~ " + ((String) map.get("ENDTIME")).substring(11, ((String) map.get("ENDTIME")).length()));
            // Window modes show the range without "CH", e.g. "CH5 ~ CH8" as "5 ~ 8"; otherwise the
            // zero-based CHANNEL is shown plus one.
            if((WindowsChoice==1) || (WindowsChoice==2) || (WindowsChoice==3))
                viewHolder.Channel.setText(WindowsChoiceStartEnd.replaceAll("CH", ""));
            else
                viewHolder.Channel.setText("CH "+ (Integer.valueOf(((String) map.get("CHANNEL")))+1));

            convertView.setTag(viewHolder);
            return convertView;
        }
    }

    /**
     * Row view cache held in the convertView tag.
     */
    static class ViewHolder {
        public TextView Type;
        public TextView Time;
        public TextView Channel;
    }


    /**
     * Reads a recorder's per-minute recording index for each hour of the chosen time range. It
     * uses the STOR socket protocol, the P2P client, or the 3G NVR variant when isWinNVR, writes
     * rows into the activity's lists and then sends message 2, or 6 for the 3G NVR variant.
     */
    public class QueryNVRVideoDocThread extends Thread {
        private final String STORAGE_QUERY_PACKET_TAG = "STOR";
        private final String STORAGE_QUERY_PACKET_VERSION = "V100";
        private final String STORAGE_QUERY_PACKET_VERSION_PC200 = "VP10";
        private final String STORAGE_QUERY_PACKET_VERSION_NK700 = "VN10";
        private final int QUERY_PB_GET_DISK_SIZE = 1;
        private final int QUERY_PB_ERASE_ALL = 2;
        private final int QUERY_PB_GET_SEGMENTS = 3;
        private final int QUERY_PB_GET_SEGMENT_START_END = 4;
        private final int QUERY_PB_GET_TIME2SERIAL_NEXT = 5;
        private final int QUERY_PB_GET_TIME2SERIAL_PREV = 6;
        private final int QUERY_PB_GET_MAIN_INDEX = 7;
        private final int QUERY_PB_GET_SUBINDEX_DATA = 8;
        private final int QUERY_PB_GET_RECORD_HOURS = 9;
        private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 10;
        private final int QUERY_PB_GET_CHANNEL_START_END = 11;
        private final int QUERY_PB_A_GET_SEGMENT_START_END = 12;
        private final int QUERY_PB_A_GET_TIME2SERIAL_NEXT = 13;
        private final int QUERY_PB_A_GET_TIME2SERIAL_PREV = 14;
        private final int QUERY_PB_A_GET_MAIN_INDEX = 15;
        private final int QUERY_PB_A_GET_SUBINDEX_DATA = 16;
        private final int QUERY_PB_A_GET_RECORD_HOURS = 17;
        private final int QUERY_PB_A_GET_MAIN_INDEX_BY_TIME = 18;
        private final int QUERY_PB_A_GET_CHANNEL_START_END = 19;
        private final int QUERY_PB_CHECK_STORAGE_ON = 20;
        private final int QUERY_PB_GET_CHANNEL_SEGMENTS = 21;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS = 22;
        private final int QUERY_PB_GET_CHANNEL_SEGMENT_START_END = 23;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENT_START_END = 24;
        private final int QUERY_PB_GET_CHANNEL_SEGMENTS_DETAIL = 25;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_DETAIL = 26;
        private final int QUERY_PB_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 27;
        private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 28;
        private final int QUERY_PB_GET_RAW_SEGMENTS = 29;
        private final int QUERY_PB_GET_RAW_RECORD_HOURS = 30;
        private final int QUERY_PB_A_GET_RAW_RECORD_HOURS = 31;
        private final int QUERY_SCH_GET_MAX_CONNECTION_LICENSED = 64;
        private final int QUERY_SCH_GET_MAX_CONNECTION_ENABLED = 65;
        private final int QUERY_SCH_SET_CHANNEL_DEVICE = 66;
        private final int QUERY_SCH_GET_CHANNEL_DEVICE = 67;
        private final int QUERY_SCH_SET_CHANNEL_AUDIO_DEVICE = 68;
        private final int QUERY_SCH_GET_CHANNEL_AUDIO_DEVICE = 69;
        private final int QUERY_SCH_SET_CHANNEL_GPS_DEVICE = 70;
        private final int QUERY_SCH_GET_CHANNEL_GPS_DEVICE = 71;
        private final int QUERY_SCH_SET_CHANNEL_SCHEDULE = 72;
        private final int QUERY_SCH_GET_CHANNEL_SCHEDULE = 73;
        private final int QUERY_SCH_SET_CHANNEL_EVENT = 74;

        private final int QUERY_GET_LAST_TIME = 125;
        private final int REPLY_CODE_NULL = 0;
        private final int REPLY_CODE_OK = 1;
        private final int REPLY_CODE_FAIL = 2;
        private final int REPLY_CODE_STORAGE_BAD = 3;
        private final int REPLY_CODE_SYS_NOT_INIT = 4;
        private final int cmdPort = 19810;
        private final int cmdPortNew = 80;

        String strDate = "";

        String strStartDateTime = "";

        String strEndDateTime = "";

        String strIPAddress = "";

        String strStreamPort = "";

        String strChannel = "";

        String strRecordType = "";

        String strAccount = "";

        String strPassword = "";
        Handler Hand = null;
        String XM_SessionID = "";


        Socket clientSocket = null;

        InputStream is = null;

        OutputStream os = null;

        byte[] cmd = null;
        int len = 0;

        byte[] playBacktempData = null;

        String data = "";

        ArrayList<HashMap<String, String>> playbackdoc = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> playbackdoc2 = new ArrayList<HashMap<String, String>>();
        ArrayList<String> sortData = new ArrayList<String>();

        Message msg = new Message();
        /**
         * Checked between hours and retries; setIsRunning(false) stops the query at the next
         * check.
         */
        boolean isRunning = true;

        /**
         * Read timeout in milliseconds for each response read.
         */
        int connectTimeOut = 2000;

        boolean bIsP2P = false;

        String sUID = "";

        boolean isFourWindws = false;

        int FourWindwsStart = 0;
        int FourWindwsEnd = 0;

        boolean isWinNVR = false;

        /**
         * In window mode the one-based start channel becomes the zero-based channel to query, e.g.
         * 5 gives "4", and the record type is forced to "RH".
         */
        public QueryNVRVideoDocThread(String strDate,
                                      String strStartDateTime, String strEndDateTime,
                                      String strIPAddress, String strStreamPort, String strChannel,
                                      String strRecordType, String strAccount, String strPassword,
                                      Handler Hand, boolean isP2P, String sUID, boolean isFourWindws,
                                      int startChannel, int endChannel, boolean isWinNVR) {
            this.strDate = strDate;
            this.strStartDateTime = strStartDateTime;
            this.strEndDateTime = strEndDateTime;
            this.strIPAddress = strIPAddress;
            this.strStreamPort = strStreamPort;
            this.strChannel = strChannel;
            this.strRecordType = strRecordType;
            this.strAccount = strAccount;
            this.strPassword = strPassword;
            this.Hand = Hand;
            this.bIsP2P = isP2P;
            this.sUID = sUID;
            this.isFourWindws = isFourWindws;
            this.FourWindwsStart = startChannel;
            this.FourWindwsEnd = endChannel;
            this.isWinNVR = isWinNVR;

            if (isFourWindws) {
                this.strChannel = String.valueOf(startChannel - 1);
                this.strRecordType = "RH";
            }
            Log.i("TAG", "isFourWindws:" + this.isFourWindws + ",Channel:" + this.strChannel + ",strRecordType:" + this.strRecordType);
        }

        public void setIsRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

        /**
         * Can be called from the UI thread while run() blocks on a read; closing the socket ends
         * that read with an exception.
         */
        public void closeConnect() {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
                if (os != null) {
                    os.close();
                    os = null;
                }
                if (clientSocket != null) {
                    clientSocket.close();
                    clientSocket = null;
                }
            } catch (Exception ex) {

            }
        }

        /**
         * Picks the transport, then, in window mode with no rows, tries the remaining channels of
         * the range. The channel finally used goes into fourWindowBaseChannel before completion is
         * signalled.
         */
        @Override
        public void run() {
            if (isWinNVR) {
                WinNVR_socketConnect();
            } else {
                if (bIsP2P) {
                    P2PConnect();
                } else {
                    socketConnect();
                }
            }
            // Four-window mode: try the following channels until one has recordings
            if (isFourWindws && aryNVRPlayBackDataList.size() == 0) {
                // For the range CH5 to CH8 the first query used channel 4, and this loop tries 5,
                // 6 and 7, the zero-based CH6 to CH8. It stops at the first channel that yields
                // rows.
                int Channel = FourWindwsStart;
                for (int i = 0; i < FourWindwsEnd - FourWindwsStart; i++) {
                    strChannel = String.valueOf(Channel);
                    if (bIsP2P) {
                        P2PConnect();
                    } else {
                        socketConnect();
                    }
                    if (aryNVRPlayBackDataList.size() > 0) {
                        break;
                    } else {
                        Channel++;
                    }
                }
            }
            // If no channel had recordings, the last one tried becomes the base channel.
            fourWindowBaseChannel = Integer.valueOf(strChannel);
            Log.i("TAG", "fourWindow Base Channel:" + fourWindowBaseChannel);
            if (isWinNVR) {
                msg = new Message();
                msg.what = 6;
                Hand.sendMessage(msg);
            } else {
                msg = new Message();
                msg.what = 2;
                Hand.sendMessage(msg);
            }
        }

        /**
         * Two lowercase hex digits per byte, so {0x0A, 0xFF} gives "0aff"; a null array gives ""
         * through the catch.
         */
        private String getHexString(byte[] raw) {
            String HEXES = "0123456789abcdef";
            try {
                final StringBuilder hex = new StringBuilder(2 * raw.length);
                int index = 0;
                for (final byte b : raw) {
                    index = b & 0xFF;
                    hex.append(HEXES.charAt(index >> 4)).append(
                            HEXES.charAt(index & 0x0F));
                }
                return hex.toString();
            } catch (Exception ex) {
                ex.getMessage();
            }
            return "";
        }

		/**
		 * P2P query in three steps, each checked for the expected reply length and a reply code of
		 * 1 at bytes 12-15. First the 64-byte segments reply, then the 96-byte channel start/end
		 * reply with a positive interval at bytes 32-35, then one 132-byte main index reply per
		 * hour, whose bytes from 64 hold one value per minute.
		 */
		private void P2PConnect() {
			byte[] bReplyCode=new byte[4];
			byte[] bSegmentNumberCount = new byte[4];
			byte[] bMinSegmentNumber = new byte[4];
			byte[] bMaxSegmentNumber = new byte[4];
			byte[] bPB_GET_SEGMENTS_Data=null;
			byte[] bPB_GET_CHANNEL_START_TIME_END_Time_Data=null;
			byte[] bTimeInterval=new byte[4];

			// Each call starts a new result list, so the window-mode retries replace earlier empty
			// results.
			aryNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();

			//检查UID是否存在
			if(sUID!=null && !sUID.equals("")){
				//========================获取PB_GET_SEGMENTS========================
				TUTKClient client = new TUTKClient();
				bPB_GET_SEGMENTS_Data = client.NVR_PlayBack_PB_GET_SEGMENTS(sUID, Integer.parseInt(strChannel));
				Log.i("TAG", "010 bPB_GET_SEGMENTS_Data:"+getHexString(bPB_GET_SEGMENTS_Data));
				// The segment count at bytes 32-35 of this reply is sent with every later request.
				if(bPB_GET_SEGMENTS_Data!=null && bPB_GET_SEGMENTS_Data.length==64){
					System.arraycopy( bPB_GET_SEGMENTS_Data, 12, bReplyCode, 0, 4);
					Log.i("TAG", "011 bReplyCode:"+Util.toInt2(bReplyCode));

					boolean bP2PConnectionOK=false;
					if(Util.toInt2(bReplyCode)==1){ //REPLY_CODE_OK
						bP2PConnectionOK=true;
					}else{ //bReplyCode <> REPLY_CODE_OK
						Log.i("TAG", "B002 client.NVR_PlayBack_PB_GET_SEGMENTS return value is not REPLY_CODE_OK!");
					}

					if(bP2PConnectionOK){
						System.arraycopy( bPB_GET_SEGMENTS_Data, 12+20, bSegmentNumberCount, 0, 4);
						System.arraycopy( bPB_GET_SEGMENTS_Data, 12+24, bMinSegmentNumber, 0, 4);
						System.arraycopy( bPB_GET_SEGMENTS_Data, 12+28, bMaxSegmentNumber, 0, 4);
						Log.i("TAG", "0081 SegmentNumberCount:"+Util.toInt2(bSegmentNumberCount));
						Log.i("TAG", "009 MinSegmentNumber:"+Util.toInt2(bMinSegmentNumber));
						Log.i("TAG", "010 MaxSegmentNumber:"+Util.toInt2(bMaxSegmentNumber));
					}

					if(bP2PConnectionOK){
						//==========================PB_GET_CHANNEL_START_TIME_END_Time==========================
						boolean bChkOK=false;
						bPB_GET_CHANNEL_START_TIME_END_Time_Data = client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time(Integer.parseInt(strChannel), bSegmentNumberCount);
						Log.i("TAG", "011 bPB_GET_CHANNEL_START_TIME_END_Time_Data:"+getHexString(bPB_GET_CHANNEL_START_TIME_END_Time_Data));
						if(bPB_GET_CHANNEL_START_TIME_END_Time_Data!=null && bPB_GET_CHANNEL_START_TIME_END_Time_Data.length==96)
							bChkOK=true;
						else
							Log.i("TAG", "B001 bPB_GET_CHANNEL_START_TIME_END_Time_Data Error!");

						if(bChkOK){
							bChkOK=false;
							System.arraycopy( bPB_GET_CHANNEL_START_TIME_END_Time_Data, 12, bReplyCode, 0, 4);
							if(Util.toInt2(bReplyCode)==1){ //REPLY_CODE_OK
								// 由 bPB_GET_CHANNEL_START_TIME_END_Time_Data 取得 32-35 為 bTimeInterval
								System.arraycopy( bPB_GET_CHANNEL_START_TIME_END_Time_Data, 32, bTimeInterval, 0, 4);
								Log.i("TAG", "012 bTimeInterval:"+getHexString(bTimeInterval));
								int iTimeInterval=Util.toInt2(bTimeInterval);
								Log.i("TAG", "022 iTimeInterval:"+iTimeInterval);
								if(iTimeInterval>0){
									bChkOK=true;
								}else
									Log.i("TAG", "030");
							}else{
								//bReplyCode <> REPLY_CODE_OK
								Log.i("TAG", "B003 client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time return value is not REPLY_CODE_OK!");
							}
						}

						if(bChkOK){

							String strTmp00="";
							String strTmp01="";


							//執行 stClient.NVR_PlayBack_PB_GET_MAIN_INDEX
							String strStartDateTimeTmp="";
							String strEndDateTimeTmp="";
							// One request per hour: the hour count is end hour minus start hour
							// plus one, so 09:15-11:40 gives three hours. Requests run from
							// 09:00:00 to 09:59:59, 10:00:00 to 10:59:59, and 11:00:00 to
							// 11:40:59.
							int iCount=Integer.parseInt(strEndDateTime.substring(0, 2))-Integer.parseInt(strStartDateTime.substring(0, 2))+1;
							for(int i=0;i<iCount;i++){
								Log.i("TAG", "ABC001");
								strTmp00=String.valueOf(Integer.parseInt(strStartDateTime.substring(0, 2))+i);
								if(strTmp00.length()==1) strTmp00="0"+strTmp00;
								//開始時間
								strStartDateTimeTmp=strDate+"+"+strTmp00+":00:00";
								//結束時間 strEndDateTimeTmp
								i++;
								// The loop index is raised and lowered again to test whether this
								// is the last hour, which ends at the chosen end minute instead of
								// :59:59.
								if(i==iCount)
									strEndDateTimeTmp=strDate+"+"+strEndDateTime+":59";
								else
									strEndDateTimeTmp=strDate+"+"+strTmp00+":59:59";
								i--;
								Log.i("TAG", "strStartDateTime:"+strStartDateTimeTmp+", strEndDateTime:"+strEndDateTimeTmp);
								byte[] bPB_GET_MAIN_INDEX_Data_Temp = client.NVR_PlayBack_PB_GET_MAIN_INDEX(Integer.parseInt(strChannel), bSegmentNumberCount, strStartDateTimeTmp, strEndDateTimeTmp);
								if(bPB_GET_MAIN_INDEX_Data_Temp!=null && bPB_GET_MAIN_INDEX_Data_Temp.length==132){
									System.arraycopy( bPB_GET_MAIN_INDEX_Data_Temp, 12, bReplyCode, 0, 4);
									if(Util.toInt2(bReplyCode)==1){ //REPLY_CODE_OK
										byte[] temp = new byte[68];
										// Copies 68 bytes from offset 64; only the first 60, one
										// per minute, are scanned.
										System.arraycopy( bPB_GET_MAIN_INDEX_Data_Temp, 64, temp, 0, 68);

										strTmp00="00";
										strTmp01="";
										boolean bStart=false;
										String strTmp;
										// Scans the minutes. A value change while a period is open
										// closes the period at the previous minute, second 59, and
										// a value the filter accepts opens a new one at this
										// minute.
										for(int i1 = 0;i1<60;i1++){
											strTmp=Util.bytesToHexString(temp[i1]);
											// For AMRH, RH and HR every minute value except 30
											// opens a period, and its type comes from the value
											// the code maps: 31 R, 32 A, 33 M, 34 B, 35 H.
											if(strRecordType.equals("AMRH") || strRecordType.equalsIgnoreCase("RH") || strRecordType.equalsIgnoreCase("HR")){ //check A»M»R»H
												// strTmp01 holds the previous minute's value, so
												// this condition means the value just changed while
												// a period was open.
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart ){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													if(strTmp01.equals("31"))
														map.put("TYPE", "R");
													else if(strTmp01.equals("32"))
														map.put("TYPE", "A");
													else if(strTmp01.equals("33"))
														map.put("TYPE", "M");
													else if(strTmp01.equals("34"))
														map.put("TYPE", "B");
													else if(strTmp01.equals("35"))
														map.put("TYPE", "H");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												// Value 30 never opens a period.
												if(!strTmp.equals("30") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}
											else if(strRecordType.equals("H") || strRecordType.indexOf("H")>=0){//check H
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "H");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												// The single-type branches open a period only on
												// their own value, such as 35 for H, and close it on
												// any change.
												if(strTmp.equals("35") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}
											else if(strRecordType.equals("R") || strRecordType.indexOf("R")>=0){//check R
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "R");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("31") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}else if(strRecordType.equals("M")){//check M
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "M");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("33") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}else if(strRecordType.equals("B")){//check B
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "B");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("34") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}else if(strRecordType.equals("A")){//check A
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "A");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("32") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}
											// Stores this minute's value for the next comparison.
											strTmp01=strTmp;
										}
										//close the segment still open at the end of the hour
										if(bStart){
											HashMap<String, Object> map = new HashMap<String, Object>();
											map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
											// A period open at the end of the hour ends at the
											// hour's end string, which for the last hour is the
											// chosen end minute.
											map.put("END", strEndDateTimeTmp);
											boolean IsOK=false;
											Log.i("TAG","ABC811 strRecordType:"+strRecordType+",strTmp01:"+strTmp01);
											// Only a last minute value that matches the requested
											// type produces a row.
											if(strRecordType.equals("AMRH")){
												if(strTmp01.equals("31")){
													map.put("TYPE", "R");
													IsOK=true;
												}else if(strTmp01.equals("32")){
													map.put("TYPE", "A");
													IsOK=true;
												}else if(strTmp01.equals("33")){
													map.put("TYPE", "M");
													IsOK=true;
												}else if(strTmp01.equals("34")){
													map.put("TYPE", "B");
													IsOK=true;
												}else if(strTmp01.equals("35")){
													map.put("TYPE", "H");
													IsOK=true;
												}
											}else if((strRecordType.equals("H") || strRecordType.indexOf("H")>=0) && strTmp01.equals("35")){
												map.put("TYPE", "H");
												IsOK=true;
											}else if((strRecordType.equals("R") || strRecordType.indexOf("R")>=0) && strTmp01.equals("31")){
												map.put("TYPE", "R");
												IsOK=true;
											}else if(strRecordType.equals("M")){
												if(strTmp01.equals("33")){
													map.put("TYPE", "M");
													IsOK=true;
												}
											}else if(strRecordType.equals("B")){
												if(strTmp01.equals("34")){
													map.put("TYPE", "B");
													IsOK=true;
												}
											}else if(strRecordType.equals("A")){
												if(strTmp01.equals("32")){
													map.put("TYPE", "A");
													IsOK=true;
												}
											}
											if(IsOK)
												aryNVRPlayBackDataList.add(map);
										}
										Log.i("TAG", "ABC002 aryNVRPlayBackDataList.size():"+aryNVRPlayBackDataList.size());
									}else{ //bReplyCode <> REPLY_CODE_OK
										Log.i("TAG", "ABC801");
									}
								}
								else
									Log.i("TAG", "ABC802");
							}
						}
					}
				}else{
					//bPB_GET_SEGMENTS_Data check fail
					Log.i("TAG", "B001 bPB_GET_SEGMENTS_Data Error!");
				}
				// The dynamic P2P UID kept in Util is cleared after every P2P query.
				Util.clear_p2pDynamic_UID();
			}else{
				//UID is empty
				Log.i("TAG", "B001 UID is Empty!");
			}
		}


		//connect and Check connection work
		private boolean connectNew(String host, byte[] rtnValue, int port, String UID, boolean bIsCheckConnectionWork){
			// Closes any previous streams and socket first, so the thread holds at most one
			// connection. Any exception yields false.
			boolean returnValue = false;
			try {
				if(is!=null){
					is.close();
					is=null;
				}
				if(os!=null){
					os.close();
					os=null;
				}
				if(clientSocket!=null){
					clientSocket.close();
					clientSocket=null;
				}
				clientSocket = new Socket();
				// 判斷是應該是否保持socker連線狀態  OK
				clientSocket.setKeepAlive(true);
				clientSocket.setTcpNoDelay(true);
				// A 10-second read timeout and a 3-second connect timeout bound each attempt.
				clientSocket.setSoTimeout(10000);
				InetSocketAddress isa=new InetSocketAddress(host,port);
				clientSocket.connect(isa,3000);
				Log.i("TAG", "port 02:"+clientSocket.getPort());
				if(clientSocket.isConnected()){
					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();
					// With the check on, the connection counts only after a successful segments
					// exchange, which also fills rtnValue.
					if(bIsCheckConnectionWork){//check work
						if(checkConnectionWork(UID, rtnValue)){
							returnValue = true;
						}
					}else{
						returnValue = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnValue;
		}

		/**
		 * Sends a 32-byte segments request with query code 3, QUERY_PB_GET_SEGMENTS, then expects
		 * a 32-byte header with reply code 1 at bytes 12-15 and a 32-byte body. The first four
		 * body bytes are copied into rtnValue as the segment count for later requests.
		 */
		private boolean checkConnectionWork(String UID, byte[] rtnValue){
			byte[] data = new byte[32];
			byte[] bReplyCode = new byte[4];
			byte[] bMinSegmentNumber = new byte[4];
			byte[] bMaxSegmentNumber = new byte[4];
			boolean bFlag = false;
			try {
				// The UID parameter is used as the version label; every caller passes "V100".
				cmd = PB_GET_SEGMENTS(UID, 3);
				os.write(cmd);
				os.flush();

				len =  Util.readInputDataWithTimeoutPlayBack(is, data, connectTimeOut);
				if(len == data.length){
					System.arraycopy( data, 12, bReplyCode, 0, 4);
					if(Util.toInt2(bReplyCode)==1){
						len = 	Util.readInputDataWithTimeoutPlayBack(is, data, connectTimeOut);
						if(len == data.length){
							System.arraycopy( data, 0, bReplyCode, 0, 4);
							System.arraycopy( data, 4, bMinSegmentNumber, 0, 4);
							System.arraycopy( data, 8, bMaxSegmentNumber, 0, 4);

							System.arraycopy( bReplyCode, 0, rtnValue, 0, 4);
							bFlag = true;
							Log.i("TAG", "REPLY_CODE_OK");
						}else{
							Log.i("TAG", "0071");
						}
					}else{
						Log.i("TAG", "0072: bReplyCode <> REPLY_CODE_OK");
					}
				}else{
					Log.i("TAG", "9071: len not match rtnValue.length");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bFlag;
		}
		
		// Connects to the recorder, requests the segment index of every hour between the start
		// and end time and collects the recorded periods of the wanted record type.
		private void socketConnect() {
			int i;
			boolean bPSuccess = false;
			int portType = 1;
			
			// Replaced by the segment count from the connection check when that check succeeds.
			byte[] bSegmentNumberCount = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xff};
			byte[] bOrigLength = new byte[4];
			
			int iPort = -1;
			int videoPort = Integer.valueOf(strStreamPort).intValue();
			int audioPort = Integer.valueOf("19810").intValue();
			aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
			// Alternate between the stream port and port 19810 until one of them connects
			for (i = 0; i < 10; i++) {
				if (portType == 1) {
					try {
						bPSuccess = connectNew(strIPAddress, bSegmentNumberCount, videoPort, "V100", true);
						if (bPSuccess) {
							iPort = videoPort;
							break;
						} else {
							portType = 2;
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				} else {
					try {
						bPSuccess = connectNew(strIPAddress, bSegmentNumberCount, audioPort, "V100", true);
						if (bPSuccess) {
							iPort = audioPort;
							break;
						} else {
							portType = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				try {
					Thread.sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			if (bPSuccess) {
				try {
					Log.i("TAG", "bSegmentNumberCount:" + Util.bytesToHexString(bSegmentNumberCount));
					// One request per hour, counted as end hour minus start hour plus one, as in
					// P2PConnect.
					int iDates = Integer.parseInt(strEndDateTime.substring(0, 2)) - Integer.parseInt(strStartDateTime.substring(0, 2));
					iDates++;
					for (int idx = 0; idx < iDates; idx++) {
						if (!isRunning) {
							break;
						}
						String texis = String.valueOf(Integer.parseInt(strStartDateTime.substring(0, 2)) + idx);
						if (texis.length() == 1) { 
							texis = "0" + texis;
						}
						// Each hour is asked from :00:00; the last hour ends at the chosen end
						// minute with :59, the others at :59:59.
						String sIndxDate = strDate + "+" + texis + ":00:00";
						String sEndDate;
						if (idx + 1 == iDates) {
							sEndDate = strDate + "+" + strEndDateTime + ":59";
						} else {
							sEndDate = strDate + "+" + texis + ":59:59";
						}
						// Request Playback Data
						for (int rdx = 0; rdx < 20; rdx++) {
							if (!isRunning) {
								break;
							}
							// Every attempt opens a new connection without the check, since the
							// segment count is already known.
							if (connectNew(strIPAddress, bSegmentNumberCount, iPort, "V100", false)) {
								try {
									if (clientSocket.isConnected()) {
										// Header
										byte[] bPB_GET_SEGMENTS_head = new byte[96];
										// The header is a segments packet with query code 10, this
										// class's QUERY_PB_GET_MAIN_INDEX_BY_TIME, and byte 12 set
										// to 0x40.
										cmd = PB_GET_SEGMENTS("V100", 10);
										for (int idx2 = 0; idx2 < 32; idx2++) {
											bPB_GET_SEGMENTS_head[idx2] = cmd[idx2];
										}
										byte firstByte = (byte) 0x40;
										bPB_GET_SEGMENTS_head[12] = firstByte;
										
										// Body
										int channel_idx = Integer.parseInt(strChannel);
										// The 64-byte body holds the segment count, the channel
										// and the start and end strings, and fills bytes 32-95 of
										// the 96-byte request.
										cmd = PB_GET_MAIN_INDEX_BODY(bSegmentNumberCount, channel_idx, sIndxDate, sEndDate);
										for (int idx2 = 0; idx2 < 64; idx2++) {
											bPB_GET_SEGMENTS_head[idx2 + 32] = cmd[idx2];
										}
										byte bDocument=(byte) (0x01 & 0xFF); 
										// Byte 80 is body offset 48, after both time strings, and
										// is set to 1.
										bPB_GET_SEGMENTS_head[80] = bDocument;
										
										// Send Data
										os.write(bPB_GET_SEGMENTS_head);
										os.flush();
										
										byte[] responseBuff = new byte[32];
										byte[] returnBuff = new byte[4];
										len = 0;
		
										// A 32-byte header is expected; any other length means
										// another attempt after 600 ms, up to 20 per hour.
										len = Util.readInputDataWithTimeoutPlayBack(is, responseBuff, connectTimeOut);
		
										// Nothing received: read once more; unless that read times out as well,
										// the requests for this hour end here
										if (len <= 0) {
											if (!isRunning) {
												break;
											}
											len = Util.readInputDataWithTimeoutPlayBack(is, responseBuff, connectTimeOut);
											if (len > 0) {
												break;
											}
											if (clientSocket.isClosed()) {
												Log.i("TAG", "clientSocket closed !!");
												break;
											}
											Log.i("TAG", "Wait..., len:" + len);
										}
										
										if (len == 32) {
											// Message Type
											System.arraycopy(responseBuff, 12, returnBuff, 0, 4);
											// Bytes 28-31 of the header are copied into
											// bOrigLength but not used afterwards.
											System.arraycopy(responseBuff, 28, bOrigLength, 0, 4);
	
											int iMessageType = Util.toInt2(returnBuff);
		
											// Message type 1 means a 32-byte index info block and
											// the 68-byte minute map follow.
											if (iMessageType == 0x01) {
												byte[] bGetIndexData = new byte[32];
												byte[] returnBuff2 = new byte[68];
												len = Util.readInputDataWithTimeoutPlayBack(is, bGetIndexData, connectTimeOut);
												len = Util.readInputDataWithTimeoutPlayBack(is, returnBuff2, connectTimeOut);
			
												String sStartTime = "00";
												String sLastType = "";
												boolean blWasType = false;
												// Each of the first 60 bytes holds the record type of one minute of the hour
												for (int idx2 = 0; idx2 < 60; idx2++) {
													// Each minute byte becomes a two-character hex
													// string, so the comparisons below use text such as
													// "31".
													String sLogNoByte = Util.bytesToHexString(returnBuff2[idx2]);
													// AMRH accepts every value except 30 and labels the
													// row from the previous value; an unknown value
													// closes a row without a TYPE.
													if (strRecordType.equals("AMRH")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															if (sLastType.equals("31")) {
																dataReult.put("TYPE", "R");
															} else if (sLastType.equals("32")) {
																dataReult.put("TYPE", "A");
															} else if (sLastType.equals("33")) {
																dataReult.put("TYPE", "M");
															} else if (sLastType.equals("34")) {
																dataReult.put("TYPE", "B");
															} else if (sLastType.equals("35")) {
																dataReult.put("TYPE", "H");
															}
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if ((!sLogNoByte.equals("30")) && (!blWasType)) {
															sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															blWasType = true;
														}
													} else if ((strRecordType.equalsIgnoreCase("RH")) || (strRecordType.equalsIgnoreCase("HR"))) {
														// RH/HR opens only on 31 or 35 but closes on any
														// change: minutes 0-9 at 31 and then 35 give an R
														// row ending at :09:59 and an H row from :10.
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															if (sLastType.equals("31")) {
																dataReult.put("TYPE", "R");
															} else if (sLastType.equals("35")) {
																dataReult.put("TYPE", "H");
															}
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if ((sLogNoByte.equals("31")) || (sLogNoByte.equals("35"))) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													} else if (this.strRecordType.equals("H")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "H");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if (sLogNoByte.equals("35")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													} else if (this.strRecordType.equals("R")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "R");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if(sLogNoByte.equals("31")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													} else if (this.strRecordType.equals("M")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "M");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if(sLogNoByte.equals("33")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);	
															}
														}
													} else if (this.strRecordType.equals("B")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "B");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if(sLogNoByte.equals("34")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);	
															}
														}
													} else if (this.strRecordType.equals("A")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "A");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if (sLogNoByte.equals("32")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													}

													// The previous value is updated after each minute
													// for the change test.
													sLastType = sLogNoByte;
												}
												
												// A period still open at the end of the hour ends at the hour's end time
												if (blWasType) {
													HashMap<String, Object> dataReult = new HashMap<String, Object>();
													dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
													dataReult.put("END", sEndDate);
													if (strRecordType.equals("AMRH")) {
														if (sLastType.equals("31")) {
															dataReult.put("TYPE", "R");	
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("32")) {
															dataReult.put("TYPE", "A");
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("33")) {
															dataReult.put("TYPE", "M");
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("34")) {
															dataReult.put("TYPE", "B");
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("35")) {
															dataReult.put("TYPE", "H");
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if ((this.strRecordType.equalsIgnoreCase("RH")) || (this.strRecordType.equalsIgnoreCase("HR"))) {
														if (sLastType.equals("31")) {
															dataReult.put("TYPE", "R");	
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("35")) {
															dataReult.put("TYPE", "H");
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("R")) {
														if (sLastType.equals("31")) {
															dataReult.put("TYPE", "R");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("M")) {
														if (sLastType.equals("33")) {
															dataReult.put("TYPE", "M");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("B")) {
														if (sLastType.equals("34")) {
															dataReult.put("TYPE", "B");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("H")) {
														if (sLastType.equals("35")) {
															dataReult.put("TYPE", "H");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("A")) {
														if (sLastType.equals("32")) {
															dataReult.put("TYPE", "A");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													}
												}
												// A parsed type-1 reply ends the retries for this
												// hour.
												break;
											} else {
												Log.i("TAG", "0282");
											}
										} else {
											Log.i("TAG", "029 Len:" + len);
										}
									} else {
										Log.i("TAG", "0291: connect Fail!");
									}
								} catch (Exception ect) {
									Log.e("TAG", "099:" + ect.getMessage());
								}
							} else {
								Log.i("TAG", "0291: connect Fail!");
							}
							Log.i("TAG", "ABC002");
							// 600 ms pause before the next attempt for the same hour.
							Thread.sleep(600);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The last socket is closed after all hours.
			try {
				if (os != null) {
					os.close();
					os = null;    		
				}
				if (is != null) {
					is.close();
					is = null;    		
				}
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			} catch (Exception e) {
			}
		}


		/**
		 * Builds a 32-byte header: "STOR", the version label at 4, and the given number at offset
		 * 8 through Util.toByteArray2; the rest stays zero.
		 */
		private byte[] PB_GET_SEGMENTS(String reflex, int channel){
			byte[] result;

			result = new byte[32];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy("STOR".getBytes(), 0, result, 0, "STOR".getBytes().length);
			System.arraycopy(reflex.getBytes(), 0, result, "STOR".getBytes().length, reflex.getBytes().length);
			System.arraycopy(Util.toByteArray2(channel), 0, result, "STOR".getBytes().length+reflex.getBytes().length, 4);

			return result;
		}

		/**
		 * 64-byte body: four bytes at 0 are the segment count, the channel is at 4, the start
		 * string at 8 and the end string at 28.
		 */
		private byte[] PB_GET_MAIN_INDEX_BODY(byte[] reflex, int channel, String startTime, String endTime){

			byte[] result;

			result = new byte[64];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy(reflex, 0, result, 0, 4);
			System.arraycopy(Util.toByteArray2(channel), 0, result, 4, 4);
			// The time strings are copied as text; the 19-character form date+HH:mm:ss ends before
			// byte 28.
			System.arraycopy(startTime.getBytes(), 0, result, 8, startTime.length());
			System.arraycopy(endTime.getBytes(), 0, result, 28, endTime.length());

			return result;
		}

		/**
		 * 32-byte body for the 3G NVR query: segment count, channel, and start and end as seconds
		 * since the epoch at offsets 8 and 12.
		 */
		private byte[] PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(byte[] reflex, int channel, String query_start_time, String query_end_time){

			byte[] result;

			SimpleDateFormat sd = new SimpleDateFormat();
			sd.applyPattern("yyyy-MM-dd+HH:mm:ss");

			result = new byte[32];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy(reflex, 0, result, 0, 4);
			System.arraycopy(Util.toByteArray2(channel), 0, result, 4, 4);

			try {
				// Times are parsed as yyyy-MM-dd+HH:mm:ss in the default time zone; a parse
				// failure leaves both times at zero.
				Date ss = sd.parse(query_start_time);
				Date ee = sd.parse(query_end_time);
				int s1 = (int)(ss.getTime()/1000);
				int e1 = (int)(ee.getTime()/1000);
				Log.i("TAG", "ss.getTime():"+ss.getTime()+",s1:"+s1);
				Log.i("TAG", "ee.getTime():"+ee.getTime()+",e1:"+e1);

				System.arraycopy(Util.toByteArray2(s1), 0, result, 8, 4);
				System.arraycopy(Util.toByteArray2(e1), 0, result, 12, 4);
			} catch (Exception e) {
			}

			return result;
		}

		/**
		 * 32-byte body with the segment count, the channel and the number 1 at offset 8.
		 */
		private byte[] SEND_GET_CHANNEL_START_END_T(byte[] reflex, int channel){

			byte[] result;

			result = new byte[32];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy(reflex, 0, result, 0, 4);
			System.arraycopy(Util.toByteArray2(channel), 0, result, 4, 4);
			System.arraycopy(Util.toByteArray2(1), 0, result, 8, 4);

			return result;
		}

		/**
		 * 3G NVR query: connects on the given port or 19810, then for each hour sends a header and
		 * an epoch-seconds body. It reads a list of 56-byte index records, keeps every valid
		 * record in playBackDataList3GNVR and adds one row per hour from the first to the last
		 * valid record.
		 */
		private void WinNVR_socketConnect(){
			byte[] headHize = new byte[4];
			byte[] body = {0, 0, 0, -1};
			byte[] tag = new byte[4];
			byte[] bTemp = new byte[4];

			int port1 = Integer.valueOf(strStreamPort);
			int port2 = Integer.valueOf("19810");

			// Up to ten connect attempts, alternating ports with 200 ms between attempts.
			int cnt=0;
			int step=1;

			int wsPort=-1;
			boolean isConneSucc = false;

			SimpleDateFormat sd = new SimpleDateFormat();
			sd.applyPattern("yyyy-MM-dd HH:mm:ss");

			// Both lists are replaced at the start, so each query shows only its own records.
			ary3GNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();  //清空
			playBackDataList3GNVR = new ArrayList<byte[]>();  //清空

			try {
				while (true) {

					if(cnt>=10){
						break;
					}

					if(step==1){
						isConneSucc = connectNew(strIPAddress, body,port1, "V100", true);
						if(isConneSucc){
							wsPort = port1;
							break;
						}
						step = 2;
					}else{
						isConneSucc = connectNew(strIPAddress, body,port2, "V100", true);
						if(isConneSucc){
							wsPort = port2;
							break;
						}
						step = 1;
					}
					Thread.sleep(200);
					cnt++;
				}

				if(isConneSucc) {

					Log.i("TAG", "bSegmentNumberCount:" + Util.bytesToHexString(body));

					int s12 = Integer.parseInt(strEndDateTime.substring(0,2)) - Integer.parseInt(strStartDateTime.substring(0,2));
					s12 +=1;
					for(int i=0;i<s12;){

						String ss = "";
						String sSTime = "";
						String sETime = "";

						if(!isRunning){
							break;
						}

						int s13 = i + Integer.parseInt(strStartDateTime.substring(0,2));

						ss = String.valueOf(s13);
						if(ss.length() ==1) ss = "0" + ss;

						// The first hour starts at the chosen start minute; later hours start at
						// :00:00.
						if(i==0) {
							sSTime = strDate+"+"+strStartDateTime+":00";
						}else{
							sSTime = strDate+"+"+ss+":00:00";
						}

						// Advancing the counter before the end test tells whether this is the last
						// hour, which ends at the chosen end minute.
						i++;
						if(i==(s12)){
							sETime = strDate+"+"+strEndDateTime+":59";
						}else{
							sETime = strDate+"+"+ss+":59:59";
						}

                        // Up to three attempts per hour, each on a new connection.
                        for(int j=0;j<3;j++) { //最多連續三次
                            if(!isRunning){
                                break;
                            }

                            boolean isConn = connectNew(strIPAddress, body,wsPort, "V100", false);

                            try {
                                if (isConn && clientSocket.isConnected()) {

                                    Log.i("TAG",
                                            "strStartDateTime:" + sSTime + ", strEndDateTime:" + sETime + ",strChannel:"
                                                    + strChannel);

                                    // Same header as the STOR query: code 10 at offset 8 and byte
                                    // 12 set to 0x40.
                                    byte[] bStorMya = PB_GET_SEGMENTS("V100", 10);
                                    bStorMya[12] = 0x40;

                                    cmd = bStorMya;
                                    os.write(bStorMya);
                                    os.flush();

                                    byte[] MY_MAIN_INDEX_BODY = PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(body,
                                            Integer.parseInt(strChannel), sSTime, sETime);
                                    cmd = MY_MAIN_INDEX_BODY;
                                    os.write(MY_MAIN_INDEX_BODY);
                                    os.flush();


                                    //接受資料 header info 32byte
                                    byte[] head = new byte[32];
                                    len = 0;
                                    len = Util.readInputDataWithTimeoutPlayBack(is, head, connectTimeOut);
                                    if (len > 0) {
                                    } else if (len <= 0) {
                                        if (!isRunning) {
                                            break;
                                        }
                                        len = Util.readInputDataWithTimeoutPlayBack(is, head, connectTimeOut);
                                        if (len > 0) {
                                            Log.i("TAG", "0232");
                                            break;
                                        }
                                        if (clientSocket.isClosed()) {
                                            Log.i("TAG", "clientSocket closed !!");
                                            break;
                                        }
                                        Log.i("TAG", "Wait..., len:" + len);
                                    }

                                    // A 32-byte header with reply code 1 at bytes 12-15 means the
                                    // index data follows.
                                    if (len == 32) {
                                        System.arraycopy(head, 12, headHize, 0, 4);
                                        System.arraycopy(head, 28, tag, 0, 4);
                                        if (Util.toInt2(headHize) == 1) {

                                            byte[] tmp = new byte[32];
                                            len = Util.readInputDataWithTimeoutPlayBack(is, tmp, connectTimeOut);  //main_info_t, 32
                                            System.arraycopy(tmp, 0, bTemp, 0, 4);
                                            // The first four bytes of the 32-byte info block are
                                            // the record count, read little-endian.
                                            int iCount = Util.byteArrayToInt_little_endian(bTemp);

                                            byte[] ibuf = new byte[56];	//MAIN_INDEX_T
                                            byte[] ibuf2 = new byte[4];
                                            byte[] ibuf3 = new byte[4];
                                            byte[] ibuf4 = new byte[4];
                                            byte[] ibuf5 = new byte[4];
                                            byte[] ibuf6 = new byte[4];
                                            byte[] bSMAIN_INDEX_T = new byte[56];
                                            byte[] bFMAIN_INDEX_T = new byte[56];
                                            int frist=0;

                                            String sFristITime = "", sLastITime="";

                                            // Reads one 56-byte record per count; short reads are
                                            // skipped.
                                            for (int iii = 0; iii < iCount; iii++) {
                                                len = Util.readInputDataWithTimeoutPlayBack(is, ibuf, connectTimeOut);

                                                if (len == 56) {
                                                    System.arraycopy(ibuf, 0, ibuf2, 0, 4);
                                                    // The two-byte value at 4-5 is copied into ibuf3 but
                                                    // not used; ibuf4 takes bytes 6-7 and is checked
                                                    // below.
                                                    System.arraycopy(ibuf, 4, ibuf3, 0, 2);
                                                    ibuf3[2] = 0x00;
                                                    ibuf3[3] = 0x00;

                                                    System.arraycopy(ibuf, 6, ibuf4, 0, 2);
                                                    ibuf4[2] = 0x00;
                                                    ibuf4[3] = 0x00;

                                                    // Bytes 24-27 and 28-31 are little-endian seconds;
                                                    // the row times use the value at 28-31 for both
                                                    // first and last.
                                                    System.arraycopy(ibuf, 24, ibuf6, 0, 4);
                                                    System.arraycopy(ibuf, 28, ibuf5, 0, 4);

                                                    //時間或長度無效則略過
                                                    int startt = Util.byteArrayToInt_little_endian(ibuf5);
                                                    // Records with a non-positive time at 28-31 or a
                                                    // non-positive value at 6-7 are skipped.
                                                    if(startt<=0){
                                                        continue;
                                                    }

                                                    int filelen = Util.byteArrayToInt_little_endian(ibuf4);
                                                    if(filelen<=0){
                                                        continue;
                                                    }

                                                    long sTimem = Util.byteArrayToInt_little_endian(ibuf6) * 1000L;
                                                    Date STimeDate = new Date(sTimem);

                                                    long eTimem = Util.byteArrayToInt_little_endian(ibuf5) * 1000L;
                                                    Date ETimeDate = new Date(eTimem);

                                                    // The first valid record is kept as the start marker
                                                    // and its time as the first time.
                                                    if(frist==0){
                                                        sFristITime= sd.format(ETimeDate);
                                                        frist=1;
                                                        System.arraycopy(ibuf, 0, bFMAIN_INDEX_T, 0, 56);
                                                    }

                                                    sLastITime = sd.format(ETimeDate);
                                                    System.arraycopy(ibuf, 0, bSMAIN_INDEX_T, 0, 56);
                                                    // A copy of each valid record is stored so the list
                                                    // click can find the run by content.
                                                    playBackDataList3GNVR.add(ibuf.clone());
                                                }
                                            }

                                            Log.i("TAG", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                            Log.i("TAG", "MAIN_INDEX_T sFristITime:"+sFristITime+",sLastITime:"+sLastITime);
                                            // One row per hour, and only if at least one record
                                            // was valid; its TYPE is always R.
                                            if(frist!=0){
                                                HashMap<String, Object> item =  new HashMap<String, Object>();
                                                item.put("STIME", sFristITime);
                                                item.put("ETIME", sLastITime);
                                                item.put("S_MAIN_INDEX_T", bFMAIN_INDEX_T.clone());
                                                item.put("E_MAIN_INDEX_T", bSMAIN_INDEX_T.clone());

                                                item.put("TYPE", "R");
                                                item.put("CHANNEL", strChannel);

                                                ary3GNVRPlayBackDataList.add(item);
                                            }

                                            // One successful response ends the attempts for this
                                            // hour.
                                            break; //每一次僅要求一次
                                        } else {
                                            Log.i("TAG", "0282");
                                        }
                                    } else {
                                        Log.i("TAG", "029 Len:" + len);
                                    }

                                }else {
                                    Log.i("TAG", "0291: connect Fail!");
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "099:"+e.getMessage());
                            }

                            Log.i("TAG", "ABC002");
                        }
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					if(os!=null){
						os.close();
						os = null;
					}
					if(is!=null){
						is.close();
						is = null;
					}
					if(clientSocket!=null){
						clientSocket.close();
						clientSocket = null;
					}
				} catch (Exception e2) {
				}
			}
		}
    }

	/**
	 * XM-style DVR file query: logs in to get a session id, asks for the file list of the time
	 * span and channel, keeps only .h264 files, sorts them by begin and end time and sends message
	 * 1 with the login flag and the list.
	 */
	public class QueryDXDVRVideoDocThread extends Thread {
		String strStartDateTime="";
		String strEndDateTime="";
		String strIPAddress="";
		String strStreamPort="";
		String strChannel="";
		String strRecordType="";
		String strAccount="";
		String strPassword="";
		Handler Hand = null;
		
		String XM_SessionID = "";				//登入網路簽核碼

		Socket clientSocket = null;
		InputStream is = null;
		OutputStream os = null;
		
		byte [] cmd = null;
		int len = 0;

		byte[] playBacktempData = null;

		String data = "";
		ArrayList<HashMap<String, String>> playbackdoc = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> playbackdoc2 = new ArrayList<HashMap<String, String>>();
		ArrayList<String> sortData = new ArrayList<String>();
		
		Message msg = new Message();
		
		boolean XM_isShowVideo = false;
		
		/**
		 * Times are full date-time strings, and the channel is the zero-based spinner position.
		 */
		public QueryDXDVRVideoDocThread(String strStartDateTime,String strEndDateTime,String strIPAddress,
				String strStreamPort,String strChannel,String strRecordType,String strAccount,String strPassword,Handler Hand) {
			this.strStartDateTime=strStartDateTime;
			this.strEndDateTime=strEndDateTime;
			this.strIPAddress=strIPAddress;
			this.strStreamPort=strStreamPort;
			this.strChannel=strChannel;
			this.strRecordType=strRecordType;
			this.strAccount=strAccount;
			this.strPassword=strPassword;
			this.Hand=Hand;			
		}
		
		/**
		 * Closes the connection that XMLogin left open; run calls it before reporting.
		 */
		public void closeConnect()
		{
			try
			{
				if(is!=null)
				{
					is.close();
					is=null;
				}
				
				if(os!=null)
				{
					os.close();
					os=null;
				}
				
				if(clientSocket!=null)
				{
					clientSocket.close();
					clientSocket=null;
				}
			}
			catch(Exception ex)
			{
				
			}
		}
		
		@Override
		public void run() {
			boolean bOK=false;
			boolean XM_LoginOK = false;
			// A 200 KB buffer takes each reply.
			playBacktempData = new byte[204800];
			
			// The login leaves the socket and streams open for the queries below.
			XM_LoginOK = XMLogin(strAccount, strPassword);			
			
			if (XM_LoginOK) 
			{
				
				// Up to three query attempts, 500 ms apart; a non-empty result or an exception
				// ends them.
				for(int i=0;i<3;i++)
				{
					try {			
						//取得Playback的Video檔案清單
						cmd = Util.InitRequestXM_GetPlayBackDoc(XM_SessionID, strStartDateTime, strEndDateTime, strChannel, strRecordType);
				    	// Sends the file query built from the session id, time range, channel and
				    	// record type.
				    	os.write(cmd);
				    	
				    	len = Util.readInputDataWithTimeout(is, playBacktempData, 1000);
				    				    								
						if (len > 0) 
						{
							// The first 20 bytes of the reply are a header; the rest is parsed as
							// JSON.
							data = new String(playBacktempData, 20, len - 20);
							JSONObject jsonAllObj = new JSONObject(data);
							
				        	// Ret "100" means success, both here and in XMLogin.
				        	if (jsonAllObj.getString("Ret").compareTo("100") == 0)
				        	{ 
				        		JSONArray array = jsonAllObj.getJSONArray("OPFileQuery");
				        		if (array.length() > 0) 
				        		{
				        			for (int y = 0; y < array.length(); y++)
		        					{
	        							//扣除 .jpg 只找.h264 
	        							if (array.getJSONObject(y).getString("FileName").contains(".h264"))
	        							{
	        								HashMap<String, String> temp = new HashMap<String, String>();
		        							String strBeginTime = array.getJSONObject(y).getString("BeginTime");
		        							String strEndTime = array.getJSONObject(y).getString("EndTime");
						    				temp.put("BeginTime", strBeginTime);
						    				temp.put("DiskNo", array.getJSONObject(y).getString("DiskNo"));
						    				temp.put("EndTime", strEndTime);
						    				temp.put("FileLength", array.getJSONObject(y).getString("FileLength"));
						    				temp.put("FileName", array.getJSONObject(y).getString("FileName"));
						    				
						    				// The sort key is HHmmss of the begin followed by
						    				// HHmmss of the end: begin 09:05:00 and end 09:35:10
						    				// give "090500093510".
						    				String strSortID = strBeginTime.substring(11, 13) + strBeginTime.substring(14, 16) + strBeginTime.substring(17, 19) + strEndTime.substring(11, 13) + strEndTime.substring(14, 16) + strEndTime.substring(17, 19);
						    				temp.put("SORTID", strSortID);
						    				playbackdoc.add(temp);
						    				sortData.add(strSortID);
	        							}
		        					}

				        			//符合條件之播放影片
				        			if(playbackdoc.size()>0){
				        				//排序，由小到大排序(自訂義Comparator來比使用compareTo比較好)
				        				Collections.sort(sortData);
				        				// The numeric comparator decides the final order; Double
				        				// holds these 12-digit keys exactly.
				        				Collections.sort(sortData, new Comparator() {
				        				    public int compare(Object o1, Object o2) {
				        				        Double x1 = Double.valueOf(((String) o1));
				        				        Double x2 = Double.valueOf(((String) o2));
				        				        return x1.compareTo(x2) ;
				        				    }
				        				});

				        				// Rebuilds the maps in sorted key order by looking up the
				        				// first stored map with each key.
				        				for(int n=0;n<sortData.size();n++)
				        				{
				        					for(int j=0;j<playbackdoc.size();j++)
				        					{
				        						HashMap<String, String> hashItem = playbackdoc.get(j);
				        						if(hashItem.get("SORTID").equals(sortData.get(n)))
				        						{
				        							HashMap<String, String> temp = new HashMap<String, String>();							
				        							temp.put("BeginTime", hashItem.get("BeginTime"));
				        							temp.put("DiskNo", hashItem.get("DiskNo"));
				        							temp.put("EndTime", hashItem.get("EndTime"));
				        							temp.put("FileLength", hashItem.get("FileLength"));
				        							temp.put("FileName", hashItem.get("FileName"));
				        							playbackdoc2.add(temp);
				        							break;
				        						}
				        					}
				        				}
				        				// Stops retrying once a non-empty list is built.
				        				break;
				        			}
				        		}
				        		else
				        		{
				        			Log.i("TAG","No Play Back Video Data!!");
				        		}
				        	}
				        	else
				        	{
				        		Log.i("TAG","001");
				        	}
				        }
						else
						{
							Log.i("TAG","002");
						}
						
						Thread.sleep(500);
					} 
					catch (Exception ex) 
					{
						Log.e("TAG", "QueryDXDVRVideoDocThread:" + ex.getMessage());
						break;
					}
				}
				// The flag reports the login only, so a failed query after a good login reaches
				// the handler as an empty list.
				bOK=true;
			}else{
				bOK=false;
			}
			
			// The connection is closed before the result is posted.
			closeConnect();
			HashMap<String, Object> item=new HashMap<String, Object>();
			item.put("LOGINFLAG", (bOK)?"Y":"N");
			item.put("DATA", playbackdoc2);
			msg = new Message();
			msg.what = 1;
			msg.obj = item;
			Hand.sendMessage(msg);
		}

		//登入並取得Session
		private boolean XMLogin(String username, String password) 
		{
			// Up to three login attempts, each on a new socket; port 34567 is used when no stream
			// port is stored.
			boolean result = false;    	
			byte reply [] = new byte [1024];
	
			for(int i=0;i<3;i++)
			{
				try {
					if (clientSocket != null) {
						clientSocket.close();
						clientSocket = null;
					}
						
					if (is != null) {
						is.close();
						is = null;
					}
						
					if (os != null) {
						os.close();
						os = null;
					}
						
					clientSocket = new Socket();
					// Connect timeout 5 s, read timeout 10 s.
					SocketAddress socketAddress = new InetSocketAddress(
							strIPAddress, Integer.valueOf((strStreamPort.equals("") ? "34567" : strStreamPort)));
					clientSocket.connect(socketAddress, 5000);
					clientSocket.setSoTimeout(10000);
	
					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();
					
					byte[] loginCmd = Util.InitRequestXM_Login(username, password);
					os.write(loginCmd);
						
					// A single read of up to 1024 bytes is taken as the whole login reply.
					int readLen = is.read(reply, 0, 1024);
											
					if (readLen > 0) {
						String strRelpy = new String(reply, 20, readLen - 20);
						JSONObject jsonAllObj = new JSONObject(strRelpy);
	
						if (jsonAllObj.getString("Ret").compareTo("100") == 0) {
							result = true;
	
							// The session id is sent with every later query.
							XM_SessionID = jsonAllObj.getString("SessionID"); //Session 給後續操作使用						

							break;
						}
						else
						{
							Thread.sleep(1000);
						}
					}
					else
					{
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					Log.i("TAG","AA01");
					Log.e("TAG",String.valueOf(e.getMessage()));
					try {
						Thread.sleep(1000);
					} catch (Exception eTmp) {

					}
				}
			}
			// A failed attempt waits one second before the next one.
			return result;
		}
		
		//確認可播放的動作
		private boolean isShowvideo(JSONObject jsonAllObj, String username, int channl) {
            // Checks whether the user may replay the channel: the user's AuthorityList text must
            // contain "Replay_" plus the one-based channel in two digits, e.g. channel 0 gives
            // "Replay_01" and channel 11 gives "Replay_12".
            try {
				// An empty user name is checked as "admin".
				if (username.equals(""))
				{
					username="admin";
				}
				if (jsonAllObj.has("Users")) 
				{
    				// get JSON_DATA_ARRAY in JSON OBJECT
    				JSONArray jsonAuthModeArray = jsonAllObj.getJSONArray("Users");
    				
    				for(int jIndex=0; jIndex<jsonAuthModeArray.length(); jIndex++)
    				{
    					JSONObject singleJSON = jsonAuthModeArray.getJSONObject(jIndex) ;
    					// Only the entry whose Name equals the user is checked; with no such entry
    					// the result is false.
    					if (singleJSON.getString("Name").equals(username))
    					{
  							//get JSON_DATA_ARRAY  in JSON OBJECT
   							jsonAuthModeArray = singleJSON.getJSONArray("AuthorityList");
        					//判斷Replay_channelNo是否有權限                			
        					if (jsonAuthModeArray.toString().indexOf("Replay_" + ((channl + 1 < 10) ? "0" + String.valueOf(channl + 1) : String.valueOf(channl + 1))) > 0)
        						return true;
    					}
    				}
    			}
			} catch (JSONException e) {
				e.getLocalizedMessage();
			}
            return false;
		}
	}



    /**
     * 3G vehicle playback query. Type 0 asks VEHICLE_Srv for the vehicle's item JSON and sends it
     * as message 4; any other type queries the index on port 19810 by time and sends message 6.
     */
    public class VehiclePBItem extends Thread {

        private final String STORAGE_QUERY_PACKET_TAG = "STOR";
        private final String STORAGE_QUERY_PACKET_VERSION = "V100";
        private final int QUERY_PB_GET_SEGMENTS = 0x03;
        private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 0x0A;
        private final int REPLY_CODE_OK = 1;
        private String IP = "";
        private String Port = "";
        private String Acc = "";
        private String Pwd = "";
        private String CH = "";
        private String Start = "";
        private String End = "";
        private String vehicleID = "";
        private Socket clientSocket = null;
        private InputStream is = null;
        private OutputStream os = null;
        private Handler Hand = null;
        private boolean isRunning = true;
        private int Type;
        private int connectTimeOut = 3000;
        int len = 0;
        byte[] cmd = null;
        Message msg = new Message();

        public VehiclePBItem(String ip, String port, String acc, String pwd,
                             Handler Hd, String vehicleID, String channel,
                             String Start, String End, int Type) {
            this.IP = ip;
            this.Port = port;
            this.Acc = acc;
            this.Pwd = pwd;
            this.Hand = Hd;
            this.vehicleID = vehicleID;
            this.CH = channel;
            this.Start = Start;
            this.End = End;
            this.Type = Type;

        }

        @Override
        public void run() {

            // The channel string must parse as an integer for either branch to start.
            VEHICLE_Srv inst = new VEHICLE_Srv(IP, Port, Acc, Pwd, Start, End, Integer.valueOf(CH), vehicleID);

            if (Type == 0){
                Log.i("TAG", "~~3G車機回放~~");
                String res = inst.runVDVR_GetPlaybackItems();
                Message message = new Message();
                message.what = 4;
                message.obj = res;
                this.Hand.sendMessage(message);
            }else{

                Log.i("TAG", "~~3G NVR 回放~~, CH:"+CH);
                socketConnect();
            }
        }



        public void setIsRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

        public void closeConnect() {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
                if (os != null) {
                    os.close();
                    os = null;
                }
                if (clientSocket != null) {
                    clientSocket.close();
                    clientSocket = null;
                }
            } catch (Exception e) {

            }
        }

        /**
         * Connects with the segment check, converts Start and End from yyyy-MM-dd HH:mm:ss to
         * epoch seconds, reconnects and sends the by-time query. It reads the 56-byte index
         * records and groups them into rows of records less than a minute apart.
         */
        private void socketConnect() {

            // Replaced by the segment count from the connection check.
            byte[] bSegmentNumberCount = { 0x00, 0x00, 0x00, (byte) 0xFF };
            byte[] bReplyCode = new byte[4];
            byte[] rtnValue = new byte[4];
            int intStart = 0;
            int intEnd = 0;
            int intChannelNo = 0;

            Exception err = null;
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat formatter2 = new SimpleDateFormat();
            formatter2.applyPattern("yyyy-MM-dd HH:mm");

            ary3GNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();
            playBackDataList3GNVR = new ArrayList<byte[]>();



            try {

                if (this.connectNew(IP, bSegmentNumberCount, 19810, "V100", true)) {

                    Log.i("TAG", "bSegmentNumberCount:"+ Util.bytesToHexString(bSegmentNumberCount));

                    // Start and End must have the form yyyy-MM-dd HH:mm:ss or the parse throws and
                    // no query is sent.
                    Date dStartDate = formatter.parse(Start);
                    Date dEndDate = formatter.parse(End);

                    intStart = (int) ((dStartDate.getTime()) / 1000);
                    intEnd = (int) ((dEndDate.getTime()) / 1000);

                    // The query goes over a new connection without the check.
                    if (this.connectNew(IP, bSegmentNumberCount, 19810, "V100", false) && clientSocket.isConnected()) {

                        Log.i("TAG", "Start:"+ Start + ", End:"+End + ",Channel:"+ CH);
                        Log.i("TAG", "intSart:"+ intStart + ", intEnd:"+intEnd);
                        cmd =(PB_GET_SEGMENTS(STORAGE_QUERY_PACKET_VERSION,
                                QUERY_PB_GET_MAIN_INDEX_BY_TIME));
                        os.write(cmd);
                        os.flush();
                        // The 32-byte body carries the segment count, channel, start and end at
                        // offsets 0, 4, 8 and 12.
                        cmd = (PB_GET_MAIN_INDEX_BODY(bSegmentNumberCount,
                                Integer.parseInt(CH), intStart, intEnd));

                        os.write(cmd);
                        os.flush();

                        byte[] buf = new byte[32];
                        len = 0;
                        len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);

                        // An empty first read is retried once.
                        if (len <= 0) {
                            len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);
                        }

                        if (len == 32) {
                            System.arraycopy(buf, 12, bReplyCode, 0,
                                    bReplyCode.length);
                            System.arraycopy(buf, 28, rtnValue, 0,
                                    rtnValue.length);

                            intChannelNo = Util.toInt2(bReplyCode);

                            // Reply code 1 at bytes 12-15 means a 32-byte info block and the index
                            // records follow.
                            if (intChannelNo == REPLY_CODE_OK) {
                                int bStartTime = 0;
                                int bEndTime = 0;

                                byte[] buf3 = new byte[32];
                                byte[] buf2 = new byte[56];
                                len= 0;
                                len = Util.readInputDataWithTimeoutPlayBack(is, buf3, connectTimeOut);

                                byte[] SegmentNum = new byte[4];
                                for (int i = 0; i < 4; i++) {
                                    SegmentNum[i] = buf3[i];
                                }

                                // The record count is the first four bytes of the info block,
                                // little-endian.
                                int intSegmentNum = Util.byteArrayToInt_little_endian(SegmentNum);
                                Log.i("TAG", "025 IndexCount:" + intSegmentNum);
                                byte[] MainIndex = new byte[4];
                                byte[] MainIndex_Byte_Start = null;
                                byte[] MainIndex_Byte_End = null;

                                for (int idx = 0; idx < intSegmentNum; idx++) {

                                    len = Util.readInputDataWithTimeoutPlayBack(is, buf2, connectTimeOut);
                                    // Each record's time is the little-endian value at bytes
                                    // 28-31.
                                    MainIndex[0] = buf2[28];
                                    MainIndex[1] = buf2[29];
                                    MainIndex[2] = buf2[30];
                                    MainIndex[3] = buf2[31];

                                    int intDatetime = Util.byteArrayToInt_little_endian(MainIndex);
                                    // Every record is kept so the list click can cut out a row's
                                    // records by content.
                                    playBackDataList3GNVR.add(buf2.clone());

                                    // Records within 60 seconds of the previous one extend the
                                    // current range. Times 1000, 1030, 1090 and 1300 give the
                                    // ranges 1000-1090 and 1300-1300.
                                    if (idx == 0) {
                                        MainIndex_Byte_Start = buf2.clone();
                                        bStartTime = intDatetime;
                                    } else if (idx > 0 && intDatetime - 60 <= bEndTime) {
                                        // within 60 seconds of the previous index: extend the current range
                                    } else {
                                        // gap found: close the current range and start a new one
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        // A closed range runs from its first record to the
                                        // previous record, with both raw records kept as markers.
                                        map.put("STIME", formatter.format(new Date(bStartTime * 1000L)));
                                        map.put("ETIME", formatter.format(new Date(bEndTime * 1000L)));
                                        map.put("S_MAIN_INDEX_T", MainIndex_Byte_Start.clone());
                                        map.put("E_MAIN_INDEX_T", MainIndex_Byte_End.clone());
                                        map.put("TYPE", "R");
                                        map.put("CHANNEL", String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
                                        ary3GNVRPlayBackDataList.add(map);
                                        Log.i("TAG", "C001:"+formatter2.format(new Date(bStartTime * 1000L)) +" ~ "+formatter2.format(new Date(bEndTime * 1000L)));
                                        MainIndex_Byte_Start = buf2.clone();
                                        bStartTime = intDatetime;
                                    }

                                    // The current record becomes the end of the open range.
                                    MainIndex_Byte_End = buf2.clone();
                                    bEndTime = intDatetime;

                                }

                                // The last open range is added after the loop when there was at
                                // least one record.
                                if (intSegmentNum > 0) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();

                                    map.put("STIME", formatter.format(new Date(bStartTime * 1000L)));
                                    map.put("ETIME", formatter.format(new Date(bEndTime * 1000L)));
                                    map.put("S_MAIN_INDEX_T", MainIndex_Byte_Start.clone());
                                    map.put("E_MAIN_INDEX_T", MainIndex_Byte_End.clone());
                                    map.put("TYPE", "R");
                                    map.put("CHANNEL", String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
                                    ary3GNVRPlayBackDataList.add(map);
                                    Log.i("TAG", "C002:"+formatter2.format(new Date(bStartTime * 1000L)) +" ~ "+formatter2.format(new Date(bEndTime * 1000L)));
                                }

                            } else {
                                Log.i("TAG", "0282");
                            }
                        } else {
                            Log.i("TAG", "029 Len:"+ len);
                        }

                    } else {
                        Log.i("TAG", "0291: connect Fail!");
                    }

                }

            } catch (Exception ex) {
                err = ex;
                ex.printStackTrace();
            } finally {
                // After an exception the streams are closed here; the block below closes whatever
                // is still open in every case.
                if (err != null) {
                    try {

                        if (os != null) {
                            os.close();
                            os = null;
                        }

                        if (is != null) {
                            is.close();
                            is = null;
                        }

                        if (clientSocket != null) {
                            clientSocket.close();
                            clientSocket = null;
                        }

                    } catch (Exception e) {
                    }

                }
            }

            try {
                if (os != null) {
                    os.close();
                    os = null;
                }
                if (is != null) {
                    is.close();
                    is = null;
                }
                if (clientSocket != null) {
                    clientSocket.close();
                    clientSocket = null;
                }
            } catch (Exception e) {
            }

            // Message 6 is sent on every outcome, so the handler always closes the dialog.
            msg = new Message();
            msg.what = 6;
            this.Hand.sendMessage(msg);
        }

        /**
         * Builds the 32-byte header: "STOR", the version label and the query code at offset 8.
         */
        private byte[] PB_GET_SEGMENTS(String packetVersion, int startSection) {
            byte[] bStorQuery = null;
            byte[] bPacketVersion = null;
            byte[] bStartSection = null;

            bStorQuery = STORAGE_QUERY_PACKET_TAG.getBytes();
            bPacketVersion = packetVersion.getBytes();

            byte[] firstQueryPacket = new byte[32];
            for (int i = 0; i < firstQueryPacket.length; i++) {
                firstQueryPacket[i] = 0x0000;
            }

            System.arraycopy(bStorQuery, 0, firstQueryPacket, 0,
                    bStorQuery.length);
            System.arraycopy(bPacketVersion, 0, firstQueryPacket,
                    bStorQuery.length, bPacketVersion.length);

            bStartSection = Util.toByteArray2(startSection);
            System.arraycopy(bStartSection, 0, firstQueryPacket,
                    bStorQuery.length + bPacketVersion.length, 4);

            return firstQueryPacket;

        }

        /**
         * 32-byte body with the segment count, channel, start and end seconds at offsets 0, 4, 8
         * and 12.
         */
        private byte[] PB_GET_MAIN_INDEX_BODY(byte[] bSegmentNumberCount,
                                              int intChannelNumber, int intStart, int intEnd) {
            byte[] bChannelNumber = null;
            byte[] bStart = null;
            byte[] bEnd = null;

            byte[] firstQueryPacket = new byte[32];
            for (int i = 0; i < firstQueryPacket.length; i++) {
                firstQueryPacket[i] = 0x0000;
            }

            System.arraycopy(bSegmentNumberCount, 0, firstQueryPacket, 0, 4);

            bChannelNumber = Util.toByteArray2(intChannelNumber);
            System.arraycopy(bChannelNumber, 0, firstQueryPacket, 4, 4);

            bStart = Util.toByteArray2(intStart);
            System.arraycopy(bStart, 0, firstQueryPacket, 8, 4);

            bEnd = Util.toByteArray2(intEnd);
            System.arraycopy(bEnd, 0, firstQueryPacket, 12, 4);

            return firstQueryPacket;
        }

        /**
         * 32-byte body with only the segment count and the channel.
         */
        private byte[] PB_GET_CHANNEL_START_END_TIME_BODY(
                byte[] bSegmentNumberCount, int intChannelNumber) {
            byte[] bChannelNumber = null;
            byte[] firstQueryPacket = new byte[32];

            for (int i = 0; i < firstQueryPacket.length; i++) {
                firstQueryPacket[i] = 0x0000;
            }

            System.arraycopy(bSegmentNumberCount, 0, firstQueryPacket, 0, 4);

            bChannelNumber = Util.toByteArray2(intChannelNumber);
            System.arraycopy(bChannelNumber, 0, firstQueryPacket, 4, 4);

            return firstQueryPacket;
        }

        /**
         * Same connection setup as the NVR thread: it closes the old socket, applies 10 s read and
         * 3 s connect timeouts, and runs the optional check.
         */
        private boolean connectNew(String ip, byte[] bSegmentNumberCount,int port, String queryversion,boolean startCon) {

            boolean result = false;

            try {

                if (is != null) {
                    is.close();
                    is = null;
                }
                if (os != null) {
                    os.close();
                    os = null;
                }
                if (clientSocket != null) {
                    clientSocket.close();
                    clientSocket = null;
                }

                clientSocket = new Socket();
                clientSocket.setKeepAlive(true);
                clientSocket.setTcpNoDelay(true);
                clientSocket.setSoTimeout(10000);
                clientSocket.connect(new InetSocketAddress(ip, port), 3000);



                if (clientSocket.isConnected()) {

                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    if (startCon && !checkConnectionWork(queryversion, bSegmentNumberCount))
                        return result;

                    result = true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }

            return result;
        }

        /**
         * Sends the segments query. On reply code 1 it reads a second 32-byte packet and copies
         * its first four bytes into the caller's segment count array.
         */
        private boolean checkConnectionWork(String queryversion, byte[] bSegmentNumberCount) {

            boolean result = false;
            byte[] bReplyCode = new byte[4];

            try {
                byte[] buf = new byte[32];

                cmd = (PB_GET_SEGMENTS(queryversion, QUERY_PB_GET_SEGMENTS));
                os.write(cmd);
                os.flush();

                len = 0;
                len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);

                if (len == 32) {

                    System.arraycopy(buf, 12, bReplyCode, 0,bReplyCode.length);
                    int intReplyCode = Util.toInt2(bReplyCode);

                    if (intReplyCode == REPLY_CODE_OK) {
                        byte[] firstPacket = new byte[32];
                        byte[] bTemp = new byte[4];
                        byte[] bTemp2 = new byte[4];

                        len = Util.readInputDataWithTimeoutPlayBack(is, buf, connectTimeOut);

                        if (len == 32) {
                            System.arraycopy(buf, 0, firstPacket, 0,
                                    firstPacket.length);
                            System.arraycopy(firstPacket, 0, bSegmentNumberCount,
                                    0, 4);
                            System.arraycopy(firstPacket, 4, bTemp, 0, bTemp.length);
                            System.arraycopy(firstPacket, 8, bTemp2, 0,
                                    bTemp2.length);
                            result = true;

                            Log.i("TAG", "REPLY_CODE_OK");
                        } else {
                            Log.i("TAG", "0071");
                        }

                    } else {
                        Log.i("TAG", "0072: bReplyCode <> REPLY_CODE_OK");
                    }

                } else {

                    Log.i("TAG", "9071: len not match rtnValue.length");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

    }

    /**
     * Loads the 3G vehicle list and the playback port through VEHICLE_Srv and sends both as
     * message 3.
     */
    public class VehicleList extends Thread {
        private String IP = "";
        private String Port = "";
        private String Acc = "";
        private String Pwd = "";
        private Handler Hand = null;
        private int Type;

        public VehicleList(String ip, String port, String acc, String pwd,  Handler Hd, int Type) {
            this.IP = ip;
            this.Port = port;
            this.Acc = acc;
            this.Pwd = pwd;
            this.Hand = Hd;
            this.Type = Type;
        }

        @Override
        public void run() {

            VEHICLE_Srv inst = new VEHICLE_Srv(IP, Port, Acc, Pwd, "");

            inst.InitRequest_VDVR_getWinNVRInfoItemEx();

            // The playback port number is sent as a string under PLAYBACK_PORT, and the list from
            // getvDvrList under LIST.
            int playbackPortNo = inst.InitRequest_VDVR_APP_Client_QueryServerMainInfo();

            Map<String, Object> pbControlInfo = new HashMap<String, Object>();

            ArrayList<Map<String, String>> arrayList_VDVRInfo = inst.getvDvrList();

            pbControlInfo.put("PLAYBACK_PORT", String.valueOf(playbackPortNo));
            pbControlInfo.put("LIST", arrayList_VDVRInfo);

            Message msg = new Message();
            msg.what = 3;
            msg.obj = pbControlInfo;
            this.Hand.sendMessage(msg);

        }
    }

    /**
     * GK HTTP client: logs in, then fetches either the device list (Type 1, message 7) or one
     * vehicle's day record map (Type 2, message 8) and posts the raw response body.
     */
    public class VehicleGKList extends Thread {
        private String IP = "";
        private String Port = "";
        private String Acc = "";
        private String Pwd = "";
        private Handler Hand = null;
        private String deviceID = "";
        private String pbDate = "";

        /**
         * Session cookie values from the login: session, session.sig and connect.sid.
         */
        String cookie01 = "";
        String cookie02 = "";
        String cookie03 = "";
        private CookieManager cookieManager = null;

        private int Type;

        /**
         * dID and pbDate are used only for the Type 2 record request.
         */
        public VehicleGKList(String ip, String port, String acc, String pwd,  String dID, String pbDate, int Type, Handler Hd) {
            this.IP = ip;
            this.Port = port;
            this.Acc = acc;
            this.Pwd = pwd;
            this.Hand = Hd;
            this.deviceID = dID;
            this.pbDate = pbDate;
            this.Type = Type;
        }

        @Override
        public void run() {

            String loginUrl = "http://" + IP+":"+ Port + "/loginAuth";

            String deviceListUrl = "http://" + IP+":"+ Port + "/api/device/status";

            // The record request path carries the device id and the yyyy-MM-dd date.
            String storageListUrl = "http://" + IP+":"+ Port + "/api/record/deviceId/" +
                                                deviceID + "/date/" + pbDate;

            String res = "";

            // The login response is discarded; only the cookies it sets are used.
            sendPost(loginUrl, Acc, Pwd, false);

            // no session cookie from the login: fall back to posting with the hashed password
            if ((cookie01 == null || cookie01.equals("")) && (cookie02 == null || cookie02.equals("")) &&
                    (cookie03 == null || cookie03.equals(""))) {

                if (Type == 1) {
                    res = sendPost(deviceListUrl, Acc, Pwd, true);

                } else if (Type == 2) {
                    res = sendPost(storageListUrl, Acc, Pwd, true);
                }

            } else {
                // With a session cookie the target is fetched by GET with that cookie. Without
                // one, the target is posted to directly with the SHA-256 hashed password.
                if (Type == 1) {
                    res = sendGet(deviceListUrl);

                } else if (Type == 2) {
                    res = sendGet(storageListUrl);
                }
            }

            // The response body goes in msg.obj; it is an empty string when a request failed.
            Message msg = new Message();

            if (Type == 1) {
                msg.what = 7;

            } else if (Type == 2) {
                msg.what = 8;
            }

            msg.obj = res;

            this.Hand.sendMessage(msg);


        }
        /**
         * Posts username and password as a form and returns the body only on status 200. Each call
         * uses a new client, so cookies are read from that client's store right after the
         * response.
         */
        private String sendPost(String url, String acc, String pw, boolean Password){

            // Clears the WebView cookie store, which is separate from the HTTP client's store read
            // below.
            CookieSyncManager.createInstance(playBackQuery.this);
            removeAllCookie();

            HttpPost httpPost = new HttpPost(url);
            DefaultHttpClient client = new DefaultHttpClient();
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String result = "";

            nameValuePairs.add(new BasicNameValuePair("username", acc));

            // With the flag set, the password is sent as the hex SHA-256 digest of its bytes in
            // the platform default charset.
            if (Password) {
                MessageDigest Sha256 = null;
                try {
                    Sha256 = MessageDigest.getInstance("SHA-256");
                    Sha256.update(pw.getBytes());
                } catch (Exception e) {
                }

                String password_sha = Util.byte2hex(Sha256.digest());

                nameValuePairs.add(new BasicNameValuePair("password", password_sha));

            } else {
                nameValuePairs.add(new BasicNameValuePair("password", pw));
            }



            httpPost.addHeader("Accept", "application/json, text/javascript, */*; q=0.01");

            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            httpPost.addHeader("Origin", "http://www.vendor.example");
            httpPost.addHeader("Referer", "http://www.vendor.example/login");
            httpPost.addHeader("X-Requested-With", "XMLHttpRequest");

            try {

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = client.execute(httpPost);

                if (response.getStatusLine().getStatusCode() == 200) {

                    String resultData = "";
                    resultData = EntityUtils.toString(response.getEntity());
                    result = resultData;
                    List<Cookie> cookies = client.getCookieStore().getCookies();
                    if (cookies.isEmpty()) {
                        Log.i("TAG", "Cookies is empty");

                    } else {
                        for (int i = 0; i < cookies.size(); i++) {
                            Cookie cookie = cookies.get(i);
                            Log.i("TAG", "SSS:"+ cookies.get(i).getName());

                            // Cookie names are matched without regard to case; other cookies are
                            // ignored.
                            if(cookies.get(i).getName().equalsIgnoreCase("session")){
                                cookie01 = cookie.getValue();
                                Log.i("TAG", "cookie01 set");

                            }else if(cookies.get(i).getName().equalsIgnoreCase("session.sig")){
                                cookie02 = cookie.getValue();
                                Log.i("TAG", "cookie02 set");
                            } else if(cookies.get(i).getName().equalsIgnoreCase("connect.sid")){
                                cookie03 = cookie.getValue();
                                Log.i("TAG", "cookie03 set");
                            }
                        }
                    }

                    return result;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The client's connections are shut down whatever the outcome.
                client.getConnectionManager().shutdown();
            }

            return result;
        }
        private void removeAllCookie() {
            cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }


        /**
         * Sends one GET with the stored cookies and returns the body for any status, or an empty
         * string on an exception.
         */
        private String sendGet(String getUrl) {
            String resultData = "";
            HttpClient httpclient = new DefaultHttpClient();

            try {
                HttpGet request = new HttpGet(getUrl);

                Log.i("TAG", "RRR: sending session cookies");
                // connect.sid is sent only when both session values are empty; otherwise session
                // and session.sig are sent together.
                if ((cookie01 == null || cookie01.equals("")) && (cookie02 == null || cookie02.equals(""))) {
                    request.setHeader("Cookie", "connect.sid="+cookie03);

                } else {
                    request.setHeader("Cookie", "session=" + cookie01 + "; session.sig=" + cookie02);

                }

                Log.d("TAG", "Try to open => " + getUrl);
                HttpResponse resp = httpclient.execute(request);

                if (resp != null) {
                    resultData = EntityUtils.toString(resp.getEntity());
                    Log.d("TAG", "Server response for request:" + resultData);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            return resultData;
        }
    }

	
}
