package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.dkP2P.DK_P2PConnectionData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation{

	// ----audio(local DID)
	private Timer mAudioTimer = null;					// timer for CAM to get audio data

	private GetVideoThread currAudioThread = null;		// Current audio thread for CAM
	private Timer m_AudioTimerDK;						// timer for DK relay audio
	GetVideoThread_DKP2P currAudioThreadRelayDK;		// Current DK audio thread (Relay DID)

	// audio streams opened on DR devices, keyed by "DID_CHANNEL"
	HashMap<String, HashMap> HP_aryDROpenAudioStream = new HashMap<>();

	// DK P2P connections
	HashMap<String, DK_P2PConnectionData> aryDKP2Pconnect;

	private TimerTask mPtzTask;							// Control PTZ with timer
	private Timer mPtzTimer;							// Control PTZ with timer

	// subsidy
	private Timer m_videoTimer_subsidy;
	private GetVideoThread m_videoThread_subsidy;

	void playDRAudio(String device_id,String channel) {
		try {
			HashMap tmpValue = new HashMap();
			tmpValue.put("DID", device_id);
			tmpValue.put("CHANNEL", channel);
			tmpValue.put("ISOPEN", "N");
			// The entry is recorded as "N" before the stream is opened, so stopDRAudio() still
			// finds and removes it if opening throws.
			HP_aryDROpenAudioStream.put(device_id+"_"+channel, tmpValue);

			DevicesManage.getInstance().openAudioStream(device_id,channel);
			// Only DIDs starting with "p6s---" get a decoder and are marked "Y"; stopDRAudio()
			// closes only entries marked "Y".
			if (device_id.startsWith("p6s---")) {
				DevicesManage.getInstance().openAudioDecode(device_id);//必须先开启音频流
				HP_aryDROpenAudioStream.get(device_id+"_"+channel).put("ISOPEN","Y");//置为 音频开启 状态
			}

			Log.d("TAG", "playDRAudio  " + channel );
		}catch (Exception e) {}
	}

	void stopDRAudio() {
		try {
			Log.d("TAG", "stopDRAudio");
			if (HP_aryDROpenAudioStream.size()>0) {
				Iterator<String> iterator = HP_aryDROpenAudioStream.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// Any exception, such as a missing key, ends the loop silently and leaves the
					// remaining entries in the map.
					String device_id = HP_aryDROpenAudioStream.get(key).get("DID").toString();
					String channel = HP_aryDROpenAudioStream.get(key).get("CHANNEL").toString();
					if (HP_aryDROpenAudioStream.get(key).get("ISOPEN").toString().equals("Y")) {//已开启的才需要关
						DevicesManage.getInstance().closeAudioDecode(device_id);// 先关闭音频解码
						DevicesManage.getInstance().closeAudioStream(device_id,channel);// 再关闭音频流
					}

					// Removing through the iterator avoids ConcurrentModificationException; every
					// entry is dropped, open or not, so the map is empty afterwards.
					iterator.remove();
				}
			}
		} catch (Exception e){}
	}

	// ---stop control

	// State to stop all of audio data collection
	void stopAudio() {
		if (currAudioThread != null) {
			currAudioThread.stopAudio();
			// The running flag is cleared and 50 ms pass before cancel(), giving the thread's loop
			// time to see the flag.
			currAudioThread.SetRunning(false);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			currAudioThread.cancel();

			currAudioThread = null;
		}
		if ( mAudioTimer != null) {
			mAudioTimer.cancel();
			mAudioTimer = null;
		}
	}

	// Stop audio playback on every DK P2P connection
	public void stopAudioDKP2P() {
		// aryDKP2Pconnect must be set before this is called, or the loop throws
		// NullPointerException.
		for (String key : aryDKP2Pconnect.keySet()) {
			if (aryDKP2Pconnect.get(key).getVideoThread() != null) {
				aryDKP2Pconnect.get(key).getVideoThread().setIsAudioPlay(false);
			}
		}
	}

	public void stopAudioDKRelay() {
		if (currAudioThreadRelayDK != null){
			currAudioThreadRelayDK.SetRunning(false);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			currAudioThreadRelayDK.cancel();
			currAudioThreadRelayDK = null;
		}
		// The thread field is always null at this point, so the timer is cancelled whether or not
		// a thread existed.
		if(m_AudioTimerDK != null && currAudioThreadRelayDK == null){
			m_AudioTimerDK.cancel();
			m_AudioTimerDK = null;
		}
	}

	public void stopSubsidyVideo(){

		if(m_videoThread_subsidy != null){
			m_videoThread_subsidy.SetRunning(false);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			m_videoThread_subsidy.cancel();
			m_videoThread_subsidy = null;
		}
		if(m_videoTimer_subsidy != null && m_videoThread_subsidy == null){
			m_videoTimer_subsidy.cancel();
			m_videoTimer_subsidy = null;
		}
	}

	// PTZ controller, include rotate/zoom
	void stopPTZ() {

		if(mPtzTask!= null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mPtzTask.cancel();
			mPtzTask = null;
		}

		if(mPtzTimer!= null){
			mPtzTimer.cancel();
			mPtzTimer = null;
		}
	}
}
