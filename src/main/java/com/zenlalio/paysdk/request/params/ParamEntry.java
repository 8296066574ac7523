package com.zenlalio.paysdk.request.params;

/**
 * 参数项, 即 ParamItem: key 就是 name.
 */
public class ParamEntry extends ParamItem {

	public void setKey(String key) {
		setName(key);
	}
}
