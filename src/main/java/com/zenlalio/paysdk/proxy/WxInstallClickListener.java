/*
 * Click handler for an InfoDialog that copies the bundled PayPluguin.apk asset to
 * ApkPaths.pluginApkPath and, when the copy succeeds, opens the package installer on that file.
 */
package com.zenlalio.paysdk.proxy;

import android.view.View;

import com.zenlalio.paysdk.storage.ApkPaths;
import com.zenlalio.paysdk.widget.InfoDialog;

class WxInstallClickListener implements View.OnClickListener {
	final CoolPayProxy2 proxy;
	private final InfoDialog dialog;

	WxInstallClickListener(CoolPayProxy2 proxy, InfoDialog dialog) {
		this.proxy = proxy;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		boolean copied = this.proxy.copyAssetToFile(
				this.proxy.activity, "PayPluguin.apk",
				ApkPaths.pluginApkPath);
		if (copied)
			this.proxy.installApk(this.proxy.activity,
					ApkPaths.pluginApkPath);
		// The dialog is dismissed whether or not the copy worked, so a failed copy closes it
		// without any message.
		this.dialog.dismiss();
	}
}
