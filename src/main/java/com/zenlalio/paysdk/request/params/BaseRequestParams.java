/*
 * Holds the six header values shared by request bodies and writes them as the top-level JSON
 * fields. Subclasses override toJsonObject, call super.toJsonObject first and add their own keys.
 * Through dynamic dispatch, toJson and getParamString therefore produce the subclass's full body.
 * commandId can be set only through setHeader or one of its aliases.
 */
package com.zenlalio.paysdk.request.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础参数.
 */
public class BaseRequestParams {

	protected int commandId;
	protected int msgId;
	protected int nodeType;
	protected int retCode;
	protected String nodeId;
	protected String version;

	/**
	 * 设置报文头.
	 */
	public void setHeader(int commandId, int msgId, int nodeType, int retCode,
			String nodeId, String version) {
		this.commandId = commandId;
		this.msgId = msgId;
		this.nodeType = nodeType;
		this.retCode = retCode;
		this.nodeId = nodeId;
		this.version = version;

	}

	/**
	 * 报文头设置的另一套名字, 同 setHeader.
	 */
	public void setCommonParams(int commandId, int msgId, int nodeType, int retCode,
			String nodeId, String version) {
		setHeader(commandId, msgId, nodeType, retCode, nodeId, version);
	}

	/**
	 * init, setBaseInfo and setCommonInfo, like setCommonParams, only forward to setHeader, so all
	 * five set the same six fields in one call.
	 */
	public void init(int commandId, int msgId, int nodeType, int retCode,
			String nodeId, String version) {
		setHeader(commandId, msgId, nodeType, retCode, nodeId, version);
	}

	public void setBaseInfo(int commandId, int msgId, int nodeType, int retCode,
			String nodeId, String version) {
		setHeader(commandId, msgId, nodeType, retCode, nodeId, version);
	}

	public void setCommonInfo(int commandId, int msgId, int nodeType, int retCode,
			String nodeId, String version) {
		setHeader(commandId, msgId, nodeType, retCode, nodeId, version);
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 生成json对象.
	 * 
	 * @return json对象
	 */
	public JSONObject toJsonObject() throws JSONException {
		// The int fields are always written, as 0 when never set; a null nodeId or version drops
		// that key, since JSONObject.put with a null value removes the mapping.
		JSONObject jobj = new JSONObject();
		jobj.put("CommandID", commandId);
		jobj.put("MsgID", msgId);
		jobj.put("NodeType", nodeType);
		jobj.put("RetCode", retCode);
		jobj.put("NodeID", nodeId);
		jobj.put("Version", version);
		return jobj;
	}

	public JSONObject toJson() throws JSONException {
		return toJsonObject();
	}

	/**
	 * 签名用的报文文本.
	 */
	public String getParamString() throws JSONException {
		return toJsonObject().toString();
	}
}
