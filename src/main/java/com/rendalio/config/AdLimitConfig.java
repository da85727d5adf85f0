/*
 * Ad limits with defaults: caps per game, day and month, a reward number, and a rate table kept as
 * JSON text. The fields are package-private, so other classes in this package can read them
 * without the getters.
 */
package com.rendalio.config;

public class AdLimitConfig {
	/*
	 * 这里是广告的配置
	 */
	int game_sum = 9999; // 一局最大数, 默认9999
	int day_sum = 9999; // 一天最大数, 默认9999
	int month_sum = 99999; // 一月最大数, 默认99999
	int reward_num = 50; // 默认50

	/**
	 * Keys of the form ad_id_N and btn_id_N map to numbers; for example, ad_id_1002 is 0.3 and
	 * btn_id_1001 is 50. setRate stores the new text without parsing it.
	 */
	String rate = "{\"ad_id_1001\":1,\"ad_id_1002\":0.3,\"ad_id_1003\":1,\"ad_id_1004\":1,\"ad_id_1005\":1,\"ad_id_1006\":1,\"btn_id_1001\":50,\"btn_id_1004\":50,\"btn_id_1006\":50}";

	public int getGame_sum() {
		return game_sum;
	}

	public void setGame_sum(int game_num) {
		this.game_sum = game_num;
	}

	public int getDay_sum() {
		return day_sum;
	}

	public void setDay_sum(int day_num) {
		this.day_sum = day_num;
	}

	public int getMonth_sum() {
		return month_sum;
	}

	public void setMonth_sum(int month_sum) {
		this.month_sum = month_sum;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public int getReward_num() {
		return reward_num;
	}

	public void setReward_num(int reward_num) {
		this.reward_num = reward_num;
	}

	
}
