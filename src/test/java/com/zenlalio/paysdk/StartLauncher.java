package com.zenlalio.paysdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlalio.paysdk.module.ScreenDriver;
import com.zenlalio.paysdk.stub.PayPlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the demo host TestActivity under Robolectric, with the pay platform stand-in on
 * 127.0.0.1 and paysdk.server pointed at it, and prints what the screen shows.
 * Not part of the suite (its name matches none of surefire's includes):
 * mvn -B -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
	@Test
	public void start() throws Exception {
		PayPlatformServer server = ScreenDriver.startServer();
		try {
			TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
			for (int i = 0; i < 50; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			System.out.println("== " + activity.getClass().getSimpleName() + " (pay platform stand-in at " + server.getBaseUrl() + ")");
			print(activity.getWindow().getDecorView(), "");
			System.out.println("== reports received by the stats stand-in: " + server.getReports().size());
		} finally {
			ScreenDriver.stopServer(server);
		}
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
