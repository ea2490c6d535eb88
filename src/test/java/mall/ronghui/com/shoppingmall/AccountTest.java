/*
 * Robolectric tests that drive the account screens end to end: registration, password reset and
 * change, logout, service and help pages, version check, call permission and the guide. Each test
 * opens activities with the Intents the previous click started, types input, clicks, and asserts
 * the resulting toast, next Intent, stored preference or data held by the inherited server object.
 * The private helpers click a view and wait for its toast, confirm the latest MaterialDialog,
 * reach rows of the my tab, and log in afresh to check which credentials work.
 */
package mall.ronghui.com.shoppingmall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.AboutActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.CheckPasswordActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.CheckPhoneActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ElseActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.FeedbackActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.FindPswActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.GuideActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.LoadWebActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.LoginActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ModificationPswActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ServiceActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SettingActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SignUpActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {
    /**
     * Used only by the registration test, which asserts that no merchant exists for this number
     * until the correct code is entered.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void registerThenLogIn() {
        // Each later screen is opened with the Intent the previous click started, so the test
        // follows the real navigation.
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_sign_up);
        SignUpActivity up = open(SignUpActivity.class, nextStarted());
        click(up, R.id.agreement_tv);
        WebActivity terms = open(WebActivity.class, nextStarted());
        // The expected URL is built from the server_url string resource, so the test follows
        // whatever that resource holds.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "appserver/register/agree.html",
                shadowOf((WebView) terms.findViewById(R.id.star_web_view)).getLastLoadedUrl());
        type(up, R.id.et_phone_1, NEW_PHONE);
        assertEquals("验证码已发送", toastOf(up, R.id.Gain_Sign_up_code));
        String code = server.lastSmsCode(NEW_PHONE);
        type(up, R.id.et_sms_code, wrong(code));
        type(up, R.id.et_psw, "abc12");
        ((CheckBox) up.findViewById(R.id.checkbox_sign_up)).setChecked(true);
        // The five-character password is rejected before the code is checked; at six characters
        // the wrong code becomes the error, and the next line checks that no account was stored
        // for the number.
        assertEquals("密码长度不得小于6位", toastOf(up, R.id.bt_sign_up));
        type(up, R.id.et_psw, "abc123");
        assertEquals("验证码错误", toastOf(up, R.id.bt_sign_up));
        assertNull(server.store().merchant(NEW_PHONE));
        type(up, R.id.et_sms_code, code);
        // With the correct code registration succeeds, the screen finishes and the new credentials
        // log in.
        assertEquals("注册成功,请登陆", toastOf(up, R.id.bt_sign_up));
        assertTrue(up.isFinishing());
        assertTrue(logsIn(NEW_PHONE, "abc123"));
    }

    @Test
    public void forgottenPasswordIsSetAgainWithAnSmsCode() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.forget_psw_tv);
        CheckPhoneActivity check = open(CheckPhoneActivity.class, nextStarted());
        type(check, R.id.et_phone, PHONE);
        assertEquals("验证码发送成功", toastOf(check, R.id.tv_sms_code));
        String code = server.lastSmsCode(PHONE);
        type(check, R.id.et_sms_code, wrong(code));
        assertEquals("验证码错误", toastOf(check, R.id.btn_next));
        type(check, R.id.et_sms_code, code);
        click(check, R.id.btn_next);
        Intent next = nextStarted();
        // The reset flow hands FindPswActivity the type extra -217; the next test builds that same
        // extra by hand.
        assertEquals(-217, next.getIntExtra("type", 0));
        assertTrue(check.isFinishing());
        FindPswActivity find = open(FindPswActivity.class, next);
        type(find, R.id.et_new_psw, "new123");
        type(find, R.id.et_new_psw_again, "new124");
        assertEquals("两次输入的密码不一致", toastOf(find, R.id.btn_determine));
        type(find, R.id.et_new_psw, "new12");
        assertEquals("密码长度不得小于6位", toastOf(find, R.id.btn_determine));
        type(find, R.id.et_new_psw, "new123");
        type(find, R.id.et_new_psw_again, "new123");
        assertEquals("设置密码成功,请登陆", toastOf(find, R.id.btn_determine));
        assertTrue(find.isFinishing());
        // The old password no longer logs in and the new one does.
        assertFalse(logsIn(PHONE, PASSWORD));
        assertTrue(logsIn(PHONE, "new123"));
    }

    @Test
    public void leavingThePasswordScreenBeforeItsAnswerLeavesTheAppRunning() {
        // The screen is built directly with the extras CheckPhoneActivity passes, skipping the SMS
        // steps.
        ActivityController<FindPswActivity> find = Robolectric.buildActivity(FindPswActivity.class, new Intent()
                .putExtra(FindPswActivity.TYPE, -217).putExtra(FindPswActivity.PHONE, PHONE)).setup();
        type(find.get(), R.id.et_new_psw, "new123");
        type(find.get(), R.id.et_new_psw_again, "new123");
        // The click sends the request and the whole pause, stop, destroy sequence runs while this
        // test holds the store's lock.
        synchronized (server.store()) { // the server answers once the screen is gone
            click(find.get(), R.id.btn_determine);
            find.pause().stop().destroy();
        }
        // Once no call is left running, the main looper is drained so any callback posted by the
        // late answer runs against the destroyed screen; the test passes when that raises nothing.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find.get().isDestroyed());
    }

    @Test
    public void changePasswordFromSettingsLogsOut() {
        // logIn supplies the MainActivity whose my-tab row opens the settings screen.
        SettingActivity setting = open(SettingActivity.class, fromPerson(logIn(), R.id.title_right_rl));
        click(setting, R.id.change_rl);
        CheckPasswordActivity check = open(CheckPasswordActivity.class, nextStarted());
        type(check, R.id.et_psw, "wrong-password");
        assertEquals("原密码错误", toastOf(check, R.id.btn_next));
        type(check, R.id.et_psw, PASSWORD);
        click(check, R.id.btn_next);
        FindPswActivity find = open(FindPswActivity.class, nextStarted());
        type(find, R.id.et_new_psw, "changed1");
        type(find, R.id.et_new_psw_again, "changed1");
        assertEquals("修改密码成功", toastOf(find, R.id.btn_determine));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The lookup defaults to true, so this passes only if false was actually stored for
        // login_state.
        assertFalse(Preference.getInstance(find).getBoolean("login_state", true));
        assertTrue(setting.isFinishing());
        assertTrue(logsIn(PHONE, "changed1"));
    }

    @Test
    public void modificationScreenChangesThePassword() {
        logIn();
        ModificationPswActivity mod = open(ModificationPswActivity.class, new Intent());
        type(mod, R.id.Passward_ET, "wrong-password");
        type(mod, R.id.New_Passward_ET, "changed2");
        type(mod, R.id.New_Passward_ET_Confirm, "changed3");
        assertEquals("两次输入的密码不一致", toastOf(mod, R.id.Modification_button));
        type(mod, R.id.New_Passward_ET_Confirm, "changed2");
        // Matching new passwords with a wrong old one give the failure toast; after success the
        // stored password is checked on the server object.
        assertEquals("修改密码失败,请重试", toastOf(mod, R.id.Modification_button));
        type(mod, R.id.Passward_ET, PASSWORD);
        assertEquals("修改密码成功,请重新登陆", toastOf(mod, R.id.Modification_button));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("changed2", server.store().merchant(PHONE).password);
    }

    @Test
    public void logOutFromSettings() {
        SettingActivity setting = open(SettingActivity.class, fromPerson(logIn(), R.id.title_right_rl));
        click(setting, R.id.logout_rl);
        confirm();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(Preference.getInstance(setting).getBoolean("login_state", true));
        // The server session for PHONE is polled until it disappears rather than asserted at once.
        waitFor(() -> server.session(PHONE) == null);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void serviceAndHelp() {
        // Granting CALL_PHONE lets the support-call confirmation below start the tel: Intent
        // directly instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ServiceActivity service = open(ServiceActivity.class, fromPerson(logIn(), R.id.service_rl));
        click(service, R.id.question_ll);
        LoadWebActivity faq = open(LoadWebActivity.class, nextStarted());
        assertEquals("http://app.shop.example/web/public/issue/issue.html",
                shadowOf((WebView) faq.findViewById(R.id.progress_web)).getLastLoadedUrl());
        click(service, R.id.about_ll);
        AboutActivity about = open(AboutActivity.class, nextStarted());
        assertEquals("爱码付1.0", text(about, R.id.tv_version));
        click(about, R.id.about_rl);
        assertEquals(-204, nextStarted().getIntExtra("type", 0));
        click(service, R.id.service_rl);
        confirm();
        assertEquals("tel:" + service.getString(R.string.rh_telephone), nextStarted().getDataString());
        click(service, R.id.website_rl);
        Intent site = nextStarted();
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(268435444, site.getIntExtra("type", 0));

        click(service, R.id.feed_back_ll);
        FeedbackActivity feedback = open(FeedbackActivity.class, nextStarted());
        assertEquals("请输入内容", toastOf(feedback, R.id.btn_submit));
        type(feedback, R.id.et_phone, "13912345678");
        ((EditText) ((ViewGroup) feedback.findViewById(R.id.custom_edit)).getChildAt(0)).setText("希望增加夜间模式");
        // The message went into the first child of the custom_edit container; the stored feedback
        // entry is then checked under the keys message and payerPhone.
        assertEquals("提交成功,感谢您的反馈", toastOf(feedback, R.id.btn_submit));
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间模式", server.store().feedback.get(0).get("message"));
        assertEquals("13912345678", server.store().feedback.get(0).get("payerPhone"));
    }

    @Test
    public void rateTheAppOpensTheStore() {
        SettingActivity setting = open(SettingActivity.class, fromPerson(logIn(), R.id.title_right_rl));
        click(setting, R.id.appraise_rl);
        assertEquals("market://details?id=" + setting.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void elseScreenChecksTheVersionAndCalls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ElseActivity other = open(ElseActivity.class, new Intent());
        assertEquals("当前版本: 1.0", text(other, R.id.version_tv));
        // Before the server's app version is raised the check reports being current; after it is
        // set to "2" the update dialog is awaited by its title, and confirming it opens the store
        // page.
        assertEquals("当前是最新版本", toastOf(other, R.id.Else_rl_versions));
        server.store().app.version = "2";
        click(other, R.id.Else_rl_versions);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "版本更新".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        confirm();
        assertEquals("market://details?id=" + other.getPackageName(), nextStarted().getDataString());
        click(other, R.id.Else_rl);
        confirm();
        // With the permission granted above, confirming the call dialog starts ACTION_CALL with
        // the support number.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + other.getString(R.string.rh_telephone), call.getDataString());
    }

    @Test
    public void supportCallsAskForTheCallPermissionFirst() {
        // No permission is granted here, so on both screens confirming the call asks for
        // CALL_PHONE; the inner loop then drains every started Intent and fails if any is a call.
        Activity[] screens = {open(ElseActivity.class, new Intent()), open(ServiceActivity.class, new Intent())};
        int[] rows = {R.id.Else_rl, R.id.service_rl};
        for (int i = 0; i < screens.length; i++) {
            click(screens[i], rows[i]);
            confirm();
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screens[i]).getLastRequestedPermission().requestedPermissions[0]);
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertFalse(Intent.ACTION_CALL.equals(next.getAction())); // only the permission request
            }
        }
    }

    @Test
    public void guideShowsItsPageAndRecordsFirstOpen() {
        // first_open is read with a default of false, so it stays false while the guide shows and
        // turns true only once pausing stores it; the guide then finishes.
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        assertTrue(guide.get().getWindow().getDecorView().isShown());
        assertFalse(Preference.getInstance(guide.get()).getBoolean("first_open", false));
        guide.pause();
        assertTrue(Preference.getInstance(guide.get()).getBoolean("first_open", false));
        assertTrue(guide.get().isFinishing());
    }

    /** Clicks a view and returns the toast it leads to. */
    private static String toastOf(Activity activity, int id) {
        // Clearing earlier toasts first means the wait ends only on a toast shown after this
        // click.
        ShadowToast.reset();
        click(activity, id);
        waitFor(() -> lastToast() != null);
        return lastToast();
    }

    /** Presses the positive button of the dialog shown last. */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Draining the main looper lets whatever the button posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns a six-digit code sure to differ from code: "000000", or "111111" when code is itself
     * "000000".
     */
    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** Opens the "my" tab and clicks one of its rows; returns the screen it starts. */
    private static Intent fromPerson(MainActivity main, int id) {
        // After switching tabs, the row is looked up in the fragment tagged fm3, clicked, and the
        // Intent it started is returned.
        click(main, R.id.tab_rb_4);
        View person = main.getSupportFragmentManager().findFragmentByTag("fm3").getView();
        person.findViewById(id).performClick();
        return nextStarted();
    }

    /** Logs in through LoginActivity; true when it opens MainActivity. */
    private static boolean logsIn(String phone, String password) {
        // Intents left from earlier steps are dropped, so the one checked below comes from this
        // login.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the screens started before
        }
        ShadowToast.reset();
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_go);
        // A rejected login is expected to end the wait with a toast, an accepted one with a
        // started screen; only MainActivity counts as success.
        waitFor(() -> lastToast() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }
}
