/*
 * Checks in the background whether a device reached over raw TCP runs a firmware build outside the
 * 414 line, and reports to a Handler. isAuthErr logs in with the account and password, uses the
 * returned session id to request system info, and reads the software version from the nested JSON.
 * run posts a message only when the result is true; a false result, including any network or parse
 * failure, posts nothing.
 */
package com.jalviria.vacronviewer.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviria.vacronviewer.GetVideoThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONObject;

public class DXAuthThread extends Thread
{
	/**
	 * Receives the what-300 message from run; it must be non-null whenever isAuthErr returns true.
	 */
	Handler hand;
	String dIP;
	String dPort;
	String dAcc;
	String dPwd;
	
	public DXAuthThread(String _dIP,String _dPort,String _dAcc,String _dPwd,Handler _hand)
	{
		dIP  = _dIP;
		dPort= _dPort;
		dAcc = _dAcc;
		dPwd = _dPwd;
		hand = _hand;
	}
	public void run()
	{
		super.run();
		if(isAuthErr())
		{
			Message mesg = new Message();
			mesg.what = 300;
			hand.sendMessage(mesg);
		}
	}
	// Logs in, queries the system info and reports true when the firmware build is not a 414 build
	public boolean isAuthErr()
	{
		boolean bRes = false;
		
		// Replies carry a 20-byte header before the JSON payload
		int nioffset = 20;
		
		byte[] isender;
		byte[] ireceiver  = new byte[1024];
		
		InputStream  mInputStream = null;
		OutputStream mOutputStream= null;
		
		Socket mSocketfd = null;
		
		try
		{
			try 
			{
				mSocketfd = new Socket();
				// The port arrives as a string, so a non-numeric value throws here and is
				// swallowed below, giving false; the connect waits at most 3000 ms.
				mSocketfd.connect(new InetSocketAddress(dIP, Integer.valueOf(dPort)), 3000);
				
				mInputStream    = mSocketfd.getInputStream();
				mOutputStream   = mSocketfd.getOutputStream();	
				
				//Send
				isender = GetVideoThread.InitRequestXM_Login(dAcc, dPwd==null?"":dPwd);
				mOutputStream.write(isender);
				//Receive
				int iret = mInputStream.read(ireceiver,0,1024);
				if (iret>0)
				{
					final String ret = new String(ireceiver,nioffset,iret-nioffset);
					JSONObject jobject = new JSONObject(ret);
					String sRet = jobject.getString("Ret");
					
					// Only a Ret of "100" moves on; any other code leaves bRes false.
					if (sRet.compareTo("100")==0)
					{
						String sSessionID = jobject.getString("SessionID");
						if (sSessionID!=null && !sSessionID.equals(""))
						{
							isender = GetVideoThread.InitRequest_SYSINFO_REQ(sSessionID);
							mOutputStream.write(isender);
							
							iret = mInputStream.read(ireceiver,0,1024);
							
							if (iret>0)
							{
								final String ret1 = new String(ireceiver,nioffset,iret-nioffset);
								JSONObject jobject1 = new JSONObject(ret1);
								
								String sRet1 = jobject1.getString("Ret");
								if (sRet1.compareTo("100")==0)
								{
									String SystemInfo = jobject1.getString("SystemInfo");
									if (SystemInfo!=null && !SystemInfo.equals(""))
									{
										JSONObject jobject2 = new JSONObject(SystemInfo);
										String SoftWareVersion = jobject2.getString("SoftWareVersion");
										
										if (SoftWareVersion!=null && !SoftWareVersion.equals(""))
										{
											// The fourth dot-separated part is the build: for
											// "1.2.3.41520.9", strArray[3] is "41520", which does
											// not start with "414", so bRes becomes true; a
											// version with fewer than four parts gives false.
											String[] strArray = SoftWareVersion.split("\\.");
											if (strArray.length>=4)
											{
												String strFW = strArray[3];
												if (strFW!=null && !strFW.equals(""))
												{
													if (!strArray[3].startsWith("414"))
													{
														bRes = true;
													}
												}
													
											}
											Log.d("TAG","");
										}
									}
								}					
							}
						}
					}				
				}
				
			} catch (Exception e) 
			{
				
			}
			if (!(mSocketfd == null || mSocketfd.isOutputShutdown() || mSocketfd.isClosed()))
				mSocketfd.close();
		} catch (Exception e) 
		{
			
		}
		// Each stream is closed in its own try, so one failing close does not skip the other.
		if (mInputStream!=null)
		{
			try 
			{
				mInputStream.close();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			 
		}
		if (mOutputStream!=null)
		{
			try 
			{
				mOutputStream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return bRes;
	}
}
