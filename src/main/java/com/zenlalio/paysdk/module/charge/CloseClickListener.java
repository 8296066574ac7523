package com.zenlalio.paysdk.module.charge;

import android.view.View;

/**
 * Back area click. Closing keeps any result that refreshBalance has already set.
 */
class CloseClickListener implements View.OnClickListener {
	final ChargeActivity activity;
	CloseClickListener(ChargeActivity activity) {
		this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //退出activity
    	activity.finish();
    }
}
