// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the NVR (device type 4, IP mode; also PC200 and ccHDtv) on its display port: Basic login,
// POST or GET /vb.cgi channel=&ipncptz= PTZ, /vb.cgi?systemInfo, /mac.cgi, /playback.m4v, live
// video, the talk channel, and the binary "STOR" record-list protocol on the same port.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class NvrDevice extends HttpCameraDevice {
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

    /** Talk: answers 200 OK, then takes the app's audio until it stops sending. */
    @Override
    boolean other(Socket s, HttpRequest req) throws Exception {
        String p = req.path.toLowerCase(Locale.ROOT);
        if (!p.contains("talk") && !p.contains("audio")) {
            return false;
        }
        OutputStream out = s.getOutputStream();
        out.write("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        InputStream in = s.getInputStream();
        byte[] buf = new byte[4096];
        long total = req.body.length;
        int n;
        while ((n = in.read(buf)) >= 0) {
            total += n;
        }
        recorder.talkReceived(deviceType, req.intParam(0, "channel"), total);
        return true;
    }
}
