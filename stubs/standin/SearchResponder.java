// Stand-in recorder (test double for the recorders, cameras and servers the app talks to): the
// recorders' answer to the app's LAN device search (util.deviceSearchClient, whose header gives
// the format). It listens for the UDP probe "SEARCH_DEVICE" on port 20101 and answers it, to the
// probe's sender, once for each recorder type the stand-in serves, each with that recorder's
// model text, name and stream port as "KEY=value" lines:
//   type 3 IP camera  TYPE=VIH...   (IpCamDevice's port)   to UDP port 20102
//   type 4 NVR        TYPE=NK...    (NvrDevice's port)     to UDP port 20102
//   type 6 PC200      TYPE=PC200... (NvrDevice's port)     to UDP port 20102
//   type 5 DX DVR     TYPE=DX-DVR   (XmDvrDevice's port)   to UDP port 20103
// The answers come from the stand-in's host address, the address a recorder is reached at.
// It listens only when StandInRecorder.Options.searchPort is set (20101 for the app); the socket
// reuses its address, so several stand-ins on one machine can all listen.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class SearchResponder {
    static final String PROBE = "SEARCH_DEVICE";
    /** Where the app's deviceIPCamSearchServer and deviceDXSearchServer listen. */
    static final int REPLY_PORT_IPCAM = 20102;
    static final int REPLY_PORT_DX = 20103;

    private final StandInRecorder recorder;
    private DatagramSocket socket;
    private volatile boolean running;

    SearchResponder(StandInRecorder recorder) {
        this.recorder = recorder;
    }

    void start(String host, int port) throws IOException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, port));
        running = true;
        Thread t = new Thread(this::loop, "standin-search-" + port());
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        running = false;
        if (socket != null) {
            socket.close();
        }
    }

    private void loop() {
        byte[] buf = new byte[512];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim();
                if (!PROBE.equals(text)) {
                    recorder.log("search: not a probe: " + text);
                    continue;
                }
                answer(p.getAddress());
            } catch (IOException e) {
                if (running) {
                    recorder.log("search: " + e);
                }
            }
        }
    }

    /** One answer per served type, to the app's listening port for that type. */
    private void answer(InetAddress app) throws IOException {
        reply(app, REPLY_PORT_IPCAM, "VIH-STANDIN", "standin-ipcam", recorder.ipCamPort());
        reply(app, REPLY_PORT_IPCAM, "NK-STANDIN", "standin-nvr", recorder.nvrPort());
        reply(app, REPLY_PORT_IPCAM, "PC200-STANDIN", "standin-pc200", recorder.nvrPort());
        reply(app, REPLY_PORT_DX, "DX-DVR", "standin-dxdvr", recorder.dxDvrPort());
        recorder.log("search: answered " + app.getHostAddress() + " as types 3, 4, 6 and 5");
    }

    private void reply(InetAddress app, int port, String model, String name, int streamPort) throws IOException {
        byte[] body = ("TYPE=" + model + "\nNAME=" + name + "\nSTREAMPORT=" + streamPort + "\n").getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(body, body.length, app, port));
    }
}
