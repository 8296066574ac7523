package com.zenlalio.paysdk.module.main;

import android.content.Context;

import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.response.ConfigResponseParams;

import java.util.ArrayList;

/**
 * 获取该控制器的信息
 */
public interface PayDataSource {
    /**
     * 获取支付列表
     */
    public abstract ArrayList<PayType> getPayTypes();

    /**
     * 获取状态码
     *
     * @param context 上下文
     * @return 状态码
     */
    public abstract int getStatusBarHeight(Context context);

    /**
     * 获取订单号
     *
     * @return 订单号
     */
    public abstract String getOrderNo();

    /**
     * 获取产品名称(订单所包含产品)
     *
     * @return 产品名称
     */
    public abstract String getProductName();

    /**
     * 获取产品描述
     *
     * @return 产品描述
     */
    public abstract String getSubject();

    /**
     * 获取用户当前选择卡券
     */
    public abstract CouponsInfo getCoupon();

    /**
     * 获取支付信息
     *
     * @return 支付信息
     */
    public abstract PayInfo getPayInfo();

    /**
     * 获取操作集合
     *
     * @return 集合
     */
    public abstract ArrayList<CustomServerInfo> getServiceItems();

    /**
     * 获取最终支付金额
     *
     * @param price  原始金额
     * @param coupon 用户选择的卡券
     * @return 最终支付的金额
     */
    public abstract long calcPayAmount(long price, CouponsInfo coupon);

    /**
     * 返回渠道号
     */

    public abstract ConfigResponseParams getPayChannel();//为了获取渠道号
}
