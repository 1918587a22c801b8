// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// one HTTP request as the app sends it to a camera or recorder, often hand-built on a raw
// socket and zero-padded to 500 bytes.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parses one HTTP request from a socket stream: the request line, headers keyed in lower case, and
 * a body read either in chunks or by Content-Length. Padding still waiting on the stream is then
 * dropped, and query parameters and any form-type or untyped body are merged into params, where a
 * later duplicate key replaces an earlier one.
 */
final class HttpRequest {
    String method;
    String target;
    String path;
    String query = "";
    String version;
    final Map<String, String> headers = new LinkedHashMap<>();
    /** Query and form parameters; a key without '=' maps to "". */
    final Map<String, String> params = new LinkedHashMap<>();
    byte[] body = new byte[0];

    /** Reads one request, or returns null when the connection closes first. */
    static HttpRequest read(InputStream in) throws IOException {
        String line = readLine(in, true);
        if (line == null) {
            return null;
        }
        HttpRequest r = new HttpRequest();
        String[] parts = line.split(" ");
        r.method = parts[0].toUpperCase(Locale.ROOT);
        r.target = parts.length > 1 ? parts[1] : "/";
        r.version = parts.length > 2 ? parts[2] : "HTTP/1.0";
        int q = r.target.indexOf('?');
        r.path = q >= 0 ? r.target.substring(0, q) : r.target;
        if (q >= 0) {
            r.query = r.target.substring(q + 1);
        }
        String h;
        while ((h = readLine(in, false)) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) {
                r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
        }
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in, false);
                if (size == null) {
                    break;
                }
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readLine(in, false);
                    break;
                }
                bo.write(Bytes.readFully(in, n));
                readLine(in, false);
            }
            r.body = bo.toByteArray();
        } else if (r.header("content-length") != null) {
            int n = Integer.parseInt(r.header("content-length").trim());
            r.body = Bytes.readFully(in, n);
        }
        // a hand-built request is padded with zeros to a fixed size: drop the padding
        Bytes.skipAvailable(in);
        parseParams(r.params, r.query);
        String type = r.header("content-type");
        if (r.body.length > 0 && (type == null || type.contains("form"))) {
            parseParams(r.params, new String(r.body, StandardCharsets.ISO_8859_1).trim());
        }
        return r;
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    String param(String... names) {
        for (String n : names) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n)) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    int intParam(int dflt, String... names) {
        String v = param(names);
        if (v == null) {
            return dflt;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** {user, password} from a Basic Authorization header, or null. */
    String[] basicAuth() {
        String a = header("authorization");
        if (a == null || !a.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String t = new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8);
            int c = t.indexOf(':');
            return c < 0 ? new String[] {t, ""} : new String[] {t.substring(0, c), t.substring(c + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void parseParams(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int e = kv.indexOf('=');
            String k = e >= 0 ? kv.substring(0, e) : kv;
            // '+' is kept as it is: the app writes times as "yyyy-MM-dd+HH:mm:ss"
            String v = e >= 0 ? kv.substring(e + 1) : "";
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        try {
            // URLDecoder would turn '+' into a space, so each '+' is first escaped as %2B and
            // comes back as a literal plus; a malformed escape leaves the string undecoded.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** One CRLF- or LF-ended line; leading zero bytes and blank lines are skipped when asked. */
    private static String readLine(InputStream in, boolean skipBlank) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        while (true) {
            int c = in.read();
            if (c < 0) {
                return bo.size() > 0 ? bo.toString("ISO-8859-1") : null;
            }
            if (c == '\n') {
                if (skipBlank && bo.size() == 0) {
                    continue;
                }
                return bo.toString("ISO-8859-1");
            }
            if (c == '\r' || (c == 0 && bo.size() == 0)) {
                continue;
            }
            bo.write(c);
            if (bo.size() > 8192) {
                return bo.toString("ISO-8859-1");
            }
        }
    }
}
