package com.jalviria.vacronviewer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.StandInRecorder;

/** Starts the app as a user does (the launcher, then a tab), and the helpers the tests share. */
public final class Launcher {
    /** Screens opened with {@link #open}, not yet closed. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Launcher() {
    }

    /** The launcher closes on a device without an orientation sensor: this one has one. */
    public static VacronViewerActivity start() {
        return start(null);
    }

    /** The launcher started with an intent (a tapped push); null: from the home screen. */
    public static VacronViewerActivity start(Intent intent) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        VacronViewerActivity launcher = Robolectric.buildActivity(VacronViewerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** Taps tab {@code index} and returns the activity it shows. */
    public static Activity openTab(VacronViewerActivity launcher, int index) {
        launcher.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
        ShadowLooper.idleMainLooper();
        return launcher.getCurrentActivity();
    }

    /** Stops what the live tab shows and clears its windows (its video threads end); for @After. */
    public static void stopLive(VacronViewerActivity launcher) {
        VacronViewerLive live = (VacronViewerLive) launcher.getLocalActivityManager().getActivity("live");
        if (live != null) {
            live.stopVideo(true);
        }
    }

    /** Opens the playback tab with the named device chosen. */
    public static playBackQuery openQuery(VacronViewerActivity launcher, String device) {
        playBackQuery q = (playBackQuery) openTab(launcher, 3);
        q.spnDeviceName.setSelection(q.listDeviceName.indexOf(device));
        ShadowLooper.idleMainLooper();
        return q;
    }

    // ------------------------------------------------------------------ the stand-in and devices

    /** Stand-in options with every server on a free port (0) and the SDK peers not started. */
    public static StandInRecorder.Options freePorts() {
        StandInRecorder.Options o = new StandInRecorder.Options();
        for (Field f : StandInRecorder.Options.class.getFields()) {
            if (f.getType() == int.class && f.getName().endsWith("Port")) {
                try {
                    f.setInt(o, 0);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        o.peers = false;
        return o;
    }

    /** A local port nothing listens on: a device that is offline. */
    public static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** A device on 127.0.0.1 as DeviceInfo saves it: IP mode, admin/admin, no audio, push or main stream. */
    public static SettingsInfo device(String name, int type, int port, int channels) {
        SettingsInfo s = new SettingsInfo(name);
        s.setIsClickAudio("stop");
        s.setType(String.valueOf(type));
        s.setName(name);
        s.setIP("127.0.0.1");
        s.setPort(String.valueOf(port));
        s.setCmdPort("0");
        s.setIsDK_P2P("N");
        s.setUserAccount("admin");
        s.setUserPassword("admin");
        s.setSelectChannel(String.valueOf(channels));
        s.setGcm("N");
        s.setMainStream("N");
        s.setNVRUIDSelect("1");
        s.setUID("");
        s.setIsDR_DVR("N");
        s.setIsRtsp("N");
        return s;
    }

    // ------------------------------------------------------------------ waiting and what shows

    /**
     * Runs the main looper until {@code done} holds, up to 30 s (background threads post to it);
     * fails naming {@code what}.
     */
    public static void waitFor(Supplier<String> what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what.get(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a view shows a decoded picture of the stand-in's 352 x 288 test card. */
    public static boolean showsFrame(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b != null && b.getWidth() == 352 && b.getHeight() == 288;
    }

    /** Files in DCIM/VacronViewer/{@code folder} named prefix...suffix. */
    public static File[] media(String folder, String prefix, String suffix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VacronViewer/" + folder);
        File[] found = dir.listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(suffix));
        return found == null ? new File[0] : found;
    }

    // ------------------------------------------------------------------ screens the app starts

    /** Builds and shows the activity for an intent the app fired; {@link #closeAll()} closes it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(c);
        return c;
    }

    /** Leaves a screen (its threads stop). */
    public static void close(ActivityController<?> c) {
        OPENED.remove(c);
        c.pause().stop().destroy();
    }

    /** Closes the screens {@link #open} opened and the test left open; for @After. */
    public static void closeAll() {
        for (ActivityController<?> c : new ArrayList<>(OPENED)) {
            close(c);
        }
    }

    /** Taps Add in the device list: the DeviceInfo screen it starts. */
    public static ActivityController<DeviceInfo> addDevice(Activity list) {
        list.findViewById(R.id.buttonAdd).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<DeviceInfo> c = open(DeviceInfo.class, intent);
        ShadowLooper.idleMainLooper();
        return c;
    }

    // ------------------------------------------------------------------ the device list and its dialogs

    /** The row the device list shows for a device, bound by the list's adapter, or null. */
    public static View row(DeviceList list, String name) {
        ListAdapter adapter = list.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list.listView);
            if (name.equals(((TextView) v.findViewById(R.id.device_name)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** Taps the device's name in the device list and waits for its channel (or vehicle) dialog. */
    public static AlertDialog openDevice(DeviceList list, String name) {
        View row = row(list, name);
        assertNotNull(name + " listed", row);
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.device_name).performClick();
        return nextList(before);
    }

    /** Waits for a list dialog other than {@code before} to show. */
    public static AlertDialog nextList(Dialog before) {
        waitFor(() -> "a list dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getListView() != null;
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The items of a list dialog. */
    public static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        ListView lv = dialog.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            items.add(String.valueOf(lv.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Taps item {@code which} of a list dialog. */
    public static void pick(AlertDialog dialog, int which) {
        ListView lv = dialog.getListView();
        lv.performItemClick(lv.getAdapter().getView(which, null, lv), which, which);
        ShadowLooper.idleMainLooper();
    }
}
