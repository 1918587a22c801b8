/*
 * Sends one binary PTZ command for a vehicle's camera over a new TCP connection, run as a Thread.
 * run builds a session id from the account and the clock, gets a 500-byte packet from
 * InitRequest_VDVR_PTZ, writes it, reads one reply of up to 128 bytes without using it, and closes
 * the connection. InitRequest_VDVR_PTZ fills fixed-width slots, and toByteArray2 encodes every
 * integer in the packet as 4 little-endian bytes.
 */
package com.jalviria.vacronviewer;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PTZControlThreadForVDVR extends Thread{
	static final int APP_LARGE_TXTSIZ = 64;
    static final String APP_PACKET_TAG = "3GAP";
    static final String APP_PACKET_VERSION = "V104"; 
    static final int APP_SMALL_TXTSIZ = 32;
    static final int APP_Client_ControlDevice = 134;
    static final int APP_Set_P_Action = 22;
	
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
	
	PTZControlThreadForVDVR(int iCH , String ip ,String sPort,String account,String password ,String id, int val){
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
		// The thread was created without a Runnable, so Thread.run does nothing here.
		super.run();
		try {
			
        	clientSocket = new Socket();
			clientSocket.connect(new InetSocketAddress(mIP, Integer.valueOf(port).intValue()), /*CONNECTION_TIMEOUT*/30000);
			is = clientSocket.getInputStream();
	    	os = clientSocket.getOutputStream();
	    	
	    	String sTimeInterval = String.valueOf(System.currentTimeMillis()/1000);	    		    	
	    	// Keeps only the last 8 digits of the Unix time in seconds, so a 10-digit value loses
	    	// its first two digits and the id stays "account-" plus 8 digits.
	    	if(sTimeInterval.length() > 8) sTimeInterval =  sTimeInterval.substring(sTimeInterval.length() - 8);	    		    	
	    	String sessionID = this.acc + "-" +  sTimeInterval;
	    	
	    	byte[] sendMsgSize = InitRequest_VDVR_PTZ(mCH, this.acc, this.pwd, vehicleID, sessionID, value_PTZ);

			os.write(sendMsgSize);
        	os.flush();
        	len = is.read(dd);       	        	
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
	 * Layout in bytes: tag 0-3, version 4-7, the integers 1, 134 and 84 at 8, 12 and 16, ID, PW
	 * and reserved in 32-byte slots from 20, 52 and 84, then the integers 1, 84 and 22 at 116, 120
	 * and 124. The vehicle ID takes a 64-byte slot at 128, the channel sits at 192, the mode at
	 * 196 and the more-frame flag at 200. The remaining 296 bytes up to 500 stay zero.
	 */
	public static byte[] InitRequest_VDVR_PTZ(int channel, String ID, String PW, String vecID, String reserved, int ptz)
    {
		int iIndex = 0;
		byte[] aRet_Byte = new byte[500];
		// The zero fill pads each text slot after its string, so every string must fit in its slot
		// width.
		for(int i=0; i<500; i++) {aRet_Byte[i] = 0x00;}
				
		// Head  
		System.arraycopy(APP_PACKET_TAG.getBytes(),0, aRet_Byte, iIndex, APP_PACKET_TAG.getBytes().length);
		iIndex += APP_PACKET_TAG.getBytes().length;
		
		System.arraycopy(APP_PACKET_VERSION.getBytes(),0, aRet_Byte, iIndex, APP_PACKET_VERSION.getBytes().length);
		iIndex += APP_PACKET_VERSION.getBytes().length;
				
		System.arraycopy(toByteArray2(1),0, aRet_Byte, iIndex, 4);
		iIndex += 4;
			
		System.arraycopy(toByteArray2(APP_Client_ControlDevice),0, aRet_Byte, iIndex, 4);
		iIndex += 4;

		System.arraycopy(toByteArray2(84),0, aRet_Byte, iIndex, 4);
		iIndex += 4;
		
		// credential
		System.arraycopy(ID.getBytes(),0, aRet_Byte, iIndex, ID.getBytes().length);
		// The index moves by the slot width rather than by the string length, so the next field
		// always starts at a fixed offset.
		iIndex += APP_SMALL_TXTSIZ; // ID
		
		System.arraycopy(PW.getBytes(),0, aRet_Byte, iIndex, PW.getBytes().length);
		iIndex += APP_SMALL_TXTSIZ; // PW
				
		System.arraycopy(reserved.getBytes(),0, aRet_Byte, iIndex, reserved.getBytes().length);
		iIndex += APP_SMALL_TXTSIZ; // reserved

		System.arraycopy(toByteArray2(1),0, aRet_Byte, iIndex, 4);
		iIndex += 4;
		
		// Body
		System.arraycopy(toByteArray2(84),0, aRet_Byte, iIndex, 4);
		iIndex += 4;
	
		System.arraycopy(toByteArray2(APP_Set_P_Action),0, aRet_Byte, iIndex, 4);
		iIndex += 4;
		
		// Vehicle ID
		System.arraycopy(vecID.getBytes(),0, aRet_Byte, iIndex, vecID.getBytes().length);
		iIndex += APP_LARGE_TXTSIZ;
		
		// CHANNEL
		System.arraycopy(toByteArray2(1 + channel), 0, aRet_Byte, iIndex, 4);
		iIndex += 4;
		
		// Mode
		byte bMode[] = { 0x00/*Left*/,(byte)0xFF/*Step*/, 0x14/*Interval*/, 0x00/*DeviceCode*/ };
		// Only the low 8 bits of ptz fit in the first mode byte; step 0xFF, interval 0x14 and
		// device code 0 stay fixed.
		bMode[0] = (byte)ptz;
		System.arraycopy(bMode, 0, aRet_Byte, iIndex, 4);
		iIndex += 4;

		byte bHasMoreFrame[] = new byte[4];
		bHasMoreFrame[0] = 0;
		bHasMoreFrame[1] = 0;
		bHasMoreFrame[2] = 0;
		// Written as raw bytes 00 00 00 01, not through toByteArray2, so it is not the
		// little-endian encoding of 1.
		bHasMoreFrame[3] = 1;
		// Has More Frame
		System.arraycopy(bHasMoreFrame, 0, aRet_Byte, iIndex, 4);
				
		return aRet_Byte;
    }
	
	private static byte[] toByteArray2(int iSource) {
		byte[] bLocalArr = new byte[4];
		// Each pass stores the current top byte and shifts left, filling index 3 down to 0; for
		// 134 (0x86) the result is 86 00 00 00, so the lowest byte comes first.
		for(int i=3;i>=0;i--) {
			bLocalArr[i] = (byte)(iSource >>> 24);
			iSource <<= 8;
		}
		return bLocalArr;
	}
	
}
