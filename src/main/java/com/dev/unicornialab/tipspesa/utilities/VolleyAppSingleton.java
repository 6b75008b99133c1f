/*
 * Builds one Volley RequestQueue on first use and shares it with every caller that adds a request.
 */
package com.dev.unicornialab.tipspesa.utilities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one request queue of the app, built on the application context.
 */
public class VolleyAppSingleton {
    private static VolleyAppSingleton mInstance;
    private RequestQueue mRequestQueue;

    private VolleyAppSingleton(Context context) {
        // The application context keeps the queue from holding on to whichever activity asked for
        // it first.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so two first calls cannot build two queues; every later call ignores its
     * context argument.
     */
    public static synchronized VolleyAppSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyAppSingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        mRequestQueue.add(request);
    }
}
