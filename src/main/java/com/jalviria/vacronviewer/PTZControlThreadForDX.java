/*
 * Logs in to a camera over TCP and sends it one PTZ request, running as a TimerTask. run hands off
 * to runDVR_XM_PTZControl, which calls XMLogin first. XMLogin fills the shared socket and stream
 * fields and stores XM_SessionID, and only after it succeeds is the request from
 * Util.InitRequestXM_PTZ written on that same connection. An optional stop request can follow.
 * CloseConnection runs afterwards whether the login and writes succeeded or failed.
 */
package com.jalviria.vacronviewer;

import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.TimerTask;

import org.json.JSONObject;

public class PTZControlThreadForDX extends TimerTask
{		
	VacronViewerLive m_MainActivity=null;

	String IPAddress="", stream_Port="";
	int channel=0;
	long param_Number=0, param_Preset=0;
	long param_Tour=0;
	long param_Step = 5;

	boolean XM_login=false;
		
	String account = "admin";
    String password= ""; 	        
    
    Socket clientSocket = null;
	InputStream is = null;
	OutputStream os = null;

	String XM_SessionID = "";
	/**
	 * Goes into the preset slot of every stop request in place of param_Preset; param_Number stays
	 * 0 in all requests.
	 */
	int param_Stop = -1;
	String PTZcommand;
    boolean bStop;
    
	public PTZControlThreadForDX(VacronViewerLive mainActivity, String vacronIP, String vacronPort,  		    
	    String account, String password, int channel, String PTZcommand, boolean bStop,long param_Preset,long param_Step,long param_Tour) 
    {
		// The caller's credentials replace the defaults only when both are non-empty, so an empty
		// password alone leaves "admin" with an empty password.
		if (account.equals("") == false && password.equals("") == false) 
    	{
			this.account = account;
    		this.password = password;
    	}
		    	
    	m_MainActivity = mainActivity;
		IPAddress = vacronIP;
		this.stream_Port = vacronPort;
		this.channel = channel;
		
		this.PTZcommand = PTZcommand;

		this.param_Preset = param_Preset;
		this.param_Step = param_Step;
		this.param_Tour = param_Tour;
		this.bStop = bStop;
	}

	public void run() 
    {
		runDVR_XM_PTZControl();
	}
	
	void runDVR_XM_PTZControl() 
    {
   	 	XM_login = false;

   	 	try
   	 	{
	   	 	if(XMLogin(account, password)) 
	   	 	{
	    		byte[] responseData = new byte[1024];
	    		
	    		XM_login = true;

	    		byte[] requestData = null;
		    	requestData = Util.InitRequestXM_PTZ(XM_SessionID, PTZcommand, channel, param_Number, param_Preset, param_Step, param_Tour);

            	os.write(requestData);            	
            	Log.i("start" , "   "+ PTZcommand);
            	
            	// The stop request goes out right after the movement request with no pause, and
            	// one read of up to 1024 bytes then collects whatever the device has replied; that
            	// reply is not examined.
            	if(bStop) {

            	 	byte[] requestStop = null;	    		    	 	
            	 	requestStop = Util.InitRequestXM_PTZ(XM_SessionID, PTZcommand, channel, param_Number, param_Stop, param_Step, param_Tour);
            	 	
    				os.write(requestStop);
    				is.read(responseData, 0, 1024);
            	}	            	          		        	      		        		       
	   	 	}
   	 	}
   	 	catch (Exception e) {            
        	// If the failure came before XMLogin opened a socket, os is null, the write below
        	// throws, and the inner catch only logs it.
        	Log.i("runDVR_XM_PTZControl Exception1" , String.valueOf(e.getMessage()));
        	try {
        		
        		byte[] requestStop = null;

        		// A bStop call repeats the same stop request sent in the try block, while any
        		// other call sends "StopTour" with the original preset.
        		if(bStop) {
        			requestStop = Util.InitRequestXM_PTZ(XM_SessionID, PTZcommand, channel, param_Number, param_Stop, param_Step, param_Tour);
				}
        		else {
        			requestStop = Util.InitRequestXM_PTZ(XM_SessionID, "StopTour", channel, param_Number, param_Preset, param_Step, param_Tour);
				}
    			os.write(requestStop);

        	} 
        	catch(Exception e2) 
        	{
        		Log.i("runDVR_XM_PTZControl Exception2" , String.valueOf(e2.getMessage()));
			}
        }
   	 	
    	// Runs after both the success path and the error path, so the socket opened by XMLogin is
    	// released even when the login failed.
    	CloseConnection();
	}
		 
	 
	// up to three login attempts; on success the session id is kept for the PTZ requests
	private boolean XMLogin(String account, String password) 
	{
		byte[] responseData = new byte[1024];
		byte[] requestData = null;
		
		JSONObject jsonData;
		String str = null;
		
		int i, len, ret = 0;
		boolean loginOK = false;
		
		for(i = 0; i < 3; i ++) 
		{
			try {
				// Every attempt closes the previous attempt's socket and streams first, so each
				// retry starts on a fresh connection.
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
				// An empty port falls back to 34567, and the connect gives up after 5000 ms; a
				// port that is not a number throws, which is treated like a failed attempt.
				clientSocket.connect(new InetSocketAddress(IPAddress, Integer.valueOf((stream_Port.equals(""))? "34567":stream_Port).intValue()), 5000);
				
	            is = clientSocket.getInputStream();
	            os = clientSocket.getOutputStream();
	            	          
        	    requestData = Util.InitRequestXM_Login(account, password);
        	    
        	    os.write(requestData);
				ret = is.read(responseData, 0, 1024);
			    	
				if(ret > 0) 
				{
					// the JSON reply follows a 20 byte header
					len = ret - 20;
					// With ret of 20 or less the length is zero or negative; a negative length
					// throws, and a zero length gives an empty string that JSONObject rejects, so
					// both count as a failed attempt.
					str = new String(responseData, 20 , len);

					jsonData = new JSONObject(str);
										
					// Only a "Ret" value equal to "100" counts as success; a reply without "Ret"
					// throws a JSONException and goes to the 1 s pause in the catch.
					if(jsonData.getString("Ret").compareTo("100") == 0) 
					{
						loginOK = true;
						XM_SessionID = jsonData.getString("SessionID");		
						break;
					}					
				}
				
				// The pause follows every failed attempt, including the third, so three failures
				// take at least 3 s plus any connect timeouts.
				Thread.sleep(1000);
			}
			catch (Exception e) {

            	Log.i("TAG", "AA01");
        	   	Log.e("TAG", String.valueOf(e.getMessage()));
            	try {    					
           		 	Thread.sleep(1000);
           	 	}        	 	
            	catch(Exception e2) 
            	{
				}	   	
            }
		}
		
		return loginOK;
	 }	

	 void CloseConnection() 
	 {
        try {
            if (clientSocket != null) 
            {
                // Both directions are shut down before close; if that throws, for example on an
                // already closed socket, the catch still closes it and clears the fields.
                clientSocket.shutdownOutput();
                clientSocket.shutdownInput();
                clientSocket.close();
                is = null;
                clientSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                clientSocket.close();
            } catch (Exception e2) {
            }
            is = null;
            clientSocket = null;
        }
     }
}
