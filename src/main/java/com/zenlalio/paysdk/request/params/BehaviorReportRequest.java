/*
 * Report message for behavior events: toJsonObject starts from the parent's object, which carries
 * msgtype under "type", and adds a "data" entry holding a second JSON object serialized as a
 * string. The terminal id setter writes the inherited terminalid field, and only non-empty fields
 * go into the inner object.
 */
package com.zenlalio.paysdk.request.params;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为信息 (打点) 上报。
 */
public class BehaviorReportRequest extends BaseReportRequest {

	// 打点内容。
	private String content;

	// 系统版本。
	private String osversion;

	// 应用版本。
	private String appversion;

	// SDK版本。
	private String paysdkversion;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOsVersion(String osVersion) {
		this.osversion = osVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appversion = appVersion;
	}

	public void setPaySDKVersion(String paySDKVersion) {
		this.paysdkversion = paySDKVersion;
	}

	public void setTerminalId(String terminalId) {
		this.terminalid = terminalId;
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject superObj = super.toJsonObject();
		JSONObject obj = new JSONObject();
		// Null and empty fields are skipped, so with only content "a" set, data is the string
		// {"content":"a"}.
		if (!TextUtils.isEmpty(terminalid)) {
			obj.put("terminalid", terminalid);
		}
		if (!TextUtils.isEmpty(content)) {
			obj.put("content", content);
		}
		if (!TextUtils.isEmpty(osversion)) {
			obj.put("osversion", osversion);
		}
		if (!TextUtils.isEmpty(appversion)) {
			obj.put("appversion", appversion);
		}
		if (!TextUtils.isEmpty(paysdkversion)) {
			obj.put("paysdkversion", paysdkversion);
		}
		// data is put as a string rather than a nested object, so the outer JSON carries it as
		// escaped text.
		superObj.put("data", obj.toString());
		return superObj;
	}
}
