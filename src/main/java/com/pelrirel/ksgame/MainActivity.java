/*
 * Keeps the payment SDK's lifecycle in step with the game's activity: onCreate starts it, and
 * onResume and onPause each call the framework's handler first and then the matching static
 * MTPayApi method.
 */
package com.pelrirel.ksgame;

import android.app.Activity;
import android.os.Bundle;

import com.rendalio.listener.SendMessageToUnityListener;
import com.rendalio.pay.MTPayApi;
import com.unity3d.player.UnityPlayer;

/**
 * The game's launcher: starts the SDK and hands its messages to Unity.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSdk receives this activity and a listener that passes each gameObject, func and data
		// triple to Unity unchanged.
		MTPayApi.getInstance().initSdk(this, new SendMessageToUnityListener() {
			@Override
			public void sendMessageToUnity(String gameObject, String func, String data) {
				UnityPlayer.UnitySendMessage(gameObject, func, data);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MTPayApi.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MTPayApi.onPause(this);
	}
}
