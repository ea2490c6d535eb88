/*
 * Holds a version string with loginID and terminalInfo for a version check. txndir is preset to
 * A006, and the time fields are stamped at construction. There is no mac field, and the version is
 * never compared or parsed here.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//版本检查
public class VersionModel {
    private String loginID;
    private String terminalInfo;
    /**
     * Stored as text; no ordering or numeric parsing is applied in this class.
     */
    private String version;
    /**
     * Default A006; setTxndir can replace it.
     */
    private String txndir = "A006";
    private String sendTime;
    private String sendSeqId;

    /**
     * Uses a single clock reading for both time strings.
     */
    public VersionModel() {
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
