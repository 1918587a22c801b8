// Stand-in for com.tutk.IOTC.IOTCAPIs, the session layer of the TUTK IOTC library (closed, not
// served anywhere). There is no P2P network here: every UID is looked for at one loopback address,
// 127.0.0.1:<port>, port = system property "standin.tutk.port" (default 32100), where the stand-in
// recorder's standin.TutkPeer listens and answers for the UIDs it serves. A UID it does not serve,
// or no answer at all, is an offline device (IOTC_ER_DEVICE_OFFLINE). A session is one TCP
// connection; its AV channels (AVAPIs) are further connections to the same place. The wire
// protocol is described in stubs/standin/TutkPeer.java.
package com.tutk.IOTC;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class IOTCAPIs {

    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_EXCEED_MAX_SESSION = -18;
    public static final int IOTC_ER_SESSION_CLOSE_BY_REMOTE = -22;
    public static final int IOTC_ER_DEVICE_OFFLINE = -90;

    static final int MAX_SESSIONS = 32;
    static final int DEFAULT_PORT = 32100;
    static final int CONNECT_TIMEOUT_MS = 3000;

    private static final int FREE = 0;
    private static final int RESERVED = 1;
    private static final int CONNECTED = 2;
    private static final int STOPPED = 3;

    private static final int[] state = new int[MAX_SESSIONS];
    private static final Session[] sessions = new Session[MAX_SESSIONS];
    private static final Socket[] connecting = new Socket[MAX_SESSIONS];

    /** One connected session. */
    static final class Session {
        final String uid;
        final Socket socket;
        volatile boolean alive = true;

        Session(String uid, Socket socket) {
            this.uid = uid;
            this.socket = socket;
        }

        void close() {
            alive = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static int port() {
        return Integer.getInteger("standin.tutk.port", DEFAULT_PORT);
    }

    /** Opens a connection to the stand-in IOTC peer and says hello; the socket, or null when offline. */
    static Socket open(int timeoutMs) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), timeoutMs);
            socket.setTcpNoDelay(true);
            return socket;
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }

    /** The connected, still open session sid, or null. */
    static synchronized Session session(int sid) {
        if (sid < 0 || sid >= MAX_SESSIONS || state[sid] != CONNECTED) {
            return null;
        }
        return sessions[sid];
    }

    public static int IOTC_Initialize2(int udpPort) {
        return IOTC_ER_NoERROR;
    }

    /** Closes every session. */
    public static int IOTC_DeInitialize() {
        synchronized (IOTCAPIs.class) {
            for (int i = 0; i < MAX_SESSIONS; i++) {
                if (sessions[i] != null) {
                    sessions[i].close();
                }
                sessions[i] = null;
                state[i] = FREE;
            }
        }
        return IOTC_ER_NoERROR;
    }

    /** A free session id for IOTC_Connect_ByUID_Parallel. */
    public static synchronized int IOTC_Get_SessionID() {
        for (int i = 0; i < MAX_SESSIONS; i++) {
            if (state[i] == FREE) {
                state[i] = RESERVED;
                return i;
            }
        }
        return IOTC_ER_EXCEED_MAX_SESSION;
    }

    /** Connects the device uid on session sid; sid, or an IOTC_ER_ code. */
    public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        synchronized (IOTCAPIs.class) {
            if (sid < 0 || sid >= MAX_SESSIONS || state[sid] != RESERVED) {
                return IOTC_ER_INVALID_SID;
            }
        }
        Socket socket = open(CONNECT_TIMEOUT_MS);
        int result = IOTC_ER_DEVICE_OFFLINE;
        synchronized (IOTCAPIs.class) {
            connecting[sid] = socket;
        }
        if (socket != null) {
            try {
                socket.setSoTimeout(CONNECT_TIMEOUT_MS);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeUTF("SESSION");
                out.writeUTF(uid);
                out.flush();
                result = new DataInputStream(socket.getInputStream()).readInt();
                socket.setSoTimeout(0);
            } catch (IOException e) {
                result = IOTC_ER_DEVICE_OFFLINE;
            }
        }
        synchronized (IOTCAPIs.class) {
            connecting[sid] = null;
            if (result != IOTC_ER_NoERROR || state[sid] != RESERVED) {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                if (state[sid] == RESERVED || state[sid] == STOPPED) {
                    state[sid] = FREE;
                }
                return result != IOTC_ER_NoERROR ? result : IOTC_ER_INVALID_SID;
            }
            final Session s = new Session(uid, socket);
            sessions[sid] = s;
            state[sid] = CONNECTED;
            Thread watch = new Thread(() -> {
                try {
                    while (socket.getInputStream().read() >= 0) {
                        // the peer sends nothing on the session connection; EOF ends it
                    }
                } catch (IOException ignored) {
                }
                s.alive = false;
            }, "IOTC-session-" + sid);
            watch.setDaemon(true);
            watch.start();
            return sid;
        }
    }

    /** Stops a pending IOTC_Connect_ByUID_Parallel on session sid, which then returns an error and frees the id. */
    public static int IOTC_Connect_Stop_BySID(int sid) {
        Socket socket;
        synchronized (IOTCAPIs.class) {
            if (sid < 0 || sid >= MAX_SESSIONS || state[sid] != RESERVED) {
                return IOTC_ER_INVALID_SID;
            }
            state[sid] = STOPPED;
            socket = connecting[sid];
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        return IOTC_ER_NoERROR;
    }

    /** Closes session sid and frees its id. */
    public static void IOTC_Session_Close(int sid) {
        synchronized (IOTCAPIs.class) {
            if (sid < 0 || sid >= MAX_SESSIONS) {
                return;
            }
            if (sessions[sid] != null) {
                sessions[sid].close();
            }
            sessions[sid] = null;
            state[sid] = FREE;
        }
    }

    /** 0 while session sid is up (info.UID filled in), else an IOTC_ER_ code. */
    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        Session s = session(sid);
        if (s == null) {
            return IOTC_ER_INVALID_SID;
        }
        if (!s.alive) {
            return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
        }
        if (info != null) {
            byte[] uid = s.uid.getBytes(StandardCharsets.US_ASCII);
            byte[] padded = new byte[Math.max(21, uid.length + 1)];
            System.arraycopy(uid, 0, padded, 0, uid.length);
            info.UID = padded;
        }
        return IOTC_ER_NoERROR;
    }
}
