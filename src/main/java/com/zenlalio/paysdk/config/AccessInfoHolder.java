/*
 * Keeps one access-info object in a singleton created on first call. startPay and
 * PayStartPermissionCallback store the caller's access info here, and only when it is non-null.
 */
package com.zenlalio.paysdk.config;

import com.zenlalio.paysdk.beens.CoolYunAccessInfo;

public class AccessInfoHolder {

	private static AccessInfoHolder instance;

	private CoolYunAccessInfo accessInfo;

	public CoolYunAccessInfo getAccessInfo() {
		return accessInfo;
	}

	public void setAccessInfo(CoolYunAccessInfo accessInfo) {
		this.accessInfo = accessInfo;
	}

	/**
	 * 获取AccessInfoHolder单例
	 * <p>
	 *
	 * @return AccessInfoHolder的全局唯一对象
	 */
	public static AccessInfoHolder getInstance() {
		if (instance == null) {
			instance = new AccessInfoHolder();
		}
		return instance;
	}
	
}
