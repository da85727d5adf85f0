/*
 * Counts ad showings per game, per day and per month in static fields, and persists the day and
 * month counts through SharePreferenceUtil. initAdConfig must run first: it creates share, which
 * every other method apart from isRate and randomIndex uses. A new day or month resets its count.
 * saveAdConfig raises all three counts by one each time an ad is counted.
 */
package com.rendalio.config;

import android.app.Activity;

import com.rendalio.utils.SharePreferenceUtil;

import java.util.UUID;

public class AdConfig {
	/**
	 * Null until initAdConfig runs.
	 */
	public static SharePreferenceUtil share;

	public static String GET_AD_CONFIG_URL = "https://www.adconfig.example:7079/GetAdConfig.ashx";
	public static int game_count = 0; // 一局多少次
	public static int day_count = 0; // 每天多少次
	public static int month_count = 0; // 每月多少次

	public static void initAdConfig(Activity mActivity) {
		share = SharePreferenceUtil.getNewInstance(mActivity);
		// isSameDay stores today's date as a side effect. On the same day the saved count is kept;
		// a new day resets it to 0.
		if (isSameDay()) {
			day_count = share.getInt("day_count", 0);
		} else {
			day_count = 0;
			share.save("day_count", day_count);
		}
		// isSameMonth also records the current month string, so a second call in the same month
		// returns true.
		if (isSameMonth()) {
			month_count = share.getInt("month_count", 0);
		} else {
			month_count = 0;
			share.save("month_count", month_count);
		}
	}

	public static boolean isSameMonth() {
		boolean result = true;
		String month_str = share.getString("ad_month");
		if (!SharePreferenceUtil.getMonthString().equals(month_str)) { // 新的月份：记录当前月份并返回false
			result = false;
			share.save("ad_month", SharePreferenceUtil.getMonthString());
		}
		return result;
	}

	public static boolean isSameDay() {
		boolean result = true;
		String day_str = share.getString("ad_day");
		if (!SharePreferenceUtil.getDayString().equals(day_str)) { // 新的一天：记录当天日期并返回false
			result = false;
			share.save("ad_day", SharePreferenceUtil.getDayString());
		}
		return result;
	}

	public static void saveAdConfig() {
		// game_count is never saved, so it starts again at 0 in each new process.
		game_count++;
		day_count++;
		month_count++;

		// 保存
		share.save("day_count", day_count);
		share.save("month_count", month_count);
	}

	/**
	 * 概率运算 根据所给的概率进行计算
	 * 
	 * @param rateD
	 *            概率数值
	 */
	public static boolean isRate(double rateD) {
		boolean result = true;
		if (rateD <= 0) { // 小于等于不显示
			result = false;
		} else if (rateD >= 1) {
			result = true;
		} else {
			// 先生成一个随机数
			int random = randomIndex(100);

			// randomIndex(100) gives 0 to 99; for rateD = 0.3 the check is random < 30.0, which is
			// true for 30 of the 100 values.
			if (random >= 0 && random < 100 * rateD) {
				result = true;
			} else
				result = false;
		}

		return result;
	}

	/**
	 * 获取随机数，模上传入的数
	 */
	public static int randomIndex(int mod) {
		// The hash of a random UUID is folded into the range 0 to mod - 1.
		return Math.abs(UUID.randomUUID().hashCode()) % mod;
	}
}
