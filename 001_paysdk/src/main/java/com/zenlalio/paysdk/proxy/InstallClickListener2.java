package com.zenlalio.paysdk.proxy;

import android.view.View;

import com.zenlalio.paysdk.storage.ApkPaths;
import com.zenlalio.paysdk.widget.InfoDialog;

class InstallClickListener2 implements View.OnClickListener {
	final CoolPayProxy2 proxy;
	private final InfoDialog dialog;

	InstallClickListener2(CoolPayProxy2 proxy, InfoDialog dialog) {
		this.proxy = proxy;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		boolean copysuc = this.proxy.copyAssetToFile(
				this.proxy.activity, "PayPluguin.apk",
				ApkPaths.pluginApkPath);
		if (copysuc)
			this.proxy.installApk(this.proxy.activity,
					ApkPaths.pluginApkPath);
		this.dialog.dismiss();
	}
}
