/*
 * Mutable holder for six strings: cardno, status, bankName, bankType, bankCode and phone. It has
 * plain getters and setters and no validation or formatting of the card number or phone, and every
 * field is null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class QuickBankResultBean {
    private String cardno;
    private String status;
    private String bankName;
    private String bankType;
    private String bankCode;
    private String phone;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
