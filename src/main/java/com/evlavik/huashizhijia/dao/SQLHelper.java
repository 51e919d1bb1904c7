/*
 * Opens channel.db at version 1 and creates the ChannelItems table on first open. ChannelDao and
 * ChannelManage use the same column name constants, so SQL, ContentValues keys and map keys agree.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地频道数据库
 */
public class SQLHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "channel.db";
	public static final int VERSION = 1;

	public static final String TABLE_CHANNEL = "ChannelItems";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String CATEGORYID = "categoryId";
	public static final String SCORE = "score";
	public static final String ATTRID = "attrId";

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the only key and id is an ordinary column. "if not exists" makes running it again
		// harmless.
		String sql = "create table if not exists " + TABLE_CHANNEL
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER, "
				+ NAME + " TEXT, "
				+ ORDERID + " INTEGER, "
				+ SELECTED + " INTEGER, "
				+ CATEGORYID + " TEXT, "
				+ SCORE + " TEXT, "
				+ ATTRID + " TEXT)";
		db.execSQL(sql);
	}

	/**
	 * Called only when VERSION is raised above the version stored in the database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
