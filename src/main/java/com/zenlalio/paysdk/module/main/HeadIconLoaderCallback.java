/*
 * Image-load callback holding the activity; like HeadIconCallback, it sets the loaded bitmap on
 * whichever image view the loader passes in.
 */
package com.zenlalio.paysdk.module.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlalio.paysdk.proxy.ImageLoadCallback;

final class HeadIconLoaderCallback implements ImageLoadCallback {
    final CoolPayActivity activity;
	HeadIconLoaderCallback(CoolPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(ImageView iconView, Bitmap response) {
		iconView.setImageBitmap(response);
	}
}
