// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the video relay of the vehicle server (port 8900 by default, the address the vehicle server
// hands out for 0x86 sub 1). The app logs in with a 500-byte "3GTX" "V100" AppLogin packet
// (account, password, token, vehicle id, then 2 = video, 1, channel + 1); the relay answers a
// 16-byte "3GTX" reply and streams "3GTS" "V100" packets: LE sequence, LE time (seconds), LE
// size, 16 bytes ('V' at 4, frame rate at 6, media type at 13: 1 key frame, 3 other frame),
// H.264.
// Vehicles (VehicleServer) and the WinNVR server's recorders (WinNvrServer) are reached here.
// It plays the vehicle's recordings from the start picked with 0xd2, or live video otherwise.
// The 180-byte talk login (1, 0x21 after the vehicle id) is answered the same way and the app's
// 1032-byte talk frames are taken.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

final class RelayServer extends TcpDevice {
    static final int TXVideo_H264_IVOP = 1;
    static final int TXVideo_H264_PVOP = 3;

    RelayServer(StandInRecorder recorder) {
        super(recorder, "relay");
    }

    @Override
    void handle(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        byte[] head = Bytes.readFully(in, 16);
        if (!Bytes.startsWith(head, "3GTX")) {
            recorder.log(name + ": not a 3GTX login: " + Bytes.hex(head, 0, 16));
            return;
        }
        int type = Bytes.le32(head, 8);
        int size = Bytes.le32(head, 12);
        byte[] body = Bytes.readFully(in, Math.max(0, Math.min(size, 4096)));
        Bytes.skipAvailable(in);
        String account = Bytes.cstr(body, 0, 32);
        String password = Bytes.cstr(body, 32, 32);
        String vehicleId = Bytes.cstr(body, 96, 64);
        int ssType = body.length > 160 ? body[160] & 0xFF : 0;
        int ch = body.length > 162 ? (body[162] & 0xFF) - 1 : 0;
        String device = recorder.relayDevice(vehicleId);
        if (!recorder.accepts(account, password) || device == null) {
            recorder.log(name + ": refused login as " + account + " for " + vehicleId);
            return;
        }
        byte[] reply = new byte[16];
        Bytes.putStr(reply, 0, "3GTXV100", 8);
        Bytes.putLe32(reply, 8, type);
        out.write(reply);
        out.flush();
        if (ssType != 2) {
            talk(in, device);
            return;
        }
        VehicleServer server = recorder.vehicleServer();
        Long pb = server == null ? null : server.playbackStart.remove(device);
        long from = System.currentTimeMillis();
        long to = Long.MAX_VALUE;
        Recording rec = null;
        if (pb != null) {
            rec = recorder.recordings().atOrAfter(Math.max(ch, 0), pb);
            if (rec != null) {
                from = Math.max(pb, rec.start);
                to = rec.end;
            }
        }
        recorder.log(name + ": " + (rec != null ? "playback " + rec : "live") + " of " + device + " ch=" + ch);
        int seq = 1;
        try (FrameSource src = new FrameSource(Math.max(ch, 0), from)) {
            while (running) {
                if (src.time() >= to) {
                    rec = recorder.recordings().atOrAfter(rec.channel, rec.end);
                    if (rec == null) {
                        break;
                    }
                    src.jump(rec.start);
                    to = rec.end;
                }
                FrameSource.Frame f = src.next();
                byte[] p = new byte[36 + f.data.length];
                Bytes.putStr(p, 0, "3GTSV100", 8);
                Bytes.putLe32(p, 8, seq++);
                Bytes.putLe32(p, 12, (int) (f.time / 1000));
                Bytes.putLe32(p, 16, f.data.length);
                p[20 + 4] = 'V';
                p[20 + 6] = (byte) FrameSource.FPS;
                p[20 + 13] = (byte) (f.key ? TXVideo_H264_IVOP : TXVideo_H264_PVOP);
                System.arraycopy(f.data, 0, p, 36, f.data.length);
                out.write(p);
                out.flush();
            }
        }
    }

    /**
     * Takes the app's talk frames until it stops: a 36-byte "3GTS" "V100" header (LE sequence, LE
     * time, LE size 996), then the body: 1, three zero bytes and two slots of 480 bytes G.726 and
     * 16 zero bytes. Each frame counts as one block of 960 bytes.
     */
    private void talk(InputStream in, String device) throws Exception {
        TalkSession talk = recorder.talkStarted(2, 0, "g726");
        try {
            while (running) {
                byte[] head = Bytes.readFully(in, 36);
                if (!Bytes.startsWith(head, "3GTSV100")) {
                    recorder.log(name + ": talk to " + device + ": not a 3GTS frame: " + Bytes.hex(head, 0, 16));
                    break;
                }
                int size = Bytes.le32(head, 16);
                byte[] body = Bytes.readFully(in, Math.max(0, Math.min(size, 65536)));
                if (body.length == 996 && body[0] == 1) {
                    byte[] g726 = new byte[960];
                    System.arraycopy(body, 4, g726, 0, 480);
                    System.arraycopy(body, 500, g726, 480, 480);
                    talk.block(g726, 0, g726.length);
                } else {
                    recorder.log(name + ": talk to " + device + ": frame of " + size + " bytes, count " + (body.length > 0 ? body[0] : -1));
                }
            }
        } catch (IOException e) {
            // the app stopped talking
        }
        recorder.talkEnded(talk);
    }
}
