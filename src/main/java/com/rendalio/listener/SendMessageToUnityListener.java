/*
 * Bridge for sending a string payload to a named Unity object's function.
 */
package com.rendalio.listener;

public interface SendMessageToUnityListener {
    void sendMessageToUnity(String gameObject, String func, String data);
}
