package com.jalviria.vacronviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalviria.vacronviewer.util.DBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** util.DBService: the tables of a new database, and each older version brought up to 7. */
@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {
    /**
     * The version 7 alarm_data columns in the order a new database has them. Upgraded tables are
     * compared as a set instead, because columns added by ALTER TABLE land at the end.
     */
    private static final String[] V7_COLUMNS = {"ip_address", "event_time", "device_type", "channel", "device_id",
        "location", "stream_port", "account", "password", "event_num", "is_read", "is_display", "is_send_to_server", "reason"};

    /**
     * Robolectric's application, so getDatabasePath and DBService share one files area.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newDatabaseHasTheVersion7Tables() {
        DBService db = new DBService(context);
        SQLiteDatabase d = db.getWritableDatabase();
        assertEquals(7, d.getVersion());
        // A new database must match this order exactly, unlike the upgraded ones below.
        assertEquals(List.of(V7_COLUMNS), columns(d, "alarm_data"));
        assertEquals(List.of("imei"), columns(d, "imei_data"));
        assertEquals(List.of("servername", "servertime"), columns(d, "server_data"));
        db.close();
    }

    /** Version 1 data: the display flag copies the read flag, and the alarms count as sent. */
    @Test
    public void version1AlarmsKeepTheirReadFlagAsDisplayedAndCountAsSent() {
        SQLiteDatabase old = oldDatabase(1);
        // Fills only the NOT NULL columns plus is_read, since version 1 has no is_display,
        // is_send_to_server or device_id.
        old.execSQL("insert into alarm_data (ip_address, event_time, device_type, channel, event_num, is_read) "
                + "values ('10.0.0.5', '2024-01-02 03:04:05', '4', '1', '2', 'Y')");
        old.execSQL("insert into alarm_data (ip_address, event_time, device_type, channel, event_num, is_read) "
                + "values ('10.0.0.6', '2024-01-02 03:04:06', '5', '0', '3', 'N')");
        // Closed before DBService opens the file, so its upgrade runs on a finished version 1
        // database.
        old.close();
        DBService db = new DBService(context);
        // device_id and location do not exist in version 1. The brackets in the expected rows show
        // they must come back as empty strings, since a null would print as "null".
        Cursor c = db.executeQuery("select ip_address, is_display, is_send_to_server, device_id, location from alarm_data order by ip_address", null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " [" + c.getString(3) + "][" + c.getString(4) + "]");
        }
        c.close();
        // is_read values Y and N reappear as is_display, and both rows read Y as sent, so an
        // uploader selecting 'N' rows skips them.
        assertEquals(List.of("10.0.0.5 Y Y [][]", "10.0.0.6 N Y [][]"), rows);
        db.close();
    }

    /** Every older version, 1 to 6, comes up to the same tables as a new database. */
    @Test
    public void everyOlderVersionIsUpgradedToVersion7() {
        for (int version = 1; version <= 6; version++) {
            // Closing straight away leaves a file at that version with no rows. oldDatabase
            // deletes the previous pass's upgraded file first.
            oldDatabase(version).close();
            DBService db = new DBService(context);
            SQLiteDatabase d = db.getWritableDatabase();
            assertEquals("from " + version, 7, d.getVersion());
            List<String> alarm = columns(d, "alarm_data");
            // Checked by count plus membership, not list equality, because the upgrade's steps
            // decide the column order.
            assertEquals("from " + version, V7_COLUMNS.length, alarm.size());
            for (String col : V7_COLUMNS) {
                assertTrue("from " + version + ": " + col, alarm.contains(col));
            }
            assertEquals("from " + version, List.of("imei"), columns(d, "imei_data"));
            assertEquals("from " + version, List.of("servername", "servertime"), columns(d, "server_data"));
            db.close();
        }
    }

    /**
     * The database as a version of the app wrote it: version 1 had the alarm columns without the
     * flags, 2 added is_display, 3 is_send_to_server, 4 imei_data, 5 server_data, 6 device_id.
     */
    private SQLiteDatabase oldDatabase(int version) {
        File file = context.getDatabasePath("palybackData.db");
        // Deleting first removes the file and its journal from an earlier call, so the tables can
        // be created again.
        context.deleteDatabase("palybackData.db");
        // The databases directory may not exist yet, and openOrCreateDatabase needs it.
        file.getParentFile().mkdirs();
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(file, null);
        d.execSQL("CREATE TABLE [alarm_data] ([ip_address] VARCHAR2(100) NOT NULL ON CONFLICT FAIL,"
                + " [event_time] VARCHAR2(20) NOT NULL ON CONFLICT FAIL, [device_type] VARCHAR2(2) NOT NULL ON CONFLICT FAIL,"
                + " [channel] VARCHAR2(2), [stream_port] VARCHAR2(5), [account] VARCHAR2(20), [password] VARCHAR2(20),"
                + " [event_num] VARCHAR2(5) NOT NULL ON CONFLICT FAIL, [is_read] VARCHAR2(1) DEFAULT 'N', [reason] VARCHAR2(512))");
        if (version >= 2) {
            d.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_display] VARCHAR2(1) DEFAULT 'N'");
        }
        if (version >= 3) {
            d.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_send_to_server] VARCHAR2(1) DEFAULT 'N'");
        }
        if (version >= 4) {
            d.execSQL("CREATE TABLE [imei_data] ([imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL)");
        }
        if (version >= 5) {
            d.execSQL("CREATE TABLE [server_data] ([servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL,"
                    + " [servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL)");
        }
        if (version >= 6) {
            d.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT ''");
        }
        // Stored as SQLite's user_version, which getVersion() reads back and which the asserts
        // expect to become 7.
        d.setVersion(version);
        return d;
    }

    private static List<String> columns(SQLiteDatabase d, String table) {
        List<String> names = new ArrayList<>();
        // Returns one row per column, with its name in the "name" field. A missing table gives no
        // rows, so the result is an empty list.
        Cursor c = d.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        c.close();
        return names;
    }
}
