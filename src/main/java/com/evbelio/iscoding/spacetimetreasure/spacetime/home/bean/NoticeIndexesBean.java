package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

import java.util.List;

/**
 * Gson bean for the notice categories; "detail" is a plain array of categories.
 */
public class NoticeIndexesBean {

    /**
     * Gson leaves this null when the response has no detail array; callers must check before
     * iterating.
     */
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * The category id goes into the notice list path, so it is kept as text.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
