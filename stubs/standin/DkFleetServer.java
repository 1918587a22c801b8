// Stand-in recorder (test double for the recorders, cameras and servers the app talks to): the
// fleet server of the DK DVRs reached by UID (TCP, the code's port 24680), as
// dkP2P.fuho_p2p_fleetSrv_dk and fuho_p2p_fleetSrv ask it. One request a connection, "3GAP"
// "V105", LE 1, LE 134, LE 144, fleet account[32] @20, fleet password[32] @52, login tag[32] @84,
// LE 1, LE 144, LE command @124, then by command (all numbers little-endian):
//   28 session by P2P, 30 session through the relay (264 bytes): UID @128; live: audio mask (8)
//      @176, channel mask (8) @184; playback: start @160 and end @164 (epoch seconds, local
//      clock), channel mask @192 (command 28) or channel + 1 (command 30); device account[32]
//      @196, device password[32] @228, stream @260 (0 main, 1 sub).
//      Reply, 208 bytes: device id[64] @132, token @196, IPv4 @200 and port @204 of the P2P
//      server (28, DkP2PPeer) or of the relay (30, DkRelay); an unknown UID gets 404 and a
//      wrong account or password 401 in the address field.
//   29 stop (264 bytes): UID @128, token @192; no reply, the stream of the session ends.
//   31 record list (300 bytes): UID @128, start @160, end @164, channel @192, device account
//      @196, password @228. Reply: 208 bytes with the count @200 and the length @204 of the list
//      that follows, lines "<start>,<end>,<type>\n" (epoch seconds; type 0 regular, 1 motion,
//      2 alarm), at most 60 a reply.
//   32 record summary (300 bytes): UID @128, first day @160, number of days @164, channel @192.
//      Reply as for 31, the list "dddddd,dddddd,..." - the number of recordings that start on each
//      day, six digits ("000000" = none).
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class DkFleetServer extends TcpDevice {
    static final int CONTROL_DEVICE = 134;
    static final int CLIENT_AUTH = 28;
    static final int CLIENT_STOP = 29;
    static final int CLIENT_RELAY_AUTH = 30;
    static final int CLIENT_PB_LIST = 31;
    static final int CLIENT_PB_SUMMARY = 32;
    static final int SERVER_REPLY = 0x8001;
    static final int ERR_AUTH = 401;
    static final int ERR_NO_DEVICE = 404;
    static final String FLEET_ACCOUNT = "guest";
    static final String FLEET_PASSWORD = "guest";
    static final int LIST_MAX = 60;

    private final String[] uids;
    private final DkP2PPeer peer;
    private final SecureRandom random = new SecureRandom();

    DkFleetServer(StandInRecorder recorder, String[] uids, DkP2PPeer peer) {
        super(recorder, "dkfleet");
        this.uids = uids;
        this.peer = peer;
    }

    /** The UID as the recorder knows it, ignoring case (the app saves UIDs in lower case), or null. */
    String known(String uid) {
        for (String u : uids) {
            if (u.equalsIgnoreCase(uid)) {
                return u;
            }
        }
        return null;
    }

    @Override
    void handle(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        byte[] head = Bytes.readFully(in, 128);
        if (!Bytes.startsWith(head, "3GAPV105") || Bytes.le32(head, 12) != CONTROL_DEVICE) {
            recorder.log(name + ": not a 3GAP V105 device request: " + Bytes.hex(head, 0, 20));
            return;
        }
        int command = Bytes.le32(head, 124);
        int size = (command == CLIENT_PB_LIST || command == CLIENT_PB_SUMMARY) ? 300 : 264;
        byte[] r = new byte[size];
        System.arraycopy(head, 0, r, 0, 128);
        Bytes.readFully(in, r, 128, size - 128);
        String fleetAccount = Bytes.cstr(r, 20, 32);
        String fleetPassword = Bytes.cstr(r, 52, 32);
        String uid = Bytes.cstr(r, 128, 32);
        String account = Bytes.cstr(r, 196, 32);
        String password = Bytes.cstr(r, 228, 32);
        String device = known(uid);
        if (command == CLIENT_STOP) {
            peer.close(Bytes.le32(r, 192));
            return;
        }
        int error = 0;
        if (!FLEET_ACCOUNT.equals(fleetAccount) || !FLEET_PASSWORD.equals(fleetPassword)) {
            error = ERR_AUTH;
        } else if (device == null) {
            error = ERR_NO_DEVICE;
        } else if (!recorder.accepts(account, password)) {
            error = ERR_AUTH;
        }
        switch (command) {
            case CLIENT_AUTH:
            case CLIENT_RELAY_AUTH:
                session(out, r, command, uid, device, error);
                break;
            case CLIENT_PB_LIST:
                list(out, r, uid, device, error);
                break;
            case CLIENT_PB_SUMMARY:
                summary(out, r, uid, device, error);
                break;
            default:
                recorder.log(name + ": command " + command + " not served");
                return;
        }
        Bytes.finish(s);
    }

    private void session(OutputStream out, byte[] r, int command, String uid, String device, int error) throws Exception {
        boolean relay = command == CLIENT_RELAY_AUTH;
        byte[] reply = replyHead();
        if (error != 0) {
            Bytes.putLe32(reply, 200, error);
            recorder.log(name + ": " + (relay ? "relay" : "P2P") + " session of " + uid + " refused: " + error);
            out.write(reply);
            out.flush();
            return;
        }
        long start = Bytes.le32(r, 160) & 0xFFFFFFFFL;
        long end = Bytes.le32(r, 164) & 0xFFFFFFFFL;
        boolean playback = start != 0;
        long mask;
        if (playback) {
            int ch = Bytes.le32(r, 192);
            mask = relay ? (ch > 0 ? 1L << (ch - 1) : 0) : ch & 0xFFFFFFFFL;
        } else {
            mask = le64(r, 184);
        }
        boolean main = r[260] == 0;
        // the relay is asked again with the channel and the start; P2P takes its stream from the session
        int token = relay ? random.nextInt(Integer.MAX_VALUE - 1) + 1
                : peer.open(device, mask, main, playback ? start * 1000 : -1, playback ? end * 1000 : -1).token;
        Bytes.putStr(reply, 132, device, 64);
        Bytes.putLe32(reply, 196, token);
        System.arraycopy(InetAddress.getByName(recorder.options().host).getAddress(), 0, reply, 200, 4);
        int port = relay ? recorder.dkRelayPort() : peer.port();
        Bytes.putLe32(reply, 204, port);
        recorder.log(name + ": " + (relay ? "relay" : "P2P") + " session " + token + " of " + device + " channels "
                + Long.toBinaryString(mask) + (playback ? " playback " + time(start) + " - " + time(end) : " live")
                + " -> port " + port);
        out.write(reply);
        out.flush();
    }

    private void list(OutputStream out, byte[] r, String uid, String device, int error) throws Exception {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        if (error == 0) {
            long from = (Bytes.le32(r, 160) & 0xFFFFFFFFL) * 1000;
            long to = (Bytes.le32(r, 164) & 0xFFFFFFFFL) * 1000;
            int ch = Bytes.le32(r, 192);
            List<Recording> found = recorder.recordings().find(ch, from, to);
            for (Recording rec : found) {
                if (count == LIST_MAX) {
                    break;
                }
                sb.append(rec.start / 1000).append(',').append(rec.end / 1000).append(',').append(typeCode(rec.type)).append('\n');
                count++;
            }
            recorder.log(name + ": record list of " + device + " ch" + (ch + 1) + ": " + count + " of " + found.size());
        } else {
            recorder.log(name + ": record list of " + uid + " refused: " + error);
        }
        writeList(out, count, sb.toString());
    }

    private void summary(OutputStream out, byte[] r, String uid, String device, int error) throws Exception {
        StringBuilder sb = new StringBuilder();
        int days = 0;
        if (error == 0) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis((Bytes.le32(r, 160) & 0xFFFFFFFFL) * 1000);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            days = Math.max(0, Math.min(Bytes.le32(r, 164), 62));
            int ch = Bytes.le32(r, 192);
            for (int i = 0; i < days; i++) {
                long from = day.getTimeInMillis();
                day.add(Calendar.DAY_OF_MONTH, 1);
                int n = 0;
                for (Recording rec : recorder.recordings().find(ch, from, day.getTimeInMillis())) {
                    if (rec.start >= from) {
                        n++;
                    }
                }
                sb.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT, "%06d", n));
            }
            recorder.log(name + ": record summary of " + device + " ch" + (ch + 1) + ", " + days + " days: " + sb);
        } else {
            recorder.log(name + ": record summary of " + uid + " refused: " + error);
        }
        writeList(out, days, sb.toString());
    }

    private void writeList(OutputStream out, int count, String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
        byte[] reply = replyHead();
        Bytes.putLe32(reply, 200, count);
        Bytes.putLe32(reply, 204, data.length);
        out.write(reply);
        out.write(data);
        out.flush();
    }

    private static byte[] replyHead() {
        byte[] reply = new byte[208];
        Bytes.putStr(reply, 0, "3GAPV105", 8);
        Bytes.putLe32(reply, 8, 1);
        Bytes.putLe32(reply, 12, SERVER_REPLY);
        Bytes.putLe32(reply, 16, 208 - 20);
        return reply;
    }

    private static int typeCode(char type) {
        switch (type) {
            case 'M':
                return 1;
            case 'A':
                return 2;
            default:
                return 0;
        }
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static long le64(byte[] b, int off) {
        return (Bytes.le32(b, off) & 0xFFFFFFFFL) | ((long) Bytes.le32(b, off + 4) << 32);
    }
}
