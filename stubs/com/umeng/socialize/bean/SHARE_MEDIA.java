/*
 * Stand-in for Umeng social's SHARE_MEDIA: plain stand-in written for the app (the sign-in and
 * share services are not rebuilt). Names the platforms the app signs in with (QQ, WEIXIN, SINA).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
