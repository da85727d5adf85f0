/*
 * Callback contract for pay results, exit-dialog choices and redelivered goods; onRestult receives
 * one of the three PAY_ result codes.
 */
package com.rendalio.listener;

import com.pelrirel.natives.MTPayData;

public interface MTCallBackListener {
    int PAY_SUCCESS = 0;          //支付成功
    int PAY_FAIL = 1;           //支付失败
    int PAY_CANCEL = 2;           //用户取消支付

    void onRestult(MTPayData payData, int resultCode, String resultInfo);

    void onConfirmExit();

    void onCancelExit();

    void onRepairSuccess(String good_id);
}
