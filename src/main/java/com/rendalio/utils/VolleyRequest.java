package com.rendalio.utils;

import android.app.Activity;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rendalio.listener.VolleyListener;

public class VolleyRequest {
	private static VolleyRequest mInstance;
	private static RequestQueue mRequestQueue;
	private static Activity mActivity;
	private static StringRequest stringRequest;

	/**
	 * The first Activity creates the one request queue. Activities passed to later getInstance
	 * calls are ignored.
	 */
	private VolleyRequest(Activity mCtx) {
		mActivity = mCtx;
		mRequestQueue = Volley.newRequestQueue(mActivity);
	}

	public static VolleyRequest getInstance(Activity mCtx) {
		if (mInstance == null) {
			mInstance = new VolleyRequest(mCtx);
		}
		return mInstance;
	}

	/**
	 * Returns null until getInstance(Activity) has run once.
	 */
	public static VolleyRequest getInstance() {
		return mInstance;
	}

	/**
	 * 以GET方式请求
	 * 
	 * @param url
	 *            请求的地址
	 * @param data
	 *            请求的参数
	 * @param tag
	 *            标示
	 * @param listener
	 *            请求结果返回接口
	 */
	public void requestGet(String url, final String data, Object tag,
			VolleyListener listener) {
		// Volley sends no body with a GET, so data goes on the url as its query.
		String query = data == null || data.isEmpty() ? "" : (url.contains("?") ? "&" : "?") + data;
		stringRequest = new StringRequest(Method.GET, url + query,
				listener.responseListener(), listener.getErrorListener()) {

			@Override
			public byte[] getBody() {
				return data.getBytes();
			}

		};
		// Requests sharing this tag can be dropped together through cancelAll.
		stringRequest.setTag(tag); 
		if (mRequestQueue != null) {
			mRequestQueue.add(stringRequest);
		}
	}

	/**
	 * 以POST方式请求
	 * 
	 * @param url
	 *            请求的地址
	 * @param data
	 *            请求的参数
	 * @param tag
	 *            标示
	 * @param listener
	 *            请求结果返回接口
	 */
	public void requestPost(String url, final String data, Object tag,
			VolleyListener listener) {
		stringRequest = new StringRequest(Method.POST, url,
				listener.responseListener(), listener.getErrorListener()) {

			@Override
			public byte[] getBody() {
				return data.getBytes();
			}

		};
		stringRequest.setTag(tag);
		if (mRequestQueue != null) {
			mRequestQueue.add(stringRequest);
		}
	}

	/**
	 * 取消指定的任务
	 * 
	 * @param tag
	 */
	public void cancelAll(Object tag) {
		if (mRequestQueue != null) {
			// Cancelled requests with this tag no longer deliver their response or error
			// callbacks.
			mRequestQueue.cancelAll(tag);
		}
	}

}
