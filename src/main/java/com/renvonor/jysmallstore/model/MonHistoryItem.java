/*
 * Data holder for one withdrawal record: the request time in epoch milliseconds, the amount as a
 * BigDecimal and an int status code, with accessors only and no logic.
 */
package com.renvonor.jysmallstore.model;

import java.math.BigDecimal;

/**
 * 一条提现记录
 */

public class MonHistoryItem {
    //申请时间，毫秒数
    private long createDate;
    //提现元宝数
    private BigDecimal money;
    //状态，见WithdrawStatus
    private int status;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * BigDecimal keeps the amount exact, with no binary rounding.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
