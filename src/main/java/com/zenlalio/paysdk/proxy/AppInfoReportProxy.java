/*
 * Builds an app-usage report for the current device and user and passes it to the flow manager to
 * post. The base class's execute() calls createRequest, turns the result into JSON and hands it to
 * sendRequest; responses and errors are only logged. setIds must run before execute, or waresid
 * and appuserid stay null.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.request.params.AppInfoReportRequest;
import com.zenlalio.paysdk.utils.Base64Encoder;
import com.zenlalio.paysdk.utils.HashUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class AppInfoReportProxy extends BaseReportProxy<AppInfoReportRequest> {

	private String waresId;
	private String userId;

	public AppInfoReportProxy(Activity activity) {
		super(activity);
	}

	public void setIds(String waresId, String userId) {
		this.waresId = waresId;
		this.userId = userId;
	}

	@Override
	protected AppInfoReportRequest createRequest(Activity activity) {
		return buildAppInfoRequest(activity);
	}

	protected AppInfoReportRequest buildAppInfoRequest(Activity activity) {
		AppInfoReportRequest request = new AppInfoReportRequest();

		request.msgtype = "2";
		request.terminalid = DeviceUtils.getDeviceFingerprint(activity);
		request.waresid = waresId;
		request.optime = Base64Encoder.getOpTime();
		request.appversion = DeviceUtils.getAppVersionName(activity);

		// The sequence value hashes wares id, terminal id and op time joined in that order, so
		// changing any one gives a different appuseseq. A null wares id is joined as the text
		// null.
		String appUseSeqSource = request.waresid + request.terminalid
				+ request.optime;
		String privhashkey = HashUtils.hash(appUseSeqSource);
		request.appuseseq = privhashkey;

		request.channelid = "999";
		request.appuserid = userId;
		request.imsi = DeviceUtils.getImsi(activity);
		request.basestationid = DeviceUtils.getCellId(activity);
		request.wifiid = DeviceUtils.getWifiScanInfo(activity);
		request.nettype = DeviceUtils.getNetworkType(activity);
		request.version = "AndriodPlug_V1.3.05";
		return request;
	}

	@Override
	public void sendRequest(Map<String, String> params, JSONObject obj,
			RequestQueue requestQueue, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		PayFlowManager.getInstance().postUserActiveLog(params, obj,
				requestQueue, listener, errorListener);
	}

	@Override
	public void onSuccess(JSONObject response) {
		Log.d("ssqq", "response:" + response.toString());
	}

	@Override
	public void onError(VolleyError error) {
		Log.d("ssqq", "error:" + error.getMessage());
	}

}
