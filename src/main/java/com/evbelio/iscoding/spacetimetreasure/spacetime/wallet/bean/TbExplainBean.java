/*
 * Wraps a detail object holding three values, all kept as text, for a JSON response; the accessors
 * only store and return them.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean;

public class TbExplainBean {

    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {

        /**
         * A String here, so a JSON number or a string both load. ServiceChargeBean.DetailBean's
         * int field with the same key accepts only whole numbers.
         */
        private String daily_times_max;
        private String once_max;
        private String daily_forward_max;

        public String getDaily_times_max() {
            return daily_times_max;
        }

        public void setDaily_times_max(String daily_times_max) {
            this.daily_times_max = daily_times_max;
        }

        public String getOnce_max() {
            return once_max;
        }

        public void setOnce_max(String once_max) {
            this.once_max = once_max;
        }

        public String getDaily_forward_max() {
            return daily_forward_max;
        }

        public void setDaily_forward_max(String daily_forward_max) {
            this.daily_forward_max = daily_forward_max;
        }
    }
}
