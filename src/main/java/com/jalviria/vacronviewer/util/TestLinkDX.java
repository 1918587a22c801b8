/*
 * Checks whether a device accepts a login. isLink reads the address, port, account and password
 * from the map given to the constructor and opens a TCP socket. It sends one login request built
 * by GetVideoThread.InitRequestXM_Login, reads one reply and parses it as JSON, then closes the
 * socket and both streams.
 */
package com.jalviria.vacronviewer.util;

import com.jalviria.vacronviewer.GetVideoThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 測試DX設備連線
 */
public class TestLinkDX {
	/**
	 * Must hold device_address, device_port, device_acc and device_pwd; a missing port makes the
	 * port parse throw, which isLink turns into false.
	 */
	HashMap<String, String> ary;
	//XM登入
	boolean XM_login = false; 
	
	public TestLinkDX(HashMap<String, String> ary){
		this.ary = ary;
	}
	
	/**
	 * Returns true only when the device answers the login request with a Ret of "100". A 3000 ms
	 * connect timeout, a non-numeric port or an unparsable reply is swallowed. Any of these makes
	 * the call return false.
	 */
	public boolean isLink() {
		String ip=ary.get("device_address");     
		String port=ary.get("device_port");  
		String user=ary.get("device_acc"); 
		String pass=ary.get("device_pwd");  
		
		byte[] xm_data = new byte[1024];
		int Ret = 0;
		String recv_str;
		// Reset on every call, so a failed attempt never reports an earlier success.
		XM_login = false;

		InputStream tcpInputStream = null;     
		OutputStream TcpOutputStream = null;   
		Socket XM_socket = null; 
		
		try {
			try{
				XM_socket = new Socket(); 
				XM_socket.connect(new InetSocketAddress(ip, Integer.valueOf(port).intValue()), 3000);    
				XM_socket.setSoTimeout(3000);
				tcpInputStream = XM_socket.getInputStream();           
				TcpOutputStream = XM_socket.getOutputStream();           
				
				// A null password is sent as an empty string; a null user is passed on unchanged.
				byte[] writebuffer = GetVideoThread.InitRequestXM_Login(user, pass==null?"":pass); 
				TcpOutputStream.write(writebuffer); 
				// Only the bytes from this single read, at most 1024, are parsed.
				Ret = tcpInputStream.read(xm_data, 0, xm_data.length);
				
				if (Ret > 0) { 
					// The first 20 bytes are skipped as a header and the rest is parsed as JSON. A
					// reply shorter than 20 bytes gives a negative length, which throws and leaves
					// the result false.
					recv_str = new String( xm_data, 20, (Ret-20)); 
					//處理回傳json格式				
					JSONObject json1 = new JSONObject(recv_str);                        	                                        	            	
					String ret= json1.getString("Ret");    //錯誤代碼  	
					if( ret.compareTo("100") ==0){		
						XM_login = true; 
					} else {
						XM_login = false; 
					}
				}		
			} catch (Exception e) { 
			} 			
			
			if(null != XM_socket ) {
				if(!XM_socket .isOutputShutdown() && !XM_socket.isClosed()) {  //只要 isClose()或互相之一 为true 出来
					XM_socket.close() ;  
				}
			}
		} catch(Exception e) {       
		}
		
		if (tcpInputStream != null) {		
			try {
				tcpInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (TcpOutputStream != null) {		
			try {
				TcpOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return XM_login;
	}
}
