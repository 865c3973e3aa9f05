package com.evbelio.iscoding.spacetimetreasure.spacetime.wintrasuregame.bean;

import java.util.List;

/**
 * 寄售套装列表 (HOME_ROOM_URL): the current round of one currency's treasure game and its rooms.
 */
public class WinTreasureGameBean {

    /**
     * Gson fills these fields by name, so the path detail.data.room_list must match the response
     * keys.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public static class DetailBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * 当前轮次, a plain number as text; the room screen shows it through
             * ChangeNumUtil.toChinese as "第N轮".
             */
            private String round;
            /**
             * Null when the key is missing; the list screen passes it to adapter.setData
             * unchecked.
             */
            private List<RoomListBean> room_list;

            public String getRound() {
                return round;
            }

            public void setRound(String round) {
                this.round = round;
            }

            public List<RoomListBean> getRoom_list() {
                return room_list;
            }

            public void setRoom_list(List<RoomListBean> room_list) {
                this.room_list = room_list;
            }

            /**
             * One room (区块). ratio is the filled share in percent and max the amount that can
             * still be bought; both are numbers sent as text and parsed by the screens.
             */
            public static class RoomListBean {

                /**
                 * Sent back as room_id when an order is created.
                 */
                private int id;
                /**
                 * Sent to the room screen as extra "pos".
                 */
                private String room_no;
                /**
                 * Sent to the room screen as extra "num".
                 */
                private String ratio;
                /**
                 * Sent to the room screen as extra "max".
                 */
                private String max;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getRoom_no() {
                    return room_no;
                }

                public void setRoom_no(String room_no) {
                    this.room_no = room_no;
                }

                public String getRatio() {
                    return ratio;
                }

                public void setRatio(String ratio) {
                    this.ratio = ratio;
                }

                public String getMax() {
                    return max;
                }

                public void setMax(String max) {
                    this.max = max;
                }
            }
        }
    }
}
