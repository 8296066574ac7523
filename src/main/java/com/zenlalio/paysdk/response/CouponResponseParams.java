/*
 * Turns a coupon-list reply into a CouponResponseParams. parseBody fills the shared header through
 * BaseResponseParams, then the token, the server's coupon count and one CouponsInfo per array
 * element. parseJson and parse are two entry points to the same parseBody, and getCode, getTotal
 * and getCoupons read the header return code, the count and the list. Parsed values stay in fields
 * on the instance, so parsing twice into one object mixes both replies wherever the second lacks a
 * key.
 */
package com.zenlalio.paysdk.response;

import com.zenlalio.paysdk.module.coupon.CouponsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponResponseParams extends BaseResponseParams {

    /**
     * Count as the reply reports it, and 0 until a reply or caller sets it.
     */
    private int couponNum;
    /**
     * parseBody replaces this with a new list for each non-empty CouponList and never appends to
     * it.
     */
    private List<CouponsInfo> couponList;
    /**
     * Only a setter exists in this class, so the token is not read back here.
     */
    private String tokenId;

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter this object's state.
     */
    public List<CouponsInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsInfo> couponList) {
        this.couponList = couponList;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * Reads the header, TokenID, then CouponNum and CouponList. Absent keys keep their current
     * values, and a JSONException leaves the method.
     */
    public CouponResponseParams parseBody(JSONObject json) throws JSONException {

        // This must stay super.parseJson, since parseJson in this class calls back into parseBody.
        super.parseJson(json);
        if (json.has("TokenID")) {
            String tokenIdStr = json.getString("TokenID");
            setTokenId(tokenIdStr);
        }
        if (json.has("Body")) {

            // A Body that is present but not an object throws JSONException here, after the header
            // and TokenID are already set.
            JSONObject bodyjson = json.getJSONObject("Body");
         
            // An empty Body is skipped.
            if (bodyjson != null && bodyjson.length() > 0) {
                if (bodyjson.has("CouponNum")) {
                    int cn = bodyjson.getInt("CouponNum");
                    // Stored as sent and not checked against the number of coupons in CouponList.
                    setCouponNum(cn);
                }
                if (bodyjson.has("CouponList")) {
                    JSONArray arr = bodyjson.getJSONArray("CouponList");
                    // A missing or empty array leaves couponList unchanged, which means null on a
                    // fresh instance.
                    if (arr != null && arr.length() > 0) {
                        List<CouponsInfo> list = new ArrayList<CouponsInfo>();
                        for (int i = 0; i < arr.length(); i++) {
                            // Each element must be a JSON object, or getJSONObject throws.
                            JSONObject obj = arr.getJSONObject(i);
                            if (obj != null) {
                                // Every key is optional. A coupon with none of them is still added
                                // with 0 and null fields.
                                CouponsInfo ci = new CouponsInfo();
                                if (obj.has("UserID")) {
                                    // UserID is read as text, unlike the numeric ids below.
                                    String UserID = obj.getString("UserID");
                                    ci.setUserID(UserID);
                                }
                                if (obj.has("CouponId")) {
                                    // getLong truncates a fractional number, so 12.9 becomes 12.
                                    // It throws for text that is not numeric.
                                    long CouponId = obj.getLong("CouponId");
                                    ci.setCouponId(CouponId);
                                }

                                if (obj.has("CouponType")) {
                                    int CouponType = obj.getInt("CouponType");
                                    ci.setCouponType(CouponType);
                                }
                                if (obj.has("CouponName")) {
                                    String CouponName = obj.getString("CouponName");
                                    ci.setCouponName(CouponName);
                                }
                                // CostAmount, EnableAmount and EnableMaxAmount are read as longs
                                // and passed on with no check that one bounds another.
                                if (obj.has("CostAmount")) {
                                    long CostAmount = obj.getLong("CostAmount");
                                    ci.setCostAmount(CostAmount);
                                }
                                if (obj.has("DisCount")) {
                                    // The key must be spelled DisCount exactly, since has matches
                                    // names case-sensitively.
                                    int DisCount = obj.getInt("DisCount");
                                    ci.setDisCount(DisCount);
                                }
                                if (obj.has("EnableAmount")) {
                                    long EnableAmount = obj.getLong("EnableAmount");
                                    ci.setEnableAmount(EnableAmount);
                                }
                                if (obj.has("Content")) {
                                    String Content = obj.getString("Content");
                                    ci.setContent(Content);
                                }
                                if (obj.has("StartTime")) {
                                    String StartTime = obj.getString("StartTime");
                                    ci.setStartTime(StartTime);
                                }
                                if (obj.has("EndTime")) {
                                    String EndTime = obj.getString("EndTime");
                                    ci.setEndTime(EndTime);
                                }
                                if (obj.has("EnableMaxAmount")) {
                                    long EnableMaxAmount = obj.getLong("EnableMaxAmount");
                                    ci.setEnableMaxAmount(EnableMaxAmount);
                                }
                                if (obj.has("UserCouponId")) {
                                    // UserCouponId is stored apart from CouponId, and both are
                                    // kept as sent.
                                    long UserCouponId = obj.getLong("UserCouponId");
                                    ci.setUserCouponId(UserCouponId);
                                }
                                // Coupons keep server order, and duplicates are not merged.
                                list.add(ci);
                            }

                        }
                        // The list is set only after the loop, so a throw midway leaves the
                        // previous list, or null, in place.
                        setCouponList(list);

                    }
                }

            }
        }
        // Returns this so callers can chain getters onto the parse call.
        return this;

    }

    @Override
    public BaseResponseParams parseJson(JSONObject json) throws JSONException {
        // Code holding a BaseResponseParams reaches the full coupon parse through this override.
        return parseBody(json);
    }

    /**
     * Does the same as parseJson but is typed as CouponResponseParams, so callers need no cast.
     */
    public CouponResponseParams parse(JSONObject json) throws JSONException {
        return parseBody(json);
    }

    public int getCode() {
        // Header retCode, which is 0 when the reply had no RetCode.
        return getRetCode();
    }

    public int getTotal() {
        return getCouponNum();
    }

    public List<CouponsInfo> getCoupons() {
        return getCouponList();
    }

}
