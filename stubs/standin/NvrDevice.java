// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the NVR (device type 4, IP mode; also PC200 and ccHDtv) on its display port: Basic login,
// POST or GET /vb.cgi channel=&ipncptz= PTZ, /vb.cgi?systemInfo, /mac.cgi, /playback.m4v, live
// video (/live.m4v), two-way talk (/vb.cgi?talk=1|0 and POST /talk.cgi with audio/x-wav parts),
// and the binary "STOR" record-index protocol on the same port.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class NvrDevice extends HttpCameraDevice {
    private volatile boolean talkOpen;

    NvrDevice(StandInRecorder recorder, int channels) {
        super(recorder, "nvr", 4, channels);
    }

    @Override
    String parameterPath() {
        return "/vb.cgi";
    }

    @Override
    boolean beforeHttp(Socket s, PushbackInputStream in) throws Exception {
        if (Bytes.startsWith(peek(in, 4), "STOR")) {
            recorder.stor().serve(s, in, name);
            return false;
        }
        return true;
    }

    /** talk=1 opens the talk mode, talk=0 closes it. */
    @Override
    boolean set(String key, String value) {
        if (key.equalsIgnoreCase("talk") && (value.equals("1") || value.equals("0"))) {
            talkOpen = value.equals("1");
            recorder.log(name + ": talk mode " + (talkOpen ? "on" : "off"));
            return true;
        }
        return false;
    }

    /**
     * POST /talk.cgi?channel=: answers 200 OK, then takes the app's audio parts ("Content-Type:
     * audio/x-wav", "Content-Length: n", an empty line, n bytes of PCM) until it stops.
     */
    @Override
    boolean other(Socket s, HttpRequest req) throws Exception {
        if (!req.path.toLowerCase(Locale.ROOT).equals("/talk.cgi")) {
            return false;
        }
        OutputStream out = s.getOutputStream();
        if (!talkOpen) {
            sendText(out, "403 Forbidden", "talk mode is off", "HTTP/1.1");
            return true;
        }
        out.write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        InputStream in = s.getInputStream();
        TalkSession talk = recorder.talkStarted(deviceType, req.intParam(0, "channel"), "pcm16");
        try {
            int len = 0;
            boolean audio = false;
            String line;
            while ((line = readLine(in)) != null) {
                if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                    len = Integer.parseInt(line.substring(15).trim());
                } else if (line.regionMatches(true, 0, "Content-Type:", 0, 13)) {
                    audio = line.toLowerCase(Locale.ROOT).contains("audio/x-wav");
                } else if (line.isEmpty() && len > 0) {
                    byte[] pcm = Bytes.readFully(in, len);
                    if (audio) {
                        talk.block(pcm, 0, len);
                    }
                    len = 0;
                    audio = false;
                }
            }
        } catch (IOException e) {
            // the app stopped talking
        }
        recorder.talkEnded(talk);
        return true;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                bo.write(c);
            }
        }
        return c < 0 && bo.size() == 0 ? null : bo.toString("ISO-8859-1");
    }
}
