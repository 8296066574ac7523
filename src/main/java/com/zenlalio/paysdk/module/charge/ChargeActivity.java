/*
 * Screen for topping up a balance. It reads the account and starting balance from the launching
 * intent, loads the promotions banner, lists pay channels from PayManager pricing, and offers a
 * grid of fixed amounts. The adapters and listeners in this package work directly on its
 * package-private fields: adText, chargeOptionAdapter, payTypeAdapter, requestQueue, payRequest
 * and payResultCallback. buildChargeInfo turns the selected grid option into a ChargeInfo that pay
 * or submitCharge hand to a GetOrderProxy. After a successful payment, refreshBalance adds the
 * recharged amount, shows it, and sets result 1006 carrying the new balance.
 */
package com.zenlalio.paysdk.module.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.zenlalio.paysdk.beens.ChargeInfo;
import com.zenlalio.paysdk.beens.PaySplitInfo;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.data.model.OrderResponseParams;
import com.zenlalio.paysdk.module.base.BaseActivity;
import com.zenlalio.paysdk.data.model.PricingResponseParams;
import com.zenlalio.paysdk.response.SessionResponseParams;
import com.zenlalio.paysdk.payinterface.PayCallback;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.proxy.ActivityInfoRequest;
import com.zenlalio.paysdk.proxy.GetOrderProxy;
import com.zenlalio.paysdk.proxy.WxPayProxy;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 充币
 */
public class ChargeActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private TextView titleText;
	/**
	 * Package-private so the promotions listeners can write the banner. hideKeyboard and the touch
	 * listener also move focus here.
	 */
	TextView adText;
	/**
	 * Starts from the intent extra "balance" (0 when absent) and only grows through
	 * refreshBalance.
	 */
	private long balance;
	private TextView nicknameText;
	private TextView restText;
	private TextView paymentContentText;
	private ListView payTypeList;
	private GridView chargeGrid;
	private ArrayList<PayType> payChannels;
	/**
	 * Shared by isDoubleClick and isRapidClick, so a click accepted by either one blocks the other
	 * for 500 ms.
	 */
	private long lastClickTime;
	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	/**
	 * Set only in initViews, and only when pricing and its pay type list are non-null. Otherwise
	 * it stays null and buildChargeInfo returns null.
	 */
	ChargeOptionAdapter chargeOptionAdapter;
	PayTypeAdapter payTypeAdapter;
	/**
	 * requestQueue and payRequest start null; the pay-channel click creates them on first use and
	 * reuses them afterwards.
	 */
	RequestQueue requestQueue;
	GetOrderProxy payRequest;
	/**
	 * Two separate PayResultCallback instances. payResultCallback goes to pay and
	 * onActivityResult, while payCallback has the type that submitCharge takes.
	 */
	PayProgressCallback payResultCallback = new PayResultCallback(this);
	PayCallback payCallback = new PayResultCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views by id, and bindTouchListeners
		// runs last so it walks the finished view tree.
		setContentView(ResourceUtils.getLayoutId(this,"coolpad_activity_charge"));
		setupStatusBarPadding();
		
		initViews();
		bindTouchListeners(this, getWindow().getDecorView());
	}
	
	
	/**
	 * Returns null when the adapter or its selection is missing. Fee and price both take the
	 * selected option's balance, with coin 0 and empty fee id and description. A fee of 500 gives
	 * an order name of the recharge text, then 500, then the coin name.
	 */
	final ChargeInfo buildChargeInfo() {
		if (null == chargeOptionAdapter) {
			return null;
		}

		PaySplitInfo option = chargeOptionAdapter.getSelectedOption();
		if (null == option) {
			return null;
		}

		long fee = option.getBalance();

		ChargeInfo chargeInfo = new ChargeInfo();
		chargeInfo.setCoolCoin(0);
		chargeInfo.setFee(fee);
		chargeInfo.setPrice(fee);
		chargeInfo.setFeeId("");
		chargeInfo.setOrderDesc("");
		chargeInfo.setOrderName(getResources().getString(ResourceUtils.getStringId(this,"coolpad_rechargement"))+fee+getResources().getString(ResourceUtils.getStringId(this,"coolpad_coolcoin_name")));

		return chargeInfo;
	}
	
	
	


    /**
     * 初始化控件及UI布局
     */
    private void initViews(){
        Intent intent=getIntent();
        String account = intent.getStringExtra("account");
		long initialBalance=intent.getLongExtra("balance",0);
        backLayout= (RelativeLayout) findViewById(ResourceUtils.getId(this,"back_re"));
        titleText= (TextView) findViewById(ResourceUtils.getId(this,"tittle_tv"));
		adText=(TextView) findViewById(ResourceUtils.getId(this,"ad_tv"));
		titleText.setText(getResources().getString(ResourceUtils.getStringId(this,"coolpad_charge_coolcoin")));
		// loadActivityInfo may call finish when there are no session params, but initViews still
		// runs to the end.
		loadActivityInfo();

        backLayout.setOnClickListener(new CloseClickListener(this));

		setBalance(initialBalance);

		nicknameText = (TextView) findViewById(ResourceUtils.getId(this,"nickname_tv"));
		restText = (TextView) findViewById(ResourceUtils.getId(this,"rest_tv"));
		paymentContentText = (TextView) findViewById(ResourceUtils.getId(this,"payment_content_tv"));
		nicknameText.setText(account);
		String restTextStr = String.format(getResources().getString(ResourceUtils.getStringId(this,"coolpad_balance_value")),initialBalance);
		restText.setText(restTextStr);
		payTypeList = (ListView) findViewById(ResourceUtils.getId(this,"listview"));
		chargeGrid = (GridView) findViewById(ResourceUtils.getId(this,"charge_gv"));
		// With no pricing the screen finishes. With pricing but a null pay type list, no adapters
		// are set and chargeOptionAdapter stays null.
		PricingResponseParams pricing = PayManager.getInstance().getOrderHandler();
		if(pricing!=null){
		final ArrayList<PayType> list=pricing.getPayTypeList();

			if(list!=null){

				payChannels=new ArrayList<PayType>();
				for(PayType pt:list){
					int payAccount = pt.getPayAccount();
					// Pay accounts 7 and 51 are left out of the channel list shown here.
					if(7 ==payAccount||51==payAccount){
						continue;
					}
					payChannels.add(pt);
				}

				payTypeList.setOnItemClickListener(new ChargeItemClickListener(this));

				chargeOptionAdapter = new ChargeOptionAdapter(buildChargeOptions(), this);
				// Preselects index 1, the second entry of buildChargeOptions. The payment text
				// below is built from that same option.
				chargeOptionAdapter.setSelectedIndex(1);
				chargeGrid.setAdapter(chargeOptionAdapter);

				payTypeAdapter = new PayTypeAdapter(this, payChannels);
				payTypeList.setAdapter(payTypeAdapter);
				// Runs after setAdapter because setListViewHeight reads the adapter back from the
				// list.
				setListViewHeight(payTypeList);
				payTypeList.setFocusable(false);

				setPaymentText(chargeOptionAdapter.getSelectedOption().getBalance());
			}
		}else{
			finish();
		}

    }

	/**
	 * Four fixed options in this order. The last one, built with 0 only, is the cell that
	 * ChargeOptionAdapter labels as other money when its balance is not positive.
	 */
	private List<PaySplitInfo> buildChargeOptions() {
		List<PaySplitInfo> ret = new ArrayList<PaySplitInfo>();

		ret.add(new PaySplitInfo(0, 100));
		ret.add(new PaySplitInfo(0, 500));
		ret.add(new PaySplitInfo(0, 1000));
		ret.add(new PaySplitInfo(0, 0));

		return ret;
	}
	/**
	 * 捕获返回数据
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("ss77", "requestCode | resultCode:"+requestCode+" | "+resultCode);
		// The dialog is dismissed for every result. Request codes other than 0 and 10 return
		// before WxPayProxy is reached.
		PayManager.getInstance().dismissDialog();
		switch (requestCode) {
			case 0:

				break;
			case 10:
				PayManager.getInstance().dismissDialog();
				// Code 10 maps the pay_result extra: success goes to onStart, cancel to onCancel,
				// and anything else, a missing extra too, to onFinish.
				if (data == null) {
					return;
				}
				Bundle bundle = data.getExtras();
				String result = bundle == null ? "fail" : bundle.getString("pay_result", "fail");
				if (payResultCallback != null) {
					if (result.equalsIgnoreCase("success")) {
						payResultCallback.onStart();
					} else if (result.equalsIgnoreCase("cancel")) {
						payResultCallback.onCancel();
					} else {
						payResultCallback.onFinish();
					}
				}
				break;
			default:
				return;
		}
		// Only resultCode 1 hands the data on to WxPayProxy.
		if(1 == resultCode) {
			// 处理支付结果
			WxPayProxy resultHandler = new WxPayProxy(this);
			resultHandler.setCallback(payResultCallback, 1);
			resultHandler.handleResult(data, 1);
		}
	}
    
	
	// Ignore clicks that come within 500 ms of the previous one
	final synchronized boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastClickTime) < 500) {
			return true;
		}

		lastClickTime = currentTime;
		return false;
	}

	/**
	 * Same 500 ms rule as isDoubleClick, and it updates the same lastClickTime.
	 */
	final synchronized boolean isRapidClick() {
		long current = System.currentTimeMillis();
		long elapsed = current - lastClickTime;
		if (elapsed < 500) {
			return true;
		}
		lastClickTime = current;
		return false;
	}
	

	/**
	 * A null ChargeInfo or proxy makes this a silent no-op. Otherwise the order goes to the proxy
	 * through send, and start is called after it.
	 */
	final void pay(ChargeInfo chargeInfo,
						  GetOrderProxy payRequest,
						  PayProgressCallback callback,
						  int verifyPin) {
		if (null == chargeInfo || null == payRequest) {
			return;
		}

		payRequest.send(chargeInfo, callback, verifyPin);
		payRequest.start();
	}

	/**
	 * 提交充值信息
	 */
	final void submitCharge(ChargeInfo chargeInfo, GetOrderProxy payRequest, PayCallback callback, int requestCode) {
		if (chargeInfo == null || payRequest == null) {
			return;
		}

		long time = System.currentTimeMillis();
		String eventContent = "time=" + time;
		ReportStore.getInstance(this).saveEvent("00027", eventContent);
		payRequest.setOrderParams(chargeInfo, callback, requestCode);
		payRequest.execute();
	}

	/**
	 * 加载套期优惠活动信息
	 */
	public void loadActivityInfo(){
		SessionResponseParams pt= PayManager.getInstance().getPayType();
		if(pt==null){
			finish();
			return;
		}

		int ft=pt.getFlag();
		//显示优惠活动
		if(1==ft){
			final RequestQueue queue= DeviceUtils.newRequestQueue(this);
			ActivityInfoRequest activityListProxy=new ActivityInfoRequest(this,queue);
			activityListProxy.send(new ActivityInfoListener(this),new ActivityInfoErrorListener(this));
		}else{
			//不显示
			adText.setText("");
		}
	}
	
	/**
	 * 设置ListView的高度
	 * @param listView
	 */
	public void setListViewHeight(ListView listView ) {  
		ListAdapter listAdapter =listView.getAdapter();
		if (listAdapter == null) {
           return;  
        }
		int totalHeight = 0;  
		int count = listAdapter.getCount();
		for (int i = 0, len = count; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);  
			listItem.measure(0, 0);
			totalHeight+=listItem.getMeasuredHeight();
			
		}
		ViewGroup.LayoutParams param = listView.getLayoutParams();  
		param.height = totalHeight + (listView.getDividerHeight() * (listAdapter  
				.getCount() - 1));  
		listView.setLayoutParams(param);  
		
	}  

	/**
	 * 点击非编辑框部分,收起键盘
	 * @param activity
	 * @param view
	 */

	public void bindTouchListeners(final Activity activity, View view) {
		// 非编辑区点击事件
		if (!(view instanceof EditText)) {

			view.requestFocus();
			view.setOnTouchListener(new ChargeTouchListener(this,activity));
		}



		// 捕获所有GroupEditText里所有子View的点击事件
		if (view instanceof ViewGroup) {



			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				bindTouchListeners(activity, innerView);
			}
		}
	}




	/**
	 * 收起键盘
	 * @param activity
	 */
	public void hideKeyboard(Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), 0);
		adText.requestFocus();
	}

	/**
	 * 设置支付内容
	 * @param balance
	 */
	public void setPaymentText(long balance){

		String restTextStr = String.format(getResources().getString(ResourceUtils.getStringId(this,"coolpad_payment_value")),balance/10f);
		SpannableString colorfulStr = new SpannableString(restTextStr);
		TextAppearanceSpan span = new TextAppearanceSpan(this, 2131230729);

		colorfulStr.setSpan(span, 0, restTextStr.indexOf(getResources().getString(ResourceUtils.getStringId(this,"coolpad_currency"))), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		paymentContentText.setText(colorfulStr);

	}

	/**
	 * 
	 * @param amount
	 *            充值数额
	 */
	public void updateAmount(long amount) {
		float value = amount / 10f;
		String msg = String.format(getResources().getString(ResourceUtils.getStringId(this, "coolpad_payment_value")), value);
		SpannableString styledText = new SpannableString(msg);
		styledText.setSpan(new TextAppearanceSpan(this, 2131230729), 0, msg.indexOf(getResources().getString(ResourceUtils.getStringId(this, "coolpad_currency"))), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		paymentContentText.setText(styledText);
	}

	/**
	 * A recharge amount of 0, or no order response, leaves everything unchanged. Otherwise the sum
	 * is stored here and in PayFlowManager's account info, then shown. Balance 200 plus 100 gives
	 * 300, set as result 1006 under the extra "balance".
	 */
	final void refreshBalance() {
		Log.d("ssc", "updateBalance");
		Log.d("kiki", "updateBalance: ");
		long sum = getChargeExtra();
		Log.d("kiki", "sum: " + sum);
		Log.d("ssc", "sum:" + sum);
		if (0 == sum) {
			return;
		}
		long balance = sum + this.getBalance();
		Log.d("kiki", "balance: " + balance);
		this.setBalance(balance);
		PayFlowManager.getInstance().getAccountInfo().setBalance(balance);
		String msg = String.format(getResources().getString(ResourceUtils.getStringId(this, "coolpad_balance_value")), balance);
		restText.setText(msg);
		Intent intent = new Intent();
		intent.putExtra("balance", balance);
		this.setResult(1006, intent);
	}

	/**
	 * 获取本次充值到账的数额，没有时返回0
	 */
	private long getChargeExtra() {
		OrderResponseParams orderResponse = PayFlowManager.getInstance().getChannel();
		Log.d("kiki", "orp: " + orderResponse);
		if (orderResponse == null) {
			return 0;
		}
		long chargeExtra = orderResponse.getRechargeAmount();
		Log.d("kiki", "chargeExtra: " + chargeExtra);
		return chargeExtra;
	}

	@Override
	protected void onDestroy() {
		// Records event "00030" with the destroy time before the base class tears down.
		long time = System.currentTimeMillis();
		String eventContent = "time=" + time;
		ReportStore.getInstance(this).saveEvent("00030", eventContent);
		super.onDestroy();
	}

}
