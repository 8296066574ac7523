package com.zenlalio.paysdk.payinterface;

/**
 * Payment progress callbacks for start, finish and cancel.
 */
public interface PayProgressCallback {
	void onStart();
	void onFinish();
	void onCancel();
}
