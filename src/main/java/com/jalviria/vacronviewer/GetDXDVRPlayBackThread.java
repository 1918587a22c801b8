/*
 * Plays back recorded video from a DVR on a background thread, using two TCP connections. run
 * opens an H264 decoder and hands off to runDVR_XM_PlayBack. That method logs in on the command
 * socket (is/os) and queries the recorded .h264 files for the time range. For each file it opens a
 * streaming socket, requests the file and splits its packets into I, P and audio frames. Video
 * goes to the supplied MediaDecoder or to the FFmpeg path in UpdateFrame, which renders sampled
 * frames as Bitmaps on the activity; audio is G711 a-law decoded into an AudioTrack. State changes
 * reach the UI as Handler messages, and setRunning, called from another thread, stops the loops
 * through the volatile flags.
 */
package com.jalviria.vacronviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.audio.G711;
import com.jalviria.vacronviewer.jni.H264Util;
import com.jalviria.vacronviewer.util.Util;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avcodec.AVPicture;
import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.ffmpeg.swscale.SwsFilter;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avformat;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.ffmpeg.global.swscale;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDXDVRPlayBackThread extends Thread {
	private String mPasswd;
	private String mUserName;
	private int streamType = 2;		//2 is H264, 3: is H265
	/**
	 * Keeps the packet-reading loop alive. It is set true only after the play-start reply is
	 * accepted, and cleared by setRunning(false), by the end of a file, by an authority refusal
	 * and on read failures.
	 */
	private volatile boolean m_running = false;
	private final int FIND_00dcH264_01dcH264 = 2;
	private final int FIND_I_FRAME_LEN = 3;
	private final int FIND_P_FRAME_LEN = 4;
	private final int RECONNECT = 100;
	private int state = FIND_00dcH264_01dcH264;
	private MediaDecoder mDecoder;

	/**
	 * Command connection. Login, file query, keep-alive and play-start requests go over it;
	 * XMLogin replaces it on each attempt and CloseConn1 closes it.
	 */
	private Socket clientSocket = null;
	private InputStream is = null;
	private OutputStream os = null;

	/**
	 * Streaming connection, opened anew on each pass of the per-file loop. It carries the claim
	 * request and the media packets, and CloseConn2 closes it.
	 */
	private Socket clientSocketXMStreaming = null;
	private InputStream isXMStreaming = null;
	private OutputStream osXMStreaming = null;
	private boolean initAV = false; // success construct the codec
	private boolean haveIFrame = false;
	private AVFormatContext avFormatContext = null;
	/**
	 * Number of frames passed to UpdateFrame; drives bitmap sampling against PFrame_Gap and wraps
	 * back to PFrame_Gap after 1000.
	 */
	private long frameCount = 0;
	private boolean XM_login = false;
	/**
	 * Set by a successful XMLogin from the reply's SessionID. It is sent in every later request,
	 * and from its third character on it is converted to the bytes expected in packet headers.
	 */
	private String XM_SessionID = "";
	private String orgPlayBack_StartTime = "";
	private String playBack_EndTime = "";
	/**
	 * Cleared through setRunning to end the per-file loops between connections; processVideoData
	 * also checks it.
	 */
	private volatile boolean isRunning = true;
	private String currPlayDateTime = "";

	private int FPS = 0;
	private int diffFrame = 0;
	private int currFramePosition = 0;
	private String playBack_Channel = "";
	private String playBack_IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	private String currPlayBackFileName = "";
	private Handler handler = null;
	private boolean isEND = false;

	/**
	 * Frames wider than this are copied and drawn at two thirds of their width and height in
	 * convertFrameToRGBBitmap and MyBitmap.
	 */
	private final int resolutionLimit = 450;// used to judge bitmap size
	private String recordType = "";
	/**
	 * "Y" or "N", set through setRunning. "N" makes runDVR_XM_PlayBack send a final what=1 message
	 * on exit; "Y" blanks the end-of-files message.
	 */
	private volatile String isProgressAction = "N";
	/**
	 * Cleared when the play-start reply carries Ret 107; it makes the end messages carry "5"
	 * instead of "4".
	 */
	private boolean isAuthority = true;
	private Date d1 = null;
	private Date d2 = null;
	private long IFrame_DiffTime = 0;
	private int Device_FPS = 0;	// device record fps
	private int PFrame_Gap = 10;
	private boolean isCalFPS = false;
	/**
	 * "Start" (any case) adds 2 seconds to the queried end time and enables the stop-near-end
	 * check; any other value uses playBack_EndTime as given.
	 */
	private String playType = "Start";
	private int mCH;
	private String playBack_StartTime;
	/**
	 * Created by playAudio only when isAudio is set; released and nulled by stopAudio.
	 */
	private AudioTrack m_out_trk = null;
	private int m_out_buf_size = 0;
	private boolean isAudio = false;
    private VacronViewerPlayBack m_PBActivity;
	private boolean canHWDecode = false;
	
	public GetDXDVRPlayBackThread(VacronViewerPlayBack vacronViewerPlayBack, String playBack_IPAddress, String stream_Port, 
			String account, String password, String playBack_Channel, String playBack_StartTime, String playBack_EndTime, Handler handler, 
			String orgPlayBack_StartTime, String recordType, String playType, boolean canHWDecode, MediaDecoder mDecoder, boolean isAudio) {
		
		this.m_PBActivity = vacronViewerPlayBack;
		this.mCH = Integer.valueOf(playBack_Channel);
		this.playBack_StartTime = playBack_StartTime;
		this.currPlayDateTime = playBack_StartTime;
		this.playBack_EndTime = playBack_EndTime;
		this.orgPlayBack_StartTime = orgPlayBack_StartTime;
		this.playBack_IPAddress = playBack_IPAddress;
		this.Stream_Port = stream_Port;
		this.Account = account;
		this.Password = password;
		this.handler = handler;
		this.recordType = recordType;
		this.playType = playType;
		this.canHWDecode = canHWDecode;
		this.mDecoder = mDecoder;
		this.isAudio = isAudio;
	}
	
	/*****
	 * Function:setRunning
	 * Describe:Set class variable
	 * input  boRun: close or restart stream  
	 *        isProgressAction use for setProgress
	 * return :void
	 */
	public void setRunning(boolean boRun, String isProgressAction) {
		// Clearing isRunning alone ends only the outer loops between connections; clearing
		// m_running as well stops the packet loop at its next check.
		this.isRunning = boRun;	//for setProgress, close or restart stream
		this.isProgressAction = isProgressAction;
		if(boRun == false) {
			m_running = false;
		}
	}
	
	/*****
	 * Function:initAV
	 * Describe:Open the video decoder
	 * input isH265: open the H265 decoder instead of the H264 one
	 * return :success or fail
	 */
	private boolean initAV(boolean isH265) {
		/* register all the codecs */
		avcodec.avcodec_register_all();
		if (isH265) {
			codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_HEVC);	// HEVC
		} else {
			codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_H264);	// H264
		}
		if (codec == null) {
			return false;
		}
		
		// A null codec or context returns false, leaving the earlier fields set.
		c = avcodec.avcodec_alloc_context3(codec);
		if (c == null) {
			return false;
		}

		if ((codec.capabilities() & 0x8) != 0) c.flags(c.flags() | 0x10000); // we do not send complete frames
		/* open it */
		if (avcodec.avcodec_open2(c, codec, point2) < 0) {
			return false;
		}

		// The 352x288 size is a starting value that setAvCodecContextWH replaces from a frame
		// header; no scaler is built here, so img_convert_ctx exists only after that call.
		c.pix_fmt(0);	// YUV420P
		c.width(352);
		c.height(288);

		picture = avutil.av_frame_alloc();
		avPicture = new AVPicture();
		if (picture == null) {
			return false;
		}
		
		// pic and apic wrap the decoded frame and the RGB picture as pointer arrays for sws_scale
		// in convertFrameToRGBBitmap.
		pic = new PointerPointer(picture);
		apic = new PointerPointer(avPicture);
		return true;
	}
	
	/**
	 * Decoder state shared by initAV, UpdateFrame, setupScaler, convertFrameToRGBBitmap and
	 * FreeAV; c is also read by the public size getters.
	 */
	AVCodecContext c = null;
	AVFrame picture = null;
	PointerPointer pic = null;
	PointerPointer apic = null;
	PointerPointer point2 = null;
	AVCodec codec = null;
	AVPicture avPicture = null;
	SwsContext img_convert_ctx = null;
	/**
	 * Size of the RGB output. setAvCodecContextWH makes it equal to the decoder size, so the
	 * scaler changes only the pixel format.
	 */
	private int outputWidth;
	private int outputHeight;
    /**
     * Little-endian: b[0] is the lowest byte. Example: {0x10, 0x27, 0, 0} gives 0x2710 = 10000.
     * Needs at least four bytes.
     */
    public static int toInt2(byte[] b) {
		int value = 0;
		int shift = 0;
		for (int i = 3; i >= 0; i--) {
			shift = i * 8;
			value |= (b[i] & 0xFF) << shift; // 与0xFF相与,即取最后八位,防止负数问题,因为是int是32位，而byte才八位
		}
		return value;
	}

	@Override
	public void run() {
		// The decoder result is kept in initAV, and playback proceeds even if opening failed.
		this.initAV = initAV(false);
		//run for Xiongmai User
		runDVR_XM_PlayBack();
	}
	
	private void runDVR_XM_PlayBack() {
		
		byte[] body = new byte[1024 * 10];
		byte[] iFrameHeader = { 0x00, 0x00, 0x01, (byte) 0xFC };
		byte[] pFrameHeader = { 0x00, 0x00, 0x01, (byte) 0xFD };
		byte[] aFrameHeader = { 0x00, 0x00, 0x01, (byte) 0xFA };
		ArrayList playBackDoc = new ArrayList();
		XM_login = false;
		
		SimpleDateFormat df = new SimpleDateFormat();
		df.applyPattern("yyyy-MM-dd HH:mm:ss");
		byte[] widthBytes = new byte[4];
		byte[] heightBytes = new byte[4];
		Util.bytesToHexString(aFrameHeader);
		byte[] emptyHeader = new byte[20];
		Util.bytesToHexString(new byte[] { (byte) 0xFF, 0x01, 0x00, 0x00 });
		Util.bytesToHexString(emptyHeader);
		// Time of the last keep-alive; the packet loop sends another once 30 seconds have passed.
		long timeAlive = new Date().getTime();
		
		if(isAudio){
			// The 8000 Hz track is opened before connecting, so it exists when the first audio
			// frame arrives.
			playAudio(8000);
		}
		
		try {
			state = FIND_00dcH264_01dcH264;
			// what=1 with "1" is sent before login. Later what=1 messages carry "2" after each
			// claim reply, then "4", "5" or "" at the end.
			Message msg = new Message();
    		msg.what = 1;
    		msg.obj = "1";
    		handler.sendMessage(msg);	
    		
    		String tmpPlayEndTime = "";
    		if(playType.equalsIgnoreCase("Start")){
        		Date endDate = df.parse(playBack_EndTime);
    			Calendar cal = Calendar.getInstance();
    			cal.setTime(endDate);
    			cal.add(Calendar.SECOND, 2);
    			Date end_date = cal.getTime();
    			String tmp_PlayEndTime = df.format(end_date);
    			tmpPlayEndTime = new String(tmp_PlayEndTime);
    		}else{
    			tmpPlayEndTime = playBack_EndTime;
    		}
			
			//===1.Login Xiongmai===
			if(!XMLogin(Account, Password)) {
				Log.i("TAG", "003");
				msg = new Message();
	    		msg.what = 3;
	    		msg.obj = "1";
	    		handler.sendMessage(msg);	
			} else {
				XM_login = true;
				//===2.Query Video Data===
				for(int i=0 ; i<5 ; i++) {

					// Each attempt queries from currPlayDateTime to the padded end time on the
					// channel and recordType. Only files whose name contains .h264 are kept. The
					// loop stops at the first attempt that yields any; otherwise it waits 2
					// seconds, for five attempts in all.
					byte[] data = Util.InitRequestXM_GetPlayBackDoc(XM_SessionID, currPlayDateTime, tmpPlayEndTime, String.valueOf(mCH), recordType);
					os.write(data);

					int totalCount = is.read(body, 0, body.length);

					if(totalCount > 0) {
						// The JSON starts after a 20-byte binary header, and one read is taken to
						// hold the whole reply; Ret "100" means success.
						String result = new String(body, 20, totalCount - 20);
						JSONObject jsonObjParams = new JSONObject(result);
						String retStr = jsonObjParams.getString("Ret");
						if(retStr.compareTo("100") == 0) {
							
							JSONArray OPFileQueryArray = jsonObjParams.getJSONArray("OPFileQuery");
							if (OPFileQueryArray.length() > 0) {
								for (int j = 0; j < OPFileQueryArray.length(); j++) { 
									JSONObject OPFileQueryObject = OPFileQueryArray.getJSONObject(j);		//OPFileQuery List object
									String fileName = OPFileQueryObject.getString("FileName");
									if(fileName.contains(".h264")) {
										// Only FileName is read later; the other fields travel
										// with it.
										HashMap videoFile = new HashMap();
										videoFile.put("BeginTime", OPFileQueryArray.getJSONObject(j).getString("BeginTime"));
										videoFile.put("DiskNo", OPFileQueryArray.getJSONObject(j).getString("DiskNo"));
										videoFile.put("EndTime", OPFileQueryArray.getJSONObject(j).getString("EndTime"));
										videoFile.put("FileLength", OPFileQueryArray.getJSONObject(j).getString("FileLength"));
										videoFile.put("FileName", OPFileQueryArray.getJSONObject(j).getString("FileName"));
										playBackDoc.add(videoFile);
									}
								}
								if(playBackDoc.size() > 0) {
									break;
								}
							} else {
								Log.i("TAG", "No Play Back Video Data!!");
							}
						} else {
							Log.i("TAG", "001");
						}
					} else {
						Log.i("TAG", "002");
					}
					Thread.sleep(2000);
				}
				// Finding no file after all attempts is reported as what=4.
				if(playBackDoc.size() == 0) {
					Log.i("TAG", "0022");
					msg = new Message();
		    		msg.what = 4;
		    		msg.obj = "1";
		    		handler.sendMessage(msg);	
				}
			}
			
			if(XM_login && playBackDoc.size() > 0) {
				//===3.Keep Alive to XM DVR===
				byte[] setSeek = Util.InitRequestXM_KeepAlive(XM_SessionID);
				// One keep-alive is sent and its reply read before streaming starts, so that reply
				// is not taken for the play-start reply later.
				os.write(setSeek);
				byte[] buffer = new byte[1024];
				is.read(buffer, 0, buffer.length);
				
				currPlayDateTime = playBack_StartTime;		//Revise Date Time
				
				Log.i("TAG", "playBackDoc.size():" + playBackDoc.size());
				
				int frameDelay = 33;
				int lastSequenceNum = 0;
				boolean isFpsGot = false;
				boolean needReconnect = false;
				boolean isAudioPlayed = false;
				boolean isFrist = true;
				long lastDrawTime = 0;
				
				// Files play in query order. Each one keeps reconnecting until its end flag
				// arrives, the login is lost or isRunning is cleared.
				for(int i=0 ; i<playBackDoc.size() ; i++) {
					currPlayBackFileName = (String) ((HashMap)playBackDoc.get(i)).get("FileName");
					
					//=== 4.Start Streaming with XM DVR ===
					isEND = false;
					while(true) {
						if(isEND || !XM_login) {
							break;
						}
						
						byte[] clawHeader = new byte[8];
						byte[] clawHeader_1 = new byte[8];
						// Packets start with an 8-byte header: four fixed bytes, then the first
						// four bytes of the session id, parsed by Util.hexToBytes2 from its third
						// character on. The two patterns differ only in the third byte, and a
						// packet must match one of them.
						byte[] xmSessionId = Util.hexToBytes2(XM_SessionID.substring(2, XM_SessionID.length()));
						
						clawHeader[0] = (byte) 0xFF;
						clawHeader[1] = (byte) 0x01;
						clawHeader[2] = (byte) 0x00;
						clawHeader[3] = (byte) 0x00;
						clawHeader[4] = xmSessionId[0];
						clawHeader[5] = xmSessionId[1];
						clawHeader[6] = xmSessionId[2];
						clawHeader[7] = xmSessionId[3];

						clawHeader_1[0] = (byte) 0xFF;
						clawHeader_1[1] = (byte) 0x01;
						clawHeader_1[2] = (byte) 0x01;
						clawHeader_1[3] = (byte) 0x00;
						clawHeader_1[4] = xmSessionId[0];
						clawHeader_1[5] = xmSessionId[1];
						clawHeader_1[6] = xmSessionId[2];
						clawHeader_1[7] = xmSessionId[3];
						
						if(!isRunning) {
							break;
						}
						
						try {
    						// A fresh streaming socket on each pass; the finally block closes it,
    						// so the next pass starts with none open.
    						clientSocketXMStreaming = new Socket(this.playBack_IPAddress, Integer.valueOf(this.Stream_Port));
							try {
								// A larger receive buffer is requested; a refusal is only logged.
								clientSocketXMStreaming.setReceiveBufferSize(500 * 1024 * 10);
							} catch(Exception e) {
								Log.e("TAG", "VVV:" + e.getMessage());
							}
							isXMStreaming = clientSocketXMStreaming.getInputStream();
							osXMStreaming = clientSocketXMStreaming.getOutputStream();
							
							//====== Send PlayBack Data Claim ======
							byte[] data = Util.InitRequestXM_PlayBackClaim(XM_SessionID, currPlayBackFileName, currPlayDateTime, tmpPlayEndTime);
							// The claim names the file and the range from currPlayDateTime. An
							// empty reply ends this pass, and the loop tries again with a new
							// socket.
							osXMStreaming.write(data);
							
							byte[] buffer2 = new byte[1024];
				        	if(isXMStreaming.read(buffer2, 0, buffer2.length) <= 0) {
				        		continue;
				        	}
				        	
			        		msg = new Message();
				    		msg.what = 1;
				    		msg.obj = "2";
				    		handler.sendMessage(msg);	
				        	
				        	//Send Play into Claim
							byte[] dataOfDoc = Util.InitRequestXM_PlayBackStart(XM_SessionID, currPlayBackFileName, currPlayDateTime, tmpPlayEndTime, "Start");
							// The start request goes over the command socket, not the streaming
							// one. Its reply is read as a 20-byte header, then a JSON body.
							os.write(dataOfDoc);
				        	
				        	byte[] buf2 = new byte[1024];
				        	// On a short header or empty body m_running is left as it was; when it
				        	// is still false the packet loop below ends at once and the next pass
				        	// reconnects.
				        	if(is.read(buf2, 0, 5 * 4) != 20) {
				        		state = RECONNECT;
				        	} else {
					        	int csBack = is.read(buf2, 0, buf2.length);
					        	if(csBack > 0) {
					        		String result = new String(buf2, 0, csBack);
									JSONObject jsonObjParams = new JSONObject(result);
									String retStr = jsonObjParams.getString("Ret");
									// Ret 107 means no authority. The break leaves the per-file
									// while loop, and isAuthority false makes the end messages
									// carry "5".
									if(retStr.compareTo("107") == 0) {
										isAuthority = false;
										m_running = false;
										state = RECONNECT;
										break;
									}
									isAuthority = true;
									m_running = true;
									state = FIND_00dcH264_01dcH264;
					        	} else {
					        		state = RECONNECT;
					        	}
				        	}
							
							byte[] lengthInt = new byte[4];
							byte[] dataLengthBytes = new byte[4];
							byte[] lengthData_B = new byte[8];
							// Grown by ensureCapacity to fit the largest frame. It lives for one
							// connection, so a frame split across packets is assembled in place.
							byte[] frameData = new byte[1024 * 32];
							byte[] sq_num = new byte[4];
							byte[] lengthData_I = new byte[8];
							// Holds one packet payload; a declared length beyond its 32 KB is
							// handled as a read failure.
							byte[] dataOfDocB = new byte[1024 * 32];
							byte[] sequenceNum_byte = new byte[4];
							
							// state of the frame which continues into the next packet
							boolean isIFrame = false;
							boolean isPFrame = false;
							boolean isAFrame = false;
							// headerLength is the frame-header size still to skip at dataPosition:
							// 16 for I, 8 for P and audio, 0 while continuing a frame from the
							// previous packet. framePosition counts frame bytes already copied.
							int headerLength = 0;
							int frameLength = 0;
							int framePosition = 0;
							byte[] audioData = null;
							
							while(true) {
								if(!m_running) {
									break;
								}
								long endDrawTime = new Date().getTime();
								
								// Each packet has an 8-byte header, 8 bytes with sequence number
								// and end flag, a 4-byte little-endian payload length, then the
								// payload. A read of other than 8 bytes is handled as a lost
								// connection below.
								int count = isXMStreaming.read(lengthData_B, 0, 8);
								if(count == 8) {
									// A header matching neither pattern is logged and nothing more
									// is read for it; the next read starts right after these 8
									// bytes.
									if(!Arrays.equals(lengthData_B, clawHeader) && !Arrays.equals(lengthData_B, clawHeader_1)) {
										Log.i("TAG", "0022");
									} else {
										// 8 bytes: sequence number and end flag, then 4 bytes data length
										new DataInputStream(isXMStreaming).readFully(lengthData_I, 0, 8);
										// Byte 5 equal to 1 marks the file's last packet. Its
										// payload is still processed and then the loop stops; on
										// the last file a what=5 message is also sent.
										if(lengthData_I[5] == 1) {
											isEND = true;
											m_running = false;
											if(i == playBackDoc.size() - 1) {
												msg = new Message();
									    		msg.what = 5;
									    		handler.sendMessage(msg);
											}
										}
										
										new DataInputStream(isXMStreaming).readFully(sq_num, 0, 4);
										int dataLength = Util.toInt2(sq_num);
										
										sequenceNum_byte[0] = lengthData_I[0];
										sequenceNum_byte[1] = lengthData_I[1];
										sequenceNum_byte[2] = lengthData_I[2];
										sequenceNum_byte[3] = lengthData_I[3];
										
										// The sequence number is the first four bytes,
										// little-endian; a gap, e.g. 41 then 43, is only logged.
										if(lastSequenceNum + 1 != Util.toInt2(sequenceNum_byte)) {
											Log.i("TAG", "~~~~~~SEQUENCE NUMBER:" + Util.toInt2(sequenceNum_byte) + ", SQ_NUM:" + lastSequenceNum);
										}
										lastSequenceNum = Util.toInt2(sequenceNum_byte);
										
										int leftLength = dataLength;
										int readCount = 0;
										int readPosition = 0;
										// A length outside 0 to 32 KB forces readCount to -1, so
										// no read happens and the connection is rebuilt below.
										if(dataLength < 0 || dataLength > dataOfDocB.length) {
											readCount = -1;
										}
										// read may return fewer bytes than asked, so it repeats
										// until the payload is complete; -1 at end of stream ends
										// the loop.
										while(leftLength > 0 && readCount >= 0) {
											readCount = isXMStreaming.read(dataOfDocB, readPosition, leftLength);
											leftLength -= readCount;
											readPosition += readCount;
										}
										// On failure both sockets close and the login is redone.
										// m_running false ends the packet loop, and if login
										// succeeded the outer loop reopens the stream from
										// currPlayDateTime.
										if(readCount < 0) {
									    	XM_login = false;
									    	m_running = false;
									    	CloseConn1();
									    	CloseConn2();
									    	if(XMLogin(Account, Password)) {
									    		XM_login = true;
									    	}
									    	break;
										}
										
										// Walks the payload frame by frame. A 4-byte marker is
										// compared with the I, P and audio headers; when none
										// matches, the flags kept from the previous packet
										// continue an unfinished frame.
										int dataPosition = 0;
										while(true) {
											lengthInt[0] = dataOfDocB[dataPosition];
											lengthInt[1] = dataOfDocB[dataPosition + 1];
											lengthInt[2] = dataOfDocB[dataPosition + 2];
											lengthInt[3] = dataOfDocB[dataPosition + 3];
											
											if(Arrays.equals(lengthInt, iFrameHeader)) {
												if(!isFpsGot) {
													frameDelay = Math.round(1000.0f / (dataOfDocB[dataPosition + 5] & 0x1f));
													isFpsGot = true;
												}
												
												// Bytes 6 and 7 hold width and height in units of 8
												// pixels, read unsigned: e.g. 80 gives 640 and 45
												// gives 360.
												widthBytes[0] = dataOfDocB[dataPosition + 6];
												widthBytes[1] = 0;
												widthBytes[2] = 0;
												widthBytes[3] = 0;
												int deviceResolutionWidth = Math.abs(Util.toInt2(widthBytes) * 8);
												heightBytes[0] = dataOfDocB[dataPosition + 7];
												heightBytes[1] = 0;
												heightBytes[2] = 0;
												heightBytes[3] = 0;
												int deviceResolutionHeight = Math.abs(Util.toInt2(heightBytes) * 8);
												
												if(isFrist) {
													byte streamFlag = dataOfDocB[dataPosition + 4];
													StringBuffer sb = new StringBuffer();
													sb.append(0).append(0).append(0).append(0)
															.append(streamFlag >> 3 & 1).append(streamFlag >> 2 & 1)
															.append(streamFlag >> 1 & 1).append(streamFlag >> 0 & 1);
													if(sb.toString().equals("00000011")) {
														streamType = 3;
														FreeAV();
														initAV = initAV(true);
														if(!initAV) {
															Log.d("TAG", "initAV err");
														}
													} else {
														streamType = 2;
													}
													
													if(!canHWDecode) {
														setAvCodecContextWH(deviceResolutionWidth, deviceResolutionHeight);
														isFrist = false;
													} else if(deviceResolutionWidth > 0 && deviceResolutionHeight > 0) {
														int[] resolution = { deviceResolutionWidth, deviceResolutionHeight };
														msg = new Message();
														msg.what = 6;
														msg.obj = resolution;
														handler.sendMessage(msg);
														Thread.sleep(1700);
														
														// reconnect after the decoder is set up for the new resolution
														XM_login = false;
														CloseConn1();
														CloseConn2();
														isPFrame = false;
														isAFrame = false;
														headerLength = 16;
														isFrist = false;
														isIFrame = true;
														needReconnect = true;
														break;
													}
												}
												
												// recording time of the frame
												byte b8 = dataOfDocB[dataPosition + 8];
												byte b9 = dataOfDocB[dataPosition + 9];
												byte b10 = dataOfDocB[dataPosition + 10];
												byte b11 = dataOfDocB[dataPosition + 11];
												// Bytes 8 to 11 form a little-endian packed time
												// with, from the top: 6 bits year since 2000, then 4
												// for month, 5 for day, 5 for hour, 6 for minute and
												// 6 for second. Example: b8 = 0x5E gives second 30
												// and contributes 1 to the minute. Each part is
												// zero-padded to two digits.
												String year = String.valueOf((b11 >> 2 & 0x3f) + 2000);
												String month = String.valueOf(((b11 & 3) << 2) + (b10 >> 6 & 3));
												String day = String.valueOf(b10 >> 1 & 0x1f);
												String hour = String.valueOf(((b10 & 1) << 4) + (b9 >> 4 & 0xf));
												String minute = String.valueOf(((b9 & 0xf) << 2) + (b8 >> 6 & 3));
												String second = String.valueOf(b8 & 0x3f);
												if(month.length() == 1) {
													month = "0" + month;
												}
												if(day.length() == 1) {
													day = "0" + day;
												}
												if(hour.length() == 1) {
													hour = "0" + hour;
												}
												if(minute.length() == 1) {
													minute = "0" + minute;
												}
												if(second.length() == 1) {
													second = "0" + second;
												}
												currPlayDateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
												// what=2 carries {current, end, start} times and is
												// sent only while the stream is active.
												String[] PlayTime = { currPlayDateTime, playBack_EndTime, playBack_StartTime };
												if(m_running) {
													msg = new Message();
													msg.what = 2;
													msg.obj = PlayTime;
													handler.sendMessage(msg);
												}
												
												dataLengthBytes[0] = dataOfDocB[dataPosition + 12];
												dataLengthBytes[1] = dataOfDocB[dataPosition + 13];
												dataLengthBytes[2] = dataOfDocB[dataPosition + 14];
												dataLengthBytes[3] = dataOfDocB[dataPosition + 15];
												frameLength = toInt2(dataLengthBytes);
												isIFrame = true;
												isPFrame = false;
												isAFrame = false;
												headerLength = 16;
												framePosition = 0;
											} else if(Arrays.equals(lengthInt, pFrameHeader)) {
												// A P frame header is 8 bytes, with the length at
												// bytes 4 to 7.
												dataLengthBytes[0] = dataOfDocB[dataPosition + 4];
												dataLengthBytes[1] = dataOfDocB[dataPosition + 5];
												dataLengthBytes[2] = dataOfDocB[dataPosition + 6];
												dataLengthBytes[3] = dataOfDocB[dataPosition + 7];
												frameLength = toInt2(dataLengthBytes);
												isIFrame = false;
												isPFrame = true;
												isAFrame = false;
												headerLength = 8;
												framePosition = 0;
											} else if(Arrays.equals(lengthInt, aFrameHeader)) {
												// Audio length is two bytes at offsets 6 and 7, read
												// unsigned; audioData is sized to it.
												dataLengthBytes[0] = dataOfDocB[dataPosition + 6];
												dataLengthBytes[1] = dataOfDocB[dataPosition + 7];
												dataLengthBytes[2] = 0;
												dataLengthBytes[3] = 0;
												frameLength = toInt2(dataLengthBytes);
												audioData = new byte[frameLength];
												isIFrame = false;
												isPFrame = false;
												isAFrame = true;
												headerLength = 8;
												framePosition = 0;
											}
											
											// A negative length drops the frame, and the check
											// below then ends this packet.
											if(frameLength < 0) {
												isIFrame = false;
												isPFrame = false;
												isAFrame = false;
											}
											
											// With no frame to fill, or an empty payload,
											// processing of this packet stops.
											if(!isIFrame && !isPFrame && !isAFrame || dataLength <= 0) {
												Log.i("TAG", "isFrist:" + isFrist + ",isIFrame:" + isIFrame + ",isPFrame:" + isPFrame + ",left:" + dataLength);
												break;
											}
											
											int availableLength = dataLength - dataPosition - headerLength;
											int needLength = frameLength - framePosition;
											boolean hasMoreFrame;
											if(availableLength > needLength) {
												frameData = ensureCapacity(frameData, framePosition + needLength, frameLength);
												System.arraycopy(dataOfDocB, headerLength + dataPosition, frameData, framePosition, needLength);
												dataPosition = dataPosition + needLength + headerLength;
												availableLength = needLength;
												hasMoreFrame = true;
											} else {
												frameData = ensureCapacity(frameData, framePosition + Math.max(availableLength, 0), frameLength);
												if(dataPosition > 0) {
													System.arraycopy(dataOfDocB, headerLength + dataPosition, frameData, framePosition, availableLength);
												} else {
													System.arraycopy(dataOfDocB, headerLength, frameData, framePosition, availableLength);
												}
												hasMoreFrame = false;
											}
											
											int copiedLength = availableLength + framePosition;
											// A complete video frame is decoded. The thread then
											// sleeps so draws are frameDelay apart, 10 ms less
											// once audio has played: a 40 ms delay with 15 ms
											// elapsed gives a 25 ms sleep. UpdateFrame gets type
											// "P" here, so its I-frame timing step does not run on
											// this path.
											if(copiedLength == frameLength && (isIFrame || isPFrame)) {
												if(canHWDecode) {
													mDecoder.doDecode_PB(frameData, copiedLength);
												} else {
													UpdateFrame(frameData, copiedLength, "P");
													haveIFrame = true;
												}
												
												long waitTime = frameDelay - (new Date().getTime() - lastDrawTime);
												if(isAudioPlayed) {
													waitTime -= 10;
												}
												if(waitTime > 0) {
													Thread.sleep(waitTime);
												}
												lastDrawTime = new Date().getTime();
												isPFrame = false;
												isAFrame = false;
												isIFrame = false;
											} else if(copiedLength == frameLength && isAFrame) {
												// A complete audio frame is played only when isAudio
												// is set. It is copied into the exact-length
												// audioData so the decoder sees only this frame.
												if(isAudio) {
													System.arraycopy(frameData, 0, audioData, 0, frameLength);
													if(m_out_trk != null) {
														processAudioBuffer(audioData);
														isAudioPlayed = true;
													}
												}
												isPFrame = false;
												isAFrame = false;
												isIFrame = false;
											}
											
											if(playType.equalsIgnoreCase("Start")) {
												Date endDate = df.parse(tmpPlayEndTime);
												Date currDate = df.parse(currPlayDateTime);
										        if(endDate.getTime() - currDate.getTime() <= 2000) {
										        	isEND = true;
										        	m_running = false;
										        	if(i == playBackDoc.size() - 1) {
														msg = new Message();
											    		msg.what = 5;
											    		handler.sendMessage(msg);
										        	}
										        }
											}
											
											// Carries partial-frame progress into the next packet;
											// the header is already consumed, so headerLength goes
											// to 0.
											framePosition = copiedLength;
											headerLength = 0;
											if(!hasMoreFrame) {
												break;
											}
										}
									}
								} else {
									// A short or failed header read means a lost connection: both
									// sockets close and the login is redone, and m_running false
									// ends this loop so the outer loop can reconnect.
									Log.i("TAG", "0022-1");
									XM_login = false;
									m_running = false;
									CloseConn1();
									CloseConn2();
									if(XMLogin(Account, Password)) {
										XM_login = true;
									}
								}
								
								//Claim PlayBack Keep Alive
						    	if(endDrawTime - timeAlive > 30000) {
								    byte[] dataOfKeepAlive = Util.InitRequestXM_KeepAlive(XM_SessionID);
								    os.write(dataOfKeepAlive);
								    is.read(buf2, 0, 1024);
								    timeAlive = new Date().getTime();
						    	}
						    	
						    	// Set by the hardware-path size change after both sockets were
						    	// closed; logs in again and leaves the packet loop so a new stream
						    	// is opened.
						    	if(needReconnect) {
						    		needReconnect = false;
						    		if(XMLogin(Account, Password)) {
						    			XM_login = true;
						    		}
						    		break;
						    	}
							}
						} catch(Exception e) {
							// Any exception ends this pass. The finally block closes the streaming
							// socket, and the loop retries while XM_login holds and isEND is
							// unset.
							e.printStackTrace();
							Log.e("TAG", "0050:" + e.getMessage());
						} finally {
							CloseConn2();
						}
					}
					
					// After the last file: "" when stopped by a progress action, otherwise "4" or
					// "5" depending on authority.
					if(i == playBackDoc.size() - 1) {
						msg = new Message();
			    		msg.what = 1;
			    		if(isProgressAction.equals("Y")) {
			    			msg.obj = "";						//Reset 
			    		} else if(isAuthority) {
		    				msg.obj = "4";						//End of Play Back
		    			} else {
		    				msg.obj = "5";						//No Authority
			    		}
			    		handler.sendMessage(msg);
					}
					
					// A stop request skips the remaining files.
					if(!isRunning) {
						break;
					}
				}
			}
		} catch (EOFException e) {
			Log.e("TAG", "===EOF===");
			Log.i("TAG", "013");
			Log.e("TAG", String.valueOf(e.getMessage()));
		} catch(Exception e) {
			e.printStackTrace();
			Log.e("TAG", "014");
			Log.e("TAG", String.valueOf(e.getMessage()));
			XM_login = false;
		}
		
		// Unless stopped by a progress action, a final what=1 is sent even when the file loop
		// already sent one.
		if(isProgressAction.equals("N")) {
			Message msg = new Message();
    		msg.what = 1;
    		if(isAuthority) {
        		msg.obj = "4";
    		} else {
    			msg.obj = "5";		//No Authority
    		}
    		
    		handler.sendMessage(msg);			
		}
		
		// Cleanup order: both sockets, then audio, then the native decoder.
		CloseConn1();
		CloseConn2();
		stopAudio();
		FreeAV();
	}

	/**
	 * Returns the buffer unchanged when it fits. Otherwise it doubles, capped at limit but never
	 * below required, keeping the contents. Example: length 32768, required 40000, limit 50000
	 * gives max(40000, min(50000, 65536)) = 50000.
	 */
	private static byte[] ensureCapacity(byte[] buffer, int required, int limit) {
		if(required <= buffer.length) {
			return buffer;
		}
		int newLength = Math.max(required, Math.min(limit, buffer.length * 2));
		return Arrays.copyOf(buffer, newLength);
	}

	private void processAudioBuffer(byte[] audioData) {

		try {
			// Each a-law byte indexes G711's table for one 16-bit sample, so n bytes give n
			// samples; any error is logged and the frame dropped.
			int aLen = audioData.length;
			short[] output = new short[aLen];
			// decode G711 a-law
			for (int i = 0; i < audioData.length; i++) {
				output[i] = G711.aLawDecode[audioData[i] & 0xff];
			}
			m_out_trk.write(output, 0, aLen);

		} catch (Exception e) {
			Log.i("TAG", "Audio err" + e.getMessage());
		}

	}
	
	private void playAudio(int sample){
        // Opens a mono 16-bit PCM stream track with five times the minimum buffer, and does
        // nothing when a track already exists.
        if (m_out_trk == null) {
            int sampleRate = sample;
    
            m_out_buf_size = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            m_out_trk = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_out_buf_size * 5, AudioTrack.MODE_STREAM);
            m_out_trk.setStereoVolume(3.5f, 3.5f);
            m_out_trk.play();      
        }
	}

	public void stopAudio() {
    	try {
			// The field is nulled after release, so a second call does nothing.
			if (m_out_trk != null) {
	            m_out_trk.flush();
	            m_out_trk.stop();
	            m_out_trk.release();
	            m_out_trk = null;
			}

    	} catch (Exception e) {
    		Log.e("audio err", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
    }
	
	/*****
	 * Function:XMLogin
	 * Describe:Login Xiongmai device
	 * input : userName, pwd
	 * return :success or fail
	 */
	private boolean XMLogin(String userName, String pwd) {
		
		// Up to three attempts. Each closes the previous command connection and connects anew with
		// a 5 s timeout, using port 34567 when Stream_Port is empty. Success needs Ret "100" in
		// the JSON after the 20-byte header and stores SessionID; a failed attempt waits 1 s. The
		// streaming connection is not touched.
		boolean retFlag = false;
		int tryCount = 0;
		byte[] body = new byte[1024];
		
		while(tryCount < 3) {
			tryCount += 1;
			
			try {
				if(clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
				
				if(is != null) {
					is.close();
					is = null;
				}
				
				if(os != null) {
					os.close();
					os = null;
				}
				
				clientSocket = new Socket();
				clientSocket.connect(new InetSocketAddress(this.playBack_IPAddress, Integer.valueOf(Stream_Port.equals("") ? "34567" : Stream_Port)), 5000);
				
				is = clientSocket.getInputStream();
				os = clientSocket.getOutputStream();
				
				byte[] data = Util.InitRequestXM_Login (userName, pwd);
				os.write(data);
				
				int totalCount = is.read(body, 0, body.length);

				if(totalCount > 0) {
					String result = new String(body, 20, totalCount - 20);
					JSONObject jsonObjParams = new JSONObject(result);
					String retStr = jsonObjParams.getString("Ret");
					if(retStr.compareTo("100") == 0) {
						retFlag = true;
						XM_SessionID = jsonObjParams.getString("SessionID");
						break;
					} else {
						Thread.sleep(1000);
					}
				} else {
					Thread.sleep(1000);
				}
				
			} catch (Exception ex) {
				Log.i("TAG", "AA01");
				Log.e("TAG", String.valueOf(ex.getMessage()));
				try {
					Thread.sleep(1000);
					continue;
				} catch (Exception e) {

				}
			}
		}
		
		return retFlag;
	}
	
	/**
	 * Little-endian for any length: the last byte ends highest. Example: {0x01, 0x02} gives 0x0201
	 * = 513; beyond four bytes the first ones shift out.
	 */
	public int byteToInt(byte[] b) {
		int value = 0;
		for (int i = b.length - 1; i >= 0; i--) {
			value = (value << 8) | (b[i] & 0xff);
		}
		return value;
	}
	
	/*****
	 * Function:processVideoData
	 * Describe:Parse stream data and show the frames
	 * input : byte[] frameData
	 * return :void
	 */
	private void processVideoData(byte[] frameData) {
		  state = FIND_00dcH264_01dcH264;
		  byte[] i_00dcH264 = {0x00,0x00,0x01,(byte) 0xFC};
		  byte[] i_01dcH264 = {0x00,0x00,0x01,(byte) 0xFD};
		  int videoLenght = frameData.length;
		  int index = 0;
		  
	      while(index < videoLenght && isRunning) {
	          switch(state) {
	           case FIND_00dcH264_01dcH264: {
					byte[] currFF = new byte[4];
					for(int i=0 ; i<currFF.length ; i++) {
						currFF[i] = frameData[index++];
					}
	          
					if(Arrays.equals(currFF, i_00dcH264)) {	//00 00 01 FC		
						state = FIND_I_FRAME_LEN;
					} else if(Arrays.equals(currFF, i_01dcH264)) {	//00 00 01 FD
						state = FIND_P_FRAME_LEN;
					}
					break;
	           }
					 
				case FIND_I_FRAME_LEN: {
					byte[] IFrameHeader = new byte[8];
					for(int i=0 ; i<IFrameHeader.length ; i++) {
						IFrameHeader[i] = frameData[index++];
					}
					
					setAvCodecContextWH(IFrameHeader[2] * 8, IFrameHeader[3] * 8);
					
					// recording time of the frame
					String year = String.valueOf((IFrameHeader[7] >> 2 & 0x3f) + 2000);
					String month = String.valueOf(((IFrameHeader[7] & 3) << 2) + (IFrameHeader[6] >> 6 & 3));
					String day = String.valueOf(IFrameHeader[6] >> 1 & 0x1f);
					String hour = String.valueOf(((IFrameHeader[6] & 1) << 4) + (IFrameHeader[5] >> 4 & 0xf));
					String minute = String.valueOf(((IFrameHeader[5] & 0xf) << 2) + (IFrameHeader[4] >> 6 & 3));
					String second = String.valueOf(IFrameHeader[4] & 0x3f);
					if(month.length() == 1) {
						month = "0" + month;
					}
					if(day.length() == 1) {
						day = "0" + day;
					}
					if(hour.length() == 1) {
						hour = "0" + hour;
					}
					if(minute.length() == 1) {
						minute = "0" + minute;
					}
					if(second.length() == 1) {
						second = "0" + second;
					}
					currPlayDateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
					
					byte[] IFrameDataLen = new byte[4];
					for(int i=0 ; i<IFrameDataLen.length ; i++) {
						IFrameDataLen[i] = frameData[index++];
					}
					int dataLen = toInt2(IFrameDataLen);
					if(videoLenght < dataLen) {
						dataLen = videoLenght - 16;
					}
					
					byte[] videoDataI = new byte[dataLen];
					Log.i("TAG", "dataLength02");
					Log.i("TAG", "videoDataI length:" + dataLen);
					Log.i("TAG", "frameData length:" + videoLenght);
					Log.i("TAG", "currvideoDataPosition:" + index);
					for(int i=0 ; i<dataLen ; i++) {
						videoDataI[i] = frameData[index++];
					}
					Log.i("TAG", "dataLength03");
					UpdateFrame(videoDataI, dataLen, "I");
					state = FIND_00dcH264_01dcH264;
					break;
				}
					
				case FIND_P_FRAME_LEN: {
					byte[] PFrmaeDataLen = new byte[4];
					for(int i=0 ; i<PFrmaeDataLen.length ; i++) {
						PFrmaeDataLen[i] = frameData[index++];
					}
					int dataLen = toInt2(PFrmaeDataLen);
					Log.i("TAG", "dataLength04:" + dataLen);
					if(videoLenght < dataLen) {
						dataLen = videoLenght - 8;
					}
					
					byte[] videoDataP = new byte[dataLen];
					Log.i("TAG", "dataLength05");
					Log.i("TAG", "currvideoDataPosition:" + index);
					for(int i=0 ; i<dataLen ; i++) {
						videoDataP[i] = frameData[index++];
					}
					Log.i("TAG", "dataLength06");
					UpdateFrame(videoDataP, dataLen, "P");
					state = FIND_00dcH264_01dcH264;
					break;
				}
				
				default:
					Log.i("TAG", "012");
					break;
	          }
	      }
	}
	
	/**
	 * Closes the command connection and nulls each field so later closes and XMLogin skip it; any
	 * exception is printed.
	 */
	private void CloseConn1() {
		try {
			if(is != null) {
				is.close();
				is = null;
			}
			
			if(os != null) {
				os.close();
				os = null;
			}
	
			if(clientSocket != null) {
				clientSocket.close();
				clientSocket = null;
			}
				
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same for the streaming connection, called after every pass of the per-file loop.
	 */
	private void CloseConn2() {
		
		try {
			if(isXMStreaming != null) {
				isXMStreaming.close();
				isXMStreaming = null;
			}
			
			if(osXMStreaming != null) {
				osXMStreaming.close();
				osXMStreaming = null;
			}
	
			if(clientSocketXMStreaming != null) {
				clientSocketXMStreaming.close();
				clientSocketXMStreaming = null;
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getMacAddress(Context context)
	{
        // Splits the Wi-Fi MAC address on colons and joins the parts without them.
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
            WifiInfo info = wifi.getConnectionInfo();         
            String[] mac_temp = info.getMacAddress().split(":");
           
            String mac_Add = "";
            for (String string : mac_temp){
            	mac_Add = mac_Add + string;
			}
            
            Log.i("macAddress!!", mac_Add);
	      return mac_Add;
	}
	
	private void FreeAV() {
		// Each native object is freed only while non-null and then nulled, so a repeated call does
		// nothing; this lets it run before initAV(true) and again at exit.
		if(c != null) {
			avcodec.avcodec_close(c);
			avutil.av_free(c);
			c = null;
		}
		
		if(picture != null) {
			avutil.av_free(picture);
			picture = null;
		}
		
		if(avPicture != null) {
			avcodec.avpicture_free(avPicture);
			avPicture = null;
		}
		
		if(pic != null) {
			pic = null;
		}
		
		if(apic != null) {
			apic = null;
		}
		
		if(img_convert_ctx != null) {
			swscale.sws_freeContext(img_convert_ctx);
			img_convert_ctx = null;
		}
	}
	
	private void setupScaler() {

		// Releases the previous RGB picture and scaler, then rebuilds both for the current size.
		// It needs c set and runs from setAvCodecContextWH on each size change.
		if(avPicture != null) {
			avcodec.avpicture_free(avPicture);
		}
		if(img_convert_ctx != null) {
			swscale.sws_freeContext(img_convert_ctx);
		}

		// 2: RGB24
		avcodec.avpicture_alloc(avPicture, 2, outputWidth, outputHeight);
		// 0: YUV420P to 2: RGB24, 1: fast bilinear
		img_convert_ctx = swscale.sws_getContext(c.width(), c.height(),
	                0, outputWidth, outputHeight, 2,
	                1, (SwsFilter) null, (SwsFilter) null, (double[]) null);
	}
	
	private void UpdateFrame(byte[] buffer, int dLen, String type) {
		
		// d1 is renewed on every call until the rate is known, so the I-frame step measures the
		// gap since the previous call.
		if(!isCalFPS) {
			d1 = new Date();
		}
		
		BytePointer data = new BytePointer(buffer);
				
		AVPacket pkt = new AVPacket();
		avcodec.av_init_packet(pkt);
		pkt.data(data);
		pkt.size(dLen);
		
		int[] got_frame = { 0 };
		int ret = 0;
		int idx = 0;
		
		// Feeds the packet repeatedly, moving past the bytes the decoder consumed, until all are
		// used or it returns 0 or an error.
		while (pkt.size() > 0) {
			ret = avcodec.avcodec_decode_video2(c, picture, got_frame, pkt);
			if (ret <= 0) {
				break;
			}
			idx += ret;
			pkt.size(pkt.size() - ret);
			pkt.data(data.position(idx));
		}
		
		if(!isCalFPS && type.equals("I") && frameCount > 0) {
			d2 = new Date();
			IFrame_DiffTime = d2.getTime() - d1.getTime();
			if(IFrame_DiffTime > 1000) IFrame_DiffTime = 1000;
			
			Device_FPS = Math.round(1000L / IFrame_DiffTime);
			if(Device_FPS > 6) {
				Device_FPS = 6;
			}
			
			if(frameCount > Device_FPS) {
				PFrame_Gap = Math.round(frameCount / Device_FPS);
				if(playType.equalsIgnoreCase("start")) {
					PFrame_Gap += 4;
				} else {
					PFrame_Gap += 2;
				}
			} else {
				PFrame_Gap = (int) frameCount;
			}
    		
    		isCalFPS = true;
		}
		
		// frameCount 0 always renders. After 1000 the count restarts at PFrame_Gap, itself a
		// multiple, so rendering keeps the same rhythm.
		if(frameCount % PFrame_Gap == 0) {
	        m_PBActivity.refreshImage(convertFrameToRGBBitmap(type), false, 0);
		}
		
		frameCount++;
		
		if(frameCount > 1000) frameCount = PFrame_Gap;
	}
	//end UpdateFrame(byte[] buffer, int dLen)
	
	private Bitmap convertFrameToRGBBitmap(String type) {
		// Scales the decoded frame into avPicture, then copies the first plane: every row, or for
		// frames wider than resolutionLimit only needH / 3 * 2 rows in integer math (720 rows give
		// 480). Any exception returns null.
		int needW = 0;
		int needH = 0;
		Bitmap bitmap = null;
		try {
			needW = c.width();
			needH = c.height();
			swscale.sws_scale(img_convert_ctx, pic, picture.linesize(), 0, needH, apic, avPicture.linesize());

			int copylen = 0;
			if(c.width() > resolutionLimit) {
				copylen = (avPicture.linesize(0) * Math.round(needH / 3 * 2));
			} else {
				copylen = (avPicture.linesize(0) * needH);
			}
			
			byte[] resultByte = new byte[copylen];
			avPicture.data(0).get(resultByte, 0, resultByte.length);
			
			//process Frame
			MyBitmap myBitmap = new MyBitmap();
			bitmap = myBitmap.createMyBitmap(resultByte, needW, needH);
				
		} catch (Exception ex) {
			ex.getStackTrace();
		}

		return bitmap;
	}
    
	/**
	 * Builds the Bitmap from RGB bytes via H264Util.jniconvertByteToColor. convertByteToColor and
	 * convertByteToInt pack three bytes per pixel into opaque ARGB in Java.
	 */
	private class MyBitmap {
		
		public Bitmap createMyBitmap(byte[] resultByte, int needW, int needH) {
			H264Util h264Util = new H264Util();
			int[] iRGB = h264Util.jniconvertByteToColor(resultByte);
			if(iRGB == null) {
				return null;
			}
			
			Bitmap bitmap = null;
			
			try {
				// Wide frames keep stride needW but use two thirds of width and height, matching
				// the rows copied earlier. The catch repeats the same call, so a second failure
				// reaches convertFrameToRGBBitmap's catch, which returns null.
				if(c.width() > resolutionLimit) {
					bitmap = Bitmap.createBitmap(iRGB, 0, needW, Math.round(needW / 3 * 2), Math.round(needH / 3 * 2), Bitmap.Config.ARGB_8888);
				} else {
					bitmap = Bitmap.createBitmap(iRGB, 0, needW, needW, needH, Bitmap.Config.ARGB_8888);
				}
			} catch(Exception ex) {
				if(c.width() > resolutionLimit) {
					bitmap = Bitmap.createBitmap(iRGB, 0, needW, Math.round(needW / 3 * 2), Math.round(needH / 3 * 2), Bitmap.Config.ARGB_8888);
				} else {
					bitmap = Bitmap.createBitmap(iRGB, 0, needW, needW, needH, Bitmap.Config.ARGB_8888);
				}
			}
			
			return bitmap;
		}
    
		/**
		 * Unsigned value of b rebuilt from its two nibbles, e.g. (byte)0xF0 (-16) gives 15*16 + 0
		 * = 240.
		 */
		public int convertByteToInt(byte b) {
			int value = 0;
			
	        int high = b;
	        high = (high >> 4) & 0x0000000f;
	        value = high * 0x10;
	        int low = (b) & 0x0000000f;
	        value = value + low;
	        return value;
		}
	
		/**
		 * Packs each three bytes as R, G, B into an opaque pixel. A length not divisible by 3
		 * drops the leftover bytes and adds one opaque black pixel, e.g. 7 bytes give 2 pixels
		 * plus a black one. Empty input returns null.
		 */
		public int[] convertByteToColor(byte[] data) {
			int size = data.length;
			if (size == 0) {
				return null;
			}
	
			int arg = 0;
			if (size % 3 != 0) {
				arg = 1;
			}
	
			// convert the RGB888 to ARGB8888 
			int[] newData = new int[size / 3 + arg];
			if (arg != 0) {
				for (int i = 0; i < newData.length - 1; i++) {
					int m = i * 3;
					newData[i] = 0xFF000000
							| (convertByteToInt(data[(m)]) << 16)
							| (convertByteToInt(data[(m + 1)]) << 8)
							| (convertByteToInt(data[(m + 2)]));
				}
				newData[(newData.length - 1)] = 0xFF000000;
				return newData;
			}
			
			for (int i = 0; i < newData.length; i++) {
				int m = i * 3;
				newData[i] = 0xFF000000
						| (convertByteToInt(data[(m)]) << 16)
						| (convertByteToInt(data[(m + 1)]) << 8)
						| (convertByteToInt(data[(m + 2)]));
			}
	
			return newData;
		}
	}
	
	public int getRecorderFrameWidth() {
		// 0 before initAV or after FreeAV; otherwise the size last set, 352x288 until a header
		// sets it.
		if (c != null) {
			return c.width();
		}
		return 0;
	}
	
	public int getRecorderFrameHeight() {
		if (c != null) {
			return c.height();
		}
		return 0;
	}
	
	
	void setAvCodecContextWH(int needW, int needH) {
		c.width(needW);
		c.height(needH);

		outputWidth = c.width();
		outputHeight = c.height();

		setupScaler();
	}
	
	/**
	 * Convert the data to a hex string
	 */
	public static String bytesToHexString(byte[] baData)
	{
		// Two lowercase hex digits per byte, e.g. {0x0A, (byte)0xFF} gives "0aff"; null or empty
		// input returns null.
		StringBuilder sbHex = new StringBuilder("");
		String sHexChar;
		
		if(baData == null || baData.length <= 0)
			return null;
		
		for(int i=0; i<baData.length; i++)
		{
			sHexChar = Integer.toHexString(baData[i] & 0xFF);
			if(sHexChar.length() < 2)
			{
				sbHex.append(0);
			}
			sbHex.append(sHexChar);
		}
		return sbHex.toString();
	}
	
	public static byte[] hexStringToBytes(String hex) {
		// Case-insensitive inverse of bytesToHexString; an odd trailing character is ignored, so
		// "0aF" gives {0x0A}. null or "" returns null.
		if (hex == null || hex.equals("")) {
			return null;
		}
		hex = hex.toUpperCase();
		int length = hex.length() / 2;
		char[] hexChars = hex.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	private static byte charToByte(char c) {
		// Returns -1 for a character outside 0-9A-F.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	public boolean isH265(){
		return streamType == 3;
	}
	
	public int byteToInt(byte b) {
		// Unsigned value of one byte, 0 to 255.
		return b & 0xFF;
	}

}
//end class GetDXDVRPlayBackThread
