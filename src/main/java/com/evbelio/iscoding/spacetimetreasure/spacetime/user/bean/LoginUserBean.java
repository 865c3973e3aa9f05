/*
 * Holds the login and current-user reply: the outer object only wraps detail, and DetailBean
 * carries one user's session token, profile, verification state and payout accounts. Every field
 * is text except trade_pwd, which is an int, so each flag is checked according to its own type. A
 * missing key leaves its String field null, and leaves trade_pwd at 0.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean;

/**
 * 登录返回和当前用户信息: {"detail":{"token":"...","mobile":"...",...}}
 */
public class LoginUserBean {

    /**
     * Stays null until a reply is mapped into the object or setDetail is called, so
     * getDetail().getToken() needs a filled reply.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Field names keep the snake_case spelling of the reply's keys, such as user_name and
     * created_at, and the accessors keep that spelling as well.
     */
    public static class DetailBean {
        /**
         * The token comes back together with the profile, so one reply gives both the session and
         * the user data.
         */
        private String token;
        private String mobile;
        /**
         * All text fields stay null when the reply omits their key, so a null check is needed
         * before calling methods on them.
         */
        private String user_name;
        private String full_name;
        /**
         * 注册时间
         */
        private String created_at;
        private String nickname;
        /**
         * 证件号
         */
        private String card_no;
        /**
         * 实名认证: 0未认证 1已认证 2认证失败 3审核中
         */
        private String panda_verified;
        /**
         * 认证失败原因
         */
        private String fail_reason;
        /**
         * 微信收款码
         */
        private String wechat;
        /**
         * 支付宝收款码
         */
        private String alipay;
        /**
         * 银行卡号
         */
        private String bank_card;
        /**
         * 开户支行
         */
        private String bank_branch;
        /**
         * 开户银行
         */
        private String bank_name;
        /**
         * 微信账号
         */
        private String wechat_id;
        /**
         * 支付宝账号
         */
        private String alipay_id;
        /**
         * 上级id
         */
        private String parent_user_id;
        /**
         * 交易密码: 0未设置
         */
        private int trade_pwd;

        /**
         * Plain accessor; nothing here checks or caches the token, so any setToken call is seen by
         * every later reader of this object.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        /**
         * Returns the verification code as text, so checks compare it with a string such as "1",
         * not the number 1.
         */
        public String getPanda_verified() {
            return panda_verified;
        }

        public void setPanda_verified(String panda_verified) {
            this.panda_verified = panda_verified;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public void setFail_reason(String fail_reason) {
            this.fail_reason = fail_reason;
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

        public String getBank_branch() {
            return bank_branch;
        }

        public void setBank_branch(String bank_branch) {
            this.bank_branch = bank_branch;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getWechat_id() {
            return wechat_id;
        }

        public void setWechat_id(String wechat_id) {
            this.wechat_id = wechat_id;
        }

        public String getAlipay_id() {
            return alipay_id;
        }

        public void setAlipay_id(String alipay_id) {
            this.alipay_id = alipay_id;
        }

        /**
         * The parent id is text like the other ids, so it is compared as text and is null when the
         * user has none in the reply.
         */
        public String getParent_user_id() {
            return parent_user_id;
        }

        public void setParent_user_id(String parent_user_id) {
            this.parent_user_id = parent_user_id;
        }

        /**
         * Because an int field defaults to 0, a reply that leaves out trade_pwd reads the same as
         * one that reports no trade password set.
         */
        public int getTrade_pwd() {
            return trade_pwd;
        }

        public void setTrade_pwd(int trade_pwd) {
            this.trade_pwd = trade_pwd;
        }
    }
}
