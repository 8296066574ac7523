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
    PayStartPermissionCallback(PayManager paramPayManager,
                               CoolYunAccessInfo paramCoolYunAccessInfo,
                               int paramInt1,
                               int paramInt2,
                               IPayResult paramIPayResult,
                               PayInfo paramPayInfo,
                               Activity paramActivity) {
        this.outerManager = paramPayManager;
        this.accessInfo = paramCoolYunAccessInfo;
        this.retryCount = paramInt1;
        this.payState = paramInt2;
        this.payResult = paramIPayResult;
        this.payInfo = paramPayInfo;
        this.activity = paramActivity;
    }

    final PayManager outerManager;

    private final CoolYunAccessInfo accessInfo;
    private final int retryCount;
    private final int payState;
    private final IPayResult payResult;
    private final PayInfo payInfo;
    private final Activity activity;


    public void StartTast() {
        PayManager.getInstance().clearInstance();
        if (this.accessInfo != null) {
            AccessInfoHolder.getInstance().setAccessInfo(this.accessInfo);
        }
        PayFlowManager.getInstance().saveLaunchEvent(this.activity, this.payInfo.getAppId(), this.accessInfo, this.retryCount);
        PayManager.getInstance().setRetryCount(this.retryCount);
        PayManager.getInstance().setPayState(this.payState);
        PayManager.getInstance().setPayResultCallback(this.payResult);
        PayManager.getInstance().setPayInfo(this.payInfo);
        RequestQueue localRequestQueue = DeviceUtils.getRequestQueue(this.activity);
        InitMessageProxy localInitMessageProxy = new InitMessageProxy(this.activity, localRequestQueue);
        localInitMessageProxy.start();
    }
}
