// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the WinNVR server (device type 11, a vehicle NVR server) on its display port. It speaks the
// "3GAP" packets of VEHICLE_Srv: 83 lists the channels of the recorders it holds, one 344-byte
// record a channel (its own device id <recorder id>-<n> at 64, as playBackQuery finds a record
// by its device id; its name at 309; its index on the server at 301, the STOR channel of its
// recordings; its 0-based channel number at 305), 0x88 the uplinked devices (980-byte
// records), 0x70 (APP_Client_QueryServerMainInfo) its main info (version at 4, where
// GetWINNVRPlayBackThread reads it; playback port at 40: the STOR port), 0x86 sub 1 the video
// relay of a recorder's channel (RelayServer). HTTP on the same port: PTZ as a form POST to
// /vb.cgi with Basic login (deviceid=&channel=&ipncptz=[&ptzpreset=], PTZControlThreadForWINNVR)
// and the push check's POST /mac.cgi.
package standin;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

final class WinNvrServer extends TcpDevice {
    static final String VERSION = "1.0.13.14";

    /** A recorder behind the server. */
    static final class Recorder {
        final String deviceId;
        final String vehicleId;
        final int channels;

        Recorder(String deviceId, String vehicleId, int channels) {
            this.deviceId = deviceId;
            this.vehicleId = vehicleId;
            this.channels = channels;
        }
    }

    final List<Recorder> recorders = new ArrayList<>();

    Recorder find(String id) {
        for (Recorder r : recorders) {
            if (r.deviceId.equals(id) || r.vehicleId.equals(id) || id.startsWith(r.deviceId + "-")) {
                return r;
            }
        }
        return null;
    }

    WinNvrServer(StandInRecorder recorder) {
        super(recorder, "winnvr");
        recorders.add(new Recorder("SIW0001", "BUS-001", 4));
        recorders.add(new Recorder("SIW0002", "BUS-002", 4));
    }

    @Override
    void handle(Socket s) throws Exception {
        PushbackInputStream in = new PushbackInputStream(s.getInputStream(), 8);
        OutputStream out = s.getOutputStream();
        while (running) {
            byte[] first = HttpCameraDevice.peek(in, 4);
            if (first.length < 4) {
                return;
            }
            if (Bytes.startsWith(first, "POST") || Bytes.startsWith(first, "GET ")) {
                HttpRequest req = HttpRequest.read(in);
                if (req != null) {
                    http(out, req);
                }
                Bytes.finish(s);
                return;
            }
            if (!Bytes.startsWith(first, "3GAP")) {
                recorder.log(name + ": not a 3GAP packet: " + Bytes.hex(first, 0, 4));
                return;
            }
            AppPacket p = AppPacket.read(s, in);
            if (p == null) {
                return;
            }
            if (!recorder.accepts(p.account, p.password)) {
                recorder.log(name + ": refused login as " + p.account + " (command " + p.cmd + ")");
                out.write(p.replyHead(1, 0, 8));
                out.flush();
                Bytes.finish(s);
                return;
            }
            switch (p.cmd) {
                case AppPacket.APP_Client_QueryAllRecInfoEx:
                    infoItems(p, out);
                    break;
                case AppPacket.APP_Client_QueryUplinkAllDeviceInfo:
                    uplinkDevices(p, out);
                    break;
                case AppPacket.APP_Client_QueryServerMainInfo:
                    mainInfo(p, out);
                    break;
                case AppPacket.APP_Client_ControlDevice:
                    control(p, out);
                    break;
                default:
                    recorder.log(name + ": command " + p.cmd + " not served");
                    out.write(p.replyHead(1, 0, 8));
                    out.flush();
            }
        }
    }

    private void http(OutputStream out, HttpRequest req) throws Exception {
        if (req.path.equalsIgnoreCase("/mac.cgi")) {
            HttpCameraDevice.sendText(out, "200 OK", "[{\"address\":\"" + recorder.macAddress(11) + "\"}]", "HTTP/1.0");
            return;
        }
        String[] auth = req.basicAuth();
        if (auth == null || !recorder.accepts(auth[0], auth[1])) {
            recorder.log(name + ": refused login for " + req.path);
            out.write(("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"standin\"\r\n"
                    + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            out.flush();
            return;
        }
        if (!req.path.equalsIgnoreCase("/vb.cgi") || req.param("ipncptz") == null) {
            HttpCameraDevice.sendText(out, "404 Not Found", "", "HTTP/1.1");
            return;
        }
        Recorder r = find(req.param("deviceid") == null ? "" : req.param("deviceid"));
        if (r == null) {
            HttpCameraDevice.sendText(out, "200 OK", "NG deviceid\r\n", "HTTP/1.1");
            return;
        }
        int code = HttpCameraDevice.parseInt(req.param("ipncptz"), -1);
        recorder.ptz(new PtzCommand(11, req.intParam(0, "channel"), PtzCommand.ipncptzAction(code),
                req.intParam(-1, "ptzpreset"), -1, req.method + " /vb.cgi " + new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1)));
        HttpCameraDevice.sendText(out, "200 OK", "OK ipncptz\r\n", "HTTP/1.1");
    }

    private void infoItems(AppPacket p, OutputStream out) throws Exception {
        int count = 0;
        for (Recorder r : recorders) {
            count += r.channels;
        }
        byte[] items = new byte[344 * count];
        int i = 0;
        for (Recorder r : recorders) {
            for (int ch = 0; ch < r.channels; ch++, i++) {
                int o = i * 344;
                Bytes.putStr(items, o, r.vehicleId, 64);
                Bytes.putStr(items, o + 64, r.deviceId + "-" + (ch + 1), 64);
                items[o + 128] = (byte) r.channels;
                Bytes.putStr(items, o + 161, "standin-winnvr", 64);
                Bytes.putBe32(items, o + 301, i + 1);
                Bytes.putBe32(items, o + 305, ch);
                Bytes.putStr(items, o + 309, r.vehicleId + " CH" + (ch + 1), 32);
            }
        }
        out.write(AppPacket.concat(p.replyHead(0, count, 8 + items.length), items));
        out.flush();
        recorder.log(name + ": channel list -> " + count);
    }

    private void uplinkDevices(AppPacket p, OutputStream out) throws Exception {
        byte[] items = new byte[980 * recorders.size()];
        for (int i = 0; i < recorders.size(); i++) {
            Recorder r = recorders.get(i);
            int o = i * 980;
            Bytes.putLe32(items, o, i + 1);
            Bytes.putStr(items, o + 4, r.deviceId, 64);
            Bytes.putStr(items, o + 68, r.vehicleId, 32);
        }
        out.write(AppPacket.concat(p.replyHead(0, recorders.size(), 8 + items.length), items));
        out.flush();
        recorder.log(name + ": uplinked devices -> " + recorders.size());
    }

    private void mainInfo(AppPacket p, OutputStream out) throws Exception {
        byte[] info = new byte[308];
        Bytes.putLe32(info, 0, recorders.size());
        Bytes.putStr(info, 4, VERSION, 32);
        Bytes.putLe32(info, 40, recorder.storPort());
        Bytes.putStr(info, 44, "standin-winnvr", 64);
        out.write(AppPacket.concat(p.replyHead(0, 1, 8 + info.length), info));
        out.flush();
        recorder.log(name + ": main info, version " + VERSION + ", playback port " + recorder.storPort());
    }

    /** 0x86 sub 1: the relay address for a recorder's channel. */
    private void control(AppPacket p, OutputStream out) throws Exception {
        int sub = p.le32(124);
        Recorder r = find(p.text(128, 64));
        if (sub != AppPacket.APP_Start_VideoStream || r == null) {
            recorder.log(name + ": control sub " + sub + " for " + p.text(128, 64) + " not served");
            out.write(p.replyHead(1, 0, 8));
            out.flush();
            return;
        }
        byte[] ip = InetAddress.getByName(recorder.options().host).getAddress();
        out.write(AppPacket.concat(p.replyHead(0, 1, 8), ip, Bytes.le32(recorder.relayPort())));
        out.flush();
        recorder.log(name + ": relay for " + r.deviceId + " ch=" + (p.le32(192) - 1) + " -> " + recorder.options().host + ":" + recorder.relayPort());
    }
}
