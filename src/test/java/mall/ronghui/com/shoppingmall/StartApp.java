/*
 * Finds the app's launcher activity through the package manager, creates and shows it with
 * Robolectric, then walks its window's view tree depth first and prints the activity's class name,
 * followed by one indented line for each visible text.
 */
package mall.ronghui.com.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: README's start command runs it (mvn test -Dtest=StartApp). It starts stubs/server, opens the
 * app from its launcher activity under Robolectric and prints what the first screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible, so its layout is
        // attached and shown before the tree is walked; launch is null, and this line throws, if
        // the manifest declares no launcher activity.
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        StringBuilder out = new StringBuilder("First screen: " + first.getClass().getSimpleName() + "\n");
        print(first.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void print(View view, StringBuilder out) {
        // isShown also checks ancestors, so a hidden group drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint instead (hint Phone gives [Phone]); any other empty
            // text gives an empty string and is skipped.
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
                    : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                out.append("  ").append(shown).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
