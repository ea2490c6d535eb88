// Stand-in for the app's own server (not available): wallet, withdrawals and their records, earnings and transfers, rates.
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class MoneyHandlers {
    private MoneyHandlers() {
    }

    static void register(AppServer a) {
        a.on("B032", true, MoneyHandlers::earnings);
        a.on("B029", true, MoneyHandlers::transfer);
        a.on(Codes.EARNINGS_LIST, true, MoneyHandlers::earningsList);
        a.on(Codes.NEW_WITHDRAW, true, MoneyHandlers::withdraw);
        a.on(Codes.WITHDRAW_RECORD, true, MoneyHandlers::withdrawRecords);
        a.on(Codes.RATE, true, MoneyHandlers::rates);
        a.on(Codes.CARD_WITHDRAW, true, MoneyHandlers::cardWithdraw);
        a.on(Codes.CARD_EARNINGS, true, MoneyHandlers::cardWithdrawRecords);
        a.on(Codes.COMMERCIAL_SETTLE, true, r -> profitRecords(r, "2", "translist", "Amount", "Tradetime", false));
        a.on(Codes.PROFIT_RECORD, true, r -> profitRecords(r, "1", "list", "amount", "create_time", true));
    }

    /** Profits of a kind (null = all), newest first. */
    static List<Store.Profit> profits(Store.Merchant m, String kind) {
        List<Store.Profit> out = new ArrayList<>();
        for (int i = m.profits.size() - 1; i >= 0; i--)
            if (kind == null || kind.equals(m.profits.get(i).kind)) out.add(m.profits.get(i));
        return out;
    }

    /** B032: earnings overview (categories: not yet transferred, as the app zeroes them on a transfer); a category's dot is on ("open" "0") while it has earnings not yet looked at. */
    private static JsonObject earnings(AppServer.Req r) {
        JsonArray list = new JsonArray();
        for (String kind : new String[]{"1", "2", "3"}) {
            boolean unseen = false;
            for (Store.Profit p : profits(r.m, kind)) unseen |= !p.seen;
            JsonObject j = new JsonObject();
            j.addProperty("amount", String.valueOf(HomeHandlers.sum(r.m.profits, kind, false)));
            j.addProperty("open", unseen ? "0" : "1");
            j.addProperty("type", kind);
            list.add(j);
        }
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("total", String.valueOf(HomeHandlers.sum(r.m.profits, null, true)));
        o.addProperty("feeAmount", String.valueOf(HomeHandlers.sum(r.m.profits, null, false)));
        o.addProperty("totalCount", String.valueOf(r.m.profits.size()));
        o.addProperty("antiAmount", String.valueOf(HomeHandlers.sum(r.m.profits, "1", true)));
        o.addProperty("tokerAmount", String.valueOf(HomeHandlers.sum(r.m.profits, "2", true)));
        o.addProperty("cardFeeBlance", String.valueOf(HomeHandlers.sum(r.m.profits, "3", true)));
        return o;
    }

    /** B029: moves every earning not yet transferred into the wallet balance. */
    private static JsonObject transfer(AppServer.Req r) {
        long t = HomeHandlers.sum(r.m.profits, null, true);
        if (t <= 0) return fail("E005", "没有可转入的收益");
        for (Store.Profit p : r.m.profits) p.transferred = true;
        r.m.balance += t;
        JsonObject o = ok();
        o.addProperty("respDesc", "转入成功");
        o.addProperty("balance", String.valueOf(r.m.balance));
        return o;
    }

    private static JsonObject earningsList(AppServer.Req r) {
        String kind = r.str("tradeCode");
        if (!kind.matches("[123]")) return fail("E006", "收益类型错误");
        JsonArray list = new JsonArray();
        List<Store.Profit> all = profits(r.m, kind);
        for (Store.Profit p : ReportHandlers.page(all, r.str("page"))) {
            JsonObject j = new JsonObject();
            j.addProperty("Amount", "3".equals(kind) ? p.profit : p.amount);
            j.addProperty("MerchantProfit", p.profit);
            j.addProperty("PayChannel", p.payChannel);
            j.addProperty("PayChannelName", p.payChannelName);
            j.addProperty("ProfitType", p.profitType);
            j.addProperty("MerchantName", p.merchantName);
            j.addProperty("LoginID", p.loginID);
            j.addProperty("profitName", p.profitName);
            j.addProperty("ProfitStatus", p.transferred ? "1" : "0");
            j.addProperty("Tradetime", ReportHandlers.show(p.time));
            list.add(j);
        }
        for (Store.Profit p : all) p.seen = true;
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    static Store.Withdrawal withdrawal(AppServer.Req r, String kind, long amount, long fee) {
        Store.Withdrawal w = new Store.Withdrawal();
        w.kind = kind;
        w.time = Store.now("yyyyMMddHHmmss");
        w.amount = String.valueOf(amount);
        w.fee = String.valueOf(fee);
        w.bankName = r.m.bankName;
        w.bankCode = r.m.bankCode;
        w.accountNo = r.m.bankCardNo;
        w.serno = Store.now("yyyyMMdd") + r.st.nextSeq();
        r.m.withdrawals.add(w);
        return w;
    }

    /**
     * Wallet withdrawal to the settlement card. The fee comes out of the amount (the app shows
     * amount - 1.00 as credited and lets the whole balance be withdrawn), so the balance falls by amount.
     */
    private static JsonObject withdraw(AppServer.Req r) {
        String amount = r.str("amount");
        if (!PayHandlers.amountOk(amount)) return fail("E006", "金额错误");
        long a = Long.parseLong(amount);
        if (a <= r.st.withdrawFee) return fail("E006", "提现金额须大于手续费1元");
        if (r.m.bankCardNo.isEmpty()) return fail("E007", "请先完善结算银行卡");
        if (a > r.m.balance) return fail("E005", "余额不足");
        r.m.balance -= a;
        withdrawal(r, "wallet", a, r.st.withdrawFee);
        JsonObject o = ok();
        o.addProperty("respDesc", "提现成功");
        o.addProperty("feeBalance", String.valueOf(r.m.balance));
        return o;
    }

    private static JsonObject withdrawRecords(AppServer.Req r) {
        String ym = ReportHandlers.month(r.str("tradeDate"));
        if (ym == null) return fail("E006", "月份格式错误");
        JsonArray list = new JsonArray();
        long total = 0;
        for (int i = r.m.withdrawals.size() - 1; i >= 0; i--) {
            Store.Withdrawal w = r.m.withdrawals.get(i);
            if (!"wallet".equals(w.kind) || !w.time.startsWith(ym)) continue;
            total += Long.parseLong(w.amount);
            JsonObject j = new JsonObject();
            j.addProperty("bankName", w.bankName);
            j.addProperty("ApplyMoney", w.amount);
            j.addProperty("ApplyDate", ReportHandlers.show(w.time));
            j.addProperty("bankCode", w.bankCode);
            j.addProperty("AccountNo", w.accountNo);
            list.add(j);
        }
        JsonObject o = ok();
        o.addProperty("total", String.valueOf(total));
        o.add("list", list);
        return o;
    }

    private static JsonObject rates(AppServer.Req r) {
        JsonArray list = new JsonArray();
        for (Store.Rate x : r.st.rates) {
            JsonObject j = new JsonObject();
            j.addProperty("ID", String.valueOf(x.id));
            j.addProperty("T0SaleRate", String.valueOf(x.t0SaleRate));
            j.addProperty("T1SaleRate", String.valueOf(x.t1SaleRate));
            j.addProperty("T0rebate", String.valueOf(x.t0Rebate));
            j.addProperty("T1rebate", String.valueOf(x.t1Rebate));
            j.addProperty("PayChannelName", x.payChannelName);
            j.addProperty("SaleAmountMax", x.saleAmountMax);
            j.addProperty("SaleAmountMaxDay", x.saleAmountMaxDay);
            list.add(j);
        }
        JsonObject o = ok();
        o.add("translist", list);
        return o;
    }

    /** txType "1": card earnings, "0": merchant earnings; each has its own balance. */
    private static JsonObject cardWithdraw(AppServer.Req r) {
        String tx = r.str("txType"), amount = r.str("amount");
        if (!"0".equals(tx) && !"1".equals(tx)) return fail("E006", "提现类型错误");
        if (!PayHandlers.amountOk(amount)) return fail("E006", "金额错误");
        JsonObject nr = PayHandlers.notReady(r.m);
        if (nr != null) return nr;
        long a = Long.parseLong(amount);
        if (a > ("1".equals(tx) ? r.m.cardFeeBalance : r.m.feeBalance)) return fail("E005", "可提现金额不足");
        if ("1".equals(tx)) r.m.cardFeeBalance -= a;
        else r.m.feeBalance -= a;
        withdrawal(r, "1".equals(tx) ? "card" : "merchant", a, 0);
        JsonObject o = ok();
        o.addProperty("respDesc", "提现成功");
        return o;
    }

    private static JsonObject cardWithdrawRecords(AppServer.Req r) {
        String kind = "1".equals(r.str("txType")) ? "card" : "merchant";
        List<Store.Withdrawal> all = new ArrayList<>();
        for (int i = r.m.withdrawals.size() - 1; i >= 0; i--) if (kind.equals(r.m.withdrawals.get(i).kind)) all.add(r.m.withdrawals.get(i));
        JsonArray list = new JsonArray();
        for (Store.Withdrawal w : ReportHandlers.page(all, r.str("page"))) {
            JsonObject j = new JsonObject();
            j.addProperty("ApplyMoney", w.amount);
            j.addProperty("ApplyDate", ReportHandlers.show(w.time));
            j.addProperty("TermSerno", w.serno);
            j.addProperty("BalanceFlag", "1");
            list.add(j);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    private static JsonObject profitRecords(AppServer.Req r, String kind, String listKey, String amountKey, String timeKey, boolean showTime) {
        JsonArray list = new JsonArray();
        for (Store.Profit p : ReportHandlers.page(profits(r.m, kind), r.str("page"))) {
            JsonObject j = new JsonObject();
            j.addProperty(amountKey, p.profit);
            j.addProperty(timeKey, showTime ? ReportHandlers.show(p.time) : p.time);
            list.add(j);
        }
        JsonObject o = ok();
        o.add(listKey, list);
        return o;
    }
}
