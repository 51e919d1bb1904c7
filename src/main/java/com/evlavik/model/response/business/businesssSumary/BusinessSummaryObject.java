/*
 * Flat bean of aggregated business figures: visit and customer counts, order and chargeback
 * totals, factory orders, fees, stock and a confirmation flag. Every value, whether it is a count,
 * an area or money, is held as a String and passed through untouched. No accessor parses, rounds
 * or validates anything, so numeric formatting and empty or null handling are up to whoever fills
 * and reads it. BusinessSummaryResponse uses it as the single summary block next to a per-shop
 * list.
 */
package com.evlavik.model.response.business.businesssSumary;

/**
 * 商家经营数据汇总
 *
 *
 */
public class BusinessSummaryObject {
    // 当前进店总量
    private String customerIn;
    // 潜在有效客户
    private String potentialCustomer;
    // 潜在下单面积
    private String potentialOrder;
    // 初步沟通客户
    private String initCustomer;
    // 签约客户
    private String signedCustomer;
    // 合同额度
    private String signedMoney;
    // 退单面积
    private String chargebackCustomer;
    // 退单费用
    private String chargebackMoney;
    // 订货厂家单台
    private String factoryOrder;
    // 借桩费
    private String factoryMoney;
    // 桩车在库数量
    private String stock;

    // 是否为上月的审核数据
    private String isConfirmed;

    /**
     * Like every accessor here, this plain pass-through accepts null or non-numeric text without
     * complaint.
     */
    public String getCustomerIn() {
        return customerIn;
    }

    public void setCustomerIn(String customerIn) {
        this.customerIn = customerIn;
    }

    public String getPotentialCustomer() {
        return potentialCustomer;
    }

    public void setPotentialCustomer(String potentialCustomer) {
        this.potentialCustomer = potentialCustomer;
    }

    public String getPotentialOrder() {
        return potentialOrder;
    }

    public void setPotentialOrder(String potentialOrder) {
        this.potentialOrder = potentialOrder;
    }

    public String getInitCustomer() {
        return initCustomer;
    }

    public void setInitCustomer(String initCustomer) {
        this.initCustomer = initCustomer;
    }

    public String getSignedCustomer() {
        return signedCustomer;
    }

    public void setSignedCustomer(String signedCustomer) {
        this.signedCustomer = signedCustomer;
    }

    public String getSignedMoney() {
        return signedMoney;
    }

    public void setSignedMoney(String signedMoney) {
        this.signedMoney = signedMoney;
    }

    /**
     * The chargeback getter and setter pair sits with chargebackMoney below. Both are strings, so
     * any arithmetic between them needs parsing by the caller.
     */
    public String getChargebackCustomer() {
        return chargebackCustomer;
    }

    public void setChargebackCustomer(String chargebackCustomer) {
        this.chargebackCustomer = chargebackCustomer;
    }

    public String getChargebackMoney() {
        return chargebackMoney;
    }

    public void setChargebackMoney(String chargebackMoney) {
        this.chargebackMoney = chargebackMoney;
    }

    public String getFactoryOrder() {
        return factoryOrder;
    }

    public void setFactoryOrder(String factoryOrder) {
        this.factoryOrder = factoryOrder;
    }

    public String getFactoryMoney() {
        return factoryMoney;
    }

    public void setFactoryMoney(String factoryMoney) {
        this.factoryMoney = factoryMoney;
    }

    /**
     * The stock count is a string like the other figures, so comparing it numerically needs
     * parsing first. For example, "9" sorts after "10" as text.
     */
    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * The confirmation flag is a String, not a boolean. Callers must agree on the literal values,
     * since nothing here maps them to true or false.
     */
    public String getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }


    /**
     * Prints isConfirmed first and then the other fields in declaration order. Null fields appear
     * as "null" instead of being skipped, and inherited state is not involved because the class
     * extends nothing.
     */
    @Override
    public String toString() {
        return "BusinessSummaryObject [isConfirmed=" + isConfirmed
                + ", customerIn=" + customerIn + ", potentialCustomer="
                + potentialCustomer + ", potentialOrder=" + potentialOrder
                + ", initCustomer=" + initCustomer + ", signedCustomer="
                + signedCustomer + ", signedMoney=" + signedMoney
                + ", chargebackCustomer=" + chargebackCustomer
                + ", chargebackMoney=" + chargebackMoney + ", factoryOrder="
                + factoryOrder + ", factoryMoney=" + factoryMoney + ", stock="
                + stock + "]";
    }


}
