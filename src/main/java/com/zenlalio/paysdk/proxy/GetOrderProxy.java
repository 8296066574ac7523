/*
 * Places a goods order from the current pricing result, then hands the server's reply to the
 * payment-channel proxy that matches the pay type. Callers first supply the charge info, progress
 * callback and callback type through setOrderParams or send. buildOrderRequest shows a loading
 * dialog, returns null when charge info or the pricing response is missing, maps the pay type to a
 * command code, fills the body, and signs it with the session-token hash used by CoolBiProxy. A
 * server failure with code 219 or 220 re-runs pricing through PricingProxy with
 * GetOrderPricingCallback. Other failures and network errors call onPayFail.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.util.Log;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.beens.ChargeInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.OrderResponseParams;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.CoolCoinOrderParams;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.HashUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderProxy extends BaseRequestProxy {
    private ChargeInfo payInfo;
    private PayProgressCallback payCallback;
    private String orderId;
    /**
     * Created once in the constructor and bound to this instance; it is used only when the server
     * asks for repricing.
     */
    private PricingCallback pricingCallback;
    private int callbackType;
    public GetOrderProxy(Activity activity, RequestQueue requestQueue) {
        super(activity, requestQueue);
        pricingCallback = new GetOrderPricingCallback(this);
    }

    public void setOrderParams(ChargeInfo chargeInfo, PayProgressCallback payCallback, int callbackType) {
        this.payInfo = chargeInfo;
        this.payCallback = payCallback;
        this.callbackType = callbackType;
    }

    /**
     * Only stores the parameters; it does not issue the request, so execute must still be called.
     */
    public void send(ChargeInfo chargeInfo, PayProgressCallback payCallback, int callbackType) {
        setOrderParams(chargeInfo, payCallback, callbackType);
    }

    @Override
    protected void sendRequest(Map paramsMap, JSONObject params, RequestQueue mRequestQueue,
            Response.Listener listener, Response.ErrorListener errorListener) {
        PayFlowManager.getInstance().postPaymentRequest(
                paramsMap,
                params,
                mRequestQueue, listener, errorListener);
    }

    /**
     * 购买商品
     */
    protected CoolCoinOrderParams buildOrderRequest(Activity activity) {
        String hint = activity.getString(ResourceUtils.getStringId(activity, "coolpad_request_order"));
        PayFlowManager.getInstance().showLoadingDialog(hint, activity);
        // The dialog is shown before these checks, so each early return dismisses it before
        // returning null.
        if (payInfo == null) {
            PayFlowManager.getInstance().dismissLoadingDialog();
            return null;
        }
        PricingResponseParams pricingParams = PayFlowManager.getInstance().getPricingResponse();
        if (pricingParams == null){
            PayFlowManager.getInstance().dismissLoadingDialog();
            return null;
        }
        CoolCoinOrderParams orderRequestParams = new CoolCoinOrderParams();
        int seq = PayFlowManager.nextRequestSeq();
        int payType = payInfo.getPayType();
        Log.d("ss77", "payAccount:" + payType);
        int f = 0;
        // Maps pay type to command code: 1→888, 103→889, 41→887, 9→880, and both 104 and 105→881.
        // Any other pay type leaves the code at 0.
        switch (payType) {
        case 1:
            f = 888;
            break;
        case 103:
            f = 889;
            break;
        case 41:
            f = 887;
            break;
        case 9:
            f = 880;
            break;
        case 104:
            f = 881;
            break;
        case 105:
            f = 881;
            break;
        }
        orderRequestParams.setCommonParams(f, seq,
                0, 0, "absc",
                "AndriodPlug_V1.3.05");

        orderRequestParams.setDeviceId(DeviceUtils.getDeviceId());

        String description = payInfo.getDescription();

        // Longer descriptions keep only their first 128 characters; for example, a 200-character
        // description is sent as characters 0–127. Null or empty descriptions pass through
        // unchanged.
        if (!StringUtils.isEmpty(description)) {
            int maxDescriptionLength = 128;
            if (maxDescriptionLength < description.length()) {
                description = description.substring(0, maxDescriptionLength);
            }
        }
        orderRequestParams.setDescription(description);

        orderRequestParams.setAppuserId(pricingParams.getAppuserId());
        orderRequestParams.setCpid(pricingParams.getCpid() + "");
        orderRequestParams.setAmount((float) (10L * payInfo.getPrice()));
        orderRequestParams.setAmount(payInfo.getPrice());
        orderRequestParams.setUnitPrice(payInfo.getCoinAmount() * 10L);
        orderRequestParams.setRemark(payInfo.getCurrency());
        orderRequestParams.setPayId(pricingParams.getCpOrderId());
        orderRequestParams.setUnitPrice(pricingParams.getFeeInfoNum());
        orderRequestParams.setTokenId(pricingParams.getAppRespKey());
        orderRequestParams.setPayType(payType);
        orderRequestParams.setTransId(pricingParams.getAppModKey());
        orderRequestParams.setTokenId(pricingParams.getTokenId());
        orderRequestParams.setMixPayMode(pricingParams.getMixPayMode());
        orderRequestParams.setTransId(pricingParams.getTransId());
        // When an earlier order response on this flow stored a pay transaction id through
        // setPayId, that id replaces the pricing response's cpOrderId.
        orderId = PayFlowManager.getInstance().getPayId();
        if (!StringUtils.isEmpty(orderId)) {
            orderRequestParams.setPayId(orderId);
        }
        String signSource = "";
        Map param_header = null;
        try {
            // The same sandwich scheme as CoolBiProxy. On an exception, paramsMap is left as it
            // was and the body is still returned.
            signSource = PayFlowManager.getInstance().getSessionToken() + orderRequestParams.toJson() + PayFlowManager.getInstance().getSessionToken();

            String bodySign = HashUtils.computeHash(signSource);

            paramsMap = new HashMap<String, String>();
            paramsMap.put("Body-Sign", bodySign);
        } catch (Exception e) {
            Log.d("ss11", "e:" + e.getMessage());
            e.printStackTrace();
        }
        return orderRequestParams;
    }

    @Override
    protected void onSuccess(JSONObject response) {
        OrderResponseParams orderResponseParams = new OrderResponseParams();
        orderResponseParams.parseJson(response);
        Log.d("kiki", "orderResponseParams:" + orderResponseParams.getRechargeAmount());
        // Channel and pay id are stored in PayFlowManager before dispatch, so the channel proxy
        // and later orders can read them.
        PayFlowManager.getInstance().setChannel(orderResponseParams);
        orderId = orderResponseParams.getPayTransId();
        PayFlowManager.getInstance().setPayId(orderId);
        // payInfo was checked when the request was built. Dispatch goes 1 to AliPay, 9 to CoolPay,
        // 41 to UnionPay, 104 or 105 to WxPay (which receives the type), and 103 to CoolPay2.
        // Other types start no payment, but the event below is still saved.
        int payType = payInfo.getPayType();
        
        if (payType == 1) {
            AliPayProxy aliPayProxy = new AliPayProxy(activity);
            aliPayProxy.setPayInterface(payCallback, callbackType);
            aliPayProxy.pay2(orderResponseParams);
        } else if (payType == 9) {
            CoolPayProxy coolPayProxy = new CoolPayProxy(activity);
            if (coolPayProxy != null) {
                coolPayProxy.setPayInterface(payCallback, callbackType);
            }
            coolPayProxy.pay2(orderResponseParams);
        } else if(payType == 41){
        	UnionPayProxy unionPayProxy = new UnionPayProxy(activity);
            unionPayProxy.setPayInterface(payCallback, callbackType);
            unionPayProxy.pay2(orderResponseParams);
        } else if ((payType == 104)
                || (payType == 105)) {
        WxPayProxy wxPayProxy = new WxPayProxy(activity, payType);
        if (payCallback != null) {
            wxPayProxy.setPayInterface(payCallback, callbackType);
        }
        wxPayProxy.pay2(orderResponseParams);
        }else if (payType == 103) {
            CoolPayProxy2 coolPayProxy2 = new CoolPayProxy2(activity);
            coolPayProxy2.setPayInterface(payCallback, callbackType);
            coolPayProxy2.pay2(orderResponseParams);
        }
        // Saves an "00028" event with result 0 after dispatch, whatever the pay type.
        long now = System.currentTimeMillis();
        String event = "time="+now+"&payid="+payType+"&result="+0;
        ReportStore.getInstance(activity).saveEvent("00028", event);
    }

    @Override
    protected void onError(VolleyError error) {
        Log.d("ss77", "error[CoolCoinPay]:" + error.getMessage());
        Log.d("kiki", "processError");
        // A network error clears the channel, dismisses the dialog and reports failure if a
        // callback was set.
        PayFlowManager.getInstance().setChannel(null);
        PayFlowManager.getInstance().dismissLoadingDialog();
        if (payCallback != null) {
            payCallback.onPayFail();
        }
    }

    @Override
    protected void handleFailure(JSONObject response) {
        Log.d("kiki", "processError");
        PayFlowManager.getInstance().setChannel(null);
        try {
            // If getRetCode throws, only the dialog is dismissed: no callback fires and no event
            // is saved.
            int code = getRetCode(response);
            // For example, code 220 starts repricing and leaves the dialog up, while code 500
            // dismisses it and calls onPayFail. Either way, an "00028" event with result -1 and
            // the code is saved.
            if (219 == code || 220 == code) {
                PricingProxy pricingProxy = new PricingProxy(activity, requestQueue);
                pricingProxy.setListener(pricingCallback);
                pricingProxy.execute();
            } else {
                PayFlowManager.getInstance().dismissLoadingDialog();
                if (payCallback != null) {
                    payCallback.onPayFail();
                }
            }
            long now = System.currentTimeMillis();
            String event = "time="+now+"&errorcode="+code+"&result="+-1;
            ReportStore.getInstance(activity).saveEvent("00028", event);
        } catch (JSONException e) {
            PayFlowManager.getInstance().dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    @Override
    protected BaseRequestParams buildRequest(Activity activity) {
        return buildOrderRequest(activity);
    }
}
