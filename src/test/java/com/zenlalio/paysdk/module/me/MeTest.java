/*
 * Tests the 'me' entry on both cashier forms, the contact dialog and MeActivity's menu. setUp
 * opens an activity-style cashier for 300 fen, and ids are resolved through that cashier.
 * tapLoadedHeadIcon waits until the head icon from the server has loaded and checks its 32dp size
 * before tapping it. The texts helper flattens a view tree into newline-separated text so the
 * contact values can be searched.
 */
package com.zenlalio.paysdk.module.me;

import static com.zenlalio.paysdk.module.ScreenDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.paysdk.coolpayapi.CoolpayApi;
import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.module.main.CoolPayActivity;
import com.zenlalio.paysdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J7 'me' (the dialog on the cashier, MeActivity) and J8 customer service, after a start against
 * the pay platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
	/**
	 * Starts the server and the demo host before each test and stops the server after it.
	 */
	@Rule
	public final ScreenDriver driver = new ScreenDriver();
	/**
	 * Set in setUp; also the context for every id lookup.
	 */
	private CoolPayActivity cashier;

	@Before
	public void setUp() throws Exception {
		cashier = (CoolPayActivity) driver.startPay(CoolpayApi.PAY_STYLE_ACTIVITY, 300);
	}

	@Test
	public void headIconOpensMeDialogWithNicknameAndHeadIcon() throws Exception {
		tapLoadedHeadIcon((ImageView) cashier.findViewById(id("user_head_img")));
		Dialog me = ShadowDialog.getLatestDialog();
		assertTrue(me.isShowing());
		assertEquals("player_guest", ((TextView) me.findViewById(id("name_tv"))).getText().toString());
		ImageView head = (ImageView) me.findViewById(id("head_icon_img"));
		// The dialog loads its own copy of the head icon, so this waits for a bitmap as well.
		await(() -> head.getDrawable() instanceof BitmapDrawable);
		assertTrue("head icon not loaded", head.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void dialogCashierHeadIconOpensMeDialog() {
		// A second, dialog-style payment; its PayDialog becomes the latest dialog once the started
		// activity is launched.
		driver.startPay(ScreenDriver.payInfo(300), driver.results::add, CoolpayApi.PAY_STYLE_DIALOG);
		ScreenDriver.launch(ScreenDriver.started(driver.host));
		Dialog pay = ShadowDialog.getLatestDialog();
		tapLoadedHeadIcon((ImageView) pay.findViewById(id("user_head_img")));
		Dialog me = ShadowDialog.getLatestDialog();
		// The 'me' dialog must be a new dialog, not the pay dialog itself.
		assertTrue(me != pay && me.isShowing());
		assertEquals("player_guest", ((TextView) me.findViewById(id("name_tv"))).getText().toString());
	}

	/** The 'me' entry: the head icon loaded from the stand-in shows at its 32dp, then the user taps it. */
	private void tapLoadedHeadIcon(ImageView head) {
		await(() -> head.getDrawable() instanceof BitmapDrawable);
		// One more looper pass so the view is laid out after the drawable arrives.
		ScreenDriver.idle();
		// 32dp in pixels, for example 48 px at density 1.5.
		int size = Math.round(32 * head.getResources().getDisplayMetrics().density);
		assertEquals(size, head.getWidth());
		assertEquals(size, head.getHeight());
		// performClick returns true only when a click listener handled the tap.
		assertTrue(head.performClick());
	}

	@Test
	public void contactRowShowsQqAndEmailFromConfig() {
		cashier.findViewById(id("user_head_img")).performClick();
		Dialog me = ShadowDialog.getLatestDialog();
		me.findViewById(id("contact_re")).performClick();
		Dialog contact = ShadowDialog.getLatestDialog();
		assertTrue(contact != me && contact.isShowing());
		// The contact dialog replaces the 'me' dialog instead of stacking on it.
		assertFalse(me.isShowing());
		String text = texts(contact.findViewById(id("content_ll")));
		// Both contact values come from the server's configuration.
		assertTrue(text, text.contains("800000000"));
		assertTrue(text, text.contains("service@pay.example"));
	}

	@Test
	public void meActivityOpensWithMenuWhoseRowsAnswer() {
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		assertEquals("player_guest", ((TextView) me.findViewById(id("nickname_tv"))).getText().toString());
		ListView menu = (ListView) me.findViewById(id("listview"));
		// The menu has five rows; the first and last both give the user agreement toast.
		assertEquals(5, menu.getAdapter().getCount());
		String[] toasts = {"用户协议：功能正在开发中", "优惠券：功能正在开发中", "活动：功能正在开发中", "联系客服：功能正在开发中",
				"用户协议：功能正在开发中"};
		for (int i = 0; i < toasts.length; i++) {
			// Each row's click shows its toast at once, checked before the next click.
			menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	private int id(String name) {
		return ResourceUtils.getId(cashier, name);
	}

	/**
	 * Depth-first: a TextView yields its text and a newline, a ViewGroup joins its children, and
	 * any other view yields an empty string.
	 */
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
