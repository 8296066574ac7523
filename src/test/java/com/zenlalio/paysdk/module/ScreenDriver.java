package com.zenlalio.paysdk.module;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.zenlalio.paysdk.TestActivity;
import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.stub.PayPlatformServer;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the SDK the way a host and a user do, against the pay platform stand-in (tests only):
 * {@code @Rule public final ScreenDriver driver = new ScreenDriver();}
 */
public final class ScreenDriver extends ExternalResource {
	public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
			Manifest.permission.RECEIVE_SMS, Manifest.permission.GET_ACCOUNTS};
	public PayPlatformServer server;
	public final List<CoolPayResult> results = new ArrayList<CoolPayResult>();
	public Activity host;

	/** Starts the stand-in, grants the SDK's permissions and opens the demo host (as a @Rule: before each test). */
	@Override
	public void before() throws Exception {
		server = startServer();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		host = Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	/** Starts the pay platform stand-in and points paysdk.server at it. */
	public static PayPlatformServer startServer() throws Exception {
		PayPlatformServer server = new PayPlatformServer();
		server.start();
		System.setProperty("paysdk.server", server.getBaseUrl());
		return server;
	}

	public static void stopServer(PayPlatformServer server) {
		System.clearProperty("paysdk.server");
		server.stop();
	}

	@Override
	public void after() {
		stopServer(server);
	}

	public static PayInfo payInfo(int price) {
		PayInfo payInfo = new PayInfo();
		payInfo.setAppId("app_test");
		payInfo.setPayKey("key_test");
		payInfo.setName("测试商品");
		payInfo.setPoint(1);
		payInfo.setPrice(price);
		payInfo.setQuantity(1);
		return payInfo;
	}

	/** The host starts a payment of one item at this price (fen) through CoolpayApi; returns the cashier it opens. */
	public Activity startPay(int style, int price) {
		startPay(payInfo(price), results::add, style);
		return open(host);
	}

	/** The host starts this payment through CoolpayApi, after the 300 ms in which it drops a repeated call. */
	public void startPay(PayInfo info, IPayResult result, int style) {
		pastDoubleClick();
		CoolpayApi.createCoolpayApi(host, info.getAppId()).startPay(host, info, null, result, style,
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** CoolpayApi drops a call within 300 ms of the last one (an earlier test may just have made one). */
	public static void pastDoubleClick() {
		try {
			Thread.sleep(310);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent of the activity that from started next. */
	public static Intent started(Activity from) {
		return await(() -> shadowOf(from).getNextStartedActivity());
	}

	/** Opens the activity that from started last, with the intent it was started with. */
	public Activity open(Activity from) {
		return launch(started(from)).get();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> launch(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static <T extends View> T view(View root, String id) {
		return root.findViewById(ResourceUtils.getId(root.getContext(), id));
	}

	public static <T extends View> T view(Activity activity, String id) {
		return view(activity.getWindow().getDecorView(), id);
	}

	/** Runs the main looper (Volley answers and delayed tasks arrive on it) until the value is there and not false, for at most 10 s. */
	public static <T> T await(Callable<T> value) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			T t;
			try {
				t = value.call();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting; toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Runs the main looper 50 ms on, then gives the network threads 20 ms. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
