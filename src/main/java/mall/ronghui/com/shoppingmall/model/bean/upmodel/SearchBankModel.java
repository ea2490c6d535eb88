/*
 * Gathers a bank card number, city and province with loginID and terminalInfo for a branch lookup.
 * txndir is preset to C006, and the constructor fills sendTime and sendSeqId. There is no mac
 * field, so nothing of that kind travels with this object.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//查询开户支行
public class SearchBankModel {
    private String loginID;
    private String terminalInfo;
    /**
     * Null until setBankCardNo; stored as text with no digit or length check.
     */
    private String bankCardNo;
    /**
     * City and province are independent strings; nothing here checks that the city lies in the
     * given province.
     */
    private String bankCity;
    private String bankProv;
    /**
     * Default code C006; setTxndir overwrites it.
     */
    private String txndir = "C006";
    private String sendTime;
    private String sendSeqId;

    /**
     * One clock read supplies both time strings, keeping them consistent with each other.
     */
    public SearchBankModel() {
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

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankProv() {
        return bankProv;
    }

    public void setBankProv(String bankProv) {
        this.bankProv = bankProv;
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
