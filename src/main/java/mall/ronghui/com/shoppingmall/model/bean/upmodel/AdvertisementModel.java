/*
 * Carries the fields of one C001 request. The caller supplies terminalInfo, and the initializer
 * and constructor fill in a fixed code and two time stamps. Every field is a String with a plain
 * getter and setter, and no setter checks its input.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//公告信息
public class AdvertisementModel {
    private String terminalInfo;
    private String txndir = "C001";
    private String sendTime;
    private String sendSeqId;

    public AdvertisementModel() {
        // One Date feeds both stamps, so they describe the same instant rather than two separate
        // reads of the clock.
        Date date = new Date();
        sendTime = Utils.formatDate(date, "yyyyMMddHHmmss");
        sendSeqId = Utils.formatDate(date, "HHmmss");
    }

    public String getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalInfo(String terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public String getTxndir() {
        return txndir;
    }

    public void setTxndir(String txndir) {
        this.txndir = txndir;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendSeqId() {
        return sendSeqId;
    }

    public void setSendSeqId(String sendSeqId) {
        this.sendSeqId = sendSeqId;
    }
}
