// Stand-in for the SMS pay SDK's result listener: result code 0 is a paid order.
package com.sshell.minismspay;

public interface SshellPayListener {
	void onPaymentResponse(int resultCode, String message);
}
