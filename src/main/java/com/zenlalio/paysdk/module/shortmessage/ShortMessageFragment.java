/*
 * Shows an SMS payment confirmation screen with the goods name and price taken from the host
 * activity's intent, then switches to a progress view and finally to a success or failure result.
 * onCreate reads the "payInfo" bundle before any view exists, and onViewCreated then looks up the
 * views by resource name through ResourceUtils and fills them, so the reading must come first.
 * Taps on the back area go to CancelClickListener and taps on the confirm text go to
 * ConfirmClickListener, each given this fragment. showProgress, showResult and finishWithResult
 * change what is visible and end the activity with result code 1004.
 */
package com.zenlalio.paysdk.module.shortmessage;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlalio.paysdk.module.payment.CancelClickListener;
import com.zenlalio.paysdk.proxy.ProxyCallback;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.pnikosis.materialishprogress.ProgressWheel;
import cn.pedant.SweetAlert.SuccessTickView;

/**
 * 
 * 类描述：短信支付, 支付结果显示<br>
 */
public class ShortMessageFragment extends Fragment {

	private RelativeLayout backLayout; 
	private TextView goodsNameTv;
	private TextView paymentValueTv;
	private TextView payConfirmTv;
	private View contentLayout;
	private View progressLayout;
	private ProgressWheel progressWheel;
	private SuccessTickView successTickView;
	private TextView messageTv;
	private ImageView failIcon;

	String waresName;
	long paymentFee;
	@SuppressWarnings("unused")
	private long paymentCoin;
	/**
	 * Starts false, and finishWithResult puts it back to false after finishing the activity; the
	 * public accessors let code outside the fragment read or set it.
	 */
	private boolean  processing = false;
	
	/**
	 * Receives proxy events: onSuccess switches to the progress view, onResult shows the outcome.
	 * ConfirmClickListener hands it to the SMS payment.
	 */
	ProxyCallback callback = new PayResultListener(this);

	public boolean isProcessing() {
		return processing;
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before onViewCreated, because initViews copies waresName and paymentFee into the
		// views. getActivity() is already set here, since onCreate follows attachment.
		this.readPayInfo();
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

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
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
		// The layout id is looked up by name at run time through ResourceUtils. attachToRoot is
		// false because the fragment manager adds the returned view to the container itself.
		View contentView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "coolpad_fragment_shortmessage"),
				container, false);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.initViews(view);
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void readPayInfo(){
		Intent payInfoIntent = getActivity().getIntent();
		if(payInfoIntent != null){
			Bundle payInfoBundle = payInfoIntent.getBundleExtra("payInfo");
			this.waresName = payInfoBundle.getString("waresName");
			// Missing keys give 0, and a fee of 0 leaves the price text empty in initViews.
			this.paymentFee = payInfoBundle.getLong("payment_fee", 0L);
			this.paymentCoin = payInfoBundle.getLong("payment_coin", 0L);
		}else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(
					ResourceUtils.getStringId(getActivity(), "coolpad_error_data")), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initViews(View contentView){
		
		goodsNameTv = (TextView) contentView.findViewById(ResourceUtils.getId(getActivity(), "goods_name_value_tv"));
		paymentValueTv = (TextView) contentView.findViewById(ResourceUtils.getId(getActivity(), "wares_payment_value_tv"));
		payConfirmTv = (TextView) contentView.findViewById(ResourceUtils.getId(getActivity(), "pay_confirm_tv"));
		contentLayout = contentView.findViewById(ResourceUtils.getId(getActivity(), "content_ll"));
		progressLayout = contentView.findViewById(ResourceUtils.getId(getActivity(), "progress_ll"));
		progressWheel = (ProgressWheel) contentView.findViewById(ResourceUtils.getId(getActivity(), "progressWheel"));
		successTickView = (SuccessTickView) contentView.findViewById(ResourceUtils.getId(getActivity(), "successTickView"));
		messageTv = (TextView) contentView.findViewById(ResourceUtils.getId(getActivity(), "message"));
		failIcon = (ImageView) contentView.findViewById(ResourceUtils.getId(getActivity(), "fail_iv"));
		backLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getId(getActivity(), "back_re"));
		
		goodsNameTv.setText(waresName); 
		String paymentStr = "";
		// The fee is in hundredths and is divided as a float, so 150 gives "1.5" followed by the
		// currency string and 100 gives "1.0". A fee of 0 skips this and shows an empty string.
		if(0 != this.paymentFee){
			paymentStr += (float)this.paymentFee/100 + getActivity().getResources().getString(ResourceUtils.getStringId(getActivity(), "coolpad_currency"));
		}
		paymentValueTv.setText(paymentStr);
		backLayout.setOnClickListener(new CancelClickListener(this));
		payConfirmTv.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
	 * Hides the confirmation content and shows the progress layout. It needs initViews to have
	 * run, otherwise the view fields are still null.
	 */
	final void showProgress(){
		contentLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The wheel is stopped and set to 100 in both cases. Only the exact string "success" shows the
	 * tick animation, so null or any other value takes the failure branch, which hides the wheel
	 * and the tick and shows the fail icon.
	 */
	final void showResult(String result){
		progressWheel.stopSpinning();
		progressWheel.setProgress(100);
		if ("success".equals(result)) {
			failIcon.setVisibility(View.GONE);
			successTickView.setVisibility(View.VISIBLE);
			successTickView.startTickAnim();
			messageTv.setText(getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_result_success")));
		} else {
			successTickView.setVisibility(View.VISIBLE);
			progressWheel.setVisibility(View.GONE);
			successTickView.setVisibility(View.GONE);
			failIcon.setVisibility(View.VISIBLE);
			messageTv.setText(getString(ResourceUtils.getStringId(getActivity(), "coolpad_pay_result_fail")));
		}
	}
	
	/**
	 * Hands the result string back under the "result" extra with result code 1004 to whichever
	 * activity started this one for a result. The processing flag is cleared only after finish()
	 * has been called.
	 */
	public void finishWithResult(String result) {
		Intent data = new Intent();
		data.putExtra("result", result);
		getActivity().setResult(1004, data);
		getActivity().finish();
		this.setProcessing(false);
	}
}
