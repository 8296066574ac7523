/*
 * Holds the header fields that every server reply shares (command id, message id, node type, node
 * id, version and return code) and fills them from a JSON object. Each subclass here overrides
 * parseJson to call its own parseBody, which first calls this method through super, so the header
 * is read before the body.
 */
package com.zenlalio.paysdk.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseParams {

    protected int commandId;
    protected int msgId;
    protected int nodeType;
    protected int retCode;
    protected String nodeId;
    protected String version;
    
    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }
    public int getMsgId() {
        return msgId;
    }
    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
    public int getNodeType() {
        return nodeType;
    }
    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }
    public int getRetCode() {
        return retCode;
    }
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    public String getNodeId() {
        return nodeId;
    }
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * Each key is read only when present, so a missing key keeps the earlier value, which is zero
     * or null on a new object. getInt throws JSONException when a value cannot be read as a
     * number, and fields set before that point stay set.
     */
    public BaseResponseParams parseJson(JSONObject json) throws JSONException {

        if (json.has("CommandID")) {
            setCommandId(json.getInt("CommandID"));
        }
        if (json.has("MsgID")) {
            setMsgId(json.getInt("MsgID"));
        }
        if (json.has("NodeType")) {
            setNodeType(json.getInt("NodeType"));
        }
        if (json.has("NodeID")) {
            setNodeId(json.getString("NodeID"));
        }
        if (json.has("Version")) {
            setVersion(json.getString("Version"));
        }
      
        if (json.has("RetCode")) {
            setRetCode(json.getInt("RetCode"));
        }
        // Returns this, so subclass parsers can return themselves after calling it.
        return this;
    }
    @Override
    public String toString() {
        return "BaseResponseParams{" +
                "commandId=" + commandId +
                ", msgId=" + msgId +
                ", nodeType=" + nodeType +
                ", retCode=" + retCode +
                ", nodeId='" + nodeId + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
