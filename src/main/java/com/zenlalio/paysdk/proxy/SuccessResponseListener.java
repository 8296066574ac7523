/*
 * Volley success handler for BaseRequestProxy.execute(). A RetCode of 0 goes to the proxy's
 * onSuccess. Any other code, including -1 for a missing one, is saved as an event and passed to
 * handleFailure.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;

import com.zenlalio.paysdk.utils.ReportStore;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SuccessResponseListener implements Response.Listener<JSONObject> {
	final BaseRequestProxy proxy;

	SuccessResponseListener(BaseRequestProxy proxy) {
		this.proxy = proxy;
	}

	public void handleResponse(JSONObject response) {
		try {
			Log.d("ss12", this.proxy.tag + " [Response]: " + response.length() + " keys");
			int retCode = this.proxy.getRetCode(response);

			Log.d("ss16", "retCode:" + retCode);
			if (retCode == 0) {
				this.proxy.onSuccess(response);
			} else {
				// The saved event reads time=<millis>&result=-1&classname=<tag>&retCode=<code>.
				String curTime = System.currentTimeMillis() + "";
				// 做错误码上报
				String params = "time=" + curTime + "&result=" + -1 + "&classname=" + this.proxy.tag + "&retCode="
						+ retCode;
				ReportStore.getInstance(this.proxy.activity).saveEvent("00031", params);

				this.proxy.handleFailure(response);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}
}
