/*
 * Keeps the user's channel layout in the local channel table through ChannelDao. getManage returns
 * one shared instance, moves it to a new SQLHelper when a different one is passed, and remembers
 * the latest non-null category list. getUserChannel and getOtherChannel first fill the table from
 * that list if the table is empty. They then read rows by the selected flag, ordered by orderId.
 * The save methods only insert rows, so replacing a layout means clearing the table with
 * deleteAllChannel first.
 */
package com.evlavik.huashizhijia.been;

import android.content.Context;

import com.evlavik.huashizhijia.dao.ChannelDao;
import com.evlavik.huashizhijia.dao.SQLHelper;
import com.evlavik.model.response.score.WorkCategoryResponseParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道管理: 我的频道和更多频道, 保存在本地数据库。
 * 第一次使用时(表中还没有频道)用服务器下发的作品分类填充我的频道。
 */
public class ChannelManage {
	/**
	 * Shared instance made by getManage; as a static it lasts as long as the process.
	 */
	public static ChannelManage channelManage;
	private SQLHelper sqlHelper;
	private ChannelDao channelDao;
	/** 最近一次传入的作品分类 */
	private List<WorkCategoryResponseParam> lstCategory;

	private ChannelManage(SQLHelper sqlHelper) {
		this.sqlHelper = sqlHelper;
		channelDao = new ChannelDao(sqlHelper);
	}

	/**
	 * 获取频道管理实例; lstCategory 为空时沿用上一次传入的分类
	 */
	public static ChannelManage getManage(SQLHelper sqlHelper, Context context,
			List<WorkCategoryResponseParam> lstCategory) {
		if (channelManage == null) {
			channelManage = new ChannelManage(sqlHelper);
		} else if (channelManage.sqlHelper != sqlHelper) {
			// 换了数据库(如应用重新创建), 改用新的
			channelManage.sqlHelper = sqlHelper;
			channelManage.channelDao = new ChannelDao(sqlHelper);
		}
		// A null list keeps the earlier categories, so later callers can pass null.
		if (lstCategory != null) {
			channelManage.lstCategory = lstCategory;
		}
		return channelManage;
	}

	/**
	 * 清除所有的频道
	 */
	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	/**
	 * 获取我的频道
	 */
	public List<ChannelItem> getUserChannel() {
		initDefaultChannel();
		// The column has INTEGER affinity, so the bound text "1" compares equal to the stored 1.
		return toChannelList(channelDao.listCache(SQLHelper.SELECTED + "= ?",
				new String[] { "1" }));
	}

	/**
	 * 获取更多频道
	 */
	public List<ChannelItem> getOtherChannel() {
		initDefaultChannel();
		return toChannelList(channelDao.listCache(SQLHelper.SELECTED + "= ?",
				new String[] { "0" }));
	}

	/**
	 * 保存我的频道, 顺序即列表顺序
	 */
	public void saveUserChannel(List<ChannelItem> userList) {
		for (int i = 0; i < userList.size(); i++) {
			ChannelItem channelItem = userList.get(i);
			// orderId is the list index, for example 2 for the third item, and listCache sorts
			// rows by it.
			channelItem.setOrderId(i);
			channelItem.setSelected(1);
			channelDao.addCache(channelItem);
		}
	}

	/**
	 * 保存更多频道, 顺序即列表顺序
	 */
	public void saveOtherChannel(List<ChannelItem> otherList) {
		for (int i = 0; i < otherList.size(); i++) {
			ChannelItem channelItem = otherList.get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(0);
			channelDao.addCache(channelItem);
		}
	}

	/**
	 * 表中没有频道时, 用作品分类填充我的频道
	 */
	private void initDefaultChannel() {
		if (lstCategory == null || lstCategory.isEmpty()) {
			return;
		}
		// Fills the table only when it has no rows at all, so an emptied "my channels" list is not
		// refilled while rows remain in "more channels".
		if (!channelDao.listCache(null, null).isEmpty()) {
			return;
		}
		List<ChannelItem> defaultUserChannels = new ArrayList<ChannelItem>();
		for (int i = 0; i < lstCategory.size(); i++) {
			WorkCategoryResponseParam category = lstCategory.get(i);
			// ids start at 1 while orderId starts at 0: the first category becomes id 1, orderId
			// 0, selected 1.
			defaultUserChannels.add(new ChannelItem(i + 1, category.getName(), i, 1,
					category.getCategoryId()));
		}
		saveUserChannel(defaultUserChannels);
	}

	private ArrayList<ChannelItem> toChannelList(List<Map<String, String>> rows) {
		ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
		for (Map<String, String> row : rows) {
			ChannelItem item = new ChannelItem();
			// Row values are strings from the cursor, so numeric columns are parsed back; score
			// and attrId come back null when stored as NULL.
			item.setId(Integer.valueOf(row.get(SQLHelper.ID)));
			item.setName(row.get(SQLHelper.NAME));
			item.setOrderId(Integer.valueOf(row.get(SQLHelper.ORDERID)));
			item.setSelected(Integer.valueOf(row.get(SQLHelper.SELECTED)));
			item.setCategoryId(row.get(SQLHelper.CATEGORYID));
			item.setScore(row.get(SQLHelper.SCORE));
			item.setAttrId(row.get(SQLHelper.ATTRID));
			list.add(item);
		}
		return list;
	}
}
