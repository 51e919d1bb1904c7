/*
 * Per-franchise entry for submission checking. It holds the franchise name, a late rate and a shop
 * count, all as unparsed strings, plus the list of BusinessSubmitCheckShopObject items under that
 * franchise. The raw Comparable orders entries by franchise name through
 * PinYinUtil.comparatorWord. Unlike BusinessNotConfirmObject, it does not implement Serializable.
 */
package com.evlavik.model.response.business.businessSubmitCheck;

import com.evlavik.common.PinYinUtil;

import java.util.List;

/**
 * 城市商家上报审核信息
 * 
 *
 */
public class BusinessSubmitCheckFranchiseObject implements Comparable {

	// 加盟商名称
	private String franchiseName;
	// 上报不迟到率
	private String lateRate;
	//门店数量
	private String count;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getFranchiseName() {
		return franchiseName;
	}

	public void setFranchiseName(String franchiseName) {
		this.franchiseName = franchiseName;
	}

	public String getLateRate() {
		return lateRate;
	}

	public void setLateRate(String lateRate) {
		this.lateRate = lateRate;
	}

	public List<BusinessSubmitCheckShopObject> getShopList() {
		return shopList;
	}

	public void setShopList(List<BusinessSubmitCheckShopObject> shopList) {
		this.shopList = shopList;
	}

	/**
	 * Stored as the caller's list reference. The getter and setter above work on this field even
	 * though it is declared after them.
	 */
	private List<BusinessSubmitCheckShopObject> shopList;

	/**
	 * The printed text starts with the label BusinessSubmitCheckCityObject and lists
	 * franchiseName, lateRate and shopList. The count field does not appear in it.
	 */
	@Override
	public String toString() {
		return "BusinessSubmitCheckCityObject [franchiseName=" + franchiseName
				+ ", lateRate=" + lateRate + ", shopList=" + shopList + "]";
	}

	/**
	 * Casts the argument, so any other type throws ClassCastException. It compares this name first
	 * and the other name second.
	 */
	@Override
	public int compareTo(Object o) {
		BusinessSubmitCheckFranchiseObject businessSubmitCheckFranchiseObject = (BusinessSubmitCheckFranchiseObject) o;
		return PinYinUtil.comparatorWord(this.getFranchiseName(), businessSubmitCheckFranchiseObject.getFranchiseName());
	}
}
