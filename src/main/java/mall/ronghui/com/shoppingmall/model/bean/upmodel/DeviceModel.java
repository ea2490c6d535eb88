/*
 * Gathers the data of one B001 request: amount, bankCardNo, track2Data, track3Data, pin,
 * icRelatedData and pointOfserviceEntryModel, plus loginID and terminalInfo. txndir is preset, the
 * constructor stamps sendTime and sendSeqId, and mac stays null until setMac. Values pass through
 * setters and getters untouched, so the class applies no encoding, padding or encryption of its
 * own.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//刷卡器交易
public class DeviceModel {
    private String loginID;
    private String terminalInfo;
    /**
     * Text as given by the caller; nothing converts units or decimal places.
     */
    private String amount;
    private String bankCardNo;
    /**
     * track2Data and track3Data are independent, so either can be null while the other is set.
     * Nothing checks that they match bankCardNo.
     */
    private String track2Data;
    private String track3Data;
    private String pin;
    private String icRelatedData;
    /**
     * Stored exactly as set. Nothing here derives it from which of the track or IC fields are
     * filled.
     */
    private String pointOfserviceEntryModel;
    private String txndir = "B001";
    private String sendTime;
    private String sendSeqId;
    private String mac;

    /**
     * The stamps are fixed at construction, so a long wait between building and sending leaves
     * sendTime behind the actual send moment.
     */
    public DeviceModel() {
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public void setTrack3Data(String track3Data) {
        this.track3Data = track3Data;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getIcRelatedData() {
        return icRelatedData;
    }

    public void setIcRelatedData(String icRelatedData) {
        this.icRelatedData = icRelatedData;
    }

    public String getPointOfserviceEntryModel() {
        return pointOfserviceEntryModel;
    }

    public void setPointOfserviceEntryModel(String pointOfserviceEntryModel) {
        this.pointOfserviceEntryModel = pointOfserviceEntryModel;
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
