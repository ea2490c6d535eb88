/*
 * Drives the logged-in main screen under Robolectric against the test server that AppTestCase
 * provides. It covers tab switching and its restore after recreation, the two-press exit, the Home
 * and Person tabs, the optional and forced update dialogs, spoken push text, and the behaviour
 * when the server is gone or has lost the session. Most tests start from logIn(); each then reads
 * views, shared preferences and the server's store to check what the screen made of the server's
 * answers. dialogsOf and dialogShown pick out only the MaterialDialogs whose context wraps the
 * activity under test.
 */
package mall.ronghui.com.shoppingmall;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Locale;
import java.util.stream.Stream;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.model.db.TypeEvent;
import mall.ronghui.com.shoppingmall.ui.activitys.LoginActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MyRateActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PersonInfoActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PurseActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.QrCodePayActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.RepaymentsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ServiceActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SettingActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WebActivity;
import mall.ronghui.com.shoppingmall.ui.fragments.DetailFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.HomeFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.PersonFragment;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    /**
     * Throws a NullPointerException for an implicit intent, which has no component, so it is only
     * used on intents that start a screen by class.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * The Home tab's fragment is looked up by the tag "fm1" and cast; the result is null before
     * that fragment is added.
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("fm1");
    }

    /** The dialogs this activity shows (MainActivities of earlier tests stay subscribed to EventBus and show theirs too). */
    private static Stream<MaterialDialog> dialogsOf(Activity owner) {
        // A dialog counts as the owner's when its context's base context is that very activity.
        // The cast assumes every shown MaterialDialog has a ContextWrapper as its context. Dialogs
        // that were already dismissed are dropped by the isShowing check.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MaterialDialog && d.isShowing()
                && ((ContextWrapper) d.getContext()).getBaseContext() == owner).map(d -> (MaterialDialog) d);
    }

    /** The dialog this activity shows, once it shows one (the newest if more). */
    private static MaterialDialog dialogShown(Activity owner) {
        // Waits until at least one matching dialog is up, because the dialogs follow asynchronous
        // server answers.
        waitFor(() -> dialogsOf(owner).findAny().isPresent());
        // The stream is built a second time because findAny consumed the first one. Reducing to
        // the last element keeps the newest in getShownDialogs order, and get relies on the dialog
        // the wait saw still showing.
        return dialogsOf(owner).reduce((older, newer) -> newer).get();
    }

    @Test
    public void tabsSwitchSurviveARestoreAndADoubleBackLeaves() {
        // Logs in through the real form, so LoginActivity stays underneath and its finishing can
        // be checked at the end.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.bt_go);
        // MainActivity is built from the intent that the login started. The controller is kept so
        // the activity can be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        MainActivity main = controller.get();
        // After tab 2 and then tab 4, the fragment manager holds fm1, fm2 (a DetailFragment) and
        // fm3 (a PersonFragment), and only fm3 is visible.
        click(main, R.id.tab_rb_2);
        click(main, R.id.tab_rb_4);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("fm2") instanceof DetailFragment);
        assertTrue(fm.findFragmentByTag("fm3") instanceof PersonFragment && fm.findFragmentByTag("fm1").isHidden());

        // recreate runs a full save-and-restore cycle. The new instance must keep fm3 as the
        // visible tab and fm1 and fm2 hidden.
        main = controller.recreate().get();
        fm = main.getSupportFragmentManager();
        assertFalse(fm.findFragmentByTag("fm3").isHidden());
        assertTrue(fm.findFragmentByTag("fm1").isHidden() && fm.findFragmentByTag("fm2").isHidden());

        // The first back press is consumed (onKeyDown returns true) and only shows the press-again
        // toast; nothing exits yet.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", lastToast());
        // A System.exit call must not end the JVM running the tests, so a security manager turns
        // it into an exception. The previous manager is kept so finally can restore it.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets Robolectric and the rest of the test keep
            // running under this manager.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            // The exit status goes into the message so the catch below can check that the app
            // exited with status 0.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The second press leads to a sign-off request, and the exit waits for its answer. The
            // main looper is therefore idled in 100 ms steps for up to 15 seconds, and the
            // SecurityException from checkExit ends the loop early.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the exit follows the sign-off's answer
            }
            // Reached only if 15 seconds pass without System.exit being called.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Runs whether or not the exit happened, so later tests run with the earlier security
            // manager again.
            System.setSecurityManager(before);
        }
        assertNull(server.session(PHONE)); // the sign-off reached the server before the exit
        // Leaving must finish both the main screen and the login screen beneath it.
        assertTrue(main.isFinishing() && login.isFinishing());
    }

    @Test
    public void homeShowsTotalBannersAndServicesAndRefreshes() throws Exception {
        // getDeclaredMethod finds tearDown whatever its access, and setAccessible lets the call
        // through. invoke takes null as the receiver because the method is static.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown"); // Glide of an earlier test's app caches in deleted dirs
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
        MainActivity main = logIn();
        // 35.08 is the Home amount for the server's starting data. The refresh at the end of this
        // test must raise it to 35.20.
        waitFor(() -> "35.08".equals(text(main, R.id.tv_amount)));
        // The balance preference holds the raw server figure, 100000 here, while the amount
        // preference is already formatted as 5000.00.
        waitFor(() -> "100000".equals(Preference.getInstance(main).getString("balance", "")));
        assertEquals("5000.00", Preference.getInstance(main).getString("amount", ""));
        String token = Preference.getInstance(main).getString("token", "");
        // The device token stored after login must be non-empty and equal to what the server
        // recorded for this merchant, which shows the token was sent up.
        assertTrue(!token.isEmpty() && token.equals(server.store().merchant(PHONE).deviceToken));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog); // same version: no update dialog

        // The ViewPager is taken as the banner view's first child; the cast fails if that layout
        // changes.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals(2, pages.getAdapter().getCount());
        // The first page's image must be loaded before it is clicked.
        waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        pages.getChildAt(0).performClick();
        Intent banner = nextStarted();
        assertEquals(WebActivity.class.getName(), started(banner));
        // The -247 type code, the banner title and the invite link are passed to WebActivity as
        // extras.
        assertEquals(-247, banner.getIntExtra("type", 0));
        assertEquals("新用户福利", banner.getStringExtra("banner"));
        assertTrue(banner.getStringExtra("link").endsWith("invite?u=13800000001"));

        RecyclerView grid = home(main).getView().findViewById(R.id.wrap_recycler);
        // Adapter position 1 is the first tile after the header, and tapping it must open
        // RepaymentsActivity.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(RepaymentsActivity.class.getName(), started(nextStarted()));
        click(main, R.id.img_scan);
        assertEquals(QrCodePayActivity.class.getName(), started(nextStarted()));

        // Marking the first stored profit as not transferred changes what the server reports.
        // onRefresh must then bring the shown amount from 35.08 to 35.20.
        server.store().merchant(PHONE).profits.get(0).transferred = false;
        home(main).onRefresh();
        waitFor(() -> "35.20".equals(text(main, R.id.tv_amount)));
    }

    @Test
    public void homeBuiltAgainShowsEachBannerAndServiceOnceAndStillHearsTheAmountCleared() {
        MainActivity main = logIn();
        waitFor(() -> "35.08".equals(text(main, R.id.tv_amount)));
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching and reattaching the same fragment destroys and rebuilds its view. The checks
        // below expect 2 banners and 5 grid items, not doubled ones.
        fm.beginTransaction().detach(home(main)).commitNow();
        fm.beginTransaction().attach(home(main)).commitNow();
        waitFor(() -> main.findViewById(R.id.banner) != null && "35.08".equals(text(main, R.id.tv_amount)));
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        RecyclerView grid = home(main).getView().findViewById(R.id.wrap_recycler);
        assertEquals(5, grid.getAdapter().getItemCount()); // header, three services, footer

        // The assertion does not wait, so the rebuilt fragment must still be subscribed and must
        // set the text during post itself.
        EventBus.getDefault().post(new TypeEvent(-205)); // as EarningsActivity does after a transfer
        assertEquals("0.00", text(main, R.id.tv_amount));
    }

    @Test
    public void personTabShowsTheMerchantAndOpensItsRows() {
        MainActivity main = logIn();
        // The merchant name preference is filled by the profile request; waiting for it means the
        // Person tab has data to show.
        waitFor(() -> !Preference.getInstance(main).getString("merchantName", "").isEmpty());
        click(main, R.id.tab_rb_4);
        assertEquals("张三便利店", text(main, R.id.tv_user_name));
        assertEquals("VIP商户", text(main, R.id.tv_user_mode));
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {R.id.earnings_rl, R.id.rate_rl, R.id.rl_msg, R.id.service_rl, R.id.title_right_rl};
        Class<?>[] screens = {PurseActivity.class, MyRateActivity.class, PersonInfoActivity.class, ServiceActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), started(nextStarted()));
        }
    }

    @Test
    public void personTabBuiltAgainShowsTheMerchant() {
        MainActivity main = logIn();
        waitFor(() -> !Preference.getInstance(main).getString("merchantName", "").isEmpty());
        click(main, R.id.tab_rb_4);
        FragmentManager fm = main.getSupportFragmentManager();
        // This is the same view rebuild as the Home test, applied to fm3. The merchant name must
        // be set again on the new view.
        fm.beginTransaction().detach(fm.findFragmentByTag("fm3")).commitNow();
        fm.beginTransaction().attach(fm.findFragmentByTag("fm3")).commitNow();
        assertEquals("张三便利店", text(main, R.id.tv_user_name));
    }

    @Test
    public void newerVersionOffersTheDownloadPage() {
        // Only the advertised version is raised, so the dialog keeps a negative button for
        // skipping the update.
        server.store().app.version = "2";
        MainActivity main = logIn();
        MaterialDialog dialog = dialogShown(main);
        assertEquals("暂不更新", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // The decision is kept in the local_update preference, which reads 1 when unset. It is
        // -234 here and -237 in the forced test below.
        assertEquals(-234, Preference.getInstance(main).getInt("local_update", 1));
        // The positive button must open the download page through an ACTION_VIEW intent rather
        // than a screen of the app.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("http://app.shop.example/web/public/download/download.html"), page.getData());
    }

    @Test
    public void tooOldVersionForcesTheUpdateEvenAfterAResume() {
        server.store().app.version = "2";
        server.store().app.minVersion = "2";
        // The activity is built from signIn(PHONE)'s intent, and the controller is kept for pause
        // and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn(PHONE)).setup();
        MainActivity main = controller.get();
        MaterialDialog dialog = dialogShown(main);
        assertEquals("", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString()); // no way out
        assertEquals(-237, Preference.getInstance(main).getInt("local_update", 1));
        // A pause and resume while the forced dialog is up must not stack a second one.
        controller.pause().resume();
        assertEquals(1, dialogsOf(main).count()); // the same dialog, none stacked on it
        dialog.getActionButton(DialogAction.POSITIVE).performClick(); // to the download page, and back:
        // Coming back from the download page must show the forced dialog again, as a new instance.
        controller.pause().resume();
        assertTrue(dialogShown(main) != dialog);
    }

    @Test
    public void anUpdatedAppIsNoLongerForcedToUpdate() {
        // Seeds the preference in the test application before any activity exists, as if an
        // earlier run had been forced to update.
        Preference.getInstance(RuntimeEnvironment.getApplication()).setInt("local_update", -237); // forced before the update
        MainActivity main = logIn(); // the server knows version 1 only, this app's version
        // The stored -237 must go back to the default 1, with no dialog shown, since the server
        // offers nothing newer.
        waitFor(() -> Preference.getInstance(main).getInt("local_update", 1) == 1 && dialogsOf(main).count() == 0);
    }

    @Test
    public void pushedTextIsSpokenAloud() {
        // Marks Locale.CHINA as available in the speech shadow, so the app's engine can accept
        // that language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        MainActivity main = logIn();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports a successful init through the listener the app registered, before any text
        // arrives.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The pushed custom text must reach the speech engine unchanged.
        PushAgent.getInstance(main).deliverCustom("收款到账100.00元");
        waitFor(() -> "收款到账100.00元".equals(shadowOf(tts).getLastSpokenText()));
    }

    @Test
    public void lostSessionLeadsBackToLogInAndFailedRequestsSayNetworkError() {
        MainActivity main = logIn();
        waitFor(() -> "35.08".equals(text(main, R.id.tv_amount)));
        // The port is kept so the new server below listens where the app already sends its
        // requests.
        int port = server.port();
        // With no server, the refresh fails at the network level and only a toast appears.
        server.stop();
        home(main).onRefresh();
        waitFor(() -> "网络错误,请重试".equals(lastToast()));

        server = AppServer.start(port); // a fresh server knows no session: E016
        // This refresh reaches a server with no session, and the app must answer with a dialog
        // instead of the network-error toast.
        home(main).onRefresh();
        MaterialDialog dialog = dialogShown(main);
        assertEquals("登录已失效,请重新登录", dialog.getContentView().getText().toString());
        // Confirming the dialog must start LoginActivity and finish the main screen.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started(nextStarted()));
        assertTrue(main.isFinishing());
    }
}
