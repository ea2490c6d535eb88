/*
 * Covers the money screens: the wallet withdrawal and its monthly records, earnings moving into
 * the balance, the paged earnings lists, the rate list, the card and merchant earnings
 * withdrawals, the pie chart's layout attributes, and leaving EventBus. Tests edit the test
 * server's store, log in through home(), reach a screen from the Person tab or open it directly,
 * and compare shown texts with store values. Store amounts are in hundredths, so a balance of
 * 100000 shows as 1000.00. addRecords, refreshTabs and laterRecordsShowAndEachPageIsAskedForOnce
 * share the paging checks of several screens.
 */
package mall.ronghui.com.shoppingmall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import mall.ronghui.com.shoppingmall.model.db.Preference;
import mall.ronghui.com.shoppingmall.ui.activitys.CardWithDrawActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.CommercialWithDrawActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.EarningsActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.EarningsListActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.EarningsWithDrawActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MainActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.MyRateActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.NewWithDrawActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.PurseActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.ResultContentActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.SuccessActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WithDrawActivity;
import mall.ronghui.com.shoppingmall.ui.activitys.WithdrawRecordActivity;
import mall.ronghui.com.shoppingmall.widget.PieChartView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTestCase {

    /** Logs in and waits until the Home tab has loaded the profile and the balance. */
    private MainActivity home() {
        MainActivity main = logIn();
        Preference pref = Preference.getInstance(main);
        // Both preferences are non-empty only after Home's profile and balance requests have been
        // answered, and the screens opened later read them.
        waitFor(() -> !pref.getString("balance", "").isEmpty() && !pref.getString("merchantName", "").isEmpty());
        return main;
    }

    /** Logs in, opens the Person tab and taps a row; returns what it starts. */
    private Intent fromPersonTab(int row) {
        MainActivity main = home();
        click(main, R.id.tab_rb_4);
        // The row is tapped on the Person tab, and the intent it starts is returned for the caller
        // to open.
        click(main, row);
        return nextStarted();
    }

    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        // Measured with EXACTLY specs at 480 by 1600 and laid out, so rows near the top have
        // holders. The result is the text of one view inside the row at that position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Types the value and then presses the button; used for both accepted and refused amounts.
     */
    private static void amount(Activity a, int field, String value, int button) {
        type(a, field, value);
        click(a, button);
    }

    @Test
    public void walletWithdrawalLowersTheBalance() {
        PurseActivity purse = open(PurseActivity.class, fromPersonTab(R.id.earnings_rl));
        // The store's 100000 shows as 1000.00.
        assertEquals("1000.00", text(purse, R.id.tv_amount));
        click(purse, R.id.with_draw_rl);
        NewWithDrawActivity draw = open(NewWithDrawActivity.class, nextStarted());
        // Withdrawing 100 opens a confirmation sheet with 99.00 arriving, so 1.00 goes as the fee.
        amount(draw, R.id.et_with_draw, "100", R.id.btn_with_draw);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("99.00", ((TextView) sheet.findViewById(R.id.tv_to_amount)).getText().toString());
        sheet.findViewById(R.id.btn_determine).performClick();
        SuccessActivity done = open(SuccessActivity.class, nextStarted());
        assertEquals("99.00", text(done, R.id.tv_with_draw_amount));
        assertEquals("工商银行 尾号 4567", text(done, R.id.tv_bank_name));
        // Completing returns to the wallet, where the balance must have dropped from 1000.00 to
        // 900.00, and from 100000 to 90000 in the store.
        click(done, R.id.btn_complete);
        assertEquals("900.00", text(purse, R.id.tv_amount));
        assertEquals(90000, server.store().merchant(PHONE).balance);
    }

    @Test
    public void walletWithdrawalRefusesEmptyTooLargeAndTooSmallAmounts() {
        PurseActivity purse = open(PurseActivity.class, fromPersonTab(R.id.earnings_rl));
        click(purse, R.id.with_draw_rl);
        NewWithDrawActivity draw = open(NewWithDrawActivity.class, nextStarted());
        // Three refusals: an empty amount, 1000.01 (just above the 1000.00 available) and 1, which
        // is below the minimum. None reaches the server, so the balance stays at 100000. The
        // leading space in the second toast is part of the expected text.
        amount(draw, R.id.et_with_draw, "", R.id.btn_with_draw);
        assertEquals("请输入提现金额", lastToast());
        amount(draw, R.id.et_with_draw, "1000.01", R.id.btn_with_draw);
        assertEquals(" 输入金额大于可提现金额", lastToast());
        amount(draw, R.id.et_with_draw, "1", R.id.btn_with_draw);
        assertEquals("提现金额不得小于1元", lastToast());
        assertEquals(100000, server.store().merchant(PHONE).balance);
    }

    /** Opens the wallet records from the Person tab and picks the month (yyyyMM) in the date selector. */
    private WithdrawRecordActivity recordsOfMonth(String month) {
        PurseActivity purse = open(PurseActivity.class, fromPersonTab(R.id.earnings_rl));
        click(purse, R.id.with_draw_record_rl);
        WithdrawRecordActivity records = open(WithdrawRecordActivity.class, nextStarted());
        click(records, R.id.img_selector);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's content root must have the wheels as child 1 (year at index 0, month at
        // index 2) and, as child 0, a row whose child 2 is the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        // A yyyyMM string such as "202509" splits into "2025" and "09", and each must match one of
        // its wheel's displayed labels exactly.
        spin((NumberPicker) wheels.getChildAt(0), month.substring(0, 4));
        spin((NumberPicker) wheels.getChildAt(2), month.substring(4));
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick(); // 确定
        return records;
    }

    @Test
    public void walletRecordsOfAPickedMonth() {
        // Keeps the yyyyMM prefix of the last wallet withdrawal in the store; that month must
        // total 200.00 in a single row.
        String month = null;
        for (Store.Withdrawal w : server.store().merchant(PHONE).withdrawals)
            if ("wallet".equals(w.kind)) month = w.time.substring(0, 6);
        WithdrawRecordActivity records = recordsOfMonth(month);
        waitFor(() -> text(records, R.id.tv_month_amount).equals("收入总额200.00元"));
        RecyclerView rv = list(records.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The row must show the bank name and the account's last four digits.
        assertEquals("余额提现到工商银行 (4567)", rowText(rv, 0, R.id.tv_merchants_name));
        assertEquals("200.00", rowText(rv, 0, R.id.tv_amount));
    }

    @Test
    public void walletRecordsOfAPickedMonthBeforeOctober() {
        Calendar c = Calendar.getInstance();
        while (c.get(Calendar.MONTH) >= Calendar.OCTOBER) c.add(Calendar.MONTH, -1); // a month written with a leading zero
        String month = new SimpleDateFormat("yyyyMM").format(c.getTime());
        Store.Withdrawal w = new Store.Withdrawal();
        w.kind = "wallet";
        // The time is written as yyyyMMddHHmmss: the 1st of the month at 12:00:00.
        w.time = month + "01120000";
        w.amount = "30000";
        w.fee = "150";
        w.bankName = "工商银行";
        w.bankCode = "ICBC";
        w.accountNo = "6222020200001234567";
        w.serno = "W0009";
        // total adds every wallet withdrawal of that month in hundredths, including the new one.
        // If it were the only one, 30000 would show as 300.00.
        long total = 0;
        server.store().merchant(PHONE).withdrawals.add(w);
        for (Store.Withdrawal x : server.store().merchant(PHONE).withdrawals)
            if ("wallet".equals(x.kind) && x.time.startsWith(month)) total += Long.parseLong(x.amount);
        WithdrawRecordActivity records = recordsOfMonth(month);
        String shown = "收入总额" + String.format("%.2f", total / 100.0) + "元";
        waitFor(() -> text(records, R.id.tv_month_amount).equals(shown));
        // The header must show the year and the two-digit month, for example 2025年09月.
        assertEquals(month.substring(0, 4) + "年" + month.substring(4) + "月", text(records, R.id.tv_show_time));
    }

    /** Turns a picker wheel to the shown value as a user's swipe would. */
    private static void spin(NumberPicker wheel, String value) {
        // to is the value's position among the displayed labels. setValue does not call the change
        // listener, so the listener is called with the old and new positions, as a swipe would.
        int old = wheel.getValue(), to = Arrays.asList(wheel.getDisplayedValues()).indexOf(value);
        wheel.setValue(to);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, to);
    }

    @Test
    public void earningsMoveIntoTheBalance() {
        MainActivity main = home();
        waitFor(() -> "35.08".equals(text(main, R.id.tv_amount)));
        click(main, R.id.my_earnings_rl);
        EarningsActivity earnings = open(EarningsActivity.class, nextStarted());
        // The earnings screen shows a total of 35.20 and the three parts 0.08, 15.00 and 20.00.
        waitFor(() -> "35.20".equals(text(earnings, R.id.tv_amount)));
        assertEquals("+ 0.08", text(earnings, R.id.tv_trading_earnings));
        assertEquals("+ 15.00", text(earnings, R.id.tv_extend_earnings));
        assertEquals("+ 20.00", text(earnings, R.id.tv_else_earnings));
        assertTrue(shown(earnings.findViewById(R.id.round_mini_img)));
        // The transfer moves the Home amount into the balance: 100000 + 3508 = 103508, both in the
        // preference and in the store.
        click(earnings, R.id.turn_btn);
        waitFor(() -> "103508".equals(Preference.getInstance(main).getString("balance", "")));
        assertEquals("+ 0.00", text(earnings, R.id.tv_trading_earnings));
        assertEquals(103508, server.store().merchant(PHONE).balance);
        click(earnings, R.id.turn_btn);
        // A second transfer has nothing left to move and only shows a toast, and the Home amount
        // already reads 0.00.
        assertEquals("没有钱可以转入啦~", lastToast());
        assertEquals("0.00", text(main, R.id.tv_amount));
        click(main, R.id.tab_rb_4);
        assertTrue(shown(main.findViewById(R.id.img_round)));

        click(earnings, R.id.trading_rl);
        EarningsListActivity rows = open(EarningsListActivity.class, nextStarted());
        RecyclerView rv = list(rows.getWindow().getDecorView(), R.id.recycler_view);
        // Opened from the earnings screen, the trading list must show two rows and the trading
        // title.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("交易收益", text(rows, R.id.toolbar_tx));
    }

    @Test
    public void tradingEarningsOfAnotherChannelShowTheirOwnRow() {
        // A kind "1" profit on channel 5, whose amount of 5000 must show as 50.00 and profit of 3
        // as +0.03 in row 0.
        Store.Profit p = new Store.Profit();
        p.kind = "1";
        p.time = "20260102030405";
        p.amount = "5000";
        p.profit = "3";
        p.payChannel = "5";
        p.payChannelName = "银联云闪付";
        server.store().merchant(PHONE).profits.add(p);
        MainActivity main = home();
        // Opened directly with the type extra 1, the same list the trading row leads to.
        EarningsListActivity rows = open(EarningsListActivity.class, new Intent(main, EarningsListActivity.class).putExtra("type", 1));
        RecyclerView rv = list(rows.getWindow().getDecorView(), R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("银联云闪付", rowText(rv, 0, R.id.tv_detail_name));
        assertEquals("50.00", rowText(rv, 0, R.id.tv_detail_amount));
        assertEquals("+0.03", rowText(rv, 0, R.id.tv_detail_ea));
    }

    @Test
    public void tradingEarningsShowLaterRecordsAndAskForEachPageOnce() {
        Store.Merchant m = server.store().merchant(PHONE);
        // Removing every kind "1" profit makes the list load empty first.
        m.profits.removeIf(p -> "1".equals(p.kind));
        MainActivity main = home();
        EarningsListActivity rows = open(EarningsListActivity.class, new Intent(main, EarningsListActivity.class).putExtra("type", 1));
        RecyclerView rv = list(rows.getWindow().getDecorView(), R.id.recycler_view);
        waitFor(() -> shown(rows.findViewById(R.id.empty_rl)));

        addRecords(m, "card", "1");
        rows.onRefresh();
        // 21 items, set against the 26 for 25 records and the footer, is a first page of 20
        // records plus the footer.
        waitFor(() -> shown(rv) && rv.getAdapter().getItemCount() == 21);
        assertFalse(shown(rows.findViewById(R.id.empty_rl)));
        // Resting at the end twice must add the 5 remaining records once, giving 26 and not 31.
        restAtTheEndTwice(rv);
        assertEquals(26, rv.getAdapter().getItemCount()); // 25 records and the footer
    }

    @Test
    public void earningsChartTakesTheSizesAndColourItsLayoutGives() {
        // Sizes given in px pass through unscaled, so the chart's private paints must hold a
        // stroke of 20, a text size of 30 and red, read by reflection.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pv2DataTextSize, "30px")
                .addAttribute(R.attr.pv4DataTextColor, "#ff0000").addAttribute(R.attr.pv5CircleWidth, "20px").build();
        PieChartView chart = new PieChartView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(20f, ((Paint) ReflectionHelpers.getField(chart, "mArcPaint")).getStrokeWidth(), 0f);
        assertEquals(30f, ((Paint) ReflectionHelpers.getField(chart, "dataPaint")).getTextSize(), 0f);
        assertEquals(Color.RED, ((Paint) ReflectionHelpers.getField(chart, "dataPaint")).getColor());
    }

    @Test
    public void myRatesAreListed() {
        MyRateActivity rates = open(MyRateActivity.class, fromPersonTab(R.id.rate_rl));
        RecyclerView rv = list(rates.getWindow().getDecorView(), R.id.RateRecyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5);
        assertEquals("微信支付", rowText(rv, 0, R.id.type_name));
        assertEquals("0.6%", rowText(rv, 0, R.id.T0_settlement_Tv));
        assertEquals("0.38%", rowText(rv, 0, R.id.T0_preferential_Tv));
    }

    @Test
    public void cardEarningsWithdrawal() {
        home();
        CardWithDrawActivity card = open(CardWithDrawActivity.class, new Intent());
        // A sum of 600.00 and 500.00 withdrawable. 99 is refused against a minimum of 100, and 200
        // leaves 300.00, which is 30000 in the store.
        assertEquals("600.00元", text(card, R.id.ProfitSum));
        assertEquals("500.00元", text(card, R.id.profit_WithDraw));
        RecyclerView settled = list(card.getWindow().getDecorView(), R.id.SettleXRecyclerView);
        waitFor(() -> settled.getAdapter().getItemCount() == 1);
        click(card, R.id.btn_withdraw);
        WithDrawActivity draw = open(WithDrawActivity.class, nextStarted());
        amount(draw, R.id.withdraw_money, "", R.id.withdraw_button);
        assertEquals("请输入提现金额", lastToast());
        amount(draw, R.id.withdraw_money, "500.01", R.id.withdraw_button);
        assertEquals("输入金额大于可提现金额", lastToast());
        amount(draw, R.id.withdraw_money, "99", R.id.withdraw_button);
        assertEquals("提现金额不得小于100元", lastToast());
        amount(draw, R.id.withdraw_money, "200", R.id.withdraw_button);
        assertEquals(ResultContentActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(30000, server.store().merchant(PHONE).cardFeeBalance);
    }

    @Test
    public void cardEarningsListsShowLaterRecordsAndAskForEachPageOnce() {
        laterRecordsShowAndEachPageIsAskedForOnce(CardWithDrawActivity.class, "card", "1",
                R.id.withdraw_empty, R.id.profit_EmptyView, R.id.SettleXRecyclerView, R.id.profit_record_XRView);
    }

    @Test
    public void merchantEarningsWithdrawal() {
        home();
        CommercialWithDrawActivity merchant = open(CommercialWithDrawActivity.class, new Intent());
        // A sum of 35.20 and 300.00 withdrawable. 10 is refused, and 50 leaves 250.00, which is
        // 25000 in the store.
        assertEquals("35.20元", text(merchant, R.id.EarningsProfitSum));
        assertEquals("300.00元", text(merchant, R.id.Earningsprofit_WithDraw));
        RecyclerView done = list(merchant.getWindow().getDecorView(), R.id.CommercialWithDraw_XRecycler);
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        click(merchant, R.id.Earnings_btn_withdraw);
        EarningsWithDrawActivity draw = open(EarningsWithDrawActivity.class, nextStarted());
        amount(draw, R.id.Earning_withdraw_money, "", R.id.confirm_withdraw_button);
        assertEquals("请输入提现金额", lastToast());
        amount(draw, R.id.Earning_withdraw_money, "300.01", R.id.confirm_withdraw_button);
        assertEquals("输入金额大于可提现金额", lastToast());
        amount(draw, R.id.Earning_withdraw_money, "10", R.id.confirm_withdraw_button);
        assertEquals("提现金额不得小于10元", lastToast());
        amount(draw, R.id.Earning_withdraw_money, "50", R.id.confirm_withdraw_button);
        assertEquals(ResultContentActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(25000, server.store().merchant(PHONE).feeBalance);
    }

    @Test
    public void merchantEarningsListsShowLaterRecordsAndAskForEachPageOnce() {
        laterRecordsShowAndEachPageIsAskedForOnce(CommercialWithDrawActivity.class, "merchant", "2",
                R.id.Commercial_empty_View_RL, R.id.Commercial_settle_View_RL, R.id.CommercialWithDraw_XRecycler, R.id.commercial_XRecyclerView);
    }

    /**
     * Both tabs of an earnings screen start empty; once the server has 25 records of each, a refresh shows the
     * first page in place of the placeholders, and resting twice at the list's end asks for the second page once.
     */
    private void laterRecordsShowAndEachPageIsAskedForOnce(Class<? extends FragmentActivity> type, String withdrawalKind,
                                                          String profitKind, int empty1, int empty2, int list1, int list2) {
        Store.Merchant m = server.store().merchant(PHONE);
        // Removing this screen's withdrawal and profit kinds makes both tabs show their
        // placeholders first.
        m.withdrawals.removeIf(w -> withdrawalKind.equals(w.kind));
        m.profits.removeIf(p -> profitKind.equals(p.kind));
        home();
        FragmentActivity screen = open(type, new Intent());
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shown(root.findViewById(empty1)) && shown(root.findViewById(empty2)));

        addRecords(m, withdrawalKind, profitKind);
        refreshTabs(screen);
        RecyclerView done = list(root, list1), profits = list(root, list2);
        // Each tab must show a first page of 21 items, which is 20 records and the footer.
        waitFor(() -> shown(done) && shown(profits) && done.getAdapter().getItemCount() == 21 && profits.getAdapter().getItemCount() == 21);
        assertFalse(shown(root.findViewById(empty1)) || shown(root.findViewById(empty2)));
        restAtTheEndTwice(done);
        restAtTheEndTwice(profits);
        assertEquals(26, done.getAdapter().getItemCount()); // 25 records and the footer
        assertEquals(26, profits.getAdapter().getItemCount());

        refreshTabs(screen);
        // Both lists are scrolled back up before the refreshed first page arrives, and each count
        // must drop back to 21.
        done.scrollBy(0, -3000); // scrolled back up before the first page comes again
        profits.scrollBy(0, -3000);
        waitFor(() -> done.getAdapter().getItemCount() == 21 && profits.getAdapter().getItemCount() == 21);
    }

    /** 25 withdrawals of a kind and 25 earnings of a kind, so each list has a second page. */
    private static void addRecords(Store.Merchant m, String withdrawalKind, String profitKind) {
        for (int i = 0; i < 25; i++) {
            Store.Withdrawal w = new Store.Withdrawal();
            w.kind = withdrawalKind;
            // The times run from 20260101000000 to 20260101000024, so all 25 records are distinct,
            // with sernos W0 to W24.
            w.time = "20260101" + String.format("%06d", i);
            w.amount = "10000";
            w.fee = "0";
            w.serno = "W" + i;
            m.withdrawals.add(w);
            Store.Profit p = new Store.Profit();
            p.kind = profitKind;
            p.time = w.time;
            p.amount = "10000";
            p.profit = "100";
            m.profits.add(p);
        }
    }

    /** Pulls each tab's list down to refresh it. */
    private static void refreshTabs(FragmentActivity activity) {
        // Each fragment that is a refresh listener, one per tab here, is refreshed; other
        // fragments are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SwipeRefreshLayout.OnRefreshListener) ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        }
    }

    @Test
    public void earningsAndWithdrawalScreensLeaveTheBusWhenClosed() {
        home();
        for (Class<? extends Activity> screen : Arrays.asList(CardWithDrawActivity.class, WithDrawActivity.class,
                CommercialWithDrawActivity.class, EarningsWithDrawActivity.class)) {
            // setup takes the screen up to resumed. The wait then lets every OkHttp call finish
            // before the screen is torn down.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent()).setup();
            waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            controller.pause().stop().destroy();
            // After destroy the activity must no longer be registered, and the screen's class name
            // labels any failure.
            assertFalse(screen.getSimpleName(), EventBus.getDefault().isRegistered(controller.get()));
        }
    }
}
