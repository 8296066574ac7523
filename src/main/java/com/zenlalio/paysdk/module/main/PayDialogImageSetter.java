/*
 * Image-load callback for the presenter that sets each loaded bitmap directly on the image view it
 * was loaded for.
 */
package com.zenlalio.paysdk.module.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlalio.paysdk.proxy.ImageLoadCallback;

class PayDialogImageSetter implements ImageLoadCallback {
    final MainPresenter host;

    PayDialogImageSetter(MainPresenter host) {
        this.host = host;
    }

    @Override
    public void onImageLoaded(ImageView v, Bitmap bitmap) {
        v.setImageBitmap(bitmap);
    }
}
