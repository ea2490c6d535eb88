// Stand-in for the app's own server (not available): user info, balance, banners, update check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class HomeHandlers {
    private HomeHandlers() {
    }

    static void register(AppServer a) {
        a.on(Codes.USER_INFO, true, HomeHandlers::userInfo);
        a.on("A009", true, HomeHandlers::balance);
        a.on("C003", true, HomeHandlers::banners);
        a.on(Codes.VERSION, false, HomeHandlers::version);
        a.on(Codes.ADVERTISEMENT, false, HomeHandlers::advertisement);
        a.on(Codes.DEVICE_STATUS, true, r -> {
            JsonObject o = ok();
            o.addProperty("sn", r.m.deviceSn);
            return o;
        });
    }

    static long sum(Iterable<Store.Profit> ps, String kind, boolean untransferredOnly) {
        long t = 0;
        for (Store.Profit p : ps)
            if ((kind == null || kind.equals(p.kind)) && (!untransferredOnly || !p.transferred)) t += Long.parseLong(p.profit);
        return t;
    }

    /** A photo given as a link in data.json rather than uploaded (Base64). */
    static boolean isLink(String v) {
        return v.startsWith("http") || v.startsWith("img/");
    }

    static String photoUrl(AppServer.Req r, Store.Merchant m, String key) {
        String v = m.photos.get(key);
        if (v == null || v.isEmpty()) return "";
        return isLink(v) ? r.url(v) : r.base() + "photo/" + m.phone + "/" + key;
    }

    private static JsonObject userInfo(AppServer.Req r) {
        Store.Merchant m = r.m;
        if (!r.str("deviceToken").isEmpty()) m.deviceToken = r.str("deviceToken");
        JsonObject o = ok();
        o.addProperty("bankInfoStatus", m.bankInfoStatus);
        o.addProperty("photoStatus", m.photoStatus);
        o.addProperty("level", m.level);
        o.addProperty("remarks", m.remarks);
        o.addProperty("name", m.name);
        o.addProperty("merchantName", m.merchantName);
        o.addProperty("iDCardNo", m.idCardNo);
        o.addProperty("email", m.email);
        o.addProperty("bankName", m.bankName);
        o.addProperty("bankNo", m.bankCode);
        o.addProperty("bankCardNo", m.bankCardNo);
        o.addProperty("AccountNo", m.bankCardNo);
        o.addProperty("bankSubbranch", m.bankSubbranch);
        o.addProperty("bankProv", m.bankProv);
        o.addProperty("bankCity", m.bankCity);
        o.addProperty("creditCardNo", m.settleCreditCard);
        o.addProperty("state", m.state);
        o.addProperty("City", m.city);
        o.addProperty("Region", m.county);
        o.addProperty("address", m.address + m.houseNumber);
        o.addProperty("tradeCode", m.tradeCode);
        o.addProperty("total", String.valueOf(sum(m.profits, null, true)));
        o.addProperty("feeAmount", String.valueOf(sum(m.profits, null, false)));
        long cardOut = 0;
        for (Store.Withdrawal w : m.withdrawals) if ("card".equals(w.kind)) cardOut += Long.parseLong(w.amount);
        o.addProperty("cardFeeAmount", String.valueOf(m.cardFeeBalance + cardOut));
        o.addProperty("cardFeeBlance", String.valueOf(m.cardFeeBalance));
        o.addProperty("feeBalance", String.valueOf(m.feeBalance));
        for (String k : new String[]{"handheldIDPhoto", "iDCardFrontPhoto", "iDCardReversePhoto", "bankCardPhoto", "businessPhoto"})
            o.addProperty(k, photoUrl(r, m, k));
        return o;
    }

    /** A009: wallet balance, register date, invite link and the quick-pay large-amount limit. */
    private static JsonObject balance(AppServer.Req r) {
        JsonObject o = ok();
        o.addProperty("total", String.valueOf(r.m.balance));
        o.addProperty("registerDate", r.m.registerDate);
        o.addProperty("qrCodeUrl", r.url(r.st.inviteUrl + r.m.phone));
        o.addProperty("largeAmount", String.valueOf(r.st.largeAmount));
        return o;
    }

    private static JsonObject banners(AppServer.Req r) {
        JsonArray list = new JsonArray();
        for (Store.Banner b : r.st.banners) {
            JsonObject j = new JsonObject();
            j.addProperty("Title", b.title);
            j.addProperty("picURL", r.url(b.pic));
            j.addProperty("adURL", r.url(b.url));
            list.add(j);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    /** Update check: Compel "1" when the app is older than the oldest supported version. */
    private static JsonObject version(AppServer.Req r) {
        int have;
        try {
            have = Integer.parseInt(r.str("version"));
        } catch (NumberFormatException e) {
            return fail("E006", "版本号错误");
        }
        JsonObject info = new JsonObject();
        info.addProperty("BuildVersonNo", r.st.app.version);
        info.addProperty("Compel", have < Integer.parseInt(r.st.app.minVersion) ? "1" : "0");
        info.addProperty("desc", r.st.app.desc);
        JsonObject o = ok();
        o.add("appInfo", info);
        return o;
    }

    private static JsonObject advertisement(AppServer.Req r) {
        JsonArray list = new JsonArray();
        for (Store.Banner b : r.st.banners) list.add(b.title);
        JsonObject o = ok();
        o.add("translist", list);
        return o;
    }
}
