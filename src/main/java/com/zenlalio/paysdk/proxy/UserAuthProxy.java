/*
 * Authenticates the account and device, and once the reply parses, starts the config request.
 * buildRequest builds AuthRequestParams from the account's cpid and device data plus a Body-Sign
 * header hashed with the session token. sendRequest posts them through PayFlowManager's passport
 * refresh. A parse failure or a network error is saved as a "00002" event with classname=userauth,
 * and neither path notifies a caller.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.AuthResponse;
import com.zenlalio.paysdk.request.params.AuthRequestParams;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.HashUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 用户认证请求
 */
public class UserAuthProxy extends BaseRequestProxy {

    public UserAuthProxy(Activity activity, RequestQueue requestQueue) {
        super(activity, requestQueue);
    }

    @Override
    protected void onSuccess(JSONObject object) {
        // In this method the parsed response is only logged after parsing.
        AuthResponse authResponse = new AuthResponse();
        try {
            authResponse.parseJson(object);
            // ConfigProxy starts only after a successful parse, so a JSONException means the
            // config step never runs.
            new ConfigProxy(activity, requestQueue).execute();
        } catch (JSONException e) {
            e.printStackTrace();
            long time = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder("");
            sb.append("time=").append(time).append("&");
            sb.append("result=").append(-1).append("&");
            sb.append("classname=").append("userauth").append("&");
            sb.append("errormsg=").append(e.getMessage());
            ReportStore.getInstance(activity).saveEvent("00002", sb.toString());
        }
        // Runs on both paths, including after a parse failure.
        Log.d("ss12", "params.toStr[UserAuthProxy]:" + authResponse.toString());
    }

    @Override
    protected void onError(VolleyError error) {
        // Only records the failure, with no retry and no callback.
        long time = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder("");
        sb.append("time=").append(time).append("&");
        sb.append("result=").append(-1).append("&");
        sb.append("classname=").append("userauth").append("&");
        sb.append("errormsg=").append(error.getMessage());
        ReportStore.getInstance(activity).saveEvent("00002", sb.toString());
    }

    @Override
    protected void sendRequest(Map paramsMap, JSONObject jsonBody,
            RequestQueue requestQueue, Response.Listener listener,
            Response.ErrorListener errorListener) {
        PayFlowManager.getInstance().postPassportRefresh(paramsMap, jsonBody,
                requestQueue, listener, errorListener);
    }

    /**
     * Returns null when PayFlowManager holds no order id or no account info. The order id is only
     * checked here and is not placed in the params.
     */
    protected AuthRequestParams buildAuthParams(Activity context) {

        Log.d("UserAuthProxy", "begSession");
        String tempKey = PayFlowManager.getInstance().getOrderId();

        Log.d("ss11", "tempKey[UserAuthProxy]:" + tempKey);
        if (StringUtils.isEmpty(tempKey)) {
            // 参数非法
            return null;
        }

        AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return null;
        }
        
        AuthRequestParams params = new AuthRequestParams();

        // Takes a fresh sequence number from PayFlowManager for each request.
        params.setCommonInfo(7, PayFlowManager.nextRequestSeq(), 0, 0, "absc",
                "AndriodPlug_V1.3.05");
        
        params.setCpid(accountInfo.getCpid());
        params.setAuthType(11);
        params.setDeviceId(DeviceUtils.getDeviceId(context));
        params.setDeviceModel(DeviceUtils.getDeviceModel());

        String bodySign = null;
        try {
            // Uses the same Body-Sign scheme as the pricing request: session token, params string,
            // session token, hashed after every setter has run. On failure the header map keeps
            // its previous value and the params are still returned.
            bodySign = HashUtils.hash(PayFlowManager.getInstance()
                    .getSessionToken()
                    + params.getParamString()
                    + PayFlowManager.getInstance().getSessionToken());
            Log.d("ss11", "encValue[UserAuthProxy]:" + bodySign);
            paramsMap = new HashMap<String, String>();
            paramsMap.put("Body-Sign", bodySign);
        } catch (Exception e) {
            Log.d("ss11", "e:" + e.getMessage());
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected BaseRequestParams buildRequest(Activity activity) {
        return buildAuthParams(activity);
    }
}
