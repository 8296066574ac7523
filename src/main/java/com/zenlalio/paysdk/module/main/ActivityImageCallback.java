/*
 * Image-load callback that puts the loaded bitmap straight into the target ImageView. The stored
 * dialog reference is kept but onImageLoaded never reads it.
 */
package com.zenlalio.paysdk.module.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlalio.paysdk.proxy.ImageLoadCallback;

class ActivityImageCallback implements ImageLoadCallback {
    final CoolPayActivityDialog dialog;

    ActivityImageCallback(CoolPayActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
