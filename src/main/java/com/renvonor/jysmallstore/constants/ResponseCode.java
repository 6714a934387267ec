/*
 * Values of the flag field in server responses: 0 success, 1 failure.
 */
package com.renvonor.jysmallstore.constants;

public class ResponseCode {
    //请求成功
    public static final int SUCCESS = 0;
    //接口请求失败
    public static final int FAIL = 1;
}
