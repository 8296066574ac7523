/*
 * Hosts the checkout page of a payment flow: it reads the current order from the PayFlowManager
 * singleton, has MainPresenter fill the page through the MainView and PayViewController calls, and
 * turns user actions and results from other activities into calls on that singleton. Results
 * arrive by request code in onActivityResult, are mapped to success, cancel or fail on
 * payResultCallback, and are then handed to PayFlowManager to finish the flow. Coupon, account,
 * operation-message and confirmation dialogs are built lazily and kept in fields, so each is built
 * once per activity. Page show and close events are saved to ReportStore, and onDestroy also
 * closes the server session and sends the behaviour report. The nested ResultReceiver handles
 * payment broadcasts for this app's package and forwards them to PayFlowManager.
 */
package com.zenlalio.paysdk.module.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coolcloud.uac.android.api.Coolcloud;
import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.CustomServerInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.config.AccessInfoHolder;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.module.coupon.CouponsInfo;
import com.zenlalio.paysdk.payinterface.PayCallback;
import com.zenlalio.paysdk.proxy.BehaviorReportProxy;
import com.zenlalio.paysdk.proxy.ActivityInfoRequest;
import com.zenlalio.paysdk.proxy.HeadIconLoader;
import com.zenlalio.paysdk.proxy.CloseSessionProxy;
import com.zenlalio.paysdk.proxy.PaymentLauncher;
import com.zenlalio.paysdk.proxy.WxPayProxy;
import com.zenlalio.paysdk.response.SessionResponseParams;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;
import com.zenlalio.paysdk.widget.InfoDialog;

import java.util.ArrayList;

import org.json.JSONException;

@TargetApi(19)
public class CoolPayActivity extends BaseActivity implements MainView, PayViewController{

    /**
     * The result callback is created here, before onCreate, so onActivityResult can use it from
     * the first result on.
     */
    public CoolPayActivity() {
		this.payResultCallback = new PayResultCallback(this);
    }

	MainPresenter presenter;
	PaymentLauncher paymentLauncher;

	PayCallback payResultCallback;

	private RelativeLayout backLayout;
	private ImageView userHeadView;
	private LinearLayout couponLayout;
	RelativeLayout couponDeleteLayout;
	TextView adView;
	private ListView listView;
	private TextView couponChoiceView;
	private TextView paymentView;
	private TextView goodsNameView;
	PayTypeAdapter itemAdapter;
	Coolcloud coolcloud;
	CoolpayApi coolpayApi;
	private TextView titleView;
	private TextView couponNewView;
	/**
	 * The coupon most recently passed to showCouponInfo or updateCouponView, or null when no
	 * coupon is applied.
	 */
	CouponsInfo bestCoupon;


	Dialog meDialog;
	Dialog serverInfoDialog;
	InfoDialog couponsGivenDialog;
	InfoDialog abandonDialog;
	/**
	 * Passed to WxPayProxy when a result with request code 0 comes back.
	 */
	int payId;
	/**
	 * Written by dismissDialogWithResult just before a dialog is dismissed.
	 */
	int dialogResult;

    /**
     * Time in milliseconds of the last click that isRapidClick accepted.
     */
    private long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtils.getLayoutId(this, "coolpad_activity_pay"));
		presenter = new MainPresenter(this);

		// Without order data the page has nothing to show, so the activity finishes at once; both
		// API clients need the order's app id, so they are created only in the non-null branch.
		PayInfo payMessage = PayFlowManager.getInstance().getPayInfo();
		if (payMessage != null) {
		    String appId = payMessage.getAppId();
		    coolcloud = Coolcloud.get(this, appId);
		    coolpayApi = CoolpayApi.createCoolpayApi(this, appId);
		    presenter.setupContent(this);
		} else {
		    Log.d("kiki", "finish:1");
		    finish();
		}

		long now = System.currentTimeMillis();
		String nowString = now + "";

		// report
		String param = "time=" + nowString + "&result=" + "0";
		// The open event is saved even when the activity is about to finish because the order data
		// was missing.
		ReportStore.getInstance(this).saveEvent("00002", param);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
	}


	/**
	 * ListView控件高度自适应
	 */
	public void adjustListViewHeight(ListView list){

		// With no adapter set there is nothing to measure, so the layout height is left unchanged.
		ListAdapter adapter = list.getAdapter();
		if(adapter == null){
			return ;
		}

		int allHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each row is built and measured unconstrained, since the list may sit inside a
			// scrolling parent where it would otherwise show only one row; for example, 3 rows of
			// 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
			View listItem = adapter.getView(i, null, list);
			listItem.measure(0, 0);
			allHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = allHeight + ((list.getDividerHeight()) * (adapter.getCount() - 1));
		//参数值为：子项高度 * 子项总数 + ListView的分割线X高度 * ListView的分割线总数
		list.setLayoutParams(params);
	}

	/**
	 * Treats a click as a repeat if it comes within 500 ms of the last accepted click; a rejected
	 * click does not move the window, so clicks at 1000, 1300 and 1600 ms give false, true, false.
	 */
	final synchronized boolean isRapidClick()
	{
		long curTime = System.currentTimeMillis();
		if (curTime - lastClickTime < 500L){
			return true;
		}
		lastClickTime = curTime;
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("ss77", "requestCode | resultCode:" + requestCode + " | " + resultCode);
		Log.d("swx", "requestCode:" + requestCode);
		Log.d("swx", "resultCode:" + resultCode);
		// The loading dialog is closed for every request code before the result is examined.
		PayFlowManager.getInstance().dismissLoadingDialog();
		switch (requestCode) {

			case 10:

				if(data == null){
					return ;
				}

				// A missing extras bundle or missing key counts as "fail"; the comparison ignores
				// case, and any value other than success or cancel is reported as a failure.
				String payResult = data.getExtras() == null ? "fail" : data.getExtras().getString("pay_result", "fail");

				if(payResultCallback != null){
					if(payResult.equalsIgnoreCase("success")){
						payResultCallback.onPaySuccess();
					}else if(payResult.equalsIgnoreCase("cancel")){
						payResultCallback.onPayCancel();
					}else{
						payResultCallback.onPayFail();
					}
				}

                // Runs after the callback, so the callback has already seen the outcome when the
                // flow is finished.
                PayFlowManager.getInstance().finishPayWithStatus(payResult, this);

				break;

			case 1003:
			case 1001:

				if(data == null){
					return ;
				}

				// This branch reads the plain "result" string extra rather than an extras bundle,
				// and finishes through the finishPayWithStatus overload that takes the activity
				// first.
				String realResult = data.getStringExtra("result");

				if(payResultCallback != null){
					if(realResult.equalsIgnoreCase("success")){
						payResultCallback.onPaySuccess();
					}else if(realResult.equalsIgnoreCase("cancel")){
						payResultCallback.onPayCancel();
					}else{
						payResultCallback.onPayFail();
					}
				}

				PayFlowManager.getInstance().finishPayWithStatus(this, realResult);

				break;

			case 1005:
				Log.d("ssc", "updateBalance[CoolPayActivity]");

				if(data == null){
					return ;
				}
				data.getExtras().getLong("balance");
				break;

			case 2001:
				// Coupon selection results are handled entirely by the presenter, which receives
				// the raw request and result codes.
				presenter.handleCouponActivityResult(requestCode, resultCode, data);
				break;

			case 0:
				// Only result code 1 is forwarded; WxPayProxy gets the payId stored on this
				// activity.
				if (1 == resultCode) {
					WxPayProxy wxPayProxy = new WxPayProxy(this,payId);
					wxPayProxy.handleResult(data, 0);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void setSelectedCoupon(CouponsInfo couponInfo) {
		showCouponInfo(couponInfo);
	}

	@Override
	protected void onDestroy() {
		// The steps run in order: close the server session, notify the registered pay callback,
		// save the close event, then send the behaviour report; super.onDestroy runs last, after
		// all of them.
		PayFlowManager payFlowManager = PayFlowManager.getInstance();

		if(payFlowManager != null){
			/*1.调用服务器的orderSign接口*/
			RequestQueue requestQueue = DeviceUtils.getRequestQueue(this);
			CloseSessionProxy orderSignProxy = new CloseSessionProxy(this, requestQueue);
			orderSignProxy.execute();

			/*2.调用用户注册的回调*/
			payFlowManager.notifyPayResult(this);
		}

		long now = System.currentTimeMillis();
		String nowString = now + "";

		String param = "time=" +nowString;

		/*3.保存统计埋点信息*/
		ReportStore.getInstance(this).saveEvent("00003", param);


		/*4.上报统计接口数据*/
		BehaviorReportProxy behaviorReportProxy = new BehaviorReportProxy(this);

		try {
			// If no access info or order is available, the report goes out with an empty token and
			// the app id "default".
			String token = "";
			String appId = "default";
			CoolYunAccessInfo coolYunAccessInfo = AccessInfoHolder.getInstance().getAccessInfo();
			if(coolYunAccessInfo != null){
				token = coolYunAccessInfo.getOpenId();
			}

			PayInfo payMessage = PayFlowManager.getInstance().getPayInfo();
			if(payMessage != null){
				appId = payMessage.getAppId();
			}
			behaviorReportProxy.setReportParams(appId, token);
			behaviorReportProxy.execute();

		} catch (JSONException e) {
			Log.d("bu01", "report_e:" + e.getMessage());
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public void setStatusBarPadding(Activity activity , int padding) {
		FrameLayout frameLayout = (FrameLayout) findViewById(ResourceUtils.getId(activity, "fl_toolbar"));

		//4.4以上版本号，支持将透明的View加到StatusBar上
		Window window = activity.getWindow();
		// With a translucent status bar the window draws under it, so the toolbar frame gets top
		// padding to stay below the bar; this flag is why the class targets API 19.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		frameLayout.setPadding(0, padding, 0, 0);
	}

	@Override
	public void findViews() {

		// Views are found by resource name through ResourceUtils at runtime; the other view
		// methods use these fields directly, so this must run before them.
		backLayout =  (RelativeLayout) findViewById(ResourceUtils.getId(this, "back_re"));
		titleView = (TextView) findViewById(ResourceUtils.getId(this , "tittle_tv"));
		titleView.setText(getResources().getString(ResourceUtils.getStringId(this , "coolpad_cashier")));
		userHeadView =  (ImageView) findViewById(ResourceUtils.getId(this, "user_head_img"));
		couponLayout = (LinearLayout) findViewById(ResourceUtils.getId(this, "coupon_ll"));
		couponDeleteLayout = (RelativeLayout) findViewById(ResourceUtils.getId(this, "coupon_delete_re"));
		adView = (TextView) findViewById(ResourceUtils.getId(this, "ad_tv"));
		couponChoiceView = (TextView) findViewById(ResourceUtils.getId(this, "coupon_choice_tv"));
		paymentView = (TextView) findViewById(ResourceUtils.getId(this, "goods_payment_tv"));
		goodsNameView = (TextView) findViewById(ResourceUtils.getId(this, "goods_name_tv"));
		listView = (ListView) findViewById(ResourceUtils.getId(this, "listview"));
		couponNewView = (TextView) findViewById(ResourceUtils.getId(this, "coolpad_coupon_new_tv"));

	}

	@Override
	public void showCouponInfo(CouponsInfo couponInfo) {

		bestCoupon = couponInfo;

		// With no coupon the label is cleared and the delete button hidden.
		if(couponInfo == null){
			couponChoiceView.setText("");
			couponDeleteLayout.setVisibility(View.GONE);
			return ;
		}

		Log.d("ssw", "ci[best]:" + couponInfo.toString());

		int couponType = couponInfo.getCouponType();
		String title = null;
		switch (couponType){
			case 1:
				// Costs are divided by 100 before display, so an amount of 500 shows as 5 followed
				// by the currency text.
				title = getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupon_1")) + couponInfo.getCostAmount() / 100L +
						getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"));
				break;

			case 2:
				// The discount's text form is cut at its first "0": text 80 becomes 8, while 85
				// stays 85.
				String sale = couponInfo.getDisCount() + "";
				if(sale.contains("0")){
					String saleStrings[] = sale.split("0");
					sale = saleStrings[0];
				}
				title = getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupon_2")) + sale +
						getResources().getString(ResourceUtils.getStringId(this, "coolpad_discount"));
				break;

			case 3:
				title = getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupon_3")) + couponInfo.getCostAmount() / 100L +
						getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"));
				break;
			// An unknown coupon type leaves title null, which a TextView shows as empty text,
			// while the delete button still becomes visible.
			default:
				break;
		}

		couponChoiceView.setText(title);
		couponDeleteLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setClickListeners() {
		userHeadView.setOnClickListener(new UserHeadClickListener(this));
		adView.setOnClickListener(new OperationOpenClickListener(this));
		couponDeleteLayout.setOnClickListener(new CouponDeleteClickListener(this));
		couponLayout.setOnClickListener(new CouponOpenClickListener(this));
		backLayout.setOnClickListener(new ShowAbandonClickListener(this));
		listView.setOnItemClickListener(new PayChannelItemClickListener(this));

	}

	@Override
	public void updateCouponView(CouponsInfo couponInfo) {
		long afterPayment;
		this.bestCoupon = couponInfo;

		// Prices are held in hundredths, so a price of 1990 is formatted as 19.9 by dividing by
		// 100.0f.
		long beforeCouponPayment = PayFlowManager.getInstance().getPayData().getPrice();
		afterPayment = beforeCouponPayment;

		long couponAmount = 0L;

		if(couponInfo != null){
			// The presenter returns the amount due after the coupon, which is also kept in
			// couponAmount for the check at the end of the method.
			afterPayment = presenter.calculateCouponAmount(afterPayment, couponInfo) ;
			couponAmount = afterPayment;
		}

		String originFormatStr = getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_value"));
		String changeFormatStr = String.format(originFormatStr, afterPayment / 100.0f);
		SpannableString spanText = new SpannableString(changeFormatStr);
		// The style span runs from just after the full-width colon up to the currency text, so
		// only the number in the formatted string is styled.
		spanText.setSpan(new TextAppearanceSpan(this, 2131230729), changeFormatStr.indexOf("：") + 1, changeFormatStr.indexOf(getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		paymentView.setText(spanText);

		PayInfo payMessage = PayFlowManager.getInstance().getPayInfo();
		if(payMessage != null){
			String goodName = payMessage.getName();
			// The order's own name is preferred; the charge-point name from the pricing response
			// is used only when that name is empty.
			if(!StringUtils.isEmpty(goodName)){
				goodsNameView.setText(goodName);
			}else{
				PricingResponseParams pricingResponse = PayFlowManager.getInstance().getPricingResponse();
				if(pricingResponse != null){
					String goodDescription = pricingResponse.getChargePointName();
					if(!StringUtils.isEmpty(goodDescription)){
						goodsNameView.setText(goodDescription);
					}
				}
			}
		}

		if(couponInfo != null){
			// 使用优惠后应付金额不大于0时提示
			if(0L >= couponAmount){
				showPaymentAlertDialog(this);
			}
		}


	}

	@Override
	public void showUserInfo(AccountInfo accountInfo) {
		// Without an account both the head icon and the coupon row are hidden.
		if(accountInfo == null){
			userHeadView.setVisibility(View.GONE);
			couponLayout.setVisibility(View.GONE);
		}else{
			// The later call in each branch wins: coupon status 1 leaves the coupon row visible,
			// any other status leaves it hidden.
			if(1 == accountInfo.getCouponStatus()){
				couponLayout.setVisibility(View.GONE);
				couponLayout.setVisibility(View.VISIBLE);
			}else{
				couponLayout.setVisibility(View.VISIBLE);
				couponLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showHeadIcon() {
		presenter.loadHeadIcon(this, userHeadView);
	}


	@Override
	public void showPayChannels(ArrayList<PayType> payInfos) {
		// A null list leaves any adapter already set in place.
		if(payInfos == null){
			return ;
		}
		itemAdapter = new PayTypeAdapter(this , payInfos);

		listView.setAdapter(itemAdapter);
		// The height is fixed only after the adapter is set, since adjustListViewHeight measures
		// rows through the adapter.
		adjustListViewHeight(listView);
		listView.setFocusable(false);
	}


	@Override
	public void setPayMode(int payMode) {
		// Pay mode 1 requests activity info asynchronously and the response listeners handle the
		// result; any other mode hides the ad text.
		if(1 == payMode){
			RequestQueue requestQueue = DeviceUtils.getRequestQueue(this);
			ActivityInfoRequest activityInfoRequest = new ActivityInfoRequest(this,requestQueue);
			activityInfoRequest.executeWith(new ActivityInfoResponseListener(this), new ActivityInfoResponseErrorListener(this));

		}else{
			adView.setVisibility(View.GONE);
		}
	}

	/*显示支付提示对话框*/
	public void showPaymentAlertDialog(Context context){

		InfoDialog alertDialog = new InfoDialog(context);
		alertDialog.setTittle(getResources().getString(ResourceUtils.getStringId(this , "coolpad_payment_alert")));
		Window window = alertDialog.getWindow();
		window.setAttributes(window.getAttributes());
		alertDialog.setMessage(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_advice")));
		// Confirm proceeds through CoinPayConfirmClickListener and cancel through
		// PaymentAlertCancelClickListener; both receive the dialog so they can close it.
		alertDialog.setOnPositiveClick(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_confirm")), new CoinPayConfirmClickListener(this,alertDialog));
		alertDialog.setOnNagtiveClick(context.getString(ResourceUtils.getStringId(context, "coolpad_cancle")), new PaymentAlertCancelClickListener(this,alertDialog));
		alertDialog.show();
	}

	/*显示对话框，埋点*/
	public void showDialogWithReportPage(Dialog dialog){
		if(dialog != null){

			// The dialog is shown first, then the view event is saved with the current time.
			dialog.show();

			long now = System.currentTimeMillis();
			String nowString = now + "";

			String param = "time=" + nowString;

			ReportStore.getInstance(this).saveEvent("00019", param);

		}
	}

	/*记录点击结果并关闭对话框*/
	public void dismissDialogWithResult(Dialog dialog , int result){
		if(dialog != null){
			// Set before dismiss() so the value is already in place when dismiss listeners run.
			dialogResult = result;
			dialog.dismiss();
		}
	}

	@Override
	public void initMeDialog(Context context , String url, String account, String name , int payType) {

		// The dialog is built only on the first call; later calls with different arguments change
		// nothing, and this method never shows it.
		if(meDialog == null){
			meDialog = new Dialog(context, ResourceUtils.getStyleId(context, "coolpad_Dialog"));
			Window dialogWindow =  meDialog.getWindow();
			//设置对话框大小
			dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(ResourceUtils.getStyleId(context , "coolpad_mestyle"));
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(ResourceUtils.getLayoutId(context, "coolpad_dialog_me") , null);
			meDialog.setContentView(layout);
			meDialog.setCancelable(true);
			meDialog.setCanceledOnTouchOutside(true);

			ImageView headView = (ImageView) layout.findViewById(ResourceUtils.getId(context, "head_icon_img"));
			RelativeLayout coolcoinLayout = (RelativeLayout) layout.findViewById(ResourceUtils.getId(context, "coolcoin_re"));
			RelativeLayout contactUsLayout = (RelativeLayout) layout.findViewById(ResourceUtils.getId(context, "contact_re"));
			RelativeLayout closeLayout = (RelativeLayout) layout.findViewById(ResourceUtils.getId(context, "close_re"));
			RelativeLayout accountLayout = (RelativeLayout) layout.findViewById(ResourceUtils.getId(context, "account_re"));
			TextView nameView = (TextView) layout.findViewById(ResourceUtils.getId(context, "name_tv"));
			TextView accountView = (TextView) layout.findViewById(ResourceUtils.getId(context, "note_tv"));

			if(!StringUtils.isEmpty(name)){
				nameView.setText(name);
			}

			if(!StringUtils.isEmpty(account)){
				accountView.setText(account);
			}

			Log.d("kiki" , "headUrl:" + url);
			/*头像*/
			if(!StringUtils.isEmpty(url)){
				loadHeadImage(url, headView);
			}
			// Requires account info on PayFlowManager; status 0 hides the account row, 1 shows it,
			// and any other value leaves the layout's default.
			int mark = PayFlowManager.getInstance().getAccountInfo().getAccountStatus();
			if(mark == 0){
				accountLayout.setVisibility(View.GONE);
			}else if(1 == mark){
				accountLayout.setVisibility(View.VISIBLE);
			}


			// The coin row appears only when both the pay type and the account status are 1.
			if(1 == payType && 1 == mark){
				coolcoinLayout.setVisibility(View.VISIBLE);
			}else{
				coolcoinLayout.setVisibility(View.GONE);
			}


			/*设置点击事件*/
			accountLayout.setOnClickListener(new NoOpClickListener(this));
			coolcoinLayout.setOnClickListener(new ChargeOpenClickListener(this));
			contactUsLayout.setOnClickListener(new ContactClickListener(this));
			closeLayout.setOnClickListener(new MeDialogCloseClickListener(this));

			meDialog.setOnDismissListener(new PayDialogDismissListener(this));

		}

	}

	public void loadHeadImage(String imgUrl , ImageView headIconView){
		HeadIconLoader headIconLoader = new HeadIconLoader();
		// The icon is requested at 150 by 150 pixels, stretched to fit, and decoded as ARGB_4444,
		// which uses two bytes per pixel.
		headIconLoader.loadHeadIcon(this, headIconView, null,imgUrl, 150, 150, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_4444, new HeadIconLoaderCallback(this));
	}

	@Override
	public void showOperationList(Context context , ArrayList<CustomServerInfo> infos) {
		Log.d("kiki", "infos:" + (infos == null ? "null" : String.valueOf(infos.size())));
		// With no messages the dialog is neither built nor changed.
		if(infos == null || infos.size() == 0){
			return;
		}

		// Like the me dialog, this one is built once from the first list passed in and is not
		// shown here.
		if(serverInfoDialog == null){
			serverInfoDialog = new Dialog(context, ResourceUtils.getStyleId(context, "coolpad_Dialog"));
			Window dialogWindow = serverInfoDialog.getWindow();
			//设置对话框大小
			dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

			dialogWindow.setGravity(Gravity.CENTER );
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(ResourceUtils.getLayoutId(context, "coolpad_dialog_serverinfo"), null);
			serverInfoDialog.setContentView(layout);
			serverInfoDialog.setCancelable(true);
			serverInfoDialog.setCanceledOnTouchOutside(true);

			LinearLayout contentLayout = (LinearLayout) layout.findViewById(ResourceUtils.getId(context, "content_ll"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			for(int i = 0 ; i < infos.size() ; i++){
				TextView childView = createServerInfoRow(context,infos.get(i), params);
				// Null entries produce no row and are skipped.
				if(childView != null){
					contentLayout.addView(childView);
				}
			}

			/*设置点击事件*/
			TextView actionView = (TextView) layout.findViewById(ResourceUtils.getId(context, "action_tv"));
			actionView.setClickable(true);
			actionView.setOnClickListener(new ServerInfoCloseClickListener(this));

			serverInfoDialog.setOnDismissListener(new StatDismissListener(this));
		}

	}

	/*显示对话框，埋点*/
	public void showDialogWithReportEvent(Dialog dialog){
		if(dialog != null){

			dialog.show();

			long now = System.currentTimeMillis();
			String nowString = now + "";

			String param = "time=" + nowString;

			ReportStore.getInstance(this).saveEvent("00021", param);

		}
	}


	/*关闭对话框*/
	public void hideDialog(Dialog dialog){

		if(dialog != null){

			dialog.dismiss();

		}
	}


	/**
	 * Dialog展现运营消息时每一行的显示样式
     */
	public TextView createServerInfoRow(Context context , CustomServerInfo info , LinearLayout.LayoutParams params){
		// Returns null when info is null; otherwise one selectable, single-line row with label and
		// value joined and cut off with an ellipsis at the end.
		TextView view = null;
		if(info != null){

			view = new TextView(context);
			view.setSingleLine();
			view.setEllipsize(TextUtils.TruncateAt.END);
			view.setLayoutParams(params);
			view.setTextIsSelectable(true);
			view.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "text_dark_51")));
			String content = info.getLabel() + info.getValue();
			view.setText(content);

		}
		return view;
	}

	/**
	 * Cancel runs DialogDismissClickListener; confirm runs DialogCancelClickListener with the
	 * given activity.
	 */
	public void createAbandonDialog(Activity context){
		abandonDialog = new InfoDialog(context);
		abandonDialog.setMessage(context.getResources().getString(ResourceUtils.getStringId(this, "coolpad_abandon_wares")));
		abandonDialog.setTittle(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_prompt")));
		abandonDialog.setOnNagtiveClick(context.getResources().getString(ResourceUtils.getStringId(context , "coolpad_cancle")) , new DialogDismissClickListener(this));
		abandonDialog.setOnPositiveClick(context.getString(ResourceUtils.getStringId(context, "coolpad_confirm")), new DialogCancelClickListener(this, context));

	}

	public void showAbandonDialog(Activity context){

		// Built on first use and then reused for every later back press.
		if(abandonDialog == null){
			createAbandonDialog(context);
		}

		abandonDialog.show();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key super.onKeyDown is not called, so the activity's default back handling
		// does not start here and the abandon dialog is shown instead.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showAbandonDialog(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showCouponsGivenDialog(){
		// Built once; dismissing it runs FinishOnDismissListener with this activity.
		if(couponsGivenDialog == null){
			createCouponsGivenDialog(this);
		}

		couponsGivenDialog.show();
	}

	public void createCouponsGivenDialog(Activity context){
		couponsGivenDialog = new InfoDialog(context);
		couponsGivenDialog.setMessage(context.getResources().getString(ResourceUtils.getStringId(this, "coolpad_coupons_given_info")));
		couponsGivenDialog.setTittle(context.getResources().getString(ResourceUtils.getStringId(context, "coolpad_prompt")));
		couponsGivenDialog.setOnPositiveClick(context.getString(ResourceUtils.getStringId(context, "coolpad_confirm")), new DialogConfirmClickListener(this, context));
		couponsGivenDialog.setOnDismissListener(new FinishOnDismissListener(this,context));
	}

	/*显示优惠券数量*/
	@Override
	public void showCouponCount(int count) {

		// Negative counts leave the label unchanged; 7 shows as "( 7 )" and anything above 99 as
		// "( 99+ )".
		if(count < 0){
			return ;
		}

		String countString = String.valueOf(count);
		if(count > 99){
			countString = "( 99+ )";
		}else{
			countString = "( " + countString + " )";
		}
		if(couponNewView != null){
			couponNewView.setText(countString);
		}
	}


	/* PayViewController: the same page calls under the names MainPresenter's page half uses */
	@Override
	public void startPayActivity(Activity from, int requestCode) {
		// Forwards to setStatusBarPadding, passing the request code as the top padding.
		setStatusBarPadding(from, requestCode);
	}

	@Override
	public void showMeDialog(Context context, String orderNo, String subject, String productName, int amount) {
		// The order number, subject, product name and amount go into initMeDialog's url, account,
		// name and payType slots, so the amount decides whether the coin row can appear.
		initMeDialog(context, orderNo, subject, productName, amount);
	}

	@Override
	public void refreshView() {
		setClickListeners();
	}

	@Override
	public void showOperations(Context context, ArrayList<CustomServerInfo> operations) {
		showOperationList(context, operations);
	}

	@Override
	public void showCoupon(CouponsInfo coupon) {
		setSelectedCoupon(coupon);
	}

	@Override
	public void unselectCoupon(CouponsInfo coupon) {
		// Passes the given coupon straight to updateCouponView, which recomputes the amount due
		// with it.
		updateCouponView(coupon);
	}

	@Override
	public void selectCoupon(CouponsInfo couponInfo) {
		showCouponInfo(couponInfo);
	}

	@Override
	public void hideCouponView() {
		showHeadIcon();
	}

	@Override
	public void dismissDialog() {
		findViews();
	}

	@Override
	public void setPayTypes(ArrayList<PayType> data) {
		showPayChannels(data);
	}

	@Override
	public void setSelectedPayType(int index) {
		// The index is used as the pay mode, so only 1 starts the activity-info request.
		setPayMode(index);
	}

	@Override
	public void setAccountInfo(SessionResponseParams accountInfo) {
		// The argument must be an AccountInfo at runtime, or the cast throws ClassCastException.
		showUserInfo((AccountInfo) accountInfo);
	}

    /**
     * Static, so it holds no reference to the activity and acts only through the PayFlowManager
     * singleton.
     */
    public static class ResultReceiver extends BroadcastReceiver {

        // 接收支付流程的广播
        @Override
        public void onReceive(Context context, Intent data) {

            Log.d("sstt" , "onReceive");
            Log.d("ExcuteFlat" , "ResultReceiver:" + PayFlowManager.getInstance());
            if(data == null){
                return ;
            }

            String packageName = data.getPackage();

            String action = data.getAction();
            Log.d("sstt","onReceive action:" + action);
            Log.d("sstt", "packageName:" + packageName);

            // Broadcasts without an action, or without a package naming this app, are ignored.
            if(StringUtils.isEmpty(action)){
                return ;
            }

            if(action.equals("com.zenlalio.paysdk.receiver.ResultReceiver.onFlatStart")){
                if(StringUtils.isEmpty(packageName)){
                    return ;
                }

                if(packageName.equals(context.getPackageName())){
                    PayFlowManager.getInstance().dismissLoadingDialog();
                }
            }else if(action.equals("com.zenlalio.paysdk.receiver.ResultReceiver.onPayResult")){

                Log.d("sstt","packageName | context.getPackageName()[WX_ONPAYRESULT]:" + packageName + " | " + context.getPackageName());

                if(StringUtils.isEmpty(packageName)){
                    return ;
                }

                if(packageName.equals(context.getPackageName())){
                    // Missing extras default to -3 for the status and -1 for the platform.
                    int resultStatus = data.getIntExtra("resultstatu", -3);
                    Log.d("sstt", "onPayResult:" + resultStatus);

                    int plat = data.getIntExtra("plat", -1);
                    Log.d("sstt", "plat:" + plat);

                    // Platform 9 goes to the QQ result handler and 103 to the WeChat handler; any
                    // other platform only closes the loading dialog.
                    if(9 == plat){
                        PayFlowManager.getInstance().onQqPayResult(resultStatus);
                    }else if(103 == plat){
                        PayFlowManager.getInstance().onWxPayResult(resultStatus);
                    }else{
                        PayFlowManager.getInstance().dismissLoadingDialog();
                    }
                }
            }
        }
    }

}
