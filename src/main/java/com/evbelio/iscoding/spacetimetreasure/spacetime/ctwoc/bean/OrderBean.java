/*
 * Models one page of the user's orders: detail holds the list data, and each row nests the two
 * parties and the traded currency. Unlike the advert beans, amount and price are doubles while
 * type and status stay text, and the two ratings are ints. The getters return the nested objects
 * by reference, so a null to_user, from_user or currency must be checked before reading a name or
 * a unit.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean;

import java.util.List;

/**
 * One page of the user's C2C orders.
 */
public class OrderBean {

    /**
     * Null until set. This class is named Detail rather than DetailBean as in the other beans.
     */
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order row. Its status is a string, so test it with equals, as in "7".equals(status),
         * and not with ==.
         */
        public static class DataBean {
            /**
             * Seen from the user: "卖出" or "购买".
             */
            private String type;
            /**
             * "0" to "7", from 待付款 to 已完成.
             */
            private String status;
            private String order_no;
            private String created_at;
            /**
             * Amount as a double. num 2.5 times price 6.4 gives 16.0, but binary doubles can show
             * small errors, as 0.1 + 0.2 gives 0.30000000000000004, so format values before
             * showing them.
             */
            private double num;
            private double price;
            /**
             * 0 while that side has not rated the order yet.
             */
            private int sell_assess;
            /**
             * Follows the same rule as sell_assess for the other side; an int that is never set
             * also reads 0, which looks the same as not rated.
             */
            private int buy_assess;
            /**
             * The two parties of the order, each holding only names; either one is null until set.
             */
            private UserBean to_user;
            private UserBean from_user;
            /**
             * Only the currency's unit is kept.
             */
            private CurrencyBean currency;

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

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public double getNum() {
                return num;
            }

            public void setNum(double num) {
                this.num = num;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getSell_assess() {
                return sell_assess;
            }

            public void setSell_assess(int sell_assess) {
                this.sell_assess = sell_assess;
            }

            public int getBuy_assess() {
                return buy_assess;
            }

            public void setBuy_assess(int buy_assess) {
                this.buy_assess = buy_assess;
            }

            public UserBean getTo_user() {
                return to_user;
            }

            public void setTo_user(UserBean to_user) {
                this.to_user = to_user;
            }

            public UserBean getFrom_user() {
                return from_user;
            }

            public void setFrom_user(UserBean from_user) {
                this.from_user = from_user;
            }

            public CurrencyBean getCurrency() {
                return currency;
            }

            public void setCurrency(CurrencyBean currency) {
                this.currency = currency;
            }

            /**
             * Nickname and full name of one party, both text and null until set.
             */
            public static class UserBean {
                private String nickname;
                private String full_name;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getFull_name() {
                    return full_name;
                }

                public void setFull_name(String full_name) {
                    this.full_name = full_name;
                }
            }

            /**
             * Wraps the single unit string, so reading it needs getCurrency() to be non-null
             * first.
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
        }
    }
}
