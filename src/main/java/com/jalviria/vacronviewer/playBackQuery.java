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

public class playBackQuery extends Activity {
	
	private DRContactsStateThread dr_ContactsStateThrea;
	private TextView tip;
	private Button btnLog;
	private ImageButton ibBack;
	private Button btnSearch;
	private SimpleCalendarView calendarView;
	private String selectDate;
	private TimePicker timePicker;
    private TextView tv_ver;
	private String selectTime;
	private int time;
	private String searchYYYY,searchmm,searchdd;


	private boolean iscloseCalendar = true;
	int DRchannel = 0;
	boolean isExitDRThread = false;

	// 鼎然联网
	private DRP2PDevice mDRdev = null;
	
	// 查询选择使用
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
	ArrayAdapter<String> araDeviceName = null;
	ArrayAdapter<String> araDeviceChannel = null;
	ArrayAdapter<String> araRecordType = null;
	ArrayAdapter<String> araVehicleName = null;
	ArrayAdapter<String> araWindowsChoice = null;
	
	List<String> listDeviceName = null;
	ArrayList<HashMap<String, String>> DeviceNameDatas = null;
	ArrayList<Map<String, String>> VehicleDatas = null;

	List<String> listDeviceChannel = null;
	List<String> listRecordType = null;
	List<String> listVehicleName = null;
	List<String> listWindowsChoice = null;
	
	int DeviceNameChoice = -1;
	ProgressDialog progdialog = null;
	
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
	
	ViewAdapter vadapter = null;
	boolean isListPic = false;
	private int currStatus = 0;

	Handler mhandler01 = new Handler();

	// 存放所有查询到的NVR设备录像数据链表
	ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String,String>>();
	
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

	String UID = "";
	
	boolean bIsP2P = false;
	
	// 当前选择的车辆ID
	String selectVehicleID = "";
	String selectVehicleRecType = "";
	
	
	private int WindowsChoice;
	
	private String WindowsChoiceStartEnd;
	private int fourWindowBaseChannel;
	
	final String P_19810;
	
	private String WinNVR_PlayBack_Port;
	
	boolean isWinNVR_Query;
	
	boolean isFristLoad;
	
	int logCount;

	GetDKP2PList loadDKP2PDocThread;
	String deviceName;
	private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd;
	private Runnable connServGetMenuCategroyData;
	private Handler Msg01Handler;
	private BroadcastReceiver receiver;

	// 等待DR SDK初始化（最多约11次，每次500ms），成功则连接设备，否则通知Handler
	private class DRContactsStateThread extends Thread
	{
	    public DRContactsStateThread()
	    {
	
	    }
	
	    public void run()
	    {
	        super.run();
	        // The flag is set here and then acts as the result: it is still true after the loop
	        // only when the SDK was ready. It is a shared field, so clearing it from elsewhere
	        // also ends the wait and skips the connect.
	        isExitDRThread = true;
	        int ncontactsStateCount = 0;
	        try
	        {
	            while (isExitDRThread)
	            {
	                // The ready check runs before each sleep, so an SDK that becomes ready during
	                // the last sleep is still treated as a failure.
	                if (VacronViewerActivity.ISINIT_DRSDK)
	                {
	                    break;
	                }
	                else
	                {
	                    Thread.sleep(500);
	                }
	                // The give-up check runs after the sleep, so the thread gives up at count 11.
	                // That is 12 waits of 500 ms, about 6 s.
	                if (ncontactsStateCount > 10)
	                {
	                    isExitDRThread = false;
	                }
	                ncontactsStateCount++;
	            }
	
	            // A break on SDK readiness skips the count check, so readiness at any pass leads
	            // to the connect.
	            if (isExitDRThread)
	            {
	            	// String.valueOf turns a null UID into the text "null" instead of throwing.
	            	devConn(String.valueOf(UID));
	            }
	            else
	            {
	                // Message 20 tells Msg01Handler that the SDK never became ready. No message is
	                // sent if an exception ends the thread instead.
	                Message lMsg = new Message();
	                lMsg.what = 20;
	                Msg01Handler.sendMessage(lMsg);
	            }
	        }
	        catch (Exception err)
	        {
	        	// An interrupt during the sleep or a failure in devConn ends the thread here. It
	        	// is only logged.
	        	Log.d("TAG", "DRContactsStateThread err" + err.getLocalizedMessage());
	        }
	    }
	
	}

	
}
