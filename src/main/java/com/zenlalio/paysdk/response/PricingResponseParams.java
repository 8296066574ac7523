/*
 * Holds the server's pricing reply for a payment and fills itself from a JSON object. The
 * base-class entry point parseJson is overridden to call parseResponse. parseResponse first lets
 * BaseResponseParams read the common header fields, then reads the top-level TokenID and the keys
 * inside Body. Two private helpers turn the FeeinfoList and PaytypeList arrays into FeeInfo and
 * PayType lists. The pay-type helper also asks the PayManager singleton for its session and
 * channel config to decide whether pay account 7 is kept, and a BestCoupon entry becomes a
 * CouponsInfo. Callers read the result through the getters on the returned instance.
 */
package com.zenlalio.paysdk.response;

import android.util.Log;

import com.zenlalio.paysdk.beens.FeeInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PricingResponseParams extends BaseResponseParams
{
    private String tokenId;

    private String transId;

    /**
     * Feeinfo, paytype and activity counts are stored as the server sends them; nothing here
     * compares them with the sizes of the parsed lists.
     */
    private int feeInfoNum;

    private int payTypeNum;

    private int activityNum;

    /**
     * Stays null until a reply carrying FeeinfoList is parsed, so getFeeInfoList can return null.
     */
    private ArrayList<FeeInfo> feeInfoList;

    private ArrayList<PayType> payTypeList;

    private String waresName;

    private String chargePointName;

    private String appRespKey;

    private String appModKey;

    private String cacheFlag;

    private int syncRespFlag;

    private String cpServiceNo;

    private int realPrice;

    private int cpid;

    private String appuserId;

    private String mixPayMode;

    private String alipayWhAlertTimes;

    private String alipayWhIntervalTime;
    
    /**
     * Replaced with a fresh instance only when a reply contains BestCoupon; otherwise it keeps
     * whatever an earlier parse or setCouponsInfo left.
     */
    private CouponsInfo couponsInfo;

    public CouponsInfo getCouponsInfo() {
		return couponsInfo;
	}

	public void setCouponsInfo(CouponsInfo couponsInfo) {
		this.couponsInfo = couponsInfo;
	}

	public void setActivityNum(int activityNum)
    {
        this.activityNum = activityNum;
    }

    public void setAlipayWhAlertTimes(String alipayWhAlertTimes)
    {
        this.alipayWhAlertTimes = alipayWhAlertTimes;
    }

    public void setAlipayWhIntervalTime(String alipayWhIntervalTime)
    {
        this.alipayWhIntervalTime = alipayWhIntervalTime;
    }

    /**
     * @param appModKey the appModKey to set
     */
    public void setAppModKey(String appModKey)
    {
        this.appModKey = appModKey;
    }

    /**
     * @param appRespKey the appRespKey to set
     */
    public void setAppRespKey(String appRespKey)
    {
        this.appRespKey = appRespKey;
    }

    public String getAppuserId()
    {
        return appuserId;
    }

    public void setAppuserId(String appuserId)
    {
        this.appuserId = appuserId;
    }

    /**
     * @param cacheFlag
     *            the cacheFlag to set
     */
    public void setCacheFlag(String cacheFlag)
    {
        this.cacheFlag = cacheFlag;
    }

    public String getChargePointName()
    {
        return chargePointName;
    }

    public void setChargePointName(String chargePointName)
    {
        this.chargePointName = chargePointName;
    }

    public int getCpid()
    {
        return cpid;
    }

    public void setCpid(int cpid)
    {
        this.cpid = cpid;
    }

    /**
     * 设置应用服务编码
     * 
     * @param cpServiceNo
     */
    public void setCpServiceNo(String cpServiceNo)
    {
        this.cpServiceNo = cpServiceNo;
    }

    public ArrayList<FeeInfo> getFeeInfoList()
    {
        return feeInfoList;
    }

    /**
     * @param feeInfoList
     *            the feeInfoList to set
     */
    public void setFeeInfoList(ArrayList<FeeInfo> feeInfoList)
    {
        this.feeInfoList = feeInfoList;
    }

    /**
     * @param feeInfoNum
     *            the feeInfoNum to set
     */
    public void setFeeInfoNum(int feeInfoNum)
    {
        this.feeInfoNum = feeInfoNum;
    }

    public void setMixPayMode(String mixPayMode)
    {
        this.mixPayMode = mixPayMode;
    }

    public ArrayList<PayType> getPayTypeList()
    {
        return payTypeList;
    }

    /**
     * @param payTypeList
     *            the payTypeList to set
     */
    public void setPayTypeList(ArrayList<PayType> payTypeList)
    {
        this.payTypeList = payTypeList;
    }

    /**
     * @param payTypeNum
     *            the payTypeNum to set
     */
    public void setPayTypeNum(int payTypeNum)
    {
        this.payTypeNum = payTypeNum;
    }

    public int getRealPrice()
    {
        return realPrice;
    }

    public void setRealPrice(int realPrice)
    {
        this.realPrice = realPrice;
    }

    /**
     * @param syncRespFlag
     *            the syncRespFlag to set
     */
    public void setSyncRespFlag(int syncRespFlag)
    {
        this.syncRespFlag = syncRespFlag;
    }

    public String getTokenId()
    {
        return tokenId;
    }

    public void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }

    public String getTransId()
    {
        return transId;
    }

    public void setTransId(String transId)
    {
        this.transId = transId;
    }

    /**
     * @param waresName
     *            the waresName to set
     */
    public void setWaresName(String waresName)
    {
        this.waresName = waresName;
    }

    /**
     * Includes the header fields inherited from BaseResponseParams so one log line shows the whole
     * reply; the two lists print through ArrayList's own toString.
     */
    @Override
    public String toString()
    {
        return "PricingReponseParams [tokenId=" + tokenId + ", transId=" + transId + ", feeInfoNum=" + feeInfoNum
                + ", payTypeNum=" + payTypeNum + ", actIvityNum=" + activityNum + ", feeInfoList=" + feeInfoList
                + ", payTypeList=" + payTypeList + ", waresName=" + waresName + ", chargePointName=" + chargePointName
                + ", appRespKey=" + appRespKey + ", appModKey=" + appModKey + ", cacheFlag=" + cacheFlag
                + ", syncRespFlag=" + syncRespFlag + ", cpServiceNo=" + cpServiceNo + ", realPrice=" + realPrice
                + ", cpid=" + cpid + ", appuserId=" + appuserId + ", mixPayMode=" + mixPayMode
                + ", alipayWhAlertTimes=" + alipayWhAlertTimes + ", alipayWhIntervalTime=" + alipayWhIntervalTime + ", couponsInfo=" + couponsInfo
                +  ", commandId=" + commandId + ", msgId=" + msgId + ", nodeType=" + nodeType + ", retCode=" + retCode
                + ", nodeId=" + nodeId + ", version=" + version + "]";
    }

    /**
     * Every key is optional and read only when has() finds it, so an absent key leaves the field's
     * current value untouched. A key holding the wrong type makes its getter throw JSONException,
     * which ends the parse part way with the earlier fields already set. Returns this so the call
     * can be chained.
     */
    public PricingResponseParams parseResponse(JSONObject json) throws JSONException
    {
        // Calls the base implementation directly; an unqualified parseJson call would dispatch to
        // the override at the bottom of this class and loop back into this method.
        super.parseJson(json);

        if (json.has("TokenID"))
        {
            setTokenId(json.getString("TokenID")); // 设置tokenId
        }

        if (json.has("Body"))
        {
            JSONObject bodyObj = json.getJSONObject("Body"); // 赋值body对象

            // An empty Body object skips every field read below, leaving all body-derived fields
            // as they were.
            if (null != bodyObj && bodyObj.length() > 0)
            {
                if (bodyObj.has("TransID"))
                {
                    setTransId(bodyObj.getString("TransID"));
                }

                if (bodyObj.has("FeeinfoNum"))
                {
                    setFeeInfoNum(bodyObj.getInt("FeeinfoNum"));
                }

                if (bodyObj.has("PaytypeNum"))
                {
                    setPayTypeNum(bodyObj.getInt("PaytypeNum"));
                }

                if (bodyObj.has("ActivityNum"))
                {
                    setActivityNum(bodyObj.getInt("ActivityNum"));
                }

                // The helper reads the array again from bodyObj under the same key, so it is only
                // called after this presence check.
                if (bodyObj.has("FeeinfoList"))
                {
                    setFeeInfoList(parseFeeInfoList(bodyObj));
                }

                if (bodyObj.has("PaytypeList"))
                {
                    setPayTypeList(parsePayTypeList(bodyObj));
                }

                if (bodyObj.has("WaresName"))
                {
                    setWaresName(bodyObj.getString("WaresName"));
                }

                if (bodyObj.has("ChargePointName"))
                {
                    setChargePointName(bodyObj.getString("ChargePointName"));
                }

                if (bodyObj.has("AppRespKey"))
                {
                    setAppRespKey(bodyObj.getString("AppRespKey"));
                }

                if (bodyObj.has("AppModKey"))
                {
                    setAppModKey(bodyObj.getString("AppModKey"));
                }

                if (bodyObj.has("CacheFlag"))
                {
                    setCacheFlag(bodyObj.getString("CacheFlag"));
                }

                if (bodyObj.has("SyncRespFlag"))
                {
                    setSyncRespFlag(bodyObj.getInt("SyncRespFlag"));
                }

                if (bodyObj.has("CpServiceNo"))
                {
                    setCpServiceNo(bodyObj.getString("CpServiceNo"));
                }

                if (bodyObj.has("Realprice"))
                {
                    setRealPrice(bodyObj.getInt("Realprice"));
                }

                if (bodyObj.has("Cpid"))
                {
                    setCpid(bodyObj.getInt("Cpid"));
                }

                if (bodyObj.has("Appuserid"))
                {
                    setAppuserId(bodyObj.getString("Appuserid"));
                }
                // These three ifs have no braces; each guards only the single setter line that
                // follows it.
                if (bodyObj.has("MixPayMode"))
                    setMixPayMode(bodyObj.getString("MixPayMode"));
                if (bodyObj.has("AlipaywhAlertTimes"))
                    setAlipayWhAlertTimes(bodyObj.getString("AlipaywhAlertTimes"));
                if (bodyObj.has("AlipaywhIntervalTime"))
                    setAlipayWhIntervalTime(bodyObj.getString("AlipaywhIntervalTime"));
                // CouponId, CostAmount and UserCouponId are read as long, DisCount and CouponType
                // as int; any key the coupon object lacks stays at the new CouponsInfo's default.
                if (bodyObj.has("BestCoupon")){
                    JSONObject couponObj = bodyObj.getJSONObject("BestCoupon"); // 赋值couponsobj入参
                    if (null != couponObj){
                        couponsInfo = new CouponsInfo();
                        if(couponObj.has("CouponId")){
                            long couponId = couponObj.getLong("CouponId");
                            couponsInfo.setCouponId(couponId);
                        }
                        if(couponObj.has("CostAmount")){
                            long costAmount = couponObj.getLong("CostAmount");
                            couponsInfo.setCostAmount(costAmount);
                        }
                        if(couponObj.has("DisCount")){
                            int discount = couponObj.getInt("DisCount");
                            couponsInfo.setDisCount(discount);
                        }
                        if(couponObj.has("CouponType")){
                            int coupontype = couponObj.getInt("CouponType");
                            couponsInfo.setCouponType(coupontype);
                        }
                        if(couponObj.has("UserCouponId")){
                            long usercouponid = couponObj.getLong("UserCouponId");
                            couponsInfo.setUserCouponId(usercouponid);
                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * 解析计费信息列表
     */
    private ArrayList<FeeInfo> parseFeeInfoList(JSONObject body) throws JSONException
    {
        ArrayList<FeeInfo> feeInfoList = new ArrayList<FeeInfo>();

        // getJSONArray throws JSONException if FeeinfoList is not an array, and that exception
        // propagates out of parseResponse.
        JSONArray responseArray = body.getJSONArray("FeeinfoList");

        if (null != responseArray && responseArray.length() > 0)
        {
            for (int i = 0; i < responseArray.length(); i++)
            {
                JSONObject feeObj = responseArray.getJSONObject(i);
                // Writes each raw entry to the debug log under tag ss77 before it is parsed.
                Log.d("ss77", "feeObj:" + feeObj.toString());
                if (null != feeObj)
                {
                    FeeInfo feeInfo = new FeeInfo();
                    Log.d("ss16", "feeid:" + feeObj.optLong("FeeID") + " | " + feeObj.optString("FeeID"));
                    if (feeObj.has("FeeID"))
                    {
                        feeInfo.setFeeId(feeObj.getLong("FeeID"));
                    }

                    if (feeObj.has("FeeType"))
                    {
                        feeInfo.setFeeType(feeObj.getInt("FeeType"));
                    }

                    if (feeObj.has("FeeUrl"))
                    {
                        feeInfo.setFeeUrl(feeObj.getString("FeeUrl"));
                    }

                    if (feeObj.has("Price"))
                    {
                        feeInfo.setPrice(feeObj.getInt("Price"));
                    }

                    if (feeObj.has("FeeTip"))
                    {
                        feeInfo.setFeeTip(feeObj.getString("FeeTip"));
                    }

                    feeInfoList.add(feeInfo);
                }
            }
        }
        return feeInfoList;
    }

    /**
     * 解析支付方式列表
     */
    private ArrayList<PayType> parsePayTypeList(JSONObject body) throws JSONException
    {
        ArrayList<PayType> payTypeList = new ArrayList<PayType>();

        JSONArray responseArray = body.getJSONArray("PaytypeList");

        if (null != responseArray && responseArray.length() > 0)
        {
            SessionResponseParams sessionObj = null;
            ConfigResponseParams configObj = null;
            for (int i = 0; i < responseArray.length(); i++)
            {
                JSONObject feeObj = responseArray.getJSONObject(i);
                // Both objects are fetched from the singleton on every iteration, so the filter
                // uses whatever PayManager holds at that moment; a null object counts as flag 0.
                sessionObj = PayManager.getInstance().getPayType();
                configObj = PayManager.getInstance().getChannelConfig();
                if (null != feeObj)
                {
                    // 两个开关都打开时全部添加，否则不添加支付方式7
                    int cfgObjFlag = 0;
                    if (null != configObj)
                    {
                        cfgObjFlag = configObj.getRechargeOpenFlag();
                    }
                    int sesObjFlag = 0;
                    if (null != sessionObj)
                    {
                        sesObjFlag = sessionObj.getFlag();
                    }
                    PayType payType = new PayType();
                    payType.setDiscount(feeObj.getInt("Discount"));
                    payType.setIfSplit(feeObj.getInt("IfSplit"));
                    payType.setPayAccount(feeObj.getInt("PayAccount"));
                    payType.setPayAccountDesc(feeObj.getString("PayAccountDesc"));

                    // Pay account 7 is dropped unless both flags are nonzero. Example:
                    // rechargeOpenFlag 1 and session flag 0 makes 0 == sesObjFlag true, so an
                    // entry with PayAccount 7 is skipped while one with PayAccount 1 is added.
                    // Entries with any account other than 7 are added in both branches.
                    if (0 == cfgObjFlag || 0 == sesObjFlag)
                    {
                        if (7 == payType.getPayAccount())
                        {

                        }
                        else
                        {
                            payTypeList.add(payType);
                        }
                    }
                    else
                    {
                        payTypeList.add(payType);
                    }

                }
            }
        }

        return payTypeList;
    }

    /**
     * Routes the generic base-class parse through parseResponse, so code holding a
     * BaseResponseParams still gets the pricing fields filled; the returned object is this same
     * instance.
     */
    @Override
    public BaseResponseParams parseJson(JSONObject json) throws JSONException
    {
        return parseResponse(json);
    }
}
