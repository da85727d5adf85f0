/*
 * Receives the location result that the IP lookup delivers.
 */
package com.rendalio.location;

public interface IpResultListener {
    void onResult(LocationIPResult ipResult);
}
