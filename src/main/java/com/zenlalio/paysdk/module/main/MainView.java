/*
 * Declares the pay page's screen operations: locating views and wiring their clicks, padding for
 * the status bar, showing the head icon, user account details, the coupon and its count, the pay
 * channel list and operation items, choosing a pay mode, and opening the account dialog.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.Context;

import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;

import java.util.ArrayList;

/**
 * UI calls made by MainPresenter; updateCouponView and setSelectedCoupon are passed null to clear
 * the coupon.
 */
public interface MainView {
    public void setStatusBarPadding(Activity act,int padding);
    
    public void findViews();
    
    public void showCouponInfo(CouponsInfo info);
    
    public void showHeadIcon();
    
    public void setClickListeners();
    
    public void updateCouponView(CouponsInfo coupon);
    
    public void showPayChannels(ArrayList<PayType> list);
    
    public void setSelectedCoupon(CouponsInfo bestCoupon);
    
    public void setPayMode(int payMode);
    
    public void showCouponCount(int status);
    
    public void showUserInfo(AccountInfo orderInfo);
    
    public void showOperationList(Context context, ArrayList<CustomServerInfo> operationItems);
    
    /**
     * status is 0 when no default account exists.
     */
    public void initMeDialog(Context context, String orderId, String sign,String userId,int status);
}
