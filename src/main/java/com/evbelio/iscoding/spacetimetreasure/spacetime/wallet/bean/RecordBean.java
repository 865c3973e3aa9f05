/*
 * Holds a record-list reply: detail wraps data, and each DataBean row carries the combined fields
 * of deposits, withdrawals and transfers, grouped by the list that fills them. id and both
 * timestamps are common to every row. A reader must know which list a row came from before
 * choosing fields, because the fields of the other two lists come back null or default. Everything
 * is text except status and the two nested user objects.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean;

import java.util.List;

/**
 * One page of wallet records. The same row shape serves the three lists: deposits (OWN_FILL_URL),
 * withdrawals (OWN_TIBI_URL) and transfers (TRANSFER_LOG_URL); each list fills only its own
 * fields and leaves the others null.
 */
public class RecordBean {

    /**
     * Null until a reply is mapped in or setDetail is called.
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
         * Null when the key is missing, so callers check for null before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Ids are text here, as in the address bean.
             */
            private String id;
            /**
             * Both timestamps stay as the server's text; nothing in this class parses them.
             */
            private String created_at;
            private String updated_at;
            /**
             * 0 等待审核, 1 已通过, 2 已驳回 (deposits and withdrawals only).
             */
            private int status;

            /**
             * 充币: paying wallet address, review note, requested and granted amounts, record number.
             */
            private String pay_account;
            /**
             * The review note is null when the reply gives none, for example on a record still
             * waiting for review.
             */
            private String recharge_reason;
            /**
             * Amounts are text, so any sum or comparison has to parse them first.
             */
            private String currency_money;
            private String grant_currency_money;
            private String recharge_no;

            /**
             * 提币: target address, amount and review note.
             */
            private String address;
            /**
             * Withdrawal amount as text, null on deposit and transfer rows.
             */
            private String amount;
            private String tibi_reason;

            /**
             * 划转: "转入" or "转出", the amount that arrived, and both sides of the transfer.
             */
            private String type;
            /**
             * Text amount; null on deposit and withdrawal rows.
             */
            private String arrive_amount;
            /**
             * Both sides are nested objects that stay null on non-transfer rows, so reading a name
             * needs a null check on the object first.
             */
            private UserBean from_user;
            private UserBean to_user;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * An int defaults to 0, so a missing status reads as waiting for review, and transfer
             * rows, which carry no status, also read 0.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPay_account() {
                return pay_account;
            }

            public void setPay_account(String pay_account) {
                this.pay_account = pay_account;
            }

            public String getRecharge_reason() {
                return recharge_reason;
            }

            public void setRecharge_reason(String recharge_reason) {
                this.recharge_reason = recharge_reason;
            }

            public String getCurrency_money() {
                return currency_money;
            }

            public void setCurrency_money(String currency_money) {
                this.currency_money = currency_money;
            }

            public String getGrant_currency_money() {
                return grant_currency_money;
            }

            public void setGrant_currency_money(String grant_currency_money) {
                this.grant_currency_money = grant_currency_money;
            }

            public String getRecharge_no() {
                return recharge_no;
            }

            public void setRecharge_no(String recharge_no) {
                this.recharge_no = recharge_no;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getTibi_reason() {
                return tibi_reason;
            }

            public void setTibi_reason(String tibi_reason) {
                this.tibi_reason = tibi_reason;
            }

            /**
             * Compare by text with "转入" or "转出"; the value is null on the other two lists.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getArrive_amount() {
                return arrive_amount;
            }

            public void setArrive_amount(String arrive_amount) {
                this.arrive_amount = arrive_amount;
            }

            /**
             * Null unless the row is a transfer that names the payer.
             */
            public UserBean getFrom_user() {
                return from_user;
            }

            public void setFrom_user(UserBean from_user) {
                this.from_user = from_user;
            }

            public UserBean getTo_user() {
                return to_user;
            }

            public void setTo_user(UserBean to_user) {
                this.to_user = to_user;
            }

            /**
             * The payer or the payee of a transfer.
             */
            public static class UserBean {

                /**
                 * Name and phone are both text and null when the reply leaves them out.
                 */
                private String full_name;
                private String mobile;

                public String getFull_name() {
                    return full_name;
                }

                public void setFull_name(String full_name) {
                    this.full_name = full_name;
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
