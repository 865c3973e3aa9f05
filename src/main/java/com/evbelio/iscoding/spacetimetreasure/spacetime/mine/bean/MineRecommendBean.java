/*
 * The reply's content sits two levels down, under detail and then data. A level that is never set
 * stays null, so a reader must check each one before going deeper.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean;

import java.util.List;

/**
 * Referral summary: the number of referred users, their total amount and one row per referral.
 */
public class MineRecommendBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * allPrice is parsed with Double.parseDouble by the caller, so it must be numeric text.
             */
            private int total;
            private String allPrice;
            private List<ListBean> list;

            /**
             * total is an int, so a count that was never set reads as 0 rather than null.
             */
            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Returned as stored text; turning it into a number is left to the caller.
             */
            public String getAllPrice() {
                return allPrice;
            }

            public void setAllPrice(String allPrice) {
                this.allPrice = allPrice;
            }

            /**
             * May return null when no list was set, which is not the same as an empty list.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * price and mobile are both kept as strings, exactly as they were set.
             */
            public static class ListBean {
                private String price;
                private String mobile;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
            }
        }
    }
}
