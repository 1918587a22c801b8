// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// byte and socket helpers shared by the device stand-ins.
package standin;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

final class Bytes {
    private Bytes() {
    }

    static int le32(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    static void putLe32(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        b[off + 2] = (byte) (v >>> 16);
        b[off + 3] = (byte) (v >>> 24);
    }

    static int be32(byte[] b, int off) {
        return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | (b[off + 3] & 0xFF);
    }

    static void putBe32(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    static byte[] le32(int v) {
        byte[] b = new byte[4];
        putLe32(b, 0, v);
        return b;
    }

    /** Text of a fixed-size field, up to its first zero byte. */
    static String cstr(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && end < b.length && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, StandardCharsets.UTF_8);
    }

    /** Writes text into a fixed-size field, cut to the field. */
    static void putStr(byte[] b, int off, String s, int max) {
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(t, 0, b, off, Math.min(t.length, max));
    }

    static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    static boolean startsWith(byte[] b, String prefix) {
        byte[] p = ascii(prefix);
        if (b.length < p.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (b[i] != p[i]) {
                return false;
            }
        }
        return true;
    }

    static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    static byte[] readFully(InputStream in, int len) throws IOException {
        byte[] b = new byte[len];
        readFully(in, b, 0, len);
        return b;
    }

    /** Reads up to len bytes; stops early when nothing more arrives within quietMillis. */
    static int readQuiet(Socket s, byte[] b, int off, int len, int quietMillis) throws IOException {
        int old = s.getSoTimeout();
        s.setSoTimeout(quietMillis);
        int got = 0;
        try {
            while (got < len) {
                int n = s.getInputStream().read(b, off + got, len - got);
                if (n < 0) {
                    break;
                }
                got += n;
            }
        } catch (SocketTimeoutException e) {
            // nothing more came
        } finally {
            s.setSoTimeout(old);
        }
        return got;
    }

    /** Drops the bytes already received, such as the zero padding of a fixed-size request. */
    static void skipAvailable(InputStream in) throws IOException {
        byte[] junk = new byte[1024];
        while (in.available() > 0) {
            if (in.read(junk, 0, Math.min(junk.length, in.available())) < 0) {
                return;
            }
        }
    }

    /**
     * Ends a connection without a reset: stops sending, reads what the peer still sends for a
     * moment, then closes. Closing with unread input would reset the connection and could drop
     * the reply before the peer has read it.
     */
    static void finish(Socket s) {
        try {
            if (!s.isClosed() && !s.isOutputShutdown()) {
                s.getOutputStream().flush();
                s.shutdownOutput();
            }
            s.setSoTimeout(500);
            InputStream in = s.getInputStream();
            byte[] junk = new byte[1024];
            long until = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < until && in.read(junk) >= 0) {
                // discard
            }
        } catch (IOException e) {
            // peer gone
        }
        close(s);
    }

    static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    static String hex(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < off + len && i < b.length; i++) {
            sb.append(String.format("%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }
}
