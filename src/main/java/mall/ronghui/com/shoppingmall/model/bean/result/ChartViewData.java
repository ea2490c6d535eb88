/*
 * Read-only result holding response strings and a list element. Each getter returns its field, and
 * getList turns the JSON element into text.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

import com.google.gson.JsonElement;

//交易走势(B028),由Gson解析;list可为JSON数组或JSON字符串
public class ChartViewData {
    private String respCode;
    private String respDesc;
    private String fee;
    private String totalCount;
    private String total;
    private String pureProfit;
    private JsonElement list;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public String getFee() {
        return fee;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotal() {
        return total;
    }

    public String getPureProfit() {
        return pureProfit;
    }

    public String getList() {
        if (list == null) {
            return null;
        }
        // A JSON string yields its content unescaped, so "[1]" gives [1]; an array or object
        // yields its serialized JSON text, so [1] also gives [1].
        return list.isJsonPrimitive() ? list.getAsString() : list.toString();
    }
}
