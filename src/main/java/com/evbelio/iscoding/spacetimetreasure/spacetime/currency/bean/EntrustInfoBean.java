package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.bean;

import java.util.List;

/**
 * Gson bean for the entrust book of one trading pair: detail.buy and detail.sell, each ordered
 * best price first. Both sides share one element type.
 */
public class EntrustInfoBean {

    /**
     * Null when the response omits detail, so check it before reading either side.
     */
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {

        /**
         * Either list is null when the response omits that side. The type field must be set before
         * the two lists are mixed, or every entry reads as a sell (0).
         */
        private List<SellBean> buy;
        private List<SellBean> sell;

        public List<SellBean> getBuy() {
            return buy;
        }

        public void setBuy(List<SellBean> buy) {
            this.buy = buy;
        }

        public List<SellBean> getSell() {
            return sell;
        }

        public void setSell(List<SellBean> sell) {
            this.sell = sell;
        }

        public static class SellBean {
            /**
             * Price and num are decimal text, parsed by the callers.
             */
            private String price;
            private String num;
            /**
             * Not sent by the server: set after parsing, 1 for a buy entry and 0 for a sell entry.
             */
            private int type;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            /**
             * Returns 0, a sell, until something sets it.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
