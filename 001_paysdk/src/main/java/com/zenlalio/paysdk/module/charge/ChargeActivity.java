package com.zenlalio.paysdk.module.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.ChargeAmount;
import com.zenlalio.paysdk.beens.ChargeInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.AccountInfo;
import com.zenlalio.paysdk.data.model.OrderResponseParams;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.payinterface.PayCallback;
import com.zenlalio.paysdk.proxy.CoolbiOrderProxy;
import com.zenlalio.paysdk.proxy.GetOrderProxy;
import com.zenlalio.paysdk.proxy.WxPayProxy;
import com.zenlalio.paysdk.utils.DeviceUtils;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页面
 *
 */
public class ChargeActivity extends BaseActivity {
	/**
	 * Both are created on the first accepted pay type click and reused for later orders.
	 */
	RequestQueue requestQueue;
	GetOrderProxy payRequest;
	PayTypeAdapter payTypeAdapter;
	AmountAdapter amountAdapter;
	private long balance;
	private ListView listView;
	private GridView gridView;
	private TextView titleView;
	private TextView nicknameView;
	private TextView restView;
	private TextView paymentContentView;
	private RelativeLayout backView;
	TextView adView;
	private long lastClickTime;
	/**
	 * The same callback is handed to the order request and used in onActivityResult.
	 */
	PayCallback payCallback = new PayResultCallback(this);
	private ArrayList<PayType> payTypes;

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "coolpad_activity_charge"));
		adjustForStatusBar();
		initViews();
		bindTouchToHideKeyboard(this, getWindow().getDecorView());
	}

	/**
	 * Returns null when no pay types were loaded or no amount is selected. Fee equals amount, and
	 * the charge type 0 is replaced by the pay type id on click. For amount 500 the body is the
	 * rechargement text, then 500, then the coin name.
	 */
	final ChargeInfo buildChargeInfo() {
		if (amountAdapter == null) {
			return null;
		}
		ChargeAmount selected = amountAdapter.getSelected();

		if (selected == null) {
			return null;
		}

		long amount = selected.getAmount();

		ChargeInfo info = new ChargeInfo();
		info.setChargeType(0);
		info.setAmount(amount);
		info.setFee(amount);
		info.setTitle("");
		info.setSubject("");
		info.setBody(getResources().getString(ResourceUtils.getStringId(this, "coolpad_rechargement")) + amount
				+ getResources().getString(ResourceUtils.getStringId(this, "coolpad_coolcoin_name")));
		return info;
	}

	/**
	 * 生成充值列表数据
	 */
	private void initViews() {
		Intent data = this.getIntent();
		String nickname = data.getStringExtra("account");
		long balance = data.getLongExtra("balance", 0);
		backView = (RelativeLayout) findViewById(ResourceUtils.getId(this, "back_re"));
		titleView = (TextView) findViewById(ResourceUtils.getId(this, "tittle_tv"));
		adView = (TextView) findViewById(ResourceUtils.getId(this, "ad_tv"));
		titleView.setText(getResources().getString(ResourceUtils.getStringId(this, "coolpad_charge_coolcoin")));
		// May call finish, but the rest of the setup still runs in this call.
		loadActivityInfo();
		backView.setOnClickListener(new BackClickListener(this));
		setBalance(balance);
		nicknameView = (TextView) findViewById(ResourceUtils.getId(this, "nickname_tv"));
		restView = (TextView) findViewById(ResourceUtils.getId(this, "rest_tv"));
		paymentContentView = (TextView) findViewById(ResourceUtils.getId(this, "payment_content_tv"));
		nicknameView.setText(nickname);
		String string = String.format(getResources().getString(ResourceUtils.getStringId(this, "coolpad_balance_value")), balance);
		restView.setText(string);
		listView = (ListView) findViewById(ResourceUtils.getId(this, "listview"));
		gridView = (GridView) findViewById(ResourceUtils.getId(this, "charge_gv"));
		// Without this config the screen closes; with a null pay type list the adapters are never
		// set and buildChargeInfo returns null.
		PricingResponseParams wechatConfig = PayFlowManager.getInstance().getWechatConfig();
		if (wechatConfig != null) {
			ArrayList<PayType> payTypeList = wechatConfig.getPayTypeList();
			if (payTypeList != null) {
				payTypes = new ArrayList<>();
				for (PayType payType : payTypeList) {
					int id = payType.getId();
					// Pay types with id 7 or 51 are never offered.
					if(7 == id ||51 ==  id){
						continue;
					}
					payTypes.add(payType);
				}
				listView.setOnItemClickListener(new ChargeItemClickListener(this));
				amountAdapter = new AmountAdapter(buildAmountOptions(), this);
				amountAdapter.setStyle(1);
				gridView.setAdapter(amountAdapter);
				payTypeAdapter = new PayTypeAdapter(this, payTypes);
				listView.setAdapter(payTypeAdapter);
				// Must run after setAdapter, since the height is taken from the adapter's rows.
				setListViewHeight(listView);
				listView.setFocusable(false);
				// getSelected must return an amount here, so the amount adapter has to start with
				// a selection.
				showPaymentValue(amountAdapter.getSelected().getAmount());
			}
		} else {
			finish();
		}
	}

	/**
	 * Options in display order. An option whose amount is 0 is rejected by the amount check when a
	 * pay type is clicked.
	 */
	private List<ChargeAmount> buildAmountOptions() {
		List<ChargeAmount> result = new ArrayList<ChargeAmount>();
		result.add(new ChargeAmount(0, 100));
		result.add(new ChargeAmount(0, 500));
		result.add(new ChargeAmount(0, 1000));
		result.add(new ChargeAmount(0, 0));
		return result;
	}

	/**
	 * 回调接口，处理充值后的结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("ss77", "requestCode | resultCode:" + requestCode + " | " + resultCode);
		// The loading dialog is closed for every result, whatever the request code.
		PayFlowManager.getInstance().dismissLoadingDialog();
		// Only codes 0 and 10 go on to the resultCode check below; any other code returns here.
		switch (requestCode) {
		case 0:
			break;
		case 10:
			PayFlowManager.getInstance().dismissLoadingDialog();
			// No data means no callback is called and the result is not checked further.
			if (data == null) {
				return;
			}
			String string = data.getExtras().getString("pay_result");
			if (payCallback != null) {
				if (string.equalsIgnoreCase("success")) {
					payCallback.onPaySuccess();
				} else if (string.equalsIgnoreCase("cancel")) {
					payCallback.onPayCancel();
				} else {
					payCallback.onPayFail();
				}
			}
			break;
		default:
			return;
		}
		if (1 == resultCode) {
			WxPayProxy wx = new WxPayProxy(this);
			wx.setPayInterface(payCallback, 1);
			wx.handleResult(data, 1);
		}
	}

	/**
	 * A click within 500 ms of the last accepted click is rejected and does not move the window.
	 * Accepted at 1000, a click at 1400 is rejected, one at 1550 is accepted.
	 */
	final synchronized boolean isRapidClick() {
		long current = System.currentTimeMillis();
		long timeD = current - lastClickTime;
		if (timeD < 500) {
			return true;
		}
		lastClickTime = current;
		return false;
	}

	/**
	 * 提交充值信息
	 */
	final void submitCharge(ChargeInfo chargeInfo, GetOrderProxy payRequest, PayCallback callback, int requestCode) {
		// Nothing is sent or logged when either is null.
		if (chargeInfo == null || payRequest == null) {
			return;
		}

		long time = System.currentTimeMillis();
		String taskKey = "time=" + time;
		// The event is saved before the request runs, whether or not the order later succeeds.
		ReportStore.getInstance(this).saveEvent("00027", taskKey);
		payRequest.setOrderParams(chargeInfo, callback, requestCode);
		payRequest.execute();
	}

	public void loadActivityInfo() {
		AccountInfo orderInfo = PayFlowManager.getInstance().getOrderInfo();
		if (orderInfo == null) {
			finish();
			return;
		}
		// Only account type 1 loads the notice from the server; the reply fills or clears adView.
		if (1 == orderInfo.getAccountType()) {
			RequestQueue requestQueue = DeviceUtils.getRequestQueue(this);
			new CoolbiOrderProxy(this, requestQueue).executeWith(new ActivityInfoListener(this), new ActivityInfoErrorListener(this));
		} else {
			adView.setText("");
		}
	}

	/**
	 * Makes the list tall enough for all rows at once. Three rows of 120 px with a 2 px divider
	 * give 360 + 2 × 2 = 364.
	 */
	public void setListViewHeight(ListView listView) {
		// 获取listview的适配器
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		int size = adapter.getCount();
		for (int i = 0; i < size; i++) {
			View measureView = adapter.getView(i, null, listView);
			// A 0 spec is UNSPECIFIED, so each row reports its natural height.
			measureView.measure(0, 0);
			height += measureView.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Walks the whole view tree so that touching anything but an input hides the keyboard. This
	 * replaces any touch listener already set on those views.
	 */
	public void bindTouchToHideKeyboard(Activity activity, View view) {
		if (!(view instanceof EditText)) {
			view.requestFocus();
			view.setOnTouchListener(new ChargeTouchListener(this, activity));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				bindTouchToHideKeyboard(activity, child);
			}
		}
	}

	public void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		// Moving focus to the notice view keeps the input from taking focus again.
		adView.requestFocus();
	}

	/**
	 * 
	 * @param amount
	 *            充值数额
	 */
	public void showPaymentValue(long amount) {
		// The shown payment is a tenth of the amount: 500 is shown as 50.0.
		float value = amount / 10f;
		String msg = String.format(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_value")), value);
		SpannableString styledText = new SpannableString(msg);
		// The style covers the text from the start up to the currency string.
		styledText.setSpan(new TextAppearanceSpan(this, 2131230729), 0, msg.indexOf(getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		paymentContentView.setText(styledText);
	}

	/**
	 * Adds the credited amount from the channel to the balance shown here, stores it in the shared
	 * order info, and hands it back with result 1006. Balance 200 and credit 500 give 700.
	 */
	final void refreshBalance() {
		Log.d("ssc", "updateBalance");
		Log.d("kiki", "updateBalance: ");
		long sum = getChargeExtra();
		Log.d("kiki", "sum: " + sum);
		Log.d("ssc", "sum:" + sum);
		// With no credit the balance and result stay as they are.
		if (0 == sum) {
			return;
		}
		long balance = sum + this.getBalance();
		Log.d("kiki", "balance: " + balance);
		this.setBalance(balance);
		PayFlowManager.getInstance().getOrderInfo().setBalance(balance);
		String msg = String.format(getResources().getString(ResourceUtils.getStringId(this, "coolpad_balance_value")), balance);
		restView.setText(msg);
		Intent intent = new Intent();
		intent.putExtra("balance", balance);
		this.setResult(1006, intent);
	}

	/**
	 * 获取本次充值到账的数额，没有时返回0
	 */
	private long getChargeExtra() {
		OrderResponseParams orp = PayFlowManager.getInstance().getChannel();
		Log.d("kiki", "orp: " + orp);
		if (orp == null) {
			return 0;
		}
		long chargeExtra = orp.getRechargeAmount();
		Log.d("kiki", "chargeExtra: " + chargeExtra);
		return chargeExtra;
	}

	@Override
	protected void onDestroy() {
		long time = System.currentTimeMillis();
		String taskKey = "time=" + time;
		// Saved before super.onDestroy, every time the screen is closed.
		ReportStore.getInstance(this).saveEvent("00030", taskKey);
		super.onDestroy();
	}

}
