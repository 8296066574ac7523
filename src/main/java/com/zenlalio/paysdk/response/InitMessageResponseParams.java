/*
 * Parses the init reply. Its Body carries a signing key sequence, a server public key and a server
 * modulus key as strings. parseBody fills the header through the base class, then copies each of
 * the three Body keys that is present; no TokenID is read. parseJson forwards to parseBody.
 */
package com.zenlalio.paysdk.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化消息返回包的封装类
 * 
 */

public class InitMessageResponseParams extends BaseResponseParams {
    private String signKeySeq;
    private String servPublicKey;
    private String servModKey;

    public void setSignKeySeq(String signKeySeq) {
        this.signKeySeq = signKeySeq;
    }

    public String getServPublicKey() {
        return servPublicKey;
    }

    public void setServPublicKey(String servPublicKey) {
        this.servPublicKey = servPublicKey;
    }

    public String getServModKey() {
        return servModKey;
    }

    public void setServModKey(String servModKey) {
        this.servModKey = servModKey;
    }

    public InitMessageResponseParams parseBody(JSONObject json) throws JSONException {
        super.parseJson(json);
        if (json.has("Body")) {
            // getJSONObject throws JSONException when Body is not an object, and header fields
            // already set stay set.
            JSONObject bodyjson = json.getJSONObject("Body");

            if (bodyjson.has("SignKeySeq")) {
                String signKeySeq = bodyjson.getString("SignKeySeq");
                setSignKeySeq(signKeySeq);
            }
            if (bodyjson.has("ServPublicKey")) {
                String servPublicKey = bodyjson.getString("ServPublicKey");
                setServPublicKey(servPublicKey);
            }
            if (bodyjson.has("ServModKey")) {
                String servModKey = bodyjson.getString("ServModKey");
                setServModKey(servModKey);
            }

        }
        return this;

    }

    /**
     * Prints the three key strings, then the header fields from the base toString.
     */
    @Override
    public String toString() {
        return "InitMessageReponseParams{" + "signKeySeq='" + signKeySeq
                + '\'' + ", servPublicKey='" + servPublicKey + '\''
                + ", servModKey='" + servModKey + '\'' + '}' + " "
                + super.toString();
    }

	/**
	 * Forwards to parseBody, so the base entry point also reads the three keys.
	 */
	@Override
	public BaseResponseParams parseJson(JSONObject json) throws JSONException {
		return parseBody(json);
	}

}
