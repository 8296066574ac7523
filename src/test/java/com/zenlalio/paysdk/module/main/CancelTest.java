package com.zenlalio.paysdk.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.stub.PayPlatformServer;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * J9: 收银台按返回出放弃对话框, 确定后关闭, 发关闭会话命令 2 和行为上报; J10: 宿主只收到一次结果
 */
@RunWith(RobolectricTestRunner.class)
public class CancelTest {
	private PayPlatformServer server;
	private final List<CoolPayResult> results = new ArrayList<CoolPayResult>();

	@Before
	public void setUp() throws Exception {
		server = new PayPlatformServer();
		server.start();
		System.setProperty("paysdk.server", server.getBaseUrl());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
	}

	@After
	public void tearDown() {
		System.clearProperty("paysdk.server");
		server.stop();
	}

	@Test
	public void backConfirmClosesCashierAndHostGetsOneCancel() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PayInfo info = new PayInfo();
		info.setAppId("app1");
		info.setPayKey("key");
		info.setName("宝剑");
		info.setPoint(1);
		info.setPrice(300);
		info.setQuantity(1);
		Thread.sleep(301); // CoolpayApi 丢弃距上次受理不足 300ms 的调用 (前一个测试可能刚调用过)
		CoolpayApi.createCoolpayApi(host, "app1").startPay(host, info, null, new IPayResult() {
			@Override
			public void onResult(CoolPayResult result) {
				results.add(result);
			}
		}, CoolpayApi.PAY_STYLE_ACTIVITY, 1);
		Intent intent = null;
		long deadline = System.currentTimeMillis() + 10000;
		while ((intent = shadowOf(host).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			idle();
		}
		assertNotNull(intent);
		ActivityController<CoolPayActivity> controller = Robolectric.buildActivity(CoolPayActivity.class, intent).setup();
		CoolPayActivity cashier = controller.get();
		assertEquals(1, server.getAccount("guest").getInt("LoginState"));

		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog abandon = ShadowDialog.getLatestDialog();
		assertTrue(abandon.isShowing());
		assertEquals(cashier.getString(ResourceUtils.getStringId(cashier, "coolpad_abandon_wares")),
				text(abandon, "message_tv"));
		assertEquals(0, results.size());

		abandon.findViewById(ResourceUtils.getId(cashier, "positive_tv")).performClick();
		assertTrue(cashier.isFinishing());
		int reports = server.getReports().size();
		controller.pause().stop().destroy();
		deadline = System.currentTimeMillis() + 10000;
		while ((server.getAccount("guest").getInt("LoginState") != 0 || !hasBehaviorReport(reports))
				&& System.currentTimeMillis() < deadline) {
			idle();
		}
		assertEquals(0, server.getAccount("guest").getInt("LoginState"));
		assertTrue(hasBehaviorReport(reports));
		assertEquals(1, results.size());
		assertEquals(-2, results.get(0).getResultStatus());
		assertEquals(cashier.getString(ResourceUtils.getStringId(cashier, "coolpad_pay_result_cancle")),
				results.get(0).getResult());
	}

	private boolean hasBehaviorReport(int from) throws Exception {
		List<JSONObject> reports = server.getReports();
		for (int i = from; i < reports.size(); i++) {
			if ("3".equals(reports.get(i).getString("type"))) {
				return true;
			}
		}
		return false;
	}

	private static String text(Dialog dialog, String id) {
		return ((android.widget.TextView) dialog.findViewById(ResourceUtils.getId(dialog.getContext(), id))).getText().toString();
	}

	private static void idle() throws InterruptedException {
		ShadowLooper.idleMainLooper();
		Thread.sleep(20);
	}
}
