// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the raw-socket DVR (device type 1 with IsRtsp=N) on its display port. It takes the 500-byte
// packets of that family: a big-endian header {version 1, command, transaction, status, size}
// and a little-endian payload. Command 24 (VMS_PTZ) carries {1 << channel, PTZ command, preset,
// speed}, as PTZControlThread sends it, with nothing read back. Any other command is taken as
// the login the app sends first (DeviceInfo.isDVR48): the account and password must be in the
// payload; the reply is a 500-byte packet of the same command whose status is 0 when they are
// and 1 when they are not.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class DvrDevice extends TcpDevice {
    static final int PACKET_SIZE = 500;
    static final int VMS_PTZ = 24;

    DvrDevice(StandInRecorder recorder) {
        super(recorder, "dvr");
    }

    @Override
    void handle(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        while (running) {
            byte[] p = new byte[PACKET_SIZE];
            int got = 0;
            while (got < 20) {
                int n = in.read(p, got, PACKET_SIZE - got);
                if (n < 0) {
                    return;
                }
                got += n;
            }
            if (got < PACKET_SIZE) {
                got += Bytes.readQuiet(s, p, got, PACKET_SIZE - got, 200);
            }
            int cmd = Bytes.be32(p, 4);
            int txn = Bytes.be32(p, 8);
            if (cmd == VMS_PTZ) {
                int mask = Bytes.le32(p, 20);
                int code = Bytes.le32(p, 24);
                int point = Bytes.le32(p, 28);
                int speed = Bytes.le32(p, 32);
                recorder.ptz(new PtzCommand(1, Integer.numberOfTrailingZeros(mask), action(code),
                        code == 17 ? point : -1, speed, "VMS_PTZ mask=" + mask + " cmd=" + code + " point=" + point + " speed=" + speed));
                continue;
            }
            boolean ok = contains(p, 20, got, recorder.account()) && (recorder.password().isEmpty() || contains(p, 20, got, recorder.password()));
            recorder.log(name + ": " + (ok ? "login" : "refused login") + " (command " + cmd + ")");
            byte[] reply = new byte[PACKET_SIZE];
            Bytes.putBe32(reply, 0, 1);
            Bytes.putBe32(reply, 4, cmd);
            Bytes.putBe32(reply, 8, txn);
            Bytes.putBe32(reply, 12, ok ? 0 : 1);
            out.write(reply);
            out.flush();
            if (!ok) {
                Bytes.finish(s);
                return;
            }
        }
    }

    /** Codes of PTZControlThread: 1 up, 2 down, 3 left, 4 right, 5/6 iris, 7/8 zoom, 9/10 focus ... */
    static String action(int code) {
        switch (code) {
            case 1: return "up";
            case 2: return "down";
            case 3: return "left";
            case 4: return "right";
            case 5: return "iris_open";
            case 6: return "iris_close";
            case 7: return "zoom_in";
            case 8: return "zoom_out";
            case 9: return "focus_far";
            case 10: return "focus_near";
            case 11: return "stop";
            case 15: return "auto_pan_on";
            case 16: return "auto_pan_off";
            case 17: return "preset";
            default: return "code_" + code;
        }
    }

    /** Whether text appears in b[from, to) as a field of its own (followed by a zero byte or the end). */
    private static boolean contains(byte[] b, int from, int to, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        if (t.length == 0) {
            return true;
        }
        for (int i = from; i + t.length <= to; i++) {
            boolean match = true;
            for (int k = 0; k < t.length && match; k++) {
                match = b[i + k] == t[k];
            }
            if (match && (i + t.length == to || b[i + t.length] == 0) && (i == from || b[i - 1] == 0)) {
                return true;
            }
        }
        return false;
    }
}
