package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalviria.vacronviewer.util.Util;
import java.util.Timer;

/*
 * This file holds one section of the VacronViewerPlayBack activity. The section covers
 * resuming and pausing playback, stopping the running playback threads and decoders,
 * updating the status and time labels, and pushing bitmaps to the right image view.
 *
 * Members used here but declared elsewhere in the class:
 *   private void playBack()
 *   private void setConfigurationChanged()
 */
public class VacronViewerPlayBack extends Activity {

    private GetDKPlayBackThread m_DKvideoThread = null;
    /**
     * One slot per window, indexed 0 to 3, 0 to 8 and 0 to 15 in the same order as the image
     * views.
     */
    private GetDKPlayBackThread[] m_DKvideoThreadFourWindow = new GetDKPlayBackThread[4];
    private GetDKPlayBackThread[] m_DKvideoThreadNineWindow = new GetDKPlayBackThread[9];
    private GetDKPlayBackThread[] m_DKvideoThreadSixteenWindow = new GetDKPlayBackThread[16];

	private GetDXDVRPlayBackThread m_videoThread =  null;
	private GetNVRPlayBackThread m_NVRvideoThread =  null;
	private GetGKPlayBackThread m_GKvideoThread =  null;
	private GetIPCamPlayBackThread m_IPCamvideoThread =  null;
	
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	private GetNVRPlayBackThread[] m_NVRvideoThreadSixteenWindow = new GetNVRPlayBackThread[16];
	private Get3GPlayBackThread m_3GvideoThread =  null;
	private GetWINNVRPlayBackThread mWINNVRvideoThread =  null;
	private ImageView imageView1 = null;
	private ImageView iv01 = null;
	private ImageView iv02 = null;
	private ImageView iv03 = null;
	private ImageView iv04 = null;
        
        private ImageView iv21 = null;
        private ImageView iv22 = null;
        private ImageView iv23 = null;
        private ImageView iv24 = null;
        private ImageView iv25 = null;
        private ImageView iv26 = null;
        private ImageView iv27 = null;
        private ImageView iv28 = null;
        private ImageView iv29 = null;
        
        private ImageView iv16_1 = null;
        private ImageView iv16_2 = null;
        private ImageView iv16_3 = null;
        private ImageView iv16_4 = null;
        private ImageView iv16_5 = null;
        private ImageView iv16_6 = null;
        private ImageView iv16_7 = null;
        private ImageView iv16_8 = null;
         private ImageView iv16_9 = null;
        private ImageView iv16_10 = null;
        private ImageView iv16_11 = null;
        private ImageView iv16_12 = null;
        private ImageView iv16_13 = null;
        private ImageView iv16_14 = null;
        private ImageView iv16_15 = null;
         private ImageView iv16_16 = null;
    
	private TextView tvProcessStatus = null;
	private	ImageButton ibtnAction = null;
	private TextView tvTotalTime = null;
	private	String playBack_StartTime = "";
	private String playBack_IPAddress = "";
	private String isIPCAMPush = "";
	private String deviceType = "";
	
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * Holds "P" or "S"; onPause sets "S".
	 */
	private String btnStatus = "P"; // （P）lay and （S）top
	private String currPlayTime = "";
	
	private boolean canHWDecode = false;
	private MediaDecoder mDecoder = null;
        private MediaDecoder mDecoder1 = null;
        private MediaDecoder mDecoder2 = null;
        private MediaDecoder mDecoder3 = null;
        private MediaDecoder mDecoder4 = null;
        private MediaDecoder mDecoder5 = null;
        private MediaDecoder mDecoder6 = null;
        private MediaDecoder mDecoder7 = null;
        private MediaDecoder mDecoder8 = null;
        private MediaDecoder mDecoder9 = null;
	
	private boolean is3GPlayBack = false;
        private String IsFourWindow = "N";
        private String IsNineWindow = "N";
        private String IsSixteenWindow;

    Timer m_videoTimer1 = null;

    GetVideoThread_DKP2P videoThread_DKP2P;
    private GetDKDownloadThread downloadDKThread;
    boolean isRelay = false;

    
	@Override
	protected void onResume() {
		super.onResume();

		Util.bLiveIsRunningForTUTK = true;
		Util.initTUTK_Run_Channel();
		Util.clear_p2pDynamic_UID();
		// The isHeld check keeps onResume and onPause from acquiring or releasing the lock twice.
		// mWakeLock must be created before the first resume.
		if(!mWakeLock.isHeld()){
			mWakeLock.acquire();
		}
		setConfigurationChanged();
		// A null or empty address or start time means there is nothing to play, so any running
		// playback is stopped and the play icon is shown.
		if(playBack_IPAddress == null || playBack_IPAddress.equals("") 
				|| playBack_StartTime == null || playBack_StartTime.equals("")){
			stopVideo("");
			ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
		}else{
			// Playback is skipped only when deviceType is "9" and isIPCAMPush is "Y" together. The
			// stop icon is shown in either case. Both strings must be non-null here.
			if(!deviceType.equals("9") || 
					!isIPCAMPush.equals("Y")){
				playBack();
			}
			ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
		}
		
	}
		
    /**
     * Maps status codes "1" to "5" to label text. Null and any other code leave the label
     * unchanged.
     */
    public void setProcessStatus(String txtStatus){
    	if(txtStatus != null){
    		if(txtStatus.equals("1")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction1));
    		}else if(txtStatus.equals("2")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction2));
    		}else if(txtStatus.equals("3")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction3));
    		}else if(txtStatus.equals("4")){
    			tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction4));
    		}else if(txtStatus.equals("5")){
    			tvProcessStatus.setText(getResources().getString(R.string.Status_authorityInadequate));
    		}
    	}
    }
    
    public void setcurrPlayTime(String seekbarProgress){
    	currPlayTime = seekbarProgress;
    }
    
    /**
     * Shows both times without their first 11 characters. For example, a 19-character value keeps
     * its last 8 characters. A null value, or one shorter than 11 characters, throws; the
     * exception is logged and the label keeps its old text.
     */
    public void setTotalTime(String startTime, String EndTime){
    	try{
    		String totalTime = startTime.substring(11,startTime.length()) + "/"
    							+ EndTime.substring(11,EndTime.length());
    		tvTotalTime.setText(totalTime);
    	}catch(Exception e){
    		Log.e("TAG", "VacronViewerPlayBack B01:" + e.getMessage());
    	}
    }

	@Override
	protected void onPause() {

    		stopVideo("");
 
		ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
		// Records the stopped state to match the play icon just shown.
		btnStatus = "S";

        Util.bLiveIsRunningForTUTK = false;
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Util.clear_p2pDynamic_UID();
        if(mWakeLock.isHeld()){
	    	mWakeLock.release();
        }
    	super.onPause();
	}
	
	/**
	 * Stops every playback thread, timer and hardware decoder this activity may hold, and drops
	 * each reference so a later start begins fresh. IPAddress reaches only
	 * m_videoThread.setRunning. Runs on the caller's thread, so the sleeps below add up; with
	 * every single-stream thread present it blocks for roughly 500 + 7 × 20 + 50 ms.
	 */
	private void stopVideo(String IPAddress){
                 // One outer catch covers the whole teardown, so an exception from any step
                 // silently skips every step after it, including decoder release.
                 try {

                      
                if (downloadDKThread != null) {
                    // Each thread is first told to leave its loop, then given a short pause to do
                    // so, and only then interrupted and dropped. Keep this order when adding a
                    // thread type.
                    downloadDKThread.setRunning(false);
                    // This thread's pause and interrupt have their own catch, so a failure here
                    // still lets the rest of the teardown run.
                    try {
                        Thread.sleep(500);
                        downloadDKThread.interrupt();
                        downloadDKThread = null;
                    } catch (Exception e) {
                    }
                }
                
                
                if (m_DKvideoThread != null) {

                m_DKvideoThread.setRunning(false);
                
                Thread.sleep(20);
		m_DKvideoThread.interrupt();
		m_DKvideoThread = null;
		
		}
		
		if(m_videoThread != null){
			m_videoThread.setRunning(false,IPAddress);
			
        	Thread.sleep(20);
    		m_videoThread.interrupt();
    		m_videoThread = null;
		}
		
		if(m_NVRvideoThread != null){
			m_NVRvideoThread.setRunning(false);
			
        	Thread.sleep(20);
    		m_NVRvideoThread.interrupt();
    		m_NVRvideoThread = null;
		}
		
		if(m_3GvideoThread != null){
			m_3GvideoThread.setRunning(false);
			is3GPlayBack = false;
        	Thread.sleep(20);
    		m_3GvideoThread.interrupt();
    		m_3GvideoThread = null;
		}
		
		if(mWINNVRvideoThread !=null){
			mWINNVRvideoThread.setRunning(false);
			is3GPlayBack = false;
        	Thread.sleep(20);
    		mWINNVRvideoThread.interrupt();
    		mWINNVRvideoThread = null;
		}
		if(m_GKvideoThread !=null){
                    m_GKvideoThread.setRunning(false);
                    Thread.sleep(20);
                    m_GKvideoThread.interrupt();
                    m_GKvideoThread = null;
		}
		if(m_IPCamvideoThread !=null){
                    m_IPCamvideoThread.setRunning(false);
                    Thread.sleep(20);
                    m_IPCamvideoThread.interrupt();
                    m_IPCamvideoThread = null;
		}
		
		// Grid threads are only flagged to stop and dropped, with no pause or interrupt. Each slot
		// has its own catch so one failing slot does not leave later slots running. The bounds 4,
		// 9 and 16 match the array lengths declared above.
		for(int i=0; i< 4;i++){
			if(m_NVRvideoThreadFourWindow[i] != null){
				try{
					m_NVRvideoThreadFourWindow[i].setRunning(false);
					m_NVRvideoThreadFourWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
		
		for(int i=0; i< 9;i++){
			if(m_NVRvideoThreadNineWindow[i] != null){
				try{
					m_NVRvideoThreadNineWindow[i].setRunning(false);
					m_NVRvideoThreadNineWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
		
                for(int i=0; i< 16;i++){
			if(m_NVRvideoThreadSixteenWindow[i] != null){
				try{
					m_NVRvideoThreadSixteenWindow[i].setRunning(false);
					m_NVRvideoThreadSixteenWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
            
		for(int i=0; i< 4;i++){
			if(m_DKvideoThreadFourWindow[i] != null){
				try{
					m_DKvideoThreadFourWindow[i].setRunning(false);
					m_DKvideoThreadFourWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
            for(int i=0; i< 9;i++){
			if(m_DKvideoThreadNineWindow[i] != null){
				try{
					m_DKvideoThreadNineWindow[i].setRunning(false);
					m_DKvideoThreadNineWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
		
                for(int i=0; i< 16;i++){
			if(m_DKvideoThreadSixteenWindow[i] != null){
				try{
					m_DKvideoThreadSixteenWindow[i].setRunning(false);
					m_DKvideoThreadSixteenWindow[i] = null;
				}catch(Exception e){
				}
			}
		}
            

                // Cleared on every stop, whether or not a P2P thread was running.
                isRelay = false;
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

                // Runs after the P2P thread has been dropped, so the timer is cancelled and
                // cleared whenever one is held.
                if (m_videoTimer1 != null && videoThread_DKP2P == null) {

                    m_videoTimer1.cancel();
                    m_videoTimer1 = null;
                }
                // Decoders are released only when hardware decoding is enabled. With canHWDecode
                // false, any decoder fields are left untouched.
                if(canHWDecode){
                    if(mDecoder != null){
                        mDecoder.release();
                        mDecoder = null;
                    }
                    
                    if(mDecoder1 != null){
                        mDecoder1.release();
                        mDecoder1 = null;
                    }
                    
                    if(mDecoder2 != null){
                        mDecoder2.release();
                        mDecoder2 = null;
                    }
                    
                    if(mDecoder3 != null){
                        mDecoder3.release();
                        mDecoder3 = null;
                    }
                    
                    if(mDecoder4 != null){
                        mDecoder4.release();
                        mDecoder4 = null;
                    }
                    
                    if(mDecoder5 != null){
                        mDecoder5.release();
                        mDecoder5 = null;
                    }
                    
                     if(mDecoder6 != null){
                        mDecoder6.release();
                        mDecoder6 = null;
                    }
                    
                     if(mDecoder7 != null){
                        mDecoder7.release();
                        mDecoder7 = null;
                    }
                    
                     if(mDecoder8 != null){
                        mDecoder8.release();
                        mDecoder8 = null;
                    }
                    
                      if(mDecoder9 != null){
                        mDecoder9.release();
                        mDecoder9 = null;
                    }
                    
                }
                } catch (Exception e) {

                    }
	}
	
	
	/**
	 * May be called from any thread. The view update is always posted to the UI thread. The layout
	 * is chosen by the flags at call time, checked in the order four, nine, sixteen; otherwise the
	 * single view is used. Num is a 0-based slot index, and a value outside the active layout's
	 * range is ignored.
	 */
	public void refreshImage(final Bitmap bitmap,boolean isIPCAM,final int Num){
                    if(IsFourWindow.equals("Y")){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
                                    // Only the four-window branch catches exceptions from
                                    // setImageBitmap; the other branches let them propagate on the
                                    // UI thread.
                                    try {
                                        if (Num == 0) {
                                            iv01.setImageBitmap(bitmap);
                                        } else if (Num == 1) {
                                            iv02.setImageBitmap(bitmap);
                                        } else if (Num == 2) {
                                            iv03.setImageBitmap(bitmap);
                                        } else if (Num == 3) {
                                            iv04.setImageBitmap(bitmap);
                                        }
                                    } catch (Exception e) {
                                        String DEBUG_TAG = "TAG";
                                        Log.d(DEBUG_TAG, "");
                                    }
				}
			});
                    } else if(IsNineWindow.equals("Y")){
                        runOnUiThread(new Runnable() {
				@Override
				public void run() {
                                    if (Num == 0) {
                                        iv21.setImageBitmap(bitmap);
                                    } else if (Num == 1) {
                                        iv22.setImageBitmap(bitmap);
                                    } else if (Num == 2) {
                                        iv23.setImageBitmap(bitmap);
                                    } else if (Num == 3) {
                                        iv24.setImageBitmap(bitmap);
                                    }else if (Num == 4) {
                                        iv25.setImageBitmap(bitmap);
                                    }else if (Num == 5) {
                                        iv26.setImageBitmap(bitmap);
                                    }else if (Num == 6) {
                                        iv27.setImageBitmap(bitmap);
                                    }else if (Num == 7) {
                                        iv28.setImageBitmap(bitmap);
                                    }else if (Num == 8) {
                                        iv29.setImageBitmap(bitmap);
                                    }
				}
			});
                    }else if(IsSixteenWindow.equals("Y")){
                        runOnUiThread(new Runnable() {
				@Override
				public void run() {
                                    if (Num == 0) {
                                        iv16_1.setImageBitmap(bitmap);
                                    } else if (Num == 1) {
                                        iv16_2.setImageBitmap(bitmap);
                                    } else if (Num == 2) {
                                        iv16_3.setImageBitmap(bitmap);
                                    } else if (Num == 3) {
                                        iv16_4.setImageBitmap(bitmap);
                                    }else if (Num == 4) {
                                        iv16_5.setImageBitmap(bitmap);
                                    }else if (Num == 5) {
                                        iv16_6.setImageBitmap(bitmap);
                                    }else if (Num == 6) {
                                        iv16_7.setImageBitmap(bitmap);
                                    }else if (Num == 7) {
                                        iv16_8.setImageBitmap(bitmap);
                                    }else if (Num == 8) {
                                        iv16_9.setImageBitmap(bitmap);
                                    } else if (Num == 9) {
                                        iv16_10.setImageBitmap(bitmap);
                                    } else if (Num == 10) {
                                        iv16_11.setImageBitmap(bitmap);
                                    } else if (Num == 11) {
                                        iv16_12.setImageBitmap(bitmap);
                                    } else if (Num == 12) {
                                        iv16_13.setImageBitmap(bitmap);
                                    }else if (Num == 13) {
                                        iv16_14.setImageBitmap(bitmap);
                                    }else if (Num == 14) {
                                        iv16_15.setImageBitmap(bitmap);
                                    }else if (Num == 15) {
                                        iv16_16.setImageBitmap(bitmap);
                                    }
                                    
                                    
				}
			});
                    } else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					imageView1.setImageBitmap(bitmap);
				}
			});
                    }
	}

}
