/*
 * Returns the given user id as is, without building any request object.
 */
package com.evlavik.huashizhijia.dao;

import android.content.Context;

public class FamousImageDao {
    public static String famousImage(String userId, Context applicationContext) {
        return userId;
    }
}
