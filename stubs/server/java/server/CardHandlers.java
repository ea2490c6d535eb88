// Stand-in for the app's own server (not available): settlement and repayment cards, card applications, repayments.
package server;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class CardHandlers {
    private CardHandlers() {
    }

    static void register(AppServer a) {
        a.on(Codes.CREDIT_CARD, true, CardHandlers::settleCreditCard);
        a.on(Codes.ADD_BANK_CARD, true, CardHandlers::addBankCard);
        a.on(Codes.BANK_INFO, true, CardHandlers::bankList);
        a.on(Codes.APPLY_CARD, true, CardHandlers::applyCard);
        a.on(Codes.BIND_CREDIT_CARD, true, CardHandlers::bindCreditCard);
        a.on(Codes.CHECK_AMOUNT, true, CardHandlers::checkAmount);
        a.on("B041", true, r -> withCards(r, ok()));
        a.on(Codes.SETTING_DATE, true, CardHandlers::settingDate);
        a.on(Codes.REMOVE_CARD, true, CardHandlers::removeCard);
        a.on(Codes.REPAYMENT_RECORD, true, CardHandlers::repaymentRecord);
    }

    static Store.CreditCard creditCard(Store.Merchant m, String cardNo) {
        for (Store.CreditCard c : m.creditCards) if (c.cardNo.equals(cardNo)) return c;
        return null;
    }

    /** Days from today to the next repayment day. */
    static int daysTo(String repayDay) {
        Calendar now = Calendar.getInstance();
        Calendar due = (Calendar) now.clone();
        int day = Integer.parseInt(repayDay);
        due.set(Calendar.DAY_OF_MONTH, Math.min(day, due.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (due.get(Calendar.DAY_OF_MONTH) < now.get(Calendar.DAY_OF_MONTH)) {
            due.set(Calendar.DAY_OF_MONTH, 1);
            due.add(Calendar.MONTH, 1);
            due.set(Calendar.DAY_OF_MONTH, Math.min(day, due.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return (int) Math.round((due.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0);
    }

    /** Adds the repayment-card list (card numbers encrypted for the app). */
    static JsonObject withCards(AppServer.Req r, JsonObject o) {
        JsonArray list = new JsonArray();
        for (Store.CreditCard c : r.m.creditCards) {
            JsonObject j = new JsonObject();
            j.addProperty("bankName", c.bankName);
            j.addProperty("bankCardNo", r.enc(c.cardNo));
            j.addProperty("difference", String.valueOf(daysTo(c.repayDate)));
            j.addProperty("bankSymbol", c.bankSymbol);
            j.addProperty("repayDate", c.repayDate);
            list.add(j);
        }
        o.add("list", list);
        return o;
    }

    /** The merchant's own credit card, asked for after the settlement details (F003). */
    private static JsonObject settleCreditCard(AppServer.Req r) {
        String no = r.str("creditCardNo").replace(" ", "");
        Store.CardBin b = no.matches("\\d{12,19}") ? PayHandlers.bin(r.st, no) : null;
        if (b == null || !"CREDIT_CARD".equals(b.cardName)) return fail("E007", "请输入本人有效的信用卡号");
        r.m.settleCreditCard = no;
        JsonObject o = ok();
        o.addProperty("respDesc", "信用卡验证成功");
        return o;
    }

    /** A debit card with its holder's details; it joins the quick-pay card list (not yet opened). */
    private static JsonObject addBankCard(AppServer.Req r) {
        String no = r.str("bankCardNo");
        Store.CardBin b = no.matches("\\d{12,19}") ? PayHandlers.bin(r.st, no) : null;
        if (b == null || !"DEBIT_CARD".equals(b.cardName)) return fail("E007", "请输入有效的储蓄卡号");
        if (!r.m.name.isEmpty() && !r.m.name.equals(r.str("realName"))) return fail("E011", "持卡人姓名与实名信息不符");
        if (!r.m.idCardNo.isEmpty() && !r.m.idCardNo.equalsIgnoreCase(r.str("idNumber"))) return fail("E011", "身份证号与实名信息不符");
        if (PayHandlers.card(r.m, no) != null) return fail("E009", "该银行卡已添加");
        Store.Card c = new Store.Card();
        c.cardNo = no;
        c.bankName = b.bankName;
        c.bankCode = b.bankCode;
        c.cardName = b.cardName;
        c.phone = r.str("phoneNumber");
        r.m.cards.add(c);
        return ok();
    }

    private static JsonObject bankList(AppServer.Req r) {
        JsonArray list = new JsonArray();
        for (Store.Bank b : r.st.banks) {
            JsonObject j = new JsonObject();
            j.addProperty("ID", b.id);
            j.addProperty("bankName", b.bankName);
            j.addProperty("count", b.count);
            list.add(j);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private static JsonObject applyCard(AppServer.Req r) {
        Store.Bank bank = null;
        for (Store.Bank b : r.st.banks) if (b.id.equals(r.str("bankId"))) bank = b;
        if (bank == null) return fail("E007", "银行不存在");
        if (r.str("realName").isEmpty() || !r.str("phoneNumber").matches("1\\d{10}") || !r.str("idNumber").matches("\\d{17}[0-9X]"))
            return fail("E006", "申请信息有误");
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : new String[]{"loginID", "agencyNumber", "bankId", "realName", "phoneNumber", "idNumber"}) a.put(k, r.str(k));
        r.st.applications.add(a);
        bank.count = String.valueOf(Integer.parseInt(bank.count) + 1);
        JsonObject o = ok();
        o.addProperty("bankUrl", r.url(bank.url));
        return o;
    }

    private static JsonObject bindCreditCard(AppServer.Req r) {
        String no = r.card("creditCardNo");
        Store.CardBin b = no.matches("\\d{12,19}") ? PayHandlers.bin(r.st, no) : null;
        if (b == null || !"CREDIT_CARD".equals(b.cardName)) return fail("E007", "请输入有效的信用卡号");
        if (creditCard(r.m, no) != null) return fail("E009", "该信用卡已绑定");
        String day = r.str("tradeDate");
        if (!day.matches("\\d{1,2}") || Integer.parseInt(day) < 1 || Integer.parseInt(day) > 28) return fail("E006", "还款日应为1-28日");
        if (r.str("cvn2").length() != 3 || r.str("expired").length() != 4) return fail("E006", "请输入安全码和有效期");
        Store.CreditCard c = new Store.CreditCard();
        c.cardNo = no;
        c.bankName = b.bankName;
        c.bankSymbol = b.bankCode;
        c.repayDate = String.valueOf(Integer.parseInt(day));
        c.phone = r.str("payerPhone");
        c.cvn2 = r.str("cvn2");
        c.expired = r.str("expired");
        r.m.creditCards.add(c);
        JsonObject o = ok();
        o.addProperty("respDesc", "绑定成功");
        return o;
    }

    /** Repayment fee: the quick-pay T0 rate plus a fixed 1.00 yuan; feeBalance = amount + fee. */
    static long repayFee(Store st, long amount) {
        return amount * st.saleRate("4", "T0") / 1000 + 100;
    }

    private static JsonObject checkAmount(AppServer.Req r) {
        String amount = r.str("amount");
        if (!PayHandlers.amountOk(amount)) return fail("E006", "金额错误");
        long a = Long.parseLong(amount), fee = repayFee(r.st, a);
        JsonObject o = ok();
        o.addProperty("fee", String.valueOf(fee));
        o.addProperty("feeBalance", String.valueOf(a + fee));
        return o;
    }

    private static JsonObject settingDate(AppServer.Req r) {
        Store.CreditCard c = creditCard(r.m, r.card("creditCardNo"));
        if (c == null) return fail("E007", "信用卡不存在");
        String day = r.str("tradeDate");
        if (!day.matches("\\d{1,2}") || Integer.parseInt(day) < 1 || Integer.parseInt(day) > 28) return fail("E006", "还款日应为1-28日");
        c.repayDate = String.valueOf(Integer.parseInt(day));
        JsonObject o = ok();
        o.addProperty("respDesc", "设置成功");
        return withCards(r, o);
    }

    private static JsonObject removeCard(AppServer.Req r) {
        Store.CreditCard c = creditCard(r.m, r.card("creditCardNo"));
        if (c == null) return fail("E007", "信用卡不存在");
        r.m.creditCards.remove(c);
        JsonObject o = ok();
        o.addProperty("respDesc", "删除成功");
        return withCards(r, o);
    }

    /** Repayments of one card grouped by month, newest first. */
    private static JsonObject repaymentRecord(AppServer.Req r) {
        Store.CreditCard c = creditCard(r.m, r.card("creditCardNo"));
        if (c == null) return fail("E007", "信用卡不存在");
        Map<String, JsonArray> months = new LinkedHashMap<>();
        List<Store.Repayment> ps = c.repayments;
        for (int i = ps.size() - 1; i >= 0; i--) {
            Store.Repayment p = ps.get(i);
            String month = p.time.substring(0, 4) + "-" + p.time.substring(4, 6);
            JsonObject j = new JsonObject();
            j.addProperty("Amount", p.amount);
            j.addProperty("BankSymbol", c.bankSymbol);
            j.addProperty("CreateDate", ReportHandlers.show(p.time));
            j.addProperty("status", p.status);
            months.computeIfAbsent(month, k -> new JsonArray()).add(j);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : months.entrySet()) {
            JsonObject j = new JsonObject();
            j.addProperty("date", e.getKey());
            j.add("content", e.getValue());
            list.add(j);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }
}
