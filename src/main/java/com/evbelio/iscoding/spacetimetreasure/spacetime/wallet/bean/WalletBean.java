/*
 * Maps a JSON response whose detail object carries three overall amounts and a list of per-entry
 * records. Gson fills DetailBean from the keys totalRmb, moneyRmb, LockRmb and Currency, and turns
 * each element of the Currency array into a CurrencyBean. No method computes anything: the totals
 * are stored as sent and are never derived from the list.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.wallet.bean;

import java.util.List;

public class WalletBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private double totalRmb;
        private double moneyRmb;
        /**
         * Gson matches the capitalised field names LockRmb and Currency, so the JSON keys must be
         * capitalised too. Accessor names play no part in the mapping.
         */
        private double LockRmb;
        /**
         * A missing or null Currency key leaves this null rather than an empty list, so loops over
         * getCurrency need a null check.
         */
        private List<CurrencyBean> Currency;

        public double getTotalRmb() {
            return totalRmb;
        }

        public void setTotalRmb(double totalRmb) {
            this.totalRmb = totalRmb;
        }

        public double getMoneyRmb() {
            return moneyRmb;
        }

        public void setMoneyRmb(double moneyRmb) {
            this.moneyRmb = moneyRmb;
        }

        public double getLockRmb() {
            return LockRmb;
        }

        public void setLockRmb(double LockRmb) {
            this.LockRmb = LockRmb;
        }

        /**
         * Returns the stored list itself, and the setter keeps the caller's list, so changes made
         * through either reference show up in the bean.
         */
        public List<CurrencyBean> getCurrency() {
            return Currency;
        }

        public void setCurrency(List<CurrencyBean> Currency) {
            this.Currency = Currency;
        }

        public static class CurrencyBean {

            private String currency_index;
            private String cn_name;
            /**
             * money and lock_money are doubles, so their JSON values pass through binary floating
             * point; for example, 0.1 is held as the nearest double. The total field is text and
             * keeps its digits exactly as sent.
             */
            private double money;
            private double lock_money;
            private String unit;
            private String total;
            private double totalRmb;
            private String toin_wallet_address;
            /**
             * These id, flag and type values are Strings, so a JSON 1 arrives as "1" and must be
             * compared with equals, not ==. ServiceChargeBean.DetailBean holds is_verify_recharge
             * and currency_type as ints instead.
             */
            private String is_verify_recharge;
            private String currencyId;
            private String is_charge_mention;
            private String currency_type;
            private String is_charge_transfer;


            public String getCurrency_type() {
                return currency_type;
            }

            public void setCurrency_type(String currency_type) {
                this.currency_type = currency_type;
            }

            public String getIs_charge_transfer() {
                return is_charge_transfer;
            }

            public void setIs_charge_transfer(String is_charge_transfer) {
                this.is_charge_transfer = is_charge_transfer;
            }

            public String getIs_charge_mention() {
                return is_charge_mention;
            }

            public void setIs_charge_mention(String is_charge_mention) {
                this.is_charge_mention = is_charge_mention;
            }

            /**
             * Returns the id as text, or null if the key was absent; callers that need a number
             * must parse it themselves.
             */
            public String getCurrencyId() {
                return currencyId;
            }

            public void setCurrencyId(String currencyId) {
                this.currencyId = currencyId;
            }

            public String getCurrency_index() {
                return currency_index;
            }

            public void setCurrency_index(String currency_index) {
                this.currency_index = currency_index;
            }

            public String getIs_verify_recharge() {
                return is_verify_recharge;
            }

            public void setIs_verify_recharge(String is_verify_recharge) {
                this.is_verify_recharge = is_verify_recharge;
            }

            public String getCn_name() {
                return cn_name;
            }

            public void setCn_name(String cn_name) {
                this.cn_name = cn_name;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public double getLock_money() {
                return lock_money;
            }

            public void setLock_money(double lock_money) {
                this.lock_money = lock_money;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            /**
             * A per-entry double, separate from DetailBean's totalRmb, which is stored
             * independently and is not recomputed from these values.
             */
            public double getTotalRmb() {
                return totalRmb;
            }

            public void setTotalRmb(double totalRmb) {
                this.totalRmb = totalRmb;
            }

            public String getToin_wallet_address() {
                return toin_wallet_address;
            }

            public void setToin_wallet_address(String toin_wallet_address) {
                this.toin_wallet_address = toin_wallet_address;
            }
        }
    }
}
