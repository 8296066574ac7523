/*
 * Supplies the main pay page with data read from the PayManager singleton: pay info, channel
 * config, session fields, and the coupon and pay-type list from the stored pricing response. Most
 * getters return null when the PayManager object they read is absent. It also computes the amount
 * due after a coupon is applied. It builds the customer-service contact list from the channel
 * config. The status bar height comes from the platform dimen resource.
 */
package com.zenlalio.paysdk.module.main;

import android.content.Context;
import android.util.Log;

import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.response.ConfigResponseParams;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.response.SessionResponseParams;

import java.util.ArrayList;

public class MainPageDataSource implements PayDataSource {

    @Override
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height",
                        "dimen", "android");
        // When the platform has no status_bar_height dimen, the identifier is 0 and the height
        // stays 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public PayInfo getPayInfo() {
        return PayManager.getInstance().getPayInfo();
    }

    @Override
    public CouponsInfo getCoupon() {
        // Coupon and pay types both come from the pricing response PayManager holds, so with none
        // stored both methods return null.
        PricingResponseParams pricing = PayManager.getInstance().getOrderHandler();
        if (pricing == null) return null;

        CouponsInfo couponsInfo = pricing.getCouponsInfo();

        if (couponsInfo == null) return null;
        return couponsInfo;
    }

    @Override
    public ArrayList<PayType> getPayTypes() {
        PricingResponseParams pricing = PayManager.getInstance().getOrderHandler();
        ArrayList<PayType> payTypes = null;
        if (pricing != null) {
            payTypes = pricing.getPayTypeList();
        }
        return payTypes;
    }

    /**
     * Returns 0 for a null coupon or for a coupon type outside 1, 2 and 3, so callers get 0 rather
     * than the undiscounted price in those cases.
     */
    @Override
    public long calcPayAmount(long price, CouponsInfo couponsInfo) {
        long payAmount = 0;
        if (couponsInfo == null) {
            return payAmount;
        }
        int type = couponsInfo.getCouponType();
        switch (type) {
            // Types 1 and 3 subtract a fixed amount and floor at 0: price 500 with cost 120 gives
            // 380, and price 500 with cost 800 gives 0.
            case 1:
            case 3:
                payAmount = price - couponsInfo.getCostAmount();
                if (0 > payAmount) {
                    payAmount = 0;
                }
                break;

            // Type 2 keeps a percentage of the price and rounds up, so price 999 at 85 gives
            // ceil(849.15) = 850.
            case 2:// 折扣
                payAmount = (long) Math.ceil(price * couponsInfo.getDisCount() / 100.0F);
                break;

            default:
                break;
        }
        Log.d("ssw", "castAmount[" + 0 + "] | type:" + payAmount
                + " | " + type);
        return payAmount;
    }

    @Override
    public ConfigResponseParams getPayChannel() {
        return PayManager.getInstance().getChannelConfig();
    }

    @Override
    public String getOrderNo() {
        // Both this and getProductName read the session params PayManager returns from getPayType,
        // and return null when no session is stored.
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        if (srp == null) return null;
        return srp.getHeadIconUrl();
    }

    @Override
    public String getProductName() {
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        if (srp == null) return null;
        return srp.getNickName();
    }

    @Override
    public String getSubject() {
        // Fixed text, with no lookup in config or session.
        return "更多好玩游戏,尽在示例游戏平台";
    }

    @Override
    public ArrayList<CustomServerInfo> getServiceItems() {
        // Returns null when no channel config is loaded; otherwise it returns a new list with
        // zero, one or two entries.
        ConfigResponseParams config = PayManager.getInstance().getChannelConfig();
        if (config == null) {
            return null;
        }
        ArrayList<CustomServerInfo> serverList = new ArrayList<CustomServerInfo>();

        // 客服QQ
        String serviceQQ = config.getCustomerServQQ();
        // A null or empty value is skipped, so an entry appears only for a non-empty contact; the
        // QQ entry gets type 2 and comes first, and the email entry gets type 3.
        if (serviceQQ != null && !"".equals(serviceQQ)) {
            CustomServerInfo serverInfo = new CustomServerInfo();
            serverInfo.setType(2);
            serverInfo.setServerNum(serviceQQ);
            serverInfo.setServerDesc("客服QQ : ");
            serverList.add(serverInfo);
        }
        // 客服邮箱
        String serviceEmail = config.getCustomerServEmail();
        if (serviceEmail != null && !"".equals(serviceEmail)) {
            CustomServerInfo serverInfo = new CustomServerInfo();
            serverInfo.setType(3);
            serverInfo.setServerNum(serviceEmail);
            serverInfo.setServerDesc("客服邮箱 : ");
            serverList.add(serverInfo);
        }
        return serverList;
    }
}
