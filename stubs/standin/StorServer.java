// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the binary "STOR" playback-index protocol of the NVR family (on the NVR's display port and on
// port 19810) and of the WinNVR server's playback port, as playBackQuery.QueryNVRVideoDocThread
// speaks it, and the WinNVR playback's frames (QUERY_PB_GET_SUBINDEX_DATA) as
// GetWINNVRPlayBackThread reads them. Requests: a 32-byte header "STOR" + version + LE command + LE body size, then the
// body. Replies: a 32-byte header with the reply code at 12, then the data.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

final class StorServer extends TcpDevice {
    static final int QUERY_PB_GET_SEGMENTS = 3;
    static final int QUERY_PB_GET_SUBINDEX_DATA = 8;
    static final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 10;
    static final int QUERY_PB_GET_CHANNEL_START_END = 11;
    static final int REPLY_CODE_OK = 1;
    static final int REPLY_CODE_FAIL = 2;
    /** Milliseconds between two WinNVR index points. */
    static final long WINNVR_INDEX_STEP = 10_000L;

    /** Record-type byte of one minute in the hour index. */
    static byte minuteCode(char type) {
        switch (type) {
            case 'R': return 0x31;
            case 'A': return 0x32;
            case 'M': return 0x33;
            case 'B': return 0x34;
            case 'H': return 0x35;
            default: return 0x31;
        }
    }

    StorServer(StandInRecorder recorder) {
        super(recorder, "stor");
    }

    @Override
    void handle(Socket s) throws Exception {
        serve(s, s.getInputStream(), name);
    }

    /** Answers STOR requests on a connection until the peer closes it. */
    void serve(Socket s, InputStream in, String who) throws IOException {
        OutputStream out = s.getOutputStream();
        while (true) {
            byte[] head = new byte[32];
            int got = 0;
            while (got < 32) {
                int n = in.read(head, got, 32 - got);
                if (n < 0) {
                    return;
                }
                got += n;
            }
            if (!Bytes.startsWith(head, "STOR")) {
                recorder.log(who + ": not a STOR request: " + Bytes.hex(head, 0, 16));
                return;
            }
            String version = Bytes.cstr(head, 4, 4);
            int cmd = Bytes.le32(head, 8);
            int bodySize = Bytes.le32(head, 12);
            switch (cmd) {
                case QUERY_PB_GET_SEGMENTS:
                    if (bodySize > 0) {
                        Bytes.readFully(in, bodySize);
                    }
                    segments(out, version, who);
                    break;
                case QUERY_PB_GET_MAIN_INDEX_BY_TIME:
                    mainIndex(in, out, version, bodySize, who);
                    break;
                case QUERY_PB_GET_SUBINDEX_DATA:
                    subIndex(out, version, Bytes.readFully(in, Math.max(bodySize, 0)), who);
                    break;
                case QUERY_PB_GET_CHANNEL_START_END:
                    byte[] body = Bytes.readFully(in, Math.max(bodySize, 0));
                    channelStartEnd(out, version, body.length >= 8 ? Bytes.le32(body, 4) : 0);
                    break;
                default:
                    if (bodySize > 0 && bodySize < 65536) {
                        Bytes.readFully(in, bodySize);
                    }
                    recorder.log(who + ": STOR command " + cmd + " not served");
                    out.write(replyHead(version, cmd, REPLY_CODE_FAIL, 0));
                    out.flush();
            }
        }
    }

    private static byte[] replyHead(String version, int cmd, int code, int dataSize) {
        byte[] h = new byte[32];
        Bytes.putStr(h, 0, "STOR", 4);
        Bytes.putStr(h, 4, version, 4);
        Bytes.putLe32(h, 8, cmd);
        Bytes.putLe32(h, 12, code);
        Bytes.putLe32(h, 28, dataSize);
        return h;
    }

    /** The connection check: OK, then {segment count, first and last segment number}. */
    private void segments(OutputStream out, String version, String who) throws IOException {
        int count = recorder.recordings().count(-1);
        byte[] reply = new byte[64];
        System.arraycopy(replyHead(version, QUERY_PB_GET_SEGMENTS, REPLY_CODE_OK, 32), 0, reply, 0, 32);
        Bytes.putLe32(reply, 32, count);
        Bytes.putLe32(reply, 36, count > 0 ? 1 : 0);
        Bytes.putLe32(reply, 40, count);
        out.write(reply);
        out.flush();
        recorder.debug(who + ": STOR segments " + count);
    }

    /** First and last recorded time of a channel, with the index interval (60 s). */
    private void channelStartEnd(OutputStream out, String version, int ch) throws IOException {
        List<Recording> recs = recorder.recordings().find(ch, 0, Long.MAX_VALUE);
        byte[] reply = new byte[96];
        System.arraycopy(replyHead(version, QUERY_PB_GET_CHANNEL_START_END, REPLY_CODE_OK, 64), 0, reply, 0, 32);
        Bytes.putLe32(reply, 32, 60);
        Bytes.putLe32(reply, 36, ch);
        if (!recs.isEmpty()) {
            Bytes.putLe32(reply, 40, (int) (recs.get(0).start / 1000));
            Bytes.putLe32(reply, 44, (int) (recs.get(recs.size() - 1).end / 1000));
        }
        out.write(reply);
        out.flush();
    }

    /**
     * The index of one hour. NVR body (64 bytes): segment count, LE channel, start text at 8 and
     * end text at 28 ("yyyy-MM-dd+HH:mm:ss", device time); answered with 32 bytes of index info
     * and 68 bytes whose first 60 are one record-type byte per minute (0x30 none). WinNVR body
     * (32 bytes): segment count, LE channel, LE start and end in epoch seconds; answered with a
     * 32-byte block holding the record count, then one 56-byte MAIN_INDEX_T per index point of a
     * recording (every 10 s from its start, and its end): LE number, channel at 4, minutes at 6,
     * the recording's start at 24 and the point's time at 28 (epoch seconds), the time the app
     * lists and plays from.
     */
    private void mainIndex(InputStream in, OutputStream out, String version, int bodySize, String who) throws IOException {
        byte[] body = Bytes.readFully(in, 32);
        boolean text = body[8] >= '0' && body[8] <= '9' && body[9] >= '0' && body[9] <= '9' && body[12] == '-';
        int ch = Bytes.le32(body, 4);
        if (text) {
            if (bodySize > 32) {
                byte[] rest = Bytes.readFully(in, bodySize - 32);
                byte[] all = new byte[32 + rest.length];
                System.arraycopy(body, 0, all, 0, 32);
                System.arraycopy(rest, 0, all, 32, rest.length);
                body = all;
            }
            String startText = Bytes.cstr(body, 8, 20);
            String endText = Bytes.cstr(body, 28, Math.min(20, body.length - 28));
            long from = Times.parse(startText, false);
            long to = Times.parse(endText, false);
            byte[] reply = new byte[32 + 32 + 68];
            System.arraycopy(replyHead(version, QUERY_PB_GET_MAIN_INDEX_BY_TIME, REPLY_CODE_OK, 100), 0, reply, 0, 32);
            long hour = Times.floor(from, 3_600_000L);
            Bytes.putLe32(reply, 32, ch);
            Bytes.putLe32(reply, 36, 60);
            Bytes.putLe32(reply, 40, (int) (hour / 1000));
            int marked = 0;
            for (int m = 0; m < 60; m++) {
                long ms = hour + m * 60_000L;
                byte code = 0x30;
                if (ms + 60_000L > from && ms <= to) {
                    List<Recording> recs = recorder.recordings().find(ch, ms, ms + 60_000L);
                    if (!recs.isEmpty()) {
                        code = minuteCode(recs.get(0).type);
                        marked++;
                    }
                }
                reply[64 + m] = code;
            }
            out.write(reply);
            out.flush();
            recorder.log(who + ": STOR index ch=" + ch + " " + startText + " .. " + endText + " -> " + marked + " recorded minutes");
        } else {
            long from = (Bytes.le32(body, 8) & 0xFFFFFFFFL) * 1000L;
            long to = (Bytes.le32(body, 12) & 0xFFFFFFFFL) * 1000L;
            List<Recording> recs = recorder.recordings().find(ch, from, to + 1000);
            ByteArrayOutputStream items = new ByteArrayOutputStream();
            for (Recording r : recs) {
                int minutes = (int) Math.max(1, (r.end - r.start) / 60_000L);
                for (long t = r.start; ; t = Math.min(t + WINNVR_INDEX_STEP, r.end)) {
                    if (t >= from && t < to + 1000) {
                        byte[] item = new byte[56];
                        Bytes.putLe32(item, 0, items.size() / 56 + 1);
                        item[4] = (byte) r.channel;
                        item[6] = (byte) minutes;
                        item[7] = (byte) (minutes >> 8);
                        Bytes.putLe32(item, 24, (int) (r.start / 1000));
                        Bytes.putLe32(item, 28, (int) (t / 1000));
                        items.write(item);
                    }
                    if (t >= r.end) {
                        break;
                    }
                }
            }
            byte[] reply = new byte[64];
            System.arraycopy(replyHead(version, QUERY_PB_GET_MAIN_INDEX_BY_TIME, REPLY_CODE_OK, 32 + items.size()), 0, reply, 0, 32);
            Bytes.putLe32(reply, 32, items.size() / 56);
            out.write(reply);
            out.write(items.toByteArray());
            out.flush();
            recorder.log(who + ": STOR WinNVR index ch=" + ch + " -> " + recs.size() + " recordings, " + items.size() / 56 + " points");
        }
    }

    /**
     * WinNVR playback (body: the first and last index point asked for, 56 bytes each): the
     * channel's frames from the first point to the end of the last point's 10 s. Answered with a
     * 32-byte block holding the byte count that follows, then segments of up to a second, laid
     * out as server version 1.0.13.14 does: a 796-byte head (first frame's size at 196, the
     * others' at 200; their times in ms at 368 and 372; in epoch seconds at 528 and 532), the
     * frames, then F5 F5 E5 FF and 4 bytes.
     */
    private void subIndex(OutputStream out, String version, byte[] body, String who) throws IOException {
        int ch = body.length >= 112 ? (body[4] & 0xFF) | (body[5] & 0xFF) << 8 : -1;
        long from = body.length >= 112 ? (Bytes.le32(body, 28) & 0xFFFFFFFFL) * 1000L : 0;
        long to = body.length >= 112 ? (Bytes.le32(body, 56 + 28) & 0xFFFFFFFFL) * 1000L + WINNVR_INDEX_STEP : 0;
        Recording rec = ch < 0 ? null : recorder.recordings().atOrAfter(ch, from);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (rec != null && rec.start < to) {
            long end = Math.min(to, rec.end);
            try (FrameSource src = new FrameSource(ch, Math.max(from, rec.start))) {
                while (src.time() < end) {
                    byte[] head = new byte[796];
                    ByteArrayOutputStream frames = new ByteArrayOutputStream();
                    for (int i = 0; i < FrameSource.FPS && src.time() < end; i++) {
                        FrameSource.Frame f = src.encode();
                        Bytes.putLe32(head, 196 + 4 * i, f.data.length);
                        Bytes.putLe32(head, 368 + 4 * i, (int) (f.time - rec.start));
                        Bytes.putLe32(head, 528 + 4 * i, (int) (f.time / 1000));
                        frames.write(f.data);
                    }
                    data.write(head);
                    frames.writeTo(data);
                    data.write(new byte[] {(byte) 0xF5, (byte) 0xF5, (byte) 0xE5, (byte) 0xFF, 0, 0, 0, 0});
                }
            }
        }
        byte[] reply = new byte[64];
        System.arraycopy(replyHead(version, QUERY_PB_GET_SUBINDEX_DATA, data.size() > 0 ? REPLY_CODE_OK : REPLY_CODE_FAIL, 32 + data.size()), 0, reply, 0, 32);
        Bytes.putLe32(reply, 32, data.size());
        out.write(reply, 0, data.size() > 0 ? 64 : 32);
        data.writeTo(out);
        out.flush();
        recorder.log(who + ": STOR WinNVR frames ch=" + ch + " from " + Times.format("HH:mm:ss", from, false) + " -> " + data.size() + " bytes");
    }
}
