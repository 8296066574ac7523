/*
 * Checks that the events saved during one pay launch reach driver.server as a type "3" report when
 * the cashier closes, and that the launch's key is then removed from ReportStore. Two tests start
 * the pay in different ways and share payAndClose. The last test drives ReportStore directly.
 */
package com.zenlalio.paysdk.utils;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.zenlalio.paysdk.beens.CoolYunAccessInfo;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.config.PayManager;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.module.main.CoolPayActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * J13: 一次支付流程中保存的打点事件在收银台关闭时上报, 上报成功后删除
 */
@RunWith(RobolectricTestRunner.class)
public class ReportStoreTest {
	@Rule
	public final ScreenDriver driver = new ScreenDriver();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void flowEventsUploadedOnCloseThenRemoved() throws Exception {
		ScreenDriver.pastDoubleClick();
		driver.host.findViewById(ResourceUtils.getId(driver.host, "pay_btn")).performClick();
		payAndClose(ScreenDriver.started(driver.host), "YOUR_APP_ID", "00005");
	}

	@Test
	public void payManagerStartUploadsItsOwnLaunchAndUser() throws Exception {
		PayInfo info = ScreenDriver.payInfo(300);
		info.setAppId("app_y");
		CoolYunAccessInfo account = new CoolYunAccessInfo();
		account.setOpenId("user_c");
		// Starting through PayManager directly, the launch info must carry this call's appId and
		// the account's openId.
		PayManager.getInstance().startPay(driver.host, info, account, driver.results::add, CoolpayApi.PAY_STYLE_ACTIVITY, 1);
		String content = payAndClose(ScreenDriver.started(driver.host), "app_y", "00006");
		assertTrue(content, content.contains("userId=user_c&appId=app_y"));
	}

	/**
	 * Opens the cashier, picks the first channel, waits for its last event (a signed-in user's coin pay asks the
	 * server first) and closes it: its launch's events are uploaded under appId, then removed.
	 */
	private String payAndClose(Intent intent, String appId, String lastEvent) {
		// The launch's key is read before the cashier opens and is followed through saving, upload
		// and removal.
		String key = ReportStore.getInstance(app).getKey();
		ActivityController<CoolPayActivity> controller = ScreenDriver.launch(intent);
		CoolPayActivity cashier = controller.get();
		ListView list = cashier.findViewById(ResourceUtils.getId(cashier, "listview"));
		list.performItemClick(null, 0, 0);
		assertTrue(Arrays.asList(ReportStore.getInstance(app).getKeys()).contains(key));
		// Events are stored as appId followed by the event number. The test waits for the last
		// expected one before closing.
		await(() -> ReportStore.getInstance(app).buildReport(new String[] {key}).contains(appId + lastEvent));

		cashier.finish();
		controller.pause().stop().destroy();
		// Keeps the content of the last type "3" report, but returns null while the key is still
		// stored. The wait therefore ends only once both the upload and the removal have happened.
		String content = await(() -> {
			String reported = null;
			for (JSONObject report : driver.server.getReports()) {
				if ("3".equals(report.getString("type"))) {
					reported = new JSONObject(report.getString("data")).getString("content");
				}
			}
			String[] keys = ReportStore.getInstance(app).getKeys();
			return keys != null && Arrays.asList(keys).contains(key) ? null : reported;
		});
		assertNotNull(content);
		for (String event : new String[] {"00001", "00002", "00005", lastEvent, "00003"}) {
			// For example, eventNum=app_y00006 in the PayManager test.
			assertTrue(event + " in " + content, content.contains("eventNum=" + appId + event));
		}
		String[] left = ReportStore.getInstance(app).getKeys();
		assertFalse(left != null && Arrays.asList(left).contains(key));
		return content;
	}

	@Test
	public void removeKeysKeepsKeysSavedAfterTheReport() {
		ReportStore store = ReportStore.getInstance(app);
		// Each saveLaunchInfo opens a new key, 1001 here, and the event after it is stored under
		// that key.
		store.saveLaunchInfo("1001", "app1", "u1");
		store.saveEvent("00001", "time=1001");
		String[] reported = store.getKeys();
		store.saveLaunchInfo("1002", "app1", "u1");
		store.saveEvent("00001", "time=1002");
		// reported holds only 1001, so 1002, which was saved after that snapshot, must survive.
		store.removeKeys(reported);
		assertArrayEquals(new String[] {"1002"}, store.getKeys());
	}
}
