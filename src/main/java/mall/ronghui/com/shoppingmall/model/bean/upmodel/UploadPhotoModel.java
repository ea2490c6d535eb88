/*
 * Collects five photo strings for identity verification — handheld ID, ID card front, ID card
 * back, bank card and business photo — with loginID and terminalInfo. txndir is preset to A015,
 * and the time fields are stamped at construction. Each photo is an independent String that stays
 * null until its setter runs, and nothing checks that all five are present.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//上传证件照片
public class UploadPhotoModel {
    private String loginID;
    private String terminalInfo;
    private String handheldIDPhoto;
    /**
     * Because the field's second letter is upper case, the accessors are named getiDCardFrontPhoto
     * and setiDCardFrontPhoto with a lowercase i. Renaming either side changes the property name
     * that bean-style tools derive.
     */
    private String iDCardFrontPhoto;
    /**
     * Same accessor naming as the front photo; keep field and accessors aligned when editing.
     */
    private String iDCardReversePhoto;
    private String bankCardPhoto;
    private String businessPhoto;
    /**
     * Default code A015, replaceable via setTxndir.
     */
    private String txndir = "A015";
    private String sendTime;
    private String sendSeqId;

    /**
     * Both time strings come from a single Date.
     */
    public UploadPhotoModel() {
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

    public String getHandheldIDPhoto() {
        return handheldIDPhoto;
    }

    public void setHandheldIDPhoto(String handheldIDPhoto) {
        this.handheldIDPhoto = handheldIDPhoto;
    }

    public String getiDCardFrontPhoto() {
        return iDCardFrontPhoto;
    }

    public void setiDCardFrontPhoto(String iDCardFrontPhoto) {
        this.iDCardFrontPhoto = iDCardFrontPhoto;
    }

    public String getiDCardReversePhoto() {
        return iDCardReversePhoto;
    }

    public void setiDCardReversePhoto(String iDCardReversePhoto) {
        this.iDCardReversePhoto = iDCardReversePhoto;
    }

    public String getBankCardPhoto() {
        return bankCardPhoto;
    }

    public void setBankCardPhoto(String bankCardPhoto) {
        this.bankCardPhoto = bankCardPhoto;
    }

    public String getBusinessPhoto() {
        return businessPhoto;
    }

    public void setBusinessPhoto(String businessPhoto) {
        this.businessPhoto = businessPhoto;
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
