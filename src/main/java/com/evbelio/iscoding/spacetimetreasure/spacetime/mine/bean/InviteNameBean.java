package com.evbelio.iscoding.spacetimetreasure.spacetime.mine.bean;

/**
 * Reply of the inviter-name lookup, read first with detail left untyped: a String detail is a
 * message to show, anything else is the inviter and is read again as InviteNameBeanSuccess.
 */
public class InviteNameBean {

    /**
     * Typed as Object so Gson accepts either a string or an object here; an object comes back as a
     * map, hence the second parse.
     */
    private Object detail;

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }
}
