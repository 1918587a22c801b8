// Stand-in for com.tutk.IOTC.AVAPIs, the AV layer of the TUTK IOTC library (closed, not served
// anywhere). An AV channel of a session (IOTCAPIs) is one more TCP connection to the stand-in IOTC
// peer (standin.TutkPeer on 127.0.0.1): the login (account, password, device channel) goes first,
// then IO-control messages in both directions and frames from the device, each with its 16-byte
// frame info. Received messages wait in per-channel queues for avRecvIOCtrl/avRecvFrameData2.
// Error codes are the library's. The wire protocol is described in stubs/standin/TutkPeer.java.
package com.tutk.IOTC;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Each successful avClientStart2 takes the first channels slot that is empty or whose channel has
 * died, and starts a daemon reader thread for it. That thread sorts incoming messages into the
 * channel's queues: IO-control messages into an unbounded queue, frames into a deque of
 * FRAME_QUEUE that drops its oldest frames when full. A login in progress is kept in pending under
 * the key "sid:channelId". avClientExit marks that key in exits and closes the socket, so the
 * blocked login returns AV_ER_CLIENT_EXIT. Before sending, or when a receive finds nothing, up()
 * asks IOTCAPIs whether the session is still connected and closes the channel if it is not.
 */
public class AVAPIs {

    public static final int AV_ER_NoERROR = 0;
    public static final int AV_ER_INVALID_ARG = -20000;
    public static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;
    public static final int AV_ER_EXCEED_MAX_CHANNEL = -20002;
    public static final int AV_ER_MEM_INSUFF = -20003;
    public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_INCOMPLETE_FRAME = -20013;
    public static final int AV_ER_LOSED_THIS_FRAME = -20014;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
    public static final int AV_ER_CLIENT_EXIT = -20018;

    static final int MAX_CHANNELS = 64;
    /** Frames kept per channel before the oldest are dropped. */
    static final int FRAME_QUEUE = 200;

    static final byte MSG_IOCTRL = 'I';
    static final byte MSG_FRAME = 'F';

    private static final Channel[] channels = new Channel[MAX_CHANNELS];
    private static final Map<String, Socket> pending = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> exits = new ConcurrentHashMap<>();

    private static final class Message {
        final int type;
        final byte[] info;
        final byte[] data;

        Message(int type, byte[] info, byte[] data) {
            this.type = type;
            this.info = info;
            this.data = data;
        }
    }

    /** One open AV channel. */
    private static final class Channel implements Runnable {
        final int sid;
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        final LinkedBlockingQueue<Message> ioctrl = new LinkedBlockingQueue<>();
        final LinkedBlockingDeque<Message> frames = new LinkedBlockingDeque<>(FRAME_QUEUE);
        volatile boolean alive = true;

        Channel(int sid, Socket socket) throws IOException {
            this.sid = sid;
            this.socket = socket;
            this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        @Override
        public void run() {
            try {
                while (true) {
                    byte kind = in.readByte();
                    int type = in.readInt();
                    byte[] info = null;
                    if (kind == MSG_FRAME) {
                        info = new byte[in.readInt()];
                        in.readFully(info);
                    }
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    Message m = new Message(type, info, data);
                    if (kind == MSG_IOCTRL) {
                        ioctrl.add(m);
                    } else if (kind == MSG_FRAME) {
                        while (!frames.offerLast(m)) {
                            frames.pollFirst();
                        }
                    }
                }
            } catch (IOException e) {
                alive = false;
            }
        }

        void close() {
            alive = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static synchronized Channel channel(int avIndex) {
        return avIndex >= 0 && avIndex < MAX_CHANNELS ? channels[avIndex] : null;
    }

    /** Whether the channel and its session are still up; closes a channel whose session ended. */
    private static boolean up(Channel c) {
        IOTCAPIs.Session s = IOTCAPIs.session(c.sid);
        if (s == null || !s.alive) {
            c.close();
        }
        return c.alive;
    }

    public static int avInitialize(int maxChannelNum) {
        return Math.min(maxChannelNum, MAX_CHANNELS);
    }

    /** Closes every AV channel. */
    public static int avDeInitialize() {
        synchronized (AVAPIs.class) {
            for (int i = 0; i < MAX_CHANNELS; i++) {
                if (channels[i] != null) {
                    channels[i].close();
                    channels[i] = null;
                }
            }
        }
        return AV_ER_NoERROR;
    }

    /**
     * Logs in to device channel channelId of session sid; the AV index (>= 0), or an AV_ER_ code.
     * servType[0] gets the device's service type, resend[0] 0 (no re-send support).
     */
    public static int avClientStart2(int sid, String account, String password, int timeoutSec,
                                     int[] servType, int channelId, int[] resend) {
        IOTCAPIs.Session session = IOTCAPIs.session(sid);
        if (session == null || !session.alive) {
            return AV_ER_INVALID_SID;
        }
        String key = sid + ":" + channelId;
        exits.remove(key);
        int timeoutMs = Math.max(1, timeoutSec) * 1000;
        Socket socket = IOTCAPIs.open(timeoutMs);
        if (socket == null) {
            return AV_ER_REMOTE_TIMEOUT_DISCONNECT;
        }
        pending.put(key, socket);
        try {
            socket.setSoTimeout(timeoutMs);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF("AV");
            out.writeUTF(session.uid);
            out.writeInt(channelId);
            out.writeUTF(account == null ? "" : account);
            out.writeUTF(password == null ? "" : password);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int code = in.readInt();
            if (code != AV_ER_NoERROR) {
                socket.close();
                return code;
            }
            int type = in.readInt();
            socket.setSoTimeout(0);
            Channel c = new Channel(sid, socket);
            int avIndex = -1;
            synchronized (AVAPIs.class) {
                for (int i = 0; i < MAX_CHANNELS; i++) {
                    if (channels[i] == null || !channels[i].alive) {
                        channels[i] = c;
                        avIndex = i;
                        break;
                    }
                }
            }
            if (avIndex < 0) {
                socket.close();
                return AV_ER_EXCEED_MAX_CHANNEL;
            }
            if (servType != null && servType.length > 0) {
                servType[0] = type;
            }
            if (resend != null && resend.length > 0) {
                resend[0] = 0;
            }
            Thread t = new Thread(c, "AV-" + avIndex);
            t.setDaemon(true);
            t.start();
            return avIndex;
        } catch (SocketTimeoutException e) {
            close(socket);
            return exits.containsKey(key) ? AV_ER_CLIENT_EXIT : AV_ER_TIMEOUT;
        } catch (IOException e) {
            close(socket);
            return exits.containsKey(key) ? AV_ER_CLIENT_EXIT : AV_ER_SESSION_CLOSE_BY_REMOTE;
        } finally {
            pending.remove(key, socket);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Closes AV channel avIndex. */
    public static void avClientStop(int avIndex) {
        Channel c;
        synchronized (AVAPIs.class) {
            c = channel(avIndex);
            if (c != null) {
                channels[avIndex] = null;
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /** Aborts an avClientStart2 of session sid and channel channelId running on another thread. */
    public static void avClientExit(int sid, int channelId) {
        String key = sid + ":" + channelId;
        exits.put(key, Boolean.TRUE);
        Socket s = pending.get(key);
        if (s != null) {
            close(s);
        }
    }

    /** Drops the frames waiting on the channel. */
    public static void avClientCleanBuf(int avIndex) {
        Channel c = channel(avIndex);
        if (c != null) {
            c.frames.clear();
        }
    }

    /** Sends an IO-control message to the device; 0, or an AV_ER_ code. */
    public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int len) {
        Channel c = channel(avIndex);
        if (c == null || len < 0 || (len > 0 && (data == null || data.length < len))) {
            return AV_ER_INVALID_ARG;
        }
        if (!up(c)) {
            return AV_ER_SESSION_CLOSE_BY_REMOTE;
        }
        try {
            synchronized (c.out) {
                c.out.writeByte(MSG_IOCTRL);
                c.out.writeInt(ioType);
                c.out.writeInt(len);
                if (len > 0) {
                    c.out.write(data, 0, len);
                }
                c.out.flush();
            }
            return AV_ER_NoERROR;
        } catch (IOException e) {
            c.close();
            return AV_ER_SESSION_CLOSE_BY_REMOTE;
        }
    }

    /**
     * Waits up to timeoutMs for the next IO-control message from the device: its length (its type
     * in ioType[0], its bytes in buf), or an AV_ER_ code.
     */
    public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int bufLen, int timeoutMs) {
        Channel c = channel(avIndex);
        if (c == null || ioType == null || ioType.length == 0 || buf == null) {
            return AV_ER_INVALID_ARG;
        }
        Message m;
        try {
            m = c.ioctrl.poll(Math.max(timeoutMs, 0), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return AV_ER_TIMEOUT;
        }
        if (m == null) {
            return up(c) ? AV_ER_TIMEOUT : AV_ER_SESSION_CLOSE_BY_REMOTE;
        }
        if (m.data.length > Math.min(bufLen, buf.length)) {
            return AV_ER_BUFPARA_MAXSIZE_INSUFF;
        }
        System.arraycopy(m.data, 0, buf, 0, m.data.length);
        ioType[0] = m.type;
        return m.data.length;
    }

    /**
     * The next frame from the device, if one is there: its length (bytes in buf, frame info in
     * frameInfo, sizes and frame number in the one-element arrays), else an AV_ER_ code
     * (AV_ER_DATA_NOREADY when none has come yet).
     */
    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] actualFrameSize,
                                       int[] expectedFrameSize, byte[] frameInfo, int frameInfoSize,
                                       int[] actualFrameInfoSize, int[] frameIndex) {
        Channel c = channel(avIndex);
        if (c == null || buf == null) {
            return AV_ER_INVALID_ARG;
        }
        Message m = c.frames.pollFirst();
        if (m == null) {
            return up(c) ? AV_ER_DATA_NOREADY : AV_ER_SESSION_CLOSE_BY_REMOTE;
        }
        if (frameIndex != null && frameIndex.length > 0) {
            frameIndex[0] = m.type;
        }
        if (expectedFrameSize != null && expectedFrameSize.length > 0) {
            expectedFrameSize[0] = m.data.length;
        }
        if (m.data.length > Math.min(bufSize, buf.length)) {
            if (actualFrameSize != null && actualFrameSize.length > 0) {
                actualFrameSize[0] = 0;
            }
            return AV_ER_BUFPARA_MAXSIZE_INSUFF;
        }
        System.arraycopy(m.data, 0, buf, 0, m.data.length);
        if (actualFrameSize != null && actualFrameSize.length > 0) {
            actualFrameSize[0] = m.data.length;
        }
        int infoLen = 0;
        if (frameInfo != null && m.info != null) {
            infoLen = Math.min(m.info.length, Math.min(frameInfoSize, frameInfo.length));
            System.arraycopy(m.info, 0, frameInfo, 0, infoLen);
        }
        if (actualFrameInfoSize != null && actualFrameInfoSize.length > 0) {
            actualFrameInfoSize[0] = infoLen;
        }
        return m.data.length;
    }
}
