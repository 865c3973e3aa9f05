/*
 * Holds a response payload whose nested Detail carries three string values: GoodInvite, TeamCount
 * and inviteCount. The outer object only wraps one Detail through a getter and setter, and nothing
 * here converts or checks the values.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean;

public class InviteFriendsBean {

    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {

        /**
         * Each getter returns its field as stored, so an unset field stays null and a number
         * arrives as text.
         */
        private String GoodInvite;
        private String TeamCount;
        private String inviteCount;

        public String getGoodInvite() {
            return GoodInvite;
        }

        public void setGoodInvite(String GoodInvite) {
            this.GoodInvite = GoodInvite;
        }

        public String getTeamCount() {
            return TeamCount;
        }

        public void setTeamCount(String TeamCount) {
            this.TeamCount = TeamCount;
        }

        public String getInviteCount() {
            return inviteCount;
        }

        public void setInviteCount(String inviteCount) {
            this.inviteCount = inviteCount;
        }
    }
}
