/*
 * Reads the user authentication reply. parseJson is overridden to call parseResponse, which lets
 * BaseResponseParams read the common header. It then takes TokenID from the top level and
 * NeedUpdateDc, IfGetMsisdn and IfActive from Body, each as a string and only when present.
 */
package com.zenlalio.paysdk.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthResponseParams extends BaseResponseParams
{

    /** 服务端接口返回参数 */
    private String tokenID;
    private String needUpdateDc;
    private String ifGetMsisdn;
    private String ifActive;

    public void setIfActive(String ifActive)
    {
        this.ifActive = ifActive;
    }

    public void setIfGetMsisdn(String ifGetMsisdn)
    {
        this.ifGetMsisdn = ifGetMsisdn;
    }

    public void setNeedUpdateDc(String needUpdateDc)
    {
        this.needUpdateDc = needUpdateDc;
    }

    public void setTokenID(String tokenID)
    {
        this.tokenID = tokenID;
    }

    /**
     * Absent keys leave earlier values unchanged. There is no empty-Body check here: an empty Body
     * simply matches no key.
     */
    public UserAuthResponseParams parseResponse(JSONObject json) throws JSONException
    {
        super.parseJson(json);

        if (json.has("TokenID"))
        {
            setTokenID(json.getString("TokenID")); // 设置tokenId
        }

        if (json.has("Body"))
        {
            JSONObject bodyObj = json.getJSONObject("Body"); // 赋值body子对象
            if (bodyObj.has("NeedUpdateDc"))
            {
                setNeedUpdateDc(bodyObj.getString("NeedUpdateDc"));
            }

            if (bodyObj.has("IfGetMsisdn"))
            {
                setIfGetMsisdn(bodyObj.getString("IfGetMsisdn"));
            }

            if (bodyObj.has("IfActive"))
            {
                setIfActive(bodyObj.getString("IfActive"));
            }
        }

        return this;
    }

    @Override
    public String toString()
    {
        // Appends the base class's toString after the closing brace, so the header fields follow
        // these four.
        return "UserAuthReponseParams{" + "ifActive='" + ifActive + '\'' + ", tokenID='" + tokenID + '\''
                + ", needUpdateDc='" + needUpdateDc + '\'' + ", ifGetMsisdn='" + ifGetMsisdn + '\'' + "} " + super.toString();
    }

    /**
     * super.parseJson inside parseResponse reaches the base method, not this override, so the
     * delegation does not recurse.
     */
    @Override
    public BaseResponseParams parseJson(JSONObject json) throws JSONException
    {
        return parseResponse(json);
    }
}
