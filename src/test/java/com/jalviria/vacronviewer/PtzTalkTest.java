/*
 * Drives the live tab under Robolectric against a StandInRecorder started on free ports, and
 * checks what reaches it when the user works the PTZ panel, the IP camera's control panel, live
 * audio and two-way talk. Each test saves a pane slot with onPane, starts the launcher through
 * single or directly, and then taps views. The recorder keeps the PTZ commands and talk sessions
 * it receives, and assertActions, waitCommands and waitTalk read those and clear them. The
 * AudioTrack listener and the microphone source are registered on the shadow classes in setUp.
 * They are taken off in tearDown, after the shown activity has been paused, stopped and destroyed.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.ZoomControls;

import com.jalviria.vacronviewer.util.SaveSetData;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.PtzCommand;
import standin.StandInRecorder;
import standin.TalkSession;

/** PTZ, the IP camera's control panel, live audio and two-way talk, from the live tab. */
@RunWith(RobolectricTestRunner.class)
public class PtzTalkTest {
    private StandInRecorder recorder;
    /**
     * The live activity a test started, kept so tearDown can close it; it stays null when a test
     * fails before starting one, and tearDown then skips that step.
     */
    private VacronViewerLive shown;
    /**
     * Counts output samples whose magnitude exceeds 1000, summed over every AudioTrack write since
     * the test began; tests compare its value at two moments instead of resetting it.
     */
    private final AtomicInteger loudSamples = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, pcm, format) -> {
        // Reads the PCM bytes as little-endian 16-bit pairs: the low byte is masked and the high
        // byte keeps its sign through the shift, so bytes 0x18, 0xFC give -1000, which is not
        // counted. The i + 1 bound skips a trailing odd byte.
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            if (Math.abs((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8))) > 1000) loudSamples.incrementAndGet();
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh recorder on ports free at that moment; its ipCamPort, nvrPort and
        // other ports are what device() is given.
        recorder = StandInRecorder.start(freePorts());
        ShadowAudioTrack.addAudioDataListener(speaker);
        // the microphone: a 440 Hz tone, 8 kHz 16-bit mono, given as fast as a device records it
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Sample index carried across reads so the sine continues without a jump at each
            // buffer boundary.
            long sample;

            @Override
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                // Fills whole 16-bit samples from off to off + len, low byte first; amplitude 8000
                // gives peaks up to 8000, which the NVR talk test expects above 7000.
                for (int i = off; i + 1 < off + len; i += 2, sample++) {
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000.0));
                    buf[i] = (byte) v;
                    buf[i + 1] = (byte) (v >> 8);
                }
                try {
                    // 8000 samples a second of 2 bytes each is 16 bytes per millisecond, so
                    // sleeping len / 16 ms paces reads in real time: a 640-byte read sleeps 40 ms.
                    Thread.sleep(len / 16);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes instead of throwing.
                    return 0;
                }
                return len;
            }
        });
        // Granted by default so talk can open the microphone; the permission test revokes it
        // before starting the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (shown != null) {
            // the user leaves the live tab: its video, audio, talk and timers stop
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // The lifecycle calls run on the main thread in pause, stop, destroy order, as when
            // the tab is left, and before the recorder below is stopped.
            instrumentation.runOnMainSync(() -> {
                instrumentation.callActivityOnPause(shown);
                instrumentation.callActivityOnStop(shown);
                instrumentation.callActivityOnDestroy(shown);
            });
        }
        // The listener and source are set on the shadow classes, not on an instance, so they are
        // removed here.
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
        recorder.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void ipCameraPtzReachesTheCamera() throws Exception {
        // Device type 3 on the IP-camera port, channel 0; single leaves the pane selected and the
        // command log empty.
        VacronViewerLive live = single(device("Cam", 3, recorder.ipCamPort(), 4), 0);
        live.findViewById(R.id.buttonPTZ).performClick();
        // type 3 moves while a direction is held and stops on release
        int[] dirs = {R.id.buttonPtzUp, R.id.buttonPtzDown, R.id.buttonPtzLeft, R.id.buttonPtzRight};
        String[] names = {"up", "down", "left", "right"};
        for (int i = 0; i < dirs.length; i++) {
            // hold presses for 300 ms, so each direction must yield exactly its move and then the
            // stop sent on release.
            hold(live.findViewById(dirs[i]));
            assertActions(3, 0, names[i], "stop");
        }
        // zoom, focus and iris: the move, then a stop 400 ms later
        click(zoomButton(live, R.id.zoomControlsZoom, true));
        assertActions(3, 0, "zoom_in", "stop");
        // false on focus gives focus_far and true on iris gives iris_open; waitCommands idles 600
        // ms after the second command, so the stop sent 400 ms later is inside the pair and
        // nothing else may follow.
        click(zoomButton(live, R.id.zoomControlsFocus, false));
        assertActions(3, 0, "focus_far", "stop");
        click(zoomButton(live, R.id.zoomControlsIris, true));
        assertActions(3, 0, "iris_open", "stop");
        // cruise: auto-pan runs preset 70, a second tap stops it (sent twice, 400 ms apart)
        click(live.findViewById(R.id.toggleButtonPtzAutoPan));
        // A single preset command carrying 70 starts the cruise; the second tap sends two stops.
        assertEquals(70, assertActions(3, 0, "preset").get(0).preset);
        click(live.findViewById(R.id.toggleButtonPtzAutoPan));
        assertActions(3, 0, "stop", "stop");
        // a preset: the stop (twice) first, then the jump to the 1-based preset
        selectPreset(live, 4);
        // Spinner position 4 becomes preset 5, as the third command after two stops.
        assertEquals(5, assertActions(3, 0, "stop", "stop", "preset").get(2).preset);
    }

    @Test
    public void nvrPtzReachesTheChannel() throws Exception {
        // NVR of type 4 with channel 2 on the pane, so every command must carry channel 2.
        VacronViewerLive live = single(device("Nvr", 4, recorder.nvrPort(), 4), 2);
        live.findViewById(R.id.buttonPTZ).performClick();
        int[] buttons = {R.id.buttonPtzUp, R.id.buttonPtzDown, R.id.buttonPtzLeft, R.id.buttonPtzRight};
        String[] names = {"up", "down", "left", "right"};
        for (int i = 0; i < buttons.length; i++) {
            // Here a plain click, not a hold, gives the move and then the stop; get(1) is the
            // stop, whose raw request names the channel in its query string.
            click(live.findViewById(buttons[i]));
            assertEquals("POST /vb.cgi?channel=2&ipncptz=0", assertActions(4, 2, names[i], "stop").get(1).raw);
        }
        click(zoomButton(live, R.id.zoomControlsZoom, false));
        assertActions(4, 2, "zoom_out", "stop");
        // the NVR hides focus, iris and auto-pan; a preset goes without a stop
        assertFalse(live.findViewById(R.id.zoomControlsFocus).isShown());
        assertFalse(live.findViewById(R.id.zoomControlsIris).isShown());
        assertEquals(View.GONE, live.findViewById(R.id.toggleButtonPtzAutoPan).getVisibility());
        // Position 2 becomes preset 3, sent alone with no stop before it.
        selectPreset(live, 2);
        assertEquals(3, assertActions(4, 2, "preset").get(0).preset);
    }

    @Test
    public void dxDvrPtzGoesOverXm() throws Exception {
        // Type 5 on channel 1: the buttons give the same action names as on the IP camera, but the
        // cruise toggle sends tour commands.
        VacronViewerLive live = single(device("Dx", 5, recorder.dxDvrPort(), 4), 1);
        live.findViewById(R.id.buttonPTZ).performClick();
        click(live.findViewById(R.id.buttonPtzLeft));
        assertActions(5, 1, "left", "stop");
        click(zoomButton(live, R.id.zoomControlsZoom, true));
        assertActions(5, 1, "zoom_in", "stop");
        click(zoomButton(live, R.id.zoomControlsFocus, true));
        assertActions(5, 1, "focus_near", "stop");
        click(zoomButton(live, R.id.zoomControlsIris, false));
        assertActions(5, 1, "iris_close", "stop");
        // cruise start and stop: tour 1
        click(live.findViewById(R.id.toggleButtonPtzAutoPan));
        // The tour number travels in the preset field: tour 1 on start, then a single tour_stop
        // with no stops around it.
        assertEquals(1, assertActions(5, 1, "tour_start").get(0).preset);
        click(live.findViewById(R.id.toggleButtonPtzAutoPan));
        assertActions(5, 1, "tour_stop");
        // the DX DVR takes the 0-based preset
        selectPreset(live, 3);
        // Position 3 is sent unchanged as preset 3.
        assertEquals(3, assertActions(5, 1, "preset").get(0).preset);
    }

    @Test
    public void winNvrPtzNamesTheRecorder() throws Exception {
        // recorders behind the WinNVR server, each pane keeping its own: PTZ goes to the selected pane's
        device("Win", 11, recorder.winNvrPort(), 4);
        // Pane 1 shows channel 1 of recorder BUS-001 and pane 2 channel 2 of BUS-002; the PTZ
        // commands below must name BUS-001.
        onPane("Win", 1, 1, "BUS-001", "SIW0001");
        onPane("Win", 2, 2, "BUS-002", "SIW0002");
        SettingsInfo.setChannel("401");
        // Started here instead of through single because two panes are saved; shown is set so
        // tearDown closes it.
        VacronViewerLive live = shown = (VacronViewerLive) Launcher.start().getCurrentActivity();
        live.findViewById(R.id.ivRight).performClick();
        idle(300);
        // Commands sent while the panes open are cleared so the assertions see only the button's.
        recorder.clearPtzCommands();
        live.findViewById(R.id.buttonPTZ).performClick();
        click(live.findViewById(R.id.buttonPtzUp));
        // The stop's raw request carries the pane's recorder as deviceid, with channel 1, and the
        // command has type 11.
        assertEquals("POST /vb.cgi deviceid=BUS-001&channel=1&ipncptz=0", assertActions(11, 1, "up", "stop").get(1).raw);
        click(live.findViewById(R.id.toggleButtonPtzAutoPan));
        // Cruise sends the same single preset 70 as on the IP camera.
        assertEquals(70, assertActions(11, 1, "preset").get(0).preset);
    }

    @Test
    public void ipCameraControlPanelSendsItsCodes() throws Exception {
        VacronViewerLive live = single(device("Cam", 3, recorder.ipCamPort(), 4), 0);
        // The control panel's buttons show once buttonControl is tapped; each one sends a single
        // GET whose ipncptz code the loop checks.
        live.findViewById(R.id.buttonControl).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ib_control_up).getVisibility());
        int[] buttons = {R.id.ib_control_up, R.id.ib_control_stop, R.id.ib_control_down};
        String[] codes = {"ipncptz=3", "ipncptz=1", "ipncptz=4"};
        for (int i = 0; i < buttons.length; i++) {
            click(live.findViewById(buttons[i]));
            // waitCommands(1) also proves that no second request follows within 600 ms.
            List<PtzCommand> got = waitCommands(1);
            assertEquals("GET /vb.htm?" + codes[i], got.get(0).raw);
        }
    }

    @Test
    public void liveAudioFollowsThePaneSelection() throws Exception {
        device("Cam", 3, recorder.ipCamPort(), 4);
        // Only the NVR is given "play" through setIsClickAudio; pane 1, the camera, must stay
        // silent.
        device("Nvr", 4, recorder.nvrPort(), 4).setIsClickAudio("play");
        onPane("Cam", 1, 0, "", "");
        onPane("Nvr", 2, 1, "", "");
        SettingsInfo.setChannel("401");
        VacronViewerLive live = shown = (VacronViewerLive) Launcher.start().getCurrentActivity();
        // One second with pane 1 selected, after which loudSamples must still be 0.
        idle(1000);
        assertEquals("pane 1 has no audio", 0, loudSamples.get());
        // Tapping iv02 selects pane 2, the NVR, and its sound must then reach the AudioTrack.
        live.findViewById(R.id.iv02).performClick();
        waitFor(() -> "samples in the AudioTrack", () -> loudSamples.get() > 8000);
        // ivRight moves the selection on; the count is taken after 500 ms of settling, and a
        // further second must add nothing to it.
        live.findViewById(R.id.ivRight).performClick();
        idle(500);
        int after = loudSamples.get();
        idle(1000);
        assertEquals("audio stops with another pane", after, loudSamples.get());
    }

    @Test
    public void nvrTalkSendsTheMicrophone() throws Exception {
        VacronViewerLive live = single(device("Nvr", 4, recorder.nvrPort(), 4), 1);
        View talk = live.findViewById(R.id.buttonTalk);
        talk.performClick();
        // Waits for at least 10 blocks in the first talk session; waitTalk also asserts that only
        // one session was opened.
        TalkSession session = waitTalk(s -> s.blocks() >= 10);
        assertEquals(1, session.channel);
        // Every block is 640 bytes, so 10 blocks must total 6400 bytes.
        assertEquals(640L * session.blocks(), session.bytes());
        // A peak above 7000 shows the 8000-amplitude tone went out, not zeros.
        assertTrue("the tone, not silence", session.peak() > 7000);
        talk.performClick();
        waitFor(() -> "talk ended", session::ended);
        // A second tap ends the session on the recorder and clears the button's selected state.
        assertFalse(talk.isSelected());
    }

    @Test
    public void vehicleTalkSendsG726ToTheRelay() throws Exception {
        // Type 2 with vehicle CAR-001 and device SIV0001 on the pane; this device shows row 6 with
        // its own talk button.
        VacronViewerLive live = single(device("Fleet", 2, recorder.vehiclePort(), 4), 0, "CAR-001", "SIV0001");
        assertEquals(View.VISIBLE, live.findViewById(R.id.layoutPlayControlRow6).getVisibility());
        View talk = live.findViewById(R.id.buttonGMSTalk);
        talk.performClick();
        TalkSession session = waitTalk(s -> s.blocks() >= 3);
        assertEquals("g726", session.codec);
        // Blocks of the g726 codec are 960 bytes each, so 3 blocks total 2880 bytes.
        assertEquals(960L * session.blocks(), session.bytes());
        talk.performClick();
        assertFalse(talk.isSelected());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void talkRefusedByTheNvrSendsNothing() throws Exception {
        SettingsInfo nvr = device("Nvr", 4, recorder.nvrPort(), 4);
        // The wrong password makes the NVR refuse the talk request.
        nvr.setUserPassword("wrong");
        VacronViewerLive live = single(nvr, 0);
        View talk = live.findViewById(R.id.buttonTalk);
        talk.performClick();
        // The button turns on at once and goes off when the refusal arrives, with no session
        // logged.
        assertTrue(talk.isSelected());
        waitFor(() -> "talk turned off", () -> !talk.isSelected());
        assertTrue(recorder.talks().isEmpty());
    }

    @Test
    public void talkWithoutMicrophonePermissionAsksForIt() throws Exception {
        // Revoked before the activity starts, so the tap asks for the permission instead of
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VacronViewerLive live = single(device("Nvr", 4, recorder.nvrPort(), 4), 0);
        live.findViewById(R.id.buttonTalk).performClick();
        // The request is made by the main launcher activity with request code 3, and the talk
        // button stays off.
        assertEquals(3, shadowOf(VacronViewerActivity.mainActivity).getLastRequestedPermission().requestCode);
        assertFalse(live.findViewById(R.id.buttonTalk).isSelected());
        // A second of idling confirms that no talk session opens late.
        idle(1000);
        assertTrue(recorder.talks().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The pane's saved slot, as the live tab keeps it once a device channel is put on it; the
     * vehicle and device name a vehicle or a WinNVR server's recorder.
     */
    static void onPane(String name, int slot, int channel, String vehicle, String device) {
        // Every caller writes this before Launcher.start, so the live tab finds the pane when it
        // opens.
        SaveSetData d = new SaveSetData(RuntimeEnvironment.getApplication());
        d.setNameMsg(name);
        d.setImageMsg(slot);
        d.setShowChannel(channel);
        d.setVehicle(vehicle);
        d.setDevice(device);
        d.setChCountWinNVR(4);
        d.saveFile();
    }

    private VacronViewerLive single(SettingsInfo device, int channel) {
        return single(device, channel, "", "");
    }

    /** The live tab in single view showing the device's channel, the pane selected. */
    private VacronViewerLive single(SettingsInfo device, int channel, String vehicle, String deviceId) {
        onPane(device.getName(), 1, channel, vehicle, deviceId);
        SettingsInfo.setChannel("1");
        VacronViewerLive live = shown = (VacronViewerLive) Launcher.start().getCurrentActivity();
        // The tap and 300 ms of idling let the pane's startup traffic reach the recorder before
        // the log is cleared, so tests see only their own commands.
        live.findViewById(R.id.ivRight).performClick();
        idle(300);
        recorder.clearPtzCommands();
        return live;
    }

    private static void click(View v) {
        // Idling runs the handlers the click queued on the main looper before the test looks at
        // the recorder.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Press, hold 300 ms, release. */
    private static void hold(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t and land at (1, 1) inside the button; the main looper runs
        // for 300 ms while it is pressed.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(300);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A button of the zoom, focus or iris control, which the PTZ panel must show. */
    private static View zoomButton(VacronViewerLive live, int controls, boolean in) {
        ZoomControls z = live.findViewById(controls);
        assertTrue(live.getResources().getResourceEntryName(controls) + " shown", z.isShown());
        // ZoomControls builds its buttons with the framework IDs zoomIn and zoomOut, so they are
        // looked up in the system resources, not the app's R.
        return z.findViewById(Resources.getSystem().getIdentifier(in ? "zoomIn" : "zoomOut", "id", "android"));
    }

    private static void selectPreset(VacronViewerLive live, int position) {
        Spinner presets = live.findViewById(R.id.spinnerPtzGotoPreset);
        presets.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** The next commands the recorder gets are these actions, for this type and channel. */
    private List<PtzCommand> assertActions(int type, int channel, String... actions) {
        // Returns the commands in arrival order so callers can read preset numbers or raw requests
        // by index.
        List<PtzCommand> got = waitCommands(actions.length);
        List<String> names = new ArrayList<>();
        for (PtzCommand c : got) {
            // A command's toString is the failure message, so a wrong type or channel shows the
            // whole command.
            assertEquals(c.toString(), type, c.deviceType);
            assertEquals(c.toString(), channel, c.channel);
            names.add(c.action);
        }
        // Names are compared as a list, so order and count must both match.
        assertEquals(List.of(actions), names);
        return got;
    }

    /** Waits for n commands (and 600 ms more for any stray one), then clears them. */
    private List<PtzCommand> waitCommands(int n) {
        waitFor(() -> n + " PTZ commands", () -> recorder.ptzCommands().size() >= n);
        // 600 ms is longer than the 400 ms before a zoom, focus or iris stop, so a late extra
        // command is caught by the size check below.
        idle(600);
        List<PtzCommand> got = recorder.ptzCommands();
        // Cleared so the next call waits only for new commands.
        recorder.clearPtzCommands();
        assertEquals(got.toString(), n, got.size());
        return got;
    }

    private TalkSession waitTalk(java.util.function.Predicate<TalkSession> done) {
        // Only the first session is tested against done; the size check then rejects a second one.
        waitFor(() -> "talk audio", () -> !recorder.talks().isEmpty() && done.test(recorder.talks().get(0)));
        assertEquals(1, recorder.talks().size());
        return recorder.talks().get(0);
    }

    private static void idle(long millis) {
        // Wall-clock deadline; the do-while runs at least once, so idle(0) still drains the main
        // looper.
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                // The 20 ms sleeps let the recorder and audio threads run between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
