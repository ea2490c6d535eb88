/*
 * Collects stateless helpers shared across screens: device identification, and fen/yuan and rate
 * conversions done with BigDecimal. It also reformats dates, masks phone numbers and names,
 * computes an MD5 hex digest, formats card numbers as they are typed, sets up lists and filters
 * request parameters. Most converters catch parse errors and return a fixed fallback such as "0"
 * or "0.00" instead of throwing. checkUserStatus reads two review states from Preference and,
 * unless both are approved, shows a dialog that leads to the data screen. getMD5Str builds its
 * text with bcd2Str.
 */
package mall.ronghui.com.shoppingmall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.DataSelectActivity;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 设备标识：IMEI，取不到时用 ANDROID_ID
     */
    public static String getTerminalInfo(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId needs the phone-state permission. Without it a SecurityException is
                // caught and the ANDROID_ID fallback below is used.
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        // This also covers a missing TelephonyManager or an empty id. The result can still be null
        // if ANDROID_ID is unavailable.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * 返回上一页
     */
    public static void animation(Activity activity) {
        // finish comes first, and overridePendingTransition then sets the slide animation used for
        // that finish.
        activity.finish();
        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
    }

    /**
     * 分转元，保留两位小数
     */
    public static String get2PointNum(String fen) {
        try {
            // Examples: "1234" gives 12.34 and "5" gives 0.05. Fractional fen round half-up, so
            // "12.5" gives 0.125 and then "0.13".
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            // Null input, which fails at trim, or non-numeric text gives "0.00".
            return "0.00";
        }
    }

    /**
     * 元转分(整数)
     */
    public static String get2PointNums(String yuan) {
        try {
            // Examples: "12.345" becomes 1234.5 and rounds half-up to "1235"; "0.1" gives "10".
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 分转元，去掉末尾的 0
     */
    public static String getPointNum(String fen) {
        try {
            BigDecimal yuan = new BigDecimal(fen.trim()).movePointLeft(2);
            // Any zero value, such as "0" or "000", returns "0" directly.
            if (yuan.signum() == 0) {
                return "0";
            }
            // Examples: "1200" gives 12.00 and then "12"; "1250" gives "12.5".
            return yuan.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 费率(千分之)转百分比数字
     */
    public static String getRateNum(String rate) {
        try {
            // Shifts the decimal point one place left without rounding, so "6" gives "0.6" and
            // "38" gives "3.8".
            return new BigDecimal(rate.trim()).movePointLeft(1).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * yyyyMMddHHmmss 转 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13, and those inputs come
            // back unchanged.
            in.setLenient(false);
            Date date = in.parse(time);
            return formatDate(date, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            // Unparseable text is returned as it is, not blanked.
            return time;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A formatter is created on each call, so the non-thread-safe SimpleDateFormat is never
        // shared. Locale.CHINA fixes the symbols whatever the device locale is.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static boolean isNullString(String str) {
        // Null, blank or whitespace-only text, and the exact text "null", count as empty.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 资料(local_cardinfo)与照片(local_photoinfo)均审核通过("1")时返回 true，否则提示去完善资料
     */
    public static boolean checkUserStatus(final Context context) {
        Preference preference = Preference.getInstance(context);
        String cardInfo = preference.getString("local_cardinfo", "");
        String photoInfo = preference.getString("local_photoinfo", "");
        // Both keys must equal "1". Missing keys read as "" and count as incomplete.
        if ("1".equals(cardInfo) && "1".equals(photoInfo)) {
            return true;
        }
        String content;
        // A "3" on either key wins over "2", so a failed review is reported even while the other
        // one is pending.
        if ("3".equals(cardInfo) || "3".equals(photoInfo)) {
            content = "资料审核失败,请重新提交资料";
        } else if ("2".equals(cardInfo) || "2".equals(photoInfo)) {
            content = "资料正在审核中,请耐心等待";
        } else {
            content = "您的资料尚未完善,请先完善资料";
        }
        // Showing a dialog needs an Activity context. The method returns false straight away and
        // does not wait for the user.
        new MaterialDialog.Builder(context)
                .content(content)
                .contentColor(context.getResources().getColor(R.color.new_text_color))
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(R.color.hint_color))
                .positiveText("查看资料")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        context.startActivity(new Intent(context, DataSelectActivity.class));
                    }
                })
                .positiveColor(context.getResources().getColor(R.color.dark_red))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .show();
        return false;
    }

    /**
     * 下拉刷新与列表的通用设置，并进入刷新状态
     */
    public static void setRefresh(Context context, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setColorSchemeResources(R.color.dark_red, R.color.dark_red, R.color.dark_red);
        // A fixed size means adapter changes do not make the RecyclerView re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list starts in the refreshing state, so callers must call setRefreshing(false) when
        // loading ends.
        refreshLayout.setRefreshing(true);
    }

    /**
     * MD5，小写十六进制
     */
    public static String getMD5Str(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes. bcd2Str returns upper-case hex, which is lowered here,
            // giving 32 lower-case hex characters.
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            return bcd2Str(digest).toLowerCase(Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" when hashing fails, including when str is null.
            return "";
        }
    }

    /**
     * 去掉 JSON 前的 BOM 等字符
     */
    public static String JSONTokener(String in) {
        if (in == null) {
            return null;
        }
        // Drops everything before the first '{'. Text with no '{', or text that already starts
        // with it, comes back unchanged.
        int index = in.indexOf('{');
        if (index > 0) {
            return in.substring(index);
        }
        return in;
    }

    /**
     * 银行卡号每四位加一个空格
     */
    public static TextWatcher Watcher(final EditText editText) {
        return new TextWatcher() {
            // Guards against re-entry, because the setText below fires afterTextChanged again.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are stripped; then a space goes before every fourth character, so
                // "12345678" becomes "1234 5678".
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // Rewriting only when the text differs stops the recursion once the text is
                // formatted. The cursor is then placed at the end of the text.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    editText.setText(formatted);
                    editText.setSelection(formatted.length());
                    formatting = false;
                }
            }
        };
    }

    /**
     * 左边补 0 到指定长度
     */
    public static String addZeroForNum(String str, int strLength) {
        StringBuilder sb = new StringBuilder(str);
        // For example, ("7", 3) gives "007". Strings already at or past strLength are returned
        // unchanged.
        while (sb.length() < strLength) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * 金额合法：非负数，最多两位小数
     */
    public static boolean isMoneyLegal(String money) {
        // Accepts "0", "12", "12.5" and "0.05". Rejects leading zeros like "012", a trailing dot
        // like "12.", signs, and three or more decimals.
        return money != null && money.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    }

    /**
     * 手机号中间四位打码
     */
    public static String getPhone(String phone) {
        if (phone != null && phone.length() == 11) {
            // Only 11-character values are masked, keeping the first 3 and last 4 characters:
            // "12345678901" becomes "123****8901". Any other value is returned as it is.
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /**
     * 姓名只显示第一个字
     */
    public static String UserName(String name) {
        if (name == null || name.length() <= 1) {
            return name;
        }
        // A three-character name keeps its first character followed by "**". Null, empty and
        // one-character names are returned unchanged.
        return name.substring(0, 1) + createAsterisk(name.length() - 1);
    }

    /**
     * A length of zero or less gives "".
     */
    public static String createAsterisk(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 商户等级
     */
    public static void Level(String level, TextView textView) {
        // Null, "", "0" and "1" show the ordinary label, and "2" shows the VIP label. Any other
        // value is embedded, so "3" gives "V3商户".
        switch (level == null ? "" : level) {
            case "":
            case "0":
            case "1":
                textView.setText("普通商户");
                break;
            case "2":
                textView.setText("VIP商户");
                break;
            default:
                textView.setText("V" + level + "商户");
                break;
        }
    }

    /**
     * 版本号 versionCode
     */
    public static int getVersionInfo(Context context) {
        try {
            // Returns this package's versionCode, or 0 if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 是否安装了指定应用
     */
    public static boolean openApp(Context context, String packageName) {
        try {
            // Only checks whether packageName is installed; nothing is launched.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static byte[] hexStr2Bytes(String src) {
        // Each pair of hex digits becomes one byte, so "0aFF" gives {0x0A, (byte) 0xFF}. An odd
        // last digit is dropped, and non-hex text throws NumberFormatException.
        int len = src.length() / 2;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

    /**
     * 字节转大写十六进制
     */
    public static String bcd2Str(byte[] bytes) {
        char[] hex = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Writes the high nibble, then the low one. The & 0x0F masks off sign extension of
            // negative bytes, so (byte) 0xAB gives "AB".
            sb.append(hex[(b >> 4) & 0x0F]).append(hex[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 去掉空值，值统一为字符串
     */
    public static Map<String, String> paraFilter(Map<String, String> map) {
        Map<String, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        // Iterating as Map<?, ?> keeps keys and values as Object, and each one is converted with
        // String.valueOf.
        Map<?, ?> raw = map;
        for (Map.Entry<?, ?> entry : raw.entrySet()) {
            Object value = entry.getValue();
            // Skips null values and values whose text is empty; whitespace-only values are kept.
            if (value == null || String.valueOf(value).length() == 0) {
                continue;
            }
            // The result is a new HashMap. The input is untouched, and the result's iteration
            // order is not defined.
            result.put(String.valueOf(entry.getKey()), String.valueOf(value));
        }
        return result;
    }
}
