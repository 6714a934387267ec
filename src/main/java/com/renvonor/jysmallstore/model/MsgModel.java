/*
 * Data holder for one message: a title, a time in epoch milliseconds, the text content and an int
 * message type code, with accessors only and no logic of its own.
 */
package com.renvonor.jysmallstore.model;

/**
 * 一条消息
 */

public class MsgModel {
    private String title;
    //时间，毫秒数
    private long createDate;
    /**
     * Body text of the message, shown apart from the title.
     */
    private String content;
    //消息类型，见MsgType
    private int msgType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
