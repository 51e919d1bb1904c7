/*
 * Serializable holder for the update flag and the update URL. Both are kept as plain strings, with
 * no parsing or checking.
 */
package com.evlavik.model.response.appversion;

import java.io.Serializable;

public class AppVersionObject implements Serializable {

	/**
	 * Fixed serial version, so instances written under this class layout can still be read back
	 * after unrelated edits.
	 */
	private static final long serialVersionUID = -1700701442765301343L;

	// 是否需要升级信号
	private String isNeedUpdate;
	
	private String updateUrl;

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	/**
	 * Skips each null field. With both fields null the result is "AppVersionObject []", and with
	 * only updateUrl set to u it is "AppVersionObject [updateUrl=u]".
	 */
	@Override
	public String toString() {
		return new StringBuilder("AppVersionObject [")
				.append(isNeedUpdate != null ? "isNeedUpdate=" + isNeedUpdate
						+ ", " : "")
				.append(updateUrl != null ? "updateUrl=" + updateUrl : "")
				.append("]").toString();
	}

	
	
}
