/*
 * Carries startPay's arguments into the permission flow so that startTask can replay startPay's
 * below-API-23 steps in the same order: clear the singleton, store access info, record the launch
 * event, set style, mode, callback and pay info, then start InitMessageProxy.
 */
package com.zenlalio.paysdk.config;

import android.app.Activity;

import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.payinterface.PermissionRequireCallback;
import com.zenlalio.paysdk.proxy.InitMessageProxy;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.android.volley.RequestQueue;

class PayStartPermissionCallback
        implements PermissionRequireCallback {
    PayStartPermissionCallback(PayManager payManager,
                               CoolYunAccessInfo accessInfo,
                               int payStyle,
                               int payMode,
                               IPayResult payResult,
                               PayInfo payInfo,
                               Activity activity) {
        this.outerManager = payManager;
        this.accessInfo = accessInfo;
        this.payStyle = payStyle;
        this.payMode = payMode;
        this.payResult = payResult;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    final PayManager outerManager;

    private final CoolYunAccessInfo accessInfo;
    private final int payStyle;
    private final int payMode;
    private final IPayResult payResult;
    private final PayInfo payInfo;
    private final Activity activity;


    /**
     * Goes through PayManager.getInstance() each time because after clearInstance() the singleton
     * is a new object, not the PayManager given to the constructor.
     */
    public void startTask() {
        PayManager.getInstance().clearInstance();
        if (this.accessInfo != null) {
            AccessInfoHolder.getInstance().setAccessInfo(this.accessInfo);
        }
        // payInfo is used without a null check; startPay has already rejected a null PayInfo and a
        // null or empty appId.
        PayFlowManager.getInstance().saveLaunchEvent(this.activity, this.payInfo.getAppId(), this.accessInfo, this.payStyle);
        PayManager.getInstance().setRetryCount(this.payStyle);
        PayManager.getInstance().setPayState(this.payMode);
        PayManager.getInstance().setPayResultCallback(this.payResult);
        PayManager.getInstance().setPayInfo(this.payInfo);
        // Takes its queue from DeviceUtils.getRequestQueue, where startPay's direct path creates a
        // new Volley queue.
        RequestQueue queue = DeviceUtils.getRequestQueue(this.activity);
        InitMessageProxy initMessageProxy = new InitMessageProxy(this.activity, queue);
        initMessageProxy.start();
    }
}
