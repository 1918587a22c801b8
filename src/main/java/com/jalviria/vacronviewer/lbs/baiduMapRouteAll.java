/*
 * Shows vehicle GPS positions on a Baidu map: either the one device named by the launching intent
 * or every device that reports a position. A GetVideoThread task fetches data on its own timer. A
 * second timer posts a refresh to the UI thread every 3.5 s; it reads the task's GPS map and
 * device list, converts each coordinate pair, picks a heading icon and redraws the markers. A
 * watchdog thread, started with the timers, stops both and shows a toast if no position has been
 * drawn within 6 s. showToastHandler carries the progress-dialog and toast requests from the timer
 * and watchdog threads onto the UI thread.
 */
package com.jalviria.vacronviewer.lbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jalviria.vacronviewer.GetVideoThread;
import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.SettingsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class baiduMapRouteAll extends Activity {
	
    double  pX;
    double  pY;
    
    double 	mX;
    double 	mY;
    /**
     * Heading in degrees, parsed from the third element of a device's GPS array; it selects one of
     * the sixteen direction icons a1 to a16.
     */
    double 	vAngle;
    
    LatLng 	start;
	MarkerOptions sMarker;
	LatLng 	mPos;
	ArrayList<LatLng> points;
	/**
	 * Marker options for each device key in all-devices mode. The map lives across refreshes, so
	 * each refresh redraws every device seen so far, not just those in the latest data.
	 */
	Map<String, OverlayOptions>  vGpsMAp = null;
	/**
	 * Stays true until the all-devices redraw has centred the camera once; ismoveCameraKey names
	 * the device to centre on.
	 */
	boolean ismoveCamera = true;
	String  ismoveCameraKey = "";
	/**
	 * Starts at 0 and becomes 1 once a refresh has drawn a position; the watchdog thread reads it
	 * after 6 s to decide whether to give up.
	 */
	int     isVehicle;
	String  vName;
	/**
	 * Device list from the fetch task; each map may hold a display name under a device key.
	 */
	List<Map<String, String>> IDList = null;
    boolean isAllShow = false;
    String  deviceKey = "";
    
	int     posX;
	int     posY;
	
	/**
	 * Fetch task and the timer that runs it; getGPS creates them only when both are null, and
	 * stopGetGPS clears them.
	 */
	private GetVideoThread m_GetGPSThread = null;
	private Timer m_GetGPSTimer = null;
	/**
	 * Periodic UI refresh task and its timer, also created in getGPS and cleared in stopGetGPS.
	 */
	private TimerTask mGetGPSReconnectTask = null;
	private Timer mGetGPSReconnectTimer = null;
	
	//baidu Map
	MapView  mMapView = null;
    BaiduMap gMap = null;
    Marker  mMarkerA = null;
    BitmapDescriptor bdA = null;
    BitmapDescriptor bdB = null;
	
    SettingsInfo settingsInfoGPS;
    ProgressDialog pDiagleGetGPS;
    
    /**
     * Built during field initialisation on the UI thread, so messages sent from the watchdog
     * thread are handled on the UI thread. The request code travels in msg.obj as an Integer: 1 is
     * a timeout, 2 a file error and 3 missing coordinates. The shown senders always put 1 in what.
     */
    private Handler showToastHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
		    super.handleMessage(msg);             
		    // Code 1 comes from the watchdog after it has already stopped both timers, so only the
		    // dialog and toast remain to handle.
		    if( (Integer)msg.obj == 1 ) 
		    {
		    	if(pDiagleGetGPS != null)
		    			pDiagleGetGPS.dismiss();
		    	
		    	Toast toast = Toast.makeText(baiduMapRouteAll.this, R.string.gps_try, Toast.LENGTH_SHORT); 
		    	toast.show();	    	
		    }
		    else if((Integer)msg.obj == 2) 
		    {
		    	if(pDiagleGetGPS != null)
		    			pDiagleGetGPS.dismiss();
		    	
		    	Toast toast = Toast.makeText(baiduMapRouteAll.this, R.string.gps_file, Toast.LENGTH_SHORT); 
		    	toast.show();	    	
		    }
		    else if((Integer)msg.obj == 3) 
		    {
		    	// A dialog is created only while none is showing. Dismissing it elsewhere does
		    	// not clear the field.
		    	if(pDiagleGetGPS == null || !pDiagleGetGPS.isShowing())
		    	{
		    		pDiagleGetGPS = ProgressDialog.show(baiduMapRouteAll.this, "","Loading...", true);
    				Log.d("TAG","pDiagleGetGPS B102");
		    	}
		    	
		    	Log.d("Tag", "GPS Error 0");
		    }
		}
	};
	
	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before setContentView inflates the layout containing
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.lbs_baidu_map);
		
		Intent intent = this.getIntent();
		Bundle bundle1 = intent.getExtras();
		
		settingsInfoGPS =(SettingsInfo)getIntent().getSerializableExtra("settingsInfo");
		
		// The intent must carry "isAll"; only the exact value "Y" selects all-devices mode, and
		// any other value reads "DeviceID" as the single device key.
		String mAll = bundle1.getString("isAll");
		if(mAll.equals("Y"))
		{
			isAllShow = true;
		}
		else
		{
			isAllShow = false;
			deviceKey = bundle1.getString("DeviceID");
			vName = deviceKey;
		}
		
		// The dialog is dismissed once a refresh draws a position, when the watchdog gives up, or
		// in onDestroy.
		pDiagleGetGPS = ProgressDialog.show(this, "", "Loading....", true);
		
		points = new ArrayList<LatLng>();
		if(points.size() > 0)
			points.clear();
	
		bdB = BitmapDescriptorFactory.fromResource(R.drawable.position);
	
		vGpsMAp = new HashMap<String, OverlayOptions>();
		if(vGpsMAp.size() > 0)
			vGpsMAp.clear();
		
		// gMap is still null here. That is not a problem, because the first refresh fires no
		// earlier than 1000 ms later and is posted to the UI thread, so it runs after onCreate has
		// returned and gMap is assigned.
		getGPS();
		
		mMapView = (MapView) findViewById(R.id.mapView);
        gMap = mMapView.getMap();
        gMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        
        if(gMap != null)
        {
        	// A single device gets street-level zoom 16 and all devices get zoom 5. Later centring
        	// uses newLatLng, which keeps this zoom.
        	float zoomLevel = (float)16;
        	if(isAllShow == true)
        		zoomLevel = (float)5;
        	
        	MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(zoomLevel);
			gMap.animateMapStatus(statusUpdate);
        }
        
        gMap.setMyLocationEnabled( true );
	}
	
	@Override
	protected void onDestroy() 
	{
		if(pDiagleGetGPS != null)
			pDiagleGetGPS.dismiss();
		
		stopGetGPS();
		Log.i("TAG", "關閉 GPS Thread");
		
		gMap.setMyLocationEnabled( false );
		mMapView.onDestroy();
        mMapView = null;
        
		super.onDestroy();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// MapView has to receive the activity's resume and pause calls so it can start and stop
		// its own rendering.
		mMapView.onResume();
	}

    @Override
    protected void onPause()
    {
        mMapView.onPause();
        super.onPause();
    }

	void getGPS()
	{
		// Both fields must be null, so a second call does not start a second fetch task.
		if(m_GetGPSThread == null && m_GetGPSTimer == null)
		{
			m_GetGPSThread = new GetVideoThread(baiduMapRouteAll.this, 0,0, settingsInfoGPS, true);
			
			m_GetGPSTimer = new Timer("GetGPSTimer");
			// No period is given, so the fetch task is scheduled to run once, 100 ms from now.
			m_GetGPSTimer.schedule(m_GetGPSThread, 100);
		}

		
		if(mGetGPSReconnectTimer == null)
		{
			mGetGPSReconnectTask = new TimerTask() 
			{
				public void run() 
				{
					try
					{
						runOnUiThread(new Runnable() 
				           	{
					           	public void run() 
					          	{	
					        		Map<String, String[]>  gpsMap = null;
					        		
					        		GetVideoThread gpsThread = m_GetGPSThread;
					        		if(gpsThread == null)
					        			return;
					        		// Each value is a String array of x, y and heading, keyed by
					        		// device; index 2 is read without a length check.
					        		gpsMap = gpsThread.getGpsMap();
					        		IDList = gpsThread.getDeviceList();
					        		
					        		// An empty GPS map leaves the markers, the dialog and
					        		// isVehicle unchanged.
					        		if(gpsMap.size() > 0)
		        		   			{	
		        		   				if(isAllShow == false)
		        		   				{
		        		   					try
		        		   					{        		   						
	        		   						   // If deviceKey is missing from the GPS map, the
	        		   						   // NullPointerException lands in the empty catch
	        		   						   // below. Nothing is drawn, and the watchdog may
	        		   						   // later time out.
	        		   						   if(!gpsMap.get(deviceKey)[0].equals("") && !gpsMap.get(deviceKey)[1].equals(""))
	        		   						   {
	        		   						      	// A value that cannot be parsed throws
	        		   						      	// NumberFormatException into the same silent catch;
	        		   						      	// mX may already hold the new value when mY fails.
	        		   						      	mX = Double.parseDouble(gpsMap.get(deviceKey)[0]);
	        		   			    		   		mY = Double.parseDouble(gpsMap.get(deviceKey)[1]);
	        		   			    		   		vAngle = Double.parseDouble(gpsMap.get(deviceKey)[2]);
	        		   
	        		   									if(IDList.size() > 0)
	        		   									{
	        		   										
	        											    // The name is looked up in the maps of IDList in
	        											    // order. If none holds the key, vName keeps its
	        											    // previous value.
	        											    for(Map<String, String> idMap : IDList)
	        											    	if(idMap.get(deviceKey) != null) { vName = idMap.get(deviceKey); break; }
	        		   									}
	        		   						      	
	        		   									// Setting isVehicle to 1 is what stops the watchdog
	        		   									// from shutting the view down.
	        		   									isVehicle = 1;
	        		         		   		    		if(isVehicle == 1)
	        		         		   		    		{
	        		         		   		    			if(pDiagleGetGPS != null)
	        		         		   		    				pDiagleGetGPS.dismiss();
	        		         		   		    			
	        		         		   		    		 	// The raw pair goes through two conversions in
	        		         		   		    		 	// sequence, with mX as the first argument. The
	        		         		   		    		 	// second result is what Baidu markers and the camera
	        		         		   		    		 	// use.
	        		         		   		    		 	Point  point0 = CoordinateConversion.wgs_gcj_encrypts(mX, mY);
	        		         		   		    		 	Point  point1 = CoordinateConversion.google_bd_encrypt(point0.getLat(), point0.getLng());
	        		         		   		    		 	mPos = new LatLng(point1.getLat(),point1.getLng());
								
	        		         		   		    			// The bounds hold one point, so their centre is mPos
	        		         		   		    			// itself. In single-device mode the camera recentres
	        		         		   		    			// on every refresh.
	        		         		   		    			MapStatusUpdate  mCenter = MapStatusUpdateFactory.newLatLng(new LatLngBounds.Builder().
		        		         		   		                                                         include(mPos).
		        		         		   		                                                         build().
		        		         		   		                                                         getCenter());
								
	        		         		   		    			gMap.animateMapStatus(mCenter);
								
	        		         		   		    			// Sixteen sectors of about 22.5 degrees each, and a1
	        		         		   		    			// wraps around 0. Examples: 90 gives a5, 350 gives
	        		         		   		    			// a1, and 400 also gives a1 through the first test.
	        		         		   		    			// A negative value or NaN matches none, so bdA keeps
	        		         		   		    			// the previous icon, which is null before any match.
	        		         		   		    			if(vAngle >= 348.78 || (vAngle >= 0 && vAngle < 11.27))
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a1);
	        		         		   		    			else if(11.27 <= vAngle  && vAngle < 33.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a2);
																
	        		         		   		    			else if(33.78 <= vAngle  && vAngle < 56.28)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a3);
	        		         		   		    			else if(56.28 <= vAngle  && vAngle < 78.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a4);
	        		         		   		    			else if(78.78 <= vAngle  && vAngle < 101.28)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a5);
	        		         		   		    			else if(101.28 <= vAngle  && vAngle < 123.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a6);
	        		         		   		    			else if(123.78 <= vAngle  && vAngle < 146.28)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a7);
	        		         		   		    			else if(146.28 <= vAngle  && vAngle < 168.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a8);
	        		         		   		    			else if(168.78 <= vAngle  && vAngle < 191.28)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a9);
	        		         		   		    			else if(191.28 <= vAngle  && vAngle < 213.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a10);
	        		         		   		    			else if(213.78 <= vAngle  && vAngle < 236.28)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a11);
	        		         		   		    			else if(236.28 <= vAngle  && vAngle < 258.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a12);
	        		         		   		    			else if(258.78 <= vAngle  && vAngle < 281.28)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a13);
	        		         		   		    			else if(281.28 <= vAngle  && vAngle < 303.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a14);
	        		         		   		    			else if(303.78 <= vAngle  && vAngle < 326.28)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a15);
	        		         		   		    			else if(326.28 <= vAngle  && vAngle < 348.78)
	        		         		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a16);
	        		         		   		    				 
	        		         		   		    			// Clearing the map first leaves exactly one marker
	        		         		   		    			// for the single device.
	        		         		   		    			gMap.clear();
								
	        		         		   		    			OverlayOptions  mO = new MarkerOptions().position(mPos).
	        		         		   		    							      icon(bdA).
	        		         		   		    							      anchor((float)0.5,(float)0.5).
	        		         		   		    							      title(vName);
	        		         		   		    			gMap.addOverlay(mO);
	        		         		   		    		}
		        		   						   }
		        		   						   else
		        		   						   {
		        		   							    // what is 1 and obj is 3, so the handler shows the
		        		   							    // loading dialog unless one is already showing.
		        		   							    Message   mGPS = showToastHandler.obtainMessage(1 , 3);
	    		   	    							showToastHandler.sendMessage(mGPS);
		        		   						   }
		        		   					    }
		        		   						catch(Exception e)
		        		   						{
		        		   							
		        		   						}
		        		   				}
		        		   				else
		        		   				{
		        		   					// Each device is handled inside its own try, so one
		        		   					// bad entry does not stop the others.
		        		   					Set<String> key = gpsMap.keySet();
		        		   					for (String k : key) 
		        		   					{
		        		   						try
		        		   						{
		        		   						   if(!gpsMap.get(k)[0].equals("") && !gpsMap.get(k)[1].equals(""))
		        		   						   {
		        		   						    
		        		   						      	mX = Double.parseDouble(gpsMap.get(k)[0]);
		        		   			    		   		mY = Double.parseDouble(gpsMap.get(k)[1]);
	        		   								
		        		   			    		   		if(IDList != null)
	        		   		    					    {
	        		   		    							int i;
	        		   		    							// Resetting vName lets null after the loop mean that
	        		   		    							// no list entry named this device.
	        		   		    							vName = null;
	        		   		    							for(i=0;i<IDList.size();i++)
			    		   					        		{
			    		   					        			vName = IDList.get(i).get(k);
				    		   					        		if(vName == null)
				    		   					            		continue;
				    		   					        		else
				    		   					        		{
				    		   					        			// A name found in the first map of IDList makes this
				    		   					        			// device the camera target while centring is still
				    		   					        			// pending.
				    		   					        			if(ismoveCamera == true && i==0)
				    		   					        				ismoveCameraKey = k; 
				    		   					        			
				    		   					        			break;
				    		   					        		}
			    		   					        		}
			    		   					        		
			    		   					        		if(vName == null)
			    		   					        		{
			    		   					        			vName = k;
			    		   					        			// After the loop ends without a break, i equals
			    		   					        			// IDList.size(), so i == 0 only when IDList is
			    		   					        			// empty. In that case every device with coordinates
			    		   					        			// becomes the target in turn, and the last one in
			    		   					        			// key order wins.
			    		   					        			if(ismoveCamera == true && i==0)
			    		   					        				ismoveCameraKey = k; 
			    		   					        		}
	        		   		    					    }
	        		   		    					    else
	        		   		    					    	vName = k;
	        		   											
		        		   	    						    vAngle = Double.parseDouble(gpsMap.get(k)[2]);
		        		   	    							isVehicle = 1;
		        		   	    							if(isVehicle == 1)
		        		   	    							{
		        		   	    								if(pDiagleGetGPS != null)
		        		   	    								   pDiagleGetGPS.dismiss();
		        		   	    								
		        		   	    								Point  point0 = CoordinateConversion.wgs_gcj_encrypts(mX, mY);
		        		   	    								Point point1  = CoordinateConversion.google_bd_encrypt(point0.getLat(), point0.getLng());
		        		   	    								mPos = new LatLng(point1.getLat(),point1.getLng());
		        		   	    								
		        		   										if(vAngle >= 348.78 || (vAngle >= 0 && vAngle < 11.27))
		        		   											 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a1);
							        		   		    			else if(11.27 <= vAngle  && vAngle < 33.78)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a2);
																	
							        		   		    			else if(33.78 <= vAngle  && vAngle < 56.28)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a3);
							        		   		    			else if(56.28 <= vAngle  && vAngle < 78.78)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a4);
							        		   		    			else if(78.78 <= vAngle  && vAngle < 101.28)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a5);
							        		   		    			else if(101.28 <= vAngle  && vAngle < 123.78)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a6);
							        		   		    			else if(123.78 <= vAngle  && vAngle < 146.28)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a7);
							        		   		    			else if(146.28 <= vAngle  && vAngle < 168.78)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a8);
							        		   		    			else if(168.78 <= vAngle  && vAngle < 191.28)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a9);
							        		   		    			else if(191.28 <= vAngle  && vAngle < 213.78)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a10);
							        		   		    			else if(213.78 <= vAngle  && vAngle < 236.28)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a11);
							        		   		    			else if(236.28 <= vAngle  && vAngle < 258.78)
											        		   		     bdA = BitmapDescriptorFactory.fromResource(R.drawable.a12);
							        		   		    			else if(258.78 <= vAngle  && vAngle < 281.28)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a13);
							        		   		    			else if(281.28 <= vAngle  && vAngle < 303.78)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a14);
							        		   		    			else if(303.78 <= vAngle  && vAngle < 326.28)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a15);
							        		   		    			else if(326.28 <= vAngle  && vAngle < 348.78)
							        		   		    				 bdA = BitmapDescriptorFactory.fromResource(R.drawable.a16);
		        		   								
		        		   	    								OverlayOptions  mO = new MarkerOptions().position(mPos).
		    		         		   		    					  icon(bdA).
		    		         		   		    					  anchor((float)0.5,(float)0.5).
		    		         		   		    					  title(vName);
		        		   	    								// put replaces the device's earlier marker. Entries
		        		   	    								// are never removed, so a device that stops
		        		   	    								// reporting keeps its last marker.
		        		   	    								vGpsMAp.put(k, mO);
				        		   		    			}
		        		   	    							else
					        		   	    					{	
		        		   	    								if(pDiagleGetGPS == null)
		        		   	    								{
		        		   	    									pDiagleGetGPS = ProgressDialog.show(baiduMapRouteAll.this, "", "Loading...", true);
		        		   	    									Log.d("TAG","pDiagleGetGPS B101");
		        		   	    								}
			        		   	   	    					}
		        		   						   }
		        		   						}
		        		   						catch(Exception e)
		        		   						{
		        		   							
		        		   						}
		        		   					}
		        		   					
		        		   					// All stored markers are drawn again after clearing.
		        		   					// If nothing is stored yet, the loop does not run and
		        		   					// camera centring stays pending.
		        		   					gMap.clear();
		        		   					
		        		   					key = vGpsMAp.keySet();
		     		   					    for(String ak : key)
		     		   					    {
		     		   					    	gMap.addOverlay(vGpsMAp.get(ak));
		     		   					    	
		     		   					    	// The camera is centred once, on the marker under
		     		   					    	// ismoveCameraKey (or the current marker when that
		     		   					    	// key has none), and after that users can pan
		     		   					    	// freely.
		     		   					    	if(ismoveCamera == true)
		     		   					    	{
		     		   					    		MapStatusUpdate  mCenter = MapStatusUpdateFactory.newLatLng(new LatLngBounds.Builder().
	            		         		   		                                                         include(((MarkerOptions) vGpsMAp.get(vGpsMAp.containsKey(ismoveCameraKey) ? ismoveCameraKey : ak)).getPosition()).
	            		         		   		                                                         build().
	            		         		   		                                                         getCenter());
		        		   					    		 
		    		         		   		    		gMap.animateMapStatus(mCenter);
		    		         		   		    		ismoveCamera = false;
		     		   					    	}
		     		   					    }
		        		   					
		        		   				}
		        		   			}
		        					   
		        		   			
				                 }
						 	});
					}
					catch(Exception e)
					{
						e.printStackTrace();
						Log.d("Tag", "MAP Error 1" + e.getMessage());
					}
				}
			};
		
			 mGetGPSReconnectTimer = new Timer();
			 // The first refresh runs after 1 s and later ones every 3.5 s, for example at 1.0,
			 // 4.5 and 8.0 s.
			 mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
			
			 // isVehicle is still 0 on the first call, because fields default to 0, so this is
			 // when the watchdog starts.
			 if(isVehicle == 0)
		     {
				 new Thread(new Runnable() 
				 {
					public void run() 
					{
						try 
						{
							// By 6 s, refreshes at 1.0 and 4.5 s have had the chance to draw a
							// position and set isVehicle to 1.
							Thread.sleep((long)6000);
						
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						} 
						finally
						{
							// A value of 0 here means no position was drawn. The watchdog stops
							// fetching from this background thread and sends code 1 so the toast
							// is shown on the UI thread.
							if(isVehicle == 0)
		            		{
								if(pDiagleGetGPS != null)
									pDiagleGetGPS.dismiss();
								
								stopGetGPS();
								
		            			Message   mGPS = showToastHandler.obtainMessage(1 , 1);
		            			showToastHandler.sendMessage(mGPS);
		            		}
						}
				  	}
				 }).start();
			}
		}
	}
	
	
	/**
	 * Also called from the watchdog thread, so it is synchronized. The refresh timer is cancelled
	 * first, and a refresh already queued on the UI thread returns once m_GetGPSThread is null.
	 */
	synchronized void stopGetGPS()
	{
		if(mGetGPSReconnectTask != null)
		{
			// The refresh task and timer are cancelled before the fetch task, so no new refresh is
			// scheduled while fetching shuts down.
			mGetGPSReconnectTask.cancel();
			mGetGPSReconnectTask = null;
		}
	
		if(mGetGPSReconnectTimer != null)
		{
			mGetGPSReconnectTimer.cancel();
			mGetGPSReconnectTimer = null;
		}
    
		if(m_GetGPSThread != null)
		{
			// The fetch task is told to stop running, given 50 ms, and then cancelled. An
			// interrupted sleep is only logged, and the shutdown goes on.
			m_GetGPSThread.SetRunning(false);
		    try 
		    {
		        Thread.sleep(50);
		 	} 
		    catch (InterruptedException e) 
		    {	
		            e.printStackTrace();
		    }
			
		    m_GetGPSThread.cancel();
			m_GetGPSThread = null;
		}
		
		if(m_GetGPSTimer != null)
		{
			// Cancelling the fetch timer last ends its thread once the task is no longer needed.
			m_GetGPSTimer.cancel();
			m_GetGPSTimer = null;
		}
	}
}
