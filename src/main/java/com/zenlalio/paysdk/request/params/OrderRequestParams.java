/*
 * Builds the create-order request body: base header fields, a top-level TokenID and a Body object
 * with amount, coupon, product and device fields. Callers fill it through setters, then call
 * toJsonObject, which returns null instead of throwing when the JSON cannot be built. Two Body
 * keys are conditional, so a first attempt and a retry after a failed payment produce different
 * shapes.
 */
package com.zenlalio.paysdk.request.params;

import com.ta.utdid2.android.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单参数.
 */
public class OrderRequestParams extends BaseRequestParams {

	private String tokenId;
	private String oldPayTransId;
	private String transId;
	private String feeId;
	private int payAccount;
	private long fee;
	private String orderDesc;
	private String terminalIp;
	private float realprice;
	private String cpid;
	private String appuserid;
	private long coolCoin;
	private long couponId;
	private long userCouponId;
	private int isLastPayFailed;

	public void setIsLastPayFailed(int isLastPayFailed) {
		this.isLastPayFailed = isLastPayFailed;
	}

	public void setUserCouponId(long userCouponId) {
		this.userCouponId = userCouponId;
	}

	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}

	public void setCoolCoin(long coolCoin) {
		this.coolCoin = coolCoin;
	}

	public void setOldPayTransId(String oldPayTransId) {
		this.oldPayTransId = oldPayTransId;
	}

	/**
	 * These header-setter overrides only forward to BaseRequestParams and add no behavior.
	 */
	@Override
	public void setMsgId(int msgId) {
		super.setMsgId(msgId);
	}

	@Override
	public void setNodeType(int nodeType) {
		super.setNodeType(nodeType);
	}

	@Override
	public void setRetCode(int retCode) {
		super.setRetCode(retCode);
	}

	@Override
	public void setNodeId(String nodeId) {
		super.setNodeId(nodeId);
	}

	@Override
	public void setVersion(String version) {
		super.setVersion(version);
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public void setPayAccount(int payAccount) {
		this.payAccount = payAccount;
	}

	public void setFee(long fee) {
		this.fee = fee;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setTerminalIp(String terminalIp) {
		this.terminalIp = terminalIp;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public void setAppuserid(String appuserid) {
		this.appuserid = appuserid;
	}

	public void setRealprice(float realprice) {
		this.realprice = realprice;
	}

	/**
	 * to json.
	 * 
	 * @return json
	 */
	@Override
	public JSONObject toJsonObject() {
		try {
			JSONObject json = super.toJsonObject();
			// TokenID sits at the top level beside the header keys, not inside Body.
			json.put("TokenID", tokenId);
			JSONObject jobj = new JSONObject();
			jobj.put("TransID", transId);
			jobj.put("FeeID", feeId);
			jobj.put("PayAccount", payAccount);
			jobj.put("Fee", fee);
			jobj.put("CoolCoin", coolCoin);
			jobj.put("OrderDesc", orderDesc);
			jobj.put("TerminalIP", terminalIp);
			jobj.put("Cpid", cpid);
			jobj.put("Appuserid", appuserid);
			// realprice is a float that put widens to double, so 9.9f is written as roughly
			// 9.899999618530273 rather than 9.9.
			jobj.put("Realprice", realprice);

			// CouponId and UserCouponId are always sent, as 0 when no coupon was set.
			jobj.put("CouponId", couponId);
			jobj.put("UserCouponId", userCouponId);

			// IsLastPayFailed is omitted at its default of 0; any other value, such as 1, is sent
			// as given.
			if (isLastPayFailed != 0) {
				jobj.put("IsLastPayFailed", isLastPayFailed);
			}

			// OldPayTransID is added only when StringUtils.isEmpty reports the stored id as
			// non-empty.
			if (!StringUtils.isEmpty(oldPayTransId)) {
				jobj.put("OldPayTransID", oldPayTransId);
			}
			json.put("Body", jobj);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, whose stack trace is printed; callers of
		// toJsonObject and toJson then receive null.
		return null;
	}

	@Override
	public String toString() {
		return "OrderRequestParams [transId=" + transId + ", feeId=" + feeId
				+ ", payAccount=" + payAccount + ", fee=" + fee
				+ ", orderDesc=" + orderDesc + ", terminalIp=" + terminalIp
				+ ", realprice=" + realprice + ", cpid=" + cpid
				+ ", appuserid=" + appuserid + ", tokenId=" + tokenId
				+ ", oldPayTransId=" + oldPayTransId + ", coolCoin=" + coolCoin
				+ ", couponId=" + couponId + ", userCouponId=" + userCouponId
				+ ", isLastPayFailed=" + isLastPayFailed + ", commandId="
				+ commandId + ", msgId=" + msgId + ", nodeType=" + nodeType
				+ ", retCode=" + retCode + ", nodeId=" + nodeId + ", version="
				+ version + "]";
	}


}
