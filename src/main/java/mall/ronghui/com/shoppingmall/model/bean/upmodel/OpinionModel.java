/*
 * Carries a feedback message and a payerPhone together with loginID and terminalInfo under the
 * preset txndir C002. The object has no mac field; the two send stamps are its only computed
 * values.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//意见反馈
public class OpinionModel {
    private String loginID;
    private String terminalInfo;
    /**
     * Stored unchanged, so length and content limits, if any, are not enforced by this class.
     */
    private String message;
    /**
     * Set separately from loginID; nothing here ties the two together or checks the phone format.
     */
    private String payerPhone;
    private String txndir = "C002";
    private String sendTime;
    private String sendSeqId;

    /**
     * Stamps are fixed here; a model kept and resent later still reports its creation time.
     */
    public OpinionModel() {
        Date date = new Date();
        sendTime = Utils.formatDate(date, "yyyyMMddHHmmss");
        sendSeqId = Utils.formatDate(date, "HHmmss");
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalInfo(String terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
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
