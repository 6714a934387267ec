/*
 * Base Volley request that carries a success listener and an optional form parameter map, and
 * leaves decoding of the raw NetworkResponse to subclasses. The public constructors pick the HTTP
 * method: without a map it is a GET, with a map a POST whose fields Volley reads through
 * getParams. Once a subclass's parseNetworkResponse yields a result, Volley passes it to
 * deliverResponse, which hands it to the listener.
 */
package com.renvonor.jysmallstore.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import tso.farrywen.sdk.util.FLog;

/**
 * 仿写JsonRequest,处理对象格式的数据，此处不做数据解析，子类实现parseNetworkResponse进行数据解析
 */

public abstract class MRequest<T> extends Request<T> {
    private Response.Listener<T> mListener;
    private Map<String, String> mMap;

    /**
     * Private, so the method is only ever chosen by the two public forms below.
     */
    private MRequest(int method, String url, Map<String, String> map
            , Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mMap = map;
    }

    public MRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // A GET sends no body, so the parameter map is null.
        this(Method.GET, url, null, listener, errorListener);
        FLog.i("request---", url);
    }

    public MRequest(String url, Map<String, String> map,
                    Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, map, listener, errorListener);
        FLog.i("request---", url);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Logs and returns the same map object; for GET requests it is null.
        FLog.i("params---", String.valueOf(mMap));
        return mMap;
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener a successful result is simply dropped.
        if (null != mListener) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
