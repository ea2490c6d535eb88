package mall.ronghui.com.shoppingmall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Fragment分页适配器（标题由列表传入）
 */
public class MyFragmentPagerAdapter extends MyFmPagerAdapter {
    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
