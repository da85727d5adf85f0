/*
 * Registers the device once with a server by posting its identifiers, and marks success in the
 * "user_register_info" preferences. register checks that flag first, so a device that has already
 * registered sends nothing on later calls.
 */
package com.rendalio.pay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.volley.VolleyError;
import com.rendalio.listener.VolleyListener;
import com.rendalio.log.LogUtils;
import com.rendalio.utils.NameValueUtils;
import com.rendalio.utils.SystemUtils;
import com.rendalio.utils.Utility;
import com.rendalio.utils.VolleyRequest;

public class UserInfoRegister {

    private Activity activity;

    private static String URL = "https://www.paysdk.example:7079/mtappreg.ashx";

    public UserInfoRegister(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only a registration response of 200 or 201 sets the flag; 202, 204, any other reply and
     * network errors leave it unset, so the next call to register posts again.
     */
    public void register() {
        if (!check()) {
            String pdid = Utility.getMTPid(activity);
            String csid = Utility.getMTCid(activity);

            NameValueUtils params = new NameValueUtils();
            params.put("mei", SystemUtils.getImei(activity));
            params.put("mac", SystemUtils.getMAC(activity));
            // Spaces are removed from the device model string before it is sent.
            params.put("ptid", Build.MODEL.replace(" ", ""));
            params.put("pdid", pdid);
            params.put("csid", csid);
            params.put("vcd", SystemUtils.getPFVersionCode(activity));

            LogUtils.e(params.toString());
            // 注册
            VolleyListener volleyListener = new VolleyListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.e("Register--onResponse:" + result);
                    if ("200".equals(result)) {
                        // 成功提示：注册成功
                        setRegister();
                    } else if ("201".equals(result)) {
                        // 成功提示：注册更新成功
                        setRegister();
                    } else if ("202".equals(result) || "204".equals(result)) {
                        // 成功提示：更新成功
                    } else {
                        LogUtils.d("未定义异常--------------->" + result);
                    }
                }


                @Override
                public void onError(VolleyError error) {
                }
            };

            VolleyRequest.getInstance().requestPost(URL, params.toString(), MTPayApi.mActivity,
                    volleyListener);
        }
    }

    private void setRegister() {
        // remember that this device has been registered
        SharedPreferences sharedPreferences = activity.getSharedPreferences("user_register_info",
                Activity.MODE_PRIVATE);
        // commit writes synchronously, so check sees the flag as soon as setRegister returns.
        sharedPreferences.edit().putInt("isRegister", 1).commit();
    }

    private boolean check() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("user_register_info",
                Activity.MODE_PRIVATE);
        // Defaults to -1 when the key is missing, and only the stored value 1 counts as
        // registered.
        int value = sharedPreferences.getInt("isRegister", -1);
        if (value == 1) {
            return true;
        }
        return false;
    }

}
