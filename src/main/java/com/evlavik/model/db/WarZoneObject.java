/*
 * Pairs a zone ID with its display name as two plain strings; both start null and are returned
 * exactly as set.
 */
package com.evlavik.model.db;

/**
 * @description 人群专区数据库对象
 */
public class WarZoneObject {

	/* 专区ID */
	private String warZoneId;

	/* 专区名称 */
	private String warZoneName;

	public String getWarZoneId() {
		return warZoneId;
	}

	public void setWarZoneId(String warZoneId) {
		this.warZoneId = warZoneId;
	}

	public String getWarZoneName() {
		return warZoneName;
	}

	public void setWarZoneName(String warZoneName) {
		this.warZoneName = warZoneName;
	}

}
