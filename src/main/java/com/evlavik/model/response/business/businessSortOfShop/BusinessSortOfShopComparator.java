/*
 * Orders shops by numeric businessValue, largest first, and breaks exact ties by shop name through
 * PinYinUtil.comparatorWord with o2's name first.
 */
package com.evlavik.model.response.business.businessSortOfShop;

import com.evlavik.common.PinYinUtil;

import java.util.Comparator;

public class BusinessSortOfShopComparator implements Comparator<BusinessSortOfShopDataObject> {
	/**
	 * Both values are parsed with Double.valueOf, so a null value throws NullPointerException and
	 * a non-numeric one throws NumberFormatException. Example: o1 = "3.5" and o2 = "3.2" give flag
	 * = -0.3, which truncates to 0 and so returns -1, placing o1 first.
	 */
	@Override
	public int compare(BusinessSortOfShopDataObject o1, BusinessSortOfShopDataObject o2) {
		// 根据businessValue大小比较
		double flag = Double.valueOf(o2.getBusinessValue())
				- Double.valueOf(o1.getBusinessValue());
		
		// Only an exact numeric tie reaches the name comparison. For example, "10" and "10.0"
		// parse to the same double and count as equal.
		if(flag == 0){
			return PinYinUtil.comparatorWord(o2.getShopName(), o1.getShopName());
		}
		
		// 差值不足1时按符号返回，避免截断为0
		return (int)flag == 0 ? (flag > 0 ? 1 : -1) : (int)flag;
	}
}
