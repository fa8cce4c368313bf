package com.zenlarex.anivar;

import android.content.Context;

import c.a.a.a.o;

class RequestManager {

    private static RequestManager instance;
    private static Context context;

    private c.a.a.r requestQueue;

    /**
     * Uses one static context and one queue for the whole process; only the first caller's context
     * is kept.
     */
    private RequestManager(Context ctx) {
        context = ctx;
        requestQueue = getRequestQueue();
    }

    static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    c.a.a.r getRequestQueue() {
        if (requestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            requestQueue = o.a(context.getApplicationContext());
        }
        return requestQueue;
    }
}
