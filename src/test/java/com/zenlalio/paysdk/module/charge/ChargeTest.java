/*
 * Tests ChargeActivity, opened from the intent the cashier starts when the coins row of the 'me'
 * dialog is clicked. setUp gives "guest" 1200 coins, starts an activity-style payment of 300 fen,
 * opens the dialog and captures the charge intent without launching it. Each test then builds its
 * own ChargeActivity from that intent and picks a pay type through clickPayType, which is where
 * the amount is checked and the order is sent. The tests cover the account line, refused amounts,
 * a successful order that raises the balance, and failed orders that end in the fail toast.
 */
package com.zenlalio.paysdk.module.charge;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J6 top-up: from the coins row of the cashier's 'me' dialog to ChargeActivity, its amount check
 * and the order through a channel (pay platform stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
	/**
	 * Starts the server and the demo host before each test and stops the server after it.
	 */
	@Rule
	public final ScreenDriver driver = new ScreenDriver();
	/**
	 * Set in setUp; each test launches a fresh ChargeActivity from it.
	 */
	private Intent chargeIntent;

	@Before
	public void setUp() throws Exception {
		driver.server.setCoins("guest", 1200);
		Activity cashier = driver.startPay(CoolpayApi.PAY_STYLE_ACTIVITY, 300);
		cashier.findViewById(id("user_head_img")).performClick();
		Dialog me = ShadowDialog.getLatestDialog();
		View coins = me.findViewById(id("coolcoin_re"));
		// Fails early if the coins row in the 'me' dialog is hidden.
		assertEquals(View.VISIBLE, coins.getVisibility());
		coins.performClick();
		// started waits for the intent the cashier started but does not launch it.
		chargeIntent = ScreenDriver.started(cashier);
	}

	@After
	public void tearDown() {
		// The paid flag is static and only validAmountSendsOrderAndStartsChannel sets it, so it is
		// cleared after every test.
		PayTask.setPaidForTest(false);
	}

	@Test
	public void coinsRowOpensChargeWithAccountAndBalance() {
		assertEquals(ChargeActivity.class.getName(), chargeIntent.getComponent().getClassName());
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		// The nickname shown for account "guest"; the balance line shows the 1200 coins set in
		// setUp.
		assertEquals("player_guest", ((TextView) charge.findViewById(id("nickname_tv"))).getText().toString());
		assertEquals("余额：1200酷币", ((TextView) charge.findViewById(id("rest_tv"))).getText().toString());
	}

	@Test
	public void amountOutsideOneTo30000IsRefusedWithItsMessage() throws Exception {
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		GridView grid = (GridView) charge.findViewById(id("charge_gv"));
		// Cell 3 of the amount grid carries the editable amount; clicking its charge_re selects it
		// before text is entered.
		View other = grid.getAdapter().getView(3, null, grid);
		other.findViewById(id("charge_re")).performClick();
		((EditText) other.findViewById(id("sum_et"))).setText("30001");
		// The amount is checked only when a pay type is picked, so this click raises the
		// upper-limit toast.
		clickPayType(charge, 0);
		assertEquals("充值金额超出上限", ShadowToast.getTextOfLatestToast());

		((EditText) other.findViewById(id("sum_et"))).setText("");
		Thread.sleep(510); // the list ignores a second click within 500 ms
		clickPayType(charge, 0);
		assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt reached the server, so no order id was recorded.
		assertTrue(driver.server.getOrderIds().isEmpty());
	}

	@Test
	public void validAmountSendsOrderAndStartsChannel() throws Exception {
		// Makes PayTask report the payment as done, so the channel step succeeds.
		PayTask.setPaidForTest(true);
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		clickPayType(charge, 0); // 支付宝, 预选的 500
		ShadowActivity shadow = shadowOf(charge);
		// The activity sets result code 1006 once the order succeeds; await keeps running the
		// looper until the server's answer is handled.
		await(() -> shadow.getResultCode() == 1006);
		assertEquals(1, driver.server.getOrderIds().size());
		// The single order's id must contain "_1_"; the message shows the id if it does not.
		assertTrue(driver.server.getOrderIds().get(0), driver.server.getOrderIds().get(0).contains("_1_"));
		assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 1006, shadow.getResultCode());
		// The 1200 coins from setUp plus the preselected 500 give 1700, both in the result extra
		// "balance" and on screen.
		assertEquals(1700, shadow.getResultIntent().getLongExtra("balance", 0));
		assertEquals("余额：1700酷币", ((TextView) charge.findViewById(id("rest_tv"))).getText().toString());
	}

	@Test
	public void failedOrderRepricingOrUnionPayAnswerEndsWithFailResult() throws Exception {
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
		// The fail text is read from resources so the check follows whatever the string holds.
		String fail = charge.getString(ResourceUtils.getStringId(charge, "coolpad_pay_result_fail"));
		driver.server.failNext(888); // an error code other than 219 and 220
		clickPayType(charge, 0);
		// The order fails, the fail toast appears, and the progress dialog is dismissed.
		await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Clears the earlier toast, so the next await cannot pass on the previous fail text.
		ShadowToast.reset();
		driver.server.failNext(888, 219); // the token has expired: pricing again, which fails on the network
		driver.server.failNext(258, 0);
		Thread.sleep(510);
		clickPayType(charge, 0);
		await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Both attempts failed before any order id was recorded.
		assertTrue(driver.server.getOrderIds().isEmpty());

		ShadowToast.reset();
		charge.onActivityResult(10, Activity.RESULT_OK, new Intent()); // UnionPay's answer without pay_result
		// The answer is handled synchronously, so the toast is there without running the looper.
		assertEquals(fail, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the row view and clicks it with that view, its position and an item id equal to the
	 * position.
	 */
	private static void clickPayType(ChargeActivity charge, int position) {
		ListView list = (ListView) charge.findViewById(id("listview"));
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Resolves view ids through the application context.
	 */
	private static int id(String name) {
		return ResourceUtils.getId(RuntimeEnvironment.getApplication(), name);
	}
}
