package com.zenlalio.paysdk.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.paysdk.beens.CoolPayResult;
import com.zenlalio.paysdk.beens.PayInfo;
import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.payinterface.IPayResult;
import com.zenlalio.paysdk.stub.PayPlatformServer;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * J7 'me' (the dialog on the cashier, MeActivity) and J8 customer service, after a start against
 * the pay platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
	private PayPlatformServer server;
	private CoolPayActivity cashier;

	@Before
	public void setUp() throws Exception {
		server = new PayPlatformServer();
		server.start();
		System.setProperty("paysdk.server", server.getBaseUrl());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
				Manifest.permission.READ_SMS, Manifest.permission.GET_ACCOUNTS);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PayInfo info = new PayInfo();
		info.setAppId("app1");
		info.setPayKey("key");
		info.setName("宝剑");
		info.setPoint(1);
		info.setPrice(300);
		info.setQuantity(1);
		CoolpayApi.createCoolpayApi(host, "app1").startPay(host, info, null, new IPayResult() {
			@Override
			public void onResult(CoolPayResult r) {
			}
		}, CoolpayApi.PAY_STYLE_ACTIVITY, 1);
		Intent intent = null;
		long deadline = System.currentTimeMillis() + 10000;
		while ((intent = shadowOf(host).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertNotNull("no cashier; toast: " + ShadowToast.getTextOfLatestToast(), intent);
		cashier = Robolectric.buildActivity(CoolPayActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty("paysdk.server");
		server.stop();
	}

	@Test
	public void headIconOpensMeDialogWithNicknameAndHeadIcon() throws Exception {
		cashier.findViewById(id("user_head_img")).performClick();
		Dialog me = ShadowDialog.getLatestDialog();
		assertTrue(me.isShowing());
		assertEquals("player_guest", ((TextView) me.findViewById(id("name_tv"))).getText().toString());
		ImageView head = (ImageView) me.findViewById(id("head_icon_img"));
		long deadline = System.currentTimeMillis() + 10000;
		while (!(head.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("head icon not loaded", head.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void contactRowShowsQqAndEmailFromConfig() {
		cashier.findViewById(id("user_head_img")).performClick();
		Dialog me = ShadowDialog.getLatestDialog();
		me.findViewById(id("contact_re")).performClick();
		Dialog contact = ShadowDialog.getLatestDialog();
		assertTrue(contact != me && contact.isShowing());
		assertFalse(me.isShowing());
		String text = texts(contact.findViewById(id("content_ll")));
		assertTrue(text, text.contains("800000000"));
		assertTrue(text, text.contains("service@pay.example"));
	}

	@Test
	public void meActivityOpensWithMenuWhoseRowsAnswer() {
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		assertEquals("player_guest", ((TextView) me.findViewById(id("nickname_tv"))).getText().toString());
		ListView menu = (ListView) me.findViewById(id("listview"));
		assertEquals(5, menu.getAdapter().getCount());
		String[] toasts = {"用户协议：功能正在开发中", "优惠券：功能正在开发中", "活动：功能正在开发中", "联系客服：功能正在开发中",
				"用户协议：功能正在开发中"};
		for (int i = 0; i < toasts.length; i++) {
			menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	private int id(String name) {
		return ResourceUtils.getId(cashier, name);
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
