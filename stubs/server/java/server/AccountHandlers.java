// Stand-in for the app's own server (not available): log-in, sign-in, SMS codes, register, passwords, log-out, feedback.
package server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class AccountHandlers {
    private static final SecureRandom RND = new SecureRandom();
    /** How long an SMS code stays valid. */
    static final long SMS_TTL_MS = 5 * 60 * 1000;

    private AccountHandlers() {
    }

    static void register(AppServer a) {
        a.on(Codes.LOGIN, false, AccountHandlers::login);
        a.on(Codes.SIGN_IN, false, AccountHandlers::signIn);
        a.on("A007", false, r -> sendCode(r, "A007"));
        a.on("A008", false, r -> sendCode(r, "A008"));
        a.on("A010", false, AccountHandlers::checkCode);
        a.on("A011", false, AccountHandlers::setPassword);
        a.on("A012", true, AccountHandlers::checkPassword);
        a.on("A004", true, AccountHandlers::modifyPassword);
        a.on(Codes.REGISTER, false, AccountHandlers::signUp);
        a.on(Codes.LOGOUT, false, AccountHandlers::logout);
        a.on(Codes.FEEDBACK, true, AccountHandlers::feedback);
    }

    private static JsonObject login(AppServer.Req r) {
        if (r.m == null) return fail("E001", "该手机号未注册");
        if (!"1".equals(r.m.status)) return fail("E008", "账户已停用");
        String want = Crypto.md5(r.m.phone + r.str("sendTime") + r.m.password);
        if (!want.equals(r.str("loginPwd"))) return fail("E002", "登录密码错误");
        AppServer.Session s = new AppServer.Session();
        s.tmk = Crypto.newKey();
        r.srv.sessions.put(r.m.phone, s);
        JsonObject o = ok();
        o.addProperty("respDesc", "登录成功");
        o.addProperty("terminalInfo", s.tmk);
        return o;
    }

    private static JsonObject signIn(AppServer.Req r) {
        if (r.m == null || r.s == null || r.s.tmk == null) return fail("E016", "请先登录");
        r.s.workKey = Crypto.newKey();
        r.s.readerKey = Crypto.newKey();
        JsonObject o = ok();
        o.addProperty("respDesc", "签到成功");
        o.addProperty("terminalInfo", Crypto.encrypt3(r.s.workKey, r.s.tmk));
        o.addProperty("secretKey", Crypto.encrypt3(r.s.readerKey, r.s.tmk));
        o.addProperty("name", r.m.merchantName == null || r.m.merchantName.isEmpty() ? r.m.name : r.m.merchantName);
        return o;
    }

    /** "Sends" a fresh 6-digit code: the outside SMS service is replaced by a line on stdout. */
    static String send(Store st, String phone, String purpose) {
        Store.Sms s = new Store.Sms();
        s.code = String.format("%06d", RND.nextInt(1000000));
        s.purpose = purpose;
        s.sentAt = System.currentTimeMillis();
        st.sms.put(phone, s);
        System.out.println("[server] SMS to " + phone + ": code " + s.code + " (" + purpose + ")");
        return s.code;
    }

    /** Checks and uses up the last code sent to the phone; null when it is right, else the error. */
    static JsonObject use(Store st, String phone, String code, String purpose) {
        Store.Sms s = st.sms.get(phone);
        if (s == null || code == null || code.isEmpty() || s.used || !s.purpose.equals(purpose) || !s.code.equals(code))
            return fail("E003", "验证码错误");
        if (System.currentTimeMillis() - s.sentAt > SMS_TTL_MS) return fail("E003", "验证码已过期,请重新获取");
        s.used = true;
        return null;
    }

    private static JsonObject sendCode(AppServer.Req r, String purpose) {
        String phone = r.str("loginID");
        if (!phone.matches("1\\d{10}")) return fail("E006", "请输入正确的手机号");
        if ("A007".equals(purpose) && r.m != null) return fail("E004", "该手机号已注册");
        if ("A008".equals(purpose) && r.m == null) return fail("E001", "该手机号未注册");
        send(r.st, phone, purpose);
        JsonObject o = ok();
        o.addProperty("respDesc", "验证码已发送");
        return o;
    }

    /** A010: the code of the forgotten-password flow; opens a password reset for that phone. */
    private static JsonObject checkCode(AppServer.Req r) {
        if (r.m == null) return fail("E001", "该手机号未注册");
        JsonObject err = use(r.st, r.m.phone, r.str("smsCode"), "A008");
        if (err != null) return err;
        r.st.resets.put(r.m.phone, System.currentTimeMillis());
        return ok();
    }

    /** A012: the current password before a change; opens a password reset for that phone. */
    private static JsonObject checkPassword(AppServer.Req r) {
        if (!Crypto.md5(r.m.phone + r.str("sendTime") + r.m.password).equals(r.str("loginPwd")))
            return fail("E002", "原密码错误");
        r.st.resets.put(r.m.phone, System.currentTimeMillis());
        return ok();
    }

    /** A011: the new password (plain), allowed after A010 or A012 for the same phone, or with an A008 code. */
    private static JsonObject setPassword(AppServer.Req r) {
        if (r.m == null) return fail("E001", "该手机号未注册");
        Long at = r.st.resets.get(r.m.phone);
        if (!r.str("smsCode").isEmpty()) {
            JsonObject err = use(r.st, r.m.phone, r.str("smsCode"), "A008");
            if (err != null) return err;
        } else if (at == null || System.currentTimeMillis() - at > 2 * SMS_TTL_MS) {
            return fail("E003", "请先完成验证");
        }
        String pwd = r.str("loginPwd");
        if (pwd.length() < 6) return fail("E006", "密码至少6位");
        r.st.resets.remove(r.m.phone);
        r.m.password = pwd;
        r.srv.sessions.remove(r.m.phone);
        JsonObject o = ok();
        o.addProperty("respDesc", "密码设置成功");
        return o;
    }

    /** A004: old password (MD5 with sendTime) and new password (plain). */
    private static JsonObject modifyPassword(AppServer.Req r) {
        if (!Crypto.md5(r.m.phone + r.str("sendTime") + r.m.password).equals(r.str("loginPwd")))
            return fail("E002", "原密码错误");
        String pwd = r.str("newLoginPwd");
        if (pwd.length() < 6) return fail("E006", "密码至少6位");
        r.m.password = pwd;
        r.srv.sessions.remove(r.m.phone);
        JsonObject o = ok();
        o.addProperty("respDesc", "密码修改成功");
        return o;
    }

    private static JsonObject signUp(AppServer.Req r) {
        String phone = r.str("loginID");
        if (!phone.matches("1\\d{10}")) return fail("E006", "请输入正确的手机号");
        if (r.m != null) return fail("E004", "该手机号已注册");
        String pwd = r.str("loginPwd");
        if (pwd.length() < 6) return fail("E006", "密码至少6位");
        JsonObject err = use(r.st, phone, r.str("smsCode"), "A007");
        if (err != null) return err;
        Store.Merchant m = new Store.Merchant();
        m.phone = phone;
        m.password = pwd;
        m.name = "";
        m.merchantName = "";
        m.idCardNo = "";
        m.email = "";
        m.registerDate = Store.now("yyyyMMdd");
        r.st.merchants.add(m);
        JsonObject o = ok();
        o.addProperty("respDesc", "注册成功");
        return o;
    }

    private static JsonObject logout(AppServer.Req r) {
        r.srv.sessions.remove(r.str("loginID"));
        JsonObject o = ok();
        o.addProperty("respDesc", "已退出");
        return o;
    }

    private static JsonObject feedback(AppServer.Req r) {
        String msg = r.str("message");
        if (msg.isEmpty()) return fail("E006", "请输入反馈内容");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("loginID", r.m.phone);
        f.put("message", msg);
        f.put("payerPhone", r.str("payerPhone"));
        f.put("time", Store.now("yyyyMMddHHmmss"));
        r.st.feedback.add(f);
        JsonObject o = ok();
        o.addProperty("respDesc", "感谢您的反馈");
        return o;
    }
}
