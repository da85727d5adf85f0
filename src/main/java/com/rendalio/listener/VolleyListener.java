package com.rendalio.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Adapts Volley's two callback interfaces to one object. Each call builds a new wrapper that
 * forwards to onSuccess or onError.
 */
public abstract class VolleyListener {
    public Response.Listener<String> responseListener() {
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                onSuccess(response);
            }
        };
        return listener;
    }

    public Response.ErrorListener getErrorListener() {
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onError(error);
            }
        };
        return errorListener;
    }

    public abstract void onSuccess(String response);

    public abstract void onError(VolleyError error);


}
