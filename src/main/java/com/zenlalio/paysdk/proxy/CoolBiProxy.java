/*
 * Requests a CoolBi purchase order for the current account and reports the outcome to a
 * ProxyCallback as a result-code string. The body carries command 901, the account id from
 * PayFlowManager and the extra data (setTransId is an alias for setExtraData). Body-Sign is a hash
 * of session token + body JSON + session token, with no RSA step. The callback's onSuccess fires
 * when the request is posted. onResult carries the parsed code from a reply, "fail" on parse or
 * network errors, and the current resultCode on a handled failure.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.CoolBiResponse;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.CoolBiParams;
import com.zenlalio.paysdk.utils.HashUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoolBiProxy extends BaseRequestProxy {

    private ProxyCallback resultCallback;
    /**
     * Starts as "fail" and changes only when a reply parses. handleFailure reports whatever value
     * it holds, which is "fail" unless an earlier reply on this instance set another code.
     */
    private String resultCode = "fail";
    private String extraData;
    public CoolBiProxy(Activity activity, RequestQueue mRequestQueue, ProxyCallback p) {
        super(activity, mRequestQueue);
        this.resultCallback = p;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setTransId(String transId) {
        setExtraData(transId);
    }

    @Override
    protected void sendRequest(Map paramsMap, JSONObject params, RequestQueue mRequestQueue,
            Response.Listener listener, Response.ErrorListener errorListener) {
        // onSuccess fires before the post, so it only means the request was dispatched; the real
        // outcome arrives later through onResult.
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
        PayFlowManager.getInstance().postPaymentCommandPlain(
                paramsMap,
                params,
                mRequestQueue, listener, errorListener);
    }

    /**
     * 购买酷币申请订单
     */
    protected CoolBiParams buildCoolBiRequest(Activity activity) {
        // Account info must already be set, for example by BegSessionProxy.onSuccess; if it is
        // null, getAccountId throws.
        AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
        CoolBiParams paramsBody = new CoolBiParams();
        paramsBody.setCommonParams(901, PayFlowManager.nextRequestSeq(),
                0, 0, "absc", "AndriodPlug_V1.3.05");
        paramsBody.setAccountId(accountInfo.getAccountId());
        paramsBody.setExtraData(extraData);

        String signSource = "";
        Map param_header = null;
        try {
            // Example: with token "K" and body {"a":1}, the hash input is K{"a":1}K. If anything
            // throws, the error is logged and paramsMap is left as it was.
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
        // A null response returns early, so the callback receives no onResult for it.
        if (response == null) {
            return;
        }
        CoolBiResponse coolBiResponse = new CoolBiResponse();
        try {
            coolBiResponse.parseJson(response);
            resultCode = coolBiResponse.getResultCode();
        } catch (JSONException e) {
            resultCode = "fail";
            e.printStackTrace();
        }
        if (resultCallback != null) {
            resultCallback.onResult(resultCode);
        }
    }
    @Override
    protected void handleFailure(JSONObject response) {
        // The callback is told before the base failure handling runs.
        if (resultCallback != null) {
            resultCallback.onResult(resultCode);
        }
        super.handleFailure(response);
    }

    @Override
    protected void onError(VolleyError error) {
        // Resets the code so a network error is always reported as "fail", even if an earlier
        // reply had set another code.
        resultCode = "fail";
        if (resultCallback != null) {
            resultCallback.onResult(resultCode);
        }
    }

    @Override
    protected BaseRequestParams buildRequest(Activity activity) {
        return buildCoolBiRequest(activity);
    }
}
