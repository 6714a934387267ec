/*
 * Formats a BigDecimal as plain text with trailing zeros stripped, so 1.500 becomes "1.5"; null
 * gives an empty string.
 */
package com.renvonor.jysmallstore.util;

import java.math.BigDecimal;

public class BigDecimalUtils {

    public static String toStrings(BigDecimal b) {
        return b == null ? "" : b.stripTrailingZeros().toPlainString();
    }
}
