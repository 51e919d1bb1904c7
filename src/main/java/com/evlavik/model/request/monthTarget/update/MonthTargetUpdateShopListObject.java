/*
 * One shop's entry in a monthly target update: month id, year id, shop id, target and order form,
 * all kept as unparsed strings.
 */
package com.evlavik.model.request.monthTarget.update;

public class MonthTargetUpdateShopListObject {
    private String monthId;
    private String yearId;
    private String shopId;
    /**
     * Target is held as text; any numeric meaning is left to whoever reads it.
     */
    private String target;
    private String orderForm;

    public String getMonthId() {
	return monthId;
    }

    /**
     * Stores its argument as monthId, which getMonthId returns unchanged.
     */
    public void setMonthId(String targetId) {
        this.monthId = targetId;
    }

    public String getShopId() {
	return shopId;
    }

    public void setShopId(String shopId) {
	this.shopId = shopId;
    }

    public String getTarget() {
	return target;
    }

    public void setTarget(String target) {
	this.target = target;
    }

    public String getOrderForm() {
	return orderForm;
    }

    public void setOrderForm(String orderForm) {
	this.orderForm = orderForm;
    }

    public String getYearId() {
		return yearId;
	}

	public void setYearId(String yearId) {
		this.yearId = yearId;
	}

	@Override
    public String toString() {
	// Fields print in declaration order, monthId through orderForm.
	return "MonthTargetUpdateShopListObject [monthId=" + monthId + ", yearId=" + yearId + ", shopId=" + shopId + ", target=" + target + ", orderForm="
		+ orderForm + "]";
    }

}
