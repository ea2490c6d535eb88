/*
 * Mutable holder for four card strings and two ints, difference and type, with plain getters and
 * setters and no validation or logic.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class CardItem {
    private String card_name;
    private String card_number;
    private String card_type;
    private String repayment_day;
    /**
     * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int difference;
    private int type;

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getRepayment_day() {
        return repayment_day;
    }

    public void setRepayment_day(String repayment_day) {
        this.repayment_day = repayment_day;
    }

    public int getDifference() {
        return difference;
    }

    public void setDifference(int difference) {
        this.difference = difference;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
