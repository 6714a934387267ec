/*
 * Lazily builds one Volley RequestQueue and returns that same queue to every caller.
 */
package com.renvonor.jysmallstore.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列
 */

public class HttpUtils {
    private static RequestQueue requestQueue;

    /**
     * synchronized, so two first calls cannot build two queues. The application context is used so
     * the queue does not hold on to an Activity.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
