/*
 * Lists saved snapshot and video files from two external-storage directories and alarm records
 * from the alarm_data table as three groups of one expandable list, and animates alarms one at a
 * time in a sliding banner. onCreate builds the group and child lists and gives the same list
 * objects to ExpandableAdapter. onResume rescans the directories, reloads alarms on a worker
 * thread that hands them to Msg01Handler, and starts a repeating banner task. Checkboxes fill
 * three delete lists that the delete button consumes before rebuilding the lists, and tapping a
 * row opens the file or starts VacronViewerPlayBack around the alarm time.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalviria.vacronviewer.util.DBService;
import com.jalviria.vacronviewer.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VacronViewerRecords extends Activity {
	
	/**
	 * Reference to this activity, used as the Context inside anonymous listeners and the banner
	 * Runnable, where "this" would mean the inner object.
	 */
	VacronViewerRecords vacronViewerRecords = null;
	Bundle bundle = null;
	ExpandableListView elvRecords = null;	
	/**
	 * groups and childs are handed to ExpandableAdapter by reference; child1, child2 and child3
	 * are refilled in place, so the adapter shows new rows after notifyDataSetChanged without
	 * being rebuilt.
	 */
	List<Map<String, String>> groups;
	Map<String, String> group1, group2, group3;
	List<List<Map<String, String>>> childs;
	List<Map<String, String>> child1, child2, child3;
	ExpandableAdapter viewAdapter;
	Button bDel = null;	
	Button btnSelectAll, btnUnSelectAll;
	
	/**
	 * Directory paths fixed in onCreate: the public DCIM directory above API 29, the external
	 * storage root otherwise.
	 */
	String dir_path_snapshots;
	String dir_path_videos;
	/**
	 * Rows selected for deletion: the snapshot and video lists hold file names, the alarm list
	 * holds child positions as strings, which only stay meaningful while alarmData keeps its
	 * current order.
	 */
	List<String> deleteListSanpshots;
	List<String> deleteListVideos;
	List<String> deleteListAlarms;	

	int oriDelButtonHeight = 0;	
	
	private TextView tip;
    private LinearLayout layout_2;
        
    /**
     * Parallel to child3: AlarmListData adds one map here and one display row there per database
     * row, so position i in both refers to the same alarm.
     */
    ArrayList<HashMap<String, String>> alarmData = new ArrayList<HashMap<String, String>>();
    private Activity mActivity;
	//訊息框移動的狀態
    private int currStatus = 0;
    //訊息框移動時間
    private int time ;
    /**
     * Main-thread handler that reposts the banner Runnable every 2000 ms. The banner stage is held
     * in currStatus: 0 while a message slides in, then 1 hold, 2 slide out, 3 finished, advanced
     * by updateCurrStatus after each animation; time holds the duration for the next animation.
     */
    Handler mhandler01 = new Handler();
    /**
     * Separate alarm list for the banner, filled by Util.initAlarmListData; it is only reloaded
     * while no banner cycle is running, so currDisplayPos stays valid for the whole animation.
     */
    ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String, String>>();
    /**
     * Index into alarmDatas of the alarm shown in the banner; -1 until the first one is shown.
     */
    int currDisplayPos = -1;
    /**
     * Set when a banner cycle starts and cleared at its last stage; while true the repeating task
     * neither reloads alarmDatas nor starts a new message.
     */
    boolean pushMsgIsRunning = false;
    /**
     * Set in onPause from whether the alarm group was open, so Msg01Handler can reopen it after
     * the reload that onResume starts.
     */
    boolean isExpandAlarmList = false;
    /**
     * Starts as an empty string so the equals check in onCreate still works when the intent
     * carries no "PUSH" extra.
     */
    String push = "";
	/**
	 * Resolves views, builds the three fixed groups (snapshots, videos, alarms at indexes 0, 1, 2)
	 * with empty child lists, attaches the adapter and wires the buttons; the child lists are
	 * first filled in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records);
		
		vacronViewerRecords = this;	
		
		bundle = VacronViewerRecords.this.getIntent().getExtras();	
		// getExtras returns null when the intent has no extras; the resulting exception is
		// swallowed here and push stays empty.
		try
		{
			push = (String)bundle.getSerializable("PUSH");
		}
		catch(Exception e)
		{
			
		}
		mActivity = this;
        layout_2 = (LinearLayout)this.findViewById(R.id.layoutRecords);
        tip = (TextView) findViewById(R.id.tvRecordListAlarmMsg);
        tip.setTextColor(Color.WHITE);
        	
		elvRecords = (ExpandableListView)findViewById(R.id.expandableListView1);	
		bDel = (Button)findViewById(R.id.buttonDelete);
		btnSelectAll = (Button)findViewById(R.id.btnSelectAll);
		btnUnSelectAll = (Button)findViewById(R.id.btnUnselectAll);
		
		try
		{
			//初始化group数据
			groups = new ArrayList<Map<String, String>>();
			group1 = new HashMap<String, String>();	
			group1.put("group", getResources().getString(R.string.text_snapshots));
			group2 = new HashMap<String, String>();	
			group2.put("group", getResources().getString(R.string.text_videos));
			group3 = new HashMap<String, String>();	
			group3.put("group", getResources().getString(R.string.PlayBackrecordsTitle));
			
			groups.add(group1);
			groups.add(group2);
			groups.add(group3);
			
			//初始化child数据
			child1 = new ArrayList<Map<String, String>>();
			dir_path_snapshots = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots";
			
			child2 = new ArrayList<Map<String, String>>();
			dir_path_videos = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
			
			// scoped storage
			if(Build.VERSION.SDK_INT > 29)
			{
				// Above API 29 the files live under the public DCIM directory; each other place in
				// this class that builds these paths repeats the same check and must stay in step
				// with it.
				dir_path_snapshots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + 
					"/VacronViewer/snapshots";
				
				dir_path_videos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + 
					"/VacronViewer/videos";
			}
			
			child3 = new ArrayList<Map<String, String>>();
			
			childs = new ArrayList<List<Map<String, String>>>();
			
			childs.add(child1);
			childs.add(child2);
			childs.add(child3);
								
			viewAdapter = new ExpandableAdapter(this, groups, childs);
			elvRecords.setAdapter(viewAdapter);	
			// A "Y" push extra opens the alarm group straight away.
			if(push.equals("Y"))
			{
				elvRecords.expandGroup(2);
			}
			
			deleteListSanpshots = new ArrayList<String>();
			deleteListVideos = new ArrayList<String>();
			deleteListAlarms = new ArrayList<String>();
		}
		catch(Exception e)
		{
			e.getStackTrace();
		}
		
		ButtonSetting();		
	}
	
	/**
	 * Acts on a tapped row by group: 0 and 1 resolve the file under the snapshot or video
	 * directory and start a view intent; 2 marks the alarm read in the database, then opens
	 * playback or shows a toast when Util reports playback is not available for that device type
	 * and event. Any exception is swallowed.
	 */
	private void handleChildItemClick(int groupPosition, int childPosition) 
	{
		try
		{	
		    Intent it = new Intent(Intent.ACTION_VIEW);
		    
		    //由用戶去決定使用哪一種程序打開檔案
		    if (groupPosition == 0)
		    {		    	
		    	String file = child1.get(childPosition).get("child");	
		    	String path = "";
		    	// scoped storage
	    		if(Build.VERSION.SDK_INT > 29) 
	    		{
	    			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/snapshots";
	    		}
	    		else
	    		{
	    			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots";
	    		}
	    		File currentDir = new File(path);				
		        File chooseFile = new File(currentDir, file);
		        
		        // From API 23 the file is exposed through a FileProvider content URI whose
		        // authority is the package name plus ".provider", with read permission granted to
		        // the receiving app; older versions pass a plain file URI.
		        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, getPackageName() + ".provider", chooseFile) : Uri.fromFile(chooseFile);
		        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    	it.setDataAndType(uri, "image/png"); 
		    	startActivity(it);			        
		    }
		    else if (groupPosition == 1)
		    {
		    	String file = child2.get(childPosition).get("child"); 
		    	String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
		    	// scoped storage
		    	if(Build.VERSION.SDK_INT > 29) 
	    		{
	    			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
	    		}
		    	
		    	File currentDir = new File(path);					
				
				File chooseFile = new File(currentDir, file);
		        				
				it.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, getPackageName() + ".provider", chooseFile) : Uri.fromFile(chooseFile),"video/mp4");
				it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		        startActivity(it);	
		    }
		    else if (groupPosition == 2)
		    {
		    	// alarmData is read rather than child3 because it holds the full record; both
		    	// share the same positions.
		    	HashMap<String, String> map = alarmData.get(childPosition);
		    	String deviceType = map.get("DEVICE_TYPE");
		    	String eventNum = map.get("EVENTNUM");
		    	
		    	// The alarm is marked read before the playback check, so it counts as read even
		    	// when only the toast is shown.
		    	Util.updateIsReadField(this, map.get("ADDRESS"), map.get("TIME"), map.get("CHANNEL"), map.get("STREAMPORT"), map.get("DEVICE_ID"));
		    	if(Util.checkPushVideoPlayBack(deviceType, eventNum))
		    	{
		    		playBackVideo(map);
		    	}
		    	else
		    	{
		    		Toast.makeText(this, getResources().getString(R.string.AlarmMsg01), Toast.LENGTH_LONG).show();
		    	}
		    }
		   
		    
		}
		catch(Exception e)
		{
			e.getStackTrace();
		}
	}
	
	/**
	 * Replaces dataList with one entry per regular file in dirPath under key "child", creating the
	 * directory first if missing. Subdirectories are skipped, order is whatever listFiles returns,
	 * and if listFiles returns null the exception is swallowed and the list stays empty.
	 */
	private void initChildDataList(List<Map<String, String>> dataList, String dirPath)
	{
		try
		{
			dataList.clear();
			
			//取得目錄下所有檔案名稱
			File c1 = new File(dirPath);
			//如果路徑不存在，就創造一個	   	
	        if (!c1.exists()) 
	        {
	        	c1.mkdirs();
	        }	        
	       
	        for(File f : c1.listFiles())
	        {
	        	if (f.isFile())
	        	{
		        	String sFileName = f.getName();
		        	Map<String, String> child = new HashMap<String, String>();
		            child.put("child", sFileName); 
		            dataList.add(child);
	        	}
	        }
		}
		catch(Exception e)
		{
			e.getStackTrace();
		}
	}

	/**
	 * Rescans both directories on the main thread each time the screen returns, starts a worker to
	 * reload alarms, and starts the banner task after 50 ms.
	 */
	@Override
	public void onResume() 
	{		
		super.onResume();
		
		initChildDataList(child1, dir_path_snapshots);
		initChildDataList(child2, dir_path_videos);
		// The worker fills fresh lists and passes them to Msg01Handler, so the shared alarm lists
		// are only changed on the main thread.
		new updateListData().start();
		mhandler01.postDelayed(connServGetMenuCategroyData, 50);

	}

	/**
	 * Stops future banner runs and collapses the alarm group, recording whether it was open so it
	 * can be restored after the next reload.
	 */
	@Override
	public void onPause() 
	{
		mhandler01.removeCallbacks(connServGetMenuCategroyData);
		if(elvRecords.isGroupExpanded(2))
		{
			elvRecords.collapseGroup(2);
			isExpandAlarmList = true;
		}
		else
		{
			isExpandAlarmList = false;
		}
		
		super.onPause();
	}
	
	/**
	 * Clears both lists, then for each alarm_data row, newest event_time first, adds a field map
	 * to alarmData and a display row to childs. It runs on the worker thread with fresh lists and
	 * on the main thread after deletion with the shared ones. The cursor and database are closed
	 * in the finally block even if building a row throws.
	 */
	private void AlarmListData(ArrayList<HashMap<String, String>> alarmData, List<Map<String, String>> childs)
	{
		alarmData.clear();
		childs.clear();
		DBService dbService = new DBService(this);

		Cursor cursor = dbService.executeQuery(""
										+ " select ip_address, event_time, device_type, channel, event_num, reason, "
										+ "        stream_port, account, password, is_read, device_id, location   "
										+ "   from alarm_data  "
										+ "  order by event_time desc", new String[]{});						
		try
		{
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
	        {		
				String reason = cursor.getString(cursor.getColumnIndex("reason"));
				String channel = cursor.getString(cursor.getColumnIndex("channel"));
				String time = cursor.getString(cursor.getColumnIndex("event_time"));				
				String ipAddress = cursor.getString(cursor.getColumnIndex("ip_address"));
				String deviceType = cursor.getString(cursor.getColumnIndex("device_type"));
				String streamPort = cursor.getString(cursor.getColumnIndex("stream_port"));				
				String account = cursor.getString(cursor.getColumnIndex("account"));
				String password = cursor.getString(cursor.getColumnIndex("password"));
				String eventNum = cursor.getString(cursor.getColumnIndex("event_num"));
				String is_read = cursor.getString(cursor.getColumnIndex("is_read"));
				String device_id = cursor.getString(cursor.getColumnIndex("device_id"));
				String location = cursor.getString(cursor.getColumnIndex("location"));
				
				String name_device = "";
	            try
	            {
	            	// A failed name lookup leaves the name empty instead of dropping the row.
	            	name_device = Util.searchDeviceName(this, ipAddress, streamPort);                	
	            }
	            catch(Exception e)
	            {

	            }

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ADDRESS", ipAddress);
				map.put("REASON", reason);
				map.put("CHANNEL", channel);
				map.put("TIME", time);
				map.put("DEVICE_TYPE", deviceType);
				map.put("STREAMPORT", streamPort);	
				map.put("ACCOUNT", account);
				map.put("PASSWORD", password);		
				map.put("NAME", name_device);
				map.put("EVENTNUM", eventNum);	
				map.put("IS_READ", is_read);
				map.put("DEVICE_ID", device_id);
				map.put("LOCATION", location);
				alarmData.add(map);
				
				// This local shadows the child3 field; it is one display row, added to the childs
				// parameter.
				Map<String, String> child3 = new HashMap<String, String>();
				
				// Device type "16" rows show a vehicle id instead of a channel; for events "191"
				// and "192" the location is appended to the reason.
				if(deviceType.equals("16"))
				{
					if(eventNum.equals("191") || eventNum.equals("192"))
					{
						reason = reason + " " + location;
					}

					child3.put("child", getResources().getString(R.string.host) + ": " + map.get("NAME") + "," +
										getResources().getString(R.string.text_vehicle01) + ":" + device_id + "\n" +
										getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " +
										map.get("TIME") + "\n" +
										getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " +
										reason);	
				}
				else
				{					
					// Channels are stored zero-based and shown one-based: stored "0" is shown as
					// "CH 1". A channel that is not a number throws here and ends the loop.
					child3.put("child", getResources().getString(R.string.host) + ": " + map.get("NAME") + "," + getResources().getString(R.string.list_channel) + " CH " + (Integer.valueOf(map.get("CHANNEL")) + 1) + "\n" +
			                    getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + map.get("TIME") + "\n" +
			                    getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + map.get("REASON"));
				}

				childs.add(child3);
				
				cursor.moveToNext();
			}
		}		
		
		}
		finally
		{
		cursor.close();	
		
		dbService.close();
		}
	}
	
	/**
	 * Starts VacronViewerPlayBack with the alarm's connection fields and a window around the event
	 * time, from 5 seconds before to 25 seconds after. A date parse error is logged and nothing is
	 * started.
	 */
	private void playBackVideo(HashMap<String, String> map)
	{
		SimpleDateFormat tf = new SimpleDateFormat();
		tf.applyPattern("yyyy-MM-dd HH:mm:ss");
		try
		{
			String StartDatTime = "";
			
			// For device type "4" the start is also cut to the whole minute: event 12:00:03 gives
			// 11:59:58, then 11:59:00. Other types keep the seconds and start at 11:59:58.
			if(map.get("DEVICE_TYPE").equals("4"))
			{			
				Date d_date = tf.parse(map.get("TIME") );
				Calendar dCal = Calendar.getInstance();
		        dCal.setTime(d_date);	
		        dCal.add(Calendar.SECOND,-5);
		        dCal.set(Calendar.SECOND,0);
		        Date dTmp = dCal.getTime();
		        StartDatTime = new String(tf.format(dTmp));
			}
			else
			{	
				
				Date d_date = tf.parse(map.get("TIME") );
				Calendar dCal = Calendar.getInstance();
		        dCal.setTime(d_date);	
		        dCal.add(Calendar.SECOND,-5);	        
		        Date dTmp = dCal.getTime();
		        StartDatTime = new String(tf.format(dTmp));
			}   
			
			// The end is 25 seconds after the event for every type: 12:00:03 gives 12:00:28.
			Date d_date2 = tf.parse(map.get("TIME") );
			Calendar dCal2 = Calendar.getInstance();
	        dCal2.setTime(d_date2);	
	        dCal2.add(Calendar.SECOND,25);
	        Date dTmp2 = dCal2.getTime();  
	        
	        String EndDatTime = "";
	        EndDatTime = new String(tf.format(dTmp2));
						
			Intent it = new Intent();			
        	String className = "com.jalviria.vacronviewer.VacronViewerPlayBack";
		    
		    it.setClassName(this, className);				    
		    Bundle bundle = new Bundle();
		    
		    bundle.putSerializable("StartDatTime", StartDatTime);
		    bundle.putSerializable("EndDatTime", EndDatTime);
		    bundle.putSerializable("IPAddress", map.get("ADDRESS"));
		    bundle.putSerializable("Stream_Port", map.get("STREAMPORT"));
		    bundle.putSerializable("Account", map.get("ACCOUNT"));
		    bundle.putSerializable("Password", map.get("PASSWORD"));
		    bundle.putSerializable("Channel", map.get("CHANNEL"));
		    
		    bundle.putSerializable("deviceName", map.get("NAME"));
		    String deviceType = map.get("DEVICE_TYPE");
		    // Type "3" is passed on as "9" with an IPCAMPUSH flag of "Y".
		    if(deviceType.equals("3"))
		    {
		    	deviceType = "9";
		    	bundle.putSerializable("IPCAMPUSH", "Y");
		    }
		    bundle.putSerializable("deviceType", deviceType);	
		    bundle.putSerializable("VehicleID", map.get("DEVICE_ID"));	
		    // For type "16" the stream port put above is replaced: the app's files directory is
		    // searched for a name containing "Dev_" and "_IP" whose text from index 4 up to "_IP"
		    // equals the alarm's device name; a match takes its port from SettingsInfo, otherwise
		    // "34680" is used.
		    if(map.get("DEVICE_TYPE").equals("16"))
			{
				String Stream_Port = "34680";
				File files[] = getApplicationContext().getFilesDir().listFiles();
		        for (File f : files) 
		        {
		        	if (f.isFile())
		        	{        	
		        		String fileName = f.getName();  
		        		if (fileName.contains("Dev_") && fileName.contains("_IP")) 
		                {
		                	int beg = 4;
		            		int end = fileName.indexOf("_IP");
		            		// For "Dev_Gate_IP" this yields "Gate"; starting at index 4 relies on
		            		// the name beginning with "Dev_".
		            		String deviceName = fileName.substring(beg, end);
		            		
		            		if(map.get("NAME").equals(deviceName))
		            		{
		            			SettingsInfo dbDev = new SettingsInfo(deviceName);
		            			Stream_Port = dbDev.getPort();
		            			break;
		            		}
		                } 	  
		        	}
		        }
		        
		        bundle.putSerializable("Stream_Port", Stream_Port);
			}
		    
			// A stream port of "-1" marks a P2P entry, whose address field is passed on as the
			// UID.
			if(map.get("STREAMPORT").equals("-1"))
			{
		    	bundle.putSerializable("UID", map.get("ADDRESS"));
		    	bundle.putSerializable("ISP2P", "Y");	    	
			}
			else
			{
				bundle.putSerializable("UID", "");
				bundle.putSerializable("ISP2P", "N");
			}
				
		    it.putExtras(bundle); 
		    startActivity(it);	
		}
		catch(Exception e)
    	{
    		Log.e("TAG", "playBackVideo:" + e.getMessage());
    	}
	}
	
	/**
	 * Deletes from alarm_data each row whose position is listed in deleteList, matching on
	 * address, event time, stream port and channel. Positions index alarmData as it stands, so
	 * this must run before alarmData is rebuilt. A repeated position just runs the same delete
	 * twice.
	 */
	private void deleteAlarmListData(ArrayList<HashMap<String, String>> alarmData, List<String> deleteList)
	{
		DBService dbService = new DBService(this);
		
		for(int i = 0; i < deleteList.size(); i++)
		{
			HashMap<String, String> map = alarmData.get(Integer.valueOf(deleteList.get(i)));
			String ip_address = map.get("ADDRESS");
			String channelNb = map.get("CHANNEL");
		
			dbService.executeUpdate(" delete from alarm_data "
									+ "  where ip_address = ?      "
									+ "    and event_time = ?     "
									+ "    and stream_port = ?    "
									+ "    and channel = ?    "
									, new String[]{ip_address, map.get("TIME"), map.get("STREAMPORT"), channelNb});
		}
		dbService.close();
	}
	
	/**
	 * Advances the banner stage 1, 2, 3; from 3 it would wrap to 1, but stage 3 starts no further
	 * animation.
	 */
	private void updateCurrStatus(){
        if(currStatus < 3)
            this.currStatus++;
        else
            currStatus = 1;
    }
	
	
	/**
	 * Slides the banner by the given pixel offsets over time milliseconds and chains the next
	 * stage from onAnimationEnd, so one call from the repeating task drives the whole in, hold,
	 * out sequence.
	 */
	private void moveTip(int fromxDelta, int fromyDelta, int toxDelta, int toyDelta)
    {
    	
        TranslateAnimation ta = new TranslateAnimation(fromxDelta, toxDelta, fromyDelta, toyDelta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            	tip.setBackgroundColor(Color.RED);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	// From stage 0 (slide in over 1000 ms), the end moves to 1 and holds in place for
            	// 3000 ms, then 2 slides 68 pixels down over 1000 ms and marks the alarm
            	// displayed, then 3 clears the text and frees the banner, about 5 seconds in all.
            	updateCurrStatus();
                switch (currStatus){
                    case 1:                    	
                        // time is set before each chained call because moveTip reads it as the new
                        // animation's duration.
                        time = 3000;
                        moveTip(0, 0, 0 , 0);
                        break;
                    case 2:
                        time = 1000;
                        moveTip(0, 0, 0, 68);
                        if(alarmDatas.size() > 0)
                        {
	                        // currDisplayPos still points into alarmDatas because the repeating
	                        // task does not reload it while pushMsgIsRunning is true.
	                        HashMap<String, String> map = alarmDatas.get(currDisplayPos);  
							Util.updateIsDisplayField(vacronViewerRecords, map.get("ADDRESS"), map.get("TIME"), map.get("CHANNEL"), map.get("STREAMPORT"), map.get("DEVICE_ID"));
                        }
                        break;
                    case 3:
                        tip.setText("");
                        tip.setBackgroundColor(0x00000000);
                        pushMsgIsRunning = false;
                       
                        break;
                }

            }
        });
        ta.setDuration(time);

        tip.startAnimation(ta);

    }
	
	/**
	 * Wires the banner tap, row taps, delete, select-all and unselect-all actions.
	 */
	private void ButtonSetting()
	{
		// Tapping the banner marks the shown alarm read and opens playback as playBackVideo does,
		// except that the window starts 8 seconds before the event, type "3" is not remapped and
		// no UID or P2P flag is passed; an unsupported alarm repeats the banner text in a toast.
		tip.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View arg0)
			{
				if(alarmDatas.size() > 0)
				{
					HashMap<String, String> map = alarmDatas.get(currDisplayPos);
					Util.updateIsReadField(vacronViewerRecords, map.get("ADDRESS"), map.get("TIME"), map.get("CHANNEL"), map.get("STREAMPORT"), map.get("DEVICE_ID"));
					
					if(Util.checkPushVideoPlayBack(map.get("DEVICE_TYPE"), map.get("EVENTNUM")))
					{
				    	SimpleDateFormat tf = new SimpleDateFormat();
						tf.applyPattern("yyyy-MM-dd HH:mm:ss");
						try
						{
							String StartDatTime = "";
							
							// Event 12:00:10 gives a window from 12:00:02 to 12:00:35.
							Date d_date = tf.parse(map.get("TIME") );
							Calendar dCal = Calendar.getInstance();
					        dCal.setTime(d_date);	
					        dCal.add(Calendar.SECOND,-8);
					        Date dTmp = dCal.getTime();
					        StartDatTime = new String(tf.format(dTmp));							
							
							Date d_date2 = tf.parse(map.get("TIME") );
							Calendar dCal2 = Calendar.getInstance();
					        dCal2.setTime(d_date2);	
					        dCal2.add(Calendar.SECOND,25);
					        Date dTmp2 = dCal2.getTime();  
					        
					        String EndDatTime = "";
					        EndDatTime = new String(tf.format(dTmp2));

							Intent it = new Intent();			
				        	String className = "com.jalviria.vacronviewer.VacronViewerPlayBack";
						    
						    it.setClassName(vacronViewerRecords, className);				    
						    Bundle bundle = new Bundle();
						    
						    bundle.putSerializable("StartDatTime", StartDatTime);
						    bundle.putSerializable("EndDatTime", EndDatTime);
						    bundle.putSerializable("IPAddress", map.get("ADDRESS"));
						    bundle.putSerializable("Stream_Port", map.get("STREAMPORT"));
						    bundle.putSerializable("Account", map.get("ACCOUNT"));
						    bundle.putSerializable("Password", map.get("PASSWORD"));
						    bundle.putSerializable("Channel", map.get("CHANNEL"));
						    
						    bundle.putSerializable("deviceName", map.get("NAME"));
						    String deviceType = map.get("DEVICE_TYPE");
						    bundle.putSerializable("deviceType", deviceType);	
						    bundle.putSerializable("VehicleID", map.get("DEVICE_ID"));	
						    if(map.get("DEVICE_TYPE").equals("16"))
							{
								String Stream_Port = "34680";
								File files[] = getApplicationContext().getFilesDir().listFiles();
						        for (File f : files) 
						        {
						        	if (f.isFile())
						        	{        	
						        		String fileName = f.getName();  
						        		if (fileName.contains("Dev_") && fileName.contains("_IP")) 
						                {
						                	int beg = 4;
						            		int end = fileName.indexOf("_IP");
						            		String deviceName = fileName.substring(beg, end);
						            		
						            		if(map.get("NAME").equals(deviceName))
						            		{
						            			SettingsInfo dbDev = new SettingsInfo(deviceName);
						            			Stream_Port = dbDev.getPort();
						            			break;
						            		}
						                } 	  
						        	}
						        }
						        
						        bundle.putSerializable("Stream_Port", Stream_Port);
							}
								
						    it.putExtras(bundle); 
						    startActivity(it);	
						}
						catch(Exception e)
				    	{
				    		Log.e("TAG", "playBackVideo:" + e.getMessage());
				    	}
					}
					else
					{
						Toast.makeText(vacronViewerRecords, tip.getText(), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		elvRecords.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				handleChildItemClick(groupPosition, childPosition);
				// Returning false leaves the click unconsumed.
				return false;
			}
		});
		
		//刪除選单
		bDel.setOnClickListener(new View.OnClickListener() {
			
			// Does nothing unless at least one row in any group is selected; otherwise asks for
			// confirmation first.
			public void onClick(View v) 
			{
				
				// delete the selected file(s)
				if((deleteListSanpshots.size() > 0) || (deleteListVideos.size() > 0) || (deleteListAlarms.size() > 0))
				{
					new AlertDialog.Builder(VacronViewerRecords.this)
					.setCancelable(false)
					.setTitle(getResources().getString(R.string.Alert_Title_Msg))
					.setMessage(getResources().getString(R.string.Alert_Title_DeleteALL_Msg))
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) 
						{							
							// When external storage is not mounted nothing is deleted and the
							// selections are kept.
							String state = Environment.getExternalStorageState();  

					        if (!state.equals(Environment.MEDIA_MOUNTED)) 
					        {  
					        	Toast.makeText(mActivity, "Please insert the SD card!", Toast.LENGTH_LONG).show();		            
					        } 						
							else
							{
								//=== 刪除圖檔部分 ===
								for(String s : deleteListSanpshots)
					        	{
									// Each name is resolved against the snapshot directory for
									// this API level; a file that cannot be deleted stays on disk,
									// but its name is still cleared from the selection below.
									try
									{
										String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots";
										// scoped storage
										if(Build.VERSION.SDK_INT > 29)
											imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/snapshots";
										
										File c2 = new File(imgPath);									
										//取得檔案
										File saveFile = new File(c2, s );
										//刪除檔案
							            saveFile.delete();
									}
									catch(Exception e)
									{
										
									}
					        	}
								deleteListSanpshots.clear();					        	
								
								//=== 刪除影片部分 ===
								for(String s : deleteListVideos)
					        	{
									try
									{
										String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
										// scoped storage
										if(Build.VERSION.SDK_INT > 29)
											videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
										
										File c2 = new File(videoPath);									
										//取得檔案
										File saveFile = new File(c2, s);
										//刪除檔案
							            saveFile.delete();
									}
									catch(Exception e)
						        	{
						        		Log.d("TAG", "");
						        	}
					        	}
								deleteListVideos.clear();
					        	
								//=== 刪除警告訊息 ===
								deleteAlarmListData(alarmData, deleteListAlarms);
								deleteListAlarms.clear();
								
								// Rebuilding comes after the alarm delete above, which resolves
								// positions against the old alarmData; rebuilding first would make
								// the positions name different rows. The rebuild runs on the main
								// thread.
								initChildDataList(child1, dir_path_snapshots);
								initChildDataList(child2, dir_path_videos);
								AlarmListData(alarmData, child3);
								 
								viewAdapter.notifyDataSetChanged();
							}				        
						}	
						
					})
					.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) 
						{
							
						}	
						
					}).show();
				}
			}
		});
		
		// Touches only the groups that are currently expanded, replacing their selection with
		// every file name, or with every alarm position from "0" to size minus one.
		btnSelectAll.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				if(elvRecords.isGroupExpanded(0))
				{
					deleteListSanpshots.clear();
					for(int i = 0; i < child1.size(); i++)
					{
						deleteListSanpshots.add(child1.get(i).get("child"));
					}
				}
				
				if(elvRecords.isGroupExpanded(1))
				{
					deleteListVideos.clear();
				
					for(int i = 0; i < child2.size(); i++)
					{
						deleteListVideos.add(child2.get(i).get("child"));
					}
				}
				
				if(elvRecords.isGroupExpanded(2))
				{
					deleteListAlarms.clear();
					
					for(int i = 0; i < child3.size(); i++)
					{
						deleteListAlarms.add(String.valueOf(i));
					}
				}
				
				viewAdapter.notifyDataSetChanged();
			}	
		});
		
		// Clears the selections in all three groups, expanded or not.
		btnUnSelectAll.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				deleteListSanpshots.clear();
				deleteListVideos.clear();
				deleteListAlarms.clear();
				
				viewAdapter.notifyDataSetChanged();
			}	
		});
	}

	@Override
	public void onBackPressed() 
	{
		finish();	
	}
	
	// 定時讀取警告訊息，並以訊息框輪流顯示
	private Runnable connServGetMenuCategroyData = new Runnable() {
		// Runs every 2000 ms while resumed. When no banner cycle is running it reloads alarmDatas,
		// picks the next alarm in turn, sets the banner text and starts the slide-in at stage 0.
		public void run() {
            if(!pushMsgIsRunning)
            {
            	Util.initAlarmListData(vacronViewerRecords, alarmDatas);

	            if(alarmDatas.size() > 0)
	            {
	            	pushMsgIsRunning = true;
	            	
	            	if(currDisplayPos == -1)
	            	{
	            		currDisplayPos = 0;
	            	}
	            	else
	            	{
	            		// Wraps to 0 at the end of the list, and also when a reload shrank the
	            		// list below the old position: with 3 alarms the positions go 0, 1, 2, 0;
	            		// if the list drops to 2 while at 2, it restarts at 0.
	            		if(currDisplayPos >= (alarmDatas.size() - 1))
	            		{
	            			currDisplayPos = 0;
	            		}
	            		else
	            		{
	            			++currDisplayPos;
	            		}
	            	}            	
	            	HashMap<String, String> map = alarmDatas.get(currDisplayPos);  
	            	if(map.get("DEVICE_TYPE").equals("16"))
	            	{
	            		String event = map.get("REASON");
	            		if(map.get("EVENTNUM").equals("191") || map.get("EVENTNUM").equals("192"))
						{
	            			event = event + " " + map.get("LOCATION");
						}
						                    					
            			// An empty channel is shown as "CH 1"; otherwise the stored zero-based
            			// channel plus one.
            			tip.setText(getResources().getString(R.string.host) + ": " + map.get("NAME") + ", " + 
                		getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + map.get("TIME") + 
                		"," + "CH " + (Integer.valueOf(map.get("CHANNEL").equals("") ? "0" : map.get("CHANNEL")) + 1) + " " +
							        "\n" +
            				getResources().getString(R.string.text_vehicle01) + map.get("DEVICE_ID") + "," +
							getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + event);
	            	}
	            	else
	            	{
	            		tip.setText(getResources().getString(R.string.host) + ": " + map.get("NAME") + ", " + 
                		getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + map.get("TIME") + 
                		"," + "CH " + (Integer.valueOf(map.get("CHANNEL").equals("") ? "0" : map.get("CHANNEL")) + 1) + " " +
							        "\n" +
								getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + map.get("REASON"));
	            	}
	                
	                // Stage 0 with 1000 ms is the slide from 68 pixels down back to rest;
	                // moveTip's listener runs the later stages.
	                currStatus = 0;
	                time = 1000;
	                moveTip(0, 68, 0 , 0);
	            }
            }
	            // Reposted on every run, whether or not a message was started, until onPause
	            // removes it.
	            mhandler01.postDelayed(connServGetMenuCategroyData, 2000);
	            System.gc();
			
		}
	};
	
	

    /**
     * Worker thread that reads alarms into new lists and posts them with what 1, keeping the
     * database query off the main thread.
     */
    public class updateListData extends Thread
    {
    	public void run() 
    	{	
    		ArrayList<HashMap<String, String>> newAlarmData = new ArrayList<HashMap<String, String>>();
    		List<Map<String, String>> newChilds = new ArrayList<Map<String, String>>();
    		AlarmListData(newAlarmData, newChilds);			
			Message message = new Message();	
		    message.what = 1;
		    message.obj = new Object[]{newAlarmData, newChilds};
			Msg01Handler.sendMessage(message);		
    	}
    }
    
    /**
     * Created while the activity is constructed, so it handles messages on the main thread. On
     * what 1 it copies the worker's lists into alarmData and child3 in place, drops alarm
     * selections because their positions may now name other rows, refreshes the adapter and
     * reopens the alarm group if it was open before the pause.
     */
    private Handler Msg01Handler = new Handler() {

		public void handleMessage(Message paramMessage) {
			super.handleMessage(paramMessage);
			if (paramMessage.what == 1)
			{
				Object[] lists = (Object[])paramMessage.obj;
				alarmData.clear();
				alarmData.addAll((ArrayList<HashMap<String, String>>)lists[0]);
				child3.clear();
				child3.addAll((List<Map<String, String>>)lists[1]);
				deleteListAlarms.clear();
				viewAdapter.notifyDataSetChanged();
				if(isExpandAlarmList)
				{
					elvRecords.expandGroup(2);
				}
			}
		}
	};	
	
	/**
	 * Adapter over the three groups; counts come from the shared childs list, while getChildView
	 * reads child1, child2, child3 and alarmData directly, which are the same list objects.
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter
	{
		List<Map<String, String>> groups;
		List<List<Map<String, String>>> childs;
		private Context context;
		
		public ExpandableAdapter(Context context, List<Map<String, String>> groups, List<List<Map<String, String>>> childs) 
		{
			this.groups = groups;
			this.childs = childs;
			this.context = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) 
		{
			return childs.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) 
		{
			return childPosition;
		}

		/**
		 * Reuses convertView through a ViewHolder, fills title and checkbox from the group's list
		 * and delete list, rebinds every listener to the row's current positions, then loads the
		 * thumbnail or alarm icon. Exceptions while loading images are swallowed.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			final ViewHolder capturedHolder;
			ViewHolder viewHolder;

		    if (convertView == null) 
		    {
		        convertView = inflater.inflate(R.layout.child, null);
	            viewHolder = new ViewHolder();		                        	            
	            viewHolder.img = (ImageView)convertView.findViewById(R.id.child_iv);
	            viewHolder.title = (TextView)convertView.findViewById(R.id.child_tv);
	            viewHolder.chkbox = (CheckBox)convertView.findViewById(R.id.child_cb);
	            // The checkbox is tagged with its holder so its listener reads the positions the
	            // recycled row shows now, not the ones it was created with.
	            viewHolder.chkbox.setTag(viewHolder);
	            viewHolder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
		        convertView.setTag(viewHolder);
		    }		    
		    else 
		    {
		        viewHolder = (ViewHolder)  convertView.getTag();
		    }
		    
		    if(groupPosition == 0)
		    {
		    	viewHolder.title.setText(child1.get(childPosition).get("child"));
		    	viewHolder.childPOS = String.valueOf(childPosition);
		    	viewHolder.groupPOS = String.valueOf(groupPosition);
		    	// Files are ticked by name, so a selection follows the file if the list order
		    	// changes; alarms below are ticked by position.
		    	viewHolder.chkbox.setChecked(deleteListSanpshots.contains(viewHolder.title.getText().toString()));

		    	viewHolder.iv_share.setVisibility(View.VISIBLE);
		    }
		    else if(groupPosition == 1)
		    {
		    	viewHolder.title.setText(child2.get(childPosition).get("child"));
		    	viewHolder.childPOS = String.valueOf(childPosition);
		    	viewHolder.groupPOS = String.valueOf(groupPosition);
		    	viewHolder.chkbox.setChecked(deleteListVideos.contains(viewHolder.title.getText().toString()));

		    	viewHolder.iv_share.setVisibility(View.VISIBLE);
		    }
		    else if(groupPosition == 2)
		    {
		    	viewHolder.title.setText(child3.get(childPosition).get("child"));
		    	viewHolder.childPOS = String.valueOf(childPosition);
		    	viewHolder.groupPOS = String.valueOf(groupPosition);
		    	viewHolder.chkbox.setChecked(deleteListAlarms.contains(String.valueOf(childPosition)));
		    	
		    	
		    	viewHolder.iv_share.setVisibility(View.GONE);
		    }
		    
		    // Adds or removes the row in its group's delete list from the checkbox's new state;
		    // the box already shows that state, so no refresh is needed.
		    viewHolder.chkbox.setOnClickListener(new View.OnClickListener() 
            {				
				public void onClick(View v) 
			    {
					ViewHolder holder = (ViewHolder) v.getTag();	
									
					if(holder.chkbox.isChecked()) 
					{		
						if(Integer.valueOf(holder.groupPOS) == 0)
						{
							deleteListSanpshots.add(holder.title.getText().toString());
						}
						else if(Integer.valueOf(holder.groupPOS) == 1)
						{
							deleteListVideos.add(holder.title.getText().toString());
						}
						else if(Integer.valueOf(holder.groupPOS) == 2)
						{
							deleteListAlarms.add(holder.childPOS);
						}
					}     
					else 
					{				
						if(Integer.valueOf(holder.groupPOS) == 0)
						{
							deleteListSanpshots.remove(holder.title.getText().toString());	
						}
						else if(Integer.valueOf(holder.groupPOS) == 1)
						{
							deleteListVideos.remove(holder.title.getText().toString());	
						}
						else if(Integer.valueOf(holder.groupPOS) == 2)
						{
							// childPOS is a String, so this is remove(Object) and drops the first
							// equal entry, not the element at that index.
							deleteListAlarms.remove(holder.childPOS);	
						}
					}
			    }
            });
		    
		    // Icon and title carry {group, child} as strings so their click handlers route to
		    // handleChildItemClick like a row tap.
		    String tag[] = new String[]{String.valueOf(groupPosition),
                    String.valueOf(childPosition)};

            viewHolder.img.setTag(tag); 
            viewHolder.title.setTag(tag);
		    
		    viewHolder.img.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String[] item = (String[]) v.getTag();
					handleChildItemClick(Integer.valueOf(item[0]), Integer.valueOf(item[1]));
				}
			});
		    
		    viewHolder.title.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String[] item = (String[]) v.getTag();
					handleChildItemClick(Integer.valueOf(item[0]), Integer.valueOf(item[1]));
				}
			});
		    
		    capturedHolder = viewHolder;
		    // Swaps the share icon while pressed and restores it on release or cancel; returning
		    // false lets the click listener below still fire.
		    viewHolder.iv_share.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN)
				    {
						capturedHolder.iv_share.setImageResource(R.drawable.btn_share_icon_dow);
						Log.i("log", "action_down");
				    }
					else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					 {
						Log.i("log", "action_up");
					 	capturedHolder.iv_share.setImageResource(R.drawable.btn_share_icon);;
					 }
					return false;
				}
			});
		    
		    viewHolder.iv_share.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					try {
						String path_video = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
						// scoped storage
			    		if(Build.VERSION.SDK_INT > 29)
			    		{
			    			path_video = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
			    		}
			    		
			    		String intentType = "*/*";
			    		String path = "";
			    		if(Integer.valueOf(capturedHolder.groupPOS) == 0)//snapshot
			    		{
			    			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots";
			    			// scoped storage
				    		if(Build.VERSION.SDK_INT > 29)
				    		{
				    			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/snapshots";
				    		}
			    			intentType = "image/*";
			    		}
			    		else
			    		{
			    			path = path_video;
			    			intentType = "video/*";
			    		}
			    		File currentDir = new File(path);
				        File chooseFile = new File(currentDir, capturedHolder.title.getText().toString());
				        
				        Uri uri = null;
					    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//透過FileProvider取得Uri
					    {
					    	uri = FileProvider.getUriForFile(context, context.getApplicationContext()
					            .getPackageName() + ".provider", chooseFile);
					    } 
					    else 
					    {
					    	uri = Uri.fromFile(chooseFile); 
					    }

					    Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType(intentType);// 分享文件
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						
						//分享到line
						shareIntent.setPackage("jp.naver.line.android");

					    // The setPackage call above limits the share to that one package, so the
					    // chooser offers only its targets.
					    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
					    	
					} catch (Exception e) {
						Log.d("TAG", "");
					}
					
					
				}
			});

		    //設定圖檔		    
	        try
	        {
	        	if(groupPosition == 0)
		        {  
		 	        //取得檔案
					String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots";
					// scoped storage
		    		if(Build.VERSION.SDK_INT > 29)
		    		{
		    			imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/snapshots";
		    		}
		    		
					File imgfile = new File(imgPath);					
					File saveFile = new File(imgfile, viewHolder.title.getText().toString());
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes a subsampled bitmap to keep list memory low; the decoder rounds 5
					// down to a power of two, so a 1920x1080 snapshot comes out 480x270.
					options.inSampleSize = 5;
					
					//將保存在本地的圖像取出并縮小後顯示在介面上					
					Bitmap bitmap = BitmapFactory.decodeFile(saveFile.getPath(), options);		            
					viewHolder.img.setImageBitmap(bitmap);					
				}
				else if(groupPosition == 1)
				{
		 	        //取得檔案
					String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/videos";
					// scoped storage
		    		if(Build.VERSION.SDK_INT > 29)
		    		{
		    			videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/VacronViewer/videos";
		    		}
		    		
					File videofile = new File(videoPath);					
					
					File videoFile = new File(videofile, viewHolder.title.getText().toString());
					
					// Takes a thumbnail of kind 1 from the video, scales it to 280x180 and frees
					// the intermediate bitmap.
					Bitmap bb = ThumbnailUtils.createVideoThumbnail(videoFile.getPath(), 1);
					Bitmap bitmap = ThumbnailUtils.extractThumbnail(bb, 280, 180);
					bb.recycle();
					
					//将影片縮圖顯示在介面上					
					viewHolder.img.setImageBitmap(bitmap);	
				}
				else if(groupPosition == 2)
				{
					HashMap<String, String> map = alarmData.get(childPosition);
					
					// Alarms from these device type and event pairs, any event "161", and every
					// type "16" alarm get the playback_play icon; the rest get
					// ic_launcher_playback.
					if((map.get("DEVICE_TYPE").equals("5") && (
							(map.get("EVENTNUM").equals("110")) ||
							(map.get("EVENTNUM").equals("120")) ||
							(map.get("EVENTNUM").equals("130")) ||
							(map.get("EVENTNUM").equals("150")))) ||
							(map.get("DEVICE_TYPE").equals("4") && (
									(map.get("EVENTNUM").equals("110")) ||
									(map.get("EVENTNUM").equals("120")) ||
									(map.get("EVENTNUM").equals("130")))) ||
									(map.get("EVENTNUM").equals("161")) ||
									(map.get("DEVICE_TYPE").equals("16")))
					{
						viewHolder.img.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					}
					else
					{
						viewHolder.img.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_playback));
					}
					
					// Read alarms are drawn in black text, unread ones in white.
					if(map.get("IS_READ").equals("Y"))
					{
						viewHolder.title.setTextColor(getResources().getColor(R.color.black));
					}
					else
					{
						viewHolder.title.setTextColor(getResources().getColor(R.color.white));
					}
				}
				
	        	
	        }
	        catch(Exception e)
	        {
	        	e.getStackTrace();
	        }
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) 
		{
			return childs.get(groupPosition).size();
		}

	
		@Override
		public Object getGroup(int groupPosition) 
		{
			return groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() 
		{
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) 
		{
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
		{
			// Inflates a fresh group row on every call instead of reusing convertView.
			String groupName = groups.get(groupPosition).get("group");
			
			LinearLayout layout;			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    	    	
	        layout = (LinearLayout)inflater.inflate(R.layout.group, null);	        
	        TextView tv = (TextView) layout.findViewById(R.id.group_tv);
	        tv.setText(groupName);        
	        return layout;
		}

		/**
		 * Ids are just positions, which shift whenever the lists are rebuilt.
		 */
		@Override
		public boolean hasStableIds() 
		{
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) 
		{
			return true;
		}
	}
	
	/**
	 * Views of one child row plus the group and child position it currently shows, kept as strings
	 * and parsed back with Integer.valueOf by the listeners.
	 */
	static class ViewHolder { 
		public ImageView img;
		public ImageView iv_share;
		public TextView title;
		public CheckBox chkbox;
		public String groupPOS;
		public String childPOS;
	}
}
