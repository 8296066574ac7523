/*
 * Handles ImageLoadCallback results for MeActivity by putting each loaded bitmap into the
 * ImageView it was loaded for.
 */
package com.zenlalio.paysdk.module.me;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlalio.paysdk.proxy.ImageLoadCallback;

class ImageLoadListener implements ImageLoadCallback {
    final MeActivity activity;

    ImageLoadListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
