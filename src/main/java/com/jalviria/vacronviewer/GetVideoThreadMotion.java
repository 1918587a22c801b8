/*
 * Fetches one camera channel's picture stream over a plain socket and hands each decoded frame to
 * the live view. Each run opens a new connection, sends a login line naming the channel,
 * accumulates bytes until a "$$boundary\r\n" marker appears, decodes what precedes it with
 * BitmapFactory, passes the Bitmap to refreshImage and shifts the leftover bytes to the buffer
 * start. Reading stops on end of stream, when SetRunning(false) clears the flag, or after one
 * frame in frame mode.
 */
package com.jalviria.vacronviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.TimerTask;

public class GetVideoThreadMotion extends TimerTask {

	VacronViewerLive m_LiveActivity;
	/**
	 * volatile so a SetRunning call from another thread is seen at the read loop's next check.
	 */
	private volatile boolean m_running;
	Bitmap m_Bitmap = null;
	int mCH;
	int mViewIdx;
	SettingsInfo settingsInfo;
	
	public  GetVideoThreadMotion(VacronViewerLive activity, int nViewIdx, int nCH, SettingsInfo settings) {
		m_LiveActivity = activity;
		settingsInfo = settings;
		m_running = true;
		mViewIdx = nViewIdx;
		mCH = nCH;
	}

	public void SetRunning(boolean running) {
		m_running = running;
	}
	
	public void SetParams(Activity activity)
	{
		
	}

	/**
	 * Returns the start index of boundary within the first offset bytes, scanning forward when
	 * reverse is 0 and backward otherwise, or -1 if absent; the backward scan finds the last
	 * marker.
	 */
	private int findfrombuffer(byte[] m_responsebuffer, int offset,
			byte[] boundary, int boundary_length, int reverse) {
		if (reverse == 0) {
			for (int i = 0; i <= offset - boundary_length; i++) {
				for (int j = 0; j < boundary_length; j++) {
					if (m_responsebuffer[i + j] != boundary[j]) {
						break;
					}
					if (j == boundary_length - 1) {
						return i;
					}
				}
			}
		} else {
			for (int i = offset - boundary_length; i >= 0; i--) {
				for (int j = 0; j < boundary_length; j++) {
					if (m_responsebuffer[i + j] != boundary[j]) {
						break;
					}
					if (j == boundary_length - 1) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public void run() {
		if (m_running) {
			byte mReadBuf[] = new byte[1024 * 8];
			Socket s = null;
			try {
				int nLen = 0, nOffset = 0;
				String strAuth = "";
				
				s = new Socket();
				s.connect(new InetSocketAddress(settingsInfo.getIP(),
						Integer.valueOf(settingsInfo.getPort()).intValue()), 1500);
				
				InputStream inputStream = s.getInputStream();
				
				// Login line is "101^account^password^channel" plus the marker; with channel 2 it
				// ends "^2$$boundary\r\n".
				strAuth = "101^" + settingsInfo.getUserAccount() + "^"
						+ settingsInfo.getUserPassword();
				strAuth += "^" + mCH + "$$boundary\r\n";

				s.getOutputStream().write(strAuth.getBytes());
				
				nLen = inputStream.read(mReadBuf, 0, 1024);
				while (nLen != -1 && m_running) {
					nOffset += nLen;
					// Growing the buffer when fewer than 1024 bytes remain keeps the next
					// 1024-byte read inside it.
					if (nOffset > mReadBuf.length - 1024) {
						mReadBuf = Arrays.copyOf(mReadBuf, mReadBuf.length * 2);
					}

					int nEndPos = findfrombuffer(mReadBuf, nOffset,
							"$$boundary\r\n".getBytes(), 12, 1);

					if (nEndPos > 0) {
						// the image starts after a 4-byte prefix and ends at the last boundary
						m_Bitmap = BitmapFactory.decodeByteArray(mReadBuf, 4, nEndPos - 4);
						
						m_LiveActivity.refreshImage(mViewIdx, m_Bitmap);
						if (m_LiveActivity.m_bFrameMode) {
							m_running = false;
							break;
						}
						
						// Bytes after the marker start the next frame and move to the front;
						// nOffset 5000 with nEndPos 4000 leaves 5000 - 4012 = 988 bytes.
						int nRest = nOffset - (nEndPos + 12);
						System.arraycopy(mReadBuf, nEndPos + 12, mReadBuf, 0, nRest);
						nOffset = nRest;
					}
					nLen = inputStream.read(mReadBuf, nOffset, 1024);
				}

				inputStream.close();
				
				s.close();
			} catch (Exception e) {
				Log.d("MobileView", "Exception_GetVideo : " + e.getMessage());
				e.printStackTrace();
				if (s != null) {
					try {
						s.close();
					} catch (Exception e3) {

					}
				}
				// Holds this thread for one second after a failure before run returns.
				try {
					Thread.sleep(1000);
				} catch (Exception e2) {

				}
			}

		}
	}
}
