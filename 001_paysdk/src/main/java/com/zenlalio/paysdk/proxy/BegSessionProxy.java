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
        if (config == null) {
            return null;
        }

        BegSessionParams paramsBody = new BegSessionParams();
        int random_keyLength = 24;

        String randomKey = SdkContext.generateRandomKey(random_keyLength,
                random_keyLength);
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

        CoolYunAccessInfo mCoolYunAccessInfo = AccessInfoHolder.getInstance().getAccessInfo();
        PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
        if (payInfo != null) {
            paramsBody.setAppId(payInfo.getAppId());
        }
        if (mCoolYunAccessInfo != null) {
            paramsBody.setOpenId(mCoolYunAccessInfo.getOpenId());
            paramsBody.setAccessToken(mCoolYunAccessInfo
                    .getAccessToken());
        }
        paramsBody.setParamCount(paramList.size());
        String input_arg_sign = "";
        Map param_header = null;
        DeviceInfo mDeviceInfo = PayFlowManager.getInstance()
                .getDeviceInfo();

        String modulus = DeviceUtils.decodeKey(mDeviceInfo.getKeyModulus());

        String exponent = mDeviceInfo.getKeyExponent();
        String modulus_server = config.getModulus();

        String exponent_server = config.getExponent();
        String tempKey = "";
        try {
            tempKey = RsaUtils.rsaEncrypt(randomKey, new BigInteger(modulus_server),
                    new BigInteger(exponent_server));
            PayFlowManager.getInstance().setOrderId(tempKey);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        paramsBody.setTempKey(tempKey);
        try {
            String hashStr = paramsBody.toJson().toString();
            String output_arg_hash = HashUtils.computeHash(hashStr);
            String signature = RsaUtils.rsaEncrypt(output_arg_hash, new BigInteger(modulus),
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
            PayFlowManager.getInstance().setOrderInfo(accountInfo);
            accountInfo.persist();
            UserAuthProxy mUserAuthProxy = new UserAuthProxy(activity, requestQueue);
            mUserAuthProxy.execute();
        } catch (JSONException e) {
            Log.d("kiki", "getOrder:" + e.getMessage());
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
        long now = System.currentTimeMillis();
        String event = "time="+now+"&result="+-1+"&classname="+"begainSession"+"&errormsg="+error.getMessage();
        ReportStore.getInstance(activity).saveEvent("00002", event);
    }

    @Override
    protected BaseRequestParams buildRequest(Activity activity) {
        return buildBegSessionParams(activity);
    }
}
