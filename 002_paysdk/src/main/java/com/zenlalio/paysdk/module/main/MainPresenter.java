package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenlalio.paysdk.beens.ConfigPayData;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.proxy.ImageLoader;
import com.zenlalio.paysdk.response.ConfigResponseParams;
import com.zenlalio.paysdk.response.SessionResponseParams;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.utils.SharedPrefsHelper;

import java.util.ArrayList;

/**
 * Presenter for the main pay page; it pulls values from MainPageDataSource and pushes them to the
 * view.
 */
public class MainPresenter {
    private PayViewController view;
    private PayDataSource dataSource;

    public MainPresenter(PayViewController view) {
        this.view = view;
        this.dataSource = new MainPageDataSource();
    }

    public void applyStatusBarPadding(Activity mFragmentActivity) {
        // Translucent status bar padding is applied only on KitKat and later, where the flag
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = dataSource.getStatusCode(mFragmentActivity);
            view.startPayActivity(mFragmentActivity, statusBarHeight);
        }
    }

    public void initPage(Activity mFragmentActivity) {
        applyStatusBarPadding(mFragmentActivity);
        PayInfo payInfo = dataSource.getPayInfo();

        // Without pay info there is nothing to pay for, so the page closes before any view is
        // touched.
        if (payInfo == null) {
            Log.d("kiki", "finish:4");
            mFragmentActivity.finish();
            return;
        }
        view.dismissDialog();
        view.hideCouponView();

        // 初始化优惠券
        CouponsInfo tempCouponsInfo = dataSource.getCoupon();
        // 初始化选中优惠券的状态
        view.unselectCoupon(tempCouponsInfo);

        refreshCoupon();

        view.refreshView();

        loadMenuItems();
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        // Assumes a session response is present once pay info exists.
        view.setSelectedPayType(srp.getFlag());

        loadServiceInfo(mFragmentActivity);
        loadServiceItems(mFragmentActivity);
    }

    public void refreshCoupon() {
        // 初始化优惠券
        CouponsInfo tempCouponsInfo = dataSource.getCoupon();

        if (tempCouponsInfo != null) {
            // 初始化选中优惠券的状态
            view.selectCoupon(tempCouponsInfo);
        }
    }

    /**
     * True only when the coupon brings the fee to 0 or below. An unknown coupon type also yields 0
     * from calcPayAmount, so it counts too; a null coupon or missing base data gives false.
     */
    public boolean isCouponApplicable(Context context, CouponsInfo couponsInfo) {
        if (couponsInfo == null) return false;
        ConfigPayData configPayData = PayManager.getInstance().getBasePayData();
        if (configPayData == null ) return false;

        long price = configPayData.getFee();
        Log.d("ssw", "price[isShowCouponDialog0]:" + price);
        price = calcAmount(price, couponsInfo);
        Log.d("ssw", "price[isShowCouponDialog1]:" + price);
        if (0 >= price) {
            return true;
        }

        return false;
    }

    public void loadHeadIcon(Context aty, ImageView head_iv) {
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        Log.d("ssqq", "srp.getHeadIconUrl():" + srp.getHeadIconUrl());
        head_iv.setVisibility(View.VISIBLE);

        // Flag 1 loads the remote head icon at 150x150 in ARGB_4444; any other flag uses the
        // bundled drawable.
        if (1 == srp.getFlag()) {
            String url = srp.getHeadIconUrl();
            ImageLoader il = new ImageLoader();
            il.loadImage(aty, head_iv, null, url, 150, 150,
                    ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_4444,
                    new PayDialogImageSetter(this));
        } else {
            head_iv.setImageDrawable(aty.getResources().getDrawable(
                    ResourceUtils.getDrawableId(aty, "coolpad_menu_more_white")));
        }

        view.setAccountInfo(srp);
    }

    public void loadMenuItems() {
        ArrayList<PayType> payTypes = dataSource.getPayTypes();
        view.setPayTypes(payTypes);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2002 carrying data is handled; the request code is not checked.
        if (2002 == resultCode
                && data != null) {
            CouponsInfo couponsInfo = (CouponsInfo) data
                    .getSerializableExtra("COUPONSINFO");

            if (couponsInfo == null) return;
            view.showCoupon(couponsInfo);
            view.unselectCoupon(couponsInfo);
        }
    }

    public long calcAmount(long price, CouponsInfo couponsInfo) {
        long amount = dataSource.calcPayAmount(price, couponsInfo);
        return amount;
    }

    public void clearCoupon() {
        view.showCoupon((CouponsInfo) null);
        view.unselectCoupon(null);
    }

    public void loadServiceInfo(Context mFragmentActivity) {
        ConfigResponseParams channelConfigRsp = dataSource.getPayChannel();

        // Stays 0 when no channel config is loaded.
        int rechargeOpenFlag = 0;
        if (channelConfigRsp != null) {
            // 充值模式
            rechargeOpenFlag = channelConfigRsp.getRechargeOpenFlag();
        }

        String orderNo = dataSource.getOrderNo();
        String productName = dataSource.getProductName();
        String subject = dataSource.getSubject();

        view.payWithParams(mFragmentActivity, orderNo, subject, productName,
                rechargeOpenFlag);
    }

    public void loadServiceItems(Context mFragmentActivity) {
        view.showOperations(mFragmentActivity, dataSource.getOperations());
    }

    /**
     * The key is the user coupon id as a string. Ids of 0 or below are never removed, and commit
     * writes synchronously.
     */
    public void removeUserCoupon(Context mFragmentActivity, CouponsInfo mCouponsInfo, int mCouponsFlag) {
        SharedPrefsHelper sphp = SharedPrefsHelper.getInstance(mFragmentActivity);

        SharedPreferences.Editor editor = sphp.getPreferences().edit();

        long userCouponId = mCouponsInfo.getUserCouponId();

        if (0 < userCouponId) {
            editor.remove(userCouponId + "");
            editor.commit();
            Log.d("kiki", "remove_userCouponId:" + userCouponId);
        }
    }
}
