package com.zenlalio.paysdk.data.model;

import com.zenlalio.paysdk.response.BaseResponseParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用返回头 (CommandID, MsgID, NodeType, NodeID, Version, RetCode), 即 BaseResponseParams.
 */
public class BaseResponse extends BaseResponseParams {

	/**
	 * super.parseJson 不经子类的 parseJson, 子类的 parseJson 调用本方法时不会循环.
	 */
	public BaseResponse parse(JSONObject json) throws JSONException {
		super.parseJson(json);
		return this;
	}
}
