/*
 * Builds the key-exchange request body: base header fields plus a Body object with the terminal
 * id, client keys and key sequence range.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密钥协商参数.
 */
public class KeyExchangeRequestParams extends BaseRequestParams {
	private String terminalId;
	private String clientModKey;
	/**
	 * clientVersion, keyBegSeq and keyEndSeq have no setters, so every request sends these initial
	 * values.
	 */
	private String clientVersion = "AndriodPlug_3.3.0";
	private String clientPublicKey;
	private String keyBegSeq = "1";
	private String signKeySeq;
	private String keyEndSeq = "16";

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setClientModKey(String clientModKey) {
		this.clientModKey = clientModKey;
	}

	public void setClientPublicKey(String clientPublicKey) {
		this.clientPublicKey = clientPublicKey;
	}

	public void setSignKeySeq(String signKeySeq) {
		this.signKeySeq = signKeySeq;
	}

	/**
	 * to json.
	 * 
	 * @return json
	 */
	@Override
	public JSONObject toJsonObject() throws JSONException {
		// All seven Body keys are written from fields; one left at null, such as signKeySeq, drops
		// its key.
		JSONObject json = super.toJsonObject();
		JSONObject jobj = new JSONObject();
		jobj.put("TerminalID", terminalId);
		jobj.put("ClientModKey", clientModKey);
		jobj.put("ClientVersion", clientVersion);
		jobj.put("ClientPublicKey", clientPublicKey);
		jobj.put("KeyBegSeq", keyBegSeq);
		jobj.put("SignKeySeq", signKeySeq);
		jobj.put("KeyEndSeq", keyEndSeq);
		json.put("Body", jobj);
		return json;
	}
}
