/*
 * Holds the single balance value of a withdraw reply as an exact BigDecimal.
 */
package com.renvonor.jysmallstore.response;

import java.math.BigDecimal;

/**
 * 提现接口返回，提现后的余额
 */

public class WithdrawRes {
    private BigDecimal balance;

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
