// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// what the HTTP cameras and recorders (IP camera, NVR, DK DVR) have in common on their display
// port: Basic login, the vb.htm / vb.cgi parameter and PTZ interface, mac.cgi, record lists,
// the /playback.m4v multipart H.264 stream and live video (multipart H.264, MJPEG or JPEG).
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class HttpCameraDevice extends TcpDevice {
    static final String BOUNDARY = "standinboundary";

    final int deviceType;
    final int channels;

    HttpCameraDevice(StandInRecorder recorder, String name, int deviceType, int channels) {
        super(recorder, name);
        this.deviceType = deviceType;
        this.channels = channels;
    }

    /** "/vb.htm" or "/vb.cgi". */
    abstract String parameterPath();

    /** Whether the stime of /playback.m4v is UTC (the IP camera lists its records in UTC). */
    boolean playbackTimesUtc() {
        return false;
    }

    /** Whether /recordlist.cgi is served. */
    boolean hasRecordList() {
        return false;
    }

    /** Value of a vb.htm / vb.cgi key without '=' (DeviceInfo, systemInfo ...), or null. */
    String info(String key) {
        switch (key.toLowerCase(Locale.ROOT)) {
            case "deviceinfo":
            case "systeminfo":
                return "standin-" + name + ",channels=" + channels;
            case "timezone":
                return String.valueOf(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
            default:
                return null;
        }
    }

    /** Sets a vb.htm / vb.cgi key given with a value (other than the PTZ ones); false if unknown. */
    boolean set(String key, String value) {
        return false;
    }

    @Override
    void handle(Socket s) throws Exception {
        PushbackInputStream in = new PushbackInputStream(s.getInputStream(), 8);
        if (!beforeHttp(s, in)) {
            return;
        }
        HttpRequest req = HttpRequest.read(in);
        if (req == null) {
            return;
        }
        recorder.debug(name + ": " + req.method + " " + req.target);
        serve(s, req);
        Bytes.finish(s);
    }

    /** Lets a device take a connection that is not HTTP; false when it has served it. */
    boolean beforeHttp(Socket s, PushbackInputStream in) throws Exception {
        return true;
    }

    void serve(Socket s, HttpRequest req) throws Exception {
        OutputStream out = s.getOutputStream();
        String p = req.path.toLowerCase(Locale.ROOT);
        if (p.equals("/mac.cgi")) {
            // the push check sends no credentials and reads one block of at most 512 bytes
            String body = "[{\"address\":\"" + recorder.macAddress(deviceType) + "\"}]";
            sendText(out, "200 OK", body, req.version.endsWith("1.0") ? "HTTP/1.0" : "HTTP/1.1");
            return;
        }
        String[] auth = req.basicAuth();
        if (auth == null || !recorder.accepts(auth[0], auth[1])) {
            recorder.log(name + ": refused login for " + req.path + (auth == null ? " (no credentials)" : " as " + auth[0]));
            out.write(("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"standin\"\r\n"
                    + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return;
        }
        if (p.equals(parameterPath())) {
            parameters(out, req);
        } else if (p.equals("/recordlist.cgi") && hasRecordList()) {
            recordList(out, req);
        } else if (p.equals("/playback.m4v")) {
            playback(s, req);
        } else if (!other(s, req) && !live(s, req)) {
            sendText(out, "404 Not Found", "", "HTTP/1.1");
        }
    }

    /** A device's own further paths; false when the path is not one of them. */
    boolean other(Socket s, HttpRequest req) throws Exception {
        return false;
    }

    /** vb.htm / vb.cgi: PTZ with ipncptz (and ptzpreset), or plain keys to read. */
    void parameters(OutputStream out, HttpRequest req) throws IOException {
        StringBuilder sb = new StringBuilder();
        String ptz = req.param("ipncptz");
        if (ptz != null) {
            int code = parseInt(ptz, -1);
            int ch = req.intParam(0, "channel");
            int preset = req.intParam(-1, "ptzpreset");
            recorder.ptz(new PtzCommand(deviceType, ch, PtzCommand.ipncptzAction(code), preset, -1,
                    req.method + " " + req.path + "?" + (req.query.isEmpty() ? new String(req.body, StandardCharsets.ISO_8859_1) : req.query)));
            sb.append("OK ipncptz\r\n");
        }
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            String k = e.getKey();
            if (k.equalsIgnoreCase("ipncptz") || k.equalsIgnoreCase("ptzpreset") || k.equalsIgnoreCase("channel")) {
                continue;
            }
            if (!e.getValue().isEmpty()) {
                sb.append(set(k, e.getValue()) ? "OK " + k + "=" + e.getValue() : "NG " + k).append("\r\n");
                continue;
            }
            String v = info(k);
            sb.append(v == null ? "NG " + k : "OK " + k + "=" + v).append("\r\n");
        }
        sendText(out, "200 OK", sb.toString(), "HTTP/1.1");
    }

    /**
     * The record list as GetIPCamRecordListThread reads it: it reads two lines, each of which must
     * not be empty (the status line and one header), then takes one block as the body with its
     * blanks removed; so one header, the empty line and the JSON body go at once.
     */
    void recordList(OutputStream out, HttpRequest req) throws IOException, JSONException {
        long from = Times.parse(req.param("starttime"), true);
        long to = Times.parse(req.param("endtime"), true);
        int max = req.intParam(9999, "maxcount");
        int ch = req.intParam(-1, "channel");
        if (channels == 1) {
            ch = 0;
        }
        JSONArray items = new JSONArray();
        if (from >= 0 && to >= 0) {
            for (Recording r : recorder.recordings().find(ch, from, to + 1000)) {
                if (items.length() >= max) {
                    break;
                }
                items.put(new JSONObject()
                        .put("start", Times.format("yyyy-MM-dd'T'HH:mm:ss'Z'", r.start, true))
                        .put("end", Times.format("yyyy-MM-dd'T'HH:mm:ss'Z'", r.end, true))
                        .put("id", r.id)
                        .put("type", recordListType(r.type)));
            }
        }
        String json = new JSONObject().put("recordlist", items).toString();
        recorder.log(name + ": record list ch=" + ch + " " + req.param("starttime") + " .. " + req.param("endtime")
                + " -> " + items.length() + " recordings");
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n\r\n" + json).getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String recordListType(char t) {
        switch (t) {
            case 'M': return "1";
            case 'A': return "2";
            default: return "0";
        }
    }

    /**
     * GET /playback.m4v?channel=&speed=&stime=yyyy-MM-dd+HH:mm:ss&ismain=[&id=]: the recordings
     * of the channel from stime on, as multipart H.264 with X-Time, X-PTS and Content-Length;
     * 404 when the channel holds nothing from then on. A recording's last frame shows its end
     * time (the app counts playback as ended when X-Time reaches the end it listed). The stream
     * ends after the channel's last recording.
     */
    void playback(Socket s, HttpRequest req) throws Exception {
        OutputStream out = s.getOutputStream();
        int ch = channels == 1 ? 0 : req.intParam(0, "channel");
        long t = Times.parse(req.param("stime"), playbackTimesUtc());
        recorder.playbackRequested(name + " ch" + ch + " " + req.param("stime"));
        Recording rec = null;
        String id = req.param("id");
        if (id != null) {
            rec = recorder.recordings().byId(id);
        }
        if (rec == null && t >= 0) {
            rec = recorder.recordings().atOrAfter(ch, t);
        }
        if (rec == null) {
            recorder.log(name + ": playback ch=" + ch + " from " + req.param("stime") + ": nothing recorded");
            sendText(out, "404 Not Found", "", "HTTP/1.1");
            return;
        }
        long start = Math.max(t, rec.start);
        recorder.log(name + ": playback ch=" + ch + " from " + Times.format("yyyy-MM-dd HH:mm:ss", start, false) + " (" + rec + ")");
        writeStreamHead(out);
        try (FrameSource src = new FrameSource(ch, start)) {
            AudioTone tone = new AudioTone();
            while (running) {
                if (src.time() > rec.end) {
                    rec = recorder.recordings().atOrAfter(ch, rec.end);
                    if (rec == null) {
                        break;
                    }
                    src.jump(rec.start);
                }
                writeVideoPart(out, src.next());
                writeAudioPart(out, tone);
            }
        }
    }

    /** Live video at a path the code requests; false when the path names none. */
    boolean live(Socket s, HttpRequest req) throws Exception {
        String p = req.path.toLowerCase(Locale.ROOT);
        OutputStream out = s.getOutputStream();
        int ch = channels == 1 ? 0 : req.intParam(0, "channel", "ch", "chn", "camera", "cam");
        if (p.contains("mjpeg") || p.contains("mjpg") || "MJPEG".equalsIgnoreCase(req.param("media"))) {
            recorder.log(name + ": live MJPEG ch=" + ch);
            mjpeg(out, ch);
            return true;
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.contains("snapshot") || p.contains("jpeg")) {
            recorder.log(name + ": snapshot ch=" + ch);
            byte[] jpg = VideoEncoder.jpegOf(ch, 0, System.currentTimeMillis());
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpg.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(jpg);
            out.flush();
            return true;
        }
        if (p.endsWith(".m4v") || p.endsWith(".h264") || p.endsWith(".264") || p.contains("live")
                || p.contains("stream") || p.contains("video")) {
            recorder.log(name + ": live H.264 ch=" + ch + " (" + req.path + ")");
            writeStreamHead(out);
            try (FrameSource src = new FrameSource(ch, System.currentTimeMillis())) {
                AudioTone tone = new AudioTone();
                while (running) {
                    writeVideoPart(out, src.next());
                    writeAudioPart(out, tone);
                }
            }
            return true;
        }
        return false;
    }

    /** JPEG pictures of the card, five a second, as multipart/x-mixed-replace. */
    private void mjpeg(OutputStream out, int ch) throws Exception {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        long n = 0;
        long t0 = System.currentTimeMillis();
        TestCard card = new TestCard();
        try (VideoEncoder enc = VideoEncoder.jpeg(card.width, card.height)) {
            while (running) {
                card.draw(ch, n, System.currentTimeMillis());
                byte[] jpg = enc.encode(card);
                out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpg.length
                        + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(jpg);
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                n++;
                long wait = t0 + n * 200 - System.currentTimeMillis();
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
        }
    }

    static void writeStreamHead(OutputStream out) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    static void writeVideoPart(OutputStream out, FrameSource.Frame f) throws IOException {
        String head = "--" + BOUNDARY + "\r\n"
                + "Content-Type: video/h264\r\n"
                + "X-Framerate: " + FrameSource.FPS + "\r\n"
                + "X-PTS: " + f.number * 1000 / FrameSource.FPS + "\r\n"
                + "X-Time: " + Times.xTime(f.time) + "\r\n"
                + "Content-Length: " + f.data.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(f.data);
        out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** 100 ms of the tone as G.711 mu-law, sent after each video frame. */
    static void writeAudioPart(OutputStream out, AudioTone tone) throws IOException {
        byte[] pcm = tone.ulaw(AudioTone.RATE / FrameSource.FPS);
        String head = "--" + BOUNDARY + "\r\n"
                + "Content-Type: audio/x-wav\r\n"
                + "X-Codec: U-LAW\r\n"
                + "X-SampleRate: " + AudioTone.RATE + "\r\n"
                + "Content-Length: " + pcm.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(pcm);
        out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    static void sendText(OutputStream out, String status, String body, String version) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String head = version + " " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n";
        byte[] h = head.getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[h.length + b.length];
        System.arraycopy(h, 0, all, 0, h.length);
        System.arraycopy(b, 0, all, h.length, b.length);
        out.write(all);
        out.flush();
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Reads the first bytes of a connection and puts them back. */
    static byte[] peek(PushbackInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int got = 0;
        while (got < n) {
            int r = in.read(b, got, n - got);
            if (r < 0) {
                break;
            }
            got += r;
        }
        in.unread(b, 0, got);
        return got == n ? b : java.util.Arrays.copyOf(b, got);
    }
}
