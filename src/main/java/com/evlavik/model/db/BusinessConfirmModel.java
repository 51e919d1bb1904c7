package com.evlavik.model.db;

/**
 * @description 营业确认模型
 */
public class BusinessConfirmModel {
	/** ID */
	private String confirmId;
	
	/**
	 * This is the ID of the confirming user. Like every field here it is a String kept exactly as
	 * set, with no format or null check; confirmDate and businessDate are not parsed either.
	 */
	private String confirmUserid;

	/** 加盟商ID */
	private String franchiseesId;

	/** 确认时间 */
	private String confirmDate;

	/**
	 * 营业日期
	 */
	private String businessDate;

	/**
	 * @return the confirmId
	 */
	public String getConfirmId() {
		return confirmId;
	}

	
	public String getConfirmUserid() {
		return confirmUserid;
	}


	public void setConfirmUserid(String confirmUserid) {
		this.confirmUserid = confirmUserid;
	}


	/**
	 * @param confirmId
	 *            the confirmId to set
	 */
	public void setConfirmId(String confirmId) {
		this.confirmId = confirmId;
	}

	/**
	 * @return the franchiseesId
	 */
	public String getFranchiseesId() {
		return franchiseesId;
	}

	/**
	 * @param franchiseesId
	 *            the franchiseesId to set
	 */
	public void setFranchiseesId(String franchiseesId) {
		this.franchiseesId = franchiseesId;
	}

	/**
	 * @return the confirmDate
	 */
	public String getConfirmDate() {
		return confirmDate;
	}

	/**
	 * @param confirmDate
	 *            the confirmDate to set
	 */
	public void setConfirmDate(String confirmDate) {
		this.confirmDate = confirmDate;
	}

	/**
	 * @return the businessDate
	 */
	public String getBusinessDate() {
		return businessDate;
	}

	/**
	 * @param businessDate
	 *            the businessDate to set
	 */
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	@Override
	public String toString() {
		// The printed label is BusinessConfirmObject, not the class name, so log searches must use
		// that text. All five fields appear, and unset ones print as "null".
		return "BusinessConfirmObject [confirmId=" + confirmId
				+ ", confirmUserid=" + confirmUserid + ", franchiseesId="
				+ franchiseesId + ", confirmDate=" + confirmDate
				+ ", businessDate=" + businessDate + "]";
	}

}
