/*
 * Sends one "p2p0" VCP request to the server over the UDP socket that the caller passes in, and
 * returns the first reply as text, or "" on timeout or error. The request is "VCP", "L:" with the
 * content length, then the content; the content holds the M, I, K and D fields, each separated by
 * Util.VCP_SPLIT_CHAR. D carries this device's IP and a fixed port.
 */
package com.jalviria.vacronviewer.dkP2P;

import android.content.Context;
import android.util.Log;

import com.jalviria.vacronviewer.util.Util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class fuho_p2p0_dk {
	private String server_ip, server_port ;
	private  String device_id , tokenid ;
	DatagramSocket ds ;
	/**
	 * Receive timeout in milliseconds, set on the shared socket.
	 */
	private final int TIMEOUT = 3000; // 3 secs
	Context context ;
	public fuho_p2p0_dk( String _server_ip ,  String _server_port, String _device_id,String _tokenid, DatagramSocket mds, Context mcontext){
		server_ip = _server_ip;
		server_port = _server_port;	
		device_id = _device_id;
		tokenid = _tokenid;
		ds = mds;
		context = mcontext;
	}

	 public String process_p2p0() {
		 byte[] s = new byte[1024];
		 String M_RM = "";
		 // Without a Context the address comes from Util.getMyIp; otherwise from getMyIp_P2P.
		 String this_ip = context == null ? Util.getMyIp()  :Util.getMyIp_P2P(context) ;
		 String SendString="";
		 String tem_server_ip = server_ip;

		 SendString            = (new String(Util.VCP_SPLIT_CHAR));
		 String VCP_CONTENT    = "M:p2p0" + SendString +
	            		         "I:" + device_id +SendString+
	            		         "K:" + tokenid + SendString +	 
	            		         "D:" + this_ip + ":" + "13580";	 
	     
 		 // L counts the characters of the content: 40 characters of content give "L:40".
 		 SendString            = "VCP"+ SendString+
		                         "L:" + VCP_CONTENT.length() + SendString + VCP_CONTENT;		 
		 try {
			Log.i("TAG","VCP 001 process_p2p0 server_ip: "  +tem_server_ip  +",port:" + server_port  );
			InetAddress dateSA = InetAddress.getByName(tem_server_ip);
			// A non-numeric server_port throws here; the exception is caught and "" is returned.
			DatagramPacket datagram = new DatagramPacket(SendString.getBytes(), SendString.getBytes().length, dateSA, Integer.valueOf(server_port).intValue());
			DatagramPacket local_datagram = new DatagramPacket(s,s.length);
			
			boolean receive_status = false;
			int c = 0;
			// times = 1 means one send and one wait of up to 3 seconds, with no resend.
			int times = 1;
			// The timeout stays set on the caller's socket after this method returns.
			ds.setSoTimeout(TIMEOUT);	
			while (receive_status == false && c < times) {
				ds.send(datagram);
				try {
					ds.receive(local_datagram);
					receive_status = true;
					Log.i("TAG","003 process_p2p0 receive IP:" + local_datagram.getAddress().getHostAddress() +"," +String.valueOf(local_datagram.getPort()));
				} catch (Exception e) {
					c++;
					Log.i("TAG","Time out," + (times - c) + " more tries...");
				}
			}
			if (receive_status) {				
				// DatagramPacket truncates replies longer than the 1024-byte buffer.
				M_RM = new String(local_datagram.getData(), 0, local_datagram.getLength());
			} else {
				Log.i("TAG","process_p2p0 No response -- give up.");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return M_RM;
	 }
}
