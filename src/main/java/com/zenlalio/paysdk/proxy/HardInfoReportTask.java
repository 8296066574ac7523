/*
 * Reports the device's hardware profile through the report flow inherited from BaseReportProxy.
 * createRequest fills a HardInfoReportRequest from DeviceUtils, and getParams hands back the
 * inherited paramsMap unchanged. sendRequest posts both through PayFlowManager's user-active-log
 * call. Replies and failures are only logged.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.request.params.BaseReportRequest;
import com.zenlalio.paysdk.request.params.HardInfoReportRequest;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class HardInfoReportTask extends BaseReportProxy {

	public HardInfoReportTask(Activity act) {
		super(act);
	}

	protected HardInfoReportRequest buildHardInfoReport(Activity act) {
		HardInfoReportRequest data = new HardInfoReportRequest();
		data.msgtype = BaseReportRequest.MSGTYPE_TERMIAL_HARD;
		// The terminal id is the device fingerprint, the same value ReportStore falls back to when
		// a user id is missing.
		data.terminalid = DeviceUtils.getDeviceFingerprint(act);
		data.androidid = DeviceUtils.getAndroidId(act);
		data.imei = DeviceUtils.getImei(act);
		data.macid = DeviceUtils.getMacAddress(act);
		data.model = DeviceUtils.getDeviceModel();
		data.resolution = DeviceUtils.getResolution(act);
		data.osversion = DeviceUtils.getAndroidVersion();
		// CPU info is the core count, an underscore, then the frequency; for example, 4 cores give
		// "4_" followed by the frequency value.
		data.cpuinfo = new StringBuilder()
				.append(DeviceUtils.getCpuCount()).append("_")
				.append(DeviceUtils.getCpuFrequency()).toString();
		data.ramsize = DeviceUtils.getTotalMemory(act);
		data.romsize = DeviceUtils.getTotalStorage(act);
		Log.d("ssw", "brand:" + android.os.Build.BRAND);
		return data;
	}

	@Override
	public void sendRequest(Map params, JSONObject requestParam,
			RequestQueue queue, Listener listener,
			ErrorListener errorListener) {
		PayFlowManager.getInstance().postUserActiveLog(params, requestParam, queue, listener, errorListener);
	}

	@Override
	public void onSuccess(JSONObject response) {
		Log.d("ssqq", "response:" + response.toString());
	}

	@Override
	public void onError(VolleyError error) {
		Log.d("ssqq", "error:" + error.getMessage());
	}

	@Override
	protected Map<String, String> getParams(Activity act) {
		// Returns the inherited map itself rather than building a new one; this report adds no
		// parameters of its own.
		return paramsMap;
	}

	@Override
	protected BaseReportRequest createRequest(Activity act) {
		return buildHardInfoReport(act);
	}

}
