/*
 * Requests pricing for the current PayInfo and turns the reply into PayData stored in
 * PayFlowManager. buildRequest builds OrderParams carrying an RSA signature from generateSign and
 * a Body-Sign header hashed with the session token, and sendRequest posts them through
 * PayFlowManager's charge command. onSuccess stores the parsed response and the PayData, logs a
 * coupon event when a coupon is present, and notifies the PricingCallback. Parse failures and
 * network errors are saved as "00002" events in ReportStore.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.beens.FeeInfo;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.ConfigInfo;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.request.params.BaseRequestParams;
import com.zenlalio.paysdk.request.params.OrderParams;
import com.zenlalio.paysdk.utils.Base64Codec;
import com.zenlalio.paysdk.utils.HashUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.RsaUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PricingProxy extends BaseRequestProxy {
    /**
     * Optional; while it is null, results are only stored and reported, not passed on.
     */
    private PricingCallback listener;
    /**
     * Set by generateSign on each build to the PayInfo order number, or to a random 20-character
     * id when that is empty, and sent as the order's cpOrder.
     */
    private String cpOrder;

    public void setListener(PricingCallback listener) {
        this.listener = listener;
    }

    public PricingProxy(Activity activity, RequestQueue requestQueue) {
        super(activity, requestQueue);
    }

    @Override
    protected void sendRequest(Map paramsMap, JSONObject jsonBody,
            RequestQueue requestQueue, Response.Listener listener, Response.ErrorListener errorListener) {
        PayFlowManager.getInstance().postChargeCommand(paramsMap, jsonBody,
                requestQueue, listener, errorListener);
    }

    protected OrderParams buildPricingParams(Activity activity) {

        String sign;
        AccountInfo accountInfo = PayFlowManager.getInstance().getAccountInfo();
        // Without account info no params are built and null is returned.
        if (accountInfo == null) {
            return null;
        }
        // PayInfo must already be set in PayFlowManager, since generateSign dereferences it.
        PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
        OrderParams params = new OrderParams();
        
        // Must run before setCpOrder, because generateSign is what fills the cpOrder field.
        sign = generateSign(payInfo);

        params.setTradeType(999);
        params.setSign(sign);
        params.setNotifyFlag(0);
        params.setPointId(payInfo.getPoint());
        params.setCpOrder(cpOrder);
        params.setCpPrivate(payInfo.getCpPrivate());
        params.setServiceType(1);
        params.setPrice(payInfo.getPrice());
        params.setAppId(payInfo.getAppId());
        params.setQuantity(payInfo.getQuantity());
        // Takes a fresh sequence number from PayFlowManager for every request built.
        params.setCommonInfo(258, PayFlowManager.nextRequestSeq(), 0, 0, "absc",
				"AndriodPlug_V1.3.05");
        params.setCpid(accountInfo.getCpid());
        String bodySign = null;
        try {
            // Body-Sign is the HashUtils digest of the params string placed between two copies of
            // the session token. It is computed after every setter so the string covers all
            // fields. On failure paramsMap keeps whatever it held before, and the params are still
            // returned.
            bodySign = HashUtils.hash(PayFlowManager.getInstance().getSessionToken()
                    + params.getParamString() + PayFlowManager.getInstance().getSessionToken());
			Log.d("ss11", "encValue[UserAuthProxy]:" + bodySign);
            paramsMap = new HashMap<String, String>();
            paramsMap.put("Body-Sign", bodySign);
        } catch (Exception e) {
			Log.e("PricingProxy", "e:" + e.getMessage());
            e.printStackTrace();
        }

        return params;

    }

    @Override
    protected BaseRequestParams buildRequest(Activity activity) {
        return buildPricingParams(activity);
    }

    /**
     * 解析计费信息
     */
    @Override
    protected void onSuccess(JSONObject object) {

        // The loading dialog closes before parsing, so it goes away even when parsing fails.
        PayFlowManager.getInstance().dismissLoadingDialog();
        try {
            PricingResponseParams params = new PricingResponseParams();
            params.parseJson(object);
            PayFlowManager.getInstance().setPricingResponse(params);
            // saveFeeInfo reads the first fee entry, so the parsed fee list must not be empty.
            saveFeeInfo(params);

            CouponsInfo couponInfo = params.getCouponsInfo();
            // A coupon is saved as event "00004" in the form time=<ms>&couponid=<user coupon id>.
            if (null != couponInfo) {
                long time = System.currentTimeMillis();
                StringBuilder sb = new StringBuilder("");
                sb.append("time=").append(time).append("&");
                sb.append("couponid=").append(couponInfo.getUserCouponId());
                ReportStore.getInstance(activity).saveEvent("00004",
                        sb.toString());
            }

            Log.d("PricingProxy", "toString[PricingProxy]:" + params.toString());
            if (listener != null) {
                listener.onPricingSuccess(params);
            }
        } catch (JSONException e) {
			// A parse failure is saved as event "00002" with result=-1 and classname=pricing, and
			// the listener is not called on this path.
			Log.e("PricingProxy", "e:" + e.getMessage());
            long time = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder("");
            sb.append("time=").append(time).append("&");
            sb.append("result=").append(-1)
                    .append("&");
            sb.append("classname=").append("pricing").append("&");
            sb.append("errormsg=").append(e.getMessage());
            ReportStore.getInstance(activity).saveEvent("00002",
                    sb.toString());
            e.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(JSONObject object) {

        super.handleFailure(object);
    }

    /**
     * Chooses the amount to charge, and the paid coin is always 0. The first fee entry's amount is
     * used as is. If that amount is -1, the response's real price is used instead. If the first
     * entry is null, PayInfo's price is used. For example, amount 600 sets the fee and the real
     * amount to 600, while amount -1 with a real price of 450 sets both to 450.
     */
    private void saveFeeInfo(PricingResponseParams params) {
        int price = 0;
        PayData payData = new PayData();
        FeeInfo feeInfo = params.getFeeInfoList().get(0);
        if (null != feeInfo) {
            price = feeInfo.getAmount();
			Log.d("ss77", "111:");
			Log.d("ss77", "price:" + price);
            if (-1 == price) {
                payData.setPaymentCoin(0);
                payData.setPaymentFee(params.getRealPrice());
                payData.setRealAmount(params.getRealPrice());
            } else {
                payData.setPaymentCoin(0);
                payData.setPaymentFee(price);
                payData.setRealAmount(price);
            }
        } else {
			Log.d("ss77", "feeInfo is null");
            PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
            payData.setPaymentCoin(0);
            payData.setPaymentFee(payInfo.getPrice());
            payData.setRealAmount(payInfo.getPrice());
        }

        // The coolPay flag is true only for channel status 1, and with no pay channel it keeps
        // PayData's default.
        ConfigInfo payChannel = PayFlowManager.getInstance().getPayChannel();
        if (null != payChannel) {
            if (1 == payChannel.getStatus()) {
                payData.setCoolPay(true);
            } else {
                payData.setCoolPay(false);
            }
        }
        PayFlowManager.getInstance().setPayData(payData);
    }

    /**
     * Notifies the listener first, then saves the same "00002" record as a parse failure, using
     * the Volley error's message.
     */
    @Override
    protected void onError(VolleyError error) {
        if (listener != null) {
            listener.onPricingError(error);
        }
		long time = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder("");
        sb.append("time=").append(time).append("&");
        sb.append("result=").append(-1).append("&");
        sb.append("classname=").append("pricing").append("&");
        sb.append("errormsg=").append(error.getMessage());
        ReportStore.getInstance(activity).saveEvent("00002", sb.toString());
    }
    
	/**
	 * Builds a 20-character id, drawing each character on its own from 62 letters and digits with
	 * SecureRandom.
	 */
	private static final String generateRandomId(){
		String ch = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		int len = 20;
		SecureRandom rd = new SecureRandom();
		String res = "";
		for(int i=0;i<len;i++){
			res += ch.charAt(rd.nextInt(ch.length()));
		}
		return res;
	}
    
	/**
	 * Signs the order fields. It joins point, cpPrivate, cpOrder, price, quantity and appId, trims
	 * and hashes the result with HashUtils, then passes that to RsaUtils with an exponent and
	 * modulus taken from the pay key. For example, point 3, empty cpPrivate, order AB12, price
	 * 100, quantity 1 and appId 77 give "3AB12100177" before hashing.
	 */
	private String generateSign(PayInfo payInfo){
		StringBuilder sb = new StringBuilder();
		String cpPrivate = payInfo.getCpPrivate();
		// A null, empty or literal "null" cpPrivate is signed as an empty string.
		if(cpPrivate==null || TextUtils.isEmpty(cpPrivate) || cpPrivate.equalsIgnoreCase("null")){
			cpPrivate = "";
		}
		int quantity = payInfo.getQuantity();
		// Only the signed value becomes 1 here; buildPricingParams still sends
		// payInfo.getQuantity() unchanged.
		if(payInfo.getQuantity()==0){
			quantity = 1;
		}
		cpOrder = payInfo.getCpOrder();
		// The chosen id is kept in the cpOrder field, so the request carries the same order id
		// that was signed.
		if(StringUtils.isEmpty(cpOrder)){
			cpOrder = generateRandomId();
		}
		String key = payInfo.getPayKey();
		String appId = payInfo.getAppId();
		int point = payInfo.getPoint();
		int price = payInfo.getPrice();
		sb.append(point).append(cpPrivate).append(cpOrder).append(price).append(quantity).append(appId);
		
		String content = HashUtils.hash(sb.toString().trim());
		String src = "";
        String signValue = null;
        String priKeyStr = "";
        try {
            // The decoded key is expected to hold two decimal integers joined by '+', exponent
            // first and then modulus. A decode failure leaves priKeyStr empty.
            priKeyStr = Base64Codec.decodeString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] _tmp = priKeyStr.split("\\+");
        String key1 = null;
        String key2 = null;
        // Any split other than exactly two parts yields empty strings, which BigInteger rejects in
        // the next block.
        if (_tmp.length != 2) {
            key1 = "";
            key2 = "";
        } else {
            key1 = _tmp[0];
            key2 = _tmp[1];
        }
        BigInteger PrivateKeyExponent = null;
        BigInteger PrivateKeyModulus = null;
        // Any failure while parsing the numbers or signing returns the fixed text "pay sign
        // error", which is then sent as the sign.
        try {
            PrivateKeyExponent = new BigInteger(key1);
            PrivateKeyModulus = new BigInteger(key2);
            signValue = RsaUtils.sign(content, PrivateKeyExponent,
                    PrivateKeyModulus);
        } catch (Exception e) {
            e.printStackTrace();
            return "pay sign error";
        }
        src = signValue;
        Log.d("PricingProxy", "signValue:" + signValue);
		
		return src;
		
	}
}
