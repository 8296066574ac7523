/*
 * Holds the order screen's data in fields that parseArguments fills and bindViews then writes into
 * views, so parsing must run first. The value read for payType picks what bindViews shows: 1 shows
 * the coupon label and hides the amount row, and 0 shows the amount row with the coin price.
 * showPaying and showResult switch the progress area between a paying message and a success or
 * fail state. finishWithResult returns result code 1002 with a "result" extra, finishes the
 * activity, and clears the paying flag that isProcessing reports.
 */
package com.zenlalio.paysdk.module.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.pnikosis.materialishprogress.ProgressWheel;
import cn.pedant.SweetAlert.SuccessTickView;

/**
 * Order confirmation screen for a purchase. It reads its data from the host activity's intent,
 * starts payment when confirm is tapped, and returns the result to that activity. The confirm
 * button, queue, request, transaction id and payment listener are CoolCoinFragment's, which its
 * listeners use; each step of that screen is done here, with event 00018 added.
 */
public class CoolcoinOrderFragment extends CoolCoinFragment {

	private TextView nicknameView;										// 用户名打印View
	private TextView goodsNameView;										// 商品名字View
	private TextView waresPaymentValueView;                    // 需要支付的酷币值
	private String nickName;										  // 用户名
	private long coolCoinRest;             						  // 余额
	private String waresName;                                     // 商品名称
	private long paymentFee;                                      // 支付的金额
	private long paymentCoin;                                     // 支付的酷币值
	private TextView waresPaymentTypeView;                        // 支付方式
	private LinearLayout waresPaymentLayout;                    // 需要支付的金钱
	private TextView waresPaymentView;                            // 需要支付的金钱
	private View contentLayout;
	private View progressLayout;

	private ProgressWheel progressWheel;
	private SuccessTickView successTickView;
	private TextView messageView;
	private ImageView failIcon;
	/**
	 * Set through setProcessing; finishWithResult clears it after the activity is finished.
	 */
	private boolean paying = false;
	private RelativeLayout backLayout;
	/**
	 * Read from key "virtruePayType". Values other than 0 and 1 leave the payment type and amount
	 * views as the layout defines them.
	 */
	private int payType;

	@Override
	public boolean isProcessing() {
		return paying;
	}

	@Override
	public void setProcessing(boolean paying) {
		this.paying = paying;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	};
	
	@Override
	public void onStop() {
		super.onStop();
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is looked up by its name through ResourceUtils, as are all ids and strings in
		// this class.
		return inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "coolpad_fragment_coolcoin_order"), container, false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

		/**
	 * 解析传过来的参数. Run by CoolCoinFragment.onCreate.
	 */
	@Override
	void parseArguments() {
		// Arguments are read first so the fields are already set when onViewCreated binds them to
		// views.
		// Missing keys fall back to 0 for the longs and the int, so an absent type is treated as
		// type 0.
		Intent intent = getActivity().getIntent();
		// With no intent only a toast is shown, and this class's fields keep their defaults: null
		// strings and zero numbers.
		if (intent !=null) {
			Bundle b = intent.getBundleExtra("payInfo");
			nickName = b.getString("nickName");
			payType = b.getInt("virtruePayType");

			Log.d("kiki", "virtruePayType:" + payType);
			coolCoinRest = b.getLong("coolCoinRest", 0);
			waresName = b.getString("waresName");
			// transId is an inherited field, not declared in this class.
			transId = b.getString("transId");
			paymentFee = b.getLong("payment_fee", 0);
			paymentCoin = b.getLong("payment_coin", 0);
		} else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_error_data")), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 将参数打印到各个控件上面. Run by CoolCoinFragment.onViewCreated.
	 */
	@Override
	void bindViews(View view) {
		// Every view is found by resource name. Each id must exist in
		// coolpad_fragment_coolcoin_order, or the setText and listener calls below throw
		// NullPointerException.
		nicknameView = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "nickname_tv"));
		goodsNameView = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "goods_name_value_tv"));
		waresPaymentValueView = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "wares_payment_value_tv"));
		// payConfirmTv is the inherited confirm button field; it gets its click listener at the
		// end of this method.
		payConfirmTv = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "pay_confirm_tv"));
		waresPaymentTypeView = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "payment_type_tv"));
		waresPaymentView = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "wares_payment_tv"));
		waresPaymentLayout = (LinearLayout) view.findViewById(ResourceUtils.getId(getActivity(), "wares_payment_ll"));
		contentLayout = view.findViewById(ResourceUtils.getId(getActivity(), "content_ll"));
		progressLayout = view.findViewById(ResourceUtils.getId(getActivity(), "progress_ll"));
		progressWheel = (ProgressWheel) view.findViewById(ResourceUtils.getId(getActivity(), "progressWheel"));
		successTickView = (SuccessTickView) view.findViewById(ResourceUtils.getId(getActivity(), "successTickView"));
		messageView = (TextView) view.findViewById(ResourceUtils.getId(getActivity(), "message"));
		failIcon = (ImageView) view.findViewById(ResourceUtils.getId(getActivity(), "fail_iv"));
		backLayout = (RelativeLayout)view.findViewById(ResourceUtils.getId(getActivity(), "back_re"));

		nicknameView.setText(nickName);   // 用户名
		goodsNameView.setText(waresName);    // 商品名字
		// Type 1 names a coupon as the payment type and hides the amount row. Type 0 shows the row
		// and the coin price, e.g. paymentCoin 120 gives "120" followed by the coolpad_coolcoin
		// string.
		if (1 == payType) {
			waresPaymentTypeView.setText(getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_coupon_name")));
			waresPaymentLayout.setVisibility(View.GONE);
		} else if (payType == 0) {
			waresPaymentLayout.setVisibility(View.VISIBLE);
			waresPaymentView.setText(getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_payment")));
			waresPaymentTypeView.setText(getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_type_coolcoin")));
			String paymentCoolCoin = "" + paymentCoin + getActivity().getString(ResourceUtils.getStringId(getActivity(), "coolpad_coolcoin"));
			waresPaymentValueView.setText(paymentCoolCoin);
		}

		// Both the back and confirm listeners take this fragment as their only argument.
		backLayout.setOnClickListener(new CancelClickListener(this));


		payConfirmTv.setOnClickListener(new ConfirmClickListener(this));
	}
	
	@Override
	final void showPaying() {
		// Only the message text and the progress layout's visibility change here; the wheel, tick
		// and fail icon stay as they are until showResult.
		messageView.setText(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_result_paying")));
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	final void showResult(String result) {
		// For both outcomes the wheel is stopped and filled to 100 before the branch picks the
		// tick or the fail icon.
		progressWheel.stopSpinning();
		progressWheel.setProgress(100.0F);
		// Only the exact string "success" counts as success; null or any other value takes the
		// fail branch.
		if ("success".equals(result)){
			failIcon.setVisibility(View.GONE);
			successTickView.setVisibility(View.VISIBLE);
			successTickView.startTickAnim();
			messageView.setText(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_result_success")));
		} else {
			successTickView.setVisibility(View.VISIBLE);
			progressWheel.setVisibility(View.GONE);
			successTickView.setVisibility(View.GONE);
			failIcon.setVisibility(View.VISIBLE);
			messageView.setText(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_result_fail")));
		}
	}

	@Override
	public void finishWithResult(final String result) {
		final Intent data = new Intent();
		data.putExtra("result", result);
		// The host activity receives result code 1002 with extra "result". The activity is
		// finished before the flag is cleared and the event is stored.
		getActivity().setResult(1002, data);
		getActivity().finish();
		setProcessing(false);

		// Event 00018 is stored only when a type 1 payment ends with "cancel". Its payload is
		// "time=" followed by the epoch milliseconds.
		if (1 == payType && "cancel".equals(result)) {

			long time = System.currentTimeMillis();
			String obj = "time=" +time;
			ReportStore.getInstance(getActivity()).saveEvent("00018", obj);
		}
	}

}
