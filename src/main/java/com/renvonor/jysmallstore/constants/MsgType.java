/*
 * Integer codes for the four message categories: finance, review, platform, others.
 */
package com.renvonor.jysmallstore.constants;

/**
 * 消息类型
 * 0-财务消息,1-审核消息,2-平台消息,3-其他消息
 */

public class MsgType {
    public static final int TYPE_FINANCE = 0;
    public static final int TYPE_REVIEW = 1;
    public static final int TYPE_PLATFORM = 2;
    public static final int TYPE_OTHERS = 3;

}
