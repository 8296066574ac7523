/*
 * Reports pay outcomes with a toast and a "00029" event that carries the time and a result code: 0
 * for success, -1 for failure and -2 for cancel. Only success also calls refreshBalance on the
 * screen, which updates the shown balance and the activity result.
 */
package com.zenlalio.paysdk.module.charge;

import android.util.Log;
import android.widget.Toast;

import com.zenlalio.paysdk.payinterface.PayCallback;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * 充值结果回调. onStart is the success path: onActivityResult calls it for "success" (PayCallback
 * hands it on to onPaySuccess), and it also refreshes the balance. onFinish shows the failure text.
 */
class PayResultCallback implements PayCallback {

	final ChargeActivity activity;

	PayResultCallback(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayCancel() {
		Toast.makeText(activity,
				activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_cancle")),
				Toast.LENGTH_SHORT).show();
		long time = System.currentTimeMillis();
		String eventContent = "time=" + time + "&" + "result=" + "-2";
		ReportStore.getInstance(activity).saveEvent("00029", eventContent);
	}

	@Override
	public void onPaySuccess() {
		Toast.makeText(activity,
				activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_success")),
				Toast.LENGTH_SHORT).show();
		Log.d("kiki", "onSuccess: ");
		// Runs before the event is saved, so the new balance is in place even if saving the event
		// fails.
		activity.refreshBalance();
		long time = System.currentTimeMillis();
		String eventContent = "time=" + time + "&" + "result=" + 0;
		ReportStore.getInstance(activity).saveEvent("00029", eventContent);
	}

	@Override
	public void onPayFail() {
		Toast.makeText(activity,
				activity.getResources().getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_fail")),
				Toast.LENGTH_SHORT).show();
		long time = System.currentTimeMillis();
		String eventContent = "time=" + time + "&" + "result=" + "-1";
		ReportStore.getInstance(activity).saveEvent("00029", eventContent);
	}

}
