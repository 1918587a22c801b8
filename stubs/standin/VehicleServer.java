// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the vehicle server (device type 2, "V" mode) on its display port. It speaks the "3GAP" packets
// of VEHICLE_Srv and the PTZ threads: the account and password in every request are checked;
// 0x82 / 0x83 list the online / all vehicles, each with a GPS text that moves along a short
// route; 0x86 (APP_Client_ControlDevice) sub 1 answers the relay address (the stand-in relay,
// RelayServer) and sub 22 takes a PTZ action; 0xd1 / 0xd2 / 0xd3 list recordings, pick the
// playback start and enter playback mode. The GMS variant's "VCP" text PTZ comes on the same
// port.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the app's vehicle-server connections: each loop peeks four bytes, handing "VCP" text to
 * vcp and "3GAP" packets to serve once recorder.accepts passes their account and password, and
 * ends the connection on any other start or on a refused login. position moves each vehicle around
 * its closed route at its speed from this server's start time, and gpsText writes that position as
 * an RMC-style sentence for the device lists. Control sub 1 answers with the recorder host's
 * address and relay port, and PTZ actions from either protocol go to recorder.ptz. A playback
 * start picked with 0xd2 stays in playbackStart by device id until 0xd3 leaves playback mode.
 */
final class VehicleServer extends TcpDevice {
    static final int RECORD_SIZE = 284;
    static final int CHANNELS = 4;

    /** A vehicle the server knows, driving around its route from the server's start. */
    static final class Vehicle {
        final String deviceId;
        final String vehicleId;
        final boolean online;
        final double[][] route;
        final double speedKmh;

        Vehicle(String deviceId, String vehicleId, boolean online, double speedKmh, double[][] route) {
            this.deviceId = deviceId;
            this.vehicleId = vehicleId;
            this.online = online;
            this.speedKmh = speedKmh;
            this.route = route;
        }
    }

    // a short loop of streets (latitude, longitude)
    private static final double[][] ROUTE = {
        {25.0330, 121.5654}, {25.0375, 121.5654}, {25.0375, 121.5720}, {25.0330, 121.5720}
    };

    final List<Vehicle> vehicles = new ArrayList<>();
    private final long startMillis = System.currentTimeMillis();
    /** Playback start picked with 0xd2, by device id, for the relay to play. */
    final Map<String, Long> playbackStart = new ConcurrentHashMap<>();

    VehicleServer(StandInRecorder recorder) {
        super(recorder, "vehicle");
        vehicles.add(new Vehicle("SIV0001", "CAR-001", true, 36, ROUTE));
        vehicles.add(new Vehicle("SIV0002", "CAR-002", true, 24, reversed(ROUTE)));
        vehicles.add(new Vehicle("SIV0003", "CAR-003", false, 0, ROUTE));
    }

    private static double[][] reversed(double[][] r) {
        double[][] o = new double[r.length][];
        for (int i = 0; i < r.length; i++) {
            o[i] = r[r.length - 1 - i];
        }
        return o;
    }

    Vehicle vehicle(String id) {
        for (Vehicle v : vehicles) {
            if (v.deviceId.equals(id) || v.vehicleId.equals(id)) {
                return v;
            }
        }
        return null;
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
            if (Bytes.startsWith(first, "VCP")) {
                vcp(in, out);
                continue;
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
            serve(p, out);
        }
    }

    private void serve(AppPacket p, OutputStream out) throws IOException {
        switch (p.cmd) {
            case AppPacket.APP_Client_QueryOnlineDeviceInfo:
            case AppPacket.APP_Client_QueryAllDeviceInfo:
                deviceList(p, out, p.cmd == AppPacket.APP_Client_QueryOnlineDeviceInfo);
                break;
            case AppPacket.APP_Client_ControlDevice:
                control(p, out);
                break;
            case AppPacket.PLAYBACK_SEARCH:
            case AppPacket.PLAYBACK_SET_ITEM:
            case AppPacket.PLAYBACK_MODE:
                playback(p, out);
                break;
            default:
                recorder.log(name + ": command " + p.cmd + " not served");
                out.write(p.replyHead(1, 0, 8));
                out.flush();
        }
    }

    /** Device list with GPS: one 284-byte record per vehicle, all in one write. */
    private void deviceList(AppPacket p, OutputStream out, boolean onlineOnly) throws IOException {
        List<byte[]> recs = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Vehicle v : vehicles) {
            if (onlineOnly && !v.online) {
                continue;
            }
            byte[] r = new byte[RECORD_SIZE];
            Bytes.putLe32(r, 0, RECORD_SIZE);
            Bytes.putStr(r, 4, v.deviceId, 64);
            Bytes.putStr(r, 68, v.vehicleId, 32);
            Bytes.putStr(r, 152, gpsText(v, now), 128);
            recs.add(r);
        }
        byte[] head = p.replyHead(0, recs.size(), 8 + 4 + recs.size() * RECORD_SIZE);
        recs.add(0, head);
        out.write(AppPacket.concat(recs.toArray(new byte[0][])));
        out.flush();
        recorder.debug(name + ": device list " + (onlineOnly ? "online" : "all") + " -> " + (recs.size() - 1));
    }

    /** Position on the route at time now, as {lat, lon, heading}. */
    static double[] position(Vehicle v, long elapsedMillis) {
        double[][] r = v.route;
        double[] seg = new double[r.length];
        double total = 0;
        for (int i = 0; i < r.length; i++) {
            seg[i] = distanceKm(r[i], r[(i + 1) % r.length]);
            total += seg[i];
        }
        double km = (v.speedKmh * elapsedMillis / 3_600_000.0) % total;
        for (int i = 0; i < r.length; i++) {
            if (km <= seg[i] || i == r.length - 1) {
                double f = seg[i] == 0 ? 0 : Math.min(1, km / seg[i]);
                double[] a = r[i];
                double[] b = r[(i + 1) % r.length];
                double lat = a[0] + (b[0] - a[0]) * f;
                double lon = a[1] + (b[1] - a[1]) * f;
                double heading = (Math.toDegrees(Math.atan2((b[1] - a[1]) * Math.cos(Math.toRadians(a[0])), b[0] - a[0])) + 360) % 360;
                return new double[] {lat, lon, heading};
            }
            km -= seg[i];
        }
        return new double[] {r[0][0], r[0][1], 0};
    }

    private static double distanceKm(double[] a, double[] b) {
        double dLat = (b[0] - a[0]) * 111.32;
        double dLon = (b[1] - a[1]) * 111.32 * Math.cos(Math.toRadians(a[0]));
        return Math.sqrt(dLat * dLat + dLon * dLon);
    }

    /**
     * An RMC-style sentence; the app reads [3] latitude ddmm.mmmm, [4] N/S, [5] longitude
     * dddmm.mmmm, [6] E/W and [8] as the speed. [7] carries the heading.
     */
    String gpsText(Vehicle v, long now) {
        double[] pos = position(v, now - startMillis);
        double lat = Math.abs(pos[0]);
        double lon = Math.abs(pos[1]);
        String latText = String.format(Locale.ROOT, "%02d%07.4f", (int) lat, (lat - (int) lat) * 60);
        String lonText = String.format(Locale.ROOT, "%03d%07.4f", (int) lon, (lon - (int) lon) * 60);
        return "$GPRMC," + Times.format("HHmmss.00", now, true) + ",A," + latText + "," + (pos[0] >= 0 ? "N" : "S")
                + "," + lonText + "," + (pos[1] >= 0 ? "E" : "W") + "," + String.format(Locale.ROOT, "%.1f", pos[2])
                + "," + String.format(Locale.ROOT, "%.1f", v.online ? v.speedKmh : 0.0) + "," + Times.format("ddMMyy", now, true);
    }

    /** 0x86: sub 1 asks for the relay (video of a device channel), sub 22 is a PTZ action. */
    private void control(AppPacket p, OutputStream out) throws IOException {
        int sub = p.le32(124);
        String id = p.text(128, 64);
        int ch = p.le32(192) - 1;
        Vehicle v = vehicle(id);
        if (v == null) {
            recorder.log(name + ": no vehicle " + id);
            out.write(p.replyHead(1, 0, 8));
            out.flush();
            return;
        }
        if (sub == AppPacket.APP_Start_VideoStream) {
            byte[] ip = InetAddress.getByName(recorder.options().host).getAddress();
            byte[] port = Bytes.le32(recorder.relayPort());
            out.write(AppPacket.concat(p.replyHead(0, 1, 8), ip, port));
            out.flush();
            recorder.log(name + ": relay for " + v.deviceId + " ch=" + ch + " -> " + recorder.options().host + ":" + recorder.relayPort());
        } else if (sub == AppPacket.APP_Set_P_Action) {
            int code = p.raw[196] & 0xFF;
            int step = p.raw[197] & 0xFF;
            recorder.ptz(new PtzCommand(2, ch, vdvrAction(code), -1, step,
                    "3GAP 0x86 sub 22 " + v.vehicleId + " mode " + Bytes.hex(p.raw, 196, 4)));
            out.write(p.replyHead(0, 0, 8));
            out.flush();
        } else {
            recorder.log(name + ": control sub " + sub + " not served");
            out.write(p.replyHead(1, 0, 8));
            out.flush();
        }
    }

    static String vdvrAction(int code) {
        switch (code) {
            case 1: return "up";
            case 2: return "down";
            case 3: return "left";
            case 4: return "right";
            case 9: return "zoom_in";
            case 10: return "zoom_out";
            case 11: return "focus_far";
            case 12: return "focus_near";
            case 13: return "iris_open";
            case 14: return "iris_close";
            case 15: return "light_on";
            case 16: return "light_off";
            default: return "code_" + code;
        }
    }

    /** 0xd1 list / 0xd2 set item / 0xd3 playback mode, for a device between two epoch times. */
    private void playback(AppPacket p, OutputStream out) throws IOException {
        String id = p.text(128, 64);
        long begin = (p.le32(192) & 0xFFFFFFFFL) * 1000L;
        long end = (p.le32(196) & 0xFFFFFFFFL) * 1000L;
        Vehicle v = vehicle(id);
        if (v == null) {
            recorder.log(name + ": no vehicle " + id);
            out.write(p.replyHead(1, 0, 8));
            out.flush();
            return;
        }
        if (p.cmd == AppPacket.PLAYBACK_MODE) {
            recorder.log(name + ": " + v.deviceId + (p.raw[204] != 0 ? " enters" : " leaves") + " playback mode");
            if (p.raw[204] == 0) {
                playbackStart.remove(v.deviceId);
            }
            out.write(p.replyHead(0, 0, 8));
        } else if (p.cmd == AppPacket.PLAYBACK_SET_ITEM) {
            if (begin > 0) {
                playbackStart.put(v.deviceId, begin);
            }
            recorder.log(name + ": " + v.deviceId + " plays from " + Times.format("yyyy-MM-dd HH:mm:ss", begin, false));
            out.write(p.replyHead(0, 0, 8));
        } else {
            if (end <= begin) {
                end = begin + 24 * 3_600_000L;
            }
            List<Recording> recs = recorder.recordings().find(-1, begin, end);
            byte[] items = new byte[28 * recs.size()];
            for (int i = 0; i < recs.size(); i++) {
                Recording r = recs.get(i);
                Bytes.putLe32(items, i * 28, i + 1);
                Bytes.putLe32(items, i * 28 + 8, (int) (r.start / 1000));
                Bytes.putLe32(items, i * 28 + 12, (int) (r.end / 1000));
                Bytes.putLe32(items, i * 28 + 16, "RMAH".indexOf(r.type) < 0 ? 0 : "RMAH".indexOf(r.type));
                Bytes.putLe32(items, i * 28 + 20, r.channel);
            }
            recorder.log(name + ": recordings of " + v.deviceId + " -> " + recs.size());
            out.write(AppPacket.concat(p.replyHead(0, recs.size(), 8 + items.length), items));
        }
        out.flush();
    }

    /** GMS text PTZ: "VCP\nL:len\nM:D12\nI:vehicle\nC:ch\nA:action\nU:account\nP:sha256(password)". */
    private void vcp(InputStream in, OutputStream out) throws IOException {
        String head = line(in) + "\n" + line(in);
        int len = HttpCameraDevice.parseInt(head.substring(head.indexOf("L:") + 2), 0);
        byte[] body = Bytes.readFully(in, len);
        Map<String, String> f = new java.util.HashMap<>();
        for (String l : new String(body, StandardCharsets.UTF_8).split("\n")) {
            int c = l.indexOf(':');
            if (c > 0) {
                f.put(l.substring(0, c), l.substring(c + 1));
            }
        }
        boolean ok = recorder.account().equals(f.get("U")) && sha256Hex(recorder.password()).equalsIgnoreCase(f.get("P"))
                && vehicle(f.getOrDefault("I", "")) != null;
        if (ok) {
            String a = f.getOrDefault("A", "");
            String action;
            switch (a) {
                case "UP": action = "up"; break;
                case "DN": action = "down"; break;
                case "LT": action = "left"; break;
                case "RT": action = "right"; break;
                case "UPLT": action = "left_up"; break;
                case "DNLT": action = "left_down"; break;
                case "UPRT": action = "right_up"; break;
                case "DNRT": action = "right_down"; break;
                case "ZI": action = "zoom_in"; break;
                case "ZO": action = "zoom_out"; break;
                case "STOP": action = "stop"; break;
                default: action = "code_" + a;
            }
            recorder.ptz(new PtzCommand(2, HttpCameraDevice.parseInt(f.getOrDefault("C", "0"), 0), action, -1, -1,
                    "VCP " + f.get("M") + " I:" + f.get("I") + " A:" + a));
        } else {
            recorder.log(name + ": refused VCP command from " + f.get("U"));
        }
        String reply = "M:D12\nR:" + (ok ? "OK" : "ERR");
        out.write(("VCP\nL:" + reply.length() + "\n" + reply).getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            sb.append((char) c);
        }
        return sb.toString();
    }

    static String sha256Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return Bytes.hex(d, 0, d.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
