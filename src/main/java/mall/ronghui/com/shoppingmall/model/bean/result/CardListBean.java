/*
 * Mutable holder for id, card_name and number strings, with plain getters and setters; all are
 * null until set, and nothing is checked.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class CardListBean {
    private String id;
    private String card_name;
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
