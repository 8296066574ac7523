package com.zenlalio.paysdk.request.params;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 硬件.
 */
public class HardInfoReportRequest extends BaseReportRequest {
	private static final long serialVersionUID = 8007925009273274779L;

	public String model;
	public String simcardnum;
	public String cpuinfo;
	public String imei;
	public String osversion;
	public String macid;
	public String resolution;
	public int romsize;
	public int ramsize;
	public String androidid;

	@Override
	public JSONObject toJson_2() {
		// Unlike the app report, msgtype appears only as the outer "type" and not inside "data".
		JSONObject json = super.toJson_2();
		JSONObject jobj = new JSONObject();
		if (!TextUtils.isEmpty(terminalid)) {
			jobj.put("terminalid", terminalid);
		}
		if (!TextUtils.isEmpty(imei)) {
			jobj.put("imei", imei);
		}
		if (!TextUtils.isEmpty(macid)) {
			jobj.put("macid", macid);
		}

		if (!TextUtils.isEmpty(model)) {
			jobj.put("model", model);
		}
		if (!TextUtils.isEmpty(osversion)) {
			jobj.put("osversion", osversion);
		}

		if (!TextUtils.isEmpty(resolution)) {
			jobj.put("resolution", resolution);
		}
		// Sizes of zero or less are left out, so an unset int field never appears as 0.
		if (romsize > 0) {
			jobj.put("romsize", romsize);
		}
		if (ramsize > 0) {
			jobj.put("ramsize", ramsize);
		}
		if (!TextUtils.isEmpty(cpuinfo)) {
			jobj.put("cpuinfo", cpuinfo);
		}
		if (!TextUtils.isEmpty(simcardnum)) {
			jobj.put("simcardnum", simcardnum);
		}
		if (!TextUtils.isEmpty(androidid)) {
			jobj.put("androidid", androidid);
		}
		// Stored as a JSON string, so the receiver has to parse "data" a second time.
		json.put("data", jobj.toString());
		return json;
	}
}
