/*
 * Image-load callback that MainPresenter.loadHeadIcon hands to HeadIconLoader. It puts the loaded
 * bitmap straight into whichever image view the loader passes back.
 */
package com.zenlalio.paysdk.module.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlalio.paysdk.proxy.ImageLoadCallback;

final class HeadIconCallback implements ImageLoadCallback {

	final MainPresenter presenter;

	HeadIconCallback(MainPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onImageLoaded(ImageView iconView, Bitmap response) {
		iconView.setImageBitmap(response);
	}
}
