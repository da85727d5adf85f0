/*
 * Adapter that turns Volley's success and error callbacks into two abstract methods, so a subclass
 * implements onSuccess and onError once and hands responseListener() and getErrorListener() to a
 * string request.
 */
package com.rendalio.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class VolleyListener {
    public Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                onSuccess(response);
            }
        };
    }

    public Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onError(error);
            }
        };
    }

    public abstract void onSuccess(String response);

    public abstract void onError(VolleyError error);


}
