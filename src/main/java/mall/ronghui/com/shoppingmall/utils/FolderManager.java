/*
 * Maps bank codes to a card icon and a card background colour, copies text to the system
 * clipboard, and builds and prepares image file paths. Both bank switches turn null into an empty
 * code, which falls to the default branch, so callers may pass null. getFilePath prefers the app's
 * external pictures directory and falls back to an internal subfolder without creating it.
 * checkAndCreateDirs is the step that creates the missing parent folders before a file is written.
 * Content URIs are resolved to file paths through BitmapUtils.
 */
package mall.ronghui.com.shoppingmall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import mall.ronghui.com.shoppingmall.R;
import mall.ronghui.com.shoppingmall.app.App;

/**
 * 银行图标/卡面颜色、剪切板、图片目录
 */
public class FolderManager {

    /**
     * 根据银行编码设置银行图标
     */
    public static void initIcon(String bankCode, ImageView imageView) {
        int res;
        // Switching on a null String throws NullPointerException, so null is mapped to "" and
        // reaches the default icon.
        switch (bankCode == null ? "" : bankCode) {
            case "BOB":
                res = R.mipmap.icon_bccb;
                break;
            case "ICBC":
                res = R.mipmap.icon_icbc;
                break;
            case "CGB":
                res = R.mipmap.icon_cgb;
                break;
            case "HXB":
                res = R.mipmap.icon_hxb;
                break;
            case "CCB":
                res = R.mipmap.icon_ccb;
                break;
            case "BCM":
                res = R.mipmap.icon_boco;
                break;
            case "CMBC":
                res = R.mipmap.icon_cmbc;
                break;
            case "ABC":
                res = R.mipmap.icon_abc;
                break;
            case "SPDB":
                res = R.mipmap.icon_spdb;
                break;
            case "CIB":
                res = R.mipmap.icon_cib;
                break;
            case "POST":
                res = R.mipmap.icon_post;
                break;
            case "CMBCHINA":
                res = R.mipmap.icon_cmb;
                break;
            case "BOC":
                res = R.mipmap.icon_boc;
                break;
            case "CEB":
                res = R.mipmap.icon_ceb;
                break;
            case "CITIC":
                res = R.mipmap.icon_citic;
                break;
            // Any unlisted code, including an empty one, shows the generic icon.
            default:
                res = R.mipmap.icon_public;
                break;
        }
        imageView.setImageResource(res);
    }

    /**
     * 根据银行编码设置卡面颜色
     */
    public static void setBackground(String bankCode, View layout) {
        String color;
        // Codes fall into colour groups, with CEB in a group of its own. Null or unknown codes use
        // the default colour.
        switch (bankCode == null ? "" : bankCode) {
            case "ICBC":
            case "BOC":
            case "CMBCHINA":
            case "CITIC":
            case "BOB":
            case "HXB":
            case "CGB":
                color = "#D94A4A";
                break;
            case "ABC":
            case "POST":
            case "CMBC":
                color = "#2E9C7E";
                break;
            case "CCB":
            case "BCM":
            case "SPDB":
            case "CIB":
                color = "#3A6DC4";
                break;
            case "CEB":
                color = "#7B4AB0";
                break;
            default:
                color = "#5A6A85";
                break;
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string, so new entries
        // must keep the #RRGGBB form.
        layout.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 复制到剪切板
     */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, and then the copy is skipped without any error.
        if (cm != null) {
            // The clip label is null; only the plain text is stored.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 应用图片目录下的文件路径
     */
    public static String getFilePath(String fileName) {
        // Uses the application instance, so no Activity is needed.
        Context context = App.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files dir is used instead. That folder is not created here.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        // For example, "a.jpg" becomes the absolute path <pictures dir>/a.jpg.
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 创建文件所在的目录
     */
    public static void checkAndCreateDirs(String path) {
        File parent = new File(path).getParentFile();
        // Only missing parents are created. mkdirs builds every absent level, and a path with no
        // parent is ignored.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static String getRealFilePath(Context context, Uri uri) {
        return BitmapUtils.getFilePathFromContentUri(uri, context.getContentResolver());
    }
}
