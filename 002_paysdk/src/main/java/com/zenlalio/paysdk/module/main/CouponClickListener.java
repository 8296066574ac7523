package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.module.operational.OperationActivity;

/*
* 查看优惠卡券
* */
class CouponClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    CouponClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the operation page, this page is started for a result, under request code 2001.
     */
    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setAction("com.zenlalio.paysdk.into.coupon");
        intent.setClass(activity, OperationActivity.class);
        activity.startActivityForResult(intent, 2001);
    }
}
