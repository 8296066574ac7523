package com.zenlalio.paysdk.request.params;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class BaseReportRequest implements Serializable {
	// 终端硬件信息。
	public static final String MSGTYPE_TERMIAL_HARD = "0";
	// 终端软件信息。
	public static final String MSGTYPE_TERMIAL_SOFT = "1";
	// 应用软件信息。
	public static final String MSGTYPE_APP = "2";
	// 行为信息。
	public static final String MSGTYPE_BEHAVIOR = "3";
	// 事件信息。
	public static final int MSGTYPE_EVENT = 4;

	// 类型
	public String msgtype;

	public String terminalid;

	public JSONObject toJsonObject() {
		JSONObject obj = new JSONObject();
		obj.put("type", msgtype);
		return obj;
	}
	public Object toJson() {
		return toJsonObject();
	}
}
