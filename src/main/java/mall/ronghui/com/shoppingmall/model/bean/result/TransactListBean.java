/*
 * Read-only result holding response strings and a list element. getList turns that element into
 * text.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

import com.google.gson.JsonElement;

//交易明细(B027),由Gson解析;list可为JSON数组或JSON字符串
public class TransactListBean {
    private String respCode;
    private String respDesc;
    private JsonElement list;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public String getList() {
        if (list == null) {
            return null;
        }
        // A JSON string yields its content unescaped; an array or object yields its serialized
        // JSON text. Both forms give the same text.
        return list.isJsonPrimitive() ? list.getAsString() : list.toString();
    }
}
