/*
 * Models a list of currency entries. Each entry pairs id and display fields with a nested trade
 * block of price figures and a nested trade-currency reference. HomeMoneyBean only holds the
 * detail list, and the three static nested classes are plain holders whose getters and setters
 * assign fields with no checks. Ids such as trade_currency_id are String here but int in
 * CostBean.DetailBean, so code that moves values between the two must convert them.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

public class HomeMoneyBean {

    /**
     * Null until assigned. getDetail returns this same list, not a copy.
     */
    private java.util.List<DetailBean> detail;

    public java.util.List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(java.util.List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * Ids are text here, so equality needs equals(); == compares references.
         */
        private String id;
        private String logo_attach_id;
        private String trade_currency_id;
        private String cn_name;
        private String unit;
        private  String logo_path;
        /**
         * Nested objects are null when never set, so getTrade().getNewPrice() needs a null check
         * on the trade first.
         */
        private TradeBean trade;
        private TradeCurrencyBean trade_currency;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo_attach_id() {
            return logo_attach_id;
        }

        public void setLogo_attach_id(String logo_attach_id) {
            this.logo_attach_id = logo_attach_id;
        }

        public String getTrade_currency_id() {
            return trade_currency_id;
        }

        public void setTrade_currency_id(String trade_currency_id) {
            this.trade_currency_id = trade_currency_id;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public TradeBean getTrade() {
            return trade;
        }

        public void setTrade(TradeBean trade) {
            this.trade = trade;
        }

        public String getLogo_path() {
            return logo_path;
        }

        public void setLogo_path(String logo_path) {
            this.logo_path = logo_path;
        }

        public TradeCurrencyBean getTrade_currency() {
            return trade_currency;
        }

        public void setTrade_currency(TradeCurrencyBean trade_currency) {
            this.trade_currency = trade_currency;
        }

        public static class TradeCurrencyBean {

            private String id;
            private String unit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        public static class TradeBean {

            /**
             * Prices are double, so decimal values carry binary rounding: 0.1 + 0.2 gives
             * 0.30000000000000004. This matters before displaying or comparing them. A price that
             * was never set reads 0.0, the same as a real zero.
             */
            private double newPrice;
            private double lastPrice;
            private double newPriceChange;
            private double RmbPrice;
            private double H24num;
            private double H24money;
            private double maxPrice;
            private double minPrice;
            private double total;
            /**
             * Stored as text, unlike the other TradeBean figures, which are double, so it needs
             * parsing before any arithmetic.
             */
            private String H24Change;
            /**
             * A list of strings that is null if never set. Its getter returns this list itself.
             */
            private java.util.List<String> Day3Change;

            public double getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(double newPrice) {
                this.newPrice = newPrice;
            }

            public double getLastPrice() {
                return lastPrice;
            }

            public void setLastPrice(double lastPrice) {
                this.lastPrice = lastPrice;
            }

            public double getNewPriceChange() {
                return newPriceChange;
            }

            public void setNewPriceChange(double newPriceChange) {
                this.newPriceChange = newPriceChange;
            }

            public double getRmbPrice() {
                return RmbPrice;
            }

            /**
             * rmbPrice and RmbPrice are distinct identifiers, so the assignment writes the field
             * without this. If the parameter had the field's exact name, the line would assign the
             * parameter to itself and the field would stay unchanged.
             */
            public void setRmbPrice(double rmbPrice) {
                RmbPrice = rmbPrice;
            }

            public double getH24num() {
                return H24num;
            }

            public void setH24num(double h24num) {
                H24num = h24num;
            }

            public double getH24money() {
                return H24money;
            }

            public void setH24money(double h24money) {
                H24money = h24money;
            }

            public double getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(double maxPrice) {
                this.maxPrice = maxPrice;
            }

            public double getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(double minPrice) {
                this.minPrice = minPrice;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public String getH24Change() {
                return H24Change;
            }

            /**
             * Here the parameter shares the field's name, so this. is required, and without it the
             * field would never change.
             */
            public void setH24Change(String H24Change) {
                this.H24Change = H24Change;
            }

            public java.util.List<String> getDay3Change() {
                return Day3Change;
            }

            public void setDay3Change(java.util.List<String> Day3Change) {
                this.Day3Change = Day3Change;
            }
        }
    }
}
