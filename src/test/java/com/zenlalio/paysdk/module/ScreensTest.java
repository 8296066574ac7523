/*
 * Checks that each SDK screen inflates a layout holding every view id its code looks up, and that
 * named resources and the manifest resolve. The first two tests start a real payment through
 * ScreenDriver against driver.server, then click through the cashier. Each screen the cashier
 * starts is opened with driver.open from the intent the cashier itself started, and its ids are
 * checked with the ids helper, which asserts that every space-separated name finds a view under a
 * root. The row helper builds one adapter row so row layouts can be checked too, and position maps
 * a pay type id to its list position.
 */
package com.zenlalio.paysdk.module;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static com.zenlalio.paysdk.module.ScreenDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlalio.paysdk.TestActivity;
import com.zenlalio.paysdk.beens.PayType;
import com.zenlalio.paysdk.module.charge.ChargeActivity;
import com.zenlalio.paysdk.module.me.MeActivity;
import com.zenlalio.paysdk.module.operational.OperationActivity;
import com.zenlalio.paysdk.module.payment.PaymentActivity;
import com.zenlalio.paysdk.utils.ResourceUtils;
import com.zenlalio.paysdk.widget.PayDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each screen opens with its layout and every id its code looks up is there; every resource name the
 * code uses resolves; the manifest starts the demo host.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Ids shared by both cashier forms; the activity form is checked with fl_toolbar added, the
	 * dialog form without it.
	 */
	private static final String PAY_PAGE = "back_re tittle_tv user_head_img coupon_ll coupon_delete_re ad_tv coupon_choice_tv goods_payment_tv goods_name_tv listview coolpad_coupon_new_tv";
	/**
	 * One id set serves both the coupon list and the promotion list, which are expected to share
	 * this layout.
	 */
	private static final String LIST_FRAGMENT = "fl_toolbar container back_re tittle_tv progress_ll load_tv progresswheel listview";
	/**
	 * Base ids of both payment screens; the screen reached from pay type 7 is checked with four
	 * more ids on top.
	 */
	private static final String PAYMENT_FRAGMENT = "container_ll goods_name_value_tv wares_payment_value_tv pay_confirm_tv content_ll progress_ll progressWheel successTickView message fail_iv back_re";
	/**
	 * Before each test this rule starts driver.server, grants permissions and opens TestActivity
	 * as driver.host; after each test it stops the server.
	 */
	@Rule
	public final ScreenDriver driver = new ScreenDriver();

	@Test
	public void cashierAndTheScreensItOpens() throws Exception {
		// Gives account "guest" 1000 coins on the server before the cashier loads its data.
		driver.server.setCoins("guest", 1000);
		// Style 0 and a price of 2000 fen; startPay waits out the 300 ms repeat guard and returns
		// the activity the host started.
		Activity cashier = driver.startPay(0, 2000);
		ids(cashier, "fl_toolbar " + PAY_PAGE);
		ListView channels = view(cashier, "listview");
		// Builds row 0 straight from the adapter, so its ids are checked without any layout pass
		// or scrolling.
		ids(row(channels, 0), "img_picture pay_type_name");

		view(cashier, "user_head_img").performClick();
		// The head icon's click shows the 'me' dialog, and the latest dialog is taken as that
		// dialog.
		Dialog me = ShadowDialog.getLatestDialog();
		assertTrue(me.isShowing());
		ids(me.getWindow().getDecorView(), "head_icon_img coolcoin_re contact_re close_re account_re name_tv note_tv");
		view(me.getWindow().getDecorView(), "contact_re").performClick();
		// The contact row opens a further dialog, which becomes the latest one.
		ids(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "content_ll action_tv");

		// The 'me' dialog's views stay reachable after the contact dialog replaced it, so its
		// coins row can still be clicked.
		view(me.getWindow().getDecorView(), "coolcoin_re").performClick();
		// The intent is read from the cashier, because activities started from the dialog go out
		// through the cashier.
		Activity charge = driver.open(cashier);
		assertTrue(charge instanceof ChargeActivity);
		ids(charge, "fl_toolbar back_re tittle_tv ad_tv nickname_tv rest_tv payment_content_tv listview charge_gv");
		ids(row(view(charge, "charge_gv"), 0), "sum_et sum_tv charge_re");

		view(cashier, "coupon_ll").performClick();
		Activity coupons = driver.open(cashier);
		assertTrue(coupons instanceof OperationActivity);
		ids(coupons, LIST_FRAGMENT);
		ListView couponList = view(coupons, "listview");
		// The list data comes back from the server asynchronously; await runs the main looper
		// until the adapter is set.
		await(() -> couponList.getAdapter());
		ids(row(couponList, 0), "cost_tv type_name_tv coupon_name_tv coupon_desc_tv coupon_deadline_tv coupon_type_ll coupon_valiable_tv");

		view(cashier, "ad_tv").performClick();
		Activity promotions = driver.open(cashier);
		ids(promotions, LIST_FRAGMENT);
		ListView promotionList = view(promotions, "listview");
		await(() -> promotionList.getAdapter());
		ids(row(promotionList, 0), "name_tv desc_tv deadline_tv");

		// Finds the row whose PayType id is 7 and clicks it with no view and an item id of 0.
		channels.performItemClick(null, position(channels, 7), 0);
		Activity coinPayment = driver.open(cashier);
		assertTrue(coinPayment instanceof PaymentActivity);
		ids(coinPayment, PAYMENT_FRAGMENT + " nickname_tv payment_type_tv wares_payment_tv wares_payment_ll");

		// Built directly without an intent, so it is checked apart from the cashier flow.
		Activity meActivity = Robolectric.buildActivity(MeActivity.class).setup().get();
		ids(meActivity, "fl_toolbar head_img nickname_tv tittle_tv back_re listview");
		ids(row(view(meActivity, "listview"), 0), "icon_iv name_tv");
	}

	@Test
	public void dialogStyleCashierAndSmsPayment() {
		// Style 1 shows the cashier as a PayDialog; startPay still returns the activity the host
		// started.
		Activity cashier = driver.startPay(1, 2000);
		PayDialog dialog = null;
		// Keeps the last PayDialog among all shown dialogs; other dialog types are skipped.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			dialog = d instanceof PayDialog ? (PayDialog) d : dialog;
		}
		assertTrue(dialog.isShowing());
		View content = dialog.getWindow().getDecorView();
		ids(content, PAY_PAGE);
		ListView channels = view(content, "listview");
		ids(row(channels, 0), "img_picture pay_type_name");

		// Pay type id 51 is expected to open a PaymentActivity carrying only the base ids.
		channels.performItemClick(null, position(channels, 51), 0);
		Activity sms = driver.open(cashier);
		assertTrue(sms instanceof PaymentActivity);
		ids(sms, PAYMENT_FRAGMENT);
	}

	@Test
	public void namedResourcesResolveAndTheDemoHostIsTheLauncher() {
		Context context = RuntimeEnvironment.getApplication();
		String[][] names = {
				{"string", "coolpad_abandon_wares coolpad_balance_value coolpad_cancle coolpad_cashier coolpad_charge_amount_error coolpad_charge_amount_limit coolpad_charge_coolcoin coolpad_confirm coolpad_connect_timeout coolpad_coolcoin coolpad_coolcoin_name coolpad_coolcoin_not_enough coolpad_coupon_1 coolpad_coupon_2 coolpad_coupon_3 coolpad_coupon_isnotenable coolpad_coupon_name coolpad_coupon_none coolpad_coupon_unusable coolpad_coupon_usable coolpad_coupons_given_info coolpad_currency coolpad_discount coolpad_error_data coolpad_error_message coolpad_function_is_developing coolpad_install coolpad_login_outoftime coolpad_navigation_me coolpad_operation coolpad_operational_deadline coolpad_operational_desc coolpad_operational_label coolpad_operational_name coolpad_othermoney coolpad_pay_result_cancle coolpad_pay_result_fail coolpad_pay_result_paying coolpad_pay_result_success coolpad_pay_type_coolcoin coolpad_payment coolpad_payment_advice coolpad_payment_alert coolpad_payment_confirm coolpad_payment_info_fail coolpad_payment_value coolpad_plugui_not_install coolpad_prepare_payment coolpad_prompt coolpad_prompt_update_plugui coolpad_qq_not_install coolpad_qq_version_not_support coolpad_rechargement coolpad_request_order coolpad_serverinfo_email coolpad_serverinfo_qq coolpad_update"},
				{"drawable", "coolpad_coupon1 coolpad_coupon4 coolpad_coupon5 coolpad_icon_coolcoin coolpad_icon_qq_blue coolpad_icon_shortmessage coolpad_icon_weixin coolpad_icon_yinlian coolpad_icon_zhifubao coolpad_menu_more_white"},
				{"style", "coolpad_Dialog coolpad_coupon_text_15 coolpad_fullscreen coolpad_mestyle"},
				{"color", "navigation_bg_blue text_dark_51 text_dark_80"}};
		// Each row holds a resource type, then its space-separated names; every name is looked up
		// under that type.
		for (String[] type : names) {
			for (String name : type[1].split(" ")) {
				int id = ResourceUtils.getId(context, name, type[0]);
				// An id of 0 counts as unresolved; the message names the type and the resource.
				assertNotEquals(type[0] + " " + name, 0, id);
				// Confirms that the id belongs to a resource the app really contains.
				assertNotNull(type[0] + " " + name, context.getResources().getResourceName(id));
			}
		}
		// the amount's text appearance, which the code names by its number
		assertEquals("style", context.getResources().getResourceTypeName(2131230729));

		// The package's launch intent must point at the demo host TestActivity.
		assertEquals(TestActivity.class.getName(), context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
		ApplicationInfo info = context.getApplicationInfo();
		assertEquals(34, info.targetSdkVersion);
	}

	private static void ids(Activity activity, String names) {
		ids(activity.getWindow().getDecorView(), names);
	}

	private static void ids(View root, String names) {
		for (String name : names.split(" ")) {
			assertNotNull(name, view(root, name));
		}
	}

	/**
	 * A null convertView forces a fresh inflation, and the list is passed as parent so the row
	 * gets its layout params.
	 */
	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Linear scan that casts each adapter item to PayType, so the adapter must hold PayType items;
	 * an absent id fails with the id in the message.
	 */
	private static int position(AdapterView<?> list, int payId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((PayType) list.getAdapter().getItem(i)).getId() == payId) {
				return i;
			}
		}
		throw new AssertionError("no pay type " + payId);
	}
}
