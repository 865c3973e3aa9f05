/*
 * Holds the parsed answer to the order detail request. Gson fills the single detail object, and
 * MineWinTreasureActivity reads its fields to build the detail dialog's text. Every value is kept
 * as the text the server sent. The currency reuses the unit-only currency type of the order list
 * bean and stays null when the response has none.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

/**
 * Gson bean for the detail of one unsold treasure order: the order itself and how full its room
 * is now.
 */
public class WinTreasureOrderDetailBean {

    /**
     * Null when the response lacks a detail object; the activity then shows no dialog.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private String order_no;
        private String room_no;
        private String round;
        private String amount;
        /**
         * Filled share of the room in percent, e.g. "62.5".
         */
        private String ratio;
        private String created_at;
        /**
         * Shares MineWinTreasureBean's currency type, so any field added there is parsed here too.
         */
        private MineWinTreasureBean.DetailBean.DataBean.CurrencyBean currency;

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

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public MineWinTreasureBean.DetailBean.DataBean.CurrencyBean getCurrency() {
            return currency;
        }

        public void setCurrency(MineWinTreasureBean.DetailBean.DataBean.CurrencyBean currency) {
            this.currency = currency;
        }
    }
}
