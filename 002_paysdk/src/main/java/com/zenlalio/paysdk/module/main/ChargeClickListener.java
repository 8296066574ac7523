package com.zenlalio.paysdk.module.main;

import android.content.Intent;
import android.view.View;

import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.module.charge.ChargeActivity;
import com.zenlalio.paysdk.response.SessionResponseParams;

class ChargeClickListener implements View.OnClickListener {
    final CoolPayActivity activity;

    ChargeClickListener(CoolPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the top-up screen with the session's nickname and coin balance, expecting a result
     * under request code 1005. The main panel is hidden once the screen starts.
     */
    @Override
    public void onClick(View v) {

        SessionResponseParams sessionInfo = PayManager.getInstance().getPayType();
        Intent intent = new Intent();
        intent.setClass(activity, ChargeActivity.class);
        intent.putExtra("account", sessionInfo.getNickName());
        intent.putExtra("balance", sessionInfo.getCoolCoin());
        activity.startActivityForResult(intent, 1005);
        activity.hidePanel(activity.mainPanel);

    }
}
