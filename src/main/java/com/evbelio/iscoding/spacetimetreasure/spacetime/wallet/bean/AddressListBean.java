/*
 * Holds the withdrawal-address reply: detail wraps a data list, and each DataBean is one saved
 * address with its label, address text, default flag and currency. Every value, including the id
 * and the flag, is text, so checks compare strings.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean;

import java.util.List;

/**
 * 提币地址列表 (tbAddressList_URL/{currencyId}), one page of a user's withdrawal addresses for one
 * currency.
 */
public class AddressListBean {

    /**
     * Null until a reply is mapped in, so getDetail().getData() needs a filled reply.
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
         * Stays null when the reply lacks the key, so readers must handle null as well as an empty
         * list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The id is kept as text: it travels as an intent extra and as the "id" form field of the
         * delete request.
         */
        public static class DataBean {

            /**
             * Null when absent; as text it can be placed in extras and form fields without
             * conversion.
             */
            private String id;
            /**
             * 地址标签
             */
            private String remark;
            /**
             * 提币地址
             */
            private String vcaddress;
            /**
             * "1" marks the default address.
             */
            private String isdefault;
            /**
             * The currency this address belongs to, kept as text like the other ids.
             */
            private String currency_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getVcaddress() {
                return vcaddress;
            }

            public void setVcaddress(String vcaddress) {
                this.vcaddress = vcaddress;
            }

            /**
             * Compare with equals("1"); a null flag means the reply left out the key and does not
             * mark a default.
             */
            public String getIsdefault() {
                return isdefault;
            }

            public void setIsdefault(String isdefault) {
                this.isdefault = isdefault;
            }

            public String getCurrency_id() {
                return currency_id;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
            }
        }
    }
}
