package com.zenlalio.paysdk.request.params;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 报文基类.
 */
public class BaseReportRequest implements Serializable {
	/**
	 * msgtype is a String, so the int constants TRANS and EVENT must be converted before they are
	 * assigned.
	 */
	public static final String MSGTYPE_TERMIAL_HARD = "0";
	public static final String MSGTYPE_TERMIAL_SOFT = "1";
	public static final String MSGTYPE_APP = "2";
	public static final int MSGTYPE_TRANS = 3;
	public static final int MSGTYPE_EVENT = 4;
	public String msgtype;
	public String terminalid;

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	public JSONObject toJson_2() {
		JSONObject jobj = new JSONObject();
		jobj.put("type", msgtype);
		return jobj;
	}

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	public Object toJson() {
		// Dispatches to the subclass override, so every report goes through its own toJson_2.
		return toJson_2();

	}
}
