package com.zenlalio.paysdk.payinterface;

/**
 * 支付结果回调 (onPaySuccess / onPayCancel / onPayFail), the same callback as PayProgressCallback.
 */
public interface PayCallback extends PayProgressCallback {
}
