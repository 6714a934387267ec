/*
 * Small null-tolerant checks for empty and all-digit strings.
 */
package com.renvonor.jysmallstore.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否全为数字(非空)
     */
    public static boolean isNumericString(String str) {
        // The whole string must match; an empty string fails because + needs at least one digit.
        return str != null && str.matches("[0-9]+");
    }
}
