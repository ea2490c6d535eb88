/*
 * Writes error-level logs only while the static isDebug switch is on; a null message prints as
 * "null".
 */
package mall.ronghui.com.shoppingmall.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LG {

    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
