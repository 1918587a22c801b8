package com.jalviria.vacronviewer;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.AbsSpinner;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowViewGroup;

import org.apache.http.conn.HttpInetSocketAddress;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's own TabActivity, TabHost and spinner shadows keep tabs as bare specs and start no tab
 * activity, and its ActivityThread can't start an embedded activity. These shadows (named in
 * robolectric.properties) let the launcher's real TabHost run, and start each tab's activity
 * through Robolectric, as a device's LocalActivityManager would: one activity a tab, the tab
 * left paused while another is shown.
 */
public class DeviceShadows {
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Robolectric's spinner calls its listener inside setSelection; a device calls it on layout. */
    @Implements(AbsSpinner.class)
    public static class RealAbsSpinner extends ShadowAdapterView {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
        private ActivityController<? extends Activity> current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> next = started.get(id);
            if (current != null && current != next) {
                current.pause();
            }
            if (next == null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                next = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
                started.put(id, next);
            } else if (next != current) {
                next.resume();
            }
            current = next;
            return next.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : current.get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> controller = started.get(id);
            return controller == null ? null : controller.get();
        }
    }

    /**
     * android-all carries the platform's own org.apache.http.conn.ssl.SSLSocketFactory, which the
     * sandbox loads in place of httpclient's, so DefaultHttpClient's https scheme fails with an
     * IncompatibleClassChangeError; a device's legacy http library is one consistent copy. Here
     * https gets a socket factory over the JDK's TLS (default trust store, host name checked).
     */
    @Implements(className = "org.apache.http.impl.conn.SchemeRegistryFactory", isInAndroidSdk = false)
    public static class HttpsScheme {
        @Implementation
        protected static SchemeRegistry createDefault() {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
            registry.register(new Scheme("https", 443, new TlsSocketFactory()));
            return registry;
        }
    }

    static final class TlsSocketFactory implements SchemeLayeredSocketFactory {
        @Override
        public Socket createSocket(HttpParams params) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(Socket sock, InetSocketAddress remote, InetSocketAddress local, HttpParams params) throws IOException {
            Socket plain = sock != null ? sock : new Socket();
            if (local != null) {
                plain.bind(local);
            }
            plain.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
            plain.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
            String host = remote instanceof HttpInetSocketAddress
                    ? ((HttpInetSocketAddress) remote).getHttpHost().getHostName() : remote.getHostString();
            return createLayeredSocket(plain, host, remote.getPort(), params);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params) throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters p = ssl.getSSLParameters();
            p.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(p);
            ssl.startHandshake();
            return ssl;
        }

        @Override
        public boolean isSecure(Socket sock) {
            return true;
        }
    }

    /**
     * Robolectric's AudioTrack shadow takes byte and ByteBuffer writes and drops short[] ones; a
     * device plays 16-bit PCM written as short[] too. Those samples go the way of the byte writes
     * (little-endian), so ShadowAudioTrack's listeners see them.
     */
    @Implements(android.media.AudioTrack.class)
    public static class PcmAudioTrack extends org.robolectric.shadows.ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
            byte[] bytes = new byte[sizeInShorts * 2];
            for (int i = 0; i < sizeInShorts; i++) {
                bytes[2 * i] = (byte) audioData[offsetInShorts + i];
                bytes[2 * i + 1] = (byte) (audioData[offsetInShorts + i] >> 8);
            }
            int written = native_write_byte(bytes, 0, bytes.length, format, isBlocking);
            return written < 0 ? written : written / 2;
        }
    }

    /**
     * Robolectric's AudioRecord shadow says the minimum buffer at 8 kHz mono 16-bit is 4000 bytes
     * (250 ms), more than the 1024-sample frame of the G.726 encoder the vehicle talk feeds it to;
     * a device gives some tens of milliseconds (the code reckons with 1280 bytes, 80 ms). This
     * shadow gives 80 ms and leaves starting and reading to Robolectric's shadow, so the
     * microphone's samples still come from ShadowAudioRecord.setSource.
     */
    @Implements(android.media.AudioRecord.class)
    public static class DeviceAudioRecord {
        @org.robolectric.annotation.RealObject
        private android.media.AudioRecord realRecord;
        private org.robolectric.shadows.ShadowAudioRecord robolectric;

        @Implementation
        protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
            int bytesPerSample = audioFormat == android.media.AudioFormat.ENCODING_PCM_8BIT ? 1
                    : audioFormat == android.media.AudioFormat.ENCODING_PCM_16BIT ? 2 : -1;
            return bytesPerSample < 0 ? android.media.AudioRecord.ERROR_BAD_VALUE : sampleRateInHz * 80 / 1000 * channelCount * bytesPerSample;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return 0;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) throws Exception {
            java.lang.reflect.Method read = org.robolectric.shadows.ShadowAudioRecord.class.getDeclaredMethod(
                    "native_read_in_byte_array", byte[].class, int.class, int.class, boolean.class);
            read.setAccessible(true);
            return (Integer) read.invoke(robolectric(), audioData, offsetInBytes, sizeInBytes, isBlocking);
        }

        private synchronized org.robolectric.shadows.ShadowAudioRecord robolectric() throws Exception {
            if (robolectric == null) {
                robolectric = new org.robolectric.shadows.ShadowAudioRecord();
                java.lang.reflect.Field record = org.robolectric.shadows.ShadowAudioRecord.class.getDeclaredField("audioRecord");
                record.setAccessible(true);
                record.set(robolectric, realRecord);
            }
            return robolectric;
        }
    }
}
