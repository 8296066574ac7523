/*
 * Holds one payment outcome as an int status and a text message, both stored as given with no
 * check that the status is one of the listed codes.
 */
package com.zenlalio.paysdk.beens;

/**
 * 支付结果: resultStatus 0 成功, -1 失败, -2 取消, -3 等待确认; result 为结果说明.
 */
public class CoolPayResult {
	private int resultStatus;
	private String result;

	public int getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	@Override
	public String toString() {
		return "CoolPayResult [resultStatus=" + resultStatus + ", result=" + result + "]";
	}
}
