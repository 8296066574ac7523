/*
 * Demo screen for the pay SDK: onCreate finds the layout and views by name through ResourceUtils,
 * builds the Coolcloud and CoolpayApi clients from one app id, and wires four buttons. Login and
 * logout go to listener objects that receive this activity, while both pay buttons come back to
 * onClick, which copies the four token fields into a CoolYunAccessInfo and calls startPay. The
 * token fields are package-private and written nowhere in this class, so until other code sets
 * them a pay request carries nulls. onCreate must run before any click, since coolpayApi and
 * screenOrientation are set only there.
 */
package com.zenlalio.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.OnResultListener;
import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.request.params.AccountRequestParams;
import com.zenlalio.paysdk.utils.PermissionUtils;
import com.zenlalio.paysdk.utils.ResourceUtils;

/**
 * 演示宿主界面：酷云账号登录、登出，以全屏或对话框样式发起支付。
 * appId、payKey 等均为占位值，由接入方换成自己的。
 */
public class TestActivity extends Activity implements View.OnClickListener {
	private static final String APP_ID = "YOUR_APP_ID";
	Coolcloud coolcloudApi;
	int screenOrientation;
	/**
	 * Created at field initialization, before onCreate has assigned coolcloudApi, so at that
	 * moment the listener gets the activity but not a ready client.
	 */
	OnResultListener loginListener = new LoginResultListener(this);
	String accessToken;
	String expiresIn;
	String openId;
	String refreshToken;
	AlertDialog resultDialog;
	AlertDialog.Builder dialogBuilder;
	private ProgressDialog loadingDialog;
	private CoolpayApi coolpayApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "coolpad_activity_test"));
		// Captured once at creation and passed to every startPay call, so a later orientation
		// change on this activity does not alter what the pay flow receives.
		screenOrientation = getRequestedOrientation();
		coolcloudApi = Coolcloud.get(this, APP_ID);
		coolpayApi = CoolpayApi.createCoolpayApi(this, APP_ID);
		findViewById(ResourceUtils.getId(this, "login_btn")).setOnClickListener(new LoginClickListener(this));
		findViewById(ResourceUtils.getId(this, "logout_btn")).setOnClickListener(new LogoutClickListener(this));
		findViewById(ResourceUtils.getId(this, "pay_btn")).setOnClickListener(this);
		findViewById(ResourceUtils.getId(this, "pay_dialog_btn")).setOnClickListener(this);
	}

	/**
	 * 支付按钮：用登录得到的令牌发起支付，pay_dialog_btn 为对话框样式
	 */
	@Override
	public void onClick(View view) {
		PayInfo payInfo = new PayInfo();
		payInfo.setAppId(APP_ID);
		payInfo.setPayKey("YOUR_PAY_KEY");
		payInfo.setName("测试商品");
		payInfo.setPoint(1);
		payInfo.setPrice(1);
		payInfo.setQuantity(1);
		CoolYunAccessInfo accessInfo = new CoolYunAccessInfo();
		accessInfo.setOpenId(openId);
		accessInfo.setAccessToken(accessToken);
		accessInfo.setExpiresIn(expiresIn);
		accessInfo.setRefreshToken(refreshToken);
		// Only pay_dialog_btn selects the dialog style; pay_btn, or any other view routed here,
		// gets the full-screen activity style.
		int style = view.getId() == ResourceUtils.getId(this, "pay_dialog_btn") ? CoolpayApi.PAY_STYLE_DIALOG : CoolpayApi.PAY_STYLE_ACTIVITY;
		coolpayApi.startPay(this, payInfo, accessInfo, new PayResultHandler(this), style, screenOrientation);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	void showLoading() {
		if (loadingDialog == null) {
			// Built on first use and then reused, so the message is set only once; dismissLoading
			// does nothing if this never ran.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("登录中...");
		}
		loadingDialog.show();
	}

	void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 在工作线程中阻塞：用授权码换取令牌，返回应答正文，失败时返回 null
	 */
	String fetchAccessToken(String code, String appId) {
		AccountRequestParams params = new AccountRequestParams();
		params.setClient_id(appId);
		params.setClient_secret("YOUR_APP_SECRET");
		params.setRedirect_uri("YOUR_REDIRECT_URI");
		params.setCode(code);
		// The future serves as both success and error listener of a GET StringRequest, so get
		// returns the body or throws an ExecutionException wrapping the Volley error; that case
		// and interruption both become null below.
		RequestFuture<String> future = RequestFuture.newFuture();
		Volley.newRequestQueue(this).add(new StringRequest(PayFlowManager.resolveUrl(params.getRequestUrl()), future, future));
		try {
			return future.get();
		} catch (Exception e) {
			return null;
		}
	}
}
