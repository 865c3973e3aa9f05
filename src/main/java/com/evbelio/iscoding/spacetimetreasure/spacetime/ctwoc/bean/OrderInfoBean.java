/*
 * Models the reply for one order's detail page: detail carries the order's state, amounts, ratings
 * and number, the from_user side with names and payment accounts, and the advert the order came
 * from. Values that are only shown stay text, while price and num are doubles and the ratings are
 * ints. message is an untyped Object, so readers must test its type, or call toString() on a
 * non-null value, before showing it. Nothing here converts created_at or prompt, so callers parse
 * them.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.ctwoc.bean;

/**
 * The details of one C2C order: the seller's payment accounts, the advert it was taken from and
 * the order's state.
 */
public class OrderInfoBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        /**
         * Null until set, so check it before reading any account or name.
         */
        private FromUserBean from_user;
        /**
         * The order state as a digit string. Compare it with equals rather than ==, because two
         * equal strings need not be the same object.
         */
        private String status;
        /**
         * 0 means that side has not rated. An int cannot be null, so a rating that is never set
         * also reads 0.
         */
        private int buy_assess;
        private int sell_assess;
        /**
         * Both price and num are doubles. A product such as 6.5 * 20.0 = 130.0 is exact, but
         * values like 0.1 are not, so format results before showing them.
         */
        private double price;
        private double num;
        /**
         * The advert the order came from; null until set, so check it before reading type, remark
         * or prompt.
         */
        private AdvertBean advert;
        /**
         * The buyer's message; kept as Object because it may be absent or not a string.
         */
        private Object message;
        private String order_no;
        /**
         * "yyyy-MM-dd HH:mm:ss"
         */
        private String created_at;

        public FromUserBean getFrom_user() {
            return from_user;
        }

        public void setFrom_user(FromUserBean from_user) {
            this.from_user = from_user;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getBuy_assess() {
            return buy_assess;
        }

        public void setBuy_assess(int buy_assess) {
            this.buy_assess = buy_assess;
        }

        public int getSell_assess() {
            return sell_assess;
        }

        public void setSell_assess(int sell_assess) {
            this.sell_assess = sell_assess;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getNum() {
            return num;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public AdvertBean getAdvert() {
            return advert;
        }

        public void setAdvert(AdvertBean advert) {
            this.advert = advert;
        }

        /**
         * Returns whatever object was stored, possibly null; its runtime type is not fixed here,
         * so cast only after an instanceof check.
         */
        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        /**
         * Text in the pattern noted on the field; parse it with a SimpleDateFormat using that same
         * pattern before comparing times.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Names and payment details of from_user. The image ids are kept apart from the account
         * strings, so an account may be set while its image id is "0".
         */
        public static class FromUserBean {
            /**
             * Attachment ids of the QR code images; "0" when none was uploaded.
             */
            private String wechat_id;
            private String alipay_id;
            private String wechat;
            private String alipay;
            /**
             * bank_card and bank_name are stored separately, so either one may be null while the
             * other is set.
             */
            private String bank_card;
            private String bank_name;
            private String full_name;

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

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }
        }

        /**
         * Only three advert values are kept: side, remark and the unpaid time limit.
         */
        public static class AdvertBean {
            /**
             * "1" a buy advert, "2" a sell advert.
             */
            private String type;
            private String remark;
            /**
             * Minutes the order may stay unpaid.
             */
            private String prompt;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Returns the minutes as text. Integer.parseInt turns "15" into 15 but throws
             * NumberFormatException on null or on text such as "15m".
             */
            public String getPrompt() {
                return prompt;
            }

            public void setPrompt(String prompt) {
                this.prompt = prompt;
            }
        }
    }
}
