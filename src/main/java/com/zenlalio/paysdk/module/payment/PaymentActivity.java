/*
 * Hosts one payment fragment, coin or short message, chosen by the intent action, in the container
 * view, and routes the back key to that fragment's cancel. The fragment is looked up by tag first,
 * so a restored activity reuses it instead of adding a second one. Back cancels only while the
 * fragment is visible and not processing.
 */
package com.zenlalio.paysdk.module.payment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.module.shortmessage.ShortMessageFragment;
import com.zenlalio.paysdk.utils.ResourceUtils;

public class PaymentActivity extends Activity {

	private CoolCoinFragment coolCoinFragment;
	private ShortMessageFragment shortMessageFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private int containerId;
	private String action;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The translucent status flag is applied only from KitKat up; older versions keep the
		// default status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
		
		
		setContentView(ResourceUtils.getLayoutId(this,
				"coolpad_activity_order"));
		initPayment();
	}
	private void initPayment() {
		Intent intent = getIntent();
		// With no intent nothing is added and action stays null, so onKeyDown falls back to the
		// default back handling.
		if (intent == null) {
			return;
		}
		containerId = ResourceUtils.getId(this, "container_ll");
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		action = intent.getAction();
		if ("ACTION_PAYMENT_COOLCOIN".equals(action)) {
			// After a rotation or a restore the fragment is already back in its container.
			coolCoinFragment = (CoolCoinFragment) fragmentManager.findFragmentByTag("FragmentCoolCoin");
			if (coolCoinFragment == null) {
				// The instance is a CoolcoinOrderFragment, which the assignment requires to be a
				// CoolCoinFragment subtype.
				coolCoinFragment = new CoolcoinOrderFragment();
				fragmentTransaction.add(containerId, coolCoinFragment, "FragmentCoolCoin");
			}
			fragmentTransaction.show(coolCoinFragment);
		}else if("ACTION_PAYMENT_SHORTMESSAGE".equals(action)){
			shortMessageFragment = (ShortMessageFragment) fragmentManager.findFragmentByTag("FragmentShortMessage");
			if (shortMessageFragment == null) {
				shortMessageFragment = new ShortMessageFragment();
				fragmentTransaction.add(containerId, shortMessageFragment, "FragmentShortMessage");
			}
			fragmentTransaction.show(shortMessageFragment);
		}

		// An action other than the two known ones commits an empty transaction, leaving the
		// container empty.
		fragmentTransaction.commit();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(StringUtils.isEmpty(action)){
				return super.onKeyDown(keyCode, event);
			}else if("ACTION_PAYMENT_COOLCOIN".equals(action)){
				// Returning false without calling super skips the activity's default back handling
				// while the fragment is hidden or processing.
				if(coolCoinFragment != null && coolCoinFragment.isVisible() && !coolCoinFragment.isProcessing()){
					coolCoinFragment.finishWithResult("cancel");
					return true;
				} else {
					return false;
				}
			}else if("ACTION_PAYMENT_SHORTMESSAGE".equals(action)){
				if(shortMessageFragment!= null && shortMessageFragment.isVisible() && !shortMessageFragment.isProcessing()){
					shortMessageFragment.finishWithResult("cancel");
					return true;
				} else{
					return false;
				}
			}else{
				return super.onKeyDown(keyCode, event);
			}

		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
