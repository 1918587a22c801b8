package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity that queries an NVR for recorded playback segments over a raw socket, one query per
 * hour of the requested range.
 */
public class playBackQuery extends Activity {

	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();

	ArrayList<HashMap<String, Object>> ary3GNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();

	public class QueryNVRVideoDocThread extends Thread {

		boolean isRunning;

		String strIPAddress, strStreamPort, strChannel, strDate, strStartDateTime, strEndDateTime;
		int connectTimeOut;

		Socket clientSocket;
		InputStream is;
		OutputStream os;
		int len;
		byte[]  cmd;


		/**
		 * Builds a 32-byte zero-filled request: "STOR" at 0-3, the reflex bytes right after, then
		 * the 4-byte channel. With "V100" the channel lands at 8-11. A reflex longer than 24 bytes
		 * makes arraycopy throw.
		 */
		private byte[] PB_GET_SEGMENTS(String reflex, int channel){
			byte[] result;

			result = new byte[32];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy("STOR".getBytes(), 0, result, 0, "STOR".getBytes().length);
			System.arraycopy(reflex.getBytes(), 0, result, "STOR".getBytes().length, reflex.getBytes().length);
			System.arraycopy(Util.toByteArray2(channel), 0, result, "STOR".getBytes().length+reflex.getBytes().length, 4);

			return result;
		}

		/**
		 * 64-byte body: reflex 0-3, channel 4-7, start text from 8, end text from 28. The copy
		 * length is the char count, so the times must be single-byte text. A start time over 20
		 * chars runs into the end field.
		 */
		private byte[] PB_GET_MAIN_INDEX_BODY(byte[] reflex, int channel, String startTime, String endTime){

			byte[] result;

			result = new byte[64];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy(reflex, 0, result, 0, 4);
			System.arraycopy(Util.toByteArray2(channel), 0, result, 4, 4);
			System.arraycopy(startTime.getBytes(), 0, result, 8, startTime.length());
			System.arraycopy(endTime.getBytes(), 0, result, 28, endTime.length());

			return result;
		}

		/**
		 * 32-byte body: reflex 0-3, channel 4-7, start and end as epoch seconds at 8 and 12. The
		 * times must match "yyyy-MM-dd+HH:mm:ss" and are read in the device's default time zone.
		 */
		private byte[] PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(byte[] reflex, int channel, String query_start_time, String query_end_time){

			byte[] result;

			SimpleDateFormat sd = new SimpleDateFormat();
			sd.applyPattern("yyyy-MM-dd+HH:mm:ss");

			result = new byte[32];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy(reflex, 0, result, 0, 4);
			System.arraycopy(Util.toByteArray2(channel), 0, result, 4, 4);

			try {
				Date ss = sd.parse(query_start_time);
				Date ee = sd.parse(query_end_time);
				int s1 = (int)(ss.getTime()/1000);
				int e1 = (int)(ee.getTime()/1000);
				Log.i("TAG", "ss.getTime():"+ss.getTime()+",s1:"+s1);
				Log.i("TAG", "ee.getTime():"+ee.getTime()+",e1:"+e1);

				System.arraycopy(Util.toByteArray2(s1), 0, result, 8, 4);
				System.arraycopy(Util.toByteArray2(e1), 0, result, 12, 4);
			} catch (Exception e) {
			}

			return result;
		}

		/**
		 * 32-byte body: reflex 0-3, channel 4-7 and the value 1 at 8-11.
		 */
		private byte[] SEND_GET_CHANNEL_START_END_T(byte[] reflex, int channel){

			byte[] result;

			result = new byte[32];
			for(int i=0;i<result.length;i++){result[i]=0;}

			System.arraycopy(reflex, 0, result, 0, 4);
			System.arraycopy(Util.toByteArray2(channel), 0, result, 4, 4);
			System.arraycopy(Util.toByteArray2(1), 0, result, 8, 4);

			return result;
		}

		/**
		 * Finds a reachable port, then queries each hour between strStartDateTime and
		 * strEndDateTime, collecting MAIN_INDEX_T records. Both times are expected as "HH:mm".
		 */
		private void WinNVR_socketConnect(){
			byte[] headHize = new byte[4];
			byte[] body = {0, 0, 0, -1};
			byte[] tag = new byte[4];
			byte[] bTemp = new byte[4];

			// A non-numeric strStreamPort throws here, which the outer catch logs, so nothing is
			// queried.
			int port1 = Integer.valueOf(strStreamPort);
			int port2 = Integer.valueOf("19810");

			int cnt=0;
			int step=1;

			int wsPort=-1;
			boolean isConneSucc = false;

			SimpleDateFormat sd = new SimpleDateFormat();
			sd.applyPattern("yyyy-MM-dd HH:mm:ss");

			// New list objects replace the old ones, so anyone still holding the previous lists
			// keeps the previous results.
			ary3GNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();  //清空
			playBackDataList3GNVR = new ArrayList<byte[]>();  //清空

			try {
				// Alternates strStreamPort and 19810 with a 200 ms pause, at most 10 tries (5 per
				// port). The first port that connects is used for every hour below.
				while (true) {

					if(cnt>=10){
						break;
					}

					if(step==1){
						isConneSucc = connectNew(strIPAddress, body,port1, "V100", true);
						if(isConneSucc){
							wsPort = port1;
							break;
						}
						step = 2;
					}else{
						isConneSucc = connectNew(strIPAddress, body,port2, "V100", true);
						if(isConneSucc){
							wsPort = port2;
							break;
						}
						step = 1;
					}
					Thread.sleep(200);
					cnt++;
				}

				if(isConneSucc) {

					Log.i("TAG", "bSegmentNumberCount:" + Util.bytesToHexString(body));

					// Number of hour windows, inclusive. Start "08:30" and end "10:15" give 3
					// windows: 08:30:00-08:59:59, 09:00:00-09:59:59 and 10:00:00-10:15:59. If the
					// end hour is before the start hour, no window is queried.
					int s12 = Integer.parseInt(strEndDateTime.substring(0,2)) - Integer.parseInt(strStartDateTime.substring(0,2));
					s12 +=1;
					for(int i=0;i<s12;){

						String ss = "";
						String sSTime = "";
						String sETime = "";

						if(!isRunning){
							break;
						}

						int s13 = i + Integer.parseInt(strStartDateTime.substring(0,2));

						ss = String.valueOf(s13);
						if(ss.length() ==1) ss = "0" + ss;

						if(i==0) {
							sSTime = strDate+"+"+strStartDateTime+":00";
						}else{
							sSTime = strDate+"+"+ss+":00:00";
						}

						// i is advanced before building the end time so that i==s12 marks the last
						// window, which takes the real end minute.
						i++;
						if(i==(s12)){
							sETime = strDate+"+"+strEndDateTime+":59";
						}else{
							sETime = strDate+"+"+ss+":59:59";
						}

                        // Each attempt opens a fresh connection on wsPort.
                        for(int j=0;j<3;j++) { //最多連續三次
                            if(!isRunning){
                                break;
                            }

                            boolean isConn = connectNew(strIPAddress, body,wsPort, "V100", false);

                            try {
                                if (isConn && clientSocket.isConnected()) {

                                    Log.i("TAG",
                                            "strStartDateTime:" + sSTime + ", strEndDateTime:" + sETime + ",strChannel:"
                                                    + strChannel);

                                    byte[] bStorMya = PB_GET_SEGMENTS("V100", 10);
                                    // Sets the first byte after the channel field (8-11) of the
                                    // STOR request.
                                    bStorMya[12] = 0x40;

                                    cmd = bStorMya;
                                    os.write(bStorMya);
                                    os.flush();

                                    // body's first 4 bytes become the reflex field of the query.
                                    byte[] MY_MAIN_INDEX_BODY = PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(body,
                                            Integer.parseInt(strChannel), sSTime, sETime);
                                    cmd = MY_MAIN_INDEX_BODY;
                                    os.write(MY_MAIN_INDEX_BODY);
                                    os.flush();


                                    //接受資料 header info 32byte
                                    byte[] head = new byte[32];
                                    len = 0;
                                    len = Util.readInputDataWithTimeoutPlayBack(is, head, connectTimeOut);
                                    if (len > 0) {
                                    } else if (len <= 0) {
                                        if (!isRunning) {
                                            break;
                                        }
                                        len = Util.readInputDataWithTimeoutPlayBack(is, head, connectTimeOut);
                                        if (len > 0) {
                                            Log.i("TAG", "0232");
                                            break;
                                        }
                                        if (clientSocket.isClosed()) {
                                            Log.i("TAG", "clientSocket closed !!");
                                            break;
                                        }
                                        Log.i("TAG", "Wait..., len:" + len);
                                    }

                                    // Only a full 32-byte header whose 4-byte field at 12 equals 1
                                    // is parsed. Anything else falls through to the next attempt.
                                    if (len == 32) {
                                        System.arraycopy(head, 12, headHize, 0, 4);
                                        System.arraycopy(head, 28, tag, 0, 4);
                                        if (Util.toInt2(headHize) == 1) {

                                            byte[] tmp = new byte[32];
                                            // The first 4 bytes of this 32-byte block give the
                                            // number of 56-byte records that follow.
                                            len = Util.readInputDataWithTimeoutPlayBack(is, tmp, connectTimeOut);  //main_info_t, 32
                                            System.arraycopy(tmp, 0, bTemp, 0, 4);
                                            int iCount = Util.byteArrayToInt_little_endian(bTemp);

                                            byte[] ibuf = new byte[56];	//MAIN_INDEX_T
                                            byte[] ibuf2 = new byte[4];
                                            byte[] ibuf3 = new byte[4];
                                            byte[] ibuf4 = new byte[4];
                                            byte[] ibuf5 = new byte[4];
                                            byte[] ibuf6 = new byte[4];
                                            byte[] bSMAIN_INDEX_T = new byte[56];
                                            byte[] bFMAIN_INDEX_T = new byte[56];
                                            int frist=0;

                                            String sFristITime = "", sLastITime="";

                                            for (int iii = 0; iii < iCount; iii++) {
                                                len = Util.readInputDataWithTimeoutPlayBack(is, ibuf, connectTimeOut);

                                                // A short read drops that record but still counts
                                                // toward iCount.
                                                if (len == 56) {
                                                    System.arraycopy(ibuf, 0, ibuf2, 0, 4);
                                                    // The two-byte fields at 4 and 6 are padded with
                                                    // zero bytes to fill the 4-byte buffer the int
                                                    // decoder takes.
                                                    System.arraycopy(ibuf, 4, ibuf3, 0, 2);
                                                    ibuf3[2] = 0x00;
                                                    ibuf3[3] = 0x00;

                                                    System.arraycopy(ibuf, 6, ibuf4, 0, 2);
                                                    ibuf4[2] = 0x00;
                                                    ibuf4[3] = 0x00;

                                                    System.arraycopy(ibuf, 24, ibuf6, 0, 4);
                                                    System.arraycopy(ibuf, 28, ibuf5, 0, 4);

                                                    //時間或長度無效則略過
                                                    int startt = Util.byteArrayToInt_little_endian(ibuf5);
                                                    // Records whose field at 28 or length field is zero
                                                    // or negative are skipped and do not count as first
                                                    // or last.
                                                    if(startt<=0){
                                                        continue;
                                                    }

                                                    int filelen = Util.byteArrayToInt_little_endian(ibuf4);
                                                    if(filelen<=0){
                                                        continue;
                                                    }

                                                    // Multiplying by 1000L keeps the math in long.
                                                    // 1,700,000,000 s times 1000 would overflow an int.
                                                    long sTimem = Util.byteArrayToInt_little_endian(ibuf6) * 1000L;
                                                    Date STimeDate = new Date(sTimem);

                                                    long eTimem = Util.byteArrayToInt_little_endian(ibuf5) * 1000L;
                                                    Date ETimeDate = new Date(eTimem);

                                                    if(frist==0){
                                                        sFristITime= sd.format(ETimeDate);
                                                        frist=1;
                                                        System.arraycopy(ibuf, 0, bFMAIN_INDEX_T, 0, 56);
                                                    }

                                                    sLastITime = sd.format(ETimeDate);
                                                    System.arraycopy(ibuf, 0, bSMAIN_INDEX_T, 0, 56);
                                                    // ibuf is reused for every record, so each entry
                                                    // needs its own copy.
                                                    playBackDataList3GNVR.add((byte[])ibuf.clone());
                                                }
                                            }

                                            Log.i("TAG", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                            Log.i("TAG", "MAIN_INDEX_T sFristITime:"+sFristITime+",sLastITime:"+sLastITime);
                                            // One list item per hour window, and only if at least
                                            // one record was kept. The times and raw records come
                                            // from the first and last kept records.
                                            if(frist!=0){
                                                HashMap<String, Object> item =  new HashMap<String, Object>();
                                                item.put("STIME", sFristITime);
                                                item.put("ETIME", sLastITime);
                                                item.put("S_MAIN_INDEX_T", bFMAIN_INDEX_T.clone());
                                                item.put("E_MAIN_INDEX_T", bSMAIN_INDEX_T.clone());

                                                item.put("TYPE", "R");
                                                item.put("CHANNEL", strChannel);

                                                ary3GNVRPlayBackDataList.add(item);
                                            }

                                            // A parsed reply ends the attempts for this hour even
                                            // if it held no usable records.
                                            break; //每一次僅要求一次
                                        } else {
                                            Log.i("TAG", "0282");
                                        }
                                    } else {
                                        Log.i("TAG", "029 Len:" + len);
                                    }

                                }else {
                                    Log.i("TAG", "0291: connect Fail!");
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "099:"+e.getMessage());
                            }

                            Log.i("TAG", "ABC002");
                        }
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// Closes the streams and socket left from the last connection and clears the
				// fields.
				try {
					if(os!=null){
						os.close();
						os = null;
					}
					if(is!=null){
						is.close();
						is = null;
					}
					if(clientSocket!=null){
						clientSocket.close();
						clientSocket = null;
					}
				} catch (Exception e2) {
				}
			}
		}
	}

}
