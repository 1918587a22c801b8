// Stand-in recorder (test double for the recorders, cameras and servers the app talks to): the
// DR recorder side of the echosoft gcd10000 SDK stand-in (com.echosoft.gcd10000...DevicesManage).
// The app names such a recorder "p6s---127.0.0.1:<port>"; the SDK stand-in connects to that port,
// where DrPeer listens. It logs in with the account and password it is given, tells its channel
// count, lists the recordings it holds by month and by day, and sends the test card (TestCard) of
// a channel - live, or at the playback position - with a quiet tone (AudioTone) as sound.
//
// Wire protocol, one TCP connection per device session, UTF-8 text lines ending in "\n", fields
// separated by one space, free text URL-encoded (UTF-8). Times are the device clock (this machine's
// clock in the default time zone) as yyyyMMddHHmmss. Channels count from 0.
//
//   app -> recorder                          recorder -> app
//   HELLO                                    HELLO OK <devType>
//   AUTH <account> <password>                AUTH OK | AUTH FAIL
//   INFO                                     INFO <channels> <devType> | INFO FAIL
//   OPEN <ch> <stream>                       OPEN <ch> OK|FAIL, then VIDEO ... live, 5 per second
//   CLOSE <ch>                               CLOSE <ch> OK
//   QUALITY <ch> <quality>                   QUALITY <ch> OK|FAIL
//   AUDIO <ch> 1|0                           AUDIO <ch> 1|0 OK|FAIL, then AUDIO_DATA ... live
//   MONTH <yyyy> <m> <mask>                  MONTH OK <32 x '0'/'1', char i = day i+1> | MONTH FAIL
//   DAY <yyyy> <m> <d> <mask>                DAY OK [<start>-<end> ...] | DAY FAIL
//   PBSTART <ch> <stream> <from> <to>        PBSTART <ch> OK|FAIL, then VIDEO/AUDIO_DATA ... pb,
//                                            and PBEND <ch> <time> after the last recording
//   PBSEEK <time>                            PBSEEK OK|FAIL (moves every playing channel)
//   PBPAUSE 1|0                              PBPAUSE OK|FAIL
//   PBCLOSE <ch>                             PBCLOSE <ch> OK
//
//   VIDEO <ch> live|pb <time> <width> <height> <length>\n + length bytes of I420 (Y, U, V planes)
//   AUDIO_DATA <ch> live|pb <length>\n + length bytes of G.711 mu-law, 8 kHz mono
//
// <stream> and <quality> choose the picture size: "main" or "6" (the main stream) is D1, 704x576;
// anything else ("sub", "5" ...) is CIF, 352x288. QUALITY changes a live channel's size.
// <mask> is "all" or one '0'/'1' per channel ('1' = wanted). Everything but HELLO and AUTH needs
// a successful AUTH on the connection; before it the command gets its FAIL answer.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DrPeer {

    static final String DEV_TYPE = "DVR";
    static final long FRAME_MS = 200;

    private static final List<DrPeer> running = new CopyOnWriteArrayList<>();

    private final ServerSocket server;
    private final String account;
    private final String password;
    private final int channels;
    private final Recordings recordings;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean stopped;

    private DrPeer(ServerSocket server, String account, String password, int channels, Recordings recordings) {
        this.server = server;
        this.account = account;
        this.password = password;
        this.channels = channels;
        this.recordings = recordings;
    }

    /**
     * Starts a DR recorder on 127.0.0.1:port (port 0 picks a free one) with the given login,
     * channel count and recordings. Returns the port; the app's DID is "p6s---127.0.0.1:<port>".
     * Several recorders may run at once, on different ports.
     */
    public static synchronized int start(int port, String account, String password, int channels,
                                         Recordings recordings) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        DrPeer peer = new DrPeer(server, account, password, channels, recordings);
        running.add(peer);
        Thread t = new Thread(peer::accept, "DrPeer-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /** Stops every DR recorder and drops their connections. */
    public static synchronized void stop() {
        for (DrPeer peer : running) {
            peer.stopped = true;
            try {
                peer.server.close();
            } catch (IOException ignored) {
            }
            for (Socket s : peer.open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
        running.clear();
    }

    private void accept() {
        while (!stopped) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                open.add(s);
                Thread t = new Thread(new Connection(s), "DrPeer-conn-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String clock(long t) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t));
    }

    private static long clock(String text) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The card of a stream's picture size; the old one while the size stays. */
    private static TestCard card(String stream, TestCard old) {
        boolean main = "main".equalsIgnoreCase(stream) || "6".equals(stream);
        int width = main ? TestCard.WIDTH * 2 : TestCard.WIDTH;
        int height = main ? TestCard.HEIGHT * 2 : TestCard.HEIGHT;
        return old != null && old.width == width ? old : new TestCard(width, height);
    }

    private List<Integer> channelsOf(String mask) {
        List<Integer> out = new ArrayList<>();
        for (int ch = 0; ch < channels; ch++) {
            if ("all".equalsIgnoreCase(mask) || (ch < mask.length() && mask.charAt(ch) == '1')) {
                out.add(ch);
            }
        }
        return out;
    }

    /** One app session. */
    private final class Connection implements Runnable {
        private final Socket socket;
        private final InputStream in;
        private final OutputStream out;
        private boolean authed;
        private volatile boolean paused;
        private final Map<Integer, Thread> live = new ConcurrentHashMap<>();
        private final Map<Integer, String> liveStreams = new ConcurrentHashMap<>();
        private final Set<Integer> audio = ConcurrentHashMap.newKeySet();
        private final Map<Integer, Playback> playbacks = new ConcurrentHashMap<>();

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new BufferedInputStream(socket.getInputStream());
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                String line;
                while ((line = readLine()) != null) {
                    handle(line.split(" ", -1));
                }
            } catch (IOException | RuntimeException e) {
                // connection gone or a malformed line: drop the session
            } finally {
                live.clear();
                playbacks.clear();
                open.remove(socket);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private String readLine() throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != '\n') {
                if (b < 0) {
                    return null;
                }
                line.write(b);
            }
            return new String(line.toByteArray(), StandardCharsets.UTF_8);
        }

        private void send(String line, byte[] data) throws IOException {
            synchronized (out) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                if (data != null) {
                    out.write(data);
                }
                out.flush();
            }
        }

        private void send(String line) throws IOException {
            send(line, null);
        }

        private int channel(String text) {
            int ch = Integer.parseInt(text.trim());
            return ch >= 0 && ch < channels ? ch : -1;
        }

        private void handle(String[] f) throws IOException {
            String cmd = f[0];
            if (cmd.equals("HELLO")) {
                send("HELLO OK " + DEV_TYPE);
                return;
            }
            if (cmd.equals("AUTH")) {
                authed = f.length >= 3 && account.equals(URLDecoder.decode(f[1], "UTF-8"))
                        && password.equals(URLDecoder.decode(f[2], "UTF-8"));
                send(authed ? "AUTH OK" : "AUTH FAIL");
                return;
            }
            switch (cmd) {
                case "INFO":
                    send(authed ? "INFO " + channels + " " + DEV_TYPE : "INFO FAIL");
                    break;
                case "OPEN": {
                    int ch = channel(f[1]);
                    boolean ok = authed && ch >= 0;
                    send("OPEN " + f[1] + (ok ? " OK" : " FAIL"));
                    if (ok) {
                        liveStreams.put(ch, URLDecoder.decode(f[2], "UTF-8"));
                    }
                    if (ok && !live.containsKey(ch)) {
                        Thread t = new Thread(() -> liveStream(ch), "DrPeer-live-" + ch);
                        t.setDaemon(true);
                        live.put(ch, t);
                        t.start();
                    }
                    break;
                }
                case "CLOSE": {
                    int ch = channel(f[1]);
                    live.remove(ch);
                    liveStreams.remove(ch);
                    audio.remove(ch);
                    send("CLOSE " + f[1] + " OK");
                    break;
                }
                case "QUALITY": {
                    boolean ok = authed && channel(f[1]) >= 0;
                    if (ok) {
                        liveStreams.put(channel(f[1]), URLDecoder.decode(f[2], "UTF-8"));
                    }
                    send("QUALITY " + f[1] + (ok ? " OK" : " FAIL"));
                    break;
                }
                case "AUDIO": {
                    int ch = channel(f[1]);
                    boolean on = "1".equals(f[2]);
                    boolean ok = !on || (authed && ch >= 0);
                    if (on && ok) {
                        audio.add(ch);
                    } else {
                        audio.remove(ch);
                    }
                    send("AUDIO " + f[1] + " " + f[2] + (ok ? " OK" : " FAIL"));
                    break;
                }
                case "MONTH":
                    send(authed ? "MONTH OK " + month(Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                            URLDecoder.decode(f[3], "UTF-8")) : "MONTH FAIL");
                    break;
                case "DAY":
                    send(authed ? "DAY OK" + day(Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                            Integer.parseInt(f[3]), URLDecoder.decode(f[4], "UTF-8")) : "DAY FAIL");
                    break;
                case "PBSTART": {
                    int ch = channel(f[1]);
                    long from = clock(f[3]);
                    long to = clock(f[4]);
                    boolean ok = authed && ch >= 0 && from >= 0 && to >= from;
                    send("PBSTART " + f[1] + (ok ? " OK" : " FAIL"));
                    if (ok) {
                        Playback p = new Playback(ch, from, to, URLDecoder.decode(f[2], "UTF-8"));
                        playbacks.put(ch, p);
                        Thread t = new Thread(p, "DrPeer-pb-" + ch);
                        t.setDaemon(true);
                        t.start();
                    }
                    break;
                }
                case "PBSEEK": {
                    long at = clock(f[1]);
                    boolean ok = authed && at >= 0;
                    if (ok) {
                        for (Playback p : playbacks.values()) {
                            synchronized (p) {
                                p.position = at;
                            }
                        }
                    }
                    send(ok ? "PBSEEK OK" : "PBSEEK FAIL");
                    break;
                }
                case "PBPAUSE":
                    if (authed) {
                        paused = "1".equals(f[1]);
                    }
                    send(authed ? "PBPAUSE OK" : "PBPAUSE FAIL");
                    break;
                case "PBCLOSE":
                    playbacks.remove(channel(f[1]));
                    send("PBCLOSE " + f[1] + " OK");
                    break;
                default:
                    send(cmd + " FAIL");
            }
        }

        /** One flag per day of the month, for the recordings of the masked channels. */
        private String month(int year, int month, String mask) {
            StringBuilder flags = new StringBuilder();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= 32; d++) {
                boolean any = false;
                if (d <= days) {
                    c.clear();
                    c.set(year, month - 1, d);
                    long from = c.getTimeInMillis();
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    long to = c.getTimeInMillis();
                    for (int ch : channelsOf(mask)) {
                        any |= !recordings.find(ch, from, to).isEmpty();
                    }
                }
                flags.append(any ? '1' : '0');
            }
            return flags.toString();
        }

        /** " <start>-<end>" for each recording of the masked channels on that day, cut to the day. */
        private String day(int year, int month, int day, String mask) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, day);
            long from = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, 1);
            long to = c.getTimeInMillis();
            List<Recording> found = new ArrayList<>();
            for (int ch : channelsOf(mask)) {
                found.addAll(recordings.find(ch, from, to));
            }
            found.sort((a, b) -> Long.compare(a.start, b.start));
            StringBuilder list = new StringBuilder();
            for (Recording r : found) {
                long end = Math.min(r.end, to) - 1000;
                list.append(' ').append(clock(Math.max(r.start, from))).append('-')
                        .append(clock(Math.max(end, Math.max(r.start, from))));
            }
            return list.toString();
        }

        private void liveStream(int ch) {
            Thread me = Thread.currentThread();
            TestCard card = null;
            AudioTone tone = new AudioTone();
            long frame = 0;
            try {
                while (!stopped && live.get(ch) == me) {
                    long now = System.currentTimeMillis();
                    card = card(liveStreams.get(ch), card);
                    card.draw(ch, frame++, now);
                    byte[] picture = card.i420();
                    send("VIDEO " + ch + " live " + clock(now) + " " + card.width + " " + card.height + " "
                            + picture.length, picture);
                    if (audio.contains(ch)) {
                        byte[] sound = tone.ulaw((int) (AudioTone.RATE * FRAME_MS / 1000));
                        send("AUDIO_DATA " + ch + " live " + sound.length, sound);
                    }
                    Thread.sleep(FRAME_MS);
                }
            } catch (IOException | InterruptedException e) {
                live.remove(ch, me);
            }
        }

        /** Plays the channel's recordings from a position up to an end time. */
        private final class Playback implements Runnable {
            final int channel;
            final long to;
            final String stream;
            volatile long position;

            Playback(int channel, long from, long to, String stream) {
                this.channel = channel;
                this.position = from;
                this.to = to;
                this.stream = stream;
            }

            @Override
            public void run() {
                TestCard card = card(stream, null);
                AudioTone tone = new AudioTone();
                long frame = 0;
                try {
                    while (!stopped && playbacks.get(channel) == this) {
                        if (paused) {
                            Thread.sleep(FRAME_MS);
                            continue;
                        }
                        long read = position;
                        Recording r = recordings.atOrAfter(channel, read);
                        if (r == null || r.start >= to) {
                            send("PBEND " + channel + " " + clock(Math.min(read, to)));
                            playbacks.remove(channel, this);
                            return;
                        }
                        long at = Math.max(read, r.start);
                        card.draw(channel, frame++, at);
                        byte[] picture = card.i420();
                        send("VIDEO " + channel + " pb " + clock(at) + " " + card.width + " " + card.height + " "
                                + picture.length, picture);
                        byte[] sound = tone.ulaw((int) (AudioTone.RATE * FRAME_MS / 1000));
                        send("AUDIO_DATA " + channel + " pb " + sound.length, sound);
                        synchronized (this) {
                            if (position == read) {
                                // no seek came in meanwhile
                                position = at + FRAME_MS;
                            }
                        }
                        Thread.sleep(FRAME_MS);
                    }
                } catch (IOException | InterruptedException e) {
                    playbacks.remove(channel, this);
                }
            }
        }
    }
}
