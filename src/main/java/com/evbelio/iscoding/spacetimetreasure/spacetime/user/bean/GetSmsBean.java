/*
 * Wraps the one-field reply of the SMS-code and password-change calls; detail carries the result
 * text.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean;

/**
 * 获取验证码 / 修改密码返回: {"detail":"success"}
 */
public class GetSmsBean {

    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
