/*
 * Stand-in for the Sina Weibo SDK's Oauth2AccessToken: plain stand-in written for the app (the
 * Weibo service is not rebuilt). The token the app keeps (Util.AccessTokenKeeper stores and reads
 * uid, token and expiresTime). isSessionValid: a token is set and its expiry time, in
 * milliseconds since the epoch, is still ahead.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

	private String uid = "";
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && expiresTime != 0
				&& System.currentTimeMillis() < expiresTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** Expiry time in milliseconds since the epoch; 0 when unknown. */
	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
