/*
 * Pairs a year string with a list of MonthlyChildBean; getList returns the stored list itself, not
 * a copy.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

import java.util.ArrayList;

public class MonthlyBean {
    private String year;
    private ArrayList<MonthlyChildBean> list;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public ArrayList<MonthlyChildBean> getList() {
        return list;
    }

    public void setList(ArrayList<MonthlyChildBean> list) {
        this.list = list;
    }
}
