/*
 * Carries one event bus message: an integer code picks its meaning from the five constants, and
 * the two optional strings are read according to that code. It has no behaviour beyond getters and
 * setters.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.http;

/**
 * EventBus(粘性事件)传递的消息, realNameCode区分用途:
 * RealNameCode/RealNameCodeNo 实名认证选择的证件类型(身份证/其它证件),
 * ZHUANZHANGCODE 确认转账, CHEXIAODINGDAN 撤销委托(content为订单号),
 * CTCTabCode C2C切换币种(content为币种id, bz为币种名)
 */
public class EvenBusCode {
    public static final int RealNameCode = 1;
    public static final int RealNameCodeNo = 2;
    public static final int ZHUANZHANGCODE = 3;
    public static final int CHEXIAODINGDAN = 4;
    public static final int CTCTabCode = 5;

    /**
     * Defaults to 0, which matches none of the constants until setRealNameCode is called.
     */
    private int realNameCode;
    private String content;
    private String bz;

    public int getRealNameCode() {
        return realNameCode;
    }

    public void setRealNameCode(int realNameCode) {
        this.realNameCode = realNameCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
