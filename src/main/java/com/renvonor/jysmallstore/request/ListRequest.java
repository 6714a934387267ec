/*
 * Volley request whose server reply is a JSON envelope holding an array. It decodes the body with
 * the header charset, or PROTOCOL_CHARSET as the fallback, and parses it into BaseListResponse. If
 * the flag equals ResponseCode.SUCCESS, the data is re-serialized and parsed into a List of the
 * given class. On any failure it returns a ParseEr with a message: empty data, an empty parse
 * result, the server's reason, a missing envelope, or a decoding or JSON error.
 */
package com.renvonor.jysmallstore.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renvonor.jysmallstore.constants.ResponseCode;
import com.renvonor.jysmallstore.error.ParseEr;
import com.renvonor.jysmallstore.response.BaseListResponse;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import tso.farrywen.sdk.util.FLog;

/**
 * 对于数据是JSON数组的
 */

public class ListRequest<T> extends MListRequest<T> {
    /**
     * Element type for parseArray, needed at runtime because T is erased.
     */
    private Class<T> mClazz;

    /**
     * With a parameter map, the MListRequest superclass sends this as a POST.
     */
    public ListRequest(String url, Map<String, String> map
            , Class<T> mClazz, Response.Listener<List<T>> listener, Response.ErrorListener errorListener) {
        super(url, map, listener, errorListener);
        this.mClazz = mClazz;
    }


    /**
     * Without a map, the superclass sends this as a GET.
     */
    public ListRequest(String url, Class<T> clazz, Response.Listener<List<T>> listener
            , Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.mClazz = clazz;
    }

    @Override
    protected Response<List<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
                    PROTOCOL_CHARSET));
            BaseListResponse baseResponse = JSON.parseObject(jsonString, BaseListResponse.class);
            if (baseResponse != null) {
                FLog.i("response---", baseResponse.toString());
                //请求成功
                if (baseResponse.getFlag() == ResponseCode.SUCCESS) {
                    //开始解析具体的数据
                    Object data = baseResponse.getData();
                    if (data != null) {
                        jsonString = JSON.toJSONString(data);
                        // Each array element is bound to mClazz; an empty array gives an empty
                        // list, which counts as success.
                        List<T> list = JSON.parseArray(jsonString, mClazz);
                        if (list != null) {
                            return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
                        } else {
                            return Response.error(new ParseEr("数据解析为空"));
                        }
                    } else {
                        return Response.error(new ParseEr("数据返回为空"));
                    }
                } else {
                    // The server's reason becomes the message that the error listener receives.
                    return Response.error(new ParseEr(baseResponse.getReason()));
                }
            } else {
                return Response.error(new ParseEr("返回数据异常"));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseEr("数据解析异常", e));
        } catch (JSONException e) {
            return Response.error(new ParseEr("数据解析异常", e));
        }
    }
}
