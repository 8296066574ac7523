/*
 * Negotiates a session key with the server, then, once the reply parses, stores the returned
 * account and starts a user-auth request. buildRequest delegates to buildBegSessionParams, which
 * creates a 24-character random key and saves it in PayFlowManager as the session token. It uses
 * that key to DES-encrypt a placeholder IMSI, and RSA-encrypts the key itself with the server
 * modulus and exponent from the payment config to form the temp key. The body JSON is then hashed,
 * and the hash is RSA-encrypted with the device key into a Body-Sign header held in the inherited
 * paramsMap, which sendRequest forwards with the body. Both parse failures and network errors save
 * an "00002" report event.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.config.AccessInfoHolder;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.InitMessageParams;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.BegSessionParams;
import com.zenlalio.paysdk.request.params.ParamEntry;
import com.zenlalio.paysdk.utils.DeviceInfo;
import com.zenlalio.paysdk.utils.DesCipher;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.HashUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.RsaUtils;
import com.zenlalio.paysdk.utils.SdkContext;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BegSessionProxy extends BaseRequestProxy {

    public BegSessionProxy(Activity activity, RequestQueue requestQueue) {
        super(activity, requestQueue);
    }

    /**
     * Posts through PayFlowManager.postPassportLogin, passing the header map, the body and both
     * listeners along unchanged.
     */
    @Override
    protected void sendRequest(Map paramsMap, JSONObject params, RequestQueue mRequestQueue,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        PayFlowManager.getInstance().postPassportLogin(
                paramsMap,
                params,
                mRequestQueue, listener, errorListener);
    }

    /**
     * 协商会话密钥
     */
    protected BegSessionParams buildBegSessionParams(Activity activity) {
        Log.d("BegSessionProxy", "begSession");
        InitMessageParams config = PayFlowManager.getInstance().getPaymentConfig();
        // Without the payment config there is no server RSA key for the session key, so no body is
        // built and null is returned.
        if (config == null) {
            return null;
        }

        BegSessionParams paramsBody = new BegSessionParams();
        int keyLength = 24;

        // Both length arguments are 24. The key is stored as the session token straight away
        // because CoolBiProxy and GetOrderProxy wrap their body JSON between two copies of that
        // token when computing Body-Sign, so each new negotiation changes their signatures.
        String randomKey = SdkContext.generateRandomKey(keyLength,
                keyLength);
        PayFlowManager.getInstance().setSessionToken(randomKey);
        paramsBody.setCommonParams(1,
                PayFlowManager.nextRequestSeq(), 0, 0, "absc",
                "AndriodPlug_V1.3.05");

        paramsBody.setTerminalId(DeviceUtils
                .getDeviceFingerprint(activity));
        paramsBody.setSource("1");
        List<ParamEntry> paramList = new ArrayList<ParamEntry>();
        ParamEntry item = new ParamEntry();
        item.setKey("IMSI");
        // The IMSI entry carries a fixed placeholder encrypted with the new session key, not a
        // value read from the device.
        item.setValue(DesCipher.encrypt(randomKey, "NOIMSI"));

        paramList.add(item);

        item = new ParamEntry();
        item.setKey("OSType");
        item.setValue("2");
        paramList.add(item);

        item = new ParamEntry();
        item.setKey("SMSC");
        item.setValue("0");
        paramList.add(item);

        item = new ParamEntry();
        item.setKey("ClientVersion");
        item.setValue("AndriodPlug_V1.3.05");
        paramList.add(item);

        item = new ParamEntry();
        item.setKey("TerminalType");
        item.setValue("1");
        paramList.add(item);

        paramsBody.setParamList(paramList);
        paramsBody.setServiceType("1003");

        CoolYunAccessInfo accessInfo = AccessInfoHolder.getInstance().getAccessInfo();
        PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
        // App id, open id and access token are set only when their holder object is non-null;
        // otherwise those fields stay unset in the body.
        if (payInfo != null) {
            paramsBody.setAppId(payInfo.getAppId());
        }
        if (accessInfo != null) {
            paramsBody.setOpenId(accessInfo.getOpenId());
            paramsBody.setAccessToken(accessInfo
                    .getAccessToken());
        }
        // The count is taken from the list size, so it stays in step with the five entries above
        // if any are added or removed.
        paramsBody.setParamCount(paramList.size());
        String signSource = "";
        Map param_header = null;
        DeviceInfo deviceInfo = PayFlowManager.getInstance()
                .getDeviceInfo();

        // The device modulus goes through DeviceUtils.decodeKey while the exponent is used as
        // stored; getDeviceInfo must return non-null here because it is dereferenced without a
        // check.
        String modulus = DeviceUtils.decodeKey(deviceInfo.getKeyModulus());

        String exponent = deviceInfo.getKeyExponent();
        String serverModulus = config.getModulus();

        String serverExponent = config.getExponent();
        String tempKey = "";
        // The server modulus and exponent strings are parsed as decimal BigIntegers. If parsing or
        // encryption throws, only the stack trace is printed and tempKey stays empty, and the body
        // is still built and returned.
        try {
            tempKey = RsaUtils.rsaEncrypt(randomKey, new BigInteger(serverModulus),
                    new BigInteger(serverExponent));
            PayFlowManager.getInstance().setOrderId(tempKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        paramsBody.setTempKey(tempKey);
        // The temp key is set before toJson, so the hash and its RSA signature cover it. If any
        // step throws, paramsMap is not reassigned here and the body is returned regardless.
        try {
            String hashStr = paramsBody.toJson().toString();
            String bodySign = HashUtils.computeHash(hashStr);
            String signature = RsaUtils.rsaEncrypt(bodySign, new BigInteger(modulus),
                    new BigInteger(exponent));
            paramsMap = new HashMap<String, String>();
            paramsMap.put("Body-Sign", signature);
        } catch (Exception e) {
            Log.d("ss11", "e:" + e.getMessage());
            e.printStackTrace();
        }

        return paramsBody;
    }

    @Override
    protected void onSuccess(JSONObject response) {
        AccountInfo accountInfo = new AccountInfo();
        try {
            accountInfo.parseJson(response);
            // The account info is stored in PayFlowManager and persisted before UserAuthProxy
            // runs, so the next step can read it.
            PayFlowManager.getInstance().setAccountInfo(accountInfo);
            accountInfo.persist();
            UserAuthProxy userAuthProxy = new UserAuthProxy(activity, requestQueue);
            userAuthProxy.execute();
        } catch (JSONException e) {
            Log.d("kiki", "getOrder:" + e.getMessage());
            // The event takes the form
            // "time=<millis>&result=-1&classname=begainSession&errormsg=<message>". The loading
            // dialog is dismissed and user auth is not started.
            long now = System.currentTimeMillis();
            String event = "time="+now+"&result="+-1+"&classname="+"begainSession"+"&errormsg="+e.getMessage();
            ReportStore.getInstance(activity).saveEvent(
                    "00002", event);
            PayFlowManager.getInstance().dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(VolleyError error) {
        // Network errors save the same "00002" event, but unlike parse failures they do not
        // dismiss the loading dialog here.
        long now = System.currentTimeMillis();
        String event = "time="+now+"&result="+-1+"&classname="+"begainSession"+"&errormsg="+error.getMessage();
        ReportStore.getInstance(activity).saveEvent("00002", event);
    }

    @Override
    protected BaseRequestParams buildRequest(Activity activity) {
        return buildBegSessionParams(activity);
    }
}
