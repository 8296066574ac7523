/*
 * Drives the cashier's promotion banner end to end: it waits for the banner text to arrive, taps
 * it, opens the screen the cashier started, and checks the list, one item's details dialog, and
 * the message shown when the list reply cannot be read. The ScreenDriver rule starts the pay flow
 * for each test and supplies the view lookup and polling helpers.
 */
package com.zenlalio.paysdk.module.operational;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static com.zenlalio.paysdk.module.ScreenDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.paysdk.module.ScreenDriver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J5: the cashier's banner shows the promotions from command 911; tapping it opens the list, and an
 * item opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	@Rule
	public final ScreenDriver driver = new ScreenDriver();

	@Test
	public void bannerListAndDetails() throws Exception {
		Activity cashier = driver.startPay(0, 2000);
		TextView banner = view(cashier, "ad_tv");
		// The banner is filled asynchronously, so the test polls for the first promotion's text.
		// The second promotion is then expected in the same view's text.
		await(() -> banner.getText().toString().contains("活动1:充值满50酷币送5元券"));
		assertTrue(banner.getText().toString().contains("活动2:支付成功即送优惠券"));
		assertEquals(View.VISIBLE, banner.getVisibility());

		banner.performClick();
		// The click only records a start request, because Robolectric does not open started
		// activities by itself. started(cashier) takes that intent, and launch builds the screen
		// from it.
		ActivityController<Activity> screen = ScreenDriver.launch(ScreenDriver.started(cashier));
		screen.recreate(); // a rotation: the restored list is not added a second time
		Activity promotions = screen.get();
		// Exactly one fragment must exist after recreate. A second one would mean the restored
		// list fragment was added again.
		assertEquals(1, promotions.getFragmentManager().getFragments().size());
		assertEquals("活动", ((TextView) view(promotions, "tittle_tv")).getText().toString());
		ListView list = view(promotions, "listview");
		// The adapter is set only once the list reply arrives, so the test waits for it before
		// counting the two items.
		await(() -> list.getAdapter());
		assertEquals(2, list.getAdapter().getCount());

		// Position 0 is the first promotion. Its details open in a dialog, read back as the latest
		// dialog Robolectric recorded.
		list.performItemClick(null, 0, 0);
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(details.isShowing());
		View content = details.getWindow().getDecorView();
		assertEquals("活动名称：充值送券", ((TextView) view(content, "name_tv")).getText().toString());
		assertEquals("活动说明：充值满50酷币送5元券", ((TextView) view(content, "desc_tv")).getText().toString());
		assertEquals("有效期：2024-01-01 至 2099-12-31", ((TextView) view(content, "deadline_tv")).getText().toString());
		view(content, "back_re").performClick();
		assertFalse(details.isShowing());
	}

	@Test
	public void unreadableListReplyShowsTheEmptyMessage() throws Exception {
		Activity cashier = driver.startPay(0, 2000);
		TextView banner = view(cashier, "ad_tv");
		// Waits until the banner has any text at all before tapping it.
		await(() -> banner.getText().length() > 0);
		banner.performClick();
		Activity promotions = driver.open(cashier);
		OperationFragment list = (OperationFragment) promotions.getFragmentManager().getFragments().get(0);
		// Feeds the reply straight into the fragment's listener. A non-numeric ActivityNum must
		// still end in the empty-list message.
		new OperationResponseListener(list, list.getView()).handleResponse(new JSONObject("{\"RetCode\":0,\"Body\":{\"ActivityNum\":\"x\"}}"));
		TextView message = view(promotions, "load_tv");
		await(() -> message.getText().toString().startsWith("没有找到靠谱的活动"));
	}
}
