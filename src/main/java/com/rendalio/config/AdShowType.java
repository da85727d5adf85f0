/*
 * Integer codes for the ad kinds: video, banner and interstitial.
 */
package com.rendalio.config;

public class AdShowType {
	/**
	 * 平台显示广告类型
	 */
	public static final int VIDEO_TYPE = 1; // 视频
	public static final int BANNER_TYPE = 2; // Banner
	public static final int INSERT_TYPE = 3; // 插屏
}
