/*
 * Loads a head icon into an ImageView from a cached file when possible, otherwise from the
 * network. The cache file name is the folder plus "headicon", a hash of the URL without its query,
 * and ".jpg". The lookup in loadHeadIcon and the write in saveBitmap, reached through
 * HeadIconResponseListener after a download, therefore point at the same file. A cached image
 * reaches the caller through ImageLoadCallback, while a downloaded one is set on the view directly
 * by the listener.
 */
package com.zenlalio.paysdk.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ta.utdid2.android.utils.StringUtils;
import com.zenlalio.paysdk.core.PayFlowManager;
import com.zenlalio.paysdk.request.ImageRequestSender;
import com.zenlalio.paysdk.module.device.DeviceUtils;
import com.zenlalio.paysdk.utils.HashUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class HeadIconLoader {
	/**
	 * Subdirectory name passed to getExternalFilesDir for the cache folder.
	 */
	private final String imageDirName = "image";


	/**
	 * 加载头像
	 * @param context
	 * @param view
	 * @param header
	 * @param imageUrl
	 * @param maxWidth
	 * @param maxHeight
	 * @param scaleType
	 * @param decodeConfig
	 * @param callback
	 */
	public void loadImage(Context context, ImageView view, HashMap<String, String> header, String imageUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, ImageLoadCallback callback) {
		// Pass-through to loadHeadIcon with the same arguments.
		loadHeadIcon(context, view, header, imageUrl, maxWidth, maxHeight, scaleType, decodeConfig, callback);
	}

	public void loadHeadIcon(Context context, ImageView view, HashMap<String, String> header, String imageUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, ImageLoadCallback callback) {

		/**
		 * check cache
		 */

		if(callback == null) {
			return;
		}

		File folder = null;
		try {
			// The app's external files folder is used first. When it is null or the call throws,
			// the fixed sdcard path is used instead.
			folder = context.getExternalFilesDir(imageDirName);
			if(folder == null){
				folder = new File("/mnt/sdcard/examplepaysdk/image");
			}
		} catch (Exception e) {
			Log.d("kiki", "e:"+e.getMessage());
			folder = new File("/mnt/sdcard/examplepaysdk/image");
		}
		Log.d("kiki", "folder:" + folder);
		String folderPath = folder.getAbsolutePath();
		Log.d("kiki", "folderPath:" + folderPath);
		Log.d("kiki", "url:" + imageUrl);

		// The query is dropped so URLs that differ only in query parameters share one cache file,
		// e.g. .../a.png?v=2 and .../a.png?v=3 both become .../a.png.
		String generatePath = stripQuery(imageUrl);
		Log.d("kiki", "folderPath:" + folderPath);
		Log.d("kiki", "generatePath:"+ generatePath);
		Log.d("sstp", "generatePath:"+ generatePath);
		if(StringUtils.isEmpty(generatePath)) {
			return;
		}
		// This name must match the one built in saveBitmap, or downloaded icons would never be
		// found in the cache.
		String path = folderPath + "/" + "headicon" + HashUtils.hash(generatePath) + ".jpg";
		File f = new File(path);
		Log.d("sstp", "path:"+ f.getAbsolutePath());
		if(f.exists()){
			Log.d("sstp", "存在");
			// A file that exists but does not decode counts as a miss and is fetched again; the
			// new download then replaces it.
			boolean success = setLocalImage(view, f, callback);
			Log.d("sstp", "setLocalImage success:"+success);
			if(!success) {
				loadRemoteImage(context, view, header, imageUrl, maxWidth, maxHeight, scaleType , decodeConfig);
			}
		} else {
			Log.d("sstp", "不存在");
			loadRemoteImage(context, view, header, imageUrl, maxWidth, maxHeight, scaleType , decodeConfig);
		}

	}

	private boolean setLocalImage(ImageView imageView, File file, ImageLoadCallback callback) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if(bitmap == null) {
			Log.d("sstp", "bitmap is null");
			return false;
		}
		callback.onImageLoaded(imageView, bitmap);
		return true;
	}

	/**
	 * 加载远程URL的图片
	 * @param context
	 * @param view
	 * @param header
	 * @param imageUrl
	 * @param maxWidth
	 * @param maxHeight
	 * @param scaleType
	 * @param decodeConfig
	 */
	private void loadRemoteImage(final Context context, ImageView view, HashMap<String, String> header, final String imageUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
		// Network loads share one request queue.
		RequestQueue queue = DeviceUtils.getRequestQueue(context);

		// Volley policy: 30 second timeout, no retries, backoff multiplier 1.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(30000, 0, 1);
		// The request goes to PayFlowManager.resolveUrl(imageUrl), while the raw imageUrl goes to
		// the listener, so the saved file name matches the one looked up above.
		new ImageRequestSender().sendImageRequest(header, queue, PayFlowManager.resolveUrl(imageUrl), new HeadIconResponseListener(HeadIconLoader.this, view, context, imageUrl), maxWidth, maxHeight, scaleType, decodeConfig, new HeadIconErrorListener(HeadIconLoader.this), policy);
	}

	private String stripQuery(String imageUrl) {
		if(imageUrl == null) {
			return null;
		}
		// split takes a regex, so the question mark is escaped; only the part before the first ?
		// is kept.
		String[] arr = imageUrl.split("\\?");
		if(arr == null || arr.length <= 0){
			return null;
		}
		return arr[0];
	}

	/**
	 * Rebuilds the cache folder and file name the same way loadHeadIcon does, then writes the
	 * downloaded bitmap there.
	 */
	void saveBitmap(Context context, Bitmap bitmap, String imageUrl) {
		File folder = null;
		try {
			folder = context.getExternalFilesDir(imageDirName);
			if(folder == null){
				folder = new File("/mnt/sdcard/examplepaysdk/image");
			}
		} catch (Exception e) {
			Log.d("kiki", "e:"+e.getMessage());
			folder = new File("/mnt/sdcard/examplepaysdk/image");
		}
		String generatePath = stripQuery(imageUrl);
		if(StringUtils.isEmpty(generatePath)) {
			return;
		}
		Log.d("sstp", "generatePath:"+ generatePath);
		String filePath = folder + "/" + "headicon" + HashUtils.hash(generatePath) + ".jpg";
		try {
			File f = new File(filePath);
			// An existing file is deleted; otherwise the folder is created along with an empty
			// file. Either way the FileOutputStream below creates or truncates the file.
			if(f.exists()) {
				f.delete();
			} else {
				folder.mkdirs();
				f.createNewFile();
			}
			Log.d("sstp", "filePath" + f.getAbsolutePath());
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			// Failures are only logged. The view already shows the bitmap by the time this runs,
			// so only the cached copy is lost.
			Log.d("sstp", "FileNotFoundException"+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("sstp", "IOException" + e.getMessage());
			e.printStackTrace();
		}

	}
}
