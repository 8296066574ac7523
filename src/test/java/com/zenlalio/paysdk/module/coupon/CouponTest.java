/*
 * Tests the coupon flow on the cashier and the discount arithmetic of PayFlowManager. The first
 * test picks coupons from the list screen, hands that screen's result back to the cashier by hand,
 * checks the shown price, places an order carrying the coupon, then removes it. The second lets
 * the coupon request fail after its screen is already destroyed and waits for the failure to reach
 * ReportStore. The third calls calculateDiscountedPay directly with coupons built by the coupon
 * helper, whose user coupon id 101 also serves as the preference key for the last-payment-failed
 * mark.
 */
package com.zenlalio.paysdk.module.coupon;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static com.zenlalio.paysdk.module.ScreenDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.PayData;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.utils.PrefsHelper;
import com.zenlalio.paysdk.utils.ReportStore;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J4: the coupon row opens the list from command 914; an unusable coupon gives its toast, a usable one
 * comes back to the cashier with the discounted price; removing it restores the price.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	/**
	 * Starts the server and the demo host before each test and stops the server after it.
	 */
	@Rule
	public final ScreenDriver driver = new ScreenDriver();

	@Test
	public void pickUseAndRemoveACoupon() throws Exception {
		// 60 元: the stand-in's best coupon is "2 元 off from 10 元" (type 1); the 8折 coupon (1..50 元) does not fit
		Activity cashier = driver.startPay(0, 6000);
		// With a coupon preselected, 6000 fen shows as 58.00.
		TextView payment = view(cashier, "goods_payment_tv");
		assertEquals("应付金额：58.00元", payment.getText().toString());

		view(cashier, "coupon_ll").performClick();
		Activity list = driver.open(cashier);
		ListView coupons = view(list, "listview");
		await(() -> coupons.getAdapter());
		// The server's coupon list holds three entries.
		assertEquals(3, coupons.getAdapter().getCount());

		// Row 1 is not usable: its toast shows and the list screen stays open.
		coupons.performItemClick(null, 1, 0);
		assertEquals(list.getString(ResourceUtils.getStringId(list, "coolpad_coupon_isnotenable")),
				ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		// Row 2 is usable, so picking it finishes the list screen with a result.
		coupons.performItemClick(null, 2, 0);
		assertTrue(list.isFinishing());
		// The list was built as a separate activity, so its result is delivered to the cashier by
		// hand, matched by the list's own intent.
		shadowOf(cashier).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// The picked coupon takes 1 元 off: 6000 minus 100 fen is 5900, shown as 59.00.
		assertEquals("应付金额：59.00元", payment.getText().toString());
		assertEquals("立减券1元", ((TextView) view(cashier, "coupon_choice_tv")).getText().toString());
		// an order placed now carries that coupon
		Thread.sleep(510);
		// In the cashier this id is the pay type list; row 0 is clicked to place an order.
		ListView types = view(cashier, "listview");
		types.performItemClick(null, 0, 0);
		// Waits until the server has an order and returns the first one as JSON.
		JSONObject order = await(() -> driver.server.getOrderIds().isEmpty() ? null
				: driver.server.getOrder(driver.server.getOrderIds().get(0)));
		// The server's ids for the picked coupon must travel in the order.
		assertEquals(13, order.getLong("CouponId"));
		assertEquals(103, order.getLong("UserCouponId"));

		view(cashier, "coupon_delete_re").performClick();
		// Removing the coupon restores the full 60.00 rather than the preselected 58.00.
		assertEquals("应付金额：60.00元", payment.getText().toString());
		assertEquals(View.GONE, view(cashier, "coupon_delete_re").getVisibility());
	}

	@Test
	public void listFailingAfterTheUserLeftIsRecorded() throws Exception {
		Activity cashier = driver.startPay(0, 6000);
		view(cashier, "coupon_ll").performClick();
		Intent intent = ScreenDriver.started(cashier);
		// Makes the next 914 command fail, which is the coupon list request.
		driver.server.failNext(914, 0);
		// The screen is torn down at once, so the failure arrives after the user has left.
		ScreenDriver.launch(intent).pause().stop().destroy();
		ReportStore store = ReportStore.getInstance(cashier);
		// Waits until the store's report for its key records result -1 with an error message.
		await(() -> store.buildReport(new String[] {store.getKey()}).contains("&result=-1&errormsg="));
	}

	@Test
	public void discountedPayByCouponTypeAndCoins() {
		Context context = RuntimeEnvironment.getApplication();
		PayFlowManager manager = PayFlowManager.getInstance();
		PayData payData = new PayData();
		// Amount and price are both 1995 fen, the base for every case below.
		payData.setAmount(1995);
		payData.setPrice(1995);
		manager.setPayData(payData);

		// Pay type 1 with no coupon leaves the amount unchanged.
		assertEquals(1995, manager.calculateDiscountedPay(context, 1, null).getAmount());
		// A type 1 coupon of 200 gives 1995 - 200 = 1795.
		assertEquals(1795, manager.calculateDiscountedPay(context, 1, coupon(1, 200, 0)).getAmount());
		// A type 3 coupon of 2500 exceeds 1995, and the amount goes no lower than 0.
		assertEquals(0, manager.calculateDiscountedPay(context, 1, coupon(3, 2500, 0)).getAmount());
		// 85% of 1995 is 1695.75, rounded up
		assertEquals(1696, manager.calculateDiscountedPay(context, 1, coupon(2, 0, 85)).getAmount());
		// coins at 10 to 1, rounded up: 199.5 and 169.6
		PayData coins = manager.calculateDiscountedPay(context, 7, null);
		// Pay type 7 pays in coins, so the cash amount is 0 and 1995 / 10 = 199.5 rounds up to 200
		// coins.
		assertEquals(0, coins.getAmount());
		assertEquals(200, coins.getCoin());
		// The 85% price 1696 gives 169.6 coins, rounded up to 170.
		assertEquals(170, manager.calculateDiscountedPay(context, 7, coupon(2, 0, 85)).getCoin());

		// a coupon whose last payment failed carries that mark into the order
		PrefsHelper.getInstance(context).getPreferences().edit().putInt("101", 1).commit();
		// Key "101" matches the user coupon id set by the coupon helper, so the mark is read for
		// this coupon.
		assertEquals(1, manager.calculateDiscountedPay(context, 1, coupon(1, 200, 0)).getCouponsInfo().getIsLastPayFailed());
	}

	/**
	 * Every coupon built here has user coupon id 101, which the failed-payment test relies on.
	 */
	private static CouponsInfo coupon(int type, long cost, int discount) {
		CouponsInfo coupon = new CouponsInfo();
		coupon.setUserCouponId(101);
		coupon.setCouponType(type);
		coupon.setCostAmount(cost);
		coupon.setDisCount(discount);
		return coupon;
	}
}
