// Stand-in recorder (test double for the recorders, cameras and servers the app talks to):
// the vendor's cloud API, which the app reaches at https://<cloud host>/cloudWeb/cloudAPIsAction.do
// (its host through the one setting, so 127.0.0.1 here) with form POSTs named by "method":
// versionCheck, uploadDeviceData, registerFCM / registerGCM, getDXPushStatus and uploadAlarmData.
// It serves TLS on the https port (443 unless told otherwise) with the self-signed certificate in
// cloud.p12 beside this file (subject alternative name IP 127.0.0.1; the tests and the start trust
// that file). It keeps what it is sent (each phone's device list, its push tokens, the alarms) and
// answers from it; a DX recorder is push-capable when it has registered for push here, as the
// stand-in's own DX DVR does when it starts. Replies are JSON with STATUS "000" for success, sent
// URL-encoded as the app decodes them.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudServer extends TcpDevice {
    static final String API_PATH = "/cloudWeb/cloudAPIsAction.do";
    /** The key store on the class path beside this class (stubs/standin/cloud.p12). */
    static final String KEYSTORE = "cloud.p12";
    static final String KEYSTORE_PASSWORD = "standin";

    private final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
    /** Phone device id → the device list it last uploaded (JSON array text). */
    private final Map<String, String> deviceLists = new ConcurrentHashMap<>();
    /** "registerFCM:<phone id>" / "registerGCM:<phone id>" → token. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<Map<String, String>> alarms = Collections.synchronizedList(new ArrayList<>());
    /** "ip:port" of the DX recorders registered for push. */
    private final Set<String> pushDevices = ConcurrentHashMap.newKeySet();

    CloudServer(StandInRecorder recorder) {
        super(recorder, "cloud");
        bindWaitMillis = FIXED_PORT_WAIT_MILLIS;
    }

    @Override
    ServerSocket newServerSocket() throws IOException {
        try (InputStream in = CloudServer.class.getResourceAsStream(KEYSTORE)) {
            if (in == null) {
                throw new IOException("no " + KEYSTORE + " on the class path beside " + CloudServer.class.getName());
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx.getServerSocketFactory().createServerSocket();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cloud TLS: " + e, e);
        }
    }

    @Override
    void handle(Socket s) throws Exception {
        InputStream in = new BufferedInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        String requestLine = line(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return;
        }
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        Map<String, String> headers = new LinkedHashMap<>();
        String h;
        while ((h = line(in)) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) {
                headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body = new byte[0];
        if (headers.get("content-length") != null) {
            body = Bytes.readFully(in, Integer.parseInt(headers.get("content-length")));
        }
        int q = target.indexOf('?');
        String path = q >= 0 ? target.substring(0, q) : target;
        Map<String, String> params = new LinkedHashMap<>();
        form(params, q >= 0 ? target.substring(q + 1) : "");
        form(params, new String(body, StandardCharsets.ISO_8859_1));
        if (!path.equals(API_PATH)) {
            reply(out, "404 Not Found", "");
            return;
        }
        String json = answer(params).toString();
        reply(out, "200 OK", URLEncoder.encode(json, "UTF-8"));
    }

    /** Keeps what a call brings and builds its answer. */
    private JSONObject answer(Map<String, String> p) throws JSONException {
        String method = p.getOrDefault("method", "");
        calls.add(p);
        String phone = p.getOrDefault("phonedeviceid", "");
        switch (method) {
            case "versionCheck": {
                recorder.log("cloud: version check from " + phone + " (app " + p.get("appversion") + ")");
                return status("000").put("CHECK", "Y").put("VERSION", p.getOrDefault("appversion", ""))
                        .put("REQUIRED", "N").put("AD", "N").put("AD_VERSION", "0")
                        .put("AD_DATA", new JSONArray()).put("AD_CLEAR", "N");
            }
            case "uploadDeviceData": {
                String data = p.getOrDefault("devicedata", "");
                JSONArray list;
                try {
                    list = new JSONArray(data);
                } catch (JSONException e) {
                    list = null;
                }
                if (phone.isEmpty() || list == null) {
                    return status("001");
                }
                deviceLists.put(phone, data);
                recorder.log("cloud: " + phone + " follows " + list.length() + " devices");
                return status("000");
            }
            case "registerFCM":
            case "registerGCM": {
                String token = p.getOrDefault("tokenid", "");
                if (phone.isEmpty() || token.isEmpty()) {
                    return status("001");
                }
                tokens.put(method + ":" + phone, token);
                recorder.log("cloud: " + method + " for " + phone);
                return status("000");
            }
            case "getDXPushStatus": {
                String key = p.getOrDefault("ipaddress", "") + ":" + p.getOrDefault("streamport", "");
                boolean push = pushDevices.contains(key);
                recorder.log("cloud: DX push status of " + key + ": " + (push ? "registered" : "unknown"));
                return status(push ? "000" : "001");
            }
            case "uploadAlarmData": {
                if (phone.isEmpty() || p.getOrDefault("eventtime", "").isEmpty()) {
                    return status("001");
                }
                alarms.add(p);
                recorder.log("cloud: alarm from " + phone + ": " + p.get("ipaddress") + " ch " + p.get("channel")
                        + " at " + p.get("eventtime") + " event " + p.get("eventnum"));
                return status("000");
            }
            default:
                recorder.log("cloud: unknown method " + method);
                return status("999");
        }
    }

    private static JSONObject status(String code) throws JSONException {
        return new JSONObject().put("STATUS", code);
    }

    /** A DX recorder at ip:port registers for push (the cloud then answers its push check "000"). */
    public void registerPushDevice(String ip, int port) {
        pushDevices.add(ip + ":" + port);
    }

    /** The form fields of every call with this method so far, oldest first. */
    public List<Map<String, String>> calls(String method) {
        List<Map<String, String>> r = new ArrayList<>();
        synchronized (calls) {
            for (Map<String, String> c : calls) {
                if (method.equals(c.get("method"))) {
                    r.add(c);
                }
            }
        }
        return r;
    }

    /** The device list (JSON array text) a phone last uploaded, or null. */
    public String deviceList(String phoneDeviceId) {
        return deviceLists.get(phoneDeviceId);
    }

    /** The token a phone registered with registerFCM or registerGCM, or null. */
    public String token(String method, String phoneDeviceId) {
        return tokens.get(method + ":" + phoneDeviceId);
    }

    /** The alarms uploaded so far, oldest first, each as its form fields. */
    public List<Map<String, String>> alarms() {
        synchronized (alarms) {
            return new ArrayList<>(alarms);
        }
    }

    private static void form(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.trim().split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int e = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(e >= 0 ? kv.substring(0, e) : kv, "UTF-8"),
                        URLDecoder.decode(e >= 0 ? kv.substring(e + 1) : "", "UTF-8"));
            } catch (Exception ex) {
                into.put(kv, "");
            }
        }
    }

    static void reply(OutputStream out, String status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                return bo.toString("ISO-8859-1");
            }
            if (c != '\r') {
                bo.write(c);
            }
        }
        return bo.size() > 0 ? bo.toString("ISO-8859-1") : null;
    }
}
