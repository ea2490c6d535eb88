/*
 * Hosts the three-tab main screen, swapping HomeFragment, DetailFragment and PersonFragment inside
 * one container as the radio group changes. On creation it registers with EventBus and posts a
 * MyEvent to itself, and the background handler then sends a version request through the shared
 * RequestOther. From the reply it stores an update flag under local_update and shows an update
 * dialog, which onResume shows again while the flag marks a forced update. It also sets up a
 * speech synthesizer that reads custom push messages aloud, and two back presses within two
 * seconds exit after an unregister request.
 */
package mall.ronghui.com.shoppingmall.ui.activitys;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.app.App;
import mall.ronghui.com.shoppingmall.base.BaseActivity;
import mall.ronghui.com.shoppingmall.http.RequestImpl;
import mall.ronghui.com.shoppingmall.http.RequestOther;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.UnregisterServiceModel;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.VersionModel;
import mall.ronghui.com.shoppingmall.model.db.MyEvent;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.fragments.DetailFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.HomeFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.PersonFragment;
import mall.ronghui.com.shoppingmall.utils.EventUtil;
import mall.ronghui.com.shoppingmall.utils.LG;
import mall.ronghui.com.shoppingmall.utils.MsgTag;
import mall.ronghui.com.shoppingmall.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The same text marks the self-posted event and is checked in onBackgroundEvent, so MyEvents
     * carrying any other message are ignored there.
     */
    public static final String EVENT_MSG = "更新请求";
    /**
     * Fragment tags used both when adding tab fragments and when looking them up again, so each
     * pair must match.
     */
    public static final String fm1Tag = "fm1";
    public static final String fm2Tag = "fm2";
    public static final String fm3Tag = "fm3";
    @BindView(R.id.tab_rb_1)
    RadioButton mTabRb1;
    @BindView(R.id.tab_rb_2)
    RadioButton mTabRb2;
    @BindView(R.id.tab_rb_4)
    RadioButton mTabRb4;
    @BindView(R.id.tab_rg_menu)
    RadioGroup mTabRgMenu;
    @BindView(R.id.vp_content)
    CoordinatorLayout mVpContent;
    /**
     * Label for the update dialog's negative button, set from the version reply before showDialog
     * runs.
     */
    private String cancel_content;
    /**
     * Time in milliseconds of the last counted back press; starting at 0 means the first press is
     * always treated as a first press.
     */
    private Long firstTime = 0L;
    /**
     * One request object is shared by the version check and the unregister call, and each sets its
     * payload with setData right before getOtherData.
     */
    private RequestOther mOther = new RequestOther();
    /**
     * Kept from onCreate so initView can tell a fresh start from a recreation.
     */
    private Bundle mBundle;
    /**
     * Last update dialog built, kept so showDialog can avoid stacking dialogs and an up-to-date
     * reply can dismiss it.
     */
    private MaterialDialog mUpdateDialog;

    //语音播放
    private SpeechSynthesizer mTts;
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LG.e("onInit", "InitListener init() code = " + code);
            // A nonzero code means the synthesizer failed to initialise; the failure is only
            // logged.
            if (code != 0) {
                LG.e("", "初始化失败,错误码：" + code);
            }
        }
    };
    /**
     * Playback callbacks only log begin, pause, resume and completion, while progress and other
     * events are ignored.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            LG.e("", "开始播放");
        }

        @Override
        public void onSpeakPaused() {
            LG.e("", "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            LG.e(",", "继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // A null error means playback finished normally.
            if (error == null) {
                LG.e("", "播放完成");
            } else if (error != null) {
                LG.e("", error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // local_update defaults to 1 when nothing is stored. While it equals MsgTag.update_date,
        // the forced-update value, the dialog reappears every time the screen returns to the
        // foreground, for example after the download page opened from it.
        if (Preference.getInstance(mContext).getInt("local_update", 1) == MsgTag.update_date) {
            showDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view);
        mUnbinder = ButterKnife.bind(this);
        // On a fresh start this is null and initView adds HomeFragment; after recreation the
        // fragment manager restores fragments itself.
        mBundle = savedInstanceState;
        //订阅者
        EventBus.getDefault().register(this);
        //主动发送事件
        onPublishEventOnMainThread();
        // initView runs before the message handler is installed, so mTts already exists by the
        // time dealWithCustomMessage can speak.
        PushAgent mPush = PushAgent.getInstance(this);
        initView();

        /**
         * 拓展功能:自定义消息处理类
         */
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // Only logs the title and text; the notification itself is built by the default
                // handler.
                LG.e("uMessage","MainActivity--消息-->"+uMessage.title);
                LG.e("uMessage","MainActivity---消息-->"+uMessage.text);
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                LG.e("dealWithCustomMessage","自定义--->"+uMessage.custom);
                // The custom payload string is spoken as is through the synthesizer, then default
                // handling continues.
                String voice = uMessage.custom;
                mTts.startSpeaking(voice, mTtsListener);
                super.dealWithCustomMessage(context, uMessage);
            }
        };
        //设置消息处理类
        mPush.setMessageHandler(messageHandler);

    }

    @Subscribe
    public void onPublishEventOnMainThread() {
        MyEvent event = new MyEvent(mContext, EVENT_MSG);
        EventBus.getDefault().post(event);
    }

    private void initView() {
        mTabRgMenu.setOnCheckedChangeListener(this);
        // Replace with fm1Tag lets onCheckedChanged find this HomeFragment later under that tag.
        if (mBundle == null) {//系统自动重启后不会重新加载
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new HomeFragment();
            fragmentManager.beginTransaction().replace(R.id.vp_content, fragment, fm1Tag).commit();
        }

        //语音播放
        // 初始化合成对象
        SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_APP_ID");
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("engine_mode", "engine_mode");
        if ("local".equals("engine_type") && "msc".equals("engine_mode")) {
        }
        //设置发音人
        String role = "xiaoyan";
        mTts.setParameter("voice_name", role);
    }

    /**
     * 系统退出,统一请求,请求结束后退出进程
     */
    private void UnRegisterService() {
        // The payload is the stored login id plus terminal info, serialised to JSON.
        UnregisterServiceModel model = new UnregisterServiceModel();
        model.setLoginID(Preference.getInstance(mContext).getString("local_userid", ""));
        model.setTerminalInfo(Utils.getTerminalInfo(mContext));
        mOther.setData(new Gson().toJson(model));
        // Both callbacks end the process, so exit waits for either a reply or a failure, and the
        // reply is not read.
        mOther.getOtherData(new RequestImpl() {
            @Override
            public void loadSuccess(Object object) {//应答不做处理
                System.exit(0);
            }

            @Override
            public void loadFailed() {
                System.exit(0);
            }
        });
    }

    /**
     * 在子线程执行，Subscribe默认是POSTING在哪个线程发送在哪个线程执行
     *
     * @param myEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBackgroundEvent(MyEvent myEvent) {
        // Only the self-posted version-check event is handled; other MyEvents do nothing here.
        if (EVENT_MSG.equals(myEvent.getMsg())) {
            // The request carries the installed version, the stored login id and terminal info.
            final VersionModel model = new VersionModel();
            model.setVersion("" + Utils.getVersionInfo(mContext));
            model.setLoginID(Preference.getInstance(mContext).getString("local_userid", ""));
            model.setTerminalInfo(Utils.getTerminalInfo(mContext));
            mOther.setData(new Gson().toJson(model));
            mOther.getOtherData(new RequestImpl() {
                @Override
                public void loadSuccess(Object object) {

                    // Any exception while parsing the reply, including a NumberFormatException
                    // when BuildVersonNo is empty or not a number, is caught below and only
                    // printed, leaving the flag and dialog unchanged.
                    try {
                        int LocalVersion = 0;
                        // An empty reply is skipped silently.
                        if (!TextUtils.isEmpty(object.toString())) {
                            JSONObject jsonObject = new JSONObject(Utils.JSONTokener((String) object));
                            String respCode = jsonObject.optString("respCode");
                            String respDesc = jsonObject.optString("respDesc");
                            // respCode "00" means success; any other code shows respDesc as a
                            // toast.
                            if ("00".equals(respCode)) {
                                String appInfo = jsonObject.optString("appInfo");
                                JSONObject appInfoJson = new JSONObject(appInfo);
                                String Compel = appInfoJson.optString("Compel");
                                String BuildVersionNo = appInfoJson.optString("BuildVersonNo");
                                int serviceVersion = Integer.parseInt(BuildVersionNo);

                                // If the package lookup fails, LocalVersion stays 0, so any
                                // positive server version counts as newer.
                                PackageManager manager = getPackageManager();
                                try {
                                    LocalVersion = manager.getPackageInfo(getPackageName(), 0).versionCode;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // For example, a server version of 12 against a local 11 shows the
                                // dialog, while 11 against 11 takes the up-to-date branch.
                                if (serviceVersion > LocalVersion) {
                                    // "0" means an optional update with a postpone label, and "1"
                                    // means a forced update with an empty label and the flag
                                    // onResume checks. Any other value leaves the label and the
                                    // flag as they were, but the dialog is still shown.
                                    switch (Compel) {
                                        case "0"://提示更新
                                            cancel_content = "暂不更新";
                                            Preference.getInstance(mContext).setInt("local_update", MsgTag.update_cancel);
                                            break;
                                        case "1"://强制更新
                                            cancel_content = "";
                                            Preference.getInstance(mContext).setInt("local_update", MsgTag.update_date);
                                            break;
                                    }
                                    showDialog();
                                } else {//已是最新版本:清除强制更新标记
                                    // Resetting to 1, the onResume default, and dismissing any
                                    // open dialog lifts a forced prompt from an earlier check once
                                    // the app is current.
                                    Preference.getInstance(mContext).setInt("local_update", 1);
                                    if (mUpdateDialog != null) {
                                        mUpdateDialog.dismiss();
                                    }
                                }
                            } else {
                                EventUtil.showToast(mContext, respDesc);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void loadFailed() {
                    EventUtil.showToast(mContext, "网络错误,请重试");
                }
            });
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        HomeFragment homeFragment = (HomeFragment) fm.findFragmentByTag(fm1Tag);
        DetailFragment detailFragment = (DetailFragment) fm.findFragmentByTag(fm2Tag);
        PersonFragment personFragment = (PersonFragment) fm.findFragmentByTag(fm3Tag);
        //隐藏fragment
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (detailFragment != null) {
            ft.hide(detailFragment);
        }
        if (personFragment != null) {
            ft.hide(personFragment);
        }
        switch (checkedId) {
            case R.id.tab_rb_1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.vp_content, homeFragment, fm1Tag);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case R.id.tab_rb_2:
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                    ft.add(R.id.vp_content, detailFragment, fm2Tag);
                } else {
                    ft.show(detailFragment);
                }
                break;
            case R.id.tab_rb_4:
                if (personFragment == null) {
                    personFragment = new PersonFragment();
                    ft.add(R.id.vp_content, personFragment, fm3Tag);
                } else {
                    ft.show(personFragment);
                }
                break;
            default:
                break;
        }
        ft.commit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (int i = 0; i < mTabRgMenu.getChildCount(); i++) {
            RadioButton mTab = (RadioButton) mTabRgMenu.getChildAt(i);
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag((String) mTab.getTag());
            FragmentTransaction ft = fm.beginTransaction();
            if (fragment != null && mTab.isChecked() == false) {
                ft.hide(fragment);
            }
            ft.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses more than 2000 ms apart only show a hint and reset firstTime. For example,
        // presses at 10,000 and 11,500 ms are 1,500 ms apart and exit, while 10,000 and 12,500 are
        // 2,500 apart and just show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                EventUtil.showToast(this, "再按一次退出程序");
                firstTime = secondTime;// 更新firstTime
                return true;
            } else {
                // The process itself ends from the unregister callbacks; this branch then falls
                // through to the default key handling.
                App.getInstance().exitApp();//退出app
                //请求注销服务,应答后退出进程
                UnRegisterService();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 版本更新强制更新/提示更新
     */
    private void showDialog() {
        // Returning early keeps repeated onResume calls or version replies from stacking dialogs.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {//已在显示,不再叠加
            return;
        }
        //弹窗与更新
        mUpdateDialog = new MaterialDialog.Builder(this)
                .content("发现新版本,需要现在更新吗?")
                .contentColor(getResources().getColor(R.color.new_text_color))
                .negativeText(cancel_content)
                .cancelable(false) //取消非正常方式
                .canceledOnTouchOutside(false)
                .negativeColor(getResources().getColor(R.color.hint_color))
                .positiveText("更新")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the download page in whatever app handles ACTION_VIEW for that
                        // address.
                        Uri uri = Uri.parse("http://app.shop.example/web/public/download/download.html");//服务器
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                })
                .positiveColor(getResources().getColor(R.color.dark_red))
                .cancelable(false)
                .backgroundColor(getResources().getColor(R.color.white))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity, and the
        // synthesizer is stopped and released if it was created.
        EventBus.getDefault().unregister(this);
        if (null != mTts) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
    }

}
