/*
 * Declares native routines from the desutil_jni library that return raw byte arrays; EncyptUtil
 * calls them and turns the bytes into strings.
 */
package mall.ronghui.com.shoppingmall.utils;

public class EncryptUtil {
    static {
        // Runs when the class initializes, so the library is loaded before any native method is
        // bound.
        System.loadLibrary("desutil_jni");
    }


    public static native byte[] calcuMac(String in, String key);
    public static native byte[] changeProtectKey(String key, String in);
    public static native byte[] encryptPin(String in, String password, String key);
    public static native byte[] encryptTrack(String in, String key);

    public static native byte[] getLandiTMK();
    public static native byte[] getLandiWorkKey(String in);
    public static native byte[] encryptPwd(String in);
}
