/*
 * Exercises type 1 DR recorders end to end under Robolectric against a StandInRecorder that setUp
 * starts with peers on and the login admin/4321. addDevice fills the DeviceInfo form and moves
 * focus off the password field, which starts the SDK login; its com.echosoft.gcd10000.RET_AUTH
 * broadcast ("ok" or "fail") decides whether the device is saved as DR. Later tests save a DR
 * device that way, then reach live view or DR playback through the tabs and dialogs that Launcher
 * drives. Touch helpers turn a calendar day or a timeline second into pixel positions from the
 * view's size and density. tearDown closes the opened screens, then deinitialises the SDK devices,
 * then stops the recorder's servers.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.close;
import static com.jalviria.vacronviewer.Launcher.closeAll;
import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.media;
import static com.jalviria.vacronviewer.Launcher.open;
import static com.jalviria.vacronviewer.Launcher.openDevice;
import static com.jalviria.vacronviewer.Launcher.pick;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.echosoft.gcd10000.core.device.custom.Monitor;
import com.echosoft.gcd10000.core.global.DevicesManage;
import com.jalviria.vacronviewer.calendar.SimpleCalendarView;
import com.jalviria.vacronviewer.videobar.TimeScaleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Recording;
import standin.StandInRecorder;

/** Type 1 DR recorders through the echosoft SDK stand-in: adding one, live view, DR playback. */
@RunWith(RobolectricTestRunner.class)
public class DrRecorderTest {
    /**
     * Started anew for each test in setUp and stopped last in tearDown.
     */
    private StandInRecorder recorder;
    private String did;

    @Before
    public void setUp() throws Exception {
        // freePorts sets every int option ending in "Port" to 0, so each server binds a free port,
        // and turns peers off; the next line turns them back on.
        StandInRecorder.Options o = freePorts();
        o.peers = true; // the DR recorder is the echosoft SDK stand-in's peer
        o.account = "admin";
        // 4321 is the password that addDevice callers pass as the right one; any other value gets
        // "fail".
        o.password = "4321";
        o.quiet = true;
        recorder = StandInRecorder.start(o);
        // Built only after start, because the DR port is known only once the server has bound.
        did = "p6s---127.0.0.1:" + recorder.drPort();
        // Snapshots and recordings land under external storage's DCIM folder, which media() lists;
        // the state is set to mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's DR panes and links are static: a new process starts without the last test's
        VacronViewerActivity.HP_aryDRDeviceWin.clear();
        VacronViewerActivity.HP_aryDRDeviceIsLink.clear();
        VacronViewerActivity.HP_aryDRDeviceCH.clear();
    }

    /**
     * Order matters: screens and their video threads stop first, then the SDK devices are
     * deinitialised, and only then do the recorder's sockets close under them.
     */
    @After
    public void tearDown() {
        closeAll();
        DevicesManage.getInstance().deinitAll();
        recorder.stop();
    }

    /** Collects the SDK's RET_AUTH answers. */
    private static List<String> authAnswers() {
        // Filled on the main thread when a broadcast is delivered, which happens while waitFor
        // idles the main looper. Each call registers its own receiver, so a list holds only
        // answers sent after it was made.
        final List<String> answers = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getStringExtra("result"));
            }
        }, new IntentFilter("com.echosoft.gcd10000.RET_AUTH"), Context.RECEIVER_EXPORTED);
        return answers;
    }

    /**
     * Device list, add, type DVR over IP on the recorder's port; the password field losing focus
     * starts the DR check. Returns once the SDK has answered the login.
     */
    private ActivityController<DeviceInfo> addDevice(VacronViewerActivity launcher, String name, String password,
                                                     String answer) throws Exception {
        // Registered before the form is touched, so the first answer in the list belongs to this
        // login.
        List<String> auth = authAnswers();
        ActivityController<DeviceInfo> c = Launcher.addDevice(Launcher.openTab(launcher, 1));
        DeviceInfo info = c.get();
        // Selects the DVR type and IP mode; the host, port and account fields below are then
        // filled for that mode.
        info.findViewById(R.id.radioButtonDVR48).performClick();
        info.findViewById(R.id.rbServerIP).performClick();
        ((EditText) info.findViewById(R.id.editTextName)).setText(name);
        ((EditText) info.findViewById(R.id.editTextIP)).setText("127.0.0.1");
        ((EditText) info.findViewById(R.id.editTextDisplayPort)).setText(String.valueOf(recorder.drPort()));
        ((EditText) info.findViewById(R.id.editTextAcc)).setText("admin");
        // Giving the password field focus before typing, and then moving focus to the name field,
        // produces the focus loss that starts the login; setting the text alone does not.
        EditText pwd = info.findViewById(R.id.editTextPwd);
        pwd.requestFocus();
        pwd.setText(password);
        info.findViewById(R.id.editTextName).requestFocus();
        // Polls for up to 30 s while idling the main looper, so the broadcast can be delivered to
        // the receiver.
        waitFor(() -> "RET_AUTH", () -> !auth.isEmpty());
        // Checks the first answer only; a later broadcast from the same login does not change the
        // result.
        assertEquals(answer, auth.get(0));
        return c;
    }

    /** Adds a DR recorder with the right password, saves it and closes the screen. */
    private void saveDrDevice(VacronViewerActivity launcher, String name) throws Exception {
        // Uses "4321", the password setUp gives the recorder, so the login answers "ok".
        ActivityController<DeviceInfo> c = addDevice(launcher, name, "4321", "ok");
        c.get().findViewById(R.id.btnsave).performClick();
        // The screen finishing after Save shows the form was accepted; close then removes it from
        // Launcher's open list and destroys it.
        assertTrue(c.get().isFinishing());
        close(c);
    }

    @Test
    public void addDrRecorderSavesItAsDr() throws Exception {
        VacronViewerActivity launcher = Launcher.start();
        // With the login accepted, the manual channel count field is hidden, and the saved record
        // gets type "1", DR flag "Y", the did UID and channel "0".
        ActivityController<DeviceInfo> c = addDevice(launcher, "DR one", "4321", "ok");
        assertEquals(View.GONE, c.get().findViewById(R.id.editTextChl).getVisibility());
        c.get().findViewById(R.id.btnsave).performClick();
        assertTrue(c.get().isFinishing());
        // Reads the stored settings of the device named "DR one", the same name-keyed record that
        // Launcher.device writes.
        SettingsInfo saved = new SettingsInfo("DR one");
        assertEquals("1", saved.getType());
        assertEquals("Y", saved.getIsDR_DVR());
        assertEquals(did, saved.getUID());
        assertEquals("0", saved.getSelectChannel());
    }

    @Test
    public void wrongPasswordIsNoDrRecorder() throws Exception {
        VacronViewerActivity launcher = Launcher.start();
        // A refused login leaves the channel field visible, and the record is saved as a plain DVR
        // with an empty UID.
        ActivityController<DeviceInfo> c = addDevice(launcher, "DR two", "bad", "fail");
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.editTextChl).getVisibility());
        c.get().findViewById(R.id.btnsave).performClick();
        SettingsInfo saved = new SettingsInfo("DR two");
        assertEquals("N", saved.getIsDR_DVR());
        assertEquals("", saved.getUID());
        // neither the raw DVR login nor the AVTECH capability page answers on the recorder's port
        waitFor(() -> "the DVR probes", () -> "N".equals(saved.getIsClickDeviceType()));
        // Checked only after the wait above, once the probes have finished and written their
        // results.
        assertEquals("", saved.getIsRtsp());
    }

    @Test
    public void liveViewOfAllChannelsWithSnapshotAndRecording() throws Exception {
        VacronViewerActivity launcher = Launcher.start();
        saveDrDevice(launcher, "DR live");
        Launcher.openTab(launcher, 0);
        // Item 1 of the device's dialog opens it in the live tab; the launcher's current activity
        // is then VacronViewerLive.
        pick(openDevice((DeviceList) Launcher.openTab(launcher, 1), "DR live"), 1);
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        // the nine-pane view numbers its panes on a grid four wide: the fourth channel is pane 5
        Monitor m1 = live.findViewById(R.id.live_monitor1);
        Monitor m5 = live.findViewById(R.id.live_monitor5);
        // Waits until both panes have decoded picture data; mchannel is zero-based, so 0 and 3 are
        // channels 1 and 4.
        waitFor(() -> "pictures", () -> m1.m_yuvDatas != null && m5.m_yuvDatas != null);
        assertEquals(0, m1.mchannel);
        assertEquals(3, m5.mchannel);
        live.findViewById(R.id.buttonSnapshot).performClick();
        // The snapshot file name starts with the device name, so the prefix "DR live" finds it.
        assertEquals(1, media("snapshots", "DR live", "").length);
        // The empty prefix counts every file in the videos folder, so exactly the two recordings
        // made here must be there.
        recordTwice(live.findViewById(R.id.buttonRecord), "");
    }

    /**
     * Records, stops and at once records again, then stops: both recordings are whole MP4 files,
     * with the index (moov box) that the recorder writes when it is stopped.
     */
    private static void recordTwice(View button, String prefix) throws Exception {
        // The 1.5 s pauses let frames reach each recording. The two middle clicks come back to
        // back, so the second recording starts while the first is still being closed.
        button.performClick();
        Thread.sleep(1500);
        button.performClick();
        button.performClick();
        Thread.sleep(1500);
        button.performClick();
        // Polls until there are exactly two files and both hold the index; a file still being
        // written fails hasIndex and is simply checked again.
        waitFor(() -> "two whole recordings", () -> {
            File[] videos = media("videos", prefix, "");
            return videos.length == 2 && hasIndex(videos[0]) && hasIndex(videos[1]);
        });
    }

    /**
     * Decoding as ISO-8859-1 maps each byte to one char, so the four ASCII bytes of the box name
     * can be searched as text; a read error counts as no index, so the wait keeps polling.
     */
    private static boolean hasIndex(File mp4) {
        try {
            return new String(Files.readAllBytes(mp4.toPath()), StandardCharsets.ISO_8859_1).contains("moov");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Works on a clone, so the caller's day is left unchanged; seconds and milliseconds come from
     * day. E.g. day 10 at 00 s with 14, 3 gives 14:03:00.000 on day 10.
     */
    private static long at(Calendar day, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /**
     * Down time and event time are both now, with no meta state; the event is recycled once
     * dispatched.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Idles the main looper up to 20 times, 100 ms each, until the view has a width; if it still
     * has none, the method returns without failing.
     */
    private static void laidOut(View v) {
        for (int i = 0; i < 20 && v.getWidth() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps day d of the month the calendar shows (this month). */
    private static void tapDay(SimpleCalendarView cal, int d) {
        laidOut(cal);
        // Assumes the calendar shows the current month in 7 columns and 8 rows, with two rows
        // above the first week. pos is the cell index counted from that first week: e.g. if the
        // 1st is a Wednesday (DAY_OF_WEEK 4), day 10 gives 4 - 1 + 9 = 12, so column 5 and week
        // row 1, tapped at x = 5.5 and y = 3.5 cell sizes.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int pos = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + d - 1;
        float cellW = cal.getWidth() / 7f;
        float cellH = cal.getHeight() / 8f;
        float x = cellW * (pos % 7 + 0.5f);
        float y = cellH * (2 + pos / 7 + 0.5f);
        touch(cal, MotionEvent.ACTION_DOWN, x, y);
        touch(cal, MotionEvent.ACTION_UP, x, y);
    }

    /** The segments on the timeline, "HH:mm:ss-HH:mm:ss". */
    @SuppressWarnings("unchecked")
    private static List<String> timeline(TimeScaleView view) throws Exception {
        // timePartList is private, so it is read by reflection; a renamed field fails the test
        // with NoSuchFieldException.
        Field f = TimeScaleView.class.getDeclaredField("timePartList");
        f.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (TimeScaleView.TimePart p : (List<TimeScaleView.TimePart>) f.get(view)) {
            // E.g. a part from 10:00:00 to 10:04:59 gives "10:00:00-10:04:59".
            out.add(String.format("%02d:%02d:%02d-%02d:%02d:%02d", p.sHour, p.sMinute, p.sSeconds,
                    p.eHour, p.eMinute, p.eSeconds));
        }
        return out;
    }

    /** Seconds of the day that the position label shows ("yyyy-MM-dd HH:mm:ss"). */
    private static int shownSecond(TextView label) {
        // Takes the part after the space and splits it at the colons: "… 14:01:30" gives 14 * 3600
        // + 1 * 60 + 30 = 50490.
        String[] t = label.getText().toString().split(" ")[1].split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    /** Drags the timeline so that the cursor moves from the shown time to second. */
    private static void dragTo(TimeScaleView view, TextView label, int second) {
        laidOut(view);
        // The scale is taken as 100 dp per hour, so dx in pixels is the second difference times
        // hourWidth / 3600. E.g. at density 1, going from 10:02:00 (36120) to 14:01:00 (50460) is
        // 14340 s, or about 398 px.
        float hourWidth = 100 * view.getResources().getDisplayMetrics().density;
        float dx = (second - shownSecond(label)) * hourWidth / 3600f;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The finger moves by -dx from the middle, so reaching a later second drags the scale to
        // the left.
        touch(view, MotionEvent.ACTION_MOVE, x - dx, y);
        touch(view, MotionEvent.ACTION_UP, x - dx, y);
    }

    /** Playback tab, the DR device, query, day 10 at 10:00 on the calendar: the intent it fires. */
    private static Intent searchDay(VacronViewerActivity launcher, String name) throws Exception {
        playBackQuery q = Launcher.openQuery(launcher, name);
        // Starts the month query; the progress dialog is set back to null once the month's answer
        // has been handled.
        q.btnPlay.performClick();
        waitFor(() -> "month of recordings", () -> q.progdialog == null);
        assertEquals(View.VISIBLE, q.findViewById(R.id.rlPlayBackQuery3).getVisibility());
        // Day 10 matches recordOnDay10, which builds its days from the current month too.
        tapDay(q.findViewById(R.id.calendarView), 10);
        TimePicker time = q.findViewById(R.id.timePicker);
        time.setHour(10);
        time.setMinute(0);
        q.findViewById(R.id.btnSearch).performClick();
        // Returns the intent the search started without launching it; callers open it with
        // Launcher.open, which closeAll later closes.
        return shadowOf(q).getNextStartedActivity();
    }

    /** A phone's screen: Robolectric's default one leaves the calendar no height under the time picker. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void drPlaybackOfADay() throws Exception {
        // The recordings are seeded before the app starts, so the month and day queries see them.
        recordOnDay10();
        VacronViewerActivity launcher = Launcher.start();
        saveDrDevice(launcher, "DR pb");
        Intent intent = searchDay(launcher, "DR pb");
        assertEquals(PlayBackDRActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("CHANNEL", 0));
        ActivityController<PlayBackDRActivity> c = open(PlayBackDRActivity.class, intent);
        PlayBackDRActivity pb = c.get();
        String date = intent.getStringExtra("SELECT_DATE");
        TextView label = pb.findViewById(R.id.tvNewDate);
        TimeScaleView timeline = pb.findViewById(R.id.timeScaleView);
        Monitor m1 = pb.findViewById(R.id.live_monitor1);

        waitFor(() -> "the day's recordings", () -> pb.recordList != null);
        // Each 'R' and 'M' recording is shown ending one second before its end time: 10:00-10:05
        // becomes 10:00:00-10:04:59.
        assertEquals(List.of("10:00:00-10:04:59", "14:00:00-14:02:59"), timeline(timeline));
        // the label follows the position of the pictures
        waitFor(() -> "playback from 10:00", () -> m1.m_yuvDatas != null && shownSecond(label) > 10 * 3600);
        assertTrue(label.getText().toString().startsWith(date + " 10:00:"));
        // 352 is the width of the first stream; the switch below waits for 704.
        assertEquals(352, m1.m_width);

        // Target 14:01:00 is 50460 s. The wait accepts 50462 to 50489 s, so playback must have
        // restarted there and moved on, but by less than 30 s.
        dragTo(timeline, label, 14 * 3600 + 60);
        waitFor(() -> "playback from 14:01", () -> shownSecond(label) > 14 * 3600 + 61 && shownSecond(label) < 14 * 3600 + 90);

        pb.findViewById(R.id.ibtnChangeLQHQ).performClick();
        waitFor(() -> "main stream", () -> m1.m_width == 704 && label.getText().toString().startsWith(date + " 14:0"));

        pb.findViewById(R.id.ibtnSnapshot).performClick();
        // Playback snapshots and recordings are named with the PB_ prefix, which keeps them apart
        // from live ones.
        assertEquals(1, media("snapshots", "PB_", "").length);
        recordTwice(pb.findViewById(R.id.ibtnReacorder), "PB_");

        // Each pair is a layout button and the pane that shows channel 4 (mchannel 3) in it:
        // monitor 6 in four panes, 5 in nine and 4 in sixteen.
        int[][] panes = {{R.id.ibtnWind4, R.id.live_monitor6}, {R.id.ibtnWind9, R.id.live_monitor5},
                {R.id.ibtnWind16, R.id.live_monitor4}};
        for (int[] pane : panes) {
            // Keeps each layout tap 600 ms after the previous one before checking the pane.
            Thread.sleep(600);
            pb.findViewById(pane[0]).performClick();
            Monitor fourth = pb.findViewById(pane[1]);
            waitFor(() -> "channel 4 in its pane", () -> fourth.mchannel == 3 && fourth.m_yuvDatas != null);
        }
        // turned to landscape, the 16-window view keeps its fourth row
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pb.findViewById(R.id.layoutRowViews4).getVisibility());
        // closing the four panes doesn't hold the UI thread a second per pane
        long start = System.currentTimeMillis();
        pb.findViewById(R.id.ibtnWind1).performClick();
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertEquals("1", pb.m_strChannelType);
        // Lets the single pane's search end before tearDown closes the screen.
        waitFor(() -> "the single pane's search", () -> pb.progdialog == null);
    }

    /** The day's recordings of every channel: 10:00-10:05 and 14:00-14:03 on day 10 of this month. */
    private void recordOnDay10() {
        // Second and millisecond are zeroed, so at() yields whole minutes on day 10 of the current
        // month.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 10);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Clears the recorder's list first, so only these eight recordings exist: two for each of
        // channels 0 to 3.
        recorder.recordings().clear();
        for (int ch = 0; ch < 4; ch++) {
            recorder.recordings().add(new Recording(ch, at(day, 10, 0), at(day, 10, 5), 'R'));
            recorder.recordings().add(new Recording(ch, at(day, 14, 0), at(day, 14, 3), 'M'));
        }
    }

    /** A day without recordings, searched in the player's own query panel, plays nothing. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void dayWithoutRecordingsPlaysNothing() throws Exception {
        recordOnDay10();
        VacronViewerActivity launcher = Launcher.start();
        saveDrDevice(launcher, "DR empty");
        // Opens the intent from the calendar search for day 10, so the player first plays that
        // day's recordings.
        PlayBackDRActivity pb = open(PlayBackDRActivity.class, searchDay(launcher, "DR empty")).get();
        Monitor m1 = pb.findViewById(R.id.live_monitor1);
        waitFor(() -> "day 10 playing", () -> m1.m_yuvDatas != null);

        // Tapping the date label opens the player's own query panel, which fetches the month
        // again.
        pb.findViewById(R.id.tvNewDate).performClick();
        waitFor(() -> "month of recordings", () -> pb.progdialog == null);
        // Day 11 has no recordings in recordOnDay10.
        tapDay(pb.findViewById(R.id.calendarView), 11);
        pb.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> "the day's search", () -> pb.progdialog == null && pb.recordList != null);
        assertTrue(pb.recordList.isEmpty());
        assertEquals(List.of(), timeline(pb.findViewById(R.id.timeScaleView)));
        // The wait and the idle give a late frame time to reach the pane; the picture data ends
        // null, so the day 10 stream is cleared, not just paused.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(null, m1.m_yuvDatas);
    }

    /** A recorder whose password no longer matches the saved one: the pane says so. */
    @Test
    public void liveViewWithAChangedPasswordShowsTheLoginError() throws Exception {
        // Saved as a 4-channel device on the DR port with password 1234, while the recorder
        // expects 4321; the DR UID and flags mark it as an already checked DR device.
        SettingsInfo dr = device("DR old", 1, recorder.drPort(), 4);
        dr.setUserPassword("1234");
        dr.setUID(did);
        dr.setIsDR_DVR("Y");
        dr.setIsClickDeviceType("Y");
        VacronViewerActivity launcher = Launcher.start();
        pick(openDevice((DeviceList) Launcher.openTab(launcher, 1), "DR old"), 2);
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        // The DR panes are static maps on VacronViewerActivity, which setUp clears, so the first
        // entry is this device's pane.
        TextView status = VacronViewerActivity.HP_aryDRDeviceWin.firstEntry().getValue().textStatus;
        waitFor(() -> "the login error", () -> live.getString(R.string.Status_acc_pwd_error).equals(status.getText().toString()));
        assertEquals(null, ((Monitor) live.findViewById(R.id.live_monitor1)).m_yuvDatas);
    }
}
