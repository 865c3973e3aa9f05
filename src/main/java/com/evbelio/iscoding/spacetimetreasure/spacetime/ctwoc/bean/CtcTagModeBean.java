package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean;

import java.util.List;

/**
 * The C2C currency tags: one entry per currency that can be traded against CNY.
 */
public class CtcTagModeBean {

    /**
     * Here detail is a list, one entry per currency. It is null when the reply omits it, so check
     * it before iterating or indexing into it.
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
         * The currency id, sent back as currencyId when the advert list is requested.
         */
        private String id;
        private String unit;
        private String cn_name;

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

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }
    }
}
