/*
 * Keeps a Google map centred on the vehicle by polling the fix that VacronViewerLive holds. It
 * does no GPS work of its own. onCreate shows the loading dialog and requests the map. onMapReady
 * sets the zoom, wires the map-type menu and only then calls getGPS, so ticks start after gMap is
 * assigned. Each Timer tick hops to the UI thread, parses X and Y and redraws one marker. A
 * separate thread checks after 6 s whether isVehicle was ever set. Waits and failures reach the UI
 * as codes 1 to 3 through showToastHandler.
 */
package com.jalviria.vacronviewer.lbs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.VacronViewerLive;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the GPS position of the vehicle on the live view on a Google map. Opened from
 * VacronViewerLive's GPS button with no extras: VacronViewerLive runs the GPS fetch itself and
 * keeps the fix in VacronViewerLive.getGPSXY() ([0] X, [1] Y, [2] timestamp, [3] speed,
 * [4] "1" once the vehicle has a fix); this screen only polls that array every 3.5 s.
 */
public class MapRoute extends FragmentActivity  implements OnMapReadyCallback {
	
	/**
	 * Assigned in onMapReady; the polling ticks and the map-type menu both use it.
	 */
	GoogleMap gMap;
	MarkerOptions marker;
	/**
	 * Shared by onCreate, the ticks and showToastHandler; code 3 may replace it with a new dialog,
	 * so each dismiss acts on whichever instance is current.
	 */
	ProgressDialog pDiagleGetGPS; 
	ImageButton ibtn = null;
	String[] lists=null;
	// 裝置x,y值
    double mX,mY;
	// GPS
	LatLng mPos;
	/**
	 * 0 until a tick parses a non-blank X and Y, then 1; written on the UI thread and read by the
	 * 6 s check thread.
	 */
	int isVehicle;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lbs_map);
        
    	// The loading dialog stays up until the first fix arrives or the 6 s check gives up.
    	pDiagleGetGPS= ProgressDialog.show(MapRoute.this, "", "Loading....", true);	
         
		((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView))
        .getMapAsync(this);
		
		// Any result other than 0 (success) means Play services are missing or unusable, so
		// onResume asks the user to resolve them.
		int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MapRoute.this);
		if(isAvailable != 0){ 
		  isPlayServiceNotMatch = true;
		}
    }
	
	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume while the flag is set, including the first one right after
		// onCreate.
		if(isPlayServiceNotMatch)
		{
			GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
		}
	}
	
	@Override
	public void onMapReady(GoogleMap map){
		gMap = map;
       if (gMap != null) {
           CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(16);
           gMap.animateCamera(cameraUpdate);
       }
        			
			// Labels in the order the dialog's which index maps them: 0 normal, 1 hybrid, 2
			// satellite.
			lists = new String[3]; 
			lists[0] = getResources().getString(R.string.map_type01);
			lists[1] = getResources().getString(R.string.map_type02);
			lists[2] = getResources().getString(R.string.map_type03);
			ibtn = (ImageButton) findViewById(R.id.ibtnMap);
			ibtn.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View arg0) {
					// 設定選單
					AlertDialog.Builder builder = 
									new AlertDialog.Builder(MapRoute.this);
					builder.setTitle(""); 
					builder.setItems(lists,
									 new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any index other than 0 or 1 falls through to satellite.
						if(which==0){
							gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						}else if(which==1){
							gMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						}else{
							gMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						}
					}
				});
				
				// 顯示對話盒
				builder.show();	
			}
				
		});
		
		// Polling starts here rather than in onCreate because each tick calls moveCamera, clear
		// and addMarker on gMap.
		getGPS();
	}
   
   @Override
   protected void onDestroy() {
       // The dialog is dismissed before the window goes away, and the timer is stopped so it
       // schedules no further ticks.
       if(pDiagleGetGPS!=null) pDiagleGetGPS.dismiss();
       stopGetGPS();
       super.onDestroy();
   }
   
   /********** GPS 功能 ************/
   private TimerTask mGetGPSReconnectTask = null;
   /**
    * Null while no polling runs; getGPS tests it to decide whether to start.
    */
   private Timer mGetGPSReconnectTimer = null;

   /**
    * Polls VacronViewerLive.getGPSXY() every 3.5 s (first after 1 s) and redraws the marker, plus
    * a 6 s check that stops polling when no fix came in.
    */
   void getGPS()
   {
       // A call while the timer exists does nothing, so only one timer and one 6 s check run per
       // start.
       if(mGetGPSReconnectTimer==null)
        {
            mGetGPSReconnectTask = new TimerTask()
            {
                @Override
                public void run()
                {                   
                    try{
                        // The TimerTask runs on the Timer's own thread; map, marker and dialog
                        // work is moved to the UI thread here.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run() 
                            {
                            	try
                               {
                            		String[] gpsXY = VacronViewerLive.getGPSXY();
                            		// "0" in [4]: no fix for the vehicle yet
                            		if(!gpsXY[4].equals("1")) return;
                            		
                            		// With a fix flagged but X or Y blank, the tick asks the
                            		// handler to bring the loading dialog back instead of drawing.
                            		if(!gpsXY[0].equals("") && !gpsXY[1].equals("")){
                            			// A non-numeric value throws NumberFormatException, which
                            			// the catch below logs; isVehicle then stays as it was for
                            			// that tick.
                            			mX = Double.parseDouble(gpsXY[0]);
                            			mY = Double.parseDouble(gpsXY[1]);
                            			isVehicle = 1;
                            			
                            			if(pDiagleGetGPS!=null){
                            				pDiagleGetGPS.dismiss();
                            			}
                            			// X is taken as latitude and Y as longitude, with no datum
                            			// conversion, unlike the Baidu screen.
                            			mPos = new LatLng(mX, mY);
                            			// The camera follows the vehicle on every tick.
                            			gMap.moveCamera(CameraUpdateFactory.newLatLng(mPos));
                            			// Clearing first keeps a single marker: the old position
                            			// is removed before the new one is added.
                            			gMap.clear();
                            			marker = new MarkerOptions();
                            			marker.position(mPos);
                            			marker.title(gpsXY[2]);
                            			// Centres the icon on the point instead of hanging it from
                            			// its bottom edge.
                            			marker.anchor(0.5f,0.5f);
                            			marker.draggable(false);
                            			marker.visible(true);
                            			marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.position));
                            			gMap.addMarker(marker);
                            		}else {
                            			// Blank coordinates: keep waiting with the loading dialog.
                            			Message msg =showToastHandler.obtainMessage(1, 3);
                            			// obtainMessage(1, 3) sets what to 1 and obj to the boxed
                            			// Integer 3; the handler reads only obj.
                            			showToastHandler.sendMessage(msg);
                            		}
                              
                            }catch(Exception e)
                            {
                            	e.printStackTrace();
                            	Log.d("Tag", "MAP Error 2"+ e.getMessage());
                            }
                        }
                        }
                    );	
                    
                    }catch(Exception e)
	                {
                	Log.d("Tag", "MAP Error 1"+ e.getMessage());
                }
                }
            };

            mGetGPSReconnectTimer = new Timer();
            // Ticks run at 1 s, 4.5 s, 8 s and so on, so by the 6 s check at most the first two
            // ticks have run.
            mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
            if(isVehicle==0){
            	// Started once per new timer and only while no fix has been drawn yet.
            	new Thread(new Runnable() {
            		         
            		        @Override
            		        public void run() {
            		        Message msg;            	
            		        	try{
            		        	  Thread.sleep(6000);
            		        	}catch(Exception e){
            		        		e.printStackTrace();
            		        	}finally{
            		        		// Sits in finally, so the check runs even if the sleep is
            		        		// interrupted. It runs off the UI thread, hence the
            		        		// synchronized stopGetGPS and the toast sent through the
            		        		// handler.
            		        		if(isVehicle==0) {
            		        			stopGetGPS();
            		        			msg =showToastHandler.obtainMessage(1, 1);
            							showToastHandler.sendMessage(msg);
            		        		}		
            							else{
            								// A fix arrived, but VacronViewerLive now reports an
            								// empty X or Y.
            								if(VacronViewerLive.getGPSXY()[0].equals("") || VacronViewerLive.getGPSXY()[1].equals("")){
            									// Code 2 dismisses the dialog and shows gps_file.
            									stopGetGPS();
            									msg =showToastHandler.obtainMessage(1, 2);
            									showToastHandler.sendMessage(msg);
            								}	
            		        		}
            		        	}
            		        } 
					            }).start();
            }
       }
   } 
   
   /**
    * Synchronized because the check thread and onDestroy on the UI thread may both call it;
    * nulling both fields lets a later getGPS start a fresh timer.
    */
   synchronized void stopGetGPS()
   {
       if(mGetGPSReconnectTask!=null)
       {
           // Cancelling stops further ticks; a Runnable already posted to the UI thread still
           // runs.
           mGetGPSReconnectTask.cancel();
           mGetGPSReconnectTask = null;
       }    

       if(mGetGPSReconnectTimer!=null)
       {
           mGetGPSReconnectTimer.cancel();
           mGetGPSReconnectTimer = null;
       }
   }

   /**
    * msg.obj: 1 no fix within 6 s, 2 the vehicle's X/Y came back empty, 3 blank coordinates
    * (show the loading dialog again).
    */
   private Handler showToastHandler= 
		   new Handler(){ 
				@Override 
				public void handleMessage(Message msg) { 
					super.handleMessage(msg);				
				    // The Handler was built without a Looper argument during construction on the
				    // main thread, so these dialog and toast calls run there even when the message
				    // comes from the check thread.
				    if((Integer)msg.obj ==1){
				    	if(pDiagleGetGPS!=null) pDiagleGetGPS.dismiss();          
				    	Toast.makeText(MapRoute.this, R.string.gps_try, Toast.LENGTH_SHORT).show();
				    }else if((Integer)msg.obj ==2){
				       	if(pDiagleGetGPS!=null) pDiagleGetGPS.dismiss();          
				    	Toast.makeText(MapRoute.this, R.string.gps_file, Toast.LENGTH_SHORT).show();
				    }else if((Integer)msg.obj ==3){
				    	// A new dialog appears only when none is showing, so repeated blank ticks
				    	// do not stack dialogs.
				    	if(pDiagleGetGPS==null || !pDiagleGetGPS.isShowing()){
				    		pDiagleGetGPS= ProgressDialog.show(MapRoute.this, "", "Loading...", true);
				    	}
				    } 
				} 
	 };
	
	/**
	 * Field initialisers run before onCreate, so the true set there is not overwritten by this
	 * false.
	 */
	private boolean isPlayServiceNotMatch = false;
}
