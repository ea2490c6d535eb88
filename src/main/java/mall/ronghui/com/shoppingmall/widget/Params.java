/*
 * Chooses the KeyboardUtil layout: Money loads symbols, while PassWord or null loads pwds.
 */
package mall.ronghui.com.shoppingmall.widget;

public class Params {
    public enum KeyboardType{
        Money,PassWord;
    }
}
