/*
 * Fixes the plugin APK path once, at class load, in external storage's root.
 */
package com.zenlalio.paysdk.storage;

import android.os.Environment;

public class ApkPaths {

	public static final String pluginApkPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()+"/"+"PayPluguin.apk";

}
