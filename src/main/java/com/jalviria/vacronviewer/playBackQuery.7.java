package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 回放查询界面
 * */
public class playBackQuery extends Activity{

	//回放列表数据
	ArrayList<HashMap<String, Object>> aryNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();

	//===============================连接NVR================================================


	//查询NVR的录像记录
	public class QueryNVRVideoDocThread extends Thread {
		Socket clientSocket;
		InputStream is;
		OutputStream os;
		int len;
		int connectTimeOut;
		byte[] cmd;
		String sUID;
		String strChannel;
		String strDate;
		/**
		 * strEndDateTime gets ":59" appended, so it is expected as "HH:MM".
		 */
		String strStartDateTime;
		String strEndDateTime;
		String strRecordType;

		private void P2PConnect() {
			byte[] bReplyCode=new byte[4];
			byte[] bSegmentNumberCount = new byte[4];
			byte[] bMinSegmentNumber = new byte[4];
			byte[] bMaxSegmentNumber = new byte[4];
			byte[] bPB_GET_SEGMENTS_Data=null;
			byte[] bPB_GET_CHANNEL_START_TIME_END_Time_Data=null;
			byte[] bTimeInterval=new byte[4];

			// The list object is replaced, not cleared, so each query starts with no rows.
			aryNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();

			//检查UID是否存在
			if(sUID!=null && !sUID.equals("")){
				//========================获取PB_GET_SEGMENTS========================
				TUTKClient client = new TUTKClient();
				// A non-numeric strChannel throws NumberFormatException out of this method, and
				// then clear_p2pDynamic_UID below is not reached.
				bPB_GET_SEGMENTS_Data = client.NVR_PlayBack_PB_GET_SEGMENTS(sUID, Integer.parseInt(strChannel));
				Log.i("TAG", "010 bPB_GET_SEGMENTS_Data:"+getHexString(bPB_GET_SEGMENTS_Data));
				// The reply must be exactly 64 bytes. The 4-byte reply code sits at offset 12. The
				// segment count, minimum and maximum follow at 32, 36 and 40.
				if(bPB_GET_SEGMENTS_Data!=null && bPB_GET_SEGMENTS_Data.length==64){
					System.arraycopy( bPB_GET_SEGMENTS_Data, 12, bReplyCode, 0, 4);
					Log.i("TAG", "011 bReplyCode:"+Util.toInt2(bReplyCode));

					boolean bP2PConnectionOK=false;
					if(Util.toInt2(bReplyCode)==1){ //REPLY_CODE_OK
						bP2PConnectionOK=true;
					}else{ //bReplyCode <> REPLY_CODE_OK
						Log.i("TAG", "B002 client.NVR_PlayBack_PB_GET_SEGMENTS return value is not REPLY_CODE_OK!");
					}

					if(bP2PConnectionOK){
						System.arraycopy( bPB_GET_SEGMENTS_Data, 12+20, bSegmentNumberCount, 0, 4);
						System.arraycopy( bPB_GET_SEGMENTS_Data, 12+24, bMinSegmentNumber, 0, 4);
						System.arraycopy( bPB_GET_SEGMENTS_Data, 12+28, bMaxSegmentNumber, 0, 4);
						Log.i("TAG", "0081 SegmentNumberCount:"+Util.toInt2(bSegmentNumberCount));
						Log.i("TAG", "009 MinSegmentNumber:"+Util.toInt2(bMinSegmentNumber));
						Log.i("TAG", "010 MaxSegmentNumber:"+Util.toInt2(bMaxSegmentNumber));
					}

					if(bP2PConnectionOK){
						//==========================PB_GET_CHANNEL_START_TIME_END_Time==========================
						boolean bChkOK=false;
						// The segment count is passed on as the raw 4 bytes read from the previous
						// reply.
						bPB_GET_CHANNEL_START_TIME_END_Time_Data = client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time(Integer.parseInt(strChannel), bSegmentNumberCount);
						Log.i("TAG", "011 bPB_GET_CHANNEL_START_TIME_END_Time_Data:"+getHexString(bPB_GET_CHANNEL_START_TIME_END_Time_Data));
						// Anything other than a 96-byte reply stops the query before any index
						// request.
						if(bPB_GET_CHANNEL_START_TIME_END_Time_Data!=null && bPB_GET_CHANNEL_START_TIME_END_Time_Data.length==96)
							bChkOK=true;
						else
							Log.i("TAG", "B001 bPB_GET_CHANNEL_START_TIME_END_Time_Data Error!");

						if(bChkOK){
							bChkOK=false;
							System.arraycopy( bPB_GET_CHANNEL_START_TIME_END_Time_Data, 12, bReplyCode, 0, 4);
							if(Util.toInt2(bReplyCode)==1){ //REPLY_CODE_OK
								// 由 bPB_GET_CHANNEL_START_TIME_END_Time_Data 取得 32-35 為 bTimeInterval
								System.arraycopy( bPB_GET_CHANNEL_START_TIME_END_Time_Data, 32, bTimeInterval, 0, 4);
								Log.i("TAG", "012 bTimeInterval:"+getHexString(bTimeInterval));
								int iTimeInterval=Util.toInt2(bTimeInterval);
								Log.i("TAG", "022 iTimeInterval:"+iTimeInterval);
								// A time interval of zero or less stops the query before any index
								// request.
								if(iTimeInterval>0){
									bChkOK=true;
								}else
									Log.i("TAG", "030");
							}else{
								//bReplyCode <> REPLY_CODE_OK
								Log.i("TAG", "B003 client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time return value is not REPLY_CODE_OK!");
							}
						}

						if(bChkOK){

							String strTmp00="";
							String strTmp01="";


							//執行 stClient.NVR_PlayBack_PB_GET_MAIN_INDEX
							String strStartDateTimeTmp="";
							String strEndDateTimeTmp="";
							// Both strStartDateTime and strEndDateTime must begin with a two-digit
							// hour. Start "08:.." and end "10:.." gives 3 queries, one per hour.
							// If the end hour is earlier, the count is zero or negative and no
							// query is made.
							int iCount=Integer.parseInt(strEndDateTime.substring(0, 2))-Integer.parseInt(strStartDateTime.substring(0, 2))+1;
							for(int i=0;i<iCount;i++){
								Log.i("TAG", "ABC001");
								strTmp00=String.valueOf(Integer.parseInt(strStartDateTime.substring(0, 2))+i);
								// The hour is padded to two digits ("8" becomes "08"), so the
								// fixed offsets used by substring below stay valid.
								if(strTmp00.length()==1) strTmp00="0"+strTmp00;
								//開始時間
								strStartDateTimeTmp=strDate+"+"+strTmp00+":00:00";
								//結束時間 strEndDateTimeTmp
								i++;
								// i was bumped by one just above and is restored below, so this
								// tests for the last hour. Only the last hour ends at the
								// requested minute (end "10:30" gives "+10:30:59"). Every other
								// hour ends at HH:59:59.
								if(i==iCount)
									strEndDateTimeTmp=strDate+"+"+strEndDateTime+":59";
								else
									strEndDateTimeTmp=strDate+"+"+strTmp00+":59:59";
								i--;
								Log.i("TAG", "strStartDateTime:"+strStartDateTimeTmp+", strEndDateTime:"+strEndDateTimeTmp);
								byte[] bPB_GET_MAIN_INDEX_Data_Temp = client.NVR_PlayBack_PB_GET_MAIN_INDEX(Integer.parseInt(strChannel), bSegmentNumberCount, strStartDateTimeTmp, strEndDateTimeTmp);
								if(bPB_GET_MAIN_INDEX_Data_Temp!=null && bPB_GET_MAIN_INDEX_Data_Temp.length==132){
									System.arraycopy( bPB_GET_MAIN_INDEX_Data_Temp, 12, bReplyCode, 0, 4);
									if(Util.toInt2(bReplyCode)==1){ //REPLY_CODE_OK
										byte[] temp = new byte[68];
										// The reply must be exactly 132 bytes. Bytes 64 to 131 are
										// copied, and only the first 60 are read, one per minute
										// of the hour.
										System.arraycopy( bPB_GET_MAIN_INDEX_Data_Temp, 64, temp, 0, 68);

										strTmp00="00";
										strTmp01="";
										boolean bStart=false;
										String strTmp;
										for(int i1 = 0;i1<60;i1++){
											strTmp=Util.bytesToHexString(temp[i1]);
											// The branch order matters. "AMRH" (exact), "RH" and
											// "HR" accept any byte other than "30". Any other type
											// containing H then matches only "35", and one
											// containing R matches only "31". M, B and A must
											// match exactly.
											if(strRecordType.equals("AMRH") || strRecordType.equalsIgnoreCase("RH") || strRecordType.equalsIgnoreCase("HR")){ //check A»M»R»H
												// A segment closes on the first minute whose byte
												// differs, and ends at the minute before. For
												// example, "31" in minutes 5 to 9 and "30" in minute
												// 10 gives START "HH:05:00" and END "HH:09:59". When
												// the change is to another non-"30" byte, the check
												// below reopens a segment at this same minute.
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart ){
													HashMap<String, Object> map = new HashMap<String, Object>();
													// If strDate is 10 characters, the first 14
													// characters of the start string are the date, "+",
													// the two-digit hour and ":". The minute is appended
													// after them.
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													if(strTmp01.equals("31"))
														map.put("TYPE", "R");
													else if(strTmp01.equals("32"))
														map.put("TYPE", "A");
													else if(strTmp01.equals("33"))
														map.put("TYPE", "M");
													else if(strTmp01.equals("34"))
														map.put("TYPE", "B");
													else if(strTmp01.equals("35"))
														map.put("TYPE", "H");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												// A segment opens only on a byte that is not "30",
												// and only when none is open.
												if(!strTmp.equals("30") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}
											else if(strRecordType.equals("H") || strRecordType.indexOf("H")>=0){//check H
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "H");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("35") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}
											else if(strRecordType.equals("R") || strRecordType.indexOf("R")>=0){//check R
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "R");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("31") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}else if(strRecordType.equals("M")){//check M
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "M");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("33") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}else if(strRecordType.equals("B")){//check B
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "B");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("34") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}else if(strRecordType.equals("A")){//check A
												if(!strTmp01.equals("") && !strTmp01.equals(strTmp) && bStart){
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
													if(i1-1<10)
														map.put("END", strStartDateTimeTmp.substring(0, 14)+"0"+String.valueOf(i1-1)+":59");
													else
														map.put("END", strStartDateTimeTmp.substring(0, 14)+String.valueOf(i1-1)+":59");
													map.put("TYPE", "A");
													aryNVRPlayBackDataList.add(map);

													strTmp00="00";
													strTmp01="";
													bStart = false;
												}
												if(strTmp.equals("32") && !bStart){
													strTmp00=String.valueOf(i1);
													if(strTmp00.length()==1) strTmp00="0"+strTmp00;
													strTmp01=strTmp;
													bStart = true;
												}
											}
											// strTmp01 is overwritten with every minute's byte.
											// The checks above therefore compare against the
											// previous minute, not the first byte of the open
											// segment, and a segment closes on any change of
											// value.
											strTmp01=strTmp;
										}
										//close the segment still open at the end of the hour
										if(bStart){
											HashMap<String, Object> map = new HashMap<String, Object>();
											map.put("START", strStartDateTimeTmp.substring(0, 14)+strTmp00+":00");
											// A segment still open at minute 59 ends at this
											// query's end time, which may be the user's end minute
											// rather than HH:59:59.
											map.put("END", strEndDateTimeTmp);
											boolean IsOK=false;
											Log.i("TAG","ABC811 strRecordType:"+strRecordType+",strTmp01:"+strTmp01);
											if(strRecordType.equals("AMRH")){
												if(strTmp01.equals("31")){
													map.put("TYPE", "R");
													IsOK=true;
												}else if(strTmp01.equals("32")){
													map.put("TYPE", "A");
													IsOK=true;
												}else if(strTmp01.equals("33")){
													map.put("TYPE", "M");
													IsOK=true;
												}else if(strTmp01.equals("34")){
													map.put("TYPE", "B");
													IsOK=true;
												}else if(strTmp01.equals("35")){
													map.put("TYPE", "H");
													IsOK=true;
												}
											}else if((strRecordType.equals("H") || strRecordType.indexOf("H")>=0) && strTmp01.equals("35")){
												map.put("TYPE", "H");
												IsOK=true;
											}else if((strRecordType.equals("R") || strRecordType.indexOf("R")>=0) && strTmp01.equals("31")){
												map.put("TYPE", "R");
												IsOK=true;
											}else if(strRecordType.equals("M")){
												if(strTmp01.equals("33")){
													map.put("TYPE", "M");
													IsOK=true;
												}
											}else if(strRecordType.equals("B")){
												if(strTmp01.equals("34")){
													map.put("TYPE", "B");
													IsOK=true;
												}
											}else if(strRecordType.equals("A")){
												if(strTmp01.equals("32")){
													map.put("TYPE", "A");
													IsOK=true;
												}
											}
											// The open segment is added only if a TYPE was
											// assigned above.
											if(IsOK)
												aryNVRPlayBackDataList.add(map);
										}
										Log.i("TAG", "ABC002 aryNVRPlayBackDataList.size():"+aryNVRPlayBackDataList.size());
									}else{ //bReplyCode <> REPLY_CODE_OK
										Log.i("TAG", "ABC801");
									}
								}
								else
									Log.i("TAG", "ABC802");
							}
						}
					}
				}else{
					//bPB_GET_SEGMENTS_Data check fail
					Log.i("TAG", "B001 bPB_GET_SEGMENTS_Data Error!");
				}
				// This runs after every outcome once the UID is non-empty, whether the steps above
				// succeeded or failed.
				Util.clear_p2pDynamic_UID();
			}else{
				//UID is empty
				Log.i("TAG", "B001 UID is Empty!");
			}
		}


		//connect and Check connection work
		private boolean connectNew(String host, byte[] rtnValue, int port, String UID, boolean bIsCheckConnectionWork){
			boolean returnValue = false;
			try {
				// Any previous streams and socket are closed first, so the thread holds at most
				// one connection.
				if(is!=null){
					is.close();
					is=null;
				}
				if(os!=null){
					os.close();
					os=null;
				}
				if(clientSocket!=null){
					clientSocket.close();
					clientSocket=null;
				}
				clientSocket = new Socket();
				// 判斷是應該是否保持socker連線狀態  OK
				clientSocket.setKeepAlive(true);
				clientSocket.setTcpNoDelay(true);
				// Reads block for at most 10 s and the connect for at most 3 s. A timeout lands in
				// the catch and returns false.
				clientSocket.setSoTimeout(10000);
				InetSocketAddress isa=new InetSocketAddress(host,port);
				clientSocket.connect(isa,3000);
				Log.i("TAG", "port 02:"+clientSocket.getPort());
				if(clientSocket.isConnected()){
					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();
					// rtnValue is filled only when the check is requested and passes. Without the
					// check, true means only that the socket connected.
					if(bIsCheckConnectionWork){//check work
						if(checkConnectionWork(UID, rtnValue)){
							returnValue = true;
						}
					}else{
						returnValue = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnValue;
		}

		private boolean checkConnectionWork(String UID, byte[] rtnValue){
			byte[] data = new byte[32];
			byte[] bReplyCode = new byte[4];
			byte[] bMinSegmentNumber = new byte[4];
			byte[] bMaxSegmentNumber = new byte[4];
			boolean bFlag = false;
			try {
				// Two 32-byte replies are expected. The first holds the reply code at offset 12.
				// The second holds a reply code at 0 and the minimum and maximum segment numbers
				// at 4 and 8.
				cmd = PB_GET_SEGMENTS(UID, 3);
				os.write(cmd);
				os.flush();

				len =  Util.readInputDataWithTimeoutPlayBack(is, data, connectTimeOut);
				if(len == data.length){
					System.arraycopy( data, 12, bReplyCode, 0, 4);
					if(Util.toInt2(bReplyCode)==1){
						// The same buffer is reused, so the second read overwrites the first
						// reply.
						len = 	Util.readInputDataWithTimeoutPlayBack(is, data, connectTimeOut);
						if(len == data.length){
							System.arraycopy( data, 0, bReplyCode, 0, 4);
							System.arraycopy( data, 4, bMinSegmentNumber, 0, 4);
							System.arraycopy( data, 8, bMaxSegmentNumber, 0, 4);

							// rtnValue must hold at least 4 bytes, otherwise the copy throws and
							// the check returns false.
							System.arraycopy( bReplyCode, 0, rtnValue, 0, 4);
							bFlag = true;
							Log.i("TAG", "REPLY_CODE_OK");
						}else{
							Log.i("TAG", "0071");
						}
					}else{
						Log.i("TAG", "0072: bReplyCode <> REPLY_CODE_OK");
					}
				}else{
					Log.i("TAG", "9071: len not match rtnValue.length");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bFlag;
		}

	}


}
