/*
 * Envelope for API replies whose data is a single value: an int flag, a reason text and an untyped
 * data object. toString prints all three fields for logging.
 */
package com.renvonor.jysmallstore.response;

/**
 * 接口返回的通用结构，flag为0表示成功(见ResponseCode)
 */

public class BaseResponse {
    private int flag;
    private String reason;
    /**
     * Typed as Object, so any shape of data can be carried here.
     */
    private Object data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "flag=" + flag +
                ", reason='" + reason + '\'' +
                ", data=" + data +
                '}';
    }
}
