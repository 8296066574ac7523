/*
 * Drives ExcuteFlatService through its AIDL binder and checks that each plugin result reaches the
 * callback registered for its channel code, through the receiver declared for the onPayResult
 * action. Callbacks append "channel:event" strings to events, and the assertions compare them in
 * order.
 */
package com.zenlalio.paysdk.aidl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.module.main.CoolPayActivityDialog;
import com.zenlalio.paysdk.payinterface.PayProgressCallback;
import com.zenlalio.paysdk.proxy.CoolPayProxy;
import com.zenlalio.paysdk.proxy.CoolPayProxy2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * J11: 支付插件绑定 ExcuteFlatService 回报结果, 经清单里的 ResultReceiver 到对应渠道 (9 → CoolPayProxy, 103 → CoolPayProxy2)
 */
@RunWith(RobolectricTestRunner.class)
public class ExcuteFlatServiceTest {
	/**
	 * Broadcast action used to count the receivers registered for pay results.
	 */
	private static final String ON_PAY_RESULT = "com.zenlalio.paysdk.receiver.ResultReceiver.onPayResult";
	private final List<String> events = new ArrayList<String>();

	@Test
	public void pluginResultsReachTheirChannelProxies() throws Exception {
		Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
		// Resets the shared PayFlowManager state left by other tests before the proxies register.
		PayFlowManager.getInstance().clearInstance();
		PayFlowManager.getInstance().setPayResultListener(r -> { });
		// 如下单答复后的 CoolCoinPayProxy: 渠道代理登记到 PayFlowManager, 带收银台的回调
		new CoolPayProxy(cashier).setPayInterface(recorder("qq"), 0);
		new CoolPayProxy2(cashier).setPayInterface(recorder("wx"), 0);
		IExcuteFlatService plugin = bind();

		plugin.onPayResult(0, "paid", 9);
		// Delivery runs through the main looper, so the looper is drained before checking; status
		// 0 maps to the success callback of channel 9.
		ShadowLooper.idleMainLooper();
		assertEquals(asList("qq:success"), events);
		assertEquals(0, PayFlowManager.getInstance().getPayResult().getResultStatus());

		// Status -2 on channel 103 reaches only the second proxy's cancel callback, and the stored
		// result follows the latest report.
		plugin.onPayResult(-2, "cancelled", 103);
		ShadowLooper.idleMainLooper();
		assertEquals(asList("qq:success", "wx:cancel"), events);
		assertEquals(-2, PayFlowManager.getInstance().getPayResult().getResultStatus());
	}

	@Test
	public void dialogCashierHandlesEachResultOnce() throws Exception {
		ScreenDriver driver = new ScreenDriver();
		driver.before();
		try {
			driver.startPay(ScreenDriver.payInfo(1500), r -> { }, CoolpayApi.PAY_STYLE_DIALOG);
			Intent intent = ScreenDriver.started(driver.host);
			assertEquals(CoolPayActivityDialog.class.getName(), intent.getComponent().getClassName());
			CoolPayActivityDialog cashier = Robolectric.buildActivity(CoolPayActivityDialog.class, intent).setup().get();
			new CoolPayProxy(cashier).setPayInterface(recorder("qq"), 0);

			List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
					.getReceiversForIntent(new Intent(ON_PAY_RESULT));
			// Exactly one receiver must match the action, so that each result is handled by the
			// callback once.
			assertEquals(1, receivers.size());
			assertEquals(CoolPayActivity.ResultReceiver.class, receivers.get(0).getClass());
			bind().onPayResult(0, "paid", 9);
			ShadowLooper.idleMainLooper();
			assertEquals(asList("qq:success"), events);
		} finally {
			driver.after();
		}
	}

	private static IExcuteFlatService bind() {
		// Within the same process, asInterface returns the service's own Binder object, so the
		// onPayResult calls are direct method calls.
		return IExcuteFlatService.Stub.asInterface(Robolectric.setupService(ExcuteFlatService.class)
				.onBind(new Intent(RuntimeEnvironment.getApplication(), ExcuteFlatService.class)));
	}

	/**
	 * Each event carries the channel tag, so the assertions can tell which proxy was notified.
	 */
	private PayProgressCallback recorder(final String channel) {
		return new PayProgressCallback() {
			@Override
			public void onPaySuccess() {
				events.add(channel + ":success");
			}

			@Override
			public void onPayCancel() {
				events.add(channel + ":cancel");
			}

			@Override
			public void onPayFail() {
				events.add(channel + ":fail");
			}
		};
	}
}
