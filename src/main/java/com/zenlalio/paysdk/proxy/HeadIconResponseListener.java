/*
 * Volley success listener for a head icon download. onResponse hands the bitmap to onBitmapLoaded,
 * which sets it on the captured ImageView and then has the loader save it under the original URL.
 * The view is updated before the save, so a failed write does not change what is shown.
 */
package com.zenlalio.paysdk.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

class HeadIconResponseListener implements Response.Listener<Bitmap> {
    final HeadIconLoader loader;
    private final ImageView imageView;
    private final Context context;
    private final String url;

    HeadIconResponseListener(HeadIconLoader headIconLoader, ImageView view, Context context, String imageUrl) {
        loader = headIconLoader;
        imageView = view;
        this.context = context;
        url = imageUrl;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        loader.saveBitmap(context, bitmap, url);
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }
}
