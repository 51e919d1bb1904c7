package com.evlavik.model.db;

/**
 * @description 营业额数据库模型
 */
public class BusinessModel {

	/** 营业额ID */
	private String businessId;

	/** 部门ID */
	private String departmentId;

	/** 部门名 */
	private String departmentName;

	/** 加盟商ID */
	private String franchiseesId;

	/** 加盟商编号 */
	private String franchiseCode;

	/** 营业日期 */
	private String businessDate;

	/** 营业额 */
	private String businessValue;

	/** 提交者ID */
	private String userId;

	/** 提交时间 */
	private String submitDate;

	/** 最后修改人ID */
	private String lastModifierId;

	/** 最后修改时间 */
	private String lastModifiedDate;

	/** 业务类型 */
	private String businessType;

	/** 活动ID */
	private String ActivityId;

	/**
	 * getId and setId read and write businessId itself. A value set through either pair is
	 * returned by the other, so the two can never disagree.
	 */
	public String getId() {
		return this.businessId;
	}

	public void setId(String id) {
		this.businessId = id;
	}

	/**
	 * @return the businessId
	 */
	public String getBusinessId() {
		return businessId;
	}

	/**
	 * @param businessId
	 *            the businessId to set
	 */
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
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
	 * @return the businessDate
	 */
	public String getBusinessDate() {
		// The business date is an unparsed String. Comparing or sorting by date depends on
		// whatever text format the caller supplies.
		return businessDate;
	}

	/**
	 * @param businessDate
	 *            the businessDate to set
	 */
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	/**
	 * @return the departmentId
	 */
	public String getDepartmentId() {
		return departmentId;
	}

	/**
	 * @param departmentId
	 *            the departmentId to set
	 */
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the submitDate
	 */
	public String getSubmitDate() {
		return submitDate;
	}

	/**
	 * @param submitDate
	 *            the submitDate to set
	 */
	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	/**
	 * @return the lastModifierId
	 */
	public String getLastModifierId() {
		return lastModifierId;
	}

	/**
	 * @param lastModifierId
	 *            the lastModifierId to set
	 */
	public void setLastModifierId(String lastModifierId) {
		this.lastModifierId = lastModifierId;
	}

	/**
	 * @return the lastModifiedDate
	 */
	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	/**
	 * @param lastModifiedDate
	 *            the lastModifiedDate to set
	 */
	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return ActivityId;
	}

	/**
	 * @param activityId
	 *            the activityId to set
	 */
	public void setActivityId(String activityId) {
		// No "this." is needed because the field is ActivityId and the parameter is activityId,
		// which Java treats as distinct names. Renaming the field to lower case would turn this
		// line into a self-assignment of the parameter.
		ActivityId = activityId;
	}

	/**
	 * @return the businessType
	 */
	public String getBusinessType() {
		return businessType;
	}

	/**
	 * @param businessType
	 *            the businessType to set
	 */
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	/**
	 * @return the businessValue
	 */
	public String getBusinessValue() {
		// The amount is held as a String with no numeric check. Totals require the caller to parse
		// it, and "" or null will fail Double.parseDouble.
		return businessValue;
	}

	/**
	 * @param businessValue
	 *            the businessValue to set
	 */
	public void setBusinessValue(String businessValue) {
		this.businessValue = businessValue;
	}

	/**
	 * @return the departmentName
	 */
	public String getDepartmentName() {
		return departmentName;
	}

	/**
	 * @param departmentName
	 *            the departmentName to set
	 */
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * @return the franchiseCode
	 */
	public String getFranchiseCode() {
		return franchiseCode;
	}

	/**
	 * @param franchiseCode
	 *            the franchiseCode to set
	 */
	public void setFranchiseCode(String franchiseCode) {
		this.franchiseCode = franchiseCode;
	}

	@Override
	public String toString() {
		// Fields print in a different order from their declarations: businessValue comes after
		// businessType, and the ActivityId label keeps its capital. Unset fields print as "null".
		return "BusinessModel [businessId=" + businessId + ", departmentId="
				+ departmentId + ", departmentName=" + departmentName
				+ ", franchiseesId=" + franchiseesId + ", franchiseCode="
				+ franchiseCode + ", businessDate=" + businessDate
				+ ", userId=" + userId + ", submitDate=" + submitDate
				+ ", lastModifierId=" + lastModifierId + ", lastModifiedDate="
				+ lastModifiedDate + ", businessType=" + businessType
				+ ", businessValue=" + businessValue + ", ActivityId="
				+ ActivityId + "]";
	}

}
