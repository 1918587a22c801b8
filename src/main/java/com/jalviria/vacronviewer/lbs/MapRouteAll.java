/*
 * Shows live GPS positions on a Google map, either for every device or only for the device named
 * by the launching intent. Once the map is ready, getGPS starts a GetVideoThread on its own Timer.
 * A second Timer posts a tick to the UI thread every 3.5 seconds; each tick reads that thread's
 * position map and device-name list, turns positions into markers whose icons follow the heading,
 * and redraws the map. A background check stops both timers after six seconds when no position has
 * been parsed, or when VacronViewerLive.getGPSXY() reports an empty coordinate. A Handler turns
 * coded messages from that check and from the ticks into toasts or the loading dialog.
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

import com.jalviria.vacronviewer.GetVideoThread;
import com.jalviria.vacronviewer.R;
import com.jalviria.vacronviewer.SettingsInfo;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own OnMapReadyCallback, so no polling starts until the map fragment hands
 * over the map.
 */
public class MapRouteAll extends FragmentActivity  implements OnMapReadyCallback {
	
	/*** GPS 使用 Parameter ***/
	Map <String, MarkerOptions> vGpsMAp =null;
	GoogleMap gMap;
	MarkerOptions marker,sMarker;
	/**
	 * Stays true until the first all-devices redraw has centred the camera once. Later redraws
	 * leave the camera where the user moved it.
	 */
	boolean ismoveCamera = true;
	/**
	 * Device key to centre on at that first redraw. While it matches no stored marker, the first
	 * marker iterated is used instead.
	 */
	String  ismoveCameraKey ="";
	/**
	 * List of maps from device key to display name, refreshed from the GPS thread on each tick. A
	 * key takes its name from the first map that holds it.
	 */
	List<Map<String, String>> IDList = null;
	/**
	 * Loading dialog shown from onCreate until a first position is drawn. The handler may show it
	 * again for message code 3.
	 */
	ProgressDialog pDiagleGetGPS; 
	boolean isAllShow = false;
	String deviceKey = "";
	LatLng start;
	int posX,posY;
	ImageButton ibtn = null;
	String[] lists=null;
	double vAngle;
	String vName;
	// 裝置x,y值
    double pX, pY,mX,mY;
	SettingsInfo settingsInfoGPS;
	// GPS
	LatLng mPos;
	/**
	 * Starts at 0 and becomes 1 once a tick has parsed coordinates, name and heading. The
	 * six-second check in getGPS reads it from a background thread to decide whether polling ever
	 * produced a position.
	 */
	int isVehicle;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lbs_map);
        
        // The extras are required: a missing bundle or a missing isAll entry throws a
        // NullPointerException here.
        Bundle bGetGPS = getIntent().getExtras();
        settingsInfoGPS = (SettingsInfo) getIntent().getSerializableExtra("settingsInfo");
           
        // Only the exact value Y selects all-devices mode. Any other value shows just the DeviceID
        // device, whose id also serves as its title until a name is found.
        if(bGetGPS.getString("isAll").equals("Y")){
        	isAllShow = true;
        }else{            	
        	isAllShow = false;
        	deviceKey = bGetGPS.getString("DeviceID");
        	vName = deviceKey;
        }
    	pDiagleGetGPS= ProgressDialog.show(MapRouteAll.this, "", "Loading....", true);	
         
    	/*** GPS 使用 Parameter ***/
		vGpsMAp = new HashMap<String,MarkerOptions>();
		vGpsMAp.clear();
		((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView))
        .getMapAsync(this);
		
		// Any result other than success (0) sets the flag that onResume reads.
		int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MapRouteAll.this);
		if(isAvailable != 0){ 
	 
		  isPlayServiceNotMatch = true;

				}
    }
	
	@Override
	public void onResume(){
		super.onResume();
		if(isPlayServiceNotMatch)
		{
			// Runs on each resume while the flag is set, asking the library to resolve the Play
			// services problem, which may show a prompt.
			GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
		}
	}
	
	@Override
	public void onMapReady(GoogleMap map){
		gMap = map;
       // 設定Map屬性
      
       if (gMap != null) {
           // Zoom 16 for one device, 5 for all devices. Only the zoom is set here; later ticks
           // move the centre with newLatLng, which keeps this zoom.
           int zoom = 16;
           if(isAllShow) zoom = 5;
           Log.i("TAG", "BBB001");
           CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
           gMap.animateCamera(cameraUpdate);
           Log.i("TAG", "BBB002");
       }
        			
			// The order of these entries must match the which index checked in the click handler
			// below.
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
									new AlertDialog.Builder(MapRouteAll.this);
					builder.setTitle(""); 
					builder.setItems(lists,
									 new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 selects normal, 1 hybrid, and any other index satellite.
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
		
		// Started last, after gMap and the map-type button are set up.
		getGPS();
	}
   
   @Override
   protected void onDestroy() {
       // The dialog is dismissed before stopping, so it does not outlive the activity window.
       if(pDiagleGetGPS!=null) pDiagleGetGPS.dismiss();
       stopGetGPS();
       Log.i("TAG", "關閉 GPS Thread");
       super.onDestroy();
   }
   
   /********** GPS 功能 ************/
   private GetVideoThread m_GetGPSThread = null;
   private Timer m_GetGPSTimer = null;   
   private TimerTask mGetGPSReconnectTask = null;
   private Timer mGetGPSReconnectTimer = null;

   void getGPS()
   {
       // Both checks keep a second GPS thread from starting while one is live. stopGetGPS nulls
       // both fields, so a later call starts fresh.
       if((m_GetGPSThread == null) && (m_GetGPSTimer==null))
       {
           // create GPS instance
           m_GetGPSThread = new GetVideoThread(this,0, 0, settingsInfoGPS, true);                              
           //起始timer
           m_GetGPSTimer = new Timer("GetGPSTimer");
           // The GPS thread is a TimerTask run once, 100 ms from now, on its own Timer thread. The
           // ticks below read its results through getGpsMap and getDeviceList.
           m_GetGPSTimer.schedule(m_GetGPSThread, 100);
       }
       
       if(mGetGPSReconnectTimer==null)
        {
            // Create a new TimerTask
            mGetGPSReconnectTask = new TimerTask()
            {
                @Override
                public void run()
                {                   
                    try{
                        // Timer threads must not touch the map or dialogs, so each tick's work is
                        // posted to the UI thread, where stopGetGPS also runs.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run() 
                            {
                               Map<String, String[]> gpsMap = null;
                            	try
                               {
                            		// A null map from the thread throws at the size check and is
                            		// caught below as MAP Error 2.
                            		gpsMap = m_GetGPSThread.getGpsMap();
                            		IDList = m_GetGPSThread.getDeviceList();
                            		// An empty map ends the tick without clearing, so the markers
                            		// already drawn stay.
                            		if(gpsMap.size() <=0) return;
                            		             
                            		if(isAllShow){
                            			for (String key : gpsMap.keySet()) {		            				
		            				try{
		            					// Entries with an empty latitude or longitude are skipped.
		            					// A value that does not parse, or an array shorter than
		            					// three, throws; the inner catch then drops only that
		            					// device for this tick.
		            					if(!gpsMap.get(key)[0].equals("") && !gpsMap.get(key)[1].equals("")){
		            						mX = Double.parseDouble(gpsMap.get(key)[0]);
											mY = Double.parseDouble(gpsMap.get(key)[1]);		
											
											if(IDList == null){
												vName = key;
											}else{									
												// Scans the name maps in order and stops at the
												// first one that has this key. The camera key is
												// recorded only when the name came from the first
												// map.
												int i=0;
												vName = null;
												for(i=0;i<IDList.size();i++){
													vName =IDList.get(i).get(key);								
													if(vName ==null) continue;
													else{
														if(ismoveCamera && i==0) ismoveCameraKey = key;
														break;
													}												
												}
												
												// No map named the key, so the key itself becomes
												// the title. Here i equals IDList.size(), so the
												// camera key is taken only when the list is empty.
												if(vName ==null){
													vName =key;
													if(ismoveCamera && i==0) ismoveCameraKey = key;
												}
											}		

											// The third field is the heading in degrees and picks
											// the marker icon.
											vAngle = Double.parseDouble(gpsMap.get(key)[2]);
											isVehicle = 1;
										                    				 
		            				        if (isVehicle == 1)  
		            				        {  
		            				        	if(pDiagleGetGPS!=null){
		        									pDiagleGetGPS.dismiss();             					           									           			
		            				           }
		            				        	mPos = new LatLng(mX, mY);
		            				        	marker = new MarkerOptions();
		            				   	    	marker.position(mPos);
		            				   	    	marker.title(vName);
		            				   	    	marker.anchor(0.5f,0.5f);
		            				   	    	marker.draggable(false);
		            				   	    	marker.visible(true);	
		            				   	    	
		            				   	    	// The heading picks one of 16 arrow icons, each
		            				   	    	// covering a sector of about 22.5 degrees. For
		            				   	    	// example, 90 falls in 78.78 to 101.28 and gets a5,
		            				   	    	// while 350 wraps around to a1. A heading below 0
		            				   	    	// matches no branch, so the marker keeps the default
		            				   	    	// icon.
		            				   	    	if(vAngle >=348.78 ||(vAngle >=0 && vAngle <11.27)){
		            				   	    		marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1));
		            				   	    	}else if(vAngle >=11.27 && vAngle <33.78){
		            				   	    		marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a2));
		            				   	    	}else if(vAngle >=33.78 && vAngle <56.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a3));
		            				   	    	}else if(vAngle >=56.28 && vAngle <78.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a4));
		            				   	    	}else if(vAngle >=78.78 && vAngle <101.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a5));
		            				   	    	}else if(vAngle >=101.28 && vAngle <123.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a6));
		            				   	    	}else if(vAngle >=123.78 && vAngle <146.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a7));
		            				   	    	}else if(vAngle >=146.28 && vAngle <168.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a8));
		            				   	    	}else if(vAngle >=168.78 && vAngle <191.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a9));
		            				   	    	}else if(vAngle >=191.28 && vAngle <213.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a10));
		            				   	    	}else if(vAngle >=213.78 && vAngle <236.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a11));
		            				   	    	}else if(vAngle >=236.28 && vAngle <258.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a12));
		            				   	    	}else if(vAngle >=258.78 && vAngle <281.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a13));
		            				   	    	}else if(vAngle >=281.28 && vAngle <303.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a14));
		            				   	    	}else if(vAngle >=303.78 && vAngle <326.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a15));
		            				   	    	}else if(vAngle >=326.28 && vAngle <348.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a16));
		            				   	    	}     				   	    	
		            				   	     
		            				   	    // Replaces any earlier marker for the same device, so
		            				   	    // each device shows once.
		            				   	    vGpsMAp.put(key,marker);
		            				   	
		            				        }else {  
		            				        	if(pDiagleGetGPS==null){
		            								pDiagleGetGPS= ProgressDialog.show(MapRouteAll.this, "", "Loading...", true);
		            								Log.d("TAG", "pDiagleGetGPS 102");
		            				        	}
		            				        }
		            					}	            					 	    	
		            				}catch(Exception e){            				
		            				}	
                            	}

                            		// The whole map is cleared and every stored marker re-added on
                            		// each tick, including devices missing from this poll.
                            		gMap.clear();
		            			    for(String vgMapKey : vGpsMAp.keySet()){
		            			    	gMap.addMarker(vGpsMAp.get(vgMapKey));
		            			    	if(ismoveCamera){
		            			    		Log.i("TAG", "BBB005");
		            			    		// Centres once, on the chosen device, or on the first
		            			    		// marker iterated when that key has no marker. HashMap
		            			    		// iteration order decides which marker comes first.
		            			    		MarkerOptions camMarker = vGpsMAp.containsKey(ismoveCameraKey) ? vGpsMAp.get(ismoveCameraKey) : vGpsMAp.get(vgMapKey);
		            			    		gMap.moveCamera(CameraUpdateFactory.newLatLng(camMarker.getPosition()));
		            			    		Log.i("TAG", "BBB006");
		            			    		ismoveCamera = false;
		            			    	}
		            			    }
                            	}else{									
                            			try{
                            				// A device missing from gpsMap throws at get()[0], and
                            				// the catch below swallows it, so nothing changes on
                            				// that tick.
                            				if(!gpsMap.get(deviceKey)[0].equals("") && !gpsMap.get(deviceKey)[1].equals("")){
		            					
		            			            mX = Double.parseDouble(gpsMap.get(deviceKey)[0]);
											mY = Double.parseDouble(gpsMap.get(deviceKey)[1]);
											vAngle = Double.parseDouble(gpsMap.get(deviceKey)[2]);						
											// When no map names the device, vName keeps its
											// previous value, which starts out as the device id.
											if (IDList != null && IDList.size() > 0) {
											    for(Map<String, String> idMap : IDList)
											    	if(idMap.get(deviceKey) != null) { vName = idMap.get(deviceKey); break; }
											}
											isVehicle = 1;
										                    				 
		            				        if (isVehicle == 1)  
		            				        {  
		            				        	if(pDiagleGetGPS!=null){
		        									pDiagleGetGPS.dismiss();             					           									           			
		            				           }
		            				        	mPos = new LatLng(mX, mY);
		            				        	Log.i("TAG", "BBB003");
		            				        	// Unlike all-devices mode, the camera follows the
		            				        	// device on every tick. Clearing and then adding
		            				        	// leaves exactly one marker.
		            				        	gMap.moveCamera(CameraUpdateFactory.newLatLng(mPos));
		            				        	Log.i("TAG", "BBB004");
		            				        	gMap.clear();
		            				        	marker = new MarkerOptions();
		            				   	    	marker.position(mPos);
		            				   	    	marker.title(vName);
		            				   	    	marker.anchor(0.5f,0.5f);
		            				   	    	marker.draggable(false);
		            				   	    	marker.visible(true);	
		            				   	    	
		            				   	    	if(vAngle >=348.78 ||(vAngle >=0 && vAngle <11.27)){
		            				   	    		marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1));
		            				   	    	}else if(vAngle >=11.27 && vAngle <33.78){
		            				   	    		marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a2));
		            				   	    	}else if(vAngle >=33.78 && vAngle <56.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a3));
		            				   	    	}else if(vAngle >=56.28 && vAngle <78.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a4));
		            				   	    	}else if(vAngle >=78.78 && vAngle <101.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a5));
		            				   	    	}else if(vAngle >=101.28 && vAngle <123.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a6));
		            				   	    	}else if(vAngle >=123.78 && vAngle <146.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a7));
		            				   	    	}else if(vAngle >=146.28 && vAngle <168.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a8));
		            				   	    	}else if(vAngle >=168.78 && vAngle <191.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a9));
		            				   	    	}else if(vAngle >=191.28 && vAngle <213.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a10));
		            				   	    	}else if(vAngle >=213.78 && vAngle <236.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a11));
		            				   	    	}else if(vAngle >=236.28 && vAngle <258.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a12));
		            				   	    	}else if(vAngle >=258.78 && vAngle <281.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a13));
		            				   	    	}else if(vAngle >=281.28 && vAngle <303.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a14));
		            				   	    	}else if(vAngle >=303.78 && vAngle <326.28){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a15));
		            				   	    	}else if(vAngle >=326.28 && vAngle <348.78){
		            				   	    	    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a16));
		            				   	    	}

		            				   	    	gMap.addMarker(marker);	
		            				   	     
		            				        }else {  
		            				        	if(pDiagleGetGPS==null){
		            								pDiagleGetGPS= ProgressDialog.show(MapRouteAll.this, "", "Loading...", true);
		            								Log.d("TAG", "pDiagleGetGPS 101");
		            				        	}
		            				        }
		            					}else {
                        					// Empty coordinates send code 3 as the message object
                        					// (what is 1). The handler then shows the loading
                        					// dialog if none is showing.
                        					Message msg =showToastHandler.obtainMessage(1, 3);
                        					showToastHandler.sendMessage(msg);
                        				}	            					 	    	
		            				}catch(Exception e){            				
		            				}     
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
            // The first tick comes 1 second after start, then one every 3.5 seconds. Ticks land at
            // 1000 ms and 4500 ms, so two of them fall within the six-second check.
            mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
            // isVehicle is still 0 on the first call, so the six-second check is started.
            if(isVehicle==0){
            	new Thread(new Runnable() {
            		         
            		        @Override
            		        public void run() {
            		        Message msg;            	
            		        	try{
            		        	  Thread.sleep(6000);
            		        	}catch(Exception e){
            		        		e.printStackTrace();
            		        	}finally{
            		        		// The check runs in finally, so an interrupted sleep still
            		        		// leads to a decision. With no position after six seconds,
            		        		// polling stops on the UI thread and code 1 shows the gps_try
            		        		// toast.
            		        		if(isVehicle==0) {

            		        			runOnUiThread(new Runnable() {
            		        				@Override
            		        				public void run() {
            		        					stopGetGPS();
            		        				}
            		        			});
            		        			msg =showToastHandler.obtainMessage(1, 1);
            							showToastHandler.sendMessage(msg);
            		        		}		
            							else{
            							        			         
            								// A position was parsed, but if getGPSXY reports an
            								// empty value in either slot, polling also stops and
            								// code 2 shows the gps_file toast.
            								if(VacronViewerLive.getGPSXY()[0].equals("") || VacronViewerLive.getGPSXY()[1].equals("")){
            									runOnUiThread(new Runnable() {
            										@Override
            										public void run() {
            											stopGetGPS();
            										}
            									});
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
   
   void stopGetGPS()
   {
       // The repeating tick is cancelled first, so its Timer schedules no further ticks that would
       // read m_GetGPSThread after it is nulled below.
       if(mGetGPSReconnectTask!=null)
       {
           mGetGPSReconnectTask.cancel();
           mGetGPSReconnectTask = null;
       }    

       if(mGetGPSReconnectTimer!=null)
       {
           mGetGPSReconnectTimer.cancel();
           mGetGPSReconnectTimer = null;
       }

       if(m_GetGPSThread!=null)
       {
           // The GPS thread is told to stop and given 50 ms before its TimerTask is cancelled. The
           // sleep blocks the caller, which is the UI thread in each call here.
           m_GetGPSThread.SetRunning(false);
           try
           {
               Thread.sleep(50);
           }catch (InterruptedException e)
           {
               e.printStackTrace();
           }
           m_GetGPSThread.cancel();
           m_GetGPSThread = null;
       }
	          
       if(m_GetGPSTimer!=null)
       {
           // Cancelling this Timer ends its background thread once any running task returns.
           m_GetGPSTimer.cancel();
           m_GetGPSTimer = null;
       }
   }

   private final Runnable timerRun = new Runnable()
   {       
       @Override
       public void run()
       {                      
       }
   };
   
   /**
    * Built without a Looper argument, so it handles messages on the thread that created the
    * activity. This lets the background check request toasts and dialogs. The code travels in
    * msg.obj as an Integer, not in what.
    */
   private Handler showToastHandler= 
		   new Handler(){ 
				@Override 
				public void handleMessage(Message msg) { 
					super.handleMessage(msg);				
				    // Code 1 means no position arrived in time; the dialog is dismissed and the
				    // gps_try toast shown.
				    if((Integer)msg.obj ==1){
				    	if(pDiagleGetGPS!=null) pDiagleGetGPS.dismiss();          
				    	Toast.makeText(MapRouteAll.this, R.string.gps_try, Toast.LENGTH_SHORT).show();
				    }else if((Integer)msg.obj ==2){
				       	// Code 2 comes from an empty getGPSXY value; it dismisses the dialog and
				       	// shows the gps_file toast.
				       	if(pDiagleGetGPS!=null) pDiagleGetGPS.dismiss();          
				    	Toast.makeText(MapRouteAll.this, R.string.gps_file, Toast.LENGTH_SHORT).show();
				    }else if((Integer)msg.obj ==3){
				    	// The dialog is created only while none is showing.
				    	if(pDiagleGetGPS==null || !pDiagleGetGPS.isShowing()){
				    		pDiagleGetGPS= ProgressDialog.show(MapRouteAll.this, "", "Loading...", true);
							Log.d("TAG", "pDiagleGetGPS 103");
				    	}
						Log.d("Tag", "GPS Error 0");
				    }else if((Integer)msg.obj ==4){
				    	
				    } 
				} 
	 };
	
	/**
	 * Set in onCreate when the availability check fails, and read on each resume.
	 */
	private boolean isPlayServiceNotMatch = false;
}
