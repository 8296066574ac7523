/*
 * Positive-button handler for the plugin install dialog. It copies the bundled PayPluguin.apk
 * asset to ApkPaths.pluginApkPath through the proxy, starts installation only if the copy reports
 * success, and closes the dialog either way.
 */
package com.zenlalio.paysdk.proxy;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenlalio.paysdk.storage.ApkPaths;
import com.zenlalio.paysdk.widget.InfoDialog;

class InstallClickListener implements OnClickListener {
    private final InfoDialog dialog;
    final CoolPayProxy proxy;
    InstallClickListener(CoolPayProxy payProxy, InfoDialog dialog) {
        proxy = payProxy;
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        boolean flag;
        flag = proxy.copyAssetToFile(proxy.activity, "PayPluguin.apk",
                ApkPaths.pluginApkPath);                
        if (flag) {
            proxy.installApk(proxy.activity, ApkPaths.pluginApkPath);
        }
        dialog.dismiss();
    }
}
