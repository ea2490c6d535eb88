/*
 * Two static helpers for EditText: one attaches a watcher that keeps typed text in an amount
 * format, the other focuses a field and asks for the soft keyboard after a short delay.
 */
package mall.ronghui.com.shoppingmall.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框工具：金额输入限制、弹出软键盘
 */
public class InputManagers {

    /**
     * 金额输入框：最多两位小数，不允许多余的前导0
     */
    public static void editWatcher(EditText editText, final EditTextChanged changed) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The optional callback fires before every change, including the watcher's own
                // corrections below; a null callback is skipped.
                if (changed != null) {
                    changed.beforeTextChanged();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each branch makes one edit and returns; that edit re-runs this callback on the
                // new text, so fixes chain. Examples: ".5" becomes "0.5"; "3.456" has three digits
                // after the point at index 1, so index 4 onward is cut, giving "3.45"; "05"
                // becomes "5", while "0.5", "0." and "0" stay.
                String text = s.toString();
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int point = text.indexOf(".");
                if (point >= 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, text.length());
                    return;
                }
                if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                    s.delete(0, 1);
                }
            }
        });
    }

    /**
     * 延时弹出软键盘
     */
    public static void showSoftInput(final EditText editText) {
        // Runs 300 ms later through the view's queue: makes the field focusable, takes focus, then
        // requests the keyboard with SHOW_IMPLICIT, skipping that request if no InputMethodManager
        // comes back.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    public interface EditTextChanged {
        void beforeTextChanged();
    }
}
