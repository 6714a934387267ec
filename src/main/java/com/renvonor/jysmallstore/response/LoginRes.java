/*
 * Seller profile data: a numeric seller id, the person's real name, the store name and a
 * BigDecimal balance. LoginActivity receives this type as the decoded login reply and hands the
 * whole object to UserInfoCache.
 */
package com.renvonor.jysmallstore.response;

import java.math.BigDecimal;

/**
 * 商家信息(登录及获取用户信息接口)
 */

public class LoginRes {
    /**
     * Sent back as sellerId by UpdatePositionActivity through UserInfoCache.
     */
    private long sellerId;
    private String realName;
    private String storeName;
    //余额(元宝)
    private BigDecimal balance;

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
