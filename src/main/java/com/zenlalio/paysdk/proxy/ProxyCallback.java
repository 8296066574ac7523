/*
 * Callback for CoolBiProxy: onSuccess when the request is dispatched, and onResult with its result
 * code.
 */
package com.zenlalio.paysdk.proxy;

public interface ProxyCallback {
    public void onSuccess();
    public void onResult(String code);
}
