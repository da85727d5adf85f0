/*
 * Callback that a payment caller supplies to learn that its payment finished.
 */
package com.rendalio.listener;

public interface MTPayActivityCallBack {
    void onPayFinsh();
}
