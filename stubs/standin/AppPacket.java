// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the "3GAP" application packets of the vehicle server and the WinNVR server, as VEHICLE_Srv,
// PTZControlThreadForVDVR and Get3GPlayBackThread build and read them. A request is a 20-byte
// header ("3GAP", version, LE 1, LE command, LE size), then account[32], password[32] and
// session[32], then the command's body; requests are 120, 208 or 500 bytes long. A reply is a
// 124-byte head: tag and version, LE 1, LE 0x8001, LE size, 96 bytes, LE result (0 = OK) and
// LE record count; the records follow.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

final class AppPacket {
    static final int APP_Start_VideoStream = 1;
    static final int APP_Set_P_Action = 22;
    static final int APP_Client_QueryAllRecInfoEx = 83;
    static final int APP_Client_QueryServerMainInfo = 112;
    static final int APP_Client_QueryOnlineDeviceInfo = 130;
    static final int APP_Client_QueryAllDeviceInfo = 131;
    static final int APP_Client_ControlDevice = 134;
    static final int APP_Client_QueryUplinkAllDeviceInfo = 136;
    static final int PLAYBACK_SEARCH = 0xd1;
    static final int PLAYBACK_SET_ITEM = 0xd2;
    static final int PLAYBACK_MODE = 0xd3;
    static final int APP_Server_ReplyResult = 0x8001;
    static final int HEAD_SIZE = 124;

    byte[] raw;
    String version;
    int cmd;
    String account;
    String password;

    /** Reads one request after its first four bytes ("3GAP") were seen; null at end of stream. */
    static AppPacket read(Socket s, InputStream in) throws IOException {
        byte[] head = new byte[20];
        int got = 0;
        while (got < 20) {
            int n = in.read(head, got, 20 - got);
            if (n < 0) {
                return null;
            }
            got += n;
        }
        AppPacket p = new AppPacket();
        p.version = Bytes.cstr(head, 4, 4);
        p.cmd = Bytes.le32(head, 12);
        int total = expectedSize(p.cmd);
        byte[] raw = new byte[500];
        System.arraycopy(head, 0, raw, 0, 20);
        int len = 20;
        if (total > 0) {
            Bytes.readFully(in, raw, 20, total - 20);
            len = total;
        } else {
            len += Bytes.readQuiet(s, raw, 20, 480, 200);
        }
        p.raw = java.util.Arrays.copyOf(raw, Math.max(len, 120));
        p.account = Bytes.cstr(p.raw, 20, 32);
        p.password = Bytes.cstr(p.raw, 52, 32);
        return p;
    }

    /** Length of each request the app sends, by command; 0 when not known. */
    static int expectedSize(int cmd) {
        switch (cmd) {
            case APP_Client_QueryAllRecInfoEx:
            case APP_Client_QueryServerMainInfo:
            case APP_Client_QueryUplinkAllDeviceInfo:
                return 120;
            case PLAYBACK_SEARCH:
            case PLAYBACK_SET_ITEM:
            case PLAYBACK_MODE:
                return 208;
            case APP_Client_QueryOnlineDeviceInfo:
            case APP_Client_QueryAllDeviceInfo:
            case APP_Client_ControlDevice:
                return 500;
            default:
                return 0;
        }
    }

    int le32(int off) {
        return off + 4 <= raw.length ? Bytes.le32(raw, off) : 0;
    }

    String text(int off, int len) {
        return off + len <= raw.length ? Bytes.cstr(raw, off, len) : "";
    }

    /** The 124-byte reply head with a result code and record count; size is the data size. */
    byte[] replyHead(int result, int count, int size) {
        byte[] h = new byte[HEAD_SIZE];
        Bytes.putStr(h, 0, "3GAP", 4);
        Bytes.putStr(h, 4, version.isEmpty() ? "V105" : version, 4);
        Bytes.putLe32(h, 8, 1);
        Bytes.putLe32(h, 12, APP_Server_ReplyResult);
        Bytes.putLe32(h, 16, size);
        System.arraycopy(raw, 20, h, 20, 96);
        Bytes.putLe32(h, 116, result);
        Bytes.putLe32(h, 120, count);
        return h;
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int off = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, off, p.length);
            off += p.length;
        }
        return out;
    }
}
