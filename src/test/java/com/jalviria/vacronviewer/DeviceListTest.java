/*
 * Drives the launcher's device tab and the DeviceInfo form under Robolectric, against devices and
 * a cloud endpoint run by StandInRecorder. Each test opens the list through Launcher and takes the
 * DeviceInfo intent the list fired. It then pauses the list, builds DeviceInfo from that intent
 * and resumes the list afterwards, as the system would. Results are read back from SettingsInfo,
 * SaveSetData slots, the list's rows and the calls the recorder's cloud logged. The main looper is
 * idled after every UI step so posted work runs, and waitFor polls for what background threads
 * deliver.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.closedPort;
import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.items;
import static com.jalviria.vacronviewer.Launcher.openDevice;
import static com.jalviria.vacronviewer.Launcher.pick;
import static com.jalviria.vacronviewer.Launcher.row;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalviria.vacronviewer.util.SaveSetData;
import com.jalviria.vacronviewer.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;
import standin.StandInRecorder;

/** The device list tab: add, edit and delete devices, online dots, options, picking a channel. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    /**
     * The toast DeviceInfo shows when a save succeeds, compared with ShadowToast's latest text.
     */
    private static final String SAVED = "存檔成功";
    /**
     * The toast shown when a save is refused.
     */
    private static final String NOT_SAVED = "存檔失敗";

    /**
     * Started before each test and stopped after it, so no ports or recorded calls carry over.
     */
    private StandInRecorder recorder;
    private Context context;

    @Before
    public void startStandIn() throws Exception {
        // every device on a free port; the cloud keeps the https port, the only one the app can reach
        StandInRecorder.Options o = freePorts();
        o.cloudPort = 443;
        // The LEX card test counts on these three channels as its channel items.
        o.channels = 3;
        o.quiet = true;
        recorder = StandInRecorder.start(o);
        // The application context, through which SettingsInfo, SaveSetData and
        // Util.getDeviceID_New are read.
        context = RuntimeEnvironment.getApplication();
        // the user grants the launcher's permissions, so it makes the phone's id the cloud knows it by
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void stopStandIn() {
        recorder.stop();
    }

    // Add a device of each type through DeviceInfo; the list shows it and the cloud gets the list
    @Test
    public void addedDevicesShowInTheListWithNameAndAddress() {
        DeviceList list = openList();
        // Each row holds: the radio button to press, the type code SettingsInfo should store, the
        // name, the display port, and a command port (given only for the LEX card).
        Object[][] devices = {
            {R.id.radioButtonIPCamTI, "3", "Door cam", recorder.ipCamPort(), null},
            {R.id.radioButtonNVRTI, "4", "Yard NVR", recorder.nvrPort(), null},
            {R.id.radioButtonDX_DVR, "5", "Shop DVR", recorder.dxDvrPort(), null},
            {R.id.radioButtonLEXCard, "8", "Lobby LEX", recorder.lexCardPort(), recorder.lexCardCmdPort()},
            {R.id.radioButtonWinNVR, "11", "Bus NVR", recorder.winNvrPort(), null},
        };
        for (Object[] d : devices) {
            list.findViewById(R.id.buttonAdd).performClick();
            DeviceInfo info = openFrom(list);
            info.findViewById((Integer) d[0]).performClick();
            // fill types the command port only when d[4] is not null.
            fill(info, (String) d[2], "127.0.0.1", d[3], d[4], "admin", "admin");
            info.findViewById(R.id.btnsave).performClick();
            // Lets the save's toast and finish() be processed before they are checked.
            ShadowLooper.idleMainLooper();
            assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
            assertTrue(info.isFinishing());
            // Resuming runs the list's onResume work and what it posts before the row is looked
            // up.
            returnTo(list);
            View row = row(list, (String) d[2]);
            assertNotNull(d[2] + " listed", row);
            assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.device_address)).getText().toString());
            SettingsInfo saved = new SettingsInfo((String) d[2]);
            assertEquals(d[1], saved.getType());
            // The port is stored as text, so it is compared as a string.
            assertEquals(String.valueOf(d[3]), saved.getPort());
        }
        assertEquals(String.valueOf(recorder.lexCardCmdPort()), new SettingsInfo("Lobby LEX").getCmdPort());
        // The cloud files the list under this id, so it must not be empty for the lookup below to
        // mean anything.
        String phone = Util.getDeviceID_New(context);
        assertFalse(phone.isEmpty());
        // The list reaches the cloud from background work, so it is polled. Bus NVR is not among
        // the names checked.
        waitFor(() -> "the device list in the cloud", () -> {
            String sent = recorder.cloud().deviceList(phone);
            return sent != null && sent.contains("Door cam") && sent.contains("Yard NVR")
                    && sent.contains("Shop DVR") && sent.contains("Lobby LEX");
        });
    }

    // A refused save: a name the files can't hold leaves the type unread, saveData fails
    @Test
    public void refusedSaveShowsItsMessageAndKeepsTheScreenOpen() {
        DeviceList list = openList();
        list.findViewById(R.id.buttonAdd).performClick();
        DeviceInfo info = openFrom(list);
        info.findViewById(R.id.radioButtonDX_DVR).performClick();
        // Neither the full name nor the part before the slash may end up as a device.
        fill(info, "Gate/2", "127.0.0.1", recorder.dxDvrPort(), null, "admin", "admin");
        // A channel count of 0 is typed as well.
        text(info, R.id.editTextChl, "0");
        info.findViewById(R.id.btnsave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(NOT_SAVED, ShadowToast.getTextOfLatestToast());
        // A refused save leaves DeviceInfo open, so the test finishes it itself.
        assertFalse(info.isFinishing());
        info.finish();
        returnTo(list);
        assertNull(row(list, "Gate/2"));
        assertNull(row(list, "Gate"));
    }

    // the demo camera, at the setting's address: made on the first open, address hidden, arrow inert,
    // and once deleted not made again
    @Test
    public void demoCameraIsMadeOnceAndCannotBeEdited() {
        DeviceList list = openList();
        View demo = row(list, "Ipcam Demo");
        // The demo device's stored IP is the value passed through Util.serverHost.
        assertEquals(Util.serverHost("203.0.113.10"), new SettingsInfo("Ipcam Demo").getIP());
        // The row's address text is left empty for the demo.
        assertEquals("", ((TextView) demo.findViewById(R.id.device_address)).getText().toString());
        demo.findViewById(R.id.device_image2).performClick();
        // Tapping the arrow starts no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
        demo.findViewById(R.id.device_cb).performClick();
        list.findViewById(R.id.buttonDelete).performClick();
        // Pausing and resuming makes the list run its resume work again, and the demo must not be
        // made again then.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        returnTo(list);
        assertNull(row(list, "Ipcam Demo"));
    }

    // The row arrow opens the stored device; the NVR's push check runs; changes (a new name too) are saved
    @Test
    public void editLoadsTheStoredFieldsAndSavesAChange() {
        // Two devices whose names share a prefix, so the rename below must move only the first
        // one's files.
        device("Yard NVR", 4, recorder.nvrPort(), 16);
        device("Yard NVR_2", 4, recorder.nvrPort(), 4);
        DeviceList list = openList();
        // The row arrow opens DeviceInfo for the stored device.
        row(list, "Yard NVR").findViewById(R.id.device_image2).performClick();
        DeviceInfo info = openFrom(list);
        assertEquals("Yard NVR", field(info, R.id.editTextName));
        assertEquals("127.0.0.1", field(info, R.id.editTextIP));
        assertEquals(String.valueOf(recorder.nvrPort()), field(info, R.id.editTextDisplayPort));
        assertEquals("admin", field(info, R.id.editTextAcc));
        assertEquals("16", field(info, R.id.editTextChl));
        assertEquals(R.id.radioButtonNVRTI, ((RadioGroup) info.findViewById(R.id.radioGroupTypes)).getCheckedRadioButtonId());
        // the NVR answers /mac.cgi with its MAC address: the push switch appears
        ToggleButton push = info.findViewById(R.id.gcmbtn);
        // The switch shows only after the background MAC check answers, so it is polled.
        waitFor(() -> "the NVR push check", () -> push.getVisibility() == View.VISIBLE);
        assertFalse(push.isChecked());
        push.performClick();
        text(info, R.id.editTextChl, "3");
        text(info, R.id.editTextName, "Gate NVR");
        info.findViewById(R.id.btnsave).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(info.isFinishing());
        returnTo(list);
        assertNull(row(list, "Yard NVR"));
        assertNotNull(row(list, "Gate NVR"));
        SettingsInfo saved = new SettingsInfo("Gate NVR");
        assertEquals(String.valueOf(recorder.nvrPort()), saved.getPort());
        assertEquals("3", saved.getSelectChannel());
        assertEquals("Y", saved.getGcm());
        // The MAC address the recorder's NVR answered with is kept with the renamed device.
        assertEquals("02:53:49:00:00:04", saved.getNVRMACAddress());
        // the device whose name goes on from the old one keeps its files
        assertEquals("127.0.0.1", new SettingsInfo("Yard NVR_2").getIP());
        // Nothing named Gate NVR_2 appears, so Yard NVR_2 was not renamed along with Yard NVR.
        assertNull(new SettingsInfo("Gate NVR_2").getIP());
    }

    // Ticked rows are deleted with their files and pane slots; "Cam2" is not taken for "Cam"
    @Test
    public void deleteRemovesTheTickedDevicesFilesAndPaneSlots() {
        device("Cam", 3, recorder.ipCamPort(), 1);
        device("Cam2", 3, recorder.ipCamPort(), 1);
        SaveSetData slots = new SaveSetData(context);
        // Pane slots 1 and 2 point at Cam and Cam2.
        slot(slots, 1, "Cam");
        slot(slots, 2, "Cam2");
        DeviceList list = openList();
        row(list, "Cam").findViewById(R.id.device_cb).performClick();
        // The delete button gets a height once a row is ticked.
        assertTrue(list.findViewById(R.id.buttonDelete).getLayoutParams().height != 0);
        list.findViewById(R.id.buttonDelete).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(row(list, "Cam"));
        assertNotNull(row(list, "Cam2"));
        // Files starting with "Dev_Cam_" belong to Cam alone, since Cam2's would start with
        // "Dev_Cam2_".
        for (File f : context.getFilesDir().listFiles()) {
            assertFalse(f.getName(), f.getName().startsWith("Dev_Cam_"));
        }
        assertEquals("127.0.0.1", new SettingsInfo("Cam2").getIP());
        slots.getFile(1);
        // getFileName returning false after getFile means slot 1 was emptied.
        assertFalse(slots.getFileName());
        slots.getFile(2);
        assertEquals("Cam2", slots.getNameMsg());
        String phone = Util.getDeviceID_New(context);
        waitFor(() -> "the shorter list in the cloud", () -> {
            String sent = recorder.cloud().deviceList(phone);
            // The quotes keep "Cam" from matching inside "Cam2".
            return sent != null && sent.contains("\"Cam2\"") && !sent.contains("\"Cam\"");
        });
    }

    // Running stand-in devices of types 3, 4 and 5 show online; a wrong password, a stopped one offline
    @Test
    public void onlineDotsFollowTheDevices() throws Exception {
        device("Door cam", 3, recorder.ipCamPort(), 1);
        device("Yard NVR", 4, recorder.nvrPort(), 16);
        device("Shop DVR", 5, recorder.dxDvrPort(), 16);
        // Nothing listens on closedPort, so Old NVR's probe fails.
        device("Old NVR", 4, closedPort(), 16);
        device("Back DVR", 5, recorder.dxDvrPort(), 16);
        // Back DVR is on a live port, so only the bad password can make it offline.
        new SettingsInfo("Back DVR").setUserPassword("wrong");
        DeviceList list = openList();
        // An empty threadOnLineList means every probe thread is done, so the N values checked next
        // are final.
        waitFor(() -> "the online probes", () -> "Y".equals(online(list, "Door cam")) && "Y".equals(online(list, "Yard NVR"))
                && "Y".equals(online(list, "Shop DVR")) && list.threadOnLineList.isEmpty());
        assertEquals("N", online(list, "Old NVR"));
        assertEquals("N", online(list, "Back DVR"));
        // Drawables are compared by the resource id the shadow recorded when each was created.
        assertEquals(R.drawable.home_live_light, dot(list, "Yard NVR"));
        assertEquals(R.drawable.home_offline_light, dot(list, "Old NVR"));
        assertEquals(R.drawable.home_offline_light, dot(list, "Back DVR"));
    }

    // A DX DVR's options are stored and read back; its push check asks the cloud, which knows it
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void optionsAreStoredAndReadBack() {
        DeviceList list = openList();
        list.findViewById(R.id.buttonAdd).performClick();
        DeviceInfo info = openFrom(list);
        info.findViewById(R.id.radioButtonDX_DVR).performClick();
        fill(info, "Shop DVR", "127.0.0.1", recorder.dxDvrPort(), null, "admin", "admin");
        ToggleButton push = info.findViewById(R.id.gcmbtn);
        waitFor(() -> "the cloud's push answer", () -> push.getVisibility() == View.VISIBLE);
        // The cloud is asked while the form is being filled, and the first call must carry the
        // DVR's port.
        List<Map<String, String>> asked = recorder.cloud().calls("getDXPushStatus");
        assertEquals(String.valueOf(recorder.dxDvrPort()), asked.get(0).get("streamport"));
        // The cloud answers that push is on, so the switch starts checked, and the click turns it
        // off.
        assertTrue(push.isChecked());
        push.performClick();
        info.findViewById(R.id.toggleButtonOpenAudio).performClick();
        ToggleButton mainStream = info.findViewById(R.id.btnMainStream);
        assertEquals(View.VISIBLE, mainStream.getVisibility());
        assertFalse(mainStream.isChecked());
        mainStream.performClick();
        text(info, R.id.editTextChl, "8");
        text(info, R.id.editTextCmdPort, "34599");
        info.findViewById(R.id.btnsave).performClick();
        ShadowLooper.idleMainLooper();
        SettingsInfo saved = new SettingsInfo("Shop DVR");
        assertEquals("N", saved.getDXGcm());
        // Audio turned on is saved as "play".
        assertEquals("play", saved.getIsClickAudio());
        assertEquals("Y", saved.getMainStream());
        assertEquals("8", saved.getSelectChannel());
        assertEquals("34599", saved.getCmdPort());
        returnTo(list);

        // Counted before reopening, so the last check proves no new push request was made.
        int calls = recorder.cloud().calls("getDXPushStatus").size();
        row(list, "Shop DVR").findViewById(R.id.device_image2).performClick();
        DeviceInfo again = openFrom(list);
        assertEquals("8", field(again, R.id.editTextChl));
        assertEquals("34599", field(again, R.id.editTextCmdPort));
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleButtonOpenAudio)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.btnMainStream)).isChecked());
        // push turned off: shown, off, and not asked again
        ToggleButton pushAgain = again.findViewById(R.id.gcmbtn);
        assertEquals(View.VISIBLE, pushAgain.getVisibility());
        assertFalse(pushAgain.isChecked());
        // With push off, DeviceInfo shows the switch from the saved value without asking the
        // cloud.
        assertEquals(calls, recorder.cloud().calls("getDXPushStatus").size());
    }

    // A tap on the LEX card's row asks the card for its channels; "one screen" fills the panes
    @Test
    public void pickingAChannelFillsThePaneSlots() {
        device("Lobby LEX", 8, recorder.lexCardPort(), 4);
        // The card's command port is stored separately after the device is made.
        new SettingsInfo("Lobby LEX").setCmdPort(String.valueOf(recorder.lexCardCmdPort()));
        DeviceList list = openList();
        AlertDialog dialog = openDevice(list, "Lobby LEX");
        List<String> items = items(dialog);
        // one screen, all, then the card's 3 channels
        assertEquals(5, items.size());
        assertEquals(context.getString(R.string.list_oneallchannel), items.get(0));
        // Choosing one screen stores the channel count and fills one pane slot per channel.
        pick(dialog, 0);
        assertEquals("3", new SettingsInfo("Lobby LEX").getSelectChannel());
        SaveSetData slots = new SaveSetData(context);
        for (int i = 1; i <= 3; i++) {
            slots.getFile(i);
            assertEquals("slot " + i, "Lobby LEX", slots.getNameMsg());
            // Slot i shows channel i - 1, so slots 1 to 3 hold channels 0 to 2.
            assertEquals(i - 1, slots.getShowChannel());
        }
        slots.getFile(4);
        // Slot 4 stays empty, as only three channels exist.
        assertFalse(slots.getFileName());
    }

    // ------------------------------------------------------------------ helpers

    private DeviceList openList() {
        VacronViewerActivity launcher = Launcher.start();
        // Tab index 1 is the device list.
        return (DeviceList) Launcher.openTab(launcher, 1);
    }

    /** The screen the list started: the list goes behind it, as on a device. */
    private DeviceInfo openFrom(DeviceList list) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Fails early if the list started some other screen.
        assertEquals(DeviceInfo.class.getName(), intent.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        // setup() runs create, start and resume before the form is used.
        DeviceInfo info = Robolectric.buildActivity(DeviceInfo.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return info;
    }

    private void returnTo(DeviceList list) {
        // Runs the list's onResume and then processes what it posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        ShadowLooper.idleMainLooper();
    }

    /** Types into the form the way a user moves from field to field. */
    private void fill(DeviceInfo info, String name, String ip, Object port, Object cmdPort, String acc, String pwd) {
        // The name is typed first, then the port before the address, and each text call moves
        // focus first.
        text(info, R.id.editTextName, name);
        text(info, R.id.editTextDisplayPort, String.valueOf(port));
        text(info, R.id.editTextIP, ip);
        if (cmdPort != null) {
            text(info, R.id.editTextCmdPort, String.valueOf(cmdPort));
        }
        text(info, R.id.editTextAcc, acc);
        text(info, R.id.editTextPwd, pwd);
        ShadowLooper.idleMainLooper();
    }

    private void text(DeviceInfo info, int id, String value) {
        EditText e = info.findViewById(id);
        // Focus moves first, so focus-change handlers of the field being left run before the new
        // text arrives, as when a user taps the next field.
        e.requestFocus();
        e.setText(value);
        ShadowLooper.idleMainLooper();
    }

    private static String field(DeviceInfo info, int id) {
        return ((EditText) info.findViewById(id)).getText().toString();
    }

    private static void slot(SaveSetData slots, int index, String name) {
        // Writes one pane slot, holding the name and channel 0, and saves it to its file.
        slots.setImageMsg(index);
        slots.setNameMsg(name);
        slots.setShowChannel(0);
        slots.saveFile();
    }

    private static String online(DeviceList list, String name) {
        // Reads the list's backing maps rather than its views, and returns null when no row has
        // that name.
        for (Map<String, String> m : list.getaList()) {
            if (name.equals(m.get("device_name"))) {
                return m.get("isOnline");
            }
        }
        return null;
    }

    private static int dot(DeviceList list, String name) {
        ImageView dot = row(list, name).findViewById(R.id.iv_online2);
        // The dot must be shown before its drawable is compared.
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Returns the resource id the drawable was created from.
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }
}
