package com.zenlalio.paysdk.request.params;

public class AccountRequestParams {
	private String grant_type;
	private String client_id;
	private String client_secret;
	private String code;
	private String redirect_uri;
	
	public String getGrant_type() {
		return grant_type;
	}
	public void setGrant_type(String grant_type) {
		this.grant_type = grant_type;
	}
	public String getClient_id() {
		return client_id;
	}
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}
	public String getClient_secret() {
		return client_secret;
	}
	public void setClient_secret(String client_secret) {
		this.client_secret = client_secret;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRedirect_uri() {
		return redirect_uri;
	}
	public void setRedirect_uri(String redirect_uri) {
		this.redirect_uri = redirect_uri;
	}
	/**
	 * Always sends grant_type=authorization_code; the grant_type field is not read here. Values
	 * are appended exactly as given, and a null field becomes the text "null", so each value must
	 * already be valid inside a query string.
	 */
	public String getRequestUrl() {
		StringBuilder sbdUrl = new StringBuilder();
		sbdUrl.append("https://openapi.cloud.example/oauth2/token");
		sbdUrl.append("?");

		sbdUrl.append("grant_type");
		sbdUrl.append("=");
		sbdUrl.append("authorization_code");
		sbdUrl.append("&");
		sbdUrl.append("client_id");
		sbdUrl.append("=");
		sbdUrl.append(getClient_id());
		sbdUrl.append("&");
		sbdUrl.append("redirect_uri");
		sbdUrl.append("=");
		sbdUrl.append(getRedirect_uri());
		sbdUrl.append("&");
		sbdUrl.append("client_secret");
		sbdUrl.append("=");
		sbdUrl.append(getClient_secret());
		sbdUrl.append("&");
		sbdUrl.append("code");
		sbdUrl.append("=");
		sbdUrl.append(getCode());
		
		String str = sbdUrl.toString();

		return str;
	}
	
}
