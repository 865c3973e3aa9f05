/*
 * Holds the register reply: the outer object wraps detail, which names the new user by a numeric
 * id, mobile and user_name.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean;

/**
 * 注册返回: {"detail":{"id":1,"mobile":"...","user_name":"..."}}, 注册的新用户
 */
public class UserBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * The id is an int, unlike the text ids of the wallet beans, and reads 0 when the reply
         * leaves it out.
         */
        private int id;
        private String mobile;
        private String user_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
