/*
 * Reads the current year, day and one-based month from a new default-zone Calendar on each call,
 * so three calls may straddle midnight.
 */
package mall.ronghui.com.shoppingmall.utils;

import java.util.Calendar;

/**
 * 当前日期
 */
public class DateUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return 月份，从 1 开始
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
