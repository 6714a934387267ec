/*
 * Envelope for API replies whose data is an array: an int flag, a reason text and the data as a
 * List of Object with no element type. toString prints all three fields, which suits logging.
 */
package com.renvonor.jysmallstore.response;

import java.util.List;

/**
 * data为数组的接口返回结构
 */

public class BaseListResponse {
    private int flag;
    private String reason;
    /**
     * Untyped elements: whatever the reply decoder produces ends up here as plain Objects.
     */
    private List<Object> data;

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

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseListResponse{" +
                "flag=" + flag +
                ", reason='" + reason + '\'' +
                ", data=" + data +
                '}';
    }
}
