/*
 * Image-load callback that MeActivity passes to HeadIconLoader; when a bitmap arrives, it sets
 * that bitmap on the ImageView the loader supplies.
 */
package com.zenlalio.paysdk.module.me;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlalio.paysdk.proxy.ImageLoadCallback;

class HeadIconCallback implements ImageLoadCallback {
    final MeActivity activity;

    HeadIconCallback(MeActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
