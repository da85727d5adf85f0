/*
 * Reads device and app identity from Android system services: the subscriber, device and SIM
 * serial ids, the Wi-Fi MAC and the app's version code. It also reports whether Wi-Fi or mobile
 * data is connected. The three telephony getters turn a null answer into an empty string, and each
 * method stands alone with no shared state. OnGprsListener declares a connectivity callback that
 * none of these methods calls.
 */
package com.rendalio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class SystemUtils {
	public interface OnGprsListener {
		public void onGprsState(boolean isConnected);
	}	
    
	/**
	 * 获取IMSI
	 * @param context
	 * @return
	 */
	public static String getImsi(Context context){
        // An empty string, not null, signals that the service had no subscriber id to give.
        TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String ret = mTelephonyMgr.getSubscriberId();
        if(ret==null){
        	ret = "";
        }
        return ret;
    }
	
	
	/**
	 * 获取IMEI
	 * @param context
	 * @return
	 */
	public static String getImei(Context context){
        TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String ret = mTelephonyMgr.getDeviceId();        
        if(ret==null){
        	ret = "";
        }
        return ret;
    }
	
	/**
	 * 获取iccid
	 * @param context
	 * @return
	 */
	public static String getIccid(Context context){
		// Same empty-string fallback as getImsi, applied to the SIM serial number.
		TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String ret = mTelephonyMgr.getSimSerialNumber();
		if (ret==null){
			ret = "";
		}
		return ret;
	}
	
	/**
	 * 判断wifi或移动网络是否已连接
	 * @return True OR False
	 */

    public static boolean isNetConnected(Context context) {
    	// Only Wi-Fi and mobile are checked; a type the device lacks (getNetworkInfo gives null) counts
    	// as not connected. Any exception gives false.
    	try {        
	        ConnectivityManager connManager = (ConnectivityManager)context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);    
	        if (connManager != null) {
	        	NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        	NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        	NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
	        	NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
	            // Wi-Fi is tested first, but either connection alone is enough for true.
	            if (wifi == NetworkInfo.State.CONNECTED)
	                return true;
	            else if (mobile == NetworkInfo.State.CONNECTED)
	                return true;
	        }
	        return false;
    	}catch (Exception e){
    		e.printStackTrace();
    		return false;
    	}
    }
    
	public static String getMAC(Context context){
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    	// Colons are removed, so a six-byte address comes back as twelve hex digits; a null
    	// address is returned as null.
    	String MAC = wifiInfo.getMacAddress();
    	if (MAC!=null){
    		MAC = MAC.replace(":", "");
    	}
        return MAC;    			
	}
	
	public static String getPFVersionCode(Context context) {
		int appVersionCode = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			appVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to "0" when the package lookup fails; otherwise the code is decimal text,
		// e.g. 42 gives "42".
		return Integer.toString(appVersionCode);
	}
}
