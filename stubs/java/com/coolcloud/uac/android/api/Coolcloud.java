// Stand-in for the Coolcloud account SDK: login answers an authorization code made from the app id; logout ends that login.
package com.coolcloud.uac.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public class Coolcloud {
	private final String appId;
	private String code;

	private Coolcloud(String appId) {
		this.appId = appId;
	}

	public static Coolcloud get(Context context, String appId) {
		return new Coolcloud(appId);
	}

	/** 登录: 通过 handler 把授权码 ("authcode_" + appId) 交给 listener */
	public void login(Activity activity, Bundle input, Handler handler, final OnResultListener listener) {
		code = "authcode_" + appId;
		final Bundle result = new Bundle();
		result.putString("code", code);
		handler.post(new Runnable() {
			public void run() {
				if (code != null) {
					listener.onResult(result);
				} else {
					listener.onCancel();
				}
			}
		});
	}

	/** 登出: 结束登录, 尚未送达的登录结果改为取消 */
	public void logout(Context context) {
		code = null;
	}
}
