/*
 * Starts the SMS payment and the activity that shows it. startPurchase copies the PayParams fields
 * into the map passed to SshellPayment and routes the answer to PurchaseResponseListener.
 * startPaymentActivity reads PayInfo, the pricing response and the cached PayData from
 * PayFlowManager, then opens PaymentActivity for result with request code 1003.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sshell.minismspay.SshellPayment;
import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.payment.PaymentActivity;
import com.zenlalio.paysdk.request.params.PayParams;

import java.util.HashMap;
import java.util.Map;

public class SshellPaymentProxy {

    /**
     * The callback gets onSuccess before the order is requested and onResult later through
     * PurchaseResponseListener.
     */
    public void startPurchase(Activity activity, PayParams params, ProxyCallback callback) {
        // The payer sees the progress until the SMS payment answers.
        callback.onSuccess();
        Map<String, String> purchaseInfo = new HashMap<String, String>();
        purchaseInfo.put("appKey", params.getAppKey());
        purchaseInfo.put("productId", params.getProductId());
        purchaseInfo.put("productName", params.getProductName());
        purchaseInfo.put("money", params.getMoney());
        purchaseInfo.put("gameName", params.getGameName());
        purchaseInfo.put("cpName", params.getCpName());
        purchaseInfo.put("customorderno", params.getCustomOrderNo());
        purchaseInfo.put("channelId", params.getChannelId());
        SshellPayment.getPurchaseOrder(activity, purchaseInfo,
                new PurchaseResponseListener(this, activity, callback));
    }

    /**
     * 启动PaymentActivity
     */
    public void startPaymentActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("ACTION_PAYMENT_SHORTMESSAGE");
        intent.setClass(activity, PaymentActivity.class);

        Bundle bundle = new Bundle();

        PayInfo payInfo = PayFlowManager.getInstance().getPayInfo();
        // Without PayInfo the method returns and no activity starts.
        if (payInfo == null) {
            return;
        }
        String waresName = "";
        String name = "";
        name = payInfo.getName();
        // Names longer than 128 characters are cut to their first 128. An empty name falls back to
        // the stored pricing response's charge point name, or stays as it is when no response is
        // stored.
        if (!StringUtils.isEmpty(name)) {
            waresName = name.length() > 128 ? name.substring(0, 128)
                    : name;
        } else {
            waresName = name;
            PricingResponseParams params = PayFlowManager.getInstance().getPricingResponse();
            if (params != null) {
                waresName = params.getChargePointName();
            }
        }
        bundle.putString("waresName", waresName);
        // The cached PayData must exist; its fee and coin go into the bundle as longs.
        PayData payData = PayFlowManager.getInstance().getPayDataCache();

        bundle.putLong("payment_fee", payData.getPaymentFee());
        bundle.putLong("payment_coin",
                payData.getPaymentCoin());

        intent.putExtra("payInfo", bundle);
        activity.startActivityForResult(intent, 1003);

    }
}
