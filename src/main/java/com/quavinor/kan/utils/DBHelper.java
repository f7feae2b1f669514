/*
 * Creates the app's local SQLite schema: five tables for material groups, materials, users, chat
 * messages and bullet messages, each keyed by an autoincrement _id. Creation and upgrades share
 * one path. onCreate runs onUpgrade from version 0, and onUpgrade applies each version step in
 * order through upgradeTo. A new schema version therefore needs a new case in upgradeTo and a
 * higher DB_VERSION.
 */
package com.quavinor.kan.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	// database version
	private static final int DB_VERSION = 1;

	// database name
	public static final String DB_NAME = "live.db";

	/**
	 * These names are concatenated straight into the CREATE statements below, so they must stay
	 * valid SQL identifiers.
	 */
	private String MATERIAL_GROUP_TABLE = "MATERIAL_GROUP_TABLE";
	private String MATERIAL_TABLE = "MATERIAL_TABLE";
	private String USER_TABLE = "USER_TABLE";
	private String BULLET_MESSAGE_TABLE = "BULLET_MESSAGE_TABLE";
	private String CHAT_MESSAGE_TABLE = "CHAT_MESSAGE_TABLE";

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DBHelper(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Treating a fresh database as version 0 reuses the upgrade steps, so a new install runs
		// the same table creation as step 1.
		onUpgrade(sqLiteDatabase, 0, DB_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Steps run from oldVersion+1 up to newVersion inclusive. For example, an upgrade from 1
		// to 3 calls upgradeTo(2) and then upgradeTo(3). When the two versions are equal, the loop
		// does nothing.
		for (int i = oldVersion + 1; i <= newVersion; i++) {
			upgradeTo(sqLiteDatabase, i);
		}
	}

	private void upgradeTo(SQLiteDatabase sqLiteDatabase, int version) {
		switch (version) {
		case 1:
			createTables(sqLiteDatabase);
			break;

		// A version with no case throws when the database is opened, so raising DB_VERSION without
		// adding its step fails loudly rather than leaving the schema unchanged.
		default:
			throw new IllegalStateException(
					"Don't know how to upgrade to " + version);
		}
	}

	private void createTables(SQLiteDatabase db) {
		// IF NOT EXISTS lets this step run against a database that already holds these tables
		// without an error.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + MATERIAL_GROUP_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, MATERIAL_GROUD_ID INTEGER," + "DESCRIPTION VARCHAR," + "PROJECT_JID VARCHAR," + "STATUS INTEGER," + "TIME INTEGER," + "TOPIC VARCHAR," + "TOPIC_TYPE VARCHAR," + "USER_ID INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + MATERIAL_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, MATERIAL_ID INTEGER," + "MATERIAL_GROUP_ID INTEGER," + "IS_COLLECTED INTEGER," + "DURATION INTEGER," + "MIME_TYPE VARCHAR," + "THUMBNAIL VARCHAR," + "URL VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID INTEGER," + "USER_NAME VARCHAR," + "USER_ICON VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + CHAT_MESSAGE_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, CHAT_SELF_ID INTEGER," + "CHAT_USER_ID INTEGER," + "FROM_JID VARCHAR," + "FROM_USER_ID INTEGER," + "FROM_USER_NAME VARCHAR," + "FROM_USER_ICON VARCHAR," + "TO_JID VARCHAR," + "TO_USER_ID INTEGER," + "TO_USER_NAME VARCHAR," + "TO_USER_ICON VARCHAR," + "MSG VARCHAR," + "MSG_TYPE VARCHAR," + "THREAD VARCHAR," + "TIME INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + BULLET_MESSAGE_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, ID INTEGER," + "NODE_ID INTEGER," + "CHIP_ID INTEGER," + "CLA_NAME VARCHAR," + "GROUP_ID INTEGER," + "MSG VARCHAR," + "PROJECT_JID VARCHAR," + "SHOW_TIME INTEGER," + "T INTEGER," + "TIME INTEGER," + "TOPIC VARCHAR," + "USER_ICON VARCHAR," + "USER_ID INTEGER," + "USER_NAME VARCHAR)");
	}
}
