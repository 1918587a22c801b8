/*
 * Exercises the records tab, stored alarms and their playback, push handling, the alarm popup, the
 * background alarm check service and the About and Exit menu under Robolectric. Alarms enter the
 * alarm_data table through Util.generateNotification (alarm and notify), as launcher intents
 * (push) or as RECEIVE broadcasts (gcm). They are then checked through row counts from count,
 * posted notifications, and the intents and broadcasts the app sends. Tests that need a network
 * peer start a StandInRecorder through recorder, with its cloud API on port 443 when asked;
 * tearDown closes every activity Launcher opened and stops that recorder. Times are built with at
 * and plus in the one yyyy-MM-dd HH:mm:ss format.
 */
package com.jalviria.vacronviewer;

import static com.jalviria.vacronviewer.Launcher.close;
import static com.jalviria.vacronviewer.Launcher.closeAll;
import static com.jalviria.vacronviewer.Launcher.device;
import static com.jalviria.vacronviewer.Launcher.freePorts;
import static com.jalviria.vacronviewer.Launcher.open;
import static com.jalviria.vacronviewer.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalviria.vacronviewer.service.alarmCheckService;
import com.jalviria.vacronviewer.util.DBService;
import com.jalviria.vacronviewer.util.Util;
import com.jalviria.vacronviewer.util.uploadAlarmDataThread;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInRecorder;

/** Records tab, alarm history and playback, pushes, the alarm popup, the background service, About/Exit. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAlarmTest {
    /**
     * The same text form the stored alarms and playback intents use, so strings compare directly.
     */
    private static final SimpleDateFormat TF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private StandInRecorder recorder;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as on a device, DCIM lies in the external storage (where the app's FileProvider root is)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** The stand-in recorder on free ports; with the cloud API on the https port the app calls. */
    private StandInRecorder recorder(boolean cloud) throws Exception {
        StandInRecorder.Options o = freePorts();
        o.cloudPort = cloud ? 443 : 0;
        o.quiet = true;
        // Kept in the field so tearDown can stop it.
        recorder = StandInRecorder.start(o);
        return recorder;
    }

    @After
    public void tearDown() {
        // recorder stays null in tests that never call recorder(), hence the check.
        closeAll();
        if (recorder != null) recorder.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void recordsTabListsOpensSharesAndDeletes() throws Exception {
        // The mounted state lets the records tab list the DCIM files written below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VacronViewer");
        // Two snapshots and a video under DCIM/VacronViewer, plus one alarm row; groups 0, 1 and 2
        // of the list hold snapshots, videos and alarms.
        File snap1 = file(new File(dcim, "snapshots"), "Dk_2024-01-02_10-00-00_ch1.png");
        File snap2 = file(new File(dcim, "snapshots"), "Nvr_2024-01-02_10-05-00_ch2.png");
        File video = file(new File(dcim, "videos"), "Dk_2024-01-02_10-00-00_ch1.mp4");
        alarm("161", at(0), "127.0.0.1", "13", "81", "0", "");
        VacronViewerRecords records = (VacronViewerRecords) Launcher.openTab(Launcher.start(), 2);
        ExpandableListView elv = records.findViewById(R.id.expandableListView1);
        // The alarm group fills asynchronously, so the test waits for its one child before
        // expanding the groups.
        waitFor(() -> "the alarm row", () -> elv.getExpandableListAdapter().getChildrenCount(2) == 1);
        tapGroup(elv, 0);
        tapGroup(elv, 1);
        tapGroup(elv, 2);
        // The listing order of the two snapshots is not fixed, so both titles are sorted before
        // comparing.
        assertEquals(snap1.getName() + "," + snap2.getName(), sorted(title(elv, 0, 0), title(elv, 0, 1)));
        assertEquals(video.getName(), title(elv, 1, 0));

        // open one: the viewer gets the image
        int s1 = title(elv, 0, 0).equals(snap1.getName()) ? 0 : 1;
        row(elv, 0, s1).findViewById(R.id.child_tv).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
        assertEquals("com.jalviria.vacronviewer.provider", open.getData().getAuthority());
        // Querying the content URI shows the provider maps it back to the file by display name.
        try (Cursor c = app.getContentResolver().query(open.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(snap1.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }

        // share one: LINE gets a content URI of the provider that reads the file
        row(elv, 1, 0).findViewById(R.id.iv_share).performClick();
        // The share goes through a chooser wrapping ACTION_SEND, addressed to a fixed package,
        // with the video as a provider URI in EXTRA_STREAM.
        Intent chooser = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals("jp.naver.line.android", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalviria.vacronviewer.provider", uri.getAuthority());
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The SIZE column equals the file's length, so the URI resolves to that very file.
            assertEquals(video.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        // select the other snapshot, the video and the alarm, then delete them
        row(elv, 0, 1 - s1).findViewById(R.id.child_cb).performClick();
        row(elv, 1, 0).findViewById(R.id.child_cb).performClick();
        row(elv, 2, 0).findViewById(R.id.child_cb).performClick();
        records.findViewById(R.id.buttonDelete).performClick();
        ShadowLooper.idleMainLooper();
        // Nothing is deleted until the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(snap1.exists());
        assertFalse(snap2.exists());
        assertFalse(video.exists());
        // The ticked alarm row is removed from alarm_data, leaving the table empty.
        assertEquals(0, count(""));
        // The list refreshes in place: one snapshot left, no video, no alarm.
        assertEquals(1, elv.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(0, elv.getExpandableListAdapter().getChildrenCount(1));
        assertEquals(0, elv.getExpandableListAdapter().getChildrenCount(2));
    }

    @Test
    public void aTickedAlarmStaysWithItsAlarmWhenTheListReloads() throws Exception {
        alarm("161", at(0), "127.0.0.1", "13", "81", "0", "");
        VacronViewerActivity launcher = Launcher.start();
        VacronViewerRecords records = (VacronViewerRecords) Launcher.openTab(launcher, 2);
        ExpandableListView elv = records.findViewById(R.id.expandableListView1);
        waitFor(() -> "the alarm row", () -> elv.getExpandableListAdapter().getChildrenCount(2) == 1);
        tapGroup(elv, 2);
        // The alarm at row 0 is ticked before a newer one arrives.
        row(elv, 2, 0).findViewById(R.id.child_cb).performClick();
        // a newer alarm comes in while another tab is shown; it is listed first
        Launcher.openTab(launcher, 0);
        // at(60) is a minute after the first alarm, so this one sorts first and the ticked one
        // moves to row 1.
        alarm("162", at(60), "127.0.0.1", "13", "81", "0", "");
        Launcher.openTab(launcher, 2);
        waitFor(() -> "the new alarm row", () -> elv.getExpandableListAdapter().getChildrenCount(2) == 2);
        // Row 0 now holds the new alarm and must be unticked, so the tick follows the alarm and
        // not the row position.
        assertFalse(((CheckBox) row(elv, 2, 0).findViewById(R.id.child_cb)).isChecked());
    }

    @Test
    public void alarmInRecordsTabOpensPlaybackOnRecorder() throws Exception {
        recorder(false);
        device("Dk", 13, recorder.dkDvrPort(), 4);
        // inside the stand-in's alarm recording of channel 0 (20 to 18 minutes ago)
        long t = System.currentTimeMillis() / 60000 * 60000 - 19 * 60000 + 30000;
        // The stream port is the recorder's DK DVR port, so the playback goes to it; channel 0 is
        // shown as CH 1.
        alarm("161", TF.format(new Date(t)), "127.0.0.1", "13", String.valueOf(recorder.dkDvrPort()), "0", "");
        VacronViewerRecords records = (VacronViewerRecords) Launcher.openTab(Launcher.start(), 2);
        ExpandableListView elv = records.findViewById(R.id.expandableListView1);
        waitFor(() -> "the alarm row", () -> elv.getExpandableListAdapter().getChildrenCount(2) == 1);
        tapGroup(elv, 2);
        String text = title(elv, 2, 0);
        assertTrue(text, text.contains("Dk") && text.contains("CH 1") && text.contains(TF.format(new Date(t))));

        row(elv, 2, 0).findViewById(R.id.child_tv).performClick();
        Intent play = shadowOf(records).getNextStartedActivity();
        assertEquals(VacronViewerPlayBack.class.getName(), play.getComponent().getClassName());
        // For this type the window runs from 5 s before to 25 s after the event, with no rounding
        // to the minute.
        assertEquals(TF.format(new Date(t - 5000)), play.getStringExtra("StartDatTime"));
        assertEquals(TF.format(new Date(t + 25000)), play.getStringExtra("EndDatTime"));
        assertEquals("13", play.getStringExtra("deviceType"));
        // Opening the row marks its alarm read.
        assertEquals(1, count(" where is_read = 'Y'"));

        open(VacronViewerPlayBack.class, play);
        // Spaces in the start time show up as '+' in what the recorder logs for the request.
        String from = TF.format(new Date(t - 5000)).replace(' ', '+');
        waitFor(() -> "the playback on the recorder", () -> recorder.playbacks().contains("dkdvr ch0 " + from));
    }

    @Test
    public void pushOpensRecordsTabWithNotificationAndStoredAlarm() {
        // Port 81 is only stored with the device; this test starts no recorder.
        device("Dk", 13, 81, 4);
        String time = at(0);
        // Starting the launcher with these extras is what a tap on a background push does: it
        // stores the alarm, posts one notification and switches to the records tab.
        VacronViewerActivity launcher = Launcher.start(push("161", "Motion", "1", time, "127.0.0.1", "13", "81", "admin", "", ""));
        assertEquals(1, count(" where ip_address = '127.0.0.1' and channel = '1' and event_num = '161'"));
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // CHANNEL "1" appears as CH 2 in the notification text.
        assertTrue(text, text.contains("Dk CH 2 " + time) && text.contains("Motion"));
        assertEquals("Y", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("ISPUSH"));

        assertEquals(VacronViewerActivity.TabIdx.RECORDS, launcher.getTabHost().getCurrentTab());
        VacronViewerRecords records = (VacronViewerRecords) launcher.getCurrentActivity();
        ExpandableListView elv = records.findViewById(R.id.expandableListView1);
        // The alarm group is already expanded without a tap, and its row carries the push's
        // reason.
        assertTrue(elv.isGroupExpanded(2));
        waitFor(() -> "the alarm row", () -> elv.getExpandableListAdapter().getChildrenCount(2) == 1);
        assertTrue(title(elv, 2, 0).contains("Motion"));
    }

    @Test
    public void pushForAnotherAccountIsDropped() {
        // ACCOUNT driver7 is not in the ALARM_ACCOUNT list fleetA,fleetB, so nothing is stored or
        // posted and the launcher stays on the live tab.
        VacronViewerActivity launcher = Launcher.start(push("191", "Overspeed", "0", at(0), "FLEET01", "16", "34680", "driver7", "V-12", "fleetA,fleetB"));
        assertEquals(0, count(""));
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertEquals(VacronViewerActivity.TabIdx.LIVE, launcher.getTabHost().getCurrentTab());
        // the account is looked for in the alarm's accounts without regard to case
        Launcher.start(push("191", "Overspeed", "0", at(0), "FLEET01", "16", "34680", "FLEETB", "V-12", "fleetA,fleetB"));
        // One row under device type 16 and device ID V-12 shows that the second push was kept.
        assertEquals(1, count(" where device_type = '16' and device_id = 'V-12'"));
    }

    @Test
    public void gcmPushWithScreenOffOpensPopupAndPagesTheNext() throws Exception {
        device("Nvr", 4, 81, 4);
        // With the screen not interactive, the push also starts Alarm_Popup.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        gcm(json("120", "Alarm in", "2", at(0), "127.0.0.1", "4", "81", "admin", "", ""));
        assertEquals(1, count(" where device_type = '4' and channel = '2' and event_num = '120'"));
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        // CHANNEL "2" appears as CH 3.
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Nvr CH 3"));
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(Alarm_Popup.class.getName(), popupIntent.getComponent().getClassName());
        TextView title = open(Alarm_Popup.class, popupIntent).get().findViewById(R.id.tvPopupTitle);
        // The title ends with the shown page and the number of alarms in the popup.
        assertTrue(title.getText().toString().endsWith("(1/1)"));
        // a fleet alarm for another account is dropped; the next one pages into the open popup
        gcm(json("191", "Overspeed", "0", at(60), "FLEET01", "16", "34680", "driver7", "V-12", "fleetA"));
        gcm(json("110", "Alarm in", "0", at(120), "127.0.0.1", "4", "81", "admin", "", ""));
        // The open popup picks up the third push; its title reaches (1/2), not (1/3), because the
        // fleet push was dropped.
        waitFor(() -> "the popup paging " + title.getText(), () -> title.getText().toString().endsWith("(1/2)"));
        // Two rows and two notifications show that the dropped push left nothing behind.
        assertEquals(2, count(""));
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void gcmServiceHandlesEachMessageItTakes() throws Exception {
        device("Nvr", 4, 81, 4);
        // One service instance gets two start commands with start IDs 1 and 2, and both messages
        // must be stored, not just the last.
        ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class).create();
        for (int k = 0; k < 2; k++) {
            // k = 0 sends event 120 at at(0), k = 1 event 110 at at(60).
            service.withIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message",
                    json(new String[] {"120", "110"}[k], "Alarm in", "0", at(60 * k), "127.0.0.1", "4", "81", "admin", "", ""))).startCommand(0, k + 1);
        }
        // The messages are handled off the test thread, so the count is polled.
        waitFor(() -> "both pushes stored", () -> count("") == 2);
    }

    @Test
    public void fcmTokenIsSentToCloud() throws Exception {
        StandInRecorder r = recorder(true);
        // Phone-state and media permissions let the launcher build the phone's ID.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES);
        // the first start makes the phone's ID and stores the token; FCMTask sends it (at the latest on the next start)
        Launcher.start();
        // The same ID the app registers with the cloud, under which the recorder's cloud log is
        // looked up below.
        String phone = Util.getDeviceID_New(app);
        assertFalse(phone.isEmpty());
        Launcher.start();
        // The send flag becomes Y once the token reached the cloud; the old and the new flag are
        // both checked.
        waitFor(() -> "the token sent", () -> "Y".equals(new SettingsInfo("").getFCMTokenIDSendFlag()));
        assertEquals("standin-fcm-token-0001", r.cloud().token("registerFCM", phone));
        assertEquals("Y", new SettingsInfo("").getFCMTokenIDSendFlagNew());
    }

    @Test
    public void alarmPopupPagesAndDisplaysPlayback() throws Exception {
        recorder(false);
        device("Nvr", 4, recorder.nvrPort(), 4);
        // Each alarm carries the recorder's NVR port as its stream port, which the playback intent
        // passes on.
        String port = String.valueOf(recorder.nvrPort());
        // the screen is off: the first alarm brings up the popup
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        // at(3), at(603) and at(1203): three alarms ten minutes apart on channels 0, 1 and 2, each
        // posting its own notification.
        notify("110", at(3), "0", port, true);
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(Alarm_Popup.class.getName(), popupIntent.getComponent().getClassName());
        String second = at(600 + 3);
        notify("120", second, "1", port, true);
        notify("130", at(1200 + 3), "2", port, true);

        // Opened after all three were stored, so the popup shows three pages.
        ActivityController<Alarm_Popup> c = open(Alarm_Popup.class, popupIntent);
        Alarm_Popup popup = c.get();
        TextView title = popup.findViewById(R.id.tvPopupTitle);
        ScrollView pager = popup.findViewById(R.id.svOrderList);
        assertTrue(title.getText().toString().endsWith("(1/3)"));
        // One swipe left moves to page index 1, the second alarm, and the title to (2/3).
        swipeLeft(pager);
        assertEquals(1, pager.getCurScreenNum());
        assertTrue(title.getText().toString().endsWith("(2/3)"));
        assertTrue(((TextView) pager.getChildAt(1)).getText().toString().contains(second));

        assertEquals(3, shadowOf(notifications()).getAllNotifications().size());
        // Display starts playback of the shown alarm and the main activity with ISPUSH Y, then
        // finishes the popup.
        popup.findViewById(R.id.btnPopupDisplay).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(VacronViewerActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Y", main.getStringExtra("ISPUSH"));
        assertEquals(VacronViewerPlayBack.class.getName(), play.getComponent().getClassName());
        // an NVR's playback starts on the minute, 5 s back; it ends 25 s after the event
        assertEquals(TF.format(new Date((TF.parse(second).getTime() - 5000) / 60000 * 60000)), play.getStringExtra("StartDatTime"));
        assertEquals(plus(second, 25), play.getStringExtra("EndDatTime"));
        // The stored channel is passed to playback as is, not shifted as in the notification text.
        assertEquals("1", play.getStringExtra("Channel"));
        assertEquals(port, play.getStringExtra("Stream_Port"));
        assertTrue(popup.isFinishing());
        // its notification is taken away
        assertEquals(2, shadowOf(notifications()).getAllNotifications().size());
        close(c);
        // Once the popup has closed, all three rows are marked displayed.
        assertEquals(3, count(" where is_display = 'Y'"));
    }

    @Test
    public void alarmCheckServiceStartsAfterPermissionsAndRefreshesPopup() throws Exception {
        // only the clock set here moves time (the tabs' alarm tickers stay where they are)
        ShadowChoreographer.setPaused(true);
        VacronViewerActivity launcher = Launcher.start();
        // The permissions the launcher asked for are granted, and the result is delivered by hand
        // with request code 4, after which the service is started.
        String[] asked = ((ShadowActivity) Shadow.extract(launcher)).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        launcher.onRequestPermissionsResult(4, asked, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(alarmCheckService.class.getName(), started.getComponent().getClassName());
        // Built and started from the very intent the app issued.
        Robolectric.buildService(alarmCheckService.class, started).create().startCommand(0, 1);
        notify("110", at(3), "0", "81", false);
        // Opened with no intent; it lists the one alarm stored so far.
        Alarm_Popup popup = open(Alarm_Popup.class, null).get();
        TextView title = popup.findViewById(R.id.tvPopupTitle);
        assertTrue(title.getText().toString().endsWith("(1/1)"));
        // Drains the looper of the thread named alarmCheckService, so the work it has queued so
        // far runs before the row is inserted.
        for (android.os.Looper l : ShadowLooper.getAllLoopers()) {
            if (l.getThread().getName().equals("alarmCheckService")) shadowOf(l).idle();
        }
        // a row stored behind the app's back: the service notices it in time and tells the open popup
        new DBService(app).executeUpdate("insert into alarm_data (ip_address, event_time, device_type, channel, stream_port, event_num) values (?, ?, ?, ?, ?, ?)",
                new Object[] {"127.0.0.1", at(60), "4", "1", "81", "120"});
        // Looks for a broadcast with the Alarm_Popup action and no package set.
        BooleanSupplier told = () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(b -> "com.jalviria.vacronviewer.Alarm_Popup".equals(b.getAction()) && b.getPackage() == null);
        // Advances the shadow clock 1 s per pass, up to 100 simulated seconds, with 50 ms real
        // sleeps for the service thread to react.
        for (int i = 0; i < 100 && !told.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertTrue(told.getAsBoolean());
        ShadowLooper.idleMainLooper();
        // The popup refreshes on the main looper and now counts two alarms.
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("(1/2)"));
    }

    @Test
    public void unsentAlarmsAreUploadedToCloudAndMarkedSent() throws Exception {
        StandInRecorder r = recorder(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES);
        Launcher.start();
        String phone = Util.getDeviceID_New(app);
        alarm("161", at(0), "127.0.0.1", "13", "81", "0", "");
        String nvrTime = at(60);
        // An NVR alarm on channel 3 and port 82 at at(60), whose uploaded fields are checked
        // below.
        alarm("110", nvrTime, "127.0.0.1", "4", "82", "3", "");
        alarm("120", at(120), "127.0.0.1", "4", "82", "1", "");
        // Event 120 is marked sent beforehand, leaving two unsent rows.
        new DBService(app).executeUpdate("update alarm_data set is_send_to_server = 'Y' where event_num = ?", new Object[] {"120"});
        // the launcher starts it on a phone with a network address; the test's host may have none
        new uploadAlarmDataThread(phone, "https://cloudapi.viewer.example/cloudWeb/cloudAPIsAction.do", app).run();
        assertEquals(2, r.cloud().alarms().size());
        // The two uploads may arrive in either order, so the one with eventnum 110 is picked.
        java.util.Map<String, String> nvr = r.cloud().alarms().get("110".equals(r.cloud().alarms().get(0).get("eventnum")) ? 0 : 1);
        assertEquals(phone, nvr.get("phonedeviceid"));
        // Time, device type, channel, port and event number arrive as stored.
        assertEquals(nvrTime + " 4 3 82 110", nvr.get("eventtime") + " " + nvr.get("devicetype") + " "
                + nvr.get("channel") + " " + nvr.get("streamport") + " " + nvr.get("eventnum"));
        // All three rows are now marked sent: the two uploaded and the one set by hand.
        assertEquals(3, count(" where is_send_to_server = 'Y'"));
    }

    @Test
    public void aboutShowsVersionAndExitFinishes() {
        VacronViewerActivity launcher = Launcher.start();
        ShadowActivity menu = Shadow.extract(launcher);
        // Menu item IDs 1 and 2 are About and Exit.
        assertEquals(launcher.getString(R.string.about), menu.getOptionsMenu().findItem(1).getTitle());
        assertEquals(launcher.getString(R.string.exit), menu.getOptionsMenu().findItem(2).getTitle());
        menu.clickMenuItem(1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(about).getMessage().toString();
        assertTrue(msg, msg.contains("2.5.0") && msg.contains("309"));
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing About leaves the launcher running.
        assertFalse(launcher.isFinishing());

        menu.clickMenuItem(2);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // Exit's negative button cancels; only the positive one, pressed on a second opening,
        // finishes the launcher.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(launcher.isFinishing());
        menu.clickMenuItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void alarmPlaybackWindowDependsOnEntryAndType() throws Exception {
        // a P2P IP camera (port -1, the UID as address) and an NVR
        String cam = at(3600 + 3), nvr = at(3);
        // cam at(3603) is an hour after nvr at(3), so it is the newest alarm and row 0 of the
        // list.
        alarm("161", cam, "STANDINCAM000001", "3", "-1", "0", "");
        alarm("110", nvr, "127.0.0.1", "4", "81", "0", "");
        // frames come with the clock, as on a device, so the ticker's slide takes its time
        ShadowChoreographer.setPaused(true);
        VacronViewerRecords records = (VacronViewerRecords) Launcher.openTab(Launcher.start(), 2);
        // the ticker shows the newest unseen alarm; a tap plays from 8 s before it
        TextView tip = records.findViewById(R.id.tvRecordListAlarmMsg);
        // Steps the paused frames 100 ms at a time, up to 10 s, until the ticker shows the camera
        // alarm.
        for (int i = 0; i < 100 && !tip.getText().toString().contains(cam); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(tip.getText().toString(), tip.getText().toString().contains(cam));
        tip.performClick();
        Intent fromTip = shadowOf(records).getNextStartedActivity();
        // From the ticker the window runs from 8 s before to 25 s after the event.
        assertEquals(plus(cam, -8), fromTip.getStringExtra("StartDatTime"));
        assertEquals(plus(cam, 25), fromTip.getStringExtra("EndDatTime"));
        // Frames run freely again for the list below.
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        ExpandableListView elv = records.findViewById(R.id.expandableListView1);
        waitFor(() -> "the alarm rows", () -> elv.getExpandableListAdapter().getChildrenCount(2) == 2);
        tapGroup(elv, 2);
        row(elv, 2, 0).findViewById(R.id.child_tv).performClick();
        Intent camPlay = shadowOf(records).getNextStartedActivity();
        // From the list row the camera's start is 5 s before the event, unrounded, and its intent
        // carries the P2P fields and UID.
        assertEquals(plus(cam, -5), camPlay.getStringExtra("StartDatTime"));
        assertEquals("9", camPlay.getStringExtra("deviceType"));
        assertEquals("Y", camPlay.getStringExtra("IPCAMPUSH"));
        assertEquals("Y", camPlay.getStringExtra("ISP2P"));
        assertEquals("STANDINCAM000001", camPlay.getStringExtra("UID"));
        row(elv, 2, 1).findViewById(R.id.child_tv).performClick();
        Intent nvrPlay = shadowOf(records).getNextStartedActivity();
        // nvr = whole minute + 3 s; minus 5 s lands 58 s into the previous minute, which floors to
        // that minute's start.
        assertEquals(TF.format(new Date((TF.parse(nvr).getTime() - 5000) / 60000 * 60000)), nvrPlay.getStringExtra("StartDatTime"));
        assertEquals(plus(nvr, 25), nvrPlay.getStringExtra("EndDatTime"));
    }

    @Test
    public void repeatedPushIsStoredOnceAndOldAlarmsGoOnResume() {
        long now = System.currentTimeMillis();
        // 40 days back is past the 30-day limit; one day back is kept.
        String old = TF.format(new Date(now - 40L * 24 * 3600 * 1000));
        String recent = TF.format(new Date(now - 24L * 3600 * 1000));
        alarm("161", old, "127.0.0.1", "13", "81", "0", "");
        alarm("161", recent, "127.0.0.1", "13", "81", "0", "");
        // The same alarm given twice is stored once, so the count is 2, not 3.
        alarm("161", recent, "127.0.0.1", "13", "81", "0", "");
        assertEquals(2, count(""));
        Launcher.start();
        // Starting the launcher removes the 40-day-old alarm.
        assertEquals(1, count(""));
        assertEquals(1, count(" where event_time = '" + recent + "'"));
    }

    // ------------------------------------------------------------------ helpers

    /** A time yesterday, the given seconds after a whole minute (the launcher drops alarms older than 30 days). */
    private static String at(int seconds) {
        // Now floored to the minute, minus 24 h, plus seconds: at 10:17:42, at(3) is 10:17:03 one
        // day earlier, so offsets from a whole minute stay exact.
        return TF.format(new Date(System.currentTimeMillis() / 60000 * 60000 - 24L * 3600 * 1000 + seconds * 1000L));
    }

    private static String plus(String time, int seconds) throws Exception {
        // Parses in the same format and shifts by whole seconds; a negative value moves back.
        return TF.format(new Date(TF.parse(time).getTime() + seconds * 1000L));
    }

    /**
     * The order of the push extras and JSON fields; push and json take their values in this order.
     */
    private static final String[] KEYS = {"EVENT", "REASON", "CHANNEL", "TIME", "ADDRESS", "DEVICE_TYPE", "STREAMPORT",
            "ACCOUNT", "DEVICE_ID", "ALARM_ACCOUNT"};

    /** The launcher's intent when the user taps a push that came in the background. */
    private Intent push(String... values) {
        Intent i = new Intent(app, VacronViewerActivity.class);
        // values must hold at least KEYS.length entries, or an ArrayIndexOutOfBoundsException is
        // thrown.
        for (int k = 0; k < KEYS.length; k++) i.putExtra(KEYS[k], values[k]);
        i.putExtra("PASSWORD", "admin");
        i.putExtra("LOCATION", "");
        return i;
    }

    private static String json(String... values) throws Exception {
        JSONObject o = new JSONObject();
        // The same keys and fixed fields as push, built as the JSON text of the message extra.
        for (int k = 0; k < KEYS.length; k++) o.put(KEYS[k], values[k]);
        o.put("PASSWORD", "admin");
        o.put("LOCATION", "");
        return o.toString();
    }

    /** A push as Google's server delivered it: the RECEIVE broadcast to the app; its service runs as the system would. */
    private void gcm(String message) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", message));
        // Idling delivers the broadcast, whose receiver starts the service.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1).get();
        // the IntentService's thread hands the message to a worker thread, which ends once the message is handled
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        // Polls until no live thread has a name with that prefix.
        waitFor(() -> "the push handled", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("UmanoGCMIntentService")));
    }

    private void alarm(String event, String time, String address, String type, String port, String channel, String deviceId) {
        // Popup off, account and password admin; the reason and the last text are both "Alarm "
        // plus the event.
        Util.generateNotification(app, event, "Alarm " + event, channel, time, address, type, port, "admin", "admin",
                deviceId, "", "", "Alarm " + event, false);
    }

    private void notify(String event, String time, String channel, String port, boolean popup) {
        Util.generateNotification(app, event, "Alarm " + event, channel, time, "127.0.0.1", "4", port, "admin", "admin",
                "", "", "", "Alarm " + event, popup);
    }

    private int count(String where) {
        DBService db = new DBService(app);
        // The where text is appended directly, so it must start with a space; the database is
        // closed even when the query throws.
        try (Cursor c = db.executeQuery("select count(*) from alarm_data" + where, new String[] {})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a short text so the file has a size for the SIZE check.
            out.write(("content of " + name).getBytes());
        }
        return f;
    }

    private static void tapGroup(ExpandableListView elv, int group) {
        // Converts the group to its flat list position; the view index is that minus the first
        // visible position.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // Idling first lays out the list so the group's view exists.
        ShadowLooper.idleMainLooper();
        elv.performItemClick(elv.getChildAt(flat - elv.getFirstVisiblePosition()), flat, elv.getItemIdAtPosition(flat));
        ShadowLooper.idleMainLooper();
        assertTrue(elv.isGroupExpanded(group));
    }

    private static View row(ExpandableListView elv, int group, int child) {
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // setSelection scrolls the row into view; after idling, its view is found among the
        // visible children.
        elv.setSelection(flat);
        ShadowLooper.idleMainLooper();
        View v = elv.getChildAt(flat - elv.getFirstVisiblePosition());
        assertNotNull("row " + group + "/" + child, v);
        return v;
    }

    private static String title(ExpandableListView elv, int group, int child) {
        return ((TextView) row(elv, group, child).findViewById(R.id.child_tv)).getText().toString();
    }

    private static String sorted(String a, String b) {
        // Joins the two names in ascending order, so the result does not depend on listing order.
        return a.compareTo(b) < 0 ? a + "," + b : b + "," + a;
    }

    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at x 200, moves to 140 and 80, up at 20, 10 ms apart at y 40: a 180-pixel leftward
        // drag over 30 ms.
        float[] xs = {200, 140, 80, 20};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xs[i], 40, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }
}
