/*
 * Models one page of market adverts as nested holders: detail holds the list data, and each row
 * carries its price terms, the advertiser's rating and order count, and an optional advertiser in
 * user. Every value is text except isUserNull, which the list fills in itself after the page is
 * read. Nothing here validates or converts, so callers parse numbers and check for null along
 * detail, data and user.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc;

import java.util.List;

/**
 * One page of the C2C advert market.
 */
public class BusinessBean {

    /**
     * Stays null until setDetail is called, so callers must check it before reaching data.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * The list is stored as given and the getter returns that same reference, so changes made
         * through it change this page too.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One advert row. All of its terms are text, so comparing prices or limits needs parsing
         * first: as strings, "9" sorts after "10".
         */
        public static class DataBean {
            private String id;
            private String currency_id;
            /**
             * Kept as text, so the decimal digits stay as the server wrote them; parsing to
             * double, for example, may round.
             */
            private String price;
            /**
             * min_pay and max_pay are stored separately and unchecked, so nothing here keeps
             * min_pay at or below max_pay.
             */
            private String min_pay;
            private String max_pay;
            private String remark;
            private String pay_method;
            /**
             * Percentage of good ratings.
             */
            private String feedback;
            /**
             * Also text: a count such as "12" must be parsed before any arithmetic.
             */
            private String ordercount;
            /**
             * The advertiser's names and payment details; getUser() returns null for rows that the
             * list marks with isUserNull 1.
             */
            private UserBean user;
            /**
             * Not sent by the server: the list sets 1 when the row has no user, 2 when it has one.
             */
            private int isUserNull;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCurrency_id() {
                return currency_id;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPay_method() {
                return pay_method;
            }

            public void setPay_method(String pay_method) {
                this.pay_method = pay_method;
            }

            public String getFeedback() {
                return feedback;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

            public String getOrdercount() {
                return ordercount;
            }

            public void setOrdercount(String ordercount) {
                this.ordercount = ordercount;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * Returns 0 for a row the list has not marked yet, because an int field starts at 0;
             * only 1 and 2 carry meaning.
             */
            public int getIsUserNull() {
                return isUserNull;
            }

            public void setIsUserNull(int isUserNull) {
                this.isUserNull = isUserNull;
            }

            /**
             * The advertiser's display names plus the accounts given for payment, all text, and
             * each one null until set.
             */
            public static class UserBean {
                private String nickname;
                private String full_name;
                private String wechat;
                private String alipay;
                private String bank_card;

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

                public String getWechat() {
                    return wechat;
                }

                public void setWechat(String wechat) {
                    this.wechat = wechat;
                }

                public String getAlipay() {
                    return alipay;
                }

                public void setAlipay(String alipay) {
                    this.alipay = alipay;
                }

                public String getBank_card() {
                    return bank_card;
                }

                public void setBank_card(String bank_card) {
                    this.bank_card = bank_card;
                }
            }
        }
    }
}
