/*
 * Models one page of the user's adverts: detail holds the list data, and each row gives the
 * advert's side, state, country, price, payment bounds and creation time. All values are text, so
 * codes are tested as strings, for example "3".equals(status), rather than as numbers.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean;

import java.util.List;

/**
 * One page of the user's own adverts.
 */
public class AdvertOrderBean {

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
         * One advert of the page. Its type and status codes are strings, so a value such as "03"
         * would not equal "3".
         */
        public static class DataBean {
            /**
             * "1" is a buy advert and "2" a sell advert.
             */
            private String type;
            /**
             * "0" is online and "3" offline.
             */
            private String status;
            private String id;
            private String country;
            private String price;
            /**
             * min_pay and max_pay are separate text values, and nothing here checks that the first
             * is not larger than the second.
             */
            private String min_pay;
            private String max_pay;
            /**
             * Creation time as text; no parsing or time zone handling happens here.
             */
            private String created_at;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMin_pay() {
                return min_pay;
            }

            public void setMin_pay(String min_pay) {
                this.min_pay = min_pay;
            }

            public String getMax_pay() {
                return max_pay;
            }

            public void setMax_pay(String max_pay) {
                this.max_pay = max_pay;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
