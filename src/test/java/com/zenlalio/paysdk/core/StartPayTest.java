package com.zenlalio.paysdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.module.main.CoolPayActivityDialog;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.stub.PayPlatformServer;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.widget.PayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * J2: 发起支付, 经 769 → 1 → 7 → 17 → 258 到收银台 (支付平台替身应答)
 */
@RunWith(RobolectricTestRunner.class)
public class StartPayTest {
	private PayPlatformServer server;
	private Activity host;
	private final IPayResult result = new IPayResult() {
		@Override
		public void onResult(CoolPayResult r) {
		}
	};

	@Before
	public void setUp() throws Exception {
		server = new PayPlatformServer();
		server.start();
		System.setProperty("paysdk.server", server.getBaseUrl());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
				Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty("paysdk.server");
		server.stop();
	}

	@Test
	public void activityStyleOpensCashierWithGoodsAndServerPrice() throws Exception {
		startPay(payInfo("app1", "key"), CoolpayApi.PAY_STYLE_ACTIVITY);
		Intent intent = awaitStartedActivity();
		assertEquals(CoolPayActivity.class.getName(), intent.getComponent().getClassName());
		Activity cashier = Robolectric.buildActivity(CoolPayActivity.class, intent).setup().get();
		assertEquals("宝剑", text(cashier, "goods_name_tv"));
		// 替身计费 300 × 2 = 600 分, 附最省的 8 折券
		assertEquals("应付金额：4.80元", text(cashier, "goods_payment_tv"));
	}

	@Test
	public void dialogStyleOpensDialogCashier() throws Exception {
		startPay(payInfo("app1", "key"), CoolpayApi.PAY_STYLE_DIALOG);
		Intent intent = awaitStartedActivity();
		assertEquals(CoolPayActivityDialog.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(CoolPayActivityDialog.class, intent).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PayDialog);
		assertEquals("宝剑", ((TextView) dialog.findViewById(ResourceUtils.getId(host, "goods_name_tv"))).getText().toString());
		assertEquals("应付金额：4.80元", ((TextView) dialog.findViewById(ResourceUtils.getId(host, "goods_payment_tv"))).getText().toString());
	}

	@Test
	public void payManagerReachesSameCashierAndState() throws Exception {
		PayInfo info = payInfo("app1", "key");
		startPay(info, CoolpayApi.PAY_STYLE_ACTIVITY);
		Intent first = awaitStartedActivity();
		PayFlowManager viaApi = PayFlowManager.getInstance();
		PayManager.getInstance().startPay(host, info, null, result, CoolpayApi.PAY_STYLE_ACTIVITY, 1);
		Intent second = awaitStartedActivity();
		PayFlowManager viaManager = PayFlowManager.getInstance();
		assertEquals(first.getComponent(), second.getComponent());
		assertSame(info, viaManager.getPayInfo());
		assertSame(result, viaManager.getPayResultListener());
		assertEquals(viaApi.getLastStyle(), viaManager.getLastStyle());
		assertEquals(viaApi.getPayMode(), viaManager.getPayMode());
		assertEquals(viaApi.getPayData().getPrice(), viaManager.getPayData().getPrice());
		assertEquals(viaApi.getOrderInfo().getNickname(), viaManager.getOrderInfo().getNickname());
	}

	@Test
	public void failingRetCodeShowsToast() throws Exception {
		server.failNext(258);
		startPay(payInfo("app1", "key"), CoolpayApi.PAY_STYLE_ACTIVITY);
		long deadline = System.currentTimeMillis() + 10000;
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals("command 258 failed 3", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void emptyAppIdOrPayKeyThrows() throws Exception {
		CoolpayApi api = CoolpayApi.createCoolpayApi(host, "app1");
		Thread.sleep(310);
		try {
			api.startPay(host, payInfo("", "key"), null, result, 0, 1);
			fail();
		} catch (NullPointerException e) {
			assertEquals("appId is null , please check it", e.getMessage());
		}
		try {
			PayManager.getInstance().startPay(host, payInfo("app1", ""), null, result, 0, 1);
			fail();
		} catch (NullPointerException e) {
			assertEquals("payKey is null , please check it", e.getMessage());
		}
	}

	private void startPay(PayInfo info, int style) throws InterruptedException {
		Thread.sleep(310); // CoolpayApi 丢弃距上次调用 300ms 内的调用
		CoolpayApi.createCoolpayApi(host, info.getAppId()).startPay(host, info, null, result, style, 1);
	}

	private static PayInfo payInfo(String appId, String payKey) {
		PayInfo info = new PayInfo();
		info.setAppId(appId);
		info.setPayKey(payKey);
		info.setName("宝剑");
		info.setPoint(1);
		info.setPrice(300);
		info.setQuantity(2);
		return info;
	}

	private Intent awaitStartedActivity() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		Intent intent;
		while ((intent = shadowOf(host).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertNotNull("no activity started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
		return intent;
	}

	private static String text(Activity activity, String id) {
		return ((TextView) activity.findViewById(ResourceUtils.getId(activity, id))).getText().toString();
	}
}
