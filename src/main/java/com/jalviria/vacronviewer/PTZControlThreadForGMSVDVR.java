/*
 * Sends one text-based PTZ command for a vehicle's camera channel over a new TCP connection, run
 * as a Thread. sendVCPToGMS maps value_PTZ to an action word and builds a message from
 * newline-separated "key:value" fields, with the password replaced by its SHA-256 hex digest from
 * EncryptSHA256 and bytes2Hex. For the two zoom codes it sends a STOP message on the same
 * connection 300 ms later. On any error the socket and streams are closed and the fields cleared.
 */
package com.jalviria.vacronviewer;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PTZControlThreadForGMSVDVR extends Thread{
	Socket clientSocket = null;
    int len = 0;
    InputStream is = null;
	OutputStream os = null;
	private String acc;
	private String pwd;
	private String vehicleID;
	private int mCH;
    private String mIP;
    private String port;
    private int value_PTZ;
    byte[] dd = new byte[128]; 
	
	PTZControlThreadForGMSVDVR(int iCH , String ip ,String sPort,String account,String password ,String id, int val){
		mCH=iCH;
		mIP=ip;
		port=sPort;
		acc=account;
		pwd=password;
		vehicleID=id;
		value_PTZ=val;
	}
	
	@Override
	public void run() {
		// The thread was created without a Runnable, so Thread.run does nothing here and the work
		// starts in sendVCPToGMS.
		super.run();
		sendVCPToGMS();
	}
	private void sendVCPToGMS() {
		// A single 0x0a byte turned into a String, used as the newline that separates every header
		// and body field.
		byte b[] = new byte[1]; b[0] = 0x0a; String sendCMD = new String(b);
        dd = new byte[128];
        try {
        	clientSocket = new Socket();
			// The port string must parse as an int, and the connect waits up to 30 s.
			clientSocket.connect(new InetSocketAddress(mIP, Integer.valueOf(port).intValue()), /*CONNECTION_TIMEOUT*/30000);
			is = clientSocket.getInputStream();
	    	os = clientSocket.getOutputStream();
	    	
	    	// Preparing Data
	    	String sACTION = new String("STOP");
	    	// Codes 0 to 10 select an action word; any other value keeps the initial "STOP".
	    	switch(value_PTZ)
	    	{
	    	
	    	case 0:	sACTION = "STOP"; break;
	    	case 1: sACTION = "UP";   break;
	    	case 2: sACTION = "DN";   break;
	    	case 3: sACTION = "LT";   break;  
	    	case 4: sACTION = "RT";   break;    
	    	case 5: sACTION = "UPLT"; break;    
	    	case 6: sACTION = "DNLT"; break;   
	    	case 7: sACTION = "UPRT"; break; 
	    	case 8: sACTION = "DNRT"; break;
			case 9: sACTION = "ZI";   break;    
			case 10:sACTION = "ZO";   break;
			default: break;
	    	}
	    	
	    	// For vehicle "V1", channel 2, action UP and user "a", the body is
	    	// "M:D12\nI:V1\nC:2\nA:UP\nU:a\nP:" followed by 64 hex digits, which is 6+5+4+5+4+66 =
	    	// 90 characters.
	    	String sData = new String("M:D12" + sendCMD + "I:" + vehicleID.trim() + sendCMD + "C:" + mCH + sendCMD + "A:" + sACTION + sendCMD + "U:" + this.acc + sendCMD + "P:" + EncryptSHA256(this.pwd));
	    	// The header carries the body length in characters, so the example above gives
	    	// "VCP\nL:90\n" in front of the body.
	    	String sHeaderData = "VCP" + sendCMD + "L:" +  sData.length() + sendCMD ;
	    	String sSendMessage = sHeaderData + sData;
	    	
	    	os.write(sSendMessage.getBytes());
	    	os.flush();
	    	
	    	// One read of up to 128 bytes takes the device's answer, which is then dropped.
	    	if((len = is.read(dd)) > 0){ String sResponse = new String(dd);}
	    	
	    	
	    	if(value_PTZ == 9 || value_PTZ == 10) // zoom in/out: send STOP after a short delay
	    	{
	    		Thread.sleep(300);
	    		// Same layout as the first message with the action fixed to STOP, so the zoom
	    		// motion gets a stop 300 ms after it started.
	    		sData = new String("M:D12" + sendCMD + "I:" + vehicleID.trim() + sendCMD + "C:" + mCH + sendCMD + "A:STOP" + sendCMD + "U:" + this.acc + sendCMD + "P:" + EncryptSHA256(this.pwd));
		    	sHeaderData = "VCP" + sendCMD + "L:" +  sData.length() + sendCMD ;
		    	sSendMessage = sHeaderData + sData;
		    	os.write(sSendMessage.getBytes());
		    	os.flush();
		    	if((len = is.read(dd)) > 0) Log.i("TAG", "sendVCPToGMS 912:" + new String(dd).substring(0, len));
	    	}
	    	is.close();
			os.close();
			clientSocket.close();
			is = null;
			os = null;
			clientSocket = null;
	    	
			
		} catch (Exception e) {
			Log.d("TAG", "VDVR PTZ ERR 1");
			try {
                if (is != null) is.close();
                if (os != null) os.close();
                if (clientSocket != null) clientSocket.close();
                is = null;
                os = null;
                clientSocket = null;
            }
            catch(Exception e2) {
            	is = null;
                os = null;
                clientSocket = null;
                Log.d("TAG", "VDVR PTZ ERR 2");
            }
		}    
	}

	/**
	 * Returns null if the platform has no SHA-256, and string concatenation then puts the text
	 * "null" into the P field.
	 */
	private String EncryptSHA256(String str) {
    	byte[] defaultBytes = str.getBytes();
    	try {
    		MessageDigest algorithm = MessageDigest.getInstance("SHA-256");
    	    algorithm.update(defaultBytes);
    	    byte messageDigest[] = algorithm.digest();
    	    return bytes2Hex(messageDigest);
    	
    	} catch(NoSuchAlgorithmException nsae) {
        	} 
    	return null;
    	    
    }
    private String bytes2Hex(byte[] bytes) {
    	String result = "";
    	for(int i=0; i<bytes.length; i++) {
    		// Masking with 0xFF turns a negative byte into 0 to 255 before conversion, so -1
    		// becomes "ff" and not "ffffffff".
    		String temp = Integer.toHexString(bytes[i] & 0xFF);
    		// Single-digit values get a leading zero, so 0x0A becomes "0a" and the 32-byte digest
    		// always yields 64 characters.
    		if(temp.length() == 1) result += "0";
    		result += temp;
    	}
    	return result;    	
    }


	
}
