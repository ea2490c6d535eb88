/*
 * Serializable holder for an ID, a bank card number and an ID number, all plain strings that are
 * set and read without validation.
 */
package mall.ronghui.com.shoppingmall.model.bean;

import java.io.Serializable;

public class CommercialResultBean implements Serializable {

    private String ID;
    /**
     * Stored as given, with no masking or format check, so callers get back exactly the text they
     * set.
     */
    private String bankCardNo;
    private String idNumber;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
