/*
 * Models one page of the user's finished trades: detail holds the list data, and each row has a
 * time, price, side and totals, all as text. Callers test type as a string, such as
 * "1".equals(type), and parse amounts only when they compute with them.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.bean;

import java.util.List;

/**
 * Gson bean for one page of the user's own trades; the trades are in detail.data.
 */
public class DealHistoryBean {

    /**
     * Null until set; check it before reading data.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One trade row; the getters return the stored strings unchanged.
         */
        public static class DataBean {
            /**
             * All values are shown as sent, so they are kept as text.
             */
            private String updated_at;
            /**
             * Per-unit price as text. total_price is sent separately, so nothing here checks that
             * it equals price times total_num.
             */
            private String price;
            /**
             * "1" is a buy and "2" a sell.
             */
            private String type;
            private String total_num;
            private String total_price;

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTotal_num() {
                return total_num;
            }

            public void setTotal_num(String total_num) {
                this.total_num = total_num;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }
        }
    }
}
