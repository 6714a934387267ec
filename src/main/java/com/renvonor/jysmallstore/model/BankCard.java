/*
 * Plain data holder for a bank card: a numeric id, the card number kept as a String, and the
 * cardholder's name, each with a getter and setter.
 */
package com.renvonor.jysmallstore.model;

/**
 * 银行卡
 */

public class BankCard {
    private long id;
    /**
     * As text, leading zeros and long digit runs are kept exactly as given.
     */
    private String bankNumber;
    //持卡人姓名
    private String realName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
