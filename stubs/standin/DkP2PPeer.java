// Stand-in recorder (test double for the recorders, cameras and servers the app talks to): the
// UDP side of a DK DVR reached by its UID (device type 13 with IsDK_P2P "Y", type 3 by UID), as
// dkP2P.fuho_p2p0_dk and fuho_p2p1_dk speak it. Two UDP sockets: the P2P server, whose address
// the fleet server (DkFleetServer) hands out with a session token, and the recorder itself, whose
// address the P2P server tells. Messages are VCP text, fields split by '\n':
//   "VCP" "L:<length of the rest>" "M:<message>" "I:<device id>" "K:<token>" ...
//   server  M:p2p0 (D:<app ip>:<port>)  -> M:p2p0 I K D:<recorder ip>:<recorder port>
//   device  M:p2p1                      -> M:p2p1 I K (from the recorder's own address), once an
//                                          address; the stream of the session starts: M:p2p2 I K
//                                          with one V:<ch>,R=<w>x<h>,F=<fps> per channel, then
//                                          media; later p2p1 (1 s) keep it going
//           M:p2p2 (keep-alive, 1 s)    -> M:p2p2 I K V...
//           M:p2p3 A:<audio mask>          sound of the lowest channel of the mask from now on
//                                          (0 = none)
// Media datagrams (at most 1400 bytes): LE16 sequence (one count over the session), byte
// 0x80 | type, byte channel, LE32 frame time (epoch seconds), 4 bytes 0, data - the first packet
// of a frame; the following packets of the frame: LE16 sequence, byte 0, data. Types: 1 H.264
// key frame (SPS + PPS + IDR), 2 H.264 other frame, 32 sound (100 ms of 8 kHz G.711 mu-law, one
// packet, after each round of video frames). A header with channel 0x7F and no data ends a
// playback (it completes the last frame, which the app hands on when the next header comes).
// The session's channel mask, stream and, for playback, its start and end time come from the
// fleet request; live video is the test card now, playback the recordings of each channel from
// the start time to the end time (the next recording follows one that ends). A stream stops
// when the app sends nothing for KEEPALIVE_MS, when the fleet server is told to stop the session,
// or at the end of a playback. Started with answers false (the option --no-dk-p2p), it answers
// nothing, as a network that drops P2P; the app then keeps the relay (DkRelay).
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DkP2PPeer {
    static final int TYPE_H264_KEY = 1;
    static final int TYPE_H264_OTHER = 2;
    static final int TYPE_AUDIO = 32;
    static final int END_CHANNEL = 0x7F;
    static final int MAX_DATAGRAM = 1400;
    static final int KEEPALIVE_MS = 5000;

    /** One session the fleet server opened: what the app asked for. */
    static final class Session {
        final int token;
        final String deviceId;
        final long channelMask;
        final boolean mainStream;
        /** Playback start and end (epoch ms), or -1 for live video. */
        final long pbStart;
        final long pbEnd;
        volatile boolean stopped;
        volatile Stream stream;
        volatile long audioMask;

        Session(int token, String deviceId, long channelMask, boolean mainStream, long pbStart, long pbEnd) {
            this.token = token;
            this.deviceId = deviceId;
            this.channelMask = channelMask;
            this.mainStream = mainStream;
            this.pbStart = pbStart;
            this.pbEnd = pbEnd;
        }

        boolean live() {
            return pbStart < 0;
        }
    }

    private final StandInRecorder recorder;
    private final int channels;
    private final boolean answers;
    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private DatagramSocket server;
    private DatagramSocket device;
    private volatile boolean running;

    /** answers false: datagrams are dropped unanswered, as by a network that blocks P2P. */
    DkP2PPeer(StandInRecorder recorder, int channels, boolean answers) {
        this.recorder = recorder;
        this.channels = channels;
        this.answers = answers;
    }

    /** Binds the P2P server to host:port (0 = a free port) and the recorder to a free port. */
    void start(String host, int port) throws IOException {
        server = new DatagramSocket(new InetSocketAddress(host, port));
        device = new DatagramSocket(new InetSocketAddress(host, 0));
        running = true;
        startThread(this::serverLoop, "standin-dkp2p-server");
        startThread(this::deviceLoop, "standin-dkp2p-device");
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        running = false;
        for (Session s : sessions.values()) {
            s.stopped = true;
        }
        sessions.clear();
        if (server != null) {
            server.close();
        }
        if (device != null) {
            device.close();
        }
    }

    /** A new session of the device; its token goes back to the app in the fleet reply. */
    Session open(String deviceId, long channelMask, boolean mainStream, long pbStart, long pbEnd) {
        int token;
        do {
            token = random.nextInt(Integer.MAX_VALUE - 1) + 1;
        } while (sessions.containsKey(token));
        Session s = new Session(token, deviceId, channelMask, mainStream, pbStart, pbEnd);
        sessions.put(token, s);
        return s;
    }

    /** The fleet server was told to stop the session (APP_Client_Stop). */
    void close(int token) {
        Session s = sessions.remove(token);
        if (s != null) {
            s.stopped = true;
            recorder.log("dkp2p: session " + token + " of " + s.deviceId + " stopped");
        }
    }

    /** The streams running: "P2P live ch1,2" or "P2P playback ch1". */
    List<String> streams() {
        List<String> out = new ArrayList<>();
        for (Session s : sessions.values()) {
            Stream st = s.stream;
            if (st != null && st.isAlive() && st.started) {
                out.add("P2P " + (s.live() ? "live" : "playback") + " ch" + st.channelNames());
            }
        }
        return out;
    }

    private void serverLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                server.receive(p);
            } catch (IOException e) {
                break;
            }
            Vcp m = Vcp.parse(p);
            if (!answers) {
                recorder.log("dkp2p server: " + (m == null ? "datagram" : m.message) + " dropped (P2P unreachable)");
                continue;
            }
            if (m == null || !"p2p0".equals(m.message)) {
                recorder.debug("dkp2p server: ignored " + (m == null ? "datagram" : m.message));
                continue;
            }
            Session s = sessions.get(m.token());
            if (s == null || !s.deviceId.equalsIgnoreCase(m.field("I"))) {
                recorder.log("dkp2p server: p2p0 for unknown session " + m.field("K") + " of " + m.field("I"));
                continue;
            }
            InetSocketAddress at = (InetSocketAddress) device.getLocalSocketAddress();
            send(server, p.getSocketAddress(), vcp("p2p0", s, "D:" + recorder.options().host + ":" + at.getPort()));
            recorder.log("dkp2p server: p2p0 of " + s.deviceId + " from " + m.field("D") + ": recorder at port " + at.getPort());
        }
    }

    private void deviceLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                device.receive(p);
            } catch (IOException e) {
                break;
            }
            Vcp m = Vcp.parse(p);
            if (m == null) {
                continue;
            }
            Session s = sessions.get(m.token());
            if (s == null || s.stopped || !s.deviceId.equalsIgnoreCase(m.field("I"))) {
                recorder.debug("dkp2p device: " + m.message + " for unknown session " + m.field("K"));
                continue;
            }
            SocketAddress from = p.getSocketAddress();
            switch (m.message) {
                case "p2p1": {
                    // answered once an address: the app's p2p1 every second after that keeps the
                    // stream going (each answer makes it send p2p1 again at once); a session
                    // streams once, an ended playback is not played again
                    Stream st = s.stream;
                    if (st == null) {
                        send(device, from, vcp("p2p1", s, null));
                        st = new Stream(s, from);
                        s.stream = st;
                        st.start();
                    } else {
                        if (!from.equals(st.to)) {
                            send(device, from, vcp("p2p1", s, null));
                        }
                        st.heard(from);
                    }
                    break;
                }
                case "p2p2": {
                    Stream st = s.stream;
                    if (st != null) {
                        st.heard(from);
                        send(device, from, vcp("p2p2", s, st.videoFields()));
                    }
                    break;
                }
                case "p2p3":
                    try {
                        s.audioMask = Long.parseLong(m.field("A"));
                    } catch (NumberFormatException e) {
                        s.audioMask = 0;
                    }
                    recorder.log("dkp2p device: " + s.deviceId + " audio mask " + s.audioMask);
                    break;
                default:
                    recorder.debug("dkp2p device: ignored " + m.message);
            }
        }
    }

    /** The stream of one session to the app's address. */
    private final class Stream extends Thread {
        private final Session session;
        private volatile SocketAddress to;
        private volatile long lastHeard = System.currentTimeMillis();
        private final List<Channel> list = new ArrayList<>();
        private final AudioTone tone = new AudioTone();
        private int seq = 1;
        private long lastTime = System.currentTimeMillis();
        private volatile boolean started;

        Stream(Session session, SocketAddress to) {
            super("standin-dkp2p-stream-" + session.token);
            setDaemon(true);
            this.session = session;
            this.to = to;
        }

        void heard(SocketAddress from) {
            to = from;
            lastHeard = System.currentTimeMillis();
        }

        String videoFields() {
            StringBuilder sb = new StringBuilder();
            synchronized (list) {
                for (Channel c : list) {
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append("V:").append(c.number).append(",R=").append(c.src.width()).append('x')
                            .append(c.src.height()).append(",F=").append(FrameSource.FPS);
                }
            }
            return sb.length() == 0 ? null : sb.toString();
        }

        @Override
        public void run() {
            try {
                openChannels();
                if (list.isEmpty()) {
                    recorder.log("dkp2p: nothing to stream for " + session.deviceId + " mask " + Long.toBinaryString(session.channelMask));
                    sendEnd();
                    return;
                }
                recorder.log("dkp2p: " + (session.live() ? "live" : "playback") + " of " + session.deviceId + " channels "
                        + channelNames() + (session.mainStream ? " main" : " sub") + " stream to " + to);
                send(device, to, vcp("p2p2", session, videoFields()));
                started = true;
                while (running && !session.stopped && System.currentTimeMillis() - lastHeard < KEEPALIVE_MS) {
                    boolean any = false;
                    for (Channel c : list) {
                        if (c.done) {
                            continue;
                        }
                        FrameSource.Frame f = c.next();
                        if (f == null) {
                            continue;
                        }
                        any = true;
                        sendFrame(c.number, f);
                    }
                    if (!any) {
                        sendEnd();
                        recorder.log("dkp2p: playback of " + session.deviceId + " ended");
                        break;
                    }
                    if (session.audioMask != 0) {
                        sendAudio(Long.numberOfTrailingZeros(session.audioMask));
                    }
                }
            } catch (InterruptedException | SocketException e) {
                // stopped
            } catch (IOException e) {
                recorder.debug("dkp2p: stream ended: " + e);
            } finally {
                for (Channel c : list) {
                    c.src.close();
                }
            }
        }

        private void openChannels() {
            for (int ch = 0; ch < channels && ch < 64; ch++) {
                if ((session.channelMask & (1L << ch)) == 0) {
                    continue;
                }
                Channel c;
                if (session.live()) {
                    c = new Channel(ch, new FrameSource(ch, System.currentTimeMillis()), Long.MAX_VALUE);
                } else {
                    Recording rec = recorder.recordings().atOrAfter(ch, session.pbStart);
                    if (rec == null || rec.start > session.pbEnd) {
                        continue;
                    }
                    c = new Channel(ch, new FrameSource(ch, Math.max(session.pbStart, rec.start)), rec.end);
                }
                synchronized (list) {
                    list.add(c);
                }
            }
        }

        private String channelNames() {
            StringBuilder sb = new StringBuilder();
            for (Channel c : new ArrayList<>(list)) {
                sb.append(sb.length() == 0 ? "" : ",").append(c.number + 1);
            }
            return sb.toString();
        }

        /** One video frame cut into datagrams. */
        private void sendFrame(int channel, FrameSource.Frame f) throws IOException {
            lastTime = f.time;
            byte[] data = f.data;
            int off = 0;
            boolean first = true;
            while (first || off < data.length) {
                int head = first ? 12 : 3;
                int n = Math.min(MAX_DATAGRAM - head, data.length - off);
                byte[] p = new byte[head + n];
                p[0] = (byte) seq;
                p[1] = (byte) (seq >>> 8);
                seq = (seq + 1) & 0xFFFF;
                if (first) {
                    p[2] = (byte) (0x80 | (f.key ? TYPE_H264_KEY : TYPE_H264_OTHER));
                    p[3] = (byte) channel;
                    Bytes.putLe32(p, 4, (int) (f.time / 1000));
                }
                System.arraycopy(data, off, p, head, n);
                off += n;
                first = false;
                device.send(new DatagramPacket(p, p.length, to));
            }
        }

        /** 100 ms of sound of a channel, in one packet. */
        private void sendAudio(int channel) throws IOException {
            byte[] sound = tone.ulaw(AudioTone.RATE / FrameSource.FPS);
            byte[] p = new byte[12 + sound.length];
            p[0] = (byte) seq;
            p[1] = (byte) (seq >>> 8);
            seq = (seq + 1) & 0xFFFF;
            p[2] = (byte) (0x80 | TYPE_AUDIO);
            p[3] = (byte) channel;
            Bytes.putLe32(p, 4, (int) (lastTime / 1000));
            System.arraycopy(sound, 0, p, 12, sound.length);
            device.send(new DatagramPacket(p, p.length, to));
        }

        private void sendEnd() throws IOException {
            byte[] p = new byte[12];
            p[0] = (byte) seq;
            p[1] = (byte) (seq >>> 8);
            seq = (seq + 1) & 0xFFFF;
            p[2] = (byte) 0x80;
            p[3] = (byte) END_CHANNEL;
            Bytes.putLe32(p, 4, (int) (System.currentTimeMillis() / 1000));
            device.send(new DatagramPacket(p, p.length, to));
        }

        /** A channel of the stream: live, or its recordings from the session's start to its end. */
        private final class Channel {
            final int number;
            final FrameSource src;
            long recEnd;
            boolean done;

            Channel(int number, FrameSource src, long recEnd) {
                this.number = number;
                this.src = src;
                this.recEnd = recEnd;
            }

            /** The next frame, or null when the playback of this channel is over. */
            FrameSource.Frame next() throws InterruptedException {
                if (!session.live()) {
                    if (src.time() >= recEnd) {
                        Recording rec = recorder.recordings().atOrAfter(number, recEnd);
                        if (rec == null || rec.start > session.pbEnd) {
                            done = true;
                            return null;
                        }
                        src.jump(Math.max(rec.start, recEnd));
                        recEnd = rec.end;
                    }
                    // one second past the end, so that the app sees a frame at its end time
                    if (src.time() > session.pbEnd + 1000) {
                        done = true;
                        return null;
                    }
                }
                return src.next();
            }
        }
    }

    private String vcp(String message, Session s, String extra) {
        String body = "M:" + message + "\nI:" + s.deviceId + "\nK:" + s.token + (extra == null ? "" : "\n" + extra);
        return "VCP\nL:" + body.length() + "\n" + body;
    }

    private void send(DatagramSocket socket, SocketAddress to, String text) {
        byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
        try {
            socket.send(new DatagramPacket(b, b.length, to));
        } catch (IOException e) {
            recorder.debug("dkp2p: send failed: " + e);
        }
    }

    private static void startThread(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** A VCP text message. */
    static final class Vcp {
        final String message;
        final Map<String, String> fields = new ConcurrentHashMap<>();

        private Vcp(String message) {
            this.message = message;
        }

        static Vcp parse(DatagramPacket p) {
            String text = new String(p.getData(), p.getOffset(), p.getLength(), StandardCharsets.ISO_8859_1);
            String[] parts = text.split("\n");
            if (parts.length < 3 || !parts[0].equals("VCP") || !parts[2].startsWith("M:")) {
                return null;
            }
            Vcp m = new Vcp(parts[2].substring(2).trim());
            for (int i = 3; i < parts.length; i++) {
                int c = parts[i].indexOf(':');
                if (c > 0) {
                    m.fields.put(parts[i].substring(0, c), parts[i].substring(c + 1).trim());
                }
            }
            return m;
        }

        String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        int token() {
            try {
                return Integer.parseInt(field("K"));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
