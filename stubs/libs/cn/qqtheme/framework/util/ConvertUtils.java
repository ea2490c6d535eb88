// Stand-in for the AndroidPicker library (not served): unit conversion used by the pickers' callers.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {
    public static int toPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
