/*
 * Holds the fields of an OAuth2 authorization-code token request and turns them into a query URL.
 * The setters only store values. getRequestUrl reads client_id, redirect_uri, client_secret and
 * code when it is called, so all of them must be set before the call.
 */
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
	 * Parameters are appended in a fixed order as key=value pairs joined by '&', with values
	 * written exactly as given; a null field is appended as the text "null", for example
	 * code=null.
	 */
	public String getRequestUrl() {
		StringBuilder url = new StringBuilder();
		url.append("https://openapi.cloud.example/oauth2/token");
		url.append("?");

		url.append("grant_type");
		url.append("=");
		url.append("authorization_code");
		url.append("&");
		url.append("client_id");
		url.append("=");
		url.append(getClient_id());
		url.append("&");
		url.append("redirect_uri");
		url.append("=");
		url.append(getRedirect_uri());
		url.append("&");
		url.append("client_secret");
		url.append("=");
		url.append(getClient_secret());
		url.append("&");
		url.append("code");
		url.append("=");
		url.append(getCode());
		
		String str = url.toString();

		return str;
	}
	
}
