/*
 * Stand-in for Umeng social's sign-in listener: plain stand-in written for the app (the sign-in
 * services are not rebuilt). UMSocialService.doOauthVerify calls onStart at once, then on the
 * main thread either onComplete with the identity the run gave to
 * com.umeng.socialize.stub.SignInIdentity (Bundle keys "uid" = openId, "screen_name" = nickname)
 * or onError when the run gave none for that platform. onCancel is part of the interface for
 * the callers; the stand-in has no dialog to cancel.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMAuthListener {

	void onStart(SHARE_MEDIA platform);

	void onComplete(Bundle values, SHARE_MEDIA platform);

	void onError(Exception e, SHARE_MEDIA platform);

	void onCancel(SHARE_MEDIA platform);
}
