/*
 * Logs in to a device's command port over TCP and asks it for a channel count, once each time the
 * Timer runs this task. run sends a login command and waits for an accept or reject reply; on
 * accept it sends a count query and parses the number from the reply. findfrombuffer finds the
 * "$$boundary\r\n" terminator that ends each reply. Results pass to other threads through
 * isGetChannel and iLexCardChannel, which callers poll via isGetLexCardChannelEnd and
 * getLexCardChl.
 */
package com.jalviria.vacronviewer;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.TimerTask;

public class GetChannelAmountThreadMotion extends TimerTask {
	SettingsInfo settingsInfo;
	DeviceList m_DeviceList;
	public GetChannelAmountThreadMotion(DeviceList d, SettingsInfo setting) {
		super();
		m_DeviceList = d;
		settingsInfo = setting;
	}

	/**
	 * Returns the start index of the first (dir 0) or last (any other dir) match of find's first
	 * findCount bytes within buff's first buffCount bytes, or -1. For example, with buff holding
	 * "101$$boundary\r\n" (15 bytes) and the 12-byte marker, the backward scan starts at index 3
	 * and matches there, returning 3.
	 */
	private int findfrombuffer(byte[] buff, int buffCount, byte[] find,
			int findCount, int dir)

	{
		int i, k;
		if (dir == 0) {
			for (i = 0; i <= (buffCount - findCount); i++) {
				for (k = 0; k < findCount; k++)

				{
					if (buff[i + k] != find[k])

					{
						break;
					}
					if (k == (findCount - 1)) {
						return i;
					}
				}
			}
			return -1;
		} else {
			for (i = buffCount - findCount; i >= 0; i--) {
				for (k = 0; k < findCount; k++)

				{
					if (buff[i + k] != find[k])

					{
						break;
					}
					if (k == (findCount - 1)) {
						return i;
					}
				}
			}
			return -1;
		}

	}

	public void run() {
		// Each read lands at offset totalReadCnt, which is kept at or below 7 * 1024, and takes at
		// most 1024 bytes, so 7168 + 1024 never runs past this 8192-byte buffer.
		byte[] socketDataBack = new byte[8192];
		
		Log.d("MobileView", "GetChAmt Timer running");
		Socket client = new Socket();
		try 
		{
			int bufrCount = 1024;
			boolean threadStartOK = false;
			String sCmd = "";
			String sCmdEndWords = "$$boundary\r\n";
			String connect = "";
			InputStream in;

			client.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getCmdPort())), 1500);
			// A read that waits longer than 1.5 seconds throws, which lands in the catch block
			// below.
			client.setSoTimeout(1500);
			in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			connect = "";
			// The login request is "101^account^password" followed by the terminator.
			sCmd = "101" + "^" + settingsInfo.getUserAccount() + "^"
					+ settingsInfo.getUserPassword();
			connect = sCmd + sCmdEndWords;
			out.write(connect.getBytes());

			int bytesRead = in.read(socketDataBack, 0, bufrCount);
			int totalReadCnt = 0;
			int timeOutCount = 0;

			while (bytesRead != -1) {
				totalReadCnt += bytesRead;
				if (totalReadCnt > 7 * 1024)
					totalReadCnt = 0;
				String sCmdRev = "";
				int cmdEndInt = findfrombuffer(socketDataBack, totalReadCnt,
						sCmdEndWords.getBytes(), sCmdEndWords.length(), 1);
				
				// There must be text before the terminator. A reply starting "201" accepts the
				// login and "202" rejects it; any other complete reply is dropped before reading
				// on.
				if (cmdEndInt > 0) {
					byte[] tmp = new byte[cmdEndInt];
					System.arraycopy(socketDataBack, 0, tmp, 0,
							tmp.length);
					sCmdRev = new String(tmp, "UTF-8");

					if (sCmdRev.startsWith("201")) {
						threadStartOK = true;
						totalReadCnt = 0;
						break;
					} else if (sCmdRev.startsWith("202")) {
						totalReadCnt = 0;
						break;
					} else {
						totalReadCnt = 0;
					}
				}
				if (totalReadCnt > 0 || totalReadCnt <= 7 * 1024)
				{
					// Each phase makes at most nine further reads before giving up without a
					// result.
					if (timeOutCount < 9)
					{
						timeOutCount++;
						bytesRead = in.read(socketDataBack, totalReadCnt,
								bufrCount);
					} else {
						break;
					}
				}

			}
			
			if (threadStartOK == true) {
				sCmd = "102";
				sCmdEndWords = "$$boundary\r\n";
				connect = sCmd + sCmdEndWords;
				out.write(connect.getBytes());
				
				bytesRead = in.read(socketDataBack, totalReadCnt, bufrCount);
				totalReadCnt = 0;
				timeOutCount = 0;
				while (bytesRead != -1) {
					totalReadCnt += bytesRead;
					if (totalReadCnt > 7 * 1024)
						totalReadCnt = 0;
					int cmdEndInt;
					String sCmdRev = "";
					cmdEndInt = findfrombuffer(socketDataBack, totalReadCnt,
							sCmdEndWords.getBytes(), sCmdEndWords.length(), 1);
					if (cmdEndInt > 0) {
						byte[] tmp = new byte[cmdEndInt];
						System.arraycopy(socketDataBack, 0,
								tmp, 0, tmp.length);
						sCmdRev = new String(tmp, "UTF-8");
						totalReadCnt = 0;
						// For a reply such as "205^16^..." the text from index 4 to the next "^"
						// gives "16". A reply with no second "^" makes substring throw and ends in
						// the catch block.
						if (sCmdRev.startsWith("205^")) {
							int iBegin = 4;
							int iEnd = sCmdRev.indexOf("^", iBegin);
							String tmp_iLexCardChannel = sCmdRev.substring(iBegin, iEnd);
							Log.i("MobileView", "CH_Amt : " + tmp_iLexCardChannel);
							
							
							iLexCardChannel = tmp_iLexCardChannel;
							break;
						}
					}
					if (totalReadCnt > 0 || totalReadCnt <= 7 * 1024)
					{
						if (timeOutCount < 9)
						{
							timeOutCount++;
							bytesRead = in.read(socketDataBack, totalReadCnt,
									bufrCount);
						} else {
							break;
						}
					}
				}
			}
			in.close();
			client.close();
			isGetChannel = true;
		} catch (Exception e) {
			try {
				client.close();
			} catch (Exception e3) {
			}
			// Set on failure as well as success so pollers know the attempt is over.
			// iLexCardChannel then keeps its last value, "0" if none was ever read.
			isGetChannel = true;
			Log.i("MobileView", "Exception_GetChAmt : " + e.getMessage());
			e.printStackTrace();
			try {
				Thread.sleep(1000);
			} catch (Exception e2) {
			}
		}
	}
	
	/**
	 * Volatile because the Timer thread writes it while other threads poll it.
	 */
	volatile boolean isGetChannel = false;
	String iLexCardChannel = "0";
	
	public boolean isGetLexCardChannelEnd(){
		return isGetChannel;
	}
	public String getLexCardChl(){
		return iLexCardChannel;
	}
	
}
