/*
 * Describes a D001 request that sends an sn value with loginID and terminalInfo. txndir is preset,
 * both time stamps are set on construction, and there is no mac field.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//绑定刷卡器
public class DeviceBindingModel {
    private String loginID;
    private String terminalInfo;
    private String sn;
    private String txndir = "D001";
    private String sendTime;
    private String sendSeqId;

    /**
     * One Date feeds both stamps, so they name the same second. A model built at 17:45:30 gets
     * sendSeqId 174530.
     */
    public DeviceBindingModel() {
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

    public String getSn() {
        return sn;
    }

    /**
     * Stores the value unchanged; null and empty text are both accepted.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTxndir() {
        return txndir;
    }

    /**
     * Overwriting txndir changes the code carried by this object only.
     */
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
