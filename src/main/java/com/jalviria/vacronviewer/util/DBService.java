/*
 * SQLite helper for the app's database at version 7, holding alarm events, IMEI values and server
 * name and time entries. onCreate builds the current schema directly. onUpgrade brings an older
 * file up to it inside one transaction, choosing its steps by oldVersion alone, and commits only
 * when a case matched and every statement succeeded. executeQuery and executeUpdate run raw SQL
 * with bound parameters on the readable or writable database.
 */
package com.jalviria.vacronviewer.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBService extends SQLiteOpenHelper {

	Context cont;
	private static final String DATABASE_NAME = "palybackData.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases with their stored
	 * version as oldVersion. Each switch case must then cover every step up to the new number.
	 */
	private static final int DATABASE_VERSION = 7;


	public DBService(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.cont=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Current schema; the upgrade cases must end at this same shape. NOT NULL ON CONFLICT FAIL
		// makes an insert without ip_address, event_time, device_type or event_num fail. The flag
		// columns hold 'Y' or 'N' strings and default to 'N'.
		db.execSQL(" CREATE TABLE [alarm_data] (" +
				" [ip_address] VARCHAR2(100) NOT NULL ON CONFLICT FAIL," +
				" [event_time] VARCHAR2(20) NOT NULL ON CONFLICT FAIL," +
				" [device_type] VARCHAR2(2) NOT NULL ON CONFLICT FAIL," +
				" [channel] VARCHAR2(2)," +
				" [device_id] VARCHAR2(30) DEFAULT ''," +
				" [location] VARCHAR2(128) DEFAULT ''," +
				" [stream_port] VARCHAR2(5)," +
				" [account] VARCHAR2(20)," +
				" [password] VARCHAR2(20)," +
				" [event_num] VARCHAR2(5) NOT NULL ON CONFLICT FAIL," +
				" [is_read] VARCHAR2(1) DEFAULT 'N'," +
				" [is_display] VARCHAR2(1) DEFAULT 'N'," +
				" [is_send_to_server] VARCHAR2(1) DEFAULT 'N'," +
				" [reason] VARCHAR2(512)" +
				") ");

		db.execSQL(" CREATE TABLE [imei_data] ("
				+"[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL"
				+")");

		db.execSQL(" CREATE TABLE [server_data] ("
				+ " [servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL,"
				+ " [servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion > oldVersion)
		{
			db.beginTransaction();
			boolean isSuccess=false;
			try
			{
				// Each case runs every step from its version up to 7 rather than falling through;
				// for example, oldVersion 4 creates server_data and adds device_id and location.
				// An oldVersion outside 1 to 6 matches no case and changes nothing.
				switch (oldVersion)
				{
					case 1:
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_display] VARCHAR2(1) DEFAULT 'N' ");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_send_to_server] VARCHAR2(1) DEFAULT 'N' ");
						// Existing rows copy is_display from is_read and are all marked as already
						// sent ('Y'), while new rows get the 'N' defaults.
						db.execSQL("UPDATE alarm_data SET is_display = is_read ");
						db.execSQL("UPDATE alarm_data SET is_send_to_server = 'Y' ");
						db.execSQL(" CREATE TABLE [imei_data] ("
								+"[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL"
								+")");
						db.execSQL(" CREATE TABLE [server_data] ("
								+ " [servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL,"
								+ " [servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL"
								+ ")");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						isSuccess=true;
						break;
					case 2:
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_send_to_server] VARCHAR2(1) DEFAULT 'N' ");
						db.execSQL("UPDATE alarm_data SET is_send_to_server = 'Y' ");
						db.execSQL(" CREATE TABLE [imei_data] ("
								+"[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL"
								+")");
						db.execSQL(" CREATE TABLE [server_data] ("
								+ " [servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL,"
								+ " [servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL"
								+ ")");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						isSuccess=true;
						break;
					case 3:
						db.execSQL(" CREATE TABLE [imei_data] ("
								+"[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL"
								+")");
						db.execSQL(" CREATE TABLE [server_data] ("
								+ " [servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL,"
								+ " [servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL"
								+ ")");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						isSuccess=true;
						break;
					case 4:
						db.execSQL(" CREATE TABLE [server_data] ("
								+ " [servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL,"
								+ " [servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL"
								+ ")");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						isSuccess=true;
						break;
					case 5:
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						isSuccess=true;
						break;
					case 6:
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						isSuccess=true;
						break;
				}
				// Commits only when a case matched. A throwing statement skips this and is logged,
				// and endTransaction then rolls back every step of the upgrade.
				if(isSuccess)
					db.setTransactionSuccessful();
			}catch (Exception ex)
			{
				Log.e("TAG","DB onUpgrade:"+ex.getMessage());
			}
			db.endTransaction();
		}
	}
	/**
	 * The caller must close the returned Cursor. Opening the database here can run onCreate or
	 * onUpgrade first.
	 */
	public Cursor executeQuery(String sql, String[] params) {
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(sql, params);
    }

	/**
	 * For statements that return no rows; args are bound to the ? placeholders.
	 */
	public void executeUpdate(String sql, Object[] args) {
		SQLiteDatabase db = getWritableDatabase();

		db.execSQL(sql, args);
	}
}
