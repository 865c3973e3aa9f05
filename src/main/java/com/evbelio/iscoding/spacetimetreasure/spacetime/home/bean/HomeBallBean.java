package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

import java.util.List;

/**
 * Gson bean for the home banner: the currencies of the treasure game, one page per element of
 * detail.data.
 */
public class HomeBallBean {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        /**
         * Gson leaves this null when the response has no data array.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One banner page; getting the list's size gives the page count.
         */
        public static class DataBean {
            /**
             * Address of the picture shown on the banner page.
             */
            private String do_logo;
            /**
             * Passed on to the game screen as text; an absent value reads 0.
             */
            private int currency_id;

            public String getDo_logo() {
                return do_logo;
            }

            public void setDo_logo(String do_logo) {
                this.do_logo = do_logo;
            }

            /**
             * An int field, so it has to be turned into text before it is passed on.
             */
            public int getCurrency_id() {
                return currency_id;
            }

            public void setCurrency_id(int currency_id) {
                this.currency_id = currency_id;
            }
        }
    }
}
