/*
 * Drives the pay page by reading order, coupon, channel and account data from a data source and
 * pushing it into view callbacks in a fixed order. It also handles coupon results, the bookkeeping
 * for removing coupons, and the check for whether a coupon covers the whole price. There are two
 * parallel method sets. setupContent, showCouponInfo, loadHeadIcon and showPayChannels go through
 * dataSource and mainView, while initPage, refreshCoupon, loadMenuItems and loadServiceInfo go
 * through pageDataSource and view. Which fields are non-null depends on the constructor, and only
 * the CoolPayActivity constructor sets all four. Shared state sits in singletons such as
 * PayFlowManager, PayManager, ReportStore and PrefsHelper.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenlalio.paysdk.beens.ConfigPayData;
import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.ConfigInfo;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.proxy.HeadIconLoader;
import com.zenlalio.paysdk.response.ConfigResponseParams;
import com.zenlalio.paysdk.response.SessionResponseParams;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.utils.PrefsHelper;

import java.util.ArrayList;

/**
 * The business presenter class for pay page. Its MainView half pulls values from PayDataProvider,
 * its PayViewController half from MainPageDataSource; CoolPayActivity is both views.
 */
public class MainPresenter {
    /**
     * Read only by the MainView-side methods; set by the MainView constructor and, through it, by
     * the CoolPayActivity one, otherwise null.
     */
    private PresenterDataSource dataSource;
    
    /**
     * Null unless built with a MainView; applyStatusBarPadding and loadHeadIcon test it to pick
     * which half of the presenter runs.
     */
    private MainView mainView;
    /**
     * Set by the PayViewController and CoolPayActivity constructors; the initPage family calls
     * through this and pageDataSource.
     */
    private PayViewController view;
    private PayDataSource pageDataSource;
    
    /**
     * Leaves view and pageDataSource null, so only the MainView-side methods can run here.
     */
    public MainPresenter(MainView view) {
        mainView = view;
        dataSource = new PayDataProvider();
    }

    /**
     * Leaves mainView and dataSource null, so applyStatusBarPadding and loadHeadIcon fall through
     * to their page-view branches.
     */
    public MainPresenter(PayViewController view) {
        this.view = view;
        this.pageDataSource = new MainPageDataSource();
    }

    /**
     * Runs the MainView constructor first, so all four fields end up set. With a non-null
     * activity, applyStatusBarPadding and loadHeadIcon always take their mainView branches.
     */
    public MainPresenter(CoolPayActivity activity) {
        this((MainView) activity);
        this.view = activity;
        this.pageDataSource = new MainPageDataSource();
    }
    
    /**
     * Does nothing below API 19 (KitKat). With no mainView it gets the height from pageDataSource
     * and hands it to view.startPayActivity. Otherwise it gets the height from dataSource and
     * applies it as padding.
     */
    public void applyStatusBarPadding(Activity context) {
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mainView == null) {
                int statusBarHeight = pageDataSource.getStatusBarHeight(context);
                view.startPayActivity(context, statusBarHeight);
                return;
            }
            //set height for status bar
            int statusBarHeight = dataSource.getStatusBarHeight(context);
            mainView.setStatusBarPadding(context, statusBarHeight);
        }
    }
    
    /**
     * Update data to UI
     * 
     * @param context: the context of activity
     */
    public void setupContent(Activity context) {
      
      // Padding is applied before the PayInfo check, so it happens even when the page is about to
      // finish.
      applyStatusBarPadding(context);

      PayInfo orderInfo = dataSource.getPayInfo();
      // Without order data the activity finishes here, and none of the view calls below run.
      if (null == orderInfo) {
          Log.d("kiki", "finish:" + 4);
          context.finish();
          return;
      }
        //reset top UI of payment detail
        mainView.findViews();

        //re-layout pay channel view
        mainView.showHeadIcon();

        //show actual price
        CouponsInfo selectedCoupon = dataSource.getSelectedCoupon();
        // The selected coupon, possibly null, goes to updateCouponView first; showCouponInfo then
        // fetches it again and calls the view only when it is non-null.
        mainView.updateCouponView(selectedCoupon);
        showCouponInfo();
        //show payment status
        mainView.showCouponCount(dataSource.getCouponCount());
        
        //refresh channel view
        mainView.setClickListeners();

        //show pay channels
        showPayChannels();

       // getAccountInfo is dereferenced directly, so PayFlowManager must hold account info before
       // setupContent runs.
       AccountInfo srp = PayFlowManager.getInstance().getAccountInfo();
       mainView.setPayMode(srp.getPayMode());

       showPayDetails(context);
       showOperationList(context);
    }
    public void showCouponInfo(){

        CouponsInfo selectedCoupon = dataSource.getSelectedCoupon();
       
        if(selectedCoupon!=null){
            mainView.showCouponInfo(selectedCoupon);
        }
    }

    /**
     * Returns true only when a coupon is given, PayFlowManager has pay data, and the price after
     * the coupon is zero or less. For example, if calculateCouponAmount maps a price of 500 to 0
     * the result is true, and if it maps it to 120 the result is false. A null coupon or null pay
     * data gives false.
     */
    public boolean isShowCouponDialog(Context context,CouponsInfo bestCoupon){
        boolean isShowCouponDialog = false;
        if(bestCoupon!=null){
            final PayData pt = PayFlowManager.getInstance().getPayData();
            if(pt!=null){
                final long price = pt.getPrice();
                Log.d("ssw", "price[isShowCouponDialog0]:" + price);
                final long amount = calculateCouponAmount(price, bestCoupon);
                Log.d("ssw", "price[isShowCouponDialog1]:" + amount);
                if(0 >= amount){
                    isShowCouponDialog = true;
                }
            }
        }

        return isShowCouponDialog;
    }

    /**
     * Without a mainView, the page-view variant runs instead. Pay mode 1 loads the remote head
     * icon at 150x150 with FIT_XY and ARGB_4444 through HeadIconCallback, and any other mode shows
     * a local drawable. The icon view is made visible first, and showUserInfo runs in both cases.
     */
    public void loadHeadIcon(final Context context, final ImageView iconView) {
        if (mainView == null) {
            loadPageHeadIcon(context, iconView);
            return;
        }
        AccountInfo srp = PayFlowManager.getInstance().getAccountInfo();
        //show user information
        Log.d("ssqq", "srp.getHeadIconUrl():" + srp.getHeadIconUrl());
        iconView.setVisibility(View.VISIBLE);
        if (1 == srp.getPayMode()) {
            
            HeadIconLoader headIconLoader = new HeadIconLoader();
            headIconLoader.loadHeadIcon(context, iconView, null, 
                    srp.getHeadIconUrl(), 150, 150, ImageView.ScaleType.FIT_XY, 
                    Bitmap.Config.ARGB_4444, new HeadIconCallback(this));                
        } else {
            Drawable drawable = context.getResources().getDrawable(
                    ResourceUtils.getDrawableId(context,
                            "coolpad_menu_more_white"));
            iconView.setImageDrawable(drawable);
        }
        
        mainView.showUserInfo(srp);

    }

  /**
   * Update payment channel information
   */
  public void showPayChannels() {

      // Passes the data source's channel list to the view as returned, without filtering or
      // sorting.
      ArrayList<PayType> payTypeList = dataSource.getPayChannels();
      mainView.showPayChannels(payTypeList);
  }

  /**
   * Only resultCode 2002 with a non-null intent counts, and requestCode is not looked at. The
   * coupon is read from the COUPONSINFO serializable extra; if the extra is missing, the current
   * selection stays unchanged.
   */
  public void handleCouponActivityResult(int requestCode, int resultCode, Intent data) {

      if (2002 == resultCode && data != null) {
          CouponsInfo couponsInfo = (CouponsInfo) data.getSerializableExtra("COUPONSINFO");
          if (couponsInfo == null) {
              return;
          }
          mainView.setSelectedCoupon(couponsInfo);
          mainView.updateCouponView(couponsInfo);
      }
  }

  /**
   * Delegates to dataSource.calculatePayAmount; isShowCouponDialog relies on a result of zero or
   * less meaning the coupon covers the whole price.
   */
  public long calculateCouponAmount(long price, CouponsInfo bestCoupon) {

      return dataSource.calculatePayAmount(price, bestCoupon);
  }

  /**
   * A null couponsInfo is reported as couponid 0. The event data has the form
   * time=<ms>&couponid=<id>, e.g. time=1000&couponid=42, and is saved under event 00017 before the
   * selection is cleared from the view.
   */
  public void recordCouponUse(Activity context, CouponsInfo couponsInfo) {

      long couponId = 0;
      if (null != couponsInfo) {
          couponId = couponsInfo.getUserCouponId();
      }
      //store an event
      long time = System.currentTimeMillis();

      StringBuilder sb = new StringBuilder();
      sb.append("time=");
      sb.append(time);
      sb.append("&");
      sb.append("couponid=");
      sb.append(couponId);

      ReportStore.getInstance(context).saveEvent("00017", sb.toString());
      mainView.setSelectedCoupon(null);
      mainView.updateCouponView(null);
  }

  public void showPayDetails(Context context) {

      // status stays 0 when no config info is available.
      ConfigInfo defaultAccount = dataSource.getConfigInfo();
      int status = 0;
      if (null != defaultAccount) {
          status = defaultAccount.getStatus();
      }

      String orderId = dataSource.getOrderNo();
      String userId = dataSource.getUserId();
      String sign = dataSource.getNotice();

      // sign is taken from getNotice.
      mainView.initMeDialog(context, orderId, sign, userId, status);

  }

  public void showOperationList(Context context) {
      ArrayList<CustomServerInfo> operationItems = dataSource.getOperationItems(context);
      mainView.showOperationList(context, operationItems);
  }
  /**
   * bestCoupon must be non-null. The stored entry is keyed by the decimal text of its
   * userCouponId, so id 42 removes key "42", and ids of 0 or below leave the preferences
   * untouched. commit writes synchronously on the calling thread.
   */
  public void removeCouponRecord(Context context,CouponsInfo bestCoupon,int reason){
      SharedPreferences.Editor editor =PrefsHelper.getInstance(context).getPrefs().edit();

      long userCouponId = bestCoupon.getUserCouponId();
      if(0 < userCouponId){
          editor.remove(userCouponId + "");
          editor.commit();
          Log.d("kiki", "remove_userCouponId:" + userCouponId);
      }
  }

    /**
     * Page-view counterpart of setupContent, with the same early finish when PayInfo is null. The
     * current coupon is first unselected, and refreshCoupon then selects it again when non-null,
     * so an existing coupon ends up selected.
     */
    public void initPage(Activity context) {
        applyStatusBarPadding(context);
        PayInfo payInfo = pageDataSource.getPayInfo();

        if (payInfo == null) {
            Log.d("kiki", "finish:4");
            context.finish();
            return;
        }
        view.dismissDialog();
        view.hideCouponView();

        // 初始化优惠券
        CouponsInfo coupon = pageDataSource.getCoupon();
        // 初始化选中优惠券的状态
        view.unselectCoupon(coupon);

        refreshCoupon();

        view.refreshView();

        loadMenuItems();
        // getPayType is dereferenced directly, so PayManager must hold the session before initPage
        // runs.
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        view.setSelectedPayType(srp.getFlag());

        loadServiceInfo(context);
        loadServiceItems(context);
    }

    /**
     * With no coupon the view is left untouched; initPage has already reset it through
     * unselectCoupon.
     */
    public void refreshCoupon() {
        // 初始化优惠券
        CouponsInfo coupon = pageDataSource.getCoupon();

        if (coupon != null) {
            // 初始化选中优惠券的状态
            view.selectCoupon(coupon);
        }
    }

    /**
     * Like isShowCouponDialog, but priced from PayManager's base fee and pageDataSource. For
     * example, a fee of 300 that calcAmount reduces to 0 or below returns true, while any positive
     * remainder returns false. A null coupon or null base data returns false.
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

    /**
     * Page-view mirror of loadHeadIcon. Session flag 1 loads the remote icon through
     * HeadIconLoader.loadImage with PayDialogImageSetter, and any other flag shows the local
     * drawable. The session is then handed to view.setAccountInfo.
     */
    private void loadPageHeadIcon(Context aty, ImageView head_iv) {
        SessionResponseParams srp = PayManager.getInstance().getPayType();
        Log.d("ssqq", "srp.getHeadIconUrl():" + srp.getHeadIconUrl());
        head_iv.setVisibility(View.VISIBLE);

        if (1 == srp.getFlag()) {
            String url = srp.getHeadIconUrl();
            HeadIconLoader il = new HeadIconLoader();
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
        ArrayList<PayType> payTypes = pageDataSource.getPayTypes();
        view.setPayTypes(payTypes);
    }

    /**
     * Uses the same filter as handleCouponActivityResult: result 2002, a non-null intent and a
     * COUPONSINFO extra. The coupon is shown, then passed to unselectCoupon.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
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
        long amount = pageDataSource.calcPayAmount(price, couponsInfo);
        return amount;
    }

    /**
     * Resets both the coupon display and the selection to null; the coupon prompt's cancel button
     * calls this before closing the prompt.
     */
    public void clearCoupon() {
        view.showCoupon(null);
        view.unselectCoupon(null);
    }

    /**
     * rechargeOpenFlag stays 0 when no channel config exists, and the order number, subject,
     * product name and flag then go to showMeDialog.
     */
    public void loadServiceInfo(Context context) {
        ConfigResponseParams channelConfigRsp = pageDataSource.getPayChannel();

        int rechargeOpenFlag = 0;
        if (channelConfigRsp != null) {
            // 充值模式
            rechargeOpenFlag = channelConfigRsp.getRechargeOpenFlag();
        }

        String orderNo = pageDataSource.getOrderNo();
        String productName = pageDataSource.getProductName();
        String subject = pageDataSource.getSubject();

        view.showMeDialog(context, orderNo, subject, productName,
                rechargeOpenFlag);
    }

    public void loadServiceItems(Context context) {
        view.showOperations(context, pageDataSource.getServiceItems());
    }

    /**
     * Same removal as removeCouponRecord, but through PrefsHelper.getPreferences; mCouponsInfo
     * must be non-null, and ids of 0 or below are skipped.
     */
    public void removeUserCoupon(Context context, CouponsInfo mCouponsInfo, int mCouponsFlag) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);

        SharedPreferences.Editor editor = prefsHelper.getPreferences().edit();

        long userCouponId = mCouponsInfo.getUserCouponId();

        if (0 < userCouponId) {
            editor.remove(userCouponId + "");
            editor.commit();
            Log.d("kiki", "remove_userCouponId:" + userCouponId);
        }
    }
}
