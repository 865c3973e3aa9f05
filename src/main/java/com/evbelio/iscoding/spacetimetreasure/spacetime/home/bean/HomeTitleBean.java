package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

import java.util.List;

/**
 * Gson bean for the trade currency list (the quote units the market tabs are named after); each
 * element of "detail" is one tab.
 */
public class HomeTitleBean {

    /**
     * Gson leaves this null when the response has no detail array.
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
         * The id is a String because it is put into a Bundle with putString and compared with
         * equals against HomeMoneyBean's trade currency id.
         */
        private String id;
        /**
         * The unit text is the name of the tab.
         */
        private String unit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
