/*
 * Volley request that checks only the response envelope and hands the whole BaseResponse to the
 * success listener. Callers needing the payload must read and convert the data field themselves.
 * It decodes the body with the header charset, or UTF-8 by default. A flag of ResponseCode.SUCCESS
 * yields success; a non-success flag, a null envelope, an encoding error or a JSON error each
 * yields a ParseEr.
 */
package com.renvonor.jysmallstore.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renvonor.jysmallstore.constants.ResponseCode;
import com.renvonor.jysmallstore.error.ParseEr;
import com.renvonor.jysmallstore.response.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import tso.farrywen.sdk.util.FLog;

public class SimpleRequest extends MRequest<BaseResponse> {


    /**
     * The map form is passed to MRequest along with the listeners.
     */
    public SimpleRequest(String url, Map<String, String> map, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener)
    {
        super(url, map, listener, errorListener);
    }

    public SimpleRequest(String url, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener)
    {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<BaseResponse> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            BaseResponse baseResponse = JSON.parseObject(jsonString, BaseResponse.class);
            if (baseResponse != null)
            {
                FLog.i("response---", baseResponse.toString());
                //请求成功
                if (baseResponse.getFlag() == ResponseCode.SUCCESS)
                {
                    // Success does not inspect data, so a null data field still succeeds.
                    return Response.success(baseResponse, HttpHeaderParser.
                            parseCacheHeaders(response));
                }
                else
                {
                    // The server's reason text is passed on as the error message.
                    return Response.error(new ParseEr(baseResponse.getReason()));
                }
            }
            else
            {
                return Response.error(new ParseEr("返回数据异常"));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // The encoding failure keeps its own message, separate from JSON errors, and carries
            // the original exception.
            return Response.error(new ParseEr("数据编码不支持", e));
        } catch (JSONException e)
        {
            return Response.error(new ParseEr("数据解析异常", e));
        }
    }
}
