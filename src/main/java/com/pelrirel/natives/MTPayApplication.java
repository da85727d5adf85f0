/*
 * Starts TalkingData game analytics when the process is created, passing the TD_APPID and
 * TD_CHANNEL values read by Utility.getMetaData.
 */
package com.pelrirel.natives;

import android.app.Application;

import com.rendalio.utils.Utility;
import com.tendcloud.tenddata.TalkingDataGA;

public class MTPayApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		TalkingDataGA.init(this, Utility.getMetaData(this, "TD_APPID"), Utility.getMetaData(this, "TD_CHANNEL"));
	}
}
