/*
 * Holds a B017 request carrying smsCode, merchantNo and orderNumber plus loginID and terminalInfo.
 * The constructor stamps sendTime and sendSeqId, txndir starts at B017, and mac is null until
 * setMac.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//确认交易(短信验证码)
public class DetermineModel {
    private String loginID;
    private String terminalInfo;
    private String merchantNo;
    /**
     * orderNumber and merchantNo are stored as given, and nothing here links them to any earlier
     * model.
     */
    private String orderNumber;
    /**
     * Text, so a code with leading zeros such as 012345 keeps them.
     */
    private String smsCode;
    private String txndir = "B017";
    private String sendTime;
    private String sendSeqId;
    private String mac;

    /**
     * A fresh object gets fresh stamps. The sendTime here is this object's own construction time,
     * not that of any earlier request.
     */
    public DetermineModel() {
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

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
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
