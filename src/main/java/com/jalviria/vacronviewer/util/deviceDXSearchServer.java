package com.jalviria.vacronviewer.util;

import android.os.Handler;

/**
 * Receives the LAN search replies of DX DVRs on UDP port
 * deviceSearchClient.REPLY_PORT_DX (format at the top of deviceSearchClient) and posts each one
 * to the handler as what=2, obj = HashMap with TYPE, NAME, IP, STREAMPORT. The socket is bound
 * here in the constructor, so it is listening before the client sends its probe; close() releases
 * it and ends run(). All but the port is deviceIPCamSearchServer's.
 */
public class deviceDXSearchServer extends deviceIPCamSearchServer {

	public deviceDXSearchServer(Handler handler) {
		super(handler, deviceSearchClient.REPLY_PORT_DX);
	}
}
