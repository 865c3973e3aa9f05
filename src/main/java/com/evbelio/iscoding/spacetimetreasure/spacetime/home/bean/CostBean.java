/*
 * Holds a list of per-currency records: CostBean is the outer wrapper, and each DetailBean entry
 * carries dozens of fee, limit, trading-time, wallet and descriptive fields. The outer class only
 * exposes the detail list. Every DetailBean member is a private field reached through a plain
 * getter and setter that read or assign it with no checks or conversion. Amounts are mostly kept
 * as String and flags as int, so any parsing, range checking or combining of values is left to the
 * code that reads these beans.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CostBean {

    /**
     * Null until it is set or filled from a payload that has a detail key. An empty JSON array
     * gives an empty list instead of null, so callers need to check for both.
     */
    private List<DetailBean> detail;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * Keeps the caller's list reference as it is. Null is accepted, and later getDetail calls
     * return it.
     */
    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Declared static, so an entry can be created without an enclosing CostBean instance.
     */
    public static class DetailBean {

        /**
         * This whole-count limit is an int, unlike the neighbouring once_max and
         * daily_forward_max, which are text. If the key is absent from the payload it stays 0.
         */
        private int daily_times_max;
        /**
         * Text amount. Comparing it needs a numeric parse, because as strings "9" sorts after
         * "100". new BigDecimal("100.5") gives a value that compares correctly.
         */
        private String once_max;
        private String daily_forward_max;
        private String max_one_day;
        /**
         * Numeric id. A missing key leaves 0, which cannot be told apart from an explicit 0.
         */
        private int trade_currency_id;
        private int id;
        private String cn_name;
        private int logo_attach_id;
        private String en_name;
        private String unit;
        private int index;
        /**
         * Fee values are held as text exactly as sent, so a value like "0.002" keeps its digits.
         * new BigDecimal(getSell_fee()) gives 0.002, but a null fee makes that constructor throw
         * NullPointerException.
         */
        private String sell_fee;
        private String forward_fee;
        private String transfer_fee;
        private String buy_fee;
        /**
         * Stored without validation, so a negative or very large value is kept as given.
         */
        private int precision;
        /**
         * Flags are int, not boolean, so any integer in the payload is kept. Callers must pick
         * their own test, and == 1 and != 0 disagree for a value such as 2.
         */
        private int is_online;
        private int is_allow_trading;
        /**
         * These are separate ints alongside is_allow_trading. Nothing here ties the three
         * together, so a caller must combine them itself.
         */
        private int is_allow_sat_trading;
        private int is_allow_sun_trading;
        /**
         * Raw text with no parsing or format check. Comparing it with end_trading_time as strings
         * only orders correctly if both use the same fixed-width form, for example "09:30" sorting
         * before "15:00".
         */
        private String start_trading_time;
        private String end_trading_time;
        /**
         * This pair and the ti pair below are independent fields, so setting one pair leaves the
         * other untouched.
         */
        private String wallet_api_pay_user_name;
        private String wallet_api_pay_pwd;
        private String wallet_official_website;
        private String wallet_news_website;
        private int is_verify_forward;
        private int is_verify_recharge;
        /**
         * This int is kept apart from deleted_at. The two are set independently, and nothing here
         * keeps them consistent.
         */
        private int deleted;
        private String remark;
        private String toin_wallet_address;
        private String wallet_download_website;
        private String symbol;
        private String ab_en_name;
        private String coin_issue_date;
        private String coin_rd;
        private String coin_algo;
        private String coin_block_time;
        private String coin_block_reward;
        private String coin_superiority;
        private String coin_inferiority;
        /**
         * An int holds at most 2,147,483,647, so a larger total cannot be represented in this
         * field.
         */
        private int coin_total_vol;
        private String inv_reward_in_fee;
        private String register_to_give;
        /**
         * Declared as Object, so the value can have any runtime type. Check it with instanceof
         * before casting.
         */
        private Object deleted_at;
        /**
         * Timestamps are kept as raw text, with no parsing or time zone handling here.
         */
        private String created_at;
        private String updated_at;
        private int is_need_parent;
        private String wallet_ti_api_pay_user_name;
        private String wallet_ti_api_pay_pwd;
        /**
         * Binds the JSON key const to constX, because const is a Java reserved word and cannot
         * name a field. Without the annotation, Gson would look for a key named constX and this
         * field would stay null.
         */
        @SerializedName("const")
        private String constX;
        private String min_buy_limit;
        private String ctc_limit;
        private String ctc_fee;
        private String ctc_refer_price;
        private String day_rise;
        private String day_fall;
        private String trade_limit_asset;
        private String min_sell_limit;
        private String max_sell_day;
        private String data_pre;
        private int currency_type;
        private String forward_min;
        private int eth_exact;
        private String free_time;
        private int is_freeze_reward;
        private String collect_type;
        /**
         * JSON array of strings. It is null when the key is absent, and its getter hands back this
         * same list.
         */
        private List<String> trade_currency_unit;

        /**
         * A list rather than a single value like the other fee fields. Its entries are text and
         * its size is not fixed here, so index access needs a bounds check.
         */
        private List<String> skdb_fee;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public int getLogo_attach_id() {
            return logo_attach_id;
        }

        public void setLogo_attach_id(int logo_attach_id) {
            this.logo_attach_id = logo_attach_id;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Returns the stored int as given. Nothing in this class orders the detail list by it.
         */
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getForward_fee() {
            return forward_fee;
        }

        public void setForward_fee(String forward_fee) {
            this.forward_fee = forward_fee;
        }

        public String getTransfer_fee() {
            return transfer_fee;
        }

        public void setTransfer_fee(String transfer_fee) {
            this.transfer_fee = transfer_fee;
        }

        public String getSell_fee() {
            return sell_fee;
        }

        public void setSell_fee(String sell_fee) {
            this.sell_fee = sell_fee;
        }

        public String getBuy_fee() {
            return buy_fee;
        }

        public void setBuy_fee(String buy_fee) {
            this.buy_fee = buy_fee;
        }

        public String getDaily_forward_max() {
            return daily_forward_max;
        }

        public void setDaily_forward_max(String daily_forward_max) {
            this.daily_forward_max = daily_forward_max;
        }

        public int getDaily_times_max() {
            return daily_times_max;
        }

        public void setDaily_times_max(int daily_times_max) {
            this.daily_times_max = daily_times_max;
        }

        public String getOnce_max() {
            return once_max;
        }

        public void setOnce_max(String once_max) {
            this.once_max = once_max;
        }

        public int getPrecision() {
            return precision;
        }

        public void setPrecision(int precision) {
            this.precision = precision;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public int getIs_allow_trading() {
            return is_allow_trading;
        }

        public void setIs_allow_trading(int is_allow_trading) {
            this.is_allow_trading = is_allow_trading;
        }

        public int getIs_allow_sat_trading() {
            return is_allow_sat_trading;
        }

        public void setIs_allow_sat_trading(int is_allow_sat_trading) {
            this.is_allow_sat_trading = is_allow_sat_trading;
        }

        public int getIs_allow_sun_trading() {
            return is_allow_sun_trading;
        }

        public void setIs_allow_sun_trading(int is_allow_sun_trading) {
            this.is_allow_sun_trading = is_allow_sun_trading;
        }

        public String getStart_trading_time() {
            return start_trading_time;
        }

        public void setStart_trading_time(String start_trading_time) {
            this.start_trading_time = start_trading_time;
        }

        public String getEnd_trading_time() {
            return end_trading_time;
        }

        public void setEnd_trading_time(String end_trading_time) {
            this.end_trading_time = end_trading_time;
        }

        public int getTrade_currency_id() {
            return trade_currency_id;
        }

        public void setTrade_currency_id(int trade_currency_id) {
            this.trade_currency_id = trade_currency_id;
        }

        public String getWallet_api_pay_user_name() {
            return wallet_api_pay_user_name;
        }

        public void setWallet_api_pay_user_name(String wallet_api_pay_user_name) {
            this.wallet_api_pay_user_name = wallet_api_pay_user_name;
        }

        public String getWallet_api_pay_pwd() {
            return wallet_api_pay_pwd;
        }

        public void setWallet_api_pay_pwd(String wallet_api_pay_pwd) {
            this.wallet_api_pay_pwd = wallet_api_pay_pwd;
        }

        public String getWallet_official_website() {
            return wallet_official_website;
        }

        public void setWallet_official_website(String wallet_official_website) {
            this.wallet_official_website = wallet_official_website;
        }

        public String getWallet_news_website() {
            return wallet_news_website;
        }

        public void setWallet_news_website(String wallet_news_website) {
            this.wallet_news_website = wallet_news_website;
        }

        public int getIs_verify_forward() {
            return is_verify_forward;
        }

        public void setIs_verify_forward(int is_verify_forward) {
            this.is_verify_forward = is_verify_forward;
        }

        public int getIs_verify_recharge() {
            return is_verify_recharge;
        }

        public void setIs_verify_recharge(int is_verify_recharge) {
            this.is_verify_recharge = is_verify_recharge;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getToin_wallet_address() {
            return toin_wallet_address;
        }

        public void setToin_wallet_address(String toin_wallet_address) {
            this.toin_wallet_address = toin_wallet_address;
        }

        public String getWallet_download_website() {
            return wallet_download_website;
        }

        public void setWallet_download_website(String wallet_download_website) {
            this.wallet_download_website = wallet_download_website;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getAb_en_name() {
            return ab_en_name;
        }

        public void setAb_en_name(String ab_en_name) {
            this.ab_en_name = ab_en_name;
        }

        public String getCoin_issue_date() {
            return coin_issue_date;
        }

        public void setCoin_issue_date(String coin_issue_date) {
            this.coin_issue_date = coin_issue_date;
        }

        public String getCoin_rd() {
            return coin_rd;
        }

        public void setCoin_rd(String coin_rd) {
            this.coin_rd = coin_rd;
        }

        public String getCoin_algo() {
            return coin_algo;
        }

        public void setCoin_algo(String coin_algo) {
            this.coin_algo = coin_algo;
        }

        public String getCoin_block_time() {
            return coin_block_time;
        }

        public void setCoin_block_time(String coin_block_time) {
            this.coin_block_time = coin_block_time;
        }

        public String getCoin_block_reward() {
            return coin_block_reward;
        }

        public void setCoin_block_reward(String coin_block_reward) {
            this.coin_block_reward = coin_block_reward;
        }

        public String getCoin_superiority() {
            return coin_superiority;
        }

        public void setCoin_superiority(String coin_superiority) {
            this.coin_superiority = coin_superiority;
        }

        public String getCoin_inferiority() {
            return coin_inferiority;
        }

        public void setCoin_inferiority(String coin_inferiority) {
            this.coin_inferiority = coin_inferiority;
        }

        public int getCoin_total_vol() {
            return coin_total_vol;
        }

        public void setCoin_total_vol(int coin_total_vol) {
            this.coin_total_vol = coin_total_vol;
        }

        public String getInv_reward_in_fee() {
            return inv_reward_in_fee;
        }

        public void setInv_reward_in_fee(String inv_reward_in_fee) {
            this.inv_reward_in_fee = inv_reward_in_fee;
        }

        public String getRegister_to_give() {
            return register_to_give;
        }

        public void setRegister_to_give(String register_to_give) {
            this.register_to_give = register_to_give;
        }

        /**
         * Returns whatever runtime type was stored, so cast only after an instanceof check.
         */
        public Object getDeleted_at() {
            return deleted_at;
        }

        /**
         * Accepts any object, including null, with no type enforced.
         */
        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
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

        public int getIs_need_parent() {
            return is_need_parent;
        }

        public void setIs_need_parent(int is_need_parent) {
            this.is_need_parent = is_need_parent;
        }

        public String getMax_one_day() {
            return max_one_day;
        }

        public void setMax_one_day(String max_one_day) {
            this.max_one_day = max_one_day;
        }

        public String getWallet_ti_api_pay_user_name() {
            return wallet_ti_api_pay_user_name;
        }

        public void setWallet_ti_api_pay_user_name(String wallet_ti_api_pay_user_name) {
            this.wallet_ti_api_pay_user_name = wallet_ti_api_pay_user_name;
        }

        public String getWallet_ti_api_pay_pwd() {
            return wallet_ti_api_pay_pwd;
        }

        public void setWallet_ti_api_pay_pwd(String wallet_ti_api_pay_pwd) {
            this.wallet_ti_api_pay_pwd = wallet_ti_api_pay_pwd;
        }

        public String getCtc_limit() {
            return ctc_limit;
        }

        public void setCtc_limit(String ctc_limit) {
            this.ctc_limit = ctc_limit;
        }

        public String getCtc_fee() {
            return ctc_fee;
        }

        public void setCtc_fee(String ctc_fee) {
            this.ctc_fee = ctc_fee;
        }

        public String getCtc_refer_price() {
            return ctc_refer_price;
        }

        public void setCtc_refer_price(String ctc_refer_price) {
            this.ctc_refer_price = ctc_refer_price;
        }

        public String getDay_rise() {
            return day_rise;
        }

        public void setDay_rise(String day_rise) {
            this.day_rise = day_rise;
        }

        public String getDay_fall() {
            return day_fall;
        }

        public void setDay_fall(String day_fall) {
            this.day_fall = day_fall;
        }

        public String getTrade_limit_asset() {
            return trade_limit_asset;
        }

        public void setTrade_limit_asset(String trade_limit_asset) {
            this.trade_limit_asset = trade_limit_asset;
        }

        public String getMax_sell_day() {
            return max_sell_day;
        }

        public void setMax_sell_day(String max_sell_day) {
            this.max_sell_day = max_sell_day;
        }

        public String getMin_sell_limit() {
            return min_sell_limit;
        }

        public void setMin_sell_limit(String min_sell_limit) {
            this.min_sell_limit = min_sell_limit;
        }

        public String getMin_buy_limit() {
            return min_buy_limit;
        }

        public void setMin_buy_limit(String min_buy_limit) {
            this.min_buy_limit = min_buy_limit;
        }

        public String getForward_min() {
            return forward_min;
        }

        public void setForward_min(String forward_min) {
            this.forward_min = forward_min;
        }

        public int getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(int currency_type) {
            this.currency_type = currency_type;
        }

        /**
         * Holds the payload's const value. The Java name differs only because of the annotation on
         * the field.
         */
        public String getConstX() {
            return constX;
        }

        /**
         * When serialized with Gson, this value is written back under the key const, not constX.
         */
        public void setConstX(String constX) {
            this.constX = constX;
        }

        public String getData_pre() {
            return data_pre;
        }

        public void setData_pre(String data_pre) {
            this.data_pre = data_pre;
        }

        public int getEth_exact() {
            return eth_exact;
        }

        public void setEth_exact(int eth_exact) {
            this.eth_exact = eth_exact;
        }

        public int getIs_freeze_reward() {
            return is_freeze_reward;
        }

        public void setIs_freeze_reward(int is_freeze_reward) {
            this.is_freeze_reward = is_freeze_reward;
        }

        public String getFree_time() {
            return free_time;
        }

        public void setFree_time(String free_time) {
            this.free_time = free_time;
        }

        public String getCollect_type() {
            return collect_type;
        }

        public void setCollect_type(String collect_type) {
            this.collect_type = collect_type;
        }

        public List<String> getTrade_currency_unit() {
            return trade_currency_unit;
        }

        public void setTrade_currency_unit(List<String> trade_currency_unit) {
            this.trade_currency_unit = trade_currency_unit;
        }

        public List<String> getSkdb_fee() {
            return skdb_fee;
        }

        /**
         * Stores the caller's list, so later changes the caller makes to that list show through
         * getSkdb_fee.
         */
        public void setSkdb_fee(List<String> skdb_fee) {
            this.skdb_fee = skdb_fee;
        }
    }
}
