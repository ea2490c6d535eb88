/*
 * Pairs a time string with a list of RepaymentChildBean; getList returns the stored list itself,
 * so changes to it show in this bean.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

import java.util.ArrayList;

public class RepaymentRecordBean {
    private String time;
    private ArrayList<RepaymentChildBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<RepaymentChildBean> getList() {
        return list;
    }

    public void setList(ArrayList<RepaymentChildBean> list) {
        this.list = list;
    }
}
