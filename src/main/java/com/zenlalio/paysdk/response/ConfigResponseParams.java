/*
 * Parses the configuration reply: the common header through the base class, a token, and a Body
 * holding a count and a list of name and value parameters. A parameter whose name matches one of
 * four known names sets the matching field: rechargeOpenFlag as an int, and the customer-service
 * phone, email and QQ as strings. Unknown names and entries without ParamValue are skipped.
 * parseJson forwards to parseBody.
 */
package com.zenlalio.paysdk.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponseParams extends BaseResponseParams {
   
    private String tokenId;
    private int paramNum;
    private int rechargeOpenFlag;
    private String customerServTelno;
    private String customerServEmail;
    private String customerServQQ;

    public String getCustomerServEmail() {
		return customerServEmail;
	}

	public void setCustomerServEmail(String customerServEmail) {
		this.customerServEmail = customerServEmail;
	}

	public String getCustomerServQQ() {
		return customerServQQ;
	}

	public void setCustomerServQQ(String customerServQQ) {
		this.customerServQQ = customerServQQ;
	}

	public void setParamNum(int paramNum) {
        this.paramNum = paramNum;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
	public String toString() {
		return "ConfigResponseParams [tokenID=" + tokenId + ", paramNum="
				+ paramNum + ", rechargeOpenFlag=" + rechargeOpenFlag
				+ ", customerServTelno=" + customerServTelno
				+ ", customerServEmail=" + customerServEmail
				+ ", customerServQQ=" + customerServQQ + ", commandId="
				+ commandId + ", msgId=" + msgId + ", nodeType=" + nodeType
				+ ", retCode=" + retCode + ", nodeId=" + nodeId + ", version="
				+ version + "]";
	}

	public ConfigResponseParams parseBody(JSONObject json) throws JSONException {
   	
       // Reads the header first. super is needed because this class's parseJson forwards back
       // here.
       super.parseJson(json);
       if(json.has("TokenID")) {
           setTokenId(json.getString("TokenID"));
       }
       if(json.has("Body")) {
           // getJSONObject throws JSONException when Body is not an object.
           JSONObject bodyJson = json.getJSONObject("Body");
           if(bodyJson.has("ParamNum")) {
               // ParamNum is stored as given and does not limit how many list entries are read.
               int pamNum = bodyJson.getInt("ParamNum");
               setParamNum(pamNum);
           }
           
           if(bodyJson.has("ParamList")) {
            JSONArray pamArr = bodyJson.getJSONArray("ParamList");
            if(pamArr!=null){
                for(int i =0;i<pamArr.length();i++){
                    // The element is cast rather than fetched with getJSONObject. A non-object
                    // entry, including a JSON null, throws ClassCastException and ends the parse.
                    JSONObject obj = (JSONObject)pamArr.get(i);
                    if(obj!=null){
                        if(obj.has("ParamName")){
                         String pamName = obj.getString("ParamName");
                         if(pamName!=null){
                                // Names are compared exactly, case included. With duplicate names
                                // the last entry wins: two rechargeOpenFlag entries with values 1
                                // and then 0 leave the flag at 0.
                                if("rechargeOpenFlag".equals(pamName)){
                                    if(obj.has("ParamValue")){
                                        // getInt also accepts a numeric string such as "1"; other
                                        // text throws JSONException.
                                        int pamValueFlag = (obj.getInt("ParamValue"));
                                        setRechargeOpenFlag(pamValueFlag);
                                    }
                                 
                                }else if("customerServTelno".equals(pamName)){
                                    if(obj.has("ParamValue")){
                                        String pamValue = obj.getString("ParamValue");
                                        setCustomerServTelno(pamValue);
                                    }
                                }else  if("customerServEmail".equals(pamName)){
                                    if(obj.has("ParamValue")){
                                        String pamValue = obj.getString("ParamValue");
                                        setCustomerServEmail(pamValue);
                                    }
                                }else if("customerServQQ".equals(pamName)){
                                    if(obj.has("ParamValue")){
                                        String pamValue = obj.getString("ParamValue");
                                        setCustomerServQQ(pamValue);
                                    }
                                }
                         }
                         
                        }
                    }
                }
                
                // This return and the one at the end both return this, so the result is the same
                // either way.
                return this;
            }
           }
       }
       return this;
   
    }

    /**
     * Zero when the reply carried no rechargeOpenFlag parameter.
     */
    public int getRechargeOpenFlag() {
        return rechargeOpenFlag;
    }

    public void setRechargeOpenFlag(int rechargeOpenFlag) {
        this.rechargeOpenFlag = rechargeOpenFlag;
    }

    public void setCustomerServTelno(String customerServTelno) {
        this.customerServTelno = customerServTelno;
    }
    
    /**
     * Lets code holding a BaseResponseParams reach the configuration fields through the base entry
     * point.
     */
    @Override
	public BaseResponseParams parseJson(JSONObject json) throws JSONException {
		return parseBody(json);
	}
}
