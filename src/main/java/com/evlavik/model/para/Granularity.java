/*
 * Lists four granularity levels, each paired with a numeric code string that getValue returns and
 * valueOfStr maps back to the constant.
 */
package com.evlavik.model.para;

//粒度类型  0门店 1加盟商 2省级 3战区
public enum Granularity {
	SHOP("0"), FRANCHISE("1"),PROVINCE("2"),WAR_ZONE("3");
	
	String value;
	
	Granularity(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static Granularity valueOfStr(String value) {
		Granularity granularity = null;
		// Integer.valueOf throws NumberFormatException on null, blank or non-numeric text; a
		// number outside 0 to 3, such as "7", falls to default and the method returns null.
		int val = Integer.valueOf(value);
		switch(val) {
			case 0:
				granularity = SHOP;
				break;
			case 1:
				granularity = FRANCHISE;
				break;
			case 2:
				granularity = PROVINCE;
				break;
			case 3:
				granularity = WAR_ZONE;
				break;
			default:break;
		}
		return granularity;
	}
}
