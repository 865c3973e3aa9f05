/*
 * Holds an operation reply in which detail wraps a status code and a message; detail is null until
 * set.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean;

/**
 * 操作结果: {"detail":{"status":0,"msg":"..."}}, status 为0表示成功
 */
public class SuccessBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * An int starts at 0, the success value, so a status that is never set reads as success.
         */
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
