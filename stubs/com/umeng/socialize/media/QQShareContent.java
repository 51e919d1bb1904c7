/*
 * Stand-in for Umeng social's QQShareContent: plain stand-in written for the app (the share service is
 * not rebuilt). Share text, title and link for one platform.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
