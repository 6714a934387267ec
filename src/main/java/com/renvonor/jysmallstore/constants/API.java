/*
 * Builds the seller backend's endpoint URLs. The host comes from the shop.backend system property
 * when it is set and otherwise from BASE_PORT, and every path sits under /appSeller. Fixed
 * endpoints are public constants. The paged list endpoints are private and are reached through
 * methods that add pageNum and a fixed pageSize of 10 as query parameters, using the nested
 * Builder.
 */
package com.renvonor.jysmallstore.constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API常量
 */

public class API {
    public static final String BASE_PORT = "https://www.shop-backend.example";
    public static final String IMAGE_URL = "https://www.shop-backend.example";
    /**
     * Resolved once, when the class loads, so changing the property later has no effect.
     */
    private static final String BASEURL = System.getProperty("shop.backend", BASE_PORT) + "/appSeller";
    private static final String PAGE = "pageNum";
    private static final String PAGE_SIZE = "pageSize";
    public static final int DEFAULT_ITEM_NUM = 10;
    private static final String MESSAGE_LIST = BASEURL + "/listMessage.do";
    private static final String VERIFY_HISTORY = BASEURL + "/getUsedVolume.do";

    private static final String ACCOUNT_OVERVIEW = BASEURL + "/sellerOverview.do";

    private static final String WITHDRAW_HISTORY = BASEURL + "/toWithdraws.do";

    public static final String VERIFY_CODE = BASEURL + "/doVerifyVolume.do";

    public static final String GET_USERINFO = BASEURL + "/getInfoById.do";

    public static final String LIST_BANK = BASEURL + "/listBank.do";

    public static final String UPDATE_POSITION = BASEURL + "/updatePosition.do";

    //提现
    public static final String WITHDRAW = BASEURL + "/withdraws.do";
    //提交反馈
    public static final String FEEDBACK = BASEURL + "/feedback.do";

    public static final String MODIFY_PASSWORD = BASEURL + "/changePass.do";

    //登录接口
    public static final String LOGIN = BASEURL + "/login.do";

    /**
     * For example, page 2 gives BASEURL/listMessage.do with pageNum=2 and pageSize=10 in the
     * query.
     */
    public static String getMessageList(int page) {
        return new Builder(MESSAGE_LIST).put(PAGE, String.valueOf(page))
                .put(PAGE_SIZE, String.valueOf(DEFAULT_ITEM_NUM))
                .url();
    }

    public static String getVerifyHistory(int page) {
        return new Builder(VERIFY_HISTORY).put(PAGE, String.valueOf(page))
                .put(PAGE_SIZE, String.valueOf(DEFAULT_ITEM_NUM))
                .url();
    }

    public static String getAccountOverview(int page) {
        return new Builder(ACCOUNT_OVERVIEW).put(PAGE, String.valueOf(page))
                .put(PAGE_SIZE, String.valueOf(DEFAULT_ITEM_NUM))
                .url();
    }

    public static String getWithdrawHistory(int page) {
        return new Builder(WITHDRAW_HISTORY).put(PAGE, String.valueOf(page))
                .put(PAGE_SIZE, String.valueOf(DEFAULT_ITEM_NUM))
                .url();
    }

    /**
     * Collects query parameters and joins them onto a base URL.
     */
    private static class Builder {
        private String url;
        protected ConcurrentHashMap<String, String> urlParams;

        private Builder(String url) {
            this.url = url;
            urlParams = new ConcurrentHashMap<>();
        }

        public Builder put(String key, String val) {
            // A null key or value is dropped silently instead of reaching the map.
            if (key != null && val != null) {
                urlParams.put(key, val);
            }
            return this;
        }

        private String url() {
            StringBuilder buffer = new StringBuilder();
            // Without parameters the base URL is returned unchanged, with no trailing "?".
            if (urlParams.size() == 0) {
                return url;
            } else {
                // Pairs follow the map's iteration order, not the order of the put calls, and
                // values are appended exactly as given.
                for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                    if (buffer.length() > 0) {
                        buffer.append("&");
                    }
                    buffer.append(entry.getKey());
                    buffer.append("=");
                    buffer.append(entry.getValue());
                }
                // The "?" and the base URL are inserted at the front after the loop, giving
                // base?k1=v1&k2=v2.
                buffer.insert(0, "?");
                buffer.insert(0, url);
                return buffer.toString();
            }
        }
    }
}
