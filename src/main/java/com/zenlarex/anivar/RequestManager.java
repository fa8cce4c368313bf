/*
 * Holds one Volley request queue for the whole process, built lazily from the application context
 * of the first caller. getInstance is synchronized, so concurrent first calls create only one
 * instance; later calls ignore the context they pass.
 */
package com.zenlarex.anivar;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

class RequestManager {

    private static RequestManager instance;
    private static Context context;

    private RequestQueue requestQueue;

    private RequestManager(Context ctx) {
        // The context is kept in a static field and used only for its application context when the
        // queue is built.
        context = ctx;
        requestQueue = getRequestQueue();
    }

    static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
