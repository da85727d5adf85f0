/*
 * Constants used by the payment code: app credentials, game and company names, extras and file
 * keys, a request code, channel ids and mobile carrier codes.
 */
package com.rendalio.config;

public class PayConfig {
	// 以下三字段需要从自己项目配置中复制
	public static final String APP_ID = "";
	public static final String APP_SECRET = "";
	public static final String APP_KEY = "";
	
	public static final String APP_NAME = "元素战纪";					// 游戏名称
	public static final String COMPANY_NAME = "示例互动娱乐有限公司";	// 开发公司名称
	
	// 以下字段是公用字段，不用修改。
	public static final String PAY_POSITION = "payposition";
	public static final String PAY_DATA_KEY = "paydata";
	public static final String PAY_METHOD	= "paymethod";
	public static final String fileName = "metoodata.dat";
	
	public static final int PAY_REQUEST_CODE = 8888;
	
	// 渠道ID
	public static final String PAYMENT_QUDAO = "demo";
	public static final String PAYMENT_MIGU = "migu";
	
	public static final int payType = 200;
	
	// 运营商类型
	public static final int CMCC = 1;
	public static final int CUCC = 2;
	public static final int CTCC = 3;
	public static final int UNKNOWN = 4;
}
