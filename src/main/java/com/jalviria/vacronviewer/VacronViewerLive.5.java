package com.jalviria.vacronviewer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.dkP2P.DK_P2PConnectionData;
import com.jalviria.vacronviewer.util.DRP2PDevice;
import com.jalviria.vacronviewer.util.SaveSetData;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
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
	private SurfaceView mSurfaceView12;
	private SurfaceView mSurfaceView13;
	private SurfaceView mSurfaceView14;
	private SurfaceView mSurfaceView15;
	private SurfaceView mSurfaceView16;
	
	private SurfaceView currmSurfaceView;
	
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
	
	private ImageButton ib_Control;
	private ImageButton ib_Talk;
	private ToTalk_NK toTalk_NK;
	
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
	
	boolean isSetCurrImageViewTag = false;
	///GMS Talk
	ImageButton ib_GMSTalk;
	ToTalk_GMS toTalk_GMS;
	
	///DK_P2p
	HashMap<String, DK_P2PConnectionData> aryDKP2Pconnect;
	
	///WebTalk
	static RelativeLayout currrl_mMonitor;
	private Timer talkTimer;
    
    ///DR Player
	DRAudioThread drAudioThread=null;
	/**
	 * Keyed "did_channel". The value "N" lets a waiting open go ahead; any other non-null value
	 * makes openStreamDR wait.
	 */
	HashMap<String,String> HP_aryDRIsOpenStream=new HashMap<String,String>();
	boolean isdisconnectDRDevice=false;
	boolean isExitDRThread = false;
	boolean isRecording= false;
	
	public boolean m_bIsOpenAudio = false;
	private GetVideoThread currAudioThread = null;
	private Timer mAudioTimer = null;
	private Timer m_AudioTimerDK;
	GetVideoThread_DKP2P currAudioThreadRelayDK;
	
	// -----------------PlayBack2.0----------

	ImageButton btnMAP, buttonplaystop, buttonchangchannel, buttonGotoPTZ;
	RelativeLayout layoutPlayControlRow6;

	// ---------------PlayBack2.0----------

	static ImageView currIVTalk;
	
	
	SaveSetData saveSetData;
	
	/**
	 * 1-based window index, shared by all instances because it is static.
	 */
	static int currImageViewIdx = 1;

	private boolean HWDecoder;
	/**
	 * Numeric string compared against 128 for main-stream and hardware-decoder choices.
	 */
	String m_strChannelType = "901";
	int currChannel = 0;

	
	///////////////////////////////////////////DR Player///////////////////////////////////////////////////
	
	// ---------------PlayBack2.0----------
	// showText
	private void setAlphaAnimation(final TextView textview, String showtext) {

		textview.setText(showtext);

		AlphaAnimation animationHide = new AlphaAnimation((float) 1.0,
				(float) 0.0);
		animationHide.setDuration(1000);
		animationHide.setFillAfter(true);

		final AlphaAnimation animationShow = new AlphaAnimation((float) 0.0,
				(float) 1.0);
		animationShow.setDuration(3000);
		animationShow.setFillAfter(true);
		animationHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// The text is set even when hidden; the 3 s fade-in only runs when visible. fillAfter
		// keeps full opacity afterwards.
		if (textview.getVisibility() == View.VISIBLE) {
			textview.startAnimation(animationShow);
		}
	}
	
	private void openStreamDR(String mDid){
    	try{
    		Iterator keys = VacronViewerActivity.HP_aryDRDeviceWin.keySet().iterator();
    		while(keys.hasNext()){///循环遍历所有窗口
    			// The walk continues only while isExitDRThread is true. Clearing it stops any
    			// further windows from being opened.
    			if(!isExitDRThread) return;
    			int idx = (Integer) keys.next();
    			DRP2PDevice drDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(idx);
    			if(mDid.equals(drDevice.did)){///有相同的设备
    				Monitor mMonitor=drDevice.mMonitor;///循环到与设备ID相同的设备，查看是否有窗口
    				RelativeLayout mRLMonitor=drDevice.mRLMonitor;
    				
    				// On first use, the window's Monitor and layout are taken from the fixed
    				// fields for index 1..16 and stored back in the map. Any other index leaves
    				// both null, and the check below then skips it.
    				if(mMonitor==null ||mRLMonitor==null){///第一次打开监控后
    					switch (idx) {
						case 1:
							mMonitor=mMonitor1;
							mRLMonitor=rl_mMonitor1;
							break;
						case 2:
							mMonitor=mMonitor2;
							mRLMonitor=rl_mMonitor2;
							break;
						case 3:
							mMonitor=mMonitor3;
							mRLMonitor=rl_mMonitor3;
							break;
						case 4:
							mMonitor=mMonitor4;
							mRLMonitor=rl_mMonitor4;
							break;
						case 5:
							mMonitor=mMonitor5;
							mRLMonitor=rl_mMonitor5;
							break;
						case 6:
							mMonitor=mMonitor6;
							mRLMonitor=rl_mMonitor6;
							break;
						case 7:
							mMonitor=mMonitor7;
							mRLMonitor=rl_mMonitor7;
							break;
						case 8:
							mMonitor=mMonitor8;
							mRLMonitor=rl_mMonitor8;
							break;
						case 9:
							mMonitor=mMonitor9;
							mRLMonitor=rl_mMonitor9;
							break;
						case 10:
							mMonitor=mMonitor10;
							mRLMonitor=rl_mMonitor10;
							break;
						case 11:
							mMonitor=mMonitor11;
							mRLMonitor=rl_mMonitor11;
							break;
						case 12:
							mMonitor=mMonitor12;
							mRLMonitor=rl_mMonitor12;
							break;
						case 13:
							mMonitor=mMonitor13;
							mRLMonitor=rl_mMonitor13;
							break;
						case 14:
							mMonitor=mMonitor14;
							mRLMonitor=rl_mMonitor14;
							break;
						case 15:
							mMonitor=mMonitor15;
							mRLMonitor=rl_mMonitor15;
							break;
						case 16:
							mMonitor=mMonitor16;
							mRLMonitor=rl_mMonitor16;
							break;
						default:
							break;
						}
    					VacronViewerActivity.HP_aryDRDeviceWin.get(idx).mMonitor=mMonitor;
    					VacronViewerActivity.HP_aryDRDeviceWin.get(idx).mRLMonitor=mRLMonitor;
    				}
    				if(mMonitor!=null && mRLMonitor!=null){	
    					final int channel = drDevice.channel;
    					setMonitor(drDevice.did,channel, mMonitor);///把画面绑定到设备上
    					regMonitor(drDevice.did, channel, mMonitor);///把设备注册到画面上
    					final TextView textstatus = drDevice.textStatus;
    					final Monitor monitor = mMonitor;
    					final RelativeLayout rLMonitor = mRLMonitor;
    					runOnUiThread( new Runnable() {
							@Override
							public void run() {
								monitor.setVisibility(View.VISIBLE);//显示画面控件
								rLMonitor.setVisibility(View.VISIBLE);//显示画面控件，覆盖在surfaceview上面
								textstatus.setText("");///隐藏状态
								if(rLMonitor==currrl_mMonitor){///主窗口的控制按钮隐藏控制
									buttonplaystop.setSelected(true);
									buttonchangchannel.setSelected(true);
								}
							}
						});
						
    					// Example: device "X1" on channel 2 gives the key "X1_2".
    					// HP_aryDRIsOpenStream uses the same format.
    					final String sKey = mDid+"_"+channel;
    					
    					final boolean isMainString = drDevice.isMainSteam;
    					// Braceless if: when a status exists and is not "N", only the polling
    					// thread is started; the else branches open at once. A null status counts
    					// as ready.
    					if(HP_aryDRIsOpenStream.get(sKey)!=null && !HP_aryDRIsOpenStream.get(sKey).equals("N"))///状态不为N时，等到变为N之后再打开
    					new Thread(new Runnable() {
							@Override
							public void run() {
								try{
									// Splitting the key only gives back the device id when the id
									// has no '_' in it.
									String mStrs[] = sKey.split("_");
	    							do{
	    								if(!isExitDRThread) return; // 线程中断显示提前中断
	    								Thread.sleep(100);
	    							} while(!HP_aryDRIsOpenStream.get(sKey).equals("N"));
	    							// Main stream "6" only when the device asks for it and the
	    							// channel type is at most 128. Otherwise sub stream "5". With
	    							// the default type "901" this is always "5".
	    							if(isMainString && Integer.valueOf(m_strChannelType) <= 128)
	    								openStream(mStrs[0], mStrs[1], "6", "");///打开主码流
	    							else openStream(mStrs[0], mStrs[1], "5", "");///打开子码流
								}catch (Exception e) { }
							}
						}).start();
    					else if(isMainString && Integer.valueOf(m_strChannelType) <= 128)
    						openStream(mDid, channel+"", "6", "");///打开主码流
    					else openStream(mDid, channel+"", "5", "");///打开子码流
    				}
    			}
    		}
    	}catch(Exception e){
    		Log.d("TAG", "openStreamDR err");
    	}
    }
	
	/**
	 * Shows the account/password error on every window bound to this device.
	 */
	private void showErrStatusDR(String mDid){///显示错误
    	try{
	    	final String mDid2 = mDid;
	    	runOnUiThread(new Runnable() {
				public void run() {
					Iterator keys = VacronViewerActivity.HP_aryDRDeviceWin.keySet().iterator();
		    		while(keys.hasNext()){
		    			int idx = (Integer) keys.next();
		    			DRP2PDevice drDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(idx);
		    			if(mDid2.equals(drDevice.did)){///有相同的设备
		    				TextView textStatus = drDevice.textStatus;
		    				textStatus.setText(getResources().getString(R.string.Status_acc_pwd_error));//账号密码不匹配
		    			}
		    		}
				}
	    	});
    	}catch(Exception e){
    		Log.d("TAG", "showErrStatusDR err");
    	}
	}
	
	////DR Player
	
	private void setMonitor(String did, int channel, Monitor mMonitor){
		mMonitor.setDID(did);
		mMonitor.setMchannel(channel);
	}
	
	private void regMonitor(String did, int channel, Monitor mMonitor){
		DevicesManage.getInstance().regAVListener(did,channel, mMonitor);
	}
	
	private void openStream(String mDid, String mChannel, String Stream, String sendBuf){
		DevicesManage.getInstance().openVideoStream(mDid, mChannel, Stream,null);
	}
	
	private void devConn(String mDid){
		DevicesManage.getInstance().checkStatus(mDid);
	}
	
	private void unRegMonitor(String did, int channel, Monitor mMonitor){
		DevicesManage.getInstance().unregAVListener(did,channel, mMonitor);
	}
	
	private void closeStream(String did, String channel){
		DevicesManage.getInstance().closeVideoStream(did, channel);
	}
	
	/**
	 * An empty DID and channel -1 mark the monitor as unbound.
	 */
	private void clearMonitor(Monitor mMonitor){
		mMonitor.setDID("");
		mMonitor.setMchannel(-1);
	}
	
	private BroadcastReceiver receiver = null;
	private BroadcastReceiver receiverHome;
    private void regFileter()
    {
    	try{  
	    	// The disconnect flag is reset before the receivers start delivering.
	    	isdisconnectDRDevice=false;
			IntentFilter itFilter = new IntentFilter();
			itFilter.addAction("com.echosoft.gcd10000.RET_OPENSTREAM");
			itFilter.addAction("com.echosoft.gcd10000.RET_CLOSESTREAM");
			itFilter.addAction("com.echosoft.gcd10000.GET_DEVICES_STATE");
			itFilter.addAction("com.echosoft.gcd10000.RET_AUTH");
			itFilter.addAction("com.echosoft.gcd10000.RET_DEVICEINFO");
			//-----------语音对讲广播
			itFilter.addAction("com.echosoft.gcd10000.RET_AUDIOSTART");
			itFilter.addAction("com.echosoft.gcd10000.RET_AUDIOSTOP");
			
	    	// On API 34+ with target 34+, runtime receivers must give an export flag or
	    	// registration throws. Older setups use the two-argument form.
	    	if (android.os.Build.VERSION.SDK_INT >= 34 && this.getApplicationInfo().targetSdkVersion >= 34) {   //高版本需要尾部参数
	    		this.registerReceiver(receiver, itFilter, Context.RECEIVER_EXPORTED);
	    	} else {
	    		this.registerReceiver(receiver, itFilter);
	    	}
			
			// Closing system dialogs is used as the home-key signal.
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);//home按键广播，意味着从此app退出
	    	if (android.os.Build.VERSION.SDK_INT >= 34 && this.getApplicationInfo().targetSdkVersion >= 34) {   //高版本需要尾部参数
	    		this.registerReceiver(receiverHome, intentFilter, Context.RECEIVER_EXPORTED);
	    	} else {
	    		this.registerReceiver(receiverHome, intentFilter);
	    	}
    	}catch (Exception e) {
			Log.d("TAG", "regFileter err");
		}
    }
    
    
    //////////////////////////////////////////////////////talk以下为门禁协议/////////////////////////////////////////////////////////////////
    
    void stopTalk_NK(){      //Talk 停止
    	isRecording= false;//强制结束录音
    	if(toTalk_NK!=null){
    		toTalk_NK=null;
    	}
    	// The timer is dropped after cancel; a cancelled Timer cannot take new tasks.
    	if(talkTimer!=null) {
    		talkTimer.cancel();
    		talkTimer=null;
    	}
    	if(currIVTalk!=null){
    		currIVTalk.setVisibility(View.GONE);
    	}
    	ib_Talk.setImageResource(R.drawable.talk_off); 
    }
    void stopTalk_GMS(){      //Talk 停止
    	isRecording = false;//强制结束录音
    	if (toTalk_GMS != null){
    		// Clears the recording flag on the talk object too, not only this activity's own.
    		toTalk_GMS.setIsRecording(false);
    		toTalk_GMS = null;
    	}
    	if (null != talkTimer){
    		talkTimer.cancel();               //talkTimer初始化的时候就是null
    		talkTimer = null;
    	}
    	if(currIVTalk!=null){
    		currIVTalk.setVisibility(View.GONE);
    	}
    	ib_GMSTalk.setImageResource(R.drawable.talk_off); 
    }
	
	//从输入流中读取一行字符
	int SocketRecvLine(InputStream ver, byte[] recvBuffer, int size){
		int nSize = 0;
		//初始化
		for (int i = 0; i < size; i++) {
			recvBuffer[i] = 0;
		}
		//一次接收一个字节
		while (nSize < size) {
			try {
				// Reads one byte at a time so nothing after the '\n' is taken from the stream.
				int rc = ver.read(recvBuffer, nSize, 1);
				//接收错误，返回
				if (rc <= 0) {
					return -1;
				}
				//找到换行
				if (recvBuffer[nSize] == '\n') {
					recvBuffer[nSize] = 0;
					return nSize;
				}
				//找到回车，忽略
				if (recvBuffer[nSize] == '\r') {
					// nSize is not advanced, so the next byte overwrites the '\r'.
					continue;
				}
				nSize++;
			} catch (Exception e) {
				//连接错误
				e.printStackTrace();
				return -1;
			}
		}
		//缓冲区已满
		return nSize;
	}
	
	/**
	 * Same threshold of 128 as the main-stream choice. Both hardware decoding and the type check
	 * must hold.
	 */
	public boolean checkSingleVideoAndAndroid41(){
		return HWDecoder && Integer.valueOf(m_strChannelType) <= 128;
	}
	
	/**
	 * Maps window 1..16 to its surface. Any other index returns null and also clears
	 * currmSurfaceView.
	 */
	public SurfaceView initSingleHWMediaDecoder(int imageViewIdx) {
		SurfaceView mSurface = null;
		if (imageViewIdx == 1) {
			mSurface = mSurfaceView1;
		} else if (imageViewIdx == 2) {
			mSurface = mSurfaceView2;
		} else if (imageViewIdx == 3) {
			mSurface = mSurfaceView3;
		} else if (imageViewIdx == 4) {
			mSurface = mSurfaceView4;
		} else if (imageViewIdx == 5) {
			mSurface = mSurfaceView5;
		} else if (imageViewIdx == 6) {
			mSurface = mSurfaceView6;
		} else if (imageViewIdx == 7) {
			mSurface = mSurfaceView7;
		} else if (imageViewIdx == 8) {
			mSurface = mSurfaceView8;
		} else if (imageViewIdx == 9) {
			mSurface = mSurfaceView9;
		} else if (imageViewIdx == 10) {
			mSurface = mSurfaceView10;
		} else if (imageViewIdx == 11) {
			mSurface = mSurfaceView11;
		} else if (imageViewIdx == 12) {
			mSurface = mSurfaceView12;
		} else if (imageViewIdx == 13) {
			mSurface = mSurfaceView13;
		} else if (imageViewIdx == 14) {
			mSurface = mSurfaceView14;
		} else if (imageViewIdx == 15) {
			mSurface = mSurfaceView15;
		} else if (imageViewIdx == 16) {
			mSurface = mSurfaceView16;
		} 
		currmSurfaceView = mSurface;
		return mSurface;
		
	}
	
	// ---------------PlayBack2.0----------
	private boolean showPlayBackVideo(SettingsInfo setInfo){
		// Only type 1 counts as playback. A null or non-numeric type gives false.
		boolean retIsPlayBack = false;
		try{
			if (null != setInfo){
				int nType = Integer.valueOf(setInfo.getType());
				if (1 == nType){
					retIsPlayBack = true;
				}else {
					retIsPlayBack = false;
				}
			} else {
				retIsPlayBack = false;			
			}
		}catch (Exception e) {
			e.getStackTrace();
		}
		return retIsPlayBack;
	}

	
	/**
	 * Only shows the button and never hides it. A null setInfo is caught and gives false.
	 */
	private boolean showPlayBackBtn(SettingsInfo setInfo, ImageButton button){
		boolean retIsPlayBack = false;
		try{
			int nType = Integer.valueOf(setInfo.getType());
			if (1 == nType){
				button.setVisibility(View.VISIBLE);
				retIsPlayBack = true;
			}else {
				retIsPlayBack = false;
			}
		}catch (Exception e) {
			e.getStackTrace();
		}
		return retIsPlayBack;
	}

	private void closeSettingBtn(){
		buttonGotoPTZ.setVisibility(View.INVISIBLE);
		btnMAP.setVisibility(View.INVISIBLE);
		ib_Control.setVisibility(View.INVISIBLE);
		ib_Talk.setVisibility(View.INVISIBLE);
		layoutPlayControlRow6.setVisibility(RelativeLayout.GONE);
		
	}
	private void isOpenAudio(SettingsInfo currsetInfo, int view) {
		try {   
			// Every audio path is stopped first, so at most one plays after this call.
			stopAudio();
			stopDRAudio();///停止DR音频播放
			stopAudioDKP2P();
			stopAudioDKRelay();


			String strType = currsetInfo.getType();
			// A missing, empty or "null" type leaves all audio stopped.
			if (null == strType || strType.equalsIgnoreCase("null") || strType.equalsIgnoreCase("")) {
				return;
			}
			int m_Type = Integer.parseInt(strType);
			// Missing click state defaults to "stop" so the equals calls below cannot hit null.
			if(currsetInfo.getIsClickAudio()==null || currsetInfo.getIsClickAudio().equals("")){
				((SettingsInfo)currsetInfo).setIsClickAudio("stop");
			}
			
			// The DR path needs a selected window, type 1, DR_DVR "Y" and "play". It uses the
			// window at currImageViewIdx.
			if(isSetCurrImageViewTag && currsetInfo.getIsClickAudio().equals("play") && m_Type==1 && currsetInfo.getIsDR_DVR()!=null && currsetInfo.getIsDR_DVR().equals("Y")){///不管是单画面或多画面需要指定点开的监听画面
				DRP2PDevice drDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(currImageViewIdx);
				String mStrDid = drDevice.did;
				if(mStrDid==null || mStrDid.equals("")) mStrDid="p6s---"+currsetInfo.getIP()+":"+currsetInfo.getPort();
				final String sKey = mStrDid+"_"+drDevice.channel;
				// The old DR audio thread is closed before it is replaced, so two never run at
				// once.
				if(drAudioThread!=null){
					drAudioThread.closeRun();
					drAudioThread=null;
				}
				drAudioThread = new DRAudioThread(mStrDid, String.valueOf(drDevice.channel), sKey);///新建DR播放线程
				drAudioThread.start();
				return;
			}
			
			if (null != currsetInfo && null != currsetInfo.getType() && Integer.valueOf(currsetInfo.getType()).intValue() == 13 && 
					null != currsetInfo.getIsDK_P2P() && currsetInfo.getIsDK_P2P().equals("Y")	) { 
				
				try {
					if(currsetInfo.getIsClickAudio().equalsIgnoreCase("play")) {
						String vDKP2PName = currsetInfo.getName();
						saveSetData.getFile(view);
						// If the P2P connection has a video thread, audio is switched on that
						// thread. Otherwise a relay thread is scheduled after 100 ms.
						if(aryDKP2Pconnect.get(vDKP2PName).getVideoThread()!=null) {
							aryDKP2Pconnect.get(vDKP2PName).getVideoThread().setIsAudioPlay(true);
							aryDKP2Pconnect.get(vDKP2PName).getVideoThread().setPlayAudioCH(saveSetData.getShowChannel());
							aryDKP2Pconnect.get(vDKP2PName).getVideoThread().changeAudio();
							Log.i("TAG", "run P2P audio~~~~~~~~~~~~~~ imageVirwindex = "+view);
						}else {
							Log.i("TAG", "run relay audio~~~~~~~~~~~~~~");
							if (currAudioThreadRelayDK == null) {
								// A relay thread is only created for a non-negative channel.
								if(saveSetData.getShowChannel()>=0)   //当前通道
									currAudioThreadRelayDK = new GetVideoThread_DKP2P(this, saveSetData.getShowChannel(), currsetInfo);
							}
							m_AudioTimerDK = new Timer("AudioTimerDK");
							m_AudioTimerDK.schedule(currAudioThreadRelayDK, 100);
						}
					} else {
						Log.d("TAG", "");
					}
				} catch (Exception e) {
				}
				
			}else{
				// Audio plays for types 2, 4, 5, 6, 10 and 13 when clicked "play". Type 13 lands
				// here when it is not DK_P2P.
				if (currsetInfo.getIsClickAudio().equals("play") && m_Type == 5 || 
						currsetInfo.getIsClickAudio().equals("play") && m_Type == 4 ||
						currsetInfo.getIsClickAudio().equals("play") && m_Type == 10 ||
						currsetInfo.getIsClickAudio().equals("play") && m_Type == 6 ||
						currsetInfo.getIsClickAudio().equals("play") && m_Type == 2 ||
						currsetInfo.getIsClickAudio().equals("play") && m_Type == 13
						) {

					m_bIsOpenAudio = true;
					Log.i("TAG", "audio on");
				} else {
					m_bIsOpenAudio = false;
				}
				
				if (m_bIsOpenAudio) {
					// currChannel is 1-based here. Channel 1 is passed as 0.
					currAudioThread = new GetVideoThread(currImageViewIdx, currChannel - 1, currsetInfo, m_bIsOpenAudio);
					mAudioTimer = new Timer("mAudioTimer");
					mAudioTimer.schedule(currAudioThread, 100);
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
			Log.e("Audio Error", e.getMessage());
		}

	}
	
 
}
