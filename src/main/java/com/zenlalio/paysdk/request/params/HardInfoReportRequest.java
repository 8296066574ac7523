/*
 * Builds the hardware-information report: toJsonObject starts from the base object holding "type"
 * from msgtype, gathers the device fields into a separate JSON object, and stores that object's
 * text under "data". The base toJson reaches this override through toReportJson.
 */
package com.zenlalio.paysdk.request.params;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端硬件信息上报。
 * 硬件.
 */
public class HardInfoReportRequest extends BaseReportRequest {
	private static final long serialVersionUID = 8007925009273274779L;

	// IMEI。
	public String imei;

	// SIM卡号
	public String simcardnum;

	// Mac地址。
	public String macid;

	// 手机的型号。
	public String model;

	// 分辨率。
	public String resolution;

	// 系统版本。
	public String osversion;

	// CPU信息描述。
	public String cpuinfo;

	// 内存大小。
	public int ramsize;

	// ROM大小。
	public int romsize;

	// android id。
	public String androidid;

	private String content;

	@Override
	public JSONObject toJsonObject() throws JSONException {
		JSONObject superObj = super.toJsonObject();
		JSONObject obj = new JSONObject();
		// Null or empty strings are skipped, so unset fields are left out rather than sent as "".
		if (!TextUtils.isEmpty(terminalid)) {
			obj.put("terminalid", terminalid);
		}
		if (!TextUtils.isEmpty(imei)) {
			obj.put("imei", imei);
		}
		if (!TextUtils.isEmpty(macid)) {
			obj.put("macid", macid);
		}
		if (!TextUtils.isEmpty(model)) {
			obj.put("model", model);
		}
		if (!TextUtils.isEmpty(osversion)) {
			obj.put("osversion", osversion);
		}
		if (!TextUtils.isEmpty(resolution)) {
			obj.put("resolution", resolution);
		}
		// Only positive sizes are sent; an unset int field defaults to 0 and is omitted.
		if (romsize > 0) {
			obj.put("romsize", romsize);
		}
		if (ramsize > 0) {
			obj.put("ramsize", ramsize);
		}
		if (!TextUtils.isEmpty(cpuinfo)) {
			obj.put("cpuinfo", cpuinfo);
		}
		if (!TextUtils.isEmpty(simcardnum)) {
			obj.put("simcardnum", simcardnum);
		}
		if (!TextUtils.isEmpty(androidid)) {
			obj.put("androidid", androidid);
		}
		// "data" holds a JSON string, not a nested object, so a reader must parse it a second
		// time.
		superObj.put("data", obj.toString());
		Log.d("ssw", "superObj:" + superObj.toString());
		return superObj;
	}

}
