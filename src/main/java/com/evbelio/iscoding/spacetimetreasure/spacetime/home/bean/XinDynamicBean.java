package com.evbelio.iscoding.spacetimetreasure.spacetime.home.bean;

import java.util.List;

/**
 * Gson bean for one page of notices of a category; the entries are in detail.data.
 */
public class XinDynamicBean {

    /**
     * Gson matches on the field name "detail", so the nested class may be named Detail without
     * affecting parsing.
     */
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {

        /**
         * Gson leaves this null when the page has no data array.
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
             * The id is handed to the web page screen as a String extra.
             */
            private String id;
            /**
             * Title and content may hold HTML markup; callers strip it with Html.fromHtml.
             */
            private String title;
            private String content;
            /**
             * Kept as text, in the form the server sent it.
             */
            private String created_at;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
