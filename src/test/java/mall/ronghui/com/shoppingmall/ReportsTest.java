/*
 * Robolectric tests for the trade report screens: the home detail tab, the monthly report and
 * month detail, export by email, and the per-channel record lists. Expected counts and totals are
 * computed from the server Store's trades with sum and channel rather than written as constants.
 * Several tests add trades to the store before opening a screen, or after it and then refresh.
 * Amounts are in fen and formatted through yuan. List rows and dialog contents are found by
 * walking the view tree with collect, texts and find.
 */
package mall.ronghui.com.shoppingmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.EmailActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MonthlyDetailActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MonthlyReportActivity;
import mall.ronghui.com.shoppingmall.ui.fragments.FoundFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.MonthlyDetailFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.RecordListFragment;
import mall.ronghui.com.shoppingmall.ui.fragments.T0_Fragment;
import mall.ronghui.com.shoppingmall.ui.fragments.T1_Fragment;
import mall.ronghui.com.shoppingmall.utils.Utils;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends AppTestCase {

    @Test
    public void detailTabShowsTheDaysTradesAndTotalsThenAnotherPickedDay() {
        View v = detailTab();
        long[] today = sum(day(0));
        // The day's data arrives asynchronously, so the count text is polled before the totals are
        // read.
        waitFor(() -> texts(v).contains(today[0] + "笔"));
        assertEquals(yuan(today[1]) + "元", text(v, R.id.detail_amount_tv));
        assertEquals(yuan(today[2]), text(v, R.id.detail_poundage_tv));

        long[] yesterday = sum(day(1));
        // Picking yesterday makes the tab load again for that day, so its values are awaited
        // before being compared.
        pick(v, 1);
        waitFor(() -> texts(v).contains(yesterday[0] + "笔") && texts(v).contains("快捷支付"));
        assertEquals(yuan(yesterday[1]) + "元", text(v, R.id.detail_amount_tv));
        // Earnings are the day's amount minus its fees; for example 10000 fen with 60 in fees
        // gives 9940.
        assertEquals(yuan(yesterday[1] - yesterday[2]), text(v, R.id.detail_earnings_tv));
        assertTrue(texts(v).contains(yuan(60000)));
    }

    @Test
    public void aDayWithoutTradesShowsTheEmptyView() {
        View v = detailTab();
        // Today's load is awaited first so that the later wait sees only the result for the picked
        // day.
        waitFor(() -> texts(v).contains(sum(day(0))[0] + "笔"));
        // Four days back is expected to hold no trades.
        pick(v, 4);
        waitFor(() -> texts(v).contains("0笔") && v.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void aTradeOfAnotherChannelShowsItsOwnRow() {
        // Added before the tab opens, so the first load already includes the trade, timed at
        // 000200 on today's date.
        server.store().merchant(PHONE).trades.add(trade(day(0) + "000200", "4321", "5", "银联云闪付"));
        View v = detailTab();
        waitFor(() -> texts(v).contains("银联云闪付"));
        assertTrue(texts(v).contains(yuan(4321)));
    }

    @Test
    public void monthlyReportListsMonthsAndATapOpensThatMonth() {
        View v = detailTab();
        v.findViewById(R.id.title_right_rl).performClick();
        MonthlyReportActivity report = open(MonthlyReportActivity.class, nextStarted());
        String ym = new SimpleDateFormat("yyyyMM").format(new Date());
        long[] month = sum(ym);
        View grid = report.findViewById(R.id.recycler_view_grid);
        waitFor(() -> texts(grid).contains(month[0] + "笔"));
        // The month label is the two-digit month taken from ym, and the total is its amount
        // formatted.
        assertTrue(texts(grid).containsAll(Arrays.asList(ym.substring(4) + "月", yuan(month[1]))));

        ((View) find(grid, ym.substring(4) + "月").getParent()).performClick();
        Intent detail = nextStarted();
        assertEquals(MonthlyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The month screen receives the year in extra 0 and the two-digit month in extra 1, the
        // same keys openMonth uses.
        assertEquals(ym.substring(0, 4), detail.getStringExtra("0"));
        assertEquals(ym.substring(4), detail.getStringExtra("1"));
    }

    @Test
    public void aReusedYearRowShowsItsYear() {
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        // A registration at the start of last year makes the report list two year rows, the
        // current year first.
        server.store().merchant(PHONE).registerDate = lastYear + "0101";
        logIn();
        RecyclerView years = open(MonthlyReportActivity.class, new Intent()).findViewById(R.id.recycler_view_grid);
        waitFor(() -> years.getAdapter() != null && years.getAdapter().getItemCount() == 2);
        years.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        years.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder row = years.findViewHolderForAdapterPosition(0);
        // Rebinding holder 0 at position 1 checks that binding sets the year and the title's
        // visibility itself instead of keeping what position 0 left there.
        years.getAdapter().bindViewHolder(row, 1); // the first year's row, scrolled away, shows the next year
        assertTrue(shown(row.itemView.findViewById(R.id.title_ll)));
        assertEquals(lastYear, text(row.itemView, R.id.year_tv));
    }

    @Test
    public void aMonthShowsItsTotalsAndEachChannelsTradesAPageAtATime() {
        logIn();
        String ym = new SimpleDateFormat("yyyyMM").format(new Date());
        List<Store.Trade> trades = server.store().merchant(PHONE).trades;
        for (int i = 0; i < 26; i++) {
            Store.Trade t = new Store.Trade();
            t.time = ym + "01" + String.format("%06d", i);
            t.amount = "1000";
            t.fee = "6";
            t.payChannel = i == 0 ? "2" : "1";
            t.payChannelName = i == 0 ? "支付宝支付" : "微信支付";
            t.tradeCode = "T1";
            // Each new trade goes to the front of the list. Only the first is an Alipay trade; the
            // other 25 are WeChat trades of 1000 fen with a 6 fen fee.
            trades.add(0, t);
        }
        long[] month = sum(ym);
        MonthlyDetailActivity detail = openMonth(ym);
        waitFor(() -> text(detail, R.id.count_tv).equals(month[0] + "笔"));
        assertEquals(yuan(month[1]), text(detail, R.id.amount_tv));
        assertEquals(yuan(month[1] - month[2]), text(detail, R.id.earnings_tv));
        assertEquals(yuan(month[2]), text(detail, R.id.poundage_tv));

        ((TabLayout) detail.findViewById(R.id.detail_tab)).getTabAt(2).select();
        RecyclerView alipay = channelList(detail, 2);
        // A tab's list is looked up only after the tab is selected, because channelList needs the
        // fragment's view.
        waitFor(() -> alipay.getAdapter().getItemCount() == channel(ym, "2"));
        assertTrue(texts(alipay).contains("支付宝支付"));
        assertFalse(texts(alipay).contains("微信支付"));

        ((TabLayout) detail.findViewById(R.id.detail_tab)).getTabAt(1).select();
        RecyclerView wechat = channelList(detail, 1);
        // 21 rows are a first page of 20 trades plus a footer row.
        waitFor(() -> wechat.getAdapter().getItemCount() == 21);
        wechat.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolling to the last row and nudging the list makes it ask for the next page. The final
        // count is all of the month's WeChat trades plus the footer.
        wechat.smoothScrollBy(0, 10);
        waitFor(() -> wechat.getAdapter().getItemCount() == channel(ym, "1") + 1);
    }

    @Test
    public void aMonthWithoutTradesShowsLaterOnesAndAsksForEachPageOnce() {
        logIn();
        Calendar c = Calendar.getInstance();
        // Five months back is expected to hold no trades, so the all list starts on its empty
        // view.
        c.add(Calendar.MONTH, -5);
        String ym = new SimpleDateFormat("yyyyMM").format(c.getTime());
        MonthlyDetailActivity detail = openMonth(ym);
        RecyclerView all = channelList(detail, 0);
        View empty = ((View) all.getParent().getParent()).findViewById(R.id.fm_empty_view);
        waitFor(() -> shown(empty));

        List<Store.Trade> trades = server.store().merchant(PHONE).trades;
        for (int i = 0; i < 26; i++) {
            trades.add(0, i == 0 ? trade(ym + "01000000", "4321", "5", "银联云闪付") : trade(ym + "01" + String.format("%06d", i), "1000", "1", "微信支付"));
        }
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Only the all tab is refreshed.
            if (f.getArguments().getInt("type") == 0) ((MonthlyDetailFragment) f).onRefresh();
        }
        waitFor(() -> shown(all) && all.getAdapter().getItemCount() == 21);
        assertFalse(shown(empty));
        assertTrue(texts(all).containsAll(Arrays.asList("银联云闪付", yuan(4321))));
        restAtTheEndTwice(all);
        // Resting at the end twice must load the second page only once; a repeated request would
        // add rows twice.
        assertEquals(27, all.getAdapter().getItemCount()); // 26 trades and the footer
    }

    @Test
    public void exportSendsTheMonthToANewlySetEmail() {
        // The profile has to be loaded so the export sheet can show the stored email.
        logInWithProfileLoaded(PHONE);
        String ym = new SimpleDateFormat("yyyyMM").format(new Date());
        MonthlyDetailActivity detail = openMonth(ym);
        click(detail, R.id.export_btn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView email = sheet.findViewById(R.id.email_tv);
        assertEquals("zhangsan@mail.example", email.getText().toString());

        sheet.findViewById(R.id.export_rl).performClick();
        // Opening the email screen for a result keeps the request, so the result can be delivered
        // back below.
        Intent change = shadowOf(detail).getNextStartedActivityForResult().intent;
        EmailActivity edit = open(EmailActivity.class, change);
        type(edit, R.id.et_e_mail, "new@mail.example");
        click(edit, R.id.save_btn);
        waitFor(edit::isFinishing);
        assertEquals("new@mail.example", server.store().merchant(PHONE).email);
        assertEquals("new@mail.example", Preference.getInstance(edit).getString("email", ""));
        // Delivering the result is what updates the sheet's email text.
        shadowOf(detail).receiveResult(change, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("new@mail.example", email.getText().toString());

        sheet.findViewById(R.id.export_btn).performClick();
        waitFor(() -> !server.store().mails.isEmpty());
        waitFor(() -> "预计两小时内发送至邮箱".equals(lastToast()));
        assertEquals("new@mail.example", server.store().mails.get(0).get("to"));
        // The export asks for the whole month, so tradeDate is the yyyyMM of the opened month.
        assertEquals(ym, server.store().mails.get(0).get("tradeDate"));
    }

    @Test
    public void theSameEmailIsRefusedAndAFailedRequestIsToldOf() {
        logInWithProfileLoaded(PHONE);
        EmailActivity edit = open(EmailActivity.class, new Intent());
        // Saving without changing the field tries to reuse the current email, which is refused.
        click(edit, R.id.save_btn);
        assertEquals("不可以输入默认邮箱", lastToast());

        // With the server stopped the save request fails, and the stored email must stay
        // unchanged.
        server.stop();
        type(edit, R.id.et_e_mail, "other@mail.example");
        click(edit, R.id.save_btn);
        waitFor(() -> "加载失败,请重试".equals(lastToast()));
        assertEquals("zhangsan@mail.example", server.store().merchant(PHONE).email);
    }

    @Test
    public void recordsByChannelAndCodeListsWorkWhenHosted() {
        MainActivity main = logIn();
        main.getSupportFragmentManager().beginTransaction().add(R.id.vp_content, new FoundFragment()).commitNow();
        View found = main.findViewById(R.id.foundviewpager);
        long wechat = 0;
        // The expected total covers every WeChat trade the server holds, whatever its date.
        for (Store.Trade t : server.store().merchant(PHONE).trades) if ("1".equals(t.payChannel)) wechat += Long.parseLong(t.amount);
        String total = yuan(wechat);
        waitFor(() -> texts(found).contains(total) && texts(found).contains("微信支付"));
        main.findViewById(R.id.monthly_report_tv).performClick();
        assertEquals(MonthlyReportActivity.class.getName(), nextStarted().getComponent().getClassName());

        T1_Fragment t1 = new T1_Fragment();
        T0_Fragment t0 = new T0_Fragment();
        // Both fragments are added in one transaction, and commitNow makes their views exist
        // before the wait below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.vp_content, t1).add(R.id.vp_content, t0).commitNow();
        waitFor(() -> texts(t1.getView()).contains("银联二维码") && t0.getView().findViewById(R.id.empty_page_relative).isShown());
        assertTrue(texts(t1.getView()).containsAll(Arrays.asList("微信支付", "支付宝支付", "费率: 0.5%")));
    }

    @Test
    public void aChannelWithoutTradesShowsLaterOnesAndAsksForEachPageOnce() {
        List<Store.Trade> trades = server.store().merchant(PHONE).trades;
        // Removing every channel 5 trade before login makes the list start empty.
        trades.removeIf(t -> "5".equals(t.payChannel));
        MainActivity main = logIn();
        RecordListFragment records = RecordListFragment.newInstance("5");
        main.getSupportFragmentManager().beginTransaction().add(R.id.vp_content, records).commitNow();
        View v = records.getView();
        RecyclerView rv = v.findViewById(R.id.RecordRecyclerView);
        waitFor(() -> shown(v.findViewById(R.id.Record_emptyView_RL)));

        for (int i = 0; i < 26; i++) {
            trades.add(0, trade("20260101" + String.format("%06d", i), i == 0 ? "4321" : "1000", "5", i == 0 ? "银联云闪付" : "银联二维码"));
        }
        records.onRefresh();
        // 21 rows are a first page of 20 trades plus the footer.
        waitFor(() -> shown(rv) && shown(v.findViewById(R.id.head_title)) && rv.getAdapter().getItemCount() == 21);
        assertFalse(shown(v.findViewById(R.id.Record_emptyView_RL)));
        assertTrue(texts(rv).containsAll(Arrays.asList("银联云闪付", yuan(4321))));
        restAtTheEndTwice(rv);
        assertEquals(27, rv.getAdapter().getItemCount()); // 26 trades and the footer
    }

    // ---- helpers

    private static Store.Trade trade(String time, String amount, String payChannel, String payChannelName) {
        // Every trade built here has a fee of 6 fen and trade code T1, whatever its amount.
        Store.Trade t = new Store.Trade();
        t.time = time;
        t.amount = amount;
        t.fee = "6";
        t.payChannel = payChannel;
        t.payChannelName = payChannelName;
        t.tradeCode = "T1";
        return t;
    }

    /** The list of the month screen's channel tab (0 all, 1 WeChat, 2 Alipay, 4, 5). */
    private static RecyclerView channelList(MonthlyDetailActivity detail, int type) {
        // Tabs are matched by their type argument, and only fragments that already have a view
        // count, so an unselected tab ends in the AssertionError.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type && f.getView() != null) return f.getView().findViewById(R.id.fm_recycler_view);
        }
        throw new AssertionError("no tab " + type);
    }

    private long channel(String ym, String payChannel) {
        long n = 0;
        for (Store.Trade t : server.store().merchant(PHONE).trades) if (t.time.startsWith(ym) && payChannel.equals(t.payChannel)) n++;
        return n;
    }

    /**
     * The detail tab is the fragment tagged fm2 that appears after tab_rb_2 is clicked.
     */
    private View detailTab() {
        MainActivity main = logIn();
        click(main, R.id.tab_rb_2);
        return main.getSupportFragmentManager().findFragmentByTag("fm2").getView();
    }

    private MonthlyDetailActivity openMonth(String ym) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MonthlyDetailActivity.class);
        i.putExtra("0", ym.substring(0, 4));
        i.putExtra("1", ym.substring(4));
        return open(MonthlyDetailActivity.class, i);
    }

    /** Picks the day n days back in the detail tab's date picker. */
    private static void pick(View v, int daysBack) {
        v.findViewById(R.id.chart_rl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in tree order, and the loop below takes them as year, month and
        // day.
        collect(d.getWindow().getDecorView(), NumberPicker.class, wheels);
        String d8 = day(daysBack);
        String[] date = {d8.substring(0, 4), d8.substring(4, 6), d8.substring(6)};
        for (int i = 0; i < 3; i++) {
            NumberPicker w = wheels.get(i);
            // The index of the wanted text in the displayed values is used as the value, which
            // assumes each wheel counts from zero.
            int old = w.getValue(), now = Arrays.asList(w.getDisplayedValues()).indexOf(date[i]);
            w.setValue(now);
            // setValue does not call the change listener, so it is called by hand to let the
            // dialog update the wheels that follow. The wheels are therefore set in order from
            // year to day.
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, now);
        }
        find(d.getWindow().getDecorView(), "确定").performClick();
    }

    private static String day(int daysBack) {
        Calendar c = Calendar.getInstance();
        // Calendar arithmetic handles crossing into the previous month or year.
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** Count, total and fee (fen) of the trades the server holds whose time starts with the prefix. */
    private long[] sum(String prefix) {
        // Index 0 holds the count, 1 the amount and 2 the fee. For example, trades of 1000/6 and
        // 4321/5 under one prefix give {2, 5321, 11}.
        long[] s = new long[3];
        for (Store.Trade t : server.store().merchant(PHONE).trades) {
            if (t.time.startsWith(prefix)) {
                s[0]++;
                s[1] += Long.parseLong(t.amount);
                s[2] += Long.parseLong(t.fee);
            }
        }
        return s;
    }

    private static String yuan(long fen) {
        // Uses the app's own formatter so the expected strings match what the screens show.
        return Utils.get2PointNum(String.valueOf(fen));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Includes hidden TextViews, so a value can be found even when its row is not shown.
     */
    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) out.add(t.getText().toString());
        return out;
    }

    private static View find(View root, String text) {
        View view = findText(root, text);
        // Fails with the missing text instead of returning null.
        if (view == null) throw new AssertionError("no view shows " + text);
        return view;
    }

    /**
     * Depth-first walk that includes the root itself; the order of the output follows the view
     * tree, which pick relies on.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
