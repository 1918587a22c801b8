// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the LEX card (device type 8) and its text protocol: "^"-separated fields, every message ended
// by "$$boundary\r\n". On the command port (the code's default 5001) "101^acc^pwd" logs in
// (answer "201^..." or "202^..."), then "102" asks the channel amount (answer "205^<N>^").
// On the display port (default 5000) "101^acc^pwd^ch" asks for one channel's pictures: frames
// of a 4-byte little-endian length, a JPEG of the test card and the boundary, five a second,
// until the app closes the connection (a wrong account or password gets "202^..." on either
// port). The app keeps frames in an 8 KB buffer, so the card is
// drawn small enough for each frame to fit.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class LexCardDevice extends TcpDevice {
    static final String END = "$$boundary\r\n";
    static final int WIDTH = 176;
    static final int HEIGHT = 144;
    static final int FPS = 5;

    private final int channels;
    private final boolean command;

    /** command: the command port (login, channel amount); else the display port (pictures). */
    LexCardDevice(StandInRecorder recorder, int channels, boolean command) {
        super(recorder, command ? "lexcard-cmd" : "lexcard");
        this.channels = channels;
        this.command = command;
    }

    @Override
    void handle(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        boolean loggedIn = false;
        String msg;
        while (running && (msg = message(in)) != null) {
            String[] f = msg.split("\\^", -1);
            if (f[0].equals("101")) {
                if (f.length < 3 || !recorder.accepts(f[1], f[2])) {
                    recorder.log(name + ": refused login as " + (f.length > 1 ? f[1] : ""));
                    // both ports refuse with the code's login failure
                    send(out, "202^LOGIN_FAILED");
                    return;
                }
                if (!command) {
                    int ch = f.length > 3 ? HttpCameraDevice.parseInt(f[3], 0) : 0;
                    recorder.log(name + ": live JPEG ch=" + ch);
                    pictures(out, ch);
                    return;
                }
                loggedIn = true;
                recorder.debug(name + ": login " + f[1]);
                send(out, "201^OK");
            } else if (f[0].equals("102") && command) {
                if (!loggedIn) {
                    send(out, "202^NOT_LOGGED_IN");
                    return;
                }
                recorder.log(name + ": channel amount " + channels);
                send(out, "205^" + channels + "^");
            } else {
                send(out, "202^UNKNOWN_COMMAND");
            }
        }
    }

    private void pictures(OutputStream out, int ch) throws Exception {
        TestCard card = new TestCard(WIDTH, HEIGHT);
        try (VideoEncoder enc = VideoEncoder.jpeg(WIDTH, HEIGHT)) {
            long start = System.nanoTime();
            for (long n = 0; running; n++) {
                long wait = (start + n * 1_000_000_000L / FPS - System.nanoTime()) / 1_000_000L;
                if (wait > 0) {
                    Thread.sleep(wait);
                }
                card.draw(ch, n, System.currentTimeMillis());
                byte[] jpg = enc.encode(card);
                if (jpg == null) {
                    continue;
                }
                byte[] end = END.getBytes(StandardCharsets.ISO_8859_1);
                byte[] frame = new byte[4 + jpg.length + end.length];
                Bytes.putLe32(frame, 0, jpg.length);
                System.arraycopy(jpg, 0, frame, 4, jpg.length);
                System.arraycopy(end, 0, frame, 4 + jpg.length, end.length);
                out.write(frame);
                out.flush();
            }
        }
    }

    private static void send(OutputStream out, String text) throws IOException {
        out.write((text + END).getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** One message without its boundary, or null when the connection closes first. */
    private static String message(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            bo.write(c);
            String t = bo.toString("ISO-8859-1");
            if (t.endsWith(END)) {
                return t.substring(0, t.length() - END.length());
            }
            if (bo.size() > 4096) {
                return t;
            }
        }
        return null;
    }
}
