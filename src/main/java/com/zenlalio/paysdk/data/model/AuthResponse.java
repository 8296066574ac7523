package com.zenlalio.paysdk.data.model;

import com.zenlalio.paysdk.response.UserAuthResponseParams;

/**
 * 用户鉴权 (命令 7) 的返回, 即 UserAuthResponseParams.
 */
public class AuthResponse extends UserAuthResponseParams {
}
