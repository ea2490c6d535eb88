/*
 * Turns JSON text from server responses into ArrayLists of result beans, one static method per
 * list type, with no state kept between calls. Each method creates a new list, parses the text as
 * a JSON array (RecordJsonBeans first unwraps it from an object), copies fixed keys from each
 * element into a new bean and appends it. JSON errors are caught and printed, which leaves the
 * caller either an empty list or the beans built before the first failing element. Many money
 * fields pass through Utils.get2PointNum before they are stored.
 */
package mall.ronghui.com.shoppingmall.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import mall.ronghui.com.shoppingmall.model.bean.result.CardItem;
import mall.ronghui.com.shoppingmall.model.bean.result.ChartViewBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsElseBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsExtendBean;
import mall.ronghui.com.shoppingmall.model.bean.result.EarningsListBean;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyBean;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyChildBean;
import mall.ronghui.com.shoppingmall.model.bean.result.MonthlyDetailFmBean;
import mall.ronghui.com.shoppingmall.model.bean.result.RateResult;
import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentChildBean;
import mall.ronghui.com.shoppingmall.model.bean.result.RepaymentRecordBean;
import mall.ronghui.com.shoppingmall.model.bean.result.TransactDetailBean;
import mall.ronghui.com.shoppingmall.model.bean.result.WithDrawDetailBean;
import mall.ronghui.com.shoppingmall.model.bean.upmodel.WeChatRecordBean;
import mall.ronghui.com.shoppingmall.model.db.Preference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Parses trade rows into MonthlyDetailFmBean. Unlike most methods here, it skips the
     * TextUtils.isEmpty check, so empty or malformed text is left to the JSONArray constructor,
     * whose JSONException is caught and gives an empty list.
     */
    public static ArrayList<MonthlyDetailFmBean> MonthlyJsonBeans(String list) {
        ArrayList<MonthlyDetailFmBean> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(list);
            for (int i = 0 ; i< jsonArray.length(); i++) {
                JSONObject js = jsonArray.getJSONObject(i);
                MonthlyDetailFmBean bean = new MonthlyDetailFmBean();
                // Every key read with getString or getInt is required. A missing key throws
                // JSONException and ends the loop, but the beans already added are kept: if
                // element 2 of 5 lacks fee, elements 0 and 1 are returned.
                String fee = js.getString("fee");
                String amount = js.getString("amount");
                String tradedate = js.getString("tradedate");
                // PayChannel is read as an int here, whereas getTransactDetail reads the same key
                // as a string.
                int PayChannel = js.getInt("PayChannel");
                String PayChannelName = js.getString("PayChannelName");
                String TradeCode = js.getString("TradeCode");
                bean.setAmount(Utils.get2PointNum(amount));
                bean.setFee(Utils.get2PointNum(fee));
                bean.setPayChannel(PayChannel);
                bean.setPayChannelName(PayChannelName);
                bean.setTradeCode(TradeCode);
                bean.setTradedate(tradedate);
                arrayList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns an empty list for null or empty text without parsing. The handler catches Exception,
     * not just JSONException, so any failure in the loop ends parsing and keeps the earlier rate
     * beans.
     */
    public static ArrayList<RateResult> RateJsonBeans(String res) {
        ArrayList<RateResult> list = new ArrayList<RateResult>();
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONArray jsonArray = new JSONArray(res);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    RateResult bean = new RateResult();
                    String SaleAmountMax = js.getString("SaleAmountMax");
                    // The settlement rates come from the T1rebate and T0rebate keys and are read
                    // as doubles. The sale rates T0SaleRate and T1SaleRate are read as ints, and
                    // SaleAmountMax and SaleAmountMaxDay stay strings.
                    Double T1SettlementRate = js.getDouble("T1rebate");
                    int ID = js.getInt("ID");
                    int T0SaleRate = js.getInt("T0SaleRate");
                    int T1SaleRate = js.getInt("T1SaleRate");
                    Double T0SettlementRate = js.getDouble("T0rebate");
                    String PayChannelName = js.getString("PayChannelName");
                    String SaleAmountMaxDay = js.getString("SaleAmountMaxDay");
                    bean.setID(ID);
                    bean.setT1SaleRate(T1SaleRate);
                    bean.setT0SaleRate(T0SaleRate);
                    bean.setPayChannelName(PayChannelName);
                    bean.setSaleAmountMax(SaleAmountMax);
                    bean.setSaleAmountMaxDay(SaleAmountMaxDay);
                    bean.setT0SettlementRate(T0SettlementRate);
                    bean.setT1SettlementRate(T1SettlementRate);
                    list.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Parses a two-level array. Each element has a year and a content array of months, and becomes
     * one MonthlyBean holding a list of MonthlyChildBean, with amounts and counts kept as raw
     * strings.
     */
    public static ArrayList<MonthlyBean> getMonthlyData(String response) {
        ArrayList<MonthlyBean> list = new ArrayList<MonthlyBean>();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    MonthlyBean bean = new MonthlyBean();
                    JSONObject js = jsonArray.getJSONObject(i);
                    String year = js.getString("year");
                    JSONArray array = js.getJSONArray("content");
                    ArrayList<MonthlyChildBean> list1 = new ArrayList<MonthlyChildBean>();
                    for (int j = 0; j < array.length(); j++) {
                        MonthlyChildBean child_bean = new MonthlyChildBean();
                        JSONObject obj = array.getJSONObject(j);
                        String month = obj.getString("month");
                        String amount = obj.getString("amount");
                        String count = obj.getString("count");
                        child_bean.setAmount(amount);
                        // Each child's time field is filled with the enclosing year rather than a
                        // value of its own.
                        child_bean.setTime(year);
                        child_bean.setCount(count);
                        child_bean.setMonth(month);

                        list1.add(child_bean);
                    }
                    // The parent is added only after all its months parse. A failure inside
                    // content therefore drops that whole year and every later one, while earlier
                    // years stay.
                    bean.setYear(year);
                    bean.setList(list1);
                    list.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Same two-level shape as getMonthlyData: each element has a date and a content array of
     * repayment entries, and becomes one RepaymentRecordBean per date.
     */
    public static ArrayList<RepaymentRecordBean> getRepaymentRecordData(String res) {
        ArrayList<RepaymentRecordBean> list = new ArrayList<RepaymentRecordBean>();
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONArray jsonArray = new JSONArray(res);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RepaymentRecordBean bean = new RepaymentRecordBean();
                    JSONObject js = jsonArray.getJSONObject(i);
                    String time = js.getString("date");
                    JSONArray array = js.getJSONArray("content");
                    ArrayList<RepaymentChildBean> list1 = new ArrayList<RepaymentChildBean>();
                    for (int j = 0; j < array.length(); j++) {
                        RepaymentChildBean child = new RepaymentChildBean();
                        JSONObject obj = array.getJSONObject(j);
                        String amount = obj.getString("Amount");
                        // The child's type comes from BankSymbol and its time from its own
                        // CreateDate, not from the parent date. As in getMonthlyData, a failure
                        // here drops the whole current group.
                        String bankType = obj.getString("BankSymbol");
                        String date = obj.getString("CreateDate");
                        String status = obj.getString("status");
                        child.setAmount(amount);
                        child.setStatus(status);
                        child.setType(bankType);
                        child.setTime(date);
                        list1.add(child);
                    }
                    bean.setTime(time);
                    bean.setList(list1);
                    list.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public static ArrayList<ChartViewBean> getMonthlyDetailData(String list) {
        ArrayList<ChartViewBean> arrayList = new ArrayList<>();
        // Only null is screened out; empty or malformed text fails in the JSONArray constructor
        // and gives an empty list.
        if (list!=null) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0 ; i< jsonArray.length(); i++) {
                    ChartViewBean mdBean = new ChartViewBean();
                    JSONObject js = jsonArray.getJSONObject(i);
                    String amount = js.getString("amount");
                    String count = js.getString("count");
                    String LocalDate = js.getString("LocalDate");
                    // The amount is normalized by get2PointNum and then parsed to a double. A
                    // NumberFormatException from parseDouble is not a JSONException, so it is not
                    // caught here and reaches the caller.
                    mdBean.setAmount(Double.parseDouble(Utils.get2PointNum(amount)));
                    mdBean.setCount(count);
                    mdBean.setLocalDate(LocalDate);
                    arrayList.add(mdBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return arrayList;
    }
    /**
     * Parses the same trade-row keys as MonthlyJsonBeans into TransactDetailBean, but returns an
     * empty list up front for null or empty text.
     */
    public static ArrayList<TransactDetailBean> getTransactDetail(String list){
        ArrayList<TransactDetailBean> mList = new ArrayList<TransactDetailBean>();
        if (!TextUtils.isEmpty(list)) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i< jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    TransactDetailBean bean = new TransactDetailBean();
                    String fee = js.getString("fee");
                    String amount = js.getString("amount");
                    String tradedate = js.getString("tradedate");
                    // PayChannel is kept as a string here, whereas MonthlyJsonBeans reads it as an
                    // int.
                    String PayChannel = js.getString("PayChannel");
                    String PayChannelName = js.getString("PayChannelName");
                    String TradeCode = js.getString("TradeCode");
                    bean.setAmount(Utils.get2PointNum(amount));
                    bean.setFee(Utils.get2PointNum(fee));
                    bean.setPayChannel(PayChannel);
                    bean.setPayChannelName(PayChannelName);
                    bean.setTradeCode(TradeCode);
                    bean.setTradedate(tradedate);
                    mList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Parses withdrawal rows. Like MonthlyJsonBeans, it has no emptiness check, so empty or
     * malformed text gives an empty list through the caught JSONException.
     */
    public static ArrayList<WithDrawDetailBean> RecordDetail(String list) {
        ArrayList<WithDrawDetailBean> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(list);
            for (int i = 0 ; i< jsonArray.length(); i++) {
                JSONObject js = jsonArray.getJSONObject(i);
                WithDrawDetailBean bean = new WithDrawDetailBean();
                // Field names and keys differ: balance_flag is filled from bankName, icon_type
                // from bankCode and number from AccountNo. A change on either side must keep this
                // mapping.
                String BalanceFlag = js.getString("bankName");
                String ApplyMoney = js.getString("ApplyMoney");
                String ApplyDate = js.getString("ApplyDate");
                String bank_type = js.getString("bankCode");
                String number = js.getString("AccountNo");
                bean.setApply_money(Utils.get2PointNum(ApplyMoney));
                bean.setApply_date(ApplyDate);
                bean.setBalance_flag(BalanceFlag);
                bean.setIcon_type(bank_type);
                bean.setNumber(number);
                arrayList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Parses profit rows, and returns an empty list for null or empty text before parsing.
     */
    public static ArrayList<EarningsListBean> getEarningsListDetail(String list) {
        ArrayList<EarningsListBean> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i< jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    EarningsListBean bean = new EarningsListBean();
                    String amount = js.getString("Amount");
                    String profit = js.getString("MerchantProfit");
                    // payChannel keeps the PayChannel value, while payWay gets the PayChannelName
                    // text. Both amount and MerchantProfit pass through get2PointNum.
                    String payChannel = js.getString("PayChannel");
                    String payWay = js.getString("PayChannelName");
                    String status = js.getString("ProfitStatus");
                    String time = js.getString("Tradetime");
                    bean.setAmount(Utils.get2PointNum(amount));
                    bean.setMerchantProfit(Utils.get2PointNum(profit));
                    bean.setPayChannel(payChannel);
                    bean.setPayWay(payWay);
                    bean.setStatus(status);
                    bean.setTime(time);
                    mList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Parses profit rows that carry a profit type and merchant name instead of a pay channel.
     * Amount and profit pass through get2PointNum, and the rest stay raw strings.
     */
    public static ArrayList<EarningsExtendBean> getEarningsExtendDetail(String list) {
        ArrayList<EarningsExtendBean> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i< jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    EarningsExtendBean bean = new EarningsExtendBean();
                    String amount = js.getString("Amount");
                    String profit = js.getString("MerchantProfit");
                    String profitType = js.getString("ProfitType");
                    String merchantName = js.getString("MerchantName");
                    String status = js.getString("ProfitStatus");
                    String time = js.getString("Tradetime");
                    bean.setAmount(Utils.get2PointNum(amount));
                    bean.setMerchantsName(merchantName);
                    bean.setProfit(Utils.get2PointNum(profit));
                    bean.setProfitType(profitType);
                    bean.setStatus(status);
                    bean.setTime(time);
                    mList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Parses profit rows keyed by LoginID and profitName, with no trade time; only Amount passes
     * through get2PointNum.
     */
    public static ArrayList<EarningsElseBean> getEarningsElseDetail(String list) {
        ArrayList<EarningsElseBean> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i< jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    EarningsElseBean bean = new EarningsElseBean();
                    String amount = js.getString("Amount");
                    String loginID = js.getString("LoginID");
                    String profitName = js.getString("profitName");
                    String merchantName = js.getString("MerchantName");
                    String status = js.getString("ProfitStatus");
                    bean.setAmount(Utils.get2PointNum(amount));
                    bean.setStatus(status);
                    bean.setLoginId(loginID);
                    bean.setProfitName(profitName);
                    bean.setMerchantName(merchantName);
                    mList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }
    /**
     * Parses saved credit cards and decrypts each card number with a key derived from two values
     * kept in Preference. The Context is used only to reach Preference.
     */
    public static ArrayList<CardItem> getCreditCardData(String list,Context context){
        ArrayList<CardItem> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            try {
                // Both stored values are read once, before the loop, so every card in the response
                // is decoded against the same pair.
                String key = Preference.getInstance(context).getString("local_mackey", "");
                String initkey = Preference.getInstance(context).getString("local_tmk", "");
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    CardItem bean = new CardItem();
                    String bankName = js.getString("bankName");
                    String bankCardNo = js.getString("bankCardNo");
                    // difference is read as an int; a non-numeric value throws JSONException and
                    // ends the loop, keeping the earlier cards.
                    int difference = js.getInt("difference");
                    String bankSymbol = js.getString("bankSymbol");
                    String repayDate = js.getString("repayDate");
                    bean.setCard_name(bankName);
                    try {
                        // The decode key is rebuilt for every card. DESUtil.decrypt3 is applied to
                        // the stored pair, its bytes go through DESUtil.bcd2Str, and DES3.decode
                        // uses the result as the key on bankCardNo.
                        String cardNo= DES3.decode(bankCardNo,DESUtil.bcd2Str(DESUtil.decrypt3(key,initkey)));
                        bean.setCard_number(cardNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setCard_type(bankSymbol);
                    bean.setDifference(difference);
                    bean.setRepayment_day(repayDate);
                    // Every card parsed here gets type 0.
                    bean.setType(0);
                    mList.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Parses daily chart points into ChartViewBean, setting only amount and day. Unlike
     * getMonthlyDetailData, the handler catches Exception, so a bad amount or a short date ends
     * parsing quietly and keeps the earlier points.
     */
    public static ArrayList<ChartViewBean> getMonthChartData(String list) {
        ArrayList<ChartViewBean> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            try {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    ChartViewBean bean = new ChartViewBean();
                    String amount = js.getString("amount");
                    String as = Utils.get2PointNum(amount);
                    String LocalDate = js.getString("LocalDate");
                    bean.setAmount(Double.parseDouble(as));
                    // Keeps only the last two characters of LocalDate, so a value ending in 05
                    // gives 05. A value shorter than two characters throws
                    // StringIndexOutOfBoundsException, which is caught below.
                    String day = LocalDate.substring(LocalDate.length() - 2, LocalDate.length());
                    bean.setLocalDate(day);
                    mList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * Expects a JSON object whose list member holds the rows, not a bare array.
     */
    public static ArrayList<WeChatRecordBean> RecordJsonBeans(String response) {
        ArrayList<WeChatRecordBean> mList = new ArrayList<>();
        try {
            // optString returns the list member as text, which is then parsed a second time as an
            // array. If the member is missing or is not array text, the parse throws JSONException
            // and an empty list is returned.
            JSONArray jsonArray = new JSONArray(new JSONObject(response).optString("list"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject js = jsonArray.getJSONObject(i);
                WeChatRecordBean bean = new WeChatRecordBean();
                bean.setPayChannelName(js.getString("PayChannelName"));
                bean.setTradeTime(js.getString("Tradetime"));
                // Only the amount passes through get2PointNum; the channel name and trade time are
                // copied as strings.
                bean.setAmount(Utils.get2PointNum(js.getString("Amount")));
                mList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }

}
