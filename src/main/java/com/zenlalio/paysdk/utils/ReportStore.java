/*
 * Stores user-behaviour events in a private SharedPreferences file named after the package plus
 * ".beh", and turns them into report text. saveLaunchInfo sets the key, app id and user id.
 * saveEvent appends each event under the current key and lists that key in an "&"-separated "keys"
 * index. getKeys and buildReport read the entries back as lines, and removeKeys deletes reported
 * entries and trims the index. One instance is shared process-wide.
 */
package com.zenlalio.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenlalio.paysdk.module.device.DeviceUtils;

public class ReportStore {

	private static ReportStore instance;

	private Context context;
	private SharedPreferences prefs;
	private Editor editor;

	private String appId;
	private String userId;

	private String key;

	public String getKey() {
		return key;
	}

	public void saveLaunchInfo(String key, String appId, String userId) {
		this.key = key;
		this.appId = appId;
		this.userId = userId;
	}

	/**
	 * The context passed on the first call is kept for the life of the instance; contexts passed
	 * later are ignored.
	 */
	public static ReportStore getInstance(Context context) {
		if (instance == null) {
			instance = new ReportStore(context);
		}
		return instance;
	}

	private ReportStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(context.getPackageName() + ".beh",
				Context.MODE_PRIVATE);
	}

	public String[] getKeys() {
		String keyValue = prefs.getString("keys", null);
		if (keyValue == null || "".equals(keyValue)) {
			return null;
		}
		return keyValue.split("&");
	}

	public String buildReport(String[] keys) {
		if (keys == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			if (key == null || "".equals(key)) {
				continue;
			}
			String value = getValue(key);
			if (value == null || "".equals(value)) {
				continue;
			}
			sb.append(value);
			sb.append(";");
			// A missing user id is replaced by the device fingerprint and cached in the field for
			// later lines.
			if (null == userId || "".equals(userId)) {
				userId = DeviceUtils.getDeviceFingerprint(context);
			}
			String networkType = DeviceUtils.getNetworkType(context);
			// Each key yields one line: its stored events, a semicolon, then userId, appId and
			// networkType joined with &.
			sb.append("userId").append("=").append(userId).append("&")
					.append("appId").append("=").append(appId).append("&")
					.append("networkType").append("=").append(networkType);
			sb.append("\n");
		}
		return sb.toString();
	}

	private String getValue(String key) {
		return prefs.getString(key, null);
	}

	public void saveEvent(String eventNum, String eventInfo) {
		if (editor == null) {
			editor = prefs.edit();
		}
		StringBuilder sb = new StringBuilder()
				.append("eventNum=").append(appId).append(eventNum)
				.append("&").append(eventInfo);
		String values = prefs.getString(getKey(), null);
		if (values == null) {
			values = new StringBuilder().append("").append(sb).toString();
		} else {
			values = new StringBuilder().append(values).append("$").append(sb).toString();
		}
		editor.putString(getKey(), values);
		
		values = prefs.getString("keys", null);
		// With no key set, the index is left alone and nothing is committed here.
		if(getKey() == null) {
			return;
		}
		if (values != null) {
			// Wrapping both sides in & makes the check match whole entries only, so a key ab is
			// not found inside abc.
			if (!("&" + values + "&").contains("&" + getKey() + "&")) {
				sb = new StringBuilder();
				sb.append(values).append("&").append(getKey());
				editor.putString("keys", sb.toString());
			}
		} else {
			sb = new StringBuilder();
			sb.append(getKey());
			editor.putString("keys", sb.toString());
		}
		editor.commit();
	}

	public void removeKeys(String[] keys) {
		if (prefs == null) {
			return;
		}
		if (editor == null) {
			editor = prefs.edit();
		}
		if (editor == null) {
			return;
		}
		if (keys != null && keys.length > 0) {
			for (int i = 0; i < keys.length; i++) {
				String key = keys[i];
				if (key != null && !"".equals(key)) {
					editor.remove(key);
				}
			}
			// The index is rewritten by dropping its first keys.length entries; for example, a&b&c
			// with one key removed keeps b and c. An index no longer than keys is removed
			// entirely.
			String totalKeys[] = getKeys();
			if (totalKeys != null && totalKeys.length > 0) {
				if (totalKeys.length > keys.length) {
					StringBuilder sb = new StringBuilder();
					int count = totalKeys.length - keys.length;
					for (int i = 0; i < count; i++) {
						sb.append(totalKeys[keys.length + i]);
						if (count > 1) {
							sb.append("&");
						}
					}
					String newKeyValues = sb.toString();
					editor.putString("keys", newKeyValues);
				} else {
					editor.remove("keys");
				}
				editor.commit();
			}
		}
	}
}
