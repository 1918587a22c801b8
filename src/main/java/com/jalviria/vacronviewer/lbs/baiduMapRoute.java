/*
 * Keeps a Baidu map centred on the vehicle by polling VacronViewerLive's fix. Each WGS-84 position
 * is converted to BD-09 before drawing. onCreate initialises the SDK, shows the loading dialog and
 * prepares the map and marker icon, then starts getGPS. A Timer tick hops to the UI thread and
 * redraws one marker. A separate thread checks after 6 s whether isVehicle was ever set and
 * reports through showToastHandler.
 */
package com.jalviria.vacronviewer.lbs;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.VacronViewerLive;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Baidu-map twin of MapRoute: shows the vehicle on the live view, reading the fix that
 * VacronViewerLive keeps in getGPSXY() ([0] X, [1] Y, [2] timestamp, [3] speed, [4] "1" once
 * there is a fix), converted WGS-84 -> GCJ-02 -> BD-09 as in baiduMapRouteAll. No extras.
 */
public class baiduMapRoute extends Activity {
	
    /**
     * Raw WGS-84 values from getGPSXY; mX is used as latitude and mY as longitude.
     */
    double 	mX;
    double 	mY;
    
	/**
	 * Last drawn position, already in BD-09.
	 */
	LatLng 	mPos;
	/**
	 * 0 until a tick draws a fix, then 1; set on the UI thread, read by the 6 s check thread.
	 */
	int     isVehicle;
	
	private TimerTask mGetGPSReconnectTask = null;
	private Timer mGetGPSReconnectTimer = null;
	
	//baidu Map
	MapView  mMapView = null;
    BaiduMap gMap = null;
    /**
     * Loaded once in onCreate and reused for every redraw.
     */
    BitmapDescriptor bdB = null;
	
    ProgressDialog pDiagleGetGPS;
    
    /**
     * Created during construction on the main thread, so it runs there and can touch dialogs even
     * when the check thread sends the code.
     */
    private Handler showToastHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
		    super.handleMessage(msg);             
		    // obj codes: 1 no fix within the timeout, 2 the vehicle's X/Y came back empty, 3
		    // waiting for coordinates.
		    if( (Integer)msg.obj == 1 ) 
		    {
		    	if(pDiagleGetGPS != null)
		    			pDiagleGetGPS.dismiss();
		    	
		    	Toast toast = Toast.makeText(baiduMapRoute.this, R.string.gps_try, Toast.LENGTH_SHORT); 
		    	toast.show();	    	
		    }
		    else if((Integer)msg.obj == 2) 
		    {
		    	if(pDiagleGetGPS != null)
		    			pDiagleGetGPS.dismiss();
		    	
		    	Toast toast = Toast.makeText(baiduMapRoute.this, R.string.gps_file, Toast.LENGTH_SHORT); 
		    	toast.show();	    	
		    }
		    else if((Integer)msg.obj == 3) 
		    {
		    	// One loading dialog at a time, however many blank ticks arrive.
		    	if(pDiagleGetGPS == null || !pDiagleGetGPS.isShowing())
		    	{
		    		pDiagleGetGPS = ProgressDialog.show(baiduMapRoute.this, "","Loading...", true);
		    	}
		    }
		}
	};
	
	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		// The Baidu SDK has to be initialised before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.lbs_baidu_map);
		
		pDiagleGetGPS = ProgressDialog.show(this, "", "Loading....", true);
	
		bdB = BitmapDescriptorFactory.fromResource(R.drawable.position);
		
		mMapView = (MapView) findViewById(R.id.mapView);
        gMap = mMapView.getMap();
        gMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        
        if(gMap != null)
        {
        	MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo((float)16);
			gMap.animateMapStatus(statusUpdate);
        }
        
        gMap.setMyLocationEnabled( true );
        
		// Called last, after gMap and bdB are set, since every tick uses both.
		getGPS();
	}
	
	@Override
	protected void onDestroy() 
	{
		if(pDiagleGetGPS != null)
			pDiagleGetGPS.dismiss();
		
		// Polling stops before mMapView is destroyed.
		stopGetGPS();
		
		// My-location is switched off before the MapView itself is destroyed.
		gMap.setMyLocationEnabled( false );
		mMapView.onDestroy();
        mMapView = null;
        
		super.onDestroy();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Forwards the activity's resume to the MapView; onPause below forwards pause before
		// super.onPause.
		mMapView.onResume();
	}

    @Override
    protected void onPause()
    {
        mMapView.onPause();
        super.onPause();
    }

	/**
	 * Polls VacronViewerLive.getGPSXY() every 3.5 s (first after 1 s) and redraws the marker, plus
	 * a 6 s check that stops polling when no fix came in.
	 */
	void getGPS()
	{
		// Guard keeps one timer per start; stopGetGPS nulls it so a later call could start again.
		if(mGetGPSReconnectTimer == null)
		{
			mGetGPSReconnectTask = new TimerTask() 
			{
				public void run() 
				{
					try
					{
						// The TimerTask runs on the Timer thread; the map calls are moved to the
						// UI thread.
						runOnUiThread(new Runnable() 
				           	{
					           	public void run() 
					          	{	
					           		try
					           		{
					           			String[] gpsXY = VacronViewerLive.getGPSXY();
					           			// "0" in [4]: no fix for the vehicle yet
					           			if(!gpsXY[4].equals("1")) return;
					           			
					           			if(!gpsXY[0].equals("") && !gpsXY[1].equals(""))
					           			{
					           				mX = Double.parseDouble(gpsXY[0]);
					           				mY = Double.parseDouble(gpsXY[1]);
					           				isVehicle = 1;
					           				
					           				if(pDiagleGetGPS != null)
					           					pDiagleGetGPS.dismiss();
					           				
					           				// Two steps: WGS-84 to GCJ-02, left unchanged outside
					           				// China's bounding box, then GCJ-02 to BD-09. Example:
					           				// lat 40.7, lng -74.0 passes the first step as is, and
					           				// the second still moves it roughly 0.006 in latitude
					           				// and 0.0065 in longitude.
					           				Point  point0 = CoordinateConversion.wgs_gcj_encrypts(mX, mY);
					           				Point  point1 = CoordinateConversion.google_bd_encrypt(point0.getLat(), point0.getLng());
					           				mPos = new LatLng(point1.getLat(),point1.getLng());
					           				
					           				// The map follows the vehicle on every tick.
					           				MapStatusUpdate  mCenter = MapStatusUpdateFactory.newLatLng(mPos);
					           				// Animated recentre on each tick, where MapRoute jumps
					           				// with moveCamera.
					           				gMap.animateMapStatus(mCenter);
					           				
					           				// Clearing before addOverlay leaves only the newest
					           				// marker.
					           				gMap.clear();
					           				OverlayOptions  mO = new MarkerOptions().position(mPos).
					           						icon(bdB).
					           						anchor((float)0.5,(float)0.5).
					           						title(gpsXY[2]);
					           				gMap.addOverlay(mO);
					           			}
					           			else
					           			{
					           				Message   mGPS = showToastHandler.obtainMessage(1 , 3);
					           				showToastHandler.sendMessage(mGPS);
					           			}
					           		}
					           		catch(Exception e)
					           		{
					           			// A bad number in X or Y ends here as
					           			// NumberFormatException; that tick draws nothing and the
					           			// next one tries again.
					           			Log.d("Tag", "MAP Error 2" + e.getMessage());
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
			 // First tick at 1 s, then 4.5 s and 8 s, so by the 6 s check at most two ticks have
			 // run.
			 mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
			
			 if(isVehicle == 0)
		     {
				 new Thread(new Runnable() 
				 {
					public void run() 
					{
						try 
						{
							Thread.sleep((long)6000);
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						} 
						finally
						{
							// In finally, so the check runs even after an interrupted sleep: code
							// 1 when no fix was drawn, code 2 when one was drawn but X or Y is now
							// blank.
							if(isVehicle == 0)
		            		{
								stopGetGPS();
		            			Message   mGPS = showToastHandler.obtainMessage(1 , 1);
		            			showToastHandler.sendMessage(mGPS);
		            		}
							else
							{
								if(VacronViewerLive.getGPSXY()[0].equals("") || VacronViewerLive.getGPSXY()[1].equals(""))
								{
									stopGetGPS();
									Message   mGPS = showToastHandler.obtainMessage(1 , 2);
									showToastHandler.sendMessage(mGPS);
								}
							}
						}
				  	}
				 }).start();
			}
		}
	}
	
	/**
	 * Synchronized since the check thread and onDestroy can both call it; cancelling drops ticks
	 * not yet started.
	 */
	synchronized void stopGetGPS()
	{
		if(mGetGPSReconnectTask != null)
		{
			mGetGPSReconnectTask.cancel();
			mGetGPSReconnectTask = null;
		}
	
		if(mGetGPSReconnectTimer != null)
		{
			mGetGPSReconnectTimer.cancel();
			mGetGPSReconnectTimer = null;
		}
	}
}
