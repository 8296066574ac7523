package com.zenlalio.paysdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.zenlalio.paysdk.TestActivity;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.stub.PayPlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * J13: 一次支付流程中保存的打点事件在收银台关闭时上报, 上报成功后删除
 */
@RunWith(RobolectricTestRunner.class)
public class ReportStoreTest {
	private PayPlatformServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = new PayPlatformServer();
		server.start();
		System.setProperty("paysdk.server", server.getBaseUrl());
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
				Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
	}

	@After
	public void tearDown() {
		System.clearProperty("paysdk.server");
		server.stop();
	}

	@Test
	public void flowEventsUploadedOnCloseThenRemoved() throws Exception {
		TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		Thread.sleep(301); // CoolpayApi 丢弃距上次受理不足 300ms 的调用 (前一个测试可能刚调用过)
		host.findViewById(ResourceUtils.getId(host, "pay_btn")).performClick();
		Intent intent = null;
		long deadline = System.currentTimeMillis() + 10000;
		while ((intent = shadowOf(host).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			idle();
		}
		assertNotNull(intent);
		String key = ReportStore.getInstance(app).getKey();
		ActivityController<CoolPayActivity> controller = Robolectric.buildActivity(CoolPayActivity.class, intent).setup();
		CoolPayActivity cashier = controller.get();
		ListView list = cashier.findViewById(ResourceUtils.getId(cashier, "listview"));
		list.performItemClick(null, 0, 0);
		assertTrue(Arrays.asList(ReportStore.getInstance(app).getKeys()).contains(key));

		cashier.finish();
		controller.pause().stop().destroy();
		String content = null;
		deadline = System.currentTimeMillis() + 10000;
		while ((content == null || ReportStore.getInstance(app).getKeys() != null
				&& Arrays.asList(ReportStore.getInstance(app).getKeys()).contains(key)) && System.currentTimeMillis() < deadline) {
			idle();
			for (JSONObject report : server.getReports()) {
				if ("3".equals(report.getString("type"))) {
					content = new JSONObject(report.getString("data")).getString("content");
				}
			}
		}
		assertNotNull(content);
		for (String event : new String[] {"00001", "00002", "00005", "00003"}) {
			assertTrue(event + " in " + content, content.contains("eventNum=YOUR_APP_ID" + event));
		}
		String[] left = ReportStore.getInstance(app).getKeys();
		assertFalse(left != null && Arrays.asList(left).contains(key));
	}

	@Test
	public void removeKeysKeepsKeysSavedAfterTheReport() {
		ReportStore store = ReportStore.getInstance(app);
		store.saveLaunchInfo("1001", "app1", "u1");
		store.saveEvent("00001", "time=1001");
		String[] reported = store.getKeys();
		store.saveLaunchInfo("1002", "app1", "u1");
		store.saveEvent("00001", "time=1002");
		store.removeKeys(reported);
		assertArrayEquals(new String[] {"1002"}, store.getKeys());
	}

	private static void idle() throws InterruptedException {
		ShadowLooper.idleMainLooper();
		Thread.sleep(20);
	}
}
