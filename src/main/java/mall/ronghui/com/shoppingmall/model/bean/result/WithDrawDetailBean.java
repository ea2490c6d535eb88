/*
 * Mutable holder for five strings: apply_money, apply_date, balance_flag, icon_type and number. It
 * has plain getters and setters and no parsing, so money and dates stay as text and every field is
 * null until set.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class WithDrawDetailBean {
    private String apply_money;
    private String apply_date;
    private String balance_flag;
    private String icon_type;
    private String number;

    public String getApply_money() {
        return apply_money;
    }

    public void setApply_money(String apply_money) {
        this.apply_money = apply_money;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getBalance_flag() {
        return balance_flag;
    }

    public void setBalance_flag(String balance_flag) {
        this.balance_flag = balance_flag;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
