/*
 * Holds the detail message of an error response body, read and written through its getter and
 * setter.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean;

/**
 * 请求失败(400)返回: {"detail":"错误信息"}
 */
public class ErrorBean {

    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
