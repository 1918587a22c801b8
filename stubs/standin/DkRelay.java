// Stand-in recorder (test double for the recorders, cameras and servers the app talks to): the
// relay of the DK DVRs reached by UID (TCP), whose address the fleet server (DkFleetServer) hands
// out for a relay session (command 30), as dkP2P.fuho_p2p_fleetSrv_dk reads it: runVDVR (live
// video), runVDVRAudio (live audio) and runVDVR_PB (playback and download).
// The app logs in with a 500-byte "3GTX" "V100" packet: LE 2, LE 164, device account[32] @16,
// password[32] @48, login tag[32] @80, device id (UID) @112, then
//   live video  byte 2 @176, byte 1 @177, channel + 1 @178
//   live audio  byte 2 @176, byte 2 @177, channel + 1 @178
//   playback    "<start, epoch seconds>_<seconds>_<n>" @144, byte 0 @176, byte 1 @177, LE channel
//               mask @178
// and gets a 16-byte "3GTX" "V100" reply, then "3GTS" "V100" frames: LE sequence (video frames
// count one by one), LE time (epoch seconds), LE size, 16 bytes of frame info (stream 1 video or
// 2 audio @1, channel + 1 @2, picture size code @5 (2 = 352 x 288), frame rate @6, media type
// @13: 1 H.264 key frame, 3 other frame, 0 audio), the frame. Live audio comes as 36-byte heads
// ("3GTS" "V100", LE size @8, LE 0 @12, LE frame size @16, 'A' @24, 5 (G.711 mu-law) @25) with
// 100 ms of sound each.
// Playback plays the recordings of each channel of the mask from the start for the seconds asked
// (the next recording follows one that ends) and then closes the connection.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DkRelay extends TcpDevice {
    static final int STREAM_VIDEO = 1;
    static final int STREAM_AUDIO = 2;
    static final int SIZE_352X288 = 2;
    static final int TYPE_AUDIO = 0;
    static final int TYPE_KEY = 1;
    static final int TYPE_OTHER = 3;

    private final DkFleetServer fleet;
    private final int channels;
    private final Set<String> streams = ConcurrentHashMap.newKeySet();

    DkRelay(StandInRecorder recorder, DkFleetServer fleet, int channels) {
        super(recorder, "dkrelay");
        this.fleet = fleet;
        this.channels = channels;
    }

    @Override
    void handle(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        byte[] r = Bytes.readFully(in, 500);
        if (!Bytes.startsWith(r, "3GTXV100")) {
            recorder.log(name + ": not a 3GTX login: " + Bytes.hex(r, 0, 16));
            return;
        }
        String account = Bytes.cstr(r, 16, 32);
        String password = Bytes.cstr(r, 48, 32);
        String uid = Bytes.cstr(r, 112, 32);
        String device = fleet.known(uid);
        if (device == null || !recorder.accepts(account, password)) {
            recorder.log(name + ": refused " + account + " for " + uid);
            return;
        }
        byte[] reply = new byte[16];
        Bytes.putStr(reply, 0, "3GTXV100", 8);
        Bytes.putLe32(reply, 8, Bytes.le32(r, 8));
        out.write(reply);
        out.flush();
        int ch = (r[178] & 0xFF) - 1;
        String stream = "relay " + (r[176] == 2 ? (r[177] == 2 ? "audio" : "live") : "playback") + " ch"
                + (r[176] == 2 ? String.valueOf(ch + 1) : channelNames(Bytes.le32(r, 178))) + " #" + s.getPort();
        streams.add(stream);
        try {
            if (r[176] == 2 && r[177] == 2) {
                audio(out, device, ch);
            } else if (r[176] == 2) {
                live(out, device, ch);
            } else {
                String[] seek = Bytes.cstr(r, 144, 32).split("_");
                long from = Long.parseLong(seek[0]) * 1000;
                long seconds = seek.length > 1 ? Long.parseLong(seek[1]) : 300;
                playback(out, device, Bytes.le32(r, 178), from, from + seconds * 1000);
            }
        } finally {
            streams.remove(stream);
        }
    }

    /** The streams running: "relay live ch1", "relay playback ch1,2" ... */
    List<String> streams() {
        List<String> out = new ArrayList<>();
        for (String s : streams) {
            out.add(s.substring(0, s.indexOf(" #")));
        }
        return out;
    }

    private String channelNames(int mask) {
        StringBuilder sb = new StringBuilder();
        for (int ch = 0; ch < channels && ch < 32; ch++) {
            if ((mask & (1 << ch)) != 0) {
                sb.append(sb.length() == 0 ? "" : ",").append(ch + 1);
            }
        }
        return sb.toString();
    }

    private void live(OutputStream out, String device, int ch) throws Exception {
        recorder.log(name + ": live of " + device + " ch" + (ch + 1));
        int seq = 1;
        try (FrameSource src = new FrameSource(Math.max(ch, 0), System.currentTimeMillis())) {
            while (running) {
                writeFrame(out, seq++, Math.max(ch, 0), src.next());
            }
        }
    }

    private void audio(OutputStream out, String device, int ch) throws Exception {
        recorder.log(name + ": live audio of " + device + " ch" + (ch + 1));
        AudioTone tone = new AudioTone();
        int n = AudioTone.RATE / 10;
        long start = System.nanoTime();
        for (long i = 0; running; i++) {
            long wait = (start + i * 100_000_000L - System.nanoTime()) / 1_000_000L;
            if (wait > 0) {
                Thread.sleep(wait);
            }
            byte[] p = new byte[36 + n];
            Bytes.putStr(p, 0, "3GTSV100", 8);
            Bytes.putLe32(p, 8, n);
            Bytes.putLe32(p, 16, n);
            p[24] = 'A';
            p[25] = 5;
            System.arraycopy(tone.ulaw(n), 0, p, 36, n);
            out.write(p);
            out.flush();
        }
    }

    private void playback(OutputStream out, String device, int mask, long from, long to) throws Exception {
        List<Channel> list = new ArrayList<>();
        try {
            for (int ch = 0; ch < channels && ch < 32; ch++) {
                Recording rec = (mask & (1 << ch)) == 0 ? null : recorder.recordings().atOrAfter(ch, from);
                if (rec != null && rec.start < to) {
                    list.add(new Channel(ch, new FrameSource(ch, Math.max(from, rec.start)), rec.end));
                }
            }
            recorder.log(name + ": playback of " + device + " mask " + Integer.toBinaryString(mask) + " "
                    + DkFleetServer.time(from / 1000) + " - " + DkFleetServer.time(to / 1000) + ": " + list.size() + " channels");
            int seq = 1;
            boolean any = true;
            while (running && any) {
                any = false;
                for (Channel c : list) {
                    FrameSource.Frame f = c.next(to);
                    if (f != null) {
                        any = true;
                        writeFrame(out, seq++, c.number, f);
                    }
                }
            }
        } finally {
            for (Channel c : list) {
                c.src.close();
            }
        }
    }

    private static void writeFrame(OutputStream out, int seq, int ch, FrameSource.Frame f) throws Exception {
        byte[] p = new byte[36 + f.data.length];
        Bytes.putStr(p, 0, "3GTSV100", 8);
        Bytes.putLe32(p, 8, seq);
        Bytes.putLe32(p, 12, (int) (f.time / 1000));
        Bytes.putLe32(p, 16, f.data.length);
        p[20 + 1] = STREAM_VIDEO;
        p[20 + 2] = (byte) (ch + 1);
        p[20 + 5] = SIZE_352X288;
        p[20 + 6] = (byte) FrameSource.FPS;
        p[20 + 13] = (byte) (f.key ? TYPE_KEY : TYPE_OTHER);
        System.arraycopy(f.data, 0, p, 36, f.data.length);
        out.write(p);
        out.flush();
    }

    /** A channel played back: its recordings one after another. */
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

        FrameSource.Frame next(long to) throws InterruptedException {
            if (!done && src.time() >= recEnd) {
                Recording rec = recorder.recordings().atOrAfter(number, recEnd);
                if (rec == null) {
                    done = true;
                } else {
                    src.jump(Math.max(rec.start, recEnd));
                    recEnd = rec.end;
                }
            }
            if (done || src.time() >= to) {
                done = true;
                return null;
            }
            return src.next();
        }
    }
}
