package com.zenlalio.paysdk.proxy;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Called with the target view and the bitmap loaded for it.
 */
public interface ImageLoadCallback {
	public void onImageLoaded(ImageView view,Bitmap bitmap );
}
