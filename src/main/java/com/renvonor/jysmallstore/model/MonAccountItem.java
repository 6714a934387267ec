/*
 * Plain data holder for one bill entry in the account ledger. It has an amount, a time in
 * milliseconds, a type code and remarks, plus four BigDecimal fields whose use is not shown here
 * beyond their accessors. The fields have no defaults, so the BigDecimal and String fields stay
 * null until set. toString prints all eight fields for logging.
 */
package com.renvonor.jysmallstore.model;

import java.math.BigDecimal;

/**
 * 代表总账详细的一个账单信息
 */

public class MonAccountItem {
    //账单金额大小
    private BigDecimal changeMoney;
    //账单时间，毫秒数
    private long date;
    //账单类型
    private int payType;
    //备注信息，用于账单的说明
    private String remarks;
    /**
     * These four values are only stored, read back and printed by this class.
     */
    private BigDecimal reviewAfter;
    private BigDecimal reviewBefor;
    private BigDecimal sendAfter;
    private BigDecimal sendBefor;

    public BigDecimal getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(BigDecimal changeMoney) {
        this.changeMoney = changeMoney;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public BigDecimal getReviewAfter() {
        return reviewAfter;
    }

    public void setReviewAfter(BigDecimal reviewAfter) {
        this.reviewAfter = reviewAfter;
    }

    public BigDecimal getReviewBefor() {
        return reviewBefor;
    }

    public void setReviewBefor(BigDecimal reviewBefor) {
        this.reviewBefor = reviewBefor;
    }

    public BigDecimal getSendAfter() {
        return sendAfter;
    }

    public void setSendAfter(BigDecimal sendAfter) {
        this.sendAfter = sendAfter;
    }

    public BigDecimal getSendBefor() {
        return sendBefor;
    }

    public void setSendBefor(BigDecimal sendBefor) {
        this.sendBefor = sendBefor;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and remarks are wrapped in single quotes.
        return "MonAccountItem{" +
                "changeMoney=" + changeMoney +
                ", date=" + date +
                ", payType=" + payType +
                ", remarks='" + remarks + '\'' +
                ", reviewAfter=" + reviewAfter +
                ", reviewBefor=" + reviewBefor +
                ", sendAfter=" + sendAfter +
                ", sendBefor=" + sendBefor +
                '}';
    }
}
