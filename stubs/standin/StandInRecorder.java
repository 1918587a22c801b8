// Stand-in recorder: a test double for the recorders, cameras and servers the app talks to,
// which these machines lack. One plain program on 127.0.0.1 that speaks the protocols written
// in the app's own classes, one small class per device type:
//   type 1  raw-socket DVR ........ DvrDevice      (500-byte packets: login, live H.264, VMS_PTZ)
//   type 2  vehicle server ........ VehicleServer  (3GAP: vehicles with GPS, relay, PTZ, playback)
//           video relay ........... RelayServer    (3GTX login, 3GTS H.264; vehicles and WinNVR)
//   type 3  IP camera ............. IpCamDevice    (HTTP vb.htm, recordlist.cgi, live/playback)
//   type 4  NVR ................... NvrDevice      (HTTP vb.cgi, live/playback, talk, STOR index)
//   type 5  DX DVR ................ XmDvrDevice    (XM: login, PTZ, OPFileQuery, live, playback)
//   type 8  LEX card .............. LexCardDevice  (text "101^acc^pwd$$boundary": channels, JPEG)
//   type 11 WinNVR server ......... WinNvrServer   (3GAP: recorders, main info, relay; vb.cgi PTZ)
//           LAN device search ..... SearchResponder (UDP 20101 when set: answers as types 3, 4, 6, 5)
//   type 13 DK DVR ................ DkDvrDevice    (HTTP vb.cgi, recordlist.cgi, live/playback)
//   type 13 DK DVR by UID ......... DkFleetServer  (3GAP V105 sessions, record lists; port 24680)
//           its P2P side .......... DkP2PPeer      (UDP VCP p2p0..p2p3, media datagrams)
//           and its relay ......... DkRelay        (3GTX login, 3GTS live video, audio, playback)
//           STOR index port 19810 . StorServer     (NVR family and WinNVR record index)
//   type 1  DR DVR (echosoft SDK) . DrPeer         (peer of the SDK stand-in, "p6s---host:port")
//   type 4  NVR by UID (TUTK SDK) . TutkPeer       (peer of the IOTC/AV stand-in)
//           its UID server (http) . TutkUidServer  (server name, UID of a device id; port 80)
//           cloud API (https) ..... CloudServer    (version check, device lists, push, alarms)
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
        /** The LAN device search (UDP); the app's probe goes to 20101. A fixed UDP port that
         *  stand-ins in other processes would answer too, so it is only listened on when set;
         *  -1: not answered. */
        public int searchPort = -1;
        /** Where the TUTK IOTC stand-in looks for every UID (its default, 32100). */
        public int tutkPort = 32100;
        /** Type 8: the display port (pictures) and the command port (login, channel amount). */
        public int lexCardPort = 5000;
        public int lexCardCmdPort = 5001;
        /** The cloud API; the app's https URLs name no port, so the app reaches it only on 443. */
        public int cloudPort = 443;
        /** The vendor's P2P server that gives TUTKClient a device id's UID; its URL names no port, so 80. */
        public int tutkServerPort = 80;
        /** The UIDs the TUTK peer answers for; any other UID is offline. */
        public String[] tutkUids = {"STANDINNVR0000000001"};
        /** The DK fleet server, the code's port; when it is taken another is used (see fleetPort()). */
        public int fleetPort = 24680;
        /** UDP port of the DK P2P server and port of the DK relay the fleet server hands out. */
        public int dkP2PPort = 0;
        public int dkRelayPort = 0;
        /** The 16-character UIDs of the DK DVR the fleet server knows; others are unknown (404). */
        public String[] dkUids = {"STANDINDKDVR0013"};
        /** False: the DK DVR's UDP side answers nothing (a network that drops P2P); the relay serves it. */
        public boolean dkP2P = true;
        /** Also start the SDK stand-ins' peers (DrPeer, TutkPeer). */
        public boolean peers = true;
        /** Print every request, not just logins, lists, streams and PTZ. */
        public boolean verbose = false;
        /** Print at all. */
        public boolean quiet = false;

        /** Options from "--name=value" arguments: --account, --password, --host, --channels,
         *  --ipcam-port, --nvr-port, --stor-port, --dxdvr-port, --dvr-port, --dkdvr-port,
         *  --vehicle-port, --relay-port, --winnvr-port, --dr-port, --lexcard-port,
         *  --lexcard-cmd-port, --cloud-port, --search-port, --tutk-port, --tutk-server-port,
         *  --tutk-uids (comma separated), --fleet-port, --dkp2p-port, --dkrelay-port, --dk-uids
         *  (comma separated), --no-dk-p2p, --no-peers, --verbose, --quiet. */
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
                    case "--lexcard-port": o.lexCardPort = Integer.parseInt(v); break;
                    case "--lexcard-cmd-port": o.lexCardCmdPort = Integer.parseInt(v); break;
                    case "--cloud-port": o.cloudPort = Integer.parseInt(v); break;
                    case "--tutk-port": o.tutkPort = Integer.parseInt(v); break;
                    case "--tutk-server-port": o.tutkServerPort = Integer.parseInt(v); break;
                    case "--search-port": o.searchPort = Integer.parseInt(v); break;
                    case "--tutk-uids": o.tutkUids = v.split(","); break;
                    case "--fleet-port": o.fleetPort = Integer.parseInt(v); break;
                    case "--dkp2p-port": o.dkP2PPort = Integer.parseInt(v); break;
                    case "--dkrelay-port": o.dkRelayPort = Integer.parseInt(v); break;
                    case "--dk-uids": o.dkUids = v.split(","); break;
                    case "--no-dk-p2p": o.dkP2P = false; break;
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
    private final List<TalkSession> talks = Collections.synchronizedList(new ArrayList<>());
    private final List<String> playbacks = Collections.synchronizedList(new ArrayList<>());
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
    private SearchResponder search;
    private DkP2PPeer dkP2P;
    private DkFleetServer dkFleet;
    private DkRelay dkRelay;
    private LexCardDevice lexCard;
    private LexCardDevice lexCardCmd;
    private CloudServer cloud;
    private TutkUidServer tutkServer;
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
        if (options.searchPort >= 0) {
            search = new SearchResponder(this);
            search.start(options.host, options.searchPort);
        }
        startDkFleet();
        lexCard = add(new LexCardDevice(this, options.channels, false), options.lexCardPort);
        lexCardCmd = add(new LexCardDevice(this, options.channels, true), options.lexCardCmdPort);
        cloud = add(new CloudServer(this), options.cloudPort);
        // the DX DVR registers with the cloud for push, so the app's DX push check finds it
        cloud.registerPushDevice(options.host, dxDvr.port());
        tutkServer = add(new TutkUidServer(this, options.tutkUids), options.tutkServerPort);
        log("lexcard(8) " + lexCard.port() + ", command " + lexCardCmd.port() + "; cloud https " + cloud.port()
                + "; TUTK UID server http " + tutkServer.port());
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

    /** The DK fleet server, its P2P side and relay; a taken fleet port leaves the others running. */
    private void startDkFleet() throws IOException {
        dkP2P = new DkP2PPeer(this, options.channels, options.dkP2P);
        dkP2P.start(options.host, options.dkP2PPort);
        dkFleet = new DkFleetServer(this, options.dkUids, dkP2P);
        try {
            dkFleet.start(options.host, options.fleetPort);
        } catch (java.net.BindException e) {
            dkFleet.start(options.host, 0);
            log("fleet port " + options.fleetPort + " is taken, the DK fleet server is on " + dkFleet.port());
        }
        devices.add(dkFleet);
        dkRelay = add(new DkRelay(this, dkFleet, options.channels), options.dkRelayPort);
        log("DK DVR " + String.join(",", options.dkUids) + ": fleet server " + dkFleet.port() + ", P2P " + dkP2P.port()
                + ", relay " + dkRelay.port());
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
        if (search != null) {
            search.stop();
        }
        if (dkP2P != null) {
            dkP2P.stop();
        }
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

    /** Talk (two-way audio) sessions received so far, oldest first, counted as they go. */
    public List<TalkSession> talks() {
        synchronized (talks) {
            return new ArrayList<>(talks);
        }
    }

    /** Playback streams asked of the HTTP devices: "<device> ch<C> <stime as sent>", oldest first. */
    public List<String> playbacks() {
        synchronized (playbacks) {
            return new ArrayList<>(playbacks);
        }
    }

    void playbackRequested(String request) {
        playbacks.add(request);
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

    /** The UDP port the LAN device search is answered on, -1 when it is not answered. */
    public int searchPort() {
        return search == null ? -1 : search.port();
    }

    /** The DK fleet server's port (24680 unless that was taken or set otherwise). */
    public int fleetPort() {
        return dkFleet.port();
    }

    /** The DK P2P server's UDP port. */
    public int dkP2PPort() {
        return dkP2P.port();
    }

    public int dkRelayPort() {
        return dkRelay.port();
    }

    /** The DK DVR's streams running, sorted: "P2P live ch1,2,3,4", "relay live ch1" ... */
    public List<String> dkStreams() {
        List<String> out = new ArrayList<>(dkP2P.streams());
        out.addAll(dkRelay.streams());
        Collections.sort(out);
        return out;
    }

    public int lexCardPort() {
        return lexCard.port();
    }

    public int lexCardCmdPort() {
        return lexCardCmd.port();
    }

    /** The cloud API: what the app has sent it. */
    public CloudServer cloud() {
        return cloud;
    }

    /** The device ids TUTKClient asked that server for, oldest first. */
    public List<String> tutkUidRequests() {
        return tutkServer.asked();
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

    TalkSession talkStarted(int deviceType, int channel, String codec) {
        TalkSession t = new TalkSession(deviceType, channel, codec);
        talks.add(t);
        log("talk started: " + t);
        return t;
    }

    void talkEnded(TalkSession t) {
        t.end();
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
