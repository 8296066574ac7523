/*
 * Builds a Volley ImageRequest for a URL and hands it to the given queue. The queue later decodes
 * the bitmap to the given size, scale type and config, then calls listener or errorListener.
 * Caller-supplied headers replace the request's own, and a retry policy is set only when one is
 * passed.
 */
package com.zenlalio.paysdk.request;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.ImageRequest;

import java.util.Map;

/**
 * 图片请求发送类.
 */
public class ImageRequestSender {

	/**
	 * 发送图片请求.
	 */
	public void sendImageRequest(final Map<String, String> httpHeaders,
			RequestQueue requestQueue, String url, Response.Listener<Bitmap> listener,
			int maxWidth, int maxHeight, ImageView.ScaleType scaleType,
			Bitmap.Config decodeConfig, Response.ErrorListener errorListener,
			final RetryPolicy retryPolicy) {
		Log.d("ss33", "RequestOrder[JsonObjetRequest]");
		// Without a queue nothing is sent, and neither listener is ever called.
		if (requestQueue == null) {
			return;
		}

		// Volley's own getHeaders() map cannot be changed, so the extra headers are what
		// getHeaders() returns. Without them the request has Volley's empty headers.
		ImageRequest imageRequest = new ImageRequest(url, listener, maxWidth,
				maxHeight, scaleType, decodeConfig, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return httpHeaders != null ? httpHeaders : super.getHeaders();
			}
		};

		// With null the request keeps Volley's default retry policy.
		if (retryPolicy != null) {
			imageRequest.setRetryPolicy(retryPolicy);
		}
		requestQueue.add(imageRequest);
	}
}
