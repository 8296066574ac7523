/*
 * Implements PresenterDataSource by reading the shared PayFlowManager singleton: pay info, pricing
 * response, config and account info, each fetched fresh on every call. Getters return null or 0
 * when the underlying object is missing, so callers must handle its absence. calculatePayAmount
 * applies a coupon to a fee. getOperationItems turns the config's contact fields into displayable
 * entries with localized names.
 */
package com.zenlalio.paysdk.module.main;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.ConfigInfo;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.utils.ResourceUtils;

import java.util.ArrayList;

public class PayDataProvider implements PresenterDataSource {

    @Override
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name. An identifier of 0 means
        // not found, and the method then returns 0 pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Override
    public PayInfo getPayInfo() {
        return PayFlowManager.getInstance().getPayInfo();
    }

    @Override
    public CouponsInfo getSelectedCoupon() {
        PricingResponseParams coupon = PayFlowManager.getInstance().getPricingResponse();
        if (coupon == null) {
            return null;
        }
        // Returns null when either the pricing response or its coupon is missing.
        CouponsInfo selectedCoupon = coupon.getCouponsInfo();
        if (selectedCoupon == null) {
            return null;
        }
        return selectedCoupon;
    }

    @Override
    public ArrayList<PayType> getPayChannels() {
        PricingResponseParams pricingResponse = PayFlowManager.getInstance().getPricingResponse();
        if (pricingResponse != null) {
            // Returns whatever list the pricing response holds, or null when there is no pricing
            // response.
            return pricingResponse.getPayTypeList();
        }
        return null;
    }

    @Override
    public long calculatePayAmount(long fee, CouponsInfo coupon) {
        if (coupon == null) {
            return 0;
        }

        long payFeeCast = 0;
        int type = coupon.getCouponType();
        switch (type) {
            // fixed amount coupons: subtract the coupon value, never below zero
            case 1:
            case 3:
                // Example: fee 1000 with cost 300 gives 700; fee 500 with cost 800 gives -300,
                // which is clamped to 0.
                long couponFee = coupon.getCostAmount();
                payFeeCast = fee - couponFee;
                if (0l > payFeeCast) {
                    payFeeCast = 0;
                }
                break;
            // discount coupon: percentage of the fee, rounded up
            case 2:
                float discount = coupon.getDisCount();
                // The discount is the percentage of the fee that is paid: fee 999 at 85 gives
                // 849.15, rounded up to 850. The product is computed in float, so fees above
                // 16777216 lose exactness before rounding.
                float castPayFee = (float) fee * discount / 100;
                payFeeCast = (long) Math.ceil(castPayFee);
                break;
            default:
                break;
        }
        Log.d("ssw", "castAmount[0] | type:" + payFeeCast + " | " + type);
        return payFeeCast;
    }

    @Override
    public ConfigInfo getConfigInfo() {
        return PayFlowManager.getInstance().getPayChannel();
    }

    @Override
    public String getOrderNo() {
        AccountInfo account = PayFlowManager.getInstance().getAccountInfo();
        if (account == null) {
            return null;
        }
        // Returns null while no account info exists.
        return account.getOrderNo();
    }

    @Override
    public String getUserId() {
        AccountInfo account = PayFlowManager.getInstance().getAccountInfo();
        if (account == null) {
            return null;
        }
        // Returns the account's nickname, or null when there is no account info.
        return account.getNickname();
    }

    @Override
    public String getNotice() {
        return "更多好玩游戏,尽在示例游戏中心";
    }

    @Override
    public ArrayList<CustomServerInfo> getOperationItems(Context context) {
        ConfigInfo payChannel = PayFlowManager.getInstance().getPayChannel();
        if (payChannel != null) {
            // Builds up to two entries: type 2 from getQq and type 3 from getEmail. Each is
            // skipped when its value is null or empty, so with both blank the list is empty rather
            // than null.
            ArrayList<CustomServerInfo> operationItems = new ArrayList<>();
            String qq = payChannel.getQq();
            CustomServerInfo info = null;
            if (qq != null && !"".equals(qq)) {
                info = new CustomServerInfo();
                info.setType(2);
                info.setContent(qq);
                // The localized name is formatted with an empty argument, so any %s placeholder in
                // the resource disappears.
                info.setName(String.format(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_serverinfo_qq")), ""));
                operationItems.add(info);
            }

            String email = payChannel.getEmail();
            if (email != null && !"".equals(email)) {
                info = new CustomServerInfo();
                info.setType(3);
                info.setContent(email);
                info.setName(String.format(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_serverinfo_email")), ""));
                operationItems.add(info);
            }
            return operationItems;
        }
        // Returns null only when PayFlowManager holds no config.
        return null;
    }

    @Override
    public int getCouponCount() {
        PricingResponseParams pricingResponse = PayFlowManager.getInstance().getPricingResponse();
        if (pricingResponse != null) {
            // The count comes from the pricing response, and is 0 when none has been received.
            return pricingResponse.getCouponNum();
        }
        return 0;
    }
}
