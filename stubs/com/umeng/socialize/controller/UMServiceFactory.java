/*
 * Stand-in for Umeng social's UMServiceFactory: plain stand-in written for the app (the sign-in
 * and share services are not rebuilt). Gives one UMSocialService per descriptor, e.g.
 * "com.umeng.share" for sharing and "com.umeng.login" for third-party sign-in.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
