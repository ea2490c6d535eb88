/*
 * Shows the about screen. After binding its views, it sets the toolbar title and a version label
 * built from this app's installed versionName. A click on the about row opens WebActivity with
 * MsgTag.about_tag, and the back row hands off to Utils.animation.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.base.SwipeBackActivity;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

public class AboutActivity extends SwipeBackActivity {

    @BindView(R.id.toolbar_tx)
    TextView mToolbarTx;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.company_rl)
    RelativeLayout mCompanyRl;
    @BindView(R.id.about_rl)
    RelativeLayout mAboutRl;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; initView reads those fields right after.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbarTx.setText("关于我们");
        mTvVersion.setText(getAppInfo());
    }
    /**
     * 获取版本号
     */
    private String getAppInfo() {
        String pkName = this.getPackageName();
        // Stays null if the package lookup throws, so the version label is then set with null
        // instead of the prefixed version.
        String versionName = null;
        try {
            // Looks up this app's own package with flags 0, which is enough to read versionName.
            String Version = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            versionName = "爱码付" + Version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }



    @OnClick({R.id.about_rl, R.id.rl_back, R.id.company_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_rl:
                Intent intent = new Intent(this, WebActivity.class);
                // The type extra carries MsgTag.about_tag to WebActivity.
                intent.putExtra("type", MsgTag.about_tag);
                startActivity(intent);
                break;
            case R.id.rl_back:
                Utils.animation(this);

                break;
            case R.id.company_rl:
                break;
        }
    }
}
