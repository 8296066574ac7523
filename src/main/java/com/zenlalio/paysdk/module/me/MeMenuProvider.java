/*
 * Account getters ask PayFlowManager for its current AccountInfo on each call and keep no copy, so
 * they reflect whatever account it holds at that moment. The status bar height is read from the
 * platform's own dimension resource. getMenuItems builds a new list on every call, so a caller may
 * change it without affecting later calls.
 */
package com.zenlalio.paysdk.module.me;

import android.content.Context;

import com.zenlalio.paysdk.beens.MeInfo;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;

import java.util.ArrayList;

/**
 * Supplies the status bar height, account fields and the fixed menu.
 */
public class MeMenuProvider implements MeDataSource {
    @Override
    public int getStatusBarHeight(Context context){
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and then the height
        // stays 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0){
            // getDimensionPixelSize converts the dimension to whole pixels for the current display
            // density.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public String getNickname() {
        String nickname = null;
        // Both getters return null while there is no account info yet.
        AccountInfo info = PayFlowManager.getInstance().getAccountInfo();
        if (info != null){
            nickname = info.getNickname();
        }
        return nickname;
    }

    @Override
    public String getHeadIconUrl() {
        AccountInfo info = PayFlowManager.getInstance().getAccountInfo();
        return info == null ? null : info.getHeadIconUrl();
    }

    public String getUserId(){
        String userId = null;
        AccountInfo info = PayFlowManager.getInstance().getAccountInfo();
        if (info != null){
            userId = info.getUserId();
        }
        return userId;
    }

    @Override
    public ArrayList<MeInfo> getMenuItems(){
        // Five entries in fixed order, with types 4, 1, 2, 3 and 4. The coolcoin and agreement
        // entries share type 4, so code that branches on type alone treats them the same.
        ArrayList<MeInfo> items = new ArrayList<MeInfo>();
        MeInfo coolcoin = new MeInfo();
        coolcoin.setType(4);
        coolcoin.setResourceName("coolcoin");
        coolcoin.setName("酷币");
        coolcoin.setUrl("");
        // Entries are added in display order, and position in the list is the only ordering they
        // have.
        items.add(coolcoin);

        MeInfo coupons = new MeInfo();
        coupons.setType(1);
        coupons.setResourceName("coupons");
        coupons.setName("优惠券");
        coupons.setUrl("");
        items.add(coupons);

        MeInfo activity = new MeInfo();
        activity.setType(2);
        activity.setResourceName("activity");
        activity.setName("活动");
        activity.setUrl("");
        items.add(activity);

        MeInfo cservice = new MeInfo();
        cservice.setType(3);
        cservice.setResourceName("contact");
        cservice.setName("联系客服");
        cservice.setUrl("");
        items.add(cservice);

        MeInfo agreement = new MeInfo();
        agreement.setType(4);
        agreement.setResourceName("agreement");
        agreement.setName("用户协议");
        agreement.setUrl("");
        items.add(agreement);

        return items;
    }
}
