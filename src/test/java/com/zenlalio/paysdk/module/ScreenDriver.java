package com.zenlalio.paysdk.module;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.zenlalio.paysdk.TestActivity;
import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.stub.PayPlatformServer;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Drives the SDK the way a host and a user do, against the pay platform stand-in (tests only).
 */
public final class ScreenDriver {
	public final PayPlatformServer server = new PayPlatformServer();
	public final List<CoolPayResult> results = new ArrayList<CoolPayResult>();
	public final Activity host;

	public ScreenDriver() throws Exception {
		server.start();
		System.setProperty("paysdk.server", server.getBaseUrl());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
				Manifest.permission.RECEIVE_SMS, Manifest.permission.GET_ACCOUNTS);
		host = Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	public void stop() {
		System.clearProperty("paysdk.server");
		server.stop();
	}

	/** The host starts a payment of one item at this price (fen) through CoolpayApi; returns the cashier it opens. */
	public Activity startPay(int style, int price) {
		PayInfo payInfo = new PayInfo();
		payInfo.setAppId("app_test");
		payInfo.setPayKey("key_test");
		payInfo.setName("测试商品");
		payInfo.setPoint(1);
		payInfo.setPrice(price);
		payInfo.setQuantity(1);
		CoolpayApi.createCoolpayApi(host, "app_test").startPay(host, payInfo, null, results::add, style,
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return open(host);
	}

	/** Opens the activity that from started last, with the intent it was started with. */
	@SuppressWarnings("unchecked")
	public Activity open(Activity from) {
		Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
		try {
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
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

	/** Runs the main looper (Volley answers arrive on it) until the value is there and not false, for at most 10 s. */
	public static <T> T await(Supplier<T> value) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			T t = value.get();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
