/*
 * Robolectric tests for two features: the device list's network search, run against a local
 * recorder, and the add-device screen's QR scan, fed generated camera frames. setUp starts the
 * recorder on free ports and tearDown closes the opened screens and then stops it. search() clicks
 * the button, lets extra replies arrive, runs the main looper and advances the clock past the
 * search window, then returns the result dialog. The scan test first checks the camera permission
 * request, then passes one blank frame and one frame holding a QR code to the scanner's preview
 * callback.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.closeAll;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.items;
import static com.jalviria.vacronviewer.Launcher.nextList;
import static com.jalviria.vacronviewer.Launcher.open;
import static com.jalviria.vacronviewer.Launcher.pick;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalviria.vacronviewer.scan.CaptureActivity;
import com.jalviria.vacronviewer.util.deviceSearchClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInRecorder;

@RunWith(RobolectricTestRunner.class)
public class SearchScanTest {
    private StandInRecorder recorder;

    @Before
    public void setUp() throws Exception {
        // The search port is overridden because the app sends its probe to a fixed port, so the
        // recorder must listen there to answer it.
        StandInRecorder.Options o = freePorts();
        // the app's probe goes to the code's search port
        o.searchPort = deviceSearchClient.SEARCH_PORT;
        // Kept in a field so tests can read the recorder's ports when checking the expected
        // display port.
        recorder = StandInRecorder.start(o);
    }

    @After
    public void tearDown() {
        closeAll();
        recorder.stop();
    }

    /** Taps Search, lets {@code devices} answer and the 3 s window pass; returns the list dialog. */
    private AlertDialog search(DeviceList list, int devices, Runnable whileSearching) throws Exception {
        list.findViewById(R.id.btnIPSearch).performClick();
        whileSearching.run();
        // aryDeviceList is static and holds every reply, including the recorder's own, so the
        // count here includes those.
        waitFor(() -> "the answers", () -> DeviceList.aryDeviceList.size() >= devices);
        // A short pause after the count is reached gives replies still on their way time to land
        // before the looper runs.
        Thread.sleep(300);
        // Runs the posted main-thread work so the search progress dialog is actually showing
        // before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Advancing the clock three seconds closes the search window, after which nextList(null)
        // picks up the list dialog that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextList(null);
    }

    @Test
    public void searchListsTheStandInOnceAndFillsDeviceInfo() throws Exception {
        DeviceList list = (DeviceList) Launcher.openTab(Launcher.start(), 1);
        AlertDialog found = search(list, 1, () -> { });
        // the stand-in answers as four recorder types from one address: one row for that address
        List<String> rows = items(found);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).endsWith(" / 127.0.0.1"));
        pick(found, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        DeviceInfo info = open(DeviceInfo.class, intent).get();
        // Maps each name the recorder may answer with to the radio button expected to be checked
        // and the display port expected in the form.
        Map<String, Object[]> served = new HashMap<>();
        served.put("standin-ipcam", new Object[] {R.id.radioButtonIPCamTI, recorder.ipCamPort()});
        served.put("standin-nvr", new Object[] {R.id.radioButtonNVRTI, recorder.nvrPort()});
        served.put("standin-pc200", new Object[] {R.id.radioButtonPC200TI, recorder.nvrPort()});
        // whichever answer came first makes the row; a new DX DVR takes the XM port, whatever was found
        served.put("standin-dxdvr", new Object[] {R.id.radioButtonDX_DVR, info.getString(R.string.default_display_port_newdvr)});
        String name = info.editTextName.getText().toString();
        assertEquals(rows.get(0), name + " / 127.0.0.1");
        // The saved name selects the expected entry; a name not in the map leaves device null and
        // fails the test.
        Object[] device = served.get(name);
        assertEquals(device[0], info.rgTypes.getCheckedRadioButtonId());
        assertEquals("127.0.0.1", info.editTextIP.getText().toString());
        assertEquals(String.valueOf(device[1]), info.editTextDisplayPort.getText().toString());
    }

    /** A recorder at another loopback address answering the search as the given model. */
    private static void answer(String address, int port, String model, String name) {
        // The reply body is CRLF-separated KEY=VALUE lines, the form the app parses for TYPE and
        // NAME.
        byte[] body = ("TYPE=" + model + "\r\nNAME=" + name + "\r\nSTREAMPORT=80\r\n").getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket s = new DatagramSocket(new InetSocketAddress(address, 0))) {
            s.send(new DatagramPacket(body, body.length, InetAddress.getByName("127.0.0.1"), port));
        } catch (Exception e) {
            // Rethrown unchecked because answer runs inside a Runnable, which cannot throw checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchTypesEachModelAndDropsRepeatedAddresses() throws Exception {
        DeviceList list = (DeviceList) Launcher.openTab(Launcher.start(), 1);
        AlertDialog found = search(list, 5, () -> {
            answer("127.0.0.2", deviceSearchClient.REPLY_PORT_IPCAM, "HI_CK-4CH", "ck");
            answer("127.0.0.2", deviceSearchClient.REPLY_PORT_IPCAM, "HI_CK-4CH", "ck again");
            answer("127.0.0.3", deviceSearchClient.REPLY_PORT_DX, "DX-DVR", "dx");
            answer("127.0.0.4", deviceSearchClient.REPLY_PORT_IPCAM, "VIT-200", "vit");
            answer("127.0.0.5", deviceSearchClient.REPLY_PORT_IPCAM, "XYZ-1", "other");
        });
        List<String> rows = items(found);
        assertEquals(5, rows.size());
        Map<String, String> types = new HashMap<>();
        // Keys use the same "NAME / IP" form as the dialog rows, so the two can be compared
        // directly.
        for (HashMap<String, String> d : DeviceList.aryDeviceList) types.put(d.get("NAME") + " / " + d.get("IP"), d.get("TYPE"));
        assertEquals(new HashMap<>(Map.of("ck / 127.0.0.2", "4", "dx / 127.0.0.3", "5", "vit / 127.0.0.4", "3",
                "other / 127.0.0.5", "3")), withoutStandIn(types));
        // Both sides are sorted because the order of rows in the dialog is not part of the check.
        assertEquals(new ArrayList<>(types.keySet()).stream().sorted().toList(), rows.stream().sorted().toList());
    }

    private static Map<String, String> withoutStandIn(Map<String, String> types) {
        Map<String, String> m = new HashMap<>(types);
        m.keySet().removeIf(k -> k.endsWith("/ 127.0.0.1"));
        return m;
    }

    /** An NV21 preview frame of the camera's preview size showing {@code text} as a QR code, or blank. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size Y plane plus interleaved chroma at half that size; for 640x480
        // that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Filling with 0xF0 gives a light background, so the dark modules written below stand out
        // for the decoder.
        Arrays.fill(nv21, (byte) 0xF0);
        if (text != null) {
            // Leaves 20 pixels of quiet margin on each side of the shorter edge; a 480-pixel
            // height gives a 440-pixel code.
            int side = Math.min(size.width, size.height) - 40;
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            // Centres the code; with width 640 and side 440, left is (640 - 440) / 2 = 100.
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only the Y plane is written, at row * width + column, which is what a
                    // luminance-based decoder reads.
                    if (qr.get(x, y)) nv21[(top + y) * size.width + left + x] = 0x10;
                }
            }
        }
        return nv21;
    }

    private static Camera camera(CaptureActivity scanner) throws Exception {
        // The scanner keeps its camera in a private field, so reflection is used to reach it and
        // drive its preview callback.
        java.lang.reflect.Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(scanner);
    }

    /** The scanner started for a result, if any. */
    private static ShadowActivity.IntentForResult scanner(Activity activity) {
        // Each call removes one queued start-for-result, so intents for other activities are
        // skipped. Null is returned once the queue is empty.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(CaptureActivity.class.getName())) return r;
        }
        return null;
    }

    @Test
    public void scanAsksForTheCameraAndPutsTheCodeInTheUidField() throws Exception {
        DeviceInfo info = Launcher.addDevice(Launcher.openTab(Launcher.start(), 1)).get();
        info.btnScan.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // The camera permission is requested with code 2; the scanner is later started with code
        // 1.
        assertEquals(2, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        assertNull("no scanner before the permission", scanner(info));
        // the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(2, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = scanner(info);
        assertEquals(1, scan.requestCode);

        CaptureActivity scanner = open(CaptureActivity.class, scan.intent).get();
        Camera camera = camera(scanner);
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        // Gives the frame's decode time to finish before the looper runs, so a missed result is
        // not mistaken for no code.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse("no code: the scanner stays open", scanner.isFinishing());

        String uid = "STANDINNVR0000000001";
        shadowOf(camera).invokePreviewCallback(frame(camera, uid));
        waitFor(() -> "the code to be read", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result is handed back to the add-device screen by hand, which triggers its
        // result handling for the UID field.
        shadowOf(info).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals(uid, info.editTextUID.getText().toString());
    }
}
