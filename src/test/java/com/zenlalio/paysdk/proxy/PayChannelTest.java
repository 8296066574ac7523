/*
 * Exercises the cashier's pay channels: each test opens the cashier through the host API, taps a
 * channel row by pay id and waits for the order to reach driver.server. It then plays the part of
 * whatever the cashier starts, building those activities from the recorded intents and handing
 * their results back by hand. openCashier sets the controller and cashier fields, so every test
 * calls it first. close comes last, since it destroys the cashier and reads the single result the
 * host callback collected. The tests expect 0 for a paid order, -1 for a failed one and -2 for a
 * cancelled one.
 */
package com.zenlalio.paysdk.proxy;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.module.payment.CoolcoinOrderFragment;
import com.zenlalio.paysdk.module.payment.PaymentActivity;
import com.zenlalio.paysdk.module.shortmessage.ShortMessageFragment;
import com.zenlalio.paysdk.storage.ApkPaths;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * J3: 收银台上点选支付方式, 下单并交给各渠道 (渠道替身答复未支付, 宿主得到取消或失败)
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {
	/**
	 * Supplies the host activity, driver.server, and the results list that the host's pay callback
	 * fills.
	 */
	@Rule
	public final ScreenDriver driver = new ScreenDriver();
	/**
	 * Set by openCashier. close tears the cashier down through this controller.
	 */
	private ActivityController<CoolPayActivity> controller;
	private CoolPayActivity cashier;

	@Test
	public void coinsWithTooFewCoinsOfferRecharge() throws Exception {
		openCashier();
		tap(7);
		awaitOrder(7);
		await(() -> showing(string("coolpad_coolcoin_not_enough")));
		// Drains every start-for-result the cashier made. None may carry 1001, the request code
		// the coin order screen is started with in the next test.
		for (ShadowActivity.IntentForResult next; (next = shadowOf(cashier).getNextStartedActivityForResult()) != null; ) {
			assertNotEquals(1001, next.requestCode);
		}
	}

	@Test
	public void coinsWithEnoughCoinsConfirmThroughCommand901() throws Exception {
		driver.server.setCoins("guest", 100000);
		openCashier();
		tap(7);
		awaitOrder(7);
		ShadowActivity.IntentForResult started = awaitStartedForResult(1001);
		assertEquals("ACTION_PAYMENT_COOLCOIN", started.intent.getAction());
		// Robolectric only records the start, so the payment screen is built from the recorded
		// intent, and setup takes it through create, start and resume.
		ActivityController<PaymentActivity> paying = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup();
		paying.recreate(); // 旋转屏幕: 恢复的页面不再添加第二次
		PaymentActivity payment = paying.get();
		assertEquals(1, payment.getFragmentManager().getFragments().size());
		assertTrue(payment.getFragmentManager().findFragmentByTag("FragmentCoolCoin") instanceof CoolcoinOrderFragment);
		click(payment, "pay_confirm_tv");
		await(payment::isFinishing);
		// 替身对未支付的订单以 901 答复 fail
		assertEquals(string("coolpad_pay_result_fail"), text(payment, "message"));
		// Hands the payment screen's result code and data back to the cashier.
		returnResult(started, payment);
		assertEquals(-1, close().getResultStatus());
	}

	@Test
	public void alipayPaidReachesHostAsSuccess() throws Exception {
		// The flag is static and outlives this test, so the finally block resets it whatever the
		// outcome.
		PayTask.setPaidForTest(true);
		try {
			openCashier();
			tap(1);
			String order = awaitOrder(1);
			await(() -> showing(string("coolpad_coupons_given_info")));
			// Every captured log line is scanned for the order id.
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				assertFalse(item.msg, String.valueOf(item.msg).contains(order)); // 订单的支付信息不写进日志
			}
			assertEquals(0, close().getResultStatus());
		} finally {
			PayTask.setPaidForTest(false);
		}
	}

	@Test
	public void unionPayCancelReachesHost() throws Exception {
		openCashier();
		tap(41);
		awaitOrder(41);
		ShadowActivity.IntentForResult started = awaitStartedForResult(10);
		// returnResult requires this activity to have finished during setup with its answer
		// already set.
		Activity unionPay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, started.intent).setup().get();
		returnResult(started, unionPay);
		assertEquals(-2, close().getResultStatus());
	}

	@Test
	public void qqThroughPluginApp() throws Exception {
		openCashier();
		tap(9);
		awaitOrder(9);
		await(() -> showing(string("coolpad_plugui_not_install")));
		// The first order is left unpaid. Once the package is registered, a second tap makes a new
		// order, and the plugin activity is started with it.
		tapInstall();
		installPlugin();
		// This channel also needs OpenApiFactory to report QQ as installed. The static flag is
		// reset in finally so later tests see it off.
		OpenApiFactory.setInstalledForTest(true);
		try {
			tap(9);
			String order = awaitOrder(9);
			Intent launched = awaitStarted("com.zenlalio.coolpay.PayActivity");
			assertEquals("com.zenlalio.coolpay.paytype.qq", launched.getAction());
			assertTrue(launched.getStringExtra("payinfo").contains(order));
		} finally {
			OpenApiFactory.setInstalledForTest(false);
		}
	}

	@Test
	public void wechatThroughPluginApp() throws Exception {
		openCashier();
		tap(103);
		awaitOrder(103);
		await(() -> showing(string("coolpad_plugui_not_install")));
		tapInstall();
		installPlugin();
		tap(103);
		String order = awaitOrder(103);
		Intent launched = awaitStarted("com.zenlalio.coolpay.PayActivity");
		assertEquals("com.zenlalio.coolpay.paytype.wx", launched.getAction());
		assertTrue(launched.getStringExtra("payinfo").contains(order));
	}

	@Test
	public void ipaynowWechatAndQqCancelReachesHost() throws Exception {
		openCashier();
		tap(104);
		awaitOrder(104);
		ShadowActivity.IntentForResult wechat = awaitStartedForResult(0);
		assertEquals(com.ipaynow.wechatpay.plugin.api.WechatPayPluginActivity.class.getName(),
				wechat.intent.getComponent().getClassName());
		returnResult(wechat, Robolectric.buildActivity(com.ipaynow.wechatpay.plugin.api.WechatPayPluginActivity.class,
				wechat.intent).setup().get());
		tap(105); // 替身沿用上一笔订单号 (OldPayTransID)
		ShadowActivity.IntentForResult qq = awaitStartedForResult(0);
		assertEquals(com.ipaynow.qqpay.plugin.api.QQpayPluginActivity.class.getName(), qq.intent.getComponent().getClassName());
		returnResult(qq, Robolectric.buildActivity(com.ipaynow.qqpay.plugin.api.QQpayPluginActivity.class,
				qq.intent).setup().get());
		// Two channels were tried, yet close still requires that exactly one result reached the
		// host.
		assertEquals(-2, close().getResultStatus());
	}

	@Test
	public void smsFragmentShowsProgressAndResult() throws Exception {
		openCashier();
		// Counted before tapping, to show that this path adds no order on driver.server.
		int orders = driver.server.getOrderIds().size();
		tap(51);
		ShadowActivity.IntentForResult started = awaitStartedForResult(1003);
		assertEquals("ACTION_PAYMENT_SHORTMESSAGE", started.intent.getAction());
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
		assertTrue(payment.getFragmentManager().findFragmentByTag("FragmentShortMessage") instanceof ShortMessageFragment);
		click(payment, "pay_confirm_tv");
		// These two checks run right after the click without waiting, so the progress view and the
		// fail text must be set within the click itself.
		assertEquals(View.VISIBLE, payment.findViewById(ResourceUtils.getId(payment, "progress_ll")).getVisibility());
		assertEquals(string("coolpad_pay_result_fail"), text(payment, "message"));
		await(payment::isFinishing);
		returnResult(started, payment);
		assertEquals(-1, close().getResultStatus());
		assertEquals(orders, driver.server.getOrderIds().size());
	}

	/** 宿主经 CoolpayApi 发起支付 (替身计费 1500 分), 打开它启动的收银台 */
	private void openCashier() throws Exception {
		driver.startPay(ScreenDriver.payInfo(1500), driver.results::add, CoolpayApi.PAY_STYLE_ACTIVITY);
		// The host only asked for the cashier to start. launch builds that intent into a live
		// activity and keeps its controller for close.
		controller = ScreenDriver.launch(ScreenDriver.started(driver.host));
		cashier = controller.get();
	}

	/** 点选支付方式那一行 (收银台忽略 500ms 内的连击) */
	private void tap(int payId) throws Exception {
		// Thread.sleep moves real time and idleFor moves the main looper's clock, each 10 ms past
		// the 500 ms guard, so the tap is not dropped as a repeat click.
		Thread.sleep(510);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
		ListView list = cashier.findViewById(ResourceUtils.getId(cashier, "listview"));
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are found by PayType id, not by position. If no row has the id, the loop falls
			// through to the AssertionError.
			if (((com.zenlalio.paysdk.beens.PayType) list.getItemAtPosition(i)).getId() == payId) {
				list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError("no row for pay id " + payId);
	}

	/** 替身收到的该支付方式的最新订单号 (交易号_支付方式_序号) */
	private String awaitOrder(final int payId) {
		final int before = driver.server.getOrderIds().size();
		return await(() -> {
			List<String> ids = driver.server.getOrderIds();
			for (int i = ids.size() - 1; i >= 0; i--) {
				// Ids end in _payId_sequence. For payId 7, "T1_7_2" matches but "T1_17_2" does
				// not, because a digit sits where the underscore must be. Scanning from the end
				// returns the newest match, and null means there is none yet.
				if (ids.get(i).matches(".*_" + payId + "_\\d+")) {
					return ids.get(i);
				}
			}
			return null;
		});
	}

	private ShadowActivity.IntentForResult awaitStartedForResult(final int requestCode) {
		return await(() -> {
			ShadowActivity.IntentForResult next = shadowOf(cashier).getNextStartedActivityForResult();
			// Starts with other request codes are consumed and dropped along the way, so a later
			// call cannot see them.
			while (next != null && next.requestCode != requestCode) {
				next = shadowOf(cashier).getNextStartedActivityForResult();
			}
			return next;
		});
	}

	private Intent awaitStarted(final String className) {
		return await(() -> {
			Intent next = shadowOf(cashier).getNextStartedActivity();
			while (next != null && !className.equals(next.getComponent().getClassName())) {
				next = shadowOf(cashier).getNextStartedActivity();
			}
			return next;
		});
	}

	/** 把被启动界面的结果交回收银台 */
	private void returnResult(ShadowActivity.IntentForResult started, Activity finished) {
		assertTrue(finished.isFinishing());
		// receiveResult pairs the original intent with its pending request and calls the cashier's
		// onActivityResult with the result code and data.
		shadowOf(cashier).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** 关闭收银台, 返回宿主收到的唯一结果 */
	private CoolPayResult close() {
		// Runs the cashier through pause, stop and destroy before reading; by then exactly one
		// result must have arrived.
		controller.pause().stop().destroy();
		assertEquals(1, driver.results.size());
		return driver.results.get(0);
	}

	/** 安装按钮把 assets 中的插件拷到 pluginApkPath, 交给安装器 */
	private void tapInstall() {
		// Deleting first makes the length check below prove that this click wrote the file.
		new File(ApkPaths.pluginApkPath).delete();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// performClick returns true only when the button has a click listener.
		assertTrue(dialog.findViewById(ResourceUtils.getId(cashier, "positive_tv")).performClick());
		assertTrue(new File(ApkPaths.pluginApkPath).length() > 0);
		Intent installer = shadowOf(cashier).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(ApkPaths.pluginApkPath, installer.getData().getPath());
	}

	private void installPlugin() {
		// Registers the package with Robolectric's package manager, so the cashier's next check
		// finds it installed.
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.zenlalio.coolpay";
		plugin.versionName = "1.0";
		shadowOf(cashier.getPackageManager()).installPackage(plugin);
	}

	private void click(Activity activity, String id) {
		View view = activity.findViewById(ResourceUtils.getId(activity, id));
		assertNotNull(id, view);
		assertTrue(view.performClick());
	}

	private String string(String name) {
		return cashier.getString(ResourceUtils.getStringId(cashier, name));
	}

	private static String text(Activity activity, String id) {
		return ((TextView) activity.findViewById(ResourceUtils.getId(activity, id))).getText().toString();
	}

	private static boolean showing(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
	}

	private static boolean contains(View view, String text) {
		// Searches the view tree depth first with exact text equality, so a label that merely
		// contains the text does not count.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (contains(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
