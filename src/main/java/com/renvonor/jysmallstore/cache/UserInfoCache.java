/*
 * Caches the logged-in seller's id, real name, store name and balance in a private preferences
 * file, so any screen can read them through static calls. The preferences handle is fetched lazily
 * and shared by every method. Login state is derived from the stored seller id alone.
 * setUserInfoModel copies a login response in, and clear wipes everything and drops the handle so
 * it is fetched again.
 */
package com.renvonor.jysmallstore.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvonor.jysmallstore.StoreApplication;
import com.renvonor.jysmallstore.response.LoginRes;
import com.renvonor.jysmallstore.util.StringUtils;

import java.math.BigDecimal;

/**
 * 用户信息缓存
 */

public class UserInfoCache {

    private static final String SELLER_ID_CACHE = "user_id";
    private static final String REAL_NAME_CACHE = "real_name";
    private static final String STORE_NAME_CACHE = "store_name";
    private static final String USER_BALANCE_CACHE = "user_balance";
    /**
     * Sentinel returned when no seller id is stored; a stored id of -1 therefore reads as logged
     * out.
     */
    private static final long USER_ID_NULL = -1;
    private static final String USERINFO_CACHE_NAME = "userinfo_cache";
    private static SharedPreferences sharedPreferences;

    public static boolean isLogin() {
        return getSellerId() != USER_ID_NULL;
    }

    public static void clear() {
        // commit writes synchronously, so isLogin returns false as soon as clear returns.
        getPreferences().edit().clear().commit();
        sharedPreferences = null;
    }

    private static SharedPreferences getPreferences() {
        if (null == sharedPreferences) {
            sharedPreferences = StoreApplication.getInstance().getSharedPreferences(USERINFO_CACHE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void setSellerId(long sellerId) {
        getPreferences().edit().putLong(SELLER_ID_CACHE, sellerId).commit();
    }

    public static long getSellerId() {
        return getPreferences().getLong(SELLER_ID_CACHE, USER_ID_NULL);
    }

    public static void setStoreName(String storeName) {
        // Empty names are skipped, so a blank value keeps whatever was stored before.
        if (StringUtils.notEmpty(storeName)) {
            getPreferences().edit().putString(STORE_NAME_CACHE, storeName).commit();
        }
    }

    public static String getStoreName() {
        return getPreferences().getString(STORE_NAME_CACHE, "");
    }


    public static void setRealName(String realName) {
        if (StringUtils.notEmpty(realName)) {
            getPreferences().edit().putString(REAL_NAME_CACHE, realName).commit();
        }
    }

    public static String getRealname() {
        return getPreferences().getString(REAL_NAME_CACHE, "");
    }

    public static void setUserBalance(BigDecimal userBalance) {
        if (userBalance != null) {
            // Kept as a plain decimal string, e.g. 12.50 is stored as "12.5" and 100 as "100",
            // never in exponent form.
            getPreferences().edit().putString(USER_BALANCE_CACHE
                    , userBalance.stripTrailingZeros().toPlainString()).commit();
        }
    }

    public static BigDecimal getUserBalance() {
        String temp = getPreferences().getString(USER_BALANCE_CACHE, "");
        // No stored balance gives zero rather than null.
        return StringUtils.isEmpty(temp) ? new BigDecimal(0) : new BigDecimal(temp);
    }

    public static String getUserBalanceStr() {
        return getUserBalance().stripTrailingZeros().toPlainString();
    }

    /**
     * A null response is ignored; otherwise each field is written by its own setter with its own
     * commit, and empty names or a null balance leave the old values.
     */
    public static void setUserInfoModel(LoginRes userInfoModel) {
        if (userInfoModel != null) {
            setRealName(userInfoModel.getRealName());
            setSellerId(userInfoModel.getSellerId());
            setStoreName(userInfoModel.getStoreName());
            setUserBalance(userInfoModel.getBalance());
        }
    }
}
