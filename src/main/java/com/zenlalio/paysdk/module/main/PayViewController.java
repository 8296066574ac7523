/*
 * Declares what callers outside the pay module may do with the pay UI. They can open the pay page
 * for a result, set the order before paying, and refresh the page after other modules change data.
 * They can also show, select, deselect or hide the coupon and operation views. Pay types, the
 * selected type and account data are pushed in through setters.
 */
package com.zenlalio.paysdk.module.main;

import android.app.Activity;
import android.content.Context;

import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.response.SessionResponseParams;

import java.util.ArrayList;

/**
 * 支付模块，仅定义外部直接需要使用的方法
 */
public interface PayViewController{
    /**
     * 展示支付选择窗口,内部维持 CoolPayActivity 的特性
     *
     * @param from 入参的具体依赖类
     */
    public abstract void startPayActivity(final Activity from, final int requestCode);

    /**
     * 支付前设置支付参数
     */
    public abstract void showMeDialog(Context context, String orderNo, String subject, String productName, int amount);
    /**
     * 刷新展示界面，用以更新在各个模块中做过改变的数据，比如 支付方式,卡券数据等，但仅刷新支付首页
     */
    public abstract void refreshView();

    /**
     * 展示操作界面
     *
     * @param operations 操作集合
     */
    public abstract void showOperations(Context context, ArrayList<CustomServerInfo> operations);

    /**
     * 展示卡券界面
     */
    public abstract void showCoupon(CouponsInfo coupon);

    /**
     * 显示不能使用的优惠卡券
     */
    public abstract void unselectCoupon(CouponsInfo coupontvBottomNameInfo);

    /**
     * 显示可被选择的有效优惠卡券
     */
    public abstract void selectCoupon(CouponsInfo couponInfo);

    /***
     * 隐藏卡券
     */
    public abstract void hideCouponView();

    /**
     * 关闭对话框
     */
    public abstract void dismissDialog();

    /**
     * The interface holds no state of its own, so the implementation decides whether the list is
     * copied or kept.
     */
    public abstract void setPayTypes(ArrayList<PayType> data);

    public abstract void setSelectedPayType(int index);

    public abstract void setAccountInfo(SessionResponseParams accountInfo);
}
