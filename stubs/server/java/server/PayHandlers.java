// Stand-in for the app's own server (not available): collecting payments (fixed and dynamic QR codes, quick pay, opening quick pay).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class PayHandlers {
    private PayHandlers() {
    }

    static void register(AppServer a) {
        a.on(Codes.QR_CODES, true, PayHandlers::qrCodes);
        a.on(Codes.APPLY_QR, true, PayHandlers::applyQr);
        a.on(Codes.PAY, true, PayHandlers::pay);
        a.on(Codes.QUICK_BANKS, true, PayHandlers::quickBanks);
        a.on(Codes.QUICK_PAY, true, PayHandlers::quickPay);
        a.on(Codes.CHECK_CARD, true, PayHandlers::checkCard);
        a.on(Codes.BIND_QUICK_CARD, true, PayHandlers::openQuickPay);
        a.on("B015", true, PayHandlers::openQuickPay);
        a.on(Codes.TRADING_TYPE, true, PayHandlers::tradingType);
        a.on("B016", true, PayHandlers::tradingSms);
        a.on("B043", true, PayHandlers::tradingSms);
        a.on("B017", true, PayHandlers::determine);
    }

    /** Null when the merchant may collect money, else the answer the app handles (F002 photos, F003 credit card). */
    static JsonObject notReady(Store.Merchant m) {
        if ("0".equals(m.photoStatus) || "3".equals(m.photoStatus)) return fail("F002", "请先上传证件照片");
        if (m.settleCreditCard == null || m.settleCreditCard.isEmpty()) return fail("F003", "请先添加一张本人信用卡");
        return null;
    }

    static boolean amountOk(String fen) {
        return fen.matches("\\d{1,12}") && Long.parseLong(fen) > 0;
    }

    private static JsonObject qrCodes(AppServer.Req r) {
        String tc = r.str("tradeCode");
        JsonArray list = new JsonArray();
        for (Store.QrCode q : r.m.qrCodes) {
            if (!q.tradeCode.equals(tc)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("Code", q.code.startsWith("http") ? q.code : r.base() + "scan/" + q.code);
            j.addProperty("Rate", String.valueOf(r.st.saleRate(q.payChannel, tc)));
            j.addProperty("PayChannelName", q.payChannelName);
            list.add(j);
        }
        JsonObject o = ok();
        o.add("translist", list);
        return o;
    }

    /** Issues the fixed codes (WeChat, Alipay, UnionPay) of T0 or T1. */
    private static JsonObject applyQr(AppServer.Req r) {
        String tc = r.str("tradeCode");
        if (!"T0".equals(tc) && !"T1".equals(tc)) return fail("E006", "结算类型错误");
        for (Store.QrCode q : r.m.qrCodes) if (q.tradeCode.equals(tc)) return fail("E009", "收款码已申请");
        if (!"1".equals(r.m.bankInfoStatus) && !"2".equals(r.m.bankInfoStatus)) return fail("E010", "请先完善商户资料");
        for (String ch : new String[]{"1", "2", "5"}) {
            Store.QrCode q = new Store.QrCode();
            q.tradeCode = tc;
            q.payChannel = ch;
            q.payChannelName = r.st.channelName(ch);
            q.code = "Q" + tc + r.st.nextSeq();
            r.m.qrCodes.add(q);
        }
        JsonObject o = ok();
        o.addProperty("respDesc", "申请成功");
        return o;
    }

    static Store.Order order(AppServer.Req r, String amount, String payChannel, String tradeCode) {
        Store.Order o = new Store.Order();
        o.orderNo = Store.now("yyyyMMddHHmmss") + r.st.nextSeq();
        o.loginID = r.m.phone;
        o.amount = amount;
        o.payChannel = payChannel;
        o.payChannelName = r.st.channelName(payChannel);
        o.tradeCode = tradeCode == null || tradeCode.isEmpty() ? r.m.tradeCode : tradeCode;
        r.st.orders.put(o.orderNo, o);
        return o;
    }

    /** Dynamic QR for an amount: an order the payer pays by opening qrCodeUrl (GET /appserver/pay/{order}). */
    private static JsonObject pay(AppServer.Req r) {
        JsonObject nr = notReady(r.m);
        if (nr != null) return nr;
        String amount = r.str("amount"), ch = r.str("payChannel"), tc = r.str("tradeCode");
        if (!amountOk(amount) || Long.parseLong(amount) < 100) return fail("E006", "金额不得小于1元");
        if (!ch.matches("[1-5]")) return fail("E006", "支付方式错误");
        Store.Order ord = order(r, amount, ch, tc);
        ord.payable = true;
        JsonObject o = ok();
        o.addProperty("qrCodeUrl", r.base() + "pay/" + ord.orderNo);
        o.addProperty("rate", String.valueOf(r.st.saleRate(ch, ord.tradeCode)));
        return o;
    }

    static String cardType(String cardName) {
        return "CREDIT_CARD".equals(cardName) ? "信用卡" : "储蓄卡";
    }

    private static JsonObject quickBanks(AppServer.Req r) {
        JsonArray list = new JsonArray();
        for (Store.Card c : r.m.cards) {
            JsonObject j = new JsonObject();
            j.addProperty("cardno", r.enc(c.cardNo));
            j.addProperty("status", c.status);
            j.addProperty("bankName", c.bankName);
            j.addProperty("cardName", cardType(c.cardName));
            j.addProperty("bankCode", c.bankCode);
            j.addProperty("payerPhone", c.phone);
            list.add(j);
        }
        JsonObject o = ok();
        o.add("translist", list);
        return o;
    }

    static Store.Card card(Store.Merchant m, String cardNo) {
        for (Store.Card c : m.cards) if (c.cardNo.equals(cardNo)) return c;
        return null;
    }

    /** Large quick payment through the UnionPay control: answers the order number as its tn. */
    private static JsonObject quickPay(AppServer.Req r) {
        JsonObject nr = notReady(r.m);
        if (nr != null) return nr;
        String amount = r.str("amount");
        if (!amountOk(amount)) return fail("E006", "金额错误");
        Store.Card c = card(r.m, r.card("bankCardNo"));
        if (c == null) return fail("E007", "银行卡不存在");
        Store.Order ord = order(r, amount, "4", r.m.tradeCode);
        ord.cardNo = c.cardNo;
        ord.phone = c.phone;
        ord.payable = true;
        JsonObject o = ok();
        o.addProperty("qrCodeUrl", ord.orderNo);
        return o;
    }

    static Store.CardBin bin(Store st, String cardNo) {
        Store.CardBin best = null;
        for (Store.CardBin b : st.cardBins)
            if (cardNo.startsWith(b.prefix) && (best == null || b.prefix.length() > best.prefix.length())) best = b;
        return best;
    }

    private static JsonObject checkCard(AppServer.Req r) {
        String no = r.str("bankCardNo").replace(" ", "");
        Store.CardBin b = no.matches("\\d{10,19}") ? bin(r.st, no) : null;
        if (b == null) return fail("E007", "暂不支持该银行卡");
        JsonObject o = ok();
        o.addProperty("bankNo", b.bankCode);
        o.addProperty("cardName", b.cardName);
        o.addProperty("bankName", b.bankName);
        return o;
    }

    /** Opens quick pay for a card: answers the bank's confirmation page (HTML in respDesc); "01" when already open. */
    private static JsonObject openQuickPay(AppServer.Req r) {
        String no = r.card("bankCardNo");
        Store.CardBin b = no.matches("\\d{12,19}") ? bin(r.st, no) : null;
        if (b == null) return fail("E007", "暂不支持该银行卡");
        Store.Card c = card(r.m, no);
        if (c != null && "1".equals(c.status)) return fail("01", "该卡已开通快捷支付");
        String phone = r.str("payerPhone").isEmpty() ? r.m.phone : r.str("payerPhone");
        if ("CREDIT_CARD".equals(b.cardName) && (r.str("cvn2").length() != 3 || r.str("expired").length() != 4)
                && !"B015".equals(r.str("txndir")))
            return fail("E006", "请输入信用卡安全码和有效期");
        if (c == null) {
            c = new Store.Card();
            c.cardNo = no;
            r.m.cards.add(c);
        }
        c.bankName = b.bankName;
        c.bankCode = b.bankCode;
        c.cardName = b.cardName;
        c.phone = phone;
        c.cvn2 = r.str("cvn2");
        c.expired = r.str("expired");
        c.status = "1";
        JsonObject o = ok();
        o.addProperty("respDesc", "<html><head><meta charset=\"utf-8\"></head><body><h3>" + b.bankName
                + "</h3><p>尾号" + no.substring(no.length() - 4) + "的银行卡已开通快捷支付</p></body></html>");
        o.addProperty("terminalInfo", "开通成功");
        return o;
    }

    private static JsonObject tradingType(AppServer.Req r) {
        String tc = r.str("tradeCode");
        if (!"T0".equals(tc) && !"T1".equals(tc)) return fail("E006", "结算类型错误");
        r.m.tradeCode = tc;
        return ok();
    }

    /** B016 quick payment / B043 repayment: an order confirmed by an SMS code sent to payerPhone. */
    private static JsonObject tradingSms(AppServer.Req r) {
        boolean repay = "B043".equals(r.str("txndir"));
        String amount = r.str("amount");
        if (!amountOk(amount)) return fail("E006", "金额错误");
        String cardNo = r.card("bankCardNo");
        Store.Card c = card(r.m, cardNo);
        if (c == null || !"1".equals(c.status)) return fail("01", "该卡尚未开通快捷支付");
        String credit = "";
        if (repay) {
            credit = r.card("creditCardNo");
            if (CardHandlers.creditCard(r.m, credit) == null) return fail("E007", "还款信用卡不存在");
        }
        Store.Order ord = order(r, amount, repay ? "9" : "4", r.m.tradeCode);
        ord.cardNo = cardNo;
        ord.creditCardNo = credit;
        ord.phone = r.str("payerPhone").isEmpty() ? c.phone : r.str("payerPhone");
        AccountHandlers.send(r.st, ord.phone, "B017:" + ord.orderNo);
        JsonObject o = ok();
        o.addProperty("respDesc", "验证码已发送");
        o.addProperty("orderNumber", ord.orderNo);
        o.addProperty("merchantNo", merchantNo(r.m));
        return o;
    }

    static String merchantNo(Store.Merchant m) {
        return "M" + m.phone;
    }

    /** B017: confirms a B016/B043 order with the SMS code; records the trade or the repayment. */
    private static JsonObject determine(AppServer.Req r) {
        Store.Order ord = r.st.orders.get(r.str("orderNumber"));
        if (ord == null || !ord.loginID.equals(r.m.phone) || !merchantNo(r.m).equals(r.str("merchantNo")))
            return fail("E007", "订单不存在");
        if (ord.paid) return fail("E009", "订单已支付");
        JsonObject nr = notReady(r.m);
        if (nr != null) return nr;
        JsonObject err = AccountHandlers.use(r.st, ord.phone, r.str("smsCode"), "B017:" + ord.orderNo);
        if (err != null) return err;
        ord.paid = true;
        if ("9".equals(ord.payChannel)) {
            Store.Repayment p = new Store.Repayment();
            p.time = Store.now("yyyyMMddHHmmss");
            p.amount = ord.amount;
            p.status = "还款成功";
            CardHandlers.creditCard(r.m, ord.creditCardNo).repayments.add(p);
        } else {
            r.st.recordTrade(r.m, ord.amount, ord.payChannel, ord.tradeCode, ord.cardNo);
        }
        JsonObject o = ok();
        o.addProperty("respDesc", "交易成功");
        return o;
    }
}
