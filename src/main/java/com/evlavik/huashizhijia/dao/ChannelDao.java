/*
 * Reads and writes the ChannelItems table through the given SQLHelper. Rows come back as maps from
 * column name to string value, covering every column including the _id key. listCache sorts by
 * orderId in ascending order, and viewCache returns at most the first match. Insert, delete and
 * update report whether a row was written or affected. The methods never close the database, so it
 * stays open in the helper.
 */
package com.evlavik.huashizhijia.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlavik.huashizhijia.been.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道表的增删改查
 */
public class ChannelDao implements ChannelDaoInface {
	private SQLHelper helper;

	public ChannelDao(SQLHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean addCache(ChannelItem item) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, item.getId());
		values.put(SQLHelper.NAME, item.getName());
		values.put(SQLHelper.ORDERID, item.getOrderId());
		values.put(SQLHelper.SELECTED, item.getSelected());
		values.put(SQLHelper.CATEGORYID, item.getCategoryId());
		values.put(SQLHelper.SCORE, item.getScore());
		values.put(SQLHelper.ATTRID, item.getAttrId());
		// insert returns -1 on failure, which becomes false. Only _id is a key, so the same
		// channel id can be inserted more than once.
		long rowId = db.insert(SQLHelper.TABLE_CHANNEL, null, values);
		return rowId != -1;
	}

	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = db.delete(SQLHelper.TABLE_CHANNEL, whereClause, whereArgs);
		// Also false when no row matched.
		return count > 0;
	}

	@Override
	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = db.update(SQLHelper.TABLE_CHANNEL, values, whereClause, whereArgs);
		return count > 0;
	}

	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Map<String, String> map = new HashMap<String, String>();
		// With a limit of "1" at most one row is read. When nothing matches, the map is empty
		// rather than null.
		Cursor cursor = db.query(true, SQLHelper.TABLE_CHANNEL, null, selection,
				selectionArgs, null, null, null, "1");
		try {
			if (cursor.moveToFirst()) {
				putRow(cursor, map);
			}
		} finally {
			cursor.close();
		}
		return map;
	}

	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor cursor = db.query(false, SQLHelper.TABLE_CHANNEL, null, selection,
				selectionArgs, null, null, SQLHelper.ORDERID + " ASC", null);
		try {
			// The cursor starts before the first row, so moveToNext visits every row once.
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				putRow(cursor, map);
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	@Override
	public void clearFeedTable() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause deletes every row.
		db.delete(SQLHelper.TABLE_CHANNEL, null, null);
	}

	private void putRow(Cursor cursor, Map<String, String> map) {
		int cols = cursor.getColumnCount();
		for (int i = 0; i < cols; i++) {
			// getString gives integers in text form and null for NULL values.
			map.put(cursor.getColumnName(i), cursor.getString(i));
		}
	}
}
