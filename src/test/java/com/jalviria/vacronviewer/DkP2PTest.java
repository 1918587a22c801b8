package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.closeAll;
import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.open;
import static com.jalviria.vacronviewer.Launcher.openDevice;
import static com.jalviria.vacronviewer.Launcher.pick;
import static com.jalviria.vacronviewer.Launcher.showsFrame;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.Recording;
import standin.StandInRecorder;

/**
 * DK DVRs reached by their UID: the fleet server (the code's port 24680, which only this test
 * uses), then UDP P2P, as the stand-in recorder serves them.
 */
@RunWith(RobolectricTestRunner.class)
public class DkP2PTest {
    private static final String UID = "STANDINDKDVR0013";

    private StandInRecorder recorder;
    /** The launcher whose live tab a test opened. */
    private VacronViewerActivity launcher;

    @Before
    public void startRecorder() throws Exception {
        recorder = start(true);
    }

    /** The stand-in on free ports but the fleet server on the code's port; p2p false: its P2P is unreachable. */
    private static StandInRecorder start(boolean p2p) throws Exception {
        StandInRecorder.Options o = freePorts();
        o.fleetPort = 24680;
        o.dkUids = new String[]{UID};
        o.dkP2P = p2p;
        // a stand-in of another run may hold the port a while
        long end = System.currentTimeMillis() + 60_000;
        StandInRecorder r = StandInRecorder.start(o);
        while (r.fleetPort() != 24680 && System.currentTimeMillis() < end) {
            r.stop();
            Thread.sleep(1000);
            r = StandInRecorder.start(o);
        }
        assertEquals("fleet server port", 24680, r.fleetPort());
        return r;
    }

    @After
    public void stopRecorder() {
        // the live tab's threads would go on asking the fleet server, on the same port in the next test
        if (launcher != null) Launcher.stopLive(launcher);
        closeAll();
        recorder.stop();
    }

    /** Save of a new DK DVR with its 16-character UID tests it through the fleet server. */
    @Test
    public void addByUidSavesP2PDevice() throws Exception {
        DeviceInfo info = Launcher.addDevice(Launcher.openTab(Launcher.start(), 1)).get();
        fillDk(info, "Shop", UID);
        ((Button) info.findViewById(R.id.btnsave)).performClick();
        waitFor(() -> "the save", info::isFinishing);
        SettingsInfo saved = new SettingsInfo("Shop");
        assertEquals("13", saved.getType());
        assertEquals("Y", saved.getIsDK_P2P());
        assertEquals(UID.toLowerCase(), saved.getUID());
    }

    /** A UID the fleet server doesn't know is not saved and the code's failure message shows. */
    @Test
    public void addByUnknownUidShowsFailure() throws Exception {
        DeviceInfo info = Launcher.addDevice(Launcher.openTab(Launcher.start(), 1)).get();
        fillDk(info, "Other", "STANDINDKDVR9999");
        ((Button) info.findViewById(R.id.btnsave)).performClick();
        AlertDialog alert = waitForDialog();
        assertEquals(info.getString(R.string.info_msg4), shadowOf(alert).getMessage().toString());
        assertTrue(!info.isFinishing());
        assertEquals(null, new SettingsInfo("Other").getType());
    }

    /** The device's channels, "one by all" from the device list, show in the live panes. */
    @Test
    public void liveViewShowsTheChannels() throws Exception {
        saveDk("Shop");
        VacronViewerLive live = showOneByAll("Shop");
        // channels 1 to 4 in the first four panes of the 3 x 3 layout (views 1, 2, 3 and 5)
        waitFor(() -> "channels 1 to 4", () -> showsFrame(live.imageView1) && showsFrame(live.imageView2) && showsFrame(live.imageView3)
                && showsFrame(live.imageView5));
        // P2P frames came: the relay of each pane stops, P2P goes on alone
        waitFor(() -> "P2P alone", () -> recorder.dkStreams().equals(List.of("P2P live ch1,2,3,4")));
        Drawable shown = live.imageView5.getDrawable();
        waitFor(() -> "new frames", () -> showsFrame(live.imageView5) && live.imageView5.getDrawable() != shown);
    }

    /** P2P that never answers: the connection gives up and the relay goes on showing the channels. */
    @Test
    public void liveKeepsTheRelayWhenP2PFails() throws Exception {
        recorder.stop();
        recorder = start(false);
        saveDk("Shop");
        VacronViewerLive live = showOneByAll("Shop");
        waitFor(() -> "the P2P to give up", () -> live.aryDKP2Pconnect.get("Shop") != null && live.aryDKP2Pconnect.get("Shop").getVideoThread() == null);
        assertEquals(List.of("relay live ch1", "relay live ch2", "relay live ch3", "relay live ch4"), recorder.dkStreams());
        Drawable shown = live.imageView1.getDrawable();
        waitFor(() -> "new frames", () -> showsFrame(live.imageView1) && live.imageView1.getDrawable() != shown);
    }

    /** Taps the device's row in the device list and picks "one by all": the live tab shows it. */
    private VacronViewerLive showOneByAll(String device) {
        launcher = Launcher.start();
        pick(openDevice((DeviceList) Launcher.openTab(launcher, 1), device), 0);
        return (VacronViewerLive) launcher.getCurrentActivity();
    }

    /** The recordings are listed, one plays, and a minute of it is downloaded to videos/. */
    @Test
    public void recordingsListPlayAndDownload() throws Exception {
        playAndDownload("P2P", 30);
    }

    /** A download whose end is past the recording's end runs to the end of the stream and finishes. */
    @Test
    public void downloadOfTheWholeRecordingFinishes() throws Exception {
        playAndDownload("P2P", 4);
    }

    /** P2P that never answers: the recording plays and downloads through the relay. */
    @Test
    public void playbackAndDownloadGoThroughTheRelayWhenP2PFails() throws Exception {
        recorder.stop();
        recorder = start(false);
        playAndDownload("relay", 30);
    }

    /** Lists the recordings of a day, plays the one found ({@code seconds} long from 10:30:54) and downloads it to 10:30:59. */
    private void playAndDownload(String via, int seconds) throws Exception {
        saveDk("Shop");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -10);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 54);
        day.set(Calendar.MILLISECOND, 0);
        recorder.recordings().add(new Recording(0, day.getTimeInMillis(), day.getTimeInMillis() + seconds * 1000L, 'M'));
        playBackQuery q = Launcher.openQuery(Launcher.start(), "Shop");
        q.btnDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
        q.btnTimeStart.setText("10:00");
        q.btnTimeEnd.setText("11:00");
        ShadowLooper.idleMainLooper();
        q.btnPlay.performClick();
        waitFor(() -> "the recordings", () -> q.listView.getAdapter() != null && q.listView.getAdapter().getCount() > 0);
        assertEquals(1, q.listView.getAdapter().getCount());
        View row = q.listView.getAdapter().getView(0, null, q.listView);
        assertEquals(seconds == 30 ? "10:30:54 ~ 10:31:24" : "10:30:54 ~ 10:30:58", ((TextView) row.findViewById(R.id.tvPlayBackQueryListTime)).getText().toString());

        q.listView.performItemClick(row, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VacronViewerPlayBack pb = open(VacronViewerPlayBack.class, intent).get();
        ImageView picture = pb.findViewById(R.id.imageView001);
        waitFor(() -> "a frame", () -> showsFrame(picture));
        assertEquals(List.of(via + " playback ch1"), recorder.dkStreams());
        if (seconds < 5) {
            // a short recording is played to its end first: the end that a stopped playback reports
            // near its end time would stop the download just started
            waitFor(() -> "the end of the playback", () -> ((SeekBar) pb.findViewById(R.id.seekBar1)).getProgress() == 100);
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        pb.findViewById(R.id.ibtnDown).performClick();
        // the end picker opens at the start's minute: the download is 10:30:54 - 10:30:59
        TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog done = waitForDialog();
        assertEquals(pb.getString(R.string.Download07), shadowOf(done).getMessage().toString());
        File videos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VacronViewer/videos");
        String file = "Shop_" + new SimpleDateFormat("yyyy-MM-dd_10-30-54", Locale.US).format(day.getTime()) + "_ch1_D.mp4";
        assertTrue(Arrays.toString(videos.list()), new File(videos, file).length() > 0);
    }

    /** A DK DVR by UID as DeviceInfo saves it after the fleet server answered. */
    private static void saveDk(String name) {
        SettingsInfo s = device(name, 13, 80, 4);
        s.setIP("");
        s.setIsDK_P2P("Y");
        s.setNVRUIDSelect("0");
        s.setUID(UID.toLowerCase());
    }

    private static void fillDk(DeviceInfo info, String name, String uid) {
        ((RadioButton) info.findViewById(R.id.radioButtondkdvr)).performClick();
        ((RadioButton) info.findViewById(R.id.rbUID)).performClick();
        ((EditText) info.findViewById(R.id.editTextName)).setText(name);
        ((EditText) info.findViewById(R.id.editTextUID)).setText(uid);
        ((EditText) info.findViewById(R.id.editTextAcc)).setText("admin");
        ((EditText) info.findViewById(R.id.editTextPwd)).setText("admin");
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog waitForDialog() {
        waitFor(() -> "a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
