/*
 * Data holder for one verification record: the voucher code, the use time in epoch milliseconds
 * and a BigDecimal price, exposed through getters and setters.
 */
package com.renvonor.jysmallstore.model;

import java.math.BigDecimal;

/**
 * 一条验证记录
 */

public class VerifyHistory {
    //券码
    private String volumeCode;
    //使用时间，毫秒数
    private long useDate;
    /**
     * Exact decimal value; no scale or rounding is enforced here.
     */
    private BigDecimal price;

    public String getVolumeCode() {
        return volumeCode;
    }

    public void setVolumeCode(String volumeCode) {
        this.volumeCode = volumeCode;
    }

    public long getUseDate() {
        return useDate;
    }

    public void setUseDate(long useDate) {
        this.useDate = useDate;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
