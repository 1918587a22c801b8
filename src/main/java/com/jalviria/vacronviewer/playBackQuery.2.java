package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.calendar.SimpleCalendarView;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Playback search screen: the user picks device, channel, date and time range, and each query
 * thread reports back through Msg01Handler, which converts its results into the rows of
 * playBackDataList and swaps the form for the result list.
 */
public class playBackQuery extends Activity {
	
	int DRchannel = 0;
	boolean isExitDRThread = false;
	private SimpleCalendarView calendarView;
	private DRP2PDevice mDRdev = null;
	Button btnDate = null,btnTimeStart = null,btnTimeEnd = null;
	Spinner spnDeviceName = null,spnDeviceChannel = null,spnRecordType = null,spnVehicleName = null;
	ArrayAdapter<String> araVehicleName = null;
	ArrayList<HashMap<String, String>> DeviceNameDatas = null;	
	ArrayList<Map<String, String>> VehicleDatas = null;	
	List <String> listVehicleName = null;
	ProgressDialog progdialog = null;
	
	/**
	 * Default playback port; case 3 replaces WinNVR_PlayBack_Port with the port the server
	 * reports, and case 6 always uses this constant as the stream port.
	 */
	final String P_19810 = "19810";
	LinearLayout llQuery1 = null,llQuery2 = null;
	RelativeLayout rlQuery3 = null;
	ListView listView = null;
	/**
	 * The one result list shared by every query type; each handler case clears it before refilling
	 * it, so rows from different device types never mix.
	 */
	private ArrayList<HashMap<String,Object>> playBackDataList = new ArrayList<HashMap<String,Object>>();
	ViewAdapter vadapter = null;
	/**
	 * Set to true once the result list has replaced the query form.
	 */
	boolean isListPic = false;
	
	private int currStatus = 0,time,WindowsChoice = -1;
    private String searchYYYY,searchmm,WindowsChoiceStartEnd = "";
	private TextView tip;
	
	Handler mhandler01 = new Handler();
	ArrayList<HashMap<String, String>> alarmDatas =  new ArrayList<HashMap<String, String>>();
	int currDisplayPos = -1;
	boolean pushMsgIsRunning = false;
	
	String UID = "";
	String selectVehicleID = "";
	String selectVehicleRecType = "";
	
	private int fourWindowBaseChannel = 0;
	private String WinNVR_PlayBack_Port = P_19810;
	boolean isWinNVR_Query = false;
	boolean isFristLoad = true;
	int logCount = 0;
	ArrayList<HashMap<String, Object>> aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>(); 
	ArrayList<HashMap<String, Object>> ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>(); 
	
	QueryNVRVideoDocThread loadNVRDocThread = null;
	GetDKP2PList loadDKP2PDocThread = null;
	QueryDXDVRVideoDocThread loadDVRDocThread = null;
	String deviceName = "";
	
	/**
	 * The date button text must stay "YYYY-MM-DD" with zero padding, because case 8 cuts it with
	 * substring(0, 4), (5, 7) and (8, 10).
	 */
	private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        	String strYear = String.valueOf(year);
        	// DatePicker months are zero-based, so month 0 is shown as "01".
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
    
    /**
     * Both time buttons must stay "HH:mm" with zero padding; case 8 parses them with substring(0,
     * 2) and substring(3, 5), so "9:5" would break the parse.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart =
              new TimePickerDialog.OnTimeSetListener() {
                  @Override
                  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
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
     * Rotates the alarm tip through alarmDatas and always reschedules itself every 2000 ms,
     * whether or not anything was shown.
     */
    private Runnable connServGetMenuCategroyData = new Runnable() {			
		public void run() {
 			// The text is refreshed only while pushMsgIsRunning is false; this run sets it to true
 			// as soon as alarms exist.
 			if(!pushMsgIsRunning){
				Util.initAlarmListData(playBackQuery.this, alarmDatas);
				if(alarmDatas.size()>0){
					pushMsgIsRunning = true;
					if(currDisplayPos==-1){
						currDisplayPos = 0;
					}else{
						// Wraps to the first alarm after the last one, and also when the list has
						// shrunk below the old position.
						if(currDisplayPos >= alarmDatas.size()-1){
							currDisplayPos = 0;
						}else{
							currDisplayPos = currDisplayPos + 1;
						}
					}
					HashMap<String, String> tmpdata = alarmDatas.get(currDisplayPos);
					if(((String)tmpdata.get("DEVICE_TYPE")).equals("16")){
						String reason = (String)tmpdata.get("REASON");
						if(((String)tmpdata.get("EVENTNUM")).equals("191") || ((String)tmpdata.get("EVENTNUM")).equals("192")){
							reason = reason+" " +(String)tmpdata.get("LOCATION");
						}
						tip.setText(getResources().getString(R.string.host)+": "+(String)tmpdata.get("NAME")+
								", "+getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+
								" "+(String)tmpdata.get("TIME")+ 
								",CH "+(1+(Integer.valueOf(((String)tmpdata.get("CHANNEL")).equals("")?"0":(String)tmpdata.get("CHANNEL")).intValue()))+" \n"+
								getResources().getString(R.string.text_vehicle01) +(String)tmpdata.get("DEVICE_ID")+","
								+getResources().getString(R.string.PlayBackAlarmReasonTitle)+
								" "+reason );
					}else{
						tip.setText(getResources().getString(R.string.host)+": "+(String)tmpdata.get("NAME")+
								", "+getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+
								" "+(String)tmpdata.get("TIME")+ 
								",CH "+(1+(Integer.valueOf(((String)tmpdata.get("CHANNEL")).equals("")?"0":(String)tmpdata.get("CHANNEL")).intValue()))+" \n"+
								getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+(String)tmpdata.get("REASON") );
					}
				
					currStatus = 0;
			    	time = 1000;
			    	moveTip(0,68,0,0);
					
				}
			}
 			mhandler01.postDelayed(connServGetMenuCategroyData,2000);	
 			System.gc();
		}	
	};
	
	/**
	 * Results from the query threads and the record-month broadcast, keyed by msg.what. Every case
	 * dismisses the progress dialog first, so the dialog closes even when the result is empty.
	 */
	private Handler Msg01Handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
			// recording list from the DVR query thread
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
						
						if(aryDXDVRPlayBackDataList.size()>0){
							playBackDataList.clear();
							// Credentials and address come from the entry at the device spinner
							// position, so DeviceNameDatas must stay in the same order as the
							// spinner items.
							HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
							String IPADDRESS = (String)tmpdata1.get("IPADDRESS");
							String STREAMPORT = (String)tmpdata1.get("STREAMPORT");
							String ACCOUNT = (String)tmpdata1.get("ACCOUNT");
							String PASSWORD = (String)tmpdata1.get("PASSWORD");
							String ISAUDIO = (String)tmpdata1.get("ISAUDIO");
							for(int i = 0; i< aryDXDVRPlayBackDataList.size();i++){						
								HashMap<String,Object> tmpdata2 = aryDXDVRPlayBackDataList.get(i);
								HashMap<String,Object> _tmpdata2 = new HashMap<String,Object>();
								String FileName = (String)tmpdata2.get("FileName");
								// The first tag found in the file name wins, checked in the order
								// R, A, M, H; a name with none of them gets an empty type.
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
								_tmpdata2.put("DEVICETYPE", "5");
								_tmpdata2.put("STARTTIME", tmpdata2.get("BeginTime"));
								_tmpdata2.put("ENDTIME", tmpdata2.get("EndTime"));	
								// CHANNEL is the zero-based spinner position, not a device channel
								// number.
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
							
							// A 0x0 size collapses the query form, and FILL_PARENT lets the result
							// list take the whole screen.
							LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0,0);
							LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
							llQuery1.setLayoutParams(p1);
							llQuery2.setLayoutParams(p2);			
							rlQuery3.setVisibility(View.GONE);
							isListPic = true;
							
							// A result of exactly 64 entries also shows the tab_playback_RecordMsg
							// toast.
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
					// Cleared once its result has been handled.
					loadDVRDocThread = null;
				}
				break;
			// recording list from the NVR query thread
			case 2 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}	
					if(aryNVRPlayBackDataList.size()>0){
						playBackDataList.clear();						
						HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String IPADDRESS = (String)tmpdata1.get("IPADDRESS");
						String STREAMPORT = (String)tmpdata1.get("STREAMPORT");
						String ACCOUNT = (String)tmpdata1.get("ACCOUNT");
						String PASSWORD = (String)tmpdata1.get("PASSWORD");
						String ISAUDIO = (String)tmpdata1.get("ISAUDIO");
						for(int i = 0; i<aryNVRPlayBackDataList.size();i++){
							HashMap<String, Object> tmpdata2 = aryNVRPlayBackDataList.get(i);
							HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
							_tmpdata2.put("DEVICETYPE", "4");
							_tmpdata2.put("TYPE", (String)tmpdata2.get("TYPE"));
							String BeginTime = (String)tmpdata2.get("START");
							// Keeps the first 10 and the characters from 11 to 19 and puts a space
							// at index 10, so "xxxxxxxxxxTyyyyyyyy" becomes "xxxxxxxxxx yyyyyyyy";
							// a string shorter than 19 characters throws here.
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
								
							// When the entry carries a BSTART value, the row is switched from type
							// "4" to "11". If either cast fails, the row keeps type "4" and is
							// still added.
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
							// Labels look like "001:[NAME-05]" for the first entry with CH_NUMBER
							// "5"; the prefix is the one-based index and the channel is padded to
							// two digits.
							if(i<10){
								str01 = "00"+String.valueOf(i+1);
							}else if(i<100 && i>=10){
								str01 = "0"+String.valueOf(i+1);
							}
							str02 = (String)datas.get("CH_NUMBER");
							if(str02.trim().length()==1){
								str02 = "0"+str02.trim();
							}else{
								str02 = str02.trim();
							}
							listVehicleName.add(str01 +":[" +(String)datas.get("DEVICENAME")+"-" +str02+"]");
							
						}					
	
						araVehicleName = new ArrayAdapter<String>(playBackQuery.this,R.layout.small_spin_text_size,listVehicleName);
						araVehicleName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
								    	         
						spnVehicleName.setAdapter(araVehicleName);
						// Selects the first vehicle in code, because changing the adapter does not
						// by itself update selectVehicleID.
						if(listVehicleName.size()>0){
							spnVehicleName.setSelection(0);
							HashMap<String, String> tmpdata = (HashMap)VehicleDatas.get(0);
							selectVehicleID = (String)tmpdata.get("DEVICEID");
							Log.i("TAG", "001 selectVehicleID:"+selectVehicleID+",REC_INDEX:"+(String)tmpdata.get("REC_INDEX"));
						}
					}
				}
				break;
			case 4 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					String QueryNVRVideoDocThreadData = (String)msg.obj;
										
					// playBackDataList is cleared before the JSON is parsed, so a parse failure
					// leaves an empty list and no toast.
					if(QueryNVRVideoDocThreadData!=null && !QueryNVRVideoDocThreadData.equals("")){
						playBackDataList.clear();						
            			try{
            				JSONObject jsob = new JSONObject(QueryNVRVideoDocThreadData);
            				JSONArray jsonarray = jsob.getJSONArray("items");
            				Log.i("TAG", "count:"+jsob.getString("count"));
            				if(jsonarray.length()>0){
            					HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
            					String IPADDRESS = (String)tmpdata1.get("IPADDRESS");
            					String STREAMPORT = (String)tmpdata1.get("STREAMPORT");
            					String ACCOUNT = (String)tmpdata1.get("ACCOUNT");
            					String PASSWORD = (String)tmpdata1.get("PASSWORD");
            					String ISAUDIO = (String)tmpdata1.get("ISAUDIO");
	            				for(int i = 0; i< jsonarray.length();i++){
	            					JSONObject item = (JSONObject)jsonarray.get(i);
	            					String begintime = item.getString("begintime");	
	            					String endtime = item.getString("endtime");	
	            					String rectype = item.getString("rectype");	 
	            					// "-1" as the selected record type keeps every rectype; any
	            					// other value keeps only exact matches.
	            					if(selectVehicleRecType.equalsIgnoreCase("-1") || selectVehicleRecType.equals(rectype)){
		            					HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
		            					_tmpdata2.put("DEVICETYPE", "6");
		            					_tmpdata2.put("TYPE", rectype);
		            					// VEHICLETYPE is "0" for rows from the JSON item list and
		            					// "1" for the rows built in case 6.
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
			case 6 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					
					if(ary3GNVRPlayBackDataList.size()>0){
						playBackDataList.clear();						
						HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String IPADDRESS = (String)tmpdata1.get("IPADDRESS");
						String STREAMPORT = P_19810;
						String ACCOUNT = (String)tmpdata1.get("ACCOUNT");
						String PASSWORD = (String)tmpdata1.get("PASSWORD");
						String ISAUDIO = (String)tmpdata1.get("ISAUDIO");
						
						for(int i = 0; i<ary3GNVRPlayBackDataList.size();i++){

							HashMap<String, Object> tmpdata = (HashMap<String, Object>)ary3GNVRPlayBackDataList.get(i);
							HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
							_tmpdata2.put("DEVICETYPE", "6");
							_tmpdata2.put("TYPE", (String)tmpdata.get("TYPE"));
							_tmpdata2.put("VEHICLETYPE", "1");
							_tmpdata2.put("STARTTIME", (String)tmpdata.get("STIME"));
							_tmpdata2.put("ENDTIME", (String)tmpdata.get("ETIME"));	
							// These rows always use channel "0" and the fixed P_19810 port,
							// whatever the spinners show.
							_tmpdata2.put("CHANNEL","0");
							_tmpdata2.put("BeginTime", (String)tmpdata.get("STIME"));
							_tmpdata2.put("EndTime", (String)tmpdata.get("ETIME"));
							// The raw index bytes are passed on unchanged with each row.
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
			case 7 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					String vdoDevices = (String)msg.obj;
					try {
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
              			    // getString throws when "vehicleId" is missing, so the device id is
              			    // used as the name instead.
              			    try {
              			    	deviceName = j.getString("vehicleId");
	                        }catch (Exception exd) {
	                        	deviceName = j.getString("deviceId");
	                        }
	        				dt.put("VEHICLEID", deviceName);
	        				VehicleDatas.add(dt);	        				
	        				// An empty vehicle id still gets a spinner label by falling back to
	        				// the device id, which keeps listVehicleName aligned with VehicleDatas
	        				// by index.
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
						// The first vehicle is selected only on the first load.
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
			// per-minute recording map of the selected vehicle, merged into segments
			case 8 : 
				{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog = null;
					}
					String QueryNVRVideoDocThreadData = (String)msg.obj;
					try{
						JSONObject jobj = new JSONObject(QueryNVRVideoDocThreadData);
						// A reply for a device other than selectVehicleID, or one without data, is
						// shown as "no records" and gives no rows.
						String _deviceId = jobj.getString("deviceId");
						boolean hasData = jobj.getBoolean("hasData");
						playBackDataList.clear();
						
						if(!selectVehicleID.equalsIgnoreCase(_deviceId) || !hasData){
							Toast.makeText(playBackQuery.this,getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
						}else{
	            			
            				HashMap<String, String> tmpdata1 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
        					String IPADDRESS = (String)tmpdata1.get("IPADDRESS");
        					// This path streams from PBPORT, not from the STREAMPORT used by the
        					// other cases.
        					String STREAMPORT = (String)tmpdata1.get("PBPORT");
        					String ACCOUNT = (String)tmpdata1.get("ACCOUNT");
        					String PASSWORD = (String)tmpdata1.get("PASSWORD");
            				
            				String CHANNEL = String.valueOf(spnDeviceChannel.getSelectedItemPosition());
            				String date = btnDate.getText().toString();
            				date = date.substring(0, 4) + "-" +
                            		date.substring(5, 7) + "-" +
                            		date.substring(8, 10);
            				JSONArray jarr = jobj.getJSONArray("data");
            				int _startH = Integer.parseInt(btnTimeStart.getText().toString().substring(0, 2));
            				int _startM = Integer.parseInt(btnTimeStart.getText().toString().substring(3, 5));         				
            				int _endH = Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2));
            				int _endM = Integer.parseInt(btnTimeEnd.getText().toString().substring(3, 5));
            				
            				// Times are compared as hour*100+minute, so a 13:05 to 14:30 range is
            				// 1305 to 1430 and the minute 14:00 becomes 1400, which is inside the
            				// range.
            				int compTIME_START = _startH*100+_startM;
            				int compTIME_END = _endH*100+_endM;
            				
            				if(jarr.length()>0){
            					String _BeginTime = "";
            					// true while no segment is open
            					boolean isFirstWrite = true;
            					int _tmpEndH = 0;
            					int _tmpEndM = 0;
            					// record type of the open segment
            					int tmpdataStartH = 0;
            					for(int i = 0; i<jarr.length(); i++){
            						JSONObject jobj1 = (JSONObject)jarr.get(i);
            						// Each entry is one hour; "raw" holds one value per minute,
            						// indexed by minute. 0 means no recording, and any other value
            						// is a record type.
            						int hourIndex = jobj1.getInt("hourIndex");            						
            						jobj1.getInt("hourLabel");
            						JSONArray data = jobj1.getJSONArray("raw");
            						// Whole hours outside the range are skipped before the minute
            						// check, which trims the first and last hours to the exact
            						// minutes.
            						if(hourIndex>=_startH && hourIndex<=_endH){
            							// Tracks the last in-range minute seen; the segment still
            							// open after the loop ends there.
            							_tmpEndH = jobj1.getInt("hourIndex");
	            						for(int j = 0; j<data.length(); j++){
	            							int str = (Integer)data.get(j);
	            							int compTIME_CUR = hourIndex*100+j;
	            							
	            							if(compTIME_CUR>=compTIME_START && compTIME_CUR<=compTIME_END){
		            							_tmpEndM = j;
		            							// type changed: close the open segment at the previous minute
		            							if(!isFirstWrite && str!=tmpdataStartH){
		            								int segEndH;
		            								int segEndM;
		            								// A change at minute 0 closes the segment at minute
		            								// 59 of the previous hour.
		            								if(j==0){	
		            									segEndH = hourIndex - 1;
		            									segEndM = 59;
		            								}else{
		            									segEndM = j - 1;
		            									segEndH = hourIndex;
		            								}
		            								// Segment ends are stamped at second 59 and starts
		            								// at second 00, so one minute of value covers the
		            								// whole minute.
		            								String _EndTime = date + " "+
		            								(segEndH<10 ? "0" + String.valueOf(segEndH): String.valueOf(segEndH))+":"+
		            								(segEndM<10 ? "0" + String.valueOf(segEndM): String.valueOf(segEndM))+":"+"59";
		            								HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
		            								_tmpdata2.put("DEVICETYPE", "16");
		            								// A value of 1 becomes "R"; every other non-zero
		            								// value becomes "A".
		            								_tmpdata2.put("TYPE", tmpdataStartH==1 ? "R" : "A");
		            								_tmpdata2.put("STARTTIME", _BeginTime);
		            								_tmpdata2.put("ENDTIME", _EndTime);	
		            								_tmpdata2.put("CHANNEL",CHANNEL);
		            								_tmpdata2.put("IPADDRESS", IPADDRESS);
		            								_tmpdata2.put("STREAMPORT", STREAMPORT);
		            								_tmpdata2.put("ACCOUNT", ACCOUNT);
		            								_tmpdata2.put("PASSWORD", PASSWORD);
		            								playBackDataList.add(_tmpdata2);
		            								// A new non-zero value opens a new segment at once;
		            								// a 0 leaves no segment open until the next non-zero
		            								// minute.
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
		            							// recording starts: open a new segment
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
		            				
            					// Only a segment still open at the end of the loop is closed here,
            					// at the last in-range minute.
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
            					// The list is shown even when no segment was found, as long as
            					// "data" had at least one hour.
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
							String IPADDRESS = (String)tmpdata1.get("IPADDRESS");
							String STREAMPORT = (String)tmpdata1.get("STREAMPORT");
							String ACCOUNT = (String)tmpdata1.get("ACCOUNT");
							String PASSWORD = (String)tmpdata1.get("PASSWORD");
							String ISAUDIO = (String)tmpdata1.get("ISAUDIO");
							for(int i = 0; i< tmpdata.size();i++){
								HashMap<String, Object> datas = (HashMap<String, Object>)tmpdata.get(i);	
								HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
								_tmpdata2.put("DEVICETYPE", "13");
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
								// Record-type spinner position 0 keeps every row, position 1 keeps
								// only TYPE "1", and any other position keeps none.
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
						String IPADDRESS = (String)tmpdata1.get("IPADDRESS");
						String STREAMPORT = (String)tmpdata1.get("STREAMPORT");
						String ACCOUNT = (String)tmpdata1.get("ACCOUNT");
						String PASSWORD = (String)tmpdata1.get("PASSWORD");
						String ISAUDIO = (String)tmpdata1.get("ISAUDIO");
						// This local UID hides the field of the same name; the receiver's DID
						// filter still uses the field.
						String UID = (String)tmpdata1.get("UID");
						boolean isP2P = ((String)tmpdata1.get("ISP2P")).equals("Y")?true:false;
						
						for(int i = 0; i< tmpdata.size();i++){
							HashMap<String, Object> datas = (HashMap<String, Object>)tmpdata.get(i);	
							HashMap<String, Object> _tmpdata2 = new HashMap<String, Object>();
							_tmpdata2.put("DEVICETYPE", "13");
							_tmpdata2.put("TYPE", datas.get("RESERVER"));
							_tmpdata2.put("STARTTIME", datas.get("START"));
							_tmpdata2.put("ENDTIME", datas.get("END"));
							_tmpdata2.put("BYTE_END", datas.get("BYTE_END"));
							_tmpdata2.put("BYTE_START", datas.get("BYTE_START"));
							// P2P devices are reached by UID, so the UID goes in the IPADDRESS
							// slot.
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
			// Sent after the month record query has been handled; it only closes the progress
			// dialog.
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
     * Replies from the DevicesManage link for the DR device; they drive login, auth, device info
     * and then the per-month record query that fills the calendar.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			String action = intent.getAction();
			String result = intent.getStringExtra("result");
			String did = intent.getStringExtra("DID");
			// Broadcasts for another device are ignored, and ones with no DID are handled.
			if(did!=null && did.length()>0 && !did.equals(UID)){
				return;
			}
			switch(action){
			case "com.echosoft.gcd10000.GET_DEVICES_STATE":
			{
				try{
				Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE");
				// A missing status reads as 2, which counts as not connected.
				int status = intent.getIntExtra("status",2);
				if(mDRdev!=null){
					if(1 == status){	    		
		    			DevicesManage.getInstance().verification(mDRdev.did, mDRdev.username, mDRdev.password);
		    		}else{
		    			Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE 登入失敗" );
		    			
		    			// The did is captured now, so the retry reconnects the device that failed
		    			// even if mDRdev changes during the wait.
		    			final String mdid = mDRdev.did;
						new Thread(new Runnable(){
							public void run() {
								try{	
									Thread.sleep(1000);
									// The retry only goes ahead while isExitDRThread is still
									// true; once the month result has cleared it, the loop stops.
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
			case "com.echosoft.gcd10000.RET_DEVICEINFO":
			{
				try{
					String channel = intent.getStringExtra("channel");
	 	            // A non-numeric channel is caught and leaves DRchannel unchanged.
	 	            DRchannel = Integer.parseInt(channel);           
				}catch(Exception e){
					Log.d("TAG", "ConstantsCore.Action.RET_DEVICEINFO err" );
				}
	    	}
	    	break;
			case "com.echosoft.gcd10000.RET_AUTH":
			{
				try{
		    		// Without the flag, a late auth success does not start a month query.
		    		if("ok".equals(result) && isExitDRThread){
		    			// Device info is requested only when the channel count is not yet known.
		    			if(mDRdev.channel<=0){
		    				DevicesManage.getInstance().getDeviceInfo(mDRdev.did);    	    		
		    			}
		    			mDRdev.status = 1;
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
					// When result is not "ok", the calendar gets 32 '0' characters instead of the
					// device's answer.
					String queryResult = "00000000000000000000000000000000";
					// A null result throws here, and the catch clears the flag without closing the
					// progress dialog.
					if(result.equals("ok")){
						queryResult  = intent.getStringExtra("queryResult");
					}	
					if(result != null || result.length() > 0){
						if(isExitDRThread){
							calendarView.reUpdateDate(queryResult);
						}
						// Cleared after the first month result, so later broadcasts neither redraw
						// the calendar nor start a reconnect.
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

}
