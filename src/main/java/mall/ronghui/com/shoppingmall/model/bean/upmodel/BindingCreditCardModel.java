/*
 * Carries a B012 request with creditCardNo, cvn2, expired, payerPhone and tradeDate on top of
 * loginID and terminalInfo. It also holds the fixed txndir, the construction stamps and a mac
 * value. Values move in through setters and out through getters with no conversion.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//绑定还款信用卡
public class BindingCreditCardModel {
    private String loginID;
    private String terminalInfo;
    private String creditCardNo;
    private String cvn2;
    private String expired;
    private String payerPhone;
    /**
     * tradeDate is independent of sendTime. The constructor leaves it null, and it stays null
     * until setTradeDate is called, even though sendTime is filled automatically.
     */
    private String tradeDate;
    private String txndir = "B012";
    private String sendTime;
    private String sendSeqId;
    /**
     * Null after construction; setMac is the only way it gets a value.
     */
    private String mac;

    /**
     * Under the pattern HHmmss, 23:59:58 gives 235958. That is also the tail of the
     * fourteen-character sendTime built from the same Date.
     */
    public BindingCreditCardModel() {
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

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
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

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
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
