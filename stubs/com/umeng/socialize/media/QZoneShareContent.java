/*
 * Stand-in for Umeng social's QZoneShareContent: plain stand-in written for the app (the share service is
 * not rebuilt). Share text, title and link for one platform.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
