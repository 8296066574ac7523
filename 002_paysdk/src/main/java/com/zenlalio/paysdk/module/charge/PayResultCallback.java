package com.zenlalio.paysdk.module.charge;

import android.util.Log;
import android.widget.Toast;

import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * Shows a toast for each outcome. onStart is the success path: onActivityResult calls it for
 * "success", and it also refreshes the balance. onFinish shows the failure text.
 */
class PayResultCallback implements PayProgressCallback {
	
	
	final ChargeActivity activity;
	PayResultCallback(ChargeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel() {
		Toast.makeText(activity, activity.getResources().getString(
            ResourceUtils.getStringId(activity,"coolpad_pay_result_cancle")), Toast.LENGTH_SHORT).show();

	}
	
	@Override
	public void onStart() {
		Toast.makeText(activity, activity.getResources().getString(
                ResourceUtils.getStringId(activity,
                    "coolpad_pay_result_success")), Toast.LENGTH_SHORT).show();
		Log.d("kiki", "onSuccess: ");
		activity.updateBalance();


	}
	
	@Override
	public void onFinish() {
		Toast.makeText(activity, activity.getResources().getString(
                ResourceUtils.getStringId(activity,
                    "coolpad_pay_result_fail")), Toast.LENGTH_SHORT).show();

	}
	
}
