/*
 * Immutable value object with a merchant name and address parts, all fixed at construction.
 */
package mall.ronghui.com.shoppingmall.model.db;

public class BasicMsgEvent {
    public final String merchants_name;//商户名称
    public final String house_number;
    public final String province;
    public final String city;
    public final String county;
    public final String address;

    /**
     * The argument order differs from the field order: house_number comes last, after address, so
     * callers must pass it sixth.
     */
    public BasicMsgEvent(String merchants_name, String province, String city, String county, String address,String house_number) {
        this.merchants_name = merchants_name;
        this.house_number = house_number;
        this.province = province;
        this.city = city;
        this.county = county;
        this.address = address;
    }
}
