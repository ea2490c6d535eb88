/*
 * Shows the guide layout and, once the screen is paused, marks the guide as seen and closes it.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.os.Bundle;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.BaseActivity;
import mall.ronghui.com.shoppingmall.model.db.Preference;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidectivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, whether leaving forward, backward or to the home screen, stores first_open as
        // true and ends this screen, so it is never resumed.
        Preference.putBoolean(this, "first_open", true);
        finish();
    }

}
