// Stand-in for the app's own server (not available): its in-memory state, loaded from stubs/server/data.json.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

/** All state; every field is public so tests can read it. Amounts are in fen. */
public final class Store {

    public static final class Merchant {
        public String phone, password, name, merchantName, idCardNo, email, level = "1", status = "1";
        public String bankInfoStatus = "0", photoStatus = "0", remarks = "";
        public String bankName = "", bankCode = "", bankCardNo = "", bankSubbranch = "", bankProv = "", bankCity = "";
        public String payerPhone = "", state = "", city = "", county = "", address = "", houseNumber = "";
        public String registerDate, referrer = "", tradeCode = "T1", deviceSn = "", deviceToken = "", settleCreditCard = "";
        public Map<String, String> photos = new LinkedHashMap<>();
        public long balance, cardFeeBalance, feeBalance;
        public List<QrCode> qrCodes = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<CreditCard> creditCards = new ArrayList<>();
        public List<Trade> trades = new ArrayList<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
        public List<Profit> profits = new ArrayList<>();
    }

    /** A fixed collection code of one channel under T0 or T1. */
    public static final class QrCode {
        public String tradeCode, payChannel, payChannelName, code, rate;
    }

    /** A quick-pay card; status "1" = quick pay opened. */
    public static final class Card {
        public String cardNo, bankName, bankCode, cardName, phone, status = "0", cvn2 = "", expired = "";
    }

    /** A credit card bound for repayment. */
    public static final class CreditCard {
        public String cardNo, bankName, bankSymbol, repayDate, phone = "", cvn2 = "", expired = "";
        public List<Repayment> repayments = new ArrayList<>();
    }

    public static final class Repayment {
        public String time, amount, status;
    }

    /** A collected payment. payChannel: 1 WeChat, 2 Alipay, 3 QQ, 4 quick pay, 5 UnionPay QR, 6 card reader (MPOS). */
    public static final class Trade {
        public String time, amount, fee, payChannel, payChannelName, tradeCode, orderNo, refNo = "", cardNo = "", status = "1";
        public String batchNo = "", signImg = "";
    }

    /** A withdrawal. kind: "wallet" (balance), "card" (card earnings, txType 1), "merchant" (merchant earnings, txType 0). */
    public static final class Withdrawal {
        public String kind, time, amount, fee, bankName, bankCode, accountNo, serno;
    }

    /** An earning. kind: 1 trade, 2 referral, 3 other; transferred = moved into the balance. */
    public static final class Profit {
        public String kind, time, amount, profit, payChannel = "", payChannelName = "", profitType = "", merchantName = "";
        public String loginID = "", profitName = "";
        public boolean transferred, seen;
    }

    public static final class Banner {
        public String title, pic, url;
    }

    public static final class Bank {
        public String id, bankName, count, url;
    }

    public static final class Branch {
        public String prov, city, bankCode, name;
    }

    /** Card-number prefix -> issuer, used to recognise cards. */
    public static final class CardBin {
        public String prefix, bankName, bankCode, cardName;
    }

    public static final class Rate {
        public int id, t0SaleRate, t1SaleRate;
        public double t0Rebate, t1Rebate;
        public String payChannelName, saleAmountMax, saleAmountMaxDay;
    }

    public static final class AppInfo {
        public String version, minVersion, desc;
    }

    // ---- loaded from data.json ----
    public List<Merchant> merchants = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Bank> banks = new ArrayList<>();
    public List<Branch> branches = new ArrayList<>();
    public List<CardBin> cardBins = new ArrayList<>();
    public List<Rate> rates = new ArrayList<>();
    public AppInfo app = new AppInfo();
    public String inviteUrl = "invite?u=";
    public long withdrawFee = 100;
    /** Quick payments from this amount on go through the UnionPay control. */
    public long largeAmount = 500000;

    // ---- runtime only ----
    /** Every code the server "sent": phone -> last code. */
    public final transient Map<String, Sms> sms = new HashMap<>();
    /** Records of what a real server would have mailed. */
    public final transient List<Map<String, String>> mails = new ArrayList<>();
    /** Feedback messages received. */
    public final transient List<Map<String, String>> feedback = new ArrayList<>();
    /** Orders waiting for an SMS confirmation or a payer's scan, by order number. */
    public final transient Map<String, Order> orders = new HashMap<>();
    /** Credit-card applications received. */
    public final transient List<Map<String, String>> applications = new ArrayList<>();
    /** Phones allowed to set a new password (after A010 or A012): phone -> time allowed. */
    public final transient Map<String, Long> resets = new HashMap<>();
    private transient long seq = 100000;

    public static final class Sms {
        public String code, purpose;
        public long sentAt;
        public boolean used;
    }

    public static final class Order {
        public String orderNo, loginID, amount, payChannel, payChannelName, tradeCode, cardNo, creditCardNo, phone;
        /** Paid by the payer's page (GET /appserver/pay/{order}) rather than by an SMS code. */
        public boolean payable, paid;
    }

    static Store load(File file) throws IOException {
        Store s = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Store.class);
        for (Merchant m : s.merchants) {
            m.registerDate = rel(m.registerDate).substring(0, 8);
            for (Trade t : m.trades) t.time = rel(t.time);
            for (Profit p : m.profits) p.time = rel(p.time);
            for (Withdrawal w : m.withdrawals) w.time = rel(w.time);
            for (CreditCard c : m.creditCards) for (Repayment p : c.repayments) p.time = rel(p.time);
        }
        return s;
    }

    /** Times in data.json are "D-n HHmmss": n days before today (so the sample trades stay recent). */
    static String rel(String t) {
        Matcher x = Pattern.compile("D-(\\d+)(?: (\\d{6}))?").matcher(t == null ? "D-0" : t);
        if (!x.matches()) return t;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(x.group(1)));
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + (x.group(2) == null ? "000000" : x.group(2));
    }

    public Merchant merchant(String phone) {
        if (phone == null) return null;
        for (Merchant m : merchants) if (phone.equals(m.phone)) return m;
        return null;
    }

    String nextSeq() {
        return String.valueOf(++seq);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    String channelName(String payChannel) {
        switch (payChannel == null ? "" : payChannel) {
            case "1": return "微信支付";
            case "2": return "支付宝支付";
            case "3": return "QQ支付";
            case "4": case "8": case "9": return "快捷支付";
            case "5": return "银联二维码";
            case "6": return "MPOS";
            default: return "其他";
        }
    }

    /** Sale rate in tenths of a percent for a channel under T0/T1. */
    int saleRate(String payChannel, String tradeCode) {
        int id;
        try {
            id = Integer.parseInt(payChannel);
        } catch (NumberFormatException e) {
            id = 4;
        }
        if (id > 5) id = 4;
        for (Rate r : rates) if (r.id == id) return "T0".equals(tradeCode) ? r.t0SaleRate : r.t1SaleRate;
        return 6;
    }

    /** Records a trade with its fee and the merchant's and the referrer's earnings. */
    Trade recordTrade(Merchant m, String amount, String payChannel, String tradeCode, String cardNo) {
        long amt = Long.parseLong(amount);
        int rate = saleRate(payChannel, tradeCode);
        Trade t = new Trade();
        t.time = now("yyyyMMddHHmmss");
        t.amount = amount;
        t.fee = String.valueOf(amt * rate / 1000);
        t.payChannel = payChannel;
        t.payChannelName = channelName(payChannel);
        t.tradeCode = tradeCode == null || tradeCode.isEmpty() ? m.tradeCode : tradeCode;
        t.orderNo = now("yyyyMMddHHmmss") + nextSeq();
        t.refNo = now("HHmmss") + nextSeq();
        t.cardNo = cardNo == null ? "" : cardNo;
        m.trades.add(t);
        Profit p = new Profit();
        p.kind = "1";
        p.time = t.time;
        p.amount = amount;
        p.profit = String.valueOf(amt / 1000);
        p.payChannel = payChannel;
        p.payChannelName = t.payChannelName;
        p.merchantName = m.merchantName;
        p.loginID = m.phone;
        m.profits.add(p);
        Merchant up = merchant(m.referrer);
        if (up != null) {
            Profit q = new Profit();
            q.kind = "2";
            q.time = t.time;
            q.amount = amount;
            q.profit = String.valueOf(amt / 2000);
            q.profitType = "交易分润";
            q.merchantName = m.merchantName;
            q.loginID = m.phone;
            up.profits.add(q);
        }
        return t;
    }
}
