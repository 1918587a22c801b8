// Stand-in for com.p2p.protocol.Protocol_APIs, the video-network client of the DR recorders' P2P
// library (closed, not served anywhere). The app starts it once after DevicesManage.initAll() and
// stops it in onDestroy; the results are unused. The stand-in P2P traffic all goes through
// com.echosoft.gcd10000 (DevicesManage), so here the client only keeps its started state.
package com.p2p.protocol;

public class Protocol_APIs {

    private static boolean started = false;

    public static synchronized int videoNetClientStart() {
        started = true;
        return 0;
    }

    public static synchronized int videoNetClientStop() {
        started = false;
        return 0;
    }
}
