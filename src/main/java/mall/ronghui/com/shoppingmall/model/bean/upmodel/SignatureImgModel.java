/*
 * Carries a signature image string and a refetno value with loginID and terminalInfo. txndir is
 * preset to B002, and the constructor stamps the send-time fields. There is no mac field, and
 * every setter stores its argument unchanged.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//提交签名
public class SignatureImgModel {
    private String loginID;
    private String terminalInfo;
    /**
     * Stored as given and null until setRefetno is called.
     */
    private String refetno;
    /**
     * Held as one String, so image content has to be in text form before setSignImg is called; no
     * size check is made here.
     */
    private String signImg;
    /**
     * Initial code B002, replaceable by setTxndir.
     */
    private String txndir = "B002";
    private String sendTime;
    private String sendSeqId;

    /**
     * Shares a single Date between both time strings.
     */
    public SignatureImgModel() {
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

    public String getRefetno() {
        return refetno;
    }

    public void setRefetno(String refetno) {
        this.refetno = refetno;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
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
