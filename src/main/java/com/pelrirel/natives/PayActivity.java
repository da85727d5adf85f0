/*
 * The activity exists only to run requestPay: position 1 is used when the intent has no
 * PAY_POSITION extra, and the callback's finish() is the only place it closes itself, whether or
 * not the payment succeeded.
 */
package com.pelrirel.natives;

import android.app.Activity;
import android.os.Bundle;

import com.rendalio.config.PayConfig;
import com.rendalio.listener.MTPayActivityCallBack;
import com.rendalio.pay.MTPayApi;

/**
 * Runs one purchase, the goods given by the extra "payposition" (1-based), and finishes on its
 * result.
 */
public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int payposition = getIntent().getIntExtra(PayConfig.PAY_POSITION, 1);
		MTPayApi.getInstance().requestPay(this, payposition, new MTPayActivityCallBack() {
			@Override
			public void onPayFinsh() {
				finish();
			}
		});
	}
}
