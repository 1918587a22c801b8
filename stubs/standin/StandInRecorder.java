// Stand-in recorder: a test double for the recorders, cameras and servers the app talks to,
// which these machines lack. One plain program on 127.0.0.1 that speaks the protocols written
// in the app's own classes, one small class per device type:
//   type 1  raw-socket DVR ........ DvrDevice      (500-byte packets: login, live H.264, VMS_PTZ)
//   type 2  vehicle server ........ VehicleServer  (3GAP: vehicles with GPS, relay, PTZ, playback)
//           video relay ........... RelayServer    (3GTX login, 3GTS H.264; vehicles and WinNVR)
//   type 3  IP camera ............. IpCamDevice    (HTTP vb.htm, recordlist.cgi, live/playback)
//   type 4  NVR ................... NvrDevice      (HTTP vb.cgi, live/playback, talk, STOR index)
//   type 5  DX DVR ................ XmDvrDevice    (XM: login, PTZ, OPFileQuery, live, playback)
//   type 11 WinNVR server ......... WinNvrServer   (3GAP: recorders, main info, relay; vb.cgi PTZ)
//   type 13 DK DVR ................ DkDvrDevice    (HTTP vb.cgi, recordlist.cgi, live/playback)
//           STOR index port 19810 . StorServer     (NVR family and WinNVR record index)
//   type 1  DR DVR (echosoft SDK) . DrPeer         (peer of the SDK stand-in, "p6s---host:port")
//   type 4  NVR by UID (TUTK SDK) . TutkPeer       (peer of the IOTC/AV stand-in)
// It logs in with the account and password it is given, serves frames of a test card it draws
// (JPEG and H.264 encoded at run time with FFmpeg), answers record lists from the recordings it
// holds (a few short recordings per channel), and takes PTZ commands, printing each and keeping
// it in a list a test can read.
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInRecorder {
    /** The account TUTKClient logs in with for record queries and the MAC check (its sMAC_Acc). */
    static final String TUTK_SERVICE_ACCOUNT = "camuser";
    static final String TUTK_SERVICE_PASSWORD = "YOUR_DEVICE_PASSWORD";

    /** Where and how the stand-in runs; every port can be changed, 0 picks a free one. */
    public static final class Options {
        public String host = "127.0.0.1";
        public String account = "admin";
        public String password = "admin";
        /** Channels of the multi-channel recorders (NVR, DK DVR, DX DVR). */
        public int channels = 4;
        /** Type 3; the demo camera's port. */
        public int ipCamPort = 9002;
        /** Type 4, HTTP and STOR. */
        public int nvrPort = 9004;
        /** STOR record index of the NVR family and the WinNVR server's playback port. */
        public int storPort = 19810;
        /** Type 5, the code's XM port. */
        public int dxDvrPort = 34567;
        /** Type 1. */
        public int dvrPort = 9001;
        /** Type 13. */
        public int dkDvrPort = 9013;
        /** Type 2. */
        public int vehiclePort = 9020;
        /** The vehicle server's video relay, the code's default relay port. */
        public int relayPort = 8900;
        /** Type 11. */
        public int winNvrPort = 9011;
        /** The DR recorder reached through the echosoft SDK stand-in as "p6s---host:drPort". */
        public int drPort = 9005;
        /** Where the TUTK IOTC stand-in looks for every UID (its default, 32100). */
        public int tutkPort = 32100;
        /** The UIDs the TUTK peer answers for; any other UID is offline. */
        public String[] tutkUids = {"STANDINNVR0000000001"};
        /** Also start the SDK stand-ins' peers (DrPeer, TutkPeer). */
        public boolean peers = true;
        /** Print every request, not just logins, lists, streams and PTZ. */
        public boolean verbose = false;
        /** Print at all. */
        public boolean quiet = false;

        /** Options from "--name=value" arguments: --account, --password, --host, --channels,
         *  --ipcam-port, --nvr-port, --stor-port, --dxdvr-port, --dvr-port, --dkdvr-port,
         *  --vehicle-port, --relay-port, --winnvr-port, --dr-port, --tutk-port, --tutk-uids (comma
         *  separated), --no-peers, --verbose, --quiet. */
        public static Options parse(String[] args) {
            Options o = new Options();
            for (String a : args) {
                String k = a;
                String v = "";
                int e = a.indexOf('=');
                if (e >= 0) {
                    k = a.substring(0, e);
                    v = a.substring(e + 1);
                }
                switch (k) {
                    case "--account": o.account = v; break;
                    case "--password": o.password = v; break;
                    case "--host": o.host = v; break;
                    case "--channels": o.channels = Integer.parseInt(v); break;
                    case "--ipcam-port": o.ipCamPort = Integer.parseInt(v); break;
                    case "--nvr-port": o.nvrPort = Integer.parseInt(v); break;
                    case "--stor-port": o.storPort = Integer.parseInt(v); break;
                    case "--dxdvr-port": o.dxDvrPort = Integer.parseInt(v); break;
                    case "--dvr-port": o.dvrPort = Integer.parseInt(v); break;
                    case "--dkdvr-port": o.dkDvrPort = Integer.parseInt(v); break;
                    case "--vehicle-port": o.vehiclePort = Integer.parseInt(v); break;
                    case "--relay-port": o.relayPort = Integer.parseInt(v); break;
                    case "--winnvr-port": o.winNvrPort = Integer.parseInt(v); break;
                    case "--dr-port": o.drPort = Integer.parseInt(v); break;
                    case "--tutk-port": o.tutkPort = Integer.parseInt(v); break;
                    case "--tutk-uids": o.tutkUids = v.split(","); break;
                    case "--no-peers": o.peers = false; break;
                    case "--verbose": o.verbose = true; break;
                    case "--quiet": o.quiet = true; break;
                    default: throw new IllegalArgumentException("unknown option " + a);
                }
            }
            return o;
        }
    }

    private final Options options;
    private final Recordings recordings;
    private final List<PtzCommand> ptz = Collections.synchronizedList(new ArrayList<>());
    private final List<String> talks = Collections.synchronizedList(new ArrayList<>());
    private final List<TcpDevice> devices = new ArrayList<>();
    private StorServer stor;
    private RelayServer relay;
    private VehicleServer vehicle;
    private IpCamDevice ipCam;
    private NvrDevice nvr;
    private XmDvrDevice dxDvr;
    private DvrDevice dvr;
    private DkDvrDevice dkDvr;
    private WinNvrServer winNvr;
    private boolean peersStarted;
    private int drPort = -1;
    private int tutkPort = -1;

    private StandInRecorder(Options options) {
        this.options = options;
        this.recordings = Recordings.sample(Math.max(options.channels, 1), System.currentTimeMillis());
    }

    /** Starts every device on its port; stop() ends them. */
    public static StandInRecorder start(Options options) throws IOException {
        StandInRecorder r = new StandInRecorder(options);
        try {
            r.startDevices();
        } catch (IOException | RuntimeException e) {
            r.stop();
            throw e;
        }
        return r;
    }

    /** Starts with the default ports and the given account and password. */
    public static StandInRecorder start(String account, String password) throws IOException {
        Options o = new Options();
        o.account = account;
        o.password = password;
        return start(o);
    }

    private void startDevices() throws IOException {
        stor = add(new StorServer(this), options.storPort);
        relay = add(new RelayServer(this), options.relayPort);
        ipCam = add(new IpCamDevice(this), options.ipCamPort);
        nvr = add(new NvrDevice(this, options.channels), options.nvrPort);
        dxDvr = add(new XmDvrDevice(this, options.channels), options.dxDvrPort);
        dvr = add(new DvrDevice(this), options.dvrPort);
        dkDvr = add(new DkDvrDevice(this, options.channels), options.dkDvrPort);
        vehicle = add(new VehicleServer(this), options.vehiclePort);
        winNvr = add(new WinNvrServer(this), options.winNvrPort);
        log("listening on " + options.host + ": ipcam(3) " + ipCam.port() + ", nvr(4) " + nvr.port()
                + ", stor " + stor.port() + ", dxdvr(5) " + dxDvr.port() + ", dvr(1) " + dvr.port()
                + ", dkdvr(13) " + dkDvr.port() + ", vehicle(2) " + vehicle.port() + ", relay " + relay.port()
                + ", winnvr(11) " + winNvr.port() + "; account " + options.account);
        if (options.peers) {
            startPeers();
        }
    }

    private <T extends TcpDevice> T add(T device, int port) throws IOException {
        device.start(options.host, port);
        devices.add(device);
        return device;
    }

    /**
     * The SDK stand-ins' peers: a DR recorder and the TUTK NVR. TUTKClient's record queries and
     * MAC check log in with the app's own service account, so the TUTK peer accepts that too.
     */
    private void startPeers() throws IOException {
        peersStarted = true;
        drPort = DrPeer.start(options.drPort, options.account, options.password, options.channels, recordings);
        Map<String, String> accounts = new HashMap<>();
        accounts.put(TUTK_SERVICE_ACCOUNT, TUTK_SERVICE_PASSWORD);
        accounts.put(options.account, options.password);
        tutkPort = TutkPeer.start(options.tutkPort, options.tutkUids, accounts, options.channels, recordings, macAddress(4));
        log("DR recorder p6s---" + options.host + ":" + drPort + ", TUTK NVR " + String.join(",", options.tutkUids)
                + " on port " + tutkPort);
    }

    /** Stops every device and closes its connections. */
    public void stop() {
        for (TcpDevice d : devices) {
            d.stop();
        }
        devices.clear();
        if (peersStarted) {
            DrPeer.stop();
            TutkPeer.stop();
            peersStarted = false;
        }
        log("stopped");
    }

    public Options options() {
        return options;
    }

    /** The recordings every device lists and plays; a test may add its own. */
    public Recordings recordings() {
        return recordings;
    }

    /** Every PTZ command received so far, oldest first. */
    public List<PtzCommand> ptzCommands() {
        synchronized (ptz) {
            return new ArrayList<>(ptz);
        }
    }

    public void clearPtzCommands() {
        ptz.clear();
    }

    /** Talk (two-way audio) sessions received: "type T ch C N bytes". */
    public List<String> talks() {
        synchronized (talks) {
            return new ArrayList<>(talks);
        }
    }

    public int ipCamPort() {
        return ipCam.port();
    }

    public int nvrPort() {
        return nvr.port();
    }

    public int storPort() {
        return stor.port();
    }

    public int dxDvrPort() {
        return dxDvr.port();
    }

    public int dvrPort() {
        return dvr.port();
    }

    public int dkDvrPort() {
        return dkDvr.port();
    }

    public int vehiclePort() {
        return vehicle.port();
    }

    public int relayPort() {
        return relay.port();
    }

    public int winNvrPort() {
        return winNvr.port();
    }

    /** The DR recorder's port, -1 when the peers are not started. */
    public int drPort() {
        return drPort;
    }

    /** The TUTK peer's port, -1 when the peers are not started. */
    public int tutkPort() {
        return tutkPort;
    }

    String account() {
        return options.account;
    }

    String password() {
        return options.password;
    }

    boolean accepts(String account, String password) {
        return options.account.equals(account) && options.password.equals(password == null ? "" : password);
    }

    StorServer stor() {
        return stor;
    }

    VehicleServer vehicleServer() {
        return vehicle;
    }

    /** The device id of a vehicle or WinNVR recorder known by this id or vehicle id, or null. */
    String relayDevice(String id) {
        VehicleServer.Vehicle v = vehicle == null ? null : vehicle.vehicle(id);
        if (v != null) {
            return v.deviceId;
        }
        WinNvrServer.Recorder r = winNvr == null ? null : winNvr.find(id);
        return r == null ? null : r.deviceId;
    }

    /** A locally administered MAC address per device type, for the push checks. */
    String macAddress(int deviceType) {
        return String.format("02:53:49:00:00:%02X", deviceType);
    }

    void ptz(PtzCommand c) {
        ptz.add(c);
        log(c.toString());
    }

    void talkReceived(int deviceType, int channel, long bytes) {
        String t = "type " + deviceType + " ch " + channel + " " + bytes + " bytes";
        talks.add(t);
        log("talk " + t);
    }

    void log(String message) {
        if (!options.quiet) {
            System.out.println("[standin] " + message);
        }
    }

    void debug(String message) {
        if (options.verbose) {
            log(message);
        }
    }

    /** Runs the stand-in until the process is ended. */
    public static void main(String[] args) throws Exception {
        StandInRecorder r = start(Options.parse(args));
        Runtime.getRuntime().addShutdownHook(new Thread(r::stop));
        for (Recording rec : r.recordings().all()) {
            r.log("holds " + rec);
        }
        Thread.currentThread().join();
    }
}
