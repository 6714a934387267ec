/*
 * Base for requests that return a list. It picks the HTTP method from the constructor used and
 * holds the success listener and the POST parameters. Response parsing is left to subclasses, and
 * deliverResponse hands their list to the listener.
 */
package com.renvonor.jysmallstore.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.util.FLog;

/**
 * 仿写JsonRequest,专门处理数组格式的数据，同时此处不做任何的数据解析工作，子类实现parseNetworkResponse进行数据解析
 */

public abstract class MListRequest<T> extends Request<List<T>> {
    private Response.Listener<List<T>> mListener;
    /**
     * Fallback charset for subclasses when response headers name none.
     */
    protected static final String PROTOCOL_CHARSET = "utf-8";
    private Map<String, String> mMap;

    /**
     * Both full constructors are private, so callers choose the method only through the public URL
     * or URL-plus-map forms.
     */
    private MListRequest(int method, String url, Response.Listener<List<T>> listener
            , Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }


    private MListRequest(int method, String url, Map<String, String> map
            , Response.Listener<List<T>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mMap = map;
    }


    public MListRequest(String url, Response.Listener<List<T>> listener, Response.ErrorListener errorListener) {
        // No parameter map means GET; mMap stays null in this case.
        this(Method.GET, url, listener, errorListener);
        FLog.i("request---", url);
    }

    public MListRequest(String url, Map<String, String> map,
                        Response.Listener<List<T>> listener, Response.ErrorListener errorListener) {
        // Supplying a map makes the request a POST, with the map used as its form parameters.
        this(Method.POST, url, map, listener, errorListener);
        FLog.i("request---", url);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        FLog.i("params---", mMap.toString());
        // Volley form-encodes the returned map into the POST body.
        return mMap;
    }

    @Override
    protected void deliverResponse(List<T> response) {
        // A null listener is allowed; the parsed list is then discarded.
        if (null != mListener) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected abstract Response<List<T>> parseNetworkResponse(NetworkResponse response);
}
