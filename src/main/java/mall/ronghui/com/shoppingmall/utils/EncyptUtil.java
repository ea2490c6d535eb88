/*
 * Wraps the native EncryptUtil routines as helpers that take and return strings, for keys, PINs,
 * track data, MACs and passwords. Where a routine needs it, the input is first padded or reshaped,
 * and each byte result is turned into a string by Utils.bcd2Str. Old passwords go a separate way,
 * through Utils.getMD5Str.
 */
package mall.ronghui.com.shoppingmall.utils;

public class EncyptUtil {
    /**
     * 获取密钥密文
     */
    public static String getEncyptKey(String workingKey, String localtmk) throws Exception {
        // The local TMK is passed first and the working key second, which is the reverse of this
        // method's own parameter order.
        byte[] encryptKey = EncryptUtil.changeProtectKey(localtmk, workingKey);

        return Utils.bcd2Str(encryptKey);

    }



    /**加密卡密
     * @param pwd 密码
     * @param pan 领取的卡号
     * @return 密文pin
     * @throws Exception
     */
    public static  String getDESPin(String pwd, String pan, String pinKey) throws
            Exception {
        byte[] data;
        String s;
        // When Utils.isNullString(pwd) holds, an empty result is returned without calling native
        // code.
        if (Utils.isNullString(pwd)) {
            s = "";
        } else {
            // A 16-character pan is cut to its last 12 characters, so 1234567890123456 becomes
            // 567890123456; other lengths pass through unchanged.
            if (pan.length() == 16) {
                pan = pan.substring(4, 16);
            }
            data = EncryptUtil.encryptPin(pan, pwd, pinKey);
            s = Utils.bcd2Str(data);
        }
        return s;
    }

    /**
     * 交易磁道数据
     *
     * @param track    磁道数据
     * @return
     * @throws Exception
     */
    public static String getDESTrack(String track, String tdKey) throws Exception {
        track = calTrackData(track);
        byte[] data = EncryptUtil.encryptTrack(track,tdKey);
        return Utils.bcd2Str(data);
    }

    /**
     * 签名
     *
     * @param macData  签名数据
     * @param mackey   mack
     * @return
     */
    public static String getEncyptMac(String macData, String mackey) {
        byte[] aMac;
        String strMac = "";
        try {
            // If the encoding fails, the exception is printed and the original text, not its
            // converted form, is passed to calcuMac.
            aMac = macData.getBytes("GBK");
            macData = Utils.bcd2Str(aMac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] aData = EncryptUtil.calcuMac(macData, mackey);
        strMac = Utils.bcd2Str(aData);
        return strMac;
    }
    /**
     * 获取Trip密文
     */
    public static String getTripDes(String inputData){
        String data = "";
        try {
            // Any exception, including one from a null input, gives an empty string.
            data = calData(inputData);
            data =Utils.bcd2Str(EncryptUtil.encryptPwd(data));
        } catch (Exception e) {
            e.printStackTrace();
            data = "";
        }
        return data;
    }
    /**
     * 获取新密码密文
     */
    public static String getEncNewPwd(String inputData){
        String data = "";
        try {
            data = calData(inputData);
            data =Utils.bcd2Str(EncryptUtil.encryptPwd(data));
        } catch (Exception e) {
            e.printStackTrace();
            data = "";
        }
        return data;
    }
    /**
     * 获取旧密码密文
     */
    public static String getEncOldPwd(String inputPwd){
        return Utils.getMD5Str(inputPwd);
    }
    /**
     * Right-pads with spaces to a multiple of 16: length 5 gets 11 spaces to reach 16, while
     * length 16 or 0 is left unchanged.
     */
    private static String calData(String data) {
        String needAddData = " ";
        int ex = data.length() % 16;
        if (ex != 0) {
            int d = 16 - ex ;
            for (int i = 0 ; i < d;i++) {
                data += needAddData;
            }
        }
        return data;
    }

    /**
     * 长度不是16的倍数时 后补F
     * @param data
     * @return
     */
    private static String calTrackData(String data) {
        String needAddData = "F";
        int ex = data.length() % 16;
        if (ex != 0) {
            int d = 16 - ex ;
            for (int i = 0 ; i < d;i++) {
                data += needAddData;
            }
        }
        return data;
    }
}
