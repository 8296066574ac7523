/*
 * Robolectric tests of starting a payment through CoolpayApi and PayManager against the server
 * held by the ScreenDriver rule. They check which cashier Activity opens for each pay style and
 * what it shows, and that both entry points leave the same PayFlowManager state. They also check
 * how failing commands end the flow, how pricing replies are parsed, and the argument checks. Each
 * test starts the flow on the driver's host, takes the Intent it launched and builds the cashier
 * from it.
 */
package com.zenlalio.paysdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.module.main.CoolPayActivityDialog;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.widget.PayDialog;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J2: 发起支付, 经 769 → 1 → 7 → 17 → 258 到收银台 (支付平台替身应答)
 */
@RunWith(RobolectricTestRunner.class)
public class StartPayTest {
	/**
	 * As a rule, the driver brings the server and host up before each test and down after it.
	 */
	@Rule
	public final ScreenDriver driver = new ScreenDriver();
	/**
	 * No-op result listener; the tests read the screen and PayFlowManager instead of this
	 * callback.
	 */
	private final IPayResult result = new IPayResult() {
		@Override
		public void onResult(CoolPayResult r) {
		}
	};

	@Test
	public void activityStyleOpensCashierWithGoodsAndServerPrice() throws Exception {
		driver.startPay(payInfo("app1", "key"), result, CoolpayApi.PAY_STYLE_ACTIVITY);
		Intent intent = ScreenDriver.started(driver.host);
		// Activity style must launch CoolPayActivity; the cashier is then built from that launched
		// Intent.
		assertEquals(CoolPayActivity.class.getName(), intent.getComponent().getClassName());
		Activity cashier = Robolectric.buildActivity(CoolPayActivity.class, intent).setup().get();
		assertEquals("宝剑", text(cashier, "goods_name_tv"));
		// 替身计费 300 × 2 = 600 分, 附最省的 8 折券
		assertEquals("应付金额：4.80元", text(cashier, "goods_payment_tv"));
	}

	@Test
	public void dialogStyleOpensDialogCashier() throws Exception {
		driver.startPay(payInfo("app1", "key"), result, CoolpayApi.PAY_STYLE_DIALOG);
		Intent intent = ScreenDriver.started(driver.host);
		assertEquals(CoolPayActivityDialog.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(CoolPayActivityDialog.class, intent).setup();
		// Dialog style opens CoolPayActivityDialog, which shows its content in a PayDialog, so the
		// views are looked up on the latest dialog rather than on the Activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PayDialog);
		assertEquals("宝剑", ((TextView) dialog.findViewById(ResourceUtils.getId(driver.host, "goods_name_tv"))).getText().toString());
		assertEquals("应付金额：4.80元", ((TextView) dialog.findViewById(ResourceUtils.getId(driver.host, "goods_payment_tv"))).getText().toString());
	}

	@Test
	public void payManagerReachesSameCashierAndState() throws Exception {
		PayInfo info = payInfo("app1", "key");
		driver.startPay(info, result, CoolpayApi.PAY_STYLE_ACTIVITY);
		Intent first = ScreenDriver.started(driver.host);
		PayFlowManager viaApi = PayFlowManager.getInstance();
		// The second start goes through PayManager with the same PayInfo and listener. The
		// same-instance checks show it stores the caller's objects, and the other checks compare
		// style, pay mode, price and account.
		PayManager.getInstance().startPay(driver.host, info, null, result, CoolpayApi.PAY_STYLE_ACTIVITY, 1);
		Intent second = ScreenDriver.started(driver.host);
		PayFlowManager viaManager = PayFlowManager.getInstance();
		assertEquals(first.getComponent(), second.getComponent());
		assertSame(info, viaManager.getPayInfo());
		assertSame(result, viaManager.getPayResultListener());
		assertEquals(viaApi.getLastStyle(), viaManager.getLastStyle());
		assertEquals(viaApi.getPayMode(), viaManager.getPayMode());
		assertEquals(viaApi.getPayData().getPrice(), viaManager.getPayData().getPrice());
		assertEquals(viaApi.getAccountInfo().getNickname(), viaManager.getAccountInfo().getNickname());
	}

	@Test
	public void failingRetCodeShowsToast() throws Exception {
		// Makes the server fail command 258, the last step of the chain, so the flow stops with a
		// toast and never starts the cashier.
		driver.server.failNext(258);
		driver.startPay(payInfo("app1", "key"), result, CoolpayApi.PAY_STYLE_ACTIVITY);
		ScreenDriver.await(ShadowToast::getTextOfLatestToast);
		assertEquals("command 258 failed 3", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(driver.host).getNextStartedActivity());
	}

	@Test
	public void userAuthNetworkErrorEndsTheWaitAndIsRecorded() throws Exception {
		// Makes command 17 fail as a network error; the flow must then dismiss its waiting dialog
		// and record a report whose text holds classname=config.
		driver.server.failNext(17, 0);
		driver.startPay(payInfo("app1", "key"), result, CoolpayApi.PAY_STYLE_ACTIVITY);
		ReportStore store = ReportStore.getInstance(driver.host);
		// Polls the report built from the store's current key until the config error has been
		// written.
		ScreenDriver.await(() -> String.valueOf(store.buildReport(new String[] {store.getKey()})).contains("classname=config"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(driver.host).getNextStartedActivity());
	}

	@Test
	public void pricingReplyWithoutFeeIdOrDiscount() throws Exception {
		String payType = "{\"PayAccount\":1,\"PayAccountDesc\":\"支付宝\",\"IfSplit\":0";
		String body = "{\"RetCode\":0,\"Body\":{\"FeeinfoList\":[{\"FeeType\":1,\"Price\":600}],"
				+ "\"BestCoupon\":{\"CouponId\":13,\"UserCouponId\":3000000000},\"PaytypeList\":[" + payType;
		// Here the pay type closes with Discount 100; the failing case below reuses body without
		// it.
		JSONObject reply = new JSONObject(body + ",\"Discount\":100}]}}");
		// a fee entry without FeeID is kept, and what follows it is read
		com.zenlalio.paysdk.data.model.PricingResponseParams pricing = new com.zenlalio.paysdk.data.model.PricingResponseParams().parseJson(reply);
		assertEquals(1, pricing.getFeeInfoList().size());
		assertEquals(1, pricing.getPayTypeList().size());
		// The second parser must read UserCouponId 3000000000 as a long, because it exceeds the
		// int maximum of 2147483647.
		com.zenlalio.paysdk.response.PricingResponseParams later = new com.zenlalio.paysdk.response.PricingResponseParams().parseResponse(reply);
		assertEquals(1, later.getFeeInfoList().size());
		assertEquals(3000000000L, later.getCouponsInfo().getUserCouponId());
		// a pay type without Discount fails the parse rather than giving half a reply
		try {
			new com.zenlalio.paysdk.data.model.PricingResponseParams().parseJson(new JSONObject(body + "}]}}"));
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void emptyAppIdOrPayKeyThrows() throws Exception {
		CoolpayApi api = CoolpayApi.createCoolpayApi(driver.host, "app1");
		ScreenDriver.pastDoubleClick();
		try {
			// An empty appId is refused with a NullPointerException carrying this message through
			// CoolpayApi, and an empty payKey is refused the same way through PayManager.
			api.startPay(driver.host, payInfo("", "key"), null, result, 0, 1);
			fail();
		} catch (NullPointerException e) {
			assertEquals("appId is null , please check it", e.getMessage());
		}
		try {
			PayManager.getInstance().startPay(driver.host, payInfo("app1", ""), null, result, 0, 1);
			fail();
		} catch (NullPointerException e) {
			assertEquals("payKey is null , please check it", e.getMessage());
		}
	}

	private static PayInfo payInfo(String appId, String payKey) {
		// A price of 300 with quantity 2 gives the 600 total that the server prices in the first
		// test.
		PayInfo info = ScreenDriver.payInfo(300);
		info.setAppId(appId);
		info.setPayKey(payKey);
		info.setName("宝剑");
		info.setQuantity(2);
		return info;
	}

	private static String text(Activity activity, String id) {
		// Reads a TextView's text from the Activity's own content, finding the view by resource
		// name.
		return ((TextView) activity.findViewById(ResourceUtils.getId(activity, id))).getText().toString();
	}
}
