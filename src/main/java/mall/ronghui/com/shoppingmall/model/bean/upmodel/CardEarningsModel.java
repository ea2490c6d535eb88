/*
 * Builds a B023 request carrying a caller-set txType and page next to loginID and terminalInfo.
 * txndir, sendTime and sendSeqId are filled at construction, and mac waits for setMac.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//提现/收益记录(txType 1:提现)
public class CardEarningsModel {
    private String loginID;
    private String terminalInfo;
    /**
     * Held as text. The setter accepts any value, null included, and does not limit it to
     * particular codes.
     */
    private String txType;
    /**
     * A String, not a number, so this class does no paging arithmetic. To move from page "1" to
     * page "2", the caller sets the new text.
     */
    private String page;
    private String txndir = "B023";
    private String sendTime;
    private String sendSeqId;
    private String mac;

    public CardEarningsModel() {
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

    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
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
