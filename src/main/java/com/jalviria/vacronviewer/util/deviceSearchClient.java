package com.jalviria.vacronviewer.util;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends the LAN device-search probe. The replies are received by deviceIPCamSearchServer and
 * deviceDXSearchServer, which DeviceList starts before this client.
 *
 * Wire format (plain text over UDP):
 * - Probe: one UDP datagram holding the ASCII text "SEARCH_DEVICE" (SEARCH_REQUEST), sent to
 *   UDP port 20101 (SEARCH_PORT) of the broadcast address 255.255.255.255, read through
 *   Util.serverHost(...).
 * - Reply: each device answers with one UDP datagram to the probe's source IP address, on
 *   UDP port 20102 (REPLY_PORT_IPCAM) for IP cameras, NVRs and PC200, or on UDP port 20103
 *   (REPLY_PORT_DX) for DX DVRs. The body is UTF-8 text, one "KEY=value" per line (lines end in
 *   "\n", a trailing "\r" is ignored):
 *       TYPE=<model text, e.g. VIH..., NK..., PC200, DX-DVR>
 *       NAME=<device name>
 *       STREAMPORT=<stream port>
 *   The device's IP is the reply's source address.
 */
public class deviceSearchClient extends Thread {

	public static final String SEARCH_REQUEST = "SEARCH_DEVICE";
	public static final String BROADCAST_ADDRESS = "255.255.255.255";
	public static final int SEARCH_PORT = 20101;
	public static final int REPLY_PORT_IPCAM = 20102;
	public static final int REPLY_PORT_DX = 20103;

	public deviceSearchClient() {
	}

	@Override
	public void run() {
		DatagramSocket ds = null;
		try {
			ds = new DatagramSocket();
			ds.setBroadcast(true);
			byte[] sendData = SEARCH_REQUEST.getBytes("UTF-8");
			DatagramPacket dp = new DatagramPacket(sendData, sendData.length,
					InetAddress.getByName(Util.serverHost(BROADCAST_ADDRESS)), SEARCH_PORT);
			ds.send(dp);
		} catch (Exception e) {
			Log.d("TAG", "deviceSearchClient send err " + e.getMessage());
		} finally {
			if (ds != null)
				ds.close();
		}
	}
}
