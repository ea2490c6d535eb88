/*
 * Describes a paged query filtered by payChannel and tradeDate, sent with loginID and terminalInfo
 * under the preset txndir B033. The three query fields and mac are all set by the caller; only
 * txndir and the two send stamps are filled automatically.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//月报按通道明细
public class MonthlyDetailFmModel {
    private String loginID;
    private String terminalInfo;
    /**
     * page, payChannel and tradeDate are all Strings with no defaults, so a caller that forgets
     * one leaves it null rather than zero or empty.
     */
    private String page;
    private String payChannel;
    private String tradeDate;
    private String txndir = "B033";
    private String sendTime;
    private String sendSeqId;
    /**
     * Remains null unless setMac stores a value; nothing in this class fills it.
     */
    private String mac;

    /**
     * Stamps are taken once per object: reusing the same instance for a later request keeps the
     * original sendTime unless setSendTime replaces it.
     */
    public MonthlyDetailFmModel() {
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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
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
