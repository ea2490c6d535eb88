/*
 * Mutable holder for five strings: amount, status, loginId, profitName and merchantName. It has
 * plain getters and setters and no validation or conversion; amounts stay text, and every field is
 * null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class EarningsElseBean {
    private String amount;
    private String status;
    private String loginId;
    private String profitName;
    private String merchantName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getProfitName() {
        return profitName;
    }

    public void setProfitName(String profitName) {
        this.profitName = profitName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
