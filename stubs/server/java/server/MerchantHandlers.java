// Stand-in for the app's own server (not available): referred merchants, invite QR, merchant profile, photos, bank branches.
package server;

import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class MerchantHandlers {
    static final String[] PHOTOS = {"handheldIDPhoto", "iDCardFrontPhoto", "iDCardReversePhoto", "bankCardPhoto", "businessPhoto"};

    private MerchantHandlers() {
    }

    static void register(AppServer a) {
        a.on(Codes.COMMERCIAL_EXTEND, true, MerchantHandlers::referred);
        a.on(Codes.MERCHANT_DETAIL, true, MerchantHandlers::detail);
        a.on(Codes.QR_CODE, true, MerchantHandlers::inviteQr);
        a.on(Codes.PERSON_INFO, true, MerchantHandlers::personInfo);
        a.on(Codes.BASIC_MESSAGE, true, MerchantHandlers::basicMessage);
        a.on(Codes.UPLOAD_PHOTO, true, MerchantHandlers::uploadPhotos);
        a.on(Codes.SEARCH_BANK, true, MerchantHandlers::searchBank);
        a.on(Codes.COMMERCIAL, true, MerchantHandlers::authenList);
    }

    /** Merchants this one referred, optionally filtered by a part of their name. */
    private static JsonObject referred(AppServer.Req r) {
        String q = r.str("merchantName");
        JsonArray list = new JsonArray();
        for (Store.Merchant x : r.st.merchants) {
            if (!r.m.phone.equals(x.referrer) || !x.merchantName.contains(q)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("userId", x.phone);
            j.addProperty("merchantName", x.merchantName);
            j.addProperty("registerTime", x.registerDate);
            j.addProperty("accountStatus", x.bankInfoStatus);
            j.addProperty("topLevel", x.level);
            j.addProperty("photoStatus", x.photoStatus);
            j.addProperty("ID", x.phone);
            list.add(j);
        }
        JsonObject o = ok();
        o.add("translist", list);
        return o;
    }

    private static JsonObject detail(AppServer.Req r) {
        Store.Merchant x = r.st.merchant(r.str("merchantID"));
        if (x == null || !r.m.phone.equals(x.referrer)) return fail("E007", "商户不存在");
        return ReportHandlers.totals(ok(), x.trades);
    }

    private static JsonObject inviteQr(AppServer.Req r) {
        JsonObject o = ok();
        o.addProperty("qrCodeUrl", r.url(r.st.inviteUrl + r.m.phone));
        o.addProperty("terminalInfo", r.url(r.st.inviteUrl + r.m.phone));
        return o;
    }

    private static JsonObject personInfo(AppServer.Req r) {
        Store.Merchant m = r.m;
        JsonObject j = new JsonObject();
        j.addProperty("MerchantName", m.merchantName);
        j.addProperty("Name", m.name);
        j.addProperty("IDCardNo", m.idCardNo);
        j.addProperty("BankName", m.bankName);
        j.addProperty("BankBranch", m.bankSubbranch);
        j.addProperty("AccountNo", m.bankCardNo);
        j.addProperty("State", m.state);
        j.addProperty("City", m.city);
        j.addProperty("Region", m.county);
        j.addProperty("Address", m.address);
        j.addProperty("SettleCreditCard", m.settleCreditCard);
        j.addProperty("BankProv", m.bankProv);
        j.addProperty("BankCity", m.bankCity);
        j.addProperty("SettleBankType", "1");
        j.addProperty("LoginID", m.phone);
        j.addProperty("Email", m.email);
        j.addProperty("MerchantTypeValue", "个体商户");
        j.addProperty("BusinessLicense", m.photos.containsKey("businessPhoto") ? "1" : "0");
        j.addProperty("MerchantBillName", m.merchantName);
        j.addProperty("BankCode", m.bankCode);
        JsonObject o = ok();
        o.add("list", j);
        return o;
    }

    /** Merchant and settlement details; the profile goes to review (bankInfoStatus "2"). */
    private static JsonObject basicMessage(AppServer.Req r) {
        String card = r.str("bankCardNo").replace(" ", "");
        Store.CardBin b = card.matches("\\d{12,19}") ? PayHandlers.bin(r.st, card) : null;
        if (r.str("merchantName").isEmpty() || r.str("name").isEmpty() || r.str("address").isEmpty())
            return fail("E006", "请填写完整的商户信息");
        if (!r.str("idNumber").matches("\\d{17}[0-9Xx]")) return fail("E006", "身份证号格式错误");
        if (b == null || !"DEBIT_CARD".equals(b.cardName)) return fail("E007", "请填写有效的储蓄卡号");
        Store.Merchant m = r.m;
        m.merchantName = r.str("merchantName");
        m.name = r.str("name");
        m.idCardNo = r.str("idNumber").toUpperCase();
        m.bankCardNo = card;
        m.bankName = b.bankName;
        m.bankCode = b.bankCode;
        m.bankSubbranch = r.str("bankSubbranch");
        m.payerPhone = r.str("payerPhone");
        m.state = r.str("state");
        m.city = r.str("city");
        m.county = r.str("county");
        m.address = r.str("address");
        m.houseNumber = r.str("houseNumber");
        m.bankProv = r.str("bankProv");
        m.bankCity = r.str("bankCity");
        m.bankInfoStatus = "2";
        m.remarks = "";
        JsonObject o = ok();
        o.addProperty("respDesc", "提交成功,请等待审核");
        return o;
    }

    /** The four ID/bank photos (Base64, required) and an optional licence; the photos go to review. */
    private static JsonObject uploadPhotos(AppServer.Req r) {
        for (int i = 0; i < 4; i++) {
            String v = r.str(PHOTOS[i]);
            if (v.isEmpty() || !isBase64(v)) return fail("E006", "请上传完整的证件照片");
        }
        for (String k : PHOTOS) {
            String v = r.str(k);
            if (!v.isEmpty() && isBase64(v)) r.m.photos.put(k, v);
        }
        r.m.photoStatus = "2";
        JsonObject o = ok();
        o.addProperty("respDesc", "上传成功,请等待审核");
        return o;
    }

    static boolean isBase64(String s) {
        try {
            Base64.getMimeDecoder().decode(s);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Branches of the card's bank in the chosen province and city. */
    private static JsonObject searchBank(AppServer.Req r) {
        String card = r.str("bankCardNo").replace(" ", "");
        Store.CardBin b = card.matches("\\d{10,19}") ? PayHandlers.bin(r.st, card) : null;
        if (b == null) return fail("E007", "暂不支持该银行卡");
        JsonArray list = new JsonArray();
        for (Store.Branch x : r.st.branches)
            if (x.bankCode.equals(b.bankCode) && r.str("bankProv").startsWith(x.prov) && r.str("bankCity").startsWith(x.city)) list.add(x.name);
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private static JsonObject authenList(AppServer.Req r) {
        JsonArray list = new JsonArray();
        if (!r.m.bankCardNo.isEmpty()) {
            JsonObject j = new JsonObject();
            j.addProperty("ID", r.m.phone);
            j.addProperty("bankCardNo", r.m.bankCardNo);
            j.addProperty("idNumber", r.m.idCardNo);
            list.add(j);
        }
        JsonObject o = ok();
        o.add("authenList", list);
        return o;
    }
}
