package com.evlavik.model.db;

import java.util.Comparator;

/**
 * Every pair compares equal, so a stable sort such as Collections.sort leaves the input order
 * unchanged.
 */
public class ComparatorShopObjectModel implements Comparator<ShopObjectModel> {

	@Override
	public int compare(ShopObjectModel lhs, ShopObjectModel rhs) {
		// All shops are treated as equal
		return 0;
	}

}
