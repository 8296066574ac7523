package com.zenlalio.paysdk.module.payment;

import com.zenlalio.paysdk.module.shortmessage.ShortMessageFragment;

/**
 * Runs after the delay and passes the raw result string to finishWithResult, of the coin payment
 * or of the short-message payment.
 */
public class DelayedResultTask implements Runnable{
	final PayStateForwarder forwarder;
	final ShortMessageFragment shortMessageFragment;
	private final String result;

	DelayedResultTask(PayStateForwarder forwarder,String result) {
		this.forwarder = forwarder;
		this.shortMessageFragment = null;
		this.result = result;
	}

	public DelayedResultTask(ShortMessageFragment fragment, String result) {
		this.forwarder = null;
		this.shortMessageFragment = fragment;
		this.result = result;
	}

	@Override
	public void run() {
		if (shortMessageFragment != null) {
			shortMessageFragment.finishWithResult(result);
		} else {
			forwarder.fragment.finishWithResult(result);
		}
	}
}
