package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.jalviria.vacronviewer.lbs.MapRoute;
import com.jalviria.vacronviewer.lbs.baiduMapRoute;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	private AudioRecord mAudioRecord;
	private byte[] buffer = null;
	boolean isRecording = false;


	static ImageView currImageView; // 全螢幕時放大的影像
	/**
	 * Static and 1-based, from 1 to 16. It selects both the view shown full screen and the restore
	 * button.
	 */
	static int currImageViewIdx = 1; // 全螢幕時,放大的影像，index 1-16

	boolean isSetBitmap = true;
	Display display;
	boolean isFullScreen; // true為全螢幕

	//////////////////////////////////////////////////////////////////////////////////////////
	// LBS.
	String isVehicleGPS = "0"; // 0: 設備未定位(預設)
	/**
	 * This array is static, so every instance and the map screens share one position: X, Y, fix
	 * time, speed, fix state.
	 */
	static String[] XYGPSPosition = { "0000.0000", // String X 東西
			"0000.0000", // String Y 南北
			"", // String 定位時間
			"000.0", // String 車速(陸地)
			"0" // String 定位狀態
		};

	boolean bGoToGPS = false;

	///////////////////////////////////////////////////////////////////////////////////////////////////

	SettingsInfo settingsInfo;

	TextView textViewHost;

	public ImageHandler handler;
	private ViewPager viewPager;

	ImageButton restoreScreenBtn1; // 恢復一畫面
	ImageButton restoreScreenBtn2; // 恢復二畫面
	ImageButton restoreScreenBtn3; // 恢復三畫面
	ImageButton restoreScreenBtn4; // 恢復四畫面

	///////////////////////////////////////////////////////////////////////////////////////////////////
	String m_strChannelType = "901";

	////////////////////////////////////////////////////////////////////////////////////////
	// talk
	private Handler doTalkHandler;

	///////////////////////////////////////////////////////////////////

	HashMap<String, HashMap> HP_aryDROpenAudioStream = new HashMap<String, HashMap>(); // 以DID_Key為单位<key=DID_Key,value=(所索引的位置,当前状态<Y为通讯正常,N为通讯异常>
	HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<String, String>(); // 打开DR通讯视音频,存储已打开的通道,对应该DID_key的Y,N值
	boolean isExitDRThread = false; // 无盘录像音频线程关闭标识

	////////////////////////////////////////////////////////////////
	// GMS

	public class ToTalk_GMS extends Thread {
		final int sampleRate = 8000;
		boolean isRecording = false;
		AudioRecord audioRecord = null;
		int recordBufSize = 0;
		final int Audio_Format_channelConfig = AudioFormat.CHANNEL_IN_MONO;
		final int Audio_Format_bitSize = AudioFormat.ENCODING_PCM_16BIT;
		String TdeviceId, TserverIP, TserverAccount, TserverPassword;
		int TserverPort;
		talkGK tgk = null;

		@Override
		public void run() {
			try {
				// At 8000 Hz, mono, 16-bit, one second of audio is 16000 bytes. A 1280-byte buffer
				// therefore holds 80 ms per read and per sendVoice.
				recordBufSize = AudioRecord.getMinBufferSize(sampleRate, Audio_Format_channelConfig, Audio_Format_bitSize);
				audioRecord = new AudioRecord(AudioSource.MIC, sampleRate, Audio_Format_channelConfig, Audio_Format_bitSize,
						recordBufSize);
				audioRecord.startRecording();
				isRecording = true;
				byte[] audiodata = new byte[recordBufSize];
				int readsize = 0;
				boolean isAuth = false;

				while (isRecording) {
					readsize = audioRecord.read(audiodata, 0, recordBufSize);
					if (AudioRecord.ERROR_INVALID_OPERATION != readsize) {
						try {
							// The talk session is created on the first read that is not
							// ERROR_INVALID_OPERATION, and start runs only once. If start returns
							// false, audio keeps being read but is never sent until
							// setIsRecording(false).
							if (tgk == null) {
								tgk = new talkGK(TdeviceId, TserverIP, TserverPort, TserverAccount, TserverPassword);
								isAuth = tgk.start();
							}

							if (isAuth) {
								tgk.sendVoice(audiodata);
								Log.i("TAG01", "sendVoice:"+recordBufSize);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("TAG01",  e.getMessage());
			}

			// The recorder is released after the loop on every exit path, including an exception
			// from the constructor or from startRecording.
			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
			}
		}

		public void setIsRecording(boolean isRecording) {
			this.isRecording = isRecording;
		}

		public ToTalk_GMS(String deviceId, String serverIp, int serverPort, String serverAccount, String serverPassword) {
			TdeviceId = deviceId;
			TserverIP = serverIp;
			TserverPort = serverPort;
			TserverAccount = serverAccount;
			TserverPassword = serverPassword;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// NVR KT Talk Function
	public class ToTalk_NK extends Thread {
		SettingsInfo sInfo;
		int ch;

		public ToTalk_NK(SettingsInfo sInfo, int channel) {
			this.sInfo = sInfo;
			this.ch = channel;

		}

		@Override
		public void run() {
			super.run();
			try {
				if (sInfo != null) {
					// The NVR talk mode is switched on with 1 here and switched back off with 0
					// below once streaming ends.
					boolean isT = Util.setIsOpenNKTalk(1, sInfo.getIP(), sInfo.getPort(), sInfo.getUserAccount(), sInfo.getUserPassword());
					if (isT) {
						// This uses the activity's shared mAudioRecord, buffer and isRecording.
						// mAudioRecord is released and nulled below, so a new recorder must be
						// assigned before this thread runs again.
						isRecording = true;
						mAudioRecord.startRecording();
						InputStream inputStream = null;
						OutputStream outputStream = null;
						Socket clientSocket = null;
						byte[] socketPackerHead = new byte[1024];
						try {
							int nSocketPackerLen = 0;
							clientSocket = new Socket();
							// The port is parsed from the settings string. A non-numeric value
							// throws and skips straight to cleanup.
							SocketAddress socAddress = new InetSocketAddress(sInfo.getIP(), Integer.valueOf(sInfo.getPort()));
							int ConnectTimeout = 5000; // 5秒
							clientSocket.connect(socAddress, ConnectTimeout); // 建立服務器鏈接
							inputStream = clientSocket.getInputStream();
							outputStream = clientSocket.getOutputStream();
							String sAuth = sInfo.getUserAccount() + ":" + sInfo.getUserPassword();
							// NO_WRAP keeps line breaks out of the encoded "account:password",
							// which is sent inside a request line.
							sAuth = new String(android.util.Base64.encode(sAuth.getBytes(), android.util.Base64.NO_WRAP));
							outputStream.write(Util.TalkRequest_NVRTI(ch, sInfo.getIP(), sAuth));
							nSocketPackerLen = SocketRecvLine(inputStream, socketPackerHead, socketPackerHead.length);
							// Only the first reply line is read. Audio is streamed only if it
							// contains "200 OK".
							if (new String(socketPackerHead).indexOf("200 OK") >= 0) {
								if (nSocketPackerLen > 0) {
									while (isRecording) {
										int result = mAudioRecord.read(buffer, 0, buffer.length);
										// A read of zero or an error code ends the stream, just as
										// clearing isRecording does.
										if (result > 0) {
											outputStream.write(Util.ToTalkRequest_NVRTI(buffer));
											Log.d("TAG", "result = " + result + "    CH =" + ch);
										} else {
											isRecording = false;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.d("TAG", "ToTalk_NK err" + e.getLocalizedMessage() + e.getMessage() + e.toString());
						}

						try {
							isRecording = false;
							if (mAudioRecord != null) {
								mAudioRecord.stop();
								mAudioRecord.release();
								mAudioRecord = null;
							}
							if (clientSocket != null) {
								if ((!clientSocket.isOutputShutdown() && !clientSocket.isInputShutdown())) {
									clientSocket.shutdownInput();
								}
								if (!clientSocket.isClosed()) {
									clientSocket.close();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						boolean isT2 = Util.setIsOpenNKTalk(0, sInfo.getIP(), sInfo.getPort(), sInfo.getUserAccount(),
								sInfo.getUserPassword());
						if (!isT2) {
							Log.d("TAG", "Close talk err");
						}

					}
				}

				// doTalkHandler always gets what=1 when the thread finishes, even if sInfo was
				// null or talk mode could not be opened.
				Message tempMsg = new Message();
				tempMsg.what = 1;
				doTalkHandler.sendMessage(tempMsg);

			} catch (Exception e) {

			}

		}
	}
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	private class DRContactsStateThread extends Thread {

		boolean isRun = true;

		public DRContactsStateThread() {
		}

		@Override
		public void run() {
			super.run();
			// The outer isExitDRThread flag and closeThread both stop the loop. The outer flag
			// also lets other code cancel the wait.
			isExitDRThread = true;
			for (Object deviceCode : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
				try {
					// Each device waits, polling every 500 ms, until the DR SDK reports it is
					// initialised, and only then connects.
					while (isExitDRThread && VacronViewerActivity.ISINIT_DRSDK == false) {
						if (!isRun) {
							break;
						}
						Thread.sleep(500);
					}
					if (isExitDRThread) {
						if (isRun) {
							devConn(String.valueOf(deviceCode));
						} else {
							break;
						}
					} else {
						break;
					}

				} catch (Exception e) {
					Log.d("TAG", "DRContactsStateThread err" + e.getLocalizedMessage());
				}
			}
		}

		public void closeThread() {

			isRun = false;
		}

	}

	private class DRAudioThread extends Thread {

		boolean isRun = true;
		String did, ch, key;

		public DRAudioThread(String did1, String ch1, String key1) {
			did = did1;
			ch = ch1;
			key = key1;
		}

		@Override
		public void run() {
			super.run();
			// 等待通道開啟後再開啟音訊
			try {
				// Polls every 50 ms. Audio is started exactly once, when the stream for this key
				// is marked "Y" and no audio entry exists yet. The loop also ends once an entry
				// exists whose ISOPEN is not "N".
				while (isRun && (HP_aryDROpenAudioStream.get(key) == null
						|| HP_aryDROpenAudioStream.get(key).get("ISOPEN").equals("N"))) {
					if (HP_aryDRIsOpenStream.get(key) != null && HP_aryDRIsOpenStream.get(key).equals("Y")
							&& HP_aryDROpenAudioStream.get(key) == null) {
						playDRAudio(did, ch);
						isRun = false;
					} else {
						Thread.sleep(50);
					}
				}
			} catch (Exception e) {

			}
		}

		public void closeRun() {
			isRun = false;
		}
	}

	class PlayStopOnclick implements View.OnClickListener {

		public void onClick(View v) {
			// 依按鈕狀態停止或播放目前的單一影像
			if (v.isSelected()) {
				try {

					stopSingleVideo(currImageViewIdx);
				} catch (Exception e) {
					e.getMessage();
					Log.i("Error","單視窗停止錯誤");
				}
			} else {
				try {
					
					playSingleVideo(currImageViewIdx);
					
				} catch (Exception e) {
					e.getMessage();
					Log.i("Error","單視窗播放錯誤");
				}
			}

		}
	}

	private class ImageAdapter extends PagerAdapter {
		private ArrayList<ImageView> viewlist;

		public ImageAdapter(ArrayList<ImageView> v) {
			viewlist = v;
		}

		@Override
		public int getCount() {
			// With zero or one view the real count is returned so the pager does not loop. With
			// more views it reports a huge count so swiping appears endless.
			if (viewlist.size() <= 1) {
				return viewlist.size();
			} else {
				return Integer.MAX_VALUE;
			}
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// The pager reports Integer.MAX_VALUE pages, so the position is folded back onto
				// the list with a modulo. For example, with 4 views, position 9 shows view 1. The
				// negative check keeps the index in range if a negative position ever arrives.
				int index = position % viewlist.size();
				if (index < 0) {
					index = index + viewlist.size();
				}

				ImageView image = viewlist.get(index);
				// The same ImageView objects are reused for every lap of the loop, so a view must
				// be detached from its old parent before addView, or addView throws.
				ViewParent vp = image.getParent();
				if (vp != null) {
					ViewGroup parent = (ViewGroup) vp;
					parent.removeView(image);
				}
				container.addView(image); // 因為可能會有addView重複, 所以要給它break掉..
				return image;
			} catch (Exception e) {
				Log.i("AD_Err_ImageAdapter", e.getMessage());
			}
			return null;
		}
	}

	private static class ImageHandler extends Handler {
		/**
		 * 請求更新顯示的View。
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		/**
		 * 請求暫停輪播。
		 */
		protected static final int MSG_KEEP_SILENT = 2;
		/**
		 * 請求恢復輪播。
		 */
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * 記錄最新的頁號，當用戶手動滑動時需要記錄新頁號，否則會使下一頁的頁號錯誤。
		 */
		protected static final int MSG_PAGE_CHANGED = 4;

		// 延時時間
		protected static long MSG_DELAY = 10000;
		private int[] iDelaTimeArray;
		// 內部變數當前頁
		private int currentItem = 0;
		// 最大頁號
		int maxcurrentItem = 0;

		boolean isKeepSilent = false;

		// 使用弱引用避免Handler洩露
		private WeakReference<VacronViewerLive> weakReference;

		protected ImageHandler(WeakReference<VacronViewerLive> wk) {
			weakReference = wk;
		}

		/**
		 * MSG_DELAY is static, so this changes the rotation interval for every ImageHandler, not
		 * just this one.
		 */
		public void setMsg_Delay(int del) {
			MSG_DELAY = del;
		}

		public void setMsgDelayArray(int[] delayTimeArray) {
			iDelaTimeArray = delayTimeArray;
		}

		public int getCurrentItem() {
			return currentItem;
		}

		public void setCurrentItem(int currentItem) {
			this.currentItem = currentItem;
		}

		public void setMaxCurrentItem(int c) {
			maxcurrentItem = c;
		}

		public void setKeepSilent(boolean keepSilent) {
			this.isKeepSilent = keepSilent;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VacronViewerLive act = weakReference.get();
			if (act == null) {
				// Activity已經回收，無需再處理UI了
				return;
			}
			// 檢查消息隊列並移除未發送的消息，這主要是避免在複雜環境下消息出現重複等問題。
			if (act.handler.hasMessages(MSG_UPDATE_IMAGE)) {
				act.handler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// currentItem only grows. The adapter's modulo maps it back onto the real views.
				currentItem++;
				act.viewPager.setCurrentItem(currentItem);
				// 準備下次輪播
				act.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不發送消息就暫停了。
				break;
			case MSG_BREAK_SILENT:
				act.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 記錄當前的頁號，避免播放的時候頁面顯示不正確。
				currentItem = msg.arg1;
				break;
			}
		}
	}

	class FullScreenOnClick implements View.OnClickListener

	{
		public void onClick(View v) {

			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);
			// 隱藏
			textViewHost.setVisibility(View.GONE);

			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			isFullScreen = true;
			// Channel types 1601 and 401–404 always use restore button 1. Any other type,
			// including the default "901", picks the button for the group of four holding the
			// current view: 1–4 → 1, 5–8 → 2, 9–12 → 3, 13–16 → 4. A non-numeric type throws
			// NumberFormatException.
			switch (Integer.valueOf(m_strChannelType)) {
			case 1601:
				restoreScreenBtn1.setVisibility(View.VISIBLE);
				break;
			case 401:
			case 402:
			case 403:
			case 404:
				restoreScreenBtn1.setVisibility(View.VISIBLE);
				break;
			default:

				switch (currImageViewIdx) {
				case 1:
				case 2:
				case 3:
				case 4:
					restoreScreenBtn1.setVisibility(View.VISIBLE);
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					restoreScreenBtn2.setVisibility(View.VISIBLE);
					break;
				case 9:
				case 10:
				case 11:
				case 12:
					restoreScreenBtn3.setVisibility(View.VISIBLE);
					break;
				case 13:
				case 14:
				case 15:
				case 16:
					restoreScreenBtn4.setVisibility(View.VISIBLE);
					break;
				}
				break;
			}
			Log.i("\u5168\u7192\u5e55", "resetChannels");
			resetChannels(true);
		}
	}

	class RestoreScreenOnClick implements View.OnClickListener

	{
		public void onClick(View v) {

			restoreScreenBtn1.setVisibility(View.GONE);
			restoreScreenBtn2.setVisibility(View.GONE);
			restoreScreenBtn3.setVisibility(View.GONE);
			restoreScreenBtn4.setVisibility(View.GONE);
			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			// 顯示
			textViewHost.setVisibility(View.VISIBLE);
			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			isFullScreen = false;

			Log.i("\u53d6\u6d88\u5168\u7192\u5e55", "resetChannels");

			resetChannels(true);
		}
	}

	class BitmapDisplayer implements Runnable{

		Bitmap bitmap;
		ImageView imageView;

		public BitmapDisplayer(Bitmap b, ImageView i) {
			bitmap = b;
			imageView = i;
		}

		public void run() {
			// isSetBitmap lets drawing be suspended. The bitmap reference is dropped after use, so
			// running this twice does not set it again.
			if (bitmap != null && imageView != null && isSetBitmap) {
				try {
					imageView.setImageBitmap(bitmap);
					bitmap = null;
				} catch (Exception e) {
					e.printStackTrace();
					System.gc();
				}
			}
		}
	}

	class GetGPSPosOnClick implements View.OnClickListener {
		public void onClick(View v) {

			// The shared position is reset to its defaults before playGPS, so the map opened next
			// does not show the previous fix.
			isVehicleGPS = "0";

			XYGPSPosition[0] = "0000.0000";
			XYGPSPosition[1] = "0000.0000";
			XYGPSPosition[2] = "";
			XYGPSPosition[3] = "000.0";
			XYGPSPosition[4] = isVehicleGPS;

			bGoToGPS = true;

			playGPS(currImageViewIdx);

			String selectMapUse = settingsInfo.getUseBaiduMap();
			SettingsInfo settingsInfoTemp = playMapSelect(currImageViewIdx);

			// A per-channel map choice overrides the global one only when it is not null. "Y" in
			// any case selects the Baidu map.
			if (settingsInfoTemp != null) {
				if (settingsInfoTemp.getUseBaiduMap() != null) {
					selectMapUse = settingsInfoTemp.getUseBaiduMap();
				}
			}

			Intent intent = new Intent();// Intent對象，用於打開新的Activity
			if (selectMapUse != null && selectMapUse.equalsIgnoreCase("Y")) {
				// 使用百度Map
				intent.setClass(VacronViewerLive.this, baiduMapRoute.class);
			} else {
				// 使用G Map
				intent.setClass(VacronViewerLive.this, MapRoute.class);
			}
			startActivity(intent);

		}
	}

	class ChangChannelBtnOnClick implements View.OnClickListener {

		public void onClick(View v) {
			((VacronViewerActivity) VacronViewerActivity.mainActivity).switchTab(1);

			// The clicked view is remembered after switching tabs, so the chosen channel can later
			// be assigned to it.
			currImageView = (ImageView) v;

		}
	}
	
	public class FixedSpeedScroller extends Scroller {

		private int mDuration = 1000;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		/**
		 * Every scroll takes mDuration ms, 1000 by default, whatever duration the caller asks for.
		 */
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setFixedDuration(int dutate) {
			mDuration = dutate;
		}
	}
}
