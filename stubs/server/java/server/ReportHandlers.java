// Stand-in for the app's own server (not available): daily, monthly and per-channel trade reports, export by mail.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.AppServer.fail;
import static server.AppServer.ok;

final class ReportHandlers {
    static final int PAGE_SIZE = 20;

    private ReportHandlers() {
    }

    static void register(AppServer a) {
        a.on("B027", true, ReportHandlers::dayList);
        a.on("B028", true, ReportHandlers::dayChart);
        a.on(Codes.MONTHLY, true, ReportHandlers::monthly);
        a.on(Codes.MONTHLY_DETAIL, true, ReportHandlers::monthDetail);
        a.on(Codes.MONTHLY_DETAIL_FM, true, ReportHandlers::monthByChannel);
        a.on(Codes.EXPORT, true, ReportHandlers::export);
        a.on(Codes.EMAIL, true, ReportHandlers::email);
        a.on(Codes.WECHAT_RECORD, true, ReportHandlers::channelRecords);
    }

    /** yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss */
    static String show(String t) {
        if (t == null || t.length() < 14) return t;
        return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " "
                + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
    }

    /** Trades matching the filter, newest first. */
    static List<Store.Trade> trades(Store.Merchant m, Predicate<Store.Trade> f) {
        List<Store.Trade> out = new ArrayList<>();
        for (int i = m.trades.size() - 1; i >= 0; i--) if (f.test(m.trades.get(i))) out.add(m.trades.get(i));
        return out;
    }

    static <T> List<T> page(List<T> all, String page) {
        int p;
        try {
            p = Math.max(0, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            p = 0;
        }
        int from = Math.min(all.size(), p * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static JsonObject row(Store.Trade t) {
        JsonObject j = new JsonObject();
        j.addProperty("fee", t.fee);
        j.addProperty("amount", t.amount);
        j.addProperty("tradedate", show(t.time));
        j.addProperty("PayChannel", t.payChannel);
        j.addProperty("PayChannelName", t.payChannelName);
        j.addProperty("TradeCode", t.tradeCode);
        return j;
    }

    /** Adds total, totalCount, fee and pureProfit of the trades. */
    static JsonObject totals(JsonObject o, List<Store.Trade> ts) {
        long total = 0, fee = 0;
        for (Store.Trade t : ts) {
            total += Long.parseLong(t.amount);
            fee += Long.parseLong(t.fee);
        }
        o.addProperty("total", String.valueOf(total));
        o.addProperty("totalCount", String.valueOf(ts.size()));
        o.addProperty("fee", String.valueOf(fee));
        o.addProperty("pureProfit", String.valueOf(total - fee));
        return o;
    }

    private static Calendar parse(String s, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(s));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /** yyyyMM. */
    static String month(String s) {
        return s.matches("\\d{6}") && parse(s, "yyyyMM") != null ? s : null;
    }

    private static JsonObject dayList(AppServer.Req r) {
        String day = r.str("tradeDate");
        if (!day.matches("\\d{8}") || parse(day, "yyyyMMdd") == null) return fail("E006", "日期格式错误");
        JsonArray list = new JsonArray();
        for (Store.Trade t : trades(r.m, t -> t.time.startsWith(day))) list.add(row(t));
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    /** Totals of the day and the amounts of the four days ending on it. */
    private static JsonObject dayChart(AppServer.Req r) {
        String day = r.str("tradeDate");
        Calendar c = day.matches("\\d{8}") ? parse(day, "yyyyMMdd") : null;
        if (c == null) return fail("E006", "日期格式错误");
        JsonObject o = totals(ok(), trades(r.m, t -> t.time.startsWith(day)));
        JsonArray list = new JsonArray();
        c.add(Calendar.DAY_OF_MONTH, -3);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < 4; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String d = f.format(c.getTime());
            JsonObject tot = totals(new JsonObject(), trades(r.m, t -> t.time.startsWith(d)));
            JsonObject j = new JsonObject();
            j.addProperty("amount", tot.get("total").getAsString());
            j.addProperty("LocalDate", d);
            list.add(j);
        }
        o.add("list", list);
        return o;
    }

    /** Every month from registration to now, newest first, grouped by year. */
    private static JsonObject monthly(AppServer.Req r) {
        Calendar c = Calendar.getInstance();
        String first = r.m.registerDate == null || r.m.registerDate.length() < 6 ? Store.now("yyyyMM") : r.m.registerDate.substring(0, 6);
        Map<String, JsonArray> years = new LinkedHashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMM");
        for (String ym = f.format(c.getTime()); ym.compareTo(first) >= 0; c.add(Calendar.MONTH, -1), ym = f.format(c.getTime())) {
            String m = ym;
            JsonObject tot = totals(new JsonObject(), trades(r.m, t -> t.time.startsWith(m)));
            JsonObject j = new JsonObject();
            j.addProperty("month", ym.substring(4));
            j.addProperty("amount", tot.get("total").getAsString());
            j.addProperty("count", tot.get("totalCount").getAsString());
            years.computeIfAbsent(ym.substring(0, 4), k -> new JsonArray()).add(j);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : years.entrySet()) {
            JsonObject j = new JsonObject();
            j.addProperty("year", e.getKey());
            j.add("content", e.getValue());
            list.add(j);
        }
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    /** Totals of the month and the amounts of the three months ending on it (LocalDate = month number). */
    private static JsonObject monthDetail(AppServer.Req r) {
        String ym = month(r.str("tradeDate"));
        if (ym == null) return fail("E006", "月份格式错误");
        JsonObject o = totals(ok(), trades(r.m, t -> t.time.startsWith(ym)));
        Calendar c = parse(ym, "yyyyMM");
        c.add(Calendar.MONTH, -2);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMM");
        JsonArray list = new JsonArray();
        for (int i = 0; i < 3; i++, c.add(Calendar.MONTH, 1)) {
            String m = f.format(c.getTime());
            JsonObject tot = totals(new JsonObject(), trades(r.m, t -> t.time.startsWith(m)));
            JsonObject j = new JsonObject();
            j.addProperty("amount", tot.get("total").getAsString());
            j.addProperty("count", tot.get("totalCount").getAsString());
            j.addProperty("LocalDate", String.valueOf(c.get(Calendar.MONTH) + 1));
            list.add(j);
        }
        o.add("list", list);
        return o;
    }

    /** One month's trades of a channel (0 = all), 20 a page from page 0. */
    private static JsonObject monthByChannel(AppServer.Req r) {
        String ym = month(r.str("tradeDate"));
        if (ym == null) return fail("E006", "月份格式错误");
        String ch = r.str("payChannel");
        JsonArray list = new JsonArray();
        for (Store.Trade t : page(trades(r.m, t -> t.time.startsWith(ym) && ("0".equals(ch) || ch.isEmpty() || ch.equals(t.payChannel))), r.str("page")))
            list.add(row(t));
        JsonObject o = ok();
        o.add("list", list);
        return o;
    }

    static boolean isEmail(String s) {
        return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Export of a month's report: the mail a real server would send is recorded in Store.mails. */
    private static JsonObject export(AppServer.Req r) {
        String ym = month(r.str("tradeDate"));
        if (ym == null) return fail("E006", "月份格式错误");
        String to = r.str("email");
        if (!isEmail(to)) return fail("E006", "邮箱格式错误");
        List<Store.Trade> ts = trades(r.m, t -> t.time.startsWith(ym));
        JsonObject tot = totals(new JsonObject(), ts);
        Map<String, String> mail = new TreeMap<>();
        mail.put("loginID", r.m.phone);
        mail.put("to", to);
        mail.put("tradeDate", ym);
        mail.put("subject", ym.substring(0, 4) + "年" + ym.substring(4) + "月交易报表");
        mail.put("count", tot.get("totalCount").getAsString());
        mail.put("total", tot.get("total").getAsString());
        mail.put("time", Store.now("yyyyMMddHHmmss"));
        r.st.mails.add(mail);
        System.out.println("[server] mail to " + to + ": " + mail);
        JsonObject o = ok();
        o.addProperty("respDesc", "预计两小时内发送至邮箱");
        return o;
    }

    private static JsonObject email(AppServer.Req r) {
        String e = r.str("email");
        if (!isEmail(e)) return fail("E006", "邮箱格式错误");
        r.m.email = e;
        JsonObject o = ok();
        o.addProperty("respDesc", "邮箱修改成功");
        return o;
    }

    /** Trades of one channel, 20 a page, with the channel's total and today's amount. */
    private static JsonObject channelRecords(AppServer.Req r) {
        String ch = r.str("payChannel");
        List<Store.Trade> all = trades(r.m, t -> ch.equals(t.payChannel));
        String today = Store.now("yyyyMMdd");
        JsonArray list = new JsonArray();
        for (Store.Trade t : page(all, r.str("page"))) {
            JsonObject j = new JsonObject();
            j.addProperty("PayChannelName", t.payChannelName);
            j.addProperty("Tradetime", show(t.time));
            j.addProperty("Amount", t.amount);
            list.add(j);
        }
        JsonObject o = totals(ok(), all);
        o.addProperty("today", totals(new JsonObject(), trades(r.m, t -> ch.equals(t.payChannel) && t.time.startsWith(today))).get("total").getAsString());
        o.add("list", list);
        return o;
    }
}
