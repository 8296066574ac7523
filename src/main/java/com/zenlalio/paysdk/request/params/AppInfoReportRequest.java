/*
 * Turns app-usage report fields into report JSON: the object returned by
 * BaseReportRequest.toReportJson gets a "data" entry built from these public fields. Callers set
 * the fields directly, then call toReportJson.
 */
package com.zenlalio.paysdk.request.params;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app报文.
 */
public class AppInfoReportRequest extends BaseReportRequest {
	private static final long serialVersionUID = 3697100279318087981L;
	private String TAG = "APPINFO";

	public String appuseseq;
	public String waresid;
	public String optime;
	public String version;
	public int usetime;
	public String appversion;
	public String channelid;
	public String appuserid;
	public String nettype;
	public String basestationid;
	public String wifiid;
	public String imsi;

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	@Override
	public JSONObject toReportJson() throws JSONException {
		JSONObject json = super.toReportJson();
		JSONObject jobj = new JSONObject();
		jobj.put("msgtype", msgtype);
		// Strings go in only when TextUtils.isEmpty is false, so null and "" both leave the key
		// out; msgtype above is put unconditionally.
		if (!TextUtils.isEmpty(terminalid)) {
			jobj.put("terminalid", terminalid);
		}
		if (!TextUtils.isEmpty(appuseseq)) {
			jobj.put("appuseseq", appuseseq);
		}
		if (!TextUtils.isEmpty(waresid)) {
			jobj.put("waresid", waresid);
		}
		if (!TextUtils.isEmpty(optime)) {
			// optime is sent under the key "begtime", not "optime".
			jobj.put("begtime", optime);
		}
		// usetime is left out when zero or negative, so 0 and -5 both send no usetime.
		if (usetime > 0) {
			jobj.put("usetime", usetime);
		}
		if (!TextUtils.isEmpty(appversion)) {
			jobj.put("appversion", appversion);
		}
		if (!TextUtils.isEmpty(channelid)) {
			jobj.put("channelid", channelid);
		}
		if (!TextUtils.isEmpty(appuserid)) {
			jobj.put("appuserid", appuserid);
		}
		if (!TextUtils.isEmpty(nettype)) {
			jobj.put("nettype", nettype);
		}
		if (!TextUtils.isEmpty(basestationid)) {
			jobj.put("basestationid", basestationid);
		}
		if (!TextUtils.isEmpty(wifiid)) {
			jobj.put("wifiid", wifiid);
		}
		if (!TextUtils.isEmpty(imsi)) {
			jobj.put("imsi", imsi);
		}
		if (!TextUtils.isEmpty(version)) {
			jobj.put("version", version);
		}	
		// data holds the inner object's JSON text, not a nested object, so the receiver must parse
		// that string again.
		json.put("data", jobj.toString());
		return json;
	}
}
