/*
 * Generic holder for a list response: a success flag, a list of T items and a message, filled
 * through its no-argument constructor and setters.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.base;

import java.util.List;

/**
 * 列表数据的包装
 * {"success":true,"msgList":[...],"message":""}
 */
public class DataListWrapper<T> {
    private boolean success;
    private List<T> msgList;
    private String message;

    public DataListWrapper() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Stays null until it is set, so an absent list in the response leaves it null.
     */
    public List<T> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<T> msgList) {
        this.msgList = msgList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
