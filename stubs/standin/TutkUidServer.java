// Stand-in recorder (test double for the recorders, cameras and servers the app talks to): the
// vendor's P2P server that tells TUTKClient the TUTK UID of a device saved by its device id, over
// plain http at /cloudWeb/p2pAction.do (the code's URL names no port, so the app reaches it on 80).
// Form POSTs named by "method":
//   cliegetservname             {"servname": "<host>:<port>"}, the server to ask next: this one
//   clieconnreq&deviceid=<id>   {"uid": <UID>, "version": "001"} for a device id the stand-in's
//                               TUTK peer serves (its UID is the device id, in any case), the UID in the
//                               Base64 text that Util.UIDDecpty reads; any other id gets
//                               {"uid": "", "version": ""}
// Replies are JSON sent URL-encoded, as TUTKClient.getServerData decodes them.
package standin;

import java.io.BufferedInputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

final class TutkUidServer extends TcpDevice {
    static final String PATH = "/cloudWeb/p2pAction.do";

    private final List<String> uids;
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    TutkUidServer(StandInRecorder recorder, String[] uids) {
        super(recorder, "tutk-uid");
        this.uids = Arrays.asList(uids);
        bindWaitMillis = FIXED_PORT_WAIT_MILLIS;
    }

    @Override
    void handle(Socket s) throws Exception {
        HttpRequest req = HttpRequest.read(new BufferedInputStream(s.getInputStream()));
        if (req == null) {
            return;
        }
        if (!PATH.equals(req.path)) {
            CloudServer.reply(s.getOutputStream(), "404 Not Found", "");
            return;
        }
        String method = String.valueOf(req.param("method"));
        JSONObject answer = new JSONObject();
        if (method.equals("cliegetservname")) {
            answer.put("servname", recorder.options().host + ":" + port());
        } else if (method.equals("clieconnreq")) {
            String id = String.valueOf(req.param("deviceid"));
            String uid = uids.stream().filter(id::equalsIgnoreCase).findFirst().orElse(null);
            boolean known = uid != null;
            asked.add(id);
            recorder.log("tutk-uid: device id " + id + (known ? " is served" : " is unknown"));
            answer.put("uid", known ? Base64.getEncoder().encodeToString(uid.getBytes(StandardCharsets.UTF_8)) : "");
            answer.put("version", known ? "001" : "");
        } else {
            CloudServer.reply(s.getOutputStream(), "404 Not Found", "");
            return;
        }
        CloudServer.reply(s.getOutputStream(), "200 OK", URLEncoder.encode(answer.toString(), "UTF-8"));
    }

    /** The device ids asked for so far (clieconnreq), oldest first. */
    List<String> asked() {
        synchronized (asked) {
            return new ArrayList<>(asked);
        }
    }
}
