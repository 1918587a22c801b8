package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.util.ViewZoomPB;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * Playback and download screen. It drives either a P2P video task or a direct download thread for
 * one channel, with a progress dialog and wake lock.
 */
public class VacronViewerPlayBack extends Activity {

	Timer m_videoTimer1 = null;
	
	private String playBack_Channel = "";
	private String playBack_IPAddress = "";	
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	private String deviceName = "";
	private String recordType = "";
	private String isPush = "";
	private String playType = "Start";

	private String sUID = "";

	private SurfaceView mSurfaceView = null;
	private LinearLayout ll01 = null;
	private LinearLayout ll11;

	private GetDKDownloadThread downloadDKThread = null;

	HorizontalScrollView hScrollViewSV;
	android.widget.ScrollView scrollViewSV;
	private PowerManager.WakeLock mWakeLock;
	SettingsInfo settingsInfo;

	private boolean canHWDecode = false;
	private MediaDecoder mDecoder = null;
	private boolean bIsP2P = false;
	private boolean is3GPlayBack = false;
	private String IsFourWindow = "N";
	private String IsNineWindow = "N";
	private String IsSixteenWindow;
	private String FourWindowStart = "";
	private String NineWindowStart = "";
	boolean isRelay = false;
	private String downloade_StartTime = "";
	private String downloade_EndTime = "";

	private String isAudio = "N";
	
	GetVideoThread_DKP2P videoThread_DKP2P ;
	private int currImageViewIdx = 0 ;

	ProgressDialog progressDialog = null;

	private Handler Msg01HandlerDownload;

	  
	  
		private void setDown(){
			// Clear any previous partial download before starting a new one.
			Util.deleteDownloadTmpFile();
			try{
				String channel = "";
				String playbackMode = "";
				String ip = "";
				String port = "";
				String account = "";
				String pwd ="";
				String start_Time  ="";
				String end_Time = "";
				
				channel = this.playBack_Channel ;

				if(this.IsFourWindow.equalsIgnoreCase("Y")){
					switch (Integer.valueOf(this.currImageViewIdx)) {
			        case 1:
			        	channel = "0";
			        	break;
			        case 2:
			        	channel = "1";
			        	break;
			        case 3:
			        	channel = "2";
			        	break;
			        case 4:
			        	channel = "3";
			        	break;        	
					}
					// Four-window tiles use indexes 1..4, which become channels 0..3 relative to
					// FourWindowStart. If the index matches no case, the offset is added to
					// playBack_Channel instead.
					channel = String.valueOf(Integer.valueOf(channel).intValue() + Integer.valueOf(this.FourWindowStart).intValue());
				}else if(this.IsNineWindow.equalsIgnoreCase("Y")){
					// Nine-window tiles use indexes 21..29, which become 0..8 before the start
					// offset is added.
					switch (Integer.valueOf(this.currImageViewIdx)) {
			        case 21:
			        	channel = "0";
			        	break;
			        case 22:
			        	channel = "1";
			        	break;
			        case 23:
			        	channel = "2";
			        	break;
			        case 24:
			        	channel = "3";
			        	break;    
			        case 25:
			        	channel = "4";
			        	break;
			        case 26:
			        	channel = "5";
			        	break;
			        case 27:
			        	channel = "6";
			        	break;
			        case 28:
			        	channel = "7";
			        	break;
			        case 29:
			        	channel = "8";
			        	break;      	
					}
					String tmpStr = String.valueOf(Integer.valueOf(channel).intValue() + Integer.valueOf(this.NineWindowStart).intValue());
					channel = tmpStr;
				}else if(this.IsSixteenWindow.equalsIgnoreCase("Y")){
					// Sixteen-window tiles use indexes 161..176, which become 0..15 before the
					// start offset is added.
					switch (Integer.valueOf(this.currImageViewIdx)) {
			        case 161:
			        	channel = "0";
			        	break;
			        case 162:
			        	channel = "1";
			        	break;
			        case 163:
			        	channel = "2";
			        	break;
			        case 164:
			        	channel = "3";
			        	break;    
			        case 165:
			        	channel = "4";
			        	break;
			        case 166:
			        	channel = "5";
			        	break;
			        case 167:
			        	channel = "6";
			        	break;
			        case 168:
			        	channel = "7";
			        	break;
			        case 169:
			        	channel = "8";
			        	break;      	
			        case 170:
			        	channel = "9";
			        	break;
			        case 171:
			        	channel = "10";
			        	break;
			        case 172:
			        	channel = "11";
			        	break;
			        case 173:
			        	channel = "12";
			        	break;
			        case 174:
			        	channel = "13";
			        	break;
			        case 175:
			        	channel = "14";
			        	break;
			        case 176:
			        	channel = "15";
			        	break;      			        		        	
					}
					String tmpStr = String.valueOf(Integer.valueOf(channel).intValue() + Integer.valueOf(this.NineWindowStart).intValue());
					channel = tmpStr;
				}
				
                // P2P download
				if (bIsP2P) {

					// Clean thread. free some resource
					if (videoThread_DKP2P != null) {
						videoThread_DKP2P.SetRunning(false);					
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Stop the old P2P task before building a new one, so two tasks never feed
						// the same handler.
						videoThread_DKP2P.cancel();
						videoThread_DKP2P = null;
					}
					
					if (m_videoTimer1 != null) {
						if (videoThread_DKP2P == null) {
							// A cancelled Timer cannot schedule again, so a fresh one is created
							// below.
							m_videoTimer1.cancel();
							m_videoTimer1 = null;
						}
					}
					
					// Channel bit mask: a single "1" inserted at the channel's position
					String channel_buff = "0000000000000000";
		            StringBuilder sb = new StringBuilder(channel_buff);
		           
		            int tmp_channel = 0 ;
		            
		            // Channel bit mask: with 16 zeros, inserting "1" at index (16 - channel) gives
		            // 1 << channel. For example, channel 3 is inserted at 13 and gives binary 1000
		            // = 8. Channel 0 gives 1. Channel 16 is the highest that fits; a larger or
		            // negative channel throws, and the outer catch returns before any dialog is
		            // shown.
		            tmp_channel = sb.length()- Integer.valueOf(channel);
		                      
		            sb.insert(tmp_channel, "1");
		           
		            int ChannelInt=Integer.parseInt(sb.toString(), 2);
					
					if(settingsInfo==null){
												
						settingsInfo = new SettingsInfo(deviceName);
						
						}

					videoThread_DKP2P = new GetVideoThread_DKP2P(VacronViewerPlayBack.this,currImageViewIdx, ChannelInt, 
							settingsInfo, Msg01HandlerDownload,
							downloade_StartTime,
							downloade_EndTime,isRelay,isAudio.equals("Y"),Integer.valueOf(channel),canHWDecode);
							
							videoThread_DKP2P.setDevuceName(deviceName);
							
							if (videoThread_DKP2P != null) {
				                m_videoTimer1 = new Timer("VideoTimer1");
				                // Runs the P2P task once after a 100 ms delay on the timer's own
				                // thread.
				                m_videoTimer1.schedule(videoThread_DKP2P,100);
				               }
				} else {
			
				if(downloadDKThread != null){
					downloadDKThread.setRunning(false);
					try{
						// sleep is static, so this pauses the calling thread for 500 ms, not the
						// download thread. The download thread is interrupted afterwards.
						downloadDKThread.sleep(500);
						downloadDKThread.interrupt();
						downloadDKThread = null;
					}
					catch(Exception e){}
				}
				
				
				// A non-numeric playBack_Channel throws here and the outer catch ends setDown
				// silently.
				if(downloadDKThread == null && Integer.valueOf(this.playBack_Channel).intValue()>=0){
					ip = this.playBack_IPAddress ;
					port = this.Stream_Port ;
					
					account = "admin";

					// An empty or null account falls back to "admin".
					if(Account != null && !Account.equals("")){
						account = Account ;
					}else{
						account = "admin";																
					}
									
					pwd = "";
					if(Password != null){
						pwd = Password ;
					}
					start_Time = this.downloade_StartTime ;
					end_Time = this.downloade_EndTime ;
					playbackMode = this.recordType ;
					playType = this.playType ;
					
					downloadDKThread = new GetDKDownloadThread(this, ip,port,account,pwd,channel,start_Time,end_Time,Msg01HandlerDownload,start_Time,playbackMode,playType,sUID,false,0,true,deviceName+"_"+downloade_StartTime);
					downloadDKThread.start();							
				}	
				}
				
				try{
					if(progressDialog != null){
						progressDialog.dismiss() ;
						progressDialog = null ;
					}
				  
					
					progressDialog = new ProgressDialog(this);  
					progressDialog.setMax(100);  
					// The dialog can only be closed through the Cancel button below, which stops
					// both the download thread and the P2P task.
					progressDialog.setCancelable(false); 
					progressDialog.setIcon(null);
					progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setTitle(this.getResources().getString(R.string.Download03));  

					progressDialog.setButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {//Download Cancel
	 					public void onClick(DialogInterface dialog, int which) {

	 							if(downloadDKThread != null){
	 								
		 							downloadDKThread.setRunning(false);
		 							
		 							try{
		 								downloadDKThread.sleep(500);
		 								downloadDKThread.interrupt();
		 								downloadDKThread = null;
		 							}
		 							catch(Exception e){}
		 							
	 								// The temp file is deleted only when a non-P2P download thread
	 								// existed.
	 								Util.deleteDownloadTmpFile();
	 								
	 							}
	 							
        						if (videoThread_DKP2P != null) {
        						
        							videoThread_DKP2P.SetRunning(false);					
        							try {
        								Thread.sleep(50);
        							} catch (InterruptedException e) {
        								e.printStackTrace();
        							}
        							
        							videoThread_DKP2P.cancel();
        							videoThread_DKP2P = null;
        						
        						}
        						
        						isRelay = false;

	 					}
	 				  });
					
				     progressDialog.show();
				    progressDialog.setProgress(0);
				    
				     // Keeps the device awake during the download. If mWakeLock is null this
				     // throws and the inner catch swallows it, leaving the dialog shown.
				     if(!mWakeLock.isHeld()) mWakeLock.acquire();// acquire only if not already held
				}catch(Exception ex){
					
				}	
				
			}catch(Exception ex){
				return ;
			}
		}
		
		  
		  
		  private String progressToTime(String startTime, String endTime, int progress){
			  String curTime = "" ;
			  SimpleDateFormat df = new SimpleDateFormat();  
		      df.applyPattern("yyyy-MM-dd HH:mm:ss");  		      
		        try {		        	
		        	Date scanNextDate = df.parse(endTime);	    		    		
		    		Date scanPreviousDate=  df.parse(startTime);	    		    		
		    		Calendar cal = Calendar.getInstance();
		    		cal.setTime(scanNextDate);       
		    		scanNextDate = cal.getTime(); //for convert time to long value
		    		
		    		Calendar cal_pre = Calendar.getInstance();
		    		cal_pre.setTime(scanPreviousDate);
		    		scanPreviousDate = cal_pre.getTime();		    		
		    		// Multiply before dividing so the long arithmetic keeps precision. For
		    		// example, 10:00:00 to 11:00:00 at progress 25 gives 3,600,000 * 25 / 100 =
		    		// 900,000 ms, which becomes 900 s and yields 10:15:00.
		    		long lDiff = (scanNextDate.getTime() - scanPreviousDate.getTime()) * progress / 100 ;
		    		// lDiff/1000 is integer division, so fractional seconds are already truncated
		    		// before Math.round.
		    		int seek_time = (int) Math.round(lDiff/1000);
		    		cal_pre.setTime(scanPreviousDate);
		    		cal_pre.add(Calendar.SECOND, seek_time);
		    		scanPreviousDate = cal_pre.getTime();
		    		df.applyPattern("yyyy-MM-dd HH:mm:ss");	    		
		    		curTime = new String(df.format(scanPreviousDate));	    		
		        } catch (Exception e) {;}

			  // Returns "" if either time fails to parse.
			  return curTime ;
		  }
		  
		  private int timeToProgress(String startTime, String endTime, String curTime){
			  SimpleDateFormat df = new SimpleDateFormat();  
		      df.applyPattern("yyyy-MM-dd HH:mm:ss");  
		      int progress = 0 ;
		      try {	        	
		        	Date scanNextDate = df.parse(endTime);	    		    		
		    		Date scanPreviousDate=  df.parse(startTime);	   
		    		Date curDate=  df.parse(curTime);
		    		Calendar cal = Calendar.getInstance();
		    		cal.setTime(scanNextDate);       
		    		scanNextDate = cal.getTime(); //for convert time to long value
		    		
		    		Calendar cal_pre = Calendar.getInstance();
		    		cal_pre.setTime(scanPreviousDate);
		    		scanPreviousDate = cal_pre.getTime();		 
		    		
		    		Calendar cal_cur = Calendar.getInstance();
		    		cal_cur.setTime(curDate);
		    		curDate = cal_cur.getTime();
		    		
		    		// Inverse of progressToTime: 10:15:00 within 10:00:00..11:00:00 gives 25. The
		    		// result is not clamped, so a time outside the range gives a value below 0 or
		    		// above 100. Equal start and end divide by zero in float: NaN rounds to 0 and
		    		// Infinity rounds to Integer.MAX_VALUE. A parse failure returns 0.
		    		long lDiff = scanNextDate.getTime() - scanPreviousDate.getTime();
		    		float f = (float) (curDate.getTime() - scanPreviousDate.getTime());
		    		f = f / lDiff * 100;
		    		
		    		progress = Math.round(f);
		        } catch (Exception e) {;}
		      return progress ;
		  }

		@Override
		 protected void onDestroy(){
		   stopVideo("");
		   
		   // When opened from a push notification, any running main activity is finished first,
		   // and a new one is started with ISPUSH="Y". The 250 ms pause gives the finish time to
		   // take effect before the restart.
		   if (isPush != null && isPush.equals("Y")) {
				// check for mainactivity exist.
				if (Util.CheckActivityExist(this, "com.jalviria.vacronviewer", "VacronViewerActivity")) {
					try {
						VacronViewerActivity.mainActivity.finish();
					} catch (Exception ex) {
					}
					try {
						Thread.sleep(250);
					} catch (Exception ex) {
					}
				}

				Intent it = new Intent(this, VacronViewerActivity.class);
				it.putExtra("ISPUSH", "Y");
				startActivity(it);
			}
		   
		   
		   // Release decoder resource.
		  	if (mDecoder != null) {
		  		mDecoder.release();
		  		mDecoder = null;
		  	}
		  		   
		   super.onDestroy();
		   
		 }

		private void checkOSCanHWDecode(){
			
		  	WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		  	Display display = wm.getDefaultDisplay();
		  	int nWidth = display.getWidth();
		  	int nHeight= display.getHeight();
		  	Log.i("TAG", "Screen width:"+ display.getWidth());
	        Log.i("TAG", "Screen height:"+ display.getHeight());
	        Log.i("TAG", "SDK:"+ Build.VERSION.SDK_INT);	  	
		  		
		  	// Hardware decoding is enabled only when both screen sides exceed 485 px. In that case
		  	// the surface layout takes all the weight and ll11 collapses to zero size.
		  	if ( nWidth >485 && nHeight >485) {
		  		canHWDecode = true;
	
				mSurfaceView = (SurfaceView)findViewById(R.id.surfaceView1);
	
				// These callbacks are empty; the surface lifecycle is not tracked here.
				mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback(){
					public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
						}
					public void surfaceCreated(SurfaceHolder holder) {
						}
					public void surfaceDestroyed(SurfaceHolder holder) {
						}
				});
				
				LinearLayout.LayoutParams vp1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 		
				LinearLayout.LayoutParams vp2 = new LinearLayout.LayoutParams( 0, 0);
	
				vp1.weight = (float) 1.2; 	
				vp2.weight = (float) 0.0; 
				ll01.setLayoutParams(vp1); 	
				ll11.setLayoutParams(vp2);
	
			  	mSurfaceView.setOnTouchListener(new ViewZoomPB(this,mSurfaceView,scrollViewSV,hScrollViewSV));
			}else{
		  		canHWDecode = false;
		 	}
		}
		
		public void setPlayBackFlag(boolean value){
			is3GPlayBack = value;
		}

		public  boolean getPlayBackFlag(){
			return is3GPlayBack;
		}
		
}
