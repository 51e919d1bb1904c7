package com.evlavik.model.db;

/**
 * 门店
 */
public class ShopObjectModel {
}
