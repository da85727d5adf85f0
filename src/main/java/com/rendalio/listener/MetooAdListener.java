/*
 * Listener with a finish event and a tick event carrying remaining milliseconds.
 */
package com.rendalio.listener;

public interface MetooAdListener {
    void onFinish();
    void onTick(long millisUnitilFinish);
}
