/*
 * Drives an in-app KeyboardView that stands in for the system soft keyboard on an EditText.
 * initEditText turns off the system keyboard for the field, then builds an instance through the
 * five-argument constructor. That constructor hides the system input window, loads the Money or
 * other key layout and attaches the shared key listener. The listener turns each key press into an
 * onDone, onDelete or onInput call on the supplied KeyboardInputDoneListener. The EditText is
 * stored but never written here, so any text change has to happen in that callback.
 */
package mall.ronghui.com.shoppingmall.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.ui.view.KeyboardInputDoneListener;
import mall.ronghui.com.shoppingmall.widget.Params;

public class KeyboardUtil {
    private KeyboardView keyboardView;
    private EditText ed;
    private KeyboardInputDoneListener inputListener;
    private Context mContext;
    /**
     * Instance built by initEditText; a fresh one replaces it on every click of the field.
     */
    private KeyboardUtil keyboard;
    private Params.KeyboardType keyboardType;

    /**
     * Only onKey acts; the other callbacks of the interface are left empty.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                //如果是完成键
                if (inputListener != null) {
                    // Done passes an empty string, not the typed text.
                    inputListener.onDone("");
                }
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                //如果是删除键，删除对应的字符
                if (inputListener != null) {
                    inputListener.onDelete();
                }
            } else if (primaryCode == -1) {
                //如果是键盘切换键
                if (inputListener != null) {
                    // Code -1 sends an empty input instead of switching layouts here.
                    inputListener.onInput("");
                }
            } else {
                String code;
                // Key code -2 enters the two characters "00" in one press.
                if (primaryCode == -2) {
                    code="00";
                }
                else {
                    // Any other code is taken as a character code, e.g. 55 gives "7"; a code
                    // outside the char range wraps when cast.
                    code = Character.toString((char) primaryCode);
                }
                if (inputListener != null) {
                    inputListener.onInput(code);
                }
            }
        }

    };


    /**
     * Leaves every field null; initEditText is the call that yields a usable instance.
     */
    public KeyboardUtil() {

    }

    /**
     * The activity's layout must hold a KeyboardView with keyboard_view_id, or the cast or
     * setEnabled fails. Any type other than Money, null included, loads the pwds layout.
     */
    public KeyboardUtil(Activity mContext, int keyboard_view_id, EditText edit_text, final KeyboardInputDoneListener inputListener, Params.KeyboardType type) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏系统键盘
        imm.hideSoftInputFromWindow(edit_text.getWindowToken(), 0);

        //传参
        this.mContext = mContext;
        this.ed = edit_text;
        this.inputListener = inputListener;
        this.keyboardType = type;
        //找控件
        keyboardView = (KeyboardView) mContext.findViewById(keyboard_view_id);
        keyboardView.setEnabled(true);
        //关闭按键预览
        keyboardView.setPreviewEnabled(false);
        //监听事件
        keyboardView.setOnKeyboardActionListener(listener);
        if (type == Params.KeyboardType.Money) {
            keyboardView.setKeyboard(new Keyboard(mContext, R.xml.symbols));
        } else {
            keyboardView.setKeyboard(new Keyboard(mContext, R.xml.pwds));
        }
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard() {
        // Only a GONE or INVISIBLE view is changed, so repeated calls do nothing more.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            // INVISIBLE rather than GONE, so the view keeps its space in the layout.
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 隐藏系统键盘
     */
    public KeyboardUtil initEditText(final Activity activity, final EditText editText, final int keyboard_view_id, final KeyboardInputDoneListener inputListener, final Params.KeyboardType type) {
        // On API 10 and below the field gets no input type, which keeps the system keyboard away,
        // and its text is masked as a password in both keyboard modes.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // Newer APIs keep the system keyboard hidden for the window and turn off show-on-focus
            // by reflection.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // The two method names are tried in separate blocks, so a missing first name still
            // lets the second run; failures are only printed.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        // Each click builds a new instance, which hides the system keyboard again and reloads the
        // layout, then shows it. The field is overwritten, but the object already returned to the
        // caller is not.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard = new KeyboardUtil(activity, keyboard_view_id, editText, inputListener, type);
                keyboard.showKeyboard();
            }
        });
        // Built and shown at once, so the keyboard appears as soon as initEditText runs.
        keyboard = new KeyboardUtil(activity, keyboard_view_id, editText, inputListener, type);
        keyboard.showKeyboard();
        return keyboard;
    }

}
