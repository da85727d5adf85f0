/*
 * Runs a CountDownTimer and forwards each tick, with the milliseconds left, and the final finish
 * to the MetooAdListener given at construction, which must not be null.
 */
package com.rendalio.utils;

import android.os.CountDownTimer;

import com.rendalio.listener.MetooAdListener;

/**
 * 计时工具类
 */
public class TimeCount extends CountDownTimer {
	
	MetooAdListener listener;
	public TimeCount(long millisInFuture, long countDownInterval,MetooAdListener listener) {
		super(millisInFuture, countDownInterval);
		this.listener = listener;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		listener.onFinish();
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		listener.onTick(millisUntilFinished);
	}
}
