// Stand-in recorder (test double for the recorders, cameras and servers the app talks to): the
// device side of the TUTK IOTC/AV stand-in (com.tutk.IOTC.IOTCAPIs / AVAPIs) - an NVR reached by
// UID, as TUTKClient uses it. The IOTC stand-in looks for every UID at 127.0.0.1:<port>, port =
// system property "standin.tutk.port" (default 32100); start() listens there and sets that
// property to the port it got. It answers for the UIDs it is given (others are offline), logs AV
// channels in with the accounts it is given, streams the test card as H.264 (FrameSource) live or
// from its recordings, answers the STOR record queries, and tells its MAC address.
//
// Wire protocol (java.io.DataOutputStream encoding: big-endian ints, writeUTF strings):
//   every connection starts   app: UTF kind ("SESSION" | "AV"), UTF uid
//     SESSION                 recorder: int 0, or -90 (IOTC_ER_DEVICE_OFFLINE, UID not served);
//                             then nothing more is sent; the session lasts until either side closes
//     AV                      app: int channel, UTF account, UTF password
//                             recorder: int 0 + int service type (0), or -90 (UID not served) or
//                             -20009 (AV_ER_WRONG_VIEWACCorPWD); a password "<password>;<suffix>"
//                             is checked by the part before ';'
//   then, on an AV connection, messages in both directions:
//     IO control              byte 'I', int ioType, int length, length bytes
//     frame (recorder -> app) byte 'F', int frame number, int 16, 16 bytes frame info,
//                             int length, length bytes (H.264 Annex B, a key frame each second)
//   frame info: LE16 codec 0x4E (H.264), byte flags (1 = key frame), byte channel, byte 1,
//   3 bytes 0, LE32 device time in epoch seconds, LE32 device time in milliseconds (low 32 bits).
//
// IO controls served (TUTKClient's IOTYPE_USER_IPCAM_*; the 72-byte request head is
// {LE channel, LE stype, LE stream, LE ch, LE 1, time text[20] at 20, STOR query header at 40}):
//   0x1FF START                 live stream of the head's channel
//   0x2FF STOP                  stop the stream
//   0x312 GETRECORD_REQ         query type 1 at 48: stop; other: play the channel's recordings from
//                               the time at 20 ("yyyy-MM-dd HH:mm:ss", device clock)
//   0x316 GETRCD_DURATION_REQ   STOR queries, answered by 0x317 messages laid out like StorServer:
//                               type 3 segments: 32-byte reply head + {count, first, last};
//                               types 11 and 10 wait for their body (32 / 64 bytes) first, then
//                               11: head + 64 bytes {60, ch, first start, last end (epoch s)},
//                               10: head + 32 bytes {ch, 60, hour (epoch s)} + 68 bytes of one
//                               record-type byte per minute (0x30 none, 0x31 R ... 0x35 H)
//   0x330 DEVINFO_REQ           0x331 with the MAC list [{"address":"..."}]
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TutkPeer {

    static final int IOTC_ER_DEVICE_OFFLINE = -90;
    static final int AV_ER_WRONG_VIEWACCorPWD = -20009;

    static final int IOTYPE_USER_IPCAM_START = 0x1FF;
    static final int IOTYPE_USER_IPCAM_STOP = 0x2FF;
    static final int IOTYPE_USER_IPCAM_GETRECORD_REQ = 0x312;
    static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ = 0x316;
    static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP = 0x317;
    static final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x330;
    static final int IOTYPE_USER_IPCAM_DEVINFO_RESP = 0x331;

    static final int CODEC_H264 = 0x4E;

    private static TutkPeer running;

    private final ServerSocket server;
    private final Set<String> uids;
    private final Map<String, String> accounts;
    private final int channels;
    private final Recordings recordings;
    private final String mac;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean stopped;

    private TutkPeer(ServerSocket server, Set<String> uids, Map<String, String> accounts, int channels,
                     Recordings recordings, String mac) {
        this.server = server;
        this.uids = uids;
        this.accounts = accounts;
        this.channels = channels;
        this.recordings = recordings;
        this.mac = mac;
    }

    /**
     * Starts the TUTK device side on 127.0.0.1:port (0 picks a free one), answering for uids, with
     * accounts (account -> password; TUTKClient's record queries and MAC check log in with its own
     * service account, so list that too), channel count, recordings and MAC address. Sets the
     * system property "standin.tutk.port" and returns the port. A running one is stopped first.
     */
    public static synchronized int start(int port, String[] uids, Map<String, String> accounts, int channels,
                                         Recordings recordings, String mac) throws IOException {
        stop();
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        TutkPeer peer = new TutkPeer(server, new HashSet<>(Arrays.asList(uids)), new HashMap<>(accounts),
                channels, recordings, mac);
        running = peer;
        System.setProperty("standin.tutk.port", String.valueOf(server.getLocalPort()));
        Thread t = new Thread(peer::accept, "TutkPeer-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /** Stops the TUTK device side and drops its connections. */
    public static synchronized void stop() {
        TutkPeer peer = running;
        running = null;
        if (peer == null) {
            return;
        }
        peer.stopped = true;
        try {
            peer.server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : peer.open) {
            Bytes.close(s);
        }
    }

    private void accept() {
        while (!stopped) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                open.add(s);
                Thread t = new Thread(() -> serve(s), "TutkPeer-conn-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            String kind = in.readUTF();
            String uid = in.readUTF();
            if (kind.equals("SESSION")) {
                out.writeInt(uids.contains(uid) ? 0 : IOTC_ER_DEVICE_OFFLINE);
                out.flush();
                if (uids.contains(uid)) {
                    while (in.read() >= 0) {
                        // the session carries nothing; it ends when the app closes it
                    }
                }
            } else if (kind.equals("AV")) {
                int channel = in.readInt();
                String account = in.readUTF();
                String password = in.readUTF();
                int semi = password.indexOf(';');
                String checked = semi >= 0 ? password.substring(0, semi) : password;
                int code = !uids.contains(uid) ? IOTC_ER_DEVICE_OFFLINE
                        : checked.equals(accounts.get(account)) ? 0 : AV_ER_WRONG_VIEWACCorPWD;
                out.writeInt(code);
                if (code == 0) {
                    out.writeInt(0);
                }
                out.flush();
                if (code == 0) {
                    new AvChannel(channel, in, out).run();
                }
            }
        } catch (IOException | RuntimeException e) {
            // connection gone or malformed: drop it
        } finally {
            open.remove(s);
            Bytes.close(s);
        }
    }

    /** One logged-in AV channel. */
    private final class AvChannel {
        private final int channel;
        private final DataInputStream in;
        private final DataOutputStream out;
        private volatile Thread stream;
        private int pendingQuery;

        AvChannel(int channel, DataInputStream in, DataOutputStream out) {
            this.channel = channel;
            this.in = in;
            this.out = out;
        }

        void run() throws IOException {
            try {
                while (!stopped) {
                    byte kind = in.readByte();
                    int type = in.readInt();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    if (kind == 'I') {
                        ioctrl(type, data);
                    }
                }
            } finally {
                stream = null;
            }
        }

        private void send(int type, byte[] data) throws IOException {
            synchronized (out) {
                out.writeByte('I');
                out.writeInt(type);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            }
        }

        private void frame(int ch, FrameSource.Frame f) throws IOException {
            byte[] info = new byte[16];
            info[0] = (byte) CODEC_H264;
            info[2] = (byte) (f.key ? 1 : 0);
            info[3] = (byte) ch;
            info[4] = 1;
            Bytes.putLe32(info, 8, (int) (f.time / 1000));
            Bytes.putLe32(info, 12, (int) f.time);
            synchronized (out) {
                out.writeByte('F');
                out.writeInt((int) f.number);
                out.writeInt(info.length);
                out.write(info);
                out.writeInt(f.data.length);
                out.write(f.data);
                out.flush();
            }
        }

        private void ioctrl(int type, byte[] data) throws IOException {
            int ch = data.length >= 4 ? Bytes.le32(data, 0) : channel;
            switch (type) {
                case IOTYPE_USER_IPCAM_START:
                    play(ch, -1);
                    break;
                case IOTYPE_USER_IPCAM_STOP:
                    stream = null;
                    break;
                case IOTYPE_USER_IPCAM_GETRECORD_REQ:
                    if (data.length >= 52 && Bytes.le32(data, 48) == 1) {
                        stream = null;
                    } else if (data.length >= 40) {
                        long from = Times.parse(Bytes.cstr(data, 20, 20), false);
                        if (from >= 0) {
                            play(ch, from);
                        }
                    }
                    break;
                case IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ:
                    stor(data);
                    break;
                case IOTYPE_USER_IPCAM_DEVINFO_REQ:
                    send(IOTYPE_USER_IPCAM_DEVINFO_RESP,
                            ("[{\"address\":\"" + mac + "\"}]").getBytes(StandardCharsets.US_ASCII));
                    break;
                default:
                    break;
            }
        }

        /** Streams channel ch live (from < 0) or its recordings from a device time. */
        private void play(final int ch, final long from) {
            if (ch < 0 || ch >= channels) {
                stream = null;
                return;
            }
            Thread t = new Thread(() -> {
                Thread me = Thread.currentThread();
                try {
                    if (from < 0) {
                        try (FrameSource src = new FrameSource(ch, System.currentTimeMillis())) {
                            while (stream == me && !stopped) {
                                frame(ch, src.next());
                            }
                        }
                        return;
                    }
                    long at = from;
                    while (stream == me && !stopped) {
                        Recording r = recordings.atOrAfter(ch, at);
                        if (r == null) {
                            return;
                        }
                        try (FrameSource src = new FrameSource(ch, Math.max(at, r.start))) {
                            while (stream == me && !stopped) {
                                FrameSource.Frame f = src.next();
                                if (f.time >= r.end) {
                                    break;
                                }
                                frame(ch, f);
                            }
                        }
                        at = r.end;
                    }
                } catch (IOException | InterruptedException | RuntimeException e) {
                    // the app went away or the encoder failed: the stream ends
                } finally {
                    if (stream == me) {
                        stream = null;
                    }
                }
            }, "TutkPeer-stream-" + ch);
            t.setDaemon(true);
            stream = t;
            t.start();
        }

        private byte[] replyHead(int query, int dataSize) {
            byte[] h = new byte[32];
            Bytes.putStr(h, 0, "STOR", 4);
            Bytes.putStr(h, 4, "V100", 4);
            Bytes.putLe32(h, 8, query);
            Bytes.putLe32(h, 12, StorServer.REPLY_CODE_OK);
            Bytes.putLe32(h, 28, dataSize);
            return h;
        }

        /** GETRCD_DURATION_REQ: a 72-byte head, or the body of the query the last head announced. */
        private void stor(byte[] data) throws IOException {
            int query = pendingQuery;
            pendingQuery = 0;
            if (query == 0) {
                query = data.length >= 52 ? Bytes.le32(data, 48) : 0;
                if (query == StorServer.QUERY_PB_GET_SEGMENTS) {
                    int count = recordings.count(-1);
                    byte[] block = new byte[32];
                    Bytes.putLe32(block, 0, count);
                    Bytes.putLe32(block, 4, count > 0 ? 1 : 0);
                    Bytes.putLe32(block, 8, count);
                    send(IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP, replyHead(query, 32));
                    send(IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP, block);
                } else if (query == StorServer.QUERY_PB_GET_CHANNEL_START_END
                        || query == StorServer.QUERY_PB_GET_MAIN_INDEX_BY_TIME) {
                    pendingQuery = query;
                }
                return;
            }
            int ch = data.length >= 8 ? Bytes.le32(data, 4) : 0;
            if (query == StorServer.QUERY_PB_GET_CHANNEL_START_END) {
                List<Recording> recs = recordings.find(ch, 0, Long.MAX_VALUE);
                byte[] block = new byte[64];
                Bytes.putLe32(block, 0, 60);
                Bytes.putLe32(block, 4, ch);
                if (!recs.isEmpty()) {
                    Bytes.putLe32(block, 8, (int) (recs.get(0).start / 1000));
                    Bytes.putLe32(block, 12, (int) (recs.get(recs.size() - 1).end / 1000));
                }
                send(IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP, replyHead(query, 64));
                send(IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP, block);
            } else {
                long from = data.length >= 28 ? Times.parse(Bytes.cstr(data, 8, 20), false) : -1;
                long to = data.length >= 48 ? Times.parse(Bytes.cstr(data, 28, 20), false) : -1;
                long hour = from >= 0 ? Times.floor(from, 3_600_000L) : 0;
                byte[] info = new byte[32];
                Bytes.putLe32(info, 0, ch);
                Bytes.putLe32(info, 4, 60);
                Bytes.putLe32(info, 8, (int) (hour / 1000));
                byte[] minutes = new byte[68];
                for (int m = 0; m < 60; m++) {
                    long ms = hour + m * 60_000L;
                    byte code = 0x30;
                    if (from >= 0 && ms + 60_000L > from && ms <= to) {
                        List<Recording> recs = recordings.find(ch, ms, ms + 60_000L);
                        if (!recs.isEmpty()) {
                            code = StorServer.minuteCode(recs.get(0).type);
                        }
                    }
                    minutes[m] = code;
                }
                send(IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP, replyHead(query, 100));
                send(IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP, info);
                send(IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP, minutes);
            }
        }
    }
}
