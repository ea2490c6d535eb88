// Stand-in for the app's own server (not available): card reader binding, card sales and their signatures.
package server;

import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class DeviceHandlers {
    private DeviceHandlers() {
    }

    static void register(AppServer a) {
        a.on(Codes.DEVICE_BINDING, true, DeviceHandlers::bind);
        a.on(Codes.DEVICE_SALE, true, DeviceHandlers::sale);
        a.on(Codes.SIGNATURE, true, DeviceHandlers::signature);
    }

    private static JsonObject bind(AppServer.Req r) {
        String sn = r.str("sn");
        if (sn.isEmpty()) return fail("E006", "请选择刷卡器");
        for (Store.Merchant x : r.st.merchants)
            if (x != r.m && sn.equals(x.deviceSn)) return fail("E009", "该设备已被其他商户绑定");
        r.m.deviceSn = sn;
        JsonObject o = ok();
        o.addProperty("respDesc", "绑定成功");
        return o;
    }

    static String mask(String pan) {
        return pan.length() <= 10 ? pan : pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
    }

    /** A card sale from the bound reader: recorded as a trade and answered with the slip's fields. */
    private static JsonObject sale(AppServer.Req r) {
        if (r.m.deviceSn.isEmpty()) return fail("E012", "请先绑定刷卡器");
        String amount = r.str("amount"), pan = r.str("bankCardNo");
        if (!PayHandlers.amountOk(amount)) return fail("E006", "金额错误");
        if (!pan.matches("\\d{12,19}")) return fail("E006", "卡号错误");
        if (r.str("track2Data").isEmpty() && r.str("icRelatedData").isEmpty()) return fail("E006", "读卡数据不完整");
        Store.Trade t = r.st.recordTrade(r.m, amount, "6", r.m.tradeCode, pan);
        t.batchNo = Store.now("yyMMdd");
        JsonObject slip = new JsonObject();
        slip.addProperty("refetno", t.refNo);
        slip.addProperty("merchantName", r.m.merchantName);
        slip.addProperty("bankCardNo", mask(pan));
        slip.addProperty("merchantNo", PayHandlers.merchantNo(r.m));
        slip.addProperty("terminalno", r.m.deviceSn);
        slip.addProperty("date", ReportHandlers.show(t.time));
        slip.addProperty("batchno", t.batchNo);
        slip.addProperty("amount", amount);
        slip.addProperty("type", "消费");
        JsonObject o = ok();
        o.addProperty("respDesc", "交易成功");
        o.add("list", slip);
        return o;
    }

    /** The cardholder's signature (Base64) stored against the sale's reference number. */
    private static JsonObject signature(AppServer.Req r) {
        String ref = r.str("refetno"), img = r.str("signImg");
        if (img.isEmpty() || !MerchantHandlers.isBase64(img)) return fail("E006", "签名数据错误");
        for (Store.Trade t : r.m.trades) {
            if (ref.equals(t.refNo)) {
                t.signImg = img;
                JsonObject o = ok();
                o.addProperty("respDesc", "签名上传成功");
                return o;
            }
        }
        return fail("E007", "交易不存在");
    }
}
