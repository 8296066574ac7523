/*
 * Default MeDataSource, created by MePresenter. The status bar height comes from the platform
 * dimen resource. The head icon and nickname come from the session params PayManager holds, and
 * are null when no session is stored. The menu is a fixed list built in code.
 */
package com.zenlalio.paysdk.module.me;

import android.content.Context;

import com.zenlalio.paysdk.beens.MeInfo;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.response.SessionResponseParams;

import java.util.ArrayList;

public class MeDataSourceImpl implements MeDataSource {
    public MeDataSourceImpl() {
    }

    @Override
    public int getStatusBarHeight(Context context) {
        // 存放状态栏的高度
        int statusHeight = 0;
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height",
                        "dimen", "android");
        // A missing status_bar_height resource yields identifier 0, so the height stays 0.
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusHeight;
    }


    @Override
    public String getHeadIconUrl() {
        // Both user getters read the session params returned by PayManager's getPayType.
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        if (srp != null) {
            String url = srp.getHeadIconUrl();
            return url;
        }
        return null;
    }

    @Override
    public String getNickname() {
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        if (srp != null) {
            String name = srp.getNickName();
            return name;
        }
        return null;
    }

    @Override
    public ArrayList<MeInfo> getMenuItems() {
        // Builds a new list of five entries on each call, in display order. The types run 4, 1, 2,
        // 3, 4, so type alone does not tell the first entry from the last. Every URL is an empty
        // string.
        ArrayList<MeInfo> items = new ArrayList<MeInfo>();
        MeInfo me = new MeInfo();
        me.setType(4);
        me.setResourceName("coolcoin");
        me.setName("酷币");
        me.setUrl("");
        items.add(me);

        me = new MeInfo();
        me.setType(1);
        me.setResourceName("coupons");
        me.setName("优惠券");
        me.setUrl("");
        items.add(me);

        me = new MeInfo();
        me.setType(2);
        me.setResourceName("activity");
        me.setName("活动");
        me.setUrl("");
        items.add(me);

        me = new MeInfo();
        me.setType(3);
        me.setResourceName("contact");
        me.setName("联系客服");
        me.setUrl("");
        items.add(me);

        me = new MeInfo();
        me.setType(4);
        me.setResourceName("agreement");
        me.setName("用户协议");
        me.setUrl("");
        items.add(me);

        return items;
    }
}
