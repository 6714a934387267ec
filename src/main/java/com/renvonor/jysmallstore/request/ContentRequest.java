/*
 * Volley request whose server reply is a JSON envelope holding a single object. The body is
 * decoded using the charset named in the response headers, or UTF-8 if none is named, and parsed
 * into BaseResponse. When the flag equals 0, the envelope's data is turned back into JSON and
 * parsed into the class given at construction. That object goes to the success listener. Every
 * other outcome becomes a ParseEr, which reaches the error listener.
 */
package com.renvonor.jysmallstore.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renvonor.jysmallstore.error.ParseEr;
import com.renvonor.jysmallstore.response.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import tso.farrywen.sdk.util.FLog;

/**
 * 对于数据是JSON对象的
 */

public class ContentRequest<T> extends MRequest<T> {
    //成功标记
    private static final int SUCCESS = 0;

    /**
     * Target type for the data field; fastjson needs it at runtime because T is erased.
     */
    private Class<T> mClazz;

    /**
     * Form for requests that carry a parameter map, which is handed to MRequest.
     */
    public ContentRequest(String url, Map<String, String> map
            , Class<T> mClazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, map, listener, errorListener);
        this.mClazz = mClazz;
    }


    public ContentRequest(String url, Class<T> clazz, Response.Listener<T> listener
            , Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.mClazz = clazz;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
                    "utf-8"));
            // Reads only the envelope first; data stays untyped until the flag is checked.
            BaseResponse baseResponse = JSON.parseObject(jsonString, BaseResponse.class);
            if (baseResponse != null) {
                FLog.i("response---", baseResponse.toString());
                //请求成功
                if (baseResponse.getFlag() == SUCCESS) {
                    //开始解析具体的数据
                    Object data = baseResponse.getData();
                    if (data != null) {
                        // Round-trips data through a JSON string so fastjson can bind it to
                        // mClazz.
                        jsonString = JSON.toJSONString(data);
                        T entity = JSON.parseObject(jsonString, mClazz);
                        if (entity != null) {
                            return Response.success(entity, HttpHeaderParser.parseCacheHeaders(response));
                        } else {
                            // Raised when data was present but fastjson produced no object from
                            // it.
                            return Response.error(new ParseEr("数据解析为空"));
                        }
                    } else {
                        return Response.error(new ParseEr("数据返回为空"));
                    }
                } else {
                    // A non-success flag passes the server's reason through as the error message.
                    return Response.error(new ParseEr(baseResponse.getReason()));
                }
            } else {
                return Response.error(new ParseEr("返回数据异常"));
            }
        } catch (UnsupportedEncodingException e) {
            // Both decoding and JSON errors keep the original exception as the cause.
            return Response.error(new ParseEr("数据解析异常", e));
        } catch (JSONException e) {
            return Response.error(new ParseEr("数据解析异常", e));
        }
    }
}
