/*
 * Request body for changing the login password. It carries the old and new password, terminal
 * info, the login ID and a transaction direction code, and stamps its own send time and sequence
 * id when it is constructed. Callers fill in the remaining fields through the setters before
 * sending.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//修改登录密码
public class ModificationModel {
    private String loginPwd;

    private String newLoginPwd;
    private String terminalInfo;
    private String sendTime;
    private String sendSeqId;
    private String loginID;
    /**
     * Every instance starts with this code unless setTxndir replaces it.
     */
    private String txndir = "A004";

    public ModificationModel() {
        // One Date feeds both strings so they agree; at 14:05:09, for example, sendSeqId is
        // 140509, the same digits that end sendTime.
        Date date = new Date();
        sendTime = Utils.formatDate(date, "yyyyMMddHHmmss");
        // The sequence id holds only hours, minutes and seconds, so two models built in the same
        // second, or at the same time of day on different days, share it.
        sendSeqId = Utils.formatDate(date, "HHmmss");
    }

    public String getNewLoginPwd() {
        return newLoginPwd;
    }

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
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

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }
}
