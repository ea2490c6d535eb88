/*
 * Mutable request model holding a user's card and identity strings plus a fixed txndir. Its
 * constructor stamps sendTime and sendSeqId from the moment of creation, and each value can be
 * overwritten through its setter. There is no validation.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//添加储蓄卡
public class AddBankCardModel {
    private String loginID;
    private String terminalInfo;
    private String bankCardNo;
    private String idNumber;
    private String phoneNumber;
    private String realName;
    /**
     * Every new instance starts with this txndir; setTxndir can replace it.
     */
    private String txndir = "A021";
    private String sendTime;
    private String sendSeqId;

    public AddBankCardModel() {
        // A single Date feeds both fields, so they describe the same instant rather than two
        // separate clock reads.
        Date date = new Date();
        sendTime = Utils.formatDate(date, "yyyyMMddHHmmss");
        // Fixed at construction: a model reused later keeps these stamps unless the setters
        // replace them. Two models built within the same second get the same time-of-day sequence
        // id, and so does the same second on another day.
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

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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
