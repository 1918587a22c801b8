package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.jalviria.vacronviewer.calendar.SimpleCalendarView;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地、遠端回放
 * 
 */
public class playBackQuery extends Activity {
	private DRP2PDevice mDRdev = null;
	private DRContactsStateThread dr_ContactsStateThrea;

	LinearLayout ll_Date = null;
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
	// 支援透空視窗數
 	List<String> listWindowsChoice = null;
	ArrayAdapter<String> araWindowsChoice = null;
	// 裝置名稱清單資料
	List<String> listDeviceName = null;
	ArrayList<HashMap<String, String>> DeviceNameDatas = null;
	ArrayList<Map<String, String>> VehicleDatas = null;
	// 裝置對應的路數/區段清單資料
	List<String> listDeviceChannel = null;
	ArrayAdapter<String> araDeviceChannel = null;
	// 錄放影類型資料
	List<String> listRecordType = null;
	ArrayAdapter<String> araRecordType = null;
	int DeviceNameChoice = -1;

	ProgressDialog progdialog = null;
	LinearLayout llQuery1 = null;
	LinearLayout llQuery2 = null;
	LinearLayout llVehicle = null;
	LinearLayout llWindowsChoice = null;
	LinearLayout llChannel = null;
	RelativeLayout rlQuery3 = null;
	ListView listView = null;
	private ArrayList<HashMap<String, Object>> playBackDataList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String, String>>();
	int currDisplayPos = -1;
	// 查詢線程
	QueryNVRVideoDocThread loadNVRDocThread = null;
	QueryDXDVRVideoDocThread loadDVRDocThread = null;
	// 查詢 1080 IP Camera 錄影檔案清單 線程
	GetIPCamRecordListThread loadIPCamDocThread = null;
	String UID = "";
	boolean bIsP2P = false;
	
	String selectVehicleID = "";
	String selectVehicleRecType = "";
	
	private int WindowsChoice;
	private String WindowsChoiceStartEnd;
	private int fourWindowBaseChannel;
	
	private String WinNVR_PlayBack_Port;
	boolean isWinNVR_Query;
	GetDKP2PList loadDKP2PDocThread;
	String deviceName;
	
	private SimpleCalendarView calendarView;
	private TextView tip;
	private String searchYYYY;
	private String searchmm;
	private String searchdd;
	
	/**
	 * Collects GK vehicle hosts from the saved device setting files. Each device name and its
	 * connection map are appended to the two lists at the same index.
	 */
	private void load_GK_Vehicle_List(List<String> listVehicleItems, ArrayList<HashMap<String, String>> VehicleDataList) {
		try {
			for(File f : getApplicationContext().getFilesDir().listFiles()){//接收列出的檔案(檢索Dev_裝置名稱資料)
				if(f.isFile()){
					String deviceData = f.getName();
					if(deviceData.contains("Dev_") && deviceData.contains("_IP")){
						// File names of the form "Dev_<name>_IP..." give the device name between
						// the four-character prefix and "_IP", so "Dev_Cam1_IP" gives "Cam1".
						String devName = deviceData.substring(4, deviceData.indexOf("_IP"));
						SettingsInfo settings = new SettingsInfo(devName);
						if(settings.getType() != null && !settings.getType().equals("")){
							int type_int = Integer.valueOf(settings.getType().toString());
							// Only type 2 devices set to "G" are listed. PBPORT reuses the stream
							// port.
							if (type_int == 2 && settings.getVehicleGKSelect() != null && settings.getVehicleGKSelect().equals("G")) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("IPADDRESS", settings.getIP());
								map.put("STREAMPORT", settings.getPort());
								map.put("CHANNEL", settings.getSelectChannel());
								map.put("ACCOUNT", settings.getUserAccount());
								map.put("PASSWORD", settings.getUserPassword());
								map.put("TYPE", settings.getType());
								map.put("UID", settings.getUID() == null? "" : settings.getUID());
								// ISAUDIO is "Y" only when the stored audio setting equals "play",
								// ignoring case.
								map.put("ISAUDIO", settings.getIsClickAudio() == null? "N" : settings.getIsClickAudio().equalsIgnoreCase("play")? "Y" : "N");
								map.put("ISP2P", "N");
								map.put("HTTPPORT", settings.getVehicleGKHttpPort());
								map.put("PBPORT", settings.getPort());
								listVehicleItems.add(devName);
								VehicleDataList.add(map);
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure ends the scan. Entries added before it stay in both lists, which remain
			// in the same order.
			Log.e("TAG", e.getMessage());
			e.getStackTrace();
		}
	}
	
	/** 螢幕按鈕 */
	private void buttonSetting() {
		// 透空視窗選擇清單
		listWindowsChoice = new ArrayList<String>();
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
			@Override
			public void onItemSelected(AdapterView<?> argParent, View argView,
					int argPosition, long argId){
				// Selection events also fire when the spinner is filled again or reselected. The
				// rebuild only runs for a position different from the last one handled, and
				// DeviceNameChoice starts at -1 so the first selection always runs.
				if(DeviceNameChoice != argPosition){//避免重複執行
					spnWindowsChoice.setSelection(0);
					DeviceNameChoice = argPosition;
					// 取得ID所對應的資料
					HashMap<String, String> map = DeviceNameDatas.get(argPosition);
					// 更新冗框內的路數選項值                                
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// CHANNEL must parse as an integer, since it sets the number of channel
					// entries.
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
	                    // Type 1 hides every query field and returns here, so the record-type
	                    // spinner and the per-type branches below are not updated for it.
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
	                        // Record-type labels depend on device type. Types 4 and 10 add one
	                        // entry to the default five, while types 2, 3, 11 and 13 replace the
	                        // list.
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
					// Reads the selected device again. Types 2 and 11 fetch a vehicle list in the
					// background, and the result comes back through Msg01Handler.
					if(Integer.valueOf(map1.get("TYPE")).intValue() == 2){
						//取得GK的清單
						llVehicle.setVisibility(View.VISIBLE);
						llWindowsChoice.setVisibility(View.GONE);
						llChannel.setVisibility(View.VISIBLE);
						// Only one progress dialog exists per activity: it is created and shown
						// only while the field is still null.
						if (null == progdialog) {
							progdialog = new ProgressDialog(playBackQuery.this);
							progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
							progdialog.setCanceledOnTouchOutside(false);
							progdialog.show();
						}
						String httpPort = map1.get("HTTPPORT");
						String pbPort = map1.get("PBPORT");
						// No GK list request is sent when either port is empty.
						if(httpPort.equals("") || pbPort.equals("")){//空值，無法抓到
							Log.i("TAG", "http port or pb port is empty");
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
						new VehicleList(map1.get("IPADDRESS"), map1.get("STREAMPORT"), 
								map1.get("ACCOUNT"), map1.get("PASSWORD"), Msg01Handler, 1).start();
						spnVehicleName.setVisibility(View.VISIBLE);
					}else if(Integer.valueOf(map1.get("TYPE")).intValue() == 10 || Integer.valueOf(map1.get("TYPE")).intValue() == 4){
						llVehicle.setVisibility(View.GONE);
						llChannel.setVisibility(View.VISIBLE);
						spnWindowsChoice.setSelection(0);
						// Types 4 and 10 offer the multi-window choice only when not P2P. Type 13
						// always offers it.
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
		
		spnWindowsChoice.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> argParent, View argView,
					int argPosition, long argId) {
				// Position 0 is single window: one channel per entry, and type 13 gets only the
				// "all" record type. Positions 1 to 3 group channels by 4, 9 or 16 and offer a
				// single record type.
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
					// Groups CHANNEL into blocks of four: full blocks first, then one shorter
					// block for the remainder. With 10 channels this gives "CH1 ~ CH4", "CH5 ~
					// CH8", "CH9 ~ CH10". Integer division already truncates, so floor changes
					// nothing.
					int CH_1 = (int) Math.floor(Integer.valueOf(map.get("CHANNEL")) / 4);
					int CH_2 = Integer.valueOf(map.get("CHANNEL")) % 4;
					if(CH_1 >= 1){
						for(int i =0; i < CH_1; i++){						
							listDeviceChannel.add("CH" + (((4*i)+1)) + " ~ CH" + (4*(i+1)));
						}
					}
			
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
					// Same grouping by nine. With 20 channels this gives "CH1 ~ CH9", "CH10 ~
					// CH18", "CH19 ~ CH20".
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
					// Same grouping by sixteen. With 20 channels this gives "CH1 ~ CH16", "CH17 ~
					// CH20". With fewer than 16 only the remainder entry appears, and with 0
					// channels the list is empty.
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
				// VehicleDatas must be in the same order as the vehicle spinner's items, because
				// the position indexes it directly.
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
					// The button text is expected as "yyyy-MM-dd".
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
				// Button text must be "HH:mm": characters 0-2 are the hour and 3-5 the minute. The
				// picker runs in 24-hour mode.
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
            public void onClick(View argView) {
            	//錄放影開始
            	try{
            		// A failed lookup leaves deviceName unchanged. The value is used only for type
            		// 13 list clicks.
            		deviceName = String.valueOf(listDeviceName.get(spnDeviceName.getSelectedItemPosition()));
            	}catch(Exception e){
            		
            	}
        		// The "HH:mm" text becomes a number once the colon is dropped, so "09:30" becomes
        		// 930 and times of day compare correctly. Equal start and end times are rejected
        		// as well, but only while the time row is visible.
        		int st = Integer.parseInt(btnTimeStart.getText().toString().substring(0, 2) + btnTimeStart.getText().toString().substring(3, 5));
        		int et = Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2) + btnTimeEnd.getText().toString().substring(3, 5));
        		// Reset on every press so that list clicks send single-window extras unless a
        		// multi-window query below sets these again.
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
                    // The channel sent is the zero-based spinner position. In multi-window mode
                    // this is the position of the group, not a channel number.
                    String ch = String.valueOf(spnDeviceChannel.getSelectedItemPosition());
                    String account = map.get("ACCOUNT");
                    String password = map.get("PASSWORD");
                    String type = map.get("TYPE");
                    bIsP2P = map.get("ISP2P").equals("Y") ? true : false;
                    // 裝置類型=1時產生日曆
                    if(Integer.parseInt(type) == 1){
                    	if(bIsP2P)
                    		UID = map.get("UID");
                    	else
                    		UID = "p6s---" + ip + ":" + stream_Port;
                    	// 日期選擇冗框
                    	Calendar cNowDate = Calendar.getInstance();
        				// Calendar.MONTH is zero-based, so one is added.
        				searchYYYY = String.valueOf(cNowDate.get(Calendar.YEAR));
        				searchmm = String.valueOf((cNowDate.get(Calendar.MONTH)+1));
        				searchdd = String.valueOf((cNowDate.get(Calendar.HOUR_OF_DAY)));
        				calendarView.reYYYY_MM(searchYYYY, searchmm);
        				initTimePicker();
                        // Zero-size params collapse both query panels so the calendar panel takes
                        // their place.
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
                                    	// Clearing this ends the wait loop in
                                    	// DRContactsStateThread. Returning false leaves the key to
                                    	// its default handling.
                                    	isExitDRThread = false;//結束Thread的方法
                                    }
                                    return false;
                                }
                            });
                            progdialog.show();
                        }
                        // The connection thread reads UID and this device object, so both must be
                        // set before it starts.
                        mDRdev = new DRP2PDevice();
                    	mDRdev.did = UID;
                    	mDRdev.username = account;
                    	mDRdev.password = password;
                    	mDRdev.channel = Integer.valueOf(map.get("CHANNEL")).intValue();
                    	mDRdev.deviceName = String.valueOf(listDeviceName.get(spnDeviceName.getSelectedItemPosition()));
                    	mDRdev.status = 0;//初始值
                    	DRchannel = 0;
                        dr_ContactsStateThrea = new DRContactsStateThread();
                        dr_ContactsStateThrea.start();        			
                    }else{
                    	// P2P裝置
                		if((Integer.parseInt(type) == 13) && bIsP2P) {
                			UID = map.get("UID");
                		} else if((Integer.parseInt(type) == 4) && bIsP2P) {
                			UID = map.get("UID");
                		}
                		
                		String pbPort = "";
                		try{
                			pbPort = map.get("HTTPPORT");
                		}catch(Exception e){
                			
                		}
                		String rt;
                		// Only the spinner position picks the record-type code. The labels differ
                		// per device type but this mapping does not, and any position past 5 falls
                		// back to "AMRH".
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
                		// Refuses to query when there is no UID and either the address or the port
                		// is empty.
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
                            	// The DX DVR query takes full date-time strings. The ":00" and
                            	// ":59" suffixes make the end minute inclusive.
                            	loadDVRDocThread = new QueryDXDVRVideoDocThread(Date + " " + TimeStart + ":00", Date + " " + TimeEnd + ":59", ip, stream_Port, ch, rt, 
                            			(account == null || account.equals("")? "admin" : account), (password == null? "" : password), Msg01Handler);
                                loadDVRDocThread.start();
                                isWinNVR_Query = false;
                        	}
                    		//啟用執行緒並傳遞變數進去
                    		if(Integer.parseInt(type) == 4 || Integer.parseInt(type) == 10 || Integer.parseInt(type) == 6){        				
                				// Stop a running NVR query before starting a new one: flag it off,
                				// wait one second on the main thread, then drop the reference.
                				if(loadNVRDocThread != null){
                					try {
                						loadNVRDocThread.setIsRunning(false);
                						Thread.sleep(1000);
                						loadNVRDocThread = null;
                					} catch (Exception e) {
                					}
                				}            		
                		        // Assumes the date button holds "yyyy-MM-dd". The fixed offsets
                		        // rebuild the same form.
                		        String date_temp = Date.substring(0, 4) + "-" + Date.substring(5, 7) + "-" + Date.substring(8, 10);
                				boolean isFourWindow = false;
                				// 透空視窗
                	        	int start = 1;
                	        	int end = 4;
                		        if(spnWindowsChoice.getSelectedItemPosition() == 1 ||spnWindowsChoice.getSelectedItemPosition() == 2 || spnWindowsChoice.getSelectedItemPosition() == 3){
                    		        WindowsChoice = spnWindowsChoice.getSelectedItemPosition();
                    		        // The selected group text is kept so that a later list click
                    		        // can derive the window range again.
                    		        WindowsChoiceStartEnd = listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition());//這邊有分為4、9、16
                    		        String[] channel_int = listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition()).split(" ~ ");
                    		        // Entry text must stay in the form "CH<n> ~ CH<m>". The code
                    		        // splits on " ~ " and drops the two-letter prefix, so "CH5 ~
                    		        // CH8" gives start 5 and end 8, both one-based.
                    		        start = Integer.valueOf(channel_int[0].trim().substring(2, channel_int[0].trim().length()));
                    		        end = Integer.valueOf(channel_int[1].trim().substring(2, channel_int[1].trim().length()));
                    		        isFourWindow = true;
                		        }
                		        // In every query an empty or null account becomes "admin" and a
                		        // null password becomes "".
                		        loadNVRDocThread = new QueryNVRVideoDocThread(date_temp, TimeStart, TimeEnd, ip, stream_Port, ch, rt, 
                            			(account == null || account.equals("")? "admin" : account), (password == null? "" : password), Msg01Handler, bIsP2P, UID, isFourWindow, start, end, false);
            				    loadNVRDocThread.start();
                                isWinNVR_Query = false;
                    		}
                    		if(Integer.parseInt(type) == 11){//車機回放查詢
                		        String rec_index = "";
                		        selectVehicleRecType = "-1";//全部查詢
                		        // Looks up the REC_INDEX of the vehicle chosen in spnVehicleName
                		        // by DEVICEID. If no entry matches, rec_index stays empty and is
                		        // sent as it is.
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
                		        // For type 11 the WinNVR playback port and the vehicle's record
                		        // index take the places of stream port and channel, and the P2P
                		        // and multi-window options are off.
                		        loadNVRDocThread = new QueryNVRVideoDocThread(date_temp, TimeStart, TimeEnd, ip, WinNVR_PlayBack_Port, rec_index, rt, 
                            			(account == null || account.equals("")? "admin" : account), (password == null? "" : password), Msg01Handler, false, "", false, 1, 1, true);
            				    loadNVRDocThread.start();
                                isWinNVR_Query = true;
                    		}
                    		//遠端回放查詢
                    		if(Integer.parseInt(type) == 2){
                    			if(pbPort == null || pbPort.equals("")){
                    				Log.i("TAG", "http port or pb port is empty");
                    			} else {
    	                    		String date_temp = Date.substring(0, 4) + "-" + Date.substring(5, 7) + "-" + Date.substring(8, 10);
    	                    		new VehicleGKList(ip, pbPort, (account == null || account.equals("")? "admin" : account), (password == null? "" : password), selectVehicleID, date_temp, 2, Msg01Handler).start();
                    			}
                                isWinNVR_Query = false;
                    		}
                    		//1080p IPCam 向伺服器取錄放影清單
                    		if(Integer.parseInt(type) == 3){
                    			Log.i("TAG", Date + "T" + TimeStart + ":00," + Date + "T" + TimeEnd + ":59");
                    			// IP camera times use "+" between date and time, while the log
                    			// line shows them with "T".
                    			loadIPCamDocThread = new GetIPCamRecordListThread(ip, stream_Port, (account == null || account.equals("")? "admin" : account), ( password == null ? "" : password), Date + "+" + TimeStart + ":00", Date + "+" + TimeEnd + ":59", Msg01Handler);
                    			loadIPCamDocThread.start();
                                isWinNVR_Query = false;
                    		}
                    		//裝置類型13的錄放影檔案清單
                    		if(Integer.parseInt(type) == 13){
                				boolean isFourWindow = false;
                				// 透空視窗
                	        	int start = 1;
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
                		        // The day of month from the date button is passed with the type 13
                		        // query.
                		        searchdd = date_temp.substring(8,10);
            		        	// P2P type 13 devices list files through GetDKP2PList by UID and
            		        	// channel position. Other type 13 devices query the camera
            		        	// directly by address.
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
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// 取得所選取的項目                                                                                                                                
				HashMap<String, Object> map1 = (HashMap<String, Object>) playBackDataList.get(position);
				// 取得所選取的裝置資料                                                                                                                                
				HashMap<String, String> map2 = (HashMap<String, String>) DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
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
				intent.putExtra("UID", UID);
				intent.putExtra("ISP2P", bIsP2P ? "Y" : "N");
				try{
					// Defaults to "0". Only type 11 devices pass their own stream port as the
					// second port.
					intent.putExtra("Stream_Port2", "0");	
					if(map2.get("TYPE").equals("11"))	
						intent.putExtra("Stream_Port2", map2.get("STREAMPORT"));
				}catch(Exception e){
					
				}
				
				// Type 9 files also carry UTC bounds, time zone and id for the player.
				if(((String) map1.get("DEVICETYPE")).equals("9")){
					
					intent.putExtra("START_UTC", (String) map1.get("START_UTC"));   // 帶開始utc time
					intent.putExtra("END_UTC", (String) map1.get("END_UTC"));   // 帶結束utc time
					intent.putExtra("TIMEZONE", (String) map1.get("TIMEZONE"));   // 帶時區
					intent.putExtra("ID", (String) map1.get("ID"));   // 帶回放ID
				}
				// Only type 13 gets the device name, taken at the last play press.
				if(((String) map1.get("DEVICETYPE")).equals("13")){
					intent.putExtra("deviceName", deviceName);
				}
				String audio;
				try{
					audio = (String) map1.get("ISAUDIO");
				}catch(Exception e){
					audio = "N";
				}
				intent.putExtra("ISAUDIO", audio);
				Log.i("TAG", "ISAUDIO:" + audio);
            	// WindowsChoice 1, 2 and 3 mean 4, 9 and 16 windows, and exactly one of the three
            	// flags is "Y". All three pass fourWindowBaseChannel as the base.
            	if(WindowsChoice == 1){
            		intent.putExtra("IsFourWindow","Y");
            		intent.putExtra("IsNineWindow","N");
            		intent.putExtra("IsSixteenWindow","N");
                    String[] channel_int = WindowsChoiceStartEnd.split(" ~ ");
                    // Same parsing as the query, then minus one, so "CH5 ~ CH8" reaches the player
                    // as start 4, end 7.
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
            	// 3G vehicle files send the vehicle id and type. Vehicle type "1" also sends the
            	// index list and the WinNVR playback port in place of the stream port.
            	if(dt.equals("6")){  //3G
    				intent.putExtra("VehicleID", selectVehicleID);
    				intent.putExtra("VEHICLETYPE", (String) map1.get("VEHICLETYPE"));
    				String vehicle_type = (String) map1.get("VEHICLETYPE");
    				Log.i("TAG", "DEVICETYPE:" + dt + "," + selectVehicleID + "," + vehicle_type);
    				if(vehicle_type.equals("1")){
    					ArrayList<byte[]> playBackDataListDVR = new ArrayList<byte[]>();
    					boolean isGetData = false;
    					// Copies the part of the 3G index list from the entry equal to
    					// S_MAIN_INDEX_T through the entry equal to E_MAIN_INDEX_T, both included,
    					// comparing byte contents. If the start is never found the copy is empty.
    					// If the end is never found the copy runs to the end of the list. An end
    					// entry met before the start stops the loop with nothing taken.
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
    					intent.putExtra("Stream_Port", WinNVR_PlayBack_Port);
    				}
            	}
            	// GK files (type 16) carry the selected vehicle id and mark the query as a WinNVR
            	// one.
            	if(dt.equals("16")){
            		Log.i("TAG", "GK DEVICETYPE:" + dt + "," + selectVehicleID);
            		intent.putExtra("VehicleID", selectVehicleID);
            		isWinNVR_Query = true;
            	}
            	 
				// 無IP位址時以UID代替
				if(map1.get("IPADDRESS") == null || map1.get("IPADDRESS").equals("")){
					intent.putExtra("IPAddress", UID);
				}
				// 啟動錄放影
				startActivityForResult(intent, 101);
 			}
 		});
		
		//點選按鈕開啟活動回放畫面
		tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(alarmDatas.size()>0){
					// currDisplayPos must index alarmDatas whenever the list is non-empty. The
					// alarm is marked read before playback support is checked.
					HashMap<String, String> map = alarmDatas.get(currDisplayPos);
	                Util.updateIsReadField(playBackQuery.this, map.get("ADDRESS"), map.get("TIME"), map.get("CHANNEL"), map.get("STREAMPORT"), map.get("DEVICE_ID"));
	                // 裝置不支援影片回放時 出現提示文字
	                if(Util.checkPushVideoPlayBack(map.get("DEVICE_TYPE"), map.get("EVENTNUM"))){//推播通知檢查裝置是否支援影片回放
	                	//開始進入影片回放功能 前8秒到後25秒
                		SimpleDateFormat dft = new SimpleDateFormat();
                		// The playback window runs from 8 s before to 25 s after the alarm time,
                		// so 12:00:10 gives 12:00:02 to 12:00:35. A parse failure is logged and
                		// nothing starts.
                		dft.applyPattern("yyyy-MM-dd HH:mm:ss");
                		String Start_time = null;
                		String End_time = null;
                		Intent intent = new Intent();
        				try {
                    		Date start = dft.parse(map.get("TIME"));
    						Calendar cStart = Calendar.getInstance();
    						cStart.setTime(start);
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
	/** 時間、日期Picker用 */
	private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd;
    
    boolean isExitDRThread = false;
    int DRchannel = 0;
	
	// 檢查DR2P2裝置的連線狀況的Thread
	private class DRContactsStateThread extends Thread{
		public DRContactsStateThread() {
		}
		
		@Override
		public void run() {
			super.run();
			// The thread sets the flag itself, and the back key on the progress dialog clears it
			// to stop the wait. The loop polls the SDK init flag every 500 ms and gives up once i
			// passes 10, which is about twelve polls or six seconds.
			isExitDRThread = true;
			int i = 0;
			try{
				while(isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK){
					Thread.sleep(500);
					if(i>10){
						isExitDRThread = false;
					}
					i++;
				}
				// Connect only if the SDK came up and the wait was not cancelled. Otherwise a
				// message with what=20 goes to Msg01Handler so the user is told the connection
				// failed.
				if(isExitDRThread){
					devConn(String.valueOf(UID));
				}else{
					//延遲回應提醒使用者，連線異常
					Message map = new Message();
					map.what = 20;
					Msg01Handler.sendMessage(map);
				}
			} catch(Exception e){
				Log.d("TAG", "DRContactsStateThread err" + e.getLocalizedMessage());
			}
			
			
		}
	}
    
	/**
	 * Msg Handler 
	 */
    private Handler Msg01Handler;
}
