// Stand-in for com.echosoft.gcd10000.core.global.DevicesManage, the core of the DR recorders' P2P
// SDK (echosoft gcd10000; closed, not served anywhere). Like the SDK it works asynchronously: each
// call returns at once, and the answer comes back as a broadcast "com.echosoft.gcd10000.<NAME>"
// (sent to the app's own package on the main thread, extras "DID", "result" ...), through a
// callback, or as pictures handed to the registered P2PInterface.IAVListener objects.
//
// There is no P2P network here. A DID of the form "p6s---<host>:<port>" with a loopback host
// (127.x.x.x, localhost, ::1) is reached over TCP at that address - where the stand-in recorder's
// standin.DrPeer listens; every other DID, a DID where nothing listens, and one that does not
// answer its first request within 3 s are offline (GET_DEVICES_STATE status 2), as is a device
// whose connection drops.
// The wire protocol (text lines, one picture or audio block after its header line) is described
// in stubs/standin/DrPeer.java.
package com.echosoft.gcd10000.core.global;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.audio.G711UCodec;
import com.echosoft.gcd10000.core.DevRetCallback;
import com.echosoft.gcd10000.core.P2PInterface;
import com.echosoft.gcd10000.core.SettingListenerByProcotol;
import com.echosoft.gcd10000.core.entity.RecordListVO;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DevicesManage {

    private static final String TAG = "DevicesManage";
    private static final String ACTION = "com.echosoft.gcd10000.";
    private static final String DID_PREFIX = "p6s---";
    private static final int CONNECT_TIMEOUT_MS = 2000;
    /** A device that does not answer its first request within this time is offline. */
    private static final int ANSWER_TIMEOUT_MS = 3000;
    /** Listeners registered on this channel get the playback position of every channel. */
    private static final int ALL_CHANNELS = 10000;

    private static final DevicesManage INSTANCE = new DevicesManage();

    public static DevicesManage getInstance() {
        return INSTANCE;
    }

    private volatile Context context;
    private volatile SettingListenerByProcotol protocolCallBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "gcd10000-worker");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<P2PInterface.IAVListener>> listeners = new ConcurrentHashMap<>();

    private DevicesManage() {
    }

    // ------------------------------------------------------------------ set-up

    public void initMaxMemory(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void initAll() {
    }

    /** Drops every device connection. */
    public void deinitAll() {
        for (Session s : new ArrayList<>(sessions.values())) {
            s.close();
        }
        sessions.clear();
    }

    public void setCallBackByProtocol(SettingListenerByProcotol listener) {
        protocolCallBack = listener;
    }

    // ------------------------------------------------------------------ connection and login

    /** Answered by GET_DEVICES_STATE with "status" 1 (online) or 2 (offline). */
    public void checkStatus(final String did) {
        worker.execute(() -> {
            Session s = connect(did);
            if (s == null) {
                sendState(did, 2);
            } else {
                s.send("HELLO");
            }
        });
    }

    /** Answered by RET_AUTH with "result" "ok" or "fail". */
    public void verification(final String did, final String user, final String password) {
        worker.execute(() -> {
            Session s = connect(did);
            if (s == null) {
                broadcast("RET_AUTH", did, "result", "fail");
            } else {
                s.send("AUTH " + enc(user) + " " + enc(password));
            }
        });
    }

    /** Answered by RET_DEVICEINFO with "channel" (the channel count) and "dev_type". */
    public void getDeviceInfo(final String did) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s != null) {
                s.send("INFO");
            }
        });
    }

    public void disconnectDevice(final String did) {
        worker.execute(() -> {
            Session s = sessions.remove(did);
            if (s != null) {
                s.close();
            }
        });
    }

    // ------------------------------------------------------------------ pictures

    public void regAVListener(String did, int channel, P2PInterface.IAVListener listener) {
        List<P2PInterface.IAVListener> list =
                listeners.computeIfAbsent(key(did, channel), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregAVListener(String did, int channel, P2PInterface.IAVListener listener) {
        List<P2PInterface.IAVListener> list = listeners.get(key(did, channel));
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Answered by RET_OPENSTREAM ("result", "channel"); then pictures go to the listeners. */
    public void openVideoStream(final String did, final String channel, final String stream, String sendBuf) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s == null) {
                broadcast("RET_OPENSTREAM", did, "result", "fail", "channel", channel);
            } else {
                s.streams.put(channel, stream == null ? "" : stream);
                s.send("OPEN " + channel + " " + enc(stream));
            }
        });
    }

    /** Answered by RET_CLOSESTREAM ("result", "channel"). */
    public void closeVideoStream(final String did, final String channel) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s == null) {
                // without a connection no stream is open
                broadcast("RET_CLOSESTREAM", did, "result", "ok", "channel", channel);
            } else {
                s.send("CLOSE " + channel);
            }
        });
    }

    public void setDeviceImageQuality(final String did, final int channel, final String quality) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s != null) {
                s.send("QUALITY " + channel + " " + enc(quality));
            }
        });
    }

    // ------------------------------------------------------------------ sound

    /** Answered by RET_AUDIOSTART ("result", "channel"); no answer without a connection. */
    public void openAudioStream(final String did, final String channel) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s != null) {
                s.send("AUDIO " + channel + " 1");
            } else {
                Log.d(TAG, "openAudioStream: " + did + " is not connected");
            }
        });
    }

    /** Answered by RET_AUDIOSTOP ("result", "channel"). */
    public void closeAudioStream(final String did, final String channel) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s == null) {
                broadcast("RET_AUDIOSTOP", did, "result", "ok", "channel", channel);
            } else {
                s.send("AUDIO " + channel + " 0");
            }
        });
    }

    /** Plays the live sound of the device's open audio streams. */
    public void openAudioDecode(String did) {
        Session s = sessions.get(did);
        if (s != null) {
            s.liveAudio = true;
        }
    }

    public void closeAudioDecode(String did) {
        Session s = sessions.get(did);
        if (s != null) {
            s.liveAudio = false;
            s.stopSpeaker();
        }
    }

    /** Playback sound of a channel: close = true mutes it, false plays it. */
    public void playAudioClose(String did, String channel, boolean close) {
        Session s = sessions.get(did);
        if (s == null) {
            return;
        }
        if (close) {
            s.playbackAudio.remove(channel);
            if (s.playbackAudio.isEmpty() && !s.liveAudio) {
                s.stopSpeaker();
            }
        } else {
            s.playbackAudio.add(channel);
        }
    }

    // ------------------------------------------------------------------ recordings and playback

    /**
     * Answered by RET_GET_RECORDINFO_BY_MONTH: "result" and "queryResult", 32 characters '0'/'1',
     * character i for day i + 1 of the month.
     */
    public void getRecordinfoByMonth(final String did, final String channelMask, String type,
                                     final String year, final String month) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s == null) {
                broadcast("RET_GET_RECORDINFO_BY_MONTH", did, "result", "fail");
            } else {
                s.send("MONTH " + year.trim() + " " + month.trim() + " " + enc(channelMask));
            }
        });
    }

    /** The recordings of one day, answered through the listener on the main thread. */
    public void getRecordInfoByDay(final String did, final String channelMask, String type, final String year,
                                   final String month, final String day,
                                   final DevRetCallback.GetRecordInfoByDayListener listener) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s == null) {
                main.post(listener::onFail);
            } else {
                s.dayQueries.add(listener);
                s.send("DAY " + year.trim() + " " + month.trim() + " " + day.trim() + " " + enc(channelMask));
            }
        });
    }

    /**
     * Plays channel (0-based) from start to end ("yyyyMMdd HH:mm:ss", device clock). Answered by
     * RET_PLAYBACK_START; pictures go to the channel's listeners, the position to those and to
     * the listeners on channel 10000.
     */
    public void playbackStart(final String did, String channelMask, String type, final String start,
                              final String end, final int channel, final String stream) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            String from = deviceTime(start);
            String to = deviceTime(end);
            if (s == null || from == null || to == null) {
                broadcast("RET_PLAYBACK_START", did, "result", "fail", "channel", String.valueOf(channel));
            } else {
                s.streams.put(String.valueOf(channel), stream == null ? "" : stream);
                s.send("PBSTART " + channel + " " + enc(stream) + " " + from + " " + to);
            }
        });
    }

    /** Moves every playing channel of the device to time ("yyyyMMdd HH:mm:ss"); RET_PLAYBACK_SEEK. */
    public void playbackSeek(final String did, final String time) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            String at = deviceTime(time);
            if (s != null && at != null) {
                s.send("PBSEEK " + at);
            }
        });
    }

    public void myPlaybackPause(final String did, final boolean pause) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s != null) {
                s.send("PBPAUSE " + (pause ? 1 : 0));
            }
        });
    }

    /** Answered by RET_PLAYBACK_CLOSE. */
    public void playbackClose(final String did, final int channel) {
        worker.execute(() -> {
            Session s = sessions.get(did);
            if (s == null) {
                broadcast("RET_PLAYBACK_CLOSE", did, "result", "ok", "channel", String.valueOf(channel));
            } else {
                s.send("PBCLOSE " + channel);
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    private static String key(String did, int channel) {
        return did + "_" + channel;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** "yyyyMMdd HH:mm:ss" (any separators, seconds optional) to "yyyyMMddHHmmss", or null. */
    static String deviceTime(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() == 12) {
            digits += "00";
        }
        return digits.length() == 14 ? digits : null;
    }

    /** Device clock "yyyyMMddHHmmss" counted as seconds in UTC, the way the app shows it. */
    private static int clockSeconds(String time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return (int) (f.parse(time).getTime() / 1000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String recordTime(String time) {
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    /** The application the broadcasts go to: the running one, else the one given to initMaxMemory. */
    private Context context() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            // not in an app process: use the context given to initMaxMemory
        }
        return context;
    }

    private void broadcast(String name, String did, String... extras) {
        Intent intent = new Intent(ACTION + name);
        intent.putExtra("DID", did);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        post(intent);
    }

    private void sendState(String did, int status) {
        Intent intent = new Intent(ACTION + "GET_DEVICES_STATE");
        intent.putExtra("DID", did);
        intent.putExtra("status", status);
        post(intent);
    }

    private void post(final Intent intent) {
        final Context c = context();
        if (c == null) {
            Log.w(TAG, "no context for " + intent.getAction());
            return;
        }
        intent.setPackage(c.getPackageName());
        main.post(() -> c.sendBroadcast(intent));
    }

    /** On the worker: the open connection of did, or a new one; null when the device is offline. */
    private Session connect(String did) {
        Session s = sessions.get(did);
        if (s != null && s.alive) {
            return s;
        }
        if (did == null || !did.startsWith(DID_PREFIX)) {
            return null;
        }
        String address = did.substring(DID_PREFIX.length());
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        String host = address.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        if (!(host.startsWith("127.") || host.equals("localhost") || host.equals("::1"))) {
            return null;
        }
        int port;
        try {
            port = Integer.parseInt(address.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            return null;
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket.setTcpNoDelay(true);
            s = new Session(did, socket);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        sessions.put(did, s);
        s.start();
        return s;
    }

    // ------------------------------------------------------------------ one device connection

    private final class Session implements Runnable {
        final String did;
        final Socket socket;
        final OutputStream out;
        final InputStream in;
        volatile boolean alive = true;
        volatile boolean closing = false;
        volatile boolean liveAudio = false;
        final Set<String> playbackAudio = ConcurrentHashMap.newKeySet();
        final Set<String> liveAudioChannels = ConcurrentHashMap.newKeySet();
        final Map<String, String> streams = new ConcurrentHashMap<>();
        final Map<String, String> sizes = new ConcurrentHashMap<>();
        final Queue<DevRetCallback.GetRecordInfoByDayListener> dayQueries = new ConcurrentLinkedQueue<>();
        private AudioTrack speaker;
        private final G711UCodec g711 = new G711UCodec();

        Session(String did, Socket socket) throws IOException {
            this.did = did;
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.in = new BufferedInputStream(socket.getInputStream());
        }

        void start() {
            Thread t = new Thread(this, "gcd10000-" + did);
            t.setDaemon(true);
            t.start();
        }

        void send(String line) {
            try {
                synchronized (out) {
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            } catch (IOException e) {
                Log.d(TAG, did + ": " + e);
                lost();
            }
        }

        void close() {
            closing = true;
            lost();
        }

        private void lost() {
            alive = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                socket.setSoTimeout(ANSWER_TIMEOUT_MS);
                String line = readLine();
                socket.setSoTimeout(0);
                while (line != null) {
                    handle(line.split(" ", -1));
                    line = readLine();
                }
            } catch (IOException | RuntimeException e) {
                Log.d(TAG, did + ": " + e);
            } finally {
                lost();
                stopSpeaker();
                sessions.remove(did, this);
                DevRetCallback.GetRecordInfoByDayListener l;
                while ((l = dayQueries.poll()) != null) {
                    main.post(l::onFail);
                }
                if (!closing) {
                    sendState(did, 2);
                }
            }
        }

        private String readLine() throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != '\n') {
                if (b < 0) {
                    return null;
                }
                line.write(b);
            }
            return new String(line.toByteArray(), StandardCharsets.UTF_8);
        }

        private byte[] readBytes(int n) throws IOException {
            byte[] data = new byte[n];
            int off = 0;
            while (off < n) {
                int r = in.read(data, off, n - off);
                if (r < 0) {
                    throw new EOFException();
                }
                off += r;
            }
            return data;
        }

        private void handle(String[] f) throws IOException {
            String ok = f[f.length - 1].equals("OK") ? "ok" : "fail";
            switch (f[0]) {
                case "HELLO":
                    sendState(did, "OK".equals(f[1]) ? 1 : 2);
                    break;
                case "AUTH":
                    broadcast("RET_AUTH", did, "result", ok);
                    break;
                case "INFO":
                    if (!"FAIL".equals(f[1])) {
                        broadcast("RET_DEVICEINFO", did, "result", "ok", "channel", f[1], "dev_type", f[2]);
                    }
                    break;
                case "OPEN":
                    broadcast("RET_OPENSTREAM", did, "result", ok, "channel", f[1]);
                    break;
                case "CLOSE":
                    streams.remove(f[1]);
                    broadcast("RET_CLOSESTREAM", did, "result", ok, "channel", f[1]);
                    break;
                case "QUALITY":
                case "PBPAUSE":
                    break;
                case "AUDIO":
                    if ("1".equals(f[2])) {
                        if ("ok".equals(ok)) {
                            liveAudioChannels.add(f[1]);
                        }
                        broadcast("RET_AUDIOSTART", did, "result", ok, "channel", f[1]);
                    } else {
                        liveAudioChannels.remove(f[1]);
                        broadcast("RET_AUDIOSTOP", did, "result", ok, "channel", f[1]);
                    }
                    break;
                case "MONTH":
                    if ("OK".equals(f[1])) {
                        broadcast("RET_GET_RECORDINFO_BY_MONTH", did, "result", "ok", "queryResult", f[2]);
                    } else {
                        broadcast("RET_GET_RECORDINFO_BY_MONTH", did, "result", "fail");
                    }
                    break;
                case "DAY":
                    answerDay(f);
                    break;
                case "PBSTART":
                    broadcast("RET_PLAYBACK_START", did, "result", ok, "channel", f[1]);
                    break;
                case "PBSEEK":
                    broadcast("RET_PLAYBACK_SEEK", did, "result", ok);
                    break;
                case "PBCLOSE":
                    broadcast("RET_PLAYBACK_CLOSE", did, "result", ok, "channel", f[1]);
                    break;
                case "PBEND":
                    position(Integer.parseInt(f[1]), clockSeconds(f[2]), (byte) 1);
                    break;
                case "VIDEO":
                    picture(f, readBytes(Integer.parseInt(f[6])));
                    break;
                case "AUDIO_DATA":
                    sound(f, readBytes(Integer.parseInt(f[3])));
                    break;
                default:
                    Log.d(TAG, did + ": unknown answer " + f[0]);
            }
        }

        private void answerDay(String[] f) {
            final DevRetCallback.GetRecordInfoByDayListener l = dayQueries.poll();
            if (l == null) {
                return;
            }
            if (!"OK".equals(f[1])) {
                main.post(l::onFail);
                return;
            }
            final List<RecordListVO> list = new ArrayList<>();
            for (int i = 2; i < f.length; i++) {
                String[] span = f[i].split("-");
                if (span.length == 2) {
                    list.add(new RecordListVO(recordTime(span[0]), recordTime(span[1])));
                }
            }
            main.post(() -> l.onSuccess(list));
        }

        /** VIDEO <ch> <live|pb> <time> <width> <height> <length>, then length bytes of I420. */
        private void picture(String[] f, byte[] yuv) {
            int channel = Integer.parseInt(f[1]);
            int width = Integer.parseInt(f[4]);
            int height = Integer.parseInt(f[5]);
            String stream = streams.get(f[1]);
            if (stream == null) {
                stream = "";
            }
            List<P2PInterface.IAVListener> list = listeners.get(key(did, channel));
            if (list != null) {
                String size = width + "x" + height;
                boolean newSize = !size.equals(sizes.put(f[1], size));
                for (P2PInterface.IAVListener l : list) {
                    if (newSize) {
                        l.updateAVInfo(did, channel, width, height, stream);
                    }
                    l.updateMoreYUVFrame(did, channel, yuv, yuv.length, width, height, stream);
                }
            }
            if ("pb".equals(f[2])) {
                position(channel, clockSeconds(f[3]), (byte) 0);
            }
        }

        private void position(int channel, int seconds, byte end) {
            Set<P2PInterface.IAVListener> targets = new HashSet<>();
            List<P2PInterface.IAVListener> list = listeners.get(key(did, channel));
            if (list != null) {
                targets.addAll(list);
            }
            list = listeners.get(key(did, ALL_CHANNELS));
            if (list != null) {
                targets.addAll(list);
            }
            for (P2PInterface.IAVListener l : targets) {
                l.updateMoreDataAVInfoDate(did, channel, seconds, end);
            }
        }

        /** AUDIO_DATA <ch> <live|pb> <length>, then length bytes of G.711 mu-law, 8 kHz mono. */
        private void sound(String[] f, byte[] ulaw) {
            boolean play = "pb".equals(f[2]) ? playbackAudio.contains(f[1])
                    : liveAudio && liveAudioChannels.contains(f[1]);
            if (!play) {
                return;
            }
            short[] pcm = new short[ulaw.length];
            g711.decode(pcm, ulaw, ulaw.length, 0);
            AudioTrack track = speaker();
            if (track != null) {
                try {
                    track.write(pcm, 0, pcm.length);
                } catch (RuntimeException e) {
                    Log.d(TAG, "audio output: " + e);
                }
            }
        }

        private synchronized AudioTrack speaker() {
            if (speaker == null) {
                try {
                    int size = Math.max(AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT), 3200);
                    speaker = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
                    speaker.play();
                } catch (RuntimeException e) {
                    Log.d(TAG, "no audio output: " + e);
                    speaker = null;
                }
            }
            return speaker;
        }

        synchronized void stopSpeaker() {
            if (speaker != null) {
                try {
                    speaker.stop();
                } catch (RuntimeException ignored) {
                }
                speaker.release();
                speaker = null;
            }
        }
    }
}
