/*
 * Stand-in for Umeng social's CircleShareContent: plain stand-in written for the app (the share service is
 * not rebuilt). Share text, title and link for one platform.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
