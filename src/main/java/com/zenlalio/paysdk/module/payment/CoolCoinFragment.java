/*
 * Shows an order for a coin or coupon payment and drives its confirm, progress and result states.
 * Order data is read from the hosting activity's intent in onCreate, then written into the
 * inflated views in onViewCreated. ConfirmClickListener marks the fragment busy and sends the
 * request; the forwarder in payStateListener then calls showPaying, showResult and later
 * finishWithResult, which hands the result back and ends the activity. The processing flag is
 * shared with the back area and the activity's back key, which cancel only while it is false.
 */
package com.zenlalio.paysdk.module.payment;

import android.app.Fragment;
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

import com.zenlalio.paysdk.proxy.ProxyCallback;
import com.zenlalio.paysdk.proxy.CoolBiProxy;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.android.volley.RequestQueue;
import com.pnikosis.materialishprogress.ProgressWheel;
import cn.pedant.SweetAlert.SuccessTickView;

public class CoolCoinFragment extends Fragment {

	private ProgressWheel progressWheel;
	private RelativeLayout backRe;
	private TextView messageTv;
	/**
	 * Package-visible so ConfirmClickListener can hide it on tap.
	 */
	TextView payConfirmTv;
	private View contentLl;
	private View progressLl;
	private TextView nicknameTv;
	private TextView goodsNameTv;
	private TextView paymentTypeTv;
	private TextView waresPaymentTv;
	private TextView waresPaymentValueTv;
	private LinearLayout waresPaymentLl;
	private ImageView failIv;
	private SuccessTickView successTickView;

	private long paymentCoin;
	private long paymentFee;
	private String waresName;
	/**
	 * Read from the intent; ConfirmClickListener passes it to the requester before each send.
	 */
	String transId;
	private long coolCoinRest;
	private String nickName;
	private int payType;
	/**
	 * True from the confirm tap until finishWithResult; while true, both cancel paths do nothing.
	 */
	private boolean processing = false;
	/**
	 * Made with the field, so the forwarder holds this fragment from construction;
	 * ConfirmClickListener hands it to the requester.
	 */
	ProxyCallback payStateListener = new PayStateForwarder(this);
	/**
	 * Both start null and are filled by ConfirmClickListener on the first confirm tap.
	 */
	CoolBiProxy verifyRequester;
	RequestQueue requestQueue;
	
	public boolean isProcessing() {
		return processing;
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the fields are set before onViewCreated reads them; it
		// needs getActivity(), which is attached by this point.
		parseArguments();
		super.onCreate(savedInstanceState);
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

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(ResourceUtils.getLayoutId(getActivity(),
				"coolpad_fragment_coolcoin_order"), container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		bindViews(view);
		super.onViewCreated(view, savedInstanceState);
	}

	void parseArguments() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("payInfo");
			nickName = bundle.getString("nickName");
			payType = bundle.getInt("virtruePayType");
			Log.d("kiki", "virtruePayType:" + payType);
			// Missing long keys fall back to 0 and missing strings to null, so the views show
			// empty text or a zero amount.
			coolCoinRest = bundle.getLong("coolCoinRest", 0);
			waresName = bundle.getString("waresName");
			transId = bundle.getString("transId");
			paymentFee = bundle.getLong("payment_fee", 0);
			paymentCoin = bundle.getLong("payment_coin", 0);
		} else {
			// Reached only when the activity has no intent; the fields keep their defaults,
			// payType 0 included, so bindViews still shows the coin layout with amount 0.
			Toast.makeText(
							getActivity(),
							getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(),"coolpad_error_data")),
							Toast.LENGTH_SHORT).show();
		}
	}

	void bindViews(View view) {
		// Each id is looked up by its resource name at run time through ResourceUtils, so these
		// names must match the ids in the layout.
		nicknameTv = (TextView) view.findViewById(ResourceUtils.getId(
				getActivity(), "nickname_tv"));
		goodsNameTv = (TextView) view.findViewById(ResourceUtils.getId(
				getActivity(), "goods_name_value_tv"));
		waresPaymentValueTv = (TextView) view.findViewById(ResourceUtils.getId(
				getActivity(), "wares_payment_value_tv"));
		payConfirmTv = (TextView) view.findViewById(ResourceUtils.getId(
				getActivity(), "pay_confirm_tv"));
		paymentTypeTv = (TextView) view.findViewById(ResourceUtils.getId(
				getActivity(), "payment_type_tv"));
		waresPaymentTv = (TextView) view.findViewById(ResourceUtils.getId(
				getActivity(), "wares_payment_tv"));
		waresPaymentLl = (LinearLayout) view.findViewById(ResourceUtils.getId(
				getActivity(), "wares_payment_ll"));
		contentLl = view.findViewById(ResourceUtils.getId(getActivity(),
				"content_ll"));
		progressLl = view.findViewById(ResourceUtils.getId(getActivity(),
				"progress_ll"));
		progressWheel = (ProgressWheel) view.findViewById(ResourceUtils
				.getId(getActivity(), "progressWheel"));
		successTickView = (SuccessTickView) view.findViewById(ResourceUtils
				.getId(getActivity(), "successTickView"));
		messageTv = (TextView) view.findViewById(ResourceUtils.getId(
				getActivity(), "message"));
		failIv = (ImageView) view.findViewById(ResourceUtils.getId(
				getActivity(), "fail_iv"));
		backRe = (RelativeLayout) view.findViewById(ResourceUtils.getId(
				getActivity(), "back_re"));
		nicknameTv.setText(nickName);
		goodsNameTv.setText(waresName);
		// payType 1 shows the coupon label and hides the amount row; 0 shows the coin label and
		// the amount, e.g. paymentCoin 50 gives "50" followed by the unit string; any other value
		// leaves these views as inflated.
		if (1 == payType) {
			paymentTypeTv
					.setText(getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_coupon_name")));
			
			waresPaymentLl.setVisibility(View.GONE);
		} else if (0 == payType) {
			waresPaymentLl.setVisibility(View.VISIBLE);
			waresPaymentTv
					.setText(getResources().getString(
									ResourceUtils.getStringId(getActivity(), "coolpad_payment")));
			paymentTypeTv.setText(getResources().getString(
							ResourceUtils.getStringId(getActivity(), "coolpad_pay_type_coolcoin")));
			String waresPaymentCoin = "" + paymentCoin+getActivity().getString(
							ResourceUtils.getStringId(getActivity(), "coolpad_coolcoin"));	
			
			waresPaymentValueTv.setText(waresPaymentCoin);
		}
		// Listeners are set last, after every view they touch is bound.
		backRe.setOnClickListener(new CancelClickListener(CoolCoinFragment.this));		
		payConfirmTv.setOnClickListener(new ConfirmClickListener(CoolCoinFragment.this));
	}
	/**
	 * Called through the forwarder's onSuccess; it only shows the progress area and leaves the
	 * wheel as it is.
	 */
	void showPaying() {
		messageTv.setText(getActivity().getResources().getString(ResourceUtils.
				getStringId(getActivity(), "coolpad_pay_result_paying")));
		progressLl.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the exact string "success" gives the tick; any other value, null included, takes the
	 * fail branch. In both branches the wheel stops at full progress, and it is hidden only on
	 * failure.
	 */
	void showResult(String rtnCode) {
		progressWheel.stopSpinning();
		progressWheel.setProgress(100f);
		if ("success".equals(rtnCode)) {
			failIv.setVisibility(View.GONE);
			successTickView.setVisibility(View.VISIBLE);
			successTickView.startTickAnim();
			messageTv.setText(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_result_success")));
		} else {
			successTickView.setVisibility(View.VISIBLE);
			progressWheel.setVisibility(View.GONE);
			successTickView.setVisibility(View.GONE);
			failIv.setVisibility(View.VISIBLE);			
			messageTv.setText(getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_result_fail")));
		}
	}

	/**
	 * Returns the string under the extra "result" with result code 1002 and finishes the activity;
	 * the flag is cleared after finish, which does not end the activity at once.
	 */
	public void finishWithResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("result", result);
		getActivity().setResult(1002, intent);
		getActivity().finish();
		setProcessing(false);
	}
	
}
