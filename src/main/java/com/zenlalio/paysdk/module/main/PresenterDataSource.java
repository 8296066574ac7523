/*
 * Data contract behind MainPresenter's MainView-side methods, implemented there by
 * PayDataProvider. calculatePayAmount must return the payable amount after a coupon, because a
 * result of zero or less makes the presenter show the coupon alert. The other getters feed
 * status-bar padding, order details, the coupon count, channels and service items.
 */
package com.zenlalio.paysdk.module.main;

import android.content.Context;

import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.data.model.ConfigInfo;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;

import java.util.ArrayList;

public interface PresenterDataSource {
    
    public int getStatusBarHeight(Context context);
    
    public PayInfo getPayInfo();
    
    public CouponsInfo getSelectedCoupon();
    
    public ArrayList<PayType> getPayChannels();
    
    public long calculatePayAmount(long price, CouponsInfo info);
    
    public ConfigInfo getConfigInfo();
    
    public String getOrderNo();
    
    public String getUserId();
    
    public String getNotice();
    
    public ArrayList<CustomServerInfo> getOperationItems(Context context);
    
    public int getCouponCount();
    
}
