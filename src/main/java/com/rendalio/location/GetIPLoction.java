/*
 * Looks up the province and city for an IP address on a background thread and delivers the outcome
 * to an IpResultListener. It posts the IP as a form body, retrying with a one-second pause, and
 * parses a JSON reply whose message field holds a second JSON object with province, city and ip.
 * On any failure it still calls the listener once, with fallback values.
 */
package com.rendalio.location;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.rendalio.log.LogUtils;
import com.rendalio.utils.JHttpUtils;

import java.util.Map;

public class GetIPLoction {
    private static String url = "https://location.example:10026/GetIPLoction";

    public static void getResult(final String ip, final IpResultListener ipResultListener) {
        new Thread() {
            @Override
            public void run() {
                // retryCount-- > 0 runs the body with 3, 2 and 1 remaining, so there are at most
                // three posts, each with an 8000 ms timeout.
                int retryCount = 3; //允许初始化重试次数
                String response = null;
                LocationIPResult result = new LocationIPResult();
                while (retryCount-- > 0) {
                    String data = "ip=" + ip;
                    response = JHttpUtils.http_Post(url, data.getBytes(), 8000);
                    if (response != null) break;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e("platform retry");
                }
                if (response != null) {
                    try {
                        Map<String, Object> contentMap =
                                JSONObject.parseObject(response, new TypeReference<Map<String, Object>>() {
                                });
                        // A missing ret or a non-integer value throws here; the empty catch then
                        // falls through to the fallback result below.
                        int retCode = (int) contentMap.get("ret");
                        if (retCode == 0) {
                            String loction = (String) contentMap.get("message");
                            Map<String, Object> loctionMap =
                                    JSONObject.parseObject(loction, new TypeReference<Map<String, Object>>() {
                                    });
                            String province = (String) loctionMap.get("province");
                            String city = (String) loctionMap.get("city");

                            result.setProvince_id(province);
                            result.setCity_name(city);
                            result.setIp((String) loctionMap.get("ip"));
                            ipResultListener.onResult(result);
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // Reached on no response, a non-zero ret or any parse error; the callback runs on
                // this worker thread, not the caller's.
                result.setCity_name("Other");
                result.setProvince_id("-1");
                result.setIp(ip);
                ipResultListener.onResult(result);
            }
        }.start();
    }
}
