package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean;

/**
 * Reply of the inviter-name lookup when detail is the inviter; only the name is read.
 */
public class InviteNameBeanSuccess {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * The name must match the JSON key for Gson; other keys of detail are ignored.
         */
        private String full_name;

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }
    }
}
