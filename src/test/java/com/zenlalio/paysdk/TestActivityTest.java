/*
 * Robolectric tests of the demo TestActivity against the PayPlatformServer that ScreenDriver
 * starts before each test. They cover the reports sent on create, login through the permission
 * prompt and the OAuth code exchange, logout, and a failed exchange. Each test builds the activity
 * and clicks buttons by resource name, then polls with ScreenDriver.await for the asynchronous
 * result.
 */
package com.zenlalio.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zenlalio.paysdk.config.AccessInfoHolder;
import com.zenlalio.paysdk.proxy.AccountProxy;
import com.zenlalio.paysdk.request.params.AccountRequestParams;

import com.zenlalio.paysdk.module.ScreenDriver;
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
import org.robolectric.shadows.ShadowToast;

/**
 * J1: 演示宿主创建时上报设备和应用信息; J12: 演示宿主登录 (授权码经 OAuth 换令牌) 与登出
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	private PayPlatformServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh server for each test, stopped in tearDown, so reports and replies do not carry
		// over between tests.
		server = ScreenDriver.startServer();
	}

	@After
	public void tearDown() {
		ScreenDriver.stopServer(server);
	}

	@Test
	public void createSendsDeviceAndAppReports() throws Exception {
		Robolectric.buildActivity(TestActivity.class).setup();
		// Reports reach the server asynchronously, so the test polls until at least two have
		// arrived.
		ScreenDriver.await(() -> server.getReports().size() >= 2);
		JSONObject device = null;
		JSONObject app = null;
		for (JSONObject report : server.getReports()) {
			// Type "0" marks the device report and "2" the app report; a later report of the same
			// type replaces an earlier one here.
			if ("0".equals(report.getString("type"))) {
				device = report;
			} else if ("2".equals(report.getString("type"))) {
				app = report;
			}
		}
		assertTrue(device != null && app != null);
		// The app report nests its payload as a JSON string, which is parsed a second time to read
		// waresid.
		assertEquals("YOUR_APP_ID", new JSONObject(app.getString("data")).getString("waresid"));
	}

	@Test
	public void loginAfterPermissionPromptGetsTokensThenLogout() throws Exception {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		click(activity, "login_btn");
		// 系统的授权结果经宿主转交 PermissionUtils, 登录随之继续
		int[] granted = new int[ScreenDriver.PERMISSIONS.length];
		java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		// Request code 1011, with every permission granted, is fed back as the system's answer so
		// the login can continue.
		activity.onRequestPermissionsResult(1011, ScreenDriver.PERMISSIONS, granted);
		assertEquals("登陆成功", awaitToast());
		// The assertions expect each value to be built from the app id or from the code
		// authcode_YOUR_APP_ID, with oid_, at_ and rt_ prefixes and an expiry of 7200.
		assertEquals("oid_YOUR_APP_ID", activity.openId);
		assertEquals("at_authcode_YOUR_APP_ID", activity.accessToken);
		assertEquals("rt_authcode_YOUR_APP_ID", activity.refreshToken);
		assertEquals("7200", activity.expiresIn);

		// Logout must neither show a toast nor finish the activity, so the toast count is captured
		// before the click.
		int toasts = ShadowToast.shownToastCount();
		click(activity, "logout_btn");
		ScreenDriver.idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void permissionPromptComesFromTheActivityThatAsks() throws Exception {
		// With every permission granted, the first login needs no prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ScreenDriver.PERMISSIONS);
		click(Robolectric.buildActivity(TestActivity.class).setup().get(), "login_btn");
		assertEquals("登陆成功", awaitToast());
		// Revoking one permission forces the second activity to ask, and the request must be
		// recorded on that activity rather than the first.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
		TestActivity second = Robolectric.buildActivity(TestActivity.class).setup().get();
		click(second, "login_btn");
		assertNotNull(shadowOf(second).getLastRequestedPermission());
	}

	@Test
	public void accountProxyExchangesTheCodeForTokens() throws Exception {
		AccountRequestParams params = new AccountRequestParams();
		params.setClient_id("app_a");
		params.setCode("authcode_app_a");
		// Clearing the holder first means the wait below ends only on the token from this
		// exchange.
		AccessInfoHolder.getInstance().setAccessInfo(null);
		new AccountProxy(Robolectric.buildActivity(TestActivity.class).setup().get(), params).getAccessInfo(null);
		assertEquals("at_authcode_app_a", ScreenDriver.await(() -> AccessInfoHolder.getInstance().getAccessInfo()).getAccessToken());
	}

	@Test
	public void failedTokenExchangeShowsLoginFailed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ScreenDriver.PERMISSIONS);
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// OAuth 替身不可达: 换令牌失败
		System.setProperty("paysdk.server", "http://127.0.0.1:1");
		click(activity, "login_btn");
		assertEquals("登陆失败", awaitToast());
		assertEquals(null, activity.accessToken);
	}

	private static void click(TestActivity activity, String id) {
		activity.findViewById(ResourceUtils.getId(activity, id)).performClick();
	}

	private static String awaitToast() {
		return ScreenDriver.await(ShadowToast::getTextOfLatestToast);
	}
}
