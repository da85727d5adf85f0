package com.rendalio.config;

/**
 * Ordinals start at 0, so they do not equal the AdShowType codes, which start at 1.
 */
public enum ADType {
	/**
	 * 视频广告
	 */
	VIDEO_AD, 
	/**
	 * Banner广告
	 */
	BANNER_AD, 
	/**
	 * 插入、弹出广告
	 */
	INSERT_AD, ;
}
