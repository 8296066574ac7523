// Stand-in for the QQ wallet SDK's OpenApiFactory: its IOpenApi says QQ is not installed unless a test sets it installed.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

public class OpenApiFactory {
	private static boolean installed;

	/** 测试专用: true 时 QQ 已安装且支持 pay */
	public static void setInstalledForTest(boolean isInstalled) {
		installed = isInstalled;
	}

	public static IOpenApi getInstance(Context context, String appId) {
		return new IOpenApi() {
			public boolean isMobileQQInstalled() {
				return installed;
			}

			public boolean isMobileQQSupportApi(String api) {
				return installed && "pay".equals(api);
			}
		};
	}
}
