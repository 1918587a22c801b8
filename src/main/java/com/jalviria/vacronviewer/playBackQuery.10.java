package com.jalviria.vacronviewer;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class playBackQuery extends Activity {

	/**
	 * Logs in to the device, lists the .h264 recordings for one channel and time range, and posts
	 * them to Hand with what=1.
	 */
	public class QueryDXDVRVideoDocThread extends Thread {
		String strStartDateTime="";
		String strEndDateTime="";
		String strIPAddress="";
		String strStreamPort="";
		String strChannel="";
		String strRecordType="";
		String strAccount="";
		String strPassword="";
		Handler Hand = null;
		
		String XM_SessionID = "";				//登入網路簽核碼

		Socket clientSocket = null;
		InputStream is = null;
		OutputStream os = null;
		
		byte [] cmd = null;
		int len = 0;

		byte[] playBacktempData = null;

		String data = "";
		ArrayList<HashMap<String, String>> playbackdoc = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> playbackdoc2 = new ArrayList<HashMap<String, String>>();
		ArrayList<String> sortData = new ArrayList<String>();
		
		Message msg = new Message();
		
		boolean XM_isShowVideo = false;
		
		public QueryDXDVRVideoDocThread(String strStartDateTime,String strEndDateTime,String strIPAddress,
				String strStreamPort,String strChannel,String strRecordType,String strAccount,String strPassword,Handler Hand) {
			this.strStartDateTime=strStartDateTime;
			this.strEndDateTime=strEndDateTime;
			this.strIPAddress=strIPAddress;
			this.strStreamPort=strStreamPort;
			this.strChannel=strChannel;
			this.strRecordType=strRecordType;
			this.strAccount=strAccount;
			this.strPassword=strPassword;
			this.Hand=Hand;			
		}
		
		public void closeConnect()
		{
			try
			{
				// Each field is set to null after closing, so a second call does nothing.
				if(is!=null)
				{
					is.close();
					is=null;
				}
				
				if(os!=null)
				{
					os.close();
					os=null;
				}
				
				if(clientSocket!=null)
				{
					clientSocket.close();
					clientSocket=null;
				}
			}
			catch(Exception ex)
			{
				
			}
		}
		
		@Override
		public void run() {
			boolean bOK=false;
			boolean XM_LoginOK = false;
			// A reply longer than this 200 KB buffer is cut off, and the JSON parse then fails.
			playBacktempData = new byte[204800];
			
			XM_LoginOK = XMLogin(strAccount, strPassword);			
			
			if (XM_LoginOK) 
			{
				
				for(int i=0;i<3;i++)
				{
					try {			
						//取得Playback的Video檔案清單
						cmd = Util.InitRequestXM_GetPlayBackDoc(XM_SessionID, strStartDateTime, strEndDateTime, strChannel, strRecordType);
				    	os.write(cmd);
				    	
				    	len = Util.readInputDataWithTimeout(is, playBacktempData, 1000);
				    				    								
						if (len > 0) 
						{
							// The reply starts with a 20-byte header, so the JSON body begins at
							// offset 20; a reply shorter than 20 bytes throws here and ends the
							// retry loop.
							data = new String(playBacktempData, 20, len - 20);
							JSONObject jsonAllObj = new JSONObject(data);
							
				        	if (jsonAllObj.getString("Ret").compareTo("100") == 0)
				        	{ 
				        		JSONArray array = jsonAllObj.getJSONArray("OPFileQuery");
				        		if (array.length() > 0) 
				        		{
				        			for (int y = 0; y < array.length(); y++)
		        					{
	        							//扣除 .jpg 只找.h264 
	        							if (array.getJSONObject(y).getString("FileName").contains(".h264"))
	        							{
	        								HashMap<String, String> temp = new HashMap<String, String>();
		        							String strBeginTime = array.getJSONObject(y).getString("BeginTime");
		        							String strEndTime = array.getJSONObject(y).getString("EndTime");
						    				temp.put("BeginTime", strBeginTime);
						    				temp.put("DiskNo", array.getJSONObject(y).getString("DiskNo"));
						    				temp.put("EndTime", strEndTime);
						    				temp.put("FileLength", array.getJSONObject(y).getString("FileLength"));
						    				temp.put("FileName", array.getJSONObject(y).getString("FileName"));
						    				
						    				// The sort key is the HH, mm and ss of the begin time,
						    				// then of the end time. For 08:05:30 to 08:10:00 it is
						    				// "080530081000". The date part is dropped, so files
						    				// from different days are ordered by time of day only.
						    				String strSortID = strBeginTime.substring(11, 13) + strBeginTime.substring(14, 16) + strBeginTime.substring(17, 19) + strEndTime.substring(11, 13) + strEndTime.substring(14, 16) + strEndTime.substring(17, 19);
						    				temp.put("SORTID", strSortID);
						    				playbackdoc.add(temp);
						    				sortData.add(strSortID);
	        							}
		        					}

				        			//符合條件之播放影片
				        			if(playbackdoc.size()>0){
				        				//排序，由小到大排序(自訂義Comparator來比使用compareTo比較好)
				        				Collections.sort(sortData);
				        				// Every key has 12 digits, so comparing them as Doubles
				        				// gives the same order as the string sort above.
				        				Collections.sort(sortData, new Comparator() {
				        				    public int compare(Object o1, Object o2) {
				        				        Double x1 = Double.valueOf(((String) o1));
				        				        Double x2 = Double.valueOf(((String) o2));
				        				        return x1.compareTo(x2) ;
				        				    }
				        				});

				        				// Each sorted key takes the first entry with that key. Two
				        				// files with the same key both come out as that first
				        				// entry.
				        				for(int n=0;n<sortData.size();n++)
				        				{
				        					for(int j=0;j<playbackdoc.size();j++)
				        					{
				        						HashMap<String, String> hashItem = playbackdoc.get(j);
				        						if(hashItem.get("SORTID").equals(sortData.get(n)))
				        						{
				        							HashMap<String, String> temp = new HashMap<String, String>();							
				        							temp.put("BeginTime", hashItem.get("BeginTime"));
				        							temp.put("DiskNo", hashItem.get("DiskNo"));
				        							temp.put("EndTime", hashItem.get("EndTime"));
				        							temp.put("FileLength", hashItem.get("FileLength"));
				        							temp.put("FileName", hashItem.get("FileName"));
				        							playbackdoc2.add(temp);
				        							break;
				        						}
				        					}
				        				}
				        				// A non-empty result ends the retries. Otherwise the query
				        				// is sent again after 500 ms, at most three times.
				        				break;
				        			}
				        		}
				        		else
				        		{
				        			Log.i("TAG","No Play Back Video Data!!");
				        		}
				        	}
				        	else
				        	{
				        		Log.i("TAG","001");
				        	}
				        }
						else
						{
							Log.i("TAG","002");
						}
						
						Thread.sleep(500);
					} 
					catch (Exception ex) 
					{
						Log.e("TAG", "QueryDXDVRVideoDocThread:" + ex.getMessage());
						break;
					}
				}
				// This reports only that login succeeded. DATA may still be empty when every query
				// attempt failed.
				bOK=true;
			}else{
				bOK=false;
			}
			
			HashMap<String, Object> item=new HashMap<String, Object>();
			item.put("LOGINFLAG", (bOK)?"Y":"N");
			item.put("DATA", playbackdoc2);
			// A new Message is needed for each send, because a Message already passed to a Handler
			// cannot be sent again.
			msg = new Message();
			msg.what = 1;
			msg.obj = item;
			Hand.sendMessage(msg);
		}

		//登入並取得Session
		private boolean XMLogin(String username, String password) 
		{
			boolean result = false;    	
			byte reply [] = new byte [1024];
	
			// Each of up to three attempts reopens the socket, so a stale connection from a failed
			// try is not reused.
			for(int i=0;i<3;i++)
			{
				try {
					if (clientSocket != null) {
						clientSocket.close();
						clientSocket = null;
					}
						
					if (is != null) {
						is.close();
						is = null;
					}
						
					if (os != null) {
						os.close();
						os = null;
					}
						
					clientSocket = new Socket();
					SocketAddress socketAddress = new InetSocketAddress(
							strIPAddress, Integer.valueOf((strStreamPort.equals("") ? "34567" : strStreamPort)));
					clientSocket.connect(socketAddress, 5000);
	
					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();
					
					byte[] loginCmd = Util.InitRequestXM_Login(username, password);
					os.write(loginCmd);
						
					// Only one read of up to 1024 bytes is done; the whole login reply must arrive
					// in it.
					int readLen = is.read(reply, 0, 1024);
											
					if (readLen > 0) {
						String strRelpy = new String(reply, 20, readLen - 20);
						JSONObject jsonAllObj = new JSONObject(strRelpy);
	
						if (jsonAllObj.getString("Ret").compareTo("100") == 0) {
							result = true;
	
							// The session ID is sent with every later playback query.
							XM_SessionID = jsonAllObj.getString("SessionID"); //Session 給後續操作使用						

							break;
						}
						else
						{
							Thread.sleep(1000);
						}
					}
					else
					{
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					Log.i("TAG","AA01");
					Log.e("TAG",e.getMessage());
					try {
						Thread.sleep(1000);
					} catch (Exception eTmp) {

					}
				}
			}
			return result;
		}
		
		//確認可播放的動作
		private boolean isShowvideo(JSONObject jsonAllObj, String username, int channl) {
            try {
				// An empty user name is checked as "admin".
				if (username.equals(""))
				{
					username="admin";
				}
				if (jsonAllObj.has("Users")) 
				{
    				// get JSON_DATA_ARRAY in JSON OBJECT
    				JSONArray jsonAuthModeArray = jsonAllObj.getJSONArray("Users");
    				
    				for(int jIndex=0; jIndex<jsonAuthModeArray.length(); jIndex++)
    				{
    					JSONObject singleJSON = jsonAuthModeArray.getJSONObject(jIndex) ;
    					if (singleJSON.getString("Name").equals(username))
    					{
  							//get JSON_DATA_ARRAY  in JSON OBJECT
   							jsonAuthModeArray = singleJSON.getJSONArray("AuthorityList");
        					//判斷Replay_channelNo是否有權限                			
        					if (jsonAuthModeArray.toString().indexOf("Replay_" + ((channl + 1 < 10) ? "0" + String.valueOf(channl + 1) : String.valueOf(channl + 1))) > 0)
        						return true;
    					}
    				}
    			}
			} catch (JSONException e) {
				e.getLocalizedMessage();
			}
            return false;
		}
	}
}
