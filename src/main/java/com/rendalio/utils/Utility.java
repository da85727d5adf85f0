/*
 * Helpers built on manifest meta-data, the SIM state and the installed APK. The channel and
 * product codes are fixed slices of the MT_APP_ID meta value. createMgParam joins them after a
 * base-36 timestamp padded by leftPad. checkApk and ishasSimCard report through LogUtils.
 */
package com.rendalio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.rendalio.log.LogUtils;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 工具类
 */
public class Utility {
	/** 获取渠道号 */
	public static String getMTCid(Activity activity) {
		// Takes indexes 2 to 4, so the id needs at least 5 characters; getMTPid takes indexes 5 to
		// 7 and needs 8.
		return getMTAppId(activity).substring(2,5);
	}

	/** 获取项目产品编号 */
	public static String getMTPid(Activity activity) {
		return getMTAppId(activity).substring(5,8);
	}

	/** 获取应用ID */
	public static String getMTAppId(Activity activity) {
		return getMetaData(activity,"MT_APP_ID");
	}
	
	/**
	 * 获取Manifest定义的Meta
	 * @param context
	 * @param meta_name
	 * @return
	 */
	public static String getMetaData(Context context, String meta_name) {
		String meta_data = "";
		try {
		ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			// A missing key gives null here, not the empty string set above; the empty string
			// remains only when the package lookup fails.
			meta_data = appInfo.metaData.getString(meta_name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return meta_data;
	}
	
	/** 用指定字符左补齐到指定长度 */
	public static String leftPad(String str, String pad, int len) {
		String newStr = str;
		if(str == null)
			newStr = "";
		// Whole copies of pad are prepended, then the left end is cut. For example, ("abc","0",5)
		// gives "00abc" and ("abcdef","0",4) gives "cdef".
		while (newStr.length() < len) {
			newStr = pad + newStr;
		}
		if (newStr.length() > len) {
			newStr = newStr.substring(newStr.length() - len);
		}
		return newStr;
	}
	
	/** 生成mg */
	public static String createMgParam(Activity activity, String goodsId) {
		long time = System.currentTimeMillis()/1000;
		// Seconds below 36^6 (2,176,782,336) give six base-36 digits, so one leading zero makes
		// seven; three channel and three product characters and the goods id follow.
		String date = leftPad(Long.toString(time, 36), "0", 7);
		return date + getMTCid(activity) + getMTPid(activity) + goodsId;
	}
	

	/***
	 * 检测SIM卡是否可用
	 * 
	 * @param context
	 * @return
	 */
	 public static boolean ishasSimCard(Context context) {  
	        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
	        int simState = telMgr.getSimState();  
	        boolean result = true;  
	        // Only absent and unknown count as no SIM; every other state is treated as present.
	        switch (simState) {  
	        case TelephonyManager.SIM_STATE_ABSENT:  
	            result = false; // 没有SIM卡  
	            break;  
	        case TelephonyManager.SIM_STATE_UNKNOWN:  
	            result = false;  
	            break;  
	        default:
				break;
	        }     
	        LogUtils.e(result?"有SIM卡":"无SIM卡");  
	        return result;  
	    }


	 /**
	  * 验证代码
	  */
	public static void checkApk(Activity activity){
				
		String apkPath = activity.getPackageCodePath();
		LogUtils.e("verification apkPath = "+apkPath);
		// Opens the running APK to log the CRC of classes.dex and an MD5 of that CRC; any failure
		// is only logged.
		try (ZipFile readzip = new ZipFile(apkPath)) {
			ZipEntry dexentry = readzip.getEntry("classes.dex");
			LogUtils.e("verification"+"classes.dex"+"crc="+dexentry.getCrc());
			
			String crcMd5 = Md5Secret.MD5Encrypt(String.valueOf(dexentry.getCrc()), 32);
			LogUtils.e("verification"+"classes.dex"+"crc "+"crcMd5="+crcMd5);
		} catch (Exception e) {
			LogUtils.e("verification Exception = "+e);	
		}
		
		

	 }

	public static boolean isApkDebugable(Context context) {
		try {
			ApplicationInfo info= context.getApplicationInfo();
			// True when the manifest marks the app debuggable; any exception gives false.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {

		}
		return false;
	}

}
