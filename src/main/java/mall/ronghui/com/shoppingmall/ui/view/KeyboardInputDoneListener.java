/*
 * Listener notified of numeric input, deletion and completion; the input and completion calls
 * carry strings.
 */
package mall.ronghui.com.shoppingmall.ui.view;

/**
 * description: 键盘输入结束通知者
 */

public interface KeyboardInputDoneListener {
    void onInput(String number);

    void onDelete();

    void onDone(String number);
}
