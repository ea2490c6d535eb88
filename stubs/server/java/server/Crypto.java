// Stand-in for the app's own server (not available): keys, MAC, 3DES and MD5 as the app's protocol uses them.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Crypto {
    private static final SecureRandom RND = new SecureRandom();

    private Crypto() {
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xff));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** A fresh 16-byte key as 32 uppercase hex chars. */
    static String newKey() {
        byte[] k = new byte[16];
        RND.nextBytes(k);
        return hex(k);
    }

    /** 16-byte K1K2 -> 24-byte K1K2K1 key spec. */
    private static SecretKeySpec key(byte[] k16) {
        byte[] k = k16.length == 24 ? k16 : Arrays.copyOf(k16, 24);
        if (k16.length == 16) System.arraycopy(k16, 0, k, 16, 8);
        return new SecretKeySpec(k, "DESede");
    }

    private static byte[] run(String transform, int mode, byte[] key16, byte[] data) {
        try {
            Cipher c = Cipher.getInstance(transform);
            if (transform.contains("CBC")) c.init(mode, key(key16), new IvParameterSpec(new byte[8]));
            else c.init(mode, key(key16));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DESede/ECB/NoPadding encryption of hex data under a hex key; uppercase hex out. */
    static String encrypt3(String dataHex, String keyHex) {
        return hex(run("DESede/ECB/NoPadding", Cipher.ENCRYPT_MODE, unhex(keyHex), unhex(dataHex)));
    }

    /** MAC: last block of DESede/CBC/NoPadding (zero IV) over the zero-padded UTF-8 text, 16 hex chars. */
    static String mac(String data, String workKeyHex) {
        byte[] d = data.getBytes(StandardCharsets.UTF_8);
        int len = Math.max(8, (d.length + 7) / 8 * 8);
        byte[] out = run("DESede/CBC/NoPadding", Cipher.ENCRYPT_MODE, unhex(workKeyHex), Arrays.copyOf(d, len));
        return hex(Arrays.copyOfRange(out, out.length - 8, out.length));
    }

    /** The text the app MACs: non-empty string values of all fields but mac, sorted by key. */
    static String macInput(JsonObject o) {
        Map<String, String> tree = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (e.getKey().equals("mac") || v == null || !v.isJsonPrimitive()) continue;
            String s = v.getAsString();
            if (!s.isEmpty()) tree.put(e.getKey(), s);
        }
        StringBuilder sb = new StringBuilder();
        for (String v : tree.values()) sb.append(v);
        return sb.toString();
    }

    /** DESede/ECB/PKCS5Padding under the hex key; uppercase hex out (the app's DES3.encode). */
    static String des3Encode(String plain, String keyHex) {
        return hex(run("DESede/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, unhex(keyHex), plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** Inverse of des3Encode; returns the input unchanged when it is not such a cipher text. */
    static String des3Decode(String cipherHex, String keyHex) {
        try {
            return new String(run("DESede/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, unhex(keyHex), unhex(cipherHex)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return cipherHex;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return hex(d).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
