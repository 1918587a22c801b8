package com.jalviria.vacronviewer;

import android.app.Activity;
import android.util.Log;
import com.jalviria.vacronviewer.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

public class playBackQuery extends Activity {

	/**
	 * Each entry holds "START" and "END" as strDate + "+" + "HH:MM:SS", and usually "TYPE" as one
	 * of R, A, M, B or H.
	 */
	ArrayList<HashMap<String, Object>> aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Fields are set before socketConnect runs. isRunning must be true for any hour to be queried;
	 * clearing it stops the query at the next hour or attempt, not during a read.
	 */
	public class QueryNVRVideoDocThread extends Thread {
		String strIPAddress;
		String strStreamPort;
		String strChannel;
		String strStartDateTime;
		String strEndDateTime;
		int connectTimeOut;
		
		String strDate;
		String strRecordType;
		
		boolean isRunning;
		
		int len;
		
		Socket clientSocket;
		InputStream is;
		OutputStream os;
		
		byte[] cmd;
		
		// Connects to the recorder, requests the segment index of every hour between the start
		// and end time and collects the recorded periods of the wanted record type.
		private void socketConnect() {
			int i;
			boolean bPSuccess = false;
			int portType = 1;
			
			byte[] bSegmentNumberCount = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xff};
			byte[] bOrigLength = new byte[4];
			
			int iPort = -1;
			// A non-numeric strStreamPort throws here, before any connection and before the
			// closing steps at the end.
			int videoPort = Integer.valueOf(strStreamPort).intValue();
			int audioPort = Integer.valueOf("19810").intValue();
			// Each call starts a new list, so the results of an earlier query are dropped.
			aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
			// Alternate between the stream port and port 19810 until one of them connects
			for (i = 0; i < 10; i++) {
				if (portType == 1) {
					try {
						bPSuccess = connectNew(strIPAddress, bSegmentNumberCount, videoPort, "V100", true);
						if (bPSuccess) {
							iPort = videoPort;
							break;
						} else {
							portType = 2;
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				} else {
					try {
						bPSuccess = connectNew(strIPAddress, bSegmentNumberCount, audioPort, "V100", true);
						if (bPSuccess) {
							iPort = audioPort;
							break;
						} else {
							portType = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
				try {
					Thread.sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			if (bPSuccess) {
				try {
					Log.i("TAG", "bSegmentNumberCount:" + Util.bytesToHexString(bSegmentNumberCount));
					// Hours come from the first two characters of each time, so both must start
					// with a two-digit hour. Example: start "08:15" and end "10:30" give 10 - 8 +
					// 1 = 3 hours (08, 09, 10). An end hour before the start hour gives no hours.
					// A non-numeric hour throws into the outer catch and skips the whole query.
					int iDates = Integer.parseInt(strEndDateTime.substring(0, 2)) - Integer.parseInt(strStartDateTime.substring(0, 2));
					iDates++;
					for (int idx = 0; idx < iDates; idx++) {
						if (!isRunning) {
							break;
						}
						// The first hour is queried from HH:00:00; the minutes of strStartDateTime
						// are not used.
						String texis = String.valueOf(Integer.parseInt(strStartDateTime.substring(0, 2)) + idx);
						if (texis.length() == 1) { 
							texis = "0" + texis;
						}
						String sIndxDate = strDate + "+" + texis + ":00:00";
						String sEndDate;
						if (idx + 1 == iDates) {
							// Appending ":59" gives a full time only if strEndDateTime is "HH:MM",
							// e.g. "10:30" becomes "10:30:59".
							sEndDate = strDate + "+" + strEndDateTime + ":59";
						} else {
							sEndDate = strDate + "+" + texis + ":59:59";
						}
						// Request Playback Data
						for (int rdx = 0; rdx < 20; rdx++) {
							if (!isRunning) {
								break;
							}
							if (connectNew(strIPAddress, bSegmentNumberCount, iPort, "V100", false)) {
								try {
									if (clientSocket.isConnected()) {
										// Header
										byte[] bPB_GET_SEGMENTS_head = new byte[96];
										cmd = PB_GET_SEGMENTS("V100", 10);
										// PB_GET_SEGMENTS must return at least 32 bytes and
										// PB_GET_MAIN_INDEX_BODY at least 64; a shorter array
										// throws, which counts as a failed attempt.
										for (int idx2 = 0; idx2 < 32; idx2++) {
											bPB_GET_SEGMENTS_head[idx2] = cmd[idx2];
										}
										byte firstByte = (byte) 0x40;
										// Overwritten after the header copy, so whatever
										// PB_GET_SEGMENTS put at offset 12 is not sent.
										bPB_GET_SEGMENTS_head[12] = firstByte;
										
										// Body
										int channel_idx = Integer.parseInt(strChannel);
										cmd = PB_GET_MAIN_INDEX_BODY(bSegmentNumberCount, channel_idx, sIndxDate, sEndDate);
										for (int idx2 = 0; idx2 < 64; idx2++) {
											bPB_GET_SEGMENTS_head[idx2 + 32] = cmd[idx2];
										}
										byte bDocument=(byte) (0x01 & 0xFF); 
										// Set only after the body copy, because the 64 body bytes
										// fill offsets 32 to 95 and would overwrite this byte if
										// it were written first.
										bPB_GET_SEGMENTS_head[80] = bDocument;
										
										// Send Data
										os.write(bPB_GET_SEGMENTS_head);
										os.flush();
										
										byte[] responseBuff = new byte[32];
										byte[] returnBuff = new byte[4];
										len = 0;
		
										len = Util.readInputDataWithTimeoutPlayBack(is, responseBuff, connectTimeOut);
		
										// Nothing received: read once more; unless that read times out as well,
										// the requests for this hour end here
										if (len <= 0) {
											if (!isRunning) {
												break;
											}
											len = Util.readInputDataWithTimeoutPlayBack(is, responseBuff, connectTimeOut);
											if (len > 0) {
												break;
											}
											if (clientSocket.isClosed()) {
												Log.i("TAG", "clientSocket closed !!");
												break;
											}
											Log.i("TAG", "Wait..., len:" + len);
										}
										
										// Only a full 32-byte reply is parsed; its bytes 12 to 15
										// give the message type.
										if (len == 32) {
											// Message Type
											System.arraycopy(responseBuff, 12, returnBuff, 0, 4);
											System.arraycopy(responseBuff, 28, bOrigLength, 0, 4);
	
											int iMessageType = Util.toInt2(returnBuff);
		
											if (iMessageType == 0x01) {
												byte[] bGetIndexData = new byte[32];
												byte[] returnBuff2 = new byte[68];
												// Reads a further 32 bytes, then 68 bytes whose
												// first 60 are the minute values.
												len = Util.readInputDataWithTimeoutPlayBack(is, bGetIndexData, connectTimeOut);
												len = Util.readInputDataWithTimeoutPlayBack(is, returnBuff2, connectTimeOut);
			
												String sStartTime = "00";
												String sLastType = "";
												boolean blWasType = false;
												// Each of the first 60 bytes holds the record type of one minute of the hour
												for (int idx2 = 0; idx2 < 60; idx2++) {
													String sLogNoByte = Util.bytesToHexString(returnBuff2[idx2]);
													// "AMRH" collects all five types. "RH" and "HR" are
													// matched ignoring case, the other values exactly.
													// Any other strRecordType collects nothing.
													if (strRecordType.equals("AMRH")) {
														// A period closes when this minute's value differs
														// from the previous one, and it ends at the previous
														// minute's :59. Example: "31" in minutes 05 to 09
														// and "30" in minute 10 give START HH:05:00, END
														// HH:09:59, TYPE R.
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															// With a 10-character strDate, the first 14
															// characters of sIndxDate are the date, "+", the
															// hour and ":", so the minute follows directly.
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															if (sLastType.equals("31")) {
																dataReult.put("TYPE", "R");
															} else if (sLastType.equals("32")) {
																dataReult.put("TYPE", "A");
															} else if (sLastType.equals("33")) {
																dataReult.put("TYPE", "M");
															} else if (sLastType.equals("34")) {
																dataReult.put("TYPE", "B");
															} else if (sLastType.equals("35")) {
																dataReult.put("TYPE", "H");
															}
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														// This runs after the close check, so a change from
														// one record type straight to another closes the old
														// period and opens the new one at the same minute.
														// Any value but "30" opens a period. A value outside
														// "31" to "35" is added without a TYPE entry when
														// closed here, and is not added if still open at the
														// hour's end.
														if ((!sLogNoByte.equals("30")) && (!blWasType)) {
															sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															blWasType = true;
														}
													} else if ((strRecordType.equalsIgnoreCase("RH")) || (strRecordType.equalsIgnoreCase("HR"))) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															if (sLastType.equals("31")) {
																dataReult.put("TYPE", "R");
															} else if (sLastType.equals("35")) {
																dataReult.put("TYPE", "H");
															}
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if ((sLogNoByte.equals("31")) || (sLogNoByte.equals("35"))) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													} else if (this.strRecordType.equals("H")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "H");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if (sLogNoByte.equals("35")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													} else if (this.strRecordType.equals("R")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "R");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if(sLogNoByte.equals("31")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													} else if (this.strRecordType.equals("M")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "M");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if(sLogNoByte.equals("33")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);	
															}
														}
													} else if (this.strRecordType.equals("B")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "B");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if(sLogNoByte.equals("34")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);	
															}
														}
													} else if (this.strRecordType.equals("A")) {
														if ((!sLastType.equals("")) && (!sLastType.equals(sLogNoByte)) && (blWasType)) {
															HashMap<String, Object> dataReult = new HashMap<String, Object>();
															dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
															String idx2S = (idx2 - 1 < 10)? "0" + String.valueOf(idx2 - 1) : String.valueOf(idx2 - 1);
															dataReult.put("END", sIndxDate.substring(0, 14) + idx2S + ":59");
															dataReult.put("TYPE", "A");
															blWasType = false;
															aryNVRPlayBackDataList.add(dataReult);
														}
														if (sLogNoByte.equals("32")) {
															if (!blWasType) {
																blWasType = true;
																sStartTime = (idx2 < 10)? "0" + String.valueOf(idx2) : String.valueOf(idx2);
															}
														}
													}

													sLastType = sLogNoByte;
												}
												
												// A period still open at the end of the hour ends at the hour's end time
												if (blWasType) {
													HashMap<String, Object> dataReult = new HashMap<String, Object>();
													dataReult.put("START", sIndxDate.substring(0, 14) + sStartTime + ":00");
													dataReult.put("END", sEndDate);
													if (strRecordType.equals("AMRH")) {
														if (sLastType.equals("31")) {
															dataReult.put("TYPE", "R");	
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("32")) {
															dataReult.put("TYPE", "A");
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("33")) {
															dataReult.put("TYPE", "M");
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("34")) {
															dataReult.put("TYPE", "B");
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("35")) {
															dataReult.put("TYPE", "H");
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if ((this.strRecordType.equalsIgnoreCase("RH")) || (this.strRecordType.equalsIgnoreCase("HR"))) {
														if (sLastType.equals("31")) {
															dataReult.put("TYPE", "R");	
															aryNVRPlayBackDataList.add(dataReult);
														} else if (sLastType.equals("35")) {
															dataReult.put("TYPE", "H");
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("R")) {
														if (sLastType.equals("31")) {
															dataReult.put("TYPE", "R");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("M")) {
														if (sLastType.equals("33")) {
															dataReult.put("TYPE", "M");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("B")) {
														if (sLastType.equals("34")) {
															dataReult.put("TYPE", "B");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("H")) {
														if (sLastType.equals("35")) {
															dataReult.put("TYPE", "H");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													} else if (this.strRecordType.equals("A")) {
														if (sLastType.equals("32")) {
															dataReult.put("TYPE", "A");	
															aryNVRPlayBackDataList.add(dataReult);
														}
													}
												}
												// A parsed type 1 reply completes this hour, so the
												// remaining attempts are skipped.
												break;
											} else {
												Log.i("TAG", "0282");
											}
										} else {
											Log.i("TAG", "029 Len:" + len);
										}
									} else {
										Log.i("TAG", "0291: connect Fail!");
									}
								} catch (Exception ect) {
									Log.e("TAG", "099:" + ect.getMessage());
								}
							} else {
								Log.i("TAG", "0291: connect Fail!");
							}
							Log.i("TAG", "ABC002");
							// An interrupt here falls to the outer catch and ends the query for
							// all remaining hours.
							Thread.sleep(600);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs whether or not any hour was queried; errors while closing are ignored.
			try {
				if (os != null) {
					os.close();
					os = null;    		
				}
				if (is != null) {
					is.close();
					is = null;    		
				}
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			} catch (Exception e) {
			}
		}
	}
}
