/*
 * Converts yuanbao amounts to whole money units at a rate of 20 to 1, and checks whether a
 * withdrawal quota meets the minimum-and-multiple rule.
 */
package com.renvonor.jysmallstore.util;

import java.math.BigDecimal;

public class YuanBaoUtils {

    public static String YuanbaoToMoney(BigDecimal b) {
        // The division rounds half-up to two decimals, and then intValue drops the fraction, so 39
        // gives 1.95 and then 1.
        return b == null ? "" : b.divide(new BigDecimal(20), 2, BigDecimal.ROUND_HALF_UP).intValue() + "";
    }

    public static String strYuanbaoToMoney(String str) {
        if (StringUtils.isEmpty(str)) {
            return "0";
        } else {
            // Non-numeric text makes the BigDecimal constructor throw NumberFormatException, and
            // this method does not catch it.
            BigDecimal b = new BigDecimal(str);
            return b.divide(new BigDecimal(20), 2, BigDecimal.ROUND_HALF_UP).intValue() + "";
        }
    }

    /**
     * 提现规则是最少提现1000元宝，并且必须是20的倍数
     */
    public static boolean withdrawLimit(String quota) {
        boolean res = false;
        try {
            // Text that is not a plain integer, such as "1000.5", lands in the catch and yields
            // false; 1020 passes, while 1010 fails the multiple-of-20 check.
            int num = Integer.parseInt(quota);
            if (num >= 1000 && num % 20 == 0) {
                res = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }
}
