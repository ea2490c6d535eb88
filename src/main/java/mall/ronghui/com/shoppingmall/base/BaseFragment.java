/*
 * Base fragment that keeps the attached Context in mContext, inflates the layout id from getLayout
 * without attaching it to the container, and then runs the initView hook.
 */
package mall.ronghui.com.shoppingmall.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected abstract int getLayout();

    protected void initView(LayoutInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // initView runs after inflation but receives only the inflater; the inflated view reaches
        // the framework only when it is returned.
        initView(inflater);
        return view;
    }
}
