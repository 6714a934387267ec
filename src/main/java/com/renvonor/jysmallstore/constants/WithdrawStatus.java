/*
 * Withdrawal status codes: 0 rejected, 1 paid out, 2 under review.
 */
package com.renvonor.jysmallstore.constants;

public class WithdrawStatus {
    //未通过
    public static final int NOT_PASS = 0;
    //已打款
    public static final int FINISHED = 1;
    //审核中
    public static final int CHECKING = 2;
}
