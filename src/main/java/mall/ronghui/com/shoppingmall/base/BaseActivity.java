/*
 * Base activity that records itself as mContext and joins App's activity list on create; on
 * destroy it releases any ButterKnife Unbinder a subclass stored in mUnbinder and leaves that
 * list.
 */
package mall.ronghui.com.shoppingmall.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.Unbinder;

import mall.ronghui.com.shoppingmall.app.App;

/**
 * Activity 基类
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    protected Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is set only by subclasses that bind views, and clearing it prevents a second
        // unbind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        App.getInstance().removeActivity(this);
    }
}
