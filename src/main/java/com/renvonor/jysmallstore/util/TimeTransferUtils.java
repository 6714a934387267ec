/*
 * Formats epoch milliseconds as local date and minute text.
 */
package com.renvonor.jysmallstore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTransferUtils {

    /**
     * 毫秒数转为 yyyy-MM-dd HH:mm
     */
    public static String ToDateStr(long millis) {
        // A fresh formatter per call means no instance is shared between threads; the default time
        // zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
