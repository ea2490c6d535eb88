/*
 * Mutable pair of an Android Context and a message string, set in the constructor and replaceable
 * through setters.
 */
package mall.ronghui.com.shoppingmall.model.db;

import android.content.Context;

public class MyEvent {
    private Context mContext;
    private String msg;
    public MyEvent(Context mContext,String msg) {
        this.mContext=mContext;
        this.msg=msg;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
