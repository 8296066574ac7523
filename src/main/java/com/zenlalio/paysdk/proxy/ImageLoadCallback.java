/*
 * Receives a head icon decoded from the local cache, together with its target view.
 */
package com.zenlalio.paysdk.proxy;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback{
	void onImageLoaded(ImageView iv, Bitmap bitmap);
}
