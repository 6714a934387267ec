/*
 * Stores four on/off switches for notification reminders in a private preferences file. Each
 * getter reads one boolean flag, and each setter commits it synchronously. A switch that was never
 * set reads as enabled, so clear returns every reminder to on. The preferences handle is cached in
 * a static field and fetched again after clear.
 */
package com.renvonor.jysmallstore.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvonor.jysmallstore.StoreApplication;

/**
 * 消息通知服务的提醒规则配置
 */

public class NoticeConfig {
    private static final String NOTICE_CONFIG_NAME = "notice_config";
    private static final String FINANCE_NOTICE_TAG = "finance_notice";
    private static final String REVIEW_NOTICE_TAG = "review_notice";
    private static final String PLATFORM_NOTICE_TAG = "platform_notice";
    private static final String OTHERS_NOTICE_TAG = "others_notice";

    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getPreferences() {
        if (null == sharedPreferences) {
            sharedPreferences = StoreApplication.getInstance().getSharedPreferences(NOTICE_CONFIG_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void clear() {
        getPreferences().edit().clear().commit();
        // Dropping the handle makes the next call fetch the preferences again.
        sharedPreferences = null;
    }

    public static boolean isFinanceNoticeEnable() {
        // Defaults to true, so reminders are on until the user turns them off.
        return getPreferences().getBoolean(FINANCE_NOTICE_TAG, true);
    }

    public static void setFinanceNoticeEnable(boolean isEnable) {
        getPreferences().edit().putBoolean(FINANCE_NOTICE_TAG, isEnable).commit();
    }

    public static boolean isReviewNoticeEnable() {
        return getPreferences().getBoolean(REVIEW_NOTICE_TAG, true);
    }

    public static void setReviewNoticeEnable(boolean isEnable) {
        getPreferences().edit().putBoolean(REVIEW_NOTICE_TAG, isEnable).commit();
    }

    public static boolean isPlatformNoticeEnable() {
        return getPreferences().getBoolean(PLATFORM_NOTICE_TAG, true);
    }

    public static void setPlatformNoticeEnable(boolean isEnable) {
        getPreferences().edit().putBoolean(PLATFORM_NOTICE_TAG, isEnable).commit();
    }

    public static boolean isOthersNoticeEnable() {
        return getPreferences().getBoolean(OTHERS_NOTICE_TAG, true);
    }

    public static void setOthersNoticeEnable(boolean isEnable) {
        getPreferences().edit().putBoolean(OTHERS_NOTICE_TAG, isEnable).commit();
    }
}
