package com.zenlalio.paysdk.payinterface;

/**
 * Payment progress callbacks for start, finish and cancel.
 * onStart = onPaySuccess (成功), onFinish = onPayFail (失败), onCancel = onPayCancel (取消):
 * an implementor writes one of the two sets, each name calls the other.
 */
public interface PayProgressCallback {
	default void onStart() { onPaySuccess(); }
	default void onFinish() { onPayFail(); }
	default void onCancel() { onPayCancel(); }
	default void onPaySuccess() { onStart(); }
	default void onPayFail() { onFinish(); }
	default void onPayCancel() { onCancel(); }
}
