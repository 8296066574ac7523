/*
 * Holds one customer-service contact entry: a type, a label and a number or address. A second set
 * of accessor names maps onto the same two text fields.
 */
package com.zenlalio.paysdk.beens;

public class CustomServerInfo {
	private int type;
	private String serverNum;
	private String serverDesc;
	public void setType(int type) {
		this.type = type;
	}
	public String getServerDesc() {
		return serverDesc;
	}
	public void setServerDesc(String serverDesc) {
		this.serverDesc = serverDesc;
	}
	/**
	 * type has a setter but no getter, so this text is the only place its value can be read.
	 */
	@Override
	public String toString() {
		return "CustomServerInfo [type=" + type + ", serverNum=" + serverNum
				+ ", serverDesc=" + serverDesc + "]";
	}
	public String getServerNum() {
		return serverNum;
	}
	public void setServerNum(String serverNum) {
		this.serverNum = serverNum;
	}
	/**
	 * 另一套名字: name 是标签 (serverDesc), content 是号码或地址 (serverNum).
	 */
	public void setName(String name) {
		setServerDesc(name);
	}
	/**
	 * Writes serverNum, so both getValue and getServerNum return this content.
	 */
	public void setContent(String content) {
		setServerNum(content);
	}
	public String getLabel() {
		return serverDesc;
	}
	public String getValue() {
		return serverNum;
	}

	
}
