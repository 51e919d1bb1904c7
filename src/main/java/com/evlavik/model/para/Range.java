/*
 * Lists four range scopes with code strings; the numbering differs from Granularity, where
 * WAR_ZONE is "3" while here it is "1".
 */
package com.evlavik.model.para;

//范围类型0 全国 1战区 2省级	3加盟商
public enum Range {
	COUNTRY("0"), WAR_ZONE("1"),PROVINCE("2"),FRANCHISE("3");
	
	String value;
	
	Range(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static Range valueOfStr(String value) {
		Range range = null;
		// Null or non-numeric input throws NumberFormatException; a numeric code outside 0 to 3
		// returns null.
		int val = Integer.valueOf(value);
		switch (val) {
			case 0:
				range = COUNTRY;
				break;
			case 1:
				range = WAR_ZONE;
				break;
			case 2:
				range = PROVINCE;
				break;
			case 3:
				range = FRANCHISE;
				break;
			default:
				break;
		}
		return range;
	}
}
