package com.zenlalio.paysdk.module.me;

import android.content.Context;

import com.zenlalio.paysdk.beens.MenuItem;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;

import java.util.ArrayList;

/**
 * Supplies the status bar height, account fields and the fixed menu.
 */
public class MeMenuProvider implements MeDataProvider {
    @Override
    public int getStatusBarHeight(Context context){
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and then the height
        // stays 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0){
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public String getNickname() {
        String nickname = null;
        // Both getters return null while there is no account info yet.
        AccountInfo info = PayFlowManager.getInstance().getOrderInfo();
        if (info != null){
            nickname = info.getNickname();
        }
        return nickname;
    }

    @Override
    public String getUserId(){
        String userId = null;
        AccountInfo info = PayFlowManager.getInstance().getOrderInfo();
        if (info != null){
            userId = info.getUserId();
        }
        return userId;
    }

    @Override
    public ArrayList<MenuItem> buildMenuItems(){
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        MenuItem coolcoin = new MenuItem();
        coolcoin.setType(4);
        coolcoin.setKey("coolcoin");
        coolcoin.setTitle("酷币");
        coolcoin.setIcon("");
        items.add(coolcoin);

        MenuItem coupons = new MenuItem();
        coupons.setType(1);
        coupons.setKey("coupons");
        coupons.setTitle("优惠券");
        coupons.setIcon("");
        items.add(coupons);

        MenuItem activity = new MenuItem();
        activity.setType(2);
        activity.setKey("activity");
        activity.setTitle("活动");
        activity.setIcon("");
        items.add(activity);

        MenuItem cservice = new MenuItem();
        cservice.setType(3);
        cservice.setKey("contact");
        cservice.setTitle("联系客服");
        cservice.setIcon("");
        items.add(cservice);

        MenuItem agreement = new MenuItem();
        agreement.setType(4);
        agreement.setKey("agreement");
        agreement.setTitle("用户协议");
        agreement.setIcon("");
        items.add(agreement);

        return items;
    }
}
