/*
 * Keeps a static reference to the running Application and one Volley request queue, created on
 * first use. Each added request gets a tag so that it can be cancelled later by that tag.
 * getInstance returns null until onCreate has run.
 */
package com.obdera.frame.activity;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application holding the one Volley request queue of the app.
 */
public class BaseApplication extends Application {

	public static final String TAG = BaseApplication.class.getSimpleName();

	private static BaseApplication instance;

	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static synchronized BaseApplication getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Uses the application context, so the queue is not tied to any one screen.
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels those
		// requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		addToRequestQueue(req, TAG);
	}

	public <T> void addRequest(Request<T> req) {
		addToRequestQueue(req, TAG);
	}

	public void cancelPendingRequests(Object tag) {
		// Before any request has been added the queue is still null, and there is nothing to
		// cancel.
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
