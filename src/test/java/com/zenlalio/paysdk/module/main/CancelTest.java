/*
 * Tests leaving the cashier with the back key: the abandon dialog, its confirm, the end of the
 * session on the server, a behavior report and exactly one cancel result for the host. The cashier
 * is launched by hand so its controller can drive the pause, stop and destroy that follow the
 * confirm. The test then polls the server's account state and report list until the teardown work
 * has arrived.
 */
package com.zenlalio.paysdk.module.main;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * J9: 收银台按返回出放弃对话框, 确定后关闭, 发关闭会话命令 2 和行为上报; J10: 宿主只收到一次结果
 */
@RunWith(RobolectricTestRunner.class)
public class CancelTest {
	/**
	 * Starts the server and the demo host before each test and stops the server after it.
	 */
	@Rule
	public final ScreenDriver driver = new ScreenDriver();

	@Test
	public void backConfirmClosesCashierAndHostGetsOneCancel() throws Exception {
		// Started by hand instead of through the one-argument startPay, so the controller of the
		// launched cashier is kept.
		driver.startPay(ScreenDriver.payInfo(300), driver.results::add, CoolpayApi.PAY_STYLE_ACTIVITY);
		ActivityController<CoolPayActivity> controller = ScreenDriver.launch(ScreenDriver.started(driver.host));
		CoolPayActivity cashier = controller.get();
		// While the cashier is open the server marks "guest" as logged in (1).
		assertEquals(1, driver.server.getAccount("guest").getInt("LoginState"));

		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog abandon = ShadowDialog.getLatestDialog();
		assertTrue(abandon.isShowing());
		assertEquals(cashier.getString(ResourceUtils.getStringId(cashier, "coolpad_abandon_wares")),
				text(abandon, "message_tv"));
		// Back alone must not report anything to the host.
		assertEquals(0, driver.results.size());

		abandon.findViewById(ResourceUtils.getId(cashier, "positive_tv")).performClick();
		assertTrue(cashier.isFinishing());
		// Counts the reports already present, so only reports sent after the confirm are checked.
		int reports = driver.server.getReports().size();
		// Runs the rest of the lifecycle so the work done on teardown runs.
		controller.pause().stop().destroy();
		await(() -> driver.server.getAccount("guest").getInt("LoginState") == 0 && hasBehaviorReport(reports));
		assertEquals(0, driver.server.getAccount("guest").getInt("LoginState"));
		assertTrue(hasBehaviorReport(reports));
		// The host receives exactly one result, status -2 with the cancel text.
		assertEquals(1, driver.results.size());
		assertEquals(-2, driver.results.get(0).getResultStatus());
		assertEquals(cashier.getString(ResourceUtils.getStringId(cashier, "coolpad_pay_result_cancle")),
				driver.results.get(0).getResult());
	}

	/**
	 * Scans reports from index from onward for one whose type is "3".
	 */
	private boolean hasBehaviorReport(int from) throws Exception {
		List<JSONObject> reports = driver.server.getReports();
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
}
