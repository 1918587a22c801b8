package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.jalviria.vacronviewer.dkP2P.DK_P2PConnectionData;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live view showing up to 16 video windows at once. Each window has its own monitor, layout, image
 * view, thread and timer.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	/**
	 * Per-window fields are numbered 1 to 16. stopVideo treats a thread and a timer with the same
	 * number as a pair.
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
	ImageButton tbRec;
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
	RelativeLayout rl_mMonitor1;
	RelativeLayout rl_mMonitor2;
	RelativeLayout rl_mMonitor3;
	RelativeLayout rl_mMonitor4;
	RelativeLayout rl_mMonitor5;
	RelativeLayout rl_mMonitor6;
	RelativeLayout rl_mMonitor7;
	RelativeLayout rl_mMonitor8;
	RelativeLayout rl_mMonitor9;
	RelativeLayout rl_mMonitor10;
	RelativeLayout rl_mMonitor11;
	RelativeLayout rl_mMonitor12;
	RelativeLayout rl_mMonitor13;
	RelativeLayout rl_mMonitor14;
	RelativeLayout rl_mMonitor15;
	RelativeLayout rl_mMonitor16;
	private SurfaceView mSurfaceView1;
	private SurfaceView mSurfaceView2;
	private SurfaceView mSurfaceView3;
	private SurfaceView mSurfaceView4;
	private SurfaceView mSurfaceView5;
	private SurfaceView mSurfaceView6;
	private SurfaceView mSurfaceView7;
	private SurfaceView mSurfaceView8;
	private SurfaceView mSurfaceView9;
	private SurfaceView mSurfaceView10;
	private SurfaceView mSurfaceView11;

	// Media Manage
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
	 * DK P2P connections are kept across normal stops and emptied only on a stop while
	 * isDisconnectedP2P is true.
	 */
	HashMap<String, DK_P2PConnectionData> aryDKP2Pconnect;

	private GetVideoThread_DKP2P m_videoThread1_DK;
	private GetVideoThread_DKP2P m_videoThread2_DK;
	private GetVideoThread_DKP2P m_videoThread3_DK;
	private GetVideoThread_DKP2P m_videoThread4_DK;
	private GetVideoThread_DKP2P m_videoThread5_DK;
	private GetVideoThread_DKP2P m_videoThread6_DK;
	private GetVideoThread_DKP2P m_videoThread7_DK;
	private GetVideoThread_DKP2P m_videoThread8_DK;
	private GetVideoThread_DKP2P m_videoThread9_DK;
	private GetVideoThread_DKP2P m_videoThread10_DK;
	private GetVideoThread_DKP2P m_videoThread11_DK;
	private GetVideoThread_DKP2P m_videoThread12_DK;
	private GetVideoThread_DKP2P m_videoThread13_DK;
	private GetVideoThread_DKP2P m_videoThread14_DK;
	private GetVideoThread_DKP2P m_videoThread15_DK;
	private GetVideoThread_DKP2P m_videoThread16_DK;

	/**
	 * Chooses how stopVideo treats the DK P2P connections: cancel and forget them, or only stop
	 * their video.
	 */
	boolean isDisconnectedP2P;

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

	boolean isExitDRThread=false;

	/**
	 * Checked before bitmaps are updated. stopVideo turns it off for one second after a forced
	 * stop.
	 */
	boolean isSetBitmap=true;

	private TimerTask mAutoReconnectTask;
	private Timer mAutoReconnectTimer;

	/**
	 * Stops recording, audio and video for all windows. When forceStop is false, threads that
	 * report an active P2P connection survive along with their timers. The method sleeps
	 * repeatedly, so it blocks its caller for up to about 1.8 s.
	 */
	public void stopVideo(boolean forceStop) {

		stopRecord();

		isExitDRThread=false;

		// A forced stop also clears the status texts, the device-window bindings and the drawn
		// images. A normal stop only ends streams as described below.
		if(forceStop) {
			for (int i = 1; i <= 16; i++) {
				// Status texts are indexed from 1 to 16, matching the numbered window fields.
				getStatusText(i).setText("");
			}

			// Any exception here, such as a device entry without "ISLINK" or a window key that is
			// not an Integer, ends the whole teardown loop. Windows not yet reached keep their
			// streams.
			try {
				for (String key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
					if (VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y")) {

						for (Object W_key : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {

							int iVacronChannel=(int)W_key;
							DRP2PDevice w_chData=VacronViewerActivity.HP_aryDRDeviceWin.get(W_key);

							// Only windows bound to this linked device id are torn down. A device
							// can own several windows, one per channel.
							if (key.equals(w_chData.did)) {
								Monitor mMonitor = w_chData.mMonitor;
								RelativeLayout mRLMonitor = w_chData.mRLMonitor;
								// A window without a monitor or layout has nothing to hide or
								// close, so it is skipped.
								if (mMonitor == null || mRLMonitor == null)
									continue;

								int channel=w_chData.channel;

								// View changes must happen on the UI thread. runOnUiThread runs
								// the block at once when already on it, otherwise it posts the
								// block, so hiding may happen after the stream is closed below.
								runOnUiThread(new Runnable() {
									public void run() {
										mRLMonitor.setVisibility(View.GONE);
										mMonitor.setVisibility(View.GONE);
									}
								});

								// For each matched window the monitor is unregistered, then the
								// stream is closed, then the monitor is cleared, all with the same
								// did and channel.
								unRegMonitor(w_chData.did, w_chData.channel, mMonitor);
								closeStream(w_chData.did, String.valueOf(w_chData.channel));
								clearMonitor(mMonitor);
							}
						}
					}
				}
			}
			catch(Exception e) {
				Log.d("TAG","DR closeStream err");
			}

			// Both maps are cleared even when the loop above failed, so the next start begins with
			// no window bindings.
			VacronViewerActivity.HP_aryDRDeviceWin.clear();
			VacronViewerActivity.HP_aryDRDeviceCH.clear();

			// All 16 panes are hidden and cleared, not only the ones bound above. This block is
			// posted after the maps are cleared.
			runOnUiThread(new Runnable() {
				public void run() {

					VacronViewerLive.this.rl_mMonitor1.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor2.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor3.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor4.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor5.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor6.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor7.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor8.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor9.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor10.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor11.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor12.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor13.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor14.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor15.setVisibility(RelativeLayout.GONE);
					VacronViewerLive.this.rl_mMonitor16.setVisibility(RelativeLayout.GONE);

					VacronViewerLive.this.mMonitor1.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor2.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor3.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor4.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor5.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor6.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor7.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor8.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor9.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor10.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor11.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor12.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor13.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor14.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor15.setVisibility(View.GONE);
					VacronViewerLive.this.mMonitor16.setVisibility(View.GONE);

					VacronViewerLive.this.mMonitor1.clearDraw(true);
					VacronViewerLive.this.mMonitor2.clearDraw(true);
					VacronViewerLive.this.mMonitor3.clearDraw(true);
					VacronViewerLive.this.mMonitor4.clearDraw(true);
					VacronViewerLive.this.mMonitor5.clearDraw(true);
					VacronViewerLive.this.mMonitor6.clearDraw(true);
					VacronViewerLive.this.mMonitor7.clearDraw(true);
					VacronViewerLive.this.mMonitor8.clearDraw(true);
					VacronViewerLive.this.mMonitor9.clearDraw(true);
					VacronViewerLive.this.mMonitor10.clearDraw(true);
					VacronViewerLive.this.mMonitor11.clearDraw(true);
					VacronViewerLive.this.mMonitor12.clearDraw(true);
					VacronViewerLive.this.mMonitor13.clearDraw(true);
					VacronViewerLive.this.mMonitor14.clearDraw(true);
					VacronViewerLive.this.mMonitor15.clearDraw(true);
					VacronViewerLive.this.mMonitor16.clearDraw(true);
				}
			});
			Log.i("clear","clear image !");
			// While this is false, bitmap updates stay off, so frames still arriving from stopping
			// threads do not redraw the cleared panes. It is set back to true after 1000 ms, and
			// also on interruption, so updates never stay disabled.
			isSetBitmap=false;
			// re-enable bitmap updates after a short delay
			Thread helloThread = new Thread() {
				public void run() {
					try {
						sleep(1000);
						isSetBitmap=true;
					} catch (InterruptedException e) {
						e.printStackTrace();
						isSetBitmap=true;
					}
				}
			};
			helloThread.start();
		}

		try {
			runOnUiThread(new Runnable() {
				public void run() {
					// The record button may not exist yet, so it is checked before being
					// deselected.
					if (tbRec != null)
						tbRec.setSelected(false);
				}
			});

			// A cancelled java.util.Timer cannot take new tasks, so the field is nulled and a
			// later start has to create a fresh one.
			if (mAutoReconnectTimer != null) {
				mAutoReconnectTimer.cancel();
				mAutoReconnectTimer = null;
			}
			//DKP2P
			stopAudioDKP2P();

			//DKRelay
			stopAudioDKRelay();
			// When P2P is disconnected, every entry has its thread and timer cancelled and the map
			// is emptied. Otherwise entries stay in the map and only their video is stopped, with
			// hardware decoding switched off.
			if(isDisconnectedP2P){ //If P2P Disconnect, before Stop Thread, have to Cancel_Timer and Remove HashMap
				for(String key : aryDKP2Pconnect.keySet()) {
					// The per-entry try lets one failing entry be skipped without stopping the
					// teardown of the rest.
					try {
						if (aryDKP2Pconnect.get(key).getVideoThread() != null) {
							aryDKP2Pconnect.get(key).cancelVideoThread();
						}
						if (aryDKP2Pconnect.get(key).getM_videoTimer() != null) {
							aryDKP2Pconnect.get(key).cancelM_videoTimer();
						}
					} catch (Exception e) {
					}
				}
					// The map is cleared after the loop, not inside it, because removing entries
					// while iterating keySet() would throw ConcurrentModificationException.
					aryDKP2Pconnect.clear();

			}else {
				for (String key : aryDKP2Pconnect.keySet()) {
					try {
						if (aryDKP2Pconnect.get(key).getVideoThread() != null) {
							aryDKP2Pconnect.get(key).getVideoThread().setIsHWDecoderVideo(false);
							aryDKP2Pconnect.get(key).stopRunVideo();
						}
					} catch (Exception e) {
					}
				}
			}

			// Each running thread is first told to stop, then given 50 ms to notice the flag
			// before it is cancelled and dropped. The waits add up: with all 16 of these threads
			// and all 16 below present, this costs 32 × 50 = 1600 ms, plus the fixed 200 ms at the
			// end, so the caller blocks for about 1.8 s.
			if (m_videoThread1_DK != null) {
				m_videoThread1_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread1_DK.cancel();
				m_videoThread1_DK = null;
			}

			if (m_videoThread2_DK != null) {
				m_videoThread2_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread2_DK.cancel();
				m_videoThread2_DK = null;
			}


			if (m_videoThread3_DK != null) {
				m_videoThread3_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread3_DK.cancel();
				m_videoThread3_DK = null;
			}

			if (m_videoThread4_DK != null) {
				m_videoThread4_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread4_DK.cancel();
				m_videoThread4_DK = null;
			}


			if (m_videoThread5_DK != null) {
				m_videoThread5_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread5_DK.cancel();
				m_videoThread5_DK = null;
			}

			if (m_videoThread6_DK != null) {
				m_videoThread6_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread6_DK.cancel();
				m_videoThread6_DK = null;
			}


			if (m_videoThread7_DK != null) {
				m_videoThread7_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread7_DK.cancel();
				m_videoThread7_DK = null;
			}

			if (m_videoThread8_DK != null) {
				m_videoThread8_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread8_DK.cancel();
				m_videoThread8_DK = null;
			}

			if (m_videoThread9_DK != null) {
				m_videoThread9_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread9_DK.cancel();
				m_videoThread9_DK = null;
			}

			if (m_videoThread10_DK != null) {
				m_videoThread10_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread10_DK.cancel();
				m_videoThread10_DK = null;
			}

			if (m_videoThread11_DK != null) {
				m_videoThread11_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread11_DK.cancel();
				m_videoThread11_DK = null;
			}

			if (m_videoThread12_DK != null) {
				m_videoThread12_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread12_DK.cancel();
				m_videoThread12_DK = null;
			}

			if (m_videoThread13_DK != null) {
				m_videoThread13_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread13_DK.cancel();
				m_videoThread13_DK = null;
			}

			if (m_videoThread14_DK != null) {
				m_videoThread14_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread14_DK.cancel();
				m_videoThread14_DK = null;
			}

			if (m_videoThread15_DK != null) {
				m_videoThread15_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread15_DK.cancel();
				m_videoThread15_DK = null;
			}

			if (m_videoThread16_DK != null) {
				m_videoThread16_DK.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread16_DK.cancel();
				m_videoThread16_DK = null;
			}


			stopSubsidyVideo();

			// On a non-forced stop, a thread whose isP2PConnect() is true is kept running. A
			// forced stop ends every thread regardless.
			if (m_videoThread1 != null && (forceStop || !m_videoThread1.isP2PConnect())) {
				m_videoThread1.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread1.cancel();
				m_videoThread1 = null;
			}
			// The timer is cancelled only once its thread is gone, whether just stopped or already
			// null. A thread kept for P2P keeps its timer.
			if (m_videoTimer1 != null && m_videoThread1 == null) {
				m_videoTimer1.cancel();
				m_videoTimer1 = null;
			}
			if (m_videoThread2 != null && (forceStop || !m_videoThread2.isP2PConnect())) {
				m_videoThread2.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread2.cancel();
				m_videoThread2 = null;
			}
			if (m_videoTimer2 != null&& m_videoThread2 == null) {
				m_videoTimer2.cancel();
				m_videoTimer2 = null;
			}
			if (m_videoThread3 != null && (forceStop || !m_videoThread3.isP2PConnect())) {
				m_videoThread3.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread3.cancel();
				m_videoThread3 = null;
			}
			if (m_videoTimer3 != null&& m_videoThread3 == null) {
				m_videoTimer3.cancel();
				m_videoTimer3 = null;
			}
			if (m_videoThread4 != null && (forceStop || !m_videoThread4.isP2PConnect())) {
				m_videoThread4.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread4.cancel();
				m_videoThread4 = null;
			}
			if (m_videoTimer4 != null&& m_videoThread4 == null) {
				m_videoTimer4.cancel();
				m_videoTimer4 = null;
			}
			if (m_videoThread5 != null && (forceStop || !m_videoThread5.isP2PConnect())) {
				m_videoThread5.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread5.cancel();
				m_videoThread5 = null;
			}
			if (m_videoTimer5 != null&& m_videoThread5 == null) {
				m_videoTimer5.cancel();
				m_videoTimer5 = null;
			}
			if (m_videoThread6 != null && (forceStop || !m_videoThread6.isP2PConnect())) {
				m_videoThread6.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread6.cancel();
				m_videoThread6 = null;
			}
			if (m_videoTimer6 != null&& m_videoThread6 == null) {
				m_videoTimer6.cancel();
				m_videoTimer6 = null;
			}
			if (m_videoThread7 != null && (forceStop || !m_videoThread7.isP2PConnect())) {
				m_videoThread7.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread7.cancel();
				m_videoThread7 = null;
			}
			if (m_videoTimer7 != null&& m_videoThread7 == null) {
				m_videoTimer7.cancel();
				m_videoTimer7 = null;
			}
			if (m_videoThread8 != null && (forceStop || !m_videoThread8.isP2PConnect())) {
				m_videoThread8.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread8.cancel();
				m_videoThread8 = null;
			}
			if (m_videoTimer8 != null&& m_videoThread8 == null) {
				m_videoTimer8.cancel();
				m_videoTimer8 = null;
			}
			if (m_videoThread9 != null && (forceStop || !m_videoThread9.isP2PConnect())) {
				m_videoThread9.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread9.cancel();
				m_videoThread9 = null;
			}
			if (m_videoTimer9 != null&& m_videoThread9 == null) {
				m_videoTimer9.cancel();
				m_videoTimer9 = null;
			}

			// The pending reconnect task is cancelled and dropped here. Its timer was already
			// cancelled above.
			if (mAutoReconnectTask != null) {
				mAutoReconnectTask.cancel();
				mAutoReconnectTask = null;
			}
			if (m_videoThread10 != null && (forceStop || !m_videoThread10.isP2PConnect())) {
				m_videoThread10.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread10.cancel();
				m_videoThread10 = null;
			}
			if (m_videoTimer10 != null&& m_videoThread10 == null) {
				m_videoTimer10.cancel();
				m_videoTimer10 = null;
			}
			if (m_videoThread11 != null && (forceStop || !m_videoThread11.isP2PConnect())) {
				m_videoThread11.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread11.cancel();
				m_videoThread11 = null;
			}
			if (m_videoTimer11 != null&& m_videoThread11 == null) {
				m_videoTimer11.cancel();
				m_videoTimer11 = null;
			}
			if (m_videoThread12 != null && (forceStop || !m_videoThread12.isP2PConnect())) {
				m_videoThread12.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread12.cancel();
				m_videoThread12 = null;
			}
			if (m_videoTimer12 != null&& m_videoThread12 == null) {
				m_videoTimer12.cancel();
				m_videoTimer12 = null;
			}
			if (m_videoThread13 != null && (forceStop || !m_videoThread13.isP2PConnect())) {
				m_videoThread13.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread13.cancel();
				m_videoThread13 = null;
			}
			if (m_videoTimer13 != null&& m_videoThread13 == null) {
				m_videoTimer13.cancel();
				m_videoTimer13 = null;
			}
			if (m_videoThread14 != null && (forceStop || !m_videoThread14.isP2PConnect())) {
				m_videoThread14.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread14.cancel();
				m_videoThread14 = null;
			}
			if (m_videoTimer14 != null&& m_videoThread14 == null) {
				m_videoTimer14.cancel();
				m_videoTimer14 = null;
			}
			if (m_videoThread15 != null && (forceStop ||  !m_videoThread15.isP2PConnect())) {
				m_videoThread15.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread15.cancel();
				m_videoThread15 = null;
			}
			if (m_videoTimer15 != null&& m_videoThread15 == null) {
				m_videoTimer15.cancel();
				m_videoTimer15 = null;
			}
			if (m_videoThread16 != null && (forceStop || !m_videoThread16.isP2PConnect())) {
				m_videoThread16.SetRunning(false);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread16.cancel();
				m_videoThread16 = null;
			}
			if (m_videoTimer16 != null&& m_videoThread16 == null) {
				m_videoTimer16.cancel();
				m_videoTimer16 = null;
			}
			// make sure all media resources are terminated
			try {
				// This extra fixed 200 ms comes after all the per-thread waits above.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Only a forced stop blanks the images. Panes of P2P threads kept on a normal stop
			// keep their last frame.
			if (forceStop) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
							imageView1.setImageBitmap(null);
							imageView2.setImageBitmap(null);
							imageView3.setImageBitmap(null);
							imageView4.setImageBitmap(null);
							imageView5.setImageBitmap(null);
							imageView6.setImageBitmap(null);
							imageView7.setImageBitmap(null);
							imageView8.setImageBitmap(null);
							imageView9.setImageBitmap(null);
							imageView10.setImageBitmap(null);
							imageView11.setImageBitmap(null);
							imageView12.setImageBitmap(null);
							imageView13.setImageBitmap(null);
							imageView14.setImageBitmap(null);
							imageView15.setImageBitmap(null);
							imageView16.setImageBitmap(null);

						// Surface backgrounds are reset only when HWDecoder is set. Otherwise only
						// the image views above are cleared.
						if (HWDecoder) {
							mSurfaceView1.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView2.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView3.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView4.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView5.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView6.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView7.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView8.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView9.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView10.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView11.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView12.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView13.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView14.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView15.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
							mSurfaceView16.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.imageview_background_highlight_surface_black));
						}
					}
				});
			}
		}
		catch(Exception e) {
			// Any failure in the stop sequence ends it here and is only logged. Threads and timers
			// after the failing step are left as they were.
			Log.i("stopVideo","重新連線錯誤"+e.getMessage());
		}

    }

}
