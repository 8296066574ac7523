/*
 * Holds one name and value pair; ClientInfoRequestParams writes each one as a ParamName and
 * ParamValue entry.
 */
package com.zenlalio.paysdk.request.params;

/**
 * 参数项.
 */
public class ParamItem {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
