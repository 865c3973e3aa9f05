/*
 * Models one page of the user's entrust orders: detail holds the list data, and each row gives the
 * order's time, side, ordered and traded amounts, price and number, plus two nested currency
 * holders. The two currency types are identical apart from their names, one for currency and one
 * for trade_currency. Naming a trading pair therefore needs both units, and both holders must be
 * non-null.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.currency.bean;

import java.util.List;

/**
 * Gson bean for one page of the user's own entrust orders; the orders are in detail.data.
 */
public class EntrustMangerBean {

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
         * One entrust order. All scalar values are text, so callers parse before any arithmetic or
         * comparison.
         */
        public static class DataBean {
            private String created_at;
            /**
             * "1" is a buy order and "2" a sell order.
             */
            private String type;
            /**
             * Ordered and traded amounts are decimal text; the unfilled amount is their
             * difference.
             */
            private String order_num;
            /**
             * Worked example of the rule above: order_num "10" and traded_num "3.5" leave 6.5
             * unfilled. Both must be parsed first, for example with BigDecimal, which gives
             * exactly 6.5.
             */
            private String traded_num;
            /**
             * Price as text, parsed by callers like the amounts.
             */
            private String price;
            /**
             * The order number identifies the order when it is revoked.
             */
            private String order_no;
            /**
             * The base and the quote currency; either stays null when the response omits it.
             */
            private CurrencyBean currency;
            /**
             * Same shape as currency but a separate class, so the two cannot be swapped without
             * changing types.
             */
            private TradeCurrencyBean trade_currency;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getTraded_num() {
                return traded_num;
            }

            public void setTraded_num(String traded_num) {
                this.traded_num = traded_num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public CurrencyBean getCurrency() {
                return currency;
            }

            public void setCurrency(CurrencyBean currency) {
                this.currency = currency;
            }

            public TradeCurrencyBean getTrade_currency() {
                return trade_currency;
            }

            public void setTrade_currency(TradeCurrencyBean trade_currency) {
                this.trade_currency = trade_currency;
            }

            /**
             * Holds only the unit; getCurrency().getUnit() throws NullPointerException when
             * currency was never set.
             */
            public static class CurrencyBean {

                private String unit;

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }
            }

            /**
             * Holds the quote side's unit; check getTrade_currency() for null before reading it.
             */
            public static class TradeCurrencyBean {

                private String unit;

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }
            }
        }
    }
}
