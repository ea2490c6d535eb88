/*
 * Holds the card fields for a B010 request, namely bankCardNo, payerPhone, cvn2 and expired, next
 * to loginID and terminalInfo. The constructor stamps the send time and sequence id, txndir starts
 * at B010, and mac is left null for the caller to set.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//开通快捷支付(绑卡)
public class BindingCardModel {
    private String loginID;
    private String terminalInfo;
    private String bankCardNo;
    private String payerPhone;
    /**
     * Kept as a String like the card number, so leading zeros survive. No length or digit check is
     * made before storing.
     */
    private String cvn2;
    /**
     * The format is whatever the caller supplies; nothing here parses it as a date.
     */
    private String expired;
    private String txndir = "B010";
    private String sendTime;
    private String sendSeqId;
    private String mac;

    /**
     * A single Date instance feeds both formatters, so the two stamps cannot straddle a second
     * boundary the way two separate clock reads could.
     */
    public BindingCardModel() {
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

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getCvn2() {
        return cvn2;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
