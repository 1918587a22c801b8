package com.jalviria.vacronviewer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import java.util.Timer;

// This file is an excerpt of the larger VacronViewerLive class. It holds the code that stops
// the video view for a single channel, from 1 to 16, and clears its thread, timer and icon.
// Members used here and declared elsewhere in the class:
//   private void unRegMonitor(String s, int i, Monitor monitor)
//   private void closeStream(String s, String s1)
//   private void clearMonitor(Monitor monitor)
//   private void setBlackIcon(ImageView imageView, TextView statusTextView)
//   void stopDRAudio()
//   void stopAudio()
//   public void stopSubsidyVideo()
//   public void stopVideo(boolean z)
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	/**
	 * Static, so every instance shares it. Per-channel monitor teardown runs only while this
	 * layout is VISIBLE.
	 */
	static RelativeLayout currrl_mMonitor;
	/**
	 * Kept as a decimal string and parsed on every stop. The default "901" is above 128, so the
	 * per-channel path runs unless the type is changed to 128 or less. A non-numeric value makes
	 * Integer.valueOf throw after audio has already been stopped.
	 */
	String m_strChannelType = "901";

	/**
	 * One worker per window. Null means no worker is running, and stopSingleVideo relies on that
	 * to decide whether to tear down the window's monitor.
	 */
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
	/**
	 * One timer per window. A cancelled java.util.Timer cannot schedule again, so each is set to
	 * null after cancel and must be recreated to restart.
	 */
	private Timer m_videoTimer1;
	private Timer m_videoTimer2;
	private Timer m_videoTimer3;
	private Timer m_videoTimer4;
	private Timer m_videoTimer5;
	private Timer m_videoTimer6;
	private Timer m_videoTimer7;
	private Timer m_videoTimer8;
	private Timer m_videoTimer9;
	private Timer m_videoTimer10;
	private Timer m_videoTimer11;
	private Timer m_videoTimer12;
	private Timer m_videoTimer13;
	private Timer m_videoTimer14;
	private Timer m_videoTimer15;
	private Timer m_videoTimer16;

	/**
	 * All start true. stopSingleVideo sets the window's flag to false before any teardown, so the
	 * flag is already cleared even if a later step fails.
	 */
	boolean isShowVideoView1 = true;
	boolean isShowVideoView2 = true;
	boolean isShowVideoView3 = true;
	boolean isShowVideoView4 = true;
	boolean isShowVideoView5 = true;
	boolean isShowVideoView6 = true;
	boolean isShowVideoView7 = true;
	boolean isShowVideoView8 = true;
	boolean isShowVideoView9 = true;
	boolean isShowVideoView10 = true;
	boolean isShowVideoView11 = true;
	boolean isShowVideoView12 = true;
	boolean isShowVideoView13 = true;
	boolean isShowVideoView14 = true;
	boolean isShowVideoView15 = true;
	boolean isShowVideoView16 = true;

	/**
	 * Passed with the matching status text to setBlackIcon when a window is stopped.
	 */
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

	private TextView textStatus1_2;
	private TextView textStatus2_2;
	private TextView textStatus3_2;
	private TextView textStatus4_2;
	private TextView textStatus5_2;
	private TextView textStatus6_2;
	private TextView textStatus7_2;
	private TextView textStatus8_2;
	private TextView textStatus9_2;
	private TextView textStatus10_2;
	private TextView textStatus11_2;
	private TextView textStatus12_2;
	private TextView textStatus13_2;
	private TextView textStatus14_2;
	private TextView textStatus15_2;
	private TextView textStatus16_2;

	ImageButton buttonplaystop;
	ImageButton buttonchangchannel;

	/**
	 * Stops one of the 16 channel windows, numbered 1 to 16. Audio and the subsidy video are
	 * stopped first, whatever the number. Numbers outside 1 to 16 stop nothing per channel, but
	 * the two buttons are still deselected at the end.
	 */
	void stopSingleVideo(int nNumber){
		stopAudio();
		stopDRAudio();
		stopSubsidyVideo();

		RelativeLayout tempmRLMonitor = null;
		Monitor tempmMonitor = null;
		DRP2PDevice tempdrdevice = null;

		// Above 128, only the window given by nNumber is stopped. At 128 or below, stopVideo(true)
		// stops everything and nNumber is ignored.
		if (Integer.valueOf(m_strChannelType) > 128) {
			switch (nNumber) {
			case 1:
				// Cleared first, before the thread, timer and monitor are touched.
				isShowVideoView1 = false;
				// The monitor path runs only when no worker thread exists. If a thread is running,
				// this call skips the monitor and only stops the thread, timer and icon.
				if(m_videoThread1 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							// The device is looked up with the same number as the window, so entry
							// 1 belongs to window 1. Any exception from here through clearDraw is
							// swallowed. The rest of that block is skipped, but the thread, timer
							// and icon steps below still run.
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(1);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							// Both views must be present. Otherwise nothing is hidden,
							// unregistered or closed for this device.
							if(tempmMonitor != null && tempmRLMonitor != null){
								// Read before the views change. closeStream takes the channel as
								// text: channel 3 becomes "3".
								int tempChannel = tempdrdevice.channel;
								// The container is hidden before the monitor view inside it.
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								// The monitor is unregistered before its stream is closed. Both
								// calls use the device id and the same channel number.
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								// The monitor is cleared only after it is unregistered and the
								// stream is closed, then its drawing is cleared with
								// clearDraw(true).
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread1 != null) {
					// The stop flag is set first so the worker's loop can see it during the 50 ms
					// pause before cancel. The pause blocks the calling thread, 50 ms per stopped
					// window.
					m_videoThread1.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread1.cancel();
					// Nulled so later calls skip this block and can take the monitor path above.
					m_videoThread1 = null;
				}
				if (m_videoTimer1 != null) {
					// Cancels any pending timer tasks. The field is nulled because the timer
					// cannot be reused.
					m_videoTimer1.cancel();
					m_videoTimer1 = null;
				}

				// Always runs for windows 1 to 16, whether or not a thread, timer or monitor
				// existed.
				setBlackIcon(imageView1, textStatus1_2);
				break;
			// Windows 2 to 16 repeat the steps of window 1, each with its own flag, thread, timer,
			// device entry, icon and status text. A change to one case must be made in all
			// sixteen.
			case 2:
				isShowVideoView2 = false;
				if(m_videoThread2 == null ){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							// Device entry 2 must match window 2. Failures here are swallowed as
							// in window 1.
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(2);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread2 != null) {
					m_videoThread2.SetRunning(false);
					try {
						// Same 50 ms pause between SetRunning(false) and cancel as window 1.
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread2.cancel();
					m_videoThread2 = null;
				}
				if (m_videoTimer2 != null) {
					m_videoTimer2.cancel();
					m_videoTimer2 = null;
				}

				setBlackIcon(imageView2, textStatus2_2);

				break;
			case 3:
				isShowVideoView3 = false;
				if(m_videoThread3 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(3);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread3 != null) {
					m_videoThread3.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread3.cancel();
					m_videoThread3 = null;
				}
				if (m_videoTimer3 != null) {
					m_videoTimer3.cancel();
					m_videoTimer3 = null;
				}

				setBlackIcon(imageView3, textStatus3_2);
				break;
			case 4:
				isShowVideoView4 = false;
				if(m_videoThread4 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(4);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread4 != null) {
					m_videoThread4.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread4.cancel();
					m_videoThread4 = null;
				}
				if (m_videoTimer4 != null) {
					m_videoTimer4.cancel();
					m_videoTimer4 = null;
				}

				setBlackIcon(imageView4, textStatus4_2);
				break;
			case 5:
				isShowVideoView5 = false;
				if(m_videoThread5 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(5);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread5 != null) {
					m_videoThread5.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread5.cancel();
					m_videoThread5 = null;
				}
				if (m_videoTimer5 != null) {
					m_videoTimer5.cancel();
					m_videoTimer5 = null;
				}
				// Windows 5, 6, 7, 12 to 16 have no blank line before the icon step. The steps are
				// the same as in window 1.
				setBlackIcon(imageView5, textStatus5_2);
				break;
			case 6:
				isShowVideoView6 = false;
				if(m_videoThread6 == null ){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(6);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread6 != null) {
					m_videoThread6.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread6.cancel();
					m_videoThread6 = null;
				}
				if (m_videoTimer6 != null) {
					m_videoTimer6.cancel();
					m_videoTimer6 = null;
				}
				setBlackIcon(imageView6, textStatus6_2);
				break;
			case 7:
				isShowVideoView7 = false;
				if(m_videoThread7 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(7);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread7 != null) {
					m_videoThread7.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread7.cancel();
					m_videoThread7 = null;
				}
				if (m_videoTimer7 != null) {
					m_videoTimer7.cancel();
					m_videoTimer7 = null;
				}
				setBlackIcon(imageView7, textStatus7_2);
				break;
			case 8:
				isShowVideoView8 = false;
				if( m_videoThread8 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(8);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread8 != null) {
					m_videoThread8.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread8.cancel();
					m_videoThread8 = null;
				}
				if (m_videoTimer8 != null) {
					m_videoTimer8.cancel();
					m_videoTimer8 = null;
				}

				setBlackIcon(imageView8, textStatus8_2);
				break;
			case 9:
				isShowVideoView9 = false;
				if( m_videoThread9 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(9);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread9 != null) {
					m_videoThread9.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread9.cancel();
					m_videoThread9 = null;
				}
				if (m_videoTimer9 != null) {
					m_videoTimer9.cancel();
					m_videoTimer9 = null;
				}

				setBlackIcon(imageView9, textStatus9_2);
				break;
			case 10:
				isShowVideoView10 = false;
				if(m_videoThread10 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(10);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread10 != null) {
					m_videoThread10.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread10.cancel();
					m_videoThread10 = null;
				}
				if (m_videoTimer10 != null) {
					m_videoTimer10.cancel();
					m_videoTimer10 = null;
				}

				setBlackIcon(imageView10, textStatus10_2);
				break;
			case 11:
				isShowVideoView11 = false;
				if(m_videoThread11 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(11);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread11 != null) {
					m_videoThread11.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread11.cancel();
					m_videoThread11 = null;
				}
				if (m_videoTimer11 != null) {
					m_videoTimer11.cancel();
					m_videoTimer11 = null;
				}

				setBlackIcon(imageView11, textStatus11_2);
				break;
			case 12:
				isShowVideoView12 = false;
				if(m_videoThread12 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(12);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread12 != null) {
					m_videoThread12.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread12.cancel();
					m_videoThread12 = null;
				}
				if (m_videoTimer12 != null) {
					m_videoTimer12.cancel();
					m_videoTimer12 = null;
				}
				setBlackIcon(imageView12, textStatus12_2);
				break;
			case 13:
				isShowVideoView13 = false;
				if(m_videoThread13 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(13);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread13 != null) {
					m_videoThread13.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread13.cancel();
					m_videoThread13 = null;
				}
				if (m_videoTimer13 != null) {
					m_videoTimer13.cancel();
					m_videoTimer13 = null;
				}
				setBlackIcon(imageView13, textStatus13_2);
				break;
			case 14:
				isShowVideoView14 = false;
				if(m_videoThread14 ==	null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(14);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread14 != null) {
					m_videoThread14.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread14.cancel();
					m_videoThread14 = null;
				}
				if (m_videoTimer14 != null) {
					m_videoTimer14.cancel();
					m_videoTimer14 = null;
				}
				setBlackIcon(imageView14, textStatus14_2);
				break;
			case 15:
				isShowVideoView15 = false;
				if(m_videoThread15 == null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(15);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread15 != null) {
					m_videoThread15.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread15.cancel();
					m_videoThread15 = null;
				}
				if (m_videoTimer15 != null) {
					m_videoTimer15.cancel();
					m_videoTimer15 = null;
				}
				setBlackIcon(imageView15, textStatus15_2);
				break;
			case 16:
				isShowVideoView16 = false;
				if(m_videoThread16 ==	null){
					if(currrl_mMonitor.getVisibility() == View.VISIBLE){
						try{
							// Entry 16 is the highest number used. Nothing above 16 is ever looked
							// up here.
							tempdrdevice = VacronViewerActivity.HP_aryDRDeviceWin.get(16);
							tempmMonitor = tempdrdevice.mMonitor;
							tempmRLMonitor = tempdrdevice.mRLMonitor;
							if(tempmMonitor != null && tempmRLMonitor != null){
								int tempChannel = tempdrdevice.channel;
								tempmRLMonitor.setVisibility(View.GONE);
								tempmMonitor.setVisibility(View.GONE);
								unRegMonitor(tempdrdevice.did, tempdrdevice.channel , tempmMonitor);
								closeStream(tempdrdevice.did, tempChannel+"");
								clearMonitor(tempmMonitor);
								tempmMonitor.clearDraw(true);
							}
						}catch(Exception e){}
					}
				}
				if (m_videoThread16 != null) {
					m_videoThread16.SetRunning(false);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					m_videoThread16.cancel();
					m_videoThread16 = null;
				}
				if (m_videoTimer16 != null) {
					m_videoTimer16.cancel();
					m_videoTimer16 = null;
				}
				setBlackIcon(imageView16, textStatus16_2);
				break;
			default:
				// Numbers outside 1 to 16 change no flag, thread, timer or icon. The buttons below
				// are still deselected.
				break;
			}
		}else {
			// Stops every channel, not just nNumber.
			stopVideo(true);
		}
		// Runs on both paths and for any nNumber, so the play/stop and change-channel buttons
		// always end up deselected.
		buttonplaystop.setSelected(false);
		buttonchangchannel.setSelected(false);
	}

}
