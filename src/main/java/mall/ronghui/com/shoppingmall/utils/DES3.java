package mall.ronghui.com.shoppingmall.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 卡号加解密：DESede/ECB/PKCS5Padding，密文为大写十六进制
 */
public class DES3 {

    /**
     * @param plain 明文
     * @param key   密钥(十六进制)
     */
    public static String encode(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DESUtil.tripleKey(Utils.hexStr2Bytes(key)), "DESede"));
        return Utils.bcd2Str(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @param cipherText 密文(十六进制)
     * @param key        密钥(十六进制)
     */
    public static String decode(String cipherText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DESUtil.tripleKey(Utils.hexStr2Bytes(key)), "DESede"));
        return new String(cipher.doFinal(Utils.hexStr2Bytes(cipherText)), StandardCharsets.UTF_8);
    }
}
