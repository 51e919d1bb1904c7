/*
 * Declares a class that has no fields, methods or explicit constructors.
 */
package com.evlavik.dao.notice;

public class MemberWorkRelDao {
}
