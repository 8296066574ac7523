package com.zenlalio.paysdk.module.charge;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取活动信息失败时清空公告
 * When the promotions request fails, the banner is cleared, the same as when the flag is not 1.
 */
class ActivityInfoErrorListener implements Response.ErrorListener {
	final ChargeActivity activity;
	ActivityInfoErrorListener(ChargeActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("ss12","activityInfo_error:"+error.getMessage());
		activity.adText.setText("");
		
	}

}
