package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean;

/**
 * The id of a currency looked up by its unit.
 */
public class BzIdBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * Text, so compare ids with equals. It is null when the reply lacks detail or id.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
