/*
 * Holds the inputs for a quick-trade verification step: amount, a debit-style bankCardNo, a
 * creditCardNo, payerPhone, payChannel, loginID, terminalInfo and mac. Unlike most of its package
 * siblings, txndir has no preset, so only the constructor-stamped time fields are non-null on a
 * fresh instance. Callers fill the rest through setters before handing the object on.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//快捷交易获取验证码(txndir由调用方设置)
public class TradingModel {
    private String loginID;
    private String terminalInfo;
    /**
     * Text only; no parsing, rounding or sign check, and null until set.
     */
    private String amount;
    /**
     * Both card fields are independent; the class neither requires one of them nor checks that
     * they differ.
     */
    private String bankCardNo;
    private String creditCardNo;
    /**
     * Stored unchecked; no digit or length rule is applied.
     */
    private String payerPhone;
    private String payChannel;
    /**
     * No initial value: it stays null until setTxndir runs, so an instance used without that call
     * carries no type code.
     */
    private String txndir;
    private String sendTime;
    private String sendSeqId;
    private String mac;

    /**
     * One Date feeds both patterns, so sendTime and sendSeqId come from the same instant.
     */
    public TradingModel() {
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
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
