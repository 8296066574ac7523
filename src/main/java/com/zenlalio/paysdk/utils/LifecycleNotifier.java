/*
 * Process-wide registry of Activities held through weak references, plus the one last reported as
 * resumed. register, notifyResumed and unregister are all synchronized on the single instance.
 */
package com.zenlalio.paysdk.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录 SDK 里还活着的页面和当前在前台的页面
 */
public class LifecycleNotifier {

	private static LifecycleNotifier instance;
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
	private WeakReference<Activity> current;

	/**
	 * The context argument is not used.
	 */
	public static synchronized LifecycleNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new LifecycleNotifier();
		}
		return instance;
	}

	public synchronized void register(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	public synchronized void notifyResumed(Activity activity) {
		current = new WeakReference<Activity>(activity);
	}

	/**
	 * Walks the list backwards so that removals do not shift entries not yet visited. It drops
	 * every entry for this Activity and any already collected, and clears current only if it
	 * points at this Activity.
	 */
	public synchronized void unregister(Activity activity) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (a == null || a == activity) {
				activities.remove(i);
			}
		}
		if (current != null && current.get() == activity) {
			current = null;
		}
	}
}
