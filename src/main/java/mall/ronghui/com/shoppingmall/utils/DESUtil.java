package mall.ronghui.com.shoppingmall.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 密钥解密与报文 MAC
 */
public class DESUtil {

    /**
     * 16 字节双倍长密钥 K1K2 扩展为 K1K2K1，24 字节原样使用
     */
    static byte[] tripleKey(byte[] key) {
        if (key.length == 16) {
            byte[] k = new byte[24];
            System.arraycopy(key, 0, k, 0, 16);
            System.arraycopy(key, 0, k, 16, 8);
            return k;
        }
        return key;
    }

    /**
     * DESede/ECB/NoPadding 解密
     *
     * @param data 密文(十六进制)
     * @param key  密钥(十六进制)
     */
    public static byte[] decrypt3(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(tripleKey(Utils.hexStr2Bytes(key)), "DESede"));
        return cipher.doFinal(Utils.hexStr2Bytes(data));
    }

    public static String bcd2Str(byte[] bytes) {
        return Utils.bcd2Str(bytes);
    }

    /**
     * 计算 MAC：工作密钥由 TMK 解密得到，对数据补 0x00 到 8 的倍数后做
     * DESede/CBC/NoPadding(零向量)，取最后一块
     *
     * @param data   参与 MAC 的字符串
     * @param macKey 工作密钥密文(十六进制)
     * @param tmk    主密钥(十六进制)
     * @return 16 位大写十六进制，出错返回 ""
     */
    public static String mac(String data, String macKey, String tmk) {
        try {
            byte[] workKey = decrypt3(macKey, tmk);
            byte[] src = data.getBytes(StandardCharsets.UTF_8);
            int len = src.length == 0 ? 8 : (src.length + 7) / 8 * 8;
            byte[] padded = new byte[len];
            System.arraycopy(src, 0, padded, 0, src.length);
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tripleKey(workKey), "DESede"),
                    new IvParameterSpec(new byte[8]));
            byte[] out = cipher.doFinal(padded);
            byte[] last = new byte[8];
            System.arraycopy(out, out.length - 8, last, 0, 8);
            return bcd2Str(last);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
