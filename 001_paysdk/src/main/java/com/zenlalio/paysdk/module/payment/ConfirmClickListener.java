package com.zenlalio.paysdk.module.payment;

import android.view.View;

import com.zenlalio.paysdk.proxy.CoolBiProxy;
import com.zenlalio.paysdk.utils.DeviceUtils;

class ConfirmClickListener implements View.OnClickListener {
    final CoolcoinOrderFragment fragment;

    ConfirmClickListener(CoolcoinOrderFragment coolcoinOrderFragment) {
        fragment = coolcoinOrderFragment;
    }

    @Override
    public void onClick(View view) {
        // Hiding the button keeps a second tap from starting another request.
        fragment.payConfirmView.setVisibility(View.GONE);
        fragment.setPaying(true);
        if (fragment.requestQueue == null) {
            fragment.requestQueue = DeviceUtils.newRequestQueue(fragment.getActivity());
        }
        // The queue and proxy are made on the first tap and then reused. The transaction id is set
        // again before each run.
        if (fragment.paymentTask == null) {
            fragment.paymentTask = new CoolBiProxy(fragment.getActivity(), fragment.requestQueue, fragment.paymentListener);
        }
        fragment.paymentTask.setExtraData(fragment.transId);
        fragment.paymentTask.execute();
    }

}
