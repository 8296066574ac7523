/*
 * Sends the close-session request (command 2) for the stored account through
 * postPassportCommandPlain, started when cancel calls the inherited execute. buildRequest builds
 * the body and its Body-Sign header; the response and error callbacks do nothing.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.OrderSignParams;
import com.zenlalio.paysdk.utils.HashUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *  订单签名
 */
public class CloseSessionProxy extends BaseRequestProxy<BaseRequestParams> {

    public CloseSessionProxy(Activity activity, RequestQueue requestQueue) {
        super(activity, requestQueue);
    }

    /**
     * 关闭会话 (另一个调用名)
     */
    public void cancel() {
        execute();
    }

    @Override
    protected void sendRequest(Map<String, String> paramsMap, JSONObject params, RequestQueue mRequestQueue, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        PayFlowManager.getInstance().postPassportCommandPlain(paramsMap, params, mRequestQueue, listener, errorListener);
    }

    @Override
    protected BaseRequestParams buildRequest(Activity activity) {
        // The sequence number is taken before the account checks, so a call that returns null
        // still uses one up.
        int seq = PayFlowManager.nextRequestSeq();

        OrderSignParams paramsBody = new OrderSignParams();
        AccountInfo info = PayFlowManager.getInstance().getAccountInfo();
        // With no account info or no account id the body is null; unlike the order proxies, the
        // activity is not finished.
        if (info == null) {
            return null;

        }
        String accountId = info.getAccountId();
        if (accountId == null) return null;
        paramsBody.setAccountId(accountId);
        // Every body field is set before signing, because the hash covers the JSON as it stands at
        // that point.
        paramsBody.setCommonParams(2, seq, 0, 0, "absc", "AndriodPlug_V1.3.05");

        String signSource = "";
        Map param_header = null;
        try {
            // Body-Sign is the hash of session token + body JSON + session token. An exception is
            // only logged: the body is still returned and paramsMap keeps whatever it held before.
            signSource = PayFlowManager.getInstance().getSessionToken() + paramsBody.toJson() + PayFlowManager.getInstance().getSessionToken();

            String bodySign = HashUtils.computeHash(signSource);

            paramsMap = new HashMap<String, String>();
            paramsMap.put("Body-Sign", bodySign);
        } catch (Exception e) {
            Log.d("ss11", "e:" + e.getMessage());
            e.printStackTrace();
        }
        return paramsBody;
    }

    @Override
    protected void onSuccess(JSONObject response) {

    }

    @Override
    protected void onError(VolleyError error) {

    }
}
