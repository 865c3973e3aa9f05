package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean;

import java.util.List;

/**
 * The currencies an advert can be published in; only the unit is read.
 */
public class BzBean {

    /**
     * Unlike most replies, detail is a list here. It is null when absent and may be empty.
     */
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
