/*
 * Parses a pricing reply: parseJson fills the common header through BaseResponse, then top-level
 * TokenID, then the Body fields, including fee entries, pay types and the best coupon, and parse
 * sends generic callers to parseJson. parsePayTypeList also reads the account info and pay channel
 * held by the PayFlowManager singleton, so AccountInfo.persist and the pay channel must be in
 * place before a reply is parsed, or pay type 7 is left out. A JSONException stops parsing where
 * it occurs and reaches the caller, leaving fields read before it set.
 */
package com.zenlalio.paysdk.data.model;

import android.util.Log;

import com.zenlalio.paysdk.beens.FeeInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pricing reply holding fee and pay type lists, coupon details and charge point data read from the
 * Body object.
 */
public class PricingResponseParams extends BaseResponse{
	/**
	 * Read from the top level of the reply, not from Body.
	 */
	private String tokenId;
	private String transId;
	/**
	 * Stored as the server sends them; payTypeNum and activityNum have no getter here and only
	 * appear in toString.
	 */
	private int feeInfoNum;
	private int payTypeNum;
	private int activityNum;
	private ArrayList<FeeInfo> feeInfoList;
	private ArrayList<PayType> payTypeList;
	private String waresName;
	private String chargePointName;
	private String appRespKey;
	private String appModKey;
	private String cacheFlag;
	private int syncRespFlag;
	private String cpServiceNo;//代表应用计费编码
	private int realPrice;//优惠后的价格
	/**
	 * Read as an int from Body.Cpid, while AccountInfo keeps the same key as a string, so a
	 * non-numeric Cpid fails here but not there.
	 */
	private int cpid;
	private String appuserId;
	private String mixPayMode;
	private String alipayWhAlertTimes;
	private String alipayWhIntervalTime;
	private int couponNum;
	private CouponsInfo couponsInfo;
	/**
	 * orderToken, notifyUrl, appKey and cpOrderId have getters but no setters, so parseJson
	 * assigns them directly.
	 */
	private String orderToken;
	private String notifyUrl;
	private String appKey;
	private String cpOrderId;
	
	
	public int getCouponNum() {
		return couponNum;
	}
	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}
	public CouponsInfo getCouponsInfo() {
		return couponsInfo;
	}
	public void setCouponsInfo(CouponsInfo couponsInfo) {
		this.couponsInfo = couponsInfo;
	}
	public void setActivityNum(int activityNum) {
		this.activityNum = activityNum;
	}
	public void setAlipayWhAlertTimes(String alipayWhAlertTimes) {
		this.alipayWhAlertTimes = alipayWhAlertTimes;
	}
	public void setAlipayWhIntervalTime(String alipayWhIntervalTime) {
		this.alipayWhIntervalTime = alipayWhIntervalTime;
	}
	public void setAppModKey(String appModKey) {
		this.appModKey = appModKey;
	}
	public void setAppRespKey(String appRespKey) {
		this.appRespKey = appRespKey;
	}
	public String getAppuserId() {
		return appuserId;
	}
	public void setAppuserId(String appuserId) {
		this.appuserId = appuserId;
	}
	public void setCacheFlag(String cacheFlag) {
		this.cacheFlag = cacheFlag;
	}
	public String getChargePointName() {
		return chargePointName;
	}
	public void setChargePointName(String chargePointName) {
		this.chargePointName = chargePointName;
	}
	public int getCpid() {
		return cpid;
	}
	public void setCpid(int cpid) {
		this.cpid = cpid;
	}
	public void setCpServiceNo(String cpServiceNo) {
		this.cpServiceNo = cpServiceNo;
	}
	public ArrayList<FeeInfo> getFeeInfoList() {
		return feeInfoList;
	}
	public void setFeeInfoList(ArrayList<FeeInfo> feeInfoList) {
		this.feeInfoList = feeInfoList;
	}
	public void setFeeInfoNum(int feeInfoNum) {
		this.feeInfoNum = feeInfoNum;
	}
	public void setMixPayMode(String mixPayMode) {
		this.mixPayMode = mixPayMode;
	}
	public ArrayList<PayType> getPayTypeList() {
		return payTypeList;
	}
	public void setPayTypeList(ArrayList<PayType> payTypeList) {
		this.payTypeList = payTypeList;
	}
	public void setPayTypeNum(int payTypeNum) {
		this.payTypeNum = payTypeNum;
	}
	public int getRealPrice() {
		return realPrice;
	}
	public void setRealPrice(int realPrice) {
		this.realPrice = realPrice;
	}
	public void setSyncRespFlag(int syncRespFlag) {
		this.syncRespFlag = syncRespFlag;
	}
	public String getTokenId() {
		return tokenId;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	
	
	public String getTransId() {
		return transId;
	}
	public void setTransId(String transId) {
		this.transId = transId;
	}
	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}
	public String getCpServiceNo() {
		return cpServiceNo;
	}
	public int getFeeInfoNum() {
		return feeInfoNum;
	}
	public String getAppRespKey() {
		return appRespKey;
	}
	public String getAppModKey() {
		return appModKey;
	}
	public String getMixPayMode() {
		return mixPayMode;
	}
	//计费点名称
	public String getDescription() {
		return chargePointName;
	}
	public String getOrderToken() {
		return orderToken;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public String getAppKey() {
		return appKey;
	}
	public String getCpOrderId() {
		return cpOrderId;
	}
	
	@Override
	public String toString() {
		// Prints its own fields, then the inherited header fields; couponNum, orderToken,
		// notifyUrl, appKey and cpOrderId are not included.
		return "PricingReponseParams [tokenId=" + tokenId + ", transId="
				+ transId + ", feeInfoNum=" + feeInfoNum + ", payTypeNum="
				+ payTypeNum + ", actIvityNum=" + activityNum
				+ ", feeInfoList=" + feeInfoList + ", payTypeList="
				+ payTypeList + ", waresName=" + waresName
				+ ", chargePointName=" + chargePointName + ", appRespKey="
				+ appRespKey + ", appModKey=" + appModKey + ", cacheFlag="
				+ cacheFlag + ", syncRespFlag=" + syncRespFlag
				+ ", cpServiceNo=" + cpServiceNo + ", realPrice=" + realPrice
				+ ", cpid=" + cpid + ", appuserId=" + appuserId
				+ ", mixPayMode=" + mixPayMode + ", alipayWhAlertTimes="
				+ alipayWhAlertTimes + ", alipayWhIntervalTime="
				+ alipayWhIntervalTime + ", couponsInfo=" + couponsInfo
				+ ", commandId=" + commandId + ", msgId=" + msgId
				+ ", nodeType=" + nodeType + ", retCode=" + retCode
				+ ", nodeId=" + nodeId + ", version=" + version + "]";
	}
	//解析json 数据
	public PricingResponseParams parseJson(JSONObject json) throws JSONException
	{
		// A JSONException is passed on to the caller. Fields read before it keep their values.
		try {		
			// This must be super.parse: parse is overridden below to call parseJson, so calling it
			// here would recurse until the stack overflows.
			super.parse(json);			
			if(json.has("TokenID"))
			{
				// TokenID is stored even when empty, so an empty string can overwrite an earlier
				// token.
				setTokenId(json.getString("TokenID"));
			}
			
			if(json.has("Body"))
			{
				// Throws when Body is not an object, for example JSON null.
				JSONObject bodyjson = json.getJSONObject("Body");
				
				// An empty Body sets nothing and clears nothing, so a reused object keeps its
				// earlier Body values.
				if(bodyjson!=null && bodyjson.length()>0)
				{
					if(bodyjson.has("TransID"))
					{
						setTransId(bodyjson.getString("TransID"));
					}
					
					// The counts are stored as sent and never checked against the sizes of the
					// parsed lists.
					if(bodyjson.has("FeeinfoNum"))
					{
						// getInt also accepts numeric strings, so "3" gives 3, while "three"
						// throws and ends the parse.
						setFeeInfoNum(bodyjson.getInt("FeeinfoNum"));
					}
					if(bodyjson.has("PaytypeNum"))
					{
						setPayTypeNum(bodyjson.getInt("PaytypeNum"));
					}
					
					
					if(bodyjson.has("ActivityNum"))
					{
						setActivityNum(bodyjson.getInt("ActivityNum"));
					}
					// An empty FeeinfoList array gives an empty list, but without the key
					// feeInfoList stays null, so callers of getFeeInfoList must handle both.
					if(bodyjson.has("FeeinfoList"))
					{//list 
						setFeeInfoList(parseFeeInfoList(bodyjson));
					}
					
					// Each pay type entry must have Discount, IfSplit, PayAccount and
					// PayAccountDesc. If one is missing, the exception ends the parse and reaches
					// the caller.
					if(bodyjson.has("PaytypeList"))
					{
						// As with fees, the list stays null when PaytypeList is absent, and it can
						// come back empty after filtering even when the array is not.
						setPayTypeList( parsePayTypeList(bodyjson));
					}
					
					//商品名称
					if(bodyjson.has("WaresName"))
					{
						setWaresName(bodyjson.getString("WaresName"));
					}
					
					//计费点名称
					if(bodyjson.has("ChargePointName"))
					{
						setChargePointName(bodyjson.getString("ChargePointName"));
					}
					
					//cp应用自定义信息
					if(bodyjson.has("AppRespKey"))
					{
						setAppRespKey(bodyjson.getString("AppRespKey"));
					}
					
					//cp 应用自己定义信息
					if(bodyjson.has("AppModKey"))
					{
						setAppModKey(bodyjson.getString("AppModKey"));
					}
					//缓存标记
					if(bodyjson.has("CacheFlag"))
					{
						setCacheFlag(bodyjson.getString("CacheFlag"));
					}
					
					//同步返回标志
					if(bodyjson.has("SyncRespFlag"))
						setSyncRespFlag(bodyjson.getInt("SyncRespFlag"));
					//cp服务码
					if(bodyjson.has("CpServiceNo"))
						setCpServiceNo(bodyjson.getString("CpServiceNo"));
					
					//真实支付价格
					if(bodyjson.has("Realprice"))
						setRealPrice(bodyjson.getInt("Realprice"));
					
					
					if(bodyjson.has("Cpid"))
					{
						
						setCpid(bodyjson.getInt("Cpid"));
					}
					
					// Appuserid, MixPayMode and the Alipay timing values are kept as the strings
					// sent, not parsed.
					if(bodyjson.has("Appuserid"))
						setAppuserId(bodyjson.getString("Appuserid"));
					if(bodyjson.has("MixPayMode"))
						setMixPayMode(bodyjson.getString("MixPayMode"));
					if(bodyjson.has("AlipaywhAlertTimes"))
						setAlipayWhAlertTimes(bodyjson.getString("AlipaywhAlertTimes"));
					if(bodyjson.has("AlipaywhIntervalTime"))
						setAlipayWhIntervalTime(bodyjson.getString("AlipaywhIntervalTime"));
					
					// CouponNum is stored on its own and is not checked against whether a
					// BestCoupon follows.
					if(bodyjson.has("CouponNum"))
						setCouponNum(bodyjson.getInt("CouponNum"));
					if(bodyjson.has("OrderToken"))
						orderToken = bodyjson.getString("OrderToken");
					if(bodyjson.has("NotifyUrl"))
						notifyUrl = bodyjson.getString("NotifyUrl");
					if(bodyjson.has("AppKey"))
						appKey = bodyjson.getString("AppKey");
					if(bodyjson.has("CPOrderID"))
						cpOrderId = bodyjson.getString("CPOrderID");
					
					// A BestCoupon object always replaces couponsInfo with a new instance. Keys it
					// lacks keep what a new CouponsInfo holds rather than earlier values.
					if(bodyjson.has("BestCoupon"))
					{
						// A BestCoupon that is JSON null or a string throws here and ends the
						// parse, so couponsInfo is only replaced when a real object arrives.
						JSONObject couponJson = bodyjson.getJSONObject("BestCoupon");
					
					if(couponJson!=null)
					{
						couponsInfo = new CouponsInfo();
						//优惠劵id
						if(couponJson.has("CouponId"))
							{
								long couponId = couponJson.getLong("CouponId");
								couponsInfo.setCouponId(couponId);
							}
						
						//优惠劵金额
						if(couponJson.has("CostAmount"))
							{
								// getLong truncates a fractional value, so a CostAmount of 1.5 is
								// stored as 1.
								long costAmount = couponJson.getLong("CostAmount");
								couponsInfo.setCostAmount(costAmount);
							}
						
						//打折
						if(couponJson.has("DisCount"))
							{
								// Keys are matched case-sensitively, so the server must send
								// DisCount with a capital C; a key spelled Discount would be
								// skipped.
								int discount = couponJson.getInt("DisCount");
								couponsInfo.setDisCount(discount);
							}
						
						//优惠券类型
						if(couponJson.has("CouponType"))
						{
							int couponType = couponJson.getInt("CouponType");
							couponsInfo.setCouponType(couponType);
						}
						
						//用户优惠劵id
						if(couponJson.has("UserCouponId"))
						{
							long userCouponId = couponJson.getLong("UserCouponId");
							couponsInfo.setUserCouponId(userCouponId);
						}
					}
				  }//BestCoupon
				}
				
			}//Body
		} catch (JSONException e) {
			throw e;
		}	
		return this;

	}
	/**
	 * Returns an empty list, not null, when FeeinfoList is empty. Each entry sets only the fields
	 * whose keys it has.
	 */
	private ArrayList<FeeInfo> parseFeeInfoList(JSONObject bodyjson) throws JSONException {
		ArrayList<FeeInfo> list =new ArrayList<FeeInfo>();
		// Throws when FeeinfoList is not an array; the caller only checks that the key exists.
		JSONArray feeInfoList = bodyjson.getJSONArray("FeeinfoList");
		if(feeInfoList!=null && feeInfoList.length()>0)
		{
			for (int i=0;i<feeInfoList.length();i++) {
				// An entry that is not an object, such as a number, throws and aborts the whole
				// reply.
				JSONObject feeObj = feeInfoList.getJSONObject(i);
				Log.d("ss77", "feeObj:"+feeObj.toString());
				if(feeObj!=null)
				{
					// Trace: {"FeeID":5,"Price":100} gives a FeeInfo with feeId 5 and price 100,
					// while FeeType, FeeUrl and FeeTip stay at FeeInfo's defaults.
					FeeInfo feeInfo = new FeeInfo();
					
					// The opt reads do not throw on a missing FeeID, so this log line never ends
					// the parse.
					Log.d("ss16", "feeid:"+feeObj.optLong("FeeID")+" | "+feeObj.optString("FeeID"));
					if(feeObj.has("FeeID"))
					{
						long feeId = feeObj.getLong("FeeID");
						feeInfo.setFeeId(feeId);
					}
					
					if(feeObj.has("FeeType"))
					{
						int FeeType = feeObj.getInt("FeeType");
						feeInfo.setFeeType(FeeType);
					}
					
					if(feeObj.has("FeeUrl"))
					{
						String FeeUrl = feeObj.getString("FeeUrl");
						feeInfo.setFeeUrl(FeeUrl);
					}
					
					if(feeObj.has("Price"))
					{
						int Price = feeObj.getInt("Price");
						feeInfo.setPrice(Price);
					}
					
					if(feeObj.has("FeeTip"))
					{
						String FeeTip = feeObj.getString("FeeTip");
						feeInfo.setFeeTip(FeeTip);
					}	
					
					// Every entry is added even if it has none of the known keys.
					list.add(feeInfo);
				}
			}
			
			
			
			return list;
		}
		
		return list;
	}
	
	/**
	 * Builds the pay type list, filtered by the current pay flow state. An empty array gives an
	 * empty list, not null.
	 */
	private ArrayList<PayType> parsePayTypeList(JSONObject bodyjson) throws JSONException {
		ArrayList<PayType> list =new ArrayList<PayType>();
		JSONArray payTypeList = bodyjson.getJSONArray("PaytypeList");
		if(payTypeList!=null && payTypeList.length()>0)
		{
			for (int i=0;i<payTypeList.length();i++) {
				JSONObject payTypeObj = payTypeList.getJSONObject(i);
				
				
				// The current order and channel are looked up for every entry. When either is
				// missing, its value counts as 0.
				AccountInfo orderInfo =PayFlowManager.getInstance().getAccountInfo();
				ConfigInfo payChannel=PayFlowManager.getInstance().getPayChannel();
				
				if(payTypeObj!=null)
				{
					int channel =0;
					if(payChannel!=null)
					{
						channel = payChannel.getChannel();
					}
					
					int config =0;
					if(orderInfo!=null)
					{
						config = orderInfo.getConfig();
					}
					
					PayType payType = new PayType();
					// All four keys are read before the filter below, so an entry that would be
					// dropped still throws if one of them is missing.
					payType.setDiscount(payTypeObj.getInt("Discount"));
					payType.setIfSplit(payTypeObj.getInt("IfSplit"));
					payType.setPayAccount(payTypeObj.getInt("PayAccount"));
					payType.setPayAccountDesc(payTypeObj.getString("PayAccountDesc"));
					//判断订单配置
					if(channel !=0 && config!=0)
					{
						list.add(payType);
					}else
					{
						if(7 != payType.getPayAccount())
						{
							list.add(payType);
						}
					}
				}
			}
			
			return list;
		}
		
		return list;
	}
	/**
	 * Generic BaseResponse parsing goes through parseJson and returns this same object.
	 */
	@Override
	public BaseResponse parse(JSONObject json) throws JSONException {
		// Returns this same object on success; a JSONException propagates instead of becoming
		// null, unlike in OrderResponseParams.
		return parseJson(json);
	}
	
	
	
	
	
}
