/*
 * Gathers device, hardware and network facts as strings or numbers: telephony identifiers, Android
 * ID, Wi-Fi MAC and scan results, screen size, OS and model, CPU, memory, storage, network type
 * and a local IPv4 address. Many readers catch their failures and return a fallback such as an
 * empty string, "N/A", 0 or 1. One lazily built Volley request queue is kept per process, and
 * several identifiers are combined into a hashed fingerprint.
 */
package com.zenlalio.paysdk.module.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenlalio.paysdk.utils.HashUtils;

public class DeviceUtils {
	
	public static String getImsi(final Context context) {
		String imsi = "";
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Log.d("ToolUtils", "imsi = "+telephonyManager.getSubscriberId());
		imsi = telephonyManager.getSubscriberId();
		return imsi;
	}
	
	/**
	 * Reads the IMEI twice. When both reads agree, it hashes IMEI, Android ID and MAC concatenated
	 * in that order; when they differ, the CPU serial takes the IMEI's place.
	 */
	public static String getDeviceFingerprint(Context context) {
		String imei = getImei(context);
		String secondImei = getImei(context);
		if ((imei != null && imei.equals(secondImei)) || (imei == null && secondImei == null)) {
			return HashUtils.hash(getImei(context) + getAndroidId(context) + getMacAddress(context));
		} else {
			return HashUtils.hash(getCpuSerial() + getAndroidId(context) + getMacAddress(context));
		}
	}
	
	public static String getCpuSerial() {
		// cpuAddress keeps its fixed default when no Serial line turns up or reading throws an
		// IOException.
		String str = "", strCPU = "", cpuAddress = "0000000000000000";
		try {
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// Reads at most 99 lines and stops at end of stream or at the first line containing
			// Serial. The value is the text after the first colon, trimmed, so "Serial : abc"
			// gives "abc".
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str != null) {
					// 查找到序列号所在行
					if (str.indexOf("Serial") > -1) {
						// 提取序列号
						strCPU = str.substring(str.indexOf(":") + 1, str.length());
						// 去空格
						cpuAddress = strCPU.trim();
						break;
					}
				} else {
					// 文件结尾
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (IOException ex) {
			Log.e("ToolUtils", ex.toString());
		}
		return cpuAddress;
	}

	public static String getImei(final Context context) {
		String imei = "";
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId();
		Log.d("ToolUtils", "imei = "+imei);
		// A null from the telephony service becomes an empty string, so string concatenation never
		// produces the text null.
		return imei == null?"":imei;
	}

	public static String getAndroidId(Context context) {
		String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.d("ToolUtils", "AndroidId = "+androidId);
		return androidId == null ? "" : androidId;
	}
	
	public static String getMacAddress(Context context) {

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service or connection info leaves the empty default, and a null MAC is
		// also turned into an empty string.
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		String macAddress = "";
		if (null != info) {
			macAddress = info.getMacAddress();
		}
		Log.d("ToolUtils", "macAddress = "+macAddress);
		return macAddress == null ? "" : macAddress;
	}

	public static String getResolution(final Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Log.d("ToolUtils", "Resolution = "+display.getWidth()+"*"+display.getHeight());
		return display.getWidth()+"*"+display.getHeight();
	}

	public static String getAndroidVersion() {
		return "Android "+android.os.Build.VERSION.RELEASE;
	}

	public static String getDeviceModel() {
		// The manufacturer is prefixed only when non-empty: manufacturer X and model Y give "X Y".
		return !TextUtils.isEmpty(android.os.Build.MANUFACTURER) ? 
				android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL : android.os.Build.MODEL;
	}
	
	public static String  getCpuFrequency() {
		
		String result = "N/A";
		try {
			FileReader fr = new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			br.close();
			result = text.trim();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		
		// The value read is taken as kHz, so dividing by 1,000,000 gives GHz: 1800000 becomes "1.8
		// GHz". Non-numeric text or a failed read gives "N/A".
		long frequencyKhz;
		try {
			frequencyKhz = Long.parseLong(result);
		} catch(Exception e) {
			frequencyKhz = -1;
		}
		if(frequencyKhz != -1) {
			result = String.format("%2.1f GHz", Long.parseLong(result)/1000000.0f);
		} else {
			result = "N/A";
		}
		
		return result;
	}

	public static int getCpuCount() {
		try {
			// Counts the entries under /sys/devices/system/cpu/ that CpuDirFilter accepts. Any
			// exception, including a null listing, falls back to 1.
			final int count = new File("/sys/devices/system/cpu/")
					.listFiles(new CpuDirFilter()).length;
			Log.d("cpu", "CPU Count: " + count);
			return count;
		} catch (Exception e) {
			Log.d("cpu", "CPU Count: Failed.");
			e.printStackTrace();
			return 1;
		}
	}
	
	public static int getTotalMemory(Context context) {
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件  
		String firstLine;  
		String[] fields;  
		long totalMemory = 0; 
		try {  
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);  
			firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小
    
			fields = firstLine.split("\\s+");  
			// Takes the second whitespace-separated field of the first line as kilobytes, converts
			// it to bytes, then reports whole megabytes: 2048000 gives 2097152000 bytes and so
			// 2000. An IOException leaves totalMemory at 0.
			totalMemory = Integer.valueOf(fields[1]).intValue() * 1024L;
			reader.close();  
		} catch (IOException e) {  
		}  
		return (int) (totalMemory / 1024 / 1024);
	}  
	
	public static int getTotalStorage(Context context){
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			//块大小
			long blockSize = stat.getBlockSize();
			//块数量
			long totalBlocks = stat.getBlockCount();
			// Size of the data partition in megabytes, computed as a long before the int cast:
			// 262144 blocks of 4096 bytes give 1073741824 bytes, so 1024.
			return (int) (totalBlocks * blockSize / 1024 / 1024);
	}
	
	public static String getAppVersionName(Activity context) {  
	    String verName="";  
	    try {  
	      verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;  
	    } catch (NameNotFoundException e) {  
	      Log.e("ToolUtils", "getAppVersionName() " + "NameNotFoundException" + e.toString());  
	      // An unknown package returns null rather than the empty default, so callers must handle
	      // both values.
	      return null;
	    }  
	    return verName;  
	}  
	
	public static String getNetworkType(Context context) {
		String strNetworkType = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					strNetworkType = "wifi";
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					int subtype = networkInfo.getSubtype();
					// Only GPRS, CDMA and EDGE count as 2g; every other mobile subtype is reported
					// as 3g.
					if (subtype == TelephonyManager.NETWORK_TYPE_GPRS
							|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
							|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
						strNetworkType = "2g";
					} else {
						strNetworkType = "3g";
					}
				} else {
					// Types other than Wi-Fi and mobile are reported as their numeric constant. No
					// usable network gives "unconnected", and any exception leaves an empty
					// string.
					strNetworkType = String.valueOf(networkInfo.getType());
				}
			} else {
				strNetworkType = "unconnected";
			}
		} catch (Exception e) {
		}
		return strNetworkType;
	}
	
	public static String getCellId(Context context) {
		return "";
	}

	public static String getWifiScanInfo(final Context context) {
		String wifiCellId = "";

		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				StringBuilder wifiCell = new StringBuilder();
				List<ScanResult> scanResults = wifiManager.getScanResults();
				// Each entry is BSSID_SSID_level, and entries are joined by #: two networks give
				// "b1_s1_-50#b2_s2_-70". With Wi-Fi off the result is empty. An empty scan list
				// makes the trailing-# trim throw, which is caught and also yields an empty
				// string.
				for (int i = 0; i < scanResults.size(); i++) {
					ScanResult scanResult = scanResults.get(i);
					wifiCell.append(scanResult.BSSID).append("_")
							.append(scanResult.SSID).append("_")
							.append(scanResult.level).append("#");
				}
				// 去掉末尾的"#"
				wifiCellId = wifiCell.substring(0, wifiCell.length() - 1);
			}
		} catch (Exception e) {
			Log.e("xxxx", "get getWifiCellId error.");
		}
		return wifiCellId;
	}

	private static RequestQueue requestQueue;

	/**
	 * 共享的请求队列, 建在 application context 上, 页面销毁时可以取消其中的请求
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		// Built once on the application context and reused by every caller. The synchronized
		// modifier makes concurrent first calls create a single queue.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * Unlike getRequestQueue, this creates a separate queue on every call, tied to the given
	 * context.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		return Volley.newRequestQueue(context);
	}

	public static String getDeviceId(Context context) {
		// Same as getImei, so an absent IMEI yields an empty string.
		return getImei(context);
	}

	/**
	 * 本机的 IPv4 地址, 没有时为 ""
	 */
	public static String getDeviceId() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Walks interfaces and their addresses in enumeration order and returns the
					// first non-loopback address with 4 raw bytes. An exception during the walk is
					// logged and also ends in the empty result.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("xxxx", "get ip error.");
		}
		return "";
	}

	/**
	 * 内置的密钥原样交出
	 */
	public static String decodeKey(String key) {
		return key;
	}

	public static String formatKey(String key) {
		// Delegates to decodeKey, so the key comes back unchanged.
		return decodeKey(key);
	}

	public static String getVersionName(Context context, String packageName) {
		try {
			// Looks up any installed package by name; an unknown package gives null.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (NameNotFoundException e) {
			return null;
		}
	}
}
