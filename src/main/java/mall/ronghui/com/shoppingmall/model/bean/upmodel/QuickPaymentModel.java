/*
 * Holds the fields of a quick-payment request and stamps its send time and sequence id at
 * construction, so a caller only fills in the card, login, terminal and mac values before
 * serializing it.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

public class QuickPaymentModel {
    private String bankCardNo;
    private String loginID;
    private String mac;//签名信息
    private String terminalInfo;//终端信息
    /**
     * Every new instance starts with "B015" here; setTxndir can override it.
     */
    private String txndir="B015";
    private String sendTime;//发送时间
    private String sendSeqId;//发送流水

    public QuickPaymentModel(){
        // Both formats read this one Date, so sendSeqId matches the last six digits of sendTime:
        // an instance built at 14:05:09 gets "140509" as sendSeqId, and sendTime ends in the same
        // six digits.
        Date date=new Date();
        sendTime=Utils.formatDate(date,"yyyyMMddHHmmss");
        sendSeqId=Utils.formatDate(date,"HHmmss");
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getTxndir() {
        return txndir;
    }

    public void setTxndir(String txndir) {
        this.txndir = txndir;
    }

    public String getSendSeqId() {
        return sendSeqId;
    }

    public void setSendSeqId(String sendSeqId) {
        this.sendSeqId = sendSeqId;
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

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }
}
