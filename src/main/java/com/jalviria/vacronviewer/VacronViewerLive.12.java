package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.Util;

/**
 * Live view with up to 16 tiles. For each tile number n, the fields ending in n (image, talk icon,
 * record label, monitor, layout, thread) describe the same tile.
 */
public class VacronViewerLive  extends Activity implements Orientation.IRequestedOrientation {

	TextView tvRec1;
	TextView tvRec2;
	TextView tvRec3;
	TextView tvRec4;
	TextView tvRec5;
	TextView tvRec6;
	TextView tvRec7;
	TextView tvRec8;
	TextView tvRec9;
	TextView tvRec10;
	TextView tvRec11;
	TextView tvRec12;
	TextView tvRec13;
	TextView tvRec14;
	TextView tvRec15;
	TextView tvRec16;
	private TextView textStatus1_2, textStatus2_2, textStatus3_2, textStatus4_2, textStatus5_2, textStatus6_2, textStatus7_2, textStatus8_2;
	private TextView textStatus9_2, textStatus10_2, textStatus11_2, textStatus12_2, textStatus13_2, textStatus14_2, textStatus15_2, textStatus16_2;
	/**
	 * The static curr* fields hold views of one activity instance, and a later instance's
	 * setCurrImageView reassigns them.
	 */
	static ImageView currImageView;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	ImageView imageView12;
	ImageView imageView13;
	ImageView imageView14;
	ImageView imageView15;
	ImageView imageView16;
	ImageButton ib_GMSTalk;
	private ImageButton ib_Talk;
	private GetVideoThread m_videoThread1;
	private GetVideoThread m_videoThread2;
	private GetVideoThread m_videoThread3;
	private GetVideoThread m_videoThread4;
	private GetVideoThread m_videoThread5;
	private GetVideoThread m_videoThread6;
	private GetVideoThread m_videoThread7;
	private GetVideoThread m_videoThread8;
	private GetVideoThread m_videoThread9;
	private GetVideoThread m_videoThread10;
	private GetVideoThread m_videoThread11;
	private GetVideoThread m_videoThread12;
	private GetVideoThread m_videoThread13;
	private GetVideoThread m_videoThread14;
	private GetVideoThread m_videoThread15;
	private GetVideoThread m_videoThread16;
	ImageView ivTalk1;
	ImageView ivTalk2;
	ImageView ivTalk3;
	ImageView ivTalk4;
	ImageView ivTalk5;
	ImageView ivTalk6;
	ImageView ivTalk7;
	ImageView ivTalk8;
	ImageView ivTalk9;
	ImageView ivTalk10;
	ImageView ivTalk11;
	ImageView ivTalk12;
	ImageView ivTalk13;
	ImageView ivTalk14;
	ImageView ivTalk15;
	ImageView ivTalk16;
	private Monitor mMonitor1;
	private Monitor mMonitor2;
	private Monitor mMonitor3;
	private Monitor mMonitor4;
	private Monitor mMonitor5;
	private Monitor mMonitor6;
	private Monitor mMonitor7;
	private Monitor mMonitor8;
	private Monitor mMonitor9;
	private Monitor mMonitor10;
	private Monitor mMonitor11;
	private Monitor mMonitor12;
	private Monitor mMonitor13;
	private Monitor mMonitor14;
	private Monitor mMonitor15;
	private Monitor mMonitor16;
	RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8,
	rl_mMonitor9,rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;
	private SurfaceView mSurfaceView1;
	private SurfaceView mSurfaceView2;
	private SurfaceView mSurfaceView3;
	private SurfaceView mSurfaceView4;
	private SurfaceView mSurfaceView5;
	private SurfaceView mSurfaceView6;
	private SurfaceView mSurfaceView7;
	private SurfaceView mSurfaceView8;
	ImageButton tbRec;
	ImageButton buttonplaystop;
	ImageButton buttonchangchannel;
	boolean isSetCurrImageViewTag = false;
	int reSingleVireID = 0;
	/**
	 * The default channel type is over 128, so each tile is driven by its own thread until this
	 * value changes.
	 */
	String m_strChannelType = "901";
	private GetVideoThread currVideoThread = null;
	private TextView currRecTextView = null;
	static int currImageViewIdx = 1;
	static ImageView currIVTalk;
	static Monitor currMonitor;
	static RelativeLayout currrl_mMonitor;
	/**
	 * Time of the last click on the focused surface, used for double-click detection. Both click
	 * listeners share this field.
	 */
	long pressedImageViewTime;
	
	/**
	 * Makes tile idx (1 to 16) the selected one. An idx outside that range matches no case below,
	 * so the curr* fields keep pointing at the previous tile and that tile is highlighted again,
	 * while currImageViewIdx and reSingleVireID still store the given idx.
	 */
	void setCurrImageView(int idx) {
		// Audio, both talk modes and recording are stopped before the switch below reassigns the
		// curr* fields. Any of these calls that reads those fields therefore still sees the
		// previous tile.
		stopDRAudio();
		// Marks a switch in progress. It is cleared near the end of this method, but only if the
		// method gets that far without throwing.
		isSetCurrImageViewTag = true;
		// The record button is shown by default here. It is hidden again near the end when the new
		// thread is H.265 with hardware decoding.
		showRecodeBtn(true);
		
		stopTalk_NK();
		if(ib_Talk != null)
			ib_Talk.setSelected(false);
			
		stopTalk_GMS();
		if(ib_GMSTalk != null)
			ib_GMSTalk.setSelected(false);
	
		
		stopRecord();
		if(tbRec != null)
			tbRec.setSelected(false);
		Util.clear_p2pDynamic_UID();
		
		// All tiles are reset to the plain background so that only the chosen tile ends up
		// highlighted further down.
		imageView1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView4.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView5.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView6.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView7.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView8.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView9.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView10.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView11.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView12.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView13.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView14.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView15.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		imageView16.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		
		rl_mMonitor1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor4.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor5.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor6.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor7.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor8.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor9.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor10.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor11.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor12.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor13.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor14.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor15.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));
		rl_mMonitor16.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background));

		Log.i("TAG", "setCurrImageView:"+idx);
		
		// Focus is cleared on every thread. Only currVideoThread gets it back near the end, so at
		// most one thread holds focus after this method returns.
		if(m_videoThread1 != null)
			m_videoThread1.setIsFocusView(false);
		if(m_videoThread2 != null)
			m_videoThread2.setIsFocusView(false);
		if(m_videoThread3 != null)
			m_videoThread3.setIsFocusView(false);
		if(m_videoThread4 != null)
			m_videoThread4.setIsFocusView(false);
		if(m_videoThread5 != null)
			m_videoThread5.setIsFocusView(false);
		if(m_videoThread6 != null)
			m_videoThread6.setIsFocusView(false);
		if(m_videoThread7 != null)
			m_videoThread7.setIsFocusView(false);
		if(m_videoThread8 != null)
			m_videoThread8.setIsFocusView(false);
		if(m_videoThread9 != null)
			m_videoThread9.setIsFocusView(false);
		if(m_videoThread10 != null)
			m_videoThread10.setIsFocusView(false);
		if(m_videoThread11 != null)
			m_videoThread11.setIsFocusView(false);
		if(m_videoThread12 != null)
			m_videoThread12.setIsFocusView(false);
		if(m_videoThread13 != null)
			m_videoThread13.setIsFocusView(false);
		if(m_videoThread14 != null)
			m_videoThread14.setIsFocusView(false);
		if(m_videoThread15 != null)
			m_videoThread15.setIsFocusView(false);
		if(m_videoThread16 != null)
			m_videoThread16.setIsFocusView(false);
		switch(idx) {
		case 1:
			currStatusTextView = textStatus1_2;
			currImageView = imageView1;
			currmSurfaceView = mSurfaceView1;
			currVideoThread = m_videoThread1;
			currRecTextView = tvRec1;
			currIVTalk = ivTalk1;
			currMonitor = mMonitor1;
			currrl_mMonitor = rl_mMonitor1;
			break;
		case 2:
			currStatusTextView = textStatus2_2;
			currImageView = imageView2;
			currmSurfaceView = mSurfaceView2;
			currVideoThread = m_videoThread2;
			currRecTextView = tvRec2;
			currIVTalk = ivTalk2;
			currMonitor = mMonitor2;
			currrl_mMonitor = rl_mMonitor2;
			break;
		case 3:
			currStatusTextView = textStatus3_2;
			currImageView = imageView3;
			currmSurfaceView = mSurfaceView3;
			currVideoThread = m_videoThread3;
			currRecTextView = tvRec3;
			currIVTalk = ivTalk3;
			currMonitor = mMonitor3;
			currrl_mMonitor = rl_mMonitor3;
			break;
		case 4:
			currStatusTextView = textStatus4_2;
			currImageView = imageView4;
			currmSurfaceView = mSurfaceView4;
			currVideoThread = m_videoThread4;
			currRecTextView = tvRec4;
			currIVTalk = ivTalk4;
			currMonitor = mMonitor4;
			currrl_mMonitor = rl_mMonitor4;
			break;
		case 5:
			currStatusTextView = textStatus5_2;
			currImageView = imageView5;
			currmSurfaceView = mSurfaceView5;
			currVideoThread = m_videoThread5;
			currRecTextView = tvRec5;
			currIVTalk = ivTalk5;
			currMonitor = mMonitor5;
			currrl_mMonitor = rl_mMonitor5;
			break;
		case 6:
			currStatusTextView = textStatus6_2;
			currImageView = imageView6;
			currmSurfaceView = mSurfaceView6;
			currVideoThread = m_videoThread6;
			currRecTextView = tvRec6;
			currIVTalk = ivTalk6;
			currMonitor = mMonitor6;
			currrl_mMonitor = rl_mMonitor6;
			break;
		case 7:
			currStatusTextView = textStatus7_2;
			currImageView = imageView7;
			currmSurfaceView = mSurfaceView7;
			currVideoThread = m_videoThread7;
			currRecTextView = tvRec7;
			currIVTalk = ivTalk7;
			currMonitor = mMonitor7;
			currrl_mMonitor = rl_mMonitor7;
			break;
		case 8:
			currStatusTextView = textStatus8_2;
			currImageView = imageView8;
			currmSurfaceView = mSurfaceView8;
			currVideoThread = m_videoThread8;
			currRecTextView = tvRec8;
			currIVTalk = ivTalk8;
			currMonitor = mMonitor8;
			currrl_mMonitor = rl_mMonitor8;
			break;
		case 9:
			currStatusTextView = textStatus9_2;
			currImageView = imageView9;
			currmSurfaceView = mSurfaceView9;
			currVideoThread = m_videoThread9;
			currRecTextView = tvRec9;
			currIVTalk = ivTalk9;
			currMonitor = mMonitor9;
			currrl_mMonitor = rl_mMonitor9;
			break;
		case 10:
			currStatusTextView = textStatus10_2;
			currImageView = imageView10;
			currmSurfaceView = mSurfaceView10;
			currVideoThread = m_videoThread10;
			currRecTextView = tvRec10;
			currIVTalk = ivTalk10;
			currMonitor = mMonitor10;
			currrl_mMonitor = rl_mMonitor10;
			break;
		case 11:
			currStatusTextView = textStatus11_2;
			currImageView = imageView11;
			currmSurfaceView = mSurfaceView11;
			currVideoThread = m_videoThread11;
			currRecTextView = tvRec11;
			currIVTalk = ivTalk11;
			currMonitor = mMonitor11;
			currrl_mMonitor = rl_mMonitor11;
			break;
		case 12:
			currStatusTextView = textStatus12_2;
			currImageView = imageView12;
			currmSurfaceView = mSurfaceView12;
			currVideoThread = m_videoThread12;
			currRecTextView = tvRec12;
			currIVTalk = ivTalk12;
			currMonitor = mMonitor12;
			currrl_mMonitor = rl_mMonitor12;
			break;
		case 13:
			currStatusTextView = textStatus13_2;
			currImageView = imageView13;
			currmSurfaceView = mSurfaceView13;
			currVideoThread = m_videoThread13;
			currRecTextView = tvRec13;
			currIVTalk = ivTalk13;
			currMonitor = mMonitor13;
			currrl_mMonitor = rl_mMonitor13;
			break;
		case 14:
			currStatusTextView = textStatus14_2;
			currImageView = imageView14;
			currmSurfaceView = mSurfaceView14;
			currVideoThread = m_videoThread14;
			currRecTextView = tvRec14;
			currIVTalk = ivTalk14;
			currMonitor = mMonitor14;
			currrl_mMonitor = rl_mMonitor14;
			break;
		case 15:
			currStatusTextView = textStatus15_2;
			currImageView = imageView15;
			currmSurfaceView = mSurfaceView15;
			currVideoThread = m_videoThread15;
			currRecTextView = tvRec15;
			currIVTalk = ivTalk15;
			currMonitor = mMonitor15;
			currrl_mMonitor = rl_mMonitor15;
			break;
		case 16:
			currStatusTextView = textStatus16_2;
			currImageView = imageView16;
			currmSurfaceView = mSurfaceView16;
			currVideoThread = m_videoThread16;
			currRecTextView = tvRec16;
			currIVTalk = ivTalk16;
			currMonitor = mMonitor16;
			currrl_mMonitor = rl_mMonitor16;
			break;
		}
		
		// Integer.valueOf throws NumberFormatException if m_strChannelType is not numeric. With
		// the default "901" this takes the over-128 branch, where each tile uses its own video
		// thread.
		if (Integer.valueOf(m_strChannelType) > 128) {
			if(currVideoThread != null) {
				buttonplaystop.setSelected(true);
				buttonchangchannel.setSelected(true);
			} else {
				// Without a video thread, the play/stop and channel buttons follow whether the
				// tile's layout is currently visible.
				if (currrl_mMonitor.getVisibility() == View.VISIBLE) {
					buttonplaystop.setSelected(true);
					buttonchangchannel.setSelected(true);
				} else {
					buttonplaystop.setSelected(false);
					buttonchangchannel.setSelected(false);
				}
			}
		} else {
			// Channel types up to 128 always play through the first video thread
			currVideoThread = m_videoThread1;
			if(currVideoThread != null) {
				buttonplaystop.setSelected(true);
				buttonchangchannel.setSelected(true);
			} else {
				if (currrl_mMonitor.getVisibility() == View.VISIBLE) {
					buttonplaystop.setSelected(true);
					buttonchangchannel.setSelected(true);
				} else {
					buttonplaystop.setSelected(false);
					buttonchangchannel.setSelected(false);
				}
			}
		}
		// This branch calls currmSurfaceView without the null check used in the branch below.
		// setOnClickListener replaces any earlier listener, so repeated calls do not stack
		// listeners.
		if(currVideoThread != null && currVideoThread.isSingleHighResolution()){
			currmSurfaceView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
			currmSurfaceView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long prevTime = System.currentTimeMillis();
					// Two clicks within 500 ms leave the single view
					if(pressedImageViewTime >= prevTime - 500 && Integer.valueOf(m_strChannelType) <= 128){
						imageOutSingle();
					}
					// Every click updates this time, so each click is compared only with the one
					// before it. Clicks at 1000 ms and 1400 ms exit the view (1000 >= 900). Clicks
					// at 1000 ms and 1600 ms do not (1000 < 1100). Since the field starts at 0,
					// the very first click never exits.
					pressedImageViewTime = prevTime;
				}
			});
		}else if(currmSurfaceView != null && checkSingleVideoAndAndroid41()){
			currmSurfaceView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long prevTime = System.currentTimeMillis();
					if(pressedImageViewTime >= prevTime - 500 && Integer.valueOf(m_strChannelType) <= 128){
						imageOutSingle();
					}
					pressedImageViewTime = prevTime;
				}
			});
		}
		// The highlight is applied after the branches above, so it marks the newly chosen tile.
		currrl_mMonitor.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background_highlight));
		currImageView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.imageview_background_highlight));
		// currImageViewIdx is static, so its value is shared by all instances of this activity and
		// outlives any single one.
		currImageViewIdx = idx;
		reSingleVireID = idx;
		showChBtn(idx);
		isSetCurrImageViewTag  = false;
		// With no thread for this tile, audio is stopped. In the 128-and-under branch this depends
		// only on whether the first thread exists.
		if(currVideoThread == null){
			stopAudio();
		}else{
			currVideoThread.setIsFocusView(true);
			// H.265 streams with hardware decoding hide the record button that was shown at the
			// start of this method.
			if (currVideoThread.isH265AndHWDecoder()) {
				showRecodeBtn(false);
			}
		}
	}
	


	public void setSurfaceViewCallBack() {

			currmSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
					
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					
				}
				
			});
	}

	public void setIsDisconnectedP2P(boolean isDisconnectedP2P){
		this.isDisconnectedP2P = isDisconnectedP2P;
	}
}
