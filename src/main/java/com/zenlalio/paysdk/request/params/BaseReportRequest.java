package com.zenlalio.paysdk.request.params;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报文基类.
 */
@SuppressWarnings("serial")
public class BaseReportRequest implements Serializable {
	/**
	 * msgtype is a String, so the int constants TRANS and EVENT must be converted before they are
	 * assigned.
	 */
	// 终端硬件信息。
	public static final String MSGTYPE_TERMIAL_HARD = "0";
	// 终端软件信息。
	public static final String MSGTYPE_TERMIAL_SOFT = "1";
	// 应用软件信息。
	public static final String MSGTYPE_APP = "2";
	// 行为信息。
	public static final String MSGTYPE_BEHAVIOR = "3";
	public static final int MSGTYPE_TRANS = 3;
	// 事件信息。
	public static final int MSGTYPE_EVENT = 4;

	// 类型
	public String msgtype;

	public String terminalid;

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", msgtype);
		return obj;
	}

	public JSONObject toReportJson() throws JSONException {
		return toJsonObject();
	}

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	public JSONObject toJson() throws JSONException {
		// Dispatches to the subclass override, so every report goes through its own toReportJson
		// (or toJsonObject).
		return toReportJson();
	}
}
