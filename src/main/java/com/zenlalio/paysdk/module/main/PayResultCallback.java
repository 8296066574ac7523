/*
 * Tells the user how a payment ended on the pay page. Each of the three callbacks shows a short
 * toast whose text is looked up by resource name. Only success does more: it clears the record of
 * the coupon that was used, then either shows the coupons-given dialog or finishes the activity.
 */
package com.zenlalio.paysdk.module.main;

import android.widget.Toast;

import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.payinterface.PayCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;

class PayResultCallback implements PayCallback {
	final CoolPayActivity activity;
	
	PayResultCallback(CoolPayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPayCancel() {
		Toast.makeText(activity, activity.getResources()
				.getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_cancle")), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPaySuccess() {
		Toast.makeText(activity, activity.getResources()
				.getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_success")), Toast.LENGTH_SHORT)
				.show();
		
		if( activity.bestCoupon != null){
			activity.presenter.removeCouponRecord(activity,activity.bestCoupon,0);
		}

        // At stage 1 the activity stays open to show the coupons-given dialog. Any other stage
        // finishes it right away.
        if(1 == PayFlowManager.getInstance().getPayStage()){
            activity.showCouponsGivenDialog();
        }else{
            activity.finish();
        }
	}

	@Override
	public void onPayFail() {
		Toast.makeText(activity, activity.getResources()
				.getString(ResourceUtils.getStringId(activity, "coolpad_pay_result_fail")), Toast.LENGTH_SHORT).show();
	}

}
