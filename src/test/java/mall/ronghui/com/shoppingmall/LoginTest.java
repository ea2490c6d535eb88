/*
 * Checks login through the app against the test server. A good login stores the session's key and
 * a MAC key in preferences, and lands on main with the first tab and the home fragment. A wrong
 * password shows the server's message and starts no screen.
 */
package mall.ronghui.com.shoppingmall;

import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.LoginActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.fragments.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void logInOpensMainWithItsTabs() {
        MainActivity main = logIn();
        Preference pref = Preference.getInstance(main);
        // The stored key must be the very one the server's session for PHONE holds.
        assertEquals(server.session(PHONE).tmk, pref.getString("local_tmk", ""));
        assertFalse(pref.getString("local_mackey", "").isEmpty());
        assertTrue(((RadioButton) main.findViewById(R.id.tab_rb_1)).isChecked());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fm1") instanceof HomeFragment);
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.bt_go);
        // Waits for any toast to appear, then checks that its text is the server's answer.
        waitFor(() -> lastToast() != null);
        assertEquals("登录密码错误", lastToast());
        // No activity was started, so the user stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
