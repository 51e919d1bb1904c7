/*
 * Serializable value object for one channel, matching the columns of the ChannelItems table.
 * ChannelManage builds it from database rows, and ChannelDao writes every field back.
 */
package com.evlavik.huashizhijia.been;

import java.io.Serializable;

/**
 * 频道(作品分类)
 */
public class ChannelItem implements Serializable {

	/**
	 * An explicit serialVersionUID keeps the serialized form's identifier fixed instead of having
	 * it computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/** 栏目对应ID */
	private int id;
	/** 栏目对应名称 */
	private String name;
	/** 栏目在整体中的排序顺序 */
	private int orderId;
	/** 栏目是否选中: 1 我的频道, 0 更多频道 */
	private int selected;
	/** 对应的作品分类ID */
	private String categoryId;
	/** 筛选的分数段: all / 6 / 7 / 8 / 9 */
	private String score;
	/** 筛选的分类属性ID */
	private String attrId;

	public ChannelItem() {
	}

	/**
	 * Leaves score and attrId null, and ChannelDao then stores them as NULL.
	 */
	public ChannelItem(int id, String name, int orderId, int selected, String categoryId) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.categoryId = categoryId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAttrId() {
		return attrId;
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	@Override
	public String toString() {
		// Leaves out score and attrId.
		return "ChannelItem [id=" + id + ", name=" + name + ", orderId=" + orderId
				+ ", selected=" + selected + ", categoryId=" + categoryId + "]";
	}
}
