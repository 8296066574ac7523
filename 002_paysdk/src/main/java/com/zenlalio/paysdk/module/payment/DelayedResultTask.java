package com.zenlalio.paysdk.module.payment;

/**
 * Runs after the delay and passes the raw result string to finishWithResult.
 */
class DelayedResultTask implements Runnable{
	final PayStateForwarder forwarder;
	private final String result;

	DelayedResultTask(PayStateForwarder forwarder,String result) {
		this.forwarder = forwarder;
		this.result = result;
	}

	@Override
	public void run() {
		forwarder.fragment.finishWithResult(result);
	}
}
