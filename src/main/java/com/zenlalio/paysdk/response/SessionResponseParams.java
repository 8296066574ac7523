/*
 * Turns a session JSON response into a mutable holder of login, account, profile and app-update
 * fields. Either entry point, parseJson or parseResponse, first runs the base header parse and
 * then copies TokenID and each present Body key into a field through its setter. Keys that are
 * absent leave their field untouched, so reusing one instance across responses can mix values from
 * both. Several fields, such as serverTime and versionURL, have only a setter here and appear in
 * toString.
 */
package com.zenlalio.paysdk.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session response with a top-level TokenID and a Body object. Only the fields whose keys appear
 * are set; the rest keep their earlier value or Java default.
 */
public class SessionResponseParams extends BaseResponseParams
{

    /** 服务端接口返回参数 */
    private String tokenID;
    private String serverTime;
    private String cfgVersion;
    private String userID;
    /**
     * Declared long, while parseResponse fills it from getInt, so the parsed value stays within
     * the int range.
     */
    private long coolCoin;
    /**
     * Read through both getFlag and getLoginState.
     */
    private int flag;
    private String fileSign;
    private String helpVersion;
    private String versionURL;
    private int ifMust;
    private String apkVersion;
    private int apkSize;
    /**
     * Filled from the Body key "Nickname". JSON keys are case-sensitive, so a key spelled
     * "NickName" would leave this field unset.
     */
    private String nickName; // Nickname
    private String accessToken; // AccessToken
    private String birthday;
    private int sex;
    private String headIconUrl; // 头像地址
    private String apkfeature;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setApkfeature(String apkfeature)
    {
        this.apkfeature = apkfeature;
    }

    public void setApkSize(int apkSize)
    {
        this.apkSize = apkSize;
    }

    public void setApkVersion(String apkVersion)
    {
        this.apkVersion = apkVersion;
    }

    public long getCoolCoin()
    {
        return coolCoin;
    }

    public void setCoolCoin(long coolCoin)
    {
        this.coolCoin = coolCoin;
    }

    public String getCfgVersion()
    {
        return cfgVersion;
    }

    public void setCfgVersion(String cfgVersion)
    {
        this.cfgVersion = cfgVersion;
    }

    public void setFileSign(String fileSign)
    {
        this.fileSign = fileSign;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    /**
     * Has no field of its own and returns the same value as getFlag. After a Body with Flag 1,
     * both getters give 1.
     */
    public int getLoginState()
    {
        return flag;
    }

    public void setHelpVersion(String helpVersion)
    {
        this.helpVersion = helpVersion;
    }

    public void setIfMust(int ifMust)
    {
        this.ifMust = ifMust;
    }

    public void setServerTime(String serverTime)
    {
        this.serverTime = serverTime;
    }

    public String getTokenID()
    {
        return tokenID;
    }

    public void setTokenID(String tokenID)
    {
        this.tokenID = tokenID;
    }

    /**
     * Returns the field set by setUserID, despite the different capitalisation of the two method
     * names.
     */
    public String getUserId()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getHeadIconUrl()
    {
        return headIconUrl;
    }

    public void setVersionURL(String versionURL)
    {
        this.versionURL = versionURL;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public void setHeadIconUrl(String headIconUrl)
    {
        this.headIconUrl = headIconUrl;
    }

    @Override
    public String toString()
    {

        // Prints this class's fields first, then the inherited header fields. A new field needs
        // its own append here to show up in logs.
        StringBuilder sb = new StringBuilder();
        sb.append("SessionReponseParams [");
        sb.append("tokenID=").append(tokenID).append(", serverTime=").append(serverTime).append(", cfgVersion=")
                .append(cfgVersion).append(", userID=").append(userID).append(", coolCoin=").append(coolCoin)
                .append(", flag=").append(flag).append(", fileSign=").append(fileSign).append(", helpVersion=")
                .append(helpVersion).append(", versionURL=").append(versionURL).append(", ifMust=").append(ifMust)
                .append(", apkVersion=").append(apkVersion).append(", apkSize=").append(apkSize);
        sb.append(", nickName=").append(nickName);
        sb.append(", accessToken=").append(accessToken).append(", birthday=").append(birthday).append(", sex=")
                .append(sex).append(", headIconUrl=").append(headIconUrl).append(", apkfeature=").append(apkfeature);
        // These names are not declared in this class, so they resolve to fields inherited from
        // BaseResponseParams and must stay accessible to subclasses.
        sb.append(", commandId=").append(commandId).append(", msgId=").append(msgId).append(", nodeType=")
                .append(nodeType).append(", retCode=").append(retCode).append(", nodeId=").append(nodeId)
                .append(", version=").append(version).append("]");

        return sb.toString();
    }

    /**
     * Reads the common header, then TokenID, then the Body fields. Unlike the pricing parser, Body
     * is not checked for emptiness. Each key is looked up on its own, so an empty Body changes
     * nothing. Returns this for chaining.
     */
    public SessionResponseParams parseResponse(JSONObject json) throws JSONException
    {
        // The super call binds to the base implementation. Calling the override instead would loop
        // back into this method without end.
        super.parseJson(json);

        // The has check skips a missing TokenID, so the token from an earlier parse stays in place
        // and getString is never called on an absent key.
        if (json.has("TokenID"))
        {
            setTokenID(json.getString("TokenID")); // 设置tokenId
        }

        if (json.has("Body"))
        {
            // getJSONObject throws JSONException when Body is not a JSON object. The header and
            // TokenID are already set by then, so the exception leaves the instance partly filled.
            JSONObject bodyObj = json.getJSONObject("Body"); // 赋值body子对象
            if (bodyObj.has("ServerTime"))
            {
                // Kept as the raw string from the response, with no conversion to a time type.
                setServerTime(bodyObj.getString("ServerTime"));
            }
            if (bodyObj.has("CfgVersion"))
            {
                setCfgVersion(bodyObj.getString("CfgVersion"));
            }

            if (bodyObj.has("UserID"))
            {
                setUserID(bodyObj.getString("UserID"));
            }

            // Balance is read as an int and widened to the long coolCoin field.
            if (bodyObj.has("Balance"))
            {
                // Because setCoolCoin takes a long, the int returned by getInt widens without a
                // cast. A Body with Balance 250 gives getCoolCoin() == 250L.
                setCoolCoin(bodyObj.getInt("Balance"));
            }

            // When this object is what PayManager.getPayType returns, a flag of 0 makes the
            // pricing parser drop pay account 7.
            if (bodyObj.has("Flag"))
            {
                setFlag(bodyObj.getInt("Flag"));
            }

            if (bodyObj.has("FileSign"))
            {
                setFileSign(bodyObj.getString("FileSign"));
            }

            if (bodyObj.has("HelpVersion"))
            {
                setHelpVersion(bodyObj.getString("HelpVersion"));
            }

            if (bodyObj.has("VersionURL"))
            {
                setVersionURL(bodyObj.getString("VersionURL"));
            }

            if (bodyObj.has("UserID"))
            {
                setUserID(bodyObj.getString("UserID"));
            }

            if (bodyObj.has("IfMust"))
            {
                // Stored as an int through getInt, unlike the version fields around it, which stay
                // strings.
                setIfMust(bodyObj.getInt("IfMust"));
            }
            if (bodyObj.has("ApkVersion"))
            {
                setApkVersion(bodyObj.getString("ApkVersion"));
            }

            if (bodyObj.has("ApkSize"))
            {
                // Read as an int, so the field holds whatever number the response sends, with no
                // unit conversion.
                setApkSize(bodyObj.getInt("ApkSize"));
            }

            if (bodyObj.has("Apkfeature"))
            {
                // The key is "Apkfeature" with a lower-case f, matching the field name apkfeature.
                setApkfeature(bodyObj.getString("Apkfeature"));
            }
            if (bodyObj.has("Nickname"))
            {
                setNickName(bodyObj.getString("Nickname"));
            }
            if (bodyObj.has("AccessToken"))
            {
                setAccessToken(bodyObj.getString("AccessToken"));
            }

            if (bodyObj.has("Sex"))
            {
                // Read as an int. The code gives its numbers no meaning, so any integer is stored.
                setSex(bodyObj.getInt("Sex"));
            }

            if (bodyObj.has("HeadIconUrl"))
            {
                setHeadIconUrl(bodyObj.getString("HeadIconUrl"));
            }

            if (bodyObj.has("Birthday"))
            {
                setBirthday(bodyObj.getString("Birthday"));
            }

        }

        // Returns the same instance that was filled, not a copy, so callers share its state.
        return this;
    }

    /**
     * Routes the generic base-class entry point to this parser.
     */
    @Override
    public BaseResponseParams parseJson(JSONObject json) throws JSONException
    {
        // A caller holding a BaseResponseParams reference ends up here. Because parseResponse
        // calls super.parseJson explicitly, the header is still parsed exactly once on this path.
        return parseResponse(json);
    }
}
