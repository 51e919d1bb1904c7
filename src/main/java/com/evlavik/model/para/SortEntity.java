/*
 * Pairs a name with a double business value, which stays 0.0 until set; toString prints both
 * fields, showing "null" for an unset name.
 */
package com.evlavik.model.para;

public class SortEntity {
	/**战区名称*/
	private String name;
	/**经营值*/
	private double businessValue;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getBusinessValue() {
		return businessValue;
	}
	public void setBusinessValue(double businessValue) {
		this.businessValue = businessValue;
	}
	
	
	
	@Override
	public String toString() {
		return "SortEntity [name=" + name + ", businessValue=" + businessValue + "]";
	}
	
	
}
