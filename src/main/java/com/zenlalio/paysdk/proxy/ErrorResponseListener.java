/*
 * Volley error handler for BaseRequestProxy.execute(). It logs the error under the proxy's tag and
 * toasts a connection-timeout message for every kind of error. It then passes the error to the
 * proxy's onError and closes the loading dialog.
 */
package com.zenlalio.paysdk.proxy;

import android.util.Log;
import android.widget.Toast;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
	final BaseRequestProxy proxy;

	ErrorResponseListener(BaseRequestProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("ss12", this.proxy.tag + "[error] : " + error.getMessage());
		Toast.makeText(this.proxy.activity, this.proxy.activity.getResources().getString(ResourceUtils.getStringId(this.proxy.activity, "coolpad_connect_timeout")), Toast.LENGTH_SHORT).show();
		this.proxy.onError(error);

		PayFlowManager.getInstance().dismissLoadingDialog();
	}
}
