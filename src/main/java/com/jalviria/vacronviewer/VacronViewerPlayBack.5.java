package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.jalviria.vacronviewer.util.ViewZoomPB;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Playback screen that picks a worker thread class by deviceType and feeds it one window or a
 * four-, nine- or sixteen-window grid.
 */
public class VacronViewerPlayBack extends Activity {

	HorizontalScrollView hScrollView;
	ScrollView scrollView;
	SettingsInfo settingsInfo;
	GetVideoThread_DKP2P videoThread_DKP2P;

	private GetDKPlayBackThread m_DKvideoThread = null;
	/**
	 * The slot counts match the grid sizes. The loops index them from 0 to end minus start, so a
	 * group wider than its array throws.
	 */
	private GetDKPlayBackThread[] m_DKvideoThreadFourWindow = new GetDKPlayBackThread[4];
	private GetDKPlayBackThread[] m_DKvideoThreadNineWindow = new GetDKPlayBackThread[9];
	private GetDKPlayBackThread[] m_DKvideoThreadSixteenWindow = new GetDKPlayBackThread[16];

	private GetDXDVRPlayBackThread m_videoThread = null;
	private GetNVRPlayBackThread m_NVRvideoThread = null;
	private GetGKPlayBackThread m_GKvideoThread = null;
	private GetIPCamPlayBackThread m_IPCamvideoThread = null;
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	private GetNVRPlayBackThread[] m_NVRvideoThreadSixteenWindow = new GetNVRPlayBackThread[16];
	private Get3GPlayBackThread m_3GvideoThread = null;
	private GetWINNVRPlayBackThread mWINNVRvideoThread = null;

	private SurfaceView mSurfaceView = null;
	private SurfaceView mSurfaceView2 = null;
	private SurfaceView mSurfaceView3 = null;
	private SurfaceView mSurfaceView4 = null;
	private SurfaceView mSurfaceView5 = null;
	private SurfaceView mSurfaceView21 = null;
	private SurfaceView mSurfaceView22 = null;
	private SurfaceView mSurfaceView23 = null;
	private SurfaceView mSurfaceView24 = null;
	private SurfaceView mSurfaceView25 = null;
	private SurfaceView mSurfaceView26 = null;
	private SurfaceView mSurfaceView27 = null;
	private SurfaceView mSurfaceView28 = null;
	private SurfaceView mSurfaceView29 = null;

	private ImageView imageView1 = null;

	private String playBack_StartTime = "";
	private String playBack_EndTime = "";
	private String playBack_Channel = "";
	private String playBack_IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	
	private String deviceName = "", recordType = "", deviceType = "";
	private String playType = "Start";
	private String selectVehicleID = "";
	private boolean canHWDecode = false;
	private LinearLayout ll01 = null;
	private LinearLayout ll11;

	private Handler Msg01Handler; //接收显示界面的Message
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

	private String sUID = "";
	private boolean bIsP2P = false;
	private String VehicleType = "";

	/**
	 * The same list is reused across calls and handed to each GetWINNVRPlayBackThread.
	 */
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	
	private String IsFourWindow = "N", IsNineWindow = "N", FourWindowStart = "", FourWindowEnd = "", FourWindowBaseChannel = "";
	private String NineWindowStart = "", NineWindowEnd = "", NineWindowBaseChannel = "";
	private String isAudio = "N";
	private String TZ = "";
	private String ID = "";
	private int currImageViewIdx = 0;
	private boolean isSingle = false;
	private String singleIV = "";
	Timer m_videoTimer1 = null;
	boolean isRelay = false;
	private String Stream_Port2;
	/**
	 * Starts null, unlike IsFourWindow and IsNineWindow, which default to "N".
	 */
	private String IsSixteenWindow;
	private String SixteenWindowStart;
	private String SixteenWindowEnd;
	private String SixteenWindowBaseChannel;	
	/**
	 * Empty means workers start at playBack_StartTime. Once set, they start from this time
	 * instead.
	 */
	private String currPlayTime = "";
	
	/**
	 * Builds hardware decoders when enabled, then starts the playback worker matching deviceType
	 * ("5", "4", "13", "6", "16" or "9"). Each branch tests deviceType separately, but since it
	 * holds one value, at most one runs. Any other value starts nothing.
	 */
	private void playBack(){
		try{
			// Blocks the caller for 200 ms before any decoder or worker is set up. An interrupt
			// ends the wait early and is ignored.
			Thread.sleep(200);
		}catch (InterruptedException e){
		}
		if(canHWDecode){
			// IsSixteenWindow has no initial value. It must be set before this runs, or
			// equalsIgnoreCase throws NullPointerException.
			if(IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N") && IsSixteenWindow.equalsIgnoreCase("N")){
				// A decoder is built once and then reused. Later calls to playBack() keep the
				// existing one.
				if(mDecoder == null ){
					SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
					int surfaceWidth = mSurfaceView.getWidth();
					int surfaceHeight = mSurfaceView.getHeight();				
					// The size is read only when the decoder is built. A view that has not been
					// laid out yet reports 0 for both width and height.
					mDecoder = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
				}
			}else{
				// The four-window grid binds mDecoder2 to mDecoder5 to surfaces 2 to 5. The
				// nine-window grid binds the same fields to surfaces 22 to 25. A decoder is only
				// built while its field is null, so whichever grid runs first fixes which surface
				// those four decoders draw on.
				if(IsFourWindow.equalsIgnoreCase("Y")){
					if(mDecoder2 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView2.getHolder();
						int surfaceWidth = mSurfaceView2.getWidth();
						int surfaceHeight = mSurfaceView2.getHeight();				
						mDecoder2 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder3 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView3.getHolder();
						int surfaceWidth = mSurfaceView3.getWidth();
						int surfaceHeight = mSurfaceView3.getHeight();				
						mDecoder3 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder4 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView4.getHolder();
						int surfaceWidth = mSurfaceView4.getWidth();
						int surfaceHeight = mSurfaceView4.getHeight();				
						mDecoder4 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder5 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView5.getHolder();
						int surfaceWidth = mSurfaceView5.getWidth();
						int surfaceHeight = mSurfaceView5.getHeight();				
						mDecoder5 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
				}
				if(IsNineWindow.equalsIgnoreCase("Y")){
					if(mDecoder1 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView21.getHolder();
						int surfaceWidth = mSurfaceView21.getWidth();
						int surfaceHeight = mSurfaceView21.getHeight();				
						mDecoder1 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder2 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView22.getHolder();
						int surfaceWidth = mSurfaceView22.getWidth();
						int surfaceHeight = mSurfaceView22.getHeight();				
						mDecoder2 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder3 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView23.getHolder();
						int surfaceWidth = mSurfaceView23.getWidth();
						int surfaceHeight = mSurfaceView23.getHeight();				
						mDecoder3 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder4 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView24.getHolder();
						int surfaceWidth = mSurfaceView24.getWidth();
						int surfaceHeight = mSurfaceView24.getHeight();				
						mDecoder4 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder5 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView25.getHolder();
						int surfaceWidth = mSurfaceView25.getWidth();
						int surfaceHeight = mSurfaceView25.getHeight();				
						mDecoder5 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder6 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView26.getHolder();
						int surfaceWidth = mSurfaceView26.getWidth();
						int surfaceHeight = mSurfaceView26.getHeight();				
						mDecoder6 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder7 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView27.getHolder();
						int surfaceWidth = mSurfaceView27.getWidth();
						int surfaceHeight = mSurfaceView27.getHeight();				
						mDecoder7 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder8 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView28.getHolder();
						int surfaceWidth = mSurfaceView28.getWidth();
						int surfaceHeight = mSurfaceView28.getHeight();				
						mDecoder8 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
					if(mDecoder9 == null ){
						SurfaceHolder surfaceHolder = mSurfaceView29.getHolder();
						int surfaceWidth = mSurfaceView29.getWidth();
						int surfaceHeight = mSurfaceView29.getHeight();				
						mDecoder9 = new MediaDecoder(surfaceHolder, this, surfaceWidth, surfaceHeight);
					}
				}
			}
		}
	    //回放播放
		if(deviceType.equals("5")){			
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				// One worker per device type is kept. While m_videoThread is set, a repeated call
				// starts nothing new.
				if(m_videoThread == null){
					// playBack_Channel must parse as an integer, or Integer.valueOf throws
					// NumberFormatException. A negative channel starts nothing.
					if(Integer.valueOf(playBack_Channel)>=0){
						// An empty or null Account falls back to "admin", and a null Password
						// becomes "". Playback resumes from currPlayTime when set, otherwise from
						// playBack_StartTime. playBack_StartTime is also passed separately as the
						// original start.
						m_videoThread = new GetDXDVRPlayBackThread(this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, (isAudio!=null && isAudio.equals("Y")?true:false));
						m_videoThread.start();
					}
				}
			}
		}
		
		if(deviceType.equals("4")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				//一支手机看四支影像
				if(IsFourWindow.equalsIgnoreCase("Y")){
					// The group covers channels start to end inclusive, which is e-s+1 slots, and
					// must not exceed the four array slots. Start 4 and end 7 give slots 0 to 3
					// playing channels 4 to 7.
					int s = Integer.valueOf(FourWindowStart);
					int e = Integer.valueOf(FourWindowEnd);
					for(int i=0; i<=e-s; i++){
						// Any thread left in this slot by an earlier call is told to stop and
						// dropped before the new one takes its place.
						if(m_NVRvideoThreadFourWindow[i] != null){
				        	m_NVRvideoThreadFourWindow[i].setRunning(false);
				        	m_NVRvideoThreadFourWindow[i] = null;
						}
						if(canHWDecode){
							// With hardware decoding, each slot gets its own decoder, from
							// mDecoder2 in slot 0 to mDecoder5 in slot 3. Otherwise all slots
							// share mDecoder. The flag after true is set only for the slot equal
							// to base + 1 - start; for example, start 4 and base 5 mark slot 2.
							m_NVRvideoThreadFourWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder2:(i==1?mDecoder3:(i==2?mDecoder4:mDecoder5))), bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}else{
							m_NVRvideoThreadFourWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}
						// 1 is Thread.MIN_PRIORITY, so every grid thread runs below normal
						// priority.
						m_NVRvideoThreadFourWindow[i].setPriority(1);
				        m_NVRvideoThreadFourWindow[i].start();
				        // In single view, singleIV is 1-based. Only slot singleIV-1 gets pass
				        // false, and every other slot gets true, so "3" leaves slot 2 with false.
				        // setPass is called after start(), so the thread is already running when
				        // the flag changes.
				        if(isSingle){
				        	if(Integer.valueOf(singleIV)-1 == i){
				        		m_NVRvideoThreadFourWindow[i].setPass(false);
				        	}else{
				        		m_NVRvideoThreadFourWindow[i].setPass(true);
				        	}
				        }
					}
				}else if(IsNineWindow.equalsIgnoreCase("Y")){
					int s = Integer.valueOf(NineWindowStart);
					int e = Integer.valueOf(NineWindowEnd);
					for(int i=0; i<=e-s; i++){
						if(m_NVRvideoThreadNineWindow[i] != null){
				        	m_NVRvideoThreadNineWindow[i].setRunning(false);
				        	m_NVRvideoThreadNineWindow[i] = null;
						}
						if(canHWDecode){
							m_NVRvideoThreadNineWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}else{
							m_NVRvideoThreadNineWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}
						m_NVRvideoThreadNineWindow[i].setPriority(1);
				        m_NVRvideoThreadNineWindow[i].start();
				        if(isSingle){
				        	if(Integer.valueOf(singleIV)-1 == i){
				        		m_NVRvideoThreadNineWindow[i].setPass(false);
				        	}else{
				        		m_NVRvideoThreadNineWindow[i].setPass(true);
				        	}
				        }
					}
				}else if(IsSixteenWindow.equalsIgnoreCase("Y")){
					int s = Integer.valueOf(SixteenWindowStart);
					int e = Integer.valueOf(SixteenWindowEnd);
					for(int i=0; i<=e-s; i++){						
						if(m_NVRvideoThreadSixteenWindow[i] != null){
				        	m_NVRvideoThreadSixteenWindow[i].setRunning(false);
				        	m_NVRvideoThreadSixteenWindow[i] = null;
						}
						if(canHWDecode){
							// Slots 0 to 8 take mDecoder1 to mDecoder9, and every slot from 8 up
							// receives mDecoder9. The hardware block at the top builds none for
							// the sixteen grid, so these are only decoders an earlier nine-window
							// pass created, or null.
							m_NVRvideoThreadSixteenWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}else{
							m_NVRvideoThreadSixteenWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
						}
						m_NVRvideoThreadSixteenWindow[i].setPriority(1);
				        // The NVR sixteen grid sets pass true on every slot before start() and
				        // ignores isSingle. The four-window and nine-window grids do honour
				        // isSingle.
				        m_NVRvideoThreadSixteenWindow[i].setPass(true);
				        m_NVRvideoThreadSixteenWindow[i].start();
					}				
				}else{
					Log.i("TAG", "playBack_Channel:" + playBack_Channel);
					if(m_NVRvideoThread == null){
						if(Integer.valueOf(playBack_Channel)>=0){
							// Single-channel playback passes false for the multi-window flag, true
							// for the base flag, and slot 0. It is the only NVR path that can turn
							// on audio; the grid paths always pass false.
							m_NVRvideoThread = new GetNVRPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, false, true, 0, (isAudio.equals("Y")?true:false));
					        m_NVRvideoThread.start();
						}
					}
				}
			}
		}
		
		if(deviceType.equals("13")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				// P2P devices use one GetVideoThread_DKP2P for all channels, selected by a channel
				// bitmask. IP devices get one GetDKPlayBackThread per channel.
				if(bIsP2P){ //DK if P2P device
					// c is the window count handed to the P2P worker. It stays 1 for
					// single-channel playback.
					int m_iSelected_Channel = 0;
					int c = 1;
					this.settingsInfo = new SettingsInfo(deviceName);
					settingsInfo.getSelectChannel();
					int s = 0;
					int e = 0;
					if(IsFourWindow.equalsIgnoreCase("Y")){//一支手机看四支影像
						s = Integer.valueOf(FourWindowStart);
						e = Integer.valueOf(FourWindowEnd);
						c = 4;
						// Each mask sets one bit per channel in the group: 15 is bits 0 to 3, 240
						// is bits 4 to 7, 3840 is bits 8 to 11, and 61440 is bits 12 to 15. Any
						// other start falls back to 1, which is channel 0 alone.
						if(s == 0)
							m_iSelected_Channel = 15;
						else if(s == 4)
							m_iSelected_Channel = 240;
						else if(s == 8)
							m_iSelected_Channel = 3840;
						else if(s == 12)
							m_iSelected_Channel = 61440;		   
						else
							m_iSelected_Channel = 1;
					}else if(IsNineWindow.equalsIgnoreCase("Y")){//一支手机看九支影像
						s = Integer.valueOf(NineWindowStart);
						e = Integer.valueOf(NineWindowEnd);
						c = 9;
						// 511 sets bits 0 to 8 for the first nine channels. 65024 sets bits 9 to
						// 15, the seven channels left. Any other start falls back to 1.
						if(s == 0)
							m_iSelected_Channel = 511;
						else if(s == 9)
							m_iSelected_Channel =65024;
						else
							m_iSelected_Channel = 1;
					}else if(IsSixteenWindow.equalsIgnoreCase("Y")){//一支手机看十六支影像
						s = Integer.valueOf(SixteenWindowStart);
						e = Integer.valueOf(SixteenWindowEnd);
						c = 9;
						// 65535 sets all 16 bits. Only a start of 0 is mapped; anything else falls
						// back to 1.
						if(s == 0)
							m_iSelected_Channel = 65535;
						else
							m_iSelected_Channel = 1;
					}else{
						// In single mode, s carries the channel number and e is 0.
						s = Integer.valueOf(playBack_Channel);
						e = 0;
						// Builds a one-hot mask for the single channel. A "1" is inserted 16 minus
						// the channel characters in, so it lands with that many zeros after it.
						// Channel 0 gives 1, channel 3 gives 8, and channel 16 gives 65536. A
						// channel above 16 makes the index negative, and insert throws
						// StringIndexOutOfBoundsException.
						StringBuilder sb=new StringBuilder("0000000000000000");
						sb.insert(sb.length()-Integer.valueOf(playBack_Channel), "1");
						
						m_iSelected_Channel = Integer.parseInt(sb.toString(), 2);
						// Relay mode collapses ll01 to zero size and weight and gives the space to
						// ll11. It also attaches a ViewZoomPB touch handler to imageView1 together
						// with both scroll views.
						if(isRelay){
							LinearLayout.LayoutParams LP01 =new LinearLayout.LayoutParams(0, 0);
							LinearLayout.LayoutParams LP11 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
							LP11.weight=1.2f;
							LP01.weight=0f;
							ll01.setLayoutParams(LP01);
							ll11.setLayoutParams(LP11);
							imageView1.setOnTouchListener(new ViewZoomPB(VacronViewerPlayBack.this,this.imageView1,scrollView,hScrollView));
						}
					}
					this.videoThread_DKP2P = new GetVideoThread_DKP2P(VacronViewerPlayBack.this,currImageViewIdx,m_iSelected_Channel,settingsInfo,Msg01Handler,c,(currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, isRelay, (isAudio.equals("Y")?true:false), s, e, canHWDecode, mDecoder);
					if(canHWDecode){
						videoThread_DKP2P.setIsHWDecoderVideo(true);
					}
					if(videoThread_DKP2P != null){				                   	
						// The worker runs once, 100 ms later, on a new Timer thread named
						// VideoTimer1.
						m_videoTimer1 = new Timer("VideoTimer1");
						m_videoTimer1.schedule(videoThread_DKP2P, 100);
					}
				}else{ //DK if IP device
					if(IsFourWindow.equalsIgnoreCase("Y")){
						int s = Integer.valueOf(FourWindowStart);
						int e = Integer.valueOf(FourWindowEnd);
						// This has the same layout as the NVR four-window loop: e-s+1 slots, at
						// most 4, with channel s+i in slot i.
						for(int i=0; i<=e-s; i++){
							if(m_DKvideoThreadFourWindow[i] != null){
					        	m_DKvideoThreadFourWindow[i].setRunning(false);
					        	m_DKvideoThreadFourWindow[i] = null;
							}
							if(canHWDecode){
								m_DKvideoThreadFourWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder2:(i==1?mDecoder3:(i==2?mDecoder4:mDecoder5))), bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}else{
								m_DKvideoThreadFourWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(FourWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}
							m_DKvideoThreadFourWindow[i].setPriority(1);
					        m_DKvideoThreadFourWindow[i].start();
					        if(isSingle){
					        	if(Integer.valueOf(singleIV)-1 == i){
					        		m_DKvideoThreadFourWindow[i].setPass(false);
					        	}else{
					        		m_DKvideoThreadFourWindow[i].setPass(true);
					        	}
					        }
						}
					}else if(IsNineWindow.equalsIgnoreCase("Y")){
						int s = Integer.valueOf(NineWindowStart);
						int e = Integer.valueOf(NineWindowEnd);
						for(int i=0; i<=e-s; i++){
							if(m_DKvideoThreadNineWindow[i] != null){
					        	m_DKvideoThreadNineWindow[i].setRunning(false);
					        	m_DKvideoThreadNineWindow[i] = null;
							}
							if(canHWDecode){
								m_DKvideoThreadNineWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}else{
								m_DKvideoThreadNineWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(NineWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}
							m_DKvideoThreadNineWindow[i].setPriority(1);
							m_DKvideoThreadNineWindow[i].start();
					        if(isSingle){
					        	if(Integer.valueOf(singleIV)-1 == i){
					        		m_DKvideoThreadNineWindow[i].setPass(false);
					        	}else{
					        		m_DKvideoThreadNineWindow[i].setPass(true);
					        	}
					        }
						}
					}else if(IsSixteenWindow.equalsIgnoreCase("Y")){
						int s = Integer.valueOf(SixteenWindowStart);
						int e = Integer.valueOf(SixteenWindowEnd);
						// The group must span at most 16 channels, or the slot index runs past the
						// array.
						for(int i=0; i<=e-s; i++){
							if(m_DKvideoThreadSixteenWindow[i] != null){
								m_DKvideoThreadSixteenWindow[i].setRunning(false);
								m_DKvideoThreadSixteenWindow[i] = null;
							}
							if(canHWDecode){
								m_DKvideoThreadSixteenWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, (i==0?mDecoder1:(i==1?mDecoder2:(i==2?mDecoder3:(i==3?mDecoder4:(i==4?mDecoder5:(i==5?mDecoder6:(i==6?mDecoder7:(i==7?mDecoder8:mDecoder9)))))))), bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}else{
								m_DKvideoThreadSixteenWindow[i] = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), String.valueOf(s+i), (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, (i==Integer.valueOf(SixteenWindowBaseChannel).intValue()+1-s? true:false), i, false);
							}
							m_DKvideoThreadSixteenWindow[i].setPriority(1);
							m_DKvideoThreadSixteenWindow[i].start();
					        // Unlike the NVR sixteen grid, this one honours isSingle.
					        if(isSingle){
					        	if(Integer.valueOf(singleIV)-1 == i){
					        		m_DKvideoThreadSixteenWindow[i].setPass(false);
					        	}else{
					        		m_DKvideoThreadSixteenWindow[i].setPass(true);
					        	}
					        }
						}
					}else{
						Log.i("TAG", "playBack_Channel:" + playBack_Channel);
						if(m_DKvideoThread == null){
							if(Integer.valueOf(playBack_Channel)>=0){
								m_DKvideoThread = new GetDKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, false, true, 0, (isAudio.equals("Y")?true:false));
						        m_DKvideoThread.start();
							}
						}
					}
				}
			}
		}
		
		if(deviceType.equals("6")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				// VehicleType "0" selects the channel-based worker. Any other value creates a
				// GetWINNVRPlayBackThread on every call; it takes no channel and no resume time.
				if(VehicleType.equals("0")){
					if(m_3GvideoThread == null){
						if(Integer.valueOf(playBack_Channel)>=0){
							// The channel is passed here as an int, together with selectVehicleID.
							// This worker also always starts at playBack_StartTime and gets
							// currPlayTime as a separate last argument.
							m_3GvideoThread =new Get3GPlayBackThread(VacronViewerPlayBack.this, playBack_IPAddress, Stream_Port,(Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), selectVehicleID, Integer.valueOf(playBack_Channel), playBack_StartTime, playBack_EndTime, canHWDecode, mDecoder, Msg01Handler, (currPlayTime.equals("")?playBack_StartTime:currPlayTime));
							m_3GvideoThread.start();
						}
					}
				}else{
					// It receives the shared playBackDataList3GNVR list and the second port
					// Stream_Port2.
					mWINNVRvideoThread = new GetWINNVRPlayBackThread(VacronViewerPlayBack.this, playBack_IPAddress, Stream_Port, canHWDecode, mDecoder, Msg01Handler, playBackDataList3GNVR, playBack_StartTime, playBack_EndTime, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), Stream_Port2);
					mWINNVRvideoThread.start();
				}
			}
		}
		
		if(deviceType.equals("16")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{			
				if(m_GKvideoThread == null){
					if(Integer.valueOf(playBack_Channel)>=0){
						// This worker takes selectVehicleID and no recordType or playType.
						m_GKvideoThread = new GetGKPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, canHWDecode, mDecoder, selectVehicleID, (isAudio.equals("Y")?true:false));
				        m_GKvideoThread.start();
					}
				}
			}
		}
		
		if(deviceType.equals("9")){
			if(playBack_IPAddress.length()==0 || playBack_IPAddress.length()==0){
				Toast.makeText(VacronViewerPlayBack.this, this.getResources().getString(R.string.warning_device_info_not_complete) , Toast.LENGTH_SHORT).show();
			}else{
				Log.i("TAG", "Q001 " + currPlayTime +","+ playBack_StartTime +","+ playBack_EndTime);
				if(m_IPCamvideoThread == null){
					if(Integer.valueOf(playBack_Channel)>=0){
						// TZ must parse as an integer. With the empty default, Integer.valueOf
						// throws NumberFormatException.
						m_IPCamvideoThread = new GetIPCamPlayBackThread(VacronViewerPlayBack.this,playBack_IPAddress, Stream_Port, (Account==null || Account.equals("")?"admin":Account), (Password == null?"":Password), playBack_Channel, (currPlayTime.equals("")?playBack_StartTime:currPlayTime), playBack_EndTime, Msg01Handler, playBack_StartTime, recordType, playType, canHWDecode, mDecoder, bIsP2P, sUID, true, 0, (isAudio.equals("Y")?true:false), ID, Integer.valueOf(TZ));
						m_IPCamvideoThread.start();
					}
				}
			}
		}
	}
}
