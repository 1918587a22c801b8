/*
 * A playback worker thread for NVR recordings. It first asks the login port for the server's
 * status text, which picks one of two segment-header layouts. It then groups the caller's index
 * records into ranges of three and, for each range, connects to the storage port, requests
 * sub-index data and streams segments of one fixed-size header followed by frame bytes. Frames go
 * either to the hardware MediaDecoder or through FFmpeg decode and scaling into Bitmaps for the
 * activity. Volatile flags set from other threads stop or pause the loops, and progress fields let
 * setReplay resume where display stopped.
 */
package com.jalviria.vacronviewer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviria.vacronviewer.jni.H264Util;
import com.jalviria.vacronviewer.util.Util;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avcodec.AVPicture;
import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avformat;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.ffmpeg.global.swscale;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * run and everything it calls work on this thread, while the public setters may be called from
 * another thread; only m_running and isPause are volatile, so other fields set from outside have
 * no visibility guarantee.
 */
public class GetWINNVRPlayBackThread extends Thread{

	/**
	 * Checked by run, the playback loops and the login loop; clearing it takes effect at the next
	 * check, not during a blocking read.
	 */
	private volatile boolean m_running = false;
	private VacronViewerPlayBack m_PBActivity = null;
	private Socket clientSocket = null;
	private InputStream is = null;
	private OutputStream os = null;
	private AVFormatContext avFormatContext = null;
	
	private String IP = "";
	private String Port = "";
	private Handler handler = null;
	
	/**
	 * setupScaler, convertFrameToRGBBitmap and MyBitmap.createMyBitmap each branch on this value.
	 * With the default 1, a 1280x720 stream is scaled to 853x480, since 1280/3*2 = 853.33 rounds
	 * to 853.
	 */
	private int resolutionLevel = 1;  //1: 2/3 size  2: 1/2  3: 1/3  4: 1/3.5  other: full size
	
	/**
	 * Size of the decoded picture, set from the SPS in setAvCodecContextWH; the scaler derives its
	 * target size from these.
	 */
	private int outputWidth;
	private int outputHeight;
	
	private boolean bSetWH = false;
	
	//------------------NVR------------------
	private final String STORAGE_QUERY_PACKET_TAG = "STOR";
	/**
	 * Four bytes long, like the tag above, so together they fill bytes 0..7 of every request
	 * header built by PB_GET_SEGMENTS.
	 */
	private final String STORAGE_QUERY_PACKET_VERSION = "V100";			// version
	
	/**
	 * Action codes written into bytes 8..11 of the request header; 3 is sent by the login check in
	 * checkConnectionWork, 8 before the sub-index request.
	 */
	private final int QUERY_PB_GET_SEGMENTS = 3;
	private final int QUERY_PB_GET_SUBINDEX_DATA = 8;
	
	/**
	 * Compared with bytes 12..15 of a 32-byte reply header, read through Util.toInt2.
	 */
	private final int REPLY_CODE_OK = 1;
	
	/**
	 * Milliseconds; used both as the connect timeout and as the read timeout passed to
	 * Util.readInputDataWithTimeoutPlayBack.
	 */
	private int connectTimeOut = 3000; 
	
	/**
	 * Scratch shared by the playback pass and checkConnectionWork; each overwrites the other's
	 * read count and last command.
	 */
	int len = 0;
	byte cmd[] = null;
	
	private boolean canHWDecode = false;    //是否可以硬解
	private MediaDecoder mDecoder = null;   //硬解类
	
	/**
	 * Set by setPause and cleared by setReplay; every read loop checks it, so pausing leaves
	 * Vehicle3GNVR_playBack and run then polls.
	 */
	volatile boolean isPause = false;
	
	boolean checkIFrame = true;
	boolean canDecode = false;
	int[] wh = null;
	/**
	 * Body length announced in bytes 28..31 of the reply header, minus the 32 header bytes.
	 */
	int RXSize = 0;
	
	/**
	 * Index records from the caller; each must hold at least 56 bytes, since
	 * QUERY_PB_GET_SUBINDEX_DATA copies 56 bytes from it, and bytes 28..31 carry a little-endian
	 * time in seconds used when seeking.
	 */
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<>();
	String playBack_StartTime = "";
	String playBack_EndTime = "";
	
	String reset_StartTime = "";
	
	/**
	 * Stays true until the first frame header is parsed; while true, setReplay saves no resume
	 * point and a new pass rebuilds the range list.
	 */
	private boolean isFrist = true;               //首次播放
	private boolean isReplayNeedGetData = false;  //是否需要重新获取数据
	/**
	 * Resume point: the curr fields hold the range index h, the remaining byte count mTmp and the
	 * frame slot y of the last frame shown; setReplay copies them into the last fields.
	 */
	private int currCount = 0;                    //当前录像index
	private int lastCount = 0;                    //上一个录像index
	
	private int currSegment = 0;                    //当前帧数
	private int lastSegment = 0;                    //上一个帧数
	
	private int currDataCount = 0;
	private int lastDataCount = 0;
	
	//重组录像数据
	ArrayList<HashMap<String, Object>> aryProcessData =  new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Becomes true once an SPS gave the stream size; until then frames are read but never shown.
	 */
	boolean isSetWH = false;  //是否设置宽高
	/**
	 * When set, the next frame due to be shown is dropped, because on a resume it is the frame
	 * already shown before the pause.
	 */
	boolean skip = false;
	
	/**
	 * sdf parses and formats every full timestamp here (playback times, reset time, frame times);
	 * sdf1 only gets a minute-precision pattern.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat();
	SimpleDateFormat sdf1 = new SimpleDateFormat();
	
	//---------------------------------------变量库
	AVCodecContext c = null;
	/**
	 * FFmpeg state created in initAV, sized in setAvCodecContextWH and setupScaler, and released
	 * in FreeAV; pic and apic wrap picture and avPicture for sws_scale.
	 */
	AVFrame picture = null;
	PointerPointer<?> pic = null;
	PointerPointer<?> apic = null;
	PointerPointer<?> point2 = null;
	AVCodec codec = null;
	AVPicture avPicture = null;
	SwsContext img_convert_ctx = null;
	/**
	 * Result of runWinNVR_GetServerInfo; true selects 40 entries per 796-byte segment header,
	 * false 64 entries per 1180-byte header.
	 */
	boolean isOLDVersion = true;
	
	String account = "";
	String passwd = "";
	private String Port2 = "";
	
	/**
	 * Only stores arguments and sets the date patterns; no network work happens before run. port
	 * is used for the storage connections, port2 for the server-status query.
	 */
	public GetWINNVRPlayBackThread (VacronViewerPlayBack m_PBActivity,String IP , String port,boolean canHWDecode,MediaDecoder mDecoder,Handler h,ArrayList<byte[]> playBackDataList3GNVR,
			String playBack_StartTime, String playBack_EndTime,String account,String passwd 
			,String port2){
		this.m_PBActivity = m_PBActivity;
		this.IP = IP;
		this.Port = port;
		this.handler = h;
		
		this.canHWDecode = canHWDecode;
		this.mDecoder = mDecoder;
		this.playBackDataList3GNVR = playBackDataList3GNVR;
		this.playBack_StartTime = playBack_StartTime;
		this.playBack_EndTime = playBack_EndTime;
		
		sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
		sdf1.applyPattern("yyyy-MM-dd HH:mm");
		
		this.account = account;
		this.passwd = passwd;
		Port2 = port2;
	}
	
	public void setRunning(boolean m)
	{
		this.m_running = m;
	}
	
	public void setMediaDecoder(MediaDecoder mD){
		this.mDecoder = mD;
	}
	/**
	 * Expects the "yyyy-MM-dd HH:mm:ss" form that sdf parses; it is only looked at when setReplay
	 * has set the replay flag, and an empty string means resume at the saved position.
	 */
	public void resetTime(String resetTime){
		this.reset_StartTime = resetTime;
		
		Log.i("TAG","reset_StartTime:"+this.reset_StartTime);
	}
	
	public void setPause(){
		this.isPause = true;
	}
	
	/**
	 * Before the first frame this only unpauses, so the next pass starts from range 0; afterwards
	 * it also marks the current position as the target to catch up to.
	 */
	public void setReplay(){
		if(!this.isFrist){
			this.lastCount = this.currCount;
			this.lastSegment = this.currSegment;
			this.lastDataCount = this.currDataCount;
			this.isReplayNeedGetData = true;
		}
		this.isPause = false;
	}
	
	/**
	 * Returns false at the first step that fails, leaving the later fields unset; run does not
	 * look at the result.
	 */
	private boolean initAV(){
		avcodec.avcodec_register_all();
			
		codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_H264);    // H.264
			
		if ( codec == null )
			return false;
			
		c = avcodec.avcodec_alloc_context3( codec );
			
		if ( c == null )
			return false;
			
		if ( (codec.capabilities() & 0x0008) != 0 )    // truncated bitstreams supported
			c.flags( c.flags() | 0x10000 ); // we do not send complete frames
	
			
		if(avcodec.avcodec_open2(c, codec, point2)<0)
			return false;
			
		// This size holds only until setAvCodecContextWH replaces it with the SPS size.
		c.pix_fmt(0);    // YUV420P
			
		c.width(352);
		c.height(288);
			
		picture = avutil.av_frame_alloc();

		avPicture = new AVPicture();		
			
		if (picture == null)
			return false;
		
		pic = new PointerPointer<>(picture);
		apic = new PointerPointer<>(avPicture);
			
		return true;
	}	
	
	/**
	 * Little-endian: bRefArr[3] is read first and shifted up, so {0x01,0x02,0x00,0x00} gives
	 * 0x0201 = 513. The array needs at least four bytes.
	 */
	public static int toInt2(byte[] bRefArr) {
		  int iOutcome = 0;
		  byte bLoop;
		  for (int i = 3; i >= 0; i--) {
			  bLoop = bRefArr[i];
		    iOutcome = (iOutcome << 8) | (bLoop & 0xFF);
		  }
		  return iOutcome;
		}
	
	/**
	 * The status query must come first because it fixes isOLDVersion before any segment is parsed,
	 * and initAV must precede software decoding. Each unpaused pass sends message 7 and plays from
	 * the current resume point; a pass that ends without pause clears m_running, and an exception
	 * escaping here ends the loop before FreeAV.
	 */
	public void run(){
		m_running = true;
		
		try{
			isOLDVersion = runWinNVR_GetServerInfo(IP,Port2,account,passwd);
			initAV();
			
			while(m_running){
				if(this.isPause){
					// Polls every 500 ms; once setReplay clears isPause the next iteration starts
					// a new pass.
					Thread.currentThread().sleep(500);
				}else{
					Message msg = new Message();
					msg.what = 7;
					handler.sendMessage(msg);
					Vehicle3GNVR_playBack();
				}
			}
		}catch(Exception e){
		}
		
		FreeAV();
		
	}
	
	/**
	 * Same little-endian order as toInt2 but over the whole array; with more than four bytes, only
	 * the first four bytes affect the result.
	 */
	public int byteToInt(byte[] b) {
		int n=0;
		for(int i=b.length-1;i>=0;i--){
			n<<=8;
			n |= (b[i] & 0xFF);
		}
		return n;
	}
	
	/**
	 * Each pointer is nulled after release, so a second call does nothing.
	 */
	private void FreeAV(){
		if (c != null)
		{
			avcodec.avcodec_close(c);
			avutil.av_free(c);
			c = null;
		}
		if (picture != null)
		{
			avutil.av_free(picture);
			picture= null;
		}		
		if (avPicture != null)
		{
		     avcodec.avpicture_free(avPicture);
		     avPicture = null;
		}
		if (img_convert_ctx != null)
		{
			swscale.sws_freeContext(img_convert_ctx);
			img_convert_ctx = null;
		}
		
		if(pic != null){
			pic = null;
		}
		
		if(apic != null){
			apic = null;
		}
	}
	
	/**
	 * Frees the previous RGB buffer and scaler before creating new ones, so a repeated call
	 * replaces rather than stacks them. The RGB buffer is sized to the full output while the
	 * scaler target shrinks by resolutionLevel; level 2 with 704x576 scales to 352x288 into a
	 * 704x576 buffer.
	 */
	private void setupScaler() { 
        	// setup scaler     
        	if (avPicture != null)
        	     avcodec.avpicture_free(avPicture); 
	        if (img_convert_ctx != null)
	        	swscale.sws_freeContext(img_convert_ctx);
	        
	        // 2: RGB24 output
	        avcodec.avpicture_alloc(avPicture, 2, outputWidth, outputHeight);
	        
	        // output format 2: RGB24, flags 1: fast bilinear
	        if(resolutionLevel==4){
	        	 img_convert_ctx = swscale.sws_getContext(c.width(), c.height(), 0, 
         	 			Math.round(outputWidth/3.5f), Math.round(outputHeight/3.5f), 2, 1, null, null, (double[]) null); 
	        }else if(resolutionLevel==3){
	        	 img_convert_ctx = swscale.sws_getContext(c.width(), c.height(), 0, 
         	 			Math.round(outputWidth/3f), Math.round(outputHeight/3f), 2, 1, null, null, (double[]) null); 
	        }else if(resolutionLevel==2){
	        	 img_convert_ctx = swscale.sws_getContext(c.width(), c.height(), 0, 
         	 			Math.round(outputWidth/2f), Math.round(outputHeight/2f), 2, 1, null, null, (double[]) null); 
	        }else if(resolutionLevel==1){
	        	 img_convert_ctx = swscale.sws_getContext(c.width(), c.height(), 0, 
	        			 Math.round(outputWidth/3f*2f), Math.round(outputHeight/3f*2f), 2, 1, null, null, (double[]) null); 
	        }else{
	        	img_convert_ctx = swscale.sws_getContext(c.width(), c.height(), 0, 
	        			outputWidth, outputHeight, 2, 1, null, null, (double[]) null);
	        }

    } 
	
	 /**
	  * Hands the bytes to avcodec_decode_video2 repeatedly, moving the packet forward by what each
	  * call consumed, until the packet is empty or a call returns zero or less; gPx turns non-zero
	  * when a whole picture is ready.
	  */
	 private void UpdateFrame(byte[] data, int iLen, String frameType){
         
		 BytePointer pData = new BytePointer(data);
         int                 iCodecLen = 0;
         int                 iFrameFinished = 0;
         Bitmap mBitmap = null;
         
         AVPacket packet = new AVPacket();
         avcodec.av_init_packet(packet);
         packet.data(pData);
         packet.size(iLen);
         
         int[] gPx = {0};

         // For a 5000-byte frame consumed as 3000 then 2000 bytes, iFrameFinished becomes 3000
         // then 5000 and the size 2000 then 0.
         while (packet.size() > 0)
         {
                 iCodecLen = avcodec.avcodec_decode_video2(c, picture, gPx, packet);
                 if (iCodecLen <= 0)
                         break;
                 iFrameFinished += iCodecLen;
                 packet.size(packet.size() - iCodecLen);  
                 packet.data(pData = pData.position(iFrameFinished));
         }
         // Nothing is drawn unless the decoder reported a finished picture.
         if (gPx[0] == 0) return;
         
         mBitmap = convertFrameToRGBBitmap();
         if (mBitmap != null){
        	 m_PBActivity.refreshImage(mBitmap, false,0);
         }
	}
	 
	 /**
	  * Scales the decoded YUV picture into avPicture, copies row stride times the scaled row count
	  * out of its first plane and wraps that in a Bitmap; any exception is logged and gives null.
	  */
	 private Bitmap convertFrameToRGBBitmap()  {  
        	 Bitmap mBitmap = null;
        	 try{
 	        	int width = c.width();
	        	int height = c.height();
	 	        
	 	       swscale.sws_scale(img_convert_ctx, pic, picture.linesize(), 0, height, apic, avPicture.linesize()); 
		        byte[] rgbData;
		        
		        int mLen = 0;
		        if(resolutionLevel==4){
		        	// Level 4 with a height of 720 copies linesize*206 bytes, since 720/3.5 =
		        	// 205.7 rounds to 206; levels 3, 2 and 1 divide as integers before rounding.
		        	mLen = avPicture.linesize(0)*Math.round(height/3.5f);
		        }else if(resolutionLevel==3){
		        	mLen = avPicture.linesize(0)*Math.round(height/3);
		        }else if(resolutionLevel==2){
		        	mLen = avPicture.linesize(0)*Math.round(height/2);
		        }else if(resolutionLevel==1){
		        	mLen = avPicture.linesize(0)*Math.round(height/3*2);
		        }else{
		        	mLen = avPicture.linesize(0)*height;
		        }
		        
		        rgbData  = new byte[mLen];
		        
		        // The buffer for rgbData will be allocated by FFMPEG.
	     	    avPicture.data(0).get(rgbData, 0, mLen);
	     	    mBitmap = new MyBitmap().createMyBitmap(rgbData, width, height );
        	 }catch(Exception e){
        		Log.e("TAG", "convertFrameToRGBBitmap", e);
        	 }
     	   	return mBitmap;
	 }
	 
	
	 
	 /**
	  * Runs once, when the first SPS is found in software mode; the output size is set equal to
	  * the stream size before the scaler is rebuilt.
	  */
	 private void setAvCodecContextWH(int width, int height) {
	        c.width(width);
	        c.height(height);
	       
	        outputWidth = c.width();
	        outputHeight = c.height();

	        setupScaler();
	 }
	
	
    /**
     * Two lower-case digits per byte, so {0x0A,0xFF} gives "0aff"; null or empty input gives null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder sb = new StringBuilder("");

        if (src == null || src.length <= 0)
            return null;

        for (int i = 0; i < src.length; i++) {
            // byte转为正整数
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2)
                sb.append(0);

            sb.append(hv);
        }

        return sb.toString();
    }

    /**
     * Case-insensitive inverse of bytesToHexString; an odd trailing digit is dropped ("ABC" gives
     * the single byte 0xAB), and a non-hex character enters the result as -1 from charToByte.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals(""))
            return null;

        hexString = hexString.toUpperCase();

        int length=hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];

        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }

        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
	
	/**
	 * One playback pass: builds the range list on the first start, picks the first range (0, the
	 * saved range, or the one holding the reset time), then for each range logs in, reconnects,
	 * requests sub-index data and streams segments until the data ends, stop is asked or pause is
	 * set. Every exit closes the streams.
	 */
	private void Vehicle3GNVR_playBack(){
		// Passed to connectNew; checkConnectionWork overwrites all four bytes with the session
		// bytes from the login reply.
		byte[] bIP = new byte[]{(byte)0,(byte)0,(byte)0,(byte)0xFF};
		
		byte[] rtnValue;
		byte[] bReplyCode = new byte[4];
		byte[] iSize = new byte[4];
		
		byte[] firstFrameSizeBytes = new byte[4];
		
		// marker that precedes the next segment
		byte[] headFlag = new byte[]{(byte)0xF5,(byte)0xF5,(byte)0xE5,(byte)0xFF};
		
		
		try{
			int step;
			
			// Number of size, timestamp and time entries per segment header, paired with the
			// header lengths chosen below.
			if(isOLDVersion){
				step = 40;   
			}else{
				step = 64;  
			}
			
			//获取索引
			if(isFrist && !isReplayNeedGetData){
				// Records 0, 3, 6, ... open a range and the record just before the next opener
				// closes it; seven records give ranges 0..2 and 3..5 here, and the check below
				// adds 6..6.
				aryProcessData.clear();
				
				if(playBackDataList3GNVR.size()>0){
					byte[] start= null;
					for(int h=0;h<playBackDataList3GNVR.size();h++){
						if(h%3==0){                                         //每3个归为一起
							if(h!=0){
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("START", start);
								map.put("END", playBackDataList3GNVR.get(h-1));
								start = playBackDataList3GNVR.get(h);
								aryProcessData.add(map);
							}else{
								start = playBackDataList3GNVR.get(h);
							}
						}
					}
					
					// Adds the last group, full or short, which the loop above never closes; with
					// six records this adds 3..5.
					if(aryProcessData.size()<Math.ceil(playBackDataList3GNVR.size()/3.0)){
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("START", start);
						map.put("END", playBackDataList3GNVR.get(playBackDataList3GNVR.size()-1));
						
						aryProcessData.add(map);
					}
				}
				
			}
			
			int wid = 0;
			int hei = 0;
			
			long tmpTime = 0;             // when the previous frame was shown
			long frameInterval = 100;     // wait between two frames
			int frameTime = 0;            // time stamp of the previous frame
			
			int startPos = 0;
				
			//如果需要
			if(isReplayNeedGetData){
				// With no reset time, playback restarts at the saved range; otherwise the scan
				// takes the first range whose span holds the reset time or starts after it, and
				// startPos stays 0 if none matches.
				if(reset_StartTime.equals("")){
					startPos = lastCount;
				}else{
					
					byte[] rCTime = new byte[4];
					Date rTime = sdf.parse(reset_StartTime);
					
					for(int h=0;h<aryProcessData.size();h++){
						HashMap<String, Object> map = aryProcessData.get(h);
						
						byte[] start =  (byte[]) map.get("START");
						byte[] end =  (byte[]) map.get("END");
						
						// Bytes 28..31 hold seconds, little-endian, scaled to milliseconds for
						// Date.
						rCTime[0] = start[28];
						rCTime[1] = start[29];
						rCTime[2] = start[30];
						rCTime[3] = start[31];
						int iCTime = Util.byteArrayToInt_little_endian(rCTime);
						Date rStartTime = new Date(iCTime*1000L);
						
						rCTime[0] = end[28];
						rCTime[1] = end[29];
						rCTime[2] = end[30];
						rCTime[3] = end[31];
						iCTime = Util.byteArrayToInt_little_endian(rCTime);
						Date rEndTime = new Date(iCTime*1000L);
						
						if((rTime.getTime()>=rStartTime.getTime() && rTime.getTime()<=rEndTime.getTime()) || (rTime.getTime()<=rStartTime.getTime())){
							startPos = h;
							break;
						}
					}
				}
			}
			
			// Each range uses two connections: the first connectNew performs the login check, the
			// second replaces it and carries the request.
			for(int h=startPos;h<aryProcessData.size();h++){
				HashMap<String, Object> map = aryProcessData.get(h);
				
				byte[] startData =  (byte[]) map.get("START");
				byte[] endData =  (byte[]) map.get("END");
				
				if(!this.m_running || this.isPause) break;
				
				// The second connectNew closes the logged-in socket and overwrites is, os and
				// clientSocket.
				if(connectNew(IP,bIP,Integer.valueOf(Port),STORAGE_QUERY_PACKET_VERSION,true)){
					
					if(connectNew(IP,bIP,Integer.valueOf(Port),STORAGE_QUERY_PACKET_VERSION,false) && clientSocket.isConnected()){
						// A 32-byte header with action 8 and 0x90 in its count field goes ahead of
						// the 144-byte body from QUERY_PB_GET_SUBINDEX_DATA.
						cmd = PB_GET_SEGMENTS(STORAGE_QUERY_PACKET_VERSION, QUERY_PB_GET_SUBINDEX_DATA, 0x90);
						os.write(cmd);
						os.flush();
						
						cmd = QUERY_PB_GET_SUBINDEX_DATA(startData, endData);
						os.write(cmd);
						os.flush();
						
				        rtnValue = new byte[32];
						len = 0;
				        
						// A first read that returns nothing is retried once with the same timeout.
						if ((len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut)) <= 0)		// 取保取全32 bytes
							len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);
						
						// Only a full 32-byte reply is parsed; bytes 12..15 give the reply code
						// and bytes 28..31 the size, both through Util.toInt2.
						if (len == rtnValue.length) 
						{
							System.arraycopy(rtnValue, 12, bReplyCode, 0, 4);
							System.arraycopy(rtnValue, 28, iSize, 0, 4);
							
							RXSize=Util.toInt2(iSize) - 32;
							
							if (Util.toInt2(bReplyCode) == REPLY_CODE_OK) 
							{
								// A second 32-byte header follows; its first four bytes,
								// little-endian, give mTmp, the count of recording bytes left,
								// which drives the segment loop.
								byte[] bHead = new byte[32];
								byte[] rtnV;
								// Each segment starts with a fixed header of this length: 796
								// bytes in the old layout, 1180 in the new.
								if(isOLDVersion){
									rtnV = new byte[796];
								}else{
									rtnV = new byte[1180];
								}
								
								len = Util.readInputDataWithTimeoutPlayBack(is, bHead, connectTimeOut);
								
								byte[] aa = new byte[4];
								for(int x=0;x<4;x++){
									aa[x] = bHead[x];
								}
								
								// remaining bytes of the recording
								int mTmp = Util.byteArrayToInt_little_endian(aa);
								
								int[] mSize = new int[step];
								
								byte[][] dSize = new byte[step][4];
								
								byte[] rTmp = new byte[4];
								byte[][] timeTmp = new byte[step][4];
								
								byte[] mTimeOffSet = new byte[4];
								byte[][] timeOffSet = new byte[step][4];
								long[] T_intervalTime = new long[step];
								
								byte[] single = new byte[1];
								
								// One segment per iteration: read its header, take the first frame
								// size, the step further sizes, a base timestamp, step timestamps,
								// a base time in seconds and step further times, show up to step+1
								// frames, then seek to the next marker and subtract what was
								// consumed from mTmp.
								while(mTmp > 0 && (this.m_running && !this.isPause)){
									
									len = 0;
									int length = rtnV.length;
									int offset = 0;
									
									// Loops until the header is full; a read returning -1 at end
									// of stream ends the loop with bytes still missing.
									while (length > 0 && len >= 0)
					    	    	{
					    	    	    len = is.read(rtnV, offset, length);
					    	    	    offset += len;
					    	    	    length -= len;
					    	    	}
									
									// A short header means the stream ended, so the segment loop
									// stops.
									if ((len <= 0) && (length > 0)){
										break;
									}
									
									
									if(isOLDVersion){
										firstFrameSizeBytes[0] = rtnV[196];
										firstFrameSizeBytes[1] = rtnV[197];
										firstFrameSizeBytes[2] = rtnV[198];
										firstFrameSizeBytes[3] = rtnV[199];
									}else{
										firstFrameSizeBytes[0] = rtnV[292];
										firstFrameSizeBytes[1] = rtnV[293];
										firstFrameSizeBytes[2] = rtnV[294];
										firstFrameSizeBytes[3] = rtnV[295];
									}
									
									// size of the first frame, and of all frames of this segment
									int firstFrameSize = Util.byteArrayToInt_little_endian(firstFrameSizeBytes);
									// Running total of frame bytes in the segment, needed later to
									// reduce mTmp. Size entries sit at 200..359 for 40 entries in
									// the old layout and at 296..551 for 64 in the new.
									int segmentFramesSize = firstFrameSize;

									for(int y=0;y<step;y++){
										if(isOLDVersion){
											dSize[y][0] = rtnV[200+4*y];
											dSize[y][1] = rtnV[201+4*y];
											dSize[y][2] = rtnV[202+4*y];
											dSize[y][3] = rtnV[203+4*y];
										}else{
											dSize[y][0] = rtnV[296+4*y];
											dSize[y][1] = rtnV[297+4*y];
											dSize[y][2] = rtnV[298+4*y];
											dSize[y][3] = rtnV[299+4*y];
										}
										
										mSize[y] = Util.byteArrayToInt_little_endian(dSize[y]);
										segmentFramesSize+=mSize[y];
										
									}
									
									// Base timestamp of the first frame; later frame gaps are
									// measured against it.
									if(isOLDVersion){
										rTmp[0] = rtnV[368];
										rTmp[1] = rtnV[369];
										rTmp[2] = rtnV[370];
										rTmp[3] = rtnV[371];
									}else{
										rTmp[0] = rtnV[560];
										rTmp[1] = rtnV[561];
										rTmp[2] = rtnV[562];
										rTmp[3] = rtnV[563];
									}
									
									for(int y=0;y<step;y++){
										if(isOLDVersion){
											timeTmp[y][0] = rtnV[372+4*y];
											timeTmp[y][1] = rtnV[373+4*y];
											timeTmp[y][2] = rtnV[374+4*y];
											timeTmp[y][3] = rtnV[375+4*y];
										}else{
											timeTmp[y][0] = rtnV[564+4*y];
											timeTmp[y][1] = rtnV[565+4*y];
											timeTmp[y][2] = rtnV[566+4*y];
											timeTmp[y][3] = rtnV[567+4*y];
										}
									}
									
									if(isOLDVersion){
										mTimeOffSet[0] = rtnV[528];
										mTimeOffSet[1] = rtnV[529];
										mTimeOffSet[2] = rtnV[530];
										mTimeOffSet[3] = rtnV[531];
									}else{
										mTimeOffSet[0] = rtnV[816];
										mTimeOffSet[1] = rtnV[817];
										mTimeOffSet[2] = rtnV[818];
										mTimeOffSet[3] = rtnV[819];
									}
									
									// Seconds scaled to milliseconds; this becomes the time shown
									// with the first frame.
									long dTime = Util.byteArrayToInt_little_endian(mTimeOffSet)*1000L;
									
									Log.i("TAG","103 ITime:"+sdf.format(new Date(dTime)));
									
									for(int y=0;y<step;y++){
										if(isOLDVersion){
											timeOffSet[y][0] = rtnV[532+4*y];
											timeOffSet[y][1] = rtnV[533+4*y];
											timeOffSet[y][2] = rtnV[534+4*y];
											timeOffSet[y][3] = rtnV[535+4*y];
										}else{
											timeOffSet[y][0] = rtnV[820+4*y];
											timeOffSet[y][1] = rtnV[821+4*y];
											timeOffSet[y][2] = rtnV[822+4*y];
											timeOffSet[y][3] = rtnV[823+4*y];
										}
										
										// Per-frame times, also seconds scaled to milliseconds,
										// shown with frames 1..step.
										T_intervalTime[y] = Util.byteArrayToInt_little_endian(timeOffSet[y])*1000L;

									}
									
									// Slot 0 is the first frame and slot y uses size mSize[y-1]; a
									// size of zero or less ends the segment early.
									for(int y=0;y<step + 1;y++){
										byte[] rData;      //帧数据
										String date_Time = "";
								    	int frameLen;
								    	
								    	if((!this.m_running || this.isPause)) break;
											
										if(y==0){
									    	
									    	if(firstFrameSize<=0){
									    		break;
									    	}
								
											rData = new byte[firstFrameSize];
											
											frameTime = Util.byteArrayToInt_little_endian(rTmp);
											
											date_Time = sdf.format(new Date(dTime));
											
											// With no reset time, the frame matching the saved
											// slot and remaining byte count ends the catch-up and
											// is marked to be skipped. With a reset time, the
											// first frame at or after it ends the catch-up and
											// clears the reset.
											if(isReplayNeedGetData){
												if(reset_StartTime.equals("")){
													if(y==lastSegment && lastDataCount==mTmp){
														isReplayNeedGetData = false;
														skip = true;
													}
												}else{
													Date rrTime = sdf.parse(reset_StartTime);
													if((new Date(dTime)).getTime()>= rrTime.getTime()){
														isReplayNeedGetData = false;
														skip = false;
														reset_StartTime = "";
													}
												}
											}
											
											isFrist = false;
											frameLen = firstFrameSize;
										}else{
											frameLen = mSize[y-1];
											if(frameLen <= 0){
												break;
											}
											
											rData = new byte[frameLen];
											
											// wait as long as the time stamps of two frames differ
											if(Util.byteArrayToInt_little_endian(timeTmp[y-1])>frameTime){
												frameInterval = Util.byteArrayToInt_little_endian(timeTmp[y-1]) - frameTime;
											}
											frameTime = Util.byteArrayToInt_little_endian(timeTmp[y-1]);
											
									    	date_Time = sdf.format(new Date(T_intervalTime[y-1]));
											
											if(isReplayNeedGetData){
												if(reset_StartTime.equals("")){
													if(y==lastSegment && lastDataCount==mTmp){
														isReplayNeedGetData = false;
														skip = true;
													}
												}
											}
											
											isFrist = false;
										}
										
										len = 0;
										int frameOffset = 0;
										// Reads the whole frame; frameOffset ends as the count
										// passed to the decoder.
										while (frameLen > 0 && len >= 0)
						    	    	{
						    	    	    len = is.read(rData, frameOffset, frameLen);
						    	    	    frameOffset += len;
						    	    	    frameLen -= len;
						    	    	}
										
										
										// Until a size is known, each frame is checked for an SPS
										// (NAL type 7); width and height are the macroblock counts
										// plus one, times 16, so 79 and 44 give 1280x720.
										if(!isSetWH){
											ByteBuffer buf = H264Utils.nextNALUnit(ByteBuffer.wrap(rData));
											
											if(buf!=null && NALUnit.read(buf).type.getValue() == 0x7){
												SeqParameterSet sps = SeqParameterSet.read(buf);
												wid = (sps.pic_width_in_mbs_minus1+1)<<4;
												hei = (sps.pic_height_in_map_units_minus1+1)<<4;
											}
											// In hardware mode the size goes to the handler as
											// message 6 and the thread waits 1700 ms before
											// feeding frames; in software mode the FFmpeg context
											// and scaler are resized at once.
											if(canHWDecode){              //----如果硬解
												if(wid>0 && hei>0){
													wh = new int[2];
													wh[0] = wid;
													wh[1] = hei;
													
													Message msg = new Message();
													msg.what = 6;
													msg.obj = wh;
													handler.sendMessage(msg);
													
													isSetWH = true;
													
													Thread.currentThread().sleep(1700);
												}
											}else if(wid>0 && hei>0){                         //---------------------如果软解
						                        setAvCodecContextWH(wid, hei);        
						                        isSetWH = true;
											}
										}
										
										// Frames read during replay catch-up are consumed but
										// neither shown nor recorded as progress.
										if(isSetWH && !isReplayNeedGetData){         //设置Frame
											
											//判断时间
											if(!date_Time.equals("")){
												// Sends message 2 with the shown time, end time and
												// start time, clamping the shown time so it never
												// passes the end time.
												String[] mTimePrice = new String[3];
												
												Date se = sdf.parse(date_Time);
												Date ed = sdf.parse(playBack_EndTime);
												
												if(se.getTime()>=ed.getTime()){     //判断不能大于结束时间
													date_Time = playBack_EndTime;
												}
												
												mTimePrice[0] = date_Time;
												mTimePrice[1] = playBack_EndTime;
												mTimePrice[2] = playBack_StartTime;
												
												Message msg = new Message();
												msg.what = 2;
												msg.obj = mTimePrice;
												handler.sendMessage(msg);
											}
											
											// The resume frame is dropped once, with no pacing and
											// no position update.
											if(skip){
												skip = false;
											}else{
												if(canHWDecode){              //----如果硬解
													mDecoder.doDecode(rData, frameOffset);       
							    			    }else{                         //---------------------如果软解
							    			    	UpdateFrame(rData, frameOffset, "I");   
							                    }
												
												// Sleeps only for whatever is left of frameInterval
												// since the previous frame was shown, so decode time
												// counts toward the gap.
												long diff = (new Date()).getTime() - tmpTime; 
												long sleepSpace = frameInterval - diff;
												
												if(sleepSpace>0){
													Thread.currentThread().sleep(sleepSpace);
												}
												
												tmpTime = (new Date()).getTime();
												
												
												// Saved only for frames actually shown; setReplay
												// turns these into the resume point.
												currCount = h;
												currDataCount = mTmp;
												currSegment = y;
												
											}
										}
				    		    	}
									
									if(!this.m_running || this.isPause) break;
					    	    	
					    	    	{
					    	    		// skip to the marker of the next segment
					    	    		byte[] rFlag = new byte[]{0,0,0,0};
					    	    		int cnt = 0;
					    	    		while(!Arrays.equals(rFlag, headFlag)){
					    	    			if((len = is.read(single, 0, 1)) == 1){
					    	    				rFlag[0] = rFlag[1];
					    	    				rFlag[1] = rFlag[2];
					    	    				rFlag[2] = rFlag[3];
					    	    				rFlag[3] = single[0]; 	
					    	    			
					    	    				cnt += 1;
					    	    			}else if(len < 0){
					    	    				throw new EOFException();
					    	    			}
					    	    		}
					    	    		
					    	    		// The four bytes after the marker are read and dropped.
					    	    		Util.readInputDataWithTimeoutPlayBack(is,rFlag, connectTimeOut);
					    	    		
										// Remaining bytes shrink by the header, the frame bytes,
										// the bytes scanned and those four bytes; mTmp 100000 with
										// a 796-byte header, 60000 frame bytes and cnt 4 leaves
										// 100000-796-60000-4-4 = 39196.
										mTmp = mTmp-rtnV.length-segmentFramesSize-cnt-4;
									}
									if(!this.m_running || this.isPause){
										break;
									}
								}
						
							}else{
								Log.i("TAG","0282");
							}
							
						}else{
							Log.i("TAG","029 Len:"+len);
						}
					}else{
						Log.i("TAG","0291: connect Fail!");
					}
				}
			}
			
			// Reached when every range is done or stop was asked; without a pause, message 5 is
			// sent and run's loop ends. While paused, the thread stays alive so setReplay can
			// resume it.
			if(!isPause){
				Message msg = new Message();
				msg.what = 5;
				handler.sendMessage(msg);
				m_running = false;
			}
			
		}catch(Exception e){
			e.printStackTrace();
			// Ends the thread: run's loop would otherwise start over from the first segment.
			m_running = false;
			try{
    			if ( os != null ){	// 关闭这流
    				os.close();
    				os = null;
    			}
    			if ( is != null ){	// 关闭流
    				is.close();
    				is = null;
    			}
    			if ( clientSocket != null ){	// 套接字流
    				clientSocket.close();
    				clientSocket = null;
    			}
    		}catch (Exception e1) {
			}
		}
		
		// Runs after every pass, paused or not, so each resume opens new connections.
		try{
			if ( os != null ){	// 关闭这流
				os.close();
				os = null;
			}
			if ( is != null ){	// 关闭流
				is.close();
				is = null;
			}
			if ( clientSocket != null ){	// 套接字流
				clientSocket.close();
				clientSocket = null;
			}
		}catch (Exception e1) {
		}
	}
	
	/**
	 * 32-byte request header: tag at 0..3, version at 4..7, action at 8..11, count at 12..15
	 * through Util.toByteArray2, zeros elsewhere. The tag and version strings here are four bytes
	 * each.
	 */
	private byte[] PB_GET_SEGMENTS(String sVer, int action, int totalIndexWant)
    {
		byte[] rtnBytes = new byte[32]; 
		int len = 0;
    	for (int i=0; i<rtnBytes.length; i++) {
			rtnBytes[i] = (byte)0;
		}
    	
    	// tag
    	System.arraycopy(STORAGE_QUERY_PACKET_TAG.getBytes(), 0, rtnBytes, 0, STORAGE_QUERY_PACKET_TAG.getBytes().length);
    	len += STORAGE_QUERY_PACKET_TAG.getBytes().length;
    	// version
    	System.arraycopy(sVer.getBytes(), 0, rtnBytes, len, sVer.getBytes().length);
    	len += sVer.getBytes().length;
    	// action
    	System.arraycopy(Util.toByteArray2(action), 0, rtnBytes, len, 4);	// 4 bytes
    	len += 4;
    	// total segments want
    	System.arraycopy(Util.toByteArray2(totalIndexWant), 0, rtnBytes, len, 4);	// 4 bytes
    	
    	return rtnBytes;
    }
    
	/**
	 * 144-byte body: 56 bytes of the start record at 0, 56 of the end record at 56, a one-byte
	 * type at 112 and a four-byte field at 113..116. A record shorter than 56 bytes makes
	 * arraycopy throw.
	 */
	private byte[] QUERY_PB_GET_SUBINDEX_DATA(byte[] indexTime_Start, byte[] indexTime_End){
		byte[] rtnBytes = new byte[112+32]; 
		for (int i=0; i<rtnBytes.length; i++) {
			rtnBytes[i] = (byte)0;
		}
		byte[] type = new byte[]{(byte)2};
		byte[] subSize = new byte[]{(byte)0,(byte)0,(byte)0,(byte)100};
		
		System.arraycopy(indexTime_Start, 0, rtnBytes, 0, 24+32);
		System.arraycopy(indexTime_End, 0, rtnBytes, 24+32, 24+32);
		System.arraycopy(type, 0, rtnBytes, 56+56, 1);
		System.arraycopy(subSize, 0, rtnBytes, 57+56, 4);
    	
    	return rtnBytes;
		
	}
	
	/**
	 * 32-byte body: a four-byte session ID, then versionWant through Util.toByteArray2, then
	 * zeros.
	 */
	private byte[] PB_GET_CHANNEL_START_END_TIME_BODY(byte[] sessionID, int versionWant)
    {
		byte[] rtnBytes = new byte[32]; 
    	for (int i=0; i<rtnBytes.length; i++) {
			rtnBytes[i] = (byte)0;
		}
    	
    	System.arraycopy(sessionID, 0, rtnBytes, 0, 4);
    	System.arraycopy(Util.toByteArray2(versionWant), 0, rtnBytes, 4, 4);	// 4 bytes
    	
    	return rtnBytes;
    }
    
    /**
     * Closes any previous streams and socket first, so one connection is held at a time. Returns
     * true once connected when no login check is asked, or when checkConnectionWork succeeds; any
     * exception gives false.
     */
    private boolean connectNew(String sIP, byte[] bSessionID, int m_Port, String sTag, boolean bCheckLogin)
    {
    	boolean bReply = false;
    	
    	try {
    		if ( is != null )	{
    			is.close();
    			is = null;
    		}
    		if ( os != null )	{
    			os.close();
    			os = null;
    		}
    		
    		if ( clientSocket != null )	{
    			clientSocket.close();
    			clientSocket = null;
    		}
    		
    		clientSocket = new Socket(); 
    		clientSocket.setKeepAlive(true);
    		clientSocket.setTcpNoDelay(true);
    		// A read blocked past this limit throws SocketTimeoutException, which the catch in
    		// Vehicle3GNVR_playBack turns into the end of the pass.
    		clientSocket.setSoTimeout(10000); //10秒钟
    		clientSocket.connect(new InetSocketAddress(sIP, m_Port), connectTimeOut);	// 连接, 给3秒连接
    		
    		if (clientSocket.isConnected())				// 测试是否连接
		    {
			    is = clientSocket.getInputStream(); 			// 输入流
			    os = clientSocket.getOutputStream(); 			// 输出流
			    
			    if (bCheckLogin)				// 是否检查服务器内容
			    {
			    	bReply = checkConnectionWork(sTag, bSessionID);
			    }
			    else
			    {
					bReply = true;
			    }
 		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return bReply;
    }
    
    /**
     * Sends an action-3 header and expects two 32-byte replies: the first must carry the OK code
     * at 12..15, and the first four bytes of the second are copied into bSessionID. A short read,
     * another code or an exception gives false.
     */
    private boolean checkConnectionWork(String sVer, byte[] bSessionID)
    {
    	boolean rtnValue = false;
    	
    	byte[] rtnBuff = new byte[32];
		byte[] bReplyCode = new byte[4];
    	byte[] bVersion = new byte[4];
    	byte[] bTag = new byte[4];
    	
    	try
    	{
    		cmd = PB_GET_SEGMENTS(sVer, QUERY_PB_GET_SEGMENTS, 0);
    		os.write(cmd);
			os.flush();
			
			if ((len = Util.readInputDataWithTimeoutPlayBack(is,rtnBuff, connectTimeOut)) == rtnBuff.length) 
			{
				System.arraycopy(rtnBuff, 12, bReplyCode, 0, 4);
				
				if (Util.toInt2(bReplyCode) == REPLY_CODE_OK) 
				{	
					if ((len = Util.readInputDataWithTimeoutPlayBack(is,rtnBuff, connectTimeOut)) == rtnBuff.length) 
					{
						System.arraycopy(rtnBuff, 0, bSessionID, 0, 4);
						System.arraycopy(rtnBuff, 4, bVersion, 0, 4);
						System.arraycopy(rtnBuff, 8, bTag, 0, 4);
						
						rtnValue = true;
						
						Log.i("TAG","REPLY_CODE_OK");
						rtnValue = true;
					}
					else
					{
						Log.i("TAG","0071");
					}
 				}
				else
				{
					Log.i("TAG","0072: bReplyCode <> REPLY_CODE_OK");
				}
			}
			else
			{
				Log.i("TAG","9071: len not match rtnValue.length");
			}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return rtnValue;
    }
    
	/**
	 * Connects to sPort, sends the request from
	 * GetVideoThread.InitRequest_VDVR_GetWinNVRServerInfo, scans byte by byte for one of four
	 * reply tags, walks fixed header fields, then reads a 32-byte status text. Returns true only
	 * when that text equals one particular value; giving up or clearing m_running gives false,
	 * with the socket closed.
	 */
	boolean runWinNVR_GetServerInfo(String sIP, String sPort, String USER_ID, String USER_PASSWORD) {
		final int GET_DATA = 100; //give up
		final int SEND_AUTH = 201; //request sent, wait for the reply header
		final int CHECK_AUTH = 202; //read the server version

		int iStringLen = 0;
		int nRet;
		// startTime is reset to now on each pass, so once 15 s have passed the state is forced to
		// GET_DATA, whose branch closes everything and returns false.
		long startTime = System.currentTimeMillis();
		long endTime = startTime + 15000;

		byte[] byrRes = new byte[8];
		byte[] byr = new byte[1];
		byte[] byrBuf = new byte[16];
		byte[] byrChallenge = new byte[312];
		String sLoginAccount = "";

		int STATE = GET_DATA;

		while ( m_running ) {
			//-------------------------0---------------------------------------------
			if (startTime >= endTime) {
				STATE = GET_DATA;
			}
			startTime = System.currentTimeMillis();

			if ( clientSocket == null)
			{
				try {
					clientSocket = new Socket();
					clientSocket.connect( new InetSocketAddress(sIP, Integer.valueOf(sPort)), connectTimeOut);	// 连接, 给3秒连接
					
					is = clientSocket.getInputStream(); 			// 输入流
					os = clientSocket.getOutputStream(); 			// 输出流

					// A ten-digit seconds value keeps only its last eight digits, which become the
					// suffix of the login name.
					String strToken = String.valueOf(System.currentTimeMillis() / 1000);
					if (strToken.length() > 8) {
						strToken = strToken.substring(strToken.length() - 8);
					}
					sLoginAccount = USER_ID + "-" + strToken;

					Thread.currentThread().sleep(200);
					byte[] byrOutBuffer = GetVideoThread.InitRequest_VDVR_GetWinNVRServerInfo(USER_ID, USER_PASSWORD, sLoginAccount);
					os.write(byrOutBuffer);
					os.flush();

					STATE = SEND_AUTH;
				} catch (Exception e) {
					// A failed connect still moves to SEND_AUTH; the read then fails on the next
					// pass and the loop retries until the 15 s limit.
					STATE = SEND_AUTH;
					continue;
				}
			}

			//-------------------------1---------------------------------------------
			if (STATE == SEND_AUTH) {
				try {
					nRet = is.read(byr, 0, 1);
					if (nRet == 1) {
							
						// Slides an eight-byte window over the stream so a tag is found at any
						// byte position.
						for(int i=0;i<(byrRes.length-1);i++){
							byrRes[i] = byrRes[i+1];
						}
						byrRes[byrRes.length-1] = byr[0];
						
						boolean bHeadFlag = false;
						
						if(Arrays.equals(byrRes, "3GAPV104".getBytes())){
							bHeadFlag = true;
						}else if(Arrays.equals(byrRes, "3GAPV105".getBytes())){
							bHeadFlag = true;
						}else if(Arrays.equals(byrRes, "3GAPV103".getBytes())){
							bHeadFlag = true;
						}else if(Arrays.equals(byrRes, "3GAPV106".getBytes())){
							bHeadFlag = true;
						}
						
						if(!bHeadFlag){
							continue;
						}
						
						// After the tag: four bytes skipped, a length that must be 32769, another
						// length of at least 8, 100 bytes skipped, and two more four-byte fields.
						// A short read or mismatch here, or end of stream above, falls through to
						// GET_DATA, and the method returns false on the next pass.
						if (is.read(byrChallenge, 0, 4) >= 4 && is.read(byrBuf, 0, 4) >= 4) {
							iStringLen = toInt2(byrBuf);
							if (iStringLen == 32769 && is.read(byrBuf, 0, 4) >= 4) {
								iStringLen = toInt2(byrBuf);
								if (iStringLen >= 8 && is.read(byrChallenge, 0, 100) >= 100 && is.read(byrBuf, 0, 4) >= 4) {
									iStringLen = toInt2(byrBuf);
									if (is.read(byrBuf, 0, 4) >= 4) {
										STATE = CHECK_AUTH;
										continue;
									}
								}
							}
						}
					} else if (nRet >= 0) {
						continue;
					}
				} catch (Exception e) {
					continue;
				}
			}

			//-------------------------2---------------------------------------------
			else if(STATE == CHECK_AUTH){
				try{
					nRet = toInt2(byrBuf);
					// The status text is read as 32 bytes and cut at the first zero byte; a short
					// read falls through to GET_DATA.
					if (is.read(byrChallenge, 0, 32) >= 32) {
						int iIndex = 0;
						for ( ; iIndex < byrChallenge.length; iIndex++) {
							if (byrChallenge[iIndex] == 0 ) break;
						}
						String strServerStatus = new String(byrChallenge, 0, iIndex, "UTF-8");
						
						try {
							 // 関閉所有流
    		    			if ( os != null ){
    		    				os.close();
    		    				os = null;
    		    			}
    		    			if ( is != null ){	
    		    				is.close();
    		    				is = null;
    		    			}
    		    			if ( clientSocket != null ){
    		    				clientSocket.close();
    		    				clientSocket = null;
    		    			}
    		    		}catch (Exception e1){
        				}
						
						// Only this exact status text gives true, which selects the old segment
						// layout.
						if(strServerStatus.equals("1.0.13.14")){
							return true;
						}else{
							return false;
						}
					}
				}catch(Exception e){
					continue;
				}
				
			}
			
			//-------------------------100---------------------------------------------
			else {
				try {
					 // 関閉所有流
        			if ( os != null ){
        				os.close();
        				os = null;
        			}
        			if ( is != null ){	
        				is.close();
        				is = null;
        			}
        			if ( clientSocket != null ){
        				clientSocket.close();
        				clientSocket = null;
        			}
        		}catch (Exception e1){
        		}
				return false;
			}

			STATE = GET_DATA;
		}

		// Reached only when m_running was cleared during the query; the false result selects the
		// new layout.
		try {
			 // 関閉所有流
			if ( os != null ){
				os.close();
				os = null;
			}
			if ( is != null ){	
				is.close();
				is = null;
			}
			if ( clientSocket != null ){
				clientSocket.close();
				clientSocket = null;
			}
		}catch (Exception e1){
		}
		return false;
	}
    
	/**
	 * Inner class so createMyBitmap can read resolutionLevel.
	 */
	private class MyBitmap {
		public MyBitmap (){
			
		}
		
		/**
		 * Converts packed RGB24 bytes to ARGB ints through the native H264Util, then builds the
		 * bitmap with the full width as row stride and the size scaled by resolutionLevel. A
		 * createBitmap exception is logged and gives null.
		 */
		public Bitmap createMyBitmap(byte[] buffer, int width, int height) {  
		        int[] rgb = new H264Util().jniconvertByteToColor(buffer);  
		        if (rgb == null)  
		            return null;  
		   
		        Bitmap bmp = null;  
		        try {  
		        	if(resolutionLevel==4){
		        		 bmp = Bitmap.createBitmap(rgb, 0, width, Math.round(width/3.5f), Math.round(height/3.5f),Bitmap.Config.ARGB_8888);  
			        }else if(resolutionLevel==3){
			        	bmp = Bitmap.createBitmap(rgb, 0, width, Math.round(width/3), Math.round(height/3),Bitmap.Config.ARGB_8888);  
			        }else if(resolutionLevel==2){
			        	bmp = Bitmap.createBitmap(rgb, 0, width, Math.round(width/2), Math.round(height/2),Bitmap.Config.ARGB_8888);  
			        }else if(resolutionLevel==1){
			        	bmp = Bitmap.createBitmap(rgb, 0, width, Math.round(width/3*2), Math.round(height/3*2),Bitmap.Config.ARGB_8888);  
			        }else{
			        	bmp = Bitmap.createBitmap(rgb, 0, width, width, height,Bitmap.Config.ARGB_8888);  
			        }
		        } catch (Exception e) {  
		            Log.e("TAG", String.valueOf(e.getMessage()));  
		        }
		   
		        return bmp;  
		    }
		
		/**
		 * Same result as data & 0xFF: 0xF3 (-13) gives 15*16+3 = 243.
		 */
		public int convertByteToInt(byte data) {  
		        int heightBit = (data >> 4) & 0x0F;    
		        int lowBit = 0x0F & data;    
		        return heightBit * 16 + lowBit;   
		}
		
		/**
		 * Packs each three-byte RGB triple into an opaque ARGB int; when the length is not a
		 * multiple of three, the leftover bytes become one extra black pixel, so seven bytes give
		 * two pixels plus black.
		 */
		public int[] convertByteToColor(byte[] data) {  
		        int size = data.length;  
		        if (size == 0)  
		            return null;  
		   
		        // 理论上data的长度应该是3的倍数，这里做个兼容  
		        int arg = 0;  
		        if (size % 3 != 0) {  
		            arg = 1;  
		        }  
		   
		        // 一般RGB字节数组的长度应该是3的倍数，  
		        // 不排除有特殊情况，多余的RGB数据用黑色0XFF000000填充  
		        int[] color = new int[size / 3 + arg];  
		        int red, green, blue;  
		        int colorLen = color.length;  
		        if (arg == 0) {  
		            for (int i = 0; i < colorLen; ++i) {  
		                red = convertByteToInt(data[i * 3]);  
		                green = convertByteToInt(data[i * 3 + 1]);  
		                blue = convertByteToInt(data[i * 3 + 2]);  
		   
		                // 获取RGB分量值通过按位或生成int的像素值  
		                color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;  
		            }  
		        } else {  
		        	for (int i = 0; i < colorLen - 1; ++i) {  
		        		red = convertByteToInt(data[i * 3]);  
		        		green = convertByteToInt(data[i * 3 + 1]);  
		        		blue = convertByteToInt(data[i * 3 + 2]);  
		        		color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;  
		        	}  
		        	color[colorLen - 1] = 0xFF000000;  
		    	}  
		   
		        return color;  
		    }
	
	}
	
	/**
	 * Widens a signed byte to the range 0..255.
	 */
	public int byteToInt(byte b) {  
	    int n=0;  
	    n |= (b & 0xFF);  
	    return n;  
	}
}
