package com.jalviria.vacronviewer.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * Receives the LAN search replies of IP cameras, NVRs and PC200 on UDP port
 * deviceSearchClient.REPLY_PORT_IPCAM (format at the top of deviceSearchClient) and posts each one
 * to the handler as what=2, obj = HashMap with TYPE, NAME, IP, STREAMPORT. The socket is bound
 * here in the constructor, so it is listening before the client sends its probe; close() releases
 * it and ends run(). deviceDXSearchServer is the same on the DX port.
 */
public class deviceIPCamSearchServer extends Thread {

	Handler mHandler = null;
	DatagramSocket ds = null;
	boolean isRunning = true;

	public deviceIPCamSearchServer(Handler handler) {
		this(handler, deviceSearchClient.REPLY_PORT_IPCAM);
	}

	protected deviceIPCamSearchServer(Handler handler, int port) {
		mHandler = handler;
		try {
			ds = new DatagramSocket(null);
			ds.setReuseAddress(true);
			ds.bind(new InetSocketAddress(port));
		} catch (Exception e) {
			Log.d("TAG", getClass().getSimpleName() + " bind err " + e.getMessage());
			if (ds != null)
				ds.close();
			ds = null;
		}
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		while (isRunning && ds != null) {
			try {
				DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
				ds.receive(dp);
				HashMap<String, String> hData = parseReply(new String(dp.getData(), 0, dp.getLength(), "UTF-8"));
				hData.put("IP", dp.getAddress().getHostAddress());
				Message msg = mHandler.obtainMessage(2, hData);
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				// close() makes receive() throw; that ends the loop
				if (isRunning)
					Log.d("TAG", getClass().getSimpleName() + " receive err " + e.getMessage());
				break;
			}
		}
	}

	public void close() {
		isRunning = false;
		if (ds != null)
			ds.close();
	}

	// "KEY=value" lines -> TYPE, NAME, STREAMPORT
	static HashMap<String, String> parseReply(String text) {
		HashMap<String, String> hData = new HashMap<String, String>();
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			int idx = line.indexOf('=');
			if (idx <= 0)
				continue;
			String key = line.substring(0, idx).trim();
			String value = line.substring(idx + 1).trim();
			if (key.equals("TYPE") || key.equals("NAME") || key.equals("STREAMPORT"))
				hData.put(key, value);
		}
		return hData;
	}
}
