// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the raw-socket DVR (device type 1 with IsRtsp=N, and type 12) on its display port. It takes
// the 500-byte packets of that family: a big-endian header {version 1, command, transaction,
// parameter, size} and the command's payload.
//   VMS_LOGIN (1): account[32] and password[32] at 20 (GetVideoThread.InitRequest, also the
//                  DeviceInfo / DeviceList check); answered by a 20-byte header whose fourth
//                  field is 0 (accepted) or 1 (refused).
//   VMS_LIVE (2):  little-endian {1 << channel, main 1 / sub 0}; answered by frames, each a
//                  20-byte header {1, VMS_FRAME (3), sequence, 2 = H.264, length} and the data.
//   VMS_PTZ (24):  little-endian {1 << channel, PTZ command, preset, speed} (PTZControlThread);
//                  nothing is read back.
package standin;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

final class DvrDevice extends TcpDevice {
    static final int PACKET_SIZE = 500;
    static final int VMS_LOGIN = 1;
    static final int VMS_LIVE = 2;
    static final int VMS_FRAME = 3;
    static final int VMS_PTZ = 24;
    static final int FRAME_H264 = 2;

    DvrDevice(StandInRecorder recorder) {
        super(recorder, "dvr");
    }

    @Override
    void handle(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        boolean loggedIn = false;
        while (running) {
            byte[] p = new byte[PACKET_SIZE];
            try {
                Bytes.readFully(in, p, 0, PACKET_SIZE);
            } catch (EOFException e) {
                return;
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
            } else if (cmd == VMS_LOGIN) {
                String account = Bytes.cstr(p, 20, 32);
                loggedIn = recorder.accepts(account, Bytes.cstr(p, 52, 32));
                recorder.log(name + ": " + (loggedIn ? "login" : "refused login") + " as " + account);
                out.write(header(VMS_LOGIN, txn, loggedIn ? 0 : 1, 0));
                out.flush();
                if (!loggedIn) {
                    Bytes.finish(s);
                    return;
                }
            } else if (cmd == VMS_LIVE && loggedIn) {
                int ch = Integer.numberOfTrailingZeros(Bytes.le32(p, 20));
                recorder.log(name + ": live ch=" + ch + (Bytes.le32(p, 24) == 1 ? " main" : " sub") + " stream");
                live(out, ch);
                return;
            } else {
                recorder.log(name + ": command " + cmd + (loggedIn ? "" : " before login") + " not served");
                return;
            }
        }
    }

    private void live(OutputStream out, int ch) throws Exception {
        int seq = 0;
        try (FrameSource src = new FrameSource(ch, System.currentTimeMillis())) {
            while (running) {
                FrameSource.Frame f = src.next();
                out.write(header(VMS_FRAME, seq++, FRAME_H264, f.data.length));
                out.write(f.data);
                out.flush();
            }
        }
    }

    private static byte[] header(int cmd, int txn, int param, int size) {
        byte[] h = new byte[20];
        Bytes.putBe32(h, 0, 1);
        Bytes.putBe32(h, 4, cmd);
        Bytes.putBe32(h, 8, txn);
        Bytes.putBe32(h, 12, param);
        Bytes.putBe32(h, 16, size);
        return h;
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
            case 9: return "focus_near";
            case 10: return "focus_far";
            case 11: return "stop";
            case 15: return "auto_pan_on";
            case 16: return "auto_pan_off";
            case 17: return "preset";
            default: return "code_" + code;
        }
    }
}
