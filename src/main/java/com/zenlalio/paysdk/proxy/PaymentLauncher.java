/*
 * Starts a payment for a chosen mode. The request queue and a CoolCoinPayProxy are created on the
 * first call and kept in fields for later calls, and a discounted PayData is computed from the
 * mode and coupon info before dispatch. Mode 7 needs login state 1 and a non-null PayData and runs
 * a new CoolCoinPayProxy. Mode 51 opens the SshellPaymentProxy activity, and every other mode
 * reuses the cached proxy.
 */
package com.zenlalio.paysdk.proxy;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.coolcloud.uac.android.api.Coolcloud;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;

public class PaymentLauncher {
    private RequestQueue requestQueue;
    private CoolCoinPayProxy payProxy;

    public void launch(CoolpayApi coolpayApi, Coolcloud coolcloud, Activity activity, int payMode, Handler refresHandler, PayProgressCallback payInterface, CouponsInfo info) {
        if(requestQueue == null) {
            requestQueue = DeviceUtils.newRequestQueue(activity);
        }
        if(payProxy == null) {
            payProxy = new CoolCoinPayProxy(activity, requestQueue);
        }
        PayData payData = PayFlowManager.getInstance().calculateDiscountedPay(activity, payMode, info);
        Log.d("ssw", "payData2:"+payData);
        switch (payMode) {
            case 7: {
                // Any login state other than 1 only shows the coolpad_login_outoftime toast, and
                // nothing is paid.
                if (1 != PayFlowManager.getInstance().getAccountInfo().getLoginState()) {
                    Toast.makeText(activity, activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_login_outoftime")), Toast.LENGTH_SHORT).show();

                } else {
                    if (null != payData) {
                        // Each mode 7 payment builds its own proxy on the shared queue; the cached
                        // field is not touched.
                        CoolCoinPayProxy payProxy = new CoolCoinPayProxy(activity, requestQueue);
                        payProxy.setPayParams(payMode, payData, payInterface, 0);
                        payProxy.execute();
                    }
                }
                break;
            }

            case 51: {
                SshellPaymentProxy p = new SshellPaymentProxy();
                p.startPaymentActivity(activity);
                break;
            }

            default: {

                // The cached proxy is reused, so its params are overwritten on every call before
                // execute.
                payProxy.setPayParams(payMode, payData, payInterface, 0);
                payProxy.execute();


            }
        }
    }
}
