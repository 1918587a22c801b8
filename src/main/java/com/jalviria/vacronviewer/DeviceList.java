/*
 * Lists the devices saved in the app's files directory, shows whether each one answers, and turns
 * a tap on a device into a channel-choice dialog that makes it the current device and switches to
 * the live tab. onCreate and onResume rebuild aList from the Dev_…_IP files through
 * initDeviceListData, and MySimpleAdapter draws each row and sends taps to getDeviceListTask,
 * which runs showChannel off the UI thread and shows the dialog it built. SetImageAsyncTask starts
 * one probe thread per IP camera, NVR or DX row, and updateListItem writes each result back into
 * the row. A LAN search fills the static aryDeviceList through MsgHandler, and an alarm ticker
 * slides stored alarms across the tip view, checking every two seconds.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.lbs.MapRouteAll;
import com.jalviria.vacronviewer.lbs.baiduMapRouteAll;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.SaveSetData;
import com.jalviria.vacronviewer.util.TestLinkDX;
import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.util.WinNVR_Data;
import com.jalviria.vacronviewer.util.deviceDXSearchServer;
import com.jalviria.vacronviewer.util.deviceIPCamSearchServer;
import com.jalviria.vacronviewer.util.deviceSearchClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * Fields here are shared between the UI thread, the AsyncTasks and the probe threads; showChannel
 * in particular writes settingsInfo, item and builder on a background thread, and the dialog
 * handlers it creates read them later on the UI thread.
 */
public class DeviceList extends Activity  {

	/**
	 * Set by showChannel or showDeviceList just before it is used; getDeviceListTask.onPostExecute
	 * shows whichever builder was assigned last, so showChannel has to assign it on its normal
	 * path before returning.
	 */
	AlertDialog.Builder builder;
	String ip;
	String name;
	/**
	 * Settings of the device being acted on. setDeviceName reloads it for the tapped row, and
	 * initDeviceListData reassigns it for each file it scans, so after a list rebuild it holds the
	 * last scanned device until the next tap.
	 */
	SettingsInfo settingsInfo;
	Button buttonAdd;
	Button buttonDel;
	ListView listView;
	/**
	 * Filled by the polling loops from GetVideoThread; the dialog handlers index getDeviceList by
	 * row minus one and getWinNVRDeviceList by row minus two, matching the header rows added
	 * before the ids.
	 */
	List<String> getCloudList;
	List<Map<String,String>> getDeviceList;
	List<Map<String,String[]>> getWinNVRDeviceList;
	private boolean isClickDevice = true;
	// 存放透視車所有ID用
	String[] sGetVehicleIDArray;
	/**
	 * Holds a trailing space, so appending a number gives a channel label such as the prefix
	 * followed by 3.
	 */
	String sListChannel;
	String sListAllChannel;
	String sListOneAllChannel;
	String sListTitle;
	String sListTitleVehicle;
	String sListOneMap;
	SaveSetData saveSetData;
	/**
	 * Progress dialog shared by the row tap and the search button; showChannel, showDeviceList and
	 * the error paths of the list helpers dismiss it, and getCloudListList stops polling once it
	 * is no longer showing.
	 */
	ProgressDialog pDGetDeviceList;
	GetVideoThread getDeviceListThread = null;
	private Timer m_etDeviceListimer = null;
	GetChannelAmountThreadMotion getLEXCardChlThread=null;
	private Timer m_getLEXCardChlListtimer=null;

	/**
	 * Dialog rows built by showChannel and its helpers. It is cleared and refilled in place, and
	 * its order must match the which-to-channel arithmetic in the click handlers.
	 */
	List<CharSequence> item;
	/**
	 * Row of the last tap, kept so the second-level vehicle or WinNVR dialog can call
	 * showVehicleChannel for the same device; stays -1 until a row is tapped.
	 */
	int iDeviceListPos=-1;
	boolean iscloseGetDeviceList=true;
	
	/**
	 * Adapter data. Each map holds device_name, device_address, device_type, credentials, index,
	 * the image id and the online1, online2 and isOnline flags. It is cleared and refilled in
	 * place so the adapter keeps pointing at the same list.
	 */
	List<HashMap<String,String>> aList=null;
	MySimpleAdapter adapter=null;
	/**
	 * Names of the rows whose checkbox is ticked; the Delete button removes exactly these names.
	 */
	List<String> deleteList;
	/**
	 * Name and IP pairs of the ticked rows, kept next to deleteList; unticking removes the first
	 * pair that matches both values.
	 */
	ArrayList<HashMap<String,String>> deleteListForServer=new ArrayList<HashMap<String,String>>();
	HashMap<String,String> childData = null;
	
	/**
	 * Binds every field by hand in getView instead of relying on SimpleAdapter's from/to mapping,
	 * because the checkbox state, the status icon and the click targets depend on several fields
	 * of the row.
	 */
	public class MySimpleAdapter extends SimpleAdapter{  
	private LayoutInflater mInflater;  
	  
		public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data,  
		    int resource, String[] from, int[] to) {  
		    super(context, data, resource, from, to);  
		    mInflater = LayoutInflater.from(context);  
		} 
      
        @Override  
        public View getView(final int position, View convertView, ViewGroup parent) {  
            // Recycles the holder stored in the view's tag, so findViewById runs only when a new
            // view is inflated.
            ViewHolder viewHolder = null;  
            if (convertView == null) {  
            	viewHolder = new ViewHolder();   
                convertView = mInflater.inflate(R.layout.device_list_child, null);  
                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.device_cb);  
                viewHolder.img = (ImageView) convertView.findViewById(R.id.device_image);  
                viewHolder.name = (TextView) convertView.findViewById(R.id.device_name);                
                viewHolder.addr= (TextView) convertView.findViewById(R.id.device_address);  
                viewHolder.img2 = (ImageView) convertView.findViewById(R.id.device_image2);
                viewHolder.iv_onLine1 = (ImageView) convertView.findViewById(R.id.iv_online1);
                viewHolder.iv_onLine2 = (ImageView) convertView.findViewById(R.id.iv_online2);
                convertView.setTag(viewHolder);  
            } else {  
            	viewHolder = (ViewHolder) convertView.getTag();  
            }
            // The tick state comes from deleteList and not from the recycled view, so a reused
            // view shows the right box for its new row; since names are the key, rows that share a
            // name also share the tick.
            viewHolder.cb.setChecked(deleteList.contains(aList.get(position).get("device_name")));
            // device_image holds a drawable resource id that initDeviceListData stored as a
            // decimal string.
            viewHolder.img.setBackgroundResource(Integer.valueOf(aList.get(position).get("device_image")));
            viewHolder.name.setText(aList.get(position).get("device_name"));
            //设备是否在线显示
            if(aList.get(position).get("online1").equals("Y") || aList.get(position).get("online2").equals("Y")){
            	if(aList.get(position).get("isOnline").equals("Y"))
            	{
            		viewHolder.iv_onLine2.setImageResource(R.drawable.home_live_light);
            	}
            	else 
            	{
            		viewHolder.iv_onLine2.setImageResource(R.drawable.home_offline_light);	
            	}
            	viewHolder.iv_onLine2.setVisibility(View.VISIBLE);
            }
            else
            {
            	viewHolder.iv_onLine2.setVisibility(View.INVISIBLE);	
            }
            // Rows with the same host and port 9002 that initDeviceListData writes for the Ipcam
            // Demo entry hide their address and get an empty arrow handler, so the arrow cannot
            // open them in DeviceInfo.
            if(aList.get(position).get("device_address").trim().equals(Util.serverHost("203.0.113.10")) && aList.get(position).get("stream_port").trim().equals("9002")){
         	   viewHolder.addr.setText("");
         	   viewHolder.img2.setBackgroundDrawable(null);
         	   viewHolder.img2.setOnClickListener(new View.OnClickListener(){
 					@Override
 					public void onClick(View v) {
 					}
 				});
            }else
            {
		  		viewHolder.addr.setText(aList.get(position).get("device_address"));
				viewHolder.img2.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_right));
		        viewHolder.img2.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Setting isClickBtn makes the next onStop keep isLinkChanged, so
						// returning from DeviceInfo probes the devices again.
						isClickBtn=true;
						String sName=aList.get(position).get("device_name");
						Intent intent=new Intent();
						intent.setClass(DeviceList.this, DeviceInfo.class);
						Bundle bundle=new Bundle();
						bundle.putString("Name", sName);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
            }
            // Keeps deleteList and deleteListForServer in step on every tick and untick, then
            // resizes the Delete button on the UI thread.
            viewHolder.cb.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {					
					String name=aList.get(position).get("device_name");
					String ip = aList.get(position).get("device_address");
					if(v != null && ((CheckBox) v).isChecked()){
						deleteList.add(name);
						// 將要刪除的設備加入list
						HashMap<String,String> hashMap=new HashMap<String,String>();
						hashMap.put("NAME", name);
						hashMap.put("IP", ip);
						deleteListForServer.add(hashMap);
						
					}else{
						deleteList.remove(name);
						// 將要刪除的設備移除
						for(int i = 0; i < deleteListForServer.size(); i++){
							HashMap<String,String> data = deleteListForServer.get(i);
							String deviceName = data.get("NAME");
							String deviceIP = data.get("IP");
							if(deviceName.equals(name) && deviceIP.equals(ip)){
								deleteListForServer.remove(data);
								break;
							}
						}
					}
					DeviceList.this.runOnUiThread(new Runnable(){
						@Override
						public void run() {
					        // The Delete button is shown at wrap-content height while at least one
					        // row is ticked and collapsed to zero height otherwise, so it takes no
					        // space when nothing is ticked.
					        if (deleteList.size() > 0) {
				                buttonDel.setLayoutParams(
				                		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				            } else {
				                buttonDel.setLayoutParams(
				                		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
				            }
						}		
	    	        });
				}
			});
            // The image, name and address of a row all start the same getDeviceListTask with this
            // row's position, and that task leads to the channel dialog.
            viewHolder.img.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.i("gotoLive(position)", position + "");
					new getDeviceListTask().execute(position);
				}
			});
            viewHolder.name.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					new getDeviceListTask().execute(position);
					Log.i("gotoLive(position)", position + "");
				}
			});
            viewHolder.addr.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					new getDeviceListTask().execute(position);
					Log.i("gotoLive(position)", position + "");
				}
			});
            return convertView;  
        }

        /**
         * Only calls the superclass; callers refresh the list through this method after aList has
         * been refilled.
         */
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
          
    }  
	/**
	 * Runs showChannel on a worker thread because finding the channel count can mean sockets, HTTP
	 * calls and sleeps of several seconds. onPostExecute then shows the builder on the UI thread.
	 * The progress dialog is created as cancelable, which the cloud polling loop watches.
	 */
	private class getDeviceListTask extends AsyncTask<Integer,Void,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDGetDeviceList=ProgressDialog.show(DeviceList.this, "", "Loading....", false,true);
			pDGetDeviceList.setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			builder.create();
			builder.show();
		}
		@Override
		protected Void doInBackground(Integer... params) {
			showChannel(params[0]);
			return null;
		}
		
	}
	
	private static final Random random = new Random();
	private static final int MAX_ATTEMPTS = 2;
    private static final int BACKOFF_MILLI_SECONDS = 1000 * 5;
    /**
     * Duration in milliseconds of the next moveTip animation: 1000 for sliding in or out, 3000 for
     * the hold.
     */
    private int time;
    /**
     * Phase of the alarm ticker: 0 while sliding in, then 1 hold, 2 slide out, 3 done;
     * updateCurrStatus advances it at each animation end.
     */
    private int currStatus = 0;
	/**
	 * Views of one list row, stored as the row view's tag by getView and read back by
	 * updateListItem.
	 */
	public final class ViewHolder{
	    public CheckBox cb;
	    public ImageView img;
	    public TextView name;
	    public TextView addr;
	    public ImageView img2;
	    public ImageView iv_onLine1;
	    public ImageView iv_onLine2;
	}
	private TextView tip;
	/**
	 * Alarm ticker poll, posted on mhandler01. While no ticker run is in progress it reloads
	 * alarmDatas, moves currDisplayPos to the next alarm and starts the slide-in. It reposts
	 * itself every 2 s whatever happens, so onPause must remove it.
	 */
	private Runnable connServGetMenuCategroyData=new Runnable(){
		@Override
		public void run() {
			if(pushMsgIsRunning==false){
				Util.initAlarmListData(DeviceList.this, alarmDatas);
				if(alarmDatas.size()>0){
					pushMsgIsRunning=true;
					// Round robin over the alarms: with 3 alarms the index goes from -1 to 0, then
					// 1, then 2, then back to 0 because 2 >= size-1.
					if(currDisplayPos==-1){
						currDisplayPos=0;
					}else if(currDisplayPos>=alarmDatas.size()-1){
						currDisplayPos=0;
					}else{
						currDisplayPos++;
					}
					HashMap<String,String> data=alarmDatas.get(currDisplayPos);
					// Type 16 rows also show the device id, and for event numbers 191 and 192 the
					// LOCATION field is appended to the reason.
					if(data.get("DEVICE_TYPE").equals("16")){//車機非DVR，顯示內容不同
						String sShowReason=data.get("REASON");
						if(data.get("EVENTNUM").equals("191") || data.get("EVENTNUM").equals("192")){
							sShowReason=sShowReason+" "+data.get("LOCATION");
						}
						// CHANNEL is stored zero-based and shown one-based; an empty value is read
						// as 0 and so shows as CH 1.
						tip.setText(
							DeviceList.this.getResources().getString(R.string.host)+": "+data.get("NAME")+", "
							+DeviceList.this.getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+" "+data.get("TIME")+
							",CH "+(Integer.valueOf((data.get("CHANNEL").equals("")?"0":data.get("CHANNEL")))+1)+" \n"
							+DeviceList.this.getResources().getString(R.string.text_vehicle01)+data.get("DEVICE_ID")+","
							+DeviceList.this.getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+sShowReason
						);
					}else{//DVR
						tip.setText(
							DeviceList.this.getResources().getString(R.string.host)+": "+data.get("NAME")+", "
							+DeviceList.this.getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+" "+data.get("TIME")+
							",CH "+(Integer.valueOf((data.get("CHANNEL").equals("")?"0":data.get("CHANNEL")))+1)+" \n"
							+DeviceList.this.getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+data.get("REASON")
						);
					}
					// Resets the phase and sets a 1 s duration, then slides the tip up from 68 px
					// below its place into position.
					currStatus = 0;
					time = 1000;
					moveTip(0, 68, 0, 0);
				}
			}
    		mhandler01.postDelayed(connServGetMenuCategroyData,2000);
    		System.gc();
		}		
    };
    
	/**
	 * Moves the phase on by one and goes from 3 back to 1; the ticker stops on reaching 3, so a
	 * run always goes 0, 1, 2, 3.
	 */
	private void updateCurrStatus(){
		if(currStatus < 3){
			currStatus++;
		}else{
			currStatus = 1;
		}
	}
	
	/**
	 * Parameters are grouped as from-X, from-Y, to-X, to-Y, while TranslateAnimation takes from-X,
	 * to-X, from-Y, to-Y, so the constructor call reorders them.
	 */
	private void moveTip(int fromXDelta, int fromYDelta, int toXDelta, int toYDelta){
		TranslateAnimation slide = new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
		slide.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				tip.setBackgroundColor(Color.RED);					
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Each phase starts the next animation from this callback: a 3 s hold in place,
				// then a 1 s slide down that also marks the alarm as displayed, then clearing the
				// text and background and releasing pushMsgIsRunning so the next poll can pick
				// another alarm.
				updateCurrStatus();
				switch(currStatus){
					case 1://顯示
						time=3000;
						moveTip(0, 0, 0, 0);
						break;
					case 2://下移
						time=1000;
						moveTip(0, 0, 0, 68);						
						if(alarmDatas.size()>0){
							HashMap<String,String> data=alarmDatas.get(currDisplayPos);
							Util.updateIsDisplayField(DeviceList.this, data.get("ADDRESS"), data.get("TIME"), data.get("CHANNEL"),data.get("STREAMPORT"),data.get("DEVICE_ID"));
						}
						break;
					case 3://結束
						tip.setText("");
						tip.setBackgroundColor(0x00000000);				        	
						pushMsgIsRunning=false;
						break;				
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}    		
		});
		slide.setDuration(time);
		tip.startAnimation(slide);
	}
	/**
	 * Switches the main tabbed activity to tab 0 through its static mainActivity reference; a
	 * failed cast or a null reference is only logged.
	 */
	private void gotoLive(){
		try {
			VacronViewerActivity t1=((VacronViewerActivity) VacronViewerActivity.mainActivity);
			t1.switchTab(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// When the activity stops without one of the navigation buttons having been pressed,
		// isLinkChanged is cleared and the next onResume skips the probes. After a button press
		// only the button flag is reset, so the probes run again.
		if(!isClickBtn){
			isLinkChanged=false;
		}else{
			isClickBtn=false;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {   		
		super.onCreate(savedInstanceState);		
    	setContentView(R.layout.device_list);    	    	
    	sListChannel=getResources().getString(R.string.list_channel)+" ";
    	sListAllChannel=getResources().getString(R.string.list_allchannel);
    	sListOneAllChannel=getResources().getString(R.string.list_oneallchannel);
    	sListTitle=getResources().getString(R.string.list_title);
    	sListTitleVehicle=getResources().getString(R.string.list_titlevehicle);
    	sListOneMap=getResources().getString(R.string.map_single);
    	saveSetData=new SaveSetData(getApplicationContext());
    	// aList must exist before initDeviceListData fills it and before the adapter is given the
    	// same list to draw.
    	aList = new ArrayList<HashMap<String, String>>();
     	initDeviceListData(aList);
        String[] from = {"device_image","device_name","device_address","online1","online2"};   
        int[] to = {R.id.device_image,R.id.device_name,R.id.device_address,R.id.iv_online1,R.id.iv_online2};  
        adapter=new MySimpleAdapter(getBaseContext(), aList, R.layout.device_list_child, from, to);  		
		listView=(ListView)findViewById(R.id.lvPlayBack);	
		listView.setAdapter(adapter);
        btnSearch=(Button)findViewById(R.id.btnIPSearch);
        // Restarts the LAN search: any running listeners are closed, aryDeviceList is replaced,
        // the IP camera and DX listeners are started with MsgHandler next to a search client, and
        // 3 s later processSearchDeviceData closes them and shows what was found.
        btnSearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pDGetDeviceList=new ProgressDialog(DeviceList.this);
				pDGetDeviceList.setTitle("");
				pDGetDeviceList.setMessage(DeviceList.this.getResources().getString(R.string.PlayBackPlayProgressMsg));
				pDGetDeviceList.setCanceledOnTouchOutside(false);
				pDGetDeviceList.show();
				if(DSServer!=null){
				  	DSServer.close();
               		DSServer.interrupt();
				}
	        	if(DSDXServer!=null){
	               	DSDXServer.close();
					DSDXServer.interrupt();
	        	}					
				DSServer=null;
				DSDXServer=null;
				DSClient=null;
				aryDeviceList=null;
	        	aryDeviceList = new ArrayList<HashMap<String,String>>();
                DSServer = new deviceIPCamSearchServer(MsgHandler);
                DSDXServer = new deviceDXSearchServer(MsgHandler);
				DSClient = new deviceSearchClient();
				DSServer.start();
        		DSDXServer.start();
				DSClient.start();
				hHandler02=null;
				hHandler02 = new Handler();
				hHandler02.postDelayed(processSearchDeviceData,3000);
			}
        });
        aryDeviceList= new ArrayList<HashMap<String, String>>();
        buttonAdd=(Button)findViewById(R.id.buttonAdd);
        buttonAdd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				isClickBtn=true;
				Intent intent=new Intent();
				intent.setClass(DeviceList.this, DeviceInfo.class);
				startActivity(intent);
			}
        });
        buttonDel=(Button)findViewById(R.id.buttonDelete);
        // Order matters: the device files and saved settings are removed first, then the ticks are
        // cleared and aList is rebuilt from the files that remain, and only after that is the
        // device data sent to the server.
        buttonDel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				deleteDeviceListData(deleteList);
				deleteSettingsInfoData(deleteList);
				deleteList.clear();
				initDeviceListData(aList);
				adapter.notifyDataSetChanged();
				Util.sendDeviceDataToServer(DeviceList.this);
				DeviceList.this.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						buttonDel.setLayoutParams(
		                		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
					}
				});	
			}
        });
        // 刪除設備清單
        deleteList=new ArrayList<String>();
        tip =(TextView)findViewById(R.id.tvDeviceListAlarmMsg);
        tip.setTextColor(Color.WHITE);
        // Tapping the ticker marks the shown alarm as read. When Util.checkPushVideoPlayBack
        // accepts its type and event, playback opens from 8 s before to 25 s after the alarm time;
        // otherwise the ticker text is shown as a toast.
        tip.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(DeviceList.this.alarmDatas.size()>0){
					HashMap<String,String> data=DeviceList.this.alarmDatas.get(DeviceList.this.currDisplayPos);
					Util.updateIsReadField(DeviceList.this, data.get("ADDRESS"), data.get("TIME"), data.get("CHANNEL"),data.get("STREAMPORT"),data.get("DEVICE_ID"));
					if(Util.checkPushVideoPlayBack(data.get("DEVICE_TYPE"), data.get("EVENTNUM"))){
						SimpleDateFormat sdf = new SimpleDateFormat();
						sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
						try{
							// For an alarm at 12:00:00 this gives a start of 11:59:52 and, from
							// the second parse below, an end of 12:00:25; a TIME in another format
							// throws and is only logged.
							Date dd=sdf.parse(data.get("TIME"));
							Calendar cal=Calendar.getInstance();
							cal.setTime(dd);
							cal.add(Calendar.SECOND, -8);
							String startDatTime = sdf.format(cal.getTime());
							startDatTime=new String(startDatTime);
							
							String endDatTime="";
							dd=sdf.parse(data.get("TIME"));
							cal=Calendar.getInstance();
							cal.setTime(dd);
							cal.add(Calendar.SECOND, 25);
							endDatTime = sdf.format(cal.getTime());
							endDatTime=new String(endDatTime);
							Intent intent=new Intent(DeviceList.this,VacronViewerPlayBack.class);
							intent.putExtra("StartDatTime", startDatTime);
							intent.putExtra("EndDatTime", endDatTime);
							intent.putExtra("IPAddress", data.get("ADDRESS"));
							intent.putExtra("Stream_Port", data.get("STREAMPORT"));
							intent.putExtra("Account", data.get("ACCOUNT"));
							intent.putExtra("Password", data.get("PASSWORD"));
							intent.putExtra("Channel", data.get("CHANNEL"));
							intent.putExtra("deviceName", data.get("NAME"));
							intent.putExtra("deviceType", data.get("DEVICE_TYPE"));
							startActivity(intent);
						}catch(Exception e){
							Log.e("TAG", "playBackVideo:" + e.getMessage());
						}
					}else{
						Toast.makeText(DeviceList.this,tip.getText(),Toast.LENGTH_LONG).show();	
					}
				}
			}
        });
	}
	
    @Override
	protected void onDestroy() {
		// Closes any search listeners still open and dismisses a visible progress dialog so it
		// does not outlive the window.
		closeSearchServers();
		if(pDGetDeviceList!=null && pDGetDeviceList.isShowing()){
			pDGetDeviceList.dismiss();
		}
    	adapter=null;
    	aList=null;
		super.onDestroy();
	}
	@Override
	public void onResume() {   		
		super.onResume();
		// The rows are reloaded on every return, because DeviceInfo may have added, edited or
		// removed device files.
		initDeviceListData(aList);
		adapter.notifyDataSetChanged();
		// Starts the alarm ticker 50 ms after resuming; onPause removes it again.
		mhandler01.postDelayed(connServGetMenuCategroyData,50);	
		try {
			// Probes run only while isLinkChanged is set (see onStop); an earlier probe task is
			// cancelled first, so a single SetImageAsyncTask walks the list at a time.
			if(isLinkChanged){
				if (null != setImageAsyncTask) {
					setImageAsyncTask.cancel(true);
					Log.d("TAG","setImageAsyncTask onResume ");
				}
				setImageAsyncTask = (SetImageAsyncTask) new SetImageAsyncTask().execute();
			}
			isLinkChanged=true;
		}catch (Exception e) {
			Log.d("TAG_V1_32_0","onResume setImageAsyncTask err");
		}
		// Registers the P2P broadcast receiver; it must come before any row tap, because
		// showChannel waits for these broadcasts, and onPause unregisters it.
		regFileter();
		// When onPause removed a pending search result while listeners were still open, the 3 s
		// wait is scheduled again here.
		if(hHandler02==null && (DSServer!=null || DSDXServer!=null)){
			hHandler02 = new Handler();
			hHandler02.postDelayed(processSearchDeviceData,3000);
		}
	}
	@Override
	public void onPause() {   		
		// Stops the polling thread, the ticker and the pending search result before the activity
		// leaves the screen, unregisters the receiver registered in onResume, drops any P2P
		// connection and cancels the probe task.
		stopGteDeviceList();
		iscloseGetDeviceList = false ;
	    mhandler01.removeCallbacks(connServGetMenuCategroyData);
    	if(hHandler02!=null){
    		hHandler02.removeCallbacks(processSearchDeviceData);
            hHandler02=null;
    	}
		super.onPause();
    	unregisterReceiver(receiver);
		if(mDev != null && mDev.did.length() > 0) {
			disDevice(mDev.did);
		}
		try {
			if(setImageAsyncTask != null){
				setImageAsyncTask.cancel(true);
			}
		}catch (Exception e) {
			Log.d("TAG_V1_32_0","onstop setImageAsyncTask err ");
		}
	}

	/**
	 * Search listeners and client started by the search button; closeSearchServers closes them and
	 * sets them to null, and onResume uses that null check to decide whether a search is still
	 * pending.
	 */
	deviceIPCamSearchServer DSServer=null;
	deviceDXSearchServer DSDXServer=null;		
	deviceSearchClient DSClient=null;		
	Button btnSearch=null;
	Handler hHandler02=null;
	/**
	 * Fires 3 s after a search starts: it clears the handler, closes the listeners so no more
	 * results arrive, and shows the collected devices.
	 */
	private Runnable processSearchDeviceData =new Runnable() {
		public void run(){
			hHandler02.removeCallbacks(processSearchDeviceData);
    	    hHandler02 = null;
			closeSearchServers();
		showDeviceList();	
		}
	};
	/**
	 * Closes and interrupts both listener threads and drops all three references; it is safe to
	 * call when nothing is running because each step checks for null.
	 */
	private void closeSearchServers(){
			if(DSClient!=null){
				DSClient=null;
			}
		if(DSServer!=null){
        	DSServer.close(); 
        	DSServer.interrupt();
        	DSServer=null;
    	}
		if(DSDXServer!=null){
        	DSDXServer.close(); 
        	DSDXServer.interrupt();
        	DSDXServer=null;
    	}
	}
	/**
	 * Static, so it outlives this activity instance; each search replaces it with a new list and
	 * MsgHandler appends to it.
	 */
	public static ArrayList<HashMap<String,String>> aryDeviceList = null;
	/**
	 * Builds one "NAME / IP" row for each found device; picking a row opens DeviceInfo filled with
	 * that device's type, name, IP and stream port.
	 */
	private void showDeviceList(){
		pDGetDeviceList.dismiss();
		final String[] item2 = new String[aryDeviceList.size()];
		for (int i = 0; i < aryDeviceList.size(); i++){
			HashMap<String,String> hData = aryDeviceList.get(i);
			item2[i] = hData.get("NAME") + " / " + hData.get("IP");
		}
		builder=new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.list_titlevehicle));
    	builder.setSingleChoiceItems(item2,-1,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
				isClickBtn=true;
            	dialog.dismiss();
				HashMap<String,String> hData = aryDeviceList.get(which);
				Intent intent=new Intent();
				intent.setClass(DeviceList.this, DeviceInfo.class);
				Bundle bundle=new Bundle();
				bundle.putString("DEVICETYPE", hData.get("TYPE"));
				bundle.putString("DEVICENAME", hData.get("NAME"));
				bundle.putString("DEVICEIP", hData.get("IP"));
				bundle.putString("STREAMPORT", hData.get("STREAMPORT"));
				intent.putExtras(bundle);
				startActivity(intent);
            }
        });
    	builder.create();
        builder.show();
	}

	/**
	 * Receives search results as message 2 and turns the reported TYPE text into this app's type
	 * code. The tests run in order, so "DX-DVR" wins first and "HI_NK" already matches the earlier
	 * "NK" test, giving 4. Unknown types fall back to 3. A result is appended only if no earlier
	 * entry has the same key, and with no MAC in hDeviceData that key is the IP.
	 */
	private Handler MsgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what){
				case 2:
					HashMap<String,String> hData=(HashMap<String,String>)msg.obj;
					HashMap<String,String> hDeviceData = new HashMap<String,String>();
					if (hData == null) break;
					if (null != hData.get("TYPE")){
						// DX設備
						if((hData.get("TYPE")).indexOf("DX-DVR")>=0) {
							hDeviceData.put("TYPE", "5");
						// VIH設備(IPCam)
						}else if((hData.get("TYPE")).indexOf("VIH")>=0 || (hData.get("TYPE")).indexOf("VIT")>=0) {
							hDeviceData.put("TYPE", "3");						
						// NK/VDH/TI_NVR/HI_NK/HI_CK設備
						}else if((hData.get("TYPE")).indexOf("NK")>=0 || (hData.get("TYPE")).indexOf("VDH")>=0
		                         || (hData.get("TYPE")).indexOf("TI_NVR")>=0
		                         || (hData.get("TYPE")).indexOf("HI_NK")>=0
		                         || (hData.get("TYPE")).indexOf("HI_CK")>=0 ){
							hDeviceData.put("TYPE", "4");				
						// PC200
						}else if((hData.get("TYPE")).indexOf("PC200")>=0) {
							hDeviceData.put("TYPE", "6");					
						}else {
							hDeviceData.put("TYPE", "3");
						}	
						hDeviceData.put("NAME", hData.get("NAME"));
						hDeviceData.put("IP", hData.get("IP"));
						hDeviceData.put("STREAMPORT", hData.get("STREAMPORT"));
						boolean bIsDeviceExist=false;	
						for(int i=0;i<aryDeviceList.size();i++){
							HashMap<String,String> hScanDeviceData = aryDeviceList.get(i);
							if(hDeviceData.get("MAC")!=null && !hDeviceData.get("MAC").equals("")){
								if(hDeviceData.get("MAC").equals(hScanDeviceData.get("MAC"))){
									bIsDeviceExist=true;
									break;
								}
							}else{
								if(hDeviceData.get("IP")!=null && !hDeviceData.get("IP").equals("")){
									if(hDeviceData.get("IP").equals(hScanDeviceData.get("IP"))){
										bIsDeviceExist=true;
										break;
									}
								}
							}
						}
						if(!bIsDeviceExist){
							aryDeviceList.add(hDeviceData);
						}										
					}
				break;
			}
		}
	};
	
	/**
	 * Set before navigating to another screen so onStop can tell that leaving was caused by a
	 * button here.
	 */
	boolean isClickBtn=false;
	
	private SetImageAsyncTask setImageAsyncTask=null;
	/**
	 * When true, the next onResume probes every device; onStop clears it when the activity stops
	 * without a button press.
	 */
	boolean isLinkChanged=true;
	/**
	 * Walks aList and starts a probe for each row, keeping at most 30 probes running by polling
	 * threadOnLineList every 10 ms. It checks for cancellation before each row, and any exception
	 * ends the walk quietly.
	 */
	private class SetImageAsyncTask extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... params) {
			try{
				synchronized(threadOnLineList){ threadOnLineList.clear(); }
				for(int i=0;i<aList.size();i++){
					while(!isCancelled() && getThreadOnLineCount()>=30){
						Thread.sleep(10);
					}
					if(isCancelled()){
						return null;
					}
					if(aList.get(i)!=null){
						setIsONLine(aList.get(i));
					}
				}
			}catch(Exception e){
			
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	/**
	 * Running probe threads keyed by row index string; each probe removes its own key after
	 * reporting, so the map size counts the probes in progress.
	 */
	HashMap<String,Object> threadOnLineList =new HashMap<String,Object>();
	private int getThreadOnLineCount(){
		synchronized(threadOnLineList){
			return threadOnLineList.size();
		}
	}
	/**
	 * Only types 3, 4 and 5 are probed, each on its own thread registered in threadOnLineList
	 * before it starts; other types keep the flags that initDeviceListData gave them.
	 */
	private void setIsONLine(final HashMap<String,String> hash){
		try{
			switch(Integer.valueOf(hash.get("device_type"))){
				case 3:
				{
					Thread thread=new Thread(new Runnable(){
						@Override
						public void run() {
							testIPCamLink(hash);
						}
					});
					synchronized(threadOnLineList){ threadOnLineList.put(hash.get("index"), thread); }
					thread.start();
				}
				break;
				case 4://NK100
				{
					Thread thread=new Thread(new Runnable(){
						@Override
						public void run() {
							testNKLink(hash);
						}
					});
					synchronized(threadOnLineList){ threadOnLineList.put(hash.get("index"), thread); }
					thread.start();
				}
				break;
				case 5://DX
				{
					Thread thread=new Thread(new Runnable(){
						@Override
						public void run() {
							testDXLink(hash);
						}
					});
					synchronized(threadOnLineList){ threadOnLineList.put(hash.get("index"), thread); }
					thread.start();
				}
				break;
			}			
		}catch(Exception e){
			Log.d("TAG_V1_32_0","setIsONLine err");
		}
	}
	/**
	 * DX rows: TestLinkDX decides reachability, then after a 500 ms pause the row is updated and
	 * the thread's key removed.
	 */
	private void testDXLink(HashMap<String,String> hash){
		try{
			TestLinkDX tldx=new TestLinkDX(hash);
			boolean isOnLine=tldx.isLink();
			Thread.sleep(500);
			updateListItem(Integer.valueOf(hash.get("index")), isOnLine, hash.get("device_name"));
			synchronized(threadOnLineList){ threadOnLineList.remove(hash.get("index")); }
		}catch (Exception e) {
			Log.d("TAG_V1_32_0","testDXLink err");
		}
	}
	private void testNKLink(HashMap<String,String> hash){
		try{
			boolean isOnLine=false;
			String imgUrl="http://"+hash.get("device_address")+":"+hash.get("device_port")+"/vb.cgi";
			// Credentials go as Base64 of account:password without line breaks, the usual HTTP
			// Basic form, and the device counts as online only if the reply is non-empty.
			String sAuth=new String(Base64.encode((hash.get("device_acc")+":"+hash.get("device_pwd")).getBytes(), Base64.NO_WRAP));
			String sJson=Util.vacronCamHttpActionGET(imgUrl,sAuth,"systemInfo");
			if(sJson!=null && !sJson.equals("")){
				isOnLine=true;
			}
			Thread.sleep(500);
			updateListItem(Integer.valueOf(hash.get("index")), isOnLine, hash.get("device_name"));
			synchronized(threadOnLineList){ threadOnLineList.remove(hash.get("index")); }
		}catch (Exception e) {
			Log.d("TAG_V1_32_0","testNKLink err");
		}
	}
	private void testIPCamLink(HashMap<String,String> hash){
		try{
			boolean isOnLine=false;
			// Same check as testNKLink, but against /vb.htm with the DeviceInfo action.
			String imgUrl="http://"+hash.get("device_address")+":"+hash.get("device_port")+"/vb.htm";
			String sAuth=new String(Base64.encode((hash.get("device_acc")+":"+hash.get("device_pwd")).getBytes(), Base64.NO_WRAP));
			String sJson=Util.vacronCamHttpActionGET(imgUrl,sAuth,"DeviceInfo");
			if(sJson!=null && !sJson.equals("")){
				isOnLine=true;
			}
			Thread.sleep(500);
			updateListItem(Integer.valueOf(hash.get("index")), isOnLine, hash.get("device_name"));
			synchronized(threadOnLineList){ threadOnLineList.remove(hash.get("index")); }
		}catch (Exception e) {
			Log.d("TAG_V1_32_0","testIPCamLink err");
		}
	}
	/**
	 * Finds the row's holder: for a visible row, index minus the first visible position picks the
	 * child (first visible 5 and index 7 give child 2); for a row off screen a throwaway view is
	 * built. The name must still match, in case aList was rebuilt while the probe ran, and the
	 * result is written into the row map so later getView calls show the same icon.
	 */
	private void updateListItem(int index, final boolean isOnLine, final String sServerName){
		try{
			int visibleFirstPosi = listView.getFirstVisiblePosition();  
		    int visibleLastPosi = visibleFirstPosi + listView.getChildCount() - 1;
		    ViewHolder viewHolder = null; 
		    if(index >= visibleFirstPosi && index <= visibleLastPosi){  
		    	View view = listView.getChildAt(index - visibleFirstPosi);  
		    	viewHolder = (ViewHolder) view.getTag();
		    }else{
		    	viewHolder = (ViewHolder) listView.getAdapter().getView(index, null, listView).getTag();
		    }
		    if(viewHolder != null){  
		    	final HashMap<String,String> hash = aList.get(index);
		    	final String sListName=hash.get("device_name");
		    	if(sListName.equals(sServerName)){
		    		final ViewHolder showViewHolder=viewHolder;
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							try{
								if(isOnLine){
					        		hash.put("isOnline", "Y");
					        		showViewHolder.iv_onLine2.setImageResource(R.drawable.home_live_light);
				                }else{
				                	hash.put("isOnline", "N");
				                	showViewHolder.iv_onLine2.setImageResource(R.drawable.home_offline_light);			                	
				                }
							}catch (Exception e) {
							}
						}	
					});
				}
		    }
		}catch (Exception e) {
			Log.d("TAG_V1_32_0","updateListItem err");
		}
	}
	/**
	 * Rebuilds aList from files whose names contain "Dev_" and "_IP"; the device name is the text
	 * from index 4 up to the first "_IP", so "Dev_Cam1_IP" gives "Cam1". Rows follow
	 * File.listFiles order, which is not guaranteed, and index records each row's position for the
	 * probes.
	 */
	private void initDeviceListData(List<HashMap<String, String>> aList){
		try{
			// A copy of the old rows, kept so each device's last isOnline value can be carried
			// over instead of turning back to offline on every refresh.
			List<HashMap<String,String>> cList=new ArrayList<HashMap<String,String>>(aList);
        	aList.clear();
            File dir = getApplicationContext().getFilesDir();
            File[] files = dir.listFiles();
            String fileName="";
            String deviceName="";
            int count=0;
            HashMap<String, String> map=null;
            for(File f:files){
            	if(f.isFile()){
            		fileName=f.getName();
                	if(fileName.contains("Dev_") && fileName.contains("_IP")){
                		deviceName=fileName.substring(4, fileName.indexOf("_IP"));                		
                		settingsInfo = new SettingsInfo(deviceName);
                		map=new HashMap<String, String>();
                		map.put("device_name", deviceName);
                		// The address shown is the IP if set, else the UID, else empty.
                		if(settingsInfo.getIP()!=null && !settingsInfo.getIP().equals("")){
                			map.put("device_address", settingsInfo.getIP());	
                		}else if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
                			map.put("device_address", settingsInfo.getUID());
                		}else{
                			map.put("device_address", "");
                		}
                		if(settingsInfo.getPort()!=null){
	                		map.put("stream_port", settingsInfo.getPort());
                		}               		
                		int deviceImage = R.drawable.device_new_dvr;
                		// With no stored type the row is treated as type 5 and drawn with the
                		// default image.
                		int deviceType = 5;
                    	String sType = settingsInfo.getType();
                        if(sType!=null){
                        	deviceType=Integer.valueOf(sType);
                        }
                        // For types 3 and 4 the status icon is shown only when NVRUIDSelect is not
                        // "0"; types that reach the default case always show it.
                        boolean isNVRUIDSelect=settingsInfo.getNVRUIDSelect().equals("0");
                        map.put("device_type", String.valueOf(deviceType));
                        map.put("device_acc", settingsInfo.getUserAccount());
                        map.put("device_pwd", settingsInfo.getUserPassword());
                        map.put("device_port", settingsInfo.getPort());
                        map.put("isOnline", "N");
                        map.put("online1", "N");
                        map.put("online2", "N");
                        map.put("index",String.valueOf(count));
                        switch(deviceType){
                        case 1:
                        	deviceImage = R.drawable.device_dvr;
                    	break;
                        case 2:
                        	deviceImage = R.drawable.device_vdvr;
                        break;
                        case 3:
                        	deviceImage = R.drawable.device_ipcam;
                        	if(isNVRUIDSelect){
                        	}else{
                        		map.put("online1", "Y");
                            	map.put("online2", "Y");
                        	}
                        break;
                        case 4:
                        	deviceImage = R.drawable.device_nvr;
                        	if(isNVRUIDSelect){
                        	}else{
                        		map.put("online1", "Y");
                            	map.put("online2", "Y");
                        	}
                        break;
                        case 6:
                        	deviceImage = R.drawable.device_pc200;
                        break;
                        case 8:
                        	deviceImage = R.drawable.device_lex;
                        break;
                        case 9:
                        	deviceImage = R.drawable.device_nk100;
                        break;
                        case 10:
                        	deviceImage = R.drawable.device_nvr;
                        break;
                        case 11:
                        	deviceImage = R.drawable.device_nvr;
                        break;
                        case 12:
                        	deviceImage = R.drawable.device_dvr;
                        break;
                        case 13:
                        	deviceImage = R.drawable.device_dvr;
                        break;
                        default:
                        	deviceImage = R.drawable.device_new_dvr;
                        	map.put("online1", "Y");
                        	map.put("online2", "Y");
                        }
                        map.put("device_image", Integer.toString(deviceImage));
                        // Only types 3, 4 and 5 are probed, so only they copy isOnline from an old
                        // row with the same type and name.
                        for(HashMap<String, String> mp:cList){
	                        if(deviceType == 5 || deviceType == 3 || deviceType == 4){
	                        	if(String.valueOf(deviceType).equals(mp.get("device_type"))){
		                        	if(deviceName.equals(mp.get("device_name"))){
	                                	map.put("isOnline",mp.get("isOnline"));
                                   	    break;
	                        		}
	                        	}
	                        }
                        }
                        aList.add(map);
						count++;
                	}                	
            	}
            }
            boolean isContains=false;
            for(HashMap<String, String> mp:aList){
            	// Keeps the current device if some row's name contains it; otherwise the first row
            	// becomes current, and with no rows nothing changes.
            	if(SettingsInfo.getCurrDeviceName()!=null && mp.get("device_name").contains(SettingsInfo.getCurrDeviceName())){
            		isContains=true;
            		break;
            	}
            }
            if(!isContains && aList.size()>0){
            	SettingsInfo.setCurrDeviceName(aList.get(0).get("device_name"));	
            }
            // The Ipcam Demo settings are written once, guarded by the flag file; this pass only
            // writes them and does not add them to aList.
            String sDemoFlag=SettingsInfo.ReadStringFromFile("FLAG_86244455_1qaz2wsx.dat",this);
            if(sDemoFlag==null){
            	SettingsInfo settingsInfo=new SettingsInfo("Ipcam Demo");
            	settingsInfo.setType(String.valueOf(3));
   			    settingsInfo.setName("Ipcam Demo");
   			    settingsInfo.setIP(Util.serverHost("203.0.113.10"));
   			    settingsInfo.setPort("9002");
   			    settingsInfo.setCmdPort("0");//Demo IPCAM 使用預設值
   			    settingsInfo.setUserAccount("admin");
   			    settingsInfo.setUserPassword("admin");
   			    settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlipcame));
   			    settingsInfo.setGcm("N");
   			    settingsInfo.setMainStream("Y");
   			    settingsInfo.setNVRUIDSelect("1");
   			    settingsInfo.setUID("");
   			    SettingsInfo.WriteStringToFile("FLAG_86244455_1qaz2wsx.dat", "DEMO_IPCAM",this);
            }
		}catch(Exception e){
			Log.e("TAG","AK004:"+e.getMessage());
			e.getStackTrace();
		}
	}
	/**
	 * Deletes each file in the files directory that belongs to a ticked device; the break stops
	 * looking once a file has been deleted, and any error ends the loop quietly.
	 */
	private void deleteDeviceListData(List<String> deleteList){
		try{
			File dir = getApplicationContext().getFilesDir();
			File[] files = dir.listFiles();
			for(File f:files){
				if(f.isFile()){
					String fileName=f.getName();
					for(String sDeviceName:deleteList){
						// The trailing underscore keeps "Dev_Cam_" from the files of "Cam2", and the
						// files of a stored device named "Cam_..." are left to it.
						if(fileName.startsWith("Dev_"+sDeviceName+"_") && !SettingsInfo.ownedByLongerName(dir, sDeviceName, fileName.substring(("Dev_"+sDeviceName+"_").length()))){
							f.delete();
							break;
						}
					}
				}
			}
		}catch(Exception e){  
			e.getStackTrace();
		}
	}
	/**
	 * Removes the saved data kept by SaveSetData for each ticked name, next to the Dev_ files that
	 * deleteDeviceListData removes.
	 */
	private void deleteSettingsInfoData(List<String> deleteList){
		for(String sDeviceName:deleteList){
			saveSetData.removeFile(sDeviceName);
		}
	}
	/**
	 * Makes the row's device current, loads the saved data for the live view's current slot, and
	 * reloads settingsInfo; showChannel and showVehicleChannel read settingsInfo right after this
	 * call.
	 */
	private void setDeviceName(int position){
		String deviceName=aList.get(position).get("device_name");
		SettingsInfo.setCurrDeviceName(deviceName);
		saveSetData.getFile(VacronViewerLive.currImageViewIdx);
		settingsInfo = new SettingsInfo(deviceName);
		return;
	}
	public List<HashMap<String, String>> getaList() {
		return aList;
	}
	boolean pushMsgIsRunning=false;
	ArrayList<HashMap<String,String>> alarmDatas= new ArrayList<HashMap<String,String>>();
	Handler mhandler01 = new Handler();
	int currDisplayPos=-1;
	private DRP2PDevice mDev;
	/**
	 * Runs on getDeviceListTask's worker thread. It takes the channel count from the stored value
	 * or a default for the type (saving that default), builds item for the type, and creates the
	 * dialog. In the usual layout, row 0 is one-all, row 1 is all and row i is channel i-1; with 4
	 * channels that gives 6 rows, and the handler stores which-2, so one-all is -2, all is -1 and
	 * channel 1 is 0.
	 */
	private void showChannel(int position){
		iDeviceListPos=position;
		int channelCount;
		setDeviceName(position);
		item = new ArrayList<CharSequence>();
		// 設定道數
		if(settingsInfo.getSelectChannel()!=null && settingsInfo.getSelectChannel().length()>0){
			channelCount=Integer.valueOf(settingsInfo.getSelectChannel());
		}else{
			switch(Integer.valueOf(settingsInfo.getType())){
				case 1://DVR
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chldvr));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chldvr));
					break;
				case 2://VDVR
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlvehicle));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chlvehicle));
					break;
				case 3://IPCAM
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlipcame));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chlipcame));
					break;
				case 4://NVR
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlnvr));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chlnvr));
					break;
				case 6://PC200
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlpc200));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chlpc200));
					break;
					 
				case 8://LEX Card
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chllexcard));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chllexcard));
					break;
				case 9://NK100
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlnk100));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chlnk100));
					break;
				case 11: settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlwinnvr));
				channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chlwinnvr));
				break;
				case 12: 
					settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chl1648));
					channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chl1648));
					break;	
				default:
					settingsInfo.setSelectChannel("1");
					channelCount=1;
					break;
			}
		}
		int iType=(Integer.valueOf(settingsInfo.getType()));
		String sListAllChannelToUse=sListTitle;
		switch(iType){
			case 1:
				try{
					if(settingsInfo.getIsClickDeviceType()==null){
						if(settingsInfo.getIsDR_DVR().equals("Y") || settingsInfo.getIsRtsp().equals("Y") || settingsInfo.getIsRtsp().equals("N") ){
							settingsInfo.setIsClickDeviceType("Y");
						}else{
							settingsInfo.setIsClickDeviceType("N");
						}
					}
					isClickDevice = true;
					if(settingsInfo.getIsClickDeviceType().equals("N")){
						isClickDevice = false;
					}
					// P2P path for type 1, taken when the device is marked DR_DVR and has no
					// channel count, or when the click flag is N. devConn starts the broadcast
					// chain handled by receiver, and the loop waits up to 5 s for RET_DEVICEINFO
					// before using mDev.channel and disconnecting.
					if((settingsInfo.getIsDR_DVR()!=null && settingsInfo.getIsDR_DVR().equals("Y") && channelCount<=0) || !isClickDevice){
						mDev=new DRP2PDevice();
						if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("")){
							mDev.did =settingsInfo.getUID();
						}else {
							mDev.did="p6s---"+settingsInfo.getIP()+":"+settingsInfo.getPort();
						}
						mDev.channel = channelCount;
						mDev.username =settingsInfo.getUserAccount();
						mDev.password =settingsInfo.getUserPassword();
						mDev.status = 0;
						getDR_DVR_CH();
						for(int i=1;!mDev.getIsGetChannelOK() && i<=5;i++){
							Thread.sleep(1000);
						}
						channelCount=mDev.channel;
						settingsInfo.setSelectChannel(String.valueOf(channelCount));
						Log.d("TAG", "allChannel = "+channelCount);
						if(mDev.did.length() > 0) {
							disDevice(mDev.did);
						}
						// When the device did not answer as DR_DVR, a raw DVR handshake is tried
						// first and then the AVTECH capability URL; if neither answers, the count
						// is set to 0 and the dialog gets no rows.
						if(!settingsInfo.getIsDR_DVR().equals("Y")){
							if(isDVR48()){
								Log.i("TAG", " DVR ~~~~");
								settingsInfo.setIsRtsp("N");
								settingsInfo.setIsClickDeviceType("Y");	
							}else if(ServerUtilities.AVTECHHttpAction("http://"+settingsInfo.getIP()+":"+settingsInfo.getPort()+"/cgi-bin/nobody/Capability.cgi",settingsInfo.getUserAccount(),settingsInfo.getUserPassword(),"action=get")){
								Log.i("TAG", " AVTECH ~~~~");
								settingsInfo.setIsRtsp("Y");
								settingsInfo.setIsClickDeviceType("Y");
							}else{
								channelCount=0;
								Log.i("TAG", "N ~~~~");
							}
						}
					}
				}catch(Exception e){
				}
				item.clear();
				if(channelCount>0){
					for (int i = 0 ; i <= channelCount+1 ; i++){
						 if( i == 0 ){
							 
							 item.add(sListOneAllChannel);
				
						 }else if( i == 1 ){
							 
							 item.add(sListAllChannel);
						 }else{
							
				             item.add(sListChannel+(i-1));

						 }
					}
				}
				break;
			case 2:
				// The click flag is reset to 0 here, so this switch takes the vehicle-id branch
				// within this method.
				settingsInfo.setIsClickVehicleID("0");
				settingsInfo.setVehicleID("");
				switch(Integer.valueOf(settingsInfo.getIsClickVehicleID())){
					// 點選進行ID部分
					case 0:
						getDeviceListList();
						sListAllChannelToUse=sListTitleVehicle;
						break;
					// 點選特定ID之後顯示所有道數與單道
					case 1:
						String sDeviceID = settingsInfo.getVehicleID();
						settingsInfo.setVehicleID(sDeviceID);
						item.clear();
						for (int i = 0 ; i <= channelCount+1 ; i++){
							 if( i == 0 ){							 
								 item.add(sListOneAllChannel);						 
							 }else if( i == 1 ){								 
								 item.add(sListAllChannel);
							 }else{
					             item.add(sListChannel+(i-1));
							 }
						}
						break;
					default:
						Log.i("Error","取得車輛列表有誤");
						break;
				}
				break;
			case 3:
				item.clear();
				// Type 3 skips the all-channels row, giving one-all, then channel 1 to N; the
				// default handler matches this with which-2 for row 0 and which-1 for the others.
				for (int i = 0 ; i <= channelCount+1 ; i++){
					 if( i == 0 ){
						
						 item.add(sListOneAllChannel);
			
					 }else if( i == 1 ){
					 }else{
						
			             item.add(sListChannel+(i-1));

					 }
				}
				break;
			case 8:
				getLexCardChlList();
				break;
			case 11:
				getWinNVRDeviceListList();
				break;
			default:
				item.clear();
				for (int i = 0 ; i <= channelCount+1 ; i++){
					 if( i == 0 ){
						
						 item.add(sListOneAllChannel);
			
					 }else if( i == 1 ){
						
						 item.add(sListAllChannel);
					 }else{
						
			             item.add(sListChannel+(i-1));

					 }
				}
				break;
		}
		pDGetDeviceList.dismiss();
		String[] item2=new String[item.size()];
		
		item2=item.toArray(item2);
		// Keeps the labels shown so the handlers can read the label of the picked row.
		sGetVehicleIDArray = item2;
		builder=new AlertDialog.Builder(this);
        builder.setTitle(sListAllChannelToUse);
    	builder.setSingleChoiceItems(item2,-1,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
            	// Runs on the UI thread when a row is picked; it reads settingsInfo as showChannel
            	// left it.
            	int iDeviceType=Integer.valueOf(settingsInfo.getType());
				switch(iDeviceType){
					case 2:
						switch(Integer.valueOf(settingsInfo.getIsClickVehicleID())){
							// 點選進行ID部分
							case 0:
								try{
									if(which == 0){
										dialog.dismiss();
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										String useBaiduMap=settingsInfo.getUseBaiduMap();
										if (useBaiduMap!=null && useBaiduMap.equalsIgnoreCase("Y")) {
											intent.setClass(DeviceList.this, baiduMapRouteAll.class);
										} else {
											intent.setClass(DeviceList.this, MapRouteAll.class);
										}
										bundle.putSerializable("settingsInfo", settingsInfo);
										bundle.putString("isAll", "Y");
										intent.putExtras(bundle);
										startActivity(intent);
									}else{
										// Row 0 is the all-vehicles map, so the vehicle list is
										// indexed at which-1 and looked up by the label shown.
										String sListVehicleID = sGetVehicleIDArray[which].toString();
										settingsInfo.setDeviceID(sListVehicleID);
										String sVehicleID = getDeviceList.get(which-1).get(sListVehicleID);
										settingsInfo.setVehicleID(sVehicleID);									
										dialog.dismiss();
										showVehicleChannel(iDeviceListPos, iDeviceType);
									}
								}catch(Exception e){
									e.printStackTrace();
									dialog.dismiss();
								}
								break;
							// 點選車輛編號之後選所有道數、單道
							case 1:
								try{
									VacronViewerLive.bLongClick = true;
									settingsInfo.setShowChannel(String.valueOf(which-2));
									Log.i("選擇的頻道", ""+settingsInfo.getShowChannel());
									dialog.dismiss();
					                gotoLive();
								}catch(Exception e){
									e.printStackTrace();
									dialog.dismiss();
								}
								break;
						}
						break;
					case 8:
						try{
							VacronViewerLive.bLongClick = true;
							settingsInfo.setShowChannel(String.valueOf(which-2));
							Log.i("選擇的頻道", ""+settingsInfo.getShowChannel());
							dialog.dismiss();
			                gotoLive();
						}catch(Exception e){
							e.printStackTrace();
							dialog.dismiss();
						}
						break;
					case 11:
						// Rows 0 and 1 are one-all and all, so device entries start at which-2.
						// For the two header rows the channel count is the number of devices,
						// capped at 128.
						int index=which;
						index-=2;
						try{
							if(which==0||which==1){
								dialog.dismiss();
								WinNVR_Data.initData();
								WinNVR_Data.setVehicleIDArray(sGetVehicleIDArray);
								WinNVR_Data.setID_List(getWinNVRDeviceList);
								settingsInfo.setShowChannel(String.valueOf(index));
								WinNVR_Data.addALLDevice_winnvr(true);
								int chl=getWinNVRDeviceList.size();
								if(chl>128){
									settingsInfo.setSelectChannel(String.valueOf(128));
								}else{
									settingsInfo.setSelectChannel(String.valueOf(getWinNVRDeviceList.size()));
								}
								VacronViewerLive.bLongClick = true;
								gotoLive();
							}else{
								String sListVehicleID = sGetVehicleIDArray[which].toString();
								// Positions 1 to 3 of the device's array are copied into the
								// vehicle id, the channel count and the channel to show.
								String[] deviceItem=getWinNVRDeviceList.get(index).get(sListVehicleID);
								settingsInfo.setDeviceID(sListVehicleID);
								settingsInfo.setVehicleID(deviceItem[1]);
								settingsInfo.setSelectDeviceChCountWinNVR(deviceItem[2]);
								settingsInfo.setShowChannelWinNVR(deviceItem[3]);
								dialog.dismiss();
								WinNVR_Data.addALLDevice_winnvr(false);
								settingsInfo.setSelectChannel(DeviceList.this.getResources().getString(R.string.default_chlwinnvr));
								showVehicleChannel(iDeviceListPos, iDeviceType);
							}
						}catch(Exception e){
							e.printStackTrace();
							dialog.dismiss();
						}
						break;
					default:
						try{
							VacronViewerLive.bLongClick = true;
							if(iDeviceType==3){
								if(which==0){
									settingsInfo.setShowChannel(String.valueOf(which-2));
								}else{
									settingsInfo.setShowChannel(String.valueOf(which-1));
								}
							}else{
								settingsInfo.setShowChannel(String.valueOf(which-2));
							}
							Log.i("選擇的頻道", ""+settingsInfo.getShowChannel());
							dialog.dismiss();
			                gotoLive();
						}catch(Exception e){
							e.printStackTrace();
							dialog.dismiss();
						}
						 break;
				 }
            }
        });
	}
	/**
	 * Second-level dialog after a vehicle or WinNVR device has been picked. For type 2 a
	 * single-map row comes first, so with 4 channels the rows are map, one-all, all and channels 1
	 * to 4, and which-3 turns one-all into -2, all into -1 and channel 1 into 0. Type 11 leaves
	 * out the all row, and its handler shifts by one less.
	 */
	private void showVehicleChannel(int position,final int deviceType){
		// 設定道數
		setDeviceName(position);
		int channelCount = 0;
		if(settingsInfo.getSelectChannel()!=null && settingsInfo.getSelectChannel().length()>0){
			channelCount=Integer.valueOf(settingsInfo.getSelectChannel());
		}else{
			settingsInfo.setSelectChannel(this.getResources().getString(R.string.default_chlvehicle));
			channelCount=Integer.parseInt(this.getResources().getString(R.string.default_chlvehicle));
		}
		item.clear();
		if(deviceType == 2){
			for (int i = 0 ; i <= channelCount+2 ; i++){
				 if( i == 0 ){
					 item.add(sListOneMap);
				 }else if(i==1){
					 item.add(sListOneAllChannel);
				 }else if(i==2){
					 if(Integer.valueOf(settingsInfo.getType())==11){
					 }else{
					 	item.add(sListAllChannel);
					 }
				 }else{
					 item.add(sListChannel+(i-2));
				 }
			}
		}else{
			for (int i = 0 ; i <= channelCount+1 ; i++){
				if( i == 0 ){
					item.add(sListOneAllChannel);
				}else if( i == 1 ){
					 if(Integer.valueOf(settingsInfo.getType())==11){
					 }else{
						 item.add(sListAllChannel);
					 }
				}else{
					item.add(sListChannel+(i-1));
				 }
			}
		}
		 
		String[] item2=new String[item.size()];
		
		item2=item.toArray(item2);
		builder=new AlertDialog.Builder(this);
        builder.setTitle(sListTitle);
    	builder.setSingleChoiceItems(item2,-1,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
				try{
					if(deviceType==2){
						if(which == 0){
							String sVehicleID = settingsInfo.getVehicleID();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							String useBaiduMap=settingsInfo.getUseBaiduMap();
							if (useBaiduMap!=null && useBaiduMap.equalsIgnoreCase("Y")) {
								intent.setClass(DeviceList.this, baiduMapRouteAll.class);
							} else {
								intent.setClass(DeviceList.this, MapRouteAll.class);
							}
							bundle.putSerializable("settingsInfo", settingsInfo);
							bundle.putString("isAll", "N");
							bundle.putString("DeviceID", sVehicleID);
							intent.putExtras(bundle);
							dialog.dismiss();
							startActivity(intent);
						}else{
							VacronViewerLive.bLongClick = true;
							if(Integer.valueOf(settingsInfo.getType())==11){
								if(which==1){
									settingsInfo.setShowChannel(String.valueOf(which-3));
								}else{
									settingsInfo.setShowChannel(String.valueOf(which-2));
								}
							}else{
								settingsInfo.setShowChannel(String.valueOf(which-3));
							}
							dialog.dismiss();
							gotoLive();
						}
					}else{
						VacronViewerLive.bLongClick = true;
						if(Integer.valueOf(settingsInfo.getType())==11){
							if(which==0){
								settingsInfo.setShowChannel(String.valueOf(which-2));
							}else{
								settingsInfo.setShowChannel(String.valueOf(which-1));
							}
						}else{
							settingsInfo.setShowChannel(String.valueOf(which-2));
						}
						dialog.dismiss();
						gotoLive();
					}
				}catch(Exception e){
					e.printStackTrace();
				}				
            }
        });
    	AlertDialog alert = builder.create();
        alert.show();
	}
	/**
	 * Cancels the LEX channel task and its timer; unlike stopGteDeviceList it leaves the
	 * references in place.
	 */
	private void stopGetLexCardChl(){
		if(getLEXCardChlThread!=null){
			getLEXCardChlThread.cancel();
		}
		if(m_getLEXCardChlListtimer!=null){
			m_getLEXCardChlListtimer.cancel();
		}
	}
	/**
	 * Tells the polling thread to stop, gives it 50 ms, then cancels the task and the timer and
	 * clears both references so a later call does nothing.
	 */
	private void stopGteDeviceList(){
 		if(getDeviceListThread!= null){
 			getDeviceListThread.SetRunning(false);
 			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
 			getDeviceListThread.cancel();
 			getDeviceListThread=null;
 		}
 		if(m_etDeviceListimer != null){
 			m_etDeviceListimer.cancel();
 			m_etDeviceListimer=null;
 		}
	}
	@SuppressWarnings("unused")
	private void getCloudListList(){
    	try{
 			getDeviceListThread = new GetVideoThread(DeviceList.this,settingsInfo);
 			m_etDeviceListimer = new Timer();
 			m_etDeviceListimer.schedule(getDeviceListThread, 100);
 			getCloudList = new ArrayList<String>();
 			while(!getDeviceListThread.isGetDeviceListEnd()){
 					getCloudList=getDeviceListThread.getCloudList();
 					if(pDGetDeviceList.isShowing()==false){
 						getDeviceListThread.SetRunning(false);
 						break;
 					}
 			}		
 			if(getCloudList!=null ){
 				item.clear();
 				for (int i = 0; i <getCloudList.size(); i++) {
 					 item.add(getCloudList.get(i));
 				}

 			} 			
 			stopGteDeviceList();
    	}catch (Exception e) {
 			e.printStackTrace();
 			stopGteDeviceList();
 			pDGetDeviceList.dismiss();
 		}
	}
	/**
	 * Busy-waits for the LEX channel thread to finish, stores the count it returns, and builds
	 * rows in the usual one-all, all, channel layout; a count of 0 or less leaves item as it was.
	 */
	private void getLexCardChlList() {
		try {
			getLEXCardChlThread = new GetChannelAmountThreadMotion(this, settingsInfo);
			m_getLEXCardChlListtimer = new Timer();
			m_getLEXCardChlListtimer.schedule(getLEXCardChlThread, 100);
			while (!getLEXCardChlThread.isGetLexCardChannelEnd());
			settingsInfo.setSelectChannel(getLEXCardChlThread.getLexCardChl());

			int channelCount=Integer.parseInt(settingsInfo.getSelectChannel());
			if (channelCount > 0) {
				item.clear();
				for (int i = 0; i <= channelCount + 1; i++) {
					if (i == 0) {
						item.add(sListOneAllChannel);
					} else if (i == 1) {
						item.add(sListAllChannel);
					} else {
						item.add(sListChannel + (i - 1));
					}
				}
			}
			stopGetLexCardChl();
		} catch (Exception e) {
			e.printStackTrace();
			stopGetLexCardChl();
			pDGetDeviceList.dismiss();
		}
	}
	/**
	 * Same polling as getDeviceListList, but for WinNVR. The two header rows are added only when
	 * the list is not empty, followed by one row per device key.
	 */
	private void getWinNVRDeviceListList(){
		try{
			getDeviceListThread = new GetVideoThread(DeviceList.this, settingsInfo);
			m_etDeviceListimer = new Timer();
			m_etDeviceListimer.schedule(getDeviceListThread, 100);
			getWinNVRDeviceList = new ArrayList<Map<String, String[]>> ();
			while (!getDeviceListThread.isGetDeviceListEnd()) {
				getWinNVRDeviceList = getDeviceListThread.getWinNVRDeviceList();
			}
			if(getWinNVRDeviceList!=null ){
 				item.clear();
 				if(getWinNVRDeviceList.size()>0){
 					item.add(this.getResources().getString(R.string.list_oneallchannel));
 					item.add(this.getResources().getString(R.string.list_allchannel));
 				}			   
 				for(int i=0;i < getWinNVRDeviceList.size(); i++){	 
 					for(String key : getWinNVRDeviceList.get(i).keySet()) {
 						String sListVehicleID=key.toString();
 						item.add(sListVehicleID);
 					}
 				}
 			}
			stopGteDeviceList();
		}catch (Exception e) {
			e.printStackTrace();
			stopGteDeviceList();
			pDGetDeviceList.dismiss();
		}
	}
	/**
	 * Polls GetVideoThread until it reports the end, then lists the map-all row followed by every
	 * key of every vehicle map.
	 */
	private void getDeviceListList(){
		try{
			getDeviceListThread = new GetVideoThread(DeviceList.this, settingsInfo);
			m_etDeviceListimer = new Timer();
			m_etDeviceListimer.schedule(getDeviceListThread, 100);
			getDeviceList = new ArrayList<Map<String, String>> ();
			while (!getDeviceListThread.isGetDeviceListEnd()) {
				getDeviceList = getDeviceListThread.getDeviceList();
			}
			if(getDeviceList!=null ){
 				item.clear();
 				for (int i = 0; i <getDeviceList.size(); i++) {
 					if(i==0){
 					    item.add(DeviceList.this.getResources().getString(R.string.map_all));
 					}
 					for(String key : getDeviceList.get(i).keySet()) {
 						String sListVehicleID=key.toString();
 						item.add(sListVehicleID);
 					}
 				}
 			}
			stopGteDeviceList();
		}catch (Exception e) {
			e.printStackTrace();
			stopGteDeviceList();
			pDGetDeviceList.dismiss();
		}
	}
	/**
	 * Only starts the status check; the channel count comes back later through the broadcasts
	 * handled by receiver.
	 */
	private void getDR_DVR_CH(){
		devConn(mDev.did);
	}
	private void devConn(String did) {
		DevicesManage.getInstance().checkStatus(did);
	}
	private void devVerify(String did,String user,String pwd) {
		DevicesManage.getInstance().verification(did,user, pwd);
	}
	private void devInfo(String did) {
		DevicesManage.getInstance().getDeviceInfo(did);
	}
	/**
	 * Listens for the three DevicesManage result actions. From API 33 the receiver is registered
	 * with RECEIVER_NOT_EXPORTED, so other apps cannot send it these actions.
	 */
	private void regFileter() {
		IntentFilter filter = new IntentFilter();
		
		filter.addAction("com.echosoft.gcd10000.GET_DEVICES_STATE");
		filter.addAction("com.echosoft.gcd10000.RET_AUTH");
	    filter.addAction("com.echosoft.gcd10000.RET_DEVICEINFO");
 		if (Build.VERSION.SDK_INT >= 33) {
   			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
 		} else {
  			registerReceiver(receiver, filter);
 		}
	}
	private void disDevice(String did) {
		DevicesManage.getInstance().disconnectDevice(did);
	}
	// 送出初始請求，收到回應即判定為DVR
	private boolean isDVR48(){
		// Opens a TCP connection with a 1 s timeout, sends GetVideoThread's init request, waits 1
		// s and treats any returned byte as a DVR reply, which also sets IsRtsp to N. No reply
		// gives false, and a failed connect or write closes the socket and returns false.
		boolean isDVR=true;
		byte[] buffer=new byte[1];
		Socket socket=new Socket();
		try{
			socket.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 1000);
			InputStream inputStream=socket.getInputStream();
			socket.getOutputStream().write(GetVideoThread.InitRequest(0, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));
			try{
				Thread.sleep(1000);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			if(inputStream.available()>0 && inputStream.read(buffer,0,1)==1){
				settingsInfo.setIsRtsp("N");
			}else{
				isDVR=false;
			}
		}catch(IOException e){
			e.printStackTrace();
			try{
				if(!socket.isClosed()){
					socket.close();
				}
			}catch(Exception e1){
				e1.printStackTrace();
			}
			return false;
		}
		try{
			if(!socket.isOutputShutdown() && !socket.isInputShutdown()){
				socket.shutdownInput();
			}
			if(!socket.isClosed()){
				socket.close();
			}
		}catch(IOException e){
			e.printStackTrace();
			try{
				if(!socket.isClosed()){
					socket.close();
				}
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return isDVR;
	}
	/**
	 * Handles the P2P chain that devConn starts: device online leads to verification, a good login
	 * leads to a device info request, and the info reply sets mDev.channel and the flag that
	 * showChannel is waiting for. Broadcasts for a different DID are ignored when both ids are
	 * non-empty.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String Action = intent.getAction();
			String str = intent.getStringExtra("result");
			String xDID = intent.getStringExtra("DID");
			try{
				if (mDev != null) {
					if (mDev.did.length() > 0 && xDID != null
							&& xDID.length() > 0 && !xDID.equals(mDev.did))
						return;			
				}
				switch (Action) {
				case "com.echosoft.gcd10000.GET_DEVICES_STATE":
					// A missing status extra counts as 2, which is treated as offline and only
					// logged.
					int iVal = intent.getIntExtra("status", 2);

					if (1 == iVal) {
						devVerify(mDev.did, mDev.username, mDev.password);
						Log.d("TAG","设备在线");
					} else {
						Log.d("TAG","设备不在线，重新连接，或检查设备数据或者网络");
					}
				break;
				case "com.echosoft.gcd10000.RET_AUTH":
					if ("ok".equals(str)) {
						// A good login records in settingsInfo that this device answers over P2P,
						// so later taps can take the DR_DVR path.
						if (!settingsInfo.getIsClickDeviceType().equals("Y")) {
							settingsInfo.setIsClickDeviceType("Y");
						}
						if(!settingsInfo.getIsDR_DVR().equals("Y")){
							settingsInfo.setIsDR_DVR("Y");
						}
						Log.d("TAG","验证成功才进行抓去设备信息");
						devInfo(mDev.did);
						mDev.status = 1;
					} else {
						Log.d("TAG","密码错误");
						// After a failed login the channel flag is never set, so showChannel waits
						// its full 5 s.
						mDev.status = 5;
					}
				break;
				case "com.echosoft.gcd10000.RET_DEVICEINFO":
					String sVal2 = intent.getStringExtra("channel");
					intent.getStringExtra("dev_type");
					// A channel value that is not a number throws here and is caught below,
					// leaving the previous channel count.
					int i = Integer.parseInt(sVal2);
					mDev.channel = i;
					Log.e("TAG",""+i);
					mDev.status = 1;
					mDev.setGetChannelOK();
				break;
				}					
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};	
	/**
	 * Closes this activity directly instead of using the default back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
