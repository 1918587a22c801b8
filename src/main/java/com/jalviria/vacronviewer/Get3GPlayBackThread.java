/*
 * Streams recorded H.264 video from a vehicle DVR relay and turns it into frames for the playback
 * screen. run() repeatedly asks a VEHICLE_Srv to enter playback mode, select the item and report a
 * relay host and port, and then hands over to runVDVR(). runVDVR() connects to the relay, sends a
 * 500-byte login packet and scans the byte stream for each packet's tag. It reads the packet
 * header, collects the payload and finds the picture size in the first SPS. Frames then go either
 * to the hardware MediaDecoder or through FFmpeg and swscale into an RGB Bitmap for
 * VacronViewerPlayBack; the volatile m_running flag stops both loops, and the activity's playback
 * flag decides whether setup runs again.
 */
package com.jalviria.vacronviewer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.jalviria.vacronviewer.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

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

public class Get3GPlayBackThread extends Thread {
	
	/**
	 * Builds an opaque ARGB_8888 Bitmap from packed 3-byte RGB data, as produced by the RGB24
	 * scaler output.
	 */
	private class MyBitmap {  
	    
	    /**
	     * Returns null when the data is empty or when Bitmap.createBitmap throws, for example
	     * because the color array holds fewer than width*height pixels.
	     */
	    public Bitmap createMyBitmap(byte[] data, int width, int height) {  
	        int[] colors = convertByteToColor(data);    //取RGB值转换为int数组    
	        if (colors == null) {    
	            return null;    
	        }   
	          
	        Bitmap bmp = null;
	        try{
	        	bmp = Bitmap.createBitmap(colors, 0, width, width, height, Bitmap.Config.ARGB_8888);  
	        }catch(Exception e){
	        	
	        }
	        return bmp;
	    }  
	      
	    //将一个byte数转成int  
	    //实现这个函数的目的是不想让最后生成的int中有1占了最高位，成为负数  
	    public int convertByteToInt(byte data) {  
	          
	        // The result is always 0..255; for byte -1 (0xFF) the high nibble is 15 and the low
	        // nibble is 15, so 15*16+15 = 255.
	        int heightBit = (data>>4) & 0x0F;  
	        int lowBit = 0x0F & data;  
	        heightBit *= 16;
	        lowBit *= 1;
	        return heightBit + lowBit;  
	    }  
	      
	    //将纯RGB数据数组转成int像素数组  
	    public int[] convertByteToColor(byte[] data){    
	        int size = data.length;    
	        if (size == 0) {    
	            return null;    
	        }   
	          
	        int arg = 0;       
	        // With a length that is not a multiple of 3, one extra black pixel is added; for 7
	        // bytes there are 7/3+1 = 3 pixels, bytes 0..5 fill two of them and byte 6 is ignored.
	        if (size % 3 != 0) {    
	            arg = 1;    
	        }    
	       
	        // 一般RGB字节数组的长度应该是3的倍数，    
	        // 不排除有特殊情况，多余的RGB数据用黑色0XFF000000填充   
	        int[] color = new int[size / 3 + arg];    
	        int red, green, blue;    
	           
	        if (arg == 0) {              
	            for (int i = 0; i < color.length; ++i) {    
	                red = convertByteToInt(data[i * 3]);    
	                green = convertByteToInt(data[i * 3 + 1]);    
	                blue = convertByteToInt(data[i * 3 + 2]);    
	                   
	                // 获取RGB分量值通过按位或生成int的像素值         
	            // 这里的0XFF表示完全不透明     
	                color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;    
	            }    
	        }else{           
	            for (int i = 0; i < color.length - 1; ++i) {    
	                red = convertByteToInt(data[i * 3]);    
	                green = convertByteToInt(data[i * 3 + 1]);    
	                blue = convertByteToInt(data[i * 3 + 2]);    
	                   
	                color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;    
	            }   
	              
	            color[color.length - 1] = 0xFF000000;    
	        }    
	           
	        return color;    
	    }        
	}   
	
	/**
	 * Only stores the connection and time parameters; in software mode it also opens the FFmpeg
	 * decoder immediately and keeps the result in initAV, so the codec exists before any frame
	 * arrives.
	 */
	public Get3GPlayBackThread( 
			VacronViewerPlayBack mainActivity, String host, String port, String account, 
			String password, String vehicle_id, int channel, 
			String startTime, String endTime, boolean hwDecoder, MediaDecoder decoder, Handler handler,
			String currStartTime ) {
		m_Bitmap = null;	
		m_MainActivity = mainActivity;	
		m_running = true;		
		mCH = channel;
		mIP = host;
		mPort = port;
		this.account = account;
		this.passwd = password;
		this.vehicle_id = vehicle_id;
		this.startTime = startTime;
		this.currStartTime = currStartTime;
		this.endTime = endTime;

		mDecoder = decoder;
		HWDecoder = hwDecoder;

		this.handler = handler;

		if(!hwDecoder){
			initAV = initAV();	
		}
		Log.i("TAG", "Get3GPlayBackThread:" + HWDecoder);				
	
	}  
	

	
	/**
	 * Clearing the flag ends run() and the receive loop in runVDVR() at their next check; a read
	 * that is blocked can take up to the 7-second socket timeout to return.
	 */
	public void setRunning( boolean newState ) {
		m_running = newState; 
	} // setRunning
	
	public boolean getRunning(){
		return m_running;
	}
	
	/**
	 * Later hardware doDecode calls go to the new decoder.
	 */
	public void setMediaDecoder(MediaDecoder decoder){
		mDecoder = decoder;
	}
		
	/**
	 * Finds the H.264 decoder, allocates and opens its context with point2 as the options, and
	 * then sets YUV420P at 352x288 as starting values that setAvCodecContextWH replaces once the
	 * SPS is known; any failed step returns false.
	 */
	private boolean initAV() {
		// Initialize libavcodec, and register all codecs.	
		avcodec.avcodec_register_all();
		
		codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_H264); // H.264
						
		if(codec == null) return false;
										
		c  = avcodec.avcodec_alloc_context3(codec);
		
		if(c == null) return false;
		
		// decoder accepts truncated bitstreams: enable that mode
		if ((codec.capabilities() & 0x0008) != 0) {
			c.flags(c.flags()| 0x00010000);
		}
		
		if(avcodec.avcodec_open2(c,codec,point2) < 0) return false;
					
		c.pix_fmt( avutil.AV_PIX_FMT_YUV420P );
		c.width(352);
		c.height( 288 );	
		
		// Allocate video frame
		picture = avutil.av_frame_alloc();
		avPicture = new AVPicture();
				
		if(picture == null) return false;		
		// pic and apic wrap the source frame and the RGB picture so sws_scale can take their plane
		// pointers.
		pic = new PointerPointer( picture );
		apic = new PointerPointer( avPicture );
				
		return true;
		
	}// initAV
	
	/**
	 * Little-endian: b[3] is the most significant byte, so {0x10, 0x27, 0, 0} gives 0x2710 =
	 * 10000; the array needs at least 4 bytes.
	 */
	public static int toInt2(byte[] b) {
		int ret = 0;
		for (int i = 3; i >= 0; i--) {
			ret <<= 8;
			ret |= b[i] & 0xFF;
		}
		return ret;
	}

	/**
	 * Two hex characters per byte with a trailing odd character ignored; "abff" gives the bytes
	 * 0xAB and 0xFF, and the >127 adjustment gives the same bits as a plain cast.
	 */
	public static byte[] hexToBytes(String hexString) {
		char[] hex = hexString.toCharArray();
		int length = hex.length / 2;
		byte[] rawData = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			int value = (Character.digit(hex[pos], 16) << 4 | Character.digit(
					hex[pos + 1], 16));
			if (value > 127)
				value = -1 * (256 - value);
			rawData[i] = (byte) value;
		}
		return rawData;
	}
	
	
	/**
	 * Same decoding as hexToBytes but written back to front, so "0102" gives {0x02, 0x01}.
	 */
	public static byte[] hexToBytes2(String hexString) {
		char[] hex = hexString.toCharArray();
		int length = hex.length / 2;
		byte[] rawData = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			int value = (Character.digit(hex[pos], 16) << 4 | Character.digit(
					hex[pos + 1], 16));
			if (value > 127)
				value = -1 * (256 - value);
			rawData[length-1-i] = (byte) value;
		}
		return rawData;
	}
	
	
	/**
	 * Lower-case output, two characters per byte: {-1, 10} becomes "ff0a"; any exception, such as
	 * a null array, yields "".
	 */
	public static String getHexString(byte[] raw)
    {
         try  
         {  
             final char[] hex = new char[ 2 * raw.length ];  
             int pos = 0;
             for (final byte b : raw) {  
                 int v = b & 0xFF;
                 hex[pos++] = Character.forDigit(v >>> 4, 16);  
                 hex[pos++] = Character.forDigit(v & 0x0F, 16);  
             }  
             return new String(hex);  
         } catch (Exception ex) {  
             ex.getMessage();  
         }  
         return "";
    }
	
	
	/**
	 * Each pair of characters forms one byte, with the high digit shifted left by 4 and then
	 * added, so "7f" gives 127.
	 */
	public static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	static final int  APP_SMALL_TXTSIZ			= 32	;	
	static final int  APP_LARGE_TXTSIZ		= 64	;	
	/**
	 * Sizes of the fixed text fields in the login packet that InitRequest_VDVR builds: 32 bytes
	 * for the small fields and 64 for the large one.
	 */
	static final int  TXSERVICE_SMALL_TXTSIZ	= 32;	
	static final int  TXSERVICE_LARGE_TXTSIZ	= 64	;	
	static final String APP_PACKET_TAG		= "3GAP"	;	
	static final String APP_PACKET_VERSION		= "V104";	
	static final String TXSERVICE_TAG			= "3GTX";	
	static final String TXSERVICE_VERSION		= "V100";	
	/**
	 * TXSTREAM_TAG followed by TXSTREAM_VERSION forms the 8-byte marker that runVDVR searches for
	 * at the start of every stream packet.
	 */
	static final String TXSTREAM_TAG			= "3GTS";	
	static final String TXSTREAM_VERSION		= "V100";	
	static final int TXService_Type_Unknown =0;
	static final int TXService_Type_DevLogin =1;
	static final int TXService_Type_AppLogin =2;
	/**
	 * Media-type byte value for which runVDVR checks that the sequence numbers are consecutive.
	 */
	static final int TXVideo_H264_PVOP =3;
	@Override
	public void run() {
		try{
			Log.i("TAG", "startTime:"+ currStartTime);
			while( m_running ) {				
				if( m_MainActivity.getPlayBackFlag() == false ){
					// A new server object is built on each attempt with the latest currStartTime,
					// which runVDVR updates from packet timestamps.
					VEHICLE_Srv vsrv = new VEHICLE_Srv( mIP, mPort, account, passwd, currStartTime, "", mCH, vehicle_id );
					Log.i("TAG", "Begin Time:"+ this.startTime );
					if( vsrv.runVDVR_SetEnterPlaybackMode( true )  ) {
						if( vsrv.runVDVR_SetPlaybackItem(false) ) {
							boolean isGet = vsrv.runVDVR_GetRelaySrvAddr( vehicle_id, mCH );
							Log.i("TAG", "isGetRelaySrvAddr:"+ isGet );
							if( isGet ) {
								reHost = vsrv.getrelayHost();
								rePort = vsrv.getrelayPort();
								Log.i("TAG", "relay Host:"+ reHost +", Port:"+ rePort );
								m_MainActivity.setPlayBackFlag( true );
							} else Log.i("TAG","0001");
						} else Log.i("TAG","0002");
					} else Log.i("TAG","0003");
				} // if( !m_MainActivity.getPlayBackFlag() )
					
				if( m_MainActivity.getPlayBackFlag() == true ) {
					 runVDVR();
				}
				if( m_running ) Thread.sleep(2000); //sleep 2sec
				Log.i("TAG","AA0004");
			} // while
		} catch(Exception ex) {
			Log.i("Tag","run error");
		}		
		Log.i("TAG","AA0005");
	}// run()
	
	public static int unsignedToBytes(byte b) {
	     return b & 0xFF;
	}
	
	
	/*
	 * 1 Get3GPlayBackThread
	 * 2 runVDVR_SetEnterPlaybackMode
	 * 3 runVDVR_SetPlaybackItem
	 * 4 runVDVR_GetRelaySrvAddr
	 * 5 VacronViewerPlayBack refreshImage
	 * 
	 
	*/
	
	private void runVDVR() {
		
		int TXSTM_Packet_MediaType	    	= 0;
		int TXSTM_Video_Width			= 0;
		int TXSTM_Video_Height			= 0;
		
		// Sliding 8-byte window compared against the stream marker, one received byte at a time.
		byte[] TXSTM_Packet_TAG = new byte[8]; 
		
		byte[] Received_OneByte = new byte[1];
		byte[] Received_4Bytes = new byte[4];
		// Reused scratch buffer: it takes the 4-byte timestamp and later the 16-byte header that
		// carries fps and media type.
		byte[] TXSTM_Packet_4Bytes = new byte[50];
		
		// Set once the frame size is known and the decoder is configured; packets are decoded only
		// while it is true.
		boolean JNIFlag=false;
		
		int MaxBuffSize = 2048 * 16;				
		
		byte[] Buffer = new byte[MaxBuffSize];
		
		long timeStamp = 0;
		long playDuration = 0;
		long playedTime = 0;	
		
		SimpleDateFormat formatter = new SimpleDateFormat();
		formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
		
		// Counts connections made since the last decoded packet; more than 100 stops the thread.
		int retryCount = 0;
		
		boolean hasTimeDiff = false;
		long time_diff = 0;
		long playTime = 0;

		
		int RealSeqSeq = 0;
		
		int frame_index=0;
		
		byte fps = 0; 
		
		Date end_dt;
		Date st_dt;

		try{
			// An unparsable endTime leaves end_dt null.
			end_dt = formatter.parse( this.endTime );
			
		}catch(Exception e){
			end_dt = null;
		}
		while( m_running ) {				
			try {					
				// With no socket, it connects with a 5-second connect timeout and a 7-second read
				// timeout, so a stalled relay raises an exception that closes the socket and leads
				// to a reconnect.
				if( clientSocket==null ) {
					state = FIND_00dcH264_01dcH264;		
					clientSocket  = new Socket();				
					clientSocket.setSoTimeout(7000);
					clientSocket.connect(new InetSocketAddress(reHost, rePort),5000 );
					is = clientSocket.getInputStream();					
					os = clientSocket.getOutputStream();
					// The token suffix is the current milliseconds divided by 800, cut to its last
					// 8 digits; a quotient of 1234567890 gives "34567890".
					String _id = String.valueOf( System.currentTimeMillis()/800 );
					if( _id.length() > 8 ) _id = _id.substring( _id.length() - 8 );
					String token = account + "-" + _id;					
					
					byte[] req_buff = InitRequest_VDVR( mCH, account, passwd, vehicle_id, token );					
					os.write( req_buff );				
					os.flush();				
					retryCount++;
					if( retryCount > 100 ) m_running = false;
					// a new connection has to see the SPS again before decoding
					JNIFlag = false;
				}
				
				// States cycle: tag search, then header and payload read, then back to tag search;
				// any other state closes the socket so the next pass reconnects.
				if( state == FIND_00dcH264_01dcH264 ) {
					// slide one byte at a time until the stream tag and version are found
					if( is.read( Received_OneByte, 0, 1) == 1 ) {						
						for( int i=0; i < 7; i++ ) TXSTM_Packet_TAG[i] = TXSTM_Packet_TAG[i+1];
						TXSTM_Packet_TAG[7] = Received_OneByte[0];
						if( Arrays.equals(TXSTM_Packet_TAG, (TXSTREAM_TAG + TXSTREAM_VERSION).getBytes() ) ) {
							state = FIND_FRAME_LEN;
						} 						
					} else state = RECONNECT;
				} else if( state == FIND_FRAME_LEN ) {
					
					// Header after the tag: 4 bytes sequence number, 4 bytes timestamp in seconds,
					// 4 bytes payload size, then 16 bytes with fps at index 6 and media type at
					// index 13; a negative readFully result is treated as a lost connection.
					int nread = Util.readFully( is, Received_4Bytes, 0, 4);
					if(  nread < 0  ) {
						state = RECONNECT;
						continue;
					}										
					RealSeqSeq = Util.toInt2( Received_4Bytes );
					nread = Util.readFully( is, TXSTM_Packet_4Bytes, 0, 4);
					if(  nread < 0  ) {
						state = RECONNECT;
						continue;
					}					
					timeStamp = (long)Util.toInt2( TXSTM_Packet_4Bytes );					
					if( !hasTimeDiff ) {
						hasTimeDiff = true;
						String time2 = currStartTime;						
						st_dt = formatter.parse( time2 );
						// The offset is fixed once per runVDVR call from the first packet and kept
						// across reconnects. The timestamp is in seconds, hence *1000. The first
						// packet maps exactly to currStartTime, whatever the offset's sign, and
						// later packets advance it by the stream's elapsed seconds.
						time_diff = timeStamp*1000 - st_dt.getTime();
					}
					// Example: if the first timestamp is T and currStartTime parses to S,
					// time_diff is T*1000-S; a packet 30 seconds later maps to S+30000 ms.
					playTime = timeStamp*1000 - time_diff;
					currStartTime = formatter.format( new Date( playTime ) );	
					
					Log.i("TAG", "GMT Time:"+ timeStamp +","+ currStartTime );					
					// Past the end time, handler message 5 is sent and m_running is cleared; the
					// current packet is still processed before the loop ends.
					if( playTime > end_dt.getTime() ) {
						Message msg = new Message();
						msg.what = 5;
						handler.sendMessage(msg);
						m_running = false;
					}
					
					nread = Util.readFully( is, Received_4Bytes, 0, 4);
					if(  nread < 0  ) {
						state = RECONNECT;
						continue;
					}					
					int PacketSize = Util.toInt2(Received_4Bytes);
					
					nread = Util.readFully( is, TXSTM_Packet_4Bytes, 0, 16);
					if(  nread < 0  ) {
						state = RECONNECT;
						continue;						
					}											
					
					// The byte is turned into a frame interval in milliseconds, so 25 becomes 40.
					fps = TXSTM_Packet_4Bytes[6];
					if( fps > 0 ) 
						fps = (byte) (1000/fps);
														
					TXSTM_Packet_MediaType    	= (TXSTM_Packet_4Bytes[13]) & 0xFF;
					// Example: with frame_index 10, a P packet numbered 12 sends the loop back to
					// tag search; frame_index stays 10, so later P packets keep failing until a
					// packet of another media type resets it.
					if( TXSTM_Packet_MediaType == TXVideo_H264_PVOP ) {
						if( RealSeqSeq != frame_index + 1 ) {
							state = FIND_00dcH264_01dcH264;	// resync.
							continue;
						} 
					} 
					// remember the sequence number for the next P-frame check
					frame_index = RealSeqSeq;
							
					// Example: a 100000-byte packet with a 32768-byte buffer grows it to 65536
					// here, and to 100000 inside the read loop when the offset reaches the end.
					if( PacketSize > MaxBuffSize ) {
						// grow with the data that actually arrives, not with the announced size
						MaxBuffSize = (int) Math.min( (long) PacketSize, (long) MaxBuffSize * 2 );
						Buffer = new byte[MaxBuffSize];						
					}
					if( PacketSize > 0 ) {
						int nRemain = PacketSize;
						int nlen = 0;
						int offset = 0;
												
						while(  nRemain > 0 && nlen >= 0 ) {
							if( offset == Buffer.length ) {
								MaxBuffSize = (int) Math.min( (long) PacketSize, (long) Buffer.length * 2 );
								Buffer = Arrays.copyOf( Buffer, MaxBuffSize );
							}
							// Each read asks for at most the bytes still missing and the free
							// buffer space, so it never takes bytes of the next packet.
							nlen = is.read(Buffer, offset, Math.min( nRemain, Buffer.length - offset ) );
							nRemain = nRemain - nlen;
							offset = offset + nlen;
							// After a negative read the loop exits with offset below PacketSize,
							// so the packet is not decoded.
							if( nlen < 0 ) state = RECONNECT;	
						}
						if( offset > 0  && offset==PacketSize ) {
							// Only the first NAL unit is checked; for an SPS (type 7) the size
							// comes from the macroblock counts, e.g. pic_width_in_mbs_minus1 = 119
							// gives (119+1)*16 = 1920, and height units 67 give 1088.
							if( !JNIFlag ) {
								ByteBuffer bb = ByteBuffer.wrap(Buffer);
								ByteBuffer byteBuffer = H264Utils.nextNALUnit(bb);
								if (byteBuffer != null ) {
									NALUnit nalUnit = NALUnit.read(byteBuffer);
									if (nalUnit.type.getValue() == 7) {
										SeqParameterSet sps = SeqParameterSet.read(byteBuffer);
										TXSTM_Video_Width = (sps.pic_width_in_mbs_minus1 + 1) << 4;
										TXSTM_Video_Height = (sps.pic_height_in_map_units_minus1 + 1) << 4;
										if( TXSTM_Video_Width == 0 || TXSTM_Video_Height == 0 ){
											state = RECONNECT;
											continue;
										}
									}
								}
								if( TXSTM_Video_Width > 0 && TXSTM_Video_Height > 0 ) {
									JNIFlag = true;
									
									// A 1088-line stream is shown as 1080 lines.
									if( TXSTM_Video_Width == 1920 && TXSTM_Video_Height == 1088 )
										TXSTM_Video_Height = 1080;
									
									Log.i("TAG", "W:"+ TXSTM_Video_Width +", H:"+ TXSTM_Video_Height );
									// Software mode resizes the FFmpeg context and rebuilds the
									// scaler; hardware mode sends handler message 6 with {width,
									// height} and waits HWDecoderInitDelayTime before decoding.
									if( HWDecoder != true ) { //software decode.
										setAvCodecContextWH( TXSTM_Video_Width , TXSTM_Video_Height );												
									} else {
										int wh[] = new int[2];
										wh[0] =TXSTM_Video_Width;
										wh[1] =TXSTM_Video_Height;
										Message msg = new Message();
										msg.what = 6;
										msg.obj = wh;
										handler.sendMessage( msg );
										Thread.sleep(HWDecoderInitDelayTime); //source change.
									}					
								}
							}
							// Each decoded packet resets retryCount and sends handler message 2
							// with the current, end and start time strings.
							if( JNIFlag ) {
								if( HWDecoder ) {
									mDecoder.doDecode(Buffer, offset);
								} else UpdateFrame(Buffer, offset);
								retryCount = 0;
								playedTime = new Date().getTime();
								playDuration = new Date().getTime();									
								String[] szete = new String[3];
								szete[0] = currStartTime;
								szete[1] = this.endTime;  
								szete[2] = this.startTime;  
								Message msg = new Message();
								msg.what = 2;
								msg.obj = szete;
								handler.sendMessage( msg );									
							}
						}
					}					
					// every packet starts with a new stream tag
					state = FIND_00dcH264_01dcH264;
				} else {
					// Closing clears clientSocket, which makes the next pass reconnect.
					CloseConnection();
					Thread.sleep(500);
				}
		    } catch (Exception e) {
		    	e.printStackTrace();
		    	CloseConnection();				    	
		    	try{
		    		Thread.sleep(100);
		    	}catch(Exception x){}
		    }
		} // while
		
		// FFmpeg resources exist only in software mode, so only then are they freed.
		CloseConnection();
		if( !HWDecoder ) FreeAV();
	} // runVDVR()
	
	/**
	 * Fields sit at fixed offsets in a zeroed 500-byte packet: tag 0-3, version 4-7, type 8-11,
	 * payload size 12-15 (32*3+64+4 = 164), login 16-47, password 48-79, token 80-111, vehicle id
	 * 112-175, then four single bytes at 176-179; each string must fit its field, since a longer
	 * one runs into the next field.
	 */
	public static byte[] InitRequest_VDVR(int nChannel, String strLoginID, String strPwd, String strUCODE, String token ) {

		int offset = 0;
		
		final int TXSERVICE_PACKET_SIZE = 500;
		byte[] send = new byte[ TXSERVICE_PACKET_SIZE ];
		
		for( int i=0; i < TXSERVICE_PACKET_SIZE; i++ ) send[i] = 0x00;
		

	
		// 4(tag) + 4(version) + 4(type) + 4(payload size)
		// 32(login id) + 32(password) + 32(token) + 64(vehicle id) + 1 + 1 + 1 + 1
		
		byte[] TXSERVICE_PACKET_TAG		= TXSERVICE_TAG.getBytes();
		byte[] TXSERVICE_PACKET_VERSION	= TXSERVICE_VERSION.getBytes();
		byte[] TXSERVICE_PACKET_TYPE		= Util.toByteArray2( TXService_Type_AppLogin );

		byte[] VIDEO_SSType_Video 			= ByteBuffer.allocate(1).put((byte)2).array();
		byte[] VIDEO_MediaType_Video 	= ByteBuffer.allocate(1).put((byte)1).array();		
		// The channel is sent one higher than the value passed in, so channel 0 is sent as 1.
		byte[] VIDEO_TXSTM_Packet_Channel		= ByteBuffer.allocate(1).put((byte)(nChannel+1)).array();// channel count = 1보다 큰 수 지정.	
		byte[] Parity							= ByteBuffer.allocate(1).put((byte)0).array();		
		
		int SizeOfBasicSTMPacket = TXSERVICE_SMALL_TXTSIZ * 3 + TXSERVICE_LARGE_TXTSIZ + 4;

		System.arraycopy(TXSERVICE_PACKET_TAG						, 0, send, offset, TXSERVICE_PACKET_TAG.length				);offset += TXSERVICE_PACKET_TAG.length;
		System.arraycopy(TXSERVICE_PACKET_VERSION					, 0, send, offset, TXSERVICE_PACKET_VERSION.length			);offset += TXSERVICE_PACKET_VERSION.length;		
		System.arraycopy(TXSERVICE_PACKET_TYPE						, 0, send, offset, 4											);offset += 4;
		System.arraycopy(Util.toByteArray2(SizeOfBasicSTMPacket)	, 0, send, offset, 4											);offset += 4;
		System.arraycopy(strLoginID.getBytes()							, 0, send, offset, strLoginID.getBytes().length				);offset += TXSERVICE_SMALL_TXTSIZ;
		System.arraycopy(strPwd.getBytes()								, 0, send, offset, strPwd.getBytes().length					);offset += TXSERVICE_SMALL_TXTSIZ;
		System.arraycopy(token.getBytes()								, 0, send, offset, token.getBytes().length					);offset += TXSERVICE_SMALL_TXTSIZ;
		System.arraycopy(strUCODE.getBytes()							, 0, send, offset, strUCODE.getBytes().length				);offset += TXSERVICE_LARGE_TXTSIZ;
		System.arraycopy(VIDEO_SSType_Video							, 0, send, offset, VIDEO_SSType_Video.length					);offset += VIDEO_SSType_Video.length;
		System.arraycopy(VIDEO_MediaType_Video						, 0, send, offset, VIDEO_MediaType_Video.length				);offset += VIDEO_MediaType_Video.length;	
		System.arraycopy(VIDEO_TXSTM_Packet_Channel					, 0, send, offset, VIDEO_TXSTM_Packet_Channel.length			);offset += 1;
		System.arraycopy(Parity										, 0, send, offset, Parity.length				 				);  
		
		return send;
	}
	
	/**
	 * Nulling clientSocket and is is what makes runVDVR open a new connection; exceptions are
	 * printed and swallowed.
	 */
	private void CloseConnection() {
		try{
			if( clientSocket != null ) { 
				if( !clientSocket.isOutputShutdown() && !clientSocket.isInputShutdown() ) {
		  			clientSocket.shutdownInput();
		  		} 				  		
		  		if( !clientSocket.isClosed() )
		  			clientSocket.close(); 
		  		is = null;
		  		clientSocket = null; 
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each freed object is set to null, so a second call skips what is already released.
	 */
	private void FreeAV(){
		if( c != null ){
			avcodec.avcodec_close( c );
			avutil.av_free( c );
			c = null;
		}
		if( picture != null ){
			avutil.av_free (picture);
			picture = null;
		}		
		if( avPicture != null ){
			avcodec.avpicture_free(avPicture);
			avPicture = null;
		}
		if( img_convert_ctx != null ){
			swscale.sws_freeContext(img_convert_ctx);
			img_convert_ctx = null;
		}
		if( pic != null ) pic = null;
		if( apic != null ) apic = null;		
	}
	
	
	/**
	 * Replaces the RGB24 picture and the scaler so both match HW_w by HW_h; the scaler reads the
	 * decoder's size with source pixel format 0 and writes RGB24 at the same size.
	 */
	private void setupScaler () {
        // Setup image conversion
        if( avPicture != null ) avcodec.avpicture_free(avPicture);
        if( img_convert_ctx != null )  swscale.sws_freeContext(img_convert_ctx);
        avcodec.avpicture_alloc(avPicture, avutil.AV_PIX_FMT_RGB24, HW_w, HW_h);
       
        img_convert_ctx = swscale.sws_getContext(c.width(), c.height(), 0 ,HW_w, HW_h, avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, null, null, (double[])null);
       }
	
	/**
	 * Feeds the packet to the decoder in steps, moving the data pointer past the bytes each call
	 * consumes; a 5000-byte packet consumed as 3000 and then 2000 takes two calls, and a call that
	 * consumes nothing or fails ends the loop.
	 */
	private void UpdateFrame( byte[] byData, int length ) {
		BytePointer data = new BytePointer( byData );
		AVPacket packet = new AVPacket();
		avcodec.av_init_packet(packet);		
		packet.data( data );
		packet.size(length );
		
		int[] frameFinished = new int[1];
		frameFinished[0] = 0;
		int consumed = 0;
		boolean gotFrame = false;
		while( packet.size() > 0 ) {
			int nlen = avcodec.avcodec_decode_video2(c, picture, frameFinished, packet);			
			if (nlen <= 0) break;
			if( frameFinished[0] != 0 ) gotFrame = true;
			consumed += nlen;
            packet.size( packet.size()-nlen );
			data = data.position( consumed );
			packet.data( data );  
		}
		Bitmap bmp = null;
		// Converts the frame only when a new picture was finished.
		if( !gotFrame ) return;
		bmp = convertFrameToRGBBitmap();
		if( m_running ) m_MainActivity.refreshImage( bmp, false, 0 );
	}
		 
	
	/**
	 * Scales the decoded frame into avPicture, copies linesize(0)*h bytes and builds the Bitmap;
	 * for 1280x720 with a 3840-byte line that is 2764800 bytes, three per pixel; any exception
	 * returns null.
	 */
	private Bitmap convertFrameToRGBBitmap () {
        Bitmap bitmap = null;
    	
        try {	            
            int w = c.width();
            int h = c.height();
            swscale.sws_scale(img_convert_ctx, pic, picture.linesize(), 0, h, apic, avPicture.linesize());
            
           
            int framebytes = avPicture.linesize(0)*h;
            
            byte[] imagedata = new byte[framebytes];
           
            avPicture.data(0).get(imagedata, 0, framebytes);
    
            bitmap = new MyBitmap().createMyBitmap(imagedata, w, h );
            
        } catch (Exception ex) {
         	System.gc();
            ex.getStackTrace();
        } 
        return bitmap;
    }
		
	/**
	 * Reading the size back from the context keeps HW_w and HW_h equal to what the decoder holds
	 * before the scaler is rebuilt; it needs c from initAV.
	 */
	private void setAvCodecContextWH( int w, int h ) {
		HW_w = w;
		HW_h = h;			
		c.width( w );
		c.height( h );			
		HW_w = c.width();
		HW_h = c.height();			
		setupScaler();
	}

	Bitmap m_Bitmap;
	VacronViewerPlayBack m_MainActivity;
	/**
	 * Volatile because other threads change it through setRunning while both loops poll it.
	 */
	private volatile boolean m_running;

	final int FIND_00dcH264 = 1;
	/**
	 * The runVDVR loop uses this tag-search state, FIND_FRAME_LEN for reading a packet, and
	 * RECONNECT for closing the socket.
	 */
	final int FIND_00dcH264_01dcH264 = 2;
	final int RECONNECT = 100;
	final int FIND_FRAME_LEN = 101;
	final int FIND_HEADER = 201;
	final int FIND_DATA = 202;

	int state = FIND_00dcH264_01dcH264;
	
	Socket clientSocket = null;
	InputStream is = null;
    OutputStream os = null;	
    
    boolean initAV = false;
    
    private AVFormatContext avFormatContext = null;      
    int HW_w = 0;
	int HW_h = 0;
	
	/**
	 * Milliseconds to wait after asking the handler to set up the hardware decoder for a new size.
	 */
	int HWDecoderInitDelayTime = 1500; //sleep= HWDecoderInitDelayTime
	
	static final int TIMEROUT_EXCEPTION = 1;
	
	static final int CONNECTION_EXCEPTION = 2;
    
	String mIP, mPort, account, passwd, vehicle_id, startTime, endTime;
	String currStartTime;
	int mCH;
	
	
	/**
	 * Filled by run() from VEHICLE_Srv before runVDVR() connects to it.
	 */
	String reHost = "";
	int rePort = -1;
	
	
	AVCodecContext c = null;
	AVFrame picture = null;
	
	PointerPointer pic = null;
	PointerPointer apic = null;
	PointerPointer point2 = null;
	
	AVCodec codec = null;
	AVPicture avPicture = null;	
	SwsContext img_convert_ctx = null;
	
	private MediaDecoder mDecoder;
	Handler handler;
	
	boolean HWDecoder;
	TextView crrTextView;
	
}
