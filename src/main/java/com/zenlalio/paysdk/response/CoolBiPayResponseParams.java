/*
 * Parses the reply to a coin payment: the common header through the base class, TokenID at the top
 * level and the Result string inside Body. parseJson forwards to parseBody, and a key that is
 * absent leaves its field unchanged.
 */
package com.zenlalio.paysdk.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酷币支付Params
 * 
 */

public class CoolBiPayResponseParams extends BaseResponseParams {
    private String tokenId;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public CoolBiPayResponseParams parseBody(JSONObject json) throws JSONException {
        // super is required, because this class's parseJson leads back to parseBody.
        super.parseJson(json);
        if (json.has("TokenID")) {
            String tokenId = json.getString("TokenID");
            setTokenId(tokenId);
        }
        if (json.has("Body")) {
            // A Body without Result leaves result as it was, which is null on a new object.
            JSONObject body = json.getJSONObject("Body");
            if (body.has("Result")) {
                String result = body.getString("Result");
                setResult(result);
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "CoolBiPayResponseParams [tokenId=" + tokenId + ", result="
                + result + ", commandId=" + commandId + ", msgId=" + msgId
                + ", nodeType=" + nodeType + ", retCode=" + retCode
                + ", nodeId=" + nodeId + ", version=" + version + "]";
    }

	/**
	 * Lets code holding a BaseResponseParams also get the token and the result.
	 */
	@Override
	public BaseResponseParams parseJson(JSONObject json) throws JSONException {
		return parseBody(json);
	}

}
