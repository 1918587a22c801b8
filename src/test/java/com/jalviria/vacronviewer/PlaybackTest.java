/*
 * Drives the app's playback screens under Robolectric against a local recorder started on free
 * ports. Each test registers devices with Launcher.device, adds recordings to the recorder, opens
 * the query screen, picks a day and hour span in its dialogs and checks the listed rows. Most
 * tests then tap a row to open the playback screen and check frames, the played-time label, pause,
 * seek, downloaded files, grid layouts or pinch zoom. setUp fixes the default zone and the queried
 * day, which record, pickDayAndSpan and downloaded all read; tearDown closes every screen, stops
 * the recorder and restores the zone.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.close;
import static com.jalviria.vacronviewer.Launcher.closeAll;
import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.open;
import static com.jalviria.vacronviewer.Launcher.openQuery;
import static com.jalviria.vacronviewer.Launcher.showsFrame;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import standin.Recording;
import standin.StandInRecorder;

/** The playback tab: query recordings, play one, download one. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Replaced in nvrByUidListsAndPlaysItsRecordings by one started with peer options, so tearDown
     * stops whichever recorder is current.
     */
    private StandInRecorder recorder;
    /**
     * The JVM's default zone before setUp changed it, put back in tearDown so later tests are not
     * left in the fixed zone.
     */
    private TimeZone zone;
    /** The queried day, picked in the date dialog: ten days back, whatever the time of day. */
    private Calendar day;

    @Before
    public void setUp() throws Exception {
        // Saved before setDefault, or tearDown would have nothing to restore.
        zone = TimeZone.getDefault();
        // a zone without summer time, so the offset the app takes today holds on the queried day too
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // freePorts() yields the recorder's Options, as shown in
        // nvrByUidListsAndPlaysItsRecordings, where a field is set on it before start.
        recorder = StandInRecorder.start(freePorts());
        recorder.recordings().clear(); // each test adds its own
        // Taken in the fixed zone set just above, so midnight here is midnight in that zone;
        // record adds offsets to this value and pickDayAndSpan reads its year, month and day.
        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -10);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
    }

    @After
    public void tearDown() {
        // Screens are closed while the recorder is still running; the zone is restored last, after
        // everything that formats times.
        closeAll();
        recorder.stop();
        TimeZone.setDefault(zone);
    }

    /** A recording on the queried day, from hh:mm:ss for the given seconds. */
    private void record(int channel, String time, int seconds, char type) {
        // The time must be "hh:mm:ss" with three numeric parts, or parseInt or the array index
        // throws.
        String[] t = time.split(":");
        // Example: "10:05:00" gives (10 * 60 + 5) * 60 = 36300 s, so start is midnight of the day
        // plus 36,300,000 ms; 120 seconds puts the end 120,000 ms later.
        long start = day.getTimeInMillis() + ((Integer.parseInt(t[0]) * 60L + Integer.parseInt(t[1])) * 60 + Integer.parseInt(t[2])) * 1000;
        recorder.recordings().add(new Recording(channel, start, start + seconds * 1000L, type));
    }

    private static void select(Spinner spinner, int position) {
        // The setSelection call alone does not run the selection listener's work posted to the
        // main looper; idling runs it before the next step reads the screen.
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the date and the time span in the query's picker dialogs. */
    private void pickDayAndSpan(playBackQuery q, Calendar date, int fromHour, int toHour) {
        // Each picker is confirmed through its positive button after the value is set, so the
        // query screen's own listeners store the choice as if a user pressed OK.
        q.btnDate.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as is DatePickerDialog's month argument, so it passes
        // through unchanged.
        d.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        q.btnTimeStart.performClick();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(fromHour, 0);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        q.btnTimeEnd.performClick();
        t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(toHour, 0);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the dialogs' OK handlers posted, so the buttons' labels and stored span
        // are settled before the query.
        ShadowLooper.idleMainLooper();
    }

    /** Presses the query button and waits for the answer; returns the rows as "type time channel". */
    private static List<String> query(playBackQuery q) {
        // Clears any earlier toast, so a caller can tell that the latest toast came from this
        // query.
        ShadowToast.reset();
        q.btnPlay.performClick();
        // The query screen's progdialog field is treated as null once the answer has been handled;
        // waitFor polls until then.
        waitFor(() -> "the query", () -> q.progdialog == null);
        List<String> rows = new ArrayList<>();
        ListView list = q.listView;
        // A missing adapter yields an empty list rather than a failure, which
        // aDayWithoutRecordingsShowsNoneFound relies on.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so each row's text is read
            // from a separate view.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvPlayBackQueryListType)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvPlayBackQueryListTime)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvPlayBackQueryListChannel)).getText());
        }
        return rows;
    }

    @Test
    public void queryListsTheRecordingsOfEachDeviceType() throws Exception {
        // The second argument is the device type code and the last the channel count: one channel
        // for the camera, four for the recorders.
        device("Cam", 3, recorder.ipCamPort(), 1);
        device("Nvr", 4, recorder.nvrPort(), 4);
        device("Dx", 5, recorder.dxDvrPort(), 4);
        device("Dk", 13, recorder.dkDvrPort(), 4);
        record(0, "10:05:00", 120, 'R');
        record(0, "10:20:00", 60, 'M');
        record(1, "10:30:00", 120, 'M');
        record(1, "10:40:00", 60, 'A');
        record(2, "10:50:00", 60, 'M');
        // The query screen opens on "Cam", so the first query runs against the camera without
        // touching the device spinner.
        playBackQuery q = openQuery(Launcher.start(), "Cam");
        pickDayAndSpan(q, day, 9, 12);
        String regular = "[" + q.getString(R.string.PlayBackPlayRecordType06) + "]";
        String motion = "[" + q.getString(R.string.PlayBackPlayRecordType03) + "]";
        String alarm = "[" + q.getString(R.string.PlayBackPlayRecordType04) + "]";
        // the IP camera: its one channel, every record type
        assertEquals(List.of(regular + " 10:05:00 ~ 10:07:00 CH 1", motion + " 10:20:00 ~ 10:21:00 CH 1"), query(q));
        // the NVR: channel 2, motion only (the hour index has whole minutes)
        select(q.spnDeviceName, q.listDeviceName.indexOf("Nvr"));
        // Spinner position 1 is the second channel, which the rows show as "CH 2".
        select(q.spnDeviceChannel, 1);
        // Position 3 of the record-type spinner yields only the motion row of channel 2; the alarm
        // recording at 10:40 is left out of the result.
        select(q.spnRecordType, 3);
        // The 120-second recording from 10:30:00 is listed as ending at 10:31:59, a second earlier
        // than its real end.
        assertEquals(List.of(motion + " 10:30:00 ~ 10:31:59 CH 2"), query(q));
        // the DX DVR and the DK DVR: channel 2, every record type
        for (String name : new String[] {"Dx", "Dk"}) {
            // The channel is chosen again after each device change, as switching the device may
            // reset the channel spinner.
            select(q.spnDeviceName, q.listDeviceName.indexOf(name));
            select(q.spnDeviceChannel, 1);
            assertEquals(name, List.of(motion + " 10:30:00 ~ 10:32:00 CH 2", alarm + " 10:40:00 ~ 10:41:00 CH 2"), query(q));
        }
    }

    @Test
    public void aLongRecordListIsReadWhole() throws Exception {
        device("Cam", 3, recorder.ipCamPort(), 1);
        // Minutes 0 to 149 map to 09:00:00 up to 11:29:00 (149 / 60 = 2, 149 % 60 = 29), all
        // inside the 9 to 12 span, so every one of the 150 must be listed.
        for (int m = 0; m < 150; m++) {
            record(0, String.format("%02d:%02d:00", 9 + m / 60, m % 60), 30, 'R');
        }
        playBackQuery q = openQuery(Launcher.start(), "Cam");
        pickDayAndSpan(q, day, 9, 12);
        assertEquals(150, query(q).size());
    }

    @Test
    public void aDayWithoutRecordingsShowsNoneFound() throws Exception {
        device("Dk", 13, recorder.dkDvrPort(), 4);
        record(0, "10:05:00", 120, 'R');
        playBackQuery q = openQuery(Launcher.start(), "Dk");
        // Cloned so that moving back one day leaves the shared day field untouched for downloaded
        // and the other helpers.
        Calendar before = (Calendar) day.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        pickDayAndSpan(q, before, 9, 12);
        assertTrue(query(q).isEmpty());
        assertEquals(q.getString(R.string.PlayBackPlayProgressMsg02), ShadowToast.getTextOfLatestToast());
    }

    /** Taps row i of the query's list and starts the playback screen the app asks for. */
    private ActivityController<VacronViewerPlayBack> play(playBackQuery q, int i) {
        // The row view is rebuilt through the adapter and passed with position and id both set to
        // i, as a tap on that row would do.
        q.listView.performItemClick(q.listView.getAdapter().getView(i, null, q.listView), i, i);
        // Robolectric records the started intent rather than launching the screen, so the test
        // checks its target and opens it itself with the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VacronViewerPlayBack.class.getName(), intent.getComponent().getClassName());
        return open(VacronViewerPlayBack.class, intent);
    }

    private static String text(Activity a, int id) {
        // Throws if the view with that id is not a TextView or is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The played time "HH:mm:ss" of the total-time label "played/end". */
    private static String played(Activity a) {
        String t = text(a, R.id.tvTotalTime);
        // A label shorter than eight characters gives "", which sorts before any time, so
        // playedPast keeps waiting instead of failing on substring.
        return t.length() >= 8 ? t.substring(0, 8) : "";
    }

    /** Waits until the played time has passed the given time. */
    private static boolean playedPast(Activity a, String time) {
        // Zero-padded "HH:mm:ss" strings sort as text the same way the times do, so compareTo
        // serves as a time comparison within one day.
        waitFor(() -> "played past " + time, () -> played(a).compareTo(time) > 0);
        // Checked again after waitFor, so the caller gets a false result to assert on when the
        // wait ended without the time being passed.
        return played(a).compareTo(time) > 0;
    }

    @Test
    public void playingARecordingShowsItsFrames() throws Exception {
        device("Cam", 3, recorder.ipCamPort(), 1);
        device("Nvr", 4, recorder.nvrPort(), 4);
        device("Dx", 5, recorder.dxDvrPort(), 4);
        device("Dk", 13, recorder.dkDvrPort(), 4);
        // One recording on channel 0 serves all four devices, since they share the one recorder;
        // each query must list exactly it.
        record(0, "10:30:00", 60, 'M');
        playBackQuery q = openQuery(Launcher.start(), "Cam");
        pickDayAndSpan(q, day, 9, 12);
        for (String name : new String[] {"Cam", "Nvr", "Dx", "Dk"}) {
            select(q.spnDeviceName, q.listDeviceName.indexOf(name));
            assertEquals(name, 1, query(q).size());
            ActivityController<VacronViewerPlayBack> c = play(q, 0);
            ImageView picture = c.get().findViewById(R.id.imageView001);
            // showsFrame and waitFor come from Launcher; the assertion after the wait reports the
            // failure with the device's name.
            waitFor(() -> name + " frame", () -> showsFrame(picture));
            assertTrue(name, showsFrame(picture));
            assertTrue(name + " " + played(c.get()), playedPast(c.get(), "10:30:00"));
            // PlayBackAction3 is the status text shown while playback runs; the other tests expect
            // PlayBackAction4 once it is paused or ended.
            assertEquals(c.get().getString(R.string.PlayBackAction3), text(c.get(), R.id.tvProcessStatus));
            // Each playback screen is closed before the next device is selected, so one playback's
            // frames cannot satisfy the next check.
            close(c);
        }
        // the IP camera is asked for the recording by its UTC time (India is 5:30 ahead)
        String date = String.format("%tF", day);
        // Example: 10:30:00 in the fixed zone at +05:30 is 05:00:00 UTC, hence "+05:00:00" for the
        // camera, while the two recorders are asked by local time "+10:30:00"; the list holds
        // these three in the loop's order, with no entry for Dx.
        assertEquals(List.of("ipcam ch0 " + date + "+05:00:00", "nvr ch0 " + date + "+10:30:00", "dkdvr ch0 " + date + "+10:30:00"),
                recorder.playbacks());
    }

    /** An NVR by UID (TUTK) lists its recordings of a day and plays one. */
    @Test
    public void nvrByUidListsAndPlaysItsRecordings() throws Exception {
        // The recorder from setUp is stopped first so the new one, started with peer options, can
        // take its place.
        recorder.stop();
        StandInRecorder.Options o = freePorts();
        o.peers = true;                 // the TUTK peer
        o.tutkServerPort = 80;          // the UID server, where the code's URL goes
        recorder = StandInRecorder.start(o);
        recorder.recordings().clear();
        // Port 0 is passed because the connection here goes by UID, set on the returned settings
        // just below.
        SettingsInfo nvr = device("Tutk", 4, 0, 4);
        nvr.setNVRUIDSelect("0");
        nvr.setUID(o.tutkUids[0]);
        record(1, "10:30:00", 60, 'M');
        playBackQuery q = openQuery(Launcher.start(), "Tutk");
        pickDayAndSpan(q, day, 9, 12);
        select(q.spnDeviceChannel, 1);
        // The 60-second recording from 10:30:00 is listed as 10:30:00 ~ 10:30:59, its end shown a
        // second early as in the other NVR rows.
        assertEquals(List.of("[" + q.getString(R.string.PlayBackPlayRecordType03) + "] 10:30:00 ~ 10:30:59 CH 2"), query(q));
        VacronViewerPlayBack pb = play(q, 0).get();
        ImageView picture = pb.findViewById(R.id.imageView001);
        waitFor(() -> "a frame", () -> showsFrame(picture));
        assertTrue(playedPast(pb, "10:30:00"));
    }

    /** A WinNVR server's recording of 14:05:00 ~ 14:05:20 on its channel 2 (recorder 1, CH2): listed, then played. */
    private VacronViewerPlayBack playWinNvr() {
        // Type 11 with 16 channels; the recording is added on recorder channel index 1.
        device("Win", 11, recorder.winNvrPort(), 16);
        record(1, "14:05:00", 20, 'R');
        playBackQuery q = openQuery(Launcher.start(), "Win");
        // Opening this device's query screen starts loading its channel list behind a progress
        // dialog, so the vehicle spinner is only filled once that dialog is gone.
        waitFor(() -> "the channel list", () -> q.progdialog == null);
        select(q.spnVehicleName, 1);
        pickDayAndSpan(q, day, 13, 15);
        List<String> rows = query(q);
        assertEquals(1, rows.size());
        // Only the time part of the row is checked, so the type label and channel text are not
        // fixed by this helper.
        assertTrue(rows.get(0), rows.get(0).contains(" 14:05:00 ~ 14:05:20"));
        VacronViewerPlayBack pb = play(q, 0).get();
        // Passing 14:05:01 shows the player has moved past the first second, so both tests start
        // from a running playback.
        assertTrue(playedPast(pb, "14:05:01"));
        return pb;
    }

    @Test
    public void winNvrRecordingIsListedAndPlays() throws Exception {
        VacronViewerPlayBack pb = playWinNvr();
        ImageView picture = pb.findViewById(R.id.imageView001);
        // the card, drawn at the 2/3 size this player scales to
        waitFor(() -> "a frame", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 352 * 2 / 3);
        // played to its end, the player stops there and does not start over
        waitForWinNvrPlayerEnd();
        // Runs the status update the ending player posted before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals(pb.getString(R.string.PlayBackAction4), text(pb, R.id.tvProcessStatus));
    }

    @Test
    public void leavingAWinNvrPlaybackEndsItsThread() throws Exception {
        ImageButton action = playWinNvr().findViewById(R.id.ibtnAction);
        // The second after pausing lets the pause take hold before playing on.
        action.performClick();                                  // pause
        Thread.sleep(1000);
        // play on, and leave while the player's first message after the pause waits for the main looper
        synchronized (Looper.getMainLooper().getQueue()) {
            action.performClick();
            Thread.sleep(700);
            closeAll();
        }
        waitForWinNvrPlayerEnd();
    }

    private static void waitForWinNvrPlayerEnd() {
        // Passes only when no live thread in the JVM is a GetWINNVRPlayBackThread, so a thread
        // left running by any earlier step also keeps this waiting.
        waitFor(() -> "the player's end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof GetWINNVRPlayBackThread));
    }

    @Test
    public void playPauseAndSeek() throws Exception {
        device("Nvr", 4, recorder.nvrPort(), 4);
        // Recorder channel index 2 matches spinner position 2 chosen below, and appears as "ch2"
        // in the recorder's playback log.
        record(2, "10:30:00", 60, 'R');
        playBackQuery q = openQuery(Launcher.start(), "Nvr");
        pickDayAndSpan(q, day, 9, 12);
        select(q.spnDeviceChannel, 2);
        assertEquals(1, query(q).size());
        VacronViewerPlayBack pb = play(q, 0).get();
        assertTrue(playedPast(pb, "10:30:02"));
        // pause: the picture stands still
        ImageButton action = pb.findViewById(R.id.ibtnAction);
        action.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(pb.getString(R.string.PlayBackAction4), text(pb, R.id.tvProcessStatus));
        // Without this pause before sampling, the frame still being read when paused would move
        // the label after it was taken.
        Thread.sleep(500); // the frame being read when paused still shows
        ShadowLooper.idleMainLooper();
        String paused = played(pb);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        // 1.5 s after the sample, the played time must be unchanged while paused.
        assertEquals(paused, played(pb));
        // play on from there
        action.performClick();
        assertTrue(playedPast(pb, paused));
        // drag the seek bar to the middle: playback starts again there
        SeekBar seek = pb.findViewById(R.id.seekBar1);
        // Half the bar's width on a 60-second recording lands near 10:30:30; the check below
        // allows anything from 10:30:20 to 10:30:39.
        drag(seek, seek.getWidth() / 2f);
        // The first entry is the playback opened from the list; the seek must make the recorder
        // see a second request.
        waitFor(() -> "the second playback", () -> recorder.playbacks().size() == 2);
        String date = String.format("%tF", day);
        String seekTo = recorder.playbacks().get(1);
        assertTrue(seekTo, seekTo.startsWith("nvr ch2 " + date + "+10:30:2") || seekTo.startsWith("nvr ch2 " + date + "+10:30:3"));
        // The last eight characters of the logged request are its "HH:mm:ss" start, which the
        // played time must then pass.
        assertTrue(playedPast(pb, seekTo.substring(seekTo.length() - 8)));
    }

    /** A finger drag along a view from its left end to x. */
    private static void drag(View v, float x) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        // Starts at x = 1, the bar's left end, with the given finger height.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each a tenth further: at x = 200, the steps are 20, 40 and so
            // on up to 200.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x * i / 10, y, 0));
        }
        // Lifted 20 ms after the last move, at t + 200, so the event times keep rising.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadingADkRecordingSavesItInTheVideosFolder() throws Exception {
        device("Dk", 13, recorder.dkDvrPort(), 4);
        record(1, "10:30:00", 5, 'M');
        playBackQuery q = openQuery(Launcher.start(), "Dk");
        pickDayAndSpan(q, day, 9, 12);
        select(q.spnDeviceChannel, 1);
        assertEquals(1, query(q).size());
        VacronViewerPlayBack pb = play(q, 0).get();
        download(pb);
        // The download ends in an AlertDialog whose message is Download07; both conditions are
        // needed since other dialogs come first.
        waitFor(() -> "the download's end", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && pb.getString(R.string.Download07).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        assertEquals(pb.getString(R.string.Download07), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        File file = downloaded();
        assertTrue(file.getPath(), file.length() > 0);
        // the file holds the recording's picture: 5 s of the stand-in's 352x288 card at 10 frames a second
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file)) {
            grabber.start();
            assertEquals(352, grabber.getImageWidth());
            assertEquals(288, grabber.getImageHeight());
            int frames = 0;
            while (grabber.grabImage() != null) {
                frames++;
            }
            // Five seconds at ten frames a second is 50 frames; 45 to 52 leaves room for frames
            // lost or added at the cut points.
            assertTrue("frames " + frames, frames >= 45 && frames <= 52);
        }
    }

    /** Taps the download button and picks 10:30 in its time dialog: from then to the recording's end. */
    private static void download(VacronViewerPlayBack pb) {
        // Granted before the tap, so the download goes ahead without a permission request dialog
        // replacing the time picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        ImageButton download = pb.findViewById(R.id.ibtnDown);
        // The download button must be visible on this playback screen before it is tapped.
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        TimePickerDialog from = (TimePickerDialog) ShadowDialog.getLatestDialog();
        from.updateTime(10, 30);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Where the download of the Dk's channel 2 from 10:30 goes. */
    private File downloaded() {
        // The name joins the device name, the day's date as yyyy-MM-dd, the start time 10-30-00
        // and channel ch2; it uses the shared day, so it only matches downloads from that day.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                String.format("VacronViewer/videos/Dk_%tF_10-30-00_ch2_D.mp4", day));
    }

    @Test
    public void aDownloadThatFailsOrIsCancelledLeavesNoFile() throws Exception {
        device("Dk", 13, recorder.dkDvrPort(), 4);
        record(1, "10:30:00", 30, 'M');
        playBackQuery q = openQuery(Launcher.start(), "Dk");
        pickDayAndSpan(q, day, 9, 12);
        select(q.spnDeviceChannel, 1);
        assertEquals(1, query(q).size());
        VacronViewerPlayBack pb = play(q, 0).get();
        // cancelled on the way: the part written so far is deleted
        download(pb);
        // The progress dialog is read right after the time pick, before the download can end and
        // replace it.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "the download", () -> downloaded().length() > 0);
        // The progress dialog's positive button cancels the running download here.
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "the part deleted", () -> !downloaded().exists());
        assertTrue(!downloaded().exists() && !progress.isShowing());
        // The toasts were reset in query, so null means the cancel showed no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // the recorder no longer has it: "no recordings", and no file
        recorder.recordings().clear();
        download(pb);
        waitFor(() -> "a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(pb.getString(R.string.PlayBackPlayProgressMsg02), ShadowToast.getTextOfLatestToast());
        assertTrue(!downloaded().exists());
    }

    @Test
    public void playbackStopsAtTheEndOfTheRecording() throws Exception {
        device("Dk", 13, recorder.dkDvrPort(), 4);
        // A three-second alarm recording on channel 0, short enough to play to its end within the
        // wait.
        record(0, "10:30:00", 3, 'A');
        playBackQuery q = openQuery(Launcher.start(), "Dk");
        pickDayAndSpan(q, day, 9, 12);
        assertEquals(1, query(q).size());
        VacronViewerPlayBack pb = play(q, 0).get();
        waitFor(() -> "the end", () -> pb.getString(R.string.PlayBackAction4).equals(text(pb, R.id.tvProcessStatus)));
        assertEquals(pb.getString(R.string.PlayBackAction4), text(pb, R.id.tvProcessStatus));
        // At the end the played time equals the end time, 10:30:00 plus 3 s.
        assertEquals("10:30:03/10:30:03", text(pb, R.id.tvTotalTime));
        // A finished recording leaves the seek bar at 100.
        assertEquals(100, ((SeekBar) pb.findViewById(R.id.seekBar1)).getProgress());
    }

    /** The image views of a grid: iv01-04, iv21-29 or iv16_1-16. */
    private static List<ImageView> tiles(Activity a, int windows) {
        List<ImageView> out = new ArrayList<>();
        for (int n = 1; n <= windows; n++) {
            // Example: 9 windows gives iv21 up to iv29; any count other than 4 or 9 uses the iv16_
            // names, so 16 gives iv16_1 up to iv16_16.
            String name = windows == 4 ? "iv0" + n : windows == 9 ? "iv2" + n : "iv16_" + n;
            // Ids are looked up by name at run time since the three grids number their views
            // differently.
            out.add(a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName())));
        }
        return out;
    }

    @Test
    public void fourNineAndSixteenWindowsShowEveryChannel() throws Exception {
        device("Nvr", 4, recorder.nvrPort(), 16);
        for (int ch = 0; ch < 16; ch++) {
            record(ch, "10:30:00", 60, 'R');
        }
        playBackQuery q = openQuery(Launcher.start(), "Nvr");
        pickDayAndSpan(q, day, 9, 12);
        // Index 0 is one window and is skipped, as the loop starts at spinner choice 1 for the
        // grids.
        int[] windows = {1, 4, 9, 16};
        for (int choice = 1; choice <= 3; choice++) {
            select(q.spnWindowsChoice, choice);
            // Choosing a grid turns the channel spinner into a range, such as "1 ~ 4" once "CH" is
            // removed, for 4 windows.
            assertEquals("1 ~ " + windows[choice], q.spnDeviceChannel.getSelectedItem().toString().replace("CH", ""));
            List<String> rows = query(q);
            // The grid is queried as one row spanning channels 1 to n, listed with record type
            // PlayBackPlayRecordType02.
            assertEquals(List.of("[" + q.getString(R.string.PlayBackPlayRecordType02) + "] 10:30:00 ~ 10:30:59 1 ~ " + windows[choice]), rows);
            ActivityController<VacronViewerPlayBack> c = play(q, 0);
            List<ImageView> grid = tiles(c.get(), windows[choice]);
            // Every tile must show a frame, one per recorded channel, since each channel was given
            // a recording.
            waitFor(() -> "every tile", () -> grid.stream().allMatch(Launcher::showsFrame));
            for (int n = 0; n < grid.size(); n++) {
                assertTrue(windows[choice] + " windows, tile " + n, showsFrame(grid.get(n)));
            }
            close(c);
        }
    }

    @Test
    public void pinchZoomsATile() throws Exception {
        device("Nvr", 4, recorder.nvrPort(), 4);
        record(0, "10:30:00", 60, 'R');
        playBackQuery q = openQuery(Launcher.start(), "Nvr");
        pickDayAndSpan(q, day, 9, 12);
        // Choice 1 is the four-window grid, whose first tile is pinched below.
        select(q.spnWindowsChoice, 1);
        assertEquals(1, query(q).size());
        VacronViewerPlayBack pb = play(q, 0).get();
        ImageView tile = tiles(pb, 4).get(0);
        // The tile's laid-out size is kept before the pinch, to compare with the layout params
        // that the zoom sets.
        int width = tile.getWidth();
        int height = tile.getHeight();
        assertTrue(width > 0 && height > 0);
        pinch(tile, 20, 120);
        // Spreading the fingers from 20 to 120 must enlarge both sides of the tile, but to no more
        // than three times its width.
        assertTrue(tile.getLayoutParams().width > width && tile.getLayoutParams().height > height);
        assertTrue(tile.getLayoutParams().width <= 3 * width);
        // pinching in goes back to the tile's own size (not at once: two taps in 0.5 s toggle the grid)
        Thread.sleep(600);
        pinch(tile, 200, 10);
        // Spreading from 200 down to 10 brings both sides back to the sizes read before the first
        // pinch.
        assertEquals(width, tile.getLayoutParams().width);
        assertEquals(height, tile.getLayoutParams().height);
    }

    /** Two fingers on a view, moving apart (or together) from one spread to another. */
    private static void pinch(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float cx = v.getWidth() / 2f;
        float cy = v.getHeight() / 2f;
        // The first finger goes down where pointer 0 of twoFingers sits, so the two-finger events
        // continue its track.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2, cy, 0));
        // Pointer index 1 shifted into the action marks the second finger coming down.
        v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from));
        for (int i = 0; i <= 20; i++) {
            // Example: from 20 to 120, step i = 10 gives a spread of 70; 21 moves run from i = 0
            // to 20, each 10 ms apart.
            float spread = from + (to - from) * i / 20;
            v.dispatchTouchEvent(twoFingers(t + 10 * i, MotionEvent.ACTION_MOVE, cx, cy, spread));
            // Idling after each move runs any layout change the gesture posted, so the next move
            // sees the updated tile.
            ShadowLooper.idleMainLooper();
        }
        // The second finger lifts at the final spread, then the first lifts 10 ms later.
        v.dispatchTouchEvent(twoFingers(t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, cx - to / 2, cy, 0));
        ShadowLooper.idleMainLooper();
    }

    private static MotionEvent twoFingers(long t, int action, float cx, float cy, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The two pointers sit level, half the spread to each side of the center, so the
            // distance between them is the spread.
            coords[i].x = cx + (i == 0 ? -spread / 2 : spread / 2);
            coords[i].y = cy;
        }
        // The event time equals the given time, and down time too; the arguments after the
        // coordinates are meta state and button state 0, precision 1 in x and y, then device, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
