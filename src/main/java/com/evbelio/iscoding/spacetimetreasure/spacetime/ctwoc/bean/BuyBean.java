package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean;

/**
 * The reply to taking an advert: the number of the order just placed.
 */
public class BuyBean {

    /**
     * Null when the reply has no detail, so check it before reading order_no.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
    }
}
