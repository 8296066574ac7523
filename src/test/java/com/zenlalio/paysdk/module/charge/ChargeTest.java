package com.zenlalio.paysdk.module.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.stub.PayPlatformServer;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * J6 top-up: from the coins row of the cashier's 'me' dialog to ChargeActivity, its amount check
 * and the order through a channel (pay platform stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
	private PayPlatformServer server;
	private Intent chargeIntent;

	@Before
	public void setUp() throws Exception {
		server = new PayPlatformServer();
		server.start();
		server.setCoins("guest", 1200);
		System.setProperty("paysdk.server", server.getBaseUrl());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
				Manifest.permission.READ_SMS, Manifest.permission.GET_ACCOUNTS);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PayInfo info = new PayInfo();
		info.setAppId("app1");
		info.setPayKey("key");
		info.setName("宝剑");
		info.setPoint(1);
		info.setPrice(300);
		info.setQuantity(1);
		CoolpayApi.createCoolpayApi(host, "app1").startPay(host, info, null, new IPayResult() {
			@Override
			public void onResult(CoolPayResult r) {
			}
		}, CoolpayApi.PAY_STYLE_ACTIVITY, 1);
		Intent intent = awaitStarted(host);
		CoolPayActivity cashier = Robolectric.buildActivity(CoolPayActivity.class, intent).setup().get();
		cashier.findViewById(id("user_head_img")).performClick();
		Dialog me = ShadowDialog.getLatestDialog();
		View coins = me.findViewById(id("coolcoin_re"));
		assertEquals(View.VISIBLE, coins.getVisibility());
		coins.performClick();
		chargeIntent = awaitStarted(cashier);
	}

	@After
	public void tearDown() {
		PayTask.setPaidForTest(false);
		System.clearProperty("paysdk.server");
		server.stop();
	}

	@Test
	public void coinsRowOpensChargeWithAccountAndBalance() {
		assertEquals(ChargeActivity.class.getName(), chargeIntent.getComponent().getClassName());
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		assertEquals("player_guest", ((TextView) charge.findViewById(id("nickname_tv"))).getText().toString());
		assertEquals("余额：1200酷币", ((TextView) charge.findViewById(id("rest_tv"))).getText().toString());
	}

	@Test
	public void amountOutsideOneTo30000IsRefusedWithItsMessage() throws Exception {
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		GridView grid = (GridView) charge.findViewById(id("charge_gv"));
		View other = grid.getAdapter().getView(3, null, grid);
		other.findViewById(id("charge_re")).performClick();
		((EditText) other.findViewById(id("sum_et"))).setText("30001");
		clickPayType(charge, 0);
		assertEquals("充值金额超出上限", ShadowToast.getTextOfLatestToast());

		((EditText) other.findViewById(id("sum_et"))).setText("");
		Thread.sleep(510); // the list ignores a second click within 500 ms
		clickPayType(charge, 0);
		assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
		assertTrue(server.getOrderIds().isEmpty());
	}

	@Test
	public void validAmountSendsOrderAndStartsChannel() throws Exception {
		PayTask.setPaidForTest(true);
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		clickPayType(charge, 0); // 支付宝, 预选的 500
		ShadowActivity shadow = shadowOf(charge);
		long deadline = System.currentTimeMillis() + 10000;
		while (shadow.getResultCode() != 1006 && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals(1, server.getOrderIds().size());
		assertTrue(server.getOrderIds().get(0), server.getOrderIds().get(0).contains("_1_"));
		assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 1006, shadow.getResultCode());
		assertEquals(1700, shadow.getResultIntent().getLongExtra("balance", 0));
		assertEquals("余额：1700酷币", ((TextView) charge.findViewById(id("rest_tv"))).getText().toString());
	}

	private static void clickPayType(ChargeActivity charge, int position) {
		ListView list = (ListView) charge.findViewById(id("listview"));
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Intent awaitStarted(Activity from) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertNotNull("nothing started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
		return intent;
	}

	private static int id(String name) {
		return ResourceUtils.getId(RuntimeEnvironment.getApplication(), name);
	}
}
