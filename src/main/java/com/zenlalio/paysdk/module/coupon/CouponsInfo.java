/*
 * Serializable holder for one coupon's server data plus a usable flag computed on the device.
 * Plain getters and setters with no checks; CouponsAdapter reads it for display and
 * CouponsFragment.isUsable reads its type and limits.
 */
package com.zenlalio.paysdk.module.coupon;

import java.io.Serializable;

/**
 * 优惠券信息
 */
public class CouponsInfo implements Serializable
{
    /**
     * Fixed so serialized instances keep matching this class across builds; change it only when
     * the serialized form must break.
     */
    private static final long serialVersionUID = -5051782421143937685L;
    
    private String userID;
    private long couponId;
    /**
     * Values 1, 2 and 3 pick the display and the usable rule in CouponsAdapter and
     * CouponsFragment.isUsable; other values show no amount and are never usable.
     */
    private int couponType;
    
    private String couponName;
    /**
     * Shown by CouponsAdapter divided by 100, with the remainder dropped.
     */
    private long costAmount;
    /**
     * Only read for type 2, where the adapter cuts its text at the first zero.
     */
    private int disCount;
    
    private long enableAmount; // 最低限额
    /**
     * Used only for type 2; when it is smaller than enableAmount the coupon is never usable.
     */
    private long enableMaxAmount; // 最高限额
    
    private String content;
    /**
     * Both times are passed as strings into the deadline format as they are, unparsed.
     */
    private String startTime;
    private String endTime;
    
    /**
     * Starts false; CouponsResponseListener sets it from isUsable for each non-null coupon after
     * parsing.
     */
    private boolean isValiable = false; // true 表示可用
    
    private long userCouponId;
    
    private int isLastPayFailed;
    
    public int getIsLastPayFailed() {
        return isLastPayFailed;
    }
    
    public void setIsLastPayFailed(int isLastPayFailed) {
        this.isLastPayFailed = isLastPayFailed;
    }
    
    public long getUserCouponId()
    {
        return userCouponId;
    }
    
    public void setUserCouponId(long userCouponId)
    {
        this.userCouponId = userCouponId;
    }
    
    public long getEnableMaxAmount()
    {
        return enableMaxAmount;
    }
    
    public void setEnableMaxAmount(long enableMaxAmount)
    {
        this.enableMaxAmount = enableMaxAmount;
    }
    
    /**
     * CouponsAdapter calls it to choose between the usable and unusable labels.
     */
    public boolean isValiable()
    {
        return isValiable;
    }
    
    public void setValiable(boolean isValiable)
    {
        this.isValiable = isValiable;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public long getCouponId()
    {
        return couponId;
    }
    
    public void setCouponId(long couponId)
    {
        this.couponId = couponId;
    }
    
    public int getCouponType()
    {
        return couponType;
    }
    
    public void setCouponType(int couponType)
    {
        this.couponType = couponType;
    }
    
    public String getCouponName()
    {
        return couponName;
    }
    
    public void setCouponName(String couponName)
    {
        this.couponName = couponName;
    }
    
    public long getCostAmount()
    {
        return costAmount;
    }
    
    public void setCostAmount(long costAmount)
    {
        this.costAmount = costAmount;
    }
    
    public int getDisCount()
    {
        return disCount;
    }
    
    public void setDisCount(int disCount)
    {
        this.disCount = disCount;
    }
    
    public long getEnableAmount()
    {
        return enableAmount;
    }
    
    public void setEnableAmount(long enableAmount)
    {
        this.enableAmount = enableAmount;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public String getStartTime()
    {
        return startTime;
    }
    
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
    
    public String getEndTime()
    {
        return endTime;
    }
    
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
    
    @Override
    public String toString()
    {
        // Includes every instance field.
        return "CouponsInfo [userID=" + userID + ", couponId=" + couponId
                + ", couponType=" + couponType + ", couponName=" + couponName
                + ", costAmount=" + costAmount + ", disCount=" + disCount
                + ", enableAmount=" + enableAmount + ", content=" + content
                + ", startTime=" + startTime + ", endTime=" + endTime + ", isValiable="
                + isValiable + ", enableMaxAmount=" + enableMaxAmount + ", userCouponId="
                + userCouponId + ", isLastPayFailed=" + isLastPayFailed + "]";
    }
}
