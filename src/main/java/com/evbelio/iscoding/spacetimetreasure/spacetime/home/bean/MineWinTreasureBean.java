package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

import java.util.List;

/**
 * Gson bean for one page of the user's own treasure (consignment) orders; the orders are in
 * detail.data.
 */
public class MineWinTreasureBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        /**
         * getDataListWrapper reads this list without a null check, so a 200 response must carry
         * it.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order row of the list.
         */
        public static class DataBean {
            /**
             * The order number identifies the order for its detail and for cancelling.
             */
            private String order_no;
            /**
             * Room number and round of the room the amount was placed in.
             */
            private String room_no;
            /**
             * The round is text; it is passed to ChangeNumUtil.toChinese for display.
             */
            private String round;
            /**
             * Amount placed, decimal text as sent.
             */
            private String amount;
            /**
             * "0" not sold yet (can be cancelled), "1" sold, "2" cancelled.
             */
            private String status;
            /**
             * Shown as sent, after "创建时间：".
             */
            private String created_at;
            /**
             * The currency of the room; stays null when the response omits it.
             */
            private CurrencyBean currency;

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getRoom_no() {
                return room_no;
            }

            public void setRoom_no(String room_no) {
                this.room_no = room_no;
            }

            public String getRound() {
                return round;
            }

            public void setRound(String round) {
                this.round = round;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public CurrencyBean getCurrency() {
                return currency;
            }

            public void setCurrency(CurrencyBean currency) {
                this.currency = currency;
            }

            /**
             * WinTreasureOrderDetailBean reuses this class, so a change here alters both parses.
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
