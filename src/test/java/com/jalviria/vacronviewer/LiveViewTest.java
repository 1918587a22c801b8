/*
 * Tests the live tab under Robolectric against StandInRecorder servers on free ports. Devices of
 * several types are written straight to settings with Launcher.device before the launcher starts.
 * Windows get channels through the channel button and the device list dialogs. Each window's
 * content is checked by reading the channel number that the recorder's test card draws into the
 * bitmap: channelIn hands it to channelOf, which samples seven points per digit through digit.
 * windows() prints all 16 windows for timeout messages, and tearDown stops the live video before
 * the servers.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.closedPort;
import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.media;
import static com.jalviria.vacronviewer.Launcher.openDevice;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.StandInRecorder;

/** The live tab: windows, paging, panes, play/stop, channel change, snapshot and recording. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * Started with every server on a free port before each test and stopped in tearDown.
     */
    private StandInRecorder recorder;
    /**
     * A second recorder that only some tests start, on a fixed or reused port; it stays null
     * otherwise.
     */
    private StandInRecorder camera;
    /**
     * Kept so tearDown can stop the live tab's video before the recorder's servers close.
     */
    private VacronViewerActivity launcher;

    @Before
    public void setUp() throws Exception {
        recorder = StandInRecorder.start(freePorts());
    }

    @After
    public void tearDown() {
        // Stops the live windows first, so their threads don't keep reconnecting to closed ports.
        if (launcher != null) Launcher.stopLive(launcher);
        recorder.stop();
        if (camera != null) camera.stop();
    }

    /** Nine windows show each device's channel (types 5, 3, 8, 4 and 13); an offline device's window says so. */
    @Test
    public void nineWindowsShowEachDevicesChannels() throws Exception {
        // The types and channel counts are saved directly. Lex also needs its command port, and
        // Gone points at a port that nothing listens on.
        device("Dx", 5, recorder.dxDvrPort(), 4);
        device("Cam", 3, recorder.ipCamPort(), 1);
        SettingsInfo lex = device("Lex", 8, recorder.lexCardPort(), 4);
        lex.setCmdPort(String.valueOf(recorder.lexCardCmdPort()));
        device("Gone", 3, closedPort(), 1);
        device("Nvr", 4, recorder.nvrPort(), 4);
        device("Dk", 13, recorder.dkDvrPort(), 4);
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        live.buttonchangchannel.performClick();
        pick("Dx", 0);                      // one by all: windows 1, 2, 3 and 5 get CH1..CH4
        choose(live, live.imageView6, "Cam", 1);
        choose(live, live.imageView7, "Lex", 3);
        choose(live, live.imageView9, "Gone", 1);
        choose(live, live.imageView10, "Nvr", 4);
        choose(live, live.imageView11, "Dk", 5);
        // The message supplier runs only when the wait times out, so windows(live) is built only
        // for the failure text.
        waitFor(() -> windows(live), () -> channelIn(live.imageView1) == 1 && channelIn(live.imageView2) == 2 && channelIn(live.imageView3) == 3
                && channelIn(live.imageView5) == 4 && channelIn(live.imageView6) == 1 && channelIn(live.imageView7) == 2
                && channelIn(live.imageView10) == 3 && channelIn(live.imageView11) == 4);
        // Window 9 holds Gone, the device on a closed port, so its status text shows the
        // connection error.
        waitFor(() -> "window 9 offline", () -> live.getString(R.string.Status_connection_error).equals(live.getStatusText(9).getText().toString()));
    }

    /** 4, 16 and 1 windows, paging with the spinner and a swipe, double tap into one window and out. */
    @Test
    public void windowsPagingAndDoubleTap() throws Exception {
        // Five channels, so a second page of four windows exists and shows CH5 in window 1.
        device("Dx", 5, recorder.dxDvrPort(), 5);
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        // tap waits 510 ms before clicking, past the button's 500 ms guard.
        tap(live.btnView4);
        live.buttonchangchannel.performClick();
        pick("Dx", 0);
        waitFor(() -> windows(live), () -> channelIn(live.imageView1) == 1 && channelIn(live.imageView2) == 2
                && channelIn(live.imageView5) == 3 && channelIn(live.imageView6) == 4);
        live.spinnerChannel.setSelection(1);                    // windows 05 ~ 08
        waitFor(() -> windows(live), () -> "402".equals(live.m_strChannelType) && channelIn(live.imageView1) == 5);
        swipe(live.imageView1, live.getScreenWidth() / 2);   // back to windows 01 ~ 04
        waitFor(() -> windows(live), () -> "401".equals(live.m_strChannelType) && channelIn(live.imageView1) == 1);
        // Two clicks in a row act as a double tap; the channel type becomes "2" for window 2
        // alone, and window 5 is hidden.
        live.imageView2.performClick();
        live.imageView2.performClick();                         // into window 2 alone
        waitFor(() -> windows(live), () -> "2".equals(live.m_strChannelType) && !live.imageView5.isShown()
                && channelIn(live.imageView2) == 2);
        // Keeps the next pair of clicks more than 500 ms after the last pair, the same gap tap
        // uses.
        Thread.sleep(510);
        live.imageView2.performClick();
        live.imageView2.performClick();                         // and out again
        waitFor(() -> windows(live), () -> "401".equals(live.m_strChannelType) && live.imageView5.isShown()
                && channelIn(live.imageView5) == 3);
        tap(live.btnView16);
        waitFor(() -> windows(live), () -> channelIn(live.imageView3) == 3 && channelIn(live.imageView5) == 5);
        tap(live.btnView1);
        waitFor(() -> windows(live), () -> "1".equals(live.m_strChannelType) && channelIn(live.imageView1) == 1);
    }

    /** An NVR by UID (TUTK) shows its channels; an unknown UID's window stays on its connecting text. */
    @Test
    public void nvrByUidShowsItsChannels() throws Exception {
        StandInRecorder.Options o = freePorts();
        o.peers = true;                 // the TUTK peer
        o.tutkServerPort = 80;          // the UID server, where the code's URL goes
        camera = StandInRecorder.start(o);
        for (String name : new String[] {"Tutk", "Lost"}) {
            // Port 0 and NVRUIDSelect "0", unlike device()'s "1", so these NVRs are reached by
            // UID, not by address.
            SettingsInfo nvr = device(name, 4, 0, 4);
            nvr.setNVRUIDSelect("0");
            nvr.setUID(name.equals("Tutk") ? o.tutkUids[0].toLowerCase() : "STANDINNVR0000000099"); // as DeviceInfo saves it
        }
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        live.buttonchangchannel.performClick();
        pick("Tutk", 0);
        choose(live, live.imageView6, "Lost", 1);
        // The wait also requires the unknown UID to have been requested from the UID server, so
        // window 6's status is checked only after its lookup ran.
        waitFor(() -> windows(live), () -> channelIn(live.imageView1) == 1 && channelIn(live.imageView2) == 2
                && channelIn(live.imageView3) == 3 && channelIn(live.imageView5) == 4
                && camera.tutkUidRequests().contains("STANDINNVR0000000099"));
        assertEquals(live.getString(R.string.Status_connectioning), live.getStatusText(6).getText().toString());
        assertEquals(-1, channelIn(live.imageView6));
    }

    /** Play and stop one window, stop all, reconnect. */
    @Test
    public void playStopOneWindowStopAllAndReconnect() throws Exception {
        device("Dx", 5, recorder.dxDvrPort(), 4);
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        live.buttonchangchannel.performClick();
        pick("Dx", 0);
        // The windows that one by all fills with CH1 to CH4, in order.
        ImageView[] windows = {live.imageView1, live.imageView2, live.imageView3, live.imageView5};
        waitFor(() -> windows(live), () -> channelIn(live.imageView2) == 2 && channelIn(live.imageView5) == 4);
        // Selecting a playing window shows the play/stop button as selected; clicking it stops
        // only that window.
        live.imageView2.performClick();
        assertTrue(live.buttonplaystop.isSelected());
        live.buttonplaystop.performClick();                     // stop window 2
        waitFor(() -> windows(live), () -> channelIn(live.imageView2) == -1);
        // Window 1 must get a new picture while window 2's drawable stays the same, which shows
        // that only window 2 stopped.
        Drawable stopped = live.imageView2.getDrawable();
        Drawable running = live.imageView1.getDrawable();
        waitFor(() -> windows(live), () -> live.imageView1.getDrawable() != running && channelIn(live.imageView1) == 1);
        assertEquals(stopped, live.imageView2.getDrawable());
        live.buttonplaystop.performClick();                     // play it again
        waitFor(() -> windows(live), () -> channelIn(live.imageView2) == 2);
        live.buttonReconnect.performClick();                    // stop all: every window keeps its last picture
        // Drawables are taken 1.5 s after stopping and compared again 1.5 s later; any window
        // still receiving frames would have changed.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        Drawable[] last = java.util.Arrays.stream(windows).map(ImageView::getDrawable).toArray(Drawable[]::new);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < windows.length; i++) assertEquals(windows(live), last[i], windows[i].getDrawable());
        live.buttonReconnect.performClick();                    // reconnect
        // After the reconnect, window i must show a new picture with channel i + 1.
        waitFor(() -> windows(live), () -> java.util.stream.IntStream.range(0, windows.length).allMatch(i ->
                windows[i].getDrawable() != last[i] && channelIn(windows[i]) == (i + 1)));
    }

    /** A window's channel (long press) and device (channel button) changed through the device list. */
    @Test
    public void changeAWindowsChannelAndDevice() throws Exception {
        device("Dx", 5, recorder.dxDvrPort(), 4);
        device("Cam", 3, recorder.ipCamPort(), 1);
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        live.buttonchangchannel.performClick();
        pick("Dx", 0);
        waitFor(() -> windows(live), () -> channelIn(live.imageView2) == 2 && channelIn(live.imageView3) == 3);
        live.imageView2.performClick();
        // A long press on the selected window opens its channel list at once; the click before it
        // selects the window.
        assertTrue(live.imageView2.performLongClick());
        pick("Dx", 5);                                          // CH4
        choose(live, live.imageView3, "Cam", 1);
        // Window 5 keeps CH4 from one by all, window 2 now also shows CH4, and window 3 shows the
        // camera.
        waitFor(() -> windows(live), () -> channelIn(live.imageView1) == 1 && channelIn(live.imageView2) == 4
                && channelIn(live.imageView3) == 1 && channelIn(live.imageView5) == 4);
        assertEquals("Cam-CH1", live.textViewHost.getText().toString());
    }

    /** A snapshot of the selected window is a PNG in the snapshots folder and a row of the records tab. */
    @Test
    public void snapshotOfTheSelectedWindow() throws Exception {
        // Mounted storage lets the snapshot be written under DCIM.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        device("Dx", 5, recorder.dxDvrPort(), 4);
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        live.buttonchangchannel.performClick();
        pick("Dx", 0);
        live.imageView3.performClick();
        waitFor(() -> windows(live), () -> channelIn(live.imageView3) == 3);
        live.buttonSnapshot.performClick();
        // The file name joins the device name and the channel, so the prefix and suffix match only
        // this window's shot.
        File[] shots = media("snapshots", "Dx_", "_ch3.png");
        assertEquals(1, shots.length);
        byte[] png = java.nio.file.Files.readAllBytes(shots[0].toPath());
        // The PNG is decoded and its test card read, so the file must hold channel 3's picture,
        // not just exist.
        assertEquals(3, channelOf(BitmapFactory.decodeByteArray(png, 0, png.length)));
        VacronViewerRecords records = (VacronViewerRecords) Launcher.openTab(launcher, 2);
        ExpandableListAdapter rows = ((ExpandableListView) records.findViewById(R.id.expandableListView1)).getExpandableListAdapter();
        assertEquals(1, rows.getChildrenCount(0));
        // Group 0 of the records tab must hold one row whose "child" value is the file name.
        assertEquals(shots[0].getName(), ((java.util.Map<?, ?>) rows.getChild(0, 0)).get("child"));
    }

    /** Rec on, frames, Rec off: an MP4 of the selected window's channel in the videos folder. */
    @Test
    public void recordingOfTheSelectedWindow() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        device("Dx", 5, recorder.dxDvrPort(), 4);
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        live.buttonchangchannel.performClick();
        pick("Dx", 0);
        live.imageView5.performClick();
        waitFor(() -> windows(live), () -> channelIn(live.imageView5) == 4);
        live.tbRec.performClick();
        assertTrue(live.tbRec.isSelected());
        // Records for 3 s before stopping; the check below needs at least 5 frames.
        Thread.sleep(3000);
        live.tbRec.performClick();
        assertFalse(live.tbRec.isSelected());
        // Polls until there is one file and FFmpeg can read frames from it; before the file is
        // finished, playable returns 0.
        waitFor(() -> "the recording", () -> media("videos", "Dx_", "_ch4.mp4").length == 1 && playable(media("videos", "Dx_", "_ch4.mp4")[0]) > 0);
        File video = media("videos", "Dx_", "_ch4.mp4")[0];
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
            grabber.start();
            assertEquals(352, grabber.getImageWidth());
            Frame frame = grabber.grabImage();
            // The first decoded frame must show the test card of channel 4, the selected window's
            // channel.
            assertEquals(4, channelOf(new AndroidFrameConverter().convert(frame)));
        }
        assertTrue("frames " + playable(video), playable(video) >= 5);
    }

    /**
     * A window's status follows its device (types 3, 5 and 8): an offline camera's window says so
     * and shows the camera once it answers; a refused login says so after a reconnect.
     */
    @Test
    public void windowStatusFollowsTheDevice() throws Exception {
        // The port was free a moment ago; the camera recorder is later started on it, so the same
        // saved device comes online.
        int camPort = closedPort();
        device("Cam", 3, camPort, 1);
        device("Dx", 5, recorder.dxDvrPort(), 4);
        SettingsInfo lex = device("Lex", 8, recorder.lexCardPort(), 4);
        lex.setCmdPort(String.valueOf(recorder.lexCardCmdPort()));
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        choose(live, live.imageView1, "Cam", 1);
        choose(live, live.imageView2, "Dx", 3);                 // CH2
        choose(live, live.imageView3, "Lex", 4);                // CH3
        String offline = live.getString(R.string.Status_connection_error);
        waitFor(() -> windows(live), () -> offline.equals(live.getStatusText(1).getText().toString())
                && channelIn(live.imageView2) == 2 && channelIn(live.imageView3) == 3);
        StandInRecorder.Options o = freePorts();
        o.ipCamPort = camPort;
        camera = StandInRecorder.start(o);
        // Window 1 must show CH1 with an empty status text once the camera answers.
        waitFor(() -> windows(live), () -> channelIn(live.imageView1) == 1 && live.getStatusText(1).getText().length() == 0);

        // Overwrites the stored passwords by name; the running windows use them only after the
        // reconnect below.
        new SettingsInfo("Dx").setUserPassword("wrong");
        new SettingsInfo("Lex").setUserPassword("wrong");
        live.buttonReconnect.performClick();                    // stop all
        live.buttonReconnect.performClick();                    // reconnect
        String refused = live.getString(R.string.Status_acc_pwd_error);
        waitFor(() -> windows(live), () -> refused.equals(live.getStatusText(2).getText().toString())
                && refused.equals(live.getStatusText(3).getText().toString()) && channelIn(live.imageView1) == 1);
    }

    /** Type 11: a WinNVR server's recorder channel picked in the device list shows in its window. */
    @Test
    public void winNvrWindowsShowThePickedChannels() throws Exception {
        device("Win", 11, recorder.winNvrPort(), 16);
        launcher = Launcher.start();
        VacronViewerLive live = (VacronViewerLive) launcher.getCurrentActivity();
        ImageView[] windows = {live.imageView1, live.imageView2};
        int[] items = {3, 8};                                   // after one by all and all: recorder 1 CH2, recorder 2 CH3
        for (int i = 0; i < 2; i++) {
            // The window is selected first, so the channel chosen in the device list goes to it.
            windows[i].performClick();
            live.buttonchangchannel.performClick();
            // Idles so the switch to the device list tab happens before its current activity is
            // read.
            ShadowLooper.idleMainLooper();
            android.app.AlertDialog list = openDevice((DeviceList) launcher.getCurrentActivity(), "Win");
            Launcher.pick(list, items[i]);
            // nextList waits for a list dialog other than the first one, the recorder's channel
            // list, where item i + 2 picks CH2, then CH3.
            Launcher.pick(Launcher.nextList(list), i + 2);      // and in its channel list CH2, CH3
        }
        waitFor(() -> windows(live), () -> channelIn(live.imageView1) == 2 && channelIn(live.imageView2) == 3);
    }

    // ---------------------------------------------------------------- helpers

    /** The number of pictures FFmpeg reads from a video file; 0 when it can't be opened. */
    static int playable(File video) {
        // Counts images until grabImage returns null; any exception, such as a file that is
        // missing or not yet finished, gives 0.
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
            grabber.start();
            int n = 0;
            while (grabber.grabImage() != null) n++;
            return n;
        } catch (Exception e) {
            return 0;
        }
    }

    /** A tap on a button that ignores taps within 500 ms of the last one. */
    static void tap(android.view.View button) throws Exception {
        // Sleeping 510 ms first keeps each tap past the button's 500 ms guard.
        Thread.sleep(510);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A one-finger horizontal swipe of dx pixels across a window. */
    static void swipe(android.view.View window, float dx) {
        // The start x keeps the whole swipe at x >= 5: dx = 200 goes from 5 to 205, and dx = -200
        // goes from 205 to 5. The three events span 100 ms at y = 20.
        long t = android.os.SystemClock.uptimeMillis();
        float x = dx > 0 ? 5 : 5 - dx;
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 20, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x + dx / 2, 20, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x + dx, 20, 0));
        ShadowLooper.idleMainLooper();
    }

    /** What each window shows: its card's channel and its status text. */
    static String windows(VacronViewerLive live) {
        StringBuilder sb = new StringBuilder();
        // Covers windows 1 to 16; a window with no test card prints CH-1.
        for (int i = 1; i <= 16; i++) {
            sb.append(i).append(": CH").append(channelIn(live.getCrrImageView(i))).append(" '")
                    .append(live.getStatusText(i).getText()).append("'; ");
        }
        return sb.toString();
    }

    /** Taps a window, then the channel button, then picks a device's item in the device list. */
    void choose(VacronViewerLive live, ImageView window, String device, int item) throws Exception {
        // The window is selected first, so the channel button changes this window.
        window.performClick();
        ShadowLooper.idleMainLooper();
        live.buttonchangchannel.performClick();
        pick(device, item);
    }

    /** In the device list tab: taps the device's row and picks an item of its channel list. */
    void pick(String device, int item) throws Exception {
        // Idles first, so the device list tab that the channel button opened is current.
        ShadowLooper.idleMainLooper();
        Launcher.pick(openDevice((DeviceList) launcher.getCurrentActivity(), device), item);
        // Picking a channel must bring the live tab back.
        assertEquals(VacronViewerLive.class, launcher.getCurrentActivity().getClass());
    }

    /**
     * The channel number the stand-in's test card shows in a window ("CHnn" in seven-segment
     * digits at 32-pixel steps below the colour bars), or -1 when the window holds no such card.
     */
    static int channelIn(ImageView window) {
        Drawable d = window.getDrawable();
        return d instanceof BitmapDrawable ? channelOf(((BitmapDrawable) d).getBitmap()) : -1;
    }

    /**
     * Bitmaps under 140 px in width or height give -1. The digit row starts at 3/5 of the height
     * plus 10: a 288 px card gives 172 + 10 = 182. Tens are read at x 72, ones at x 104, and "04"
     * gives 0 * 10 + 4 = 4.
     */
    static int channelOf(Bitmap b) {
        if (b == null || b.getWidth() < 140 || b.getHeight() < 140) return -1;
        int top = b.getHeight() * 3 / 5 + 10;
        int tens = digit(b, 72, top);
        int ones = digit(b, 104, top);
        return tens < 0 || ones < 0 ? -1 : tens * 10 + ones;
    }

    /**
     * Index i spells digit i by its lit segments, a to g in the order of digit's sample points;
     * "bc" is 1 and "abcdefg" is 8.
     */
    private static final String[] DIGITS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    private static int digit(Bitmap b, int x, int top) {
        // Sample points inside a digit cell about 20 px wide and 40 px tall: top, upper right,
        // lower right, bottom, lower left, upper left and middle.
        int[][] at = {{10, 2}, {18, 10}, {18, 30}, {10, 38}, {2, 30}, {2, 10}, {10, 20}};
        StringBuilder lit = new StringBuilder();
        for (int s = 0; s < 7; s++) {
            int c = b.getPixel(x + at[s][0], top + at[s][1]);
            // A segment counts as lit when the sum of its RGB values exceeds 384, an average above
            // 128 per channel. Letters are appended in order a to g, so the string matches the
            // spelling in DIGITS, and any unknown pattern gives -1.
            if (Color.red(c) + Color.green(c) + Color.blue(c) > 3 * 128) lit.append((char) ('a' + s));
        }
        return java.util.Arrays.asList(DIGITS).indexOf(lit.toString());
    }
}
