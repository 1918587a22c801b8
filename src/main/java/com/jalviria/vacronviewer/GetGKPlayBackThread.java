/*
 * Plays back recorded video and audio from a remote recorder over TCP. First it asks the
 * configured server for a relay address, sending a "3GAP"-framed request and reading the reply's
 * IPv4 address and port. Then it connects to that relay, sends a "3GTS" login packet that carries
 * the playback start time, and parses the framed stream that comes back. Video frames go either to
 * a MediaDecoder or to an FFmpeg decoder whose frames are converted to RGB bitmaps for the
 * activity; audio frames are decoded as AAC or G.711 into an AudioTrack. Both phases share the
 * socket, stream and parser-state fields, and other threads steer the thread through setPause,
 * setReplay and setRunning.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.audio.G711UCodec;
import com.jalviria.audio.jni.nativefaadAudio;
import com.jalviria.vacronviewer.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bytedeco.ffmpeg.avcodec.AVCodec;
import org.bytedeco.ffmpeg.avcodec.AVCodecContext;
import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.avcodec.AVPicture;
import org.bytedeco.ffmpeg.avutil.AVFrame;
import org.bytedeco.ffmpeg.swscale.SwsContext;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.ffmpeg.global.swscale;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.json.JSONObject;

/**
 * One playback session. run reads m_running, isPause and PBCurrTime on every pass, so setRunning,
 * setPause and setReplay take effect at the next loop check rather than immediately.
 */
public class GetGKPlayBackThread extends Thread{
	public static boolean settingNVRTI;

	Bitmap m_Bitmap = null;
	
	/**
	 * Holds the activity that receives the software-decoded bitmaps through refreshImage and
	 * supplies the MediaDecoder through the constructor.
	 */
	DeviceList m_DeviceListActivity = null;
	VacronViewerPlayBack m_MainActivity = null;
	
	private String m_vehicleId = "";
	// stream parser states
	final  int FIND_00dcH264_01dcH264 = 2;
	final  int FIND_I_FRAME_LEN       = 3;
	final  int FIND_P_FRAME_LEN       = 4;
	/**
	 * Any state value that neither parser's branches match falls into their final else branch,
	 * which closes the socket so the next pass reconnects.
	 */
	final  int RECONNECT			  = 100;
	/**
	 * Set once the 8-byte stream header has been matched; the next 28 header bytes and the frame
	 * payload are then read in a single pass.
	 */
	final  int FIND_FRAME_LEN = 101;
	
	/**
	 * Relay-address parser states: FIND_HEADER scans for the reply header and its fixed fields,
	 * and FIND_DATA reads the address and port.
	 */
	final  int FIND_HEADER = 201;
	final  int FIND_DATA   = 202;
	
	/**
	 * Volatile so that a write from the UI thread through setRunning is seen by both network
	 * loops, which test it on every pass.
	 */
	private volatile boolean m_running;
	private String IP_Address;
	private String port;
	private String Account;
	private String Password;
	int mCH;
	
	// service packet definitions
	final int TXSERVICE_DOUBLELARGE_TXTSIZ = 128;
	final int TXSERVICE_SMALL_TXTSIZ = 32;
	final int TXSERVICE_LARGE_TXTSIZ = 64;
	final String TXSERVICE_TAG = "3GTX";
	final String TXSERVICE_VERSION = "V100";
	final String TXSTREAM_TAG = "3GTS";
	final String TXSTREAM_VERSION = "V100";
	//APP to Server
	final String APP_PACKET_TAG = "3GAP";
	final String APP_PACKET_VERSION = "V104";
	final int APP_SMALL_TXTSIZ		= 32;
	final int APP_LARGE_TXTSIZ		= 64;
	    
	final int TXService_Type_Unknown       = 0x0000;
	final int TXService_Type_DevLogin	   = 0x0001;
	final int TXService_Type_AppLogin      = 0x0002;
	    
	final int TXVideo_H264_PVOP            = 0x0003;
	final int APP_Client_QueryServerMainInfo    = 0x0070;
	final int APP_Client_QueryOnlineDeviceInfo  = 0x0082;
	final int APP_Client_ControlDevice		     = 0x0086;
	final int APP_Server_ReplyResult			    = 0x8001;	
	final int APP_Start_VideoStream	= 0x0001;
	final int APP_Set_P_Action		=0x0016;
	final int APP_DevInfoInte 		= 0x011C;
	
	final int APP_Client_QueryAllRecInfoEx = 0x0053;

	boolean bSetWH = false;
	/**
	 * Shared by both parsers; each one resets it to its own start state whenever it opens a new
	 * socket.
	 */
	int state = FIND_00dcH264_01dcH264;
	/**
	 * A null socket is the signal to reconnect: CloseConnection and CloseConnection2 null it, and
	 * both loops open a new connection when they find it null.
	 */
	Socket clientSocket = null;
	InputStream  inputStream  = null;
	OutputStream outputStream = null;
	boolean initAV;
	/**
	 * Empty only until the first lookup. runVDVR_GetRelaySrvAddr presets it to IP_Address, so
	 * after any return from that method run stops calling it again.
	 */
	String relayHost = "";
    int relayPort = 8900;
    //Hardware decoder
    boolean HWDecoder = false;
    private MediaDecoder mDecoder = null;
    private FileOutputStream fos = null; 
    boolean haveIFrame = false;
    /**
     * Last known picture size, taken from the SPS or from setAvCodecContextWH; both stay 0 until
     * the first size is known.
     */
    int HW_w = 0;
    int HW_h = 0;
    Handler handler = null;
    /**
     * Milliseconds to wait after createDecoder before the first frame is fed to the hardware
     * decoder.
     */
    int HWDecoderInitDelayTime = 1500;
    
	/**
	 * The three play times are held as "date+time" strings, for example "YYYY-MM-DD+hh:mm:ss",
	 * which is the pattern runVDVR parses and formats.
	 */
	private String PBStartTime = "";
	private String PBCurrTime = "";
	private String PBEndTime  = "";
	
	private boolean isPause = false;
	
	private boolean isAudio = false;
	
	/**
	 * FFmpeg state: c is the H.264 decoder context, picture is the decoded YUV frame, avPicture is
	 * the RGB24 target, and the two PointerPointers wrap those frames for sws_scale.
	 */
	AVCodecContext c = null;
	AVFrame picture = null;
    PointerPointer picPointer = null;
    PointerPointer avPicturePointer = null;
    PointerPointer options=null;
    
    AVCodec       codec=null;
    AVPicture     avPicture=null;
    SwsContext img_convert_ctx=null;
    /**
     * Size of the RGB output picture; setAvCodecContextWH keeps it equal to the decoded size, so
     * the scaler changes only the pixel format.
     */
    int outputWidth;
	int outputHeight;
	
	/**
	 * Each time string must be at least 19 characters long, and _mCH must be a decimal integer or
	 * Integer.valueOf throws. The FFmpeg decoder is opened here, on the thread that creates this
	 * object.
	 */
	public GetGKPlayBackThread(VacronViewerPlayBack MainActivity, String _IP_Address, String _port, String _Account, String _Password, String _mCH, String _CurrTime,String _EndTime, Handler _handle,String _StartTime,boolean _isHWDecoder,MediaDecoder _mDecoder,String vID,boolean _isAudio) {
		m_MainActivity = MainActivity;
		m_running = true;
		IP_Address = _IP_Address;
		port       = _port;
		Account    = _Account;
		Password   = _Password;
		// Keeps characters 0-9 (the date) and 11-18 (the time) and joins them with '+', so
		// "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD+hh:mm:ss"; character 10 is dropped whatever it
		// is.
		PBStartTime = _StartTime.substring(0, 10) + "+" + _StartTime.substring(11,19);
		PBCurrTime  = _CurrTime.substring(0, 10) +"+"+_CurrTime.substring(11,19);
		PBEndTime   = _EndTime.substring(0,  10) +"+"+_EndTime.substring(11,19);
		//channel
		mCH        = Integer.valueOf(_mCH);
		m_vehicleId = vID;
		handler = _handle;
		isAudio = _isAudio;
		//hardware decoding
		HWDecoder = _isHWDecoder;
		mDecoder = _mDecoder;
		// initAV returns false at its first failed step; the result is only stored here, and
		// runVDVR calls initAV again whenever c is null.
		initAV=initAV();
	}
	
	/**
	 * runVDVR's loop ends as soon as this flag is seen, which closes the socket and frees FFmpeg;
	 * run then idles in 500 ms sleeps.
	 */
	public void setPause()
	{
		isPause = true;
	}
	
	/**
	 * Stored unchanged, so the caller must already pass the '+'-joined form; otherwise
	 * format.parse in runVDVR throws and each video frame forces a reconnect. The next pass of run
	 * starts a new runVDVR that requests playback from this time.
	 */
	public void setReplay(String _CurrTime)
	{
		PBCurrTime  = _CurrTime;
		isPause = false;
	}

	@Override
	public void run() {
		try {
  		   Message msg = new Message();
	       msg.what    = 1;
	       msg.obj="1";
	       handler.sendMessage(msg);
	       String clientId="";
	       // Each pass appends one digit from 0 to 9 (the truncated value of random*10), giving a
	       // six-digit code such as "407193" that is sent as the login code on every reconnect.
	       for(int i=0;i<6;i++)
			{
				Number random = Math.random()*10; 
				clientId = clientId + String.valueOf(random.intValue());
			}
  		   Log.i("TAG", "PBCurrTime:" + PBCurrTime);
  		   Log.i("TAG", "PBStartTime:" + PBStartTime);
  		   Log.i("TAG", "PBEndTime:" + PBEndTime);
  		   Log.i("TAG", "GK clientid:" + clientId);
	    while(m_running) {
	       if(isPause)
	       {
	    	   Thread.sleep(500);
	       }
	       else
	       {
		       // True only on the first active pass, because the lookup always leaves relayHost
		       // non-empty.
		       if(relayHost.equals(""))
		       {
		       	runVDVR_GetRelaySrvAddr();
		       }
		       Log.i("TAG", "relayHost:" + relayHost);
		       if(!relayHost.equals(""))
		       {
		      	 // Blocks until playback is paused or stopped; while paused, run only sleeps.
		      	 runVDVR(clientId);
		       }
	       }
	       // Adds one more second between sessions, so after setReplay playback resumes within
	       // about 1.5 s.
	       Thread.sleep(1000);
        }
	}  catch(Exception e) {
		   Log.i("Tag", "run error");
		}
	}
	

	public boolean isSingleHighResolution(){
		return HWDecoder;
	}
	
	
	/**
	 * Returns {width, height}, for example {1280, 720} after an SPS of that size, or {0, 0} before
	 * any size is known.
	 */
	public int[] getSingleHighResolution(){
		int[] x = new int[2];
		x[0] = HW_w;
		x[1] = HW_h;
		
		return x;
	}
	
	/**
	 * Returns null once setMediaCodecRelease has dropped the decoder.
	 */
	public byte[] getMediaCodecImageData(){
		if(mDecoder != null){
			return mDecoder.captureImage();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Releases the hardware decoder and nulls it so later capture calls return null.
	 */
	public void setMediaCodecRelease()
	{
		if(mDecoder!=null){
			mDecoder.release();
			mDecoder=null;
		}
	}
	
	/**
	 * Steps run in order: register codecs, find the H.264 decoder, allocate a context, open it,
	 * then allocate the output frames. Objects allocated before a failing step stay in their
	 * fields and are released by FreeAV.
	 */
	private boolean initAV()
    {
		avcodec.avcodec_register_all();
		codec = avcodec.avcodec_find_decoder(avcodec.AV_CODEC_ID_H264);// AV_CODEC_ID_H264

        if(codec == null)
        	return false;
        c = avcodec.avcodec_alloc_context3(codec);

        if(c == null)
        	return false;

        // The flag is set only when the decoder reports the capability, and it must be set before
        // avcodec_open2 reads the context.
        if((codec.capabilities() & 0x0008) != 0)// CODEC_CAP_TRUNCATED
            c.flags( c.flags() | 0x00010000);// CODEC_FLAG_TRUNCATED

        if(avcodec.avcodec_open2(c, codec, options) < 0)
        	return false;

        // Size defaults to 352x288 and is set after opening; setupScaler uses it until an SPS or
        // setAvCodecContextWH supplies the real size.
        c.pix_fmt(0);//AV_PIX_FMT_YUV420P=0  
        c.width(352);
        c.height(288);
        picture = avutil.av_frame_alloc();
        // Only the AVPicture holder is created here; its pixel buffer is allocated later by
        // setupScaler.
        avPicture = new AVPicture();
        
        if(picture == null)
        	return false;

        // These wrappers point at the structures held by picture and avPicture, so they have to be
        // rebuilt whenever those are reallocated, as initAV does.
        picPointer = new PointerPointer<AVFrame>(picture);
        avPicturePointer = new PointerPointer<AVPicture>(avPicture);

        return true;
    }
	
	public void setRunning(boolean is) {
		m_running = is;
	}
	
	public boolean getRunning() {
		return m_running;
	}
	
    /**
     * Little-endian encoder: each pass stores the current top byte into b[i], counting down from
     * 3, then shifts the value left. For example, 0x8001 gives {0x01, 0x80, 0x00, 0x00}.
     */
    private byte[] toByteArray2(int value) {  
        byte[] b = new byte[4];  
        for (int i = 3; i >= 0; i--) {  
            b[i] = Integer.valueOf(value >>> 24).byteValue();
            value <<= 8;
        }  
        return b;  
    } 
	
    /**
     * Inverse of toByteArray2: b[3] becomes the most significant byte, so {0x01, 0x80, 0x00, 0x00}
     * gives 0x8001. The array must hold at least 4 bytes.
     */
    public int toInt2(byte[] bytes) {  
        int addr = 0;  
        for (int i = 3; i >= 0; i--) {  
            // Each step shifts the result left by 8 and ORs in the next lower byte, masked to
            // 0-255 so that sign extension cannot set the high bits.
            addr = addr << 8 | (bytes[i] & 0xFF);  
        }  
        return addr;  
    }

    /**
     * Converts pairs of hex digits, so "0aff" gives {0x0a, (byte)0xff}. A trailing odd character
     * is ignored because the array has length/2 slots and the loop needs a full pair.
     */
    public byte [] hexToBytes(String hex) {
        char [] chars = hex.toCharArray();
        byte [] bytes = new byte [chars.length / 2] ;
        int byteCount = 0;
        for (int i = 0; i + 1 < chars.length; i += 2) {
            int newByte = 0;
            newByte |= Character.digit(chars[i], 16);
            newByte <<= 4;
            newByte |= Character.digit(chars[i + 1], 16);
            // Maps 128-255 onto -128 to -1; the (byte) cast that follows would give the same
            // result.
            if (newByte > 127) {
                newByte -= 256;
            }
            bytes[byteCount++] = (byte) newByte;
        }
    
        return bytes;
    }

    // same as hexToBytes, but stores the bytes in reverse order
    public byte [] hexToBytes2(String hex) {
        char [] chars = hex.toCharArray();
        byte [] bytes = new byte [chars.length / 2] ;
        int byteCount = 0;
        for (int i = 0; i + 1 < chars.length; i += 2) {
            int newByte = 0;
            newByte |= Character.digit(chars[i], 16);
            newByte <<= 4;
            newByte |= Character.digit(chars[i + 1], 16);
            if (newByte > 127) {
                newByte -= 256;
            }
            
            // Fills from the end, so "0aff" gives {(byte)0xff, 0x0a}.
            bytes[bytes.length-1-byteCount++] = (byte) newByte;
        }
    
        return bytes;
    }

    /**
     * Writes two lowercase hex digits per byte, so {0x0a, (byte)0xff} gives "0aff". A null array
     * throws inside the try and returns "".
     */
    public String getHexString(byte[] b)
	{           
	    try{        
	        char[] buffer = new char[b.length * 2];
	        char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	        int index = 0;	        
	        	for(int i = 0 ; i <  b.length; i++){
	        		int v = b[index++] & 0xFF;          
	            	buffer[i*2] = HEX_CHARS[v >>> 4];           
	            	buffer[i*2 + 1] = HEX_CHARS[v & 0xF];           
	        	}	        	
	        return new String(buffer);	        
	                
	    }catch(Exception e){                    
	            return "";      
	    }
	}
    /**
     * The string must have an even length; an odd one makes charAt(i+1) throw on the last pass.
     */
    public byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                 + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }
    
    
    
    /**
     * Returns null for text that JSONObject cannot parse, instead of throwing.
     */
    JSONObject getJosnFormat(String text)
    {
        final JSONObject oJsonObject;
        
        try {
            oJsonObject = new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
        return oJsonObject;
    }

	/**
	 * Builds the 180-byte playback login packet: 4 tag bytes, 4 version bytes, type 2, length 164,
	 * then the body. runVDVR passes Account, Password, vehicle id, "Account-time" and PBCurrTime
	 * into the MainMac, MainID, MainName, LoginAcc and LoginTime slots, in that order.
	 */
	public byte[] InitRequest_VDVR(int MainCH, String MainMac, String MainID, String MainName, String LoginAcc, String LoginTime, String LoginVcode,boolean Vonly)
	{
		byte[] byteause  = new byte [164];

		// 4 + 4 + (164 + 8) = 180 bytes, which the body exactly fills: four 32-byte strings, 19 +
		// 1 + 12 bytes of time and code, and four single bytes.
		int ilen = TXSTREAM_TAG.getBytes().length +TXSTREAM_VERSION.getBytes().length + (byteause.length+8);
        byte []buf   = new byte[ilen];
        //clear
    	for(int i = 0; i<ilen; i++)
    		buf[i] = 0;
    	// Every string is copied at its full length, so one longer than its 32-byte slot runs into
    	// the next slot, and one longer than the room left in the buffer makes arraycopy throw.
    	int offset = 0;
    	//common header
    	System.arraycopy((TXSTREAM_TAG).getBytes(),     0, buf, offset, TXSTREAM_TAG.getBytes().length); //COM
        offset  += (TXSTREAM_TAG).getBytes().length;//4
    	System.arraycopy((TXSTREAM_VERSION).getBytes(), 0, buf, offset, TXSTREAM_VERSION.getBytes().length); //VER
        offset  += (TXSTREAM_VERSION).getBytes().length;//8
    	
    	// Type 2 and length 164 are written little-endian with toByteArray2, for example {0x02, 0,
    	// 0, 0}.
    	System.arraycopy(toByteArray2(0x0002), 0, buf, offset,4);
    	offset  += 4;//12
    	int pack_len = 164;
    	System.arraycopy(toByteArray2(pack_len),     0, buf, offset, 4);
    	offset  += 4; //16
    	
    	System.arraycopy(MainMac.getBytes(),    0, buf, offset, MainMac.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        
        System.arraycopy(MainID.getBytes(),    0, buf, offset, MainID.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        
        System.arraycopy(LoginAcc.getBytes(),    0, buf, offset, LoginAcc.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        
        System.arraycopy(MainName.getBytes(),    0, buf, offset, MainName.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        
        System.arraycopy(LoginTime.getBytes(),    0, buf, offset, LoginTime.getBytes().length);
        // 19 is the length of the "yyyy-MM-dd+HH:mm:ss" form that the constructor produces, and
        // the '_' lands at byte 163.
        offset  += 19;
        
        System.arraycopy(("_").getBytes(),    0, buf, offset, 1);
        offset  += 1;
        
        System.arraycopy(LoginVcode.getBytes(),    0, buf, offset, LoginVcode.getBytes().length);
        offset  += LoginVcode.getBytes().length;
        // Pads the code to 12 bytes, so the six-digit code from run is followed by 6 zero bytes
        // and the next field starts at byte 176.
        offset  += 12 - LoginVcode.getBytes().length;
        
        System.arraycopy(ByteBuffer.allocate(1).put((byte) 2).array(), 0, buf, offset, 1);
        offset  += 1;
        
        // The two branches differ only in the TalkPort byte, 2 or 1; the channel byte is MainCH +
        // 1 in both.
        if(Vonly)
        {
	        int TalkPort = 2;
	        byte []byte02 = new byte[1];
	        System.arraycopy(ByteBuffer.allocate(1).put((byte) TalkPort).array(), 0, byte02, 0, 1);
	        System.arraycopy(byte02, 0, buf, offset, 1);
	        offset  += 1;
        
	        int TalkPortType = MainCH+1;
	        byte []byteTalkportType = new byte[1];
	        System.arraycopy(ByteBuffer.allocate(1).put((byte) TalkPortType).array(), 0, byteTalkportType, 0, 1);
	        System.arraycopy(byteTalkportType, 0, buf, offset, 1);
	        offset  += 1;
        }
        else
        {
        	int TalkPort = 1;
	        byte []byte02 = new byte[1];
	        System.arraycopy(ByteBuffer.allocate(1).put((byte) TalkPort).array(), 0, byte02, 0, 1);
	        System.arraycopy(byte02, 0, buf, offset, 1);
	        offset  += 1;
        
	        int TalkPortType = MainCH+1;
	        byte []byteTalkportType = new byte[1];
	        System.arraycopy(ByteBuffer.allocate(1).put((byte) TalkPortType).array(), 0, byteTalkportType, 0, 1);
	        System.arraycopy(byteTalkportType, 0, buf, offset, 1);
	        offset  += 1;
        }
        
        // The last byte, at offset 179, is 0; this also makes offset end at 180, the buffer
        // length.
        int BLE_MAC = 0;
        byte []byteBle_mac = new byte[1];
        System.arraycopy(ByteBuffer.allocate(1).put((byte) BLE_MAC).array(), 0, byteBle_mac, 0, 1);
        System.arraycopy(byteBle_mac, 0, buf, offset, 1);
        offset  += 1;
        
		return buf;
	
	}
	
	
	/**
	 * Builds the relay-lookup request. Of the 500 bytes sent, only the first 204 are filled (20
	 * header bytes, 96 bytes of strings, 12 of ints, a 64-byte device field and 12 of ints) and
	 * the rest stay zero. The caller passes the vehicle id as MainMac and "Account-time" as
	 * LoginAcc.
	 */
	public byte[] InitRequest_VDVR_GetRelaySrvAddr(int MainCH, String MainAccount, String MainPassword, String MainMac, String LoginAcc)	 	
	{
        byte []buf   = new byte[500];
        //clear
    	for(int i = 0; i<500; i++)
    		buf[i] = 0;
    	int offset = 0;
    	//common header
    	System.arraycopy((APP_PACKET_TAG).getBytes(),     0, buf, offset, APP_PACKET_TAG.getBytes().length); //COM
        offset   += (APP_PACKET_TAG).getBytes().length;
    	System.arraycopy((APP_PACKET_VERSION).getBytes(), 0, buf, offset, APP_PACKET_VERSION.getBytes().length); //VER
        offset   += (APP_PACKET_VERSION).getBytes().length;	
    	
    	// The header holds the little-endian ints 1, command APP_Client_ControlDevice and 84.
    	System.arraycopy(toByteArray2(1), 0, buf, offset,4);
    	offset  += 4;      

    	int auth     = APP_Client_ControlDevice;
    	System.arraycopy(toByteArray2(auth), 0, buf, offset,4);
    	offset  += 4;
    	
    	int pack_len = 84;
    	System.arraycopy(toByteArray2(pack_len), 0, buf, offset,4);
    	offset  += 4;

    	System.arraycopy(MainAccount.getBytes(),    0, buf, offset, MainAccount.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        
        System.arraycopy(MainPassword.getBytes(),    0, buf, offset, MainPassword.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
    	
    	System.arraycopy(LoginAcc.getBytes(),    0, buf, offset, LoginAcc.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
    	
    	// Three ints, 1, 84 and 1, come before the 64-byte device field; the last 1 has the same
    	// value as APP_Start_VideoStream.
    	System.arraycopy(toByteArray2(1), 0, buf, offset,4);
    	offset   += 4;
    	System.arraycopy(toByteArray2(84), 0, buf, offset,4);
    	offset   += 4;
    	System.arraycopy(toByteArray2(1), 0, buf, offset,4);
    	offset   += 4;
    	System.arraycopy(MainMac.getBytes(),    0, buf, offset, MainMac.getBytes().length);
        offset  += APP_LARGE_TXTSIZ;//64
        
    	// The channel is sent 1-based: mCH 0 is written as 1.
    	System.arraycopy(toByteArray2(MainCH+1), 0, buf, offset,4);
    	offset  += 4;

    	int TalkPort = 0;
    	System.arraycopy(toByteArray2(TalkPort), 0, buf, offset,4);
    	offset  += 4;
    	int ReserveLen = 0;
    	System.arraycopy(toByteArray2(ReserveLen), 0, buf, offset,4);
    	offset  += 4;
	
		return buf;

	}

	
	/**
	 * Uses the same 204-byte layout as the relay request, but the third inner int is
	 * APP_Set_P_Action and the last 8 bytes hold {isStart, 0xFF, 0x11, 0x00} and {0, 0, 0, 1}.
	 */
	public byte[] InitRequest_VDVR_PTZ(int MainCH, String MainAccount, String MainPassword, String MainMac, String LoginAcc, int isStart)	 	
	{
        byte []buf   = new byte[500];
        //clear
    	for(int i = 0; i<500; i++)
    		buf[i] = 0;
    	int offset = 0;
    	//common header
    	System.arraycopy((APP_PACKET_TAG).getBytes(),     0, buf, offset, APP_PACKET_TAG.getBytes().length); //COM
        offset   += (APP_PACKET_TAG).getBytes().length;
    	System.arraycopy((APP_PACKET_VERSION).getBytes(), 0, buf, offset, APP_PACKET_VERSION.getBytes().length); //VER
        offset   += (APP_PACKET_VERSION).getBytes().length;	
    	
    	System.arraycopy(toByteArray2(1), 0, buf, offset,4);
    	offset  += 4;      

    	int auth     = APP_Client_ControlDevice;
    	System.arraycopy(toByteArray2(auth), 0, buf, offset,4);
    	offset  += 4;
    	
    	int pack_len = 84;
    	System.arraycopy(toByteArray2(pack_len), 0, buf, offset,4);
    	offset  += 4;

    	System.arraycopy(MainAccount.getBytes(),    0, buf, offset, MainAccount.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        
        System.arraycopy(MainPassword.getBytes(),    0, buf, offset, MainPassword.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        	
    	System.arraycopy(LoginAcc.getBytes(),    0, buf, offset, LoginAcc.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
    	
    	System.arraycopy(toByteArray2(1), 0, buf, offset,4);
    	offset   += 4;
    	System.arraycopy(toByteArray2(84), 0, buf, offset,4);
    	offset   += 4;
    	System.arraycopy(toByteArray2(APP_Set_P_Action), 0, buf, offset,4);
    	offset   += 4;
    	
    	System.arraycopy(MainMac.getBytes(),    0, buf, offset, MainMac.getBytes().length);
        offset  += APP_LARGE_TXTSIZ;//64
        
    	System.arraycopy(toByteArray2(MainCH+1), 0, buf, offset,4);
    	offset  += 4;

    	// isStart is cast to a byte, so only its low 8 bits are sent.
    	byte[] PC = {(byte) isStart, (byte) 0xFF, 0x11, 0x00};
    	System.arraycopy(PC, 0, buf, offset,4);
    	offset  += 4;
    	byte[] IsS = new byte[4];
    	IsS[0] = 0x00;
    	IsS[1] = 0x00;
    	IsS[2] = 0x00;
    	IsS[3] = 0x01;
    	System.arraycopy(IsS, 0, buf, offset,4);
    	offset  += 4;
	
		return buf;

	}
	
	/**
	 * Builds a query with command APP_Client_QueryOnlineDeviceInfo and the length field set to
	 * APP_DevInfoInte (0x011C, that is 284). It fills 120 of 500 bytes: a 20-byte header, three
	 * 32-byte strings and a zero int.
	 */
	public byte[] InitRequest_VDVR_GetDeviceList(String MainAccount, String MainPassword, String MainDeviceId)
	{
        byte []buf   = new byte[500];
        //clear
    	for(int i = 0; i<500; i++)
    		buf[i] = 0;
    	int offset = 0;
    	//common header
    	System.arraycopy((APP_PACKET_TAG).getBytes(),     0, buf, offset, APP_PACKET_TAG.getBytes().length); //COM
        offset   += (APP_PACKET_TAG).getBytes().length;
    	System.arraycopy((APP_PACKET_VERSION).getBytes(), 0, buf, offset, APP_PACKET_VERSION.getBytes().length); //VER
        offset   += (APP_PACKET_VERSION).getBytes().length;	
    	
    	System.arraycopy(toByteArray2(1), 0, buf, offset,4);
    	offset  += 4;      

    	int auth     = APP_Client_QueryOnlineDeviceInfo;
    	System.arraycopy(toByteArray2(auth), 0, buf, offset,4);
    	offset  += 4;
    	
    	int pack_len = APP_DevInfoInte;
    	System.arraycopy(toByteArray2(pack_len), 0, buf, offset,4);
    	offset  += 4;

    	System.arraycopy(MainAccount.getBytes(),    0, buf, offset, MainAccount.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
        
        System.arraycopy(MainPassword.getBytes(),    0, buf, offset, MainPassword.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
    	
    	System.arraycopy(MainDeviceId.getBytes(),    0, buf, offset, MainDeviceId.getBytes().length);
        offset  += APP_SMALL_TXTSIZ;
    	
    	System.arraycopy(toByteArray2(0), 0, buf, offset,4);
    	offset   += 4;
     
    	return buf;

	}
	
	/**
	 * Returns true with relayHost and relayPort set, either from the server's reply or as the
	 * fallback IP_Address:8900 after three socket failures. Returns false only when m_running is
	 * cleared, after closing the socket and freeing FFmpeg.
	 */
	boolean runVDVR_GetRelaySrvAddr() {
		
		int bodyLen = 0;
		int connfailedcount;
		byte[] head    = new byte[8]; 
		byte[] bytestem = new byte[1];
		byte[] DataLen = new byte[4];
		byte[] byteBuffer = new byte[200];  
		connfailedcount = 0;
		        
        // Preset to the fallback, so relayHost is already non-empty if a lookup is cut short.
        relayHost = IP_Address;
        relayPort = 8900;
			
		 while(m_running) {
	            try {
	            	if(clientSocket == null)
            	 	{
	            		// Only the generic SocketException handler increases this count.
	            		// ConnectException is a subclass of SocketException, but its own earlier
	            		// catch clause takes it, so refused connections retry without limit.
	            		if(connfailedcount>=3)
	            		{
	            			relayHost = IP_Address;
	            			relayPort = 8900;
	         				CloseConnection();
	            			return true;
	            		}
	            		
	    				state = FIND_HEADER;
	    			    Log.i("TAG", "001 runVDVR_GetRelaySrvAddr:" + IP_Address + "," + port);
	    			    
	        			clientSocket = new Socket();
	        			clientSocket.connect(new InetSocketAddress(IP_Address, Integer.valueOf(port)), 30000);  //Set 30S TimeOut
			        	inputStream	 = clientSocket.getInputStream();
	        			outputStream = clientSocket.getOutputStream();
	        			
	        		   // Keeps the last 8 digits of the epoch seconds, so 1234567890 becomes
	        		   // "34567890" and LoginAcc becomes "Account-34567890".
	        		   String timestr = String.valueOf(System.currentTimeMillis()/1000);
	        		   if(timestr.length() > 8)
	        		   {
	        			   timestr = timestr.substring(timestr.length()-8, timestr.length());
	        		   }
	        		   timestr = Account + "-" + timestr;
           		       
	        		   Log.i("TAG", "002 runVDVR_GetRelaySrvAddr:" + IP_Address + "," + port);
	           		   Log.i("TAG", "003 runVDVR_GetRelaySrvAddr:" + m_vehicleId + "," + Account + "," + mCH);
	           		   byte Data[] = InitRequest_VDVR_GetRelaySrvAddr(mCH, Account, Password, m_vehicleId, timestr);
	           		   outputStream.write(Data);
            	 	}

	            		if(state == FIND_HEADER)// look for the "3GAPV10x" header
	            		{
	            			// Reads one byte at a time into an 8-byte sliding window, dropping the
	            			// oldest byte, until the window equals one of the three accepted reply
	            			// headers.
	            			int len = inputStream.read(bytestem, 0, 1);
	            			boolean isfound = false;
	            			if(len==1)
	            			{
	            				for(int i=0;i<7;i++)
	            				{
	            					head[i]=head[i+1];
	            				}
	            				head[7] = bytestem[0];
	            				boolean is3GAPV104 = Arrays.equals(head, "3GAPV104".getBytes());
	            				boolean is3GAPV105 = Arrays.equals(head, "3GAPV105".getBytes());
	            				boolean is3GAPV103 = Arrays.equals(head, "3GAPV103".getBytes());
	            				if(is3GAPV105)
	            				isfound = true;
	            				else if (is3GAPV104)
	            				{
	            					isfound = true;
		            			}
	            				else if(is3GAPV103)
	            				{
		            				isfound = true;
	            				}
	            				if(isfound == true)
	            				{
	            					// After the header, skips 4 bytes, requires the next 4-byte
	            					// command to be APP_Server_ReplyResult, reads the body length,
	            					// then skips 104 bytes. A single read that returns fewer bytes
	            					// than asked counts as a failure and forces a reconnect.
	            					if(inputStream.read(byteBuffer, 0, 4) < 4)
	            			            state = RECONNECT;
	            					else
	            					{
	            						if(inputStream.read(DataLen, 0, 4) < 4)
		            			            state = RECONNECT;
	            						else
	            						{
		            						int auth = toInt2(DataLen);
	            							if(auth!=APP_Server_ReplyResult)
	            						        state = RECONNECT;
	            						    else if(inputStream.read(DataLen, 0, 4) < 4)
		            			            state = RECONNECT;
	            							else
	            							{
	            								bodyLen =  toInt2(DataLen);
	            								// Below 8 is rejected because FIND_DATA reads
	            								// bodyLen - 8 bytes before the address.
	            								if(bodyLen<8)
		            							 	state = RECONNECT;
	            								else if (inputStream.read(byteBuffer, 0, 104) < 104)
			            			            	state = RECONNECT;
	            								else
	            			            	        state = FIND_DATA;
	            							}
	            						}
	            					}
	            				}      
	            			}
	            			else
	            			{
	            				// A read of 0 bytes keeps scanning; only end of stream (-1) forces
	            				// a reconnect.
	            				if(len<0) 
	            					state = RECONNECT;
	            			}
	            		}
	            		else if(state == FIND_DATA)
	            		{
	                            int host0 = 0, host1 = 0, host2 = 0, host3 = 0;
	            				// Skips bodyLen - 8 bytes into the 200-byte buffer. A bodyLen
	            				// above 208 makes read throw IndexOutOfBoundsException, which the
	            				// generic handler turns into a reconnect.
	            				int recv = inputStream.read(byteBuffer, 0, bodyLen-8);
	            				if(recv < (bodyLen-8)) {
	            			            state = RECONNECT;
	            				}
	            				else {
	            					boolean  reconn = false;	            					

	            					// relay server IPv4 address
	            					for(int i = 0; i < 4; i++) {
	            					 	if(inputStream.read(bytestem, 0, 1) < 1) {
	            		 	     		state = RECONNECT;
	            			            reconn = true;
	            			            break;
	            		 	     	}
	            						
	            						// Masks the byte to 0-255 so that a byte such as 0xC8
	            						// prints as 200 rather than -56.
	            						int IP  = unsignedToBytes(bytestem[0]);
	            						if( i==0 ) {
	            							host0 =  IP;
	            						}
	            						else if(i==1) {
	            							host1 =  IP;
	            						}
	            						else if(i==2) {
	            							host2 =  IP;
	            						}
	            						else {
	            							host3 =  IP;
	            						}
	            					}
	            					if(reconn) {
	            						state = RECONNECT;
	            						continue;
	            					}	            					
	            					// Joins the four bytes with dots in the order they were
	            					// received.
	            					relayHost = String.format("%d.%d.%d.%d", host0, host1, host2, host3);
	            					
        					 	// The port is little-endian: {0xC4, 0x22, 0, 0} gives 0x22C4 =
        					 	// 8900.
        					 	if(inputStream.read(DataLen, 0, 4) < 0) {
        	            			        state = RECONNECT;

        					 		continue;
        					 	}else {
        					 		relayPort = toInt2(DataLen);
        					 	}
        					 	// Closes the lookup socket so that runVDVR opens a new connection
        					 	// to the relay.
        					 	CloseConnection2();
        					 	return true;
	            						
	            				}
	            			}
	            		else //state == RECONNECT
	            		{
	            		    // Closes the socket, so the next pass reconnects and resends the
	            		    // request from FIND_HEADER, then waits 1 s before retrying.
	            		    CloseConnection();
	            		    try {
	            		    	if(m_running)
	            		    	{
	            		    		Thread.sleep(1000);
	            		    	}
	            		    	else
	            		    	{
	            		    		Thread.sleep(3000);
	            		    	}
	            		    }catch (Exception e1) {
	            		    	e1.printStackTrace();
	            		    }
	            		}
	          }
	            catch (SocketTimeoutException e){
	        	CloseConnection();
	            try {
	             	if(m_running) 
	             	{
	             		Thread.sleep(1000);     
	             	}
	             	else
	             	{
	             		Thread.sleep(3000); 
	             	}
	            }catch (Exception e1) {
	             	e1.printStackTrace();
	            }
	        }catch (ConnectException e) {
	        		CloseConnection();
	    	        try {
	    	             if(m_running)
	    	             {
	    		             Thread.sleep(2000);
	    	            }
	    	             else
	    	             {
	    	            	 Thread.sleep(3000);
	    	             }
	    		    }catch (Exception e1) {
	    		             e1.printStackTrace();
	    		    }
	            }
	            catch (UnknownHostException e) {
	 		          e.printStackTrace();
	 		          CloseConnection();
	 		          try {
	 		  	             if(m_running)
	 		  	          {
	 					             Thread.sleep(2000);
	 					          }
	 		  	          else
	 		  	          {
	 		  	        	  Thread.sleep(3000);
	 		  	          }
	 		  		  }catch (Exception e1) {
	 		  		             e1.printStackTrace();
	 		  		  }
	            }
	            catch (SocketException e) {
	            	connfailedcount++;
	 	            CloseConnection();
	 	            try {
		  	             if(m_running)
		  	             {
		  					             Thread.sleep(2000);
		  					          }
		  	             else
		  	             {
		  	            	 Thread.sleep(3000);
		  	             }
		  		  }catch (Exception e1) {
		  		             e1.printStackTrace();
		  		  }
	        }
		    catch (Exception e) {
		    e.printStackTrace();
    	    CloseConnection();
    	    try {
                if(m_running)
                {
	                 Thread.sleep(2000);
                }
                else
                {
                	Thread.sleep(3000);
                }
    	    }catch (Exception e1) {
    	    	e1.printStackTrace();
    	    }
	            }
		 }
		 // Reached only after m_running is cleared. FreeAV nulls c, so a later runVDVR calls
		 // initAV again.
		 CloseConnection();
		 FreeAV();
		 return false;
		        
	}
	
	/**
	 * Playback loop: connects to the relay, sends the login packet with PBCurrTime, then reads
	 * headers and frames until playback is stopped or paused. On exit it closes the socket, frees
	 * FFmpeg and releases the audio objects this call created.
	 */
	private void runVDVR(String  loginvcode) {
		byte[] head = new byte[8]; 
		byte[] bytestem = new byte[1];
		byte[] DataLen = new byte[4];
		byte[] FrameHead = new byte[50];
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");
		Log.i("TAG", "GK PB Start," + relayHost + "," + relayPort);
		long lastFrameTime = 0;
		long frameDelay = 0;
		AudioTrack audio_track = null;
		nativefaadAudio  faadAudio = null;
		G711UCodec faadG711 = null;
		int firstTimestamp = 0;
		boolean isAAC = false;
		boolean decoderReady = false;
		int Video_W = 0;
		int Video_H = 0;
		boolean firstDecode = true;
		int fps = 10;
		// c is null after FreeAV from an earlier session or lookup, so the decoder is reopened
		// before decoding starts.
		if(c == null)
			initAV = initAV();
		while(m_running&&!isPause)
		{
			try{
					if(clientSocket==null)
	        	 	{
   	                    // Rebuilds the RGB buffer and scaler for the current context size on every
   	                    // connect, before any frame arrives.
   	                    setupScaler();
		    			state = FIND_00dcH264_01dcH264;
			        	clientSocket = new Socket();

			        	clientSocket.connect(new InetSocketAddress(relayHost, relayPort), 30000);  //Set 30S TimeOut
			        	
			        	inputStream	 = clientSocket.getInputStream();
	        			outputStream = clientSocket.getOutputStream();
	           		   String timestr = String.valueOf(System.currentTimeMillis()/1000);
	        		   if(timestr.length() > 8)
	        		   {
	        			   timestr = timestr.substring(timestr.length()-8, timestr.length());
	        		   }
	        		   
	        		    String timestr2 = Account + "-" + timestr;

	        		    // loginvcode is the six-digit code from run, which is the same on every
	        		    // reconnect of this thread.
	        		    byte Data[] = InitRequest_VDVR(mCH, Account, Password, m_vehicleId, timestr2, PBCurrTime, loginvcode, false);
	        		    outputStream.write(Data);
	        		    // Cleared on every new connection, so decoding waits for a frame that
	        		    // starts with an SPS again.
	        		    decoderReady = false;
		            }

	            		if(state == FIND_00dcH264_01dcH264)// look for the "3GTSV100" header
	            		{
	            			// Uses the same one-byte sliding window as the lookup parser, here
	            			// matching "3GTSV100"; a 0-byte read just loops again.
	            			int len = inputStream.read(bytestem, 0, 1);
	            			if(len!=1)
	            			{
	            				if(len<0) 
	            				{
	            					state = RECONNECT;
	            				}
	            				continue;
	            			}
	            			for(int i=0;i<7;i++)
	            			{
	            				head[i]=head[i+1];
	            			}
	            			head[7] = bytestem[0];
	            			
	            			if(Arrays.equals(head, "3GTSV100".getBytes()))
	            			{        
    							state = FIND_FRAME_LEN;
	            			}
	            		} 
	            		else if(state == FIND_FRAME_LEN)
	            		{
	            			// Header layout after the tag: 4 bytes ignored, a 4-byte timestamp, a
	            			// 4-byte frame length, then 16 bytes whose byte 4 is the frame type
	            			// and byte 6 the frame rate. Util.readFully is treated as failed only
	            			// when it returns a negative value.
	            			if(Util.readFully(inputStream, DataLen, 0, 4) < 0)
	            			{
	            				state = RECONNECT;
	            				continue;
	            			}
	            			if(Util.readFully(inputStream, FrameHead, 0, 4) < 0)
	            			{
	            				state = RECONNECT;
	            				continue;
	            			}
	            			int timestamp = toInt2(FrameHead);
	            			// Captured once per runVDVR call and not reset on reconnect; a
	            			// timestamp of 0 leaves it unset.
	            			if(firstTimestamp == 0 && timestamp > 0)
	            			{
	            				firstTimestamp = timestamp;
	            			}
	            			if(Util.readFully(inputStream, DataLen, 0, 4) < 0)
	            			{
	            				state = RECONNECT;
	            				continue;
	            			}
	            			int frameLen = toInt2(DataLen);
	            			int recv = Util.readFully(inputStream, FrameHead, 0, 16);
	            			if(recv < 0)
	            			{
	            				state = RECONNECT;
	            				continue;
	            			}
	            			byte frameType = FrameHead[4];
	            			// Reads byte 6 as an unsigned value 0-255, so 0x19 gives fps 25; only
	            			// video frames update it.
	            			byte[] fpsBytes = {FrameHead[6], 0, 0, 0};
	            			if(frameType == 86)
	            			{
	            				fps = toInt2(fpsBytes);
	            			}
	            			
	            			// A negative length cannot be read and forces a reconnect; a zero
	            			// length yields an empty array, which is then skipped.
	            			if(frameLen < 0)
	            			{
	            				state = RECONNECT;
	            				continue;
	            			}
	            			// readFrame either returns exactly frameLen bytes or null at end of
	            			// stream, so received always equals frameLen here.
	            			byte[] frameData = readFrame(frameLen);
	            			if(frameData == null)
	            			{
	            				state = RECONNECT;
	            				continue;
	            			}
	            			int received = frameData.length;
	            			
	            			if(frameType == 86)// video frame
	            			{
	            				if(received > 0 && received == frameLen)
	            				{
	            					if(timestamp > 0 && firstTimestamp > 0)
	            					{
	            						// Timestamps count whole seconds: if the first frame was
	            						// 5000 and this one is 5030, the shown time is PBCurrTime
	            						// plus 30 s. The handler receives message 2 with {current,
	            						// end, start} as "date time" strings separated by a space.
	            						int elapsed = timestamp - firstTimestamp;
	            						if(elapsed > 0)
	            						{
	            							Date date = format.parse(PBCurrTime);
	            							Date playTime = new Date(date.getTime() + elapsed * 1000);
	            							String[] times = new String[3];
	            							times[0] = format.format(playTime).substring(0, 10) + " " + format.format(playTime).substring(11, 19);
	            							times[1] = PBEndTime.substring(0, 10) + " " + PBEndTime.substring(11, 19);
	            							times[2] = PBStartTime.substring(0, 10) + " " + PBStartTime.substring(11, 19);
	            							Message msg = new Message();
	            							msg.what = 2;
	            							msg.obj  = times;
	            							handler.sendMessage(msg);
	            						}
	            					}
	            					// Only the first NAL unit of the frame is examined, so
	            					// decoding starts with the first frame that begins with an SPS
	            					// (type 7).
	            					if(!decoderReady)
	            					{
	            						// read the picture size from the SPS
	            						ByteBuffer buffer = H264Utils.nextNALUnit(ByteBuffer.wrap(frameData));
	            						if(buffer != null)
	            						{
	            							if(NALUnit.read(buffer).type.getValue() == 7)
	            							{
	            								SeqParameterSet sps = SeqParameterSet.read(buffer);
	            								// Sizes are in 16-pixel macroblocks:
	            								// pic_width_in_mbs_minus1 79 gives 1280, and
	            								// pic_height_in_map_units_minus1 44 gives 720.
	            								Video_W = (sps.pic_width_in_mbs_minus1 + 1) << 4;
	            								Video_H = (sps.pic_height_in_map_units_minus1 + 1) << 4;
	            							}
	            						}
	            						// Once a size has been seen, HW_w and HW_h are updated and
	            						// the chosen decoder is sized before the frame is decoded.
	            						if(Video_W > 0 || Video_H > 0)
	            						{
	            							Log.i("TAG", "width:" + Video_W + ",Height:" + Video_H);
	            							HW_w = Video_W;
	            							HW_h = Video_H;
	            							if(HWDecoder)
	            							{
	            								mDecoder.createDecoder(Video_W, Video_H);
	            								Thread.sleep(HWDecoderInitDelayTime);
	            							}
	            							else
	            							{
	            								// Resizes the FFmpeg context and rebuilds the scaler
	            								// so that the RGB output matches the stream.
	            								setAvCodecContextWH(Video_W, Video_H);
	            							}
	            							decoderReady = true;
	            							firstDecode = true;
	            						}
	            					}
	            					if(decoderReady)
	            					{
	            						if(HWDecoder)
	            						{
	            							// The first frame after the decoder is set up is
	            							// offered up to 10000 times in a row until doDecode
	            							// accepts it; later frames are offered once each.
	            							if(firstDecode)
	            							{
	            								// retry until the decoder accepts the first frame
	            								for(int i = 0; i < 10000 && !mDecoder.doDecode(frameData, received); i++) {}
	            								firstDecode = false;
	            							}
	            							else
	            							{
	            								mDecoder.doDecode(frameData, received);
	            								// pace the output to the stream frame rate
	            								if(lastFrameTime > 0 && fps > 0)
	            								{
	            									// Integer interval 1000 / fps, so 40 ms at 25 fps.
	            									// If 15 ms have passed since the last frame, 25 ms
	            									// are added and slept off. Lateness builds up as a
	            									// negative value and is discarded beyond -1000 ms.
	            									// Only the hardware path is paced.
	            									frameDelay = frameDelay + Math.round(1000 / fps) - (new Date().getTime() - lastFrameTime);
	            									if(frameDelay > 0)
	            									{
	            										Thread.sleep(frameDelay);
	            										frameDelay = 0;
	            									}
	            									else if(frameDelay < -1000)
	            									{
	            										frameDelay = 0;
	            									}
	            								}
	            								lastFrameTime = new Date().getTime();
	            							}
	            						}
	            						else
	            						{
	            							UpdateFrame(frameData, received);
	            						}
	            					}
	            				}
	            			}
	            			else if(frameType == 65)// audio frame
	            			{
	            				// The format check and the decoders both work on this copy of the
	            				// payload.
	            				byte[] audioData = new byte[frameLen];
	            				System.arraycopy(frameData, 0, audioData, 0, frameLen);
	            				// Until AAC is detected, every audio frame is checked again;
	            				// frames that fail the check are decoded as G.711.
	            				if(!isAAC)
	            				{
	            					// an ADTS sync word with layer 0 at the start of the frame marks AAC, otherwise G.711
	            					if(frameLen > 1 && audioData[0] == -1 && (audioData[1] & 0xF6) == 0xF0) isAAC = true;
	            					if(isAAC)
	            					{
	            						if(audio_track == null)
	            						{
	            							// The AAC track is created once, with a buffer five
	            							// times the platform minimum; the G.711 track uses
	            							// twice the minimum. Whichever format arrives first
	            							// creates the track that later frames share.
	            							int minBufferSize = AudioTrack.getMinBufferSize(16000, 3, 2);
	            							audio_track = new AudioTrack(3, 16000, 3, 2, minBufferSize * 5, 1);
	            							audio_track.setStereoVolume(4.0F, 4.0F);
	            							audio_track.play();
	            							Log.i("TAG", "0040 AAC audio_track_size:" + minBufferSize);
	            						}
	            					}
	            					else
	            					{
	            						if(faadG711 == null)
	            						{
	            							faadG711 = new G711UCodec();
	            						}
	            						if(audio_track == null)
	            						{
	            							int minBufferSize = AudioTrack.getMinBufferSize(8000, 2, 2);
	            							audio_track = new AudioTrack(3, 8000, 2, 2, minBufferSize * 2, 1);
	            							audio_track.setStereoVolume(4.0F, 4.0F);
	            							audio_track.play();
	            							Log.i("TAG", "0041 G711 audio_track_size:" + minBufferSize);
	            						}
	            						if(faadG711 != null)
	            						{
	            							// G.711 turns each input byte into one 16-bit sample,
	            							// so frameLen bytes give frameLen samples.
	            							short[] pcm = new short[frameLen];
	            							faadG711.decode(pcm, audioData, frameLen, 0);
	            							audio_track.write(pcm, 0, frameLen);
	            						}
	            					}
	            				}
	            				if(isAAC)
	            				{
	            					if(faadAudio == null)
	            					{
	            						faadAudio = new nativefaadAudio();
	            						// The decoder is set up from the first AAC frame. If that
	            						// fails, isAAC is cleared so the next frames are checked
	            						// again and may take the G.711 path.
	            						if(faadAudio.nativeAACInit(audioData, frameLen) < 0)
	            						{
	            							faadAudio.nativeAACClose();
	            							faadAudio = null;
	            							isAAC = false;
	            						}
	            					}
	            					if(faadAudio != null)
	            					{
	            						byte[] pcm = faadAudio.nativeAACDecode(audioData, frameLen);
	            						if(pcm != null && pcm.length > 0)
	            						{
	            							audio_track.write(pcm, 0, pcm.length);
	            						}
	            					}
	            				}
	            			}
	            			// After every complete frame, video or audio, the parser goes back to
	            			// scanning for the next header.
	            			state = FIND_00dcH264_01dcH264;
	            		}
	            		else //state == RECONNECT
	            		{
	            			// Unlike the lookup loop, there is no sleep here: the next pass
	            			// reconnects at once if the thread is still running and not paused.
	            			CloseConnection();
	            		}
			}
			catch (SocketTimeoutException e) {
				CloseConnection();
			}
			catch (ConnectException e) {
				CloseConnection();
			}
			catch (UnknownHostException e) {
				e.printStackTrace();
				CloseConnection();
			}
			catch (SocketException e) {
				CloseConnection();
			}
			catch(Exception e){
				e.printStackTrace();
				CloseConnection();
            }
			
		}
		// Cleanup runs after a stop and after a pause alike, so a resumed session starts with a
		// new decoder and a new audio track.
		CloseConnection();
		FreeAV();
		
		if(audio_track != null)
		{
			audio_track.flush();				    		
			audio_track.stop();
			audio_track.release();
		}
		if(faadAudio != null)
		{
			faadAudio.nativeAACClose();
		}
	}
	
	/**
	 * Reads in 8 KiB chunks until frameLen bytes have arrived. For 20000 bytes, for example, the
	 * reads are 8192, 8192 and 3616 when the stream delivers full chunks. The buffer starts at no
	 * more than 64 KiB and grows as needed. Returns null if the stream ends mid-frame.
	 */
	private byte[] readFrame(int frameLen) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(frameLen, 65536));
		byte[] chunk = new byte[8192];
		int remain = frameLen;
		while(remain > 0)
		{
			int n = inputStream.read(chunk, 0, Math.min(chunk.length, remain));
			if(n < 0)
			{
				return null;
			}
			out.write(chunk, 0, n);
			remain -= n;
		}
		return out.toByteArray();
	}
	
	/**
	 * Closes the socket only when its output is not shut down and it is still open, then nulls the
	 * input stream and socket so the loops reconnect; outputStream keeps its last value. If any of
	 * this throws, CloseConnection2 is tried.
	 */
	private void CloseConnection() {        
	    try { 

	    	if(clientSocket != null  ) 
	    	{
	        	if(!clientSocket.isOutputShutdown()) {
	        		if(!clientSocket.isClosed()) 
	        		{
		                 clientSocket.close();
	        		}		            	
	            }  
	        	inputStream     = null;
	        	clientSocket    = null;
	    	}
        } catch (Exception e) { 
        	CloseConnection2();	
            e.printStackTrace(); 
        }  
	}  
	
	/**
	 * Closes whenever the socket is still open, whatever the output state, then nulls the input
	 * stream and socket.
	 */
	void CloseConnection2() {        
	    try { 
   		     if(clientSocket != null  ) 
   		     {
	       		if(!clientSocket.isClosed()) 
	       		{
		            clientSocket.close();				            		
	       		}		            	
	            inputStream     = null;
	            clientSocket    = null;
    		 }
        } catch (Exception e) {                
            e.printStackTrace();
        }  
	}  
	
	/**
	 * Frees the scaler, closes and frees the codec context, then frees the frame and the RGB
	 * buffer. Every field is nulled so that initAV has to run before the next decode.
	 */
	private void FreeAV()
	{
		if(img_convert_ctx != null)
		{
			swscale.sws_freeContext(img_convert_ctx);
			img_convert_ctx = null;
		}
		if(c != null)
        {
        	avcodec.avcodec_close(c);
        	avutil.av_free(c);
        	c = null;
        }
        if(picture != null)
        {
        	avutil.av_free(picture);
        	picture = null;
        }	        
        if(avPicture != null)
        {
        	avcodec.avpicture_free(avPicture);
        	avPicture = null;
        }	   	       
        if(picPointer != null)
        {
        	picPointer = null;
        }	  
        if(avPicturePointer != null)
        {
        	avPicturePointer = null;
        }	
	}
	
	/**
	 * Frees the previous RGB buffer and scaler, then allocates an RGB24 picture of outputWidth x
	 * outputHeight and a fast-bilinear YUV420P-to-RGB24 scaler whose source size is read from c. c
	 * must not be null.
	 */
	private void setupScaler() {
        // Release old picture and scaler
        if(avPicture!=null)
			avcodec.avpicture_free(avPicture);
        if(img_convert_ctx!=null)
			swscale.sws_freeContext(img_convert_ctx);
		// Allocate RGB picture
		avcodec.avpicture_alloc(avPicture, avutil.AV_PIX_FMT_RGB24, outputWidth, outputHeight);
		// Setup scaler
		int algo=swscale.SWS_FAST_BILINEAR;
		img_convert_ctx=swscale.sws_getContext(c.width(), c.height(), avutil.AV_PIX_FMT_YUV420P, outputWidth, outputHeight, avutil.AV_PIX_FMT_RGB24, algo, null, null, (double[])(null));
    }
	
	// removes H.264 emulation prevention bytes (00 00 03 -> 00 00)
	private ByteArrayInputStream cleanBuffer(byte[] data) {
		// For example, the bytes 00 00 03 01 become 00 00 01; the output array is sized to the
		// input length, and only dst bytes are exposed.
		byte[] cleaned = new byte[data.length];
		int src = 0;
		int dst = 0;
		while (src + 2 < data.length) {
			if (data[src] == 0 && data[src + 1] == 0 && data[src + 2] == 3) {
				cleaned[dst] = 0;
				cleaned[dst + 1] = 0;
				src += 3;
				dst += 2;
			} else {
				cleaned[dst] = data[src];
				src++;
				dst++;
			}
		}
		return new ByteArrayInputStream(cleaned, 0, dst);
	}
	
	/**
	 * Wraps the frame in native memory and calls avcodec_decode_video2 repeatedly, moving the data
	 * pointer by the bytes consumed, until the packet is used up or the decoder returns 0 or less.
	 */
	private void UpdateFrame(byte[]decoderBuffer, int decoderLen) {
		BytePointer videoData = new BytePointer(decoderBuffer);
		AVPacket packet = new AVPacket();
		avcodec.av_init_packet(packet);
		packet.data(videoData);
		packet.size(decoderLen);
		int[] got_frame = new int[] { 0 };
		int videoBytes = 0;
		while (packet.size() > 0) {
			int bytesDecoded = avcodec.avcodec_decode_video2(c, picture, got_frame, packet);
			// Check for errors
			if (bytesDecoded <= 0) {
				break;
			}
			videoBytes += bytesDecoded;
			packet.size(packet.size() - bytesDecoded);
			packet.data(videoData.position(videoBytes));
		}
		// Only a completed picture is converted and sent to the activity; a frame that fills no
		// picture returns here.
		if (got_frame[0] == 0) return;
		Bitmap mBitmape = convertFrameToRGBBitmap();

		m_MainActivity.refreshImage(mBitmape, false, 0);
	}
	
	/**
	 * Converts the decoded YUV frame into avPicture, then copies linesize * height bytes of plane
	 * 0 into a Java array. Returns null if anything throws.
	 */
	Bitmap convertFrameToRGBBitmap() {
		// Convert the image from its native format to RGB
		Bitmap mBitmap = null;
		try {
			int width = c.width();
			int height = c.height();
			
			swscale.sws_scale(img_convert_ctx, picPointer, picture.linesize(), 0, height, avPicturePointer, avPicture.linesize());
			int linesize = avPicture.linesize(0);
			int sizeBuf = linesize * height;
			byte[] data = new byte[sizeBuf];
			avPicture.data(0).get(data, 0, sizeBuf);
			mBitmap = new MyBitmap().createMyBitmap(data, width, height);
		} catch (Exception e) {
			System.gc(); // force garbage collection
			e.getStackTrace();
		}
		return mBitmap;
	}
	
	/**
	 * Reports the codec context size, or 0 after FreeAV has nulled the context.
	 */
	public int getRecorderFrameWidth(){
		if(c != null)
			return c.width();
		else
			return 0;
		
	}
	
	public int getRecorderFrameHeight(){
		if(c != null)
			return c.height();
		else
			return 0;
	}
	
	/**
	 * Maps a resolution code to a picture size; for example, 5 gives 1280x720, and any unlisted
	 * code falls back to 352x288.
	 */
	void setAvCodecContextWHForVDVR(int codes) {
		try{
        	switch(codes) {
        		case 1: //QCIF
        			setAvCodecContextWH(176, 144);
        			break;
        		case 8:
        			setAvCodecContextWH(176,120);
        			break;
        		case 3:
            		setAvCodecContextWH(720, 288);
            		break;
            	case 4:
            		setAvCodecContextWH(720, 576);
            		break;
            	case 5:
            		setAvCodecContextWH(1280, 720);
            		break;
            	case 6:
            		setAvCodecContextWH(1920, 1072);
            		break;
            	case 7:
            		setAvCodecContextWH(704, 480);
            		break;
            	case 32:
            		setAvCodecContextWH(320,240);
            		break;
            	case 33:
            		setAvCodecContextWH(640,480);
            		break;
            	case 34:
            		setAvCodecContextWH(1024,768);
            		break;
            	case 35:
            		setAvCodecContextWH(1280,1024);
            		break;
            	case 36:
            		setAvCodecContextWH(1600,1200);
            		break;
            	default:
            		setAvCodecContextWH(352, 288);
            		break;	
        	}
		}
		catch(Exception e){
			e.getStackTrace();
			Log.i("Err", "SetAvCodecContextWHForVDVR err");
		}
	}
	
	/**
	 * Records the size for getSingleHighResolution, applies it to the codec context, and copies it
	 * into the output size so that RGB conversion keeps the decoded dimensions. The scaler is then
	 * rebuilt. c must not be null.
	 */
	void setAvCodecContextWH(int _width, int _height) {
		HW_w = _width;
		HW_h = _height;
		c.width(_width);
	    c.height(_height);
	    outputWidth  = c.width();
	    outputHeight = c.height();
	    setupScaler();
	}
		
	/**
	 * Example: (byte)0xC8 gives 200.
	 */
	public static int unsignedToBytes(byte b) {
	    return b & 0xFF;
	}
	
	public void SetParams(Activity mm)
	{
	}    
	
	/**
	 * Turns the packed RGB24 bytes from convertFrameToRGBBitmap into an ARGB_8888 Bitmap, one
	 * opaque int per pixel.
	 */
	private class MyBitmap { 

	    /**
	     * RGB24 to ARGB
	     */ 
		public Bitmap createMyBitmap(byte[] srcBuff, int width, int height){
		     // Returns null for empty input; any exception from createBitmap, such as too few
		     // colors for width * height, is swallowed and leaves bmp null.
		     int[] colors = convertByteToColor(srcBuff);//取RGB值转换为int数组
		     if(colors==null){
		         return null;
		    }
		     Bitmap bmp = null;
		    try {
		         bmp = Bitmap.createBitmap(colors, 0, width, width, height,
		                 Bitmap.Config.ARGB_8888);
		    } catch (Exception e1) {
		    }
		       return bmp;
		  }

	    /**
	     * Three bytes make one pixel. When the length is not a multiple of 3, one extra opaque
	     * black pixel is added: 7 bytes give 3 ints, with byte 6 unused and the last int
	     * 0xFF000000.
	     */
	    public int[] convertByteToColor(byte[] data) {
	        int size = data.length;
	        if (size == 0) {
	            return null;
	       }

		   //得到像素数组的大小
	        int arg = 0;
	        if (size % 3 != 0) {
	            arg = 1;
	       }
	       
	        int[] color = new int[size / 3 + arg];
	        int red, green, blue;
	        int colorLen = color.length;  
	        if (arg == 0) { 
	        	// Each pixel becomes opaque ARGB; R 0x12, G 0x34, B 0x56 give 0xFF123456.
	        	for (int i = 0; i < colorLen; ++i) {
	                red = convertByteToInt(data[i * 3]);
	                green = convertByteToInt(data[i * 3 + 1]);
	                blue = convertByteToInt(data[i * 3 + 2]);	
	
	                //获取RGB分量值通过按位或生成int的像素值
	                color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
	           }    
	       } else {    
	            for (int i = 0; i < colorLen -1; ++i) {
	                red = convertByteToInt(data[i * 3]);
	                green = convertByteToInt(data[i * 3 + 1]);
	                blue = convertByteToInt(data[i * 3 + 2]);	
	
	                //获取RGB分量值通过按位或生成int的像素值
	                color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
	           }   
	            color[colorLen - 1] = 0xFF000000;
	       }   
	
	        return color;
	   }   
	
	    /**
	     * Rebuilds the unsigned value from its two nibbles, so (byte)0xF0 gives 15 * 16 + 0 = 240,
	     * the same as data & 0xFF.
	     */
	    public int convertByteToInt(byte data) { 

	        int heightBit = (data >> 4) & 0x0F;
	        int lowBit = 0x0F & data;	
	        return heightBit * 16 + lowBit;
	   }	

	}
	
    
}
