/*
 * Collects a merchant's identity, location and bank details for an A014 request. The caller fills
 * fifteen String values through setters. txndir, sendTime and sendSeqId are set on construction,
 * and mac stays null until setMac. Getters return each field as stored, and no setter trims,
 * checks format or rejects null.
 */
package mall.ronghui.com.shoppingmall.model.bean.upmodel;

import java.util.Date;

import mall.ronghui.com.shoppingmall.utils.Utils;

//商户基本信息上传
public class BasicMessageModel {
    private String loginID;
    private String terminalInfo;
    private String merchantName;
    private String name;
    private String idNumber;
    private String bankSubbranch;
    /**
     * Stored as text, so leading zeros and long digit runs survive unchanged. No check-digit or
     * length test happens here.
     */
    private String bankCardNo;
    private String payerPhone;
    /**
     * state, city and county are separate fields from bankProv and bankCity further down. Setting
     * one group never changes the other, so the two can hold different regions.
     */
    private String state;
    private String city;
    private String county;
    private String address;
    private String bankProv;
    private String bankCity;
    private String houseNumber;
    /**
     * Initialized per instance, so setTxndir replaces the code for this object only.
     */
    private String txndir = "A014";
    private String sendTime;
    private String sendSeqId;
    /**
     * No method here derives mac from the other fields. It is null until setMac is called, and
     * changing any field afterwards leaves the stored mac as it was.
     */
    private String mac;

    /**
     * Both stamps come from one clock read taken at construction. An object built early and sent
     * later carries the earlier time unless the setters overwrite it.
     */
    public BasicMessageModel() {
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

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getBankSubbranch() {
        return bankSubbranch;
    }

    public void setBankSubbranch(String bankSubbranch) {
        this.bankSubbranch = bankSubbranch;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankProv() {
        return bankProv;
    }

    public void setBankProv(String bankProv) {
        this.bankProv = bankProv;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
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
