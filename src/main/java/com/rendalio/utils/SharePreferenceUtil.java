/*
 * Keeps one private SharedPreferences file, named by FILE_NAME, behind a single shared instance.
 * It offers typed getters and a save that picks the editor call from the value's runtime type.
 * Timestamps are stored in seconds as longs by saveCurrTime, and getSaveTimeDif and isTimeOutDay
 * read them back with getLong, where -1 means no entry. Two static helpers format the current day
 * or month as short date strings.
 */
package com.rendalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * sharepreference工具
 */
public class SharePreferenceUtil {
	/**
	 * Unit codes for getSaveTimeDif; any other value makes it return 0.
	 */
	public static final int DIF_TIME_SS = 0;
	public static final int DIF_TIME_MIN = 1;
	public static final int DIF_TIME_HOUR = 2;
	public static final int DIF_TIME_MONTH = 3;
	public static final int DIF_TIME_YEAR = 4;
	public static final int DIF_TIME_WEEK = 5;
	public static final int DIF_TIME_DAY = 6;

	private static SharePreferenceUtil util = null;
	private String FILE_NAME = "METOO_FILE";
	private Context ctx ;

    private SharePreferenceUtil(Context ctx){
    	this.ctx = ctx;
    }
    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static SharePreferenceUtil getNewInstance(Context ctx){
     	if (util == null){
    		util = new SharePreferenceUtil(ctx);
    	}
    	return util;
    }

    public static String getDayString() {
    	// Uses the default locale and time zone, so the eight digits follow the device's local
    	// date.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    	Date curDate = new Date(System.currentTimeMillis());
    	return formatter.format(curDate);
    }

    public static String getMonthString() {
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
    	Date curMonth = new Date(System.currentTimeMillis());
    	return formatter.format(curMonth);
    }
    
    /**
     * Integer, Boolean, Float and Long get their typed put; anything else, Double included, is
     * stored as its text, which is why getDouble parses a string. A null value is dropped and
     * leaves any existing entry in place.
     */
    public void save(String key, Object value){
    	if (value==null){
    		return;
    	}
    	SharedPreferences sharePre = ctx.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharePre.edit();
    	if(value instanceof Integer){
	        editor.putInt(key, (Integer) value);
    	}else if(value instanceof Boolean){
	        editor.putBoolean(key, (Boolean) value);
    	}else if(value instanceof Float){
	        editor.putFloat(key, (Float) value);
    	}else if(value instanceof Long){
	        editor.putLong(key, (Long) value);
    	}else{
	        editor.putString(key, value+"");	        
    	}
    	// commit writes synchronously, so the value is persisted when save returns.
    	editor.commit();
    }
    
    public void remove(String key){
	    SharedPreferences sharePre = ctx.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharePre.edit();
	    editor.remove(key);
    	editor.commit();		
    }
    
    public String getString(String key){
    	SharedPreferences pre = ctx.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
    	return pre.getString(key, null);
    }    
    
    public int getInt(String key, int defaultValue){
	    SharedPreferences sharePre = ctx.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
    	return sharePre.getInt(key, defaultValue);
    }
    
    public float getFloat(String key, float defaultValue){
	    SharedPreferences sharePre = ctx.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
    	return sharePre.getFloat(key, defaultValue);
    }   
    
    /**
     * A missing key gives null, which parseDouble rejects with an exception, so the default comes
     * back; unparsable text does the same.
     */
    public double getDouble(String key, float defaultValue){
       	SharedPreferences pre = ctx.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
    	String str = pre.getString(key, null);
    	double value = 0;
    	try{
    		value = Double.parseDouble(str);
    	}catch (Exception e){
    		value = defaultValue;
    	}
    		
    	return value;
    }  
    
    
    public long getLong(String key, long defaultValue){
	    SharedPreferences sharePre = ctx.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
	    return sharePre.getLong(key, defaultValue);
    }
    
    public long saveCurrTime(String key){
    	long ss = getCurrentSs();
    	// The long is boxed to Long, so save uses putLong and getLong reads it back.
    	save(key, ss);
    	return ss;
    }
    
    public long getSaveTimeDif(String key, int resultType){
    	// Example: stored 1000 and now 4600 give 3600 s, which is 60 minutes, 1 hour or 0 days.
    	// Months count as 30 days and years as 365. The gap is absolute, and a missing key returns
    	// -1.
    	long timeDif = -1;
		long upTime = getLong(key, -1);
		if(upTime != -1){
			long currss=getCurrentSs();
			if (resultType==DIF_TIME_SS){//获取以秒为单位的时间差
				timeDif= Math.abs(upTime-currss);
			}else if (resultType==DIF_TIME_MIN){//获取以分钟为单位的时间差
				timeDif= Math.abs(upTime-currss)/60;
			}else if (resultType==DIF_TIME_HOUR){//获取以小时为单位的时间差
				timeDif= Math.abs(upTime-currss)/60/60;
			}else if (resultType==DIF_TIME_DAY){//获取以天为单位的时间差
				timeDif= Math.abs(upTime-currss)/60/60/24;
			}else if (resultType==DIF_TIME_WEEK){//获取以周为单位的时间差
				timeDif= Math.abs(upTime-currss)/60/60/24/7;
			}else if (resultType==DIF_TIME_MONTH){//获取以月为单位的时间差
				timeDif= Math.abs(upTime-currss)/60/60/24/30;
			}else if (resultType==DIF_TIME_YEAR){//获取以年为单位的时间差
				timeDif= Math.abs(upTime-currss)/60/60/24/365;
			}else{
				timeDif = 0;
			}
		}	
    	return timeDif;
    }
    public boolean isTimeOutDay(String key){
    	boolean result = true;
		long upTime = getLong(key, -1);
		if(upTime != -1){
			long currss=getCurrentSs();
			// Exactly 86400 seconds apart still counts as within a day; a missing key leaves the
			// result true.
			if (Math.abs(currss - upTime)<=86400){
				result = false;
			}
		}			
    	return result;
    }    
   
    private long getCurrentSs(){
	    return System.currentTimeMillis()/1000;
    }

}
