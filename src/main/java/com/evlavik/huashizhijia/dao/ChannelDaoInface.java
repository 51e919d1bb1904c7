/*
 * Declares the cache operations on channel items. Delete, update, view and list each take a where
 * clause with its values in separate arrays, the same form as SQLite selection arguments; addCache
 * stores one ChannelItem and clearFeedTable takes no filter.
 */
package com.evlavik.huashizhijia.dao;

import android.content.ContentValues;

import com.evlavik.huashizhijia.been.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	public boolean addCache(ChannelItem cache);

	public boolean deleteCache(String where, String[] whereValue);

	public boolean updateCache(ContentValues cv, String where, String[] whereValue);

	public Map<String, String> viewCache(String where, String[] whereValue);

	public List<Map<String, String>> listCache(String where, String[] whereValue);

	public void clearFeedTable();
}
